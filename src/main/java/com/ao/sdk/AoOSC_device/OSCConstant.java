/*
 * Gathers the string keys, option values and response codes of an OSC-style camera protocol as
 * constants grouped in nested interfaces, so callers can build and compare request and response
 * fields without writing literals. Every field is implicitly public static final, so each constant
 * is a compile-time value that other classes copy in when compiled. The outer interface is
 * package-private, which limits its use to this package. Most groups hold values for one option
 * key in _OPTIONS, while DEV_RESP holds the state and error strings a command reply can carry.
 */
package com.ao.sdk.AoOSC_device;

/**
 * OSC(DEV)协议常量定义接口.
 */
interface OSCConstant {
    /**
     * OSC参数选项定义
     */
    interface _OPTIONS {

        /**
         * Most options come in pairs where the second key is the first with "Support" appended,
         * for example "_windCut" and "_windCutSupport", so both can be looked up the same way.
         */
        String _WIND_CUT = "_windCut";

        String _WIND_CUT_SUPPORT = "_windCutSupport";

        // 鱼眼镜头展开模式参数选项
        String _UNFOLD_MODE = "_unfoldMode";

        String _UNFOLD_MODE_SUPPORT = "_unfoldModeSupport";

        // EIS参数选项定义
        String _EIS = "_eis";

        String _EIS_SUPPORT = "_eisSupport";

        // 音量选项定义
        String _SOUND_VOLUME = "_soundVolume";

        String _SOUND_VOLUME_SUPPORT = "_soundVolumeSupport";

        // 镜头选项定义
        String _LENS_MODE = "_lensMode";

        String _LENS_MODE_SUPPORT = "_lensModeSupport";

        String _SELF_TIMER = "_selfTimer";

        String _SELF_TIMER_SUPPORT = "_selfTimerSupport";

        /**
         * A single key, "_all", with no paired support key.
         */
        String _ALL = "_all";

        // ISO参数选项
        String ISO = "iso";

        String ISO_SUPPORT = "isoSupport";

        // 曝光补偿
        String EXPOSURE_COMPENSATION = "exposureCompensation";

        String EXPOSURE_COMPENSATION_SUPPORT = "exposureCompensationSupport";

        // 曝光延迟
        String EXPOSURE_DELAY = "exposureDelay";

        String EXPOSURE_DELAY_SUPPORT = "exposureDelaySupport";

        // 曝光模式
        String EXPOSURE_PROGRAM = "exposureProgram";

        String EXPOSURE_PROGRAM_SUPPORT = "exposureProgramSupport";

        // 曝光设置
        String EXPOSURE_BRACKET = "exposureBracket";

        String EXPOSURE_BRACKET_SUPPORT = "exposureBracketSupport";

        // photo stitching
        String PHOTO_STITCHING = "photoStitching";

        String PHOTO_STITCHING_SUPPORT = "photoStitchingSupport";

        // video stitching
        String VIDEO_STITCHING = "videoStitching";

        String VIDEO_STITCHING_SUPPORT = "videoStitchingSupport";

        // 视频GPS时间数据选项
        String VIDEO_GPS = "videoGPS";

        String VIDEO_GPS_SUPPORT = "videoGPSSupport";

        // GPS选项
        String GPS_INFO = "gpsInfo";

        /**
         * Both "gpsInfo" and "gps" are defined, as separate keys with different strings.
         */
        String GPS = "gps";

        String GPS_SUPPORT = "gpsSupport";

        // 陀螺仪信息选项
        String GYRO = "gyro";

        String GYRO_SUPPORT = "gyroSupport";

        // HDR选项
        String HDR = "hdr";

        String HDR_SUPPORT = "hdrSupport";

        String PREVIEW_FORMAT = "previewFormat";

        String PREVIEW_FORMAT_SUPPORT = "previewFormatSupport";

        String APERTURE = "aperture";

        String APERTURE_SUPPORT = "apertureSupport";

