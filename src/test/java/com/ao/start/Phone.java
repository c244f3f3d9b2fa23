package com.ao.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ao.AoSPConstants;
import com.ao.pixpro.R;
import com.ao.standin.CameraStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test side only: plays the phone under Robolectric (Wi-Fi joined or not, hotspot, permissions, an
 * NFC tag), launches the app the way Android does from its manifest entries, follows the screens it
 * opens, runs the main looper in step with real time (the camera stand-in answers from real
 * sockets), and draws the screen into a PNG.
 */
public final class Phone {
    /** The camera stand-in's network. */
    public static final String CAMERA_SSID = com.ao.standin.CameraStandIn.SSID;
    /**
     * The tag record and the intent both carry this type, so resolved() finds an activity only if
     * a manifest NDEF filter names the same type.
     */
    public static final String NFC_MIME = "application/com.jkimaging.pixproremoteviewer";

    public final Application app = RuntimeEnvironment.getApplication();
    /** Everything that any screen started, in order, inside or outside the app. */
    public final List<Intent> started = new ArrayList<>();
    public final List<String> toasts = new ArrayList<>();
    /** Each change of what shows, with the main looper's time since the phone was made. */
    public final List<String> timeline = new ArrayList<>();
    /**
     * The timeline's zero: mark() prints uptime minus this in seconds, so 1234 ms after
     * construction reads "  1.23s".
     */
    private final long t0 = android.os.SystemClock.uptimeMillis();
    /**
     * Activities this phone launched, oldest first. front() is the newest one that is not
     * finishing.
     */
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    /**
     * Screens stopped because another was launched over them. Only these are restarted when the
     * screen above finishes, and each only once.
     */
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    /**
     * How many of the shown toasts are already copied into toasts, so that each toast is added
     * once.
     */
    private int toastsSeen = 0;

