/*
 * Builds a flat grid mesh for panorama display and a matching texture-coordinate array, both held
 * in direct float buffers ready for GL vertex attributes. The full constructor sets the grid size
 * and sector angle, hands them to a UvUtil, then fills the position array with
 * createPolygonVertices and the UV array with createUvVertices, which asks the UvUtil for one
 * trapezoid per grid cell. Both arrays walk the cells row by row with six vertices per cell, so
 * position vertex i pairs with UV vertex i. The buffers are built once in the constructor and the
 * getters only return them.
 */
package com.obletix;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * パノラマ用ポリゴンクラス.
 */
class PanoramaPrimitive extends BasePrimitive {
    static final String TAG = "PanoramaPrimitive";

    /**
     * The defaults give a 128 by 16 cell grid over 360 degrees, so the mesh holds 128*16*6 = 12288
     * vertices.
     */
    protected static final int DEFAULT_X_NUM = 128;
    protected static final int DEFAULT_Y_NUM = 16;
    protected static final int DEFAULT_VIEW_RANGE = 360;
    protected static final float DEFAULT_ASPECT = 1.f;
    protected static final float DEFAULT_CROP_HEIGHT = 0.8f;

    /**
     * ポリゴン用VertexBuffer
     */
    protected FloatBuffer mPolygonVerticesBuf = null;
    /**
     * UV用VertexBuffer
     */
    protected FloatBuffer mUvVerticesBufs = null;
    /**
     * ポリゴン用頂点配列
     */
    protected float[] mPolygonVerticesAry = null;
    /**
     * ポリゴンテクスチャ座標用頂点配列
     */
    protected float[] mUvVerticesAry = null;
    /**
     * UVユーティリティ
     */
    protected UvUtil mUvUtil = null;
    /**
     * X方向の分割数
     */
    protected int mSquareNumX;
    /**
     * Y方向の分割数
     */
    protected int mSquareNumY;
    /**
     * X方向の見込み角
     */
    protected float mViewRange;
    /**
     * X方向の分割を1つあたりの角度
     */
    protected double mSectorAngle;
    /**
     * 高さのクロップ率
     */
    protected float mCropHeight;

    /**
     * コンストラクタ
     */
    PanoramaPrimitive() {
        this(null);
    }

    /**
     * コンストラクタ
     * @param center 歪みの中心位置
     * @param uv_y_offset 画像のUV座標位置
     * @param vangle X軸画像の端の俯角(deg)
     * @param eis 排出角度のマージン(deg)
     */
    PanoramaPrimitive(PointF center, float uv_y_offset, float vangle, float eis) {
        // Keeps the default grid, range and crop; only the center, UV offset, depression angle and
        // margin vary.
        this(center, uv_y_offset, DEFAULT_X_NUM, DEFAULT_Y_NUM, DEFAULT_VIEW_RANGE, DEFAULT_CROP_HEIGHT, vangle, eis);
    }

    /**
     * コンストラクタ
     * @param center 歪みの中心位置
     */
    PanoramaPrimitive(PointF center) {
        // Passes DEFAULT_ASPECT as the UV offset, 27.5 degrees as the depression angle and a zero
        // margin, which leaves the height coefficient at 1.
        this(center, DEFAULT_ASPECT, 27.5f, 0.f);
    }

