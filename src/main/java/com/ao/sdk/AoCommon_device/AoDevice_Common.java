/*
 * Drives a Wi-Fi camera through a command queue and a state machine. It turns the generic device
 * API into command bundles, and turns responses and notifications back into callback results. Each
 * sendCmd_ method sets a state, offers one or more bundles to executedCmdQ and sends the first
 * through the WifiComm thread. Every command response reaches mCmdCallback, which stores it as
 * mCameraInfo and posts it to flowHandler; flowCallback then either sends the next queued bundle
 * or settles the state and reports the outcome. Device notifications arrive in
 * mSocketServiceCallback, which completes pending captures, recordings, formats and focus
 * requests, or forwards the event as a parameter, status or system notification. The toGet methods
 * read the last stored response to build status, zoom, focus, support-list and file-list views.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shared flow state (current state, executedCmdQ, mCallback, mSupportList, mGpsInfo) is
 * inherited from AoRemoteDevice. The methods here assume that state is only changed on
 * flowHandler's thread, except where a notification branch below touches it directly.
 */
public class AoDevice_Common extends AoRemoteDevice implements WifiComPacket {

    private final String TAG = AoDevice_Common.class.getSimpleName();
    /**
     * Operation mode the device is taken to be in. -1 is the value isPlaybackMode recognises, and
     * a successful switch to playback sets it back to -1. It is compared with mToOpMode to decide
     * which switch commands are needed.
     */
    protected int mCurOpMode = -1;
    /**
     * Target of a mode switch in progress, possibly remapped for model type 7. Every switch
     * response in flowCallback clears it to -1, after doSetOpModeSuccess has had the chance to
     * commit it.
     */
    protected int mToOpMode = -1;
    /**
     * Parameter id of the latest sendCmd_SetDeviceParameter call, reported back in
     * onSetDeviceParaResponse. A newer request overwrites it, so overlapping requests both report
     * the later id.
     */
    private int mToSetParaID = -1;
    /**
     * Replaced by every command response in mCmdCallback. Most toGet readers and several send
     * paths dereference it without a null check, so they need at least one response to have
     * arrived first.
     */
    protected CameraResponse mCameraInfo = null;
    /**
     * Created by DeviceStartConnect and set to null by onDestroy. startExecuteCmd and
     * DeviceStopConnect use it without a null check.
     */
    private WifiComm wifiThread = null;
    /**
     * All flow handling and most callbacks are posted here, so they run one at a time on the
     * thread that built this object.
     */
    protected Handler flowHandler = null;
    /**
     * Translates parameter ids, values, modes, statuses and notifications between the common API
     * numbering and the device numbering, in both directions.
     */
    protected ConvertMap convMap;
    protected AoModelInfo mDeviceModelInfo = null;
    /**
     * Full path of the file most recently sent for deletion; the DELETE_FILE success branch uses
     * it to drop that entry from the cached file list.
     */
    private String mDeviceActionString = "";

    /**
     * Chooses which phase of the handshake sendCmd_InitialDevice queues. When false it queues only
     * the app-status command; when true it queues the six read commands. doInitialSuccess sets it
     * to true after command 2001 succeeds, and this class never sets it back to false.
     */
    protected boolean isGetMobileDevName = false;

    /**
     * Loads the model data for modelName and takes that model's default support list.
     * flowCallback, mCmdCallback and mSocketServiceCallback are instance field initializers, which
     * Java runs before this constructor body, so they already exist here and in
     * DeviceStartConnect.
     */
    public AoDevice_Common(IDeviceManagerResponse mCallback, final String modelName) {
        mDeviceModelInfo = new AoModelInfo(modelName);
        mSupportList = mDeviceModelInfo.getSupportList();
        this.mCallback = mCallback;
        // The single-argument Handler constructor binds to the Looper of the calling thread, so
        // this object must be built on a thread that has one. That thread is where flowCallback
        // and every posted runnable later run.
        flowHandler = new Handler(flowCallback);
        convMap = new ConvertMap();
    }

    @Override
    protected void DeviceStartConnect() {
        Dbug.d(TAG, "DeviceStartConnect !!!");
        // An old thread is stopped only while it is still alive; a thread that has already
        // finished is simply replaced.
        if (wifiThread != null) {
            if (wifiThread.isAlive()) {
                wifiThread.WifiCommStop();
            }
        }
        wifiThread = new WifiComm(this);
        wifiThread.RegisterCmdCallback(mCmdCallback);
        wifiThread.RegisterNotifyCallback(mSocketServiceCallback);
        wifiThread.start();
    }

    @Override
    protected void DeviceStopConnect() {
        // Requires DeviceStartConnect to have run and onDestroy not to have run yet; outside that
        // window wifiThread is null.
        wifiThread.WifiCommStop();

    }

    /**
     * Runs on flowHandler's thread for each command response. what holds the command id, arg1 the
     * status and obj the payload, as packed by mCmdCallback. While commands remain queued, a
     * status of 0 sends the next one and keeps the current state. Only when the queue is empty, a
     * send fails or the device reports a non-zero status does it settle the state and call the
     * matching response callback.
     */
    private Handler.Callback flowCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // After onDestroy has cleared mCallback, late messages are dropped here without
            // changing the state or the queue.
            if (!isUiCallbackReady()) {
                return true;
            }
            int CmdId = msg.what;
            int CmdStatus = msg.arg1;

            Dbug.i(TAG, String.format("flowCallback: %s, Cmd: %d, Status: %d", getCurState(), CmdId, CmdStatus));

            // Responses to command 1029 count as success whatever status they carry, so a queued
            // sequence keeps moving past that command.
            if (CmdId == 1029) {
                CmdStatus = 0;
            }

            /** if has cmd that can execute **/
            if (!executedCmdQ.isEmpty()) {
                // Status 0 sends the next queued command and returns, leaving the state armed for
                // that command's response. If WifiComm refuses the send, the rest of the queue is
                // dropped and the status becomes -1, so the switch below reports a failure for the
                // current state.
                if (CmdStatus == 0) {
                    if (startExecuteCmd() == true) {
                        return true;
                    } else {
                        Dbug.e(TAG, "wificomm not ready, command didn't execute");
                        executedCmdQ.clear();
                        CmdStatus = -1;
                    }
                } else {
                    // Any non-zero status in the middle of a sequence drops the remaining
                    // commands. That same status is then reported by the switch below.
                    Dbug.e(TAG, "dsc response error");
                    executedCmdQ.clear();
                }
            }

            // The state is read and then reset before the dispatch, so every case starts from
            // ready. Cases still waiting for a completion event (status 2, and status 0 for
            // captures) call setStateTo again to re-arm their state.
            STATE_MACHINE mCurState = getCurState();
            resetStateToReady();

