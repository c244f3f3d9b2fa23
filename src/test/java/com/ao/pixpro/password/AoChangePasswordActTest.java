/*
 * Brings the app up as a normal launch on the camera's Wi-Fi would and waits up to 15 s for the
 * live view. Then NativeCameraReport writes firmware 1.0.5 and the password 12345678 into the
 * current device's camera info, and AoChangePasswordAct is opened directly. The tests type into
 * the old, new and confirm fields. They check that a right entry locks its own field and opens the
 * next, that a wrong one gets a right-hand drawable, and that the Update button shows once the new
 * password is confirmed. tearDown leaves the app, clears the report and stops the camera, in that
 * order.
 */
package com.ao.pixpro.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLiveView;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.AoCommon_device.NativeCameraReport;
import com.ao.standin.CameraStandIn;
import com.ao.start.Phone;
import com.ao.start.ShadowHotspotWifiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Changing the camera's Wi-Fi password, opened after the app started on the camera's network. The
 * DV122 family reports its password through the native camera library, which the test plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHotspotWifiManager.class)
public class AoChangePasswordActTest {
    private final Phone phone = new Phone();
    private CameraStandIn camera;
    private Activity act;
    private EditText oldPwd, newPwd, confirm;

    @Before
    public void openFromTheStart() throws Exception {
        camera = CameraStandIn.start(new File("target/camera-files"));
        phone.launchedBefore().grantMediaPermissions().wifi(Phone.CAMERA_SSID);
        phone.launch(phone.launcherIntent(), null);
        phone.runUntil(15000, () -> phone.startedOf(AoLiveView.class) != null);
        // The report reads the manager's current device, so it is made only after the launch has
        // reached the live view; the old-password field is judged against this 12345678.
        NativeCameraReport.report("1.0.5", Phone.CAMERA_SSID, "12345678");

        act = phone.launch(new Intent().setClassName(phone.app, AoChangePasswordAct.class.getName()), null);
        oldPwd = act.findViewById(R.id.edtChangePWDOldPassword);
        newPwd = act.findViewById(R.id.edtChangePWDNewPassword);
        confirm = act.findViewById(R.id.edtChangePWDConfirmPassword);
    }

    @After
    public void tearDown() {
        phone.leaveApp();
        // The camera info is a single object for the whole process, so clearing keeps this
        // password out of later tests.
        NativeCameraReport.clear();
        camera.stop();
    }

    /**
     * Index 2 of getCompoundDrawables() is the right-hand drawable; the activity sets one on a
     * field it judges wrong.
     */
    private static boolean markedWrong(EditText e) {
        return e.getCompoundDrawables()[2] != null;
    }

    @Test
    public void rightOldPasswordAndConfirmedNewOne_areSentThroughTheDeviceLayer() {
        oldPwd.setText("12345678");
        // An old password equal to the reported one locks its own field and opens the new-password
        // field.
        assertFalse(oldPwd.isEnabled());
        assertTrue(newPwd.isEnabled());
        newPwd.setText("abcdefgh");
        assertTrue(confirm.isEnabled());
        confirm.setText("abcdefgh");
        assertEquals(View.VISIBLE, act.findViewById(R.id.btnChangePWDUpdate).getVisibility());

        act.findViewById(R.id.btnChangePWDUpdate).performClick();
        assertEquals("the command is on its way", View.VISIBLE, act.findViewById(R.id.rlLoadingGroup).getVisibility());

        // the camera's answer (from the native library on this family): an error code
        AoDeviceManager.getInstance().onSetSSIDorPWDResponse(3, 2, null, null);
        assertEquals(View.GONE, act.findViewById(R.id.rlLoadingGroup).getVisibility());
        // The latest toast carries the camera's error code 3 from the response sent just above.
        assertEquals("Set wifi password with error code = 3", phone.toastsNow().get(phone.toasts.size() - 1));
    }

    @Test
    public void newPasswordChangedAfterItWasConfirmed_isConfirmedAgain() {
        oldPwd.setText("12345678");
        newPwd.setText("abcdefgh");
        confirm.setText("abcdefgh");
        assertEquals(View.VISIBLE, act.findViewById(R.id.btnChangePWDUpdate).getVisibility());
        // one letter of the new password is typed over; it keeps its eight letters
        newPwd.getText().replace(7, 8, "x");
        // Confirm still holds abcdefgh while the new password now reads abcdefgx, so the button
        // hides again.
        assertEquals(View.INVISIBLE, act.findViewById(R.id.btnChangePWDUpdate).getVisibility());
    }

    @Test
    public void wrongOrShortEntries_areRefused() {
        oldPwd.setText("1234567");
        // Seven characters get no verdict yet, while eight wrong ones are marked; in both cases
        // the next field stays shut.
        assertFalse("short: no verdict yet", markedWrong(oldPwd));
        assertFalse(newPwd.isEnabled());
        oldPwd.setText("12345670");
        assertTrue(markedWrong(oldPwd));
        assertFalse(newPwd.isEnabled());

        oldPwd.setText("12345678");
        // Unlike the old password, a seven-character new password is marked wrong at once.
        newPwd.setText("abcdefg");
        assertTrue(markedWrong(newPwd));
        assertFalse(confirm.isEnabled());
        newPwd.setText("abcdefgh");
        confirm.setText("abcdefgx");
        assertTrue(markedWrong(confirm));
        assertEquals(View.INVISIBLE, act.findViewById(R.id.btnChangePWDUpdate).getVisibility());
    }
}