    /**
     * コンストラクタ
     * @param center 中心位置
     * @param uv_y_offset 画像のUV座標位置
     * @param xdiv X方向の分割数
     * @param ydiv Y方向の分割数
     * @param view_range 横方向の画角
     * @param crop_height 高さの縮小率
     * @param view_angle X軸画像の端の俯角(deg)
     * @param margin 排出角度のマージン(deg)
     */
    PanoramaPrimitive(PointF center, float uv_y_offset, int xdiv, int ydiv, int view_range,
                      float crop_height, float view_angle, float margin) {
        mSquareNumX = xdiv;
        mSquareNumY = ydiv;
        mViewRange = view_range;
        // mViewRange is a float, so the division is not truncated: with the defaults 360/128 =
        // 2.8125, doubled to 5.625 degrees per column. The UvUtil and createUvVertices both read
        // this value, so it must be set before either.
        mSectorAngle = (mViewRange / mSquareNumX) * 2.0;
        mCropHeight = crop_height;

        // UVユーティリティクラスを準備する
        mUvUtil = new UvUtil(getCenter(center), mSectorAngle, mCropHeight, view_angle, margin);

        // ポリゴン用頂点配列を作成する
        mPolygonVerticesAry = createPolygonVertices(view_angle, margin);
        // Four bytes per float in native byte order; rewinding to position 0 after put lets GL
        // read from the first vertex.
        mPolygonVerticesBuf = ByteBuffer.allocateDirect(mPolygonVerticesAry.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPolygonVerticesBuf.put(mPolygonVerticesAry);
        mPolygonVerticesBuf.position(0);

        // テクスチャ座標用頂点配列を作成する
        mUvVerticesAry = createUvVertices(uv_y_offset);
        mUvVerticesBufs = ByteBuffer.allocateDirect(mUvVerticesAry.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mUvVerticesBufs.put(mUvVerticesAry);
        mUvVerticesBufs.position(0);
    }

    /**
     * ポリゴン用頂点配列を取得する
     * @return ポリゴン頂点配列
     */
    final FloatBuffer getPolygonVertices() {
        return mPolygonVerticesBuf;
    }

    /**
     * ポリゴンテクスチャ座標配列を取得する
     * @return ポリゴンテクスチャ座標配列
     */
    final FloatBuffer getUVVertices() {
        return mUvVerticesBufs;
    }

    /**
     * プリミティブの数を取得する
     * @return プリミティブの数
     */
    protected int getPrimitiveNum() {
        // Divides the float count by three coordinates per vertex, so the result is the number of
        // vertices, 12288 with the defaults, not the number of triangles.
        return mPolygonVerticesAry.length / 3;
    }

    /**
     * ポリゴンの高さを取得する
     * @return ポリゴンの高さ
     */
    protected float getPolygonHeight() {
        // With the default crop of 0.8 this is (2/π)*0.8 ≈ 0.509.
        return (float)((2/Math.PI) * mCropHeight);
    }

    /**
     * Return polygon width
     * @return polygon width
     */
    protected float getPolygonWidth() {
        // With x starting at -1, this fixed width makes the mesh span x from -1 to 3.
        return 4.f;
    }

    /**
     * 頂点配列にバイアスをかけたposを取得する
     * @param pos バイアスを適用する前のオリジナルpos
     * @return バイアス適用後のpos
     */
    protected float getBiasedX(float pos) {
        // Hook applied to every x coordinate while building the mesh; here it returns the value
        // unchanged.
        return pos;
    }

    /**
     * ポリゴン用頂点配列を作成する
     * @param view_angle X軸画像の端の俯角(deg)
     * @param eis 排出角度のマージン(deg)
     * @return ポリゴン頂点配列
     */
    protected float[] createPolygonVertices(float view_angle, float eis) {
        int face_count = 2;
        // 1頂点あたりの座標数
        int element_count = 3;
        // 1ブロックあたりのfloat値の数
        int ary_size = element_count * face_count * 3;

        float[] vertices = new float[ary_size * mSquareNumY * mSquareNumX];
        float[] x_ary = new float[] {0, 0, 0, 0};
        float[] y_ary = new float[] {0, 0, 0, 0};

        // VertexShaderへの転送順を決定する配列
        int[] order_ary = new int[] {0, 1, 2};
        // Corners are 0 = (left, bottom), 1 = (right, bottom), 2 = (left, top), 3 = (right, top);
        // triangles 0-1-2 and 2-1-3 share the 1-2 diagonal and together cover the cell.
        int[] order_ary2 = new int[] {2, 1, 3};
        // 1ブロックの横軸方向の大きさ
        float unit_x = getPolygonWidth() / mSquareNumX;
        // 1ブロックの縦軸方向の大きさ
        float unit_y = getPolygonHeight() / mSquareNumY;
        // 俯角とマージンを加味した縦方向の大きさ
        float h_coef = 1.f - eis / (view_angle + (float)90.f);
        // Shrinks the rows by the margin's share of the angle from straight down to the depression
        // angle: vangle 27.5 and eis 11.75 give 1 - 11.75/117.5 = 0.9, while eis 0 keeps the full
        // height.
        unit_y *= h_coef;

        int index = 0;

        float start0_y;

        // Rows start at y = -1 and each row adds unit_y, so the mesh grows upward from -1.
        start0_y = -1.f;

        for(int y=0; y< mSquareNumY; y++) {
            float start0_x;

            // Each row restarts at x = -1 and after 128 steps of 4/128 = 0.03125 ends at x = 3.
            start0_x = -1.f;

            for(int x = 0; x< mSquareNumX; x++) {
                float start1_x = start0_x + unit_x;

                {
                    x_ary[0] = start0_x;
                    x_ary[1] = start1_x;
                    x_ary[2] = start0_x;
                    x_ary[3] = start1_x;
                }

                y_ary[0] = start0_y;
                y_ary[1] = start0_y;
                y_ary[3] = y_ary[2] = start0_y + unit_y;

                {
                    for(int n=0; n<3; n++) {
                        vertices[index++] = getBiasedX(x_ary[order_ary[n]]);
                        vertices[index++] = y_ary[order_ary[n]];
                        // z is 0 for every vertex, so the mesh lies in a single plane.
                        vertices[index++] = 0;
                    }
                }

                {
                    for(int n=0; n<3; n++) {
                        vertices[index++] = getBiasedX(x_ary[order_ary2[n]]);
                        vertices[index++] = y_ary[order_ary2[n]];
                        vertices[index++] = 0;
                    }
                }

                start0_x = start1_x;
            }

            start0_y += unit_y;
        }

        return vertices;
    }

    /**
     * ポリゴン用テクスチャ座標配列を作成する
     * @param y_offset 上下方向のオフセット倍率
     * @return テクスチャ座標配列
     */
    protected float[] createUvVertices(float y_offset) {
        int face_count = 2;
        // 1頂点あたりの座標数
        int element_count = 2;
        // 1ブロックあたりのfloat値の数
        int ary_size = element_count * face_count * 3;

        // VertexShaderへの転送順を決定する配列
        int[] order_ary = new int[] {3, 2, 0, 0, 2, 1};

        // 現在の描画位置でのUV中心位置からの角度
        double cur_angle = 0;

        // Twelve floats per cell (six vertices of two coordinates), 24576 with the defaults,
        // matching the 12288 position vertices one to one.
        float[] uv_vertices = new float[ary_size * mSquareNumY * mSquareNumX];
        int index = 0;

        // 1平方ブロック内の頂点座標を保持する配列
        PointF[] vertices;

        for(int y=0; y< mSquareNumY; y++) {
            // 行の先頭の角度
            cur_angle = mSectorAngle * (mSquareNumX - 1);

            for(int x = 0; x< mSquareNumX; x++) {
                // The row index and row count let the UvUtil place the trapezoid vertically; the
                // result is indexed up to 3, so it must hold at least four points, read in the
                // order 3,2,0,0,2,1.
                vertices = mUvUtil.createTrapezoid(y, mSquareNumY, cur_angle, y_offset);

                // 6頂点分回す
                for(int n=0; n<6; n++) {
                    // [3]→[2]→[0]→[0]→[2]→[1] の順で頂点を設定する
                    uv_vertices[index++] = vertices[order_ary[n]].x;
                    uv_vertices[index++] = vertices[order_ary[n]].y;
                }

                cur_angle += mSectorAngle;
            }
        }

        return uv_vertices;
    }
}
