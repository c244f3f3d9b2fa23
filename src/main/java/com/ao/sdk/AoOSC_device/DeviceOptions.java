/*
 * Holds one camera's option values as a mutable bean, where most settings sit beside a companion
 * "...Support" field that lists the values the device accepts. Every setter stores its argument as
 * given, and the array and object getters return the stored reference, so callers share that state
 * and nothing here checks a current value against its support list. Some fields start with
 * defaults that appear in their own support lists, while the rest stay null, zero or false until
 * filled. Four small nested types hold format and range settings, and toString and printSelf turn
 * the state into one debug log line.
 */
package com.ao.sdk.AoOSC_device;

import android.util.Log;

import com.ao.sdk.AoGpsInfo;

import java.util.Arrays;

/**
 * @Class DeviceOptions
 * @Description 设备属性定义
 */
public class DeviceOptions {

    /**
     * captureMode 拍摄模式 "image"： 拍照 "video"： 录像 "interval"： 间隔拍照， 默认为"image" 如果要将captureMode在 "video" 和"image"切换，需要调用“camera.changeCaptureMode”指令
     */
    private String captureMode = "image";
    /**
     * Defaults to the three capture modes, and captureMode's default "image" is one of them. Only
     * the list is kept here: setCaptureMode accepts any string, including one absent from this
     * array, or null.
     */
    private String[] captureModeSupport = new String[] {"image", "video", "interval"};

    /**
     * captureStatus
     * "idle"：可以开始拍摄照片或录像 "shooting"：正在进行拍摄，拍摄完毕后捕获状态变为"idle" "videoCapture"：正在进行录像 "intervalShooting"：正在录像 "intervalShootingStop"：间隔录像结束
     * "captureBusy"：正在拍照（不可以开始新的拍照或录像） "errorCaptureBusy"：拍照/录像发生错误
     * TODO: 确认Android是否有用到
     */
    private String captureStatus;
    /**
     * Starts null, unlike captureModeSupport, so toString prints "null" for it through
     * Arrays.toString until a list is set.
     */
    private String[] captureStatusSupport;

    /**
     * exposureProgram 曝光程序
     * 对应不同的曝光程序，默认为0 0：自动 Auto 1：手动 Manual 2：快门优先 Shutter Priority 3：光圈优先 Aperture Priority 4：快门和光圈优先 Shutter and Aperture Priority 32：ISO
     * Priority
     */
    private int exposureProgram;
    /**
     * A new object reports exposureProgram 0 and a null list of allowed programs until both are
     * set.
     */
    private int[] exposureProgramSupport;

    /**
     * iso
     * 设置"iso"值。参照"exposureProgram"值，手动模式(1)和ISO优先(32)为可选。 "iso"的可选值可以从"options.isoSupport"中获得。
     */
    private int iso;
    /**
     * Uses the C-style declarator isoSupport[], but the type is the same int[] as the other
     * support fields.
     */
    private int isoSupport[];

    /**
     * 设置"shutterSpeed"值 (单位:sec) 参照"exposureProgram"值，手动模式(1)和快门优先(2)为可选。 "shutterSpeed"的可选值可以从"options.shutterSpeedSupport"中获得。
     */
    private float shutterSpeed;
    /**
     * Both shutter fields are float, so a speed such as 1/8000 sec is held only approximately. A
     * caller matching shutterSpeed against an entry here needs the same float, not one computed
     * another way.
     */
    private float[] shutterSpeedSupport;

    /**
     * aperture 设置aperture值, 参照"exposureProgram"值，手动模式(1)和光圈优先(3)为可选 可以从"options.apertureSupport"中获得所有可选值。
     */
    private float aperture;
    /**
     * Like the other exposure lists, this starts null and is only read back through
     * getApertureSupport and toString.
     */
    private float[] apertureSupport;

    /**
     * whiteBalance 白平衡设置 默认为自动 "auto"：自动 "daylight"：阳光 "cloudy-daylight"：多云 "shade"：阴影
     */
    private String whiteBalance = "auto";
    /**
     * Holds the four balances named in the comment above, and the default "auto" is the first
     * entry.
     */
    private String[] whiteBalanceSupport = new String[] {"auto", "daylight", "cloudy-daylight", "shade"};