            // Most cases map the status the same way: 0 reports result 0, 3 reports 1, 4 reports 3
            // where handled, and anything else reports -1. Most failure branches also raise a
            // system notification through onCmdResponseWithError.
            switch (mCurState) {
            case INITIAL:

                // Status 0 here only means that one step of the handshake worked. doInitialSuccess
                // decides from the command id whether more steps follow.
                if (CmdStatus == 0) {
                    doInitialSuccess(CmdId);
                } else {
                    // Initial failures are remapped before reporting: -9 stays -9, 7 becomes -2, 2
                    // stays 2, 3 becomes 1, and any other status becomes -1. For example, status 7
                    // calls onDeviceInitialResponse(-2, ...) and then onCmdResponseWithError(7).
                    if (CmdStatus == -9) {
                        mCallback.onDeviceInitialResponse(-9, null, null);
                    } else if (CmdStatus == 7) {
                        mCallback.onDeviceInitialResponse(-2, null, null);
                    } else if (CmdStatus == 2) {
                        mCallback.onDeviceInitialResponse(2, null, null);
                    } else if (CmdStatus == 3) {
                        mCallback.onDeviceInitialResponse(1, null, null);
                    } else {
                        mCallback.onDeviceInitialResponse(-1, null, null);
                    }
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case ZOOM:
                // The ZOOM state can also be ended by a 3001 notification with message 5 in
                // mSocketServiceCallback. A status of 3 reports 1 without raising a system
                // notification.
                if (CmdStatus == 0) {
                    mCallback.onSetZoomResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onSetZoomResponse(1, null, null);
                } else {
                    mCallback.onSetZoomResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }

                break;

            case UPDATE_FW:
                // Only a failure of command 4001 is reported from here. Upload success and failure
                // otherwise arrive as 3003 notifications in mSocketServiceCallback.
                doUpdateFWFlow(CmdId, CmdStatus);
                break;

            // Nothing is pending in these states, so a response that arrives here reports nothing.
            case READY_TODO:
                break;

            case IDLE:
                break;

            case DELETE_FILE:
                // On success the deleted entry is also removed from the cached list, so
                // toGetPBFileList stops returning it without fetching a new list.
                if (CmdStatus == 0) {
                    if (mCameraInfo != null && mCameraInfo.mFileList != null) {
                        int fileSize = mCameraInfo.mFileList.size();
                        // The loop compares each entry's full path with the one stored by
                        // sendCmd_DeleteFile and removes only the first exact match. For example,
                        // a two-entry list that matches at index 1 keeps only entry 0.
                        if (fileSize > 0 && !mDeviceActionString.isEmpty()) {
                            final String doDeleteFilePath = mDeviceActionString;
                            for (int i = 0; i < fileSize; i++) {
                                if (mCameraInfo.mFileList.get(i).getFullPath().compareTo(doDeleteFilePath) == 0) {
                                    mCameraInfo.mFileList.remove(i);
                                    Dbug.d(TAG, "to delete file_path=" + doDeleteFilePath);
                                    // Breaking right after the removal matters: the loop bound is
                                    // still the old fileSize, so continuing would read past the
                                    // shortened list.
                                    break;
                                }
                            }
                        }
                    }
                    // msg.obj, the payload WifiComm passed with this response, goes to the delete
                    // callback on every branch.
                    mCallback.onDeleteFileResponse(0, msg.obj, null);
                } else if (CmdStatus == 3) {
                    mCallback.onDeleteFileResponse(1, msg.obj, null);
                } else {
                    mCallback.onDeleteFileResponse(-1, msg.obj, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case GET_FILELIST:
                if (CmdStatus == 0) {
                    // On success the payload must be the parsed file list. mCmdCallback has just
                    // made this response the new mCameraInfo, so the list is stored on the newest
                    // response object, where toGetPBFileList and DELETE_FILE read it.
                    mCameraInfo.mFileList = (ArrayList<AoDeviceDscFile>) msg.obj;
                    mCallback.onGetFileListResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onGetFileListResponse(1, null, null);
                } else {
                    mCallback.onGetFileListResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case START_CAP:
                // Status 0 and status 2 both keep START_CAP armed; the capture is reported done
                // only by the 3003 completion event or by captureTimeoutRunnable. Status 4 reports
                // 3, status 3 reports 1 and other statuses report -1. Each of those three branches
                // cancels the pending timeout first, so it cannot report the capture a second
                // time.
                if (CmdStatus == 4) {
                    flowHandler.removeCallbacks(captureTimeoutRunnable);
                    mCallback.onStartCaptureResponse(3, null, null);
                } else if (CmdStatus == 2) {
                    setStateTo(STATE_MACHINE.START_CAP);
                } else if (CmdStatus == 0) {
                    setStateTo(STATE_MACHINE.START_CAP);
                } else if (CmdStatus == 3) {
                    flowHandler.removeCallbacks(captureTimeoutRunnable);
                    mCallback.onStartCaptureResponse(1, null, null);
                } else {
                    flowHandler.removeCallbacks(captureTimeoutRunnable);
                    mCallback.onStartCaptureResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case START_PIV:
                // Same status handling as START_CAP, but without a timeout. A status of 0 or 2
                // waits for the 3003 event in mSocketServiceCallback, which reports result 0.
                if (CmdStatus == 4) {
                    mCallback.onStartPIVResponse(3, null, null);
                } else if (CmdStatus == 2) {
                    setStateTo(STATE_MACHINE.START_PIV);
                } else if (CmdStatus == 0) {
                    setStateTo(STATE_MACHINE.START_PIV);
                } else if (CmdStatus == 3) {
                    mCallback.onStartPIVResponse(1, null, null);
                } else {
                    mCallback.onStartPIVResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case STOP_CAP:
                // Stopping a capture completes on the response itself; no notification is awaited.
                if (CmdStatus == 0) {
                    mCallback.onStopCaptureResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onStopCaptureResponse(1, null, null);
                } else {
                    mCallback.onStopCaptureResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }

                break;

            case START_REC:
                // Starting a recording completes on status 0 at once, unlike capture, where the
                // same status re-arms the state.
                if (CmdStatus == 4) {
                    mCallback.onStartRecordResponse(3, null, null);
                } else if (CmdStatus == 0) {
                    mCallback.onStartRecordResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onStartRecordResponse(1, null, null);
                } else {
                    mCallback.onStartRecordResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case STOP_REC:
                // Status 2 re-arms STOP_REC. The 3003 stop event then reports success and clears
                // the recording time stored in the device status.
                if (CmdStatus == 2) {
                    setStateTo(STATE_MACHINE.STOP_REC);
                } else if (CmdStatus == 0) {
                    mCallback.onStopRecordResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onStopRecordResponse(1, null, null);
                } else {
                    mCallback.onStopRecordResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case REGEN:
                // This callback takes only the result code; the payload is not passed on.
                if (CmdStatus == 0) {
                    mCallback.onRegenThmScnFileResponse(0);

                } else if (CmdStatus == 3) {
                    mCallback.onRegenThmScnFileResponse(1);
                } else {
                    mCallback.onRegenThmScnFileResponse(-1);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case SWITCH_MODE_PB:

                // Success sets mCurOpMode to -1, the value isPlaybackMode recognises, so a later
                // sendCmd_SwitchOpMode sees a mode change and queues a full switch. mToOpMode is
                // cleared whatever the outcome.
                if (CmdStatus == 0) {
                    mCurOpMode = -1;
                    mCallback.onSwitchToPlaybackModeResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onSwitchToPlaybackModeResponse(1, null, null);
                } else {
                    mCallback.onSwitchToPlaybackModeResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                mToOpMode = -1;
                break;

            // The three switch states share this handling. Success goes through
            // doSetOpModeSuccess, which commits mToOpMode, so the clear below must come after it.
            // Failures report the unchanged mCurOpMode and raise no system notification.
            case SWITCH_MODE_CAPTURE:
            case SWITCH_MODE_MOVIE:
            case SWITCH_MODE_LOOPREC:
                if (CmdStatus == 0) {
                    doSetOpModeSuccess();
                } else if (CmdStatus == 3) {
                    mCallback.onSwitchOpModeResponse(1, mCurOpMode, null, null);
                } else {
                    mCallback.onSwitchOpModeResponse(-1, mCurOpMode, null, null);
                }
                mToOpMode = -1;
                break;

            case SET_PARAMETER:
                // Every branch reports the id from the latest request, read from mToSetParaID,
                // rather than anything from the response itself.
                if (CmdStatus == 0) {
                    doSetParameterSuccess();
                } else if (CmdStatus == 3) {
                    mCallback.onSetDeviceParaResponse(1, mToSetParaID, null, null);
                } else {
                    int paraID = mToSetParaID;
                    mCallback.onSetDeviceParaResponse(-1, paraID, null, null);
                    onCmdResponseWithError(CmdStatus);

                }
                break;

            case SET_FOCUS:
                // Status 2 re-arms SET_FOCUS until the focus event from mSocketServiceCallback
                // reports result 0; a status of 0 completes the request here instead.
                if (CmdStatus == 2) {
                    setStateTo(STATE_MACHINE.SET_FOCUS);
                } else if (CmdStatus == 0) {
                    mCallback.onSetFocusResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onSetFocusResponse(1, null, null);
                } else {
                    mCallback.onSetFocusResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case DO_FORMAT:
                // Status 2 re-arms DO_FORMAT until the format event from mSocketServiceCallback
                // reports result 0; a status of 0 completes the request here instead.
                if (CmdStatus == 2) {
                    setStateTo(STATE_MACHINE.DO_FORMAT);
                } else if (CmdStatus == 0) {
                    mCallback.onDoFormatResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onDoFormatResponse(1, null, null);
                } else {
                    mCallback.onDoFormatResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case DO_RESETSYS:
                // A successful reset first raises parameter notification 0 and then reports the
                // reset result.
                if (CmdStatus == 0) {
                    mCallback.onDeviceParaNotification(0, null, null);
                    mCallback.onDoResetResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onDoResetResponse(1, null, null);
                } else {
                    mCallback.onDoResetResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case SET_PWD:
                // The second argument, 2, is passed on every branch, whatever the outcome.
                if (CmdStatus == 0) {
                    mCallback.onSetSSIDorPWDResponse(0,2,null,null);
                } else if (CmdStatus == 3) {
                    mCallback.onSetSSIDorPWDResponse(1,2,null,null);

                } else {
                    mCallback.onSetSSIDorPWDResponse(-1,2,null,null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case CLOSE_WIFI:
                // A failure here reports -1 but raises no system notification.
                if (CmdStatus == 0) {
                    mCallback.onCloseDeviceWifiResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onCloseDeviceWifiResponse(1, null, null);
                } else {
                    mCallback.onCloseDeviceWifiResponse(-1, null, null);
                }
                break;

            case GET_MOV_DURATION:
                // Paths are queued by sendCmd_GetMovDuration and removed here from the front of
                // the list on every outcome, so the list stays paired with the responses still to
                // come. Each response therefore needs a matching earlier entry.
                final String copyedFileFullPath = tmpStoreGetMovDurationFilePath.get(0);
                tmpStoreGetMovDurationFilePath.remove(0);
                if (CmdStatus == 0) {
                    // mMovieInfo is split as duration:width:height. For example "15:1920:1080"
                    // gives duration 15, width 1920 and height 1080. Fewer than three fields
                    // throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
                    // NumberFormatException.
                    String[] arr = mCameraInfo.mMovieInfo.split(":");
                    int duration = Integer.valueOf(arr[0]);
                    int width = Integer.valueOf(arr[1]);
                    int height = Integer.valueOf(arr[2]);
                    Dbug.d(TAG, String.format("%s - width = %d - height = %d , duration = %d",
                            copyedFileFullPath, width, height, duration));
                    mCallback.onGetMovInfoResponse(0, duration, width, height,
                            copyedFileFullPath, null);
                } else if (CmdStatus == 3) {
                    // Both failure branches report duration 0, width and height -1, and a null
                    // path.
                    mCallback.onGetMovInfoResponse(1, 0, -1, -1, null, null);
                } else {
                    mCallback.onGetMovInfoResponse(-1, 0, -1, -1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case KEEP_ALIVE:
                // Keep-alive results use the usual mapping: 0 reports 0, 3 reports 1, and anything
                // else reports -1 and raises a system notification.
                if (CmdStatus == 0) {
                    mCallback.onKeepAliveResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onKeepAliveResponse(1, null, null);
                } else {
                    mCallback.onKeepAliveResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            case UPDATE_MEMCAPACITY:
                // Status notification 0 is raised first on every outcome; the result is then
                // reported through onStopRecordResponse.
                mCallback.onDeviceStatusNotification(0, null, null);
                if (CmdStatus == 0) {
                    mCallback.onStopRecordResponse(0, null, null);
                } else if (CmdStatus == 3) {
                    mCallback.onStopRecordResponse(1, null, null);
                } else {
                    mCallback.onStopRecordResponse(-1, null, null);
                    onCmdResponseWithError(CmdStatus);
                }
                break;

            default:
                // Any state with no case here throws on the handler thread, so every new state
                // value needs a case.
                throw new RuntimeException("Common_Device > unKonw state machine !!");
            }

            // Returning true tells Handler that the message has been fully handled.
            return true;
        }
    };

    /**
     * Reports a firmware upload failure with progress -1 when command 4001 fails. Every other
     * command id and status passes through silently.
     */
    private void doUpdateFWFlow(int CMDId, int AppStatus) {

        if (CMDId == 4001) {
            if (AppStatus != 0) {

                mCallback.onFwUpgradeResponse(AoDeviceConstant._CST_FW_UPGRADE_STATUS._CST_FW_UPGRADE_FAIL, -1f);
            }
        }

    }

    private int mChecksum = 0;
    /**
     * Called by WifiComm for every command response. It hands the response to flowHandler, so the
     * flow logic runs on the handler's thread rather than the calling one.
     */
    private WifiComm.CommandCallback mCmdCallback = new WifiComm.CommandCallback() {

        @Override
        public void onCmdResponse(CameraResponse response, Object obj) {

            // Stored before the message is posted, so mCameraInfo already holds this response by
            // the time flowCallback reads it.
            mCameraInfo = response;

            if (flowHandler != null) {
                // Message.obtain fills what with the command id, arg1 with the status and obj with
                // the payload; arg2 is not used and is set to 0.
                Message overMsg = Message.obtain(flowHandler, response.mAppCmd, response.mStatus, 0, obj);
                overMsg.sendToTarget();
            }
        }
    };

    /**
     * Moves the two-phase handshake on, based on the id of the command that just succeeded and
     * left the queue empty.
     */
    protected void doInitialSuccess(int cmdId) {
        switch (cmdId) {
        // Re-arms INITIAL without sending anything, so the flow waits for a further response
        // before it continues.
        case 1001:
            setStateTo(STATE_MACHINE.INITIAL);

            break;

        // The first phase is done. The mobile-device-name command is sent at once; then the flag
        // flips and sendCmd_InitialDevice queues the six reads and sends the first, so two sends
        // go out back to back.
        case 2001:
            Bundle bundle4 = new Bundle();
            bundle4.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.sendMobileDeviceNameJNI);
            executedCmdQ.offer(bundle4);
            startExecuteCmd();

            isGetMobileDevName = true;
            sendCmd_InitialDevice();

            break;
        default:
            // Any other id, normally the last read of the second phase, completes initialisation.
            // The done flag is set, the toUpdateSupportList hook runs, and result 0 is reported.
            mIsInitialDone = true;
            toUpdateSupportList();
            mCallback.onDeviceInitialResponse(0, null, null);
            break;
        }
    }

    /**
     * Reports success for the parameter id stored by sendCmd_SetDeviceParameter.
     */
    protected void doSetParameterSuccess() {
        int paraID = mToSetParaID;
        mCallback.onSetDeviceParaResponse(0, paraID, null, null);
    }

    /**
     * Commits the pending mode and announces it together with parameter and status refreshes. It
     * does nothing unless the calling thread has a Looper (see isCallOnSameThread), which holds on
     * flowHandler's thread where every shown caller runs it.
     */
    protected void doSetOpModeSuccess() {
        if (isCallOnSameThread()) {
            // Reverses the model-type-7 remap made in sendCmd_SwitchOpMode. A request for mode 0
            // was sent as 1, so 1 is recorded here as 0.
            if ((mDeviceModelInfo.getModelType() == 7) && (mToOpMode == 1)) {
                mToOpMode = 0;
            }
            mCurOpMode = mToOpMode;
            mCallback.onSwitchOpModeResponse(0, mCurOpMode, null, null);
            mCallback.onDeviceParaNotification(0, null, null);
            mCallback.onDeviceStatusNotification(0, null, null);
        }
    }

    /**
     * Movie modes are 13, 15, 16 and 18. Mode 13 gets its own command sequence in
     * sendCmd_SwitchOpMode.
     */
    protected boolean isMovieMode(int opMode) {
        return opMode == 13 || opMode == 15 || opMode == 18 || opMode == 16;
    }

    /**
     * Playback is the single value -1, which is also the initial value of mCurOpMode.
     */
    protected boolean isPlaybackMode(int opMode) {
        return opMode == -1;
    }

    protected boolean isCaptureMode(int opMode) {
        // Capture modes are 0 to 12 and 17. Modes 11 and 12 are the capture modes that skip the
        // capture timeout in sendCmd_StartCapture.
        return (opMode >= 0 && opMode <= 12) || opMode == 17;
    }

    protected boolean isLoopRecMode(int opMode) {
        // Loop recording is mode 14. The four classifiers cover disjoint sets, so a value outside
        // all of them, for example 19, makes sendCmd_SwitchOpMode throw.
        return opMode == 14;
    }

    protected boolean startExecuteCmd() {
        // Takes the next queued bundle and gives it to WifiComm. The result tells whether WifiComm
        // accepted the command, not whether the device carried it out; that arrives later through
        // mCmdCallback.
        return wifiThread.ExecuteCmd(executedCmdQ.poll());
    }

    /**
     * The UI callback counts as ready exactly while mCallback is non-null, which stops once
     * onDestroy clears it.
     */
    private boolean isUiCallbackReady() {
        return mCallback == null ? false : true;
    }

    private boolean isCallOnSameThread() {

        // Looper.myLooper() is thread-local, so when it is non-null its thread is the current
        // thread. The test is therefore true exactly when the calling thread has a Looper.
        return Looper.myLooper() == null ? false : Looper.myLooper().getThread() == Thread.currentThread();
    }

    /**
     * Turns a device error status into a system notification. 5 and 9 become 1, 6 becomes 5, 8
     * becomes 3, 10 becomes 2, 11 becomes 4, 12 becomes 15 and 13 becomes 61. Any other status,
     * for example 4, raises nothing. It throws when called from a thread without a Looper.
     */
    private void onCmdResponseWithError(int appStatus) {

        if (!isCallOnSameThread()) {
            throw new RuntimeException("call {onCmdResponseWithError} not on the right thread.");
        }
        if (mCallback != null) {
            int sysNotificaion;

            switch (appStatus) {
            case 5:
            case 9:
                sysNotificaion = 1;
                break;

            case 6:
                sysNotificaion = 5;
                break;

            case 8:
                sysNotificaion = 3;
                break;

            case 10:
                sysNotificaion = 2;
                break;

            case 11:
                sysNotificaion = 4;
                break;

            case 12:
                sysNotificaion = 15;
                break;

            case 13:
                sysNotificaion = 61;
                break;

            default:
                sysNotificaion = -1;
                break;
            }
            if (sysNotificaion != -1) {
                mCallback.onDeviceSysNotification(sysNotificaion, null, null);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued responses, posted notifications and any armed captureTimeoutRunnable.
        flowHandler.removeCallbacksAndMessages(null);
        // Runnables already running or posted later check isUiCallbackReady and do nothing once
        // this is null.
        mCallback = null;
        wifiThread.WifiCommStop();
        // After this, DeviceStopConnect and any sendCmd_ method would fail until
        // DeviceStartConnect creates a new thread.
        wifiThread = null;

    }

    /**
     * Full paths of files whose movie info was requested, in request order. The GET_MOV_DURATION
     * case removes one entry per response, from the front of the list.
     */
    List<String> tmpStoreGetMovDurationFilePath = new ArrayList<String>();
    /**
     * Receives device notifications from WifiComm. envID 3001 carries parameter changes, 3002
     * status changes and 3003 events. Most branches post their work to flowHandler, so state
     * checks, state resets and callbacks happen on the handler's thread.
     */
    private WifiComm.NotifyCallback mSocketServiceCallback = new WifiComm.NotifyCallback() {

        @Override
        public void onSysNotification(int envID, int notifyMsg, Object obj) {

            Dbug.i(TAG, String.format("onSysNotification cmdID : %d - msg : %d ", envID, notifyMsg));

            final int msg = notifyMsg;
            switch (envID) {

            case 3001:

                // Message 5 under 3001 is handled as a zoom change. It ends a pending ZOOM request
                // and raises a zoom-status notification instead of a parameter notification.
                if (msg == 5) {
                    flowHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isUiCallbackReady()) {
                                if (getCurState() == STATE_MACHINE.ZOOM) {
                                    resetStateToReady();
                                }
                                mCallback.onDeviceZoomStatusNotification(null, null);
                            }
                        }
                    });
                } else {
                    // The device id is converted to a common parameter id here; only the work that
                    // follows is posted.
                    final int paraId = convMap.selfToCommonValue_ParaId(msg);

                    flowHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isUiCallbackReady()) {
                                // Common parameter id 0 first runs the toUpdateSupportList hook.
                                if (paraId == 0) {
                                    toUpdateSupportList();
                                }

                                // Parameter notifications are held back during a mode switch.
                                // doSetOpModeSuccess raises its own parameter notification once
                                // the switch completes.
                                if (getCurState() != STATE_MACHINE.SWITCH_MODE_CAPTURE
                                        && getCurState() != STATE_MACHINE.SWITCH_MODE_MOVIE
                                        && getCurState() != STATE_MACHINE.SWITCH_MODE_LOOPREC) {

                                    mCallback.onDeviceParaNotification(paraId, null, null);
                                }
                            }
                        }
                    });
                }

                break;

            case 3002:

                // The device status code is converted to the common numbering before the status
                // notification is posted.
                final int aoDevStatus = convMap.selfToCommonValue_SysStatusId(msg);

                flowHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isUiCallbackReady()) {
                            mCallback.onDeviceStatusNotification(aoDevStatus, null, null);
                        }
                    }
                });

                break;

            case 3003:

                // Events that complete a pending request post that completion and return. If the
                // expected state is not active, they break out instead and are forwarded like any
                // other event as a system notification.
                switch (msg) {
                case -1879048169:

                    // Completes a capture or PIV that flowCallback left armed after status 0 or 2.
                    // For capture it also cancels captureTimeoutRunnable, so the timeout cannot
                    // report a failure afterwards.
                    if (getCurState() == STATE_MACHINE.START_CAP) {
                        flowHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resetStateToReady();
                                if (isUiCallbackReady()) {
                                    flowHandler.removeCallbacks(captureTimeoutRunnable);
                                    mCallback.onStartCaptureResponse(0, null, null);
                                }
                            }
                        });
                        return;
                    }

                    else if (getCurState() == STATE_MACHINE.START_PIV) {

                        flowHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resetStateToReady();
                                if (isUiCallbackReady()) {
                                    mCallback.onStartPIVResponse(0, null, null);
                                }

                            }
                        });
                        return;
                    }

                    break;
                case -1879048168:
                    // Completes a stop that flowCallback re-armed on status 2. Recording time is
                    // set to -1 before the callback, so toGetDeviceStatusInfo reports -1 from then
                    // on.
                    if (getCurState() == STATE_MACHINE.STOP_REC) {
                        flowHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resetStateToReady();
                                mCameraInfo.mDeviceStstus.setRecordingTime(-1L);
                                if (isUiCallbackReady()) {
                                    mCallback.onStopRecordResponse(0, null, null);
                                }
                            }
                        });
                        return;
                    }
                    break;
                case -1879048167:
                    // Completes a format that flowCallback re-armed on status 2.
                    if (getCurState() == STATE_MACHINE.DO_FORMAT) {
                        flowHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resetStateToReady();
                                if (isUiCallbackReady()) {
                                    mCallback.onDoFormatResponse(0, null, null);
                                }
                            }
                        });
                        return;
                    }
                    break;
                case -1879048161:
                    // Completes a touch-focus request that flowCallback re-armed on status 2.
                    if (getCurState() == STATE_MACHINE.SET_FOCUS) {
                        flowHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resetStateToReady();
                                if (isUiCallbackReady()) {
                                    mCallback.onSetFocusResponse(0, null, null);
                                }
                            }
                        });
                        return;
                    }
                    break;
                case -1879031807:
                    // Upload success and failure are handled here directly rather than through
                    // flowHandler, so the state reset and the callback run on the thread that
                    // delivered the notification. Both then break and are also forwarded as a
                    // system notification.
                    resetStateToReady();
                    if (isUiCallbackReady()) {
                        // The upload callback receives the enum ordinal of the upgrade status, not
                        // the enum value itself.
                        mCallback.onDeviceFileUploadResponse(AoDeviceConstant._CST_FW_UPGRADE_STATUS._CST_FW_UPGRADE_SUCCESS.ordinal(),
                                null, null);
                    }
                    break;
                case -1879031806:
                    resetStateToReady();
                    if (isUiCallbackReady()) {
                        mCallback.onDeviceFileUploadResponse(AoDeviceConstant._CST_FW_UPGRADE_STATUS._CST_FW_UPGRADE_FAIL.ordinal(),
                                null, null);
                    }
                    break;

                case -1:

                    // -1 means the link dropped. Disconnection is reported and the method returns,
                    // so this event is not also forwarded as a system notification.
                    flowHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isUiCallbackReady()) {
                                mCallback.onDeviceDisconnection(null, null);
                            }
                        }
                    });

                    return;

                default:
                    break;
                }

                // messages not consumed above are forwarded as system notifications
                final int aoSysMsg = convMap.selfToCommonValue_SysNotification(msg);
                // Matched codes that broke out of the switch also reach here. For example, a
                // stop-record event outside STOP_REC ends up as a system notification.
                flowHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isUiCallbackReady()) {
                            mCallback.onDeviceSysNotification(aoSysMsg, null, null);
                        }
                    }
                });
                break;

            default:

                break;
            }
            Dbug.i(TAG, String.format("onSysNotification cur state ") + getCurState());
        }

        @Override
        public void onServerConnection(int status) {
            if (mCallback != null) {
                switch (status) {
                case 16386:
                case 16385:
                    flowHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (isUiCallbackReady()) {
                                mCallback.onDeviceDisconnection(null, null);
                            }

                        }
                    });

                    break;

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

                default:
                    break;
                }
            }

        }
    };

    /**
     * Fails a capture that got no completion event within the delay armed by sendCmd_StartCapture.
     * Each other capture outcome removes this runnable from flowHandler first, so it fires only
     * when none of them came first.
     */
    private Runnable captureTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            Dbug.e(TAG, "capture fail Timeout");
            resetStateToReady();
            if (isUiCallbackReady()) {
                mCallback.onStartCaptureResponse(-1, null, null);
            }

        }
    };

    @Override
    protected boolean sendCmd_InitialDevice() {
        STATE_MACHINE prevState = STATE_MACHINE.INITIAL;

        setStateTo(prevState);

        Bundle bundle0 = null;
        // First phase: a single app-status command with three zero arguments. Its success, through
        // doInitialSuccess, leads to the second phase.
        if (isGetMobileDevName == false) {
            bundle0 = new Bundle();
            bundle0.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.sendAppStatusJNI);

            bundle0.putDouble("para1", (double) 0);
            bundle0.putDouble("para2", (double) 0);
            bundle0.putDouble("para3", (double) 0);
            executedCmdQ.offer(bundle0);

        } else {

            // Second phase, queued in this order: device status, parameters (argument 0), key,
            // private profile, firmware info, and date and time.
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCStatusJNI);
            executedCmdQ.offer(bundle1);

            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCParamJNI);
            bundle2.putInt("para1", (int) 0);
            executedCmdQ.offer(bundle2);

            Bundle bundle3 = new Bundle();
            bundle3.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCKeyJNI);
            executedCmdQ.offer(bundle3);

            Bundle bundle4 = new Bundle();
            bundle4.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCPrivateProfileJNI);
            executedCmdQ.offer(bundle4);

            Bundle bundle5 = new Bundle();
            bundle5.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getUpdateFWInfoJNI);
            executedCmdQ.offer(bundle5);

            Bundle bundle6 = new Bundle();
            bundle6.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDateTimeJNI);
            executedCmdQ.offer(bundle6);

        }

        // If the first send fails, the state and the queue are reset so that a retry starts clean.
        // The caller gets false and no callback is raised; the other sendCmd_ methods follow the
        // same pattern.
        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in initial flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return returnBoo;

    }

    @Override
    protected boolean sendCmd_SwitchOpMode(int opMode) {

        STATE_MACHINE prevState;

        // The state follows the kind of mode requested: movie, loop recording, or capture for
        // every other value.
        if (isMovieMode(opMode)) {

            prevState = STATE_MACHINE.SWITCH_MODE_MOVIE;

        } else if (isLoopRecMode(opMode)) {
            prevState = STATE_MACHINE.SWITCH_MODE_LOOPREC;

        } else {
            prevState = STATE_MACHINE.SWITCH_MODE_CAPTURE;
        }
        // On model type 7 a request for mode 0 is sent as 1, and doSetOpModeSuccess maps it back.
        // For example, a request for 0 makes the device switch to 1, and mCurOpMode is later
        // recorded as 0.
        if (mDeviceModelInfo.getModelType() != 7) {
            mToOpMode = opMode;
        } else {
            if (opMode == 0) {
                mToOpMode = 1;
            } else {
                mToOpMode = opMode;
            }
        }

        setStateTo(prevState);
        // Clearing drops anything left from an earlier flow, so only this switch's commands run.
        executedCmdQ.clear();

        // When the target equals the current mode nothing is queued, and the empty-queue branch
        // below reports success.
        if (mCurOpMode != mToOpMode) {

            if (isCaptureMode(mToOpMode)) {
                // Entering capture from a non-capture mode first selects capture mode and sends
                // live-stream arguments 0, 0, 0; a move between capture modes only sends
                // setCapOpMode. For example, 13 to 5 queues three commands plus the final read,
                // while 3 to 5 queues one command plus the read.
                if (!isCaptureMode(mCurOpMode)) {

                    Bundle btmp = new Bundle();
                    btmp.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCaptureModeJNI);
                    executedCmdQ.offer(btmp);

                    Bundle btmp2 = new Bundle();
                    btmp2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setLiveStreamJNI);
                    btmp2.putInt("para1", (int) 0);
                    btmp2.putLong("para2", (long) 0);
                    btmp2.putInt("para3", (int) 0);

                    executedCmdQ.offer(btmp2);
                }

                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCapOpModeJNI);
                bundle1.putInt("para1", convMap.commonToSelfValue_OpMode(mToOpMode));
                executedCmdQ.offer(bundle1);

            } else if (isMovieMode(mToOpMode)) {

                // Target 13 needs only record mode and the live-stream reset, with no
                // setCapOpMode.
                if (mToOpMode == 13) {
                    Bundle btmp = new Bundle();
                    btmp.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setRecordModeJNI);
                    executedCmdQ.offer(btmp);

                    Bundle btmp2 = new Bundle();
                    btmp2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setLiveStreamJNI);
                    btmp2.putInt("para1", (int) 0);
                    btmp2.putLong("para2", (long) 0);
                    btmp2.putInt("para3", (int) 0);
                    executedCmdQ.offer(btmp2);
                } else if (mCurOpMode == 13) {

                    // Leaving 13 for another movie mode only changes the sub-mode. For example, 13
                    // to 15 queues a single setCapOpMode.
                    Bundle bCap = new Bundle();
                    bCap.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCapOpModeJNI);
                    bCap.putInt("para1", convMap.commonToSelfValue_OpMode(mToOpMode));
                    executedCmdQ.offer(bCap);

                } else {

                    // From any other mode, for example capture 3 to movie 15, the record mode, the
                    // live-stream reset and the sub-mode are all sent.
                    Bundle btmp = new Bundle();
                    btmp.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setRecordModeJNI);
                    executedCmdQ.offer(btmp);

                    Bundle btmp2 = new Bundle();
                    btmp2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setLiveStreamJNI);
                    btmp2.putInt("para1", (int) 0);
                    btmp2.putLong("para2", (long) 0);
                    btmp2.putInt("para3", (int) 0);
                    executedCmdQ.offer(btmp2);

                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setCapOpModeJNI);
                    bundle1.putInt("para1", convMap.commonToSelfValue_OpMode(mToOpMode));
                    executedCmdQ.offer(bundle1);

                }

            } else if (isLoopRecMode(mToOpMode)) {

                // Loop recording needs its own record mode plus the live-stream reset, and no
                // sub-mode command.
                Bundle btmp = new Bundle();
                btmp.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setRecordLoopModeJNI);
                executedCmdQ.offer(btmp);

                Bundle btmp2 = new Bundle();
                btmp2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setLiveStreamJNI);
                btmp2.putInt("para1", (int) 0);
                btmp2.putLong("para2", (long) 0);
                btmp2.putInt("para3", (int) 0);
                executedCmdQ.offer(btmp2);

            } else {

                // Playback (-1) and every other value that none of the classifiers accepts end
                // here.
                throw new RuntimeException("[common dev] sendCmd_SwitchOpMode unknow opMode " + opMode);
            }

            // Every real switch ends with a parameter read (argument 0). Cached settings therefore
            // reflect the new mode before doSetOpModeSuccess runs on the last response.
            Bundle bundle = new Bundle();
            bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCParamJNI);
            bundle.putInt("para1", (int) 0);
            executedCmdQ.offer(bundle);

        }

        // With nothing to send, success is posted rather than called directly. The caller gets
        // true first, and doSetOpModeSuccess then runs on flowHandler's thread, where its Looper
        // check passes.
        if (executedCmdQ.size() == 0) {
            flowHandler.post(new Runnable() {
                @Override
                public void run() {
                    doSetOpModeSuccess();
                }
            });

            resetStateToReady();
            return true;
        }

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "CMD execute fail in SwitchOpMode flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return returnBoo;
    }

    @Override
    protected boolean sendCmd_SwitchToPlaybackMode() {

        STATE_MACHINE prevState = STATE_MACHINE.SWITCH_MODE_PB;

        setStateTo(prevState);

        Bundle btmp2 = new Bundle();
        btmp2.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDSCPlaybackModeJNI);
        executedCmdQ.offer(btmp2);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in switchToPlaybackMode flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }

        return returnBoo;

    }

    @Override
    protected boolean sendCmd_SwitchToPlaybackMode(int pb_type) {
        return sendCmd_SwitchToPlaybackMode();

    }

    @Override
    protected boolean sendCmd_StartCapture(AoGpsInfo mGpsInfo) {

        // The unconverted argument is kept in the inherited mGpsInfo field; the -1 substitution
        // below only affects what is sent.
        this.mGpsInfo = mGpsInfo;
        STATE_MACHINE prevState = STATE_MACHINE.START_CAP;
        setStateTo(prevState);

        // Modes 11 and 12 never arm the timeout. Other modes arm it only when the current shutter
        // value is below 37; for example, a shutter value of 20 arms a 10 second timeout and 40
        // does not. This read needs mCameraInfo.mWiFiInfo to be present.
        if (mCurOpMode != 11 && mCurOpMode != 12) {
            int shutterMinVal = mCameraInfo.mWiFiInfo.shutter.value;
            if (shutterMinVal < 37) {
                flowHandler.postDelayed(captureTimeoutRunnable, 10 * 1000);
            }
        }

        // The GPS command goes first; flowCallback sends the capture command once it succeeds.
        Bundle btmp = new Bundle();
        double latitude = -1;
        double altitude = -1;
        double longitude = -1;
        btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setGpsInfoJNI);

        // -1 means no fix. A missing longitude or latitude is sent as -255.0 and a missing
        // altitude as -1.6777217E07. A null mGpsInfo counts as no fix at all.
        if (mGpsInfo == null) {
            mGpsInfo = new AoGpsInfo();
        }
        // A valid coordinate is sent unchanged and only -1 is replaced. For example, latitude
        // 25.03 goes out as 25.03, while latitude -1 goes out as -255.0.
        if ((longitude = mGpsInfo.getLongitude()) == -1) {
            longitude = -255.0;
        } else {
            longitude = mGpsInfo.getLongitude();
        }

        if ((latitude = mGpsInfo.getLatitude()) == (double) -1) {

            latitude = -255.0;
        } else {

            latitude = mGpsInfo.getLatitude();
        }

        if ((altitude = mGpsInfo.getAltitude()) == (double) -1) {

            altitude = -1.6777217E07;

        } else {
            altitude = mGpsInfo.getAltitude();
        }

        btmp.putDouble("para1", (double) longitude); // Longitude
        btmp.putDouble("para2", (double) latitude); // Latitude;
        btmp.putDouble("para3", (double) altitude); // Altitude;
        executedCmdQ.offer(btmp);

        Bundle btmp2 = new Bundle();
        // Second in the queue, so the capture starts only after the GPS command has succeeded.
        btmp2.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.captureImageJNI);
        executedCmdQ.offer(btmp2);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toStartCapture flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }
        return returnBoo;
    }

    @Override
    protected boolean sendCmd_StopCapture() {

        STATE_MACHINE prevState = STATE_MACHINE.STOP_CAP;
        setStateTo(prevState);

        Bundle btmp2 = new Bundle();
        btmp2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.stopCaptureImageJNI);
        executedCmdQ.offer(btmp2);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toStopCapture flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }
        return returnBoo;
    }

    @Override
    protected boolean sendCmd_StartRecord() {

        STATE_MACHINE prevState = STATE_MACHINE.START_REC;
        setStateTo(prevState);

        Bundle btmp2 = new Bundle();
        btmp2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.startRecordingJNI);
        btmp2.putInt("para1", 2);
        executedCmdQ.offer(btmp2);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toStartRecord flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }
        return returnBoo;
    }

    @Override
    protected boolean sendCmd_StartRecord(AoGpsInfo mGpsInfo) {

        return sendCmd_StartRecord();
    }

    @Override
    protected boolean sendCmd_StopRecord() {

        STATE_MACHINE prevState = STATE_MACHINE.STOP_REC;
        setStateTo(prevState);

        Bundle btmp2 = new Bundle();
        btmp2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.stopRecordingJNI);
        btmp2.putInt("para1", 3);
        executedCmdQ.offer(btmp2);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toStopRecord flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }
        return returnBoo;

    }

    @Override
    protected boolean sendCmd_StartPIV(AoGpsInfo mGpsInfo) {

        if (mCameraInfo.mDeviceStstus.getCaptureNumber() <= 0) {
            Dbug.e(TAG, "No memory space to capture !!!");
            if (mCameraInfo.mDeviceStstus.getStorageType() == 2) {

                mCallback.onDeviceSysNotification(2, null, null);
            } else {
                mCallback.onDeviceSysNotification(1, null, null);
            }
            return false;
        }

        // The state is set only after the capacity check, so a rejected request leaves the flow
        // untouched.
        this.mGpsInfo = mGpsInfo;
        STATE_MACHINE prevState = STATE_MACHINE.START_PIV;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setGpsInfoJNI);
        // Unlike sendCmd_StartCapture, a null GPS info sends zeros, and -1 values are passed
        // through unchanged.
        btmp.putDouble("para1", (double) (mGpsInfo == null ? 0 : mGpsInfo.getLongitude())); // Longitude
        btmp.putDouble("para2", (double) (mGpsInfo == null ? 0 : mGpsInfo.getLatitude())); // Latitude;
        btmp.putDouble("para3", (double) (mGpsInfo == null ? 0 : mGpsInfo.getAltitude())); // Altitude;
        executedCmdQ.offer(btmp);

        Bundle btmp2 = new Bundle();
        btmp2.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.captureImageJNI);
        executedCmdQ.offer(btmp2);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toStartPIV flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }
        return returnBoo;
    }

    @Override
    protected boolean sendCmd_SetDeviceParameter(int paraID, int value) {

        Dbug.i(TAG, String.format("sendCmd_SetDeviceParameter paraId: %d  value: %d", paraID, value));
        STATE_MACHINE prevState = STATE_MACHINE.SET_PARAMETER;
        setStateTo(prevState);

        // Stored before the command is built, so the response can report which parameter it
        // belongs to.
        mToSetParaID = paraID;

        // Most ids convert the value with CommonToSelfValue_At and store an int. Ids 10, 13, 14,
        // 24 and 28 use CommonToSelfLongValue_At and store a long, and id 7 stores the int
        // conversion as a long.
        switch (paraID) {
        case 1:
            Bundle btmp = new Bundle();
            btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setEVJNI);
            btmp.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                               // ev
                                                                               // value
            executedCmdQ.offer(btmp);
            break;

        case 2:

            Bundle btmp2 = new Bundle();
            btmp2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setISOJNI);
            btmp2.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                // ISO
                                                                                // value
            executedCmdQ.offer(btmp2);
            break;

        case 3:

            Bundle btmp3 = new Bundle();
            btmp3.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setShutterJNI);
            btmp3.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                // Shutter
                                                                                // value
            executedCmdQ.offer(btmp3);

            break;

        case 4:

            Bundle btmp4 = new Bundle();
            btmp4.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setApertureJNI);
            btmp4.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                // Aperture
                                                                                // value
            executedCmdQ.offer(btmp4);

            break;
        case 5:

            Bundle btmp5 = new Bundle();
            btmp5.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setPeriodCapJNI);
            btmp5.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                // Period
                                                                                // Capture
                                                                                // value
            executedCmdQ.offer(btmp5);

            break;

        case 6:

            Bundle btmp6 = new Bundle();
            btmp6.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setTimeLapseRecJNI);
            btmp6.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                // Time
                                                                                // Lapse
                                                                                // value
            executedCmdQ.offer(btmp6);

            break;

        case 7:

            Bundle btmp7 = new Bundle();
            btmp7.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setWhiteBalanceModeJNI);
            // The int result is widened to a long here, which changes the bundle type the command
            // reads from para1.
            btmp7.putLong("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // White
                                                                                 // Balance
                                                                                 // value
            executedCmdQ.offer(btmp7);

            break;

        case 8:

            Bundle btmp8 = new Bundle();
            btmp8.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setFlashJNI);
            btmp8.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                // Flash
                                                                                // value
            executedCmdQ.offer(btmp8);

            break;

        case 9:
            Log.d(TAG, "sendCmd_SetDeviceParameter CST_PARAM_ID_CAPTURE_SIZE data para_id = " + paraID + ", val = "
                    + value);

            Bundle btmp9 = new Bundle();
            btmp9.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setImageSizeJNI);
            btmp9.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                // Image
                                                                                // Size
                                                                                // value
            executedCmdQ.offer(btmp9);

            break;

        case 10:

            Bundle btmp10 = new Bundle();
            btmp10.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setVideoSizeJNI);
            btmp10.putLong("para1", convMap.CommonToSelfLongValue_At(paraID, value)); // dsc
                                                                                      // Video
                                                                                      // Size
                                                                                      // value
            executedCmdQ.offer(btmp10);

            break;

        case 11:

            Bundle btmp11 = new Bundle();
            btmp11.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setImgQualityJNI);
            btmp11.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Image
                                                                                 // Quality
                                                                                 // value
            executedCmdQ.offer(btmp11);

            break;

        case 12:

            Bundle btmp12 = new Bundle();
            btmp12.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setFovJNI);
            btmp12.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // FOV
                                                                                 // value
            executedCmdQ.offer(btmp12);

            break;

        case 13:

            Bundle btmp13 = new Bundle();
            btmp13.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setColorFilterJNI);
            btmp13.putLong("para1", convMap.CommonToSelfLongValue_At(paraID, value)); // dsc
                                                                                      // Color
                                                                                      // Filter
                                                                                      // value
            executedCmdQ.offer(btmp13);

            break;

        case 14:

            Bundle btmp14 = new Bundle();
            btmp14.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setSceneJNI);
            btmp14.putLong("para1", convMap.CommonToSelfLongValue_At(paraID, value)); // dsc
                                                                                      // Scene
                                                                                      // value
            executedCmdQ.offer(btmp14);

            break;

        case 15:

            Bundle btmp15 = new Bundle();
            btmp15.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setShutterJNI);
            // Id 15 sends the same shutter command as id 3, with the value converted for id 15.
            btmp15.putInt("para1", convMap.CommonToSelfValue_At(paraID, value));
            executedCmdQ.offer(btmp15);

            break;
        case 16:

            Bundle btmp16 = new Bundle();
            btmp16.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setSelfCapModeJNI);
            btmp16.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Self
                                                                                 // Capture
                                                                                 // Mode
                                                                                 // value
            executedCmdQ.offer(btmp16);

            break;
        case 17:

            Bundle btmp17 = new Bundle();
            btmp17.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setBlinkJNI);
            btmp17.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Blink
                                                                                 // value
            executedCmdQ.offer(btmp17);

            break;

        case 18:

            Bundle btmp18 = new Bundle();
            btmp18.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setAscnJNI);
            btmp18.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Ascn
                                                                                 // value
            executedCmdQ.offer(btmp18);

            break;
        case 19:

            Bundle btmp19 = new Bundle();
            btmp19.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setAspectRatioJNI);
            btmp19.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Aspect
                                                                                 // Ratio
                                                                                 // value
            executedCmdQ.offer(btmp19);

            break;
        case 20:

            Bundle btmp20 = new Bundle();
            btmp20.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setFaceDetectJNI);
            btmp20.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Face
                                                                                 // Detect
                                                                                 // value
            executedCmdQ.offer(btmp20);

            break;
        case 21:

            Bundle btmp21 = new Bundle();
            btmp21.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setSaveRawJNI);
            btmp21.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Save
                                                                                 // Raw
                                                                                 // value
            executedCmdQ.offer(btmp21);

            break;

        case 22:

            Bundle btmp22 = new Bundle();
            btmp22.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setAinmalCapJNI);
            btmp22.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Ainmal
                                                                                 // Capture
                                                                                 // value
            executedCmdQ.offer(btmp22);

            break;

        case 23:

            Bundle btmp23 = new Bundle();
            btmp23.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setBurstCaptureJNI);
            btmp23.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Burst
                                                                                 // Capture
                                                                                 // value
            executedCmdQ.offer(btmp23);

            break;

        case 24:
            Bundle btmp24 = new Bundle();
            btmp24.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.LoopRecordCameraJNI);
            btmp24.putLong("para1", convMap.CommonToSelfLongValue_At(paraID, value)); // dsc
                                                                                      // Loop
                                                                                      // Cam.
                                                                                      // Mode
                                                                                      // value
            executedCmdQ.offer(btmp24);

            break;

        case 25:

            Bundle btmp25 = new Bundle();
            btmp25.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setMotionDetectJNI);
            btmp25.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // motion
                                                                                 // dectect
                                                                                 // value
            executedCmdQ.offer(btmp25);

            break;

        case 26:

            Bundle btmp26 = new Bundle();
            btmp26.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setUnfoldModeJNI);
            btmp26.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Unfold
                                                                                 // Mode
            executedCmdQ.offer(btmp26);

            break;

        case 27:

            Bundle btmp27 = new Bundle();
            btmp27.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setGSensorNotificationJNI);
            btmp27.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // G-sensor
                                                                                 // notification
                                                                                 // value
            executedCmdQ.offer(btmp27);

            break;

        case 28:

            Bundle btmp28 = new Bundle();
            btmp28.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setEISJNI);
            btmp28.putLong("para1", convMap.CommonToSelfLongValue_At(paraID, value)); // dsc
                                                                                      // EIS
                                                                                      // value
            executedCmdQ.offer(btmp28);

            break;
        case 29:

            Bundle btmp29 = new Bundle();
            btmp29.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setOISJNI);
            btmp29.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // OIS
                                                                                 // value
            executedCmdQ.offer(btmp29);

            break;
        case 30:

            Bundle btmp30 = new Bundle();
            btmp30.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setNightViewJNI);
            btmp30.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Night
                                                                                 // View
                                                                                 // value
            executedCmdQ.offer(btmp30);

            break;
        case 31:

            Bundle btmp31 = new Bundle();
            // Id 31 sends the same aspect-ratio command as id 19, with the value converted for id
            // 31.
            btmp31.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setAspectRatioJNI);
            btmp31.putInt("para1", convMap.CommonToSelfValue_At(paraID, value));

            executedCmdQ.offer(btmp31);

            break;
        case 34:

            Bundle btmp34 = new Bundle();
            btmp34.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setDateTimePrintJNI);
            btmp34.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Date
                                                                                 // Time
                                                                                 // Print
                                                                                 // value
            executedCmdQ.offer(btmp34);

            break;

        case 37:

            Bundle btmp37 = new Bundle();
            btmp37.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.powerOffCameraJNI);
            btmp37.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // POWER
                                                                                 // OFF
                                                                                 // value
            executedCmdQ.offer(btmp37);

            break;

        case 38:

            Bundle btmp38 = new Bundle();
            btmp38.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.wifiPowerOffCameraJNI);
            btmp38.putInt("para1", convMap.CommonToSelfValue_At(paraID, value)); // dsc
                                                                                 // Pw
                                                                                 // off
                                                                                 // wifi
                                                                                 // Value
            executedCmdQ.offer(btmp38);

            break;

        case 42:

            Bundle btmp42 = new Bundle();
            btmp42.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setLensModeJNI);
            btmp42.putInt("para1", convMap.CommonToSelfValue_At(paraID, value));

            executedCmdQ.offer(btmp42);

            break;

        case 43:

            Bundle btmp43 = new Bundle();
            btmp43.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setWindCutJNI);
            btmp43.putInt("para1", convMap.CommonToSelfValue_At(paraID, value));

            executedCmdQ.offer(btmp43);

            break;

        case 44:

            Bundle btmp44 = new Bundle();
            btmp44.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setVolumeJNI);
            btmp44.putInt("para1", convMap.CommonToSelfValue_At(paraID, value));

            executedCmdQ.offer(btmp44);

            break;

        default:
            // Ids with no case, for example 32, 33 or 0, throw after the state has been set and
            // before anything is queued.
            throw new RuntimeException(String.format("sendCmd_SetDeviceParameter unknown para ID : %d", paraID));

        }

        // Only one command is ever queued here, so its response goes straight to the SET_PARAMETER
        // case in flowCallback.
        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toStopRecord flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }
        return returnBoo;
    }

    @Override
    protected boolean sendCmd_DoZoom(AoDeviceConstant._CST_ZOOM_TELE_WIDE zoomTeleWide) {

        STATE_MACHINE prevState = STATE_MACHINE.ZOOM;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setLensJNI);
        btmp.putInt("para1", convMap.commonToSelfValue_ZoomTeleWide(zoomTeleWide));
        executedCmdQ.offer(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in sendCmd_DoZoom flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }

        return returnBoo;
    }

    @Override
    protected boolean sendCmd_SetDevicePWD(String pwd) {

        STATE_MACHINE prevState = STATE_MACHINE.SET_PWD;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setDSCPasswordJNI);
        btmp.putString("para1", mCameraInfo.mPrivateProfile.ssid);
        btmp.putString("para2", pwd);

        executedCmdQ.offer(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toSetDevicePassword flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }

        return returnBoo;
    }

    @Override
    protected boolean sendCmd_SetDeviceSSIDPWD(String ssid, String pwd) {
        STATE_MACHINE prevState = STATE_MACHINE.SET_SSIDPWD;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setDSCPasswordJNI);
        btmp.putString("para1", ssid);
        btmp.putString("para2", pwd);
        executedCmdQ.offer(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toSetDevicePassword flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }

        return returnBoo;
    }

    @Override
    protected boolean sendCmd_SetFocus(int x, int y) {
        STATE_MACHINE prevState = STATE_MACHINE.SET_FOCUS;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.setTouchFocusJNI);
        btmp.putLong("para1", (long) x);
        btmp.putLong("para2", (long) y);
        executedCmdQ.offer(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toFormat flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }

        return returnBoo;
    }

    @Override
    protected boolean sendCmd_Format() {

        STATE_MACHINE prevState = STATE_MACHINE.DO_FORMAT;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.formatSDCardJNI);
        executedCmdQ.offer(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toFormat flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }

        return returnBoo;

    }

    @Override
    protected boolean sendCmd_ResetSys() {

        STATE_MACHINE prevState = STATE_MACHINE.DO_RESETSYS;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.resetCameraJNI);
        executedCmdQ.offer(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }

        return returnBoo;
    }

    @Override
    protected boolean sendCmd_GetAllFileList() {

        return sendCmd_GetFileListWithCount(-1); // default get 'ALL' file.
    }

    @Override
    protected boolean sendCmd_DeleteFile(AoDeviceDscFile dev_file) {
        if (dev_file == null) {
            return false;
        }
        STATE_MACHINE prevState = STATE_MACHINE.DELETE_FILE;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.deleteFileJNI);
        // The device identifies the file by its DCF index, cast to int and sent as a one-element
        // array with count 1.
        int num = (int) dev_file.getFileDCFIndex();
        int[] indArray = new int[] { num };
        btmp.putIntArray("para1", indArray);
        btmp.putInt("para2", (int) 1);
        executedCmdQ.add(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in DeleteFile flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }
        // The path is read by the DELETE_FILE success branch, which runs later on flowHandler's
        // thread, after this assignment.
        mDeviceActionString = dev_file.getFullPath();

        return returnBoo;
    }

    @Override
    protected boolean sendCmd_GetMovDuration(AoDeviceDscFile gmFile) {
        if (gmFile == null || gmFile.getFullPath().isEmpty()
                || gmFile.getFileType() == AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO) {
            return false;
        }

        STATE_MACHINE prevState = STATE_MACHINE.GET_MOV_DURATION;
        setStateTo(prevState);

        // The command's argument is the file's thumbnail download path, which toGetPBFileList
        // fills in, so the file must come from that list.
        final String copyPath_thm = gmFile.getDownloadPathThm();

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.WIFIAPP_CMD_GETMOVINFO);

        btmp.putString("para1", copyPath_thm);
        executedCmdQ.add(btmp);

        // A separate copy of the full path is queued, so the response can report which file it
        // describes.
        tmpStoreGetMovDurationFilePath.add(String.copyValueOf(gmFile.getFullPath().toCharArray()));

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();
            executedCmdQ.clear();
            // The entry just added is removed again so the list stays paired with the responses
            // still to come.
            tmpStoreGetMovDurationFilePath.remove(tmpStoreGetMovDurationFilePath.size() - 1);
        }

        return returnBoo;
    }

    @Override
    protected boolean sendCmd_GetFileListWithCount(int count) {
        STATE_MACHINE prevState = STATE_MACHINE.GET_FILELIST;
        setStateTo(prevState);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.WIFIAPP_CMD_FILELIST);

        String fileListUrl;
        // A positive count inserts a latest parameter before the login query; for example, count
        // 20 adds latest=20&. Zero or a negative count asks for all files.
        if (count > 0) {
            String str1, str2;
            str1 = "latest=%d&";
            str2 = String.format(Locale.US, str1, count);
            fileListUrl = String.format(Locale.US, "http://%s/?custom=1&%susr=dscuser&pwd=12345678",
                    mDeviceModelInfo.getServerIPAddr(), str2);
        } else {
            final String devModelIp = mDeviceModelInfo.getServerIPAddr();
            fileListUrl = String.format(Locale.US, "http://%s/?custom=1&usr=dscuser&pwd=12345678", devModelIp);
        }

        // Once a key has been read from the device, it is appended as a further query parameter.
        if (mCameraInfo.mKey != null) {
            String str = String.format(Locale.US, "&%s", mCameraInfo.mKey);
            fileListUrl += str;
        }
        Dbug.d(TAG, "File list URL : " + fileListUrl);
        btmp.putString("para1", fileListUrl);
        executedCmdQ.add(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }

        return returnBoo;
    }

    @Override
    protected boolean sendCmd_KeepAlive() {
        if (getCurState() == STATE_MACHINE.READY_TODO) {
            Dbug.d(TAG, "sendCmd_KeepAlive !!");
            STATE_MACHINE prevState = STATE_MACHINE.KEEP_ALIVE;
            setStateTo(prevState);

            Bundle btmp = new Bundle();
            btmp.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.appNotifyJNI);
            // The notify command carries this constant code as a long.
            btmp.putLong("para1", -1879039997L);
            executedCmdQ.add(btmp);

            boolean returnBoo = startExecuteCmd();
            if (returnBoo == false) {
                Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
                resetStateToReady();
                executedCmdQ.clear();
            }

            return returnBoo;
        } else {
            return false;
        }
    }

    @Override
    protected boolean sendCmd_FWUpdate(AoUploadFileInfo fwUpFileInfo) {
        STATE_MACHINE prevState = STATE_MACHINE.UPDATE_FW;
        setStateTo(prevState);
        mChecksum = 0;

        Bundle bundle = new Bundle();
        bundle.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.fileUploadInitJNI);
        // Init receives only the last path segment of the file name; for example, "fw/cam.bin"
        // becomes "cam.bin", and a name without a slash is used as it is.
        String fileArr[] = fwUpFileInfo.getFileName().split("/");
        String fileName = fileArr[fileArr.length - 1];
        bundle.putString("para1", fileName); // FW name
        bundle.putLong("para2", (long) fwUpFileInfo.getFileSize()); // FW file
                                                                    // size
        executedCmdQ.offer(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("WIFIAPP_CMD", WIFIAPP_CMD.fileUploadSendJNI);
        // Send receives the file path and the file name joined with a slash, plus the same size as
        // init.
        bundle2.putString("para1", String.format("%s/%s", fwUpFileInfo.getFilePath(), fwUpFileInfo.getFileName()));
        bundle2.putLong("para2", (long) fwUpFileInfo.getFileSize());
        executedCmdQ.offer(bundle2);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {
            Dbug.e(TAG, "first CMD execute fail in FW update flow ..");
            resetStateToReady();
            executedCmdQ.clear();

        }
        return returnBoo;
    }

    @Override
    protected boolean sendCmd_FileUploadAbort() {
        return super.sendCmd_FileUploadAbort();
    }

    @Override
    protected AoDeviceFocusInfo toGetFocusInfo() {

        AoDeviceFocusInfo focus = new AoDeviceFocusInfo();
        focus.setFocusPos(mCameraInfo.mWiFiInfo.setfocus.set_focus_id_x, mCameraInfo.mWiFiInfo.setfocus.set_focus_id_y);
        focus.setResultCode(mCameraInfo.mWiFiInfo.setfocus.set_focus_result);
        return focus;
    }

    @Override
    protected AoDeviceZoomInfo toGetZoomInfo() {

        // The total zoom step folds the integer and decimal parts together; for example, integer 2
        // and decimal 50 give 250.
        int total_var_step = mCameraInfo.mWiFiInfo.zoom.magnification_integer * 100
                + mCameraInfo.mWiFiInfo.zoom.magnification_decimal;

        AoDeviceZoomInfo zoom = new AoDeviceZoomInfo(convMap.selfToCommomValue_ZoomType(mCameraInfo.mWiFiInfo.zoom.type),
                mCameraInfo.mWiFiInfo.zoom.opt_step, mCameraInfo.mWiFiInfo.zoom.dig_step,
                mCameraInfo.mWiFiInfo.zoom.opt_curr_value, mCameraInfo.mWiFiInfo.zoom.dig_curr_value,
                total_var_step);
        return zoom;
    }

    @Override
    protected AoDeviceStatusInfo toGetDeviceStatusInfo() {

        int storageVa[] = new int[1];
        short dev_orient;

        // Storage type 1 maps to 0, 2 maps to 1, and anything else to 2; for example, type 5 is
        // reported as 2.
        switch (mCameraInfo.mDeviceStstus.getStorageType()) {
        case 1:
            storageVa[0] = 0;
            break;
        case 2:
            storageVa[0] = 1;
            break;
        default:
            storageVa[0] = 2;
            break;
        }

        dev_orient = mCameraInfo.mDeviceStstus.getDscOrientation();

        // orientation values 1 and 3 are swapped except on model types 7 and 8
        if ((mDeviceModelInfo.getModelType() != 7) && (mDeviceModelInfo.getModelType() != 8)) {
            // For example, a raw orientation of 3 is reported as 1; values other than 1 and 3 pass
            // through unchanged.
            switch (dev_orient) {
            case 1:
                dev_orient = 3;
                break;
            case 3:
                dev_orient = 1;
                break;
            }
        }
        // The last constructor argument is always -1 here.
        AoDeviceStatusInfo dev_stInfo = new AoDeviceStatusInfo(
                convMap.selfToCommonValue_NetworkStatus(mCameraInfo.mDeviceStstus.getNetStatus()),
                convMap.selfToCommonValue_BatteryStatus(mCameraInfo.mDeviceStstus.getBatteryStatus()),
                convMap.selfToCommonValue_BatteryUsage(mCameraInfo.mDeviceStstus.getBatteryUsage()), storageVa[0],
                (int) mCameraInfo.mDeviceStstus.getCaptureNumber(),
                (int) mCameraInfo.mDeviceStstus.getRemainingRecordTime(), dev_orient,

                (int) mCameraInfo.mDeviceStstus.getRecordingTime(), mCameraInfo.mDeviceStstus.getHorizontalAngle(),
                mCameraInfo.mDeviceStstus.getVerticalAngle(), mCameraInfo.mDeviceStstus.getHeightAngle(),
                mCameraInfo.mDeviceStstus.getEis_Depression(), mCameraInfo.mDeviceStstus.getEis_Margin(), -1);

        return dev_stInfo;
    }

    @Override
    protected AoDeviceOpModeInfo toGetOpModeInfo() {
        // The mode list depends on the model type as well as on the last response.
        return convMap.getDevOpModeInfo(mDeviceModelInfo.getModelType(), mCameraInfo);
    }

    @Override
    protected int[] toGetPBModeList() {
        // Only a single playback type, 0, is offered.
        return new int[] { 0 };
    }

    @Override
    protected AoDeviceParaInfo toGetDeviceParaInfoAt(int para_id) {


        // The per-parameter view is built from the last response, the model data, the current
        // support list and the converter.
        return ConvertParaInfo.getAoDevParaInfo(para_id, mCameraInfo, mDeviceModelInfo, mSupportList, convMap);



    }

    @Override
    protected String toGetDevicePWD() {

        // Read from the stored private profile; it needs an earlier profile read.
        return mCameraInfo.mPrivateProfile.passwd;
    }

    @Override
    protected String toGetDeviceFWVersion() {
        // Returns an empty string until initialisation has finished, so callers never see a
        // version from a partial handshake.
        if (!isDeviceInitailDone()) {
            return "";
        }

        return mCameraInfo.mFWVersion;
    }

    @Override
    protected String toGetLiveViewUrl() {
        String liveViewUrl = String.format(Locale.US, "http://%s:%d", mDeviceModelInfo.getServerIPAddr(), mDeviceModelInfo.getLVPort());
        Dbug.i(TAG, "LvStream URL : " + liveViewUrl);
        return liveViewUrl;
    }

    @Override
    protected int[] toGetSupportList() {
        if (mSupportList == null) {
            throw new RuntimeException("unImplement support List !!!");
        } else {
            // Models without default settings rebuild the list from the device's support bits and
            // store it. toCheckSupportFuncAt then sees the rebuilt list too.
            if (!mDeviceModelInfo.IsDefaultSetting()) {
                mSupportList = getSupportList();
            }
            int newSup[] = new int[mSupportList.length];
            System.arraycopy(mSupportList, 0, newSup, 0, mSupportList.length);
            return newSup;
        }
    }

    /**
     * Turns the device's 64-bit support mask into common parameter ids, in bit order rather than
     * id order. With no Wi-Fi info it returns an empty array.
     */
    private int[] getSupportList() {
        List<Integer> supportList = new ArrayList<Integer>();

        if (mCameraInfo.mWiFiInfo != null) {
            long tmpSupport = 1;
            // map each support bit of the device to a parameter id
            for (int i = 0; i < 64; i++) {
                // tmpSupport holds 1 shifted left by i, so the AND gives either 0 or that single
                // bit, and the chain below names the bit.
                long supportVal = mCameraInfo.mWiFiInfo.mSupportListInfo & tmpSupport;

                // Bits 0 to 25 give ids 0 to 25 and bit 26 gives 39. Bits 27 to 34 give 26 to 33,
                // and bits 36 to 40 give 34 to 38. Bits 41 to 44 give 49, 50, 43 and 52, bit 46
                // gives 51 and bit 47 gives 54; bits 35, 45 and 48 to 63 add nothing. For example,
                // a mask of 11 (bits 0, 1 and 3) yields [0, 1, 3].
                if (supportVal == 1) {
                    supportList.add(0);
                } else if (supportVal == 2) {
                    supportList.add(1);

                } else if (supportVal == 4) {
                    supportList.add(2);

                } else if (supportVal == 8) {
                    supportList.add(3);

                } else if (supportVal == 16) {
                    supportList.add(4);

                } else if (supportVal == 32) {
                    supportList.add(5);

                } else if (supportVal == 64) {
                    supportList.add(6);

                } else if (supportVal == 128) {
                    supportList.add(7);

                } else if (supportVal == 256) {
                    supportList.add(8);

                } else if (supportVal == 512) {
                    supportList.add(9);

                } else if (supportVal == 1024) {
                    supportList.add(10);

                } else if (supportVal == 2048) {
                    supportList.add(11);

                } else if (supportVal == 4096) {
                    supportList.add(12);

                } else if (supportVal == 8192) {
                    supportList.add(13);

                } else if (supportVal == 16384) {
                    supportList.add(14);

                } else if (supportVal == 32768) {
                    supportList.add(15);

                } else if (supportVal == 65536) {
                    supportList.add(16);

                } else if (supportVal == 131072) {
                    supportList.add(17);

                } else if (supportVal == 262144) {
                    supportList.add(18);

                } else if (supportVal == 524288) {
                    supportList.add(19);

                } else if (supportVal == 1048576) {
                    supportList.add(20);

                } else if (supportVal == 2097152) {
                    supportList.add(21);

                } else if (supportVal == 4194304) {
                    supportList.add(22);

                } else if (supportVal == 8388608) {
                    supportList.add(23);

                } else if (supportVal == 16777216) {
                    supportList.add(24);

                } else if (supportVal == 33554432) {
                    supportList.add(25);

                } else if (supportVal == 67108864) {
                    supportList.add(39);

                } else if (supportVal == 134217728) {
                    supportList.add(26);

                } else if (supportVal == 268435456) {
                    supportList.add(27);

                } else if (supportVal == 536870912) {
                    supportList.add(28);

                } else if (supportVal == 1073741824) {
                    supportList.add(29);

                } else if (supportVal == 2147483648l) {
                    supportList.add(30);

                } else if (supportVal == 4294967296l) {
                    supportList.add(31);

                } else if (supportVal == 8589934592l) {
                    supportList.add(32);

                } else if (supportVal == 17179869184l) {
                    supportList.add(33);

                } else if (supportVal == 34359738368l) {
                    // not mapped
                } else if (supportVal == 68719476736l) {
                    supportList.add(34);

                } else if (supportVal == 137438953472l) {
                    supportList.add(35);

                } else if (supportVal == 274877906944l) {
                    supportList.add(36);

                } else if (supportVal == 549755813888l) {
                    supportList.add(37);

                } else if (supportVal == 1099511627776l) {
                    supportList.add(38);

                } else if (supportVal == 2199023255552l) {
                    supportList.add(49);

                } else if (supportVal == 4398046511104l) {
                    supportList.add(50);

                } else if (supportVal == 8796093022208l) {
                    supportList.add(43);

                } else if (supportVal == 17592186044416l) {
                    supportList.add(52);
                } else if (supportVal == 35184372088832l) {
                    // not mapped
                } else if (supportVal == 70368744177664l) {
                    supportList.add(51);
                } else if (supportVal == 140737488355328l) {
                    supportList.add(54);

                }

                // Doubling moves the test bit one place up for the next pass.
                tmpSupport *= 2;
            }

        }
        // The boxed list is copied into a plain int array of the same length.
        int supportSize = supportList.size();
        int supportArray[] = new int[supportSize];

        for (int i = 0; i < supportSize; i++) {
            supportArray[i] = supportList.get(i);
        }

        return supportArray;
    }

    /**
     * Empty here. It runs after initialisation and on parameter notification 0, so a subclass
     * override runs at those two points.
     */
    protected void toUpdateSupportList() {
    }

    @Override
    protected String toGetDeviceProductName() {
        if (mDeviceModelInfo == null) {
            return "AoProduct";
        } else {
            return mDeviceModelInfo.getProductName();
        }
    }

    @Override
    protected String toGetDeviceModelName() {
        if (mDeviceModelInfo == null) {
            return "AoModel";
        } else {
            return mDeviceModelInfo.getModelName();
        }
    }

    @Override
    protected int toGetDeviceModelType() {
        if (mDeviceModelInfo == null) {
            return 23;
        } else {
            return mDeviceModelInfo.getModelType();
        }
    }

    @Override
    protected String toGetProtocolVersion() {
        if (mDeviceModelInfo == null) {
            return "";
        } else {
            return mCameraInfo.mDeviceStstus.getProtocolVersion();
        }
    }

    @Override
    protected AoDeviceDscFile[] toGetPBFileList() {
        AoDeviceDscFile[] fileArr;

        List<AoDeviceDscFile> fileList = new ArrayList<AoDeviceDscFile>();
        if (mCameraInfo == null || mCameraInfo.mFileList == null) {
            Dbug.d(TAG, "...mCameraInfo == null || mCameraInfo.mFileList == null");
        } else {
            int fileSize = mCameraInfo.mFileList.size();
            for (int i = 0; i < fileSize; i++) {

                AoDeviceDscFile file = mCameraInfo.mFileList.get(i);
                // URLs and the file type are set on a new AoDeviceDscFile built from the cached
                // entry.
                AoDeviceDscFile copyFile = new AoDeviceDscFile(file);

                // Lowercased path, then the extension is stripped. For example,
                // "/DCIM/Movie/A001.MP4" gives "/dcim/movie/a001", so the scene file becomes
                // "/scn/movie/a001.scn". Every full path needs a dot, otherwise substring throws.
                String lowFileUrl = file.getFullPath().toLowerCase(Locale.ENGLISH);
                String thmFile = lowFileUrl.substring(0, lowFileUrl.lastIndexOf("."));
                String scnFile = thmFile + ".scn";
                thmFile = thmFile + ".thm";

                boolean replaceTyp = compareVersions(toGetProtocolVersion(),"0.0.50.0");
                if (replaceTyp) {
                    thmFile = thmFile.replace("dcim", "scn");
                    if (thmFile.contains("looprecording")) {
                        thmFile = "/scn"+thmFile;
                    }
                }

                // Scene paths are always rewritten from dcim to scn. A loop-recording path such as
                // "/looprecording/a.mp4" gets a "/scn" prefix instead and becomes
                // "/scn/looprecording/a.scn".
                scnFile = scnFile.replace("dcim", "scn");
                if (scnFile.contains("looprecording")) {
                    scnFile = "/scn"+scnFile;
                }

                // Each URL is the server address, the path, a constant login query and the device
                // key, in that order.
                final String downloadRaw_URL = String.format(Locale.ENGLISH, "http://%s%s%s%s",
                        mDeviceModelInfo.getServerIPAddr(), lowFileUrl, "?usr=dscuser&pwd=12345678&", mCameraInfo.mKey);

                final String downloadThm_URL = String.format(Locale.ENGLISH, "http://%s%s%s%s",
                        mDeviceModelInfo.getServerIPAddr(), thmFile, "?usr=dscuser&pwd=12345678&", mCameraInfo.mKey);

                final String downloadScn_URL = String.format(Locale.ENGLISH, "http://%s%s%s%s",
                        mDeviceModelInfo.getServerIPAddr(), scnFile, "?usr=dscuser&pwd=12345678&", mCameraInfo.mKey);

                copyFile.setDownloadPathRaw(downloadRaw_URL); // set download
                                                              // URL
                copyFile.setDownloadPathThm(downloadThm_URL);
                copyFile.setDownloadPathScn(downloadScn_URL);

                copyFile.setTimeInterval(file.getTimeInterval());
                // The type comes from the file name alone: for example, "A.JPG" is a photo, while
                // "A.MOV" and any other extension count as video.
                if (file.getFileName().toLowerCase(Locale.ENGLISH).endsWith(".jpg")) {
                    copyFile.setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO);
                } else {
                    copyFile.setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_VIDEO);
                }
                fileList.add(copyFile);
            }
        }

        fileArr = new AoDeviceDscFile[fileList.size()];
        fileArr = fileList.toArray(fileArr);

        return fileArr;
    }

    public static boolean compareVersions(String v1, String v2) {
        String[] v1Parts = v1.split("\\.");
        String[] v2Parts = v2.split("\\.");

        int maxLength = Math.max(v1Parts.length, v2Parts.length);

        for (int i = 0; i < maxLength; i++) {
            // Integer.parseInt throws NumberFormatException for a non-numeric part such as "1a".
            int num1 = i < v1Parts.length ? Integer.parseInt(v1Parts[i]) : 0;
            int num2 = i < v2Parts.length ? Integer.parseInt(v2Parts[i]) : 0;

            if (num1 != num2) {
                return num1 > num2;
            }
        }

        return true;
    }

    @Override
    protected boolean toCheckSupportFuncAt(int para_id) {

        if (mSupportList == null) {
            throw new RuntimeException("unImplement support List !!!");
        }

        boolean isSupport = false;
        for (int i = 0; i < mSupportList.length; i++) {
            if (mSupportList[i] == para_id) {
                isSupport = true;
                break;
            }
        }

        return isSupport;
    }

    @Override
    protected String toGetDeviceSSID() {
        // Read from the stored private profile; it needs an earlier profile read.
        return mCameraInfo.mPrivateProfile.ssid;
    }

    @Override
    protected cAoExifInfo toGetExifInfo(String fullname) {
        // A new parser is created for each call and parses the named file.
        return new AoExifParser_Common().ExifParse(fullname);
    }

    @Override
    protected boolean sendCmd_RegenSys(int pType, int paraId) {

        setStateTo(STATE_MACHINE.REGEN);

        Bundle btmp = new Bundle();
        btmp.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.regenThumbnailJNI);
        btmp.putInt("para1", pType);
        btmp.putInt("para2", paraId);
        executedCmdQ.offer(btmp);

        boolean returnBoo = startExecuteCmd();
        if (returnBoo == false) {

            resetStateToReady();
            executedCmdQ.clear();

        }
        return returnBoo;
    }

    /**
     * True when any bit of toMatch is set in supportList; for example, a list of 6 and a match of
     * 4 give 4, which is greater than 0, so the result is true.
     */
    protected boolean isFoundInSupportList(long supportList, long toMatch) {
        long val = supportList & toMatch;
        return val > 0;
    }

}
