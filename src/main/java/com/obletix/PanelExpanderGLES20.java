package com.obletix;

import android.graphics.PointF;
import android.util.Log;

/**
 * Segment view: a window of the unwrapped strip that fills the height of the surface, so it shows
 * a slice of the turn; it pans around the turn (x, 0..2, wraps) and, when zoomed in, up and down.
 */
class PanelExpanderGLES20 extends PanoramaExpanderGLES20 {
    public static final String TAG = "PanelExpanderGLES20";

    PanelExpanderGLES20(int textureID, int shaderType, PointF center, float aspect) {
        super(textureID, shaderType, center, aspect);
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    @Override
    protected float getHalfHeight() {
        // The window fills the strip's height at scale 1 and shows a smaller slice as it zooms in.
        // For example, a strip 1.2 high at scale 2 gives a half height of 0.3.
        return mStripHeight / 2.0f / mScale;
    }

    @Override
    protected float getHalfWidth() {
        // The width follows the surface aspect but stops at half a turn, so the window never shows
        // more than one turn of the strip.
        return Math.min(TURN_WIDTH / 2.0f, getHalfHeight() * mDstAspect);
    }
}
