/*
 * Holds the shared vocabulary for talking to a camera device over Wi-Fi: an enum naming app-side
 * commands, text prefixes for command, response and notification lines, string keys for a
 * parameter bundle, and many groups of numeric ids, status codes and option values. Nothing here
 * runs: every field is an implicit public static final compile-time constant and every nested type
 * is implicitly static, so the values are copied into the code that uses them, and changing one
 * means rebuilding that code. The numeric groups come in two kinds, counted values (1, 2, 3…) that
 * name one choice, and one-hot bit flags that can be OR'd into a mask of several choices. The kind
 * decides the test: counted values are compared with ==, and flags are checked with &.
 */
package com.ao.sdk.AoCommon_device;

/**
 * Declared without public, so it and everything nested in it can be named only from inside this
 * package; a class there can implement it to use the constants and nested types without qualifying
 * them.
 */
interface WifiComPacket {

    /**
     * The trailing numbers beside some entries record ordinal() values, counting from
     * discoverCameraJNI at 0. Inserting, removing or reordering an entry shifts the ordinal of
     * every entry after it and leaves those numbers wrong, so any code that stores, sends or
     * compares ordinals has to be checked before such an edit.
     */
    enum WIFIAPP_CMD {
        discoverCameraJNI,    // 0
        stopDiscoveryJNI,
        establishTCPConnectionJNI,
        sendAppStatusJNI,
        stopSessionJNI,
        getDSCStatusJNI,
        appNotifyJNI,
        getDSCParamJNI,
        getDSCKeyJNI,
        setWhiteBalanceModeJNI,
        setImageSizeJNI,
        setVideoSizeJNI,
        setGpsInfoJNI,
        formatSDCardJNI,
        resetCameraJNI,
        regenThumbnailJNI,
        deleteFileJNI,
        powerOffCameraJNI,
        getDSCPrivateProfileJNI,
        setDSCPasswordJNI,
        setDateTimeJNI,
        /**
         * Ordinal 21 follows from the 21 entries above it, discoverCameraJNI through
         * setDateTimeJNI.
         */
        captureImageJNI,    // 21
        startRecordingJNI,
        stopRecordingJNI,
        setCaptureModeJNI,
        setRecordModeJNI,
        setRecordLoopModeJNI,
        setMobilePlaybackModeJNI,
        setDSCPlaybackModeJNI,
        setDSCPlaybackModeMovieJNI,
        setDSCPlaybackModeStillJNI,
        setTouchFocusJNI,   // 31
        setUnfoldModeJNI,
        setGSensorNotificationJNI,
        deInitializeJNI,
        LoopRecordCameraJNI,
        wifiPowerOffCameraJNI,
        setEVJNI,
        setLensJNI,
        stopCaptureImageJNI,
        setEISJNI,
        setOISJNI,          // 41
        setNightViewJNI,
        setLiveStreamJNI,
        setISOJNI,
        setShutterJNI,
        setApertureJNI,
        setPeriodCapJNI,
        setTimeLapseRecJNI,
        setFlashJNI,
        setImgQualityJNI,
        setFovJNI,          // 51
        setColorFilterJNI,
        setSceneJNI,
        setCapModeJNI,
        setSelfCapModeJNI,
        setBlinkJNI,
        setAscnJNI,
        setAspectRatioJNI,
        setFaceDetectJNI,
        setSaveRawJNI,
        setAinmalCapJNI,    // 61
        setBurstCaptureJNI,
        setCapOpModeJNI,
        setMotionDetectJNI,
        getNfcAARJNI,
        setNfcAARJNI,
        setDeviceNameJNI,
        getVideoEncAttrJNI,
        setVideoEncAttrJNI,
        startUpdateFWJNI,
        getUpdateFWInfoJNI, //71
        sendMobileDeviceNameJNI,
        getAppProtocolVersionJNI,
        setDateTimePrintJNI,
        setLensModeJNI,
        setVolumeJNI,
        setWindCutJNI,
        requestCloseWifi,
        /**
         * fileUploadInitJNI, fileUploadSendJNI and fileUploadFinishJNI take ordinals 79, 80 and
         * 81. Their names match CMD_ID_FILE_UPLOAD_INIT, _SEND and _FINISH in DEV_CMD, but those
         * are 4001 to 4003, so an ordinal can never stand in for a command id or the other way
         * round.
         */
        fileUploadInitJNI,
        fileUploadSendJNI,
        fileUploadFinishJNI,// 81

        /**
         * These three continue straight on from fileUploadFinishJNI at ordinals 82, 83 and 84; the
         * blank line above neither resets nor skips an ordinal.
         */
        WIFIAPP_CMD_FILELIST,
        WIFIAPP_CMD_GETMOVINFO,
        WIFIAPP_CMD_GETMOVINFOXML,

        /**
         * Its ordinal, 85, equals the number of entries declared before it, so it works as a count
         * or an upper bound: an array sized WIFIAPP_CMD_ALL.ordinal() has one slot for each real
         * command. This holds only while every new entry is added above it.
         */
        WIFIAPP_CMD_ALL     // 85

    }

    /**
     * Each value starts with "app". Values that end in a space take an argument appended directly,
     * so APP_RECORD + 1 builds "app record 1". APP_QUERY, APP_CAP and APP_NOTIFY_ACK have no
     * trailing space and are complete as written.
     */
    interface cCommand {
        String APP_QUERY             = "app query";

        /**
         * Unlike its neighbours this value already ends with its argument, the 1, so nothing is
         * appended to it.
         */
        String APP_HEARTBEAT_ACK     = "app heartBeat 1";

        /**
         * The trailing space is part of the value. Trimming it would make APP_DATETIME + value run
         * the word and the value together with no separator.
         */
        String APP_DATETIME          = "app date ";
        String APP_RECORD            = "app record ";
        String APP_CAP               = "app cap";
        String APP_SETGPS            = "app GPS ";
        String APP_NOTIFY_ACK        = "app ack_sts";
        String APP_CAPSIZE           = "app capSize ";
		String APP_CAPWB             = "app capWB ";
		String APP_MOVIESIZE         = "app movieSize ";
		String APP_MOVIEWB           = "app movieWB ";
		String APP_CHANGEMODE        = "app changeMode ";
        String APP_CAPFOV            = "app capFOV ";
        String APP_MOVIEFOV          = "app movieFOV ";
        String APP_CAPBURST          = "app capBurst ";
    }

    /**
     * Each value starts with "dv", and most pair with a cCommand entry by their middle word, for
     * example APP_CAPSIZE "app capSize " and DV_SETCAPSIZE_RSLT "dv capSize rslt". APP_NOTIFY_ACK
     * has no partner here. Some values are prefixes of others, so any startsWith matching must try
     * the longer string first.
     */
    interface cResponse {
        String DV_RESPONSE          = "dv ack";
        String DV_QUERY_RSLT        = "dv query rslt";
        /**
         * DV_HEARTBEAT is a prefix of DV_HEARTBEAT_RSLT. If a startsWith test checks DV_HEARTBEAT
         * first, it also catches every "dv heartBeat rslt" line, so compare whole strings or test
         * the longer value before the shorter one.
         */
        String DV_HEARTBEAT         = "dv heartBeat";
        String DV_HEARTBEAT_RSLT    = "dv heartBeat rslt";
        String DV_DATE_RSLT         = "dv date rslt";
        String DV_CAP_RSLT          = "dv cap rslt";
        String DV_RECORD_RSLT       = "dv record rslt";
        String DV_GPS_RSLT          = "dv GPS rslt";
		String DV_SETCAPSIZE_RSLT   = "dv capSize rslt";
		String DV_SETCAPWB_RSLT     = "dv capWB rslt";
		String DV_SETMOVIESIZE_RSLT = "dv movieSize rslt";
		String DV_SETMOVIEWB_RSLT   = "dv movieWB rslt";
		String DV_CHANGEMODE_RSLT   = "dv changeMode rslt";
        String DV_SETCAPFOV_RSLT    = "dv capFOV rslt";
        String DV_SETMOVIEFOV_RSLT  = "dv movieFOV rslt";
        String DV_SETCAPBURST_RSLT  = "dv capBurst rslt";
    }

