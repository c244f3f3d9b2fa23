/*
 * Draws video from a MediaPlayer through an AofExpander on the GL thread. When the surface is
 * created, the expander is initialized in a mode mapped from the view mode and returns a
 * SurfaceTexture. That texture goes to the Callback together with the player, so the caller can
 * route frames to it. Each new frame only raises a flag under this object's lock; onDrawFrame then
 * latches the frame, copies its transform matrix into the expander and draws. Position, scale,
 * mode, inversion and margin calls go straight to the expander, and captureBitmap reads the drawn
 * frame back into a JPEG.
 */
package com.fenveno.playbackview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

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

public class AofRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener 
{
    private static final String TAG = "AofRender";
    /**
     * Set when the SurfaceTexture reports a new frame and cleared by onDrawFrame; both sides hold
     * this object's lock.
     */
    private boolean mIsUpdateSurface;
    private AofExpander mAofExp = null;
    /**
     * Null until onSurfaceCreated. onDrawFrame touches it only after a frame was flagged, which
     * needs the listener registered there.
     */
    private SurfaceTexture mSurface = null;
    private MediaPlayer mMediaPlayer;
    private int mAofExpMode;
    private int mExpMode;
    private Callback mCBR = null;
    private float mAspectRatio = 0;
    /**
     * Surface size from onSurfaceChanged, 0 before it; captureBitmap and setExpMode use it.
     */
    private int mWidth = 0;
    private int mHeight = 0;
 
    /**
     * Lets the owner attach the player to the texture once the texture exists.
     */
    interface Callback {
        // called as soon as the surface has been created
        void onSurfaceCreated(MediaPlayer mp, SurfaceTexture st);
    }
    
    
    public AofRenderer(MediaPlayer mp, int expMode, Callback cbr, float ratio)
    {
        mIsUpdateSurface = false;

        Log.i(TAG, "created"); //DEBUG
        mExpMode = expMode;
        mAspectRatio = ratio;
        // Map the view mode to the expander mode
        switch (mExpMode) {
        // For example, view mode 9 becomes expander mode 5. A mode not listed leaves mAofExpMode
        // at its default of 0.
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
        case 6:
            mAofExpMode = 4;
            break;
        case 9:
            mAofExpMode = 5;
            break;
        case 10:
            mAofExpMode = 7;
            break;
        case 11:
            mAofExpMode = 8;
            break;
        case 12:
            mAofExpMode = 9;
            break;
        default:
            
        }

        mAofExp = new AofExpander(0);
        
        mMediaPlayer = mp;
        
        mCBR = cbr;
    }
    
    /**
     * Same table as the constructor, but an unlisted mode yields 6. For example, 4 gives 6 here,
     * while the constructor would keep 0.
     */
    public static int ConvertMode(int expMode)
    {
        int pgOemAofExpMd = 6;
        
        switch (expMode) {
        case 0:
            pgOemAofExpMd = 6;
            break;
        case 1:
            pgOemAofExpMd = 2;
            break;
        case 2:
            pgOemAofExpMd = 1;
            break;
        case 3:
            pgOemAofExpMd = 0;
            break;
        case 6:
            pgOemAofExpMd = 4;
            break;
        case 9:                            
            pgOemAofExpMd = 5;
            break;  
        case 10:
            pgOemAofExpMd = 7;
            break;
        case 11:
            pgOemAofExpMd = 8;
            break;
        case 12:
            pgOemAofExpMd = 9;
            break;
        default:
            
        }
        
        return pgOemAofExpMd;
    }
    
    public void setViewPosition(float x, float y)
    {
        mAofExp.setViewPosition(x,y);
    }

    public void setRoundInversed(boolean bInversed)
    {
        mAofExp.setRoundInversed(bInversed);
    }
    
