/*
 * Gives every screen a shared base. onCreate fetches the application object, opens the app's
 * private preferences and builds a WifiRoamer tagged with the screen's simple class name. onStart
 * creates or fetches the AoDeviceManager singleton and registers this screen for both its answers
 * and the roamer's reports; onStop undoes the Wi-Fi part in reverse order.
 * aoInitDeviceCommunication turns the Wi-Fi state and the device's connect status into the next
 * setup step, and the NFC helpers compare the tag in the current intent with the joined network.
 * Wi-Fi reports are moved to the main thread and fanned out to four empty hooks.
 */
package com.ao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ao.app.AoBaseApplication;
import com.ao.pixpro.R;
import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.IDeviceManagerResponse;
import com.ao.sdk.ao_nfc.Ao_Nfc_Manager;
import com.ao.sdk.net.WifiCtrl;
import com.ao.sdk.net.WifiRoamer;
import com.ao.utility.AoCheckSupportCameras;
import com.ao.utility.AoPermissionApply;
import com.ao.utility.AoPermissionBox;

import java.util.Locale;

/**
 * Base of the app's screens. It holds the device manager, the Wi-Fi roamer and the preferences,
 * receives every device-manager and Wi-Fi callback (the screens override the ones they use), and
 * tears the camera session down once the whole app has left the foreground.
 */
public class AoBaseActivity extends AppCompatActivity implements IDeviceManagerResponse, WifiRoamer.IWiFiCallback {

    /** Result of aoInitDeviceCommunication: the next step towards an initialised camera. */
    public enum DEVICE_STATE {
        /**
         * AP_MODE and NEED_TO_BROADCAST both mean a network path exists but the device is neither
         * online nor initiated; the phone's own hotspot flag picks between them.
         */
        AP_MODE,
        NOT_CONNECT,
        NEED_TO_BROADCAST,
        DEVICE_NEED_INIT,
        DEVICE_ALREADY_INITED
    }

    /** Camera networks and product names carry this word. */
    private static final String OUR_NAME = "PIXPRO";

