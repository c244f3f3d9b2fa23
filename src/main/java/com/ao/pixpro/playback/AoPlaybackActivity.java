/*
 * Runs the playback screens for camera and phone files, relaying between the screens, the camera
 * link and the local database. Camera listing starts in FetchCameraFileList. The camera is
 * switched to playback, onSwitchToPlaybackModeResponse asks for all files, and onFileListArrived
 * hands the list to AoFragmentManager; IAo_onHttpGetDSCFileList turns it into HttpFileInfo entries
 * and server rows of DBSQLiteHelper. Downloads go through AoDownloadFile and DownloadUtility, and
 * deletes go through AoDeleteFile and DeleteUtility with one camera delete in flight at a time.
 * Progress comes back as messages on a main-thread Handler that AoFragmentManager also consumes.
 * onCreate builds the database and fragment manager and onStart builds the download and delete
 * helpers, which most of these paths use.
 */
package com.ao.pixpro.playback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.LruCache;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ao.AoBaseActivity;
import com.ao.AoSPConstants;
import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLiveView;
import com.ao.pixpro.playback.frg_dialog.AoFrg_AboutUI;
import com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox;
import com.ao.pixpro.playback.frg_dialog.IActivityNotification;
import com.ao.pixpro.playback.frg_indexview.KeyValueComparator;
import com.ao.pixpro.playback.frg_slidemenu.IRequest_ActivityToDo;
import com.ao.pixpro.playback.frg_slidemenu.IRequest_FragmentToDo;
import com.ao.pixpro.playback.playbackview.AoCacheHolderFragment;
import com.ao.pixpro.playback.playbackview.DateHolder;
import com.ao.pixpro.playback.playbackview.ShareMedia;
import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.sdk.utility.AoMediaPlayer;
import com.ao.utility.AoDBug;
import com.ao.utility.DeleteUtility;
import com.ao.utility.DownloadUtility;
import com.ao.utility.ScopedStorageUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

/**
 * The playback screen: browses, downloads, deletes, views and shares the files of the camera and
 * of the phone. AoFragmentManager swaps its screens into R.id.pb_placeholder; the screens reach
 * it through IAo_Playback.
 */
