/*
 * Shared constants for a live-view camera control layer: string keys for values passed between
 * components, integer request codes in the frgReqID_ and actReqID_ families, and small
 * enumerations for parameter support, view orientation and loading-UI style. Nothing here runs;
 * components exchange these values, so sender and receiver must use the same constant for a
 * message to be recognised. Every frgReqID_ and actReqID_ value is a negative int, which keeps
 * request codes apart from the small non-negative enumeration values, though PARAM_NOTSUPPORT is
 * also negative. Because matching is by value, changing any number here changes what every user of
 * it receives.
 */
package com.ao.pixpro.liveview;

/**
 * Fields of an interface are implicitly public, static and final, so a class that implements it
 * can use these names unqualified and each value is a compile-time constant inlined into callers.
 */
public interface AoLvConstants {

    /**
     * Three-way support flag in which -1 is set apart from the usual 0/1 disabled/enabled pair, so
     * a check for support must test for -1 and not just for zero.
     */
    int PARAM_NOTSUPPORT = -1;
    int PARAM_DISABLE = 0;
    int PARAM_ENABLE = 1;

    /**
     * Keys are plain strings, so two constants with the same text would overwrite each other when
     * stored in the same bundle; a new key needs text that no other key uses.
     */
    String BUNDLE_KEY_BATTERY_USAGE = "com.ao.pixpro.battery.usage";
    String BUNDLE_KEY_BATTERY_STATUS = "com.ao.pixpro.battery.status";
    String BUNDLE_KEY_STORAGE_TYPE = "com.ao.pixpro.storage.type";
    String BUNDLE_KEY_TOTAL_RECORD_TIME = "com.ao.pixpro.total.record.time";
    String BUNDLE_KEY_REMAINING_RECORD_TIME = "com.ao.pixpro.remaining.recording.time";
    String BUNDLE_KEY_TIMELAPS_PROGRESS = "com.ao.pixpro.timelapse.progress";
    String BUNDLE_KEY_TIMER_START_FROM = "com.ao.pixpro.timer.start.from";
    String BUNDLE_KEY_CAPTURE_NUMBEROFSHOTS = "com.ao.pixpro.number.of.shots";
    String BUNDLE_KEY_LAST_THUMBNAIL_URL = "com.ao.pixpro.last.thumbnail.url";
    String BUNDLE_KEY_G_SENSOR_ANGLE = "com.ao.pixpro.g.sensor.angle";
    String BUNDLE_KEY_G_SENSOR_ACC = "com.ao.pixpro.g.sensor.acc";
    String BUNDLE_KEY_EP_ORIENTATION = "com.ao.pixpro.ep.orientation";
    String BUNDLE_KEY_TIMEOUT_UPDATE = "com.ao.pixpro.timeout.update";

    /**
     * Keys for device identity and for the lists of supported functions and operating modes.
     */
    String BUNDLE_KEY_PRODUCT_NAME = "com.ao.pixpro.product.name";
    String BUNDLE_KEY_DEVICE_MODEL = "com.ao.pixpro.device.model";
    String BUNDLE_KEY_DEVICE_SUPPORT_LIST = "com.ao.pixpro.device.support.list";
    String BUNDLE_KEY_OPMODE_LIST = "com.ao.pixpro.opmode.list";

    /**
     * Keys for the live-view stream's URL, whether it carries timestamp values, and its expmode.
     */
    String BUNDLE_KEY_LV_URL = "com.ao.pixpro.lv.url";
    String BUNDLE_KEY_LV_HAS_TIMESTAMP_VALUE = "com.ao.pixpro.lv.has.timestamp.value";
    String BUNDLE_KEY_LV_EXPMODE = "com.ao.pixpro.lv.expmode";

    String BUNDLE_KEY_VR_VIEW_MODE_VALUE = "com.ao.pixpro.vr.view.mode.value";
    String BUNDLE_KEY_ROUND_VIEW_MODE_VALUE = "com.ao.pixpro.round.view.mode.value";
    String BUNDLE_KEY_EIS_INFO = "com.ao.pixpro.eis.info";