    public Phone() {
        // The hotspot flag is static and outlives any phone. Each new phone resets it so that an
        // earlier test's hotspot(true) does not carry over.
        ShadowHotspotWifiManager.apEnabled = false;
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    //region ----- the phone ----- //

    public Phone grantMediaPermissions() {
        // Both the newer media permissions and the older storage ones are granted, so whichever
        // set the app checks is granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return this;
    }

    /** Wi-Fi on and joined to ssid (null: Wi-Fi on, joined to nothing). */
    public Phone wifi(String ssid) {
        WifiManager wm = app.getSystemService(WifiManager.class);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Networks from an earlier call are removed first, so calling wifi twice leaves one
        // network, not two.
        shadowOf(cm).clearAllNetworks();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID("02:00:00:00:00:01");
            NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).addNetwork(ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI), ni);
            // The joined Wi-Fi is also the active network, so code that asks for the active
            // network sees Wi-Fi.
            shadowOf(cm).setActiveNetworkInfo(ni);
        } else {
            // With no SSID, Wi-Fi stays enabled but no network is active.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        // Set in both branches. With ssid null the connection info carries no SSID.
        shadowOf(wm).setConnectionInfo(info);
        return this;
    }

    /** The phone's Wi-Fi network goes (the camera switched off): the system tells the network callbacks. */
    public Phone wifiDropped() {
        wifi(null);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // This iterates over a copy, because a callback may unregister itself in onLost and change
        // the live list.
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks()))
            cb.onLost(ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI));
        return this;
    }

    public Phone hotspot(boolean on) {
        // Static, so the shadow instance that Robolectric creates reads the same value.
        ShadowHotspotWifiManager.apEnabled = on;
        return this;
    }

    /**
     * No camera answers discovery: holds the camera's discovery port on 127.0.0.1 (waiting, like
     * the stand-in, while a camera stand-in of another run on this machine holds it).
     */
    public java.io.Closeable noCamera() throws IOException {
        // A failed bind is retried every 200 ms. The 301st failure is thrown, after about 60 s of
        // waiting.
        for (int i = 0; ; i++) {
            try {
                return new java.net.DatagramSocket(new java.net.InetSocketAddress(CameraStandIn.HOST, CameraStandIn.DISCOVERY_PORT));
            } catch (IOException e) {
                if (i >= 300) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
    }

    /** The app has run before: the first-launch prompts are behind it. */
    public Phone launchedBefore() {
        // commit() writes synchronously, so the flag is stored before the app is launched and
        // reads it.
        app.getSharedPreferences(AoSPConstants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(AoSPConstants.KEY_STARTUP_FIRST_LAUNCH, false).commit();
        return this;
    }

    //endregion

    //region ----- intents ----- //

    public Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return resolved(intent);
    }

    /** What the phone hands the app when it reads a camera's tag (the camera's network and password). */
    public Intent tagIntent(String ssid, String password) {
        // Each field is one length byte followed by its ISO-8859-1 bytes. For example, "AB" and
        // "xyz" give 02 41 42 03 78 79 7A.
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (String field : new String[]{ssid, password}) {
            byte[] b = field.getBytes(StandardCharsets.ISO_8859_1);
            // write(int) keeps only the low 8 bits, so a field must be at most 255 bytes. A null
            // field throws.
            payload.write(b.length);
            payload.write(b, 0, b.length);
        }
        NdefMessage msg = new NdefMessage(NdefRecord.createMime(NFC_MIME, payload.toByteArray()));
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType(NFC_MIME).setPackage(app.getPackageName());
        intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{msg});
        intent.putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[0], new android.os.Bundle[0], 1L));
        return resolved(intent);
    }

    /** Sets the component that the package manager picks from the manifest's intent filters. */
    private Intent resolved(Intent intent) {
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // A launch fails loudly when the manifest has no matching filter, rather than starting
        // nothing.
        if (found.isEmpty())
            throw new AssertionError("no manifest entry takes " + intent);
        // The first match wins.
        return intent.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
    }

    //endregion

    //region ----- the app ----- //

    /** Launches the activity that the intent names, after pausing the one in front. */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent, Activity caller) {
        ActivityController<? extends Activity> front = live.isEmpty() ? null : live.get(live.size() - 1);
        // A finishing screen is not paused here. collect() pauses it when it goes.
        if (front != null && !front.get().isFinishing()) front.pause();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(intent.getComponent().getClassName() + " is not in the build", e);
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent);
        // The calling activity is set only for a start for result. Otherwise the new screen's
        // getCallingActivity() is null.
        if (caller != null) shadowOf(next.get()).setCallingActivity(caller.getComponentName());
        live.add(next);
        // setup() runs create, start, post-create, resume and visible. The new screen is therefore
        // resumed before the screens below stop, in Android's order.
        next.setup();
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        // Without CLEAR_TASK, the screens below only stop and stay in live. With it, and for
        // finishing screens, they pause, stop, are destroyed and leave live.
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            if (c == next) continue;
            if (!c.get().isFinishing() && !clearTask) {
                c.stop();
                stopped.add(c);
            } else {
                c.pause().stop().destroy();
                live.remove(c);
            }
        }
        return next.get();
    }

    /** The user leaves the app: every screen still open is paused, stopped and destroyed. */
    public void leaveApp() {
        // The newest screen goes first, the way the stack unwinds. Finishing screens are not
        // paused a second time.
        for (int i = live.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = live.get(i);
            if (!c.get().isFinishing()) c.pause();
            c.stop().destroy();
        }
        live.clear();
    }

    /** A system dialog opens over the screen and closes again: the screen pauses and resumes. */
    public void dialogOver(Activity a) {
        for (ActivityController<? extends Activity> c : live) {
            if (c.get() == a) c.pause().resume();
        }
    }

    /** The activity in front. */
    public Activity front() {
        // Finishing screens are skipped. The result is null when nothing is open.
        for (int i = live.size() - 1; i >= 0; i--) {
            if (!live.get(i).get().isFinishing()) return live.get(i).get();
        }
        return null;
    }

    /**
     * Runs the main looper in step with real time for ms at most, launching in the app each screen
     * that the app starts (follow=true). Returns early once nothing has changed for quietMs.
     */
    public void run(long ms, long quietMs, boolean follow) {
        String last = describe();
        long quiet = 0;
        for (long t = 0; t < ms; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // After an interrupt, every later sleep throws at once, so the loop keeps stepping
                // the looper without waiting.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            collect(follow);
            String now = describe();
            // A change is marked only when the description differs from the previous step.
            if (!now.equals(last)) mark();
            // quiet is the time since the last change. With quietMs 100 the loop returns after
            // five unchanged steps, and with quietMs 0 it returns after the first step.
            quiet = now.equals(last) ? quiet + 20 : 0;
            last = now;
            if (quiet >= quietMs) return;
        }
    }

    /** Runs the main looper in step with real time until done holds, for ms at most. */
    public void runUntil(long ms, java.util.function.BooleanSupplier done) {
        // done is checked before each step, so a condition that already holds runs nothing. ms is
        // rounded up to whole 20 ms steps, so 30 runs 40.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 20) run(20);
    }

    /** As runUntil, launching in the app each screen that the app starts. */
    public void followUntil(long ms, java.util.function.BooleanSupplier done) {
        // Long.MAX_VALUE as quietMs means a step never returns early.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 20) run(20, Long.MAX_VALUE, true);
    }

    /** Live view is in front with the camera's picture (its loading spinner gone). */
    public boolean liveViewShowsItsPicture() {
        Activity a = front();
        return a instanceof com.ao.pixpro.liveview.AoLiveView && a.findViewById(R.id.rlLoadingGroup).getVisibility() == View.GONE;
    }

    /** The last screen started of the given class, or null. */
    public Intent startedOf(Class<?> cls) {
        for (int i = started.size() - 1; i >= 0; i--) {
            Intent it = started.get(i);
            // Starts without a component are skipped.
            if (it.getComponent() != null && it.getComponent().getClassName().equals(cls.getName())) return it;
        }
        return null;
    }

    /** Notes what shows now in the timeline. */
    public void mark() {
        timeline.add(String.format(java.util.Locale.US, "%6.2fs  %s", (android.os.SystemClock.uptimeMillis() - t0) / 1000.0, describe()));
    }

    public void run(long ms) {
        run(ms, Long.MAX_VALUE, false);
    }

    private void collect(boolean follow) {
        // The caller starts as the front screen and becomes each screen launched here, so a chain
        // of starts is followed in order.
        Activity caller = front();
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(i);
            // Started for a result: the screen in front asked, and the new one may read getCallingActivity().
            boolean forResult = false;
            if (caller != null) {
                org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(caller).peekNextStartedActivityForResult();
                // The pending for-result start is consumed only when it equals this intent by
                // filterEquals, which ignores extras. Other starts leave that queue alone.
                if (r != null && r.intent.filterEquals(i)) {
                    shadowOf(caller).getNextStartedActivityForResult();
                    forResult = true;
                }
            }
            // Only classes of this package that load on the test classpath are launched. Other
            // intents are only recorded in started.
            if (follow && isOurs(i)) caller = launch(i, forResult ? caller : null);
        }
        // as Android does: the finishing screens pause, the screen below comes to the front
        // again, then the finishing screens stop and go
        List<ActivityController<? extends Activity>> closing = new ArrayList<>();
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            if (c.get().isFinishing()) {
                c.pause();
                live.remove(c);
                closing.add(c);
            }
        }
        // stopped.remove() both checks and clears the mark, so a screen that was never stopped is
        // not restarted.
        if (!closing.isEmpty() && !live.isEmpty() && stopped.remove(live.get(live.size() - 1)))
            live.get(live.size() - 1).restart().resume();
        for (ActivityController<? extends Activity> c : closing) c.stop().destroy();
        List<Toast> shown = shadowOf(app).getShownToasts();
        // The count carries over between calls, so toasts are added once each, in the order shown.
        for (; toastsSeen < shown.size(); toastsSeen++) {
            toasts.add(textOf(shown.get(toastsSeen)));
        }
    }

    /** Toasts shown so far, without running the looper. */
    public List<String> toastsNow() {
        // Even without following, this records started intents and closes finishing screens.
        collect(false);
        return toasts;
    }

    private boolean isOurs(Intent i) {
        if (i.getComponent() == null) return false;
        try {
            Class.forName(i.getComponent().getClassName());
            return i.getComponent().getPackageName().equals(app.getPackageName());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String textOf(Toast t) {
        View v = t.getView();
        // A toast built on the app's own layout gives the text of that TextView. Otherwise the
        // text Robolectric recorded for the latest toast is used.
        TextView tv = v == null ? null : v.findViewById(R.id.tvAoToastContent);
        return tv != null ? tv.getText().toString() : String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    //endregion

    //region ----- what shows ----- //

    public static List<String> fragmentsOf(Activity a) {
        List<String> names = new ArrayList<>();
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // Fragments that were removed but are still listed do not count.
                if (f.isAdded()) names.add(f.getClass().getSimpleName());
            }
        }
        return names;
    }

    /** The texts that show on the screen, in layout order. */
    public static List<String> textsOf(View v) {
        List<String> texts = new ArrayList<>();
        // isShown() also checks ancestors, so a hidden subtree adds no text. Empty texts are
        // skipped.
        if (!v.isShown()) return texts;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            texts.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts.addAll(textsOf(g.getChildAt(i)));
        }
        return texts;
    }

    public static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only the latest alert dialog is considered, and only while it is showing.
        return d != null && d.isShowing() ? d : null;
    }

    public String describe() {
        Activity a = front();
        AlertDialog d = dialog();
        // run() compares this string between steps. A new screen, a new fragment set, a dialog
        // message or any new start therefore counts as a change.
        return (a == null ? "none" : a.getClass().getName()) + " " + (a == null ? "[]" : fragmentsOf(a))
                + (d == null ? "" : " dialog:" + shadowOf(d).getMessage()) + " started:" + started.size();
    }

    /** Draws the screen in front, and a dialog showing over it, into a PNG. */
    public static void screenshot(Activity a, File file) throws IOException {
        View root = a.getWindow().getDecorView();
        // Before its first layout the decor view is 0 wide. The display size is used instead, and
        // the view is measured and laid out once at that size.
        int w = root.getWidth() > 0 ? root.getWidth() : a.getResources().getDisplayMetrics().widthPixels;
        int h = root.getHeight() > 0 ? root.getHeight() : a.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            // The dialog is at least 90% and at most 100% of the screen width. A 1080 px screen
            // and a 600 px dialog give 972 px.
            int dw = Math.min(w, Math.max(dv.getWidth(), w * 9 / 10));
            // The dialog's height is at most the screen's.
            dv.measure(View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            canvas.save();
            // The dialog is centred: a 1080x1920 screen and a 972x500 dialog shift it by 54, 710.
            canvas.translate((w - dv.getMeasuredWidth()) / 2f, (h - dv.getMeasuredHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        // file must have a parent directory, because getParentFile() of a bare name is null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    //endregion
}
