/*
 * Gives typed access to the views of the aolv_frg_lvstreamui layout: one FrameLayout, four
 * RelativeLayout groups, four ImageViews and four TextViews under a RelativeLayout root. Both
 * inflate overloads funnel into bind. bind resolves the thirteen child ids in declaration order
 * and returns a binding only when every one is present. Otherwise it throws a NullPointerException
 * naming the first id not found, so a layout edit that drops or renames any of these ids fails at
 * bind time, not later at a field access.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class AolvFrgLvstreamuiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flLvContainer;

    @NonNull
    public final ImageView pixproappLvFrguiDscactionDsczoomIcon;

    @NonNull
    public final TextView pixproappLvFrguiDscactionDsczoomValue;

    /**
     * Bound through R.id.pixproapp_lv_frgui_dscation_dsczoom_group, spelled dscation, while the
     * two fields above use dscaction ids; the field name follows the id, so renaming one means
     * renaming the other together with the layout.
     */
    @NonNull
    public final RelativeLayout pixproappLvFrguiDscationDsczoomGroup;

    @NonNull
    public final ImageView pixproappLvFrguiFocusState;

    @NonNull
    public final RelativeLayout pixproappLvFrguiLiveviewOsd;

    @NonNull
    public final ImageView pixproappLvFrguiTele;

    @NonNull
    public final ImageView pixproappLvFrguiWide;

    @NonNull
    public final RelativeLayout pixproappLvFrguiZoomGroup;

    @NonNull
    public final TextView pixproappLvFrguiZoomrate;

    /**
     * The two ids without the pixproapp_lv_frgui prefix here and below map to field names
     * unchanged, since they are already camel case.
     */
    @NonNull
    public final RelativeLayout rlStreamInfo;

    @NonNull
    public final TextView tvStreamInfo;

    @NonNull
    public final TextView txtNoLvStreamInfo;

    /**
     * Private, so a binding is only produced by bind after all thirteen views have been checked.
     */
    private AolvFrgLvstreamuiBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flLvContainer,
            @NonNull ImageView pixproappLvFrguiDscactionDsczoomIcon,
            @NonNull TextView pixproappLvFrguiDscactionDsczoomValue,
            @NonNull RelativeLayout pixproappLvFrguiDscationDsczoomGroup,
            @NonNull ImageView pixproappLvFrguiFocusState, @NonNull RelativeLayout pixproappLvFrguiLiveviewOsd,
            @NonNull ImageView pixproappLvFrguiTele, @NonNull ImageView pixproappLvFrguiWide,
            @NonNull RelativeLayout pixproappLvFrguiZoomGroup, @NonNull TextView pixproappLvFrguiZoomrate,
            @NonNull RelativeLayout rlStreamInfo, @NonNull TextView tvStreamInfo,
            @NonNull TextView txtNoLvStreamInfo) {
        this.rootView = rootView;
        this.flLvContainer = flLvContainer;
        this.pixproappLvFrguiDscactionDsczoomIcon = pixproappLvFrguiDscactionDsczoomIcon;
        this.pixproappLvFrguiDscactionDsczoomValue = pixproappLvFrguiDscactionDsczoomValue;
        this.pixproappLvFrguiDscationDsczoomGroup = pixproappLvFrguiDscationDsczoomGroup;
        this.pixproappLvFrguiFocusState = pixproappLvFrguiFocusState;
        this.pixproappLvFrguiLiveviewOsd = pixproappLvFrguiLiveviewOsd;
        this.pixproappLvFrguiTele = pixproappLvFrguiTele;
        this.pixproappLvFrguiWide = pixproappLvFrguiWide;
        this.pixproappLvFrguiZoomGroup = pixproappLvFrguiZoomGroup;
        this.pixproappLvFrguiZoomrate = pixproappLvFrguiZoomrate;
        this.rlStreamInfo = rlStreamInfo;
        this.tvStreamInfo = tvStreamInfo;
        this.txtNoLvStreamInfo = txtNoLvStreamInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AolvFrgLvstreamuiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root carries no container layout
        // params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AolvFrgLvstreamuiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent here lets the inflater derive the root's layout params from it without
        // attaching; the addView below does the attaching and requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.aolv_frg_lvstreamui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AolvFrgLvstreamuiBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        // Every step writes id before its lookup, so on break id names the view that was not
        // found; if flLvContainer is present but the dsczoom icon is absent, the exception reports
        // pixproapp_lv_frgui_dscaction_dsczoom_icon and no later id is tried.
        missingId: {
            id = R.id.flLvContainer;
            FrameLayout flLvContainer = ViewBindings.findChildViewById(rootView, id);
            if (flLvContainer == null) {
                break missingId;
            }

            // Snake-case ids become camel-case fields, e.g.
            // pixproapp_lv_frgui_dscaction_dsczoom_icon becomes
            // pixproappLvFrguiDscactionDsczoomIcon.
            id = R.id.pixproapp_lv_frgui_dscaction_dsczoom_icon;
            ImageView pixproappLvFrguiDscactionDsczoomIcon = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiDscactionDsczoomIcon == null) {
                break missingId;
            }

            id = R.id.pixproapp_lv_frgui_dscaction_dsczoom_value;
            TextView pixproappLvFrguiDscactionDsczoomValue = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiDscactionDsczoomValue == null) {
                break missingId;
            }

            id = R.id.pixproapp_lv_frgui_dscation_dsczoom_group;
            RelativeLayout pixproappLvFrguiDscationDsczoomGroup = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiDscationDsczoomGroup == null) {
                break missingId;
            }

            id = R.id.pixproapp_lv_frgui_focus_state;
            ImageView pixproappLvFrguiFocusState = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiFocusState == null) {
                break missingId;
            }

            id = R.id.pixproapp_lv_frgui_liveview_osd;
            RelativeLayout pixproappLvFrguiLiveviewOsd = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiLiveviewOsd == null) {
                break missingId;
            }

            id = R.id.pixproapp_lv_frgui_tele;
            ImageView pixproappLvFrguiTele = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiTele == null) {
                break missingId;
            }

            id = R.id.pixproapp_lv_frgui_wide;
            ImageView pixproappLvFrguiWide = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiWide == null) {
                break missingId;
            }

            // Lookups go by id and type only; a view with the right id but a different class would
            // surface as a ClassCastException at this assignment rather than as a missing-view
            // error.
            id = R.id.pixproapp_lv_frgui_zoom_group;
            RelativeLayout pixproappLvFrguiZoomGroup = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiZoomGroup == null) {
                break missingId;
            }

            id = R.id.pixproapp_lv_frgui_zoomrate;
            TextView pixproappLvFrguiZoomrate = ViewBindings.findChildViewById(rootView, id);
            if (pixproappLvFrguiZoomrate == null) {
                break missingId;
            }

            id = R.id.rlStreamInfo;
            RelativeLayout rlStreamInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlStreamInfo == null) {
                break missingId;
            }

            id = R.id.tvStreamInfo;
            TextView tvStreamInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvStreamInfo == null) {
                break missingId;
            }

            id = R.id.txtNoLvStreamInfo;
            TextView txtNoLvStreamInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtNoLvStreamInfo == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new AolvFrgLvstreamuiBinding((RelativeLayout) rootView, flLvContainer,
                    pixproappLvFrguiDscactionDsczoomIcon, pixproappLvFrguiDscactionDsczoomValue,
                    pixproappLvFrguiDscationDsczoomGroup, pixproappLvFrguiFocusState, pixproappLvFrguiLiveviewOsd,
                    pixproappLvFrguiTele, pixproappLvFrguiWide, pixproappLvFrguiZoomGroup, pixproappLvFrguiZoomrate,
                    rlStreamInfo, tvStreamInfo, txtNoLvStreamInfo);
        }
        // Resolves the numeric id to its resource name for the message; only one missing id is
        // reported even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
