package com.ao.sdk.expanderview;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer for pictures handed over as bitmaps (live view frames, photos): a GL_TEXTURE_2D
 * source. Nothing is drawn until the view has accepted a first picture.
 */
class AoExpander2DRender extends AoExpanderRender {

    AoExpander2DRender(int glVersion, int unfoldMode, IRenderCallback callback) {
        super(glVersion, unfoldMode, callback);
        // Drawing starts switched off; the view turns it on once the first picture is set.
        setSkipDrawFrame(true);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        super.onSurfaceCreated(unused, config);
        // Source 0 is a bitmap texture with no SurfaceTexture, so the callback gets null.
        mAofExp.initialize(mUnfoldMode, 0);
        if (mCallback != null) {
            mCallback.onSurfaceCreated(null, unused, config);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (!isSkipDrawFrame()) {
            super.onDrawFrame(unused);
        }
    }
}
