/*
 * Drives the app's playback screens end to end under Robolectric, the way a user reaches them from
 * the launcher, and checks what they show and do. Each test gets a new temporary camera folder,
 * which a CameraStandIn serves once liveView starts it, and a FakeMediaStore registered under the
 * "media" authority, which stands for the phone's album. setUp prepares storage, the media
 * provider and the Phone helper, and tearDown resets the singletons and statics the app keeps
 * between screens. The way-in helpers (cameraIndex, phoneAlbum) open the index and store its day
 * grids in mGrids, so tests must call one of them before reading mGrids. The nested shadow classes
 * supply video metadata and media-scanner answers, and only the tests whose Config names them use
 * them.
 */
package com.ao.pixpro.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.ao.AoSPConstants;
import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLiveView;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.standin.CameraStandIn;
import com.ao.start.Phone;
import com.ao.start.ShadowHotspotWifiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The playback jobs as a user reaches them, from the start: with the camera stand-in, live view
 * opens and its last-shot thumbnail is tapped; with no camera, the start screen opens the phone's
 * album (a media store on the phone). Items open by a tap on the index's grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowHotspotWifiManager.class)
public class AoPlaybackActivityTest {
    /**
     * A fresh folder for each test that JUnit deletes afterwards, so camera files never carry over
     * from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by liveView, so it stays null in the phone-album tests; tearDown checks for that
     * before stopping it.
     */
    private CameraStandIn mCamera;
    /**
     * The folder the camera serves its files from. cameraPhoto writes into it, and the delete
     * tests check that files vanish from it.
     */
    private File mCameraFolder;
    /**
     * Rows added here through phonePhoto and phoneVideo are what the app's MediaStore queries
     * return.
     */
    private FakeMediaStore mMediaStore;
    /**
     * The Phone helper through which the app is launched and run, and which records the screens,
     * dialogs and intents the app starts.
     */
    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        // Sends the app's Log output to the test's standard output, so it can be read when a
        // waitFor times out.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Registered under "media", the authority of the MediaStore Uris, and before launch, so
        // the app's first queries already reach this provider.
        mMediaStore = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        mCameraFolder = tmp.newFolder("camera");
        // the app spells its paths in lower case; a phone's shared storage ignores case
        lowerCaseAlias(app.getFilesDir());
        // Besides adding the lower-case links, lowerCaseAlias creates these album folders with
        // mkdirs, so downloads have a place to land before any phone file exists.
        lowerCaseAlias(new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/pixpro image"));
        lowerCaseAlias(new File(android.os.Environment.getExternalStorageDirectory(), "Movies/pixpro image"));
        // the phone's shared storage: one primary volume with 4 GB free
        android.os.storage.StorageManager sm = app.getSystemService(android.os.storage.StorageManager.class);
        // A primary, emulated, mounted volume at the external storage directory. The app's
        // storage-volume lookups find it there rather than getting an empty list.
        shadowOf(sm).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("primary",
                android.os.Environment.getExternalStorageDirectory(), "primary", android.os.Process.myUserHandle(),
                android.os.Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        // ShadowStatFs counts in 4096-byte blocks: 1,000,000 total, free and available blocks give
        // 4,096,000,000 bytes for the download's free-space check.
        // aFullPhoneStopsTheDownloadWithAWarning registers a smaller figure over this one.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        // Granting the media permissions up front keeps playback on its lists.
        // wakeFromTellsWhoStartedPlayback shows that without them the permission screen opens
        // instead.
        mPhone = new Phone().launchedBefore().grantMediaPermissions();
    }

    @After
    public void tearDown() throws Exception {
        // The try/finally resets the singletons and the camera even when leaving the app throws;
        // otherwise a single failure would spill its state into every later test.
        try {
            mPhone.leaveApp();
        } finally {
            // The device manager is a process-wide instance, so it is dropped for the next test to
            // build its own.
            AoDeviceManager.delInstance();
            if (mCamera != null) {
                // Stopped after leaving the app, so the screens are gone before the camera stops
                // answering them.
                mCamera.stop();
            }
            // the next test is a new app process: the statics that a process keeps start empty
            clearStatic(DBSQLiteHelper.class, "DB");
            // A static set of paths that the media provider treats as another app's files.
            // deletingAnotherAppsPhotoAsksConsentFirst fills it, and leaving it filled would make
            // later deletes ask for consent.
            FakeMediaStore.OTHER_APPS.clear();
            // The fragment manager's current fragment and dialog fragment are statics, so a stale
            // screen from the last test would otherwise still be current.
            clearStatic(AoFragmentManager.class, "mAoCurrentFragment");
            clearStatic(AoFragmentManager.class, "mAoCurrentDialogFragment");
            // The live-view, OSD and slide-menu fragments are singletons. Deleting them makes the
            // next live view build fresh ones.
            com.ao.pixpro.liveview.frg_liveview.AoFrg_LiveView.delInstance();
            com.ao.pixpro.liveview.frg_osd.AoFrg_FunctionOsd.delInstance();
            com.ao.pixpro.liveview.frg_menu.AofFrg_SlideMenuUI.delInstance();
        }
    }

    /** Makes the lower-case spelling of dir reach dir, through links beside each directory on its path. */
    private static void lowerCaseAlias(File dir) throws java.io.IOException {
        // The real directories must exist before links can point at them, and the walk below
        // assumes every part of the path is there.
        dir.mkdirs();
        // Both walks start at the file-system root and then move one name at a time. real follows
        // the given spelling and lower follows the lower-case one.
        java.nio.file.Path real = java.nio.file.Paths.get("/"), lower = real;
        // Iterating a Path yields its names without the root. Suppose the walk reaches "Pictures":
        // real ends in Pictures and lower ends in pictures. If no pictures entry exists, a link
        // pictures -> Pictures is made. At "pixpro image", which is already lower case, the lower
        // path resolves through that link and exists, so nothing more is made. Because lower
        // always passes through earlier links, each new link lands inside the real parent
        // directory, beside the original.
        for (java.nio.file.Path part : dir.toPath().toAbsolutePath()) {
            real = real.resolve(part);
            lower = lower.resolve(part.toString().toLowerCase(java.util.Locale.ENGLISH));
            // createSymbolicLink throws if the entry exists. Names already in lower case resolve
            // to the real entry and are skipped, and so are links left from an earlier test in the
            // same JVM.
            if (!java.nio.file.Files.exists(lower)) {
                java.nio.file.Files.createSymbolicLink(lower, real);
            }
        }
    }

    /**
     * Sets a static field to null through reflection. getDeclaredField sees only fields declared
     * on c itself, and set(null, null) suits static reference fields only.
     */
    private static void clearStatic(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the phone in step with real time, launching the screens the app opens, until cond holds (at most 20 s). */
    private void waitFor(String what, BooleanSupplier cond) {
        // The 20 s limit is measured in wall-clock time, not the looper's clock, so a phone that
        // never settles still fails instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before each round, so a condition that already holds costs just
        // the one trailing run below.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // mPhone.describe() goes into the message, so a timeout shows the state the phone
                // was in rather than only what was awaited.
                throw new AssertionError("timed out waiting for " + what + ": " + mPhone.describe());
            }
            mPhone.run(20, Long.MAX_VALUE, true);
        }
        // One more round after the condition holds lets the work posted by the change that made it
        // true, such as a layout or a follow-up message, settle before the caller asserts.
        mPhone.run(20, Long.MAX_VALUE, true);
    }

