/*
 * Variant of DomePrimitive used by DomeExpanderGLES20. It has the same grid and UVs, but z is not
 * negated and each cell's triangles run in forward order. The base constructor's call to
 * makeTriangleSphereUvData runs the override here, so the inherited buffers hold this layout once
 * construction ends.
 */
package com.obletix;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * DomePrimitiveGLES20
 * 
 * ドーム型描画用プリミティブ for OpenGL ES 2.0
 * 
 */

class DomePrimitiveGLES20 extends DomePrimitive {
	
	/**
	 * コンストラクタ
	 * 
	 * @param mCenter
	 *            : 画像中心
	 * @param aspect
	 *            : 元画像のアスペクト比
	 */
	public DomePrimitiveGLES20(PointF mCenter, float aspect) {
		// Takes the base defaults: 27.5 degrees depression and no margin.
		super(mCenter, aspect);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param center
	 *            : 画像中心
	 * @param aspect
	 *            : 元画像のアスペクト比
	 * @param depression
	 *            見下ろし角度
	 * @param eisMargin
	 *            : 手ぶれ補正分マージン（0-1)
	 */
	public DomePrimitiveGLES20(PointF center, float aspect, float depression,
			float eisMargin) {
		super(center, aspect, depression, eisMargin);
	}

	/**
	 * 頂点座標取得
	 * 
	 * @return 球（半球）ポリゴン頂点
	 */
	public FloatBuffer getPolygonVertices() {
		return mPolygonVertices;
	}

	/**
	 * テクスチャー座標取得
	 * 
	 * @return 球（半球）ポリゴン頂点に対応した参照位置
	 */
	public FloatBuffer getUVVertices() {
		return mUVVertices;
	}

	/**
	 * 画像中心とアスペクト比から頂点及び UV座標を計算する
	 * 
	 * @param mCenter
	 *            : 画像中心
	 * @param aspect
	 *            : 元画像のアスペクト比
	 * @param depression
	 *            見下ろし角度
	 * @param eisMargin
	 *            : 手ぶれ補正分マージン（0-1)
	 */
	protected void makeTriangleSphereUvData(PointF mCenter, float aspect,
			float depression, float eisMargin) {

		/* 頂点データ */
		float[] vertices = makeSphereVertexData(depression, eisMargin);

		float[] uvId = makeUvData(mCenter, aspect, depression, eisMargin);

		float[] mTriangleVertices = new float[SLICES * STACKS * 2 * 3 * 3];
		float[] mUVVertices = new float[SLICES * STACKS * 2 * 3 * 2];
		
		int vn = 0;
		int un = 0;
		
		for (int j = 0; j < STACKS; j++) {
			for (int i = 0; i < SLICES; i++) {
				int id1 = i + j * (SLICES + 1);
				int id2 = i + 1 + j * (SLICES + 1);
				int id3 = i + 1 + (j + 1) * (SLICES + 1);
				int id4 = i + (j + 1) * (SLICES + 1);
				// Triangles are (id1, id2, id3) and (id1, id3, id4), the reverse of the base
				// order. The mesh is not mirrored, so it faces the same way as the base mesh, and
				// the renderer's front-face culling depends on this order.
				mTriangleVertices[vn++] = vertices[id1 * 3 + 0];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id2 * 3 + 0];
				mTriangleVertices[vn++] = vertices[id2 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id2 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 0];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 0];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 0];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id4 * 3 + 0];
				mTriangleVertices[vn++] = vertices[id4 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id4 * 3 + 2];

				// UVs follow the same corner order, so each vertex keeps its grid point's UV.
				mUVVertices[un++] = uvId[id1 * 2];
				mUVVertices[un++] = uvId[id1 * 2 + 1];
				mUVVertices[un++] = uvId[id2 * 2];
				mUVVertices[un++] = uvId[id2 * 2 + 1];
				mUVVertices[un++] = uvId[id3 * 2];
				mUVVertices[un++] = uvId[id3 * 2 + 1];
				mUVVertices[un++] = uvId[id1 * 2];
				mUVVertices[un++] = uvId[id1 * 2 + 1];
				mUVVertices[un++] = uvId[id3 * 2];
				mUVVertices[un++] = uvId[id3 * 2 + 1];
				mUVVertices[un++] = uvId[id4 * 2];
				mUVVertices[un++] = uvId[id4 * 2 + 1];
			}
		}

		/* float 1個 = 4バイト */
		mPolygonVertices = ByteBuffer
				.allocateDirect(
						mTriangleVertices.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Sizes: 38400 vertices * 3 floats * 4 bytes = 460800 bytes here, and 307200 bytes for the
		// UVs.
		mPolygonVertices.put(mTriangleVertices).position(0);

		this.mUVVertices = ByteBuffer.allocateDirect(mUVVertices.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		this.mUVVertices.put(mUVVertices).position(0);

	}

	/**
	 * X軸の左右向きの切り替え（反転しない）
	 * 
	 * @param px
	 *            X座標
	 * @return px
	 */
	protected float getBiasX(float px) {
		// Returning z unchanged leaves this mesh unmirrored, unlike the base mesh.
		return px;
	}
}
