package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * Base of the OpenGL ES 2.0 expanders: the source texture, the default program (a textured mesh
 * under a projection, a model-view and the SurfaceTexture matrix), the view mode, the mounting
 * inversion, the EIS margin, the background colour and the level data.
 */
abstract class BaseExpanderGLES20 implements IExpander {
    static final String BASE_TAG = "BaseExpanderGLES20";

    private static final String VERTEX_SHADER =
            "uniform mat4 uProjectionMat;\n" +
            "uniform mat4 uModelViewMat;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uProjectionMat * uModelViewMat * aPosition;\n" +
            "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * createProgram fills %s with the sampler type that matches the texture target.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform %s sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    protected int mProgram;
    protected int mShaderType;
    protected int mTextureID;
    protected int maPositionHandle;
    protected int maTextureHandle;
    protected int muProjectionMatHandle;
    protected int muModelViewMatHandle;
    protected int muSTMatrixHandle;

    protected float[] mProjectionMat = new float[16];
    protected float[] mModelViewMat = new float[16];
    protected float[] mSTMatrix = new float[16];

    protected FloatBuffer mPolygonVertices;
    protected FloatBuffer mUVVertices;

    protected PointF mCenter;
    protected float mSrcAspect;
    /**
     * Degrees; used until setEisMargin gives another value.
     */
    protected float mDepression = 27.5f;
    protected float mEisMargin = 0.0f;
    protected int mViewMode = 0;
    protected boolean mRoundInverse = false;
    protected int mSurfaceWidth = 0;
    protected int mSurfaceHeight = 0;
    /**
     * Opaque black until setBGColor.
     */
    protected IExpander.ARGB mBGColor = new IExpander.ARGB(0, 0, 0, 1);

    protected float mLevelRoll = 0;
    protected float mLevelPitch = 0;
    protected IExpander.Axis[] mLevelAxis = null;

    BaseExpanderGLES20(int textureID, int shaderType) {
        this(textureID, shaderType, null, 1.0f);
    }

    /**
     * @param textureID the source texture
     * @param shaderType GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES
     * @param center fisheye centre in texture space (null: the middle)
     * @param srcAspect aspect of the source image
     */
    BaseExpanderGLES20(int textureID, int shaderType, PointF center, float srcAspect) {
        mTextureID = textureID;
        mShaderType = shaderType;
        mCenter = center;
        mSrcAspect = srcAspect;
        Matrix.setIdentityM(mProjectionMat, 0);
        Matrix.setIdentityM(mModelViewMat, 0);
        Matrix.setIdentityM(mSTMatrix, 0);
        // Runs during construction, so an override in a subclass sees its own fields before their
        // initializers have run.
        createProgram();
    }

    protected abstract void createVertices();

    /** Builds the default program for the texture target. */
    protected void createProgram() {
        String sampler = (mShaderType == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) ? "samplerExternalOES" : "sampler2D";
        SimpleProgram program = new SimpleProgram();
        // Locale.US keeps the format independent of the device locale. On a failed build mProgram
        // is 0 and every handle -1.
        mProgram = program.build(VERTEX_SHADER, String.format(java.util.Locale.US, FRAGMENT_SHADER, sampler));
        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTextureHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        muProjectionMatHandle = GLES20.glGetUniformLocation(mProgram, "uProjectionMat");
        muModelViewMatHandle = GLES20.glGetUniformLocation(mProgram, "uModelViewMat");
        muSTMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uSTMatrix");
        GlUtils.checkGlError(BASE_TAG, "createProgram");
    }

    /** Compiles a program through AoiShader's compile and link. */
    private static class SimpleProgram extends AoiShader {
        @Override
        public void createProgram(int shaderType) {
        }

        int build(String vertex, String fragment) {
            return createProgram(vertex, fragment);
        }
    }

    protected void glClearColor() {
        GLES20.glClearColor(mBGColor.r, mBGColor.g, mBGColor.b, mBGColor.a);
    }

    /** True when the camera looks down or is mounted upside down. */
    boolean isInverse() {
        // View mode 3 (lens down) and the mounting inversion both turn the picture over.
        return mViewMode == 3 || mRoundInverse;
    }

    /** True when the lens looks to the front or the back (view modes 0 and 2). */
    boolean isHorizontal() {
        return mViewMode == 0 || mViewMode == 2;
    }

    @Override
    public void changeSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public boolean drawFrame(int frameIndex) {
        // By default the frame index is ignored and the draw always reports success.
        drawFrame();
        return true;
    }

