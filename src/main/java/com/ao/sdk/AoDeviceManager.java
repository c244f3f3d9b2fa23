/*
 * Finds a camera through a broadcast discovery thread, creates the device object that matches the
 * reply's command type, passes app commands to that device and sends the device's responses back
 * to one registered IDeviceManagerResponse. AoStartDeviceConnection starts a BroadcastCommon
 * thread aimed at the address from GetBroadcastAddr. Its replies are posted to mHandler, where the
 * first reply accepted builds mCurDevice, stops discovery and starts the device connection.
 * Devices report through this class's IDeviceManagerResponse methods, which forward to mCallback.
 * Nearly all sendCommand methods return fail when there is no device, Busy when the device is
 * busy, and Success when the device accepts the command. A second group of helpers reads EXIF and
 * media metadata from local files, using MediaStore and mContext on Android 10 and later, and
 * picks MJPEG or media players by device class.
 */
package com.ao.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.ao.sdk.AoCommon_device.AoDevice_Common;
import com.ao.sdk.AoCommon_device.AoDevice_Dv122;
import com.ao.sdk.AoCommon_device.AoDevice_Pana;
import com.ao.sdk.AoCommon_device.AoDevice_Xatics;
import com.ao.sdk.AoCommon_device.BroadcastCommon;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.sdk.nt9660x_device.AoDevice_nt9666x;
import com.ao.sdk.nt9660x_device.Broadcast;
import com.ao.sdk.utility.AoMediaPlayer;
import com.ao.sdk.utility.streaming.AoMJpegPlayer;
import com.ao.sdk.utility.streaming.AoStorageNewVersion;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;

public class AoDeviceManager implements IDeviceManagerResponse {
    private final String TAG = String.format("[%s]", AoDeviceManager.class.getSimpleName());

    // SDK version
    private final String SDK_VERSION = "V1.0.0";
    // Support command type: common, nt9666x
    private final int BROADCASt_COMMON_TYPE = 0x01;
    private final int BROADCAST_NT9666X_TYPE = 0x02;
    private final int mEnableBroadcastType = BROADCASt_COMMON_TYPE;
    // If you want to self-test outside DSC broadcast, please set "true" here,
    // or set "false" as default value.
    private final boolean mbSkipBroadcastForTest = false;

    // Result code
    public static final int ResultCode_Success = 0;
    public static final int ResultCode_fail    = -1;
    public static final int ResultCode_NotSupport = -2;
    /**
     * Busy is the only positive result code. The sendCommand methods return it when the device
     * reports isBusy(), or isInRecording() for PIV, and in that case they send nothing.
     */
    public static final int ResultCode_Busy    = 1;

    /**
     * Single shared instance. getInstance and createInstance build it only when it is null, so the
     * first call decides whether a Context is stored. Devices get this static reference as their
     * response target.
     */
    private static AoDeviceManager mInstance = null;

    // SDK callback to customer part
    IDeviceManagerResponse mCallback = null;

    // broadcast
    private Broadcast broadcastThread = null;
    private BroadcastCommon broadcastThreadCommon = null;

    /**
     * Set by aoDeviceDestroy and cleared by AoStartDeviceConnection. While it is true,
     * onDeviceDiscovered will not build a device, so a reply that was already queued on mHandler
     * at teardown is not acted on.
     */
    private boolean mIsDestroy = false;

    /**
     * Used by getInstance, so an instance made this way has a null mContext.
     */
    private AoDeviceManager(){
    }

    private AoDeviceManager(Context context){
        mContext = context;
    }

    /**
     * On first use this creates the singleton without a Context, so mContext stays null unless
     * createInstance made the instance. The MediaStore helpers such as
     * filePathConvertToInputStream read mContext. Every call logs the SDK version, even when the
     * instance already exists.
     */
    public static AoDeviceManager getInstance(){
        if(mInstance == null)
            mInstance = new AoDeviceManager();

        mInstance.AoDumpVersion();

        return mInstance;
    }

    private Context mContext = null;
    /**
     * The context is stored only when this call creates the instance. If getInstance or an earlier
     * createInstance already made it, the argument is ignored and the existing mContext is kept.
     */
    public static AoDeviceManager createInstance(Context context){
        if(mInstance == null)
            mInstance = new AoDeviceManager(context);

        mInstance.AoDumpVersion();

        return mInstance;
    }

    private void AoDumpVersion(){
        Dbug.d(TAG, "SDK Version : " + SDK_VERSION);
    }

    // register callback
    public void registerCallback(IDeviceManagerResponse callback){
        // Replaces any previous listener. Each forwarding method below sends to whatever is set
        // here at the moment a device reports, and aoDeviceDestroy resets it to null.
        mCallback = callback;
    }

    // Connected device
    public AoRemoteDevice mCurDevice = null;

    // Device destroy
    public void aoDeviceDestroy(){
        Dbug.i(TAG, "aoDeviceDestroy()...");

        // The flag is raised before discovery is stopped. A discovery reply already posted to
        // mHandler then finds mIsDestroy true and cannot build a new device after teardown.
        mIsDestroy = true;

        // stop to receive broadcast
        AoStopDeviceConnection();

        // AoStopDeviceConnection has already called DeviceStopConnect on the device; onDestroy
        // follows and the reference is dropped. With mCurDevice null, a later
        // AoStartDeviceConnection can accept a new discovery reply again.
        if(mCurDevice!=null) {
            mCurDevice.onDestroy();
            mCurDevice = null;
        }

        // disable callback
        mCallback = null;
    }

    /**
     * Tears down the current instance and forgets it, so the next getInstance or createInstance
     * builds a new manager. This is the only way a different Context can reach createInstance.
     */
    public static void delInstance(){
        if (mInstance!= null){
            mInstance.aoDeviceDestroy();
            mInstance = null;
        }
    }

