package com.ao.sdk.utility.VideoRecorder.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * An EGL surface of an EglCore: make it current, swap it, stamp its next frame.
 */
public class EglSurfaceBase {
    protected EglCore mEglCore;
    protected EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    /** false when the surface belongs to someone else (the view's own window). */
    protected boolean mOwnsSurface = true;

    protected EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    public int getWidth() {
        return mEglCore.querySurface(mEGLSurface, EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return mEglCore.querySurface(mEGLSurface, EGL14.EGL_HEIGHT);
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    /** The time, in ns, that the next swapped frame carries to the encoder. */
    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }

    public void releaseEglSurface() {
        // Only a surface this object made is destroyed; a wrapped current surface stays with its
        // owner.
        if (mOwnsSurface && mEGLSurface != null && !mEGLSurface.equals(EGL14.EGL_NO_SURFACE)) {
            mEglCore.releaseSurface(mEGLSurface);
        }
        // Reset on every call, so a second release finds EGL_NO_SURFACE and does nothing.
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }
}