    /**
     * Must run on the GL thread with the context current, because glReadPixels reads the current
     * framebuffer. The file is written later on the handler's thread.
     */
    public void captureBitmap(final Context ctx, Handler hdr) {
        try {
            IntBuffer ib = IntBuffer.allocate(mWidth * mHeight);
            int pt = mWidth * mHeight;

            // Read rows bottom-up so the bitmap is not upside down
            for (int y = 0; y < mHeight; y++) {
                // GL row 0 is the bottom row, so it goes to the last row of the buffer. With
                // height 3 and width w, rows land at offsets 2w, w and 0.
                pt -= mWidth;
                ib.position(pt);
                GLES20.glReadPixels(0, y, mWidth, 1, GLES20.GL_RGBA, 
                                GLES20.GL_UNSIGNED_BYTE, ib);
            }
         
            // A zero width or height, as before onSurfaceChanged, makes createBitmap throw, and
            // the outer catch logs it.
            final Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(ib);
            hdr.post(new Runnable() {
                @Override
                public void run() {
                    File root = Environment.getExternalStorageDirectory();
                    Date mDate = new Date();
                    // The same formatter and Date give both the file name and the toast text, so
                    // the two match.
                    SimpleDateFormat fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
                    boolean saved = false;
                    try {
                        FileOutputStream fos = new FileOutputStream(new File(root, fileName.format(mDate) + ".jpg"));
                        // compress returns false when encoding fails. A file that cannot be opened
                        // throws FileNotFoundException instead, which leaves saved false.
                        saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        saved = false;
                        e.printStackTrace();
                    }
                    // Recycled after either outcome of the write attempt.
                    bmp.recycle();
                    if (ctx != null && saved) {
                        Toast.makeText(ctx, fileName.format(mDate) + ".jpg", Toast.LENGTH_LONG).show();
                    }
                }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void getLimitedPos(IAofExpander.LimitPos xLimPos, IAofExpander.LimitPos yLimPos)
    {
        mAofExp.getLimitedPosition(xLimPos, yLimPos);
    }
    /**
     * Uses a shorter table than ConvertMode: modes 10, 11, 12 and any other unlisted value pass
     * through unchanged, so 10 stays 10.
     */
    public void setmode(int mode)
	{
        
        switch (mode) {
        case 0:
            mode = 6;
            break;
        case 1:
            mode = 2;
            break;
        case 2:
            mode = 1;
            break;
        case 3:
            mode = 0;
            break;
        case 6:
            mode = 4;
            break;
        case 9:
            mode = 5;
            break;
        default:
        }

        mAofExp.setExpMode(mode);
	}
	
    
    public void setScale(float scale)
    {
        mAofExp.setScale(scale);
    }
    public void setExpMode(int expMode)
    {
        // The mode is passed on as given, with no table lookup.
        mAofExp.setExpMode(expMode);
        
        // Resets the expander size to the surface size kept in mWidth and mHeight.
        mAofExp.changeSize(mWidth, mHeight);
    }
    
    public void setEisMargin(float depression, float margin)
    {
        mAofExp.setEisMargin(depression, margin);
    }
    
    public synchronized void onFrameAvailable(SurfaceTexture surface) 
    {
        // Only flags the frame; the texture must be updated on the GL thread, which onDrawFrame
        // does.
        mIsUpdateSurface = true;
     }

    public void onDrawFrame(GL10 glUnused) 
    {
        synchronized (this) {
            if (mIsUpdateSurface) {
                try {
                    mSurface.updateTexImage();
                    mSurface.getTransformMatrix(mAofExp.getSTMatrix());
                }  
                catch(Exception e) {
                    e.printStackTrace();
                    // The flag is cleared on failure too, so the same frame is not retried and
                    // this call draws nothing.
                    mIsUpdateSurface = false;
                    return;
                }
            
                mIsUpdateSurface = false;
            }
        }
        
        // Runs on every call and redraws the last latched texture when no new frame has arrived.
        mAofExp.drawFrame();
    }
    
    public void onSurfaceChanged(GL10 glUnused, int width, int height) 
    {
        mWidth = width;
        mHeight = height;
        // Stored first so that setExpMode and captureBitmap use the current size.
        mAofExp.changeSize(width, height);
    }
    
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) 
    {
        mSurface = mAofExp.initialize(mAofExpMode, 1);
        mAofExp.setBGColor(0,0,0,0); // transparent background
        // The front-mode aspect is applied only for view mode 0 with a nonzero ratio.
        if ((0 == mExpMode) && (0 != mAspectRatio)) {
            mAofExp.setFrontModeAspect(mAspectRatio);
        }
        // Registered before the callback, so frames the player sends to the texture get flagged.
        mSurface.setOnFrameAvailableListener(this);

        if (null != mCBR) {
        	mCBR.onSurfaceCreated(mMediaPlayer, mSurface);
        }

        synchronized(this) {
            // Starts with no pending frame. A frame flagged during the callback is dropped here,
            // and the next onFrameAvailable raises the flag again.
            mIsUpdateSurface = false;
        }
        
    }    
}
