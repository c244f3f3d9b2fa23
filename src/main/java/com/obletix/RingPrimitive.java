/*
 * Builds a cylindrical ring mesh of radius 1 around the y axis and a matching texture-coordinate
 * array, each held in a direct float buffer for GL vertex attributes. The constructor sets the
 * grid size and sector angle, creates a UvUtil with a fixed crop of 0.7, then fills the positions
 * with createPolygonVertices and the UVs with createUvVertices, which asks the UvUtil for one
 * trapezoid per cell. Both arrays visit the cells row by row with six vertices per cell, so vertex
 * i of one pairs with vertex i of the other.
 */
package com.obletix;

import android.graphics.PointF;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Ring用Primitiveクラス.
 */
class RingPrimitive extends BasePrimitive {
    public static final String TAG = "RingPrimitiveGL10";

    /**
     * The defaults give 128 columns by 32 rows, so 128*32*6 = 24576 vertices.
     */
    protected static final int DEFAULT_X_NUM = 128;
    protected static final int DEFAULT_Y_NUM = 32;
    protected static final int DEFAULT_VIEW_RANGE = 360;
    protected static final float DEFAULT_IMG_ASPECT = 1.f;
    protected static final float CROP_HEIGHT = 0.7f;

    /** ポリゴン用VertexBuffer */
    protected FloatBuffer mPolygonVerticesBuf = null;
    /** UV用VertexBuffer */
    protected FloatBuffer mUvVerticesBuf      = null;
    /** ポリゴン用頂点配列 */
    protected float[] mPolygonVerticesAry = null;
    /** ポリゴンテクスチャ座標用頂点配列 */
    protected float[] mUvVerticesAry      = null;
    /** UVユーティリティ */
    protected UvUtil mUvUtil = null;

    protected final float mViewRange;
    protected final double mSectorAngle;
    protected final int mSquareNumX;
    protected final int mSquareNumY;

    // ポリゴンの高さ
    protected final float mHeight = (float)(1.5);

    /**
     * コンストラクタ
     * @param center 歪みの中心位置
     */
    public RingPrimitive(PointF center) {
        // Uses the default grid and range with a 27.5-degree depression angle and a zero margin,
        // which leaves the height coefficient at 1.
        this(center, DEFAULT_IMG_ASPECT, DEFAULT_X_NUM, DEFAULT_Y_NUM, DEFAULT_VIEW_RANGE, 27.5f, 0.f);
    }

