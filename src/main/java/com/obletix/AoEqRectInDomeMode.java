/*
 * Renders an equirectangular image as the inside of a unit sphere with OpenGL ES 2.0. The
 * constructor fixes the matrices, including a texture transform that flips the vertical
 * coordinate, then builds the sphere mesh, a flat quad and the shader program. changeSize and
 * setScale feed updateLPParams, which rebuilds the perspective projection. setViewPosition stores
 * two view angles and setNewViewPort a viewport rectangle; renderSphere reads both on every frame.
 * Both drawFrame variants end in renderSphere, which draws the mesh as one triangle strip, and
 * then wait on glFinish.
 */
package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 等距柱状图球面成像引擎
 */
public class AoEqRectInDomeMode extends VRBaseExpanderGLES20 {

	public static final String VERSION = "160311.0";
	public static final String TAG = "EqRectExpanderGLES20";
	protected final static int SQUARE_NUM_X = 128;
	protected final static int SQUARE_NUM_Y = 32;
	protected final static int DIMENSION_NUM = 3;
	protected final static int UV_DIMENSION_NUM = 2;
	protected final static int RECT_PRIMITIVE_NUM = 4;
	/**
	 * Each of the 32 bands emits two vertices for each of its 129 columns, so 32 × 129 × 2 = 8256
	 * strip vertices are drawn.
	 */
	protected final static int PRIMITIVE_NUM = SQUARE_NUM_Y * (SQUARE_NUM_X + 1) * 2;
	protected final static int SIZE_OF_FLOAT = 4;
	/**
	 * Byte strides for tightly packed attributes: 12 bytes per xyz position and 8 bytes per uv
	 * pair.
	 */
	protected final static int POLYGON_VERTICES_STRIDE = SIZE_OF_FLOAT
			* DIMENSION_NUM;
	protected final static int UV_VERTICES_STRIDE = SIZE_OF_FLOAT
			* UV_DIMENSION_NUM;

	/**
	 * Zoom factor; updateLPParams divides the 80 degree field of view by it.
	 */
	protected float mScale = 1.0F;
	/**
	 * View angles in degrees from setViewPosition. renderSphere turns the sphere by mAngleX about
	 * the y axis and by -mAngleY about the x axis.
	 */
	protected float mAngleX = 0.0F;
	protected float mAngleY = 0.0F;

	protected FloatBuffer mRectPolyVtx = null;
	protected FloatBuffer mRectUVVtx = null;
	protected FloatBuffer mSpherePolyVtx = null;
	protected FloatBuffer mSphereUVVtx = null;
	protected SimpleShader mSimpleShader = null;

	protected float[] mIdentityMat = new float[16];
	protected float[] mOrthProjMat = new float[16];
	protected float[] mPrspctvProjMat = new float[16];
	protected int mSurfaceWidth = 0;
	protected int mSurfaceHeight = 0;

	/**
	 * 构造函数
	 * 
	 * @param srcWidth
	 *            输入显示界面宽度
	 * @param srcHeigt
	 *            输入显示界面高度
	 */
	public AoEqRectInDomeMode(int srcWidth, int srcHeigt) {
		super(srcWidth, srcHeigt, new PointF(0.0F, 0.0F), 2.0F);

		Matrix.setIdentityM(mIdentityMat, 0);
		Matrix.setIdentityM(mOrthProjMat, 0);
		Matrix.orthoM(mOrthProjMat, 0, -1.0F, 1.0F, -1.0F, 1.0F, 10.0F, -10.0F);
		Matrix.setIdentityM(mPrspctvProjMat, 0);

		Matrix.setIdentityM(mSTMatrix, 0); // 初始化成单位阵
		// In column-major order, element 5 scales t and element 13 offsets it, which gives t' = 1
		// - t. For example, t = 0.25 is sampled at 0.75, so the image is flipped vertically.
		mSTMatrix[5] = -1;
		mSTMatrix[13] = 1;

		createVertices();
	}

	/**
	 * 建立绘图用的顶点数据集
	 */
	@Override
	protected void createVertices() {
		setViewMode(mViewMode);
		createSphereVertices();
		createRectVertices();
		mSimpleShader = new SimpleShader();
		mSimpleShader.createProgram(mShaderType);
	}

