/*
 * A GLSurfaceView renderer that hands all drawing to an AofExpander: the GL callbacks initialize
 * it in the mapped expander mode, pass it size changes and have it draw each frame. A RenderImage
 * thread prepares the renderer's bitmap, rotating it if requested and shrinking it to the maximum
 * texture size. It then posts through the viewer a queued event that sets the front-mode aspect
 * and uploads the bitmap as the current texture. Viewer modes 0 to 5 map to expander modes 6, 2,
 * 1, 0, 4 and 5 in the constructor, setImage and setExpMode. Aof_StopRenderImage joins the
 * preparing thread before it recycles the source bitmap.
 */
package com.ao.pixpro.playback.playbackview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.ao.pixpro.playback.AoMediaInfo;
import com.ao.utility.AoDBug;
import com.obletix.AofExpander;
import com.obletix.IAofExpander;

import java.io.IOException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class AoImageRenderer implements GLSurfaceView.Renderer {
	public class RenderImage extends Thread{
		@Override
		public void run() {
			try {
				Bitmap bitmap;
				final Bitmap bitmap_frame;
				bitmap = getTexture();
				bitmap_frame = bitmap;
				if (bitmap != null) {
					// The preparation runs off the UI thread; the upload is posted to the viewer's
					// mHdr and then passed to queueEvent, which on a GLSurfaceView runs it on the
					// rendering thread where the GL context is current.
					mImageViewer.mHdr.post(new Runnable() {
						public void run() {
							mImageViewer.queueEvent(new Runnable() {
								public void run() {
									// An aspect of exactly 1.0 is not pushed to the expander.
									if(1.0f != mAspectRatio){
										mAofExpander.setFrontModeAspect(mAspectRatio);
									}
									// The upload is skipped if the bitmap was recycled in the
									// meantime, because texImage2D cannot read a recycled bitmap.
									synchronized (bitmap_frame) {
										if (!bitmap_frame.isRecycled())
											GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap_frame, 0);
									}
								}
							});
						}

					});
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		private Bitmap rotateBitmap(Bitmap bitmap) {
			Matrix matrix = new Matrix();
			// The angle accumulates across rotateImage calls and is applied to the unrotated
			// mBitmap each time, so it is always relative to the source image.
			matrix.postRotate(angle);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		private Bitmap getBitmapFromUrl(){

			return mBitmap;
		}

		private Bitmap getTexture() throws IOException {
			Bitmap bitmap;
			// Both branches yield mBitmap, so a null mBitmap makes getTexture return null and
			// run() skips the upload.
			bitmap = getBitmapFromUrl();
			if (mBitmap != null) {
				AoDBug.i(TAG, "----get Bitmap");
				bitmap = mBitmap;
			} else {
				bitmap = getBitmapFromUrl();
			}
			/* create the new bitmap object */
			if (bitmap != null) {
				if (rotate)
					bitmap = rotateBitmap(bitmap);
				int picWidth = bitmap.getWidth();
				int picHeight = bitmap.getHeight();
				AoDBug.i(TAG, "frmBMP's pic width:" + picWidth +" pic height:" + picHeight);
				float bmpAspectRatio = (float)picWidth/(float)picHeight;

				boolean bResize=false;
				// Only in viewer mode 0 does the aspect follow the bitmap, measured after any
				// rotation; the value is reused in onSurfaceCreated and in the upload event.
				if(mExpMode==0){
					mAspectRatio = bmpAspectRatio;
				}
				// The longer side is capped at the texture limit and the shorter side keeps the
				// aspect; for example, with a limit of 2048, 4000x3000 becomes 2048x1536 and
				// 3000x4000 becomes 1536x2048.
				if(bmpAspectRatio>=1.0f) {
					if (picWidth > m_MaximumTextureSize) {
						picWidth = m_MaximumTextureSize;
						picHeight = (int) (picWidth / bmpAspectRatio);
						bResize = true;
					}
				}
				else if(bmpAspectRatio<1.0f){
					if (picHeight > m_MaximumTextureSize) {
						picHeight = m_MaximumTextureSize;
						picWidth = (int) (picHeight * bmpAspectRatio);
						bResize = true;
					}
				}
				if(bResize){
					bitmap = Bitmap.createScaledBitmap(bitmap,picWidth,picHeight,true);
					AoDBug.i(TAG,"createScaledBitmap() width:"+picWidth+" height:"+picHeight);
				}
			}
			return bitmap;
		}

		public int getPowered2Aligned(int value) {
			// Shifts once per significant bit, so retValue becomes twice the highest power of two
			// at or below value; for example, 5 gives 8, and 8 gives 16, which equals 8*2, so 8 is
			// returned; 0 returns 1.
			int retValue = 1;
			int shift = value;
			while (shift>0){
				retValue<<=1;
				shift>>=1;
			}
			if ((value*2)==retValue)
				return value;
			else
				return retValue;
		}
		public boolean isPowered2(int value) {
			// The test is true for every power of two and also for 0.
			return (value&(value-1))==0;
		}
	   
	}

	private static final String	TAG							= "AoImageRenderer";
	private AofExpander			mAofExpander				= null;
	private AoImageViewer			mImageViewer;
	private RenderImage				mImgRender					= null;
	private int						mExpMode;
	private int						mAofExpMode;
	private boolean					rotate						= false;
	private float 					angle						= 0;
	public float 					mAspectRatio				=0;
	private Bitmap					mBitmap						=null;
	/**
	 * Replaced in the constructor by getMaxTextureSize, since the limit check is enabled.
	 */
	private int						m_MaximumTextureSize		=1024;
	private final boolean			mIsCheckMaximumTextureLimit	=true;

	public AoImageRenderer(Context context, AoImageViewer imageViewer, int expMode, String url, AoMediaInfo m_AoFile, Bitmap bmp) {
		mAofExpander = new AofExpander(0);
		mImageViewer = imageViewer;
		this.mExpMode = expMode;
		mBitmap=bmp;
        if(mIsCheckMaximumTextureLimit)
		    m_MaximumTextureSize =getMaxTextureSize();
		// map viewer mode to expander mode
		switch (expMode) {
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
	}

	public int getMaxTextureSize(){
		// Opens the default EGL display, takes the largest EGL_MAX_PBUFFER_WIDTH among all configs
		// as the texture limit, then terminates the display; with no configs, or only smaller
		// values, the 1024 floor applies.
		int maximumTextureSize=0;

		EGL10 egl = (EGL10)EGLContext.getEGL();
		EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		egl.eglInitialize(dpy, version);
		int[] configurationsNum 	= new int[1];
		egl.eglGetConfigs(dpy, null, 0, configurationsNum);
		EGLConfig[] configurations 	= new EGLConfig[configurationsNum[0]];
		egl.eglGetConfigs(dpy, configurations, configurationsNum[0], configurationsNum);
		int[] value = new int[1];
		for (int i = 0; i < configurationsNum[0]; ++i) {
			egl.eglGetConfigAttrib(dpy, configurations[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
			if (maximumTextureSize < value[0])
				maximumTextureSize = value[0];
		}
		egl.eglTerminate(dpy);
		// Use at least 1024
		maximumTextureSize = Math.max(maximumTextureSize, 1024);

		AoDBug.i(TAG,"getMaxTextureSize():Maximum GL texture size="+Integer.toString(maximumTextureSize));
		return maximumTextureSize;
	}
	public void setRoundInversed(boolean inversed) {
		mAofExpander.setRoundInversed(inversed);
	}

	public void getLimitedPos(IAofExpander.LimitPos points, IAofExpander.LimitPos size) {
		mAofExpander.getLimitedPosition(points, size);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		try {
			mAofExpander.drawFrame();
		} catch (RuntimeException e) {
			AoDBug.w(TAG, e.getMessage());
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mAofExpander.changeSize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mAofExpander.initialize(mAofExpMode, 0);
		mAofExpander.setBGColor(0, 0, 0, 0);
		// Re-applies an aspect already computed by a bitmap upload, because a recreated surface
		// initializes the expander anew.
		if(mExpMode==0 && 0.0f!=mAspectRatio){
			mAofExpander.setFrontModeAspect(mAspectRatio);
		}
	}

	public void Aof_StopRenderImage() {

		 if (mImgRender != null) {
			try {
				// Waits for the preparing thread to finish before the bitmap it reads is recycled.
				mImgRender.join();
			} catch (InterruptedException e) {
				e.printStackTrace();  
			}
			if (mBitmap != null) {
				synchronized (mBitmap) {
					mBitmap.recycle();
				}
				mBitmap = null;
			}
			mImgRender = null;
		}
	}

	public void displayImage() {
		if (mImgRender == null) { 
			mImgRender = new RenderImage();
			mImgRender.start();
		}
	}

	public void displayScnImage() {

		// Runs RenderImage.run synchronously on the mHdr handler's thread rather than starting the
		// thread again, and only when a render thread already exists.
		if (mImgRender != null) {
			mImageViewer.mHdr.post(new Runnable() {
				@Override
				public void run() {
					mImgRender.run();
				}
			});
		}
	}

	private String getScnUrl(String imageUrl) {
		int thmIndicate = imageUrl.indexOf("THM");
		if (thmIndicate != -1) {
			// Every occurrence of THM is replaced, not only the first one found by indexOf.
			imageUrl = imageUrl.replace("THM", "JPG");
		}
		return imageUrl;
	}

	public void rotateImage(){
		// The angle steps 270, 180, 90, 0 and then wraps to 270 on the next call, because 0 is
		// first lifted to 360.
		if (angle==0)
			angle=360;
		angle -= 90;
		// A new preparation thread starts without joining the previous one.
		mImgRender=null;
		rotate = true;
		mImgRender = new RenderImage();
		mImgRender.start();
	}
	public void renderImage() {
		(new RenderImage()).start();
	}
	public void setExpMode(int mode) {
		// Unlike the constructor, a mode outside 0 to 5 is passed to the expander unchanged.
		int aofMode = mode;
		switch (mode) {
		case 0:
			aofMode = 6;
			break;
		case 1:
			aofMode = 2;
			break;
		case 2:
			aofMode = 1;
			break;
		case 3:
			aofMode = 0;
			break;
		case 4:
			aofMode = 4;
			break;
		case 5:
			aofMode = 5;
			break;
		}
		mAofExpander.setExpMode(aofMode);
	}

	public void setViewPosition(float xPos, float yPos) {
		mAofExpander.setViewPosition(xPos, yPos);
	}

	public void setScale(float sfactor) {
		mAofExpander.setScale(sfactor);
	}

	public void setEisMargin(float x, float y) {
		mAofExpander.setEisMargin(x, y);
	}
	
	public void setImage(Context context, AoImageViewer imageViewer, int expMode, Bitmap bmp) {
		// The new expander is not initialized here; that happens in onSurfaceCreated. Unlike the
		// constructor, the texture size limit is not queried again.
		mAofExpander = new AofExpander(0);
		mImageViewer = imageViewer;
		this.mExpMode = expMode;
		this.mBitmap=bmp;
		switch (expMode) {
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
	}	
}
