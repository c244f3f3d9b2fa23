/*
 * Drives the phone's Wi-Fi connection to a camera through a small state machine. SEARCH scans for
 * access points and lists them, INPUT asks for a password, CONNECT joins the chosen network and
 * polls the camera manager until a device appears, and RETRY offers a new scan when none was
 * found. ChangeOSD is the one transition point: it tears down the old state's timers and roamer
 * registrations, shows the new panel, then LoadOSD arms the new state's timers; onPause and
 * UnloadOSD undo them. Local timers and the roamer and camera-manager notifications all arrive
 * through one Handler, which ignores every message while the page is paused.
 */
package com.fenveno.aofstartup;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenveno.SDK.aofcameralib.AofCamManager;
import com.fenveno.SDK.net.WifiRoamer;
import com.jkimaging.pixproremoteviewer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The page is both the click listener for its buttons and the pull-to-refresh and soft-keyboard
 * listener, so one instance owns all of the view callbacks wired up in InitOSD.
 */
public class SessionPage extends Fragment implements Bug5497Workaround.SoftKeyboardVisibilityChangeListener, SwipeRefreshLayout.OnRefreshListener, android.view.View.OnClickListener
{
    /**
     * Each state except NONE maps to one overlay panel in ShowOSD; NONE is only the initial value
     * and reaches the default branches that log an error.
     */
    enum SESSION_STATE
    {
        NONE,
        CONNECT,
        INPUT,
        RETRY,
        SEARCH,
    }
    private final String LOG_TAG = "[CommonApp]SessionPage";

    /**
     * Local message IDs are small positive numbers, so they stay apart from the negative
     * notification IDs that the handler's switch also receives.
     */
    private final int MSG_START_SCAN = 1;
    private final int MSG_CHECKPOINT1 = 2;
    private final int MSG_CHECKPOINT2 = 3;
    private final int MSG_CONNECT_TIMEOUT = 4;
    private final int MSG_CHECK_SELF = 5;

    /**
     * Delays in milliseconds. CHECKPOINT1 is the wait before auto-connecting when a scan shows
     * exactly one device; CHECKPOINT2 is how long a search may stay empty before RETRY is shown.
     */
    private final int CHECKPOINT1_TIME = 1500;
    private final int CHECKPOINT2_TIME = 6000;
    /**
     * Polling period for the camera-manager device count while connecting; every poll that finds
     * no device re-posts itself after this delay.
     */
    private final int CHECK_SELF_TIME = 2000;
    /**
     * While in SEARCH, a new Wi-Fi scan is started every 1000 ms by the self-reposting
     * MSG_START_SCAN loop.
     */
    private final int SEARCH_INTERVAL = 1000;
    private final int FADEOUT_INTERVAL = 850;
    private final int WAIT_DEVICE_BOOT_TIME = 3000;
    /**
     * Every caller adds 3000 ms, so a connection attempt is abandoned after 68000 ms.
     */
    private final int CONNECT_TIMEOUT = 65000;
    /**
     * After a pull-to-refresh, scan results stop updating the list for 10000 ms while the spinner
     * shows.
     */
    private final int PULL_TO_REFRESH_TIME = 10000;

    /**
     * The application context, set in InitResources, is used for preferences, broadcasts and the
     * list adapter so that none of them hold the activity.
     */
    private Context ActivityContext = null;
    /**
     * Set by the authentication-failure notification; while set, the INPUT panel shows the
     * rejected password and the error text. Only leaving SEARCH clears it.
     */
    private boolean mbAuthenticatingError = false;
    /**
     * Set when checkpoint 2 moves the page to RETRY and reset each time a normal search starts.
     */
    private boolean mbCheckPoint2 = false;
    /**
     * Set from the arguments. When set, LoadOSD never compares against the current network, so it
     * always asks the roamer to connect, and ChangeOSD keeps the given SSID.
     */
    private boolean mbConnectbyNFC = false;
    private boolean mbEnableConnectingAnimation = false;
    /**
     * True from onPause until onResume. The handler drops messages that arrive in that window
     * rather than deferring them, so the periodic loops stop until LoadOSD posts them again.
     */
    private boolean mbPause = false;
    private boolean mbReConnect = false;
    private boolean mbTablet = false;
    /**
     * Set when the user picks a device or presses Connect. ChangeOSD consumes it on entering
     * CONNECT, so the picked SSID is not replaced by the SSID of the network currently joined.
     */
    private boolean mbConnectedBtnPressed = false;
    /**
     * Each bundle carrying RE_CONNECT adds one. At 3, a timeout or ConnectionError goes back to
     * SEARCH and resets the count to 0 instead of broadcasting another error.
     */
    private int mRetryCount = 0;

    /**
     * Backing list for the adapter. Each map has the keys item_img, item_name and memo_img, which
     * match the adapter's from-array, and every change must be followed by notifyDataSetChanged.
     */
    private List<Map<String, Object>> mDeviceList;
    /**
     * Both the search list and the input list use this single adapter, so they always show the
     * same entries.
     */
    private SimpleAdapter mDeviceAdapter;
    private SESSION_STATE mCurrentState = SESSION_STATE.NONE;
    private SESSION_STATE mPreviousState = SESSION_STATE.NONE;
    /**
     * Null means DataCenter has no stored password; PreConnecting uses this to choose between
     * INPUT and CONNECT.
     */
    private String mDevicePWD = null;
    private String mDeviceSSID;

    private AofCamManager AOFCamMgr = null;
    private DataCenter DC = null;
    private WifiRoamer Roamer = null;

    /**
     * Created on first need in LoadOSD and then reused; a new content view is set before each
     * show.
     */
    AlertDialog mMsgDialog = null;

    private LinearLayout llActionBarOSD = null;
    private RelativeLayout rlConnectOSD = null;
    private RelativeLayout rlInputOSD = null;
    private RelativeLayout rlRetryOSD = null;
    private RelativeLayout rlSearchOSD = null;
    private SwipeRefreshLayout srlDeviceViewOSD = null;

    private Button m_btnCancel = null;
    private Button m_btnConnect = null;
    private ImageButton m_ibPlayback = null;
    private ImageButton m_ibDisconnect = null;
    private CheckBox m_cbHidePassword = null;
    private EditText m_etInPassword = null;
    private TextView m_tvConnectMessage = null;
    private TextView m_tvAuthenticatingErrorMessage = null;
    private Animation FadeOutAnimation = null;


    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment, so handleMessage and every view change inside it run on that thread.
     */
    private SessionPageHandler MSGHandler = new SessionPageHandler();