    /**
     * The para keys carry parameter lists and a single changed parameter as an id plus a new
     * value, so a receiver reads both keys from one bundle to apply an update.
     */
    String BUNDLE_KEY_PARA_AVAILABLE_LIST = "com.ao.pixpro.para.available.list";
    String BUNDLE_KEY_PARA_VISIBLE_LIST = "com.ao.pixpro.para.visible.list";
    String BUNDLE_KEY_PARA_UPDATE_ID = "com.ao.pixpro.para.update.id";
    String BUNDLE_KEY_PARA_UPDATE_NEW_VALUE = "com.ao.pixpro.para.update.new.value";

    /**
     * From here each current setting has a VALUE key and a matching STATE key, so code that reads
     * or writes one setting normally handles both.
     */
    String BUNDLE_KEY_CUR_OPMODE_ID = "com.ao.pixpro.cur.opmode.id";
    String BUNDLE_KEY_CUR_CAPSIZE_VALUE = "com.ao.pixpro.cur.capsize.value";
    String BUNDLE_KEY_CUR_CAPSIZE_STATE = "com.ao.pixpro.cur.capsize.state";
    String BUNDLE_KEY_CUR_MOVSIZE_VALUE = "com.ao.pixpro.cur.movsize.value";
    String BUNDLE_KEY_CUR_MOVSIZE_STATE = "com.ao.pixpro.cur.movsize.state";
    String BUNDLE_KEY_CUR_ASCN_VALUE = "com.ao.pixpro.cur.ascn.value";
    String BUNDLE_KEY_CUR_ASCN_STATE = "com.ao.pixpro.cur.ascn.state";
    String BUNDLE_KEY_CUR_ASPECTRATIO_VALUE = "com.ao.pixpro.cur.aspectratio.value";
    String BUNDLE_KEY_CUR_ASPECTRATIO_STATE = "com.ao.pixpro.cur.aspectratio.state";

    String BUNDLE_KEY_CUR_TIMELAPSE_VALUE = "com.ao.pixpro.cur.timelapse.value";
    String BUNDLE_KEY_CUR_TIMELAPSE_STATE = "com.ao.pixpro.cur.timelapse.state";
    String BUNDLE_KEY_CUR_SELFTIME_VALUE = "com.ao.pixpro.cur.selftime.value";
    String BUNDLE_KEY_CUR_SELFTIME_STATE = "com.ao.pixpro.cur.selftime.state";
    String BUNDLE_KEY_CUR_LOOPREC_VALUE = "com.ao.pixpro.cur.loop.rec.value";
    String BUNDLE_KEY_CUR_LOOPREC_STATE = "com.ao.pixpro.cur.loop.rec.state";

    String BUNDLE_KEY_CUR_MOTIONDET_VALUE = "com.ao.pixpro.cur.motiondetection.value";
    String BUNDLE_KEY_CUR_MOTIONDET_STATE = "com.ao.pixpro.cur.motiondetection.state";
    String BUNDLE_KEY_CUR_WIFISAVE_VALUE = "com.ao.pixpro.cur.wifisave.value";
    String BUNDLE_KEY_CUR_WIFISAVE_STATE = "com.ao.pixpro.cur.wifisave.state";
    String BUNDLE_KEY_CUR_POWERSAVE_VALUE = "com.ao.pixpro.cur.powersave.value";
    String BUNDLE_KEY_CUR_POWERSAVE_STATE = "com.ao.pixpro.cur.powersave.state";
    String BUNDLE_KEY_CUR_WINDCUT_VALUE = "com.ao.pixpro.cur.windcut.value";
    String BUNDLE_KEY_CUR_WINDCUT_STATE = "com.ao.pixpro.cur.windcut.state";
    String BUNDLE_KEY_CUR_EIS_VALUE = "com.ao.pixpro.cur.eis.value";
    String BUNDLE_KEY_CUR_EIS_STATE = "com.ao.pixpro.cur.eis.state";

