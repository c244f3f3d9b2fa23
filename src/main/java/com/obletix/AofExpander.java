package com.obletix;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * OpenGL ES 2.0 front end of the expander library. It owns the source texture and the expander
 * of the current mode, keeps every setting so that a new expander (after initialize or a mode
 * change) gets the same state, and forwards the calls.
 * Modes: 0 dome, 1 ring, 2 segment, 4 panorama, 5 in-dome, 6 front, 7 quad, 8 half equirect,
 * 9 half equirect with mask, 10 equirect source, 11 dual fisheye source. Modes 10 and 11 draw as
 * the sphere type of setEqRectType: 0 flat, 1 sphere, 2 little planet, 3 inverted little planet.
 */
public class AofExpander implements IAofExpander {
    public static final String VERSION = "160311.0";
    public static final String TAG = "AofExpander";

    private final int mGlVersion;
    private BaseExpanderGLES20 mCurExp = null;
    private int mExpMode = 0;
    private int mTextureID = 0;
    /**
     * -1 until initialize() succeeds. setExpMode, the equirect setters and bindMainTexture check
     * it to tell whether GL objects exist.
     */
    private int mShaderType = -1;
    private PointF mCenter = null;
    private float mAspect = 1.0f;

    private IExpander.Size mSize = null;
    private PointF mViewPos = null;
    /**
     * 0 means never set: setScale ignores 0 and applyState skips it.
     */
    private float mScale = 0.0f;
    private float mFrontAspect = 0.0f;
    private int mRotate = 0;
    private int mViewMode = 0;
    private boolean mRoundInversed = false;
    private float[] mEis = null;
    private IExpander.ARGB mBGColor = null;
    private int mEqRectType = 0;
    /**
     * Read only when a dual fisheye expander is built, so a change shows at the next initialize or
     * setExpMode.
     */
    private int mLensType = 2;
    private float[] mLensCalib = null;
    private float mLevelRoll = 0;
    private float mLevelPitch = 0;
    private IExpander.Axis[][] mLevelAxis = null;
    private String mCurrentEffect = null;
    /**
     * Returned by getSTMatrix while no expander exists.
     */
    private final float[] mIdleSTMatrix = new float[16];

    /**
     * @param glVersion 0 = OpenGL ES 2.0, the only back end of this class
     */
    public AofExpander(int glVersion) {
        mGlVersion = glVersion;
        Matrix.setIdentityM(mIdleSTMatrix, 0);
    }

    @Override
    public SurfaceTexture initialize(int type, int shaderType) {
        return initialize(type, shaderType, null, 1.0f);
    }

