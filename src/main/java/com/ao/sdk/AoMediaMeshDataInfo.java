/*
 * Plain container for one or two meshes of vertex coordinates (x, y, z, u, v), triangle indices,
 * an index type and a texture id. Fields are public and written directly, and the arrays start
 * null. Nothing here ties their lengths to mVertex_count.
 */
package com.ao.sdk;

public class AoMediaMeshDataInfo {
    public int mVertex_count;
    public float[] mXcoordinate;
    public float[] mYcoordinate;
    public float[] mZcoordinate;
    public float[] mUcoordinate;
    public float[] mVcoordinate;
    public float[] mXcoordinate_second;
    public float[] mYcoordinate_second;
    public float[] mZcoordinate_second;
    public float[] mUcoordinate_second;
    public float[] mVcoordinate_second;

    public int[] mTriIndicies;
    public int mIndex_type;
    public int mTexture_ID;
    /**
     * Defaults to false, and nothing in this class sets it when the second set of arrays is
     * filled.
     */
    public boolean mHasSecondMesh = false;
}
