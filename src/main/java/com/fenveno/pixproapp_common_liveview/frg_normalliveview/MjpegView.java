/*
 * Shows an MJPEG live view on a SurfaceView. Once setSource supplies a stream, startPlayback hands
 * a reader loop to a single-thread executor, and that loop reads frames while mRun is set and the
 * surface exists. By default each frame goes to MjpegDisplayThread, which is posted to the view's
 * Handler and draws it there. With enableDisplayThread off, the reader draws the frame itself and
 * adds an fps overlay. Both paths share rotation, the focus frame, the one-shot thumbnail request
 * and destRect scaling, and repeated IO failures end in onDisconnect.
 */
package com.fenveno.pixproapp_common_liveview.frg_normalliveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenveno.pixproapp_common_liveview.MjpegInputStream;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MjpegView extends SurfaceView  implements SurfaceHolder.Callback {
	
	
	
	
	private ExecutorService m_executor;
	
	/**
	 * Runs as a Runnable on m_executor, and the same instance is reused by every startPlayback
	 * call, so its counters carry over between runs.
	 */
	private class MjpegViewThread extends Thread {
		private int frameCounter = 0;
		private long start;
		private Bitmap ovl;
		private int error_count = 0;
		
		public MjpegViewThread(SurfaceHolder surfaceHolder, Context context) { 
			mSurfaceHolder = surfaceHolder;
			// The holder stored here is the view's shared mSurfaceHolder, which also serves as the
			// lock guarding dispWidth and dispHeight against the drawing code.
			mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
		}
		
		public void setSurfaceSize(int width, int height) {
			synchronized(mSurfaceHolder) {				
				dispWidth = width;
				dispHeight = height;
				
			}
		}
		
		/**
		 * Builds a bitmap just large enough for the text plus a 1-pixel margin on each side
		 * (bounds + 2), filled with overlayBackgroundColor. The x of -b.left+1 puts the text's
		 * left edge at x=1, and the y offset centres it vertically. The Paint is left set to the
		 * text colour.
		 */
		private Bitmap makeFpsOverlay(Paint p, String text) {
			Rect b = new Rect();
			p.getTextBounds(text, 0, text.length(), b);
			int bwidth  = b.width()+2;
			int bheight = b.height()+2;
			Bitmap bm = Bitmap.createBitmap(bwidth, bheight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bm);
			p.setColor(overlayBackgroundColor);
			c.drawRect(0, 0, bwidth, bheight, p);
			p.setColor(overlayTextColor);
			c.drawText(text, -b.left+1,
	                (bheight/2-((p.ascent()+p.descent())/2))+1, p);
			return bm;
	    }
		public void run() {	

			// start marks the beginning of the current one-second fps window.
			start = System.currentTimeMillis();
			PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
			Bitmap bm = null;
			
			int width;
			int height;
			Canvas c = null;
			Paint p = new Paint();
			String fps = "";
			Paint stroke_P = new Paint();
				
				stroke_P.setColor(Color.RED);
				stroke_P.setStyle(Style.STROKE);
				stroke_P.setStrokeWidth(10);

			// While surfaceDone is false, nothing is read and the condition is simply checked
			// again.
			while (mRun) {
				if(surfaceDone) {
					
					try {
						bm = mMjInStream.readMjpegFrame();
						// Only consecutive failures count, so one good read clears the tally.
						error_count = 0;
						// In display-thread mode, SetVideoFrame drops any frame that arrives while
						// the previous one is still pending.
						if(enableDisplayThread){
							if(bm != null)
								mjDisplayTask.SetVideoFrame(bm);
						}else{
							
							if(bm == null)
								continue;
							
					
								
							// This is the one-shot request set by takeOneFrame. Landscape frames
							// keep the requested height and derive the width; others keep the
							// width. For example, a 640x480 frame with a 200x120 request gives a
							// width of 640*120/480 = 160, so the thumbnail is 160x120.
							if(m_takeFrame) {
								int bmpWidth = bm.getWidth();
								int bmpHeight = bm.getHeight();
								
								if(bmpWidth > bmpHeight) { //横图
									m_thumb_width = bm.getWidth() * m_thumb_height / bm.getHeight();
								} else {
									m_thumb_height = bm.getHeight() * m_thumb_width / bm.getWidth();
								}
									
								final Bitmap thumb = Bitmap.createScaledBitmap(bm, m_thumb_width, m_thumb_height, false);
								
								// The listener is called on m_handler's Looper, not on the reader
								// thread.
								m_handler.post(new Runnable() {
									@Override
									public void run() {
										m_onthumbLoaderListener.onImageLoader(thumb);								
									}
								});
								
								m_takeFrame = false;
							}
							
							// mRotation holds 0, 90, 180 or 270. The rotated copy replaces the
							// frame, so destRect sees the rotated size, with width and height
							// swapped for 90 and 270.
							if(mRotation != 0) {
								Matrix matrix = new Matrix();
					            matrix.reset();
					            matrix.postRotate(mRotation);
					            Bitmap bMapRotate=Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true); 
					            bm = bMapRotate;
							}
				
							// lockCanvas can return null, in which case the frame is skipped and
							// the finally block has nothing to unlock.
							c = mSurfaceHolder.lockCanvas(); 
							synchronized (mSurfaceHolder) { 
								if(c!=null){
									Rect destRect = destRect(bm.getWidth(),bm.getHeight());
									c.drawColor(0xFF181818);
									c.drawBitmap(bm, null, destRect, p);
									// A red 10-pixel stroke inset by 5 pixels outlines the whole
									// surface, not just the frame.
									if(isFocus)
										c.drawRect(5, 5, dispWidth - 5, dispHeight - 5 , stroke_P);
									if (showFps) { 
										p.setXfermode(mode); 
										if (ovl != null) { 
											// In ovlPos, bit 1 selects the top edge and bit 8 the
											// left edge, both within destRect.
											// POSITION_LOWER_RIGHT (6) sets neither bit, so the
											// overlay sits at the bottom-right.
											height = ((ovlPos & 1) == 1) ? destRect.top : destRect.bottom-ovl.getHeight(); 
											width  = ((ovlPos & 8) == 8) ? destRect.left : destRect.right -ovl.getWidth(); 
											c.drawBitmap(ovl, width, height, null); 
										}
										p.setXfermode(null);
										frameCounter++;
										// The overlay on screen shows the previous second's count.
										// For example, 25 frames drawn within one second produce
										// "25fps", and then counting restarts.
										if ((System.currentTimeMillis() - start) >= 1000) { 
											fps = frameCounter+"fps";
											frameCounter = 0;
											start = System.currentTimeMillis();
											ovl = makeFpsOverlay(overlayPaint, fps);
											

										}
									}
								}
							}
						}
					} catch (IOException e) {
						// The first nine consecutive IO errors are only logged. The tenth posts
						// onDisconnect (if a listener is registered) and resets the count, so a
						// lasting failure reports again every ten errors.
						error_count ++;
						if(error_count < 10) {
							Log.e(LOG_TAG, "MPEG view IO Error :" + e.toString());
						}
						else {
							if(mLvState != null)
							{
								m_handler.post(new Runnable() {
									
									@Override
									public void run() {
										mLvState.onDisconnect();
									}
								});
								
							}
							error_count = 0;
						}
						
					} finally {
						// Only the inline path locks a canvas here; in display-thread mode,
						// MjpegDisplayThread unlocks its own.
						if(!enableDisplayThread){
							if(c != null){
								mSurfaceHolder.unlockCanvasAndPost(c);
								c = null;
							}
						}

					}
				}
			}
		}
	}
	
	/**
	 * A Runnable posted to mHandler, so its drawing runs on that Handler's Looper thread. bm is
	 * the single pending frame: SetVideoFrame fills it, and run clears it after drawing or when no
	 * canvas is available.
	 */
	private class MjpegDisplayThread implements Runnable {

		Rect destRect;
		private Bitmap bm= null;
		Canvas c = null;
		Paint p = new Paint();
		Bitmap bMapRotate;
		Paint stroke_P = new Paint();

			public void run() {	

				
				stroke_P.setColor(Color.RED);
				stroke_P.setStyle(Style.STROKE);
				stroke_P.setStrokeWidth(10);
				if(bm != null){	
					// Performs the same one-shot thumbnail and rotation steps as the inline path
					// in MjpegViewThread.run.
					if(m_takeFrame) {
						int bmpWidth = bm.getWidth();
						int bmpHeight = bm.getHeight();
								
						if(bmpWidth > bmpHeight) { //横图
							m_thumb_width = bm.getWidth() * m_thumb_height / bm.getHeight();
						} else {
							m_thumb_height = bm.getHeight() * m_thumb_width / bm.getWidth();
						}
									
						final Bitmap thumb = Bitmap.createScaledBitmap(bm, m_thumb_width, m_thumb_height, false);
								
						m_handler.post(new Runnable() {
							@Override
							public void run() {
								m_onthumbLoaderListener.onImageLoader(thumb);								
							}
						});
								
						m_takeFrame = false;
					}
									
					if(mRotation != 0) {
						Matrix matrix = new Matrix();
			            matrix.reset();
			            matrix.postRotate(mRotation);
			            bMapRotate=Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true); 
			            bm = bMapRotate;
					}
						
					// A null canvas discards the pending frame so that SetVideoFrame can accept
					// the next one.
					c = mSurfaceHolder.lockCanvas(); 
					if(c == null)
						bm = null;
					
					synchronized (mSurfaceHolder) { 
						if(c!=null){
							destRect = destRect(bm.getWidth(),bm.getHeight());
							c.drawColor(0xFF181818);
							c.drawBitmap(bm, null, destRect, p);
							// Clearing bm here lets SetVideoFrame accept the next frame.
							bm = null;

							if(isFocus)
								c.drawRect(5, 5, dispWidth - 5, dispHeight - 5 , stroke_P);
						}
					}
				}
				

					
				if(c != null){
					mSurfaceHolder.unlockCanvasAndPost(c);
					c = null;
				}
		
			}

			
		public void SetVideoFrame(Bitmap v_frame){
			
			// accept a new frame only after the previous one has been drawn
			if(v_frame != null && bm == null){
				bm = v_frame;
				mHandler.post(mjDisplayTask);
			}
			
		}
	}
	
	private static final String LOG_TAG = "MJPEG VIEW";

	/**
	 * These are bit flags read by the fps overlay, where 1 means top and 8 means left: 9 is
	 * top-left, 3 top-right, 12 bottom-left and 6 bottom-right.
	 */
	public static final int POSITION_UPPER_LEFT  = 9;
	public static final int POSITION_UPPER_RIGHT = 3;
	public static final int POSITION_LOWER_LEFT  = 12;
	public static final int POSITION_LOWER_RIGHT = 6;
	
	
	
	
	

	/**
	 * Modes for destRect: standard centres the frame at its native size, best fit scales it while
	 * keeping the aspect ratio, and fullscreen stretches it over the whole surface.
	 */
	public static final int SIZE_STANDARD   = 1;
	public static final int SIZE_BEST_FIT   = 4;
	public static final int SIZE_FULLSCREEN = 8;
	
	
	private MjpegViewThread m_thread;
	private MjpegInputStream mMjInStream = null;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * The surface size, set from surfaceChanged under the mSurfaceHolder lock.
	 */
	private int dispWidth;
	private int dispHeight;
	private boolean showFps = false;
	/**
	 * Volatile because it is cleared from the caller's thread and read by the reader loop.
	 */
	private volatile boolean mRun = false;
	private boolean surfaceDone = false;
	private Paint overlayPaint;
	private int overlayTextColor;
	private int overlayBackgroundColor;
	private int ovlPos;
	private int displayMode = SIZE_BEST_FIT;
	/**
	 * The last rectangle computed by destRect, exposed through getDisplayBmpSize.
	 */
	private Rect bmp_display = new Rect(0, 0, 0, 0);
	private volatile HttpURLConnection m_HttpConnection = null; 
	private boolean isFocus = false;
	
	/**
	 * Both handlers bind to the Looper of the thread that constructs the view.
	 */
	private final Handler mHandler = new Handler();
	private MjpegDisplayThread mjDisplayTask = new MjpegDisplayThread();
	/**
	 * When true, frames go through mjDisplayTask. When false, they are drawn on the reader thread
	 * with the fps overlay.
	 */
	private boolean enableDisplayThread = true;
	
	private int mRotation = 0;
	/**
	 * These are the codes SetMjpegRotation accepts, not degrees.
	 */
	public final int ROTATION_NORMAL = 0;
	public final int ROTATION_RIGHT = 1;
	public final int ROTATION_LEFT = 3;
	public final int ROTATION_INVERT = 2;
	
    public static interface onLvStateResponse {
   	 public void onDisconnect();
   	}
    public static interface onthumbLoaderListener {
   	 public void onImageLoader(Bitmap thumb_data);
   	}	
    
    private volatile boolean m_takeFrame = false;
    private volatile onthumbLoaderListener m_onthumbLoaderListener = null;
    private volatile int m_thumb_width = 0;
    private volatile int m_thumb_height = 0;
    private final Handler m_handler = new Handler();
    onLvStateResponse mLvState = null;

	public MjpegView(Context context) {
		super(context);
		init(context);
	}
	
	public MjpegView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Places a bmw x bmh frame on the dispWidth x dispHeight surface and also stores the result in
	 * bmp_display; any other displayMode yields null. Best-fit example, 640x480 on 1920x1080: the
	 * aspect is 1.333, a width of 1920 would need a height of 1440, which is over 1080. The frame
	 * therefore becomes 1440x1080, centred at (240,0)-(1680,1080).
	 */
	private Rect destRect(int bmw,int bmh) {
		int tempx;
		int tempy;
		Rect rect = null;
		if(displayMode == SIZE_STANDARD) {
			// Example: 640x480 on 1080x1920 gives left = 540-320 = 220 and top = 960-240 = 720.
			// Frames larger than the surface get negative offsets.
			tempx = (dispWidth / 2) - (bmw / 2);
			tempy = (dispHeight / 2) - (bmh /2);
			bmp_display.set(tempx, tempy, bmw + tempx, bmh + tempy);
			rect = new Rect(tempx, tempy, bmw + tempx, bmh + tempy);
			return rect;
		}
		if(displayMode == SIZE_BEST_FIT) {
			float bmasp = (float)bmw / (float)bmh;
			bmw = dispWidth;		
			bmh = (int) (dispWidth / bmasp);
			if(bmh > dispHeight) {
			  bmh = dispHeight;
			  bmw = (int) (dispHeight * bmasp);
			}  					
			tempx = (dispWidth / 2) - (bmw / 2);
			tempy = (dispHeight / 2) - (bmh / 2);
			bmp_display.set(tempx, tempy, bmw + tempx, bmh + tempy);
			rect = new Rect(tempx, tempy, bmw + tempx, bmh + tempy);	
			return rect;
		}
		if(displayMode == SIZE_FULLSCREEN)  {
			bmp_display.set(0, 0, dispWidth, dispHeight);
			rect = new Rect(0, 0, dispWidth , dispHeight);	
			return rect;
		}
		return null;
		
	}	
	
	private void init(Context context) { 
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// There is one worker, so a second startPlayback queues the loop behind the running one
		// instead of running both.
		m_executor = Executors.newFixedThreadPool(1);
		m_thread = new MjpegViewThread(holder, context);
		setFocusable(true);
		overlayPaint = new Paint();
		overlayPaint.setTextAlign(Paint.Align.LEFT);
		overlayPaint.setTextSize(12);
		overlayPaint.setTypeface(Typeface.DEFAULT);
		overlayTextColor = Color.WHITE;
		overlayBackgroundColor = Color.BLACK;
		ovlPos = MjpegView.POSITION_LOWER_RIGHT;
		// Overrides the SIZE_BEST_FIT initializer, so the view starts in standard mode until
		// setDisplayMode is called.
		displayMode = MjpegView.SIZE_STANDARD;
		// Usually 0 before layout; surfaceChanged later supplies the real size.
		dispWidth = getWidth();
		dispHeight = getHeight();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// stopPlayback clears mRun and closes the stream, so run() leaves its loop and the wait
		// below ends.
		stopPlayback();
		// After shutdown, startPlayback can no longer start a loop on this view.
		m_executor.shutdown();
		// busy-wait until the playback thread has finished
		while (!m_executor.isTerminated()){}
		
		super.onDetachedFromWindow();
	}
	
	public void StartMotionJPEG(String url) { 
			
	}
	
	/**
	 * Does nothing until a source has been set.
	 */
	public void startPlayback() { 
		if(mMjInStream != null) { 
			mRun = true; 
			try {
				m_executor.execute(m_thread); 
			} catch (Exception e) {
				// execute throws RejectedExecutionException once m_executor is shut down, and that
				// is caught and logged here.
				Log.e("AAAA", "MjpegView : startPlayback() cause Exception Error");	
			}
		}
		
	}
	
	/**
	 * Stops the reader loop and drops the HTTP connection but leaves the MJPEG stream open, unlike
	 * stopPlayback.
	 */
	public void OnlyStopShowMJpg() {
		mRun = false; 
		m_thread.interrupt();

		if(m_HttpConnection != null) {
			m_HttpConnection.disconnect();
			m_HttpConnection = null;
		}
	}
	
	public void stopPlayback() { 
		OnlyStopShowMJpg();
		if(mMjInStream != null) {
			try {
				mMjInStream.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
			mMjInStream.stop();	
		}
	}

	/**
	 * The request is served by the next drawn frame. One of reqW or reqH is replaced by a value
	 * that keeps the frame's aspect ratio.
	 */
	public void takeOneFrame(onthumbLoaderListener listener, int reqW, int reqH) {
		m_takeFrame = true;
		m_onthumbLoaderListener = listener;
		m_thumb_width = reqW;
		m_thumb_height = reqH;
	}

	/**
	 * Updates the dispWidth and dispHeight used by destRect and the focus frame.
	 */
	public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) { 
		m_thread.setSurfaceSize(w, h); 
		Log.d(LOG_TAG, "surface changed! " + w + "," + h);
	}
	
	/**
	 * The reader loop stops reading until surfaceCreated runs again.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) { 
		this.surfaceDone = false;
	}
	
	public void surfaceCreated(SurfaceHolder holder) { 
		this.surfaceDone = true;
		Log.d(LOG_TAG, "surface creadted!");
	}
	
	/**
	 * A null source is ignored; a non-null one starts playback at once.
	 */
	public void setSource(MjpegInputStream source) { 
		if(source != null) {
			mMjInStream = source;
			this.startPlayback();
		}
	}
	
	/**
	 * Overlay paint and colour changes take effect when the fps overlay is next rebuilt, at the
	 * end of the current one-second window.
	 */
	public void setOverlayPaint(Paint p) { 
		overlayPaint = p;
	}
	
	public void setOverlayTextColor(int c) { 
		overlayTextColor = c;
	}
	
	public void setOverlayBackgroundColor(int c) { 
		overlayBackgroundColor = c;
	}
	
	/**
	 * Expects one of the POSITION_ flags.
	 */
	public void setOverlayPosition(int p) { 
		ovlPos = p;
	}
	
	public void setDisplayMode(int mode) { 
		displayMode = mode;
	}
	
	/**
	 * Returns the shared rectangle, which destRect overwrites for every drawn frame.
	 */
	public Rect getDisplayBmpSize() {
		return bmp_display;
	}
	
	public void SetMjpegFocusStatus(boolean is_focus) {
		isFocus = is_focus;
	}

	/**
	 * Maps the codes to degrees for Matrix.postRotate: RIGHT gives 270, LEFT 90 and INVERT 180.
	 * Any other value leaves the rotation unchanged.
	 */
	public void SetMjpegRotation(int rotation) {
		
		switch (rotation) {
			case ROTATION_NORMAL:
				mRotation = 0;
				break;
			case ROTATION_RIGHT:
				mRotation = 270;
				break;
			case ROTATION_INVERT:
				mRotation = 180;
				break;
			case ROTATION_LEFT:
				mRotation = 90;
				break;
		}
	}
	
	/**
	 * onDisconnect is posted to m_handler after ten consecutive read errors.
	 */
	public void registStateListener(onLvStateResponse listener) {
		mLvState = listener;
	}

}
