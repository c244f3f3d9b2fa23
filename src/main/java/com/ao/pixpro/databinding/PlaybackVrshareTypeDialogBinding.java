/*
 * Binds the playback_vrshare_type_dialog layout: eight views, four of them RelativeLayout
 * containers and the rest image and text views, under a RelativeLayout root. Either inflate
 * overload returns the layout root and passes it to bind. bind checks the ids in declaration order
 * and throws with the first missing view's name. Callers read the public fields and attach
 * getRoot() themselves when they inflate without attaching.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackVrshareTypeDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every view field is final and non-null once built, since the constructor is private and bind
     * calls it only after all eight lookups succeed.
     */
    @NonNull
    public final ImageView EQLayoutIvIcon;

    @NonNull
    public final TextView EQLayoutText;

    @NonNull
    public final ImageView GlobalLayoutIvIcon;

    @NonNull
    public final TextView GlobalLayoutText;

    @NonNull
    public final RelativeLayout ShareTypeDialogRlTopLayout;

    @NonNull
    public final RelativeLayout TopLayoutRlEQLayout;

    @NonNull
    public final RelativeLayout TopLayoutRlGlobalLayout;

    @NonNull
    public final RelativeLayout TopLayoutRlParentCenter;

    private PlaybackVrshareTypeDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView EQLayoutIvIcon,
            @NonNull TextView EQLayoutText, @NonNull ImageView GlobalLayoutIvIcon, @NonNull TextView GlobalLayoutText,
            @NonNull RelativeLayout ShareTypeDialogRlTopLayout, @NonNull RelativeLayout TopLayoutRlEQLayout,
            @NonNull RelativeLayout TopLayoutRlGlobalLayout, @NonNull RelativeLayout TopLayoutRlParentCenter) {
        this.rootView = rootView;
        this.EQLayoutIvIcon = EQLayoutIvIcon;
        this.EQLayoutText = EQLayoutText;
        this.GlobalLayoutIvIcon = GlobalLayoutIvIcon;
        this.GlobalLayoutText = GlobalLayoutText;
        this.ShareTypeDialogRlTopLayout = ShareTypeDialogRlTopLayout;
        this.TopLayoutRlEQLayout = TopLayoutRlEQLayout;
        this.TopLayoutRlGlobalLayout = TopLayoutRlGlobalLayout;
        this.TopLayoutRlParentCenter = TopLayoutRlParentCenter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackVrshareTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies a null parent and no attach, so the result has no layout params from a
        // container until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaybackVrshareTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root and not parent; a non-null
        // parent still shapes the layout params.
        View root = inflater.inflate(R.layout.playback_vrshare_type_dialog, parent, false);
        // attachToParent true with a null parent reaches addView on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaybackVrshareTypeDialogBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // The labelled block lets the first failed lookup skip every later one and jump to a
        // single error path.
        missingId: {
            id = R.id.EQLayout_ivIcon;
            // The result type is inferred from the variable, so a view with this id that is not an
            // ImageView fails with ClassCastException instead of the missing-view message.
            ImageView EQLayoutIvIcon = ViewBindings.findChildViewById(rootView, id);
            if (EQLayoutIvIcon == null) {
                break missingId;
            }

            id = R.id.EQLayout_Text;
            TextView EQLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (EQLayoutText == null) {
                break missingId;
            }

            id = R.id.GlobalLayout_ivIcon;
            ImageView GlobalLayoutIvIcon = ViewBindings.findChildViewById(rootView, id);
            if (GlobalLayoutIvIcon == null) {
                break missingId;
            }

            id = R.id.GlobalLayout_Text;
            TextView GlobalLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (GlobalLayoutText == null) {
                break missingId;
            }

            // Containers are checked after the icon and text views, so a layout missing both a
            // text view and a container reports only the text view.
            id = R.id.ShareTypeDialog_rlTopLayout;
            RelativeLayout ShareTypeDialogRlTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (ShareTypeDialogRlTopLayout == null) {
                break missingId;
            }

            id = R.id.TopLayout_rlEQLayout;
            RelativeLayout TopLayoutRlEQLayout = ViewBindings.findChildViewById(rootView, id);
            if (TopLayoutRlEQLayout == null) {
                break missingId;
            }

            id = R.id.TopLayout_rlGlobalLayout;
            RelativeLayout TopLayoutRlGlobalLayout = ViewBindings.findChildViewById(rootView, id);
            if (TopLayoutRlGlobalLayout == null) {
                break missingId;
            }

            id = R.id.TopLayout_rlParentCenter;
            RelativeLayout TopLayoutRlParentCenter = ViewBindings.findChildViewById(rootView, id);
            if (TopLayoutRlParentCenter == null) {
                break missingId;
            }

            // The root cast runs only here, after all eight lookups, so a root of the wrong type
            // throws ClassCastException only when every child exists.
            return new PlaybackVrshareTypeDialogBinding((RelativeLayout) rootView, EQLayoutIvIcon, EQLayoutText,
                    GlobalLayoutIvIcon, GlobalLayoutText, ShareTypeDialogRlTopLayout, TopLayoutRlEQLayout,
                    TopLayoutRlGlobalLayout, TopLayoutRlParentCenter);
        }
        // The full resource name of the failing id is added after the fixed prefix of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
