package com.ao.sdk.expanderview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import com.ao.sdk.Dbug;
import com.obletix.IAofExpander;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The view that shows a camera picture (live frames and photos as bitmaps, or video frames of a
 * decoder through a SurfaceTexture) in the unfold mode that the camera reports or the user picks,
 * with drag, pinch zoom, orientation and the view-mode, EIS and lens settings. It maps the public
 * unfold types onto the AofExpander modes, keeps the position within the expander's limits and
 * hands every change to the renderer on the GL thread.
 */
public class AoExpanderView extends GLSurfaceView {
	private final String TAG = "AoExpanderView";

	/**
	 * Events of the view: the surface (with the decoder's SurfaceTexture, or null for bitmaps), each
	 * new frame, each draw and its end, and a finished screenshot.
	 */
	public interface IExpanderViewCallback {
		void onSurfaceCreated(SurfaceTexture surfaceTexture, Object param1, Object param2);

		void onSetFrame(Object frame);

		void onDraw(Canvas canvas);

		void onDrawFrame(Object param);

		void onDrawFrameEnd(Object param1, Object param2);

		void onScreenshotTaken(Bitmap screenshot);
	}

	public static final int VIEWMODE_LENS_FRONT = 0;
	public static final int VIEWMODE_LENS_UP = 1;
	public static final int VIEWMODE_LENS_BACK = 2;
	public static final int VIEWMODE_LENS_DOWN = 3;

	public static final int LENS_TYPE_DV136 = 0;
	public static final int LENS_TYPE_DV138 = 1;
	public static final int LENS_TYPE_DV139 = 2;
	public static final int LENS_TYPE_DV139_WOLC = 3;

	private final int GL_VERSION = 0;


	//Dome Mode
	private final float DEFAULT_DOME_ANGLEX = 1.57f;
	private final float DEFAULT_DOME_ANGLEY = 0;
	private final float DEFAULT_DOME_SCALE = 45.0f;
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
	private final float PANEL_TOUCH_SCALE_FACTOR_Y = 2.0f / 2000.0f;

	//Ring Touch Sensitivity
	private final float RING_TOUCH_SCALE_FACTOR_X = 0.1f;
	private final float RING_TOUCH_SCALE_FACTOR_Y = 0.2f;

	//Panorama Touch Sensitivity
	private final float PANORAMA_TOUCH_SCALE_FACTOR_X = -0.001f;
	private final float PANORAMA_TOUCH_SCALE_FACTOR_Y = -0.002f;

	//InDome Touch Sensitivity
	private final float INDOME_TOUCH_SCALE_FACTOR_X = 0.1f;
	private final float INDOME_TOUCH_SCALE_FACTOR_Y = 0.2f;

	//Sphere Mode Touch Sensitivity
	private final float SPHERE_TYPE_INDOME_SCALE_FACTOR_X = 0.09090909f;
	private final float SPHERE_TYPE_INDOME_SCALE_FACTOR_Y = 0.09090909f;

	//VR Sphere Mode
	private final float DEFAULT_QUAD_ANGLEX = 3.14f;
	private final float DEFAULT_QUAD_ANGLEY = 28.0f;
	private final float DEFAULT_QUAD_SCALE = 120f;

	// Max & Min
	private final float INDOME_MODE_MAX_SCALE_FACTOR = 100.0f;
	private final float INDOME_MODE_MIN_SCALE_FACTOR = 58.0f;

	/**
	 * 100 / 58 ≈ 1.724.
	 */
	private final float INDOME_MODE_MAX_SCALE_RATIO = INDOME_MODE_MAX_SCALE_FACTOR / INDOME_MODE_MIN_SCALE_FACTOR;

	private final float QUAD_MODE_MIN_SCALE_FACTOR = 30.0f;
	/**
	 * 120 / 30 = 4.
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
	 * Overwritten by init from the constructor's image type.
	 */
	private int mUnfoldMode = 6;
	private AoExpanderRender mRenderer = null;
	private IExpanderViewCallback mCallback = null;

	/**
	 * mScaleFactor is the value handed to the library; mCurScaleRatio is the user zoom ratio, at
	 * least 1 and at most mMaxScaleRatio.
	 */
	private float mScaleFactor = 1f;

	private float mAspectRatio = 0;

	private float mAngleX = 0f;
	private float mAngleY = 0f;
	private float mPreviousX = 0f;
	private float mPreviousY = 0f;


	private float mMaxScaleRatio = 1;
	private float mCurScaleRatio = 1;

