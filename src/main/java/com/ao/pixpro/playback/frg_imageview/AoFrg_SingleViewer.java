/*
 * Shows one photo or video thumbnail full screen, from either the connected camera's file list or
 * the phone's database. On resume it reads the current index from the host, and RefreshViewer
 * hands off to CreateImageView. CreateImageView resolves the file paths, downloads or regenerates
 * missing files, and then builds or reuses an AoExpanderView. The image is drawn from ShowImage,
 * reached either by a post to the viewer or from the surface-created callback. Pinch, double-tap
 * and fling gestures zoom the image or move the shared index. A once-a-second timer hides the
 * on-screen icons after four seconds without interaction, and touches bring them back.
 */
package com.ao.pixpro.playback.frg_imageview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoBaseFragment;
import com.ao.pixpro.playback.AoMediaInfo;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.pixpro.playback.AoScopedStorage;
import com.ao.pixpro.playback.FileTable;
import com.ao.pixpro.playback.HttpFileInfo;
import com.ao.pixpro.playback.IAo_Playback;
import com.ao.pixpro.playback.frg_dialog.AoFrg_DeleteDlg;
import com.ao.pixpro.playback.frg_dialog.AoFrg_VideoPlaySlowDlg;
import com.ao.pixpro.playback.playbackview.AoAsyncRegenImageTool;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.utility.AoBitmapTool;
import com.ao.utility.AoDBug;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Show single image on screen
 *  */
