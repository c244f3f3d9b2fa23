/*
 * Displays frames through an expander renderer (a bitmap renderer or an OES renderer, chosen by
 * is2D) in one of several unfold modes, and records what it draws into a video through a
 * RenderThread that owns the encoder. Public ao* calls validate their input on the caller's thread
 * and update the cached mode, angle and scale fields. They then queue the matching renderer calls
 * with queueEvent and call requestRender, because the view draws only when dirty. The renderer
 * callback drives the lifecycle: surface creation starts the RenderThread and its encoder, size
 * changes rebuild its framebuffer and viewport, and each onDrawFrame hands a timestamped frame to
 * RenderThread.doFrame. setOutputFile must be called before the GL surface is created, and
 * aoSetInputSourceType before aoSetImageType, because each value is read at that point.
 */
package com.ao.sdk.utility.VideoRecorder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ao.sdk.Dbug;
import com.ao.sdk.expanderview.AoExpanderRender;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.sdk.utility.VideoRecorder.gles.EglCore;
import com.ao.sdk.utility.VideoRecorder.gles.FullFrameRect;
import com.ao.sdk.utility.VideoRecorder.gles.GlUtil;
import com.ao.sdk.utility.VideoRecorder.gles.Texture2dProgram;
import com.ao.sdk.utility.VideoRecorder.gles.WindowSurface;
import com.obletix.IAofExpander;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Two threads share the cached fields such as mAngleX, mCurScaleRatio and mUnfoldMode: the
 * caller's thread writes them in the ao* methods, and queued runnables read them on the GL thread.
 * Every change that must reach the screen therefore ends with requestRender.
 */
public final class AoRecorderView extends GLSurfaceView {
	private final String TAG = "AoRecorderView";

	public static final int VIEWMODE_LENS_FRONT = 0;
	public static final int VIEWMODE_LENS_UP = 1;
	public static final int VIEWMODE_LENS_BACK = 2;
	public static final int VIEWMODE_LENS_DOWN = 3;

	public static final int LENS_TYPE_DV136 = 0;
	public static final int LENS_TYPE_DV138 = 1;
	public static final int LENS_TYPE_DV139 = 2;
	public static final int LENS_TYPE_DV139_WOLC = 3;

	private final int GL_VERSION = 0;

	private static final int RECMETHOD_DRAW_TWICE = 0;
	/**
	 * RECMETHOD_DRAW_TWICE renders the scene straight into the encoder's surface inside doFrame.
	 * RECMETHOD_FBO renders once into the offscreen framebuffer and copies that texture to both
	 * the window and the encoder.
	 */
	private static final int RECMETHOD_FBO = 1;

	//Dome Mode
	private final float DEFAULT_DOME_ANGLEX = 1.57f;
	private final float DEFAULT_DOME_ANGLEY = 0;
	private final float DEFAULT_DOME_SCALE = 45.0f;
	/**
	 * getDefaultSetting picks the landscape scale whenever the configuration is not portrait, so
	 * mode 0 starts at 45 in portrait and at 27 otherwise.
	 */
	private final float DEFAULT_DOME_SCALE_LANDSCAPE = 27.0f;

	//Front Image Mode
	private final float DEFAULT_FRONT_ANGLEX = 0;
	private final float DEFAULT_FRONT_ANGLEY = 0;
	private final float DEFAULT_FRONT_SCALE = 1;

	//Panel Image Mode
	private final float DEFAULT_PANEL_ANGLEX = 0;
	private final float DEFAULT_PANEL_ANGLEY = 0;
	private final float DEFAULT_PANEL_SCALE = 1.0f;

	//Little Planet Mode
	private final float DEFAULT_RING_ANGLEX = 0;
	private final float DEFAULT_RING_ANGLEY = 10.0f;
	private final float DEFAULT_RING_SCALE = 0.36f;
	private final float DEFAULT_RING_SCALE_LANDSCAPE = 0.4f;

	//InDome Image Mode
	private final float DEFAULT_INDOME_ANGLEX = 3.14f;
	private final float DEFAULT_INDOME_ANGLEY = 28.0f;
	private final float DEFAULT_INDOME_SCALE = 100f;
	private final float DEFAULT_INDOME_SCALE_LANDSCAPE = 100f;

	//Dome Touch Sensitivity
	private final float DOME_TOUCH_SCALE_FACTOR_X = -0.0028125f;
	private final float DOME_TOUCH_SCALE_FACTOR_Y = -0.001875f;

	//Panel Touch Sensitivity
	private final float PANEL_TOUCH_SCALE_FACTOR_X = 1.0f / 2000.0f;
	/**
	 * Per-pixel drag gains for mode 2, and for mode 6 once it is zoomed: a 100-pixel drag moves
	 * the view by 0.05 horizontally and 0.1 vertically.
	 */
	private final float PANEL_TOUCH_SCALE_FACTOR_Y = 2.0f / 2000.0f;

	//Ring Touch Sensitivity
	private final float RING_TOUCH_SCALE_FACTOR_X = 0.1f;
	private final float RING_TOUCH_SCALE_FACTOR_Y = 0.2f;

	//Panorama Touch Sensitivity
	private final float PANORAMA_TOUCH_SCALE_FACTOR_X = -0.001f;
	/**
	 * Mode 4 gains. The vertical gain applies only while mScaleFactor is not 1; at scale 1 the Y
	 * angle is pinned to 0.
	 */
	private final float PANORAMA_TOUCH_SCALE_FACTOR_Y = -0.002f;

	//InDome Touch Sensitivity
	private final float INDOME_TOUCH_SCALE_FACTOR_X = 0.1f;
	private final float INDOME_TOUCH_SCALE_FACTOR_Y = 0.2f;

	//Sphere Mode Touch Sensitivity
	private final float SPHERE_TYPE_INDOME_SCALE_FACTOR_X = 0.09090909f;
	/**
	 * Mode 11 gains used by aoShiftViewPixels, which divides them by mCurScaleRatio. A 100-pixel
	 * shift moves about 9.09 at ratio 1 and about 4.55 at ratio 2.
	 */
	private final float SPHERE_TYPE_INDOME_SCALE_FACTOR_Y = 0.09090909f;

	//VR Sphere Mode
	private final float DEFAULT_QUAD_ANGLEX = 3.14f;
	private final float DEFAULT_QUAD_ANGLEY = 28.0f;
	private final float DEFAULT_QUAD_SCALE = 120f;

	// Max & Min
	private final float INDOME_MODE_MAX_SCALE_FACTOR = 100.0f;
	private final float INDOME_MODE_MIN_SCALE_FACTOR = 58.0f;

	/**
	 * About 1.724. aoSetMaxScale caps the ratio at this value in mode 5, whose renderer scale 100
	 * / ratio then bottoms out at 58.
	 */
	private final float INDOME_MODE_MAX_SCALE_RATIO = INDOME_MODE_MAX_SCALE_FACTOR / INDOME_MODE_MIN_SCALE_FACTOR;

	private final float QUAD_MODE_MIN_SCALE_FACTOR = 30.0f;
	/**
	 * Equals 4. Mode 7's renderer scale is 120 / ratio, so this cap stops it at 30.
	 */
	private final float QUAD_MODE_MAX_SCALE_RATIO = DEFAULT_QUAD_SCALE / QUAD_MODE_MIN_SCALE_FACTOR;

	//Dual 360
	private final float DEFAULT_DUALGLOBAL_ANGLE_X = 0.0f;
	private final float DEFAULT_DUALGLOBAL_ANGLE_Y = 0.0f;
	private final float DEFAULT_DUALGLOBAL_SCALE = 1f;

	//No Image Mode
	private final float DEFAULT_ERINDOME_ANGLE_X = 0.0f;
	private final float DEFAULT_ERINDOME_ANGLE_Y = 0.0f;
	private final float DEFAULT_ERINDOME_SCALE = 1f;


	private Context mContext;
	/**
	 * Holds the renderer-side mode produced by convertUnfoldMode (0 to 2 and 4 to 11), not the API
	 * value callers pass. Every switch on this field uses those renderer numbers.
	 */
	private int mUnfoldMode = 6;
	private AoExpanderRender mRenderer = null;
	private AoExpanderView.IExpanderViewCallback mCallback = null;

	/**
	 * The value actually passed to the renderer's setScale. toCalExpanderLibScaleValue derives it
	 * from mCurScaleRatio by dividing the mode's default scale in modes 0, 5 and 7 and multiplying
	 * it in all other modes.
	 */
	private float mScaleFactor = 1f;

	/**
	 * Width over height of the last front-mode image. aoToDrawImage sets it to -1 on the first
	 * accepted frame, so the next comparison sees a change and resends the aspect.
	 */
	private float mAspectRatio = 0;

	/**
	 * The current view position. Most callers keep it within the renderer's limits through
	 * adujstExpModePos, and it is written through the synchronized updatePosition.
	 */
	private float mAngleX = 0f;
	private float mAngleY = 0f;
	/**
	 * The last touch point, so that each ACTION_MOVE applies only the delta since the previous
	 * event.
	 */
	private float mPreviousX = 0f;
	private float mPreviousY = 0f;


	/**
	 * Upper bound for mCurScaleRatio. aoSetMaxScale rejects values below 1 and caps the bound per
	 * mode.
	 */
	private float mMaxScaleRatio = 1;
	/**
	 * The user-facing zoom ratio. aoZoomTo keeps it between 1 and mMaxScaleRatio, and 1 means the
	 * mode's default scale.
	 */
	private float mCurScaleRatio = 1;

	/**
	 * Rotation sent to the renderer. Only front mode (6) uses it, and mode changes reset it to 0.
	 */
	private int mOrientation = 0;
	private FrontImgInfo mFrontImgInfo;
	/**
	 * Until aoCanToScale sets this to true, aoZoomTo returns -1 and aoZoomToRawImgSize does
	 * nothing.
	 */
	private boolean mToDoScale = false;
	/**
	 * Raised at the end of onSurfaceCreated. Both image upload methods return false until then.
	 */
	private Boolean mSurfaceCreatedDone = false;
	/**
	 * Raised on the GL thread after a zoom updates the renderer scale. The next onDrawFrame runs
	 * toCalPosition and then clears it.
	 */
	private boolean mNeedToCalPosition = false;

	/**
	 * Holds this default until onSurfaceCreated reads GL_MAX_TEXTURE_SIZE. aoTakeScreenshot
	 * shrinks larger outputs to this size.
	 */
	private int mMaxTextureSize = 4096;

	// recorder
	private RenderThread mRenderThread;
	/**
	 * Handed to the RenderThread when the surface is created. aoToDrawCoverImage later switches
	 * the thread to the FBO method directly.
	 */
	private int mSelectedRecordMethod = RECMETHOD_DRAW_TWICE;
	/**
	 * Starts true, so the encoder starts as soon as the surface exists. onDrawFrame routes frames
	 * through doFrame only while this is set and a RenderThread exists.
	 */
	private boolean mRecordingStarted = true;
	private boolean firstFrame = true;

	/**
	 * Presentation timestamp in nanoseconds, set through setFrameTime. While it is negative,
	 * onDrawFrame stamps frames with System.nanoTime instead.
	 */
	private long currentFrameTime = -1;

