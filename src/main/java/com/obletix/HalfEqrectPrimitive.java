/*
 * Builds a typeW by typeH grid of quads with x spanning -1 to 1 and a y band set by the vertical
 * view angle and depression. Each quad gets a trapezoid of UVs from UvUtil, with the angle stepped
 * by 360/typeW per column. The constructor creates mUvUtil before createUvVertices reads it, then
 * copies both arrays into native-order direct FloatBuffers rewound to position 0.
 */
package com.obletix;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class HalfEqrectPrimitive extends BasePrimitive {
    protected int mSquareNumX, mSquareNumY;
    protected UvUtil mUvUtil = null;
    protected float[] mPolygonVerticesAry = null;
    protected float[] mUvVerticesAry = null;
    protected FloatBuffer mPolygonVertices;
    protected FloatBuffer mUVVertices;

    HalfEqrectPrimitive(PointF center, int typeW, int typeH, float vrtViewAngle, float depression) {
        super();

        mSquareNumX = typeW;
        mSquareNumY = typeH;
        mUvUtil = new UvUtil(getCenter(center), 360.0f / mSquareNumX, 1.0f, vrtViewAngle, depression);

        mPolygonVerticesAry = createPolygonVertices(vrtViewAngle, depression);
        mPolygonVertices = ByteBuffer.allocateDirect(mPolygonVerticesAry.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPolygonVertices.put(mPolygonVerticesAry).position(0);

        mUvVerticesAry = createUvVertices();
        mUVVertices = ByteBuffer.allocateDirect(mUvVerticesAry.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mUVVertices.put(mUvVerticesAry).position(0);
    }

    final FloatBuffer getPolygonVertices() {
        return mPolygonVertices;
    }

    final FloatBuffer getUVVertices() {
        return mUVVertices;
    }

    /**
     * Returns the vertex count, typeW*typeH*6.
     */
    protected int getPrimitiveNum() {
        return mPolygonVerticesAry.length / (3);  // 3 floats (x,y,z) per vertex
    }

    protected float[] createPolygonVertices(float vrtViewAngle, float depression) {
        final int squareVtxNum = 3 * 2;
        final int [] pIdx = { 0, 1, 2, 2, 1, 3};

        float[] rtn = new float[mSquareNumX * mSquareNumY * squareVtxNum * 3];  // [ mSquareNumX * mSquareNumY (squares) ] x [ 6 vertices (two triangles) ] x [ three axises x(longitude),y(latitude),z(always 0)]
        float[] xPos = {0, 0, 0, 0}; // 左上、右上、左下、右下の順
        float[] yPos = {0, 0, 0, 0}; // 左上、右上、左下、右下の順

        float targetX = 2.0f / mSquareNumX;
        // Rows share the polygon height scaled by 1 - depression/(angle+90). For example, angle 90
        // and depression 45 give height 2, scale 0.75 and a row height of 1.5/typeH.
        float targetY = getPolygonHeight(vrtViewAngle) / mSquareNumY * (1 - (depression) / (vrtViewAngle+90));

        int vtxIdx = 0;
        float polygonHeight = getPolygonHeight(vrtViewAngle);

        float y = -1.0f;
        for (int i = 0; i < mSquareNumY; i++) {
            float x = -1.0f;
            for (int j = 0; j < mSquareNumX; j++) {
                xPos[0] = x;
                xPos[1] = x + targetX;
                xPos[2] = x;
                xPos[3] = x + targetX;
                x += targetX;
                yPos[0] = y;
                yPos[1] = y;
                yPos[2] = y + targetY;
                yPos[3] = y + targetY;

                for (int k=0; k<squareVtxNum/2; k++) {
                    rtn[vtxIdx++] = getBiasedX(xPos[pIdx[k]]);
                    // Adding 2 - height moves the band's base to 1 - height. With angle 90 and
                    // depression 0, y spans -1 to 1; with angle 0 and depression 0, it spans 0 to
                    // 1.
                    rtn[vtxIdx++] = yPos[pIdx[k]] + (2.0f - polygonHeight);
                    rtn[vtxIdx++] = 0;
                }
                for (int k=squareVtxNum/2; k<squareVtxNum; k++) {
                    rtn[vtxIdx++] = getBiasedX(xPos[pIdx[k]]);
                    rtn[vtxIdx++] = yPos[pIdx[k]] + (2.0f - polygonHeight);
                    rtn[vtxIdx++] = 0;
                }
            }
            y += targetY;
        }
        return rtn;
    }

    protected float[] createUvVertices() {
        final int squareVtxNum = 3 * 2;
        // Six UV pairs are written per square in this corner order, in the same row and column
        // sequence as the six polygon vertices.
        int[] pIdx = { 3, 2, 0, 0, 2, 1 };

        float stepX = 360.0f / mSquareNumX;
        double angle;
        PointF[] w;
        int vtxIdx = 0;

        float [] createUVVertices = new float[mSquareNumX * mSquareNumY * squareVtxNum * 2];

        for (int i = 0; i < mSquareNumY; i++) {
            // Each row restarts at stepX*(typeW-1) and grows by stepX per column. For example,
            // typeW 4 gives 270, 360, 450 and 540 degrees.
            angle = stepX * (mSquareNumX - 1);
            for (int j = 0; j < mSquareNumX; j++) {
                w = mUvUtil.createTrapezoid(i, mSquareNumY, angle, 1.0f);
                for (int k=0; k<squareVtxNum; k++) {
                    createUVVertices[vtxIdx++] = w[(int)pIdx[k]].x;
                    createUVVertices[vtxIdx++] = w[(int)pIdx[k]].y;
                }
                angle += stepX;
            }
        }
        return createUVVertices;
    }

    protected float getBiasedX(float x) { return x; };

    /**
     * Computes 2*(angle+90)/180, which is 2 for a 90-degree angle and 1 for 0.
     */
    final float getPolygonHeight(float vrtViewAngle) { return 2 * (vrtViewAngle + 90) / 180; }
}
