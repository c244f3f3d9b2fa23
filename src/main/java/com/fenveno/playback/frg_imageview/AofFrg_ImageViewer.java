/*
 * Shows one photo or video frame from either the camera's file list or the phone's list, drawn by
 * AofImageViewer in one of several unfold modes, and lets the user pan, pinch, double-tap, fling,
 * share, download, delete, rotate and play the item. The host activity must implement
 * iAof_Playback: onAttach casts it, and nearly every lookup, index, count and setting goes through
 * it. onCreateView binds the controls and gesture detectors, onResume may wait on the host, starts
 * the idle timer and calls CreateImageView, which looks up the FileTable row, decodes the bitmap
 * and installs the viewer. Touch, pinch, double-tap and accelerometer input all write the shared
 * mAngleX, mAngleY and mScaleFactor fields, which are then pushed into the viewer. A one-second
 * timer hides the on-screen controls once more than four seconds pass without input, and
 * ReleaseFragment resets this state before the host switches away.
 */
package com.fenveno.playback.frg_imageview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenveno.mediamgr.AofMediaInfo;
import com.fenveno.playback.AofExifParser;
import com.fenveno.playback.AofPlaybackActivity;
import com.fenveno.playback.FileTable;
import com.fenveno.playbackview.AofImageRenderer;
import com.fenveno.playbackview.AofImageViewer;
import com.jkimaging.pixproremoteviewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The dialog callback interfaces are implemented here because each dialog is shown with this
 * fragment as its target fragment, so OK, Yes, No and share-type choices come back as calls on
 * this instance; SensorEventListener receives the accelerometer readings that drive the in-dome
 * auto-move.
 */
public class AofFrg_ImageViewer extends Fragment implements View.OnClickListener, View.OnTouchListener, AofFrg_VideoPlaySlowDlg.IFrg_AofFrg_VideoPlaySlowDlg, AofFrg_DeleteDlg.IFrg_AofFrg_DeleteDlg, AofFrg_ShareTypeDlg.IFrg_AofFrg_ShareTypeDlg, SensorEventListener {
    /**
     * Values 1 to 11 are show commands and 50 to 58 the matching hide commands for UI_Setting;
     * values 1 to 3 each pick a different subset of the share/download/rotate/delete row.
     */
    public static final int UI_SHOW_SHARE_DOWNLOAD_DELETE = 1;
    public static final int UI_SHOW_SHARE_ROTATE_DELETE = 2;
    public static final int UI_SHOW_SHARE_DELETE = 3;
    public static final int UI_SHOW_PLAY_SYMBOL = 4;
    public static final int UI_SHOW_UNFOLD_MODE = 5;
    public static final int UI_SHOW_PRE_NEXT_IMAGE = 6;
    public static final int UI_SHOW_CAPTURE = 7;
    public static final int UI_SHOW_VIEW_MODE = 8;
    public static final int UI_SHOW_NO_CONTENT = 9;
    public static final int UI_SHOW_INDEX = 10;
    public static final int UI_SHOW_SPINNER = 11;

    public static final int UI_HIDE_SHARE_ALL = 50;
    public static final int UI_HIDE_PLAY_SYMBOL = 51;
    public static final int UI_HIDE_UNFOLD_MODE = 52;
    public static final int UI_HIDE_PRE_NEXT_IMAGE = 53;
    public static final int UI_HIDE_CAPTURE = 54;
    public static final int UI_HIDE_VIEW_MODE = 55;
    public static final int UI_HIDE_NO_CONTENT = 56;
    public static final int UI_HIDE_INDEX = 57;
    public static final int UI_HIDE_SPINNER = 58;
    /**
     * UI_HIDE_ALL hides every control layout and the spinner layout in one call, but it does not
     * touch the loading overlay counter.
     */
    public static final int UI_HIDE_ALL = 100;

    private static final String LOG_TAG = "[CommonApp]" + AofFrg_ImageViewer.class.getSimpleName();

    /**
     * Host contract for this fragment. onResume also synchronizes and waits on the host object
     * itself for up to 10 seconds, so a notify on that same object ends the wait early.
     */
    public interface iAof_Playback {
        public FileTable IAof_GetLocalRawData(String path);
        public String IAof_GetFileName_inFullPath(String path);
        public void IAof_SetWaitForFetchUpdatedIndex(boolean flag);
        public boolean IAof_GetWaitForFetchUpdatedIndex();
        public void IAof_SetCurrentImage_Camera(int idx);
        public int IAof_GetCurrentImage_Camera();
        public void IAof_SetCurrentImage_Phone(int idx);
        public int IAof_GetCurrentImage_Phone();
        public boolean IAof_IsPbEnterPhoneMode();
        public void IAof_EnterLiveView();
        public void IAof_SetVRShare_Type(int vrshare_type);
        public FileTable IAof_GetFileTable();
        public float IAof_GetScaleFactor();
        public void IAof_SetScaleFactor(float scale_factor);
        public FileTable IAof_GetDBData(int FileType,int Index,String MAC);
        public FileTable IAof_GetScnData(boolean ps360,String LocalPath);
        public int IAof_GetDBDataCount(int FileType,String MAC);
        public int IAof_GetTotalCameraFileCount();
        public ArrayList<FileTable> IAof_GetDBDataList(int FileType,String MAC);
        public String IAof_onHttpGetURL(String filename);
        public boolean IAof_IsCameraSelected();
        public void IAof_SetCameraSelected(boolean value);
        public int IAof_GetVRShare_Type();
        public void IAof_SetVRShareFromBackground(boolean bGetData);
        public boolean IAof_GetVRShareFromBackground();
        public void IAof_AssignSelectedFilesToDownload(ArrayList<AofMediaInfo> aSelectedItems);
        public void IAof_AssignSelectedFilesToShare(ArrayList<AofMediaInfo> aSelectedItems);
        public void SetShareFiles(ArrayList<AofMediaInfo> aSelectedItems);
        public String IAof_GetMacName();
        public void IAof_ClearDatabaseTable();
        public void IAof_InvokingBkgndKeepAliveNotificaion(boolean isBackground);
        public void IAof_Remove_AofFrg_VidoPlayer();
        public String IAof_ConvertTimeToHHMMSS(long miniSecond);
        public void IAof_PrintDBData();
        public void IAof_AssignedToDelete(ArrayList<FileTable> deletelist);
        public void IAof_SetUnfoldMode(int unfoldmode);
        public int IAof_GetUnfoldMode();
        public void IAof_SetViewMode(boolean bViewMode);
        public boolean IAof_GetViewMode();
        public void IAof_Delete_YesClick();
        public void IAof_DLScnFromCamera(int currentimage);
        public Bitmap IAof_DecodeBitmap(String pathName,int width,int height);
        public void IAof_SetGensorOn(boolean onOff);
        public boolean IAof_GetGensorOn();
        public void IAof_SwitchFragment(long fragmentid);
        public boolean IAof_IsPlaybackModeSet();
        public void IAof_Call3rdParty(String path);
        public void IAof_SetAppRestartFlag(boolean flag);
        public boolean IAof_GetAppRestartFlag();
        public void IAof_SetEISDepression(int depression);
        public void IAof_SetEISMargin(int margin);
        public void IAof_SetAspectRatio(float aspect);
        public float IAof_GetAspectRatio();
        public int FilterUnfoldmode(int unfoldmode);
        public void IAof_SetFileTable(FileTable _ftable);
        public void IAof_SetActionItemSelected(AofPlaybackActivity.ActionItemSelected selection);
        public int IAof_GetCameraModelSeries();
        public Bitmap IAof_getBitmapFromMemCache(String key);
        public void IAof_addBitmapToMemoryCache(String key, Bitmap bitmap);
        public void IAof_CancelHFS();
        public void IAof_GoBackPreviousFragment();
    }

    /**
     * Set in onAttach and cleared in onDestroy, so any callback that runs after onDestroy finds it
     * null.
     */
    public iAof_Playback mCallBack =null;
    private View mFrgView = null;
    private FrameLayout mSurfaceView =null;
    /**
     * Two separate cursors, one per source; only the one chosen by mIsCameraSelected is read,
     * moved by swipes and sent back to the host by SetCurrentImage.
     */
    private int mCurrentImage_Camera;
    private int mCurrentImage_Phone;
    /**
     * Item count of the active source, refreshed by CheckImageCount and CreateImageView; zero
     * makes RefreshViewer and CreateImageView switch to fragment id 2 and makes ShowOSDIcon show
     * only capture and index.
     */
    private int mTotalImage;
    private ImageView mPrevious;
    private ImageView mNext;
    private ImageView mShare;
    private ImageView mShare2;
    private ImageView mDownload;
    private ImageView mRotate;
    private ImageView mDelete;
    private ImageView mCapture;

    private ImageView mDome;
    private ImageView mInDome;
    private ImageView mRing;
    private ImageView mSegment;
    private ImageView mPanorama;

    private ImageView mSelectDome;
    private ImageView mSelectInDome;
    private ImageView mSelectRing;
    private ImageView mSelectSegment;
    private ImageView mSelectPanorama;

    private ImageView mMoviePlay;
    private TextView  mVideoDur;
    private ImageView mIndex;

    private ImageView mViewModeUp;
    private ImageView mViewModeDown;
    private ImageView mSelectViewModeUp;
    private ImageView mSelectViewModeDown;
    Display mDisplay;

    private RelativeLayout mOSDLayout;

    private RelativeLayout mLayout_pre_next_image;
    private RelativeLayout mLayout_share_download_rotate_delete;
    private RelativeLayout mLayout_view_mode_up_down;
    private RelativeLayout mLayout_nocontents;
    private RelativeLayout mLayout_unfold_mode;
    private RelativeLayout mLayout_video_play_symbol;
    private RelativeLayout mLayout_spinner;

    private ScaleGestureDetector    mPinchDetector;
    private GestureDetector             mTapDetector;

    private RelativeLayout mProgressLayout =null;
    private RelativeLayout mActionLayout = null;
    private RelativeLayout mModeLayout=null;
    private AofImageViewer mAofImageViewer;
    private boolean mIsScaling = false;
    private boolean mIsMovie = false;

    /**
     * mFullZoom is set when a double tap has zoomed in and mIsZoom when a pinch is in progress;
     * both are cleared by setScaleFactor and zoomOut, and either one set makes rotate and portrait
     * rotation reset the view position.
     */
    private boolean mFullZoom = false;
    private boolean mIsZoom = false;
    /**
     * Current unfold mode; -1 until an image has been loaded. Values of 0 or below hide the
     * unfold, view mode and previous/next layouts and are the only values for which a fling
     * changes the image.
     */
    private int  mExpMode = -1;
    /**
     * Meaning depends on mode: in dome (3) and in-dome (9) a pinch divides this value, so smaller
     * numbers are closer views, while in the other modes a pinch multiplies it and larger numbers
     * are closer.
     */
    private float mScaleFactor = 1;
    private boolean mIsDoubleTap = false;
    /**
     * Milliseconds of no input after which SecTask hides the controls; SecTask converts its
     * nanosecond difference to milliseconds before comparing.
     */
    private final long mTimerLimit = 4000;
    private final long mInterval = 1*1000;  // 1 second
    /**
     * True while the controls are hidden; SecTask checks it so that hiding is requested only while
     * the controls are shown.
     */
    private boolean mIsHideOSD = false;
    /**
     * Cleared when the controls hide, so the next click only turns it back on and is otherwise
     * dropped, except for the capture and play buttons.
     */
    private boolean mIsOSDClickable = true;
    private Timer mTimer = null;
    /**
     * System.nanoTime of the last input; -1, as set by resetParams, makes SecTask skip the idle
     * check.
     */
    private long mlastInteractionForAct = -1;

    private Bitmap mBitmap = null;
    private String mThumUrl = null;
    private String mMac=null;
    /**
     * Set when a pinch takes the scale above 1 outside ring and in-dome mode; while set, flings do
     * not change the image and a double tap zooms out instead of in.
     */
    private boolean mbZooming=false;

    /**
     * View position fed to AofImageViewer; its units differ per mode (for example dome starts at X
     * 1.57, in-dome at X 3.14 and Y 55), and after each drag the viewer's adjusted values replace
     * these.
     */
    private float mAngleX;
    private float mAngleY;

    private ViewGroup.LayoutParams mParam = null;
    private Intent mIntent;
    private ViewGroup mContainer;

    /**
     * Decode size for camera files and videos, set by GetScreenResolution to the screen width and
     * three quarters of it.
     */
    private int mPictureWidth;
    private int mPictureHeight;

    /**
     * Last touch action seen while no pinch was running; drag deltas are applied only when it was
     * DOWN or MOVE, so the first move after a second finger lifts does not jump from an old point.
     */
    private int mPreviousMotionEvent = -1;
    /**
     * True for the up view, false for the down view; in-dome mode keeps the Y angle positive in
     * the up view and negative in the down view.
     */
    private boolean mIsViewModeUp = true;
    /**
     * Set on a secondary finger lift and cleared on the final lift; passed to the viewer's
     * position methods with every adjustment.
     */
    private boolean mIsPinch = false;
    private ArrayList<FileTable> mFTableList = new ArrayList<FileTable>();