    /**
     * exposureCompensation 曝光补偿 可从 "exposureCompensationSupport" 选择一个 默认为0
     */
    private float exposureCompensation = 0.0F;
    /**
     * Nineteen steps from -3.0 to +3.0, symmetric around 0.0, with gaps of 0.3 or 0.4 written to
     * one decimal place. Because these are float literals, exposureCompensation equals an entry
     * only when it came from the same literal: 1.0F / 3 gives 0.33333334F, which does not equal
     * 0.3F.
     */
    private float[] exposureCompensationSupport = new float[] {-3.0F, -2.7F, -2.3F, -2.0F, -1.7F, -1.3F, -1.0F, -0.7F, -0.3F, 0.0F,
            0.3F, 0.7F, 1.0F, 1.3F, 1.7F, 2.0F, 2.3F, 2.7F, 3.0F};

    /**
     * fileFormat 文件格式/分辨率/帧率设置
     * 可以从"options.fileFormatSupport"中获得"type"，"width"，"height"，"framerate"的可选值
     */
    private FileFormat fileFormat;
    /**
     * fileFormat and each entry here are FileFormat objects held by reference. FileFormat does not
     * override toString, so both print as class name and hash code in toString below.
     */
    private FileFormat[] fileFormatSupport;

    /**
     * （暂未使用）exposureDelay 曝光延迟 单位为毫秒 在"captureMode"值为图像时使用 可以从"options.exposureDelaySupport"中选择一个值
     */
    private int exposureDelay;
    private int[] exposureDelaySupport;

    /**
     * sleepDelay 关闭屏幕时间（秒） "sleepDelay" 可以从 "options/sleepDelaySupport"的值中选择
     */
    private int sleepDelay;
    /**
     * sleepDelay and offDelay are plain counts of seconds, and neither setter checks its value
     * against the support array, so a value outside the list is kept as given.
     */
    private int[] sleepDelaySupport;

    /**
     * offDelay 相机关闭时间（秒） "offDelay" 可以从"options.offDelaySupport"的值中选择
     */
    private int offDelay;
    private int[] offDelaySupport;

    /**
     * TotalSpace 总存储空间字节
     */
    private long totalSpace;

    /**
     * remainingSpace 剩余存储空间(字节)
     */
    private long remainingSpace;

    /**
     * 剩余可拍摄图片张数(默认为-1)
     */
    private int remainingPictures = -1;

    /**
     * 设备的当前GPS信息
     */
    private AoGpsInfo gpsInfo;

    /**
     * 显示时间和时区 表示方法为"YYYY:MM:DD hh:mm:ss+09:00"
     */
    private String dateTimeZone;

    /**
     * 在"captureMode"值为"image"时有效 hdr 设置用于调整HDR的选项 可以从"options.hdrSupport"中获取. TODO:具体功能确认
     */
    private String hdr;
    /**
     * hdrSupport is an array of names, but exposureBracketSupport below is a single String, so
     * code reading the two must handle them differently.
     */
    private String[] hdrSupport;

    /**
     * 在"captureMode"值为"image"时有效, 对hdr进行补充设置 在"hdr" 设置为"EV"时，曝光包围选项用于调整曝光。调整大小可以从 "options.exposureBracketSupport"得到
     */
    private String exposureBracket;
    /**
     * Declared as one String, not String[], so getExposureBracketSupport returns it unsplit and
     * toString prints it in quotes like a plain value.
     */
    private String exposureBracketSupport;

    /*
     * 相机是否有陀螺仪传感器 如果有，则为true。
     */
    private boolean gyro;
    /**
     * gyroSupport is a single boolean rather than a list, and both gyro fields are false until a
     * setter runs.
     */
    private boolean gyroSupport;

    /*
     * 相机是否有GPS如果有，则为true。 TODO: 确认目前的判断逻辑。
     */
    private boolean gps;
    /**
     * Same shape as the gyro pair. gps and gpsSupport are set independently, and nothing stops gps
     * from being true while gpsSupport is false.
     */
    private boolean gpsSupport;

