/*
 * Defines the preferences file name and the keys stored in it, for startup state and for dialog
 * and option values of the live-view and VR-display screens. Keys built from PREFIX take the
 * class's fully qualified name, e.g. KEY_STARTUP_FIRST_LAUNCH becomes
 * com.ao.AoSPConstants.first.launch; the other keys are fixed literals.
 */
package com.ao;

//Shared preferences constants
public class AoSPConstants {
    /**
     * Changing this name points the app at a different preferences file, so values already saved
     * would not be read.
     */
    public static final String SHARED_PREFERENCES_NAME = "ao.sp360vr.sharedpreference.name";

    /**
     * Renaming or moving this class changes every PREFIX-based key, and values saved under the old
     * keys would no longer be found.
     */
    private static final String PREFIX = AoSPConstants.class.getName();

    public static final String    KEY_STARTUP_ACTIVER = PREFIX + ".activer";
    public static final String    KEY_STARTUP_PERMISSION_LOCATION_ALWAYS_REJECT = PREFIX + ".location.always.reject";
    public static final String    KEY_STARTUP_FIRST_LAUNCH = PREFIX + ".first.launch";
    public static final String    KEY_STARTUP_FIRST_RUN_ON_ANDROID_10 = PREFIX + ".first.run.on.android.10";

    public static final String    KEY_AOLIVEVIEW_TIMELAPSE_DLG_VALUE = "ao.sp360vr.AoLiveView.timelapse.dlg.value";
    public static final String    KEY_AOLIVEVIEW_GPSINFO_VALUE = "ao.sp360vr.AoLiveView.gpsinfo.value";
    public static final String    KEY_AOLIVEVIEW_TOUCHCAP_VALUE = "ao.sp360vr.AoLiveView.touchcap.value";
    public static final String    KEY_AOLIVEVIEW_TOUCH_FOCUS_VALUE = PREFIX + ".aoliveview.touch.focus.value";
    public static final String    KEY_AOLIVEVIEW_MOVSIZE_3840x1920ER_WARRING_DLG_VALUE = "ao.sp360vr.AoLiveView.movsize.3840x1920er.warring.dlg.value";
    public static final String    KEY_AOLIVEVIEW_MOVSIZE_1280x640ER_WARRING_DLG_VALUE = "ao.sp360vr.AoLiveView.movsize.1280x640er.warring.dlg.value";

    public static final String    KEY_AOVRDISPLAYER_ALERTDLG_VALUE = "ao.sp360vr.AoVRDisplayer.alertDlg.value";
}