    /**
     * Set in onCreate; onStop asks it whether the app as a whole is still in the foreground.
     */
    protected AoBaseApplication mApp = null;
    /**
     * Assigned in onStart and set back to null in onStop once the app has left the foreground, so
     * calls through it belong between those two points.
     */
    protected AoDeviceManager mDeviceManager = null;
    /**
     * Built once per screen in onCreate, but started and stopped on every onStart and onStop, with
     * the callback registration following the same pair.
     */
    protected WifiRoamer mWifiManager = null;
    /**
     * Opened in onCreate and kept for subclasses; the base class itself does not read it.
     */
    protected SharedPreferences mSharedPreferences = null;
    /**
     * The checker is given the single word PIXPRO and is built with the object, before onCreate
     * runs.
     */
    protected AoCheckSupportCameras mAoCamChecker = new AoCheckSupportCameras(new String[]{OUR_NAME});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (AoBaseApplication) getApplication();
        mSharedPreferences = getSharedPreferences(AoSPConstants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        // The roamer gets this activity as its context here and, in onStart, as its callback
        // target; the owner name is the simple class name, for example AoLiveView.
        mWifiManager = new WifiRoamer(this);
        mWifiManager.SetOwnerName(getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, so a screen that comes back after onStop dropped the instance
        // gets a fresh manager.
        mDeviceManager = AoDeviceManager.createInstance(getApplicationContext());
        mDeviceManager.registerCallback(this);
        mWifiManager.RegisterWifiCallback(this);
        // The callback is registered before Start, and onStop stops before unregistering, the
        // reverse order.
        mWifiManager.Start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that lacks its media permissions hands over to the permission screen, which
        // reads this screen's class from getCallingActivity().
        if (!IsPermissionOK(getClass().getName())) {
            // The request code lets a subclass's onActivityResult tell the permission screen's
            // result apart from its other sub-screens.
            startActivityForResult(new Intent(this, AoPermissionApply.class), AoConstants.ACT_REQCODE_PERMISSION);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Wi-Fi tracking is per screen: it stops here even when the next screen of the app is
        // about to start its own roamer.
        mWifiManager.Stop();
        mWifiManager.UnRegisterWifiCallback();
        // Moving between the app's own screens keeps the camera session; leaving the app ends it.
        if (!mApp.isAppStillInForeground()) {
            // Dropping the singleton here is what ends the camera session; the next onStart builds
            // a new one.
            AoDeviceManager.delInstance();
            mDeviceManager = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the newest intent, since IsNDEFAction, GetTagSSID and
        // GetTagPassword all read getIntent().
        setIntent(intent);
    }

    //region ----- device communication ----- //

    public DEVICE_STATE aoInitDeviceCommunication() {
        // Checks run in order: with no hotspot and no joined network the answer is NOT_CONNECT at
        // once; otherwise the device status decides, and only when it is neither ONLINE nor
        // INITIATED does the hotspot flag choose. Example: phone joined to a network and device
        // ONLINE gives DEVICE_NEED_INIT.
        boolean apMode = mWifiManager.IsWifiApEnabled();
        if (!apMode && !mWifiManager.IsConnected()) {
            return DEVICE_STATE.NOT_CONNECT;
        }

        AoDeviceConstant._CST_DEVICE_STATUS status = mDeviceManager.aoDeviceConnectStatus();
        if (status == AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_ONLINE) {
            return DEVICE_STATE.DEVICE_NEED_INIT;
        } else if (status == AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_INITIATED) {
            return DEVICE_STATE.DEVICE_ALREADY_INITED;
        }
        return apMode ? DEVICE_STATE.AP_MODE : DEVICE_STATE.NEED_TO_BROADCAST;
    }

    //endregion

    //region ----- NFC and network names ----- //

    /** True when this screen was opened by a camera's tag, directly or handed on by AoNfcHandler. */
    public boolean IsNDEFAction() {
        // Either test is enough; the extra check is guarded so a null intent only fails the second
        // test.
        Intent intent = getIntent();
        return Ao_Nfc_Manager.isNDEFTag(intent)
                || (intent != null && intent.hasExtra(NfcAdapter.EXTRA_NDEF_MESSAGES));
    }

    public String GetTagSSID() {
        // Reads getIntent() on each call, so after onNewIntent it follows the newest intent.
        return Ao_Nfc_Manager.getInstance().Ao_GetTagInfo(getIntent()).Dsc_SSID;
    }

    public String GetTagPassword() {
        return Ao_Nfc_Manager.getInstance().Ao_GetTagInfo(getIntent()).Dsc_PWD;
    }

    /** True when the phone is joined to the network named on the tag. */
    public boolean IsSameSSID() {
        // Exact, case-sensitive comparison after the quotes are stripped; with no joined network
        // the answer is false.
        String ssid = getConnectedSSID();
        return ssid != null && ssid.equals(GetTagSSID());
    }

    /** True when the phone is joined to a camera's network. */
    public boolean IsOurWiFiName() {
        String ssid = getConnectedSSID();
        // Case-insensitive containment: a network named pixpro-cam matches because PIXPRO-CAM
        // contains PIXPRO. Locale.ENGLISH keeps the upper-casing independent of the phone's
        // language.
        return ssid != null && ssid.toUpperCase(Locale.ENGLISH).contains(OUR_NAME);
    }

    private String getConnectedSSID() {
        // Null while not connected, so callers treat null as no network.
        if (!mWifiManager.IsConnected())
            return null;
        WifiInfo info = mWifiManager.GetConnectionInfo();
        // Android reports a named network in double quotes; every quote is removed, not only the
        // outer pair, so a quoted PIXPRO_1 becomes PIXPRO_1.
        return (info == null || info.getSSID() == null) ? null : info.getSSID().replaceAll("\"", "");
    }

    //endregion

    public boolean IsPermissionOK(String activityClassName) {
        // A new AoPermissionBox is built per call; onResume passes the screen's full class name
        // from getClass().getName().
        return new AoPermissionBox(this).IsPermissionOK(activityClassName);
    }

    public void aoToShowToast(String msg) {
        // Posted to the UI thread, so any thread may call it.
        runOnUiThread(() -> {
            // A message with a line break gets the two-line layout; for example "Saved\nDone"
            // picks ao_toast_2line_layout.
            int layout = msg.contains("\n") ? R.layout.ao_toast_2line_layout : R.layout.ao_toast_1line_layout;
            // Inflated with no parent because the Toast, not a view group, holds the view.
            View view = getLayoutInflater().inflate(layout, null);
            ((TextView) view.findViewById(R.id.tvAoToastContent)).setText(msg);
            // Shown centred for the short duration with the inflated custom view.
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        });
    }

    //region ----- Wi-Fi callbacks ----- //

    /** WifiRoamer reports from its own thread; the hooks run on the main thread. */
    @Override
    public void onWifiStatus(int nActionID, Object extraData, Object nReserve) {
        // Unknown action ids reach the default branch and are dropped; extraData and nReserve are
        // not passed on to the hooks.
        runOnUiThread(() -> {
            switch (nActionID) {
                case WifiCtrl.AE_WIFI_CONNECTED:
                    aoWifiNotify_Connected();
                    break;
                case WifiCtrl.AE_WIFI_DISCONNECT:
                    aoWifiNotify_Disconnect();
                    break;
                case WifiCtrl.AE_WIFI_AUTHENTICATING_ERROR:
                    aoWifiNotify_AuthenticatingError();
                    break;
                case WifiCtrl.AE_WIFI_CONNECT_TIMEOUT:
                    aoWifiNotify_ConnectTimeout();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The four hooks are empty here; a subclass overrides the ones it needs, and each runs on the
     * main thread through onWifiStatus.
     */
    public void aoWifiNotify_Connected() {
    }

    public void aoWifiNotify_Disconnect() {
    }

    public void aoWifiNotify_AuthenticatingError() {
    }

    public void aoWifiNotify_ConnectTimeout() {
    }

    //endregion

    //region ----- device-manager callbacks ----- //

    @Override
    public void onDeviceConnection(Object arg1, Object arg2) {
        // Records the joined network in the application object; with no network the empty string
        // is stored rather than null.
        String ssid = getConnectedSSID();
        mApp.setPreConnectedSSID(ssid == null ? "" : ssid);
    }

    /**
     * From here on every callback is empty, so a subclass overrides only the answers it handles.
     */
    @Override
    public void onDeviceDisconnection(Object arg1, Object arg2) {
    }

    @Override
    public void onDeviceInitialResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onSetDeviceParaResponse(int msg, int arg1, Object arg2, Object obj) {
    }

    @Override
    public void onDoResetResponse(int msg, Object arg1, Object arg2) {
    }

    @Override
    public void onDoFormatResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onStartRecordResponse(int msg, Object arg1, Object arg2) {
    }

    @Override
    public void onStopRecordResponse(int msg, Object arg1, Object arg2) {
    }

    @Override
    public void onStartCaptureResponse(int msg, Object arg1, Object arg2) {
    }

    @Override
    public void onStopCaptureResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onStartPIVResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onSetZoomResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onSetSSIDorPWDResponse(int msg, int arg1, Object arg2, Object obj) {
    }

    @Override
    public void onFwUpgradeResponse(AoDeviceConstant._CST_FW_UPGRADE_STATUS msg, float fgProgress) {
    }

    @Override
    public void onSwitchToPlaybackModeResponse(int arg1, Object arg2, Object obj) {
    }

    @Override
    public void onSwitchOpModeResponse(int msg, int arg1, Object arg2, Object obj) {
    }

    @Override
    public void onCloseDeviceWifiResponse(int rCode, Object arg1, Object arg2) {
    }

    @Override
    public void onRegenThmScnFileResponse(int ss_idx) {
    }

    @Override
    public void onDeviceSysNotification(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onDeviceParaNotification(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onDeviceStatusNotification(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onDeviceZoomStatusNotification(Object arg1, Object obj) {
    }

    @Override
    public void onGetCalibDataInfoResponse(float x, float y, float wScale, float hScale, float wRange, float hRange) {
    }

    @Override
    public void onDeviceFileUploadResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onGetDetailInfoResponse(int msg, int vale, int width, int height, Object Object1, Object Object2) {
    }

    @Override
    public void onGetMovInfoResponse(int msg, int duration, int width, int height, Object Object1, Object Object2) {
    }

    @Override
    public void onGetFileListResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onDeleteFileResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onSetFocusResponse(int msg, Object arg1, Object obj) {
    }

    @Override
    public void onKeepAliveResponse(int msg, Object arg1, Object obj) {
    }

    //endregion
}
