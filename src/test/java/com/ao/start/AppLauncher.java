package com.ao.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ao.AoConstants;
import com.ao.standin.CameraStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app in Robolectric the way Android launches it, with the camera stand-in
 * on 127.0.0.1, and prints what shows. Not part of the normal test run (pom.xml leaves it out);
 * README.md gives the command. -Dscenario picks the phone's state:
 * camera (joined to the camera's Wi-Fi), nocamera, first (first launch, no network), hotspot,
 * nfc (a camera's tag), error (ERR_DV_DISCONNECT for high temperature), permission (media
 * permission missing), about, password, back (back pressed twice).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = ShadowHotspotWifiManager.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String scenario = System.getProperty("scenario", "camera");
        if (System.getProperty("ao.discovery.address") == null)
            System.setProperty("ao.discovery.address", "127.0.0.1");
        Phone phone = new Phone();
        CameraStandIn camera = null;
        java.io.Closeable noCamera = null;

        Intent intent = phone.launcherIntent();
        switch (scenario) {
            case "camera":
            case "about":
            case "password":
                camera = CameraStandIn.start(new File("target/camera-files"));
                phone.launchedBefore().grantMediaPermissions().wifi(Phone.CAMERA_SSID);
                break;
            case "nocamera":
            case "back":
                phone.launchedBefore().grantMediaPermissions().wifi(null);
                break;
            case "first":
                phone.grantMediaPermissions().wifi(null);
                break;
            case "hotspot":
                noCamera = phone.noCamera();
                phone.launchedBefore().grantMediaPermissions().wifi(null).hotspot(true);
                break;
            case "nfc":
                camera = CameraStandIn.start(new File("target/camera-files"));
                phone.launchedBefore().grantMediaPermissions().wifi(null);
                intent = phone.tagIntent(Phone.CAMERA_SSID, "12345678");
                break;
            case "error":
                phone.launchedBefore().grantMediaPermissions().wifi(null);
                intent.setAction(AoConstants.ERR_DV_WARNING)
                        .putExtra(AoConstants.INTENT_EXTRA_KEY_ERR_IN_LIVEVIEW, AoConstants.ERR_IN_LIVEVIEW_HIGH_TEMP);
                break;
            case "permission":
                phone.launchedBefore().wifi(null);
                break;
            default:
                throw new IllegalArgumentException("unknown scenario " + scenario);
        }

        System.out.println("== scenario " + scenario + ": launching " + intent.getComponent().getClassName()
                + (intent.getAction() == null ? "" : " (" + intent.getAction() + ")"));
        try {
            Activity first = phone.launch(intent, null);
            phone.mark();
            if (scenario.equals("about") || scenario.equals("password")) {
                // live view opens About and Password; the native camera library (not here) would
                // have reported the camera's firmware and Wi-Fi profile by then
                phone.runUntil(20000, () -> phone.startedOf(com.ao.pixpro.liveview.AoLiveView.class) != null);
                com.ao.sdk.AoCommon_device.NativeCameraReport.report("1.0.5", Phone.CAMERA_SSID, "12345678");
                String screen = scenario.equals("about") ? "com.ao.pixpro.about.AoAboutAct" : "com.ao.pixpro.password.AoChangePasswordAct";
                System.out.println("== live view opens " + screen);
                phone.launch(new Intent().setClassName(phone.app, screen), first);
                phone.mark();
            }
            if (scenario.equals("back")) {
                phone.run(500);
                first.onBackPressed();
                phone.mark();
                first.onBackPressed();
                phone.mark();
            }
            phone.run(60000, 6000, true);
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
        System.out.println("shows:   " + (front == null ? "nothing (the app closed)" : front.getClass().getName() + " " + Phone.fragmentsOf(front)));
        if (front != null)
            System.out.println("text:    " + Phone.textsOf(front.getWindow().getDecorView()));
        if (Phone.dialog() != null)
            System.out.println("dialog:  " + shadowOf(Phone.dialog()).getMessage());
        if (front != null && scenario.equals("permission"))
            System.out.println("asks:    " + (shadowOf(front).getLastRequestedPermission() == null ? "nothing" : java.util.Arrays.asList(shadowOf(front).getLastRequestedPermission().requestedPermissions)));
        if (front != null) {
            File png = new File(System.getProperty("shot", "target/screenshots/" + scenario + ".png"));
            Phone.screenshot(front, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }
}
