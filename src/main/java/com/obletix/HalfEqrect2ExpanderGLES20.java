package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * Half equirectangular view through the lens model: the whole -1..1 square of longitude and
 * latitude is mapped through the lens polynomial, and the part that lies outside the image circle
 * is covered by the mask, filled with the corner of the fisheye frame (outside its circle).
 */
class HalfEqrect2ExpanderGLES20 extends HalfEqrectExpanderGLES20 {
    public static final String TAG = "HalfEqrect2ExpanderGLES20";

    protected FloatBuffer mMaskVertices;
    protected int mMaskPrimitiveNum;

    HalfEqrect2ExpanderGLES20(int textureID, int shaderType, PointF center, float aspect) {
        super(textureID, shaderType, center, aspect);
    }

    /** The depression selects the lens fit of the primitive (17 or the 27.5 default). */
    @Override
    protected void createVertices() {
        // Only depression and margin shape this mesh; mCenter and the square counts are not used.
        HalfEqrect2Primitive prim = new HalfEqrect2Primitive(mDepression, mEisMargin);
        mPolygonVertices = prim.getPolygonVertices();
        mUVVertices = prim.getUVVertices();
        mPrimitiveNum = prim.getPrimitiveNum();
        mMaskVertices = prim.getMaskVertices();
        mMaskPrimitiveNum = prim.getMaskPrimitiveNum();
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    @Override
    public void drawFrame() {
        // The main mesh leaves the program, matrices and position array bound, and the mask draw
        // reuses them.
        super.drawFrame();
        // Every mask vertex samples texture corner (0, 0).
        GLES20.glDisableVertexAttribArray(maTextureHandle);
        GLES20.glVertexAttrib4f(maTextureHandle, 0.0f, 0.0f, 0.0f, 1.0f);
        // The mask has positions only, 3 floats per vertex. The texture coordinate comes from the
        // constant attribute set just above.
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mMaskVertices.position(0));
        // mMaskPrimitiveNum is a vertex count, as glDrawArrays expects.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mMaskPrimitiveNum);
        // Must follow the draw. The next drawMesh needs the texture array enabled again.
        GLES20.glEnableVertexAttribArray(maTextureHandle);
        GlUtils.checkGlError(TAG, "mask");
    }
}
