/*
 * Tracks the app's activities through lifecycle callbacks and keeps NFC foreground dispatch
 * attached to whichever activity is resumed. Two counters run side by side. One counts started
 * minus stopped activities for the foreground check. The other counts created minus destroyed
 * activities for AoNfcHandler's first-activity test. Each create rebuilds the NDEF filter and each
 * start rebuilds the pending intent; resume enables dispatch with both, and pause disables it.
 */
package com.ao.app;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;

public class AoBaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    final String TAG = this.getClass().getSimpleName();

    /**
     * Foreground dispatch matches only NDEF records of this MIME type.
     */
    final String nfcTriggerName = "application/com.jkimaging.pixproremoteviewer";
    /**
     * aliveActCount also includes activities that are stopped but not yet destroyed, so it is
     * never below activityCount.
     */
    private int activityCount = 0, aliveActCount = 0;
    private NfcAdapter nfcAdapter = null;
    private PendingIntent nfcPendingIntent;
    private IntentFilter[] ndefFilters;

    //Cleared once the last activity is destroyed
    private String preConnectedSSID = "";

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);

        // Returns null on devices without NFC, which is why resume and pause check it before use.
        nfcAdapter = NfcAdapter.getDefaultAdapter(AoBaseApplication.this);
    }

    public final boolean isAppStillInForeground() {
        return activityCount > 0;
    }

    public final int getAliveActCount() { return aliveActCount; }
    public final void setPreConnectedSSID(String in){
        preConnectedSSID = in;
    }

    @Override
    public void onActivityCreated(Activity act, Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            // If the type is rejected, the exception is only printed and the filter is still
            // installed.
            filter.addDataType(nfcTriggerName);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }

        ndefFilters = new IntentFilter[] {
                filter
        };

        aliveActCount++;
    }

    @Override
    public void onActivityStarted(Activity act) {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must state its mutability, and FLAG_MUTABLE lets the
            // system add the tag extras when it fires. SINGLE_TOP with CLEAR_TOP delivers a tag to
            // an existing top instance through onNewIntent.
            nfcPendingIntent = PendingIntent.getActivity(act, 0,
                    new Intent(act, act.getClass())
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            nfcPendingIntent = PendingIntent.getActivity(act, 0,
                    new Intent(act, act.getClass())
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(nfcAdapter != null) {
            // The filters come from the create callback and the pending intent from the start
            // callback, both of which run before resume.
            nfcAdapter.enableForegroundDispatch(activity, nfcPendingIntent, ndefFilters, null);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        aliveActCount--;

        // Clearing here ties the stored SSID to the lifetime of the app's activities.
        if(aliveActCount == 0){
            preConnectedSSID = "";
        }
    }
}
