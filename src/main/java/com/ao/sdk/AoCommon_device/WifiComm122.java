/*
 * Drives a camera over Wi-Fi from its own Looper thread. ExecuteCmd turns Bundle requests into
 * tasks on that thread, which send text commands such as "app query" through a SocketClientThread
 * or call native methods, and report results through the static CommandCallback.
 * CommandInterpreter takes each reply line and handles heartbeats and "dv ..." notifications
 * first. Any other reply is matched against wifiCtl.tcpState, the one command awaiting an answer;
 * senders set that state and post a delayed timeout message that cWifiHandler turns back into
 * idle. Device settings are converted between this camera's small indexes and common bit values,
 * cached in static objects, and also fetched as file lists and movie durations over HTTP.
 */
package com.ao.sdk.AoCommon_device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Runs as a thread: run() creates the looper, the command Handler (mCmdTask) and
 * WifiThreadHandler, and the senders and ExecuteCmd use these. Until run() has created them, those
 * fields are null and posting to them throws NullPointerException. Both handlers share one looper,
 * so command tasks, reply handling posted there and timeout messages run one at a time on the same
 * thread.
 */
public class WifiComm122 extends Thread implements WifiComPacket {
    // TCP connection states
    public static final int tcp_connected = 1;
    public static final int tcp_disconnected = 0;
    // TCP wait states
    public static final int tcp_idle = 0;
    /**
     * Wait states go into wifiCtl.tcpState. Only tcp_idle (0) lets SendCommand accept a non-forced
     * command. Several names share a number: tcp_wait_gps_rslt and tcp_wait_AckResponse are both
     * 4, and tcp_wait_cap_rslt and tcp_wait_datetime are both 5. A switch may list only one name
     * per value, so a state added to CommandInterpreter needs a value no handled state already
     * uses.
     */
    public static final int tcp_wait_AckResponse = 4;
    public static final int tcp_wait_ackSuccess = 10;
    public static final int tcp_wait_cap_ack = 7;
    public static final int tcp_wait_cap_rslt = 5;
    public static final int tcp_wait_chgMode_rslt = 6;
    public static final int tcp_wait_date_rslt = 3;
    public static final int tcp_wait_datetime = 5;
    public static final int tcp_wait_dscKey = 9;
    public static final int tcp_wait_dscPara = 3;
    public static final int tcp_wait_dscStatus = 2;
    public static final int tcp_wait_get_aar_ack = 17;
    public static final int tcp_wait_get_update_fw_infor = 24;
    public static final int tcp_wait_get_video_enc_attr_ack = 22;
    public static final int tcp_wait_getprivateprofile_ack = 19;
    public static final int tcp_wait_gps_rslt = 4;
    public static final int tcp_wait_liveStream = 13;
    public static final int tcp_wait_livemode = 6;
    public static final int tcp_wait_notifyAck = 15;
    public static final int tcp_wait_query_data = 1;
    public static final int tcp_wait_query_rslt = 2;
    public static final int tcp_wait_rec_ack = 11;
    public static final int tcp_wait_regen_ack = 16;
    public static final int tcp_wait_sessionAck = 1;
    public static final int tcp_wait_setDspPara = 8;
    public static final int tcp_wait_setLens = 14;
    public static final int tcp_wait_set_aar_ack = 18;
    public static final int tcp_wait_set_video_enc_attr_ack = 23;
    public static final int tcp_wait_setprivateprofile_ack = 20;
    public static final int tcp_wait_startSession = 21;
    public static final int tcp_wait_touchFocus = 12;
    // current wifi command states
    public static final int wifi_cur_get_dsc_para = 503;
    public static final int wifi_cur_get_dsc_status = 502;
    public static final int wifi_cur_get_is_capture_ready = 528;
    public static final int wifi_cur_get_is_record_ready = 512;
    public static final int wifi_cur_get_thumbnail = 517;
    public static final int wifi_cur_is_capture_ready = 525;
    public static final int wifi_cur_send_date_time = 505;
    public static final int wifi_cur_send_notify_msg = 520;
    public static final int wifi_cur_set_delete_file = 513;
    public static final int wifi_cur_set_download_mode = 509;
    public static final int wifi_cur_set_dsc_cap_op_mode = 523;
    public static final int wifi_cur_set_dsc_para = 504;
    public static final int wifi_cur_set_dsc_pb_mode = 507;
    public static final int wifi_cur_set_format_sd = 521;
    public static final int wifi_cur_set_lens_park = 519;
    public static final int wifi_cur_set_lens_standby = 518;
    public static final int wifi_cur_set_lens_stop = 538;
    public static final int wifi_cur_set_lens_tele = 534;
    public static final int wifi_cur_set_lens_tele_cont = 536;
    public static final int wifi_cur_set_lens_wide = 535;
    public static final int wifi_cur_set_lens_wide_cont = 537;
    public static final int wifi_cur_set_live_mode = 506;
    public static final int wifi_cur_set_pb_mobile_mode = 514;
    public static final int wifi_cur_set_regen_thm_scn_files = 533;
    public static final int wifi_cur_set_reset_wifi = 522;
    public static final int wifi_cur_set_start_capture = 526;
    public static final int wifi_cur_set_start_download_file = 510;
    public static final int wifi_cur_set_start_live_stream = 516;
    public static final int wifi_cur_set_start_pb_dsc = 508;
    public static final int wifi_cur_set_start_record = 529;
    public static final int wifi_cur_set_start_session = 500;
    public static final int wifi_cur_set_stop_capture = 527;
    public static final int wifi_cur_set_stop_download_file = 511;
    public static final int wifi_cur_set_stop_record = 530;
    public static final int wifi_cur_set_stop_session = 501;
    public static final int wifi_cur_set_touch_focus = 515;
    public static final int wifi_cur_stop_session_finish = 532;
    // wifi link status
    public static final int wifi_status_DSC_connected = 3;
    public static final int wifi_status_TCP_connected = 2;
    public static final int wifi_status_UDP_connected = 1;
    public static final int wifi_status_idle = 0;

    /**
     * Holds the protocol state of one connection: the awaited reply (tcpState), the operation in
     * progress (wifi_cur_state) and two flags read while replies are interpreted.
     */
    public class cwifiControl {
        /**
         * Cleared at the end of every GET_DSC_STATUS parse.
         */
        public boolean bcap_rec_finish;
        /**
         * Starts true. While it is true, a finished status query sends only the 1002 status
         * callback and skips the 1001/1005 follow-up chosen from wifi_cur_state.
         */
        public boolean bapp_bootup;
        // Set on the command thread and read on the TCP reader thread.
        public volatile int tcpState;
        /**
         * Never reset to a neutral value after a reply. It keeps the last operation until the next
         * sender overwrites it, so a later status reply can still act on it.
         */
        public int wifi_cur_state;
        public int tcp_status;

        cwifiControl()
        {
            bcap_rec_finish = false;
            bapp_bootup = true;
            tcpState = tcp_idle;
            tcp_status = 0;
        }
    }

    static {
        // Loads the native library before any native method below can run. It also creates the
        // single CameraResponse that every callback receives. Each callback overwrites mAppCmd and
        // mStatus on that same object, so a receiver must copy any value it needs after the call
        // returns.
        System.loadLibrary("AoCameraController");
        mCamResponse = new CameraResponse();
    }

    /**
     * onServerConnection receives 16384 or 16385 from run(), depending on whether the first TCP
     * connection succeeded. onSysNotification receives item 25 with the burst value and
     * mAoWiFiInfo, or 3002 after a "dv ..." notification has updated the cached status or
     * settings.
     */
    public interface NotifyCallback {
        void onServerConnection(int status);

        void onSysNotification(int what, int AoStatus, Object Data);
    }
    public cwifiControl wifiCtl;
    /**
     * Read only by RJNIGetUpdateFWInfo. Values above 38 select printable-byte decoding; anything
     * else selects the fixed four-byte form.
     */
    private static int mDeviceProtocolVersion;
    /**
     * The callbacks are static, so registering on any instance replaces the callback for all
     * instances. mNotifyCb is used without a null check, so it must be registered before run()
     * reports the connection result.
     */
    private static CommandCallback mCmdCb;
    private static NotifyCallback mNotifyCb;
    private static CameraResponse mCamResponse;

    public AoDevice_Dv122 targetDevice;
    /**
     * Shared settings and status caches. GET_DSC_STATUS and NotifyInterpreter update them, and
     * SetDscPara reads cap_op_mode from them. Each constructor call replaces them, which also
     * resets the state seen by any other instance.
     */
    public static AoWiFiInfo mAoWiFiInfo;
    public static AoDeviceStatus mAoDeviceStatus;
    public static AoPrivateProfile mAoPrivateProfile;
    public static AoVideoEncAttr mAoVideoEncAttr;

    public int wifi_status;
    /**
     * Set true only when run() connects or StartUpCmd manages to queue a status query.
     * WifiCommStop and WifiReset set it back to false.
     */
    public boolean wifiTCP_connected;

    // available/visible masks reported for the settings
    final int cs_available = 17440;
    final int cs_visible = 17440;
    final long mov_available = 25774882816L;
    final long mov_visible = 25774882816L;
    final int wb_available = 8215;
    final int wb_visible = 8215;
    final int op_available = 4097;
    final int op_visible = 4097;

    //wifi tcp thread
    private SocketClientThread TCPclientThread;
    //Handler reference
    public Handler WifiThreadHandler;
    //Handler for task runner
    private Handler mCmdTask;
    //Looper reference
    private Looper myLooper;
    private final String LOG_TAG = "WifiComm122";
    /**
     * Holds the setting ID (8, 10, 11, 13 or 25) of the last parameter sent by SetDscPara or
     * matched in a parameter reply.
     */
    private int mInfoID;

