/*
 * Implements IAofExpander for a GL10 context by forwarding to one rendering object chosen by mode:
 * a ring, panel or dome expander. initialize maps the shader type to a texture target, creates and
 * binds a texture, builds the expander through setExpMode, and replays any view position, scale or
 * size stored before an expander existed. It then returns a SurfaceTexture on that texture. Later
 * view, scale, size, colour and draw calls go to the current expander, while interface methods
 * with no GL10 counterpart either throw RuntimeException or log an error and do nothing.
 */
package com.obletix;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

class AofExpanderGL10 implements IAofExpander {
    public  static final String VERSION = "141225.0";
    public static final String TAG = "AofExpanderGL10";
    private IExpanderGL10 mCurExp = null;
    private OldPanelExpanderGL10 mPanelExp = null;
    private DomeExpanderGL10 mDomeExp = null;
    private RingExpanderGL10 mRingExp = null;
    private int mTextureID;
    private int mShaderType;
    private PointF mCenter;
    private float mAspect;

    /**
     * Settings received while mCurExp is null are held here until initialize applies and clears
     * them; a reserved scale of 0 counts as no value.
     */
    private IAofExpander.Size mRsrvdSize = null;
    private PointF mRsrvdViewPos = null;
    private float mRsrvdScale = 0.0f;

    public AofExpanderGL10()
    {

    }
    /**
     * Same as the five-argument form, with no center and aspect 1.0.
     */
    public SurfaceTexture initialize(GL10 gl, int type, int shaderType) {
        return initialize(gl, type, shaderType, null, 1.0f);
    }

