/*
 * Robolectric tests that drive AoLiveView against a CameraStandIn serving files from a per-test
 * folder. start() connects and initialises the camera through AoDeviceManager, opens live view,
 * and waits for the first frame and the thumbnail request. stop() halts the stream, finishes the
 * screen and drops the fragment and manager singletons, so each test begins with new instances.
 * Tests press real views or call the activity's request entry point, poll with until(), and then
 * check the camera's state, files written to the folder, device parameters or views. call and
 * field reach private members by reflection.
 */
package com.ao.pixpro.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.location.Location;
import android.opengl.GLSurfaceView;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ao.AoConstants;
import com.ao.AoSPConstants;
import com.ao.pixpro.R;
import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.AoGpsInfo;
import com.ao.sdk.expanderview.AoExpanderRender;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.pixpro.liveview.frg_liveview.AoFrg_LiveView;
import com.ao.pixpro.liveview.frg_osd.AoFrg_FunctionOsd;
import com.ao.pixpro.liveview.frg_osd.AoFrg_LvOsd;
import com.ao.pixpro.liveview.frg_menu.AoFrg_Menu;
import com.ao.pixpro.liveview.frg_menu.Aof_MainItemAdapter;
import com.ao.pixpro.liveview.frg_menu.Aof_SubItemAdapter;
import com.ao.sdk.IDeviceManagerResponse;
import com.ao.standin.CameraStandIn;
import com.ao.start.Phone;
import com.ao.start.ShadowHotspotWifiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.lang.reflect.Proxy;