    /**
     * Creates the source texture (shaderType 0: GL_TEXTURE_2D for bitmaps, 1: external OES for
     * decoders and cameras) and the expander of mode {@code type}. Null for another shader type.
     */
    @Override
    public SurfaceTexture initialize(int type, int shaderType, PointF center, float aspect) {
        switch (shaderType) {
            case 0:
                mShaderType = GLES20.GL_TEXTURE_2D;
                break;
            case 1:
                mShaderType = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                break;
            default:
                return null;
        }
        mCenter = center;
        mAspect = aspect;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        // glTexParameter acts on the texture bound to the target, so the new name is bound first.
        bindMainTexture();
        GLES20.glTexParameterf(mShaderType, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(mShaderType, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(mShaderType, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(mShaderType, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GlUtils.checkGlError(TAG, "initialize texture");
        // Runs after the texture exists, since the expander is built with mTextureID and
        // mShaderType.
        setExpMode(type);
        return new SurfaceTexture(mTextureID);
    }

    /** The current expander mode. */
    public int getExpMode() {
        return mExpMode;
    }

    /**
     * Switches to the expander of {@code mode}. Before initialize() only the mode is kept.
     */
    @Override
    public void setExpMode(int mode) {
        mExpMode = mode;
        if (mShaderType == -1) {
            return;
        }
        // Each call builds a new expander with new programs and meshes, even for the same mode.
        mCurExp = createExpander(mode);
        mCurExp.dumpVersion();
        // The new expander starts from its defaults; the replay gives it every setting made so
        // far.
        applyState();
    }

    BaseExpanderGLES20 getCurrentExpander() {
        return mCurExp;
    }

    private BaseExpanderGLES20 createExpander(int mode) {
        switch (mode) {
            case 0:
                return new DomeExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 1:
                return new RingExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 2:
                return new PanelExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 4:
                return new PanoramaExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 5:
                return new InDomeExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 6:
                return new FrontExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 7:
                return new QuadExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 8:
                return new HalfEqrectExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 9:
                return new HalfEqrect2ExpanderGLES20(mTextureID, mShaderType, mCenter, mAspect);
            case 10:
                return new EqRectExpanderGLES20(mTextureID, mShaderType, mEqRectType, mCurrentEffect);
            case 11:
                return new DualGlobalExpanderGLES20(mEqRectType, mLensType, mTextureID, mShaderType, mCurrentEffect);
            default:
                // Mode 3 and anything outside 0..11 ends here.
                throw new RuntimeException("setExpMode >> unknown mode : " + mode);
        }
    }

    /** Hands every kept setting to a new expander. */
    private void applyState() {
        BaseExpanderGLES20 exp = mCurExp;
        // Null, a zero front aspect and a zero scale mean never set and are skipped, so the
        // expander keeps its defaults.
        if (mBGColor != null) {
            exp.setBGColor(mBGColor);
        }
        exp.setRoundInversed(mRoundInversed);
        exp.setViewMode(mViewMode);
        if (mEis != null) {
            // setEisMargin rebuilds the mesh; in the equirect expander it also recompiles both
            // shaders.
            exp.setEisMargin(mEis[0], mEis[1]);
        }
        if (mLensCalib != null) {
            exp.setLensCalib(mLensCalib[0], mLensCalib[1], mLensCalib[2], mLensCalib[3], mLensCalib[4], mLensCalib[5]);
        }
        if (mLevelAxis != null) {
            exp.setLevelData(mLevelRoll, mLevelPitch, mLevelAxis[0], mLevelAxis[1], mLevelAxis[2]);
        }
        if (mFrontAspect != 0.0f) {
            exp.setFrontModeAspect(mFrontAspect);
        }
        exp.setRotate(mRotate);
        if (mSize != null) {
            exp.changeSize(mSize.width, mSize.height);
        }
        if (mScale != 0.0f) {
            exp.setScale(mScale);
        }
        if (mViewPos != null) {
            exp.setViewPosition(mViewPos.x, mViewPos.y);
        }
    }

    @Override
    public void setEqRectType(int type) {
        mEqRectType = type;
        // The sphere type only reaches an equirect expander through its constructor, so modes 10
        // and 11 are rebuilt.
        if (mShaderType != -1 && (mExpMode == 10 || mExpMode == 11)) {
            setExpMode(mExpMode);
        }
    }

    @Override
    public void setLensType(int type) {
        mLensType = type;
    }

    @Override
    public void setFrontModeAspect(float aspect) {
        mFrontAspect = aspect;
        if (mCurExp != null) {
            mCurExp.setFrontModeAspect(aspect);
        }
    }

    /** Quarter turns of the front picture, 0..3. */
    @Override
    public void setRotate(int rotate) {
        mRotate = rotate;
        if (mCurExp != null) {
            mCurExp.setRotate(rotate);
        }
    }

    /** 0 lens front, 1 lens up, 2 lens back, 3 lens down. */
    @Override
    public void setViewMode(int mode) {
        mViewMode = mode;
        if (mCurExp != null) {
            mCurExp.setViewMode(mode);
        }
    }

    public void setRoundInversed(boolean inversed) {
        mRoundInversed = inversed;
        if (mCurExp != null) {
            mCurExp.setRoundInversed(inversed);
        }
    }

    @Override
    public void setEisMargin(float depression, float margin) {
        // Kept for replay by applyState; null until first set.
        mEis = new float[] {depression, margin};
        if (mCurExp != null) {
            mCurExp.setEisMargin(depression, margin);
        }
    }

    @Override
    public void changeSize(int width, int height) {
        mSize = new IExpander.Size(width, height);
        if (mCurExp != null) {
            mCurExp.changeSize(width, height);
        }
    }

    @Override
    public void setViewPosition(float x, float y) {
        mViewPos = new PointF(x, y);
        if (mCurExp != null) {
            mCurExp.setViewPosition(x, y);
        }
    }

    /** 0 is ignored, as it is by the expanders. */
    @Override
    public void setScale(float scale) {
        if (scale == 0.0f) {
            return;
        }
        mScale = scale;
        if (mCurExp != null) {
            mCurExp.setScale(scale);
        }
    }

    /** Components in 0..255. */
    @Override
    public void setBGColor(int r, int g, int b, int a) {
        // E.g. 255 becomes 1.0 and 128 about 0.502.
        mBGColor = new IExpander.ARGB(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
        if (mCurExp != null) {
            mCurExp.setBGColor(mBGColor);
        }
    }

    @Override
    public void getLimitedPosition(IAofExpander.LimitPos x, IAofExpander.LimitPos y) {
        if (mCurExp != null) {
            mCurExp.getLimitedPosition(x, y);
        } else {
            // Before initialize the range is unlimited on both axes.
            if (x != null) {
                x.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
            }
            if (y != null) {
                y.set(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
            }
        }
    }

    @Override
    public void setLensCalib(float pitch, float yaw, float roll, float cx, float cy, float radius) {
        mLensCalib = new float[] {pitch, yaw, roll, cx, cy, radius};
        if (mCurExp != null) {
            mCurExp.setLensCalib(pitch, yaw, roll, cx, cy, radius);
        }
    }

    @Override
    public void resetLensCalib() {
        // No rotation, zero centre offset and radius 1.
        setLensCalib(0, 0, 0, 0, 0, 1);
    }

    @Override
    public boolean setLevelData(float roll, float pitch, IExpander.Axis[] a, IExpander.Axis[] b, IExpander.Axis[] c) {
        mLevelRoll = roll;
        mLevelPitch = pitch;
        // All three arrays are kept, nulls included; the expander chooses the first non-null one.
        mLevelAxis = new IExpander.Axis[][] {a, b, c};
        if (mCurExp != null) {
            return mCurExp.setLevelData(roll, pitch, a, b, c);
        }
        // No expander yet: the data wait for the next one and count as accepted.
        return true;
    }

    /** The SurfaceTexture transform that the current expander applies to its texture coordinates. */
    @Override
    public float[] getSTMatrix() {
        if (mCurExp != null) {
            return mCurExp.getSTMatrix();
        }
        return mIdleSTMatrix;
    }

    @Override
    public void bindMainTexture() {
        // Does nothing before initialize, as there is no texture yet.
        if (mShaderType != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(mShaderType, mTextureID);
        }
    }

    /**
     * A fragment shader source with one %s for the sampler type, used by the equirect modes from
     * their next expander on.
     */
    @Override
    public void setCurrentEffect(String effect) {
        mCurrentEffect = effect;
        if (mShaderType != -1 && (mExpMode == 10 || mExpMode == 11)) {
            setExpMode(mExpMode);
        }
    }

    @Override
    public void drawFrame() {
        if (mCurExp != null) {
            mCurExp.drawFrame();
        }
    }

    /** Draws with the level data of frame {@code frameIndex}; false when nothing was drawn. */
    @Override
    public boolean drawFrame(int frameIndex) {
        if (mCurExp != null) {
            return mCurExp.drawFrame(frameIndex);
        }
        return false;
    }

    /**
     * Draws the current view into an off-screen buffer of encWidth x encHeight and reads it back.
     * {@code mode} is the frame index for the level data, or -1 for none.
     */
    @Override
    public Bitmap drawFrame(int encWidth, int encHeight, int mode) {
        // Null when there is no expander or the size is not positive.
        if (mCurExp == null || encWidth <= 0 || encHeight <= 0) {
            return null;
        }
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        int fbo = ids[0];
        GLES20.glGenTextures(1, ids, 0);
        int tex = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
        // A null data pointer allocates the storage without uploading pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, encWidth, encHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, tex, 0);
        // The bind above replaced GL_TEXTURE_2D on the active unit; bind the source texture again
        // on unit 0.
        bindMainTexture();
        // The expander draws at the buffer size. Its screen size is restored after the read, but
        // only if one was set.
        mCurExp.changeSize(encWidth, encHeight);
        GLES20.glViewport(0, 0, encWidth, encHeight);
        // The equirect expanders bind their own target: they draw into this one "for a file",
        // which also swaps red and blue.
        EqRectExpanderGLES20 eqRect = (mCurExp instanceof EqRectExpanderGLES20) ? (EqRectExpanderGLES20) mCurExp : null;
        if (eqRect != null) {
            eqRect.mForFile = true;
            // renderMesh binds mOSObjID when mForFile is set; without this the equirect frame
            // would go to the screen.
            eqRect.mOSObjID = fbo;
        }
        if (mode >= 0) {
            mCurExp.drawFrame(mode);
        } else {
            mCurExp.drawFrame();
        }
        if (eqRect != null) {
            eqRect.mForFile = false;
            eqRect.mOSObjID = 0;
            // glReadPixels reads the bound framebuffer, so make sure it is the off-screen one.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        }
        // 4 bytes per pixel, e.g. 1920 x 960 needs 7,372,800 bytes. Little-endian order makes the
        // first byte of each pixel the low byte of its int.
        ByteBuffer pixels = ByteBuffer.allocateDirect(encWidth * encHeight * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, encWidth, encHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GlUtils.checkGlError(TAG, "glReadPixels");
        // Back to the default framebuffer before the buffer and its texture are deleted.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        AoiGlUtil.deleteFrameBuffer(fbo);
        AoiGlUtil.deleteTexture(tex);
        if (mSize != null) {
            mCurExp.changeSize(mSize.width, mSize.height);
            GLES20.glViewport(0, 0, mSize.width, mSize.height);
        }
        // GL rows start at the bottom; flip them into a top-down bitmap.
        int[] rgba = new int[encWidth * encHeight];
        // The int view starts at the buffer's position, so rewind first.
        pixels.rewind();
        pixels.asIntBuffer().get(rgba);
        int[] argb = new int[rgba.length];
        for (int y = 0; y < encHeight; y++) {
            for (int x = 0; x < encWidth; x++) {
                // Row y of the bitmap comes from GL row encHeight - 1 - y. E.g. bytes 0x11, 0x22,
                // 0x33, 0xff read as 0xff332211 and are swapped to 0xff112233.
                int p = rgba[(encHeight - 1 - y) * encWidth + x];
                // Little-endian RGBA bytes read as an int are ABGR; BGRA bytes are ARGB already.
                argb[y * encWidth + x] = (eqRect != null) ? p
                        : (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, encWidth, encHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void dumpVersion() {
        Log.i(TAG, "ver:" + VERSION + " gl:" + mGlVersion);
    }
}
