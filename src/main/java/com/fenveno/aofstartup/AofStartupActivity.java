/*
 * Shows a startup screen that decides how to reach a camera, then shows a session page or a
 * session-error page as fragments in one container. onCreate reads the launch intent: an NFC NDEF
 * discovery starts a tag handshake, and a "SerrsionError" action brings a device name, password
 * and temperature flag for an error start. onResume registers a broadcast receiver and shows a
 * one-time notice. It then runs StartingViaNFC or StartingViaManual, and both end in
 * UpdateUI(SESSION). onPause unregisters the receiver. Broadcasts lead to playback, live view or
 * the error page, and the error page's retry rebuilds the session.
 */
package com.fenveno.aofstartup;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenveno.SDK.aof_nfc.Aof_Dsc_Info;
import com.fenveno.SDK.aof_nfc.Aof_Mobile_Info;
import com.fenveno.SDK.aof_nfc.Aof_Nfc_Manager;
import com.fenveno.SDK.aofcameralib.AofCamManager;
import com.fenveno.SDK.net.WifiRoamer;
import com.fenveno.aofbase.Aof_BaseActivity;
import com.fenveno.aofbase.SessionErrorPage;
import com.fenveno.pixproapp_common_liveview.AofRemoteLiveViewBase;
import com.fenveno.playback.AofCopyOldAppImages;
import com.fenveno.playback.AofPlaybackActivity;
import com.jkimaging.pixproremoteviewer.R;

public class AofStartupActivity extends Aof_BaseActivity implements SessionErrorPage.FragCallback
{
	private final String LOG_TAG = this.getClass().getSimpleName();

	/**
	 * Milliseconds in which a second back press exits.
	 */
	private final int INTERVAL_TIMEOUT = 4000;
	/**
	 * Shared-preference key marking that the first-run notice has been shown.
	 */
	private final String FIRST_RUN = "FIRST_RUN";

	private String mDeviceSSID;
	private String mDevicePWD;
	private String mDeviceIP;

	/**
	 * True while the current start came from an NFC tag; onResume then takes the NFC path and
	 * InitDataPackage passes CONNECT_VIA_NFC.
	 */
	private boolean mbNFCTouch = false;
	/**
	 * Set in onPause, so the next onResume restarts only the NFC flow, not the manual one.
	 */
	private boolean mbPause = false;
	/**
	 * Set by the retry button and cleared by the next InitDataPackage, where it outranks every
	 * other case.
	 */
	private boolean mbReConnect = false;
	/**
	 * Set for an error-action launch; the next onResume then shows the error page once instead of
	 * starting a session.
	 */
	private boolean mbStartbyActivity = false;

	private int mPressBackCount = 0;

	/**
	 * Each state's name, through toString, doubles as its fragment tag.
	 */
	enum STARTUP_STATE{NONE,SESSION,SESSION_ERROR};
	private STARTUP_STATE mCurrentState = STARTUP_STATE.NONE;
	private STARTUP_STATE mPreviousState = STARTUP_STATE.NONE;

	public AofCamManager AOFCamMgr = null;

	/**
	 * FragSessionPage may later be replaced by the instance already attached under the SESSION
	 * tag.
	 */
	private Fragment FragSessionPage      = new SessionPage();
	private Fragment FragSessionErrorPage = new SessionErrorPage();

	private WifiRoamer WifiMgr = null;

