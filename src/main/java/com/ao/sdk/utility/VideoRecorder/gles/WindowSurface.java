package com.ao.sdk.utility.VideoRecorder.gles;

import android.opengl.EGL14;
import android.view.Surface;

/**
 * A window surface of the recorder: either a new EGL surface on a Surface (the encoder's input),
 * or the draw or read surface that is current on this thread (the view's own window, which
 * GLSurfaceView made and keeps).
 */
public class WindowSurface extends EglSurfaceBase {
    private Surface mSurface;
    private boolean mReleaseSurface;

    /** Wraps the surface current on this thread: which is EGL14.EGL_DRAW or EGL14.EGL_READ. */
    public WindowSurface(EglCore eglCore, Surface surface, int which, boolean releaseSurface) {
        super(eglCore);
        // Not owned, so releaseEglSurface leaves this EGL surface to whoever made it.
        mEGLSurface = EGL14.eglGetCurrentSurface(which);
        mOwnsSurface = false;
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    /** wrapCurrent true: as the constructor above with EGL_DRAW; false: a new EGL surface on surface. */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface, boolean wrapCurrent) {
        super(eglCore);
        if (wrapCurrent) {
            mEGLSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            mOwnsSurface = false;
        } else {
            // Owned: destroyed by releaseEglSurface when release() runs.
            mEGLSurface = eglCore.createWindowSurface(surface);
        }
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    public void release() {
        releaseEglSurface();
        if (mSurface != null) {
            // The Surface is released only when releaseSurface was given; otherwise the caller
            // keeps it.
            if (mReleaseSurface) mSurface.release();
            mSurface = null;
        }
    }
}