        String SHUTTER_SPEED = "shutterSpeed";

        String SHUTTER_SPEED_SUPPORT = "shutterSpeedSupport";

        String FILE_FORMAT = "fileFormat";

        String FILE_FORMAT_SUPPORT = "fileFormatSupport";

        // 拍摄模式（如：视频或拍照模式，是否录制中)
        String CAPTURE_MODE = "captureMode";

        String CAPTURE_MODE_SUPPORT = "captureModeSupport";

        // 录制状态
        String CAPTURE_STATUS = "captureStatus";

        String CAPTURE_STATUS_SUPPORT = "captureStatusSupport";

        // 剩余视频时间
        String REMAINING_VIDEO_SECONDS = "remainingVideoSeconds";

        // 剩余图片
        String REMAINING_PICTURES = "remainingPictures";

        // 总的间隔时间秒
        String CAPTURE_INTERVAL = "captureInterval";

        String CAPTURE_INTERVAL_SUPPORT = "captureIntervalSupport";

        String CAPTURE_NUMBER = "captureNumber";

        String CAPTURE_NUMBER_SUPPORT = "captureNumberSupport";

        // 日期时间时区
        String DATE_TIME_ZONE = "dateTimeZone";

        /**
         * Only the key name is held here; no password value appears in this interface.
         */
        String WIFI_PASSWORD = "wifiPassword";

        String WHITE_BALANCE = "whiteBalance";

        String WHITE_BALANCE_SUPPORT = "whiteBalanceSupport";

        String DELAY_PROCESSING = "delayProcessing";

        String DELAY_PROCESSING_SUPPORT = "delayProcessingSupport";

        // 客户端版本
        String CLIENT_VERSION = "clientVersion";

        // 图像稳定
        String IMAGE_STABILIZATION = "imageStabilization";

        String IMAGE_STABILIZATION_SUPPORT = "imageStabilizationSupport";

        // 存储空间
        String TOTOAL_SPACE = "totalSpace";

        /**
         * Listed beside TOTOAL_SPACE, which is spelled that way in code but maps to "totalSpace".
         */
        String REMAINING_SPACE = "remainingSpace";

        // 轮询延迟
        String POLLING_DELAY = "pollingDelay";

        String OFF_DELAY = "offDelay";

        String OFF_DELAY_SUPPORT = "offDelaySupport";

        String SLEEP_DELAY = "sleepDelay";

        String SLEEP_DELAY_SUPPORT = "sleepDelaySupport";
    }

    /**
     * 拍摄操作模式
     */
    interface DEV_CAP_OP_MODE {
        /**
         * Many modes share one string, so the mapping works only from mode to string: every
         * constant here is "image", "video" or "interval", and PANORAMA, MOVIE_HISPEED, MOVIE,
         * LOOP_RECORD and TIME_LAPSE all give "video", so the string alone cannot recover which
         * mode was chosen.
         */
        String DSC_CAP_OP_MODE_PANORAMA = "video";

        // 拍照模式
        String DSC_CAP_OP_MODE_AUTO = "image";

        /**
         * Also "image", the same as AUTO, so sending P, A, S or M yields the same capture-mode
         * value as AUTO.
         */
        String DSC_CAP_OP_MODE_P = "image";

        String DSC_CAP_OP_MODE_A = "image";

        String DSC_CAP_OP_MODE_S = "image";

        String DSC_CAP_OP_MODE_M = "image";

        String DSC_CAP_OP_MODE_BEAUTY = "image";

        String DSC_CAP_OP_MODE_HDR = "image";

        String DSC_CAP_OP_MODE_ASCN = "image";

        String DSC_CAP_OP_MODE_WDR = "image";

        String DSC_CAP_OP_MODE_MOVIE_HISPEED = "video";

        String DSC_CAP_OP_MODE_MULTI = "image";

        String DSC_CAP_OP_MODE_CONT = "image";