	/**
	 * 显示一帧
	 * 
	 * @param rgbMatrix
	 *            RGB处理参数
	 * @param lumaMatrix
	 *            亮度处理参数
	 */
	@Override
	public boolean drawFrame(int magicNum, float[] rgbMatrix,
			float[] lumaMatrix) {
		float[] tmpRotateMat = new float[16];
		// When getRotateMatrix returns false, nothing is drawn and false is returned. Otherwise
		// the filled rotation reaches the shader through renderSphere.
		if (getRotateMatrix(magicNum, tmpRotateMat)) {
			if (mSimpleShader != null) {
				this.renderSphere(rgbMatrix, mPrspctvProjMat, tmpRotateMat);
				GLES20.glFinish();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 显示一帧
	 * 
	 * @param rgbMatrix
	 *            RGB处理参数
	 * @param lumaMatrix
	 *            亮度处理参数
	 */
	@Override
	public void drawFrame(float[] rgbMatrix, float[] lumaMatrix) {
		if (mSimpleShader != null) {
			// This variant skips the rotation check and hands setRotateMat a null matrix.
			this.renderSphere(rgbMatrix, mPrspctvProjMat, null);
			GLES20.glFinish();
		}
	}

	/**
	 * 界面变更处理
	 * 
	 * @param width
	 *            界面宽度
	 * @param height
	 *            界面高度
	 */
	@Override
	public synchronized void changeSize(int width, int height) {
		mSurfaceWidth = width;
		mSurfaceHeight = height;
		// Size is stored before the projection is rebuilt because updateLPParams derives the
		// aspect ratio from these fields.
		updateLPParams();
	}

	/**
	 * 图片放大缩小显示处理
	 * 
	 * @param factor
	 *            缩放因子
	 */
	@Override
	public synchronized void setScale(float factor) {
		mScale = factor;
		updateLPParams();
	}

	/**
	 * 图片触摸事件处理
	 */
	@Override
	public void setViewPosition(float x, float y, float z) {
		mAngleX = x;
		mAngleY = y;
	}

	/**
	 * 无效的函数 姿态传感器模式是用不到此函数
	 */
	@Override
	public void setViewPosition(float x, float y) {
	}

	@Override
	public void setViewOffset(float offset) {
	}

	@Override
	public void setFrontModeAspect(float aspect) {
	}

	/**
	 * 取得限制位置
	 * 
	 * @param xPos
	 *            X坐标
	 * @param yPos
	 *            Y坐标
	 */
	@Override
	public void getLimitedPosition(IAofExpander.LimitPos xPos, IAofExpander.LimitPos yPos) {
		// A full sphere has no edge, so both axes are reported as unbounded.
		if (xPos != null) {
			xPos.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
		}
		if (yPos != null) {
			yPos.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
		}
	}

	/**
	 * 建立球面绘图用的顶点数据集
	 */
	protected void createSphereVertices() {
		// Each band spans 180 / 32 = 5.625 degrees of latitude, and each column spans 360 / 128 =
		// 2.8125 degrees of longitude.
		float fSegmentAngleY = 180.0f / SQUARE_NUM_Y;
		float fSegmentAngleX = 360.0f / SQUARE_NUM_X;

		float xRadius = 1.0f;
		float yRadius = 1.0f;
		float angleFromXToY = 90.0f;
		float angleFromXToZ = 0f;
		float textureFactorX = 1.0f;
		float textureFactorY = 1.0f;
		float verticesCoords[] = new float[(SQUARE_NUM_X + 1) * 2 * 3
				* SQUARE_NUM_Y];
		float textureCoords[] = new float[(SQUARE_NUM_X + 1) * 2 * 3
				* SQUARE_NUM_Y];

		int numCoords = 0;
		int numTexture = 0;

		// Latitude starts at 90 degrees, the pole, where sin gives y = 1 and cos gives a ring
		// radius of 0.
		float curYAngle = angleFromXToY;
		float sinCurYAngle = sin(curYAngle);
		float cosCurYAngle = cos(curYAngle);
		float y_coord = yRadius * sinCurYAngle;
		float radius_at_y = xRadius * cosCurYAngle;

		for (int i = 0; i < SQUARE_NUM_Y; i++) {
			// Next Value of Y Angle to get the radius of next y for spherical
			// co ordinates.
			float nextYAngle = curYAngle - fSegmentAngleY;
			float sinNextYAngle = sin(nextYAngle);
			float cosNextYAngle = cos(nextYAngle);
			float next_y_coord = yRadius * sinNextYAngle;
			float radius_at_next_y = xRadius * cosNextYAngle;

			// X Angle for new point
			float curXAngle = angleFromXToZ;
			// The inclusive bound gives 129 columns. The last one, at -360 degrees with u = 1,
			// repeats the first column's position at u = 0 and closes the seam.
			for (int j = 0; j <= SQUARE_NUM_X; j++) {
				float sinCurXAngle = sin(curXAngle);
				float cosCurXAngle = cos(curXAngle);
				float x_coord = radius_at_y * cosCurXAngle;
				float z_coord = -radius_at_y * sinCurXAngle;

				// Every coordinate is negated, reflecting the point through the origin, so the
				// pole at y = 1 is stored as y = -1.
				verticesCoords[numCoords] = -x_coord;
				verticesCoords[numCoords + 1] = -y_coord;
				verticesCoords[numCoords + 2] = -z_coord;
				numCoords += 3;

				// Texture Coords
				float x_tex = ((float) j) / SQUARE_NUM_X * textureFactorX;
				float y_tex = ((float) i) / SQUARE_NUM_Y * textureFactorY;
				textureCoords[numTexture] = x_tex;
				textureCoords[numTexture + 1] = y_tex;
				numTexture += 2;

				// Each column emits the point on the current ring and then the point on the ring
				// below at the same longitude, so consecutive pairs form the quads of a triangle
				// strip.
				float x_coord_next = radius_at_next_y * cos(curXAngle);
				float z_coord_next = -radius_at_next_y * sin(curXAngle);
				verticesCoords[numCoords] = -x_coord_next;
				verticesCoords[numCoords + 1] = -next_y_coord;
				verticesCoords[numCoords + 2] = -z_coord_next;
				numCoords += 3;

				// Texture Coords for next point.
				float y_tex_next = ((float) i + 1) / SQUARE_NUM_Y
						* textureFactorY;
				textureCoords[numTexture] = x_tex;
				textureCoords[numTexture + 1] = y_tex_next;
				numTexture += 2;

				// Change new to old
				curXAngle += -fSegmentAngleX;
			}

			// Change new to old
			curYAngle += -fSegmentAngleY;
			// The lower ring becomes the current ring, so the next band starts from values already
			// computed.
			y_coord = next_y_coord;
			radius_at_y = radius_at_next_y;
		}

		// Vertex Buffers
		mSpherePolyVtx = ByteBuffer
				.allocateDirect(SIZE_OF_FLOAT * verticesCoords.length)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// glVertexAttribPointer reads client memory from direct buffers in native byte order.
		// position(0) rewinds after put so GL starts at the first float.
		mSpherePolyVtx.put(verticesCoords).position(0);
		// Texture Buffers
		mSphereUVVtx = ByteBuffer
				.allocateDirect(SIZE_OF_FLOAT * textureCoords.length)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mSphereUVVtx.put(textureCoords).position(0);
	}

	private float sin(float angle) {
		return (float) Math.sin(Math.toRadians(angle));
	}

	private float cos(float angle) {
		return (float) Math.cos(Math.toRadians(angle));
	}

	/**
	 * 建立图片显示用的顶点数据集
	 */
	protected void createRectVertices() {
		// 建立矩形区域(图片)用的顶点数据.
		float rect_vertices_poly[] = { 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f,
				-1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, };

		// Each uv pair matches the corner at the same index in rect_vertices_poly; for example,
		// corner (1, -1) gets (1, 0).
		float rect_vertices_uv[] = { 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
				1.0f, };

		mRectPolyVtx = ByteBuffer
				.allocateDirect(SIZE_OF_FLOAT * rect_vertices_poly.length)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mRectPolyVtx.put(rect_vertices_poly).position(0);

		mRectUVVtx = ByteBuffer
				.allocateDirect(SIZE_OF_FLOAT * rect_vertices_uv.length)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mRectUVVtx.put(rect_vertices_uv).position(0);
	}

	/**
	 * Rectangle (x, y, width, height) passed to glViewport; it holds zeros until setNewViewPort
	 * fills it.
	 */
	int[] tmpViewPortInfo = { 0, 0, 0, 0 };

	/**
	 * 显示球面
	 * 
	 * @param rgbMatrix
	 *            RGB处理参数
	 * @param projMat
	 *            投影矩阵
	 */
	private void renderSphere(float[] rgbMatrix, float[] projMat,
			float[] rotateMat) {
		int program = mSimpleShader.getProgram();
		GLES20.glUseProgram(program);
		GlUtils.checkGlError(TAG, "glUseProgram");

		int uForFile = GLES20.glGetUniformLocation(program, "uForFile");

		// Binding framebuffer 0 sends the drawing to the default surface.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GlUtils.checkGlError(TAG);

		GLES20.glUniform1f(uForFile, 0.0f);
		GlUtils.checkGlError(TAG);
		GLES20.glViewport(tmpViewPortInfo[0], tmpViewPortInfo[1],
				tmpViewPortInfo[2], tmpViewPortInfo[3]);
		GlUtils.checkGlError(TAG);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT
				| GLES20.GL_STENCIL_BUFFER_BIT);
		GlUtils.checkGlError(TAG);
		// The clear above has already run, so this color takes effect on the next frame's clear.
		GLES20.glClearColor(0, 0, 0, 1.0f);
		GlUtils.checkGlError(TAG);

		int poslocation = mSimpleShader.getPosition();
		// An attribute is bound only when the shader reports a non-negative location and the
		// buffer exists.
		if (poslocation >= 0 && this.mSpherePolyVtx != null) {
			// Pass Vertex Buffers
			GLES20.glEnableVertexAttribArray(poslocation);
			GlUtils.checkGlError(TAG);
			GLES20.glVertexAttribPointer(poslocation, DIMENSION_NUM, GLES20.GL_FLOAT,
					false, POLYGON_VERTICES_STRIDE, mSpherePolyVtx.position(0));
			GlUtils.checkGlError(TAG);
		}

		int texlocation = mSimpleShader.getTexture();
		if (texlocation >= 0 && this.mRectUVVtx != null) {
			// Pass Texture Buffers
			GLES20.glEnableVertexAttribArray(texlocation);
			GlUtils.checkGlError(TAG);
			GLES20.glVertexAttribPointer(texlocation, UV_DIMENSION_NUM,
					GLES20.GL_FLOAT, false, UV_VERTICES_STRIDE,
					mSphereUVVtx.position(0));
			GlUtils.checkGlError(TAG);
		}

		// Active texture
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GlUtils.checkGlError(TAG, "glActiveTexture GL_TEXTURE0");
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GlUtils.checkGlError(TAG);
		GLES20.glBindTexture(mShaderType, mTextureID);
		GlUtils.checkGlError(TAG);

		// rgbMatrix supplies all 16 values of the base model-view matrix. The clone gives it a
		// fresh array so mIdentityMat is not overwritten.
		float[] modelViewMat = mIdentityMat.clone();
		System.arraycopy(rgbMatrix, 0, modelViewMat, 0, 16);

		// Matrix.rotateM post-multiplies. A vertex is therefore turned by mAngleX about y first,
		// then by -mAngleY about x, then by the optional 180 degrees about z, and finally by
		// rgbMatrix.
		if (this.isInverse()) {
			Matrix.rotateM(modelViewMat, 0, 180.0f, 0, 0, 1.0f);
		}

		Matrix.rotateM(modelViewMat, 0, -this.mAngleY, 1.0f, 0.0f, 0.0f);

		Matrix.rotateM(modelViewMat, 0, this.mAngleX, 0.0f, 1.0f, 0.0f);

		mSimpleShader.setShaderHandles(projMat, modelViewMat, mSTMatrix);

		mSimpleShader.setRotateMat(rotateMat);
		// Draw
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, PRIMITIVE_NUM);
		GlUtils.checkGlError(TAG);
	}

	/**
	 * 设置新的显示区域
	 */
	@Override
	public void setNewViewPort(int[] viewport) {
		// Copies viewport.length entries, so the array must hold at most four values.
		System.arraycopy(viewport, 0, tmpViewPortInfo, 0, viewport.length);
	}

	/**
	 * 图片扩大或缩小用的显示区域 变更
	 */
	protected void updateLPParams() {
		// Floating aspect ratio
		float surfaceAspectRatio = (float) mSurfaceWidth / mSurfaceHeight;
		Matrix.setIdentityM(mPrspctvProjMat, 0);
		Matrix.perspectiveM(mPrspctvProjMat, 0, 80.0f / mScale,
				surfaceAspectRatio, 0.1f, 10.0f);
	}

	@Override
	public void dumpVersion() {
	}

	@Override
	public void drawFrame() {
	}

	@Override
	public void setBGColor(IExpander.ARGB color) {
	}

	@Override
	public void setRotate(int rotate) {
	}
}
