/*
 * Draws the dome mesh built by DomePrimitiveGLES20 with OpenGL ES 2.0 and turns view inputs into a
 * camera. The constructor builds the vertex and UV buffers once. changeSize sets the viewport and
 * aspect, and setViewPosition and setScale store raw values. drawFrame reads all of these each
 * frame to rebuild the projection and model-view matrices before drawing. The program, texture,
 * handles and matrices are inherited fields, so drawFrame needs them prepared and a current GL
 * context.
 */
package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

/**
 * AofExpander
 * 
 * ドーム型用Renderer
 * 
 * OpenGLES2対応版
 */
class DomeExpanderGLES20 extends BaseExpanderGLES20 {
	public static final String TAG = "DomeExpanderGLES20";
	public static final String VERSION = "141225.0";

	/**
	 * Raw view position from setViewPosition; drawFrame scales mAngleX by 50 and mAngleY by 110 to
	 * get rotation degrees.
	 */
	protected float mAngleX = 0.0f;
	protected float mAngleY = 0.0f;

	/* 描画サーフェイスのアスペクト比 */
	protected float mDstAspect = 1.0f;

	protected final float VIEW_ANGLE_INIT = 10.0f;
	/**
	 * drawFrame uses this as the eye's X coordinate in setLookAtM, not as an angle, so setScale
	 * moves the eye along X.
	 */
	protected float mViewAngle = VIEW_ANGLE_INIT;

	/* 頂点座標の構成要素 */
	protected static final int TRIANGLE_VERTICES_DATA_POS_OFFSET = 0;
	/* テクスチャーの構成要素 */
	protected static final int TRIANGLE_VERTICES_DATA_UV_OFFSET = 0;

	/**
	 * コンストラクタ
	 * 
	 * @param dstWidth
	 *            View の幅
	 * @param dstHeight
	 *            View の高さ
	 * @param center
	 *            画像の中心座標
	 * @param depression
	 *            見下ろし角度
	 */
	public DomeExpanderGLES20(int dstWidth, int dstHeight, PointF center,
			float depression) {
		super(dstWidth, dstHeight, center, depression);

		// Must stay after super(...), because createVertices reads mCenter, mSrcAspect,
		// mDepression and mEisMargin to build the mesh once.
		createVertices();
	}

	/**
	 * 頂点データの作成
	 * 
	 */
	protected void createVertices() {
		/* Dome用画像の作成 */
		DomePrimitiveGLES20 domePrim = new DomePrimitiveGLES20(mCenter,
				mSrcAspect, mDepression, mEisMargin);

		/* 頂点座標 */
		mPolygonVertices = domePrim.getPolygonVertices();
		/* テクスチャー座標 */
		mUVVertices = domePrim.getUVVertices();
	}

	/**
	 * バージョン表示
	 * 
	 */
	public void dumpVersion() {
		Log.i(TAG, "ver:" + VERSION);
	}

	/**
	 * 描画
	 */
	public void drawFrame() {
		glClearColor();

		/* glClear 画面を消す */
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
				| GLES20.GL_DEPTH_BUFFER_BIT);