    /**
     * Connection error handler
     */
    private void ConnectionError()
    {
        // On the third failure reconnecting stops: polling is cancelled and the page falls back to
        // SEARCH. Otherwise an error broadcast carries the SSID and password under the same
        // DEVICE_NAME and DEVICE_PWD keys that ParsePackageData reads in its RE_CONNECT branch.
        if (mRetryCount == 3)
        {
            MSGHandler.removeMessages(MSG_CHECK_SELF);
            mRetryCount = 0;
            ChangeOSD(SESSION_STATE.SEARCH);
        }
        else
        {
            Intent errIntent = new Intent("SerrsionError");
            // setPackage restricts delivery of the broadcast to receivers in this app's own
            // package.
            errIntent.setPackage(ActivityContext.getPackageName());
            errIntent.putExtra("DEVICE_NAME", mDeviceSSID);

            // An empty or missing password is looked up in DataCenter so the broadcast can carry a
            // stored one; the lookup may still return null.
            if (mDevicePWD == null || mDevicePWD.isEmpty())
            {
                mDevicePWD = DC.GetPassword(mDeviceSSID);
            }

            errIntent.putExtra("DEVICE_PWD", mDevicePWD);
            ActivityContext.sendBroadcast(errIntent);
        }
    }

    /**
     * Sort device list
     * @param list         AP scan result list
     * @return sorted list
     */
    private List<ScanResult> Sort(List<ScanResult> list)
    {
        // Stable three-way partition: SSIDs containing the marker substring come first, then
        // access points whose BSSID DataCenter already knows, then all others, each group keeping
        // scan order. Example: scan [A unknown, X with marker, B known] gives [X, B, A]. Unlike
        // AddDevice, the marker test here is case-sensitive.
        List<ScanResult> result = new ArrayList<ScanResult>();
        List<ScanResult> tbd1 = new ArrayList<ScanResult>();
        List<ScanResult> tbd2 = new ArrayList<ScanResult>();

        for(ScanResult sr : list)
        {
            if(sr.SSID.contains("PIXPRO"))      // Compare exact string PIXPRO.
            {
                result.add(sr);
            }
            else if(DC.IsMACExisted(sr.BSSID))     // Compare BSSID with exist in database
            {
                tbd1.add(sr);
            }
            else
            {
                tbd2.add(sr);
            }
        }

        // Copy to result
        for(ScanResult sr : tbd1)
        {
            result.add(sr);
        }

        for(ScanResult sr : tbd2)
        {
            result.add(sr);
        }

        return result;
    }

    /**
     * Add device to the device list, with its camera icon and the last connection mark.
     * @param DeviceName         Device name
     */
    private void AddDevice(String DeviceName)
    {
        // The icon comes from the uppercased name: the last space-separated word is cut at its
        // first underscore and checked for type codes. Example: a marked name ending in
        // "SL10_ABCD" yields "SL10", which contains SL, so the first icon is used.
        SharedPreferences sp = ActivityContext.getSharedPreferences("PIXPROVIEWER", Context.MODE_PRIVATE);
        String lastDeviceName = sp.getString("LAST_CONNECTED_DEVICE", "");
        String upper_DeviceName = DeviceName.toUpperCase(Locale.ENGLISH);
        Map<String, Object> map = new HashMap<String, Object>();

        if(upper_DeviceName.contains("PIXPRO"))
        {
            String[] token1 = upper_DeviceName.split(" ");
            String[] token2 = token1[token1.length - 1].split("_");
            String strCamType = token2[0];

            // Order matters: SL is tested before SP and S-, while AZ is searched in the whole name
            // rather than in the extracted token; unmatched and unmarked names share the default
            // icon.
            if(strCamType.indexOf("SL") != -1)
            {
                map.put("item_img", R.drawable.commonapp_equipment4_2);
            }
            else if(strCamType.indexOf("SP") != -1)
            {
                map.put("item_img", R.drawable.commonapp_equipment4_1);
            }
            else if((strCamType.indexOf("S-") != -1) || (upper_DeviceName.indexOf("AZ") != -1))
            {
                map.put("item_img", R.drawable.commonapp_equipment4_3);
            }
            else
            {
                map.put("item_img", R.drawable.commonapp_equipment4_4);
            }
        }
        else
        {
            map.put("item_img", R.drawable.commonapp_equipment4_4);
        }

        map.put("item_name", DeviceName);

        // The stored last-connected name is written uppercased, so it is matched by containment
        // against the uppercased name. The emptiness check matters because contains with an empty
        // argument is true for every string.
        if((!lastDeviceName.isEmpty()) && (upper_DeviceName.contains(lastDeviceName)))
        {
            map.put("memo_img", R.drawable.commonapp_last_connection_4);
        }
        else
        {
            map.put("memo_img", R.drawable.null_icon);
        }

        // No notifyDataSetChanged here; every caller refreshes the adapter after its batch of
        // additions.
        mDeviceList.add(map);
    }

    /**
     * Pre-connect to AP
     * @param deviceSSID         Connect to device name
     */
    private void PreConnecting(String deviceSSID)
    {
        // If the phone is already joined to this SSID (surrounding quotes removed before
        // comparing), the page goes straight to CONNECT, where LoadOSD sees the match and only
        // polls for the camera.
        if((!Roamer.IsConnected()) || (!Roamer.GetConnectionInfo().getSSID().replaceAll("\"", "").equals(deviceSSID)))
        {
            // Must be set before ChangeOSD so that its CONNECT branch keeps this chosen SSID.
            mbConnectedBtnPressed = true;
            mDeviceSSID = deviceSSID;
            mDevicePWD = DC.GetPassword(mDeviceSSID);

            // With no stored password the list is cut to this one device so the INPUT panel's
            // shared list shows only the target.
            if(mDevicePWD == null)
            {
                mDeviceList.clear();
                AddDevice(deviceSSID);
                mDeviceAdapter.notifyDataSetChanged();
                ChangeOSD(SESSION_STATE.INPUT);
            }
            else
            {
                ChangeOSD(SESSION_STATE.CONNECT);
            }
        }
        else
        {
            ChangeOSD(SESSION_STATE.CONNECT);
        }
  }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh suspends list updates from scan results for 10 s. The MSG_START_SCAN
        // loop keeps scanning during that time; only the handling of its results is cut off.
        Roamer.Unregister(MSGHandler, -1375731696);

