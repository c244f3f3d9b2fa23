/*
 * Holds typed references to the four views of the dv139_menuitem_layout layout, a RelativeLayout
 * root with a focus icon, a switch and two text views. inflate builds the tree and calls bind,
 * which requires every view and throws naming the first one it cannot find.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * Created only through bind; none of its views are optional, so every field is non-null once a
 * binding exists.
 */
public final class Dv139MenuitemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgMenuItemFocusIcon;

    @NonNull
    public final Switch swMenuItemSwitcher;

    @NonNull
    public final TextView txtMenuItemContent1;

    @NonNull
    public final TextView txtMenuItemContent2;

    private Dv139MenuitemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMenuItemFocusIcon,
            @NonNull Switch swMenuItemSwitcher, @NonNull TextView txtMenuItemContent1,
            @NonNull TextView txtMenuItemContent2) {
        this.rootView = rootView;
        this.imgMenuItemFocusIcon = imgMenuItemFocusIcon;
        this.swMenuItemSwitcher = swMenuItemSwitcher;
        this.txtMenuItemContent1 = txtMenuItemContent1;
        this.txtMenuItemContent2 = txtMenuItemContent2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Dv139MenuitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since the root is added to it with addView.
     */
    @NonNull
    public static Dv139MenuitemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is returned and passed to
        // bind.
        View root = inflater.inflate(R.layout.dv139_menuitem_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the listed order, so if the switch and both text views are missing, the
     * exception names swMenuItemSwitcher.
     */
    @NonNull
    public static Dv139MenuitemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.imgMenuItemFocusIcon;
            ImageView imgMenuItemFocusIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgMenuItemFocusIcon == null) {
                break missingId;
            }

            id = R.id.swMenuItemSwitcher;
            Switch swMenuItemSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (swMenuItemSwitcher == null) {
                break missingId;
            }

            id = R.id.txtMenuItemContent1;
            TextView txtMenuItemContent1 = ViewBindings.findChildViewById(rootView, id);
            if (txtMenuItemContent1 == null) {
                break missingId;
            }

            id = R.id.txtMenuItemContent2;
            TextView txtMenuItemContent2 = ViewBindings.findChildViewById(rootView, id);
            if (txtMenuItemContent2 == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast requires the root to be a
            // RelativeLayout.
            return new Dv139MenuitemLayoutBinding((RelativeLayout) rootView, imgMenuItemFocusIcon, swMenuItemSwitcher,
                    txtMenuItemContent1, txtMenuItemContent2);
        }
        // Turns the failing id into its full resource name, such as one ending in
        // id/txtMenuItemContent2, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
