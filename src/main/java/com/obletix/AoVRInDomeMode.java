/*
 * Builds a textured spherical-cap mesh and draws it with OpenGL ES 2.0 for a viewer placed inside
 * it. The constructor calls createVertices, where makeSphereVertexData places a grid of points on
 * a radius-10 sphere, makeUvData maps the same grid onto a circle in the texture, and
 * makeTriangleSphereUvData expands both into two triangles per grid cell held in direct buffers.
 * drawFrame binds those buffers and composes the caller's model matrix with a look-at and the
 * three rotations stored by setViewPosition. setScale clamps a view angle that getLimitedPosition
 * combines with depression, margin and view offset to bound vertical movement.
 */
package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The mesh is built only when createVertices runs, from the base-class fields mCenter, mSrcAspect,
 * mDepression and mEisMargin, so changing those afterwards has no visible effect until
 * createVertices is called again.
 */
public class AoVRInDomeMode extends VRBaseExpanderGLES20 {

    /**
     * The grid has STACKS rows by SLICES columns of cells: 81*81 = 6561 points and 80*80*2 = 12800
     * triangles.
     */
    public static final int STACKS = 80;
    public static final int SLICES = 80;
    protected static final float PI = (float)Math.PI;
    /**
     * Bounds in degrees that setScale enforces on the view angle.
     */
    protected static final float MIN_ANGLE = 58;
    protected static final float MAX_ANGLE = 100;
    private static final int FLOAT_SIZE_BYTES = 4;
    protected static final int TRIANGLE_VERTICES_DATA_POS_OFFSET = 0;
    protected static final int TRIANGLE_VERTICES_DATA_UV_OFFSET = 0;
    private static final int TRIANGLE_VERT_NUM = 3;
    private static final int UV_DIMENSION_NUM = 2;
    /**
     * Non-indexed vertex streams with one entry per triangle corner, in matching order: three
     * floats per corner for position, two for texture coordinates.
     */
    protected FloatBuffer mPolygonVertices;
    protected FloatBuffer mUVVertices;

    public AoVRInDomeMode(int textureID, int type, PointF center, float aspect)
    {
        super(textureID, type, center, aspect);

        createVertices();
        // Field initializers, including mViewAngle = 0, run before this body, so the 80 set here
        // is the starting view angle until setScale changes it.
        mViewAngle = 80;
    }