public class AoFrg_SingleViewer extends AoBaseFragment implements View.OnClickListener, View.OnTouchListener
                                                        , AoFrg_DeleteDlg.IFrg_AoFrg_DeleteDlg {
   protected static final String TAG = AoFrg_SingleViewer.class.getSimpleName();
   public static final String TAG_FRAGMENT_INDEX = String.format("com.ao.playback.%s"
           , AoFrg_SingleViewer.class.getSimpleName());

    /**
     * Minimum horizontal travel in pixels for a fling to count as a swipe in onFling; the
     * horizontal travel must also exceed the vertical travel.
     */
    static protected final int SWIPE_DISTANCE_THRESHOLD = 100;
    /**
     * Minimum horizontal fling velocity, in pixels per second as GestureDetector reports it, for a
     * swipe to change the image.
     */
    static protected final int SWIPE_VELOCITY_THRESHOLD = 400;

    /**
     * Codes from 1 to 11 passed to UI_Setting make views visible; the first three share one block
     * that resets all five action icons before showing a subset.
     */
    public static final int UI_SHOW_SHARE_DOWNLOAD_DELETE=1;
    public static final int UI_SHOW_SHARE_ROTATE_DELETE=2;
    public static final int UI_SHOW_SHARE_DELETE=3;
    public static final int UI_SHOW_PLAY_SYMBOL=4;
    public static final int UI_SHOW_UNFOLD_MODE=5;
    public static final int UI_SHOW_PRE_NEXT_IMAGE=6;
    public static final int UI_SHOW_CAPTURE=7;
    public static final int UI_SHOW_VIEW_MODE=8;
    public static final int UI_SHOW_NO_CONTENT=9;
    public static final int UI_SHOW_INDEX=10;
    public static final int UI_SHOW_SPINNER=11;

    /**
     * Codes from 50 up hide single views or groups in UI_Setting. They do not overlap the show
     * codes, so one switch handles both.
     */
    public static final int UI_HIDE_SHARE_ALL=50;
    public static final int UI_HIDE_PLAY_SYMBOL=51;
    public static final int UI_HIDE_UNFOLD_MODE=52;
    public static final int UI_HIDE_PRE_NEXT_IMAGE=53;
    public static final int UI_HIDE_CAPTURE=54;
    public static final int UI_HIDE_VIEW_MODE=55;
    public static final int UI_HIDE_NO_CONTENT=56;
    public static final int UI_HIDE_INDEX=57;
    public static final int UI_HIDE_SPINNER=58;


    /**
     * Hides every overlay at once, including the return-to-shooting button and the spinner;
     * initializeUI_icon uses it when there are no images.
     */
    public static final int UI_HIDE_ALL=100;

    /**
     * Values compared against expand_type and mExpMode. Zoom, double-tap and swipe only act in
     * FRONT_MODE, or below it for swipes.
     */
    public static final int FRONT_MODE =0;
    public static final int UNFOLD_MODE =1;
    /**
     * Static, so it is shared by every instance of this fragment. It allows one camera download
     * attempt for a missing file before CreateImageView falls back to the bad-image placeholder,
     * and it is cleared again on success or after the fallback.
     */
    private static boolean mHasDownloadOnce=false;
    protected View mFrgView=null;
    protected ViewGroup.LayoutParams mParam=null;
    protected int mOrientation;
    protected boolean mIsMovie=false;
    protected boolean mIsCameraSelected=false;
    protected int mTotalImage=0;
    /**
     * Separate indexes for the camera list and the phone database. Only the one matching
     * mIsCameraSelected is moved by swipes, and it is pushed back to the host with
     * SetCurrentImage.
     */
    protected int mCurrentImage_Phone;
    protected int mCurrentImage_Camera;
    protected int mTotalCameraFileCount;
    protected FileTable mFTable;
    protected float pre_x;
    protected float pre_y;
    protected String image_path;
    protected String mVideoTime;
    protected ArrayList<FileTable> mFTableList=new ArrayList<FileTable>();
    protected int expand_type;
    /**
     * -1 means no mode yet. resetParams restores it, and CreateImageView sets it from the file
     * table.
     */
    protected int mExpMode=-1;
    protected int mViewMode=FRONT_MODE;
    protected float mPreviousX;
    protected float mPreviousY;
    protected float mAngleX;
    protected float mAngleY;

    protected AoDeviceManager mAoDeviceManager=null;

    protected Bitmap mBitmap=null;
    /**
     * Starts at 360 and drops by 90 on each rotate press. Values at or below 0 wrap back to 360.
     */
    protected int mImageAngle=360;
    protected FrameLayout single_view_ui_frame=null;
    protected AoExpanderView mAoImageViewer;

    protected RelativeLayout single_view_osd=null;
    protected RelativeLayout layout_view_mode_up_down=null;
    protected RelativeLayout layout_unfold_mode=null;

    protected RelativeLayout layout_video_play_symbol=null;

    protected RelativeLayout layout_pre_next_image=null;
    protected RelativeLayout layout_nocontents=null;
    protected ImageView next_image=null;
    protected ImageView pre_image=null;

    protected RelativeLayout mLayout_spinner=null;
    protected RelativeLayout mLoadingUI=null;
    protected ProgressBar mprogressBar1=null;

    protected ImageView single_view_index =null;
    protected ImageView single_view_frontvideoplay=null;

    protected TextView frontvideoplay_timer=null;
    protected ImageView single_view_delete=null;
    protected ImageView single_view_returnshooting=null;
    protected ImageView single_view_rotation=null;
    protected ImageView single_view_download=null;
    protected ImageView single_view_share=null;
    protected ImageView single_view_share2=null;

    protected boolean mIsScaling=false;
    protected boolean mIsZooming=false;
    protected boolean mIsDoubleTap=false;

    protected ScaleGestureDetector mPinchDetector;
    protected GestureDetector mTapDetector;

    protected float mScaleFactor=1.0f;
    protected boolean mIsPinch=false;
    protected int mPreviousMotionEvent=-1;
    protected long mlastInteractionForAct=-1; // system time representation by nanoseconds.
    protected final boolean mIsLocalToLoadRawFile=true;
    private boolean mIsHideOSD=false;
    private boolean mIsOSDClickable=true;
    /**
     * Timer driving SecTask once per mInterval. It is created in createTimer and cancelled in
     * removeTimer.
     */
    private Timer mTimer=null;
    private final long mTimerLimit=4000; //ms
    private final long mInterval=1000; // repeat in ms
    /**
     * Delay before icons reappear after a single tap while the OSD is hidden. The delay gives a
     * double tap time to cancel the pending show.
     */
    private int mTimeOut_ShowIcon=200; //ms
    /**
     * Item list built by single_view_share and handed on in IFrg_Global_Click for either download
     * or share.
     */
    private ArrayList<AoMediaInfo> aSelectedItems=null;
    protected boolean mDontAskAnymore =false;
    protected boolean mIsCall3rdParty=false;
    protected boolean mIsPlayingVideo =false;
    protected SharedPreferences mSharedpreference;

    /**
     * Both tools are created once in onCreate. Because the instance is retained, they survive
     * configuration changes and are cancelled in onStop.
     */
    AoAsyncShowImageTool showImageTask = null;
    AoAsyncRegenImageTool regenTask = null;

    private Context mContext;

    /**
     * Callback from the async tools back to this fragment. AsyncTask invokes these hooks on the
     * main thread.
     */
    public interface IAsyncTaskCallback {
        void onProgressUpdate(long progerss);
        void onPostExecute(Bitmap bitmap);
        void onPreExecute();
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement IAo_Playback or the cast throws. The context is also kept so
        // that mCallBack can be restored after onDestroy clears it.
        super.onAttach(context);
        mCallBack=(IAo_Playback)context;
        mContext = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps indexes and tool objects across rotation. Views are still
        // recreated, so onCreateView re-finds them each time.
        setRetainInstance(true);
        AoDBug.d(TAG,"onCreate single view");
        showImageTask = new AoAsyncShowImageTool(asyncTaskCallback);
        regenTask = new AoAsyncRegenImageTool(regenTaskCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AoDBug.d(TAG,"onCreateView single view");

        // initializeResources must run after this inflate, since it looks every view up in
        // mFrgView.
        mFrgView=inflater.inflate(R.layout.playback_single_view_ui, container, false);
        mIsCameraSelected=mCallBack.IAo_IsCameraSelected();
        mAoDeviceManager=mCallBack.IAo_GetDeviceManager();
        initializeResources();
        // Installs the gesture detectors and routes the frame's touches to FingerTouch.
        onPinchListener(single_view_ui_frame);
        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(false);
        // Drops any old expander view so that the next CreateImageView builds a fresh one inside
        // the newly inflated frame.
        single_view_ui_frame.removeAllViews();
        mAoImageViewer = null;

        return mFrgView;
    }
    @Override
    public void onStart(){
        super.onStart();
        AoDBug.d(TAG,"OnStart single view");
        // close a delete dialog that is still showing
        AoFrg_DeleteDlg freg=(AoFrg_DeleteDlg)getFragmentManager().findFragmentByTag("Test123Aof");
        if(freg!=null)
            freg.dismiss();
    }
    @Override
    public void onResume(){
        AoDBug.d(TAG,"onResume single view");
        // All loading is skipped when IsPermissionOK fails, but super.onResume and the
        // return-to-shooting visibility still run.
        if(IsPermissionOK()) {
            GetFileTableList();
            CheckImageCount(); // get latest total image count
            mCurrentImage_Camera = mCallBack.IAo_GetCurrentImage_Camera();
            mCurrentImage_Phone = mCallBack.IAo_GetCurrentImage_Phone();

            AoDBug.i(TAG, "mCurrentImage_Camera:" + mCurrentImage_Camera + " mCurrentImage_Phone:" + mCurrentImage_Phone);

            if(mIsPlayingVideo){
                mIsPlayingVideo=false;
            }

            // Clamps stale indexes to the last image. With 3 images and a stored index of 5, the
            // index becomes 2. With 0 images it becomes -1, and RefreshViewer then switches away
            // without using it.
            if (mCurrentImage_Camera >= mTotalImage) {
                mCurrentImage_Camera = mTotalImage - 1;
            }

            if (mCurrentImage_Phone >= mTotalImage) {
                mCurrentImage_Phone = mTotalImage - 1;
            }
            // Starts the auto-hide countdown before loading begins, since createTimer stamps the
            // current time as the last interaction.
            createTimer();
            Log.d(TAG, "onResume: create Timer done, back to LiveView.");
            RefreshViewer();
        }
        super.onResume();
        int vis = mCallBack.IAo_IsDeviceTCPConnect() ? View.VISIBLE : View.INVISIBLE;
        single_view_returnshooting.setVisibility(vis);

    }
    @Override
    public void onPause(){
        super.onPause();
        // Stops the auto-hide timer and drops any pending hide, so nothing fires while the
        // fragment is paused.
        removeTimer();
        AoDBug.d(TAG,"OnPause single view");

    }
    @Override
    public void onStop(){
        super.onStop();
        AoDBug.d(TAG,"OnStop single view");

        // Tears down the viewer and cancels both background tasks; the next resume rebuilds
        // everything through RefreshViewer.
        single_view_ui_frame.removeAllViews();
        mAoImageViewer = null;

        showImageTask.cancelTask();
        regenTask.cancelTask();
    }

    @Override
    public void onDestroy() {
        AoDBug.d(TAG,"onDestroy");
        super.onDestroy();
        // mCallBack becomes null here. IFrg_Delete_NoClick and Call3rdParty recover it from
        // mContext.
        mCallBack=null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AoDBug.d(TAG,"onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        AoDBug.d(TAG,"onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        AoDBug.d(TAG,"onDestroyView");
    }

    @Override
    public void onDetach()
    {
        AoDBug.d(TAG,"onDetach");
        super.onDetach();
    }

    /**
     * Re-reads both indexes from the host. CreateImageView calls this when the host flags that the
     * index changed elsewhere.
     */
    public void FetchUpdatedIndex(){
        mCurrentImage_Camera = mCallBack.IAo_GetCurrentImage_Camera();
        mCurrentImage_Phone = mCallBack.IAo_GetCurrentImage_Phone();
    }

    /**
     * Resolves the current index to a file table and paths, and then makes sure the file is on
     * disk. For camera files it downloads once or shows a placeholder; for phone files it
     * regenerates the missing file. Once the file exists it sets the orientation and video state,
     * and then either posts ShowImage to the existing viewer or creates a viewer whose surface
     * callback will call ShowImage. Several branches return early and depend on a later re-entry
     * into this method.
     */
    public void CreateImageView() {
        AoDBug.d(TAG, "CreatedImageView single view");

        if(mBitmap!=null){
            mBitmap=null;
        }

        // The flag is consumed once: it is read, acted on, and reset right away so later refreshes
        // keep the local index.
        boolean fromIndexView = mCallBack.IAo_GetWaitForFetchUpdatedIndex();
        if(fromIndexView) {
            FetchUpdatedIndex();
            mCallBack.IAo_SetWaitForFetchUpdatedIndex(false);
        }

        if (mIsCameraSelected) {
            mTotalImage = mCallBack.IAo_GetTotalCameraFileCount();
            AoDBug.e(TAG, "mIsCameraSelected CreateImageView mTotalImage = "+mTotalImage);
        } else {
            mTotalImage = mCallBack.IAo_GetDBDataCount(105);
            AoDBug.e(TAG, "CreateImageView mTotalImage = "+mTotalImage);
        }

        if (mTotalImage == 0) {
            AoDBug.i(TAG, "Show no picture");
            SwitchFragment(2L);
        } else {
            String localRawPath = "";
            String targetPath = "";
            UI_Setting(UI_HIDE_NO_CONTENT);

            // Camera branch: the index row is looked up first, and its filename is used to fetch
            // the full file table. A null result means the file is not known locally yet.
            if (mIsCameraSelected) {
                mFTable=mCallBack.IAo_GetDBData(106,mCurrentImage_Camera);
                if(mFTable!=null) {
                    String fd = mFTable.GetLocMacFilename(104);
                    mFTable = mCallBack.IAo_GetFileTable(mFTable.GetLocMacFilename(104));
                    if (mFTable == null) {
                        AoDBug.e(TAG, "file(" + fd + ") not exist !!");
                        SetCurrentImage();
                        // The first miss starts a download and returns while the spinner stays up.
                        // A later call that still finds no entry shows the bad-image placeholder
                        // and resets the flag, so the following miss tries a download again.
                        if (!mHasDownloadOnce) {
                            Ao_ShowLoadingUI();
                            mHasDownloadOnce = true;
                            mCallBack.IAo_DLScnFromCamera(mCurrentImage_Camera, true);
                            AoDBug.e(TAG, "DL the file(" + fd + ")");
                            return;
                        } else {
                            mHasDownloadOnce = false;
                            mIsMovie = false;
                            // ShowImage draws mBadImage in preference to tmpPath and then clears
                            // it, so the placeholder is shown only once.
                            mBadImage = BitmapFactory.decodeResource(getResources(), R.mipmap.bad_image);
                            if (mAoImageViewer != null) {
                                mAoImageViewer.post(() -> ShowImage());
                            } else {
                                mParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                                // A new viewer cannot draw yet. ShowImage runs later from
                                // mExpanderViewCallback.onSurfaceCreated.
                                mAoImageViewer = AoDeviceManager.aoDeviceGetExpanderView(getActivity()
                                        , 0, mExpanderViewCallback, true);

                                single_view_ui_frame.addView(mAoImageViewer, mParam);
                            }

                            initializeUI_icon();
                            Ao_HideLoadingUI();
                            return;
                        }

                    } else {
                        targetPath = mFTable.local_path;
                        localRawPath = mFTable.local_path;
                    }
                }
                else{
                    AoDBug.throwError("Can't find the file(index = "+mCurrentImage_Camera+") in DB");
                }

            }
            else{
                // Phone branch: the 105-keyed row supplies the path checked for existence. For a
                // still image, a second lookup keyed 102 at the same index supplies the path to
                // display. For a video, the first row's own path is displayed.
                Ao_ShowLoadingUI();
                mFTable = mCallBack.IAo_GetDBData(105, mCurrentImage_Phone);
                if(mFTable!=null) {
                    localRawPath = mFTable.local_path;
                    if (mFTable.is_video == 0) {
                        mFTable = mCallBack.IAo_GetDBData(102, mCurrentImage_Phone);
                        if (mFTable == null) {
                            AoDBug.e(TAG, "Can't find the raw file("+mCurrentImage_Phone+") in DB!!");
                        } else {
                            targetPath = mFTable.local_path;
                        }

                    } else {
                        AoDBug.d(TAG, "Movie file, to load its SCN file");
                        targetPath = mFTable.local_path;
                    }
                }
                else{
                    AoDBug.throwError("Can't find the local file(index = "+mCurrentImage_Phone+") in DB");
                }
            }

            if(targetPath.isEmpty()){
                AoDBug.throwError("The path of target file is empty !!!");
                return;
            }

            // Reached with a null table when the lookup above failed. The existence and display
            // steps are skipped in that case.
            if (mFTable == null) {
                AoDBug.throwError("mFTable is null. it's not ready yet. mIsFromIndexView="+fromIndexView);
            } else
            {
                image_path =targetPath;

                // Existence is checked on localRawPath, while targetPath is what gets displayed;
                // the two can differ for phone still images.
                File file = new File(localRawPath);
                if (!file.exists()) {
                    // After more than MAX_COUNT consecutive missing files, the viewer gives up and
                    // switches fragment. retryCount is reset to 0 once a file exists.
                    if(toCheckRetryCount()){
                        SwitchFragment(2L);
                        return;
                    }
                    // The stale camera entry is removed from the database, and this method runs
                    // again 33 ms later through a Handler bound to the current thread's looper.
                    if(mIsCameraSelected) {
                        mCallBack.IAo_DeleteDBData(mFTable.loc_mac_filename);
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> CreateImageView(), 33);
                        return;
                    }
                    else
                    {
                        AoDBug.e(TAG,"Regen begin!!!!!!!!!!!!, "+mCurrentImage_Phone);
                        Ao_ShowLoadingUI();

                        // The thumbnail path is built by text replacement. String.replace changes
                        // every occurrence of "scn" and of "105", not just the first.
                        String thumbPath = localRawPath.replace("scn","thm");
                        thumbPath = thumbPath.replace("105","101");

                        // regenTask was built with regenTaskCallback, whose onPostExecute calls
                        // this method again to retry with the regenerated file.
                        regenTask.startTask(mFTable,localRawPath,thumbPath);
                    }

                }
                else if (file.exists()) {

                    retryCount=0;
                    // tmpPath is what ShowImage hands to showImageTask. It is set only on this
                    // success path, and ShowImage does nothing while it is empty.
                    tmpPath = targetPath;
                    AoDBug.d(TAG, "To show = " + tmpPath);

                    mHasDownloadOnce = false;
                    mIsMovie = (mFTable.is_video == 1);
                    AoDBug.i(TAG, "mIsMovie:" + mIsMovie);

                    AoDBug.i(TAG, "mOrientation:" + mFTable.orientation);
                    mOrientation = mFTable.orientation;

                    // The unfold mode is forced to 0 on the table itself, so mExpMode becomes
                    // FRONT_MODE and the host is told the same value.
                    mFTable.unfold_mode=0;
                    expand_type = 0;
                    mExpMode = mFTable.unfold_mode;

                    mCallBack.IAo_SetUnfoldMode(mFTable.unfold_mode);
                    AoDBug.d(TAG, "expand_type = " + expand_type);

                    // Each newly shown image starts with no manual rotation.
                    mImageAngle = 360;
                    // refresh UI layout & fill view content
                    if (mAoImageViewer != null) {
                        // Posting defers ShowImage until the viewer's queue runs, so the UI
                        // updates below finish first.
                        mAoImageViewer.post(() ->{
                            AoDBug.d(TAG,"mAoImageViewer != null ShowImage");
                            ShowImage();
                        }
                        );

                    } else {
                        mParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mAoImageViewer = AoDeviceManager.aoDeviceGetExpanderView(getActivity()
                                        , 0, mExpanderViewCallback, true);

                        single_view_ui_frame.addView(mAoImageViewer, mParam);
                    }
                    if (mIsMovie) {
                        if (mIsCameraSelected) {
                            // Both branches format the same value: video_time is multiplied by
                            // 1000 before conversion.
                            mVideoTime = mCallBack.IAo_ConvertTimeToHHMMSS(mFTable.video_time * 1000);
                        } else {
                            mVideoTime = mCallBack.IAo_ConvertTimeToHHMMSS(mFTable.video_time * 1000);
                        }
                        frontvideoplay_timer.setText(mVideoTime);
                        UI_Setting(UI_SHOW_PLAY_SYMBOL);

                    } else {
                        UI_Setting(UI_HIDE_PLAY_SYMBOL);

                    }
                    // Icon state is refreshed only while the OSD is visible. initializeUI_icon
                    // still sets the per-file icon layout either way.
                    if(!mIsHideOSD)
                        setBasic_Icons();

                    initializeUI_icon();

                    // Pushes the shown index back to the host so other fragments see the same
                    // position.
                    SetCurrentImage();
                    mCallBack.IAo_SetFileTable(mFTable);
                }

            }
        }
    }


    /**
     * Looks up every overlay view in mFrgView and registers this fragment as the click listener.
     * Download, share and share2 start invisible until UI_Setting decides which apply.
     */
    protected void initializeResources(){

        single_view_ui_frame=mFrgView.findViewById(R.id.single_view_ui_frame);
        single_view_ui_frame.setOnClickListener(this);
        single_view_osd=mFrgView.findViewById(R.id.single_view_osd);
        layout_view_mode_up_down=mFrgView.findViewById(R.id.layout_view_mode_up_down);
        layout_unfold_mode=mFrgView.findViewById(R.id.layout_unfold_mode);
        layout_video_play_symbol=mFrgView.findViewById(R.id.layout_video_play_symbol);
        layout_pre_next_image=mFrgView.findViewById(R.id.layout_pre_next_image);

        layout_nocontents=mFrgView.findViewById(R.id.layout_nocontents);

        single_view_index =mFrgView.findViewById(R.id.single_view_index);

        single_view_index.setOnClickListener(this);
        pre_image=mFrgView.findViewById(R.id.pre_image);
        pre_image.setOnClickListener(this);
        next_image=mFrgView.findViewById(R.id.next_image);
        next_image.setOnClickListener(this);

        single_view_frontvideoplay=mFrgView.findViewById(R.id.single_view_frontvideoplay);
        single_view_frontvideoplay.setOnClickListener(this);
        frontvideoplay_timer=mFrgView.findViewById(R.id.frontvideoplay_timer);
        single_view_delete=mFrgView.findViewById(R.id.single_view_delete);
        single_view_delete.setOnClickListener(this);

        single_view_returnshooting=mFrgView.findViewById(R.id.single_view_returnshooting);
        single_view_returnshooting.setOnClickListener(this);
        single_view_rotation=mFrgView.findViewById(R.id.single_view_rotation);
        single_view_rotation.setOnClickListener(this);
        single_view_download=mFrgView.findViewById(R.id.single_view_download);
        single_view_download.setOnClickListener(this);
        single_view_download.setVisibility(View.INVISIBLE);
        single_view_share =mFrgView.findViewById(R.id.single_view_share);
        single_view_share.setOnClickListener(this);
        single_view_share.setVisibility(View.INVISIBLE);
        single_view_share2=mFrgView.findViewById(R.id.single_view_share2);
        single_view_share2.setOnClickListener(this);
        single_view_share2.setVisibility(View.INVISIBLE);

        mLayout_spinner=mFrgView.findViewById(R.id.layout_spinner_imageviewer);
        mLoadingUI = mFrgView.findViewById(R.id.progressLayout_imageviewer);
        mprogressBar1 = mFrgView.findViewById(R.id.progressBar1_imageviewer);
    }

    /**
     * Tells the host the file type before playback: 1 for UNFOLD_MODE and 0 for any other
     * expand_type.
     */
    private void handleFileTypeOnClickCase() {
        if (expand_type == AoFrg_SingleViewer.UNFOLD_MODE) {
            mCallBack.IAo_SetFileType(1);
        } else
            mCallBack.IAo_SetFileType(0);
    }
    /**
     * Chooses the icon set for camera versus phone files. On a phone video, UI_SHOW_SHARE_DELETE
     * runs after UI_SHOW_SHARE_ROTATE_DELETE, and because each of these first resets all five
     * icons, the later call wins: only share2 and delete remain.
     */
    protected void initializeUI_icon(){

        AoDBug.d(TAG,"initializeUI_icon");

        if(mIsCameraSelected){
            UI_Setting(UI_SHOW_SHARE_DOWNLOAD_DELETE);
            UI_Setting(UI_HIDE_UNFOLD_MODE);
            UI_Setting(UI_HIDE_VIEW_MODE);
            if (mIsMovie) {
                frontvideoplay_timer.setText(mVideoTime);
                UI_Setting(UI_SHOW_PLAY_SYMBOL);
            }
            else{
                UI_Setting(UI_HIDE_PLAY_SYMBOL);
            }
        }
        else {
            UI_Setting(UI_HIDE_UNFOLD_MODE);

            UI_Setting(UI_SHOW_SHARE_ROTATE_DELETE);
            UI_Setting(UI_HIDE_VIEW_MODE);
            if (mIsMovie) {
                frontvideoplay_timer.setText(mVideoTime);
                UI_Setting(UI_SHOW_PLAY_SYMBOL);
                UI_Setting(UI_SHOW_SHARE_DELETE);
            }
            else{
                UI_Setting(UI_HIDE_PLAY_SYMBOL);
            }

        }
        UI_Setting(UI_HIDE_PRE_NEXT_IMAGE);
        // With no images every overlay is hidden and only the return-to-shooting button may show.
        // The index button is still shown afterwards, because UI_SHOW_INDEX runs unconditionally.
        if(mTotalImage==0) {
            UI_Setting(UI_HIDE_ALL);
            UI_Setting(UI_SHOW_CAPTURE);
        }

        UI_Setting(UI_SHOW_INDEX);
    }

    /**
     * Single entry point for overlay visibility. Show codes never hide other groups except in the
     * share/delete family and in UI_SHOW_NO_CONTENT, which clears the other overlays before
     * showing the empty-state layout.
     */
    private void UI_Setting(int mode){

        switch(mode){
            case UI_SHOW_SHARE_DOWNLOAD_DELETE:
            case UI_SHOW_SHARE_ROTATE_DELETE:
            case UI_SHOW_SHARE_DELETE:
                single_view_osd.setVisibility(View.VISIBLE);
                single_view_share2.setVisibility(View.INVISIBLE);
                single_view_share.setVisibility(View.INVISIBLE);
                single_view_download.setVisibility(View.INVISIBLE);
                single_view_rotation.setVisibility(View.INVISIBLE);
                single_view_delete.setVisibility(View.INVISIBLE);
                // Inner switch on the same mode picks which icons to show again after the reset
                // above. Share is never shown for camera files.
                switch(mode){
                    case UI_SHOW_SHARE_DOWNLOAD_DELETE:
                        if(mIsCameraSelected){
                            single_view_share.setVisibility(View.INVISIBLE);
                        }
                        else{
                            single_view_share.setVisibility(View.VISIBLE);
                        }
                        single_view_download.setVisibility(View.VISIBLE);
                        single_view_delete.setVisibility(View.VISIBLE);
                        break;
                    case UI_SHOW_SHARE_ROTATE_DELETE:
                        if(mIsCameraSelected) {
                            single_view_share.setVisibility(View.INVISIBLE);
                        }
                        else{
                            single_view_share.setVisibility(View.VISIBLE);
                        }
                        single_view_rotation.setVisibility(View.VISIBLE);
                        single_view_delete.setVisibility(View.VISIBLE);
                        break;
                    case UI_SHOW_SHARE_DELETE:

                        if(mIsCameraSelected) {
                            single_view_share2.setVisibility(View.INVISIBLE);
                        }
                        else{
                            single_view_share2.setVisibility(View.VISIBLE);
                        }

                        single_view_delete.setVisibility(View.VISIBLE);
                        break;

                }

                break;
            case UI_SHOW_PLAY_SYMBOL:
                layout_video_play_symbol.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_UNFOLD_MODE:
                layout_unfold_mode.setVisibility(View.VISIBLE);

                break;
            case UI_SHOW_PRE_NEXT_IMAGE:
                layout_pre_next_image.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_VIEW_MODE:
                layout_view_mode_up_down.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_CAPTURE:
                // The return-to-shooting button is visible only while the host reports a TCP
                // connection to the device.
                int vis = mCallBack.IAo_IsDeviceTCPConnect() ? View.VISIBLE : View.INVISIBLE;
                single_view_returnshooting.setVisibility(vis);
                break;
            case UI_SHOW_NO_CONTENT:
                layout_pre_next_image.setVisibility(View.INVISIBLE);
                single_view_osd.setVisibility(View.INVISIBLE);
                layout_view_mode_up_down.setVisibility(View.INVISIBLE);
                layout_unfold_mode.setVisibility(View.INVISIBLE);
                layout_video_play_symbol.setVisibility(View.INVISIBLE);
                layout_nocontents.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_INDEX:
                single_view_index.setVisibility(View.VISIBLE);
                break;
            // Showing the spinner also calls Ao_ShowLoadingUI, which hides the basic icons and
            // blocks OSD clicks.
            case UI_SHOW_SPINNER:
                mLayout_spinner.setVisibility(View.VISIBLE);
                Ao_ShowLoadingUI();
                break;
            case UI_HIDE_ALL:
                single_view_osd.setVisibility(View.INVISIBLE);
                layout_video_play_symbol.setVisibility(View.INVISIBLE);
                layout_unfold_mode.setVisibility(View.INVISIBLE);
                layout_pre_next_image.setVisibility(View.INVISIBLE);

                single_view_returnshooting.setVisibility(View.INVISIBLE);

                layout_view_mode_up_down.setVisibility(View.INVISIBLE);
                layout_nocontents.setVisibility(View.INVISIBLE);
                single_view_index.setVisibility(View.INVISIBLE);
                mLayout_spinner.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_SHARE_ALL:
                single_view_osd.setVisibility(View.INVISIBLE);

                break;
            case UI_HIDE_PLAY_SYMBOL:
                layout_video_play_symbol.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_UNFOLD_MODE:
                layout_unfold_mode.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_PRE_NEXT_IMAGE:
                layout_pre_next_image.setVisibility(View.INVISIBLE);

                break;
            case UI_HIDE_VIEW_MODE:
                layout_view_mode_up_down.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_CAPTURE:
                single_view_returnshooting.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_NO_CONTENT:
                layout_nocontents.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_INDEX:
                single_view_index.setVisibility(View.INVISIBLE);
                break;
            case UI_HIDE_SPINNER:
                mLayout_spinner.setVisibility(View.INVISIBLE);
                Ao_HideLoadingUI();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        AoDBug.i(TAG,String.format("onClick by %s",
                v.getResources().getResourceName(v.getId())));
        // Any click counts as interaction and restarts the four-second auto-hide countdown in
        // SecTask.
        mlastInteractionForAct = System.nanoTime();

        // While loading or hidden, the first click only re-enables clicks and is dropped, unless
        // it is the capture or play button. For example, a delete tap during loading sets
        // mIsOSDClickable to true and returns, and a second tap then deletes.
        if(!mIsOSDClickable){
            mIsOSDClickable=true;
            if(v.getId()!=R.id.capture&&v.getId()!=R.id.single_view_frontvideoplay)
                return;
        }

        switch(v.getId()){

            case R.id.single_view_index:
                AoDBug.i(TAG,"index press");
                ReleaseFragment();
                SwitchFragment(2L);
                mCallBack.IAo_SetPlaybackResumeFlag(false);
                break;
            case R.id.single_view_delete:
                if(mFTable==null){
                    AoDBug.w(TAG,"delete press but mFTable==null ");
                    return;
                }
                AoDBug.i(TAG,"delete dcf_index:"+mFTable.dcf_index+" filename:"+mFTable.file_name);
                // Marks the file with file_action 2 and hands it to the host as a one-item delete
                // list. The confirmation dialog then calls IFrg_Delete_YesClick or
                // IFrg_Delete_NoClick. The "delete_permission_check" preferences are wiped on each
                // press.
                mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.DELETE);
                SetCurrentImage();
                ArrayList<FileTable> aarr=new ArrayList<FileTable>();
                mFTable.file_action=2;
                aarr.add(mFTable);
                mCallBack.IAo_AssignedToDelete(aarr);
                ShowDeleteDialog();
                SharedPreferences deleteSharedpreference = getActivity().getSharedPreferences("delete_permission_check", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = deleteSharedpreference.edit();
                editor.clear();
                editor.commit();

                break;
            case R.id.single_view_download:
                if(mFTable==null)
                    return;
                // The fragment is released before the host starts the download, so the viewer and
                // timer are gone by then.
                ReleaseFragment();
                mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.DOWNLOAD);
                ArrayList<AoMediaInfo> arr=new ArrayList<>();
                AoMediaInfo mi=new AoMediaInfo();
                mi.setFilePath(mFTable.raw_local_path);
                arr.add(mi);
                mCallBack.IAo_AssignSelectedFilesToDownload(arr);
                break;
            case R.id.single_view_rotation:
                if(mFTable==null)
                    return;
                AoDBug.i(TAG,"rotate press");
                if(mAoImageViewer != null) {
                    // A zoomed image has its pan reset to the origin before rotating.
                    if (mIsZooming) {
                        mAngleX = 0;
                        mAngleY = 0;
                        mAoImageViewer.aoSetViewPosition(0f, 0f);
                    }
                    // Trace: 360 goes to 270 (orientation 3), then 180 (2), then 90 (1), then 0,
                    // which wraps to 360 and hits default (0). Case 0 is never matched, because 0
                    // is wrapped before the switch.
                    mImageAngle -= 90;
                    if (mImageAngle <= 0)
                        mImageAngle = 360;
                    AoDBug.i(TAG, "mInageAngle:" + mImageAngle);
                    int orientation=0;
                    switch (mImageAngle) {
                        case 0: orientation=0; break;
                        case 90: orientation=1; break;
                        case 180: orientation=2; break;
                        case 270: orientation=3; break;
                        default: orientation=0; break;
                    }
                    mAoImageViewer.aoSetOrientation(orientation);
                }
                break;
            case R.id.single_view_returnshooting:
                AoDBug.i(TAG,"enter liveview press");
                ReleaseFragment();
                // On phone files with a live TCP link, the spinner shows and entering live view
                // waits 1500 ms. The TimerTask calls IAo_EnterLiveView on the timer's own thread
                // and then cancels that one-shot timer.
                if(!mIsCameraSelected && mCallBack.IAo_IsDeviceTCPConnect()){
                    Log.d(TAG, "onClick: single_view_returnshooting");
                    mLayout_spinner.setVisibility(View.VISIBLE);
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask(){
                        @Override
                        public void run(){
                            mCallBack.IAo_EnterLiveView();
                            timer.cancel();
                        }
                    }, 1500);
                }
                else {
                    mCallBack.IAo_EnterLiveView();
                }
                break;
            case R.id.single_view_share2:
            case R.id.single_view_share:
                if(mFTable==null)
                    return;
                single_view_share();
                break;
            case R.id.single_view_frontvideoplay:
                if(mFTable==null)
                    return;
                AoDBug.i(TAG,"video_play_symbol press");

                handleFileTypeOnClickCase();

                // When the "video_play_slow_box_show" preference is true, playback starts at once.
                // Otherwise the slow-playback dialog is shown, targeted at this fragment;
                // onOKClick leads to DoPlayVideo.
                mSharedpreference = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                mDontAskAnymore =mSharedpreference.getBoolean("video_play_slow_box_show", false);
                if( mDontAskAnymore){
                    AoDBug.i(TAG,"play video directly");
                    DoPlayVideo();
                }
                else
                {
                    AoDBug.i(TAG,"check wifi slow warning");
                    AoFrg_VideoPlaySlowDlg dlg = new AoFrg_VideoPlaySlowDlg();
                    dlg.setTargetFragment(this, -1);
                    dlg.show(getFragmentManager(), "Test");
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the icon layout after rotation and re-enables OSD clicks.
        setBasic_Icons();
        AoDBug.d(TAG,"onConfigurationChanged single view");
    }

    /**
     * Order matters: both detectors see every event first. While a pinch is in progress the event
     * stops there, so the viewer does not also pan. Otherwise it is forwarded to the viewer, and
     * the positions and the previous action are tracked. A null event is treated as consumed.
     */
    protected boolean FingerTouch(MotionEvent event){
        if (event == null) {
            return true;
        }
        int action = event.getAction();

        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE){
            mlastInteractionForAct = System.nanoTime();
        }
        if (mPinchDetector != null) {
            mPinchDetector.onTouchEvent(event);
        }
        if (mTapDetector != null) {
            mTapDetector.onTouchEvent(event);
        }
        if (mIsScaling) {
            return true;
        }
        if(mAoImageViewer != null){
            mAoImageViewer.aoOnFingerTouch(event);
        }

        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pre_x = x;
                pre_y = y;
                mPreviousX = x;
                mPreviousY = y;
                break;
            case MotionEvent.ACTION_UP:
                mIsPinch=false;

                // A single tap with the OSD hidden schedules mShowIcons after 200 ms. onDoubleTap
                // fires on the second down, before this up, so it sets mIsDoubleTap; this branch
                // then only clears the flag, and the icons stay hidden.
                if(mIsHideOSD) {
                    if (!mIsDoubleTap && mIsOSDClickable) {
                        Log.i(TAG, "mMsgHandler.postDelayed(mShowIcons)");

                        mMsgHandler.postDelayed(mShowIcons, mTimeOut_ShowIcon);
                    } else {
                        Log.i(TAG, "mIsDoubleTap:" + mIsDoubleTap);
                        mIsDoubleTap = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are updated only when the move continues a down or a move, not after
                // a pointer-up.
                if (mPreviousMotionEvent == MotionEvent.ACTION_DOWN || mPreviousMotionEvent == MotionEvent.ACTION_MOVE) {
                    mPreviousX = x;
                    mPreviousY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mIsPinch = true;
                break;

        }
        mPreviousMotionEvent=action;
        return true;
    }

    /**
     * The frame uses the lambda installed in onPinchListener rather than this listener method;
     * returning false leaves any event here unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * Builds the pinch and tap detectors, then installs a touch listener on v that feeds
     * FingerTouch. The detectors are dropped again in ReleaseFragment.
     */
    protected void onPinchListener(View v){
        mPinchDetector = new ScaleGestureDetector(getActivity().getApplicationContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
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
                AoDBug.d(TAG,"onScale");

                if (mAoImageViewer == null) {
                    return true;
                }
                float mCurFactor = mAoImageViewer.aoGetCurrentScaleFactor();
                // The new factor is the viewer's current scale times this gesture step, then
                // clamped to the range 1 to 4. For example, 1.5 × 2 = 3 zooms to 3 and hides the
                // icons. 3 × 1.5 = 4.5 is capped at 4. 0.8 snaps to 1 and restores the icons.
                mScaleFactor = mCurFactor * detector.getScaleFactor();
                if(!mIsMovie&&mExpMode==AoFrg_SingleViewer.FRONT_MODE&&mIsOSDClickable) {
                    if (mAoImageViewer != null) {
                        AoDBug.d(TAG,"checkFullZoom");
                        AoDBug.d(TAG,"mScaleFactor ="+mScaleFactor);
                        if(mScaleFactor <= 4f && mScaleFactor > 1f) {
                            mAoImageViewer.aoZoomTo(mScaleFactor);
                            mIsZooming = true;
                            hideBasic_Icons();
                        } else if(mScaleFactor <= 1f){
                                mAoImageViewer.aoZoomTo(1.0f);
                                setBasic_Icons();
                                mIsZooming = false;
                        } else {
                            mAoImageViewer.aoZoomTo(4f);
                            hideBasic_Icons();
                            mIsZooming = true;
                        }
                    }
                }
                return true;
            }
        });

        mTapDetector = new GestureDetector(getActivity().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                AoDBug.d(TAG,"onDoubleTap");
                // Double tap toggles the zoom. A scale of 2 or more zooms out to 1; anything
                // smaller jumps to 2. Any pending icon show is cancelled so the tap's up event
                // does not bring the icons back.
                if(mExpMode==AoFrg_SingleViewer.FRONT_MODE&&!mIsMovie&&mIsOSDClickable) {
                    float mCurFactor = mAoImageViewer.aoGetCurrentScaleFactor();
                    if (mCurFactor >= 2.0f) {
                        zoomOut();
                        setBasic_Icons();
                        AoDBug.d(TAG,"checkFullZoom_YES");
                    } else {
                        fullZoomImage();
                        hideBasic_Icons();
                        AoDBug.d(TAG,"checkFullZoom_NO");
                    }

                    mMsgHandler.removeCallbacks(mShowIcons);
                    mIsDoubleTap = true;
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();

                AoDBug.i(TAG,"Not zooming");
                // A swipe needs mostly horizontal motion past both thresholds. For example, dx =
                // -150, dy = 20 and vx = -600 pass and go to onSwipeLeft (next image). Positive dx
                // goes to onSwipeRight (previous image). A zoomed image blocks the swipe but still
                // consumes the fling.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0) {
                        AoDBug.i(TAG," mIsZooming:"+mIsZooming);
                        if(mIsZooming) {
                            AoDBug.i(TAG,"1 zooming,so don't swipe next picture");
                            return true;
                        }
                        else if(mExpMode<=AoFrg_SingleViewer.FRONT_MODE&&mIsOSDClickable){
                            onSwipeRight();
                        }

                    } else {
                        AoDBug.i(TAG," mIsZooming:"+mIsZooming);
                        if(mIsZooming) {
                            AoDBug.i(TAG,"2 zooming,so don't swipe next picture");
                            return true;
                        }
                        else if(mExpMode<=AoFrg_SingleViewer.FRONT_MODE&&mIsOSDClickable) {
                            onSwipeLeft();

                        }
                    }
                    return true;
                }
                return false;
            }
        });
        v.setOnTouchListener((view, event) -> FingerTouch(event));
    }


    /**
     * Returns to 1x and clears the zoom flag, so swipes work again.
     */
    protected void zoomOut(){

        if(mAoImageViewer==null) return;
        mAoImageViewer.aoZoomTo(1.f);
        mIsZooming = false;
    }
    /**
     * Zooms to 2x, which is the level onDoubleTap tests with >= 2 to decide whether to zoom out.
     */
    protected void fullZoomImage(){

        if(mAoImageViewer==null) return;
        mAoImageViewer.aoZoomTo(2.f);

        mIsZooming = true;
    }
    protected void onSwipeLeft() {
        AoDBug.i(TAG,"onSwipeLeft");

        // The total is refreshed before bounds checking so that deletions elsewhere are respected.
        CheckImageCount();

        if (mIsCameraSelected) {
            // Moves to the next index; at the end it clamps and returns without refreshing. With 5
            // images at index 4, the index becomes 5, is reset to 4, and nothing reloads.
            ++mCurrentImage_Camera;
            if (mCurrentImage_Camera >= mTotalImage) {
                mCurrentImage_Camera = mTotalImage - 1;
                return;
            }

            AoDBug.i(TAG,"onSwipeLeft mCurrentImage_Camera:"+mCurrentImage_Camera);

            RefreshViewer();
        }
        else{
            ++mCurrentImage_Phone;
            if (mCurrentImage_Phone >= mTotalImage) {
                mCurrentImage_Phone = mTotalImage - 1;
                return;
            }

            AoDBug.i(TAG,"onSwipeLeft mCurrentImage_Phone:"+mCurrentImage_Phone);

            RefreshViewer();
        }
    }

    protected void onSwipeRight() {
        AoDBug.i(TAG,"onSwipeRight");
        CheckImageCount();

        if (mIsCameraSelected) {
            // Already at the first image: nothing changes and nothing reloads. The clamp below
            // then only guards against a negative index.
            if (mCurrentImage_Camera == 0) {
                return;
            }
            --mCurrentImage_Camera;
            if (mCurrentImage_Camera < 0) {
                mCurrentImage_Camera = 0;
            }

            AoDBug.i(TAG,"onSwipeRight mCurrentImage_Camera:"+mCurrentImage_Camera);

            RefreshViewer();
        } else {

            if (mCurrentImage_Phone == 0) {
                return;
            }
            --mCurrentImage_Phone;
            if (mCurrentImage_Phone < 0) {
                mCurrentImage_Phone = 0;
            }

            AoDBug.i(TAG,"onSwipeRight mCurrentImage:"+mCurrentImage_Phone);

            RefreshViewer();

        }
    }

    /**
     * Falls back to SwitchFragment(2L) when there is nothing to show. Otherwise it shows the
     * spinner, which also blocks OSD clicks, and reloads through CreateImageView.
     */
    @Override
    public void RefreshViewer() {
        if(mTotalImage==0){
            AoDBug.i(TAG,"Show no picture");
            SwitchFragment(2L);
        }
        else {
            Ao_ShowLoadingUI();
            CreateImageView();
        }
    }

    /**
     * The count comes from the camera total or from the 105-keyed database count, matching the
     * source CreateImageView reads.
     */
    protected void CheckImageCount(){
        if(mIsCameraSelected)
            mTotalImage=mCallBack.IAo_GetTotalCameraFileCount();
        else
            mTotalImage=mCallBack.IAo_GetDBDataCount(105);
    }

    protected void GetFileTableList(){
        if(mIsCameraSelected)
            mFTableList=mCallBack.IAo_GetDBDataList(106);
        else
            mFTableList=mCallBack.IAo_GetDBDataList(105);
    }

    /**
     * Clears gesture and zoom state, drops both detectors so FingerTouch skips them, cancels the
     * image decode, removes the viewer and timer, and forgets the inflated view.
     */
    @Override
    public void ReleaseFragment(){
        AoDBug.i(TAG,"imageviewer ReleaseFragment");
        resetParams();
        if(mPinchDetector!=null)
            mPinchDetector=null;
        if(mTapDetector!=null)
            mTapDetector=null;
        showImageTask.cancelTask();
        if(mAoImageViewer != null) {
            single_view_ui_frame.removeAllViews();
            mAoImageViewer = null;
        }
        removeTimer();
        mFrgView=null;
    }

    /**
     * Puts gesture and OSD flags back to their starting values so the next image starts unzoomed,
     * with its icons visible and clickable.
     */
    protected void resetParams(){
        mIsHideOSD=false;
        mIsOSDClickable=true;
        mlastInteractionForAct = -1;
        mIsScaling=false;
        mScaleFactor=1.0f;
        mIsMovie=false;
        mIsZooming=false;
        mIsDoubleTap=false;
        mExpMode=-1;
        mIsPinch=false;
    }

    /**
     * Releases the viewer, then hands aSelectedItems to the host. Camera files are sent for
     * download; phone files are sent for sharing, followed by SwitchFragment(64L).
     */
    public void IFrg_Global_Click() {
        AoDBug.i(TAG,"IFrg_Global_Click");
        ReleaseFragment();
        if(mIsCameraSelected) {
            AoDBug.i(TAG,"in IFrg_Global_Click() to download");
            mCallBack.IAo_AssignSelectedFilesToDownload(aSelectedItems);
        }
        else {
            mCallBack.IAo_AssignSelectedFilesToShare(aSelectedItems);
            SwitchFragment(64L);
        }
    }

    @Override
    public void IFrg_Delete_YesClick() {
        // After the host deletes, both indexes and the camera total are re-read, because the host
        // may have moved the position.
        mCallBack.IAo_Delete_YesClick();

        mCurrentImage_Camera = mCallBack.IAo_GetCurrentImage_Camera();
        mCurrentImage_Phone = mCallBack.IAo_GetCurrentImage_Phone();
        mTotalCameraFileCount=mCallBack.IAo_GetTotalCameraFileCount();
    }
    @Override
    public void IFrg_Delete_NoClick() {
        // onDestroy nulls mCallBack, so it is rebuilt from the attached context before use.
        if(mCallBack==null)
            mCallBack=(IAo_Playback)mContext;
        mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.NONE);
    }


    @Override
    public void IFrg_InvokingBkgndKeepAliveNotificaion(boolean en) {
        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(en);
    }

    protected void ShowDeleteDialog(){
        AoFrg_DeleteDlg dlg=new AoFrg_DeleteDlg();
        dlg.setTargetFragment(this,-1);
        dlg.show(getFragmentManager(),"Test123Aof");
    }

    /**
     * Writes only the index for the active source back to the host.
     */
    protected void SetCurrentImage(){
        if(mIsCameraSelected)
            mCallBack.IAo_SetCurrentImage_Camera(mCurrentImage_Camera);
        else
            mCallBack.IAo_SetCurrentImage_Phone(mCurrentImage_Phone);
    }

    /**
     * Besides showing the spinner, this disables OSD clicks and hides the icons. Clicks stay
     * blocked until setBasic_Icons runs, which Ao_HideLoadingUI does.
     */
    protected void Ao_ShowLoadingUI(){
        if(mLayout_spinner.getVisibility()!=View.VISIBLE)
            mLayout_spinner.setVisibility(View.VISIBLE);
        mIsOSDClickable=false;
        hideBasic_Icons();

        single_view_index.setVisibility(View.INVISIBLE);
    }

    protected void Ao_HideLoadingUI(){
        // GONE rather than INVISIBLE, so the spinner layout takes no space. setBasic_Icons then
        // restores the icons and clickability.
        mLayout_spinner.setVisibility(View.GONE);
        setBasic_Icons();
    }


    @Override
    public void updateVideoDuration(HttpFileInfo hinfo, int video_duration) {
        AoDBug.i(TAG,"in updateVideoDuration() mFTable:"+mFTable);
        if(mFTable!=null) {
            // The duration applies only when the reported raw path matches the file currently
            // shown; updates for other files are ignored.
            if (hinfo.fullpath_local_raw.equals(mFTable.GetLocalRawFile())) {
                AoDBug.i(TAG,"in updateVideoDuration() video_duration:"+video_duration);
                mFTable.video_time = video_duration;
                mVideoTime = mCallBack.IAo_ConvertTimeToHHMMSS(mFTable.video_time * 1000);
                frontvideoplay_timer.setText(mVideoTime);
                UI_Setting(UI_SHOW_PLAY_SYMBOL);
                Log.i(TAG, "Video Time:" + mVideoTime + " in DB:" + mFTable.video_time);
            }
        }
    }

    public void onOKClick() {
        DoPlayVideo();
    }

    protected void DoPlayVideo() {
        // mIsPlayingVideo blocks repeated starts until onResume clears it. Files detected as .mov
        // go to an external player; everything else switches to the in-app player through
        // SwitchFragment(32L) after releasing this fragment.
        if(!mIsPlayingVideo) {
            Ao_ShowLoadingUI();
            mIsPlayingVideo=true;
            mIsCall3rdParty=IsNeedCall3rdPartyPlayVideo();
            if(mIsCall3rdParty)
                Call3rdParty();
            else{
                mCallBack.IAo_SetUnfoldMode(mFTable.unfold_mode);
                ReleaseFragment();
                mCallBack.IAo_SetAppRestartFlag(false);
                SwitchFragment(32L);
            }
            Ao_HideLoadingUI();
        }

    }
    /**
     * Camera files are checked by server path and phone files by local path. The test is a
     * substring match, so ".mov" anywhere in the path counts.
     */
    protected boolean IsNeedCall3rdPartyPlayVideo(){
        String path;
        path=mIsCameraSelected?mFTable.raw_server_path:mFTable.raw_local_path;
        if(path==null)
            return false;
        return path.contains(".mov")||path.contains(".MOV");
    }

    protected void Call3rdParty(){

        String path=mIsCameraSelected?mFTable.raw_server_path:mFTable.raw_local_path;
        if(mCallBack==null)
            mCallBack=(IAo_Playback)mContext;
        mCallBack.IAo_Call3rdParty(path);
    }

    /**
     * Current display width in pixels; ShowImage uses it to size the bad-image placeholder.
     */
    public int getWidthPixels(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        AoDBug.d(TAG,"Display widthPixels = "+width);
        return width;
    }

    private int retryCount=0;
    private final int MAX_COUNT=5;
    /**
     * Counts consecutive calls. The sixth call (retryCount 6 > 5) returns true, and
     * CreateImageView then gives up.
     */
    private boolean toCheckRetryCount(){

        ++retryCount;
        if (retryCount > MAX_COUNT) {
            AoDBug.d(TAG,"Retry process till max times");
            return true;
        }
        return false;
    }

    /**
     * Runs one decode at a time on a single-thread executor. startTask cancels any earlier task
     * first, which shuts the pool down; createDownloadThread then builds a new one, so each task
     * gets a fresh pool.
     */
    public class AoAsyncShowImageTool {

        private AoAsyncTaskForDownload myTask;
        private ExecutorService mDownLoadThreadPool;
        private IAsyncTaskCallback mCallback;
        private int maxSize = 0;

        public AoAsyncShowImageTool(IAsyncTaskCallback callback) {
            myTask = null;
            mCallback = callback;
        }

        public void startTask(final String path, final int maxSize) {
            // Cancelling before starting means only the most recent request can deliver a result.
            cancelTask();

            this.maxSize = maxSize;
            myTask = new AoAsyncTaskForDownload();

            myTask.executeOnExecutor(createDownloadThread(), path);
        }

        public void cancelTask() {
            if (myTask != null) {
                myTask.cancel(true);
                cancelDownloadThread();
                myTask = null;
            }
        }

        private ExecutorService createDownloadThread() {
            if (mDownLoadThreadPool == null) {
                // Double-checked creation locks on the ExecutorService class object, so every
                // instance of this tool shares the same lock.
                synchronized (ExecutorService.class) {
                    if (mDownLoadThreadPool == null) {
                        mDownLoadThreadPool = Executors.newFixedThreadPool(1);
                    }
                }
            }
            return mDownLoadThreadPool;
        }

        /**
         * shutdownNow interrupts a running decode. Nulling the field makes the next startTask
         * create a new pool.
         */
        private synchronized void cancelDownloadThread(){
            if (mDownLoadThreadPool != null) {
                mDownLoadThreadPool.shutdownNow();
                mDownLoadThreadPool = null;
            }
        }

        /**
         * Decodes the file in the background, scaled to fit maxSize. The result goes to the
         * callback on the main thread.
         */
        class AoAsyncTaskForDownload extends AsyncTask<String, Long, Bitmap> {

            @Override
            protected Bitmap doInBackground(String... params) {
                String urlString = params[0];
                AoDBug.e("AoAsyncTaskForDownload", urlString);
                Bitmap bitmap = null;
                // Reads the outer tmpPath rather than its own parameter to decide whether to
                // decode at all.
                if (!"".equals(tmpPath)) {
                    Bitmap decoded = AoBitmapTool.aoDecodeFitBitmap(urlString, maxSize);
                    // only a rotated copy is handed on
                    if (decoded != null && mOrientation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(mOrientation);
                        bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                    }
                }
                return bitmap;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mCallback != null) {
                    mCallback.onPreExecute();
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                // The task clears itself, which also shuts down its pool, before notifying the
                // callback.
                cancelTask();
                if (mCallback != null) {
                    mCallback.onPostExecute(result);
                }
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);
                if (mCallback != null) {
                    mCallback.onProgressUpdate(values[0]);
                }
            }


        }

    }

    /**
     * Main-thread completion for showImageTask: it decodes image_path itself rather than using the
     * passed bitmap, rotates it by mOrientation, and then draws it. Scaling is enabled with a 4x
     * cap and the spinner is hidden.
     */
    IAsyncTaskCallback asyncTaskCallback = new IAsyncTaskCallback() {
        @Override
        public void onProgressUpdate(long progerss) {

        }

        @Override
        public void onPostExecute(Bitmap result) {

            mAoImageViewer.aoSetImageType(mExpMode, false);
            if (mIsCameraSelected) {
                // Camera files decode straight from the file path; phone files go through
                // AoScopedStorage. Both are fitted to the viewer's maximum texture size.
                mBitmap = AoBitmapTool.aoDecodeFitBitmap(image_path, mAoImageViewer.aoGetMaxTextureSize());
            } else {
                mBitmap = AoScopedStorage.createBitmapFromRaw(image_path, mAoImageViewer.aoGetMaxTextureSize(), getActivity().getApplicationContext());
            }
            // The rotation creates a new bitmap. For example, an orientation of 90 swaps a
            // 4000×3000 image to 3000×4000.
            if (mBitmap != null && mOrientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(mOrientation);
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            }

            boolean ans = mAoImageViewer.aoToDrawRawImage(mBitmap);
            AoDBug.d(TAG,"ShowImage ans = "+ans);
            mAoImageViewer.aoCanToScale(true);
            mAoImageViewer.aoSetMaxScale(4.0f);
            mAoImageViewer.aoSetViewMode(mViewMode);

            Ao_HideLoadingUI();

        }

        @Override
        public void onPreExecute() {
        }
    };

    /**
     * When regeneration completes, CreateImageView runs again, and this time it should find the
     * regenerated file on disk.
     */
    IAsyncTaskCallback regenTaskCallback = new IAsyncTaskCallback() {
        @Override
        public void onProgressUpdate(long progerss) {

        }

        @Override
        public void onPostExecute(Bitmap result) {
            CreateImageView();
        }

        @Override
        public void onPreExecute() {
        }
    };

    /**
     * Only onSurfaceCreated acts; it posts ShowImage to the main looper because drawing touches
     * views. The remaining hooks are empty.
     */
    AoExpanderView.IExpanderViewCallback mExpanderViewCallback = new AoExpanderView.IExpanderViewCallback() {
        @Override
        public void onSurfaceCreated(SurfaceTexture surfaceTexture, Object param1, Object param2) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(()->{
                ShowImage();
            });
        }

        @Override
        public void onSetFrame(Object o) {

        }

        @Override
        public void onDraw(Canvas canvas) {

        }

        @Override
        public void onDrawFrame(Object o) {

        }

        @Override
        public void onDrawFrameEnd(Object o, Object o2) {

        }

        @Override
        public void onScreenshotTaken(Bitmap bitmap) {

        }

    };

    protected Bitmap mBadImage = null;
    String tmpPath = "";
    /**
     * Does nothing without a viewer. The placeholder takes priority: it is scaled to the screen
     * width at a 4:3 ratio (1080 wide gives 1080×810), drawn, and cleared. Otherwise a decode of
     * tmpPath starts, limited to the viewer's texture size.
     */
    private void ShowImage(){
        if(mAoImageViewer != null) {
            if(mBadImage!=null){
                int screenWidth = getWidthPixels();
                mBadImage = Bitmap.createScaledBitmap(mBadImage, screenWidth, screenWidth * 3 / 4, false);
                mAoImageViewer.aoToDrawImage(mBadImage);

                mBadImage = null;
                mAoImageViewer.aoSetMaxScale(4.0f);
            }
            else if(!"".equals(tmpPath)) {
                int maxTextureSize = mAoImageViewer.aoGetMaxTextureSize();
                showImageTask.startTask(tmpPath, maxTextureSize);
            }
        }
    }

    /**
     * Bound to the main looper so that SecTask, which runs on the Timer thread, can hand UI work
     * back to the main thread.
     */
    Handler mMsgHandler=new Handler(Looper.getMainLooper());
    /**
     * Runs every mInterval on the Timer thread. It converts nanoseconds to milliseconds and hides
     * the icons once more than mTimerLimit has passed. For example, a last interaction 4.5 s ago
     * gives diff 4500 > 4000 and posts the hide. -1 means no interaction recorded, so nothing is
     * hidden.
     */
    private class SecTask extends TimerTask {

        private long now=-1;

        @Override
        public void run() {
            now = System.nanoTime();
            long diff = (now - mlastInteractionForAct) / 1000000;

            if (!mIsHideOSD) {

                if (mlastInteractionForAct != -1 && diff > mTimerLimit ) {
                    mMsgHandler.postDelayed(mHideOSDCallback, 0);
                }

            }
        }
    }

    /**
     * Only one timer exists at a time. The first tick comes after one interval, and the countdown
     * starts from now.
     */
    private void createTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new SecTask(), mInterval, mInterval);
            mlastInteractionForAct = System.nanoTime();
        }
    }

    private void removeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A hide already posted by SecTask is removed as well, so the icons do not vanish after
        // pause.
        mMsgHandler.removeCallbacks(mHideOSDCallback);
    }

    /**
     * Builds a one-item list from the current file and marks the action as SHARE. The background
     * keep-alive notification is turned on before the download or share proceeds in
     * IFrg_Global_Click.
     */
    protected void single_view_share() {
        aSelectedItems=new ArrayList<AoMediaInfo>();
        AoMediaInfo mi=new AoMediaInfo();
        mi.setFilePath(mFTable.raw_local_path);
        mi.setFileUnfoldType(mFTable.file_unfold_type);
        aSelectedItems.add(mi);
        mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.SHARE);
        AoDBug.i(TAG,"share mIsCameraSelected:"+mIsCameraSelected);
        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(true);
        IFrg_Global_Click();

    }

    /**
     * Posted by SecTask after the idle limit to hide the icons on the main thread.
     */
    private Runnable mHideOSDCallback = () -> {
        Log.i(TAG, "time out,call hideOSDLayout()");
        hideBasic_Icons();
    };
    /**
     * Posted from FingerTouch after a single tap; onDoubleTap removes it when the tap turns out to
     * be a double tap.
     */
    Runnable mShowIcons = ()->{
        Log.i(TAG, "delay to show icons !");
        setBasic_Icons();
    };

    /**
     * Rebuilds the per-file icon set and marks the OSD visible and clickable, which ends the
     * blocked state set by Ao_ShowLoadingUI.
     */
    protected void setBasic_Icons(){
        initializeUI_icon();
        mIsOSDClickable=true;
        mIsHideOSD=false;
        AoDBug.d(TAG,"setBasic_Icons");
    }
    /**
     * Hides the share/delete bar, unfold, arrows, view mode and index. The play symbol and
     * return-to-shooting button are left as they are.
     */
    protected void hideBasic_Icons(){
        Log.d(TAG,"hide OSD Layout");
        UI_Setting(UI_HIDE_SHARE_ALL);
        UI_Setting(UI_HIDE_UNFOLD_MODE);
        UI_Setting(UI_HIDE_PRE_NEXT_IMAGE);
        UI_Setting(UI_HIDE_VIEW_MODE);
        UI_Setting(UI_HIDE_INDEX);
        mIsHideOSD=true;
    }
    /**
     * Arrows reflect the position within the list. With 3 images, index 0 shows only next, index 1
     * shows both, and index 2 shows only previous. A single image shows none; camera mode tests
     * mTotalCameraFileCount for that case.
     */
    private void ShowLeftRightArrow(){
        Log.i(TAG, "ShowLeftRightArrow");

        pre_image.setVisibility(View.INVISIBLE);
        next_image.setVisibility(View.INVISIBLE);
        int match_index=-1;
        int amount=0;
        if(mIsCameraSelected){
            if (mTotalCameraFileCount == 1) {
                return;
            }
            amount=mTotalImage;
            match_index=mCurrentImage_Camera;

            Log.i(TAG, "ShowLeftRightArrow mCurrentImage_Camera:"+mCurrentImage_Camera+" mTotalImage:"+mTotalImage);
        }
        else{
            if (mTotalImage == 1) {
                return;
            }
            amount=mTotalImage;
            match_index=mCurrentImage_Phone;

            Log.i(TAG, "ShowLeftRightArrow mCurrentImage_Phone:"+mCurrentImage_Phone+" mTotalImage:"+mTotalImage);
        }
        if(match_index==0){
            next_image.setVisibility(View.VISIBLE);
        }
        else if(match_index>0&&match_index<amount-1){
            pre_image.setVisibility(View.VISIBLE);
            next_image.setVisibility(View.VISIBLE);
        }
        else if(match_index==amount-1){
            pre_image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG,"onBackPressed");
        // Back returns to the fragment chosen by SwitchFragment(2L) and clears the host's
        // playback-resume flag.
        SwitchFragment(2L);
        mCallBack.IAo_SetPlaybackResumeFlag(false);
    }

    @Override
    public void toNotifyCameraState(boolean isConnected){
        super.toNotifyCameraState(isConnected);
        // Sets the return-to-shooting button's visibility from the connection state passed in,
        // independently of the TCP check used in onResume.
        if(isConnected){
            single_view_returnshooting.setVisibility(View.INVISIBLE);
        }
        else
            single_view_returnshooting.setVisibility(View.VISIBLE);
    }
}
