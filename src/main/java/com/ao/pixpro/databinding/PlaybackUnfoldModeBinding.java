/*
 * Gives typed access to the ten image views of the playback_unfold_mode layout, so callers don't
 * look each one up by id. Both inflate overloads end in bind, and bind can also be called on a
 * root that is already inflated. bind finds the views in a fixed order and stops at the first one
 * that is absent, throwing an exception that names it. Otherwise it builds a holder that never
 * changes and whose root must be a RelativeLayout.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackUnfoldModeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is final and set only by the private constructor, which bind reaches
     * only after all ten lookups returned non-null, so none is null on a built instance.
     */
    @NonNull
    public final ImageView dome;

    @NonNull
    public final ImageView indome;

    @NonNull
    public final ImageView panorama;

    @NonNull
    public final ImageView ring;

    @NonNull
    public final ImageView segment;

    @NonNull
    public final ImageView selectDome;

    @NonNull
    public final ImageView selectIndome;

    @NonNull
    public final ImageView selectPanorama;

    @NonNull
    public final ImageView selectRing;

    @NonNull
    public final ImageView selectSegment;

    private PlaybackUnfoldModeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dome,
            @NonNull ImageView indome, @NonNull ImageView panorama, @NonNull ImageView ring,
            @NonNull ImageView segment, @NonNull ImageView selectDome, @NonNull ImageView selectIndome,
            @NonNull ImageView selectPanorama, @NonNull ImageView selectRing, @NonNull ImageView selectSegment) {
        this.rootView = rootView;
        this.dome = dome;
        this.indome = indome;
        this.panorama = panorama;
        this.ring = ring;
        this.segment = segment;
        this.selectDome = selectDome;
        this.selectIndome = selectIndome;
        this.selectPanorama = selectPanorama;
        this.selectRing = selectRing;
        this.selectSegment = selectSegment;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and is attached
     * nowhere; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static PlaybackUnfoldModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaybackUnfoldModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout root itself
        // rather than parent; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.playback_unfold_mode, parent, false);
        // With attachToParent true, parent must be non-null, since addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaybackUnfoldModeBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // Success returns from inside the block, so only a break reaches the code after it, with
        // id still holding the view that was not found.
        missingId: {
            // With dome and ring both absent, only dome is reported, because the first break ends
            // the search.
            id = R.id.dome;
            ImageView dome = ViewBindings.findChildViewById(rootView, id);
            if (dome == null) {
                break missingId;
            }

            id = R.id.indome;
            ImageView indome = ViewBindings.findChildViewById(rootView, id);
            if (indome == null) {
                break missingId;
            }

            id = R.id.panorama;
            ImageView panorama = ViewBindings.findChildViewById(rootView, id);
            if (panorama == null) {
                break missingId;
            }

            id = R.id.ring;
            ImageView ring = ViewBindings.findChildViewById(rootView, id);
            if (ring == null) {
                break missingId;
            }

            id = R.id.segment;
            ImageView segment = ViewBindings.findChildViewById(rootView, id);
            if (segment == null) {
                break missingId;
            }

            id = R.id.select_dome;
            ImageView selectDome = ViewBindings.findChildViewById(rootView, id);
            if (selectDome == null) {
                break missingId;
            }

            id = R.id.select_indome;
            ImageView selectIndome = ViewBindings.findChildViewById(rootView, id);
            if (selectIndome == null) {
                break missingId;
            }

            id = R.id.select_panorama;
            ImageView selectPanorama = ViewBindings.findChildViewById(rootView, id);
            if (selectPanorama == null) {
                break missingId;
            }

            id = R.id.select_ring;
            ImageView selectRing = ViewBindings.findChildViewById(rootView, id);
            if (selectRing == null) {
                break missingId;
            }

            id = R.id.select_segment;
            ImageView selectSegment = ViewBindings.findChildViewById(rootView, id);
            if (selectSegment == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout; this is
            // checked only after every child was found.
            return new PlaybackUnfoldModeBinding((RelativeLayout) rootView, dome, indome, panorama, ring, segment,
                    selectDome, selectIndome, selectPanorama, selectRing, selectSegment);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, which makes
        // the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