    private FileTable mFTable;
    private LayoutInflater mInflater;

    private boolean mIsCameraSelected = false;
    private boolean mIsSP360Series = false;

    private int mCameraModelSeries = 0;
    private AofFrg_VideoPlaySlowDlg mCallBackSlowDlg;
    private boolean mIsCall3rdParty = false ;
    private boolean mIsPlayingVideo = false ;
    private SharedPreferences mSharedpreference;

    private long mTimeStart = -1;
    private long mTimeEnd = -1;
    private long mTimeDiff = -1;
    private String MEASURETIME_TAG = "WWWW";
    private String MEASURETIME_IDENTIFY =  "imageviewer ";

    private RelativeLayout mLoadingUI=null;
    private ProgressBar mprogressBar1=null;
    /**
     * Nesting count for the loading overlay: each show adds one, each hide removes one, and the
     * overlay goes away only when the count is back at zero.
     */
    private int mLoadingCount = 0;
    private boolean mDontAskAnymore = false;
    /**
     * Both stay at -1 unless set elsewhere; setEIS applies them only when both are above zero, in
     * tenths.
     */
    private int     mEIS_Depression = -1;
    private int     mEIS_Margin = -1;

    /**
     * Read in onCreateView and again after a delete; ShowLeftRightArrow uses it to tell whether
     * the camera list holds a single file.
     */
    private int mTotalCameraFileCount = 0;
    /**
     * Delay in milliseconds before a single tap shows the controls, which leaves room for
     * onDoubleTap to cancel that show.
     */
    private int mTimeOut_ShowIcon =200;

    private boolean mAppRestart = false;
    /**
     * Scale saved by resetParams before it resets mScaleFactor to 1; onResume uses it instead of
     * the host's stored scale when the host reports an app restart.
     */
    private float   mKeepScaleFactor = 1.0f;
    private final boolean mIsLocalToLoadRawFile = true;
    private int mHour;
    private int mMinutes;
    private int mSeconds;
    private int mVideoDuration;
    private String mVideoTime;

    private ArrayList<AofMediaInfo> aSelectedItems = null;

    // Share
    private boolean mVRShareEnable = false;
    /**
     * Set when a rotation starts and cleared by the render callback's onRotateDone, so further
     * rotate presses are ignored until the renderer reports that the turn is done.
     */
    private boolean mRotateProcessing = false ;
    /**
     * Tag built from the package prefix and LOG_TAG, giving this fragment a distinct name string.
     */
    public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback." + LOG_TAG;

