/*
 * Inflates the playback_view_mode layout into a caller's parent and binds its four image views.
 * The parent becomes the root, so getRoot returns that container. bind checks the four ids in
 * order and throws, naming the first view that is absent.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackViewModeBinding implements ViewBinding {
    /**
     * Holds whatever view bind received; after inflate this is the caller's parent, not a view
     * from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView selectViewModeDown;

    @NonNull
    public final ImageView selectViewModeUp;

    @NonNull
    public final ImageView viewModeDown;

    @NonNull
    public final ImageView viewModeUp;

    private PlaybackViewModeBinding(@NonNull View rootView, @NonNull ImageView selectViewModeDown,
            @NonNull ImageView selectViewModeUp, @NonNull ImageView viewModeDown, @NonNull ImageView viewModeUp) {
        this.rootView = rootView;
        this.selectViewModeDown = selectViewModeDown;
        this.selectViewModeUp = selectViewModeUp;
        this.viewModeDown = viewModeDown;
        this.viewModeUp = viewModeUp;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A parent is required because the inflated views are added straight into it, and there is no
     * overload without one.
     */
    @NonNull
    public static PlaybackViewModeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation alone does not stop a null at runtime; this check fails early with the
        // message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate attaches the views to parent and returns parent, so
        // its result is discarded.
        inflater.inflate(R.layout.playback_view_mode, parent);
        // Binds against parent, so the lookups search the container that just received the
        // inflated views.
        return bind(parent);
    }

    @NonNull
    public static PlaybackViewModeBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.select_view_mode_down;
            // The lookup searches below rootView, so the root itself is never matched even if it
            // carries this id.
            ImageView selectViewModeDown = ViewBindings.findChildViewById(rootView, id);
            if (selectViewModeDown == null) {
                break missingId;
            }

            id = R.id.select_view_mode_up;
            ImageView selectViewModeUp = ViewBindings.findChildViewById(rootView, id);
            if (selectViewModeUp == null) {
                break missingId;
            }

            id = R.id.view_mode_down;
            ImageView viewModeDown = ViewBindings.findChildViewById(rootView, id);
            if (viewModeDown == null) {
                break missingId;
            }

            id = R.id.view_mode_up;
            ImageView viewModeUp = ViewBindings.findChildViewById(rootView, id);
            if (viewModeUp == null) {
                break missingId;
            }

            return new PlaybackViewModeBinding(rootView, selectViewModeDown, selectViewModeUp, viewModeDown, viewModeUp);
        }
        // Only a break lands here, and id then names the first of the four views that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
