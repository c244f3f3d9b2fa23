/*
 * Turns one two-lens fisheye camera texture into a 360 view using OpenGL ES 2.0. For each of the
 * two sources it builds a 129 × 32 serpentine triangle-strip mesh. The mesh positions cover a flat
 * 2:1 layout, and each vertex's u, v and angle sample that lens through a lens-compensation table.
 * renderToTextures draws each mesh into its own 2048×1024 framebuffer, renderToBuffer blends both
 * into a second offscreen framebuffer, and renderToSurface shows that composite as a flat image, a
 * sphere or a little-planet view. changeSize must run before drawing because it creates every
 * framebuffer, and createVertices must run first because it sets the compensation object that
 * every mesh rebuild reads.
 */
package com.obletix;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Every two-element array is indexed by source, 0 for the first lens and 1 for the second; only
 * index 1 gets the calibration rotation in calcPos.
 */
class DualGlobalExpanderGLES20 extends EqRectExpanderGLES20 {
	
	public final static String TAG = "DualGlobalExpander";
	
	/**
	 * Each vertex in mUVVtx holds three floats (u, v, angle), so the stride is 3 × 4 = 12 bytes;
	 * the position buffers also hold three floats per vertex, so the same stride fits both.
	 */
	protected final static int UVA_DIMENSION_NUM = 3;
	protected final static int UVA_VERTICES_STRIDE = UVA_DIMENSION_NUM * 4;
	
	/**
	 * Sizes every per-source array and loop; renderToTextures and setVerticalWVP use indices 0 and
	 * 1 directly, so they rely on this staying 2.
	 */
	protected final static int SRC_NUM = 2;
	
	/**
	 * calcPos yields u and v in -1..1; scaling by 0.5 and adding 0.5 maps them into texture space
	 * 0..1, e.g. u = -0.6 becomes 0.2.
	 */
	protected final static float UV_CENTER = 0.5f;
	
	public final static String VERSION = "160311.0";
	
	/**
	 * Set in createVertices from the lens type; every mesh rebuild and renderToTextures read it,
	 * so it must exist before updateVertices runs.
	 */
	protected ILensCompensation mLensCompensation = null;
	protected int mLensType = -1;
	/**
	 * Per-source interleaved buffers, one entry per strip vertex: mPolyVtx holds x, y, z positions
	 * and mUVVtx holds u, v, angle; createVBO replaces them on every rebuild.
	 */
	protected FloatBuffer mPolyVtx[] = new FloatBuffer[SRC_NUM];
	protected FloatBuffer mUVVtx[] = new FloatBuffer[SRC_NUM];
	protected EqRectShader mEqRectShader = null;
	protected SimpleShader mDGSimpleShader = null;
	
	/**
	 * Per-source framebuffer, colour texture and depth renderbuffer names, 0 until changeSize
	 * creates them; createFBObj attaches entry i of each array together.
	 */
	protected int[] mFBObjIDs = new int[SRC_NUM];
	protected int[] mFBTexIDs = new int[SRC_NUM];
	protected int[] mFBDepthIDs = new int[SRC_NUM];

	/**
	 * Fixed size of every offscreen target, independent of the surface size passed to changeSize;
	 * the height is half the width, 2048 × 1024.
	 */
	protected final int mWidthFBO = 2048;
	protected final int mHeightFBO = mWidthFBO / 2;

	/**
	 * Filled by setLensCalib: the three angles rotate the second source's view directions in
	 * calcPos, and cx, cy and radius go to the shader on every frame.
	 */
	LensCalib mLensCalib = new LensCalib();
	
	/**
	 * Second offscreen target, which holds the blended result of both sources. renderSphere and
	 * renderEquirectangular sample its texture, and mOSObjID from the superclass is the output
	 * target when mForFile is set.
	 */
	protected int mOSObjID2 = 0; // GL_FRAMEBUFFER
	protected int mOSTexID2 = 0; // GL_TEXTURE_2D
	protected int mOSDepthID2 = 0; // GL_RENDERBUFFER


	/** DualGlobalExpander for 2 lenses 360 capture */
	public DualGlobalExpanderGLES20(int sphereType, int lensType, int width, int height) {
		// The orthographic projection spans -1..1 on x and y, with near 10 and far -10. The lens
		// type must be stored before createVertices, which picks the compensation table from it.
		super(width, height);
		mSphereType = sphereType;
		mLensType = lensType;
		Matrix.setIdentityM(mIdentityMat, 0);
		Matrix.setIdentityM(mOrthProjMat, 0);
		Matrix.orthoM(mOrthProjMat, 0, -1.0F, 1.0F, -1.0F, 1.0F, 10.0F, -10.0F);
		Matrix.setIdentityM(mPrspctvProjMat, 0);
		// mSTMatrix is column-major, so element 5 scales t and element 13 offsets it: t becomes 1
		// - t, e.g. 0.25 maps to 0.75, which flips the sampled image vertically.
		Matrix.setIdentityM(mSTMatrix, 0);
		mSTMatrix[5]  = -1.0f;
		mSTMatrix[13] =  1.0f;
		createVertices();
	}
	