    //region ----- the way in ----- //

    /** From the start, joined to the camera's network, up to live view with its picture. */
    private AoLiveView liveView() throws Exception {
        // The camera starts serving mCameraFolder before the launch, so the start screen finds it
        // and routes on to live view. Files the test writes must exist before this call.
        mCamera = CameraStandIn.start(mCameraFolder);
        // Joining the camera's network is what sends the start screen to live view instead of the
        // phone's album (compare phoneAlbum).
        mPhone.wifi(Phone.CAMERA_SSID).launch(mPhone.launcherIntent(), null);
        waitFor("live view", () -> mPhone.liveViewShowsItsPicture());
        // The wait above ends on live view showing its picture, so the front screen is live view
        // at this point.
        return (AoLiveView) mPhone.front();
    }

    /** Live view's last-shot thumbnail tapped: the newest camera file opens in the viewer. */
    private AoPlaybackActivity playbackFrom(AoLiveView lv) {
        lv.findViewById(R.id.pixproapp_lv_frgui_thumbnail).performClick();
        // All three conditions are needed. The viewer's frame must be inflated and the file table
        // set before shown() and IAo_GetFileTable can be used, and until then the front screen may
        // still be live view or a half-built playback.
        waitFor("the newest camera file in the viewer", () -> mPhone.front() instanceof AoPlaybackActivity
                && mPhone.front().findViewById(R.id.single_view_ui_frame) != null
                && ((AoPlaybackActivity) mPhone.front()).IAo_GetFileTable() != null);
        return (AoPlaybackActivity) mPhone.front();
    }

    /** From live view to the viewer, then back: the camera's index, one grid a day. */
    private AoPlaybackActivity cameraIndex(int days) throws Exception {
        // Back from the single viewer returns to the index inside the same playback activity,
        // which is why act stays valid.
        AoPlaybackActivity act = playbackFrom(liveView());
        act.onBackPressed();
        // Stores the grids as a side effect; tests read mGrids right after this call.
        mGrids = grids(act, days);
        return act;
    }

    /**
     * The day grids found by the last cameraIndex or phoneAlbum call, newest day first. They are a
     * snapshot of the views at that moment, so after the index is rebuilt (for example after back
     * from the viewer) tests call grids() again rather than using this field.
     */
    private List<GridView> mGrids;

    /** From the start with no camera on the network: the phone's album. */
    private AoPlaybackActivity phoneAlbum(int days) {
        // With no network the start screen goes straight to playback, which lists the phone's
        // album from the media provider.
        mPhone.wifi(null).launch(mPhone.launcherIntent(), null);
        waitFor("playback", () -> mPhone.front() instanceof AoPlaybackActivity);
        AoPlaybackActivity act = (AoPlaybackActivity) mPhone.front();
        mGrids = grids(act, days);
        return act;
    }

    //endregion

    //region ----- files ----- //

    /** A photo of the given size taken at the given time (ms since 1970), as the camera stores it. */
    private File cameraPhoto(String name, long time, int width, int height) throws Exception {
        // Written with the given upper-case name. The assertions then expect the lower-case
        // spelling (for example pict0003.jpg), which is how the app names the files it lists.
        File f = new File(mCameraFolder, name);
        // An RGB image with no alpha channel, the kind ImageIO's JPEG writer accepts.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillOval(0, 0, width, height);
        ImageIO.write(img, "jpg", f);
        // setLastModified returns false when the time cannot be set, hence the assert. The index
        // groups files by this time. 1700000000000 and 1700000100000 are 100 s apart, while
        // 1700300000000 is 300,000 s (about 3.5 days) later, so those three files fall on two days
        // of 1 and 2 items.
        assertTrue(f.setLastModified(time));
        return f;
    }

    /** A photo in the phone's album, as the media store lists it. */
    private File phonePhoto(String name, long dateAddedSec) throws Exception {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/pixpro image");
        dir.mkdirs();
        File f = new File(dir, name);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillOval(0, 0, 64, 48);
        ImageIO.write(img, "jpg", f);
        // The date is in seconds here, unlike cameraPhoto's milliseconds. For example, 1700000000
        // and 1700300000 lie 300,000 s apart and land on two day grids in deleteOnPhone.
        mMediaStore.add(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, dateAddedSec);
        return f;
    }

    /** A video in the phone's album, as the media store lists it. */
    private File phoneVideo(String name, long dateAddedSec) throws Exception {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Movies/pixpro image");
        dir.mkdirs();
        File f = new File(dir, name);
        // 1024 zero bytes, not a real clip. The ClipRetriever shadows supply the metadata, and
        // ShadowMediaPlayer supplies the length.
        java.nio.file.Files.write(f.toPath(), new byte[1024]);
        // Listed under the video Uri, so only the video-side queries of the app find it.
        mMediaStore.add(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, f, dateAddedSec);
        return f;
    }