    /**
     * The unfold-mode state key's text does not follow the "...unfoldmode.state" pattern of its
     * value key, so copy the string from this constant and do not rebuild it from the setting
     * name.
     */
    String BUNDLE_KEY_CUR_UNFOLDMODE_VALUE = "com.ao.pixpro.cur.unfoldmode.value";
    String BUNDLE_KEY_CUR_UNFOLDMODE_STATE = "com.ao.pixpro.cur.unfold.state";
    String BUNDLE_KEY_CUR_LENSMODE_VALUE = "com.ao.pixpro.cur.lensmode.value";
    String BUNDLE_KEY_CUR_LENSMODE_STATE = "com.ao.pixpro.cur.lensmode.state";
    String BUNDLE_KEY_CUR_FOV_VALUE = "com.ao.pixpro.cur.fov.value";
    String BUNDLE_KEY_CUR_FOV_STATE = "com.ao.pixpro.cur.fov.state";
    String BUNDLE_KEY_CUR_VOLUME_VALUE = "com.ao.pixpro.cur.volume.value";
    String BUNDLE_KEY_CUR_VOLUME_STATE = "com.ao.pixpro.cur.volume.state";
    String BUNDLE_KEY_CUR_DATEPRINT_VALUE = "com.ao.pixpro.cur.dateprint.value";
    String BUNDLE_KEY_CUR_DATEPRINT_STATE = "com.ao.pixpro.cur.dateprint.state";

    String BUNDLE_KEY_CUR_APERTURE_VALUE = "com.ao.pixpro.cur.aperture.value";
    String BUNDLE_KEY_CUR_APERTURE_STATE = "com.ao.pixpro.cur.aperture.state";
    String BUNDLE_KEY_CUR_SHUTTER_VALUE = "com.ao.pixpro.cur.shutter.value";
    String BUNDLE_KEY_CUR_SHUTTER_STATE = "com.ao.pixpro.cur.shutter.state";
    String BUNDLE_KEY_CUR_ISO_VALUE = "com.ao.pixpro.cur.iso.value";
    String BUNDLE_KEY_CUR_ISO_STATE = "com.ao.pixpro.cur.iso.state";
    String BUNDLE_KEY_CUR_WB_VALUE = "com.ao.pixpro.cur.wb.value";
    String BUNDLE_KEY_CUR_WB_STATE = "com.ao.pixpro.cur.wb.state";
    String BUNDLE_KEY_CUR_EV_VALUE = "com.ao.pixpro.cur.ev.value";
    String BUNDLE_KEY_CUR_EV_STATE = "com.ao.pixpro.cur.ev.state";
    String BUNDLE_KEY_CUR_COLORFILTER_VALUE = "com.ao.pixpro.cur.colorfilter.value";
    String BUNDLE_KEY_CUR_COLORFILTER_STATE = "com.ao.pixpro.cur.colorfilter.state";
    String BUNDLE_KEY_CUR_FLASH_VALUE = "com.ao.pixpro.cur.flash.value";
    String BUNDLE_KEY_CUR_FLASH_STATE = "com.ao.pixpro.cur.flash.state";

    /**
     * Zoom is described by separate keys for the current value, the optical and digital step
     * counts and the current optical and digital steps, plus a zoom type key for both setting and
     * reporting.
     */
    String BUNDLE_KEY_PARA_VALUE_ZOOM_VALUE = "com.ao.pixpro.paravalue.zoom.value";
    String BUNDLE_KEY_PARA_VALUE_ZOOM_OPTSTEP = "com.ao.pixpro.paravalue.zoom.optstep";
    String BUNDLE_KEY_PARA_VALUE_ZOOM_DIGSTEP = "com.ao.pixpro.paravalue.zoom.digstep";
    String BUNDLE_KEY_PARA_VALUE_ZOOM_OPTCURSTEP = "com.ao.pixpro.paravalue.zoom.optcurstep";
    String BUNDLE_KEY_PARA_VALUE_ZOOM_DIGCURSTEP = "com.ao.pixpro.paravalue.zoom.digcurstep";
    String BUNDLE_KEY_SET_ZOOM_TYPE = "com.ao.pixpro.set.zoom.type";
    String BUNDLE_KEY_PARA_VALUE_ZOOM_TYPE = "com.ao.pixpro.paravalue.zoom.type";

    String BUNDLE_KEY_CMDRESPONSE_STATE = "com.ao.pixpro.cmdresponse.state";

