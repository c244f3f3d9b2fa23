/*
 * Compiles a shader program that draws a mesh through projection and model-view matrices and
 * samples the texture as an equirectangular image turned by a rotation matrix. createProgram picks
 * a sampler type from the texture target, formats it into either the custom effect string or the
 * built-in fragment shader, replaces any existing program and looks up the uRotateMat location.
 * setRotateMat then uploads a matrix to that location, so it must run after createProgram and
 * while the program is current.
 */
package com.obletix;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.util.Locale;

class SimpleShader extends AoiShader {
    static final String TAG = "SimpleShader";
    /**
     * Custom fragment shader format; it takes effect only on the next createProgram.
     */
    String mCurrentEffect;
    /**
     * Stays 0 until createProgram looks the location up; GL returns -1 for an absent uniform,
     * which setRotateMat rejects.
     */
    protected int muRotateMat = 0;

    /**
     * Positions go through uProjMat*uMVMat and texture coordinates through uSTMatrix. The fragment
     * shader below maps each coordinate to longitude (0.5-u)*2π and latitude (0.5-v)*π, rotates
     * the unit vector by uRotateMat and converts back: with an identity matrix, u = v = 0.5 gives
     * (0,0,-1), atan gives π, the shift brings it to about 0, and the lookup returns (0.5, 0.5). A
     * non-zero uForFile swaps red and blue.
     */
    private static final String VERTEX_SHADER_STRING =
        "uniform mat4 uProjMat;\n" +
        "uniform mat4 uMVMat;\n" +
        "uniform mat4 uSTMatrix;\n" +
        "attribute vec4 aPosition;\n" +
        "attribute vec4 aTextureCoord;\n" +
        "varying vec2 vTextureCoord;\n" +
        "void main()\n" +
        "{\n" +
            "\tgl_Position = (uProjMat * uMVMat * aPosition);\n" +
            "\tvTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
        "}";

    // 回転行列を適用して正距円筒画像をサンプリングする
    private static final String FRAGMENT_SHADER_STRING =
        "#extension GL_OES_EGL_image_external : require\n" +
        "precision mediump float;\n" +
        "varying vec2 vTextureCoord;\n" +
        "uniform mat4 uRotateMat;\n" +
        "uniform %s sTexture;\n" +
        "uniform float uForFile;\n" +
        "void main() {\n" +
            "\tconst highp float pi = 3.1415;\n" +
            "\tconst highp float pi2 = (pi * 2.0);\n" +
            "\thighp float lng = ((0.5 - vTextureCoord.x) * pi2);\n" +
            "\thighp float lat = ((0.5 - vTextureCoord.y) * pi);\n" +
            "\thighp float x = -sin(lng) * cos(lat);\n" +
            "\thighp float y = sin(lat);\n" +
            "\thighp float z = -cos(lng) * cos(lat);\n" +
            "\thighp vec4 tmp = (uRotateMat * vec4(x, y, z, 1.0));\n" +
            "\tlng = atan(tmp.x, tmp.z);\n" +
            "   if ((lng > -3.142) && (lng < 0.0)){\n" +
            "       lng += pi;\n" +
            "   }\n" +
            "\telse {\n" +
            "       lng -= pi;\n" +
            "   }\n" +
            "\thighp float len = length(tmp.xz);\n" +
            "\tlat = atan(tmp.y, len);\n" +
            "\tvec2 texCoord = vec2((0.5 - (lng / pi2)), (0.5 - (lat /  pi)));\n" +
            "\tif(uForFile != 0.0) {\n" +
            "\t\tvec4 color = texture2D(sTexture, texCoord);\n" +
            "\t\tgl_FragColor = vec4(color.b, color.g, color.r, color.a);\n" +
            "\t}\n" +
            "\telse {\n" +
            "\t\tgl_FragColor = texture2D(sTexture, texCoord);\n" +
            "\t}\n" +
        "}";

    void setRotateMat(float[] aofMatrix){
        // glUniformMatrix4fv writes to the program currently in use, so that program must be bound
        // first.
        if(this.muRotateMat != -1){
            if(aofMatrix != null){
                GLES20.glUniformMatrix4fv(this.muRotateMat, 1, false, aofMatrix, 0);
            }
            else{
                // 行列がない場合は単位行列を設定する
                float [] iden = new float[16];
                Matrix.setIdentityM(iden, 0);
                GLES20.glUniformMatrix4fv(this.muRotateMat, 1, false, iden, 0);
            }
        }
        else{
            Log.e(TAG, "muRotateMat is invalid!");
            return;
        }
        AoiGlUtil.checkGlError(TAG);
    }

    @Override
    public void createProgram(int shaderType) {
        String fragmentShader = null;

        // Only GL_TEXTURE_2D and the external OES target are recognised; any other value leaves
        // fragmentShader null, so createProgram does nothing.
        switch (shaderType) {
            case GLES20.GL_TEXTURE_2D:
                fragmentShader = "sampler2D";
                break;
            case GLES11Ext.GL_TEXTURE_EXTERNAL_OES:
                fragmentShader = "samplerExternalOES";
                break;
            default:
                break;
        }

        if (fragmentShader != null) {
            String fragmentShaderString = null;
            if (mCurrentEffect != null) {
                // The effect string is the format, so its %s receives the sampler type and any
                // other % sequence is read as a format specifier.
                fragmentShaderString = String.format(Locale.US, mCurrentEffect, fragmentShader);
            } else {
                // default
                fragmentShaderString = String.format(Locale.US, FRAGMENT_SHADER_STRING,
                        fragmentShader);
            }

            // delete current program
            if (mProgram != 0) {
                // The old program is deleted before the new one replaces it.
                GLES20.glDeleteProgram(mProgram);
                mProgram = 0;
            }

            // create new program
            mProgram = createProgram(VERTEX_SHADER_STRING, fragmentShaderString);

            // On a 0 result the lookup is skipped and muRotateMat keeps its previous value.
            if (mProgram != 0) {
                this.muRotateMat = GLES20.glGetUniformLocation(mProgram, "uRotateMat");
                AoiGlUtil.checkGlError(TAG);
            }

            attachHandlers();
        }
    }

    public void setCurrentEffect(String effect) {
        mCurrentEffect = effect;
    }
}
