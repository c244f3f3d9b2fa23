/*
 * Shows a camera's live MJPEG stream in a fragment and turns touches on it into camera commands.
 * Frames from an MjpegThread are drawn into an AoExpanderView, which is created, resized or torn
 * down as the unfold (expander) mode, capture size and movie size parameters change. Stream
 * connection, view configuration and UI timeouts run as Runnables on the shared mMsgHandler and
 * mInnerHandler, and every camera command goes out through mCallback.toSendRequestToActivity with
 * a numeric request code. Pinch gestures and the tele/wide buttons drive step or continuous zoom,
 * and taps inside the fitted live-view rectangle send touch focus or capture. The expander view
 * must exist and report its surface before frames are drawn or view modes applied, which
 * isGLSurfaceViewReady tracks.
 */
package com.ao.pixpro.liveview.frg_liveview;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.utility.AoDBug;
import com.ao.utility.MjpegThread;

import java.util.Locale;
import java.util.Timer;

public class AoFrg_LiveView extends AoLvBaseFragment {
    private final String TAG = getClass().getSimpleName();
    private final long TIMEOUT_4000 = 4000;

    /**
     * Lazily created shared instance; delInstance clears it so the next getInstance call builds a
     * fresh fragment.
     */
    private static AoFrg_LiveView myInstance = null;
    public static AoFrg_LiveView getInstance() {
        if (myInstance == null)
            myInstance = new AoFrg_LiveView();
        return myInstance;
    }

    /**
     * Frame buffer sizes handed to MjpegThread: the smaller one is used for one specific product
     * name, the larger for every other camera (see aoStartLvStreamConnection).
     */
    private static final int MJPG_BUF_FOR_COMMON = 400000;
    private static final int MJPG_BUF_FOR_DC186 = 30000;
    private int mjpegFrameBuf = MJPG_BUF_FOR_COMMON;

    public AoFrg_LiveView() { }

