/*
 * Turns an inflated article_geo_rules view tree, whose root must be a ScrollView, into an
 * immutable holder with one final field per named view, so callers use typed references instead of
 * repeated findViewById calls. Both inflate overloads funnel into bind, which does all the
 * lookups, and the private constructor only stores what bind found. Every required view is checked
 * before the object is built, so a binding either exists with all fields set or is never created.
 * Nothing is mutated after construction, and the class keeps no static state.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * A view binding for the {@code article_geo_rules.xml} layout resource
 */
public final class ArticleGeoRulesBinding implements ViewBinding {
    /**
     * Same object as svRules: bind passes the root cast to ScrollView for both, so getRoot() and
     * svRules always return one instance.
     */
    private final ScrollView rootView;

    /**
     * All public view fields are final and are filled by bind once; a non-null value is guaranteed
     * for each, because bind throws before construction if any lookup fails.
     */
    public final Button btnClauseNo;

    public final Button btnClauseYES;

    public final ImageView ivRules4;

    public final ImageView ivRules5;

    public final ImageView ivRulesGrayLine;

    public final NestedScrollView nsvRules4;

    public final NestedScrollView nsvRules5;

    public final RelativeLayout rlRules21;

    public final RelativeLayout rlRulesRules;

    /**
     * Not looked up by id: bind assigns the layout root itself here, so the layout's root element
     * is the only ScrollView this field can hold.
     */
    public final ScrollView svRules;

    public final TextView tv21;

    public final TextView tv22;

    public final TextView tv41;

    public final TextView tv41Dot;

    public final TextView tv42;

    public final TextView tv42Dot;

    public final TextView tv43;

    public final TextView tv43Dot;

    public final TextView tv44;

    public final TextView tv44Dot;

    public final TextView tv45;

    public final TextView tv45Dot;

    public final TextView tv51;

    public final TextView tv511;

    public final TextView tv511Dot;

    public final TextView tv512;

    public final TextView tv512Dot;

    public final TextView tv513;

    public final TextView tv514;

    public final TextView tv514Dot;

    public final TextView tv515;

    public final TextView tv515Dot;

    public final TextView tv51Dot;

    public final TextView tvRules1;

    public final TextView tvRules11;

    public final TextView tvRules2;

    public final TextView tvRules3;

    public final TextView tvRules31;

    public final TextView tvRules4;

    public final TextView tvRules4Hint;

    public final TextView tvRules5;

    public final TextView tvRules5Hint;

    public final TextView tvRulesPreface1;

    public final TextView tvRulesPreface2;

