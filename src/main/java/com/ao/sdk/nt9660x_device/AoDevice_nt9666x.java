/*
 * Drives a Wi-Fi camera through a queue of numbered commands and reports each outcome to an
 * IDeviceManagerResponse callback. Each request sets a state-machine state, fills the inherited
 * executedCmdQ with one or more command Bundles, and starts the first one through WifiCommNVT.
 * Each response comes back through mCmdCallback as a Handler message. handleMessage starts the
 * next queued command until the chain ends, then dispatches on the saved state to the matching
 * callback. After a successful initialisation a polling command runs every 60 seconds, and
 * requests made while a poll is in progress are parked with setNextState and replayed after the
 * poll response. Results are read from the shared CameraResponse in mCameraInfo, and the
 * ConvertMap singleton translates parameter and notification values between the common numbering
 * and the device's numbering.
 */
package com.ao.sdk.nt9660x_device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceOpModeInfo;
import com.ao.sdk.AoDeviceParaInfo;
import com.ao.sdk.AoDeviceStatusInfo;
import com.ao.sdk.AoGpsInfo;
import com.ao.sdk.AoRemoteDevice;
import com.ao.sdk.Dbug;
import com.ao.sdk.IDeviceManagerResponse;
import com.ao.sdk.cAoExifInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Responses, notifications and the polling task are delivered on the thread whose Looper myHandler
 * was created with. The state, the command queue and mNextFlowInfo are shared across them without
 * locking, so request methods are expected to be called on that same thread.
 */
public class AoDevice_nt9666x extends AoRemoteDevice
{
    private final String TAG = "AoDevice_nt9666x";
    public final int SOCKET_PORT = 3333;
    /**
     * Interval in milliseconds between polling rounds, that is 60 seconds. It is also the delay
     * used when a poll finds the device busy.
     */
    private final long POLLING_DELAY_TIME = 60000;

    /**
     * Created only by the full constructor, bound to myCallback and to the constructing thread's
     * Looper. It stays null with the other two constructors.
     */
    private Handler myHandler = null;

    /**
     * Default device address. The field initialiser of mServerAddr copies it before any
     * constructor body runs.
     */
    private String mIP = "192.168.1.254";

    /**
     * Sub-mode number reported to the callback: 13 after a switch to movie mode and 0 after a
     * switch to capture. toGetDeviceParaInfoAt greys parameters 24 and 25 while it is 0.
     */
    private int mCurSubOpMode = 13;

    /**
     * Coarse mode the device is believed to be in. It changes only when a switch chain succeeds,
     * and sendCmd_Format and toGetOpModeInfo read it.
     */
    private BIG_OP_MODE mCurBigOpMode = BIG_OP_MODE.CST_OP_NULL;

    /**
     * Parameter ID of the last set request that got past the poll check. It is echoed back in
     * onSetDeviceParaResponse and stays -1 until the first such request.
     */
    private int mToSetParaID = -1;

    /**
     * Target mode of a switch in flight. On success it is copied into mCurBigOpMode, and after
     * either outcome it is reset to CST_OP_NULL.
     */
    private BIG_OP_MODE mToSetBigOpMode = BIG_OP_MODE.CST_OP_NULL;

    /**
     * Converter between common IDs and values and this device's numbering. It is released through
     * ConvertMap.delInstance in onDestroy.
     */
    private ConvertMap mConvertMap = null;

    /**
     * Host part of the live-view URL and of every download URL built in toGetPBFileList.
     */
    public String mServerAddr = mIP;
    public String mMAC;
    public String mModelName;
    public String mType;
    public String mProductName;
    public String mNetMask;
    public String mMediaPort;
    public String mCommandPort;
    public String mEndianness;

    public String mDSCSSID = "";

    /**
     * Path of the most recent delete request. The DELETE_FILE response handler removes the
     * matching entry from the cached file list.
     */
    private String mDeviceActionString = "";

    /**
     * Worker that executes one command per call to ExecuteCmd. It reports results through
     * mCmdCallback and unsolicited events through mSocketServiceCallback.
     */
    private WifiCommNVT wifiThread = null;

    /**
     * Shared result holder. This class reads the command ID, status, card status, capacities,
     * movie info, SSID and firmware version from it, and the only field it assigns is mFileList.
     */
    public CameraResponse mCameraInfo = null;

    /**
     * FIFO of original full paths for movie-info requests. Each request appends one entry, and
     * each GET_MOV_DURATION response removes the oldest, so the path reported with a result
     * follows the order in which the requests were sent.
     */
    List<String> tmpStoreGetMovDurationFilePath  = new ArrayList<String>();

    /**
     * Host-side record of the device's coarse mode. The switch flows assign CAPTURE, MOVIE and
     * PLAYBACK_ALL, and NULL marks that no switch is pending.
     */
    enum BIG_OP_MODE
    {
        CST_OP_NULL,
        CST_OP_MODE_CAPTURE,
        CST_OP_MODE_MOVIE,
        CST_OP_MODE_LOOP_REC,
        CST_OP_MODE_PLAYBACK_ALL,
        CST_OP_MODE_PLAYBACK_MOVIE,
        CST_OP_MODE_PLAYBACK_PHOTO,
    }

    /**
     * Periodic status poll. The POLLING_STATE response handler reschedules this task after every
     * poll, so the cycle continues from one response to the next.
     */
    private Runnable mPollingTsk = new Runnable(){
        @Override
        public void run() {

            // While another flow is running, no poll is queued on top of it. The task tries again
            // after a full interval rather than parking itself as a next flow.
            if(isBusy())
            {
                myHandler.postDelayed(mPollingTsk, POLLING_DELAY_TIME);
                return;
            }

            sendCmd_Polling();
        }
    };


    /**
     * Leaves every field at its declared default. No callback, handler, worker, CameraResponse or
     * support list is created.
     */
    public AoDevice_nt9666x()
    {
        super();
    }

    /**
     * Full constructor. It fills the default network identity, creates the handler on the calling
     * thread's Looper (Android's Handler constructor throws if that thread has none), creates the
     * shared CameraResponse and the worker with both callbacks registered, and builds the support
     * list. The connection is not opened here; DeviceStartConnect starts the worker.
     */
    public AoDevice_nt9666x(IDeviceManagerResponse mCallback)
    {
        super();

        mServerAddr = mIP;
        mMAC = "00:00:00:00:00";
        mModelName = "NT96666x";
        mType = "1";
        mProductName = "NVT9666x";
        mNetMask = "255.255.255.0";
        mMediaPort = "8192";
        mCommandPort = "3333";
        mEndianness = "1";
        mDSCSSID = "NVT";
        mConvertMap = ConvertMap.getInstance();

        myHandler = new Handler(myCallback);
        mCameraInfo = new CameraResponse();

        this.mCallback = mCallback;
        if(wifiThread == null)
        {
            Log.d(TAG, "WifiCommandStart !!!");
            wifiThread = new WifiCommNVT(this);

            wifiThread.RegisterCmdCallback(mCmdCallback);
            wifiThread.RegisterNotifyCallback(mSocketServiceCallback);
        }

        createSupportList();
    }

