/*
 * Stitches two fisheye lens images into one panoramic texture and then draws that texture on a
 * sphere for display. For each lens it builds a triangle-strip mesh of 32 rows by 129 vertex
 * columns. Each vertex carries a screen position, a fisheye texture coordinate and an angle in
 * degrees. The mesh is rebuilt whenever the view mode or calibration changes, and in the
 * horizontal layout lens 1 directions are first turned by the calibration pitch, yaw and roll.
 * Each frame, renderToTextures draws each lens through mEqRectShader into its own framebuffer
 * texture, and renderToBuffer alpha-blends both into the mOSObjID2 texture. renderToSurface then
 * maps that texture on the sphere mesh, drawing to the window, or to mOSObjID when mForFile is
 * set. drawFrame relies on changeSize having created the framebuffers, and the GLES20 calls here
 * need a current GL context on the calling thread.
 */
package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class AoDualGlobalInDomeMode extends VrEqRectExpanderGLES20 {
    public static final String VERSION = "160311.0";
    private static final String TAG = "AoDualGlobalInDomeMode";

    /**
     * Number of lenses; it sizes every per-lens array and loop below, and lens index 1 is the one
     * calcPos turns by the calibration angles.
     */
    protected static final int SRC_NUM = 2;
    /**
     * Each UV vertex holds u, v and an angle in degrees, so the interleaved stride is 3 floats or
     * 12 bytes; renderToTexAttrPtr reads the angle at float offset 2.
     */
    protected static final int UVA_DIMENSION_NUM = 3;
    protected static final int UVA_VERTICES_STRIDE = UVA_DIMENSION_NUM * 4;
    /**
     * Texture-space centre of the fisheye circle in the vertical mesh; a radius of 0.5 * rs around
     * it reaches the texture edge when rs is 1.
     */
    protected static final float UV_CENTER = 0.5f;

    /**
     * Reusable output holder for calcPos: u and v lie around the circle centre with radius r, and
     * angle is degrees off the lens axis.
     */
    private class CalcPosParam {
        float u;
        float v;
        float angle;

        CalcPosParam() {
            u = 0;
            v = 0;
            angle = 0;
        }
    }

    /**
     * Calibration values: pitch, yaw and roll are radians and only rotate lens 1 directions in
     * calcPos, while cx, cy and radius go to mEqRectShader every frame in renderToTextures.
     */
    protected class LensCalib {
        float pitch;
        float yaw;
        float roll;
        float cx;
        float cy;
        float radius;

        /**
         * Defaults mean no rotation, zero centre offset and unit radius.
         */
        LensCalib() {
            pitch = (float) Math.toRadians(0.0);
            yaw = pitch;
            roll = pitch;
            cx = 0;
            cy = 0;
            radius = 1.0f;
        }
    }

    /**
     * Chooses the compensation table and shader variant in createVertices; it holds -1 until the
     * constructor stores its argument.
     */
    protected int mLensType = -1;
    /**
     * Supplies the half field of view in degrees, the stitch angles and the radius correction per
     * lens index; null until createVertices runs, and every mesh builder dereferences it.
     */
    protected ILensCompensation mLensCompensation = null;

    /**
     * One direct float buffer per lens, filled by createVBO: 3 position floats per vertex, plus
     * interleaved u, v, angle, for 8256 vertices each.
     */
    protected FloatBuffer[] mPolyVtx = new FloatBuffer[SRC_NUM]; // polygons
    protected FloatBuffer[] mUVVtx = new FloatBuffer[SRC_NUM]; // uva

    protected EqRectShader mEqRectShader = null;
    protected SimpleShader mDGSimpleShader = null;

    /**
     * Per-lens offscreen targets: renderToTextures draws lens i into framebuffer mFBObjIDs[i],
     * whose colour attachment mFBTexIDs[i] renderToBuffer later samples.
     */
    protected int[] mFBObjIDs = new int[SRC_NUM];
    protected int[] mFBTexIDs = new int[SRC_NUM];
    protected int[] mFBDepthIDs = new int[SRC_NUM];
    /**
     * Fixed size of all offscreen targets when useFBO is true, the same 2:1 ratio as the
     * horizontal mesh's 360 by 180 degree span.
     */
    protected final int mWidthFBO = 2048;
    protected final int mHeightFBO = 1024;
    /**
     * Chooses between the fixed 2048x1024 targets and targets sized to the surface; changeSize and
     * each offscreen pass read it to pick sizes and viewports.
     */
    private boolean useFBO = true;

    LensCalib mLensCalib = new LensCalib();

    /**
     * Composite target: framebuffer, colour texture and 16-bit depth buffer holding both lenses
     * blended; 0 means not yet created, which changeSize tests.
     */
    protected int mOSObjID2 = 0;
    protected int mOSTexID2 = 0;
    protected int mOSDepthID2 = 0;
    /**
     * Viewport x, y, width, height for the sphere pass, copied in by setNewViewPort; all zeros
     * until then.
     */
    int[] tmpViewPortInfo = new int[4];

    public AoDualGlobalInDomeMode(int lensType, int width, int height) {
        super(width, height, new PointF(0, 0), 2.0f);
        // Stored before createVertices runs, because its switch reads this value.
        mLensType = lensType;

        Matrix.setIdentityM(mIdentityMat, 0);
        Matrix.setIdentityM(mOrthProjMat, 0);
        // Orthographic projection over -1..1 in x and y for the offscreen passes; the lens meshes
        // span exactly that range, so they fill each target.
        Matrix.orthoM(mOrthProjMat, 0, -1f, 1f, -1f, 1f, 10, -10f);
        Matrix.setIdentityM(mPrspctvProjMat, 0);

        // Texture matrix for the final passes: in Android's column-major layout element 5 scales t
        // by -1 and element 13 adds 1, so t maps to 1 - t; t = 0.25 samples at 0.75.
        Matrix.setIdentityM(mSTMatrix, 0);
        mSTMatrix[5] = -1.0f;
        mSTMatrix[13] = 1.0f;

        // Builds the meshes and compiles the shader programs, so construction must happen with a
        // GL context current.
        createVertices();
    }

    /**
     * Lens types 0 and 1 each get their own table and variant, types 2 and 3 share variant 2, and
     * any other value throws before any mesh or shader exists.
     */
    @Override
    protected void createVertices() {

        final int lensVariant;
        switch (mLensType) {
            case 0:
                lensVariant = 0;
                mLensCompensation = new LensCompensation136();
                break;
            case 1:
                lensVariant = 1;
                mLensCompensation = new LensCompensation138();
                break;
            case 2:
            case 3:
                lensVariant = 2;
                mLensCompensation = new LensCompensation139();
                break;
            default:
                throw new RuntimeException("Unknown LensType");
        }
        setViewMode(mViewMode);

        // Mesh building calls mLensCompensation.getHalfFOV, so it has to follow the switch that
        // creates it.
        if (isHorizontal()) {
            for (int lensId = 0; lensId < SRC_NUM; lensId++) {
                createHorizonVertices(lensId, (float) mLensCompensation.getHalfFOV(lensId));
            }
        } else {
            for (int lensId = 0; lensId < SRC_NUM; lensId++) {
                createVerticalVertices(lensId, (float) mLensCompensation.getHalfFOV(lensId));
            }
        }
        // renderToBuffer and renderSphere later read mRectPolyVtx, mRectUVVtx, mSpherePolyVtx and
        // mSphereUVVtx.
        createSphereVertices();
        createRectVertices();
        // mEqRectShader draws the lens meshes into the per-lens targets and mSimpleShader
        // composites them and draws the sphere; mDGSimpleShader and mLPShader also receive the
        // current effect.
        mEqRectShader = new EqRectShader(lensVariant);
        mEqRectShader.createProgram(mShaderType);
        mSimpleShader = new SimpleShader();
        mSimpleShader.createProgram(GLES20.GL_TEXTURE_2D);
        mDGSimpleShader = new SimpleShader();
        mDGSimpleShader.setCurrentEffect(mCurrentEffect);
        mDGSimpleShader.createProgram(GLES20.GL_TEXTURE_2D);
        mLPShader = new LittlePlanetShader();
        mLPShader.setCurrentEffect(mCurrentEffect);
        mLPShader.createProgram(GLES20.GL_TEXTURE_2D);
    }

    /**
     * Returns false without drawing when getRotateMatrix fails for the channel, and true even when
     * a shader is missing and nothing is drawn. The three passes run in this order because each
     * one samples the texture the previous one wrote; glFinish then blocks until the GPU has
     * finished them.
     */
    @Override
    public boolean drawFrame(int ch, float[] frontModeAspect, float[] littlePlanetAspect) {
        float[] mTmpMat = new float[16];
        if (getRotateMatrix(ch, mTmpMat)) {
            if (mEqRectShader != null && mSimpleShader != null) {
                renderToTextures();
                renderToBuffer();
                renderToSurface(mTmpMat, frontModeAspect, littlePlanetAspect);
                GLES20.glFinish();
            }
            return true;
        }
        return false;
    }

    /**
     * Empty; this class draws only through the overloads that take aspect matrices.
     */
    @Override
    public void drawFrame() {
    }

    /**
     * Same three passes without a channel rotation, so renderSphere hands a null rotation matrix
     * to mSimpleShader.
     */
    @Override
    public void drawFrame(float[] frontModeAspect, float[] littlePlanetAspect) {
        if (mEqRectShader != null && mSimpleShader != null) {
            renderToTextures();
            renderToBuffer();
            renderToSurface(null, frontModeAspect, littlePlanetAspect);
            GLES20.glFinish();
        }
    }

    /**
     * With useFBO true, the per-lens and composite targets are created once at 2048x1024 on the
     * first call and kept across resizes, since mOSObjID2 then stays nonzero; otherwise they are
     * recreated at w by h on every call. Textures and depth buffers are created before createFBObj
     * because it attaches them.
     */
    @Override
    public synchronized void changeSize(int w, int h) {
        super.changeSize(w, h);

        if (!useFBO) {
            createOffScreenObj2(w, h);

            createFBTexture(w, h);
            createFBDepthBuf(w, h);
            createFBObj();

        } else {
            if (mOSObjID2 == 0) {
                createOffScreenObj2(mWidthFBO, mHeightFBO);

                createFBTexture(mWidthFBO, mHeightFBO);
                createFBDepthBuf(mWidthFBO, mHeightFBO);
                createFBObj();
            }
        }
    }

    /**
     * Only logs; this mode applies no rotation here.
     */
    @Override
    public void setRotate(int rot) {
        Log.i(TAG, "setRotate isn't supported for DualGlobal");
    }

    @Override
    public void setFrontModeAspect(float ratio) {
        Log.i(TAG, "setFrontModeAspect isn't supported for DualGlobal");
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    /**
     * Rebuilds both lens meshes for the current layout. Calibration angles and the radius table
     * are baked into the UV data rather than applied per frame, so any change to them needs this
     * rebuild.
     */
    private void updateVertices() {
        if (isHorizontal()) {
            for (int lensId = 0; lensId < SRC_NUM; lensId++) {
                createHorizonVertices(lensId, (float) mLensCompensation.getHalfFOV(lensId));
            }
        } else {
            for (int lensId = 0; lensId < SRC_NUM; lensId++) {
                createVerticalVertices(lensId, (float) mLensCompensation.getHalfFOV(lensId));
            }
        }
    }

    /**
     * A real mode change rebuilds the meshes, and the rebuild runs after super.setViewMode so it
     * reads the state that call updates.
     */
    @Override
    public void setViewMode(int mode) {
        if (mViewMode != mode) {
            super.setViewMode(mode);
            updateVertices();
        }
    }

    /**
     * Pitch, yaw and roll reach lens 1 only through the horizontal mesh, so they take effect with
     * the rebuild below. The vertical mesh does not use them, and cx, cy and radius are read each
     * frame anyway.
     */
    @Override
    public void setLensCalib(float pitch, float yaw, float roll, float cx, float cy, float radius) {
        mLensCalib.pitch = pitch;
        mLensCalib.yaw = yaw;
        mLensCalib.roll = roll;
        mLensCalib.cx = cx;
        mLensCalib.cy = cy;
        mLensCalib.radius = radius;
        updateVertices();
    }

    /**
     * Builds an equirectangular mesh in which x from 1 to -1 gives azimuth a = pi * x and y from
     * -1 to 1 gives elevation b = -pi/2 * y; calcPos turns each direction into a fisheye
     * coordinate. For example, x = 0.5 and y = 0 give a = pi/2, b = 0 and direction (-1, 0, 0),
     * which is 90 degrees off the axis, so with halfFOV 100 the radius before correction is 0.9.
     */
    private void createHorizonVertices(int lensId, float halfFOV) {

        // 128 columns and 32 rows give 32 * 129 * 2 = 8256 vertices, the count passed to
        // glDrawArrays; x steps by -1/64 and y by 1/16.
        final int divNum = 128;
        final int rowNum = 32;
        final int vtxDim = 3;
        final float dx = -2.0f / (float) divNum;
        final float az = 360.0f / (float) divNum;
        final float dy = 2.0f / rowNum;

        final float radH = (float) toRadians(180.0f);
        final float radV = -((float) toRadians(90.0f));

        // each row is a triangle strip of (divNum + 1) vertex pairs
        float[] polygon = new float[rowNum * (divNum + 1) * 2 * vtxDim];
        float[] uva = new float[rowNum * (divNum + 1) * 2 * UVA_DIMENSION_NUM];

        CalcPosParam pos = new CalcPosParam();

        int vtxIdx = 0;
        int uvIdx = 0;
        int count;
        float x = 1.0f;
        float y = -1.0f;
        int odd = 1;

        // Rows alternate direction: odd rows run x from 1 down to -1 and even rows from -1 up to
        // 1, so each row starts where the previous one ended and a single strip covers the grid.
        for (int i = 0; i < rowNum; i++) {
            for (count = 0; count <= divNum; count++) {
                polygon[vtxIdx] = x;
                polygon[vtxIdx + 1] = y;
                polygon[vtxIdx + 2] = 0;
                float a = radH * x;
                float b = radV * y;
                calcPos(lensId, halfFOV, a, b, pos);

                // u and v are around -1..1 for radii up to 1; halving them and adding 0.5 moves
                // them into 0..1 texture space.
                uva[uvIdx] = pos.u * 0.5f + 0.5f;
                uva[uvIdx + 1] = pos.v * 0.5f + 0.5f;
                uva[uvIdx + 2] = pos.angle;
                vtxIdx += vtxDim;
                uvIdx += UVA_DIMENSION_NUM;

                // The second vertex of the pair sits one row up at the same azimuth, forming the
                // strip's upper edge.
                polygon[vtxIdx] = x;
                polygon[vtxIdx + 1] = y + dy;
                polygon[vtxIdx + 2] = 0;
                b = radV * (y + dy);
                calcPos(lensId, halfFOV, a, b, pos);

                uva[uvIdx] = pos.u * 0.5f + 0.5f;
                uva[uvIdx + 1] = pos.v * 0.5f + 0.5f;
                uva[uvIdx + 2] = pos.angle;
                vtxIdx += vtxDim;
                uvIdx += UVA_DIMENSION_NUM;
                if (odd != 0) {
                    x += dx;
                    pos.angle += az;
                } else {
                    x -= dx;
                    pos.angle -= az;
                }
            }
            odd = (odd == 0) ? 1 : 0;
            x = (odd != 0) ? 1.0f : -1.0f;
            pos.angle = (odd != 0) ? 0.0f : 360.0f;
            y += dy;
        }
        createVBO(lensId, polygon, uva);
    }

    /**
     * Builds a polar mesh in which each row is a ring of the fisheye image at normalized radius c
     * and each column is a polar angle theta. c runs from 1 on the bottom row (y = -1) to 0 at y =
     * 1. No calcPos call is made here.
     */
    private void createVerticalVertices(int lensId, float halfFOV) {
        final int divNum = 128;
        final int rowNum = 32;
        final int vtxDim = 3;
        final float dx = -2.0f / (float) divNum;
        final float az = 360.0f / (float) divNum;
        final float dy = 2.0f / rowNum;
        // The radius shrinks by 1/32 per row, so row i spans c = 1 - i/32 down to c = 1 - (i +
        // 1)/32.
        final float dc = 1.0f / rowNum;

        float[] polygon = new float[rowNum * (divNum + 1) * 2 * vtxDim];
        float[] uva = new float[rowNum * (divNum + 1) * 2 * UVA_DIMENSION_NUM];

        int vtxIdx = 0;
        int uvIdx = 0;
        int count;
        float x = 1.0f;
        float y = -1.0f;
        float c = 1.0f;
        int odd = 1;

        for (int i = 0; i < rowNum; i++) {
            // rs and rs2 are the corrected radii of the row's lower and upper edges; a and a2 are
            // the matching angles in degrees, so c = 0.5 with halfFOV 100 gives 50.
            float rs = correctDistortion(lensId, c) * 1.0f;

            float c2 = c - dc;
            float rs2 = correctDistortion(lensId, c2) * 1.0f;

            float a = halfFOV * c;
            float a2 = halfFOV * c2;
            // theta restarts at 0 on each row. Odd rows step by +2.8125 degrees as x falls and
            // even rows by -2.8125 as x rises, which gives the same angle modulo 360 at each x; at
            // x = 0 they give 180 and -180.
            float theta = 0.0f;
            for (count = 0; count <= divNum; count++) {

                float xx = cos(toRadians(theta)) * 0.5f;
                float yy = sin(toRadians(theta)) * 0.5f;
                polygon[vtxIdx] = x;
                polygon[vtxIdx + 1] = y;
                polygon[vtxIdx + 2] = 0;

                // Points lie on a circle of radius 0.5 * rs around UV_CENTER, so rs = 1 at theta 0
                // reaches u = 1.
                uva[uvIdx] = xx * rs + UV_CENTER;
                uva[uvIdx + 1] = yy * rs + UV_CENTER;
                uva[uvIdx + 2] = a;
                vtxIdx += vtxDim;
                uvIdx += UVA_DIMENSION_NUM;

                polygon[vtxIdx] = x;
                polygon[vtxIdx + 1] = y + dy;
                polygon[vtxIdx + 2] = 0;

                uva[uvIdx] = xx * rs2 + UV_CENTER;
                uva[uvIdx + 1] = yy * rs2 + UV_CENTER;
                uva[uvIdx + 2] = a2;
                vtxIdx += vtxDim;
                uvIdx += UVA_DIMENSION_NUM;

                if (odd != 0) {
                    x += dx;
                    theta += az;
                } else {
                    x -= dx;
                    theta -= az;
                }
            }
            odd = (odd == 0) ? 1 : 0;
            x = (odd != 0) ? 1.0f : -1.0f;
            y += dy;
            // The upper-edge radius becomes the next row's lower edge, so adjacent rows meet
            // without a gap.
            c = c2;
        }
        createVBO(lensId, polygon, uva);
    }

    /**
     * Creates the composite target. New names are generated before the old ones are deleted, and
     * the code then attaches an RGBA texture with no initial data and a 16-bit depth renderbuffer.
     * The final unbind makes later drawing go to the default framebuffer.
     */
    protected void createOffScreenObj2(int width, int height) {
        int a[] = new int[1];

        GLES20.glGenFramebuffers(1, a, 0);
        checkGlError(TAG, "glGenRenderbuffers mOSObjID2");
        deleteFrameBuffer(mOSObjID2);
        mOSObjID2 = a[0];
        GLES20.glGenTextures(1, a, 0);
        checkGlError(TAG);
        deleteTexture(mOSTexID2);
        mOSTexID2 = a[0];
        bindTexture(GLES20.GL_TEXTURE_2D, mOSTexID2);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        checkGlError(TAG);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glGenRenderbuffers(1, a, 0);
        checkGlError(TAG);
        deleteRenderBuf(mOSDepthID2);
        mOSDepthID2 = a[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mOSDepthID2);
        checkGlError(TAG);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);

        checkGlError(TAG);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOSObjID2);
        checkGlError(TAG);

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOSTexID2, 0);
        checkGlError(TAG, "glFramebufferTexture2D mOSTexID2");
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, mOSDepthID2);

        checkGlError(TAG);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }

    /**
     * Passes a normalized radius, where 1 means halfFOV, through the lens table; both mesh
     * builders use it.
     */
    private float correctDistortion(int lensId, float theta) {
        return (float) mLensCompensation.getValueFromPos(lensId, theta);
    }

    /**
     * Copies the arrays into new direct, native-order buffers, as glVertexAttribPointer needs. The
     * size is floats * 4 bytes, so 24768 floats take 99072 bytes per buffer. Rewinding to 0 makes
     * later reads start at the first vertex.
     */
    private void createVBO(int lensId, float polygon[], float uva[]) {
        mPolyVtx[lensId] = ByteBuffer.allocateDirect(polygon.length * Float.SIZE / Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPolyVtx[lensId].put(polygon).position(0);
        mUVVtx[lensId] = ByteBuffer.allocateDirect(uva.length * Float.SIZE / Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mUVVtx[lensId].put(uva).position(0);
    }

    /**
     * Generates one colour texture per lens, deletes the previous name in each slot, and allocates
     * RGBA storage at the given size with no data.
     */
    private void createFBTexture(int width, int height) {

        int[] names = new int[mFBTexIDs.length];
        GLES20.glGenTextures(names.length, names, 0);
        for (int i = 0; i < names.length; i++) {
            AoiGlUtil.deleteTexture(mFBTexIDs[i]);
            mFBTexIDs[i] = names[i];
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            AoiGlUtil.checkGlError(TAG, "glTexImage2D mFBTexIDs");
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Same per-lens pattern for 16-bit depth renderbuffers, which createFBObj attaches next.
     */
    private void createFBDepthBuf(int width, int height) {
        int[] names = new int[mFBDepthIDs.length];

        GLES20.glGenRenderbuffers(names.length, names, 0);
        AoiGlUtil.checkGlError(TAG, "glGenRenderbuffers mFBDepthIDs");

        for (int i = 0; i < names.length; i++) {
            AoiGlUtil.deleteRenderBuf(mFBDepthIDs[i]);
            mFBDepthIDs[i] = names[i];
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mFBDepthIDs[i]);
            AoiGlUtil.checkGlError(TAG, "glBindRenderbuffer mFBDepthIDs");
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
            AoiGlUtil.checkGlError(TAG, "glRenderbufferStorage mFBDepthIDs");
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        }
    }

    /**
     * Must follow createFBTexture and createFBDepthBuf, because framebuffer i attaches
     * mFBTexIDs[i] as colour and mFBDepthIDs[i] as depth.
     */
    private void createFBObj() {
        int[] names = new int[mFBObjIDs.length];
        GLES20.glGenFramebuffers(names.length, names, 0);
        AoiGlUtil.checkGlError(TAG, "glGenFramebuffers mFBObjIDs");

        for (int i = 0; i < names.length; i++) {
            AoiGlUtil.deleteFrameBuffer(mFBObjIDs[i]);
            mFBObjIDs[i] = names[i];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFBObjIDs[i]);
            AoiGlUtil.checkGlError(TAG, "glBindFramebuffer mFBObjIDs");

            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFBTexIDs[i], 0);
            AoiGlUtil.checkGlError(TAG, "glFramebufferTexture2D mFBTexIDs");

            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, mFBDepthIDs[i]);
            AoiGlUtil.checkGlError(TAG, "glFramebufferRenderbuffer mFBDepthIDs");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * Float wrappers over Math; cos and sin take radians, while toRadians and toDegrees convert
     * the degree values used for halfFOV and the angle attribute.
     */
    private float cos(double a) {
        return (float) Math.cos(a);
    }

    private float sin(double a) {
        return (float) Math.sin(a);
    }

    private float atan2(double a, double b) {
        return (float) Math.atan2(a, b);
    }

    private float toRadians(double d) {
        return (float) Math.toRadians(d);
    }

    private float toDegrees(double d) {
        return (float) Math.toDegrees(d);
    }

    private float sqrt(double x) {
        return (float) Math.sqrt(x);
    }

    /**
     * Points mEqRectShader's attributes at lens lensParamId's buffers. Position reads 3 floats and
     * texture reads u, v, each with a 12-byte stride, and angle starts at float 2 of the same
     * buffer. A negative handle skips that attribute.
     */
    private void renderToTexAttrPtr(int lensParamId) {
        int positionHandle = mEqRectShader.getPosition();
        if (positionHandle >= 0 && mPolyVtx != null) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            AoiGlUtil.checkGlError(TAG, "glEnableVertexAttribArray maPositionHandle");
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 4 * 3, mPolyVtx[lensParamId].position(0));
            AoiGlUtil.checkGlError(TAG, "glVertexAttribPointer maPosition");
        }

        int textureHandle = mEqRectShader.getTexture();
        if (textureHandle >= 0 && mUVVtx != null) {
            GLES20.glEnableVertexAttribArray(textureHandle);
            AoiGlUtil.checkGlError(TAG, "glVertexAttribPointer maTextureHandle");
            GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 4 * UVA_DIMENSION_NUM, mUVVtx[lensParamId].position(0));
            AoiGlUtil.checkGlError(TAG, "glEnableVertexAttribArray maTextureHandle");
        }

        int angleHandle = mEqRectShader.getAngle();
        if (angleHandle >= 0 && mUVVtx != null) {
            GLES20.glEnableVertexAttribArray(angleHandle);
            AoiGlUtil.checkGlError(TAG);
            // position(2) on a float buffer is an element offset, so the angle data begins 8 bytes
            // in.
            GLES20.glVertexAttribPointer(angleHandle, 1, GLES20.GL_FLOAT, false, 4 * UVA_DIMENSION_NUM, mUVVtx[lensParamId].position(2));
            AoiGlUtil.checkGlError(TAG);
        }
    }

    /**
     * Rotates (x, y, z) by roll about Z, then yaw about Y, then pitch about X, all in radians; the
     * order matters when more than one angle is nonzero. Roll pi/2 alone turns (1, 0, 0) into (0,
     * 1, 0).
     */
    private void rotate(float x, float y, float z, float pitch, float yaw, float roll, float output[]) {
        float sinxz = sin(roll);
        float cosxz = cos(roll);
        float x_1 = cosxz * x - sinxz * y;
        float y_1 = sinxz * x + cosxz * y;
        float z_1 = z;

        float sinxy = sin(yaw);
        float cosxy = cos(yaw);
        float x_2 = cosxy * x_1 + sinxy * z_1;
        float y_2 = y_1;
        float z_2 = -sinxy * x_1 + cosxy * z_1;

        float sinyz = sin(pitch);
        float cosyz = cos(pitch);
        float x_3 = x_2;
        float y_3 = cosyz * y_2 - sinyz * z_2;
        float z_3 = sinyz * y_2 + cosyz * z_2;

        output[0] = x_3;
        output[1] = y_3;
        output[2] = z_3;
    }

    /**
     * Maps azimuth and elevation to a unit direction with +z on the lens axis and turns it by the
     * calibration for lens 1. theta is the polar angle around the axis and fishEyeAngle the angle
     * off it, and r = fishEyeAngle / halfFOV before correction. For example, az = 0 and el = pi/4
     * give (0, 0.707, 0.707), so theta is 90 degrees and angle is 45.
     */
    private float calcPos(int lensId, float halfFOV, float az, float el, CalcPosParam pos) {
        float originX = -cos(el) * sin(az);
        float originY = sin(el);
        float originZ = cos(el) * cos(az);

        if (lensId == 1) {
            float rotated[] = new float[3];
            rotate(originX, originY, originZ, mLensCalib.pitch, mLensCalib.yaw, mLensCalib.roll, rotated);
            originX = rotated[0];
            originY = rotated[1];
            originZ = rotated[2];
        }

        float theta = atan2(originY, -originX);
        float fishEyeAngle = atan2(sqrt(Math.pow(originX, 2) + Math.pow(originY, 2)), originZ);
        float r = fishEyeAngle / toRadians(halfFOV);

        r = correctDistortion(lensId, r);

        pos.angle = toDegrees(fishEyeAngle);

        pos.u = r * cos(theta);
        pos.v = r * sin(theta);
        return r;
    }

    /**
     * Draws each lens mesh into its own framebuffer with mEqRectShader and the orthographic
     * projection. The two passes differ in target, clear colour, setLeftRight, alpha type and
     * stitch angle, and both sample mTextureID.
     */
    private void renderToTextures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        AoiGlUtil.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");

        GLES20.glUseProgram(mEqRectShader.getProgram());
        AoiGlUtil.checkGlError(TAG, "glUseProgram");

        // Calibration centre and radius go to the shader every frame, so changing them needs no
        // mesh rebuild.
        mEqRectShader.setParameters(1.0f, 1.0f, mLensCalib.cx, mLensCalib.cy, mLensCalib.radius, 0.0f);

        float wbCoefficient[] = new float[3];
        for (int i = 0; i < 3; i++)
            wbCoefficient[i] = 1.0f;

        GLES20.glDisable(GLES20.GL_CULL_FACE);
        // first lens
        renderToTexAttrPtr(0);
        mEqRectShader.setShaderHandles(0, mOrthProjMat, mIdentityMat, mIdentityMat);
        mEqRectShader.setWBCoefficient(wbCoefficient);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFBObjIDs[0]);

        // The viewport matches the target size, 2048x1024 when useFBO is true.
        if (!useFBO) {
            setViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        } else {
            setViewport(0, 0, mWidthFBO, mHeightFBO);
        }
        GLES20.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        bindTexture(mShaderType, mTextureID);
        mEqRectShader.setLeftRight(false);
        mEqRectShader.setAlphaType(1);
        mEqRectShader.setStitchOffsetAngle(mLensCompensation.getStitchAngle(0));

        // 8256 equals 32 rows * 129 columns * 2, the vertex count of each lens mesh, so it has to
        // change with divNum or rowNum.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 8256);
        AoiGlUtil.checkGlError(TAG, "glDrawArrays");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // second lens
        renderToTexAttrPtr(1);
        mEqRectShader.setShaderHandles(1, mOrthProjMat, mIdentityMat, mIdentityMat);
        mEqRectShader.setWBCoefficient(wbCoefficient);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFBObjIDs[1]);

        if (!useFBO) {
            setViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        } else {
            setViewport(0, 0, mWidthFBO, mHeightFBO);
        }
        GLES20.glClearColor(0.0f, 0.2f, 0.2f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        bindTexture(mShaderType, mTextureID);
        mEqRectShader.setLeftRight(true);
        mEqRectShader.setAlphaType(2);
        mEqRectShader.setStitchOffsetAngle(mLensCompensation.getStitchAngle(1));

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 8256);
        AoiGlUtil.checkGlError(TAG, "glDrawArrays");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glUseProgram(0);
    }

    /**
     * Composites both lens textures into the mOSObjID2 target with the rect mesh. Alpha blending
     * lets a later draw cover an earlier one only as far as its alpha allows, and LEQUAL depth
     * lets a later quad at equal depth pass.
     */
    private void renderToBuffer() {

        GLES20.glUseProgram(mSimpleShader.getProgram());
        AoiGlUtil.checkGlError(TAG, "glUseProgram");

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOSObjID2);

        if (!useFBO) {
            setViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        } else {
            setViewport(0, 0, mWidthFBO, mHeightFBO);
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        int positionHandle = mSimpleShader.getPosition();
        if (positionHandle >= 0 && mRectPolyVtx != null) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            AoiGlUtil.checkGlError(TAG, "glEnableVertexAttribArray maPositionHandle");
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 4 * 3, mRectPolyVtx.position(0));
            AoiGlUtil.checkGlError(TAG, "glVertexAttribPointer maPosition");
        }

        int textureHandle = mSimpleShader.getTexture();
        if (textureHandle >= 0 && mRectUVVtx != null) {
            GLES20.glEnableVertexAttribArray(textureHandle);
            AoiGlUtil.checkGlError(TAG, "glVertexAttribPointer maTextureHandle");
            GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, mRectUVVtx.position(0));
            AoiGlUtil.checkGlError(TAG, "glEnableVertexAttribArray maTextureHandle");
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        AoiGlUtil.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");

        GLES20.glDisable(GLES20.GL_CULL_FACE);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        float wvp[] = new float[16];

        mSimpleShader.setRotateMat(null);

        // Lens 0 is drawn once with a y-mirroring matrix. Lens 1 is then drawn twice, shifted one
        // unit left and then one unit right (translate -1, then +2), so it appears on both sides
        // of lens 0.
        if (isHorizontal()) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            setHorizontalWVP(wvp);
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[0]);
            mSimpleShader.setShaderHandles(mOrthProjMat, wvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");

            setHorizontalWVP(wvp);
            Matrix.translateM(wvp, 0, -1, 0, 0);
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[1]);
            mSimpleShader.setShaderHandles(mOrthProjMat, wvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");

            Matrix.translateM(wvp, 0, 2, 0, 0);
            mSimpleShader.setShaderHandles(mOrthProjMat, wvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            setVerticalWVP(true, wvp);
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[0]);
            mSimpleShader.setShaderHandles(mOrthProjMat, wvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");

            setVerticalWVP(false, wvp);
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[1]);
            Matrix.translateM(wvp, 0, 1, 0, 0);
            mSimpleShader.setShaderHandles(mOrthProjMat, wvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            Matrix.translateM(wvp, 0, -2, 0, 0);
            mSimpleShader.setShaderHandles(mOrthProjMat, wvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        // Unbinding leaves the composite texture free for the next pass to sample.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glUseProgram(0);
    }

    /**
     * Draws the composite texture mOSTexID2 over the sphere mesh with the perspective projection.
     * The target is mOSObjID when mForFile is set and the window otherwise, and uForFile tells the
     * shader which. The viewport comes from setNewViewPort.
     */
    private void renderSphere(float[] mTmpMat, float[] projMat, float[] viewAspect) {
        int shaderProgram = mSimpleShader.getProgram();
        GLES20.glUseProgram(shaderProgram);
        AoiGlUtil.checkGlError(TAG, "glUseProgram");

        int forFileHandle = GLES20.glGetUniformLocation(shaderProgram, "uForFile");
        if (mForFile) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOSObjID);
            AoiGlUtil.checkGlError(TAG);
            GLES20.glUniform1f(forFileHandle, 1.0f);
            AoiGlUtil.checkGlError(TAG);
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            AoiGlUtil.checkGlError(TAG);
            GLES20.glUniform1f(forFileHandle, 0.0f);
            AoiGlUtil.checkGlError(TAG);
        }

        setViewport(tmpViewPortInfo[0], tmpViewPortInfo[1], tmpViewPortInfo[2], tmpViewPortInfo[3]);
        AoiGlUtil.checkGlError(TAG);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        AoiGlUtil.checkGlError(TAG);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        AoiGlUtil.checkGlError(TAG);

        int positionHandle = mSimpleShader.getPosition();
        if (positionHandle >= 0 && mSpherePolyVtx != null) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            AoiGlUtil.checkGlError(TAG);
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 4 * 3, mSpherePolyVtx.position(0));
            AoiGlUtil.checkGlError(TAG);
        }

        int textureHandle = mSimpleShader.getTexture();
        if (textureHandle >= 0 && mRectUVVtx != null) {
            GLES20.glEnableVertexAttribArray(textureHandle);
            AoiGlUtil.checkGlError(TAG);
            GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, mSphereUVVtx.position(0));
            AoiGlUtil.checkGlError(TAG);
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        AoiGlUtil.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");

        GLES20.glDisable(GLES20.GL_CULL_FACE);
        AoiGlUtil.checkGlError(TAG);

        bindTexture(GLES20.GL_TEXTURE_2D, mOSTexID2);
        AoiGlUtil.checkGlError(TAG);
        float[] wvp = (float[]) mIdentityMat.clone();
        // viewAspect needs at least 16 floats; its values replace the identity copy before the
        // view rotations: 180 degrees about Z when isInverse() holds, then -mAngleY about X and
        // mAngleX about Y.
        System.arraycopy(viewAspect, 0, wvp, 0, 16);

        if (isInverse()) {
            Matrix.rotateM(wvp, 0, 180, 0, 0, 1);
        }
        Matrix.rotateM(wvp, 0, -mAngleY, 1, 0, 0);
        Matrix.rotateM(wvp, 0, mAngleX, 0, 1, 0);

        mSimpleShader.setShaderHandles(projMat, wvp, mSTMatrix);
        mSimpleShader.setRotateMat(mTmpMat);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 8256);
        AoiGlUtil.checkGlError(TAG);
        // Setting uForFile back to 0 after a file draw leaves the program in its window state.
        if (mForFile) {
            GLES20.glUniform1f(forFileHandle, 0.0f);
            AoiGlUtil.checkGlError(TAG);
        }
    }

    /**
     * Draws the composite as one flat quad over the whole surface with mDGSimpleShader and the
     * orthographic projection, choosing framebuffer and uForFile the same way as renderSphere.
     */
    private void renderEquirectangular(float[] mTmpMat) {
        int shaderProgram = mDGSimpleShader.getProgram();
        GLES20.glUseProgram(shaderProgram);
        AoiGlUtil.checkGlError(TAG, "glUseProgram");

        int forFileHandle = GLES20.glGetUniformLocation(shaderProgram, "uForFile");
        if (mForFile) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOSObjID);
            AoiGlUtil.checkGlError(TAG);
            GLES20.glUniform1f(forFileHandle, 1.0f);
            AoiGlUtil.checkGlError(TAG);
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            AoiGlUtil.checkGlError(TAG);
            GLES20.glUniform1f(forFileHandle, 0.0f);
            AoiGlUtil.checkGlError(TAG);
        }

        setViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        AoiGlUtil.checkGlError(TAG);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        AoiGlUtil.checkGlError(TAG);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        AoiGlUtil.checkGlError(TAG);

        int positionHandle = mDGSimpleShader.getPosition();
        if (positionHandle >= 0 && mRectPolyVtx != null) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            AoiGlUtil.checkGlError(TAG);
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 4 * 3, mRectPolyVtx.position(0));
            AoiGlUtil.checkGlError(TAG);
        }

        int textureHandle = mDGSimpleShader.getTexture();
        if (textureHandle >= 0 && mRectUVVtx != null) {
            GLES20.glEnableVertexAttribArray(textureHandle);
            AoiGlUtil.checkGlError(TAG);
            GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, mRectUVVtx.position(0));
            AoiGlUtil.checkGlError(TAG);
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        AoiGlUtil.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");

        GLES20.glDisable(GLES20.GL_CULL_FACE);
        AoiGlUtil.checkGlError(TAG);

        bindTexture(GLES20.GL_TEXTURE_2D, mOSTexID2);
        AoiGlUtil.checkGlError(TAG);

        float wvp[] = (float[]) mIdentityMat.clone();
        if (isInverse()) {
            Matrix.rotateM(wvp, 0, 180, 0, 0, 1);
        }

        mDGSimpleShader.setShaderHandles(mOrthProjMat, wvp, mSTMatrix);
        mDGSimpleShader.setRotateMat(mTmpMat);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        AoiGlUtil.checkGlError(TAG);
        if (mForFile) {
            GLES20.glUniform1f(forFileHandle, 0.0f);
            AoiGlUtil.checkGlError(TAG);
        }
    }

    /**
     * Draws the sphere view with mPrspctvProjMat and frontModeAspect as the starting view matrix.
     */
    private void renderToSurface(float[] mTmpMat, float[] frontModeAspect, float[] littlePlanetAspect) {
        renderSphere(mTmpMat, mPrspctvProjMat, frontModeAspect);
    }

    /**
     * Stores only the X and Y angles that renderSphere applies; mAngleZ is not kept.
     */
    @Override
    public void setViewPosition(float mAngleX, float mAngleY, float mAngleZ) {
        this.mAngleX = mAngleX;
        this.mAngleY = mAngleY;
    }

    /**
     * Copies viewport.length values into the 4-slot array; a longer array makes System.arraycopy
     * throw, and a shorter one keeps the old trailing values.
     */
    @Override
    public void setNewViewPort(int[] viewport) {
        System.arraycopy(viewport, 0, tmpViewPortInfo, 0, viewport.length);
    }

    /**
     * Identity plus 180 degrees about X mirrors y and leaves x, so later x translations move the
     * quad horizontally as given.
     */
    private void setHorizontalWVP(float[] wvp) {
        Matrix.setIdentityM(wvp, 0);
        flipMatrix(false, wvp);
    }

    /**
     * vratio = halfFOV / 180, about 0.556 for halfFOV 100. The front quad moves up by 1 - vratio =
     * 0.444 and is scaled to height vratio, so a local y of -1..1 lands on -0.111..1. The back
     * quad moves down by the same amount and is turned about X and Y, landing on -1..0.111 with y
     * reversed, and the two overlap by 0.222.
     */
    private void setVerticalWVP(boolean front, float[] wvp) {
        int gIndex = front ? 0 : 1;
        float vratio = (float) mLensCompensation.getHalfFOV(gIndex) / 180.0f;
        Matrix.setIdentityM(wvp, 0);

        flipMatrix(true, wvp);
        if (front) {
            Matrix.translateM(wvp, 0, 0, 1 - vratio, 0);
        } else {
            Matrix.translateM(wvp, 0, 0, vratio - 1, 0);
            Matrix.rotateM(wvp, 0, 180, 1, 0, 0);
            Matrix.rotateM(wvp, 0, 180, 0, 1, 0);
        }
        Matrix.scaleM(wvp, 0, 1, vratio, 1);
    }

    /**
     * True turns 180 degrees about Y and mirrors x; false turns about X and mirrors y; both negate
     * z.
     */
    private void flipMatrix(boolean vertical, float[] projectionMat) {
        if (vertical) {
            Matrix.rotateM(projectionMat, 0, 180, 0, 1, 0);
        } else {
            Matrix.rotateM(projectionMat, 0, 180, 1, 0, 0);
        }
    }

    /**
     * Keeps the scissor box equal to the viewport, so clears stay inside it whenever the scissor
     * test is enabled.
     */
    private void setViewport(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
        GLES20.glScissor(x, y, width, height);
    }
}
