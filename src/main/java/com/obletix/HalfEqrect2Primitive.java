/*
 * Builds a 128 by 32 grid of quads covering -1 to 1 in x and y, then gives each vertex a texture
 * coordinate. It does this by reading x and y as longitude and latitude, turning that direction
 * into polar coordinates around a viewing axis, and bending the radius with a polynomial curve. A
 * separate mask mesh traces, row by row, where that radius reaches 1. The constructor's order
 * matters: the UV step reads the finished polygon array, and both the UV and mask steps read
 * mVertViewAngle, which is set first. Each array is copied into a native-order direct FloatBuffer
 * rewound to position 0.
 */
package com.obletix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class HalfEqrect2Primitive extends BasePrimitive {
    protected int mSquareNumX = 128;
    protected int mSquareNumY = 32;
    /**
     * Counts mask vertices, not triangles, and stays 0 until createMask runs in the constructor.
     */
    protected int mMaskPrimitiveNum = 0;
    /**
     * Vertical view angle in degrees. calcPos divides the off-axis angle by it, and
     * correctDistortion chooses its curve by whether it equals 17.
     */
    protected float mVertViewAngle;
    protected float[] mPolygonVerticesAry = null;
    protected float[] mUvVerticesAry = null;
    protected float[] mMaskVerticesAry = null;
    protected FloatBuffer mPolygonVertices;
    protected FloatBuffer mUVVertices;
    protected FloatBuffer mMaskVertices;

    HalfEqrect2Primitive(float vertViewAngle, float depression) {
        super();

        mVertViewAngle = vertViewAngle;
        mPolygonVerticesAry = createPolygonVtx(vertViewAngle, depression);
        // Allocates 4 bytes per float in native byte order. The buffer is rewound after put so GL
        // readers start at the first vertex.
        mPolygonVertices = ByteBuffer.allocateDirect(mPolygonVerticesAry.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPolygonVertices.put(mPolygonVerticesAry).position(0);

        mUvVerticesAry = createUvVertices();
        mUVVertices = ByteBuffer.allocateDirect(mUvVerticesAry.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mUVVertices.put(mUvVerticesAry).position(0);

        mMaskVerticesAry = createMask();
        mMaskVertices = ByteBuffer.allocateDirect(mMaskVerticesAry.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mMaskVertices.put(mMaskVerticesAry).position(0);
    }

    final FloatBuffer getPolygonVertices() {
        return mPolygonVertices;
    }

    final FloatBuffer getUVVertices() {
        return mUVVertices;
    }

    final FloatBuffer getMaskVertices() { return mMaskVertices; }

    final int getMaskPrimitiveNum() { return mMaskPrimitiveNum; }

    /**
     * Returns the vertex count, not the triangle count: 128*32 squares * 6 vertices = 24576.
     */
    protected int getPrimitiveNum() {
        return mPolygonVerticesAry.length / (3);  // 3 floats (x,y,z) per vertex
    }

    protected float getPolygonWidth() { return 2; }

    protected float getPolygonHeight() { return (float) (2 / Math.PI); }

    protected float[] createPolygonVtx(float vertViewAngle, float depression) {
        final int squareVtxNum = 6;
        // Corners 0 and 1 sit on row y and corners 2 and 3 on y + targetY. Triangles (0,1,2) and
        // (2,1,3) share the 1-2 edge and have the same winding.
        final float [] pIdx = { 0, 1, 2, 2, 1, 3};

        float[] rtn = new float[mSquareNumX * mSquareNumY * squareVtxNum * 3];
        float[] xPos = {0, 0, 0, 0}; // 左上、右上、左下、右下の順
        float[] yPos = {0, 0, 0, 0}; // 左上、右上、左下、右下の順

        // Each column is 2/128 wide, so x runs from -1 to 1; each row is 2/32 high, so y runs from
        // -1 to 1.
        float targetX = getPolygonWidth() / mSquareNumX;
        float targetY = 2.0f / mSquareNumY;

        int vtxIdx = 0;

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

                // The two loops together write all six corners in pIdx order, 18 floats per
                // square, with z always 0.
                for (int k=0; k<squareVtxNum/2; k++) {
                    rtn[vtxIdx++] = getBiasedX(xPos[(int)pIdx[k]]);
                    rtn[vtxIdx++] = yPos[(int)pIdx[k]];
                    rtn[vtxIdx++] = 0;
                }
                for (int k=squareVtxNum/2; k<squareVtxNum; k++) {
                    rtn[vtxIdx++] = getBiasedX(xPos[(int)pIdx[k]]);
                    rtn[vtxIdx++] = yPos[(int)pIdx[k]];
                    rtn[vtxIdx++] = 0;
                }
            }
            y += targetY;
        }

        return rtn;
    }

    protected float[] createUvVertices() {
        final int squareVtxNum = 6;

        float [] createUVVertices = new float[mSquareNumX * mSquareNumY * squareVtxNum * 2];
        CalcPosResult Arg = null;

        // Scales grid x in [-1,1] to longitude in [-π,π] and grid y to latitude in [-π/2,π/2].
        float maxLng = degToRad(180);
        float maxLat = degToRad(90);
        float radianY = degToRad(mVertViewAngle);

        int primitiveNum = getPrimitiveNum();
        int verticesIdx = 0;
        int polygonIdx = 0;
        for( int i=0;i<primitiveNum;i++) {
            // Reads x and y of each vertex; the extra increment below skips z.
            float lng_abs = mPolygonVerticesAry[verticesIdx++] * maxLng;
            float lat_abs = mPolygonVerticesAry[verticesIdx++] * maxLat;
            Arg = calcPos(lng_abs, lat_abs  );
            // Maps U and V from [-1,1] into [0,1]. The grid centre (0,0) has radius 0, so it gets
            // UV (0.5,0.5).
            createUVVertices[polygonIdx++] = Arg.U / 2 + 0.5f;
            createUVVertices[polygonIdx++] = Arg.V / 2 + 0.5f;
            verticesIdx++;
        }

        return createUVVertices;
    }

    protected float[] createMask() {
        float maxLng = degToRad(180);
        float maxLat = degToRad(90);

        class XY { public float x, y; }
        final int vnum = 64;
        // samples v from -1 to 1 inclusive
        final float vstep = 2.0f/(vnum-1);
        int idx = 0;
        int hidx = 0;
        XY [] xy = new XY[vnum];
        for (int i=0; i<vnum; ++i)
            xy[i] = new XY();

        float v = -1.0f;
        float max = 0.0f;
        for (int i=0; i<vnum; ++i, v+=vstep) {
            // theta is passed as calcPos's first argument and phi as its second.
            float theta = maxLat * v;
            float lng = 180;
            float rtn = 0;
            boolean find = false;
            // binary search for the edge where the radius reaches 1
            for (int j=0; j<16; j++) {
                // rtn stays within about 0 to 180, so u runs from 0 to 1 and phi from 0 to π.
                float u = rtn / 180;
                float phi = maxLng * u;
                CalcPosResult Arg = calcPos(theta, phi);
                // Each step halves lng (90, 45, ...) and moves rtn up while the radius is below 1,
                // down otherwise. max keeps the last u that reached radius 1. Rows where no probe
                // reached 1 are not recorded.
                if (Arg.Radius<1)
                    rtn += (lng = lng/2);
                else {
                    rtn -= (lng = lng/2);
                    find = true;
                    max = u;
                }
            }

            if (find) {
                xy[idx].x = max;
                xy[idx].y = v;
                idx++;
            }
        }
        // Forces the first and last recorded rows to x = 1. If no row reached radius 1, idx is 0
        // and xy[idx-1] is out of bounds.
        xy[0].x = 1.0f;
        xy[idx-1].x = 1.0f;

        // Each pair of samples gives one 3-vertex triangle, so num = idx*3/2 vertices. For
        // example, idx 64 gives 96 vertices, or 32 triangles. The extra 2 vertices leave room when
        // idx is odd.
        int num = (idx * 3)/2;
        mMaskPrimitiveNum = num;
        float [] maskvtx = new float[(num+2)*3];
        // Each triangle has apex (1,0,0) plus samples i and i+1. When idx is odd, the last
        // triangle reads xy[idx], which was never filled and so is still (0,0).
        for (int i=0; i<idx; i+=2){
            maskvtx[hidx++] = 1.0f;
            maskvtx[hidx++] = 0.0f;
            maskvtx[hidx++] = 0.0f;
            maskvtx[hidx++] = xy[i].x;
            maskvtx[hidx++] = xy[i].y;
            maskvtx[hidx++] = 0.0f;
            maskvtx[hidx++] = xy[i+1].x;
            maskvtx[hidx++] = xy[i+1].y;
            maskvtx[hidx++] = 0.0f;
        }
        return maskvtx;
    }


    /**
     * Returns x unchanged here. A subclass can override it, and the UVs then follow, because they
     * read the already-biased polygon x.
     */
    protected float getBiasedX(float x) { return x; };


    protected float correctDistortion(float Radius) {
        float correctvalue = 0;
        {

            float rad = degToRad(mVertViewAngle);
            // calcPos passes angleX divided by the view angle in radians, so crad1 is the off-axis
            // angle angleX itself.
            float crad1 = rad * Radius;

            // An exact float compare means only a view angle of exactly 17 selects the fifth-order
            // curve. Both curves have no constant term, so angle 0 maps to 0.
            if (mVertViewAngle == 17) {
                correctvalue = (float) (
                            (-0.02827684005615080) * Math.pow(crad1, 5) +
                            (+0.07392317788799115) * Math.pow(crad1, 4) +
                            (-0.00163057541794842) * Math.pow(crad1, 3) +
                            (+0.0126343541596725) * Math.pow(crad1, 2) +
                            (+0.37930421070404880) * crad1 +
                            0);
            } else {
                correctvalue = (float) (
                            (-0.025442705099) * Math.pow(crad1, 6) +
                            (+0.14192666141) * Math.pow(crad1, 5) +
                            (-0.319517577533) * Math.pow(crad1, 4) +
                            (+0.306492652948) * Math.pow(crad1, 3) +
                            (-0.004885705144) * Math.pow(crad1, 2) +
                            (+0.37676829844) * crad1 +
                            0);
            }
        }

        // The result is clamped to [0,1], so directions beyond the curve's reach land on the unit
        // circle that createMask searches for.
        if (correctvalue < 0)
            correctvalue = 0;
        else if (correctvalue > 1)
            correctvalue = 1;
        return (float)correctvalue;
    }

    protected float degToRad(float deg) {
        return (float)Math.toRadians(deg);
    }

    /**
     * Polar result of calcPos: U and V are the radius times the cosine and sine of the azimuth, so
     * both stay within [-1,1].
     */
    class CalcPosResult {
        public float U;
        public float V;
        public float Radius;

        CalcPosResult(float u, float v, float radius ) {
            U = u;
            V = v;
            Radius = radius;
        }
    }

    protected CalcPosResult calcPos(float longitude, float latitude) {
        // Angle[0] is 0, so the first rotation leaves the vector unchanged. The π turn about z
        // negates x and y, and the π/2 turn about x brings z into y. The net result is
        // approximately px = cos(lat)sin(lng), py = cos(lat)cos(lng), pz = sin(lat).
        float[] Angle = {0, degToRad(180), degToRad(90)};

        float[] CosX = {0, 0, 0};
        float[] CosY = {0, 0, 0};
        float[] CosZ = {0, 0, 0};
        float px = 0, py = 0, pz = 0;

        // Unit direction from longitude and latitude; lng = lat = 0 gives (0,0,1).
        CosX[0] = (float) (Math.cos(latitude) * (-Math.sin(longitude)));
        CosY[0] = (float) Math.sin(latitude);
        CosZ[0] = (float) (Math.cos(latitude) * Math.cos(longitude));
        CosX[1] = (float) (CosX[0] * (Math.cos(Angle[0]))
                - CosZ[0] * Math.sin(Angle[0]));
        CosY[1] = CosY[0];
        CosZ[1] = (float) (CosX[0] * (Math.sin(Angle[0]))
                + CosZ[0] * Math.cos(Angle[0]));
        CosX[2] = (float) (CosX[1] * ((float) Math.cos(Angle[1]))
                + CosY[1] * (float) Math.sin(Angle[1]));
        CosY[2] = (float) (CosX[1] * (-(float) Math.sin(Angle[1]))
                + CosY[1] * (float) Math.cos(Angle[1]));
        CosZ[2] = CosZ[1];
        px = CosX[2];
        py = (float) (CosY[2] * ((float) Math.cos(Angle[2])) + CosZ[2] * (float) Math.sin(Angle[2]));
        pz = (float) (CosZ[2] * ((float) Math.cos(Angle[2])) - CosY[2] * (float) Math.sin(Angle[2]));

        // angleX is the angle from the +y axis, from 0 to π, and angleY is the azimuth around that
        // axis. For lng = lat = 0, py is 1, so angleX is 0, the radius is 0 and U = V = 0.
        float angleX = (float) Math.atan2((float) Math.sqrt(Math.pow(px, 2) + Math.pow(pz, 2)), py);
        float angleY = (float) Math.atan2(pz, px);
        float relativeRadius = correctDistortion(angleX / degToRad(mVertViewAngle));
        float relativeX = (float) (relativeRadius * Math.cos(angleY));
        float relativeY = (float) (relativeRadius * Math.sin(angleY));
        CalcPosResult arg = new CalcPosResult(relativeX, relativeY, relativeRadius);
        return arg;
    }
}
