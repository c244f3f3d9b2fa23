/*
 * Bridges an Android app and a Wi-Fi camera through a native library. The thread's run() opens a
 * TCP session to the device's server address, reports the outcome to the notify listener, and then
 * runs a Looper that executes commands posted by ExecuteCmd one at a time, in posting order. Each
 * command is a Bundle naming a WIFIAPP_CMD plus arguments under 'para1' to 'para3'; most map to
 * one native call, and a -1 return becomes an immediate failure reply through
 * RJNIOnResponseFromCamera. File lists and movie info are instead fetched over HTTP and parsed in
 * Java. The listeners, the protocol version and the single CameraResponse are static, so every
 * instance shares them and each reply overwrites the same object.
 */
package com.ao.sdk.AoCommon_device;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.Dbug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Runs as its own thread, and start() must be called before ExecuteCmd. The command Handler only
 * exists once run() has created it.
 */
public class WifiComm extends Thread implements WifiComPacket {
    static {
        // Loaded in the static initializer so the native methods below are bound before any
        // instance exists. If the library can't be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("AoCameraController");
    }

    /**
     * TAG is used for Dbug output and LOG_TAG for android.util.Log; both hold the same text.
     */
    private final String TAG = "WifiComm";
    private final String LOG_TAG = "WifiComm";

    /**
     * Static, so registering a listener on any instance replaces it for all instances.
     */
    private static CommandCallback mCmdCb = null;
    private static NotifyCallback mNotifyCb = null;
    /**
     * One shared response object. Every command reply and status change writes its fields in place
     * and passes this same instance, so a listener that keeps a reference sees later replies
     * overwrite mAppCmd, mStatus and the payload fields.
     */
    private static CameraResponse mCamResponse = new CameraResponse();
    public static AoVideoEncAttr mAoVideoEncAttr = null;
    /**
     * Protocol version reported by the camera. It stays 0 until RJNIOnCameraDscProtocolVersion
     * sets it, and RJNIGetUpdateFWInfo picks its firmware-string format from it.
     */
    private static int mDeviceProtocolVersion = 0;
    /**
     * The Looper created on this thread in run(). WifiCommStop quits it, which lets run() return
     * and ends the thread.
     */
    private Looper mylooper = null;

    /**
     * Source of the server IP address that run() passes to the native TCP connect.
     */
    public AoDevice_Common targetDevice;

    public static final int wifi_status_idle = 0;
    public static final int wifi_status_UDP_connected = 1;
    public static final int wifi_status_TCP_connected = 2;
    public static final int wifi_status_DSC_connected = 3;
    /**
     * Starts at wifi_status_idle, and WifiReset puts it back there.
     */
    public int wifi_status = wifi_status_idle;

    public static final int tcp_idle = 0;
    public static final int tcp_connected = 1;
    public static final int tcp_disconnected = 0;
    /**
     * Set true by run() only when establishTCPConnectionJNI returns 0. WifiCommStop checks it to
     * decide whether stopSessionJNI is needed.
     */
    public boolean wifiTCP_connected = false;

    /**
     * Handler bound to this thread's Looper. It is null until run() executes, so ExecuteCmd needs
     * the thread to have reached that point.
     */
    private Handler mCmdTask = null;

    /**
     * Only stores the device; no connection is made until the thread is started and run()
     * executes.
     */
    public WifiComm(AoDevice_Common device){
        this.targetDevice = device;
    }