    public SurfaceTexture initialize(GL10 gl, int type, int shaderType, PointF center, float aspect ) {

        // -1 marks an unsupported shaderType. 0 selects GL_TEXTURE_2D, 1 selects the external OES
        // target, and any other value makes initialize return null before a texture is created.
        mShaderType = -1;
        switch (shaderType){
        case 0:
            // GL_TEXTURE_2D
            mShaderType = GLES20.GL_TEXTURE_2D;
            break;
        case 1:
            // GL_TEXTURE_EXTERNAL
            mShaderType = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            break;
        }

        if (mShaderType == -1)
        {
            return null;
        }
        // Stored before setExpMode, because the expander constructors take them.
        mCenter = center;
        mAspect = aspect;
        // Generate the texture backing the returned SurfaceTexture.
        int[] textures = new int[1];
        gl.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        gl.glBindTexture(mShaderType, mTextureID);
        GlUtils.checkGlError(TAG, "glBindTexture mTextureID");
        setExpMode(gl, type);
        if (mCurExp == null)
        {
            return null;
        }
        mCurExp.dumpVersion();
        if (mShaderType != -1)
        {
            mCurExp.initialize(gl);
            // Reserved values are replayed in a fixed order, view position, scale, then size, once
            // the expander exists, so they reach it instead of being stored again.
            if (mRsrvdViewPos != null)
            {
                setViewPosition(mRsrvdViewPos.x, mRsrvdViewPos.y);
                mRsrvdViewPos = null;
            }
            if (mRsrvdScale != 0.0f)
            {
                setScale(mRsrvdScale);
                mRsrvdScale = 0.0f;
            }
            if (mRsrvdSize != null)
            {
                changeSize(gl, mRsrvdSize.width, mRsrvdSize.height);
                mRsrvdSize = null;
            }
            // Filters apply to the texture bound above on mShaderType: nearest when minifying,
            // linear when magnifying.
            gl.glTexParameterf(mShaderType, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(mShaderType, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

            // The SurfaceTexture is created on mTextureID, the same texture id passed to the
            // expander's constructor.
            return new SurfaceTexture(mTextureID);

        }

        return null;
    }

    @Override
    public void setExpMode(int mode)
    {
        // GL10 callers must use setExpMode(GL10, int), which needs the context to initialize the
        // new expander.
        throw new RuntimeException("Don't call it at GL10");
    }
    /**
     * Mode 1 gives a ring expander, the only one whose constructor takes gl; mode 3 gives a panel
     * expander; any other value gives a dome expander. It reads mTextureID, mShaderType, mCenter
     * and mAspect, so those must have been set by initialize first. Settings given to a previous
     * expander are not carried over by this class.
     */
    public void setExpMode(GL10 gl, int mode) {

        switch (mode) {
            case 1:
                mRingExp = new RingExpanderGL10(gl, mTextureID, mShaderType,mCenter, mAspect);
                mCurExp = mRingExp;
                break;
            case 3:
                mPanelExp = new OldPanelExpanderGL10(mTextureID, mShaderType,mCenter, mAspect);
                mCurExp = mPanelExp;
                break;
            default:
                mDomeExp = new DomeExpanderGL10(mTextureID, mShaderType,mCenter, mAspect);
                mCurExp = mDomeExp;
                break;
        }
        mCurExp.initialize(gl);
    }


    @Override
    public void setEqRectType(int type) {
        throw new RuntimeException("Don't call it at GL10");
    }

    @Override
    public void setFrontModeAspect(float aspect) {
        throw new RuntimeException("Don't call it at GL10");
    }

    @Override
    public void setRotate(int degree) {
        throw new RuntimeException("Don't call it at GL10");
    }

    @Override
    public void setLensType(int type) {
        throw new RuntimeException("Don't call it at GL10");
    }

    public float[] getSTMatrix() {
        throw new RuntimeException("Don't call it at GL10");
    }


    /**
     * Before initialize creates an expander the position is kept in mRsrvdViewPos, and a later
     * call overwrites an earlier one.
     */
    public void setViewPosition(float theataFord, float phiFord) {
        if (mCurExp != null) {
            mCurExp.setViewPosition(theataFord, phiFord);
        } else {
            mRsrvdViewPos = new PointF(theataFord, phiFord);
        }
    }

    /**
     * As with the view position, only the last scale given before an expander exists is kept.
     */
    public void setScale(float x) {
        if (mCurExp != null) {
            mCurExp.setScale(x);
        } else {
            mRsrvdScale = x;
        }
    }



    public void changeSize(GL10 gl, int w, int h) {
        if (mCurExp != null) {
            mCurExp.changeSize(gl, w, h);
        } else {
            mRsrvdSize = new IAofExpander.Size(w, h);
        }
    }


    /**
     * Draws nothing until initialize has produced an expander.
     */
    public void drawFrame(GL10 gl) {
        if (mCurExp != null) {
            mCurExp.drawFrame(gl);

        }
    }



    public void setBGColor(int red, int green, int blue, int a) {
        if (mCurExp != null) {
            // Channels in 0-255 become fractions, for example 255 → 1.0 and 128 → about 0.502.
            // Unlike view, scale and size, a colour set before initialize is dropped rather than
            // reserved.
            mCurExp.setBGColor(new IExpander.ARGB(red / 255.0f, green / 255.0f, blue / 255.0f, a / 255.0f));
        }
    }

    /**
     * The context-free initialize forms belong to the GLES20 path and always throw here.
     */
    public SurfaceTexture initialize( int type, int shaderType) {
        throw new RuntimeException("Don't call it at GL10");
    }
    public SurfaceTexture initialize(int type, int shaderType, PointF center, float aspect) {
        throw new RuntimeException("Don't call it at GL10");
    }
    /**
     * Logs the request and ignores it rather than throwing.
     */
    @Override
    public void setViewMode(int mode) {
        Log.e(TAG, "setViewMode isn't supported");
    }

    @Override
    public void setEisMargin(float rnage, float bias) {
        Log.e(TAG, "setEISmergin isn't supported");
    }

    @Override
    public void changeSize(int w, int h) {
throw new RuntimeException("Don't call it at GL10");
    }


    @Override
    public void drawFrame() {
throw new RuntimeException("Don't call it at GL10");
    }

    /**
     * Logs the VERSION constant at info level; initialize calls the expander's own dumpVersion,
     * not this method.
     */
    public void dumpVersion()
    {
        Log.i(TAG, "ver:"+VERSION);
    }
    @Override
    public Bitmap drawFrame(int encWidth, int encHeight, int mode)
    {
            throw new RuntimeException("Don't call it at GL10");
    }

    @Override
    public void getLimitedPosition(IAofExpander.LimitPos x, IAofExpander.LimitPos y)
    {
        Log.e(TAG, "getLimitedPosition isn't supported");
    }

    public void bindMainTexture()
    {
        Log.e(TAG, "bindMainTexture isn't supported");
    }

    @Override
    public void setLensCalib(float a, float b, float c, float d, float e, float f) {
        Log.e(TAG, "setLensCalib isn't supported");
    }

    @Override
    public void resetLensCalib() {
        Log.e(TAG, "resetLensCalib isn't supported");
    }

    /**
     * Logs and then returns false in every case.
     */
    @Override
    public boolean setLevelData(float roll, float pitch, IAofExpander.Axis[] road,
                                IAofExpander.Axis[] pitchAxis, IAofExpander.Axis[] pitchCorrect) {
        Log.e(TAG, "setLevelData isn't supported");
        return false;
    }

    /**
     * Returns false after logging, whatever the flags; frames are drawn only through
     * drawFrame(GL10).
     */
    @Override
    public boolean drawFrame(int addFlags) {
        Log.e(TAG, "drawFrame isn't supported");
        return false;
    }

    public void setCurrentEffect(String effect){
        Log.e(TAG, "setCurrentEffect isn't supported");
    }
}
