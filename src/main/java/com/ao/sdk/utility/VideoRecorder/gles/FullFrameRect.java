package com.ao.sdk.utility.VideoRecorder.gles;

import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole viewport.
 */
public class FullFrameRect {
    /**
     * Two triangles as a strip: bottom-left, bottom-right, top-left, top-right in clip space;
     * RECT_TEX gives the same corners in texture space 0..1.
     */
    private static final FloatBuffer RECT = GlUtil.createFloatBuffer(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
    private static final FloatBuffer RECT_TEX = GlUtil.createFloatBuffer(new float[]{0, 0, 1, 0, 0, 1, 1, 1});

    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    /** doEglCleanup: the GL context is still current, so the program is deleted too. */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            // With false the handle is only dropped and no GL call is made.
            if (doEglCleanup) mProgram.release();
            mProgram = null;
        }
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        mProgram.draw(RECT, RECT_TEX, 4, textureId, texMatrix);
    }
}
