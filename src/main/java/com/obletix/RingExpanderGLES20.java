package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

/**
 * Ring view: the fisheye unwrapped onto the wall of a cylinder that is seen from outside, from a
 * distance of 1 / scale and turned by the view position (x: degrees about the axis, y: degrees of
 * elevation).
 */
class RingExpanderGLES20 extends BaseExpanderGLES20 {
    public static final String TAG = "RingExpanderGLES20";
    public static final String VERSION = "160311.0";

    protected static final float MAX_ELEVATION = 80.0f;

    protected float mAngleX = 0.0f;
    protected float mAngleY = 0.0f;
    /**
     * With the eye at a distance of 1 / scale, this default puts it about 2.78 units from the
     * ring's centre.
     */
    protected float mScale = 0.36f;
    protected float mDstAspect = 1.0f;
    protected int mPrimitiveNum = 0;

    RingExpanderGLES20(int textureID, int shaderType, PointF center, float aspect) {
        super(textureID, shaderType, center, aspect);
        createVertices();
    }

    @Override
    protected void createVertices() {
        RingPrimitive prim = new RingPrimitive(mCenter, mSrcAspect, mDepression, mEisMargin);
        mPolygonVertices = prim.getPolygonVertices();
        mUVVertices = prim.getUVVertices();
        mPrimitiveNum = prim.getPrimitiveNum();
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    /** Fills the projection and model-view matrices for the current position and scale. */
    void updateMatrices() {
        // Scales below 0.01 would put the eye more than 100 units away, past the far plane.
        Matrix.perspectiveM(mProjectionMat, 0, 45.0f, mDstAspect, 0.01f, 100.0f);
        // The eye sits on +z at a distance of 1 / scale, looks at the origin, and has y up.
        Matrix.setLookAtM(mModelViewMat, 0, 0, 0, 1.0f / mScale, 0, 0, 0, 0, 1, 0);
        // rotateM multiplies on the right, so the vertices get these turns in reverse order: first
        // the turn about the axis, then the elevation tilt about x in view space.
        Matrix.rotateM(mModelViewMat, 0, mAngleY, 1, 0, 0);
        Matrix.rotateM(mModelViewMat, 0, mAngleX, 0, 1, 0);
        if (isInverse()) {
            // This is multiplied last, so it reaches the vertices first: the mesh is turned 180
            // degrees about its own z before the other turns.
            Matrix.rotateM(mModelViewMat, 0, 180, 0, 0, 1);
        }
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
        mAngleX = x;
        mAngleY = y;
    }

    @Override
    public void setScale(float scale) {
        if (scale != 0) {
            // A scale of 0 is ignored because it would put the eye infinitely far away.
            mScale = scale;
        }
    }

    /** Free turn about the axis; elevation within +-80 degrees. */
    @Override
    public void getLimitedPosition(LimitPos x, LimitPos y) {
        if (x != null) {
            // The turn about the axis is not limited; the caller may keep adding degrees.
            x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        }
        if (y != null) {
            y.set(-MAX_ELEVATION, MAX_ELEVATION);
        }
    }
}
