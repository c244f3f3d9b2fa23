/*
 * Checks, under Robolectric, that the real application class counts activities through their
 * lifecycle: the foreground flag and the number of live activities follow one activity as it is
 * created, started, stopped and destroyed.
 */
package com.ao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AoBaseApplicationTest {
    @Test
    public void countsStartedAndLiveActivities() {
        AoBaseApplication app = (AoBaseApplication) RuntimeEnvironment.getApplication();
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).create().start();
        assertTrue(app.isAppStillInForeground());
        assertEquals(1, app.getAliveActCount());
        // Stopping takes the app out of the foreground and destroying removes the last live
        // activity, so both values return to where they began.
        c.stop().destroy();
        assertFalse(app.isAppStillInForeground());
        assertEquals(0, app.getAliveActCount());
    }
}