    /**
     * コンストラクタ
     * @param center 歪みの中心位置
     * @param img_aspect 上下方向のオフセット倍率
     * @param x_num X方向の分割数
     * @param y_num Y方向の分割数
     * @param vrange X方向の見込み角(deg)
     * @param vangle X軸画像の端の俯角(deg)
     * @param eis 排出角度のマージン(deg)
     */
    public RingPrimitive(PointF center, float img_aspect, int x_num, int y_num, int vrange, float vangle, float eis) {
        Log.i(TAG, "constructed");
        mSquareNumX = x_num;
        mSquareNumY = y_num;
        mViewRange = vrange;
        // Unlike the panorama, this is not doubled: 360/128 = 2.8125 degrees per column.
        mSectorAngle = mViewRange / mSquareNumX;


        // UVユーティリティクラスを準備する
        mUvUtil = new UvUtil(getCenter(center), mSectorAngle, CROP_HEIGHT, vangle, eis);

        // ポリゴン用頂点配列を作成する
        mPolygonVerticesAry = createPolygonVertices(vangle, eis);
        mPolygonVerticesBuf = ByteBuffer.allocateDirect(mPolygonVerticesAry.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mPolygonVerticesBuf.put(mPolygonVerticesAry);
        mPolygonVerticesBuf.position(0);

        // テクスチャ座標用頂点配列を作成する
        mUvVerticesAry = createUvVertices(img_aspect);
        // Same packing as the positions: four bytes per float, native order, rewound to 0 for GL.
        mUvVerticesBuf = ByteBuffer.allocateDirect(mUvVerticesAry.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mUvVerticesBuf.put(mUvVerticesAry);
        mUvVerticesBuf.position(0);
    }

    /**
     * コンストラクタ
     * @param center 歪みの中心位置
     * @param img_aspect 上下方向のオフセット倍率
     * @param vangle X軸画像の端の俯角(deg)
     * @param eis 排出角度のマージン(deg)
     */
    public RingPrimitive(PointF center, float img_aspect, float vangle, float eis) {
        this(center, img_aspect, DEFAULT_X_NUM, DEFAULT_Y_NUM, DEFAULT_VIEW_RANGE
                , vangle, eis);
    }

    /**
     * ポリゴン用頂点配列を取得する
     * @return ポリゴン頂点配列
     */
    public final FloatBuffer getPolygonVertices(){
        return mPolygonVerticesBuf;
    }

    /**
     * ポリゴンテクスチャ座標配列を取得する
     * @return ポリゴンテクスチャ座標配列
     */
    public final FloatBuffer getUVVertices(){
        return mUvVerticesBuf;
    }

    /**
     * ポリゴン用頂点配列を作成する
     * @return ポリゴン頂点配列
     */
    protected float[] createPolygonVertices(float vangle, float eis) {
        // 1頂点あたりの座標数
        final int element_count = 3;
        // x方向の分割ごとの頂点数（2三角形分）
        int xunit_count = mSquareNumX * 2 * 3;

        // Six vertices per column, three floats each: 768*32*3 = 73728 floats with the defaults.
        float[] vertices = new float[xunit_count * mSquareNumY * element_count];
        // Always a full circle, independent of mViewRange: 2π/128 ≈ 0.0491 radians per column.
        float angle_per_division = (float)(2 * Math.PI) / mSquareNumX;

        // 俯角とマージンを加味した縦方向の係数
        float height_coef = 1.f - eis / (vangle + (float)90.f);
        // With 32 rows this is 1.5/31 ≈ 0.0484 times the coefficient; a single row would divide by
        // zero and give an infinite float height.
        float unit_y = 1.5f / (float)(mSquareNumY - 1) * height_coef;

        ThreeD [] coord = new ThreeD[4];

        // QUADの頂点数分回して作っている
        for(int n=0; n<4; n++) {
            coord[n] = new ThreeD();
        }

        int add_index = 0;
        // y座標のループ
        for(int current_y = 0; current_y< mSquareNumY; current_y++) {

            // Example with the defaults and coefficient 1: row 0 starts at -0.8 and row 31 at
            // 31*0.046875 - 0.8 ≈ 0.653, so the top edge reaches about 0.702.
            float start_y = (current_y / ((float)mSquareNumY / mHeight) - 1.0f + 0.2f) * height_coef;

            // Corners 3 and 2 are the bottom edge and 0 and 1 the top; 3 and 0 sit at the previous
            // angle, 2 and 1 at the current one.
            coord[3].y = coord[2].y = start_y;
            coord[0].y = coord[1].y = coord[3].y + unit_y;

            // 行の始点（角度0）
            double start_angle = 0.f;
            // Angle 0 places the left edge at x = -1, z = 0 before the bias.
            coord[3].x = coord[0].x = -(float) Math.cos(start_angle);
            coord[3].z = coord[0].z = -(float) Math.sin(start_angle);

            float cur_angle = 0.f;
            // x座標のループ
            for(int current_x = 0; current_x< mSquareNumX; current_x++) {
                // Incremented before use, so this is the right edge; the last column ends at 2π
                // and closes the ring.
                cur_angle += angle_per_division;

                coord[1].x = coord[2].x = -(float) Math.cos(cur_angle);
                coord[1].z = coord[2].z = -(float) Math.sin(cur_angle);

                {
                    // Triangles 3-2-0 and 0-2-1 split the quad along the 2-0 diagonal; getBiasX
                    // negates x, so at angle 0 the stored x is +1.
                    vertices[add_index++] = getBiasX(coord[3].x);
                    vertices[add_index++] = coord[3].y;
                    vertices[add_index++] = coord[3].z;

                    vertices[add_index++] = getBiasX(coord[2].x);
                    vertices[add_index++] = coord[2].y;
                    vertices[add_index++] = coord[2].z;

                    vertices[add_index++] = getBiasX(coord[0].x);
                    vertices[add_index++] = coord[0].y;
                    vertices[add_index++] = coord[0].z;

                    vertices[add_index++] = getBiasX(coord[0].x);
                    vertices[add_index++] = coord[0].y;
                    vertices[add_index++] = coord[0].z;

                    vertices[add_index++] = getBiasX(coord[2].x);
                    vertices[add_index++] = coord[2].y;
                    vertices[add_index++] = coord[2].z;

                    vertices[add_index++] = getBiasX(coord[1].x);
                    vertices[add_index++] = coord[1].y;
                    vertices[add_index++] = coord[1].z;
                }

                // 次回の始点のために値を待避しておく
                coord[0].x = coord[1].x;
                coord[0].z = coord[1].z;
                coord[3].x = coord[2].x;
                coord[3].z = coord[2].z;
            }
        }

        return vertices;
    }

    /**
     * Applied to every x: the stored point at angle t becomes (cos t, y, -sin t).
     */
    protected float getBiasX(float x) {
        return x * -1;
    }

    /**
     * ポリゴンテクスチャ座標配列を作成する
     * @param y_offset 上下方向のオフセット倍率
     * @return テクスチャ座標配列
     */
    protected float[] createUvVertices(float y_offset) {
        int face_count = 2;
        // 1頂点あたりの座標数
        int element_count = 2;

        // VertexShaderへの転送順を決定する配列
        int[] order_ary = {3, 2, 0, 0, 2, 1};

        // Six vertices of two coordinates per cell, 12 floats, so 24576 with the defaults.
        float[] uv_vertices = new float[mSquareNumY * mSquareNumX * face_count * 3 * element_count];
        int add_index = 0;

        // 現在の描画位置でのUV中心位置からの角度
        double cur_angle = 0;
        // 1ユニット分の四角形を構成する点
        PointF[] coord;

        // Y座標を切り替える
        for(int pos_y = 0; pos_y< mSquareNumY; pos_y++) {
            // Starts at 360 - 2.8125*127 = 2.8125 and steps 2.8125 per column, reaching 360 at the
            // last column.
            double cur_angle2 = 360.0 - mSectorAngle * (mSquareNumX - 1);
            // X座標を切り替える
            for(int pos_x = 0; pos_x< mSquareNumX; pos_x++) {
                cur_angle = cur_angle2;
                // The result must hold at least four points; it is read in the order 3,2,0,0,2,1,
                // the same order the position triangles use.
                coord = mUvUtil.createTrapezoid(pos_y, mSquareNumY, cur_angle, y_offset);

                {
                    for(int n=0; n<6; n++) {
                        // x
                        uv_vertices[add_index++] = coord[order_ary[n]].x;
                        // y
                        uv_vertices[add_index++] = coord[order_ary[n]].y;
                    }
                }
                // インクリメント
                cur_angle2 += mSectorAngle;
            }
        }
        return uv_vertices;
    }

    public int getPrimitiveNum() {
        // Float count over three coordinates per vertex: the number of vertices, 24576 with the
        // defaults.
        return mPolygonVerticesAry.length / 3;
    }

    // 四角形の頂点座標
    protected class ThreeD {
        /**
         * Non-static inner class; four instances are created once and their fields overwritten for
         * every quad.
         */
        float x;
        float y;
        float z;
    }
}