    /**
     * Touch-focus position is sent as separate x and y keys, with the outcome in its own result
     * key.
     */
    String BUNDLE_KEY_PARA_VALUE_FOCUS_X_VALUE = "com.ao.pixpro.paravalue.focus.x";
    String BUNDLE_KEY_PARA_VALUE_FOCUS_Y_VALUE = "com.ao.pixpro.paravalue.focus.y";
    String BUNDLE_KEY_PARA_VALUE_FOCUS_RESULT = "com.ao.pixpro.paravalue.focus.result";
    String BUNDLE_KEY_TOUCH_CAP_VALUE = "com.ao.pixpro.touch.cap.value";
    String BUNDLE_KEY_TOUCH_FOCUS_VALUE = "com.ao.pixpro.touch.focus.value";

    /**
     * Keys that control the stream and report initialisation and function-check results.
     */
    String BUNDLE_KEY_TO_STOP_LV_STREAM = "com.ao.pixpro.to.stop.lv.stream";
    String BUNDLE_KEY_UPDATE_STATE_ID = "com.ao.pixpro.update.state.id";
    String BUNDLE_KEY_INIT_STATE = "com.ao.pixpro.init.state";
    String BUNDLE_KEY_CHECK_FUNC_RESULT = "com.ao.pixpro.check.func.id.result";
    String BUNDLE_KEY_CHECK_FUNC_ID_SUPPORT = "com.ao.pixpro.check.func.id.support";

    String BUNDLE_KEY_GPS_ENABLE_STATE = "com.ao.pixpro.gps.enable.state";
    String BUNDLE_KEY_GPS_ENABLE_VALUE = "com.ao.pixpro.gps.enable.value";

    String BUNDLE_KEY_CALIBRATION_DATA_VALUE = "com.ao.pixpro.calibration.data.value";
    String BUNDLE_KEY_LV_STREAM_STATE_CHANGE_OPMODE = "com.ao.pixpro.lv.stream.change.op.mode";

    String BUNDLE_KEY_TYPE_OF_LOADINGUI = "com.ao.pixpro.type.of.loadingUI";

    /**
     * Text for a dialog with a title, a message, a positive button and a neutral button.
     */
    String BUNDLE_KEY_DIALOG_TITLE = "com.ao.pixpro.dialog.title";
    String BUNDLE_KEY_DIALOG_MESSAGE = "com.ao.pixpro.dialog.message";
    String BUNDLE_KEY_DIALOG_POSITIVE_BTN_TXT = "com.ao.pixpro.dialog.positive.btn.txt";

    String BUNDLE_KEY_DIALOG_NEUTRALBTN_BTN_TXT = "com.ao.pixpro.dialog.neutral.btn.txt";

    int frgReqID_ToStartCapture = -2147483648;
    int frgReqID_ToStopCapture = -2147483645;
    int frgReqID_ToStartRecord = -2147483644;
    int frgReqID_ToStopRecord = -2147483642;
    int frgReqID_ToStartRecordWithGPSInfo = -2147483643;
    int frgReqID_ToStartPIV = -2147483641;
    int frqReqID_ToCloseDeviceWifi = -2147483601;
    int frgReqID_ToChangeOpMode = -2147483639;

    /**
     * Requests that change a parameter, a setting or a view mode, start reset or formatting, fetch
     * files, or move to another screen; the paired show/dismiss codes for the one-button dialog
     * differ by one.
     */
    int frgReqID_ToGetParaItemListAt = -2147483600;
    int frgReqID_ToChangeParaValueAt = -2147483599;
    int frgReqID_ToChangeTouchCapSettingValue = -2147483598;
    int frgReqID_ToChangeGpsSettingValue = -2147483597;
    int frgReqID_ToChangeRoundViewModeValue = -2147483596;
    int frgReqID_ToChangeVRViewModeValue = -2147483595;
    int frgReqID_ToDoReset = -2147483593;
    int frgReqID_ToDoFormatSD = -2147483594;
    int frgReqID_ToDoGeotaggingSetting = -2147483602;
    int frgReqID_ToGetAThumbnail = -2147483617;
    int frgReqID_ToGetLatestFile = -2147483362;
    int frgReqID_ToSetZoom = -2147483591;
    int frgReqID_ToSetTouchFocus = -2147483592;
    int frgReqID_ToChangeTouchFocusSettingValue = -2147483563;
    int frgReqID_ToGotoPlaybackUI = -2147483568;
    int frgReqID_ToGotoChangePasswordUI = -2147483567;
    int frgReqID_ToGotoAboutUI = -2147483566;
    int frgReqID_ToShowOneBtnDialog = -2147483565;
    int frgReqID_ToDismissOneBtnDialog = -2147483564;

