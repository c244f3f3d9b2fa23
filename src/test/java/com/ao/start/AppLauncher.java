package com.ao.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.ListView;

import com.ao.AoConstants;
import com.ao.pixpro.R;
import com.ao.pixpro.liveview.frg_menu.Aof_MainItemAdapter;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.standin.CameraStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The start: runs the app in Robolectric the way Android launches it, with the camera stand-in
 * on 127.0.0.1, and prints what shows. Not part of the normal test run (pom.xml leaves it out);
 * README.md gives the command. -Dscenario picks the phone's state:
 * camera (joined to the camera's Wi-Fi), nocamera, first (first launch, no network), hotspot,
 * nfc (a camera's tag), error (ERR_DV_DISCONNECT for high temperature), permission (media
 * permission missing), about, password, back (back pressed twice), about-back and password-back
 * (back from there to live view), lost and wifilost (the camera or the phone's Wi-Fi goes during
 * live view), nfcjoined (the joined camera's tag, app not running), nfcplayback (the camera's tag
 * while its playback shows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = ShadowHotspotWifiManager.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String scenario = System.getProperty("scenario", "camera");
        // A trailing "-back" (5 characters) is cut off and remembered, so "about-back" plays
        // "about" and then presses back; plain "back" has no dash and stays as it is.
        boolean backAtEnd = scenario.endsWith("-back");
        if (backAtEnd) scenario = scenario.substring(0, scenario.length() - 5);
        // Set only when no -D gave it, so a run can point discovery at another address.
        if (System.getProperty("ao.discovery.address") == null)
            System.setProperty("ao.discovery.address", "127.0.0.1");
        Phone phone = new Phone();
        CameraStandIn camera = null;
        java.io.Closeable noCamera = null;
        String session = null;

        // The manifest's launcher entry; nfc, nfcjoined and error replace this intent or change
        // its action below.
        Intent intent = phone.launcherIntent();
        switch (scenario) {
            case "camera":
            case "about":
            case "password":
            case "lost":
            case "wifilost":
            case "nfcplayback":
            case "nfcjoined":
                camera = CameraStandIn.start(new File("target/camera-files"));
                phone.launchedBefore().grantMediaPermissions().wifi(Phone.CAMERA_SSID);
                if (scenario.equals("nfcjoined")) {
                    // an Android 9 phone: from Android 10 startup answers this tag with the system-limit dialog
                    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
                    intent = phone.tagIntent(Phone.CAMERA_SSID, "12345678");
                }
                break;
            case "nocamera":
            case "back":
                phone.launchedBefore().grantMediaPermissions().wifi(null);
                break;
            case "first":
                // Without launchedBefore the first-launch flag is not cleared, so the first-launch
                // prompts show.
                phone.grantMediaPermissions().wifi(null);
                break;
            case "hotspot":
                // Holding the discovery port first means nothing answers while the hotspot is on.
                noCamera = phone.noCamera();
                phone.launchedBefore().grantMediaPermissions().wifi(null).hotspot(true);
                break;
            case "nfc":
                camera = CameraStandIn.start(new File("target/camera-files"));
                // The phone is joined to nothing; only the tag carries the network and password.
                phone.launchedBefore().grantMediaPermissions().wifi(null);
                intent = phone.tagIntent(Phone.CAMERA_SSID, "12345678");
                break;
            case "error":
                phone.launchedBefore().grantMediaPermissions().wifi(null);
                // The launcher's own target is kept, only its action and extra change.
                intent.setAction(AoConstants.ERR_DV_WARNING)
                        .putExtra(AoConstants.INTENT_EXTRA_KEY_ERR_IN_LIVEVIEW, AoConstants.ERR_IN_LIVEVIEW_HIGH_TEMP);
                break;
            case "permission":
                // No grantMediaPermissions here, so the app has to ask.
                phone.launchedBefore().wifi(null);
                break;
            default:
                throw new IllegalArgumentException("unknown scenario " + scenario);
        }

        System.out.println("== scenario " + scenario + ": launching " + intent.getComponent().getClassName()
                + (intent.getAction() == null ? "" : " (" + intent.getAction() + ")"));
        try {
            // No caller: the first screen is launched as from outside the app.
            Activity first = phone.launch(intent, null);
            phone.mark();
            // These five wait up to 20 s for the camera's picture before their own step; camera
            // and nfcjoined go straight on to the final run.
            if (java.util.Arrays.asList("about", "password", "lost", "wifilost", "nfcplayback").contains(scenario)) {
                // live view shows the camera's picture first
                phone.followUntil(20000, phone::liveViewShowsItsPicture);
                Activity lv = phone.front();
                if (scenario.equals("about") || scenario.equals("password")) {
                    System.out.println("== live view's slide menu opens " + scenario);
                    // the native camera library (not here) would have reported the camera's
                    // firmware and Wi-Fi profile by then; the slide menu's item opens the screen
                    com.ao.sdk.AoCommon_device.NativeCameraReport.report("1.0.5", Phone.CAMERA_SSID, "12345678");
                    lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_openslidmenu).performClick();
                    // 300 ms lets the slide menu fill its list before its items are read.
                    phone.run(300, Long.MAX_VALUE, true);
                    ListView menu = lv.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer);
                    // About is the item with key 20 and password the one with key 19; every
                    // position holding that key is clicked.
                    int key = scenario.equals("about") ? 20 : 19;
                    for (int i = 0; i < menu.getCount(); i++)
                        if (((Aof_MainItemAdapter) menu.getAdapter()).Aof_GetItemkeyAt(i) == key) menu.performItemClick(null, i, i);
                } else if (scenario.equals("lost")) {
                    System.out.println("== the camera stand-in stops");
                    camera.stop();
                    camera = null;
                } else if (scenario.equals("wifilost")) {
                    System.out.println("== the phone's Wi-Fi drops");
                    phone.wifiDropped();
                } else {
                    System.out.println("== live view's thumbnail opens playback, then the camera's tag is read");
                    lv.findViewById(R.id.pixproapp_lv_frgui_thumbnail).performClick();
                    phone.followUntil(20000, () -> phone.front() instanceof AoPlaybackActivity);
                    phone.run(3000, Long.MAX_VALUE, true);
                    // The tag intent arrives while playback is in front, so launch pauses playback
                    // first.
                    phone.launch(phone.tagIntent(Phone.CAMERA_SSID, "12345678"), null);
                }
                phone.mark();
            }
            if (backAtEnd) {
                // Up to 60 s, returning once nothing has changed for 3 s, then back goes to
                // whatever is in front.
                phone.run(60000, 3000, true);
                System.out.println("== back");
                phone.front().onBackPressed();
                phone.mark();
            }
            if (scenario.equals("back")) {
                phone.run(500);
                // Back goes to the first screen both times, whether or not it is still in front,
                // with a mark after each.
                first.onBackPressed();
                phone.mark();
                first.onBackPressed();
                phone.mark();
            }
            // The final settle runs up to 60 s and stops after 6 s without change.
            phone.run(60000, 6000, true);
            session = String.valueOf(com.ao.sdk.AoDeviceManager.getInstance().aoDeviceConnectStatus());
        } finally {
            com.ao.sdk.AoCommon_device.NativeCameraReport.clear();
            if (camera != null) camera.stop();
            if (noCamera != null) noCamera.close();
        }

        for (String line : phone.timeline) System.out.println(line);
        for (String t : phone.toasts) System.out.println("toast:   " + t);
        for (Intent i : phone.started)
            System.out.println("started: " + (i.getComponent() != null ? i.getComponent().getClassName() : i.getAction()));
        Activity front = phone.front();
        // No front screen means every activity has finished.
        System.out.println("shows:   " + (front == null ? "nothing (the app closed)" : front.getClass().getName() + " " + Phone.fragmentsOf(front)));
        if (front != null)
            System.out.println("text:    " + Phone.textsOf(front.getWindow().getDecorView()));
        if (Phone.dialog() != null)
            System.out.println("dialog:  " + shadowOf(Phone.dialog()).getMessage());
        System.out.println("camera:  " + session);
        // Only the permission scenario prints what the front screen asked for last.
        if (front != null && scenario.equals("permission"))
            System.out.println("asks:    " + (shadowOf(front).getLastRequestedPermission() == null ? "nothing" : java.util.Arrays.asList(shadowOf(front).getLastRequestedPermission().requestedPermissions)));
        if (front != null) {
            // -Dshot overrides the path; otherwise "about-back" is saved as
            // target/screenshots/about-back.png.
            File png = new File(System.getProperty("shot", "target/screenshots/" + scenario + (backAtEnd ? "-back" : "") + ".png"));
            Phone.screenshot(front, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }
}
