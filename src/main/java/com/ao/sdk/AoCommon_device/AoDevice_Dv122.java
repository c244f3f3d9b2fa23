/*
 * Drives a Wi-Fi camera through a command-queue state machine. Each sendCmd_ method sets a state,
 * queues one or more command bundles in executedCmdQ and starts the first one on the WifiComm122
 * thread. Each response reaches flowCallback on flowHandler, which either starts the next queued
 * command or, once the queue is drained or a step fails, resets the state and reports the outcome
 * for the flow that was running. Device notifications arrive through a second callback, are posted
 * to the same handler, and finish some flows left waiting (capture, PIV, stop recording, format,
 * focus). The latest response object, mCameraInfo, is the shared source for several to-Get
 * methods, so those need at least one response first; onDestroy stops the thread, clears pending
 * messages and drops the callback so late posts do nothing.
 */
package com.ao.sdk.AoCommon_device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceFocusInfo;
import com.ao.sdk.AoDeviceOpModeInfo;
import com.ao.sdk.AoDeviceParaInfo;
import com.ao.sdk.AoDeviceStatusInfo;
import com.ao.sdk.AoDeviceZoomInfo;
import com.ao.sdk.AoGpsInfo;
import com.ao.sdk.AoModelInfo;
import com.ao.sdk.AoRemoteDevice;
import com.ao.sdk.AoUploadFileInfo;
import com.ao.sdk.Dbug;
import com.ao.sdk.IDeviceManagerResponse;
import com.ao.sdk.cAoExifInfo;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AoDevice_Dv122 extends AoRemoteDevice implements WifiComPacket {

    private final String TAG = "AoDevice_Dv122";

    /**
     * Parsed from the model string given to the constructor; supplies the default support list,
     * the server IP, the live-view port and the model type that several methods special-case
     * (types 7 and 8).
     */
    protected AoModelInfo mDeviceModelInfo;
    /**
     * Operation mode the camera is known to be in, in the common numbering used by isCaptureMode,
     * isMovieMode and isLoopRecMode; -1 is what isPlaybackMode treats as playback. It changes only
     * when a switch succeeds, so a failed switch leaves it as it was.
     */
    protected int mCurOpMode = -1;
    /**
     * Target mode of the switch in progress; sendCmd_SwitchOpMode sets it and flowCallback puts it
     * back to -1 once any switch response, success or not, has been handled.
     */
    protected int mToOpMode = -1;
    /**
     * Parameter id of the last sendCmd_SetDeviceParameter call, echoed in every
     * onSetDeviceParaResponse so the caller can tell which setting the result belongs to.
     */
    private int mToSetParaID = -1;
    /**
     * Replaced by the object carried in each command response; the getters read device status,
     * Wi-Fi info, file list and profile from it, so it is null, and those getters cannot work,
     * until the first response arrives.
     */
    protected CameraResponse mCameraInfo = null;
    /**
     * Translates values between the common numbering used by callers and the device's own codes,
     * in both directions.
     */
    protected ConvertMap convMap;

    /**
     * Every response and notification is funnelled through this handler so that state changes and
     * callbacks run on one thread.
     */
    protected Handler flowHandler = null;
    /**
     * Communication thread; a new one is created on each DeviceStartConnect, and onDestroy sets
     * this to null.
     */
    private WifiComm122 wifiThread = null;

    /**
     * Full path of the file last passed to sendCmd_DeleteFile; the DELETE_FILE branch of
     * flowCallback removes the matching entry from mCameraInfo.mFileList. While empty, no entry is
     * removed.
     */
    private String mDeviceActionString = "";        //for deleteAction
    /**
     * Selects which pass sendCmd_InitialDevice queues: false for the first, true once
     * doInitialSuccess has seen command 1001 succeed.
     */
    protected boolean isGetMobileDevName = false;

    /**
     * Runs when an INITIAL flow finishes with status 0. A success whose command id is 1001 sets
     * isGetMobileDevName and starts the second pass; any other command id means the second pass is
     * done, so initialisation is marked complete and the caller is told with status 0.
     */
    protected void doInitialSuccess(int cmd) {
        if(cmd == 1001) {
            setStateTo(STATE_MACHINE.INITIAL);
            isGetMobileDevName = true;
            sendCmd_InitialDevice();
        } else {
            //update supporlist
            mIsInitialDone = true;
            // toUpdateSupportList is empty in this class; since it is protected, a subclass can
            // override it to refresh mSupportList here and whenever a parameter notification
            // carries id 0.
            toUpdateSupportList();
            mCallback.onDeviceInitialResponse(0, null, null);
        }
    }

    /**
     * Reports status 0 with the parameter id recorded by sendCmd_SetDeviceParameter; protected, so
     * a subclass can add work on success.
     */
    protected void doSetParameterSuccess() {
        mCallback.onSetDeviceParaResponse(0, mToSetParaID, null, null);
    }

    protected void doSetOpModeSuccess() {
        Log.d(TAG, "doSetOpModeSuccess: check");
        // Nothing happens on a thread without a Looper. For model type 7 a target of 1 is reported
        // as 0, undoing the 0-to-1 substitution in sendCmd_SwitchOpMode: requesting mode 0 sends 1
        // to the device and then reports 0 back. The caller then also receives parameter and
        // status notifications with id 0.
        if (isCallOnSameThread()) {
            if (mDeviceModelInfo.getModelType() == 7
                    && mToOpMode == 1) {
                mToOpMode = 0;
            }
            mCurOpMode = mToOpMode;
            mCallback.onSwitchOpModeResponse(0, mCurOpMode, null, null);
            mCallback.onDeviceParaNotification(0, null, null);
            mCallback.onDeviceStatusNotification(0, null, null);
        }
    }

    /**
     * Takes the head of executedCmdQ and hands it to the comm thread; the result is what
     * ExecuteCmd returns, and callers treat false as the flow failing to start. flowCallback
     * starts each later command the same way when the previous one succeeds.
     */
    protected boolean startExecuteCmd() {
        return wifiThread.ExecuteCmd(executedCmdQ.poll());
    }

    /**
     * Every posted runnable checks this first, so work queued before onDestroy nulls mCallback is
     * dropped.
     */
    private boolean isUiCallbackReady() {
        return mCallback != null;
    }

    /**
     * Looper.myLooper is per thread, so this holds exactly when the calling thread has a Looper,
     * such as the thread flowHandler dispatches on.
     */
    private boolean isCallOnSameThread() {
        return Looper.myLooper() != null && (Looper.myLooper().getThread() == Thread.currentThread());
    }

    /**
     * Called after the failure callback in most flowCallback branches to turn a command status
     * into a system notification. It throws if the calling thread has no Looper, which is never
     * the case inside flowCallback.
     */
    private void onCmdResponseWithError(int errorStatus){
        Log.d(TAG, "onCmdResponseWithError errCode = "+ errorStatus);
        if (!isCallOnSameThread()) {
            throw new RuntimeException("call {onCmdResponseWithError} not on the right thread.");
        }
        if(mCallback != null) {
            int mSysEvent = -1;
            // Only the statuses listed produce a notification, and 5 and 9 both become event 1.
            // Any other status, including -1 from a command that could not be started, leaves
            // mSysEvent at -1, so nothing is sent.
            switch (errorStatus) {
                case 5:
                case 9:
                    mSysEvent = 1;
                    break;
                case 6:
                    mSysEvent = 5;
                    break;
                case 8:
                    mSysEvent = 3;
                    break;
                case 10:
                    mSysEvent = 2;
                    break;
                case 11:
                    mSysEvent = 4;
                    break;
                case 12:
                    mSysEvent = 15;
                    break;
                case 13:
                    mSysEvent = 61;
                    break;
            }
            if (mSysEvent != -1) {
                mCallback.onDeviceSysNotification(mSysEvent, null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "# onDestroy");
        // Stopping the thread first ends new responses; removeCallbacksAndMessages(null) then
        // drops every pending message and runnable, captureTimeoutRunnable included. Nulling
        // mCallback makes any runnable that still runs skip its callback through
        // isUiCallbackReady. DeviceStopConnect must not be called after this, since wifiThread is
        // null.
        wifiThread.WifiCommStop();
        wifiThread = null;
        flowHandler.removeCallbacksAndMessages(null);
        mCallback = null;
    }

    private int mChecksum = 0;

    /**
     * Handles the end of an UPDATE_FW flow. Only a non-zero status from command 4001 is reported
     * here, as an upgrade failure; the upgrade-complete and upgrade-failed results also come from
     * the 3003 branch of mSocketServiceCallback.
     */
    private void doUpdateFWFlow(int cmd, int resStatus) {
        switch (cmd) {
            case 4001:
                if(resStatus != 0) {
                    mCallback.onFwUpgradeResponse(AoDeviceConstant._CST_FW_UPGRADE_STATUS._CST_FW_UPGRADE_FAIL, -1f);
                }
                break;
        }
    }

    public AoDevice_Dv122(IDeviceManagerResponse mCallback, String mModel) {
        mDeviceModelInfo = new AoModelInfo(mModel);
        // Starts from the model's default support list; toGetSupportList may later rebuild it from
        // the device's bit mask.
        mSupportList = mDeviceModelInfo.getSupportList();
        this.mCallback = mCallback;
        // new Handler(callback) binds to the Looper of the constructing thread, so the object must
        // be created on a thread that has one. flowCallback is already set here because field
        // initializers run before the constructor body.
        flowHandler = new Handler(flowCallback);
        convMap = new ConvertMap();
    }

    /**
     * Central dispatcher for command responses: msg.what is the device command id and msg.arg1 its
     * status, as posted by mCmdCallback.
     */
    private Handler.Callback flowCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After onDestroy the callback is null and the message is consumed without effect.
            if (!isUiCallbackReady()) {
                return true;
            }
            int cmd = msg.what;
            int resStatus = msg.arg1;
            AoRemoteDevice.STATE_MACHINE nowState;
            Dbug.i(TAG, "Get Response");
            Dbug.i(TAG, String.format("flowCallback: %s, Cmd: %d, Status: %d", getCurState(), cmd, resStatus));
            // command 0x0405 is always treated as successful
            if (cmd == 0x0405) {
                resStatus = 0;
            }
            // A multi-command flow reports only once. While commands remain and the last one
            // succeeded, the next is started and the message ends here. Example: a switch from
            // capture to a movie mode other than 13 queues four commands, so the first three
            // successes only advance the queue and the fourth reaches the switch below.
            if (!executedCmdQ.isEmpty()) {
                if (resStatus == 0) {
                    // If the next command cannot be handed to the comm thread, the rest of the
                    // queue is dropped and the flow is reported as failed with status -1.
                    if (!startExecuteCmd()) {
                        Dbug.e(TAG, "wificomm not ready, command didn't execute");
                        executedCmdQ.clear();
                        resStatus = -1;
                    } else {
                        return true;
                    }
                } else {
                    // A failed step abandons the remaining commands, and the failing status is
                    // reported for the whole flow.
                    Dbug.e(TAG, "dsc response error");
                    executedCmdQ.clear();
                }
            }
            // The state is read before being reset to ready, so the switch handles the flow that
            // was running; branches that must keep waiting for a device notification put the state
            // back with setStateTo.
            nowState = getCurState();
            resetStateToReady();
            Log.d(TAG, "Handler.Callback flowCallback nowState =" + nowState);
            // Most branches follow one pattern: status 0 is reported as 0, status 3 as 1 without a
            // system notification, and any other status as -1 followed by onCmdResponseWithError.
            // Branches that accept status 2 (and for PIV also 0) re-enter their state instead of
            // reporting, leaving the result to a 3003 notification.
            switch (nowState) {
                case INITIAL:
                    if(resStatus == 0) {
                        doInitialSuccess(cmd);
                    } else {
                        // Initial responses use their own mapping: 7 is reported as -2, while -9
                        // and 2 pass through unchanged, and every one of these failures also goes
                        // through onCmdResponseWithError.
                        if(resStatus == -9){
                            mCallback.onDeviceInitialResponse(-9, null, null);
                        } else if(resStatus == 7){
                            mCallback.onDeviceInitialResponse(-2, null, null);
                        } else if(resStatus == 2){
                            mCallback.onDeviceInitialResponse(2, null, null);
                        } else if(resStatus == 3){
                            mCallback.onDeviceInitialResponse(1, null, null);
                        } else {
                            mCallback.onDeviceInitialResponse(-1, null, null);
                        }
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                // A zoom-update notification also resets a ZOOM state, so a zoom flow can end
                // either here or in mSocketServiceCallback.
                case ZOOM:
                    if(resStatus == 0) {
                        mCallback.onSetZoomResponse(0, null, null);
                    } else if(resStatus == 3) {
                        mCallback.onSetZoomResponse(1, null, null);
                    } else {
                        mCallback.onSetZoomResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                // All three mode-switch states share this branch. A failure reports the unchanged
                // mCurOpMode, and no outcome here goes through onCmdResponseWithError.
                case SWITCH_MODE_CAPTURE:
                case SWITCH_MODE_MOVIE:
                case SWITCH_MODE_LOOPREC:
                    if (resStatus == 0) {
                        doSetOpModeSuccess();
                    } else if (resStatus == 3) {
                        mCallback.onSwitchOpModeResponse(1, mCurOpMode, null, null);
                    } else {
                        mCallback.onSwitchOpModeResponse(-1, mCurOpMode, null, null);
                    }
                    // Cleared after every outcome; the target matters only between a switch
                    // request and its response.
                    mToOpMode = -1;
                    break;
                case SWITCH_MODE_PB:
                    if (resStatus == 0) {
                        // Playback has no op mode of its own here, so the current mode becomes -1,
                        // which isPlaybackMode recognises; a later switch to any capture, movie or
                        // loop mode then differs from it and sends commands.
                        mCurOpMode = -1;
                        mCallback.onSwitchToPlaybackModeResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onSwitchToPlaybackModeResponse(1, null, null);
                    } else {
                        mCallback.onSwitchToPlaybackModeResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    mToOpMode = -1;
                    break;
                case START_CAP:
                    Log.d(TAG, "response: spinner respStatus = " + resStatus);
                    // Every final outcome cancels captureTimeoutRunnable. Status 2 keeps the
                    // START_CAP state so the capture-complete notification can finish the flow,
                    // and the timeout stays armed meanwhile. Status 4 is reported as 3.
                    if (resStatus == 4) {
                        flowHandler.removeCallbacks(captureTimeoutRunnable);
                        mCallback.onStartCaptureResponse(3, null, null);
                    } else if (resStatus == 0) {
                        flowHandler.removeCallbacks(captureTimeoutRunnable);
                        resetStateToReady();
                        mCallback.onStartCaptureResponse(0, null, null);
                    } else if (resStatus == 2) {
                        setStateTo(STATE_MACHINE.START_CAP);
                    } else if (resStatus == 3) {
                        flowHandler.removeCallbacks(captureTimeoutRunnable);
                        mCallback.onStartCaptureResponse(1, null, null);
                    } else {
                        flowHandler.removeCallbacks(captureTimeoutRunnable);
                        mCallback.onStartCaptureResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                // Unlike capture, status 0 here also re-enters START_PIV, so a PIV success is
                // reported only by the capture-complete notification; no timeout is armed for PIV.
                case START_PIV:
                    if (resStatus == 4) {
                        mCallback.onStartPIVResponse(3, null, null);
                    } else if (resStatus == 2) {
                        setStateTo(STATE_MACHINE.START_PIV);
                    } else if (resStatus == 0) {
                        setStateTo(STATE_MACHINE.START_PIV);
                    } else if (resStatus == 3) {
                        mCallback.onStartPIVResponse(1, null, null);
                    } else {
                        mCallback.onStartPIVResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case STOP_CAP:
                    if (resStatus == 0) {
                        mCallback.onStopCaptureResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onStopCaptureResponse(1, null, null);
                    } else {
                        mCallback.onStopCaptureResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case START_REC:
                    if (resStatus == 4) {
                        mCallback.onStartRecordResponse(3, null, null);
                    } else if (resStatus == 0) {
                        mCallback.onStartRecordResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onStartRecordResponse(1, null, null);
                    } else {
                        mCallback.onStartRecordResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case STOP_REC:
                    // Status 2 waits for the recording-finished notification. Status 0 reports
                    // success at once and returns to ready, so a later recording-finished
                    // notification no longer matches STOP_REC and goes out as a generic system
                    // notification instead.
                    if (resStatus == 2) {
                        setStateTo(STATE_MACHINE.STOP_REC);
                    } else if (resStatus == 0) {
                        setStateTo(STATE_MACHINE.STOP_REC);
                        mCallback.onStopRecordResponse(0, null, null);
                        resetStateToReady();
                    } else if (resStatus == 3) {
                        mCallback.onStopRecordResponse(1, null, null);
                    } else {
                        mCallback.onStopRecordResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case SET_PARAMETER:
                    if (resStatus == 0) {
                        doSetParameterSuccess();
                    } else if (resStatus == 3) {
                        mCallback.onSetDeviceParaResponse(1, mToSetParaID, null, null);
                    } else {
                        mCallback.onSetDeviceParaResponse(-1, mToSetParaID, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case SET_PWD:
                    if (resStatus == 0) {
                        mCallback.onSetSSIDorPWDResponse(0, 2, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onSetSSIDorPWDResponse(1, 2, null, null);
                    } else {
                        mCallback.onSetSSIDorPWDResponse(-1, 2, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case SET_FOCUS:
                    // Status 2 defers the result to the focus-set notification, which finds
                    // SET_FOCUS again and reports success.
                    if (resStatus == 2) {
                        setStateTo(STATE_MACHINE.SET_FOCUS);
                    } else if (resStatus == 0) {
                        mCallback.onSetFocusResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onSetFocusResponse(1, null, null);
                    } else {
                        mCallback.onSetFocusResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case DO_FORMAT:
                    // Status 2 defers the result to the format-complete notification in the same
                    // way as focus.
                    if (resStatus == 2) {
                        setStateTo(STATE_MACHINE.DO_FORMAT);
                    } else if (resStatus == 0) {
                        mCallback.onDoFormatResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onDoFormatResponse(1, null, null);
                    } else {
                        mCallback.onDoFormatResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case DO_RESETSYS:
                    if (resStatus == 0) {
                        // A successful reset also tells the caller to re-read parameters, with id
                        // 0, before the reset response itself.
                        mCallback.onDeviceParaNotification(0, null, null);
                        mCallback.onDoResetResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onDoResetResponse(1, null, null);
                    } else {
                        mCallback.onDoResetResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                // Failures here skip onCmdResponseWithError.
                case CLOSE_WIFI:
                    if (resStatus == 0) {
                        mCallback.onCloseDeviceWifiResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onCloseDeviceWifiResponse(1, null, null);
                    } else {
                        mCallback.onCloseDeviceWifiResponse(-1, null, null);
                    }
                    break;
                case GET_FILELIST:
                    if (resStatus == 0) {
                        // On success the list parsed by the comm thread arrives as msg.obj and
                        // replaces the cached list that toGetPBFileList and the DELETE_FILE branch
                        // read; the cast requires that object to be an ArrayList of
                        // AoDeviceDscFile.
                        mCameraInfo.mFileList = (ArrayList<AoDeviceDscFile>) msg.obj;
                        mCallback.onGetFileListResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onGetFileListResponse(1, null, null);
                    } else {
                        mCallback.onGetFileListResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case DELETE_FILE:
                    if (resStatus == 0) {
                        // The cached list is searched by full path and only the first equal entry
                        // is removed; nothing changes when the list is empty, no path was stored,
                        // or nothing matches. msg.obj is forwarded to the caller for every
                        // outcome.
                        if(mCameraInfo != null && mCameraInfo.mFileList != null){
                            int fileSize = mCameraInfo.mFileList.size();
                            if(fileSize > 0 && !mDeviceActionString.isEmpty()){
                                String fileName = mDeviceActionString;
                                for(int count=0; count<fileSize; count++){
                                    if(mCameraInfo.mFileList.get(count).getFullPath().compareTo(fileName) == 0){
                                        mCameraInfo.mFileList.remove(count);
                                        Dbug.d(TAG, "to delete file_path=" + fileName);
                                        break;
                                    }
                                }
                            }
                        }
                        mCallback.onDeleteFileResponse(0, msg.obj, null);
                    } else if (resStatus == 3) {
                        mCallback.onDeleteFileResponse(1, msg.obj, null);
                    } else {
                        mCallback.onDeleteFileResponse(-1, msg.obj, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                // No flow is running, so a late response is ignored.
                case READY_TODO:
                case IDLE:
                    break;
                case KEEP_ALIVE:
                    if (resStatus == 0) {
                        mCallback.onKeepAliveResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onKeepAliveResponse(1, null, null);
                    } else {
                        mCallback.onKeepAliveResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case UPDATE_MEMCAPACITY:
                    // A memory-capacity update always sends a status notification first and then
                    // reports through onStopRecordResponse with the usual 0 / 1 / -1 mapping.
                    mCallback.onDeviceStatusNotification(0, null, null);
                    if (resStatus == 0) {
                        mCallback.onStopRecordResponse(0, null, null);
                    } else if (resStatus == 3) {
                        mCallback.onStopRecordResponse(1, null, null);
                    } else {
                        mCallback.onStopRecordResponse(-1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case UPDATE_FW:
                    doUpdateFWFlow(cmd, resStatus);
                    break;
                case GET_MOV_DURATION:
                    // Paths are queued by sendCmd_GetMovDuration in request order and taken from
                    // the front here, so each response is paired with the oldest outstanding
                    // request; the entry is removed whatever the status.
                    String path = tmpStoreGetMovDurationFilePath.get(0);
                    tmpStoreGetMovDurationFilePath.remove(0);
                    if (resStatus == 0) {
                        String movieInfoFields[];
                        int duration, picWid, picHi;
                        // mMovieInfo must hold at least three colon-separated integers, in the
                        // order duration, width, height. Example: "12:1920:1080" gives duration
                        // 12, width 1920, height 1080; a missing or non-numeric field throws out
                        // of the handler.
                        movieInfoFields = mCameraInfo.mMovieInfo.split(":");
                        duration = Integer.valueOf(movieInfoFields[0]);
                        picWid = Integer.valueOf(movieInfoFields[1]);
                        picHi = Integer.valueOf(movieInfoFields[2]);
                        Dbug.d(TAG, String.format("%s - width = %d - height = %d , duration = %d",
                                path, picWid, picHi, duration));
                        mCallback.onGetMovInfoResponse(0, duration,
                                picWid, picHi, path, null);
                    } else if (resStatus == 3) {
                        mCallback.onGetMovInfoResponse(1, 0, -1, -1, null, null);
                    } else {
                        mCallback.onGetMovInfoResponse(-1, 0, -1, -1, null, null);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                case REGEN:
                    if (resStatus == 0) {
                        mCallback.onRegenThmScnFileResponse(0);
                    } else if (resStatus == 3) {
                        mCallback.onRegenThmScnFileResponse(1);
                    } else {
                        mCallback.onRegenThmScnFileResponse(-1);
                        onCmdResponseWithError(resStatus);
                    }
                    break;
                // Any state not handled above throws, so a new STATE_MACHINE value that starts a
                // command needs its own case here.
                default:
                    throw new RuntimeException("Common_Device > unKonw state machine !!");
            }
            return true;
        }
    };

    /**
     * Called by WifiComm122 for each command response. It swaps in the new response object at
     * once, then posts a message whose what, arg1 and obj are the command id, status and payload,
     * so the rest of the handling happens in flowCallback on the handler's thread.
     */
    private WifiComm122.CommandCallback mCmdCallback = new WifiComm122.CommandCallback() {
        @Override
        public void onCmdResponse(CameraResponse camResp, Object obj) {
            Log.d(TAG, "onCmdResponse: mCameraInfo Replace");
            mCameraInfo = camResp;
            Dbug.i(TAG, String.format("CommandCallback: Cmd: %d, Status: %d", camResp.mAppCmd, camResp.mStatus));
            if (flowHandler != null) {
                Message sm = Message.obtain(flowHandler, camResp.mAppCmd, camResp.mStatus, 0, obj);
                sm.sendToTarget();
            }
        }
    };

    /**
     * Receives unsolicited device events. The type selects the group: 3001 carries a device
     * parameter code, 3002 a status code and 3003 a system event code. Most work is posted to
     * flowHandler so that callbacks run on the handler thread.
     */
    private WifiComm122.NotifyCallback mSocketServiceCallback = new WifiComm122.NotifyCallback() {
        @Override
        public void onSysNotification(int type, int msg, Object param) {
            Dbug.i(TAG, String.format("onSysNotification cmdID : %d - msg : %d ", type, msg));
            Log.d(TAG, "handle mSocketServiceCallback cmdID = " + type);

            switch (type){
                case 3001:{
                    // value 5 reports a zoom update
                    if (msg == 5) {
                        // The zoom update ends a waiting ZOOM flow by resetting the state, then
                        // tells the caller whether or not a zoom was requested.
                        flowHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isUiCallbackReady()) {
                                    if (getCurState() == STATE_MACHINE.ZOOM) {
                                        resetStateToReady();
                                    }
                                    mCallback.onDeviceZoomStatusNotification(null,null);
                                }
                            }
                        });
                        break;
                    }
                    // The device code is converted before posting, because the runnable can only
                    // capture a final local.
                    final int paraId = convMap.selfToCommonValue_ParaId(msg);
                    flowHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isUiCallbackReady()) {
                                // A common id of 0 first refreshes the support list.
                                if(paraId==0) {
                                    toUpdateSupportList();
                                }
                                // Parameter notifications are held back while a mode switch is
                                // running; doSetOpModeSuccess sends its own parameter notification
                                // when the switch completes.
                                if (getCurState() != STATE_MACHINE.SWITCH_MODE_CAPTURE
                                        && getCurState() != STATE_MACHINE.SWITCH_MODE_MOVIE
                                        && getCurState() != STATE_MACHINE.SWITCH_MODE_LOOPREC) {
                                    mCallback.onDeviceParaNotification(paraId, null, null);
                                }
                            }
                        }
                    });
                    break;
                }case 3002:{
                    // Status codes are converted to the common numbering and forwarded without
                    // touching the state machine.
                    final int aoDevStatus = convMap.selfToCommonValue_SysStatusId(msg);
                    flowHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isUiCallbackReady()) {
                                mCallback.onDeviceStatusNotification(aoDevStatus, null, null);
                            }
                        }
                    });
                    break;
                }case 3003:{
                    // The state is checked here on the notifying thread, and the matching flow is
                    // then finished on the handler thread. A matching case posts its completion
                    // and returns; if the state does not match, the case breaks and the event is
                    // forwarded as a generic system notification below.
                    switch (msg) {
                        case 0x90000017: {   // capture complete
                            if (getCurState() == STATE_MACHINE.START_CAP) {
                                flowHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetStateToReady();
                                        if(isUiCallbackReady()) {
                                            flowHandler.removeCallbacks(captureTimeoutRunnable);
                                            mCallback.onStartCaptureResponse(0, null, null);
                                        }
                                    }
                                });
                                return;
                            }
                            if (getCurState() == STATE_MACHINE.START_PIV) {
                                flowHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetStateToReady();
                                        if(isUiCallbackReady()) {
                                            mCallback.onStartPIVResponse(0, null, null);
                                        }
                                    }
                                });
                                return;
                            }
                            break;
                        }case 0x90000018: {  // movie recording finished
                            if (getCurState() == STATE_MACHINE.STOP_REC) {
                                flowHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetStateToReady();
                                        // The cached recording time is set to -1, so
                                        // toGetDeviceStatusInfo returns -1 for it until the next
                                        // response replaces mCameraInfo.
                                        mCameraInfo.mDeviceStstus.setRecordingTime(-1L);
                                        if(isUiCallbackReady()) {
                                            mCallback.onStopRecordResponse(0, null, null);
                                        }
                                    }
                                });
                                return;
                            }
                            break;
                        }case 0x90000019:    // format complete
                            if (getCurState() == STATE_MACHINE.DO_FORMAT) {
                                flowHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetStateToReady();
                                        if(isUiCallbackReady()) {
                                            mCallback.onDoFormatResponse(0, null, null);
                                        }
                                    }
                                });
                                return;
                            }
                            break;
                        case 0x9000001F: {   // focus set
                            if (getCurState() == STATE_MACHINE.SET_FOCUS) {
                                flowHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetStateToReady();
                                        if(isUiCallbackReady()) {
                                            mCallback.onSetFocusResponse(0, null, null);
                                        }
                                    }
                                });
                                return;
                            }
                            break;
                        }case 0x90004001:    // firmware upgrade complete
                            resetStateToReady();
                            // Both firmware branches reset the state and call back directly on the
                            // notifying thread, without a post, passing the status enum's ordinal;
                            // after the break they also reach the generic system notification
                            // below.
                            if(isUiCallbackReady()) {
                                mCallback.onDeviceFileUploadResponse(AoDeviceConstant._CST_FW_UPGRADE_STATUS._CST_FW_UPGRADE_SUCCESS.ordinal(),
                                        null, null);
                            }
                            break;
                        case 0x90004002:    // firmware upgrade failed
                            resetStateToReady();
                            if(isUiCallbackReady()) {
                                mCallback.onDeviceFileUploadResponse(AoDeviceConstant._CST_FW_UPGRADE_STATUS._CST_FW_UPGRADE_FAIL.ordinal(),
                                        null, null);
                            }
                            break;
                        // A code of -1 is reported as a disconnection, with no generic
                        // notification.
                        case -1:
                            flowHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(isUiCallbackReady()) {
                                        mCallback.onDeviceDisconnection(null, null);
                                    }
                                }
                            });
                            return;
                    }
                    // Reached by completion codes whose state did not match, by the firmware codes
                    // and by any other 3003 code.
                    final int aoSysMsg = convMap.selfToCommonValue_SysNotification(msg);
                    flowHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isUiCallbackReady()) {
                                mCallback.onDeviceSysNotification(aoSysMsg, null, null);
                            }
                        }
                    });
                    break;
                }
            }
            // Types other than 3001 to 3003 reach here with no effect besides this log; the early
            // returns in the 3003 branch skip it.
            Dbug.i(TAG, "onSysNotification cur state "+getCurState());
        }

        @Override
        public void onServerConnection(int type) {
            Log.d(TAG, "onServerConnection status = " + type);
            if(mCallback!=null) {
                // 16384 is reported as a connection and 16385 or 16386 as a disconnection; other
                // values are ignored, as is everything once mCallback is null.
                switch (type) {
                    case 16384:
                        flowHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (isUiCallbackReady()) {
                                    mCallback.onDeviceConnection(null, null);
                                }
                            }
                        });
                        break;
                    case 16385:
                    case 16386:
                        flowHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isUiCallbackReady()) {
                                    mCallback.onDeviceDisconnection(null, null);
                                }
                            }
                        });
                        break;
                }
            }
        }
    };

    @Override
    protected void DeviceStartConnect() {
        Dbug.d(TAG, "DeviceStartConnect !!!");
        // A comm thread that is still running is told to stop before its reference is replaced.
        if (wifiThread != null) {
            if (wifiThread.isAlive()) {
                wifiThread.WifiCommStop();
            }
        }
        wifiThread = new WifiComm122(this);
        // Both callbacks are registered before the thread starts.
        wifiThread.RegisterCmdCallback(mCmdCallback);
        wifiThread.RegisterNotifyCallback(mSocketServiceCallback);
        wifiThread.start();
    }

    @Override
    protected void DeviceStopConnect() {
        Log.d(TAG, "# DeviceStopConnect");
        // Only asks the thread to stop; DeviceStartConnect creates a fresh one later. It needs a
        // prior DeviceStartConnect, since wifiThread starts out null.
        wifiThread.WifiCommStop();
    }

    @Override
    protected boolean sendCmd_InitialDevice() {
        // first pass sends the app status, the second reads the device status and sets the date/time
        setStateTo(STATE_MACHINE.INITIAL);
        Bundle sendCmd;
        // The first pass queues one command with three zero parameters; the second queues two, so
        // its result is reported only after both succeed.
        if (!isGetMobileDevName) {
            sendCmd = new Bundle();
            sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.sendAppStatusJNI);
            sendCmd.putDouble("para1", 0);
            sendCmd.putDouble("para2", 0);
            sendCmd.putDouble("para3", 0);
            executedCmdQ.offer(sendCmd);
        } else {
            sendCmd = new Bundle();
            sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCStatusJNI);
            executedCmdQ.offer(sendCmd);
            sendCmd = new Bundle();
            sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDateTimeJNI);
            executedCmdQ.offer(sendCmd);
        }
        // Only the first queued command starts here; flowCallback starts the rest as each one
        // succeeds.
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in initial flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    protected void toUpdateSupportList(){
    }

    /**
     * Op modes fall into these groups: 14 is loop recording, 13, 15, 16 and 18 are movie modes, 0
     * to 12 and 17 are capture modes, and -1 is playback; any other value belongs to none.
     */
    protected boolean isLoopRecMode(int op_mode) {
        return op_mode == 14;
    }

    protected boolean isMovieMode(int op_mode) {
        return op_mode == 13 || op_mode == 15 || op_mode == 18 || op_mode == 16;
    }

    protected boolean isCaptureMode(int op_mode) {
        // && binds tighter than ||, so this reads (0 <= mode <= 12) or mode == 17.
        return op_mode >= 0 && op_mode <= 12 || op_mode == 17;
    }

    protected boolean isPlaybackMode(int op_mode) {
        return op_mode == -1;
    }

    /**
     * True when the two masks share a bit and the AND is positive; if bit 63 is among the shared
     * bits the long is negative and the result is false.
     */
    protected boolean isFoundInSupportList(long support_list_value, long cmd_list_value) {
        return 0 < (support_list_value & cmd_list_value);
    }

    @Override
    protected boolean sendCmd_SwitchOpMode(int op_mode) {
        // The next state only tells flowCallback which switch flow is running; a mode outside the
        // movie and loop groups is tagged as a capture switch.
        STATE_MACHINE next_state;
        if (isMovieMode(op_mode)) {
            next_state = STATE_MACHINE.SWITCH_MODE_MOVIE;
        } else if (isLoopRecMode(op_mode)){
            next_state = STATE_MACHINE.SWITCH_MODE_LOOPREC;
        } else {
            next_state = STATE_MACHINE.SWITCH_MODE_CAPTURE;
        }

        // Model type 7 is asked for mode 1 when the caller wants 0; doSetOpModeSuccess maps it
        // back, so callers keep seeing 0.
        if (mDeviceModelInfo.getModelType() != 7) {
            mToOpMode = op_mode;
        } else if (op_mode == 0) {
            mToOpMode = 1;
        } else {
            mToOpMode = op_mode;
        }
        setStateTo(next_state);

        // Leftover commands from an earlier flow are dropped so only this switch's commands run.
        executedCmdQ.clear();

        Bundle sendCmd;
        // Equal current and target modes queue nothing and succeed at once below.
        if (mCurOpMode != mToOpMode) {
            // Entering capture from a non-capture mode first switches the device to capture mode
            // and sets live streaming with zero parameters; inside capture only the sub-mode is
            // set. Example: from 13 to 2 queues setCaptureMode, setLiveStream, setCapOpMode and
            // getDSCParam, while from 1 to 2 queues only setCapOpMode and getDSCParam.
            if (isCaptureMode(mToOpMode)) {
                if (!isCaptureMode(mCurOpMode)) {
                    sendCmd = new Bundle();
                    sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCaptureModeJNI);
                    executedCmdQ.offer(sendCmd);
                    sendCmd = new Bundle();
                    sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLiveStreamJNI);
                    sendCmd.putInt("para1", 0);
                    sendCmd.putLong("para2", 0L);
                    sendCmd.putInt("para3", 0);
                    executedCmdQ.offer(sendCmd);
                }
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCapOpModeJNI);
                sendCmd.putInt("para1", convMap.commonToSelfValue_OpMode(mToOpMode));
                executedCmdQ.offer(sendCmd);
            } else if (isMovieMode(mToOpMode)) {
                // Target 13 needs only record mode and live stream, with no sub-mode command.
                // Leaving 13 for another movie mode sets only the sub-mode. From any other mode,
                // record mode and live stream come first and then the sub-mode, so from capture 2
                // to 15 four commands run, counting getDSCParam.
                if (mToOpMode == 13) {
                    sendCmd = new Bundle();
                    sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setRecordModeJNI);
                    executedCmdQ.offer(sendCmd);
                    sendCmd = new Bundle();
                    sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLiveStreamJNI);
                    sendCmd.putInt("para1", 0);
                    sendCmd.putLong("para2", 0L);
                    sendCmd.putInt("para3", 0);
                    executedCmdQ.offer(sendCmd);
                } else if (mCurOpMode == 13) {
                    sendCmd = new Bundle();
                    sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCapOpModeJNI);
                    sendCmd.putInt("para1", convMap.commonToSelfValue_OpMode(mToOpMode));
                    executedCmdQ.offer(sendCmd);
                } else {
                    // set record opmode before set movie/.. opmode
                    sendCmd = new Bundle();
                    sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setRecordModeJNI);
                    executedCmdQ.offer(sendCmd);
                    sendCmd = new Bundle();
                    sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLiveStreamJNI);
                    sendCmd.putInt("para1", 0);
                    sendCmd.putLong("para2", 0L);
                    sendCmd.putInt("para3", 0);
                    executedCmdQ.offer(sendCmd);
                    sendCmd = new Bundle();
                    sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCapOpModeJNI);
                    sendCmd.putInt("para1", convMap.commonToSelfValue_OpMode(mToOpMode));
                    executedCmdQ.offer(sendCmd);
                }
            } else if (isLoopRecMode(mToOpMode)) {
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setRecordLoopModeJNI);
                executedCmdQ.offer(sendCmd);
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLiveStreamJNI);
                sendCmd.putInt("para1", 0);
                sendCmd.putLong("para2", 0L);
                sendCmd.putInt("para3", 0);
                executedCmdQ.offer(sendCmd);
            } else {
                // Reached only when the target is outside every group and differs from the current
                // mode; an equal unknown mode skips this block.
                throw new RuntimeException("[common dev] sendCmd_SwitchOpMode unknow opMode " + op_mode);
            }
            // get current parameterList
            sendCmd = new Bundle();
            // Every real switch ends by reading back the device parameters.
            sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCParamJNI);
            sendCmd.putInt("para1", 0);
            executedCmdQ.offer(sendCmd);
        }
        if (executedCmdQ.size() == 0) { // not execute any cmd
            // With nothing queued, success is posted rather than called directly, so the caller
            // receives it after this method has returned and the state has been reset.
            flowHandler.post(new Runnable() {
                @Override
                public void run() {
                    doSetOpModeSuccess();
                }
            });
            resetStateToReady();
            return true;
        }
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "CMD execute fail in SwitchOpMode flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_SwitchToPlaybackMode(int mode) {
        // The mode argument is not used; both overloads queue the same single command.
        return sendCmd_SwitchToPlaybackMode();
    }

    @Override
    protected boolean sendCmd_SwitchToPlaybackMode() {
        setStateTo(STATE_MACHINE.SWITCH_MODE_PB);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDSCPlaybackModeJNI);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in switchToPlaybackMode flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_SetDeviceParameter(final int PARA_ID, int paraValue) {
        Dbug.i(TAG, String.format("sendCmd_SetDeviceParameter paraId: %d  value: %d", PARA_ID, paraValue));
        setStateTo(STATE_MACHINE.SET_PARAMETER);
        Bundle sendCmd;
        // Stored before queuing so the id is available to whichever flowCallback branch reports
        // the result.
        mToSetParaID = PARA_ID;
        // Each id maps to one device command with one converted para1. Id 7 stores the int
        // conversion as a long, ids 10, 13, 14, 24 and 28 use the long converter, and the rest
        // store an int. Ids 3 and 15 both send setShutterJNI, and 19 and 31 both send
        // setAspectRatioJNI, each converting with its own id.
        switch (PARA_ID) {
            case 1:   //_CST_EV
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setEVJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 2:              //_CST_ISO
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setISOJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 3:          //_CST_SHUTTER
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setShutterJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 4:         //_CST_APERTURE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setApertureJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 5:   //_CST_PERIOD_CAPTURE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setPeriodCapJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 6:    //_CST_TIMELAPSE_REC
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setTimeLapseRecJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 7:    //_CST_WHITE_BALANCE_MODE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setWhiteBalanceModeJNI);
                sendCmd.putLong("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 8:            //_CST_FLASH
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setFlashJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 9:       //_CST_IMAGE_SIZE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setImageSizeJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 10:       //_CST_VIDEO_SIZE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setVideoSizeJNI);
                sendCmd.putLong("para1", convMap.CommonToSelfLongValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 11:    //_CST_IMAGE_QUALITY
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setImgQualityJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 12:              //_CST_FOV
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setFovJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 13:     //_CST_COLOR_FILTER
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setColorFilterJNI);
                sendCmd.putLong("para1", convMap.CommonToSelfLongValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 14:       //_CST_SCENE_MODE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setSceneJNI);
                sendCmd.putLong("para1", convMap.CommonToSelfLongValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 15:
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setShutterJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 16:     //_CST_SELFCAP_MODE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setSelfCapModeJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 17:      //_CST_FLASH_BLINK
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setBlinkJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 18:        //_CST_AUDIO_SET
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setAscnJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 19:     //_CST_ASPECT_RATIO
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setAspectRatioJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 20://_CST_FACE_DETECTION
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setFaceDetectJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 21://_CST_SAVE_RAW
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setSaveRawJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 22://_CST_AUTO_PALM_CAPTURE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setAinmalCapJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 23://_CST_BURST_CAPTURE
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setBurstCaptureJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 24://_CST_LOOPRECORD_CAMERA_INTERVAL
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.LoopRecordCameraJNI);
                sendCmd.putLong("para1", convMap.CommonToSelfLongValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 25://_CST_MOTION_DETECT
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setMotionDetectJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 26://_CST_UN_FOLDING
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setUnfoldModeJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 27:
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setGSensorNotificationJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 28:
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setEISJNI);
                sendCmd.putLong("para1", convMap.CommonToSelfLongValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 29:
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setOISJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 30:
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setNightViewJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 31: // sent with the aspect ratio command
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setAspectRatioJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 34:             //_CST_DATE_TIME_PRINT
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDateTimePrintJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 37:             //_CST_POWER_OFF
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.powerOffCameraJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 38:             //_CST_WIFI_POWER_OFF
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.wifiPowerOffCameraJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 42:             //_CST_MODE_LENS
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLensModeJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 43:				//_CST_WIND_CUT
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setWindCutJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            case 44://_CST_VOLUME
                sendCmd = new Bundle();
                sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setVolumeJNI);
                sendCmd.putInt("para1", convMap.CommonToSelfValue_At(PARA_ID, paraValue));
                executedCmdQ.offer(sendCmd);
                break;
            // Ids not listed, such as 32, 33 or 35, throw.
            default:
                throw new RuntimeException(String.format("sendCmd_SetDeviceParameter unknown para ID : %d", PARA_ID));
        }
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toStopRecord flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }


    @Override
    protected boolean sendCmd_StartCapture(AoGpsInfo info) {
        mGpsInfo = info;
        setStateTo(STATE_MACHINE.START_CAP);
        Bundle sendCmd;
        Log.d(TAG, "START_CAP");
        // The 10-second timeout is armed only outside modes 11 and 12 and only when the cached
        // shutter value is below 0x25; otherwise the flow waits for a response or notification
        // without this timeout.
        if (mCurOpMode != 11 && mCurOpMode != 12) {
            if(mCameraInfo.mWiFiInfo.shutter.value < 0x25) {    //37
                flowHandler.postDelayed(captureTimeoutRunnable, 10000);
            }
        }
        // GPS info is queued ahead of captureImageJNI, and the queue runs them in that order.
        sendCmd = new Bundle();
        Log.d(TAG, "test sendCmd_StartCapture: setGpsInfoJNI");
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setGpsInfoJNI);
        // -1.0 marks a missing GPS field. It is sent as -255 for longitude and latitude, and as
        // -16777217 for altitude. A null mGpsInfo counts as no fix at all.
        if (mGpsInfo == null) {
            mGpsInfo = new AoGpsInfo();
        }
        // Example: a longitude of 121.5 passes through unchanged, while a longitude of -1.0 goes
        // out as -255.0.
        double para1 = mGpsInfo.getLongitude() == -1.0 ? -255.0 : mGpsInfo.getLongitude();
        double para2 = mGpsInfo.getLatitude() == -1.0 ? -255.0 : mGpsInfo.getLatitude();
        double para3 = mGpsInfo.getAltitude() == -1.0 ? -1.6777217E7 : mGpsInfo.getAltitude();
        sendCmd.putDouble("para1", para1);
        sendCmd.putDouble("para2", para2);
        sendCmd.putDouble("para3", para3);
        executedCmdQ.offer(sendCmd);
        sendCmd = new Bundle();
        Log.d(TAG, "test sendCmd_StartCapture: captureImageJNI");
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.captureImageJNI);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toStartCapture flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    /**
     * Fires 10 s after a qualifying capture request if no final capture result arrived, resetting
     * the state and reporting -1. Every final START_CAP outcome and the capture-complete
     * notification remove it.
     */
    private Runnable captureTimeoutRunnable =new Runnable() {
        @Override
        public void run() {
            Dbug.e(TAG,"capture fail Timeout");
            resetStateToReady();
            if(isUiCallbackReady()) {
                mCallback.onStartCaptureResponse(-1, null, null);
            }
        }
    };

    @Override
    protected boolean sendCmd_StopCapture() {
        setStateTo(STATE_MACHINE.STOP_CAP);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.stopCaptureImageJNI);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toStopCapture flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_StartRecord(AoGpsInfo info) {
        return sendCmd_StartRecord();
    }

    @Override
    protected boolean sendCmd_StartRecord() {
        // Start recording reports from the command response alone; no notification step finishes
        // START_REC.
        setStateTo(STATE_MACHINE.START_REC);
        Bundle sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.startRecordingJNI);
        sendCmd.putInt("para1", 2);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        Log.d(TAG, "sendCmd_StartRecord:rlt=" + rlt);
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toStartRecord flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_StopRecord() {
        setStateTo(STATE_MACHINE.STOP_REC);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.stopRecordingJNI);
        sendCmd.putInt("para1", 3);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toStopRecord flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_StartPIV(AoGpsInfo info) {
        Log.d(TAG, "sendCmd_StartPIV");
        // Refuses before touching the state or the queue when the cached capture number is 0 or
        // less, sending system notification 2 for storage type 2 and 1 otherwise, and returns
        // false.
        if(mCameraInfo.mDeviceStstus.getCaptureNumber() <= 0) {
            Dbug.e(TAG, "No memory space to capture !!!");
            if(mCameraInfo.mDeviceStstus.getStorageType() == 2) {
                mCallback.onDeviceSysNotification(2,
                        null, null);
            } else {
                mCallback.onDeviceSysNotification(1,
                        null, null);
            }
            return false;
        }
        mGpsInfo = info;
        setStateTo(STATE_MACHINE.START_PIV);
        Bundle sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setGpsInfoJNI);
        // Unlike sendCmd_StartCapture, a missing GPS fix is sent as zeros rather than the -255 and
        // -16777217 markers.
        sendCmd.putDouble("para1", mGpsInfo == null ? 0.0 : info.getLongitude());
        sendCmd.putDouble("para2", mGpsInfo == null ? 0.0 : info.getLatitude());
        sendCmd.putDouble("para3", mGpsInfo == null ? 0.0 : info.getAltitude());
        executedCmdQ.offer(sendCmd);
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.captureImageJNI);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toStartPIV flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_DoZoom(AoDeviceConstant._CST_ZOOM_TELE_WIDE tele_wide) {
        setStateTo(STATE_MACHINE.ZOOM);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setLensJNI);
        // The tele/wide request is converted to the device's zoom code.
        int dsc_zoom = convMap.commonToSelfValue_ZoomTeleWide(tele_wide);
        sendCmd.putInt("para1", dsc_zoom);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in sendCmd_DoZoom flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_SetDevicePWD(String pwd) {
        setStateTo(STATE_MACHINE.SET_PWD);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDSCPasswordJNI);
        // Only the password changes: the SSID comes from the cached profile, so mCameraInfo must
        // already be filled.
        sendCmd.putString("para1", mCameraInfo.mPrivateProfile.ssid);
        sendCmd.putString("para2", pwd);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toSetDevicePassword flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_SetDeviceSSIDPWD(String ssid, String pwd) {
        // Same device command as sendCmd_SetDevicePWD, but with a caller-supplied SSID and tracked
        // under state SET_SSIDPWD.
        setStateTo(STATE_MACHINE.SET_SSIDPWD);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDSCPasswordJNI);
        sendCmd.putString("para1", ssid);
        sendCmd.putString("para2", pwd);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toSetDevicePassword flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_SetFocus(int focus_x, int focus_y) {
        setStateTo(STATE_MACHINE.SET_FOCUS);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setTouchFocusJNI);
        sendCmd.putLong("para1", focus_x);
        sendCmd.putLong("para2", focus_y);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toFormat flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_Format() {
        setStateTo(STATE_MACHINE.DO_FORMAT);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.formatSDCardJNI);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toFormat flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_ResetSys() {
        setStateTo(STATE_MACHINE.DO_RESETSYS);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.resetCameraJNI);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_GetAllFileList() {
        // -1 requests the full list; sendCmd_GetFileListWithCount builds the same request whatever
        // the count.
        return sendCmd_GetFileListWithCount(-1);
    }

    // returns 1 on HTTP 200, 0 otherwise
    protected int DeleteAction(String strUrl) {
        if (strUrl == null) {
            return 0;
        }
        HttpURLConnection http = null;
        // Proxy.NO_PROXY sends the request straight to the camera even if the phone has a proxy
        // configured. Any exception, from a malformed URL to a refused connection, yields 0, and
        // the connection is closed in finally on every path.
        Proxy NO_PROXY = Proxy.NO_PROXY;
        try {
            URL url = new URL(strUrl);
            http = (HttpURLConnection) url.openConnection(NO_PROXY);
            http.connect();
            int rst = http.getResponseCode();
            if (rst != HttpURLConnection.HTTP_OK) {
                Log.d("LOG_TAG", "return HTTP_DELETE_FAIL!");
                rst = 0;
            } else {
                Log.i("LOG_TAG", "Http delete success !");
                rst = 1;
            }
            return rst;
        } catch (Exception e) {
            Log.d("LOG_TAG", "return HTTP_DELETE_FAIL!");
            return 0;
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
    }

    @Override
    protected boolean sendCmd_DeleteFile(AoDeviceDscFile file) {
        if( file == null ) return false;

        setStateTo(STATE_MACHINE.DELETE_FILE);
        String path;
        int statusCode;
        // Deletion has two parts: the .thm, .scn and raw files are removed over HTTP by adding
        // this suffix to their download URLs, and then the device command removes the file by DCF
        // index.
        String delete_job = ".delete.chipsipcmd";

        // each delete request is retried once if it fails
        path = file.getDownloadPathThm().replace(".JPG.thu", ".thm" + delete_job);
        // Example of the URL just built: a thumbnail URL ending in /A.JPG.thu becomes
        // /A.thm.delete.chipsipcmd, and a .JPG.scr URL becomes .scn.delete.chipsipcmd the same
        // way.
        statusCode = DeleteAction(path);
        if (statusCode == 0) {
            statusCode = DeleteAction(path);
        }
        Log.i("Mapping", "delete result:" + statusCode + " thm:" + path);


        path = file.getDownloadPathScn().replace(".JPG.scr", ".scn" + delete_job);
        statusCode = DeleteAction(path);
        if (statusCode == 0) {
            statusCode = DeleteAction(path);
        }
        Log.i("Mapping", "delete result:" + statusCode + " scn:" + path);

        // The raw URL keeps its own ending (mCameraInfo.mKey, added in toGetPBFileList) and only
        // gets the delete suffix appended.
        path = file.getDownloadPathRaw() + delete_job;
        statusCode = DeleteAction(path);
        if (statusCode == 0) {
            statusCode = DeleteAction(path);
        }
        Log.i("Mapping", "delete result:" + statusCode + " raw:" + path);

        Bundle sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.deleteFileJNI);
        // The DCF index is narrowed to int and sent as a one-element array, with para2 giving the
        // count 1.
        int para1[] = new int[]{(int)file.getFileDCFIndex()};
        sendCmd.putIntArray( "para1", para1);
        sendCmd.putInt( "para2", 1);
        executedCmdQ.add(sendCmd);
        startExecuteCmd();

        // used to drop the entry from the cached file list on success
        mDeviceActionString = file.getFullPath();

        // The return value reflects only the raw-file HTTP delete, because each step overwrites
        // statusCode; the device command's outcome arrives later through onDeleteFileResponse.
        return statusCode == 1;
    }

    /**
     * Full paths of outstanding movie-info requests, oldest first; flowCallback removes from the
     * front, and a request that fails to start removes its own entry from the back.
     */
    List<String> tmpStoreGetMovDurationFilePath = new ArrayList<String>();

    @Override
    protected boolean sendCmd_GetMovDuration(AoDeviceDscFile pbItem) {
        // Null items, empty paths and photos are rejected without changing the state.
        if( pbItem == null || pbItem.getFullPath().isEmpty()
         || pbItem.getFileType() == AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO){
            return false;
        }

        setStateTo(STATE_MACHINE.GET_MOV_DURATION);
        String path = pbItem.getDownloadPathThm();

        Bundle sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.WIFIAPP_CMD_GETMOVINFO);
        // The device is given the thumbnail download URL, while the GET_MOV_DURATION branch hands
        // the plain full path back to the caller.
        sendCmd.putString("para1", path);
        executedCmdQ.add(sendCmd);
        tmpStoreGetMovDurationFilePath.add(String.copyValueOf(
                pbItem.getFullPath().toCharArray()));
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();
            executedCmdQ.clear();
            //pop
            tmpStoreGetMovDurationFilePath.remove(
                    tmpStoreGetMovDurationFilePath.size() - 1);
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_GetFileListWithCount(int count) {
        setStateTo(STATE_MACHINE.GET_FILELIST);
        String path;
        Bundle sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.WIFIAPP_CMD_FILELIST);
        // The count argument does not change the request; the listing URL is built from the
        // model's server IP.
        String serverIp = mDeviceModelInfo.getServerIPAddr();
        path = "http://" + serverIp + "/:sda1:.xml:Sub";
        Dbug.d(TAG, "File list URL : "+path);
        sendCmd.putString("para1", path);
        executedCmdQ.add(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_KeepAlive() {
        // Keep-alives go out only when no other flow is running, so they never replace the state
        // of a pending command; a busy device gets no keep-alive this time and false is returned.
        if (getCurState() != STATE_MACHINE.READY_TODO) {
            return false;
        }
        Dbug.d(TAG, "sendCmd_KeepAlive !!");
        setStateTo(STATE_MACHINE.KEEP_ALIVE);
        Bundle sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.appNotifyJNI);
        // The int constant is negative, so putLong stores it sign-extended to 64 bits.
        final int APP_KEEP_LIVE = 0x90002003;
        sendCmd.putLong( "para1", APP_KEEP_LIVE);
        executedCmdQ.add(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_FWUpdate(AoUploadFileInfo info) {
        setStateTo(STATE_MACHINE.UPDATE_FW);
        mChecksum = 0;
        Bundle cmd = new Bundle();
        cmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.fileUploadInitJNI);
        // Only the last path segment is sent as the upload name. Example: a file name of
        // "fw/FW.bin" gives "FW.bin", while the second command sends the file path, a slash and
        // the full file name.
        String [] tmpName = info.getFileName().split("/");
        cmd.putString("para1", tmpName[tmpName.length - 1]);
        cmd.putLong("para2", info.getFileSize());
        executedCmdQ.offer(cmd);

        cmd = new Bundle();
        cmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.fileUploadSendJNI);
        cmd.putString("para1", String.format("%s/%s", info.getFilePath(), info.getFileName()));
        cmd.putLong("para2", info.getFileSize());
        executedCmdQ.offer(cmd);

        boolean rlt = startExecuteCmd();
        if (!rlt) {
            Dbug.e(TAG, "first CMD execute fail in FW update flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected boolean sendCmd_FileUploadAbort() {
        return super.sendCmd_FileUploadAbort();
    }

    @Override
    protected boolean sendCmd_RegenSys(int para1, int para2){
        setStateTo(STATE_MACHINE.REGEN);
        Bundle sendCmd;
        sendCmd = new Bundle();
        sendCmd.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.regenThumbnailJNI);
        sendCmd.putInt("para1", para1);
        sendCmd.putInt("para2", para2);
        executedCmdQ.offer(sendCmd);
        boolean rlt = startExecuteCmd();
        if (!rlt) {
            resetStateToReady();
            executedCmdQ.clear();
        }
        return rlt;
    }

    @Override
    protected AoDeviceFocusInfo toGetFocusInfo() {
        AoDeviceFocusInfo mAoDeviceFocusInfo = new AoDeviceFocusInfo();
        // Reads the last focus result cached in mCameraInfo, so at least one response must have
        // arrived.
        mAoDeviceFocusInfo.setFocusPos(mCameraInfo.mWiFiInfo.setfocus.set_focus_id_x, mCameraInfo.mWiFiInfo.setfocus.set_focus_id_y );
        mAoDeviceFocusInfo.setResultCode(mCameraInfo.mWiFiInfo.setfocus.set_focus_result);
        return  mAoDeviceFocusInfo;
    }

    @Override
    protected AoDeviceZoomInfo toGetZoomInfo() {
        AoDeviceConstant._CST_ZOOM_TYPE aoZoomType = convMap
                .selfToCommomValue_ZoomType(mCameraInfo.mWiFiInfo.zoom.type);

        // Magnification comes as integer and decimal parts and is combined into hundredths: 2 and
        // 50 give 250.
        return new AoDeviceZoomInfo(
                aoZoomType,
                mCameraInfo.mWiFiInfo.zoom.opt_step,
                mCameraInfo.mWiFiInfo.zoom.dig_step,
                mCameraInfo.mWiFiInfo.zoom.opt_curr_value,
                mCameraInfo.mWiFiInfo.zoom.dig_curr_value,
                mCameraInfo.mWiFiInfo.zoom.magnification_integer * 100
                        + mCameraInfo.mWiFiInfo.zoom.magnification_decimal
        );
    }

    @Override
    protected AoDeviceStatusInfo toGetDeviceStatusInfo() {
        Log.d(TAG, "toGetDeviceStatusInfo: mCameraInfo.mDeviceStstus.getStorageType() = " + mCameraInfo.mDeviceStstus.getStorageType());
        // For model types other than 7 and 8, orientation codes 1 and 3 are swapped; any other
        // code passes through.
        short orie = mCameraInfo.mDeviceStstus.getDscOrientation();
        if (mDeviceModelInfo.getModelType() != 7
                && mDeviceModelInfo.getModelType() != 8) {
            if (orie == 0x01) {
                orie = 0x03;
            } else if (orie == 0x03) {
                orie = 0x01;
            }
        }
        // Battery usage is rounded down to a 25-step level: 60 gives 50, 99 gives 75, and only
        // exactly 100 gives 100. A reading above 100 matches no branch, so the level stays 0.
        int level = 0;
        Log.d(TAG, "toGetDeviceStatusInfo: mCameraInfo.mDeviceStstus.getBatteryUsage() = " + mCameraInfo.mDeviceStstus.getBatteryUsage());
        if (mCameraInfo.mDeviceStstus.getBatteryUsage() < 25 ){
            level = 0;
        }
        if(mCameraInfo.mDeviceStstus.getBatteryUsage() >= 25 && mCameraInfo.mDeviceStstus.getBatteryUsage() < 50) {
            level = 25;
        }
        if(mCameraInfo.mDeviceStstus.getBatteryUsage() >= 50 && mCameraInfo.mDeviceStstus.getBatteryUsage() < 75) {
            level = 50;
        }
        if(mCameraInfo.mDeviceStstus.getBatteryUsage() >= 75 && mCameraInfo.mDeviceStstus.getBatteryUsage() < 100) {
            level = 75;
        }
        if(mCameraInfo.mDeviceStstus.getBatteryUsage() == 100) {
            level = 100;
        }
        // The literal 3, 0 and -1 arguments are the same on every call; the other values come from
        // the cached status, with the long counts narrowed to int.
        return new AoDeviceStatusInfo(
                3,
                convMap.selfToCommonValue_BatteryStatus(mCameraInfo.mDeviceStstus.getBatteryStatus()),
                convMap.selfToCommonValue_BatteryUsage(level),
                0,
                (int)mCameraInfo.mDeviceStstus.getCaptureNumber(),
                (int)mCameraInfo.mDeviceStstus.getRemainingRecordTime(), orie,
                (int)mCameraInfo.mDeviceStstus.getRecordingTime(),
                mCameraInfo.mDeviceStstus.getHorizontalAngle(),
                mCameraInfo.mDeviceStstus.getVerticalAngle(),
                mCameraInfo.mDeviceStstus.getHeightAngle(),
                mCameraInfo.mDeviceStstus.getEis_Depression(),
                mCameraInfo.mDeviceStstus.getEis_Margin(),
                -1
        );
    }

    @Override
    protected AoDeviceOpModeInfo toGetOpModeInfo() {
        // convMap turns the cached response into the common op-mode description, keyed by model
        // type.
        return convMap.getDevOpModeInfo(
                mDeviceModelInfo.getModelType(),
                mCameraInfo
        );
    }

    @Override
    protected int[] toGetPBModeList() {
        // Playback offers a single mode, listed as 0.
        int[] opModeAry = {0};
        return opModeAry;
    }

    @Override
    protected AoDeviceParaInfo toGetDeviceParaInfoAt(int PARA_ID) {
        return ConvertParaInfo.getAoDevParaInfo(
                PARA_ID,
                mCameraInfo,
                mDeviceModelInfo,
                mSupportList,
                convMap
        );
    }

    @Override
    protected boolean toCheckSupportFuncAt(int FUNC_ID) {
        if( mSupportList == null ) {
            throw new RuntimeException("unImplement support List !!!");
        }

        // A linear scan of the current list, which is the model default unless toGetSupportList
        // has replaced it with the device's list.
        int size = mSupportList.length;
        for( int count = 0; count < size; count++) {
            if( mSupportList[count] == FUNC_ID ) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected String toGetDeviceSSID() {
        return mCameraInfo.mPrivateProfile.ssid;
    }

    @Override
    protected String toGetDevicePWD() {
        return mCameraInfo.mPrivateProfile.passwd;
    }

    @Override
    protected String toGetDeviceFWVersion() {
        // An empty string is returned until initialisation completes.
        if( !isDeviceInitailDone() ) {
            return "";
        } else {
            return mCameraInfo.mFWVersion;
        }
    }

    @Override
    protected String toGetDeviceProductName() {
        // Without model info these getters return fixed fallback names and model type 23.
        return mDeviceModelInfo == null ? "AoProduct" : mDeviceModelInfo.getProductName();
    }

    @Override
    protected String toGetDeviceModelName() {
        return mDeviceModelInfo == null ? "AoModel" : mDeviceModelInfo.getModelName();
    }

    @Override
    protected int toGetDeviceModelType() {
        return mDeviceModelInfo == null ? 23 : mDeviceModelInfo.getModelType();
    }

    @Override
    protected String toGetLiveViewUrl() {
        // Locale.US keeps the port in ASCII digits whatever the phone's locale.
        String url = String.format(Locale.US, "http://%s:%d",
                mDeviceModelInfo.getServerIPAddr(),
                mDeviceModelInfo.getLVPort());
        Dbug.i(TAG, "LvStream URL : " + url);
        return url;
    }

    @Override
    protected int[] toGetSupportList() {
        if( mSupportList == null ) {
            throw new RuntimeException("unImplement support List !!!");
        }
        // rebuild from the device-reported bit mask unless the model uses its default list
        if (!mDeviceModelInfo.IsDefaultSetting()) {
            mSupportList = getSupportList();
        }
        // A copy is returned, so callers cannot alter mSupportList through it.
        int[] supportList = new int[mSupportList.length];
        System.arraycopy(mSupportList, 0, supportList, 0, mSupportList.length);
        return supportList;
    }

    private int[] getSupportList() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        if( mCameraInfo.mWiFiInfo != null ) {
            // Walks all 64 bits of mSupportListInfo with a one-bit mask. An AND with a one-bit
            // mask is either 0 or the mask itself, so each branch matches only on its own bit and
            // every set bit that has a branch adds one id, in bit order. Example: a value of 0x5
            // gives [0, 2]. When mWiFiInfo is null the result is empty.
            long mask = 0x1;
            for (int count = 0; count < 64; count++) {
                if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x1) {
                    list.add(0);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x2) {
                    list.add(1);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x4) {
                    list.add(2);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x8) {
                    list.add(3);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x10) {
                    list.add(4);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x20) {
                    list.add(5);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x40) {
                    list.add(6);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x80) {
                    list.add(7);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x100) {
                    list.add(8);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x200) {
                    list.add(9);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x400) {
                    list.add(10);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x800) {
                    list.add(11);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x1000) {
                    list.add(12);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x2000) {
                    list.add(13);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x4000) {
                    list.add(14);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x8000) {
                    list.add(15);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x10000) {
                    list.add(16);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x20000) {
                    list.add(17);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x40000) {
                    list.add(18);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x80000) {
                    list.add(19);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x100000) {
                    list.add(20);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x200000) {
                    list.add(21);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x400000) {
                    list.add(22);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x800000) {
                    list.add(23);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x1000000) {
                    list.add(24);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x2000000) {
                    list.add(25);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x4000000) {
                    // From bit 26 on, the ids differ from the bit number: bit 26 adds 39, bit 27
                    // adds 26, and bits 41 to 47 add 49, 50, 43, 52, 51 and 54, skipping bit 45.
                    // Bits 35 and 45 have no branch and add nothing.
                    list.add(39);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x8000000) {
                    list.add(26);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x10000000) {
                    list.add(27);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x20000000) {
                    list.add(28);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x40000000) {
                    list.add(29);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x80000000L) {
                    list.add(30);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x100000000L) {
                    list.add(31);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x200000000L) {
                    list.add(32);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x400000000L) {
                    list.add(33);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x1000000000L) {
                    list.add(34);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x2000000000L) {
                    list.add(35);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x4000000000L) {
                    list.add(36);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x8000000000L) {
                    list.add(37);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x10000000000L) {
                    list.add(38);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x20000000000L) {
                    list.add(49);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x40000000000L) {
                    list.add(50);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x80000000000L) {
                    list.add(43);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x100000000000L) {
                    list.add(52);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x400000000000L) {
                    list.add(51);
                } else if ((mCameraInfo.mWiFiInfo.mSupportListInfo & mask) == 0x800000000000L) {
                    list.add(54);
                }
                mask = mask << 1;
            }
        }

        int count = list.size();
        int[] supportList = new int[count];
        for (int i = 0; i < count; i++) {
            supportList[i] = list.get(i).intValue();
        }

        return supportList;
    }

    @Override
    protected AoDeviceDscFile[] toGetPBFileList() {
        Dbug.d(TAG, "toGetPBFileList()");
        ArrayList<AoDeviceDscFile> list = new ArrayList<AoDeviceDscFile>();
        // Returns fresh copies with download URLs filled in, or an empty array when no list has
        // been fetched yet.
        if (mCameraInfo != null && mCameraInfo.mFileList != null) {
            int size = mCameraInfo.mFileList.size();
            for (int i = 0; i < size; i++) {
                AoDeviceDscFile fileInfo = mCameraInfo.mFileList.get(i);
                AoDeviceDscFile _file = new AoDeviceDscFile(fileInfo);
                String fullPathName = fileInfo.getFullPath();
                String downloadPathRaw = fullPathName;
                // Each full path must contain a dot, or substring(0, -1) throws.
                String downloadPathThm = fullPathName.substring(0, fullPathName.lastIndexOf(".")) + ".thm";
                String downloadPathScn = fullPathName.substring(0, fullPathName.lastIndexOf(".")) + ".scn";
                if (downloadPathScn.contains("looprecording")) {
                    downloadPathScn = "/scn" + downloadPathScn;
                }

                // Each URL is the server IP followed by the full path; the raw URL adds
                // mCameraInfo.mKey, the thumbnail ".thu" and the third ".scr". Example:
                // /DCIM/A.JPG gives a thumbnail URL ending /DCIM/A.JPG.thu, which
                // sendCmd_DeleteFile later rewrites.
                _file.setDownloadPathRaw(String.format(Locale.ENGLISH, "http://%s%s%s",
                        mDeviceModelInfo.getServerIPAddr(),
                        downloadPathRaw,
                        mCameraInfo.mKey)
                );
                _file.setDownloadPathThm(String.format(Locale.ENGLISH, "http://%s%s%s",
                        mDeviceModelInfo.getServerIPAddr(),
                        downloadPathRaw,
                        ".thu")
                );
                _file.setDownloadPathScn(String.format(Locale.ENGLISH, "http://%s%s%s",
                        mDeviceModelInfo.getServerIPAddr(),
                        downloadPathRaw,
                        ".scr")
                );
                _file.setTimeInterval( fileInfo.getTimeInterval() );
                // The type depends on a case-insensitive .jpg suffix on the file name; everything
                // else counts as video, which sendCmd_GetMovDuration requires before it accepts a
                // file.
                if (fileInfo.getFileName().toLowerCase(Locale.ENGLISH).endsWith(".jpg")) {
                    _file.setFileType( AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO );
                } else {
                    _file.setFileType( AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_VIDEO );
                }
                _file.setMovieDuration(fileInfo.getMovieDuration());
                list.add(_file);
            }
        } else {
            Dbug.d(TAG, "...mCameraInfo == null || mCameraInfo.mFileList == null");
        }
        return list.toArray(new AoDeviceDscFile[0]);
    }


    @Override
    protected cAoExifInfo toGetExifInfo(String filePath) {
        // A new parser is made on each call, so no parser state is shared between files.
        AoExifParser_Common parser = new AoExifParser_Common();
        return parser.ExifParse(filePath);
    }

}
