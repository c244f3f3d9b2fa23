package com.ao.pixpro.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The playback jobs, against the camera stand-in and a media store on the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // the app spells its paths in lower case; a phone's shared storage ignores case
        lowerCaseAlias(app.getFilesDir());
        lowerCaseAlias(new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/pixpro image"));
        lowerCaseAlias(new File(android.os.Environment.getExternalStorageDirectory(), "Movies/pixpro image"));
        // the phone's shared storage: one primary volume with 4 GB free
        android.os.storage.StorageManager sm = app.getSystemService(android.os.storage.StorageManager.class);
        shadowOf(sm).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("primary",
                android.os.Environment.getExternalStorageDirectory(), "primary", android.os.Process.myUserHandle(),
                android.os.Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
    }

    @After
    public void tearDown() throws Exception {
        try {
            if (mController != null) {
                mController.pause().stop().destroy();
            }
        } finally {
            AoDeviceManager.delInstance();
            if (mCamera != null) {
                mCamera.stop();
            }
            // the next test is a new app process: the statics that a process keeps start empty
            clearStatic(DBSQLiteHelper.class, "DB");
            FakeMediaStore.OTHER_APPS.clear();
            clearStatic(AoFragmentManager.class, "mAoCurrentFragment");
            clearStatic(AoFragmentManager.class, "mAoCurrentDialogFragment");
        }
    }

    /** Makes the lower-case spelling of dir reach dir, through links beside each directory on its path. */
    private static void lowerCaseAlias(File dir) throws java.io.IOException {
        dir.mkdirs();
        java.nio.file.Path real = java.nio.file.Paths.get("/"), lower = real;
        for (java.nio.file.Path part : dir.toPath().toAbsolutePath()) {
            real = real.resolve(part);
            lower = lower.resolve(part.toString().toLowerCase(java.util.Locale.ENGLISH));
            if (!java.nio.file.Files.exists(lower)) {
                java.nio.file.Files.createSymbolicLink(lower, real);
            }
        }
    }

    private static void clearStatic(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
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


    /** A photo in the phone's album, as the media store lists it. */
    private File phonePhoto(String name, long dateAddedSec) throws Exception {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/pixpro image");
        dir.mkdirs();
        File f = new File(dir, name);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "jpg", f);
        mMediaStore.add(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, dateAddedSec);
        return f;
    }

    private static <T extends android.view.View> java.util.List<T> views(android.view.View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                found.addAll(views(g.getChildAt(i), type));
            }
        }
        return found;
    }

    /** The index viewer's grids, one a day, once laid out. */
    private java.util.List<android.widget.GridView> grids(AoPlaybackActivity act, int days) throws Exception {
        waitFor(days + " days shown", () -> {
            android.view.View list = act.findViewById(R.id.thumbnailList);
            if (list == null) return false;
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            java.util.List<android.widget.GridView> g = views(list, android.widget.GridView.class);
            return g.size() == days && g.get(0).getChildCount() > 0;
        });
        return views(act.findViewById(R.id.thumbnailList), android.widget.GridView.class);
    }

    private static void longPress(android.widget.GridView grid, int pos) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(pos), pos, pos);
    }

    private static void tap(android.widget.GridView grid, int pos) {
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
    }

    @Test
    public void browsePhoneAlbumGroupedByDateWithThumbnails() throws Exception {
        phonePhoto("a.jpg", 1700000000L);
        phonePhoto("b.jpg", 1700300000L);
        AoPlaybackActivity act = start("AoStartupActivity");
        java.util.List<android.widget.GridView> grids = grids(act, 2);
        assertEquals(1, grids.get(0).getAdapter().getCount());

        AoMediaInfo newest = act.IAo_getMediaFilesLocal("").get(0).getValue().get(0);
        assertTrue(newest.getFilePath().endsWith("b.jpg"));
        assertNotNull(act.IAo_GetThumbBitmap(newest, 100));
    }

    @Test
    public void selectOneSeveralAndAll() throws Exception {
        phonePhoto("a.jpg", 1700000000L);
        phonePhoto("b.jpg", 1700000100L);
        phonePhoto("c.jpg", 1700300000L);
        AoPlaybackActivity act = start("AoStartupActivity");
        java.util.List<android.widget.GridView> grids = grids(act, 2);
        android.widget.TextView count = act.findViewById(R.id.contextualItemsSelected);

        longPress(grids.get(1), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 1", count.getText().toString());
        tap(grids.get(1), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 2", count.getText().toString());
        act.findViewById(R.id.checkAllSelected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 3", count.getText().toString());
    }


    /** A photo of the given size taken at the given time (ms since 1970), as the camera stores it. */
    private File cameraPhoto(String name, long time, int width, int height) throws Exception {
        File f = new File(mCameraFolder, name);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillOval(0, 0, width, height);
        ImageIO.write(img, "jpg", f);
        assertTrue(f.setLastModified(time));
        return f;
    }

    /** Playback opened from the start-up screen, switched to the camera's files. */
    private AoPlaybackActivity startOnCamera(int days) throws Exception {
        connectCamera();
        AoPlaybackActivity act = start("AoStartupActivity");
        waitFor("camera icon enabled", () -> act.findViewById(R.id.wifiCamera).isEnabled());
        act.findViewById(R.id.wifiCamera).performClick();
        waitFor("camera list", () -> act.IAo_GetTotalCameraFileCount() > 0);
        mGrids = grids(act, days);
        return act;
    }

    private java.util.List<android.widget.GridView> mGrids;

    /** The album rows of the phone with this display name. */
    private int albumCount(String name) {
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_display_name = ?", new String[]{name}, null)) {
            return c.getCount();
        }
    }

    private File albumFile(String name) {
        return new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/pixpro image/" + name);
    }

    /** The download box's progress, -1 while it is not shown. */
    private static int progress(AoPlaybackActivity act) {
        android.widget.ProgressBar bar = act.findViewById(R.id.progressBar1);
        return bar == null ? -1 : bar.getProgress();
    }

    @Test
    public void downloadWithProgress() throws Exception {
        File one = cameraPhoto("PICT0001.JPG", 1700000000000L, 800, 600);
        File two = cameraPhoto("PICT0002.JPG", 1700000100000L, 800, 600);
        AoPlaybackActivity act = startOnCamera(1);
        longPress(mGrids.get(0), 0);
        tap(mGrids.get(0), 1);
        act.findViewById(R.id.download).performClick();

        waitFor("progress full", () -> progress(act) == 100);
        assertEquals(one.length(), albumFile("pict0001.jpg").length());
        assertEquals(1, albumCount("pict0001.jpg"));
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(two.toPath()),
                java.nio.file.Files.readAllBytes(albumFile("pict0002.jpg").toPath())));
    }

    @Test
    public void downloadCancelled() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 800, 600);
        AoPlaybackActivity act = startOnCamera(1);
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.download).performClick();
        // the download box opens; its cancel button is pressed before the transfer starts
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (act.findViewById(R.id.Cancelbutton) == null || !act.findViewById(R.id.Cancelbutton).isShown()) {
            assertTrue("the download box never showed", !main.isIdle());
            main.runOneTask();
        }
        act.findViewById(R.id.Cancelbutton).performClick();
        waitFor("cancel question", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("back on the index", () -> act.findViewById(R.id.thumbnailList) != null
                && act.findViewById(R.id.progressBar1) == null);
        Thread.sleep(500);
        assertEquals(0, albumCount("pict0001.jpg"));
        assertTrue(act.IAo_GetDownloadCancel());
    }

    @Test
    public void downloadSmallSize() throws Exception {
        File one = cameraPhoto("PICT0001.JPG", 1700000000000L, 1600, 1200);
        AoPlaybackActivity act = startOnCamera(1);
        Bundle size = new Bundle();
        size.putInt("aofFrg.paravalue.dlsize", 1);
        act.request_ActivityToDo(AoConstantsPb.ACT_REQUEST_CHANGE_DLSIZE, size, null);
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.download).performClick();

        waitFor("downloaded", () -> progress(act) == 100);
        assertEquals(640, ImageIO.read(albumFile("pict0001.jpg")).getWidth());
    }


    private static void answerYes() throws InterruptedException {
        waitFor("a question", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteOnCamera() throws Exception {
        File one = cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        File two = cameraPhoto("PICT0002.JPG", 1700000100000L, 64, 48);
        AoPlaybackActivity act = startOnCamera(1);
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.delete).performClick();
        answerYes();

        waitFor("camera list without the newest", () -> act.IAo_GetTotalCameraFileCount() == 1 && !two.exists());
        assertTrue(one.exists());
        assertEquals(1, act.IAo_GetDBDataCount(106));
    }

    @Test
    public void deleteOnPhone() throws Exception {
        File a = phonePhoto("a.jpg", 1700000000L);
        File b = phonePhoto("b.jpg", 1700300000L);
        AoPlaybackActivity act = start("AoStartupActivity");
        java.util.List<android.widget.GridView> grids = grids(act, 2);
        longPress(grids.get(0), 0);
        act.findViewById(R.id.delete).performClick();
        answerYes();

        waitFor("album without b", () -> !b.exists() && albumCount("b.jpg") == 0);
        assertTrue(a.exists());
        assertEquals(1, act.IAo_GetDBDataCount(105));
        grids(act, 1);
    }


    private static void touch(android.view.View v, int action, long down, long at, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The GL surface that Robolectric never makes: its renderer is told it exists, as the GL thread would. */
    static void surfaceReady(com.ao.sdk.expanderview.AoExpanderView view) throws Exception {
        com.ao.sdk.expanderview.AoExpanderRender r = com.ao.sdk.expanderview.AoExpanderViewTest.renderer(view);
        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 1080, 1920);
        // GLES20 is a no-op here: the driver's texture limit is what a phone reports
        java.lang.reflect.Field max = com.ao.sdk.expanderview.AoExpanderView.class.getDeclaredField("mMaxTextureSize");
        max.setAccessible(true);
        max.setInt(view, 4096);
    }

    @Test
    public void viewPhotoZoomSwipeRotate() throws Exception {
        phonePhoto("a.jpg", 1700000000L);
        phonePhoto("b.jpg", 1700000100L);
        AoPlaybackActivity act = start("AoStartupActivity");
        tap(grids(act, 1).get(0), 0);
        waitFor("the image viewer", () -> act.findViewById(R.id.single_view_ui_frame) != null
                && !views(act.findViewById(R.id.single_view_ui_frame), com.ao.sdk.expanderview.AoExpanderView.class).isEmpty());
        android.view.View frame = act.findViewById(R.id.single_view_ui_frame);
        com.ao.sdk.expanderview.AoExpanderView image = views(frame, com.ao.sdk.expanderview.AoExpanderView.class).get(0);
        surfaceReady(image);
        waitFor("the photo drawn", () -> act.findViewById(R.id.layout_spinner_imageviewer).getVisibility() != android.view.View.VISIBLE);

        // double tap: 2x
        long t = android.os.SystemClock.uptimeMillis();
        touch(frame, android.view.MotionEvent.ACTION_DOWN, t, t, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_UP, t, t + 50, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_DOWN, t + 150, t + 150, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_UP, t + 150, t + 200, 300, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2f, image.aoGetCurrentScaleFactor(), 0.01f);
        // double tap again: back to 1x, so that a swipe turns the page
        t += 1000;
        touch(frame, android.view.MotionEvent.ACTION_DOWN, t, t, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_UP, t, t + 50, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_DOWN, t + 150, t + 150, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_UP, t + 150, t + 200, 300, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, image.aoGetCurrentScaleFactor(), 0.01f);

        // swipe left: the next (older) photo
        t += 1000;
        touch(frame, android.view.MotionEvent.ACTION_DOWN, t, t, 800, 300);
        touch(frame, android.view.MotionEvent.ACTION_MOVE, t, t + 20, 500, 300);
        touch(frame, android.view.MotionEvent.ACTION_UP, t, t + 40, 200, 300);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the next photo", () -> {
            try {
                return (int) field(act.getSupportFragmentManager().findFragmentByTag("AoFrg_SingleViewer"), "mCurrentImage_Phone") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // rotate: a quarter turn (the viewer turns 360 -> 270, orientation 3)
        waitFor("the next photo drawn", () -> act.findViewById(R.id.layout_spinner_imageviewer).getVisibility() != android.view.View.VISIBLE);
        act.findViewById(R.id.single_view_rotation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, field(image, "mOrientation"));
    }


    /** The video player screen, once its player runs; the clip is told to Robolectric's MediaPlayer. */
    private com.ao.sdk.utility.AoMediaPlayer playingVideo(AoPlaybackActivity act) throws Exception {
        waitFor("the video player", () -> {
            androidx.fragment.app.Fragment f = act.getSupportFragmentManager().findFragmentByTag("com.ao.playback.AoFrg_VideoPlayer");
            try {
                return f != null && f.isResumed() && field(f, "videoPlayer") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return (com.ao.sdk.utility.AoMediaPlayer) field(act.getSupportFragmentManager()
                .findFragmentByTag("com.ao.playback.AoFrg_VideoPlayer"), "videoPlayer");
    }

    private void openFirstAndPlay(AoPlaybackActivity act, android.widget.GridView grid) throws Exception {
        tap(grid, 0);
        waitFor("the image viewer", () -> act.findViewById(R.id.single_view_ui_frame) != null
                && !views(act.findViewById(R.id.single_view_ui_frame), com.ao.sdk.expanderview.AoExpanderView.class).isEmpty());
        surfaceReady(views(act.findViewById(R.id.single_view_ui_frame), com.ao.sdk.expanderview.AoExpanderView.class).get(0));
        waitFor("the play symbol", () -> act.findViewById(R.id.layout_video_play_symbol).getVisibility() == android.view.View.VISIBLE
                && act.findViewById(R.id.layout_spinner_imageviewer).getVisibility() != android.view.View.VISIBLE);
        act.findViewById(R.id.single_view_frontvideoplay).performClick();
        answerYes();
    }

    /**
     * Robolectric decodes no video: this retriever reads every clip as a 10 s 320x240 one, as the
     * phone's would read the clip of the test.
     */
    @org.robolectric.annotation.Implements(android.media.MediaMetadataRetriever.class)
    public static class ClipRetriever extends org.robolectric.shadows.ShadowMediaMetadataRetriever {
        @Override
        @org.robolectric.annotation.Implementation
        protected String extractMetadata(int key) {
            switch (key) {
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: return "320";
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: return "240";
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION: return "0";
                case android.media.MediaMetadataRetriever.METADATA_KEY_DURATION: return "10000";
                default: return null;
            }
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected android.graphics.Bitmap getFrameAtTime() {
            return android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ClipRetriever.class)
    public void playVideoFromThePhone() throws Exception {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Movies/pixpro image");
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        mMediaStore.add(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, 1700000000L);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                clip.getPath().toLowerCase(java.util.Locale.ENGLISH)), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        AoPlaybackActivity act = start("AoStartupActivity");
        openFirstAndPlay(act, grids(act, 1).get(0));

        com.ao.sdk.utility.AoMediaPlayer player = playingVideo(act);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertTrue(player.GetCurrentPlayerDuration() >= 1500);
    }

    @Test
    public void playVideoFromTheCamera() throws Exception {
        File clip = new File(mCameraFolder, "CLIP0001.MP4");
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        assertTrue(clip.setLastModified(1700000000000L));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                "http://127.0.0.1/CLIP0001.MP4"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        AoPlaybackActivity act = startOnCamera(1);
        openFirstAndPlay(act, mGrids.get(0));

        com.ao.sdk.utility.AoMediaPlayer player = playingVideo(act);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertTrue(player.GetCurrentPlayerDuration() >= 1500);
    }


    /** The phone's media scanner, which Robolectric only records: it answers each file with its Uri. */
    @org.robolectric.annotation.Implements(android.media.MediaScannerConnection.class)
    public static class Scanner {
        @org.robolectric.annotation.Implementation
        protected static void scanFile(android.content.Context context, String[] paths, String[] mimeTypes,
                                       android.media.MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                if (callback != null) {
                    callback.onScanCompleted(path, android.net.Uri.fromFile(new File(path)));
                }
            }
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Scanner.class)
    public void share() throws Exception {
        // no network: the notice asks how to share, and nothing is looked up
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        phonePhoto("a.jpg", 1700000000L);
        AoPlaybackActivity act = start("AoStartupActivity");
        longPress(grids(act, 1).get(0), 0);
        act.findViewById(R.id.share).performClick();
        waitFor("the share notice", () -> act.findViewById(R.id.Main_btnContinue) != null
                && act.findViewById(R.id.Main_btnContinue).isShown());
        act.findViewById(R.id.Main_btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.jpg"));
        assertTrue(act.isFinishing());
    }


    @Test
    public void settingsDrawerDownloadSizeAndAbout() throws Exception {
        // the download size is offered while a camera is connected
        connectCamera();
        AoPlaybackActivity act = start("AoStartupActivity");
        waitFor("the index", () -> act.findViewById(R.id.menu) != null);
        act.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView main = act.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer);
        // download size and About; the G-sensor row is only for cameras that have one
        assertEquals(2, main.getAdapter().getCount());

        main.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView sub = act.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_itemcontainer);
        com.ao.pixpro.playback.frg_slidemenu.Ao_SubItemAdapter sizes =
                (com.ao.pixpro.playback.frg_slidemenu.Ao_SubItemAdapter) sub.getAdapter();
        for (int i = 0; i < sizes.getCount(); i++) {
            if (sizes.getItemValueAt(i) == 1) {
                sub.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.IAo_IsSmallDLSizeApplied());

        main.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment about = (androidx.fragment.app.DialogFragment)
                act.getSupportFragmentManager().findFragmentByTag("com.ao.playback.frg_indexview.AoFrg_IndexViewer")
                        .getFragmentManager().findFragmentByTag("AoFrg_AboutUI");
        assertTrue(about instanceof com.ao.pixpro.playback.frg_dialog.AoFrg_AboutUI_new);
        assertTrue(about.getDialog().isShowing());
    }

    @Test
    public void backToLiveView() throws Exception {
        connectCamera();
        AoPlaybackActivity act = start("AoStartupActivity");
        waitFor("live-view icon", () -> act.findViewById(R.id.liveView).getVisibility() == android.view.View.VISIBLE);
        act.findViewById(R.id.liveView).performClick();

        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(com.ao.pixpro.liveview.AoLiveView.class.getName(), next.getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void wifiSettingsButtonWithoutCamera() throws Exception {
        AoPlaybackActivity act = start("AoStartupActivity");
        waitFor("the Wi-Fi settings button", () -> act.findViewById(R.id.fab_Jump2WiFiSettings) != null
                && act.findViewById(R.id.fab_Jump2WiFiSettings).getVisibility() == android.view.View.VISIBLE);
        act.findViewById(R.id.fab_Jump2WiFiSettings).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
    }

    @Test
    public void backPressedTwiceExits() throws Exception {
        AoPlaybackActivity act = start("AoStartupActivity");
        waitFor("the index", () -> act.findViewById(R.id.thumbnailList) != null);
        act.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!act.isFinishing());
        assertEquals(act.getString(R.string.STR_notice_press_back_exitapp), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }


    // ---- rules the jobs rest on ----

    private void downloadFirst(AoPlaybackActivity act) throws Exception {
        java.util.List<android.widget.GridView> grids = grids(act, 1);
        longPress(grids.get(0), 0);
        act.findViewById(R.id.download).performClick();
    }


    @Test
    public void deletingAnotherAppsPhotoAsksConsentFirst() throws Exception {
        File a = phonePhoto("a.jpg", 1700000000L);
        FakeMediaStore.OTHER_APPS.add(a.getPath());
        AoPlaybackActivity act = start("AoStartupActivity");
        longPress(grids(act, 1).get(0), 0);
        act.findViewById(R.id.delete).performClick();
        answerYes();
        assertTrue("kept until the user agrees", a.exists());
        assertEquals(1, act.IAo_GetDBDataCount(105));
        assertEquals(AoConstantsPb.AO_GET_DELETE_FILE_PERMISSION, shadowOf(act).getLastIntentSenderRequest().requestCode);

        // the user agrees: the photo and its rows go
        shadowOf(act).callOnActivityResult(AoConstantsPb.AO_GET_DELETE_FILE_PERMISSION, android.app.Activity.RESULT_OK, null);
        waitFor("photo deleted", () -> !a.exists());
        assertEquals(0, act.IAo_GetDBDataCount(105));
    }

    @Test
    public void aFileDownloadedAgainGetsTheNextSequence() throws Exception {
        File one = cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        AoPlaybackActivity act = startOnCamera(1);
        downloadFirst(act);
        waitFor("first copy", () -> progress(act) == 100);
        act.onBackPressed();
        downloadFirst(act);
        waitFor("second copy", () -> albumFile("pict0001_1.jpg").length() == one.length());
        assertEquals(1, albumCount("pict0001.jpg"));
    }

    @Test
    public void aFullPhoneStopsTheDownloadWithAWarning() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        // 40 MB free: under the 200 MB the download keeps free
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        AoPlaybackActivity act = startOnCamera(1);
        downloadFirst(act);
        waitFor("the warning", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(act.getString(R.string.STR_dialog_storage_notenough), shadowOf(
                (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, albumCount("pict0001.jpg"));
    }

    @Test
    public void protocolVersionsCompare() {
        assertTrue(AoDeleteFile.compareVersions("0.0.51.0", "0.0.50.0"));
        assertTrue(AoDeleteFile.compareVersions("0.0.50.0", "0.0.50.0"));
        assertTrue(AoDeleteFile.compareVersions("1.0", "0.0.50.0"));
        assertTrue(!AoDeleteFile.compareVersions("0.0.49.9", "0.0.50.0"));
        // a camera that reports no version
        assertTrue(!AoDeleteFile.compareVersions("", "0.0.50.0"));
    }

    @Test
    public void wakeFromTellsWhoStartedPlayback() {
        assertEquals(261, started("AoStartupActivity"));
        assertEquals(260, started("AoLiveView"));
        assertEquals(259, started(null));
        // without the media permissions the permission screen opens; after a grant it starts playback anew
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        start(null);
        mController.pause().stop().destroy();
        mController = null;
        assertEquals(262, started(null));
    }

    /** What playback, being started, reads as the one that started it. */
    private int started(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AoPlaybackActivity.class);
        intent.putExtra(AoSPConstants.KEY_STARTUP_ACTIVER, from);
        ActivityController<AoPlaybackActivity> c = Robolectric.buildActivity(AoPlaybackActivity.class, intent).create().start();
        int wake = c.get().IAo_GetWakeFrom();
        c.stop().destroy();
        return wake;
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