    /**
     * 此对象可以从"options.imageStabilizationSupport"获得其他可选值
     */
    private String imageStabilization;
    private String[] imageStabilizationSupport;

    /**
     * 设备WiFi密码
     */
    private String wifiPassword;

    /**
     * previewFormat，预览格式 该对象的值，以"options.previewFormatSupport"中的宽度、高度和帧频的值为单位
     */
    static class PreviewFormat {
        /**
         * PreviewFormat is static and package-private, so only code in com.ao.sdk.AoOSC_device can
         * name it, and it holds no reference to an enclosing DeviceOptions. All three values are 0
         * until set.
         */
        private int width;
        private int height;
        private int framerate;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getFramerate() {
            return framerate;
        }

        public void setFramerate(int framerate) {
            this.framerate = framerate;
        }
    }

    /**
     * previewFormat and each element of previewFormatSupport are separate references. Setting
     * previewFormat to an element of the support array shares that object, so a later setter call
     * on one shows through the other.
     */
    private PreviewFormat previewFormat;
    private PreviewFormat[] previewFormatSupport;

    /**
     * captureInterval，间隔拍摄间隔(毫秒) "captureInterval"，在"captureMode"值为"interval"时有效
     * 可从options.captureIntervalSupport 中获得可设置的最大值和最小值
     */
    static class CaptureIntervalSupport {
        /**
         * Only a minimum and a maximum in milliseconds are stored, and nothing orders them:
         * minInterval can exceed maxInterval if a caller sets it that way.
         */
        private int minInterval;
        private int maxInterval;

        public int getMinInterval() {
            return minInterval;
        }

        public void setMinInterval(int minInterval) {
            this.minInterval = minInterval;
        }

        public int getMaxInterval() {
            return maxInterval;
        }

        public void setMaxInterval(int maxInterval) {
            this.maxInterval = maxInterval;
        }
    }

    /**
     * captureInterval is not checked against either captureIntervalSupport bound. For example,
     * with bounds 1000..60000, setCaptureInterval(500) still stores 500.
     */
    private int captureInterval;
    /**
     * Null until set. toString prints it in Object's default form because CaptureIntervalSupport
     * has no toString of its own.
     */
    private CaptureIntervalSupport captureIntervalSupport;

    /**
     * captureNumber间隔拍摄次数，在"captureMode"值为"interval"时有效
     * 可以从 options.captureNumberSupport 中获得最大值和最小值
     */
    static class CaptureNumberSupport {
        /**
         * Same unordered min/max shape as CaptureIntervalSupport, here bounding the number of
         * shots.
         */
        private int minNumber;
        private int maxNumber;

        public int getMinNumber() {
            return minNumber;
        }

        public void setMinNumber(int minNumber) {
            this.minNumber = minNumber;
        }

        public int getMaxNumber() {
            return maxNumber;
        }