/**
 * The live-view jobs against the DV122 camera stand-in on 127.0.0.1: the camera is discovered,
 * connected and initialised as startup leaves it, then AoLiveView opens as startup opens it. The
 * DV122 family gets the function OSD and the slide menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi", shadows = ShadowHotspotWifiManager.class)
public class AoLiveViewTest {
    /**
     * Each test gets its own camera folder, so files() counts only what that test made the camera
     * write.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private CameraStandIn cam;
    private Phone phone;
    private AoLiveView lv;

    @Before
    public void start() throws Exception {
        folder = tmp.newFolder("camera");
        cam = CameraStandIn.start(folder);
        phone = new Phone().launchedBefore().grantMediaPermissions().wifi(Phone.CAMERA_SSID);
        AoDeviceManager mgr = AoDeviceManager.createInstance(phone.app);
        // up[0] becomes true on onDeviceConnection, and up[1] holds the first argument of
        // onDeviceInitialResponse; null means not yet. Other callbacks are ignored.
        Object[] up = new Object[2];
        mgr.registerCallback((IDeviceManagerResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDeviceManagerResponse.class}, (p, m, a) -> {
                    if (m.getName().equals("onDeviceConnection")) up[0] = true;
                    if (m.getName().equals("onDeviceInitialResponse")) up[1] = a[0];
                    return null;
                }));
        mgr.AoStartDeviceConnection(false);
        // Up to 750 steps of 20 ms, about 15 s. The initial command is sent only after the
        // connection callback has come.
        for (int i = 0; i < 750 && up[0] == null; i++) phone.run(20);
        mgr.sendCommandDeviceInitial();
        for (int i = 0; i < 750 && up[1] == null; i++) phone.run(20);
        // 0 is the answer that counts as a successful initialisation; the status check below
        // confirms the manager agrees.
        assertEquals("initialised", 0, up[1]);
        assertEquals(AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED, mgr.aoDeviceConnectStatus());
        Intent intent = new Intent(phone.app, AoLiveView.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(AoSPConstants.KEY_STARTUP_ACTIVER, "AoStartupActivity");
        lv = (AoLiveView) phone.launch(intent, null);
        // the first live frame takes the loading screen away
        until(() -> lv.findViewById(R.id.rlLoadingGroup).getVisibility() == View.GONE);
        // the start asks for the camera's file list (the playback button's thumbnail); it has come
        until(() -> !(boolean) org.robolectric.util.ReflectionHelpers.getField(osd(), "toDownloadLastThumbnail"));
        // A further half second lets the answers that are still pending arrive before the test
        // body starts.
        phone.run(500);
    }

    @After
    public void stop() {
        // the fragments are process-wide singletons, dropped when the screen finishes
        if (lv != null) {
            // the stream thread stops before the next test's looper exists
            for (androidx.fragment.app.Fragment f : lv.getSupportFragmentManager().getFragments())
                if (f instanceof AoFrg_LiveView)
                    ((AoFrg_LiveView) f).toSendRequestToFragment(AoLvConstants.actReqID_ToStopDisplayLvStream, null, null, null);
            lv.finish();
            phone.run(100);
        }
        // Each fragment and the manager are kept as static instances; deleting them here means the
        // next test's launch builds new ones. The 360 tests delete AoFrg_LvOsd and AoFrg_Menu
        // themselves.
        AoFrg_LiveView.delInstance();
        AoFrg_FunctionOsd.delInstance();
        com.ao.pixpro.liveview.frg_menu.AofFrg_SlideMenuUI.delInstance();
        AoDeviceManager.delInstance();
        cam.stop();
    }

    /**
     * The cast holds only while the function OSD fills the container; after host360Osd puts
     * AoFrg_LvOsd there, this would fail.
     */
    private AoFrg_FunctionOsd osd() {
        return (AoFrg_FunctionOsd) lv.getSupportFragmentManager().findFragmentById(R.id.flOsdFragContainer);
    }

    /**
     * Sends a real DOWN and UP pair 50 ms apart at (1,1) in the view's own coordinates, so touch
     * listeners run, which performClick would bypass.
     */
    private static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Runs the phone until the camera's answer has come (at most 10 s). */
    private void until(java.util.function.BooleanSupplier done) {
        // 200 steps of 50 ms. On timeout it returns silently, and the assertion that follows
        // reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) phone.run(50);
    }

    /**
     * The match is case sensitive, so ".JPG" counts only upper-case names as the camera writes
     * them.
     */
    private String[] files(String suffix) {
        return folder.list((d, n) -> n.endsWith(suffix));
    }

    @Test
    public void liveView_cameraFramesAreDrawnOnTheExpanderView() throws Exception {
        AoFrg_LiveView f = (AoFrg_LiveView) lv.getSupportFragmentManager().findFragmentById(R.id.flLvFragContainer);
        assertEquals(AoDeviceManager.getInstance().aoDeviceGetLiveViewUrl(), field(f, "mLvURL"));
        // Waits for the fragment to learn the frame size; 320 is the width of the frames the
        // camera streams.
        until(() -> (float) field(f, "curFrameWidth") > 0);
        assertEquals(320f, (float) field(f, "curFrameWidth"), 0);
        AoExpanderView view = (AoExpanderView) field(f, "mAoExpanderView");
        // a GLSurfaceView gets no surface under Robolectric: the GL thread's first calls are made here
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field(view, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        // 640x360 px matches the w640dp-h360dp-mdpi qualifiers, since at mdpi 1 dp is 1 px.
        renderer.onSurfaceChanged(null, 640, 360);
        phone.run(1500);
        assertEquals(true, field(f, "isGLSurfaceViewReady"));
        assertFalse("a camera frame was taken for drawing", ((AoExpanderRender) renderer).isSkipDrawFrame());
    }

    @Test
    public void liveView_showsBatteryShotsLeftAndFocusState_noneCoveringAnother() {
        int[] ids = {R.id.pixproapp_lv_frgui_funcosd_battery_state, R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cap_capacity,
                R.id.pixproapp_lv_frgui_funcosd_touchfocus_icon, R.id.pixproapp_lv_frgui_funcosd_touchfocus_content, R.id.pixproapp_lv_frgui_thumbnail};
        android.graphics.Rect[] on = new android.graphics.Rect[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View v = lv.findViewById(ids[i]);
            on[i] = new android.graphics.Rect();
            assertTrue(lv.getResources().getResourceEntryName(ids[i]) + " shows on the screen", v.isShown() && v.getGlobalVisibleRect(on[i]));
            for (int j = 0; j < i; j++)
                assertFalse(on[i] + " covers " + on[j], android.graphics.Rect.intersects(on[i], on[j]));
        }
    }

    @Test
    public void captureButton_takesAPhotoWithThePhonesPosition_andShowsItsThumbnail() throws Exception {
        // Permission, a last known GPS fix and the geotagging preference are all set before the
        // capture, so the position can go with the photo.
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.03);
        here.setLongitude(121.56);
        here.setAltitude(10);
        shadowOf(phone.app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        lv.getSharedPreferences(AoSPConstants.SHARED_PREFERENCES_NAME, 0).edit()
                .putBoolean(AoSPConstants.KEY_AOLIVEVIEW_GPSINFO_VALUE, true).commit();

        tap(lv.findViewById(R.id.pixproapp_lv_frgui_dscation_capture));
        ImageView thumb = lv.findViewById(R.id.pixproapp_lv_frgui_thumbnail);
        until(() -> files(".JPG").length == 1 && thumb.getDrawable() != null);

        assertEquals(1, files(".JPG").length);
        // The position that went to the camera is read from the current device's mGpsInfo and
        // compared to 1e-9.
        AoGpsInfo sent = (AoGpsInfo) field(AoDeviceManager.getInstance().mCurDevice, "mGpsInfo");
        assertEquals(121.56, sent.getLongitude(), 1e-9);
        assertEquals(25.03, sent.getLatitude(), 1e-9);
        assertNotNull("the last shot shows as the thumbnail", thumb.getDrawable());
        assertEquals(View.GONE, lv.findViewById(R.id.rlLoadingGroup).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void liveViewOpenedWithPhotosOnTheCamera_showsTheNewestOnItsPlaybackButton() throws Exception {
        // Two 64x48 JPEGs: IMG_0002 is blue and its modification time is 100000 ms later than that
        // of the red IMG_0001, so the newest file can be told apart by colour.
        for (String name : new String[]{"IMG_0001.JPG", "IMG_0002.JPG"}) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(name.equals("IMG_0002.JPG") ? java.awt.Color.BLUE : java.awt.Color.RED);
            g.fillRect(0, 0, 64, 48);
            File f = new File(folder, name);
            javax.imageio.ImageIO.write(img, "jpg", f);
            assertTrue(f.setLastModified(name.equals("IMG_0002.JPG") ? 1700000100000L : 1700000000000L));
        }
        // live view opens again with them: its playback button, back in the viewer, the index's live-view button
        lv.findViewById(R.id.pixproapp_lv_frgui_thumbnail).performClick();
        phone.followUntil(20000, () -> phone.front() instanceof com.ao.pixpro.playback.AoPlaybackActivity
                && ((com.ao.pixpro.playback.AoPlaybackActivity) phone.front()).IAo_GetFileTable() != null);
        phone.front().onBackPressed();
        phone.followUntil(20000, () -> phone.front().findViewById(R.id.liveView) != null);
        phone.front().findViewById(R.id.liveView).performClick();
        phone.followUntil(20000, phone::liveViewShowsItsPicture);
        // The front screen is a new AoLiveView; lv is replaced so that stop() finishes this one.
        lv = (AoLiveView) phone.front();
        ImageView thumb = lv.findViewById(R.id.pixproapp_lv_frgui_thumbnail);
        until(() -> thumb.getDrawable() != null);

        assertNotNull("the newest camera file shows, not the placeholder", thumb.getDrawable());
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap();
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // NATIVE graphics mode decodes real pixels. A blue centre with little red proves that
        // IMG_0002 was shown and not the red file or a placeholder.
        assertTrue(Integer.toHexString(centre), android.graphics.Color.blue(centre) > 200 && android.graphics.Color.red(centre) < 50);
    }

    @Test
    public void selfTimer_countsDown_andItsCancelGoesToTheCamera() {
        // Any MediaPlayer opened during the countdown gets a 100 ms clip that prepares with no
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // a camera with its self-timer set answers the capture with 3: the countdown has begun
        lv.onStartCaptureResponse(3, null, null);
        View cancel = lv.findViewById(R.id.pixproapp_lv_frgui_dscation_cancel_selftime_group);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        lv.findViewById(R.id.pixproapp_lv_frgui_dscation_cancel_selftime_cap).performClick();
        phone.run(300);
        // String.valueOf makes the state comparable by name whatever type getCurState returns.
        assertEquals("STOP_CAP", String.valueOf(call(AoDeviceManager.getInstance().mCurDevice, "getCurState")));
    }

    @Test
    public void quickRecord_switchesToMovieAndRecords_stopSavesTheVideo() {
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_quicktorec).performClick();
        View recording = lv.findViewById(R.id.pixproapp_lv_frgui_dscaction_recording_osd);
        until(() -> recording.getVisibility() == View.VISIBLE);
        // 13 is the movie mode, the same tag that modeList_switchesTheCameraMode picks as movie.
        assertEquals(13, AoDeviceManager.getInstance().aoDeviceGetOperationMode().getCurOperatingMode());
        assertEquals(View.VISIBLE, recording.getVisibility());
        lv.findViewById(R.id.pixproapp_lv_frgui_dscation_stop_record).performClick();
        until(() -> files(".MP4").length == 1);
        // The extra 300 ms after the MP4 appears lets the screen take the loading group away
        // before it is checked.
        phone.run(300);
        assertEquals(1, files(".MP4").length);
        assertEquals(View.GONE, lv.findViewById(R.id.rlLoadingGroup).getVisibility());
    }

    @Test
    public void recordingEndedByTheCamera_endsOnScreen() {
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_quicktorec).performClick();
        View recording = lv.findViewById(R.id.pixproapp_lv_frgui_dscaction_recording_osd);
        until(() -> recording.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, recording.getVisibility());
        // notice 25: the camera stopped recording on its own
        lv.onDeviceSysNotification(25, null, null);
        assertNotEquals(View.VISIBLE, lv.findViewById(R.id.pixproapp_lv_frgui_dscaction_recording_osd).getVisibility());
    }

    @Test
    public void modeList_switchesTheCameraMode() {
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmode).performClick();
        // The mode list's children carry their mode number as tag; the movie entry is found by tag
        // 13, not by position.
        android.widget.LinearLayout list = lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_container);
        View movie = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (Integer.valueOf(13).equals(list.getChildAt(i).getTag())) movie = list.getChildAt(i);
        assertNotNull("movie mode is offered", movie);
        movie.performClick();
        View start = lv.findViewById(R.id.pixproapp_lv_frgui_dscation_start_record);
        until(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(13, AoDeviceManager.getInstance().aoDeviceGetOperationMode().getCurOperatingMode());
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    @Test
    public void whiteBalanceFromTheOsd_isSetOnTheCameraAndShown() {
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_openfuncmenu).performClick();
        ImageView current = lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_current_value);
        current.performClick();
        android.widget.LinearLayout list = lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_container);
        // Parameter 7 is the one the WB list sets. The first child whose tag differs from the
        // current value is chosen, so a change can be seen.
        int before = AoDeviceManager.getInstance().aoDeviceGetParaInfoAt(7).getParaCurValue();
        View other = null;
        for (int i = 0; i < list.getChildCount() && other == null; i++)
            if (!Integer.valueOf(before).equals(list.getChildAt(i).getTag())) other = list.getChildAt(i);
        assertNotNull(other);
        int wanted = (Integer) other.getTag();
        other.performClick();
        until(() -> AoDeviceManager.getInstance().aoDeviceGetParaInfoAt(7).getParaCurValue() == wanted);
        assertEquals(wanted, AoDeviceManager.getInstance().aoDeviceGetParaInfoAt(7).getParaCurValue());
    }

    /**
     * Opens the slide menu and clicks the main item whose key matches, at that item's position. It
     * fails if no item has the key. This file uses key 0 for capture size, 9 for the geotagging
     * page and 20 for About.
     */
    private void slideMenuItem(int key) {
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_openslidmenu).performClick();
        phone.run(300);
        android.widget.ListView list = lv.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer);
        Aof_MainItemAdapter a = (Aof_MainItemAdapter) list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.Aof_GetItemkeyAt(i) == key) {
                list.performItemClick(null, i, i);
                phone.run(300);
                return;
            }
        }
        throw new AssertionError("no slide menu item " + key);
    }

    @Test
    public void captureSizeFromTheSlideMenu_isSetOnTheCameraAndShown() {
        slideMenuItem(0);
        android.widget.ListView sub = lv.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_itemcontainer);
        // Parameter 9 is the capture size; the first sub item with a different value is picked, so
        // the wait below ends only if the camera took the change.
        int before = AoDeviceManager.getInstance().aoDeviceGetParaInfoAt(9).getParaCurValue();
        Aof_SubItemAdapter a = (Aof_SubItemAdapter) sub.getAdapter();
        int pick = -1;
        for (int i = 0; i < a.getCount() && pick < 0; i++)
            if ((int) a.getItemValueAt(i) != before) pick = i;
        int wanted = (int) a.getItemValueAt(pick);
        sub.performItemClick(null, pick, pick);
        until(() -> AoDeviceManager.getInstance().aoDeviceGetParaInfoAt(9).getParaCurValue() == wanted);
        assertEquals(wanted, AoDeviceManager.getInstance().aoDeviceGetParaInfoAt(9).getParaCurValue());
    }

    @Test
    public void geotaggingPage_turnsGeotaggingOnAfterBothClausesAreRead() {
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(phone.app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        slideMenuItem(9);
        assertTrue(Phone.fragmentsOf(lv).contains("AoFrg_GeoAnnounce"));
        // Turning on the agree switch shows the clause box; YES stays disabled until both rule
        // texts have been scrolled.
        lv.findViewById(R.id.ibSwitch_Agree).performClick();
        phone.run(300);
        assertEquals(View.VISIBLE, lv.findViewById(R.id.rlGeo_Clause).getVisibility());
        android.widget.Button yes = lv.findViewById(R.id.btnClause_YES);
        assertFalse("agree waits for both clauses", yes.isEnabled());
        for (int id : new int[]{R.id.nsvRules_4, R.id.nsvRules_5}) {
            View box = lv.findViewById(id);
            // Scrolling far past the end stands for reading each clause to its last line.
            box.scrollTo(0, 10000);
        }
        phone.run(300);
        assertTrue(yes.isEnabled());
        yes.performClick();
        phone.run(300);
        // Agreeing stores the geotagging preference as on, the same key the capture test sets by
        // hand.
        assertTrue(lv.getSharedPreferences(AoSPConstants.SHARED_PREFERENCES_NAME, 0)
                .getBoolean(AoSPConstants.KEY_AOLIVEVIEW_GPSINFO_VALUE, false));
    }

    private void tapPictureCentre() {
        // The tap lands in the middle of flLvContainer, in that view's own coordinates.
        View picture = lv.findViewById(R.id.flLvContainer);
        long t = android.os.SystemClock.uptimeMillis();
        float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void touchOnThePicture_takesAPhotoWhenTouchCaptureIsOn() {
        // Turns touch capture on through the activity's request entry point, with a bundle built
        // by bool().
        lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToChangeTouchCapSettingValue, bool(AoLvConstants.BUNDLE_KEY_TOUCH_CAP_VALUE, true), null, null);
        tapPictureCentre();
        until(() -> files(".JPG").length == 1);
        assertEquals(1, files(".JPG").length);
    }

    @Test
    public void touchOnThePicture_focusesThereWhenTouchFocusIsOn() {
        List<Integer> got = listen();
        // The click turns touch focus on; the query below confirms it before the tap.
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_touchfocus_group).performClick();
        assertTrue(lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToGetTouchFocusInfo, null, null, null)
                .getBoolean(AoLvConstants.BUNDLE_KEY_TOUCH_FOCUS_VALUE));
        tapPictureCentre();
        until(() -> got.contains(AoLvConstants.actReqID_NotifyTouchFocusPosition));
        assertTrue("the camera's focus answer reaches the picture", got.contains(AoLvConstants.actReqID_NotifyTouchFocusPosition));
    }

    @Test
    public void touchOnThePicture_whileLiveViewIsOff_isIgnored() {
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_touchfocus_group).performClick();
        // the camera turns live view off: the picture's view goes
        AoFrg_LiveView f = (AoFrg_LiveView) lv.getSupportFragmentManager().findFragmentById(R.id.flLvFragContainer);
        f.toSendRequestToFragment(AoLvConstants.actReqID_SysNotifyLvDisable, null, null, null);
        // The listener is added after live view is disabled, so only events caused by the tap are
        // recorded. A fixed 500 ms is waited because nothing is expected to arrive.
        List<Integer> got = listen();
        tapPictureCentre();
        phone.run(500);
        assertFalse("no focus without a picture", got.contains(AoLvConstants.actReqID_NotifyTouchFocusPosition));
    }

    @Test
    public void photoWhileRecording_isTakenByTheCamera() {
        lv.findViewById(R.id.pixproapp_lv_frgui_funcosd_quicktorec).performClick();
        View recording = lv.findViewById(R.id.pixproapp_lv_frgui_dscaction_recording_osd);
        until(() -> recording.getVisibility() == View.VISIBLE);
        // the 360 OSD's PIV button sends this while recording
        lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToStartPIV, null, null, null);
        until(() -> files(".JPG").length == 1);
        assertEquals(1, files(".JPG").length);
    }

    private static Bundle bool(String key, boolean value) {
        Bundle b = new Bundle();
        b.putBoolean(key, value);
        return b;
    }

    @Test
    public void formatWithDialogTexts_waitsForTheUsersYes() {
        Bundle ask = new Bundle();
        ask.putString(AoLvConstants.BUNDLE_KEY_DIALOG_TITLE, "Format");
        ask.putString(AoLvConstants.BUNDLE_KEY_DIALOG_MESSAGE, "Erase?");
        ask.putString(AoLvConstants.BUNDLE_KEY_DIALOG_POSITIVE_BTN_TXT, "FORMAT");
        ask.putString(AoLvConstants.BUNDLE_KEY_DIALOG_NEUTRALBTN_BTN_TXT, "CANCEL");
        lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToDoFormatSD, ask, null, null);
        // The first request is answered with CANCEL and must send nothing; the second checks that
        // the state stays READY_TODO while the dialog is still open.
        Phone.dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        phone.run(200);
        lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToDoFormatSD, ask, null, null);
        assertEquals("nothing is sent before yes", "READY_TODO", String.valueOf(call(AoDeviceManager.getInstance().mCurDevice, "getCurState")));
        Phone.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.run(300);
        assertEquals("DO_FORMAT", String.valueOf(call(AoDeviceManager.getInstance().mCurDevice, "getCurState")));
    }

    @Test
    public void aboutAndPasswordResults_leaveForStartup() {
        // Key 20 opens About; the last started intent shows which screen was asked for.
        slideMenuItem(20);
        assertEquals("com.ao.pixpro.about.AoAboutAct", last().getComponent().getClassName());
        lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToGotoChangePasswordUI, null, null, null);
        phone.run(100);
        assertEquals("com.ao.pixpro.password.AoChangePasswordAct", last().getComponent().getClassName());

        // -99: the camera was lost there
        shadowOf(lv).callOnActivityResult(AoConstants.ACT_REQCODE_CHANGEPASSWORD, AoConstants.ACT_RLTCODE_DISCONNECT, null);
        phone.run(100);
        Intent back = last();
        assertEquals("com.ao.pixpro.startup.AoStartupActivity", back.getComponent().getClassName());
        // The action and extra tell startup to show a warning with no live-view error code.
        assertEquals(AoConstants.ERR_DV_WARNING, back.getAction());
        assertEquals(AoConstants.ERR_IN_LIVEVIEW_NONE, back.getIntExtra(AoConstants.INTENT_EXTRA_KEY_ERR_IN_LIVEVIEW, 0));
        assertTrue(lv.isFinishing());

        // -98: the tag of another camera was read there, and startup connects to it
        shadowOf(lv).callOnActivityResult(AoConstants.ACT_REQCODE_ABOUT, AoConstants.ACT_RLTCODE_NFCTRIGGER,
                phone.tagIntent("OtherCamera", "12345678"));
        phone.run(100);
        assertEquals("com.ao.pixpro.startup.AoStartupActivity", last().getComponent().getClassName());
        assertNotNull(last().getParcelableArrayExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES));
    }

    /**
     * The newest intent the phone recorded as started.
     */
    private Intent last() {
        return phone.started.get(phone.started.size() - 1);
    }

    /** The camera is lost: live view ends on startup's error page. */
    private void cameraLost(Runnable how) {
        how.run();
        phone.followUntil(10000, () -> phone.front() instanceof com.ao.pixpro.startup.AoStartupActivity);
        assertTrue(lv.isFinishing());
        assertEquals(Arrays.asList("SessionError"), Phone.fragmentsOf(phone.front()));
    }

    @Test
    public void cameraSwitchedOff_endsOnTheErrorPage() {
        cameraLost(cam::stop);
    }

    @Test
    public void phonesWifiDroppedWithTheCamera_endsOnTheErrorPage() {
        cameraLost(phone::wifiDropped);
    }

    /**
     * onNewIntent is protected in Activity, so it is called by reflection on the same instance, as
     * a tag read while the screen is open would deliver it.
     */
    private void newIntent(Intent intent) {
        try {
            java.lang.reflect.Method m = AoLiveView.class.getDeclaredMethod("onNewIntent", Intent.class);
            m.setAccessible(true);
            m.invoke(lv, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void nfcTag_ofThisCameraKeepsLiveView_ofAnotherGoesToStartup() {
        // A tag naming the connected camera's SSID keeps live view. A tag naming any other SSID
        // sends startup the NDEF messages so that startup can connect to that camera.
        Intent same = phone.tagIntent(Phone.CAMERA_SSID, "12345678");
        newIntent(same);
        assertFalse(lv.isFinishing());
        Intent other = phone.tagIntent("OtherCamera", "12345678");
        newIntent(other);
        phone.run(100);
        assertEquals("com.ao.pixpro.startup.AoStartupActivity", last().getComponent().getClassName());
        assertNotNull(last().getParcelableArrayExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES));
        assertTrue(lv.isFinishing());
    }

    /**
     * Matches on the adapter's item id rather than its position, and passes a freshly built item
     * view to the click.
     */
    private void clickItemWithId(android.widget.ListView list, long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, id);
                phone.run(300);
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** The 360 OSD and its settings menu, as a DV139 camera gets them. */
    private void host360Osd() {
        // commitNow creates the fragments' views at once; the 1.5 s run lets their first queries
        // to the camera be answered. Callers delete these two singletons at their end.
        lv.getSupportFragmentManager().beginTransaction()
                .replace(R.id.flOsdFragContainer, AoFrg_LvOsd.getInstance())
                .add(R.id.flMenuFragContainer, AoFrg_Menu.getInstance()).commitNow();
        phone.run(1500);
    }

    @Test
    public void osd360_switchesModeFromItsList_menuFormatsAfterYes_wifiOffAsksFirst() {
        host360Osd();
        // the Options button shows whole on the screen's edge, not squeezed into its pull bar
        android.graphics.Rect options = new android.graphics.Rect();
        // A square, visible rectangle means the button was laid out at full size.
        assertTrue(lv.findViewById(R.id.imgOpenFuncMenuIcon).getGlobalVisibleRect(options) && options.width() == options.height());
        lv.findViewById(R.id.imgOpModeIcon).performClick();
        android.widget.LinearLayout icons = lv.findViewById(R.id.llFuncSubMenuContainer1);
        android.widget.LinearLayout names = lv.findViewById(R.id.llFuncSubMenuContainer2);
        int movie = -1;
        for (int i = 0; i < icons.getChildCount(); i++)
            if (Integer.valueOf(13).equals(icons.getChildAt(i).getTag())) movie = i;
        // The icon and name containers are parallel: the name at the movie icon's index must be
        // the movie string.
        assertEquals(lv.getString(R.string.aolv_mode_movie), ((TextView) names.getChildAt(movie)).getText().toString());
        icons.getChildAt(movie).performClick();
        until(() -> AoDeviceManager.getInstance().aoDeviceGetOperationMode().getCurOperatingMode() == 13);
        assertEquals(13, AoDeviceManager.getInstance().aoDeviceGetOperationMode().getCurOperatingMode());
        // as a user's next tap would, the menu waits until the camera has ended what the switch began
        until(() -> "READY_TODO".equals(String.valueOf(call(AoDeviceManager.getInstance().mCurDevice, "getCurState"))));

        lv.findViewById(R.id.iblvosdui_Menu).performClick();
        assertEquals(View.VISIBLE, lv.findViewById(R.id.flMenuFragContainer).getVisibility());
        // camera Wi-Fi off asks first; the DV122 family has no such command and says so
        List<Integer> events = new ArrayList<>();
        lv.toRegisterCallback((req, b, v, f) -> {
            if (req == AoLvConstants.actReqID_DoCloseDeviceWifiEnd) events.add(b.getInt(AoLvConstants.BUNDLE_KEY_CMDRESPONSE_STATE));
        });
        lv.findViewById(R.id.imgWifiOffIcon).performClick();
        // Nothing is sent until the user confirms the dialog; after YES exactly one end event with
        // ResultCode_fail is expected.
        assertTrue(events.isEmpty());
        Phone.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.run(300);
        assertEquals(Arrays.asList(AoDeviceManager.ResultCode_fail), events);

        lv.findViewById(R.id.imgMenuSettingMenuIcon).performClick();
        android.widget.ListView list = lv.findViewById(R.id.lvMenuMainMenuGroup);
        // Item id 15 is format: it waits for YES too, so the state stays READY_TODO until the
        // button is pressed.
        clickItemWithId(list, 15);
        assertEquals("READY_TODO", String.valueOf(call(AoDeviceManager.getInstance().mCurDevice, "getCurState")));
        Phone.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.run(300);
        assertEquals("DO_FORMAT", String.valueOf(call(AoDeviceManager.getInstance().mCurDevice, "getCurState")));

        AoFrg_LvOsd.delInstance();
        AoFrg_Menu.delInstance();
    }

    @Test
    public void osd360_showsTheCamerasLastFileOnItsPlaybackButton() throws Exception {
        // One black JPEG is enough, because only the presence of a drawable is checked.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", new File(folder, "IMG_0001.JPG"));
        host360Osd();
        ImageView thumb = lv.findViewById(R.id.imgThumbnailIcon);
        until(() -> thumb.getDrawable() != null);
        assertNotNull(thumb.getDrawable());
        AoFrg_LvOsd.delInstance();
        AoFrg_Menu.delInstance();
    }

    /** The camera's answers that reach the fragments. */
    private List<Integer> listen() {
        List<Integer> got = new ArrayList<>();
        lv.toRegisterCallback((req, b, v, f) -> got.add(req));
        return got;
    }

    @Test
    public void fragments_registerTwiceAndEveryQueryIsAnswered() {
        // The same callback registered twice gets one delivery, and two unregisters leave none, so
        // the second request adds nothing.
        List<Integer> a = new ArrayList<>();
        IRequest_FragmentToDo twice = (req, b, v, f) -> a.add(req);
        lv.toRegisterCallback(twice);
        lv.toRegisterCallback(twice);
        lv.toSendRequestToActivity(AoLvConstants.frgReqID_InSetWBState, null, null, null);
        assertEquals(Arrays.asList(AoLvConstants.actReqID_InSetWBState), a);
        lv.toUnRegisterCallback(twice);
        lv.toUnRegisterCallback(twice);
        lv.toSendRequestToActivity(AoLvConstants.frgReqID_OutSetWBState, null, null, null);
        assertEquals(1, a.size());

        Bundle id = new Bundle();
        id.putInt(AoLvConstants.BUNDLE_KEY_UPDATE_STATE_ID, 6);
        id.putInt(AoLvConstants.BUNDLE_KEY_PARA_UPDATE_ID, 9);
        id.putInt(AoLvConstants.BUNDLE_KEY_CHECK_FUNC_ID_SUPPORT, 4);
        // Relies on the query ids running consecutively from ToCheckInitState to
        // ToGetGeotaggingState; each must return a bundle. The bundle carries ids 6, 9 and 4 for
        // the queries that need one.
        for (int q = AoLvConstants.frgReqID_ToCheckInitState; q <= AoLvConstants.frgReqID_ToGetGeotaggingState; q++)
            assertNotNull(lv.toSendRequestToActivity(q, id, null, null));
        assertEquals(6, lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToGetStatusInfoAt, id, null, null)
                .getInt(AoLvConstants.BUNDLE_KEY_UPDATE_STATE_ID));
        Bundle para = lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToGetParamInfoAt, id, null, null);
        assertEquals(9, para.getInt(AoLvConstants.BUNDLE_KEY_PARA_UPDATE_ID));
        // Parameter 9 is the capture size, so the answer's CUR_CAPSIZE value must equal the
        // device's current value.
        assertEquals(AoDeviceManager.getInstance().aoDeviceGetParaInfoAt(9).getParaCurValue(),
                para.getInt(AoLvConstants.BUNDLE_KEY_CUR_CAPSIZE_VALUE));
        assertTrue(lv.toSendRequestToActivity(AoLvConstants.frgReqID_ToCheckInitState, null, null, null)
                .getBoolean(AoLvConstants.BUNDLE_KEY_INIT_STATE));
    }

    @Test
    public void backKey_closesTheGeotaggingPageFirst_thenGoesToTheFragments() {
        slideMenuItem(9);
        List<Integer> events = listen();
        // The first back only closes the geotagging page and reaches no fragment; the second
        // reaches the fragments as OnBackKeyPress.
        lv.onBackPressed();
        phone.run(300);
        assertFalse(Phone.fragmentsOf(lv).contains("AoFrg_GeoAnnounce"));
        assertTrue(events.isEmpty());
        lv.onBackPressed();
        assertTrue(events.contains(AoLvConstants.actReqID_OnBackKeyPress));
    }

    /**
     * getDeclaredMethod sees only one class, so the no-argument method is searched up the
     * superclasses. Other reflective failures, including an exception thrown by the method, fail
     * the test, and a name found nowhere fails with that name.
     */
    static Object call(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                return m.invoke(o);
            } catch (NoSuchMethodException e) {
                // up
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(name);
    }

    /**
     * The same upward search for a declared field, whatever its access, read without any type
     * conversion.
     */
    static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(name);
    }
}