    /**
     * DV_CAPFOV and DV_MOVIEFOV are prefixes of DV_CAPFOVMASK and DV_MOVIEFOVMASK here. They are
     * also prefixes of DV_SETCAPFOV_RSLT and DV_SETMOVIEFOV_RSLT in cResponse: "dv capFOVMask" and
     * "dv capFOV rslt" both begin with "dv capFOV". Prefix matching has to test those longer
     * strings before the short ones.
     */
    interface cNotify {
        String DV_STATUS           = "dv status";
        String DV_BATTERY          = "dv battery";
        String DV_MAXRECTIME       = "dv maxRecTime";
        String DV_FREEPICNUM       = "dv freePicNum";
        String DV_CAPFOV           = "dv capFOV";
        String DV_MOVIEFOV         = "dv movieFOV";
        String DV_CAPFOVMASK       = "dv capFOVMask";
        String DV_MOVIEFOVMASK     = "dv movieFOVMask";
    }

    /**
     * String keys for the command plus up to three parameters. The key WIFIAPP_CMD is spelled like
     * the enum above, but it is plain text, so the side that stores a value and the side that
     * reads it must both use these constants for the lookup to match.
     */
    interface CMD_BKEY {    //BUNDLEKEY
        String WIFIAPP_CMD      = "WIFIAPP_CMD";
        String PARA1            = "para1";
        String PARA2            = "para2";
        String PARA3            = "para3";
    }

    /**
     * These are counted values 1 to 5, not bit flags. RECORD_STOP is 3, the same as RECORD_READY |
     * RECORD_START, so a status must be compared with == and never masked with &.
     */
    interface _REC_STATUS_ID {
        int RECORD_READY        = 0x0001;   // Ready to record
        int RECORD_START        = 0x0002;
        int RECORD_STOP         = 0x0003;
        int MOTDET_START        = 0x0004;
        int MOTDET_STOP         = 0x0005;
    }

    /**
     * OFF is 1 and ON is 2, so zero matches neither. DEV_WINDCUT and DEV_SELECTABLE use the same
     * 1/2 scheme, but the OFF/ON groups near the end of the file use 0 and 1, so a raw 1 means OFF
     * here and ON there.
     */
    interface DEV_DATESTAMP {             // Date Stamp
        int OFF            = 0x0001;     // OFF
        int ON             = 0x0002;     // ON
    }

    interface DEV_WINDCUT {               // Wind Cut
        int OFF            = 0x0001;     // OFF
        int ON             = 0x0002;     // ON
    }

    interface DEV_SELECTABLE {
        int DISABLE        = 0x0001;
        int ENABLE         = 0x0002;
    }

    /**
     * One-hot values: level n is 1 << n and mute is 1 << 0, so SOUND_VOLUME_05 is 0x0020, bit 5.
     * Integer.numberOfTrailingZeros on a single value returns its level, with 0 for mute. Eleven
     * values use bits 0 to 10, so any mask of them fits in an int.
     */
    interface DEV_SOUNDVOLUME {             // Sound Volume
        int SOUND_VOLUME_MUTE 	= 0x0001;   // Mute Setting
        int SOUND_VOLUME_01	  	= 0x0002;   // Volume setting value 1
        int SOUND_VOLUME_02	  	= 0x0004;   // Volume setting value 2
        int SOUND_VOLUME_03	  	= 0x0008;   // Volume setting value 3
        int SOUND_VOLUME_04	  	= 0x0010;   // Volume setting value 4
        int SOUND_VOLUME_05	  	= 0x0020;   // Volume setting value 5
        int SOUND_VOLUME_06	  	= 0x0040;   // Volume setting value 6
        int SOUND_VOLUME_07	  	= 0x0080;   // Volume setting value 7
        int SOUND_VOLUME_08	  	= 0x0100;   // Volume setting value 8
        int SOUND_VOLUME_09	  	= 0x0200;   // Volume setting value 9
        int SOUND_VOLUME_10	  	= 0x0400;   // Volume setting value 10
    }

    /**
     * Two id ranges share this interface: small ids from 0x0000 to 0x0014, and decimal ids from
     * 1000 to 1014. Within each range every value appears once. These are plain ids, not flags.
     * Ids 1001 to 1014 also collide numerically with DEV_CMD ids, so the interface an id belongs
     * to has to be known from context.
     */
    interface DEV_NOTIFY_DSC_STATUS {
        int NOTIFY_SC_STATUS_ALL                    = 0x0000;   // All

        /**
         * Declared out of numeric order; 1014 is the top of the decimal range, one above
         * NOTIFY_PASSWD_TYPE_ID at 1013.
         */
        int NOTIFY_AAR_TYPE_ID                      = 1014;     // AAR Data
        /**
         * Part of the small range: 0x0001 sits between NOTIFY_SC_STATUS_ALL at 0x0000 and
         * NOTIFY_APP_STATUS_ID_MODE at 0x0002.
         */
        int NOTIFY_COMM_ID_SYN_ACK				    = 0x0001;   // SYN + ACK

        int NOTIFY_DEL_FILES_ID                     = 1003;     // Delete file
        int NOTIFY_LIVESTREAM_TYPE_ID               = 1004;     // Live stream
        int NOTIFY_LIVESTREAM_RESOLUTION_ID         = 1005;     // Live stream resolution
        int NOTIFY_SET_FOCUS_X_ID                   = 1006;     // Lens 0 focus x
        int NOTIFY_SET_FOCUS_Y_ID                   = 1007;     // Lens 0 focus y
        int NOTIFY_SET_LENS_ID                      = 1008;     // Lens
        int NOTIFY_REGEN_TYPE_ID                    = 1009;     // Regenerate type
        int NOTIFY_REGEN_FILES_ID                   = 1010;     // Regenerate files
        int NOTIFY_SSID_TYPE_ID                     = 1012;     // SSID
        int NOTIFY_PASSWD_TYPE_ID                   = 1013;     // Password

		// App Status
        int NOTIFY_APP_ID_TIME                      = 1000;     // Time
        /**
         * With NOTIFY_APP_ID_TIME at 1000, these fill 1000 to 1002, and NOTIFY_APP_ID_DEV_NAME
         * takes 1011. The ids 1003 to 1010 declared above fill the gap between them.
         */
        int NOTIFY_CAP_STATUS_ID                    = 1001;     // Capture Status
        int NOTIFY_REC_STATUS_ID			        = 1002;     // Record Status
        int NOTIFY_APP_ID_DEV_NAME			        = 1011;     // Device Name

    /* For DSC Parameters */
    /* App Status */
        int NOTIFY_APP_STATUS_ID_MODE				= 0x0002;   // Operation Mode
        int NOTIFY_APP_STATUS_ID_GPS				= 0x0003;   // GPS
        int NOTIFY_APP_STATUS_ID_SESSION            = 0x0004;   // Session Time Out

        /**
         * Ids 0x0005 through 0x0014 continue one apart straight after NOTIFY_APP_STATUS_ID_SESSION
         * at 0x0004, so a new id in this range would take 0x0015.
         */
        int NOTIFY_DSC_STATUS_ID_PROTOCOL_VER       = 0x0005;   // Current Protocol version
        int NOTIFY_DSC_STATUS_ID_OPERAT_MODE		= 0x0006;   // Current Operational mode (Capture, Movie Recording)
        int NOTIFY_DSC_STATUS_ID_NETWORK_STATUS		= 0x0007;   // Network status (Ready, Idle, Connected, Connecting, Streaming)

    /* Battery Status */
        int NOTIFY_DSC_STATUS_ID_BATTERY_USAGE		= 0x0008;   // Battery use time (Abaliable, Remaining capture time (sec) )
        int NOTIFY_DSC_STATUS_ID_BATTERY_STATUS		= 0x0009;   // Battery Status (Charging, Charge Finish, Battery, Direct Power)
        int NOTIFY_DSC_STATUS_ID_REMAINING_RECORD_TIME = 0x000A; // Remaining recording time check (Unit: second, Unlimited mode: -1)
        int NOTIFY_DSC_STATUS_ID_CAPTURE_NUMBEROFSHOTS= 0x000B;  // The number of Shots remainning

        int NOTIFY_DSC_STATUS_ID_FLASH_STATUS		= 0x000C;   // Flash lamp status (Not Supported, OFF, AUTO, ON)

    /* Storage */
        int NOTIFY_DSC_STATUS_ID_STORAGE_TYPE		= 0x000D;   // Current Storage Type (SD, NAND,...)

    /* Position Info. */
        int NOTIFY_DSC_STATUS_ID_EP_ORIENTATION		= 0x000E;   // Device orientation (Front, Rear, Left, Right, Top, Bottom, Unknown)
        int NOTIFY_DSC_STATUS_ID_LIVE_STATUS		= 0x000F;   // Live status (Enable or Disable)
        int NOTIFY_DSC_STATUS_ID_TOTAL_RECORD_TIME	= 0x0010;   // Total Recording time (Unit: Second)
        int NOTIFY_DSC_STATUS_ID_G_SENSOR_ACC		= 0x0011;   // G-Sensor acceleration information (x, y, z)
        int NOTIFY_DSC_STATUS_ID_G_SENSOR_ANGLE		= 0x0012;   // G-Sensor angle information (x, y, z)
        int NOTIFY_DSC_STATUS_ID_EIS_INFO			= 0x0013;   // EIS information(Sub-Sampling Information (x, y, width, height))
        /**
         * 0x0014 is the highest id in the small range.
         */
        int NOTIFY_DSC_STATUS_ID_TIMELAPSE_PROGRESS	= 0x0014;

    }

