package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

/**
 * Half equirectangular view: the hemisphere of the fisheye unwrapped into longitude (across,
 * -1..1) and latitude (up, to the top of the surface), seen flat, zoomed by the scale and moved
 * by the view position within the zoomed picture.
 */
class HalfEqrectExpanderGLES20 extends BaseExpanderGLES20 {
    public static final String TAG = "HalfEqrectExpanderGLES20";
    public static final String VERSION = "160311.0";

    protected static final int SQUARE_NUM_X = 128;
    protected static final int SQUARE_NUM_Y = 32;

    protected float mPosX = 0.0f;
    protected float mPosY = 0.0f;
    protected float mScale = 1.0f;
    protected int mPrimitiveNum = 0;

    HalfEqrectExpanderGLES20(int textureID, int shaderType, PointF center, float aspect) {
        super(textureID, shaderType, center, aspect);
        // Called from this constructor, so a subclass override runs before the subclass's field
        // initializers. Fields it sets must have none, or they are reset.
        createVertices();
    }

    @Override
    protected void createVertices() {
        // A 128 x 32 grid over the -1..1 square, built again on each call.
        HalfEqrectPrimitive prim = new HalfEqrectPrimitive(mCenter, SQUARE_NUM_X, SQUARE_NUM_Y, mDepression, mEisMargin);
        mPolygonVertices = prim.getPolygonVertices();
        mUVVertices = prim.getUVVertices();
        mPrimitiveNum = prim.getPrimitiveNum();
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    /** A window of 2 / scale over the -1..1 square, centred at the view position. */
    void updateMatrices() {
        // h is the half window. Example: scale 2 shows +-0.5 around the view position.
        float h = 1.0f / mScale;
        if (isInverse()) {
            // Swapping left/right and bottom/top turns the picture a half turn.
            Matrix.orthoM(mProjectionMat, 0, mPosX + h, mPosX - h, mPosY + h, mPosY - h, -1.0f, 1.0f);
        } else {
            Matrix.orthoM(mProjectionMat, 0, mPosX - h, mPosX + h, mPosY - h, mPosY + h, -1.0f, 1.0f);
        }
        // All movement and zoom sit in the projection.
        Matrix.setIdentityM(mModelViewMat, 0);
    }

    @Override
    public void drawFrame() {
        updateMatrices();
        drawMesh(mPolygonVertices, mUVVertices, GLES20.GL_TRIANGLES, mPrimitiveNum);
    }

    @Override
    public void changeSize(int width, int height) {
        super.changeSize(width, height);
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void setViewPosition(float x, float y) {
        mPosX = x;
        mPosY = y;
    }

    @Override
    public void setScale(float scale) {
        // Zero is ignored, as it would divide by zero in updateMatrices and getLimitedPosition.
        if (scale != 0) {
            mScale = scale;
        }
    }

    /** The window stays on the square: +-(1 - 1 / scale) on both axes. */
    @Override
    public void getLimitedPosition(LimitPos x, LimitPos y) {
        // Example: scale 2 gives +-0.5. At scale 1 or below, free is 0 and the view stays centred.
        float free = Math.max(0.0f, 1.0f - 1.0f / mScale);
        if (x != null) {
            x.set(-free, free);
        }
        if (y != null) {
            y.set(-free, free);
        }
    }
}
