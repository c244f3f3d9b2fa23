package com.ao.sdk.expanderview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AoExpanderViewTest {

    /**
     * Counts only surface creation, frame draws and draw ends. The other callbacks are left empty
     * because no test here checks them.
     */
    public static class Events implements AoExpanderView.IExpanderViewCallback {
        public int created;
        public int drawn;
        public int drawEnded;

        @Override
        public void onSurfaceCreated(SurfaceTexture surfaceTexture, Object param1, Object param2) {
            created++;
        }

        @Override
        public void onSetFrame(Object frame) {
        }

        @Override
        public void onDraw(Canvas canvas) {
        }

        @Override
        public void onDrawFrame(Object param) {
            drawn++;
        }

        @Override
        public void onDrawFrameEnd(Object param1, Object param2) {
            drawEnded++;
        }

        @Override
        public void onScreenshotTaken(Bitmap screenshot) {
        }
    }

    /**
     * A GLSurfaceView gets no surface under Robolectric and its GL thread never runs: this view
     * runs the queued GL work at once, and the tests make the renderer's surface calls.
     */
    public static class InlineView extends AoExpanderView {
        public InlineView(Context context, int imageType, IExpanderViewCallback cb, boolean is2D) {
            super(context, imageType, cb, is2D);
        }

        /**
         * The GL work runs on the calling thread before queueEvent returns, so an assertion right
         * after a view call sees its effect.
         */
        @Override
        public void queueEvent(Runnable r) {
            r.run();
        }
    }

    /**
     * Reads the private field mRenderer by reflection. Renaming that field breaks every test here
     * at run time, not at compile time.
     */
    public static AoExpanderRender renderer(AoExpanderView view) throws Exception {
        Field f = AoExpanderView.class.getDeclaredField("mRenderer");
        f.setAccessible(true);
        return (AoExpanderRender) f.get(view);
    }

    /** A view of the given API unfold type whose surface exists (640 x 480). */
    public static InlineView readyView(int imageType, Events events) throws Exception {
        InlineView view = new InlineView(RuntimeEnvironment.getApplication(), imageType, events, true);
        AoExpanderRender r = renderer(view);
        // The calls come in the order the GL thread would make them: created, then changed. The
        // 640 x 480 size sets the drag limits in the photo test.
        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 640, 480);
        return view;
    }

    private static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    @Test
    public void liveFrameIsAcceptedAndDrawnInTheCameraMode() throws Exception {
        Events events = new Events();
        // API unfold type 3 is the dome.
        AoExpanderView view = new AoExpanderView(RuntimeEnvironment.getApplication(), 3, events, true);
        AoExpanderRender r = renderer(view);

        Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Without a surface the frame is refused. The same square bitmap is accepted once the
        // surface exists.
        assertFalse("no frame before the surface exists", view.aoToDrawImage(square));

        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 640, 480);
        assertEquals(1, events.created);
        assertEquals(0, r.mAofExp.getExpMode());

        r.onDrawFrame(null);
        assertEquals("nothing is drawn before the first picture", 0, events.drawn);

        // 128 x 64 is 2:1 and is refused, while 64 x 64 is accepted.
        assertFalse("a dome wants a 1:1 fisheye frame",
                view.aoToDrawImage(Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888)));
        assertTrue(view.aoToDrawImage(square));
        r.onDrawFrame(null);
        assertEquals(1, events.drawn);
        assertEquals(1, events.drawEnded);
    }

    @Test
    public void photoIsShownFlatAndZoomStaysWithinItsLimits() throws Exception {
        // The photo viewer: API type 0 (front), a 4:3 photo, zoom up to 4.
        InlineView view = readyView(0, new Events());
        AoExpanderRender r = renderer(view);
        assertTrue(view.aoToDrawRawImage(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // A raw image switches the expander to mode 6, whichever unfold type the view was made
        // with.
        assertEquals(6, r.mAofExp.getExpMode());
        view.aoCanToScale(true);
        view.aoSetMaxScale(4f);

        // aoZoomTo returns the zoom it applied: 9 is clamped to the maximum of 4, and 0.5 is
        // raised to the minimum of 1.
        assertEquals(4f, view.aoZoomTo(9f), 0f);
        assertEquals(1f, view.aoZoomTo(0.5f), 0f);

        // At zoom 1 the whole photo is in view, so a drag does not move it.
        view.aoOnFingerTouch(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.aoOnFingerTouch(touch(MotionEvent.ACTION_MOVE, 300, 300));
        assertEquals(0f, view.getXPosition(), 0f);
        assertEquals(0f, view.getYPosition(), 0f);

        // Zoomed in twice, a far drag stops where the photo's edge meets the view's edge: the
        // 4:3 photo fills the 4:3 view, so it may move by one view half.
        view.aoZoomTo(2f);
        view.aoOnFingerTouch(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The move is far larger than any limit, so the result shows the clamp and not the drag
        // speed.
        view.aoOnFingerTouch(touch(MotionEvent.ACTION_MOVE, 100000, 100000));
        assertEquals(1f, view.getXPosition(), 1e-5f);
        assertEquals(1f, view.getYPosition(), 1e-5f);
    }

    @Test
    public void scaleLimitsFollowTheMode() throws Exception {
        InlineView view = readyView(5, new Events());
        // In-dome: the field of view may shrink from 100 to 58 degrees only.
        assertEquals(100f / 58f, view.aoSetMaxScale(3f), 1e-5f);
        view.aoSetImageType(6, false);
        // Quad: from 120 to 30 degrees.
        assertEquals(4f, view.aoSetMaxScale(9f), 1e-5f);
        view.aoSetImageType(3, false);
        assertEquals(9f, view.aoSetMaxScale(9f), 1e-5f);
        view.aoCanToScale(false);
        // With scaling turned off, aoZoomTo returns -1.
        assertEquals(-1f, view.aoZoomTo(2f), 0f);
    }

    @Test
    public void panoramaWrapsAroundWhileTheDomeIsBounded() throws Exception {
        // Panorama (API 4): the strip holds one turn twice, x runs 0..2 and a move past the end
        // comes back at the other end.
        InlineView view = readyView(4, new Events());
        // Going past the end lands exactly on the other end, not at the excess: 2.5 becomes 0
        // rather than 0.5, and -0.5 becomes 2.
        view.aoSetViewPosition(2.5f, 0f);
        assertEquals(0f, view.getXPosition(), 0f);
        view.aoSetViewPosition(-0.5f, 0f);
        assertEquals(2f, view.getXPosition(), 0f);

        // Dome (API 3) looking up: the pitch stops at 90 degrees.
        view.aoSetImageType(3, false);
        view.aoSetViewMode(1);
        // Only the pitch is bounded here: x = 5 is kept as given, and y = 500 stops at 90.
        view.aoSetViewPosition(5f, 500f);
        assertEquals(5f, view.getXPosition(), 0f);
        assertEquals(90f, view.getYPosition(), 0f);
    }
}