    /**
     * Builds zeroed caches and sets the counts and masks of the other settings to 0, so nothing
     * looks selectable before the first status query. Only after that is mAoWiFiInfo handed to the
     * shared response. getDSCParamJNI later answers from that response without contacting the
     * camera.
     */
    public WifiComm122(AoDevice_Dv122 devR) {
        wifiCtl = new cwifiControl();
        TCPclientThread = null;
        mInfoID = 0;
        mCmdTask = null;
        myLooper = null;
        wifi_status = 0;
        wifiTCP_connected = false;
        targetDevice = devR;
        mAoWiFiInfo = new AoWiFiInfo(0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        mAoDeviceStatus = new AoDeviceStatus((short)0,(short)0, (short)0, 0,
                0, 0,  (short)0, 0, 0,
                0, 0, 0, "1.0.0",0,0, 0);
        mAoPrivateProfile = new AoPrivateProfile();
        mAoWiFiInfo.ev.count = 0;
        mAoWiFiInfo.color_filter.available = mAoWiFiInfo.color_filter.visible = 0;
        mAoWiFiInfo.aperture.count = 0;
        mAoWiFiInfo.eis.selectable = 0;
        mAoWiFiInfo.flash.available = mAoWiFiInfo.flash.visible = 0;
        mAoWiFiInfo.iso.count = 0;
        mAoWiFiInfo.loop_record.available = mAoWiFiInfo.loop_record.visible = 0;
        mAoWiFiInfo.self_cap_mode.available = mAoWiFiInfo.self_cap_mode.visible = 0;
        mAoWiFiInfo.shutter.count = 0;
        mAoWiFiInfo.time_lapse.count = 0;
        mCamResponse.setAoWiFiInfo(mAoWiFiInfo);
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it. On failure it only logs
     * and returns false, and SaveXML then lets FileOutputStream report the missing directory.
     */
    private boolean CreateDirIfNotExists (String path)
    {
        boolean ret = true;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(LOG_TAG, "Creating folder failure :" + path);
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Posts the whole request to the command looper and returns true at once, so true means
     * "queued", not "done". Inside, the WIFIAPP_CMD enum picks a branch and para1 to para3 carry
     * its arguments. A -1 from a sender usually means SendCommand refused because another reply
     * was awaited. That case is reported at once through RJNIOnResponseFromCamera with the
     * command's response code. Success is reported later, when CommandInterpreter sees the reply.
     */
    public boolean ExecuteCmd(final Bundle bundle) {
        mCmdTask.post(new Runnable() {
            @Override
            public void run() {
                String str;
                String str2;
                long longValue;
                int ivalue,ivalue2;
                double lat,lng,alt;
                // The serializable value is cast to the enum and switched on. If the bundle has no
                // "WIFIAPP_CMD" entry, the switch on null throws NullPointerException on the
                // looper thread.
                switch ((WIFIAPP_CMD) bundle.getSerializable("WIFIAPP_CMD")) {
                    //Security Configuration: Password
                    case setDSCPasswordJNI:
                        str = bundle.getString("para1");
                        str2 = bundle.getString("para2");
                        ivalue = setDSCPasswordJNI(str, str2);
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1023,ivalue,null);
                        break;
                    //Security Configuration: Power Off
                    case powerOffCameraJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = powerOffCameraJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1023,ivalue2,null);
                        break;
                    //// Mode switch
                    //capture mode
                    case setCaptureModeJNI:
                        // SetLiveModeCapture sends "app changeMode 0". The 1001 success callback
                        // comes only after the mode reply and the status query that follows it.
                        ivalue = SetLiveModeCapture();
                        if(ivalue==-1){
                            RJNIOnResponseFromCamera(1001,ivalue,null);
                        }
                        break ;
                    //record mode
                    case setRecordModeJNI:
                        ivalue = SetLiveModeRecord();
                        if(ivalue==-1){
                            RJNIOnResponseFromCamera(1001,ivalue,null);
                        }
                        break;
                    //loop record mode
                    case setRecordLoopModeJNI:
                        ivalue = setRecordLoopModeJNI();
                        if(ivalue==-1){
                            RJNIOnResponseFromCamera(1001,ivalue,null);
                        }
                        break;
                    //playback
                    case setDSCPlaybackModeJNI:
                        // EnterPlayback may answer 1001 at once without sending anything, when the
                        // cached operating mode is already playback (256).
                        ivalue = EnterPlayback();
                        if(ivalue==-1){
                            RJNIOnResponseFromCamera(1001,ivalue,null);
                        }
                        break;
                    ///// Information getting & syncing
                    case getDSCStatusJNI:
                        // QueryStatus fails only when another reply is awaited. Success leads to
                        // the 1002 callback after two reply lines.
                        ivalue = QueryStatus();
                        if(ivalue==-1){
                            RJNIOnResponseFromCamera(1002,ivalue,null);
                        }
                        break;
                    // Answers 1004 straight from the cached settings that the last status query
                    // filled. The response already holds mAoWiFiInfo from the constructor, so no
                    // Data is passed.
                    case getDSCParamJNI:
                        mCamResponse.mAppCmd = 1004;
                        mCamResponse.mStatus = 0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case setDateTimeJNI:
                        ivalue = SendDateTime();
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1003,ivalue,null);
                        break;
                    // Acknowledged at once with status 0. Nothing is sent to the camera.
                    case sendAppStatusJNI:
                        RJNIOnResponseFromCamera(1001,0,null);
                        break;
                    case getUpdateFWInfoJNI:
                        break;
                    case setDSCPlaybackModeStillJNI:
                        ivalue = setDSCPlaybackModeStillJNI();
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1001,ivalue,null);
                        break;
                    case setDSCPlaybackModeMovieJNI:
                        ivalue = setDSCPlaybackModeMovieJNI();
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1001,ivalue,null);
                        break;
                    case deInitializeJNI:
                        deInitializeJNI();
                        break;
                    case getAppProtocolVersionJNI:
                        getAppProtocolVersionJNI();
                        break;
                    case stopDiscoveryJNI:
                        stopDiscoveryJNI();
                        break;
                    case wifiPowerOffCameraJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = wifiPowerOffCameraJNI(ivalue);
                        if(ivalue2 ==-1)
                            RJNIOnResponseFromCamera(1023, ivalue2,null);
                        break;
                    case requestCloseWifi:
                        ivalue = closeDeviceWifiJNI();
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1030, ivalue,null);
                        break;
                    case deleteFileJNI:
                        int i[] = (int[])bundle.getSerializable("para1");
                        int count = bundle.getInt("para2");
                        Log.d("TAG", "run:remove delete JNI" );
                        mCamResponse.mAppCmd =1013;
                        mCamResponse.mStatus =0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case LoopRecordCameraJNI:
                        longValue =bundle.getLong("para1");
                        ivalue = LoopRecordCameraJNI(longValue);
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1005, ivalue,null);
                        break;
                    case setAinmalCapJNI:
                        break;
                    // Movie
                    case setLiveStreamJNI:
                        mCamResponse.mAppCmd =1009;
                        mCamResponse.mStatus =0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    // Wraps the single file ID from para1 in a one-element array with count 1, and
                    // passes para2 as the native method's third argument.
                    case regenThumbnailJNI:
                        i = new int[1];
                        i[0] = bundle.getInt("para1");
                        count = bundle.getInt("para2");
                        ivalue = regenThumbnailJNI(i, 1, count);
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1021, ivalue, null);
                        break;
                    // Capture Photo
                    case captureImageJNI:
                        // SetStartCapture sends "app cap". The reply's result code becomes the
                        // status of callback 1007 in CommandInterpreter, and -1 here only means
                        // another command was pending.
                        ivalue = SetStartCapture();
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1007,ivalue,null);
                        Log.d(LOG_TAG,"ExecuteCmd() captureImageJNI result: "+ivalue);
                        break;
                    //Record video
                    case startRecordingJNI:
                        // para1 is only logged. SetStartRecord reposts itself every 20 ms until
                        // SendCommand accepts it, so this branch has no -1 path and never reports
                        // a refusal.
                        ivalue = bundle.getInt("para1");
                        Dbug.d(LOG_TAG,"startRecording with rec_statusID = "+ivalue);
                        Log.d("TAG", "run: startRecordingJNI");
                        SetStartRecord();
                        break;
                    case stopRecordingJNI:
                        ivalue = bundle.getInt("para1");
                        Dbug.d(LOG_TAG,"stopRecording with rec_statusID = "+ivalue);
                        // Unlike start, SetStopRecord neither retries nor returns a result. If
                        // another reply is awaited, nothing is sent and no callback follows.
                        SetStopRecord();
                        break;
                    //common functional
                    case setImageSizeJNI:
                        // The common bit value is widened to long and converted inside SetDscPara.
                        // For example, para1 1024 becomes "app capSize 1".
                        ivalue = bundle.getInt("para1");
                        Log.d("TAG", "setImageSizeJNI: before");
                        ivalue = SetDscPara(10, ivalue);
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1005, ivalue, null);
                        break;
                    case setVideoSizeJNI:
                        // Read as long because movie-size values exceed the int range. For
                        // example, 17179869184 becomes "app movieSize 1" through
                        // covertValue_CommonToDV122.
                        longValue = bundle.getLong("para1");
                        Log.d("TAG", "setVideoSizeJNI: para1:" + longValue);
                        ivalue = SetDscPara(11, longValue);
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1005, ivalue, null);
                        break;
                    case setWhiteBalanceModeJNI:
                        longValue = bundle.getLong("para1");
                        Log.d("TAG", "setWhiteBalanceModeJNI: para1:" + longValue);
                        // SetDscPara(8) sends "app capWB" or "app movieWB" depending on whether
                        // the cached operating mode is 64. For example, 8192 becomes index 4.
                        ivalue = SetDscPara(8,longValue);

                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1005, ivalue, null);
                        break;
                    case setFovJNI:
                        ivalue = bundle.getInt("para1");
                        Log.d("TAG", "run: setFovJNI para1 " + ivalue);
                        // SetDscPara(13) converts 1, 2, 4 or 8 to indexes 0 to 3 and sends "app
                        // capFOV" or "app movieFOV" using the same mode test.
                        ivalue = SetDscPara(13, ivalue);
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1005, ivalue, null);
                        break;
                    case stopCaptureImageJNI:
                        ivalue = stopCaptureImageJNI();
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1007, ivalue,null);
                        break;
                    case setBurstCaptureJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue = setBurstCaptureJNI(ivalue);
                        if(ivalue ==-1)
                            RJNIOnResponseFromCamera(1005, ivalue, null);
                        break;
                    case setTouchFocusJNI:
                        longValue = bundle.getLong("para1");
                        long longValue1 = bundle.getLong("para2");
                        RJNIOnResponseFromCamera(1014,-1,null);
                        break;
                    case formatSDCardJNI:
                        ivalue = formatSDCardJNI();
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1018,ivalue,null);
                        break;
                    case setNfcAARJNI:
                        break;
                    case getNfcAARJNI:
                        break;
                    case setVideoEncAttrJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue = setVideoEncAttrJNI(ivalue);
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1027,ivalue,null);
                        break;
                    case getVideoEncAttrJNI:
                        break;
                    case resetCameraJNI:
                        ivalue = resetCameraJNI();
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1019,ivalue,null);
                        break;
                    case getDSCKeyJNI:
                        ivalue = getDSCKeyJNI();
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1020,ivalue,"");
                        break;
                    case getDSCPrivateProfileJNI:
                        ivalue = getDSCPrivateProfileJNI();
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1022,ivalue,null);
                        break;
                    //functional setting
                    case setFlashJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setFlashJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setShutterJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setShutterJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setEVJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setEVJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setApertureJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setApertureJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setISOJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setISOJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setColorFilterJNI:
                        longValue = bundle.getLong("para1");
                        ivalue2 = setColorFilterJNI(longValue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setFaceDetectJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setFaceDetectJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setSelfCapModeJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setSelfCapModeJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setAspectRatioJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setAspectRatioJNI(ivalue);
                        break;
                    case setEISJNI:
                        longValue = bundle.getLong("para1");
                        ivalue2 = setEISJNI(longValue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setPeriodCapJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setPeriodCapJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setTimeLapseRecJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setTimeLapseRecJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setLensJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setLensJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1015, ivalue2, null);
                        break;
                    case setCapOpModeJNI:
                        ivalue = bundle.getInt("para1");
                        // Routed to SetDscPara(18). There 4096 sends "app capBurst 1", 1 sends
                        // "app capBurst 0", and other values send an empty command.
                        ivalue2 = SetDSC_CAP_OPERAT_MODE(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setCapModeJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setCapModeJNI(ivalue);
                        break;
                    case setNightViewJNI:
                        break;
                    case setSceneJNI:
                        longValue = bundle.getLong("para1");
                        ivalue2 = setSceneJNI(longValue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setAscnJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setAscnJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setUnfoldModeJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setUnfoldModeJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setWindCutJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setWindCutJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setGSensorNotificationJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2= setGSensorNotificationJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setBlinkJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2= setBlinkJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setVolumeJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2= setVolumeJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setMotionDetectJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2= setMotionDetectJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setMobilePlaybackModeJNI:
                        setMobilePlaybackModeJNI();
                        break;
                    case setLensModeJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2= setLensModeJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setOISJNI:
                        break;
                    case startUpdateFWJNI:
                        String path = bundle.getString("para1");
                        ivalue = startUpdateFWJNI(path);
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1028,ivalue,null);
                        break;
                    case appNotifyJNI:
                        longValue = bundle.getLong("para1");
                        ivalue = appNotifyJNI(longValue);
                        if(ivalue==-1)
                            RJNIOnResponseFromCamera(1017,ivalue,null);
                        break;
                    case sendMobileDeviceNameJNI:
                        break;
                    case setSaveRawJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setSaveRawJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setImgQualityJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setImgQualityJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setDateTimePrintJNI:
                        ivalue = bundle.getInt("para1");
                        ivalue2 = setDateTimePrintJNI(ivalue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1005, ivalue2, null);
                        break;
                    case setGpsInfoJNI:
                        // Altitude is read but only latitude and longitude reach SetGPS2DSC. A
                        // failure reports 1017, the same code the GPS reply produces on success.
                        lat = bundle.getDouble("para1");
                        lng = bundle.getDouble("para2");
                        alt = bundle.getDouble("para3");
                        ivalue2 = SetGPS2DSC(lat,lng);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(1017,ivalue2,null);
                        break;
                    //upload file
                    case fileUploadInitJNI:
                        str = bundle.getString("para1");
                        longValue = bundle.getLong("para2");
                        ivalue2 = fileUploadInitJNI(str,longValue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(4001,ivalue2,null);
                        break;
                    case fileUploadSendJNI:
                        str = bundle.getString("para1");
                        longValue = bundle.getLong("para2");
                        // A non-negative result is used as the uploaded size and passed to the
                        // finish call together with the last path segment. For example,
                        // "/sdcard/a/b.jpg" gives "b.jpg". split with limit 0 drops trailing empty
                        // strings, so "dir/b.jpg/" also gives "b.jpg".
                        ivalue2 = fileUploadSendJNI(str,longValue);
                        if(ivalue2==-1)
                            RJNIOnResponseFromCamera(4002,ivalue2,null);
                        else{
                            int uploadsize = ivalue2;
                            String[] array = str.split("/",0);
                            str = array[array.length-1];
                            ivalue2 = fileUploadFinishJNI(str,longValue,uploadsize);
                            if(ivalue2==-1)
                                RJNIOnResponseFromCamera(4003,ivalue2,null);
                        }
                        break;
                    case fileUploadFinishJNI:
                        break;
                    case WIFIAPP_CMD_FILELIST:
                        String urlString = bundle.getString("para1");
                        // An empty filePath makes ParseFileList skip saving the raw XML. The
                        // callback uses code 9999 and carries the list itself as the second
                        // argument, or status -1 when parsing returned null.
                        ArrayList<AoDeviceDscFile> list = ParseFileList(urlString,"");
                        mCamResponse.mAppCmd = 9999;
                        if(list==null)
                            mCamResponse.mStatus = -1;
                        else
                            mCamResponse.mStatus = 0;
                        mCmdCb.onCmdResponse(mCamResponse,list);
                        break;
                    case WIFIAPP_CMD_GETMOVINFO:
                        str = bundle.getString("para1");
                        // toGetMovInfo always leaves mMovieInfo set; after a failed fetch it keeps
                        // "0:-1:-1". The callback then reports code -1 with status 0 either way,
                        // so the receiver must read mMovieInfo to tell the cases apart.
                        toGetMovInfo(str);
                        mCamResponse.mAppCmd = -1;
                        mCamResponse.mStatus = 0;
                        mCmdCb.onCmdResponse(mCamResponse,null);
                        break;
                    case WIFIAPP_CMD_GETMOVINFOXML:
                        str = bundle.getString("para1");
                        // Same reporting as the branch above, with the duration read from an XML
                        // reply instead of the stream's trailing bytes.
                        toGetMovInfoXML(str);
                        mCamResponse.mAppCmd = -1;
                        mCamResponse.mStatus = 0;
                        mCmdCb.onCmdResponse(mCamResponse,null);
                        break;
                    default:
                        Log.w(LOG_TAG,"Unimplement jni function");
                        break;
                }
            }
        });
        return true;
    }
    /**
     * Adds the first len bytes as signed Java bytes, so any byte of 0x80 or above lowers the sum.
     * For example, {0x01, 0xFF} with len 2 gives 1 + (-1) = 0, not 256. A len larger than the
     * array throws ArrayIndexOutOfBoundsException.
     */
    long calcuChecksum(byte data[], int len)
    {
        int i;
        long sum = 0;;
        for (i=0; i<len; i++)
            sum += data[i];
        return sum;
    }
    public void SetStartRecord()
    {
        // If another command is pending, this retries every 20 ms until SendCommand accepts it.
        // Each retry is posted to the command looper, so timeouts and queued tasks still run.
        boolean bSent = SendCommand("app record 1", false);
        // retry until the command is accepted
        if (bSent == false)
        {
            mCmdTask.postDelayed(() -> SetStartRecord(), 20);
            return;
        }

        // Only reached once bSent is true, so this branch always runs.
        if ( bSent == true )
        {
            // Recording state is set only after acceptance. The 4105 timeout (2.5 s) resets
            // tcpState to idle unless CommandInterpreter's tcp_wait_rec_ack branch removes it
            // first.
            wifiCtl.wifi_cur_state = wifi_cur_set_start_record;
            wifiCtl.tcpState = tcp_wait_rec_ack;
            Message msgR = WifiThreadHandler.obtainMessage(4105);
            WifiThreadHandler.sendMessageDelayed(msgR, 2500);
        }
    }

    /**
     * Sends "app record 0" and waits up to 3600000 ms (one hour) for message 4106. The wait can
     * end three ways: a reply matched in tcp_wait_rec_ack, the notification "dv status=13", which
     * also clears tcpState and removes 4106, or the timeout itself.
     */
    public void SetStopRecord()
    {
        if ( SendCommand("app record 0", false) == true )
        {
            wifiCtl.wifi_cur_state = wifi_cur_set_stop_record;
            wifiCtl.tcpState = tcp_wait_rec_ack;
            Message msgR = WifiThreadHandler.obtainMessage(4106);
            WifiThreadHandler.sendMessageDelayed(msgR, 3600000);
        }
    }

    /**
     * Reads the whole HTTP body but keeps only its last eight bytes, then turns them into
     * mMovieInfo as "duration:-1:-1". The default "0:-1:-1" is written first, so any exception or
     * unmatched ending leaves that value.
     */
    protected void toGetMovInfo(String cmdUrl) {
        InputStream in = null;
        HttpURLConnection conn = null;


        mCamResponse.mMovieInfo = String.format("%d:%d:%d", 0, -1, -1);
        try {
            URL url = new URL(cmdUrl);
            // Proxy.NO_PROXY connects directly to the camera's address, even when the phone has a
            // system proxy configured.
            conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY); // 接続
            byte[] buff = new byte[4096];
            int size = 0;
            int count = 0;
            byte[] tail = new byte[8];

            conn.setRequestProperty("Connection", "close");
            conn.setDoInput(true);
            // A read that stalls for 5 s throws SocketTimeoutException. The catch below handles it
            // and mMovieInfo keeps its default.
            conn.setReadTimeout(5 * 1000);
            conn.connect(); // 接続
            in = conn.getInputStream();
            // the last eight bytes of the stream are kept in tail
            while ((size = in.read(buff)) > -1) {
                // A short read shifts the old tail left by size bytes and appends the new ones.
                // For example, with tail "ABCDEFGH" and a read of "XY", tail becomes "CDEFGHXY",
                // so it always holds the stream's last eight bytes.
                if (size >= 8) {
                    System.arraycopy(buff, size - 8, tail, 0, 8);
                } else {
                    System.arraycopy(tail, size, tail, 0, 8 - size);
                    System.arraycopy(buff, 0, tail, 8 - size, size);
                }
                // Capped at 8, so the later count >= 8 test only checks that the stream had at
                // least eight bytes in total.
                count = Math.min(count + size, 8);
            }
            // The last four bytes of the stream are taken as the file type, and the four
            // bytes before them as a little-endian duration. For example, bytes 01 02 00 00 give
            // 513.
            String extension = new String(tail, 4, 4, "UTF-8").trim();
            // trim() strips characters up to a space, so a padded type such as "mp4" followed by a
            // zero byte still matches. Other types leave the default duration 0.
            if (count >= 8 && (extension.equals("mov") || extension.equals("mp4"))) {

                byte[] data = new byte[4];

                System.arraycopy(tail, 0, data, 0, 4);
                // A high byte of 0x80 or more sets the sign bit, so such a duration comes out
                // negative.
                int duration = (int) ((data[0] & 0xff) | (data[1] & 0xff) << 8 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 24);
                mCamResponse.mMovieInfo = String.format("%d:%d:%d", duration, -1, -1);
            }
        } catch (Exception e) {
            Dbug.e(LOG_TAG, "error:" + e);
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    /**
     * Same result format as toGetMovInfo, but the duration comes from XML parsed by
     * AoVDXMLParser.
     */
    protected void toGetMovInfoXML(String cmdUrl) {
        InputStream in = null;
        HttpURLConnection conn = null;

        mCamResponse.mMovieInfo = String.format("%d:%d:%d", 0, -1, -1);
        try {
        URL url = new URL(cmdUrl);
        // As in toGetMovInfo, the request bypasses any system proxy. This one sets only a
        // User-Agent header and no read timeout.
        conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY); // 接続

        conn.setRequestProperty("User-Agent", "AOF LiveView");

        in = conn.getInputStream();
        int movieDuration;

        // Any parse or network exception skips the format below, so mMovieInfo keeps "0:-1:-1".
        movieDuration = AoVDXMLParser.parseVDXML(in);

        mCamResponse.mMovieInfo = String.format("%d:%d:%d", movieDuration, -1, -1);
        } catch (Exception e) {
            Dbug.e(LOG_TAG, "error:" + e);
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
    /**
     * Returns the text up to and including the last '/', or, if there is none, up to the last
     * backslash. For example, "/sdcard/x/list.xml" gives "/sdcard/x/" and "a\\b.xml" gives "a\\".
     * A name with no separator returns "//", and null returns null.
     */
    private String GetDir_inFullPath (String FileName)
    {
        String DirName = null;
        String SlashStr = "/";
        String BackSlashStr = "\\";
        if (FileName == null)
            return DirName;
        int pos2, pos = FileName.lastIndexOf(SlashStr);
        if (pos < 0)
        {
            pos2 = FileName.lastIndexOf(BackSlashStr);
            if (pos2 < 0)
                return "//";
            else
                DirName = FileName.substring(0, pos2+1);
        }
        else
            DirName = FileName.substring(0, pos+1);

        return DirName;
    }

    /**
     * Fetches and parses the camera's XML file list. When filePath is not empty it also saves the
     * raw XML, then sorts by getTimeInterval. Exceptions are caught, so the result can be null
     * (request or parse failed, or the parser returned null, which makes sort throw) or an
     * unsorted list (parse worked but the second request failed).
     */
    private ArrayList<AoDeviceDscFile> ParseFileList(String CmdURL, String filePath)
    {
        ArrayList<AoDeviceDscFile> ret = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        Log.d(LOG_TAG, "ParseFileList() start CmdURL: " + CmdURL + ", filepath: " + filePath);
        try {
            URL url = new URL(CmdURL);
            conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY); // 接続
            conn.setRequestProperty("Connection","close");
            conn.setDoInput(true);
            // Redirects are not followed, so only the camera's own reply at CmdURL is parsed.
            conn.setInstanceFollowRedirects(false);

            conn.connect(); //接続
            Log.i(LOG_TAG , "0 ParseFileList() Status Line Code: " + conn.getResponseCode() + " filepath:" + filePath);
            Log.i(LOG_TAG,  "0 ParseFileList() Status Line Message: " + conn.getResponseMessage());
            in =  conn.getInputStream();
            ret = AoSAXXMLFileListParser.parseDV122(in);

            // The parser has already consumed the first stream, so a second request fetches the
            // same XML again before its raw bytes are written to filePath.
            if (!filePath.isEmpty()) {
                //ファイルを保存する

                //通信を切断する
                conn.disconnect();

                in.close();
                conn = null;
                in = null;

                //もう一度繋ぐ
                url =  new URL(CmdURL);
                conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY); // 接続
                conn.setRequestProperty("Connection","close");
                conn.setDoInput(true);
                conn.connect(); //接続
                in =  conn.getInputStream();

                SaveXML(in, filePath);
            }

            // Sorts ascending by getTimeInterval. Collections.sort is stable, so files with equal
            // intervals keep the parser's order.
            Collections.sort(ret, new Comparator<AoDeviceDscFile>() {
                @Override
                public int compare(AoDeviceDscFile file1, AoDeviceDscFile file2)
                {
                    if(file1.getTimeInterval() - file2.getTimeInterval() > 0)
                        return 1;
                    else if(file1.getTimeInterval() - file2.getTimeInterval() < 0)
                        return -1;
                    else
                        return 0;
                }
            });

        } catch (Exception e) {
            Log.i(LOG_TAG,"error:" + e);
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.i(LOG_TAG, "end of ParseFileList()");
        return ret;
    }

    /**
     * Static, so this replaces the command callback for every instance. RJNIOnResponseFromCamera
     * skips callbacks while it is null, but most other paths call mCmdCb directly.
     */
    public void RegisterCmdCallback(CommandCallback callback) {
        mCmdCb = callback;
    }

    /**
     * Must be set before run() executes, since run() reports the connection result through it and
     * ServerConnection has no null check.
     */
    public void RegisterNotifyCallback(NotifyCallback callback) {
        mNotifyCb = callback;
    }

    /**
     * The order matters. The looper and both handlers exist before the connection attempt, so
     * commands posted from other threads meanwhile wait in the queue. Connecting, starting the
     * socket thread and enabling TCP come next. The result is reported, and Looper.loop() then
     * blocks this thread until WifiCommStop quits the looper.
     */
    @Override
    public void run() {
        Log.i(LOG_TAG, "WifiComm122 Run !!!!!!!!!!!!!!");
        int mResult;

        Looper.prepare();
        myLooper = Looper.myLooper();

        WifiThreadHandler = new cWifiHandler();
        mCmdTask = new Handler(myLooper);

        try {
            Thread.sleep(133);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        TCPclientThread = (SocketClientThread) new SocketClientThread(this);
        // Runs before start(), so the first connection attempt happens on this thread, and its
        // result decides 16384 or 16385 below.
        mResult = TCPclientThread.establishTcpConnection();
        TCPclientThread.start();
        TCPclientThread.EnableTCP();
        if ( mResult == 0 ) {
            ServerConnection(16384);
            wifiTCP_connected = true;
        }
        else {
            ServerConnection(16385);
            wifiTCP_connected = false;
        }

        Log.i(LOG_TAG, "WifiComm Run Loop !!!!!!!!!!!!!!");
        Looper.loop();
    }

    /**
     * Copies the stream into filePath after creating its parent directory, and always closes both
     * streams. It returns false on an exception or when 65 bytes or fewer arrive. In that case the
     * short file stays written; for example, a 60-byte reply leaves a 60-byte file and returns
     * false.
     */
    private boolean SaveXML(InputStream in, String filePath)
    {
        boolean ret = true;
        CreateDirIfNotExists(GetDir_inFullPath(filePath));
        Log.i(LOG_TAG,"to save file:"+filePath);
        OutputStream out = null;
        try {
            long total = 0;
            out = new FileOutputStream(filePath);
            byte[] buff = new byte[4096];
            int size;
            while ((size = in.read(buff)) != -1) {
                total += size;
                out.write(buff, 0, size);
            }
            if (total <= 65) {
                ret = false;
                Log.i(LOG_TAG,"Save File NG, File Total Size:" + total);
            }
            else
                Log.i(LOG_TAG,"Save File OK, File Total Size:" + total);

            out.close();
            out = null;
            if (in != null) {
                in.close();
                in = null;
            }
        } catch (Exception e) {
            ret = false;
            Log.i(LOG_TAG,"error:" + e);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        Log.i(LOG_TAG,"end of SaveXML()");
        return ret;
    }

    /**
     * Forwards status codes such as 16384 and 16385. mNotifyCb is static and unchecked, so calling
     * this before RegisterNotifyCallback throws NullPointerException.
     */
    public void ServerConnection(int status)
    {
        this.mNotifyCb.onServerConnection(status);
    }

    public void StatusNotify(int item, int status)
    {
        this.mNotifyCb.onSysNotification(item, status,null);
    }

    /**
     * TcpStop is posted to the socket thread's own handler, so writes already posted there by
     * SendCommand run before the socket stops.
     */
    private void StopTcpThread()
    {
        if(TCPclientThread != null)
        {
            TCPclientThread.clientThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    TCPclientThread.TcpStop();
                }
            });
        }
    }

    /**
     * Shutdown order: queued command tasks and pending SetStartRecord retries are dropped first,
     * then the socket is stopped and the looper is quit. Quitting discards pending timeout
     * messages and makes run() return. myLooper becomes null, so a later SendCommand posts its
     * write directly to the socket thread.
     */
    public void WifiCommStop() {
        Log.d("TAG", "# WifiCommStop");

        if(mCmdTask!= null)
        {
            mCmdTask.removeCallbacksAndMessages(null);
        }

        if(wifiTCP_connected == true)
        {
            wifiTCP_connected = false;
        }

        StopTcpThread();

        if (myLooper != null)
        {
            myLooper.quit();
            myLooper =null;
        }

        WifiReset();
    }

    public void WifiReset() {

        wifi_status = wifi_status_idle;
        wifiTCP_connected = false;
    }

    /**
     * Sends the id to WifiThreadHandler at once. The handler runs it later on the command looper,
     * not inside the caller's call.
     */
    public void SendMessageToHandler(int msg)
    {
        Message msgS = new Message();
        msgS.what = msg;
        WifiThreadHandler.sendMessage(msgS);
    }

    public void SendMessageToHandler(int msg, Object data)
    {
        Message msgS = new Message();
        msgS.what = msg;
        msgS.obj = data;
        WifiThreadHandler.sendMessage(msgS);
    }

    /**
     * Parses a reply of name=value pairs separated by commas. Values are taken by position, not by
     * name: capture size, burst, capture WB, FOV and FOV mask, then the same four for movie, free
     * count, time left, mode, battery, power saving time, record status, and recording time. For
     * example, "ccd size=1,burst cap=0,..." gives ccd_size_cap 1. A missing pair shifts every
     * later value, and a non-integer value throws NumberFormatException out of the method.
     */
    public void GET_DSC_STATUS(String query)
    {
        StringTokenizer token;
        String value;

        int ivalue;
        ivalue = 0;
        int ccd_size_cap = 0, burst_cap = 0, ccd_wb_cap = 0, ccd_fov_cap = 0, ccd_fovmask_cap = 0;
        int ccd_size_mov = 0, ccd_wb_mov = 0, ccd_fov_mov = 0, ccd_fovmask_mov = 0;
        token = new StringTokenizer(query, "=,");
        if (token.hasMoreTokens()) //"ccd size"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ccd_size_cap = Integer.parseInt(value);
            }
        }

        if (token.hasMoreTokens()) //"burst cap"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                burst_cap = Integer.parseInt(value);

                mAoWiFiInfo.burst_cap = burst_cap;
                // The burst value is stored and sent as notification 25 at once, before the mode
                // below is read. It is also used to tell single from burst photo mode.
                mNotifyCb.onSysNotification(25, burst_cap, mAoWiFiInfo);
            }
        }

        if (token.hasMoreTokens()) //"wb"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ccd_wb_cap = Integer.parseInt(value);
            }
        }

        if (token.hasMoreTokens()) //"fov"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                // Image FOV
                ccd_fov_cap = Integer.parseInt(value);
            }
        }

        if (token.hasMoreTokens()) //"fov mask"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ccd_fovmask_cap = Integer.parseInt(value);
            }
        }

        // to read movie size
        if (token.hasMoreTokens())
        {
            token.nextToken();
            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ccd_size_mov = Integer.parseInt(value);
            }
        }
        // to read movie white balance
        if (token.hasMoreTokens())
        {
            token.nextToken();
            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ccd_wb_mov = Integer.parseInt(value);
            }
        }

        // to read movie fov
        if (token.hasMoreTokens())
        {
            token.nextToken();
            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ccd_fov_mov = Integer.parseInt(value);
            }
        }
        // to read movie fov mask
        if (token.hasMoreTokens())
        {
            token.nextToken();
            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ccd_fovmask_mov = Integer.parseInt(value);
            }
        }
        if (token.hasMoreTokens()) //"free count"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ivalue = Integer.parseInt(value);
                mAoDeviceStatus.setCaptureNumber(ivalue);
            }
        }
        if (token.hasMoreTokens()) //"movie recording time left"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ivalue = Integer.parseInt(value);
                mAoDeviceStatus.setRemainingRecordTime(ivalue);
            }
        }

        if (token.hasMoreTokens()) //"dsc_mode"
        {
            value = token.nextToken();
            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ivalue = Integer.parseInt(value);
                // Mode 2 goes to the playback branch. Any other mode is a live mode and decides
                // which capture or movie settings get non-zero masks.
                if(ivalue!=2) {
                    // DV122 DSC_MODE to common
                    if (ivalue == 0)
                    {
                        // A photo mode with burst on is recoded as 3, which
                        // covertValue_DV122ToCommon turns into 4096. For example, dsc_mode=0 with
                        // burst cap=1 stores cap_op_mode 4096, while dsc_mode=0 with burst 0
                        // stores 1.
                        if (burst_cap == 1)
                            ivalue = 3;
                    }
                    UpdateWifInfo(18, covertValue_DV122ToCommon(18, ivalue), op_available, op_visible);

                    // Modes 0 and 3 are photo (operating mode 8). Any other non-playback value is
                    // video (16). Each branch gives its own size, FOV and WB the masks, and gives
                    // the other size 0, which makes UpdateWifInfo leave cs_aspectratio alone for
                    // it.
                    if ((ivalue == 0) || (ivalue == 3)) {
                        // photo
                        mAoDeviceStatus.setOperatingMode(8L);
                        UpdateWifInfo(10, covertValue_DV122ToCommon(10, ccd_size_cap), cs_available, cs_visible);
                        UpdateWifInfo(11, covertValue_DV122ToCommon(11, ccd_size_mov), 0L, 0L);
                        UpdateWifInfo(13, covertValue_DV122ToCommon(13, ccd_fov_cap), (long) ccd_fovmask_cap, (long) ccd_fovmask_cap);
                        UpdateWifInfo(8, covertValue_DV122ToCommon(8, ccd_wb_cap), wb_available, wb_visible);
                    } else {
                        // video
                        mAoDeviceStatus.setOperatingMode(16L);
                        UpdateWifInfo(10, covertValue_DV122ToCommon(10, ccd_size_cap), 0L, 0L);
                        UpdateWifInfo(11, covertValue_DV122ToCommon(11, ccd_size_mov), mov_available, mov_visible);
                        UpdateWifInfo(13, covertValue_DV122ToCommon(13, ccd_fov_mov), (long) ccd_fovmask_mov, (long) ccd_fovmask_mov);
                        UpdateWifInfo(8, covertValue_DV122ToCommon(8, ccd_wb_mov), wb_available, wb_visible);
                    }
                }
                else {
                    // DV122 DSC_MODE to common; a video operating mode is kept in playback
                    UpdateWifInfo(18, (mAoWiFiInfo.cap_op_mode.value == 64) ? 64L : covertValue_DV122ToCommon(18, ivalue), op_available, op_visible);

                    // playback
                    mAoDeviceStatus.setOperatingMode(256L);
                    // cap_op_mode still holds the value from the previous status or setting. In
                    // playback, 64 keeps the movie settings active; any other value keeps the
                    // capture ones.
                    if(mAoWiFiInfo.cap_op_mode.value==64){
                        UpdateWifInfo(10, covertValue_DV122ToCommon(10, ccd_size_cap), 0L, 0L);
                        UpdateWifInfo(11, covertValue_DV122ToCommon(11, ccd_size_mov), mov_available, mov_visible);
                        UpdateWifInfo(13, covertValue_DV122ToCommon(13, ccd_fov_mov), (long) ccd_fovmask_mov, (long) ccd_fovmask_mov);
                        UpdateWifInfo(8, covertValue_DV122ToCommon(8, ccd_wb_mov), wb_available, wb_visible);
                    }else{
                        UpdateWifInfo(10, covertValue_DV122ToCommon(10, ccd_size_cap), cs_available, cs_visible);
                        UpdateWifInfo(11, covertValue_DV122ToCommon(11, ccd_size_mov), 0L, 0L);
                        UpdateWifInfo(13, covertValue_DV122ToCommon(13, ccd_fov_cap), (long) ccd_fovmask_cap, (long) ccd_fovmask_cap);
                        UpdateWifInfo(8, covertValue_DV122ToCommon(8, ccd_wb_cap), wb_available, wb_visible);
                    }
                }

            }
        }
        if (token.hasMoreTokens()) //"battery level"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ivalue = Integer.parseInt(value);

                // 101 means charging
                if (ivalue == 101) {
                    mAoDeviceStatus.setBatteryStatus((short) 1);
                } else {
                    mAoDeviceStatus.setBatteryStatus((short) 3);
                    mAoDeviceStatus.setBatteryUsage((short)ivalue);
                }

            }
        }

        // The same value becomes both the power-saving and the Wi-Fi-saving time, and both counts
        // are zeroed.
        if (token.hasMoreTokens()) //"power saving time"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                ivalue = Integer.parseInt(value);
                mAoPrivateProfile.power_saving_time.value = ivalue;
                mAoPrivateProfile.power_saving_time.count = 0;
                mAoPrivateProfile.wifi_saving_time.value = ivalue;
                mAoPrivateProfile.wifi_saving_time.count = 0;
            }
        }
        // When record status is 0 the recording time is stored as -1 whatever time was sent. For
        // example, record status=1 with recording time=42 stores 42, and record status=0 stores
        // -1.
        int record_status = 0;
        if (token.hasMoreTokens()) //"record status"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                record_status = Integer.parseInt(value);
            }
        }
        int movie_record_time = 0;
        if (token.hasMoreTokens()) //"movie recording time"
        {
            value = token.nextToken();

            if (token.hasMoreTokens())
            {
                value = token.nextToken();
                movie_record_time= Integer.parseInt(value);
                if(record_status == 0)
                    mAoDeviceStatus.setRecordingTime(-1);
                else
                    mAoDeviceStatus.setRecordingTime(movie_record_time);
            }
        }

        if (wifiCtl.bcap_rec_finish == true)
        {
            wifiCtl.bcap_rec_finish = false;
        }

    }

    /**
     * Non-forced sends are refused while any reply is awaited. Forced sends, used for "app
     * heartBeat 1" and "app ack_sts", go out anyway and leave tcpState unchanged. CRLF is
     * appended, and the bytes use the platform default charset. A true result only means the write
     * was queued, not delivered.
     */
    private boolean SendCommand (String cmd, boolean bForce)
    {
        if ((wifiCtl.tcpState != tcp_idle) && (bForce == false))
        {
            Log.d(LOG_TAG,"TCP command sending is not allowed ! cmd: "+cmd);
            return false;
        }
        Log.d(LOG_TAG,"TCP command sending cmd: "+cmd);
        cmd += "\r\n";
        byte[] buf =  cmd.getBytes();
        final byte[] buff= buf;
        final int buf_len= buf.length;
        final Runnable write = new Runnable() {
            @Override
            public void run() {
                TCPclientThread.ClientSendMessage(buff,buf_len);
            }
        };
        // On this thread's looper the caller sets tcpState after this returns: the write is
        // handed on right after the caller's task, so the reply cannot come before its wait is set.
        if (myLooper != null && Looper.myLooper() == myLooper)
            mCmdTask.postAtFrontOfQueue(() -> TCPclientThread.clientThreadHandler.post(write));
        else
            TCPclientThread.clientThreadHandler.post(write);
        return true;
    }
    /**
     * A status query is answered in two steps. The first reply line (tcp_wait_query_data) is
     * parsed by GET_DSC_STATUS within a 15 s timeout. The next line (tcp_wait_dscStatus) must come
     * within 2.5 s and produces callback 1002.
     */
    private int QueryStatus()
    {
        Log.d(LOG_TAG,"QueryStatus()");
        if ( SendCommand("app query", false) == true )
        {
            wifiCtl.tcpState = tcp_wait_query_data;
            Message msgR = WifiThreadHandler.obtainMessage(4097);
            WifiThreadHandler.sendMessageDelayed(msgR, 15000);
            return 0;
        }
        return -1;
    }
    /**
     * Runs when cWifiHandler gets message 256. The flag is set true before the query, and
     * QueryStatus's result then decides its final value.
     */
    public void StartUpCmd(){
        // query the device status
        wifiTCP_connected = true;
        int iRet ;
        iRet = QueryStatus();
        if (iRet == 0)
            wifiTCP_connected = true;
        else
            wifiTCP_connected = false;
        Log.i(LOG_TAG,"WifiComm122 wifiTCP_connected:"+wifiTCP_connected);
    }
    /**
     * Sends "app changeMode n" with a 25 s timeout (4132). On a "dv changeMode rslt" reply,
     * playback answers 1001 at once. Other modes start a status query, and while bapp_bootup is
     * false that query's final reply sends 1001 through wifi_cur_set_live_mode.
     */
    private int SetDscMode(byte dsc_mode)
    {
        String temp;
        int ret;
        ret = 0;

        Log.d(LOG_TAG,"SetDscMode() mode: "+dsc_mode);

        temp = "app changeMode " + dsc_mode;

        if ( SendCommand(temp, false) == true)
        {
            wifiCtl.tcpState = tcp_wait_chgMode_rslt;
            Message msgR = WifiThreadHandler.obtainMessage(4132);
            WifiThreadHandler.sendMessageDelayed(msgR, 25000);
            ret = 0;
        }else
            ret = -1;

        return ret;
    }
    /**
     * Converts the common value to this camera's index and builds the command. Operating mode 64
     * selects the movie WB and FOV commands; every other mode selects the capture ones. For
     * example, type 8 with value 16 in mode 64 sends "app movieWB 3". The reply is waited for
     * under tcp_wait_setDspPara with a 2.5 s timeout (4101).
     */
    public int SetDscPara(int type, long value)
    {
        String cam_cmd;
        int ret, mval;
        boolean bCapture;
        ret = 0;
        Log.d(LOG_TAG,"SetDscPara()");
        mInfoID = type;
        mval = covertValue_CommonToDV122(type, value);
        // any operating mode other than video (64) uses the capture commands
        bCapture = (mAoWiFiInfo.cap_op_mode.value != 64);
        switch(type)
        {
            case 8:
                cam_cmd = bCapture ? "app capWB "+mval : "app movieWB "+mval;
                break;
            case 13:
                cam_cmd = bCapture ? "app capFOV "+mval : "app movieFOV "+mval;
                break;
            case 18:
                // Uses the raw common value, not mval, because covertValue_CommonToDV122 has no
                // mapping for 4096.
                if(value == 4096)
                    cam_cmd = "app capBurst 1";
                else if(value == 1)
                    cam_cmd = "app capBurst 0";
                else
                    cam_cmd = "";
                break;
            // Type 25 has no conversion case, so mval is the value itself. For example, 1 sends
            // "app capBurst 1".
            case 25:
                cam_cmd = "app capBurst "+mval;
                break;
            case 10:
                Log.d("TAG", "SetDscPara: 20220616 update image size flow");
                cam_cmd = "app capSize "+mval;
                break;
            case 11:
                cam_cmd = "app movieSize "+mval;
                break;
            default:
                cam_cmd = "";
                break;
        }

        if ( SendCommand(cam_cmd, false) == true )
        {
            wifiCtl.tcpState = tcp_wait_setDspPara;
            wifiCtl.wifi_cur_state = wifi_cur_set_dsc_para;
            Message msgR = WifiThreadHandler.obtainMessage(4101);
            WifiThreadHandler.sendMessageDelayed(msgR, 2500);
            ret = 0;
        }
        else
        {
            ret = -1;
            Log.e(LOG_TAG, "Set DSC Parameter fail ..");
        }

        return ret;

    }
    /**
     * Formats the current time as "yyyy/MM/dd, HH:mm:ss" in the default locale and time zone. The
     * reply is waited for under tcp_wait_date_rslt with a 20 s timeout (4129), and answered with
     * callback 1003.
     */
    public int SendDateTime()
    {
        int ret = 0;
        Log.d(LOG_TAG,"SendDateTime()");
        Date date = new Date();

        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy/MM/dd, HH:mm:ss");
        String temp = formatter.format(date);
        temp = "app date "+temp;
        if ( SendCommand(temp, false) == true )
        {
            wifiCtl.tcpState = tcp_wait_date_rslt;
            Message msgR = WifiThreadHandler.obtainMessage(4129);
            WifiThreadHandler.sendMessageDelayed(msgR, 20000);
            ret = 0;
        }
        else
            ret = -1;

        return ret;
    }
    public int SetLiveModeCapture()
    {
        int ret = 0;
        Log.d(LOG_TAG,"SetLiveModeCapture()");
        // Mode index 0 is capture. SetLiveModeRecord uses 1 and SetPbDscMode uses 2, the same
        // indexes GET_DSC_STATUS reads back.
        ret = SetDscMode((byte) 0);
        if (ret == 0)
            wifiCtl.wifi_cur_state = wifi_cur_set_live_mode;
        return ret;
    }
    public int SetLiveModeRecord()
    {
        int ret;
        Log.d(LOG_TAG,"SetLiveModeRecord()");
        ret = SetDscMode((byte) 1);
        if (ret == 0)
            wifiCtl.wifi_cur_state = wifi_cur_set_live_mode;
        return ret;
    }
    public void SetLiveModeLoopRecord()
    {

    }
    public int SetPbMobileMode()
    {
        return 0;
    }
    /**
     * When the last status already reported playback (operating mode 256), this answers 1001 at
     * once and sends nothing. Otherwise it requests mode 2.
     */
    public int SetPbDscMode() {
        int ret = 0;
        // already in playback
        if(mAoDeviceStatus.getOperatingMode()== 256L){
            mCamResponse.mAppCmd =1001;
            mCamResponse.mStatus =0;
            mCmdCb.onCmdResponse(mCamResponse, null);
            wifiCtl.wifi_cur_state = wifi_cur_set_dsc_pb_mode;
            return ret;
        }
        Log.d(LOG_TAG,"SetPbDscMode()");

        ret = SetDscMode((byte) 2);
        if (ret == 0) {
            wifiCtl.wifi_cur_state = wifi_cur_set_dsc_pb_mode;
        }
        return ret;
    }
    public int SetDSC_CAP_OPERAT_MODE(int mode)
    {
        int ret = 0;
        Log.d(LOG_TAG,"SetDSC_CAP_OPERAT_MODE()");
        ret = SetDscPara(18, mode);
        return ret;
    }
    /**
     * The capture reply may take up to 600000 ms (ten minutes) before message 4131 resets
     * tcpState.
     */
    public int SetStartCapture()
    {
        int ret = 0;
        String cam_cmd;
        cam_cmd = "app cap";
        if (SendCommand(cam_cmd, false) == true )
        {
            wifiCtl.tcpState = tcp_wait_cap_rslt;
            wifiCtl.wifi_cur_state = wifi_cur_set_start_capture;
            Message msgR = WifiThreadHandler.obtainMessage(4131);
            WifiThreadHandler.sendMessageDelayed(msgR, 600000);
        }
        else
            ret = -1;

        return ret;
    }
    /**
     * Sets the wait state and a 2.5 s timeout (4100) but sends no command. Until a reply or that
     * timeout arrives, non-forced SendCommand calls are refused.
     */
    public void SetStopCapture()
    {
        wifiCtl.tcpState = tcp_wait_cap_ack;
        wifiCtl.wifi_cur_state = wifi_cur_set_stop_capture;
        Message msgR = WifiThreadHandler.obtainMessage(4100);
        WifiThreadHandler.sendMessageDelayed(msgR, 2500);
    }
    public int EnterPlayback()
    {
         Log.d("TAG", "EnterPlayback: change wifi state");
         return SetPbDscMode();
    }
    public int SetGPS2DSC(double lat,double lng){
        int ret = 0;
        String cam_cmd;
        // A longitude of -255.0 is replaced by 255.0 for both coordinates before sending.
        if(lng == -255.0){
            lng = 255.0;
            lat = 255.0;
        }
        // Longitude is written first, and Locale.US forces '.' as the decimal mark. For example,
        // lat 35.5 and lng 139.25 send "app GPS 139.250000, 35.500000".
        cam_cmd = "app GPS " + String.format(Locale.US, "%f, %f",lng,lat);

        if (SendCommand(cam_cmd, false) == true )
        {
            wifiCtl.tcpState = tcp_wait_gps_rslt;
            Message msgR = WifiThreadHandler.obtainMessage(4130);
            WifiThreadHandler.sendMessageDelayed(msgR, 2000);
        }
        else
            ret = -1;

        return ret;
    }
    /**
     * Splits the reply at '='. String.matches needs the whole name to match, so "dv battery " with
     * a trailing space matches nothing. It returns true for the notifications CommandInterpreter
     * then acknowledges with "app ack_sts". "dv record rslt" updates the recording time but
     * returns false, so the same line also reaches the tcp_wait_rec_ack branch.
     */
    private boolean NotifyInterpreter (String response)
    {
        boolean result = false;
        String cmdName;
        int notifyValue;
        StringTokenizer token;

        token = new StringTokenizer(response, "=");
        if(token.hasMoreTokens())
            cmdName = token.nextToken();
        else
            cmdName = "";
        if(cmdName.matches("dv status"))
        {
            if(token.hasMoreTokens()) //"dv status"
            {
                // The text after '=' must be a plain integer. For example, "dv status=13" gives
                // 13; a space after '=' throws NumberFormatException.
                notifyValue = Integer.parseInt(token.nextToken());
                switch(notifyValue) {
                    case 1:
                        SendMessageToHandler(0x90000010);
                        break;
                    case 2:
                        SendMessageToHandler(0x9000001B);
                        SendMessageToHandler(0x90000002);
                        break;
                    case 3:
                        Log.i(LOG_TAG,"NotifyInterpreter dv status : number full");
                        SendMessageToHandler(0x9000001B);
                        SendMessageToHandler(0x90000005);
                        break;
                    case 4:
                        SendMessageToHandler(0x90001001);
                        break;
                    case 5:
                        Log.i(LOG_TAG,"NotifyInterpreter dv status : unknown format");
                        break;
                    case 6:
                        SendMessageToHandler(0x90000001);
                        break;
                    case 7:
                        SendMessageToHandler(0x9000001A);
                        break;
                    case 8:
                        Log.i(LOG_TAG,"NotifyInterpreter dv status : card remove");
                        break;
                    case 9:
                        Log.i(LOG_TAG,"NotifyInterpreter dv status : in recording");
                        break;
                    case 11:
                        SendMessageToHandler(0x9000001D);
                        break;
                    case 12:
                        SendMessageToHandler(0x90003001);
                        break;
                    case 13:
                        SendMessageToHandler(0x9000001B);
                        SendMessageToHandler(0x9000001C);
                        SendMessageToHandler(0x90000018);
                        // Status 13 ends a pending stop-record wait: tcpState returns to idle and
                        // its one-hour timeout 4106 is removed.
                        wifiCtl.tcpState = tcp_idle;
                        WifiThreadHandler.removeMessages(4106);
                        break;
                    case 14:
                        SendMessageToHandler(0x90003002);
                        break;
                    case 15:
                        SendMessageToHandler(0x9000001B);
                        SendMessageToHandler(0x90000003);
                        break;
                    default:
                        break;
                }
            }
            result = true;
        }
        else if(cmdName.matches("dv freePicNum"))
        {
            if(token.hasMoreTokens()) //"dv freePicNum = %d"
            {
                cmdName = token.nextToken();
                // Parsed as long, unlike the other notification values.
                mAoDeviceStatus.setCaptureNumber(Long.parseLong(cmdName));
                mNotifyCb.onSysNotification(3002, 0, null);
            }
            result = true;
        }
        else if(cmdName.matches("dv battery"))
        {
            if(token.hasMoreTokens()) //"dv battery = %d"
            {
                notifyValue = Integer.parseInt(token.nextToken());
                if (notifyValue == 101) {
                    mAoDeviceStatus.setBatteryStatus((short) 1);
                } else {
                    mAoDeviceStatus.setBatteryStatus((short) 3);
                    mAoDeviceStatus.setBatteryUsage((short)notifyValue);
                }
                mNotifyCb.onSysNotification(3002, 0, null);
            }
            result = true;
        }
        else if(cmdName.matches("dv maxRecTime"))
        {
            if(token.hasMoreTokens()) //"dv maxRecTime = %d"
            {
                notifyValue = Integer.parseInt(token.nextToken());
                Log.d("TAG", "DV_MAXRECTIME NotifyInterpreter: notifyValue = " + notifyValue);

                mAoDeviceStatus.setRemainingRecordTime(notifyValue);
                mNotifyCb.onSysNotification(3002, 0, null);
            }
            result = true;
        }
        else if(cmdName.matches("dv capFOV") ||
                cmdName.matches("dv movieFOV"))
        {
            if(token.hasMoreTokens()) //"dv capFOV = %d"
            {
                notifyValue = Integer.parseInt(token.nextToken());
                mAoWiFiInfo.fov.value = notifyValue;
                Log.d("TAG", "DV_CAPFOV or DV_MOVIEFOV NotifyInterpreter: notifyValue = " + notifyValue);

                mNotifyCb.onSysNotification(3002, 0, null);

            }
            result = true;
        }
        else if(cmdName.matches("dv capFOVMask") ||
                cmdName.matches("dv movieFOVMask"))
        {
            if(token.hasMoreTokens()) //"dv Fov Mask = %d"
            {
                notifyValue = Integer.parseInt(token.nextToken());
                mNotifyCb.onSysNotification(3002, 0, null);
            }
            result = true;
        }
        else if(cmdName.matches("dv record rslt"))
        {
            if(token.hasMoreTokens()) //"dv record = %d"
            {
                // A result of 0 sets the recording time to -1 after a stop request or to 0 after a
                // start request, chosen by wifi_cur_state.
                if((Integer.parseInt(token.nextToken()) == 0)) {
                    if(wifiCtl.wifi_cur_state == wifi_cur_set_stop_record)
                        mAoDeviceStatus.setRecordingTime(-1);
                    else if(wifiCtl.wifi_cur_state == wifi_cur_set_start_record)
                        mAoDeviceStatus.setRecordingTime(0);
                }
            }
            result = false;
        }


        return result;
    }
    /**
     * Parses the text after the last '='. For example, "dv capWB rslt=0" gives 0. A reply without
     * '=' makes lastIndexOf return -1, so the whole string is parsed and throws
     * NumberFormatException unless it is numeric.
     */
    private int checkCmdRsltCode(String response) {
        String temp;
        int lastEqual;
        int rslt_code;

        lastEqual = response.lastIndexOf("=");
        temp = response.substring(lastEqual+1);
        rslt_code = Integer.parseInt(temp);
        return rslt_code;
    }

    /**
     * Checks run in a fixed order: heartbeats, then notifications, then the reply awaited in
     * tcpState. A heartbeat is answered with a forced send so it goes out while another reply is
     * awaited. A "dv heartBeat rslt" line, the answer to that reply, is dropped before reaching
     * the tcpState switch.
     */
    public void CommandInterpreter(String response) {

        if(response.matches("dv heartBeat"))
        {
            SendCommand("app heartBeat 1", true);
            return;
        }
        else if(response.contains("dv heartBeat rslt"))
        {
            return;
        }
        Log.e(LOG_TAG,"Interpreter received command: "+response);

        if(NotifyInterpreter(response) == true) {
            SendCommand("app ack_sts", true);
            return;
        }
        Log.e(LOG_TAG,"CommandInterpreter check wifiCtl.tcpState: "+wifiCtl.tcpState);
        switch (wifiCtl.tcpState)
        {
            // First line of a status query. Both the query timeout and 4120 are removed, and a
            // fresh 2.5 s timeout is armed for the second line.
            case tcp_wait_query_data:
                WifiThreadHandler.removeMessages(4097);
                WifiThreadHandler.removeMessages(4120);
                wifiCtl.tcpState = tcp_wait_dscStatus;
                GET_DSC_STATUS(response);
                Message msgR = WifiThreadHandler.obtainMessage(4128);
                WifiThreadHandler.sendMessageDelayed(msgR, 2500);
                break;
            case tcp_wait_dscStatus:
                WifiThreadHandler.removeMessages(4128);
                wifiCtl.tcpState = tcp_idle;
                //add callback
                mCamResponse.mAppCmd =1002;
                mCamResponse.mStatus =0;
                mCamResponse.setAoDeviceStatus(mAoDeviceStatus);
                mCmdCb.onCmdResponse(mCamResponse, null);


                // During bootup the status callback is the only result, and no 1001 or 1005
                // follow-up is sent.
                if (wifiCtl.bapp_bootup) {
                    break;
                }
                switch(wifiCtl.wifi_cur_state)
                {
                    case wifi_cur_set_live_mode:
                        mCamResponse.mAppCmd =1001;
                        mCamResponse.mStatus =0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case wifi_cur_get_dsc_para:
                        mCamResponse.mAppCmd =1005;
                        mCamResponse.mStatus =0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    default :
                        break;
                }
                break;
            case tcp_wait_chgMode_rslt:
                // Any reply ends this wait. Only a "dv changeMode rslt" line cancels the 4132
                // timeout and continues to a callback or a status query.
                wifiCtl.tcpState = tcp_idle;

                if(response.contains("dv changeMode rslt"))
                {
                    WifiThreadHandler.removeMessages(4132);
                    wifiCtl.tcpState= tcp_idle;
                    switch(wifiCtl.wifi_cur_state)
                    {
                        case wifi_cur_set_dsc_pb_mode:
                            mCamResponse.mAppCmd =1001;
                            mCamResponse.mStatus =0;
                            mCmdCb.onCmdResponse(mCamResponse, null);
                            break;
                        default:
                            // wifi_cur_state stays as set by the mode request, so the status reply
                            // from this query sends 1001 through wifi_cur_set_live_mode.
                            QueryStatus();
                            break;
                    }
                }
                break;
            case tcp_wait_date_rslt:
                WifiThreadHandler.removeMessages(4129);
                wifiCtl.tcpState = tcp_idle;
                mCamResponse.mAppCmd =1003;
                mCamResponse.mStatus =0;
                mCmdCb.onCmdResponse(mCamResponse, null);

                break;
            case tcp_wait_gps_rslt:
                Log.i(LOG_TAG, "get GPS result ...");
                WifiThreadHandler.removeMessages(4130);
                wifiCtl.tcpState = tcp_idle;
                mCamResponse.mAppCmd =1017;
                mCamResponse.mStatus =0;
                mCmdCb.onCmdResponse(mCamResponse, null);
                break;

            case tcp_wait_cap_rslt:
                int rslt;
                WifiThreadHandler.removeMessages(4131);
                // A GPS reply arriving while a capture is awaited is reported as GPS result 1017.
                // The capture timeout has already been removed and tcpState goes idle, so no 1007
                // callback follows for that capture.
                if(response.contains("dv GPS rslt")){
                    Log.i(LOG_TAG, "get GPS result ...");
                    wifiCtl.tcpState = tcp_idle;
                    mCamResponse.mAppCmd =1017;
                    mCamResponse.mStatus =0;
                    mCmdCb.onCmdResponse(mCamResponse, null);
                    break;
                }
                Log.i(LOG_TAG,"wifiCtl.tcpState = " + wifiCtl.tcpState);
                wifiCtl.tcpState = tcp_idle;
                rslt = checkCmdRsltCode(response);
                Log.i(LOG_TAG, "tcp_wait_cap_rslt state..." + rslt);
                // The camera's result code becomes the 1007 status: 0 gives 0, 1 gives 12, 2 gives
                // 9, 3 gives 11, 10 gives 3, 15 gives 10, and any other code gives -1. For
                // example, a reply ending "=2" reports status 9.
                switch (rslt) {
                    case 0: // success
                        mCamResponse.mAppCmd =1007;
                        mCamResponse.mStatus =0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 1:
                        mCamResponse.mAppCmd =1007;
                        mCamResponse.mStatus =12;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 2:
                        mCamResponse.mAppCmd =1007;
                        mCamResponse.mStatus =9;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 3:
                        mCamResponse.mAppCmd =1007;
                        mCamResponse.mStatus =11;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 10:
                        mCamResponse.mAppCmd =1007;
                        mCamResponse.mStatus =3;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 15:
                        mCamResponse.mAppCmd =1007;
                        mCamResponse.mStatus =10;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    default:
                        mCamResponse.mAppCmd =1007;
                        mCamResponse.mStatus =-1;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                }
                break;
            // A recognised parameter reply with result 0 starts a status query to refresh the
            // cache. The 1005 callback then comes from that query through wifi_cur_get_dsc_para,
            // when bapp_bootup is false. Any other reply or result code is answered at once with
            // 1005 and status 0.
            case tcp_wait_setDspPara:
                wifiCtl.tcpState = tcp_idle;
                WifiThreadHandler.removeMessages(4101);
                //dv capWB rslt=0
                if(response.contains("dv capWB rslt") || response.contains("dv movieWB rslt")){
                    mInfoID = 8;
                    if(checkCmdRsltCode(response)==0) {
                        wifiCtl.wifi_cur_state = wifi_cur_get_dsc_para;
                        QueryStatus();
                        break;
                    }
                }else if(response.contains("dv capSize rslt")){
                    mInfoID = 10;
                    if(checkCmdRsltCode(response)==0) {
                        wifiCtl.wifi_cur_state = wifi_cur_get_dsc_para;
                        QueryStatus();
                        break;
                    }
                }else if(response.contains("dv movieSize rslt")){
                    mInfoID = 11;
                    if(checkCmdRsltCode(response)==0) {
                        wifiCtl.wifi_cur_state = wifi_cur_get_dsc_para;
                        QueryStatus();
                        break;
                    }
                }else if(response.contains("dv capFOV rslt") || response.contains("dv movieFOV rslt")){
                    mInfoID = 13;
                    if(checkCmdRsltCode(response)==0) {
                        wifiCtl.wifi_cur_state = wifi_cur_get_dsc_para;
                        QueryStatus();
                        break;
                    }
                }else if(response.contains("dv capBurst rslt")){
                    mInfoID = 25;
                    if(checkCmdRsltCode(response)==0) {
                        wifiCtl.wifi_cur_state = wifi_cur_get_dsc_para;
                        QueryStatus();
                        break;
                    }
                }
                mCamResponse.mAppCmd = 1005;
                mCamResponse.mStatus = 0;
                mCmdCb.onCmdResponse(mCamResponse, null);
                break;
            case tcp_wait_rec_ack:
                Log.d("TAG","CommandInterpreter: tcp_wait_rec_ack");
                wifiCtl.tcpState = tcp_idle;
                WifiThreadHandler.removeMessages(4105);
                WifiThreadHandler.removeMessages(4106);
                rslt = checkCmdRsltCode(response);
                // Codes map to the 1008 status as in capture, except that 2 gives 1 here instead
                // of 9. Code 11 sends no callback at all.
                switch (rslt) {
                    case 0: // success
                        mCamResponse.mAppCmd =1008;
                        mCamResponse.mStatus =0;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 1:
                        mCamResponse.mAppCmd =1008;
                        mCamResponse.mStatus =12;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 2:
                        mCamResponse.mAppCmd =1008;
                        mCamResponse.mStatus =1;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 3:
                        mCamResponse.mAppCmd =1008;
                        mCamResponse.mStatus =11;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 10:
                        mCamResponse.mAppCmd =1008;
                        mCamResponse.mStatus =3;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    case 11:
                        break;
                    case 15:
                        mCamResponse.mAppCmd =1008;
                        mCamResponse.mStatus =10;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                    default:
                        mCamResponse.mAppCmd =1008;
                        mCamResponse.mStatus =-1;
                        mCmdCb.onCmdResponse(mCamResponse, null);
                        break;
                }
                break;
            default:
                break;
        }
    }
    /**
     * For protocol versions above 38, it collects bytes between 0x20 and 0x7F and stops at once if
     * the first byte is 0. For example, {'1','.','2',0x0A} gives "1.2". Otherwise it takes exactly
     * the first four bytes as characters, which needs an array of at least four. size is not read.
     */
    protected void RJNIGetUpdateFWInfo(byte fwVersion[], int size){
        mCamResponse.mFWVersion = "";
        if(fwVersion!=null){
            if(mDeviceProtocolVersion>38){
                int i;
                for(i = 0 ; i<fwVersion.length ; i++){
                    if(fwVersion[0]==0)
                        break;
                    if((fwVersion[i]>='\u0020')&&(fwVersion[i]<='\u007F'))
                        mCamResponse.mFWVersion += (char)fwVersion[i];
                }
            }else{
                for(int i = 0;i<4;i++){
                    mCamResponse.mFWVersion +=(char)fwVersion[i];
                }
            }
        }
    }
    /**
     * Does nothing while no command callback is registered. For 1002, 1004, 1020 and 1022, Data is
     * cast and stored in the shared response, so a null Data stores null and a wrong type throws
     * ClassCastException. Every code, including logged unknown ones, ends in onCmdResponse with
     * null as the second argument.
     */
    protected void RJNIOnResponseFromCamera(int AppCmd,int Status, Object Data){
        if(mCmdCb!=null) {
            mCamResponse.mAppCmd = AppCmd;
            mCamResponse.mStatus = Status;
            Log.d("TAG", "RJNIOnResponseFromCamera:" + AppCmd + ", stats " + Status);
            switch (AppCmd) {
                case 1001:
                case 1003:
                case 1013:
                case 1029:
                case 2001:
                    break;
                case 1004:
                    mCamResponse.setAoWiFiInfo((AoWiFiInfo)Data);
                    break;
                case 1020:
                    mCamResponse.mKey = (String)Data;
                    break;
                case 1022:
                    mCamResponse.setAoPrivateProfile((AoPrivateProfile) Data);
                    break;
                case 1002:
                    mCamResponse.setAoDeviceStatus((AoDeviceStatus)Data);
                    break;
                default:
                    Log.e(LOG_TAG,"get command : "+AppCmd);
                    break;
            }
            mCmdCb.onCmdResponse(mCamResponse, null);
        }
    }
    /**
     * Stores value, available and visible for one setting ID. IDs 10 and 11 also set
     * cs_aspectratio, but only when available is non-zero. GET_DSC_STATUS gives a non-zero mask to
     * only one of the two sizes per mode, so only the active size decides the ratio.
     */
    private void UpdateWifInfo(int InfoID, long value, long available, long visible)
    {
        switch (InfoID) {
            case 10:
                mAoWiFiInfo.cap_size.value = (int) value;
                mAoWiFiInfo.cap_size.available = (int) available;
                mAoWiFiInfo.cap_size.visible = (int) visible;
                if (available != 0) {
                    // Capture sizes 32 and 16384 give ratio 1 and 1024 gives 3. Any other size
                    // leaves the previous ratio.
                    switch (mAoWiFiInfo.cap_size.value) {
                        case 32:
                        case 16384:
                            mAoWiFiInfo.cs_aspectratio = 1;
                            break;
                        case 1024:
                            mAoWiFiInfo.cs_aspectratio = 3;
                            break;
                    }
                }
                break;
            case 11:
                mAoWiFiInfo.mov_size.value = value;
                mAoWiFiInfo.mov_size.available = available;
                mAoWiFiInfo.mov_size.visible = visible;
                if (available != 0)
                {
                    // Movie sizes 17179869184 and 8589934592 give ratio 1; every other movie size
                    // gives 3.
                    if((value==17179869184L)||
                            (value==8589934592L))
                        mAoWiFiInfo.cs_aspectratio = 1;
                    else
                        mAoWiFiInfo.cs_aspectratio = 3;
                }
                break;
            case 8:
                mAoWiFiInfo.wb.value = (int) value;
                mAoWiFiInfo.wb.available = (int) available;
                mAoWiFiInfo.wb.visible = (int) visible;
                break;
            case 13:
                mAoWiFiInfo.fov.value = (int) value;
                mAoWiFiInfo.fov.available = (int) available;
                mAoWiFiInfo.fov.visible = (int) visible;
                break;
            case 18:
                mAoWiFiInfo.cap_op_mode.value = (int)value;
                mAoWiFiInfo.cap_op_mode.available = (int)available;
                mAoWiFiInfo.cap_op_mode.visible	= (int)visible;
                break;
            case 25:
                mAoWiFiInfo.burst_cap = (int)value;
                break;
        }
    }
    /**
     * Maps a camera index to the common bit value. For example, item 11 index 2 gives 8589934592
     * and item 10 index 0 gives 16384. An unlisted index gives 0, except for item 18, where
     * anything other than 1 or 3 gives 1.
     */
    private long covertValue_DV122ToCommon(int item, int value)
    {
        long mval = 0;
        switch(item)
        {
            case 10:
                switch(value)
                {
                    case 0:
                        mval = 16384L;
                        break;
                    case 1:
                        mval = 1024L;
                        break;
                    case 2:
                        mval = 32L;
                        break;
                }
                break;
            case 18:
                switch(value)
                {
                    case 0:
                        mval = 1L;
                        break;
                    case 1:
                        mval = 64L;
                        break;
                    case 3:
                        mval = 4096L;
                        break;
                    default:
                        mval = 1L;
                        break;
                }
                break;
            case 8:
                switch(value)
                {
                    case 0:
                        mval = 1L;
                        break;
                    case 1:
                        mval = 2L;
                        break;
                    case 2:
                        mval = 4L;
                        break;
                    case 3:
                        mval = 16L;
                        break;
                    case 4:
                        mval = 8192L;
                        break;
                }
                break;
            case 13:
                switch(value)
                {
                    case 0:
                        mval = 1L;
                        break;
                    case 1:
                        mval = 2L;
                        break;
                    case 2:
                        mval = 4L;
                        break;
                    case 3:
                        mval = 8L;
                        break;
                }
                break;
            case 11:
                switch(value)
                {
                    case 0:
                        mval = 4194304L;
                        break;
                    case 1:
                        mval = 17179869184L;
                        break;
                    case 2:
                        mval = 8589934592L;
                        break;
                    case 3:
                        mval = 524288L;
                        break;
                    case 4:
                        mval = 262144L;
                        break;
                    case 5:
                        mval = 32768L;
                        break;
                    case 6:
                        mval = 65536L;
                        break;
                }
                break;
            default:
                break;
        }
        return mval;
    }
    /**
     * The inverse of covertValue_DV122ToCommon. A value with no match passes through cast to int.
     * For example, 17179869184 gives 1, while an unmatched long above the int range would be
     * truncated. Item 18 maps only 1 and 64, so 4096 passes through unchanged.
     */
    private int covertValue_CommonToDV122(int item, long mval)
    {
        int valueUp = (int)mval;
        switch(item)
        {
            case 10:
                if(mval==16384L)
                    valueUp = 0;
                else if(mval==1024L)
                    valueUp = 1;
                else if(mval==32L)
                    valueUp = 2;
                break;
            case 18:
                if(mval==1L)
                    valueUp = 0;
                else if(mval==64L)
                    valueUp = 1;
                break;
            case 8:
                if(mval==1L)
                    valueUp = 0;
                else if(mval==2L)
                    valueUp = 1;
                else if(mval==4L)
                    valueUp = 2;
                else if(mval==16L)
                    valueUp = 3;
                else if(mval==8192L)
                    valueUp = 4;
                break;
            case 13:
                if(mval==1L)
                    valueUp = 0;
                else if(mval==2L)
                    valueUp =1;
                else if(mval==4L)
                    valueUp =2;
                else if(mval==8L)
                    valueUp =3;
                break;
            case 11:
                if(mval==4194304L)
                    valueUp = 0;
                else if(mval==17179869184L)
                    valueUp =1;
                else if(mval==8589934592L)
                    valueUp =2;
                else if(mval==524288L)
                    valueUp =3;
                else if(mval==262144L)
                    valueUp =4;
                else if(mval==32768L)
                    valueUp =5;
                else if(mval==65536L)
                    valueUp =6;
                break;
            default:
                break;
        }
        return valueUp;
    }

    /**
     * Native calls run on the command looper. ExecuteCmd treats a result of -1 as an immediate
     * failure and reports it with the command's response code.
     */
    private native int LoopRecordCameraJNI(long value);

    private native int appNotifyJNI(long value);

    private native int captureImageJNI();

    private native int closeDeviceWifiJNI();

    private native void deInitializeJNI();

    private native int deleteFileJNI(int[] fileIds, int count);

    private native int discoverCameraJNI(String name, String address, int port);

    private native int establishTCPConnectionJNI(String address);

    private native int fileUploadFinishJNI(String fileName, long fileSize, long uploadSize);

    private native int fileUploadInitJNI(String path, long fileSize);

    private native int fileUploadSendJNI(String path, long fileSize);

    private native int formatSDCardJNI();

    private native int getAppProtocolVersionJNI();

    private native int getDSCKeyJNI();

    private native int getDSCParamJNI(int infoId);

    private native int getDSCPrivateProfileJNI();

    private native int getDSCStatusJNI();

    private native int getNfcAARJNI();

    private native int getUpdateFWInfoJNI();

    private native int getVideoEncAttrJNI();

    private native int powerOffCameraJNI(int mode);

    private native int regenThumbnailJNI(int[] fileIds, int count, int type);

    private native int resetCameraJNI();

    private native int sendAppStatusJNI(double lat, double lng, double alt);

    private native int sendMobileDeviceNameJNI();

    private native int setAinmalCapJNI(int value);

    private native int setApertureJNI(int value);

    private native int setAscnJNI(int value);

    private native int setAspectRatioJNI(int value);

    private native int setBlinkJNI(int value);

    private native int setBurstCaptureJNI(int value);

    private native int setCapModeJNI(int value);

    private native int setCapOpModeJNI(int value);

    private native int setCaptureModeJNI();

    private native int setColorFilterJNI(long value);

    private native int setDSCPasswordJNI(String ssid, String password);

    private native int setDSCPlaybackModeJNI();

    private native int setDSCPlaybackModeMovieJNI();

    private native int setDSCPlaybackModeStillJNI();

    private native int setDateTimeJNI();

    private native int setDateTimePrintJNI(int value);

    private native int setDeviceNameJNI(String name);

    private native int setEISJNI(long value);

    private native int setEVJNI(int value);

    private native int setFaceDetectJNI(int value);

    private native int setFlashJNI(int value);

    private native int setFovJNI(int value);

    private native int setGSensorNotificationJNI(int value);

    private native int setGpsInfoJNI(double lat, double lng, double alt);

    private native int setISOJNI(int value);

    private native int setImageSizeJNI(long value);

    private native int setImgQualityJNI(int value);

    private native int setLensJNI(int value);

    private native int setLensModeJNI(int value);

    private native int setLiveStreamJNI(int mode, long value, int option);

    private native int setMobilePlaybackModeJNI();

    private native int setMotionDetectJNI(int value);

    private native int setNfcAARJNI(String aar);

    private native int setNightViewJNI(int value);

    private native int setOISJNI(int value);

    private native int setPeriodCapJNI(int value);

    private native int setRecordLoopModeJNI();

    private native int setRecordModeJNI();

    private native int setSaveRawJNI(int value);

    private native int setSceneJNI(long value);

    private native int setSelfCapModeJNI(int value);

    private native int setShutterJNI(int value);

    private native int setTimeLapseRecJNI(int value);

    private native int setTouchFocusJNI(long x, long y);

    private native int setUnfoldModeJNI(int value);

    private native int setVideoEncAttrJNI(int value);

    private native int setVideoSizeJNI(long value);

    private native int setVolumeJNI(int value);

    private native int setWhiteBalanceModeJNI(long value);

    private native int setWindCutJNI(int value);

    private native int startRecordingJNI(int recStatus);

    private native int startUpdateFWJNI(String path);

    private native int stopCaptureImageJNI();

    private native int stopDiscoveryJNI();

    private native int stopRecordingJNI(int recStatus);

    private native int stopSessionJNI();

    private native int wifiPowerOffCameraJNI(int mode);

    // Java message handler
    public class cWifiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 256:
                    StartUpCmd();
                    break;
                case MsgId_System.tcp_disconnected: // TCP connection broken
                    ServerConnection(MsgId_System.device_connection_fail);
                    break;
                case 4096:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP wait session Ack Timeout !");
                    break;
                case 4097:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command DSC status Timeout !");
                    break;
                case 4098:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 1!");
                    break;
                case 4099:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 2!");
                    break;
                case 4100:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 3!");
                    break;
                case 4101:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 4!");
                    break;
                case 4102:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 5!");
                    break;
                case 4103:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 6!");
                    break;
                case 4104:
                    wifiCtl.tcpState = tcp_idle;
                    break;
                case 4105:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 7!");
                    break;
                case 4106:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 8!");
                    break;
                case 4107:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 9!");
                    break;
                case 4108:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 10!");
                    break;
                case 4109:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 11!");
                    break;
                case 4110:
                case 4111:
                case 4112:
                case 4113:
                    Log.d(LOG_TAG,"TCP command Timeout 17!");
                    break;
                case 4114:
                    wifiCtl.tcpState = tcp_idle;
                    break;
                case 4115:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 12!");
                    break;
                case 4116:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 13!");
                    break;
                case 4117:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 14!");
                    break;
                case 4118:
                case 4119:
                case 4123:
                case 4124:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 15!");
                    break;
                case 4120:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command StartSession Timeout !");
                    break;
                case 4121:
                case 4122:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"TCP command Timeout 16!");
                    break;
                case 4126:
                    Log.d(LOG_TAG,"TCP command(CMD_ID_DEL_FILE) Timeout !");
                    break;
                case 4127:
                    Log.d(LOG_TAG,"TCP command(CMD_ID_REGEN_THM_SCN) Timeout !");
                    break;
                case 4128:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"Query result Timeout !");
                    break;
                case 4129:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"Date result Timeout !");
                    break;
                case 4130:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"GPS result Timeout !");
                    break;
                case 4131:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"Wait result Timeout !");
                    break;
                case 4132:
                    wifiCtl.tcpState = tcp_idle;
                    Log.d(LOG_TAG,"changeMode result Timeout !");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * task runner interface
     */
    public interface CommandCallback {

        //-----Response Event
        void onCmdResponse(CameraResponse RspMsg, Object OpObj);
    }
}
