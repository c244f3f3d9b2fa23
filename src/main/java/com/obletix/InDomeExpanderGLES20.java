/*
 * Draws the inherited textured mesh from inside with a perspective camera whose field of view acts
 * as the zoom. drawFrame binds the program, the texture and the position and UV buffers, builds
 * projection and model-view matrices from mViewMode, the stored angles and the inverse flag, and
 * then draws. setScale and setViewPosition only update fields that the next drawFrame reads.
 * getLimitedPosition reports how far the view may pan.
 */
package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

class InDomeExpanderGLES20 extends DomeExpanderGLES20 {
    public static final String VERSION = "141225.0";
    public static final String TAG = "InDomeExpanderGLES20";

    /**
     * Range in degrees that setScale clamps the field of view to, before the landscape scaling.
     */
    protected static final float MIN_ANGLE = 58;
    protected static final float MAX_ANGLE = 100;

    /**
     * Camera shift along y in view modes 1 and 3. getLimitedPosition subtracts it when computing
     * the effective depression.
     */
    protected float mViewOffset = 1.0f;

    public InDomeExpanderGLES20(final int type, final int renderType, final PointF centerPoint, final float aspectRatio) {
        super(type, renderType, centerPoint, aspectRatio);
        mViewAngle = 80;
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    @Override
    public void drawFrame() {
        // Stride of 3 floats * 4 bytes per position; UVs use a stride of 2 * 4 = 8.
        int sz = 12;

        glClearColor();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glUseProgram(mProgram);
        GlUtils.checkGlError(TAG, "glUseProgram");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mShaderType, mTextureID);

        mPolygonVertices.position(0);
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, sz, mPolygonVertices);
        GlUtils.checkGlError(TAG, "glVertexAttribPointer maPosition");
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GlUtils.checkGlError(TAG, "glEnableVertexAttribArray maPositionHandle");

        mUVVertices.position(0);
        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false, 8, mUVVertices);
        GlUtils.checkGlError(TAG, "glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(maTextureHandle);
        GlUtils.checkGlError(TAG, "glEnableVertexAttribArray maTextureHandle");

        // Front faces are culled, so only triangles whose winding appears reversed from the camera
        // are drawn.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_FRONT);
        Matrix.setIdentityM(mProjectionMat, 0);
        // The near plane of 0.01 and far plane of 2000 enclose the look-at target 10 units from
        // the camera.
        gluPerspective(mProjectionMat, mViewAngle, mDstAspect, 0.01f, 2000.0f);

        float angleX = mAngleX;
        float angleY = mAngleY;

        Matrix.setIdentityM(mModelViewMat, 0);
        switch (mViewMode) {
            case 0:
            case 2:
                // The camera sits at the origin looking toward -x with y up. The view is turned by
                // angleX about y, then by angleY+90 about z.
                Matrix.setLookAtM(mModelViewMat, 0, 0.0f, 0.0f, 0.0f, -10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
                Matrix.rotateM(mModelViewMat, 0, angleX, 0, 1.0f, 0);
                Matrix.rotateM(mModelViewMat, 0, angleY + 90, 0.0f, 0.0f, 1.0f);
                break;
            case 1:
            case 3:
                // Camera and target move together by ±mViewOffset on y, with the sign flipped when
                // inverse, so the view direction stays along -x.
                float yShift = isInverse() ? mViewOffset : -mViewOffset;
                Matrix.setLookAtM(mModelViewMat, 0,  0, yShift, 0.0f,
                                                    -10.0f, yShift, 0.0f,
                                                    0.0f, 1.0f, 0.0f);
                Matrix.rotateM(mModelViewMat, 0, angleX, 0.0f, 1.0f, 0.0f);
                // The second axis lies in the x-z plane, turned by angleX from z, so angleY tilts
                // along the current pan direction.
                Matrix.rotateM(mModelViewMat, 0, angleY, -(float) Math.sin(Math.toRadians(angleX)), 0.0f, (float) Math.cos(Math.toRadians(angleX)));
                break;
        }

        if (isInverse()) {
            // Inverse adds a half turn about z after the mode rotations.
            Matrix.rotateM(mModelViewMat, 0, 180.0f, 0.0f, 0.0f, 1.0f);
        }

        GLES20.glUniformMatrix4fv(muProjectionMatHandle, 1, false, mProjectionMat, 0);
        GLES20.glUniformMatrix4fv(muModelViewMatHandle, 1, false, mModelViewMat, 0);
        GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);

        // Draws 38400 vertices as 12800 triangles, so both bound buffers must hold at least that
        // many vertices. glFinish then blocks until GL completes.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 38400);
        GlUtils.checkGlError(TAG, "glDrawArrays");
        GLES20.glFinish();
    }

    @Override
    public void setScale(float scale) {
        mViewAngle = scale;
        if (mViewAngle > MAX_ANGLE)
            mViewAngle = MAX_ANGLE;
        else if (mViewAngle < MIN_ANGLE)
            mViewAngle = MIN_ANGLE;

        // In landscape the angle is scaled by height/width. For example, a 1920x1080 surface with
        // scale 120 clamps to 100 and then becomes 56.25. The float cast keeps the division
        // fractional.
        if (mSurfaceWidth>mSurfaceHeight)
            mViewAngle *= mSurfaceHeight / ((float) mSurfaceWidth);
    }

    @Override
    public void setViewPosition(float angleX, float angleY) {
        // The angles are stored as given; drawFrame applies them on the next frame.
        mAngleX = angleX;
        mAngleY = angleY;
    }
    
    @Override
    public void getLimitedPosition(IAofExpander.LimitPos x, IAofExpander.LimitPos y) {
        if (isHorizontal()) {
            // A null holder is skipped, so a caller can ask for just one axis.
            if (x!=null)
                x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
            if (y!=null)
                y.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        } else {
            if (x!=null)
                x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
            if (y!=null) {
                // Computes the angle, seen from a camera shifted by mViewOffset, of a point 10
                // units out at mDepression. For example, depression 30 and offset 1 give ky 8.66,
                // rx 4 and about 24.8 degrees. With view angle 80 and margin 0, lim is 40 - 24.8 =
                // 15.2.
                float radian = (float)Math.toRadians(mDepression);
                float targetRadius = 10;
                float ky = (float)(targetRadius * Math.cos(radian));
                float rx = (float)(targetRadius * Math.sin(radian) - mViewOffset);
                float depression = (float) Math.toDegrees(Math.atan(rx/ky));
                float lim = mViewAngle/2 - (depression - mEisMargin);
                // Non-inverse views allow lim up to 90; inverse mirrors the range to -90 up to
                // -lim.
                if (!isInverse())
                    y.set(lim, 90);
                else
                    y.set(-90, -lim);
            }
        }
    }
}