	/**
	 * The target video. doSurfaceCreated deletes any existing file at this path, and startEncoder
	 * writes to it (or registers its name and folder with MediaStore on Android 10 and later). It
	 * must therefore be set before the surface is created.
	 */
	private File mOutputFile = null;
	/**
	 * Read only when startEncoder builds the encoder, so changing it later affects only the next
	 * recording.
	 */
	private int videoFrameRate = 30;

	/**
	 * Set when the surface is destroyed. doFrame then returns at once, and onDrawFrame stops
	 * sending onDrawFrameEnd.
	 */
	private boolean mUserCancel = false;
	/**
	 * Width over height of the GL surface, refreshed in onSurfaceChanged. aoShiftViewPixels treats
	 * values below 1 as portrait for VR sub-mode 3.
	 */
	private float surfaceAspect = 9.0f / 16.0f;
	/**
	 * A one-shot cover bitmap. The FBO path of doFrame uploads it once, recycles it and clears
	 * this field.
	 */
	private Bitmap mCoverImage = null;

	private boolean mHasCover = false;
	/**
	 * Selects mode 10 instead of 11 when convertUnfoldMode maps API types 9 to 12, so it must be
	 * set before aoSetImageType.
	 */
	private boolean mIsEqRectType = false;
	/**
	 * Sub-mode from convertVRExpanderMode, updated only when the mode becomes 10 or 11. In those
	 * modes, value 1 inverts vertical movement.
	 */
	private int mVRExpanderMode = 0;

	/**
	 * Front-mode zoom bounds. calculateFrontImgScale sets glMinScale to 1, glMaxScale to
	 * mMaxScaleRatio (at least 1) and glRawImgScale to half of glMaxScale. The image size is
	 * cached so the bounds are recomputed only when a frame with new dimensions arrives.
	 */
	private static class FrontImgInfo {
		int imgWidth = 0;
		int imgHeight = 0;

		float glMinScale = 1;
		float glRawImgScale = 1;
		float glMaxScale = 1;
	}

	/**
	 * Initialized a GLSurfaceView, used mRnderCallback for intercepts a few events
	 * */
	public AoRecorderView(Context context, int imageType, AoExpanderView.IExpanderViewCallback callback, final boolean is2D) {
		super(context);
		// init sets the EGL version and config before setRenderer, as GLSurfaceView requires, then
		// installs the renderer chosen by is2D.
		init(context, imageType, callback, is2D);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private AoExpanderRender.IRenderCallback mRnderCallback = new AoExpanderRender.IRenderCallback() {
		int frameCount = 0;

		// For a 1080 by 1920 surface, surfaceAspect becomes 0.5625. The RenderThread then rebuilds
		// its framebuffer and viewport, and doOnSurfaceChanged re-applies the scale and the
		// clamped position.
		public void onSurfaceChanged(int width, int height, Object gl) {
			float slideMix = width / (float) height;
			surfaceAspect = slideMix;
			AoRecorderView.this.doSurfaceChanged(width, height);
			AoRecorderView.this.doOnSurfaceChanged();
		};

		// The order matters here. The recording thread and encoder start first, then the texture
		// limit and default scale are read, and only after that is mSurfaceCreatedDone raised and
		// the client told the surface exists.
		public void onSurfaceCreated(final SurfaceTexture st, Object gl, Object config) {
			AoRecorderView.this.doSurfaceCreated();
			if (null != st)
				st.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
					@Override
					public void onFrameAvailable(SurfaceTexture surfaceTexture) {
						// Each frame arriving on the SurfaceTexture clears the renderer's skip
						// flag, notifies the client and schedules a render, because the view draws
						// only on request.
						mRenderer.setSkipDrawFrame(false);
						if (mCallback != null) {
							mCallback.onSetFrame(null);
						}
						AoRecorderView.this.requestRender();
					}
				});

			int[] max_Texture_size = new int[1];
			// Get the maximum size in order to prevent glError invalid value, 1281 ...
			GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, max_Texture_size, 0);
			// Cached here because glGetIntegerv needs a current GL context, which callers of
			// aoGetMaxTextureSize on other threads do not have.
			mMaxTextureSize = max_Texture_size[0];

			//Set the default setting
			float[] defaultParams = new float[3]; // defaultX, defaultY, defaultScale
			getDefaultSetting(mUnfoldMode, defaultParams);
			// doOnSurfaceChanged immediately recomputes this from mCurScaleRatio. For a fresh view
			// that ratio is 1, which yields the same default.
			mScaleFactor = defaultParams[2];

			doOnSurfaceChanged();
			frameCount = 0;
			synchronized (mSurfaceCreatedDone) {
				mSurfaceCreatedDone = true;
			}

