/*
 * Runs the app's startup screen: it works out how to reach a camera over Wi-Fi or the phone's
 * hotspot, then hands off to AoLiveView or AoPlaybackActivity. onStart caches the base-class
 * preferences, Wi-Fi roamer and device manager. onResume then checks permission and location and
 * calls bootstrapLoader, which posts either BootstrapNFC or BootstrapNormal to the STFlowCtrl
 * handler. Those runnables, the Wi-Fi callbacks and the device callbacks feed DEVICE_STATE values
 * into TrackingState, while timeouts posted to the same handler fall back to playback. updateView
 * keeps the fragment in R.id.startup_main in step with the SESSION value, and fragments call back
 * through the three OnFrag methods.
 */
package com.ao.pixpro.startup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ao.AoBaseActivity;
import com.ao.AoSPConstants;
import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLiveView;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.ao_nfc.Ao_Mobile_Info;
import com.ao.sdk.ao_nfc.Ao_Nfc_Manager;
import com.ao.sdk.net.WifiRoamer;

import java.util.Objects;

public class AoStartupActivity extends AoBaseActivity implements STI.OnFragActionListener {

    private final String LOG_TAG = String.format("[%s]", this.getClass().getSimpleName());
    private final boolean mbDebug = false;

    public static final String PREFERENCES_NAME = "PIXPROVIEWER";
    private static final String PREFIX = "com.ao.pixpro.startup.AoStartupActivity";
    /**
     * The keys are built from the fully qualified class name; getDefaultDeviceInfo reads only the
     * password and MAC keys.
     */
    public static final String SP_KEY_DEFAULT_DEVICE_SSID     = AoStartupActivity.class.getName() +".SP_KEY_DEFAULT_DEVICE_SSID";
    public static final String SP_KEY_DEFAULT_DEVICE_PASSWORD = AoStartupActivity.class.getName() +".SP_KEY_DEFAULT_DEVICE_PASSWORD";
    public static final String SP_KEY_DEFAULT_DEVICE_MAC      = AoStartupActivity.class.getName() +".SP_KEY_DEFAULT_DEVICE_MAC";

    /**
     * Milliseconds the start screen shows before the next step; BootstrapNFC adds 500 to it,
     * giving 2500 ms.
     */
    private final int START_SCREEN_SHOW_DURATION = 2000;
    private long t_StartTime = 0;
    /**
     * 60 s is used both as the WifiRoamer.Connect timeout and as the delay for
     * HOTSPOT_CONNECT_FAILURE; APP_CONNECT_TIMEOUT (15 s) arms CONNECT_TIMEOUT once device
     * communication has started.
     */
    private final int WIFI_CONNECT_TIMEOUT  = 60000;
    private final int APP_CONNECT_TIMEOUT = 15000;

    /**
     * These stay null until onStart copies them from the base class; the lifecycle runs onStart
     * before onResume, which is where everything that uses them starts.
     */
    private AoDeviceManager myAoDeviceManager = null;
    private SharedPreferences mySharedPF = null;
    private WifiRoamer  myWifiRoamer = null;

    /**
     * Counts back presses; a second press within 1 s of the first exits.
     */
    private int mBackkeyCount = 0;
    /**
     * connectWiFi sets this and aoWifiNotify_Connected clears it, so only a connection this
     * activity asked for triggers device setup, and only once.
     */
    private boolean mIsConnecting = false;
    /**
     * Set when launched with "ERR_DV_DISCONNECT" so that onResume shows the error screen instead
     * of bootstrapping; a new NFC intent or retryConnect clears it.
     */
    private boolean mIsFailureAction = false;
    private int mRetryCount = 0;
    /**
     * Stays -1 unless the error intent carries a code; it is passed to SessionError.
     */
    private int mConnectionErrCode = -1;

    /**
     * SSID the flow expects, without quotes; updateView calls equals on it for CONNECTING, so it
     * must be non-null before that view is requested.
     */
    private String mTargetSSID = null;

    private String mDefaultDevicePassword = null;
    private String mDefaultDeviceMAC      = null;
    /**
     * Taken from NfcAdapter.EXTRA_TAG in onCreate or onNewIntent; bootDev writes the phone's
     * details to it.
     */
    private Tag mDetectedTag = null;

