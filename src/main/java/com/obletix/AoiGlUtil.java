/*
 * Static helpers for this package's GL code: two error checks that pass straight to GlUtils, and
 * deletes that free one framebuffer, texture or renderbuffer each.
 */
package com.obletix;

import android.opengl.GLES20;

/** GL error logging and deletion of GL objects; id 0 (nothing created yet) is skipped. */
class AoiGlUtil {
    private AoiGlUtil() {
    }

    static void checkGlError(String tag) {
        GlUtils.checkGlError(tag);
    }

    static void checkGlError(String tag, String op) {
        GlUtils.checkGlError(tag, op);
    }

    static void deleteFrameBuffer(int id) {
        if (id != 0) {
            // The GL call takes an array and an offset, so the id is wrapped in a one-element
            // array.
            GLES20.glDeleteFramebuffers(1, new int[] {id}, 0);
        }
    }

    static void deleteTexture(int id) {
        if (id != 0) {
            GLES20.glDeleteTextures(1, new int[] {id}, 0);
        }
    }

    static void deleteRenderBuf(int id) {
        if (id != 0) {
            GLES20.glDeleteRenderbuffers(1, new int[] {id}, 0);
        }
    }
}
