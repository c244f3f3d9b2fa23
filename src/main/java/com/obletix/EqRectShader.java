package com.obletix;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.util.Locale;

/**
 * Unwraps one lens of a side-by-side dual-fisheye texture into its half of an equirectangular
 * image. Each vertex carries the texture point of the lens (u, v) and its off-axis angle; the
 * second lens may be calibrated (centre shift, radius, turn), and near the stitch seam the alpha
 * of a feathered lens falls off so that the two halves blend.
 */
class EqRectShader extends AoiShader {
    static final String TAG = "EqRectShader";

    /** Width in degrees of the blend band at the seam, by variant (lens type 136, 138, 139). */
    private static final float[] FEATHER_DEGREES = {5.0f, 5.0f, 10.0f};

    /**
     * Positions go through projection and model-view; texture coordinates go through uSTMatrix.
     * The off-axis angle passes to the fragment shader unchanged, so it is interpolated across
     * each triangle.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uProjMat;\n" +
            "uniform mat4 uMVMat;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "attribute float aAngle;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying float vAngle;\n" +
            "void main() {\n" +
            "  gl_Position = uProjMat * uMVMat * aPosition;\n" +
            "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "  vAngle = aAngle;\n" +
            "}\n";

    /**
     * %s is filled with the sampler type, so the source must have no other % sign. Calibration
     * turns the lens's own 0..1 coordinates about their centre. Only after that is x halved and
     * shifted by uRight to select a half of the side-by-side frame. Alpha falls from 1 at uStitch
     * - uBand to 0 at uStitch + uBand. Example: stitch 90 and band 5 blend over 85..95 degrees.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying float vAngle;\n" +
            "uniform %s sTexture;\n" +
            "uniform vec2 uScale;\n" +
            "uniform vec2 uCenter;\n" +
            "uniform float uRadius;\n" +
            "uniform float uTurn;\n" +
            "uniform float uCalib;\n" +
            "uniform float uRight;\n" +
            "uniform float uFeather;\n" +
            "uniform float uStitch;\n" +
            "uniform float uBand;\n" +
            "uniform vec3 uWB;\n" +
            "void main() {\n" +
            "  vec2 uv = vTextureCoord;\n" +
            "  if (uCalib > 0.5) {\n" +
            "    vec2 d = (uv - 0.5) * uScale * uRadius;\n" +
            "    float c = cos(uTurn);\n" +
            "    float s = sin(uTurn);\n" +
            "    uv = vec2(c * d.x - s * d.y, s * d.x + c * d.y) + 0.5 + uCenter;\n" +
            "  }\n" +
            "  uv.x = uv.x * 0.5 + uRight * 0.5;\n" +
            "  vec4 color = texture2D(sTexture, uv);\n" +
            "  float alpha = 1.0;\n" +
            "  if (uFeather > 0.5) {\n" +
            "    alpha = 1.0 - smoothstep(uStitch - uBand, uStitch + uBand, vAngle);\n" +
            "  }\n" +
            "  gl_FragColor = vec4(color.rgb * uWB, alpha);\n" +
            "}\n";

    private final int mVariant;
    private int maAngle = -1;
    private int muScale = -1;
    private int muCenter = -1;
    private int muRadius = -1;
    private int muTurn = -1;
    private int muCalib = -1;
    private int muRight = -1;
    private int muFeather = -1;
    private int muStitch = -1;
    private int muBand = -1;
    private int muWB = -1;

    /** @param variant 0, 1 or 2 for lens types 0, 1 and 2/3 */
    EqRectShader(int variant) {
        mVariant = variant;
    }

    @Override
    public void createProgram(int shaderType) {
        String sampler = (shaderType == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) ? "samplerExternalOES" : "sampler2D";
        // Rebuilding with another sampler type would otherwise leave the previous program behind.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
        }
        mProgram = createProgram(VERTEX_SHADER, String.format(Locale.US, FRAGMENT_SHADER, sampler));
        attachHandlers();
        // This is -1 if the linked program has no active aAngle. getAngle hands it on unchecked.
        maAngle = GLES20.glGetAttribLocation(mProgram, "aAngle");
        muScale = GLES20.glGetUniformLocation(mProgram, "uScale");
        muCenter = GLES20.glGetUniformLocation(mProgram, "uCenter");
        muRadius = GLES20.glGetUniformLocation(mProgram, "uRadius");
        muTurn = GLES20.glGetUniformLocation(mProgram, "uTurn");
        muCalib = GLES20.glGetUniformLocation(mProgram, "uCalib");
        muRight = GLES20.glGetUniformLocation(mProgram, "uRight");
        muFeather = GLES20.glGetUniformLocation(mProgram, "uFeather");
        muStitch = GLES20.glGetUniformLocation(mProgram, "uStitch");
        muBand = GLES20.glGetUniformLocation(mProgram, "uBand");
        muWB = GLES20.glGetUniformLocation(mProgram, "uWB");
        AoiGlUtil.checkGlError(TAG, "createProgram");
    }

    /**
     * The location to which the caller binds per-vertex off-axis angles; it is -1 before
     * createProgram.
     */
    public int getAngle() {
        return maAngle;
    }

    /**
     * Calibration of the second lens: texture scale (x, y), centre shift, radius factor and a turn
     * in radians. The program must be in use.
     */
    public void setParameters(float scaleX, float scaleY, float cx, float cy, float radius, float turn) {
        GLES20.glUniform2f(muScale, scaleX, scaleY);
        GLES20.glUniform2f(muCenter, cx, cy);
        GLES20.glUniform1f(muRadius, radius);
        GLES20.glUniform1f(muTurn, turn);
        // The band is only sent here, so feathering needs setParameters at least once. mVariant
        // outside 0..2 throws ArrayIndexOutOfBoundsException.
        GLES20.glUniform1f(muBand, FEATHER_DEGREES[mVariant]);
    }

    /** The matrices, and which lens is drawn: the calibration applies to lens 1. */
    public void setShaderHandles(int lens, float[] projMat, float[] mvMat, float[] stMat) {
        setShaderHandles(projMat, mvMat, stMat);
        // Only lens 1 is calibrated. Any other value draws the texture point uncorrected.
        GLES20.glUniform1f(muCalib, lens == 1 ? 1.0f : 0.0f);
    }

    /** White balance gain for red, green and blue. */
    public void setWBCoefficient(float[] rgb) {
        // rgb needs at least three entries. Gains multiply the sampled colour, not the alpha.
        GLES20.glUniform3f(muWB, rgb[0], rgb[1], rgb[2]);
    }

    /** False: the left half of the texture; true: the right half. */
    public void setLeftRight(boolean right) {
        GLES20.glUniform1f(muRight, right ? 1.0f : 0.0f);
    }

    /** 1: opaque; 2: the alpha falls off across the stitch seam. */
    public void setAlphaType(int type) {
        // Only 2 feathers; every other value, not just 1, draws opaque.
        GLES20.glUniform1f(muFeather, type == 2 ? 1.0f : 0.0f);
    }

    /** Off-axis angle of the seam in degrees. */
    public void setStitchOffsetAngle(double angle) {
        // Compared directly with aAngle, so both must be in degrees.
        GLES20.glUniform1f(muStitch, (float) angle);
    }
}
