/*
 * Adapts a camera that speaks an OSC-style HTTP JSON protocol under /osc/ to the AoRemoteDevice
 * command and response interface. Most sendCmd_ overrides put a Bundle naming the command into the
 * inherited executedCmdQ and post a runnable to a private handler thread. That runnable takes one
 * Bundle, makes the blocking HTTP calls, and posts a result Bundle to UIHandler on the main
 * looper, which turns "done" into a 0 callback and anything else into -1. Replies are cached in
 * deviceParams and mFileList, which the toGet methods read without any network call.
 * Initialization must run first, because the API level it reads into oscApiVersion decides between
 * session-based level-1 requests and replies and the level-2 shapes. Capture and delete replies
 * that come back "inProgress" are polled every three seconds by a daemon Timer.
 */
package com.ao.sdk.AoOSC_device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import com.ao.sdk.Dbug;
import com.ao.sdk.IDeviceManagerResponse;
import com.ao.sdk.cAoExifInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code here runs on three kinds of thread: command work on the handler thread made in the
 * constructor, callbacks on the main looper, and polling tasks on Timer threads. So deviceParams,
 * mFileList, mFingerPrint, mSessionId and mCheckStatusTimer are read and written from more than
 * one thread.
 */
public class AoOSCDevice extends AoRemoteDevice {

    private final String TAG = "AoOSCDevice";
    /**
     * Three seconds, used as both the first delay and the period of the capture and delete polling
     * timers.
     */
    private static final long CHECK_STATUS_PERIOD_MS = 1000L * 3;

    /**
     * Key for the command name. It is set in each queued request Bundle and copied into each
     * response Bundle so UIHandler can choose its branch.
     */
    private static final String DEVICE_COMMAND = "DEVICE_COMMAND";
    /**
     * Key in the response Bundle for the outcome: the literal "done", "failure", or the error code
     * read from the device's error body.
     */
    private static final String RESP_STATUS = "RESP_STATUS";
    /**
     * First argument key. It holds the op mode, parameter id or file count in requests, and is
     * echoed back in responses that UIHandler needs it for, such as the op mode or the captured
     * file reference.
     */
    private static final String PARA_1 = "PARA_1";
    private static final String PARA_2 = "PARA_2";

    /**
     * Command names shared by the queue producers, the worker runnable and UIHandler. Interface
     * fields are implicitly static final compile-time constants, which is what lets them serve as
     * string case labels.
     */
    interface DEVICE_COMMANDS {
        String INITIAL_DEVICE = "INITIAL_DEVICE";
        String SWITCH_OP_MODE = "SWITCH_OP_MODE";
        String START_CAPTURE = "START_CAPTURE";
        String START_RECORD = "START_RECORD";
        String STOP_RECORD = "STOP_RECORD";
        String SET_DEVICE_PARAMETER = "SET_DEVICE_PARAMETER";
        String RESET_SYS = "RESET_SYS";
        String GET_FILE_LIST = "GET_FILE_LIST";
        String START_CONNECT = "START_CONNECT";
        String STOP_CONNECT = "STOP_CONNECT";
    }

    /**
     * Defaults to 2 until setDeviceInfo picks a level from the device's apiLevel list. Most
     * branches treat 1 as the session-based level and any other value as level 2; setDeviceState
     * and jsonToDeviceFileInfoList test for 2 explicitly.
     */
    private int oscApiVersion = 2;
    private DeviceParams deviceParams;
    /**
     * Replaced as a whole by listImages or listFiles on a successful listing. A failed listing
     * leaves the previous list in place.
     */
    private List<DeviceFileInfo> mFileList;
    /**
     * Converter between the SDK's common parameter values and the device's option values. It is
     * used when setting parameters, switching op mode and building op-mode and parameter info.
     */
    private OSCConvertMap convMap;
    private AoModelInfo mDeviceModelInfo = null;
    private String mIpAddress = null;
    /**
     * The op mode last confirmed by the device. It is -1 before any successful switch and after
     * switching to playback. UIHandler sets it only on a "done" switch and reports it back
     * unchanged when a switch fails.
     */
    private int mCurOpMode = -1;
    /**
     * Used only at level 1. startSession and updateSession set it, a failed startSession clears it
     * to null, and takePicture, setOptions and getOptions send it as the sessionId parameter.
     */
    private String mSessionId = null;
    /**
     * The state fingerprint from the last /osc/state or checkForUpdates reply. checkForUpdates
     * refuses to send a request while it is null. Delete completion clears it.
     */
    private String mFingerPrint = null;
    /**
     * Holds the most recently created polling timer. Capture and delete share it, so starting a
     * new poll replaces the reference to any earlier timer.
     */
    private Timer mCheckStatusTimer = null;
    /**
     * Listener of the most recent delete. It is read by DeletedTimerTask on the timer thread.
     */
    private HttpEventListener mHttpEventListener = null;
    /**
     * Handler bound to the command thread's looper. onDestroy sets it to null, so startExecuteCmd
     * must not be called after destruction.
     */
    private Handler mCmdTask = null;

    /**
     * Reads the device's IP address and function support list from the model info for the given
     * alias. It then starts the command thread. No network call happens until a command is queued.
     */
    public AoOSCDevice(IDeviceManagerResponse callback, String dev_alias) {
        super();
        mCallback = callback;

        mDeviceModelInfo = new AoModelInfo(dev_alias);
        mIpAddress = mDeviceModelInfo.getServerIPAddr();
        mSupportList = mDeviceModelInfo.getSupportList();

        convMap = new OSCConvertMap();

        // The thread has to be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        HandlerThread ht = new HandlerThread("OSCApiHandlerThread");
        ht.start();
        mCmdTask = new Handler(ht.getLooper());
        
        deviceParams = new DeviceParams();
        mFileList = new ArrayList<>();
    }

