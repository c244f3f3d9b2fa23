package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Equirectangular source (2:1): drawn as sphere type 0 (the flat picture, panned by turning the
 * sphere), 1 (the inside of the sphere in perspective, 80 degrees / scale), 2 (little planet) or
 * 3 (inverted little planet). The level data of a frame turns the sphere level.
 */
class EqRectExpanderGLES20 extends BaseExpanderGLES20 {
    public static final String TAG = "EqRectExpanderGLES20";
    public static final String VERSION = "160311.0";

    /**
     * 128 columns of 2.8125 degrees longitude and 32 rows of 5.625 degrees latitude; 8256 strip
     * vertices in all.
     */
    protected static final int SQUARE_NUM_X = 128;
    protected static final int SQUARE_NUM_Y = 32;
    /** One triangle strip: two vertices per column edge and row, (128 + 1) * 32 * 2. */
    protected static final int SPHERE_VERTEX_NUM = (SQUARE_NUM_X + 1) * SQUARE_NUM_Y * 2;

    protected int mSphereType = 0;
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
    /** Off-screen framebuffer that a drawing for a file goes to (mForFile). */
    protected int mOSObjID = 0;
    protected boolean mForFile = false;
    protected float mAngleX = 0.0f;
    protected float mAngleY = 0.0f;
    protected float mScale = 1.0f;

    /** For subclasses, which build their own vertices and shaders. */
    EqRectExpanderGLES20(int textureID, int shaderType) {
        // A 2:1 source with no fisheye centre; the base constructor already builds the default
        // program here.
        super(textureID, shaderType, new PointF(0.0f, 0.0f), 2.0f);
        Matrix.setIdentityM(mIdentityMat, 0);
        Matrix.orthoM(mOrthProjMat, 0, -1.0f, 1.0f, -1.0f, 1.0f, 10.0f, -10.0f);
        Matrix.setIdentityM(mPrspctvProjMat, 0);
    }

    EqRectExpanderGLES20(int textureID, int shaderType, int sphereType, String effect) {
        this(textureID, shaderType);
        mSphereType = sphereType;
        mCurrentEffect = effect;
        // Built after the effect is stored, as both shaders read it; the two-argument constructor
        // leaves this to subclasses.
        createVertices();
    }

    @Override
    protected void createVertices() {
        createSphereVertices();
        createRectVertices();
        // New shader objects on each call, so every setEisMargin recompiles both programs.
        mSimpleShader = new SimpleShader();
        mSimpleShader.setCurrentEffect(mCurrentEffect);
        mSimpleShader.createProgram(mShaderType);
        mLPShader = new LittlePlanetShader();
        mLPShader.setCurrentEffect(mCurrentEffect);
        mLPShader.createProgram(mShaderType);
    }

    /**
     * The unit sphere as one strip from the north pole down, with u along the longitude and v
     * along the latitude; mirrored through the centre so that it is seen from inside.
     */
    static float[][] makeSphere() {
        float[] pos = new float[SPHERE_VERTEX_NUM * 3];
        float[] uv = new float[SPHERE_VERTEX_NUM * 2];
        int p = 0;
        int t = 0;
        // The seam column coincides with the first, so the triangles joining one row to the next
        // have zero area and all rows fit in one strip.
        for (int i = 0; i < SQUARE_NUM_Y; i++) {
            for (int j = 0; j <= SQUARE_NUM_X; j++) {
                // j runs to 128 inclusive: the seam column repeats the j = 0 position with u = 1,
                // so the texture does not wrap back.
                double lng = -Math.toRadians(360.0 * j / SQUARE_NUM_X);
                for (int k = 0; k < 2; k++) {
                    // From +90 degrees at i = 0 to -90 at i = 32; k gives the upper and lower edge
                    // of row i.
                    double lat = Math.toRadians(90.0 - 180.0 * (i + k) / SQUARE_NUM_Y);
                    pos[p++] = (float) -(Math.cos(lat) * Math.cos(lng));
                    pos[p++] = (float) -Math.sin(lat);
                    pos[p++] = (float) (Math.cos(lat) * Math.sin(lng));
                    uv[t++] = (float) j / SQUARE_NUM_X;
                    uv[t++] = (float) (i + k) / SQUARE_NUM_Y;
                }
            }
        }
        return new float[][] {pos, uv};
    }

    /** The -1..1 square as a strip of four vertices. */
    static float[][] makeRect() {
        // Each texture coordinate is ((x + 1) / 2, (y + 1) / 2) of its corner.
        return new float[][] {
                {1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f},
                {1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f}};
    }

    static FloatBuffer toBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    protected void createSphereVertices() {
        float[][] sphere = makeSphere();
        mSpherePolyVtx = toBuffer(sphere[0]);
        mSphereUVVtx = toBuffer(sphere[1]);
    }

