package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

/**
 * Panorama view: the whole 360 degree strip, unwrapped from the fisheye, across the width of the
 * surface. The strip is built twice side by side (x from -1 to 3, 2 units per turn), so the view
 * position x runs over one turn, 0..2, and wraps. y moves the window up and down the strip once it
 * is zoomed in.
 */
class PanoramaExpanderGLES20 extends BaseExpanderGLES20 {
    public static final String TAG = "PanoramaExpanderGLES20";
    public static final String VERSION = "160311.0";

    /** Width of one turn of the strip. */
    protected static final float TURN_WIDTH = 2.0f;

    protected float mPosX = 0.0f;
    protected float mPosY = 0.0f;
    protected float mScale = 1.0f;
    protected float mDstAspect = 1.0f;
    protected float mStripHeight = 0.0f;
    protected int mPrimitiveNum = 0;

    PanoramaExpanderGLES20(int textureID, int shaderType, PointF center, float aspect) {
        super(textureID, shaderType, center, aspect);
        createVertices();
    }

    @Override
    protected void createVertices() {
        PanoramaPrimitive prim = new PanoramaPrimitive(mCenter, mSrcAspect, mDepression, mEisMargin);
        mPolygonVertices = prim.getPolygonVertices();
        mUVVertices = prim.getUVVertices();
        mPrimitiveNum = prim.getPrimitiveNum();
        // The strip height is shortened by the margin's share of the 90 + mDepression degree
        // range. For example, a margin of 9 with a depression of 0 keeps 0.9 of the polygon
        // height.
        mStripHeight = prim.getPolygonHeight() * (1.0f - mEisMargin / (mDepression + 90.0f));
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    /** Half width of the visible window in mesh units. */
    protected float getHalfWidth() {
        // At scale 1 the half width is 1, so the window spans 2 units, which is exactly one turn.
        return 1.0f / mScale;
    }

    /** Half height of the visible window in mesh units. */
    protected float getHalfHeight() {
        // The height follows the surface aspect so the picture is not stretched. For example, an
        // aspect of 2 at scale 1 gives a half height of 0.5.
        return getHalfWidth() / mDstAspect;
    }

    /** Fills the orthographic projection for the current window. */
    void updateMatrices() {
        float hw = getHalfWidth();
        float hh = getHalfHeight();
        float cx = mPosX;
        // The window centre sits at the middle of a strip whose lower edge is at y = -1, shifted
        // by mPosY.
        float cy = -1.0f + mStripHeight / 2.0f + mPosY;
        if (isInverse()) {
            // Swapping left with right and bottom with top mirrors both axes, which turns the
            // image by 180 degrees.
            Matrix.orthoM(mProjectionMat, 0, cx + hw, cx - hw, cy + hh, cy - hh, -1.0f, 1.0f);
        } else {
            Matrix.orthoM(mProjectionMat, 0, cx - hw, cx + hw, cy - hh, cy + hh, -1.0f, 1.0f);
        }
        // All panning and zooming live in the projection, so the model-view stays identity.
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
        mDstAspect = (float) width / height;
    }

    @Override
    public void setViewPosition(float x, float y) {
        mPosX = x;
        mPosY = y;
    }

    @Override
    public void setScale(float scale) {
        // A scale of 0 is ignored because it would make the window infinitely large.
        if (scale != 0) {
            mScale = scale;
        }
    }

    /** x: one turn, 0..2 (the view wraps it); y: as far as the window stays on the strip. */
    @Override
    public void getLimitedPosition(LimitPos x, LimitPos y) {
        if (x != null) {
            x.set(0.0f, TURN_WIDTH);
        }
        if (y != null) {
            // This is how far the window centre may leave the strip's middle. It is 0 once the
            // window is as tall as the strip. For example, a strip 1.2 high with a half height of
            // 0.3 may move by +-0.3.
            float free = Math.max(0.0f, mStripHeight / 2.0f - getHalfHeight());
            y.set(-free, free);
        }
    }
}