    /**
     * Private so that bind is the only way to build an instance; it stores references as given and
     * does no validation, relying on bind having rejected nulls.
     */
    private ArticleGeoRulesBinding(ScrollView rootView, Button btnClauseNo, Button btnClauseYES,
            ImageView ivRules4, ImageView ivRules5, ImageView ivRulesGrayLine,
            NestedScrollView nsvRules4, NestedScrollView nsvRules5, RelativeLayout rlRules21,
            RelativeLayout rlRulesRules, ScrollView svRules, TextView tv21, TextView tv22,
            TextView tv41, TextView tv41Dot, TextView tv42, TextView tv42Dot, TextView tv43,
            TextView tv43Dot, TextView tv44, TextView tv44Dot, TextView tv45, TextView tv45Dot,
            TextView tv51, TextView tv511, TextView tv511Dot, TextView tv512, TextView tv512Dot,
            TextView tv513, TextView tv514, TextView tv514Dot, TextView tv515, TextView tv515Dot,
            TextView tv51Dot, TextView tvRules1, TextView tvRules11, TextView tvRules2,
            TextView tvRules3, TextView tvRules31, TextView tvRules4, TextView tvRules4Hint,
            TextView tvRules5, TextView tvRules5Hint, TextView tvRulesPreface1,
            TextView tvRulesPreface2) {
        this.rootView = rootView;
        this.btnClauseNo = btnClauseNo;
        this.btnClauseYES = btnClauseYES;
        this.ivRules4 = ivRules4;
        this.ivRules5 = ivRules5;
        this.ivRulesGrayLine = ivRulesGrayLine;
        this.nsvRules4 = nsvRules4;
        this.nsvRules5 = nsvRules5;
        this.rlRules21 = rlRules21;
        this.rlRulesRules = rlRulesRules;
        this.svRules = svRules;
        this.tv21 = tv21;
        this.tv22 = tv22;
        this.tv41 = tv41;
        this.tv41Dot = tv41Dot;
        this.tv42 = tv42;
        this.tv42Dot = tv42Dot;
        this.tv43 = tv43;
        this.tv43Dot = tv43Dot;
        this.tv44 = tv44;
        this.tv44Dot = tv44Dot;
        this.tv45 = tv45;
        this.tv45Dot = tv45Dot;
        this.tv51 = tv51;
        this.tv511 = tv511;
        this.tv511Dot = tv511Dot;
        this.tv512 = tv512;
        this.tv512Dot = tv512Dot;
        this.tv513 = tv513;
        this.tv514 = tv514;
        this.tv514Dot = tv514Dot;
        this.tv515 = tv515;
        this.tv515Dot = tv515Dot;
        this.tv51Dot = tv51Dot;
        this.tvRules1 = tvRules1;
        this.tvRules11 = tvRules11;
        this.tvRules2 = tvRules2;
        this.tvRules3 = tvRules3;
        this.tvRules31 = tvRules31;
        this.tvRules4 = tvRules4;
        this.tvRules4Hint = tvRules4Hint;
        this.tvRules5 = tvRules5;
        this.tvRules5Hint = tvRules5Hint;
        this.tvRulesPreface1 = tvRulesPreface1;
        this.tvRulesPreface2 = tvRulesPreface2;
    }