    /**
     * Every value has bit 31 set, so each is a negative Java int; 0x90001001, for example, is
     * -1879044095, and a test such as code > 0 is false for all of them. APP_ERR_DISK_FAIL,
     * APP_SEND_GPS, APP_FW_UPLOAD_FINISH and APP_KEEP_ALIVE equal DSC_ERR_CARD_IS_NOT_FORMAT,
     * DSC_ERR_LENS_PARKING, DSC_ERR_LENS_UNSUPPORT and DSC_ERR_LENS_REINSTALL, so a value alone
     * doesn't say which constant it is.
     */
    interface NOTIFY_APP_SYSTEM_MSG {
        int APP_ERR_DISK_FAIL           = 0x90001001;
        int APP_ERR_DISK_FULL           = 0x90001002;
        int APP_SEND_GPS                = 0x90002001;
        int APP_FW_UPLOAD_FINISH        = 0x90002002;
        int APP_KEEP_ALIVE              = 0x90002003;
    }

    /**
     * Codes 0x90000001 to 0x90000029 run one apart with none skipped, 41 in all, so the next code
     * in that run would be 0x9000002A. The later codes form groups picked by the digit at 0x1000,
     * from 1 to 4, and the low digits count from 1 inside each group. As ints, all of them are
     * negative.
     */
    interface DEV_SYS_NOTIFICATION {
        int DSC_ERR_DISK_FAIL                   = 0x90000001;
        int DSC_ERR_DISK_FULL                   = 0x90000002;
        int DSC_ERR_NAND_FULL                   = 0x90000003;
        int DSC_ERR_DISK_PROTECT                = 0x90000004;
        int DSC_ERR_MAX_FOLDER                  = 0x90000005;
        int DSC_ERR_LENS_ERROR                  = 0x90000006;
        int DSC_ERR_AV_IN                       = 0x90000007;
        int DSC_ERR_AV_OUT                      = 0x90000008;
        int DSC_ERR_CARD_IN                     = 0x90000009;
        int DSC_ERR_CARD_OUT                    = 0x9000000A;
        int DSC_ERR_HDMI_IN                     = 0x9000000B;
        int DSC_ERR_HDMI_OUT                    = 0x9000000C;
        int DSC_ERR_USB_IN                      = 0x9000000D;
        int DSC_ERR_USB_OUT                     = 0x9000000E;
        int DSC_ERR_DC_IN                       = 0x9000000F;
        int DSC_ERR_BATTERY_END_LEVEL           = 0x90000010;
        int DSC_ERR_MDL                         = 0x90000011;
        int DSC_ERR_BUSY_REJECT                 = 0x90000012;
        int DSC_ACTION_CAP_START                = 0x90000013;
        int DSC_ACTION_REC_START                = 0x90000014;
        int DSC_ACTION_CAP_READY                = 0x90000015;
        int DSC_ACTION_REC_READY                = 0x90000016;
        int DSC_ACTION_CAP_FINAL                = 0x90000017;
        int DSC_ACTION_REC_FINAL                = 0x90000018;
        int DSC_ACTION_FINAL                    = 0x90000019;
        int DSC_MSG_POWER_OFF                   = 0x9000001A;
        int DSC_INTERRUPT_EVENT                 = 0x9000001B;
        int DSC_ERR_TIME_LIMIT                  = 0x9000001C;
        int DSC_ERR_SLOW_CARD                   = 0x9000001D;
        int DSC_ERR_SIZE_LIMIT                  = 0x9000001E;
        int DSC_NOTIFY_POSITION_RESULT          = 0x9000001F;
        int DSC_MSG_FW_UPDATE_SUCCESS           = 0x90000020;
        int DSC_MSG_FW_UPDATE_FAIL              = 0x90000021;
        int DSC_ERR_HIGH_FPS                    = 0x90000022;
        int DSC_ERR_DC_OUT                      = 0x90000023;
        int DSC_ACTION_PLAY_FINAL               = 0x90000024;
        int DSC_ACTION_ENABLE_OP_MODE           = 0x90000025;
        int DSC_NOTIFY_LV_DISABLED              = 0x90000026;
        int DSC_NOTIFY_LV_ENABLED               = 0x90000027;
        int DSC_NOTIFY_MOTION_DETECTED          = 0x90000028;
        int DSC_NOTIFY_MOTION_LOST              = 0x90000029;
        /**
         * This has the same value as APP_ERR_DISK_FAIL in NOTIFY_APP_SYSTEM_MSG, so a switch that
         * uses both constants as case labels fails to compile with a duplicate label.
         */
        int DSC_ERR_CARD_IS_NOT_FORMAT          = 0x90001001;
        int DSC_ERR_LENS_PARKING                = 0x90002001;
        int DSC_ERR_LENS_UNSUPPORT              = 0x90002002;
        int DSC_ERR_LENS_REINSTALL              = 0x90002003;
        int DSC_ERR_BATTERY_TEMPER              = 0x90003001;
        int DSC_ERR_POWER_SAVING                = 0x90003002;
        int DSC_ERR_WIFI_SAVING                 = 0x90003003;
        int DSC_NOTIFY_FILE_UPLOAD_OK           = 0x90004001;
        int DSC_NOTIFY_FILE_UPLOAD_FAIL         = 0x90004002;
        int DSC_NOTIFY_FILE_UPLOAD_ABORT        = 0x90004003;
    }

    /**
     * Counted codes. RESPONSE_SUCCESS is 0, there are two negatives, then 1 to 14 and a lone 100.
     * The sign alone doesn't sort outcomes: RESPONSE_FAILURE is -1, yet RESPONSE_BUSY is 3.
     * Compare each code with ==.
     */
    interface DEV_RESP {
        int RESPONSE_SESSION_REFUSED    = -9;
        int RESPONSE_FAILURE            = -1;
        int RESPONSE_SUCCESS            = 0;
        int RESPONSE_MEMORY_FULL        = 1;
        int RESPONSE_IN_PROGRESS        = 2;
        int RESPONSE_BUSY               = 3;
        int RESPONSE_READY              = 4;
        /**
         * RESPONSE_DISKFULL (5) and RESPONSE_DISK_FULL (9) differ only by an underscore but are
         * distinct values, so checking for one never matches the other.
         */
        int RESPONSE_DISKFULL           = 5;
        int RESPONSE_LENS_ERROR         = 6;
        int RESPONSE_NOT_SUPORT         = 7;
        int RESPONSE_DISK_PROTECT       = 8;
        int RESPONSE_DISK_FULL          = 9;
        int RESPONSE_NAND_FULL          = 10;
        int RESPONSE_MAX_FOLDER         = 11;
        int RESPONSE_BATTERY_END_LEVEL  = 12;
        int RESPONSE_FLASH_NOT_READY    = 13;
        int RESPONSE_REGEN_FILE         = 14;
        /**
         * 100 stands well apart from the run 1 to 14, leaving 15 to 99 free for new codes below
         * it.
         */
        int RESPONSE_TIMEOUT            = 100;
    }

