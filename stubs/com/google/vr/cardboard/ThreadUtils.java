// Stand-in for the VR SDK's ThreadUtils, which no registry serves: only runOnUiThread, which
// AoFragmentManager calls. Runs the task now on the main thread, else posts it there.
package com.google.vr.cardboard;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