    // Start device connection
    public void AoStartDeviceConnection(boolean bEnableBroadcast){
        // Clearing the flag lets onDeviceDiscovered accept replies again after an earlier
        // aoDeviceDestroy. mCurDevice is not touched, so a device kept from an earlier
        // AoStopDeviceConnection still blocks a new one.
        mIsDestroy = false;

        // Runs only when mbSkipBroadcastForTest is true. It posts a fixed reply with command type
        // 4, which onDeviceDiscovered maps to AoDevice_Xatics, so the connection path runs without
        // a camera answering the broadcast.
        if(mbSkipBroadcastForTest) {
            // Simulate a discovered Xatics device without waiting for a broadcast reply
            mHandler.post(() -> mBroadcastCallback.onDeviceDiscovered(4,
                    "AOFREPLY:DV146,1,OSCProductName,192.168.1.1,255.255.255.0,OSCMacAddress,80,9175,0,OSCDeviceSSID"));
        }

        // A running discovery thread is reused, so repeated calls start only one. The broadcast
        // address is computed once, when the thread is created. The callback is registered before
        // start(), so the thread's first reply already has a receiver.
        if(broadcastThreadCommon == null) {
            Dbug.i(TAG, "Create broadcastThreadCommon");
            broadcastThreadCommon = new BroadcastCommon(GetBroadcastAddr(), bEnableBroadcast);
            broadcastThreadCommon.RegisterBroadcastCallback(mBroadcastCallback);
            broadcastThreadCommon.start();
        }
    }

    // Stop device connection
    public void AoStopDeviceConnection(){
        // Both discovery threads are stopped and their fields nulled, so the next
        // AoStartDeviceConnection creates a fresh common thread.
        if(broadcastThread!=null){
            broadcastThread.BroadcastStop();
            broadcastThread=null;
        }

        if(broadcastThreadCommon!=null){
            broadcastThreadCommon.BroadcastStop();
            broadcastThreadCommon=null;
        }

        // The device is told to stop its connection, but mCurDevice is kept. Until aoDeviceDestroy
        // clears it, any new discovery reply goes to the else branch of onDeviceDiscovered instead
        // of creating another device.
        if(mCurDevice!=null) mCurDevice.DeviceStopConnect();
    }