    public static void delInstance() { myInstance = null; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Side length in pixels of the square thumbnail cut from a live frame when toGetThumbnail
        // is requested.
        mThumbnailSize = (int)getPixel(R.dimen.size_45dp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.aolv_frg_lvstreamui, container, false);

        flDisplayContainer = (FrameLayout) mainView.findViewById(R.id.flLvContainer);
        // All touches on the display container, not only on the image, go through
        // mOnExpanderViewTouch, which feeds both the pinch detector and tap-to-focus.
        flDisplayContainer.setOnTouchListener(mOnExpanderViewTouch);

        txtNoLvStreamInfo = (TextView) mainView.findViewById(R.id.txtNoLvStreamInfo);
        txtNoLvStreamInfo.setVisibility(View.GONE);

        mFocusState = (ImageView) mainView.findViewById(R.id.pixproapp_lv_frgui_focus_state);

        mDscdoZoomCurValue = (TextView) mainView.findViewById(R.id.pixproapp_lv_frgui_dscaction_dsczoom_value);
        mDscdoZoomGp = (RelativeLayout) mainView.findViewById(R.id.pixproapp_lv_frgui_dscation_dsczoom_group);
        mDscdoZoomStateIcon = (ImageView) mainView.findViewById(R.id.pixproapp_lv_frgui_dscaction_dsczoom_icon);
        mZoomGroup = (RelativeLayout) mainView.findViewById(R.id.pixproapp_lv_frgui_zoom_group);
        mZoomRate = (TextView) mainView.findViewById(R.id.pixproapp_lv_frgui_zoomrate);
        mZoomTele = (ImageView) mainView.findViewById(R.id.pixproapp_lv_frgui_tele);
        mZoomWide = (ImageView) mainView.findViewById(R.id.pixproapp_lv_frgui_wide);

        // Zoom controls start hidden; they are shown only when the activity sends the enter-zoom
        // request or a zoom update arrives.
        mDscdoZoomGp.setVisibility(View.GONE);
        mZoomGroup.setVisibility(View.GONE);
        mZoomRate.setVisibility(View.GONE);

        mZoomDetector = new ScaleGestureDetector(getActivity(), mOnScaleGestureListener);

        mZoomTele.setOnTouchListener(mOnZoomTeleTouch);
        mZoomWide.setOnTouchListener(mOnZoomWideTouch);

        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle tmpResultBundle = null;

        // Each request returns a Bundle read with a fixed key; these settings are cached here so
        // the touch and view-mode logic can run without asking the activity again.
        tmpResultBundle = mCallback.toSendRequestToActivity(-2147481339, null, null, null);
        isTouchCapOn = tmpResultBundle.getBoolean("com.ao.pixpro.touch.cap.value");
        tmpResultBundle = mCallback.toSendRequestToActivity(-2147481330, null, null, null);
        isTouchFocusOn = tmpResultBundle.getBoolean("com.ao.pixpro.touch.focus.value");

        Bundle extractedBundle = mCallback.toSendRequestToActivity(-2147481344, null, null, null);

        tmpResultBundle = mCallback.toSendRequestToActivity(-2147481337, null, null, null);
        myRoundViewMode = tmpResultBundle.getInt("com.ao.pixpro.round.view.mode.value");

        tmpResultBundle = mCallback.toSendRequestToActivity(-2147481336, null, null, null);
        myVRViewMode = tmpResultBundle.getInt("com.ao.pixpro.vr.view.mode.value");

        tmpResultBundle = mCallback.toSendRequestToActivity(-2147481335, null, null, null);
        myCalibDataInfo = tmpResultBundle.getFloatArray("com.ao.pixpro.calibration.data.value");

        // Device setup runs here only when the activity reports that the camera has finished
        // initialising; otherwise the activity is expected to call toNotifyDeviceInitialOK later.
        if (extractedBundle.getBoolean("com.ao.pixpro.init.state", false)) {
            toNotifyDeviceInitialOK();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the stream only on a pause/resume pair with live view enabled; onStop clears
        // needToResumeLvStream, so after a stop this path does nothing.
        if(needToResumeLvStream && lvEnable) {
            toStartDisplayLiveViewStream();
            mMsgHandler.post(Task_LvStreamConnection);
        }
        // Cleared unconditionally so a later resume does not reconnect twice.
        needToResumeLvStream = false;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //recompute the live view area for the new configuration
        float mVerticalRatio = 0, mHorizontalRatio = 0, mCurRatio = 0;
        // Before any frame arrives curFrameWidth and curFrameHeight are 0, so the float division
        // gives infinity and the cast of 0 times infinity sets both live-view sizes to 0; with no
        // expander view both ratios stay 0 and the sizes become 0 as well.
        if(mAoExpanderView != null) {
            mVerticalRatio = mAoExpanderView.getHeight() / curFrameWidth;
            mHorizontalRatio = mAoExpanderView.getWidth() / curFrameHeight;
        }
        // Takes the smaller ratio so the whole frame fits inside the view (letterboxed), matching
        // the calculation in onFrameUpdate.
        mCurRatio = mVerticalRatio > mHorizontalRatio ? mHorizontalRatio : mVerticalRatio;
        liveViewWidth = (int) (curFrameWidth * mCurRatio);
        liveViewHeight = (int) (curFrameHeight * mCurRatio);
        // The 2:1 mode is re-laid out as screen width by half the screen width, since the screen
        // width changes on rotation; for example 1080 pixels wide gives a 1080x540 view.
        if (mCurExpanderMode == 9 && mAoExpanderView != null) {
            int orientation = getResources().getConfiguration().orientation;
            int width=getResources().getDisplayMetrics().widthPixels;
            int height=getResources().getDisplayMetrics().heightPixels;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width>>1);
            params.gravity = Gravity.CENTER;
            mAoExpanderView.setLayoutParams(params);
        }
        // The focus icon was placed for the old geometry, so it is hidden and its pending hide
        // task cancelled.
        if (mFocusState.getVisibility() == View.VISIBLE) {
            mFocusState.setVisibility(View.INVISIBLE);
            mMsgHandler.removeCallbacks(Aof_SetFocus_UITimeout);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that onResume should reconnect, then tears down the stream and expander view.
        needToResumeLvStream = true;
        aoStopLvStreamConnection();
    }

    @Override
    public void onStop() {
        super.onStop();
        aoStopLvStreamConnection();
        // Drops every pending zoom, reconnect, configure and timeout task so none of them runs
        // against a stopped fragment.
        mInnerHandler.removeCallbacksAndMessages(null);
        mMsgHandler.removeCallbacksAndMessages(null);
        needToResumeLvStream = false;
        if(mFocusState.getVisibility() == View.VISIBLE) {
            mFocusState.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Private/Protected Method

    private Handler mInnerHandler = new Handler();

    //View Declaration
    FrameLayout flDisplayContainer = null;
    /**
     * Recreated whenever the layout mode switches into or out of mode 9, and set to null whenever
     * the stream is torn down; most users check it for null first.
     */
    AoExpanderView mAoExpanderView = null;

    /**
     * Background stream reader; at most one exists, and it is stopped and joined before a
     * replacement is created.
     */
    MjpegThread mLvStreamThread = null;
    boolean isLvDisplaying = false; //check if live-view stream connected and displaying ?
    String mLvURL = "";

    /**
     * One-shot flag: onFrameUpdate clears it on the next frame and sends a thumbnail of that frame
     * to the activity.
     */
    boolean toTakeThumbnail = false; //take a thumbnail from the next live-view frame
    int mThumbnailSize = 0;

    /**
     * Current unfold mode read from parameter 26; negative values are stored as 0. Modes 9 to 12
     * are treated as VR modes, 0 uses orientation, and all others use the round view mode.
     */
    int mCurExpanderMode = 0;

    /**
     * -1 means no size seen yet, so the next parameter update always counts as a change;
     * toNotifySwitchOpModeOK resets both to -1.
     */
    int mCurCaptureSize = -1;
    int mCurMovieSize = -1;

    int liveViewWidth;
    int liveViewHeight;

    /**
     * Minimum change in pinch scale factor between callbacks that counts as a zoom gesture; for
     * example a move from 1.000 to 1.020 (a change of 0.020) starts tele, while 1.000 to 1.010 is
     * ignored.
     */
    private final float SCALE_OFFSET = 0.015f;

    private final boolean mbShowStreamInfo = false; //Show Stream Info ? Useful for developing

    private Timer mStreamTimer = null;

    private RelativeLayout mrlStreamInfo = null;
    private TextView mtvStreamInfo = null;
    private boolean hasTimeStamp = false;
    /**
     * Frame size as seen on screen: in portrait (orientation 1 or 3) the decoded width and height
     * are swapped before they are stored here.
     */
    private float curFrameWidth = 0;
    private float curFrameHeight = 0;

    private int mFrameCount = 0;
    private int mFrameW = 0;
    private int mFrameH = 0;

    boolean isTouchFocusOn = false;
    boolean isTouchCapOn = false;
    boolean isSelfTimeCounting = false;

    boolean isSlideMenuOpen = false;
    int myRoundViewMode = 0;
    /**
     * Default VR view mode 2; confirmVRViewModeState forces it back to 2 when it is 0 or 1 and the
     * source is equirectangular.
     */
    int myVRViewMode = 2;
    /**
     * Static, so the calibration array outlives a recreated instance; at least six values are read
     * from it in VR unfold modes.
     */
    static float[] myCalibDataInfo = null;
    int myOrientation = 0; //1 or 3: Portrait, otherwise Landscape
    boolean isEqInputSource = false;
    TextView txtNoLvStreamInfo = null;
    private FUNCSET_STATE mCurFuncMenuMode = FUNCSET_STATE.NONE;

    ImageView mFocusState = null;

    boolean isGLSurfaceViewReady = false;
    /**
     * True until the first frame after setup has been shown, so the loading UI is hidden exactly
     * once per setup.
     */
    boolean waitFirstLvFrameCome = true;

    /**
     * Scale fixed as both maximum and current zoom for unfold mode 11, after which scaling is
     * locked.
     */
    final float planetScaleValue = 1.182f;

    /**
     * Cleared when the camera reports zoom type none or the support check fails; pinch gestures
     * are ignored while it is false.
     */
    private boolean        mCanZoom = true;
    private boolean        mInZoomState;
    private boolean        mIsContinueZoom;
    private boolean        mScaleBegin;
    /**
     * mContinueState and mIsContinueZoom are set together when a continuous zoom starts and
     * cleared together when STOP is sent, so a new continuous zoom cannot start while one is
     * running.
     */
    private int            mContinueState; //0: none, 1: tele continue, 2: wide continue
    private float          mPre_Scale = 1.0f;
    private ImageView mZoomTele;
    private ImageView mZoomWide;
    private RelativeLayout mZoomGroup;
    private ImageView      mDscdoZoomStateIcon;
    private RelativeLayout mDscdoZoomGp;
    private TextView       mDscdoZoomCurValue;
    private TextView       mZoomRate;
    private ScaleGestureDetector mZoomDetector;

    /**
     * Hides the zoom badge; posted 4 seconds after each zoom update and removed again by the next
     * update, so the badge stays up while updates keep arriving.
     */
    private Runnable mDscDoZoomTask = () -> mDscdoZoomGp.setVisibility(RelativeLayout.GONE);

    /**
     * Leaves the zoom state by sending a request to the activity; posted 4 seconds after a pinch
     * or button release and cancelled when a new pinch or press begins.
     */
    private Runnable mOutZoomTask = () -> mCallback.toSendRequestToActivity(-2147483367, null, null, null);

    /**
     * Posted 300 ms after the tele button goes down; if it runs, the press counts as a hold and
     * the camera zooms continuously until the button is released.
     */
    private Runnable mStartZoomTeleContinue = new Runnable() {
        @Override
        public void run() {
            mIsContinueZoom = true;
            mContinueState = 1;
            stopContinueZoomNeeded = true;
            Bundle bd = new Bundle();
            bd.putSerializable("com.ao.pixpro.set.zoom.type",
                    AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_TELE_CONTINUE);
            mCallback.toSendRequestToActivity(
                    -2147483591,
                    bd, null, null);
        }
    };

    /**
     * Wide-angle twin of mStartZoomTeleContinue, marking continue state 2.
     */
    private Runnable mStartZoomWideContinue = new Runnable() {
        @Override
        public void run() {
            mIsContinueZoom = true;
            mContinueState = 2;
            stopContinueZoomNeeded = true;
            Bundle bd = new Bundle();
            bd.putSerializable("com.ao.pixpro.set.zoom.type", AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_WIDE_CONTINUE);
            mCallback.toSendRequestToActivity(
                    -2147483591,
                    bd, null, null);
        }
    };

    /**
     * Sends STOP after a pinch pauses; onScale re-posts it on every significant scale step, so it
     * fires 500 ms after the last one.
     */
    private Runnable mStopZoomTask = () -> {
        Log.d(TAG, "stop zoom");
        mContinueState = 0;
        mIsContinueZoom = false;
        Bundle bd = new Bundle();
        bd.putSerializable("com.ao.pixpro.set.zoom.type", AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_STOP);
        mCallback.toSendRequestToActivity(
                -2147483591,
                bd, null, null);
    };

    /**
     * Translates pinch scale changes into continuous tele or wide commands rather than a scaled
     * image; the camera lens does the zooming.
     */
    private ScaleGestureDetector.SimpleOnScaleGestureListener mOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale factor here is per-callback (relative to the previous event), so comparing
            // with mPre_Scale checks direction; the mContinueState check means only the first
            // qualifying step sends a start command.
            if ((detector.getScaleFactor() > mPre_Scale)
                    && ((detector.getScaleFactor() - mPre_Scale) >= SCALE_OFFSET)
                    && (mContinueState == 0)) {
                mContinueState = 1;
                mIsContinueZoom = true;
                stopContinueZoomNeeded = true;
                Bundle bd = new Bundle();
                bd.putSerializable("com.ao.pixpro.set.zoom.type",
                        AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_TELE_CONTINUE);
                mCallback.toSendRequestToActivity(
                        -2147483591,
                        bd, null, null);
            } else if ((detector.getScaleFactor() < mPre_Scale)
                    && ((mPre_Scale - detector.getScaleFactor()) >= SCALE_OFFSET)
                    && (mContinueState == 0)) {
                mContinueState = 2;
                mIsContinueZoom = true;
                stopContinueZoomNeeded = true;
                Bundle bd = new Bundle();
                bd.putSerializable("com.ao.pixpro.set.zoom.type",
                        AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_WIDE_CONTINUE);
                mCallback.toSendRequestToActivity(
                        -2147483591,
                        bd, null, null);
            }

            // Any qualifying step in either direction pushes the STOP back by 500 ms, keeping the
            // zoom running while fingers keep moving.
            if (((detector.getScaleFactor() > mPre_Scale) && ((detector
                    .getScaleFactor() - mPre_Scale) >= SCALE_OFFSET))
                    || ((detector.getScaleFactor() < mPre_Scale) && ((mPre_Scale - detector
                    .getScaleFactor()) >= SCALE_OFFSET))) {
                mInnerHandler.removeCallbacks(mStopZoomTask);
                mInnerHandler.postDelayed(mStopZoomTask, 500);
            }
            // Stored every callback, including small steps, so the next comparison is against the
            // latest factor.
            mPre_Scale = detector.getScaleFactor();
            return super.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Remembered until the finger lifts so the ACTION_UP handler skips touch focus and
            // capture for a pinch gesture.
            mScaleBegin = true;
            mPre_Scale = detector.getScaleFactor();
            // Cancels a pending exit from zoom state and sends the request that enters it.
            mInnerHandler.removeCallbacks(mOutZoomTask);
            mCallback.toSendRequestToActivity(
                    -2147483368, null,
                    null, null);
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Ends a running continuous zoom at once instead of waiting for the 500 ms stop task;
            // a later STOP from that task is then sent with no zoom running.
            if (mIsContinueZoom) {
                mIsContinueZoom = false;
                mContinueState = 0;
                Bundle bd = new Bundle();
                bd.putSerializable("com.ao.pixpro.set.zoom.type",
                        AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_STOP);
                mCallback.toSendRequestToActivity(
                        -2147483591,
                        bd, null, null);
            }
            // Exit from zoom state is scheduled 4 seconds after the pinch ends.
            mInnerHandler.postDelayed(mOutZoomTask, TIMEOUT_4000);
            super.onScaleEnd(detector);
        }

    };

    /**
     * A tap shorter than 300 ms sends a single TELE step; a hold longer than 300 ms lets
     * mStartZoomTeleContinue start continuous zoom, and the release then sends STOP.
     */
    private View.OnTouchListener mOnZoomTeleTouch = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsContinueZoom = false;
                mInnerHandler.removeCallbacks(mOutZoomTask);
                // mIsContinueZoom is cleared first so the ACTION_UP branch can tell whether the
                // delayed continuous start actually ran.
                mInnerHandler.postDelayed(mStartZoomTeleContinue, 300);
                break;
            case MotionEvent.ACTION_UP:
                // Removing the pending start first means a quick release never starts continuous
                // zoom after the step command.
                mInnerHandler.removeCallbacks(mStartZoomTeleContinue);
                if (mIsContinueZoom) {
                    mContinueState = 0;
                    mIsContinueZoom = false;
                    Bundle bd = new Bundle();
                    bd.putSerializable("com.ao.pixpro.set.zoom.type",
                            AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_STOP);
                    mCallback.toSendRequestToActivity(
                            -2147483591,
                            bd, null, null);
                } else {
                    Bundle bd = new Bundle();
                    bd.putSerializable("com.ao.pixpro.set.zoom.type",
                            AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_TELE);
                    mCallback.toSendRequestToActivity(
                            -2147483591,
                            bd, null, null);
                }
                v.performClick();

                mInnerHandler.postDelayed(mOutZoomTask, TIMEOUT_4000);
                break;
            default:
                break;
        }
        return false;
    };

    /**
     * Same tap-versus-hold logic as mOnZoomTeleTouch, sending WIDE steps or wide continuous zoom.
     */
    private View.OnTouchListener mOnZoomWideTouch = (v, event) -> {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsContinueZoom = false;
                mInnerHandler.removeCallbacks(mOutZoomTask);
                mInnerHandler.postDelayed(mStartZoomWideContinue, 300);
                break;
            case MotionEvent.ACTION_UP:
                mInnerHandler.removeCallbacks(mStartZoomWideContinue);
                if (mIsContinueZoom) {
                    mContinueState = 0;
                    mIsContinueZoom = false;
                    Bundle bd = new Bundle();
                    bd.putSerializable("com.ao.pixpro.set.zoom.type",
                            AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_STOP);
                    mCallback.toSendRequestToActivity(
                            -2147483591,
                            bd, null, null);
                } else {
                    Bundle bd = new Bundle();
                    bd.putSerializable("com.ao.pixpro.set.zoom.type",
                            AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_WIDE);
                    mCallback.toSendRequestToActivity(
                            -2147483591,
                            bd, null, null);
                }
                v.performClick();
                mInnerHandler.postDelayed(mOutZoomTask, TIMEOUT_4000);
                break;
            default:
                break;
        }

        return false;
    };

    int mCurZoomStep;
    /**
     * Set whenever a continuous zoom starts; the next zoom update with no zoom running sends one
     * extra STOP and clears it.
     */
    private boolean stopContinueZoomNeeded = true;

    /**
     * Applies a zoom status bundle from the camera to the UI: tele button visibility, badge colour
     * and icon, zoom text and the current step. For example zoom value 325 is shown as "3.25x" and
     * 1000 as "10.00x".
     */
    private void Aof_UpdateUI_ZoomRate(Bundle inBundle, boolean isNeedDisDscZoom) {
        AoDeviceConstant._CST_ZOOM_TYPE zTp = (AoDeviceConstant._CST_ZOOM_TYPE) inBundle
                .getSerializable("com.ao.pixpro.paravalue.zoom.type");
        int zOptStep = inBundle.getInt("com.ao.pixpro.paravalue.zoom.optstep");
        int zDigStep = inBundle.getInt("com.ao.pixpro.paravalue.zoom.digstep");
        int zCurOptStep = inBundle.getInt("com.ao.pixpro.paravalue.zoom.optcurstep");
        int zCurDigitalStep = inBundle
                .getInt("com.ao.pixpro.paravalue.zoom.digcurstep");
        int zoomValue = inBundle.getInt("com.ao.pixpro.paravalue.zoom.value");

        Log.i(TAG, String.format("[ZoomType = %s, opt_step = %d, dig_step = %d, cur_opt_step = %d, cur_dig_step = %d, cur_value = %d]",
                zTp.toString(), zOptStep, zDigStep, zCurOptStep, zCurDigitalStep, zoomValue));

        // Check Camera can support Zoom ?
        if (zTp == AoDeviceConstant._CST_ZOOM_TYPE.CST_ZOOM_NONE) {
            // Only ever cleared here; once a camera reports no zoom, pinch stays disabled until
            // toNotifyDeviceInitialOK checks support again.
            mCanZoom = false;
        }

        // Reach OP Max Zoom ?
        boolean isOpZoomMax = false;
        // Optical maximum test differs by product: for the named product the current step equals
        // the step count, otherwise steps are 0-based, so with 10 optical steps the maximum is
        // step 9.
        if (AoDeviceManager.getInstance().aoDeviceGetProductName().equalsIgnoreCase("PIXPRO AZ1000"))
        {
            isOpZoomMax = (zOptStep == zCurOptStep);
        }else{
            isOpZoomMax = ((zOptStep - 1) == zCurOptStep);
        }

        // Reach DIG Max Zoom ?
        boolean isDigZoomMax = (zDigStep == zCurDigitalStep);
        // A camera with zero digital steps counts as at digital maximum as soon as optical maximum
        // is reached.
        boolean isDigZoomMaxZeroStep = (zDigStep == 0);

        // Reach OP Max Zoom and DIG Max Step = 0/x(MAX) => Show max zoom icon
        Log.d("20250415 Check Issue", "Aof_UpdateUI_ZoomRate: ");
        // At full zoom the tele button is hidden and the badge switches to the max colour and
        // icon.
        if (isOpZoomMax && ( isDigZoomMaxZeroStep || isDigZoomMax )) {
            mZoomTele
                    .setVisibility(android.widget.ImageView.INVISIBLE);
            mDscdoZoomCurValue.setTextColor(getResources().getColor(
                    R.color.pixproapp_common_dsczoom_max_color));
            mDscdoZoomStateIcon.setImageResource(R.mipmap.commonapp_device_zoom_maxiam);
        }
        else
        {
            mZoomTele
                    .setVisibility(android.widget.ImageView.VISIBLE);
            mDscdoZoomCurValue.setTextColor(getResources().getColor(
                    R.color.pixproapp_common_dsczoom_normal));
            mDscdoZoomStateIcon.setImageResource(R.mipmap.commonapp_device_zoom);
        }

        if("Dsc".equalsIgnoreCase("DC365")
                && ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) != Configuration.SCREENLAYOUT_LAYOUTDIR_RTL))
        {
            ViewGroup.MarginLayoutParams lx = (ViewGroup.MarginLayoutParams)mDscdoZoomCurValue.getLayoutParams();
            lx.setMarginEnd((int)(15 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
            mDscdoZoomCurValue.setLayoutParams(lx);
        }

        // Integer division and remainder split hundredths into whole and fractional parts;
        // Locale.ENGLISH keeps ASCII digits and the two-digit padding in every locale.
        mZoomRate.setText(String.valueOf(zoomValue / 100)
                + String.format(Locale.ENGLISH, ".%02d", zoomValue % 100) + "x");
        mDscdoZoomCurValue.setText(String.valueOf(zoomValue / 100)
                + String.format(Locale.ENGLISH, ".%02d", zoomValue % 100) + "x");
        // Step used later by the touch-capture rules: the digital step when zoom type is digital,
        // otherwise the optical step.
        mCurZoomStep = (zTp == AoDeviceConstant._CST_ZOOM_TYPE.CST_ZOOM_DIG ? zCurDigitalStep
                : zCurOptStep);

        // Any pending hide of the badge is cancelled so the 4-second timer restarts from this
        // update.
        mInnerHandler.removeCallbacks(mDscDoZoomTask);
        // The badge is never shown for product names containing these two model strings.
        if(AoDeviceManager.getInstance().aoDeviceGetProductName().contains("MN40Z")
                || AoDeviceManager.getInstance().aoDeviceGetProductName().contains("MN26Z"))
        {
            Log.d(TAG, "Aof_UpdateUI_ZoomRate: " + AoDeviceManager.getInstance().aoDeviceGetProductName());
            isNeedDisDscZoom = false ;
        }
        // The badge appears only outside zoom state, because in zoom state the zoom group already
        // shows the rate.
        if (!mInZoomState && isNeedDisDscZoom) {
            mInnerHandler.postDelayed(mDscDoZoomTask, TIMEOUT_4000);
            mDscdoZoomGp.setVisibility(RelativeLayout.VISIBLE);
        } else {
            mDscdoZoomGp.setVisibility(RelativeLayout.INVISIBLE);
        }

        // One STOP is sent after a continuous zoom has ended, then stopContinueZoomNeeded is
        // cleared so later updates send nothing.
        if (stopContinueZoomNeeded && !mIsContinueZoom
                && mContinueState == 0) {
            Bundle bd = new Bundle();
            bd.putSerializable("com.ao.pixpro.set.zoom.type", AoDeviceConstant._CST_ZOOM_TELE_WIDE.CST_LENS_STOP);
            mCallback.toSendRequestToActivity(
                    -2147483591, bd, null, null);
            stopContinueZoomNeeded = false;
        }
    }

    boolean isTouchMoving = false;
    PointF touchDownPoint;
    /**
     * Finger travel in pixels beyond which a touch counts as a drag, so it neither focuses nor
     * captures.
     */
    float MOVE_OFFSET = 25;

    /**
     * Handles every touch on the live-view area: pinch detection, then on release either closing a
     * menu, closing the slide menu, touch focus, leaving zoom state or touch capture, in that
     * priority order.
     */
    private View.OnTouchListener mOnExpanderViewTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //定义一个触控事件的回调接口，当有触控事件触发时，就会执行该函数
            if (mCanZoom && (mCurFuncMenuMode == FUNCSET_STATE.NONE)) { //Only zoom when supported and no function menu is open
                // The detector sees every event, including ACTION_UP, before the switch below, so
                // mScaleBegin is already set when a pinch ends on this event.
                mZoomDetector.onTouchEvent(event); //使用onTouchEvent内置的缩放手势监听器,让人android系统检测手势动作，如果检测成功，则使用响应的回调函数
            }
            switch (event.getAction()) { //event.getAction()返回触控事件的触发类型
                // Drag detection is measured from this point, which ACTION_MOVE reads.
                case MotionEvent.ACTION_DOWN:
                    isTouchMoving = false;
                    touchDownPoint = new PointF(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // PointF.length gives the straight-line distance; for example a move of (15,
                    // 20) is 25 pixels and still counts as a tap, while (18, 20) is about 26.9 and
                    // counts as a drag.
                    if(PointF.length(event.getX() - touchDownPoint.x, event.getY() - touchDownPoint.y) > MOVE_OFFSET) {
                        isTouchMoving = true ;
                    }
                    break;
                // Only the first matching branch runs; touch capture is reached only when focus
                // did not apply, for example when touch focus is off.
                case MotionEvent.ACTION_UP:
                    //Touch focus/capture must be inside the live view image
                    v.performClick(); //Accessibility的相关服务
                    //点击后关闭功能框，或者关闭左右弹窗
                    if(mCurFuncMenuMode != FUNCSET_STATE.NONE){
                        aoResetFuncSetState();
                    } else if(isSlideMenuOpen){
                        mCallback.toSendRequestToActivity(
                                -2147483393,
                                null, null, null);
                    } else if ((mCurOpMode != 14)
                            && (mCurOpMode != 13)
                            && (!mScaleBegin) //Disable touch focus/capture when user adjust zooming
                            && (!mInZoomState) //Disable touch when entering zoom state
                            && isTouchFocusOn
                            && !isTouchMoving
                            && (mAoExpanderView != null)
                            ) {
                        // The live image is centred in the expander view at liveViewWidth by
                        // liveViewHeight, so this rectangle excludes the letterbox bars.
                        int offX = (mAoExpanderView.getWidth() / 2) - (liveViewWidth / 2);
                        int offY = (mAoExpanderView.getHeight() / 2) - (liveViewHeight / 2);
                        Rect RecLiveView = new Rect(offX, offY, offX + liveViewWidth, offY + liveViewHeight);

                        if (RecLiveView.contains((int)event.getX(), (int)event.getY()))
                        {
                            // Tap position is normalised to 0..1000000 within the image; a tap at
                            // x=300 in a rectangle starting at 60 and 960 wide gives
                            // (240/960)*1000000 = 250000.
                            int dst_x = (int) (((float) (event.getX() - RecLiveView.left) / (float) (RecLiveView.right - RecLiveView.left)) * 1000000);
                            int dst_y = (int) (((float) (event.getY() - RecLiveView.top) / (float) (RecLiveView.bottom - RecLiveView.top)) * 1000000);
                            Bundle tmpResultBundle = new Bundle();
                            tmpResultBundle.putInt("com.ao.pixpro.paravalue.focus.x", dst_x); //Normalize coordinate
                            tmpResultBundle.putInt("com.ao.pixpro.paravalue.focus.y", dst_y); //Normalize coordinate
                            mCallback.toSendRequestToActivity(-2147483592, tmpResultBundle, null, null);
                        } else {
                            if(isTouchCapOn){
                                // Touch capture need try if it's still in valid 16:9 area ?
                            }
                        }
                    } else if(mInZoomState && (!mScaleBegin)) { //When in zoom state, press anywhere to close zoom bar
                        // In zoom state a tap anywhere closes the zoom bar instead of focusing.
                        mCallback.toSendRequestToActivity(
                                -2147483367, null, null,
                                null);
                    } else if(((mCurZoomStep == 0) && (mInZoomState))
                            || (!isTouchCapOn)
                            || (isTouchMoving)
                            || (isSelfTimeCounting)
                            || (mInZoomState)
                            || (mAoExpanderView == null)
                            || (mCurOpMode == 14)
                            || (mCurOpMode == 13)
                            ) {
                        // Touch capture is not allowed in these states
                    }
                    else
                    {
                        // Capture also requires the tap inside the fitted image rectangle,
                        // computed the same way as for focus.
                        int offX = (mAoExpanderView.getWidth() / 2) - (liveViewWidth / 2);
                        int offY = (mAoExpanderView.getHeight() / 2) - (liveViewHeight / 2);
                        Rect RecLiveView = new Rect(offX, offY, offX + liveViewWidth, offY + liveViewHeight);
                        if (RecLiveView.contains((int)event.getX(), (int)event.getY()))
                        {
                            frgDoCaptureAction();
                        }
                    }
                    // Reset on every release so the next tap is not blocked by an earlier pinch.
                    mScaleBegin = false;
                    break;
            }
            // The expander view receives every touch as well, once its surface is configured.
            if (mAoExpanderView != null && isGLSurfaceViewReady)
                mAoExpanderView.aoOnFingerTouch(event);

            // Always consumes the event so the container keeps receiving the rest of the gesture.
            return true;
        } //end of onTouch()
    };

    /**
     * Hides the focus icon; posted 4 seconds after a focus result is shown.
     */
    private Runnable Aof_SetFocus_UITimeout = new Runnable() {
        @Override
        public void run() {
            mFocusState.setVisibility(View.INVISIBLE);
        }
    };

    boolean alreadyStartLvStream = false;
    boolean needToResumeLvStream = false;
    int mPreExpanderMode = -1;
    boolean needToStartLvAtFirst = true;
    boolean lvEnable = true;

    /**
     * Reconnects the stream: waits up to 3 seconds for any old reader to stop, starts a new one,
     * and refreshes all state info (ID 0) for EIS and orientation.
     */
    private Runnable Task_LvStreamConnection = () -> {
        AoDBug.d(TAG, "Task_LvStreamConnection");
        if (mLvStreamThread != null) {
            mLvStreamThread.stopStream();
            try {
                mLvStreamThread.join(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Cleared even if the join timed out so aoStartLvStreamConnection always builds a new
        // thread.
        mLvStreamThread = null;

        aoStartLvStreamConnection(); //Start LAN Connection
        toNotifyStateInfoUpdate(0);
    };

    /**
     * Runs after the expander view reports its surface: marks it ready, then sets input type,
     * image type, calibration, the mode-11 scale and the view mode for the current unfold mode.
     */
    private Runnable Task_LvConfigExpanderView = () -> {
        isGLSurfaceViewReady = true;

        // Equirectangular input is only checked in VR unfold modes (9 to 12); other modes always
        // use the non-eq source.
        if( isVRUnfoldMode(mCurExpanderMode) )
        {
            isEqInputSource = toCheckEqSource();
        }
        else
        {
            isEqInputSource = false;
        }
        AoDBug.d(TAG, "onSurfaceCreated mCurExpanderMode = " + mCurExpanderMode + " / isEqInputSource : " + isEqInputSource);

        mAoExpanderView.aoSetInputSourceType(isEqInputSource);
        mAoExpanderView.aoSetImageType(mCurExpanderMode, false);

        if( isVRUnfoldMode(mCurExpanderMode) )
        {
            // Passes the first six calibration values, read from the activity in onStart.
            mAoExpanderView.aoSetLensCalib(myCalibDataInfo[0], myCalibDataInfo[1],
                    myCalibDataInfo[2], myCalibDataInfo[3],
                    myCalibDataInfo[4], myCalibDataInfo[5]);
        }

        // Scaling is enabled just long enough to set and apply the maximum, then locked so the
        // user cannot change it.
        if( mCurExpanderMode == 11 ) //Planet mode: reset the max scale value
        {
            AoDBug.d(TAG, "Planet mode !! set scale to " + planetScaleValue);
            mAoExpanderView.aoCanToScale(true);
            mAoExpanderView.aoSetMaxScale(planetScaleValue);
            mAoExpanderView.aoZoomTo(planetScaleValue);
            mAoExpanderView.aoCanToScale(false);
        }

        // Mode 0 follows camera orientation, modes 9 to 12 use the VR view mode, and every other
        // mode uses the round view mode.
        switch (mCurExpanderMode) {
            case 0:
                mAoExpanderView.aoSetOrientation(myOrientation);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                aoToSetViewMode(myVRViewMode);
                break;
            default:
                aoToSetViewMode(myRoundViewMode);
                break;
        }
    };

    /**
     * Stream callbacks: connection state, automatic reconnect and per-frame drawing, fitting and
     * thumbnail capture.
     */
    private MjpegThread.IMjpegThreadCallback mjpegThreadCallback = new MjpegThread.IMjpegThreadCallback() {
        @Override
        public void onConnected() {
            isLvDisplaying = true;
        }

        @Override
        public void onDisconnect(boolean needToReconnect) {
            // When the reader asks for it, a reconnect is posted 1 second later on mMsgHandler.
            isLvDisplaying = false;
            if(needToReconnect){
                mMsgHandler.postDelayed(Task_LvStreamConnection, 1000); //Try to reconnect LAN Streaming as live-view disconnected
            }
        }

        @Override
        public void onFrameUpdate(Bitmap frameData) {
            // The flag is cleared before scaling so only one thumbnail is taken per request; the
            // activity request is posted to mMsgHandler rather than made in this callback.
            if (toTakeThumbnail) {
                toTakeThumbnail = false;
                Bitmap thumbNail = ThumbnailUtils.extractThumbnail(frameData, mThumbnailSize, mThumbnailSize);
                Log.d("BitmapTrack", "✅ Safe set bitmap: " + System.identityHashCode(thumbNail));
                Log.d("20250415 Check Issue", "onFrameUpdate: 1");
                mMsgHandler.post(()->{
                    mCallback.toSendRequestToActivity(
                            -2147483616, null,
                            thumbNail, null);
                });
            }

            // Orientation 1 or 3 means portrait, so the frame's height is used as the on-screen
            // width; fitting is recomputed only when the frame size changes.
            if (myOrientation == 1 || myOrientation == 3) {
                // Portrait
                if (curFrameWidth != frameData.getHeight() || curFrameHeight != frameData.getWidth()) {
                    // Example in portrait: a 640x480 frame becomes 480 wide by 640 high; in a
                    // 1080x1920 view the ratios are 1080/480 = 2.25 and 1920/640 = 3, so 2.25 wins
                    // and the image is 1080x1440.
                    curFrameWidth = frameData.getHeight();
                    curFrameHeight = frameData.getWidth();

                    float mCurRatio = 0;
                    float mVerticalRatio = mAoExpanderView.getWidth() / curFrameWidth;
                    float mHorizontalRatio = mAoExpanderView.getHeight() / curFrameHeight;

                    mCurRatio = mVerticalRatio > mHorizontalRatio ? mHorizontalRatio : mVerticalRatio;

                    liveViewWidth = (int) (curFrameWidth * mCurRatio);
                    liveViewHeight = (int) (curFrameHeight * mCurRatio);

                }
            } else {
                // Landscape
                if (curFrameWidth != frameData.getWidth() || curFrameHeight != frameData.getHeight()) {
                    //fit the live view area to the new frame size
                    curFrameWidth = frameData.getWidth();
                    curFrameHeight = frameData.getHeight();

                    float mCurRatio = 0;
                    // Landscape example: a 640x480 frame in a 1920x1080 view gives 1080/480 = 2.25
                    // and 1920/640 = 3; the smaller ratio 2.25 gives a 1440x1080 image centred
                    // with side bars.
                    float mVerticalRatio = mAoExpanderView.getHeight() / curFrameHeight;
                    float mHorizontalRatio = mAoExpanderView.getWidth() / curFrameWidth;
                    mCurRatio = mVerticalRatio > mHorizontalRatio ? mHorizontalRatio : mVerticalRatio;

                    liveViewWidth = (int) (curFrameWidth * mCurRatio);
                    liveViewHeight = (int) (curFrameHeight * mCurRatio);
                }
            }

            // Frames that arrive before the surface is configured are dropped rather than drawn.
            if (mAoExpanderView != null && isGLSurfaceViewReady)
                mAoExpanderView.aoToDrawImage(frameData);

            // Posted on every frame, but waitFirstLvFrameCome lets only the first one hide the
            // loading UI, 100 ms after that frame.
            mMsgHandler.postDelayed(() -> {
                if(waitFirstLvFrameCome) {
                    waitFirstLvFrameCome = false;
                    toRequestHideLoadingUI();
                }
            },100);

        }
    };

    /**
     * Only the surface-created callback does work; it hands configuration to
     * Task_LvConfigExpanderView on mMsgHandler.
     */
    AoExpanderView.IExpanderViewCallback expanderViewCallback =
            new AoExpanderView.IExpanderViewCallback() {
                @Override
                public void onSurfaceCreated(SurfaceTexture surface, Object obj1, Object obj2) {
                    if (isLvDisplaying) {
                        //Need to add some black data ?
                    }
                    mMsgHandler.post(Task_LvConfigExpanderView);
                }

                @Override
                public void onSetFrame(Object frMat) {
                }

                @Override
                public void onDrawFrame(Object frMat) {
                }

                @Override
                public void onDrawFrameEnd(Object dstMat, Object tmpMat) {
                }

                @Override
                public void onDraw(Canvas canvas) {
                }

                @Override
                public void onScreenshotTaken(Bitmap bitmap) {
                }
            };

    //First step when frragment initial ok
    private void toStartDisplayLiveViewStream() {
        // Creates the expander view if there is none (2:1 for mode 9, otherwise full size) and
        // records its mode in mPreExpanderMode; an existing view only has its orientation or view
        // mode re-applied. The MJPEG reader is started separately by Task_LvStreamConnection.
        AoDBug.d(TAG, "toStartDisplayLiveViewStream..");
        alreadyStartLvStream = true;
        if (mAoExpanderView == null) {
            if ((mPreExpanderMode = mCurExpanderMode) == 9) {
                toChangeExpViewSizeTo2_1();
            }
            else{
                toChangeExpViewSizeToFullScreen();
            }
        } else{
            switch (mCurExpanderMode) {
                case 0:
                    mAoExpanderView.aoSetOrientation(myOrientation);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                    aoToSetViewMode(myVRViewMode);
                    break;
                default:
                    aoToSetViewMode(myRoundViewMode);
                    break;
            }
        }
    }

    /**
     * Waits up to 5 seconds for the reader thread to finish, then removes and releases the
     * expander view.
     */
    private void aoStopLvStreamConnection() {
        AoDBug.d(TAG, "aoStopLvStreamConnection..");
        // The expander view is torn down only when a reader thread existed; without one only
        // alreadyStartLvStream is cleared.
        if (mLvStreamThread != null) {
            mLvStreamThread.stopStream();
            try {
                mLvStreamThread.join(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mLvStreamThread = null;
            // isGLSurfaceViewReady is cleared before release so frame and touch callbacks stop
            // using the view.
            if (mAoExpanderView != null) {
                isGLSurfaceViewReady = false;

                mAoExpanderView.onPause();
                flDisplayContainer.removeAllViews();
                mAoExpanderView.deInstance();
                mAoExpanderView = null;

            }
        }
        alreadyStartLvStream = false;
    }

    /**
     * Maps a stored view-mode setting to the expander view's own code: 1 to 3, 2 to 0, 3 to 2, and
     * any other value, including 0, to 1.
     */
    private void aoToSetViewMode(int mode) {
        switch (mode) {
            case 1:
                mAoExpanderView.aoSetViewMode(3);
                break;
            case 2:
                mAoExpanderView.aoSetViewMode(0);
                break;
            case 3:
                mAoExpanderView.aoSetViewMode(2);
                break;
            default:
                mAoExpanderView.aoSetViewMode(1);
                break;
        }
    }

    /**
     * Handles a change of parameter 26 (unfold mode): stores the new mode, rebuilds the view if
     * the 2:1 layout is entered or left, then reconfigures it.
     */
    private void handleUnfoldChange()
    {
        int expanderMode = getParaValueAt(26);
        // The comparison is made before negative values are stored as 0.
        if (mCurExpanderMode == expanderMode) {
            return;
        }

        mCurExpanderMode = (expanderMode < 0) ? 0 : expanderMode;

        // Must run before handleExpanderViewChange, which skips reconfiguration while a freshly
        // rebuilt view is not yet ready; that view is configured later by
        // Task_LvConfigExpanderView.
        reLocationLvContainerSize();
        handleExpanderViewChange();
    }

    /**
     * Re-applies input type, image type, calibration, mode-11 scale and view mode to a ready
     * expander view; isEqInputSource is updated even when the view is not ready.
     */
    private void handleExpanderViewChange()
    {
        if( isVRUnfoldMode(mCurExpanderMode) ) //Update the VR switcher
        {
            isEqInputSource = toCheckEqSource();
        }
        else
        {
            isEqInputSource = false;
        }

        // Without a ready surface nothing is sent to the view; Task_LvConfigExpanderView applies
        // the same settings once the surface exists.
        if (mAoExpanderView != null && isGLSurfaceViewReady) {
            AoDBug.d(TAG, "mCurExpanderMode = " + mCurExpanderMode + " / isEqInputSource : " + isEqInputSource);

            mAoExpanderView.aoSetInputSourceType(isEqInputSource);
            mAoExpanderView.aoSetImageType(mCurExpanderMode, false);

            if ( isVRUnfoldMode(mCurExpanderMode) && (myCalibDataInfo != null) )
            {
                mAoExpanderView.aoSetLensCalib(myCalibDataInfo[0], myCalibDataInfo[1],
                        myCalibDataInfo[2], myCalibDataInfo[3],
                        myCalibDataInfo[4], myCalibDataInfo[5]);
            }

            if( mCurExpanderMode == 11 )
            {
                AoDBug.d(TAG, "Planet mode !! set scale to " + planetScaleValue);
                mAoExpanderView.aoCanToScale(true);
                mAoExpanderView.aoSetMaxScale(planetScaleValue);
                mAoExpanderView.aoZoomTo(planetScaleValue);
                mAoExpanderView.aoCanToScale(false);
            }

            switch (mCurExpanderMode) {
                case 0:
                    mAoExpanderView.aoSetOrientation(myOrientation);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                    aoToSetViewMode(myVRViewMode);
                    break;
                default:
                    aoToSetViewMode(myRoundViewMode);
                    break;
            }
        }
    }

    /**
     * True only when parameter 42 has state 1 and value 0.
     */
    private boolean isVRLens() {
        if (getParaStateAt(42) == 1) {
            if (getParaValueAt(42) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * In capture mode, a change of parameter 9 (capture size) re-checks the VR view mode and, with
     * the lens test in isVRLens passing, reconfigures the view.
     */
    private void handleCapSizeChange()
    {
        if (toCheckCaptureMode())
        {
            int capSize = getParaValueAt(9);
            if (capSize != mCurCaptureSize) {
                mCurCaptureSize = capSize;
                confirmVRViewModeState();

                if (isVRLens()) {
                    handleExpanderViewChange();
                }
            }
        }
    }

    /**
     * Movie-mode twin of handleCapSizeChange, watching parameter 10 (movie size).
     */
    private void handleMovieSizeChange()
    {
        if (!toCheckCaptureMode()) //Movie Size
        {
            int movieSize = getParaValueAt(10);
            if (movieSize != mCurMovieSize) {
                mCurMovieSize = movieSize;
                confirmVRViewModeState();

                if (isVRLens()) {
                    handleExpanderViewChange();
                }
            }
        }
    }

    /**
     * With an equirectangular source, VR view modes 0 and 1 are replaced by 2 and the new value is
     * sent to the activity; other modes are kept.
     */
    private void confirmVRViewModeState() {
        if (toCheckEqSource()) {
            if (myVRViewMode == 0 || myVRViewMode == 1) {
                myVRViewMode = 2;

                Bundle databundle = new Bundle();
                databundle.putInt("com.ao.pixpro.vr.view.mode.value", myVRViewMode);
                mCallback.toSendRequestToActivity(-2147483595, databundle, null, null);
            }
        }
    }

    /**
     * Equirectangular source is decided by size: capture sizes 28 and 29, or movie sizes 50, 52
     * and 53; any other size returns false.
     */
    private boolean toCheckEqSource() {
        if (toCheckCaptureMode()) {
            int capSize = getParaValueAt(9);
            if (capSize == 28 || capSize == 29)
            {
                return true;
            }
        } else {
            int MovieSize = getParaValueAt(10);
            if (MovieSize == 50 || MovieSize == 52 || MovieSize == 53)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows the no-stream label while live view is disabled; every branch leaves it visible.
     */
    private void aoCheckNoLvStreamInfo() {
        String noLvStringInfo;

        // For op modes 18 and 15 the label is centred and keeps its current text; otherwise its
        // gravity is cleared and its text is chosen by movie size.
        if (mCurOpMode == 18 ||
                mCurOpMode == 15 ) {
            txtNoLvStreamInfo.setGravity(Gravity.CENTER);
            txtNoLvStreamInfo.setVisibility(View.VISIBLE);
        } else {
            int curMoviewSize = getParaValueAt(10);
            txtNoLvStreamInfo.setGravity(Gravity.NO_GRAVITY);
            switch (curMoviewSize) {
                case 50:
                    noLvStringInfo = String.format(Locale.US, "", "3840x1920 15fps");
                    txtNoLvStreamInfo.setText(noLvStringInfo);
                    txtNoLvStreamInfo.setVisibility(View.VISIBLE);
                    break;
                case 52:
                    noLvStringInfo = String.format(Locale.US, "", "1920x960 30fps");
                    txtNoLvStreamInfo.setText(noLvStringInfo);
                    txtNoLvStreamInfo.setVisibility(View.VISIBLE);
                    break;
                case 53:
                    noLvStringInfo = String.format(Locale.US, "", "1280x640 120fps");
                    txtNoLvStreamInfo.setText(noLvStringInfo);
                    txtNoLvStreamInfo.setVisibility(View.VISIBLE);
                    break;
                default:
                    noLvStringInfo = String.format(Locale.US, "", "unknown size");
                    txtNoLvStreamInfo.setText(noLvStringInfo);
                    txtNoLvStreamInfo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The view is rebuilt only when the layout switches between 2:1 (mode 9) and full size;
     * changes between other modes reuse the existing view.
     */
    private void reLocationLvContainerSize() {
        boolean isTwoOneMode = (mCurExpanderMode == 9);
        boolean isPreTwoOneMode = (mPreExpanderMode == 9);
        // The old view is removed and released before a new one is created, and
        // isGLSurfaceViewReady stays false until the new surface is configured.
        if ((isTwoOneMode && !isPreTwoOneMode)) {
            isGLSurfaceViewReady = false;
            flDisplayContainer.removeAllViews();
            if(null != mAoExpanderView)
                mAoExpanderView.deInstance();
            mAoExpanderView = null;
            toChangeExpViewSizeTo2_1();
        } else if (!isTwoOneMode && isPreTwoOneMode) {
            isGLSurfaceViewReady = false;
            flDisplayContainer.removeAllViews();
            if(null != mAoExpanderView)
                mAoExpanderView.deInstance();
            mAoExpanderView = null;
            toChangeExpViewSizeToFullScreen();
        }

        // Updated every time, so the next call compares against this mode.
        mPreExpanderMode = mCurExpanderMode;
    }

    /**
     * Builds a view as wide as the screen and half as high, centred; 1080 pixels wide gives 540
     * high via the shift.
     */
    private void toChangeExpViewSizeTo2_1() {
        int width = getResources().getDisplayMetrics().widthPixels;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width >> 1);
        params.gravity = Gravity.CENTER;
        mAoExpanderView = AoDeviceManager.aoDeviceGetExpanderView(getActivity(), mCurExpanderMode,
                expanderViewCallback, true);
        flDisplayContainer.addView(mAoExpanderView, params);
    }

    /**
     * Builds a wrap-content view centred in the container; existing children are removed first.
     */
    private void toChangeExpViewSizeToFullScreen() {
        flDisplayContainer.removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mAoExpanderView = AoDeviceManager.aoDeviceGetExpanderView(getActivity(), mCurExpanderMode,
                expanderViewCallback, true);
        flDisplayContainer.addView(mAoExpanderView, params);
    }

    /***** Status Parameter Update *****/
    // Notify All Device Status of Camera is Initial OK, we can getting device info now.
    protected void toNotifyDeviceInitialOK() {
        //1. Get current status parameters information
        toGetStatusInfoAt(0);

        //2. Get Setting Parameter information
        toGetParamInfoAt(26);
        // Capture size (9) and movie size (10) are fetched after unfold mode (26), and the operate
        // mode next, since the live-view decision below reads them.
        toGetParamInfoAt(9);
        toGetParamInfoAt(10);

        //3. Get Operate Mode information
        toGetOperateModeInfo();
        // Reads unfold mode after the fetch above; negative values become 0.
        mCurExpanderMode = getParaValueAt(26);
        AoDBug.d(TAG, "init ok with expander mode = " + mCurExpanderMode);
        if(mCurExpanderMode < 0)
            mCurExpanderMode = 0;

        //4. Get URL string of Live-View Streaming
        Bundle tmpResultBundle = mCallback.toSendRequestToActivity(-2147481343, null, null, null);
        // Stream URL later passed to MjpegThread by aoStartLvStreamConnection.
        mLvURL = tmpResultBundle.getString("com.ao.pixpro.lv.url");
        AoDBug.d(TAG, "URL of Live-view Stream = " + mLvURL);


        //5. Zoom Check
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("com.ao.pixpro.check.func.id.support", 4);
        tmpResultBundle = mCallback.toSendRequestToActivity(-2147481331, dataBundle, null, null);
        // Re-checks zoom support (function ID 4), which can set mCanZoom back to true.
        mCanZoom = tmpResultBundle.getBoolean("com.ao.pixpro.check.func.id.result");

        //6. Checking LAN streaming is we need and can be treated
        boolean canCheckLvStream        = getStateInfoAt(11)              >= 0;
        // The three movie sizes treated as equirectangular in toCheckEqSource.
        boolean isMovieMode_SizeSupport = getParaValueAt(10) == 50  ||
                getParaValueAt(10) == 53 ||
                getParaValueAt(10) == 52;
        // Live view is not started at first when state 11 is non-negative and either op mode is 18
        // or 15 or the movie size is one of those three; in every other case it starts, and
        // lvEnable follows this decision.
        needToStartLvAtFirst = (((mCurOpMode == 18) || (mCurOpMode == 15) || isMovieMode_SizeSupport) && canCheckLvStream) ? false : true;
        lvEnable = needToStartLvAtFirst;

        // The loading UI shown here is hidden by the first frame or by toNotifySwitchOpModeOK when
        // live view is off.
        waitFirstLvFrameCome = true;
        toRequestShowLoadingUI(2);
    }
    
    // Notify Main Launcher Activity when user switch operation mode OK
    protected void toNotifySwitchOpModeOK(int opMode, int subMode, boolean fifthParam) {
        //1. Start LAN streaming when switching operation mode OK before
        if(!alreadyStartLvStream || fifthParam || (!needToStartLvAtFirst)){
            // The view is built only when needToStartLvAtFirst is true and either no stream is
            // started yet or fifthParam is set.
            if(needToStartLvAtFirst){
                toStartDisplayLiveViewStream();
            }
        }

        // With live view off at first, the flag is turned back on, live view is disabled (showing
        // the no-stream label), and the loading UI is hidden because no frame will come.
        if (!needToStartLvAtFirst) {
            needToStartLvAtFirst = true;
            toNotifyLvState(false);
            if(waitFirstLvFrameCome) {
                waitFirstLvFrameCome = false;
                toRequestHideLoadingUI();
            }
        }

        //2. Update current status parameters information when switching operation mode OK
        toGetParamInfoAt(26);

        // Forces the size handlers to treat the next parameter 9 or 10 value as a change.
        mCurCaptureSize = mCurMovieSize = -1;

        // Only the size parameter for the current mode is fetched.
        if (toCheckCaptureMode()) {
            toGetParamInfoAt(9);
        } else {
            toGetParamInfoAt(10);
        }
    }

    // Notify Main Launcher Activity when getting thumbnail from live-view stream
    protected void toGetThumbnail() {
        // Consumed by the next onFrameUpdate; if no frame arrives, no thumbnail is sent.
        toTakeThumbnail = true;
    }

    // Notify Main Launcher Activity when going to stop live-view stream connection when camera power off
    protected void toStopDisplayLiveViewStream() {
        aoStopLvStreamConnection();
    }

    // Notify Fragment to enter the function sets state
    protected void toNotifyFuncSettingStateChange(FUNCSET_STATE curState) {
        super.toNotifyFuncSettingStateChange(curState);

        // Any mode other than NONE turns off pinch zoom and makes the next tap close that function
        // menu.
        mCurFuncMenuMode = curState;
    }

    protected void toNotifyParameterUpdate(int paramID, boolean fifthParam) {
        // ID 0 runs all three handlers; unfold mode is handled last, after both size checks.
        switch (paramID) {
            case 0: // all parameters
                handleCapSizeChange();
                handleMovieSizeChange();
                handleUnfoldChange();
                break;
            case 9:
                handleCapSizeChange();
                break;
            case 10:
                handleMovieSizeChange();
                break;
            case 26:
                handleUnfoldChange();
                break;
        }
    }

    // Notify that the Camera's state info is updated after the event is received.
    protected void toNotifyStateInfoUpdate(int StateID) {
        Log.d(TAG, "toNotifyStateInfoUpdate: stateID= " + StateID);
        // StateID 0 means all state info
        if (StateID == 0 || StateID == 14) {
            // EIS is only set for unfold modes other than 0, and only on a configured view; raw
            // values are hundredths, so 250 becomes 2.5.
            if (isGLSurfaceViewReady && mAoExpanderView != null && mCurExpanderMode != 0) {
                int[] eisData = getStateArrInfoAt(14);
                AoDBug.d(TAG, String.format(Locale.US, "depression :%d , margin : %d", eisData[0], eisData[1]));
                float mDepression = (float) eisData[0] / 100.0f;
                float mMargin = (float) eisData[1] / 100.0f;
                mAoExpanderView.aoSetEIS(mDepression, mMargin);
            }
        }
        if (StateID == 0 || StateID == 9) {
            // Orientation is stored even without a view so later setup and frame fitting use it;
            // it is pushed to the view only in mode 0.
            myOrientation = getStateInfoAt(9);
            AoDBug.d(TAG, "orientaion : " + myOrientation);

            if (isGLSurfaceViewReady && mAoExpanderView != null && mCurExpanderMode == 0) {
                mAoExpanderView.aoSetOrientation(myOrientation);
            }
        }
        if (StateID == 0 || StateID == 13) {
            // State 13 is fetched but its value is not used here.
            getStateArrInfoAt(13);
        }
    }

    // Notify Self capture state changed
    protected void toNotifySelfCapState(boolean isSelfTimeCounting) {
        this.isSelfTimeCounting = isSelfTimeCounting;
    }

    // Notify Touch Capture information is updated
    protected void toNotifyTouchCapInfoUpdate(boolean isTouchCapOn)
    {
        this.isTouchCapOn = isTouchCapOn;
    }

    // Notify Touch Focus information is updated
    protected void toNotifyTouchFocusInfoUpdate(boolean isTouchFocusOn)
    {
        super.toNotifyTouchFocusInfoUpdate(isTouchFocusOn);
        this.isTouchFocusOn = isTouchFocusOn;
    }

    // Notify Slide Menu state is updated
    protected void toNotifySlideMenuState(boolean isSlideMenuOpen)
    {
        this.isSlideMenuOpen = isSlideMenuOpen;
    }

    // Notify User's Round View mode is updated
    protected void toNotifyRoundViewModeUpdate(int myRoundViewMode)
    {
        this.myRoundViewMode = myRoundViewMode;
        // The new mode is applied at once only to a ready view; otherwise
        // Task_LvConfigExpanderView applies it later.
        if(mAoExpanderView != null && isGLSurfaceViewReady) {aoToSetViewMode(myRoundViewMode);}
    }

    // Notify User's VR View mode is updated
    protected void toNotifyVRViewModeUpdate(int myVRViewMode)
    {
        this.myVRViewMode = myVRViewMode;
        // Like the round-mode update, but for the VR view mode.
        if(mAoExpanderView != null && isGLSurfaceViewReady) {aoToSetViewMode(myVRViewMode);}
    }

    protected void toNotifyLvState(boolean enable)
    {
        super.toNotifyLvState(enable);
        AoDBug.e(TAG, "toNotifyLvState:" + enable);
        // Enabling builds the view if none is started and hides the label; disabling stops the
        // stream, releases the view, drops pending reconnect and configure tasks and shows the
        // label.
        lvEnable = enable;
        if(enable)
        {
            // Only the view is created here; the stream reader is started later by
            // Task_LvStreamConnection.
            if(!alreadyStartLvStream){
                toStartDisplayLiveViewStream();
            }
            txtNoLvStreamInfo.setVisibility(View.GONE);
        }else{
            aoStopLvStreamConnection();
            flDisplayContainer.removeAllViews();
            if(null != mAoExpanderView)
            {
                mAoExpanderView.deInstance();
            }
            mMsgHandler.removeCallbacks(Task_LvStreamConnection);
            mMsgHandler.removeCallbacks(Task_LvConfigExpanderView);
            mAoExpanderView = null;
            aoCheckNoLvStreamInfo();
        }
    }

    protected void sysNotification_RecStart(){
        AoDBug.e(TAG, "sysNotification_RecStart");
    }

    //Start LAN Connection for Live-View Stream
    private void aoStartLvStreamConnection() {
        if (mLvStreamThread == null) {
            // Runs only when no reader exists; asks the activity whether frames carry a timestamp
            // and passes that to MjpegThread.
            Bundle tmpResultBundle = mCallback.toSendRequestToActivity(-2147481334, null, null, null);
            boolean needCheck = tmpResultBundle.getBoolean("com.ao.pixpro.lv.has.timestamp.value");

            Bundle aBundle = mCallback.toSendRequestToActivity(-2147481329, null, null, null);
            String productName = aBundle.getString("com.ao.pixpro.product.name");

            // A missing product name falls through to the common buffer size.
            if(productName!=null && productName.equalsIgnoreCase("PIXPRO AZ1000")) {
                mjpegFrameBuf = MJPG_BUF_FOR_DC186;
            } else {
                mjpegFrameBuf = MJPG_BUF_FOR_COMMON;
            }

            mLvStreamThread = new MjpegThread(mLvURL, mjpegFrameBuf, needCheck, mjpegThreadCallback);
            mLvStreamThread.start();
        }
    }

    public void setHasTimeStamp(boolean hasTime)
    {
        this.hasTimeStamp = hasTime;
    }

    private void aoResetFuncSetState() {
        // Sends the close request that matches the open function menu; unlisted states are only
        // logged.
        switch (getCurFuncSetState()) {
            case ISO:
                mCallback.toSendRequestToActivity(-2147483369, null, null, null);
                break;
            case APERTURE:
                mCallback.toSendRequestToActivity(-2147483363, null, null, null);
                break;
            case SELFCAP:
                mCallback.toSendRequestToActivity(-2147483379, null, null, null);
                break;
            case SHUTTER:
                mCallback.toSendRequestToActivity(-2147483365, null, null, null);
                break;
            case WB:
                mCallback.toSendRequestToActivity(-2147483383, null, null, null);
                Log.i(TAG, String.format("Unknow function sets state %d", getCurFuncSetState().ordinal()));
                break;
            case EV:
                mCallback.toSendRequestToActivity(-2147483381, null, null, null);
                break;
            case FOV:
                mCallback.toSendRequestToActivity(-2147483371, null, null, null);
                break;
            case OPMODE:
                mCallback.toSendRequestToActivity(-2147483391, null, null, null);
                break;
            default:
                Log.i(TAG, String.format("Unknow function sets state %d", getCurFuncSetState().ordinal()));
                break;
        }
    }

    @Override
    public void toSendRequestToFragment(int requestCMD, Bundle para, Object obj1, Object obj2) {
        super.toSendRequestToFragment(requestCMD, para, obj1, obj2);
        // The base class handles the request first; this switch adds zoom updates, reconnect,
        // entering and leaving zoom state, and hiding the focus icon.
        switch (requestCMD) {
            case -1879047928:
                Aof_UpdateUI_ZoomRate(para, true);
                break;
            case -1879047927:
                // Reconnect runs on mMsgHandler, replacing any running reader.
                mMsgHandler.post(Task_LvStreamConnection);
                break;
            case -1879047400:
                // Entering zoom state shows the zoom group and rate, hides the focus icon and
                // badge, and blocks touch focus.
                mInZoomState = true;
                mZoomGroup.setVisibility(RelativeLayout.VISIBLE);
                mZoomRate.setVisibility(RelativeLayout.VISIBLE);
                mFocusState.setVisibility(View.INVISIBLE);
                mDscdoZoomGp.setVisibility(RelativeLayout.GONE);
                break;
            case -1879047399:
                // Leaving zoom state hides the zoom controls; the rate is set GONE and the group
                // INVISIBLE.
                mInZoomState = false;
                mZoomGroup.setVisibility(RelativeLayout.INVISIBLE);
                mZoomRate.setVisibility(RelativeLayout.GONE);
                break;
            case -1879048160:
                if (mFocusState.getVisibility() == View.VISIBLE) {
                    mFocusState.setVisibility(View.INVISIBLE);
                    mMsgHandler.removeCallbacks(Aof_SetFocus_UITimeout);
                }
                break;
            default:
                break;
        }
    }

    private void frgDoCaptureAction() {
        // Shows the loading UI in style 1 before sending the capture request.
        toRequestShowLoadingUI(1);
        mCallback.toSendRequestToActivity(Integer.MIN_VALUE, null, null, null);
    }

    protected void toNotifyTouchFocusState(Bundle commandBundle)
    {
        super.toNotifyTouchFocusState(commandBundle);
        Log.d("20250415 Check Issue", "toNotifyTouchFocusState: " );

        // A new focus result restarts the 4-second hide timer.
        mMsgHandler.removeCallbacks(Aof_SetFocus_UITimeout);

        int offX;
        int offY;
        Rect RecLiveView;
        // Focus position comes back in the same 0..1000000 range the tap handler sends.
        int dst_x = commandBundle.getInt("com.ao.pixpro.paravalue.focus.x");
        int dst_y = commandBundle.getInt("com.ao.pixpro.paravalue.focus.y");
        int focusResult = commandBundle.getInt("com.ao.pixpro.paravalue.focus.result");
        if(focusResult == 1) //focus success
        {
            mFocusState.setImageResource(R.mipmap.commonapp_focus_success);
        }
        else
        {
            mFocusState.setImageResource(R.mipmap.commonapp_focus_failure);
        }

        //Keep the focus image inside the live view area
        offX = (mAoExpanderView.getWidth() / 2) - (liveViewWidth / 2);
        // Same centred live-view rectangle as the tap handler, so the icon lands where the user
        // touched.
        offY = (mAoExpanderView.getHeight() / 2) - (liveViewHeight / 2);
        RecLiveView = new Rect(offX, offY, offX + liveViewWidth, offY + liveViewHeight);

        float s_RecLiveView_width = RecLiveView.right - RecLiveView.left;
        float s_RecLiveView_height = RecLiveView.bottom - RecLiveView.top;

        // Denormalises back to pixels; with left 60, width 960 and dst_x 250000 the point is 60 +
        // 240 = 300.
        float focusPointX = (((float)dst_x * s_RecLiveView_width) / 1000000) + RecLiveView.left;
        float focusPointY = (((float)dst_y * s_RecLiveView_height) / 1000000) + RecLiveView.top;

        // Half the icon size, used to centre the icon on the point; an 80-pixel icon at x=300
        // starts at 260.
        float focusPictureWidth = mFocusState.getWidth() / 2;
        float focusPictureHeight = mFocusState.getHeight() / 2;

        float focusPointPictureX = focusPointX - focusPictureWidth;
        float focusPointPictureY = focusPointY - focusPictureHeight;

        float focusPointPictureEndX = focusPointPictureX + mFocusState.getWidth();
        float focusPointPictureEndY = focusPointPictureY + mFocusState.getHeight();

        // Clamps the icon inside the image: past the left edge it is set to the edge, and past the
        // right edge it is shifted back by the overflow.
        if(focusPointPictureX <= RecLiveView.left)
            focusPointPictureX = RecLiveView.left;
        else if(focusPointPictureEndX >= RecLiveView.right)
            focusPointPictureX -= (focusPointPictureEndX - RecLiveView.right);

        if(focusPointPictureY <= RecLiveView.top)
            focusPointPictureY = RecLiveView.top;
        else if(focusPointPictureEndY >= RecLiveView.bottom)
            focusPointPictureY -= (focusPointPictureEndY - RecLiveView.bottom);

        int screenLayout = getResources().getConfiguration().screenLayout;
        // Under right-to-left layout the translation is re-expressed relative to the right side of
        // the image.
        if( (screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL ) //right-to-left layout needs a corrected focus image point
        {
            focusPointPictureX = (focusPointPictureX - (RecLiveView.right - mFocusState.getWidth())) - RecLiveView.left;
        }

        mFocusState.setTranslationX(focusPointPictureX);
        mFocusState.setTranslationY(focusPointPictureY);

        mFocusState.setVisibility(View.VISIBLE);
        // Hides the icon after 4 seconds unless another focus result restarts the timer.
        mMsgHandler.postDelayed(Aof_SetFocus_UITimeout, TIMEOUT_4000); //Clear TouchFocus UI after 4s delay

        // With touch capture on, a focus result of either kind triggers capture.
        if(isTouchCapOn) //Auto capture after focus when touch capture is on
        {
            frgDoCaptureAction();
        }
    }

    private boolean isVRUnfoldMode(int unfoldType)
    {
        // Unfold modes 9 to 12 are the VR modes; all others return false.
        switch (unfoldType) {
            case 9:
            case 10:
            case 11:
            case 12:
                return true;
            default:
                break;
        }
        return false;
    }
}