			if (mCallback != null) {
				mCallback.onSurfaceCreated(st, null, null);
			}
		}

		// Per frame, the client draws first and any pending re-clamp runs next. The scene is then
		// drawn either through the RenderThread, which also feeds the encoder, or directly by the
		// expander.
		public void onDrawFrame(Object gl) {
			if (mCallback != null) {
				mCallback.onDrawFrame(gl);
			}

			if (mNeedToCalPosition) {
				toCalPosition();
				mNeedToCalPosition = false;
			}

			if (mRenderThread != null && mRecordingStarted) {
				frameCount++;

				// A timestamp from setFrameTime takes precedence; while the field is still -1,
				// System.nanoTime stamps the frame.
				long nsec = currentFrameTime >= 0 ? currentFrameTime : System.nanoTime();
				mRenderThread.doFrame(nsec);
			} else {
				mRenderer.mAofExp.drawFrame();
			}

			// Once the surface has been destroyed, the client no longer receives the end-of-frame
			// notice.
			if (mCallback != null && !mUserCancel) {
				mCallback.onDrawFrameEnd(gl, null);
			}
		}

		@Override
		public void onScreenshotTaken(Bitmap ssbitmap) {
			if (mCallback != null) {
				mCallback.onScreenshotTaken(ssbitmap);
			}
		}

	};

	// ---------- Implements AofExpander API functions ----------- //

	/**
	 * Gets the maxTextureSize
	 */
	public final int aoGetMaxTextureSize() {
		return mMaxTextureSize;
	}

	// ---------- Extend AofExpander API functions ----------- //

	/**
	 * This function will update the aspRatio variable and force repaint for
	 * refresh texture.
	 * 
	 * @param aspRatio
	 *            The alignment of the ratio variables.
	 */
	public final void aoSetFrontModeAspect(float aspRatio) {
		// Aspect changes apply only in front mode (6); in every other mode the call is ignored.
		if (mUnfoldMode != 6) {
			return;
		}

		this.mAspectRatio = aspRatio;
		// The renderer is touched only inside queueEvent, so the call runs on the GL thread. The
		// field is written first so the runnable reads the new value.
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setFrontModeAspect(mAspectRatio);
				mRenderer.setRotation(mOrientation);
			}
		});

		requestRender();
	}

	public final float aoSetMaxScale(float maxScale) {
		// A ratio below 1 throws. Values above the per-mode cap are reduced, and the reduced value
		// is returned; for example, 10 in mode 7 returns 4.
		if (maxScale < 1) {
			throw new RuntimeException("aoSetMaxScale maxScale must be bigger than 1 !!");
		}

		if (mUnfoldMode == 5) {
			if (maxScale > INDOME_MODE_MAX_SCALE_RATIO) {
				maxScale = INDOME_MODE_MAX_SCALE_RATIO;
			}
		} else if (mUnfoldMode == 7) {
			if (maxScale > QUAD_MODE_MAX_SCALE_RATIO) {
				maxScale = QUAD_MODE_MAX_SCALE_RATIO;
			}
		}
		this.mMaxScaleRatio = maxScale;

		// Front mode derives its zoom bounds from this ratio, so the bounds are rebuilt here.
		if (mUnfoldMode == 6) {
			calculateFrontImgScale();
		}

		return mMaxScaleRatio;
	}

	public final void aoSetInputSourceType(final boolean isEqRectType) {
		mIsEqRectType = isEqRectType;
	}

	/**
	 * This function will refresh texture by buffer and force repaint.
	 * 
	 * @param Bitmap
	 *            A bitmap to set into the texture.
	 */
	public final boolean aoToDrawRawImage(final Bitmap bmp) {
		// Unlike aoToDrawImage, this accepts any aspect and resets the view state. On a true
		// return the bitmap belongs to this view, because the queued upload recycles it.
		if (bmp == null) {
			return false;
		}

		synchronized (mSurfaceCreatedDone) {
			if (mSurfaceCreatedDone == false) {
				// GlView is not ready yet. catch this warn.
				Dbug.e(TAG, "GLSurfaceView not create yet");
				return false;
			}
		}

		if (bmp.isRecycled()) {
			Dbug.e(TAG, "aoToDrawRawImage with recycled bitmap ..!!");
			return false;
		} else {
			// Raw images work only with the 2D renderer; a view built with the OES renderer throws
			// here.
			if (mRenderer instanceof AoRecorder2DRender) {
				mAspectRatio = (float) bmp.getWidth() / bmp.getHeight();
			} else {
				throw new RuntimeException("aoToDrawRawImage - Create error renderer !!");
			}

			Dbug.e(TAG, "aoToDrawRawImage with mAspectRatio .." + mAspectRatio);

			// In front mode, zoom, rotation and position go back to their defaults. The renderer
			// receives the new aspect before the position is clamped on the GL thread.
			if (mUnfoldMode == 6) {
				float[] defaultParams = new float[3]; // defaultX, defaultY, defaultScale
				getDefaultSetting(mUnfoldMode, defaultParams);
				mScaleFactor = defaultParams[2];

				mCurScaleRatio = 1;
				aoSetMaxScale(1);

				// Reset position and orientation
				mOrientation = 0;

				updatePosition(defaultParams[0], defaultParams[1]);

				final float defaultX = defaultParams[0];
				final float defaultY = defaultParams[1];

				this.queueEvent(new Runnable() {
					@Override
					public void run() {
						mRenderer.setFrontModeAspect(mAspectRatio);
						mRenderer.setRotation(mOrientation);
						mRenderer.setScale(mCurScaleRatio);

						//Check the position
						PointF rltPos = adujstExpModePos(mUnfoldMode, defaultX, defaultY);
						updatePosition(rltPos.x, rltPos.y);
						mRenderer.setViewPosition(rltPos.x, rltPos.y);
					}
				});
			} else {
				// API type 0 maps to renderer mode 6, so any other mode is switched to front mode
				// before the image is uploaded.
				this.aoSetImageType(0, false);
				mRenderer.setSkipDrawFrame(false);
			}

			// The upload runs on the GL thread into whichever texture toBindMainTexture binds. The
			// bitmap is recycled right afterwards, so callers must not reuse it.
			this.queueEvent(new Runnable() {
				@Override
				public void run() {

					mRenderer.toBindMainTexture();
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
					requestRender();
					bmp.recycle();
				}
			});
		}


		return true;
	}

	/**
	 * This function will update the texture with the bitmap and force repaint.
	 * 
	 * @param bmp
	 *            The bitmap to draw.
	 */
	public final boolean aoToDrawImage(final Bitmap bmp) {
		if (bmp == null) {
			return false;
		}

		synchronized (mSurfaceCreatedDone) {
			if (mSurfaceCreatedDone == false) {
				// GlView is not ready yet. catch this warn.
				Dbug.e(TAG, "GLSurfaceView not create yet");
				return false;
			}
		}

		if (bmp.isRecycled()) {
			Dbug.e(TAG, "aoToDrawImage with recycled bitmap ..!!");
			return false;
		} else {
			float tmpAspectRatio;
			if (mRenderer instanceof AoRecorder2DRender) {
				tmpAspectRatio = (float) bmp.getWidth() / bmp.getHeight();
			} else {
				throw new RuntimeException("toDrawImage - Create error renderer !!");
			}

			// While the renderer still skips frames, incoming frames are filtered by shape: front
			// mode refuses 1:1, modes 10 and 11 need exactly 2:1, and other modes need exactly
			// 1:1. For example, a 1920x960 frame gives exactly 2.0 and is accepted in mode 11.
			if (mRenderer.isSkipDrawFrame()) {
				if (mUnfoldMode == 6 && tmpAspectRatio == 1) { //big image expected but image is 1:1
					return false;
				} else if ((mUnfoldMode == 11 || mUnfoldMode == 10) && tmpAspectRatio != 2) { //2:1 expected
					return false;
				} else if (mUnfoldMode != 6 && mUnfoldMode != 11 && mUnfoldMode != 10
						&& tmpAspectRatio != 1) { //1:1 expected
					return false;
				}
				// Forcing -1 makes the front-mode check below resend the aspect for this first
				// accepted frame.
				mAspectRatio = -1;
				mRenderer.setSkipDrawFrame(false);
			} else if (!(tmpAspectRatio == 2 && (mUnfoldMode == 11 || mUnfoldMode == 10))
					&& ((mUnfoldMode == 6 && tmpAspectRatio == 1) //big image expected but image is 1:1
							|| (mUnfoldMode != 6 && tmpAspectRatio != 1))) { //1:1 expected
				// Once drawing, a 2:1 image always passes in modes 10 and 11. Otherwise front mode
				// drops 1:1 images and every other mode drops anything that is not exactly 1:1. A
				// 1:1 image therefore still passes in mode 11, while a 1.5 image is dropped in
				// mode 10.
				return false;
			}

			// The aspect is resent only when it changes, so a steady stream of same-sized frames
			// causes no extra renderer updates.
			if (mUnfoldMode == 6 && mAspectRatio != tmpAspectRatio) {
				mAspectRatio = tmpAspectRatio;

				this.queueEvent(new Runnable() {
					@Override
					public void run() {
						mRenderer.setFrontModeAspect(mAspectRatio);
						mRenderer.setRotation(mOrientation);
					}
				});
				requestRender();
			}

			if (mUnfoldMode == 6) {
				// The zoom bounds are recomputed only when the frame dimensions change.
				if (bmp.getWidth() != mFrontImgInfo.imgWidth || bmp.getHeight() != mFrontImgInfo.imgHeight) {
					mFrontImgInfo.imgWidth = bmp.getWidth();
					mFrontImgInfo.imgHeight = bmp.getHeight();

					calculateFrontImgScale();
				}
			}

			// Same upload-and-recycle step as aoToDrawRawImage. A false return from any earlier
			// check leaves the bitmap with the caller.
			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					mRenderer.toBindMainTexture();
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
					requestRender();
					bmp.recycle();
				}
			});
		}


		return true;
	}

	/**
	 * This function will update the orient variable and force repaint for
	 * refresh texture.
	 * 
	 * @param orient
	 *            The orientation variables.
	 */
	public final void aoSetOrientation(final int orient) {
		if (mUnfoldMode != 6) {
			return;
		}

		// Stored before queuing so the runnable and later mode resets see the same value. The
		// current position is resent together with the rotation.
		this.mOrientation = orient;

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					mRenderer.setRotation(mOrientation);
					mRenderer.setViewPosition(mAngleX, mAngleY);
				}
			}
		});

		requestRender();
	}

	public final void aoSetViewMode(final int mode) {
		if (mUnfoldMode == 6) {
			return;
		}

		// The view mode is ignored in front mode. After the change, the stored angles are
		// re-clamped on the GL thread against the limits the renderer reports.
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					mRenderer.setViewMode(mode);

					//Check the position
					PointF rltPos = adujstExpModePos(mUnfoldMode, mAngleX, mAngleY);
					updatePosition(rltPos.x, rltPos.y);
					mRenderer.setViewPosition(rltPos.x, rltPos.y);
				}
			}
		});

		requestRender();
	}

	public final void aoSetViewMode(final boolean bInverse) {
		if (mUnfoldMode == 6) {
			return;
		}

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					mRenderer.setRoundInversed(bInverse);

					//Check the position
					PointF rltPos = adujstExpModePos(mUnfoldMode, mAngleX, mAngleY);
					updatePosition(rltPos.x, rltPos.y);
					mRenderer.setViewPosition(rltPos.x, rltPos.y);
				}
			}
		});

		requestRender();
	}

	/**
	 * This function will update the margin and depression variable and force
	 * repaint for refresh texture.
	 * 
	 * @param margin
	 *            The margin variables.
	 * @param depression
	 *            The depression variables.
	 */
	public final void aoSetEIS(final float depression, final float margin) {
		if (mUnfoldMode == 6) {
			return;
		}

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					// Same pattern as the view-mode setters: apply the setting, then re-clamp and
					// resend the stored position.
					mRenderer.setEisMargin(depression, margin);

					//Check the position
					PointF rltPos = adujstExpModePos(mUnfoldMode, mAngleX, mAngleY);
					updatePosition(rltPos.x, rltPos.y);
					mRenderer.setViewPosition(rltPos.x, rltPos.y);
				}
			}
		});

		requestRender();
	}

	// ----------------------------------- //

	/**
	 * This function will get the scale aspect between the orin image and the
	 * current expander scale.
	 * 
	 * @return The aspect between the orin image and the current expander scale.
	 */
	public final float aoGetCurrentScaleFactor() {
		return mCurScaleRatio;
	}

	/**
	 * This function will update default scale aspect variable and force repaint
	 * for refresh texture.
	 */
	public final void aoZoomToRawImgSize() {
		// Needs scaling enabled and a max ratio above 1. Front mode jumps to glRawImgScale, which
		// is half of glMaxScale (1.5 for a max of 3). Other modes go to the midpoint: a max of 4
		// gives ratio 2.5, which in mode 7 is scale 120 / 2.5 = 48.
		if (mToDoScale == true && mMaxScaleRatio != 1) {
			if (mUnfoldMode == 6) {
				mCurScaleRatio = mFrontImgInfo.glRawImgScale;
				mScaleFactor = mCurScaleRatio;
			} else {
				mCurScaleRatio = (mMaxScaleRatio + 1f) / 2;
				mScaleFactor = toCalExpanderLibScaleValue(mCurScaleRatio);
			}

			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					if (mRenderer != null) {
						mRenderer.setScale(mScaleFactor);
						// The flag is raised inside the runnable, after setScale, so the next
						// onDrawFrame re-clamps with the new scale already applied.
						mNeedToCalPosition = true;
					}
				}
			});
			requestRender();
		}
	}

	/**
	 * This function will set the scaling action can be modified to true or
	 * false.
	 * 
	 * @param true or false
	 */
	public final void aoCanToScale(final boolean isAllowed) {
		this.mToDoScale = isAllowed;
	}

	/**
	 * This function will update the scaling variable and force repaint for
	 * refresh texture.
	 * 
	 * @param ratio
	 *            The aspect between the orin image and expected expander scale.
	 * @return ratio The aspect between the orin image and current expander
	 *         scale.
	 */
	public final float aoZoomTo(final float ratio) {
		if (mToDoScale == false) {
			return -1;
		}
		// Requests are clamped to the range 1 to mMaxScaleRatio: with a max of 4, 0.5 becomes 1
		// and 10 becomes 4. The clamped ratio is returned.
		if (mMaxScaleRatio < ratio) {
			mCurScaleRatio = mMaxScaleRatio;
		} else if (1 > ratio) {
			mCurScaleRatio = 1;
		} else {
			mCurScaleRatio = ratio;
		}

		// Converts the ratio to a renderer value. In mode 5 portrait, a ratio of 1.5 gives 100 /
		// 1.5, about 66.7; in mode 2 it gives 1.0 * 1.5.
		mScaleFactor = toCalExpanderLibScaleValue(mCurScaleRatio);

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					mRenderer.setScale(mScaleFactor);
					mNeedToCalPosition = true;
				}
			}
		});

		requestRender();

		return mCurScaleRatio;
	}

	public final void aoSetScale(float scaleValue) {
		aoZoomTo(scaleValue);
	}

	/**
	 * This function moves the view according to the finger movement.
	 * 
	 * @param An
	 *            MotionEvent.
	 */
	public final void aoOnFingerTouch(MotionEvent event) {
		// Uses the primary pointer's coordinates. The pointer-up branch moves the previous point
		// to the finger that stays down, so lifting one finger does not cause a jump.
		float x = event.getX();
		float y = event.getY();
		int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;

		switch (actionMasked) {
		case MotionEvent.ACTION_DOWN:
		// Down and up only record the point, so a new drag starts with a zero delta.
		case MotionEvent.ACTION_UP:
			mPreviousX = x;
			mPreviousY = y;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Continue from the pointer that is still down
			int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
			mPreviousX = event.getX(remainingIndex);
			mPreviousY = event.getY(remainingIndex);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - mPreviousX;
			float dy = y - mPreviousY;

			// Each mode converts the pixel delta with its own gain and sign; in mode 0, a
			// 100-pixel drag to the right changes mAngleX by 100 * -0.0028125 = -0.28125. Every
			// mode convertUnfoldMode can produce has a case here, so the throw is reached only for
			// values such as 3.
			switch(mUnfoldMode) {
				case 0:
					mAngleX += dx * DOME_TOUCH_SCALE_FACTOR_X;
					mAngleY += -dy * DOME_TOUCH_SCALE_FACTOR_Y;
					break;
				case 1:
					mAngleX += dx * RING_TOUCH_SCALE_FACTOR_X;
					mAngleY += dy * RING_TOUCH_SCALE_FACTOR_Y;
					break;
				case 2:
					mAngleX += dx * PANEL_TOUCH_SCALE_FACTOR_X;
					mAngleY += dy * PANEL_TOUCH_SCALE_FACTOR_Y;
					break;
				case 4:
					mAngleX += dx * PANORAMA_TOUCH_SCALE_FACTOR_X;
					// In modes 4 and 6, vertical motion applies only once the view is zoomed away
					// from scale 1. At scale 1, mode 4 pins Y to 0 and mode 6 ignores the drag
					// entirely.
					if (mScaleFactor != 1) {
						mAngleY += dy * PANORAMA_TOUCH_SCALE_FACTOR_Y;
					} else {
						mAngleY = 0;
					}
					break;
				case 5:
					mAngleX += -dx * INDOME_TOUCH_SCALE_FACTOR_X;
					mAngleY += dy * INDOME_TOUCH_SCALE_FACTOR_Y;
					break;
				case 6:
					if (mScaleFactor != 1) {
						mAngleX += dx * PANEL_TOUCH_SCALE_FACTOR_X;
						mAngleY += dy * PANEL_TOUCH_SCALE_FACTOR_Y;
					}
					break;
				case 7:
					mAngleX += -dx * INDOME_TOUCH_SCALE_FACTOR_X;
					mAngleY += dy * INDOME_TOUCH_SCALE_FACTOR_Y;
					break;
				case 8:
				case 9:
					mAngleX += dx * -0.001f;
					mAngleY += dy * -0.001f;
					break;
				case 10:
				case 11:
					// VR sub-mode 1 flips the vertical direction; both axes then move by a fifth
					// of the pixel delta.
					if (mVRExpanderMode == 1) {
						dy *= -1f;
					}
					mAngleX -= dx / 5f;
					mAngleY -= dy / 5f;
					break;
				default:
					throw new RuntimeException("aoOnFingerMove unknown unfold mode : " + mUnfoldMode);
			}

			// The new angles are clamped (modes 2 and 4 wrap horizontally) and stored before the
			// renderer update is queued, so consecutive moves build on the clamped value.
			PointF rltPos = adujstExpModePos(mUnfoldMode, mAngleX, mAngleY);
			updatePosition(rltPos.x, rltPos.y);
			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					mRenderer.setViewPosition(rltPos.x, rltPos.y);
				}
			});
			requestRender();

			mPreviousX = x;
			mPreviousY = y;
			break;
		default:
			//Do Nothing
			break;
		}
	}

	/***
	 * This function will set the current display mode the user want. And reset
	 * the position to default for the target mode.
	 * 
	 * @param mode
	 *            Current unfolding mode.
	 */
	public final void aoSetImageType(int mode, boolean isOriginal) {
		// The order of steps is: convert the mode, update the VR sub-mode for 10 and 11, reset
		// scale and max ratio to 1, reset orientation and position to the mode's defaults, then
		// switch the renderer on the GL thread.
		mUnfoldMode = convertUnfoldMode(mode);

		if (mUnfoldMode == 10
				|| mUnfoldMode == 11) {
			mVRExpanderMode = convertVRExpanderMode(mode);
		}

		float[] defaultParams = new float[3]; // defaultX, defaultY, defaultScale
		getDefaultSetting(mUnfoldMode, defaultParams);
		float tmpAngleX = defaultParams[0];
		float tmpAngleY = defaultParams[1];

		mScaleFactor = defaultParams[2];
		mCurScaleRatio = 1;
		// Called after mUnfoldMode is updated, so the caps and front-mode bounds follow the new
		// mode. It returns 1 here because 1 is below every cap.
		aoSetMaxScale(1);

		// Reset position and orientation
		mOrientation = 0;
		updatePosition(tmpAngleX, tmpAngleY);

		// The clamp inside glDoChangeMode reads limits from the renderer after setUnfoldMode, so
		// defaults outside the new mode's range are corrected there.
		glDoChangeMode(mUnfoldMode, mVRExpanderMode, isOriginal, mAngleX, mAngleY, mScaleFactor);
	}

	/**
	 * This function will update the Width and Height to change the view
	 * size of expander .
	 * 
	 * @param width
	 *            The wanted width of the view.
	 * @param height
	 *            The wanted height of the view.
	 */
	public final void aoChangeViewSize(int width, int height) {
		mRenderer.changeViewSize(width, height);
	}

	/**
	 * This function will update the Position and force repaint for refresh
	 * texture.
	 * 
	 * @param x
	 *            The position X in float.
	 * @param y
	 *            The position Y in float.
	 */
	public final void aoSetViewPosition(float x, float y) {
		// Clamps the requested position. The runnable reads mAngleX and mAngleY when it runs, so
		// any later update that lands before it runs takes effect instead.
		PointF rltPos = adujstExpModePos(mUnfoldMode, x, y);
		updatePosition(rltPos.x, rltPos.y);
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(mAngleX, mAngleY);
			}
		});

		requestRender();
	}

	/**
	 * Obtains the number of pixels that X and Y needed to shift.
	 * 
	 * @param x
	 *            The number of pixels that X axis needed to shift.
	 * @param y
	 *            The number of pixels that Y axis needed to shift.
	 */
	public final void aoShiftViewPixels(float x, float y) {

		// Works like a drag but takes an explicit pixel shift and starts from the stored position.
		// Unlike aoOnFingerTouch, it uses zoom-aware gains in modes 10 and 11.
		float tmpAngleX = mAngleX;
		float tmpAngleY = mAngleY;

		switch(mUnfoldMode) {
			case 0:
				tmpAngleX += x * DOME_TOUCH_SCALE_FACTOR_X;
				tmpAngleY += -y * DOME_TOUCH_SCALE_FACTOR_Y;
				break;
			case 1:
				tmpAngleX += x * RING_TOUCH_SCALE_FACTOR_X;
				tmpAngleY += y * RING_TOUCH_SCALE_FACTOR_Y;
				break;
			case 2:
				tmpAngleX += x * PANEL_TOUCH_SCALE_FACTOR_X;
				tmpAngleY += y * PANEL_TOUCH_SCALE_FACTOR_Y;
				break;
			case 4:
				tmpAngleX += x * PANORAMA_TOUCH_SCALE_FACTOR_X;
				if (mScaleFactor != 1) {
					tmpAngleY += y * PANORAMA_TOUCH_SCALE_FACTOR_Y;
				} else {
					tmpAngleY = 0;
				}
				break;
			case 6:
				if (mScaleFactor != 1) {
					tmpAngleX += x * PANEL_TOUCH_SCALE_FACTOR_X;
					tmpAngleY += y * PANEL_TOUCH_SCALE_FACTOR_Y;
				}
				break;
			case 7:
			case 5:
				tmpAngleX += -x * INDOME_TOUCH_SCALE_FACTOR_X;
				tmpAngleY += y * INDOME_TOUCH_SCALE_FACTOR_Y;
				break;
			case 11:
				if (mVRExpanderMode == 1) {
					y = -y;
				}

				// Divided by the zoom ratio so that the same pixel shift moves the view less when
				// zoomed in.
				tmpAngleX -= x * SPHERE_TYPE_INDOME_SCALE_FACTOR_X / mCurScaleRatio;
				tmpAngleY -= y * SPHERE_TYPE_INDOME_SCALE_FACTOR_Y / mCurScaleRatio;
				break;
			case 8:
			case 9:
				tmpAngleX += x * -0.001f;
				tmpAngleY += y * -0.001f;
				break;
			case 10: {
				float degreemax;
				float curScaleRatio = mCurScaleRatio;

				if (mVRExpanderMode == 1) {
					y = -y;
					degreemax = 80f;
				} else if (mVRExpanderMode == 3) {
					// VR sub-mode 3 on a portrait surface (surfaceAspect below 1) doubles the
					// ratio fed to zoomFactor.
					if (this.surfaceAspect < 1) {
						curScaleRatio *= 2f;
						degreemax = 143.13f;
					} else {
						degreemax = 153.13f;
					}
				} else {
					degreemax = 170f;
				}

				// Slow the movement down as the zoom grows
				float zoomFactor = (float) (Math.pow(curScaleRatio - 0.5F, 2.5) / Math.pow(1.5, 2.5) + 1.0);
				// zoomFactor grows with zoom. At ratio 1 it is 0.5^2.5 / 1.5^2.5 + 1, about 1.064,
				// so a 100-pixel shift with degreemax 170 moves 100 * 170 / 1080 / 1.064 * 2,
				// about 29.6. mCurScaleRatio stays at 1 or above, which keeps the base of the
				// power positive.
				tmpAngleX -= x * degreemax / 1080f / zoomFactor * 2f;
				tmpAngleY -= y * degreemax / 1080f / zoomFactor * 2f;
				break;
			}
			default:
				throw new RuntimeException("aoOnFingerMove unknown unfold mode : " + mUnfoldMode);
		}

		PointF rltPos = adujstExpModePos(mUnfoldMode, tmpAngleX, tmpAngleY);
		updatePosition(rltPos.x, rltPos.y);

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(mAngleX, mAngleY);
			}
		});

		requestRender();
	}

	/**
	 * This function will update the background color.
	 */
	public final void aoSetBGColor(int r, int g, int b, int a) {
		mRenderer.setBGColor(r, g, b, a);
	}

	// ----------------Implements functions for save screenshot to database --------------- //

	/**
	 * This function produces a screenshot then raised a event when image saved.
	 */
	public final void aoTakeScreenshot() {
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.takeScreenshot();
			}
		});
	}

	/**
	 * This function produces a screenshot then raised a event when image saved.
	 */
	public final void aoTakeScreenshot(int outputWidth, int outputHeight) {
		// Outputs larger than the texture limit are shrunk while keeping the aspect: 8000x4000
		// with a limit of 4096 becomes 4096x2048.
		if(outputHeight < outputWidth) {
			if(outputWidth > this.aoGetMaxTextureSize()) {
				Dbug.e(TAG, "aoTakeScreenshot outputWidth is bigger than max texture size");
				outputHeight = (int)((float)this.aoGetMaxTextureSize() / ((float)outputWidth / outputHeight));
				outputWidth = this.aoGetMaxTextureSize();
			}
		} else {
			if(outputHeight > this.aoGetMaxTextureSize()) {
				Dbug.e(TAG, "aoTakeScreenshot outputHeight is bigger than max texture size");
				outputWidth = (int)((float)this.aoGetMaxTextureSize() / ((float)outputHeight / outputWidth));
				outputHeight = this.aoGetMaxTextureSize();
			}
		}

		// Unlike the no-argument variant, this calls the renderer directly on the caller's thread
		// and then requests a render.
		mRenderer.takeScreenshot(outputWidth, outputHeight);
		requestRender();
	}



	public final void aoSetLensCalib(final float pitch, final float yaw, final float roll,
									 final float ux, final float uy, final float radius) {
		// Lens calibration applies only outside front mode.
		if (mUnfoldMode == 6) {
			return;
		}

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					// A zero radius keeps the factor at 1 so there is no division by zero.
					// Otherwise the renderer receives the reciprocal, so 0.5 becomes 2.
					float rad = (float)1;
					if(radius != 0F) {
						rad = 1 / radius;
					}

					// Pitch and yaw are negated and converted to radians (30 degrees becomes
					// -0.5236), roll keeps its sign, and the centre offsets are halved and
					// negated.
					mRenderer.setLensCalib(toRadians(-pitch), toRadians(-yaw), toRadians(roll), -(ux/2), -(uy/2), rad);
				}
			}
		});

		requestRender();
	}

	private float toRadians(float degree)
	{
		return (float) Math.toRadians(degree);
	}

	private String toRelativeFolder(File file) {
		// Produces the folder relative to external storage, for MediaStore's RELATIVE_PATH. With
		// root /storage/emulated/0 and file /storage/emulated/0/DCIM/Video/a.mp4 the result is
		// DCIM/Video; folders outside the root come back as absolute paths.
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		String parent = file.getAbsoluteFile().getParent();
		if (parent.startsWith(root + "/")) {
			return parent.substring(root.length() + 1);
		}
		return parent;
	}

	public final void aoResetLensCalib() {
		if (mUnfoldMode == 6) {
			return;
		}

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					mRenderer.resetLensCalib();
				}
			}
		});

		requestRender();
	}

	// --------------- private functions ------------- //

	private void glDoChangeMode(final int mode, final int vrExpanderMode, final boolean isOriginal, final float initAngleX, final float initAngleY, final float targetScale) {
		// For modes 10 and 11 the VR sub-mode is set before setUnfoldMode. Next comes the inverse
		// flag, or the aspect in front mode, then the scale, and last a clamp of the stored angles
		// against the new mode's limits. A missing renderer throws.
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					if(mode == 11
							|| mode == 10) {
						mRenderer.setEqRectType(vrExpanderMode);
					}
					mRenderer.setUnfoldMode(mode);
					if(mode != 6) {
						mRenderer.setRoundInversed(isOriginal);
					} else {
						mRenderer.setFrontModeAspect(mAspectRatio);
					}

					mRenderer.setScale(targetScale);

					//Check the position
					PointF rltPos = adujstExpModePos(mode, mAngleX, mAngleY);
					updatePosition(rltPos.x, rltPos.y);
					mRenderer.setViewPosition(rltPos.x, rltPos.y);
				} else {
					throw new RuntimeException("glDoChangeMode unknown flow !!!");
				}
			}
		});

		requestRender();
	}

	private PointF adujstExpModePos(int curMode, float x, float y) {
		PointF rltPos = new PointF(0, 0);

		// These modes wrap around horizontally instead of stopping at the limit
		boolean isFlip = false;
		if(curMode == 2
				|| curMode == 4) {
			isFlip = true;
		}

		IAofExpander.LimitPos xPos = new IAofExpander.LimitPos();
		IAofExpander.LimitPos yPos = new IAofExpander.LimitPos();
		// The limits are fetched from the renderer on every call, so they reflect its current mode
		// and settings.
		mRenderer.getLimitedPos(xPos, yPos);

		// Example with limits of -1 to 1: x = -1.2 becomes 1 in modes 2 and 4 (wrap) and -1 in all
		// other modes. Y is clamped in every mode.
		if(x < xPos.min) {
			if(isFlip) {
				x = xPos.max;
			} else {
				x = xPos.min;
			}
		} else if(x > xPos.max) {
			if(isFlip) {
				x = xPos.min;
			} else {
				x = xPos.max;
			}
		}

		if(y < yPos.min) {
			y = yPos.min;
		} else if(y > yPos.max) {
			y = yPos.max;
		}

		rltPos.x = x;
		rltPos.y = y;

		return rltPos;
	}

	/**
	 * Synchronized so that both angles change under one lock.
	 */
	private synchronized void updatePosition(float x, float y) {
		this.mAngleX = x;
		this.mAngleY = y;
	}
	
	private int convertVRExpanderMode(int orgMode) {
		int expMode;
		
		// Maps API types 9 to 12 to VR sub-modes 0, 3, 2 and 1. These are the only API values
		// convertUnfoldMode sends to modes 10 and 11, and any other value throws.
		switch(orgMode) {
		case 9:
			expMode = 0;
			break;
		case 10:
			expMode = 3;
			break;
		case 11:
			expMode = 2;
			break;
		case 12:
			expMode = 1;
			break;
		default :
			throw new RuntimeException("setImageType >> unknown VR unfoldMode : " + orgMode);
		}

		return expMode;
	}

	/*
	 orgMode: API of original unfold mode type
	 expMode: Expander mode type
	*/
	private int convertUnfoldMode(int orgMode) {
		int expMode;


		// API to renderer mapping: 0 becomes 6, 1 becomes 2, 2 becomes 1, 3 becomes 0, 4 and 5
		// stay the same, 6 becomes 7, 7 becomes 8, 8 becomes 9, and 9 to 12 become 10 or 11. No
		// API value yields 3, and unknown values throw.
		switch (orgMode) {
			case 0:
				expMode = 6;
				break;
			case 1:
				expMode = 2;
				break;
			case 2:
				expMode = 1;
				break;
			case 3:
				expMode = 0;
				break;
			case 4:
				expMode = 4;
				break;
			case 5:
				expMode = 5;
				break;
			case 6:
				expMode = 7;
				break;
			case 7:
				expMode = 8;
				break;
			case 8:
				expMode = 9;
				break;
			case 9:
			case 10:
			case 11:
			case 12:
				if(mIsEqRectType) {
					expMode = 10;
				} else {
					expMode = 11;
				}
				break;
			default:
				throw new RuntimeException("setImageType >> unknown unfoldMode : " + orgMode);
		}

		return expMode;
	}

	private float toCheckScaleRatioBound(float scaleRatio) {
		float[] defaultParams = new float[3]; // defaultX, defaultY, defaultScale
		getDefaultSetting(mUnfoldMode, defaultParams);

		// In mode 0 portrait with a max of 3, a ratio of 4 gives 45 / 4 = 11.25, which is below 45
		// / 3 = 15, so 3 is returned. A ratio under 1 gives more than 45 and returns 1. Front mode
		// clamps to glMinScale and glMaxScale, and other modes return the ratio unchanged.
		switch(mUnfoldMode) {
		case 0:
			float result = defaultParams[2] / scaleRatio;
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (result > DEFAULT_DOME_SCALE) { //Over Default Scale
					return 1f;
				} else if (result < DEFAULT_DOME_SCALE / mMaxScaleRatio) { //Over Max Scale
					return mMaxScaleRatio;
				}
			}
			break;
		case 6:
			if (scaleRatio < mFrontImgInfo.glMinScale) {
				return mFrontImgInfo.glMinScale;
			} else if (scaleRatio > mFrontImgInfo.glMaxScale) {
				return mFrontImgInfo.glMaxScale;
			}
			break;
		default: break;
		}

		return scaleRatio;
	}

	private float toCalExpanderLibScaleValue(float scale) {
		float[] defaultParams = new float[3]; // defaultX, defaultY, defaultScale
		getDefaultSetting(mUnfoldMode, defaultParams);

		// Modes 0, 5 and 7 use an inverse relation, so a larger ratio gives a smaller renderer
		// value; the other modes scale proportionally.
		switch(mUnfoldMode) {
		case 0:
		case 5:
		case 7:
			return defaultParams[2] / scale;
		default:
			return defaultParams[2] * scale;
		}
	}

	private void getDefaultSetting(int mode, float[] refParam) {
		//float[] refParam : defaultX, defaultY, defaultScale
		if(refParam == null || refParam.length < 3) {
			// refParam receives X, Y and scale, in that order; a null or shorter array throws.
			throw new RuntimeException("getDefaultSetting >> output array error !!!");
		}

		// Defaults per renderer mode. Modes 0, 1 and 5 read the device orientation, so each can
		// start at a different scale in portrait than in landscape. Modes 2 and 4 share the panel
		// defaults.
		switch(mode) {
		case 0:
			refParam[0] = DEFAULT_DOME_ANGLEX;
			refParam[1] = DEFAULT_DOME_ANGLEY;
			if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				refParam[2] = DEFAULT_DOME_SCALE;
			} else {
				refParam[2] = DEFAULT_DOME_SCALE_LANDSCAPE;
			}
			break;
		case 1:
			refParam[0] = DEFAULT_RING_ANGLEX;
			refParam[1] = DEFAULT_RING_ANGLEY;
			if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				refParam[2] = DEFAULT_RING_SCALE;
			} else {
				refParam[2] = DEFAULT_RING_SCALE_LANDSCAPE;
			}
			break;
		case 2:
			refParam[0] = DEFAULT_PANEL_ANGLEX;
			refParam[1] = DEFAULT_PANEL_ANGLEY;
			refParam[2] = DEFAULT_PANEL_SCALE;
			break;
		case 4:
			refParam[0] = DEFAULT_PANEL_ANGLEX;
			refParam[1] = DEFAULT_PANEL_ANGLEY;
			refParam[2] = DEFAULT_PANEL_SCALE;
			break;
		case 5:
			refParam[0] = DEFAULT_INDOME_ANGLEX;
			refParam[1] = DEFAULT_INDOME_ANGLEY;
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				refParam[2] = DEFAULT_INDOME_SCALE;
			} else {
				refParam[2] = DEFAULT_INDOME_SCALE_LANDSCAPE;
			}
			break;
		case 6:
			refParam[0] = DEFAULT_FRONT_ANGLEX;
			refParam[1] = DEFAULT_FRONT_ANGLEY;
			refParam[2] = DEFAULT_FRONT_SCALE;
			break;
		case 7:
			refParam[0] = DEFAULT_QUAD_ANGLEX;
			refParam[1] = DEFAULT_QUAD_ANGLEY;
			refParam[2] = DEFAULT_QUAD_SCALE;
			break;
		case 8:
		case 9:
			refParam[0] = DEFAULT_DUALGLOBAL_ANGLE_X;
			refParam[1] = DEFAULT_DUALGLOBAL_ANGLE_Y;
			refParam[2] = DEFAULT_DUALGLOBAL_SCALE;
			break;
		case 10:
			refParam[0] = DEFAULT_DUALGLOBAL_ANGLE_X;
			refParam[1] = DEFAULT_DUALGLOBAL_ANGLE_Y;
			refParam[2] = DEFAULT_DUALGLOBAL_SCALE;
			break;
		case 11:
			refParam[0] = DEFAULT_ERINDOME_ANGLE_X;
			refParam[1] = DEFAULT_ERINDOME_ANGLE_Y;
			refParam[2] = DEFAULT_ERINDOME_SCALE;
			break;
		default:
			throw new RuntimeException("aoSetImageType >> unknown unfoldMode : " + mode);
		}

		return;
	}

	private void calculateFrontImgScale() {
		// Example: a max ratio of 3 gives a minimum of 1, a maximum of 3 and a raw-size scale of
		// 1.5. A max of 1 gives a maximum of 1 and a raw-size scale of 0.5.
		mFrontImgInfo.glMinScale = mFrontImgInfo.glRawImgScale = 1f;

		if(mMaxScaleRatio > mFrontImgInfo.glMinScale) {
			mFrontImgInfo.glMaxScale = mFrontImgInfo.glMinScale * mMaxScaleRatio;
		} else {
			mFrontImgInfo.glMaxScale = mFrontImgInfo.glMinScale;
		}
		mFrontImgInfo.glRawImgScale = mFrontImgInfo.glMaxScale / 2f;
	}

	private void toCalPosition() {
		//random case, the current position may out of average. so we must get and set the possible position
		final PointF rltPos = adujstExpModePos(this.mUnfoldMode, mAngleX, mAngleY);
		// Runs from onDrawFrame on the GL thread. The clamp uses the current renderer limits, and
		// the queued set takes effect on a later frame.
		updatePosition(rltPos.x, rltPos.y);

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(rltPos.x, rltPos.y);
			}
		});
	}


	private void doOnSurfaceChanged() {
		// Called on both surface creation and resize. It rebuilds the renderer scale from
		// mCurScaleRatio so the zoom survives a resize. Because the defaults depend on
		// orientation, mode 0 at ratio 1.5 becomes 30 in portrait and 18 in landscape.
		if(mUnfoldMode == 6) {
			calculateFrontImgScale();
		}

		mScaleFactor = toCalExpanderLibScaleValue(mCurScaleRatio);

		if(mRenderer != null) {
			// Modes 5 and 7 receive the scale before the position clamp as well as after it.
			if (mUnfoldMode == 5 || mUnfoldMode == 7) {
				mRenderer.setScale(mScaleFactor);
			}
			PointF rltPos = adujstExpModePos(mUnfoldMode, mAngleX, mAngleY);
			updatePosition(rltPos.x, rltPos.y);
			mRenderer.setViewPosition(rltPos.x, rltPos.y);
			mRenderer.setScale(mScaleFactor);
		} else {
			throw new RuntimeException("doOnSurfaceChanged unknown flow !!!");
		}
	}

	private void init(Context context, int imageType, AoExpanderView.IExpanderViewCallback callback, final boolean is2D) {
		//set OES version
		this.setEGLContextClientVersion(2);

		//initial
		mCallback = callback;
		mContext = context;
		// The API type is converted while mIsEqRectType is still false, so API types 9 to 12 start
		// as mode 11. A later aoSetImageType can select mode 10.
		mUnfoldMode = convertUnfoldMode(imageType);
		mAngleX = 0;
		mAngleY = 0;

		mFrontImgInfo = new FrontImgInfo();
		mSurfaceCreatedDone = false;

		// RGBA with 8 bits per channel, a 16-bit depth buffer and an 8-bit stencil buffer, chosen
		// before setRenderer.
		this.setEGLConfigChooser(8, 8, 8, 8, 16, 8);

		// is2D selects the bitmap renderer, which the image upload methods require. With the OES
		// renderer, aoToDrawImage and aoToDrawRawImage throw.
		if (is2D) {
			mRenderer = new AoRecorder2DRender(GL_VERSION, mUnfoldMode, mRnderCallback);
		} else {
			mRenderer = new AoRecorderOESRender(GL_VERSION, mUnfoldMode, mRnderCallback);
		}

		this.setRenderer(mRenderer);
		// Frames are drawn only on requestRender, which is why each state change in this class
		// ends with one.
		this.setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	// --------------------------------------------------- //

	/**
	 * When true, surface events are passed to the render thread through its Handler.
	 */
	private boolean usingHandle = false;

	public void doSurfaceCreated() {
		Dbug.d(TAG, "surfaceCreated holder=" + this.getHolder());

		// Deletes any leftover file so the encoder starts fresh; mOutputFile must already be set.
		if(mOutputFile.exists()) {
			mOutputFile.delete();
		}

		mUserCancel = false;
		mRecordingStarted = true;

		// Start-up order: start the thread, wait until its Looper and Handler exist, set the
		// record method and EGL cores, create the window surface, and start the encoder last,
		// because startEncoder sizes the video from the window surface.
		mRenderThread = new RenderThread(this.getHolder());
		mRenderThread.setName("RecordFBO GL render");
		mRenderThread.start();
		mRenderThread.waitUntilReady();
		mRenderThread.setRecordMethod(mSelectedRecordMethod);
		mRenderThread.createEglCore();
		if (!usingHandle) {
			// With usingHandle false, these calls run on the current GL thread rather than on the
			// RenderThread's looper. The handler branch posts the same steps as messages instead.
			mRenderThread.surfaceCreated();
			mRenderThread.setRecordingEnabled(mRecordingStarted);
		} else {
			RenderHandler rh = mRenderThread.getHandler();
			if (rh != null) {
				rh.sendSurfaceCreated();
				rh.setRecordingEnabled(mRecordingStarted);
			}
		}
		firstFrame = true;
	}

	public void doSurfaceChanged(int width, int height) {
		Dbug.d(TAG, "surfaceChanged size=" + width + "x" + height);

		// Requires mRenderThread, which doSurfaceCreated creates; GLSurfaceView delivers
		// onSurfaceCreated before onSurfaceChanged.
		if (!usingHandle) {
			mRenderThread.surfaceChanged(width, height);
		} else {
			RenderHandler rh = mRenderThread.getHandler();
			if (rh != null) {
				rh.sendSurfaceChanged(width, height);
			}
		}
	}

	public void doSurfaceDestroyed() {
		Dbug.d(TAG, "surfaceDestroyed holder=" + this.getHolder());
		// Set first so that a frame still in flight returns early from doFrame.
		mUserCancel = true;

		if (!usingHandle && mRenderThread != null) {
			Dbug.d(TAG, "0 set mRnderCallback=null");
			mRnderCallback = null;
			// shutdown stops the encoder and quits the looper. join then waits for run() to
			// release the GL objects and the encoder's EGL core.
			mRenderThread.shutdown();
			try {
				mRenderThread.join();
			} catch (InterruptedException ie) {
				throw new RuntimeException("join was interrupted", ie);
			}
			// The encoder was already stopped by shutdown, so this call only clears the recording
			// flag.
			mRecordingStarted = false;
			mRenderThread.setRecordingEnabled(false);
			mRenderThread = null;
			Dbug.d(TAG, "surfaceDestroyed complete");
		}
		else if (mRenderThread != null) {
			RenderHandler rh = mRenderThread.getHandler();
			if (rh != null) {
				Dbug.d(TAG, "1 set mRnderCallback=null");
				mRnderCallback = null;
				// The shutdown is posted as a message, and the join waits for the looper thread to
				// process it and finish run().
				rh.sendShutdown();
				try {
					mRenderThread.join();
				} catch (InterruptedException ie) {
					throw new RuntimeException("join was interrupted", ie);
				}
			}
			mRecordingStarted = false;
			mRenderThread.setRecordingEnabled(false);
			mRenderThread = null;
			Dbug.d(TAG, "surfaceDestroyed complete");
		}
	}

	public void setFrameTime(long currTime) {
		// Multiplies with long arithmetic; for example, 33333 becomes 33333000, which onDrawFrame
		// passes to doFrame as the frame timestamp.
		currentFrameTime = currTime * 1000;
	}

	public void writeAudioTrack(int trackIndex, ByteBuffer buf, MediaCodec.BufferInfo bufferInfo) {
		// These muxer helpers need a live RenderThread, which exists only between surface creation
		// and destruction. Without an encoder they do nothing, and addMuxerTrack returns -1.
		if (mRenderThread.mVideoEncoder != null) {
			mRenderThread.mVideoEncoder.audioAvailable(trackIndex, buf, bufferInfo);
		}
	}

	public int addMuxerTrack(MediaFormat newFormat) {
		if (mRenderThread.mVideoEncoder != null) {
			return mRenderThread.mVideoEncoder.addMuxerTrack(newFormat);
		}

		return -1;
	}

	public void startMuxer() {
		if (mRenderThread.mVideoEncoder != null) {
			mRenderThread.mVideoEncoder.startMuxer();
		}
	}

	/**
	 * Handles GL rendering and SurfaceView callbacks.
	 */
	private class RenderThread extends Thread {
		/**
		 * Selects the path doFrame takes; a cover image can change it while recording.
		 */
		private int mRecordMethod;
		private boolean mRecordingEnabled;
		private boolean mRecordedPrevious;
		private Object mStartLock = new Object();
		private boolean mReady = false;

		/**
		 * mEglCore backs the on-screen window surface and mEglCore1 the encoder's input surface.
		 * createEglCore builds both before any surface is made.
		 */
		private EglCore mEglCore = null;
		private EglCore mEglCore1 = null;
		private WindowSurface mWindowSurface = null;
		private WindowSurface mInputWindowSurface;
		private FullFrameRect mFullScreen;

		/**
		 * Colour attachment of the framebuffer. On the FBO path, doFrame replaces it with
		 * whichever texture is bound after drawing, and that texture is the one blitted.
		 */
		private int mOffscreenTexture;
		private int mFramebuffer = -1;

		private int mDepthBuffer;

		private volatile SurfaceHolder mSurfaceHolder;
		private volatile RenderHandler mHandler;
		private TextureMovieEncoder2 mVideoEncoder;

		private Rect mVideoRect;

		/**
		 * Texture transform for the FBO blits. It stays identity until a cover image is drawn,
		 * after which it flips Y (scale -1, offset 1).
		 */
		private final float[] mIdentityMatrix;

		Looper myLooper = null;

		/**
		 * Constructor. Pass in the SurfaceHolder so we can create a Surface from
		 * it.
		 */
		public RenderThread(SurfaceHolder holder) {
			super();
			mSurfaceHolder = holder;
			mVideoRect = new Rect();
			mIdentityMatrix = new float[16];
			Matrix.setIdentityM(mIdentityMatrix, 0);
		}

		@Override
		public void run() {
			// The Looper and handler are created on this thread before mReady is signalled, so
			// getHandler returns a handler once waitUntilReady returns.
			Looper.prepare();
			mHandler = new RenderHandler(this);
			synchronized (mStartLock) {
				mReady = true;
				mStartLock.notify();
			}

			myLooper = Looper.myLooper();
			Looper.loop();

			Dbug.d(TAG, "looper quit");
			// Reached after shutdown quits the looper. The GL objects and the encoder's EGL core
			// are released on this thread, and mReady is cleared.
			this.releaseGl();
			if (mEglCore1 != null) {
				mEglCore1.release();
				mEglCore1 = null;
			}
			synchronized (mStartLock) {
				mReady = false;
			}
		}

		/**
		 * Waits until the render thread is ready.
		 */
		public void waitUntilReady() {
			synchronized (mStartLock) {
				// Loops on mReady so that a spurious wakeup cannot end the wait early.
				while (!mReady) {
					try {
						mStartLock.wait();
					} catch (InterruptedException ie) { /* not expected */ }
				}
			}
		}

		/**
		 * Shuts everything down.
		 */
		private void shutdown() {
			Dbug.d(TAG, "shutdown");
			// Stops the encoder first, then ends Looper.loop so that run() moves on to its
			// cleanup.
			this.stopEncoder();
			myLooper.quit();
		}

		/**
		 * Returns the render thread's Handler.  This may be called from any thread.
		 */
		public RenderHandler getHandler() {
			return mHandler;
		}

		/**
		 * Prepares EGL on the surface of the holder.
		 */
		public void surfaceCreated() {
			prepareGl(mSurfaceHolder.getSurface());
		}

		public void createEglCore() {
			// Must precede surfaceCreated and startEncoder, which build their WindowSurfaces on
			// these cores.
			mEglCore = new EglCore(null, 1);
			mEglCore1 = new EglCore(null, 17);
		}

		/**
		 * Prepares EGL.  We want a GLES 2.0 context and a surface that supports
		 * recording.
		 */
		private void prepareGl(Surface surface) {
			// Create a window surface, and attach it to the Surface we received.
			mWindowSurface = new WindowSurface(mEglCore, surface, 12377, false);

			// The window surface is made current so that the blit program below, and later the
			// framebuffer setup, are created in this context.
			mWindowSurface.makeCurrent();

			// The blit program is built here only for the FBO method. setHasCoverImage builds it
			// later when a cover switches the method at run time.
			if (mRecordMethod == RECMETHOD_FBO) {
				mFullScreen = new FullFrameRect(
					new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
			}
		}

		/**
		 * Handles changes to the size of the underlying surface.  Adjusts viewport as needed.
		 * Must be called before we start drawing.
		 */
		public void surfaceChanged(int width, int height) {
			Dbug.d(TAG, "surfaceChanged " + width + "x" + height);
			// Every size change generates a new framebuffer, colour texture and depth buffer at
			// the new size.
			prepareFramebuffer(width, height);
			GLES20.glViewport(0, 0, width, height);
		}

		/**
		 * Prepares the off-screen framebuffer.
		 */
		private void prepareFramebuffer(int width, int height) {
			GlUtil.checkGlError("prepareFramebuffer start");

			int[] values = new int[1];

			// Create a texture object and bind it.  This will be the color buffer.
			GLES20.glGenTextures(1, values, 0);
			GlUtil.checkGlError("glGenTextures");
			mOffscreenTexture = values[0];   // expected > 0
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffscreenTexture);
			GlUtil.checkGlError("glBindTexture " + mOffscreenTexture);

			// Create texture storage.
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

			// Set parameters.  We're probably using non-power-of-two dimensions, so
			// some values may not be available for use.
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,//0x2801
				GLES20.GL_NEAREST);//9728
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,//0x2800
				GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,//0x2802
				GLES20.GL_CLAMP_TO_EDGE);//33071
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,//0x2803
				GLES20.GL_CLAMP_TO_EDGE);
			GlUtil.checkGlError("glTexParameter");

			// Create framebuffer object and bind it.
			GLES20.glGenFramebuffers(1, values, 0);
			GlUtil.checkGlError("glGenFramebuffers");
			mFramebuffer = values[0];    // expected > 0
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer);//0x8D40
			GlUtil.checkGlError("glBindFramebuffer " + mFramebuffer);

			// Create a depth buffer and bind it.
			GLES20.glGenRenderbuffers(1, values, 0);
			GlUtil.checkGlError("glGenRenderbuffers");
			mDepthBuffer = values[0];    // expected > 0
			GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mDepthBuffer);//0x8D41
			GlUtil.checkGlError("glBindRenderbuffer " + mDepthBuffer);

			// Allocate storage for the depth buffer.
			GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16,//0x81A5
				width, height);
			GlUtil.checkGlError("glRenderbufferStorage");

			// Attach the depth buffer and the texture (color buffer) to the framebuffer object.
			GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,//0x8D00
				GLES20.GL_RENDERBUFFER, mDepthBuffer);
			GlUtil.checkGlError("glFramebufferRenderbuffer");
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,//0x8CE0
				GLES20.GL_TEXTURE_2D, mOffscreenTexture, 0);
			GlUtil.checkGlError("glFramebufferTexture2D");

			// See if GLES is happy with all this.
			int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
			// An incomplete framebuffer throws here, so size or format problems surface at setup
			// rather than when drawing.
			if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
				throw new RuntimeException("Framebuffer not complete, status=" + status);
			}

			// Switch back to the default framebuffer.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

			GlUtil.checkGlError("prepareFramebuffer done");
		}

		private void releaseGl() {
			GlUtil.checkGlError("releaseGl start");

			int[] values = new int[1];

			// Only positive names are deleted, and each is reset to -1, so a second call deletes
			// nothing.
			if (mOffscreenTexture > 0) {
				values[0] = mOffscreenTexture;
				GLES20.glDeleteTextures(1, values, 0);
				mOffscreenTexture = -1;
			}

			if (mFramebuffer > 0) {
				values[0] = mFramebuffer;
				GLES20.glDeleteFramebuffers(1, values, 0);
				mFramebuffer = -1;
			}
			if (mDepthBuffer > 0) {
				values[0] = mDepthBuffer;
				GLES20.glDeleteRenderbuffers(1, values, 0);
				mDepthBuffer = -1;
			}

			if (mFullScreen != null) {
				mFullScreen.release(false);
				mFullScreen = null;
			}

			GlUtil.checkGlError("releaseGl done");
		}

		private void setRecordingEnabled(boolean enabled) {
			// Asking for the current state does nothing, so repeated disables do not stop the
			// encoder twice.
			if (enabled == mRecordingEnabled) {
				return;
			}

			if (enabled) {
				startEncoder();
			} else {
				stopEncoder();
			}
			mRecordingEnabled = enabled;
		}

		private void setRecordMethod(int recordMethod) {
			Dbug.d(TAG, "RT: setRecordMethod " + recordMethod);

			mRecordMethod = recordMethod;
		}

		/**
		 * Opens a new file, starts recording.
		 */
		private void startEncoder() {
			VideoEncoderCore encoderCore = null;
			Dbug.d(TAG, "starting to record");

			// The encoder is sized from the window surface, so surfaceCreated must have run first.
			// mVideoRect becomes the viewport used when drawing into the encoder surface.
			int width = mWindowSurface.getWidth();
			int height = mWindowSurface.getHeight();

			// Fit the window's aspect ratio into the video frame.
			float windowAspect = (float) height / (float) width;
			int outWidth;
			int outHeight;
			if (height > width * windowAspect) {
				outWidth = width;
				outHeight = (int) (width * windowAspect);
			} else {
				outHeight = height;
				outWidth = (int) (height / windowAspect);
			}
			int offX = (width - outWidth) / 2;
			int offY = (height - outHeight) / 2;
			mVideoRect.set(offX, offY, offX + outWidth, offY + outHeight);
			Dbug.d(TAG, "Adjusting window " + width + "x" + height + " to +" + offX + ",+" + offY + " "
				+ mVideoRect.width() + "x" + mVideoRect.height());

			int bitRate = 50000000;//50M

			// On Android 10 and later, the video is registered in MediaStore and written through a
			// file descriptor from the content resolver. Earlier versions write to mOutputFile
			// directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, mOutputFile.getName());
				values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
				// Names containing mp4 in any letter case get video/mp4; all others get video/mov.
				if (mOutputFile.getName().toLowerCase().contains("mp4")) {
					values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
				} else {
					values.put(MediaStore.Video.Media.MIME_TYPE, "video/mov");
				}

				values.put(MediaStore.Video.Media.RELATIVE_PATH, toRelativeFolder(mOutputFile));
				Log.d(TAG, "startEncoder: path = " + toRelativeFolder(mOutputFile));

				// Use the first external volume
				Uri collection = null;
				for (String name : MediaStore.getExternalVolumeNames(mContext)) {
					collection = MediaStore.Video.Media.getContentUri(name);
					break;
				}
				Uri uri = mContext.getContentResolver().insert(collection, values);
				Log.e(TAG, "insert Video Into MediaStore: " + uri);

				ContentResolver resolver = mContext.getContentResolver();
				try {
					ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "rw");

					// An IOException while opening the descriptor or creating the encoder is
					// rethrown unchecked, which ends recording setup.
					encoderCore = new VideoEncoderCore(width, height, bitRate, videoFrameRate, pfd.getFileDescriptor());
				} catch (IOException e) {
					throw new RuntimeException(e); // Not recoverable
				}
			} else {
				try {
					encoderCore = new VideoEncoderCore(width, height, bitRate, videoFrameRate, mOutputFile);
				} catch (IOException ioe) {
					throw new RuntimeException(ioe);
				}
			}


			// The encoder's input surface gets its own WindowSurface on mEglCore1, which doFrame
			// makes current to draw video frames.
			mInputWindowSurface = new WindowSurface(mEglCore1, encoderCore.getInputSurface(), true, false);

			mVideoEncoder = new TextureMovieEncoder2(encoderCore);
		}

		/**
		 * Stops recording
		 */
		private void stopEncoder() {
			// Stops and drops the encoder before releasing its input surface. Both are
			// null-checked, so the method can run from shutdown and again from
			// setRecordingEnabled.
			if (mVideoEncoder != null) {
				Dbug.d(TAG, "stopping recorder, mVideoEncoder=" + mVideoEncoder);
				mVideoEncoder.stopRecording();
				mVideoEncoder = null;
			}
			if (mInputWindowSurface != null) {
				mInputWindowSurface.release();
				mInputWindowSurface = null;
			}
		}

		/**
		 * Renders a frame and sends it to the encoder.
		 */
		public void doFrame(long timeStampNanos) {

			// After surface destruction, no further GL work is attempted.
			if (mUserCancel) {
				return;
			}

			boolean swapResult = true;

			// While recording is off, only the scene is drawn, into whichever surface is current.
			if (!mRecordingEnabled || mRecordedPrevious) {
				mRecordedPrevious = false;
				// A renderer frame index other than -1 draws that indexed frame instead of the
				// current one.
				if(mRenderer.frameIndex != -1 ) {
					drawIndexFrame();
				} else {
					draw();
				}
			} else {
				// Draw-twice path: clear the encoder surface to black, draw into mVideoRect, stamp
				// the frame, swap and notify the encoder, then restore the window viewport and
				// context.
				if (mRecordMethod == RECMETHOD_DRAW_TWICE) {
					// Render the frame into the encoder surface, then switch back to the window surface.
					mInputWindowSurface.makeCurrent();
					GLES20.glClearColor(0f, 0f, 0f, 1f);
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
					GLES20.glViewport(mVideoRect.left, mVideoRect.top,
						mVideoRect.width(), mVideoRect.height());

					// The presentation time is set before swapBuffers because the swap submits the
					// frame to the encoder with that time.
					mInputWindowSurface.setPresentationTime(timeStampNanos);
					if(mRenderer.frameIndex != -1) {
						drawIndexFrame();
					} else {
						draw();
					}

					mInputWindowSurface.swapBuffers();
					GlUtil.checkGlError("swapBuffer");
					mVideoEncoder.frameAvailable();

					// Restore previous values.
					GLES20.glViewport(0, 0, mWindowSurface.getWidth(), mWindowSurface.getHeight());
					mWindowSurface.makeCurrent();
				} else {
					// Render into the FBO, then blit the texture to the window and to the encoder.
					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer);
					GlUtil.checkGlError("glBindFramebuffer");

					// A pending cover image replaces this frame's scene. It is uploaded into the
					// bound texture and recycled, and the method drops back to draw-twice, so only
					// this one frame takes the FBO path.
					if (AoRecorderView.this.mCoverImage != null) {
						Dbug.d(TAG, "mCoverImage != null");
						GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
							GLES20.GL_TEXTURE_MIN_FILTER,
							GLES20.GL_NEAREST);
						GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
							GLES20.GL_TEXTURE_MAG_FILTER,
							GLES20.GL_NEAREST);

						GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, AoRecorderView.this.mCoverImage, 0);

						AoRecorderView.this.mCoverImage.recycle();
						AoRecorderView.this.mCoverImage = null;
						this.mRecordMethod = RECMETHOD_DRAW_TWICE;

						// Flip vertically for the following blits
						mIdentityMatrix[5] = -1.0f;
						mIdentityMatrix[13] = 1.0f;
					} else if(mRenderer.frameIndex != -1) {
						drawIndexFrame();
					} else {
						draw();
					}

					// Use the currently bound texture as the source of the blits
					int[] values = new int[1];
					GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, values, 0);
					mOffscreenTexture = values[0];

					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
					GlUtil.checkGlError("glBindFramebuffer");

					mWindowSurface.makeCurrent();

					GLES20.glViewport(0, 0, mWindowSurface.getWidth(), mWindowSurface.getHeight());
					mFullScreen.drawFrame(mOffscreenTexture, mIdentityMatrix);
					// Only this window swap's result is checked. A failed swap stops recording and
					// shuts the thread down below.
					swapResult = mWindowSurface.swapBuffers();
					// glFinish waits for the window draw to complete before the encoder pass
					// reuses the same texture.
					GLES20.glFinish();

					// Send it to the video encoder.
					Dbug.d(TAG, "Start to draw encoder");
					mInputWindowSurface.makeCurrent();
					GLES20.glClearColor(0f, 0f, 0f, 1f);
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
					GLES20.glViewport(mVideoRect.left, mVideoRect.top,
						mVideoRect.width(), mVideoRect.height());
					mFullScreen.drawFrame(mOffscreenTexture, mIdentityMatrix);
					mInputWindowSurface.setPresentationTime(timeStampNanos);
					mInputWindowSurface.swapBuffers();
					mVideoEncoder.frameAvailable();
					// Restore the EGL surface to prior state.
					GLES20.glViewport(0, 0, mWindowSurface.getWidth(), mWindowSurface.getHeight());
					mWindowSurface.makeCurrent();
					Dbug.d(TAG, "End of Offscreen");
				}
			}
			if (!swapResult) {
				Dbug.w(TAG, "swapBuffers failed, killing renderer thread");
				setRecordingEnabled(false);
				shutdown();
			}
		}

		private void draw() {
			GlUtil.checkGlError("draw start");
			mRenderer.mAofExp.drawFrame();
		}

		private void drawIndexFrame() {
			GlUtil.checkGlError("draw start");
			mRenderer.mAofExp.drawFrame(mRenderer.frameIndex);
		}

		private void setHasCoverImage(boolean bln) {
			// Requires an active encoder. mFullScreen is rebuilt through queueEvent on the GL
			// thread, the thread where doFrame uses it.
			mVideoEncoder.setHasCoverImage(bln);
			AoRecorderView.this.queueEvent(new Runnable() {
				@Override
				public void run() {
					if (mFullScreen != null) {
						mFullScreen.release(true);
					}
					mFullScreen = new FullFrameRect(
						new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
				}
			});
		}
	}


	/**
	 * Handler for RenderThread.  Used for messages sent from the UI thread to the render thread.
	 * <p>
	 * The object is created on the render thread, and the various "send" methods are called
	 * from the UI thread.
	 */
	private static class RenderHandler extends Handler {
		/**
		 * Message codes dispatched by handleMessage. MSG_DO_FRAME carries a 64-bit timestamp split
		 * across arg1 and arg2.
		 */
		private static final int MSG_SURFACE_CREATED = 0;
		private static final int MSG_SURFACE_CHANGED = 1;
		private static final int MSG_DO_FRAME = 2;
		private static final int MSG_RECORDING_ENABLED = 3;
		private static final int MSG_RECORD_METHOD = 4;
		private static final int MSG_SHUTDOWN = 5;

		// This shouldn't need to be a weak ref, since we'll go away when the Looper quits,
		// but no real harm in it.
		private WeakReference<RenderThread> mWeakRenderThread;

		/**
		 * Call from render thread.
		 */
		public RenderHandler(RenderThread rt) {
			mWeakRenderThread = new WeakReference<RenderThread>(rt);
		}

		/**
		 * Sends the "surface created" message.
		 * <p>
		 * Call from UI thread.
		 */
		public void sendSurfaceCreated() {
			sendMessage(obtainMessage(RenderHandler.MSG_SURFACE_CREATED));
		}

		/**
		 * Sends the "surface changed" message, forwarding what we got from the SurfaceHolder.
		 * <p>
		 * Call from UI thread.
		 */
		public void sendSurfaceChanged(int width, int height) {
			// ignore format
			sendMessage(obtainMessage(RenderHandler.MSG_SURFACE_CHANGED, width, height));
		}

		/**
		 * Sends the "do frame" message.
		 * <p>
		 * Call from UI thread.
		 */
		public void sendDoFrame(long frameTimeNanos) {
			// Splits the nanosecond timestamp into high and low 32 bits; 0x100000005 travels as
			// arg1 1 and arg2 5.
			sendMessage(obtainMessage(RenderHandler.MSG_DO_FRAME,
				(int) (frameTimeNanos >> 32), (int) frameTimeNanos));
		}

		/**
		 * Sends the "start recording" message.
		 * <p>
		 * Call from UI thread.
		 */
		public void setRecordingEnabled(boolean enabled) {
			sendMessage(obtainMessage(RenderHandler.MSG_RECORDING_ENABLED,
				enabled ? 1 : 0, 0));
		}

		public void setRecordMethod(int mSelectedRecordMethod) {
			sendMessage(obtainMessage(RenderHandler.MSG_RECORD_METHOD,
				mSelectedRecordMethod, 0));
		}

		/**
		 * Sends the "shutdown" message, which tells the render thread to halt.
		 * <p>
		 * Call from UI thread.
		 */
		public void sendShutdown() {
			sendMessage(obtainMessage(RenderHandler.MSG_SHUTDOWN));
		}

		@Override  // runs on RenderThread
		public void handleMessage(Message msg) {
			int what = msg.what;

			// The handler holds only a weak reference, so if the thread is gone the message is
			// dropped.
			RenderThread renderThread = mWeakRenderThread.get();
			if (renderThread == null) {
				Dbug.w("AoRecorderView", "RenderHandler.handleMessage: weak ref is null");
				return;
			}

			switch (what) {
				case MSG_SURFACE_CREATED:
					renderThread.surfaceCreated();
					break;
				case MSG_SURFACE_CHANGED:
					renderThread.surfaceChanged(msg.arg1, msg.arg2);
					break;
				case MSG_DO_FRAME:
					// The low half is masked to 32 bits before the OR. Otherwise an arg2 with its
					// top bit set would sign-extend and overwrite the high half.
					long timestamp = (((long) msg.arg1) << 32) |
						(((long) msg.arg2) & 0xffffffffL);
					renderThread.doFrame(timestamp);
					break;
				case MSG_RECORDING_ENABLED:
					renderThread.setRecordingEnabled(msg.arg1 != 0);
					break;
				case MSG_RECORD_METHOD:
					renderThread.setRecordMethod(msg.arg1);
					break;
				case MSG_SHUTDOWN:
					renderThread.shutdown();
					break;
				default:
					throw new RuntimeException("Unknown message " + what);
			}
		}
	}

	/*
	* This function will update the mCoverImage variable to prepare for VR Mp4 cover effect.
	* @param Bitmap mCoverImage;
	*/

	public final void aoToDrawCoverImage(Bitmap mCoverImage) {
		// Marks a cover for the next FBO frame. The bitmap is recycled after upload, so the caller
		// gives it up.
		mHasCover = true;
		this.mCoverImage = mCoverImage;

		// On the direct path this needs a running encoder: the method switches to FBO (1), and the
		// encoder flag and blit program are prepared. The handler path posts only the method
		// change.
		if (!usingHandle && mRenderThread != null) {
			mRenderThread.setRecordMethod(1);
			mRenderThread.setHasCoverImage(mHasCover);
		} else if (mRenderThread != null) {
			RenderHandler rh = mRenderThread.getHandler();
			if (rh != null) {
				rh.setRecordMethod(1);
			}
		}
	}

	// recorder
	public void doRender() {
		this.requestRender();
	}

	public void getLimitedPos(IAofExpander.LimitPos out_xPos, IAofExpander.LimitPos out_yPos) {
		mRenderer.getLimitedPos(out_xPos, out_yPos);
	}

	/**
	 * Sends the angles as given, with no clamp and no update of mAngleX or mAngleY, unlike
	 * updateCalPosition.
	 */
	public void setViewPosition(final float angleX, final float angleY) {
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(angleX, angleY);
			}
		});
		this.requestRender();
	}

	/**
	 * Accumulated position for UpdateInDomeView, kept separate from mAngleX and mAngleY, which
	 * that method leaves unchanged.
	 */
	private PointF mPF = new PointF(0, 0);

	public void UpdateInDomeView(float moveDis, float speed, float anytime) {
		IAofExpander.LimitPos xPos = new IAofExpander.LimitPos();
		getLimitedPos(xPos, new IAofExpander.LimitPos());
		// Y is replaced on each call and is not clamped. X accumulates -moveDis * speed (0.5 at
		// speed 2 moves it by -1) and is then clamped to the renderer's X limits.
		mPF.y = anytime;
		mPF.x += -moveDis * speed;

		if (mPF.x < xPos.min) {
			mPF.x = xPos.min;
		} else if (mPF.x > xPos.max) {
			mPF.x = xPos.max;
		}
		setViewPosition(mPF.x, mPF.y);
	}

	/**
	 * Passes a renderer value straight through, bypassing mCurScaleRatio and its bounds.
	 */
	public void setScale(final float scale) {
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setScale(scale);
			}
		});
		this.requestRender();
	}

	public void setOutputFile(File f) {
		mOutputFile = f;
	}

	public void setVideoFrameRate(int videoFrameRate) {
		this.videoFrameRate = videoFrameRate;
	}

	/**
	 * These return the last stored position, which calls that skip updatePosition, such as
	 * setViewPosition and UpdateInDomeView, do not change.
	 */
	public float getXPosition() {
		return mAngleX;
	}

	public float getYPosition() {
		return mAngleY;
	}

	public final void UpdateXYPosition(final float angleX, final float angleY) {
		// Stores and sends the angles without clamping. The overload below requests the render
		// from inside the GL runnable, and only when asked.
		updatePosition(angleX, angleY);
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(angleX, angleY);
			}
		});
		this.requestRender();
	}

	public final void UpdateXYPosition(final float angleX, final float angleY, final boolean requestUpdate) {
		updatePosition(angleX, angleY);
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(angleX, angleY);
				// The render is requested after the position is applied on the GL thread, so the
				// drawn frame reflects it.
				if (requestUpdate) {
					requestRender();
				}
			}
		});
	}

	public final void updateCalPosition(float angleX, float angleY) {
		// Clamped variant: the same adjustment drags use, then stored and sent with a render
		// request.
		final PointF rltPos = adujstExpModePos(mUnfoldMode, angleX, angleY);
		updatePosition(rltPos.x, rltPos.y);
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(rltPos.x, rltPos.y);
			}
		});

		this.requestRender();
	}

	public final boolean setLevelData(float xAngle, float leftAngle, IAofExpander.Axis[] max, IAofExpander.Axis[] min, IAofExpander.Axis[] avg) {
		return mRenderer.setLevelData(xAngle, leftAngle, max, min, avg);
	}

	/**
	 * A value other than -1 makes doFrame draw that indexed frame instead of the current one.
	 */
	public final void setFrameIndex(int index) {
		mRenderer.setFrameIndex(index);
	}

	/**
	 * The effect path is applied and the render requested on the GL thread, in that order.
	 */
	public final void setCurrentEffect(final String path) {
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setCurrentEffect(path);
				AoRecorderView.this.requestRender();
			}
		});
	}
}
