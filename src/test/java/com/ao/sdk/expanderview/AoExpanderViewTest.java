package com.ao.sdk.expanderview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AoExpanderViewTest {

    static class Events implements AoExpanderView.IExpanderViewCallback {
        int created;
        int drawn;
        int drawEnded;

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

    /** A GLSurfaceView gets no surface under Robolectric: the GL thread's calls are made here. */
    static AoExpanderRender renderer(AoExpanderView view) throws Exception {
        Field f = AoExpanderView.class.getDeclaredField("mRenderer");
        f.setAccessible(true);
        return (AoExpanderRender) f.get(view);
    }

    @Test
    public void liveFrameIsAcceptedAndDrawnInTheCameraMode() throws Exception {
        Events events = new Events();
        // API unfold type 3 is the dome.
        AoExpanderView view = new AoExpanderView(RuntimeEnvironment.getApplication(), 3, events, true);
        AoExpanderRender r = renderer(view);

        Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        assertFalse("no frame before the surface exists", view.aoToDrawImage(square));

        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 640, 480);
        assertEquals(1, events.created);
        assertEquals(0, r.mAofExp.getExpMode());

        r.onDrawFrame(null);
        assertEquals("nothing is drawn before the first picture", 0, events.drawn);

        assertFalse("a dome wants a 1:1 fisheye frame",
                view.aoToDrawImage(Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888)));
        assertTrue(view.aoToDrawImage(square));
        r.onDrawFrame(null);
        assertEquals(1, events.drawn);
        assertEquals(1, events.drawEnded);
    }
}