        String DSC_CAP_OP_MODE_CONT_FAST = "image";

        String DSC_CAP_OP_MODE_EV_BKT = "image";

        // 视频模式
        String DSC_CAP_OP_MODE_MOVIE = "video";

        String DSC_CAP_OP_MODE_LOOP_RECORD = "video";

        String DSC_CAP_OP_MODE_TIME_LAPSE = "video";

        /**
         * The only constant here whose value is "interval"; TIME_LAPSE, just above it, gives
         * "video".
         */
        String DSC_CAP_OP_MODE_CAPTURE_TIME_LAPSE = "interval";
    }

    /**
     * EV值
     */
    interface DEV_EV {

        /**
         * Nineteen steps from +3.0 to -3.0 in thirds of a stop, written as floats; since 0.3f or
         * 0.7f is not exact in binary, a value only equals a constant under == if it was produced
         * as that same float, for example by parsing "0.3" with Float.parseFloat.
         */
        float EV_VALUE_P30 = 3.0f;

        float EV_VALUE_P27 = 2.7f;

        float EV_VALUE_P23 = 2.3f;

        float EV_VALUE_P20 = 2.0f;

        float EV_VALUE_P17 = 1.7f;

        float EV_VALUE_P13 = 1.3f;

        float EV_VALUE_P10 = 1.0f;

        float EV_VALUE_P07 = 0.7f;

        float EV_VALUE_P03 = 0.3f;

        /**
         * Zero sits at the centre, with nine positive and nine negative steps mirrored around it.
         */
        float EV_VALUE_P00 = 0.0f;

        float EV_VALUE_N03 = -0.3f;

        float EV_VALUE_N07 = -0.7f;

        float EV_VALUE_N10 = -1.0f;

        float EV_VALUE_N13 = -1.3f;

        float EV_VALUE_N17 = -1.7f;

        float EV_VALUE_N20 = -2.0f;

        float EV_VALUE_N23 = -2.3f;

        float EV_VALUE_N27 = -2.7f;

        float EV_VALUE_N30 = -3.0f;
    }

    /**
     * ISO值参数
     */
    interface DEV_ISO {
        // Auto
        int ISO_VAL_AUTO = 0;

        /**
         * 0 stands for automatic ISO; the fixed values double at each step from 100 up to 12800.
         */
        int ISO_VAL_100 = 100;

        int ISO_VAL_200 = 200;

        int ISO_VAL_400 = 400;

        int ISO_VAL_800 = 800;

        int ISO_VAL_1600 = 1600;

        int ISO_VAL_3200 = 3200;

        int ISO_VAL_6400 = 6400;

        int ISO_VAL_12800 = 12800;
    }

    /**
     * 拍摄定时器模式参数
     */
    interface DEV_SELF_CAP_MODE {
        /**
         * For codes 0 to 10 the number equals the delay in seconds, with 0 meaning no timer; 11 is
         * not a duration, so turning a code into seconds must treat 11 apart.
         */
        int CAP_MODE_SELFTIMER_OFF = 0;

        int CAP_MODE_SELFTIMER_1S = 1;

        int CAP_MODE_SELFTIMER_2S = 2;

        int CAP_MODE_SELFTIMER_3S = 3;

        int CAP_MODE_SELFTIMER_4S = 4;

        int CAP_MODE_SELFTIMER_5S = 5;

        int CAP_MODE_SELFTIMER_6S = 6;

        int CAP_MODE_SELFTIMER_7S = 7;

        int CAP_MODE_SELFTIMER_8S = 8;

        int CAP_MODE_SELFTIMER_9S = 9;

        int CAP_MODE_SELFTIMER_10S = 10;

        int CAP_MODE_SELFTIMER_SMILE = 11;
    }

    /**
     * 音量参数选项
     */
    interface DEV_SOUND_VOLUME {
        /**
         * Four levels from 0, which is mute, to 3.
         */
        int SOUND_VOLUME_MUTE = 0;