    /**
     * Clears the callback before removing queued work. A runnable already running on the command
     * thread is not interrupted, and any message it later posts finds mCallback null in UIHandler
     * and is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCallback = null;
        UIHandler.removeCallbacksAndMessages(null); 

        // Discards runnables not yet started. Their Bundles stay in executedCmdQ.
        mCmdTask.removeCallbacksAndMessages(null);
        mCmdTask = null;
    }
    //*****************************************************************************
    //********************************** Command **********************************
    //*****************************************************************************
    @Override
    protected boolean sendCmd_InitialDevice() {
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.INITIAL_DEVICE);
        executedCmdQ.offer(bd);

        return startExecuteCmd();
    }

    @Override
    protected void DeviceStartConnect() {
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.START_CONNECT);
        executedCmdQ.offer(bd);

        startExecuteCmd();
    }

    @Override
    protected void DeviceStopConnect() {
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.STOP_CONNECT);
        executedCmdQ.offer(bd);

        startExecuteCmd();
    }

    @Override
    protected boolean sendCmd_SwitchOpMode(int opModeValue) {
        // Drops queued commands that have not run yet. Runnables already posted still run; in FIFO
        // order the first one polls this switch Bundle, and the rest find the queue empty and
        // return. So the switch runs next and the dropped commands never get a response.
        executedCmdQ.clear();
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.SWITCH_OP_MODE);
        bd.putInt(PARA_1, opModeValue);
        executedCmdQ.offer(bd);

        return startExecuteCmd();
    }

    @Override
    protected boolean sendCmd_SwitchToPlaybackMode() {
        mCurOpMode = -1;
        mCallback.onSwitchToPlaybackModeResponse(0, null, null);

        return true;
    }

    @Override
    protected boolean sendCmd_SwitchToPlaybackMode(final int timeDelayInMs) {
        // The delay argument is not used.
        return sendCmd_SwitchToPlaybackMode();
    }

    @Override
    protected boolean sendCmd_StartCapture(AoGpsInfo gpsInfo) {
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.START_CAPTURE );
        executedCmdQ.offer(bd);

        return startExecuteCmd();
    }

    @Override
    protected boolean sendCmd_StopCapture() {
        return super.sendCmd_StopCapture();
    }

    @Override
    protected boolean sendCmd_StartRecord() {
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.START_RECORD );
        executedCmdQ.offer(bd);

        return startExecuteCmd();
    }

    @Override
    protected boolean sendCmd_StartRecord(AoGpsInfo gpsInfo) {
        return sendCmd_StartRecord();
    }

    @Override
    protected boolean sendCmd_StopRecord() {
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.STOP_RECORD );
        executedCmdQ.offer(bd);

        return startExecuteCmd();
    }

    @Override
    protected boolean sendCmd_StartPIV(AoGpsInfo gpsInfo) { 
        return super.sendCmd_StartPIV(gpsInfo);
    }

    @Override
    protected boolean sendCmd_SetDeviceParameter(int paraId, int paramValue) { 
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.SET_DEVICE_PARAMETER );
        bd.putInt(PARA_1, paraId);
        bd.putInt(PARA_2, paramValue);
        executedCmdQ.offer(bd);

        return startExecuteCmd();
    }

    @Override
    protected boolean sendCmd_SetDeviceSSIDPWD( String ssid, String pwd) {
        return super.sendCmd_SetDeviceSSIDPWD(ssid, pwd);
    }
    
    @Override
    protected boolean sendCmd_SetDeviceSSID( String ssid) {
        return super.sendCmd_SetDeviceSSID(ssid);
    }
    
    @Override
    protected boolean sendCmd_SetDevicePWD( String pwd) {
        return super.sendCmd_SetDevicePWD(pwd);
    }

    @Override
    protected boolean sendCmd_Format() { 
        return super.sendCmd_Format();
    }

    @Override
    protected boolean sendCmd_ResetSys() { 
        Bundle bd = new Bundle();
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.RESET_SYS );
        executedCmdQ.offer(bd);

        return startExecuteCmd();
    }

    @Override
    protected boolean sendCmd_SetPowerOff(int power_off_time) {
        return super.sendCmd_SetPowerOff(power_off_time);
    }

    @Override
    protected boolean sendCmd_SetWifiOff(int wifi_off_time) { 
        return super.sendCmd_SetWifiOff(wifi_off_time);
    }

    @Override
    protected boolean sendCmd_DoZoom(AoDeviceConstant._CST_ZOOM_TELE_WIDE zoomDir) { 
        return super.sendCmd_DoZoom(zoomDir);
    }

    @Override
    protected boolean sendCmd_SetFocus(int CoordinateX, int CoordinateY) {
        return super.sendCmd_SetFocus(CoordinateX, CoordinateY);
    }

    @Override
    protected boolean sendCmd_GetAllFileList() {
        return sendCmd_GetFileListWithCount(-1);
    }

    @Override
    protected boolean sendCmd_GetFileListWithCount(int file_count) {
        Bundle bd = new Bundle();
        // -1 becomes an entryCount of 10. Any other value, including 0 or other negatives, is sent
        // to the device unchanged.
        if (file_count == -1) {
            bd.putInt(PARA_1, 10);
        } else {
            bd.putInt(PARA_1, file_count);
        }
        bd.putString(DEVICE_COMMAND, DEVICE_COMMANDS.GET_FILE_LIST );
        executedCmdQ.offer(bd);

        return startExecuteCmd();
    }

    @Override
    protected boolean sendCmd_DeleteFile(AoDeviceDscFile obj_dscFile) {
        return super.sendCmd_DeleteFile(obj_dscFile);
    }

    @Override
    protected boolean sendCmd_GetMovDuration(AoDeviceDscFile obj_dscFile) {
        return super.sendCmd_GetMovDuration(obj_dscFile);
    }

    @Override
    protected boolean sendCmd_GetDetailInfo(AoDeviceDscFile obj_dscFile) {
        return super.sendCmd_GetDetailInfo(obj_dscFile);
    }

    @Override
    protected boolean sendCmd_GetLensCalibData() {
        return super.sendCmd_GetLensCalibData();
    }

    @Override
    protected boolean sendCmd_KeepAlive() {
        return super.sendCmd_KeepAlive();
    }

    @Override
    protected boolean sendCmd_CloseDeviceWifi() {
        return super.sendCmd_CloseDeviceWifi();
    }

    //*****************************************************************************
    //******************************* Get Info **********************************
    //***************************************************************************** 
    @Override
    protected AoDeviceFocusInfo toGetFocusInfo() { 
        return super.toGetFocusInfo();
    }

    /**
     * Checks the function id against the model's support list by linear scan; duplicate entries in
     * the list do not matter. It throws an unchecked exception instead of returning false when the
     * model supplied no list.
     */
    @Override
    protected boolean toCheckSupportFuncAt(int function_id) {
        if (mSupportList == null) {
           throw new RuntimeException("unImplement support List !!!");
        }

        for (int i : mSupportList) {
            if (i == function_id) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected AoDeviceZoomInfo toGetZoomInfo() { 
        return super.toGetZoomInfo();
    }

    @Override
    protected String toGetLiveViewUrl() {
        return "http://" + mIpAddress + "/osc/commands/execute";
    }

    @Override
    protected int[] toGetSupportList() {
        if (mSupportList == null) {
            throw new RuntimeException("unImplement support List !!!");
        }

        int[] result = new int[mSupportList.length];
        System.arraycopy(mSupportList, 0, result, 0, mSupportList.length);

        return result;
    }

    @Override
    protected AoDeviceStatusInfo toGetDeviceStatusInfo() {
        deviceParams.deviceState.getState().set_netStatus(String.valueOf(1));
        deviceParams.deviceState.getState().set_batteryStatus(0);
        deviceParams.deviceState.getState().set_storageType(0);
        deviceParams.deviceState.getState().set_orientation(0);
        deviceParams.deviceState.getState().set_totalRecTime(-1);
        deviceParams.deviceState.getState().set_gyroAngle(new int[]{0, 0, 0});
        deviceParams.deviceState.getState().set_eisInfo(new int[]{-2146848724, -2127978280});
        deviceParams.deviceState.getState().set_timelapseProgress(-1);

        // Maps the 0.0 to 1.0 battery fraction to a level from 0 to 4. A value of 1.0 or more
        // gives 4; above 0.75 gives 3; above 0.5 gives 2; above 0.25 gives 1; anything else gives
        // 0. The bounds are strict, so exactly 0.75 gives 2, and 0.6 also gives 2.
        int power;
        float powerLevel = deviceParams.deviceState.getState().getBatteryLevel();
        if (powerLevel >= 1.0f) {
            power = 4;
        } else {
            double powerLevel1 = powerLevel;
            if (powerLevel1 > 0.75) {
                power = 3;
            } else if (powerLevel1 > 0.5) {
                power = 2;
            } else if (powerLevel1 > 0.25) {
                power = 1;
            } else {
                power = 0;
            }
        }

        AoDeviceStatusInfo deviceStatusInfo = new AoDeviceStatusInfo(
                Integer.valueOf(deviceParams.deviceState.getState().get_netStatus()),
                deviceParams.deviceState.getState().get_batteryStatus(),
                power,
                deviceParams.deviceState.getState().get_storageType(),
                deviceParams.deviceOptions.getRemainingPictures(),
                deviceParams.deviceOptions.getRemainingVideoSeconds(),
                deviceParams.deviceState.getState().get_orientation(),
                deviceParams.deviceState.getState().get_totalRecTime(),
                deviceParams.deviceState.getState().get_gyroAngle()[0],
                deviceParams.deviceState.getState().get_gyroAngle()[1],
                deviceParams.deviceState.getState().get_gyroAngle()[2],
                deviceParams.deviceState.getState().get_eisInfo()[0],
                deviceParams.deviceState.getState().get_eisInfo()[1],
                deviceParams.deviceState.getState().get_timelapseProgress()
        );

        return deviceStatusInfo;
    }

    @Override
    protected AoDeviceParaInfo toGetDeviceParaInfoAt(int para_id) {
        return OSCConvertParams.getAoDevParaInfo(para_id, mSupportList, deviceParams, convMap);
    }

    @Override
    protected String toGetDevicePWD() {
        return deviceParams.deviceOptions.getWifiPassword();
    }

    @Override
    protected String toGetDeviceSSID() {
        return mDeviceModelInfo.getDeviceSSID();
    }

    @Override
    protected String toGetDeviceFWVersion() {
        return deviceParams.deviceInfo.getFirmwareVersion();
    }

    @Override
    protected AoDeviceDscFile[] toGetPBFileList() {
        int count = mFileList.size();
        AoDeviceDscFile [] fileList = new AoDeviceDscFile [count];
        for (int i = 0; i < count; i++) {
            AoDeviceDscFile aoFile = new AoDeviceDscFile();
            aoFile.setFileName(mFileList.get(i).getName());

            String uri = "";
            String fileUrl = "";
            if (oscApiVersion == 1) {
                uri = mFileList.get(i).getUri();
                fileUrl = "http://" + mIpAddress + "/" + uri;
            } else {
                fileUrl = mFileList.get(i).getFileUrl();
                uri = fileUrl.substring(("http://" + mIpAddress).length());
            }

            aoFile.setFullPath(uri);
            aoFile.setDownloadPathRaw(fileUrl);
            // The thumbnail and screen-size URLs add a query to the raw URL that carries the
            // entry's dcf index.
            aoFile.setDownloadPathThm(String.format(Locale.US, "%s?cmd=get&type=THM&dcfIdx=%d", fileUrl, mFileList.get(i).get_dcfIndex()));
            aoFile.setDownloadPathScn(String.format(Locale.US, "%s?cmd=get&type=SCN&dcfIdx=%d", fileUrl, mFileList.get(i).get_dcfIndex()));
            aoFile.setFileSize(mFileList.get(i).getSize());
            aoFile.setFileAttribute(-1);

            String name = mFileList.get(i).getName();
            AoDeviceConstant._CST_DSC_FILE_TYPE type;
            // Only names ending in ".jpg", in any letter case, become photos. Every other name is
            // typed as video.
            if (name.toLowerCase(Locale.ENGLISH).endsWith(".jpg")) {
                type = AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO;
            } else {
                type = AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_VIDEO;
            }

            aoFile.setFileType(type);
            String time = mFileList.get(i).getDateTimeZone();
            // Expects timestamps such as "yyyy:MM:dd HH:mm:ss" directly followed by an RFC 822
            // zone offset like +0800. A new formatter is made for each entry.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ssZ", Locale.US);
            Date date;
            long ts;
            try {
                date = simpleDateFormat.parse(time);
                ts = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                // A failed parse stores -1 milliseconds. Integer division by 1000 then gives a
                // time of 0 seconds, not -1.
                ts = -1;
            }

            // Converts epoch milliseconds to seconds.
            aoFile.setTimeInterval(ts / 1000);
            aoFile.setMovieDuration(-1);
            aoFile.setViewMode(-1);
            aoFile.setFileUnfoldType(-1);
            aoFile.setIsTimeLapseFile(false);
            aoFile.setHasAudio(true);

            fileList[i] = aoFile;
        }

        return fileList;
    }

    @Override
    protected AoDeviceOpModeInfo toGetOpModeInfo() {
        return convMap.getAoDevOpModeInfo(
            deviceParams.deviceOptions.getCaptureMode(),
            deviceParams.deviceOptions.getCaptureModeSupport()
        );
    }

    @Override
    protected int[] toGetPBModeList() {
        return new int[]{0};
    }

    @Override
    protected String toGetDeviceProductName() {
        // The constructor always sets model info, so these fallbacks apply only if it is later
        // cleared.
        if (mDeviceModelInfo == null) {
            return "AoProduct";
        }

        return mDeviceModelInfo.getProductName();
    }

    @Override
    protected int toGetDeviceModelType() {
        if (mDeviceModelInfo == null) {
            return 23;
        }

        return mDeviceModelInfo.getModelType();
    }

    @Override
    protected cAoExifInfo toGetExifInfo(String filePath) {
        return super.toGetExifInfo(filePath);
    }

    //*****************************************************************************
    //********************************* Others ************************************
    //***************************************************************************** 
    @Override
    protected void DeviceSetCommandType(int commandType) {
        super.DeviceSetCommandType(commandType);
    }

    @Override
    public int DeviceGetCommandType() {
        return super.DeviceGetCommandType();
    }

    /**
     * Posts exactly one runnable per call, and each runnable handles at most one queued Bundle.
     * Because there is one handler thread, commands run one at a time in queue order, and each
     * command's blocking HTTP calls delay the ones behind it. It always returns true; the outcome
     * reaches the callback only through UIHandler.
     */
    private boolean startExecuteCmd() {
        mCmdTask.post(new Runnable() {
            public void run() {
                // The queue is empty here when sendCmd_SwitchOpMode cleared it after this runnable
                // was posted.
                if (executedCmdQ.isEmpty()) {
                    executedCmdQ.clear();
                    return;
                }

                Bundle bd = (Bundle) executedCmdQ.poll();
                final String command = bd.getString(DEVICE_COMMAND);
                // Commands that never set a status report success.
                String Status = "done";

                if (command != null) {
                    Message msg = new Message();
                    Bundle responseBd = new Bundle();

                    switch (command) {
                        // The order matters. info stores the device info and picks oscApiVersion,
                        // and both state parsing and the options request depend on that level.
                        // Each later step runs only if the one before it returned "done", so the
                        // first failure's code is what gets reported.
                        case DEVICE_COMMANDS.INITIAL_DEVICE:
                            Status = info();
                            if (Status.equals("done")) {
                                Status = state();
                            }

                            if (Status.equals("done")) {
                                Status = getAllOptions();
                            }

                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, Status);
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;

                        case DEVICE_COMMANDS.SWITCH_OP_MODE:
                            // Converts the SDK's op mode value to the device's captureMode string
                            // and sets it through setOptions. On success that also updates the
                            // cached captureMode.
                            int opMode = bd.getInt(PARA_1);
                            String captureMode = convMap.commonToSelfValue_OpMode(opMode);
                            Status = setCaptureMode(captureMode);
                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, Status);
                            // Echoes the requested mode so that UIHandler can record it as current
                            // when the switch succeeds.
                            responseBd.putInt(PARA_1, bd.getInt(PARA_1));
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;

                        // No message is sent here. One of the listener callbacks sends it, either
                        // at once from takePicture on this thread or later from the polling Timer
                        // thread. The runnable returns while polling is still going, so the next
                        // queued command can start before this capture has finished.
                        case DEVICE_COMMANDS.START_CAPTURE:
                            responseBd.putString(DEVICE_COMMAND, command);
                            HttpEventListener listener = new HttpEventListener() {
                                @Override
                                public void onObjectChanged(String latestCapturedFileId) {
                                    // Puts the captured file reference in PARA_1. Every caller
                                    // calls this before onCompleted, so the reference is in the
                                    // Bundle when the message is sent.
                                    responseBd.putString(PARA_1, latestCapturedFileId);
                                }

                                @Override
                                public void onCompleted() {
                                    // Stops the polling task when completion came from the timer.
                                    // When takePicture completes at once, this cancels whatever
                                    // timer the field last held, if any.
                                    if (mCheckStatusTimer != null) {
                                        mCheckStatusTimer.cancel();
                                    }

                                    responseBd.putString(RESP_STATUS, "done");
                                    msg.setData(responseBd);
                                    UIHandler.sendMessage(msg);
                                }

                                @Override
                                public void onCheckStatus(boolean newFilesFetched) {
                                }

                                @Override
                                public void onError(String errMsg) {
                                    if (mCheckStatusTimer != null) {
                                        mCheckStatusTimer.cancel();
                                    }

                                    responseBd.putString(RESP_STATUS, errMsg);
                                    msg.setData(responseBd);
                                    UIHandler.sendMessage(msg);
                                }
                            };
                            // The return value is not needed. Every path through takePicture ends
                            // in onError, in onCompleted, or in starting a timer whose task later
                            // calls one of them.
                            takePicture(listener);
                            break;

                        case DEVICE_COMMANDS.START_RECORD:
                            // Sets video mode and starts recording; the reply's content is not
                            // checked beyond a successful HTTP read.
                            Status = startCapture();
                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, Status);
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;

                        case DEVICE_COMMANDS.STOP_RECORD:
                            Status = stopCapture();
                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, Status);
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;

                        case DEVICE_COMMANDS.SET_DEVICE_PARAMETER:
                            int paraId = bd.getInt(PARA_1);
                            int value = bd.getInt(PARA_2);
                            // Each handled id sends a one-key options object through setOptions.
                            // The converter method is chosen by the JSON type the device expects:
                            // a float for exposure compensation, the generic converter for ISO,
                            // self-timer and volume, and strings for white balance, unfold, EIS,
                            // lens and wind-cut modes.
                            Log.d(TAG, String.format("sendCmd_SetDeviceParameter paraId: %d  value: %d", paraId, value));

                            try {
                                JSONObject paramObj = new JSONObject();
                                switch (paraId) {
                                    case 1:
                                        paramObj.put("exposureCompensation", convMap.CommonToSelfFloatValue_At(paraId, value));
                                        Status = setOptions(paramObj);
                                        break;

                                    case 2:
                                        paramObj.put("iso", convMap.CommonToSelfValue_At(paraId, value));
                                        Status = setOptions(paramObj);
                                        break;

                                    case 7:
                                        String wb = convMap.CommonToSelfStringValue_At(paraId, value);
                                        paramObj.put("whiteBalance", wb);
                                        Status = setOptions(paramObj);
                                        break;

                                    case 16:
                                        paramObj.put("_selfTimer", convMap.CommonToSelfValue_At(paraId, value));
                                        Status = setOptions(paramObj);
                                        break;

                                    case 26:
                                        String unfoldMode = convMap.CommonToSelfStringValue_At(paraId, value);
                                        paramObj.put("_unfoldMode", unfoldMode);
                                        Status = setOptions(paramObj);
                                        break;

                                    case 28:
                                        String eis = convMap.CommonToSelfStringValue_At(paraId, value);
                                        paramObj.put("_eis", eis);
                                        Status = setOptions(paramObj);
                                        break;

                                    case 42:
                                        String lensMode = convMap.CommonToSelfStringValue_At(paraId, value);
                                        paramObj.put("_lensMode", lensMode);
                                        Status = setOptions(paramObj);
                                        break;

                                    case 43:
                                        String windCut = convMap.CommonToSelfStringValue_At(paraId, value);
                                        paramObj.put("_windCut", windCut);
                                        Status = setOptions(paramObj);
                                        break;

                                    case 44:
                                        paramObj.put("_soundVolume", convMap.CommonToSelfValue_At(paraId, value));
                                        Status = setOptions(paramObj);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, Status);
                            // The parameter id goes back to the caller so the callback can name
                            // which parameter the result is for.
                            responseBd.putInt(PARA_1, bd.getInt(PARA_1));
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;

                        case DEVICE_COMMANDS.RESET_SYS:
                            Status = reset();
                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, Status);
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;

                        case DEVICE_COMMANDS.GET_FILE_LIST:
                            // Level 1 lists images with no size limit and no thumbnails; other
                            // levels list all file types with no thumbnails. A successful reply
                            // replaces mFileList.
                            int FileCount = bd.getInt(PARA_1);

                            if (oscApiVersion == 1) {
                                Status = listImages(FileCount, 0, false);
                            } else {
                                Status = listFiles("all", FileCount, 0);
                            }

                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, Status);
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;

                        case DEVICE_COMMANDS.START_CONNECT:
                            // Sends no request; it only reports "done".
                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, "done");
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;

                        case DEVICE_COMMANDS.STOP_CONNECT:
                            responseBd.putString(DEVICE_COMMAND, command);
                            responseBd.putString(RESP_STATUS, "done");
                            msg.setData(responseBd);
                            UIHandler.sendMessage(msg);
                            break;
                    }
                }
            }
        });

        return true;
    }

    /**
     * Runs on the main thread and turns each worker result into one callback: status "done" gives
     * 0, any other code gives -1. A message missing its command or status, or one that arrives
     * after the callback has been cleared, is ignored.
     */
    private Handler UIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            final String command = bd.getString(DEVICE_COMMAND);
            final String Status = bd.getString(RESP_STATUS);
            Dbug.i(TAG, String.format("UIHandler mCallback Cmd: %s, Status: %s", command, Status));

            if (command == null || Status == null || mCallback == null) {
                return;
            }

            switch (command) {
                // On success it records the new mode, then sends op mode, parameter and status
                // notifications so the app can refresh. On failure it reports the mode that was in
                // effect before.
                case DEVICE_COMMANDS.SWITCH_OP_MODE:
                    if (Status.equals("done")) {
                        int opModeValue = bd.getInt(PARA_1);
                        mCurOpMode = opModeValue;

                        mCallback.onSwitchOpModeResponse(0, opModeValue, null, null);
                        mCallback.onDeviceParaNotification(0, null, null);
                        mCallback.onDeviceStatusNotification(0, null, null);
                    } else {
                        mCallback.onSwitchOpModeResponse(-1, mCurOpMode, null, null);
                    }

                    break;

                case DEVICE_COMMANDS.START_CAPTURE:
                    if (Status.equals("done")) {
                        // The captured file reference is only logged; the callback receives null
                        // for it.
                        String latestCapturedUrl = bd.getString(PARA_1);
                        Log.d(TAG, "latestCapturedUrl: " + latestCapturedUrl);

                        mCallback.onStartCaptureResponse(0, null, null);
                    } else {
                        mCallback.onStartCaptureResponse(-1, null, null);
                    }

                    break;

                case DEVICE_COMMANDS.START_RECORD:
                    if (Status.equals("done")) {
                        mCallback.onStartRecordResponse(0, null, null);
                    } else {
                        mCallback.onStartRecordResponse(-1, null, null);
                    }

                    break;

                case DEVICE_COMMANDS.STOP_RECORD:
                    if (Status.equals("done")) {
                        mCallback.onStopRecordResponse(0, null, null);
                    } else {
                        mCallback.onStopRecordResponse(-1, null, null);
                    }
                    break;

                case DEVICE_COMMANDS.SET_DEVICE_PARAMETER:
                    int paraId = bd.getInt(PARA_1);
                    // The same paraId goes into the success and failure callbacks.
                    if (Status.equals("done")) {
                        mCallback.onSetDeviceParaResponse(0,paraId,null, null);
                    } else{
                        mCallback.onSetDeviceParaResponse(-1, paraId, null, null);
                    }
                    break;

                case DEVICE_COMMANDS.RESET_SYS:
                    if (Status.equals("done")) {
                        mCallback.onDoResetResponse(0, null, null);
                    } else {
                        mCallback.onDoResetResponse(-1, null, null);
                    }
                    break;

                case DEVICE_COMMANDS.GET_FILE_LIST:
                    if (Status.equals("done")) {
                        mCallback.onGetFileListResponse(0, null, null);
                    } else {
                        mCallback.onGetFileListResponse(-1, null, null);
                    }

                    break;

                case DEVICE_COMMANDS.INITIAL_DEVICE:
                    // Marks the inherited initialization flag only when all three initialization
                    // steps returned "done".
                    if (Status.equals("done")) {
                        mIsInitialDone = true;
                        mCallback.onDeviceInitialResponse(0, null, null);
                    } else {
                        mCallback.onDeviceInitialResponse(-1, null, null);
                    }
                    break;
                case DEVICE_COMMANDS.START_CONNECT:
                    // Only a "done" status reaches onDeviceConnection; no failure callback exists
                    // for connecting.
                    if (Status.equals("done")) {
                        mCallback.onDeviceConnection(null, null);
                    }

                    break;
                case DEVICE_COMMANDS.STOP_CONNECT:
                    break;
            }
        }
    };

    /**
     * A periodic timer task that polls the status of one capture command. The command id and
     * listener must be set before the task is scheduled, because run reads them on the Timer
     * thread.
     */
    private class CapturedTimerTask extends TimerTask {
        private String mCommandId;
        private HttpEventListener httpEventListener;

        private void setCommandId(String commandId) {
            mCommandId = commandId;
        }

        private void setHttpEventListener(HttpEventListener EventListener) {
            httpEventListener = EventListener;
        }

        @Override
        public void run() {
            // A command still in progress is skipped here and polled again on the next tick.
            // Otherwise checkCaptureStatus returns null when the status request fails, and also
            // when the command state is anything other than "done". Either way, the task reports
            // onError("failure"), and the listener then cancels the timer. Only a non-null result,
            // which may be an empty string, counts as completion.
            JSONObject statusObj = status(mCommandId);
            if (statusObj != null && "inProgress".equals(statusObj.optString("state"))) {
                return;
            }
            final String latestCapturedUrl = checkCaptureStatus(statusObj);
            if (latestCapturedUrl != null) {
                httpEventListener.onObjectChanged(latestCapturedUrl);
                httpEventListener.onCompleted();
            } else {
                httpEventListener.onError("failure");
            }
        }
    }

    /**
     * A periodic timer task for a delete that is still running. Each tick it checks the state
     * fingerprint and reports progress through the shared mHttpEventListener. On the first
     * successful check it stops the timer, refreshes the state, reports the deleted id and
     * completes.
     */
    private class DeletedTimerTask extends TimerTask {
        private String mDeletedFileId = null;

        /**
         * Only the single-file delete sets this. For a multi-file delete it stays null, and
         * onObjectChanged receives null.
         */
        private void setDeletedFileId(String fileId) {
            mDeletedFileId = fileId;
        }

        @Override
        public void run() {
            boolean newFilesFetched = false;
            // checkForUpdates returns "failure" without sending a request while mFingerPrint is
            // null. It returns "done" both when the fingerprint did not change and when it changed
            // and the state refresh succeeded, so any successful check ends the polling.
            final String checkForUpdate = checkForUpdates();
            if (checkForUpdate.equals("done")) {
                newFilesFetched = true;
            }

            // Called every tick, before completion is decided, so the listener sees each failed
            // check as well as the final one.
            mHttpEventListener.onCheckStatus(newFilesFetched);

            if (newFilesFetched) {
                // Cancelling from inside the task stops later runs; this run still completes the
                // steps below.
                mCheckStatusTimer.cancel();

                // Refreshes the cached state, which also stores a new fingerprint. The fingerprint
                // is then cleared below, so a later checkForUpdates does nothing until another
                // state call sets it again.
                state();
                mHttpEventListener.onObjectChanged(mDeletedFileId);

                mHttpEventListener.onCompleted();

                mFingerPrint = null;
            }
        }
    }

    private void processPicture() {}


    //*****************************************************************************
    //****************************** HTTP Requests ********************************
    //***************************************************************************** 

    private String info() {
        // GET /osc/info. It parses the reply into DeviceInfo and, as a side effect, chooses
        // oscApiVersion. On an I/O or JSON error it returns the device's error code, or "failure"
        // when there is no readable error body.
        String result;
        HttpURLConnection conn = createHttpConnection("GET", "/osc/info");
        InputStream is = null;
        try {
            conn.connect();
            is = conn.getInputStream();
            String responseData = InputStreamToString(is);
            Log.d(TAG, "info: " + responseData);

            JSONObject received = new JSONObject(responseData);
            if (setDeviceInfo(received)) {
                result = "done";
            } else {
                result = "failure";
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
        } finally {
            closeConnIS(conn, is);
        }

        return result;
    }

    private String state() {
        // POST /osc/state with no request body. A successful parse stores the fingerprint and a
        // new State object.
        String result;
        HttpURLConnection conn = createHttpConnection("POST", "/osc/state");
        InputStream is = null;
        try {
            conn.connect();
            is = conn.getInputStream();
            String responseData = InputStreamToString(is);
            Log.d(TAG, "state responseData: " + responseData);

            JSONObject received = new JSONObject(responseData);
            if (setDeviceState(received)) {
                result = "done";
            } else {
                result = "failure";
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
        } finally {
            closeConnIS(conn, is);
        }

        return result;
    }

    /**
     * Sends the stored fingerprint to /osc/checkForUpdates. When the reply carries a different
     * fingerprint, it refreshes the state with state(), and the result of that refresh becomes the
     * result here.
     */
    private String checkForUpdates() {
        String result = null;
        if (mFingerPrint == null) {
            return "failure";
        }

        HttpURLConnection conn = createHttpConnection("POST", "/osc/checkForUpdates");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("stateFingerprint", mFingerPrint);

            // HttpURLConnection.getOutputStream opens the connection itself, so the connect call
            // after it is ignored. The request is completed when the stream is closed and the
            // reply is read through getInputStream.
            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            String newFingerprint = jsonObject.getString("stateFingerprint");
            if (!newFingerprint.equals(mFingerPrint)) {
                result = state();
                // Runs after state(), so the stored fingerprint ends up as the value from
                // checkForUpdates, replacing the one that state() just stored.
                mFingerPrint = newFingerprint;
            } else {
                result = "done";
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
        } finally {
            closeConnIS(conn, is);
        }

        return result;
    }

    /**
     * Opens a level-1 session and stores its id. On failure the id is cleared, so later level-1
     * requests send a null sessionId.
     */
    private String startSession() {
        String result;
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.startSession");

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject results = jsonObject.getJSONObject("results");
            mSessionId = results.getString("sessionId");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            mSessionId = null;
            return result;
        } finally {
            closeConnIS(conn, is);
        }

        result = "done";
        return result;
    }

    /**
     * Sends the current session id and stores the id from the reply. A failure returns the error
     * code and keeps the old id.
     */
    private String updateSession() {
        String result;
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.updateSession");
            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("sessionId", mSessionId);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject results = jsonObject.getJSONObject("results");
            mSessionId = results.getString("sessionId");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            return result;
        } finally {
            closeConnIS(conn, is);
        }

        result = "done";
        return result;
    }

    /**
     * Closes the session named by mSessionId. The reply is only logged, and the stored id is not
     * cleared.
     */
    private String closeSession() {
        String result;
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("name", "camera.closeSession");
            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("sessionId", mSessionId);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            InputStream is = conn.getInputStream();
            String responseData = InputStreamToString(is);
            Log.d(TAG, "closeSession success: " + responseData);

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            return result;
        } finally {
            closeConnIS(conn, null);
        }
        result = "done";

        return result;
    }

    /**
     * Switches to image mode first; a failed switch is reported to the listener and nothing more
     * is sent. At level 1 a new session is opened for every picture. The reply's state decides
     * what happens next: "inProgress" starts polling by command id, "done" reports the file at
     * once, and anything else fails. It returns "done" when polling starts, so the return value
     * does not mean the capture has completed.
     */
    private String takePicture(final HttpEventListener httpEventListener) {
        String result;
        result = setCaptureMode("image");
        if (!result.equals("done")) {
            httpEventListener.onError(result);
            return result;
        }

        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.takePicture");

            JSONObject jsonParameters = new JSONObject();
            if (oscApiVersion == 1) {
                result = startSession();
                if (!result.equals("done")) {
                    httpEventListener.onError(result);
                    return result;
                }

                jsonParameters.put("sessionId", mSessionId);
            }

            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();

            String responseData = InputStreamToString(is);
            Log.d(TAG, "takePicture: " + responseData);

            JSONObject jsonObject = new JSONObject(responseData);
            // Both "state" and "id" must be in the reply. If either is missing, the JSON error
            // path reports onError.
            String state = jsonObject.getString("state");
            String commandId = jsonObject.getString("id");

            switch (state) {
                case "inProgress":
                    // A daemon timer, so it does not keep the process alive. The first status poll
                    // happens three seconds after the command is accepted.
                    mCheckStatusTimer = new Timer(true);
                    CapturedTimerTask capturedTimerTask = new CapturedTimerTask();
                    capturedTimerTask.setCommandId(commandId);
                    capturedTimerTask.setHttpEventListener(httpEventListener);
                    mCheckStatusTimer.scheduleAtFixedRate(capturedTimerTask, CHECK_STATUS_PERIOD_MS, CHECK_STATUS_PERIOD_MS);

                    break;
                case "done":
                    JSONObject results = jsonObject.getJSONObject("results");

                    String latestCapturedUrl;
                    // The key for the captured file depends on the level: fileUri at level 1,
                    // fileUrl otherwise.
                    if (oscApiVersion == 1) {
                        latestCapturedUrl = results.getString("fileUri");
                    } else {
                        latestCapturedUrl = results.getString("fileUrl");
                    }

                    httpEventListener.onObjectChanged(latestCapturedUrl);
                    httpEventListener.onCompleted();
                    break;
                default:
                    result = "failure";
                    httpEventListener.onError(result);
                    break;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            httpEventListener.onError(result);
        } finally {
            closeConnIS(conn, is);
        }

        return result;
    }

    /**
     * Sets video mode without checking the result, then posts camera.startCapture with empty
     * parameters. Any reply that can be read counts as "done"; its content is not parsed.
     */
    private String startCapture() {
        setCaptureMode("video");

        String result;
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.startCapture");
            JSONObject jsonParameters = new JSONObject();
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            return result;
        } finally {
            closeConnIS(conn, is);
        }
        result = "done";

        return result;
    }

    /**
     * Sets video mode and posts camera.stopCapture. When the reply state is "done", the returned
     * file URLs are gathered for logging only. A readable reply with any state returns "done", but
     * a reply without a "state" key takes the error path.
     */
    private String stopCapture() {
        String result;
        setCaptureMode("video");

        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.stopCapture");
            JSONObject jsonParameters = new JSONObject();
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);
            JSONObject jsonObject = new JSONObject(responseData);
            String state = jsonObject.getString("state");

            String[] fileUrls = null;
            if (state.equals("done")) {
                JSONObject results = jsonObject.getJSONObject("results");
                JSONArray array = results.getJSONArray("fileUrls");
                int size = array.length();
                fileUrls = new String[size];
                for (int i = 0; i < size; i++) {
                    fileUrls[i] = array.getString(i);
                }
            }
            Log.d(TAG, "stopCapture fileUrls: " + Arrays.toString(fileUrls));

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            return result;
        } finally {
            closeConnIS(conn, is);
        }

        result = "done";
        return result;
    }

    @SuppressWarnings("unused")
    public InputStream getLivePreview() {
        InputStream is = null;

        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("name", "camera.getLivePreview");
            JSONObject jsonParameters = new JSONObject();
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            handleErrorStream(conn.getErrorStream());
            closeConnIS(conn, null);
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            closeConnIS(conn, null);
            return null;
        }

        return is;
    }

    /**
     * Level-1 listing. It asks for entryCount entries with the given size limit and thumbnail
     * flag, and replaces mFileList with the parsed entries. A failure leaves the old list and
     * returns the error code.
     */
    private String listImages(int entryCount, int maxSize, boolean includeThumb) {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.listImages");
            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("entryCount", entryCount);
            jsonParameters.put("maxSize", maxSize);
            jsonParameters.put("includeThumb", includeThumb);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject results = jsonObject.getJSONObject("results");
            JSONArray entries = results.getJSONArray("entries");
            mFileList = jsonToDeviceFileInfoList(entries);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return handleErrorStream(conn.getErrorStream());
        } finally {
            closeConnIS(conn, is);
        }

        return "done";
    }

    /**
     * Level-2 listing of the given file type. A successful reply replaces mFileList. If one entry
     * is malformed, only the entries parsed before it are kept.
     */
    private String listFiles(String fileType, int entryCount, int maxThumbSize) {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.listFiles");
            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("fileType", fileType);
            jsonParameters.put("entryCount", entryCount);
            jsonParameters.put("maxThumbSize", maxThumbSize);
            requestData.put("parameters", jsonParameters);

            Log.d(TAG, "listFiles input: " + requestData.toString());

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);
            Log.d(TAG, "listFiles responseData: " + responseData);

            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject results = jsonObject.getJSONObject("results");
            JSONArray entries = results.getJSONArray("entries");
            mFileList = jsonToDeviceFileInfoList(entries);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return handleErrorStream(conn.getErrorStream());
        } finally {
            closeConnIS(conn, is);
        }

        return "done";
    }

    /**
     * Deletes one file by uri. The listener is stored in a field so the polling task can reach it.
     * I/O and JSON errors are only printed; the listener is not told about them. A reply state
     * other than "inProgress" or "done" also produces no callback.
     */
    private void delete(String fileUri, final HttpEventListener httpEventListener) {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        mHttpEventListener = httpEventListener;
        InputStream is = null;
        try {
            requestData.put("name", "camera.delete");

            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("fileUri", fileUri);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            String state = jsonObject.getString("state");

            if (state.equals("inProgress")) {
                // The state refresh stores a fingerprint. DeletedTimerTask needs one, because
                // checkForUpdates does nothing while the fingerprint is null.
                state();
                mCheckStatusTimer = new Timer(true);
                DeletedTimerTask deletedTimerTask = new DeletedTimerTask();
                deletedTimerTask.setDeletedFileId(fileUri);
                mCheckStatusTimer.scheduleAtFixedRate(deletedTimerTask, CHECK_STATUS_PERIOD_MS, CHECK_STATUS_PERIOD_MS);
            } else if (state.equals("done")) {
                // When the delete finishes at once, the listener gets the deleted uri and then
                // completion. The fingerprint is cleared just as at the end of polling.
                mHttpEventListener.onObjectChanged(fileUri);
                mHttpEventListener.onCompleted();

                mFingerPrint = null;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            closeConnIS(conn, is);
        }
    }

    /**
     * Multi-file form of delete. The polling task gets no file id, and the immediate "done" path
     * calls onCompleted without onObjectChanged.
     */
    private void delete(String[] fileUrls, final HttpEventListener httpEventListener) {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        mHttpEventListener = httpEventListener;
        InputStream is = null;
        try {
            requestData.put("name", "camera.delete");

            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("fileUrls", fileUrls);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            String state = jsonObject.getString("state");

            if (state.equals("inProgress")) {
                state();
                mCheckStatusTimer = new Timer(true);
                DeletedTimerTask deletedTimerTask = new DeletedTimerTask();
                mCheckStatusTimer.scheduleAtFixedRate(deletedTimerTask, CHECK_STATUS_PERIOD_MS, CHECK_STATUS_PERIOD_MS);
            } else if (state.equals("done")) {
                mHttpEventListener.onCompleted();

                mFingerPrint = null;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            closeConnIS(conn, is);
        }
    }

    /**
     * Posts camera.getImage and decodes the response body as a Bitmap. It returns null if the
     * request fails or the data cannot be decoded.
     */
    private Bitmap getImage(String fileUri) {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            requestData.put("name", "camera.getImage");

            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("fileUri", fileUri);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is));
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace();
            handleErrorStream(conn.getErrorStream());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            closeConnIS(conn, is);
        }

        return bitmap;
    }

    /**
     * Posts camera.getMetadata for one file uri and parses the reply's results object; nothing
     * from it is kept.
     */
    private void getMetadata(String fileUri) {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.getMetadata");

            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("fileUri", fileUri);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject results = jsonObject.getJSONObject("results");
        } catch (IOException e) {
            e.printStackTrace();
            handleErrorStream(conn.getErrorStream());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            closeConnIS(conn, is);
        }
    }

    /**
     * At level 1 a session is opened before every call. After a successful HTTP exchange, the
     * cache is updated from the options that were sent, not from the reply. The cache therefore
     * holds the requested values once the device accepts the request without an HTTP error.
     */
    private String setOptions(JSONObject options) {
        String result;
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("name", "camera.setOptions");

            JSONObject jsonParameters = new JSONObject();
            if (oscApiVersion == 1) {
                startSession();
                jsonParameters.put("sessionId", mSessionId);
            }

            jsonParameters.put("options", options);
            requestData.put("parameters", jsonParameters);

            Log.d(TAG, "setOptions input: " + requestData.toString());

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            InputStream is = conn.getInputStream();
            String responseData = InputStreamToString(is);
            Log.d(TAG, "setOptions responseData: " + responseData);

            // Reads the sent options back out of the request parameters. These, not the response
            // body, are merged into deviceParams.
            JSONObject optionsObj = jsonParameters.getJSONObject("options");
            if (setDeviceOptions(optionsObj)) {
                result = "done";
            } else {
                result = "failure";
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            return result;
        } finally {
            closeConnIS(conn, null);
        }

        return result;
    }

    /**
     * Asks for the named options and merges the reply's options object into the cache. Names the
     * device leaves out of its reply are not changed in the cache.
     */
    private String getOptions(String[] optionNames) {
        String result;
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.getOptions");

            JSONObject jsonParameters = new JSONObject();
            if (oscApiVersion == 1) {
                startSession();
                jsonParameters.put("sessionId", mSessionId);
            }

            JSONArray jsonOptionNames = new JSONArray();
            for (String optionName : optionNames) {
                jsonOptionNames.put(optionName);
            }

            jsonParameters.put("optionNames", jsonOptionNames);
            requestData.put("parameters", jsonParameters);

            Log.d(TAG, "getOptions input: " + requestData.toString());

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);
            Log.d(TAG, "getOptions responseData: " + responseData);

            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject results = jsonObject.getJSONObject("results");
            JSONObject options = results.getJSONObject("options");
            if (setDeviceOptions(options)) {
                result = "done";
            } else {
                result = "failure";
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            return result;
        } finally {
            closeConnIS(conn, is);
        }

        return result;
    }

    /**
     * Posts camera.reset. Any reply that parses as JSON counts as "done".
     */
    private String reset() {
        String result;
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.reset");

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            Log.d(TAG, "reset success: " + jsonObject.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = handleErrorStream(conn.getErrorStream());
            return result;
        } finally {
            closeConnIS(conn, is);
        }

        result = "done";
        return result;
    }

    @SuppressWarnings("unused")
    private void switchWifi(String preSharedKey, String wifiSsid, String wifiPwd) {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.switchWifi");

            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("preSharedKey", preSharedKey);
            jsonParameters.put("wifiSsid", wifiSsid);
            jsonParameters.put("wifiPwd", wifiPwd);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            Log.d(TAG, "switchWifi success: " + jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
            handleErrorStream(conn.getErrorStream());
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } finally {
            closeConnIS(conn, is);
        }
    }

    @SuppressWarnings("unused")
    private void uploadFile(String fileUrl, String uploadUrl, String accessToken) {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.uploadFile");

            JSONObject jsonParameters = new JSONObject();
            jsonParameters.put("fileUrl", fileUrl);
            jsonParameters.put("uploadUrl", uploadUrl);
            jsonParameters.put("accessToken", accessToken);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            Log.d(TAG, "uploadFile success: " + jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
            handleErrorStream(conn.getErrorStream());
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } finally {
            closeConnIS(conn, is);
        }
    }

    /**
     * POST /osc/commands/status for one command id. It returns the whole parsed reply, or null on
     * an I/O or JSON error, so callers must treat null as a failed poll.
     */
    private JSONObject status(String commandId) {
        JSONObject responseObj = null;

        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/status");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("id", commandId);

            Log.d(TAG, "status input: " + requestData.toString());

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);
            Log.d(TAG, "status responseData: " + responseData);

            responseObj = new JSONObject(responseData);

        } catch (IOException e) {
            e.printStackTrace();
            handleErrorStream(conn.getErrorStream());
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeConnIS(conn, is);
        }

        return responseObj;
    }

    /**
     * Builds a new DeviceInfo from the info reply. It returns false at the first missing required
     * key, but the partly filled object is still stored. The optional https port keys are read
     * only when present.
     */
    private boolean setDeviceInfo(JSONObject resultObj) {
        boolean success = false;

        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            deviceInfo.setManufacturer(resultObj.getString("manufacturer"));
            deviceInfo.setModel(resultObj.getString("model"));
            deviceInfo.setSerialNumber(resultObj.getString("serialNumber"));
            deviceInfo.setFirmwareVersion(resultObj.getString("firmwareVersion"));
            deviceInfo.setSupportUrl(resultObj.getString("supportUrl"));
            deviceInfo.setGps(resultObj.getBoolean("gps"));
            deviceInfo.setGyro(resultObj.getBoolean("gyro"));
            deviceInfo.setUptime(resultObj.getInt("uptime"));

            JSONArray apiList = resultObj.getJSONArray("api");
            int length = apiList.length();
            String[] api = new String[length];
            for (int i = 0; i < length; i++) {
                api[i] = apiList.getString(i);
            }
            deviceInfo.setApi(api);

            JSONObject jsonEndpoint = resultObj.getJSONObject("endpoints");
            DeviceInfo.OSCEndpoints ed = new DeviceInfo.OSCEndpoints();
            ed.setHttpPort(jsonEndpoint.getInt("httpPort"));
            ed.setHttpUpdatesPort(jsonEndpoint.getInt("httpUpdatesPort"));

            //Security
            if (jsonEndpoint.has("httpsPort")) {
                ed.setHttpsPort(jsonEndpoint.getInt("httpsPort"));
            }

            if (jsonEndpoint.has("httpsUpdatesPort")) {
                ed.setHttpsUpdatesPort(jsonEndpoint.getInt("httpsUpdatesPort"));
            }

            deviceInfo.setEndpoints(ed);

            boolean hasOSC1 = false;
            boolean hasOSC2 = false;
            // If apiLevel is absent it counts as an empty list. Then neither level is seen, and
            // the device is treated as level 1.
            JSONArray apiLevelList = resultObj.optJSONArray("apiLevel");
            int apiLevelLength = apiLevelList == null ? 0 : apiLevelList.length();
            int[] apiLevel = new int[apiLevelLength];
            for (int i = 0; i < apiLevelLength; i++) {
                int intValue = apiLevelList.getInt(i);
                apiLevel[i] = intValue;

                if (intValue == 1) {
                    hasOSC1 = true;
                } else if (intValue == 2) {
                    hasOSC2 = true;
                }
            }

            deviceInfo.setApiLevel(apiLevel);

            // Choosing the level: both 1 and 2 listed means the device's clientVersion option
            // decides; only 2 listed gives 2; anything else gives 1. For example, an apiLevel of
            // [1,2] with clientVersion 2 in the reply gives level 2.
            if (hasOSC1 && hasOSC2) {
                oscApiVersion = getClientVersion();

                // Records the chosen level in the options cache as well.
                deviceParams.deviceOptions.setClientVersion(oscApiVersion);
            } else if (hasOSC2) {
                oscApiVersion = 2;
            } else {
                oscApiVersion = 1;
            }

            if (oscApiVersion == 2) {
                if (resultObj.has("cameraId")){
                    deviceInfo.setCameraId(resultObj.getString("cameraId"));
                }
            }

            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deviceParams.deviceInfo = deviceInfo;

        return success;
    }

    /**
     * The fingerprint is stored first, so it is updated even if later keys are missing and false
     * is returned. The cached State is replaced only when every required key for the current level
     * parses.
     */
    private boolean setDeviceState(JSONObject resultObj) {
        try {
            mFingerPrint = resultObj.getString("fingerprint");
            deviceParams.deviceState.setFingerprint(mFingerPrint);

            JSONObject jsonState = resultObj.getJSONObject("state");
            DeviceState.State ds = new DeviceState.State();
            ds.setBatteryLevel((float) jsonState.getDouble("batteryLevel"));

            // Level 1 requires sessionId and storageChanged; level 2 requires storageUri. Other
            // levels read only the battery level.
            if (oscApiVersion == 1) {
                ds.setSessionId(jsonState.getString("sessionId"));
                ds.setStorageChanged(jsonState.getBoolean("storageChanged"));
            } else if (oscApiVersion == 2) {
                ds.setStorageUri(jsonState.getString("storageUri"));
            }

            deviceParams.deviceState.setState(ds);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Converts listing entries in order. name, size, dateTimeZone, width and height are required,
     * plus uri at level 1 or fileUrl, isProcessed and previewUrl at level 2. At the first
     * malformed entry the JSON error stops the loop, and the entries built before it are returned.
     */
    private List<DeviceFileInfo> jsonToDeviceFileInfoList(JSONArray entries) {
        List<DeviceFileInfo> deviceFileInfoList = new ArrayList<>();
        DeviceFileInfo deviceFileInfo;
        try {
            int size = entries.length();
            for (int i = 0; i < size; i++) {
                JSONObject entry = entries.getJSONObject(i);

                deviceFileInfo = new DeviceFileInfo();
                deviceFileInfo.setName(entry.getString("name"));
                deviceFileInfo.setSize(entry.getLong("size"));
                deviceFileInfo.setDateTimeZone(entry.getString("dateTimeZone"));
                deviceFileInfo.setWidth(entry.getInt("width"));
                deviceFileInfo.setHeight(entry.getInt("height"));

                if (entry.has("thumbnail")) {
                    deviceFileInfo.setThumbnail(entry.getString("thumbnail"));
                }

                if (oscApiVersion == 1) {
                    deviceFileInfo.setUri(entry.getString("uri"));
                } else if (oscApiVersion == 2) {
                    deviceFileInfo.setFileUrl(entry.getString("fileUrl"));
                    deviceFileInfo.setProcessed(entry.getBoolean("isProcessed"));
                    deviceFileInfo.setPreviewUrl(entry.getString("previewUrl"));
                }

                if (entry.has("_dcfIndex")) {
                    deviceFileInfo.set_dcfIndex(entry.getInt("_dcfIndex"));
                }

                deviceFileInfoList.add(deviceFileInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceFileInfoList;
    }

    /**
     * Merges any subset of known option keys into the cache, leaving keys that are absent
     * untouched. The first malformed value stops the merge and returns false, but the keys before
     * it have already been applied.
     */
    private boolean setDeviceOptions(JSONObject resultObj) {
        try {
            if (resultObj.has("captureMode")) {
                String captureMode = resultObj.getString("captureMode");
                deviceParams.deviceOptions.setCaptureMode(captureMode);
            }

            if (resultObj.has("captureModeSupport")) {
                JSONArray captureModeSupport = resultObj.getJSONArray("captureModeSupport");
                int captureModeSupportLength = captureModeSupport.length();
                String[] captureModeSupportArr = new String[captureModeSupportLength];
                for (int i = 0; i < captureModeSupportLength; i++) {
                    String captureModeItem = captureModeSupport.getString(i);
                    captureModeSupportArr[i] = captureModeItem;
                }

                deviceParams.deviceOptions.setCaptureModeSupport(captureModeSupportArr);
            }

            if (resultObj.has("captureStatus")) {
                String captureStatus = resultObj.getString("captureStatus");
                deviceParams.deviceOptions.setCaptureStatus(captureStatus);
            }

            if (resultObj.has("captureStatusSupport")) {
                JSONArray captureStatusSupport = resultObj.getJSONArray("captureStatusSupport");
                int captureStatusSupportLength = captureStatusSupport.length();
                String[] captureStatusSupportArr = new String[captureStatusSupportLength];
                for (int i = 0; i < captureStatusSupportLength; i++) {
                    String captureStatusItem = captureStatusSupport.getString(i);
                    captureStatusSupportArr[i] = captureStatusItem;
                }

                deviceParams.deviceOptions.setCaptureStatusSupport(captureStatusSupportArr);
            }

            if (resultObj.has("exposureProgram")) {
                int exposureProgram = resultObj.getInt("exposureProgram");
                deviceParams.deviceOptions.setExposureProgram(exposureProgram);
            }

            if (resultObj.has("exposureProgramSupport")) {
                JSONArray exposureProgramSupport = resultObj.getJSONArray("exposureProgramSupport");
                int exposureProgramSupportLength = exposureProgramSupport.length();
                int[] exposureProgramSupportArr = new int[exposureProgramSupportLength];
                for (int i = 0; i < exposureProgramSupportLength; i++) {
                    int exposureProgramItem = exposureProgramSupport.getInt(i);
                    exposureProgramSupportArr[i] = exposureProgramItem;
                }

                deviceParams.deviceOptions.setExposureProgramSupport(exposureProgramSupportArr);
            }

            if (resultObj.has("iso")) {
                int iso = resultObj.getInt("iso");
                deviceParams.deviceOptions.setIso(iso);
            }

            if (resultObj.has("isoSupport")) {
                JSONArray isoSupport = resultObj.getJSONArray("isoSupport");
                int isoSupportLength = isoSupport.length();
                int[] isoSupportArr = new int[isoSupportLength];
                for (int i = 0; i < isoSupportLength; i++) {
                    int isoSupportItem = isoSupport.getInt(i);
                    isoSupportArr[i] = isoSupportItem;
                }

                deviceParams.deviceOptions.setIsoSupport(isoSupportArr);
            }

            if (resultObj.has("shutterSpeed")) {
                float shutterSpeed = (float) resultObj.getDouble("shutterSpeed");
                deviceParams.deviceOptions.setShutterSpeed(shutterSpeed);
            }

            if (resultObj.has("shutterSpeedSupport")) {
                JSONArray shutterSpeedSupport = resultObj.getJSONArray("shutterSpeedSupport");
                int shutterSpeedSupportLength = shutterSpeedSupport.length();
                float[] shutterSpeedSupportArr = new float[shutterSpeedSupportLength];
                for (int i = 0; i < shutterSpeedSupportLength; i++) {
                    float shutterSpeedSupportItem = (float) shutterSpeedSupport.getDouble(i);
                    shutterSpeedSupportArr[i] = shutterSpeedSupportItem;
                }

                deviceParams.deviceOptions.setShutterSpeedSupport(shutterSpeedSupportArr);
            }

            if (resultObj.has("aperture")) {
                float aperture = (float) resultObj.getDouble("aperture");
                deviceParams.deviceOptions.setAperture(aperture);
            }

            if (resultObj.has("apertureSupport")) {
                JSONArray apertureSupport = resultObj.getJSONArray("apertureSupport");
                int apertureSupportLength = apertureSupport.length();
                float[] apertureSupportArr = new float[apertureSupportLength];
                for (int i = 0; i < apertureSupportLength; i++) {
                    float apertureSupportItem = (float) apertureSupport.getDouble(i);
                    apertureSupportArr[i] = apertureSupportItem;
                }

                deviceParams.deviceOptions.setApertureSupport(apertureSupportArr);
            }

            if (resultObj.has("whiteBalance")) {
                String whiteBalance = resultObj.getString("whiteBalance");
                deviceParams.deviceOptions.setWhiteBalance(whiteBalance);
            }

            if (resultObj.has("whiteBalanceSupport")) {
                JSONArray whiteBalanceSupport = resultObj.getJSONArray("whiteBalanceSupport");
                int whiteBalanceSupportLength = whiteBalanceSupport.length();
                String[] whiteBalanceSupportArr = new String[whiteBalanceSupportLength];
                for (int i = 0; i < whiteBalanceSupportLength; i++) {
                    String whiteBalanceSupportItem = whiteBalanceSupport.getString(i);
                    whiteBalanceSupportArr[i] = whiteBalanceSupportItem;
                }

                deviceParams.deviceOptions.setWhiteBalanceSupport(whiteBalanceSupportArr);
            }

            if (resultObj.has("exposureCompensation")) {
                float exposureCompensation = (float) resultObj.getDouble("exposureCompensation");
                deviceParams.deviceOptions.setExposureCompensation(exposureCompensation);
            }

            if (resultObj.has("exposureCompensationSupport")) {
                JSONArray exposureCompensationSupport = resultObj.getJSONArray("exposureCompensationSupport");
                int exposureCompensationSupportLength = exposureCompensationSupport.length();
                float[] exposureCompensationSupportArr = new float[exposureCompensationSupportLength];
                for (int i = 0; i < exposureCompensationSupportLength; i++) {
                    float exposureCompensationSupportItem = (float) exposureCompensationSupport.getDouble(i);
                    exposureCompensationSupportArr[i] = exposureCompensationSupportItem;
                }

                deviceParams.deviceOptions.setExposureCompensationSupport(exposureCompensationSupportArr);
            }

            if (resultObj.has("fileFormat")) {
                DeviceOptions.FileFormat fileFormat = new DeviceOptions.FileFormat();
                JSONObject jsonFileFormat = resultObj.getJSONObject("fileFormat");
                fileFormat.setType(jsonFileFormat.getString("type"));
                fileFormat.setWidth(jsonFileFormat.getInt("width"));
                fileFormat.setHeight(jsonFileFormat.getInt("height"));

                if (jsonFileFormat.has("framerate")) {
                    fileFormat.setFramerate(jsonFileFormat.getInt("framerate"));
                }

                deviceParams.deviceOptions.setFileFormat(fileFormat);
            }

            if (resultObj.has("fileFormatSupport")) {
                JSONArray fileFormatSupport = resultObj.getJSONArray("fileFormatSupport");
                int fileFormatSupportLength = fileFormatSupport.length();
                DeviceOptions.FileFormat[] fileFormatSupportArr = new DeviceOptions.FileFormat[fileFormatSupportLength];
                for (int i = 0; i < fileFormatSupportLength; i++) {
                    DeviceOptions.FileFormat fileFormat = new DeviceOptions.FileFormat();
                    JSONObject jsonFileFormat = fileFormatSupport.getJSONObject(i);
                    fileFormat.setType(jsonFileFormat.getString("type"));
                    fileFormat.setWidth(jsonFileFormat.getInt("width"));
                    fileFormat.setHeight(jsonFileFormat.getInt("height"));
                    if (jsonFileFormat.has("framerate")) {
                        fileFormat.setFramerate(jsonFileFormat.getInt("framerate"));
                    }

                    fileFormatSupportArr[i] = fileFormat;
                }

                deviceParams.deviceOptions.setFileFormatSupport(fileFormatSupportArr);
            }

            if (resultObj.has("exposureDelay")) {
                int exposureDelay = resultObj.getInt("exposureDelay");
                deviceParams.deviceOptions.setExposureDelay(exposureDelay);
            }

            if (resultObj.has("exposureDelaySupport")) {
                JSONArray exposureDelaySupport = resultObj.getJSONArray("exposureDelaySupport");
                int exposureDelaySupportLength = exposureDelaySupport.length();
                int[] exposureDelaySupportArr = new int[exposureDelaySupportLength];
                for (int i = 0; i < exposureDelaySupportLength; i++) {
                    int exposureDelaySupportItem = exposureDelaySupport.getInt(i);
                    exposureDelaySupportArr[i] = exposureDelaySupportItem;
                }

                deviceParams.deviceOptions.setExposureDelaySupport(exposureDelaySupportArr);
            }

            if (resultObj.has("sleepDelay")) {
                int sleepDelay = resultObj.getInt("sleepDelay");
                deviceParams.deviceOptions.setSleepDelay(sleepDelay);
            }

            if (resultObj.has("sleepDelaySupport")) {
                JSONArray sleepDelaySupport = resultObj.getJSONArray("sleepDelaySupport");
                int sleepDelaySupportLength = sleepDelaySupport.length();
                int[] sleepDelaySupportArr = new int[sleepDelaySupportLength];
                for (int i = 0; i < sleepDelaySupportLength; i++) {
                    int sleepDelaySupportItem = sleepDelaySupport.getInt(i);
                    sleepDelaySupportArr[i] = sleepDelaySupportItem;
                }

                deviceParams.deviceOptions.setSleepDelaySupport(sleepDelaySupportArr);
            }

            if (resultObj.has("offDelay")) {
                int offDelay = resultObj.getInt("offDelay");
                deviceParams.deviceOptions.setOffDelay(offDelay);
            }

            if (resultObj.has("offDelaySupport")) {
                JSONArray offDelaySupport = resultObj.getJSONArray("offDelaySupport");
                int offDelaySupportLength = offDelaySupport.length();
                int[] offDelaySupportArr = new int[offDelaySupportLength];
                for (int i = 0; i < offDelaySupportLength; i++) {
                    int offDelaySupportItem = offDelaySupport.getInt(i);
                    offDelaySupportArr[i] = offDelaySupportItem;
                }

                deviceParams.deviceOptions.setOffDelaySupport(offDelaySupportArr);
            }

            if (resultObj.has("totalSpace")) {
                long totalSpace = resultObj.getLong("totalSpace");
                deviceParams.deviceOptions.setTotalSpace(totalSpace);
            }

            if (resultObj.has("remainingSpace")) {
                long remainingSpace = resultObj.getLong("remainingSpace");
                deviceParams.deviceOptions.setRemainingSpace(remainingSpace);
            }

            if (resultObj.has("remainingPictures")) {
                int remainingPictures = resultObj.getInt("remainingPictures");
                deviceParams.deviceOptions.setRemainingPictures(remainingPictures);
            }

            // Only longitude and latitude are read; altitude is stored as 0.0. The constructor
            // gets longitude before latitude.
            if (resultObj.has("gpsInfo")) {
                double lng;
                double lat;
                JSONObject jsonGPSInfo = resultObj.getJSONObject("gpsInfo");
                lng = jsonGPSInfo.getDouble("lng");
                lat = jsonGPSInfo.getDouble("lat");
                AoGpsInfo gpsInfo = new AoGpsInfo(lng, lat, 0.0);
                deviceParams.deviceOptions.setGpsInfo(gpsInfo);
            }

            if (resultObj.has("dateTimeZone")) {
                String dateTimeZone = resultObj.getString("dateTimeZone");
                deviceParams.deviceOptions.setDateTimeZone(dateTimeZone);
            }

            if (resultObj.has("hdr")) {
                String hdr;

                // At level 1 hdr is a boolean and is stored as the string "true" or "false"; at
                // level 2 it is already a string.
                if (oscApiVersion == 1) {
                    hdr = String.valueOf(resultObj.getBoolean("hdr"));
                } else {
                    hdr = resultObj.getString("hdr");
                }
                deviceParams.deviceOptions.setHdr(hdr);
            }

            if (resultObj.has("hdrSupport")) {
                String[] hdrSupportArr;

                // At level 1 hdrSupport is a single boolean, wrapped here into a one-element array
                // so both levels store a String array.
                if (oscApiVersion == 1) {
                    hdrSupportArr = new String[1];
                    boolean hdr = resultObj.getBoolean("hdrSupport");
                    hdrSupportArr[0] = String.valueOf(hdr);
                }else {
                    JSONArray hdrSupport = resultObj.getJSONArray("hdrSupport");
                    int hdrSupportLength = hdrSupport.length();
                    hdrSupportArr = new String[hdrSupportLength];
                    for (int i = 0; i < hdrSupportLength; i++) {
                        String hdrSupportItem = hdrSupport.getString(i);
                        hdrSupportArr[i] = hdrSupportItem;
                    }
                }
                deviceParams.deviceOptions.setHdrSupport(hdrSupportArr);
            }

            if (resultObj.has("exposureBracket")) {
                // The bracket settings are stored as the raw JSON text of the object, not parsed
                // into fields.
                String exposureBracket = resultObj.getJSONObject("exposureBracket").toString();
                deviceParams.deviceOptions.setExposureBracket(exposureBracket);
            }

            if (resultObj.has("exposureBracketSupport")) {
                String exposureBracketSupport = resultObj.getJSONObject("exposureBracketSupport").toString();
                deviceParams.deviceOptions.setExposureBracketSupport(exposureBracketSupport);
            }

            if (resultObj.has("gyro")) {
                boolean gyro = resultObj.getBoolean("gyro");
                deviceParams.deviceOptions.setGyro(gyro);
            }

            if (resultObj.has("gyroSupport")) {
                boolean gyroSupport = resultObj.getBoolean("gyroSupport");
                deviceParams.deviceOptions.setGyroSupport(gyroSupport);
            }

            if (resultObj.has("gps")) {
                boolean gps = resultObj.getBoolean("gps");
                deviceParams.deviceOptions.setGps(gps);
            }

            if (resultObj.has("gpsSupport")) {
                boolean gpsSupport = resultObj.getBoolean("gpsSupport");
                deviceParams.deviceOptions.setGpsSupport(gpsSupport);
            }

            if (resultObj.has("imageStabilization")) {
                String imageStabilization = resultObj.getString("imageStabilization");
                deviceParams.deviceOptions.setImageStabilization(imageStabilization);
            }

            if (resultObj.has("imageStabilizationSupport")) {
                JSONArray imageStabilizationSupport = resultObj.getJSONArray("imageStabilizationSupport");
                int imageStabilizationSupportLength = imageStabilizationSupport.length();
                String[] imageStabilizationSupportArr = new String[imageStabilizationSupportLength];
                for (int i = 0; i < imageStabilizationSupportLength; i++) {
                    String imageStabilizationSupportItem = imageStabilizationSupport.getString(i);
                    imageStabilizationSupportArr[i] = imageStabilizationSupportItem;
                }

                deviceParams.deviceOptions.setImageStabilizationSupport(imageStabilizationSupportArr);
            }

            if (resultObj.has("wifiPassword")) {
                String wifiPassword = resultObj.getString("wifiPassword");
                deviceParams.deviceOptions.setWifiPassword(wifiPassword);
            }

            if (resultObj.has("previewFormat")) {
                DeviceOptions.PreviewFormat previewFormat = new DeviceOptions.PreviewFormat();
                JSONObject jsonPreviewFormat = resultObj.getJSONObject("previewFormat");
                previewFormat.setWidth(jsonPreviewFormat.getInt("width"));
                previewFormat.setHeight(jsonPreviewFormat.getInt("height"));
                previewFormat.setFramerate(jsonPreviewFormat.getInt("framerate"));

                deviceParams.deviceOptions.setPreviewFormat(previewFormat);
            }

            if (resultObj.has("previewFormatSupport")) {
                JSONArray previewFormatSupport = resultObj.getJSONArray("previewFormatSupport");
                int previewFormatSupportLength = previewFormatSupport.length();
                DeviceOptions.PreviewFormat[] previewFormatSupportArr = new DeviceOptions.PreviewFormat[previewFormatSupportLength];
                for (int i = 0; i < previewFormatSupportLength; i++) {
                    DeviceOptions.PreviewFormat previewFormat = new DeviceOptions.PreviewFormat();
                    JSONObject jsonPreviewFormat = previewFormatSupport.getJSONObject(i);
                    previewFormat.setWidth(jsonPreviewFormat.getInt("width"));
                    previewFormat.setHeight(jsonPreviewFormat.getInt("height"));
                    previewFormat.setFramerate(jsonPreviewFormat.getInt("framerate"));

                    previewFormatSupportArr[i] = previewFormat;
                }

                deviceParams.deviceOptions.setPreviewFormatSupport(previewFormatSupportArr);
            }

            if (resultObj.has("captureInterval")) {
                int captureInterval = resultObj.getInt("captureInterval");
                deviceParams.deviceOptions.setCaptureInterval(captureInterval);
            }

            if (resultObj.has("captureIntervalSupport")) {
                // The supported interval range arrives as an object with minInterval and
                // maxInterval, read into a range holder.
                DeviceOptions.CaptureIntervalSupport captureIntervalSupport = new DeviceOptions.CaptureIntervalSupport();
                int minInterval = resultObj.getJSONObject("captureIntervalSupport").getInt("minInterval");
                int maxInterval = resultObj.getJSONObject("captureIntervalSupport").getInt("maxInterval");

                captureIntervalSupport.setMinInterval(minInterval);
                captureIntervalSupport.setMaxInterval(maxInterval);

                deviceParams.deviceOptions.setCaptureIntervalSupport(captureIntervalSupport);
            }

            if (resultObj.has("captureNumber")) {
                int captureNumber = resultObj.getInt("captureNumber");
                deviceParams.deviceOptions.setCaptureNumber(captureNumber);
            }

            if (resultObj.has("captureNumberSupport")) {
                DeviceOptions.CaptureNumberSupport captureNumberSupport = new DeviceOptions.CaptureNumberSupport();
                int minNumber = resultObj.getJSONObject("captureNumberSupport").getInt("minNumber");
                int maxNumber = resultObj.getJSONObject("captureNumberSupport").getInt("maxNumber");

                captureNumberSupport.setMinNumber(minNumber);
                captureNumberSupport.setMaxNumber(maxNumber);

                deviceParams.deviceOptions.setCaptureNumberSupport(captureNumberSupport);
            }

            if (resultObj.has("remainingVideoSeconds")) {
                int remainingVideoSeconds = resultObj.getInt("remainingVideoSeconds");
                deviceParams.deviceOptions.setRemainingVideoSeconds(remainingVideoSeconds);
            }

            if (resultObj.has("pollingDelay")) {
                int pollingDelay = resultObj.getInt("pollingDelay");
                deviceParams.deviceOptions.setPollingDelay(pollingDelay);
            }

            if (resultObj.has("delayProcessing")) {
                boolean delayProcessing = resultObj.getBoolean("delayProcessing");
                deviceParams.deviceOptions.setDelayProcessing(delayProcessing);
            }

            if (resultObj.has("delayProcessingSupport")) {
                JSONArray delayProcessingSupport = resultObj.getJSONArray("delayProcessingSupport");
                int delayProcessingSupportLength = delayProcessingSupport.length();
                boolean[] delayProcessingSupportArr = new boolean[delayProcessingSupportLength];
                for (int i = 0; i < delayProcessingSupportLength; i++) {
                    boolean delayProcessingSupportItem = delayProcessingSupport.getBoolean(i);
                    delayProcessingSupportArr[i] = delayProcessingSupportItem;
                }

                deviceParams.deviceOptions.setDelayProcessingSupport(delayProcessingSupportArr);
            }

            if (resultObj.has("clientVersion")) {
                int clientVersion = resultObj.getInt("clientVersion");
                deviceParams.deviceOptions.setClientVersion(clientVersion);
            }

            if (resultObj.has("photoStitching")) {
                String photoStitching = resultObj.getString("photoStitching");
                deviceParams.deviceOptions.setPhotoStitching(photoStitching);
            }

            if (resultObj.has("photoStitchingSupport")) {
                JSONArray photoStitchingSupport = resultObj.getJSONArray("photoStitchingSupport");
                int photoStitchingSupportLength = photoStitchingSupport.length();
                String[] photoStitchingSupportArr = new String[photoStitchingSupportLength];
                for (int i = 0; i < photoStitchingSupportLength; i++) {
                    String photoStitchingSupportItem = photoStitchingSupport.getString(i);
                    photoStitchingSupportArr[i] = photoStitchingSupportItem;
                }

                deviceParams.deviceOptions.setPhotoStitchingSupport(photoStitchingSupportArr);
            }

            if (resultObj.has("videoStitching")) {
                String videoStitching = resultObj.getString("videoStitching");
                deviceParams.deviceOptions.setVideoStitching(videoStitching);
            }

            if (resultObj.has("videoStitchingSupport")) {
                JSONArray videoStitchingSupport = resultObj.getJSONArray("videoStitchingSupport");
                int videoStitchingSupportLength = videoStitchingSupport.length();
                String[] videoStitchingSupportArr = new String[videoStitchingSupportLength];
                for (int i = 0; i < videoStitchingSupportLength; i++) {
                    String videoStitchingSupportItem = videoStitchingSupport.getString(i);
                    videoStitchingSupportArr[i] = videoStitchingSupportItem;
                }

                deviceParams.deviceOptions.setVideoStitchingSupport(videoStitchingSupportArr);
            }

            if (resultObj.has("videoGPS")) {
                String videoGPS = resultObj.getString("videoGPS");
                deviceParams.deviceOptions.setVideoGPS(videoGPS);
            }

            if (resultObj.has("videoGPSSupport")) {
                JSONArray videoGPSSupport = resultObj.getJSONArray("videoGPSSupport");
                int videoGPSSupportLength = videoGPSSupport.length();
                String[] videoGPSSupportArr = new String[videoGPSSupportLength];
                for (int i = 0; i < videoGPSSupportLength; i++) {
                    String videoGPSSupportItem = videoGPSSupport.getString(i);
                    videoGPSSupportArr[i] = videoGPSSupportItem;
                }

                deviceParams.deviceOptions.setVideoGPSSupport(videoGPSSupportArr);
            }

            // The underscore-prefixed keys are not in the getAllOptions request list. So they
            // reach the cache only through the options echoed by setOptions, or from a reply that
            // includes them anyway.
            if (resultObj.has("_selfTimer")) {
                int selfTimer = resultObj.getInt("_selfTimer");
                deviceParams.deviceOptions.set_selfTimer(selfTimer);
            }

            if (resultObj.has("_selfTimerSupport")) {
                JSONArray selfTimerSupport = resultObj.getJSONArray("_selfTimerSupport");
                int selfTimerSupportLength = selfTimerSupport.length();
                int[] selfTimerSupportArr = new int[selfTimerSupportLength];
                for (int i = 0; i < selfTimerSupportLength; i++) {
                    int selfTimerSupportItem = selfTimerSupport.getInt(i);
                    selfTimerSupportArr[i] = selfTimerSupportItem;
                }

                deviceParams.deviceOptions.set_selfTimerSupport(selfTimerSupportArr);
            }

            if (resultObj.has("_unfoldMode")) {
                String unfoldMode = resultObj.getString("_unfoldMode");
                deviceParams.deviceOptions.set_unfoldMode(unfoldMode);
            }

            if (resultObj.has("_unfoldModeSupport")) {
                JSONArray unfoldModeSupport = resultObj.getJSONArray("_unfoldModeSupport");
                int unfoldModeSupportLength = unfoldModeSupport.length();
                String[] unfoldModeSupportArr = new String[unfoldModeSupportLength];
                for (int i = 0; i < unfoldModeSupportLength; i++) {
                    String unfoldModeSupportItem = unfoldModeSupport.getString(i);
                    unfoldModeSupportArr[i] = unfoldModeSupportItem;
                }

                deviceParams.deviceOptions.set_unfoldModeSupport(unfoldModeSupportArr);
            }

            if (resultObj.has("_eis")) {
                String _eis = resultObj.getString("_eis");
                deviceParams.deviceOptions.set_eis(_eis);
            }

            if (resultObj.has("_eisSupport")) {
                JSONArray eisSupport = resultObj.getJSONArray("_eisSupport");
                int eisSupportLength = eisSupport.length();
                String[] eisSupportArr = new String[eisSupportLength];
                for (int i = 0; i < eisSupportLength; i++) {
                    String eisSupportItem = eisSupport.getString(i);
                    eisSupportArr[i] = eisSupportItem;
                }

                deviceParams.deviceOptions.set_eisSupport(eisSupportArr);
            }

            if (resultObj.has("_lensMode")) {
                String lensMode = resultObj.getString("_lensMode");
                deviceParams.deviceOptions.set_lensMode(lensMode);
            }

            if (resultObj.has("_lensModeSupport")) {
                JSONArray lensModeSupport = resultObj.getJSONArray("_lensModeSupport");
                int lensModeSupportLength = lensModeSupport.length();
                String[] lensModeSupportArr = new String[lensModeSupportLength];
                for (int i = 0; i < lensModeSupportLength; i++) {
                    String lensModeSupportItem = lensModeSupport.getString(i);
                    lensModeSupportArr[i] = lensModeSupportItem;
                }

                deviceParams.deviceOptions.set_lensModeSupport(lensModeSupportArr);
            }

            if (resultObj.has("_windCut")) {
                String _windCut = resultObj.getString("_windCut");
                deviceParams.deviceOptions.set_windCut(_windCut);
            }

            if (resultObj.has("_windCutSupport")) {
                JSONArray windCutSupport = resultObj.getJSONArray("_windCutSupport");
                int windCutSupportLength = windCutSupport.length();
                String[] windCutSupportArr = new String[windCutSupportLength];
                for (int i = 0; i < windCutSupportLength; i++) {
                    String windCutSupportItem = windCutSupport.getString(i);
                    windCutSupportArr[i] = windCutSupportItem;
                }

                deviceParams.deviceOptions.set_windCutSupport(windCutSupportArr);
            }

            if (resultObj.has("_soundVolume")) {
                int soundVolume = resultObj.getInt("_soundVolume");
                deviceParams.deviceOptions.set_soundVolume(soundVolume);
            }

            if (resultObj.has("_soundVolumeSupport")) {
                JSONArray soundVolumeSupport = resultObj.getJSONArray("_soundVolumeSupport");
                int soundVolumeSupportLength = soundVolumeSupport.length();
                int[] soundVolumeSupportArr = new int[soundVolumeSupportLength];
                for (int i = 0; i < soundVolumeSupportLength; i++) {
                    int soundVolumeSupportItem = soundVolumeSupport.getInt(i);
                    soundVolumeSupportArr[i] = soundVolumeSupportItem;
                }

                deviceParams.deviceOptions.set_soundVolumeSupport(soundVolumeSupportArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Asks for the clientVersion option without a session. It returns the device's value on
     * success, 2 if the reply cannot be parsed, and 1 on an I/O error, where the catch falls
     * through to the final return.
     */
    private int getClientVersion() {
        HttpURLConnection conn = createHttpConnection("POST", "/osc/commands/execute");
        JSONObject requestData = new JSONObject();
        InputStream is = null;
        try {
            requestData.put("name", "camera.getOptions");

            JSONObject jsonParameters = new JSONObject();
            JSONArray jsonOptionNames = new JSONArray();

            jsonOptionNames.put("clientVersion");
            jsonParameters.put("optionNames", jsonOptionNames);
            requestData.put("parameters", jsonParameters);

            OutputStream os = conn.getOutputStream();
            os.write((requestData.toString()).getBytes());

            conn.connect();
            os.flush();
            os.close();

            is = conn.getInputStream();
            String responseData = InputStreamToString(is);

            JSONObject jsonObject = new JSONObject(responseData);
            JSONObject results = jsonObject.getJSONObject("results");
            JSONObject options = results.getJSONObject("options");

            return options.getInt("clientVersion");
        } catch (IOException e) {
            e.printStackTrace();
            handleErrorStream(conn.getErrorStream());
        } catch (JSONException e) {
            e.printStackTrace();

            return 2;
        } finally {
            closeConnIS(conn, is);
        }

        return 1;
    }

    /**
     * Asks for the whole list of standard option names in one request. The result is that of
     * getOptions, so a single malformed option in the reply makes initialization fail.
     */
    private String getAllOptions() {
        return getOptions(new String[]{
            "captureMode", "captureModeSupport",
            "exposureProgram", "exposureProgramSupport",
            "iso", "isoSupport",
            "shutterSpeed", "shutterSpeedSupport",
            "aperture", "apertureSupport",
            "whiteBalance", "whiteBalanceSupport",
            "exposureCompensation", "exposureCompensationSupport",
            "fileFormat", "fileFormatSupport",
            "exposureDelay", "exposureDelaySupport",
            "sleepDelay", "sleepDelaySupport",
            "offDelay", "offDelaySupport",
            "totalSpace", "remainingSpace", "remainingPictures",
            "gpsInfo", "dateTimeZone",
            "hdr", "hdrSupport",
            "exposureBracket", "exposureBracketSupport",
            "gyro", "gyroSupport",
            "gps", "gpsSupport",
            "imageStabilization", "imageStabilizationSupport",
            "wifiPassword",
            "previewFormat", "previewFormatSupport",
            "captureInterval", "captureIntervalSupport",
            "captureNumber", "captureNumberSupport",
            "remainingVideoSeconds",
            "pollingDelay",
            "delayProcessing", "delayProcessingSupport",
            "clientVersion"
        });
    }

    /**
     * Returns the captured file reference (fileUri for level 1, fileUrl otherwise) when the
     * command state in the status reply is "done". Returns null when the status call failed
     * (no reply) or the command is in any other state.
     */
    private String checkCaptureStatus(JSONObject jsonObject) {
        String result = null;
        if (jsonObject == null) {
            return null;
        }
        try {
            String state = jsonObject.getString("state");
            if (state.equals("done")) {
                // Set before the results are read. If the results object or the file key is
                // missing, the JSON error leaves this empty string, which CapturedTimerTask counts
                // as completion with an empty reference.
                result = "";
                JSONObject results = jsonObject.getJSONObject("results");
                if (oscApiVersion == 1) {
                    result = results.getString("fileUri");
                } else {
                    result = results.getString("fileUrl");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Wraps the mode in a one-key options object and sends it through setOptions, so on success it
     * also updates the cached captureMode. A JSON error while building the object returns
     * "failure" without sending anything.
     */
    private String setCaptureMode(String captureMode) {
        JSONObject jsonParameters = new JSONObject();
        try {
            jsonParameters.put("captureMode", captureMode);
            return setOptions(jsonParameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "failure";
    }

    private String createUrl(String path) {
        StringBuilder urlStringBuilder = new StringBuilder();
        urlStringBuilder.append("http://")
                .append(mIpAddress)
                .append(path);

        return urlStringBuilder.toString();
    }

    /**
     * Sets JSON content-type and accept headers. Only "POST" sets the method and enables output;
     * any other method string keeps HttpURLConnection's default GET. It returns null when the URL
     * cannot be built or the connection cannot be opened.
     */
    private HttpURLConnection createHttpConnection(String method, String path) {
        String urlString = createUrl(path);
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoInput(true);
            if (method.equals("POST")) {
                conn.setRequestMethod(method);
                conn.setDoOutput(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return conn;
    }

    /**
     * Reads the whole body as UTF-8. readLine drops line breaks, so a multi-line body comes back
     * joined into one line, which does not change how JSON parses. Closing the reader also closes
     * the stream passed in.
     */
    private String InputStreamToString(InputStream is) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(is, "UTF-8"));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        bufferedReader.close();

        return stringBuilder.toString();
    }

    /**
     * Expects an error body of the form {"error":{"code":...,"message":...}} and returns its code.
     * If the stream is null or its body cannot be parsed, it returns "failure". Either way the
     * stream is closed in the finally block.
     */
    private String handleErrorStream(InputStream errorStream) {
        String code = "failure";

        try {
            if (errorStream != null) {
                String errorString = InputStreamToString(errorStream);
                JSONObject error = new JSONObject(errorString);
                JSONObject jsonError = error.getJSONObject("error");
                code = jsonError.getString("code");
                String errorMessage = jsonError.getString("message");
                Log.e(TAG, "errorMessage: " + errorMessage);

            }
            return code;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            closeConnIS(null, errorStream);
        }

        return code;
    }

    /**
     * Disconnects first, then closes the stream. Either argument may be null, and a failure to
     * close is only printed.
     */
    private void closeConnIS(HttpURLConnection conn, InputStream is) {
        if (conn != null) {
            conn.disconnect();
        }

        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
