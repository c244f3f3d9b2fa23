/*
 * Wraps the view tree of the common_playback_index layout so callers reach its views through typed
 * fields instead of repeated lookups. The two inflate methods build the tree from the layout
 * resource and hand its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. It looks up each view by id, stops at the first required one it cannot find and
 * throws, and otherwise passes the views to the private constructor. A binding holds only the
 * references fixed at construction, so it stays tied to the tree it was bound to and never looks
 * views up again.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding cannot be pointed at a different tree after creation.
 */
public final class CommonPlaybackIndexBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept only so getRoot can return it; bind casts the root it receives
     * to RelativeLayout, so any other root type fails with a ClassCastException before a binding
     * exists.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DrawerLayout aofDrawerLayout;

    @NonNull
    public final ImageView checkAllSelected;

    @NonNull
    public final RelativeLayout contextualActionBar;

    @NonNull
    public final ImageView contextualBack;

    @NonNull
    public final TextView contextualItemsSelected;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ImageView download;

    @NonNull
    public final FloatingActionButton fabJump2WiFiSettings;

    @NonNull
    public final ImageView liveView;

    @NonNull
    public final LinearLayout mainContent;

    @NonNull
    public final ImageView menu;

    @NonNull
    public final ImageView nocontentsImage;

    @NonNull
    public final RelativeLayout nocontentsLayout;

    @NonNull
    public final TextView nocontentsText;

    @NonNull
    public final RelativeLayout pbAboutContainer;

    @NonNull
    public final RelativeLayout pbPasswordContainer;

    /**
     * The only field here that may be null: bind looks this view up without requiring it, so it is
     * null whenever the bound tree has no view with the progressbar_indexView id, and callers must
     * check it before use.
     */
    @Nullable
    public final ProgressBar progressbarIndexView;

    @NonNull
    public final RelativeLayout progressbarLayout;

    @NonNull
    public final ImageView share;

    @NonNull
    public final RelativeLayout slideMenuContainer;

    @NonNull
    public final ImageView smartDevice;

    @NonNull
    public final RelativeLayout thumbnailLayout;

    @NonNull
    public final ListView thumbnailList;

    @NonNull
    public final RelativeLayout topActionBar;

    @NonNull
    public final RelativeLayout topNavLayout;

    @NonNull
    public final ImageView wifiCamera;

    /**
     * Only stores what bind has already found; every argument except progressbarIndexView has been
     * checked non-null before this runs.
     */
    private CommonPlaybackIndexBinding(@NonNull RelativeLayout rootView, @NonNull DrawerLayout aofDrawerLayout, @NonNull ImageView checkAllSelected,
            @NonNull RelativeLayout contextualActionBar, @NonNull ImageView contextualBack,
            @NonNull TextView contextualItemsSelected, @NonNull ImageView delete, @NonNull ImageView download,
            @NonNull FloatingActionButton fabJump2WiFiSettings, @NonNull ImageView liveView,
            @NonNull LinearLayout mainContent, @NonNull ImageView menu, @NonNull ImageView nocontentsImage,
            @NonNull RelativeLayout nocontentsLayout, @NonNull TextView nocontentsText,
            @NonNull RelativeLayout pbAboutContainer, @NonNull RelativeLayout pbPasswordContainer,
            @Nullable ProgressBar progressbarIndexView, @NonNull RelativeLayout progressbarLayout,
            @NonNull ImageView share, @NonNull RelativeLayout slideMenuContainer, @NonNull ImageView smartDevice,
            @NonNull RelativeLayout thumbnailLayout, @NonNull ListView thumbnailList,
            @NonNull RelativeLayout topActionBar, @NonNull RelativeLayout topNavLayout,
            @NonNull ImageView wifiCamera) {
        this.rootView = rootView;
        this.aofDrawerLayout = aofDrawerLayout;
        this.checkAllSelected = checkAllSelected;
        this.contextualActionBar = contextualActionBar;
        this.contextualBack = contextualBack;
        this.contextualItemsSelected = contextualItemsSelected;
        this.delete = delete;
        this.download = download;
        this.fabJump2WiFiSettings = fabJump2WiFiSettings;
        this.liveView = liveView;
        this.mainContent = mainContent;
        this.menu = menu;
        this.nocontentsImage = nocontentsImage;
        this.nocontentsLayout = nocontentsLayout;
        this.nocontentsText = nocontentsText;
        this.pbAboutContainer = pbAboutContainer;
        this.pbPasswordContainer = pbPasswordContainer;
        this.progressbarIndexView = progressbarIndexView;
        this.progressbarLayout = progressbarLayout;
        this.share = share;
        this.slideMenuContainer = slideMenuContainer;
        this.smartDevice = smartDevice;
        this.thumbnailLayout = thumbnailLayout;
        this.thumbnailList = thumbnailList;
        this.topActionBar = topActionBar;
        this.topNavLayout = topNavLayout;
        this.wifiCamera = wifiCamera;
    }

    /**
     * Returns the root held since construction, so repeated calls give the same view instance.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static CommonPlaybackIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because parent.addView is called on it.
     */
    @NonNull
    public static CommonPlaybackIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false and attaching by hand below matters because LayoutInflater.inflate with
        // attachToRoot true returns the parent instead of the inflated root, which bind would then
        // search and cast to RelativeLayout; the parent, when given, still supplies layout
        // parameters for the root.
        View root = inflater.inflate(R.layout.common_playback_index, parent, false);
        // Attaching happens before bind, so if a required view is missing the exception is thrown
        // after the root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a RelativeLayout holding views with these ids, found among
     * the root's descendants by ViewBindings.findChildViewById. Required views are checked in the
     * listed order, so if both delete and menu are absent, the exception names delete because it
     * is checked first.
     */
    @NonNull
    public static CommonPlaybackIndexBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each required lookup first records its id, so the code after the block knows which
            // lookup failed.
            id = R.id.aof_drawerLayout;
            DrawerLayout aofDrawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (aofDrawerLayout == null) {
                break missingId;
            }

            id = R.id.checkAllSelected;
            ImageView checkAllSelected = ViewBindings.findChildViewById(rootView, id);
            if (checkAllSelected == null) {
                break missingId;
            }

            id = R.id.contextualActionBar;
            RelativeLayout contextualActionBar = ViewBindings.findChildViewById(rootView, id);
            if (contextualActionBar == null) {
                break missingId;
            }

            id = R.id.contextualBack;
            ImageView contextualBack = ViewBindings.findChildViewById(rootView, id);
            if (contextualBack == null) {
                break missingId;
            }

            id = R.id.contextualItemsSelected;
            TextView contextualItemsSelected = ViewBindings.findChildViewById(rootView, id);
            if (contextualItemsSelected == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.download;
            ImageView download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.fab_Jump2WiFiSettings;
            FloatingActionButton fabJump2WiFiSettings = ViewBindings.findChildViewById(rootView, id);
            if (fabJump2WiFiSettings == null) {
                break missingId;
            }

            id = R.id.liveView;
            ImageView liveView = ViewBindings.findChildViewById(rootView, id);
            if (liveView == null) {
                break missingId;
            }

            id = R.id.mainContent;
            LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.menu;
            ImageView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.nocontents_image;
            ImageView nocontentsImage = ViewBindings.findChildViewById(rootView, id);
            if (nocontentsImage == null) {
                break missingId;
            }

            id = R.id.nocontents_layout;
            RelativeLayout nocontentsLayout = ViewBindings.findChildViewById(rootView, id);
            if (nocontentsLayout == null) {
                break missingId;
            }

            id = R.id.nocontents_text;
            TextView nocontentsText = ViewBindings.findChildViewById(rootView, id);
            if (nocontentsText == null) {
                break missingId;
            }

            id = R.id.pb_about_container;
            RelativeLayout pbAboutContainer = ViewBindings.findChildViewById(rootView, id);
            if (pbAboutContainer == null) {
                break missingId;
            }

            id = R.id.pb_password_container;
            RelativeLayout pbPasswordContainer = ViewBindings.findChildViewById(rootView, id);
            if (pbPasswordContainer == null) {
                break missingId;
            }

            // Looked up without setting id or checking for null, so its absence never stops the
            // binding; the field just ends up null.
            ProgressBar progressbarIndexView = ViewBindings.findChildViewById(rootView, R.id.progressbar_indexView);

            id = R.id.progressbar_layout;
            RelativeLayout progressbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressbarLayout == null) {
                break missingId;
            }

            id = R.id.share;
            ImageView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.slide_menu_container;
            RelativeLayout slideMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (slideMenuContainer == null) {
                break missingId;
            }

            id = R.id.smartDevice;
            ImageView smartDevice = ViewBindings.findChildViewById(rootView, id);
            if (smartDevice == null) {
                break missingId;
            }

            id = R.id.thumbnail_layout;
            RelativeLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLayout == null) {
                break missingId;
            }

            id = R.id.thumbnailList;
            ListView thumbnailList = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailList == null) {
                break missingId;
            }

            id = R.id.topActionBar;
            RelativeLayout topActionBar = ViewBindings.findChildViewById(rootView, id);
            if (topActionBar == null) {
                break missingId;
            }

            id = R.id.topNavLayout;
            RelativeLayout topNavLayout = ViewBindings.findChildViewById(rootView, id);
            if (topNavLayout == null) {
                break missingId;
            }

            id = R.id.wifiCamera;
            ImageView wifiCamera = ViewBindings.findChildViewById(rootView, id);
            if (wifiCamera == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded; the cast requires the root passed
            // to bind to be a RelativeLayout.
            return new CommonPlaybackIndexBinding((RelativeLayout) rootView, aofDrawerLayout, checkAllSelected,
                    contextualActionBar, contextualBack, contextualItemsSelected, delete, download,
                    fabJump2WiFiSettings, liveView, mainContent, menu, nocontentsImage, nocontentsLayout,
                    nocontentsText, pbAboutContainer, pbPasswordContainer, progressbarIndexView, progressbarLayout,
                    share, slideMenuContainer, smartDevice, thumbnailLayout, thumbnailList, topActionBar, topNavLayout,
                    wifiCamera);
        }
        // Turns the numeric id into its full resource name of the form package:id/entry, so a
        // failed delete lookup yields a name ending in id/delete.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a tree that does not match the layout; the message names only the first missing
        // view, even when later required views are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
