package com.obletix;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.util.Locale;

/**
 * Draws the unit sphere of an equirectangular picture in stereographic projection: as a little
 * planet (the ground in the middle, projected from the zenith) or inverted (the sky in the
 * middle, projected from the nadir). The model-view turns the sphere, the projection scales the
 * plane, and the picture is sampled through the levelling rotation as in SimpleShader.
 */
class LittlePlanetShader extends AoiShader {
    static final String TAG = "LittlePlanetShader";

    /**
     * Stereographic projection by dividing by w. The planet projects from y = 1 with k = 1 - y;
     * the inverted view projects from y = -1. The 0.0001 floor avoids dividing by zero at the
     * projection pole, and points near it land far outside.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uProjMat;\n" +
            "uniform mat4 uMVMat;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "uniform float uPlanet;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  vec4 p = uMVMat * vec4(aPosition.xyz, 1.0);\n" +
            "  float k = (uPlanet > 0.5) ? (1.0 - p.y) : (1.0 + p.y);\n" +
            "  gl_Position = uProjMat * vec4(p.x, p.z, 0.0, max(k, 0.0001));\n" +
            "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * Texture point to direction, turned by uRotateMat, then back to longitude and latitude with a
     * half-turn shift. pi is cut to 3.1415. uForFile swaps red and blue.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform mat4 uRotateMat;\n" +
            "uniform %s sTexture;\n" +
            "uniform float uForFile;\n" +
            "void main() {\n" +
            "  const highp float pi = 3.1415;\n" +
            "  highp float lng = (0.5 - vTextureCoord.x) * pi * 2.0;\n" +
            "  highp float lat = (0.5 - vTextureCoord.y) * pi;\n" +
            "  highp vec4 d = uRotateMat * vec4(-sin(lng) * cos(lat), sin(lat), -cos(lng) * cos(lat), 1.0);\n" +
            "  lng = atan(d.x, d.z);\n" +
            "  lng = (lng < 0.0) ? lng + pi : lng - pi;\n" +
            "  lat = atan(d.y, length(d.xz));\n" +
            "  vec4 color = texture2D(sTexture, vec2(0.5 - lng / (pi * 2.0), 0.5 - lat / pi));\n" +
            "  gl_FragColor = (uForFile != 0.0) ? color.bgra : color;\n" +
            "}\n";

    private String mCurrentEffect = null;
    private int muPlanet = -1;
    private int muRotateMat = -1;
    private boolean mPlanet = true;

    @Override
    public void createProgram(int shaderType) {
        String sampler = (shaderType == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) ? "samplerExternalOES" : "sampler2D";
        // A custom effect replaces the whole fragment source. It must hold exactly one %s and no
        // other %. It needs uRotateMat, or setRotateMat only logs.
        String fragment = String.format(Locale.US, mCurrentEffect != null ? mCurrentEffect : FRAGMENT_SHADER, sampler);
        // Rebuilding after an effect change would otherwise leave the previous program behind.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
        }
        mProgram = createProgram(VERTEX_SHADER, fragment);
        attachHandlers();
        muPlanet = GLES20.glGetUniformLocation(mProgram, "uPlanet");
        muRotateMat = GLES20.glGetUniformLocation(mProgram, "uRotateMat");
        AoiGlUtil.checkGlError(TAG, "createProgram");
    }

    /** A fragment source with one %s for the sampler type; it takes effect at createProgram. */
    public void setCurrentEffect(String effect) {
        mCurrentEffect = effect;
    }

    /** True: little planet; false: the inverted planet. */
    public void setType(boolean planet) {
        // Takes effect at the next setShaderHandles.
        mPlanet = planet;
    }

    @Override
    public void setShaderHandles(float[] projMat, float[] mvMat, float[] stMat) {
        super.setShaderHandles(projMat, mvMat, stMat);
        GLES20.glUniform1f(muPlanet, mPlanet ? 1.0f : 0.0f);
    }

    /** The levelling rotation; null is the identity. The program must be in use. */
    public void setRotateMat(float[] rotate) {
        // -1 before createProgram, or when the effect source lacks an active uRotateMat.
        if (muRotateMat == -1) {
            Log.e(TAG, "muRotateMat is invalid!");
            return;
        }
        float[] m = rotate;
        if (m == null) {
            // A new identity matrix is allocated on every call with null.
            m = new float[16];
            Matrix.setIdentityM(m, 0);
        }
        GLES20.glUniformMatrix4fv(muRotateMat, 1, false, m, 0);
    }
}
