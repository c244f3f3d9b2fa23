/*
 * Renders MediaPlayer video frames through an AofExpander on a GLSurfaceView. onSurfaceCreated
 * initializes the expander, which returns a SurfaceTexture; this object is registered as that
 * texture's frame listener, and the texture is passed with the player to the Callback.
 * onFrameAvailable only raises a flag. onDrawFrame, on the GL thread, then latches the frame and
 * its transform matrix into the expander before drawing. The size recorded by onSurfaceChanged is
 * reused by setExpMode and captureBitmap.
 */
package com.ao.pixpro.playback.playbackview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.ao.utility.AoDBug;
import com.obletix.AofExpander;
import com.obletix.IAofExpander;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * This class implements our custom renderer. Note that the GL10 parameter passed in is unused for OpenGL ES 2.0
 * renderers -- the static class GLES20 is used instead.
 *
 */
public class AoRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    // ------------------------------------------------------------------------
    // Private Data Members
    // ------------------------------------------------------------------------

    private static final String TAG = "AofRender";

    private AofExpander mAofExp = null;

    /**
     * Set by onFrameAvailable and cleared by onDrawFrame and onSurfaceCreated, always under this
     * object's lock, because frame callbacks can arrive off the GL thread.
     */
    private boolean mIsUpdateSurface  = false;
    private SurfaceTexture mSurface = null;
    private Callback mCBR = null;
    /**
     * Derived from mExpMode in the constructor; app modes outside 0 to 5 leave it at 0.
     */
    private int mAofExpMode;

    private int mExpMode;
    private MediaPlayer mMediaPlayer;

    private float mAspectRatio = 0.0f;

    /**
     * The surface size from onSurfaceChanged; it stays 0 until that has run.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    public AoRenderer(MediaPlayer mp, int expMode, Callback cb, float mAspectRatio) {
        super();
        AoDBug.i(TAG, "created");

        mExpMode = expMode;
        this.mAspectRatio = mAspectRatio;

        // map the app's expand mode to the expander's mode
        switch(mExpMode){
            case 0:
                mAofExpMode = 6;
                break;
            case 1:
                mAofExpMode = 2;
                break;
            case 2:
                mAofExpMode = 1;
                break;
            case 3:
                mAofExpMode = 0;
                break;
            case 4:
                mAofExpMode = 4;
                break;
            case 5:
                mAofExpMode = 5;
                break;
        }

        mAofExp = new AofExpander(0);

        mMediaPlayer = mp;
        mCBR = cb;
    }

    public void setViewPosition(float dx, float dy){
        mAofExp.setViewPosition(dx, dy);
    }

    public void setRoundInversed(boolean bInversed){
        mAofExp.setRoundInversed(bInversed);
    }

    /**
     * Must run on the GL thread with the context current, since it reads the framebuffer; the file
     * write and the toast are posted to hdr.
     */
    public void captureBitmap(final Context ctx, final Handler hdr){

        try{
            int screenshotSize = mWidth * mHeight;
            IntBuffer pixelBuffer = IntBuffer.allocate(screenshotSize);
            int testbuffer = screenshotSize;
            // read rows bottom-up so the bitmap comes out upright
            for(int y = 0; y < mHeight; y++) {
                // GL row 0 is the bottom row, so each row is stored one row earlier in the buffer.
                // For a 4 by 3 surface, rows 0, 1 and 2 land at offsets 8, 4 and 0.
                testbuffer = testbuffer - mWidth;
                pixelBuffer.position(testbuffer);
                GLES20.glReadPixels(0, y, mWidth, 1, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
            }

            final Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(pixelBuffer);
            hdr.post(new Runnable() {
                @Override
                public void run() {
                    File dir = Environment.getExternalStorageDirectory();
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
                    boolean saved = false;
                    try {
                        FileOutputStream fos = new FileOutputStream(new File(dir, sdf.format(date) + ".jpg"));
                        saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e){
                        saved = false;
                        e.printStackTrace();
                    }
                    // The bitmap is recycled whether or not the save worked; the toast appears
                    // only after a successful compress.
                    bmp.recycle();
                    if(ctx!=null && saved){
                        Toast.makeText(ctx, sdf.format(date) + ".jpg",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getLimitedPos(IAofExpander.LimitPos pos1, IAofExpander.LimitPos pos2){
        mAofExp.getLimitedPosition(pos1, pos2);
    }

    /**
     * Uses the constructor's table (0 to 6, 1 to 2, 2 to 1, 3 to 0, 4 and 5 unchanged); any other
     * value passes through as is. Unlike setExpMode, it does not resize.
     */
    public void setmode(int mode){
        switch(mode){
            case  0:
                mode = 6;
                break;
            case  1:
                mode = 2;
                break;
            case  2:
                mode = 1;
                break;
            case  3:
                mode = 0;
                break;
            case  4:
                mode = 4;
                break;
            case  5:
                mode = 5;
                break;
        }
        mAofExp.setExpMode(mode);
    }

    public void setScale(float scale){
        mAofExp.setScale(scale);
    }

    /**
     * Gives expMode to the expander without setmode's translation, then resizes with the stored
     * surface size.
     */
    public void setExpMode(int expMode){
        mAofExp.setExpMode(expMode);
        mAofExp.changeSize(mWidth, mHeight);

    }

    public void setEisMargin(float depression, float margin){
        mAofExp.setEisMargin(depression, margin);

    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see android.graphics.SurfaceTexture.OnFrameAvailableListener#onFrameAvailable(android.graphics.SurfaceTexture)
     */
    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {

        mIsUpdateSurface = true;
    }

    /* (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
     */
    @Override
    public void onDrawFrame(GL10 gl) {

        synchronized (this) {
            if (mIsUpdateSurface) {
                try{
                    // updateTexImage needs the GL thread that owns the texture. On failure the
                    // flag is cleared and this frame is not drawn.
                    mSurface.updateTexImage();
                    mSurface.getTransformMatrix(mAofExp.getSTMatrix());
                }catch (Exception e){
                    e.printStackTrace();
                    mIsUpdateSurface = false;
                    return;
                }
                mIsUpdateSurface = false;
            }
        }

        // Draws on every call, with or without a new frame, so the last frame is redrawn.
        mAofExp.drawFrame();
    }

    /* (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        mWidth = width;
        mHeight = height;
        mAofExp.changeSize(width, height);
    }

    /* (non-Javadoc)
     * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Each new surface initializes the expander again with the translated mode and yields a
        // fresh SurfaceTexture.
        mSurface = mAofExp.initialize(mAofExpMode, 1);
        mAofExp.setBGColor(0, 0, 0, 0);

        // The front aspect is applied only for app mode 0 with a nonzero ratio.
        if (mExpMode == 0) {
            if (0.0f != mAspectRatio) {
                mAofExp.setFrontModeAspect(mAspectRatio);
            }
        }

        mSurface.setOnFrameAvailableListener(this);

        // The callback fires on every surface creation, not only the first.
        if (mCBR != null) mCBR.onSurfaceCreated(mMediaPlayer, mSurface);

        synchronized (this) {
            mIsUpdateSurface  = false;
        }
    }

    /**
     * Lets the owner receive the player together with each new SurfaceTexture.
     */
    interface Callback{
        void onSurfaceCreated(MediaPlayer mp, SurfaceTexture surface);
    }
}