        MSGHandler.postDelayed(
            new Runnable()
            {
                @Override
                public void run()
                {
                    // If the page left SEARCH during the wait, ChangeOSD has already dropped this
                    // registration, so only the spinner is stopped. Otherwise the registration is
                    // restored and one message is sent at once to rebuild the list.
                    if(mCurrentState == SESSION_STATE.SEARCH)
                    {
                        srlDeviceViewOSD.setRefreshing(false);
                        Roamer.Register(MSGHandler, -1375731696);
                        MSGHandler.sendEmptyMessage(-1375731696);
                    }
                    else
                    {
                        srlDeviceViewOSD.setRefreshing(false);
                    }
                }
            }, PULL_TO_REFRESH_TIME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View thisView = inflater.inflate(R.layout.session_page, container, false);

        // SEARCH is only a default; ParsePackageData in onActivityCreated overrides it before
        // onResume applies the state through ChangeOSD.
        mPreviousState = mCurrentState;
        mCurrentState = SESSION_STATE.SEARCH;

        return thisView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        Log.w(LOG_TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The workaround attaches to the activity window and reports keyboard show and hide to
        // onSoftKeyboardShow and onSoftKeyboardHide.
        Bug5497Workaround.assistActivity(getActivity());
        Bug5497Workaround.setOnSoftKeyboardVisibilityChangeListener(this);

        // Order matters: InitResources creates the roamer, DataCenter and adapter that InitOSD
        // wires to the views. The arguments bundle must be non-null because ParsePackageData reads
        // it directly.
        InitResources();
        InitOSD();
        ParsePackageData(getArguments());
    }

    /**
     * Init resource
     */
    private void InitResources()
    {
        ActivityContext = getActivity().getApplicationContext();
        Roamer = new WifiRoamer(getActivity());
        // With no format arguments String.format returns the regex for a literal dot, so a fully
        // qualified name like a.b.SessionPage gives the owner name SessionPage.
        String[] tokens = this.getClass().getName().split(String.format("\\."));
        Roamer.SetOwnerName(tokens[tokens.length - 1]);
        mDeviceList = new ArrayList<Map<String, Object>>();
        mDeviceAdapter = new SimpleAdapter(ActivityContext,
                                           mDeviceList,
                                           R.layout.list_format,
                                           new String[]   {"item_img", "item_name", "memo_img"},
                                           new int[]  {R.id.item_img, R.id.item_name, R.id.memo_img}
                                          );

        // Opens the connection database under the name AOF_DB with schema version 3.
        DC = new DataCenter(ActivityContext, "AOF_DB", null, 3);
        AOFCamMgr = AofCamManager.getRetainInstance();
    }


    /**
     * Init UI
     */
    private void InitOSD()
    {
        mbTablet = getResources().getBoolean(R.bool.isTablet);
        // Views are looked up in the activity's hierarchy, not in the view inflated by
        // onCreateView, so these IDs must be attached to the activity by onActivityCreated.
        llActionBarOSD = (LinearLayout) getActivity().findViewById(R.id.llActionBarOSD);
        rlConnectOSD = (RelativeLayout) getActivity().findViewById(R.id.rlConnectOSD);
        rlInputOSD = (RelativeLayout) getActivity().findViewById(R.id.rlInputOSD);
        rlRetryOSD = (RelativeLayout) getActivity().findViewById(R.id.rlRetryOSD);
        rlSearchOSD = (RelativeLayout) getActivity().findViewById(R.id.rlSearchOSD);

        //Create animation for connection OSD.
        AnimationUtils au = new AnimationUtils();
        // The fade repeats without end in 850 ms cycles and stops only through clearAnimation,
        // which the handler calls on success, timeout and authentication failure.
        FadeOutAnimation = au.loadAnimation(ActivityContext, android.R.anim.fade_out);
        FadeOutAnimation.setRepeatCount(Animation.INFINITE);
        FadeOutAnimation.setDuration(FADEOUT_INTERVAL);

        //Set playback button
        m_ibPlayback = (ImageButton) getActivity().findViewById(R.id.ibPlayback);
        m_ibPlayback.setOnClickListener(this);
        m_ibPlayback.setImageDrawable(getResources().getDrawable(R.drawable.commonapp_playback_4));

        //Set playback button background
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed entry must
        // precede the empty set, which acts as the fallback.
        states.addState(new int[] {android.R.attr.state_pressed},
                getResources().getDrawable(R.drawable.commonapp_under_bar_press));
        states.addState(new int[] { },
                getResources().getDrawable(R.drawable.commonapp_under_bar));
        m_ibPlayback.setBackground(states);

        m_btnCancel = (Button) getActivity().findViewById(R.id.btnCancel);
        m_btnCancel.setOnClickListener(this);
        //Set cancel button
        StateListDrawable states1 = new StateListDrawable();
        states1.addState(new int[] {android.R.attr.state_pressed},
                getResources().getDrawable(R.drawable.commonapp_under_bar_press));
        states1.addState(new int[] { },
                getResources().getDrawable(R.drawable.commonapp_under_bar));
        m_btnCancel.setBackground(states1);

        //Set connect button
        m_btnConnect = (Button) getActivity().findViewById(R.id.btnConnect);
        m_btnConnect.setOnClickListener(this);
        StateListDrawable states2 = new StateListDrawable();
        states2.addState(new int[] {android.R.attr.state_pressed},
                getResources().getDrawable(R.drawable.commonapp_under_bar_press));
        states2.addState(new int[] { },
                getResources().getDrawable(R.drawable.commonapp_under_bar));
        m_btnConnect.setBackground(states2);

        //Set searchOSD device list.
        ListView lvDeviceView = (ListView)getActivity().findViewById(R.id.lvDeviceViewInSearch);
        // Divider height is given in pixels, not dp.
        lvDeviceView.setDividerHeight(24);
        lvDeviceView.setAdapter(mDeviceAdapter);
        lvDeviceView.setOnItemClickListener(
            new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The row's item_name holds the full SSID, which PreConnecting compares with
                    // the connected network.
                    PreConnecting((String) mDeviceList.get(position).get("item_name"));
                }
            }
            );

        //Set swipe refresh
        srlDeviceViewOSD = (SwipeRefreshLayout) getActivity().findViewById(R.id.srlDeviceViewOSD);
        srlDeviceViewOSD.setOnRefreshListener(this);

        //Set retry button.
        ImageButton ib_retry = (ImageButton) getActivity().findViewById(R.id.ibRetry);
        ib_retry.setOnClickListener(this);
        StateListDrawable states3 = new StateListDrawable();
        states3.addState(new int[] {android.R.attr.state_pressed},
                                   getResources().getDrawable(R.drawable.commonapp_reset_press_2));
        states3.addState(new int[] { },
                                   getResources().getDrawable(R.drawable.commonapp_reset_2));
        // The same pressed-then-default rule applies. Color.alpha(0) evaluates to 0, so the
        // background below is fully transparent.
        ib_retry.setImageDrawable(states3);
        ib_retry.setBackgroundColor(Color.alpha(0));