    // Get broadcast address. The system property ao.discovery.address, when set, is the address
    // that discovery sends to instead (tests and runs on one machine set it to 127.0.0.1).
    private InetAddress GetBroadcastAddr(){
        // Three sources in order: the system property override, the broadcast address of a local
        // IPv4 interface whose name passes VerifyInterfaceName, and otherwise 255.255.255.255.
        InetAddress broadcastAddr = null;
        String discoveryAddress = System.getProperty("ao.discovery.address");
        if (discoveryAddress != null) {
            try {
                // Returns here and never scans interfaces when the property is set.
                return InetAddress.getByName(discoveryAddress);
            } catch (UnknownHostException e) {
                Dbug.e(TAG, "ao.discovery.address: " + e);
                // An unresolvable override falls back to loopback rather than scanning interfaces,
                // so discovery stays on this machine.
                return InetAddress.getLoopbackAddress();
            }
        }
        try {
            // getNetworkInterfaces is called twice: once to test for null, and once to get the
            // enumeration that is walked.
            if(NetworkInterface.getNetworkInterfaces()!=null) {
                Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
                while (ifaces.hasMoreElements()) {
                    NetworkInterface iface = ifaces.nextElement();

                    // Only names accepted by VerifyInterfaceName are scanned, and within them only
                    // four-byte, non-loopback addresses, that is IPv4. A name such as lo passes
                    // the name check, but its loopback addresses are dropped on the next test.
                    if(VerifyInterfaceName(iface.getName())==true) {
                        Enumeration<InetAddress> iaddress = iface.getInetAddresses();
                        while (iaddress.hasMoreElements()) {
                            InetAddress ia = iaddress.nextElement();
                            if (ia.isLoopbackAddress() == false && ia.getAddress().length == 4) {
                                // The interface is looked up again from the address to read its
                                // InterfaceAddress list. IPv6 entries in that list give a null
                                // broadcast, so the loop walks on until it finds a non-null one.
                                List<InterfaceAddress> list = NetworkInterface.
                                        getByInetAddress(ia).getInterfaceAddresses();
                                for (InterfaceAddress ib : list) {
                                    broadcastAddr = ib.getBroadcast();
                                    if (broadcastAddr != null) {
                                        // This break leaves only the inner for loop, and the outer
                                        // loops go on. broadcastAddr therefore ends up as the
                                        // value set for the last qualifying IPv4 address visited,
                                        // which is null if that address's list held no broadcast
                                        // entry.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else{
                Dbug.i(TAG, "NetworkInterface.getNetworkInterfaces() return null");
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        if(broadcastAddr == null){
            Dbug.w(TAG, "Broadcast address is null");

            byte[] quads = new byte[4];
            for (int k = 0; k < 4; k++)
                quads[k] = (byte) ((-1 >> k * 8) & 0xFF);
            try {
                broadcastAddr = InetAddress.getByAddress(quads);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        return broadcastAddr;
    }

    // Verify interface name, please modify this function as you need in real use case.
    // eth Ethernet,
    // lo : loopback,
    // mon: monitor,
    // sit: if type for Ipv6
    // ap0, wlan0, wlan1
    private boolean VerifyInterfaceName(String name){
        // A name is accepted when it contains any listed substring anywhere, not only as the whole
        // name. For example, p2p-wlan0-0 matches through wlan0, and any name holding the letters
        // lo together matches. Each call logs the name being checked.
        boolean verify = false;

        Dbug.i(TAG, String.format("My name is %s", name));
        if(name.contains("ap0"))
            verify = true;
        if(name.contains("eth0"))
            verify = true;
        if(name.contains("lo"))
            verify = true;
        if(name.contains("mon.wlan1"))
            verify = true;
        if(name.contains("sit0"))
            verify = true;
        if(name.contains("wlan0"))
            verify = true;
        if(name.contains("wlan1"))
            verify = true;

        return verify;
    }

    // Broadcast callback
    private BroadcastCallback.IBraodcastCallback mBroadcastCallback = new BroadcastCallback.
            IBraodcastCallback(){
        @Override
        public void onDeviceDiscovered(final int command_type, final String camModelInfo){
            // The discovery thread calls this, and the work is posted to mHandler. mHandler comes
            // from the no-argument Handler constructor, so it runs on the looper of the thread
            // that built this manager, and mCurDevice and the thread fields change there in
            // posting order.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first reply is acted on. Once mCurDevice is set, or after
                    // aoDeviceDestroy, later replies take the else branch.
                    if ((mCurDevice==null) && (!mIsDestroy)) {
                        // command_type picks the device class, and the same value is stored on the
                        // device through DeviceSetCommandType; onConnectFailed later compares
                        // against it. camModelInfo goes to every class except AoDevice_nt9666x. An
                        // unknown type reaches default and leaves mCurDevice null.
                        switch(command_type) {
                            case 0: // Common
                                mCurDevice = new AoDevice_Common(
                                        AoDeviceManager.mInstance, camModelInfo);
                                mCurDevice.DeviceSetCommandType(0);
                                break;

                            case 3: // NT9666X
                                mCurDevice = new AoDevice_nt9666x(AoDeviceManager.mInstance);
                                mCurDevice.DeviceSetCommandType(3);
                                break;

                            case 2: // Panasonic
                                mCurDevice = new AoDevice_Pana(AoDeviceManager.mInstance, camModelInfo);
                                mCurDevice.DeviceSetCommandType(2);
                                break;

                            case 1: // DV122
                                mCurDevice = new AoDevice_Dv122(AoDeviceManager.mInstance, camModelInfo);
                                mCurDevice.DeviceSetCommandType(1);
                                break;

                            case 4: // Xatics
                                mCurDevice = new AoDevice_Xatics(AoDeviceManager.mInstance, camModelInfo);
                                mCurDevice.DeviceSetCommandType(4);
                                break;

                            default:
                                break;
                        }
                        // Discovery stops as soon as a reply is handled, even when default left
                        // mCurDevice null. An unknown command type therefore ends discovery with
                        // no device until AoStartDeviceConnection is called again.
                        if (broadcastThread != null) {
                            broadcastThread.BroadcastStop();
                            broadcastThread = null;
                        }

                        if (broadcastThreadCommon != null) {
                            broadcastThreadCommon.BroadcastStop();
                            broadcastThreadCommon = null;
                        }

                        Dbug.d(TAG, String.format("Start to connect device... wifi_cmd_type:%d",
                                command_type));
                        // The connection starts only after both discovery threads have been
                        // stopped and nulled.
                        if (mCurDevice != null) mCurDevice.DeviceStartConnect();
                    } else {
                        // A reply that arrives while a device already exists stops that device's
                        // connection and does not replace the device.
                        if (mCurDevice != null) {
                            mCurDevice.DeviceStopConnect();
                        }

                    }

                    // In the first branch both fields are already null here; in the else branch
                    // this is the step that ends discovery.
                    if (broadcastThread != null) {
                        broadcastThread.BroadcastStop();
                        broadcastThread = null;
                    }

                    if (broadcastThreadCommon != null) {
                        broadcastThreadCommon.BroadcastStop();
                        broadcastThreadCommon = null;
                    }

                }
            });
        }

        @Override
        public void onConnectFailed(final int commandType, final Object extra){
            // Posted to mHandler like discovery. Type 0 stops the common thread and type 3 stops
            // the nt9666x thread; every other type leaves discovery running.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch(commandType){
                        case 0: // Common
                            if (broadcastThreadCommon!=null){
                                broadcastThreadCommon.BroadcastStop();
                                broadcastThreadCommon = null;
                            }
                            break;

                        case 3: // NT9666X
                            if(broadcastThread!=null){
                                broadcastThread.BroadcastStop();
                                broadcastThread=null;
                            }
                            break;
                    }

                    // With a device present, the listener hears of the failure only when the
                    // failing command type is the device's own stored type. A failure reported for
                    // another command family is dropped.
                    if(mCurDevice!=null){
                        if((mCurDevice.DeviceGetCommandType() == commandType)&&
                                (mCallback!=null)){
                            // Notify user the device is offline
                            mCallback.onDeviceDisconnection(null,null);
                        }
                    }
                    else{
                        // With no device, a notice is sent only when the nt9666x thread is absent
                        // and the common thread is still running. Trace: type 0 has just nulled
                        // broadcastThreadCommon, so nothing is sent; type 4 leaves it set, so
                        // onDeviceDisconnection(null, null) is sent.
                        if((broadcastThread==null)&&
                                broadcastThreadCommon!=null) {
                                // Notify user the device is offline
                                if (mCallback != null)
                                    mCallback.onDeviceDisconnection(null, null);
                        }
                    }
                }
            });
        }
    };

    // handle the callback event thread
    Handler mHandler = new Handler();

    @Override
    public void onDeviceConnection(Object data, Object extra){
        // The connection and disconnection forwards check mCallback for null before use. Devices
        // call them because they were built with this manager as their response target.
        if(mCallback!=null){
            mCallback.onDeviceConnection(data, extra);
        }
    }

    @Override
    public void onDeviceDisconnection(Object data, Object extra){
        if(mCallback!=null){
            mCallback.onDeviceDisconnection(data, extra);
        }
    }

    @Override
    public void onDeviceInitialResponse(int rval, Object data, Object extra){
        if(mCallback!=null){
            // The device's data object is dropped and replaced by a string. Model types 8, 16 and
            // 18 give yes and any other type gives no; for example, 16 gives yes and 10 gives no.
            // mCurDevice is read without a check, so it must exist whenever a listener is
            // registered.
            int default_value_android_64 = 8;
            int camModelType = mCurDevice.toGetDeviceModelType();
            String modelName = "no";

            if ((camModelType == default_value_android_64) || (camModelType == 16) || (camModelType == 18)) {
                modelName = "yes";
            }

            mCallback.onDeviceInitialResponse(rval, modelName, extra);
        }
    }

    @Override
    public void onSwitchOpModeResponse(int rval, int opMode, Object data, Object extra){
        // From here on, each response is forwarded unchanged and mCallback is read without a null
        // check. A listener must therefore be registered for as long as a device can report.
        mCallback.onSwitchOpModeResponse(rval, opMode, data, extra);
    }

    @Override
    public void onSwitchToPlaybackModeResponse(int rval, Object data, Object extra){
        mCallback.onSwitchToPlaybackModeResponse(rval, data, extra);
    }

    @Override
    public void onStartCaptureResponse(int rval, Object data, Object extra){
        mCallback.onStartCaptureResponse(rval, data, extra);
    }

    @Override
    public void onStopCaptureResponse(int rval, Object data, Object extra){
        mCallback.onStopCaptureResponse(rval, data, extra);
    }

    @Override
    public void onStartRecordResponse(int rval, Object data, Object extra){
        mCallback.onStartRecordResponse(rval, data, extra);
    }

    @Override
    public void onStopRecordResponse(int rval, Object data, Object extra){
        mCallback.onStopRecordResponse(rval, data, extra);
    }

    @Override
    public void onStartPIVResponse(int rval, Object data, Object extra){
        mCallback.onStartPIVResponse(rval, data, extra);
    }

    @Override
    public void onSetDeviceParaResponse(int rval, int paraId, Object data, Object extra){
        mCallback.onSetDeviceParaResponse(rval, paraId, data, extra);
    }

    @Override
    public void onSetFocusResponse(int rval, Object data, Object extra){
        mCallback.onSetFocusResponse(rval, data, extra);
    }

    @Override
    public void onSetSSIDorPWDResponse(int rval, int mode, Object data, Object extra){
        mCallback.onSetSSIDorPWDResponse(rval, mode, data, extra);
    }

    @Override
    public void onDoFormatResponse(int rval, Object data, Object extra){
        mCallback.onDoFormatResponse(rval, data, extra);
    }

    @Override
    public void onDoResetResponse(int rval, Object data, Object extra){
        mCallback.onDoResetResponse(rval, data, extra);
    }

    @Override
    public void onDeviceParaNotification(int rval, Object data, Object extra){
        mCallback.onDeviceParaNotification(rval, data, extra);
    }

    @Override
    public void onDeviceStatusNotification(int rval, Object data, Object extra){
        mCallback.onDeviceStatusNotification(rval, data, extra);
    }

    @Override
    public void onDeviceSysNotification(int rval, Object data, Object extra){
        mCallback.onDeviceSysNotification(rval, data, extra);
    }

    @Override
    public void onDeleteFileResponse(int rval, Object data, Object extra){
        mCallback.onDeleteFileResponse(rval, data, extra);
    }

    @Override
    public void onGetFileListResponse(int rval, Object data, Object extra){
        mCallback.onGetFileListResponse(rval, data, extra);
    }

    @Override
    public void onSetZoomResponse(int rval, Object data, Object extra){
        mCallback.onSetZoomResponse(rval, data, extra);
    }

    @Override
    public void onDeviceZoomStatusNotification(Object data, Object extra){
        mCallback.onDeviceZoomStatusNotification(data, extra);
    }

    @Override
    public void onGetMovInfoResponse(int rval, int duration, int width, int height, Object data, Object extra){
        mCallback.onGetMovInfoResponse(rval, duration, width, height, data, extra);
    }

    @Override
    public void onGetDetailInfoResponse(int rval, int lensType, int focalLength, int maxAperture, Object data, Object extra){
        mCallback.onGetDetailInfoResponse(rval, lensType, focalLength, maxAperture, data, extra);
    }

    @Override
    public void onGetCalibDataInfoResponse(float fScaleV, float fScaleA, float fTranV,
                                              float fTranL, float fTranA, float fOffsetV){
        mCallback.onGetCalibDataInfoResponse(fScaleV, fScaleA, fTranV, fTranL, fTranA, fOffsetV);
    }

    @Override
    public void onKeepAliveResponse(int rval, Object data, Object extra){
        mCallback.onKeepAliveResponse(rval, data, extra);
    }

    @Override
    public void onCloseDeviceWifiResponse(int rval, Object data, Object extra){
        mCallback.onCloseDeviceWifiResponse(rval, data, extra);
    }

    @Override
    public void onFwUpgradeResponse(final AoDeviceConstant._CST_FW_UPGRADE_STATUS updateStatus,
                                    final float fProgress){
        mCallback.onFwUpgradeResponse(updateStatus, fProgress);
    }

    // regenerate System Thumbnails and Screennails
    public void sendCommandRegenThmScnFile(int count, int requestID){
        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // Unlike the other senders, this one returns nothing and the result code is only
                // logged. With no device or a busy device, nothing is sent and nothing is logged.
                int rval = ResultCode_fail;

                if(mCurDevice.sendCmd_RegenSys(count, requestID)==true){
                    rval = ResultCode_Success;
                }
                Dbug.d(TAG, "sendCommandRegenThmScnFile: " + rval);
            }
        }
    }

    @Override
    public void onRegenThmScnFileResponse(int count){
    }


    // Device properties
    // Check device connection status.
    public AoDeviceConstant._CST_DEVICE_STATUS aoDeviceConnectStatus(){
        // No device object means OFFLINE. A device whose initial exchange has finished is
        // INITIATED, and one that exists but has not finished it is ONLINE.
        if(mCurDevice==null)
            return AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_OFFLINE;
        else if(mCurDevice.isDeviceInitailDone())
            return AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED;
        else
            return AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_ONLINE;
    }

    // Check device support list info.
    public int[] aoDeviceGetSupportList(){
        // Like each accessor down to aoDeviceGetPlaybackModeList, this returns null when there is
        // no device and otherwise returns whatever the device object reports.
        if(mCurDevice!=null)
            return mCurDevice.toGetSupportList();
        else
            return null;
    }

    // Check device status info.
    public AoDeviceStatusInfo aoDeviceGetStatusInfo(){
        if(mCurDevice!=null)
            return mCurDevice.toGetDeviceStatusInfo();
        else
            return null;
    }

    // Check device changeable parameters.
    public AoDeviceParaInfo aoDeviceGetParaInfoAt(int index){
        if(mCurDevice!=null)
            return mCurDevice.toGetDeviceParaInfoAt(index);
        else
            return null;
    }

    // Check device PWD.
    public String aoDeviceGetPWD(){
        if(mCurDevice!=null)
            return mCurDevice.toGetDevicePWD();
        else
            return null;
    }

    // Check device SSID.
    public String aoDeviceGetSSID(){
        if(mCurDevice!=null)
            return mCurDevice.toGetDeviceSSID();
        else
            return null;
    }

    // Check device product name information.
    public String aoDeviceGetProductName(){
        if(mCurDevice!=null)
            return mCurDevice.toGetDeviceProductName();
        else
            return null;
    }

    // Check device model name information.
    public String aoDeviceGetModelName(){
        if(mCurDevice!=null)
            return mCurDevice.toGetDeviceModelName();
        else
            return null;
    }

    // Check device firmware version information.
    public String aoDeviceGetFWVersion(){
        if(mCurDevice!=null)
            return mCurDevice.toGetDeviceFWVersion();
        else
            return null;
    }

    // Get device file list info.
    public AoDeviceDscFile[] aoDeviceGetFileList(){
        if(mCurDevice!=null)
            return mCurDevice.toGetPBFileList();
        else
            return null;
    }

    // Get liveview URL.
    public String aoDeviceGetLiveViewUrl(){
        if(mCurDevice!=null)
            return mCurDevice.toGetLiveViewUrl();
        else
            return null;
    }

    // Get zoom information.
    public AoDeviceZoomInfo aoDeviceGetZoomInfo(){
        if(mCurDevice!=null)
            return mCurDevice.toGetZoomInfo();
        else
            return null;
    }

    // Check support function. (By function ID)
    public boolean aoDeviceCheckSupportFuncAt(final int funtion_id){
        // Returns false with no device, so sendCommandGetLatestFiles treats a missing device the
        // same way as an unsupported function.
        if(mCurDevice!=null)
            return mCurDevice.toCheckSupportFuncAt(funtion_id);
        else
            return false;
    }

    // Check device focus information.
    public AoDeviceFocusInfo aoDeviceGetFocusInfo(){
        if(mCurDevice!=null)
            return mCurDevice.toGetFocusInfo();
        else
            return null;
    }

    // Check device operation mode.
    public AoDeviceOpModeInfo aoDeviceGetOperationMode(){
        if(mCurDevice!=null)
            return mCurDevice.toGetOpModeInfo();
        else
            return null;
    }

    // Check device playback mode list.
    public int[] aoDeviceGetPlaybackModeList(){
        if(mCurDevice!=null)
            return mCurDevice.toGetPBModeList();
        else
            return null;
    }


    // AoHelper Part//
    // Get expander view object
    public static AoExpanderView aoDeviceGetExpanderView(Context context,
                                                             int nScreenVersionCode,
                                                             AoExpanderView.IExpanderViewCallback expViewCallback,
                                                             boolean bPluginMessageHandler){
        // Static and independent of any device or instance, so it can be called before discovery
        // or without a manager.
        AoExpanderView expanderView = new AoExpanderView(
                context, nScreenVersionCode, expViewCallback, bPluginMessageHandler);
        return expanderView;
    }

    // get exif info
    public AoExifInfo aoDeviceGetExif(InputStream iStreams){
        AoExifInfo mAoExifInfo = new AoExifInfo();
        // The parser is a shared singleton. Every value is copied into the new AoExifInfo before
        // delInstance releases it at the end of this method.
        AoEXIFParser mAoEXIFParser = AoEXIFParser.getInstance();
        mAoEXIFParser.toParsing(iStreams);
        mAoExifInfo.setDuration(mAoEXIFParser.getDuration());
        // Map the EXIF unfold mode to the SDK unfold mode type
        switch(mAoEXIFParser.getUnfoldMode()){
            // Codes 1 to 3 keep their value, 5 becomes 6, 6 becomes 4 and 9 becomes 5. Every other
            // code, including 4, 7 and 8, becomes 0.
            case 1:
                mAoExifInfo.setUnfoldModeType(1);
                break;
            case 2:
                mAoExifInfo.setUnfoldModeType(2);
                break;
            case 3:
                mAoExifInfo.setUnfoldModeType(3);
                break;
            case 5:
                mAoExifInfo.setUnfoldModeType(6);
                break;
            case 6:
                mAoExifInfo.setUnfoldModeType(4);
                break;
            case 9:
                mAoExifInfo.setUnfoldModeType(5);
                break;
            default:
                mAoExifInfo.setUnfoldModeType(0);
                break;
        }

        // Both EIS values are divided by 10 and narrowed to short, which drops any fraction; a
        // parsed 125 becomes 12.
        mAoExifInfo.setEISDepression((short)(mAoEXIFParser.getEISDepression()/10));
        mAoExifInfo.setEISMargin((short)(mAoEXIFParser.getEISMargin()/10));
        mAoExifInfo.setModelName(mAoEXIFParser.getModelName());


        // Released only after all getters have been read; moving this line up would make the later
        // reads go to a released parser.
        AoEXIFParser.delInstance();

        return mAoExifInfo;
    }

    // get device exif data info
    public cAoExifInfo aoDeviceGetExifInfo(String filePath){
        if(mCurDevice!=null)
            return mCurDevice.toGetExifInfo(filePath);
        else
            return null;

    }

    //get exif data info
    public cAoExifInfo aoGetExifInfo(String filePath){
        AoEXIFParser mAoEXIFParser =  AoEXIFParser.getInstance();
        cAoExifInfo cout;
        // On Android 10 and later, the file is found through MediaStore by its name and parsed
        // from a stream. If no JPEG match exists, the method returns null before parsing. Older
        // versions hand the path straight to the parser.
        if (getAndroidVersion()){
            InputStream iStream = filePathConvertToInputStream(filePath);
            if (iStream == null) return null;
            cout = mAoEXIFParser.ExifParseAll(iStream, filePath);
        } else {
            cout = mAoEXIFParser.ExifParseAll(filePath);
        }

        return cout;
    }

    //get internal storage exif data info
    public cAoExifInfo aoGetExifInfoForInternalStorage(String filePath){
        AoEXIFParser mAoEXIFParser =  AoEXIFParser.getInstance();
        cAoExifInfo cout;

        // There is no version check: the path is always handed to the parser, whatever the Android
        // version.
        cout = mAoEXIFParser.ExifParseAll(filePath);

        return cout;
    }

    //check if current android version is 10 or later
    public ParcelFileDescriptor mFileDescriptor = null;
    public final static int STORAGE_CHANGE_VERSION = Build.VERSION_CODES.Q;
    /**
     * True when the running SDK level is at least Q (API 29). The log line prints the threshold
     * constant, not the running level.
     */
    public boolean getAndroidVersion(){
        if (Build.VERSION.SDK_INT >= STORAGE_CHANGE_VERSION){
            Dbug.e(TAG, "Use 10 Features, Android Version: " + STORAGE_CHANGE_VERSION);
            return true;
        } else {
            return false;
        }
    }

    //translate file path to inputStream
    public InputStream filePathConvertToInputStream(String filePath){
        InputStream inputStream = null;

        File file = null;
        file = new File(filePath);
        Cursor imageCursor;

        // Only the file name, not its directory, is passed to the lookup, and the first row of the
        // returned cursor is used.
        imageCursor = AoStorageNewVersion.quickLoadPhotoFiles(mContext, file.getName());

        if (imageCursor != null && imageCursor.moveToFirst()) {
            Uri uri = null;
            // A URI is built only when the path contains .jpg in any letter case. For example,
            // /DCIM/A.JPG matches, while /DCIM/A.png leaves uri null and the method returns null.
            if (filePath.toLowerCase().contains(".jpg")){
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media._ID)));
            }
            ParcelFileDescriptor parcelFileDescriptor;
            if (uri == null) return null;

