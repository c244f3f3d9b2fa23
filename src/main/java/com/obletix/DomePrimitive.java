/*
 * Builds the dome as a triangle list. It samples a (SLICES+1) x (STACKS+1) grid of points on a
 * radius-10 sphere and gives each point a UV inside a circle around the image centre. The
 * constructor goes through makeTriangleSphereUvData, which gets points from makeSphereVertexData
 * and UVs from makeUvData. It expands each grid cell into two triangles and stores both arrays in
 * native-order direct FloatBuffers. Because these are overridable calls, a subclass can change the
 * winding and getBiasX.
 */
package com.obletix;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * DomePrimitive
 * 
 * ドーム型描画用プリミティブ
 * 
 */

class DomePrimitive extends BasePrimitive {
	/**
	 * 80 by 80 cells give 81 * 81 = 6561 grid points and 12800 triangles.
	 */
	public static final int STACKS = 80;
	public static final int SLICES = 80;

	protected static final float PI = (float) Math.PI;

	/* 頂点座標データ */
	protected FloatBuffer mPolygonVertices;
	/* テクスチャー座標 */
	protected FloatBuffer mUVVertices;

	/**
	 * コンストラクタ
	 * 
	 * @param center
	 *            : 画像中心
	 * @param aspect
	 *            : 元画像のアスペクト比
	 */
	public DomePrimitive(PointF center, float aspect) {
		this(center, aspect, 27.5f, 0.0f);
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
	public DomePrimitive(PointF center, float aspect, float depression,
			float eisMargin) {
		PointF mCenter = getCenter(center);
		// This dispatches to a subclass override when there is one, so the buffers are filled
		// before any subclass constructor body runs.
		makeTriangleSphereUvData(mCenter, aspect, depression, eisMargin);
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
				// Corners are (i,j), (i+1,j), (i+1,j+1) and (i,j+1). Each row holds SLICES + 1 =
				// 81 points.
				int id1 = i + j * (SLICES + 1);
				int id2 = i + 1 + j * (SLICES + 1);
				int id3 = i + 1 + (j + 1) * (SLICES + 1);
				int id4 = i + (j + 1) * (SLICES + 1);
				// Triangles are (id3, id2, id1) and (id4, id3, id1). Negating z mirrors the mesh
				// and this reversed order flips the winding back, so facing matches
				// DomePrimitiveGLES20.
				mTriangleVertices[vn++] = vertices[id3 * 3];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id2 * 3];
				mTriangleVertices[vn++] = vertices[id2 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id2 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id1 * 3];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id4 * 3];
				mTriangleVertices[vn++] = vertices[id4 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id4 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id3 * 3];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id3 * 3 + 2];
				mTriangleVertices[vn++] = vertices[id1 * 3];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 1];
				mTriangleVertices[vn++] = vertices[id1 * 3 + 2];

				// UVs are written in the same corner order, so each vertex keeps its grid point's
				// UV.
				mUVVertices[un++] = uvId[id3 * 2];
				mUVVertices[un++] = uvId[id3 * 2 + 1];
				mUVVertices[un++] = uvId[id2 * 2];
				mUVVertices[un++] = uvId[id2 * 2 + 1];
				mUVVertices[un++] = uvId[id1 * 2];
				mUVVertices[un++] = uvId[id1 * 2 + 1];
				mUVVertices[un++] = uvId[id4 * 2];
				mUVVertices[un++] = uvId[id4 * 2 + 1];
				mUVVertices[un++] = uvId[id3 * 2];
				mUVVertices[un++] = uvId[id3 * 2 + 1];
				mUVVertices[un++] = uvId[id1 * 2];
				mUVVertices[un++] = uvId[id1 * 2 + 1];
			}
		}

		/* float 1個 = 4バイト */
		mPolygonVertices = ByteBuffer
				.allocateDirect(mTriangleVertices.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Direct native-order buffers can be passed to glVertexAttribPointer. put advances the
		// position, so it is reset to 0.
		mPolygonVertices.put(mTriangleVertices).position(0);

		this.mUVVertices = ByteBuffer
				.allocateDirect(mUVVertices.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// this. is required because the local array hides the field.
		this.mUVVertices.put(mUVVertices).position(0);

	}

	/**
	 * 球ポリゴンの生成
	 * 
	 * @param eisMargin
	 *            : 手ぶれ補正分マージン（0-1)
	 * @param depression
	 *            見下ろし角度
	 * @return 球ポリゴン頂点
	 */
	protected float[] makeSphereVertexData(float depression, float eisMargin) {
		float[] vertices = new float[(SLICES + 1) * (STACKS + 1) * 3];

		// 3次元の球の頂点データを設定する
		float lastPhi = (depression + 90.0f - eisMargin)
				/ 90.0f * PI / 2.0f;
		// lastPhi is (depression + 90 - eisMargin) degrees in radians, with the margin subtracted
		// as degrees. For 27.5 and 0 it is 117.5 degrees ≈ 2.05, which runs the rings 27.5 degrees
		// past the equator.
		for (int r = 0; r <= STACKS; r++) {
			// Ring r sits at polar angle lastPhi * r / STACKS from +Y. At r = 0 all 81 points
			// coincide at (0, 10, 0).
			float oy = (float) Math.cos(lastPhi * r / STACKS);
			float er = (float) Math.sin(lastPhi * r / STACKS);
			for (int i = 0; i <= SLICES; i++) {
				// At i = SLICES the angle is 2π, which repeats the first point so the last
				// column's i + 1 needs no wraparound.
				float theta = 2.0f * PI * i / SLICES;
				float sx = er * (float) Math.cos(theta);
				float sz = er * (float) Math.sin(theta);
				vertices[(i + r * (SLICES + 1)) * 3] = 10.0f * sx;
				vertices[(i + r * (SLICES + 1)) * 3 + 1] = 10.0f * oy;
				vertices[(i + r * (SLICES + 1)) * 3 + 2] = getBiasX(10.0f * sz);
			}
		}

		return vertices;
	}

	/**
	 * ポリゴン頂点に対応する UV座標を生成
	 * 
	 * @param mCenter
	 *            : 画像中心
	 * @param aspect
	 *            : 元画像のアスペクト比
	 * @param depression
	 *            見下ろし角度
	 * @param eisMargin
	 *            : 手ぶれ補正分マージン（0-1)
	 * @return UV座標
	 * 
	 */
	protected float[] makeUvData(PointF mCenter, float aspect,
			float depression, float eisMargin) {

		float[] out = new float[(SLICES + 1) * (STACKS + 1) * 2];

		/* 頂点データに対応するUV座標を生成する */
		// 画像上の描画原点
		float oriX = mCenter.x;
		float oriY = 1.f - mCenter.y;

		// l = tan(angle * r / STACKS / 2) / tan(angle / 2)
		float umax = 1.0f - eisMargin / (90.0f + depression);
		float vmax = 1.0f - eisMargin / (90.0f + depression);
		// Any aspect other than exactly 1 narrows U by 0.85 and widens V by 1.1, so the circle
		// becomes an ellipse.
		umax = (aspect != 1.0f) ? (0.85f * umax) : umax;
		vmax = (aspect != 1.0f) ? (1.1f * vmax) : vmax;
		float pln = (float) Math.tan(Math.toRadians((90.0f + depression)
				/ 2.f));
		// pln is tan of half of (90 + depression). Dividing by it makes l run from 0 at r = 0 to 1
		// at the last ring, since SLICES equals STACKS.
		for (int r = 0; r <= STACKS; r++) {
			for (int i = 0; i <= SLICES; i++) {
				// 経度緯度 phi: 高さ θ:回転
				// 画像中心 原点 x: 幅方向 y: 高さ方向
				float l = (float) Math.tan(Math.toRadians((90.0f + depression))
						* r / SLICES / 2.0f)
						/ pln;
				// Example: centre (0.5, 0.5), aspect 1, no margin, r = 80 and i = 20 give theta =
				// -π/2, u = 0 and v = 0.5.
				float theta = -(float) i * 2.0f * PI / SLICES;
				out[(i + r * (SLICES + 1)) * 2] = (float) (Math.sin(theta) / 2.0)
						* l * umax + oriX;
				out[(i + r * (SLICES + 1)) * 2 + 1] = (float) (Math.cos(theta) / 2.0)
						* l * vmax + oriY;
			}
		}

		return out;
	}

	/**
	 * X軸の左右向きの切り替え
	 * 
	 * @param px
	 *            X座標
	 * @return 反転したX座標
	 */
	protected float getBiasX(float px) {
		// Negating z mirrors the dome across the XY plane.
		return -1.0f * px;
	}
}
