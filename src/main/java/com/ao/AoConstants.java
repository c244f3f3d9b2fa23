/*
 * Holds app-wide constants: a root path built from the device data directory plus the app folder
 * name, ending in a separator; error codes and an intent-extra key for live-view errors; and
 * request and result codes passed between activities.
 */
package com.ao;

import android.os.Environment;

import java.io.File;

public class AoConstants {
    //Directory path
    public static final String ROOTDIRNAME = "PIXPRO SP360VR", ROOTDIRPATH = Environment.getDataDirectory().toString() + File.separator + ROOTDIRNAME + File.separator;    //Root path

    public static final String ERR_DV_WARNING = "ERR_DV_DISCONNECT";    //Error code _ DV disconnect
    /**
     * -1 means no live-view error; 0 and 1 mark the two error cases.
     */
    public static final int ERR_IN_LIVEVIEW_NONE = -1, ERR_IN_LIVEVIEW_HIGH_TEMP = 0, ERR_IN_LIVEVIEW_SESSION_REFUSED = 1;
    public static final String INTENT_EXTRA_KEY_ERR_IN_LIVEVIEW = "com.aoi.jkimage.error.in.live.view";

    //Request code for activity
    public static final int ACT_REQCODE_CHANGEPASSWORD = 1, ACT_REQCODE_ABOUT = 2, ACT_REQCODE_GEOTAGGING = 3, ACT_REQCODE_PERMISSION = 4, ACT_REQCODE_PERMISSION_LIVIEW = 5;

    //Result code for activity
    public static final int ACT_RLTCODE_DISCONNECT = -99;
    /**
     * Neither result code equals RESULT_OK (-1) or RESULT_CANCELED (0), so a caller can tell them
     * apart from the platform results.
     */
    public static final int ACT_RLTCODE_NFCTRIGGER= -98;
}