            try {
                // The descriptor is opened in rw mode and held only in this local variable, and
                // the returned FileInputStream reads through it. A FileNotFoundException leaves
                // the result null.
                parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "rw");

                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                inputStream = new FileInputStream(fileDescriptor);
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            }
        } else {
            inputStream = null;
        }

        return inputStream;
    }

    //get inputstream of video
    public InputStream filePathConvertToInputStream_video(String filePath) {
        InputStream inputStream = null;

        File file = null;
        file = new File(filePath);
        Cursor videoCursor;

        // Same name-only lookup, but against the video collection and with no extension test, so
        // any first matching row yields a URI.
        videoCursor = AoStorageNewVersion.quickLoadVideoFiles(mContext, file.getName());

        if (videoCursor != null && videoCursor.moveToFirst()) {
            Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoCursor.getString(
                    videoCursor.getColumnIndex(MediaStore.Video.Media._ID)));

            try {
                // Kept in a field so the aoGetMetaData* callers can close it after parsing.
                mFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "rw");
                inputStream = new FileInputStream(mFileDescriptor.getFileDescriptor());
            } catch (FileNotFoundException e) {
                // When openFileDescriptor throws, mFileDescriptor keeps whatever an earlier call
                // stored and null is returned. closeVideoDescriptor tests the stream for null, so
                // it does not touch that earlier descriptor.
                e.printStackTrace();

            }
        } else {
            inputStream = null;
        }

        return inputStream;
    }

    // Detaches and closes the descriptor opened for iStream; does nothing when no stream was opened.
    private void closeVideoDescriptor(InputStream iStream) {
        // Must follow a successful filePathConvertToInputStream_video and come before the next
        // one, because the field holds only the latest descriptor. detachFd hands the raw
        // descriptor out of mFileDescriptor, and adoptFd wraps it so that close() releases it. The
        // FileInputStream built on it can no longer be read afterwards.
        if (iStream == null) return;
        try {
            ParcelFileDescriptor.adoptFd(mFileDescriptor.detachFd()).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //get levelData
    public cAoExifInfo aoGetExifLevelDataInfo(String filePath){
        AoEXIFParser mAoEXIFParser =  AoEXIFParser.getInstance();
        cAoExifInfo cout;
        // Same version split as aoGetExifInfo, but with the gyro parser. On Android 10 and later,
        // a non-JPEG path or a missing MediaStore entry returns null.
        if (getAndroidVersion()){
            InputStream iStream = filePathConvertToInputStream(filePath);
            if (iStream == null) return null;
            cout = mAoEXIFParser.ExifParseGyroData(iStream);
        } else {
            cout = mAoEXIFParser.ExifParseGyroData(filePath);
        }

        return cout;
    }

    //get all meta data info
    public AoMediaMetaDataInfo aoGetMetaDataInfo(String filePath){
        AoMediaMetaDataParser mAoMediaMetaDataParser = AoMediaMetaDataParser.getInstance();
        // There is no version split: the path is always parsed directly.
        AoMediaMetaDataInfo cout = mAoMediaMetaDataParser.ParseAllInfo(filePath);

        return cout;
    }

    public AoMediaMetaDataInfo aoGetMetaDataRegenInfo(String filePath){
        AoMediaMetaDataParser mAoMediaMetaDataParser = AoMediaMetaDataParser.getInstance();
        AoMediaMetaDataInfo cout = null;
        if (getAndroidVersion()){
            // On Android 10 and later, iStream is null when no video row matches. It is still
            // passed to the parser, and closeVideoDescriptor then skips closing. The calibration,
            // level and data-rate methods below use the same open, parse, close order.
            InputStream iStream = filePathConvertToInputStream_video(filePath);
            cout = mAoMediaMetaDataParser.ParseRegen(iStream);
            // Closes the stored descriptor once the parser has finished with the stream.
            closeVideoDescriptor(iStream);
        } else {
            cout = mAoMediaMetaDataParser.ParseRegen(filePath);
        }

        return cout;
    }

    public AoMediaMetaDataInfo aoGetMetaDataCalibInfo(String filePath){
        AoMediaMetaDataParser mAoMediaMetaDataParser = AoMediaMetaDataParser.getInstance();
        AoMediaMetaDataInfo cout = null;
        if (getAndroidVersion()){
            InputStream iStream = filePathConvertToInputStream_video(filePath);
            cout = mAoMediaMetaDataParser.ParseCalibration(iStream);
            closeVideoDescriptor(iStream);
        } else {
            cout = mAoMediaMetaDataParser.ParseCalibration(filePath);
        }

        return cout;

    }

    public AoMediaMetaDataInfo aoGetMetaDataLevelInfo(String filePath){
        AoMediaMetaDataParser mAoMediaMetaDataParser = AoMediaMetaDataParser.getInstance();
        AoMediaMetaDataInfo cout = null;
        if (getAndroidVersion()){
            InputStream iStream = filePathConvertToInputStream_video(filePath);
            cout = mAoMediaMetaDataParser.ParseLevelData(iStream);
            closeVideoDescriptor(iStream);
        } else {
            cout = mAoMediaMetaDataParser.ParseLevelData(filePath);
        }

        return cout;
    }

    public AoMediaMetaDataInfo aoGetMetaDataDataRate(String filePath){
        AoMediaMetaDataParser mAoMediaMetaDataParser = AoMediaMetaDataParser.getInstance();
        AoMediaMetaDataInfo cout = null;
        if (getAndroidVersion()){
            InputStream iStream = filePathConvertToInputStream_video(filePath);
            cout = mAoMediaMetaDataParser.ParseDataRate(iStream);
            closeVideoDescriptor(iStream);
        } else {
            cout = mAoMediaMetaDataParser.ParseDataRate(filePath);
        }

        return cout;
    }

    public AoMediaMeshDataInfo aoGetMetaDataMeshInfo(String filePath){
        AoMediaMetaDataParser mAoMediaMetaDataParser = AoMediaMetaDataParser.getInstance();
        AoMediaMeshDataInfo cout = null;
        if (getAndroidVersion()){
            // The stream it returns is not used; the mesh is still parsed from the path. This call
            // only opens mFileDescriptor, which is closed afterwards.
            InputStream iStream = filePathConvertToInputStream_video(filePath);
            cout = mAoMediaMetaDataParser.GetMesh(filePath);
            closeVideoDescriptor(iStream);
        } else {
            cout = mAoMediaMetaDataParser.GetMesh(filePath);
        }

        return cout;
    }


    // Special usage Part//
    // get specific player according based on effect type
    public AoMJpegPlayer aoGetMJpegPlayer(AoExpanderView.IExpanderViewCallback expanderViewCallback){
        AoMJpegPlayer mMJpegPlayer = null;

        // Returns null with no device, and for any device that is neither AoDevice_Pana nor
        // AoDevice_Xatics. The second constructor argument is 1 for Pana and 2 for Xatics.
        if(mCurDevice==null) return mMJpegPlayer;

        if(mCurDevice instanceof AoDevice_Pana) {
            // Change PANA-like device specific mjpeg player
            mMJpegPlayer = new AoMJpegPlayer(expanderViewCallback, 1);
        }
        else if(mCurDevice instanceof AoDevice_Xatics){
            // Change XATICS-like device specific mjpeg player
            mMJpegPlayer = new AoMJpegPlayer(expanderViewCallback, 2);
        }
        else if(mCurDevice instanceof AoDevice_Common){
            // No extra player for common devices
        }

        return mMJpegPlayer;
    }

    // get specific player according based on effect type
    public AoMediaPlayer aoGetMediaPlayer(Context context, int decodeType, AoExpanderView.IExpanderViewCallback expanderViewCallback, int expanderViewVersionCode){
        // Works without a device: instanceof is false for a null mCurDevice, so the extra player
        // stays null, as it does for Common devices. A media player is always returned, with the
        // Pana or Xatics MJPEG player attached when one applies.
        AoMJpegPlayer mExtraPlayer = null;

        if(mCurDevice instanceof AoDevice_Pana) {
            // Change PANA-like device specific mjpeg player
            mExtraPlayer = new AoMJpegPlayer(expanderViewCallback, 1);
        }
        else if(mCurDevice instanceof AoDevice_Xatics){
            // Change XATICS-like device specific mjpeg player
            mExtraPlayer = new AoMJpegPlayer(expanderViewCallback, 2);
        }
        else if(mCurDevice instanceof AoDevice_Common){
            // No extra player for common devices
        }

        return new AoMediaPlayer(context, decodeType, expanderViewCallback, 0,
                                    expanderViewVersionCode, mExtraPlayer);
    }

    // Device command
    // Device command initiate.
    public int sendCommandDeviceInitial(){
        // Neither this method nor sendCommandSwitchOpMode checks isBusy, so these two return only
        // Success or fail.
        int rval = ResultCode_fail;

        if(mCurDevice!=null){
            if(mCurDevice.sendCmd_InitialDevice()==true)
                rval = ResultCode_Success;
        }

        return rval;
    }


    // Device command operation mode switch.
    public int sendCommandSwitchOpMode(int opMode){
        int rval = ResultCode_fail;

        if(mCurDevice!=null){
            if(mCurDevice.sendCmd_SwitchOpMode(opMode)==true)
                rval = ResultCode_Success;
        }

        return rval;
    }


    // Device command switch to playback mode.
    public int sendCommandSwitchToPlaybackMode(){
        // Pattern used by most senders below: fail with no device or when the device rejects the
        // command, and Busy when isBusy() is true, in which case nothing is sent. Success means
        // sendCmd returned true.
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                if(mCurDevice.sendCmd_SwitchToPlaybackMode()==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }

    // Device command switch to playback mode.
    public int sendCommandSwitchToPlaybackMode(int opMode){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // Same checks as the overload above; opMode is passed through unchanged.
                if(mCurDevice.sendCmd_SwitchToPlaybackMode(opMode)==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command start capture.
    public int sendCommandStartCapture(AoGpsInfo gpsInfo){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // gpsInfo is passed to the device as given; no check is made on it here.
                if(mCurDevice.sendCmd_StartCapture(gpsInfo)==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command stop capture.
    public int sendCommandStopCapture(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                if(mCurDevice.sendCmd_StopCapture()==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command start record.
    public int sendCommandStartRecord(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                if(mCurDevice.sendCmd_StartRecord()==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command start record with GPS information.
    public int sendCommandStartRecord(AoGpsInfo gpsInfo){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // Same busy gate as the plain start-record overload; only the device call differs,
                // taking gpsInfo.
                if(mCurDevice.sendCmd_StartRecord(gpsInfo)==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command stop record.
    public int sendCommandStopRecord(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                if(mCurDevice.sendCmd_StopRecord()==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command start PIV with GPS information.
    public int sendCommandStartPIV(AoGpsInfo gpsInfo){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            // Here Busy means isInRecording() returned true. isBusy() is not consulted, so a
            // device busy for any other reason still gets the PIV request.
            if (!mCurDevice.isInRecording()) {
                if(mCurDevice.sendCmd_StartPIV(gpsInfo)==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command set device parameter.
    public int sendCommandSetDevicePara(int paramId, int paramValue){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                if(mCurDevice.sendCmd_SetDeviceParameter(paramId, paramValue)==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command set SSID and PWD.
    protected int sendCommandSetSSIDorPWD(String customizedSSID, String customizedPWD){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // The device call is chosen by which arguments are null. Both given sends the
                // combined command, and a null SSID sends only the password; with both null,
                // sendCmd_SetDevicePWD receives null. A null password with a non-null SSID sends
                // only the SSID.
                boolean ret = true;
                if ((customizedSSID != null) &&
                        (customizedPWD != null)) {
                    ret = mCurDevice.sendCmd_SetDeviceSSIDPWD(customizedSSID, customizedPWD);
                } else {
                    if (customizedSSID == null) { // set pwd only.
                        ret = mCurDevice.sendCmd_SetDevicePWD(customizedPWD);
                    } else {
                        if (customizedPWD == null) { // set ssid only.
                            ret = mCurDevice.sendCmd_SetDeviceSSID(customizedSSID);
                        } else { // fail due to no enough parameters
                            ret = false;
                        }
                    }
                }
                if (ret) {
                    rval = ResultCode_Success;
                }
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command set device PWD.
    public int sendCommandSetDevicePWD(String customizedPWD){
        int rval = ResultCode_fail;

        // A null password returns fail at once, before the busy check, so it is never reported as
        // Busy.
        if((mCurDevice!=null) &&
                (customizedPWD!=null)) {
            if (!mCurDevice.isBusy()) {
                if(mCurDevice.sendCmd_SetDevicePWD(customizedPWD)==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command set device SSID.
    public int sendCommandSetDeviceSSID(String customizedSSID){
        int rval = ResultCode_fail;

        // A null SSID returns fail before the busy check, as in sendCommandSetDevicePWD.
        if((mCurDevice!=null) &&
                (customizedSSID!=null)) {
            if (!mCurDevice.isBusy()) {
                if(mCurDevice.sendCmd_SetDeviceSSID(customizedSSID)==true)
                    rval = ResultCode_Success;
            } else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command set zoom.
    public int sendCommandSetZoom(AoDeviceConstant._CST_ZOOM_TELE_WIDE teleOrWide){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if(!mCurDevice.isBusy()){
                // teleOrWide is passed unchanged; one call is one zoom step request to the device.
                if(mCurDevice.sendCmd_DoZoom(teleOrWide)==true)
                    rval = ResultCode_Success;
            }
            else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command set focus
    public int sendCommandSetFocus(int x, int y){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if(!mCurDevice.isBusy()){
                if(mCurDevice.sendCmd_SetFocus(x, y)==true)
                    rval = ResultCode_Success;
            }
            else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command Do Format.
    public int sendCommandDoFormat(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if(!mCurDevice.isBusy()){
                // Format uses the same busy gate as the other senders; no confirmation is asked
                // here before the command goes out.
                if(mCurDevice.sendCmd_Format()==true)
                    rval = ResultCode_Success;
            }
            else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command Do reset.
    public int sendCommandDoReset(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if(!mCurDevice.isBusy()){
                // Reset is gated the same way; a busy device returns Busy and receives nothing.
                if(mCurDevice.sendCmd_ResetSys()==true)
                    rval = ResultCode_Success;
            }
            else{
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device file part //
    // Device command get latest file list with count.
    public int sendCommandGetLatestFiles(int fileCount){
        // A device without function 51 gets ResultCode_fail, not ResultCode_NotSupport, which is
        // the same code as a missing device.
        int rval = ResultCode_fail;

        // 51: function ID of "get file list with count"
        if((mCurDevice!=null) &&
        (aoDeviceCheckSupportFuncAt(51))) {
            if (!mCurDevice.isBusy()) {
                if (mCurDevice.sendCmd_GetFileListWithCount(fileCount) == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command get all file list.
    public int sendCommandGetAllFiles(){
        int rval = ResultCode_fail;

        // Unlike sendCommandGetLatestFiles, this one makes no function-support check before
        // sending.
        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                if (mCurDevice.sendCmd_GetAllFileList() == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command delete device file.
    public int sendCommandDeleteFile(AoDeviceDscFile deviceFile){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // deviceFile is handed to the device unchanged; only the device decides whether it
                // names a file it holds.
                if (mCurDevice.sendCmd_DeleteFile(deviceFile) == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command get duration of video.
    public int sendCommandGetMovInfo(AoDeviceDscFile deviceFile){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // Sends sendCmd_GetMovDuration for the given file under the same busy gate.
                if (mCurDevice.sendCmd_GetMovDuration(deviceFile) == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command get detail information.
    public int sendCommandGetDetailInfo(AoDeviceDscFile deviceFile){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                if (mCurDevice.sendCmd_GetDetailInfo(deviceFile) == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device callback notify device file upload progress.
    @Override
    public void onDeviceFileUploadResponse(int rval, Object data, Object extra){
    }

    // Device command get lens calibration information.
    public int sendCommandGetLensCalibDataInfo(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // Lens calibration is requested under the same busy gate.
                if (mCurDevice.sendCmd_GetLensCalibData() == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command keep alive.
    public int sendCommandKeepAlive(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // Keep-alive is also blocked while the device is busy, so during a long operation
                // this returns Busy instead of sending.
                if (mCurDevice.sendCmd_KeepAlive() == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command close wifi.
    public int sendCommandCloseDeviceWifi(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                if (mCurDevice.sendCmd_CloseDeviceWifi() == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }


    // Device command fw update.
    public int sendCommandFwUpdate(AoUploadFileInfo uploadInfo){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            if (!mCurDevice.isBusy()) {
                // uploadInfo is passed on unchanged under the usual busy gate.
                if (mCurDevice.sendCmd_FWUpdate(uploadInfo) == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }

    // Device command notify device file upload abort.
    public int sendCommandFileUploadAbort(){
        int rval = ResultCode_fail;

        if(mCurDevice!=null) {
            // The abort request goes through the same isBusy check, so while the device reports
            // busy it returns Busy and sends nothing.
            if (!mCurDevice.isBusy()) {
                if (mCurDevice.sendCmd_FileUploadAbort() == true)
                    rval = ResultCode_Success;
            } else {
                rval = ResultCode_Busy;
            }
        }

        return rval;
    }

    // Get protocol version
    public String aoGetProtocolVersion(){
        String version = null;

        if(mCurDevice!=null) {
            // Returns null when there is no device; otherwise it returns the device's own report.
            version = mCurDevice.toGetProtocolVersion();
        }

        return version;
    }
}
