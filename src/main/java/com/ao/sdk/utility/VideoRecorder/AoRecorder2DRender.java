package com.ao.sdk.utility.VideoRecorder;

import com.ao.sdk.expanderview.AoExpanderRender;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The recorder view's renderer for pictures handed over as bitmaps: a GL_TEXTURE_2D source. The
 * view uploads each picture itself; nothing is drawn until it has accepted a first one.
 */
public class AoRecorder2DRender extends AoExpanderRender {

    public AoRecorder2DRender(int glVersion, int unfoldMode, IRenderCallback callback) {
        super(glVersion, unfoldMode, callback);
        setSkipDrawFrame(true);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        super.onSurfaceCreated(unused, config);
        mAofExp.initialize(mUnfoldMode, 0);
        if (mCallback != null) {
            mCallback.onSurfaceCreated(null, null, null);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (!isSkipDrawFrame()) {
            super.onDrawFrame(unused);
        }
    }
}