	/**
	 * Used only in mode 6 and reset to 0 on each mode change or raw image.
	 */
	private int mOrientation = 0;
	private FrontImgInfo mFrontImgInfo;
	/**
	 * False at start, so aoZoomTo and aoZoomToRawImgSize do nothing until aoCanToScale(true).
	 */
	private boolean mToDoScale = false;
	/**
	 * Set true on the GL thread in onSurfaceCreated and false by deInstance; while false, both
	 * draw methods return false.
	 */
	private Boolean mSurfaceCreatedDone = false;
	/**
	 * Set by queued runnables on the GL thread and read in onDrawFrame on the same thread.
	 */
	private boolean mNeedToCalPosition = false;

	private int mMaxTextureSize = 4096;

	/**
	 * width/height of the GL surface; until the first surface change it is 9/16.
	 */
	private float surfaceAspect = 9.0f / 16.0f;

	private boolean mIsEqRectType = false;
	/**
	 * 0 to 3 as set by convertVRExpanderMode; read only in modes 10 and 11.
	 */
	private int mVRExpanderMode = 0;

	/**
	 * Zoom limits for front mode 6 only.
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
	public AoExpanderView(Context context, int imageType, IExpanderViewCallback callback, final boolean is2D) {
		super(context);
		init(context, imageType, callback, is2D);
	}

	/**
	 * @param renderMode the GLSurfaceView render mode: RENDERMODE_CONTINUOUSLY (1) for players that
	 *            draw by frame time rather than on each new frame
	 */
	public AoExpanderView(Context context, int imageType, IExpanderViewCallback callback, final boolean is2D, byte renderMode) {
		super(context);
		init(context, imageType, callback, is2D);
		// Replaces the RENDERMODE_WHEN_DIRTY set by init.
		this.setRenderMode(renderMode);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private AoExpanderRender.IRenderCallback mRnderCallback = new AoExpanderRender.IRenderCallback() {
		int frameCount = 0;

		public void onSurfaceChanged(int width, int height, Object gl) {
			// surfaceAspect is width/height; mode 10 with VR expander mode 3 checks whether it is
			// below 1.
			float slideMix = width / (float) height;
			// Float division: a zero height gives Infinity, or NaN when the width is zero too.
			surfaceAspect = slideMix;
			AoExpanderView.this.doOnSurfaceChanged();
		};

		public void onSurfaceCreated(final SurfaceTexture st, Object gl, Object config) {
			// Each new camera frame clears the skip flag and schedules a draw, which is required
			// under RENDERMODE_WHEN_DIRTY.
			if (null != st)
				st.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
					@Override
					public void onFrameAvailable(SurfaceTexture surfaceTexture) {
						// Camera frames also clear the skip flag, so the first-frame aspect check
						// in aoToDrawImage is no longer applied.
						mRenderer.setSkipDrawFrame(false);
						if (mCallback != null) {
							mCallback.onSetFrame(null);
						}
						AoExpanderView.this.requestRender();
					}
				});

			int[] max_Texture_size = new int[1];
			// Get the maximum size in order to prevent glError invalid value, 1281 ...
			GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, max_Texture_size, 0);
			// Until this runs on the GL thread aoGetMaxTextureSize returns the preset 4096.
			mMaxTextureSize = max_Texture_size[0];

			//Set the default setting
			float[] defaultParams = new float[3]; // defaultX, defaultY, defaultScale
			getDefaultSetting(mUnfoldMode, defaultParams);
			// doOnSurfaceChanged below rebuilds mScaleFactor from mCurScaleRatio, so this default
			// lasts only until then.
			mScaleFactor = defaultParams[2];

			doOnSurfaceChanged();
			frameCount = 0;
			// aoToDrawImage and aoToDrawRawImage return false until this is set.
			synchronized (mSurfaceCreatedDone) {
				mSurfaceCreatedDone = true;
			}