    /**
     * In each open/close or In/Out pair below, the closing code is one greater than the opening
     * one, e.g. SlideMenuOpen -2147483394 and SlideMenuClose -2147483393.
     */
    int frgReqID_SlideMenuOpen = -2147483394;
    int frgReqID_SlideMenuClose = -2147483393;
    int frgReqID_ReturnAThumbnail = -2147483616;
    int frgReqID_SettingMenuOpen = -2147483400;
    int frgReqID_SettingMenuClose = -2147483399;
    /**
     * One In/Out pair per setting, running without gaps from -2147483392 (InSetOpModeState) to
     * -2147483363 (OutSetApertureState); a new pair appended after -2147483363 would take
     * -2147483362, which ToGetLatestFile already uses.
     */
    int frgReqID_InSetOpModeState = -2147483392;
    int frgReqID_OutSetOpModeState = -2147483391;
    int frgReqID_InSetUnfoldModeState = -2147483390;
    int frgReqID_OutSetUnfoldModeState = -2147483389;
    int frgReqID_InSetCapSizeState = -2147483388;
    int frgReqID_OutSetCapSizeState = -2147483387;
    int frgReqID_InSetMovSizeState = -2147483386;
    int frgReqID_OutSetMovSizeState = -2147483385;
    int frgReqID_InSetWBState = -2147483384;
    int frgReqID_OutSetWBState = -2147483383;
    int frgReqID_InSetEVState = -2147483382;
    int frgReqID_OutSetEVState = -2147483381;
    int frgReqID_InSetSelfCapState = -2147483380;
    int frgReqID_OutSetSelfCapState = -2147483379;
    int frgReqID_InSetRoundViewModeState = -2147483378;
    int frgReqID_OutSetRoundViewModeState = -2147483377;
    int frgReqID_InSetVRViewModeState = -2147483376;
    int frgReqID_OutSetVRViewModeState = -2147483375;
    int frgReqID_InSetCamModeState = -2147483374;
    int frgReqID_OutSetCamModeState = -2147483373;
    int frgReqID_InSetFOVState = -2147483372;
    int frgReqID_OutSetFOVState = -2147483371;
    int frgReqID_InSetISOState = -2147483370;
    int frgReqID_OutSetISOState = -2147483369;
    int frgReqID_InSetZoomState = -2147483368;
    int frgReqID_OutSetZoomState = -2147483367;
    int frgReqID_InSetShutterState = -2147483366;
    int frgReqID_OutSetShutterState = -2147483365;
    int frgReqID_InSetApertureState = -2147483364;
    int frgReqID_OutSetApertureState = -2147483363;
    /**
     * Recording and self-capture-count pairs are declared out of numeric order but keep the Out =
     * In + 1 rule: -2147483398/-2147483397 and -2147483396/-2147483395.
     */
    int frgReqID_InRecordingState = -2147483398;
    int frgReqID_InSelfCapCountState = -2147483396;
    int frgReqID_OutRecordingState = -2147483397;
    int frgReqID_OutSelfCapCountState = -2147483395;
    /**
     * Query requests sit in a separate block from -2147481344 to -2147481328, far above the
     * command codes, so a receiver can tell them apart by value.
     */
    int frgReqID_ToCheckInitState = -2147481344;
    int frgReqID_ToCheckFuncState = -2147481331;
    int frgReqID_ToGetTouchFocusInfo = -2147481330;
    int frgReqID_ToGetProductName = -2147481329;
    int frgReqID_ToGetGeotaggingState = -2147481328;
    int frgReqID_ToGetCameraModel = -2147481332;
    int frgReqID_ToGetSupportList = -2147481333;
    int frgReqID_ToGetLVHasTimestamp = -2147481334;
    int frgReqID_ToGetCalibDataInfo = -2147481335;
    int frgReqID_ToGetVRViewModeInfo = -2147481336;
    int frgReqID_ToGetRoundViewModeInfo = -2147481337;
    int frgReqID_ToGetGPSEnableInfo = -2147481338;
    int frgReqID_ToGetTouchCapInfo = -2147481339;
    int frgReqID_ToGetOperateModeInfo = -2147481340;
    int frgReqID_ToGetParamInfoAt = -2147481341;
    int frgReqID_ToGetStatusInfoAt = -2147481342;
    int frgReqID_ToGetLiveviewStreamURL = -2147481343;
    /**
     * The show and hide loading codes are consecutive, -2147483631 and -2147483630.
     */
    int frgReqID_ToShowLoadingUI = -2147483631;
    int frgReqID_ToHideLoadingUI = -2147483630;

