/*
 * Wraps an OpenGL ES 2.0 surface view around an AofImageRenderer and turns caller requests
 * (position, scale, mode, inversion, size, margins) into work queued onto the GL thread. Most
 * setters post a Runnable with queueEvent, check that the renderer still exists, forward the value
 * and usually ask for a redraw. Angle input passes through adujstExpModePos, which clamps or wraps
 * it against the renderer's limits and keeps the result in mPF, which UpdateInDomeView also reads
 * and moves. Aof_StopRender ends the cycle by clearing the renderer and pausing the GL thread,
 * after which queued work does nothing.
 */
package com.fenveno.playbackview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import com.fenveno.mediamgr.AofMediaInfo;
import com.obletix.IAofExpander;

public class AofImageViewer extends GLSurfaceView
{	
	private static final String LOG_TAG = "[CommonApp]" + AofImageViewer.class.getSimpleName(); 
	
	
    public AofImageRenderer mRenderer=null;
    /**
     * Last position handed to setViewPosition. It is written by adujstExpModePos on the GL thread
     * and by UpdateInDomeView on the caller's thread, and the same object is returned to callers
     * each time.
     */
    private PointF mPF = new PointF(0f,0f);
    
    /**
     * Bound to the looper of the thread that builds the view; its pending work is dropped in
     * Aof_StopRender.
     */
    Handler mHdr = new Handler();
    