	/**
	 * Same set-up as the other constructor, but it also stores the effect name before
	 * createVertices, so the simple and little-planet shaders built there receive it.
	 */
	public DualGlobalExpanderGLES20(int sphereType, int lensType, int width, int height, String effect) {
		super(width, height);
		mCurrentEffect = effect;
		mSphereType = sphereType;
		mLensType = lensType;
		Matrix.setIdentityM(mIdentityMat, 0);
		Matrix.setIdentityM(mOrthProjMat, 0);
		Matrix.orthoM(mOrthProjMat, 0, -1.0F, 1.0F, -1.0F, 1.0F, 10.0F, -10.0F);
		Matrix.setIdentityM(mPrspctvProjMat, 0);
		Matrix.setIdentityM(mSTMatrix, 0);
		mSTMatrix[5]  = -1.0f;
		mSTMatrix[13] =  1.0f;
		createVertices();
	}
	
	@Override
	protected void createVertices() {
		// Lens types 0 and 1 each get their own compensation class and shader variant 0 or 1.
		// Types 2 and 3 share LensCompensation139 and variant 2. Any other value throws, so no
		// instance exists without a table.
		int variant = 0;
		switch (mLensType) {
		case 0:
			mLensCompensation = new LensCompensation136();
			variant = 0;
			break;
		case 1:
			mLensCompensation = new LensCompensation138();
			variant = 1;
			break;
		case 2:
		case 3:
			mLensCompensation = new LensCompensation139();
			variant = 2;
			break;
		default:
			throw new RuntimeException("Unknown LensType");
		}
		
		setViewMode(mViewMode);
		
		// Horizontal and vertical layouts build different meshes; each source uses its own half
		// field of view from the compensation table.
		if (isHorizontal()) {
			for (int i = 0; i < SRC_NUM; i++) {
				createHorizonVertices(i, (float) mLensCompensation.getHalfFOV(i));
			}
		} else {
			for (int i = 0; i < SRC_NUM; i++) {
				createVerticalVertices(i, (float) mLensCompensation.getHalfFOV(i));
			}
		}

		createSphereVertices();
		
		createRectVertices();
		
		// There are four shader roles. mEqRectShader draws each lens into its framebuffer,
		// mSimpleShader composites in renderToBuffer, and mDGSimpleShader or mLPShader draws the
		// final view; only the last two receive the current effect.
		mEqRectShader = new EqRectShader(variant);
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
	 * Returns false and draws nothing when getRotateMatrix fails; if any of the four shaders is
	 * missing it still returns true without drawing. The three passes run in order because each
	 * one reads the texture the previous one wrote.
	 */
	@Override
	public boolean drawFrame(int angleY) {
		float[] rotateMat = new float[16];
		if (getRotateMatrix(angleY, rotateMat)) {
			if ((mEqRectShader != null) && (mSimpleShader != null) && (mDGSimpleShader != null) && (mLPShader != null)) {
				renderToTextures();
				renderToBuffer();
				renderToSurface(rotateMat);
				GLES20.glFinish();
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Runs the same three passes with no extra rotation; glFinish blocks until the GPU has
	 * completed them.
	 */
	@Override
	public void drawFrame() {
		if ((mEqRectShader != null) && (mSimpleShader != null) && (mDGSimpleShader != null) && (mLPShader != null)) {
			renderToTextures();
			renderToBuffer();
			renderToSurface(null);
			GLES20.glFinish();
		}
	}
	
	/**
	 * After the superclass handles the surface size, rebuilds every offscreen object at the fixed
	 * 2048×1024 size. createFBObj comes last because it attaches the textures and depth buffers
	 * made by the two calls before it.
	 */
	@Override
	public synchronized void changeSize(int width, int height) {
		super.changeSize(width, height);
		createOffScreenObj2(mWidthFBO, mHeightFBO);
		createFBTexture(mWidthFBO, mHeightFBO);
		createFBDepthBuf(mWidthFBO, mHeightFBO);
		createFBObj();
	}

	/**
	 * Rotation and front-mode aspect are not applied by this renderer; both calls only log.
	 */
	@Override
	public void setRotate(int rotate) {
		Log.i(TAG, "setRotate isn't supported for DualGlobal");
	}

	@Override
	public void setFrontModeAspect(float aspect) {
		Log.i(TAG, "setFrontModeAspect isn't supported for DualGlobal");
	}

	@Override
	public void dumpVersion() {
		Log.i(TAG, "ver:" + VERSION);
	}
	
	/**
	 * Rebuilds both source meshes for the current layout. It is called after a view-mode change or
	 * a new calibration because the horizontal mesh bakes both into its u and v values.
	 */
	private void updateVertices() {
		if (isHorizontal()) {
			for (int i = 0; i < SRC_NUM; i++) {
				createHorizonVertices(i, (float) mLensCompensation.getHalfFOV(i));
			}
		} else {
			for (int i = 0; i < SRC_NUM; i++) {
				createVerticalVertices(i, (float) mLensCompensation.getHalfFOV(i));
			}
		}
	}
	
	/**
	 * The equality check skips the rebuild when the mode is unchanged; otherwise the superclass
	 * runs before updateVertices reads isHorizontal.
	 */
	@Override
	public void setViewMode(int mode) {
		if (mViewMode != mode) {
			super.setViewMode(mode);
			updateVertices();
		}
	}
	
	/**
	 * Stores the calibration and rebuilds the meshes. In vertical layout the three angles do not
	 * affect the mesh, since createVerticalVertices never reads them; cx, cy and radius reach the
	 * shader in renderToTextures in either layout.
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
	 * Builds a 129-column by 32-row grid as one triangle strip: each column adds two vertices, at
	 * the current elevation and the next, giving 129 × 32 × 2 = 8256 vertices. Positions lie in
	 * -1..1. The same values scaled to angles (azimuth × 180° and elevation × -90°) go through
	 * calcPos to find where that view direction falls in source i.
	 */
	private void createHorizonVertices(int i, float fov) {
		final int cols = 128;
		final int rows = 32;
		final int pNum = 3;
		final float[] poly = new float[(cols + 1) * rows * 2 * pNum];
		final float[] uva = new float[(cols + 1) * rows * 2 * UVA_DIMENSION_NUM];
		// Step sizes across -1..1: 2/32 = 0.0625 per row and 2/128 = 0.015625 per column.
		final float unitElevation = 2.0f / rows;
		final float unitAzimuth = 2.0f / cols;
		final float rangeElevation = (float) Math.toRadians(180.0);
		final float rangeAzimuth = (float) Math.toRadians(-90.0);
		final CalcPosParam param = new CalcPosParam();
		float elevation = -1.0f;
		float azimuth = 1.0F;
		float offsetAngle;
		float inc = 1;
		int polyIdx = 0;
		int uvaIdx = 0;
		for (int j = 0; j < rows; j++) {
			for (int k = 0; k <= cols; k++) {
				poly[polyIdx + 0] = azimuth;
				poly[polyIdx + 1] = elevation;
				poly[polyIdx + 2] = 0.0f;
				// Worked example: the first vertex has azimuth 1 and elevation -1, giving theta =
				// π and phi = π/2; its partner at elevation -0.9375 gets phi = 0.46875π.
				float theta = azimuth * rangeElevation;
				float phi = elevation * rangeAzimuth;
				calcPos(i, fov, theta, phi,  param);
				uva[uvaIdx + 0] = param.u * UV_CENTER + UV_CENTER;
				uva[uvaIdx + 1] = param.v * UV_CENTER + UV_CENTER;
				// The stored third value is the angle from the lens axis in degrees, which calcPos
				// has just written into param.angle for this vertex.
				uva[uvaIdx + 2] = param.angle;
				poly[polyIdx + 3] = azimuth;
				poly[polyIdx + 4] = elevation + unitElevation;
				poly[polyIdx + 5] = 0.0f;
				polyIdx += pNum * 2;
				theta = azimuth * rangeElevation;
				phi = (elevation + unitElevation) * rangeAzimuth;
				calcPos(i, fov, theta, phi,  param);
				uva[uvaIdx + 3] = param.u * UV_CENTER + UV_CENTER;
				uva[uvaIdx + 4] = param.v * UV_CENTER + UV_CENTER;
				uva[uvaIdx + 5] = param.angle;
				uvaIdx += UVA_DIMENSION_NUM * 2;
				// Strip rows run alternately right-to-left and left-to-right
				if (inc > 0) {
					azimuth -= unitAzimuth;
					param.angle += (360.0f / cols);
					continue;
				}
				azimuth += unitAzimuth;
				param.angle -= (360.0f / cols);
			}
			// Reversing direction each row puts the last column of one row next to the first
			// column of the next, so a single strip covers the grid without a jump: row 0 runs
			// azimuth 1 to -1, and row 1 runs -1 to 1.
			inc = -inc;
			azimuth = (inc > 0) ? 1.0f : -1.0f;
			offsetAngle = (inc > 0) ? 0.0f : 360.0f;
			param.angle = offsetAngle;
			elevation += unitElevation;
		}
		// Hands the finished arrays to createVBO, replacing the previous buffers for source i.
		createVBO(i, poly, uva);
	}
	
	/**
	 * Builds the same 8256-vertex strip for the vertical layout, where each row is a ring of the
	 * fisheye image. The normalised radius z runs from 1 at the outer edge down to 0 in 1/32
	 * steps, and the distortion table turns it into the sampled radius r. Positions form a flat
	 * grid, with x from elevation1 and y from elevation2, and the third value is z × fov, the
	 * angle in degrees.
	 */
	private void createVerticalVertices(int i, float fov) {
		final int cols = 128;
		final int rows = 32;
		final int pNum = 3;
		
		final float[] coeff = new float[(cols + 1) * rows * 2 * pNum];
		final float[] uva = new float[(cols + 1) * rows * 2 * UVA_DIMENSION_NUM];
		final float unitR = 1.0f / rows;
		final float unitTh = 360.0f / cols;
		final float unitElevation = 2.0f / rows;
		int element = 0;
		float z0 = 1.0f;
		float z1 = z0 - unitR;
		float elevation1 = 1.0f;
		float elevation2 = -1.0f;
		float x;
		float y;
		int vertices = 0;
		int inc = 1;
		for (int j = 0; j < rows; j++) {
			float r0 = 1.0f * correctDistortion(i, z0);
			float r1 = 1.0f * correctDistortion(i, z1);
			// theta restarts at 0 every row, and on reversed rows it falls to -360, so each x
			// position keeps the same angle modulo 360. For example, x = -1 gets 360° in row 0 and
			// 0° in row 1, and x = 0 gets 180° or -180°.
			float theta = 0.0f;
			float phi0 = z0 * fov;
			float phi1 = z1 * fov;
			for (int k = 0; k <= cols; k++) {
				float alpha = (float) java.lang.Math.toRadians(theta);
				// The 0.5 factor places a radius of 1 on the edge of the 0..1 texture square
				// centred at 0.5; e.g. at 90° with r = 1, u = 0.5 and v = 1.
				x = (float) (0.5 * java.lang.Math.cos(alpha));
				y = (float) (0.5 * java.lang.Math.sin(alpha));
				coeff[element + 0] = elevation1;
				coeff[element + 1] = elevation2;
				coeff[element + 2] = 0.0f;
				uva[vertices + 0] = x * r0 + 0.5f;
				uva[vertices + 1] = y * r0 + 0.5f;
				uva[vertices + 2] = phi0;
				coeff[element + 3] = elevation1;
				coeff[element + 4] = elevation2 + unitElevation;
				coeff[element + 5] = 0.0f;
				element += pNum * 2;
				uva[vertices + 3] = x * r1 + 0.5f;
				uva[vertices + 4] = y * r1 + 0.5f;
				uva[vertices + 5] = phi1;
				vertices += UVA_DIMENSION_NUM * 2;
				// Strip rows run alternately right-to-left and left-to-right
				if (inc != 0) {
					elevation1 -= 2.0f / cols;
					theta += unitTh;
					continue;
				}
				elevation1 += 2.0f / cols;
				theta -= unitTh;
			}
			// Steps one ring inward (after the last row z0 = 1/32 and z1 = 0, the image centre).
			// elevation1 restarts at the end the previous row finished on, and inc toggles between
			// 1 and 0 so the next row runs the other way.
			z0 = z1;
			z1 -= unitR;
			elevation1 = (inc != 0) ? -1.0f : 1.0f;
			inc ^= 1;
			elevation2 += unitElevation;
		}
		createVBO(i, coeff, uva);
	}
	
	/**
	 * Creates the composite target: an RGBA colour texture and a 16-bit depth renderbuffer, both
	 * width × height, attached to a new framebuffer. Each new name is generated before the old one
	 * is deleted, so a field is overwritten only once its replacement exists. The null data
	 * pointer allocates storage without contents, and the method ends with nothing bound.
	 */
	protected void createOffScreenObj2(int width, int height) {
		int[] gl = new int[1];
		GLES20.glGenFramebuffers(1, gl, 0);
		AoiGlUtil.checkGlError(TAG, "glGenRenderbuffers mOSObjID2");
		AoiGlUtil.deleteFrameBuffer(mOSObjID2);
		mOSObjID2 = gl[0];
		GLES20.glGenTextures(1, gl, 0);
		AoiGlUtil.checkGlError(TAG);
		AoiGlUtil.deleteTexture(mOSTexID2);
		mOSTexID2 = gl[0];
		bindTexture(GLES20.GL_TEXTURE_2D, mOSTexID2);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,
				height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		AoiGlUtil.checkGlError(TAG);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glGenRenderbuffers(1, gl, 0);
		AoiGlUtil.checkGlError(TAG);
		AoiGlUtil.deleteRenderBuf(mOSDepthID2);
		mOSDepthID2 = gl[0];
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mOSDepthID2);
		AoiGlUtil.checkGlError(TAG);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER,
				GLES20.GL_DEPTH_COMPONENT16, width, height);
		AoiGlUtil.checkGlError(TAG);
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOSObjID2);
		AoiGlUtil.checkGlError(TAG);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
				GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOSTexID2, 0);
		AoiGlUtil.checkGlError(TAG, "glFramebufferTexture2D mFBTexIDs");
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER,
				GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER,
				mOSDepthID2);
		AoiGlUtil.checkGlError(TAG);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}
	
	/**
	 * Looks up the distortion table of source i at normalised position r. calcPos passes the angle
	 * as a fraction of the half field of view, and createVerticalVertices passes the ring radius.
	 */
	private float correctDistortion(int i, float r) {
		
		return (float) mLensCompensation.getValueFromPos(i, r);
	}

	/**
	 * Copies the arrays into direct buffers in native byte order at 4 bytes per float, as
	 * glVertexAttribPointer needs; position(0) rewinds after put so drawing starts at the first
	 * vertex.
	 */
	private void createVBO(int i, float[] coeff, float[] uva) {
		mPolyVtx[i] = ByteBuffer.allocateDirect(coeff.length * 4).order(
				ByteOrder.nativeOrder()).asFloatBuffer();
		mPolyVtx[i].put(coeff).position(0);
		
		mUVVtx[i] = ByteBuffer.allocateDirect(uva.length * 4).order(
				ByteOrder.nativeOrder()).asFloatBuffer();
		mUVVtx[i].put(uva).position(0);
	}
	
	/**
	 * Makes one colour texture per source, with storage allocated but no initial data. It must run
	 * before createFBObj, which attaches mFBTexIDs[i].
	 */
	private void createFBTexture(int width, int height) {
		int[] gl = new int[mFBTexIDs.length];
		GLES20.glGenTextures(gl.length, gl, 0);
		for (int i = 0; i < gl.length; i++) {
			AoiGlUtil.deleteTexture(mFBTexIDs[i]);
			mFBTexIDs[i] = gl[i];
			bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[i]);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,
					height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
			AoiGlUtil.checkGlError(TAG, "glTexImage2D mFBTexIDs");
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
	
	/**
	 * Makes one 16-bit depth renderbuffer per source; each old name is deleted only after all new
	 * ones have been generated.
	 */
	private void createFBDepthBuf(int width, int height) {
		int[] gl = new int[mFBDepthIDs.length];
    	GLES20.glGenRenderbuffers(gl.length, gl, 0);
    	AoiGlUtil.checkGlError(TAG, "glGenRenderbuffers mFBDepthIDs");
    	for (int i = 0; i < gl.length; i++) {
    		AoiGlUtil.deleteRenderBuf(mFBDepthIDs[i]);
    		mFBDepthIDs[i] = gl[i];
    		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mFBDepthIDs[i]);
    		AoiGlUtil.checkGlError(TAG, "glBindRenderbuffer mFBDepthIDs");
    		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
    		AoiGlUtil.checkGlError(TAG, "glRenderbufferStorage mFBDepthIDs");
    		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
    	}
	}
	
	/**
	 * Pairs framebuffer i with texture i and depth buffer i, so renderToTextures writes source i
	 * into mFBTexIDs[i], which renderToBuffer then samples.
	 */
	private void createFBObj() {
		int[] gl = new int[mFBObjIDs.length];
    	GLES20.glGenFramebuffers(gl.length, gl, 0);
    	AoiGlUtil.checkGlError(TAG, "glGenFramebuffers mFBObjIDs");
    	for (int i = 0; i < mFBObjIDs.length; i++) {
    		AoiGlUtil.deleteFrameBuffer(mFBObjIDs[i]);
    		mFBObjIDs[i] = gl[i];
    		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, gl[i]);
    		AoiGlUtil.checkGlError(TAG, "glBindFramebuffer mFBObjIDs");
    		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFBTexIDs[i], 0);
    		AoiGlUtil.checkGlError(TAG, "glFramebufferTexture2D mFBTexIDs");
    		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, mFBDepthIDs[i]);
    		AoiGlUtil.checkGlError(TAG, "glFramebufferRenderbuffer mFBDepthIDs");
    		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    	}
	}
	
	/**
	 * Float-returning wrappers over java.lang.Math, used by calcPos and rotate on float values.
	 */
	private float cos(double x) {
		return (float) java.lang.Math.cos(x);
	}
	
	private float sin(double x) {
		return (float) java.lang.Math.sin(x);
	}
	
	private float atan2(double y, double x) {
		return (float) java.lang.Math.atan2(y, x);
	}
	
	private float toRadians(double x) {
		return (float) java.lang.Math.toRadians(x);
	}
	
	private float toDegrees(double x) {
		return (float) java.lang.Math.toDegrees(x);
	}
	
	private float sqrt(double x) {
		return (float) java.lang.Math.sqrt(x);
	}
	
	/**
	 * Binds source i's buffers to the attributes of mEqRectShader, whose program must already be
	 * in use. Position reads three floats; texture reads u and v and skips the angle because of
	 * the 12-byte stride; the angle attribute starts at float offset 2 of the same buffer. A
	 * negative handle means the program lacks that attribute, and the binding is skipped.
	 */
	private void renderToTexAttrPtr(int i) {
		int maPositionHandle = mEqRectShader.getPosition();
		if (maPositionHandle >= 0) {
			if (mPolyVtx != null) {
				GLES20.glEnableVertexAttribArray(maPositionHandle);
				AoiGlUtil.checkGlError(TAG, "glEnableVertexAttribArray maPositionHandle");
				GLES20.glVertexAttribPointer(maPositionHandle, 3,
						GLES20.GL_FLOAT, false,
						UVA_VERTICES_STRIDE, mPolyVtx[i].position(0));
				AoiGlUtil.checkGlError(TAG, "glVertexAttribPointer maPosition");
			}
		}
		int maTextureHandle = mEqRectShader.getTexture();
		if (maTextureHandle >= 0) {
			if (mUVVtx != null) {
				GLES20.glEnableVertexAttribArray(maTextureHandle);
				AoiGlUtil.checkGlError(TAG, "glVertexAttribPointer maTextureHandle");
				GLES20.glVertexAttribPointer(maTextureHandle, 2,
						GLES20.GL_FLOAT, false,
						UVA_VERTICES_STRIDE, mUVVtx[i].position(0));
				AoiGlUtil.checkGlError(TAG, "glEnableVertexAttribArray maTextureHandle");
			}
		}
		int maAngleHandle = mEqRectShader.getAngle();
		if (maAngleHandle >= 0) {
			if (mUVVtx != null) {
				GLES20.glEnableVertexAttribArray(maAngleHandle);
				AoiGlUtil.checkGlError(TAG);
				GLES20.glVertexAttribPointer(maAngleHandle, 1, GLES20.GL_FLOAT, false, UVA_VERTICES_STRIDE, mUVVtx[i].position(2));
				AoiGlUtil.checkGlError(TAG);
			}
		}
	}
	
	/**
	 * Applies three plane rotations in order: roll turns x and y, pitch mixes that result with z,
	 * and yaw mixes the remaining two. With every angle 0 the output equals the input, so the
	 * default calibration leaves source 1 unchanged. calcPos passes its axes as z, y, x and the
	 * calibration angles in pitch, yaw, roll order, so follow the call to see which angle acts on
	 * which axes.
	 */
	private void rotate(float x, float y, float z, float yaw, float pitch, float roll, float[] xyz) {
		float sin_ = sin(roll);
		float cos_ = cos(roll);
		float r = x * cos_ - y * sin_;
		float s = x * sin_ + y * cos_;
		sin_ = sin(pitch);
		cos_ = cos(pitch);
		float t = -sin_ * r + cos_ * z;
		float w = cos_ * r + sin_ * z;
		sin_ = sin(yaw);
		cos_ = cos(yaw);
		xyz[0] = w;
		xyz[1] = cos_ * s - sin_ * t;
		xyz[2] = sin_ * s + cos_ * t;
	}
	
	/**
	 * Maps a view direction, given as theta and phi in radians, to source i's texture. It forms
	 * the unit vector, rotates it by the calibration for source 1, then takes phi as the angle
	 * from the x axis and theta as the angle around that axis. phi divided by the half field of
	 * view in radians is the normalised position fed to the distortion table, and u and v place
	 * the result along theta. For example, a direction on the x axis has phi 0 and looks up
	 * position 0.
	 */
	private float calcPos(int i, float fov, float theta, float phi, CalcPosParam param) {
		float z = cos(phi) * -sin(theta);
		float y = sin(phi);
		float x = cos(phi) * cos(theta);
		
		if (i == 1) {
			final float[] xyz = new float[3];
			rotate(z, y, x, mLensCalib.pitch, mLensCalib.yaw, mLensCalib.roll, xyz);
			z = xyz[0];
			y = xyz[1];
			x = xyz[2];
		}
		
		theta = atan2(y, -z);
		phi = atan2(sqrt(java.lang.Math.pow(z, 2.0) + java.lang.Math.pow(y, 2.0)), x);
		final float r = correctDistortion(i, phi / toRadians(fov));
		
		param.angle = toDegrees(phi);
		param.u = r * cos(theta);
		param.v = r * sin(theta);
		return r;
	}

	/**
	 * First pass: draws each source's mesh, sampling the camera texture mTextureID, into its own
	 * 2048×1024 framebuffer. The two draws differ only in mesh, framebuffer, left/right flag,
	 * alpha type and stitch angle, and white balance is fixed at 1.0 for all three channels.
	 * Culling is off because reversing the row direction flips triangle winding, and culling would
	 * drop half the rows.
	 */
	private void renderToTextures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        AoiGlUtil.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");
		GLES20.glUseProgram(mEqRectShader.getProgram());
		AoiGlUtil.checkGlError(TAG, "glUseProgram");
		mEqRectShader.setParameters(1.0f, 1.0f, mLensCalib.cx, mLensCalib.cy, mLensCalib.radius, 0);
		final float[] whiteBal = new float[3];
		for (int i = 0; i < whiteBal.length; i++) {
			whiteBal[i] = 1.0F;
		}
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		renderToTexAttrPtr(0);
		mEqRectShader.setShaderHandles(0, mOrthProjMat, mIdentityMat, mIdentityMat);
		mEqRectShader.setWBCoefficient(whiteBal);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFBObjIDs[0]);
		GLES20.glViewport(0, 0, mWidthFBO, mHeightFBO);
		GLES20.glClear(17664);
		GLES20.glClearColor(0.2F, 0.2F, 0.8F, 1.0F);
		bindTexture(mShaderType, mTextureID);
		mEqRectShader.setLeftRight(false);
		mEqRectShader.setAlphaType(1);
		mEqRectShader.setStitchOffsetAngle(mLensCompensation.getStitchAngle(0));
		// Vertex count is the float count divided by three, 8256 for the 129 × 32 mesh.
		GLES20.glDrawArrays(5, 0, mPolyVtx[0].capacity() / 3);
		AoiGlUtil.checkGlError(TAG, "glDrawArrays");
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		renderToTexAttrPtr(1);
		mEqRectShader.setShaderHandles(1, mOrthProjMat, mIdentityMat, mIdentityMat);
		mEqRectShader.setWBCoefficient(whiteBal);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFBObjIDs[1]);
		GLES20.glViewport(0, 0, mWidthFBO, mHeightFBO);
		GLES20.glClear(17664);
		GLES20.glClearColor(0.2F, 0.8F, 0.2F, 1.0F);
		bindTexture(mShaderType, mTextureID);
		mEqRectShader.setLeftRight(true);
		mEqRectShader.setAlphaType(2);
		mEqRectShader.setStitchOffsetAngle(mLensCompensation.getStitchAngle(1));
		GLES20.glDrawArrays(5, 0, mPolyVtx[1].capacity() / 3);
		AoiGlUtil.checkGlError(TAG, "glDrawArrays");
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glUseProgram(0);
	}
	
	/**
	 * Second pass: draws both framebuffer textures onto the rectangle mesh into mOSObjID2.
	 * Blending with source alpha and one minus source alpha lets overlapping edges mix by the
	 * alpha written in the first pass. The horizontal layout draws source 0 once, flipped about X,
	 * and source 1 twice.
	 */
	private void renderToBuffer() {
        GLES20.glUseProgram(mSimpleShader.getProgram());
        AoiGlUtil.checkGlError(TAG, "glUseProgram");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOSObjID2);
        GLES20.glViewport(0, 0, mWidthFBO, mHeightFBO);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        int maPositionHandle = mSimpleShader.getPosition();
        if (maPositionHandle >= 0) {
            if (mRectPolyVtx != null) {
                GLES20.glEnableVertexAttribArray(maPositionHandle);
                AoiGlUtil.checkGlError(TAG, "glEnableVertexAttribArray maPositionHandle");
                GLES20.glVertexAttribPointer(maPositionHandle, 3,
                    GLES20.GL_FLOAT, false,
                    3 * 4, mRectPolyVtx.position(0));
                AoiGlUtil.checkGlError(TAG, "glVertexAttribPointer maPosition");
            }
        }
        int maTextureHandle = mSimpleShader.getTexture();
        if (maTextureHandle >= 0) {
            if (mRectUVVtx != null) {
                GLES20.glEnableVertexAttribArray(maTextureHandle);
                AoiGlUtil.checkGlError(TAG, "glVertexAttribPointer maTextureHandle");
                GLES20.glVertexAttribPointer(maTextureHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, mRectUVVtx.position(0));
                AoiGlUtil.checkGlError(TAG, "glEnableVertexAttribArray maTextureHandle");
            }
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        AoiGlUtil.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        float[] mvp = new float[16];
        
        mSimpleShader.setRotateMat(null);
        
        if (isHorizontal()) { // Horizontal
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            setHorizontalWVP(mvp);
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[0]);
            mSimpleShader.setShaderHandles(mOrthProjMat, mvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");
            
            // translateM accumulates, so source 1 is first drawn at x offset -1, and the extra +2
            // then moves it to +1, putting one copy on each side of source 0.
            setHorizontalWVP(mvp);
            Matrix.translateM(mvp, 0, -1.0f, 0.0f, 0.0f);
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[1]);
            mSimpleShader.setShaderHandles(mOrthProjMat, mvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");
            
            Matrix.translateM(mvp, 0, +2.0f, 0.0f, 0.0f);
            mSimpleShader.setShaderHandles(mOrthProjMat, mvp, mIdentityMat);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");
			GLES20.glDisable(GLES20.GL_BLEND);
        } else { // Vertical
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // Vertical layout: each source is scaled by its half field of view over 180° and
            // shifted toward its own half. Source 1 is then drawn twice, at net x offsets +1 and
            // -1.
            setVerticalWVP(true, mvp);
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[0]);
            mSimpleShader.setShaderHandles(mOrthProjMat, mvp, mIdentityMat);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");
            
            setVerticalWVP(false, mvp);
            bindTexture(GLES20.GL_TEXTURE_2D, mFBTexIDs[1]);
			Matrix.translateM(mvp, 0, +1.0f, 0.0f, 0.0f);
            mSimpleShader.setShaderHandles(mOrthProjMat, mvp, mIdentityMat);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			Matrix.translateM(mvp, 0, -2.0f, 0.0f, 0.0f);
            mSimpleShader.setShaderHandles(mOrthProjMat, mvp, mIdentityMat);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            AoiGlUtil.checkGlError(TAG, "glDrawArrays");
			GLES20.glDisable(GLES20.GL_BLEND);
		}
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glUseProgram(0);
	}
	
	/**
	 * Final pass for the sphere and little-planet views: draws the sphere mesh textured with the
	 * composite mOSTexID2, into mOSObjID when writing to a file and otherwise to the screen. The
	 * uForFile uniform tells the shader which target it is drawing, and it is reset to 0 after a
	 * file draw.
	 */
	private void renderSphere(AoiShader shader, float[] p, float[] rotate) {
		final int program = shader.getProgram();
		GLES20.glUseProgram(program);
		AoiGlUtil.checkGlError(TAG, "glUseProgram");
		final int forFileLoc = GLES20.glGetUniformLocation(program, "uForFile");
		if (mForFile) {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOSObjID);
			AoiGlUtil.checkGlError(TAG);
			GLES20.glUniform1f(forFileLoc, 1.0F);
			AoiGlUtil.checkGlError(TAG);
		} else {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			AoiGlUtil.checkGlError(TAG);
			GLES20.glUniform1f(forFileLoc, 0.0F);
			AoiGlUtil.checkGlError(TAG);
		}
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        AoiGlUtil.checkGlError(TAG);
		GLES20.glClear(17664);
        AoiGlUtil.checkGlError(TAG);
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        AoiGlUtil.checkGlError(TAG);
		int maPositionHandle = shader.getPosition();
		if(maPositionHandle >= 0) {
			if (mSpherePolyVtx != null) {
				GLES20.glEnableVertexAttribArray(maPositionHandle);
		        AoiGlUtil.checkGlError(TAG);
				GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mSpherePolyVtx.position(0));
		        AoiGlUtil.checkGlError(TAG);
			}
		}
		int maTextureHandle = shader.getTexture();
		if (maTextureHandle >= 0) { 
			if (mRectUVVtx != null) {
				GLES20.glEnableVertexAttribArray(maTextureHandle);
		        AoiGlUtil.checkGlError(TAG);
		        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mSphereUVVtx.position(0));
		        AoiGlUtil.checkGlError(TAG);
			}
		}
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		AoiGlUtil.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		AoiGlUtil.checkGlError(TAG);
		bindTexture(GLES20.GL_TEXTURE_2D, mOSTexID2);
		AoiGlUtil.checkGlError(TAG);
		
		// The camera starts at identity, turns 180° about Z when isInverse holds, then applies
		// -mAngleY about X and mAngleX about Y. rotateM post-multiplies, so each later rotation
		// acts in the already rotated frame.
		float[] camera = mIdentityMat.clone();
		
		if (isInverse()) {
			// Rotate 180 degree around Z axis
			Matrix.rotateM(camera, 0, 180.0f, 0.0f, 0.0f, 1.0f);
		}
		Matrix.rotateM(camera, 0, -mAngleY, 1.0f, 0.0f, 0.0f);
		Matrix.rotateM(camera, 0, +mAngleX, 0.0f, 1.0f, 0.0f);
		
		shader.setShaderHandles(p, camera, mSTMatrix);

		if (shader instanceof SimpleShader) {
			((SimpleShader)shader).setRotateMat(rotate);
		} else if (shader instanceof LittlePlanetShader) {
			((LittlePlanetShader)shader).setRotateMat(rotate);
		}
		
		// 8256 is the same count as (128 + 1) × 32 × 2.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 8256);
		AoiGlUtil.checkGlError(TAG);
		if (mForFile) {
			GLES20.glUniform1f(forFileLoc, 0.0F);
			AoiGlUtil.checkGlError(TAG);
		}
	}
	
	/**
	 * Flat equirectangular view with the same targets and uForFile handling as renderSphere. It
	 * draws the four-vertex rectangle with the orthographic projection and applies no viewing
	 * angles, only the optional 180° turn and the rotate matrix given to the shader.
	 */
	private void renderEquirectangular(float[] rotate) {
		final int program = mDGSimpleShader.getProgram();
		GLES20.glUseProgram(program);
		AoiGlUtil.checkGlError(TAG, "glUseProgram");
		final int forFileLoc = GLES20.glGetUniformLocation(program, "uForFile");
		if (mForFile) {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOSObjID);
			AoiGlUtil.checkGlError(TAG);
			GLES20.glUniform1f(forFileLoc, 1.0F);
			AoiGlUtil.checkGlError(TAG);
		} else {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			AoiGlUtil.checkGlError(TAG);
			GLES20.glUniform1f(forFileLoc, 0.0F);
			AoiGlUtil.checkGlError(TAG);
		}
		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        AoiGlUtil.checkGlError(TAG);
		GLES20.glClear(17664);
        AoiGlUtil.checkGlError(TAG);
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        AoiGlUtil.checkGlError(TAG);
		int maPositionHandle = mDGSimpleShader.getPosition();
		if(maPositionHandle >= 0) {
			if (mRectPolyVtx != null) {
				GLES20.glEnableVertexAttribArray(maPositionHandle);
		        AoiGlUtil.checkGlError(TAG);
				GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mRectPolyVtx.position(0));
		        AoiGlUtil.checkGlError(TAG);
			}
		}
		int maTextureHandle = mDGSimpleShader.getTexture();
		if (maTextureHandle >= 0) { 
			if (mRectUVVtx != null) {
				GLES20.glEnableVertexAttribArray(maTextureHandle);
		        AoiGlUtil.checkGlError(TAG);
		        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mRectUVVtx.position(0));
		        AoiGlUtil.checkGlError(TAG);
			}
		}
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		AoiGlUtil.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		AoiGlUtil.checkGlError(TAG);
		bindTexture(GLES20.GL_TEXTURE_2D, mOSTexID2);
		AoiGlUtil.checkGlError(TAG);
		
		float[] camera = mIdentityMat.clone();
		
		if (isInverse()) {
			// Rotate 180 degree around Z axis
			Matrix.rotateM(camera, 0, 180.0f, 0.0f, 0.0f, 1.0f);
		}
		
		mDGSimpleShader.setShaderHandles(mOrthProjMat, camera, mSTMatrix);
		
		mDGSimpleShader.setRotateMat(rotate);
		
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		AoiGlUtil.checkGlError(TAG);
		if (mForFile) {
			GLES20.glUniform1f(forFileLoc, 0.0F);
			AoiGlUtil.checkGlError(TAG);
		}
	}

	/**
	 * Selects the output view: 0 is flat, 1 is a sphere with the perspective projection, and 2 and
	 * 3 are little-planet views with the identity projection and the type flag set true or false.
	 * Any other value draws nothing to the surface.
	 */
	private void renderToSurface(float[] rotate) {
		switch (mSphereType) {
		case 0:
			renderEquirectangular(rotate);
			break;
		case 1:
			renderSphere(mDGSimpleShader, mPrspctvProjMat, rotate);
			break;
		case 2:
			mLPShader.setType(true);
			renderSphere(mLPShader, mIdentityMat, rotate);
			break;
		case 3:
			mLPShader.setType(false);
			renderSphere(mLPShader, mIdentityMat, rotate);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Identity followed by a 180° turn about X, which negates y and z and so flips the image
	 * vertically.
	 */
	private void setHorizontalWVP(float[] wvp) {
		Matrix.setIdentityM(wvp, 0);
		flipMatrix(false, wvp);
	}
	
	/**
	 * s is the half field of view over 180, the share of the height a source covers. For example,
	 * a 100° half field gives s ≈ 0.556 and a shift of 1 - s ≈ 0.444, upward for the front source
	 * and downward for the back one, which is also turned 180° about X and Y.
	 */
	private void setVerticalWVP(boolean forward, float[] wvp) {
		int idx = forward ? 0 : 1;
		float s = (float) mLensCompensation.getHalfFOV(idx) / 180.0F;
		Matrix.setIdentityM(wvp, 0);
		flipMatrix(true, wvp);
		if (forward) {
			Matrix.translateM(wvp, 0, 0.0F, 1.0F - s, 0.0F);
		} else {
			Matrix.translateM(wvp, 0, 0.0F, s - 1.0F, 0.0F);
			Matrix.rotateM(wvp, 0, 180.0F, 1.0F, 0.0F, 0.0F);
			Matrix.rotateM(wvp, 0, 180.0F, 0.0F, 1.0F, 0.0F);
		}
		Matrix.scaleM(wvp, 0, 1.0F, s, 1.0F);
	}
	
	private void flipMatrix(boolean vertical, float[] wvp) {
		if (vertical) {
			Matrix.rotateM(wvp, 0, 180.0F, 0.0F, 1.0F, 0.0F);
		} else {
			Matrix.rotateM(wvp, 0, 180.0F, 1.0F, 0.0F, 0.0F);
		}
	}
	
	/**
	 * Scratch output of calcPos, reused for every vertex of one mesh build.
	 */
	private class CalcPosParam {
		float angle = 0.0f;
	    float v = 0.0f;
	    float u = 0.0f;
	}
	
	/**
	 * Defaults are no rotation, centre 0 and radius 1. The angles are radians, since calcPos feeds
	 * them straight to sin and cos.
	 */
	protected class LensCalib {
		float roll  = (float) java.lang.Math.toRadians(0.0f);
		float yaw   = (float) java.lang.Math.toRadians(0.0f);
		float pitch = (float) java.lang.Math.toRadians(0.0f);
		float cy    = 0.0f;
		float cx    = 0.0f;
		float radius = 1.0f;
	}
}