    /**
     * Four orientations numbered 0 to 3.
     */
    int VIEW_MODE_ORI_UP = 0;
    int VIEW_MODE_ORI_DOWN = 1;
    int VIEW_MODE_ORI_FRONT = 2;
    int VIEW_MODE_ORI_BACK = 3;

    /**
     * Each loading type after NOSHOW is built from the one before, giving NOBG = 1, WITHBG = 2 and
     * NOUI = 3; putting a new type in the middle of the chain would shift every later value.
     */
    int LOADINGUI_TYPE_NOSHOW = 0;
    int LOADINGUI_TYPE_NOBG = 1;
    int LOADINGUI_TYPE_WITHBG = LOADINGUI_TYPE_NOBG + 1;
    int LOADINGUI_TYPE_NOUI = LOADINGUI_TYPE_WITHBG + 1;

    /**
     * Written in decimal, these actReqID_ values are 0x90000000 plus a small offset; for example
     * -1879047934 is 0x90000102, so they share one numeric range with the hex-written codes
     * further down.
     */
    int actReqID_NotifyStatusUpdate = -1879047934;

    /**
     * The notify codes use the consecutive run -1879047935 to -1879047930, though not in
     * declaration order.
     */
    int actReqID_NotifyParamUpdate = -1879047935;

    int actReqID_NotifyGpsInfoUpdate = -1879047932;

    int actReqID_NotifyTouchCapInfoUpdate = -1879047933;

    int actReqID_NotifyUpdateGPSState = -1879047393;
    int actReqID_NotifyVRViewModeUpdate = -1879047930;
    int actReqID_NotifyRoundViewModeUpdate = -1879047931;

    /**
     * In/Out pairs follow the frgReqID_ pattern with Out = In + 1, running from -1879047424 to
     * -1879047395 in the same setting order.
     */
    int actReqID_InSetOpModeState = -1879047424;
    int actReqID_OutSetOpModeState = -1879047423;
    int actReqID_InSetUnfoldModeState = -1879047422;
    int actReqID_OutSetUnfoldModeState = -1879047421;
    int actReqID_InSetCapSizeState = -1879047420;
    int actReqID_OutSetCapSizeState = -1879047419;
    int actReqID_InSetMovSizeState = -1879047418;
    int actReqID_OutSetMovSizeState = -1879047417;
    int actReqID_InSetWBState = -1879047416;
    int actReqID_OutSetWBState = -1879047415;
    int actReqID_InSetEVState = -1879047414;
    int actReqID_OutSetEVState = -1879047413;
    int actReqID_InSetSelfCapState = -1879047412;
    int actReqID_OutSetSelfCapState = -1879047411;
    int actReqID_InSetRoundViewModeState = -1879047410;
    int actReqID_OutSetRoundViewModeState = -1879047409;
    int actReqID_InSetVRViewModeState = -1879047408;
    int actReqID_OutSetVRViewModeState = -1879047407;
    int actReqID_InSetCamModeState = -1879047406;
    int actReqID_OutSetCamModeState = -1879047405;
    int actReqID_InSetFOVState = -1879047404;
    int actReqID_OutSetFOVState = -1879047403;
    int actReqID_InSetISOState = -1879047402;
    int actReqID_OutSetISOState = -1879047401;
    int actReqID_InSetZoomState = -1879047400;
    int actReqID_OutSetZoomState = -1879047399;
    int actReqID_InSetShutterState = -1879047398;
    int actReqID_OutSetShutterState = -1879047397;
    int actReqID_InSetApertureState = -1879047396;
    int actReqID_OutSetApertureState = -1879047395;
    /**
     * InRecordingState (-1879046911) lies outside the In/Out run above, and the self-capture-count
     * pair -1879047530/-1879047529 sits just below the slide-menu pair.
     */
    int actReqID_InRecordingState = -1879046911;
    int actReqID_InSelfCapCountState = -1879047530;
    int actReqID_OutSelfCapCountState = -1879047529;