    @Override
    protected void createVertices() {
        makeTriangleSphereUvData(mCenter, mSrcAspect, mDepression, mEisMargin);
    }
    /**
     * Byte strides for glVertexAttribPointer: 12 bytes per position (3 floats) and 8 per UV pair
     * (2 floats), the tightly packed sizes.
     */
    final int POLYGON_VERTICES_STRIDE = TRIANGLE_VERT_NUM  * 4;
    final int UV_VERTICES_STRIDE = UV_DIMENSION_NUM  * 4;
    protected void makeTriangleSphereUvData(PointF center, float aspect, float depression, float margin)
    {
        float vd[] = makeSphereVertexData(depression, margin);
        float uvd[] = makeUvData(center, aspect, depression, margin);
        // two triangles per grid cell
        float tmpTri[] =  new float [ SLICES * STACKS * 6 * TRIANGLE_VERT_NUM ];
        // Sizes are 80*80*6*3 = 115200 position floats and 80*80*6*2 = 76800 UV floats, six
        // corners per cell.
        float tmpUv[] = new float[ SLICES * STACKS * 6 * UV_DIMENSION_NUM];
        int bufTriIdx = 0;
        int bufUvIdx = 0;
        for (int j=0;j<STACKS;++j)
        {
            for (int i=0;i<SLICES;++i)
            {
                // Corners of cell (i, j): p0 and p1 are neighbours in row j, and p2 and p3 are the
                // same two columns in row j+1. For j=0, i=0 this gives p0=0, p1=1, p2=82, p3=81.
                // The row stride is written as STACKS + 1, while the grid rows hold SLICES + 1
                // points, so the two constants must stay equal.
                int p0Idx = (STACKS + 1)*j + i;
                int p1Idx = p0Idx + 1;
                int p2Idx = p1Idx + SLICES + 1;
                int p3Idx = p0Idx + SLICES + 1;

                // The first triangle is p0, p1, p2. The UV entries below follow the same corner
                // order, so each position stays paired with its texture coordinate.
                tmpTri[bufTriIdx++] = vd[p0Idx*3];
                tmpTri[bufTriIdx++] = vd[p0Idx*3+1];
                tmpTri[bufTriIdx++] = vd[p0Idx*3+2];
                tmpTri[bufTriIdx++] = vd[p1Idx*3];
                tmpTri[bufTriIdx++] = vd[p1Idx*3+1];
                tmpTri[bufTriIdx++] = vd[p1Idx*3+2];
                tmpTri[bufTriIdx++] = vd[p2Idx*3];
                tmpTri[bufTriIdx++] = vd[p2Idx*3+1];
                tmpTri[bufTriIdx++] = vd[p2Idx*3+2];

                tmpUv[bufUvIdx++] = uvd[p0Idx*2];
                tmpUv[bufUvIdx++] = uvd[p0Idx*2+1];
                tmpUv[bufUvIdx++] = uvd[p1Idx*2];
                tmpUv[bufUvIdx++] = uvd[p1Idx*2+1];
                tmpUv[bufUvIdx++] = uvd[p2Idx*2];
                tmpUv[bufUvIdx++] = uvd[p2Idx*2+1];

                // The second triangle, p0, p2, p3, shares the p0-p2 diagonal and has the same
                // winding in grid order as the first, so the two together cover the cell.
                tmpTri[bufTriIdx++] = vd[p0Idx*3];
                tmpTri[bufTriIdx++] = vd[p0Idx*3+1];
                tmpTri[bufTriIdx++] = vd[p0Idx*3+2];
                tmpTri[bufTriIdx++] = vd[p2Idx*3];
                tmpTri[bufTriIdx++] = vd[p2Idx*3+1];
                tmpTri[bufTriIdx++] = vd[p2Idx*3+2];
                tmpTri[bufTriIdx++] = vd[p3Idx*3];
                tmpTri[bufTriIdx++] = vd[p3Idx*3+1];
                tmpTri[bufTriIdx++] = vd[p3Idx*3+2];

                tmpUv[bufUvIdx++] = uvd[p0Idx*2];
                tmpUv[bufUvIdx++] = uvd[p0Idx*2+1];
                tmpUv[bufUvIdx++] = uvd[p2Idx*2];
                tmpUv[bufUvIdx++] = uvd[p2Idx*2+1];
                tmpUv[bufUvIdx++] = uvd[p3Idx*2];
                tmpUv[bufUvIdx++] = uvd[p3Idx*2+1];

            }
        }
        // Direct buffers in native byte order let GLES20 read these client-side arrays;
        // position(0) after put rewinds them so drawing starts at the first vertex.
        mPolygonVertices = ByteBuffer.allocateDirect(tmpTri.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPolygonVertices.put(tmpTri).position(0);
        mUVVertices = ByteBuffer.allocateDirect(tmpUv.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mUVVertices.put(tmpUv).position(0);
    }

    /**
     * Returns (STACKS+1)*(SLICES+1) points of three floats each. Row j sets the angle from the +Y
     * axis, and column i sets the azimuth around that axis.
     */
    protected float[] makeSphereVertexData(float depression, float margin)
    {
        float[] vd = new float[(STACKS + 1)* (SLICES + 1)* 3];
        // Extent from the pole in degrees. With depression 0 and margin 0, end is 90 and the rows
        // run from the pole to the equator, a hemisphere; a positive depression reaches past the
        // equator, and the margin trims it.
        float end = depression + 90 - margin;
        for (int j=0;j<=STACKS;++j)
        {
            // end / 90 * (PI / 2) converts end from degrees to radians, spread evenly over the
            // STACKS rows; row 0 is the single point (0, 10, 0).
            float y = end / 90 * (PI / 2 )  * j / STACKS;
            float cos_y = (float) Math.cos(y);
            float sin_y = (float) Math.sin(y);
            // Column SLICES has azimuth 2π, so it repeats the position of column 0 and closes each
            // ring.
            for (int i = 0; i <= SLICES; ++i) {
                float x = 2.0f * PI * i / SLICES;
                float cos_x = (float) Math.cos(x) * sin_y;
                float sin_x = (float) Math.sin(x) * sin_y;

                int address = (j * (SLICES + 1) + i) * 3;
                // On a sphere of radius 10: x = 10 sin(y) cos(x), y = 10 cos(y), z = 10 sin(y)
                // sin(x). The third component passes through getBiasX.
                vd[address + TRIANGLE_VERTICES_DATA_POS_OFFSET + 0] = cos_x * 10;
                vd[address + TRIANGLE_VERTICES_DATA_POS_OFFSET + 1] = cos_y * 10;
                vd[address + TRIANGLE_VERTICES_DATA_POS_OFFSET + 2] = getBiasX(sin_x * 10);
            }
        }
        return vd;
    }

    /**
     * Produces one UV pair per grid point, in the same order as makeSphereVertexData. Each row j
     * is a circle around the center point, with its radius taken from correctDistortion, and each
     * column i is a direction on that circle. center must not be null, since its fields are read
     * directly.
     */
    protected float[] makeUvData(PointF center, float aspect, float depression, float margin)
    {
        float [] uvd = new float[(STACKS + 1)* (SLICES + 1) * 2];
        float u_origin = center.x;
        // v is flipped, so center.y is measured from the opposite edge of the texture.
        float v_origin = 1 - center.y;
        float end = 90 + depression;
        // Shrinks every radius by margin/end; for example, margin 9 with depression 0 gives end 90
        // and tmp 0.9. An aspect other than exactly 1 adds fixed factors of 0.85 on u and 1.1 on
        // v.
        float tmp = 1 - (margin / end);
        float u_scale = tmp * (aspect == 1 ? 1.0f : 0.85f);
        float v_scale = tmp * (aspect == 1 ? 1.0f : 1.1f);
        for (int j=0;j<=STACKS;++j)
        {
            for (int i = 0; i <= SLICES; ++i) {
                // Depends only on j: the row's angle runs from 0 to end degrees, converted to
                // radians, while the margin enters through tmp instead. For end 90 the last row
                // passes π/2, for which correctDistortion returns about 0.80. With tmp 1 and
                // aspect 1, the outer ring therefore has a radius of about 0.40 around the center.
                float distRatio = correctDistortion((float) Math.toRadians(end) * j / STACKS, end);

                int address = (j * (SLICES + 1) + i) * 2;
                // The division by 2 makes a distRatio of 1 reach half the texture extent from the
                // center. For i=0, the sine is 0 and the cosine is 1, so the point lands directly
                // at v_origin + distRatio/2 * v_scale.
                uvd[address + 0] = u_origin + (float)(Math.sin( -(float)i * 2 * PI / SLICES )/ 2) * distRatio * u_scale;
                uvd[address + 1] = v_origin + (float)(Math.cos( -(float)i * 2 * PI / SLICES )/ 2) * distRatio * v_scale;
            }
        }
        return uvd;
    }

    // Polynomial lens fit: angle from the optical axis (radians) to a normalized image radius in [0, 1].
    protected float correctDistortion(float x, float angle)
    {
        // The angle is clamped to [0, angle in radians] and the result to [0, 1], so no row maps
        // beyond the unit radius. An angle parameter from 106 to 108 inclusive selects the
        // fifth-degree fit, and any other value, such as 90, uses the sixth-degree one; at x = 0
        // both return 0.
        x = (float) Math.max(0, Math.min(x, (float) Math.toRadians(angle)));

        if(106 <= angle &&  angle <= 108)
        {
            return  Math.max(0, Math.min((float)(-0.0282768400561508 * Math.pow(x, 5) + 0.0739231778879912 * Math.pow(x, 4) - 0.00163057541794842 * Math.pow(x, 3) + 0.0126343541596725 * Math.pow(x, 2) + 0.379304210704049 * x), 1));
        }
        else
        {
            return  Math.max(0, Math.min((float)(-0.025442705099 * Math.pow(x, 6) + 0.14192666141 * Math.pow(x, 5) - 0.319517577533 * Math.pow(x, 4) + 0.306492652948 * Math.pow(x, 3) - 0.004885705144 * Math.pow(x, 2) +0.37676829844*x), 1));
        }
    }
    protected float mDstAspect = 1.0f;
    /**
     * Rotation angles in degrees, as Matrix.rotateM takes them. setViewPosition replaces them, and
     * drawFrame applies them about Y, Z and X respectively.
     */
    protected float mAngleX = 1.57f;
    protected float mAngleY = 0;
    protected float mAngleZ = 0;
    @Override
    public void drawFrame(float[] model, float[] projectionMat)
    {
        glClearColor();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Edge clamping stops coordinates just outside [0, 1] from wrapping to the opposite side.
        // It applies to whatever texture is bound to GL_TEXTURE_2D at this point.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glUseProgram(mProgram);
        GlUtils.checkGlError("VRBaseExpanderGLES20", "glUseProgram");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mShaderType, mTextureID);

        // glVertexAttribPointer with a client Buffer reads from the buffer's current position, so
        // both buffers are rewound first.
        mPolygonVertices.position(TRIANGLE_VERTICES_DATA_POS_OFFSET);
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, POLYGON_VERTICES_STRIDE, mPolygonVertices);
        GlUtils.checkGlError("VRBaseExpanderGLES20", "glVertexAttribPointer maPosition");

        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GlUtils.checkGlError("VRBaseExpanderGLES20", "glEnableVertexAttribArray maPositionHandle");

        mUVVertices.position(TRIANGLE_VERTICES_DATA_UV_OFFSET);
        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false, UV_VERTICES_STRIDE, mUVVertices);
        GlUtils.checkGlError("VRBaseExpanderGLES20", "glVertexAttribPointer maTextureHandle");