public class AoPlaybackActivity extends AoBaseActivity implements IAo_Playback, IRequest_ActivityToDo,
        DeleteUtility.IAo_DeleteUtility, AoFrg_AboutUI.IAbout_Callback {

    private static final String TAG = "AoPlaybackActivity";

    /**
     * Set by the screens through IAo_SetActionItemSelected. SHARE makes
     * IAo_AssignSelectedFilesToDownload also keep the chosen files for sharing. A finished share
     * (SHARECOMPLETECODE) or IAo_ClickCancelButton puts it back to NONE.
     */
    public enum ActionItemSelected { NONE, LONG_PRESS, DOWNLOAD, DELETE, SHARE }

    /** Local path of the screennail last fetched from the camera; AoDownloadFile sets it. */
    public static String mDL_scn_local_file = null;
    /** True while the index viewer is the screen shown; AoFragmentManager sets it. */
    public static boolean mIsIndexBrowing = false;

    // where the screen was started from (AoFragmentManager uses the same values)
    private static final int WAKE_FROM_BACKGROUND = 259, WAKE_FROM_LIVE_VIEW = 260,
            WAKE_FROM_START_UP = 261, WAKE_FROM_PERMISSION = 262;
    /**
     * Values of the KEY_STARTUP_ACTIVER extra that readWakeFrom maps to WAKE_FROM_START_UP and
     * WAKE_FROM_LIVE_VIEW. IAo_EnterLiveView sends this class's simple name in the same extra to
     * live view.
     */
    private static final String EXTRA_VALUE_STARTUP = "AoStartupActivity";
    private static final String EXTRA_VALUE_LIVEVIEW = "AoLiveView";

    /**
     * Preferences file holding the download-size menu choice, the G-sensor setting and the flag
     * stored under PREF_WAKE_FROM_PERMISSION.
     */
    private static final String PREFS_PLAYBACK = "ao.pixpro.playback";
    /**
     * True while a return from the permission screen is pending. readWakeFrom turns it into
     * WAKE_FROM_PERMISSION when the intent names no starter, and onResume clears it on the first
     * resume of a start that was not from the background.
     */
    private static final String PREF_WAKE_FROM_PERMISSION = "wake_from_permission";
    private static final long EXIT_TIMEOUT_MS = 4000;

    private AoFragmentManager mFragmentManager;
    private DBSQLiteHelper mDataBase;
    private AoDownloadFile mAoDownloadFile;
    private AoDeleteFile mAoDeleteFile;
    private DownloadUtility mDownloadUtility;
    private DeleteUtility mDeleteUtility;
    /**
     * Bitmap cache sized in kilobytes; it is taken back from AoCacheHolderFragment when that
     * fragment still holds one.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * The slide menu screen registered through registLVCallBack, or null.
     */
    private IRequest_FragmentToDo mSlideMenu;
    private IActivityNotification mAboutListener;

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread, one
     * at a time and in the order sent. onDestroy drops any that are still queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onPlaybackMessage(msg);
        }
    };

    /**
     * Overwritten in onCreate and onNewIntent from the starting intent. onResume sets it back to
     * WAKE_FROM_BACKGROUND after another value has been seen once.
     */
    private int mWakeFrom = WAKE_FROM_BACKGROUND;
    private ActionItemSelected mActionItemSelected = ActionItemSelected.NONE;
    /**
     * One HttpFileInfo per file of the last camera list, in the order the camera gave them.
     * findCameraFile, thumbnails, sharing and video-length lookups all search it by local raw path
     * or server path.
     */
    private final ArrayList<HttpFileInfo> mHttpFileList = new ArrayList<>();
    /**
     * The camera's file descriptors for that same list; they are kept beside mHttpFileList and
     * cleared with it.
     */
    private final ArrayList<AoDeviceDscFile> mMediaFileList = new ArrayList<>();
    private ArrayList<AoMediaInfo> mShareFiles = new ArrayList<>();
    /**
     * Returned by IAo_GetQueue4DeleteDSC before onStart has built mAoDeleteFile, so callers get an
     * empty queue instead of null.
     */
    private final Queue<HttpFileInfo> mEmptyQueue = new java.util.LinkedList<>();
    /**
     * The camera file whose delete command is in flight. IAo_SendCommandDelete refuses a second
     * one while this is set, and onDeleteFileResponse clears it.
     */
    private HttpFileInfo mDeletingFile = null;
    /**
     * Number of camera files queued in the current delete, set by IAo_Delete_YesClick.
     * onDeleteFileResponse finishes the batch once AoDeleteFile's count reaches it.
     */
    private int mDeleteTotal = 0;

    private boolean mIsCameraSelected = false;
    /**
     * Set by FetchCameraFileList and cleared by onFileListArrived. While set, it blocks a second
     * fetch and tells onSwitchToPlaybackModeResponse that a file list is wanted.
     */
    private boolean mIsFetchingList = false;
    /** Entered from live view: the newest file is shown as soon as its screennail is here. */
    private boolean mShowFirstImage = false;
    /**
     * Time-ordered positions of the file shown in the single viewer, one for camera files and one
     * for phone files.
     */
    private int mCurrentImage_Camera = 0, mCurrentImage_Phone = 0;
    /**
     * Counters of the current download batch. IAo_AssignSelectedFilesToDownload zeroes success and
     * fail, and IAo_SendDownloadInitCountMessage sets the total.
     */
    private int mDownloadCountSuccess = 0, mDownloadCountFail = 0, mTotalDownloadCount = 0;
    /**
     * Flags that the screens set and read through the IAo_ getters and setters.
     * IAo_onCancelDownload and IAo_AssignSelectedFilesToDownload reset the download ones together.
     */
    private boolean mDownloadPause, mDownloadCancel, mDownloading, mDownloadCancelDialogShow;
    private boolean mDeleteCancel, mAppRestart, mWaitScnFromCameraReady, mWaitForFetchUpdatedIndex;
    private boolean mSingleViewRegen, mOutputFlag, mExpanderViewShareFlag, mPlaybackResume;
    private int mFileType, mUnfoldMode, mCurrentVideoDuration;
    private FileTable mFileTable;
    /**
     * The six values from onGetCalibDataInfoResponse (x, y, width and height scale, width and
     * height range), all zero until the camera reports. Each report replaces the array rather than
     * writing into it, so an array handed out earlier keeps its values.
     */
    private float[] mCalibData = new float[6];
    private HttpFileInfo mCurrentDownloadFile;
    private ArrayList<HttpFileInfo> mResumeDownloadList = new ArrayList<>();

    //region ----- lifecycle ----- //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao_playback_container);
        // The wake reason is read before anything else, so onStart can act on it.
        mWakeFrom = readWakeFrom(getIntent());

        // Where getAndroidVersion() is false, the database lives in a .Database folder under the
        // media folder of external storage. The folder is made sure of before DBSQLiteHelper opens
        // it, and the file table is created if it is not there yet.
        String dbPath = AoScopedStorage.getAndroidVersion() ? ""
                : Environment.getExternalStorageDirectory().toString() + AoConstantsPb.Dir_Media + "/.Database/";
        AoScopedStorage.checkDataBaseDirExist(dbPath);
        mDataBase = new DBSQLiteHelper(this, dbPath);
        mDataBase.CreateFileTableIfNotExists();

        // A new cache is built and stored back only when the holder has none. Bitmaps decoded
        // before the activity was recreated are therefore reused.
        AoCacheHolderFragment cacheHolder = AoCacheHolderFragment.getCacheHolderFragment(getSupportFragmentManager());
        mMemoryCache = cacheHolder.getRetainedCache();
        if (mMemoryCache == null) {
            // The limit is one eighth of the heap limit in kilobytes, which matches sizeOf
            // counting each bitmap in kilobytes. For a 256 MB heap that is 262144 / 8 = 32768 KB
            // of bitmaps.
            mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
            cacheHolder.setRetainedCache(mMemoryCache);
        }

        mFragmentManager = new AoFragmentManager(this);
        // The bundle carries the CurrentFragment and PreviousFragment indexes written by
        // onSaveInstanceState.
        mFragmentManager.onCreate(savedInstanceState);
        if (AoScopedStorage.getAndroidVersion()) {
            // onActivityResult runs the same move again after an AO_MOVE_FILE_PERMISSION result of
            // RESULT_OK.
            ScopedStorageUtility.moveFilePathAndRename(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helpers are built once, and the same instances serve every later start.
        if (mAoDownloadFile == null) {
            mAoDownloadFile = new AoDownloadFile(this);
            mAoDeleteFile = new AoDeleteFile(this);
        }
        // the download and delete helpers register the device manager as its own callback
        AoDeviceManager.getInstance().registerCallback(this);
        // From live view, the camera side is chosen and its first file opens as soon as the list
        // arrives. From start-up, the phone side is chosen. Other wake reasons keep the last
        // choice.
        if (mWakeFrom == WAKE_FROM_LIVE_VIEW) {
            mIsCameraSelected = true;
            mShowFirstImage = true;
        } else if (mWakeFrom == WAKE_FROM_START_UP) {
            mIsCameraSelected = false;
        }
        // a first screennail opens the image viewer only when entered from live view
        mAoDownloadFile.setFirstImageShow(!mShowFirstImage);
        mFragmentManager.setCameraSelected(mIsCameraSelected);
        mFragmentManager.onStart();
        // The camera list is fetched only over a live connection; otherwise the screens start
        // without it.
        if (mIsCameraSelected && IAo_IsDeviceTCPConnect()) {
            FetchCameraFileList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragmentManager.onResume();
        // A current fragment index of 0 is replaced by screen 2L.
        if (mFragmentManager.GetCurrentFrgIndex() == 0) {
            mFragmentManager.SwitchFragment(2L);
        }
        // later returns count as coming back from the background
        if (mWakeFrom != WAKE_FROM_BACKGROUND) {
            // The first resume after a start from live view, start-up or permission uses up that
            // reason. The next onStart, on a return from the background, keeps the camera choice
            // as it is.
            getSharedPreferences(PREFS_PLAYBACK, MODE_PRIVATE).edit().putBoolean(PREF_WAKE_FROM_PERMISSION, false).apply();
            mWakeFrom = WAKE_FROM_BACKGROUND;
        }
        // the base has opened the permission screen, which starts playback anew after a grant
        if (!IsPermissionOK(getClass().getName())) {
            getSharedPreferences(PREFS_PLAYBACK, MODE_PRIVATE).edit().putBoolean(PREF_WAKE_FROM_PERMISSION, true).apply();
        }
    }

    @Override
    protected void onPause() {
        mFragmentManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragmentManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragmentManager.onDestroy();
        // Stops any download or delete task started through IAo_HFSStart or IAo_HFSStartDelete;
        // each helper is null if it was never started.
        if (mDownloadUtility != null) {
            mDownloadUtility.StopHttpDownloadTask();
        }
        if (mDeleteUtility != null) {
            mDeleteUtility.StopHttpDeleteTask();
        }
        // Drops queued playback messages, so none reaches the fragment manager after it was
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These indexes reach AoFragmentManager.onCreate in the restored bundle.
        outState.putLong("CurrentFragment", mFragmentManager.GetCurrentFrgIndex());
        outState.putLong("PreviousFragment", mFragmentManager.GetPreviousFrgIndex());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onStart and onResume act on the new value when they next run.
        mWakeFrom = readWakeFrom(intent);
    }

    @Override
    public void onBackPressed() {
        // The base back handling is not called. Screens end the activity through
        // IAo_FinishActivity or IAo_EnterLiveView.
        mFragmentManager.onBackPressed();
    }

    private int readWakeFrom(Intent intent) {
        // A null intent, or one without extras, falls through to the saved permission flag. An
        // explicit starter always wins over that flag: an intent from live view gives
        // WAKE_FROM_LIVE_VIEW even while the flag is still true.
        Bundle extras = intent == null ? null : intent.getExtras();
        String activer = extras == null ? null : extras.getString(AoSPConstants.KEY_STARTUP_ACTIVER);
        if (EXTRA_VALUE_STARTUP.equals(activer)) {
            return WAKE_FROM_START_UP;
        } else if (EXTRA_VALUE_LIVEVIEW.equals(activer)) {
            return WAKE_FROM_LIVE_VIEW;
        } else if (getSharedPreferences(PREFS_PLAYBACK, MODE_PRIVATE).getBoolean(PREF_WAKE_FROM_PERMISSION, false)) {
            return WAKE_FROM_PERMISSION;
        }
        return WAKE_FROM_BACKGROUND;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case com.ao.AoConstants.ACT_REQCODE_PERMISSION:
                // AoPermissionApply restarts this screen after a grant; remember why
                getSharedPreferences(PREFS_PLAYBACK, MODE_PRIVATE).edit()
                        .putBoolean(PREF_WAKE_FROM_PERMISSION, resultCode == Activity.RESULT_OK).apply();
                break;
            case AoConstantsPb.AO_GET_DELETE_FILE_PERMISSION:
                // The system's answer to the delete request for media the app did not create
                // arrives here.
                onDeleteConsent(resultCode == Activity.RESULT_OK);
                break;
            case AoConstantsPb.AO_MOVE_FILE_PERMISSION:
                if (resultCode == Activity.RESULT_OK) {
                    ScopedStorageUtility.moveFilePathAndRename(this);
                }
                break;
            case AoConstantsPb.AO_CHOOSE_3RD_PARTY_PLAYER:
                // Returning from the outside video player clears the restart flag.
                IAo_SetAppRestartFlag(false);
                break;
            case AoConstantsPb.SHARECOMPLETECODE:
                mActionItemSelected = ActionItemSelected.NONE;
                break;
            default:
                break;
        }
    }

    /** The user answered the system's question about deleting media this app did not create. */
    private void onDeleteConsent(boolean granted) {
        // The list being deleted was stored in these preferences as a count under DeleteList and
        // entries numbered from 1. A count of 2 means the keys item_1, item_path_1, item_2 and
        // item_path_2.
        SharedPreferences sp = getSharedPreferences("delete_permission_check", MODE_PRIVATE);
        int count = sp.getInt("DeleteList", 0);
        // A refusal runs no step of the loop. Either way, the stored list is cleared and the
        // finish message is sent.
        for (int n = 1; granted && n <= count; n++) {
            String uri = sp.getString("item_" + n, null);
            String path = sp.getString("item_path_" + n, null);
            if (uri != null) {
                // Each entry's content Uri is deleted through the resolver. Then its
                // phone-thumbnail row is removed and the system is told of the change.
                getContentResolver().delete(Uri.parse(uri), null, null);
            }
            if (path != null) {
                // The row is looked up by the lowercased path; the English locale keeps the case
                // folding independent of the device language.
                FileTable ft = mDataBase.GetFileTableByRawLocalPath(AoConstantsPb.LOC_TYPE_LOCAL_THUMBNAIL_PHONE, path.toLowerCase(Locale.ENGLISH));
                if (ft != null) {
                    mAoDeleteFile.RemoveDBData(false, ft);
                }
                AoPlaybackUtility.InformOS2UpdateDBAfterFileAddDelete(this, path);
            }
        }
        sp.edit().clear().apply();
        mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_DELETE_FILES_FINISH);
    }

    private void onPlaybackMessage(Message msg) {
        switch (msg.what) {
            case AoConstantsPb.PB_MSG_START_TO_DOWNLOAD:
                // The download starts from a running download task with the cancel flag cleared,
                // then takes the file tables that AoDownloadFile collected.
                IAo_RestartHFS();
                mAoDownloadFile.DownloadRawAndSCN(mAoDownloadFile.getDownloadFTableList());
                break;
            case AoConstantsPb.PB_MSG_RESUME_TO_DOWNLOAD:
                mAoDownloadFile.SetResumeDownloadRaw();
                break;
            default:
                break;
        }
        // Every message, including the two handled above, is also passed to the fragment manager
        // so its screens can react.
        mFragmentManager.handleMessage(msg);
        // a screen switched here is in place before the next message switches again
        getSupportFragmentManager().executePendingTransactions();
    }

    //endregion

    //region ----- device callbacks ----- //

    @Override
    public void onDeviceConnection(Object arg1, Object arg2) {
        super.onDeviceConnection(arg1, arg2);
        // Device callbacks may arrive on another thread, so the screens are updated through
        // runOnUiThread.
        runOnUiThread(() -> {
            mFragmentManager.handleDeviceState();
            mFragmentManager.updateState("");
        });
    }

    @Override
    public void onDeviceDisconnection(Object arg1, Object arg2) {
        super.onDeviceDisconnection(arg1, arg2);
        // the camera is lost: its session ends, as in live view, and the screens show it lost
        AoDeviceManager.getInstance().aoDeviceDestroy();
        runOnUiThread(() -> {
            mFragmentManager.updateState("");
            mFragmentManager.toNotifyCameraState(true);
            // The About screen is told that the firmware version is gone.
            if (mAboutListener != null) {
                mAboutListener.notifyFWVersion(null);
            }
        });
    }

    @Override
    public void onDeviceInitialResponse(int msg, Object arg1, Object obj) {
        super.onDeviceInitialResponse(msg, arg1, obj);
        runOnUiThread(() -> {
            mFragmentManager.handleDeviceState();
            mFragmentManager.updateState("");
            // Once the camera is initialised, an open About screen gets the firmware version.
            if (mAboutListener != null && mDeviceManager != null) {
                mAboutListener.notifyFWVersion(mDeviceManager.aoDeviceGetFWVersion());
            }
        });
    }

    @Override
    public void onSwitchToPlaybackModeResponse(int arg1, Object arg2, Object obj) {
        // Only a fetch in progress asks for the file list. When that request cannot be sent, an
        // empty list is reported on the UI thread so the fetch still ends.
        if (mIsFetchingList && mDeviceManager != null
                && mDeviceManager.sendCommandGetAllFiles() != AoDeviceManager.ResultCode_Success) {
            runOnUiThread(() -> onFileListArrived(null));
        }
    }

    @Override
    public void onGetFileListResponse(int msg, Object arg1, Object obj) {
        // A non-zero msg, or no device manager, counts as failure and gives an empty list. The
        // array is read on the callback thread, and only the result crosses to the UI thread.
        final AoDeviceDscFile[] files = (msg == 0 && mDeviceManager != null) ? mDeviceManager.aoDeviceGetFileList() : null;
        runOnUiThread(() -> onFileListArrived(files));
    }

    private void onFileListArrived(AoDeviceDscFile[] files) {
        // Cleared first so that a later FetchCameraFileList is allowed again, including after a
        // failed list.
        mIsFetchingList = false;
        ArrayList<AoDeviceDscFile> list = new ArrayList<>();
        if (files != null) {
            Collections.addAll(list, files);
        }
        mFragmentManager.onHttpGetDSCFileList(list);
        // The live-view request runs once and needs a file. An empty list leaves mShowFirstImage
        // set, so a later non-empty list opens index 0 of the time-ordered server rows.
        if (mShowFirstImage && !list.isEmpty()) {
            mShowFirstImage = false;
            IAo_DLScnFromCamera(0, false);
        }
    }

    @Override
    public void onDeleteFileResponse(int msg, Object arg1, Object obj) {
        // The in-flight file is taken and cleared before posting. IAo_SendCommandDelete can then
        // send the next command while this reply is still being handled.
        final HttpFileInfo info = mDeletingFile;
        mDeletingFile = null;
        runOnUiThread(() -> {
            if (info != null) {
                // msg 0 counts the file as deleted and any other value as failed. A reply without
                // a file in flight only refreshes the screens and runs the count check.
                if (msg == 0) {
                    mAoDeleteFile.onHttpDeleteSuccess(info);
                } else {
                    mAoDeleteFile.onHttpDeleteFail();
                }
            }
            mFragmentManager.onDeleteFileResponse();
            // Completion is checked with >= against the total set by IAo_Delete_YesClick. With
            // three queued files, the first two replies post DELETE_FILES_PROCESSING. Once
            // AoDeleteFile's count reaches 3, DELETE_FILES_FINISH is posted, the queue is emptied
            // and the camera list is fetched again.
            if (mAoDeleteFile.GetFileCountDelete() >= mDeleteTotal) {
                mAoDeleteFile.ClearQueList();
                mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_DELETE_FILES_FINISH);
                FetchCameraFileList();
            } else {
                mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_DELETE_FILES_PROCESSING);
            }
        });
    }

    @Override
    public void onGetMovInfoResponse(int msg, int duration, int width, int height, Object Object1, Object Object2) {
        // the device hands back the video's full path
        if (msg == 0) {
            // Only the first file whose full camera path equals Object1 gets the length; a path
            // not in the list is ignored.
            for (HttpFileInfo info : mHttpFileList) {
                if (info.dscFileInfo != null && info.dscFileInfo.getFullPath().equals(Object1)) {
                    info.videotime = duration;
                    runOnUiThread(() -> mFragmentManager.updateVideoDuration(info, duration));
                    break;
                }
            }
        }
    }

    @Override
    public void onGetCalibDataInfoResponse(float x, float y, float wScale, float hScale, float wRange, float hRange) {
        mCalibData = new float[]{x, y, wScale, hScale, wRange, hRange};
    }

    /** Switches the camera to playback and asks for its whole file list; the spinner shows meanwhile. */
    private void FetchCameraFileList() {
        // Without a device manager, or while a fetch is running, nothing is sent.
        if (mDeviceManager == null || mIsFetchingList) {
            return;
        }
        mIsFetchingList = true;
        // a spinner already shown (entered from live view) must not become the screen before itself
        if (mFragmentManager.GetCurrentFrgIndex() != 128L) {
            mFragmentManager.ShowSpinner();
        }
        // When the switch command is accepted, the list request follows in
        // onSwitchToPlaybackModeResponse. Only when the switch is refused is the list asked for at
        // once, and if that is refused too, an empty list ends the fetch.
        if (mDeviceManager.sendCommandSwitchToPlaybackMode() != AoDeviceManager.ResultCode_Success
                && mDeviceManager.sendCommandGetAllFiles() != AoDeviceManager.ResultCode_Success) {
            onFileListArrived(null);
        }
    }

    //endregion

    //region ----- slide menu and About ----- //

    @Override
    public Bundle request_ActivityToDo(int request, Bundle target, Object object) {
        // Get requests answer in a new Bundle. Change requests store the value from target and
        // return null; a null target leaves the setting as it was.
        Bundle bundle = new Bundle();
        switch (request) {
            case AoConstantsPb.ACT_REQUEST_GET_DLSIZE:
                // 0 is the default; IAo_IsSmallDLSizeApplied treats 1 as the smaller download
                // size.
                bundle.putInt("aofFrg.paravalue.dlsize", getPlaybackPrefs().getInt(AoConstantsPb.PB_SAVE_INFO_MENU_DLSIZE, 0));
                return bundle;
            case AoConstantsPb.ACT_REQUEST_CHANGE_DLSIZE:
                if (target != null) {
                    getPlaybackPrefs().edit().putInt(AoConstantsPb.PB_SAVE_INFO_MENU_DLSIZE,
                            target.getInt("aofFrg.paravalue.dlsize")).apply();
                }
                return null;
            case AoConstantsPb.ACT_REQUEST_GET_GSENSOR_SETTING:
                bundle.putBoolean("aoFrg.pb.key.para.value.gsensor.setting", getPlaybackPrefs().getBoolean("GSENSOR", false));
                return bundle;
            case AoConstantsPb.ACT_REQUEST_CHANGE_GSENSOR_SETTING:
                if (target != null) {
                    getPlaybackPrefs().edit().putBoolean("GSENSOR",
                            target.getBoolean("aoFrg.pb.key.para.value.gsensor.setting")).apply();
                }
                return null;
            case AoConstantsPb.ACT_REQUEST_CONNECT_STATE:
                // A null answer means connected; only a lost connection returns a bundle, with the
                // state set to false.
                if (IAo_IsDeviceTCPConnect()) {
                    return null;
                }
                bundle.putBoolean("aofFrg.pb.checkdevice.connect.state", false);
                return bundle;
            case AoConstantsPb.ACT_REQUEST_SHOW_ABOUTUI:
                mFragmentManager.UpdateUI_ShowAbout();
                return null;
            case AoConstantsPb.ACT_REQUEST_CLOSEMENU:
                mFragmentManager.UpdateUI_CloseDrawerMenu();
                return null;
            case AoConstantsPb.ACT_REQUEST_OPENMENU:
                mFragmentManager.UpdateUI_OpenDrawerMenu();
                return null;
            default:
                return null;
        }
    }

    private SharedPreferences getPlaybackPrefs() {
        return getSharedPreferences(PREFS_PLAYBACK, MODE_PRIVATE);
    }

    @Override
    public void registLVCallBack(IRequest_FragmentToDo toDoPreviewKey) {
        mSlideMenu = toDoPreviewKey;
    }

    @Override
    public void unRegistLVCallBack(IRequest_FragmentToDo toDoPreviewKey) {
        // Clears the listener only if it is the one given, so a screen unregistering late does not
        // drop a listener registered after it.
        if (mSlideMenu == toDoPreviewKey) {
            mSlideMenu = null;
        }
    }

    @Override
    public void IAo_About_registerNotifyListener(IActivityNotification listener) {
        mAboutListener = listener;
    }

    @Override
    public void IAo_About_unregisterNotifyListener() {
        mAboutListener = null;
    }

    @Override
    public String IAo_About_getFWVersion() {
        // Null while the camera is not initialised.
        return IAo_IsDeviceTCPConnect() ? mDeviceManager.aoDeviceGetFWVersion() : null;
    }

    @Override
    public void IAo_About_onBackKeyClick() {
    }

    //endregion

    //region ----- navigation and screen ----- //

    @Override
    public void IAo_GoBackPreviousFragment() {
        mFragmentManager.goBackPreviousFragment();
    }

    @Override
    public FragmentManager IAo_GetFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void IAo_FinishActivity() {
        finish();
    }

    @Override
    public void IAo_ToShowToast(String val) {
        Toast.makeText(this, val, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void IAo_ShowDisconnected() {
        runOnUiThread(() -> {
            mFragmentManager.updateState("");
            mFragmentManager.toControlFAB();
        });
    }

    @Override
    public void IAo_ChangeDisconnectedSnackBarAndWifiButtonVisibleState(boolean f) {
        mFragmentManager.toControlFAB();
    }

    @Override
    public void IAo_CheckFABShownStatus() {
        mFragmentManager.toControlFAB();
    }

    @Override
    public void IAo_Jump2SysSetting() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void IAo_EnterLiveView() {
        Intent intent = new Intent(this, AoLiveView.class);
        // The starter name sent here is this class's simple name; live view reads it under the
        // same key.
        intent.putExtra(AoSPConstants.KEY_STARTUP_ACTIVER, getClass().getSimpleName());
        startActivity(intent);
        // Playback finishes, so live view replaces it rather than stacking on top of it.
        finish();
    }

    @Override
    public boolean IAo_isPad() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    public void IAo_InitNoticeView() {
        mFragmentManager.InitNoticeView(mWifiManager, (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Override
    public void IAo_InvokingBkgndKeepAliveNotificaion(boolean f) {
        // the camera session is kept by the device layer; nothing to start here
        AoDBug.d(TAG, "keep alive " + f);
    }

    @Override
    public int IAo_GetWakeFrom() {
        return mWakeFrom;
    }

    @Override
    public boolean IAo_IsPermissionOK() {
        return IsPermissionOK(getClass().getName());
    }

    @Override
    public void IAo_SetActionItemSelected(ActionItemSelected val) {
        mActionItemSelected = val;
    }

    @Override
    public ActionItemSelected IAo_GetActionItemSelected() {
        return mActionItemSelected;
    }

    //endregion

    //region ----- camera and phone ----- //

    @Override
    public void IAo_SetCameraSelected(boolean f) {
        // Switching to the camera side, or being on the camera side with no list yet, fetches the
        // list when connected. Switching to the phone keeps the camera list.
        boolean changed = f != mIsCameraSelected;
        mIsCameraSelected = f;
        mFragmentManager.setCameraSelected(f);
        if (f && (changed || mHttpFileList.isEmpty()) && IAo_IsDeviceTCPConnect()) {
            FetchCameraFileList();
        }
    }

    @Override
    public boolean IAo_IsCameraSelected() {
        return mIsCameraSelected;
    }

    @Override
    public AoDeviceManager IAo_GetDeviceManager() {
        return mDeviceManager;
    }

    @Override
    public boolean IAo_IsDeviceTCPConnect() {
        return mDeviceManager != null
                && mDeviceManager.aoDeviceConnectStatus() == AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED;
    }

    @Override
    public int IAo_getCurrentDeviceState() {
        // Maps the connection to 0, 1 or 4: 1 when initiated, 4 when only online, and 0 otherwise
        // or when there is no device manager.
        if (mDeviceManager == null) {
            return 0;
        }
        AoDeviceConstant._CST_DEVICE_STATUS status = mDeviceManager.aoDeviceConnectStatus();
        if (status == AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED) {
            return 1;
        }
        return status == AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_ONLINE ? 4 : 0;
    }

    @Override
    public int[] IAo_GetSupportList() {
        return mDeviceManager == null ? null : mDeviceManager.aoDeviceGetSupportList();
    }

    @Override
    public boolean IAo_IsOurProductName() {
        String name = mDeviceManager == null ? null : mDeviceManager.aoDeviceGetProductName();
        // The product name is upper-cased in the English locale before the containment test; a
        // missing name gives false.
        return name != null && name.toUpperCase(Locale.ENGLISH).contains(AoConstantsPb.CAMERANAME);
    }

    @Override
    public int IAo_GetCameraModelSeries() {
        return 0;
    }

    @Override
    public void IAo_OnHttpCameraRegenThmScnFile(int dcfIndex, int regenType) {
        if (mDeviceManager != null) {
            mDeviceManager.sendCommandRegenThmScnFile(dcfIndex, regenType);
        }
    }

    @Override
    public AoMediaPlayer IAo_GetMediaPlayer(Context context, int windowSize, AoExpanderView.IExpanderViewCallback cb, int fold_type) {
        return mDeviceManager == null ? null : mDeviceManager.aoGetMediaPlayer(context, windowSize, cb, fold_type);
    }

    @Override
    public float[] IAo_GetCalibDataInfo() {
        return mCalibData;
    }

    /** The lens calibration the camera last reported serves local files too. */
    @Override
    public float[] IAo_GetCalibDataInfoLocal(String sPath) {
        return mCalibData;
    }

    @Override
    public float[] IAo_GetCalibDataInfoLocalVideo(String sPath) {
        return mCalibData;
    }

    @Override
    public boolean IAo_IsWifiConnected() {
        return mWifiManager != null && mWifiManager.IsConnected();
    }

    @Override
    public void IAo_ControlWifiState(boolean f) {
        mWifiManager.SetWifiEnabled(f);
    }

    @Override
    public void IAo_restartWifiConnect() {
        // The Wi-Fi connection is restarted by stopping the Wi-Fi helper and starting it again.
        mWifiManager.Stop();
        mWifiManager.Start();
    }

    //endregion

    //region ----- file lists and database ----- //

    @Override
    public void IAo_onHttpGetDSCFileList(ArrayList<AoDeviceDscFile> desc) {
        // The new camera list replaces both lists entirely, and each HttpFileInfo gets its local
        // camera and phone paths from SetData.
        mMediaFileList.clear();
        mMediaFileList.addAll(desc);
        mHttpFileList.clear();
        // Camera copies go to the app's files folder where getAndroidVersion() is true, and to the
        // media folder of external storage otherwise. Phone paths always use the media folder.
        String cameraPath = AoScopedStorage.getAndroidVersion() ? getFilesDir().getAbsolutePath()
                : Environment.getExternalStorageDirectory().toString() + AoConstantsPb.Dir_Media;
        String phonePath = Environment.getExternalStorageDirectory().toString() + AoConstantsPb.Dir_Media;
        for (AoDeviceDscFile file : desc) {
            HttpFileInfo info = new HttpFileInfo();
            info.SetData(file, cameraPath, phonePath);
            mHttpFileList.add(info);
        }
        // The server rows are deleted and reinserted while holding the database monitor. The other
        // bulk writes and regen updates here hold the same monitor, so they do not interleave with
        // the rebuild.
        synchronized (mDataBase) {
            mDataBase.DeleteFileTable(AoConstantsPb.LOC_TYPE_SERVER);
            mDataBase.InsertBulkData(AoConstantsPb.LOC_TYPE_SERVER, mHttpFileList, mDeviceManager);
        }
    }

    @Override
    public void IAo_SyncCamera_DB() {
        synchronized (mDataBase) {
            // cached thumbnails and screennails of files gone from the camera are dropped
            mDataBase.UpdateBulkData(mHttpFileList, 0);
            mDataBase.UpdateBulkData(mHttpFileList, 1);
        }
    }

    @Override
    public void IAo_ClearServerRecords() {
        // Only server-side records are cleared; phone rows stay.
        mHttpFileList.clear();
        mMediaFileList.clear();
        synchronized (mDataBase) {
            mDataBase.DeleteFileTable(AoConstantsPb.LOC_TYPE_SERVER);
        }
    }

    @Override
    public ArrayList<HttpFileInfo> IAo_GetDownloadFileList() {
        // The live list is returned, so callers see later changes to it.
        return mHttpFileList;
    }

    @Override
    public ArrayList<AoDeviceDscFile> IAo_getMediaFileList() {
        return mMediaFileList;
    }

    @Override
    public int IAo_GetTotalCameraFileCount() {
        return mHttpFileList.size();
    }

    @Override
    public FileTable IAo_GetDBData(int type, int index) {
        // Returns the row at that position in time order for the given location type.
        return mDataBase.GetFileTableOrderByTime(type, index);
    }

    @Override
    public int IAo_GetDBDataCount(int type) {
        return mDataBase.GetFileTableOrderByTimeCount(type);
    }

    @Override
    public ArrayList<FileTable> IAo_GetDBDataList(int type) {
        return mDataBase.GetFileTableOrderByTimeList(type);
    }

    @Override
    public FileTable IAo_GetFileTable() {
        return mFileTable;
    }

    @Override
    public void IAo_SetFileTable(FileTable ft) {
        mFileTable = ft;
        // a camera video shown without its length: the camera is asked, onGetMovInfoResponse hands it to the viewer
        HttpFileInfo info = mIsCameraSelected && ft != null && ft.is_video == 1 && ft.video_time == 0
                ? findCameraFile(ft.raw_local_path) : null;
        if (info != null && mDeviceManager != null) {
            mDeviceManager.sendCommandGetMovInfo(info.dscFileInfo);
        }
    }

    @Override
    public FileTable IAo_GetFileTable(String sFileKey) {
        // A key that GetFileTable does not find is tried again with GetFileTableV2; null is
        // returned when both miss.
        FileTable ft = mDataBase.GetFileTable(sFileKey);
        return ft != null ? ft : mDataBase.GetFileTableV2(sFileKey);
    }

    @Override
    public void IAo_DeleteDBData(String sPath) {
        mDataBase.DeleteFileTable(sPath);
    }

    /** Position of the item in the order the single viewer walks (LOC_TYPE_SERVER camera, LOC_TYPE_LOCAL_SCNNAIL_PHONE phone); with isPlayIndex it is the one the viewer shows. */
    @Override
    public int IAo_QueryMediaInfo(AoMediaInfo mInfo, boolean isPlayIndex) {
        // On the camera side, the key built for a camera screennail is looked up among the server
        // rows. On the phone side, the phone screennail key is looked up among the phone
        // screennail rows.
        int seq = mIsCameraSelected ? mDataBase.GetSequenceOrderByTime(AoConstantsPb.LOC_TYPE_SERVER, mInfo.getLocMacFilename(AoConstantsPb.LOC_TYPE_LOCAL_SCNNAIL_CAMERA))
                : mDataBase.GetSequenceOrderByTime(AoConstantsPb.LOC_TYPE_LOCAL_SCNNAIL_PHONE, mInfo.getLocMacFilename(AoConstantsPb.LOC_TYPE_LOCAL_SCNNAIL_PHONE));
        // Only with isPlayIndex is the position stored as the viewer's current image, for
        // whichever side is selected.
        if (isPlayIndex) {
            if (mIsCameraSelected) {
                mCurrentImage_Camera = seq;
            } else {
                mCurrentImage_Phone = seq;
            }
        }
        return seq;
    }

    @Override
    public int IAo_QueryScnOrder(AoMediaInfo ami) {
        return IAo_QueryMediaInfo(ami, true);
    }

    @Override
    public int IAo_QueryScnOrder(String sFileKey) {
        if (sFileKey == null) {
            // A null key gives -1; otherwise only the file-name part of the key is used.
            return -1;
        }
        return mDataBase.GetSequenceOrderByTime(mIsCameraSelected ? AoConstantsPb.LOC_TYPE_SERVER : AoConstantsPb.LOC_TYPE_LOCAL_SCNNAIL_PHONE,
                AoPlaybackUtility.GetFileName_inFullPath(sFileKey));
    }

    @Override
    public String IAo_GetRawServerPathFromFileList(String sName) {
        // The name is matched case-insensitively and returned in the list's spelling; an unknown
        // name comes back unchanged.
        for (HttpFileInfo info : mHttpFileList) {
            if (info.fullpath_server != null && info.fullpath_server.equalsIgnoreCase(sName)) {
                return info.fullpath_server;
            }
        }
        return sName;
    }

    @Override
    public int IAo_GetFileUnfoldType4IndexViewer(AoMediaInfo oMediaInfo, boolean f) {
        return oMediaInfo.getFileUnfoldType();
    }

    @Override
    public int IAo_GetTimeLapse4IndexViewer(AoMediaInfo mImageInfo, boolean f2) {
        return mImageInfo.getIsTimeLapseFile();
    }

    @Override
    public boolean IAo_IsTimeLapsePhotoAtCameraSide(AoMediaInfo aoInfo) {
        return mIsCameraSelected && aoInfo.getIsTimeLapseFile() == 1;
    }

    /** After a phone thumbnail (retType 0) or screennail (1) was made again, its row takes the new values. */
    public FileTable UpdateDataForRegen(AoMediaInfo mediaInfo, int videoTime, int retType, int unfoldMode,
                                        int fileUnfoldType, int orientation) {
        synchronized (mDataBase) {
            // retType 0 selects the phone thumbnail row, and any other value selects the phone
            // screennail row. With no row, nothing is written and null is returned.
            FileTable ft = mDataBase.GetFileTable(mediaInfo.getLocMacFilename(retType == 0 ? AoConstantsPb.LOC_TYPE_LOCAL_THUMBNAIL_PHONE : AoConstantsPb.LOC_TYPE_LOCAL_SCNNAIL_PHONE));
            if (ft != null) {
                ft.video_time = videoTime;
                ft.unfold_mode = unfoldMode;
                ft.file_unfold_type = fileUnfoldType;
                ft.orientation = orientation;
                mDataBase.UpdateTable(ft);
            }
            return ft;
        }
    }

    public FileTable UpdateDataForRegen(FileTable ft, int videoTime, int orientation) {
        // A null row is returned as null without touching the database.
        if (ft == null) {
            return null;
        }
        synchronized (mDataBase) {
            ft.video_time = videoTime;
            ft.orientation = orientation;
            mDataBase.UpdateTable(ft);
        }
        return ft;
    }

    //endregion

    //region ----- index data and thumbnails ----- //

    @Override
    public List<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> IAo_getMediaFilesLocal(String path) {
        // The path argument is not used; local media come from AoScopedStorage and the database.
        return AoScopedStorage.getMediaInfoList(this, mDataBase);
    }

    /** The camera's files grouped by day, newest first. */
    @Override
    public List<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> IAo_getMediaFilesDSC() {
        // Days keep the order in which they first appear in the camera list.
        LinkedHashMap<String, ArrayList<AoMediaInfo>> days = new LinkedHashMap<>();
        for (HttpFileInfo info : mHttpFileList) {
            AoMediaInfo media = new AoMediaInfo();
            media.setFilePath(info.fullpath_local_raw);
            media.setDate(info.datetime);
            media.setDateOfCreation(DateHolder.convertAttrToDate(info.timecode));
            media.setFileSize(info.size);
            media.setMediaType(info.file_type == AoConstantsPb.FILE_TYPE_VIDEO ? AoConstantsPb.MEDIA_TYPE_VIDEO : AoConstantsPb.MEDIA_TYPE_IMAGE);
            media.setFileUnfoldType(info.file_unfold_type);
            media.setIsTimeLapseFile(info.is_time_lapse);
            // The day key is the first eight characters of datetime, so datetime must have at
            // least eight.
            String day = info.datetime.substring(0, 8);
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<>());
            }
            days.get(day).add(media);
        }
        // Keyed by identity, so two days whose DateHolder values compare equal still stay separate
        // groups.
        IdentityHashMap<DateHolder, ArrayList<AoMediaInfo>> groups = new IdentityHashMap<>();
        for (ArrayList<AoMediaInfo> group : days.values()) {
            // Descending order of getDate puts the latest entry first, and its date of creation
            // becomes the group's key.
            Collections.sort(group, (a, b) -> b.getDate().compareTo(a.getDate()));
            groups.put(group.get(0).getDateOfCreation(), group);
        }
        List<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> list = new ArrayList<>(groups.entrySet());
        Collections.sort(list, new KeyValueComparator(KeyValueComparator.Type.VALUE, KeyValueComparator.Order.REMOTE));
        return list;
    }

    @Override
    public void IAo_invokeExtStorageMediaScanner() {
        File dir = new File(Environment.getExternalStorageDirectory(), AoConstantsPb.Dir_Media);
        // Asks the system to scan the media folder so its media index catches up with added or
        // removed files.
        MediaScannerConnection.scanFile(this, new String[]{dir.getAbsolutePath()}, null, null);
    }

    /** Runs on a loader thread: a camera thumbnail is fetched first, a phone one is made from the original. */
    @Override
    public Bitmap IAo_GetThumbBitmap(AoMediaInfo oInfo, int size) {
        String path;
        if (mIsCameraSelected) {
            // A camera file that is not in the current list gives no bitmap.
            HttpFileInfo info = findCameraFile(oInfo.getFilePath());
            if (info == null) {
                return null;
            }
            // When the local thumbnail is missing, a copy of the file entry marked for action 1 is
            // put in the download queue with priority 1. This thread then waits for the file.
            path = info.GetLocalCameraThmFile();
            if (!new File(path).exists()) {
                HttpFileInfo thm = new HttpFileInfo();
                mAoDownloadFile.Http_CopyFile(info, thm);
                thm.file_type4action = 1;
                thm.action = 1;
                IAo_HFSStart().AddPriorityQueue(1, thm);
                // Polls every 100 ms up to 100 times, about 10 seconds. An interrupt gives null.
                // After the time-out the decode is still tried, and BitmapFactory returns null if
                // the file never came.
                for (int i = 0; i < 100 && !new File(path).exists(); i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }
        } else {
            // On the phone side, the thumbnail row's path is used. A missing row or file makes
            // AoRegenFile build the thumbnail and screennail now, on this thread, and the row is
            // read again.
            FileTable ft = mDataBase.GetFileTable(oInfo.getLocMacFilename(AoConstantsPb.LOC_TYPE_LOCAL_THUMBNAIL_PHONE));
            path = ft == null ? null : ft.local_path;
            if (path == null || !new File(path).exists()) {
                new AoRegenFile(this).GenerateThmAndScnBitmap(oInfo);
                ft = mDataBase.GetFileTable(oInfo.getLocMacFilename(AoConstantsPb.LOC_TYPE_LOCAL_THUMBNAIL_PHONE));
                path = ft == null ? null : ft.local_path;
            }
        }
        // The bitmap is decoded no smaller than size by size, where the original is large enough.
        return path == null ? null : IAo_DecodeBitmap(path, size, size);
    }

    private HttpFileInfo findCameraFile(String localRawPath) {
        String raw = AoPlaybackUtility.GetFullRawFileWithOutSequence(localRawPath);
        for (HttpFileInfo info : mHttpFileList) {
            if (raw.equals(info.fullpath_local_raw)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public Bitmap IAo_DecodeBitmap(String filePath, int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        int scale = 1;
        // The sample size doubles while halving once more still leaves both sides at least the
        // requested size. Example: for 4000x3000 asked at 500x500, 2 gives 2000x1500 and 4 gives
        // 1000x750. 8 would give 500x375, below 500, so 4 is used and a 1000x750 bitmap is
        // decoded. A width or height of 0 or less keeps full size.
        while (width > 0 && height > 0 && o.outWidth / (scale * 2) >= width && o.outHeight / (scale * 2) >= height) {
            scale *= 2;
        }
        // A fresh Options object, so inJustDecodeBounds is off for the real decode.
        o = new BitmapFactory.Options();
        o.inSampleSize = scale;
        return BitmapFactory.decodeFile(filePath, o);
    }

    @Override
    public void IAo_addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // The first bitmap stored under a key is kept, and later ones for the same key are
        // dropped, as are null keys and null bitmaps.
        if (key != null && bitmap != null && mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    @Override
    public Bitmap IAo_getBitmapFromMemCache(String key) {
        return key == null ? null : mMemoryCache.get(key);
    }

    @Override
    public Bitmap IAo_GetBadImage() {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.bad_image);
    }

    @Override
    public void IAo_CancelRegen() {
        // Cancelling regen empties the whole bitmap cache, so every thumbnail is decoded again on
        // next use.
        mMemoryCache.evictAll();
    }

    //endregion

    //region ----- viewer state ----- //

    @Override public void IAo_SetCurrentImage_Camera(int val) { mCurrentImage_Camera = val; }
    @Override public int IAo_GetCurrentImage_Camera() { return mCurrentImage_Camera; }
    @Override public void IAo_SetCurrentImage_Phone(int val) { mCurrentImage_Phone = val; }
    @Override public int IAo_GetCurrentImage_Phone() { return mCurrentImage_Phone; }
    @Override public void IAo_SetFileType(int val) { mFileType = val; }
    @Override public int IAo_GetFileType() { return mFileType; }
    @Override public void IAo_SetUnfoldMode(int val) { mUnfoldMode = val; }
    @Override public int IAo_GetUnfoldMode() { return mUnfoldMode; }
    @Override public void IAo_SetCurrentVideoDuration(int val) { mCurrentVideoDuration = val; }
    @Override public int IAo_GetCurrentVideoDuration() { return mCurrentVideoDuration; }
    @Override public void IAo_SetWaitForFetchUpdatedIndex(boolean val) { mWaitForFetchUpdatedIndex = val; }
    @Override public boolean IAo_GetWaitForFetchUpdatedIndex() { return mWaitForFetchUpdatedIndex; }
    @Override public void IAo_SetWaitScnFromCameraReady(boolean f) { mWaitScnFromCameraReady = f; }
    @Override public boolean IAo_GetWaitScnFromCameraReady() { return mWaitScnFromCameraReady; }
    @Override public void IAo_SetAppRestartFlag(boolean f) { mAppRestart = f; }
    @Override public boolean IAo_GetAppRestartFlag() { return mAppRestart; }
    @Override public void IAo_SetPlaybackResumeFlag(boolean f) { mPlaybackResume = f; }
    @Override public void IAo_SetSingleViewRegenFlag(boolean f) { mSingleViewRegen = f; }
    @Override public boolean IAo_GetSingleViewRegenFlag() { return mSingleViewRegen; }
    @Override public void IAo_SetOutputFlag(boolean f) { mOutputFlag = f; }
    @Override public boolean IAo_GetOutputFlag() { return mOutputFlag; }
    @Override public void IAo_SetExpanderViewShareFlag(boolean f) { mExpanderViewShareFlag = f; }
    @Override public boolean IAo_GetExpanderViewShareFlag() { return mExpanderViewShareFlag; }

    @Override
    public String IAo_GetFileName_inFullPath(String sPath) {
        return AoPlaybackUtility.GetFileName_inFullPath(sPath);
    }

    /** The callers pass milliseconds. */
    @Override
    public String IAo_ConvertTimeToHHMMSS(long ms) {
        // Hours are not capped at 24. Example: 3723500 ms is 3723 s, shown as 01:02:03; 90000000
        // ms gives 25:00:00.
        long sec = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, (sec % 3600) / 60, sec % 60);
    }

    /** Opens the camera's screennail of the index-th file; PB_MSG_SCN_PIC_READY shows it when it is on the phone. */
    @Override
    public void IAo_DLScnFromCamera(int index, boolean again) {
        // index is a position among the server rows in time order; a row that matches no file of
        // the current list is ignored.
        FileTable ft = mDataBase.GetFileTableOrderByTime(AoConstantsPb.LOC_TYPE_SERVER, index);
        HttpFileInfo info = ft == null ? null : findCameraFile(ft.raw_local_path);
        if (info == null) {
            return;
        }
        // From the index viewer, the screennail's arrival is set to open it, and the
        // wait-for-updated-index flag is raised.
        if (mIsIndexBrowing) {
            mAoDownloadFile.setFirstImageShow(true);
            mWaitForFetchUpdatedIndex = true;
        }
        // The index becomes current and the wait flag is set before queueing, so both are in place
        // when the ready message arrives.
        mCurrentImage_Camera = index;
        mWaitScnFromCameraReady = true;
        // The target path is published in mDL_scn_local_file for whoever shows the screennail.
        mDL_scn_local_file = info.GetLocalCameraScnFile();
        // The again flag is set on the shared download helper before the file is queued; getting
        // the helper also calls StartHttpDownloadTask.
        IAo_HFSStart().mIsDownloadAgain = again;
        mAoDownloadFile.SetData2Queue4Download(AoConstantsPb.DOWNLOAD_TYPE_TWIN_FILES, 0, 1, 1, info);
    }

    /** Plays a video in the phone's own player. */
    @Override
    public void IAo_Call3rdParty(String path) {
        // A path starting with "/" is a phone file. It is scanned, and this method runs again on
        // the UI thread with the content Uri, which does not start with "/", so that call goes
        // straight to the player. A scan that yields no Uri opens nothing.
        if (path.startsWith("/")) {
            // another app gets a phone file by its content Uri, which the scanner gives, as in sharing
            MediaScannerConnection.scanFile(this, new String[]{path}, null,
                    (p, uri) -> {
                        if (uri != null) {
                            runOnUiThread(() -> IAo_Call3rdParty(uri.toString()));
                        }
                    });
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Other strings are matched against the camera list and parsed as a Uri. The read grant
        // lets the chosen player open a content Uri.
        intent.setDataAndType(Uri.parse(IAo_GetRawServerPathFromFileList(path)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Started for a result, so onActivityResult clears the restart flag on return. With no
            // player installed, the exception message is shown instead.
            startActivityForResult(intent, AoConstantsPb.AO_CHOOSE_3RD_PARTY_PLAYER);
        } catch (ActivityNotFoundException e) {
            IAo_ToShowToast(e.getMessage());
        }
    }

    @Override
    public void IAo_FilesToOutput(FileTable ft, String dpPath) {
        try {
            // The original is copied to dpPath and the system is told of the new file; a failed
            // copy shows its message instead.
            AoPlaybackUtility.FileCopy(ft.raw_local_path, dpPath);
            AoPlaybackUtility.InformOS2UpdateDBAfterFileAddDelete(this, dpPath);
        } catch (java.io.IOException e) {
            IAo_ToShowToast(e.getMessage());
        }
    }

    //endregion

    //region ----- download ----- //

    @Override
    public DownloadUtility IAo_HFSStart() {
        // The helper is created once, and every call runs StartHttpDownloadTask on it and returns
        // it, so all callers queue on one shared instance.
        if (mDownloadUtility == null) {
            mDownloadUtility = new DownloadUtility(this);
        }
        mDownloadUtility.StartHttpDownloadTask();
        return mDownloadUtility;
    }

    @Override
    public void IAo_RestartHFS() {
        // The cancel flag is cleared before the task is started.
        mDownloadCancel = false;
        IAo_HFSStart();
    }

    @Override
    public void IAo_AssignSelectedFilesToDownload(ArrayList<AoMediaInfo> aoMediaInfo) {
        // camera files to share are downloaded first; the notice screen follows when all are here
        if (mActionItemSelected == ActionItemSelected.SHARE) {
            IAo_SetShareFiles(aoMediaInfo);
        }
        // A new batch starts unpaused and not cancelled, with both counters at zero.
        mDownloadCancel = false;
        mDownloadPause = false;
        mDownloadCountSuccess = 0;
        mDownloadCountFail = 0;
        mAoDownloadFile.AssignSelectedFilesToDownload(aoMediaInfo);
    }

    @Override
    public void IAo_SendDownloadInitCountMessage() {
        // The total is read from AoDownloadFile's resume list, so that list must be filled before
        // this call. The count message is queued ahead of READY_TO_DOWNLOAD and is handled first.
        mTotalDownloadCount = mAoDownloadFile.getResumeDownloadListSize();
        mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_DOWNLOAD_INIT_COUNT);
        mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_READY_TO_DOWNLOAD);
    }

    @Override public void IAo_SendStartDownloadMessage() { mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_START_TO_DOWNLOAD); }
    @Override public void IAo_SendResumeDownloadMessage() { mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_RESUME_TO_DOWNLOAD); }
    @Override public void IAo_SendDownloadAllFinish() { mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_DOWNLOAD_ALL_FINISH); }
    @Override public void IAo_SendShowFirstPicMessage() { mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_SHOW_FIRST_PIC); }
    @Override public void IAo_SendScnPicReadyMessage() { mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_SCN_PIC_READY); }

    @Override public int IAo_GetTotalDownloadCount() { return mTotalDownloadCount; }
    @Override public int IAo_GetDownloadCountSuccess() { return mDownloadCountSuccess; }
    @Override public void IAo_SetDownloadCountSuccess(int val) { mDownloadCountSuccess = val; }
    @Override public int IAo_GetDownloadCountFail() { return mDownloadCountFail; }
    @Override public void IAo_setDownloadCountFail(int val) { mDownloadCountFail = val; }
    /**
     * Success plus failure: with 5 done and 2 failed out of 10, 7 are finished.
     */
    @Override public int IAo_GetDownloadCountFinish() { return mDownloadCountSuccess + mDownloadCountFail; }
    @Override public void IAo_SetDownloadPause(boolean f) { mDownloadPause = f; }
    @Override public boolean IAo_GetDownloadPause() { return mDownloadPause; }
    @Override public void IAo_SetDownloadCancel(boolean val) { mDownloadCancel = val; }
    @Override public boolean IAo_GetDownloadCancel() { return mDownloadCancel; }
    @Override public void IAo_SetDownloadingFlag(boolean f) { mDownloading = f; }
    @Override public boolean IAo_GetDownloadingFlag() { return mDownloading; }
    @Override public void IAo_SetDownloadCancelDialogShowFlag(boolean f) { mDownloadCancelDialogShow = f; }
    @Override public boolean IAo_GetDownloadCancelDialogShowFlag() { return mDownloadCancelDialogShow; }
    @Override public void IAo_SetCurrentDownloadFile(HttpFileInfo val) { mCurrentDownloadFile = val; }

    @Override
    public int IAo_GetResumeDownloadList() {
        return mAoDownloadFile.getResumeDownloadListSize();
    }

    @Override
    public void IAo_SetResumeDownloadHttpList(ArrayList<HttpFileInfo> val) {
        // The list is stored and also handed to AoDownloadFile to resume.
        mResumeDownloadList = val;
        mAoDownloadFile.resumeDownload(val);
    }

    /** Menu "2M/VGA": originals come as the camera's smaller copies. */
    @Override
    public boolean IAo_IsSmallDLSizeApplied() {
        // The download-size menu stores 1 for the smaller copies, so any other value, including
        // the default 0, means full size.
        return getPlaybackPrefs().getInt(AoConstantsPb.PB_SAVE_INFO_MENU_DLSIZE, 0) == 1;
    }

    @Override
    public void IAo_onHttpDownloadStart(HttpFileInfo val) {
        mAoDownloadFile.onHttpDownloadStart(val);
    }

    @Override
    public void IAo_onHttpDownloadComplete(HttpFileInfo val, boolean f) {
        mAoDownloadFile.onHttpDownloadComplete(val, f);
    }

    @Override
    public void IAo_onHttpDownloadFail(HttpFileInfo info, int kind) {
        mAoDownloadFile.onHttpDownloadFail(info, kind);
    }

    @Override
    public void IAo_onHttpSetProgress(double progress) {
        mAoDownloadFile.onHttpSetProgress(progress);
    }

    @Override
    public boolean IAo_CheckIfFileExistInLocal(HttpFileInfo s) {
        return mAoDownloadFile.CheckIfFileExistInLocal(s);
    }

    @Override
    public HttpFileInfo IAo_AdjustFileNameWithSequence(HttpFileInfo s) {
        return AoScopedStorage.adjustFileNameWithSequence(s, this);
    }

    @Override
    public boolean IAo_onHttpCheckIfFileExistAtLocal(String path) {
        return new File(path).exists();
    }

    @Override
    public void IAo_onHttpDeleteLocalFile(String path) {
        AoPlaybackUtility.safeDelete(new File(path));
    }

    @Override
    public void IAo_onCancelDownload() {
        // The flags are set before the task is told to cancel, so code checking them sees the
        // cancel too. The temporary resume list is emptied last.
        mDownloadCancel = true;
        mDownloadPause = false;
        mDownloading = false;
        if (mDownloadUtility != null) {
            mDownloadUtility.CancelHttpDownloadTask();
        }
        mAoDownloadFile.clearTempResumeDownloadList();
    }

    @Override
    public void IAo_onCancelDownload_YesClick() {
        mFragmentManager.onCancelDownload_YesClick();
    }

    @Override
    public void IAo_onCancelDownload_NoClick() {
        // Choosing No keeps the download going: pause is lifted before the screens are told.
        mDownloadPause = false;
        mFragmentManager.onCancelDownload_NoClick();
    }

    @Override
    public void IAo_ClickCancelButton() {
        // Cancelling leaves no action pending.
        mActionItemSelected = ActionItemSelected.NONE;
    }

    @Override
    public AoFrg_DownloadBox IAo_DownloadBoxInitialize() {
        // The box comes from the fragment manager and is cast to AoFrg_DownloadBox.
        return (AoFrg_DownloadBox) mFragmentManager.getDownloadBox();
    }

    //endregion

    //region ----- delete ----- //

    @Override
    public DeleteUtility IAo_HFSStartDelete() {
        // Same pattern as IAo_HFSStart: one DeleteUtility, with StartHttpDeleteTask called on
        // every call.
        if (mDeleteUtility == null) {
            mDeleteUtility = new DeleteUtility(this);
        }
        mDeleteUtility.StartHttpDeleteTask();
        return mDeleteUtility;
    }

    @Override
    public void IAo_AssignSelectedFilesToDelete(boolean f, ArrayList<AoMediaInfo> aoMediaInfo) {
        mAoDeleteFile.AssignSelectedFilesToDelete(f, aoMediaInfo);
    }

    @Override
    public void IAo_AssignedToDelete(ArrayList<FileTable> delTemp) {
        mAoDeleteFile.AssignedToDelete(delTemp);
    }

    /** The user confirmed: phone files go at once, camera files one by one through DeleteUtility. */
    @Override
    public void IAo_Delete_YesClick() {
        // Cancel is cleared and the start message queued before any file is deleted.
        mDeleteCancel = false;
        mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_DELETE_FILES_START);
        // DoDeleteFiles runs first; the camera queue is read only after it.
        mAoDeleteFile.DoDeleteFiles();
        Queue<HttpFileInfo> queue = mAoDeleteFile.GetQueList();
        if (mIsCameraSelected && !queue.isEmpty()) {
            // The total is set before any file is queued, so onDeleteFileResponse compares against
            // the full count. On the phone side, or with an empty camera queue, the batch finishes
            // at once.
            mDeleteTotal = queue.size();
            for (HttpFileInfo info : queue) {
                mAoDeleteFile.SetData2Queue4Delete(2, 1, info);
            }
        } else {
            mHandler.sendEmptyMessage(AoConstantsPb.PB_MSG_DELETE_FILES_FINISH);
        }
    }

    @Override
    public boolean IAo_SendCommandDelete(HttpFileInfo tmpInfo) {
        // true means the file is dealt with for now (skipped or sent). false means the caller
        // should try it again later, because another delete is in flight or the camera reported
        // busy.
        if (mDeleteCancel || mDeviceManager == null) {
            return true;
        }
        if (mDeletingFile != null) {
            return false;
        }
        mDeletingFile = tmpInfo;
        int rc = mDeviceManager.sendCommandDeleteFile(tmpInfo.dscFileInfo);
        if (rc != AoDeviceManager.ResultCode_Success) {
            // A busy camera clears the in-flight file so that the retry can send it.
            if (rc == AoDeviceManager.ResultCode_Busy) {
                mDeletingFile = null;
                return false;
            }
            // Any other refusal is answered like a failed reply on the UI thread, so the count
            // still advances and the batch can finish.
            runOnUiThread(() -> onDeleteFileResponse(-1, null, null));
        }
        return true;
    }

    @Override public boolean IAo_GetDeleteCancel() { return mDeleteCancel; }
    @Override public void IAo_SetDeleteCancel(boolean val) { mDeleteCancel = val; }

    @Override
    public Queue<HttpFileInfo> IAo_GetQueue4DeleteDSC() {
        // Falls back to the shared empty queue until onStart has built the delete helper.
        return mAoDeleteFile == null ? mEmptyQueue : mAoDeleteFile.GetQueList();
    }

    @Override
    public void IAo_ClearQueue4DeleteDSC() {
        mAoDeleteFile.ClearQueList();
    }

    //endregion

    //region ----- share ----- //

    @Override
    public void IAo_AssignSelectedFilesToShare(ArrayList<AoMediaInfo> aoMediaInfo) {
        IAo_SetShareFiles(aoMediaInfo);
    }

    @Override
    public void IAo_SetShareFiles(ArrayList<AoMediaInfo> aoMediaInfo) {
        // A copy of the list is kept, so later changes to the caller's list do not change what is
        // shared; the AoMediaInfo objects themselves are shared.
        mShareFiles = new ArrayList<>(aoMediaInfo);
    }

    @Override
    public void IAo_OptionShare() {
        ArrayList<AoMediaInfo> list = new ArrayList<>();
        // Camera entries get the local raw path their download went to. Entries without a match
        // keep their path, and phone entries are left as they are. This writes into the stored
        // AoMediaInfo objects.
        for (AoMediaInfo info : mShareFiles) {
            if (mIsCameraSelected) {
                // downloaded originals sit where the camera list said they would
                HttpFileInfo file = findCameraFile(info.getFilePath());
                if (file != null) {
                    info.setFilePath(file.fullpath_local_raw);
                }
            }
            list.add(info);
        }
        new ShareMedia(this).shareMultipleMedia(list, false);
    }

    /** Share over mobile data: Wi-Fi goes off first. */
    public void IAo_OptionShareTurnOffWiFi() {
        // Wi-Fi is turned off before the share sheet opens.
        mWifiManager.SetWifiEnabled(false);
        IAo_OptionShare();
    }

    /** Share over a saved Wi-Fi network. */
    public void IAo_OptionShareEnableWiFi(String ssid) {
        // Only the saved network is enabled here; this method does not start the share.
        mWifiManager.EnableNetwork(ssid);
    }

    public List<String> GetSavedWiFiList() {
        return mWifiManager.GetSavedWiFiList();
    }

    public List<ScanResult> GetWiFiScanResult() {
        return mWifiManager.GetScanList();
    }

    //endregion
}
