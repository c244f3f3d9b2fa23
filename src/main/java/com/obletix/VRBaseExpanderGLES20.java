package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Base of the head-mounted (split screen) expanders: each eye is drawn into its own viewport with
 * a model-view and a projection that the caller gives, and the head turn comes as yaw, pitch and
 * roll through setViewPosition(x, y, z).
 */
abstract class VRBaseExpanderGLES20 extends BaseExpanderGLES20 {

    protected int[] mViewPort = {0, 0, 0, 0};

    VRBaseExpanderGLES20(int textureID, int shaderType) {
        super(textureID, shaderType);
    }

    VRBaseExpanderGLES20(int textureID, int shaderType, PointF center, float aspect) {
        super(textureID, shaderType, center, aspect);
    }

    /** Draws one eye with its model-view and projection. */
    public void drawFrame(float[] model, float[] projection) {
        // This base draws with the expander's own matrices; the eye's matrices are only passed
        // along for subclasses.
        drawFrame();
    }

    /** Draws one eye with the level data of a frame; false when nothing was drawn. */
    public boolean drawFrame(int frameIndex, float[] model, float[] projection) {
        drawFrame(model, projection);
        // This base always reports that it drew.
        return true;
    }

    /** The head turn in degrees: yaw, pitch and roll. */
    public void setViewPosition(float x, float y, float z) {
        // This base passes only yaw and pitch on; roll is dropped.
        setViewPosition(x, y);
    }

    /** Vertical offset of the eye from the centre of the sphere. */
    public void setViewOffset(float offset) {
    }

    /** The viewport of the next eye: x, y, width, height. */
    public void setNewViewPort(int[] viewport) {
        // The viewport is copied so the caller may reuse its array. It needs at least 4 elements,
        // or System.arraycopy throws.
        System.arraycopy(viewport, 0, mViewPort, 0, 4);
        // The viewport is applied at once, so the next draw goes to this eye.
        GLES20.glViewport(mViewPort[0], mViewPort[1], mViewPort[2], mViewPort[3]);
    }

    protected static void checkGlError(String tag) {
        AoiGlUtil.checkGlError(tag);
    }

    protected static void checkGlError(String tag, String op) {
        AoiGlUtil.checkGlError(tag, op);
    }

    protected static void deleteFrameBuffer(int id) {
        AoiGlUtil.deleteFrameBuffer(id);
    }

    protected static void deleteTexture(int id) {
        AoiGlUtil.deleteTexture(id);
    }

    protected static void deleteRenderBuf(int id) {
        AoiGlUtil.deleteRenderBuf(id);
    }
}
