package com.ao.pixpro.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.ao.AoConstants;
import com.ao.AoSPConstants;
import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLiveView;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.standin.CameraStandIn;
import com.ao.start.Phone;
import com.ao.start.ShadowHotspotWifiManager;
import com.ao.utility.AoPermissionApply;
import com.fenveno.aofstartup.DataCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The startup jobs, each run from the launcher entry on a phone in the given state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHotspotWifiManager.class)
public class AoStartupActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own Phone and its own
     * recorded started intents and toasts.
     */
    private final Phone phone = new Phone();
    /**
     * Set only by tests that need a live camera, so it stays null elsewhere and tearDown checks
     * it.
     */
    private CameraStandIn camera;
    private java.io.Closeable noCamera;

    @After
    public void tearDown() throws Exception {
        phone.leaveApp();
        if (camera != null) camera.stop();
        if (noCamera != null) noCamera.close();
    }

    /**
     * Every launch-based test except the error-page one starts through the launcher intent, with
     * null as the second argument.
     */
    private Activity start() {
        return phone.launch(phone.launcherIntent(), null);
    }

    /**
     * Returns null when nothing was started, so callers that chain getComponent or getAction rely
     * on the preceding run having started an intent.
     */
    private Intent lastStarted() {
        return phone.started.isEmpty() ? null : phone.started.get(phone.started.size() - 1);
    }

    /**
     * Sends a DOWN then UP at (1,1) with equal timestamps, so the view's own touch handling
     * decides the click rather than a direct performClick.
     */
    private static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void joinedToTheCameraNetwork_connectsDiscoversInitialisesAndOpensLiveView() throws Exception {
        camera = CameraStandIn.start(new File("target/camera-files"));
        phone.launchedBefore().grantMediaPermissions().wifi(Phone.CAMERA_SSID);

        Activity startup = start();
        assertEquals(Collections.singletonList("SessionConnecting"), Phone.fragmentsOf(startup));
        phone.runUntil(15000, () -> phone.startedOf(AoLiveView.class) != null);

        Intent live = phone.startedOf(AoLiveView.class);
        assertNotNull(live);
        assertEquals("AoStartupActivity", live.getStringExtra(AoSPConstants.KEY_STARTUP_ACTIVER));
        // Masking with both flags and comparing to both proves NEW_TASK and CLEAR_TASK are set
        // while ignoring any other flags on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                live.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(phone.toasts.contains("Connecting to " + Phone.CAMERA_SSID));
    }

    @Test
    public void noCameraNetwork_startScreenThenPlayback() {
        phone.launchedBefore().grantMediaPermissions().wifi(null);

        Activity startup = start();
        assertEquals(Collections.singletonList("StartScreen"), Phone.fragmentsOf(startup));
        // With no network the start screen holds for a while: nothing is started after 1900 ms,
        // but playback is started by 2200 ms, so the switch falls between those two times.
        phone.run(1900);
        assertTrue(phone.started.isEmpty());
        phone.run(300);
        assertEquals(AoPlaybackActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void otherNetworkWithoutCamera_fallsBackToPlaybackAfterFiveSeconds() throws Exception {
        noCamera = phone.noCamera();
        phone.launchedBefore().grantMediaPermissions().wifi("HomeNetwork");

        start();
        // Joined to a network with no camera, nothing starts by 4800 ms and playback starts by
        // 5200 ms, bracketing the five-second fallback; the message adds the timeline for
        // diagnosis.
        phone.run(4800);
        assertTrue(phone.started.toString() + phone.timeline, phone.started.isEmpty());
        phone.run(400);
        assertEquals(AoPlaybackActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void firstLaunchWithoutNetwork_promptLeadsToWifiSettingsAndCountsAsLaunched() {
        // launchedBefore is omitted here, so this is a first launch.
        phone.grantMediaPermissions().wifi(null);

        Activity startup = start();
        assertEquals(Collections.singletonList("PromptConnectedbySystem"), Phone.fragmentsOf(startup));
        // Three seconds pass with nothing started, showing the prompt has no timeout of its own.
        phone.run(3000);
        assertTrue("the prompt waits for the user", phone.started.isEmpty());

        tap(startup, R.id.rlPrompt_Go2WiFi);
        phone.run(100);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, lastStarted().getAction());
        assertTrue(startup.isFinishing());
        // getBoolean defaults to true, so reading false proves a stored false for the first-launch
        // key.
        assertFalse(phone.app.getSharedPreferences(AoSPConstants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(AoSPConstants.KEY_STARTUP_FIRST_LAUNCH, true));
    }

    @Test
    public void firstLaunchWithLocationOff_opensLocationSettingsFirst() {
        phone.grantMediaPermissions().wifi(null);
        // Location is turned off in the LocationManager shadow before launch.
        shadowOf(phone.app.getSystemService(android.location.LocationManager.class)).setLocationEnabled(false);

        Activity startup = start();
        phone.run(100);

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, lastStarted().getAction());
        // The location settings screen opens before any fragment is added.
        assertTrue(Phone.fragmentsOf(startup).isEmpty());
    }

    @Test
    public void hotspotOn_startScreenThenHotspotPromptWhoseButtonOpensPlayback() throws Exception {
        noCamera = phone.noCamera();
        // No Wi-Fi but the hotspot on; noCamera keeps any camera from answering.
        phone.launchedBefore().grantMediaPermissions().wifi(null).hotspot(true);

        Activity startup = start();
        assertEquals(Collections.singletonList("StartScreen"), Phone.fragmentsOf(startup));
        // After 2200 ms the start screen has been replaced by the hotspot prompt, with exactly one
        // toast.
        phone.run(2200);
        assertEquals(Collections.singletonList("PromptHotspot"), Phone.fragmentsOf(startup));
        assertEquals(Collections.singletonList(startup.getString(R.string.STR_snackersbar_hotspot_already)), phone.toasts);
        assertEquals(View.VISIBLE, startup.findViewById(R.id.ibPromptHotspot_Warning).getVisibility());

        // performClick is used here, unlike tap, for the jump-to-playback button.
        startup.findViewById(R.id.ibPromptHotspot_JumpPB).performClick();
        phone.run(100);
        assertEquals(AoPlaybackActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void hotspotOnAndCameraJoinsIt_opensLiveView() throws Exception {
        camera = CameraStandIn.start(new File("target/camera-files"));
        phone.launchedBefore().grantMediaPermissions().wifi(null).hotspot(true);

        start();
        phone.runUntil(15000, () -> phone.startedOf(AoLiveView.class) != null);

        assertNotNull(phone.startedOf(AoLiveView.class));
    }

    @Test
    public void disconnectError_showsErrorPageWithTemperatureWarningOnlyForHighTemperature() {
        phone.launchedBefore().grantMediaPermissions().wifi(null);
        // An error action plus the high-temperature code; the second launch below uses the
        // session-refused code for comparison.
        Intent hot = phone.launcherIntent().setAction(AoConstants.ERR_DV_WARNING)
                .putExtra(AoConstants.INTENT_EXTRA_KEY_ERR_IN_LIVEVIEW, AoConstants.ERR_IN_LIVEVIEW_HIGH_TEMP);

        Activity startup = phone.launch(hot, null);
        assertEquals(Collections.singletonList("SessionError"), Phone.fragmentsOf(startup));
        assertEquals(startup.getString(R.string.STR_notice_device_temp_high),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        phone.run(3000);
        assertTrue("the error page stays", phone.started.isEmpty());

        // Clears Robolectric's latest-dialog record so the later null check concerns only the
        // second launch.
        ShadowAlertDialog.reset();
        Intent refused = phone.launcherIntent().setAction(AoConstants.ERR_DV_WARNING)
                .putExtra(AoConstants.INTENT_EXTRA_KEY_ERR_IN_LIVEVIEW, AoConstants.ERR_IN_LIVEVIEW_SESSION_REFUSED);
        Activity again = phone.launch(refused, null);
        assertEquals(Collections.singletonList("SessionError"), Phone.fragmentsOf(again));
        assertNull(Phone.dialog());
    }

    @Test
    public void mediaPermissionMissing_permissionScreenAsksAndOnceGrantedTheStartGoesOn() {
        phone.launchedBefore().wifi(null);

        Activity startup = start();
        // Without media permission no startup fragment appears; the permission screen is now in
        // front and was started for a result by the startup activity.
        phone.run(500, Long.MAX_VALUE, true);
        assertTrue("no bootstrap without permission", Phone.fragmentsOf(startup).isEmpty());
        Activity apply = phone.front();
        assertEquals(AoPermissionApply.class, apply.getClass());
        assertEquals(startup.getComponentName(), apply.getCallingActivity());
        String[] asked = shadowOf(apply).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"), Arrays.asList(asked));

        phone.grantMediaPermissions();
        // The result is delivered with request code 4 and both permissions granted, after the
        // fixture has granted them, so the permission screen finishes and the startup activity
        // resumes with its start screen.
        apply.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(apply.isFinishing());
        phone.run(100, Long.MAX_VALUE, true);
        assertEquals(startup, phone.front());
        assertEquals(Collections.singletonList("StartScreen"), Phone.fragmentsOf(startup));
    }

    @Test
    public void mediaPermissionRefusedAgain_opensTheAppsSettings() {
        phone.launchedBefore().wifi(null);
        start();
        phone.run(500, Long.MAX_VALUE, true);
        Activity apply = phone.front();
        String[] asked = shadowOf(apply).getLastRequestedPermission().requestedPermissions;

        // Both denied: the permission screen stays open until the system dialog is closed.
        apply.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(apply.isFinishing());
        // the system's dialog closes: the permission screen resumes
        phone.dialogOver(apply);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(apply).getNextStartedActivity().getAction());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void backPressedTwiceWithinASecondExits_onceOrSlowlyDoesNot() {
        phone.launchedBefore().grantMediaPermissions().wifi(null);
        Activity startup = start();

        // The first press only shows the exit toast. 1100 ms later a second press counts as a
        // first again, and a third press 500 ms after that falls inside one second and finishes
        // the activity.
        startup.onBackPressed();
        assertFalse(startup.isFinishing());
        assertEquals(Collections.singletonList(startup.getString(R.string.STR_notice_press_back_exitapp)), phone.toastsNow());
        phone.run(1100);
        startup.onBackPressed();
        assertFalse("the count starts again after a second", startup.isFinishing());
        phone.run(500);
        startup.onBackPressed();
        assertTrue(startup.isFinishing());
    }

    @Test
    public void connectRequestWithoutStoredPassword_promptsToJoinInTheSystemSettings() {
        phone.launchedBefore().grantMediaPermissions().wifi(null);
        AoStartupActivity startup = (AoStartupActivity) start();

        // The action is passed as the enum's ordinal together with the SSID; with no stored
        // password the activity shows the system-connect prompt instead of joining.
        startup.OnFragDoAction(AoStartupActivity.ST_FRAGMENT_ACTION.CONNECT.ordinal(), Phone.CAMERA_SSID);
        phone.run(100);

        assertEquals(Collections.singletonList("PromptConnectedbySystem"), Phone.fragmentsOf(startup));
    }

    @Test
    public void deviceStore_writesANewOpenNetworkWithoutPassword() {
        // Database name, no cursor factory, schema version 1.
        DataCenter store = new DataCenter(phone.app, "devices.db", null, 1);

        // A null password with a MAC address; the store records the MAC while the password reads
        // back as null.
        store.WriteInfo("OpenCamera", null, "02:00:00:00:00:02");

        assertTrue(store.IsMACExisted("02:00:00:00:00:02"));
        assertNull(store.GetPassword("OpenCamera"));
        store.close();
    }
}
