/*
 * Inflates the playback_video_playing_seekbar layout straight into a caller's parent and binds its
 * two text views and its seek bar. The parent itself becomes the root, so getRoot returns the
 * container that was passed to inflate, not a new view.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackVideoPlayingSeekbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView CurTimeView;

    @NonNull
    public final TextView FileDurView;

    @NonNull
    public final SeekBar seekbar;

    private PlaybackVideoPlayingSeekbarBinding(@NonNull View rootView, @NonNull TextView CurTimeView,
            @NonNull TextView FileDurView, @NonNull SeekBar seekbar) {
        this.rootView = rootView;
        this.CurTimeView = CurTimeView;
        this.FileDurView = FileDurView;
        this.seekbar = seekbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent, because the layout's views are always added to
     * parent, and bind then searches parent for them.
     */
    @NonNull
    public static PlaybackVideoPlayingSeekbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
        // "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This inflate overload attaches to parent and returns parent, so its result is not
        // needed.
        inflater.inflate(R.layout.playback_video_playing_seekbar, parent);
        return bind(parent);
    }

    @NonNull
    public static PlaybackVideoPlayingSeekbarBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            // If a view with this id exists but is not a TextView, the assignment fails with
            // ClassCastException rather than the missing-view message.
            id = R.id.CurTimeView;
            TextView CurTimeView = ViewBindings.findChildViewById(rootView, id);
            if (CurTimeView == null) {
                break missingId;
            }

            id = R.id.FileDurView;
            TextView FileDurView = ViewBindings.findChildViewById(rootView, id);
            if (FileDurView == null) {
                break missingId;
            }

            id = R.id.seekbar;
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            return new PlaybackVideoPlayingSeekbarBinding(rootView, CurTimeView, FileDurView, seekbar);
        }
        // Reached only by a break, and id names the first of the three views that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
