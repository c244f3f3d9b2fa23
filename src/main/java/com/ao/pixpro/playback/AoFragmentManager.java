/*
 * Keeps the playback screen's single placeholder in step with a static back stack of fragment ids.
 * SwitchFragment resolves an id, swaps the matching fragment into R.id.pb_placeholder through one
 * of the Show_ methods, and then moves that id to the top of mFragmentStack. Activity lifecycle
 * calls, playback messages in handleMessage and device-state changes drive these switches, while
 * goBackPreviousFragment and HideSpinner pop the stack to return to an earlier screen. The stack,
 * the current and previous ids, the current fragment references and the playback state number are
 * static, so they outlive one instance until onDestroy resets the ids and the stack. All activity
 * data and actions come through mCallBack, which is the same object as the context passed to the
 * constructor.
 */
package com.ao.pixpro.playback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoPlaybackActivity.ActionItemSelected;
import com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox;
import com.ao.pixpro.playback.frg_imageview.AoFrg_SingleViewer;
import com.ao.pixpro.playback.frg_imageview.AoFrg_Spinner;
import com.ao.pixpro.playback.frg_imageview.AoFrg_VideoPlayer;
import com.ao.pixpro.playback.frg_indexview.AoFrg_IndexViewer;
import com.ao.pixpro.playback.frg_noticeview.AoFrg_SharingNoticeViewerDlg;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.net.WifiRoamer;
import com.ao.utility.AoDBug;
import com.google.vr.cardboard.ThreadUtils;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class AoFragmentManager {

    // Fragment ids (bit flags)
    private static final long Frg_PreFragment = 1L;
    /**
     * Frg_PreFragment (1) has no screen of its own. When its bit is set, SwitchFragment replaces
     * the request with the newest stack entry sharing any bit with it: asking for 1|4 = 5 with
     * stack [2, 4, 64] gives 4.
     */
    private static final long Frg_IndexViewer = 2L;
    private static final long Frg_ImageViewer = 4L;
    private static final long Frg_DownloadBox = 8L;
    private static final long Frg_VideoPlayer = 32L;
    private static final long Frg_NoticeViewerDlg = 64L;
    private static final long Frg_Spinner = 128L;

    // Playback messages
    private static final int PB_MSG_DOWNLOAD_INIT_COUNT = 34;
    /**
     * Every download code sets mCurrentPBState to 3 in handleMessage, and every delete code sets
     * it to 2.
     */
    private static final int PB_MSG_READY_TO_DOWNLOAD = 35;
    private static final int PB_MSG_START_TO_DOWNLOAD = 36;
    private static final int PB_MSG_RESUME_TO_DOWNLOAD = 37;
    private static final int PB_MSG_DOWNLOAD_ALL_FINISH = 38;
    private static final int PB_MSG_DELETE_START = 50;
    private static final int PB_MSG_DELETE_PROCESSING = 51;
    private static final int PB_MSG_DELETE_FINISH = 52;
    private static final int AO_PB_MSG_WHAT_SHOW_FIRST_IMAGE = 82;
    private static final int AO_PB_MSG_WHAT_UPDATE_CAMERA_THUMBNAIL = 83;

    // Device states
    private static final int STATE_CONNECTED = 1;
    /**
     * Only these two device states are acted on in handleDeviceState; any other value is ignored.
     */
    private static final int STATE_CONNECTING = 4;

    private final String TAG = getClass().getSimpleName();

    protected IAo_Playback mCallBack = null;
    public Context mContext;

    /**
     * Ordered back stack of fragment ids with the newest last. SwitchFragment removes equal
     * earlier entries before appending the shown id.
     */
    public static ArrayList<Long> mFragmentStack = new ArrayList<>();
    /**
     * onCreate restores these two ids from the Bundle keys CurrentFragment and PreviousFragment; 0
     * means no fragment.
     */
    public static long mCurrentFrgIndex = 0;
    public static long mPreviousFrgIndex = 0;
    /**
     * The fragment now in the placeholder, set by each viewer Show_ method and by the UpdateUI_
     * lookups. Show_AoFrg_DownloadBox and ShowNoticeViewer set it to null, so it is null while a
     * dialog-type fragment is shown.
     */
    private static AoBaseFragment mAoCurrentFragment;
    /**
     * Overwritten by getDownloadBox, InitNoticeView and the dialog Show_ methods, so it can point
     * at either the download box or the notice dialog.
     */
    private static AoBaseDialogFragment mAoCurrentDialogFragment;

    /**
     * Playback state number written by handleMessage and by most Show_ methods; onStart compares
     * it only with 1, the value ShowNoticeViewer and InitNoticeView set.
     */
    private static int mCurrentPBState;
    /**
     * Chooses between camera and phone for image indexes and empty checks; onStart and
     * setCameraSelected set it, and every SwitchFragment refreshes it from the callback.
     */
    private static boolean mIsCameraSelected;
    private int mDeviceState;

    /**
     * Compared with IAo_GetWakeFrom() in onStart; any value other than start-up or live view takes
     * the background branch.
     */
    private int WAKE_FROM_BACKGROUND = 259;
    private int WAKE_FROM_LIVE_VIEW = 260;
    private int WAKE_FROM_START_UP = 261;
    private int WAKE_FROM_PERMISSION = 262;

    private int mWakeFrom = WAKE_FROM_BACKGROUND;
    /**
     * When true, onResume shows the index viewer unless sharing is the selected action.
     */
    private boolean bPbActivatebyStartup = false;
    /**
     * Created on the first handleMessage call and used to post and cancel mAo_Back2PreFragment.
     */
    private Handler mHandler = null;
    /**
     * Background reachability check started by InitNoticeView; onBackPressed interrupts it so the
     * task drops its result.
     */
    private Thread mThread = null;
    /**
     * Never reassigned in this class, so the background branch of onStart always reads the saved
     * permission_denied flag.
     */
    private boolean isChinaPermissionFlag = true;

    /**
     * Both fields hold the same object: the context is cast to AoPlaybackActivity and to
     * IAo_Playback, so any other context throws ClassCastException.
     */
    public AoFragmentManager(Context context) {
        mContext = (AoPlaybackActivity) context;
        mCallBack = (IAo_Playback) mContext;
    }

    /**
     * Restores only the current and previous ids; the stack itself is static and is not rebuilt
     * from the Bundle.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentFrgIndex = savedInstanceState.getLong("CurrentFragment");
            mPreviousFrgIndex = savedInstanceState.getLong("PreviousFragment");
        }
    }

    /**
     * Uses the wake source to decide between the index viewer, flagged for onResume, and a spinner
     * while camera data loads. Start-up clears camera selection and sets the flag; live view
     * selects the camera and shows the spinner at once.
     */
    public void onStart() {
        mWakeFrom = mCallBack.IAo_GetWakeFrom();

        if (mWakeFrom == WAKE_FROM_START_UP) {
            mIsCameraSelected = false;
            bPbActivatebyStartup = true;
        } else if (mWakeFrom == WAKE_FROM_LIVE_VIEW) {
            ShowSpinner();
            mIsCameraSelected = true;
            bPbActivatebyStartup = false;
        } else {
            // On any other wake source, the spinner comes back only for a camera session whose
            // state is not 1.
            if (mIsCameraSelected && mCurrentPBState != 1) {
                ShowSpinner();
            }
            bPbActivatebyStartup = false;

            // A stored permission_denied flag in the China_Version preferences also sends the next
            // onResume to the index viewer.
            if (isChinaPermissionFlag &&
                    mContext.getSharedPreferences("China_Version", Context.MODE_PRIVATE).getBoolean("permission_denied", false)) {
                bPbActivatebyStartup = true;
            }
        }

    }

    /**
     * Reads bPbActivatebyStartup as onStart left it, so it relies on onStart having run first. It
     * is skipped while SHARE is selected, so the share flow is not replaced.
     */
    public void onResume() {
        if (bPbActivatebyStartup && mCallBack.IAo_GetActionItemSelected() != ActionItemSelected.SHARE) {
            SwitchFragment(Frg_IndexViewer);
        }
    }

    /**
     * Abandons a pending delete when the activity pauses: the queue is cleared, multi-select ends
     * and any spinner is popped. Nothing happens if the queue is empty or DELETE is not the
     * selected action.
     */
    public void onPause() {
        if (mCallBack.IAo_GetQueue4DeleteDSC().size() > 0
                && mCallBack.IAo_GetActionItemSelected() == ActionItemSelected.DELETE) {
            mCallBack.IAo_ClearQueue4DeleteDSC();
            if ( mAoCurrentFragment != null )
                mAoCurrentFragment.clearMultiChoiceMode();
            HideSpinner();
        }
    }

    /**
     * Without a TCP link the download box gets its onDestroy called directly. The pending
     * back-navigation timer is also cancelled so it cannot fire after stop.
     */
    public void onStop() {

        if (mCallBack.IAo_IsDeviceTCPConnect() == false ) {
            mAoCurrentDialogFragment = getDownloadBox();
            if (mAoCurrentDialogFragment != null) {
                mAoCurrentDialogFragment.onDestroy();
                AoDBug.i(TAG,"wifi disconnect destroy download box");
            }
        }
        if (mHandler != null )
            mHandler.removeCallbacks(mAo_Back2PreFragment);
    }

    /**
     * The navigation state is static, so it is reset here; otherwise it would carry over to the
     * next activity instance.
     */
    public void onDestroy() {
        mCurrentFrgIndex = 0;
        mPreviousFrgIndex = 0;
        mFragmentStack.clear();
    }

    /**
     * Maps playback messages to navigation: download codes set state 3, delete codes set state 2,
     * and the two image codes refresh or open viewers. Unknown codes are ignored.
     */
    public void handleMessage(Message msg) {
        // Reuse one handler so pending callbacks can still be removed later
        if (mHandler == null)
            mHandler = new Handler();
        switch (msg.what) {
            case PB_MSG_DOWNLOAD_INIT_COUNT: {
                AoDBug.i(TAG, "#### PB_MSG_DOWNLOAD_INIT_COUNT");
                mCurrentPBState = 3;
                break;
            }
            case PB_MSG_READY_TO_DOWNLOAD: {
                AoDBug.i(TAG, "#### PB_MSG_READY_TO_DOWNLOAD");
                mCurrentPBState = 3;
                // Shows the download box, then looks it up by tag; if the lookup returns null,
                // clearThmFile is skipped.
                SwitchFragment(Frg_DownloadBox);
                mAoCurrentDialogFragment = getDownloadBox();
                if (mAoCurrentDialogFragment != null)
                    mAoCurrentDialogFragment.clearThmFile();
                break;
            }
            case PB_MSG_START_TO_DOWNLOAD: {
                AoDBug.i(TAG, "#### PB_MSG_START_TO_DOWNLOAD");
                mCurrentPBState = 3;
                break;
            }
            case PB_MSG_RESUME_TO_DOWNLOAD: {
                AoDBug.i(TAG, "#### PB_MSG_RESUME_TO_DOWNLOAD");
                mCurrentPBState = 3;
                break;
            }
            case PB_MSG_DOWNLOAD_ALL_FINISH: {
                AoDBug.i(TAG, "#### PB_MSG_DOWNLOAD_ALL_FINISH");
                mCurrentPBState = 3;
                // After all downloads, sharing moves on to the notice dialog and a plain download
                // returns to the previous screen after TimeOut_GoToPreFragment (4000 ms). Other
                // actions stay on the download box.
                if (mCallBack.IAo_GetActionItemSelected() == ActionItemSelected.SHARE) {
                    SwitchFragment(Frg_NoticeViewerDlg);
                } else if (mCallBack.IAo_GetActionItemSelected() == ActionItemSelected.DOWNLOAD) {
                    mHandler.postDelayed(mAo_Back2PreFragment, TimeOut_GoToPreFragment);
                }
                // The success and failure counters are zeroed so the next batch starts from 0 and
                // 0.
                mCallBack.IAo_SetDownloadCountSuccess(0);
                mCallBack.IAo_setDownloadCountFail(0);
                if (mAoCurrentFragment != null) {
                    mAoCurrentFragment.clearMultiChoiceMode();
                }
                break;
            }
            case PB_MSG_DELETE_START: {
                AoDBug.i(TAG, "======== delete start ! ========");
                mCurrentPBState = 2;
                ShowSpinner();
                break;
            }
            case PB_MSG_DELETE_PROCESSING: {
                AoDBug.i(TAG, "======== delete processing ! ========");
                mCurrentPBState = 2;
                break;
            }
            // Ends multi-select and clears the action. A camera session keeps or brings up a
            // spinner and leaves hiding it to later calls such as onHttpGetDSCFileList; the phone
            // side hides it at once.
            case PB_MSG_DELETE_FINISH: {
                AoDBug.i(TAG, "======== delete finish ! ========");
                mCurrentPBState = 2;
                if (mAoCurrentFragment != null) {
                    mAoCurrentFragment.clearMultiChoiceMode();
                }
                mCallBack.IAo_SetActionItemSelected(ActionItemSelected.NONE);
                if (mIsCameraSelected) {
                    ShowSpinner();
                } else {
                    HideSpinner();
                }
                break;
            }
            // If a fragment is already shown, it is only refreshed; otherwise the image viewer
            // opens unless the app restart flag is set. The spinner is hidden either way, and
            // mTotalCameraFileCount is only logged.
            case AO_PB_MSG_WHAT_SHOW_FIRST_IMAGE: {
                AoDBug.i(TAG, "show first image");
                int mTotalCameraFileCount = mCallBack.IAo_GetTotalCameraFileCount();
                AoDBug.i(TAG, "mTotalCameraFileCount = " + mTotalCameraFileCount);

                if (mAoCurrentFragment != null) {
                    mAoCurrentFragment.RefreshViewer();
                } else {

                    if (!mCallBack.IAo_GetAppRestartFlag())
                        SwitchFragment(Frg_ImageViewer);

                }
                HideSpinner();
                break;
            }
            case AO_PB_MSG_WHAT_UPDATE_CAMERA_THUMBNAIL: {
                // The spinner is removed first, so any refresh below reaches the viewer under it.
                if (mCurrentFrgIndex == Frg_Spinner) {
                    HideSpinner();
                }

                // Looks up the position of the file named by AoPlaybackActivity.mDL_scn_local_file
                // and stores it as the current camera or phone image. A negative result leaves the
                // current image unchanged.
                int image_index = mCallBack.IAo_QueryScnOrder(AoPlaybackActivity.mDL_scn_local_file);
                if (image_index >= 0) {
                    if (mIsCameraSelected) {
                        mCallBack.IAo_SetCurrentImage_Camera(image_index);
                        AoDBug.i(TAG, "1 mCurrentImage_Camera=" + image_index);
                    } else {
                        mCallBack.IAo_SetCurrentImage_Phone(image_index);
                        AoDBug.i(TAG, "1 mCurrentImage_Phone=" + image_index);
                    }
                }
                // While the activity waits for an updated index, the image viewer is opened,
                // falling back to the index viewer when there are no files. Otherwise the current
                // fragment is refreshed only if it still has its callback.
                if (mCallBack.IAo_GetWaitForFetchUpdatedIndex()) {
                    SwitchFragment(Frg_ImageViewer);
                } else {
                    if (mAoCurrentFragment != null) {
                        if (mAoCurrentFragment.mCallBack != null)
                            mAoCurrentFragment.RefreshViewer();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Connected hides the spinner. Connecting shows it only in camera mode and only when the
     * spinner is not already current, so repeated connecting states do not re-run the transaction.
     */
    public void handleDeviceState() {
        mDeviceState = mCallBack.IAo_getCurrentDeviceState();
        switch (mDeviceState) {
            case STATE_CONNECTED:
                HideSpinner();
                break;
            case STATE_CONNECTING:
                if (mIsCameraSelected && mCurrentFrgIndex != Frg_Spinner) {
                    ShowSpinner();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when a cancel was requested: it clears the flag, ends multi-select and hides the
     * spinner; otherwise it does nothing.
     */
    public void onDeleteFileResponse() {
        if (mCallBack.IAo_GetDeleteCancel()) {
            mCallBack.IAo_SetDeleteCancel(false);
            if ( mAoCurrentFragment != null )
                mAoCurrentFragment.clearMultiChoiceMode();
            HideSpinner();
        }
    }

    /**
     * A null or empty list clears the stored server records and shows the index viewer; that
     * switch also drops a spinner on the stack top through PopDlgFrgmentIndexFromStack. Otherwise
     * the list goes to the activity, the camera database is synced and the spinner is hidden.
     */
    public void onHttpGetDSCFileList(ArrayList<AoDeviceDscFile> dscFileList) {

        if (dscFileList == null) {
            mCallBack.IAo_ClearServerRecords();
            SwitchFragment(Frg_IndexViewer);
            return;
        }

        if (dscFileList.size() == 0) {
            mCallBack.IAo_ClearServerRecords();
            SwitchFragment(Frg_IndexViewer);
            return;
        }

        mCallBack.IAo_onHttpGetDSCFileList(dscFileList);
        mCallBack.IAo_SyncCamera_DB();
        HideSpinner();
    }

    public void updateState(String info) {
        if (mAoCurrentFragment != null) {
            mAoCurrentFragment.UpdateState(info);
        }
    }

    /**
     * Dropped when no fragment is current, for example while a dialog-type fragment is shown.
     */
    public void updateVideoDuration(HttpFileInfo httpFileInfo, int videoDuration) {
        if (mAoCurrentFragment != null) {
            AoDBug.i(TAG, "onGetMovInfoResponse() update image viewer videoduration:" + videoDuration);
            mAoCurrentFragment.updateVideoDuration(httpFileInfo, videoDuration);
        }
    }

    public void setCameraSelected(boolean isCamera) {
        mIsCameraSelected = isCamera;
    }


    /**
     * Posted on mHandler by PB_MSG_DOWNLOAD_ALL_FINISH and cancelled in onStop and
     * goBackPreviousFragment.
     */
    Runnable mAo_Back2PreFragment = new Runnable() {
        @Override
        public void run() {
            AoDBug.e(TAG, "Timeout ! Go back to previous fragment !!!");
            goBackPreviousFragment();
        }
    };

    /**
     * Delay in milliseconds before a finished download returns to the previous screen.
     */
    final long TimeOut_GoToPreFragment = 4000;

    public void goBackPreviousFragment() {

        // Leaving while a download box is on the stack cancels the pending timeout, resets the box
        // and zeroes both counters.
        if ( SearchFragmentInStack(Frg_DownloadBox) ) {
            mHandler.removeCallbacks(mAo_Back2PreFragment);
            mAoCurrentDialogFragment = getDownloadBox();
            mAoCurrentDialogFragment.resetState();
            mCallBack.IAo_SetDownloadCountSuccess(0);
            mCallBack.IAo_setDownloadCountFail(0);
        }

        // Pops and releases the top entry, then shows the one beneath. With nothing beneath, the
        // video player falls back to the image viewer, the download box to the index viewer, and
        // anything else to mPreviousFrgIndex; with none of these the activity finishes.
        long frgId = PopFrgmentIndexFromStack();
        AoDBug.i(TAG, "GoBackPreviousFragment frid:" + frgId);

        if (frgId > 0) {
            SwitchFragment(frgId);
        } else {
            if (mCurrentFrgIndex == Frg_VideoPlayer) {
                SwitchFragment(Frg_ImageViewer);
            } else {

                if (mCurrentFrgIndex == Frg_DownloadBox) {
                    SwitchFragment(Frg_IndexViewer);
                } else if (mPreviousFrgIndex != 0) {
                    SwitchFragment(mPreviousFrgIndex);
                } else {
                    AoDBug.i(TAG, "finish");
                    mCallBack.IAo_FinishActivity();
                }
            }
        }

    }

    /**
     * Records the outgoing id as previous and refreshes camera selection. It then shows the first
     * screen whose bit matches, in the order index, image, notice, download, video, spinner. An id
     * matching none, such as 0, changes only mPreviousFrgIndex and camera selection.
     */
    public void SwitchFragment(long ID) {

        boolean bSwitched = false;
        mPreviousFrgIndex = mCurrentFrgIndex;
        mIsCameraSelected = mCallBack.IAo_IsCameraSelected();
        long new_ID = ID;

        // Resolve to the latest matching fragment in the stack
        if ((ID & Frg_PreFragment) > 0) {
            new_ID = Get_AoFrg_Previous(ID);
        }

        if ((new_ID & Frg_IndexViewer) > 0) {
            // Full-screen viewers and the notice dialog first drop a transient entry from the
            // stack top, so back navigation skips it.
            PopDlgFrgmentIndexFromStack();
            Show_AoFrg_IndexViewer();
            bSwitched = true;
        }
        // no files to show, fall back to the index viewer
        else if ((new_ID & Frg_ImageViewer) > 0) {
            PopDlgFrgmentIndexFromStack();
            // Example: in phone mode, if IAo_GetDBDataCount(105) returns 0, the index viewer is
            // shown and Frg_IndexViewer (2) is recorded instead of 4.
            if ((mIsCameraSelected == false && mCallBack.IAo_GetDBDataCount(105) == 0)
                    || (mIsCameraSelected && mCallBack.IAo_GetTotalCameraFileCount() == 0)) {
                Show_AoFrg_IndexViewer();
                new_ID = Frg_IndexViewer;
            } else {
                Show_AoFrg_ImageViewer();
            }
            bSwitched = true;
        } else if ((new_ID & Frg_NoticeViewerDlg) > 0) {
            PopDlgFrgmentIndexFromStack();
            ShowNoticeViewer();
            bSwitched = true;
        } else if ((new_ID & Frg_DownloadBox) > 0) {
            Show_AoFrg_DownloadBox();
            bSwitched = true;
        } else if ((new_ID & Frg_VideoPlayer) > 0) {
            Show_AoFrg_VidoPlayer();
            bSwitched = true;
        } else if ((new_ID & Frg_Spinner) > 0) {
            Show_AoFrg_Spinner();
            bSwitched = true;
        }

        if (bSwitched) {
            // Example: stack [2, 4, 128] switching to 4 loses 128 above, then the old 4, and ends
            // as [2, 4].
            RemoveFragmentIndexFromStack(new_ID);
            mCurrentFrgIndex = new_ID;
            mFragmentStack.add(new_ID);
        }
    }

    /**
     * Removes entries equal to ID so SwitchFragment can re-append it at the top; count is re-read
     * after each removal.
     */
    private void RemoveFragmentIndexFromStack(long ID) {

        int count = mFragmentStack.size();
        long FragmentIndex = 0;
        int i = 0;

        while (i < count) {
            FragmentIndex = mFragmentStack.get(i).longValue();
            if (FragmentIndex == ID) {
                mFragmentStack.remove(i);
                count = mFragmentStack.size();
            }
            i++;
        }

    }

    /**
     * Releases and removes the top entry, then returns the new top without removing it, or 0 if
     * the stack is empty. Example: [2, 4, 128] releases the spinner's fragment, leaves [2, 4] and
     * returns 4.
     */
    public long PopFrgmentIndexFromStack() {
        int count = mFragmentStack.size();
        int nXPos = count - 1;

        if (nXPos >= 0) {
            ReleaseFragmentResource(mFragmentStack.get(nXPos).longValue());
            mFragmentStack.remove(nXPos);
        }

        nXPos = mFragmentStack.size() - 1;
        if (nXPos >= 0) {
            return mFragmentStack.get(nXPos).longValue();
        }

        return 0;
    }

    /**
     * Drops the top entry only if it is the download box, notice dialog, video player or spinner.
     * Its fragment is not released here.
     */
    private void PopDlgFrgmentIndexFromStack() {
        int count = mFragmentStack.size();
        int nXPos = count - 1;
        if (nXPos < 0) return;

        long ID = mFragmentStack.get(nXPos).longValue();

        if (ID == Frg_DownloadBox) {
            mFragmentStack.remove(nXPos);
        } else if (ID == Frg_NoticeViewerDlg) {
            mFragmentStack.remove(nXPos);
        } else if (ID == Frg_VideoPlayer) {
            mFragmentStack.remove(nXPos);
        } else if (ID == Frg_Spinner) {
            mFragmentStack.remove(nXPos);
        }
    }

    /**
     * Viewer-type ids release mAoCurrentFragment; the download box releases the dialog fragment
     * and clears both references. The notice dialog id (64) matches neither branch and releases
     * nothing.
     */
    public void ReleaseFragmentResource(long ID) {
        if ((Frg_IndexViewer & ID) > 0
                || (Frg_ImageViewer & ID) > 0
                || (Frg_VideoPlayer & ID) > 0
                || (Frg_Spinner & ID) > 0) {
            if (mAoCurrentFragment != null) {
                mAoCurrentFragment.ReleaseFragment();
                mAoCurrentFragment = null;
            }
        } else if ((Frg_DownloadBox & ID) > 0) {
            if (mAoCurrentDialogFragment != null) {
                mAoCurrentDialogFragment.ReleaseFragment();
                mAoCurrentDialogFragment = null;
                mAoCurrentFragment = null;
            }
        }
    }

    /**
     * Scans from the newest entry and returns the first one sharing a bit with ID. It returns 0 if
     * none matches, which makes SwitchFragment show nothing.
     */
    private long Get_AoFrg_Previous(long ID) {

        int count = mFragmentStack.size();

        for (int nXPos = count - 1; nXPos >= 0; nXPos--) {
            long nFiTMP = mFragmentStack.get(nXPos).longValue();
            if ((nFiTMP & ID) > 0) {
                return nFiTMP;
            }
        }
        return 0;
    }

    /**
     * Reuses the fragment registered under its tag or creates one, then replaces the placeholder
     * with it; every Show_ method follows this find-or-create pattern. It also sets state 4 and
     * marks index browsing on the activity.
     */
    private void Show_AoFrg_IndexViewer() {
        mCurrentPBState = 4;
        AoPlaybackActivity.mIsIndexBrowing = true;

        FragmentManager fm = null;
        FragmentTransaction ft = null;
        fm = mCallBack.IAo_GetFragmentManager();
        ft = fm.beginTransaction();

        AoDBug.i(TAG, "Show_AoFrg_IndexViewer()");
        mAoCurrentFragment = (AoFrg_IndexViewer) fm.findFragmentByTag(AoFrg_IndexViewer.TAG_FRAGMENT_INDEX);
        if (mAoCurrentFragment == null) {
            mAoCurrentFragment = new AoFrg_IndexViewer();
        }

        ft.replace(R.id.pb_placeholder, mAoCurrentFragment, AoFrg_IndexViewer.TAG_FRAGMENT_INDEX);
        // commit() is asynchronous, so the new fragment is not attached yet when this method
        // returns.
        ft.commit();
    }

    /**
     * Any error during lookup or commit is logged and swallowed, and SwitchFragment still records
     * the image viewer id.
     */
    private void Show_AoFrg_ImageViewer() {
        mCurrentPBState = 5;
        AoPlaybackActivity.mIsIndexBrowing = false;
        FragmentManager mFragmentManager = null;
        FragmentTransaction mFragmentTransaction = null;

        try {
            mFragmentManager = mCallBack.IAo_GetFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();

            AoDBug.i(TAG, "Show_AoFrg_ImageViewer()");
            mAoCurrentFragment = (AoFrg_SingleViewer)
                    mFragmentManager.findFragmentByTag("AoFrg_SingleViewer");

            if (mAoCurrentFragment == null) {
                AoDBug.d(TAG, "do not found single view, create a new one");
                mAoCurrentFragment = new AoFrg_SingleViewer();
            }
            mFragmentTransaction.replace(R.id.pb_placeholder, mAoCurrentFragment, "AoFrg_SingleViewer");
            mFragmentTransaction.commit();
        } catch ( Exception e ) {
            AoDBug.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Clears mAoCurrentFragment because the box is held in mAoCurrentDialogFragment;
     * getDownloadBox finds it again by the same class-name tag.
     */
    private void Show_AoFrg_DownloadBox() {
        mCurrentPBState = 3;
        mAoCurrentFragment = null;
        FragmentManager mFragmentManager = null;
        FragmentTransaction mFragmentTransaction = null;

        mFragmentManager = mCallBack.IAo_GetFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        AoDBug.i(TAG, "Show_AoFrg_DownloadBox()");
        mAoCurrentDialogFragment = (AoFrg_DownloadBox)
                mFragmentManager.findFragmentByTag("com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox");

        if (mAoCurrentDialogFragment == null) {
            mAoCurrentDialogFragment = new AoFrg_DownloadBox();
            AoDBug.i(TAG, "Show_AoFrg_DownloadBox() new Instance");
        }
        mFragmentTransaction.replace(R.id.pb_placeholder, mAoCurrentDialogFragment, "com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox");
        mFragmentTransaction.commit();
    }

    /**
     * Sets state 6 and, unlike the index and image viewers, leaves mIsIndexBrowing unchanged.
     */
    private void Show_AoFrg_VidoPlayer() {
        mCurrentPBState = 6;
        FragmentManager fm = null;
        FragmentTransaction ft = null;
        fm = mCallBack.IAo_GetFragmentManager();
        ft = fm.beginTransaction();

        AoDBug.i(TAG, "Show_AoFrg_VidoPlayer()");
        mAoCurrentFragment = (AoFrg_VideoPlayer) (fm.findFragmentByTag(AoFrg_VideoPlayer.TAG_FRAGMENT_INDEX));
        if (mAoCurrentFragment == null) {
            mAoCurrentFragment = new AoFrg_VideoPlayer();
        }
        ft.replace(R.id.pb_placeholder, mAoCurrentFragment, AoFrg_VideoPlayer.TAG_FRAGMENT_INDEX);
        ft.commit();
    }

    /**
     * Leaves mCurrentPBState as the caller's work set it, which onStart later reads. A commit that
     * throws IllegalStateException is only printed.
     */
    private void Show_AoFrg_Spinner() {
        FragmentManager fm;
        FragmentTransaction ft;
        fm = mCallBack.IAo_GetFragmentManager();
        ft = fm.beginTransaction();

        AoDBug.i(TAG, "Show_AoFrg_Spinner()");
        mAoCurrentFragment = (AoFrg_Spinner) (fm.findFragmentByTag(AoFrg_Spinner.TAG_FRAGMENT_INDEX));
        if (mAoCurrentFragment == null) {
            mAoCurrentFragment = new AoFrg_Spinner();
        }
        ft.replace(R.id.pb_placeholder, mAoCurrentFragment, AoFrg_Spinner.TAG_FRAGMENT_INDEX);
        try {
            ft.commit();
        } catch (IllegalStateException te) {
            te.printStackTrace();
        }
    }

    /**
     * Embeds the sharing notice in the placeholder as a dialog-type fragment with normal style and
     * theme 0, and sets state 1.
     */
    public void ShowNoticeViewer() {
        mCurrentPBState = 1;
        AoDBug.i(TAG, "Show_AoFrg_NoticeViewer()");

        //reset
        mAoCurrentFragment = null;

        FragmentManager fm;
        FragmentTransaction ft;

        fm = mCallBack.IAo_GetFragmentManager();
        ft = fm.beginTransaction();

        mAoCurrentDialogFragment = (AoFrg_SharingNoticeViewerDlg) fm.findFragmentByTag(AoFrg_SharingNoticeViewerDlg.TAG_FRAGMENT_INDEX);

        if (mAoCurrentDialogFragment == null) {
            mAoCurrentDialogFragment = new AoFrg_SharingNoticeViewerDlg();
            mAoCurrentDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, 0);
        }
        ft.replace(R.id.pb_placeholder, mAoCurrentDialogFragment, AoFrg_SharingNoticeViewerDlg.TAG_FRAGMENT_INDEX);
        ft.commit();

    }

    /**
     * Acts only if the notice dialog is already registered. With neither Wi-Fi, per WifiRoamer,
     * nor mobile data, it marks the dialog not busy; otherwise it marks it busy and starts mThread
     * to check reachability.
     */
    public void InitNoticeView(WifiRoamer wifiRoamer, ConnectivityManager connectivityManager) {
        mCurrentPBState = 1;
        mAoCurrentDialogFragment = (AoFrg_SharingNoticeViewerDlg) mCallBack.IAo_GetFragmentManager().findFragmentByTag(AoFrg_SharingNoticeViewerDlg.TAG_FRAGMENT_INDEX);
        if (mAoCurrentDialogFragment != null) {
            if (mIsCameraSelected) {
                if (!wifiRoamer.IsConnected() && !isMobileDataEnabled(connectivityManager)) {
                    mAoCurrentDialogFragment.SetBusy(false);
                } else {
                    mAoCurrentDialogFragment.SetBusy(true);
                    mThread = new Thread(isNetworkRechableTask);
                    mThread.start();
                }
            } else {
                if (!wifiRoamer.IsConnected() && !isMobileDataEnabled(connectivityManager)) {
                    mAoCurrentDialogFragment.SetBusy(false);
                } else {
                    mAoCurrentDialogFragment.SetBusy(true);
                    mThread = new Thread(isNetworkRechableTask);
                    mThread.start();
                }
            }
        }

    }

    /**
     * Runs on mThread. A failed lookup marks the dialog not busy, and a successful one runs
     * IAo_OptionShare on the UI thread; both results are dropped once onBackPressed has
     * interrupted the thread.
     */
    private Runnable isNetworkRechableTask = new Runnable() {
        @Override
        public void run() {
            boolean isNetworkRechable = isNetworkReachable();

            if (!mThread.isInterrupted()) {
                if (!isNetworkRechable) {
                    mAoCurrentDialogFragment.SetBusy(false);
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.IAo_OptionShare();
                        }
                    });
                }
            }
        }
    };

    /**
     * Treats a successful name lookup of a fixed public host as reachability. The lookup blocks,
     * so it runs on mThread rather than the UI thread; only UnknownHostException is caught.
     */
    private boolean isNetworkReachable() {
        InetAddress[] addresses = null;
        try {
            addresses = InetAddress.getAllByName("www.baidu.com");
            if (addresses != null) {
                return true;
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns false when there is no mobile network info, then calls getMobileDataEnabled on the
     * manager's runtime class by reflection. Any reflection failure also gives false.
     */
    private boolean isMobileDataEnabled(ConnectivityManager connectivityManager) {
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
            return false;
        }

        try {
            Class c = Class.forName(connectivityManager.getClass().getName());
            Method jin = c.getDeclaredMethod("getMobileDataEnabled");
            return (Boolean) jin.invoke(connectivityManager);
        } catch (Exception e) {
            return false;
        }
    }



    public long GetCurrentFrgIndex() {
        return mCurrentFrgIndex;
    }

    public long GetPreviousFrgIndex() {
        return mPreviousFrgIndex;
    }

    public int GetCurrentPBState() {
        return mCurrentPBState;
    }

    /**
     * The spinner is pushed like any screen, so HideSpinner can pop back to the screen beneath it.
     */
    public void ShowSpinner() {
        SwitchFragment(Frg_Spinner);
    }

    /**
     * Acts only while the spinner is current. Example: stack [2, 128] pops to [2], returns 2 and
     * shows the index viewer again; with an empty remainder it falls back to mPreviousFrgIndex if
     * that is non-zero.
     */
    public void HideSpinner() {

        if (mCurrentFrgIndex == Frg_Spinner) {
            long frgId = PopFrgmentIndexFromStack();
            AoDBug.i(TAG, "goBackPreviousFragment frgId :" + frgId);
            if (frgId > 0) {
                SwitchFragment(frgId);
            } else {
                if (mPreviousFrgIndex != 0) {
                    SwitchFragment(mPreviousFrgIndex);
                }
            }
        }
    }

    /**
     * Each UpdateUI_ method replaces mAoCurrentFragment with the index viewer found by tag,
     * possibly null, and does nothing more when it is absent.
     */
    public void UpdateUI_CloseDrawerMenu() {
        mAoCurrentFragment = (AoFrg_IndexViewer) mCallBack.IAo_GetFragmentManager().findFragmentByTag(AoFrg_IndexViewer.TAG_FRAGMENT_INDEX);
        if (mAoCurrentFragment != null) {
            mAoCurrentFragment.closeDrawer();
        }
    }

    public void UpdateUI_OpenDrawerMenu() {
        mAoCurrentFragment = (AoFrg_IndexViewer) mCallBack.IAo_GetFragmentManager().findFragmentByTag(AoFrg_IndexViewer.TAG_FRAGMENT_INDEX);
        if (mAoCurrentFragment != null) {
            mAoCurrentFragment.openDrawer();
        }
    }

    public void UpdateUI_ShowAbout() {
        AoDBug.i(TAG, "UpdateUI_ShowAbout()");
        mAoCurrentFragment = (AoFrg_IndexViewer) mCallBack.IAo_GetFragmentManager().findFragmentByTag(AoFrg_IndexViewer.TAG_FRAGMENT_INDEX);
        if (mAoCurrentFragment != null) {
            mAoCurrentFragment.UpdateUI_ShowAbout();
        }
    }

    public void UpdateUI_SelectSmartPhoneMode() {
        mAoCurrentFragment = (AoFrg_IndexViewer) mCallBack.IAo_GetFragmentManager().findFragmentByTag(AoFrg_IndexViewer.TAG_FRAGMENT_INDEX);
        if (mAoCurrentFragment != null) {
            mAoCurrentFragment.UpdateUI_SelectSmartPhoneMode();
        }
    }

    /**
     * Returns the entry just below the top, or -1 with fewer than two entries. Example: [2, 4, 8]
     * gives 4.
     */
    public long GetPreFrgID() {
        if (mFragmentStack != null && mFragmentStack.size() >= 2) {
            return mFragmentStack.get((mFragmentStack.size() - 2));
        }
        return -1;
    }

    /**
     * Cancels the download, ends multi-select in the index viewer if registered, and then returns
     * to the newest image or index viewer in the stack.
     */
    public void onCancelDownload_YesClick() {
        mCallBack.IAo_onCancelDownload();
        mAoCurrentFragment = (AoFrg_IndexViewer) mCallBack.IAo_GetFragmentManager().findFragmentByTag(AoFrg_IndexViewer.TAG_FRAGMENT_INDEX);
        if (mAoCurrentFragment != null) {
            mAoCurrentFragment.clearMultiChoiceMode();
        }
        // Walk the stack from the top to find the nearest image or index viewer
        long i = mFragmentStack.size() - 1;
        long lastIndex = i;
        long target = Frg_IndexViewer;
        for (; i >= 0; i--) {
            long ID = mFragmentStack.get((int) i);
            if (ID == Frg_ImageViewer || ID == Frg_IndexViewer) {
                target = ID;
                break;
            }
        }
        if (lastIndex >= 0) {
            SwitchFragment(target);
        }
    }

    /**
     * Shows the download box again after the user declines to cancel.
     */
    public void onCancelDownload_NoClick() {
        SwitchFragment(Frg_DownloadBox);
    }

    /**
     * Looks the box up by its class-name tag on every call and caches the result, possibly null,
     * in mAoCurrentDialogFragment.
     */
    public AoBaseDialogFragment getDownloadBox() {
        mAoCurrentDialogFragment = (AoFrg_DownloadBox) mCallBack.IAo_GetFragmentManager().findFragmentByTag("com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox");
        return mAoCurrentDialogFragment;
    }

    /**
     * Linear search for an exact match, so a combined id such as 5 does not match an entry of 4.
     */
    public boolean SearchFragmentInStack(long ID) {
        int count = mFragmentStack.size();
        int i = 0;
        while (i < count) {
            long FragmentIndex = mFragmentStack.get(i).longValue();
            if (FragmentIndex == ID) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * While a download box is on the stack, back cancels the download only for DOWNLOAD or SHARE
     * and is otherwise swallowed. In all other cases any reachability thread is interrupted and
     * back goes to the current fragment; with no current fragment, such as on a dialog-type
     * screen, the spinner is hidden and the stack popped.
     */
    public void onBackPressed() {
        AoDBug.d(TAG,"onBackPressed");
        if ( SearchFragmentInStack(Frg_DownloadBox)) {
            if ( mCallBack.IAo_GetActionItemSelected() == ActionItemSelected.DOWNLOAD ||
                 mCallBack.IAo_GetActionItemSelected() == ActionItemSelected.SHARE ) {
                AoDBug.i(TAG,"mAoFrg_DownloadBox != null");
                mCallBack.IAo_onCancelDownload();
                goBackPreviousFragment();
                mCallBack.IAo_SetActionItemSelected(ActionItemSelected.NONE);
                return;
            }
            return;
        }
        if (mThread != null)
            mThread.interrupt();
        if ( mAoCurrentFragment != null ) {
            AoDBug.d(TAG, "onBackPressed mAoCurrentFragment = " + mAoCurrentFragment);
            mAoCurrentFragment.onBackPressed();
        }
        else {
            HideSpinner();
            goBackPreviousFragment();
        }
    }

    /**
     * Forwards only to the index or single viewers; other fragment types are ignored.
     */
    public void toNotifyCameraState(boolean isSelectCamera) {
        if (mAoCurrentFragment != null ) {
            if (mAoCurrentFragment instanceof AoFrg_IndexViewer)
                mAoCurrentFragment.toNotifyCameraState(isSelectCamera);
            if (mAoCurrentFragment instanceof AoFrg_SingleViewer)
                mAoCurrentFragment.toNotifyCameraState(isSelectCamera);
        }
    }

    /**
     * Only the index viewer receives this call.
     */
    public void toControlFAB() {
        if ( mAoCurrentFragment != null && mAoCurrentFragment instanceof AoFrg_IndexViewer )
            mAoCurrentFragment.toControlFAB();
    }

}