        GLES20.glEnableVertexAttribArray(maTextureHandle);
        GlUtils.checkGlError("VRBaseExpanderGLES20", "glEnableVertexAttribArray maTextureHandle");

        // Front faces are culled, so which side of the shell gets drawn depends on the winding
        // chosen in makeTriangleSphereUvData.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_FRONT);
        Matrix.setIdentityM(mProjectionMat, 0);
        // The caller's matrix replaces the identity; projectionMat must not be longer than
        // mProjectionMat.
        System.arraycopy(projectionMat, 0, mProjectionMat, 0, projectionMat.length);
        float offset = mViewOffset;
        Matrix.setIdentityM(mModelViewMat, 0);
        // The modelview becomes model × lookAt, with the eye at height mViewOffset on the Y axis
        // looking toward -X with +Y up. The rotations below are multiplied on the right, so they
        // turn the mesh before the look-at is applied.
        gluLookAt(mModelViewMat, model, 0, offset, 0, 0 - 10.0f, offset, 0, 0, 1, 0);
        Matrix.rotateM(mModelViewMat, 0, mAngleX, 0, 1, 0);
        Matrix.rotateM(mModelViewMat, 0, mAngleY, 0, 0, 1);
        Matrix.rotateM(mModelViewMat, 0, mAngleZ, 1, 0, 0);
        GLES20.glUniformMatrix4fv(muProjectionMatHandle, 1, false, mProjectionMat, 0);
        GLES20.glUniformMatrix4fv(muModelViewMatHandle, 1, false, mModelViewMat, 0);
        GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);
        // 38400 vertices: two triangles of three vertices for each of the 6400 cells, matching
        // what makeTriangleSphereUvData wrote.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, STACKS * SLICES * 2 * TRIANGLE_VERT_NUM);
        GlUtils.checkGlError("VRBaseExpanderGLES20", "glDrawArrays");
        GLES20.glFinish();
    }

    /**
     * replace for gluPerspective(OpenGL version 1.0)
     * It do more than frustumM because this function get angle, not size (left/right top/bottom...)
     * @param fovy  y angle
     * @param aspect    aspect ration = w/h
     * @param zNear near
     * @param zFar  far
     */
    protected void gluPerspective(float[] model, float fovy, float aspect, float zNear, float zFar)
    {
        // fovy * π/360 is half of fovy in radians. For example, fovy 90 and zNear 1 give top 1 and
        // bottom -1, and with aspect 2 also left -2 and right 2. The frustum is then multiplied
        // onto model in place.
        float near_value = zNear;
        float top = near_value*(float) Math.tan(fovy * (Math.PI / 360.0));
        float bottom = -top;
        float left = bottom * aspect;
        float right = top * aspect;

        float[] frustumM = new float[16];
        float[] result = new float[16];
        Matrix.frustumM(frustumM, 0
                , left, right, bottom, top, zNear, zFar);
        Matrix.multiplyMM(result, 0, model, 0, frustumM, 0);
        System.arraycopy(result, 0, model, 0, 16);
    }

    protected void gluLookAt(float[] model
            , float[] matrix
            , float eyeX, float eyeY, float eyeZ
            , float centerX, float centerY, float centerZ
            , float upX, float upY, float upZ)
    {
        // Computes model × matrix × lookAt and writes the result back into model. Separate
        // temporaries are used because Matrix.multiplyMM gives undefined results when its output
        // overlaps an input.
        float[] setLookAtM = new float[16];
        float[] multiResult = new float[16];
        float[] result = new float[16];
        Matrix.setLookAtM(setLookAtM, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
        Matrix.multiplyMM(multiResult, 0, matrix, 0, setLookAtM, 0);
        Matrix.multiplyMM(result, 0, model, 0, multiResult, 0);
        System.arraycopy(result, 0, model, 0, 16);
    }

    /**
     * Vertical view angle in degrees, kept within [MIN_ANGLE, MAX_ANGLE] by setScale; within this
     * class only getLimitedPosition reads it.
     */
    private float mViewAngle = 0;
    @Override
    public void setScale(float x) {
        // For example, 120 becomes 100 and 30 becomes 58, while a value inside the range is kept
        // as given.
        mViewAngle = x;
        if (mViewAngle > MAX_ANGLE)
        {
            mViewAngle = MAX_ANGLE;
        }
        else if (mViewAngle < MIN_ANGLE)
        {
            mViewAngle = MIN_ANGLE;
        }
    }

    /**
     * Ignored in this mode, like setBGColor, setFrontModeAspect and the two-argument
     * setViewPosition.
     */
    @Override
    public void setRotate(int degree) {
    }

    /**
     * changeSize only records mWidth and mHeight; drawFrame in this class does not read them.
     */
    protected int mOffsetX = 0;
    protected int mOffsetY = 0;
    protected float mWidth = 0;
    protected float mHeight = 0;

    @Override
    public void setBGColor(IExpander.ARGB c) {
    }

    @Override
    public void setFrontModeAspect(float aspect) {
    }

    /**
     * Height of the eye above the sphere centre. drawFrame uses it for the eye position, and
     * getLimitedPosition subtracts it.
     */
    protected float mViewOffset = 0;
    @Override
    public void changeSize(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void setViewPosition(float theataFord, float phiFord) {
    }

    @Override
    public void setViewPosition(float x, float y, float z) {
        mAngleX = x;
        mAngleY = y;
        mAngleZ = z;
        // Only an exact z of 180 turns round inversion on; any other value turns it off,
        // overriding an earlier setRoundInversed call.
        if (z == 180)
        {
            mRoundInverse = true;
        }
        else
        {
            mRoundInverse = false;
        }
    }

    @Override
    public void setViewOffset(float y) {
        mViewOffset = y;
    }
    @Override
    public void setRoundInversed(boolean inverse) {
        mRoundInverse = inverse;
    }

    /**
     * Returns its input unchanged. makeSphereVertexData passes each vertex's third coordinate
     * through it, and because it is protected a subclass can override it to shift that coordinate.
     */
    protected float getBiasX(float x)
    {
        return x;
    }

    @Override
    public void dumpVersion() {
    }
    /**
     * Takes no matrices and draws nothing; rendering goes through drawFrame(model, projectionMat).
     */
    @Override
    public void drawFrame() {

    }
    @Override
    public void getLimitedPosition(IAofExpander.LimitPos x, IAofExpander.LimitPos y)
    {
        // Horizontal movement is unbounded.
        if (x != null)
        {
            x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        }
        if (y != null)
        {
            // Computes, in degrees, atan((10 sin(depression) - mViewOffset) / (10
            // cos(depression))): the angle from the eye height to the point depression degrees
            // around a radius-10 circle.
            float rad = (float)Math.toRadians(mDepression);
            float r = 10.0f;
            float rcos =  (float)(r * Math.cos(rad));
            float rsin = (float)(r * Math.sin(rad) - mViewOffset);
            double angle = Math.atan(rsin/rcos);
            float angle_d = (float)Math.toDegrees(angle);
            float scale = mViewAngle;
            // The lower bound is half the view angle minus that angle, plus the margin. With
            // depression 0, offset 0, margin 0 and view angle 80 the bound is 40, so y is limited
            // to [40, 90], or to [-90, -40] when round inversion is on.
            float ret = scale/ 2 - (angle_d -mEisMargin);
            if (!mRoundInverse)
            {
                y.set(ret, 90);
            }
            else
            {
                y.set(-90, -ret);
            }
        }

    }
}