        public void setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
        }
    }

    /**
     * Like captureInterval, this count is stored as given, with no check against
     * captureNumberSupport.
     */
    private int captureNumber;
    private CaptureNumberSupport captureNumberSupport;

    /**
     * clientVersion 客户端API版本
     */
    private int clientVersion;

    /**
     * _selfTimer 自拍摄时间 单位为秒，可以选择0或者2或者10
     */
    private int _selfTimer = 0;
    /**
     * Allowed self-timer lengths in seconds, and the default 0 is the first entry.
     */
    private int[] _selfTimerSupport = new int[] {0, 2, 10};

    /**
     * _unfoldMode 设备展开模式 "FRONT", "EQUIRECTANGULAR", "FISHEYE", "LITTLEPLANET", "MAGICFLAT"
     * 【FRONT 180°展开】 【EQUIRECTANGULAR 360°展开】 【FISHEYE 鱼眼展开】 【LITTLEPLANET 小行星展开】 【MAGICFLAT 扁平展开】
     */
    private String _unfoldMode = "FRONT";
    /**
     * The default "FRONT" is the first of the five unfold modes.
     */
    private String[] _unfoldModeSupport = new String[] {"FRONT", "EQUIRECTANGULAR", "FISHEYE", "LITTLEPLANET", "MAGICFLAT"};

    /**
     * _eis 【on 打开】 【off 关闭】
     */
    private String _eis = "off";
    /**
     * _eis and _windCut use the strings "off" and "on" rather than a boolean, so callers must
     * compare text. The default "off" is the first entry in each list.
     */
    private String[] _eisSupport = new String[] {"off", "on"};

    /**
     * _lensMode 镜头模式
     */
    private String _lensMode = "155";
    /**
     * Lens modes are kept as strings, not numbers, so comparisons need equals on the text. The
     * default "155" is the first entry.
     */
    private String[] _lensModeSupport = new String[] {"155", "235", "360"};

    /**
     * _windCut 风噪 【on 打开】 【off 关闭】
     */
    private String _windCut = "off";
    private String[] _windCutSupport = new String[] {"off", "on"};

    /**
     * _Sound 音量大小, 0-3 数值越高, 音量越大
     */
    private int _soundVolume = 0;
    /**
     * Four levels, 0 through 3. set_soundVolume does not clamp, so 5 would be stored unchanged.
     */
    private int[] _soundVolumeSupport = new int[] {0, 1, 2, 3};

    /**
     * delayProcessing 延迟处理设置
     */
    private boolean delayProcessing;
    /**
     * A boolean array, for example {false, true}, listing which delayProcessing states are
     * allowed. It is null until set.
     */
    private boolean[] delayProcessingSupport;

    /**
     * photoStitching 拍照拼接 auto：拍摄时进行拼接 none：拍摄时不进行拼接
     */
    private String photoStitching;
    /**
     * Null until set. The comment above names "auto" and "none", but the field accepts any string.
     */
    private String[] photoStitchingSupport;

    /**
     * videoStitching TODO: 待确认
     */
    private String videoStitching;
    private String[] videoStitchingSupport;

    /**
     * videoGPS 录像GPS设置
     */
    private String videoGPS;
    /**
     * videoGPS and its list are plain strings with no default, printed by toString in the same
     * quoted form as the other string options.
     */
    private String[] videoGPSSupport;

    /**
     * pollingDelay，最大超时等待时间(秒)
     */
    private int pollingDelay;

    /**
     * remainingVideoSeconds 剩余录像时间(秒)(默认为-1)
     */
    private int remainingVideoSeconds = -1;

    /**
     * FileFormat File format class
     */
    static class FileFormat {
        /**
         * type is free text, and width, height and framerate default to 0, so an unset FileFormat
         * reads as 0x0 at 0 fps.
         */
        private String type;
        private int width;
        private int height;
        private int framerate;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getFramerate() {
            return framerate;
        }

        public void setFramerate(int framerate) {
            this.framerate = framerate;
        }
    }

    /**
     * Returns "image" from the field initializer until setCaptureMode runs.
     */
    public String getCaptureMode() {
        return captureMode;
    }

    /**
     * Only assigns the field; no command is sent to the camera from here.
     */
    public void setCaptureMode(String captureMode) {
        this.captureMode = captureMode;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's list as
     * well.
     */
    public String[] getCaptureModeSupport() {
        return captureModeSupport;
    }

    public void setCaptureModeSupport(String[] captureModeSupport) {
        this.captureModeSupport = captureModeSupport;
    }

    public String getCaptureStatus() {
        return captureStatus;
    }

    public void setCaptureStatus(String captureStatus) {
        this.captureStatus = captureStatus;
    }

    public String[] getCaptureStatusSupport() {
        return captureStatusSupport;
    }

    public void setCaptureStatusSupport(String[] captureStatusSupport) {
        this.captureStatusSupport = captureStatusSupport;
    }

    public int getExposureProgram() {
        return exposureProgram;
    }

    /**
     * Stores any int. The field comment lists program codes, but the setter accepts values outside
     * them.
     */
    public void setExposureProgram(int exposureProgram) {
        this.exposureProgram = exposureProgram;
    }

    public int[] getExposureProgramSupport() {
        return exposureProgramSupport;
    }

    public void setExposureProgramSupport(int[] exposureProgramSupport) {
        this.exposureProgramSupport = exposureProgramSupport;
    }

    public int getIso() {
        return iso;
    }

    /**
     * Stored regardless of exposureProgram, so the mode dependence described on the field is not
     * enforced here.
     */
    public void setIso(int iso) {
        this.iso = iso;
    }

    public int[] getIsoSupport() {
        return isoSupport;
    }

    public void setIsoSupport(int[] isoSupport) {
        this.isoSupport = isoSupport;
    }

    public float getShutterSpeed() {
        return shutterSpeed;
    }

    public void setShutterSpeed(float shutterSpeed) {
        this.shutterSpeed = shutterSpeed;
    }

    public float[] getShutterSpeedSupport() {
        return shutterSpeedSupport;
    }

    public void setShutterSpeedSupport(float[] shutterSpeedSupport) {
        this.shutterSpeedSupport = shutterSpeedSupport;
    }

    public float getAperture() {
        return aperture;
    }

    public void setAperture(float aperture) {
        this.aperture = aperture;
    }

    public float[] getApertureSupport() {
        return apertureSupport;
    }

    public void setApertureSupport(float[] apertureSupport) {
        this.apertureSupport = apertureSupport;
    }

    public String getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(String whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public String[] getWhiteBalanceSupport() {
        return whiteBalanceSupport;
    }

    public void setWhiteBalanceSupport(String[] whiteBalanceSupport) {
        this.whiteBalanceSupport = whiteBalanceSupport;
    }

    public float getExposureCompensation() {
        return exposureCompensation;
    }

    /**
     * No rounding to the nearest supported step is done: 0.5F is stored as 0.5F, even though the
     * list jumps from 0.3 to 0.7.
     */
    public void setExposureCompensation(float exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
    }

    public float[] getExposureCompensationSupport() {
        return exposureCompensationSupport;
    }

    public void setExposureCompensationSupport(float[] exposureCompensationSupport) {
        this.exposureCompensationSupport = exposureCompensationSupport;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    /**
     * Keeps the caller's object, so later changes made through that reference show up here.
     */
    public void setFileFormat(FileFormat fileFormat) {
        this.fileFormat = fileFormat;
    }

    public FileFormat[] getFileFormatSupport() {
        return fileFormatSupport;
    }

    public void setFileFormatSupport(FileFormat[] fileFormatSupport) {
        this.fileFormatSupport = fileFormatSupport;
    }

    public int getExposureDelay() {
        return exposureDelay;
    }

    public void setExposureDelay(int exposureDelay) {
        this.exposureDelay = exposureDelay;
    }

    public int[] getExposureDelaySupport() {
        return exposureDelaySupport;
    }

    public void setExposureDelaySupport(int[] exposureDelaySupport) {
        this.exposureDelaySupport = exposureDelaySupport;
    }

    public int getSleepDelay() {
        return sleepDelay;
    }

    public void setSleepDelay(int sleepDelay) {
        this.sleepDelay = sleepDelay;
    }

    public int[] getSleepDelaySupport() {
        return sleepDelaySupport;
    }

    public void setSleepDelaySupport(int[] sleepDelaySupport) {
        this.sleepDelaySupport = sleepDelaySupport;
    }

    public int getOffDelay() {
        return offDelay;
    }

    public void setOffDelay(int offDelay) {
        this.offDelay = offDelay;
    }

    public int[] getOffDelaySupport() {
        return offDelaySupport;
    }

    public void setOffDelaySupport(int[] offDelaySupport) {
        this.offDelaySupport = offDelaySupport;
    }

    /**
     * Byte counts are long, so capacities beyond 2^31 - 1 bytes (about 2 GiB) fit without
     * overflow, unlike the int picture count.
     */
    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public long getRemainingSpace() {
        return remainingSpace;
    }

    public void setRemainingSpace(long remainingSpace) {
        this.remainingSpace = remainingSpace;
    }

    /**
     * Returns -1 until setRemainingPictures runs, which lets a reader tell an unset count apart
     * from a real 0.
     */
    public int getRemainingPictures() {
        return remainingPictures;
    }

    public void setRemainingPictures(int remainingPictures) {
        this.remainingPictures = remainingPictures;
    }

    public AoGpsInfo getGpsInfo() {
        return gpsInfo;
    }

    /**
     * Keeps the same AoGpsInfo object that was passed in. getGpsInfo returns null until this is
     * called.
     */
    public void setGpsInfo(AoGpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public String getDateTimeZone() {
        return dateTimeZone;
    }

    /**
     * Stores the text as given. The format shown in the field comment is neither parsed nor
     * checked.
     */
    public void setDateTimeZone(String dateTimeZone) {
        this.dateTimeZone = dateTimeZone;
    }

    public String getHdr() {
        return hdr;
    }

    public void setHdr(String hdr) {
        this.hdr = hdr;
    }

    public String[] getHdrSupport() {
        return hdrSupport;
    }

    public void setHdrSupport(String[] hdrSupport) {
        this.hdrSupport = hdrSupport;
    }

    public String getExposureBracket() {
        return exposureBracket;
    }

    public void setExposureBracket(String exposureBracket) {
        this.exposureBracket = exposureBracket;
    }

    public String getExposureBracketSupport() {
        return exposureBracketSupport;
    }

    public void setExposureBracketSupport(String exposureBracketSupport) {
        this.exposureBracketSupport = exposureBracketSupport;
    }

    public boolean isGyro() {
        return gyro;
    }

    public void setGyro(boolean gyro) {
        this.gyro = gyro;
    }

    public boolean isGyroSupport() {
        return gyroSupport;
    }

    public void setGyroSupport(boolean gyroSupport) {
        this.gyroSupport = gyroSupport;
    }

    public boolean isGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }

    public boolean isGpsSupport() {
        return gpsSupport;
    }

    public void setGpsSupport(boolean gpsSupport) {
        this.gpsSupport = gpsSupport;
    }

    public String getImageStabilization() {
        return imageStabilization;
    }

    public void setImageStabilization(String imageStabilization) {
        this.imageStabilization = imageStabilization;
    }

    public String[] getImageStabilizationSupport() {
        return imageStabilizationSupport;
    }

    public void setImageStabilizationSupport(String[] imageStabilizationSupport) {
        this.imageStabilizationSupport = imageStabilizationSupport;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    /**
     * Kept in plain form in memory; only toString replaces it with asterisks.
     */
    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public PreviewFormat getPreviewFormat() {
        return previewFormat;
    }

    public void setPreviewFormat(PreviewFormat previewFormat) {
        this.previewFormat = previewFormat;
    }

    public PreviewFormat[] getPreviewFormatSupport() {
        return previewFormatSupport;
    }

    public void setPreviewFormatSupport(PreviewFormat[] previewFormatSupport) {
        this.previewFormatSupport = previewFormatSupport;
    }

    public int getCaptureInterval() {
        return captureInterval;
    }

    public void setCaptureInterval(int captureInterval) {
        this.captureInterval = captureInterval;
    }

    public CaptureIntervalSupport getCaptureIntervalSupport() {
        return captureIntervalSupport;
    }

    /**
     * Passing null clears the bounds, and toString then prints null for them.
     */
    public void setCaptureIntervalSupport(CaptureIntervalSupport captureIntervalSupport) {
        this.captureIntervalSupport = captureIntervalSupport;
    }

    public int getCaptureNumber() {
        return captureNumber;
    }

    public void setCaptureNumber(int captureNumber) {
        this.captureNumber = captureNumber;
    }

    public CaptureNumberSupport getCaptureNumberSupport() {
        return captureNumberSupport;
    }

    public void setCaptureNumberSupport(CaptureNumberSupport captureNumberSupport) {
        this.captureNumberSupport = captureNumberSupport;
    }

    /**
     * Returns -1 until setRemainingVideoSeconds runs, the same default used for remainingPictures.
     */
    public int getRemainingVideoSeconds() {
        return remainingVideoSeconds;
    }

    public void setRemainingVideoSeconds(int remainingVideoSeconds) {
        this.remainingVideoSeconds = remainingVideoSeconds;
    }

    public int getPollingDelay() {
        return pollingDelay;
    }

    public void setPollingDelay(int pollingDelay) {
        this.pollingDelay = pollingDelay;
    }

    public boolean isDelayProcessing() {
        return delayProcessing;
    }

    public void setDelayProcessing(boolean delayProcessing) {
        this.delayProcessing = delayProcessing;
    }

    public boolean[] getDelayProcessingSupport() {
        return delayProcessingSupport;
    }

    public void setDelayProcessingSupport(boolean[] delayProcessingSupport) {
        this.delayProcessingSupport = delayProcessingSupport;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getPhotoStitching() {
        return photoStitching;
    }

    public void setPhotoStitching(String photoStitching) {
        this.photoStitching = photoStitching;
    }

    public String[] getPhotoStitchingSupport() {
        return photoStitchingSupport;
    }

    public void setPhotoStitchingSupport(String[] photoStitchingSupport) {
        this.photoStitchingSupport = photoStitchingSupport;
    }

    public String getVideoStitching() {
        return videoStitching;
    }

    public void setVideoStitching(String videoStitching) {
        this.videoStitching = videoStitching;
    }

    public String[] getVideoStitchingSupport() {
        return videoStitchingSupport;
    }

    public void setVideoStitchingSupport(String[] videoStitchingSupport) {
        this.videoStitchingSupport = videoStitchingSupport;
    }

    public String getVideoGPS() {
        return videoGPS;
    }

    public void setVideoGPS(String videoGPS) {
        this.videoGPS = videoGPS;
    }

    public String[] getVideoGPSSupport() {
        return videoGPSSupport;
    }

    public void setVideoGPSSupport(String[] videoGPSSupport) {
        this.videoGPSSupport = videoGPSSupport;
    }

    /**
     * The underscore accessors keep the field names as written, for example get_selfTimer rather
     * than getSelfTimer.
     */
    public int get_selfTimer() {
        return _selfTimer;
    }

    public void set_selfTimer(int _selfTimer) {
        this._selfTimer = _selfTimer;
    }

    public int[] get_selfTimerSupport() {
        return _selfTimerSupport;
    }

    public void set_selfTimerSupport(int[] _selfTimerSupport) {
        this._selfTimerSupport = _selfTimerSupport;
    }

    public String get_unfoldMode() {
        return _unfoldMode;
    }

    public void set_unfoldMode(String _unfoldMode) {
        this._unfoldMode = _unfoldMode;
    }

    public String[] get_unfoldModeSupport() {
        return _unfoldModeSupport;
    }

    public void set_unfoldModeSupport(String[] _unfoldModeSupport) {
        this._unfoldModeSupport = _unfoldModeSupport;
    }

    public String get_eis() {
        return _eis;
    }

    public void set_eis(String _eis) {
        this._eis = _eis;
    }

    public String[] get_eisSupport() {
        return _eisSupport;
    }

    public void set_eisSupport(String[] _eisSupport) {
        this._eisSupport = _eisSupport;
    }

    public String get_lensMode() {
        return _lensMode;
    }

    public void set_lensMode(String _lensMode) {
        this._lensMode = _lensMode;
    }

    public String[] get_lensModeSupport() {
        return _lensModeSupport;
    }

    public void set_lensModeSupport(String[] _lensModeSupport) {
        this._lensModeSupport = _lensModeSupport;
    }

    public String get_windCut() {
        return _windCut;
    }

    public void set_windCut(String _windCut) {
        this._windCut = _windCut;
    }

    public String[] get_windCutSupport() {
        return _windCutSupport;
    }

    public void set_windCutSupport(String[] _windCutSupport) {
        this._windCutSupport = _windCutSupport;
    }

    public int get_soundVolume() {
        return _soundVolume;
    }

    public void set_soundVolume(int _soundVolume) {
        this._soundVolume = _soundVolume;
    }

    public int[] get_soundVolumeSupport() {
        return _soundVolumeSupport;
    }

    public void set_soundVolumeSupport(int[] _soundVolumeSupport) {
        this._soundVolumeSupport = _soundVolumeSupport;
    }

    /**
     * Logs a header line and then the full toString, both at debug level under the tag
     * "DeviceOptions". The second line can be long because it includes every support array.
     */
    public void printSelf() {
        Log.d("DeviceOptions", "printSelf: ");
        Log.d("DeviceOptions", this.toString());
    }

    /**
     * Builds one line with each field as name=value. Arrays go through Arrays.toString, which
     * prints "null" for an unset array, and nested objects print through Object's default
     * toString. The underscore options (_selfTimer, _unfoldMode, _eis, _lensMode, _windCut,
     * _soundVolume) and their lists are not part of this string.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset one appears as 'null'.
        // wifiPassword appears as 'null' when unset and as '******' otherwise, whatever its
        // length.
        return "DeviceOptions{" + "captureMode='" + captureMode + '\'' + ", captureModeSupport=" + Arrays.toString(captureModeSupport) + ", captureStatus='" + captureStatus + '\'' + ", captureStatusSupport=" +
                Arrays.toString(captureStatusSupport) + ", exposureProgram=" + exposureProgram + ", exposureProgramSupport=" + Arrays.toString(exposureProgramSupport) + ", iso=" + iso + ", isoSupport=" +
                Arrays.toString(isoSupport) + ", shutterSpeed=" + shutterSpeed + ", shutterSpeedSupport=" + Arrays.toString(shutterSpeedSupport) + ", aperture=" + aperture + ", apertureSupport=" +
                Arrays.toString(apertureSupport) + ", whiteBalance='" + whiteBalance + '\'' + ", whiteBalanceSupport=" + Arrays.toString(whiteBalanceSupport) + ", exposureCompensation=" + exposureCompensation +
                ", exposureCompensationSupport=" + Arrays.toString(exposureCompensationSupport) + ", fileFormat=" + fileFormat + ", fileFormatSupport=" + Arrays.toString(fileFormatSupport) + ", exposureDelay=" +
                exposureDelay + ", exposureDelaySupport=" + Arrays.toString(exposureDelaySupport) + ", sleepDelay=" + sleepDelay + ", sleepDelaySupport=" + Arrays.toString(sleepDelaySupport) + ", offDelay=" + offDelay +
                ", offDelaySupport=" + Arrays.toString(offDelaySupport) + ", totalSpace=" + totalSpace + ", remainingSpace=" + remainingSpace + ", remainingPictures=" + remainingPictures + ", gpsInfo=" + gpsInfo +
                ", dateTimeZone='" + dateTimeZone + '\'' + ", hdr='" + hdr + '\'' + ", hdrSupport=" + Arrays.toString(hdrSupport) + ", exposureBracket='" + exposureBracket + '\'' + ", exposureBracketSupport='" +
                exposureBracketSupport + '\'' + ", gyro=" + gyro + ", gyroSupport=" + gyroSupport + ", gps=" + gps + ", gpsSupport=" + gpsSupport + ", imageStabilization='" + imageStabilization + '\'' +
                // the password is masked because printSelf() writes this string to the log
                ", imageStabilizationSupport=" + Arrays.toString(imageStabilizationSupport) + ", wifiPassword='" + (wifiPassword == null ? null : "******") + '\'' + ", previewFormat=" + previewFormat + ", previewFormatSupport=" +
                Arrays.toString(previewFormatSupport) + ", captureInterval=" + captureInterval + ", captureIntervalSupport=" + captureIntervalSupport + ", captureNumber=" + captureNumber + ", captureNumberSupport=" +
                captureNumberSupport + ", remainingVideoSeconds=" + remainingVideoSeconds + ", pollingDelay=" + pollingDelay + ", delayProcessing=" + delayProcessing + ", delayProcessingSupport=" +
                Arrays.toString(delayProcessingSupport) + ", clientVersion=" + clientVersion + ", photoStitching='" + photoStitching + '\'' + ", photoStitchingSupport=" + Arrays.toString(photoStitchingSupport) +
                ", videoStitching='" + videoStitching + '\'' + ", videoStitchingSupport=" + Arrays.toString(videoStitchingSupport) + ", videoGPS='" + videoGPS + '\'' + ", videoGPSSupport=" + Arrays.toString(videoGPSSupport) +
                '}';
    }
}
