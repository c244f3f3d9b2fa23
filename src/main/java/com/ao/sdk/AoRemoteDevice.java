/*
 * Base class for a remote camera device. It keeps one current state and one pending next-flow
 * state from STATE_MACHINE, a queue of executed command Bundles, a response callback and a support
 * list, and supplies default hooks for subclasses to override. Every toGet* hook here returns
 * null, false or a placeholder, and every sendCmd_* hook returns false without sending anything.
 * The constructor sets both states to READY_TODO, and onDestroy sets both to IDLE and clears the
 * queue and the initial flag. The state helpers only read and write the two state fields and place
 * no limits on which transitions are allowed.
 */
package com.ao.sdk;

import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class AoRemoteDevice {
    private final String TAG = "AoRemoteDevice";
    /**
     * Bundle keys for a command and for up to three integer and three string parameters.
     */
    protected final String BKEY_CMD = "com.ao.sdk.AoRemoteDevice.cmd";
    protected final String BKEY_INTPARA1 = "com.ao.sdk.AoRemoteDevice.integer.para1";
    protected final String BKEY_INTPARA2 = "com.ao.sdk.AoRemoteDevice.integer.para2";
    protected final String BKEY_INTPARA3 = "com.ao.sdk.AoRemoteDevice.integer.para3";
    protected final String BKEY_STRPARA1 = "com.ao.sdk.AoRemoteDevice.string.para1";
    protected final String BKEY_STRPARA2 = "com.ao.sdk.AoRemoteDevice.string.para2";
    protected final String BKEY_STRPARA3 = "com.ao.sdk.AoRemoteDevice.string.para3";
    /**
     * isBusy, isPolling and isInRecording all derive from this single value.
     */
    private STATE_MACHINE mState = STATE_MACHINE.IDLE; // only keep ONE state.
    /**
     * READY_TODO here means no follow-up flow is pending; see needToDoNextFlow.
     */
    private STATE_MACHINE mNextState = STATE_MACHINE.IDLE; // only keep ONE state for NEXT
                                                           // operation.
    protected Bundle mNextFlowInfo;
    /**
     * Stays 0 until DeviceSetCommandType is called.
     */
    protected int commandType;
    protected IDeviceManagerResponse mCallback = null;
    /**
     * An ArrayDeque, so it rejects null Bundles and has no synchronization of its own; onDestroy
     * empties it.
     */
    protected Queue<Bundle> executedCmdQ; // queuing executed command ...

    /**
     * Only cleared in this class (by onDestroy); nothing here sets it true.
     */
    protected boolean mIsInitialDone = false;
    protected AoGpsInfo mGpsInfo;
    /**
     * Null until set; toGetSupportList in this class also returns null.
     */
    protected int[] mSupportList = null;

    public final String sB_Para1 = "AoRemoteDeviceJava.Bundle.Para.1";
    public final String sB_Para2 = "AoRemoteDeviceJava.Bundle.Para.2";
    public final String sB_Para3 = "AoRemoteDeviceJava.Bundle.Para.3";
    public final String sB_Para4 = "AoRemoteDeviceJava.Bundle.Para.4";

    /**
     * Field initializers run first, so the first log line reads From (IDLE) to (READY_TODO); both
     * states end at READY_TODO before the queue and the bundle are created.
     */
    public AoRemoteDevice() {

        this.resetStateToReady();
        this.resetNextState();
        this.executedCmdQ = new ArrayDeque<Bundle>();
        this.mNextFlowInfo = new Bundle();
    }

    /**
     * Both states go to IDLE rather than READY_TODO, so afterwards isBusy and needToDoNextFlow
     * both return true until the states are reset; the callback and mNextFlowInfo are kept.
     */
    protected void onDestroy() {

        this.mIsInitialDone = false;
        this.setStateTo(com.ao.sdk.AoRemoteDevice.STATE_MACHINE.IDLE);
        this.setNextState(com.ao.sdk.AoRemoteDevice.STATE_MACHINE.IDLE);
        this.executedCmdQ.clear();
    }

    protected void DeviceSetCommandType(int type) {
        commandType = type;
    }

    public int DeviceGetCommandType() {
        return commandType;
    }

    protected String toGetDeviceModelName() {
        return "AoModel";
    }

    /**
     * 23 is also the code AoModelInfo gives to an unrecognized model name.
     */
    protected int toGetDeviceModelType() {
        return 23;
    }

    protected String toGetDeviceProductName() {
        return "AoProduct";
    }

    /**
     * Returns null here, whereas toGetProtocolVersion returns an empty string, so callers need to
     * handle both.
     */
    protected String toGetDeviceFWVersion() {
        return null;
    }

    protected String toGetProtocolVersion() {
        return "";
    }

    protected int[] toGetSupportList() {
        return null;
    }

    protected boolean toCheckSupportFuncAt(int position) {
        return false;
    }

    protected int[] toGetPBModeList() {
        return null;
    }

    protected AoDeviceParaInfo toGetDeviceParaInfoAt(int para) {
        return null;
    }

    /**
     * Builds a parameter entry in one step: the id, current value and status go to the
     * constructor, then the available and visible value arrays are filled.
     */
    protected final AoDeviceParaInfo fillParaData(int id,
            int value,
            AoDeviceConstant._CST_PARA_STATUS status,
            int[] availVal,
            int[] visualVal) {

        AoDeviceParaInfo paraInfo = new AoDeviceParaInfo(id, value, status);
        paraInfo.fillAvailableList(availVal);
        paraInfo.fillVisibleList(visualVal);
        return paraInfo;
    }

    /**
     * Creates a new status object on each call and sets all seven fields from the arguments in
     * order.
     */
    protected final AoDeviceStatusInfo createDeviceStatusInfoWith(int batteryStatus,
            int batteryUsage,
            int storageType,
            int captureNumber,
            int remainingRecordTime,
            int orientation,
            int recordingTime) {

        AoDeviceStatusInfo statusInfo = new AoDeviceStatusInfo();
        statusInfo.setBatteryStatus(batteryStatus);
        statusInfo.setBatteryUsage(batteryUsage);
        statusInfo.setStorageType(storageType);
        statusInfo.setCaptureNumber(captureNumber);
        statusInfo.setRemainingRecordTime(remainingRecordTime);
        statusInfo.setOrientation(orientation);
        statusInfo.setRecordingTime(recordingTime);
        return statusInfo;
    }

    protected AoDeviceOpModeInfo toGetOpModeInfo() {
        return null;
    }

    protected AoDeviceStatusInfo toGetDeviceStatusInfo() {
        return null;
    }

    protected cAoExifInfo toGetExifInfo(final String filePath) {
        return null;
    }

    protected AoDeviceZoomInfo toGetZoomInfo() {
        return null;
    }

    protected AoDeviceFocusInfo toGetFocusInfo() {
        return null;
    }

    protected String toGetLiveViewUrl() {
        return null;
    }

    protected AoDeviceDscFile[] toGetPBFileList() {
        return null;
    }

    protected String toGetDevicePWD() {
        return null;
    }

    protected String toGetDeviceSSID() {
        return null;
    }

    /**
     * register listener.
     */
    protected final void registerCallback(IDeviceManagerResponse callback) {
        // Replaces any earlier callback; passing null clears it.
        this.mCallback = callback;
    }

    protected final boolean isDeviceInitailDone() {
        return this.mIsInitialDone;
    }

    /**
     * get current state.
     * 
     * @return STATE_MACHINE
     */
    protected final STATE_MACHINE getCurState() {
        return this.mState;
    }

    protected final STATE_MACHINE getNextFlowState() {
        return this.mNextState;
    }

    protected final boolean isPolling() {
        return this.mState == STATE_MACHINE.POLLING_STATE;
    }

    /**
     * True for any next state except READY_TODO, including the IDLE that onDestroy leaves behind.
     */
    protected final boolean needToDoNextFlow() {
        return this.mNextState != STATE_MACHINE.READY_TODO;
    }

    /**
     * Resets to READY_TODO, not IDLE, so needToDoNextFlow then returns false.
     */
    protected final void resetNextState() {
        this.mNextState = STATE_MACHINE.READY_TODO;
    }

    /**
     * Logs the old and new values, then assigns; no transition is refused.
     */
    protected final void setNextState(STATE_MACHINE state) {
        Dbug.e(TAG, "NextState From (" + this.mNextState + ") to (" + state + ")");
        this.mNextState = state;
    }

    protected final boolean isBusy() {
        // Busy means any state other than READY_TODO and POLLING_STATE: RECORDING and IDLE count
        // as busy, POLLING_STATE does not.
        return this.mState != STATE_MACHINE.READY_TODO && mState != STATE_MACHINE.POLLING_STATE;
    }

    protected final boolean isInRecording() {

        return this.mState == STATE_MACHINE.RECORDING;
    }

    protected final void resetStateToReady() {
        Dbug.d(TAG, "From (" + mState + ") to (" + STATE_MACHINE.READY_TODO + ")");
        this.mState = STATE_MACHINE.READY_TODO;
    }

    /**
     * Any state can be set from any state; only the log records the change.
     */
    protected final void setStateTo(STATE_MACHINE state) {
        Dbug.d(TAG, "From (" + mState + ") to (" + state + ")");
        this.mState = state;
    }

    /**
     * Each sendCmd_ method in this class returns false without acting, so a command does nothing
     * unless a subclass overrides it.
     */
    protected boolean sendCmd_InitialDevice() {
        return false;
    }

    protected boolean sendCmd_Format() {
        return false;
    }

    protected boolean sendCmd_ResetSys() {
        return false;
    }

    protected boolean sendCmd_RegenSys(int module, int subModule) {
        return false;
    }

    protected boolean sendCmd_StartCapture(AoGpsInfo info) {
        return false;
    }

    protected boolean sendCmd_StartPIV(AoGpsInfo info) {
        return false;
    }

    protected boolean sendCmd_StopCapture() {
        return false;
    }

    /**
     * There are two StartRecord overloads, with and without GPS info; a subclass that overrides
     * one leaves the other at false.
     */
    protected boolean sendCmd_StartRecord(AoGpsInfo info) {
        return false;
    }

    protected boolean sendCmd_StartRecord() {
        return false;
    }

    protected boolean sendCmd_StopRecord() {
        return false;
    }

    protected boolean sendCmd_GetLensCalibData() {
        return false;
    }

    protected boolean sendCmd_GetAllFileList() {
        return false;
    }

    protected boolean sendCmd_GetFileListWithCount(int count) {
        return false;
    }

    protected boolean sendCmd_GetDetailInfo(AoDeviceDscFile file) {
        return false;
    }

    protected boolean sendCmd_GetMovDuration(AoDeviceDscFile file) {
        return false;
    }

    protected boolean sendCmd_DeleteFile(AoDeviceDscFile file) {
        return false;
    }

    protected boolean sendCmd_SetDeviceParameter(int para, int value) {
        return false;
    }

    protected boolean sendCmd_SwitchToPlaybackMode(int mode) {
        return false;
    }

    protected boolean sendCmd_SwitchToPlaybackMode() {
        return false;
    }

    protected boolean sendCmd_SwitchOpMode(int mode) {
        return false;
    }

    protected boolean sendCmd_DoZoom(AoDeviceConstant._CST_ZOOM_TELE_WIDE para) {
        return false;
    }

    protected boolean sendCmd_SetFocus(int x, int y) {
        return false;
    }

    protected boolean sendCmd_SetPowerOff(int timeout) {
        return false;
    }

    protected boolean sendCmd_SetWifiOff(int timeout) {
        return false;
    }

    protected boolean sendCmd_SetDevicePWD(String password) {
        return false;
    }

    protected boolean sendCmd_SetDeviceSSID(String name) {
        return false;
    }

    protected boolean sendCmd_SetDeviceSSIDPWD(String name, String password) {
        return false;
    }

    protected boolean sendCmd_KeepAlive() {
        return false;
    }

    protected boolean sendCmd_CloseDeviceWifi() {
        return false;
    }

    protected boolean sendCmd_FileUploadAbort() {
        return false;
    }

    protected boolean sendCmd_FWUpdate(AoUploadFileInfo info) {
        return false;
    }

    /**
     * Connection start and stop are empty here.
     */
    protected void DeviceStartConnect() {
    }

    protected void DeviceStopConnect() {
    }

    /**
     * Used both for the current state and for the next-flow state; each field holds exactly one
     * value.
     */
    public enum STATE_MACHINE {
        IDLE,
        READY_TODO,
        RECORDING,
        INITIAL,
        SWITCH_MODE_CAPTURE,
        SWITCH_MODE_MOVIE,
        SWITCH_MODE_LOOPREC,
        SWITCH_MODE_PB,
        START_CAP,
        STOP_CAP,
        START_REC,
        STOP_REC,
        START_PIV,
        SET_PARAMETER,
        SET_POWEROFF,
        SET_WIFIOFF,
        SET_SSIDPWD,
        SET_SSID,
        SET_PWD,
        ZOOM,
        ZOOM_TELE,
        ZOOM_WIDE,
        SET_FOCUS,
        DO_FORMAT,
        DO_RESETSYS,
        CLOSE_WIFI,
        KEEP_ALIVE,
        GET_FILELIST,
        GET_FILELIST_WITH_COUNT,
        DELETE_FILE,
        GET_THUMB,
        GET_SCEENAIL,
        GET_JPGVIDEO,
        GET_MOV_DURATION,
        UPDATE_MEMCAPACITY,
        UPDATE_FW,
        /**
         * The only state besides READY_TODO that isBusy does not treat as busy.
         */
        POLLING_STATE,
        REGEN
    }
}
