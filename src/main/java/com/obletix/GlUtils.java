package com.obletix;

import android.opengl.GLES20;
import android.util.Log;

/** Logs the pending GL error, if any, after a GL call. */
class GlUtils {
    private GlUtils() {
    }

    static void checkGlError(String tag) {
        checkGlError(tag, "");
    }

    static void checkGlError(String tag, String op) {
        int error;
        // Several error flags can be pending. Reading until GL_NO_ERROR clears them all, so a
        // later check does not report stale errors.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(tag, op + ": glError " + error);
        }
    }
}
