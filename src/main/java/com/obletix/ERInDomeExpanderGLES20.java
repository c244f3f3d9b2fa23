package com.obletix;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ERInDomeExpander Class
 * generates the inner wrapper and draw the movie inside of the vertices.
 */
public class ERInDomeExpanderGLES20 extends BaseExpanderGLES20 {
    public static final String TAG = "ERInDomeExpanderGLES20"; //$NON-NLS-1$
    public static final String VERSION = "160428." + "0"; //$NON-NLS-1$ $NON-NLS-2$

    private final float VIEW_RANGE = 360f;

    private float mAngleX;
    private float mAngleY;

    private final int mVertNum_X = 128;
    private final int mVertNum_Y = 32;
    /**
     * Each of the 32 latitude bands holds two vertices per column, and there are 129 columns. That
     * gives (128 + 1) * 32 * 2 = 8256 vertices.
     */
    private final int mVertNum = (mVertNum_X + 1) * mVertNum_Y * 2;
    /**
     * All bands are drawn as one triangle strip, so this count is the full vertex count.
     */
    private final int mDrawPolyNum = (mVertNum_X + 1) * mVertNum_Y * 2;

    private float mDstAspect = 1f;
    private float mScale = 1f;

    /**
     * Initialize the model data.
     */
    ERInDomeExpanderGLES20(int width, int height) {
        super(width, height);
        createVertices();
    }

    protected float sin(float sita) {
        double x = sita;
        x = Math.toRadians(x); //delta[rad]
        x = Math.sin(x);
        return (float) x;
    }

    protected float cos(float fName) {
        double x = fName;
        x = Math.toRadians(x); //delta[rad]
        x = Math.cos(x);
        return (float) x;
    }