    /**
     * Sets the address, the converter map and a worker without registered callbacks. It creates no
     * handler, no CameraResponse and no support list.
     */
    public  AoDevice_nt9666x(String ip)
    {
        super();

        mIP = ip;

        mConvertMap = ConvertMap.getInstance();

        if(wifiThread == null)
        {
            Log.d(TAG, "WifiCommandStart !!!");
            wifiThread = new WifiCommNVT(this);
        }
    }

    @Override
    protected void  DeviceStartConnect()
    {
        // Starts the worker created by a constructor. Connection changes then arrive through
        // onServerConnection and command results through mCmdCallback.
        wifiThread.start();
    }

    @Override
    protected void DeviceStopConnect()
    {
        wifiThread.WifiCommStop();
    }

    /**
     * Fixed list of support IDs that toCheckSupportFuncAt searches and toGetSupportList copies.
     * toGetDeviceParaInfoAt maps a parameter ID through ConvertMap.paraIDtoSupportID and then
     * looks the result up here.
     */
    private void createSupportList()
    {
        mSupportList = new int[]{
                0, 9, 10, 17, 22, 23, 24, 26, 27, 28, 30, 31, 39, 41, 42, 43, 44, 45, 46, 47, 48
        };
    }

    /**
     * Central response handler. Each message carries the finished command ID in what, its status
     * in arg1 (0 is success) and any payload in obj. While commands remain queued, a success only
     * starts the next command and returns. The state is read, reset and dispatched to a flow's
     * callback only once the chain ends or fails.
     */
    private Handler.Callback myCallback = new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            int status = msg.arg1;

            // Mid-chain success starts the next queued command. If that command cannot be started,
            // the rest of the chain is dropped and the flow is reported with status -1. For
            // example, an initial chain whose sixth command is rejected ends with
            // onDeviceInitialResponse(-1).
            if((status == 0) && !executedCmdQ.isEmpty())
            {
                Dbug.d(TAG, String.format("CmdFlow : %s Cmd : %d   Status : %d ",
                        getCurState(), msg.what, status));

                if(startExecuteCmd())
                {
                    return true;
                }

                Dbug.e(TAG, "To execute command  error");

                executedCmdQ.clear();
                status = -1;
            }
            else if((status != 0) && !executedCmdQ.isEmpty())
            {
                Dbug.e(TAG, "command response error");
                executedCmdQ.clear();
            }


            Dbug.d(TAG, String.format("CmdFlow : %s Cmd : %d   Status : %d ",
                    getCurState(), msg.what, status));
            // The state is captured before resetStateToReady so the switch still knows which flow
            // finished. Because the reset happens first, callbacks fired below can already issue
            // new requests without being parked.
            STATE_MACHINE curState = getCurState();

            resetStateToReady();