    /**
     * Returns the ScrollView that was inflated or passed to bind, typed narrowly so callers can
     * add it to a container or hand it to setContentView without casting.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent: the inflated tree gets no parent layout params and is
     * not attached anywhere, so the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static ArticleGeoRulesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the method calls addView on it
     * directly; with attachToParent false, a non-null parent only supplies layout params for the
     * root.
     */
    @NonNull
    public static ArticleGeoRulesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false so that the returned view is the layout root
        // rather than the parent; attaching here would make inflate return the parent and bind
        // would then search the wrong tree.
        View root = inflater.inflate(R.layout.article_geo_rules, parent, false);
        if (attachToParent) {
            // Added after inflation, using the layout params the inflater generated from parent,
            // so the result matches an attaching inflate while still keeping the root available
            // for bind.
            parent.addView(root);
        }
        // Every inflate path ends in bind, so a layout missing a required id fails here with the
        // same exception as a direct bind call.
        return bind(root);
    }

    @NonNull
    public static ArticleGeoRulesBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when the labeled block is exited early it still
        // names the first view that was not found, which the error message after the block
        // reports.
        int id;
        // Labeled block used as a single early-exit target: any failed lookup breaks out to the
        // shared error path, and only a full pass reaches the return statement inside it.
        missingId: {
            id = R.id.btnClause_No;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the id; the declared type is inferred from the assignment, so a view of a
            // different class with this id fails with ClassCastException rather than returning
            // null.
            Button btnClauseNo = ViewBindings.findChildViewById(rootView, id);
            if (btnClauseNo == null) {
                // Lookups run in a fixed order and stop at the first miss, so if several ids are
                // absent only the earliest one in this sequence is reported.
                break missingId;
            }

            id = R.id.btnClause_YES;
            Button btnClauseYES = ViewBindings.findChildViewById(rootView, id);
            if (btnClauseYES == null) {
                break missingId;
            }

            id = R.id.ivRules_4;
            ImageView ivRules4 = ViewBindings.findChildViewById(rootView, id);
            if (ivRules4 == null) {
                break missingId;
            }

            id = R.id.ivRules_5;
            ImageView ivRules5 = ViewBindings.findChildViewById(rootView, id);
            if (ivRules5 == null) {
                break missingId;
            }

            id = R.id.ivRules_GrayLine;
            ImageView ivRulesGrayLine = ViewBindings.findChildViewById(rootView, id);
            if (ivRulesGrayLine == null) {
                break missingId;
            }

            id = R.id.nsvRules_4;
            NestedScrollView nsvRules4 = ViewBindings.findChildViewById(rootView, id);
            if (nsvRules4 == null) {
                break missingId;
            }

            id = R.id.nsvRules_5;
            NestedScrollView nsvRules5 = ViewBindings.findChildViewById(rootView, id);
            if (nsvRules5 == null) {
                break missingId;
            }

            id = R.id.rlRules_21;
            RelativeLayout rlRules21 = ViewBindings.findChildViewById(rootView, id);
            if (rlRules21 == null) {
                break missingId;
            }

            id = R.id.rlRules_Rules;
            RelativeLayout rlRulesRules = ViewBindings.findChildViewById(rootView, id);
            if (rlRulesRules == null) {
                break missingId;
            }

            // The cast is reached only after the nine lookups above succeed; a root that is not a
            // ScrollView then throws ClassCastException instead of the missing-view exception.
            ScrollView svRules = (ScrollView) rootView;

            id = R.id.tv2_1;
            TextView tv21 = ViewBindings.findChildViewById(rootView, id);
            if (tv21 == null) {
                break missingId;
            }

            id = R.id.tv2_2;
            TextView tv22 = ViewBindings.findChildViewById(rootView, id);
            if (tv22 == null) {
                break missingId;
            }

            id = R.id.tv4_1;
            TextView tv41 = ViewBindings.findChildViewById(rootView, id);
            if (tv41 == null) {
                break missingId;
            }

            id = R.id.tv4_1Dot;
            TextView tv41Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv41Dot == null) {
                break missingId;
            }

            id = R.id.tv4_2;
            TextView tv42 = ViewBindings.findChildViewById(rootView, id);
            if (tv42 == null) {
                break missingId;
            }

            id = R.id.tv4_2Dot;
            TextView tv42Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv42Dot == null) {
                break missingId;
            }

            id = R.id.tv4_3;
            TextView tv43 = ViewBindings.findChildViewById(rootView, id);
            if (tv43 == null) {
                break missingId;
            }

            id = R.id.tv4_3Dot;
            TextView tv43Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv43Dot == null) {
                break missingId;
            }

            id = R.id.tv4_4;
            TextView tv44 = ViewBindings.findChildViewById(rootView, id);
            if (tv44 == null) {
                break missingId;
            }

            id = R.id.tv4_4Dot;
            TextView tv44Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv44Dot == null) {
                break missingId;
            }

            id = R.id.tv4_5;
            TextView tv45 = ViewBindings.findChildViewById(rootView, id);
            if (tv45 == null) {
                break missingId;
            }

            id = R.id.tv4_5Dot;
            TextView tv45Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv45Dot == null) {
                break missingId;
            }

            id = R.id.tv5_1;
            TextView tv51 = ViewBindings.findChildViewById(rootView, id);
            if (tv51 == null) {
                break missingId;
            }

            id = R.id.tv5_11;
            TextView tv511 = ViewBindings.findChildViewById(rootView, id);
            if (tv511 == null) {
                break missingId;
            }

            id = R.id.tv5_11Dot;
            TextView tv511Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv511Dot == null) {
                break missingId;
            }

            id = R.id.tv5_12;
            TextView tv512 = ViewBindings.findChildViewById(rootView, id);
            if (tv512 == null) {
                break missingId;
            }

            id = R.id.tv5_12Dot;
            TextView tv512Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv512Dot == null) {
                break missingId;
            }

            id = R.id.tv5_13;
            TextView tv513 = ViewBindings.findChildViewById(rootView, id);
            if (tv513 == null) {
                break missingId;
            }

            id = R.id.tv5_14;
            TextView tv514 = ViewBindings.findChildViewById(rootView, id);
            if (tv514 == null) {
                break missingId;
            }

            id = R.id.tv5_14Dot;
            TextView tv514Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv514Dot == null) {
                break missingId;
            }

            id = R.id.tv5_15;
            TextView tv515 = ViewBindings.findChildViewById(rootView, id);
            if (tv515 == null) {
                break missingId;
            }

            id = R.id.tv5_15Dot;
            TextView tv515Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv515Dot == null) {
                break missingId;
            }

            id = R.id.tv5_1Dot;
            TextView tv51Dot = ViewBindings.findChildViewById(rootView, id);
            if (tv51Dot == null) {
                break missingId;
            }

            id = R.id.tvRules_1;
            TextView tvRules1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRules1 == null) {
                break missingId;
            }

            id = R.id.tvRules_11;
            TextView tvRules11 = ViewBindings.findChildViewById(rootView, id);
            if (tvRules11 == null) {
                break missingId;
            }

            id = R.id.tvRules_2;
            TextView tvRules2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRules2 == null) {
                break missingId;
            }

            id = R.id.tvRules_3;
            TextView tvRules3 = ViewBindings.findChildViewById(rootView, id);
            if (tvRules3 == null) {
                break missingId;
            }

            id = R.id.tvRules_31;
            TextView tvRules31 = ViewBindings.findChildViewById(rootView, id);
            if (tvRules31 == null) {
                break missingId;
            }

            id = R.id.tvRules_4;
            TextView tvRules4 = ViewBindings.findChildViewById(rootView, id);
            if (tvRules4 == null) {
                break missingId;
            }

            id = R.id.tvRules_4Hint;
            TextView tvRules4Hint = ViewBindings.findChildViewById(rootView, id);
            if (tvRules4Hint == null) {
                break missingId;
            }

            id = R.id.tvRules_5;
            TextView tvRules5 = ViewBindings.findChildViewById(rootView, id);
            if (tvRules5 == null) {
                break missingId;
            }

            id = R.id.tvRules_5Hint;
            TextView tvRules5Hint = ViewBindings.findChildViewById(rootView, id);
            if (tvRules5Hint == null) {
                break missingId;
            }

            id = R.id.tvRules_Preface1;
            TextView tvRulesPreface1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRulesPreface1 == null) {
                break missingId;
            }

            id = R.id.tvRules_Preface2;
            TextView tvRulesPreface2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRulesPreface2 == null) {
                break missingId;
            }

            // Reached only when all 43 child lookups succeeded; the root is cast again here and
            // passed both as rootView and as svRules, which is why the two fields refer to the
            // same object.
            return new ArticleGeoRulesBinding((ScrollView) rootView, btnClauseNo, btnClauseYES,
                    ivRules4, ivRules5, ivRulesGrayLine, nsvRules4, nsvRules5, rlRules21,
                    rlRulesRules, svRules, tv21, tv22, tv41, tv41Dot, tv42, tv42Dot, tv43, tv43Dot,
                    tv44, tv44Dot, tv45, tv45Dot, tv51, tv511, tv511Dot, tv512, tv512Dot, tv513,
                    tv514, tv514Dot, tv515, tv515Dot, tv51Dot, tvRules1, tvRules11, tvRules2,
                    tvRules3, tvRules31, tvRules4, tvRules4Hint, tvRules5, tvRules5Hint,
                    tvRulesPreface1, tvRulesPreface2);
        }
        // Turns the numeric id recorded before the failed lookup into its resource name, so the
        // message reads as a package-qualified id name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException carrying that name; nothing is
        // returned, so callers never see a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