    /**
     * Start-live-view notify code, -1879047927 (0x90000109).
     */
    int actReqID_NotifyStartLV = -1879047927;


    int actReqID_SlideMenuOpen = -1879047528;
    int actReqID_SlideMenuClose = -1879047527;
    /**
     * The back-key code -1879047531 is one below InSelfCapCountState, so further codes in this
     * area must avoid the neighbouring values.
     */
    int actReqID_OnBackKeyPress = -1879047531;

    /**
     * This hex pair is 0x80000000 plus 0x293, so it sits in the same numeric range as the
     * frgReqID_ codes and not with the other actReqID_ values; it does not collide with any
     * frgReqID_ value.
     */
    int actReqID_SettingMenuOpen = 0x80000293;
    int actReqID_SettingMenuClose = 0x80000294;

    /**
     * Completion codes for capture, record, PIV, reset, format and closing device Wi-Fi, in the
     * run -1879048160 to -1879048153; DoReset and DoFormat are declared in reverse numeric order.
     */
    int actReqID_StartCaptureEnd = -1879048160;
    int actReqID_StopCaptureEnd = -1879048159;
    int actReqID_StartRecordEnd = -1879048157;
    int actReqID_StopRecordEnd = -1879048156;
    int actReqID_DoResetEnd = -1879048154;
    int actReqID_DoFormatEnd = -1879048155;
    int actReqID_DoCloseDeviceWifiEnd = -1879048153;
    /**
     * NotifyDeviceInitialOK equals 0x90000000, the base of the decimal actReqID_ codes, and the
     * following three take the next values in turn.
     */
    int actReqID_NotifyDeviceInitialOK = -1879048192;
    int actReqID_NotifySwitchOpModeOK = -1879048191;
    int actReqID_ToStartDisplayLvStream = -1879048190;
    int actReqID_ToStopDisplayLvStream = -1879048189;
    int actReqID_StartPIVEnd = -1879048158;

    int actReqID_NotifyGetFileList = -1879047394;

    /**
     * The thumbnail request and its arrival notice are consecutive codes, -1879047680 and
     * -1879047679.
     */
    int actReqID_ToGetAThumbnail = -1879047680;
    int actReqID_ThumbnailIsComing = -1879047679;

    /**
     * System notices are written in hex from 0x90000400; in decimal they run from -1879047168,
     * which no decimal code in this interface uses.
     */
    int actReqID_SysNotifyCapFinal = 0x90000400;
    int actReqID_SysNotifyRecStart = 0x90000402;
    int actReqID_SysNotifyRecFinal = 0x90000401;

    int actReqID_SysNotifyMotDetRecStart = 0x90000408;
    int actReqID_SysNotifyMotDetRecStop = 0x90000409;
    /**
     * The live-view enable code (0x9000040b) is one above the disable code (0x9000040a), the
     * reverse of the declaration order.
     */
    int actReqID_SysNotifyLvEnable = 0x9000040b;
    int actReqID_SysNotifyLvDisable = 0x9000040a;
    int actReqID_NotifyTouchFocusPosition = 0x9000040c;

    /**
     * These two hex codes, 0x90000108 and 0x90000107, are -1879047928 and -1879047929 in decimal,
     * right next to NotifyStartLV (-1879047927), so any decimal code added near there must be
     * checked against them.
     */
    int actReqID_NotifyZoomInfoUpdate = 0x90000108;
    int actReqID_NotifyTouchFocusInfoUpdate = 0x90000107;
}