    /** The album rows of the phone with this display name. */
    private int albumCount(String name) {
        // Counts image rows by display name only. A second copy saved under another name, such as
        // pict0001_1.jpg, does not raise the count for pict0001.jpg. The try-with-resources closes
        // the cursor.
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_display_name = ?", new String[]{name}, null)) {
            return c.getCount();
        }
    }

    private File albumFile(String name) {
        // Where downloads land: the shared Pictures folder, under the lower-case name the app
        // gives the file.
        return new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/pixpro image/" + name);
    }

    //endregion

    //region ----- the screen ----- //

    private static <T extends View> List<T> views(View root, Class<T> type) {
        // A depth-first walk that adds the root before its children, in child order. The first
        // GridView found is the topmost day, the newest.
        List<T> found = new java.util.ArrayList<>();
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
    private List<GridView> grids(AoPlaybackActivity act, int days) {
        // A GridView creates its item views only when laid out, so each round measures and lays
        // out the list at an exact 1080x1920. It succeeds once there are exactly days grids and
        // the first one has at least one child.
        waitFor(days + " days shown", () -> {
            View list = act.findViewById(R.id.thumbnailList);
            if (list == null) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            List<GridView> g = views(list, GridView.class);
            return g.size() == days && g.get(0).getChildCount() > 0;
        });
        // Looked up again after the wait, so the caller gets the grids as laid out at that time.
        return views(act.findViewById(R.id.thumbnailList), GridView.class);
    }

    private static void longPress(GridView grid, int pos) {
        // Calls the listener directly instead of timing a long press. getChildAt(pos) takes the
        // view at that position, which holds while every item is on screen (a few small items per
        // grid), and the id passed is the position too.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(pos), pos, pos);
    }

    private void tap(GridView grid, int pos) {
        // Goes through performItemClick, so the grid's click listener and its click sound run as
        // for a real tap. The short run lets the resulting state, such as the selection count,
        // update.
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        mPhone.run(20);
    }

    /** The file the viewer shows, once its picture is drawn. */
    private String shown(AoPlaybackActivity act) throws Exception {
        // The viewer is ready once its frame holds an AoExpanderView, the view surfaceReady works
        // on.
        waitFor("the viewer", () -> act.findViewById(R.id.single_view_ui_frame) != null
                && !views(act.findViewById(R.id.single_view_ui_frame), AoExpanderView.class).isEmpty());
        surfaceReady(views(act.findViewById(R.id.single_view_ui_frame), AoExpanderView.class).get(0));
        // The spinner stops being visible once the picture has been decoded and handed to the
        // view.
        waitFor("the picture drawn", () -> act.findViewById(R.id.layout_spinner_imageviewer).getVisibility() != View.VISIBLE);
        // The name comes from the file table's local path, so it is the app's spelling of the
        // name, which is lower case for camera files.
        return new File(act.IAo_GetFileTable().raw_local_path).getName();
    }

    /** The GL surface that Robolectric never makes: its renderer is told it exists, as the GL thread would. */
    static void surfaceReady(AoExpanderView view) throws Exception {
        // The renderer is reached through the AoExpanderViewTest helper, since the view keeps it
        // to itself.
        com.ao.sdk.expanderview.AoExpanderRender r = com.ao.sdk.expanderview.AoExpanderViewTest.renderer(view);
        // The same calls the GL thread makes in order, creation then a 1080x1920 size, the screen
        // size the grids are laid out at.
        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 1080, 1920);
        // GLES20 is a no-op here: the driver's texture limit is what a phone reports
        java.lang.reflect.Field max = AoExpanderView.class.getDeclaredField("mMaxTextureSize");
        // Set through reflection on the private field. 4096 bounds the texture the viewer will
        // upload.
        max.setAccessible(true);
        max.setInt(view, 4096);
    }

    private static void touch(View v, int action, long down, long at, float x, float y) {
        // obtain takes the down time, the event time, the action, x, y and the meta state. Every
        // event of one gesture shares its down time. recycle returns the event to the pool after
        // dispatch.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private void answerYes() {
        // Phone.dialog() holds the app's latest dialog. Waiting keeps the click from landing
        // before the question exists.
        waitFor("a question", () -> Phone.dialog() != null);
        Phone.dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        mPhone.run(20);
    }

    /** The download box's progress, -1 while it is not shown. */
    private static int progress(AoPlaybackActivity act) {
        // findViewById returns null until the download box is inflated, which progress() reports
        // as -1. Tests wait for exactly 100 as done.
        android.widget.ProgressBar bar = act.findViewById(R.id.progressBar1);
        return bar == null ? -1 : bar.getProgress();
    }


    /** The video player screen, once its player runs. */
    private com.ao.sdk.utility.AoMediaPlayer playingVideo(AoPlaybackActivity act) {
        waitFor("the video player", () -> {
            // The player field is set during the fragment's start-up, so the check needs the
            // fragment found by its tag, resumed, and holding a player.
            androidx.fragment.app.Fragment f = act.getSupportFragmentManager().findFragmentByTag("com.ao.playback.AoFrg_VideoPlayer");
            return f != null && f.isResumed() && ReflectionHelpers.getField(f, "videoPlayer") != null;
        });
        return ReflectionHelpers.getField(act.getSupportFragmentManager()
                .findFragmentByTag("com.ao.playback.AoFrg_VideoPlayer"), "videoPlayer");
    }

    /** The viewer's play symbol tapped, the slow Wi-Fi notice answered: the player runs for 2 s. */
    private com.ao.sdk.utility.AoMediaPlayer play(AoPlaybackActivity act) {
        // The play symbol appears only after the viewer has loaded the video, so tapping earlier
        // would not start playback.
        waitFor("the play symbol", () -> act.findViewById(R.id.layout_video_play_symbol).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.single_view_frontvideoplay).performClick();
        // The tap raises the slow Wi-Fi notice, and playback starts only after its positive
        // button.
        answerYes();
        com.ao.sdk.utility.AoMediaPlayer player = playingVideo(act);
        // Moves the main looper's clock forward 2000 ms, so ShadowMediaPlayer plays its 10,000 ms
        // clip for that long. The 1500 bound leaves room for the start delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertTrue(player.GetCurrentPlayerDuration() >= 1500);
        return player;
    }

    /** The viewer's play symbol tapped, the slow Wi-Fi notice answered: the phone's player is asked to play. */
    private Intent playInAnotherApp(AoPlaybackActivity act) {
        waitFor("the play symbol", () -> act.findViewById(R.id.layout_video_play_symbol).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.single_view_frontvideoplay).performClick();
        answerYes();
        // The intent asked for last. Phone records every started intent in order in started.
        Intent view = mPhone.started.get(mPhone.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        return view;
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
            // Returns the values as strings, as the platform retriever does, and null for any
            // other key.
            switch (key) {
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: return "320";
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: return "240";
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION: return "0";
                // 10000 ms, the 10 s clip length.
                case android.media.MediaMetadataRetriever.METADATA_KEY_DURATION: return "10000";
                default: return null;
            }
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected android.graphics.Bitmap getFrameAtTime() {
            // A blank frame the size of the clip, used for the thumbnail.
            return android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        }
    }

    /** A clip whose metadata has no rotation entry, as many a phone or camera writes it. */
    @org.robolectric.annotation.Implements(android.media.MediaMetadataRetriever.class)
    public static class UnrotatedClipRetriever extends ClipRetriever {
        @Override
        @org.robolectric.annotation.Implementation
        protected String extractMetadata(int key) {
            // Only the rotation key returns null; every other key falls through to ClipRetriever.
            return key == android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION ? null : super.extractMetadata(key);
        }
    }

    /** The phone's media scanner, which Robolectric only records: it answers each file with its Uri. */
    @org.robolectric.annotation.Implements(android.media.MediaScannerConnection.class)
    public static class Scanner {
        @org.robolectric.annotation.Implementation
        protected static void scanFile(android.content.Context context, String[] paths, String[] mimeTypes,
                                       android.media.MediaScannerConnection.OnScanCompletedListener callback) {
            // Answers synchronously with a file Uri for every path. Without a callback nothing is
            // reported.
            for (String path : paths) {
                if (callback != null) {
                    callback.onScanCompleted(path, android.net.Uri.fromFile(new File(path)));
                }
            }
        }
    }

    /** The phone's media scanner for a video the media store lists: it answers with the video's content Uri. */
    @org.robolectric.annotation.Implements(android.media.MediaScannerConnection.class)
    public static class StoreScanner {
        @org.robolectric.annotation.Implementation
        protected static void scanFile(android.content.Context context, String[] paths, String[] mimeTypes,
                                       android.media.MediaScannerConnection.OnScanCompletedListener callback) {
            // Without a callback there is no one to answer.
            if (callback == null) {
                return;
            }
            android.net.Uri videos = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // COLLATE NOCASE matches the app's lower-case path against the stored _data. The paths
            // array is the selection's arguments, so this answers only a single-path scan.
            try (android.database.Cursor c = context.getContentResolver().query(videos, new String[]{"_id"},
                    "_data = ? COLLATE NOCASE", paths, null)) {
                // Expects the row phoneVideo added, and answers with that row's id appended to the
                // video Uri.
                c.moveToFirst();
                callback.onScanCompleted(paths[0], android.content.ContentUris.withAppendedId(videos, c.getLong(0)));
            }
        }
    }

    //endregion

    // ---- the jobs, from live view ----

    @Test
    public void fromLiveView_theNewestOpens_swipeShowsTheNext_backShowsTheIndexByDate() throws Exception {
        // PICT0003 is 300,000 s after the other two, so it sits alone on the newer day.
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        cameraPhoto("PICT0002.JPG", 1700000100000L, 64, 48);
        cameraPhoto("PICT0003.JPG", 1700300000000L, 64, 48);
        AoPlaybackActivity act = playbackFrom(liveView());
        // Opening from live view shows the newest file, here PICT0003 in lower case.
        assertEquals("pict0003.jpg", shown(act));

        // swipe left: the next (older) photo
        View frame = act.findViewById(R.id.single_view_ui_frame);
        // All three events share one down time. The finger moves from x 800 to 200 in 40 ms, a
        // quick swipe to the left.
        long t = android.os.SystemClock.uptimeMillis();
        touch(frame, android.view.MotionEvent.ACTION_DOWN, t, t, 800, 300);
        touch(frame, android.view.MotionEvent.ACTION_MOVE, t, t + 20, 500, 300);
        touch(frame, android.view.MotionEvent.ACTION_UP, t, t + 40, 200, 300);
        // The viewer now holds the next older file, PICT0002.
        waitFor("the next photo", () -> act.IAo_GetFileTable().raw_local_path.endsWith("pict0002.jpg"));

        // back: the index, a grid a day, newest first, with thumbnails
        act.onBackPressed();
        List<GridView> grids = grids(act, 2);
        // Grid 0 is the newer day with PICT0003 alone, and grid 1 holds PICT0001 and PICT0002.
        assertEquals(1, grids.get(0).getAdapter().getCount());
        assertEquals(2, grids.get(1).getAdapter().getCount());
        // Thumbnails load after the list is shown, so the test waits until the first item's image
        // holds a bitmap.
        waitFor("a thumbnail", () -> ((android.widget.ImageView) grids.get(0).getChildAt(0).findViewById(R.id.thumbnail))
                .getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void selectOneSeveralAndAll() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        cameraPhoto("PICT0002.JPG", 1700000100000L, 64, 48);
        cameraPhoto("PICT0003.JPG", 1700300000000L, 64, 48);
        AoPlaybackActivity act = cameraIndex(2);
        // The count shows the number with a leading space, as in " 1".
        android.widget.TextView count = act.findViewById(R.id.contextualItemsSelected);

        // The long press starts selection with that item. In selection mode the later tap adds a
        // second item, and check-all then counts all 3 files across both days.
        longPress(mGrids.get(1), 0);
        mPhone.run(20);
        assertEquals(" 1", count.getText().toString());
        tap(mGrids.get(1), 1);
        assertEquals(" 2", count.getText().toString());
        act.findViewById(R.id.checkAllSelected).performClick();
        mPhone.run(20);
        assertEquals(" 3", count.getText().toString());
    }

    @Test
    public void downloadWithProgress() throws Exception {
        // 800x600 photos, large enough for the transfer to take more than one chunk of progress.
        File one = cameraPhoto("PICT0001.JPG", 1700000000000L, 800, 600);
        File two = cameraPhoto("PICT0002.JPG", 1700000100000L, 800, 600);
        AoPlaybackActivity act = cameraIndex(1);
        // Both files are selected before download is pressed, so both must arrive.
        longPress(mGrids.get(0), 0);
        tap(mGrids.get(0), 1);
        act.findViewById(R.id.download).performClick();

        waitFor("progress full", () -> progress(act) == 100);
        // The copy is compared by length for one file and byte for byte for the other. It must
        // arrive whole, with exactly one album row.
        assertEquals(one.length(), albumFile("pict0001.jpg").length());
        assertEquals(1, albumCount("pict0001.jpg"));
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(two.toPath()),
                java.nio.file.Files.readAllBytes(albumFile("pict0002.jpg").toPath())));
    }

    @Test
    public void downloadCancelled() throws Exception {
        // The single photo sits alone on one day, so it is the one long-pressed below.
        cameraPhoto("PICT0001.JPG", 1700000000000L, 800, 600);
        AoPlaybackActivity act = cameraIndex(1);
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.download).performClick();
        // the download box opens; its cancel button is pressed before the transfer starts
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (act.findViewById(R.id.Cancelbutton) == null || !act.findViewById(R.id.Cancelbutton).isShown()) {
            assertTrue("the download box never showed", !main.isIdle());
            main.runOneTask();
        }
        act.findViewById(R.id.Cancelbutton).performClick();
        // the question pauses the download before the box's start message queues the file, so the
        // download thread waits before it reports the file's start
        act.getSupportFragmentManager().executePendingTransactions();
        // The flag set shows the download thread exists and is waiting, so the static field read
        // next is set.
        waitFor("the download waiting", act::IAo_GetDownloadingFlag);
        // The download thread, held in a static field of DownloadUtility.
        Thread task = ReflectionHelpers.getStaticField(com.ao.utility.DownloadUtility.class, "mHttpDownloadTask");
        java.util.concurrent.atomic.AtomicReference<Throwable> died = new java.util.concurrent.atomic.AtomicReference<>();
        // An exception on that thread would otherwise not fail the test; it is kept and thrown
        // after the join.
        task.setUncaughtExceptionHandler((t, e) -> died.set(e));
        // YES, with ContextImpl's class lock (which getSharedPreferences takes) held until the box has
        // closed: a thread let go that reports to the box stops there, after the box's handler check
        synchronized (act.getBaseContext().getClass()) {
            // The positive button is pressed while this thread holds the lock, so the released
            // download thread cannot get past getSharedPreferences.
            Phone.dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the main looper's messages on this thread until the activity records the
            // cancel.
            while (!act.IAo_GetDownloadCancel()) {
                main.runOneTask();
            }
            java.lang.management.ThreadMXBean threads = java.lang.management.ManagementFactory.getThreadMXBean();
            // Polls up to 500 times, 10 ms apart (about 5 s). It stops when the download thread
            // has ended (getThreadInfo returns null for a dead thread) or is blocked on a lock
            // this test thread owns, which is the stop the comment above describes.
            for (int i = 0; i < 500; i++) {
                java.lang.management.ThreadInfo info = threads.getThreadInfo(task.getId());
                if (info == null || info.getLockOwnerId() == Thread.currentThread().getId()) {
                    break;
                }
                Thread.sleep(10);
            }
            // Still inside the lock. Monitors are reentrant, so main-looper code run here on the
            // lock's owner can take the same lock, while the download thread stays held.
            waitFor("back on the index", () -> act.findViewById(R.id.thumbnailList) != null
                    && act.findViewById(R.id.progressBar1) == null);
        }
        // Leaving the block releases the lock, so the download thread may finish. It gets up to 5
        // s.
        task.join(5000);
        if (died.get() != null) {
            throw new AssertionError("the download thread died", died.get());
        }
        // The index must then show no download box, and no album row may exist for the cancelled
        // file.
        mPhone.run(500);
        assertEquals(-1, progress(act));
        assertEquals(0, albumCount("pict0001.jpg"));
        assertTrue(act.IAo_GetDownloadCancel());
    }

    /** The drawer, opened from the index's menu button: its main list, then the sub-list of the item at pos. */
    private ListView drawer(AoPlaybackActivity act, int pos) {
        // The index's menu button opens the drawer, and the run lets it inflate before its list is
        // read.
        act.findViewById(R.id.menu).performClick();
        mPhone.run(20);
        ListView main = act.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer);
        // download size and About; the G-sensor row is only for cameras that have one
        assertEquals(2, main.getAdapter().getCount());
        // Clicking with a null view is enough for the list's item listener, which opens the
        // sub-list of that row.
        main.performItemClick(null, pos, pos);
        mPhone.run(20);
        return act.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_itemcontainer);
    }

    @Test
    public void downloadSmallSizeChosenInTheDrawer() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 1600, 1200);
        AoPlaybackActivity act = cameraIndex(1);
        // Row 0 is the download-size list, as the count check inside drawer() shows.
        ListView sub = drawer(act, 0);
        com.ao.pixpro.playback.frg_slidemenu.Ao_SubItemAdapter sizes =
                (com.ao.pixpro.playback.frg_slidemenu.Ao_SubItemAdapter) sub.getAdapter();
        // Clicks the entry whose value is 1. If no entry has that value, nothing is clicked, and
        // the width check below fails.
        for (int i = 0; i < sizes.getCount(); i++) {
            if (sizes.getItemValueAt(i) == 1) {
                sub.performItemClick(null, i, i);
            }
        }
        mPhone.run(20);
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.download).performClick();

        waitFor("downloaded", () -> progress(act) == 100);
        // The 1600x1200 camera photo arrives 640 wide with this size chosen.
        assertEquals(640, ImageIO.read(albumFile("pict0001.jpg")).getWidth());
    }

    @Test
    public void drawerOpensAbout() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        AoPlaybackActivity act = cameraIndex(1);
        drawer(act, 1);
        // The About dialog is looked up by its tag through the manager of the index fragment,
        // which owns it.
        androidx.fragment.app.DialogFragment about = (androidx.fragment.app.DialogFragment)
                act.getSupportFragmentManager().findFragmentByTag("com.ao.playback.frg_indexview.AoFrg_IndexViewer")
                        .getFragmentManager().findFragmentByTag("AoFrg_AboutUI");
        assertTrue(about instanceof com.ao.pixpro.playback.frg_dialog.AoFrg_AboutUI_new);
        assertTrue(about.getDialog().isShowing());
    }

    @Test
    public void deleteOnCamera() throws Exception {
        File one = cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        File two = cameraPhoto("PICT0002.JPG", 1700000100000L, 64, 48);
        AoPlaybackActivity act = cameraIndex(1);
        // Position 0 of the one grid is the newest, PICT0002, so it is the one deleted, and
        // PICT0001 must remain.
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.delete).performClick();
        answerYes();

        // Both sides must agree: the app's camera count drops to 1 and the file is gone from the
        // camera folder.
        waitFor("camera list without the newest", () -> act.IAo_GetTotalCameraFileCount() == 1 && !two.exists());
        assertTrue(one.exists());
        assertEquals(1, act.IAo_GetDBDataCount(106));
    }

    @Test
    public void deleteOnCameraOfAPhotoGoneFromTheCamera() throws Exception {
        File one = cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        File two = cameraPhoto("PICT0002.JPG", 1700000100000L, 64, 48);
        AoPlaybackActivity act = cameraIndex(1);
        // meanwhile the newest is deleted with the camera's own buttons
        assertTrue(two.delete());
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.delete).performClick();
        answerYes();

        // The delete must still complete and drop the missing file from the list, leaving the
        // other one.
        waitFor("camera list without the newest", () -> act.IAo_GetTotalCameraFileCount() == 1);
        assertTrue(one.exists());
    }

    @Test
    public void leavingWhileCameraFilesAreDeletedLeavesTheDeleteThreadAlive() throws Exception {
        // Three photos within 200 s form one day, so all three sit in grid 0.
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        cameraPhoto("PICT0002.JPG", 1700000100000L, 64, 48);
        cameraPhoto("PICT0003.JPG", 1700000200000L, 64, 48);
        AoPlaybackActivity act = cameraIndex(1);
        longPress(mGrids.get(0), 0);
        tap(mGrids.get(0), 1);
        tap(mGrids.get(0), 2);
        act.findViewById(R.id.delete).performClick();
        waitFor("a question", () -> Phone.dialog() != null);
        Phone.dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Steps the main looper one message at a time until the delete thread is stored, failing
        // if the looper runs dry first.
        while (ReflectionHelpers.getStaticField(com.ao.utility.DeleteUtility.class, "mHttpDeleteTask") == null) {
            assertTrue("the delete never started", !main.isIdle());
            main.runOneTask();
        }
        Thread task = ReflectionHelpers.getStaticField(com.ao.utility.DeleteUtility.class, "mHttpDeleteTask");
        java.util.concurrent.atomic.AtomicReference<Throwable> died = new java.util.concurrent.atomic.AtomicReference<>();
        // Any exception on the delete thread is kept and rethrown after the join.
        task.setUncaughtExceptionHandler((t, e) -> died.set(e));
        // the user leaves the app while the thread is between two files: it is held at its next
        // look into the queues until the screens are gone
        com.ao.utility.DeleteUtility deleter = ReflectionHelpers.getField(act, "mDeleteUtility");
        // Holding the queue's monitor makes the delete thread block at its next synchronized look
        // into the queue. The loop waits up to 500 x 10 ms for it to be BLOCKED.
        synchronized (deleter.PriHighQ) {
            for (int i = 0; i < 500 && task.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(10);
            }
            assertEquals(Thread.State.BLOCKED, task.getState());
            // Leaving the app happens while the thread cannot move, so the screens are gone before
            // it looks at the queue again.
            mPhone.leaveApp();
        }
        // The block's end lets the thread go. The test fails only if the thread threw, not if it
        // is still running after 2 s.
        task.join(2000);
        if (died.get() != null) {
            throw new AssertionError("the delete thread died", died.get());
        }
    }

    /** Live view records a 2 to 3 s video, then its thumbnail opens playback. */
    private AoPlaybackActivity playbackOfAVideoRecordedInLiveView() throws Exception {
        // For any data source, the shadow player reports a 10,000 ms clip with no preparation
        // delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        AoLiveView lv = liveView();
        // Quick record starts a recording from the OSD, and the wait confirms the recording
        // indicator is visible.
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_quicktorec).performClick();
        waitFor("recording", () -> lv.findViewById(R.id.pixproapp_lv_frgui_dscaction_recording_osd).getVisibility() == View.VISIBLE);
        // About 2.5 s of recording, so the saved clip is 2 or 3 s long.
        mPhone.run(2500);
        lv.findViewById(R.id.pixproapp_lv_frgui_dscation_stop_record).performClick();
        // Exactly one file in the camera folder marks the saved video, which the thumbnail then
        // opens.
        waitFor("the video saved", () -> mCameraFolder.list().length == 1);
        return playbackFrom(lv);
    }

    @Test
    public void aVideoRecordedInLiveViewPlaysWithItsLength() throws Exception {
        AoPlaybackActivity act = playbackOfAVideoRecordedInLiveView();
        assertTrue(shown(act).endsWith(".mp4"));
        android.widget.TextView length = act.findViewById(R.id.frontvideoplay_timer);
        waitFor("its length", () -> !length.getText().toString().equals("00:00:00"));
        // The timer reads 00:00:02 or 00:00:03, matching the 2.5 s recording rounded either way.
        assertTrue(length.getText().toString(), length.getText().toString().matches("00:00:0[23]"));
        play(act);
    }

    @Test
    public void aVideoSoughtWhilePausedKeepsThePositionChosen() throws Exception {
        AoPlaybackActivity act = playbackOfAVideoRecordedInLiveView();
        waitFor("the play symbol", () -> act.findViewById(R.id.layout_video_play_symbol).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.single_view_frontvideoplay).performClick();
        answerYes();
        playingVideo(act);
        act.findViewById(R.id.pause).performClick();
        android.widget.SeekBar bar = act.findViewById(R.id.seekbar);
        // 50 out of the bar's range, passed as a user change, while paused.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        // half of a 2 or 3 s clip
        assertEquals(act.IAo_GetFileTable().video_time * 500, act.IAo_GetCurrentVideoDuration());
        // Since the clip is at least 2 s, half of it is at least 1000 ms.
        assertTrue(act.IAo_GetCurrentVideoDuration() >= 1000);
    }

    @Test
    public void aCameraMovOpensInThePhonesPlayer() throws Exception {
        // Seed 103 makes the bytes the same on every run. They are not a real video, so the viewer
        // hands the file to another app.
        byte[] bytes = new byte[4096];
        new java.util.Random(103).nextBytes(bytes);
        java.nio.file.Files.write(new File(mCameraFolder, "MVI_0103.MOV").toPath(), bytes);
        AoPlaybackActivity act = playbackFrom(liveView());
        assertEquals("mvi_0103.mov", shown(act));
        // The intent's data is a URL the camera serves; the response must be 200 with exactly the
        // bytes written.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL(playInAnotherApp(act).getData().toString()).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(java.util.Arrays.equals(bytes, http.getInputStream().readAllBytes()));
    }

    @Test
    public void backToLiveViewFromTheViewer() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        AoPlaybackActivity act = playbackFrom(liveView());
        shown(act);
        // The return-to-shooting button closes playback and reopens live view.
        act.findViewById(R.id.single_view_returnshooting).performClick();
        waitFor("live view with its picture", () -> mPhone.liveViewShowsItsPicture());
        assertTrue(act.isFinishing());
    }

    @Test
    public void theIndexTappedWhileThePhotoIsDecoding() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        AoPlaybackActivity act = playbackFrom(liveView());
        shown(act);
        // back on the index, the photo (now on the phone) is opened again
        act.onBackPressed();
        // The grids are looked up again, since the index was rebuilt after back.
        tap(grids(act, 1).get(0), 0);
        waitFor("the viewer", () -> act.findViewById(R.id.single_view_ui_frame) != null
                && !views(act.findViewById(R.id.single_view_ui_frame), AoExpanderView.class).isEmpty());
        View index = act.findViewById(R.id.single_view_index);
        // The viewer's index button is shown while the photo is still loading.
        assertTrue(index.isShown());
        // the surface comes and the decode starts; the index is tapped as it ends, its result
        // waiting behind the tap (the first tap while loading only wakes the buttons, the second
        // one acts)
        surfaceReady(views(act.findViewById(R.id.single_view_ui_frame), AoExpanderView.class).get(0));
        // The single viewer's image-loading helper, read by its field name from the
        // AoFrg_SingleViewer fragment.
        Object tool = ReflectionHelpers.getField(act.getSupportFragmentManager().findFragmentByTag("AoFrg_SingleViewer"), "showImageTask");
        android.os.AsyncTask<?, ?, ?>[] decode = new android.os.AsyncTask<?, ?, ?>[1];
        // The posted runnable runs on the main looper and blocks it until the decode's future
        // completes (up to 10 s). The decode's result, posted to the main looper, therefore queues
        // behind the two clicks.
        new android.os.Handler(Looper.getMainLooper()).post(() -> {
            decode[0] = ReflectionHelpers.getField(tool, "myTask");
            try {
                ((java.util.concurrent.Future<?>) ReflectionHelpers.getField(decode[0], "mFuture")).get(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError("the decode did not end", e);
            }
            index.performClick();
            index.performClick();
        });
        // FINISHED is set once the decode's result has run on the main looper, after the clicks.
        waitFor("the decode ended", () -> decode[0] != null && decode[0].getStatus() == android.os.AsyncTask.Status.FINISHED);
        // Back on the index, the single photo is still listed once.
        assertEquals(1, grids(act, 1).get(0).getAdapter().getCount());
    }

    @Test
    public void theCameraLostOnTheIndexShowsSo() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        phonePhoto("a.jpg", 1700000000L);
        AoPlaybackActivity act = cameraIndex(1);
        // Stopping the camera while the index is shown is how the connection is lost.
        mCamera.stop();
        waitFor("the Wi-Fi button", () -> act.findViewById(R.id.fab_Jump2WiFiSettings).getVisibility() == View.VISIBLE);
        // The camera tab is disabled and the live-view button hidden, while the Wi-Fi settings
        // button appears.
        assertTrue(!act.findViewById(R.id.wifiCamera).isEnabled());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.liveView).getVisibility());
        // the phone's album still lists
        act.findViewById(R.id.smartDevice).performClick();
        // The phone's album count must reach one row before the grid is read.
        waitFor("the album", () -> act.IAo_GetDBDataCount(105) == 1);
        assertEquals(1, grids(act, 1).get(0).getAdapter().getCount());
    }

    // ---- the jobs in the phone's album, from the start without a camera ----

    @Test
    public void phoneAlbum_theTappedPhotoOpens_zoomAndRotate() throws Exception {
        // Three photos within 200 s make one grid, newest first: c, b, a. Position 1 is b.jpg and
        // position 2 is a.jpg.
        phonePhoto("a.jpg", 1700000000L);
        phonePhoto("b.jpg", 1700000100L);
        phonePhoto("c.jpg", 1700000200L);
        AoPlaybackActivity act = phoneAlbum(1);
        tap(mGrids.get(0), 1);
        assertEquals("b.jpg", shown(act));

        // double tap: 2x
        View frame = act.findViewById(R.id.single_view_ui_frame);
        AoExpanderView image = views(frame, AoExpanderView.class).get(0);
        long t = android.os.SystemClock.uptimeMillis();
        // Two down/up pairs at the same point, 150 ms apart, which the viewer reads as a double
        // tap that zooms to 2x.
        touch(frame, android.view.MotionEvent.ACTION_DOWN, t, t, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_UP, t, t + 50, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_DOWN, t + 150, t + 150, 300, 300);
        touch(frame, android.view.MotionEvent.ACTION_UP, t + 150, t + 200, 300, 300);
        mPhone.run(20);
        assertEquals(2f, image.aoGetCurrentScaleFactor(), 0.01f);
        // rotate: a quarter turn (the viewer turns 360 -> 270, orientation 3)
        act.findViewById(R.id.single_view_rotation).performClick();
        mPhone.run(20);
        // Read from the view's private field after the rotate button's click.
        assertEquals(Integer.valueOf(3), ReflectionHelpers.getField(image, "mOrientation"));

        // another tapped from the index opens, not the one viewed last
        act.onBackPressed();
        // Position 2 of the rebuilt grid is a.jpg, the oldest, not b.jpg, which was viewed last.
        tap(grids(act, 1).get(0), 2);
        assertEquals("a.jpg", shown(act));
    }

    @Test
    @Config(shadows = ClipRetriever.class)
    public void phoneAlbum_theTappedVideoOpensAndPlays() throws Exception {
        // Newest first, so position 1 of the grid is one.mp4.
        phoneVideo("one.mp4", 1700000000L);
        phoneVideo("two.mp4", 1700000100L);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        AoPlaybackActivity act = phoneAlbum(1);
        tap(mGrids.get(0), 1);
        assertEquals("one.mp4", shown(act));
        play(act);
    }

    @Test
    @Config(shadows = UnrotatedClipRetriever.class)
    public void phoneAlbum_aVideoWithoutRotationIsListed() throws Exception {
        phoneVideo("one.mp4", 1700000000L);
        phonePhoto("a.jpg", 1700000100L);
        phoneAlbum(1);
        // The video without a rotation entry must still be listed beside the photo.
        assertEquals(2, mGrids.get(0).getAdapter().getCount());
    }

    @Test
    @Config(shadows = {ClipRetriever.class, StoreScanner.class})
    public void phoneAlbum_aMovOpensInThePhonesPlayerByItsContentUri() throws Exception {
        // Saved under Movies/pixpro image and listed in the video table, where StoreScanner finds
        // its id.
        File mov = phoneVideo("clip.mov", 1700000000L);
        AoPlaybackActivity act = phoneAlbum(1);
        tap(mGrids.get(0), 0);
        assertEquals("clip.mov", shown(act));
        android.net.Uri uri = playInAnotherApp(act).getData();
        // A content Uri from StoreScanner rather than a file path; reading it must give the file's
        // exact bytes.
        assertEquals("content", uri.getScheme());
        try (java.io.InputStream in = act.getContentResolver().openInputStream(uri)) {
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(mov.toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void phoneAlbum_aRotatedPhotoKeepsItsRotationAtTheNextScan() throws Exception {
        File a = phonePhoto("a.jpg", 1700000000L);
        // Writes a 90-degree EXIF orientation into the saved JPEG.
        android.media.ExifInterface exif = new android.media.ExifInterface(a.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Application app = RuntimeEnvironment.getApplication();
        DBSQLiteHelper db = new DBSQLiteHelper(app, "");
        db.CreateFileTableIfNotExists();
        // Scanned twice: the first scan records the photo, and the second must keep its 90 degrees
        // rather than lose it on a file already known.
        assertEquals(90, AoScopedStorage.getMediaInfoList(app, db).get(0).getValue().get(0).getOrientation());
        assertEquals(90, AoScopedStorage.getMediaInfoList(app, db).get(0).getValue().get(0).getOrientation());
    }

    @Test
    public void deleteOnPhone() throws Exception {
        File a = phonePhoto("a.jpg", 1700000000L);
        // 300,000 s later than a.jpg, so the two land on separate days, and grid 0 holds b.jpg.
        File b = phonePhoto("b.jpg", 1700300000L);
        AoPlaybackActivity act = phoneAlbum(2);
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.delete).performClick();
        answerYes();

        // Both the file and its media-provider row must be gone.
        waitFor("album without b", () -> !b.exists() && albumCount("b.jpg") == 0);
        assertTrue(a.exists());
        assertEquals(1, act.IAo_GetDBDataCount(105));
        // With b gone, the index must rebuild to a single day.
        grids(act, 1);
    }

    @Test
    @Config(shadows = Scanner.class)
    public void share() throws Exception {
        // no network: the notice asks how to share, and nothing is looked up
        phonePhoto("a.jpg", 1700000000L);
        AoPlaybackActivity act = phoneAlbum(1);
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.share).performClick();
        waitFor("the share notice", () -> act.findViewById(R.id.Main_btnContinue) != null
                && act.findViewById(R.id.Main_btnContinue).isShown());
        act.findViewById(R.id.Main_btnContinue).performClick();
        mPhone.run(20);

        // The last intent is the chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = mPhone.started.get(mPhone.started.size() - 1);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream is the Uri the Scanner shadow answered with, which ends in the file's name.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.jpg"));
        assertTrue(act.isFinishing());
    }

    @Test
    @Config(shadows = Scanner.class)
    public void shareWithTheAlertOn_OKShares() throws Exception {
        File a = phonePhoto("a.jpg", 1700000000L);
        AoPlaybackActivity act = phoneAlbum(1);
        // Called directly with the alert on; the question is answered yes below.
        new com.ao.pixpro.playback.playbackview.ShareMedia(act).shareSingleMedia(a.getPath(), true);
        answerYes();
        Intent send = mPhone.started.get(mPhone.started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // With the alert on, even a single file goes out as ACTION_SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
    }

    @Test
    public void wifiSettingsButtonWithoutCamera() throws Exception {
        phonePhoto("a.jpg", 1700000000L);
        AoPlaybackActivity act = phoneAlbum(1);
        // Without a camera, the button to the Wi-Fi settings is shown.
        waitFor("the Wi-Fi settings button", () -> act.findViewById(R.id.fab_Jump2WiFiSettings).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.fab_Jump2WiFiSettings).performClick();
        mPhone.run(20);
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, mPhone.started.get(mPhone.started.size() - 1).getAction());
    }

    @Test
    public void backPressedTwiceExits() throws Exception {
        phonePhoto("a.jpg", 1700000000L);
        AoPlaybackActivity act = phoneAlbum(1);
        // The first back shows the exit toast and keeps the screen; the second finishes it.
        act.onBackPressed();
        mPhone.run(20);
        assertTrue(!act.isFinishing());
        assertEquals(act.getString(R.string.STR_notice_press_back_exitapp), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    // ---- rules the jobs rest on ----

    private void downloadFirst(AoPlaybackActivity act) {
        // Uses fresh grids, since mGrids may point at an index that back has rebuilt.
        longPress(grids(act, 1).get(0), 0);
        act.findViewById(R.id.download).performClick();
    }

    @Test
    public void deletingAnotherAppsPhotoAsksConsentFirst() throws Exception {
        File a = phonePhoto("a.jpg", 1700000000L);
        // Marks the photo's path as belonging to another app in the media provider.
        FakeMediaStore.OTHER_APPS.add(a.getPath());
        AoPlaybackActivity act = phoneAlbum(1);
        longPress(mGrids.get(0), 0);
        act.findViewById(R.id.delete).performClick();
        answerYes();
        // Saying yes only starts the consent request; the photo and its row must stay.
        assertTrue("kept until the user agrees", a.exists());
        assertEquals(1, act.IAo_GetDBDataCount(105));
        // The app asked the system for consent through an IntentSender, under its
        // delete-permission request code.
        assertEquals(AoConstantsPb.AO_GET_DELETE_FILE_PERMISSION, shadowOf(act).getLastIntentSenderRequest().requestCode);

        // the user agrees: the photo and its rows go
        shadowOf(act).callOnActivityResult(AoConstantsPb.AO_GET_DELETE_FILE_PERMISSION, android.app.Activity.RESULT_OK, null);
        // After the consent result, the file and its row go.
        waitFor("photo deleted", () -> !a.exists());
        assertEquals(0, act.IAo_GetDBDataCount(105));
    }

    @Test
    public void aFileDownloadedAgainGetsTheNextSequence() throws Exception {
        File one = cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        AoPlaybackActivity act = cameraIndex(1);
        downloadFirst(act);
        waitFor("first copy", () -> progress(act) == 100);
        act.onBackPressed();
        downloadFirst(act);
        // The second download of the same name is saved as pict0001_1.jpg, and the wait compares
        // its length with the camera file.
        waitFor("second copy", () -> albumFile("pict0001_1.jpg").length() == one.length());
        // albumCount queries by display name, so the first copy's single row is unchanged.
        assertEquals(1, albumCount("pict0001.jpg"));
    }

    @Test
    public void aFullPhoneStopsTheDownloadWithAWarning() throws Exception {
        cameraPhoto("PICT0001.JPG", 1700000000000L, 64, 48);
        // 40 MB free: under the 200 MB the download keeps free
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        // 10,000 blocks of 4096 bytes is 40,960,000 bytes, registered after setUp's larger figure
        // and replacing it.
        AoPlaybackActivity act = cameraIndex(1);
        downloadFirst(act);
        waitFor("the warning", () -> Phone.dialog() != null);
        // The warning's text must be the storage-not-enough string, and nothing may be saved.
        assertEquals(act.getString(R.string.STR_dialog_storage_notenough), shadowOf(Phone.dialog()).getMessage().toString());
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
        // Each starter name read through IAo_GetWakeFrom gives its own value, and null gives 259.
        assertEquals(261, started("AoStartupActivity"));
        assertEquals(260, started("AoLiveView"));
        assertEquals(259, started(null));
        // without the media permissions the permission screen opens; after a grant it starts playback anew
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AoPlaybackActivity.class);
        // A full lifecycle with images permission denied.
        Robolectric.buildActivity(AoPlaybackActivity.class, intent).setup().pause().stop().destroy();
        // A new playback started after that reads 262, so the denied run leaves its mark outside
        // the destroyed activity.
        assertEquals(262, started(null));
    }

    /** What playback, being started, reads as the one that started it. */
    private int started(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AoPlaybackActivity.class);
        intent.putExtra(AoSPConstants.KEY_STARTUP_ACTIVER, from);
        // Only create and start run; the value is already set by then. Stopping and destroying
        // afterwards releases the activity.
        ActivityController<AoPlaybackActivity> c = Robolectric.buildActivity(AoPlaybackActivity.class, intent).create().start();
        int wake = c.get().IAo_GetWakeFrom();
        c.stop().destroy();
        return wake;
    }
}