    /**
     * Generates vertex.
     * This method called only once when the expander was created.
     */
    @Override
    protected void createVertices() {
        float[] vertices = new float[mVertNum * 3];
        float[] uv = new float[mVertNum * 3];
        int p, u;
        p = u = 0;
        float hori;
        float verti = 90f;
        // Each column spans 360 / 128 = 2.8125 degrees and each band spans 180 / 32 = 5.625
        // degrees.
        float div = VIEW_RANGE / mVertNum_X;
        float vDiv = 180f / mVertNum_Y;
        // Latitude runs from +90 down to -90. Each band pairs the upper ring (vert1/vert2) with
        // the lower ring (vert3/vert4).
        for (int y = 0; y < mVertNum_Y; y++) {
            // vertical division is calculated in each loop.
            float vert1 = sin(verti);
            float vert2 = cos(verti);
            verti -= vDiv;
            float vert3 = sin(verti);
            float vert4 = cos(verti);
            hori = 0;
            // The loop is inclusive, so the last column at 360 degrees repeats the position of
            // column 0 but with u = 1. This closes the seam without wrapping the texture.
            for (int x = 0; x <= mVertNum_X; x++) {
                // vertex
                vertices[p++] = -cos(hori) * vert2;
                vertices[p++] = -vert1;
                vertices[p++] = -sin(hori) * vert2;
                // texture coordinates
                uv[u++] = (float) x / (float) mVertNum_X;
                uv[u++] = (float) y / (float) mVertNum_Y;
                vertices[p++] = -cos(hori) * vert4;
                vertices[p++] = -vert3;
                vertices[p++] = -sin(hori) * vert4;
                uv[u++] = (float) x / (float) mVertNum_X;
                uv[u++] = (float) (y + 1) / (float) mVertNum_Y;
                // to the next hori
                hori += div;
            }
        }

        // Each float takes 4 bytes. Native byte order is needed because GL reads this direct
        // buffer as raw memory.
        mPolygonVertices = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) mPolygonVertices.put(vertices)).position(0);

        mUVVertices = ByteBuffer.allocateDirect(uv.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mUVVertices.put(uv)).position(0);
    }

    /*
     * Draw a frame
     */
    @Override
    public void drawFrame() {
        // Clear the background
        glClearColor();
        // mask for clearing
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Set outside of the valid texture coordinate range [0, 1]
        // to clamp to edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // Installs a program object as part of current rendering state
        GLES20.glUseProgram(mProgram);
        GlUtils.checkGlError(TAG, "glUseProgram");

        // Set texture as the GL_TEXTURE0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Bind the texture to this unit.
        GLES20.glBindTexture(mShaderType, mTextureID);

        ((Buffer) mPolygonVertices).position(0);
        // The stride of 12 bytes equals 3 floats per position.
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false,
                12, mPolygonVertices);
        // Enable a handle to the triangle vertices
        GlUtils.checkGlError(TAG, "glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GlUtils.checkGlError(TAG, "glEnableVertexAttribArray");

        ((Buffer) mUVVertices).position(0);
        // The stride of 8 bytes equals 2 floats per texture coordinate, matching the two values
        // written per vertex.
        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false, 8,
                mUVVertices);
        // Enable a handle to the UV vertices
        GlUtils.checkGlError(TAG, "glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(maTextureHandle);
        GlUtils.checkGlError(TAG, "glEnableVertexAttribArray");

        // disable cull face
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        Matrix.setIdentityM(mProjectionMat, 0);

        // The camera sits at the centre of a radius-1 sphere. The far plane of 1 keeps the whole
        // surface inside the frustum, and the field of view is 65 degrees.
        Matrix.perspectiveM(mProjectionMat, 0,
                65.f, mDstAspect, 0.1f, 1f);

        Matrix.setIdentityM(mModelViewMat, 0);
        // Only x and y are scaled, so the scale acts as a zoom without moving the surface off the
        // depth range.
        Matrix.scaleM(mModelViewMat, 0, mScale, mScale, 1.f);
        // The matrix becomes scale * rotX * rotY. Vertices are therefore turned by mAngleX around
        // the y axis first, then by mAngleY around the x axis.
        Matrix.rotateM(mModelViewMat, 0, mAngleY, 1.f, 0f, 0f);
        Matrix.rotateM(mModelViewMat, 0, mAngleX, 0f, 1f, 0f);
        GLES20.glUniformMatrix4fv(muProjectionMatHandle, 1, false, mProjectionMat, 0);
        GlUtils.checkGlError(TAG, "muProjectionMatHandle");

        GLES20.glUniformMatrix4fv(muModelViewMatHandle, 1, false, mModelViewMat, 0);
        GlUtils.checkGlError(TAG, "muModelViewMatHandle");

        GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);
        GlUtils.checkGlError(TAG, "muSTMatrixHandle");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mDrawPolyNum);
        GlUtils.checkGlError(TAG, "glDrawArrays");

        // This blocks until GL has finished the draw before returning.
        GLES20.glFinish();
    }

    /**
     * @param width  surface width
     * @param height surface height
     */
    @Override
    public void changeSize(int width, int height) {
        super.changeSize(width, height);
        // Sets the current view port
        GLES20.glViewport(0, 0, width, height);
        // The height must be nonzero. Otherwise the aspect becomes infinite or NaN and the
        // projection matrix is unusable.
        mDstAspect = ((float) width) / ((float) height);
    }

    /**
     * sets scale
     *
     * @param scale.
     */
    @Override
    public void setScale(float scale) {
        mScale = scale;
    }

    /**
     * sets position
     *
     * @param angleX  rotation angle around the y axis
     * @param angleY  rotation angle around the x axis
     */
    @Override
    public void setViewPosition(float angleX, float angleY) {
        mAngleX = angleX;
        mAngleY = angleY;
    }

    /**
     * @param angle
     */
    @Override
    public void setRotate(int angle) {
        Log.i(TAG, "setRotate isn't supported for ERInDome");
    }

    /**
     * @param fasp the front mode aspect.
     */
    @Override
    public void setFrontModeAspect(float fasp) {
        Log.i(TAG, "setFrontModeAspect isn't supported for ERInDome");
    }

    /**
     * Gets expanders limited position.
     *
     * @param limX
     * @param limY
     */
    @Override
    public void getLimitedPosition(IAofExpander.LimitPos limX, IAofExpander.LimitPos limY) {
        // there isn't valid limitation when using ERInDomeExpander.
        if (limX != null)
            limX.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        if (limY != null)
            limY.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION); //$NON-NLS-1$
    }
}