        int SOUND_VOLUME_01 = 1;

        int SOUND_VOLUME_02 = 2;

        int SOUND_VOLUME_03 = 3;
    }

    /**
     * 白平衡参数选项
     */
    interface DEV_WB {
        /**
         * Written as strings, unlike the numeric ISO and timer groups, so whiteBalance values are
         * compared as text.
         */
        String WB_AUTO = "auto";

        String WB_CLOUDY = "cloudy-daylight";

        String WB_SHADE = "shade";

        String WB_CUSTOM = "";

        String WB_4500K = "";

        String WB_REFERENCE = "";

        String WB_BKT = "";

        String WB_DAYLIGHT = "daylight";

        String WB_DAYLIGHT_II = "";

        String WB_EXD_6500 = "";

        String WB_CWF = "";

        String WB_CWF_II = "";

        String WB_CWF_III = "";

        String WB_EXN_5000 = "";

        String WB_TUNGSTEN = "";

        String WB_TUNGSTEN_II = "";

        String WB_TUNGSTEN_III = "";

        String WB_STROBE = "";

        String WB_WATER = "";

        String WB_CTTABLE = "";
    }

    /**
     * EIS参数选项
     */
    interface DEV_EIS_MODE {

        /**
         * Holds the same "on" and "off" strings as DEV_WIND_CUT, so either group's constants give
         * the same text.
         */
        String ON = "on";

        String OFF = "off";
    }

    /**
     * 镜头模式参数选项
     */
    interface DEV_LENS_MODE {

        /**
         * Lens modes are the strings "360", "155" and "235", not ints, so they must be sent and
         * compared as text.
         */
        String LENS_MODE_360 = "360";

        String LENS_MODE_155 = "155";

        String LENS_MODE_235 = "235";
    }

    /**
     * 展开模式选项
     */
    interface DEV_UNFOLD_MODE {
        /**
         * The values are upper-case strings; a plain equals check against a lower-case reply would
         * not match.
         */
        String UNFOLD_MODE_FISHEYE = "FISHEYE";

        String UNFOLD_MODE_PLANET = "LITTLEPLANET";

        String UNFOLD_MODE_FRONT = "FRONT";

        String UNFOLD_MODE_EQRECT = "EQUIRECTANGULAR";

        String UNFOLD_MODE_MAGIC = "MAGICFLAT";
    }

    /**
     * OSC命令响应代码
     */
    interface DEV_RESP {
        // 完成
        String RESPONSE_DONE = "done";

        /**
         * Unlike "done" and "failure", this marks a command that has not finished, so its final
         * result has to be read later.
         */
        String RESPONSE_IN_PROGRESS = "inProgress";

        // 失败
        String RESPONSE_FAILURE = "failure";

        // 无效参数名称
        String RESPONSE_ERROR_INVALID_PARAMETER_NAME = "invalidParameterName";

        // 无效参数值
        String RESPONSE_ERROR_INVALID_PARAMETER_VALUE = "invalidParameterValue";

        // 未知命令
        String RESPONSE_ERROR_UNKNOWN_COMMAND = "unknownCommand";

        /**
         * The error strings here and below are kept as the camera returns them, so they can be
         * compared directly with a reply's error code.
         */
        String RESPONSE_ERROR_CAMERA_IN_EXCLUSIVE_USE = "cameraInExclusiveUse";

        String RESPONSE_ERROR_DISABLE_COMMAND = "disabledCommand";

        //丢失参数
        String RESPONSE_ERROR_MISSING_PARAMETER = "missingParameter";

        // 服务器错误
        String RESPONSE_ERROR_SERVER_ERROR = "serverError";
    }

    /**
     * Holds the values for the _windCut option key; apart from the group name they match
     * DEV_EIS_MODE.
     */
    interface DEV_WIND_CUT {
        String ON = "on";

        String OFF = "off";
    }

}