    /**
     * Changed only by updateView and aoWifiNotify_AuthenticatingError; onPause reads it to decide
     * whether to cancel pending work.
     */
    private SESSION mSessionState = SESSION.NONE;

    /**
     * Ordinals serve as Message.what, and the handler decodes them with values()[msg.what], so
     * reordering the constants changes which branch runs.
     */
    private enum ST_EVENT {
        CONNECT_TIMEOUT,
        HOTSPOT_CONNECT_FAILURE
    }

    /**
     * Fragments send these ordinals as actionId to OnFragDoAction, so the order is part of the
     * contract with them.
     */
    public enum ST_FRAGMENT_ACTION {
        CONNECT,
        RETRY,
        SHOW_AO_TOAST
    }

    /**
     * Ordinals are sent as actionId to OnFragGetAction.
     */
    public enum ST_FRAGMENT_GET_ACTION {
        IS_DEFAULT_DEVICE_MAC
    }


    /**
     * Built as a field, so it binds to the main thread that creates the activity; every runnable
     * and timeout below runs there, and the state fields are never touched from two threads.
     * bootstrapUnloader clears it all at once.
     */
    private Handler STFlowCtrl = new Handler(msg -> {
        Log.i(LOG_TAG, String.format("Startup catch message : %s", ST_EVENT.values()[msg.what].toString()));
        switch (ST_EVENT.values()[msg.what]) {
            // Arrives only if nothing cancelled it first: leaving for AoLiveView pauses the
            // activity, and onPause clears the queue unless the failure screen is up.
            case CONNECT_TIMEOUT:
                jump2Playback();
                break;
            // Acts only for NFC launches; in the normal hotspot flow the message is just logged
            // and the screen stays.
            case HOTSPOT_CONNECT_FAILURE:
                if (IsNDEFAction()) {
                    jump2Playback();
                }
                break;
            default:
                Log.w(LOG_TAG, "Unknown message !!");
                break;
        }
        return true;
    });


    /**
     * Flow for a tag launch. If the phone is already on the tag's network it shows the dialog (API
     * 29+) or starts communication, arms the 15 s timeout and returns without the CONNECTING view.
     * Otherwise it writes the tag (below API 29 only) and branches on hotspot versus station mode.
     */
    private Runnable BootstrapNFC = () -> {

        if (myWifiRoamer.IsWifiApEnabled()) {
            Log.i(LOG_TAG, "The smart phone was AP mode");
        } else {
            Log.i(LOG_TAG, "The smart phone was STA mode");
        }

        // API 29 (Q) and above: the code neither writes the tag nor joins Wi-Fi itself, and shows
        // a dialog or the hotspot prompt instead.
        boolean isAndroidLimit = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
        mTargetSSID = GetTagSSID();

        if (myWifiRoamer.IsConnected() && IsSameSSID()) {

            if (isAndroidLimit) {
                toShowOneBtnDialog(getString(R.string.STR_dialog_hotspot_androidlimit_title),
                                    getString(R.string.STR_dialog_hotspot_androidlimit),
                                    getString(R.string.STR_ok_caps));

            } else {
                Log.i(LOG_TAG, "The device has been connected and is target!!");
                TrackingState(aoInitDeviceCommunication());
            }
            // Armed on both branches, so the dialog path also falls back to playback after 15 s if
            // the button isn't pressed.
            STFlowCtrl.sendEmptyMessageDelayed(ST_EVENT.CONNECT_TIMEOUT.ordinal(), APP_CONNECT_TIMEOUT);

            return;
        }

        // Runs before the connect so the tag receives the phone's MAC and, in hotspot mode, the
        // hotspot credentials.
        if (!isAndroidLimit)
            bootDev();

        if (myWifiRoamer.IsWifiApEnabled()) {
            if (isAndroidLimit) {
                updateView(SESSION.PROMPT_HOTSPOT);
            } else {
                // Waits 2500 ms, then starts communication and arms the 60 s failure message;
                // since this is an NFC launch, that message jumps to playback.
                STFlowCtrl.postDelayed(() -> {
                    TrackingState(aoInitDeviceCommunication());
                    STFlowCtrl.sendEmptyMessageDelayed(ST_EVENT.HOTSPOT_CONNECT_FAILURE.ordinal(), WIFI_CONNECT_TIMEOUT);
                }, START_SCREEN_SHOW_DURATION + 500);
            }
        } else {
            if (isAndroidLimit) {
                toShowOneBtnDialog(getString(R.string.STR_dialog_hotspot_androidlimit_title),
                                    getString(R.string.STR_dialog_hotspot_androidlimit),
                                    getString(R.string.STR_ok_caps));
                STFlowCtrl.sendEmptyMessageDelayed(ST_EVENT.CONNECT_TIMEOUT.ordinal(), APP_CONNECT_TIMEOUT);

            } else {
                // Station mode below API 29: join the tag's network; aoWifiNotify_Connected
                // continues the flow, and aoWifiNotify_ConnectTimeout goes to playback after 60 s.
                connectWiFi(mTargetSSID, GetTagPassword());
            }
        }

        // Every path that reaches this line ends on CONNECTING, including the API 29+ hotspot path
        // that just asked for PROMPT_HOTSPOT.
        updateView(SESSION.CONNECTING);
    };