            switch(curState)
            {
                case INITIAL:
                {
                    // Initialisation is marked done only on success. Then the card status gathered
                    // by the chain is checked and the first poll is scheduled one interval later.
                    if(status == 0)
                    {
                        mCallback.onDeviceInitialResponse(0, null, null);
                        mIsInitialDone = true;

                        checkCardErrorStatus();

                        //start polling task.
                        myHandler.postDelayed(mPollingTsk, POLLING_DELAY_TIME);
                    }
                    else
                    {
                        mCallback.onDeviceInitialResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;

                case SWITCH_MODE_CAPTURE:
                case SWITCH_MODE_MOVIE:
                {
                    if(status == 0)
                    {
                        // Movie maps to sub-mode 13 and capture to 0. For example, a finished
                        // switch to movie reports onSwitchOpModeResponse(0, 13), followed by
                        // parameter and status notifications.
                        mCurBigOpMode = mToSetBigOpMode;
                        mCurSubOpMode = (mCurBigOpMode == BIG_OP_MODE.CST_OP_MODE_MOVIE)? 13 : 0;
                        mCallback.onSwitchOpModeResponse(0, mCurSubOpMode, null, null);
                        mCallback.onDeviceParaNotification(0, null, null);
                        mCallback.onDeviceStatusNotification(0, null, null);
                    }
                    else
                    {
                        mCallback.onSwitchOpModeResponse(-1, mCurSubOpMode, null, null);
                        onCmdResponseWithError(status);
                    }
                    mToSetBigOpMode = BIG_OP_MODE.CST_OP_NULL;
                }break;

                case SWITCH_MODE_PB:
                {
                    if(status == 0)
                    {
                        // Playback leaves mCurSubOpMode unchanged; only the coarse mode becomes
                        // PLAYBACK_ALL.
                        mCurBigOpMode = mToSetBigOpMode;
                        mCallback.onSwitchToPlaybackModeResponse(0, null, null);
                    }
                    else
                    {
                        mCallback.onSwitchToPlaybackModeResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                    mToSetBigOpMode = BIG_OP_MODE.CST_OP_NULL;
                }break;

                case START_CAP:
                {
                    if(status == 0)
                    {
                        mCallback.onStartCaptureResponse(0, null, null);
                        mCallback.onDeviceStatusNotification(0, null, null);
                    }
                    else
                    {
                        mCallback.onStartCaptureResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;

                case START_REC:
                {
                    if(status == 0)
                    {
                        mCallback.onStartRecordResponse(0, null, null);
                    }
                    else
                    {
                        mCallback.onStartRecordResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;

                case STOP_REC:
                {
                    if(status == 0)
                    {
                        mCallback.onStopRecordResponse(0, null, null);
                        mCallback.onDeviceStatusNotification(0, null, null);
                    }
                    else
                    {
                        mCallback.onStopRecordResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;

                case SET_PARAMETER:
                {
                    if(status == 0)
                    {
                        mCallback.onSetDeviceParaResponse(0, mToSetParaID, null, null);

                        // IDs 10, 9 and 26 add extra commands to their chain in
                        // sendCmd_SetDeviceParameter. They get this status notification in
                        // addition to the one every successful set receives.
                        if(mToSetParaID == 10 ||
                                mToSetParaID == 9 ||
                                mToSetParaID == 26)
                        {
                            mCallback.onDeviceStatusNotification(0, null, null);
                        }
                        mCallback.onDeviceStatusNotification(0, null, null);
                    }
                    else
                    {
                        mCallback.onSetDeviceParaResponse(-1, mToSetParaID, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;

                case SET_PWD:
                {
                    if(status == 0)
                    {
                        mCallback.onSetSSIDorPWDResponse(0, 2, null, null);

                        // The disconnection notice is posted on the same handler with a 333 ms
                        // delay, so it arrives after this response callback has returned.
                        myHandler.postDelayed(mToNotifyDisConnection, 333);
                    }
                    else
                    {
                        mCallback.onSetSSIDorPWDResponse(-1, 2, null, null);
                        onCmdResponseWithError(status);
                    }

                }break;

                case DO_FORMAT:
                {
                    if(status == 0)
                    {
                        mCallback.onDeviceStatusNotification(0, null, null);
                        mCallback.onDoFormatResponse(0, null, null);
                    }
                    else
                    {
                        mCallback.onDoFormatResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;

                case DO_RESETSYS:
                {
                    if(status == 0)
                    {
                        mCallback.onDeviceParaNotification(0, null, null);
                        mCallback.onDeviceStatusNotification(0, null, null);
                        mCallback.onDoResetResponse(0, null, null);

                    }
                    else
                    {
                        mCallback.onDoResetResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;

                case GET_FILELIST:
                {
                    if(status == 0)
                    {
                        // The worker delivers the parsed list in msg.obj. It replaces the cached
                        // list that toGetPBFileList and the DELETE_FILE handler read.
                        mCameraInfo.mFileList = (ArrayList<AoDeviceDscFile>) msg.obj;
                        mCallback.onGetFileListResponse(0, null, null);
                    }
                    else
                    {
                        mCallback.onGetFileListResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;

                case GET_MOV_DURATION:
                {
                    // The oldest stored path is consumed on both success and failure, which keeps
                    // the FIFO aligned with the requests still outstanding.
                    String path_string = tmpStoreGetMovDurationFilePath.get(0);
                    tmpStoreGetMovDurationFilePath.remove(0);

                    if(status == 0)
                    {
                        // Parses the first three space-separated tokens of the movie info text.
                        // Commas are stripped and the second colon-separated field of each token
                        // is read as an integer. For example, "w:1920, h:1080, d:60" gives width
                        // 1920, height 1080 and duration 60. Fewer than three tokens or a
                        // non-numeric field throws inside the handler.
                        String[] movInfoData = mCameraInfo.mMovieInfo.split(" ");
                        movInfoData[0] = movInfoData[0].replace(",", "");
                        movInfoData[1] = movInfoData[1].replace(",", "");
                        movInfoData[2] = movInfoData[2].replace(",", "");
                        int mov_w      = Integer.valueOf(movInfoData[0].split(":")[1]);
                        int mov_h      = Integer.valueOf(movInfoData[1].split(":")[1]);
                        int duration   = Integer.valueOf(movInfoData[2].split(":")[1]);

                        Dbug.e(TAG, String.format("%s - mov_w = %d - mov_h = %d , duration = %s", path_string, mov_w, mov_h, duration));
                        mCallback.onGetMovInfoResponse(0,
                                                       duration,
                                                       mov_w,
                                                       mov_h,
                                                       path_string, null);
                    }
                    else
                    {
                        // On failure the width and height are reported as -1, the duration as 0,
                        // and no path is given.
                        mCallback.onGetMovInfoResponse(-1, 0, -1, -1, null, null);
                        onCmdResponseWithError(status);

                    }
                }break;

                case GET_THUMB:
                case GET_JPGVIDEO:
                case GET_SCEENAIL:
                {
                    if(status != 0)
                    {
                        onCmdResponseWithError(status);
                    }
                }break;

                case DELETE_FILE:
                {
                    if(status == 0)
                    {
                        // Keeps the cached list in step with the device by removing the first
                        // entry whose full path equals the path sent. If nothing matches, the list
                        // is left unchanged.
                        if(mCameraInfo != null && mCameraInfo.mFileList != null)
                        {
                            int size = mCameraInfo.mFileList.size();
                            if(size > 0 && !mDeviceActionString.isEmpty())
                            {
                                String path = mDeviceActionString;
                                for(int i = 0; i < size; i++)
                                {

                                    if(mCameraInfo.mFileList.get(i).getFullPath().compareTo(path) == 0)
                                    {
                                        mCameraInfo.mFileList.remove(i);
                                        Dbug.d(TAG,"to delete file_path="+path);
                                        break;
                                    }
                                }
                            }
                        }
                        mCallback.onDeleteFileResponse(0, msg.obj, null);
                    }
                    else
                    {
                        mCallback.onDeleteFileResponse(-1, msg.obj, null);
                        // Status -4 is surfaced as system notification 3, the same value
                        // checkCardErrorStatus raises for card status 2. Other delete failures are
                        // only logged and do not go through onCmdResponseWithError.
                        if(status == -4) {
                            mCallback.onDeviceSysNotification(3, null, null);
                        }else {
                            Dbug.e(TAG, "Delete file fail with erro code : " + status);
                        }
                    }
                }break;

                case POLLING_STATE:
                {
                    if(status == 0)
                    {
                        // A successful poll raises status notifications 3 and 4.
                        mCallback.onDeviceStatusNotification(3, null, null);
                        mCallback.onDeviceStatusNotification(4, null, null);
                    }

                    // Any request parked while the poll was running is replayed now. The next poll
                    // is then scheduled whether or not this poll succeeded.
                    if(needToDoNextFlow())
                    {
                        startToDoNextFlow();
                    }

                    myHandler.postDelayed(mPollingTsk, POLLING_DELAY_TIME);
                }break;

                case UPDATE_MEMCAPACITY:
                {
                    // Started only from sendCmd_getMemeryCapacity or a parked replay of it. The
                    // status notification is sent on both outcomes, and the result goes out
                    // through onStopRecordResponse.
                    mCallback.onDeviceStatusNotification(0, null, null);

                    if(status == 0)
                    {
                        mCallback.onStopRecordResponse(0, null, null);
                    }
                    else
                    {
                        mCallback.onStopRecordResponse(-1, null, null);
                        onCmdResponseWithError(status);
                    }
                }break;
                // A state without a branch here throws. A new STATE_MACHINE flow therefore needs a
                // case both here and in startToDoNextFlow.
                default:throw new RuntimeException("LibNt9666x_Device > unKonw state machine !!");
            }

            return true;
        }

    };

    /**
     * Removes the head of executedCmdQ and passes its command ID, two integers and two strings to
     * the worker. Bundle.getInt returns 0 for an absent key and getString returns null, so a
     * bundle holding only a command ID sends zeros and nulls. The queue must not be empty, because
     * poll() then gives null and the first getInt throws. Returns whether the worker accepted the
     * command.
     */
    private boolean startExecuteCmd()
    {
        Bundle execCmd = executedCmdQ.poll();

        int cmdID = execCmd.getInt("com.ao.sdk.AoRemoteDevice.cmd");
        int integerPara1 = execCmd.getInt("com.ao.sdk.AoRemoteDevice.integer.para1");
        int integerPara2 = execCmd.getInt("com.ao.sdk.AoRemoteDevice.integer.para2");
        String strPara1_tmp = execCmd.getString("com.ao.sdk.AoRemoteDevice.string.para1");
        String strPara2_tmp = execCmd.getString("com.ao.sdk.AoRemoteDevice.string.para2");

        return wifiThread.ExecuteCmd(cmdID, integerPara1, integerPara2, strPara1_tmp, strPara2_tmp);
    }

    /**
     * Runs on the worker's side and only forwards the result. The command ID and status are read
     * from the shared mCameraInfo and the payload from data, and all handling happens in
     * myCallback on the handler thread. Nothing is sent when no handler exists.
     */
    private WifiCommNVT.CommandCallback mCmdCallback = new WifiCommNVT.CommandCallback()
    {
        @Override
        public void onCmdResponse(CameraResponse cameraInfo, Object data)
        {
            if(myHandler != null)
            {
                Message msg = myHandler.obtainMessage(mCameraInfo.mCmd);
                msg.arg1 = mCameraInfo.mStatus;
                msg.obj = data;
                myHandler.sendMessage(msg);
            }
        }
    };


    private Runnable mToNotifyDisConnection = new Runnable() {

        @Override
        public void run() {
            mCallback.onDeviceDisconnection(null, null);
        }
    };

    /**
     * Receives unsolicited events from the worker and re-posts each one to myHandler, so mCallback
     * is invoked on the handler thread.
     */
    private WifiCommNVT.NotifyCallback mSocketServiceCallback = new WifiCommNVT.NotifyCallback()
    {
        @Override
        public void onSysNotification(int cmdID, int type, Object data) {

            Dbug.e(TAG,String.format("onSysNotification cmdID : %d - status : %d ", cmdID, type));
            // Converted on the calling thread and captured in the Runnable's own field, so the
            // posted task keeps this value even if more notifications arrive.
            int tmpPara = mConvertMap.selfToCommonValue_SysNotification(type);

            myHandler.post(new Runnable()
            {
                int response = tmpPara;

                @Override
                public void run()
                {
                    mCallback.onDeviceSysNotification(response, null, null);

                    switch (response)
                    {
                        // A converted value of 1 also triggers the three-command refresh in
                        // sendCmd_getMemeryCapacity. That refresh is parked if a poll is in
                        // progress.
                        case 1:
                        {
                            sendCmd_getMemeryCapacity();
                        }break;
                        default:
                        {

                        }break;
                    }
                }
            });

        }

        @Override
        public void onServerConnection(int conStatus)
        {
            // Statuses 16385 and 16386 are both reported as a disconnection and 16384 as a
            // connection. Any other status is ignored.
            switch (conStatus)
            {
                case 16386:
                case 16385:
                {
                    myHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mCallback.onDeviceDisconnection(null, null);
                        }
                    });

                }break;
                case 16384:
                {
                    myHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mCallback.onDeviceConnection(null, null);
                        }
                    });
                }break;
                default:
                {
                }
            }
        }
    };

    /**
     * Looper.myLooper() returns the current thread's own Looper, so the comparison holds whenever
     * the calling thread has one. In effect, this check rejects calls from threads without a
     * Looper.
     */
    private boolean isCallOnSameThread()
    {
        return Looper.myLooper() != null && Looper.myLooper().getThread() == Thread.currentThread();
    }

    /**
     * Translates a status code through the same table used for system notifications and reports
     * it. The -1 produced by a failed chain start is translated like any device code.
     */
    private void onCmdResponseWithError(int error_code)
    {
        if( ! isCallOnSameThread() )
        {
            throw new RuntimeException("call {onCmdResponseWithError} not on the right thread.");
        }

        int tmpPara = mConvertMap.selfToCommonValue_SysNotification(error_code);
        mCallback.onDeviceSysNotification(tmpPara, null, null);
    }

    private void sendCmd_Polling()
    {
        // While in POLLING_STATE, every request method parks its flow with setNextState instead of
        // queueing commands.
        setStateTo(STATE_MACHINE.POLLING_STATE);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3019);
        executedCmdQ.offer(mBundle);

        if(!startExecuteCmd())
        {
            Dbug.e(TAG, "first CMD execute fail in sendCmd_Polling flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }
    }

    /**
     * Reads the card status left in mCameraInfo and raises a matching system notification: 2 gives
     * 3, 3024 gives 0 and 3026 gives 37. Codes 3027 to 3029 are only logged, and any other value
     * is ignored.
     */
    private void checkCardErrorStatus()
    {
        if( ! isCallOnSameThread() )
        {
            throw new RuntimeException("call {checkCardErrorStatus} not on the right thread.");
        }

        switch (mCameraInfo.mSDCardStatus)
        {
            case 2:
            {
                mCallback.onDeviceSysNotification(3, null, null);
            }; break;

            case 3024:
            {
                mCallback.onDeviceSysNotification(0, null, null);
            };break;

            case 3026:
            {
                mCallback.onDeviceSysNotification(37, null, null);
            };break;

            case 3027:
            {
                // FS not Init
                Dbug.e(TAG, "FS not Init..");
            } break;

            case 3028:
            {
                // FS Init OK
                Dbug.e(TAG, "FS Init OK..");
            } break;

            case 3029:
            {
                // FS number full
                Dbug.e(TAG, "FS number full..");
            } break;

            default:
                break;
        }
    }

    /**
     * Replays the single request parked during a poll. The parked state is read and cleared before
     * dispatch, and parameters come from mNextFlowInfo under the keys the parking methods wrote.
     * INITIAL and POLLING_STATE do nothing.
     */
    private void startToDoNextFlow()
    {
        STATE_MACHINE state = getNextFlowState();
        resetNextState();

        switch (state)
        {
            case INITIAL:
            case POLLING_STATE:break;
            case SWITCH_MODE_CAPTURE:
            {
                sendCmd_SwitchToCapMode();
                return;
            }
            case SWITCH_MODE_MOVIE:
            {
                sendCmd_SwitchToMovMode();
                return;
            }
            case SWITCH_MODE_PB:
            {
                sendCmd_SwitchToPlaybackMode();
                return;
            }
            case START_CAP:
            {
                // Uses the GPS info stored when the capture was parked. The free-picture check
                // runs again on replay.
                sendCmd_StartCapture(mGpsInfo);
                return;
            }
            case START_REC:
            {
                sendCmd_StartRecord();
                return;
            }
            case STOP_REC:
            {
                sendCmd_StopRecord();
                return;
            }
            case SET_PARAMETER:
            {
                // The raw common ID and value are replayed, so the conversion in
                // sendCmd_SetDeviceParameter happens now rather than when the request was parked.
                sendCmd_SetDeviceParameter(mNextFlowInfo.getInt("AoRemoteDeviceJava.Bundle.Para.1"),
                        // CMD_SET_PARA_ID
                        mNextFlowInfo.getInt("AoRemoteDeviceJava.Bundle.Para.2"));
                // CMD_SET_PARA_VALUE
                return;
            }
            case SET_PWD:
            {
                sendCmd_SetDevicePWD(mNextFlowInfo.getString("AoRemoteDeviceJava.Bundle.Para.1"));
                return;
            }
            case DO_FORMAT:
            {
                sendCmd_Format();
                return;
            }
            case DO_RESETSYS:
            {
                sendCmd_ResetSys();
                return;
            }
            case GET_FILELIST:
            {
                sendCmd_GetAllFileList();
                return;
            }
            case DELETE_FILE:
            {
                sendCmd_DeleteFile(mNextFlowInfo.getString("AoRemoteDeviceJava.Bundle.Para.1"));
                return;
            }
            case GET_MOV_DURATION:
            {
                // Built inline because the parked entry already holds the converted device path in
                // Para.1 and the original full path in Para.2, while sendCmd_GetMovDuration
                // expects a file object. The FIFO entry added here is removed again if the command
                // cannot start.
                setStateTo(STATE_MACHINE.GET_MOV_DURATION);

                Bundle getMovDurationInitInfo = new Bundle();
                getMovDurationInitInfo.putInt("com.ao.sdk.AoRemoteDevice.cmd", 4005);
                getMovDurationInitInfo.putString("com.ao.sdk.AoRemoteDevice.string.para1", mNextFlowInfo.getString("AoRemoteDeviceJava.Bundle.Para.1"));
                executedCmdQ.add(getMovDurationInitInfo);

                tmpStoreGetMovDurationFilePath.add(mNextFlowInfo.getString("AoRemoteDeviceJava.Bundle.Para.2"));

                if(!startExecuteCmd())
                {
                    Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
                    resetStateToReady();

                    executedCmdQ.clear();

                    tmpStoreGetMovDurationFilePath.remove(tmpStoreGetMovDurationFilePath.size()-1);
                }

                return;
            }
            case UPDATE_MEMCAPACITY:
            {
                sendCmd_getMemeryCapacity();
                return;
            }
            default:throw new RuntimeException("LibNt9666x_Device > unKonw state machine !!");
        }
    }

    /**
     * Releases the ConvertMap singleton and drops every pending message and Runnable on myHandler,
     * including the polling task and a delayed disconnection notice.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ConvertMap.delInstance();
        mConvertMap = null;

        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Queues the 13-command start-up chain and starts the first command. The rest follow one per
     * response, and a single onDeviceInitialResponse reports the outcome. Results land in
     * mCameraInfo and are read only after the chain ends, for example by checkCardErrorStatus.
     */
    @Override
    protected boolean sendCmd_InitialDevice()
    {
        setStateTo(STATE_MACHINE.INITIAL);

        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3002);
            executedCmdQ.offer(mBundle);
        }
        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3031);
            mBundle.putString("com.ao.sdk.AoRemoteDevice.string.para1", "all");
            executedCmdQ.offer(mBundle);
        }

        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3030);
            executedCmdQ.offer(mBundle);
        }
        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3014);
            executedCmdQ.offer(mBundle);
        }
        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3029);
            executedCmdQ.offer(mBundle);
        }
        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3012);
            executedCmdQ.offer(mBundle);
        }
        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3019);
            executedCmdQ.offer(mBundle);
        }
        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3024);
            executedCmdQ.offer(mBundle);
        }
        {
            // Commands 1003 and 2009 are the same pair that the mode switches and
            // sendCmd_getMemeryCapacity queue.
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 1003);
            executedCmdQ.add(mBundle);

            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2009);
            executedCmdQ.add(mmBundle);
        }
        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2016);
            executedCmdQ.offer(mBundle);
        }

        // Date and time come from one Calendar reading, formatted with Locale.US so the digits are
        // ASCII in the fixed yyyy-MM-dd and HH:mm:ss patterns regardless of the phone's locale.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat default_date_format = new SimpleDateFormat(  "yyyy-MM-dd", Locale.US );
        SimpleDateFormat default_time_format = new SimpleDateFormat(  "HH:mm:ss", Locale.US );

        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3005);
            mBundle.putString("com.ao.sdk.AoRemoteDevice.string.para1", default_date_format.format(calendar.getTime()));
            executedCmdQ.offer(mBundle);
        }
        {
            Bundle mBundle = new Bundle();
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3006);
            mBundle.putString("com.ao.sdk.AoRemoteDevice.string.para1", default_time_format.format(calendar.getTime()));
            executedCmdQ.offer(mBundle);
        }

        // Only the first command is started here. If it is rejected, the queue is emptied and the
        // state reset, and false tells the caller that no response will follow.
        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in initial flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }


    /**
     * Any mode other than 13 is treated as capture, so 0 and an unknown value such as 7 both
     * switch to capture.
     */
    @Override
    protected boolean sendCmd_SwitchOpMode(int opMode)
    {
        switch(opMode)
        {
            case 13:
                return sendCmd_SwitchToMovMode();

            default:
                return sendCmd_SwitchToCapMode();
        }
    }

    /**
     * Returning true after parking means only that the request was accepted; the outcome still
     * arrives through onSwitchOpModeResponse. The mode command is followed by 1003, the first
     * command of sendCmd_getMemeryCapacity.
     */
    private boolean sendCmd_SwitchToCapMode()
    {
        if(isPolling())
        {
            setNextState(STATE_MACHINE.SWITCH_MODE_CAPTURE);
            return true;
        }

        mToSetBigOpMode = BIG_OP_MODE.CST_OP_MODE_CAPTURE;

        setStateTo(STATE_MACHINE.SWITCH_MODE_CAPTURE);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3001);
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", 0);//0 is for Camera mode.
        executedCmdQ.add(mBundle);
        {
            Bundle mBundle2 = new Bundle();
            mBundle2.putInt("com.ao.sdk.AoRemoteDevice.cmd", 1003);
            executedCmdQ.add(mBundle2);
        }

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in switchToCapMode flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }


    /**
     * Same flow as the capture switch, with mode integer 1 and follow-up command 2009.
     */
    private boolean sendCmd_SwitchToMovMode()
    {
        if(isPolling())
        {
            setNextState(STATE_MACHINE.SWITCH_MODE_MOVIE);
            return true;
        }

        mToSetBigOpMode = BIG_OP_MODE.CST_OP_MODE_MOVIE;

        setStateTo(STATE_MACHINE.SWITCH_MODE_MOVIE);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3001);
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", 1);//1 is for Movie mode.
        executedCmdQ.add(mBundle);
        {
            Bundle mBundle2 = new Bundle();
            mBundle2.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2009);
            executedCmdQ.add(mBundle2);
        }

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in switchToMovMode flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }

    /**
     * A single-command chain. Unlike the capture and movie switches, nothing is queued after the
     * mode command.
     */
    @Override
    protected boolean sendCmd_SwitchToPlaybackMode()
    {
        if(isPolling())
        {
            setNextState(STATE_MACHINE.SWITCH_MODE_PB);
            return true;
        }

        mToSetBigOpMode = BIG_OP_MODE.CST_OP_MODE_PLAYBACK_ALL;

        setStateTo(STATE_MACHINE.SWITCH_MODE_PB);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3001);
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", 2);//2 is for Playback mode.
        executedCmdQ.add(mBundle);

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in switchToPlaybackMode flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }

    /**
     * The playback type is ignored, so every type leads to the same switch.
     */
    @Override
    protected boolean sendCmd_SwitchToPlaybackMode(int playbackType)
    {
        return sendCmd_SwitchToPlaybackMode();
    }

    @Override
    protected boolean sendCmd_StartCapture(AoGpsInfo gpsInfo)
    {
        // The free-picture count from earlier responses is checked before the poll check. An
        // exhausted count therefore gives system notification 1 and false even during a poll, and
        // the state is not touched.
        if(mCameraInfo.mFreePicNum <= 0)
        {
            Dbug.e(TAG, "No memory space to capture !!!");
            mCallback.onDeviceSysNotification(1, null, null);

            return false;
        }

        // Stored before the poll check so that a parked capture replays with the same GPS info.
        mGpsInfo = gpsInfo;

        if(isPolling())
        {
            setNextState(STATE_MACHINE.START_CAP);
            return true;
        }

        setStateTo(STATE_MACHINE.START_CAP);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 1001);
        executedCmdQ.add(mBundle);

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toStartCapture flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;

    }

    @Override
    protected boolean sendCmd_StartRecord()
    {
        // Same guard as capture, but on the maximum record time. A value of 0 or less reports
        // notification 1 and returns false without starting anything.
        if(mCameraInfo.mMaxRecordTime <= 0)
        {
            Dbug.e(TAG, "No memory space to record !!!");
            mCallback.onDeviceSysNotification(1, null, null);

            return false;
        }

        if(isPolling())
        {
            setNextState(STATE_MACHINE.START_REC);
            return true;
        }

        setStateTo(STATE_MACHINE.START_REC);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2001);
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", 1);//1 is for start record
        executedCmdQ.add(mBundle);

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toStartRecord flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }

    /**
     * The GPS info is ignored for recording.
     */
    @Override
    protected boolean sendCmd_StartRecord(AoGpsInfo gpsInfo)
    {
        return sendCmd_StartRecord();
    }

    @Override
    protected boolean sendCmd_StopRecord()
    {
        // Stop is chained with 2009 and 2016, the last two commands of sendCmd_getMemeryCapacity.
        // The STOP_REC success path then raises a status notification.
        if(isPolling())
        {
            setNextState(STATE_MACHINE.STOP_REC);
            return true;
        }

        setStateTo(STATE_MACHINE.STOP_REC);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2001);
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", 0);//0 is for stop record
        executedCmdQ.add(mBundle);
        {
            Bundle stopRecBund = new Bundle();
            stopRecBund.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2009);
            executedCmdQ.add(stopRecBund);
        }

        {
            Bundle stopRecBund_b = new Bundle();
            stopRecBund_b.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2016);
            executedCmdQ.add(stopRecBund_b);
        }

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toStopRecord flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }


    /**
     * The common ID selects both the device command, through commonToSelfValue_ParaId, and the
     * value conversion. IDs 1, 9, 10, 24, 26 and 37 are converted by ConvertMap, while 25, 32 to
     * 36 and 39 to 41 are sent unchanged. Any other ID throws before a bundle is queued. Command
     * 3014 always follows. For example, ID 9 queues the set command, 3014 and then 1003.
     */
    @Override
    protected boolean sendCmd_SetDeviceParameter(int ParamID, int value)
    {
        //set para
        if(isPolling())
        {
            setNextState(STATE_MACHINE.SET_PARAMETER);
            // Only the ID and the raw value are parked.
            mNextFlowInfo.putInt("AoRemoteDeviceJava.Bundle.Para.1", ParamID);
            mNextFlowInfo.putInt("AoRemoteDeviceJava.Bundle.Para.2", value);
            return true;
        }

        setStateTo(STATE_MACHINE.SET_PARAMETER);

        mToSetParaID = ParamID;

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", mConvertMap.commonToSelfValue_ParaId(ParamID));

        switch (ParamID)
        {
            case 1:
            {
                value = mConvertMap.commonToSelfValue_EV(value);
            }
            break;
            case 10:
            {
                value = mConvertMap.commonToSelfValue_MovSize(value);
            }
            break;

            case 9:
            {
                value = mConvertMap.commonToSelfValue_CSSize(value);
            }
            break;

            case 26:
            {
                value = mConvertMap.commonToSelfValue_UnfoldMode(value);
            }
            break;

            case 25:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 39:
            case 40:
            case 41:
            {

            }
            break;

            case 24:
            {
                value = mConvertMap.commonToSelfValue_LoopRec(value);
            }
            break;

            case 37:
            {
                value = mConvertMap.commonToSelfValue_PowerOff(value);
            }
            break;

            default:
            {
                throw new RuntimeException(String.format("sendCmd_SetDeviceParameter unknown para ID : %d", ParamID));
            }
        }

        mBundle.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", value);
        executedCmdQ.add(mBundle);

        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3014);
            executedCmdQ.offer(mmBundle);
        }

        // ID 9 appends 1003, ID 10 appends 2009, and ID 26 appends both, in that order.
        if(ParamID == 9)
        {
            Bundle capacityBundle = new Bundle();
            capacityBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 1003);
            executedCmdQ.offer(capacityBundle);
        }
        else if(ParamID == 10)
        {
            Bundle capacityBundle = new Bundle();
            capacityBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2009);
            executedCmdQ.offer(capacityBundle);
        }
        else if(ParamID == 26)
        {
            Bundle capacityBundle = new Bundle();
            capacityBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 1003);
            executedCmdQ.offer(capacityBundle);

            Bundle capacityBundle2 = new Bundle();
            capacityBundle2.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2009);
            executedCmdQ.offer(capacityBundle2);
        }

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toStopRecord flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }

    /**
     * Sends the new password with 3004 and then runs 3018. A parked request keeps its own copy of
     * the string in mNextFlowInfo. Success schedules the delayed disconnection notice in the
     * SET_PWD response.
     */
    @Override
    protected boolean sendCmd_SetDevicePWD(String passWord)
    {
        //modify pwd
        if(isPolling())
        {
            setNextState(STATE_MACHINE.SET_PWD);
            mNextFlowInfo.putString("AoRemoteDeviceJava.Bundle.Para.1", String.copyValueOf(passWord.toCharArray()));
            return true;
        }

        setStateTo(STATE_MACHINE.SET_PWD);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3004);
        mBundle.putString("com.ao.sdk.AoRemoteDevice.string.para1", passWord);
        executedCmdQ.add(mBundle);
        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3018);
            executedCmdQ.offer(mmBundle);
        }


        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toSetDevicePassword flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }

    @Override
    protected boolean sendCmd_Format()
    {
        //do format
        int status = mCameraInfo.mSDCardStatus;

        // Card status 2 refuses the format at once with false. Neither a callback nor a state
        // change happens.
        if(status == 2)
        {
            Dbug.e(TAG, "SD Card is Locked !!!");
            return false;
        }

        if(isPolling())
        {
            setNextState(STATE_MACHINE.DO_FORMAT);
            return true;
        }

        setStateTo(STATE_MACHINE.DO_FORMAT);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3010);
        // Status 1 or 0 is passed as the command's integer. For any other status the key is
        // absent, and Bundle.getInt in startExecuteCmd supplies 0.
        if(status == 1)
        {
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", 1);
        }
        else if(status == 0)
        {
            mBundle.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", 0);
        }
        executedCmdQ.add(mBundle);

        // The follow-up depends on the last known mode: 1003 after capture, and 2009 for movie,
        // playback or no mode yet.
        if(mCurBigOpMode == BIG_OP_MODE.CST_OP_MODE_CAPTURE)
        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 1003);
            executedCmdQ.add(mmBundle);
        }
        else
        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2009);
            executedCmdQ.add(mmBundle);
        }

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toFormat flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }

    /**
     * An eight-command chain. The reset command 3011 is followed by 3031, 3030, 3014, 1003 and
     * 2009 from the initial chain, then by the phone's current date and time. Success raises
     * parameter and status notifications before onDoResetResponse.
     */
    @Override
    protected boolean sendCmd_ResetSys()
    {
        //reset system settings.
        if(isPolling())
        {
            setNextState(STATE_MACHINE.DO_RESETSYS);
            return true;
        }

        setStateTo(STATE_MACHINE.DO_RESETSYS);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3011);
        executedCmdQ.add(mBundle);

        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3031);
            mmBundle.putString("com.ao.sdk.AoRemoteDevice.string.para1", "all");
            executedCmdQ.offer(mmBundle);
        }

        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3030);
            executedCmdQ.offer(mmBundle);
        }

        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3014);
            executedCmdQ.offer(mmBundle);
        }

        {
            Bundle mmmBundle = new Bundle();
            mmmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 1003);
            executedCmdQ.add(mmmBundle);

            Bundle remainePhotoBundle = new Bundle();
            remainePhotoBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2009);
            executedCmdQ.add(remainePhotoBundle);
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat default_date_format = new SimpleDateFormat(  "yyyy-MM-dd", Locale.US );
        SimpleDateFormat default_time_format = new SimpleDateFormat(  "HH:mm:ss", Locale.US );

        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3005);
            mmBundle.putString("com.ao.sdk.AoRemoteDevice.string.para1", default_date_format.format(calendar.getTime()));
            executedCmdQ.offer(mmBundle);
        }
        {
            Bundle mmBundle = new Bundle();
            mmBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3006);
            mmBundle.putString("com.ao.sdk.AoRemoteDevice.string.para1", default_time_format.format(calendar.getTime()));
            executedCmdQ.offer(mmBundle);
        }

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }

    /**
     * A one-command chain. The list arrives as msg.obj in the GET_FILELIST response and replaces
     * mCameraInfo.mFileList.
     */
    @Override
    protected boolean sendCmd_GetAllFileList()
    {
        //get file list
        if(isPolling())
        {
            setNextState(STATE_MACHINE.GET_FILELIST);
            return true;
        }

        setStateTo(STATE_MACHINE.GET_FILELIST);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 3015);
        executedCmdQ.add(mBundle);

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return isSucceed;
    }

    /**
     * Linear search of the support list. It throws when the list was never built, as with the two
     * constructors that skip createSupportList.
     */
    @Override
    protected boolean toCheckSupportFuncAt(int functionID)
    {
        //check function support or not.

        if(mSupportList == null)
        {
            throw new RuntimeException("unImplement support List !!!");
        }

        for (int i = 0; i < mSupportList.length; i++)
        {
            if( mSupportList[i] == functionID ){ return true; }
        }

        return false;
    }

    /**
     * Rejects null files, empty paths and photos with false. The device path removes "A:\" and
     * turns backslashes into slashes, so "A:\DIR\CLIP.MP4" becomes "DIR/CLIP.MP4". The unchanged
     * full path is queued in the FIFO and returned with the result.
     */
    @Override
    protected boolean sendCmd_GetMovDuration(AoDeviceDscFile curFile)
    {
        if( curFile == null || curFile.getFullPath().isEmpty() ||
                curFile.getFileType() == AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO)
        {
            return false;
        }

        String filePath = curFile.getFullPath().replaceAll("A:\\\\", "").replaceAll("\\\\", "/").trim();

        if(isPolling())
        {
            setNextState(STATE_MACHINE.GET_MOV_DURATION);
            mNextFlowInfo.putString("AoRemoteDeviceJava.Bundle.Para.1", String.copyValueOf(filePath.toCharArray()));
            mNextFlowInfo.putString("AoRemoteDeviceJava.Bundle.Para.2", String.copyValueOf(curFile.getFullPath().toCharArray()));
            return true;
        }

        setStateTo(STATE_MACHINE.GET_MOV_DURATION);

        Bundle getMovDurationInitInfo = new Bundle();
        getMovDurationInitInfo.putInt("com.ao.sdk.AoRemoteDevice.cmd", 4005);
        getMovDurationInitInfo.putInt("com.ao.sdk.AoRemoteDevice.integer.para1", 4);
        getMovDurationInitInfo.putString("com.ao.sdk.AoRemoteDevice.string.para1", filePath);
        executedCmdQ.add(getMovDurationInitInfo);

        tmpStoreGetMovDurationFilePath.add(String.copyValueOf(curFile.getFullPath().toCharArray()));

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();

            executedCmdQ.clear();

            // Removes the entry appended above, so the FIFO holds only paths of requests that were
            // actually sent.
            tmpStoreGetMovDurationFilePath.remove(tmpStoreGetMovDurationFilePath.size()-1);
        }

        return isSucceed;

    }

    /**
     * Three-command chain of 1003, 2009 and 2016, reported through the UPDATE_MEMCAPACITY
     * response. It returns nothing, so a failure to start is only logged.
     */
    private void sendCmd_getMemeryCapacity()
    {
        if(isPolling())
        {
            setNextState(STATE_MACHINE.UPDATE_MEMCAPACITY);
            return;
        }

        setStateTo(STATE_MACHINE.UPDATE_MEMCAPACITY);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 1003);
        executedCmdQ.add(mBundle);

        Bundle mBundle2 = new Bundle();
        mBundle2.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2009);
        executedCmdQ.add(mBundle2);

        Bundle mBundle3 = new Bundle();
        mBundle3.putInt("com.ao.sdk.AoRemoteDevice.cmd", 2016);
        executedCmdQ.add(mBundle3);

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in getMemeryCapacity flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        return;
    }

    @Override
    protected AoDeviceStatusInfo toGetDeviceStatusInfo()
    {
        //get current status
        int batteryLevel = mCameraInfo.mBatteryLevel;

        int charging = 0;
        int batteryUsage;

        // Level 5 is reported as charging with usage 4. Every other level is converted by
        // ConvertMap, with charging left at 0.
        if(batteryLevel == 5)
        {
            charging = 1;
            batteryUsage = 4;
        }
        else
        {
            batteryUsage = mConvertMap.selfToCommonValue_BatteryUsage(batteryLevel);
        }

        // The card flag is 1 only for card status 0. A recording time of 0 becomes -1. For
        // example, level 5, card status 0 and time 0 give charging 1, usage 4, flag 1 and
        // remaining time -1.
        int sdCardFlag = (mCameraInfo.mSDCardStatus == 0) ? 1 : 0;

        int remainRecordTime = (mCameraInfo.mRecordingTime == 0)? -1 : (int)mCameraInfo.mRecordingTime;

        return createDeviceStatusInfoWith(charging,
                                          batteryUsage,
                                          sdCardFlag,
                                          (int)mCameraInfo.mFreePicNum,
                                          (int)mCameraInfo.mMaxRecordTime,
                                          0,
                                          remainRecordTime);
    }

    /**
     * Capture reports 0, and every other coarse mode, including playback and none, reports 13. The
     * supported list is 13 followed by 0.
     */
    @Override
    protected AoDeviceOpModeInfo toGetOpModeInfo()
    {
        int curOpMode = (mCurBigOpMode == BIG_OP_MODE.CST_OP_MODE_CAPTURE)? 0 : 13;

        int[] supportID = new int[]{13, 0};

        return new AoDeviceOpModeInfo(curOpMode, supportID);

    }

    @Override
    protected int[] toGetPBModeList()
    {
      // Only playback type 0 is offered, matching the overload that ignores its type argument.
      return new int[] {0};
    }

    @Override
    protected boolean sendCmd_DeleteFile(AoDeviceDscFile dscFileSrc)
    {
        // A null file is refused with false; otherwise the file's full path goes to the string
        // overload.
        if(dscFileSrc == null)
        {
            return false;
        }

        return sendCmd_DeleteFile(dscFileSrc.getFullPath());
    }

    /**
     * Null or empty paths return false. The full path is sent unchanged with command 4003.
     * mDeviceActionString is recorded after the start attempt, and the DELETE_FILE response
     * compares against it.
     */
    private boolean sendCmd_DeleteFile(String fileParh)
    {
        if((fileParh == null) || fileParh.isEmpty())
        {
            return false;
        }

        if(isPolling())
        {
            setNextState(STATE_MACHINE.DELETE_FILE);
            mNextFlowInfo.putString("AoRemoteDeviceJava.Bundle.Para.1", String.copyValueOf(fileParh.toCharArray()));
            return true;
        }

        setStateTo(STATE_MACHINE.DELETE_FILE);

        Bundle mBundle = new Bundle();
        mBundle.putInt("com.ao.sdk.AoRemoteDevice.cmd", 4003);
        mBundle.putString("com.ao.sdk.AoRemoteDevice.string.para1", fileParh);
        executedCmdQ.add(mBundle);

        boolean isSucceed = startExecuteCmd();

        if(!isSucceed)
        {
            Dbug.e(TAG, "first CMD execute fail in toResetSys flow ..");
            resetStateToReady();

            executedCmdQ.clear();
        }

        mDeviceActionString = fileParh;

        return isSucceed;
    }

    @Override
    protected int[] toGetSupportList()
    {
        if(mSupportList == null)
        {
            throw new RuntimeException("unImplement support List !!!");
        }

        // Returns a separate array, so changes by the caller do not reach the list that
        // toCheckSupportFuncAt searches.
        int[] tmp = new int[mSupportList.length];
        System.arraycopy(mSupportList, 0, tmp, 0, mSupportList.length);

        return tmp;
    }

    @Override
    protected String toGetLiveViewUrl()
    {
        // Combines mServerAddr and mMediaPort into an http URL with no path. mMediaPort must hold
        // a decimal number, otherwise Integer.valueOf throws NumberFormatException.
        String liveViewURL = String.format(Locale.US, "http://%s:%d", mServerAddr, Integer.valueOf(mMediaPort));
        Dbug.i(TAG, "LvStream URL : " + liveViewURL);
        return liveViewURL;
    }

    @Override
    protected String toGetDeviceSSID()
    {
        // Each of these getters builds a new String from the characters of the value held in
        // mCameraInfo.
        return String.copyValueOf( mCameraInfo.mSSID.SSID.toCharArray() );
    }

    @Override
    protected String toGetDevicePWD()
    {
        return String.copyValueOf( mCameraInfo.mSSID.PassPhrase.toCharArray() );
    }

    @Override
    protected String toGetDeviceFWVersion()
    {
        return String.copyValueOf(mCameraInfo.mFWVersion.toCharArray());
    }

    @Override
    protected int toGetDeviceModelType()
    {
        // Constant model type reported for every device handled by this class.
        return 15;
    }

    @Override
    protected String toGetDeviceProductName()
    {
        return mProductName;
    }

    /**
     * Maps the parameter to a support ID and returns null when the mapping gives -1 or the ID is
     * not in the support list. Otherwise the current value, status and lists are copied from the
     * parsed parameter map and passed through fillParaData. A supported ID that is missing from
     * the map throws.
     */
    @Override
    protected AoDeviceParaInfo toGetDeviceParaInfoAt(int ParamID)
    {
        int paraValue = 0;
        AoDeviceConstant._CST_PARA_STATUS paraStatus = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT;
        int[] availableList = null;
        int[] visibleList = null;

        AoDeviceParaInfo resultPara = null;
        AoDeviceParaInfo srcPara = null;
        int clsID = mConvertMap.paraIDtoSupportID(ParamID);

        if(clsID == -1)
        {
            return null;
        }

        boolean ret = toCheckSupportFuncAt(clsID);

        if(!ret)
        {
            return null;
        }

        // ID 26 skips the map lookup and is filled from the defaults above: value 0, not-supported
        // status and no lists.
        if(ParamID != 26)
        {
            srcPara = (AoDeviceParaInfo) mCameraInfo.mDeviceParaInfoMap.get(ParamID);

            if(srcPara == null)
            {
                throw  new RuntimeException(
                        String.format("toGetDeviceParaInfoAt this device does not support this parameter(%d) !!", ParamID));
            }

            // In sub-mode 0, IDs 24 and 25 are returned as gray with value 0. They do not go
            // through fillParaData.
            if(mCurSubOpMode == 0 &&
               ((ParamID == 24) ||
                ParamID == 25)
              )
            {
                //these para ids are gray in photo mode.
                return new AoDeviceParaInfo(ParamID, 0, AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY);
            }
            paraValue = srcPara.getParaCurValue();
            paraStatus = srcPara.getParaStatus();
            availableList = srcPara.getAvailableList();
            visibleList = srcPara.getVisibleList();
        }

        resultPara = super.fillParaData(ParamID, paraValue, paraStatus, availableList, visibleList);

        return resultPara;
    }

    /**
     * Builds a copy of each cached file with download URLs and a file type. When the list is
     * absent, it returns an empty array.
     */
    @Override
    protected  AoDeviceDscFile[] toGetPBFileList()
    {
        ArrayList<AoDeviceDscFile> tempCamFileVec = new ArrayList<AoDeviceDscFile>();

        if(mCameraInfo == null || mCameraInfo.mFileList == null)
        {
            Dbug.d(TAG, "...mCameraInfo == null || mCameraInfo.mFileList == null");
        }
        else
        {
            int size = mCameraInfo.mFileList.size();

            for(int i = 0; i < size; i++)
            {
                AoDeviceDscFile tmp_file = mCameraInfo.mFileList.get(i);
                AoDeviceDscFile dsc_file = new AoDeviceDscFile(tmp_file);

                // The path loses "A:", backslashes become slashes, and the result is lower-cased.
                // For example, "A:\DIR\CLIP.MP4" becomes "/dir/clip.mp4", which is appended
                // directly after the host. The Thm and Scn URLs add query commands 4001 and 4002.
                String filePath_tmp = tmp_file.getFullPath().replaceAll("A:","").replaceAll("\\\\","/").trim().toLowerCase(Locale.ENGLISH);
                dsc_file.setDownloadPathRaw (String.format(Locale.ENGLISH, "http://%s%s", mServerAddr, filePath_tmp ));
                dsc_file.setDownloadPathThm (String.format(Locale.ENGLISH, "http://%s%s?custom=1&cmd=%d", mServerAddr, filePath_tmp, 4001));
                dsc_file.setDownloadPathScn(String.format(Locale.ENGLISH, "http://%s%s?custom=1&cmd=%d", mServerAddr, filePath_tmp, 4002));
                dsc_file.setTimeInterval(tmp_file.getTimeInterval());

                String fileName = tmp_file.getFileName().toLowerCase(Locale.ENGLISH);
                // Names ending in ".jpg" in any letter case are photos, and every other file is
                // typed as video.
                if(fileName.endsWith(".jpg"))
                {
                    dsc_file.setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO);
                }
                else
                {
                    dsc_file.setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_VIDEO);
                }

                tempCamFileVec.add(dsc_file);
            }
        }

        return tempCamFileVec.toArray(new AoDeviceDscFile[0]);
    }

    /**
     * Parses the file with a new parser on each call and logs three fields of the result before
     * returning it.
     */
    @Override
    protected cAoExifInfo toGetExifInfo(String filePath)
    {
        AoExifParser_nt9666x parser = new AoExifParser_nt9666x();
        cAoExifInfo iii= parser.ExifParse(filePath);
        Log.i("BBBB","unfoldmode:"+iii.mUnfoldMode);
        Log.i("BBBB","video:"+iii.mMovDuration);
        Log.i("BBBB","mFileType:"+iii.mFileType);
        return iii;
    }
}