	private DispatchHandler Dispatcher = new DispatchHandler();
	private IntentMessageReceiver IMR = new IntentMessageReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.i(LOG_TAG, "onCreate +");

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The platform requires this call before content is added, so it must stay ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.aof_startup_activity);

		InitResources();
        
        // An intent can have no action, so the null check comes before any comparison.
        if(getIntent().getAction() != null){
			if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction()))    // the first entry caused by NFC touch
			{
				mbNFCTouch = true;
				NFCHandshake(getIntent());
			}
			else if(getIntent().getAction().equals("SerrsionError"))    // not UI but error handling active
			{
				mDeviceSSID = getIntent().getStringExtra("DEVICE_NAME");
				mDevicePWD = getIntent().getStringExtra("DEVICE_PWD");
				// Read and cleared in UpdateUI, which then shows the high-temperature dialog.
				caseByHighTemperature = getIntent().getBooleanExtra("aof.high.temperature.error.get", false);
				mbStartbyActivity = true;
			}
		}

		Log.i(LOG_TAG, "onCreate -");
	}

	private void InitResources()
	{
		AOFCamMgr = mCamManager_Base;

		WifiMgr = new WifiRoamer(this);

		// Keeps only the simple class name, so "com.fenveno.aofstartup.AofStartupActivity" becomes
		// "AofStartupActivity".
		String[] nameComponent = this.getClass().getName().split(String.format("\\."));
		WifiMgr.SetOwnerName(nameComponent[nameComponent.length-1]);

		// Client Wi-Fi is turned on only when neither it nor the hotspot is active, so a running
		// hotspot is left alone.
		if (!( WifiMgr.IsWifiApEnabled() || WifiMgr.IsWifiEnabled()) )
		{
			WifiMgr.SetWifiEnabled(true);
		}
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	
    	// A start by NFC leaves mbNFCTouch true, so the next new intent only clears it. Otherwise
    	// an NDEF intent starts a fresh handshake and sets the flag again.
    	if(mbNFCTouch)
    		mbNFCTouch = false;
    	else
    	{
    		mbNFCTouch = false;
    		 if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()))   // the first entry caused by NFC touch
             {
    			 Log.i(LOG_TAG, "NFC touch strarting...");
    			 mbNFCTouch = true;
    			 NFCHandshake(intent);
             }
    	}
    }

    private void NFCHandshake(Intent intent)
	{
		Log.i(LOG_TAG, "NFCHandshake +");

		Aof_Nfc_Manager nfcMgr = new Aof_Nfc_Manager();
		// Reads the camera's SSID, password and IP from the tag for later use in the session data.
		Aof_Dsc_Info adi = nfcMgr.Aof_GetTagInfo(intent);
		
		mDeviceSSID = adi.Dsc_SSID;
		mDevicePWD = adi.Dsc_PWD;
		mDeviceIP = adi.Client_IP;
		Log.i(LOG_TAG, String.format("Info: %s, %s, %s, %s",mDeviceSSID,
				mDevicePWD,mDeviceIP,nfcMgr.Aof_Get_DscInfo().Dsc_Tag_Type));

		Aof_Mobile_Info ami = new Aof_Mobile_Info();

		ami.MobileDevice_SSID = "";
		ami.MobileDevice_PWD = "";
		ami.MobileDevice_IP = "";
		ami.MobileDevice_wifi_ch = "";

		// Above API level 22 a different MAC getter is used.
		if (Build.VERSION.SDK_INT > 22){
			ami.MobileDevice_MAC = WifiMgr.GetMacAddress6();
		}else{
			ami.MobileDevice_MAC = WifiMgr.GetMacAddress();
		}

		// The phone's SSID, password, IP and channel are filled in only when it runs a hotspot;
		// otherwise they stay empty strings.
		if (WifiMgr.IsWifiApEnabled())
		{
			ami.MobileDevice_SSID = WifiMgr.GetWifiApSSID();
			ami.MobileDevice_PWD = WifiMgr.GetWifiApPassword();

			String IPAddr = WifiMgr.GetBroadcastAddr().toString();
			IPAddr = IPAddr.substring(1, IPAddr.lastIndexOf("."));
			IPAddr = IPAddr + ".100";

			ami.MobileDevice_IP = IPAddr;
			ami.MobileDevice_wifi_ch = "11";
		}

		Tag detectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		// On success a notice appears only when Wi-Fi is already connected; a failed write always
		// shows the failure toast.
		if (nfcMgr.Aof_WritePhoneInfoToTag(detectedTag,ami) )
		{
			if( WifiMgr.IsConnected() )
				Toast.makeText(this, getString(R.string.STR_nfc_switch_connection), Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(this, getString(R.string.STR_nfc_tag_failed), Toast.LENGTH_LONG).show();

		Log.i(LOG_TAG, "NFCHandshake -");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bReturnValue = true;

		if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN )
		{
			++mPressBackCount;
			if( mPressBackCount == 1)
			{
				Toast.makeText(AofStartupActivity.this, R.string.STR_notice_press_back_exitapp, Toast.LENGTH_SHORT).show();
				// The count resets after 4 s, so two presses within that time finish the activity.
				// Dispatcher adds nothing to message handling and only runs this reset.
				Dispatcher.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						mPressBackCount = 0;
					}
				},INTERVAL_TIMEOUT);
			}
			else if(mPressBackCount >= 2)
			{
				finish();
			}
		}
		else
			bReturnValue = super.onKeyDown(keyCode, event);

		return bReturnValue;
	}
	
	@Override
	protected void onResume()
	{
		Log.i(LOG_TAG, "onResume +");

		super.onResume();

		// Registered on each resume to pair with the unregister in onPause.
		LoadResources();

		if(mbStartbyActivity)    // error handling startup playback or file transfere
		{
			mbStartbyActivity = false;
			UpdateUI(STARTUP_STATE.SESSION_ERROR);
		}
		else{
			// on first run, show the location notice once before starting
			if(this.getSharedPreferences("PIXPROVIEWER", MODE_PRIVATE).getBoolean(FIRST_RUN, false)==false){
				// The flag is committed before the dialog appears, so the notice shows only once
				// even if the app closes before OK is pressed.
				this.getSharedPreferences("PIXPROVIEWER", MODE_PRIVATE).edit().putBoolean(FIRST_RUN, true).commit();

				AlertDialog.Builder adb = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				adb.setCancelable(false);
				adb.setMessage(getString(R.string.STR_dialog_gps_use_current_location));
				adb.setNeutralButton(getString(R.string.STR_ok_caps), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(mbNFCTouch)
							StartingViaNFC();
						else
							StartingViaManual();
					}
				});
				adb.show();
			}
			else{
				// After a pause, resuming starts the NFC flow only if a tag was touched; a manual
				// session is not restarted.
				if(mbPause)
				{
					mbPause = false;
					if(mbNFCTouch)
						StartingViaNFC();
				}
				else
				{
					if(mbNFCTouch)
						StartingViaNFC();
					else
						StartingViaManual();
				}
			}
		}
		Log.i(LOG_TAG, "onResume -");
	}

	private void LoadResources()
	{
		Log.i(LOG_TAG, "LoadResources +");

		IntentFilter iFilter = new IntentFilter("StartActivityPlayback");
		iFilter.addAction("StartActivityLiveview");
		iFilter.addAction("SerrsionError");
		// From API 33 an export flag is passed; RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering to this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(IMR, iFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(IMR, iFilter);

		Log.i(LOG_TAG, "LoadResources -");
	}

	private void StartingViaManual()
	{
		Log.i(LOG_TAG, "StartingViaManual +");

		if( WifiMgr.IsWifiApEnabled() )
		{
			mDeviceSSID = WifiMgr.GetWifiApSSID();

			try
			{
				// Blocks the calling thread for 500 ms before the session page is shown.
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			UpdateUI(STARTUP_STATE.SESSION);   // no password under mobile wifi ap
		}
		else
		{
			if( WifiMgr.IsConnected() )
				mDeviceSSID = WifiMgr.GetConnectionInfo().getSSID().replaceAll("\"", "");

			UpdateUI(STARTUP_STATE.SESSION);
		}

		Log.i(LOG_TAG, "StartingViaManual -");
	}

	private void StartingViaNFC()
	{
		Log.i(LOG_TAG, "StartingViaNFC +");

		if( WifiMgr.IsWifiApEnabled() )
		{
			UpdateUI(STARTUP_STATE.SESSION);   // no password under mobile wifi ap
		}
		else
		{
			if( !WifiMgr.IsWifiEnabled())
			{
				WifiMgr.SetWifiEnabled(true);
			}

			UpdateUI(STARTUP_STATE.SESSION);
		}

		Log.i(LOG_TAG, "StartingViaNFC -");
	}

	boolean caseByHighTemperature = false;
	private AlertDialog mHighTemp_Dlg = null;
	private void UpdateUI(STARTUP_STATE newState)
	{
		// The previous state is only logged.
		mPreviousState = mCurrentState;
		mCurrentState = newState;
        
		FragmentTransaction frgTran;
		Log.i(LOG_TAG, String.format("Previous UI state : %s, Current UI state : %s",
				mPreviousState.toString(),mCurrentState.toString() ));

		switch(mCurrentState)
		{
			case SESSION:
			{
				frgTran = getFragmentManager().beginTransaction();

				// Fragments are found by tag, so the error page is removed only when attached.
				if(getFragmentManager().findFragmentByTag(
						STARTUP_STATE.SESSION_ERROR.toString()) != null)
				{
					frgTran.remove(FragSessionErrorPage);
				}

				if(getFragmentManager().findFragmentByTag(STARTUP_STATE.SESSION.toString())
						!= null)
				{
				    // Reuses the attached session page and refreshes its display in place instead
				    // of adding a second copy; the commit then carries only a possible removal.
				    FragSessionPage = getFragmentManager().findFragmentByTag(STARTUP_STATE.SESSION.toString());

				    Bundle dataPackage = new Bundle();
			    	InitDataPackage(dataPackage);

					((SessionPage)FragSessionPage).UpdateOSD(dataPackage);
					frgTran.commit();
				}
				else
				{
					Bundle dataPackage = new Bundle();
					InitDataPackage(dataPackage);

					// Arguments must be set before the fragment is added.
					FragSessionPage.setArguments(dataPackage);
					frgTran.add(R.id.startupContainer, FragSessionPage
							, STARTUP_STATE.SESSION.toString());
					frgTran.commit();
				}

				break;
			}
			case SESSION_ERROR:
			{
				frgTran = getFragmentManager().beginTransaction();
				if(getFragmentManager().findFragmentByTag(
						STARTUP_STATE.SESSION.toString()) != null)
				{
					frgTran.remove(FragSessionPage);
				}
				if(getFragmentManager().findFragmentByTag(
						STARTUP_STATE.SESSION_ERROR.toString()) == null)
					frgTran.add(R.id.startupContainer, FragSessionErrorPage
							, STARTUP_STATE.SESSION_ERROR.toString());
				frgTran.commit();

				// The flag is cleared before the dialog is built, so the warning shows once per
				// error start.
				if( caseByHighTemperature ) {
					caseByHighTemperature = false;
        			mHighTemp_Dlg = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog_NoActionBar))
							.setMessage(this.getResources().getString(R.string.STR_notice_device_temp_high))
							.setCancelable(false)
							.setPositiveButton(R.string.STR_ok_caps, new DialogInterface.OnClickListener() {
				                @Override
				                public void onClick(DialogInterface di, int item) {
                        			di.dismiss();
                        		}
			            	}).create();
					mHighTemp_Dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mHighTemp_Dlg.show();
				}
			}
			break;
			default:
				break;
		}
	}

	private void InitDataPackage(Bundle dataPackage)
	{
		// Priority order: reconnect, then NFC, then phone hotspot, then client Wi-Fi. Only the
		// first matching case fills the bundle.
		if(mbReConnect)
		{
			mbReConnect = false;    // reConnect activity has the first level priority

			dataPackage.putBoolean("RE_CONNECT", true);

			// With no SSID the name is an empty string and no password key is added.
			if(mDeviceSSID == null)
			{
				dataPackage.putString("DEVICE_NAME", "");
			}
			else
			{
				dataPackage.putString("DEVICE_NAME", mDeviceSSID);
				dataPackage.putString("DEVICE_PWD", mDevicePWD);
			}
		}
		else if(mbNFCTouch)
		{
			dataPackage.putBoolean("CONNECT_VIA_NFC", true);
			dataPackage.putString("DEVICE_NAME", mDeviceSSID);
			dataPackage.putString("DEVICE_PWD", mDevicePWD);
		}
		else if( WifiMgr.IsWifiApEnabled() )
		{
			dataPackage.putString("DEVICE_NAME", mDeviceSSID);
			// WIFI_CONNECTED is set only when a camera is counted; otherwise the key is absent.
			if( AofCamManager.Aof_GetDeviceCount() > 0 )
				dataPackage.putBoolean("WIFI_CONNECTED", true);
		}
		else
		{
			dataPackage.putBoolean("WIFI_CONNECTED", WifiMgr.IsConnected());

			if( WifiMgr.IsConnected() )
			{
				dataPackage.putString("DEVICE_NAME", mDeviceSSID);
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		Log.i(LOG_TAG, "onPause +");
		super.onPause();
		// Read by the next onResume to skip restarting the manual flow.
		mbPause = true;
		UnloadResources();
		Log.i(LOG_TAG, "onPause -");
	}

	private void UnloadResources()
	{
		Log.i(LOG_TAG, "UnloadResources +");

		// Must pair with the register in LoadResources on each resume.
		unregisterReceiver(IMR);

		Log.i(LOG_TAG, "UnloadResources -");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.i(LOG_TAG, "onConfigurationChanged +");
		super.onConfigurationChanged(newConfig);
		Log.i(LOG_TAG, "onConfigurationChanged -");
	}
	
	@Override
	protected void onDestroy()
	{
		Log.i(LOG_TAG, "onDestroy +");
		super.onDestroy();
		Log.i(LOG_TAG, "onDestroy -");
	}

	private class IntentMessageReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String actString = intent.getAction();
			
			// Actions are matched with contains rather than equals.
			if( actString.contains("StartActivityPlayback") )
			{
				// Both branches start the next activity with "Activer" set to STARTUP and then
				// finish this one.
				if( IsNeedCopyOldAppImages() ) // need copy old app images for new APP DB
				{
					String mOldImageDir = GetOldImageDir();					
					Log.i(LOG_TAG,"Starting copy old app images .....");
					Intent i2 = new Intent("StartActivityPlayback",null,AofStartupActivity.this,AofCopyOldAppImages.class);

					Bundle dataPackage = new Bundle();
					dataPackage.putString("Activer", "STARTUP");
					dataPackage.putString("OldImageDir", mOldImageDir);
					i2.putExtras(dataPackage);
					
					startActivity(i2);
					finish();
				}
				else   // no need copy old image dir, jump to playback directly
				{
					Log.i(LOG_TAG,"Starting playback .....");
					Intent i1 = new Intent("StartActivityPlayback",null,AofStartupActivity.this,AofPlaybackActivity.class);
					
					Bundle dataPackage = new Bundle();
					dataPackage.putString("Activer", "STARTUP");
					i1.putExtras(dataPackage);
					
					startActivity(i1);
					finish();
				}
			}
			else if( actString.contains("StartActivityLiveview") )
			{
				Log.i(LOG_TAG,"Starting live view .....");
				Intent i1 = new Intent(AofStartupActivity.this,AofRemoteLiveViewBase.class);
				// Clears activities above an existing live-view instance instead of stacking a new
				// one.
				i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i1);
				finish();
			}
			else if( actString.contains("SerrsionError") )     // hung live view and to startup, for error handling
			{
				// The startup activity stays open and only swaps in the error page.
				mDeviceSSID = intent.getStringExtra("DEVICE_NAME");
				mDevicePWD = intent.getStringExtra("DEVICE_PWD");
				UpdateUI(STARTUP_STATE.SESSION_ERROR);
			}
		}
	}

	private class DispatchHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	}

	@Override
	public void PressButton(String FragmentName, int R_ID)
	{
		Intent i1 = null;
		
		switch(R_ID)
		{
			case R.id.pixproapp_connectfail_entry_pb:   // no connection when entry playback
				// Sends the playback action as a broadcast, which this activity's receiver handles
				// while registered.
				i1 = new Intent("StartActivityPlayback");
				sendBroadcast(i1);
				break;
			case R.id.pixproapp_connectfail_retryagain:   // go back to entry page for error handling
				{
					// Makes the next InitDataPackage send RE_CONNECT with the device name and
					// password.
					mbReConnect = true;
				    
					// When connected, the SSID follows the current network, taken from the hotspot
					// settings or the Wi-Fi connection.
					if( WifiMgr.IsConnected() )
					{
						String curConnectedSSID = "";
						if( WifiMgr.IsWifiApEnabled() )
							curConnectedSSID = WifiMgr.GetWifiApSSID();
						else
							curConnectedSSID = WifiMgr.GetConnectionInfo().getSSID().replace("\"", "");
				    	
						if(mDeviceSSID == null || !mDeviceSSID.equals(curConnectedSSID))    // current SSID is different than previous ssid
							mDeviceSSID = curConnectedSSID;
					}
				    
					DataCenter dc = new DataCenter( AofStartupActivity.this , "AOF_DB" , null , 3);
					// The password is looked up for the chosen SSID before the session page is
					// rebuilt.
					mDevicePWD = dc.GetPassword(mDeviceSSID);
					UpdateUI(STARTUP_STATE.SESSION);
				}
				break;
			default:
				break;
		}
	}
}