    /**
     * Returns true when the path already exists or mkdirs creates it along with any missing
     * parents. A failed mkdirs logs the path and returns false. An existing path counts as success
     * even if it is a plain file.
     */
    private boolean CreateDirIfNotExists(String path) {
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("WifiComm", "Creating folder failure :" + path);
                return false;
            }
        }
        return true;
    }

    /**
     * Queues the command on the worker thread and returns true at once, whether or not the command
     * later succeeds; results arrive only through the command listener. The Bundle must carry a
     * WIFIAPP_CMD under the key 'WIFIAPP_CMD', plus the arguments the chosen case reads.
     */
    public boolean ExecuteCmd(final Bundle bundle){

        mCmdTask.post(new Runnable() {
            @Override
            public void run() {
                // Only a status of -1 is turned into a failure reply below. Any other return sends
                // no reply from this method.
                int status = 0;
                WIFIAPP_CMD mCmd = (WIFIAPP_CMD) bundle.getSerializable("WIFIAPP_CMD");
                switch (mCmd){
                    // Fetched and parsed over HTTP in Java rather than through a native call. The
                    // empty second argument makes ParseFileList skip saving the raw XML.
                    case WIFIAPP_CMD_FILELIST:
                        String FileName = bundle.getString("para1");
                        ArrayList<AoDeviceDscFile> AoDeviceDscFiles = ParseFileList(FileName, "");
                        // Replied to directly with code 9999 rather than through
                        // RJNIOnResponseFromCamera, so the parsed list can travel as the
                        // listener's second argument. Status is 0 when a list came back and -1
                        // when ParseFileList returned null.
                        mCamResponse.mAppCmd = 9999;
                        mCamResponse.mStatus = (AoDeviceDscFiles != null) ? 0 : -1;
                        mCmdCb.onCmdResponse(mCamResponse, AoDeviceDscFiles);
                        break;

                    // Status is 0 here even if the download failed. The outcome shows only in
                    // mMovieInfo, which stays '0:-1:-1' on failure; the XML variant below behaves
                    // the same way.
                    case WIFIAPP_CMD_GETMOVINFO:
                        toGetMovInfo(bundle.getString("para1"));
                        mCamResponse.mAppCmd = -1;
                        mCamResponse.mStatus = 0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case WIFIAPP_CMD_GETMOVINFOXML:
                        toGetMovInfoXML(bundle.getString("para1"));
                        mCamResponse.mAppCmd = -1;
                        mCamResponse.mStatus = 0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;

                    // These two cases ignore the native return value, so they never produce a
                    // failure reply.
                    case deInitializeJNI:
                        deInitializeJNI();
                        break;
                    case stopDiscoveryJNI:
                        stopDiscoveryJNI();
                        break;
                    case appNotifyJNI:
                        // `data` is a long declared in this case and reused by later cases, since
                        // all cases share the switch's scope.
                        long data = bundle.getLong("para1");
                        status = appNotifyJNI(data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1017, status, null);
                        break;
                    // The three playback-mode setters and the capture, record and loop-record mode
                    // setters all report failure under code 1001.
                    case setDSCPlaybackModeJNI:
                        status = setDSCPlaybackModeJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1001, status, null);
                        break;
                    case setDSCPlaybackModeStillJNI:
                        status = setDSCPlaybackModeStillJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1001, status, null);
                        break;
                    case setDSCPlaybackModeMovieJNI:
                        status = setDSCPlaybackModeMovieJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1001, status, null);
                        break;

                    // Failure is reported under 1002, which RJNIOnResponseFromCamera treats as a
                    // device-status reply, so setAoDeviceStatus receives the null passed here.
                    case getDSCStatusJNI:
                        status = getDSCStatusJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1002, status, null);
                        break;

                    // Failure goes out as code 1004, so setAoWiFiInfo receives null.
                    case getDSCParamJNI:
                        status = getDSCParamJNI(bundle.getInt("para1"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(1004, status, null);
                        break;

                    // The protocol-version request ignores its return value, so no failure reply
                    // is sent.
                    case getAppProtocolVersionJNI:
                        getAppProtocolVersionJNI();
                        break;

                    case setLensJNI:
                        int iZoomMode = bundle.getInt("para1");
                        status = setLensJNI(iZoomMode);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1015, status, null);
                        break;

                    case setFovJNI:
                        int iZoomStep = bundle.getInt("para1");
                        status = setFovJNI(iZoomStep);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setTouchFocusJNI:
                        // Focus coordinates are read as longs from 'para1' and 'para2'.
                        long x = bundle.getLong("para1");
                        long y = bundle.getLong("para2");
                        status = setTouchFocusJNI(x, y);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1014, status, null);
                        break;

                    case setVideoSizeJNI:
                        // Read with getLong, while most setters below use getInt. Bundle's typed
                        // getters return 0 when the stored type differs, so the caller must store
                        // the matching type for each command.
                        data = bundle.getLong("para1");
                        status = setVideoSizeJNI(data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case startRecordingJNI:
                        // The same integer is passed to start and stop recording, and both report
                        // failure under 1008.
                        int rec_statusID = bundle.getInt("para1");
                        Dbug.d(TAG, "startRecording with rec_statusID = " + rec_statusID);
                        status = startRecordingJNI(rec_statusID);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1008, status, null);
                        break;

                    // Reuses rec_statusID, which was declared in the start-recording case above.
                    case stopRecordingJNI:
                        rec_statusID = bundle.getInt("para1");
                        Dbug.d(TAG, "stopRecording with rec_statusID = " + rec_statusID);
                        status = stopRecordingJNI(rec_statusID);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1008, status, null);
                        break;

                    case captureImageJNI:
                        status = captureImageJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1007, status, null);
                        break;

                    case stopCaptureImageJNI:
                        status = stopCaptureImageJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1007, status, null);
                        break;

                    // Takes three arguments: an int in 'para1', a long timeout in 'para2' and an
                    // int in 'para3'.
                    case setLiveStreamJNI:
                        int info = bundle.getInt("para1");
                        long timeout = bundle.getLong("para2");
                        int extra = bundle.getInt("para3");
                        status = setLiveStreamJNI(info, timeout, extra);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1009, status, null);
                        break;

                    case getUpdateFWInfoJNI:
                        status = getUpdateFWInfoJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1029, status, null);
                        break;

                    // The firmware argument comes from 'para1' as a string, and failure is
                    // reported under 1028.
                    case startUpdateFWJNI:
                        status = startUpdateFWJNI(bundle.getString("para1"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(1028, status, null);
                        break;

                    case sendMobileDeviceNameJNI:
                        status = sendMobileDeviceNameJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(2001, status, null);
                        break;

                    case setCaptureModeJNI:
                        status = setCaptureModeJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1001, status, null);
                        break;
                    case setRecordModeJNI:
                        status = setRecordModeJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1001, status, null);
                        break;
                    case setRecordLoopModeJNI:
                        status = setRecordLoopModeJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1001, status, null);
                        break;

                    case LoopRecordCameraJNI:
                        data = bundle.getLong("para1");
                        status = LoopRecordCameraJNI(data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setAscnJNI:
                        // getInt widens into the shared long `data`. The cast back to int is
                        // lossless because the value started as an int.
                        data = bundle.getInt("para1");
                        status = setAscnJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case setEVJNI:
                        data = bundle.getInt("para1");
                        status = setEVJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case setApertureJNI:
                        data = bundle.getInt("para1");
                        status = setApertureJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case setWhiteBalanceModeJNI:
                        data = bundle.getLong("para1");
                        status = setWhiteBalanceModeJNI(data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case setISOJNI:
                        data = bundle.getInt("para1");
                        status = setISOJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case setSceneJNI:
                        data = bundle.getLong("para1");
                        status = setSceneJNI(data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case setColorFilterJNI:
                        data = bundle.getLong("para1");
                        status = setColorFilterJNI(data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    // Aspect ratio and capture mode ignore the native status, so a failure sends
                    // no reply.
                    case setAspectRatioJNI:
                        data = bundle.getInt("para1");
                        setAspectRatioJNI((int) data);
                        break;
                    case setCapModeJNI:
                        data = bundle.getInt("para1");
                        setCapModeJNI((int) data);
                        break;

                    case setImgQualityJNI:
                        data = bundle.getInt("para1");
                        status = setImgQualityJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    // setImageSizeJNI takes a long, so the int cast here is widened again at the
                    // call.
                    case setImageSizeJNI:
                        data = bundle.getInt("para1");
                        status = setImageSizeJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setFlashJNI:
                        data = bundle.getInt("para1");
                        status = setFlashJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setAinmalCapJNI:
                        data = bundle.getInt("para1");
                        status = setAinmalCapJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setBurstCaptureJNI:
                        data = bundle.getInt("para1");
                        status = setBurstCaptureJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    // Takes no argument from the Bundle. Failure is reported under 1003, a code
                    // that RJNIOnResponseFromCamera delivers without a payload.
                    case setDateTimeJNI:
                        status = setDateTimeJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1003, status, null);
                        break;

                    case setDateTimePrintJNI:
                        data = bundle.getInt("para1");
                        status = setDateTimePrintJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setSaveRawJNI:
                        data = bundle.getInt("para1");
                        status = setSaveRawJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setShutterJNI:
                        data = bundle.getInt("para1");
                        status = setShutterJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setFaceDetectJNI:
                        data = bundle.getInt("para1");
                        status = setFaceDetectJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setOISJNI:
                        data = bundle.getInt("para1");
                        status = setOISJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setNightViewJNI:
                        data = bundle.getInt("para1");
                        status = setNightViewJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setEISJNI:
                        data = bundle.getLong("para1");
                        status = setEISJNI(data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setCapOpModeJNI:
                        data = bundle.getInt("para1");
                        status = setCapOpModeJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setPeriodCapJNI:
                        data = bundle.getInt("para1");
                        status = setPeriodCapJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setSelfCapModeJNI:
                        data = bundle.getInt("para1");
                        status = setSelfCapModeJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setGSensorNotificationJNI:
                        data = bundle.getInt("para1");
                        status = setGSensorNotificationJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setMotionDetectJNI:
                        data = bundle.getInt("para1");
                        status = setMotionDetectJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setUnfoldModeJNI:
                        data = bundle.getInt("para1");
                        status = setUnfoldModeJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case setTimeLapseRecJNI:
                        data = bundle.getInt("para1");
                        status = setTimeLapseRecJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    // The native call takes an array plus a count. The single id from 'para1' is
                    // wrapped in a one-element array with count 1, and 'para2' goes through as the
                    // third argument.
                    case regenThumbnailJNI:
                        int[] array = new int[1];
                        array[0] = bundle.getInt("para1");
                        int data_num = bundle.getInt("para2");
                        status = regenThumbnailJNI(array, 1, data_num);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1021, status, null);
                        break;

                    case setVolumeJNI:
                        data = bundle.getInt("para1");
                        status = setVolumeJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;

                    case formatSDCardJNI:
                        status = formatSDCardJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1018, status, null);
                        break;

                    // Ids come from 'para1' as a serialized int array and the count from 'para2'.
                    // The count is passed as given, not taken from the array length.
                    case deleteFileJNI:
                        int[] record_ids = (int[]) bundle.getSerializable("para1");
                        int record_num = bundle.getInt("para2");
                        status = deleteFileJNI(record_ids, record_num);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1013, status, null);
                        break;

                    case resetCameraJNI:
                        status = resetCameraJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1019, status, null);
                        break;

                    case setLensModeJNI:
                        data = bundle.getInt("para1");
                        status = setLensModeJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case setWindCutJNI:
                        data = bundle.getInt("para1");
                        status = setWindCutJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case setBlinkJNI:
                        data = bundle.getInt("para1");
                        status = setBlinkJNI((int) data);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1005, status, null);
                        break;
                    case requestCloseWifi:
                        status = closeDeviceWifiJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1030, status, null);
                        break;

                    case getNfcAARJNI:
                        status = getNfcAARJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1024, status, null);
                        break;

                    case setNfcAARJNI:
                        status = setNfcAARJNI(bundle.getString("para1"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(1025, status, null);
                        break;

                    case getVideoEncAttrJNI:
                        status = getVideoEncAttrJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1026, status, null);
                        break;

                    case setVideoEncAttrJNI:
                        status = setVideoEncAttrJNI(bundle.getInt("para1"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(1027, status, null);
                        break;

                    case powerOffCameraJNI:
                        status = powerOffCameraJNI(bundle.getInt("para1"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(1023, status, null);
                        break;

                    case getDSCPrivateProfileJNI:
                        status = getDSCPrivateProfileJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1022, status, null);
                        break;

                    case wifiPowerOffCameraJNI:
                        status = wifiPowerOffCameraJNI(bundle.getInt("para1"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(1023, status, null);
                        break;

                    // Failure passes an empty string as payload; code 1020 stores it into mKey,
                    // replacing any earlier key.
                    case getDSCKeyJNI:
                        status = getDSCKeyJNI();
                        if (status == -1)
                            RJNIOnResponseFromCamera(1020, status, "");
                        break;

                    case setDSCPasswordJNI:
                        status = setDSCPasswordJNI(bundle.getString("para1"), bundle.getString("para2"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(1023, status, null);
                        break;

                    // Upload is a three-step native sequence: init here, then send and finish
                    // chained together in the next case.
                    case fileUploadInitJNI:
                        status = fileUploadInitJNI(bundle.getString("para1"), bundle.getLong("para2"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(4001, status, null);
                        break;
                    // On a successful send, finish runs at once with the file's base name, the
                    // same size from 'para2', and the send's return value as third argument. Send
                    // failures report 4002 and finish failures 4003.
                    case fileUploadSendJNI:
                        status = fileUploadSendJNI(bundle.getString("para1"), bundle.getLong("para2"));
                        if (status == -1)
                            RJNIOnResponseFromCamera(4002, status, null);
                        else {
                            // Takes the last path segment, e.g. '/sdcard/DCIM/a.jpg' yields
                            // 'a.jpg'. split drops trailing empty strings, so a path ending in '/'
                            // yields the last directory name, and a path without '/' is used
                            // whole.
                            String[] strs = bundle.getString("para1").split("/");
                            status = fileUploadFinishJNI(strs[strs.length - 1], bundle.getLong("para2"), status);
                            if (status == -1)
                                RJNIOnResponseFromCamera(4003, status, null);
                        }
                        break;
                    // Does nothing, because finish is already called from the send case.
                    case fileUploadFinishJNI:
                        break;
                    // Three doubles are read from 'para1' to 'para3'. The GPS case below reuses
                    // these double variables.
                    case sendAppStatusJNI:
                        double status1 = bundle.getDouble("para1");
                        double status2 = bundle.getDouble("para2");
                        double status3 = bundle.getDouble("para3");
                        status = sendAppStatusJNI(status1, status2, status3);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1001, status, null);
                        break;
                    case setGpsInfoJNI:
                        status1 = bundle.getDouble("para1");
                        status2 = bundle.getDouble("para2");
                        status3 = bundle.getDouble("para3");
                        status = setGpsInfoJNI(status1, status2, status3);
                        if (status == -1)
                            RJNIOnResponseFromCamera(1017, status, null);
                        break;
                    // The return value is ignored, so this command never sends a reply.
                    case setMobilePlaybackModeJNI:
                        setMobilePlaybackModeJNI();
                        break;
                    // Any enum value without a case only logs a warning; no reply is sent.
                    default:
                        Log.w(LOG_TAG, "Unimplement jni function");
                }

            }
        });

        return true;
    }

    /**
     * Receives connection outcomes and camera notifications. run() reports the TCP result through
     * onServerConnection. The RJNIOnCamera change and message methods use onSysNotification with
     * type 3001, 3002 or 3003 and a null third argument.
     */
    public interface NotifyCallback
    {
        void onServerConnection(int p0);
        void onSysNotification(int p0, int p1, Object p2);
    }
    /**
     * Replaces the static listener for every instance. ServerConnection and StatusNotify call it
     * without a null check, so it must be set before start().
     */
    public void RegisterNotifyCallback(NotifyCallback callback) {
        mNotifyCb = callback;
    }
    /**
     * Receives command replies. The first argument is the shared CameraResponse; the second is the
     * file list for the file-list command and null for every other reply.
     */
    public interface CommandCallback
    {
        void onCmdResponse(CameraResponse p0, Object p1);
    }
    /**
     * Static like the notify listener. The file-list and movie-info cases call it without a null
     * check, so it must be registered before those commands are posted.
     */
    public void RegisterCmdCallback(CommandCallback callback) {
        mCmdCb = callback;
    }

    /**
     * Creates the Looper and Handler first so ExecuteCmd has a queue, waits 133 ms, then blocks on
     * the native TCP connect before it starts looping.
     */
    @Override
    public void run() {
        // Looper.prepare must come before the Handler is created. The Handler then runs every
        // posted command on this thread in the order posted.
        Looper.prepare();
        mylooper = Looper.myLooper();
        mCmdTask = new Handler(mylooper);

        try {
            // Commands posted during this pause or the connect stay queued until Looper.loop
            // starts. An interrupt is printed and ignored.
            Thread.sleep(133);
        } catch(InterruptedException ex) {
            ex.printStackTrace();
        }
        // Connects to the IP from the device's model info, and a return of 0 counts as connected.
        // The device name from Build.MODEL is passed to the library whatever the result.
        int ret = establishTCPConnectionJNI(targetDevice.mDeviceModelInfo.getServerIPAddr());
        setDeviceNameJNI(Build.MODEL);
        if (ret == 0)
        {
            // The listener is told the outcome before wifiTCP_connected is updated. Reading that
            // field inside onServerConnection therefore still gives the earlier value.
            ServerConnection(16384);
            wifiTCP_connected = true;
        }
        else
        {
            ServerConnection(16385);
            wifiTCP_connected = false;
        }
        // Blocks here, processing commands, until WifiCommStop quits the Looper.
        Looper.loop();
    }
    /**
     * Adds bytes as signed Java bytes, so values 0x80 to 0xFF subtract; e.g. {0x01, 0xFF} gives 1
     * + (-1) = 0. Reads the first len entries, so len must not exceed the array length.
     */
    long calcuChecksum(byte[] bytes, int len) {
        long Checksum = 0;
        int index = 0;

        while (index < len) {
            Checksum += bytes[index++];
        }
        return (Checksum);
    }


    /**
     * Downloads the whole file at the URL but keeps only its last eight bytes: the final four hold
     * a text extension and the four before them a little-endian size. mMovieInfo becomes
     * 'size:-1:-1' when the extension is mov or mp4, and otherwise keeps '0:-1:-1'.
     */
    protected void toGetMovInfo(String filename) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        // Set first because mCamResponse is shared, so a failure here must not leave the previous
        // file's info in place.
        mCamResponse.mMovieInfo = String.format("%d:%d:%d", 0, -1, -1);
        try {
            URL urlResource = new URL(filename);
            urlConnection = (HttpURLConnection)urlResource.openConnection(Proxy.NO_PROXY);
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setDoInput(true);
            // The 5 s read timeout makes a stalled transfer throw instead of blocking the command
            // thread, which would hold up every queued command.
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            byte[] byteArray = new byte[1024 * 4];
            String extension;
            int length = 0;
            int read;
            byte[] tail = new byte[8];
            // Only the last 8 bytes of the stream are kept, however the reads split them
            while ((read = inputStream.read(byteArray)) > -1) {
                // Shift the kept tail left and append the newest bytes, so a tail split across
                // reads stays whole. A stream shorter than 8 bytes makes the offsets below go
                // negative, which throws and is caught.
                int keep = Math.min(read, 8);
                System.arraycopy(tail, keep, tail, 0, 8 - keep);
                System.arraycopy(byteArray, read - keep, tail, 8 - keep, keep);
                // length counts the bytes seen, capped at 8. E.g. reads of 5 then 6 bytes leave
                // tail holding bytes 3 to 10 of the 11-byte stream, with length 8.
                length = Math.min(length + read, 8);
            }
            // Moves the kept tail to the start of byteArray, so indexes length-8 to length-1
            // address it below.
            System.arraycopy(tail, 8 - length, byteArray, 0, length);
            byte[] extensionText = new byte[4];
            System.arraycopy(byteArray, length - 4, extensionText, 0, 4);
            // trim strips leading bytes at or below a space. So a tail ending in a zero byte then
            // 'mov' compares equal to 'mov', but one ending in '.mov' does not.
            extension = new String(extensionText, "UTF-8").trim();

            // Only these two extensions take the size; any other tail leaves the '0:-1:-1'
            // default.
            if (extension.equals("mov") || extension.equals("mp4")) {
                // Filesize => byteArray[length - 8] to byteArray[length - 5]
                byte[] FileSizesText = new byte[4];
                int[] FilesizeArray = new int[4];
                int filesize = 0;
                System.arraycopy(byteArray, length - 8, FileSizesText, 0, 4);
                FilesizeArray[0] = FileSizesText[0] & 0xff;//获取低位
                FilesizeArray[1] = FileSizesText[1] & 0xff;
                FilesizeArray[2] = FileSizesText[2] & 0xff;
                FilesizeArray[3] = FileSizesText[3] & 0xff;//获取高位
                // Little-endian assembly: bytes 0x10 0x27 0x00 0x00 give 0x2710 = 10000. The
                // result is a signed int, so a top byte of 0x80 or above gives a negative size.
                filesize = FilesizeArray[0] | (FilesizeArray[1] << 8)
                        | (FilesizeArray[2] << 16) | (FilesizeArray[3] << 24);

                mCamResponse.mMovieInfo = String.format("%d:%d:%d", filesize, -1, -1);
            }
        } catch (Exception e) {
            Dbug.e(TAG, "error:" + e);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException io_e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * mMovieInfo becomes "duration:-1:-1" with the duration returned by the parser. On any error it
     * keeps the "0:-1:-1" default.
     */
    protected void toGetMovInfoXML(String filename) {
        InputStream inputStream = null;
        // Reset first for the same reason as in toGetMovInfo: the shared response must not keep
        // the previous file's duration.
        mCamResponse.mMovieInfo = String.format("%d:%d:%d", 0, -1, -1);
        try {
            URL urlResource = new URL(filename);
            HttpURLConnection urlConnection = (HttpURLConnection)urlResource.openConnection(Proxy.NO_PROXY);
            urlConnection.setRequestProperty("User-Agent", "AOF LiveView");
            inputStream = urlConnection.getInputStream();
            int movieDuration = 0;
            // The parser reads the body straight from the connection stream, and its return value
            // becomes the first field of mMovieInfo.
            movieDuration = AoVDXMLParser.parseVDXML(inputStream);

            mCamResponse.mMovieInfo = String.format("%d:%d:%d", movieDuration, -1, -1);

        } catch (Exception e) {
            Dbug.e(TAG, "error:" + e);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException io_e) {
                }
            }
        }
    }

    /**
     * Returns the prefix up to and including the last '/', or failing that the last '\', e.g.
     * '/sdcard/xml/list.xml' gives '/sdcard/xml/'. A name with neither separator gives '//', and
     * null gives null.
     */
    private String GetDir_inFullPath(String fullFileName) {

        if(fullFileName == null)
            return null;

        int fromIndex = fullFileName.lastIndexOf("/");
        if (fromIndex < 0)
        {
            int toIndex = fullFileName.lastIndexOf("\\");
            if (toIndex < 0)
                return "//";
            else
                return fullFileName.substring(0,toIndex+1);
        }
        else
        {
            String newfileName = fullFileName.substring(0,fromIndex+1);
            return newfileName;
        }
	}

    /**
     * Downloads the file-list XML, parses it and sorts it by time interval, smallest first. A
     * non-empty extXMLfilename makes a second request to the same URL to save the raw XML, because
     * the parser has already consumed the first stream. Returns null when the request or parse
     * throws before the list is assigned.
     */
    private ArrayList<AoDeviceDscFile> ParseFileList(String filename, String extXMLfilename) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        ArrayList<AoDeviceDscFile> aoDeviceDscFiles = null;

        try {
            URL urlResource = new URL(filename);
            urlConnection = (HttpURLConnection) urlResource.openConnection(Proxy.NO_PROXY);
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // The response code is read here only for logging. An error status surfaces as an
            // IOException from getInputStream, which the catch below handles.
            Log.i(LOG_TAG, "0 ParseFileList() Status Line Code: " + urlConnection.getResponseCode() + " filepath:" + extXMLfilename);
            Log.i(LOG_TAG, "0 ParseFileList() Status Line Message: " + urlConnection.getResponseMessage());

            // Open an InputStream
            inputStream = urlConnection.getInputStream();
            aoDeviceDscFiles = AoSAXXMLFileListParser.parse(inputStream);


            // The first connection and stream are closed before reopening, so they are not left
            // open while the second request runs.
            if (!extXMLfilename.isEmpty()) {
                urlConnection.disconnect();
                inputStream.close();

                // Reopen the connection to save the raw XML to a file.
                urlConnection = (HttpURLConnection) urlResource.openConnection(Proxy.NO_PROXY);

                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setDoInput(true);
                urlConnection.connect();

                // Open an InputStream again.
                inputStream = urlConnection.getInputStream();
                // SaveXML closes this stream itself as well.
                SaveXML(inputStream, extXMLfilename);
            }

            // The comparator returns only -1, 0 or 1, from the sign of the difference.
            // Collections.sort is stable, so equal intervals keep their parsed order.
            Collections.sort(aoDeviceDscFiles, new Comparator<AoDeviceDscFile>() {
                @Override
                public int compare(AoDeviceDscFile s1, AoDeviceDscFile s2) {
                    if ((s1.getTimeInterval() - s2.getTimeInterval()) > 0)
                        return 1;
                    else if ((s1.getTimeInterval() - s2.getTimeInterval()) < 0)
                        return -1;
                    else
                        return 0;
                }
            });

        } catch (Exception e) {
            // Exceptions are logged at info level and not rethrown. The caller gets null if the
            // failure came before the list was assigned, and otherwise the list as far as
            // processing reached.
            Log.i(LOG_TAG, "error:" + e);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try
                {
                    inputStream.close();
                } catch (IOException io_e)
                {
                }
                inputStream = null;
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect(); // close connection to free resource
                urlConnection = null;
            }
        }
        Log.i(LOG_TAG, "end of ParseFileList()");
        return aoDeviceDscFiles;
    }

    /**
     * Copies the stream to saveFilename after creating its parent directory, and returns true only
     * if more than 65 bytes were written. It closes both the output and the caller's input stream.
     * A file that is too small is still left on disk; only the return value marks it.
     */
    private boolean SaveXML(InputStream inputStream, String saveFilename) {
        final int MINimum_Extxml_Size = 65;

        OutputStream outputStream = null;
        long total = 0;
        boolean ret = false;
        // The directory result is not checked. If the directory can't be created, the
        // FileOutputStream below throws and the method returns false.
        CreateDirIfNotExists(GetDir_inFullPath(saveFilename));
        Log.i(LOG_TAG, "to save file:" + saveFilename);
        try {
            outputStream = new FileOutputStream(saveFilename);
            byte[] byteArray = new byte[4 * 1024];
            int length;
            while ((length = inputStream.read(byteArray)) != -1)
            {
                total += length;
                outputStream.write(byteArray, 0, length);
            }
            // Threshold example: a 65-byte body returns false and a 66-byte body returns true.
            if (total <= MINimum_Extxml_Size) {
                Log.i(LOG_TAG, "Save File NG, File Total Size:" + total);
            } else {
                Log.i(LOG_TAG, "Save File OK, File Total Size:" + total);
                ret = true;
            }
        } catch (Exception e) {
            Log.i(LOG_TAG, "error:" + e);
            e.printStackTrace();
            ret = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException io_e) {

                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException io_e) {

                }
            }
        }
        Log.i(LOG_TAG, "end of SaveXML()");
        return ret;
    }

    /**
     * Same copy and 65-byte rule as SaveXML, but opens its own HTTP connection to filename and
     * disconnects it at the end. Any exception, including a failed connect, returns false.
     */
    private boolean SaveXMLFileList(String filename, String savefilename) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        final int MINimum_Extxml_Size = 65;
        OutputStream outputStream = null;
        long total = 0;
        boolean ret = false;
        CreateDirIfNotExists(GetDir_inFullPath(savefilename));
        try {
            URL urlResource = new URL(filename);
            urlConnection = (HttpURLConnection) urlResource.openConnection(Proxy.NO_PROXY);
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            Log.i(LOG_TAG, "SaveXMLFileList() Status Line Code: " + urlConnection.getResponseCode());
            Log.i(LOG_TAG, "SaveXMLFileList() Status Line Message: " + urlConnection.getResponseMessage());

            // Open an InputStream
            inputStream = urlConnection.getInputStream();
            outputStream = new FileOutputStream(savefilename);
            byte[] byteArray = new byte[4 * 1024];
            int length;
            while ((length = inputStream.read(byteArray)) != -1)
            {
                total += length;
                outputStream.write(byteArray, 0, length);
            }
            if (total <= MINimum_Extxml_Size) {
                Log.i(LOG_TAG, "Save File NG, File Total Size:" + total);
            } else {
                Log.i(LOG_TAG, "Save File OK, File Total Size:" + total);
                ret = true;
            }      
        } catch (Exception e) {
            Log.i(LOG_TAG, "error:" + e);
            e.printStackTrace();
            ret = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException io_e) {

                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException io_e) {

                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        Log.i(LOG_TAG, "end of SaveXMLFileList()");
        return ret;
    }

    /**
     * Forwards straight to the notify listener. run() calls it with 16384 after a successful
     * connect and 16385 otherwise.
     */
    public void ServerConnection(int status) {
        mNotifyCb.onServerConnection(status);
    }
    /**
     * Sends a system notification with a null payload.
     */
    public void StatusNotify(int type, int status) {
        mNotifyCb.onSysNotification(type, status, null);
    }


    /**
     * Order matters here. Queued commands are dropped first so none runs against a closing
     * session. The native session is stopped only if it was opened, and then the Looper quits so
     * run() returns.
     */
    public void WifiCommStop() {
        if (mCmdTask != null)  mCmdTask.removeCallbacksAndMessages(null);
        if (wifiTCP_connected) {
            stopSessionJNI();
            wifiTCP_connected = false;
        }

        // quit() discards any messages still pending. mylooper is set to null so a second call
        // skips this step.
        if (mylooper != null) {
            mylooper.quit();
            mylooper = null;
        }
        WifiReset();
    }

    /**
     * Resets only the Java-side flags and does not close a native session. That is why
     * WifiCommStop calls stopSessionJNI before calling this.
     */
    public void WifiReset() {
        wifi_status = wifi_status_idle;
        wifiTCP_connected = false;
    }


    /**
     * Builds mFWVersion from the raw version bytes, in a format chosen by the stored protocol
     * version. Above 38, the loop ends at once if the first byte is zero, giving an empty string;
     * otherwise each byte from 0x20 to 0x7F is appended and the rest skipped, e.g.
     * 'V','1',0x00,'2' gives 'V12'. At 38 or below, the first four bytes are appended as chars, so
     * the array needs at least four entries.
     */
    protected void RJNIGetUpdateFWInfo(byte[] fw_version, int array_size) {
        // Cleared first so that a null array leaves an empty version rather than the previous one.
        mCamResponse.mFWVersion = "";
        if (fw_version != null) {
            if (mDeviceProtocolVersion > 38) {
                for (int i = 0; i < fw_version.length; i++) {
                    if (fw_version[0] != 0x00) {
                        if (fw_version[i] >= 0x20 && fw_version[i] <= 0x7f)
                            mCamResponse.mFWVersion += (char) fw_version[i];
                    } else
                        break;
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    mCamResponse.mFWVersion += (char) fw_version[i];
                }
            }
        }
    }

    protected void RJNIOnCameraDiscovered(String serverip) {
    }

    /**
     * Stored statically, so the version reported over one connection governs firmware-string
     * parsing in every instance.
     */
    protected void RJNIOnCameraDscProtocolVersion(int protocolVersion) {
        mDeviceProtocolVersion = protocolVersion;
      }

    /**
     * Stores the FTP password in the shared response only; no listener is called here.
     */
    protected void RJNIOnCameraGetFtpPwd(String ftpPwd) {
        mCamResponse.mFtpPwd = ftpPwd;
    }

    /**
     * Fills the shared response with the command code and status, attaches a typed payload for
     * codes that have one, and calls the command listener with a null second argument. Nothing
     * happens if no listener is registered. Unlisted codes, such as 1005 and 1008 from
     * ExecuteCmd's failure paths, reach the default branch, which logs at error level but still
     * delivers the response.
     */
    protected void RJNIOnResponseFromCamera(int appCmd, int status, Object response) {
        if (mCmdCb != null) {
            mCamResponse.mAppCmd = appCmd;
            mCamResponse.mStatus = status;

            switch (appCmd) {
                // These codes carry no payload, so the response's earlier payload fields stay as
                // they were.
                case 1001:
                case 1003:
                case 1013:
                case 1029:
                case 2001:
                    break;
                // When ExecuteCmd reports a failure under 1002, 1004 or 1022 it passes null, so
                // the matching setter receives null.
                case 1002:
                    mCamResponse.setAoDeviceStatus((AoDeviceStatus) response);
                    break;
                case 1004:
                    mCamResponse.setAoWiFiInfo((AoWiFiInfo) response);
                    break;
                case 1022:
                    mCamResponse.setAoPrivateProfile((AoPrivateProfile) response);
                    break;
                case 1020:
                    mCamResponse.mKey = (String) response;
                    break;
                default:
                    Log.e(LOG_TAG, "get command : " + appCmd);
                    break;
            }
            mCmdCb.onCmdResponse(mCamResponse, null);
        }
    }

    /**
     * Stores the new info in the shared response and raises notification 3001 with statusId. A
     * null wifiInfo changes nothing and sends no notification. The notification itself carries
     * null; the info is kept only in the shared response.
     */
    protected void RJNIOnCameraParamChange(AoWiFiInfo wifiInfo, int statusId) {
        Log.i(LOG_TAG, "RJNIOnCameraParamChange id:" + statusId);
        if (wifiInfo != null) {
            mCamResponse.setAoWiFiInfo(wifiInfo);
            if (mNotifyCb != null) {
                mNotifyCb.onSysNotification(3001, statusId, null);
            }
        }
    }

    /**
     * Same pattern as RJNIOnCameraParamChange, but for device status and with notification 3002.
     */
    protected void RJNIOnCameraStatusChange(AoDeviceStatus aoDeviceStatus, int statusId) {
        Log.i(LOG_TAG, "RJNIOnCameraStatusChange statusId:" + statusId);
        if (aoDeviceStatus != null) {
            mCamResponse.setAoDeviceStatus(aoDeviceStatus);
            if (mNotifyCb != null) {
                mNotifyCb.onSysNotification(3002, statusId, null);
            }
        }
    }

    /**
     * Forwards only the id, as notification 3003, and stores nothing.
     */
    protected void RJNIOnCameraSystemMessage(int statusId) {
        Log.i(LOG_TAG, "RJNIOnCameraSystemMessage msg:" + statusId);
        if (mNotifyCb != null) {
            mNotifyCb.onSysNotification(3003, statusId, null);
        }
    }

    /**
     * Native entry points in the library loaded above. ExecuteCmd treats a -1 return from the
     * int-returning ones as failure.
     */
    private native int discoverCameraJNI(String p0, String p1, int p2);

    private native int stopDiscoveryJNI();

    private native void deInitializeJNI();

    /**
     * run() treats 0 as connected and any other value as failure.
     */
    private native int establishTCPConnectionJNI(String p0);

    private native int sendAppStatusJNI(double p0, double p1, double p2);

    private native int setGpsInfoJNI(double p0, double p1, double p2);

    private native int stopSessionJNI();

    private native int captureImageJNI();

    private native int stopCaptureImageJNI();

    private native int startRecordingJNI(int p0);

    private native int stopRecordingJNI(int p0);

    private native int setLiveStreamJNI(int p0, long p1, int p2);

    private native int getDSCStatusJNI();

    private native int setRecordModeJNI();

    private native int setCaptureModeJNI();

    private native int setDSCPlaybackModeJNI();

    private native int setDSCPlaybackModeStillJNI();

    private native int setDSCPlaybackModeMovieJNI();

    private native int setRecordLoopModeJNI();

    /**
     * Takes a long, although ExecuteCmd reads the value from the Bundle as an int.
     */
    private native int setImageSizeJNI(long p0); // Image Resolution

    private native int setVideoSizeJNI(long p0); // Video Resolution

    private native int setLensJNI(int p0);

    private native int setFovJNI(int p0);

    private native int setTouchFocusJNI(long p0, long p1);

    private native int setDeviceNameJNI(String p0);

    private native int sendMobileDeviceNameJNI();

    private native int getUpdateFWInfoJNI();

    private native int startUpdateFWJNI(String p0);

    private native int appNotifyJNI(long p0);

    /**
     * Takes the id array and a separate count.
     */
    private native int deleteFileJNI(int[] p0, int p1);

    private native int resetCameraJNI();

    private native int formatSDCardJNI();

    private native int setFlashJNI(int p0); // Flash mode

    private native int setAscnJNI(int p0);

    private native int setEVJNI(int p0); // EV mode

    private native int setApertureJNI(int p0); // Aperture mode

    private native int setWhiteBalanceModeJNI(long p0); // White Balance mode

    private native int setISOJNI(int p0); // ISO mode

    private native int setColorFilterJNI(long p0);

    private native int setSceneJNI(long p0);

    private native int setAspectRatioJNI(int p0); // Aspect Ratio mode

    private native int setCapModeJNI(int p0); // Capture mode

    private native int setImgQualityJNI(int p0); // Image Quality mode

    private native int setAinmalCapJNI(int p0); // Animal Capture Mode

    private native int setBurstCaptureJNI(int p0); // Burst Capture mode

    private native int setDateTimeJNI();

    private native int setSaveRawJNI(int p0); // Save Raw mode

    private native int setShutterJNI(int p0); // Shutter mode

    private native int setFaceDetectJNI(int p0); // Face Detection mode

    private native int setOISJNI(int p0); // Image Stabilizer mode

    private native int setNightViewJNI(int p0); // Night View mode

    private native int setEISJNI(long p0); // EIS mode

    private native int setCapOpModeJNI(int p0); // Capture Operate mode

    private native int setPeriodCapJNI(int p0); // Period Capture mode

    private native int setSelfCapModeJNI(int p0); // Self Capture mode

    private native int setGSensorNotificationJNI(int p0);

    private native int setMotionDetectJNI(int p0);

    private native int setUnfoldModeJNI(int p0);

    private native int setLensModeJNI(int p0); // Lens mode

    private native int setWindCutJNI(int p0); // Wind cut mode

    private native int setTimeLapseRecJNI(int p0); // Time Lapse Recording mode

    private native int regenThumbnailJNI(int[] p0, int p1, int p2);

    private native int setVolumeJNI(int p0); // Volume

    private native int closeDeviceWifiJNI();

    private native int fileUploadInitJNI(String p0, long p1);

    private native int fileUploadSendJNI(String p0, long p1);

    /**
     * The third argument receives the send call's int result, widened to long.
     */
    private native int fileUploadFinishJNI(String p0, long p1, long p2);

    private native int setBlinkJNI(int p0);

    private native int getNfcAARJNI();

    private native int setNfcAARJNI(String p0);

    private native int getVideoEncAttrJNI();

    private native int setVideoEncAttrJNI(int p0);

    private native int powerOffCameraJNI(int p0);

    private native int getDSCPrivateProfileJNI();

    private native int wifiPowerOffCameraJNI(int p0);

    private native int setMobilePlaybackModeJNI();

    private native int getAppProtocolVersionJNI();

    private native int LoopRecordCameraJNI(long p0);

    private native int setDSCPasswordJNI(String p0, String p1);

    private native int getDSCKeyJNI();

    private native int getDSCParamJNI(int p0);

    private native int setDateTimePrintJNI(int p0);
}
