package com.ao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLiveView;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.start.Phone;
import com.ao.start.ShadowHotspotWifiManager;

import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceManager;

import com.ao.standin.CameraStandIn;

import org.junit.After;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** A camera's NFC tag read by the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHotspotWifiManager.class)
public class AoNfcHandlerTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own Phone.
     */
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the launched app is left before the next
        // test.
        phone.leaveApp();
    }

    @Test
    public void tag_isHandedToLiveViewWithItsNetwork() {
        // Set up as launched before, with media permissions granted and no Wi-Fi network joined.
        phone.launchedBefore().grantMediaPermissions().wifi(null);

        Activity handler = phone.launch(phone.tagIntent(Phone.CAMERA_SSID, "12345678"), null);
        phone.run(100);

        // The handler finishes once it has passed the tag on, and the live view receives the same
        // NDEF action and messages.
        assertTrue(handler.isFinishing());
        Intent live = phone.startedOf(AoLiveView.class);
        assertEquals(NfcAdapter.ACTION_NDEF_DISCOVERED, live.getAction());
        assertNotNull(live.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES));
    }

    @Test
    public void startupWithTagBeforeAndroid10_joinsTheTagsNetworkThenOpensLiveView() throws Exception {
        CameraStandIn camera = CameraStandIn.start(new File("target/camera-files"));
        // Android 9 makes startup join the tag's network itself instead of showing the
        // system-limit dialog.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            phone.launchedBefore().grantMediaPermissions().wifi(null);
            WifiManager wm = phone.app.getSystemService(WifiManager.class);
            // A single scan result with the camera's SSID lets startup find the network it should
            // join.
            shadowOf(wm).setScanResults(Collections.singletonList(
                    ShadowScanResult.newInstance(Phone.CAMERA_SSID, "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412)));
            Intent tag = phone.tagIntent(Phone.CAMERA_SSID, "12345678")
                    .setClassName(phone.app, "com.ao.pixpro.startup.AoStartupActivity");

            Activity startup = phone.launch(tag, null);
            phone.run(200);

            assertEquals(Collections.singletonList("SessionConnecting"), Phone.fragmentsOf(startup));
            WifiConfiguration joined = wm.getConfiguredNetworks().get(0);
            // WifiConfiguration keeps the SSID and the pre-shared key wrapped in double quotes.
            assertEquals("\"" + Phone.CAMERA_SSID + "\"", joined.SSID);
            assertEquals("\"12345678\"", joined.preSharedKey);

            // the phone has joined: the system reports the network
            phone.wifi(Phone.CAMERA_SSID);
            ConnectivityManager cm = phone.app.getSystemService(ConnectivityManager.class);
            // Every registered network callback is told the network is available, which lets
            // startup go on to the live view.
            for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks())
                cb.onAvailable(ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI));
            phone.runUntil(15000, () -> phone.startedOf(AoLiveView.class) != null);
            assertNotNull(phone.startedOf(AoLiveView.class));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
            camera.stop();
        }
    }

    @Test
    public void tagOfTheJoinedCamera_opensItsLiveView_appNotRunningOrInPlayback() throws Exception {
        CameraStandIn camera = CameraStandIn.start(new File("target/camera-files"));
        // Android 9: from Android 10 startup answers the tag of the joined network with the system-limit dialog
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            // Here the phone is already on the camera's network before the tag is read.
            phone.launchedBefore().grantMediaPermissions().wifi(Phone.CAMERA_SSID);
            phone.launch(phone.tagIntent(Phone.CAMERA_SSID, "12345678"), null);
            phone.followUntil(20000, phone::liveViewShowsItsPicture);
            assertNotNull("startup connected first", phone.startedOf(com.ao.pixpro.startup.AoStartupActivity.class));
            assertEquals(View.GONE, phone.front().findViewById(R.id.rlLoadingGroup).getVisibility());
            // Set back before the second tag, so that read is handled at the newer level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);

            phone.front().findViewById(R.id.pixproapp_lv_frgui_thumbnail).performClick();
            phone.followUntil(20000, () -> phone.front() instanceof AoPlaybackActivity);
            // A tag read while in playback returns to the live view and leaves the device in the
            // initiated state.
            phone.launch(phone.tagIntent(Phone.CAMERA_SSID, "12345678"), null);
            phone.followUntil(5000, () -> phone.front() instanceof AoLiveView);
            assertTrue(phone.front() instanceof AoLiveView);
            assertEquals(AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED, AoDeviceManager.getInstance().aoDeviceConnectStatus());
            phone.front().finish();
            // Lets the finish take effect before the finally block stops the camera.
            phone.run(300);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
            camera.stop();
        }
    }

    @Test
    public void startupWithTagFromAndroid10_showsTheSystemLimitDialogThenPlayback() {
        // No SDK override, so startup follows the Android 10 and later path.
        phone.launchedBefore().grantMediaPermissions().wifi(null);
        Intent tag = phone.tagIntent(Phone.CAMERA_SSID, "12345678")
                .setClassName(phone.app, "com.ao.pixpro.startup.AoStartupActivity");

        Activity startup = phone.launch(tag, null);

        assertEquals(startup.getString(R.string.STR_dialog_hotspot_androidlimit),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);
        // The positive button of the dialog leads to playback, which must be the last activity
        // started.
        assertEquals(AoPlaybackActivity.class.getName(), phone.started.get(phone.started.size() - 1).getComponent().getClassName());
    }
}