			if (mCallback != null) {
				// Reported after the ready flag is set, so the callback may hand in images at
				// once.
				mCallback.onSurfaceCreated(st, null, null);
			}
		}

		public void onDrawFrame(Object gl) {
			if (mCallback != null) {
				mCallback.onDrawFrame(gl);
			}

			// The re-clamp is done here because zoom changes queue a scale update and the limits
			// are only valid afterwards.
			if (mNeedToCalPosition) {
				toCalPosition();
				// Cleared after the re-clamp, so it runs once per zoom change.
				mNeedToCalPosition = false;
			}

			frameCount++;
			// The renderer draws between onDrawFrame and onDrawFrameEnd, so callers can wrap each
			// frame.
			mRenderer.drawFrame();

			if (mCallback != null) {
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
		// Aspect and orientation apply only to front mode 6.
		if (mUnfoldMode != 6) {
			return;
		}

		// Written on the caller's thread. The runnable reads the field when it runs, so the last
		// value set wins.
		this.mAspectRatio = aspRatio;
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setFrontModeAspect(mAspectRatio);
				mRenderer.setRotation(mOrientation);
			}
		});

		requestRender();
	}

	/**
	 * A maxScale of exactly 1 is accepted despite the message; only values below 1 throw.
	 */
	public final float aoSetMaxScale(float maxScale) {
		if (maxScale < 1) {
			throw new RuntimeException("aoSetMaxScale maxScale must be bigger than 1 !!");
		}

		// The caps keep the library scale at or above the minimum factors. Mode 5 allows up to
		// 100/58 ≈ 1.72 (so the scale stays at or above 58), and mode 7 up to 120/30 = 4 (so it
		// stays at or above 30). Values below 1 throw. The clamped value is returned so callers
		// learn the real limit.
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

		if (mUnfoldMode == 6) {
			// In mode 6 the front limits follow the new max: max 1 gives glMaxScale 1 and
			// glRawImgScale 0.5.
			calculateFrontImgScale();
		}

		return mMaxScaleRatio;
	}

	/**
	 * Read only by convertUnfoldMode, so it takes effect on the next aoSetImageType.
	 */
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
			// Only the 2D renderer is accepted; a view built with is2D false throws here.
			if (mRenderer instanceof AoExpander2DRender) {
				// For example 1920x1080 gives about 1.778.
				mAspectRatio = (float) bmp.getWidth() / bmp.getHeight();
			} else {
				throw new RuntimeException("aoToDrawRawImage - Create error renderer !!");
			}

			Dbug.e(TAG, "aoToDrawRawImage with mAspectRatio .." + mAspectRatio);

			if (mUnfoldMode == 6) {
				float[] defaultParams = new float[3]; // defaultX, defaultY, defaultScale
				getDefaultSetting(mUnfoldMode, defaultParams);
				mScaleFactor = defaultParams[2];

				mCurScaleRatio = 1;
				// Resets the zoom limit to 1; in mode 6 this also rebuilds the front limits.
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
				// API image type 0 converts to internal mode 6, so a raw image always switches the
				// view to front mode.
				this.aoSetImageType(0, false);
				// Called on the caller's thread, not through the queue.
				mRenderer.setSkipDrawFrame(false);
			}

			// As in aoToDrawImage, the bitmap is recycled after the queued upload, so ownership
			// passes to the view.
			this.queueEvent(new Runnable() {
				@Override
				public void run() {

					// The upload targets whatever texture is bound, so the bind must come first.
					// Both need the GL context, hence the GL thread.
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
			if (mRenderer instanceof AoExpander2DRender) {
				tmpAspectRatio = (float) bmp.getWidth() / bmp.getHeight();
			} else {
				throw new RuntimeException("toDrawImage - Create error renderer !!");
			}

			// While the renderer still skips frames, the first image must match the mode's shape.
			// Mode 6 rejects square images, modes 10 and 11 need exactly 2:1, and every other mode
			// needs exactly 1:1. The comparison is exact float equality, so 1920x960 passes but
			// 1921x960 does not.
			if (mRenderer.isSkipDrawFrame()) {
				if (mUnfoldMode == 6 && tmpAspectRatio == 1) { //big image expected but image is 1:1
					return false;
				} else if ((mUnfoldMode == 11 || mUnfoldMode == 10) && tmpAspectRatio != 2) { //2:1 expected
					return false;
				} else if (mUnfoldMode != 6 && mUnfoldMode != 11 && mUnfoldMode != 10
						&& tmpAspectRatio != 1) { //1:1 expected
					return false;
				}
				// -1 never equals a real ratio, so the mode 6 block below always pushes this first
				// aspect to the renderer.
				mAspectRatio = -1;
				mRenderer.setSkipDrawFrame(false);
			} else if (!(tmpAspectRatio == 2 && (mUnfoldMode == 11 || mUnfoldMode == 10))
					&& ((mUnfoldMode == 6 && tmpAspectRatio == 1) //big image expected but image is 1:1
							|| (mUnfoldMode != 6 && tmpAspectRatio != 1))) { //1:1 expected
				return false;
			}

			// Exact float comparison; any new ratio pushes the aspect and rotation to the renderer
			// again.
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
				if (bmp.getWidth() != mFrontImgInfo.imgWidth || bmp.getHeight() != mFrontImgInfo.imgHeight) {
					mFrontImgInfo.imgWidth = bmp.getWidth();
					mFrontImgInfo.imgHeight = bmp.getHeight();

					calculateFrontImgScale();
				}
			}

			// The upload runs later on the GL thread and then recycles the bitmap. After a true
			// return the view owns it, and the caller must neither reuse nor recycle it.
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

		this.mOrientation = orient;

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					mRenderer.setRotation(mOrientation);
					// The position is sent again unchanged so the renderer redraws it under the
					// new rotation.
					mRenderer.setViewPosition(mAngleX, mAngleY);
				}
			}
		});

		requestRender();
	}

	public final void aoSetViewMode(final int mode) {
		// View mode, EIS and lens calibration are ignored in front mode 6.
		if (mUnfoldMode == 6) {
			return;
		}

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
		if (mToDoScale == true && mMaxScaleRatio != 1) {
			if (mUnfoldMode == 6) {
				// In mode 6 the library value equals the ratio, because the front default scale is
				// 1. A max of 4 gives raw 2.
				mCurScaleRatio = mFrontImgInfo.glRawImgScale;
				mScaleFactor = mCurScaleRatio;
			} else {
				// Outside mode 6 the raw-size zoom is the midpoint between 1 and the max ratio:
				// max 3 gives 2. Nothing happens while scaling is disabled or the max ratio is
				// still 1.
				mCurScaleRatio = (mMaxScaleRatio + 1f) / 2;
				mScaleFactor = toCalExpanderLibScaleValue(mCurScaleRatio);
			}

			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					if (mRenderer != null) {
						mRenderer.setScale(mScaleFactor);
						// Set on the GL thread so the next onDrawFrame re-clamps the position
						// after the new scale has been applied.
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
		// Returns -1 without touching state while aoCanToScale has not enabled scaling.
		if (mToDoScale == false) {
			return -1;
		}
		// The ratio is kept within [1, mMaxScaleRatio]. After aoSetImageType resets the max to 1,
		// every zoom lands on 1 until aoSetMaxScale raises it.
		if (mMaxScaleRatio < ratio) {
			mCurScaleRatio = mMaxScaleRatio;
		} else if (1 > ratio) {
			mCurScaleRatio = 1;
		} else {
			mCurScaleRatio = ratio;
		}

		// Mode 7 at ratio 2 gives 60, and mode 2 at ratio 2 gives 2.0.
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

	/**
	 * Drops the result, so a disabled zoom (-1) is not reported.
	 */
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
		// Uses the first pointer only, so multi-finger moves pan by that pointer.
		float x = event.getX();
		float y = event.getY();
		// Same as getActionMasked: the pointer index bits are dropped.
		int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;

		switch (actionMasked) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			// UP also stores the point, so a stale previous point never carries into the next
			// gesture.
			mPreviousX = x;
			mPreviousY = y;
			break;
		// Picks index 1 or 0 on the assumption that two pointers were down.
		case MotionEvent.ACTION_POINTER_UP:
			// Continue from the pointer that is still down
			int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
			mPreviousX = event.getX(remainingIndex);
			mPreviousY = event.getY(remainingIndex);
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is in pixels from the last DOWN, POINTER_UP or MOVE point.
			float dx = x - mPreviousX;
			float dy = y - mPreviousY;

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
					// At scale 1 mode 4 pins vertical position to 0 and mode 6 ignores drags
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
					// VR expander mode 1 inverts vertical drags.
					if (mVRExpanderMode == 1) {
						dy *= -1f;
					}
					// Modes 10 and 11 use a fixed fifth of a pixel per unit here, with no zoom
					// slowdown, unlike aoShiftViewPixels.
					mAngleX -= dx / 5f;
					mAngleY -= dy / 5f;
					break;
				default:
					// Internal mode 3 is never produced by convertUnfoldMode, so it lands here.
					throw new RuntimeException("aoOnFingerMove unknown unfold mode : " + mUnfoldMode);
			}

			// Clamped on this thread. The runnable sends the clamped copy, not the fields.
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
		// An unknown type throws here, before any field changes.
		mUnfoldMode = convertUnfoldMode(mode);

		if (mUnfoldMode == 10
				|| mUnfoldMode == 11) {
			// Outside modes 10 and 11 mVRExpanderMode keeps its last value. The drag code reads it
			// only in those modes.
			mVRExpanderMode = convertVRExpanderMode(mode);
		}

		float[] defaultParams = new float[3]; // defaultX, defaultY, defaultScale
		getDefaultSetting(mUnfoldMode, defaultParams);
		float tmpAngleX = defaultParams[0];
		float tmpAngleY = defaultParams[1];

		mScaleFactor = defaultParams[2];
		mCurScaleRatio = 1;
		// Resetting the max ratio to 1 pins later zooms at 1 until aoSetMaxScale is called again
		// for the new mode.
		aoSetMaxScale(1);

		// Reset position and orientation
		mOrientation = 0;
		// The default position is stored at once. It is clamped on the GL thread by glDoChangeMode
		// once the new mode's limits exist.
		updatePosition(tmpAngleX, tmpAngleY);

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
		// Called directly on the caller's thread; nothing is queued and no render is requested.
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
		PointF rltPos = adujstExpModePos(mUnfoldMode, x, y);
		updatePosition(rltPos.x, rltPos.y);
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				// Reads mAngleX and mAngleY when the runnable runs, so a later position set before
				// then wins.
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

				// The step shrinks as the zoom grows. An 11 px drag moves 1 unit at ratio 1 and
				// 0.5 units at ratio 2.
				tmpAngleX -= x * SPHERE_TYPE_INDOME_SCALE_FACTOR_X / mCurScaleRatio;
				tmpAngleY -= y * SPHERE_TYPE_INDOME_SCALE_FACTOR_Y / mCurScaleRatio;
				break;
			case 8:
			case 9:
				tmpAngleX += x * -0.001f;
				tmpAngleY += y * -0.001f;
				break;
			case 10: {
				// degreemax sets how far a drag can turn the view. VR expander mode 1 also inverts
				// vertical drags. Mode 3 in a portrait surface (surfaceAspect < 1) doubles the
				// ratio fed to zoomFactor, which slows the drag further.
				float degreemax;
				float curScaleRatio = mCurScaleRatio;

				if (mVRExpanderMode == 1) {
					y = -y;
					degreemax = 80f;
				} else if (mVRExpanderMode == 3) {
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
				// zoomFactor is (r - 0.5)^2.5 / 1.5^2.5 + 1. That gives about 1.06 at ratio 1 and
				// exactly 2 at ratio 2. A ratio below 0.5 makes Math.pow return NaN, which would
				// propagate into the position. Example shift: 108 px with degreemax 170 at zoom 2
				// moves 108 * 170 / 1080 / 2 * 2 = 17.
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
				// As in aoSetViewPosition, the runnable sends the position current at run time.
				mRenderer.setViewPosition(mAngleX, mAngleY);
			}
		});

		requestRender();
	}

	/**
	 * This function will update the background color.
	 */
	public final void aoSetBGColor(int r, int g, int b, int a) {
		// Called directly on the caller's thread, and no render is requested, so the colour shows
		// on the next draw.
		mRenderer.setBGColor(r, g, b, a);
	}

	// ----------------Implements functions for save screenshot to database --------------- //

	/**
	 * This function produces a screenshot then raised a event when image saved.
	 */
	public final void aoTakeScreenshot() {
		// No render is requested here; the screenshot comes back through onScreenshotTaken.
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
		// The longer side is clamped to the GL max texture size, and the other side is scaled to
		// keep the aspect. With max 4096, 8192x4096 becomes 4096x2048 and 3000x6000 becomes
		// 2048x4096. Square sizes take the height branch.
		if(outputHeight < outputWidth) {
			if(outputWidth > this.aoGetMaxTextureSize()) {
				Dbug.e(TAG, "aoTakeScreenshot outputWidth is bigger than max texture size");
				// The int cast truncates: 5000x3000 with max 4096 gives 4096x2457. Before the
				// surface exists the max is the preset 4096.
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

		// Called on the caller's thread, unlike the no-argument version. The bitmap arrives
		// through onScreenshotTaken.
		mRenderer.takeScreenshot(outputWidth, outputHeight);
		requestRender();
	}



	/**
	 * Ignored in front mode 6, like the view mode and EIS.
	 */
	public final void aoSetLensCalib(final float pitch, final float yaw, final float roll,
									 final float ux, final float uy, final float radius) {
		if (mUnfoldMode == 6) {
			return;
		}

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					// Used when radius is 0.
					float rad = (float)1;
					// A radius of 0 keeps 1 so the reciprocal never divides by zero; radius 2
					// gives 0.5.
					if(radius != 0F) {
						rad = 1 / radius;
					}

					// Pitch and yaw are negated and converted to radians, so pitch 90 becomes
					// about -1.571. ux and uy are halved and negated, so 0.4 becomes -0.2.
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

	/**
	 * Ignored in mode 6.
	 */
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
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					// The equirect type is set before the unfold mode, and the position is clamped
					// only after the new mode and scale are in place.
					if(mode == 11
							|| mode == 10) {
						mRenderer.setEqRectType(vrExpanderMode);
					}
					// The renderer's limits follow the mode and scale, which is why the clamp
					// below comes after both.
					mRenderer.setUnfoldMode(mode);
					if(mode != 6) {
						// isOriginal is used only outside mode 6; mode 6 takes the current aspect
						// instead.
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

	/**
	 * Reads limits from the renderer and is called from both the UI thread and queued GL events.
	 */
	private PointF adujstExpModePos(int curMode, float x, float y) {
		// Works on a copy: neither the arguments' owners nor the view's fields change here.
		PointF rltPos = new PointF(0, 0);

		// These modes wrap around horizontally instead of stopping at the limit
		boolean isFlip = false;
		if(curMode == 2
				|| curMode == 4) {
			isFlip = true;
		}

		IAofExpander.LimitPos xPos = new IAofExpander.LimitPos();
		IAofExpander.LimitPos yPos = new IAofExpander.LimitPos();
		// Fills xPos and yPos with the limits for the renderer's current mode and scale.
		mRenderer.getLimitedPos(xPos, yPos);

		// Modes 2 and 4 wrap to the opposite bound rather than the remainder: any x past max
		// becomes min. Other modes clamp. y is always clamped.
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
	 * Synchronized because the UI thread and queued GL-thread runnables both write the angles.
	 */
	private synchronized void updatePosition(float x, float y) {
		this.mAngleX = x;
		this.mAngleY = y;
	}
	
	private int convertVRExpanderMode(int orgMode) {
		int expMode;
		
		// Only called for internal modes 10 and 11, which come only from API types 9 to 12, so the
		// throw is not reached from aoSetImageType.
		switch(orgMode) {
		// API 12 gives VR mode 1, whose vertical drags are inverted. API 10 gives mode 3, whose
		// drag speed in aoShiftViewPixels depends on portrait or landscape.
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


		// Maps public API types to internal modes. Internal mode 3 is never produced, and API
		// types 9 to 12 all become 10 or 11.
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
				// aoSetInputSourceType must be called before aoSetImageType to matter. At
				// construction the flag is still false, so types 9 to 12 start as mode 11.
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

		switch(mUnfoldMode) {
		case 0:
		case 5:
		case 7:
			// Modes 0, 5 and 7 use a library value that falls as the zoom rises, so the ratio
			// divides the default. Mode 7 at ratio 4 gives 120 / 4 = 30, mode 5 at ratio 100/58
			// gives 58, and portrait mode 0 at ratio 3 gives 15. Other modes multiply: ratio 2 in
			// mode 2 gives 2.0.
			return defaultParams[2] / scale;
		default:
			return defaultParams[2] * scale;
		}
	}

	private void getDefaultSetting(int mode, float[] refParam) {
		//float[] refParam : defaultX, defaultY, defaultScale
		if(refParam == null || refParam.length < 3) {
			throw new RuntimeException("getDefaultSetting >> output array error !!!");
		}

		// Modes 0, 1 and 5 pick their default scale from the current orientation; other modes have
		// one default. Any unknown mode throws, including 3.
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
		// Mode 4 reuses the panel defaults, and modes 8, 9 and 10 share the dual-global ones.
		case 4:
			refParam[0] = DEFAULT_PANEL_ANGLEX;
			refParam[1] = DEFAULT_PANEL_ANGLEY;
			refParam[2] = DEFAULT_PANEL_SCALE;
			break;
		// Portrait and landscape both give 100 here.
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
		// glMinScale is always 1 and glRawImgScale is half of glMaxScale. mMaxScaleRatio 4 gives
		// max 4 and raw 2; a ratio of 1 or less gives max 1 and raw 0.5. The stored image size
		// does not enter the result.
		mFrontImgInfo.glMinScale = mFrontImgInfo.glRawImgScale = 1f;

		if(mMaxScaleRatio > mFrontImgInfo.glMinScale) {
			mFrontImgInfo.glMaxScale = mFrontImgInfo.glMinScale * mMaxScaleRatio;
		} else {
			mFrontImgInfo.glMaxScale = mFrontImgInfo.glMinScale;
		}
		mFrontImgInfo.glRawImgScale = mFrontImgInfo.glMaxScale / 2f;
	}

	/**
	 * Runs inside onDrawFrame on the GL thread. The queued runnable runs only after the current
	 * frame has drawn, and nothing requests a render here, so the clamped position shows on the
	 * next draw.
	 */
	private void toCalPosition() {
		//random case, the current position may out of average. so we must get and set the possible position
		final PointF rltPos = adujstExpModePos(this.mUnfoldMode, mAngleX, mAngleY);
		updatePosition(rltPos.x, rltPos.y);

		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(rltPos.x, rltPos.y);
			}
		});
	}


	/**
	 * Runs on the GL thread from onSurfaceCreated and onSurfaceChanged and calls the renderer
	 * directly rather than through the queue.
	 */
	private void doOnSurfaceChanged() {
		if(mUnfoldMode == 6) {
			calculateFrontImgScale();
		}

		// The library value is rebuilt from the user ratio because modes 0, 1 and 5 take their
		// default from the orientation. At ratio 1, mode 0 gives 45 in portrait and 27 in
		// landscape.
		mScaleFactor = toCalExpanderLibScaleValue(mCurScaleRatio);

		if(mRenderer != null) {
			// Modes 5 and 7 get the scale before the limits are read; it is applied again after
			// the position.
			if (mUnfoldMode == 5 || mUnfoldMode == 7) {
				mRenderer.setScale(mScaleFactor);
			}
			PointF rltPos = adujstExpModePos(mUnfoldMode, mAngleX, mAngleY);
			updatePosition(rltPos.x, rltPos.y);
			mRenderer.setViewPosition(rltPos.x, rltPos.y);
			// The scale is applied after the position for every mode, so modes 5 and 7 receive it
			// twice.
			mRenderer.setScale(mScaleFactor);
		} else {
			throw new RuntimeException("doOnSurfaceChanged unknown flow !!!");
		}
	}

	private void init(Context context, int imageType, IExpanderViewCallback callback, final boolean is2D) {
		//set OES version
		this.setEGLContextClientVersion(2);

		//initial
		mCallback = callback;
		mContext = context;
		// An unknown imageType throws here, so the constructor fails before any renderer exists.
		mUnfoldMode = convertUnfoldMode(imageType);
		mAngleX = 0;
		mAngleY = 0;

		mFrontImgInfo = new FrontImgInfo();
		// The draw methods refuse bitmaps until onSurfaceCreated sets this.
		mSurfaceCreatedDone = false;

		// RGBA 8888 with a 16-bit depth buffer and an 8-bit stencil buffer.
		this.setEGLConfigChooser(8, 8, 8, 8, 16, 8);

		if (is2D) {
			// Only this renderer accepts aoToDrawImage and aoToDrawRawImage. The OES renderer is
			// for frames arriving through a SurfaceTexture.
			mRenderer = new AoExpander2DRender(GL_VERSION, mUnfoldMode, mRnderCallback);
		} else {
			mRenderer = new AoExpanderOESRender(GL_VERSION, mUnfoldMode, mRnderCallback);
		}

		this.setRenderer(mRenderer);
		// Frames are drawn only on requestRender, which is why every setter that changes state
		// also requests a render.
		this.setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Detaches the view from its callback once the screen drops it: later frames are refused and
	 * no event is reported any more.
	 */
	public final void deInstance() {
		synchronized (mSurfaceCreatedDone) {
			mSurfaceCreatedDone = false;
		}
		// The renderer callback checks for null, so events stop here.
		mCallback = null;
	}

	public final void setCallback(IExpanderViewCallback callback) {
		mCallback = callback;
	}

	/**
	 * Moves the view by the finger like aoOnFingerTouch, with xFactor and yFactor as the position
	 * change per pixel instead of the mode's own sensitivity.
	 */
	public final void aoOnFingerTouchLimit(MotionEvent event, float xFactor, float yFactor) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			// canZoomOver is true, so the drag moves even at ratio 1.
			aoShiftViewPixels(x - mPreviousX, y - mPreviousY, xFactor, yFactor, true, x, y);
			mPreviousX = x;
			mPreviousY = y;
			break;
		default:
			// DOWN, UP and POINTER_UP go to aoOnFingerTouch, which resets the previous point.
			aoOnFingerTouch(event);
			break;
		}
	}

	/**
	 * Shifts the view by a pixel distance. With xFactor and yFactor of -1 the mode's own
	 * sensitivity applies, otherwise they are the position change per pixel. Without canZoomOver the
	 * picture moves only while it is zoomed in. (x, y) is the finger position, kept for the next
	 * move. Returns whether the position changed.
	 */
	public final boolean aoShiftViewPixels(float disX, float disY, float xFactor, float yFactor,
										   boolean canZoomOver, float x, float y) {
		// With canZoomOver false nothing moves at ratio 1 or below, and the previous finger point
		// is left as it was.
		if (!canZoomOver && mCurScaleRatio <= 1) {
			return false;
		}
		mPreviousX = x;
		mPreviousY = y;
		float oldX = mAngleX;
		float oldY = mAngleY;
		// Both factors must be -1 for the mode sensitivity; a single -1 is used as a per-pixel
		// factor.
		if (xFactor == -1 && yFactor == -1) {
			aoShiftViewPixels(disX, disY);
		} else {
			aoSetViewPosition(mAngleX + disX * xFactor, mAngleY + disY * yFactor);
		}
		// Exact float comparison, so a shift that the limits clamp back to the same spot returns
		// false, while a tiny change returns true.
		return oldX != mAngleX || oldY != mAngleY;
	}

	/**
	 * Draws the current view off screen at the given size and returns it; null when the GL thread
	 * does not answer within a second.
	 */
	public final Bitmap aoTakeScreenShot(final int width, final int height) {
		// The one-element array lets the GL-thread runnable hand its bitmap back to this thread.
		final Bitmap[] result = new Bitmap[1];
		final CountDownLatch done = new CountDownLatch(1);
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				// Draws off screen at the given size for the renderer's current frame index.
				result[0] = mRenderer.mAofExp.drawFrame(width, height, mRenderer.frameIndex);
				done.countDown();
			}
		});
		requestRender();
		try {
			// On timeout await returns false and result[0] is still null. The runnable may run
			// later and fill the array, but that bitmap is never returned. Called on the GL thread
			// itself, the queued runnable cannot run until this returns, so the call always waits
			// a second and gives null.
			done.await(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller still sees it; the result is then whatever
			// was written so far, usually null.
			Thread.currentThread().interrupt();
		}
		return result[0];
	}

	/**
	 * The limits depend on the renderer's current mode and scale.
	 */
	public void getLimitedPos(IAofExpander.LimitPos out_xPos, IAofExpander.LimitPos out_yPos) {
		mRenderer.getLimitedPos(out_xPos, out_yPos);
	}

	public float getXPosition() {
		return mAngleX;
	}

	public float getYPosition() {
		return mAngleY;
	}

	/**
	 * Not clamped to the limits, unlike aoSetViewPosition and updateCalPosition, so any position
	 * reaches the renderer as given.
	 */
	public final void UpdateXYPosition(final float angleX, final float angleY) {
		updatePosition(angleX, angleY);
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(angleX, angleY);
			}
		});
		this.requestRender();
	}

	/**
	 * The render request is made on the GL thread after the position is set, and only when
	 * requestUpdate is true.
	 */
	public final void UpdateXYPosition(final float angleX, final float angleY, final boolean requestUpdate) {
		updatePosition(angleX, angleY);
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(angleX, angleY);
				if (requestUpdate) {
					requestRender();
				}
			}
		});
	}

	/**
	 * Clamps first and sends the clamped values captured now, not whatever mAngleX and mAngleY
	 * hold when the runnable runs.
	 */
	public final void updateCalPosition(float angleX, float angleY) {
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

	public final boolean aoSetLevelData(float pitch, float roll, IAofExpander.Axis[] a, IAofExpander.Axis[] b, IAofExpander.Axis[] c) {
		// Pitch and roll are handed on in swapped order, roll first.
		return mRenderer.setLevelData(roll, pitch, a, b, c);
	}

	/**
	 * Called on the caller's thread, then a draw is requested.
	 */
	public final void aoSetFrameIndex(int index) {
		mRenderer.setFrameIndex(index);
		requestRender();
	}

	/**
	 * The path is set and the redraw requested on the GL thread.
	 */
	public final void setCurrentEffect(final String path) {
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setCurrentEffect(path);
				AoExpanderView.this.requestRender();
			}
		});
	}
}