    public AofImageViewer(Context context, int DsptMode, Bitmap aurl, AofImageRenderer.IRenderCallback RenderCB, String filepath, int bmp_ratio) 
    {

        super(context);
        
        // The client version and the config chooser must be set before setRenderer starts the GL
        // thread, and setRenderMode is only valid after it.
        setEGLContextClientVersion(2);
        
        mRenderer = new AofImageRenderer(context, this, DsptMode, aurl, RenderCB, filepath, bmp_ratio);
        
        // 8 bits each for red, green, blue and alpha, with a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);

        setRenderer(mRenderer);

        // Render the view only when there is a change in the drawing data
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public AofImageViewer(Context context, int DsptMode, String imagePath,AofMediaInfo mediaInfo, Bitmap aurl) 
    {
        super(context);
        
        setEGLContextClientVersion(2);
        
        mRenderer = new AofImageRenderer(context, this, DsptMode, imagePath, mediaInfo, aurl);
        
        // No render mode is set here, so this view keeps GLSurfaceView's default of continuous
        // redraws.
        setRenderer(mRenderer);

        Log.i(LOG_TAG,"AofImageViewer() call mRenderer.displayImage()");
    }
    
    public AofImageViewer(Context context, int DsptMode, String imagePath,AofMediaInfo mediaInfo, Bitmap aurl, AofImageRenderer.IRenderCallback RenderCB) 
    {
        super(context);
        
        setEGLContextClientVersion(2);
        
        mRenderer = new AofImageRenderer(context, this, DsptMode, imagePath, mediaInfo, aurl, RenderCB);
        
        setRenderer(mRenderer);

        Log.i(LOG_TAG,"AofImageViewer() call mRenderer.displayImage()");
    }
    
    
    //Inversed image
    public void setRoundInversed(final boolean bInversed)
    {
    	// queueEvent runs the body on the GL thread, where the renderer reads its state while
    	// drawing.
    	queueEvent(new Runnable(){
    		public void run()
    		{
    			// Aof_StopRender may already have cleared the renderer when a queued event runs,
    			// so each event checks it first.
    			if (mRenderer!=null)
    				mRenderer.setRoundInversed(bInversed);
    			requestRender();
    		}});
	}
    //[To make both diretion display possible]
    public PointF setRoundInversedX(final boolean bInversed, float aAngleX, float aAngleY, int aExpMode, boolean bSingleFinger)
    {
    	
    	final float AngleX = aAngleX;
    	final float AngleY = aAngleY;
    	final int ExpMode =aExpMode;
    	final boolean bPinch = bSingleFinger;
    	// The adjustment runs later on the GL thread, so the mPF returned below may still hold the
    	// position from an earlier call.
    	queueEvent(new Runnable(){
    		public void run()
    		{
    			if (mRenderer != null)
    			{
        			mRenderer.setRoundInversed(bInversed);
        			// This runs on the GL thread, so the setViewPosition inside it queues a second
        			// event behind this one.
        			adujstExpModePos(AngleX, AngleY, ExpMode, bPinch);
    			}
    			requestRender();
    		}});
    	
    	return mPF;
      
    }
    
    public PointF adujstExpModePos(float aAngleX, float aAngleY, int ExpMode, boolean bPinch)
    {
    	// Example with X limits -180 to 180: an angle of 190 becomes -180 in modes 1, 6 and 10,
    	// and 180 in any other mode. An angle of 90 is kept.
    	float tmp_x=aAngleX;
    	float tmp_y=aAngleY;
    	boolean bLoopX = false;
    	// Nothing sets this, so Y is always clamped and never wrapped.
    	boolean bLoopY = false;
    	
    	// These modes wrap around horizontally instead of stopping at the limit
    	switch (ExpMode) 
    	{
    	case 1:
    	case 6:
    	case 10:
    		bLoopX = true;
    		break;
    	}
    	IAofExpander.LimitPos xlimPos = new IAofExpander.LimitPos();
		IAofExpander.LimitPos ylimPos = new IAofExpander.LimitPos();
    	//Angle limitation
    	getLimitedPos(xlimPos, ylimPos);
    	if (aAngleX < xlimPos.min)
    	{
    		tmp_x = (bLoopX)?xlimPos.max:xlimPos.min;
    	}
    	else if(aAngleX > xlimPos.max)
    	{
    		tmp_x = (bLoopX)?xlimPos.min:xlimPos.max;
    	}
    	
    	if (aAngleY < ylimPos.min)
    	{
    		tmp_y = (bLoopY)?ylimPos.max:ylimPos.min;
    	}
    	else if(aAngleY > ylimPos.max)
    	{
    		tmp_y = (bLoopY)?ylimPos.min:ylimPos.max;
    	}
    	
    	// When bPinch is true, the clamped value is stored in mPF but the view is not moved.
    	if (!bPinch)
		{

		setViewPosition(tmp_x, tmp_y);
		}
    	mPF.x=tmp_x;
    	mPF.y=tmp_y;
    	return mPF;
    }
    
    /**
     * This calls the renderer directly on the caller's thread, so it needs a renderer that
     * Aof_StopRender has not cleared.
     */
    public void getLimitedPos(IAofExpander.LimitPos aLimitX,IAofExpander.LimitPos aLimitY)
    {
    	mRenderer.getLimitedPos(aLimitX, aLimitY);
    	return;
    	
    }
    
    public void Aof_StopRender()
    {
    	// The null check makes repeated calls do nothing.
    	if (null!=mRenderer)
    	{
    		mRenderer.Aof_StopRenderImage();
    		mHdr.removeCallbacksAndMessages(null);
    		// Clearing the field makes every still-queued event skip the renderer.
    		mRenderer=null;
    		
    		// Pauses the GL thread after the renderer has been stopped.
    		onPause();
    	}
    }
    
    //Viewposition
    public void setViewPosition(final float x, final float y)
    {

    	queueEvent(new Runnable(){
    		public void run()
    		{
    			if (mRenderer!=null)
    				mRenderer.setViewPosition(x, y);  
    			
    			requestRender();
    		}});
    }
    
    //Scale
    public void setScale(final float scale)
    {
    	queueEvent(new Runnable(){
    		public void run()
    		{
    			if (mRenderer!=null)
    				mRenderer.setScale(scale);
    			requestRender();
    		}});
	}
    //ExpMode
    public void setExpMode(final int expMode)
    {
    	queueEvent(new Runnable(){
    		public void run()
    		{
    			if (mRenderer!=null)
    				mRenderer.setExpMode(expMode);
    			requestRender();
    		}});
	}
      
    public void rotateImage()
    {
    	queueEvent(new Runnable(){
    		public void run()
    		{
    			if (mRenderer!=null)
    				mRenderer.rotateImage();
    			requestRender();
    		}});
    }
    
  //EisMargin
    public void setEisMargin(final float depression, final float margin)
    {
    	// Unlike most setters it requests no redraw, so the margin shows at the next frame drawn.
    	queueEvent(new Runnable(){
    		public void run()
    		{
    			if (mRenderer!=null)
    				mRenderer.setEisMargin(depression, margin);
    		}});
	}
    //=====================================================================================
    /****
     * 
     * Update  IndomeView 
     * 
     * ****/
    public void UpdateInDomeView(float IndomeOffset,float INDOME_TOUCH_SCALE_FACTOR_X,float indome_y)
    {
    	IAofExpander.LimitPos aLimitX = new IAofExpander.LimitPos();
    	IAofExpander.LimitPos aLimitY = new IAofExpander.LimitPos();
    	
    	getLimitedPos(aLimitX, aLimitY);
    	// Moves X by the scaled offset and sets Y outright. For example, x 10 with offset 4 and
    	// factor 0.5 gives x 8. Only X is clamped afterwards, and it never wraps.
    	mPF.x += -IndomeOffset*INDOME_TOUCH_SCALE_FACTOR_X;
    	mPF.y =	indome_y;
    	
    	if((mPF.x < aLimitX.min)) mPF.x = aLimitX.min;
    	else if(mPF.x > aLimitX.max) mPF.x = aLimitX.max;    		
    		
    	setViewPosition(mPF.x, mPF.y);
    }	

    public void changeSize(final int width, final int height) {
        // Passes the new size to the renderer on the GL thread without asking for a redraw.
        queueEvent(new Runnable(){
            public void run()
            {
                if (mRenderer!=null)
                    mRenderer.changeSize(width,height);
            }});
    }


    public void vrshare_setting(final String filepath, final int bmp_ratio, final int expMode, final int width, final int height, final boolean bInversed)
    {
    	queueEvent(new Runnable(){
    		public void run()
    		{
    			// All settings are applied in one GL-thread event before the redraw request, so
    			// the next frame uses them together. The draw state is set to the to-draw value
    			// last.
    			if (mRenderer != null) {
    				mRenderer.setFilePath(filepath);
    				mRenderer.setBitmapRatio(bmp_ratio);
    				mRenderer.changeSize(width,height);
    				mRenderer.setExpMode(expMode);
    				mRenderer.setRoundInversed(bInversed);
    				mRenderer.SetVRShareDrawState(VRSHARE_DRAWSTATE_TO_DRAW);
    			}
    			requestRender();
    		}});
    }

    /**
     * Runs on the caller's thread rather than through queueEvent, and needs a renderer that has
     * not been cleared.
     */
    public void SetVRShareDrawState(final int state)
    {
    	mRenderer.SetVRShareDrawState(state);
    }
    
    /**
     * Draw-state values for the renderer; vrshare_setting passes the to-draw value.
     */
    private static final int VRSHARE_DRAWSTATE_IDLE = 1;
    private static final int VRSHARE_DRAWSTATE_TO_DRAW = 2;
    private static final int VRSHARE_DRAWSTATE_DRAW_DONE = 3;

}