    /**
     * Ids are grouped by their thousands digit, and each group counts up by one from x001: 1001 to
     * 1030, 2001 to 2002, 3001 to 3004 and 4001 to 4003, then 9998 and 9999. CMD_ID_MAX is above
     * every other id, so id < CMD_ID_MAX holds for all of them, but only while new ids stay below
     * 9998.
     */
    interface DEV_CMD {
        int CMD_ID_SEND_APP_STATUS          = 1001;
        int CMD_ID_GET_DSC_STATUS           = 1002;
        int CMD_ID_SEND_DATE_TIME           = 1003;
        int CMD_ID_GET_DSC_PARM             = 1004;
        int CMD_ID_SET_DSC_PARM             = 1005;
        int CMD_ID_GET_THUMBNAIL            = 1006;
        int CMD_ID_CAPTURE                  = 1007;
        int CMD_ID_MOVIE_RECORD             = 1008;
        int CMD_ID_LIVE_STREAM              = 1009;
        int CMD_ID_PLAYBACK_MOVIE           = 1010;
        int CMD_ID_DOWNLOAD_FILE            = 1011;
        int CMD_ID_CANCEL_DOWNLOAD_FILE     = 1012;
        int CMD_ID_DEL_FILE                 = 1013;
        int CMD_ID_TOUCH_FOCUS              = 1014;
        int CMD_ID_SET_LENS                 = 1015;
        int CMD_ID_SET_DSC_CAP_OPERAT_MODE  = 1016;
        int CMD_ID_NOTIFY_APP_SYSTEM_MSG    = 1017;
        int CMD_ID_FORMAT_SD                = 1018;
        int CMD_ID_RESET                    = 1019;
        int CMD_ID_GET_DSC_KEY              = 1020;
        int CMD_ID_REGEN_THM_SCN            = 1021;
        int CMD_ID_GET_PRIVATE_PROFILE      = 1022;
        int CMD_ID_SET_PRIVATE_PROFILE      = 1023;
        int CMD_ID_GET_NFC_AAR              = 1024;
        int CMD_ID_SET_NFC_AAR              = 1025;
        int CMD_ID_GET_VIDEO_ENC_ATTR       = 1026;
        int CMD_ID_SET_VIDEO_ENC_ATTR       = 1027;
        int CMD_ID_START_UPDATE_FW          = 1028;
        int CMD_ID_GET_UPDATE_FW_INFOR      = 1029;
        int CMD_ID_WIFI_OFF                 = 1030;
        /**
         * This group starts over at 2001 instead of continuing from 1031, because the first digit
         * groups the ids. The next id in this group would be 2003.
         */
        int CMD_ID_GET_MOBILE_DEV_NAME      = 2001;
        int CMD_ID_GET_MOBILE_HEARTBEAT     = 2002;
        int CMD_ID_NOTIFY_DSC_PARA_CHANGE   = 3001;
        int CMD_ID_NOTIFY_DSC_STATUS        = 3002;
        int CMD_ID_NOTIFY_DSC_SYSTEM_MSG    = 3003;
        int CMD_ID_NOTIFY_DSC_NFC_AAR       = 3004;
        int CMD_ID_FILE_UPLOAD_INIT         = 4001;
        int CMD_ID_FILE_UPLOAD_SEND         = 4002;
        int CMD_ID_FILE_UPLOAD_FINISH       = 4003;
        int CMD_ID_RESPONSE_ERROR           = 9998;
        int CMD_ID_MAX                      = 9999;
    }

    /**
     * Ids 0 to 38 with no gaps, with INFO_ID_ALL at 0. For ids 1 to 19, the SUPPORT_LIST_ITEM bit
     * for the same setting is 1L << (id - 1): INFO_ID_EV 1 pairs with SUPPORT_USE_EV 1L<<0,
     * INFO_ID_WB 8 with SUPPORT_USE_WB 1L<<7, and INFO_ID_BLINK 19 with SUPPORT_USE_BLINK 1L<<18.
     * Past 19 the pattern breaks: INFO_ID_FACE_DETECT is 22, but SUPPORT_USE_FACE_DETECT is
     * 1L<<20.
     */
    interface DEV_INFO {
        int INFO_ID_ALL                     = 0;
        int INFO_ID_EV                      = 1;
        int INFO_ID_ISO                     = 2;
        int INFO_ID_SHUTTER                 = 3;
        int INFO_ID_APERTURE                = 4;
        int INFO_ID_ZOOM                    = 5;
        int INFO_ID_PERIOD_CAP              = 6;
        int INFO_ID_TIME_LAPSE_REC          = 7;
        int INFO_ID_WB                      = 8;
        int INFO_ID_FLASH                   = 9;
        int INFO_ID_CAPTURE_SIZE            = 10;
        int INFO_ID_MOVIE_SIZE              = 11;
        int INFO_ID_IMG_QUALITY             = 12;
        int INFO_ID_FOV                     = 13;
        int INFO_ID_COLOR_FILTER            = 14;
        int INFO_ID_SCENE                   = 15;
        int INFO_ID_CAP_MODE                = 16;
        int INFO_ID_SELF_CAP_MODE           = 17;
        int INFO_ID_CAP_OP_MODE             = 18;
        int INFO_ID_BLINK                   = 19;
        int INFO_ID_ASCN                    = 20;
        int INFO_ID_CS_ASPECT_RATIO         = 21;
        int INFO_ID_FACE_DETECT             = 22;
        int INFO_ID_SAVE_RAW                = 23;
        int INFO_ID_ANIMAL_CAP              = 24;
        int INFO_ID_BURST_CAPTURE           = 25;
        int INFO_ID_LOOP_RECORD             = 26;
        int INFO_ID_MOTION_DETECT           = 27;
        int INFO_ID_UNFOLD_MODE             = 28;
        int INFO_ID_NOTIFY_G_SENSOR         = 29;
        int INFO_ID_EIS_MODE                = 30;
        int INFO_ID_OIS_MODE                = 31;
        int INFO_ID_MOVIE_NIGHT_VIEW        = 32;
        int INFO_ID_CAP_ASPECTRATIO_LIST    = 33;
        int INFO_ID_DEVICE_SUPPORT_SETTING  = 34;
        int INFO_ID_LENS_MODE               = 35;
        int INFO_ID_WIND_CUT                = 36;
        int INFO_ID_DATE_STAMP              = 37;
        int INFO_ID_SOUND_VOLUME            = 38;
    }

    /**
     * Counted 1 to 3, not flags. STORAGE_TYPE_NOCARD is 3, the same as STORAGE_TYPE_SD |
     * STORAGE_TYPE_NAND, so test with ==.
     */
    interface DEV_STORAGE_TYPE {
        int STORAGE_TYPE_SD				= 0x0001;   // For SD
        int STORAGE_TYPE_NAND			= 0x0002;   // For NAND
        int STORAGE_TYPE_NOCARD			= 0x0003;   // For No SD
    }

    /**
     * Counted 1 to 4 and compared with ==; zero is not one of the states.
     */
    interface DEV_BATTERY_STATUS {
        int BATTERY_CHARGING			= 0x0001;   // Charging
        int BATTERY_CHARGE_FINISH		= 0x0002;   // Charge Finish
        int BATTERY_DISCHARGE			= 0x0003;   // Battery
        int DIRECTLY_POWER_SUPPLY		= 0x0004;   // Direct Power
    }

    /**
     * Bit flags 1L<<0 to 1L<<6, held as long even though all fit in an int. They can be OR'd
     * together, so test each one as (status & NET_ST_CONNECTED) != 0 rather than with ==.
     */
    interface DEV_NETWORK_STATUS {
        long NET_ST_READY				= 1L<<0;	// Ready state
        long NET_ST_IDLE				= 1L<<1;	// Idle state
        long NET_ST_CONNECTING			= 1L<<2;	// Connecting state
        long NET_ST_CONNECTED			= 1L<<3;	// Connected state
        long NET_ST_DISCONNECTION		= 1L<<4;	// Disconnection state
        long NET_ST_STREAMING			= 1L<<5;	// Streaming state
        long NET_ST_DOWNLOAD			= 1L<<6;
    }

