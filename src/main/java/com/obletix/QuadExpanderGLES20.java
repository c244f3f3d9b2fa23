/*
 * Renders the mesh four times per frame into a 2x2 grid of viewports, each looking 90 degrees
 * further around the vertical axis, so the screen shows four directions at once. setScale and
 * setViewPosition only store the field of view and angles, and drawFrame reads them on the next
 * frame. getLimitedPosition reports that horizontal rotation is unlimited and derives the vertical
 * range from the depression angle, camera offset and field of view. drawFrame uses the inherited
 * program, texture, handle and buffer fields as they stand.
 */
package com.obletix;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

/**
 * 四分割表示用のエキスパンダクラス.
 */
class QuadExpanderGLES20 extends DomeExpanderGLES20 {

    public static final String TAG = "QuadExpanderGLES20";

    public static final String VERSION = "150715.0";

    /**
     * Camera height offset: the eye sits at -mViewOffset, or +mViewOffset for inverted images, and
     * getLimitedPosition subtracts it from the vertical distance.
     */
    protected float mViewOffset = 1.f;

    // 視野角の最大、最小の設定をここでしておく
    protected static final float MAX_ANGLE = 150.0f;
    /**
     * Bounds applied by setScale to the requested field of view before the landscape adjustment.
     */
    protected static final float MIN_ANGLE = 30.0f;

