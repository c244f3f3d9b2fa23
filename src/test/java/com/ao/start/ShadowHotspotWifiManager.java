package com.ao.start;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/** Robolectric's Wi-Fi manager with the phone's hotspot switch, which its own shadow lacks. */
@Implements(WifiManager.class)
public class ShadowHotspotWifiManager extends ShadowWifiManager {
    /**
     * Static, so Phone sets it without reaching the shadow instance. Phone's constructor resets
     * it.
     */
    static boolean apEnabled = false;

    /**
     * Stands in for WifiManager.isWifiApEnabled in the app under test.
     */
    @Implementation
    protected boolean isWifiApEnabled() {
        return apEnabled;
    }
}
