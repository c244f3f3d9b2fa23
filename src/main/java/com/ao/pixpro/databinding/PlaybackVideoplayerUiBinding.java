/*
 * Binds the playback_videoplayer_ui layout: thirteen child views found by id, plus the root, which
 * is exposed both through getRoot and as layoutVideoViewer. Callers inflate with or without a
 * parent, and both paths end in bind. bind checks each id in a fixed order and throws with the
 * name of the first missing view. The built object only holds references; it adds no listeners and
 * changes no view state.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackVideoplayerUiBinding implements ViewBinding {
    /**
     * The same instance as layoutVideoViewer; bind passes the cast root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView capture;

    @NonNull
    public final RelativeLayout layoutSpinnerPbVideo;

    @NonNull
    public final RelativeLayout layoutVideoOsd;

    @NonNull
    public final RelativeLayout layoutVideoPlayingPlay;

    @NonNull
    public final RelativeLayout layoutVideoPlayingSeekbar;

    /**
     * Not found by id: bind assigns the root view itself here, so this always equals getRoot().
     */
    @NonNull
    public final RelativeLayout layoutVideoViewer;

    @NonNull
    public final ImageView pause;

    @NonNull
    public final ImageView play;

    @NonNull
    public final ProgressBar progressBar1PbVideo;

    @NonNull
    public final RelativeLayout progressLayoutPbVideo;

    @NonNull
    public final RelativeLayout rlStreamInfo;

    @NonNull
    public final TextView tvStreamInfo;

    @NonNull
    public final ImageView videoBack;

    @NonNull
    public final FrameLayout videoSurface;

    private PlaybackVideoplayerUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView capture,
            @NonNull RelativeLayout layoutSpinnerPbVideo, @NonNull RelativeLayout layoutVideoOsd,
            @NonNull RelativeLayout layoutVideoPlayingPlay, @NonNull RelativeLayout layoutVideoPlayingSeekbar,
            @NonNull RelativeLayout layoutVideoViewer, @NonNull ImageView pause, @NonNull ImageView play,
            @NonNull ProgressBar progressBar1PbVideo, @NonNull RelativeLayout progressLayoutPbVideo,
            @NonNull RelativeLayout rlStreamInfo, @NonNull TextView tvStreamInfo, @NonNull ImageView videoBack,
            @NonNull FrameLayout videoSurface) {
        this.rootView = rootView;
        this.capture = capture;
        this.layoutSpinnerPbVideo = layoutSpinnerPbVideo;
        this.layoutVideoOsd = layoutVideoOsd;
        this.layoutVideoPlayingPlay = layoutVideoPlayingPlay;
        this.layoutVideoPlayingSeekbar = layoutVideoPlayingSeekbar;
        this.layoutVideoViewer = layoutVideoViewer;
        this.pause = pause;
        this.play = play;
        this.progressBar1PbVideo = progressBar1PbVideo;
        this.progressLayoutPbVideo = progressLayoutPbVideo;
        this.rlStreamInfo = rlStreamInfo;
        this.tvStreamInfo = tvStreamInfo;
        this.videoBack = videoBack;
        this.videoSurface = videoSurface;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackVideoplayerUiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container; the caller must attach getRoot() and will get default
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaybackVideoplayerUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, which bind needs;
        // attaching, if asked for, happens on the next line.
        View root = inflater.inflate(R.layout.playback_videoplayer_ui, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaybackVideoplayerUiBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // Every lookup stores its id first, so a break leaves id pointing at the exact view that
        // failed.
        missingId: {
            id = R.id.capture;
            ImageView capture = ViewBindings.findChildViewById(rootView, id);
            if (capture == null) {
                break missingId;
            }

            id = R.id.layout_spinner_pb_video;
            RelativeLayout layoutSpinnerPbVideo = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpinnerPbVideo == null) {
                break missingId;
            }

            id = R.id.layout_video_osd;
            RelativeLayout layoutVideoOsd = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoOsd == null) {
                break missingId;
            }

            id = R.id.layout_video_playing_play;
            RelativeLayout layoutVideoPlayingPlay = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoPlayingPlay == null) {
                break missingId;
            }

            id = R.id.layout_video_playing_seekbar;
            RelativeLayout layoutVideoPlayingSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoPlayingSeekbar == null) {
                break missingId;
            }

            // This step does not update id, and it casts at this point in the sequence, so a root
            // that is not a RelativeLayout throws ClassCastException before pause and the later
            // views are checked. It is also never named in the missing-view message.
            RelativeLayout layoutVideoViewer = (RelativeLayout) rootView;

            id = R.id.pause;
            ImageView pause = ViewBindings.findChildViewById(rootView, id);
            if (pause == null) {
                break missingId;
            }

            id = R.id.play;
            ImageView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.progressBar1_pb_video;
            // A view with this id that is not a ProgressBar gives ClassCastException here, not the
            // missing-view exception.
            ProgressBar progressBar1PbVideo = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1PbVideo == null) {
                break missingId;
            }

            id = R.id.progressLayout_pb_video;
            RelativeLayout progressLayoutPbVideo = ViewBindings.findChildViewById(rootView, id);
            if (progressLayoutPbVideo == null) {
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

            id = R.id.video_back;
            ImageView videoBack = ViewBindings.findChildViewById(rootView, id);
            if (videoBack == null) {
                break missingId;
            }

            id = R.id.video_surface;
            // The last check: once videoSurface is found, all thirteen lookups have succeeded.
            FrameLayout videoSurface = ViewBindings.findChildViewById(rootView, id);
            if (videoSurface == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as layoutVideoViewer, in the order the
            // constructor declares.
            return new PlaybackVideoplayerUiBinding((RelativeLayout) rootView, capture, layoutSpinnerPbVideo,
                    layoutVideoOsd, layoutVideoPlayingPlay, layoutVideoPlayingSeekbar, layoutVideoViewer, pause, play,
                    progressBar1PbVideo, progressLayoutPbVideo, rlStreamInfo, tvStreamInfo, videoBack, videoSurface);
        }
        // For example, if tvStreamInfo is absent, id still holds R.id.tvStreamInfo, and its full
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
