/*
 * Robolectric tests of the About screen, launched directly by class name through Phone. With a
 * CameraStandIn connected and a firmware report given, the screen shows the app and firmware
 * versions. With no Wi-Fi the firmware row is hidden and back returns -99. On the camera's network
 * with nothing answering, the loading group goes after about five seconds, and a landscape change
 * leaves a single content view. tearDown undoes the launch, the report and whichever camera setup
 * the test made.
 */
package com.ao.pixpro.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLiveView;
import com.ao.sdk.AoCommon_device.NativeCameraReport;
import com.ao.standin.CameraStandIn;
import com.ao.start.Phone;
import com.ao.start.ShadowHotspotWifiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** About, opened from live view after the app started on the camera's network, or with no camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHotspotWifiManager.class)
public class AoAboutActTest {
    private final Phone phone = new Phone();
    private CameraStandIn camera;
    /**
     * Set only by the timeout test, from phone.noCamera(); closing it in tearDown ends that setup.
     */
    private java.io.Closeable noCamera;

    @After
    public void tearDown() throws Exception {
        phone.leaveApp();
        // The reported firmware is cleared so that a report from one test cannot show in the next.
        NativeCameraReport.clear();
        if (camera != null) camera.stop();
        if (noCamera != null) noCamera.close();
    }

    private Activity openAbout() {
        return phone.launch(new Intent().setClassName(phone.app, AoAboutAct.class.getName()), null);
    }

    @Test
    public void connectedCamera_showsAppVersionAndCameraFirmware() throws Exception {
        camera = CameraStandIn.start(new File("target/camera-files"));
        phone.launchedBefore().grantMediaPermissions().wifi(Phone.CAMERA_SSID);
        phone.launch(phone.launcherIntent(), null);
        // Waits up to 15 s for startup to reach live view, which means the camera was found and
        // connected before About opens.
        phone.runUntil(15000, () -> phone.startedOf(AoLiveView.class) != null);
        assertNotNull(phone.startedOf(AoLiveView.class));
        // The firmware is reported before About opens, so the screen has it when it fills its
        // texts.
        NativeCameraReport.report("1.0.5", Phone.CAMERA_SSID, "12345678");

        Activity about = openAbout();

        assertEquals("Android app version 2.6.17", ((TextView) about.findViewById(R.id.txtAboutAppversionContent)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.rlAboutFwVerGp).getVisibility());
        assertEquals("Camera firmware version 1.0.5", ((TextView) about.findViewById(R.id.txtAboutFwversionContent)).getText().toString());
    }

    @Test
    public void noCamera_hidesFirmwareAndBackReportsDisconnected() {
        phone.grantMediaPermissions().wifi(null);

        Activity about = openAbout();

        assertEquals(View.GONE, about.findViewById(R.id.rlAboutFwVerGp).getVisibility());
        about.findViewById(R.id.imgAboutBackIcon).performClick();
        assertTrue(about.isFinishing());
        // The same -99 that live view, in AoLiveViewTest, treats as a lost camera.
        assertEquals(-99, shadowOf(about).getResultCode());
    }

    @Test
    public void cameraNetworkWithoutAnswer_loadingGoesAfterTheBroadcastTimeout() throws Exception {
        noCamera = phone.noCamera();
        phone.grantMediaPermissions().wifi(Phone.CAMERA_SSID);

        Activity about = openAbout();
        assertEquals(View.VISIBLE, about.findViewById(R.id.rlLoadingGroup).getVisibility());
        // Runs just past 5 s, so the loading group must be gone once the broadcast wait has ended.
        phone.run(5200);

        assertEquals(View.GONE, about.findViewById(R.id.rlLoadingGroup).getVisibility());
    }

    @Test
    public void rotated_theLayoutIsReplacedNotStacked() {
        phone.grantMediaPermissions().wifi(null);
        Activity about = openAbout();

        RuntimeEnvironment.setQualifiers("+land");
        // The configuration change is delivered directly; a screen that set its layout again
        // without removing the old one would leave two children under content.
        about.onConfigurationChanged(about.getResources().getConfiguration());

        assertEquals(1, ((ViewGroup) about.findViewById(android.R.id.content)).getChildCount());
    }
}
