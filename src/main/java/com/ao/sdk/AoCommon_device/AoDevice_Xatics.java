/*
 * Adapts the shared AoDevice_Common driver to one camera family that is controlled partly through
 * a queued WiFi command channel and partly through plain HTTP requests to the device's server
 * address. Multi-step actions set the state machine, put Bundles keyed "WIFIAPP_CMD" (with
 * optional "para1" to "para3") on executedCmdQ, then call startExecuteCmd. If the first command
 * cannot start, the state goes back to ready and the queue is emptied. Parameter and status
 * queries turn the cached device values in mCameraInfo into common SDK values through convMap.
 * Some replies are handed to mCallback later through flowHandler instead of being returned
 * directly.
 */
package com.ao.sdk.AoCommon_device;

import android.os.Bundle;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceParaInfo;
import com.ao.sdk.AoDeviceStatusInfo;
import com.ao.sdk.AoGpsInfo;
import com.ao.sdk.AoRemoteDevice;
import com.ao.sdk.Dbug;
import com.ao.sdk.IDeviceManagerResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AoDevice_Xatics extends AoDevice_Common {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    final String TAG = this.getClass().getSimpleName();

    final int ITEM_DISEANBLE = 1;
    final int ITEM_ENABLE = 2;


    public AoDevice_Xatics(IDeviceManagerResponse callback, String sdkVersion) {
        super(callback, sdkVersion);
    }

    @Override
    protected boolean sendCmd_InitialDevice() {
        // The state is set before anything is queued, and the failure branch below puts it back
        // with resetStateToReady.
        setStateTo(AoRemoteDevice.STATE_MACHINE.INITIAL);

        // Without the mobile device name, only sendAppStatusJNI with three zero doubles is sent.
        // Otherwise five commands are queued in this order: status, parameters (para1 0), private
        // profile, firmware update info, then date and time.
        if (!isGetMobileDevName) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.sendAppStatusJNI);
            bundle.putDouble("para1", 0.0);
            bundle.putDouble("para2", 0.0);
            bundle.putDouble("para3", 0.0);
            executedCmdQ.offer(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCStatusJNI);
            executedCmdQ.offer(bundle);
            bundle = new Bundle();
            bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCParamJNI);
            bundle.putInt("para1", 0);
            executedCmdQ.offer(bundle);
            bundle = new Bundle();
            bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getDSCPrivateProfileJNI);
            executedCmdQ.offer(bundle);
            bundle = new Bundle();
            bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.getUpdateFWInfoJNI);
            executedCmdQ.offer(bundle);
            bundle = new Bundle();
            bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setDateTimeJNI);
            executedCmdQ.offer(bundle);
        }

        // startExecuteCmd only reports whether the first queued command started. On failure the
        // leftover commands are cleared so a later flow cannot pick them up.
        boolean result = this.startExecuteCmd();
        if (!result) {
            Dbug.e(TAG, "first CMD execute fail in initial flow ..");
            this.resetStateToReady();
            executedCmdQ.clear();
        }

        return result;
    }

    @Override
    protected boolean sendCmd_CloseDeviceWifi() {
        // Closing WiFi is a single queued command, with the same start-or-roll-back handling as
        // the initial flow.
        setStateTo(AoRemoteDevice.STATE_MACHINE.CLOSE_WIFI);
        Bundle bundle = new Bundle();
        bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.requestCloseWifi);
        executedCmdQ.offer(bundle);

        boolean result = this.startExecuteCmd();
        if (!result) {
            Dbug.e(TAG, "first CMD execute fail in CloseDeviceWifi flow ..");
            this.resetStateToReady();
            executedCmdQ.clear();
        }

        return result;
    }

    @Override
    protected String toGetLiveViewUrl() {
        String url = String.format(
                Locale.US,
                "http://%s/?cmd=liveview&type=start",
                mDeviceModelInfo.getServerIPAddr()
        );
        Dbug.d(TAG, "LvStream URL : " + url);
        return url;

    }

    @Override
    protected boolean sendCmd_SetDeviceParameter(int major, int sub) {
        return super.sendCmd_SetDeviceParameter(major, sub);
    }

    @Override
    protected boolean sendCmd_StartCapture(AoGpsInfo gpsInfo) {
        // 255 stands in for any coordinate the caller cannot supply: a null gpsInfo, or a getter
        // returning -1. For example, (120.5, -1, -1) becomes (120.5, 255, 255).
        double longitude = 255;
        double latitude = 255;
        double altitude = 255;
        if (gpsInfo != null) {
            longitude = -1 != gpsInfo.getLongitude() ? gpsInfo.getLongitude() : longitude;
            latitude = -1 != gpsInfo.getLatitude() ? gpsInfo.getLatitude() : latitude;
            altitude = -1 != gpsInfo.getAltitude() ? gpsInfo.getAltitude() : altitude;
        }
        // A new AoGpsInfo carries the substituted values to the base class, so the caller's object
        // is not altered.
        gpsInfo = new AoGpsInfo(longitude, latitude, altitude);
        return super.sendCmd_StartCapture(gpsInfo);
    }

    @Override
    protected boolean sendCmd_StartRecord(AoGpsInfo gpsInfo) {
        // mGpsInfo keeps the caller's object as given (possibly null or holding -1 values), not
        // the 255-substituted numbers sent below.
        this.mGpsInfo = gpsInfo;
        setStateTo(AoRemoteDevice.STATE_MACHINE.START_REC);

        // The GPS values are queued ahead of the start-recording command, and both run from the
        // same queue once startExecuteCmd starts it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.setGpsInfoJNI);
        double longitude = 255.0;
        double latitude = 255.0;
        double altitude = 255.0;
        if (gpsInfo != null) {
            longitude = -1 != gpsInfo.getLongitude() ? gpsInfo.getLongitude() : longitude;
            latitude = -1 != gpsInfo.getLatitude() ? gpsInfo.getLatitude() : latitude;
            altitude = -1 != gpsInfo.getAltitude() ? gpsInfo.getAltitude() : altitude;
        }
        bundle.putDouble("para1", longitude);
        bundle.putDouble("para2", latitude);
        bundle.putDouble("para3", altitude);
        executedCmdQ.offer(bundle);

        bundle = new Bundle();
        bundle.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.startRecordingJNI);
        bundle.putInt("para1", 2);
        executedCmdQ.offer(bundle);
        boolean result = this.startExecuteCmd();
        if (!result) {
            Dbug.e(TAG, "first CMD execute fail in toStartRecord flow ..");
            this.resetStateToReady();
            executedCmdQ.clear();
        }
        return result;
    }

    @Override
    protected AoDeviceParaInfo toGetDeviceParaInfoAt(int para_item) {
        // Five parameter items get device-specific handling, each gated by its own support index:
        // 26 by 24, 34 by 43, 44 by 52, 43 by 50 and 42 by 49. If the check fails, the item is
        // reported as NOTSUPPORT with value -1 and null arrays. Every other item falls through to
        // the base class.
        switch (para_item) {
            case 26:
                if (toCheckSupportFuncAt(24)) {
                    return handleUnfoldModeInfo();
                }

                return new AoDeviceParaInfo(
                        para_item,
                        -1,
                        AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT,
                        null, null
                );

            case 34:
                if (toCheckSupportFuncAt(43)) {
                    return handleDateTimePrint();
                }
                return new AoDeviceParaInfo(
                        para_item,
                        -1,
                        AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT,
                        null, null
                );

            case 44:
                if (toCheckSupportFuncAt(52)) {
                    return handleVolumeInfo();
                }
                return new AoDeviceParaInfo(
                        para_item,
                        -1,
                        AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT,
                        null, null
                );

            case 43:
                if (toCheckSupportFuncAt(50)) {
                    return handleWindCut();
                }

                return new AoDeviceParaInfo(
                        para_item,
                        -1,
                        AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT,
                        null, null
                );

            case 42:
                if (toCheckSupportFuncAt(49)) {
                    return handleLensModeInfo();
                }

                return new AoDeviceParaInfo(
                        para_item,
                        -1,
                        AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT,
                        null, null
                );
            default:
                break;
        }

        return super.toGetDeviceParaInfoAt(para_item);
    }

    private AoDeviceParaInfo handleUnfoldModeInfo() {
        int[] av_value = null;
        int[] visibility = null;
        AoDeviceConstant._CST_PARA_STATUS status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
        // The lens type is read first because the unfold modes offered depend on the common value
        // of item 42.
        int cur_lens_type = convMap.selfToCommonValue_At(42,
                mCameraInfo.mWiFiInfo.lensMode.value);
        int cur_unfold_mode = convMap.selfToCommonValue_At(26,
                mCameraInfo.mWiFiInfo.unfold_mode);

        // the unfold modes offered depend on the active lens
        switch (cur_lens_type) {
            case 0:
                av_value = new int[]{9, 10, 11, 12};
                visibility = new int[]{9, 10, 11, 12};
                break;

            case 1:
                av_value = new int[]{3, 5, 6, 1, 4, 2};
                visibility = new int[]{3, 5, 6, 1, 4, 2};
                break;

            // Lens type 2 offers only mode 0, so the current unfold mode value is still reported
            // but nothing else can be picked.
            case 2:
                av_value = new int[]{0};
                visibility = new int[]{0};
                break;

            default:
                // Any lens value other than 0, 1 or 2 throws instead of returning a result, so
                // callers of item 26 see an exception for an unmapped lens.
                throw new RuntimeException("handleUnfoldModeInfo " + "unknown lens type -> " + cur_lens_type);
        }

        // Both arrays hold the same values, so their order in this constructor call has no effect.
        // The status here is always VISIBLE.
        return new AoDeviceParaInfo(
                26,
                cur_unfold_mode,
                status,
                visibility, av_value
        );
    }

    private AoDeviceParaInfo handleLensModeInfo() {
        int cur_lens_mode = convMap.selfToCommonValue_At(42,
                mCameraInfo.mWiFiInfo.lensMode.value);
        // available and visible are bit masks from the device; parseDscListToArray expands each
        // into a list of common values.
        int av_lens_modes = mCameraInfo.mWiFiInfo.lensMode.available;
        int[] av_values = parseDscListToArray(
                42,
                av_lens_modes
        );
        int vs_lens_modes = mCameraInfo.mWiFiInfo.lensMode.visible;
        int[] visibility = parseDscListToArray(
                42,
                vs_lens_modes
        );
        AoDeviceConstant._CST_PARA_STATUS status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;

        // A mask of zero or less gives an empty available list, and the item is shown grayed out.
        if (av_lens_modes <= 0)
            status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;

        return new AoDeviceParaInfo(42,
                cur_lens_mode,
                status,
                av_values, visibility
        );
    }

    private AoDeviceParaInfo handleDateTimePrint() {
        int[] visibility;
        int[] av_value;

        // An enableState below 2 (for example 0 or 1) reports the item grayed out with current
        // value 0. The cached device value is not read in that case.
        if (mCameraInfo.mWiFiInfo.dateStamp.enableState < 2) {
            av_value = visibility = new int[]{1, 0};

            return new AoDeviceParaInfo(
                    34,
                    0,
                    AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY,
                    av_value, visibility
            );
        }
        int cur_value = convMap.selfToCommonValue_At(34,
                mCameraInfo.mWiFiInfo.dateStamp.value);
        // The options are fixed at 1 then 0 whether the item is enabled or not. Only the current
        // value and the status differ between the two branches.
        visibility = av_value = new int[]{1, 0};

        return new AoDeviceParaInfo(
                34,
                cur_value,
                AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE,
                av_value, visibility
        );
    }

    private AoDeviceParaInfo handleWindCut() {
        int[] av_value;
        int[] visibility;
        // Same rule as the date stamp: an enableState below 2 gives GRAY with value 0, and 2 or
        // above converts the cached wind-cut value.
        if (mCameraInfo.mWiFiInfo.windCutInfo.enableState < 2) {
            av_value = visibility = new int[]{1, 0};

            return new AoDeviceParaInfo(
                    43,
                    0,
                    AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY,
                    av_value, visibility
            );
        }

        int cur_value = convMap.selfToCommonValue_At(43,
                mCameraInfo.mWiFiInfo.windCutInfo.value);

        av_value = visibility = new int[]{1, 0};

        return new AoDeviceParaInfo(
                43,
                cur_value,
                AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE,
                av_value, visibility
        );
    }

    private AoDeviceParaInfo handleVolumeInfo() {
        int cur_volume = convMap.selfToCommonValue_At(44,
                mCameraInfo.mWiFiInfo.soundVolume.value);
        int[] av_values = null;
        int[] visibility = null;
        AoDeviceConstant._CST_PARA_STATUS status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
        // Built like the lens mode: the masks are expanded into common values, and an available
        // mask of zero or less sets the status to GRAY.
        int av_voLevels = mCameraInfo.mWiFiInfo.soundVolume.available;
        av_values = parseDscListToArray(
                44,
                av_voLevels
        );

        int vs_voLevels = mCameraInfo.mWiFiInfo.soundVolume.visible;
        visibility = parseDscListToArray(
                44,
                vs_voLevels
        );

        if (av_voLevels <= 0)
            status = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_GRAY;
        return new AoDeviceParaInfo(44,
                cur_volume,
                status,
                av_values, visibility
        );
    }

    @Override
    protected void toUpdateSupportList() {
    }

    @Override
    protected AoDeviceStatusInfo toGetDeviceStatusInfo() {
        // convert network status
        int cur_netstatus = convMap.selfToCommonValue_NetworkStatus(mCameraInfo.mDeviceStstus.getNetStatus());
        // get battery status
        int cur_batStatus = convMap.selfToCommonValue_BatteryStatus(mCameraInfo.mDeviceStstus.getBatteryStatus());
        // get battery usage
        int cur_bat_usage = convMap.selfToCommonValue_BatteryUsage(mCameraInfo.mDeviceStstus.getBatteryUsage());
        // get data storage info.
        int cur_sd_type = 2;
        // Device storage types 1 and 2 become common values 0 and 1. For example, type 2 gives 1,
        // and type 0 or 5 gives 2.
        switch (mCameraInfo.mDeviceStstus.getStorageType()) {
            case 1:
                cur_sd_type = 0;
                break;

            case 2:
                cur_sd_type = 1;
                break;

            default:
                cur_sd_type = 2;
                break;
        }
        // orientations 1 and 3 are swapped
        short cur_device_orientation = mCameraInfo.mDeviceStstus.getDscOrientation();
        // Orientation values other than 1 and 3, for example 0 or 2, pass through unchanged.
        switch (cur_device_orientation) {
            case 1:
                cur_device_orientation = 3;
                break;

            case 3:
                cur_device_orientation = 1;
                break;

            default:
                break;
        }
        // Any negative recording time is reported as -1. For example, -30 becomes -1, while 125
        // stays 125 after the cast to int.
        int cur_RemainRecTime = (int) mCameraInfo.mDeviceStstus.getRecordingTime();
        if (mCameraInfo.mDeviceStstus.getRecordingTime() < 0)
            cur_RemainRecTime = -1;

        // The arguments must follow the AoDeviceStatusInfo constructor order. The capture count
        // and the remaining record time are narrowed to int here by casting.
        AoDeviceStatusInfo statusInfo = new AoDeviceStatusInfo(
                cur_netstatus,
                cur_batStatus,
                cur_bat_usage,
                cur_sd_type,
                (int) mCameraInfo.mDeviceStstus.getCaptureNumber(),
                (int) mCameraInfo.mDeviceStstus.getRemainingRecordTime(),
                cur_device_orientation,
                cur_RemainRecTime,
                mCameraInfo.mDeviceStstus.getHorizontalAngle(),
                mCameraInfo.mDeviceStstus.getVerticalAngle(),
                mCameraInfo.mDeviceStstus.getHeightAngle(),
                mCameraInfo.mDeviceStstus.getEis_Depression(),
                mCameraInfo.mDeviceStstus.getEis_Margin(),
                mCameraInfo.mDeviceStstus.getTimeLapseProgress()
        );

        return statusInfo;
    }

    @Override
    protected boolean sendCmd_GetAllFileList() {
        // Passing -1 selects the branch for amounts of zero or less, which asks for the full basic
        // list.
        boolean sucess = this.sendCmd_GetFileListWithCount(-1);
        return sucess;
    }

    @Override
    protected boolean sendCmd_GetFileListWithCount(int amount) {
        setStateTo(AoRemoteDevice.STATE_MACHINE.GET_FILELIST);
        Bundle data = new Bundle();
        data.putSerializable("WIFIAPP_CMD", WifiComPacket.WIFIAPP_CMD.WIFIAPP_CMD_FILELIST);

        String url;
        if (amount > 0) {
            url = String.format(Locale.US,
                    "http://%s/?cmd=filelist&last=%d",
                    mDeviceModelInfo.getServerIPAddr(),
                    amount
            );
        } else {
            url = String.format(Locale.US,
                    "http://%s/?cmd=filelist&type=basic",
                    mDeviceModelInfo.getServerIPAddr()
            );
        }

        Dbug.d(TAG, "The URL of getting file list is  " + url);
        // The whole URL travels as para1 of the file-list command, so the queue executor performs
        // the request.
        data.putString("para1", url);
        executedCmdQ.add(data);

        boolean result = startExecuteCmd();
        if (!result) {
            Dbug.e(TAG, "first CMD execute fail in GetAllFileList flow ..");
            resetStateToReady();
            executedCmdQ.clear();
        }
        return result;
    }


    @Override
    protected AoDeviceDscFile[] toGetPBFileList() {
        // Always returns an array, never null; if the camera info or its cached list is missing,
        // the array is empty.
        List pbFileList = new ArrayList();
        if (null == mCameraInfo || null == mCameraInfo.mFileList) {
            Dbug.d(TAG, "...mCameraInfo == null || mCameraInfo.mFileList == null");
            return (AoDeviceDscFile[]) pbFileList.toArray(new AoDeviceDscFile[0]);
        }

        final int length = mCameraInfo.mFileList.size();
        for (int i = 0; i < length; i++) {
            AoDeviceDscFile file = mCameraInfo.mFileList.get(i);
            // A new AoDeviceDscFile is built from each cached entry, and the download paths are
            // set on it rather than on the cached entry.
            AoDeviceDscFile pbfile = new AoDeviceDscFile(file);
            String path = file.getFullPath();
            pbfile.setDownloadPathRaw(String.format(Locale.US,
                    "http://%s%s",
                    mDeviceModelInfo.getServerIPAddr(),
                    path
            ));

            pbfile.setDownloadPathThm(String.format(Locale.US,
                    "http://%s%s?cmd=get&type=THM&dcfIdx=%d",
                    mDeviceModelInfo.getServerIPAddr(),
                    path,
                    file.getFileDCFIndex()
            ));

            pbfile.setDownloadPathScn(String.format(Locale.US,
                    "http://%s%s?cmd=get&type=SCN&dcfIdx=%d",
                    mDeviceModelInfo.getServerIPAddr(),
                    path,
                    file.getFileDCFIndex()
            ));

            pbfile.setTimeInterval(file.getTimeInterval());
            // The extension test ignores case using the English locale, so ".JPG" and ".jpg" count
            // as photos. Every other extension is treated as video.
            if (file.getFileName().toLowerCase(Locale.ENGLISH).endsWith(".jpg")) {
                pbfile.setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO);
            } else {
                pbfile.setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_VIDEO);
            }

            // The duration is divided by 1000, so a cached 65000 is stored as 65.
            pbfile.setMovieDuration(file.getMovieDuration() / 1000);
            pbFileList.add(pbfile);

            Dbug.d(TAG, "=========");
            Dbug.d(TAG, "" + pbfile.getFileName());
            Dbug.d(TAG, "" + pbfile.getFullPath());
            Dbug.d(TAG, "" + pbfile.getDownloadPathRaw());
            Dbug.d(TAG, "" + pbfile.getDownloadPathThm());
            Dbug.d(TAG, "" + pbfile.getDownloadPathScn());
            Dbug.d(TAG, "" + pbfile.getFileSize());
            Dbug.d(TAG, "" + pbfile.getTimeInterval());
            Dbug.d(TAG, "" + pbfile.getFileType());
        }

        return (AoDeviceDscFile[]) pbFileList.toArray(new AoDeviceDscFile[0]);
    }


    @Override
    protected boolean sendCmd_GetMovDuration(AoDeviceDscFile file) {
        // Null files, files with an empty full path and photos are rejected with false. In those
        // cases no state change is made and no callback is posted.
        if (null == file) {
            return false;
        }

        if (file.getFullPath().isEmpty()) {
            return false;
        }

        if (file.getFileType() == AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO) {
            return false;
        }

        // The device is not queried; the duration already cached on the file is reported after 333
        // ms, with status 0 and -1 for the two unused fields.
        setStateTo(AoRemoteDevice.STATE_MACHINE.GET_MOV_DURATION);
        final int movieDuration = (int) file.getMovieDuration();

        // The path is copied into a local final String so the delayed Runnable reports the path
        // the file had at call time.
        final String fileFullPath = String.copyValueOf(file.getFullPath().toCharArray());
        flowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is reset before the callback, so the callback sees the device as ready
                // again.
                resetStateToReady();
                mCallback.onGetMovInfoResponse(
                        0,
                        movieDuration,
                        -1,
                        -1,
                        fileFullPath,
                        null
                );
            }
        }, 333);
        return true;
    }


    @Override
    protected boolean sendCmd_GetDetailInfo(AoDeviceDscFile file) {
        String url = String.format(Locale.US,
                "http://%s?cmd=getinfo&dcfIdx=%d",
                mDeviceModelInfo.getServerIPAddr(),
                file.getFileDCFIndex()
        );

        boolean result = false;
        // The HTTP request and XML parsing run on the calling thread, and the parser fills the
        // details into the passed file object.
        try {
            URL getMsg = new URL(url);
            HttpURLConnection httpCon = (HttpURLConnection) getMsg.openConnection(Proxy.NO_PROXY);
            InputStream inputStream = httpCon.getInputStream();
            AoSAXXMLFileListParser.parseDetailInfoXML(inputStream, file);

            final String fileFullPath = String.copyValueOf(file.getFullPath().toCharArray());
            // The reply is posted 10 ms later; a null mCallback at that moment is caught there
            // instead of failing on the handler thread.
            flowHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetStateToReady();
                    try {
                        mCallback.onGetDetailInfoResponse(
                                0, -1, -1, -1, fileFullPath, null
                        );
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }, 10);

            // The method returns true only if the request and parse succeeded and a callback is
            // set. URL or I/O failures return false and post nothing.
            if (mCallback != null) {
                result = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

        Dbug.i(TAG, "sendCmd_GetDetailInfo result: " + result);
        return result;
    }

    @Override
    protected boolean sendCmd_GetLensCalibData() {
        String url = String.format(Locale.US,
                "http://%s?cmd=get&type=lensCalib",
                mDeviceModelInfo.getServerIPAddr()
        );

        // As with detail info, the request runs on the calling thread. Unlike it, this flow never
        // calls resetStateToReady.
        try {
            URL getMsg = new URL(url);
            HttpURLConnection httpCon = (HttpURLConnection) getMsg.openConnection(Proxy.NO_PROXY);
            final float[] calibData = AoSAXXMLFileListParser.parseCalibDataInfo(httpCon.getInputStream());

            flowHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first six parsed values are passed on in order.
                    mCallback.onGetCalibDataInfoResponse(
                            calibData[0],
                            calibData[1],
                            calibData[2],
                            calibData[3],
                            calibData[4],
                            calibData[5]
                    );
                }
            }, 10);

            // True means the request and parse succeeded and the delivery was posted; the callback
            // itself runs 10 ms later.
            return true;

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return false;
    }

    // each set bit of the mask stands for one device value (1, 2, 4, ...)
    private int[] parseDscListToArray(int paraItem, int av_list) {
        // The mask is read from its lowest bit, while value doubles in step. For example, 5
        // (binary 101) yields device values 1 and 4 in that order, each converted through convMap.
        // A mask of zero or below skips the loop and gives an empty array.
        List<Integer> list = new ArrayList();
        for (int value = 1; av_list > 0; av_list = av_list >> 1) {
            int tmp = av_list & 1;
            if (tmp > 0) {
                list.add(convMap.selfToCommonValue_At(paraItem, value));
            }
            value = value << 1;
        }
        // Converts the Integer list into the int[] that AoDeviceParaInfo expects.
        int size = list.size();
        int[] array = new int[size];
        for (int i = 0; i < size; i++) {
            array[i] = list.get(i).intValue();
        }
        return array;
    }
}
