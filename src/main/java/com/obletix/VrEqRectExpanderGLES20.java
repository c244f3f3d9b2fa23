/*
 * Holds the sphere and rectangle meshes, the two shaders and the matrices that head-mounted
 * equirectangular expanders draw with; the meshes come from EqRectExpanderGLES20 and are filled
 * only when a subclass calls createSphereVertices or createRectVertices. The perspective
 * projection depends on both the surface aspect and mScale, so changeSize and setScale both
 * rebuild it.
 */
package com.obletix;

import android.graphics.PointF;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * Head-mounted counterpart of EqRectExpanderGLES20: the sphere and rectangle meshes, the shaders
 * and the projections of an equirectangular source, for expanders that draw each eye.
 */
abstract class VrEqRectExpanderGLES20 extends VRBaseExpanderGLES20 {
    protected String mCurrentEffect = null;
    protected float[] mIdentityMat = new float[16];
    protected float[] mOrthProjMat = new float[16];
    protected float[] mPrspctvProjMat = new float[16];
    protected SimpleShader mSimpleShader = null;
    protected LittlePlanetShader mLPShader = null;
    protected FloatBuffer mRectPolyVtx = null;
    protected FloatBuffer mRectUVVtx = null;
    protected FloatBuffer mSpherePolyVtx = null;
    protected FloatBuffer mSphereUVVtx = null;
    protected int mOSObjID = 0;
    protected boolean mForFile = false;
    protected float mAngleX = 0.0f;
    protected float mAngleY = 0.0f;
    protected float mScale = 1.0f;

    VrEqRectExpanderGLES20(int textureID, int shaderType, PointF center, float aspect) {
        super(textureID, shaderType, center, aspect);
        Matrix.setIdentityM(mIdentityMat, 0);
        // The near and far values are given as 10 and -10, in that order, as they stand.
        Matrix.orthoM(mOrthProjMat, 0, -1.0f, 1.0f, -1.0f, 1.0f, 10.0f, -10.0f);
        // Stays the identity until the first changeSize sets a real perspective.
        Matrix.setIdentityM(mPrspctvProjMat, 0);
    }

    protected void createSphereVertices() {
        // Index 0 holds the vertex positions and index 1 the texture coordinates; both go into
        // buffers for drawing.
        float[][] sphere = EqRectExpanderGLES20.makeSphere();
        mSpherePolyVtx = EqRectExpanderGLES20.toBuffer(sphere[0]);
        mSphereUVVtx = EqRectExpanderGLES20.toBuffer(sphere[1]);
    }

    protected void createRectVertices() {
        float[][] rect = EqRectExpanderGLES20.makeRect();
        mRectPolyVtx = EqRectExpanderGLES20.toBuffer(rect[0]);
        mRectUVVtx = EqRectExpanderGLES20.toBuffer(rect[1]);
    }

    @Override
    public synchronized void changeSize(int width, int height) {
        super.changeSize(width, height);
        // A zero height would divide by zero, so the aspect falls back to 1.
        float aspect = (height == 0) ? 1.0f : (float) width / height;
        // The field of view narrows as the scale grows: scale 1 gives 80 degrees and scale 2 gives
        // 40.
        Matrix.perspectiveM(mPrspctvProjMat, 0, 80.0f / mScale, aspect, 0.1f, 10.0f);
    }

    @Override
    public synchronized void setScale(float scale) {
        // A zero scale is ignored, as it would divide by zero in changeSize.
        if (scale != 0) {
            mScale = scale;
            // Rebuilds the projection with the new field of view at the current surface size; the
            // lock is reentrant, so calling the synchronized changeSize from here does not block.
            changeSize(mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void setViewPosition(float x, float y) {
        mAngleX = x;
        mAngleY = y;
    }
}
