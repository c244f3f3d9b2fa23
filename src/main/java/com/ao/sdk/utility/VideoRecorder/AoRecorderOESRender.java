/*
 * Renders video frames from a SurfaceTexture that the expander creates when the GL surface is
 * made, handing that texture to the callback. Drawing happens only while the skip flag is cleared
 * elsewhere; each draw takes the latest frame and its transform matrix, then sets the flag again.
 */
package com.ao.sdk.utility.VideoRecorder;

import android.graphics.SurfaceTexture;

import com.ao.sdk.expanderview.AoExpanderRender;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AoRecorderOESRender extends AoExpanderRender {

    private SurfaceTexture mSurfaceTexture = null;

    public AoRecorderOESRender(int viewWidth, int viewHeight, IRenderCallback callback) {
        super(viewWidth, viewHeight, callback);
        // Nothing is drawn until the skip flag is cleared.
        setSkipDrawFrame(true);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        super.onSurfaceCreated(unused, config);
        mSurfaceTexture = mAofExp.initialize(mUnfoldMode, 1);
        if (mCallback != null) {
            mCallback.onSurfaceCreated(mSurfaceTexture, null, null);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (!isSkipDrawFrame()) {
            try {
                mSurfaceTexture.updateTexImage();
                mSurfaceTexture.getTransformMatrix(mAofExp.getSTMatrix());
            } catch (Exception e) {
                e.printStackTrace();
                // If the frame cannot be taken, drawing stays skipped and this frame is dropped.
                setSkipDrawFrame(true);
                return;
            }

            // Set again before drawing, so each clear of the flag yields one draw.
            setSkipDrawFrame(true);
            super.onDrawFrame(unused);
        }
    }
}
