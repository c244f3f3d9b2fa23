package com.ao.pixpro.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.ao.AoSPConstants;
import com.ao.pixpro.R;
import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceManager;
import com.ao.standin.CameraStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The playback jobs, against the camera stand-in and a media store on the phone. */
@RunWith(RobolectricTestRunner.class)
public class AoPlaybackActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CameraStandIn mCamera;
    private File mCameraFolder;
    private FakeMediaStore mMediaStore;
    private ActivityController<AoPlaybackActivity> mController;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        mMediaStore = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        mCameraFolder = tmp.newFolder("camera");
    }

    @After
    public void tearDown() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        AoDeviceManager.delInstance();
        if (mCamera != null) {
            mCamera.stop();
        }
    }

    static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo taken at the given time (ms since 1970), as the camera stores it. */
    private void cameraPhoto(String name, long time) throws Exception {
        File f = new File(mCameraFolder, name);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "jpg", f);
        assertTrue(f.setLastModified(time));
    }

    /** The stand-in camera, found and initialised as the start-up screen leaves it. */
    private AoDeviceManager connectCamera() throws Exception {
        mCamera = CameraStandIn.start(mCameraFolder);
        AoDeviceManager dm = AoDeviceManager.createInstance(RuntimeEnvironment.getApplication());
        dm.AoStartDeviceConnection(false);
        waitFor("camera online", () -> dm.aoDeviceConnectStatus() != AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_OFFLINE);
        dm.sendCommandDeviceInitial();
        waitFor("camera initialised", () -> dm.aoDeviceConnectStatus() == AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED);
        return dm;
    }

    private AoPlaybackActivity start(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AoPlaybackActivity.class);
        intent.putExtra(AoSPConstants.KEY_STARTUP_ACTIVER, from);
        mController = Robolectric.buildActivity(AoPlaybackActivity.class, intent).setup();
        return mController.get();
    }

    @Test
    public void browseCameraFilesGroupedByDateWithThumbnails() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L);
        cameraPhoto("PICT0002.JPG", 1700000100000L);
        cameraPhoto("PICT0003.JPG", 1700300000000L);
        connectCamera();
        AoPlaybackActivity act = start("AoStartupActivity");
        waitFor("camera icon enabled", () -> act.findViewById(R.id.wifiCamera).isEnabled());

        act.findViewById(R.id.wifiCamera).performClick();
        waitFor("camera list", () -> act.IAo_GetTotalCameraFileCount() == 3
                && act.findViewById(R.id.thumbnailList) != null);
        ListView list = act.findViewById(R.id.thumbnailList);
        waitFor("two days", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);

        AoMediaInfo newest = act.IAo_getMediaFilesDSC().get(0).getValue().get(0);
        assertNotNull(act.IAo_GetThumbBitmap(newest, 100));
    }
}
