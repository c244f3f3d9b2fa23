/*
 * Gives typed access to the eleven TextViews of the article_geo_announce layout under a
 * RelativeLayout root. Both inflate overloads pass the inflated root to bind. bind looks up the
 * ids in field order and either constructs the binding or throws a NullPointerException naming the
 * first id it could not find. The root stays private and is returned by getRoot.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class ArticleGeoAnnounceBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; bind casts the given view to this type, so the
     * layout's top element must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field names drop the underscore of their ids, e.g. R.id.tvAnnounce_11Dot is held in
     * tvAnnounce11Dot.
     */
    @NonNull
    public final TextView tvAnnounce1;

    @NonNull
    public final TextView tvAnnounce11;

    @NonNull
    public final TextView tvAnnounce11Dot;

    @NonNull
    public final TextView tvAnnounce12;

    @NonNull
    public final TextView tvAnnounce12Dot;

    /**
     * Declared after tvAnnounce12Dot, and bind checks ids in this same order.
     */
    @NonNull
    public final TextView tvAnnounce1Dot;

    @NonNull
    public final TextView tvAnnounce2;

    @NonNull
    public final TextView tvAnnounce21;

    @NonNull
    public final TextView tvAnnounce21Dot;

    @NonNull
    public final TextView tvAnnounce22Dot;

    @NonNull
    public final TextView tvAnnounce2Dot;

    /**
     * Private, so callers obtain a binding only through bind or inflate, after every TextView was
     * found.
     */
    private ArticleGeoAnnounceBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAnnounce1,
            @NonNull TextView tvAnnounce11, @NonNull TextView tvAnnounce11Dot, @NonNull TextView tvAnnounce12,
            @NonNull TextView tvAnnounce12Dot, @NonNull TextView tvAnnounce1Dot, @NonNull TextView tvAnnounce2,
            @NonNull TextView tvAnnounce21, @NonNull TextView tvAnnounce21Dot, @NonNull TextView tvAnnounce22Dot,
            @NonNull TextView tvAnnounce2Dot) {
        this.rootView = rootView;
        this.tvAnnounce1 = tvAnnounce1;
        this.tvAnnounce11 = tvAnnounce11;
        this.tvAnnounce11Dot = tvAnnounce11Dot;
        this.tvAnnounce12 = tvAnnounce12;
        this.tvAnnounce12Dot = tvAnnounce12Dot;
        this.tvAnnounce1Dot = tvAnnounce1Dot;
        this.tvAnnounce2 = tvAnnounce2;
        this.tvAnnounce21 = tvAnnounce21;
        this.tvAnnounce21Dot = tvAnnounce21Dot;
        this.tvAnnounce22Dot = tvAnnounce22Dot;
        this.tvAnnounce2Dot = tvAnnounce2Dot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleGeoAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the root has no container layout params
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleGeoAnnounceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens in the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.article_geo_announce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleGeoAnnounceBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // id is updated before each lookup, so a break leaves it pointing at the absent view; if
        // both tvAnnounce_12Dot and tvAnnounce_1Dot are absent, tvAnnounce_12Dot is reported
        // because it is checked first.
        missingId: {
            id = R.id.tvAnnounce_1;
            TextView tvAnnounce1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce1 == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_11;
            TextView tvAnnounce11 = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce11 == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_11Dot;
            TextView tvAnnounce11Dot = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce11Dot == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_12;
            TextView tvAnnounce12 = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce12 == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_12Dot;
            TextView tvAnnounce12Dot = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce12Dot == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_1Dot;
            TextView tvAnnounce1Dot = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce1Dot == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_2;
            TextView tvAnnounce2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce2 == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_21;
            TextView tvAnnounce21 = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce21 == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_21Dot;
            TextView tvAnnounce21Dot = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce21Dot == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_22Dot;
            TextView tvAnnounce22Dot = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce22Dot == null) {
                break missingId;
            }

            id = R.id.tvAnnounce_2Dot;
            TextView tvAnnounce2Dot = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce2Dot == null) {
                break missingId;
            }

            // Reached only when all eleven views were found; the cast throws ClassCastException
            // for a non-RelativeLayout root.
            return new ArticleGeoAnnounceBinding((RelativeLayout) rootView, tvAnnounce1, tvAnnounce11,
                    tvAnnounce11Dot, tvAnnounce12, tvAnnounce12Dot, tvAnnounce1Dot, tvAnnounce2, tvAnnounce21,
                    tvAnnounce21Dot, tvAnnounce22Dot, tvAnnounce2Dot);
        }
        // Converts the id to its resource name so the message identifies the absent view rather
        // than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