    /**
     * Flow for an ordinary launch: already on Wi-Fi, hotspot on, or nothing connected.
     */
    private Runnable BootstrapNormal = () -> {

        if (myWifiRoamer.IsConnected()) {
            Log.i(LOG_TAG, "The Wi-Fi was connected!");

            markLaunched();
            // Retrieve SSID while connected
            mTargetSSID = myWifiRoamer.GetConnectionInfo().getSSID().replaceAll("\"", "");
            updateView(SESSION.CONNECTING);
            TrackingState( aoInitDeviceCommunication());
            // 15 s when IsOurWiFiName() accepts the network, otherwise 5 s before the fall back to
            // playback.
            int timeout = (IsOurWiFiName()) ? APP_CONNECT_TIMEOUT : 5000;
            STFlowCtrl.sendEmptyMessageDelayed(ST_EVENT.CONNECT_TIMEOUT.ordinal(), timeout);

        } else if (myWifiRoamer.IsWifiApEnabled()) {
            Log.i(LOG_TAG, "Hotspot mode has been enabled!!");

            TrackingState( aoInitDeviceCommunication());
            // Not an NFC launch, so when this fires the handler only logs it.
            STFlowCtrl.sendEmptyMessageDelayed(ST_EVENT.HOTSPOT_CONNECT_FAILURE.ordinal(), WIFI_CONNECT_TIMEOUT);

            markLaunched();
            updateView(SESSION.START_SCREEN);
            aoToShowToast(getString(R.string.STR_snackersbar_hotspot_already));
            // After 2 s, if the device is still CST_DEVICE_OFFLINE, the start screen gives way to
            // the hotspot prompt.
            STFlowCtrl.postDelayed(()-> {
                if (myAoDeviceManager.aoDeviceConnectStatus() == AoDeviceConstant._CST_DEVICE_STATUS.CST_DEVICE_OFFLINE)
                    updateView(SESSION.PROMPT_HOTSPOT);
            }, START_SCREEN_SHOW_DURATION);

        } else {
            Log.i(LOG_TAG, "Nothing connected!");

            // On a first launch with nothing connected, ask the user to connect through the
            // system; on later launches, show the start screen for 2 s and then open playback.
            if (isFirstLaunch()) {
                updateView(SESSION.PROMPT_CONNECTED_BY_SYSTEM);

            } else {
                updateView(SESSION.START_SCREEN);
                STFlowCtrl.postDelayed(this::jump2Playback, START_SCREEN_SHOW_DURATION);
            }
        }
    };


    //region ----- private method ----- //

    private boolean isChinaPermissionFlag = false;

