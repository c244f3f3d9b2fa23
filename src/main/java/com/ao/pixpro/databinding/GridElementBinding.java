/*
 * Wraps one inflated grid-cell layout and exposes its six child views as typed fields, so callers
 * can set the thumbnail, icons and duration text without repeated lookups. Both inflate overloads
 * inflate the layout and hand its root to bind, which resolves every child by id once. The
 * resulting binding never changes and holds those views for as long as the caller keeps it. A
 * layout lacking any required id fails at bind time rather than later at first use.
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

/**
 * @class This is the Binding class of the customize Grid view elements(grid_element.xml)
 * **/
public final class GridElementBinding implements ViewBinding
{
        @NonNull
        private final RelativeLayout rootView;

        @NonNull
        public final ImageView effectImage;

        @NonNull
        public final ImageView overlayImage;

        @NonNull
        public final ImageView playIcon;

        @NonNull
        public final ImageView selectIcon;

        @NonNull
        public final ImageView thumbnail;

        @NonNull
        public final TextView videoDuration;

        private GridElementBinding(@NonNull RelativeLayout rootView, @NonNull ImageView effectImage, @NonNull ImageView overlayImage, @NonNull ImageView playIcon, @NonNull ImageView selectIcon, @NonNull ImageView thumbnail,
                                   @NonNull TextView videoDuration)
        {
                this.rootView = rootView;
                this.effectImage = effectImage;
                this.overlayImage = overlayImage;
                this.playIcon = playIcon;
                this.selectIcon = selectIcon;
                this.thumbnail = thumbnail;
                this.videoDuration = videoDuration;
        }

        @Override
        @NonNull
        public RelativeLayout getRoot()
        {
                return rootView;
        }

        @NonNull
        public static GridElementBinding inflate(@NonNull LayoutInflater inflater)
        {
                return inflate(inflater, null, false);
        }

        @NonNull
        public static GridElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
        {
                // Passing false here and adding the view by hand lets the parent still supply
                // layout params for the XML root, while the call returns the inflated view itself;
                // inflating with attach set to true would return the parent instead.
                View root = inflater.inflate(R.layout.grid_element, parent, false);
                if (attachToParent) {parent.addView(root);}
                return bind(root);
        }

        @NonNull
        public static GridElementBinding bind(@NonNull View rootView)
        {
                int id;

                // Each step records its id before the lookup, so when a break leaves this block,
                // id names the first missing view in this order. For example, with thumbnail
                // absent the block stops after four successful finds and id equals R.id.thumbnail.
                missingId:{
                        id = R.id.effectImage;
                        ImageView effectImage = ViewBindings.findChildViewById(rootView, id);
                        if (effectImage == null) { break missingId; }

                        id = R.id.overlayImage;
                        ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
                        if (overlayImage == null) { break missingId; }

                        id = R.id.playIcon;
                        ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
                        if (playIcon == null) { break missingId; }

                        id = R.id.selectIcon;
                        ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
                        if (selectIcon == null) { break missingId; }

                        id = R.id.thumbnail;
                        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                        if (thumbnail == null) { break missingId; }

                        id = R.id.videoDuration;
                        TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
                        if (videoDuration == null) { break missingId; }

                        // The cast requires the layout root to be a RelativeLayout; any other root
                        // type throws ClassCastException here.
                        return new GridElementBinding((RelativeLayout) rootView, effectImage, overlayImage, playIcon, selectIcon, thumbnail, videoDuration);
                }
                // Reached only through a break; getResourceName turns the saved numeric id into
                // its readable resource name, so the failure names the view rather than an
                // integer.
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