    /**
     * Declared out of bit order, but bits 0 to 45 each appear once, plus bit 63; bits 46 to 62 are
     * free. Test a mask as (mask & SUPPORT_USE_WIFI_OFF) != 0. The 1L matters: on an int, 1 << 45
     * shifts by 45 mod 32 = 13 and gives 0x2000, the wrong bit. SUPPORT_USE_ABOUT is
     * Long.MIN_VALUE, so any mask that has it set is negative.
     */
    interface SUPPORT_LIST_ITEM {       // Device Support Item
        long SUPPORT_USE_EV              = 1L<<0;
        long SUPPORT_USE_ISO             = 1L<<1;
        long SUPPORT_USE_SHUTTER         = 1L<<2; // Shutter speed
        long SUPPORT_USE_APERTURE        = 1L<<3;
        long SUPPORT_USE_ZOOM            = 1L<<4;
        long SUPPORT_USE_PERIOD_CAPTURE  = 1L<<5;
        long SUPPORT_USE_TIME_LAPSE      = 1L<<6; // Time Lapse recording
        long SUPPORT_USE_WB              = 1L<<7;	// WB - White ballance
        long SUPPORT_USE_FLASH           = 1L<<8;
        long SUPPORT_USE_CAPTURE_SIZE    = 1L<<9;
        long SUPPORT_USE_MOVIE_SIZE      = 1L<<10;
        long SUPPORT_USE_IMAGE_QUALITY   = 1L<<11;
        long SUPPORT_USE_FOV             = 1L<<12; // Field of View (Crop, Wide, ...)
        long SUPPORT_USE_COLOR_FILTER    = 1L<<13;
        long SUPPORT_USE_SCENE           = 1L<<14; // Scene Program
        long SUPPORT_USE_CAPTURE_MODE    = 1L<<15;
        long SUPPORT_USE_SELF_CAPTURE_MODE = 1L<<16;
        long SUPPORT_USE_OPERATE_MODE    = 1L<<17; // Operate mode - Normal or Loop Recording
        long SUPPORT_USE_BLINK           = 1L<<18;	// Blink Shot
        long SUPPORT_USE_AUTO_SCENE_SUBITEM  = 1L<<19;
        long SUPPORT_USE_LOOP_RECORD_SUBITEM = 1L<<22; // Loop Recording
        long SUPPORT_USE_MOTION_DETECT = 1L<<23; // Support Motion Detection
        long SUPPORT_USE_UNFOLD_MODE     = 1L<<24;
        long SUPPORT_USE_LEVEL_SENSOR    = 1L<<25; // Level Sensor
        long SUPPORT_USE_POWER_SAVING    = 1L<<29; // Power Saving
        long SUPPORT_USE_RESET           = 1L<<27; // Reset
        long SUPPORT_USE_FORMAT          = 1L<<28; // Format SD
        /**
         * Bit 31 needs the long shift. As an int, 1 << 31 is Integer.MIN_VALUE, which widens to a
         * long with bits 31 to 63 all set and would match many unrelated items.
         */
        long SUPPORT_USE_CHANGE_WIFI_SSID  = 1L<<31; // Change Wi-Fi SSID
        long SUPPORT_USE_CHANGE_WIFI_PWD = 1L<<32; // Change Wi-Fi Password
        long SUPPORT_USE_WIFI_SAVING     = 1L<<30; // Wi-Fi Saving
        long SUPPORT_USE_WIFI_OFF        = 1L<<45; // Power off Wi-Fi manually
        long SUPPORT_USE_RECORDING_TAKE_PICTURE = 1L<<33; // Take picture during recording
        long SUPPORT_USE_STREAM_ENCODE_ATTRIBUTE = 1L<<36; // Support live stream encoding attribute
        long SUPPORT_USE_TOUCH_FOCUS     = 1L<<34; // Touch focus
        long SUPPORT_USE_TOUCH_TAKE_PICTURE = 1L<<35; // Take picture by Touch
        long SUPPORT_USE_SAVE_RAW_FILE   = 1L<<21; // Save RAW File
        long SUPPORT_USE_VIEW_FORCE_ROTATION = 1L<<26; // Not use auto rotation on Live-View.
        long SUPPORT_USE_ASPECTRATIO_LIST = 1L<<39;
        long SUPPORT_USE_DATE_STAMP = 1L<<43;		// Date Stamp
        long SUPPORT_USE_SOUND_VOLUME = 1L<<44; // Sound Volume
        long SUPPORT_USE_LENS_MODE = 1L<<41; // Lens Mode
        long SUPPORT_USE_FACE_DETECT = 1L<<20; // Support Face Detect
        long SUPPORT_USE_WIND_CUT = 1L<<42;
        long SUPPORT_USE_MOVIE_NIGHT_VIEW = 1L<<40; // Support Night View
        long SUPPORT_USE_OIS = 1L<<38; // Optical Image Stabilier
        long SUPPORT_USE_EIS = 1L<<37; // Electronic Image Stabilier
        long SUPPORT_USE_ABOUT = 1L<<63; // About
    }

    /**
     * One bit per size, using bits 0 to 29. CS_R_03M to CS_R_27M take bits 0 to 27, CS_R_15M_EQ
     * takes bit 28 and CS_R_27M_EQ bit 29, even though CS_R_15M_EQ is declared last. A mask
     * offering 12M and 16M is 0x1000 | 0x10000 = 0x11000. Bit 31 would make an int value negative.
     */
    interface DEV_CAPTURE_SIZE {		// Keep bit information
        int CS_R_03M                    = 0x0001;
        int CS_R_1M                     = 0x0002;
        int CS_R_2M                     = 0x0004;
        int CS_R_3M                     = 0x0008;	// 3M
        int CS_R_4M                     = 0x0010;	// 4M
        int CS_R_5M                     = 0x0020;	// 5M
        int CS_R_6M                     = 0x0040;	// 6M
        int CS_R_7M                     = 0x0080;	// 7M
        int CS_R_8M                     = 0x0100;	// 8M
        int CS_R_9M                     = 0x0200;	// 9M
        int CS_R_10M                    = 0x0400;	// 10M
        int CS_R_11M                    = 0x0800;
        int CS_R_12M                    = 0x1000;	// 12M
        int CS_R_13M                    = 0x2000;
        int CS_R_14M                    = 0x4000;
        int CS_R_15M                    = 0x8000;
        int CS_R_16M                    = 0x10000;
        int CS_R_17M                    = 0x20000;
        int CS_R_18M                    = 0x40000;
        int CS_R_19M                    = 0x80000;
        int CS_R_20M                    = 0x100000;
        int CS_R_21M                    = 0x200000;
        int CS_R_22M                    = 0x400000;
        int CS_R_23M                    = 0x800000;
        int CS_R_24M                    = 0x1000000;
        int CS_R_25M                    = 0x2000000;
        int CS_R_26M                    = 0x4000000;
        int CS_R_27M                  = 0x8000000;
        int CS_R_27M_EQ               = 0x20000000;
        int CS_R_15M_EQ               = 0x10000000;
    }

    /**
     * Bits 0 to 48 are each used once. QVGA has five bits, and VGA, SD, WGA, HD, Full HD and Full
     * HD 4:3 have four each, up to bit 28. From MOV_2K at bit 29 on, each entry has one bit, and
     * the bracketed trailing numbers give those bit positions. Declaration order is not bit order:
     * WGA (bits 13 to 16) is declared after Full HD 4:3 (25 to 28).
     */
    interface DEV_MOVIE_SIZE {			// Keep bit information
        long MOV_QVGA_FPS15             = 0x0000000001L; // QVGA - 15FPS
        long MOV_QVGA_FPS30             = 0x0000000002L;
        long MOV_QVGA_FPS60             = 0x0000000004L;
        long MOV_QVGA_FPS120            = 0x0000000008L;
        long MOV_QVGA_FPS240            = 0x0000000010L;
        long MOV_VGA_FPS15              = 0x0000000020L; // VGA  - 15FPS
        long MOV_VGA_FPS30              = 0x0000000040L;
        long MOV_VGA_FPS60              = 0x0000000080L;
        long MOV_VGA_FPS120             = 0x0000000100L;
        long MOV_SD_FPS15               = 0x0000000200L; // SD   - 15FPS
        long MOV_SD_FPS30               = 0x0000000400L;
        long MOV_SD_FPS60               = 0x0000000800L;
        long MOV_SD_FPS120              = 0x0000001000L;
        long MOV_HD_FPS15               = 0x0000020000L; // HD   - 15FPS
        long MOV_HD_FPS30               = 0x0000040000L;
        long MOV_HD_FPS60               = 0x0000080000L;
        long MOV_HD_FPS120              = 0x0000100000L;
        long MOV_FULL_HD_FPS15          = 0x0000200000L; // Full HD - 15FPS
        long MOV_FULL_HD_FPS30          = 0x0000400000L;
        long MOV_FULL_HD_FPS60          = 0x0000800000L;
        long MOV_FULL_HD_FPS120         = 0x0001000000L;
        long MOV_FULL_HD_4_3_FPS15      = 0x0002000000L; // FULL HD 4 : 3 - 15FPS
        long MOV_FULL_HD_4_3_FPS30      = 0x0004000000L;
        long MOV_FULL_HD_4_3_FPS60      = 0x0008000000L;
        long MOV_FULL_HD_4_3_FPS120     = 0x0010000000L;
        long MOV_WGA_FPS15              = 0x0000002000L; // WGA  - 15FPS
        long MOV_WGA_FPS30              = 0x0000004000L;
        long MOV_WGA_FPS60              = 0x0000008000L;
        long MOV_WGA_FPS120             = 0x0000010000L;
        long MOV_2K                     = 0x20000000L;    // 2K(29)
        long MOV_4K                     = 0x40000000L;    // 4K(30)
        /**
         * Hex literals above 0x7FFFFFFF need the L suffix to compile in a long field; 0x800000000L
         * is 1L << 35.
         */
        long MOV_HVGAW_FPS120           = 0x800000000L; //(35)
        long MOV_WGA_FPS240             = 0x1000000000L; //(36)
        long MOV_720P_FPS120            = 0x4000000000L; //(38)
        long MOV_1280x960_FPS30			= 0x200000000L; //(33)
        long MOV_1280x960_FPS50         = 0x400000000L; //(34)
        long MOV_1280x960_FPS60			= 0x2000000000L; //(37)
        long MOV_1072x1072_FPS30		= 0x100000000L; //(32)
        long MOV_1072x1072_FPS60		= 0x10000000000L; //(40)
        long MOV_1440x1440_FPS30		= 0x80000000L; //(31)
        long MOV_1440x1440_FPS60		= 0x8000000000L; //(39)
        long MOV_1440x720_FPS120_ER		= 0x400000000000L; //(46)
        long MOV_1920x960_FPS30_ER		= 0x200000000000L; //(45)
        long MOV_2048x2048_FPS30		= 0x20000000000L; //(41)
        long MOV_2880x2880_FPS24		= 0x800000000000L; //(47)
        long MOV_2880x2880_FPS30		= 0x40000000000L; //(42)
        long MOV_3840x1920_FPS15_ER		= 0x80000000000L; //(43)
        long MOV_1920x1920_FPS30		= 0x1000000000000L; //(48)
        long MOV_3840x1920_FPS24_DG		= 0x100000000000L; //(44)
    }