    /**
     * Fields start as empty strings, so in station mode only the phone MAC is written. When the
     * phone is already on mTargetSSID nothing is written and an empty log line results.
     */
    private void bootDev() {
        boolean WriteResult = false;
        Ao_Nfc_Manager ao_tmp_wak = Ao_Nfc_Manager.getInstance();
        Ao_Mobile_Info tmp_info = new Ao_Mobile_Info();
        tmp_info.MobileDevice_SSID = "";
        tmp_info.MobileDevice_PWD = "";
        tmp_info.MobileDevice_IP = "";
        tmp_info.MobileDevice_wifi_ch = "";
        tmp_info.MobileDevice_MAC = myWifiRoamer.GetMacAddress();
        String String_LogInfo = "";
        if(myWifiRoamer.IsWifiApEnabled()){
            tmp_info.MobileDevice_SSID = myWifiRoamer.GetWifiApSSID();
            tmp_info.MobileDevice_PWD = myWifiRoamer.GetWifiApPassword();
            tmp_info.MobileDevice_IP = myWifiRoamer.GetWifiApIP();
            tmp_info.MobileDevice_wifi_ch = "";
        }

        // WifiInfo.getSSID() wraps UTF-8 names in double quotes, so they are stripped before
        // comparing with the tag SSID.
        String CurrentSSID = (myWifiRoamer.IsConnected()) ? myWifiRoamer.GetConnectionInfo().getSSID().replaceAll("\"", "") : "";
        if(!CurrentSSID.equals(mTargetSSID)) {
            WriteResult = ao_tmp_wak.Ao_WritePhoneInfoToTag(mDetectedTag, tmp_info);
            String_LogInfo = WriteResult ? "To write NDEF data success !!" : "To write NDEF data failure !!";
        }
        Log.i(LOG_TAG, String_LogInfo);
    }

    /**
     * Posting instead of running directly lets onPause cancel a bootstrap that hasn't run yet. NFC
     * launches are marked as launched at once, so a later normal start skips the first-launch
     * prompt.
     */
    private void bootstrapLoader() {
        dumpSystemInfo();

        if (IsNDEFAction()) {
            Log.i(LOG_TAG, "Auto case ...");

            markLaunched();
            STFlowCtrl.post(BootstrapNFC);

        } else {
            Log.i(LOG_TAG, "Normal case ...");
            STFlowCtrl.post(BootstrapNormal);
        }
    }

    private void bootstrapUnloader() {
        // A null token removes every pending runnable and message: timeouts, delayed prompts and
        // the back-key reset.
        STFlowCtrl.removeCallbacksAndMessages(null);
    }

    private void connectWiFi(String SSID, String password) {

        Log.i(LOG_TAG, "Try connect to device ...");

        // Set before Connect so the connected callback, even if it comes quickly, is seen as ours.
        mIsConnecting = true;
        myWifiRoamer.SetDeviceAP(SSID, password);
        myWifiRoamer.Connect(WIFI_CONNECT_TIMEOUT);
    }

    private void dumpSystemInfo() {
        Log.i(LOG_TAG, "# Android OS Level : " + Build.VERSION.SDK_INT);
        Log.i(LOG_TAG, "# Device name : "      + Build.DEVICE);

        DisplayMetrics metrics = getWindowDisplayMetrics();
        Log.i(LOG_TAG, String.format("# Physical Screen, Width %d, Height %d", metrics.widthPixels, metrics.heightPixels));
        Log.i(LOG_TAG, String.format("# Physical Screen, Density %f, DPI %d", metrics.density, metrics.densityDpi));

        // Resource metrics can differ from the real display metrics above, so both are logged.
        metrics = getResources().getDisplayMetrics();
        Log.i(LOG_TAG, String.format("# Display Screen, Width %d, Height %d", metrics.widthPixels, metrics.heightPixels));
        Log.i(LOG_TAG, String.format("# Display Screen, Density %f, DPI %d", metrics.density, metrics.densityDpi));
    }

    /**
     * A missing value reads as null; a null password sends the CONNECT fragment action to the
     * INPUT view instead of connecting.
     */
    private void getDefaultDeviceInfo() {
        mDefaultDevicePassword = mySharedPF.getString(SP_KEY_DEFAULT_DEVICE_PASSWORD, null);
        mDefaultDeviceMAC      = mySharedPF.getString(SP_KEY_DEFAULT_DEVICE_MAC, null);
    }

