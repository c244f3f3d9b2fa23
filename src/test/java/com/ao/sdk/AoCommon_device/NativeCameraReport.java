package com.ao.sdk.AoCommon_device;

import com.ao.sdk.AoDeviceManager;

/**
 * Test side only: plays the native camera library (not on this machine), which reports the DV122
 * family camera's firmware version and Wi-Fi profile into the device's camera info. That info is
 * one object for the whole process, so clear() takes the report back.
 */
public final class NativeCameraReport {
    private static CameraResponse reported;

    public static void report(String fwVersion, String ssid, String password) {
        // Only works while the current device is an AoDevice_Dv122; otherwise the cast throws.
        reported = ((AoDevice_Dv122) AoDeviceManager.getInstance().mCurDevice).mCameraInfo;
        reported.mFWVersion = fwVersion;
        reported.setAoPrivateProfile(new AoPrivateProfile(ssid, password, 0, 0));
    }

    public static void clear() {
        if (reported != null) {
            // Resets only what report() set. A second clear(), or one without a report, does
            // nothing.
            reported.mFWVersion = "";
            reported.setAoPrivateProfile(null);
            reported = null;
        }
    }
}
