/*
 * Each test gets a fresh temporary folder served by CameraStandIn and clears any manager left in
 * the singleton. It then creates a new AoDeviceManager whose callback is a dynamic proxy that
 * records each call as its name followed by its arguments, and connects and initialises before the
 * test body runs. Tests send a command, check that it returns 0, then use await to pump the main
 * looper until the matching callback is recorded; index 1 of that callback holds the camera's
 * result. The manager is deleted before the camera stops, and fileList and switchToMovie wrap
 * command-and-wait steps that several tests repeat.
 */
package com.ao.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ao.standin.CameraStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The camera jobs through AoDeviceManager, against the DV122 camera stand-in on 127.0.0.1:
 * discovery (sent to 127.0.0.1 by ao.discovery.address), connection and initialisation in setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class AoDeviceManagerTest {
    /**
     * The rule gives each test a new folder and deletes it afterwards, so files from one test do
     * not reach the next camera.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File folder;
    private CameraStandIn cam;
    private AoDeviceManager mgr;
    /** Callbacks received, each as name followed by its arguments. */
    private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void connect() throws Exception {
        folder = tmp.newFolder("camera");
        cam = CameraStandIn.start(folder);
        AoDeviceManager.delInstance(); // a manager another test class left behind
        mgr = AoDeviceManager.createInstance(RuntimeEnvironment.getApplication());
        // The handler answers every method with null, which suits void callbacks; a method
        // returning a primitive would make the proxy throw.
        mgr.registerCallback((IDeviceManagerResponse) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IDeviceManagerResponse.class},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    // args is null for a method with no parameters, so such a call records just
                    // its name.
                    if (args != null) call.addAll(Arrays.asList(args));
                    calls.add(call.toArray());
                    return null;
                }));
        // The status moves from offline here, to online after connecting, to initiated once
        // initialisation is answered, as the first test checks.
        assertEquals(AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_OFFLINE, mgr.aoDeviceConnectStatus());
        mgr.AoStartDeviceConnection(false);
        await("onDeviceConnection");
        assertEquals(AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_ONLINE, mgr.aoDeviceConnectStatus());
        assertEquals(0, mgr.sendCommandDeviceInitial());
        // Index 1 is the first callback argument, the result code, which is 0 on success.
        assertEquals(0, await("onDeviceInitialResponse")[1]);
    }

    @After
    public void disconnect() {
        AoDeviceManager.delInstance();
        cam.stop();
    }

    @Test
    public void discoverConnectAndInitialise_reportDeviceInfo() {
        assertEquals(AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED, mgr.aoDeviceConnectStatus());
        assertEquals(CameraStandIn.PRODUCT, mgr.aoDeviceGetProductName());
        assertEquals("DV122", mgr.aoDeviceGetModelName());
        // the DV122 family reports no firmware version
        assertEquals("", mgr.aoDeviceGetFWVersion());
    }

    @Test
    public void liveView_streamsJpegFramesFromTheAnnouncedPort() throws Exception {
        String url = mgr.aoDeviceGetLiveViewUrl();
        // The live view URL is plain HTTP on the port CameraStandIn announces.
        assertEquals("http://127.0.0.1:" + cam.getLiveViewPort(), url);
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = con.getInputStream()) {
            assertTrue(con.getContentType().startsWith("multipart/x-mixed-replace"));
            // Fills exactly 200 bytes, looping because one read may return fewer.
            byte[] head = new byte[200];
            int n = 0;
            while (n < head.length) n += in.read(head, n, head.length - n);
            // ISO-8859-1 maps each byte to one char, so the JPEG start bytes FF D8 become U+00FF
            // U+00D8. soi > 0 then means a frame follows some header text.
            String text = new String(head, "ISO-8859-1");
            int soi = text.indexOf("\u00ff\u00d8");
            assertTrue(text, text.contains("Content-Length: ") && soi > 0);
        } finally {
            con.disconnect();
        }
    }

    @Test
    public void capture_addsAPhotoToTheFileList() {
        assertEquals(0, mgr.sendCommandStartCapture(new AoGpsInfo(-255, -255, -1)));
        assertEquals(0, await("onStartCaptureResponse")[1]);
        AoDeviceDscFile[] files = fileList();
        assertEquals(1, files.length);
        assertEquals(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO, files[0].getFileType());
    }

    @Test
    public void captureWithoutLocation_addsAPhoto() {
        // no location info at all, as the PIV path also takes it
        assertEquals(0, mgr.sendCommandStartCapture(null));
        assertEquals(0, await("onStartCaptureResponse")[1]);
        assertEquals(1, fileList().length);
    }

    @Test
    public void recordStartAndStop_addsAVideo() {
        switchToMovie();
        assertEquals(0, mgr.sendCommandStartRecord());
        assertEquals(0, await("onStartRecordResponse")[1]);
        assertEquals(0, mgr.sendCommandStopRecord());
        assertEquals(0, await("onStopRecordResponse")[1]);
        AoDeviceDscFile[] files = fileList();
        assertEquals(1, files.length);
        assertEquals(AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_VIDEO, files[0].getFileType());
    }

    @Test
    public void modeSwitch_toMovie() {
        switchToMovie();
        // The mode the manager reports afterwards is the value requested, 13.
        assertEquals(13, mgr.aoDeviceGetOperationMode().getCurOperatingMode());
    }

    @Test
    public void settingChange_imageSizeComesBackFromTheCamera() {
        // image size (para 9): set another size than the current one, the camera's query reports it
        AoDeviceParaInfo size = mgr.aoDeviceGetParaInfoAt(9);
        assertEquals(AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE, size.getParaStatus());
        int other = size.getParaCurValue();
        // Takes the last visible value that differs from the current one; with visible values 1,
        // 2, 3 and current 2 it picks 3.
        for (int v : size.getVisibleList()) if (v != size.getParaCurValue()) other = v;
        // Fails if the list offers no other value, since setting the same value would prove
        // nothing.
        assertTrue(other != size.getParaCurValue());
        assertEquals(0, mgr.sendCommandSetDevicePara(9, other));
        assertEquals(0, await("onSetDeviceParaResponse")[1]);
        // A fresh read of para 9 returns the new value, so the manager updated it after the
        // camera's reply.
        assertEquals(other, mgr.aoDeviceGetParaInfoAt(9).getParaCurValue());
    }

    @Test
    public void fileList_downloadOfFileThumbnailAndScreennail() throws Exception {
        mgr.sendCommandStartCapture(new AoGpsInfo(-255, -255, -1));
        await("onStartCaptureResponse");
        AoDeviceDscFile photo = fileList()[0];
        byte[] raw = get(photo.getDownloadPathRaw());
        // The raw download must match, byte for byte, the file CameraStandIn wrote into the test
        // folder.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(folder, photo.getFileName()).toPath()), raw);
        assertJpeg(get(photo.getDownloadPathThm()));
        assertJpeg(get(photo.getDownloadPathScn()));
    }

    @Test
    public void delete_removesTheFileFromTheCameraAndTheList() {
        mgr.sendCommandStartCapture(new AoGpsInfo(-255, -255, -1));
        await("onStartCaptureResponse");
        AoDeviceDscFile photo = fileList()[0];
        assertEquals(0, mgr.sendCommandDeleteFile(photo));
        assertEquals(0, await("onDeleteFileResponse")[1]);
        assertFalse(new File(folder, photo.getFileName()).exists());
        // The manager's list is already empty without asking the camera for the list again.
        assertEquals(0, mgr.aoDeviceGetFileList().length);
    }

    @Test
    public void movieInfo_durationFromTheThumbnailTailMatchesTheList() throws Exception {
        switchToMovie();
        mgr.sendCommandStartRecord();
        await("onStartRecordResponse");
        // Waits 1.6 s so the recording has a duration above 0 for the checks below.
        Thread.sleep(1600);
        mgr.sendCommandStopRecord();
        await("onStopRecordResponse");
        AoDeviceDscFile video = fileList()[0];
        assertTrue(video.getMovieDuration() > 0);
        assertEquals(0, mgr.sendCommandGetMovInfo(video));
        Object[] info = await("onGetMovInfoResponse");
        assertEquals(0, info[1]);
        // In onGetMovInfoResponse the duration sits at index 2 and the full path at index 5.
        assertEquals((int) video.getMovieDuration(), info[2]);
        assertEquals(video.getFullPath(), info[5]);
    }

    @Test
    public void captureTheCameraCannotStore_failsAndReportsAFullDisk() {
        // The folder is still empty, so it can be removed, which leaves the camera nowhere to
        // store the photo. The command is still accepted, then the response reports -1 and a
        // system notification with 1 follows.
        assertTrue(folder.delete());
        assertEquals(0, mgr.sendCommandStartCapture(new AoGpsInfo(-255, -255, -1)));
        assertEquals(-1, await("onStartCaptureResponse")[1]);
        assertEquals(1, await("onDeviceSysNotification")[1]);
    }

    private void switchToMovie() {
        assertEquals(0, mgr.sendCommandSwitchOpMode(13));
        assertEquals(0, await("onSwitchOpModeResponse")[1]);
    }

    private AoDeviceDscFile[] fileList() {
        // Asks for the list and waits for success, then returns what the manager now holds.
        assertEquals(0, mgr.sendCommandGetAllFiles());
        assertEquals(0, await("onGetFileListResponse")[1]);
        return mgr.aoDeviceGetFileList();
    }

    /** Runs the main looper until the callback arrives (results are posted there), and takes it. */
    private Object[] await(String name) {
        // Polls every 20 ms for up to 15 s; each pass first runs the tasks posted to the main
        // looper, then looks for the callback.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Iterating a synchronized list needs its lock held. The first match is removed, so
            // waiting twice for the same name takes two separate callbacks.
            synchronized (calls) {
                for (Object[] call : calls) {
                    if (call[0].equals(name)) {
                        calls.remove(call);
                        return call;
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        fail("no " + name + "; got " + names());
        // fail throws, so this return is never reached.
        return null;
    }

    private String names() {
        // Lists the callbacks still unclaimed, for the failure message.
        synchronized (calls) {
            StringBuilder sb = new StringBuilder();
            for (Object[] c : calls) sb.append(Arrays.toString(c)).append(' ');
            return sb.toString();
        }
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = con.getInputStream()) {
            assertEquals(200, con.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            con.disconnect();
        }
    }

    private static void assertJpeg(byte[] b) {
        assertNotNull(b);
        // A JPEG starts with FF D8; more than 100 bytes rules out a near-empty reply.
        assertTrue(b.length > 100 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8);
    }
}
