/*
 * Gives typed access to the views of the aolv_frg_lvmenuui layout: two ListViews, five ImageViews
 * and one TextView under a RelativeLayout root. Both inflate overloads end in bind, which looks up
 * each child id in a fixed order. It either builds the binding or throws, naming the first id the
 * layout lacks. The root is kept privately and returned by getRoot.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class AolvFrgLvmenuuiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgMenuBackIcon;

    @NonNull
    public final ImageView imgMenuCloseMenuIcon;

    @NonNull
    public final ImageView imgMenuDivide;

    @NonNull
    public final ImageView imgMenuFuncMenuIcon;

    @NonNull
    public final ImageView imgMenuSettingMenuIcon;

    @NonNull
    public final ListView lvMenuMainMenuGroup;

    @NonNull
    public final ListView lvMenuSubMenuGroup;

    @NonNull
    public final TextView txtMenuLayer2Title;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private AolvFrgLvmenuuiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMenuBackIcon,
            @NonNull ImageView imgMenuCloseMenuIcon, @NonNull ImageView imgMenuDivide,
            @NonNull ImageView imgMenuFuncMenuIcon, @NonNull ImageView imgMenuSettingMenuIcon,
            @NonNull ListView lvMenuMainMenuGroup, @NonNull ListView lvMenuSubMenuGroup,
            @NonNull TextView txtMenuLayer2Title) {
        this.rootView = rootView;
        this.imgMenuBackIcon = imgMenuBackIcon;
        this.imgMenuCloseMenuIcon = imgMenuCloseMenuIcon;
        this.imgMenuDivide = imgMenuDivide;
        this.imgMenuFuncMenuIcon = imgMenuFuncMenuIcon;
        this.imgMenuSettingMenuIcon = imgMenuSettingMenuIcon;
        this.lvMenuMainMenuGroup = lvMenuMainMenuGroup;
        this.lvMenuSubMenuGroup = lvMenuSubMenuGroup;
        this.txtMenuLayer2Title = txtMenuLayer2Title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AolvFrgLvmenuuiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached;
        // the caller must place getRoot into a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AolvFrgLvmenuuiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is left to the explicit addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.aolv_frg_lvmenuui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AolvFrgLvmenuuiBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Each step stores its id before searching, so a break leaves id naming exactly the absent
        // view; for example, if both icons before it are found but imgMenuDivide is not, id ends
        // as R.id.imgMenuDivide.
        missingId: {
            id = R.id.imgMenuBackIcon;
            ImageView imgMenuBackIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgMenuBackIcon == null) {
                break missingId;
            }

            id = R.id.imgMenuCloseMenuIcon;
            ImageView imgMenuCloseMenuIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgMenuCloseMenuIcon == null) {
                break missingId;
            }

            id = R.id.imgMenuDivide;
            ImageView imgMenuDivide = ViewBindings.findChildViewById(rootView, id);
            if (imgMenuDivide == null) {
                break missingId;
            }

            id = R.id.imgMenuFuncMenuIcon;
            ImageView imgMenuFuncMenuIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgMenuFuncMenuIcon == null) {
                break missingId;
            }

            id = R.id.imgMenuSettingMenuIcon;
            ImageView imgMenuSettingMenuIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgMenuSettingMenuIcon == null) {
                break missingId;
            }

            id = R.id.lvMenuMainMenuGroup;
            ListView lvMenuMainMenuGroup = ViewBindings.findChildViewById(rootView, id);
            if (lvMenuMainMenuGroup == null) {
                break missingId;
            }

            id = R.id.lvMenuSubMenuGroup;
            ListView lvMenuSubMenuGroup = ViewBindings.findChildViewById(rootView, id);
            if (lvMenuSubMenuGroup == null) {
                break missingId;
            }

            id = R.id.txtMenuLayer2Title;
            TextView txtMenuLayer2Title = ViewBindings.findChildViewById(rootView, id);
            if (txtMenuLayer2Title == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new AolvFrgLvmenuuiBinding((RelativeLayout) rootView, imgMenuBackIcon, imgMenuCloseMenuIcon,
                    imgMenuDivide, imgMenuFuncMenuIcon, imgMenuSettingMenuIcon, lvMenuMainMenuGroup, lvMenuSubMenuGroup,
                    txtMenuLayer2Title);
        }
        // Turns the numeric id into its resource name, so the exception message says which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
