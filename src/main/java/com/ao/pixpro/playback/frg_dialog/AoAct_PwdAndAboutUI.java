/*
 * Activity that shows an AoFrg_AboutUI fragment and, while started, brings the camera link to an
 * initialized state so it can hand out the firmware version. onStart takes the AoDeviceManager
 * singleton, registers this activity for its callbacks and runs Ao_InitRemoteDeviceCommunication,
 * which branches on Wi-Fi and device status. The device callbacks then chain onDeviceConnection,
 * the initial command and onDeviceInitialResponse, which sets mIsBootOK and pushes the version to
 * any registered listener. A disconnection finishes the activity with result 45057, and onStop
 * cancels pending posts, hides the overlay and clears mIsBootOK.
 */
package com.ao.pixpro.playback.frg_dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ao.AoBaseActivity;
import com.ao.app.AoBaseApplication;
import com.ao.pixpro.R;
import com.ao.pixpro.playback.frg_slidemenu.IRequest_ActivityToDo;
import com.ao.pixpro.playback.frg_slidemenu.IRequest_FragmentToDo;
import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.IDeviceManagerResponse;
import com.ao.sdk.net.WifiRoamer;
import com.ao.utility.AoDBug;

public class AoAct_PwdAndAboutUI
	extends AoBaseActivity implements IRequest_ActivityToDo, IDeviceManagerResponse, WifiRoamer.IWiFiCallback
{
	final   String TAG 						 = "AofAct_PwdAndAboutUI>> ";
	private final String TAG_AofAct_changePwdUI = "aof.AofActivity_change.password.UI";
	private final String TAG_AofAct_aboutUI     = "aof.aofActivity_about_UI";

	Context				mContext 	= null;
	private AoBaseApplication myApp   		= null;
	private IRequest_FragmentToDo mFrgCallback = null;

	private AoDeviceManager mAoDeviceManager = null;
	private RelativeLayout 	mLoadingUI       = null;
	private ProgressBar 	mprogressBar1	 = null;
	private Handler			mInternalMsgHandler = null;
	/**
	 * Set true only in onDeviceInitialResponse and cleared in onStop, so getFWVersion answers only
	 * between an initial response and the next stop.
	 */
	boolean			mIsBootOK = false;
	/**
	 * Request code read from the "Ao_RequestCode_Key" extra, defaulting to 40961; it decides
	 * whether onCreate adds the fragment, and how the connection setup handles no Wi-Fi connection
	 * or an offline device.
	 */
	private int		mCurShowUI = 40961;
	private WifiRoamer	mWifiRoamer = null;
	/**
	 * Gets the firmware version in onDeviceInitialResponse, but only if a listener was registered
	 * before that callback fires.
	 */
	IActivityNotification	mAboutCallback = null;


	//********************************************************************************
	//  Note> public API function
	//********************************************************************************

	public void registerNotifyListener(IActivityNotification listener)  { mAboutCallback = listener; }
	public void unregisterNotifyListener()  { mAboutCallback = null; }
	public void onBackKeyClick()  { Ao_BackToLv(); }
	public void onSoftKeyboardShow() {}
	public void onSoftKeyboardHide() {}
	/**
	 * Returns null before onStart has fetched the device manager, before the initial response, and
	 * again after onStop clears mIsBootOK.
	 */
	public String getFWVersion()
	{
		if ( mAoDeviceManager != null )  {
			if ( mIsBootOK )
				return mAoDeviceManager.aoDeviceGetFWVersion();
			else
				return null;
		}

		return null;
	}

	//********************************************************************************
	//  Note> Activity On function
	//********************************************************************************
	@Override
	protected void  onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.pixproapp_common_pwd_main);
		AoDBug.i(TAG, "onCreate ..");

		mContext = this;
		mInternalMsgHandler = new Handler();

		myApp         = mApp;
		mLoadingUI    = (RelativeLayout) findViewById(R.id.progressLayout);
		mprogressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		mWifiRoamer   = new WifiRoamer(mContext);

		Intent intent  = getIntent();
		// A missing extra yields the default 40961, so the early return below skips the fragment;
		// onStart still runs afterwards.
		mCurShowUI     = intent.getIntExtra("Ao_RequestCode_Key", 40961);
		if ( mCurShowUI == 40961 )
			return;

		//######  on start >> so need to show first UI
		AoDBug.i(TAG, "onCreate .. show about UI");
		AoFrg_AboutUI frg = new AoFrg_AboutUI();
		FragmentManager fgmanager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction  = fgmanager.beginTransaction();
		fragmentTransaction.replace(R.id.pixproapp_pwd_container, frg, TAG_AofAct_aboutUI);
		fragmentTransaction.commit();
	}

	@Override
	protected void  onDestroy()
	{
		AoDBug.i(TAG, "onDestroy ..");
		super.onDestroy();
	}

	@Override
	protected void  onPause()
	{
		super.onPause();

		AoDBug.i(TAG, "onPause ..");
	}

	@Override
	protected void  onResume()
	{
		super.onResume();
		AoDBug.i(TAG, "onResume ..");
	}


	@Override
	protected void  onStart()
	{
		super.onStart();
		AoDBug.i(TAG, "onStart ..");

		//  get device manager
		mAoDeviceManager = AoDeviceManager.getInstance();
		// Registered again on each onStart, so device callbacks reach this activity each time it
		// becomes visible.
		mAoDeviceManager.registerCallback(this);

		Ao_InitRemoteDeviceCommunication();
	}

	@Override
	protected void  onStop()
	{
		AoDBug.i(TAG, "onStop ..");
		super.onStop();

		// Drops any disconnection runnable posted from onWifiStatus, so it cannot finish the
		// activity after it has stopped.
		mInternalMsgHandler.removeCallbacksAndMessages(null);
		Ao_HideLoadingUI();
		mIsBootOK = false;
	}


	//********************************************************************************
	//  Note> private function
	//********************************************************************************
	private void Ao_ShowLoadingUIWithBg()
	{		
		// The colour is ARGB with full alpha, so the overlay hides the fragment beneath it
		// completely rather than dimming it.
		mLoadingUI.setBackgroundColor(0xff000000);
		mprogressBar1.setVisibility(View.VISIBLE);
		mLoadingUI.setVisibility(View.VISIBLE);
	}


	private void Ao_HideLoadingUI()
	{
		// Only the overlay is hidden; the progress bar keeps its visibility and is set visible
		// again on the next show.
		mLoadingUI.setVisibility(View.GONE);
	}


	private void Ao_UpdateUI_PrivateProfile()
	{}


	private Bundle Ao_GetAPModeInfo()
	{
		Bundle apModeInfo = new Bundle();

		return apModeInfo;
	}


	//>> Cmd : PWD
	private void Ao_DevicePrivateProfileUpdate_PWD(String newPWD)
	{
		// A zero return shows the overlay, and onSetSSIDorPWDResponse later hides it whatever the
		// response code is; any other return only logs.
		int  rc = mAoDeviceManager.sendCommandSetDevicePWD(newPWD);
		if ( rc == 0 ) {
			//>>  start show progess ui here
			Ao_ShowLoadingUIWithBg();
		}
		else {
			AoDBug.i(TAG, "set Password error!!");
		}
	}


	private void Ao_BackToLv()
	{
		// Finishes without calling setResult, so the caller receives the default RESULT_CANCELED,
		// unlike Ao_Disconnect.
		finish();
	}

	private void Ao_Disconnect()
	{
		// The result has to be set before finish() so the calling activity can tell a
		// disconnection apart from a plain back press.
		setResult(45057);
		finish();
	}

	//********************************************************************************
	//  Note> Device notify function
	//********************************************************************************
	@Override
	public void onWifiStatus(int position, Object view, Object obj) {
		switch (position) {
			case -1375731711 :	// connected
				AoDBug.e("AofAct_PwdAndAboutUI>> ", "wifi CONNECTED");
				break;
			case -1375731710 :	// disconnected
				// Posted through mInternalMsgHandler so the disconnect and finish run on the
				// thread that created the handler in onCreate, and onStop can still cancel the
				// post while it is pending.
				mInternalMsgHandler.post(new Runnable() {
					@Override
					public void run() {
						onDeviceDisconnection(null, null);
					}
				});
				break;

			case -1375666175 :	// authenticating error
				AoDBug.e("AofAct_PwdAndAboutUI>> ", "wifi AUTHENTICATING_ERROR");
				break;

			case -1375666174 :	// connect timeout
				AoDBug.e("AofAct_PwdAndAboutUI>> ", "wifi CONNECT_TIMEOUT");
				break;

			case -1375731709 :	// scan result
				AoDBug.e("AofAct_PwdAndAboutUI>> ", "wifi SCAN_RESULT");
				break;
		}
	}

	private void Ao_InitRemoteDeviceCommunication()
	{
		// When the phone's own access point is enabled, no connection is started and no callback
		// follows, so mIsBootOK stays false.
		if ( mWifiRoamer.IsWifiApEnabled() )  {
			return;
		}

		// Without a Wi-Fi connection, the default request code ends the activity. Any other code
		// calls onDeviceInitialResponse directly, which marks boot OK and reports whatever version
		// the manager returns, although no device has answered.
		if ( ! mWifiRoamer.IsConnected() )  {
			if ( mCurShowUI == 40961 )  {
				onDeviceDisconnection(null, null);
			}
			else  {
				onDeviceInitialResponse(0, null, null);
			}
			return;
		}


		AoDeviceConstant._CST_DEVICE_STATUS avCameraOnlineStatus = mAoDeviceManager.aoDeviceConnectStatus();
		// A status with no case here does nothing, so the overlay keeps whatever state it had.
		switch( avCameraOnlineStatus )  {
			case CST_DEVICE_OFFLINE :
				AoDBug.e(TAG, "wifi connect, but no device online, so need to do broadcast");
				//>>  start show progess ui here
				if ( mCurShowUI != 40962 )
					Ao_ShowLoadingUIWithBg();
				// The flag passed here is false, because the method already returned above when
				// the access point was enabled.
				mAoDeviceManager.AoStartDeviceConnection(mWifiRoamer.IsWifiApEnabled());
				break;

			case CST_DEVICE_ONLINE :
				AoDBug.e(TAG, "device online, but not do initial. so need to do initial.");
				onDeviceConnection(null, null);
				break;

			case CST_DEVICE_INITIATED :
				AoDBug.e(TAG, "device online, and finish initial.");
				onDeviceInitialResponse(0, null, null);
				break;
		}
	}

	@Override
	public void onDeviceConnection(Object arg1, Object arg2) {
		// Hides the overlay and then shows it again only when the command returns 0, so on success
		// it stays up until onDeviceInitialResponse hides it, and on failure it stays hidden.
		Ao_HideLoadingUI();
		int rc = mAoDeviceManager.sendCommandDeviceInitial();
		if ( rc == 0 )
			Ao_ShowLoadingUIWithBg();
		else
			AoDBug.i(TAG, "onDeviceConnection error with response code = " + rc);
	}

	@Override
	public void onDeviceDisconnection(Object arg1, Object arg2)  { Ao_Disconnect(); }

	@Override
	public void onDeviceInitialResponse(int result, Object arg1, Object arg2) {
		Ao_UpdateUI_PrivateProfile();

		//>> send device data back to lv ui
		if ( mAboutCallback != null )
			mAboutCallback.notifyFWVersion(mAoDeviceManager.aoDeviceGetFWVersion());

		// Set after the listener has been notified, so getFWVersion may still return null if the
		// listener calls it back from inside notifyFWVersion.
		mIsBootOK = true;
		Ao_HideLoadingUI();
	}

	@Override
	public void onSetSSIDorPWDResponse(int responseCode, int requestCode, Object arg1, Object arg2) {
		// Closes the overlay shown by Ao_DevicePrivateProfileUpdate_PWD whether the password
		// change succeeded or not.
		Ao_HideLoadingUI();
	}

	@Override
	public void onSetDeviceParaResponse(int result, int requestCode,
			Object arg1, Object arg2) {
	}

	@Override
	public void onDeviceStatusNotification(int batteryLevel, Object arg2, Object arg3) {
	}

	@Override
	public void onDeviceParaNotification(int result, Object arg1, Object arg2) {
	}

	@Override
	public void onDeviceZoomStatusNotification(Object arg1, Object arg2) {
	}

	@Override
	public void onGetMovInfoResponse(int msg, int duration,
			int width, int height, Object arg1, Object arg2) {
	}

	@Override
	public void onStartRecordResponse(int result, Object arg1, Object arg2) {
	}

	@Override
	public void onStopRecordResponse(int duration, Object arg1, Object arg2) {
	}

	@Override
	public void onStartPIVResponse(int result, Object arg1, Object arg2) {
	}

	@Override
	public void onSetFocusResponse(int responseCode, Object arg1, Object arg2) {
	}

	@Override
	public void onSetZoomResponse(int responseCode, Object arg1, Object arg2) {
	}

	@Override
	public void onDeviceSysNotification(int alertID, Object arg1, Object arg2) {
	}

	@Override
	public void onStartCaptureResponse(int result, Object camChip, Object arg2) {
	}

	@Override
	public void onStopCaptureResponse(int result, Object arg1, Object arg2) {
	}

	@Override
	public void onRegenThmScnFileResponse(int iResult) {
	}
	
	@Override
	public void onGetFileListResponse(int result, Object arg1, Object arg2) {
	}

	@Override
	public void onDeleteFileResponse(int response, Object arg1, Object arg2) {
	}

	@Override
	public void onDoFormatResponse(int result, Object arg1, Object arg2) {
	}

	@Override
	public void onDoResetResponse(int result, Object arg1, Object arg2) {
	}

	@Override
	public void onKeepAliveResponse(int result, Object arg1, Object arg2) {
	}


	@Override
	public void registLVCallBack(IRequest_FragmentToDo callBack)  { mFrgCallback = callBack; }
	@Override
	public void unRegistLVCallBack(IRequest_FragmentToDo callBack)  { mFrgCallback = null; }

	@Override
	public void onSwitchToPlaybackModeResponse(int result, Object arg1,
			Object arg2) {
	}

	@Override
	public void onSwitchOpModeResponse(int result, int requestCode, Object arg1,
			Object arg2) {
	}


	@Override
	public void onCloseDeviceWifiResponse(int result, Object arg1, Object arg2) {
		// Hands the response to AoBaseActivity; nothing else in this class reacts to it.
		super.onCloseDeviceWifiResponse(result, arg1, arg2);
	}

	@Override
	public Bundle request_ActivityToDo(int requestCode, Bundle reqArgs, Object arg) {
		// Returns null for every request code, so callers get no Bundle back from this activity.
		return null;
	}
}
