package com.ao.pixpro.playback.frg_imageview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoBaseFragment;

/**
 * module: playback, function: spinner. The full-screen busy screen that AoFragmentManager shows
 * while the camera connects, files are deleted or the first screennail is awaited.
 */
public class AoFrg_Spinner extends AoBaseFragment {
    /**
     * The fully qualified class name, so the tag differs from every other fragment's.
     */
    public static final String TAG_FRAGMENT_INDEX = "com.ao.pixpro.playback.frg_imageview.AoFrg_Spinner";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.playback_spinner, container, false);
    }
}
