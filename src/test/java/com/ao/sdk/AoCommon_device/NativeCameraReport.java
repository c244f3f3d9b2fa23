package com.ao.sdk.AoCommon_device;

import com.ao.sdk.AoDeviceManager;

/**
 * Test side only: plays the native camera library (not on this machine), which reports the DV122
 * family camera's firmware version and Wi-Fi profile into the device's camera info.
 */
public final class NativeCameraReport {
    public static void report(String fwVersion, String ssid, String password) {
        CameraResponse info = ((AoDevice_Dv122) AoDeviceManager.getInstance().mCurDevice).mCameraInfo;
        info.mFWVersion = fwVersion;
        info.setAoPrivateProfile(new AoPrivateProfile(ssid, password, 0, 0));
    }
}
