/*
 * Compiles and links a vertex and fragment source into a GLES20 program, then looks up fixed
 * attribute and uniform locations and uploads three 4x4 matrices. A subclass's createProgram(int)
 * is expected to store the result of createProgram(String, String) in mProgram and then call
 * attachHandlers, since the getters and setShaderHandles read the handles that call fills. 0
 * stands for no program and -1 for no location.
 */
package com.obletix;

import android.opengl.GLES20;
import android.util.Log;

/**
 * A GLSL program with the attributes aPosition and aTextureCoord and the matrices uProjMat, uMVMat
 * and uSTMatrix. Subclasses give the sources.
 */
abstract class AoiShader {
    static final String TAG = "AoiShader";
    protected int mProgram = 0;
    /**
     * Stays -1 until attachHandlers; GL also returns -1 for a name the linked program does not
     * have.
     */
    protected int maPosition = -1;
    protected int maTextureCoord = -1;
    protected int muProjMat = -1;
    protected int muMVMat = -1;
    protected int muSTMatrix = -1;

    public abstract void createProgram(int shaderType);

    /**
     * Returns the shader object, or 0 when creation or compilation fails; a failed shader is
     * logged with its info log and deleted.
     */
    protected int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Compiles and links the two sources; 0 on failure. */
    protected int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) {
            return 0;
        }
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        // When glCreateProgram gives 0, nothing is attached or linked and 0 is returned.
        if (program != 0) {
            GLES20.glAttachShader(program, vertex);
            GLES20.glAttachShader(program, fragment);
            GLES20.glLinkProgram(program);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            // A failed link deletes the program and yields 0, so callers only need to test for 0.
            if (linked[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    /**
     * Needs mProgram set to a linked program; the names must match those declared in the
     * subclass's sources.
     */
    protected void attachHandlers() {
        maPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTextureCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        muProjMat = GLES20.glGetUniformLocation(mProgram, "uProjMat");
        muMVMat = GLES20.glGetUniformLocation(mProgram, "uMVMat");
        muSTMatrix = GLES20.glGetUniformLocation(mProgram, "uSTMatrix");
        AoiGlUtil.checkGlError(TAG, "attachHandlers");
    }

    public int getProgram() {
        return mProgram;
    }

    public int getPosition() {
        return maPosition;
    }

    public int getTexture() {
        return maTextureCoord;
    }

    /** Uploads the matrices into the program, which must be in use. */
    public void setShaderHandles(float[] projMat, float[] mvMat, float[] stMat) {
        // GL ignores uploads to location -1, so a program without one of these uniforms still
        // draws. Each array needs at least 16 floats from offset 0, and transpose must be false in
        // ES 2.0.
        GLES20.glUniformMatrix4fv(muProjMat, 1, false, projMat, 0);
        GLES20.glUniformMatrix4fv(muMVMat, 1, false, mvMat, 0);
        GLES20.glUniformMatrix4fv(muSTMatrix, 1, false, stMat, 0);
        AoiGlUtil.checkGlError(TAG, "setShaderHandles");
    }
}