    protected void createRectVertices() {
        float[][] rect = makeRect();
        mRectPolyVtx = toBuffer(rect[0]);
        mRectUVVtx = toBuffer(rect[1]);
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    @Override
    public synchronized void changeSize(int width, int height) {
        super.changeSize(width, height);
        updateProjection();
    }

    @Override
    public synchronized void setScale(float scale) {
        // 0 is ignored because the field of view is 80 / scale.
        if (scale != 0) {
            mScale = scale;
            updateProjection();
        }
    }

    /**
     * Perspective of 80 / scale degrees for the sphere; for the planets the plane is scaled by
     * the zoom and the surface aspect.
     */
    protected void updateProjection() {
        // Aspect 1 before the first size. E.g. scale 2 gives a 40 degree field of view.
        float aspect = (mSurfaceHeight == 0) ? 1.0f : (float) mSurfaceWidth / mSurfaceHeight;
        Matrix.perspectiveM(mPrspctvProjMat, 0, 80.0f / mScale, aspect, 0.1f, 10.0f);
    }

    /** Scale of the little planet plane: the horizon at 1 / 2 of the shorter side at zoom 1. */
    float[] getPlanetProjection() {
        // E.g. 1920 x 1080 at scale 1: aspect about 1.78, so x is scaled by about 0.28 and y by
        // 0.5.
        float aspect = (mSurfaceHeight == 0) ? 1.0f : (float) mSurfaceWidth / mSurfaceHeight;
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        float s = 0.5f * mScale;
        if (aspect > 1.0f) {
            Matrix.scaleM(m, 0, s / aspect, s, 1.0f);
        } else {
            Matrix.scaleM(m, 0, s, s * aspect, 1.0f);
        }
        return m;
    }

    @Override
    public void setViewPosition(float x, float y) {
        mAngleX = x;
        mAngleY = y;
    }

    /** The camera turn: the mounting flip, then pitch (y) about x and yaw (x) about y. */
    float[] getCameraMatrix() {
        float[] camera = mIdentityMat.clone();
        if (isInverse()) {
            // An upside-down mount turns the view 180 degrees about z before the pitch and yaw.
            Matrix.rotateM(camera, 0, 180.0f, 0.0f, 0.0f, 1.0f);
        }
        Matrix.rotateM(camera, 0, -mAngleY, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(camera, 0, mAngleX, 0.0f, 1.0f, 0.0f);
        return camera;
    }

    /** Flat type: turns the sphere the picture is sampled from, then levels it. */
    float[] getFlatRotation(float[] level) {
        float[] rotate = new float[16];
        Matrix.setIdentityM(rotate, 0);
        Matrix.rotateM(rotate, 0, mAngleX, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(rotate, 0, mAngleY, 1.0f, 0.0f, 0.0f);
        if (level != null) {
            // Clones, because android.opengl.Matrix.multiplyMM is undefined when the result
            // overlaps an input.
            Matrix.multiplyMM(rotate, 0, level.clone(), 0, rotate.clone(), 0);
        }
        return rotate;
    }

    @Override
    public boolean drawFrame(int frameIndex) {
        float[] rotate = new float[16];
        // Nothing is drawn for a frame outside the per-frame data.
        if (!getRotateMatrix(frameIndex, rotate)) {
            return false;
        }
        render(rotate);
        return true;
    }

    @Override
    public void drawFrame() {
        render(null);
    }

    protected void render(float[] rotate) {
        if (mSimpleShader == null || mLPShader == null) {
            return;
        }
        switch (mSphereType) {
            case 0:
                renderMesh(mSimpleShader, mOrthProjMat, mIdentityMat, getFlatRotation(rotate),
                        mRectPolyVtx, mRectUVVtx, 4);
                break;
            case 1:
                renderMesh(mSimpleShader, mPrspctvProjMat, getCameraMatrix(), rotate,
                        mSpherePolyVtx, mSphereUVVtx, SPHERE_VERTEX_NUM);
                break;
            case 2:
            case 3:
                mLPShader.setType(mSphereType == 2);
                renderMesh(mLPShader, getPlanetProjection(), getCameraMatrix(), rotate,
                        mSpherePolyVtx, mSphereUVVtx, SPHERE_VERTEX_NUM);
                break;
            default:
                break;
        }
        // Blocks until the GPU has finished, so a read that follows sees the frame.
        GLES20.glFinish();
    }

    private void renderMesh(AoiShader shader, float[] proj, float[] camera, float[] rotate,
                            FloatBuffer pos, FloatBuffer uv, int count) {
        int program = shader.getProgram();
        GLES20.glUseProgram(program);
        GlUtils.checkGlError(TAG, "glUseProgram");
        // -1 when the shader has no uForFile, and glUniform1f ignores location -1. A value of 1
        // marks a draw for a file.
        int forFile = GLES20.glGetUniformLocation(program, "uForFile");
        // The framebuffer is chosen on every draw: the off-screen one for a file, else the
        // default.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mForFile ? mOSObjID : 0);
        GLES20.glUniform1f(forFile, mForFile ? 1.0f : 0.0f);
        // Uses the stored surface size, which drawFrame(w, h, mode) sets to the bitmap size first.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        glClearColor();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnableVertexAttribArray(shader.getPosition());
        GLES20.glVertexAttribPointer(shader.getPosition(), 3, GLES20.GL_FLOAT, false, 3 * 4, pos.position(0));
        GLES20.glEnableVertexAttribArray(shader.getTexture());
        GLES20.glVertexAttribPointer(shader.getTexture(), 2, GLES20.GL_FLOAT, false, 2 * 4, uv.position(0));
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        bindTexture(mShaderType, mTextureID);
        shader.setShaderHandles(proj, camera, mSTMatrix);
        // Any shader that is not a SimpleShader must be the LittlePlanetShader.
        if (shader instanceof SimpleShader) {
            ((SimpleShader) shader).setRotateMat(rotate);
        } else {
            ((LittlePlanetShader) shader).setRotateMat(rotate);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, count);
        GlUtils.checkGlError(TAG, "glDrawArrays");
    }

    /** Free yaw; pitch within +-90 degrees for the sphere, free for the flat and planet types. */
    @Override
    public void getLimitedPosition(LimitPos x, LimitPos y) {
        if (x != null) {
            x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        }
        if (y != null) {
            // The sphere's pitch stops at the poles.
            if (mSphereType == 1) {
                y.set(-90.0f, 90.0f);
            } else {
                y.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
            }
        }
    }
}