    /**
     * Bit order is not duration order: LOOP_RECORD_2_MIN is 0x0008, above LOOP_RECORD_10_MIN at
     * 0x0004. Comparing values with < or > says nothing about length, so map each flag to its
     * minutes explicitly.
     */
    interface DEV_LOOP_RECORD {        // Loop Recording
        long LOOP_RECORD_OFF            = 0x0001L;  // Off
        long LOOP_RECORD_5_MIN          = 0x0002L;  // 5 min,
        long LOOP_RECORD_10_MIN         = 0x0004L;	// 10 min,
        long LOOP_RECORD_2_MIN          = 0x0008L;	// 2 min,
    }

    /**
     * Counted 0 to 8 with ISO_VAL_AUTO at 0, not bits. For values 1 to 8, the figure in the name
     * is 100 << (value - 1); ISO_VAL_800 is 4, and 100 << 3 = 800.
     */
    interface DEV_ISO {
        int ISO_VAL_AUTO                = 0x0000;	// ISO Auto
        int ISO_VAL_100                 = 0x0001;	// ISO 100
        int ISO_VAL_200                 = 0x0002;	// ISO 200
        int ISO_VAL_400                 = 0x0003;	// ISO 400
        int ISO_VAL_800                 = 0x0004;	// ISO 800
        int ISO_VAL_1600                = 0x0005;	// ISO 1600
        int ISO_VAL_3200                = 0x0006;	// ISO 3200
        int ISO_VAL_6400                = 0x0007;	// ISO 6400
        int ISO_VAL_12800               = 0x0008;	// ISO 12800
    }

    /**
     * Modes 1 to 7 are counted values. The four VR modes count up from 0x80000000, which is
     * Integer.MIN_VALUE, so they are negative as ints, and mode < 0 picks out exactly the VR group
     * among these constants. RENDER_UNFOLD_MODE_VR_FISHEYE, for example, is -2147483646.
     */
    interface DEV_RENDER_MODE {		// RENDER
        int RENDER_UNFOLD_MODE_FRONT                              = 0x00000001;   // Front
        int RENDER_UNFOLD_MODE_SEGMENT                           = 0x00000002;   // Segment
        int RENDER_UNFOLD_MODE_RING                                = 0x00000003;   // Ring
        int RENDER_UNFOLD_MODE_DOME                               = 0x00000004;   // Dome
        int RENDER_UNFOLD_MODE_PANORAMA                       = 0x00000005;   // Panorama
        int RENDER_UNFOLD_MODE_INDOME                            = 0x00000006;   // INDOME

        int RENDER_UNFOLD_MODE_QUAD                                = 0x00000007;   // Quad

        int RENDER_UNFOLD_MODE_VR_EQUIRECTANGULAR = 0x80000000;
        int RENDER_UNFOLD_MODE_VR_LITTLEPLANET = 0x80000001;
        int RENDER_UNFOLD_MODE_VR_FISHEYE = 0x80000002;
        int RENDER_UNFOLD_MODE_VR_MAGICFLAT = 0x80000003;
    }

    /**
     * Bits 0 to 17 are each used once, partly out of declared order (WB_WATER is bit 13), plus
     * WB_CUSTOM at bit 30 and WB_BKT at bit 31. WB_BKT is Integer.MIN_VALUE, so an int mask that
     * holds it is negative. Widened to long, such a mask also gains bits 32 to 63 unless it is
     * ANDed with 0xFFFFFFFFL.
     */
    interface DEV_WB {			// Keep bit information
        int WB_AUTO                     = 0x0001;
        int WB_DAYLIGHT                 = 0x0002;
        int WB_CLOUDY                   = 0x0004;
        int WB_SHADE                    = 0x0008;
        int WB_CWF                      = 0x0010;
        int WB_EXD_6500                 = 0x0020;
        int WB_EXN_5000                 = 0x0040;
        int WB_TUNGSTEN                 = 0x0080;
        int WB_DAYLIGHT_II              = 0x0100;
        int WB_STROBE                   = 0x0200;
        int WB_REFERENCE                = 0x0400;
        int WB_CWF_II                   = 0x0800;
        int WB_TUNGSTEN_II              = 0x1000;
        int WB_4500K                    = 0x8000;
        int WB_CTTABLE                  = 0x4000;
        int WB_CWF_III                  = 0x20000;
        int WB_TUNGSTEN_III             = 0x10000;
        int WB_WATER                    = 0x2000;
        int WB_BKT                      = 0x80000000;
        int WB_CUSTOM                   = 0x40000000;   //OEM setting
    }

    /**
     * Bits 0 to 9 are each used once, in a different order from the declarations; FLASH_SLOW is
     * 0x0008 but comes last among them. FLASH_NOT_SUPPORT is bit 31, a negative int, tested as
     * (flags & FLASH_NOT_SUPPORT) != 0.
     */
    interface DEV_FLASH {				// Keep bit information
        int FLASH_OFF                   = 0x0001;
        int FLASH_AUTO                  = 0x0002;
        int FLASH_ON                    = 0x0004;
        int FLASH_REDEYE                = 0x0020;
        int FLASH_REDSLOW               = 0x0010;
        int FLASH_REDEYE_FRONT          = 0x0200;
        int FLASH_REDEYE_REAR           = 0x0080;
        int FLASH_FRONT                 = 0x0100;
        int FLASH_REAR                  = 0x0040;
        int FLASH_SLOW                  = 0x0008;
        int FLASH_NOT_SUPPORT           = 0x80000000;
    }

    /**
     * Counted 1 to 6, not bits, despite sitting among flag groups. ASPECTRATIO_16_9 is 3, the same
     * as ASPECTRATIO_4_3 | ASPECTRATIO_3_2, so these values can't be OR'd into a list and must be
     * compared with ==.
     */
    interface DEV_ASPECTRATIO {
        int ASPECTRATIO_4_3             = 0x0001;
        int ASPECTRATIO_3_2             = 0x0002;
        int ASPECTRATIO_16_9            = 0x0003;
        int ASPECTRATIO_1_1             = 0x0004;
        int ASPECTRATIO_2_1             = 0x0005;
        int ASPECTRATIO_5_3             = 0x0006;
    }

    /**
     * FOV_OFF is 0, so it can never show as a set bit; (mask & FOV_OFF) != 0 is always false, so
     * check it with ==. The other four values are bits 0 to 3.
     */
    interface DEV_FOV {		// Keep bit information
        int FOV_OFF                     = 0x0000;
        int FOV_ULTRA_WIDE              = 0x0001;
        int FOV_MEDIUM                  = 0x0002;
        int FOV_NARROW                  = 0x0004;
        int FOV_CROP					= 0x0008;
    }