    /**
     * コストラクタ
     * @param w
     * @param h
     * @param center
     * @param aspect
     */
    QuadExpanderGLES20(int w, int h, PointF center, float aspect) {
        super(w, h, center, aspect);
        // Set after the superclass constructor, so the quad view starts at 80 degrees whatever
        // that constructor chose.
        mViewAngle = 80.f;
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION);
    }

    @Override
    public void drawFrame() {
        // 画面の塗りつぶし色を設定する
        glClearColor();

        // カラーと深度バッファをクリアする
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        // テクスチャを領域外のサンプリングは画像端のカラーをリターンする
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        // Clamping makes samples just outside [0,1] take the edge colour instead of wrapping to
        // the opposite side of the image.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // シェーダプログラムを使用する
        GLES20.glUseProgram(mProgram);
        GlUtils.checkGlError(TAG, "glUseProgram");

        // テクスチャを設定する
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mShaderType, mTextureID);

        // ポリゴンの頂点を転送する
        mPolygonVertices.position(0);
        // A stride of 12 bytes is three floats per position; the UV stride of 8 below is two
        // floats, matching the packed layouts the primitives build.
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false,
                12, mPolygonVertices);
        GlUtils.checkGlError(TAG, "glVertexAttribPointer maPosition");
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GlUtils.checkGlError(TAG, "glEnableVertexAttribArray maPositionHandle");

        // テクスチャの座標を転送する
        mUVVertices.position(0);
        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false,
                8, mUVVertices);
        GlUtils.checkGlError(TAG, "glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(maTextureHandle);
        GlUtils.checkGlError(TAG, "glEnableVertexAttribArray maTextureHandle");

        // ポリゴンの表面判定を有効にする
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        // 表面を非表示にする
        GLES20.glCullFace(GLES20.GL_FRONT);

        // sw, shを0にすると描画領域は0になり描画されない
        int sw = (int) (mSurfaceWidth / 2.f);
        // Each viewport is half the surface in both directions; the int cast truncates, so an odd
        // width leaves the last pixel column undrawn.
        int sh = (int) (mSurfaceHeight / 2.f);

        {
            // Starts at the user's horizontal angle; each of the four viewports adds 90 degrees.
            float angleSerial = this.mAngleX;
            // QuadViewなので、ここで視野範囲を区切り、4つに分割する
            for (int yCount = 0; yCount < 2; yCount++) {
                for (int xCount = 0; xCount < 2; xCount++) {
                    // GL viewports count from the bottom-left, so with mAngleX = 10 the
                    // bottom-left shows 10, bottom-right 100, top-left 190 and top-right 280
                    // degrees.
                    GLES20.glViewport(0 + xCount * sw, 0 + yCount * sh, sw, sh);

                    // set the projection matrix
                    Matrix.setIdentityM(mProjectionMat, 0);
                    // The projection is rebuilt for each viewport from the current field of view
                    // and destination aspect, with near 0.01 and far 2000.
                    gluPerspective(mProjectionMat, mViewAngle, mDstAspect, 0.01f, 2000.f);

                    // 視点の位置
                    float forCameraDir;
                    // 画像が反転していない場合
                    {
                        forCameraDir = -mViewOffset;
                    }
                    // 画像が反転している場合
                    if(this.isInverse()){
                        // Inverted images move the eye to the other side of the mesh height: +1
                        // instead of -1 with the default offset.
                        forCameraDir = mViewOffset;
                    }

                    float forLookAt = -10.f;
                    // set the model view matrix
                    Matrix.setIdentityM(this.mModelViewMat, 0);
                    // The eye (0, forCameraDir, 0) and target (-10, forCameraDir, 0) share a
                    // height with y as up, so before rotation the view is level along -x.
                    gluLookAt(this.mModelViewMat, 0.f, forCameraDir, 0.f,
                            forLookAt, forCameraDir, 0.f,
                            0.f, 1.0f, 0.0f);

                    // y軸まわりに回転する
                    Matrix.rotateM(this.mModelViewMat, 0, angleSerial, 0, 1.0f, 0);

                    // 水平方向の向きに応じた軸まわりに上下方向を回転する
                    Matrix.rotateM(this.mModelViewMat, 0, this.mAngleY,
                            -(float) Math.sin(Math.toRadians(angleSerial)), 0, (float) Math.cos(Math.toRadians(angleSerial)));

                    // The tilt above turns about (-sin a, 0, cos a), a horizontal axis that
                    // follows the yaw: at a = 0 it is the z axis, at a = 90 it is -x. The
                    // 180-degree z turn for inverted images is applied last.
                    if(this.isInverse()){
                        // z軸まわりに180度回転させる
                        Matrix.rotateM(this.mModelViewMat, 0, 180, 0, 0, 1);
                    }

                    // The projection and model-view matrices change on each pass, so all three
                    // uniforms are resent before every draw.
                    GLES20.glUniformMatrix4fv(muProjectionMatHandle, 1, false, mProjectionMat, 0);
                    GLES20.glUniformMatrix4fv(muModelViewMatHandle, 1, false, mModelViewMat, 0);
                    GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);

                    // ポリゴンを描画する
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 38400);
                    // The vertex count is fixed at 38400 rather than read from the buffers, so the
                    // bound arrays must hold at least that many vertices.
                    GlUtils.checkGlError(TAG, "glDrawArrays");

                    // 次の分割領域は90度回転した方向を表示する
                    angleSerial += 90.0f;
                }
            }
        }

        // ここまでの処理をコマンドキューからフラッシュする
        GLES20.glFinish();
    }


    /**
     * SetScale
     * @param value ユーザーがピッチングしたときに代入される値、float
     */
    @Override
    public void setScale(float value){
        // Example: a pinch value of 200 clamps to 150; on a 1920x1080 surface it then becomes
        // 150*1080/1920 = 84.375. The scaling comes after the clamp, so a landscape result can
        // fall below MIN_ANGLE.
        mViewAngle = value;
        if(mViewAngle > MAX_ANGLE) mViewAngle = MAX_ANGLE;
        else if(mViewAngle < MIN_ANGLE) mViewAngle = MIN_ANGLE;

        // apply aspect to biggest side
        if(mSurfaceWidth > mSurfaceHeight) {
            mViewAngle *= (float)mSurfaceHeight / (float)mSurfaceWidth;
        }
    }

    /**
     *
     * @param x サーフェスに対してX軸回転
     * @param y サーフェスに対してY軸回転
     */
    @Override
    public void setViewPosition(float x, float y){
        // Only stored; drawFrame applies them on the next frame.
        this.mAngleX = x;
        this.mAngleY = y;
    }

    /**
     * 制限できる方向を取得する
     * @param limit_x クワッドビューでは制限なしにする
     * @param limit_y
     */
    @Override
    public void getLimitedPosition(IAofExpander.LimitPos limit_x, IAofExpander.LimitPos limit_y) {

        // A null argument skips that axis.
        if(limit_x != null) {
            limit_x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
        }

        if(limit_y != null) {
            // 俯角, 10mの距離で下を向いたときの画像上の位置で換算する
            float limit_dist = (float)10.0f;
            // Converts the depression angle from degrees so it can be used with cos and sin below.
            double angle = (float)Math.toRadians(this.mDepression);

            // 水平位置
            float horizontal_dist = (float)(limit_dist * Math.cos(angle));

            // 鉛直位置（視点のオフセット分を差し引く）
            float vertical_dist = (float)(limit_dist * Math.sin(angle) - mViewOffset);

            // 画角の下限を角度に変換する
            float limit_angle_min = (float)Math.toDegrees(Math.atan(
                    vertical_dist / horizontal_dist
            ));

            // 下限角度
            float view_half_angle = mViewAngle / 2.0f;
            // Example: depression 27.5 gives 8.87 horizontal and 4.62 - 1 = 3.62 vertical, atan ≈
            // 22.2 degrees; with an 80-degree view and zero margin the limit is 40 - 22.2 = 17.8.
            limit_angle_min = view_half_angle - (limit_angle_min - mEisMargin);

            // 画角に応じて求め直し
            if(!isInverse()) {
                // Non-inverted views allow 17.8 to 90 in that example; inverted views mirror it to
                // -90 to -17.8.
                limit_y.set(limit_angle_min, 90.f);
            }
            else {
                limit_y.set(-90.f, -limit_angle_min);
            }
        }
    }
}
