/*
 * Draws an equirectangular image on the inside of a unit sphere with OpenGL ES 2.0, using the
 * program and handles held by the base class. The constructor builds the mesh once. setScale and
 * setViewPosition only store values that drawFrame(float[], float[]) reads; changeSize stores the
 * aspect ratio and also sets the viewport directly. Each frame rebuilds the projection, composes
 * the model-view matrix from the caller's first matrix, the scale and the two angles, draws the
 * mesh as one triangle strip, and waits on glFinish.
 */
package com.obletix;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class AoErInDomeMode extends VRBaseExpanderGLES20 {

	private final static int FLOAT_SIZE_BYTES = 4;

	protected FloatBuffer mPolygonVertices;
	protected FloatBuffer mUVVertices;

	/**
	 * Byte strides: three floats per position and two per uv pair.
	 */
	final int POLYGON_VERTICES_STRIDE = 12;
	final int UV_VERTICES_STRIDE = 8;

	private final float VIEW_RANGE = 360.0F;
	private final int SQUARE_NUM_X = 128;
	private final int SQUARE_NUM_Y = 32;
	/**
	 * 8256 = 32 bands × 129 columns × 2 vertices, the same count that PRIMITIVE_NUM passes to
	 * glDrawArrays.
	 */
	private final int VTX_NUM = 8256;
	private final static int UV_DIMENSION_NUM = 2;
	private final static int TRIANGLE_VERT_NUM = 3;
	private final int POLY_PER_SQUARE = 2;
	private final int PRIMITIVE_NUM = SQUARE_NUM_Y * (SQUARE_NUM_X + 1) * POLY_PER_SQUARE;

	private float mAngleX;
	private float mAngleY;

	private float mDstAspect = 1f;
	private float mScale = 1.0f;
	protected float mViewOffset = 0.0F;

	public AoErInDomeMode(int width, int height) {
		super(width, height);
		createVertices();
	}

	protected float sin(float angle) {
		return (float) Math.sin(Math.toRadians(angle));
	}

	protected float cos(float angle) {
		return (float) Math.cos(Math.toRadians(angle));
	}

	@Override
	protected void createVertices() {
		// Bands span 5.625 degrees of latitude and columns 2.8125 degrees of longitude. Starting
		// at 90 degrees puts the first ring at the pole.
		float segmentAngleY = 180.0F / this.SQUARE_NUM_Y;
		float segmentAngleX = this.VIEW_RANGE / this.SQUARE_NUM_X;
		float startAngleY = 90.0F;
		float startAngleX = 0.0F;
		float[] vertexCoords = new float[this.VTX_NUM * 3];
		float[] uvCoords = new float[this.VTX_NUM * 3];

		int vertexIndex = 0;
		int uvIndex = 0;
		float angleY = startAngleY;
		float sinCur = sin(angleY);
		float cosCur = cos(angleY);
		// Latitude is kept one ring ahead: at the start of each band, sinNext and cosNext describe
		// the ring below the current one.
		angleY -= segmentAngleY;
		float sinNext = sin(angleY);
		float cosNext = cos(angleY);
		float angleX = startAngleX;
		for (int i = 0; i < this.SQUARE_NUM_Y; i++) {
			for (int j = 0; j <= this.SQUARE_NUM_X; j++) {
				// A point at latitude a and longitude b is (-cos a cos b, -sin a, -cos a sin b).
				// For example, a = 90 gives (0, -1, 0) in every column.
				vertexCoords[vertexIndex] = (-cosCur * cos(angleX));
				vertexCoords[(vertexIndex + 1)] = -sinCur;
				vertexCoords[(vertexIndex + 2)] = (-cosCur * sin(angleX));
				// u steps by column and v by band, so the image covers the sphere once. The 129th
				// column, at 360 degrees, repeats the first column's position with u = 1.
				uvCoords[uvIndex] = ((float) j / this.SQUARE_NUM_X);
				uvCoords[(uvIndex + 1)] = ((float) i / this.SQUARE_NUM_Y);
				vertexCoords[(vertexIndex + 3)] = (-cosNext * cos(angleX));
				vertexCoords[(vertexIndex + 4)] = -sinNext;
				vertexCoords[(vertexIndex + 5)] = (-cosNext * sin(angleX));
				uvCoords[(uvIndex + 2)] = ((float) j / this.SQUARE_NUM_X);
				uvCoords[(uvIndex + 3)] = ((float) (i + 1) / this.SQUARE_NUM_Y);
				vertexIndex += 6;
				uvIndex += 4;
				angleX += segmentAngleX;
			}
			// The lower ring becomes the current ring, and only one new ring's sine and cosine are
			// computed per band.
			sinCur = sinNext;
			cosCur = cosNext;

			angleY -= segmentAngleY;
			sinNext = sin(angleY);
			cosNext = cos(angleY);

			angleX = startAngleX;
		}
		this.mPolygonVertices = ByteBuffer
				.allocateDirect(FLOAT_SIZE_BYTES * vertexCoords.length)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Client-side vertex arrays are read from direct native-order buffers. position(0) rewinds
		// after put.
		this.mPolygonVertices.put(vertexCoords).position(0);
		this.mUVVertices = ByteBuffer
				.allocateDirect(FLOAT_SIZE_BYTES * uvCoords.length)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		this.mUVVertices.put(uvCoords).position(0);
	}

	public void drawFrame(float[] proMat, float[] viewMat) {
		glClearColor();
		GLES20.glClear(0x4000 | 0x100);
		GLES20.glTexParameteri(3553, 10242, 33071);
		GLES20.glTexParameteri(3553, 10243, 33071);
		GLES20.glUseProgram(mProgram);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "glUseProgram");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(mShaderType, mTextureID);
		mPolygonVertices.position(0);
		GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false,
				POLYGON_VERTICES_STRIDE, mPolygonVertices);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "glVertexAttribPointer");
		GLES20.glEnableVertexAttribArray(maPositionHandle);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "glEnableVertexAttribArray");
		mUVVertices.position(0);
		GLES20.glVertexAttribPointer(maTextureHandle, UV_DIMENSION_NUM,
				GLES20.GL_FLOAT, false, UV_VERTICES_STRIDE, mUVVertices);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "glVertexAttribPointer");
		GLES20.glEnableVertexAttribArray(maTextureHandle);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "glEnableVertexAttribArray");

		GLES20.glDisable(GLES20.GL_CULL_FACE);

		// The projection is rebuilt every frame from a fixed 65 degree field of view and the
		// aspect stored by changeSize.
		Matrix.setIdentityM(mProjectionMat, 0);
		Matrix.perspectiveM(mProjectionMat, 0, 65.0f, mDstAspect, 0.1f, 1.0f);

		Matrix.setIdentityM(mModelViewMat, 0);

		// The caller's first matrix seeds the model-view. The scale applies to x and y only, and
		// the rotations post-multiply, so a vertex is turned about y by mAngleX first, then about
		// x by mAngleY.
		System.arraycopy(proMat, 0, mModelViewMat, 0, 16);
		Matrix.scaleM(mModelViewMat, 0, mScale, mScale, 1f);

		Matrix.rotateM(mModelViewMat, 0, mAngleY, 1.0f, 0.0f, 0.0f);
		Matrix.rotateM(mModelViewMat, 0, mAngleX, 0.0f, 1.0f, 0.0f);

		GLES20.glUniformMatrix4fv(muProjectionMatHandle, 1, false,
				mProjectionMat, 0);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "muProjectionMatHandle");
		GLES20.glUniformMatrix4fv(muModelViewMatHandle, 1, false, mModelViewMat,
				0);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "mModelViewMatHandle");
		GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "muSTMatrixHandle");
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, PRIMITIVE_NUM);
		GlUtils.checkGlError("VRBaseExpanderGLES20", "glDrawArrays");
		GLES20.glFinish();

	}

	@Override
	public void changeSize(int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// mDstAspect stays 1 until this runs; a height of 0 makes it infinite or NaN.
		mDstAspect = ((float) width / (float) height);
	}

	@Override
	public void setScale(float scale) {
		mScale = scale;
	}

	@Override
	public void setViewPosition(float x, float y) {
	}

	@Override
	public void setViewPosition(float paramX, float paramY, float paramZ) {
		mAngleX = paramX;
		mAngleY = paramY;
	}

	@Override
	public void setViewOffset(float offset) {
		mViewOffset = offset;
	}

	@Override
	public void getLimitedPosition(IAofExpander.LimitPos rx, IAofExpander.LimitPos ry) {
		if (rx != null) {
			rx.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
		}
		if (ry != null) {
			ry.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
		}
	}

	@Override
	public void setFrontModeAspect(float aspect) {

	}

	@Override
	public void dumpVersion() {

	}

	@Override
	public void drawFrame() {

	}

	@Override
	public void setBGColor(IExpander.ARGB bg) {

	}

	@Override
	public void setRotate(int rotate) {

	}

}