    /**
     * Bits 0 to 35 are each used once, declared out of order. Values up to bit 30 are written
     * without L; they are positive ints and widen to long unchanged. From bit 31 on the L suffix
     * is required: without it, 0x80000000 is a negative int and widens to 0xFFFFFFFF80000000.
     */
    interface DEV_COLOR_FILTER {
        long CF_NORMAL                  = 0x0000000001;	// Normal
        long CF_BW                      = 0x0000000002;	// Black & White
        long CF_SEPIA                   = 0x0000000004;	// Sepia
        long CF_VIVID                   = 0x0000000008;	// Vivid
        long CF_CYANOTYPE               = 0x0000000010;	// Cyanotype
        long CF_WEAK                    = 0x0000000020;	// Weak Background
        long CF_STRONG                  = 0x0000000040;	// Strong Background
        long CF_LOW_GREEN               = 0x0000000080;	// Low Green
        long CF_PARTIAL_RED             = 0x0000000100;	// Partial Red
        long CF_PARTIAL_YELLOW          = 0x0000000200;	// Partial Yellow
        long CF_PARTIAL_BLUE            = 0x0000000400;	// Partial Blue
        long CF_PARTIAL_GREEN           = 0x0000000800;	// Partial Green
        long CF_5_POINT_DOWN            = 0x0000001000;	// 5 Point Down
        long CF_10_POINT_DOWN           = 0x0000002000;
        long CF_POP_ART					= 0x0000004000;	// Pop art
        long CF_PIN_HOLE                = 0x0000008000;	// Pin hole
        long CF_FISH_EYE            	= 0x0000010000;	// Fish Eye
        long CF_SKETCH                  = 0x0000020000;	// Sketch
        long CF_SOFT_FOCUS				= 0x0000040000; // Soft Focus
        long CF_SPARKLE					= 0x0000100000; // Sparkle
        long CF_MINIATURE				= 0x0000800000; // Miniature
        long CF_FRAGMENT				= 0x0001000000; // Fragment
        long CF_DRAMATIC_TONE			= 0x0002000000; // Dramatic tone
        long CF_REFLECTION				= 0x0000400000; // Reflection
        long CF_WATER_COLOR				= 0x0000200000; // Water Color
        long CF_CREATIVEJIGSAW1       = 0x0080000000L; // Creative Jigsaw 1
        long CF_CREATIVEJIGSAW2       = 0x0100000000L; // Creative Jigsaw 2

        /**
         * These six fill bit 19 and bits 26 to 30, the gaps left by the filters declared above.
         */
        long CF_JAPANESESTYLE       	= 0x0020000000;	// Japanese Style with white background
        long CF_PUNKSTYLE       		= 0x0000080000;	// Punk Style
        long CF_NEGATIVECAMPING       	= 0x0040000000;	// Negative Camping
        long CF_PEPPER_SALT       		= 0x0004000000;	// Pepper & Salt
        long CF_COLDGREEN       		= 0x0008000000;	// Cold Green
        long CF_WARMING       			= 0x0010000000;	// Warming


        /**
         * These take bits 34, 35 and 33. Each value exceeds the int range, so the L suffix is
         * needed for them to compile.
         */
        long CF_KODACHROME       		= 0x0400000000L; 
        long CF_KODACOLOR  				= 0x0800000000L; 
        long CF_EKTACHROME 				= 0x0200000000L;
    }


    /**
     * Bits 0 to 30 are each used once. The leading zeros vary from literal to literal and add
     * nothing, so read the bit from the significant digits: SCN_CAT 0x00000000002000000 is
     * 0x2000000, 1 << 25, and SCN_DOG is 1 << 24. Every value fits in a positive int, so none
     * needs L, though SCN_VIDEO_PANORAMA carries one.
     */
    interface DEV_SCENE {		// Keep bit information
        long SCN_ASCN_AUTO              = 0x00000000000001;
        long SCN_SPORT                  = 0x00000000000004;
        long SCN_LANDSPACE              = 0x00000000000002;
        long SCN_BEACH                  = 0x00000000000008;
        long SCN_SUNSET                 = 0x00000000000010;
        /**
         * This is 1 << 20, although it is declared sixth; SCN_MUSEUM below is 1 << 19.
         */
        long SCN_NIGHTPORTAIT           = 0x00000000100000;    // Night Portait
        long SCN_FIREWORK               = 0x00000000000020;    // Firework
        long SCN_NIGHT                  = 0x00000000000040;    // Night Scene
        long SCN_CHILD                  = 0x00000000000100;    // Children
        long SCN_SNOW                   = 0x00000000000080;    // Snow
        long SCN_ID                     = 0x00000000000200;    // 2D Object
        long SCN_GLASS                  = 0x00000000000400;    // Previous GLASS
        long SCN_MUSEUM                 = 0x00000000080000;    // Previous MUSEUM
        long SCN_FRAME                  = 0x00000000000800;
        long SCN_CAT					= 0x00000000002000000; // Cat scene
        long SCN_DOG					= 0x00000000001000000; // Dog scene
        long SCN_NIGHT_OIS				= 0x00000000040000000; // Night scene
        long SCN_PET                    = 0x00000000020000000; // PET
        long SCN_PANNING				= 0x00000000000001000; // Panning scene
        long SCN_PARTY					= 0x00000000000010000; // Party scene
        long SCN_INDOOR					= 0x00000000000020000; // Indoor scene
        long SCN_LEAF					= 0x00000000000040000; // Leaf scene
        long SCN_BACKLIGHTPORTAIT       = 0x00000000010000000; // Backlight portrait scene
        long SCN_OIS					= 0x00000000000400000; // OIS
        long SCN_MULTI					= 0x00000000000800000; // Multi exp scene
        long SCN_VIDEO_PANORAMA			= 0x00000000000008000000L; // Video Panorama
        long SCN_SKETCH					= 0x00000000000200000; // Sketch match scene
        long SCN_TEXT					= 0x00000000000002000; // Text
        long SCN_PORTRAIT				= 0x00000000000004000; // Portrait
        long SCN_FAX					= 0x00000000004000000; // Fax
        long SCN_FISHEYE				= 0x00000000000008000; // Fish Eye

    }

    /**
     * Uses long, while DEV_OIS_MODE and DEV_MOVIE_NIGHT_VIEW below use int for the same values 1
     * and 2. Moving a value from here into an int needs a cast, which keeps these small values
     * intact.
     */
    interface DEV_EIS_MODE {						// Keep bit information
        long OFF								= 1L<<0;
        long ON									= 1L<<1;
    }

    interface DEV_EIS_SELECTABLE {					// Keep bit information
        long DISABLE							= 1L<<0;
        long ENABLE								= 1L<<1;
    }

    interface DEV_OIS_MODE {						// Keep bit information
        int OFF								= 1<<0;
        int ON									= 1<<1;
    }

    interface DEV_MOVIE_NIGHT_VIEW {						// Keep bit information
        int OFF								= 1<<0;
        int ON									= 1<<1;
    }

    /**
     * These are index values, not EV amounts. Each entry is EV_VALUE_N30 plus its position, giving
     * 0 to 18, with EV_VALUE_P00 at 9. Whole steps are three indexes apart, so for a whole EV e
     * the index is 9 + 3 * e: +1.0 gives 12 (EV_VALUE_P10) and -2.0 gives 3 (EV_VALUE_N20).
     * Changing EV_VALUE_N30 shifts all 19 values together.
     */
    interface DEV_EV {		// EV - Usually [-3.0, +3.0])
        int EV_VALUE_N30				= 0;	// -3.0
        int EV_VALUE_N27				= EV_VALUE_N30 + 1;
        int EV_VALUE_N23				= EV_VALUE_N30 + 2;
        int EV_VALUE_N20				= EV_VALUE_N30 + 3;
        int EV_VALUE_N17				= EV_VALUE_N30 + 4;
        int EV_VALUE_N13				= EV_VALUE_N30 + 5;
        int EV_VALUE_N10				= EV_VALUE_N30 + 6;
        int EV_VALUE_N07				= EV_VALUE_N30 + 7;
        int EV_VALUE_N03				= EV_VALUE_N30 + 8;
        int EV_VALUE_P00				= EV_VALUE_N30 + 9;
        int EV_VALUE_P03				= EV_VALUE_N30 + 10;
        int EV_VALUE_P07				= EV_VALUE_N30 + 11;
        int EV_VALUE_P10				= EV_VALUE_N30 + 12;
        int EV_VALUE_P13				= EV_VALUE_N30 + 13;
        int EV_VALUE_P17				= EV_VALUE_N30 + 14;
        int EV_VALUE_P20				= EV_VALUE_N30 + 15;
        int EV_VALUE_P23				= EV_VALUE_N30 + 16;
        int EV_VALUE_P27				= EV_VALUE_N30 + 17;
        int EV_VALUE_P30				= EV_VALUE_N30 + 18; // +3.0
    }

    /**
     * TYPE_NONE is 0 and the others are bits 0 to 2, so a type that is both optical and digital
     * reads 0x0003. Test each of those with &, and TYPE_NONE only with ==.
     */
    interface DEV_ZOOM_TYPE {			// Zoom type
        int TYPE_NONE                   = 0x0000;
        int TYPE_OPT                    = 0x0001;	// Optical Zoom
        int TYPE_DIG                    = 0x0002;	// Digital Zoom
        int TYPE_HYB                    = 0x0004;	// Hybrid Zoom
    }

