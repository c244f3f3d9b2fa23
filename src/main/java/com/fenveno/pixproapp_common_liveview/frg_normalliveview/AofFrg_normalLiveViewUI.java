/*
 * Live-view screen fragment. It opens an MJPEG stream over HTTP on a background task, hands the
 * stream to an MjpegView for display, and overlays zoom controls, a touch-focus marker and a
 * thumbnail built with createCircleBitmap. The hosting activity drives it through requestToDo with
 * integer request codes and Bundles, and the fragment reports user actions back through
 * request_ActivityToDo on the callback it captured in onAttach. Taps, pinches and presses on the
 * zoom buttons become zoom, focus, capture or playback requests, and replies such as focus results
 * and zoom values come back as requestToDo calls that move and show views. Delayed Runnables on
 * one Handler hide overlays and end zooms, and a one-thread executor serializes the stream connect
 * and thumbnail downloads: onStart creates the Handler, the executor is built on first use, and
 * onStop clears the Handler and shuts the executor down.
 */
package com.fenveno.pixproapp_common_liveview.frg_normalliveview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveno.pixproapp_common_liveview.AofLvLoadLatestThumbnail;
import com.fenveno.pixproapp_common_liveview.Aof_CommonUtilities;
import com.fenveno.pixproapp_common_liveview.Aof_LogCat;
import com.fenveno.pixproapp_common_liveview.IRequest_ActivityToDo;
import com.fenveno.pixproapp_common_liveview.IRequest_FragmentToDo;
import com.fenveno.pixproapp_common_liveview.MjpegInputStream;
import com.jkimaging.pixproremoteviewer.R;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AofFrg_normalLiveViewUI extends Fragment implements
        IRequest_FragmentToDo {
    final String TAG = "[AofFrg_normalLiveViewUI]";
    // ==== Factory Method to generate new instance ===//
    private static AofFrg_normalLiveViewUI mAofFrg_normalLiveViewUI = null;

    /**
     * There is one shared instance. A repeat call stores the new value in the arguments Bundle and
     * refreshes the model flag on the existing instance. onCreateView later reapplies the value
     * stored last.
     */
    public static AofFrg_normalLiveViewUI getInstance(long supportList) {
        if (mAofFrg_normalLiveViewUI == null) {
            mAofFrg_normalLiveViewUI = new AofFrg_normalLiveViewUI();
            Bundle tmpB = new Bundle();
            tmpB.putLong("aofFrg.parameter.supportlist.value", supportList);
            mAofFrg_normalLiveViewUI.setArguments(tmpB);
        } else {
            // for seamless update support list!!
            mAofFrg_normalLiveViewUI.getArguments().putLong("aofFrg.parameter.supportlist.value", supportList);
            mAofFrg_normalLiveViewUI.Aof_UpdateSupportState(supportList);
        }
        return mAofFrg_normalLiveViewUI;
    }

    /**
     * Drops only the static reference, so the next getInstance call builds a fresh fragment whose
     * arguments Bundle holds the support list passed to that call.
     */
    public static void delInstance() {
        mAofFrg_normalLiveViewUI = null;
    }

    /**
     * Tests bit 1 of the support list, for example 0x3 & 0x2 = 2, and 2 > 1 sets the flag, while
     * 0x1 & 0x2 = 0 clears it. The flag then keeps onStart from downloading the latest thumbnail.
     */
    private void Aof_UpdateSupportState(long supportList) {
        if ((supportList & 0x00000002) > 1) {
            mIsDV122Model = true;
        } else {
            mIsDV122Model = false;
        }
    }

    // ==== Internal Variable ====//
    final int MjFrameBuf = 260000;
    /**
     * A pool of one thread means the live-view connect task and every thumbnail download run
     * strictly one after another, so a download queued behind a connect that is retrying waits for
     * it to finish.
     */
    final int DOWNLOAD_THREAD_COUNT = 1;
    final long TIMEOUT_3000 = 3000;
    /**
     * Shared delay in milliseconds for hiding the focus marker, hiding the zoom value group, and
     * posting the leave-zoom notification after a zoom gesture.
     */
    final long TIMEOUT_4000 = 4000;

    /**
     * Intrinsic width in pixels of the no-image drawable, set in onCreate. It is used as both
     * width and height for the thumbnail layout, the downloaded thumbnail and grabbed frames.
     */
    private int mThumbSize;
    // Components
    private FrameLayout mLivewArea = null;
    private MjpegView m_mjView = null;
    private RelativeLayout mZoomGroup = null;
    private ImageView mZoomTele = null;
    private ImageView mZoomWide = null;
    private TextView mZoomRate = null;
    private ImageView mFocusState = null;
    private ImageView mThumbnail = null;
    private RelativeLayout mDscdoZoomGp = null;
    private TextView mDscdoZoomCurValue = null;
    private ImageView mDscdoZoomStateIcon = null;
    // For MJPEG Streamer
    private MjpegInputStream m_LV_Source = null;
    /**
     * The current connect task. A new start request cancels it and replaces it, because an
     * AsyncTask can be executed only once.
     */
    private MJHttpTask m_mjhTask = null;
    private AofLvLoadLatestThumbnail mAofLvLoadLatestThumbnail = null;
    // UI
    private Context mContext = null;
    /**
     * Created in onStart on the thread that runs the lifecycle. Every delayed UI Runnable is
     * posted here, and onStop removes all of them at once.
     */
    private Handler mInternalHandler = null;
    // touch zoom
    private ScaleGestureDetector mZoomDetector = null;
    // Device State
    private int mCurOpMode = 64;
    /**
     * True from the moment a continuous zoom start (type 5 or 6) is sent until a stop (type 7) is
     * sent. The button and pinch handlers use it to choose between a one-step zoom and a stop on
     * release.
     */
    private boolean mIsContinueZoom = false;
    /**
     * Set by request 101 and cleared by 102 or 999. While true, taps on the live area leave zoom
     * instead of focusing, and the zoom value group stays hidden.
     */
    private boolean mInZoomState = false;
    /**
     * Set by request 25 and cleared by 26. While true, the thumbnail stays hidden even when a menu
     * or zoom state ends.
     */
    private boolean mInRecording = false;
    /**
     * Read from the activity in onStart and updated by request 91. Tap-to-focus is sent only while
     * it is true.
     */
    private boolean mTouchFocusOn = false;
    /**
     * Read from the activity in onStart and updated by request 92. While true, a tap that does not
     * focus, and each focus result, also sends the capture request.
     */
    private boolean mIsEnableTouchCapture = false;
    /**
     * Cleared when the reported zoom type is 0. Pinch events are then not passed to the
     * ScaleGestureDetector at all.
     */
    private boolean mCanZoom = true;
    // 0: None, 1: WB, 2: SelfTime, 3: Iso, 4: EV, 5: Shutter, 6: Aperture, 7:
    // OpMode
    private FUNC_MENU_MODE mCurFuncMenuMode = FUNC_MENU_MODE.NONE;

    /**
     * Read from resources in onStart. Aof_ReLocateUIPosition then uses one layout for tablets in
     * both orientations and two layouts for phones.
     */
    private boolean mIsTable = false;
    /**
     * Set by request 9 from its para1. It chooses the branch in mOnthumbLoaderListener.
     */
    private boolean mIsNeedToTakeAFrameInRecording = false;
    private boolean mIsDV122Model = false;

    // ==== For Download thread use =====//
    private ExecutorService m_DownLoadThreadPool = null;
    // ==== For callback use ==== //
    IRequest_ActivityToDo mCallback = null;
    // ====================================== ====================================== /
    // ====================================== Constructor ====================================== /
    public AofFrg_normalLiveViewUI() {

    }

    // ====================================== ====================================== /
    // ====================================== onAttach ====================================== /
    @Override
    public void onAttach(Activity activity) {
        // The cast both stores the callback and checks the host. An activity that does not
        // implement IRequest_ActivityToDo fails here with a ClassCastException naming it, before
        // any other lifecycle step can use mCallback.
        super.onAttach(activity);
        Aof_LogCat.lifeCycle_Log(TAG, "onAttach");

        // Init context
        mContext = activity;
        // Init Callback
        try {
            mCallback = (IRequest_ActivityToDo) activity;
            mContext = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IRequest_ActivityToDo");
        }
    }

    // ====================================== ====================================== /
    // ====================================== onCreate ====================================== /
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // mContext was set in onAttach, which runs before onCreate, so the detector is built with
        // the activity. The thumbnail size is taken from the drawable's intrinsic width, so it
        // follows the density-specific resource.
        super.onCreate(savedInstanceState);
        Aof_LogCat.lifeCycle_Log(TAG, "onCreate");

        // Init Thumb
        mThumbSize = getResources()
                .getDrawable(R.drawable.commonapp_playback_no_image)
                .getIntrinsicWidth();
        // Init zoom
        mZoomDetector = new ScaleGestureDetector(mContext,
                mOnScaleGestureListener);
    }

    // ====================================== ====================================== /
    // ====================================== onCreateView ====================================== /
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Aof_LogCat.lifeCycle_Log(TAG, "onCreateView");
        // Inflates the layout and binds every overlay view. The zoom group, zoom rate and zoom
        // value group start invisible and are shown only by later zoom requests.
        View v = inflater.inflate(
                R.layout.pixproapp_common_lv_frgui_surfaceview, container,
                false);
        mLivewArea = (FrameLayout) v
                .findViewById(R.id.pixproapp_lv_frgui_liveview_lvarea);
        m_mjView = (MjpegView) v
                .findViewById(R.id.pixproapp_lv_frgui_liveview_streamview);
        mZoomGroup = (RelativeLayout) v
                .findViewById(R.id.pixproapp_lv_frgui_zoom_group);
        mZoomTele = (ImageView) v.findViewById(R.id.pixproapp_lv_frgui_tele);
        mZoomWide = (ImageView) v.findViewById(R.id.pixproapp_lv_frgui_wide);
        mZoomRate = (TextView) v.findViewById(R.id.pixproapp_lv_frgui_zoomrate);
        mFocusState = (ImageView) v
                .findViewById(R.id.pixproapp_lv_frgui_focus_state);
        mThumbnail = (ImageView) v
                .findViewById(R.id.pixproapp_lv_frgui_thumbnail);
        // set to invisible for the following init
        mZoomGroup.setVisibility(View.INVISIBLE);
        // The zoom rate label is hidden together with its group. Requests 101 and 102 toggle the
        // two as a pair.
        mZoomRate.setVisibility(View.INVISIBLE);

        // Init zoom limit
        mDscdoZoomGp = (RelativeLayout) v
                .findViewById(R.id.pixproapp_lv_frgui_dscation_dsczoom_group);
        mDscdoZoomCurValue = (TextView) v
                .findViewById(R.id.pixproapp_lv_frgui_dscaction_dsczoom_value);
        mDscdoZoomStateIcon = (ImageView) v
                .findViewById(R.id.pixproapp_lv_frgui_dscaction_dsczoom_icon);
        mDscdoZoomGp.setVisibility(View.INVISIBLE);

        // Register Listener
        mLivewArea.setOnTouchListener(mOnFocusTouch);
        // The zoom buttons use separate listeners that tell a short press from a long one, and a
        // click on the thumbnail opens playback. The support flag is then reread from the
        // arguments, so the value stored by the latest getInstance call wins.
        mZoomTele.setOnTouchListener(mOnZoomTeleTouch);
        mZoomWide.setOnTouchListener(mOnZoomWideTouch);
        mThumbnail.setOnClickListener(mGoToPlayBack);

        // Init support list
        Aof_UpdateSupportState(getArguments().getLong(
                "aofFrg.parameter.supportlist.value"));
        return v;
    }

    // ====================================== ====================================== /
    // ====================================== onStart ====================================== /
    @Override
    public void onStart() {
        super.onStart();
        // The tablet flag must be read before Aof_ReLocateUIPosition, which picks its layout from
        // it. The callback is then registered before the Handler and the state queries, so
        // requests from the activity can arrive from here on.
        Aof_LogCat.lifeCycle_Log(TAG, "onStart");
        // update Table info
        mIsTable = getResources().getBoolean(R.bool.isTablet);
        // Reloacate UI
        Aof_ReLocateUIPosition();
        // Connect
        mCallback.registLVCallBack(this);
        // Init Handler
        mInternalHandler = new Handler();

        // Init Touch Focus state from App !!
        mTouchFocusOn = mCallback
                .request_ActivityToDo(-2147480591, null, null)
                .getBoolean("aofFrg.touchfocus.enable.state");

        // Each start asks the activity again for the touch-focus and touch-capture states, because
        // requests 91 and 92 that change them are missed while the fragment is unregistered.
        mIsEnableTouchCapture = mCallback
                .request_ActivityToDo(-2147480589, null, null)
                .getBoolean("aofFrg.touchcapture.enable.state");

        // -----Update Latest DSC THM------//
        Bundle rlt = mCallback.request_ActivityToDo(-2147480828, null, null);
        // A latest-thumbnail download starts only when the activity returned data and the
        // mIsDV122Model flag is off. Otherwise the thumbnail keeps its current image.
        if ((rlt != null) && (mIsDV122Model == false)) {
            String down_url = rlt.getString("AofFrg.thumburl");
            String ip = rlt.getString("AofFrg.thumbip");
            String encrypt = rlt.getString("AofFrg.thumbencrypty");
            Aof_toDownLoadLatestTHM(down_url, ip, encrypt);
        }
    }

    // ====================================== ====================================== /
    // ====================================== onResume ====================================== /
    @Override
    public void onResume() {
        super.onResume();
        Aof_LogCat.lifeCycle_Log(TAG, "onResume");
        // Recomputed on every resume from the configuration's layout direction bits.
        // Aof_UpdateTouchFocusState uses it to mirror the focus marker's position.
        mIsRTL = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
    }

    // ====================================== ====================================== /
    // ====================================== onConfigurationChanged
    // ====================================== /
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is rebuilt for the new orientation, and the focus marker is hidden along with
        // its pending timeout, since its translation was computed from the previous display
        // rectangle.
        super.onConfigurationChanged(newConfig);
        Aof_LogCat.lifeCycle_Log(TAG, "onConfigurationChanged");
        // Reloacate UI
        Aof_ReLocateUIPosition();

        if (mFocusState.getVisibility() == View.VISIBLE) {
            mFocusState.setVisibility(View.INVISIBLE);
            mInternalHandler.removeCallbacks(Aof_SetFocus_UITimeout);
        }
    }

    // ====================================== ====================================== /
    // ====================================== onPause ====================================== /
    @Override
    public void onPause() {
        super.onPause();
        Aof_LogCat.lifeCycle_Log(TAG, "onPause");

    }

    // ====================================== ====================================== /
    // ====================================== onStop ====================================== /
    @Override
    public void onStop() {
        // Shutting the pool down interrupts a running connect or download and drops queued ones.
        // The next Aof_CreateDownloadThread call then builds a new pool.
        super.onStop();
        Aof_LogCat.lifeCycle_Log(TAG, "onStop");
        // stop download thread
        Aof_CancelDownloadThread();
        // Each transient overlay is cleared so the screen comes back in a neutral state on the
        // next start.
        if (mFocusState.getVisibility() == View.VISIBLE) {
            mFocusState.setVisibility(View.INVISIBLE);
        }

        // reset function state
        if (mCurFuncMenuMode != FUNC_MENU_MODE.NONE) {
            // Only one reset runs: an open function menu wins over zoom, and both go through
            // requestToDo so the same visibility rules apply as for activity requests.
            requestToDo(14, null, null);
        } else if (mInZoomState == true) {
            requestToDo(102, null, null);
        }

        mDscdoZoomGp.setVisibility(View.INVISIBLE);

        // show thumbnail
        mThumbnail.setVisibility(View.VISIBLE);

        // Unregistering first stops new requests from the activity, and
        // removeCallbacksAndMessages(null) then drops every pending Runnable, including the focus
        // timeout, the hide of the zoom value group, stop-zoom and leave-zoom, so none fires after
        // stop.
        mCallback.unRegistLVCallBack(this);
        mInternalHandler.removeCallbacksAndMessages(null);
    }

    // ====================================== ====================================== /
    // ====================================== onDestroy ====================================== /
    @Override
    public void onDestroy() {
        Aof_LogCat.lifeCycle_Log(TAG, "onDestroy");
        super.onDestroy();
    }

    // ====================================== ====================================== /
    // ====================================== onDetach ====================================== /
    @Override
    public void onDetach() {
        Aof_LogCat.lifeCycle_Log(TAG, "onDetach");
        // Releases the thumbnail's bitmap through the shared utility as the fragment leaves its
        // activity, matching the release made before each new thumbnail is set.
        Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
        super.onDetach();
    }

    // ====================================== ====================================== /
    // ====================================== Thread Tool ======================================/
    private ExecutorService Aof_CreateDownloadThread() {
        // Builds the pool lazily with a double null check, so repeated calls return the same
        // executor until Aof_CancelDownloadThread clears it.
        if (m_DownLoadThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (m_DownLoadThreadPool == null) {
                    m_DownLoadThreadPool = Executors
                            .newFixedThreadPool(DOWNLOAD_THREAD_COUNT);
                }
            }
        }
        return m_DownLoadThreadPool;
    }

    /**
     * shutdownNow interrupts the running task, and setting the field to null lets the next
     * submission create a fresh pool instead of using a shut-down one, which would reject new
     * tasks.
     */
    private synchronized void Aof_CancelDownloadThread() {
        if (m_DownLoadThreadPool != null) {
            m_DownLoadThreadPool.shutdownNow();
            m_DownLoadThreadPool = null;
        }
    }

    // ====================================== ====================================== /
    // ====================================== MJPEG relative Method ======================================/
    public void Aof_StartPlayMJPEG() {
        // Does nothing unless a stream has been opened and the view is bound. The state listener
        // is registered before setSource, so a disconnect reported during playback reaches
        // mLvStateListener.
        if ((m_LV_Source != null) && (m_mjView != null)) {
            m_mjView.registStateListener(mLvStateListener);
            m_mjView.setDisplayMode(4);
            m_mjView.setSource(m_LV_Source);
        }
    }

    public void Aof_StopPlayMJPEG() {
        if (m_mjView != null) {
            // Stops only the display; the stream itself stays open. Aof_StopMJPEGHttpConnect calls
            // this first and then closes the source.
            m_mjView.OnlyStopShowMJpg();
        }
    }

    /**
     * Request 1 and a disconnect both end up here. The view stops drawing before the source is
     * closed and stopped.
     */
    public void Aof_StopMJPEGHttpConnect() {
        Aof_StopPlayMJPEG();
        if (m_LV_Source != null) {
            try {
                m_LV_Source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An IOException from close is only printed, so stop() and the reset to null still run
            // and the next start builds a new source.
            m_LV_Source.stop();
            m_LV_Source = null;
        }
    }

    // ====================================== ====================================== /
    // ====================================== Download Thumbnail relative
    // Method ======================================/
    private void Aof_toDownLoadLatestTHM(String targetURL, String hostIP,
            String Encrypt) {
        // The helper is built with the thumbnail size for both sides and mAofLoadThumbState as its
        // callback, so the result lands in onDownloadFinish.
        Aof_LogCat.flow_i(TAG, "Aof_toDownLoadLatestTHM");
        mAofLvLoadLatestThumbnail = null;
        mAofLvLoadLatestThumbnail = new AofLvLoadLatestThumbnail(hostIP,
                Encrypt, mThumbSize, mThumbSize, mAofLoadThumbState);

        // Queued on the shared one-thread pool, so the download waits for any connect task already
        // running there.
        mAofLvLoadLatestThumbnail.executeOnExecutor(
                Aof_CreateDownloadThread(), new String[] { targetURL });
    }

    // ====================================== ====================================== /
    // ====================================== UI relative Method
    // ======================================/
    private void Aof_ReLocateUIPosition() {
        // Builds new LayoutParams for the zoom group, zoom rate, thumbnail and zoom value group on
        // every call, so margins and rules never carry over from a previous orientation.
        int display_mode = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams tZoomGroup = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tZoomRate = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tThumbnail = new RelativeLayout.LayoutParams(
                mThumbSize, mThumbSize);
        RelativeLayout.LayoutParams tDscdoZoomGroup = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // for table and landscape
        if (mIsTable == true) {
            // Tablets get one arrangement whatever the orientation: zoom group at bottom end, zoom
            // rate just above it and aligned to its start, thumbnail at top end, zoom value group
            // centered at the bottom.
            tZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_END);
            tZoomGroup
                    .setMargins(
                            0,
                            0,
                            (int) getResources()
                                    .getDimension(
                                            R.dimen.pixproapp_common_lv_zoomgp_margin_R),
                            (int) getResources()
                                    .getDimension(
                                            R.dimen.pixproapp_common_lv_zoomgp_margin_B));
            // The end margin is set as well as the right margin from setMargins, so the spacing
            // also holds on the end side when the layout direction is right-to-left.
            tZoomGroup
                    .setMarginEnd((int) getResources()
                            .getDimension(
                                    R.dimen.pixproapp_common_lv_zoomgp_margin_R));
            mZoomGroup.setLayoutParams(tZoomGroup);
            tZoomRate.addRule(RelativeLayout.ALIGN_START,
                    R.id.pixproapp_lv_frgui_zoom_group);
            // ALIGN_START and ABOVE both reference the zoom group's id, so the rate label follows
            // the group wherever its own rules place it.
            tZoomRate.addRule(RelativeLayout.ABOVE,
                    R.id.pixproapp_lv_frgui_zoom_group);
            tZoomRate
                    .setMargins(
                            0,
                            0,
                            0,
                            (int) getResources()
                                    .getDimension(
                                            R.dimen.pixproapp_common_lv_zoomrate_margin_B));
            mZoomRate.setLayoutParams(tZoomRate);
            tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_END);
            tThumbnail
                    .setMargins(
                            0,
                            (int) getResources()
                                    .getDimension(
                                            R.dimen.pixproapp_common_lv_thumbnail_L_margin_T),
                            (int) getResources()
                                    .getDimension(
                                            R.dimen.pixproapp_common_lv_thumbnail_L_margin_R),
                            0);
            tThumbnail
                    .setMarginEnd((int) getResources()
                            .getDimension(
                                    R.dimen.pixproapp_common_lv_thumbnail_L_margin_R));
            mThumbnail.setLayoutParams(tThumbnail);
            // Dsc Zoom
            tDscdoZoomGroup.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tDscdoZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tDscdoZoomGroup
                    .setMargins(
                            0,
                            0,
                            0,
                            (int) getResources()
                                    .getDimension(
                                            R.dimen.pixproapp_common_dscation_dsczoom_L_margine_B));
            mDscdoZoomGp.setLayoutParams(tDscdoZoomGroup);
        } else { // for phone
            // Phone landscape uses the tablet arrangement, but the thumbnail takes its top margin
            // from the _S7 dimension.
            if (display_mode == Configuration.ORIENTATION_LANDSCAPE) { // landscape
                                                                       // mode
                tZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_END);
                tZoomGroup
                        .setMargins(
                                0,
                                0,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_lv_zoomgp_margin_R),
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_lv_zoomgp_margin_B));
                tZoomGroup
                        .setMarginEnd((int) getResources()
                                .getDimension(
                                        R.dimen.pixproapp_common_lv_zoomgp_margin_R));
                tZoomRate.addRule(RelativeLayout.ALIGN_START,
                        R.id.pixproapp_lv_frgui_zoom_group);
                tZoomRate.addRule(RelativeLayout.ABOVE,
                        R.id.pixproapp_lv_frgui_zoom_group);
                tZoomRate
                        .setMargins(
                                0,
                                0,
                                0,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_lv_zoomrate_margin_B));
                tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_END);
                tThumbnail.setMargins(
                        0,
                        (int) getResources().getDimension(
                                R.dimen.pixproapp_common_lv_thumbnail_L_margin_T_S7),
                        (int) getResources()
                                .getDimension(
                                        R.dimen.pixproapp_common_lv_thumbnail_L_margin_R),
                        0);
                tThumbnail
                        .setMarginEnd((int) getResources()
                                .getDimension(
                                        R.dimen.pixproapp_common_lv_thumbnail_L_margin_T));

                tDscdoZoomGroup.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tDscdoZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tDscdoZoomGroup
                        .setMargins(
                                0,
                                0,
                                0,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_dscation_dsczoom_L_margine_B));
            } else { // potrait mode
                // Phone portrait moves the thumbnail to the bottom end corner and uses the
                // portrait margin dimensions for the thumbnail and the zoom value group.
                tZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_END);
                tZoomGroup
                        .setMargins(
                                0,
                                0,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_lv_zoomgp_margin_R),
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_lv_zoomgp_margin_B));
                tZoomGroup
                        .setMarginEnd((int) getResources()
                                .getDimension(
                                        R.dimen.pixproapp_common_lv_zoomgp_margin_R));
                tZoomRate.addRule(RelativeLayout.ALIGN_START,
                        R.id.pixproapp_lv_frgui_zoom_group);
                tZoomRate.addRule(RelativeLayout.ABOVE,
                        R.id.pixproapp_lv_frgui_zoom_group);
                tZoomRate
                        .setMargins(
                                0,
                                0,
                                0,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_lv_zoomrate_margin_B));
                tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_END);
                tThumbnail.setMargins(
                        0,
                        0,
                        (int) getResources().getDimension(
                                R.dimen.pixproapp_common_lv_thumbnail_P_margin_R),
                        (int) getResources()
                                .getDimension(
                                        R.dimen.pixproapp_common_lv_thumbnail_P_margin_B));
                tThumbnail
                        .setMarginEnd((int) getResources()
                                .getDimension(
                                        R.dimen.pixproapp_common_lv_thumbnail_P_margin_R_S7));

                tDscdoZoomGroup.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tDscdoZoomGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tDscdoZoomGroup
                        .setMargins(
                                0,
                                0,
                                0,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_dscation_dsczoom_P_margine_B));
            }
            // For phones the four params are applied once after either orientation branch, whereas
            // the tablet branch applies each one inline.
            mZoomGroup.setLayoutParams(tZoomGroup);
            mZoomRate.setLayoutParams(tZoomRate);
            mThumbnail.setLayoutParams(tThumbnail);
            mDscdoZoomGp.setLayoutParams(tDscdoZoomGroup);
        }
    }

    /**
     * Grabs the current frame at thumbnail size. mOnthumbLoaderListener then shows it at once as
     * the thumbnail.
     */
    private void Aof_UpdateUI_TakeAFrame() {
        if (m_mjView != null) {
            m_mjView.takeOneFrame(mOnthumbLoaderListener, mThumbSize,
                    mThumbSize);
        }
    }

    /**
     * Grabs a frame into mCacheThumb without showing it. Request 701 later puts it on screen, and
     * request 999 discards it.
     */
    private void Aof_UpdateUI_CacheAFrame() {
        if (m_mjView != null) {
            m_mjView.takeOneFrame(mCacheFrameListener, mThumbSize, mThumbSize);
        }
    }

    /**
     * Does nothing when no frame is cached. The old bitmap is released before the cached one is
     * set, and the field is cleared so one cached frame is shown at most once.
     */
    private void Aof_UpdateUI_UpdateThumbnail() {
        if (mCacheThumb != null) {
            Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
            mThumbnail.setImageBitmap(Aof_CommonUtilities.getCommonUilitesInstance().createCircleBitmap(mCacheThumb));
            mCacheThumb = null;
        }
    }

    // For info Update
    private void Aof_UpdateDeviceStateInfo(Bundle b) {
        // Only state ids 0 and 14 carry a rotation. Other ids are ignored, and the view needs to
        // be bound by onCreateView before either arrives.
        int state_id = b.getInt("aofFrg.stateid");
        if (state_id == 0 || state_id == 14) {
            m_mjView.SetMjpegRotation(b.getInt("aofFrg.state.eporientation"));
        }
    }

    /**
     * Info id 0 updates the op mode and the zoom display without showing the zoom value group, id
     * 18 updates the op mode only, id 5 updates zoom and shows the group, and any other id is
     * ignored.
     */
    private void Aof_UpdateParameterInfo(Bundle b) {
        int info_id = b.getInt("aofFrg.infoid");
        if (info_id == 0 || info_id == 18) {
            mCurOpMode = (int) b.getLong("aofFrg.paravalue.opmode");
            if (info_id == 18) { // opmode only
                return;
            }
        } else if (info_id == 5) { // optstep
        } else {
            return;
        }
        // Or for full mode
        Aof_UpdateUI_ZoomRate(b, info_id == 5);
    }

    // Hide the tele button and mark the zoom value when the zoom reaches its maximum
    private void Aof_UpdateUI_ZoomRate(Bundle b, boolean showUI) {
        final int DISPLAY_FACE_FIRSTDIGI = 0x64;// ex: 1.00x
        final int zoom_type = b.getInt("aofFrg.paravalue.zoom.type");
        final int opt_step = b.getInt("aofFrg.paravalue.zoom.opt.step");
        final int dig_step = b.getInt("aofFrg.paravalue.zoom.dig.step");
        final int cur_opt_step = b.getInt("aofFrg.paravalue.zoom.opt.curstep");
        final int cur_dig_step = b.getInt("aofFrg.paravalue.zoom.dig.curstep");
        final long cur_value = b.getLong("aofFrg.paravalue.zoom.value");

        Aof_LogCat.data_i(
                TAG,
                "(ZoomType, opt_step, dig_step, cur_opt_step, cur_dig_step, cur_value) = ("
                        + zoom_type + "," + opt_step + "," + dig_step + ","
                        + cur_opt_step + "," + cur_dig_step + "," + cur_value
                        + ")");

        // check Can zoom State!!
        if (zoom_type == 0) {
            // A reported zoom type of 0 turns off pinch detection in mOnFocusTouch; any other type
            // turns it back on.
            mCanZoom = false;
        } else {
            mCanZoom = true;
        }
        // for zoom limit dir with dsc
        final boolean zoom_limit_dsc = (((opt_step - 1) == cur_opt_step) && ((dig_step == 0) || (dig_step == cur_dig_step))) ? true
                : false;
        // The limit is reached when the current optical step is the last one and the digital range
        // is absent or at its reported step count; for example opt_step 10, cur_opt_step 9,
        // dig_step 0 hides the tele button, while dig_step 4 with cur_dig_step 2 keeps it.
        if (zoom_limit_dsc) {
            mZoomTele.setVisibility(View.INVISIBLE);
            mDscdoZoomCurValue
                    .setTextColor(getResources()
                            .getColor(
                                    R.color.pixproapp_common_dsczoom_max_color));
            mDscdoZoomStateIcon
                    .setImageResource(R.drawable.commonapp_device_zoom_maxiam);
        } else {
            mZoomTele.setVisibility(View.VISIBLE);
            mDscdoZoomCurValue.setTextColor(getResources().getColor(
                    R.color.pixproapp_common_dsczoom_normal));
            mDscdoZoomStateIcon
                    .setImageResource(R.drawable.commonapp_device_zoom);
        }
        // for advance rate
        final int magnification_integer = (int) (cur_value / DISPLAY_FACE_FIRSTDIGI);
        // cur_value is read as hundredths, so 345 gives integer 3 and decimal 45, shown as 3.45x;
        // 1005 gives 10.05x, since %02d pads the decimal to two digits.
        final int magnification_decimal = (int) (cur_value % DISPLAY_FACE_FIRSTDIGI);

        mZoomRate.setText(String.valueOf(magnification_integer)
                + String.format(Locale.ENGLISH, ".%02d", magnification_decimal)
                + "x");
        mDscdoZoomCurValue.setText(String.valueOf(magnification_integer)
                + String.format(Locale.ENGLISH, ".%02d", magnification_decimal)
                + "x");
        // Zoom type 2 tracks the digital step and any other type the optical step. mOnFocusTouch
        // leaves zoom state on a pinch release only while this step is 0.
        mCurZoomStep = (zoom_type == 2) ? cur_dig_step
                : cur_opt_step;

        // The pending hide is always removed first, so the 4-second window restarts from the
        // latest update. The group is shown only for step updates and only outside zoom state,
        // where the zoom rate label is shown instead.
        mInternalHandler.removeCallbacks(mDscDoZoomTask);
        if (!mInZoomState && showUI) {
            mInternalHandler.postDelayed(mDscDoZoomTask, TIMEOUT_4000);
            mDscdoZoomGp.setVisibility(View.VISIBLE);
        } else {
            mDscdoZoomGp.setVisibility(View.INVISIBLE);
        }
    }

    private void Aof_UpdateTouchFocusState(Bundle b) {
        Aof_LogCat.flow_i(TAG, "Aof_UpdateTouchFocusState");

        // reset
        mInternalHandler.removeCallbacks(Aof_SetFocus_UITimeout);

        // Coordinates come in millionths of the displayed image, the same scale mOnFocusTouch uses
        // when it sends a tap.
        final int x = b.getInt("aofFrg.paravalue.focus.x"); // 0~1M
        final int y = b.getInt("aofFrg.paravalue.focus.y"); // 0~1M
        final int rlt = b.getInt("aofFrg.paravalue.focus.result");
        if (rlt == 1) {
            mFocusState.setImageResource(R.drawable.commonapp_focus_success);
        } else {
            mFocusState.setImageResource(R.drawable.commonapp_focus_failure);
        }
        // The display rectangle maps the normalized point back to view pixels; for example x
        // 500000 on a rect from 100 to 900 gives 500000 * 800 / 1E06 + 100 = 500.
        final Rect display_range = m_mjView.getDisplayBmpSize();
        float x_pos = ((float) x * (display_range.right - display_range.left)
                / 1E06F + display_range.left);
        float y_pos = ((float) y * (display_range.bottom - display_range.top)
                / 1E06F + display_range.top);

        // ajust move
        final float x_offset = mFocusState.getWidth() / 2;
        final float y_offset = mFocusState.getHeight() / 2;
        // The marker is centered on the point and then kept inside the rectangle; for example with
        // a 60-pixel marker at x 880 on a rect ending at 900, the right edge 910 passes it, so
        // left moves from 850 to 840.
        float tmp_L = (x_pos - x_offset);
        float tmp_T = (y_pos - y_offset);
        float tmp_R = tmp_L + mFocusState.getWidth();
        float tmp_B = tmp_T + mFocusState.getHeight();
        // A marker that would cross the left or top edge snaps to that edge, one crossing the
        // right or bottom edge is pulled back by the overflow, and any other marker keeps its
        // centered position.
        float tTransX = (tmp_L <= display_range.left) ? display_range.left
                : ((tmp_R >= display_range.right) ? (tmp_L - (tmp_R - display_range.right))
                        : tmp_L);
        float tTransY = (tmp_T <= display_range.top) ? display_range.top
                : ((tmp_B >= display_range.bottom) ? (tmp_T - (tmp_B - display_range.bottom))
                        : tmp_T);

        // In right-to-left layouts the translation is shifted by the rect's right edge minus the
        // marker width, plus its left edge; for example 470 on a rect from 100 to 900 with a
        // 60-pixel marker becomes 470 - 840 - 100 = -470.
        if (mIsRTL) {
            tTransX = tTransX - (display_range.right - mFocusState.getWidth())
                    - display_range.left;
        }

        mFocusState.setTranslationX(tTransX);
        mFocusState.setTranslationY(tTransY);
        mFocusState.setVisibility(View.VISIBLE);
        // The marker hides itself 4 seconds after each result. The timer was cleared at the top of
        // this method, so a quick second result gets its own full 4 seconds.
        mInternalHandler.postDelayed(Aof_SetFocus_UITimeout, TIMEOUT_4000);
        //return touch state
        if(mIsEnableTouchCapture)
            mCallback.request_ActivityToDo(-2147483492, null, null);
    }

    // For State Update
    private void Aof_UpdateUI_ShowRecording() {
        // Recording hides the thumbnail, focus marker and zoom value group, and the recording flag
        // keeps other requests from showing the thumbnail again until request 26.
        mInRecording = true;
        mThumbnail.setVisibility(View.INVISIBLE);
        mFocusState.setVisibility(View.INVISIBLE);
        mDscdoZoomGp.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the thumbnail again even if a menu or zoom state is active. Only the recording flag is
     * cleared here.
     */
    private void Aof_UpdateUI_ShowNormal() {
        mInRecording = false;
        mThumbnail.setVisibility(View.VISIBLE);
    }

    /**
     * Entering or leaving any menu always hides the focus marker and zoom value group. The
     * thumbnail is shown only when no menu is open and no recording is running.
     */
    private void Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE whichMode) {
        mCurFuncMenuMode = whichMode;
        mFocusState.setVisibility(View.INVISIBLE);
        mDscdoZoomGp.setVisibility(View.INVISIBLE);
        if ((mCurFuncMenuMode != FUNC_MENU_MODE.NONE) || mInRecording == true) {
            mThumbnail.setVisibility(View.INVISIBLE);
        } else {
            mThumbnail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the activity the request code paired with the open menu, so a tap on the live area
     * while a menu is open goes to that menu. NONE sends nothing.
     */
    private void Aof_Check_FuncMenuState() {
        switch (mCurFuncMenuMode) {
        case WB:
            mCallback.request_ActivityToDo(-2147481080, null, null);
            break;
        case SELFTIME:
            mCallback.request_ActivityToDo(-2147481078, null, null);
            break;
        case ISO:
            mCallback.request_ActivityToDo(-2147481076, null, null);
            break;
        case EV:
            mCallback.request_ActivityToDo(-2147481074, null, null);
            break;
        case SHUTTER:
            mCallback.request_ActivityToDo(-2147481072, null, null);
            break;
        case APERTURE:
            mCallback.request_ActivityToDo(-2147481069, null, null);
            break;
        case OPMODE:
            mCallback.request_ActivityToDo(-2147481082, null, null);
            break;
        default:
            break;
        }
    }

    /**
     * Entry point for the activity's requests. Cases 10, 11, 0, 5, 17, 91 and 92 read from the
     * bundle and need it to be non-null, and unknown codes fall through to default and are
     * ignored.
     */
    @Override
    public void requestToDo(int requestCode, Bundle bundle, Object para1) {
        switch (requestCode) {
        case 10: // parameter info
            Aof_UpdateParameterInfo(bundle);
            break;
        case 11: // device state info
            Aof_UpdateDeviceStateInfo(bundle);
            break;
        case 1: // live view pause
            Aof_StopMJPEGHttpConnect();
            break;
        case 0: // start live view
            // Any earlier connect task is cancelled with interrupt before a new one is queued. A
            // task still in its retry loop then exits at its loop check, and onPostExecute is not
            // called for a cancelled task.
            String url = bundle.getString("AofFrg.lvurl");
            if (m_mjhTask != null) {
                m_mjhTask.cancel(true);
            }
            m_mjhTask = new MJHttpTask();
            m_mjhTask.executeOnExecutor(Aof_CreateDownloadThread(),
                    new String[] { url });
            break;
        case 5: // update latest thumbnail
            String down_url = bundle.getString("AofFrg.thumburl");
            String ip = bundle.getString("AofFrg.thumbip");
            String encrypt = bundle.getString("AofFrg.thumbencrypty");
            Aof_toDownLoadLatestTHM(down_url, ip, encrypt);
            break;
        case 9: // take a frame as thumbnail
            // A null para1 or Boolean true sets the flag; any other value, including Boolean false
            // or a non-Boolean, clears it.
            mIsNeedToTakeAFrameInRecording = (para1 == null)
                    || ((para1 instanceof Boolean) && ((Boolean) para1 == true)) ? true
                    : false;
            Aof_UpdateUI_TakeAFrame();
            break;
        case 13: // hide thumbnail
            mThumbnail.setVisibility(View.INVISIBLE);
            mDscdoZoomGp.setVisibility(View.INVISIBLE);
            break;
        // Requests 106 to 118 in even steps and request 14 all close the open menu. The odd codes
        // 105 to 117 open one.
        case 106:
        case 108:
        case 110:
        case 112:
        case 114:
        case 116:
        case 118:
        case 14:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.NONE);
            break;
        case 17: // touch focus result
            Aof_UpdateTouchFocusState(bundle);
            break;
        // Hides all overlays and cancels the focus timeout, so the marker cannot be hidden later
        // by a stale timer.
        case 20:
        case 22:
            // hide focus region
            mThumbnail.setVisibility(View.INVISIBLE);
            mFocusState.setVisibility(View.INVISIBLE);
            mDscdoZoomGp.setVisibility(View.INVISIBLE);
            mInternalHandler.removeCallbacks(Aof_SetFocus_UITimeout);
            break;
        case 21:
        case 23:
            // Resets the menu state first, then forces the thumbnail visible whether or not
            // recording is running.
            if (mCurFuncMenuMode != FUNC_MENU_MODE.NONE) {
                Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.NONE);
            }
            mThumbnail.setVisibility(View.VISIBLE);
            break;

        // Touch-focus and touch-capture flags are replaced here while started, and onStart rereads
        // both from the activity.
        case 91:
            mTouchFocusOn = bundle.getBoolean("aofFrg.touchfocus.enable.state");
            break;
        case 92:
            mIsEnableTouchCapture = bundle.getBoolean("aofFrg.touchcapture.enable.state");
            break;
        case 25: // recording
            Aof_UpdateUI_ShowRecording();
            break;
        case 26: // normal
            Aof_UpdateUI_ShowNormal();
            break;

        case 601:
            // Releases the current bitmap before clearing the drawable, leaving the thumbnail
            // empty until a new one is set.
            Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
            mThumbnail.setImageDrawable(null);
            break;

        case 30: // dismiss dialog
        	if(mFocusState.getVisibility() == View.VISIBLE) {
        		mFocusState.setVisibility(View.INVISIBLE);
	            mInternalHandler.removeCallbacks(Aof_SetFocus_UITimeout);
        	}
            mDscdoZoomGp.setVisibility(View.INVISIBLE);
            break;

        case 999: // return to previous page
            // A cached frame is recycled here instead of being shown, so a later request 701 finds
            // nothing and does nothing.
            if (mCacheThumb != null) {
                Aof_LogCat.flow_e(TAG, "release cache bitmap!!");
                mCacheThumb.recycle();// release cache bitmap
                mCacheThumb = null;
            }

            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.NONE); // refresh ui state
            mDscdoZoomGp.setVisibility(View.INVISIBLE); // refresh ui state
            mInZoomState = false;
            mZoomGroup.setVisibility(View.INVISIBLE);
            mZoomRate.setVisibility(View.INVISIBLE);
            if (!mInRecording) {
                mThumbnail.setVisibility(View.VISIBLE);
            }

            break;

        case 101: // enter zoom state
            // Zoom state hides the thumbnail, focus marker and zoom value group and shows the zoom
            // buttons with their rate label. Request 102 or 999 reverses it.
            mInZoomState = true;
            mZoomGroup.setVisibility(View.VISIBLE);
            mZoomRate.setVisibility(View.VISIBLE);
            mThumbnail.setVisibility(View.INVISIBLE);
            mFocusState.setVisibility(View.INVISIBLE);
            mDscdoZoomGp.setVisibility(View.INVISIBLE);
            break;

        case 24:
            // Hides the same overlays as requests 20 and 22 but leaves the focus timeout pending.
            mThumbnail.setVisibility(View.INVISIBLE);
            mFocusState.setVisibility(View.INVISIBLE);
            mDscdoZoomGp.setVisibility(View.INVISIBLE); 
            break;

        case 102: // leave zoom state
            mInZoomState = false;
            mZoomGroup.setVisibility(View.INVISIBLE);
            mZoomRate.setVisibility(View.INVISIBLE);
            if (!mInRecording) {
                mThumbnail.setVisibility(View.VISIBLE);
            }
            break;

        case 105:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.OPMODE);
            break;
        case 107:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.WB);
            break;
        case 109:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.SELFTIME);
            break;
        case 111:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.ISO);
            break;
        case 113:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.EV);
            break;
        case 115:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.SHUTTER);
            break;
        case 117:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.APERTURE);
            break;

        case 700: // cache a frame
            // Requests 700 and 701 split a frame grab into capture and display, so a frame can be
            // taken at one moment and shown at another.
            Aof_UpdateUI_CacheAFrame();
            break;
        case 701: // show cached frame as thumbnail
            Aof_UpdateUI_UpdateThumbnail();
            break;
        default:
        }

    }

    // ========== TouchEvent / Call Back ========== //
    // ====Touch relative variable====//
    boolean mIsRTL = false; // for RTL transfer
    /**
     * Position of the last ACTION_DOWN in view pixels. ACTION_MOVE compares against it to decide
     * whether the gesture counts as a move.
     */
    float mFDown_X = (float) 0.0;
    float mFDown_Y = (float) 0.0;
    boolean mIsMoveAction = false;
    /**
     * A finger that strays more than 10 pixels on either axis marks the gesture as a move, which
     * blocks the final touch-capture branch on release.
     */
    final float MOVE_OFFSET = (float) 10.0;

    /**
     * Feeds pinches to the detector and decides on release what a tap means, in this order: menu
     * action, touch focus or capture, leaving zoom, then capture alone.
     */
    private View.OnTouchListener mOnFocusTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // =======For zoom setting=========//
            if (mCanZoom && mCurFuncMenuMode == FUNC_MENU_MODE.NONE) {
                // Pinch events reach the detector only while zoom is allowed and no menu is open.
                // Otherwise mScaleBegin stays false and taps are judged alone.
                mZoomDetector.onTouchEvent(event);
            }
            switch (event.getAction()) {
            // Each new gesture resets the move flag and records where the finger went down.
            case MotionEvent.ACTION_DOWN:
                mFDown_X = event.getX();
                mFDown_Y = event.getY();
                mIsMoveAction = false;
                break;
            case MotionEvent.ACTION_UP:
                {
                    // Branch order matters: an open menu wins, then touch focus when the op mode
                    // is neither 8192 nor 64, a stream exists, no pinch ran, zoom is off and focus
                    // is enabled, and only after that the zoom and capture cases.
                    v.performClick();
                    if (mCurFuncMenuMode != FUNC_MENU_MODE.NONE) { // on to
                                                                   // entering
                                                                   // detail
                                                                   // state
                        Aof_Check_FuncMenuState();
                    } else if (mCurOpMode != 8192
                            && mCurOpMode != 64
                            && m_LV_Source != null && (!mScaleBegin)
                            && !mInZoomState && mTouchFocusOn) { // touch focus

                        // Taps outside the displayed image, for example on letterbox bars, do not
                        // focus; they send the capture request when capture is enabled.
                        Rect display_range = m_mjView.getDisplayBmpSize();
                        if (display_range.contains((int) event.getX(),
                                (int) event.getY())) { // on live view region
                            // Converts the tap to millionths of the image; for example x 500 on a
                            // rect from 100 to 900 gives (400 / 800) * 1E06 = 500000, which
                            // Aof_UpdateTouchFocusState maps back to 500.
                            int x_pos = (int) (((float) (event.getX() - display_range.left)
                                    / (float) (display_range.right - display_range.left)) * 1E06F);
                            int y_pos = (int) (((float) (event.getY() - display_range.top)
                                    / (float) (display_range.bottom - display_range.top)) * 1E06F);
                            Bundle b = new Bundle();
                            b.putInt("aofFrg.paravalue.focus.x", x_pos);
                            b.putInt("aofFrg.paravalue.focus.y", y_pos);
                            // Asks the activity to focus at the normalized point. The result
                            // returns as request 17, which places the marker and, with capture
                            // enabled, asks for a capture.
                            mCallback
                                    .request_ActivityToDo(
                                            -2147483496,
                                            b, null);
                        }
                        else if(mIsEnableTouchCapture){

                            // for touch capture
                            mCallback
                            .request_ActivityToDo(
                                    -2147483492,
                                    null, null);
                        }
                    } else if (mInZoomState && !mScaleBegin) {
                        // leave zoom
                        mCallback
                                .request_ActivityToDo(
                                        -2147481086,
                                        null, null);
                    } else if (mCurZoomStep == 0 && mInZoomState) {
                        // Reached only in zoom state after a pinch: when the reported zoom step is
                        // 0, a pinch release also leaves zoom with the same request
                        // Aof_Notify_OutZoomState sends.
                        mCallback
                                .request_ActivityToDo(
                                        -2147481086,
                                        null, null);
                    } else if (mIsEnableTouchCapture && !mIsMoveAction && !mInZoomState) { 
                            // touch capture, not when moving
                        if (mCurOpMode != 8192
                                && mCurOpMode != 64) {
                            // Touch capture is also skipped for op modes 8192 and 64, the same two
                            // values that block touch focus.
                            mCallback
                                    .request_ActivityToDo(
                                            -2147483492,
                                            null, null);
                        }
                    }
                    // Cleared on every release, so only the gesture that contained the pinch is
                    // kept from focusing.
                    mScaleBegin = false;
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                // Once set, the move flag stays true until the next ACTION_DOWN, even if the
                // finger returns near its start.
                if (Math.abs(event.getX() - mFDown_X) > MOVE_OFFSET
                        || Math.abs(event.getY() - mFDown_Y) > MOVE_OFFSET) {
                    mIsMoveAction = true;
                }
                break;

            }

            // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this listener for
            // the whole gesture.
            return true;
        }
    };

    /**
     * Posted 500 ms after each pinch step large enough to count. If the fingers stop changing
     * scale, it ends the continuous zoom with type 7 and resets the direction state, so the next
     * pinch step can start a new zoom.
     */
    private Runnable mStopZoomTask = new Runnable() {
        @Override
        public void run() {
            Aof_LogCat.flow_d(TAG, "stop zoom");
            mContinueState = 0;
            // reset
            mIsContinueZoom = false; // because background timer
            // send prepare to stop zoom continued to App
            Bundle b = new Bundle();
            b.putInt("aofFrg.setzoom.type", 7);
            mCallback.request_ActivityToDo(-2147483497, b, null);
        }
    };

    /**
     * Hides the zoom value group 4 seconds after Aof_UpdateUI_ZoomRate last showed it.
     */
    private Runnable mDscDoZoomTask = new Runnable() {
        @Override
        public void run() {
            mDscdoZoomGp.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Set by onScaleBegin and cleared on every ACTION_UP. It keeps a pinch release from being
     * taken as a tap.
     */
    private boolean mScaleBegin = false;
    /**
     * Scale factor from the previous callback. Each onScale compares against it and then
     * overwrites it, so the zoom direction is judged from one event to the next.
     */
    private float mPre_Scale = 1.0f;
    /**
     * Minimum change between successive scale factors that counts as movement; for example 1.00 to
     * 1.02 differs by 0.02 and counts, while 1.00 to 1.01 does not.
     */
    private final float SCALE_OFFSET = 0.015f;
    // 0: stop, 1: tele, 2: wide
    private int mContinueState = 0;
    /**
     * Turns a pinch into one continuous zoom: the first qualifying change picks tele (type 5) or
     * wide (type 6), and the direction stays fixed until the stop task or onScaleEnd sends type 7.
     */
    private ScaleGestureDetector.SimpleOnScaleGestureListener mOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // tele or up
            if ((detector.getScaleFactor() > mPre_Scale)
                    && ((detector.getScaleFactor() - mPre_Scale) >= SCALE_OFFSET)
                    && mContinueState == 0) {
                Aof_LogCat.flow_d(TAG, "start tele");
                mContinueState = 1;
                mIsContinueZoom = true;
                // send start zoom tele continued to App
                Bundle b = new Bundle();
                b.putInt("aofFrg.setzoom.type", 5);
                mCallback.request_ActivityToDo(-2147483497, b, null);
            } else if ((detector.getScaleFactor() < mPre_Scale)
                    && ((mPre_Scale - detector.getScaleFactor()) >= SCALE_OFFSET)
                    && mContinueState == 0) {
                mContinueState = 2;
                mIsContinueZoom = true;
                // Send start zoom wide continued to App
                Bundle b = new Bundle();
                b.putInt("aofFrg.setzoom.type", 6);
                mCallback.request_ActivityToDo(-2147483497, b, null);

            }
            // Every qualifying change, in either direction, pushes the stop task back to 500 ms
            // from now, so a zoom runs as long as the fingers keep moving.
            if (((detector.getScaleFactor() > mPre_Scale) && ((detector
                    .getScaleFactor() - mPre_Scale) >= SCALE_OFFSET))
                    || (detector.getScaleFactor() < mPre_Scale && ((mPre_Scale - detector
                            .getScaleFactor()) >= SCALE_OFFSET))) { // continued
                                                                    // remove
                                                                    // previous
                                                                    // task and
                                                                    // create
                                                                    // next one
                mInternalHandler.removeCallbacks(mStopZoomTask);
                mInternalHandler.postDelayed(mStopZoomTask, 500);
            }
            // Updated on every callback, including changes below the threshold, so the comparison
            // never covers more than one event.
            mPre_Scale = detector.getScaleFactor();
            return super.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Records the pinch and cancels a pending leave-zoom notice before telling the
            // activity a pinch started with request code -2147481087.
            mScaleBegin = true;
            mPre_Scale = detector.getScaleFactor();
            mInternalHandler.removeCallbacks(Aof_Notify_OutZoomState);
            mCallback.request_ActivityToDo(-2147481087, null, null);
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Sends the stop only when a continuous zoom was started, so a pinch too small to
            // start one ends without a stop request.
            if (mIsContinueZoom) {
                mIsContinueZoom = false;
                mContinueState = 0;
                // send prepare to stop zoom continued
                Bundle b = new Bundle();
                b.putInt("aofFrg.setzoom.type", 7);
                mCallback.request_ActivityToDo(-2147483497, b, null);
            }
            // delay to notify leaving zoom
            mInternalHandler.postDelayed(Aof_Notify_OutZoomState, TIMEOUT_4000);
            // Leaving zoom is deferred 4 seconds. A new pinch or a zoom-button press in that
            // window cancels the pending notice.
            super.onScaleEnd(detector);
        }
    };

    /**
     * Same press logic as the tele button but for the wide direction: a release before 300 ms
     * sends one wide step (type 4), and a longer hold starts continuous wide (type 6) and its
     * release sends type 7.
     */
    private View.OnTouchListener mOnZoomWideTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            // Clears the continuous flag and the pending leave-zoom notice, then arms the
            // long-press start. Pressing within 4 seconds of a previous zoom therefore keeps zoom
            // state.
            case MotionEvent.ACTION_DOWN: {
                mIsContinueZoom = false;
                mInternalHandler
                        .removeCallbacks(Aof_Notify_OutZoomState);
                mInternalHandler.postDelayed(mStartZoomWideContinue, 300);
                break;
            }
            // Removing the pending start first means a release under 300 ms finds the flag still
            // false and sends a single step instead of a stop.
            case MotionEvent.ACTION_UP: {
                // cancel long continued
                mInternalHandler.removeCallbacks(mStartZoomWideContinue);
                // handle short zoom
                if (mIsContinueZoom) {
                    // send prepare to stop zoom continued
                    Bundle b = new Bundle();
                    b.putInt("aofFrg.setzoom.type", 7);
                    mCallback.request_ActivityToDo(-2147483497, b, null);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("aofFrg.setzoom.type", 4);
                    mCallback.request_ActivityToDo(-2147483497, b, null);
                }
                v.performClick();

                // delay to notify leaving zoom
                mInternalHandler.postDelayed(Aof_Notify_OutZoomState,
                        TIMEOUT_4000);
                break;
            }
            }
            // Returning false leaves the event to the button's own touch handling as well, which
            // performClick on release relies on.
            return false;
        }
    };

    // short press: one step, long press: continuous zoom
    private View.OnTouchListener mOnZoomTeleTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            // Arms the continuous tele start for 300 ms; mStartZoomTeleContinue sets the flag that
            // ACTION_UP checks.
            case MotionEvent.ACTION_DOWN: {
                mIsContinueZoom = false;
                mInternalHandler
                        .removeCallbacks(Aof_Notify_OutZoomState);
                mInternalHandler.postDelayed(mStartZoomTeleContinue, 300);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Type 7 stops a continuous tele started by the long press; type 3 asks for one
                // tele step when the release came first.
                mInternalHandler.removeCallbacks(mStartZoomTeleContinue);
                if (mIsContinueZoom) {
                    // send prepare to stop zoom continued
                    Bundle b = new Bundle();
                    b.putInt("aofFrg.setzoom.type", 7);
                    mCallback.request_ActivityToDo(-2147483497, b, null);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("aofFrg.setzoom.type", 3);
                    mCallback.request_ActivityToDo(-2147483497, b, null);
                }
                v.performClick();

                // delay to notify leaving zoom
                mInternalHandler.postDelayed(Aof_Notify_OutZoomState,
                        TIMEOUT_4000);
                break;
            }
            }
            return false;
        }
    };

    // /////// HTTP(Network) Task!/////////////////////////
    class MJHttpTask extends AsyncTask<String, Void, MjpegInputStream> {
        /**
         * Written on the worker thread when a stream opens and by onCancelled on the main thread,
         * so volatile makes the loop see either write.
         */
        private volatile boolean finished = false;

        @Override
        protected MjpegInputStream doInBackground(String... url) {
            // Tries at most 10 times, one second apart, and returns the first stream that opens,
            // or null after 10 failures or a cancel.
            MjpegInputStream mis = null;
            int time_out = 0; // try 10 time
            do {
                try {
                    // Any exception while opening counts as a failed attempt. MjFrameBuf is passed
                    // to create together with the URL.
                    mis = MjpegInputStream.create(url[0], MjFrameBuf);
                } catch (Exception e) {
                    Log.i(TAG, url[0] + " Read Stream Error");
                    mis = null;
                }
                // retry after 1s
                if (mis != null) {
                    finished = true; // update state
                } else {
                    try {
                        // Each failure reports progress before sleeping, so onProgressUpdate calls
                        // ErrorStop once per failed attempt on the main thread. An interrupted
                        // sleep skips the count, but a cancel still ends the loop at its
                        // isCancelled check.
                        publishProgress();
                        Thread.sleep(1000);
                        ++time_out;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            } while (!finished && !isCancelled() && time_out < 10);

            // A stream is returned even if a cancel arrived in the meantime. AsyncTask then runs
            // onCancelled instead of onPostExecute, so the stream is not installed.
            return mis;
        }

        @Override
        protected void onCancelled() {
            // Marks the task finished as well, so the worker loop ends on its next check.
            finished = true;
            super.onCancelled();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Runs on the main thread after each failed attempt and calls
            // MjpegInputStream.ErrorStop.
            super.onProgressUpdate(values);
            // cut off search channel
            MjpegInputStream.ErrorStop();
        }

        @Override
        protected void onPostExecute(MjpegInputStream result) {
            // A non-null stream becomes the live-view source and playback starts. null means all
            // 10 attempts failed, and ErrorStop is called once more.
            if (result != null) {
                m_LV_Source = result;
                Aof_StartPlayMJPEG();
            } else { // for time out during network searching!!
                Log.i(TAG, "Mjpeg Timeout !! ");
                MjpegInputStream.ErrorStop();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Hides the focus marker 4 seconds after a focus result. It is removed whenever the marker is
     * hidden earlier.
     */
    private Runnable Aof_SetFocus_UITimeout = new Runnable() {
        @Override
        public void run() {
            mFocusState.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Runs when the tele button is held for 300 ms and sends continuous tele (type 5), the same
     * type a tele pinch starts.
     */
    private Runnable mStartZoomTeleContinue = new Runnable() {
        @Override
        public void run() {
            mIsContinueZoom = true;
            // send start tele zoom continued
            Bundle b = new Bundle();
            b.putInt("aofFrg.setzoom.type", 5);
            mCallback.request_ActivityToDo(-2147483497, b, null);
        }

    };

    private Runnable mStartZoomWideContinue = new Runnable() {
        @Override
        public void run() {
            mIsContinueZoom = true;
            // Send zoom wide continued
            Bundle b = new Bundle();
            b.putInt("aofFrg.setzoom.type", 6);
            mCallback.request_ActivityToDo(-2147483497, b, null);
        }
    };

    /**
     * Sends the leave-zoom request 4 seconds after the last zoom gesture. The pinch and button
     * handlers repost it on release and cancel it on the next press or pinch start.
     */
    private Runnable Aof_Notify_OutZoomState = new Runnable() {
        @Override
        public void run() {
            mCallback.request_ActivityToDo(-2147481086, null, null);
        }
    };

    // for download thm
    Bitmap mCacheThumb = null;

    /**
     * Only onDownloadFinish acts; the other callbacks are empty.
     */
    AofLvLoadLatestThumbnail.IAofLoadThumbState mAofLoadThumbState = new AofLvLoadLatestThumbnail.IAofLoadThumbState() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void checkFileType(boolean isMoveType) { 
        }

        @Override
        public void onDownloadFinish(Bitmap bmp) { 
            // The old bitmap is released first in every case. A failed download, with null, leaves
            // the thumbnail empty instead of showing a stale image.
            Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
            if (bmp != null) {
                // transfer to circle style
                mThumbnail.setImageBitmap(Aof_CommonUtilities
                        .getCommonUilitesInstance().createCircleBitmap(bmp));
            } else {// For download failed!
                mThumbnail.setImageDrawable(null);
            }
        }

        @Override
        public void onCancelled() { 
        }
    };

    /**
     * A click on the thumbnail sends the activity request code -2147483642 with no data.
     */
    View.OnClickListener mGoToPlayBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallback.request_ActivityToDo(-2147483642, null, null);
        }
    };

    MjpegView.onthumbLoaderListener mOnthumbLoaderListener = new MjpegView.onthumbLoaderListener() {
        @Override
        public void onImageLoader(Bitmap bitmap) {
            // A null frame leaves the current thumbnail untouched. Otherwise the old bitmap is
            // released and the frame is set after createCircleBitmap in either branch.
            if (bitmap != null) {
                if (mInRecording && mIsNeedToTakeAFrameInRecording) {
                    Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
                    mThumbnail.setImageBitmap(Aof_CommonUtilities
                            .getCommonUilitesInstance()
                            .createCircleBitmap(bitmap)); // must use local
                                                          // bitmap
                } else { // for normal
                    Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
                    mThumbnail.setImageBitmap(Aof_CommonUtilities
                            .getCommonUilitesInstance().createCircleBitmap(
                                    bitmap)); // must use local bitmap
                }
            }
        }
    };

    MjpegView.onthumbLoaderListener mCacheFrameListener = new MjpegView.onthumbLoaderListener() { 
        @Override
        public void onImageLoader(Bitmap bitmap) {
            if (bitmap != null) {
                // The converted frame waits in mCacheThumb for request 701 or 999. A null frame
                // leaves any earlier cached bitmap in place.
                mCacheThumb = Aof_CommonUtilities.getCommonUilitesInstance()
                        .createCircleBitmap(bitmap); // must use local bitmap
            }
        }
    };

    /**
     * When the view reports a lost stream, the connection is closed so a later start opens a fresh
     * one, and the activity is then told with request code -2147480318.
     */
    MjpegView.onLvStateResponse mLvStateListener = new MjpegView.onLvStateResponse() {
        @Override
        public void onDisconnect() {
            Aof_StopMJPEGHttpConnect();
            if (mCallback != null) {
                mCallback
                        .request_ActivityToDo(
                                -2147480318,
                                null, null);
            }
        }
    };

    /**
     * NONE means no menu is open. Each other value matches one request code in
     * Aof_Check_FuncMenuState and one open request in requestToDo.
     */
    private enum FUNC_MENU_MODE {
        NONE, WB, SELFTIME, ISO, EV, SHUTTER, APERTURE, OPMODE
    }

    // optical(dsc) zoom step
    int mCurZoomStep = 0; // for judging if dsc step is 0 to disable
                          // touch capture
}