        //Set InputOSD DeviceList
        ListView lvDeviceView1 = (ListView) getActivity().findViewById(R.id.lvDeviceViewInInput);
        // Sharing the adapter lets the INPUT panel show the entry that PreConnecting or LoadOSD
        // left in the list.
        lvDeviceView1.setAdapter(mDeviceAdapter);

        //Set input password text view.
        m_etInPassword = (EditText) getActivity().findViewById(R.id.etInPassword);
        m_etInPassword.setHint(getResources().getString(R.string.STR_password));
        m_etInPassword.setAlpha((float)0.54);
        m_etInPassword.setBackground(getResources().getDrawable(R.drawable.commonapp_enter_box_bottom_3));
        // The background marks focus: a full box while editing, a bottom line otherwise.
        m_etInPassword.setOnFocusChangeListener(
                new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus)
                    {
                        if(v.getId()==R.id.etInPassword)
                        {
                            if(hasFocus)
                            {
                                m_etInPassword.setBackground(getResources().getDrawable(R.drawable.commonapp_enter_3));
                            }
                            else
                            {
                                m_etInPassword.setBackground(getResources().getDrawable(R.drawable.commonapp_enter_box_bottom_3));
                            }
                        }
                    }
                }
        );

        m_cbHidePassword = (CheckBox) getActivity().findViewById(R.id.cbHidePassword);
        //Hide password checkbox
        StateListDrawable states4 = new StateListDrawable();
        // Checked shows the "show password" image; the click handler switches the text
        // transformation to match.
        states4.addState(new int[] {android.R.attr.state_checked},
                getResources().getDrawable(R.drawable.commonapp_show_password_select_3_2));
        states4.addState(new int[] { },
                getResources().getDrawable(R.drawable.commonapp_show_password_unselected3_2));
        m_cbHidePassword.setButtonDrawable(states4);
        m_cbHidePassword.setOnClickListener(this);

        // Authenticating error message
        m_tvAuthenticatingErrorMessage = (TextView) getActivity().findViewById(R.id.tvAuthenticatingErrorMessage);

        //Set ConnectOSD message text view
        m_tvConnectMessage = (TextView) getActivity().findViewById(R.id.tvConnectMessage);

        //Set disconnect button
        m_ibDisconnect = (ImageButton) getActivity().findViewById(R.id.ibDisconnect);
        m_ibDisconnect.setOnClickListener(this);
        StateListDrawable states5 = new StateListDrawable();
        states5.addState(new int[] {android.R.attr.state_pressed},
                         getResources().getDrawable(R.drawable.commonapp_select_circle));
        states5.addState(new int[] { },
                         getResources().getDrawable(R.drawable.commonapp_unchecked_circle));
        m_ibDisconnect.setImageDrawable(states5);
        m_ibDisconnect.setBackgroundColor(Color.alpha(0));
    }

    /**
     * Event when configuration changed
     * @param newConfig            The new configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Integer division truncates the scale: 480 dpi gives 3, 240 dpi gives 1 instead of 1.5,
        // and below 160 dpi it gives 0, which sets every margin below to 0.
        int dpUnit = getResources().getDisplayMetrics().densityDpi / 160;

        // Only the RETRY panel's layout is adjusted when the configuration changes.
        ChangeRetryOSDLayout(dpUnit);
    }

    /**
     * Change input activity layout by orientation mode
     * @param  dpUnit               Pixels per dp
     */
    private void ChangeInputOSDLayout(int dpUnit)
    {
        int orientationMode = getResources().getConfiguration().orientation; //The orientation of the screen (Portrait or Landscape)

        if(orientationMode == Configuration.ORIENTATION_PORTRAIT)
        {
            // Both orientations use the same padding. Example: width 1080 px and dpUnit 3 give 540
            // - 540 = 0; a half-width under 180 dp gives a negative value.
            int half_w = getResources().getDisplayMetrics().widthPixels / 2;    //The half of screen width

            ImageView iv_item_img = (ImageView) getActivity().findViewById(R.id.item_img);
            iv_item_img.setPadding(half_w - dpUnit*180, 0, 0, 0);
        }
        else if(orientationMode == Configuration.ORIENTATION_LANDSCAPE)
        {
            int half_w = getResources().getDisplayMetrics().widthPixels / 2;    //The half of screen width

            ImageView iv_item_img = (ImageView) getActivity().findViewById(R.id.item_img);
            iv_item_img.setPadding(half_w - dpUnit*180, 0, 0, 0);
        }
    }

    /**
     * Change retry activity layout by orientation mode
     * @param  dpUnit               Pixels per dp
     */
    private void ChangeRetryOSDLayout(int dpUnit)
    {
        int orientationMode = getResources().getConfiguration().orientation; //The orientation of the screen (Portrait or Landscape)

        if(orientationMode == Configuration.ORIENTATION_PORTRAIT)
        {

            RelativeLayout.LayoutParams rl_tvRetryOSDTitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_tvRetryOSDTitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rl_tvRetryOSDTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Portrait margins scale with dpUnit. With dpUnit 3 the title sits 408 px from the top
            // and the retry button 588 px (49 × 3 × 4) from the bottom.
            rl_tvRetryOSDTitleLayoutParams.setMargins(0, 136 * dpUnit, 0, 0);
            TextView tv_RetryOSDTitle = (TextView) getActivity().findViewById(R.id.tvRetryOSDTitle);
            tv_RetryOSDTitle.setLayoutParams(rl_tvRetryOSDTitleLayoutParams);

            RelativeLayout.LayoutParams rl_ibRetryLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   //Relative layout margin-top, margin-bottom
            rl_ibRetryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rl_ibRetryLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rl_ibRetryLayoutParams.setMargins(0, 0, 0, 49 * dpUnit * 4);
            ImageButton ib_retry = (ImageButton) getActivity().findViewById(R.id.ibRetry);
            ib_retry.setLayoutParams(rl_ibRetryLayoutParams);
        }
        else if(orientationMode == Configuration.ORIENTATION_LANDSCAPE)
        {
            RelativeLayout.LayoutParams rl_tvRetryOSDTitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_tvRetryOSDTitleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rl_tvRetryOSDTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Landscape uses smaller margins: with dpUnit 3 the title is 198 px from the top and
            // the button 204 px from the bottom.
            rl_tvRetryOSDTitleLayoutParams.setMargins(0, 66 * dpUnit, 0, 0);
            TextView tv_RetryOSDTitle = (TextView) getActivity().findViewById(R.id.tvRetryOSDTitle);
            tv_RetryOSDTitle.setLayoutParams(rl_tvRetryOSDTitleLayoutParams);

            RelativeLayout.LayoutParams rl_ibRetryLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   //Relative layout margin-top, margin-bottom
            rl_ibRetryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rl_ibRetryLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rl_ibRetryLayoutParams.setMargins(0, 0, 0, 17 * dpUnit * 4);
            ImageButton ib_retry = (ImageButton) getActivity().findViewById(R.id.ibRetry);
            ib_retry.setLayoutParams(rl_ibRetryLayoutParams);
        }
    }

    /**
     * Change search activity layout by orientation mode
     * @param  dpUnit               Pixels per dp
     */
    private void ChangeSearchOSDLayout(int dpUnit)
    {
        int orientationMode = getResources().getConfiguration().orientation; //The orientation of the screen (Portrait or Landscape)
    }

    /**
     * Parse data from package
     * @param BundleData           Pacakge data
     */
    private void ParsePackageData(Bundle BundleData)
    {
        Log.i(LOG_TAG, "ParsePackageData +");

        // Three outcomes: RE_CONNECT reconnects with the given credentials and adds a retry;
        // WIFI_CONNECTED or CONNECT_VIA_NFC connect to the named device; otherwise SEARCH.
        // mCurrentState is written directly, and the caller then applies it through ChangeOSD.
        if (BundleData.getBoolean("RE_CONNECT"))
        {
            Log.i(LOG_TAG, "BundleData : RE_CONNECT");
            mbReConnect = true;
            mRetryCount++;
            mCurrentState = SESSION_STATE.CONNECT;
            mDeviceSSID = BundleData.getString("DEVICE_NAME");
            mDevicePWD = BundleData.getString("DEVICE_PWD");

            // Without a password a reconnect can't proceed, so the count is forced to the limit
            // and the page searches; any later timeout or error then also resets it to 0.
            if (mDevicePWD == null)
            {
                mRetryCount = 3;    // Search error count
                mCurrentState = SESSION_STATE.SEARCH;
            }

            Log.i(LOG_TAG, String.format("RE_CONNECT - SSID : %s", mDeviceSSID));
        }
        else
        {
            mCurrentState = SESSION_STATE.SEARCH;
            // WIFI_CONNECTED is tested first and wins when both flags are set. It takes no
            // password, so the field keeps its earlier value.
            if (BundleData.getBoolean("WIFI_CONNECTED"))
            {
                Log.i(LOG_TAG, "BundleData : WIFI_CONNECTED");
                mbReConnect = false;
                mCurrentState = SESSION_STATE.CONNECT;
                mDeviceSSID = BundleData.getString("DEVICE_NAME");
            }
            else if (BundleData.getBoolean("CONNECT_VIA_NFC"))
            {
                Log.i(LOG_TAG, "BundleData : CONNECT_VIA_NFC");
                mbConnectbyNFC = true;
                mbReConnect = false;
                mCurrentState = SESSION_STATE.CONNECT;
                mDeviceSSID = BundleData.getString("DEVICE_NAME");
                mDevicePWD = BundleData.getString("DEVICE_PWD");
            }
        }

        Log.i(LOG_TAG, "ParsePackageData -");
    }

    /**
     * The event when activity is about to becoming visible
     */
    @Override
    public void onResume()
    {
        Log.i(LOG_TAG, "onResume +");
        super.onResume();
        // Cleared before ChangeOSD so that messages posted while the page loads are handled.
        mbPause = false;
        LoadResources();
        // The state is unchanged since onPause, so ChangeOSD records it as both previous and
        // current: that state's teardown first removes leftover timers, then LoadOSD posts them
        // again.
        ChangeOSD(mCurrentState);
        Log.i(LOG_TAG, "onResume -");
    }

    private void LoadResources()
    {
        // Paired with UnloadResources in onPause; camera-manager notifications reach MSGHandler
        // only between these two calls.
        AofCamManager.MsgHandler_Register(MSGHandler);
        Roamer.Start();

    }
    /**
     * Update activity OSD
     * @param swData               Data from activity switched
     */
    public void UpdateOSD(Bundle swData)
    {
        Log.i(LOG_TAG, "UpdateOSD +");
        ParsePackageData(swData);
        // ParsePackageData has already stored the parsed state, so ChangeOSD records it as both
        // previous and current and runs that state's teardown, not the teardown of the state that
        // was showing.
        ChangeOSD(mCurrentState);
        Log.i(LOG_TAG, "UpdateOSD -");
    }

    /**
     * Show OSD
     * @param newState             The new OSD status
     */
    private void ChangeOSD(SESSION_STATE newState)
    {
        Log.i(LOG_TAG, "ChangeOSD +");

        // Update state records
        mPreviousState = mCurrentState;
        // Teardown keys on the previous state. Leaving CONNECT drops connect notifications and
        // both connect timers; leaving SEARCH drops scan results, the scan loop and both
        // checkpoints, and clears the authentication error. INPUT and RETRY have no teardown.
        mCurrentState = newState;
        Log.i(LOG_TAG, String.format("Previous state : %s, Current state : %s", mPreviousState.toString(), mCurrentState.toString()));

        // Do something before change OSD
        if (mPreviousState == SESSION_STATE.CONNECT)
        {
            Roamer.Unregister(MSGHandler, -1375731697);
            MSGHandler.removeMessages(MSG_CHECK_SELF);
            MSGHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        }
        else if ((mPreviousState == SESSION_STATE.SEARCH))
        {
            Roamer.Unregister(MSGHandler, -1375731696);
            MSGHandler.removeMessages(MSG_START_SCAN);
            MSGHandler.removeMessages(MSG_CHECKPOINT2);
            MSGHandler.removeMessages(MSG_CHECKPOINT1);
            mbAuthenticatingError = false;
        }

        // Change OSD
        if (mCurrentState == SESSION_STATE.CONNECT)
        {
            //Check is the user connect the LastConnectedDevice.
            if (mbConnectedBtnPressed == true)
            {
                // A user selection is consumed here and keeps the chosen SSID.
                mbConnectedBtnPressed = false;
            }
            else if ((!Roamer.IsWifiApEnabled()) && (mbConnectbyNFC == false) && (Roamer.IsConnected()))
            {
                String connectedSSID = Roamer.GetConnectionInfo().getSSID().replaceAll("\"", "");
                if (!connectedSSID.equalsIgnoreCase(mDeviceSSID))
                {
                    mDeviceSSID = connectedSSID;
                }
            }

            ShowOSD(SESSION_STATE.CONNECT);
        }
        else if (mCurrentState == SESSION_STATE.SEARCH)
        {
            ShowOSD(SESSION_STATE.SEARCH);
            m_ibPlayback.setVisibility(View.VISIBLE);
            m_btnCancel.setVisibility(View.GONE);
            m_btnConnect.setVisibility(View.GONE);
        }
        else if (mCurrentState == SESSION_STATE.RETRY)
        {
            ShowOSD(SESSION_STATE.RETRY);
            m_btnCancel.setVisibility(View.GONE);
            m_btnConnect.setVisibility(View.GONE);
            m_ibPlayback.setVisibility(View.VISIBLE);
        }
        else if (mCurrentState == SESSION_STATE.INPUT)
        {
            ShowOSD(SESSION_STATE.INPUT);
            m_ibPlayback.setVisibility(View.GONE);
            m_btnCancel.setVisibility(View.VISIBLE);
            m_btnConnect.setVisibility(View.VISIBLE);

            // After an authentication failure the field is refilled with the rejected password and
            // the error is shown; otherwise the field starts empty.
            if (mbAuthenticatingError == true)
            {
                m_etInPassword.setText(mDevicePWD);
                m_tvAuthenticatingErrorMessage.setVisibility(View.VISIBLE);
            }
            else
            {
                m_etInPassword.setText("");
                m_tvAuthenticatingErrorMessage.setVisibility(View.GONE);
            }
        }

        // Runs after the panels switch so the new state's timers and registrations start with its
        // panel visible.
        LoadOSD(mCurrentState);
        Log.i(LOG_TAG, "ChangeOSD -");
    }

    /**
     * Show OSD
     * @param state                The new state
     */
    private void ShowOSD(SESSION_STATE state)
    {
        // Every panel is hidden first so exactly one shows; CONNECT also leaves the action bar
        // hidden.
        HideAllOSD();
        switch (state)
        {
            case CONNECT:
                rlConnectOSD.setVisibility(View.VISIBLE);
                break;

            case INPUT:
                rlInputOSD.setVisibility(View.VISIBLE);
                llActionBarOSD.setVisibility(View.VISIBLE);
                break;

            case RETRY:
                rlRetryOSD.setVisibility(View.VISIBLE);
                llActionBarOSD.setVisibility(View.VISIBLE);
                break;

            case SEARCH:
                rlSearchOSD.setVisibility(View.VISIBLE);
                llActionBarOSD.setVisibility(View.VISIBLE);
                break;

            default:
                Log.e(LOG_TAG, "Unknown state");
                break;
        }
    }

    /**
     * Hide all OSD
     */
    private void HideAllOSD()
    {
        // INVISIBLE keeps each panel's layout space, unlike GONE.
        llActionBarOSD.setVisibility(View.INVISIBLE);
        rlConnectOSD.setVisibility(View.INVISIBLE);
        rlInputOSD.setVisibility(View.INVISIBLE);
        rlRetryOSD.setVisibility(View.INVISIBLE);
        rlSearchOSD.setVisibility(View.INVISIBLE);
    }

    /**
     * Load OSD whever activity switch in
     * @param currentState         Activity really visible now.
     */
    private void LoadOSD(SESSION_STATE currentState)
    {
        Log.i(LOG_TAG, String.format("Load OSD : %s", currentState.toString()));

        if (currentState == SESSION_STATE.CONNECT)
        {
            // In hotspot mode the roamer is never asked to connect; the page polls the camera
            // manager and arms the 68000 ms timeout.
            if (Roamer.IsWifiApEnabled())
            {
                m_tvConnectMessage.setText(String.format(getString(R.string.STR_conncting_to), " " + mDeviceSSID + " "));
                MSGHandler.sendEmptyMessageDelayed(MSG_CHECK_SELF, CHECK_SELF_TIME);
                MSGHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT + 3000);
            }
            else
            {
                // The connecting message uses one of two string resources, chosen by whether the
                // uppercased SSID contains a fixed substring.
                if(mDeviceSSID.toUpperCase().contains("KODAK"))
                {
                    m_tvConnectMessage.setText(String.format(getString(R.string.STR_conncting_to), " " + mDeviceSSID + " "));
                }
                else
                {
                    m_tvConnectMessage.setText(String.format(getString(R.string.STR_conncting_to_kodak), " " + mDeviceSSID + " "));
                }

                if (mbEnableConnectingAnimation)
                {
                    m_tvConnectMessage.startAnimation(FadeOutAnimation);
                }

                String connectedSSID = null;
                // The joined SSID is read only for a non-NFC connection while connected; otherwise
                // it stays null and the comparisons below fail.
                if (mbConnectbyNFC == false && Roamer.IsConnected())
                {
                    connectedSSID = Roamer.GetConnectionInfo().getSSID().replace("\"", "");
                }

                if (Roamer.IsConnected() && connectedSSID != null && connectedSSID.equals(mDeviceSSID))
                {
                    Log.i(LOG_TAG, "Connecttion case 1");
                    MSGHandler.sendEmptyMessageDelayed(MSG_CHECK_SELF, CHECK_SELF_TIME);
                    MSGHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT + 3000);
                }
                else
                {
                    Log.i(LOG_TAG, "Connecttion case 2");
                    // When the phone is not already on the target, the roamer is registered for
                    // connect notifications and given the SSID and password, and both its own
                    // connect and the local timeout use the 68000 ms limit.
                    if (mbConnectbyNFC == false && connectedSSID != null && connectedSSID.equals(mDeviceSSID))
                    {
                        MSGHandler.sendEmptyMessageDelayed(MSG_CHECK_SELF, CHECK_SELF_TIME);
                        MSGHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT + 3000);
                    }
                    else
                    {
                        Roamer.Register(MSGHandler, -1375731697);
                        Roamer.SetDeviceAP(mDeviceSSID, mDevicePWD);
                        Roamer.Connect(CONNECT_TIMEOUT + 3000);
                        MSGHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT + 3000);
                    }
                }
            }
        }
        else if (currentState == SESSION_STATE.INPUT)
        {
            // The list is trimmed to the selected device only when it holds more than one entry;
            // an empty or single list is left as is.
            if (mDeviceList.size() > 1)
            {
                mDeviceList.clear();
                AddDevice(mDeviceSSID);
            }
        }
        else if (currentState == SESSION_STATE.RETRY)
        {
            // Do nothing
        }
        else if (currentState == SESSION_STATE.SEARCH)
        {
            // In hotspot mode there is no scan. The prompt dialog is shown once, never stacked
            // while it is already showing, and polling waits for a camera to appear.
            if (Roamer.IsWifiApEnabled())
            {
                if (mMsgDialog == null || mMsgDialog.isShowing() == false)
                {
                    if (mMsgDialog == null)
                    {
                        mMsgDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog_NoActionBar)).create();
                    }

                    // A fresh prompt view is inflated on each show and replaces the dialog's
                    // content, with its OK button dismissing the dialog.
                    View prompt_message = mMsgDialog.getLayoutInflater().inflate(R.layout.prompt_message_01, null);
                    Log.e(LOG_TAG, String.format("prompt_message : %h", prompt_message));
                    prompt_message.findViewById(R.id.btnOK).setOnClickListener(
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                mMsgDialog.dismiss();
                            }
                        }
                    );

                    mMsgDialog.setView(prompt_message);
                    mMsgDialog.show();
                }

                MSGHandler.sendEmptyMessageDelayed(MSG_CHECK_SELF, CHECK_SELF_TIME);
            }
            else
            {
                // A normal search empties the list, registers for scan results, starts the scan
                // loop at once and arms the 6000 ms checkpoint.
                mDeviceList.clear();
                mDeviceAdapter.notifyDataSetChanged();
                Roamer.Register(MSGHandler, -1375731696);
                MSGHandler.sendEmptyMessage(MSG_START_SCAN);
                MSGHandler.sendEmptyMessageDelayed(MSG_CHECKPOINT2, CHECKPOINT2_TIME);
                mbCheckPoint2 = false;
                Toast.makeText(ActivityContext, R.string.STR_searching_device, Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Log.e(LOG_TAG, "Unknown state");
        }
    }

    /**
     * Event when activity is pause
     */
    @Override
    public void onPause()
    {
        Log.i(LOG_TAG, "onPause +");
        super.onPause();
        // Set before anything is unloaded so that messages still queued are dropped by the
        // handler.
        mbPause = true;
        UnloadResources();
        UnloadOSD(mCurrentState);
        Log.i(LOG_TAG, "onPause -");
    }

    private void UnloadResources()
    {
        AofCamManager.MsgHandler_UnRegister(MSGHandler);
        Roamer.Stop();
    }

    /**
     * Unload OSD
     * @param currentState         The activity still visible now
     */
    private void UnloadOSD(SESSION_STATE currentState)
    {
        Log.i(LOG_TAG, String.format("Unload OSD : %s", currentState.toString()));

        // Only the hotspot branch removes MSG_CONNECT_TIMEOUT. In the other branch a pending
        // timeout stays queued; it is dropped if delivered while paused and removed by the CONNECT
        // teardown when onResume reapplies the state.
        if (currentState == SESSION_STATE.CONNECT)
        {
            if (Roamer.IsWifiApEnabled())
            {
                MSGHandler.removeMessages(MSG_CHECK_SELF);
                MSGHandler.removeMessages(MSG_CONNECT_TIMEOUT);
            }
            else
            {
                MSGHandler.removeMessages(MSG_CHECK_SELF);
                Roamer.Unregister(MSGHandler, -1375731697);
            }
        }
        else if (currentState == SESSION_STATE.INPUT)
        {
            // Do nothing
        }
        else if (currentState == SESSION_STATE.RETRY)
        {
            // Do nothing
        }
        else if (currentState == SESSION_STATE.SEARCH)
        {
            // A pending MSG_CHECKPOINT1 is not removed here; a delivery while paused is dropped,
            // and the SEARCH teardown on resume removes it.
            if (Roamer.IsWifiApEnabled())
            {
                MSGHandler.removeMessages(MSG_CHECK_SELF);
            }
            else
            {
                Roamer.Unregister(MSGHandler, -1375731696);
                MSGHandler.removeMessages(MSG_START_SCAN);
                MSGHandler.removeMessages(MSG_CHECKPOINT2);
            }
        }
        else
        {
            Log.e(LOG_TAG, "Unknown state");
        }
    }

    /**
     * Dispatches local timers together with roamer and camera-manager notifications. Nothing runs
     * while paused, and a dropped periodic message is not posted again.
     */
    private class SessionPageHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Log.i(LOG_TAG, String.format("Receive message ID : %#010X", msg.what));

			if (mbPause == false)
			{
				switch (msg.what)
				{
                    case MSG_START_SCAN:
                        {
                            // Each scan re-posts the next one, so scanning continues every 1000 ms
                            // until a teardown removes MSG_START_SCAN.
                            Roamer.Scan();
                            MSGHandler.sendEmptyMessageDelayed(MSG_START_SCAN, SEARCH_INTERVAL);
                        }
                        break;

                    case MSG_CHECKPOINT1:
                        {
                            // This assumes the list still holds at least one entry. It is posted
                            // only when the list had exactly one entry, and is removed when a
                            // later scan changes that count or the page leaves SEARCH.
                            PreConnecting((String) mDeviceList.get(0).get("item_name"));
                        }
                        break;

                    case MSG_CHECKPOINT2:
                        {
                            // Checked once, 6000 ms after the search starts: an empty list while
                            // Wi-Fi is enabled moves to RETRY; otherwise nothing happens and the
                            // check is not repeated.
                            int count = mDeviceList.size();
                            if (Roamer.IsWifiEnabled() && count == 0)
                            {
                                mbCheckPoint2 = true;
                                ChangeOSD(SESSION_STATE.RETRY);
                            }
                        }
                        break;

				    case MSG_CHECK_SELF:
				        {
                            // Repeats every 2000 ms until the camera manager reports a device. If
                            // a device appears while the page is neither in CONNECT nor in hotspot
                            // mode, polling simply stops.
                            if (AofCamManager.Aof_GetDeviceCount() > 0)
                            {
                                Log.i(LOG_TAG, "Checkpoint MSG_CHECK_SELF");
                                if (mCurrentState == SESSION_STATE.CONNECT || Roamer.IsWifiApEnabled())
                                {
                                    if (mbEnableConnectingAnimation)
                                    {
                                        m_tvConnectMessage.clearAnimation();
                                    }

                                    String connectedSSID;
                                    if (Roamer.IsWifiApEnabled())
                                    {
                                        connectedSSID = Roamer.GetWifiApSSID();
                                    }
                                    else
                                    {
                                        connectedSSID = Roamer.GetConnectionInfo().getSSID().replaceAll("\"", "");
                                    }
                                    Log.i(LOG_TAG, String.format("connectedSSID : %s, DeviceSSID : %s", connectedSSID, mDeviceSSID));

                                    //Update the last connected device name and write the connection information to database
                                    if (connectedSSID.equals(mDeviceSSID) && (mDevicePWD != null))
                                    {
                                        SharedPreferences sp = ActivityContext.getSharedPreferences("PIXPROVIEWER", Context.MODE_PRIVATE);
                                        // Stored uppercased because AddDevice compares it against
                                        // uppercased names; commit writes synchronously.
                                        sp.edit().putString("LAST_CONNECTED_DEVICE", connectedSSID.toUpperCase(Locale.ENGLISH)).commit();
                                        String mac = Roamer.GetConnectionInfo().getBSSID();
                                        DC.WriteInfo(mDeviceSSID, mDevicePWD, mac);
                                    }

                                    // Both timers are removed before the live-view broadcast so no
                                    // timeout fires after success.
                                    MSGHandler.removeMessages(MSG_CHECK_SELF);
                                    MSGHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                                    ActivityContext.sendBroadcast(new Intent("StartActivityLiveview"));
                                }
                            }
                            else
                            {
                                MSGHandler.sendEmptyMessageDelayed(MSG_CHECK_SELF, CHECK_SELF_TIME);
                            }
                        }
                        break;

                    case -1375731704:
                    case MSG_CONNECT_TIMEOUT:
                        {
                            // Both IDs share this path and both are removed, so a second queued
                            // copy can't run the failure handling twice. Below the retry limit,
                            // ConnectionError broadcasts the error.
                            MSGHandler.removeMessages(-1375731704);
                            MSGHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                            if (mbEnableConnectingAnimation)
                            {
                                m_tvConnectMessage.clearAnimation();
                            }

                            if (mRetryCount == 3)
                            {
                                MSGHandler.removeMessages(MSG_CHECK_SELF);
                                mRetryCount = 0;
                                ChangeOSD(SESSION_STATE.SEARCH);
                            }
                            else
                            {
                                ConnectionError();
                            }
                        }
                        break;

                    case -2147475455:
                    case -1375731710:
                        {
                            // These two notifications restart polling after the normal 2000 ms
                            // delay.
                            MSGHandler.sendEmptyMessageDelayed(MSG_CHECK_SELF, CHECK_SELF_TIME);
                        }
                        break;

                    case -1610611711:
                        {
                            // This notification polls immediately rather than after the delay.
                            MSGHandler.sendEmptyMessage(MSG_CHECK_SELF);
                        }
                        break;


                    case -1375731696:
                        {
                            mDeviceList.clear();
                            // The list is rebuilt in full on each result, in Sort's order, so rows
                            // never accumulate between scans.
                            List<ScanResult> results = Sort(Roamer.GetWirelessList());

                            for(ScanResult sr : results)
                            {
                                AddDevice(sr.SSID);
                            }

                            mDeviceAdapter.notifyDataSetChanged();

                            // The auto-connect waits 1500 ms and is cancelled if the list no
                            // longer holds exactly one device.
                            if(mDeviceList.size() == 1)
                            {
                                if(!MSGHandler.hasMessages(MSG_CHECKPOINT1))
                                {
                                    MSGHandler.sendEmptyMessageDelayed(MSG_CHECKPOINT1, CHECKPOINT1_TIME);
                                }
                            }
                            else
                            {
                                MSGHandler.removeMessages(MSG_CHECKPOINT1);
                            }
                        }
                        break;

					case -1375731711:
						{
                            // An authentication failure cancels the timeout and returns to INPUT,
                            // where the flag makes the rejected password reappear with the error
                            // text.
                            MSGHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                            mbAuthenticatingError = true;
                            if (mbEnableConnectingAnimation)
                            {
                                m_tvConnectMessage.clearAnimation();
                            }
                            ChangeOSD(SESSION_STATE.INPUT);
						}
						break;

					default:
					    Log.e(LOG_TAG, String.format("Unknown message : %#010X", msg.what));
						break;
				}
			}
        }
    }

    @Override
    public void onClick(View v)
    {
        // Logs the clicked view's resource name; every view routed here must have an ID.
        Log.i(LOG_TAG, String.format("onClick by %s", v.getResources().getResourceName(v.getId())));

        switch (v.getId())
        {
            case R.id.ibRetry:
                // Retry rescans when Wi-Fi is on, asks the camera manager to search when the phone
                // is a hotspot, and does nothing when neither holds.
                if (Roamer.IsWifiEnabled())
                {
                    ChangeOSD(SESSION_STATE.SEARCH);
                }
                else if (Roamer.IsWifiApEnabled())
                {
                    AOFCamMgr.Aof_DeviceSearching();
                }
                break;

            case R.id.cbHidePassword:
                // The field is reset to masked, then switched to plain text when the box is
                // checked; the cursor is then moved to the end of the text.
                m_etInPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (m_cbHidePassword.isChecked())
                {
                    m_etInPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                m_etInPassword.setSelection(m_etInPassword.getText().length());
                break;

            case R.id.ibDisconnect:
                // Disconnect takes the same path as a failed connection: an error broadcast, or a
                // return to SEARCH at the retry limit.
                ConnectionError();
                break;

            case R.id.ibPlayback:
                ActivityContext.sendBroadcast(new Intent("StartActivityPlayback"));
                break;

            case R.id.btnCancel:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed before the page returns to SEARCH.
                imm.hideSoftInputFromWindow(m_etInPassword.getWindowToken(), 0);
                ChangeOSD(SESSION_STATE.SEARCH);
                break;

            case R.id.btnConnect:
                // The current network is dropped first, and the flag keeps the chosen SSID when
                // ChangeOSD enters CONNECT. An empty field passes an empty password.
                Roamer.Disconnect();
                mbConnectedBtnPressed = true;
                InputMethodManager inputM = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputM.hideSoftInputFromWindow(m_etInPassword.getWindowToken(), 0);
                mDevicePWD = m_etInPassword.getText().toString();
                if (mDevicePWD != null)
                {
                    ChangeOSD(SESSION_STATE.CONNECT);
                }
                break;

            default:
                Log.i(LOG_TAG, "Undefine click event");
                break;
        }
    }

    @Override
    public void onSoftKeyboardShow()
    {
        // While the keyboard is up only Connect stays visible; onSoftKeyboardHide restores Cancel.
        // Both act only in INPUT.
        if (mCurrentState == SESSION_STATE.INPUT)
        {
            m_ibPlayback.setVisibility(View.GONE);
            m_btnCancel.setVisibility(View.GONE);
            m_btnConnect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSoftKeyboardHide()
    {
        if (mCurrentState == SESSION_STATE.INPUT)
        {
            m_ibPlayback.setVisibility(View.GONE);
            m_btnCancel.setVisibility(View.VISIBLE);
            m_btnConnect.setVisibility(View.VISIBLE);
        }
    }
}
