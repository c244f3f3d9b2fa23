/*
 * Drawing rests on the skip flag: it starts set, and once cleared one onDrawFrame latches the
 * newest image, copies its transform into the expander, sets the flag again and draws.
 */
package com.ao.sdk.expanderview;

import android.graphics.SurfaceTexture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer for decoders and players: an external OES texture behind a SurfaceTexture. A frame is
 * drawn once for each frame that the SurfaceTexture reports.
 */
class AoExpanderOESRender extends AoExpanderRender {

    private SurfaceTexture mSurfaceTexture = null;

    AoExpanderOESRender(int glVersion, int unfoldMode, IRenderCallback callback) {
        super(glVersion, unfoldMode, callback);
        setSkipDrawFrame(true);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        super.onSurfaceCreated(unused, config);
        // Mode 1 asks the expander for the external texture; the returned SurfaceTexture goes to
        // the callback so a producer can render into it.
        mSurfaceTexture = mAofExp.initialize(mUnfoldMode, 1);
        if (mCallback != null) {
            mCallback.onSurfaceCreated(mSurfaceTexture, unused, config);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (!isSkipDrawFrame()) {
            try {
                mSurfaceTexture.updateTexImage();
                mSurfaceTexture.getTransformMatrix(mAofExp.getSTMatrix());
            } catch (Exception e) {
                // A failed latch skips this frame and keeps drawing off until the flag is cleared
                // again.
                e.printStackTrace();
                setSkipDrawFrame(true);
                return;
            }
            setSkipDrawFrame(true);
            super.onDrawFrame(unused);
        }
    }
}
