/*
 * Shows an image through an AoImageRenderer on an OpenGL ES 2.0 context and passes view changes on
 * to it. Most setters wrap the renderer call in a Runnable given to queueEvent, so the call runs
 * on the GL thread. Each of those runnables checks mRenderer for null, which Aof_StopRender
 * clears. The view position is kept within the limits the renderer reports and stored in the
 * shared mPF point, which adujstExpModePos and UpdateInDomeView both update.
 */
package com.ao.pixpro.playback.playbackview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.ao.pixpro.playback.AoMediaInfo;
import com.obletix.IAofExpander;

public class AoImageViewer extends GLSurfaceView{
    /**
     * Holds the last position computed; the same instance is returned each time, so callers see
     * later changes to it.
     */
    private PointF mPF = new PointF(0,0);
    public AoImageRenderer mRenderer = null;
    Handler mHdr = new Handler();

    public AoImageViewer(Context context, int expmode, String strpath, AoMediaInfo info, Bitmap bitmap) {
        super(context);

        // Create an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2);

        // The renderer is built and asked to display its image before setRenderer starts the GL
        // thread; GLSurfaceView needs the client version set before setRenderer.
        mRenderer = new AoImageRenderer(context, this, expmode, strpath, info, bitmap);
        mRenderer.displayImage();
        // Set the Renderer for drawing on the GLSurfaceView
        setRenderer(mRenderer);
    }

    public PointF setRoundInversedX(final boolean bInversed, final float AngleX, final float AngleY, final int ExpMode, final boolean bPinch){
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setRoundInversed(bInversed);
                    adujstExpModePos(AngleX, AngleY, ExpMode, bPinch);
                }
            }
        });
        this.requestRender();
        // Returns mPF at once, before the queued runnable has run, so the point may still hold the
        // previous position until adujstExpModePos updates it on the GL thread.
        return mPF;
    }

    /**
     * An out-of-range x is clamped to the nearer limit, except in expand modes 1 and 4, where it
     * wraps to the opposite limit. With X limits of -180 and 180, x = -190 becomes 180 in mode 1
     * but -180 in mode 2. y is always clamped.
     */
    public PointF adujstExpModePos(float x, float y, int expMode, boolean bPinch){
        // modes 1 and 4 wrap around horizontally instead of clamping
        boolean bRoundCut = (expMode == 1) || (expMode == 4);
        IAofExpander.LimitPos limitX = new IAofExpander.LimitPos();
        IAofExpander.LimitPos limitY = new IAofExpander.LimitPos();

        getLimitedPos(limitX, limitY);
        if (x < limitX.min) {
            x = bRoundCut ? limitX.max : limitX.min;
        } else if (x > limitX.max) {
            x = bRoundCut ? limitX.min : limitX.max;
        }

        if (y < limitY.min) {
            y = limitY.min;
        } else if (y > limitY.max) {
            y = limitY.max;
        }
        //click to scroll ;screen inertia should be disabled if pinched
        if(!bPinch){
            setViewPosition(x,y);
        }

        // mPF is updated even when pinched, so the caller still gets the clamped point although
        // the view is not moved.
        mPF.x = x;
        mPF.y = y;
        return mPF;
    }
    /**
     * Callers in this class pass the X limits object first and the Y limits second; the renderer
     * is called directly on the calling thread, not queued.
     */
    public void getLimitedPos(IAofExpander.LimitPos lp1, IAofExpander.LimitPos lp2){
        mRenderer.getLimitedPos(lp1, lp2);
    }

    public void Aof_StopRender(){
        if (mRenderer != null) {
            mRenderer.Aof_StopRenderImage();
            // Clearing mRenderer makes runnables already queued on the GL thread do nothing, and
            // makes a second call to this method a no-op.
            mHdr.removeCallbacksAndMessages(null);
            mRenderer = null;

            this.onPause();
        }
    }

    public void setViewPosition(final float x, final float y){
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setViewPosition(x,y);
                }
            }
        });
        this.requestRender();
    }

    public void setScale(final float scale){
        queueEvent(new Runnable(){
            @Override
            public void run(){
                if(mRenderer != null) {
                    mRenderer.setScale(scale);
                }
            }
        });
        this.requestRender();
    }

    public void setExpMode(final int expMode){
        queueEvent(new Runnable(){
            @Override
            public void run(){
                if(mRenderer != null) {
                    mRenderer.setExpMode(expMode);
                }
            }
        });
        this.requestRender();
    }

    public void rotateImage(){
        queueEvent(new Runnable(){
            @Override
            public void run(){
                if(mRenderer != null) {
                    mRenderer.rotateImage();
                }
            }
        });
        this.requestRender();
    }

    public void setScnImage(){
        queueEvent(new Runnable(){
            @Override
            public void run(){
                if(mRenderer != null) {
                    mRenderer.displayScnImage();
                }
            }
        });
    }

    public void setEisMargin(final float depression, final float margin){
        queueEvent(new Runnable(){
            @Override
            public void run(){
                if(mRenderer != null){
                    mRenderer.setEisMargin(depression, margin);
                }
            }
        });
    }

    /**
     * The attached renderer takes the new image; its new expander is set up on the GL thread for
     * the current surface before the image is loaded.
     */
    public void setImage(final Context context, final int expmode, final Bitmap bitmap){
        queueEvent(new Runnable(){
            @Override
            public void run(){
                if(mRenderer != null) {
                    mRenderer.setImage(context, AoImageViewer.this, expmode, bitmap);
                    // The surface callbacks are replayed by hand, with null GL and config and the
                    // view's current size, so the new image is set up for the existing surface
                    // before it is rendered.
                    mRenderer.onSurfaceCreated(null, null);
                    mRenderer.onSurfaceChanged(null, getWidth(), getHeight());
                    mRenderer.renderImage();
                }
            }
        });
        this.requestRender();
    }

    /**
     * Moves the view by inertia: x advances by -distanceX * frameTime and is clamped without
     * wrapping, while newY is used unchecked. For example, x 10, distanceX 50 and frameTime 0.1
     * give 5.
     */
    public void UpdateInDomeView(float distanceX, float frameTime ,float newY){
        IAofExpander.LimitPos limitX = new IAofExpander.LimitPos();
        getLimitedPos(limitX, new IAofExpander.LimitPos());
        mPF.y = newY;
        mPF.x += -distanceX*frameTime;

        if(mPF.x < limitX.min){
            mPF.x = limitX.min;
        } else if (mPF.x > limitX.max) {
            mPF.x = limitX.max;
        }
        setViewPosition(mPF.x, mPF.y);
    }

}
