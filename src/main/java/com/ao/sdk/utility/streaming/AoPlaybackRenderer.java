/*
 * Renders frames on a GLSurfaceView by forwarding each renderer callback to an expander created
 * with argument 0, while remembering the last view position and scale set through it. On surface
 * creation the expander is initialized with the expansion mode and a dark background color, and
 * mode 6 also receives the aspect ratio when it is nonzero. On each size change the remembered
 * position is clamped to the expander's limits and reapplied together with the scale. Drawing is
 * skipped while the drop-frame flag is set, which dropframe and renderframe toggle.
 */
package com.ao.sdk.utility.streaming;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.obletix.AofExpander;
import com.obletix.IAofExpander;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AoPlaybackRenderer implements GLSurfaceView.Renderer {
	public static final int ORIENTATION_0 = 0;
	public static final int ORIENTATION_90 = 1;
	public static final int ORIENTATION_180 = 2;
	public static final int ORIENTATION_270 = 3;

	private final String LOG_TAG = "[NT9666x]" + AoPlaybackRenderer.class.getName();
	
	final int MjFrameBuf = 400000;
	final int USING_OPEN_GL_VERSION = 0;
	private AofExpander mAofExpander = null;
	int mExpMode;
	private float mAspectRatio;
	/**
	 * While true, onDrawFrame draws nothing; dropframe sets it and renderframe clears it.
	 */
	private boolean mIsDropFrame = false;
	
	/**
	 * Last position and scale passed through setViewPosition and setScale, kept so
	 * onSurfaceChanged can reapply them; position starts at 0,0 and scale at 1.
	 */
	float pos_X,pos_Y; 
	float curScale=1.0f;
	float mDepression,mMargin;
	
	public AoPlaybackRenderer(AoMJpegPlayer glView, int mode, String cain, float ratio) {
		mExpMode = mode;
		mAspectRatio = ratio;
		mAofExpander = new AofExpander(0);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		if(!mIsDropFrame)
			mAofExpander.drawFrame();		
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		mAofExpander.changeSize(width, height);
		
		if (null != mAofExpander) 
		{
			// modes 2 and 4 wrap around horizontally
			int roundInverse = ((mExpMode == 2) || (mExpMode == 4)) ? 1 : 0;
	    	
			IAofExpander.LimitPos posx = new IAofExpander.LimitPos();
			IAofExpander.LimitPos posy = new IAofExpander.LimitPos();
			getLimitedPos(posx, posy);
			
			float newX = pos_X;
			float newY = pos_Y;
			
			// A position past one limit lands on the opposite limit in wrapping modes and on the
			// nearest limit otherwise; with limits -1 and 1 and pos_X 1.5, mode 2 gives -1 and
			// mode 0 gives 1. pos_X itself keeps its old value.
			if (pos_X < posx.min) 
				newX = (0 != roundInverse) ? posx.max : posx.min;
			else if (pos_X > posx.max) 
				newX = (0 != roundInverse) ? posx.min : posx.max;

			// The vertical position never wraps; it is only clamped.
			if (pos_Y < posy.min)			
				newY = posy.min;				
			else if (pos_Y > posy.max)		
				newY = posy.max;
	    	
	    	mAofExpander.setViewPosition(newX, newY);
	    	mAofExpander.setScale(curScale);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		mAofExpander.initialize(mExpMode,USING_OPEN_GL_VERSION);
		mAofExpander.setBGColor(0, 24, 24, 24);
		
		if (mExpMode == 6) {
			if(0 != mAspectRatio)
	            mAofExpander.setFrontModeAspect(mAspectRatio);
		}
		
	}
	
	public void setViewPosition(float x, float y) {
		mAofExpander.setViewPosition(x, y);
		pos_X = x;
		pos_Y = y;
	}
	
	public void setScale(float s) {
		mAofExpander.setScale(s);
		curScale = s;
	}
	
	public void setmode(int m)
	{
	}
	
	public void setAspectRatio(float ratio) {
		mAspectRatio = ratio;
		
		Log.d(LOG_TAG, "----aspect ratio----" + mAspectRatio);
		mAofExpander.setFrontModeAspect(mAspectRatio);
	}
	
	/**
	 * Reapplies the mode fixed at construction rather than a new one, then sets and logs the
	 * aspect ratio.
	 */
	public void setExpMode(float ratio) {
		mAofExpander.setExpMode(mExpMode);
		setAspectRatio(ratio);
	}
	
	/**
	 * Rotation reaches the expander only in mode 6; values outside 0 to 3 are ignored.
	 */
	public void setRotate(int rotate) {
    	if(mExpMode == 6)
        {
    		if(rotate == 0)
                mAofExpander.setRotate(0);
            else if(rotate == 1)
                mAofExpander.setRotate(1);
            else if(rotate == 2)
                mAofExpander.setRotate(2);
            else if(rotate == 3)
                mAofExpander.setRotate(3);
        }
    }
	
	public void dropframe() { mIsDropFrame = true; }
	public void renderframe() { mIsDropFrame = false; }
	public boolean GetDropframe() { return mIsDropFrame; }
	
	public void setRoundInvers(boolean isInvsers){
		mAofExpander.setRoundInversed(isInvsers);
	}
	
	public void getLimitedPos(IAofExpander.LimitPos posx, IAofExpander.LimitPos posy){
		mAofExpander.getLimitedPosition(posx, posy);
	}
	
	public void setEisMargin(float d, float m){
		mDepression = d;
		mMargin		= m;
		mAofExpander.setEisMargin(d, m);
	}
	
	public void setRoundInversed(boolean isInverse) {
		mAofExpander.setRoundInversed(isInverse);
	}
}
