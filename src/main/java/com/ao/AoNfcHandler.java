/*
 * Routes an NFC tag scan to the live-view screen, then closes itself. onCreate checks the launch
 * intent for an NDEF tag. It reads the Wi-Fi state through WifiRoamer and the count of live
 * activities from AoBaseApplication. It then starts AoLiveView in one of three ways: forwarded
 * into a new task, brought to the front of an existing one, or after clearing the task through
 * toLaunchConntedProcessor. The choice rests on hotspot mode, whether Wi-Fi is connected, whether
 * other activities are alive, and whether the connected SSID matches the SSID stored on the tag.
 */
package com.ao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ao.app.AoBaseApplication;
import com.ao.pixpro.liveview.AoLiveView;
import com.ao.sdk.ao_nfc.Ao_Nfc_Manager;
import com.ao.sdk.net.WifiRoamer;
import com.ao.utility.AoDBug;

public class AoNfcHandler extends Activity {
    final String TAG = getClass().getSimpleName();

    /**
     * Every launch below starts this class, so changing it retargets all NFC routes at once.
     */
    final Class<?> targetClass = AoLiveView.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AoDBug.d(TAG, "onCreate !! NFC trigger !! -- " + getTaskId());

        boolean isFirstActivity = false, isConnected=false, isSameNfcTagDevice=false, isApMode=false;

        String targetSSID = "";

        Intent fIntent = getIntent();
        // Intents without NDEF tag data skip all routing and go straight to finish().
        if(Ao_Nfc_Manager.isNDEFTag(fIntent)){
            WifiRoamer wifiMgr = new WifiRoamer(AoNfcHandler.this);
            Ao_Nfc_Manager nfcMgr = Ao_Nfc_Manager.getInstance();
            // With the phone's own hotspot on, no connection or SSID check is made, and the tag
            // intent goes straight to a cleared-task launch.
            isApMode = wifiMgr.IsWifiApEnabled();
            AoBaseApplication application = (AoBaseApplication) getApplication();
            if(!isApMode) {
                isConnected = wifiMgr.IsConnected();
                // The application counts this activity in its create callback, which runs during
                // super.onCreate. A count of 1 or less therefore means no other screen of the app
                // is alive.
                isFirstActivity =  (application.getAliveActCount() <= 1);
                if(isFirstActivity) {
                    // This relaunch carries only MAIN/LAUNCHER data and no tag, so the new
                    // instance fails the NDEF check and finishes at once.
                    Intent startActIntent = new Intent(AoNfcHandler.this, AoNfcHandler.class);
                    startActIntent.setAction(Intent.ACTION_MAIN);
                    startActIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(startActIntent);
                }

                //Get device SSID from NFC Tag
                targetSSID = nfcMgr.Ao_GetTagInfo(fIntent).Dsc_SSID;
                AoDBug.d(TAG, "Target device SSID = " + targetSSID);

                AoDBug.d(TAG, "isConnected > " + isConnected + " / isFirstActivity > " + isFirstActivity);

                if (isConnected) {
                    AoDBug.d(TAG, "NFC trigger with connection");
                    //Have connection on the WIFI interface, check connected SSID is same as NFC Tag SSID
                    String cSSID = wifiMgr.GetConnectionInfo().getSSID();
                    // Quotes around the reported SSID are stripped so it can match the bare tag
                    // SSID, e.g. "CAM" becomes CAM. compareTo is case-sensitive, so Cam and CAM
                    // count as different devices.
                    cSSID = cSSID.replaceAll("\"", ""); //Remove double quotation marks.
                    isSameNfcTagDevice = (cSSID.compareTo(targetSSID) == 0);

                    if (isFirstActivity){
                        AoDBug.d(TAG, "NFC trigger / first activtiy, to startUp UI");

                        // The tag intent itself is reused, so AoLiveView receives the original NFC
                        // extras along with the launcher action.
                        fIntent.setAction(Intent.ACTION_MAIN);
                        fIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        fIntent.setClass(this, targetClass);
                        fIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                        startActivity(fIntent);
                    }else{
                        if (isSameNfcTagDevice) {
                            AoDBug.d(TAG, "NFC trigger via the same device.");

                            fIntent.setAction(Intent.ACTION_MAIN);
                            fIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            fIntent.setClass(this, targetClass);
                            fIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            fIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // REORDER_TO_FRONT brings an AoLiveView that is already running
                            // forward instead of stacking a second instance.
                            fIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(fIntent);
                        } else {
                            AoDBug.d(TAG, "NFC trigger via the different device.");

                            //different devices, connect to the needed device then enter UI
                            toLaunchConntedProcessor(fIntent);
                        }
                    }
                } else {
                    AoDBug.d(TAG, "NFC trigger without connection");

                    //No connection of the WIFI interface, to launch interface and to connect set device
                    AoDBug.d(TAG, "Launch startUp UI with NFC Tag.");

                    toLaunchConntedProcessor(fIntent);
                }
            }else{
                toLaunchConntedProcessor(fIntent);
            }
        }
        // Runs on every path, tag or not, so this activity never stays on screen; any launch above
        // has already been issued.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only logs, so a tag arriving at an instance that is already alive is not routed.
        AoDBug.d(TAG, "onNewIntent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AoDBug.d(TAG, "onDestroy");
    }

    /**
     * Starts AoLiveView with the given intent. NEW_TASK plus CLEAR_TASK first wipe the existing
     * task, leaving the live view as its only activity. Used for the hotspot, no-connection and
     * different-SSID cases.
     */
    private void toLaunchConntedProcessor(Intent intent){
        AoDBug.d(TAG, "toLaunchConntedProcessor");

        intent.setClass(this, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
    }
}