    private String getDefaultDevicePassword() {
        return mDefaultDevicePassword;
    }

    private DisplayMetrics getWindowDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Objects.requireNonNull(windowManager).getDefaultDisplay().getRealMetrics(metrics);

        return metrics;
    }

    private boolean isFirstLaunch() {
        // Defaults to true, so no stored flag counts as a first launch until markLaunched writes
        // false.
        return mySharedPF.getBoolean(AoSPConstants.KEY_STARTUP_FIRST_LAUNCH, true);
    }

    private boolean isExisted(String name) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
        return fragment != null;
    }

    private void jump2Playback() {
        // Posted rather than run inline, so a pause before it runs cancels it through
        // bootstrapUnloader.
        STFlowCtrl.post(() -> {
            Log.i(LOG_TAG, "Jump to PB !!");
            JumpExitStartup(AoPlaybackActivity.class);
        });
    }

    private void JumpExitStartup(Class<?> name) {
        Bundle xBundle = new Bundle();
        xBundle.putString(AoSPConstants.KEY_STARTUP_ACTIVER, getClass().getSimpleName());

        Intent xIntent = new Intent(getApplication(), name);
        // NEW_TASK together with CLEAR_TASK makes the target the only activity in a fresh task, so
        // back cannot return to this screen.
        xIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        xIntent.putExtras(xBundle);

        AoStartupActivity.this.startActivity(xIntent);
    }

    private void markLaunched() {
        Log.i(LOG_TAG, "Mark APP has been launched.");
        // apply() writes in the background; the in-memory value changes at once, so isFirstLaunch
        // sees false right away.
        mySharedPF.edit().putBoolean(AoSPConstants.KEY_STARTUP_FIRST_LAUNCH, false).apply();
    }

    @Override
    public void onBackPressed() {

        mBackkeyCount++;
        // First press: toast, and a counter reset after 1000 ms. A second press before the reset
        // reaches super and exits.
        if (mBackkeyCount < 2) {
            aoToShowToast(getString(R.string.STR_notice_press_back_exitapp));
            STFlowCtrl.postDelayed(() -> mBackkeyCount = 0, 1000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.startup_main);

        // onCreate only records intent data; bootstrapping waits for onResume, after onStart has
        // cached the managers.
        Intent intent = getIntent();
        String action = intent.getAction();
        Log.i(LOG_TAG, String.format("onCreate action : %s", action));

        if (action != null) {
            if (IsNDEFAction()) {
                mDetectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            } else if (action.equals("ERR_DV_DISCONNECT")) {
                mIsFailureAction = true;
                // The error code defaults to -1 when the extra is missing.
                mConnectionErrCode = intent.getIntExtra("com.aoi.jkimage.error.in.live.view", -1);
            }
        }
    }

    @Override
    public void onDeviceConnection(Object targetDeviceName, Object targetDeviceIP) {
        super.onDeviceConnection(targetDeviceName, targetDeviceIP);

        // mDeviceManager is the same object as myAoDeviceManager (see onStart); an unsupported
        // product name destroys it instead of going on.
        if (mAoCamChecker.isSupportCamera(myAoDeviceManager.aoDeviceGetProductName())) {
            TrackingState(aoInitDeviceCommunication());
            Log.i(LOG_TAG, "It is supported camers");
        } else {
            Log.i(LOG_TAG, "It is not supported camers");
            mDeviceManager.aoDeviceDestroy();
        }
    }

    @Override
    public void onDeviceInitialResponse(int ProtocolType, Object Obj_a, Object Obj_b) {
        super.onDeviceInitialResponse(ProtocolType, Obj_a, Obj_b);
        // Each initial response feeds the device state back into TrackingState, which opens
        // AoLiveView on DEVICE_ALREADY_INITED.
        TrackingState(aoInitDeviceCommunication());
    }

    //endregion

    //region ----- fragment listener ----- //

    @Override
    public void OnFragClickAction(int actionId, String extra1) {

        switch (actionId) {
            case R.id.ibPromptHotspot_JumpPB:
                jump2Playback();
                break;


            // Both controls mark the app as launched and open wireless settings if the hotspot is
            // on, else Wi-Fi settings. finish() means returning starts the activity fresh.
            case R.id.ibPrompt_Action:
            case R.id.rlPrompt_Go2WiFi:
                markLaunched();
                Intent intent;
                if (myWifiRoamer.IsWifiApEnabled()) {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                finish();
                break;

            default:
                Log.w(LOG_TAG, "Unknown fragment click action !");
        }
    }

    @Override
    public void OnFragDoAction(int actionId, String extra) {

        // values()[actionId] throws for an id out of range before any branch is checked.
        Log.i(LOG_TAG, String.format("Fragment action : %s", ST_FRAGMENT_ACTION.values()[actionId].toString()));

        if (actionId == ST_FRAGMENT_ACTION.CONNECT.ordinal()) {
            // For CONNECT, extra is the SSID to join with the stored password; with no password
            // stored, the INPUT view asks for one.
            if (getDefaultDevicePassword() != null) {
                Log.i(LOG_TAG, "Got password !!");
                mTargetSSID = extra;
                connectWiFi(extra, getDefaultDevicePassword());
                updateView(SESSION.CONNECTING);
            } else {
                Log.i(LOG_TAG, "Can't find out password !!");
                updateView(SESSION.INPUT);
            }

        } else if (actionId == ST_FRAGMENT_ACTION.RETRY.ordinal()) {
            retryConnect();

        } else if (actionId == ST_FRAGMENT_ACTION.SHOW_AO_TOAST.ordinal() ) {
            aoToShowToast(extra);
        }
    }

    @Override
    public Bundle OnFragGetAction(int actionId, String info) {
        // Unknown ids get an empty Bundle. For the MAC check, a null info throws, and a null
        // stored MAC gives false.
        Log.i(LOG_TAG, String.format("Fragment get action : %s", ST_FRAGMENT_GET_ACTION.values()[actionId].toString()));
        Bundle bundle = new Bundle();

        if (actionId == ST_FRAGMENT_GET_ACTION.IS_DEFAULT_DEVICE_MAC.ordinal()) {

            if (info.equals(mDefaultDeviceMAC)) {
                bundle.putBoolean("FRAG_BOOLEAN_RESULT", true);
            } else {
                bundle.putBoolean("FRAG_BOOLEAN_RESULT", false);
            }
        }

        return bundle;
    }

    //endregion


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(LOG_TAG, String.format("onNewIntent action : %s", intent.getAction()));

        // A fresh tag clears the failure flag so that the onResume that follows bootstraps instead
        // of showing the error screen.
        if (IsNDEFAction()) {
            mIsFailureAction = false;
            mDetectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // While the error screen shows, pending work stays queued across a pause.
        if (mSessionState != SESSION.CONNECTION_FAILURE)
            bootstrapUnloader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Phones are held in their natural orientation; tablets may rotate.
        if (!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        Log.d("AoStartupActivity", "onResume: ");
        // Both branches run the same location check; this one skips IsPermissionOK and swallows
        // exceptions. When IsPermissionOK is false, this resume does nothing.
        if (isChinaPermissionFlag) {
            try {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                //获取GPS是否开启
                boolean gpsEnabled= false;
                if (locationManager != null) {
                    gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER);
                } else {
                    // No LocationManager counts as location enabled, so startup is not blocked.
                    gpsEnabled = true;
                }
                // A first launch with location off opens location settings, and bootstrapping
                // waits for the next onResume.
                if (isFirstLaunch() && !gpsEnabled) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    if (mIsFailureAction) {
                        updateView(SESSION.CONNECTION_FAILURE);
                    } else {
                        bootstrapLoader();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (IsPermissionOK(this.getClass().getName())) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                //获取GPS是否开启
                boolean gpsEnabled;
                if (locationManager != null) {
                    gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER);
                } else {
                    gpsEnabled = true;
                }
                if (isFirstLaunch() && !gpsEnabled) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    if (mIsFailureAction) {
                        updateView(SESSION.CONNECTION_FAILURE);
                    } else {
                        bootstrapLoader();
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Cached here so they are set before onResume posts any bootstrap work.
        mySharedPF = mSharedPreferences;
        myWifiRoamer = mWifiManager;
        myAoDeviceManager = mDeviceManager;
        initUI();

        getDefaultDeviceInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();

        deInitUI();
    }

    @Override
    public void aoWifiNotify_AuthenticatingError() {
        super.aoWifiNotify_AuthenticatingError();

        // Pops the SessionConnecting entry that updateView added on top of INPUT, and sets the
        // state directly without calling updateView.
        getSupportFragmentManager().popBackStack();
        mSessionState = SESSION.INPUT;
    }

    @Override
    public void aoWifiNotify_Connected() {
        super.aoWifiNotify_Connected();

        WifiInfo info = myWifiRoamer.GetConnectionInfo();
        String SSID = info.getSSID().replaceAll("\"", "");
        String BSSID = info.getBSSID();
        Log.i(LOG_TAG, String.format("The Wi-Fi connection was success! (%s)", SSID));

        // Cleared before comparing, so a connection to another SSID just ends the attempt without
        // starting device setup.
        if (mIsConnecting) {
            mIsConnecting = false;

            if (SSID.equals(mTargetSSID)) {
                // Posted so it can be cancelled; it starts communication and arms the 15 s fall
                // back.
                STFlowCtrl.post(() -> {
                            TrackingState(aoInitDeviceCommunication());
                            STFlowCtrl.sendEmptyMessageDelayed(ST_EVENT.CONNECT_TIMEOUT.ordinal(), APP_CONNECT_TIMEOUT);
                        }
                );
            }
        }

    }

    @Override
    public void aoWifiNotify_ConnectTimeout() {
        Log.i(LOG_TAG, "The Wi-Fi connection was failure!");
        super.aoWifiNotify_ConnectTimeout();
        // Wi-Fi join gave up after WIFI_CONNECT_TIMEOUT; go to playback.
        jump2Playback();
    }

    @Override
    public void aoWifiNotify_Disconnect() {
        super.aoWifiNotify_Disconnect();
    }

    //region ----- utility ----- //

    private void retryConnect() {

        // Only retries while Wi-Fi is connected. Calls 1 and 2 raise mRetryCount to 1 and 2 and
        // restart the device connection with a 15 s timeout; call 3 resets it to 0 and falls
        // through to SEARCH.
        if (myWifiRoamer.IsConnected()) {
            mTargetSSID = myWifiRoamer.GetConnectionInfo().getSSID().replaceAll("\"", "");

            mRetryCount++;
            Log.i(LOG_TAG, String.format("Start to retry connection ... %d", mRetryCount));
            if (mRetryCount < 3) {
                updateView(SESSION.CONNECTING);
                myAoDeviceManager.AoStartDeviceConnection(myWifiRoamer.IsWifiApEnabled());
                STFlowCtrl.sendEmptyMessageDelayed(ST_EVENT.CONNECT_TIMEOUT.ordinal(), APP_CONNECT_TIMEOUT);
                return;
            } else {
                mRetryCount = 0;
                Log.i(LOG_TAG, "The retry action has been over 3 times !");
            }

        } else {
            Log.i(LOG_TAG, "The Wi-Fi is not connected, it is didn't retry unnecessary !");
        }

        // Cleared so the next onResume bootstraps instead of showing the error screen again.
        if (mIsFailureAction)
            mIsFailureAction = false;

        // SEARCH shows PromptConnectedbySystem.
        updateView(SESSION.SEARCH);
    }

    private void toShowOneBtnDialog(String msgTitle, String dialogMsg, String btnText) {
        // The dialog can't be dismissed by touch or back, so its button, which opens playback, is
        // the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                                                                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(msgTitle);
        builder.setMessage(dialogMsg);

        // Add the buttons
        builder.setPositiveButton(btnText, (dialog, which) -> {
            jump2Playback();
            dialog.dismiss();
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Maps the device state to its next step: start the connection in hotspot (true) or broadcast
     * (false) mode, send the init command whose answer comes back through onDeviceInitialResponse,
     * or open live view. Other values are ignored.
     */
    private void TrackingState(DEVICE_STATE ret) {
        Log.i(LOG_TAG, String.format("Tracking state : %s", ret.toString()));
        switch (ret) {
            case AP_MODE:
                myAoDeviceManager.AoStartDeviceConnection(true);
                break;
            case NEED_TO_BROADCAST:
                myAoDeviceManager.AoStartDeviceConnection(false);
                break;
            case DEVICE_NEED_INIT:
                myAoDeviceManager.sendCommandDeviceInitial();
                break;
            case DEVICE_ALREADY_INITED:
                Log.i(LOG_TAG, "Jump to LV !!");
                JumpExitStartup(AoLiveView.class);

                break;
            default:
                break;
        }
    }

    private void initUI() {
    }

    private void deInitUI() {
    }

    /**
     * NONE and RE_SEARCH have no view; updateView records them and changes nothing.
     */
    private enum SESSION {
        NONE,
        CONNECTING,
        CONNECTION_FAILURE,
        INPUT,
        RE_SEARCH,
        SEARCH,
        PROMPT_CONNECTED_BY_SYSTEM,
        PROMPT_HOTSPOT,
        START_SCREEN
    }

    /**
     * Records the previous state, then replaces the fragment only if none with that class-name tag
     * is present, so a repeated request changes the state but not the screen.
     */
    private void updateView(SESSION state) {
        SESSION preview = mSessionState;
        mSessionState = state;
        Log.i(LOG_TAG, String.format("Preview : %s,  new view : %s", preview.toString(), state.toString()));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        switch (mSessionState) {
            case CONNECTING:
                if (!isExisted(SessionConnecting.class.getName())) {
                    // "<unknown ssid>" is the text Android reports when the app can't read the
                    // SSID; it is blanked so the connecting screen shows no name.
                    if (mTargetSSID.equals("<unknown ssid>"))
                        mTargetSSID = "";

                    Bundle xBundle = new Bundle();
                    xBundle.putString("KEY_PROMPT_INFO", mTargetSSID);

                    Fragment fragment = new SessionConnecting();
                    fragment.setArguments(xBundle);

                    ft.replace(R.id.startup_main, fragment, SessionConnecting.class.getName());
                    // Pushed to the back stack only when coming from INPUT, so an authentication
                    // error can pop back to the input screen.
                    if (preview == SESSION.INPUT)
                        ft.addToBackStack(SessionConnecting.class.getName());

                    ft.commit();
                }
                break;

            case CONNECTION_FAILURE:
                if (!isExisted(SessionError.class.getName())) {
                    Bundle errorBundle = new Bundle();
                    errorBundle.putInt(SessionError.ERROR_CODE, mConnectionErrCode);

                    SessionError sessionError = new SessionError();
                    sessionError.setArguments(errorBundle);
                    ft.replace(R.id.startup_main, sessionError, SessionError.class.getName());
                    ft.commit();
                }

                // Stops the device connection even when the error fragment is already showing.
                myAoDeviceManager.AoStopDeviceConnection();
                break;

            case INPUT:
            case SEARCH:
            case PROMPT_CONNECTED_BY_SYSTEM:
                // INPUT, SEARCH and PROMPT_CONNECTED_BY_SYSTEM all share this one prompt fragment.
                if (!isExisted(PromptConnectedbySystem.class.getName())) {
                    ft.replace(R.id.startup_main, new PromptConnectedbySystem(), PromptConnectedbySystem.class.getName());
                    ft.commit();
                }
                break;

            case PROMPT_HOTSPOT:
                if (!isExisted(PromptHotspot.class.getName())) {
                    ft.replace(R.id.startup_main, new PromptHotspot(), PromptHotspot.class.getName());
                    ft.commit();
                }
                break;

            case START_SCREEN:
                if (!isExisted(StartScreen.class.getName())) {
                    ft.replace(R.id.startup_main, new StartScreen(), StartScreen.class.getName());
                    ft.commit();
                }
                break;

            default:
                break;
        }
    }

    //endregion
}