		/* テクスチャのWRAPモード指定 */
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
				GLES20.GL_CLAMP_TO_EDGE);
		// Clamping keeps UVs outside 0..1 on the edge texels. For example, an aspect other than 1
		// makes V span 0.5 ± 0.55 around a centred image.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
				GLES20.GL_CLAMP_TO_EDGE);
		/* 1. mProgramをOpenGLのコンテキストへ組み込んだり、OpenGLのコンテキストから除去したりする */
		GLES20.glUseProgram(mProgram);
		GlUtils.checkGlError(TAG, "glUseProgram");
		/* 2. SurfaceTextureで受けた画像をOpenGLで使うTextureImageとして操作できるようにするため、アクティブ化する */
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		/*
		 * 3. 上記でアクティブ化したTextureImageの有効化をOpenGLに指示する+1で参照されるようにする
		 */
		GLES20.glBindTexture(mShaderType, mTextureID);

		/* 頂点座標の設定 */
		mPolygonVertices.position(TRIANGLE_VERTICES_DATA_POS_OFFSET);
		/* aPosition:vec3 */
		GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT,
				false, 3 * 4, mPolygonVertices);
		GlUtils.checkGlError(TAG, "glVertexAttribPointer maPosition");
		/* aPosition をOpenGLにより使用可能にする */
		GLES20.glEnableVertexAttribArray(maPositionHandle);
		GlUtils.checkGlError(TAG, "glEnableVertexAttribArray maPositionHandle");

		/* テクスチャー頂点の設定 */
		mUVVertices.position(TRIANGLE_VERTICES_DATA_UV_OFFSET);
		/* aTextureCoord:vec2 */
		GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT,
				false, 2 * 4, mUVVertices);
		GlUtils.checkGlError(TAG, "glVertexAttribPointer maTextureHandle");
		/* aTextureCoord をOpenGLにより使用可能にする */
		GLES20.glEnableVertexAttribArray(maTextureHandle);
		GlUtils.checkGlError(TAG,
				"glEnableVertexAttribArray maTextureHandle");

		/* カリングを有効にする */
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		/* 表面を描画しない指示 */
		GLES20.glCullFace(GLES20.GL_FRONT);

		/* Projection matrix */
		Matrix.setIdentityM(mProjectionMat, 0);
		// The projection is rebuilt each frame with a 45-degree vertical field of view and the
		// aspect from changeSize. The front-face culling above keeps only triangles that the
		// default counter-clockwise front face counts as back faces.
		gluPerspective(mProjectionMat, 45, mDstAspect, 0.01f, 500.0f);

		// Example: mAngleX 0.5 and mAngleY 0.5 give 25 and 55 degrees.
		float angleX = mAngleX * 50.0f;
		float angleY = mAngleY * 110.0f;

		/* ModelView matrix */
		Matrix.setIdentityM(mModelViewMat, 0);
		/* 表示モード別のカメラ設定 */
		switch (mViewMode) {
		// Modes 0 and 2 are identical: the eye is at (mViewAngle, 0, 0) looking toward (-10, 0,
		// 0), and the dome is then turned by angleX - 90 about Y and angleY + 90 about Z.
		case 0:
			Matrix.setLookAtM(mModelViewMat, 0, mViewAngle, 0.0f, 0.0f, -10.0f,
					0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(mModelViewMat, 0, angleX - 90, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(mModelViewMat, 0, angleY + 90, 0.0f, 0.0f, 1.0f);
			break;
		case 1:
		case 3:
			// When inverted, the eye and target drop by 4 on Y instead of rising by 4, which keeps
			// the sight line parallel to X.
			float phi = isInverse() ? -4.0f : 4.0f;
			Matrix.setLookAtM(mModelViewMat, 0, mViewAngle, phi, 0, -10.0f, phi, 0, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(mModelViewMat, 0, angleX, 0.0f, 1.0f, 0.0f);
			// The axis is Z turned by -angleX about Y, which undoes the yaw just applied. The pair
			// therefore acts as a tilt about the fixed Z axis plus the yaw; at angleX 90 the axis
			// is (-1, 0, 0).
			Matrix.rotateM(mModelViewMat, 0, angleY, -(float) Math.sin(Math.toRadians((double) angleX)), 0.0f
					, (float) Math.cos(Math.toRadians((double) angleX)));
			break;
		case 2:
			Matrix.setLookAtM(mModelViewMat, 0, mViewAngle, 0.0f, 0.0f, -10.0f,
					0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(mModelViewMat, 0, angleX - 90, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(mModelViewMat, 0, angleY + 90, 0.0f, 0.0f, 1.0f);
			break;
		// Any other mode leaves the model-view as the identity.
		default:
			break;
		}

		// Inversion adds a 180-degree turn about Z after the mode's own rotations.
		if (isInverse()) {
			Matrix.rotateM(mModelViewMat, 0, 180, 0.0f, 0.0f, 1.0f);
		}

		/* シェーダ変数へ行列を設定する */
		/* uProjectionMat = mProjectionMat */
		GLES20.glUniformMatrix4fv(muProjectionMatHandle, 1, false,
				mProjectionMat, 0);
		GLES20.glUniformMatrix4fv(muModelViewMatHandle, 1, false, mModelViewMat, 0);
		// The draw below issues 80 * 80 * 2 * 3 = 38400 vertices, which matches the buffer length.
		GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);

		/* 頂点データの描画 */
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0,
				DomePrimitive.SLICES * DomePrimitive.STACKS * 2 * 3);

		GlUtils.checkGlError(TAG, "glDrawArrays");
		GLES20.glFinish();
	}

	/**
	 * サイズ変更（初期化）
	 */
	public void changeSize(int Width, int Height) {
		super.changeSize(Width, Height);

		/* gl Viewport 再設定へ */
		GLES20.glViewport(0, 0, Width, Height);

		// For example, 1920 by 1080 gives about 1.78. A zero Height makes the aspect infinite, or
		// NaN when Width is also zero.
		mDstAspect = (float) Width / Height;

		return;
	}

	/**
	 * 位置調整
	 * 
	 * @param px
	 *            レンダラーの左→右向きの位置（逆方向時には反対向き）
	 * @param py
	 *            レンダラーの下→上向きの位置（逆方向時には反対向き）
	 */
	public void setViewPosition(float px, float py) {
		mAngleX = px;
		mAngleY = py;
	}

	@Override
	public void setScale(float scale) {
		if (scale != 0) {
			// Zero is ignored and keeps the previous eye position; any other value, negative
			// included, is used as given.
			mViewAngle = scale;
		}
		return;
	}

	/* 回転角（Domeでは無効） */
	public void setRotate(int rotate) {
		Log.i(TAG, "setRotate isn't supported for Dome");
		return;
	}

	@Override
	public void setFrontModeAspect(float aspect) {
		Log.i(TAG, "setFrontModeAspect isn't supported for Dome");
		return;
	}

	/**
	 * Either LimitPos may be null and is then skipped. Y is limited to -90..90 unless
	 * isHorizontal() is true.
	 */
	public void getLimitedPosition(LimitPos x, LimitPos y) {
		if (x != null) {
			x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
		}

		if (y != null) {
			if (isHorizontal()) {
				y.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
			} else {
				y.set(-90, 90);
			}
		}
	}

	/*
	 * マトリクス関連
	 */
	/*
	 * 視野角やデプス設定 fovy - Field of view y angle in degrees
	 */
	protected void gluPerspective(float[] m, float fovy, float aspect,
			float zNear, float zFar) {
		// fovy * PI / 360 is half the field of view in radians, so 45 degrees and zNear 0.01 give
		// top ≈ 0.01 * 0.414 = 0.00414.
		float top = zNear * (float) Math.tan(fovy * (Math.PI / 360.0));
		float bottom = -top;
		float left = bottom * aspect;
		float right = top * aspect;

		float[] projMat = new float[16];
		float[] resultMat = new float[16];

		Matrix.frustumM(projMat, 0, left, right, bottom, top, zNear, zFar);
		// The product m * frustum goes to a separate array and is copied back, so m is updated in
		// place. Starting from identity, m becomes the frustum.
		Matrix.multiplyMM(resultMat, 0, m, 0, projMat, 0);
		System.arraycopy(resultMat, 0, m, 0, 16);
	}

	/* カメラ位置の設定 */
	protected void gluLookAt(float[] projMat, float eyeX, float eyeY,
			float eyeZ, float lookX, float lookY, float lookZ, float upX,
			float upY, float upZ) {
		float[] matrix = new float[16];
		float[] resultMat = new float[16];

		Matrix.setLookAtM(matrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ,
				upX, upY, upZ);
		// Same pattern as gluPerspective: projMat is post-multiplied by the look-at matrix and
		// overwritten.
		Matrix.multiplyMM(resultMat, 0, projMat, 0, matrix, 0);
		System.arraycopy(resultMat, 0, projMat, 0, 16);
	}
}