    /**
     * Counted 1 to 7, not flags. LENS_TELE 3 equals LENS_PARK | LENS_TO_STANDBY_POSITION, so
     * compare with ==.
     */
    interface DEV_ZOOM_LENS {			// Lens' control state
        int LENS_PARK                   = 0x0001;
        int LENS_TO_STANDBY_POSITION    = 0x0002;
        int LENS_TELE                   = 0x0003;
        int LENS_WIDE                   = 0x0004;
        int LENS_TELE_CONTINUE          = 0x0005;
        int LENS_WIDE_CONTINUE          = 0x0006;
        int LENS_STOP                   = 0x0007;
    }

    /**
     * Bits 0 to 2, so a set of offered qualities is a mask: best plus normal is 0x0005.
     */
    interface DEV_IMG_QUALITY {			// Keep bit information
        int JPG_BEST                    = 0x0001;	// best JPEG
        int JPG_FINE                    = 0x0002;	// fine  JPEG
        int JPG_NORMAL                  = 0x0004;	// normal JPEG
    }

    /**
     * Off is 0 and the two sensors are bits 0 and 1, so NOTIFY_G_SENSOR_ANGLE_ON |
     * NOTIFY_G_SENSOR_ACC_ON is 3, a value with no name of its own here.
     */
    interface DEV_NOTIFY_G_SENSOR {
        int NOTIFY_G_SENSOR_OFF         = 0x0000;
        int NOTIFY_G_SENSOR_ANGLE_ON    = 0x0001;
        int NOTIFY_G_SENSOR_ACC_ON      = 0x0002;
    }

    /**
     * CAP_MODE_CONT_SHOT_OFF is 0. The rest are bits 0 to 14, each used once, plus CAP_MODE_PERIOD
     * at bit 31, which is Integer.MIN_VALUE. Declaration order is not bit order:
     * CAP_MODE_FIRST_3_HDR (bit 10) comes after CAP_MODE_FIRST_N_HDR_PRO (bit 11), and the AE
     * bracket at bit 14 comes before bits 12 and 13.
     */
    interface DEV_CAP_MODE {		// Keep bit information
        int  CAP_MODE_CONT_SHOT_OFF          	 = 0x00000000;   // Continuous shot off
        int  CAP_MODE_LAST_3             		 = 0x00000001;   // Continuous shot - Saves last 3
        int  CAP_MODE_LAST_4                     = 0x00000002;   // Continuous shot - Saves last 4
        int  CAP_MODE_LAST_5                     = 0x00000004;   // Continuous shot - Saves last 5
        int  CAP_MODE_FIRST_3                    = 0x00000008;   // Continuous shot - Saves first 3
        int  CAP_MODE_FIRST_4                    = 0x00000010;   // Continuous shot - Saves first 4
        int  CAP_MODE_FIRST_5                    = 0x00000020;   // Continuous shot - Saves first 5
        int  CAP_MODE_FIRST_10                   = 0x00000040;   // Continuous shot - Saves first 10
        int  CAP_MODE_NO_LIMIT                   = 0x00000080;   // High speed continuous shot - Unlimited
        int  CAP_MODE_HIGH_SPEED                 = 0x00000100;   // High speed continuous shot - 10 ~ 20 shots

        int  CAP_MODE_SUPER_HIGH_SPEED           = 0x00000200;   // Super High speed continuous shot
        int  CAP_MODE_FIRST_N_HDR_PRO            = 0x00000800;   // Continuous shot - Saves first N HDR Pro
        int  CAP_MODE_FIRST_3_HDR                = 0x00000400;   // Continuous shot - Saves first 3 HDR
        int  CAP_MODE_PERIOD	                 = 0x80000000;
        int  CAP_MODE_FIRST_3_AE_BRACKET         = 0x00004000;   // Continuous shot - Saves first 3 AE bracket
        int  CAP_MODE_FIRST_4_PHOTO_SOLID        = 0x00001000;   // Continuous shot - Saves first 4 Photo solid (Like Build up!!!)
        int  CAP_MODE_FIRST_6_MULTI_EXP          = 0x00002000;   // Continuous shot - Saves first 6 multi exposure

    }

    /**
     * Off is 0 and the others are bits 0 to 2. As with DEV_FOV, test the zero entry with ==,
     * because & with 0 is never nonzero.
     */
    interface DEV_SELF_CAP_MODE {		// Keep bit information
        int  CAP_MODE_SELFTIMER_OFF              = 0x0000;    // Self timer off
        int  CAP_MODE_SELFTIMER_2S               = 0x0001;    // Self timer 2s
        int  CAP_MODE_SELFTIMER_10S              = 0x0002;    // Self timer 10s
        int  CAP_MODE_SELFTIMER_SMILE            = 0x0004;    // Self timer smile
    }

    /**
     * Bits 0 to 18 are each used once. DSC_CAP_OP_MODE_PANORAMA at bit 17 is declared before
     * DSC_CAP_OP_MODE_MOVIE_HISPEED at bit 16. Every value stays below bit 31, so all are positive
     * ints.
     */
    interface DEV_CAP_OP_MODE {							// Capture Operate Mode
        int DSC_CAP_OP_MODE_P                       = 0x00000001;	// Capture P
        int DSC_CAP_OP_MODE_S                       = 0x00000002;	// Capture S
        int DSC_CAP_OP_MODE_A                       = 0x00000004;	// Capture A
        int DSC_CAP_OP_MODE_M                       = 0x00000008;	// Capture M
        int DSC_CAP_OP_MODE_BEAUTY                  = 0x00000010;	// Capture Beauty
        int DSC_CAP_OP_MODE_ASCN                    = 0x00000020;	// Capture ASCN
        int DSC_CAP_OP_MODE_MOVIE                   = 0x00000040;	// Capture Movie
        int DSC_CAP_OP_MODE_EV_BKT                  = 0x00000080;	// Capture EV BKT
        int DSC_CAP_OP_MODE_MULTI                   = 0x00000100;	// Capture Multi
        int DSC_CAP_OP_MODE_WDR                     = 0x00000200;	// Capture WDR
        int DSC_CAP_OP_MODE_HDR                     = 0x00000400;	// Capture HDR
        int DSC_CAP_OP_MODE_CONT_FAST               = 0x00000800;	// Capture Continuous Fast
        int DSC_CAP_OP_MODE_CONT                    = 0x00001000;	// Capture Continuous
        int DSC_CAP_OP_MODE_LOOP_RECORD             = 0x00002000;	// Capture Loop Record
        int DSC_CAP_OP_MODE_AUTO                    = 0x00004000;	// Auto
        int DSC_CAP_OP_MODE_TIME_LAPSE	            = 0x00008000;	// Time lapse recording
        int DSC_CAP_OP_MODE_PANORAMA	= 0x00020000;	// Normal Panorama mode
        int DSC_CAP_OP_MODE_MOVIE_HISPEED	= 0x00010000;	// Movie high speed mode
        int DSC_CAP_OP_MODE_CAPTURE_TIME_LAPSE		= 0x00040000;		// Capture time lapse
    }

    /**
     * This group and the five after it use OFF 0 and ON 1. DEV_DATESTAMP and DEV_WINDCUT use 1 and
     * 2, and so do the EIS, OIS and night-view groups, where OFF is 1 << 0. A stored 1 therefore
     * means ON here but OFF there, so a value can only be read alongside the group it belongs to.
     */
    interface DEV_BURST_CAPTURE {			// Keep bit information
        int OFF                         = 0x0000;
        int ON                          = 0x0001;
    }

    interface DEV_ANIMAL_CAP {			// Keep bit information
        int OFF                         = 0x0000;
        int ON                          = 0x0001;
    }

    interface DEV_SAVE_RAW {			// Keep bit information
        int OFF                         = 0x0000;
        int ON                          = 0x0001;
    }

    interface DEV_FACE_DETECT {			// Keep bit information
        int OFF                         = 0x0000;
        int ON                          = 0x0001;
    }

    interface DEV_MOTION_DETECT {			// Keep bit information
        int OFF                         = 0x0000;
        int ON                          = 0x0001;
    }

    interface DEV_BLINK {			// Keep bit information
        int OFF                         = 0x0000;
        int ON                          = 0x0001;
    }

    /**
     * Bits 0 to 2: LM_VR is 1, LM_LensA 2 and LM_LensB 4, so a mask with both lenses is 6.
     */
    interface DEV_LENSMODE {
        int LM_VR						= 1;
        int LM_LensA							= 1 << 1;
        int LM_LensB							= 1 << 2;
    }
}