    @Override
    public void onAttach(Activity activity) {
        Log.d(LOG_TAG, "onAttach");
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement iAof_Playback, so every
        // host of this fragment must implement the whole interface.
        mCallBack = (iAof_Playback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The sensor manager is kept for onResume, onPause and EnableGSensorFunction, and mDisplay
        // is read in onSensorChanged to map accelerometer axes to the current screen rotation.
        mAccSensor = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mDisplay = wm.getDefaultDisplay();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(LOG_TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        Log.d(LOG_TAG, "onStart");
        super.onStart();
        // Dismiss dialogs left over from a previous instance
        AofFrg_DeleteDlg fragment_del = (AofFrg_DeleteDlg) getFragmentManager().findFragmentByTag("Test123Aof");

        // The tags match the ones used by ShowDeleteDialog and ShowShareTypeDialog, so any delete
        // or share-type dialog still held by the fragment manager is closed every time this
        // fragment starts.
        if(fragment_del !=null){
            Log.e("AAAA", "Visible : " + fragment_del.isVisible());
            fragment_del.dismiss();
        }

        AofFrg_ShareTypeDlg fragment_sharetype = (AofFrg_ShareTypeDlg) getFragmentManager().findFragmentByTag("Test123Aofsharetype");

        if(fragment_sharetype !=null){
            Log.e("AAAA", "Visible : " + fragment_sharetype.isVisible());
            fragment_sharetype.dismiss();
        }
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");

        // Scale choice: the host's stored scale, replaced by mKeepScaleFactor when the host
        // reports an app restart; a result of exactly 1.0 is later treated as no stored scale.
        float scale = mCallBack.IAof_GetScaleFactor();
        mAppRestart = mCallBack.IAof_GetAppRestartFlag();
        if(mAppRestart) {
            scale = mKeepScaleFactor;
        }
        GetScreenResolution();

        // Clears the guard set by DoPlayVideo so that the play button works again after returning
        // from playback.
        if (mIsPlayingVideo == true){
            mIsPlayingVideo = false;
        }

        // Waits on the host object for at most 10 seconds, on the main thread, when neither phone
        // mode nor playback mode is set yet; a notify on the host or the timeout ends it, and any
        // exception is only printed.
        try {
            synchronized (mCallBack){
                if(mCallBack.IAof_IsPbEnterPhoneMode()== false
                    && mCallBack.IAof_IsPlaybackModeSet() == false){
                    mCallBack.wait(10*1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "2 helloworld mIsPlaybackModeSet:" + mCallBack.IAof_IsPlaybackModeSet());

        // The idle timer starts before the image is built; createTimer also stamps the interaction
        // time, so the four-second countdown begins now.
        createTimer();
        CreateImageView();
        // Example: the host stored 1.0 and mScaleFactor is 45 after the dome defaults, so 45 is
        // kept; a stored 30 would replace it.
        if(scale == 1.0f){
            scale = mScaleFactor;
        }
        Log.i(LOG_TAG, "scale:" + scale);
        if ( mAofImageViewer != null ) {
            mAofImageViewer.setScale(scale);
        }
        mScaleFactor = scale;

        mIsHideOSD = false;

        super.onResume();

        // The accelerometer is registered again only when in-dome mode is active, because onPause
        // unregistered it and removed the auto-move runnable.
        if(mExpMode == 9 && mAccSensor!=null){
            List<Sensor> accsensorlist = mAccSensor.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (accsensorlist.size() > 0){
                mAccSensor.registerListener(this, accsensorlist.get(0), SensorManager.SENSOR_DELAY_UI);
                // The first reading starts the auto-move again, as onPause removed it.
                mCurSpeedType = -1;
            }
        }
    }

    /**
     * CreateImageView builds only when mAofImageViewer is null, so nulling it here is what makes a
     * new index actually load; with zero items the host switches to fragment id 2 instead.
     */
    public void RefreshViewer(){
        if(mTotalImage==0){
            ShowSpinner(false);
            Log.i(LOG_TAG, "Show no picture");
            mCallBack.IAof_SwitchFragment(2L);
        }else {
            ShowSpinner(true);
            mAofImageViewer = null;
            CreateImageView();
            ShowSpinner(false);
        }
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
        removeTimer();
        // The in-dome auto-move runnable reposts itself every mDelayTime milliseconds, so it has
        // to be removed here or it keeps running while paused.
        mMsgHandler.removeCallbacks(mAutoMoveInDomeMode_X);
        super.onPause();
        if(mAccSensor!=null)
            mAccSensor.unregisterListener(this);
    }

    @Override
    public void onStop() {
        Log.d(LOG_TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Runs before super so the viewer is detached from the surface frame and the timer stopped
        // while the views still exist.
        ReleaseFragment();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        super.onDestroy();
        mCallBack = null;
        if (mBitmap != null){
            Log.i(MEASURETIME_TAG, "bitmap recycle");
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public void onDetach() {
        Log.d(MEASURETIME_TAG, "image viewer onDetach");
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializeResources must run before CheckImageCount and showOSDLayout below, because
        // UI_Setting and ShowOSDIcon touch the views it binds.
        mFrgView = inflater.inflate(R.layout.playback_imageviewer, container, false);

        mMac = mCallBack.IAof_GetMacName();
        mIsCameraSelected = mCallBack.IAof_IsCameraSelected();
        mCameraModelSeries = mCallBack.IAof_GetCameraModelSeries();

        if (mCameraModelSeries == 1) // model series 1 means SP360
            mIsSP360Series = true;
        else
            mIsSP360Series = false;
        // The up/down view choice comes from the host, so it survives recreation even though
        // resetParams sets the local flag back to true.
        mIsViewModeUp = mCallBack.IAof_GetViewMode();
        mTotalCameraFileCount = mCallBack.IAof_GetTotalCameraFileCount();
        Log.i(LOG_TAG, "mIsCameraSelected:" + mIsCameraSelected);

        initializeResources();

        mCurrentImage_Camera = mCallBack.IAof_GetCurrentImage_Camera();
        mCurrentImage_Phone = mCallBack.IAof_GetCurrentImage_Phone();
        Log.i(LOG_TAG, "onCreateView mCurrentImage_Camera:" + mCurrentImage_Camera + " mCurrentImage_Phone:" + mCurrentImage_Phone);
        // Sets mTotalImage before showOSDLayout, whose empty-list branch shows only the capture
        // and index buttons.
        CheckImageCount();

        // mExpMode is still -1 here, so this first pass hides the unfold, view mode and
        // previous/next layouts until an image has been loaded.
        showOSDLayout();
        GetFileTableList();
        // Builds the pinch and tap detectors and routes every touch on the root view through
        // FingerTouch.
        onPinchListener(mFrgView);

        mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(false);
        ShowSpinner(true);
        return mFrgView;
    }

    /**
     * Copies the host's current indexes into this fragment, used when another screen chose the
     * item to show.
     */
    public void FetchUpdatedIndex(){
        mCurrentImage_Camera = mCallBack.IAof_GetCurrentImage_Camera();
        mCurrentImage_Phone  = mCallBack.IAof_GetCurrentImage_Phone();
    }
    /**
     * Builds the viewer only when none exists; it returns early without a viewer when the list is
     * empty (switching to fragment id 2), when no path to decode is found yet, when no display row
     * exists or when decoding yields no bitmap. The tail after the build block runs on every call
     * and publishes the index, row, mode and aspect ratio to the host.
     */
    private void CreateImageView() {
        // Drops the reference to the previous bitmap before a new one is decoded; the System.gc
        // call at the end gives the old one a chance to be collected.
        if(mBitmap != null) {
            mBitmap = null;
        }
        if(mAofImageViewer == null){
            Log.d(LOG_TAG, "---create image viewer---");
            mParam   = new ViewGroup.LayoutParams(
                    ((ViewGroup.LayoutParams.WRAP_CONTENT)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // When the host flags that the index was chosen elsewhere, the indexes are reloaded
            // from the host and the flag cleared, so later builds keep the cursor this fragment
            // moved.
            boolean mIsFromIndexView = mCallBack.IAof_GetWaitForFetchUpdatedIndex();
            if (mIsFromIndexView ) {
                FetchUpdatedIndex();
                mCallBack.IAof_SetWaitForFetchUpdatedIndex(false);
            }

            // Camera lists use the host's total camera file count, phone lists the database count
            // for file type 105.
            if ( mIsCameraSelected ) {
                mTotalImage = mCallBack.IAof_GetTotalCameraFileCount();
            } else {
                mTotalImage = mCallBack.IAof_GetDBDataCount(105,null);
            }

            if ( mTotalImage == 0 ) {
                ShowSpinner(false);
                Log.i(LOG_TAG, "Show no picture");
                mCallBack.IAof_SwitchFragment(2L);
                return ;
            }

            UI_Setting(UI_HIDE_NO_CONTENT);
            String pathToLoadPic = "" ;
            // Camera case: the row for this index and device (type 106) gives a local path, and
            // the host's screen-data row for that path gives the file to decode. With no
            // screen-data row the loading overlay is shown and the host is asked to fetch it for
            // this index, and the empty path ends this call below.
            if ( mIsCameraSelected ) {
                mFTable = mCallBack.IAof_GetDBData(106 ,mCurrentImage_Camera,mMac);
                if ( mFTable != null ){
                    String errStr = "3 mCurrentImage_Camera=" + mCurrentImage_Camera + " mMac=" + mMac + " mFTable.local_path=" + mFTable.local_path;
                    mFTable = mCallBack.IAof_GetScnData(mIsCameraSelected,mFTable.local_path);
                    if ( mFTable == null ){
                        Log.e(LOG_TAG,errStr);
                        mLayout_spinner.setBackgroundColor(Color.TRANSPARENT);
                        mLayout_spinner.setVisibility(View.VISIBLE);
                        Aof_ShowLoadingUI();
                        mCallBack.IAof_DLScnFromCamera(mCurrentImage_Camera);
                    } else
                        pathToLoadPic = mFTable.local_path;
                }
            } else {
                // Phone case: for a still, the type 102 row's raw_local_path leads to the local
                // raw row whose path is decoded, and mFTable then becomes the screen-data row for
                // the original local path; for a video both the path and the row come from that
                // screen-data row.
                mFTable = mCallBack.IAof_GetDBData(105,mCurrentImage_Phone,null);
                if ( mFTable != null ) {
                    String lookup_local_path = mFTable.local_path;
                    if (mFTable.is_video == 0) {
                        mFTable = mCallBack.IAof_GetDBData(102 ,mCurrentImage_Phone,null);
                        String errStr = "3.1 mCurrentImage_Phone=" + mCurrentImage_Phone + " mMac=" + mMac + " mFTable.local_path=" + mFTable.local_path;
                        mFTable = mCallBack.IAof_GetLocalRawData(mFTable.raw_local_path);
                        if ( mFTable == null ){
                            Log.e(LOG_TAG,errStr);
                        } else {
                            pathToLoadPic = mFTable.local_path;

                            errStr = "3.1.1 mCurrentImage_Phone=" + mCurrentImage_Phone + " mMac=" + mMac + "  lookup_local_path=" + lookup_local_path;
                            mFTable = mCallBack.IAof_GetScnData(mIsCameraSelected, lookup_local_path);
                            if (mFTable == null) {
                                Log.e(LOG_TAG, errStr);
                            }
                        }
                    } else {
                        String errStr = "3.2 mCurrentImage_Phone=" + mCurrentImage_Phone + " mMac=" + mMac + " mFTable.local_path=" + mFTable.local_path;
                        mFTable = mCallBack.IAof_GetScnData(mIsCameraSelected, lookup_local_path);
                        if (mFTable == null) {
                            Log.e(LOG_TAG, errStr);
                        } else {
                            pathToLoadPic = mFTable.local_path;
                        }
                    }
                }
            }

            // An empty path means the data is not ready; in the camera case the transparent
            // spinner layout and loading overlay stay up until the fetch leads to another build.
            if ( pathToLoadPic.isEmpty() == true ) {
                Log.w(LOG_TAG,"pathToLoadPic.isEmpty(). it's not ready yet. mIsFromIndexView=" + mIsFromIndexView );
                return ;
            }

            // In the phone still case a path can be found while the screen-data row is missing,
            // which this check catches.
            if ( mFTable == null ) {
                Log.w(LOG_TAG,"mFTable is null. it's not ready yet. mIsFromIndexView=" + mIsFromIndexView );
                return ;
            }
            // Puts the spinner layout back to its black, hidden state and takes one step off the
            // loading overlay counter, matching the show done while data was missing.
            mLayout_spinner.setBackgroundColor(Color.BLACK);
            mLayout_spinner.setVisibility(View.INVISIBLE);
            Aof_HideLoadingUI();

            // The host filters the stored unfold mode and the result is written back into the row,
            // so the row handed to the host later carries the filtered value.
            mFTable.unfold_mode = mCallBack.FilterUnfoldmode(mFTable.unfold_mode);
            mExpMode = mFTable.unfold_mode;
            Log.d(LOG_TAG, "EXPANDERMODE: " + mExpMode);
            mIsMovie = mFTable.is_video == 1 ? true : false;

            // For phone items the series flag is recomputed from the row's product name, compared
            // in lower case using the English locale so the result does not depend on the device
            // language.
            if(!mIsCameraSelected){
                if ( mIsHideOSD == false ) {
                    String product_name = mFTable.product_name;
                    if ( product_name.toLowerCase(Locale.ENGLISH).contains("sp360") ) {
                        mIsSP360Series = true;
                    } else {
                        mIsSP360Series = false;
                    }
                    showOSDLayout();
                }
            } else {
                if (mIsHideOSD == false) {
                    showOSDLayout();
                }
            }

            // Arrow visibility depends on the index just loaded, so it is refreshed for every new
            // image.
            ShowLeftRightArrow();
            int orientation = mFTable.orientation;

            if (mIsMovie) {
                // The row's video_time is multiplied by 1000 and passed as milliseconds; for
                // example 75 becomes 75000 before the host formats it.
                mVideoTime = mCallBack.IAof_ConvertTimeToHHMMSS(mFTable.video_time * 1000);
                mVideoDur.setText(mVideoTime);
                UI_Setting(UI_SHOW_PLAY_SYMBOL);
                Log.i(LOG_TAG, "Video Time:" + mVideoTime + " in DB:" + mFTable.video_time);
            } else {
                UI_Setting(UI_HIDE_PLAY_SYMBOL);
            }

            if ( mIsCameraSelected ) {
                Log.i(LOG_TAG,"current idx:" + mCurrentImage_Camera + " decode file:" + mCallBack.IAof_GetFileName_inFullPath(pathToLoadPic));
            } else {
                Log.i(LOG_TAG,"current idx:" + mCurrentImage_Phone + " decode file:" + mCallBack.IAof_GetFileName_inFullPath(pathToLoadPic));
            }
            Log.i(LOG_TAG,"decode bitmap");
            try {
                // Phone stills are decoded with 0 by 0 as the size arguments, while camera files
                // and videos are decoded at the screen-derived mPictureWidth by mPictureHeight; in
                // every case the result is then turned by the row's orientation value.
                if ( !mIsCameraSelected && !mIsMovie ) {
                    mBitmap = mCallBack.IAof_DecodeBitmap (pathToLoadPic,0,0);

                    if ( mBitmap != null ) {
                        mBitmap = AofExifParser.SetBitMapRotation(mBitmap, orientation);
                    }
                } else {
                    mBitmap = mCallBack.IAof_DecodeBitmap (pathToLoadPic,mPictureWidth,mPictureHeight);

                    if ( mBitmap != null ) {
                        mBitmap = AofExifParser.SetBitMapRotation(mBitmap, orientation);
                    }
                }
            } catch (Exception e) {
                Log.i(LOG_TAG, "IAof_DecodeBitmap() fails. " + e.getMessage());
                Toast.makeText(getActivity().getApplicationContext(), "Decode Bitmap fails!!", Toast.LENGTH_SHORT).show();
            }

            // Also reached after a decode exception, since mBitmap stays null then.
            if ( mBitmap == null ) {
                Log.e(LOG_TAG,"mBitmap is null. it's not ready yet. mIsFromIndexView=" + mIsFromIndexView );
                return ;
            }
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            Log.i(LOG_TAG,"IAof_DecodeBitmap()'s pic width:" + width  + " pic height:" + height + " file:" + pathToLoadPic);

            // The viewer receives the current mode, the decoded bitmap and the render callback,
            // whose onRotateDone clears mRotateProcessing.
            mAofImageViewer = new AofImageViewer(getActivity().getApplicationContext(), mExpMode,mThumUrl,null,mBitmap,mRnderCallback);
            SystemClock.sleep(50);
            // Applies mode icons, sensor registration and the per-mode default scale and position
            // to the new viewer before it is added to the frame.
            ChangeUnfoldMode(mFTable.unfold_mode);
            if(mSurfaceView!=null){
                mSurfaceView.removeAllViews();
                Log.d(LOG_TAG, "---add view---");
                // For any mode other than 0 the up/down view is applied at once; the angles it
                // returns replace the defaults except in dome and in-dome mode, which keep the
                // values set by setScaleFactor.
                if ( mAofImageViewer != null && mExpMode != 0 ) {
                    if (mAofImageViewer != null) {
                        PointF pf = mAofImageViewer.setRoundInversedX(! mIsViewModeUp,mAngleX,mAngleY,mExpMode, mIsPinch);  // Set Overlook Mode
                        if (mExpMode != 3 && mExpMode != 9) {
                            mAngleX = pf.x;
                            mAngleY = pf.y;
                        }
                    }
                    Log.d(LOG_TAG, "---createImageView: mAofImageViewer.setRoundInversed----" + ! mIsViewModeUp);

                }
                mSurfaceView.addView(mAofImageViewer, mParam);
            }else{
                Log.e(LOG_TAG, "mSurfaceView is null");
            }
        }
        // Sends the cursor of the active source back to the host so both agree on the current
        // item.
        SetCurrentImage();

        mCallBack.IAof_SetFileTable(mFTable);
        mCallBack.IAof_SetUnfoldMode(mExpMode);
        if ( mAofImageViewer != null && mAofImageViewer.mRenderer !=null )
            mCallBack.IAof_SetAspectRatio(mAofImageViewer.mRenderer.mAspectRatio);
        System.gc();
        ShowSpinner(false);
        showOSDLayout();
    }

    /**
     * Pushes EIS settings, position and scale into the viewer; callers set mAngleX, mAngleY and
     * mScaleFactor first.
     */
    private void setViewPosition(){
        mPreviousX = mAngleX;
        mPreviousY = mAngleY;
        if(null != mAofImageViewer){

            setEIS();
            mAofImageViewer.setViewPosition(mAngleX,mAngleY);
            mAofImageViewer.setScale(mScaleFactor);
        }
        Log.d(LOG_TAG,"AngleX:" + mAngleX + "AngleY:" + mAngleY + " mScaleFactor:"  + mScaleFactor);
    }

    private void setExpMode(int expMode){

        if(null != mAofImageViewer){
            mAofImageViewer.setExpMode(expMode);
        }
    }

    /**
     * Stored values are in tenths: for example depression 35 and margin 12 become 3.5 and 1.2;
     * nothing is applied unless both are above zero.
     */
    private void setEIS(){
        if ( mEIS_Depression > 0 && mEIS_Margin > 0 ) {
            Log.i("ZZZZ", "viewer setEisMargin() depression:" + mEIS_Depression + " margin:" + mEIS_Margin);
            if (null != mAofImageViewer) {
                float fdepression = ((float) mEIS_Depression) / 10;
                float fmargin = ((float) mEIS_Margin) / 10;
                mAofImageViewer.setEisMargin(fdepression, fmargin);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Runs only while a viewer exists. When not zoomed and not in in-dome mode the mode defaults
     * are recomputed, so dome switches between scale 45 in portrait and 25 in landscape; turning
     * to portrait while zoomed sets Y back to 0 except in in-dome mode.
     */
    @Override
    public void onConfigurationChanged (Configuration newConfig ) {
        super.onConfigurationChanged(newConfig);

        if ( mAofImageViewer != null ) {
            if ( mAofImageViewer != null && mFullZoom == false && mIsZoom ==false && mExpMode != 9 ) {
                setScaleFactor(mExpMode);
                mAofImageViewer.setScale(mScaleFactor);
            }
            showOSDLayout();
            // A rotation counts as input, restarting the idle countdown.
            mlastInteractionForAct = System.nanoTime();

            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                Log.i(LOG_TAG, "onConfigurationChanged: landscape");
            }
            else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                Log.i(LOG_TAG, "onConfigurationChanged: portrait");
                if ( mFullZoom == true || mIsZoom ==true ) {
                    if(mExpMode != 9) {
                        mAngleY = 0.0f;
                    }
                    mAofImageViewer.setViewPosition(mAngleX, mAngleY);
                }
            }
            // Recomputes the decode size from the new screen width so the next build matches the
            // new orientation.
            GetScreenResolution();
        }
    }

    /**
     * Every click restarts the idle countdown first, even a click that is then dropped.
     */
    @Override
    public void onClick(View v) {
        mlastInteractionForAct = System.nanoTime();
        // A click while the controls are hidden only makes them clickable again; capture and play
        // still go through, since they are not among the layouts hideOSDLayout hides.
        if ( mIsOSDClickable == false ) {
            mIsOSDClickable = true;
            if ( v.getId() != R.id.capture && v.getId() != R.id.video_play_symbol )
                return;
        }
        switch (v.getId()) {
            // Release runs before the switch so the viewer, detectors and timer are gone before
            // the host replaces this fragment.
            case R.id.index:
                Log.i(LOG_TAG,"index press");
                UI_Setting(UI_HIDE_ALL);
                UI_Setting(UI_SHOW_SPINNER);

                ReleaseFragment();
                mCallBack.IAof_SwitchFragment(2L);
                break;
            case R.id.capture:
                Log.i(LOG_TAG,"enter liveview press");

                ReleaseFragment();
                mCallBack.IAof_EnterLiveView();
                break;
            case R.id.video_play_symbol:
                Log.i(LOG_TAG,"video_play_symbol press");
                // When the stored preference is true the video plays at once; otherwise the
                // warning dialog is shown and its OK comes back through onOKClick.
                mSharedpreference = getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
                mDontAskAnymore = mSharedpreference.getBoolean("video_play_slow_box_show", false);

                if ( mDontAskAnymore == true ){
                    Log.i(LOG_TAG,"play video directly");
                    DoPlayVideo();
                } else {
                    // Show wifi speed slow warning
                    Log.i(LOG_TAG,"check wifi slow warning");
                    AofFrg_VideoPlaySlowDlg fragment = new AofFrg_VideoPlaySlowDlg ();
                    fragment.setTargetFragment(this, -1);
                    fragment.show(getFragmentManager(), "Test");
                }
                break;
            case R.id.share:
            case R.id.share2:
                Log.i(LOG_TAG,"share press");
                // Share, download and delete all act on mFTable, so each one does nothing but log
                // while no row has been loaded.
                if ( mFTable == null ) {
                    Log.w(LOG_TAG,"share press but mFTable==null ");
                    break;
                }

                // The list is kept in a field because the share-type dialog's callbacks read it
                // after this click has returned.
                aSelectedItems = new ArrayList<AofMediaInfo>();
                AofMediaInfo mediaInfo = new AofMediaInfo();
                mediaInfo.setFilePath(mFTable.raw_local_path);
                aSelectedItems.add(mediaInfo);
                Log.i(LOG_TAG,"share aSelectedItems:"+aSelectedItems);
                mCallBack.IAof_SetActionItemSelected(AofPlaybackActivity.ActionItemSelected.SHARE);
                mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(true);

                // The share-type dialog is offered only when mVRShareEnable is true, the raw path
                // contains .jpg and the row's unfold mode is above zero; otherwise the global
                // share path runs at once.
                if ( mVRShareEnable == true && mFTable.raw_local_path.contains(".jpg") && mFTable.unfold_mode > 0 ) {
                    // Show Share Type Dialog
                    ShowShareTypeDialog();
                } else {
                    // Do Share directly, not show share type dialog
                    IFrg_Global_Click();
                }
                break;
            case R.id.download:
                Log.i(LOG_TAG,"download press");
                if ( mFTable == null ) {
                    Log.w(LOG_TAG,"download press but mFTable==null ");
                    break;
                }
                // Download hides the controls and releases the viewer before handing the single
                // raw path to the host.
                UI_Setting(UI_HIDE_ALL);
                ReleaseFragment();
                mCallBack.IAof_SetActionItemSelected(AofPlaybackActivity.ActionItemSelected.DOWNLOAD);
                ArrayList<AofMediaInfo> aSelectedItems2 = new ArrayList<AofMediaInfo>();
                AofMediaInfo mediaInfo2 = new AofMediaInfo();
                mediaInfo2.setFilePath(mFTable.raw_local_path);
                aSelectedItems2.add(mediaInfo2);
                mCallBack.IAof_AssignSelectedFilesToDownload(aSelectedItems2);

                break;
            case R.id.delete:
                Log.i(LOG_TAG,"delete press");
                if ( mFTable == null ) {
                    Log.w(LOG_TAG,"delete press but mFTable==null ");
                    break;
                }
                Log.i(LOG_TAG,"delete dcf_index:" + mFTable.dcf_index + " filename:" + mFTable.file_name);

                mCallBack.IAof_SetActionItemSelected(AofPlaybackActivity.ActionItemSelected.DELETE);

                // The host's index is updated before the delete list is assigned, so the host
                // knows which item the delete dialog refers to.
                SetCurrentImage();

                ArrayList<FileTable> ftablelist = new ArrayList<FileTable>();
                ftablelist.add(mFTable);
                mCallBack.IAof_AssignedToDelete(ftablelist);
                ShowDeleteDialog();
                break;
            // The previous button steps back through onSwipeRight and the next button forward
            // through onSwipeLeft, matching the fling directions.
            case R.id.pre_image:
                Log.i(LOG_TAG,"pre image press");
                onSwipeRight();

                break;
            case R.id.next_image:
                Log.i(LOG_TAG,"next image press");
                onSwipeLeft();

                break;
            case R.id.rotate:
                Log.i(LOG_TAG,"rotate press");
                if ( mAofImageViewer != null ) {
                    // The guard stays set until onRotateDone, so repeated presses during one
                    // rotation are ignored.
                    if ( mRotateProcessing == true ) {
                        Log.i(LOG_TAG,"rotate is processing,so break");
                        break;
                    }
                    // When zoomed, the position is reset to the origin before the turn so the
                    // rotated image starts centred.
                    mRotateProcessing = true;
                    //Reset Angle
                    if ( mFullZoom == true || mIsZoom ==true ) {
                        mAngleX = 0.0f;
                        mAngleY = 0.0f;
                        mAofImageViewer.setViewPosition(mAngleX, mAngleY);
                    }

                    mAofImageViewer.rotateImage();
                }

                break;
            // Mode numbers sent by the mode buttons: ring 2, segment 1, panorama 6, in-dome 9 and
            // dome 3.
            case R.id.ring:
                Log.i(LOG_TAG,"ring press");
                ChangeUnfoldMode(2);

                break;
            case R.id.segment:
                Log.i(LOG_TAG,"segment press");
                ChangeUnfoldMode(1);

                break;
            case R.id.panorama:
                Log.i(LOG_TAG,"panorama press");
                ChangeUnfoldMode(6);

                break;
            case R.id.indome:
                Log.i(LOG_TAG,"indome press");
                ChangeUnfoldMode(9);

                break;
            case R.id.dome:
                Log.i(LOG_TAG,"dome press");
                ChangeUnfoldMode(3);

                break;
            // Both view mode buttons store the new choice before ChangeViewMode applies it to the
            // viewer and sends it to the host.
            case R.id.view_mode_down:
                mIsViewModeUp = false;
                ChangeViewMode(mIsViewModeUp);

                break;
            case R.id.view_mode_up:
                mIsViewModeUp = true;
                ChangeViewMode(mIsViewModeUp);

                break;

        }
    }

    //UI
    private void initializeResources() {
        // Nulls the viewer so the next CreateImageView builds one from scratch. The select_ images
        // get no click listener; they are highlight icons that setUnfold_ModeIcons and
        // setView_ModeIcons show in place of the current button.
        Log.e(LOG_TAG, "initializeResources mSurfaceView");

        mAofImageViewer = null;
        mSurfaceView = (FrameLayout)mFrgView.findViewById(R.id.surface_frame);
        mIndex = (ImageView)mFrgView.findViewById(R.id.index);
        mIndex.setOnClickListener(this);
        mPrevious = (ImageView)mFrgView.findViewById(R.id.pre_image);
        mPrevious.setOnClickListener(this);
        mNext = (ImageView)mFrgView.findViewById(R.id.next_image);
        mNext.setOnClickListener(this);
        mShare = (ImageView)mFrgView.findViewById(R.id.share);
        mShare.setOnClickListener(this);
        mShare2 = (ImageView)mFrgView.findViewById(R.id.share2);
        mShare2.setOnClickListener(this);
        mDownload = (ImageView)mFrgView.findViewById(R.id.download);
        mDownload.setOnClickListener(this);
        mRotate = (ImageView)mFrgView.findViewById(R.id.rotate);
        mRotate.setOnClickListener(this);
        mDelete = (ImageView)mFrgView.findViewById(R.id.delete);
        mDelete.setOnClickListener(this);
        mCapture = (ImageView)mFrgView.findViewById(R.id.capture);
        mCapture.setOnClickListener(this);
        mDome = (ImageView)mFrgView.findViewById(R.id.dome);
        mDome.setOnClickListener(this);
        mInDome = (ImageView)mFrgView.findViewById(R.id.indome);
        mInDome.setOnClickListener(this);
        mRing = (ImageView)mFrgView.findViewById(R.id.ring);
        mRing.setOnClickListener(this);

        mSegment = (ImageView)mFrgView.findViewById(R.id.segment);
        mSegment.setOnClickListener(this);
        mMoviePlay = (ImageView)mFrgView.findViewById(R.id.video_play_symbol);
        mMoviePlay.setOnClickListener(this);
        mVideoDur = (TextView) mFrgView.findViewById(R.id.video_dur);

        mSelectDome=(ImageView)mFrgView.findViewById(R.id.select_dome);
        mSelectInDome=(ImageView)mFrgView.findViewById(R.id.select_indome);
        mSelectRing=(ImageView)mFrgView.findViewById(R.id.select_ring);
        mSelectSegment=(ImageView)mFrgView.findViewById(R.id.select_segment);

        mPanorama = (ImageView)mFrgView.findViewById(R.id.panorama);
        mPanorama.setOnClickListener(this);
        mSelectPanorama = (ImageView)mFrgView.findViewById(R.id.select_panorama);
        mViewModeUp = (ImageView)mFrgView.findViewById(R.id.view_mode_up);
        mViewModeUp.setOnClickListener(this);
        mViewModeDown = (ImageView)mFrgView.findViewById(R.id.view_mode_down);
        mViewModeDown.setOnClickListener(this);

        mSelectViewModeUp=(ImageView)mFrgView.findViewById(R.id.select_view_mode_up);
        mSelectViewModeDown=(ImageView)mFrgView.findViewById(R.id.select_view_mode_down);

        mLayout_pre_next_image = (RelativeLayout) mFrgView.findViewById(R.id.layout_pre_next_image);
        mLayout_share_download_rotate_delete = (RelativeLayout) mFrgView.findViewById(R.id.layout_share_download_rotate_delete);
        mLayout_view_mode_up_down = (RelativeLayout) mFrgView.findViewById(R.id.layout_view_mode_up_down);
        mLayout_nocontents = (RelativeLayout) mFrgView.findViewById(R.id.layout_nocontents);
        mLayout_unfold_mode = (RelativeLayout) mFrgView.findViewById(R.id.layout_unfold_mode);
        mLayout_video_play_symbol = (RelativeLayout) mFrgView.findViewById(R.id.layout_video_play_symbol);
        mLayout_spinner = (RelativeLayout) mFrgView.findViewById(R.id.layout_spinner_imageviewer);
        mLoadingUI = (RelativeLayout)mFrgView.findViewById(R.id.progressLayout_imageviewer);
        mprogressBar1 = (ProgressBar)mFrgView.findViewById(R.id.progressBar1_imageviewer);
    }

    public void ShowSpinner(boolean onoff){
    }


    /**
     * Starts from all plain mode buttons visible and all highlights hidden, then swaps the current
     * mode's button for its highlight; mode 0 hides every mode button, and unknown values leave
     * all plain buttons visible.
     */
    private void setUnfold_ModeIcons(int ExpMode){
        mDome.setVisibility(View.VISIBLE);
        mInDome.setVisibility(View.VISIBLE);
        mRing.setVisibility(View.VISIBLE);
        mSegment.setVisibility(View.VISIBLE);
        mPanorama.setVisibility(View.VISIBLE);

        mSelectDome.setVisibility(View.INVISIBLE);
        mSelectInDome.setVisibility(View.INVISIBLE);
        mSelectRing.setVisibility(View.INVISIBLE);
        mSelectSegment.setVisibility(View.INVISIBLE);
        mSelectPanorama.setVisibility(View.INVISIBLE);

        switch(ExpMode){
            case 0:
                mDome.setVisibility(View.INVISIBLE);
                mInDome.setVisibility(View.INVISIBLE);
                mRing.setVisibility(View.INVISIBLE);
                mSegment.setVisibility(View.INVISIBLE);
                mPanorama.setVisibility(View.INVISIBLE);
                break;
            case 1: // segment
                mSegment.setVisibility(View.INVISIBLE);
                mSelectSegment.setVisibility(View.VISIBLE);
                break;
            case 2: // ring
                mRing.setVisibility(View.INVISIBLE);
                mSelectRing.setVisibility(View.VISIBLE);
                break;
            case 6: // panorama
                mPanorama.setVisibility(View.INVISIBLE);
                mSelectPanorama.setVisibility(View.VISIBLE);
                break;
            case 3: // dome
                mDome.setVisibility(View.INVISIBLE);
                mSelectDome.setVisibility(View.VISIBLE);
                break;
            case 9: // indome
                mInDome.setVisibility(View.INVISIBLE);
                mSelectInDome.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Hides all four view mode icons first; 1 shows the up highlight with the down button, 2 shows
     * the up button with the down highlight, and any other value leaves all four hidden.
     */
    private void setView_ModeIcons(int viewmode){
        mViewModeUp.setVisibility(View.INVISIBLE);
        mViewModeDown.setVisibility(View.INVISIBLE);
        mSelectViewModeUp.setVisibility(View.INVISIBLE);
        mSelectViewModeDown.setVisibility(View.INVISIBLE);

        switch(viewmode){
            case 1: // view up
                mSelectViewModeUp.setVisibility(View.VISIBLE);
                mViewModeDown.setVisibility(View.VISIBLE);
                break;
            case 2: // view down
                mViewModeUp.setVisibility(View.VISIBLE);
                mSelectViewModeDown.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Applies one show or hide command; the three share variants first hide all five action
     * buttons and then show their own subset, so the last variant applied decides which buttons
     * remain.
     */
    private void UI_Setting(int setting){
        switch(setting){
            case UI_SHOW_SHARE_DOWNLOAD_DELETE:
            case UI_SHOW_SHARE_ROTATE_DELETE:
            case UI_SHOW_SHARE_DELETE:
                mLayout_share_download_rotate_delete.setVisibility(View.VISIBLE);
                mShare2.setVisibility(View.INVISIBLE);
                mShare.setVisibility(View.INVISIBLE);
                mDownload.setVisibility(View.INVISIBLE);
                mRotate.setVisibility(View.INVISIBLE);
                mDelete.setVisibility(View.INVISIBLE);
                switch(setting){
                    case UI_SHOW_SHARE_DOWNLOAD_DELETE:
                        mShare.setVisibility(View.VISIBLE);
                        mDownload.setVisibility(View.VISIBLE);
                        mDelete.setVisibility(View.VISIBLE);
                        break;
                    case UI_SHOW_SHARE_ROTATE_DELETE:
                        mShare.setVisibility(View.VISIBLE);
                        mRotate.setVisibility(View.VISIBLE);
                        mDelete.setVisibility(View.VISIBLE);
                        break;
                    case UI_SHOW_SHARE_DELETE:
                        mShare2.setVisibility(View.VISIBLE);
                        mDelete.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case UI_SHOW_PLAY_SYMBOL:
                mLayout_video_play_symbol.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_UNFOLD_MODE:
                mLayout_unfold_mode.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_PRE_NEXT_IMAGE:
                mLayout_pre_next_image.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_CAPTURE:
                mCapture.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_VIEW_MODE:
                mLayout_view_mode_up_down.setVisibility(View.VISIBLE);
                break;
            // The no-content command hides every control group except capture and index before
            // showing the no-content layout.
            case UI_SHOW_NO_CONTENT:
                mLayout_pre_next_image.setVisibility(View.INVISIBLE);
                mLayout_share_download_rotate_delete.setVisibility(View.INVISIBLE);
                mLayout_view_mode_up_down.setVisibility(View.INVISIBLE);
                mLayout_unfold_mode.setVisibility(View.INVISIBLE);
                mLayout_video_play_symbol.setVisibility(View.INVISIBLE);
                mLayout_nocontents.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_INDEX:
                mIndex.setVisibility(View.VISIBLE);
                break;
            // The spinner commands also move the loading overlay counter, so every UI_SHOW_SPINNER
            // needs a matching UI_HIDE_SPINNER for the overlay to go away.
            case UI_SHOW_SPINNER:
                mLayout_spinner.setVisibility(View.VISIBLE);
                Aof_ShowLoadingUI();
                break;

            case UI_HIDE_SHARE_ALL:
                mLayout_share_download_rotate_delete.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_PLAY_SYMBOL:
                mLayout_video_play_symbol.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_UNFOLD_MODE:
                mLayout_unfold_mode.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_PRE_NEXT_IMAGE:
                mLayout_pre_next_image.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_CAPTURE:
                mCapture.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_VIEW_MODE:
                mLayout_view_mode_up_down.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_NO_CONTENT:
                mLayout_nocontents.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_INDEX:
                mIndex.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_SPINNER:
                mLayout_spinner.setVisibility(View.INVISIBLE);
                Aof_HideLoadingUI();
                break;
            case UI_HIDE_ALL:
                mLayout_share_download_rotate_delete.setVisibility(View.INVISIBLE);
                mLayout_video_play_symbol.setVisibility(View.INVISIBLE);
                mLayout_unfold_mode.setVisibility(View.INVISIBLE);
                mLayout_pre_next_image.setVisibility(View.INVISIBLE);
                mCapture.setVisibility(View.INVISIBLE);
                mLayout_view_mode_up_down.setVisibility(View.INVISIBLE);
                mLayout_nocontents.setVisibility(View.INVISIBLE);
                mIndex.setVisibility(View.INVISIBLE);
                mLayout_spinner.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }

    private void InitUI(){
        mIsHideOSD = false;

        if ( mIsCameraSelected == true ) {
            UI_Setting(UI_SHOW_SHARE_DOWNLOAD_DELETE);
        } else {

            if(mIsSP360Series)
                UI_Setting(UI_SHOW_SHARE_DELETE);
            else
                UI_Setting(UI_SHOW_SHARE_ROTATE_DELETE);
        }

        if(mIsSP360Series){
            UI_Setting(UI_SHOW_PRE_NEXT_IMAGE);
            UI_Setting(UI_SHOW_VIEW_MODE);
            UI_Setting(UI_SHOW_UNFOLD_MODE);
            if(mIsViewModeUp)
                setView_ModeIcons(1);
            else
                setView_ModeIcons(2);
        }
        else {
            UI_Setting(UI_HIDE_PRE_NEXT_IMAGE);
            UI_Setting(UI_HIDE_VIEW_MODE);
            UI_Setting(UI_HIDE_UNFOLD_MODE);
        }

    }

    /**
     * Sets the default scale and position for a mode and clears both zoom flags; a mode not listed
     * keeps its current scale and angles. Orientation value 1 is
     * Configuration.ORIENTATION_PORTRAIT.
     */
    private void setScaleFactor(int expMode){
        mFullZoom = false;
        mIsZoom = false;
        switch(expMode){
            case 0:
                mAngleX = 0.0f;
                mAngleY = 0.0f;
                mScaleFactor = 1.0f;
                break;
            case 3: // dome
                if(this.getResources().getConfiguration().orientation == 1){  // Portrait
                    mScaleFactor = 45.0f;
                }
                else{ // Landscape
                    mScaleFactor = 25.0f;
                }
                mAngleX = 1.57f;
                mAngleY = 0.0f;
                break;
            case 2: // ring
                mScaleFactor = 0.34f;
                mAngleX = 0.0f;
                mAngleY = 10.0f;
                break;
            // In-dome starts at X 3.14, Y 55 and scale 100, with Y turned to -55 in the down view
            // to match the sign rule used during drags and auto-move.
            case 9: // indome
                mAngleX = 3.14f;
                mAngleY = 55;
                mScaleFactor = 100.0f;
                if ( ! mIsViewModeUp )
                	mAngleY *= -1.0f;
                break;
            case 1: // segment
            case 6: // panorama
                mAngleX = 0.0f;
                mAngleY = 0.0f;
                mScaleFactor = 1.0f;
                break;
        }

    }

    /**
     * Moves to the next item after refreshing the count. Example with 5 items: index 3 becomes 4
     * and reloads; index 4 becomes 5, is set back to 4 and nothing reloads.
     */
    private void onSwipeLeft(){
        Log.i(LOG_TAG,"onSwipeLeft()");
        CheckImageCount();
        if ( mIsCameraSelected == true ) {
            mCurrentImage_Camera++;
            if ( mCurrentImage_Camera >= mTotalImage ) {
                mCurrentImage_Camera = mCurrentImage_Camera >= ( mTotalImage - 1 ) ? mTotalImage - 1 : mCurrentImage_Camera;
            } else {
                Log.i(LOG_TAG, "onSwipeLeft mCurrentImage_Camera:" + mCurrentImage_Camera );
                RefreshViewer();
            }
        } else {
            mCurrentImage_Phone++;
            if ( mCurrentImage_Phone >= mTotalImage ) {
                mCurrentImage_Phone = mCurrentImage_Phone >= ( mTotalImage - 1 ) ? mTotalImage - 1 : mCurrentImage_Phone;
            } else {
                Log.i(LOG_TAG, "onSwipeLeft mCurrentImage_Phone:" + mCurrentImage_Phone );
                RefreshViewer();
            }
        }

    }

    /**
     * Moves to the previous item; at index 0 nothing changes and nothing reloads.
     */
    private void onSwipeRight(){
        Log.i(LOG_TAG,"onSwipeRight()");
        CheckImageCount();
        if ( mIsCameraSelected == true ) {
            if ( mCurrentImage_Camera != 0) {
                mCurrentImage_Camera --;
                mCurrentImage_Camera = mCurrentImage_Camera > 0 ? mCurrentImage_Camera :0;
                Log.i(LOG_TAG, "onSwipeRight mCurrentImage_Camera:" + mCurrentImage_Camera );
                RefreshViewer();
            }
        } else {
            if ( mCurrentImage_Phone != 0) {
                mCurrentImage_Phone --;
                mCurrentImage_Phone = mCurrentImage_Phone > 0 ?  mCurrentImage_Phone : 0;
                Log.i(LOG_TAG, "onSwipeRight mCurrentImage:" + mCurrentImage_Phone );
                RefreshViewer();
            }
        }
    }


    /**
     * Loads the full row list for the active source; when the host returns null the item count is
     * reset instead (camera total, or 0 for the phone).
     */
    private void GetFileTableList(){
        if(mIsCameraSelected){
            mFTableList = mCallBack.IAof_GetDBDataList(106,mMac);
            if(mFTableList==null)
                mTotalImage = mCallBack.IAof_GetTotalCameraFileCount();
        }else{
            mFTableList = mCallBack.IAof_GetDBDataList(105,null);
            if(mFTableList==null)
                mTotalImage = 0;
        }
    }

    /**
     * Applies the current up/down view to the viewer; unlike CreateImageView, only dome keeps its
     * own angles here, while in-dome takes the returned values.
     */
    private void ProcessViewMode(){
        if(null != mAofImageViewer && mExpMode!=0){
            PointF pf = mAofImageViewer.setRoundInversedX(!mIsViewModeUp,mAngleX,mAngleY,mExpMode, mIsPinch);  // Set Overlook Mode
            if(mExpMode != 3) {
                mAngleX = pf.x;
                mAngleY = pf.y;
            }
        }

        if(mIsViewModeUp)
            setView_ModeIcons(1);
        else
            setView_ModeIcons(2);
    }

    private void CheckImageCount(){
        if ( mIsCameraSelected == true ) {
            mTotalImage = mCallBack.IAof_GetTotalCameraFileCount();
        } else {
            mTotalImage = mCallBack.IAof_GetDBDataCount(105,null);
        }

    }

    /**
     * Order matters: setScaleFactor fills in the mode's default angles and scale before
     * setViewPosition pushes them, and the host is told the new mode last.
     */
    private void ChangeUnfoldMode(int unfoldmode){
        mExpMode = unfoldmode;

        setUnfold_ModeIcons(mExpMode);

        // For G-Sensor InDome Mode : Enable
        EnableGSensorFunction(unfoldmode);

        setExpMode(mExpMode);
        setScaleFactor(mExpMode);
        setViewPosition();
        mCallBack.IAof_SetUnfoldMode(mExpMode);
    }

    private void ChangeViewMode(boolean viewmode){
        ProcessViewMode();
        mCallBack.IAof_SetViewMode(viewmode);
    }

    /**
     * Restores the default touch and zoom state. The current scale is copied to mKeepScaleFactor
     * before the reset to 1, and the host is given 1 as its stored scale.
     */
    private void resetParams(){
        mIsHideOSD = false;
        mIsOSDClickable = true;
        mlastInteractionForAct = -1;
        mIsScaling = false;
        mKeepScaleFactor = mScaleFactor;
        mScaleFactor = 1;
        mbZooming = false;
        mIsMovie = false;

        mFullZoom = false;
        mIsZoom = false;

        mIsDoubleTap = false;

        mExpMode = -1;
        // Only the local flag goes back to the up view; the host's stored view mode is left as it
        // was.
        mIsViewModeUp = true;
        mIsPinch = false;

        mCallBack.IAof_SetScaleFactor(mScaleFactor);
    }

    /**
     * Detaches the viewer, drops both detectors so FingerTouch skips them, stops the timer and
     * drops the root view; every step checks for null, so it can run again from onDestroyView
     * after running before a fragment switch.
     */
    public void ReleaseFragment(){
        Log.i(MEASURETIME_TAG,"imageviewer ReleaseFragment()");
        resetParams();

        if(mSurfaceView!=null){
            mSurfaceView.removeAllViews();
            mSurfaceView=null;
        }

        if(null != mPinchDetector){
            mPinchDetector = null;
        }

        if(null != mTapDetector){
            mTapDetector = null;
        }

        if(mAofImageViewer!=null){
            mAofImageViewer = null;
        }


        removeTimer();

        deleteInstance();
    }

    /**
     * Reports whether the scale has passed the mode's full-zoom bound, and onScale stops pushing
     * scale to the viewer once it has. Dome 11.25 is a quarter of its portrait default 45, ring
     * 1.36 is four times its default 0.34, panorama, mode 0 and segment stop at 4, and in-dome at
     * 25.
     */
    private boolean checkFullZoom(){

        switch(mExpMode){
            case 3: // dome
                if(mScaleFactor <=11.25F)
                    return true;
                break;
            case 2: // ring
                if(mScaleFactor >=1.36F)
                    return true;
                break;

            case 0:
            case 6: // panorama
                if(mScaleFactor >= 4.0F)
                    return true;

                break;
            case 9: // indome
                if(mScaleFactor <=25.0F)
                    return true;
                break;
            case 1: // segment
                if(mScaleFactor >=4.0F)
                    return true;
                break;

        }
        return false;
    }

    /**
     * Double-tap zoom-in targets: ring 0.68 (twice its default), mode 0, panorama and segment 2,
     * dome 22.5 (half its portrait default). For in-dome the value 50 is raised by the lower
     * bound, so it ends at 58. mFullZoom is set only when a viewer exists.
     */
    private void fullZoomImage(){
        switch(mExpMode){
            case 2: // ring
                mScaleFactor = 0.68f;
                break;
            case 0:
            case 6: // panorama
                mScaleFactor = 2.0f;
                break;
            case 3: // dome
                mScaleFactor = 22.5f;
                break;
            case 9: // indome
                mScaleFactor = 50.0f;
                if(mScaleFactor>100.0F)
                    mScaleFactor = 100.0F;
                if(mScaleFactor<58.0F)
                    mScaleFactor = 58.0F;
                break;
            case 1: // segment
                mScaleFactor = 2.0f;
                break;
        }
        if(null != mAofImageViewer){
            mAofImageViewer.setScale(mScaleFactor);
            mFullZoom = true;
        }
        Log.i(LOG_TAG, "fullZoomImage mScaleFactor:" + mScaleFactor);
    }

    /**
     * Puts the mode's default scale back; mode 0 and panorama also return to the origin. Nothing
     * changes, flags included, when no viewer exists.
     */
    private void zoomOut(){

        if(null != mAofImageViewer){
                 switch(mExpMode){
                case 2: // ring
                    mScaleFactor = 0.34f;
                    break;
                case 0:
                case 6: // panorama
                    mScaleFactor = 1.0f;
                    mAngleX = 0.0f;
                    mAngleY = 0.0f;
                    mAofImageViewer.setViewPosition(mAngleX,mAngleY);
                    break;
                case 3: // dome
                    if(this.getResources().getConfiguration().orientation == 1){  // Portrait
                        mScaleFactor = 45.0f;
                    }
                    else{ // Landscape
                        mScaleFactor = 25.0f;
                    }
                    break;
                case 9: // indome
                    if(this.getResources().getConfiguration().orientation == 1){  // Portrait
                        mScaleFactor = 100.0f;
                    }
                    else{ // Landscape
                        mScaleFactor = 100.0f;
                    }
                    break;
                case 1: // segment
                    mScaleFactor = 1.0f;
                    break;
            }
            mAofImageViewer.setScale(mScaleFactor);

            mFullZoom = false;
            mbZooming = false;
            mIsZoom = false;

            Log.i(LOG_TAG, "zoomOut mScaleFactor:" + mScaleFactor);
        }
    }



    /**
     * Handles every touch on the root view: restarts the idle countdown, detects a short tap that
     * brings back hidden controls, feeds both detectors, and pans the view by finger movement
     * unless a pinch is running. Always returns true so the view keeps receiving the rest of the
     * gesture.
     */
    private boolean FingerTouch(MotionEvent e){
        if(e!=null){
            int action = e.getAction();

            // Only moves and lifts count as input here; a touch down alone does not restart the
            // idle countdown.
            if ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE ) {
                onUserInteraction();
            }

            if (action == MotionEvent.ACTION_UP){
                float x = e.getX();
                float y = e.getY();
                final float distance = 100f;
                float temp_x;
                float temp_y;

                // Distance from where the finger went down; under 100 pixels on both axes counts
                // as a tap.
                temp_x = (pre_x - x) >= 0 ? (pre_x - x) : (x - pre_x);
                temp_y = (pre_y - y) >= 0 ? (pre_y - y) : (y - pre_y);
                // A short tap while the OSD is hidden brings the icons back
                if (!(temp_x >= distance) && !(temp_y >= distance) && mIsHideOSD) {
                    // The reveal is delayed by mTimeOut_ShowIcon so that onDoubleTap, which
                    // removes mShowIcons, can cancel it; the lift that ends a double tap only
                    // clears the flag.
                    if ( mIsDoubleTap == false ) {
                        Log.i(LOG_TAG, "mMsgHandler.postDelayed(mShowIcons)");
                        mMsgHandler.postDelayed(mShowIcons, mTimeOut_ShowIcon);
                    } else {
                        Log.i(LOG_TAG, "mIsDoubleTap:" + mIsDoubleTap);
                        mIsDoubleTap = false;
                    }
                }
            }

            // Both detectors see every event, including those that end in panning, so pinch and
            // double-tap detection run alongside the manual drag.
            if(null != mPinchDetector ){
                mPinchDetector.onTouchEvent(e);
            }

            if(null != mTapDetector){
                mTapDetector.onTouchEvent(e);
            }

            // No panning while a pinch is running, and the action is not recorded then either.
            if(!mIsScaling){
                final float x = e.getX();
                final float y = e.getY();
                switch (action) {
                    // pre_x and pre_y keep the gesture's start for the tap test, while mPreviousX
                    // and mPreviousY advance with each move for the drag deltas.
                    case MotionEvent.ACTION_DOWN:
                        pre_x = x;
                        pre_y = y;
                        mPreviousX = x;
                        mPreviousY = y;
                        break;

                    case MotionEvent.ACTION_UP:
                        mIsPinch = false;
                        break;

                    // A secondary finger lift marks the gesture as a pinch until the last finger
                    // lifts.
                    case MotionEvent.ACTION_POINTER_UP:
                        mIsPinch = true;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if(mPreviousMotionEvent==MotionEvent.ACTION_DOWN || mPreviousMotionEvent==MotionEvent.ACTION_MOVE){
                            float dx = x - mPreviousX;
                            float dy = y - mPreviousY;

                            mPreviousX = x;
                            mPreviousY = y;
                            // Per-mode drag gains in position units per pixel. Example in dome: dx
                            // 100 changes X by -0.28125 and dy 100 changes Y by +0.1875. Mode 0
                            // pans only when zoomed with a scale other than 1, and panorama moves
                            // Y only while zoomed.
                            switch (mExpMode) {
                                case 0:
                                    if ( (mFullZoom == true || mIsZoom == true) && mScaleFactor != 1.0f ) {
                                        mAngleX += 0.0005F * dx;
                                        mAngleY += 0.001F * dy;
                                    }
                                    break;
                                case 6: // panorama
                                    if ( mFullZoom == true || mbZooming == true ) {
                                        mAngleX += -1.0f * 0.001F * dx;
                                        mAngleY += -2.0f * 0.001F * dy;
                                    } else {
                                        mAngleX += -1.0F * 0.001F * dx;
                                    }
                                    break;
                                case 3:  // Dome
                                    mAngleX += -0.0028125F * dx;
                                    mAngleY += -dy * -0.001875F;
                                    break;
                                case 2:  // Ring
                                    mAngleX += 0.1F * dx;
                                    mAngleY += 0.2F * dy;
                                    break;

                                case 1:  // Segment
                                    mAngleX += 0.0005F * dx;
                                    mAngleY += 0.001F * dy;
                                    break;
                                case 9:  // InDome

                                    final float indome_diff = 20.0f;
                                    float temp_x = 0.0F;
                                    float temp_y = 0.0F;
                                    temp_x = mAngleX;
                                    temp_y = mAngleY;
                                    // In-dome computes a candidate step first; for example dx 50
                                    // gives an X step of -5 and is kept, while dx 250 gives -25
                                    // and is dropped.
                                    temp_x += INDOME_TOUCH_SCALE_FACTOR_X * -dx;
                                    temp_y += INDOME_TOUCH_SCALE_FACTOR_Y * dy;
                                    float x_diff = 0.0F;
                                    float y_diff = 0.0F;
                                    x_diff = Math.abs(temp_x - mAngleX);
                                    y_diff = Math.abs(temp_y - mAngleY);

                                    // Ignore jumps of 20 or more
                                    if (!(x_diff >= indome_diff) && !(y_diff >= indome_diff)) {
                                        mAngleX = temp_x;
                                        mAngleY = temp_y;
                                    }
                                    // The in-dome Y angle magnitude never goes below 55, even when
                                    // the step was dropped; down view keeps it negative.
                                    if(mIsViewModeUp && mAngleY<=55.0f)
                                        mAngleY = 55.0f;
                                    else if(!mIsViewModeUp && mAngleY>=-55.0f)
                                        mAngleY = -55.0f;
                                    break;
                            }
                            // The viewer adjusts the new position for the mode and its result
                            // becomes the stored position, so any limits it applies carry into the
                            // next move.
                            if(null != mAofImageViewer){
                                PointF pf = mAofImageViewer.adujstExpModePos(mAngleX, mAngleY, mExpMode, mIsPinch);
                                mAngleX = pf.x;
                                mAngleY = pf.y;
                            }
                        }
                        break;

                }
                mPreviousMotionEvent = action;
            }
        }
        return true;
    }

    /**
     * pre_x and pre_y hold the touch-down point for the tap test in FingerTouch; mPreviousX and
     * mPreviousY hold the last point used for drag deltas, and setViewPosition also writes them.
     */
    private float pre_x;
    private float pre_y;
    private float mPreviousX;
    private float mPreviousY;
    private float upX;
    private float upY;

    private float downX;
    private float downY;

    /**
     * GetScreenResolution sets the distance value to three quarters of the screen width in
     * portrait and two thirds in landscape; for example a width of 1080 gives 810 in portrait.
     */
    private int SWIPE_DISTANCE_THRESHOLD_ZOOM_IN = 500;
    private int SWIPE_VELOCITY_THRESHOLD_ZOOM_IN = 2000;
    static private final int SWIPE_DISTANCE_THRESHOLD = 100;
    static private final int SWIPE_VELOCITY_THRESHOLD = 400;
    /**
     * Creates the pinch and tap detectors with listeners that update the shared zoom state, and
     * routes every touch on the given view to FingerTouch.
     */
    private void onPinchListener(View frgview){
        mPinchDetector = new ScaleGestureDetector(getActivity().getApplicationContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener(){

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // While set, FingerTouch skips panning so two-finger movement is not also read as
                // a drag.
                mIsScaling = true;

                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mIsScaling = false;
                super.onScaleEnd(detector);

            }


            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: dome at 45 with a pinch factor of 1.5 becomes 30, while segment at 1
                // with the same factor becomes 1.5.
                if ( mExpMode == 3 || mExpMode == 9 ) {
                    mScaleFactor /= detector.getScaleFactor(); // Dome and in-dome modes zoom inversely
                } else
                    mScaleFactor *= detector.getScaleFactor();

                // Ring has no bound here. In-dome is kept between 58 and 100, for example 100 / 2
                // = 50 becomes 58. Other modes above 1 mark a pinch zoom; at or below 1 they snap
                // to 1, return to the origin and clear the zoom flags.
                if(mExpMode!=2){
                    if(mExpMode == 9) {
                        if (mScaleFactor > 100) {
                            mScaleFactor = 100;
                        }
                        if(mScaleFactor<58.0F)
                            mScaleFactor = 58.0F;

                    } else if ( mScaleFactor > 1 ) {
                        mbZooming = true;
                    } else if ( mScaleFactor <= 1 ) {
                        mScaleFactor = 1;
                        mAngleX = 0.0f;
                        mAngleY = 0.0f;
                        mbZooming = false;
                        mFullZoom = false;
                    }

                }
                // A movie in mode 0 stops here: the new scale is stored locally but neither the
                // viewer nor the host receives it, and mIsZoom stays as it was.
                if(mIsMovie && mExpMode == 0){
                    return true;
                }else{
                    mIsZoom = true;
                }

                // The viewer is updated only below the full-zoom bound. Dome is capped at its
                // default (45 portrait, 25 landscape) and ring floored at 0.34, and reaching
                // either limit clears mIsZoom because the view is back at its default size.
                if ( ! checkFullZoom() ) {
                    if(null != mAofImageViewer){
                        switch(mExpMode){
                            case 3: // dome
                                if(getResources().getConfiguration().orientation == 1){  // Portrait
                                    if(mScaleFactor>45){
                                        mScaleFactor = 45;

                                        mIsZoom = false;
                                    }
                                }
                                else{ // Landscape
                                    if(mScaleFactor>25){
                                        mScaleFactor = 25;
                                        mIsZoom = false;
                                    }
                                }
                                break;
                            case 9:
                                break;
                            case 2: // ring
                                if( mScaleFactor < 0.34F){
                                    mScaleFactor = 0.34F;
                                    mIsZoom = false;
                                }
                                break;
                        }

                        mAofImageViewer.setScale(mScaleFactor);
                    }
                }
                // The host's stored scale follows every pinch step except the movie case above, so
                // onResume can restore it.
                mCallBack.IAof_SetScaleFactor(mScaleFactor);
                return true;
            }
        });
        mTapDetector = new GestureDetector(getActivity().getApplicationContext(),new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event){

                return super.onSingleTapConfirmed(event);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e){
                // Zooms in when neither double-tap nor pinch zoom is active and zooms out
                // otherwise; movies in mode 0 skip the zoom but still cancel the pending reveal.
                if ( ! mIsMovie || (mIsMovie == true && mExpMode != 0) ) {
                    if ( mFullZoom == false && ! mbZooming ) {
                        Log.i(LOG_TAG,"call fullZoomImage()");
                        fullZoomImage();
                    } else {
                        // For mode 0 and panorama the pinch flag is cleared here as well, so it is
                        // gone even when zoomOut returns early without a viewer.
                        if ( mExpMode == 6 || mExpMode == 0 ) {
                            mbZooming = false;
                        }
                        Log.i(LOG_TAG,"call zoomOut()");
                        zoomOut();
                    }
                }
                // Cancels the delayed reveal from the first tap's lift and marks the double tap so
                // the next lift in FingerTouch consumes the flag instead of scheduling another
                // reveal.
                Log.i(LOG_TAG,"removeCallbacks(mShowIcons)");
                mMsgHandler.removeCallbacks(mShowIcons);
                mIsDoubleTap = true;
                mCallBack.IAof_SetScaleFactor(mScaleFactor);
                return super.onDoubleTap(e);
            }

            @Override

            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
                // A fling counts only when it is mainly horizontal, longer than 100 pixels and
                // faster than 400 pixels per second; a rightward fling goes to the previous item,
                // a leftward one to the next.
                boolean result = false;
                int DISTANCE_THRESHOLD;
                int VELOCITY_THRESHOLD;
                float distanceX = e2.getX()-e1.getX();
                float distanceY = e2.getY()-e1.getY();
                if ( mFullZoom == false && ! mbZooming && mIsZoom == false ) {
                    DISTANCE_THRESHOLD = 100;
                    VELOCITY_THRESHOLD = 400;
                    Log.i(LOG_TAG, "Not zooming");
                } else {
                    DISTANCE_THRESHOLD = 100;
                    VELOCITY_THRESHOLD = 400;
                    Log.i(LOG_TAG, "Zooming");
                }
                if ( Math.abs(distanceX) > Math.abs(distanceY)
                        && Math.abs(distanceX) > DISTANCE_THRESHOLD
                        && Math.abs(velocityX) > VELOCITY_THRESHOLD ){
                    // Changing items needs no double-tap or pinch zoom and a mode of 0 or below;
                    // the fling is still reported as handled when it is blocked.
                    if ( distanceX > 0 ){
                        Log.i(LOG_TAG, "1 mFullZoom:" + mFullZoom + " mbZooming:" + mbZooming + " mIsZoom:" + mIsZoom);
                        if ( mFullZoom == false && ! mbZooming ) {
                            Log.i(LOG_TAG, "new swipe right");
                            if ( isFrontMode() )
                                onSwipeRight();
                        } else
                            Log.i(LOG_TAG, "1 zooming,so don't swipe next picture");
                    } else {
                        Log.i(LOG_TAG, "2 mFullZoom:" + mFullZoom + " mbZooming:" + mbZooming + " mIsZoom:" + mIsZoom);
                        if ( mFullZoom == false && ! mbZooming ) {
                            Log.i(LOG_TAG, "new swipe left");
                            if ( isFrontMode() )
                                onSwipeLeft();
                        } else {
                            Log.i(LOG_TAG, "2 zooming,so don't swipe next picture");
                        }
                    }
                    result = true;
                }
                return result;
            }
        });
        // An anonymous listener is used so the fragment's own onTouch, which returns false, is not
        // what receives these events.
        frgview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return FingerTouch(event);
            }
        });
    }

    /**
     * Only one timer exists at a time, so repeated onResume calls do not stack tasks; the first
     * tick runs one second after creation.
     */
    private void createTimer() {
        if (null == mTimer) {
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new SecTask(), 1*1000, 1*1000); // 1 second
            mlastInteractionForAct = System.nanoTime();
        }
    }

    /**
     * Also removes a hide request that a tick already posted, so the controls do not vanish after
     * leaving.
     */
    private void removeTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        mMsgHandler.removeCallbacks(mHideOSDCallback);
    }

    /**
     * Runs once a second on the timer's own thread, so it only reads state and posts the hide to
     * the main-thread handler, where views may be changed.
     */
    private class SecTask extends TimerTask {
        private long now = -1;

        @Override
        public void run() {

            now = System.nanoTime();

            if (mIsHideOSD == false) {
                // Nanoseconds to milliseconds; for example 4.5 seconds since the last input gives
                // 4500, which is above the 4000 limit.
                long idleTime = (now-mlastInteractionForAct)/1000000;
                if (mlastInteractionForAct != -1 && idleTime > mTimerLimit) {
                    mMsgHandler.postDelayed(mHideOSDCallback, 0);
                }
            }
        }
    }

    private Runnable mSwipeCallback = new Runnable() {
        @Override
        public void run() {
            mCallBack.IAof_DLScnFromCamera(mCurrentImage_Camera);
        }
    };

    private Runnable mHideOSDCallback = new Runnable() {
        @Override
        public void run() {
            Log.i(LOG_TAG,"time out,call hideOSDLayout()");
            hideOSDLayout();
        }
    };

    /**
     * Bound to the main looper, so the timer's hide request, delayed reveals and the in-dome
     * auto-move all run on the UI thread.
     */
    Handler mMsgHandler = new Handler(Looper.getMainLooper());
    Runnable mShowIcons = new Runnable() {
        @Override
        public void run() {
            Log.i(LOG_TAG,"delay to show icons !");
            showOSDLayout();
        }
    };


    /**
     * Hides the action row, mode buttons, previous/next arrows, view mode buttons and index; the
     * play symbol and capture button stay as they were, which is why onClick still accepts them
     * while hidden.
     */
    private void hideOSDLayout() {
        Log.d(LOG_TAG, "hide OSD Layout");
        mIsOSDClickable = false;

        UI_Setting(UI_HIDE_SHARE_ALL);
        UI_Setting(UI_HIDE_UNFOLD_MODE);
        UI_Setting(UI_HIDE_PRE_NEXT_IMAGE);
        UI_Setting(UI_HIDE_VIEW_MODE);
        UI_Setting(UI_HIDE_INDEX);

        mIsHideOSD = true;
    }

    /**
     * Rebuilds the controls for the current source, mode and item through ShowOSDIcon and makes
     * them clickable.
     */
    private void showOSDLayout() {
        Log.d(LOG_TAG, "Show OSD Layout");
        mIsOSDClickable = true;
        ShowOSDIcon();

        mIsHideOSD = false;
    }

    /**
     * Restarts the idle countdown that SecTask compares against mTimerLimit.
     */
    public void onUserInteraction() {
        mlastInteractionForAct = System.nanoTime();
        if ( mIsHideOSD || mIsOSDClickable ) {
        }
    }

    /**
     * Camera items use the host's URL for raw_server_path, phone items their raw_local_path; the
     * result is true when that path contains .mov or .MOV, and other letter cases do not match.
     */
    private boolean IsNeedCall3rdPartyPlayVideo() {
        boolean IsCall3rdParty = false;
        String path;
        if (mIsCameraSelected) {
            path = mCallBack.IAof_onHttpGetURL(mFTable.raw_server_path);
        } else {
             path = mFTable.raw_local_path;
        }

        if (path != null) {
            if (path.contains(".mov") || path.contains(".MOV")) {
                IsCall3rdParty = true;
            }
        }

        return IsCall3rdParty;
    }

    /**
     * Builds the same path as IsNeedCall3rdPartyPlayVideo and hands it to the host.
     */
    private void Call3rdParty() {
        String path ;
        if ( mIsCameraSelected == true ) {
            path = mCallBack.IAof_onHttpGetURL(mFTable.raw_server_path);
        } else {
            path = mFTable.raw_local_path;
        }

        mCallBack.IAof_Call3rdParty(path);
    }

    /**
     * Hides both arrows first and leaves them hidden for a single item. Example with 5 items:
     * index 0 shows next only, 2 shows both, 4 shows previous only.
     */
    private void ShowLeftRightArrow() {

        mPrevious.setVisibility(View.INVISIBLE);
        mNext.setVisibility(View.INVISIBLE);

        int currentimage = 0;

        // For camera items the single-item test uses mTotalCameraFileCount, while the position
        // tests below use mTotalImage.
        if ( mIsCameraSelected == true ) {
            if (mTotalCameraFileCount == 1)
                return;
            currentimage = mCurrentImage_Camera;
            Log.i(LOG_TAG,"ShowLeftRightArrow mCurrentImage_Camera:" + mCurrentImage_Camera + " mTotalImage:" + mTotalImage);
        } else {
            if (mTotalImage == 1)
                return;
            currentimage = mCurrentImage_Phone;
            Log.i(LOG_TAG,"ShowLeftRightArrow mCurrentImage_Phone:" + mCurrentImage_Phone + " mTotalImage:" + mTotalImage);
        }

        if(currentimage==0){
            mNext.setVisibility(View.VISIBLE);
        }else if(currentimage>0 && currentimage  < mTotalImage-1){
            mPrevious.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.VISIBLE);
        }else if(currentimage == mTotalImage-1){
            mPrevious.setVisibility(View.VISIBLE);
        }
    }
    private void MeasureTimeStart(String temp) {
    }

    private void MeasureTimeEnd(String temp) {
    }

    /**
     * Drops the inflated root view so it is not held after release.
     */
    public void deleteInstance(){
        mFrgView = null ;
    }

    /**
     * Only the first show changes the overlay's look; later ones just add to the count. Example:
     * two shows followed by one hide leave the overlay visible.
     */
    private void Aof_ShowLoadingUI(){
        if(mLoadingUI.getVisibility() != View.VISIBLE){
            mLoadingUI.setBackgroundColor(Color.TRANSPARENT);
            mprogressBar1.setVisibility(View.VISIBLE);
            mLoadingUI.setVisibility(View.VISIBLE);
        }
        mLoadingCount++;
    }

    private void Aof_ShowLoadingUINoProgress(){
        if(mLoadingUI.getVisibility() != View.VISIBLE){
            mLoadingUI.setBackgroundColor(Color.TRANSPARENT);
            mprogressBar1.setVisibility(View.INVISIBLE);
            mLoadingUI.setVisibility(View.VISIBLE);
        }
        mLoadingCount++;
    }

    private void Aof_ShowLoadingUIWithBg(){
        mLoadingUI.setBackgroundColor(Color.BLACK);
        mprogressBar1.setVisibility(View.VISIBLE);
        mLoadingUI.setVisibility(View.VISIBLE);
        mLoadingCount++;
    }

    /**
     * The count never goes below zero, and the overlay is set to GONE only when it reaches zero.
     */
    private void Aof_HideLoadingUI(){
        mLoadingCount -= (mLoadingCount==0)?0:1;
        if(mLoadingCount==0)
            mLoadingUI.setVisibility(View.GONE);
    }

    /**
     * Only onRotateDone changes state, clearing the rotate guard; the other callbacks only log.
     */
    private AofImageRenderer.IRenderCallback mRnderCallback = new AofImageRenderer.IRenderCallback() {
        @Override
        public void onDrawFrameDone() {
            Log.i(LOG_TAG,"in AofFrg_ImageViewer onDrawFrameDone()");
        }

        @Override
        public void onScreenshotTaken(Bitmap screenshot) {
            Log.i(LOG_TAG,"in AofFrg_ImageViewer onScreenshotTaken()");
        }

        @Override
        public void onSaveBitmapDone(String filePath) {
            Log.i(LOG_TAG,"in AofFrg_ImageViewer onSaveBitmapDone()");
        }

        @Override
        public void onRotateDone() {
            Log.i(LOG_TAG,"in AofFrg_ImageViewer onRotateDone()");
            mRotateProcessing = false ;
        }
    };

    /**
     * The slow-playback warning dialog's OK starts playback the same way as a direct press.
     */
    @Override
    public void onOKClick() {
        DoPlayVideo();
    }

    /**
     * The guard blocks a second start until onResume clears it. A .mov path goes to the external
     * player via the host and this fragment stays; otherwise the fragment is released, the restart
     * flag cleared, the host's video player fragment removed and fragment id 32 shown.
     */
    private void DoPlayVideo() {
        if ( mIsPlayingVideo == false ) {
            UI_Setting(UI_SHOW_SPINNER);
            mIsPlayingVideo = true;
            mIsCall3rdParty = IsNeedCall3rdPartyPlayVideo();
            if (mIsCall3rdParty == true) {
                Call3rdParty();
            } else {
                ReleaseFragment();
                mCallBack.IAof_SetAppRestartFlag(false);

                mCallBack.IAof_Remove_AofFrg_VidoPlayer();
                mCallBack.IAof_SwitchFragment(32L);
            }
            UI_Setting(UI_HIDE_SPINNER);
        }

    }

    /**
     * Only the width is used: for example 1080 pixels gives a decode size of 1080 by 810.
     */
    private void GetScreenResolution() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        mPictureWidth = width;
        mPictureHeight = width * 3 / 4 ; // 4:3

        int displayOrientation = getResources().getConfiguration().orientation;
        if (  displayOrientation == Configuration.ORIENTATION_PORTRAIT ) { // Portrait
            SWIPE_DISTANCE_THRESHOLD_ZOOM_IN = width * 3 / 4;
        } else {
            SWIPE_DISTANCE_THRESHOLD_ZOOM_IN = width * 2 / 3;
        }
    }

    // Delete Dialog starts
    @Override
    public void IFrg_Delete_YesClick() {
        // The host carries out the delete and may move its indexes and counts, so they are read
        // back afterwards.
        mCallBack.IAof_Delete_YesClick();
        mCurrentImage_Camera = mCallBack.IAof_GetCurrentImage_Camera();
        mCurrentImage_Phone = mCallBack.IAof_GetCurrentImage_Phone();
        mTotalCameraFileCount = mCallBack.IAof_GetTotalCameraFileCount();
    }
    @Override
    public void IFrg_Delete_NoClick() {
        // Declining the delete clears the pending action in the host.
        mCallBack.IAof_SetActionItemSelected(AofPlaybackActivity.ActionItemSelected.NONE);
    }

    @Override
    public void IFrg_InvokingBkgndKeepAliveNotificaion(boolean IsBackground){
        mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(IsBackground);
    }
    // Delete Dialog ends

    private void ShowDeleteDialog(){
        // The tag is the one onStart looks up, so a leftover delete dialog is closed on the next
        // start.
        AofFrg_DeleteDlg fragment_del = new AofFrg_DeleteDlg();
        fragment_del.setTargetFragment(this, -1);
        fragment_del.show(getFragmentManager(), "Test123Aof");

    }

    /**
     * Only the active source's index is sent to the host.
     */
    private void SetCurrentImage(){
        if ( mIsCameraSelected == true ) {
            mCallBack.IAof_SetCurrentImage_Camera(mCurrentImage_Camera);
        } else {
            mCallBack.IAof_SetCurrentImage_Phone(mCurrentImage_Phone);
        }
    }

    /**
     * Camera items always get share, download and delete; phone items get share, rotate and delete
     * in mode 0 or below, and share and delete otherwise. Unfold and view mode buttons appear only
     * for modes above 0.
     */
    private void ShowOSDIcon() {
        if ( mIsCameraSelected == true ) {
            UI_Setting(UI_SHOW_SHARE_DOWNLOAD_DELETE);

            if ( mExpMode <= 0 ) { // mExpMode might be 0, not only 6 or 1
                Log.i(LOG_TAG,"1 ShowOSDIcon() UI_HIDE_UNFOLD_MODE");
                UI_Setting(UI_HIDE_UNFOLD_MODE);
                UI_Setting(UI_HIDE_VIEW_MODE);
            } else {
                Log.i(LOG_TAG,"2 ShowOSDIcon() UI_SHOW_UNFOLD_MODE");
                UI_Setting(UI_SHOW_UNFOLD_MODE);
                UI_Setting(UI_SHOW_VIEW_MODE);
                if(mIsViewModeUp)
                    setView_ModeIcons(1);
                else
                    setView_ModeIcons(2);
            }
            // The duration text is set again here because the label may have been empty when the
            // controls were hidden.
            if(mIsMovie) {
                mVideoDur.setText(mVideoTime);
                UI_Setting(UI_SHOW_PLAY_SYMBOL);
            }else {
                UI_Setting(UI_HIDE_PLAY_SYMBOL);
            }
        } else {
            if ( mExpMode <= 0 ) { // mExpMode might be 0, not only 6 or 1
                Log.i(LOG_TAG,"3 ShowOSDIcon() UI_HIDE_UNFOLD_MODE");
                UI_Setting(UI_HIDE_UNFOLD_MODE);
                UI_Setting(UI_SHOW_SHARE_ROTATE_DELETE);
                UI_Setting(UI_HIDE_VIEW_MODE);
            } else {
                Log.i(LOG_TAG,"4 ShowOSDIcon() UI_SHOW_UNFOLD_MODE");
                UI_Setting(UI_SHOW_UNFOLD_MODE);
                UI_Setting(UI_SHOW_SHARE_DELETE);
                UI_Setting(UI_SHOW_VIEW_MODE);
                if(mIsViewModeUp)
                    setView_ModeIcons(1);
                else
                    setView_ModeIcons(2);
            }

            // Phone videos switch the action row to share and delete, replacing the rotate row set
            // for mode 0 or below.
            if(mIsMovie) {
                mVideoDur.setText(mVideoTime);
                UI_Setting(UI_SHOW_PLAY_SYMBOL);
                UI_Setting(UI_SHOW_SHARE_DELETE);
            }else {
                UI_Setting(UI_HIDE_PLAY_SYMBOL);
            }
        }

        // The previous/next layout shows only in modes above 0; the arrows inside follow
        // ShowLeftRightArrow.
        if ( mExpMode > 0 ) {
            UI_Setting(UI_SHOW_PRE_NEXT_IMAGE);
        } else {
            UI_Setting(UI_HIDE_PRE_NEXT_IMAGE);
        }

        // An empty list hides everything and shows only the capture button; the index button is
        // shown in every case.
        if ( mTotalImage == 0 ) {
            UI_Setting(UI_HIDE_ALL);
            UI_Setting(UI_SHOW_CAPTURE);
        }
        UI_Setting(UI_SHOW_INDEX);
    }

    // G-Sensor
    /////////////////////////////////////////////////////////////////////////////////
    SensorManager mAccSensor = null ;
	/**
	 * Auto-move steps per tick for speed bands 1, 2 and 3 (12, 18 and 24), signed for direction
	 * before use; the two touch gains convert finger pixels to in-dome position during drags.
	 */
	final float INDOME_AUTOMOVE_SPEED_1_Dx = 12.0f;
    final float INDOME_AUTOMOVE_SPEED_2_Dx = 18.0f;
    final float INDOME_AUTOMOVE_SPEED_3_Dx = 24.0f;
    final float INDOME_TOUCH_SCALE_FACTOR_X = 0.1f;
    final float INDOME_TOUCH_SCALE_FACTOR_Y = 0.2f;
    /**
     * True while a speed band above 0 is active and the auto-move runnable is scheduled.
     */
    boolean mInDomeAutoMove = false;
    /**
     * Speed band 0 to 3 from the last reading; -1 forces the next reading to count as a change, so
     * the auto-move starts again.
     */
    int mCurSpeedType = 0;

    int mCurUnfoldMode = -1;

    /**
     * Milliseconds between auto-move steps; 20 gives 50 steps a second, so band 2 moves 18 per
     * step, or 900 per second.
     */
    long mDelayTime = 20;
    float mIndomeOffset = INDOME_AUTOMOVE_SPEED_1_Dx;
    /**
     * Turns the accelerometer on only for in-dome mode when the host's sensor setting is on;
     * otherwise it stops the auto-move and unregisters.
     */
    private void EnableGSensorFunction(int ExpMode) {
        boolean bGesnorOn = mCallBack.IAof_GetGensorOn();
        if ( ( ExpMode == 9 )
                && (mAccSensor != null)
                && ( bGesnorOn == true) ) {
            List<?> sensorAccList = mAccSensor.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensorAccList.size() > 0){
                mAccSensor.registerListener(this, (Sensor)sensorAccList.get(0), SensorManager.SENSOR_DELAY_UI);
                // -1 ensures the first reading after registering starts the auto-move for whatever
                // tilt the device already has.
                mCurSpeedType = -1;
            }
        }  else
        {
            mMsgHandler.removeCallbacks(mAutoMoveInDomeMode_X);
            if(mAccSensor!=null)
                mAccSensor.unregisterListener(this);
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only acts in in-dome mode with the host's sensor setting on. The accelerometer axis that
        // runs across the screen is chosen by display rotation, and its sign sets the direction.
        if (mExpMode == 9) {

            float temp_x_grative = 0.0f;
            boolean bGesnorOn = mCallBack.IAof_GetGensorOn();
            boolean bRightToLeft = true;
            if (bGesnorOn == true) {
                int nCurDisplayRotation = mDisplay.getRotation();
                switch (nCurDisplayRotation) {
                    case Surface.ROTATION_0:
                        // Normal
                        temp_x_grative = (float) event.values[0]; //x
                        if ( temp_x_grative >= 0.0f )
                            bRightToLeft = true;
                        else
                            bRightToLeft = false;
                        break;
                    case Surface.ROTATION_90:
                        // Turn right 90 degree
                        temp_x_grative = (float) event.values[1]; //y
                        if ( temp_x_grative >= 0.0f )
                            bRightToLeft = false;
                        else
                            bRightToLeft = true;
                        break;
                    case Surface.ROTATION_180:
                        // UpSize Down
                        temp_x_grative = (float) event.values[0]; //x
                        if ( temp_x_grative >= 0.0f )
                            bRightToLeft = false;
                        else
                            bRightToLeft = true;
                        break;
                    case Surface.ROTATION_270:
                        // Turn left 90 degree
                        temp_x_grative = (float) event.values[1]; //y
                        if ( temp_x_grative >= 0.0f )
                            bRightToLeft = true;
                        else
                            bRightToLeft = false;
                        break;
                }
                boolean bNeedUpdate = false;
                // Tilt bands in m/s² (absolute value): under 2 stops, 2 to 3.5 is band 1, 3.5 to 5
                // band 2, 5 and up band 3. Example: rotation 0 with x = -4.2 gives band 2 moving
                // left to right, so an offset of -18.
                float pos_x_grative_value = Math.abs(temp_x_grative);
                if ( pos_x_grative_value < 2.0f && mCurSpeedType != 0 ) {
                    mCurSpeedType = 0;
                    bNeedUpdate = true;
                } else
                if ( pos_x_grative_value >= 2.0f && pos_x_grative_value < 3.5f && mCurSpeedType != 1) {
                    mCurSpeedType = 1;
                    bNeedUpdate = true;
                } else
                if ( pos_x_grative_value >= 3.5f && pos_x_grative_value < 5.0f && mCurSpeedType != 2 ) {
                    mCurSpeedType = 2;
                    bNeedUpdate = true;
                } else
                if ( pos_x_grative_value >= 5.0f && mCurSpeedType != 3 ) {
                    mCurSpeedType = 3;
                    bNeedUpdate = true;
                }

                // Work is done only when the band changes, so steady tilt does not restart the
                // loop at every reading.
                if(bNeedUpdate){
                    // Removing before reposting keeps a single auto-move loop running.
                    mMsgHandler.removeCallbacks(mAutoMoveInDomeMode_X);
                    if(mCurSpeedType == 0){
                        mInDomeAutoMove = false;
                    } else {
                        mInDomeAutoMove = true;
                        switch (mCurSpeedType) {
                            case 1:
                                mIndomeOffset = (bRightToLeft?1.0f:-1.0f)*INDOME_AUTOMOVE_SPEED_1_Dx;
                                mDelayTime = 20;
                                break;
                            case 2:
                                mIndomeOffset = (bRightToLeft?1.0f:-1.0f)*INDOME_AUTOMOVE_SPEED_2_Dx;
                                mDelayTime = 20;
                                break;
                            case 3:
                                mIndomeOffset = (bRightToLeft?1.0f:-1.0f)*INDOME_AUTOMOVE_SPEED_3_Dx;
                                mDelayTime = 20;
                                break;
                        }
                        mMsgHandler.postDelayed(mAutoMoveInDomeMode_X, mDelayTime);
                    }
                }
            }
        }
    }

    /**
     * Repeats every mDelayTime milliseconds until removed by a band change, onPause or
     * EnableGSensorFunction, and stops once no viewer exists.
     */
    private Runnable mAutoMoveInDomeMode_X = new Runnable() {
        @Override
        public void run() {
            if(null != mAofImageViewer){
                // Forces the Y sign to the view mode: up view turns -70 into 70 and -40 into 55;
                // down view turns 30 into -55 and 70 into -70.
                if(mIsViewModeUp) {
                    if(mAngleY<=0) {
                        mAngleY *= -1.0f;
                        if(mAngleY<=55.0f)
                            mAngleY = 55.0f;
                    }
                }else {
                    if (mAngleY>=0) {
                        if(mAngleY<=55.0f)
                            mAngleY = 55.0f;
                        mAngleY *= -1.0f;
                    }
                }

                Log.i(LOG_TAG,"mAutoMoveInDomeMode_X() mIsViewModeUp:"+ mIsViewModeUp + " mAngleX:"+mAngleX+" mAngleY:"+mAngleY);
                // The viewer applies the signed step with the touch X gain and the corrected Y.
                mAofImageViewer.UpdateInDomeView(mIndomeOffset,INDOME_TOUCH_SCALE_FACTOR_X,mAngleY);
                mMsgHandler.postDelayed(mAutoMoveInDomeMode_X, mDelayTime);
            }
        }
    };


    @Override
    public void onAccuracyChanged (Sensor sensor, int accuracy) {

    }
    ///////////////////////////////////////////////////////////////////////////////////

    private boolean isFrontMode() {
        // Used by onFling: only modes of 0 or below allow a fling to change the item.
        if ( mExpMode <= 0 ) { // mExpMode might be 0, not only 6 or 1
            return true;
        } else {
            return false;
        }
    }

    // Share Type Dialog starts

    private void ShowShareTypeDialog(){
        // The tag is the one onStart looks up to close a leftover share-type dialog.
        AofFrg_ShareTypeDlg fragment_sharetype = new AofFrg_ShareTypeDlg();
        fragment_sharetype.setTargetFragment(this, -1);
        fragment_sharetype.show(getFragmentManager(), "Test123Aofsharetype");

    }

    @Override
    public void IFrg_Global_Click() {
        // Global share type 1. Camera items are sent to download with the list built on the share
        // press; phone items are handed to the share list and fragment id 64 is shown.
        Log.i(LOG_TAG, "IFrg_Global_Click");
        mCallBack.IAof_SetVRShare_Type(1); // 1:global
        ReleaseFragment();
        if ( mIsCameraSelected ) {
            Log.i(LOG_TAG,"in IFrg_Global_Click() to download");
            mCallBack.IAof_AssignSelectedFilesToDownload(aSelectedItems);
        } else {
            mCallBack.IAof_AssignSelectedFilesToShare(aSelectedItems);
            mCallBack.IAof_SwitchFragment(64L);
        }
    }

    @Override
    public void IFrg_EquiRectangular_Click() {
        // Type 2 share: camera items are sent to download with the same list, phone items go
        // through SetShareFiles and fragment id 256 is shown.
        Log.i(LOG_TAG, "IFrg_EquiRectangular_Click");
        Log.i(LOG_TAG, "aSelectedItems:" + aSelectedItems);
        mCallBack.IAof_SetVRShare_Type(2); // 2:EquiRectangular
        ReleaseFragment();

        if ( mIsCameraSelected ) {
            mCallBack.IAof_AssignSelectedFilesToDownload(aSelectedItems);
        }else {
            mCallBack.SetShareFiles(aSelectedItems);
            mCallBack.IAof_SwitchFragment(256L);
        }
    }


}