    @Override
    public void setViewPosition(float x, float y) {
    }

    @Override
    public void setScale(float scale) {
    }

    @Override
    public void setFrontModeAspect(float aspect) {
    }

    @Override
    public void setRotate(int rotate) {
    }

    @Override
    public void setViewMode(int mode) {
        mViewMode = mode;
    }

    public void setRoundInversed(boolean inversed) {
        mRoundInverse = inversed;
    }

    @Override
    public void getLimitedPosition(LimitPos x, LimitPos y) {
        if (x != null) {
            x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        }
        if (y != null) {
            y.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        }
    }

    @Override
    public void setLensCalib(float pitch, float yaw, float roll, float cx, float cy, float radius) {
        Log.i(BASE_TAG, "setLensCalib isn't supported");
    }

    public void setBGColor(IExpander.ARGB color) {
        // Null keeps the current colour.
        if (color != null) {
            mBGColor = color;
        }
    }

    /** Stores the depression angle and the EIS margin (degrees) and rebuilds the mesh. */
    public void setEisMargin(float depression, float margin) {
        mDepression = depression;
        mEisMargin = margin;
        // The mesh depends on both values, so every call rebuilds it.
        createVertices();
    }

    public float[] getSTMatrix() {
        return mSTMatrix;
    }

    /**
     * Keeps the horizon data: a roll and pitch (degrees) for the whole clip and per-frame angle
     * triples (degrees); the first non-null array is used.
     */
    public boolean setLevelData(float roll, float pitch, IExpander.Axis[] a, IExpander.Axis[] b, IExpander.Axis[] c) {
        mLevelRoll = roll;
        mLevelPitch = pitch;
        mLevelAxis = (a != null) ? a : ((b != null) ? b : c);
        return true;
    }

    /**
     * The levelling rotation for a frame: roll about z, then pitch about x, then the frame's own
     * x, y, z angles. False when per-frame data exist and the index is outside them.
     */
    protected boolean getRotateMatrix(int frameIndex, float[] out) {
        // rotateM multiplies on the right, so a vertex gets the frame's y angle first, then x,
        // then z, then the pitch and last the roll.
        Matrix.setIdentityM(out, 0);
        Matrix.rotateM(out, 0, mLevelRoll, 0, 0, 1);
        Matrix.rotateM(out, 0, mLevelPitch, 1, 0, 0);
        // Without per-frame data every index, -1 included, succeeds with roll and pitch only.
        if (mLevelAxis == null || mLevelAxis.length == 0) {
            return true;
        }
        // On false, out still holds roll and pitch; callers skip the frame.
        if (frameIndex < 0 || frameIndex >= mLevelAxis.length || mLevelAxis[frameIndex] == null) {
            return false;
        }
        IExpander.Axis axis = mLevelAxis[frameIndex];
        Matrix.rotateM(out, 0, axis.z, 0, 0, 1);
        Matrix.rotateM(out, 0, axis.x, 1, 0, 0);
        Matrix.rotateM(out, 0, axis.y, 0, 1, 0);
        return true;
    }

    /**
     * Clears with the background colour and draws a mesh with the default program and the current
     * matrices.
     */
    protected void drawMesh(FloatBuffer positions, FloatBuffer uvs, int primitive, int count) {
        glClearColor();
        // Every draw starts from the background colour.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);
        GlUtils.checkGlError(BASE_TAG, "glUseProgram");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mShaderType, mTextureID);
        // Culling is off so the mesh shows whichever way its triangles wind.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        // Strides: 3 floats (12 bytes) per position, 2 floats (8 bytes) per texture coordinate;
        // position(0) makes GL read from the start.
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, positions.position(0));
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, uvs.position(0));
        GLES20.glEnableVertexAttribArray(maTextureHandle);
        GLES20.glUniformMatrix4fv(muProjectionMatHandle, 1, false, mProjectionMat, 0);
        GLES20.glUniformMatrix4fv(muModelViewMatHandle, 1, false, mModelViewMat, 0);
        GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);
        GLES20.glDrawArrays(primitive, 0, count);
        GlUtils.checkGlError(BASE_TAG, "glDrawArrays");
    }

    /**
     * Sets linear filtering and edge clamping on every bind, for whatever texture is bound to
     * target.
     */
    protected void bindTexture(int target, int texture) {
        GLES20.glBindTexture(target, texture);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
