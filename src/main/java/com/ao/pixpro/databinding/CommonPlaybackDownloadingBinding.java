/*
 * Wraps the common_playback_downloading layout, whose root is a RelativeLayout, in an immutable
 * holder exposing each named child as a typed final field. The inflate overloads inflate the
 * layout, optionally add it to a parent and then call bind, which looks up every required child in
 * order and throws, naming the first absent id, before any instance exists.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * A view binding for the {@code common_playback_downloading.xml} layout resource
 */
public final class CommonPlaybackDownloadingBinding implements ViewBinding {
    /**
     * Cast from the view handed to bind; getRoot() returns it so the caller can attach or display
     * the whole tree.
     */
    private final RelativeLayout rootView;

    public final ImageView Cancelbutton;

    public final ImageView OKbutton;

    public final ProgressBar progressBar1;

    public final TextView textPromptDownloadFail;

    public final TextView textPromptDownloadFinish;

    public final TextView textPromptDownloadSuccess;

    public final TextView textPromptSegmentation;

    public final ImageView thumbnailImage;

    private CommonPlaybackDownloadingBinding(RelativeLayout rootView, ImageView Cancelbutton,
            ImageView OKbutton, ProgressBar progressBar1, TextView textPromptDownloadFail,
            TextView textPromptDownloadFinish, TextView textPromptDownloadSuccess,
            TextView textPromptSegmentation, ImageView thumbnailImage) {
        this.rootView = rootView;
        this.Cancelbutton = Cancelbutton;
        this.OKbutton = OKbutton;
        this.progressBar1 = progressBar1;
        this.textPromptDownloadFail = textPromptDownloadFail;
        this.textPromptDownloadFinish = textPromptDownloadFinish;
        this.textPromptDownloadSuccess = textPromptDownloadSuccess;
        this.textPromptSegmentation = textPromptSegmentation;
        this.thumbnailImage = thumbnailImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonPlaybackDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPlaybackDownloadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_playback_downloading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonPlaybackDownloadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.Cancelbutton;
            ImageView Cancelbutton = ViewBindings.findChildViewById(rootView, id);
            if (Cancelbutton == null) {
                break missingId;
            }

            id = R.id.OKbutton;
            ImageView OKbutton = ViewBindings.findChildViewById(rootView, id);
            if (OKbutton == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.text_prompt_download_fail;
            TextView textPromptDownloadFail = ViewBindings.findChildViewById(rootView, id);
            if (textPromptDownloadFail == null) {
                break missingId;
            }

            id = R.id.text_prompt_download_finish;
            TextView textPromptDownloadFinish = ViewBindings.findChildViewById(rootView, id);
            if (textPromptDownloadFinish == null) {
                break missingId;
            }

            id = R.id.text_prompt_download_success;
            TextView textPromptDownloadSuccess = ViewBindings.findChildViewById(rootView, id);
            if (textPromptDownloadSuccess == null) {
                break missingId;
            }

            id = R.id.text_prompt_segmentation;
            TextView textPromptSegmentation = ViewBindings.findChildViewById(rootView, id);
            if (textPromptSegmentation == null) {
                break missingId;
            }

            id = R.id.thumbnail_Image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            // Runs only after all eight lookups succeeded; a root that is not a RelativeLayout
            // fails this cast with ClassCastException.
            return new CommonPlaybackDownloadingBinding((RelativeLayout) rootView, Cancelbutton,
                    OKbutton, progressBar1, textPromptDownloadFail, textPromptDownloadFinish,
                    textPromptDownloadSuccess, textPromptSegmentation, thumbnailImage);
        }
        // The recorded id is converted to its resource name and thrown inside a
        // NullPointerException, so no partly bound instance is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
