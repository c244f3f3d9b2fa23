package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Front view: the picture as it is, fitted into the surface at its aspect, turned in quarter
 * turns, zoomed by the scale and moved by the view position (in surface halves) within the
 * zoomed picture.
 */
class FrontExpanderGLES20 extends BaseExpanderGLES20 {
    public static final String TAG = "FrontExpanderGLES20";
    public static final String VERSION = "160311.0";

    protected float mPosX = 0.0f;
    protected float mPosY = 0.0f;
    protected float mScale = 1.0f;
    protected float mDstAspect = 1.0f;
    protected float mPicAspect;
    protected int mRotate = 0;

    FrontExpanderGLES20(int textureID, int shaderType, PointF center, float aspect) {
        super(textureID, shaderType, center, aspect);
        mPicAspect = aspect;
        createVertices();
    }

    /** A unit quad as a triangle strip; the texture is turned by mRotate quarter turns. */
    @Override
    protected void createVertices() {
        float[] poly = {-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0};
        // Texture corners for bottom-left, bottom-right, top-left, top-right, v pointing down.
        float[][] corners = {{0, 1}, {1, 1}, {0, 0}, {1, 0}};
        // A quarter turn moves each screen corner onto the texture corner of its neighbour.
        int[] next = {2, 0, 3, 1};
        float[] uv = new float[8];
        for (int i = 0; i < 4; i++) {
            int c = i;
            // & 3 keeps any value to 0..3 quarter turns; -1 becomes 3, the same turn backwards.
            for (int r = 0; r < (mRotate & 3); r++) {
                c = next[c];
            }
            uv[i * 2] = corners[c][0];
            uv[i * 2 + 1] = corners[c][1];
        }
        // GL reads vertex data from native-order direct buffers; a float takes 4 bytes.
        mPolygonVertices = ByteBuffer.allocateDirect(poly.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPolygonVertices.put(poly).position(0);
        mUVVertices = ByteBuffer.allocateDirect(uv.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mUVVertices.put(uv).position(0);
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    /** Half size of the picture in surface halves at scale 1: {width, height}. */
    float[] getFitSize() {
        // Odd quarter turns swap the picture's width and height. Example: aspect 16/9 on a square
        // surface gives {1, 0.5625}.
        float aspect = ((mRotate & 1) == 1) ? 1.0f / mPicAspect : mPicAspect;
        if (aspect > mDstAspect) {
            return new float[] {1.0f, mDstAspect / aspect};
        }
        return new float[] {aspect / mDstAspect, 1.0f};
    }

    void updateMatrices() {
        float[] fit = getFitSize();
        Matrix.setIdentityM(mProjectionMat, 0);
        Matrix.setIdentityM(mModelViewMat, 0);
        // Translating before scaling leaves the view position in surface halves, unaffected by
        // zoom. y is negated to point up in GL.
        Matrix.translateM(mModelViewMat, 0, mPosX, -mPosY, 0);
        Matrix.scaleM(mModelViewMat, 0, fit[0] * mScale, fit[1] * mScale, 1);
    }

    @Override
    public void drawFrame() {
        updateMatrices();
        drawMesh(mPolygonVertices, mUVVertices, GLES20.GL_TRIANGLE_STRIP, 4);
    }

    @Override
    public void changeSize(int width, int height) {
        super.changeSize(width, height);
        GLES20.glViewport(0, 0, width, height);
        // A height of 0 makes this aspect infinite or NaN.
        mDstAspect = (float) width / height;
    }

    @Override
    public void setViewPosition(float x, float y) {
        mPosX = x;
        mPosY = y;
    }

    @Override
    public void setScale(float scale) {
        // Zero is ignored; negative scales are kept and mirror the quad.
        if (scale != 0) {
            mScale = scale;
        }
    }

    @Override
    public void setFrontModeAspect(float aspect) {
        // Non-positive aspects are ignored. getFitSize reads the aspect each frame, so no rebuild
        // is needed.
        if (aspect > 0) {
            mPicAspect = aspect;
        }
    }

    @Override
    public void setRotate(int rotate) {
        // The UV buffer is only rebuilt when the turn changes.
        if (mRotate != rotate) {
            mRotate = rotate;
            createVertices();
        }
    }

    /** The picture may move until its edge meets the surface edge; no move while it fits. */
    @Override
    public void getLimitedPosition(LimitPos x, LimitPos y) {
        float[] fit = getFitSize();
        if (x != null) {
            // Example: fit width 1 at scale 2 leaves 1 surface half of travel each way.
            float free = Math.max(0.0f, fit[0] * mScale - 1.0f);
            x.set(-free, free);
        }
        if (y != null) {
            float free = Math.max(0.0f, fit[1] * mScale - 1.0f);
            y.set(-free, free);
        }
    }
}
