/*
 * Hosts either the change-password screen or the about screen, picked by the "Aof_RequestCode_Key"
 * intent extra, and feeds it data from the connected camera. On start it registers for
 * camera-manager callbacks and checks whether the camera has booted; while waiting it shows a
 * black loading overlay and arms a 30 s timeout. Once IAof_SendDateTimeOk reports boot done, the
 * timeout is cancelled, the fragment gets profile data or the firmware version, and the overlay is
 * hidden. Fragments register through registLVCallBack or registerNotifyListener and send requests
 * back through request_ActivityToDo. A timeout, a disconnect message, or an NFC tag naming another
 * SSID finishes the activity with result 0xB001.
 */
package com.fenveno.pixproapp_common_liveview;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenveno.SDK.aof_nfc.Aof_Dsc_Info;
import com.fenveno.SDK.aof_nfc.Aof_Nfc_Manager;
import com.fenveno.SDK.aofcameralib.AofCamManager;
import com.fenveno.SDK.aofcameralib.Aof_ParaInfo;
import com.fenveno.aofapplication.Aof_Application;
import com.fenveno.aofbase.Aof_BaseActivity;
import com.fenveno.aofstartup.Bug5497Workaround;
import com.fenveno.aofstartup.DataCenter;
import com.fenveno.pixproapp_common_liveview.frg_about.AofFrg_AboutUI;
import com.fenveno.pixproapp_common_liveview.frg_about.IActivityNotification;
import com.fenveno.pixproapp_common_liveview.frg_changepwd.AofFrg_ChangePassword;
import com.jkimaging.pixproremoteviewer.R;

/**
 * Camera callbacks arrive through IAofLvCallback; most of them are empty here because only boot,
 * disconnect and system messages matter to these two screens.
 */
public class AofAct_PwdAndAboutUI extends Aof_BaseActivity implements
		IAofLvCallback, IRequest_ActivityToDo,
		Bug5497Workaround.SoftKeyboardVisibilityChangeListener,
		AofFrg_AboutUI.IAbout_Callback {

	final String TAG = "[AofAct_PwdAndAboutUI] ";
	Context mContext;

	private final String TAG_AofAct_changePwdUI = "aof.AofActivity_change.password.UI";
	private final String TAG_AofAct_aboutUI = "aof.aofActivity_about_UI";
	private Aof_Application mAofApp;
	private AofCamManager mAofCamManager;
	/**
	 * Forwards camera-manager messages to this activity once toRegisterCallback(this) runs in
	 * onStart; it is registered with AofCamManager only after a manager is available.
	 */
	private AofMsgHandler mAofMsgHandler = null;
	private RelativeLayout mLoadingUI = null;
	private ProgressBar mprogressBar1 = null;
	/**
	 * Only carries the boot timeout runnable, so clearing all its callbacks in onStop cancels just
	 * that timeout.
	 */
	private Handler mInternalMsgHandler = null;
	/**
	 * Set once the camera reports boot finished and cleared in onStop; it gates request 0x80000B03
	 * and getFWVersion.
	 */
	boolean mIsBootOK = false;

	// private var
	private IRequest_FragmentToDo mFrgCallback;

	// 0xA001 : Change Password
	// 0xA002 : Show About UI
	private int mCurShowUI = 0xA001;

	// 30s
	final long TimeOut_BootFlow = 30000;

	// callback implement
	IActivityNotification mAboutCallback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.pixproapp_common_pwd_main);
		Aof_LogCat.lifeCycle_Log(TAG, "onCreate ..");

		mContext = this;
		mAofMsgHandler = new AofMsgHandler();
		mInternalMsgHandler = new Handler();
		mAofApp = m_AofApplication_Base;

		mLoadingUI = (RelativeLayout) findViewById(R.id.progressLayout);
		mprogressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		// A missing extra defaults to the password screen; any value other than 0xA001 takes the
		// about branch below.
		mCurShowUI = getIntent().getIntExtra("Aof_RequestCode_Key", 0xA001);

		if (mCurShowUI == 0xA001) {
			Aof_LogCat.flow_e(TAG, "onCreate .. show change password UI");
			FragmentTransaction tTransaction = getFragmentManager()
					.beginTransaction();
			tTransaction.replace(R.id.pixproapp_pwd_container,
					new AofFrg_ChangePassword(), TAG_AofAct_changePwdUI);
			tTransaction.commit();

			// The soft-keyboard workaround is attached only on the password path; its two listener
			// methods are empty here.
			Bug5497Workaround.assistActivity(this);
			Bug5497Workaround.setOnSoftKeyboardVisibilityChangeListener(this);
		} else {
			Aof_LogCat.flow_e(TAG, "onCreate .. show about UI");
			FragmentTransaction tTransaction = getFragmentManager()
					.beginTransaction();
			tTransaction.replace(R.id.pixproapp_pwd_container,
					new AofFrg_AboutUI(), TAG_AofAct_aboutUI);
			tTransaction.commit();
		}
	}

	@Override
	protected void onDestroy() {
		Aof_LogCat.lifeCycle_Log(TAG, "onDestroy ..");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Aof_LogCat.lifeCycle_Log(TAG, "onNewIntent ..");
		String action = intent.getAction();
		// mAofCamManager is null before onStart and after onStop, so a tag arriving then is
		// ignored.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
				&& mAofCamManager != null) {
			Aof_Nfc_Manager tNfcManager = new Aof_Nfc_Manager();
			Aof_Dsc_Info tInfo = tNfcManager.Aof_GetTagInfo(intent);
			String tCurSSID = mAofCamManager.Aof_getConnectedSSID();
			// A tag for the currently connected SSID leaves the screen open; a different SSID
			// returns the NFC intent as result data with code 0xB001.
			if (!tCurSSID.equals(tInfo.Dsc_SSID)) {
				setResult(0xB001, intent);
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Aof_LogCat.lifeCycle_Log(TAG, "onPause ..");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Aof_LogCat.lifeCycle_Log(TAG, "onResume ..");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Aof_LogCat.lifeCycle_Log(TAG, "onStart ..");
		Aof_ReSetStateBar();
		// Order matters: the handler gets its callback first, the manager is fetched next, and
		// only then can the init check use mAofCamManager.
		mAofMsgHandler.toRegisterCallback(this);
		mAofCamManager = mCamManager_Base;
		Aof_InitRemoteDeviceCommunication();
	}

	@Override
	protected void onStop() {
		Aof_LogCat.lifeCycle_Log(TAG, "onStop ..");
		super.onStop();
		// Undoes onStart: unregistering and clearing pending messages stops the timeout from
		// finishing the activity after it has stopped.
		AofCamManager.MsgHandler_UnRegister(mAofMsgHandler);
		mInternalMsgHandler.removeCallbacksAndMessages(null);
		mAofMsgHandler.unRegisterCallback();
		mAofMsgHandler.removeCallbacksAndMessages(null);
		// With the manager cleared, onNewIntent and getFWVersion do nothing until the next
		// onStart.
		mAofCamManager = null;

		Aof_HideLoadingUI();
		mIsBootOK = false;
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}

	private void Aof_ReSetStateBar() {
	}

	private void Aof_InitRemoteDeviceCommunication() {

		// Each waiting path shows the overlay and arms the timeout: no manager yet, app not in
		// foreground with camera inactive, or boot not finished. With no manager this returns
		// before the message handler is registered.
		if (mAofCamManager == null) {
			Aof_LogCat
					.flow_d(TAG, "Camera Manager not initial ..");
			mInternalMsgHandler.postDelayed(mAof_CheckInitState,
					TimeOut_BootFlow);
			Aof_ShowLoadingUIWithBg();
			return;
		}

		AofCamManager.MsgHandler_Register(mAofMsgHandler);

		if (!mAofApp.IsAppAlreadyInForeground()
				&& !mAofCamManager.Aof_CameraIsActived()) {
			Aof_ShowLoadingUIWithBg();
			mInternalMsgHandler.postDelayed(mAof_CheckInitState,
					TimeOut_BootFlow);
			return;
		}

		int online_Device = AofCamManager.Aof_GetDeviceCount();
		// With no device online this returns without the overlay or a timeout, so the screen stays
		// idle until a callback arrives.
		if (online_Device <= 0) {
			Aof_LogCat
					.flow_e(TAG,
							"Aof_InitRemoteDeviceCommunication, No Device connect");
			return;
		}

		// Check Remote Device Status
		if (mAofCamManager.Aof_CameraIsBootupFinish()) {
			// Calling the boot-complete callback directly reuses the same path as a later camera
			// notification.
			IAof_SendDateTimeOk();
			mIsBootOK = true;
		}

		else {
			// wait Camera boot-up finish
			mInternalMsgHandler.postDelayed(mAof_CheckInitState,
					TimeOut_BootFlow);
			Aof_ShowLoadingUIWithBg();
		}
	}

	/**
	 * Runs after TimeOut_BootFlow (30000 ms) unless IAof_SendDateTimeOk or onStop removes it
	 * first; it ends the activity through IAof_DeviceDisconnect.
	 */
	private Runnable mAof_CheckInitState = new Runnable() {

		@Override
		public void run() {
			Aof_LogCat.flow_e(TAG, "Boot Time out !!!");
			IAof_DeviceDisconnect();
		}
	};

	private void Aof_ShowLoadingUIWithBg() {
		// Makes the overlay opaque black so the fragment beneath is hidden while waiting.
		mLoadingUI.setBackgroundColor(0xFF000000);
		mprogressBar1.setVisibility(View.VISIBLE);
		mLoadingUI.setVisibility(View.VISIBLE);
	}

	private void Aof_HideLoadingUI() {
		// Only the container is hidden; the progress bar keeps its visibility for the next show.
		mLoadingUI.setVisibility(View.GONE);
	}

	// 0 : All (auto power off, wifi power off, pwd)
	// 1 : Pwd
	// 2 : Auto Power Off
	// 3 : WiFi Power Off
	private Bundle Aof_GetPrivateProfileInfo(int type_id) {
		// Every bundle carries the requested id; each branch reads mAofCamManager, so it must be
		// non-null.
		Bundle rlt = new Bundle();

		rlt.putInt("aofFrg.privateprofile.id", type_id);
		// The cases fall through for type 0: it collects power-off, WiFi power-off and password
		// keys, then breaks. Type 2 returns after power-off, type 3 after WiFi, and type 1 after
		// the password. Any other id yields just the id key and an error log.
		switch (type_id) {
		// Auto Power Off
		case 0:
		case 2:

			Aof_ParaInfo tInfo = mAofCamManager.Aof_Camera_GetPowerSavingInfo();
			rlt.putInt("aofFrg.privateprofile.poweroff.value",
					(int) tInfo.Current_Value);
			rlt.putInt("aofFrg.privateprofile.poweroff.count", tInfo.item_count);
			rlt.putLongArray("aofFrg.privateprofile.poweroff.itemlist", tInfo.Para_Value_List);
			if (type_id != 0) {
				return rlt;
			}
			// type 0 continues with the WiFi power off info

		// WiFi Power Off
		case 3:
			tInfo = mAofCamManager.Aof_Camera_GetWifiPowerSavingInfo();
			rlt.putInt("aofFrg.privateprofile.wifipoweroff.value",
					(int) tInfo.Current_Value);
			rlt.putInt("aofFrg.privateprofile.wifipoweroff.count", tInfo.item_count);
			rlt.putLongArray("aofFrg.privateprofile.wifipoweroff.itemlist",
					tInfo.Para_Value_List);
			if (type_id != 0) {
				return rlt;
			}
			// type 0 continues with the password

		// Change Password
		case 1:
			rlt.putString("aofFrg.privateprofile.pwd", mAofCamManager.Aof_Camera_GetPassword());
			if (type_id == 0) {
				break;
			} else {
				return rlt;
			}

		default:
			if (type_id != 0) {
				Aof_LogCat.data_e(TAG,
						"Unknow Private Profile Cmd ID");
			}
			break;
		}

		return rlt;

	}

	private void Aof_DevicePrivateProfileUpdate_PWD(String newPwd) {

		// Shows the overlay, writes SSID, new password and BSSID to the local store, then sends
		// the password to the camera as bytes in the platform default charset.
		Aof_ShowLoadingUIWithBg();
		String ssid = mAofCamManager.Aof_getConnectedSSID();
		String mac = mAofCamManager.Aof_getConnectedBSSID();

		// update wifi info to DB
		DataCenter dc = new DataCenter(this, "AOF_DB", null, 3);
		dc.WriteInfo(ssid, newPwd, mac);

		// update camera pwd
		mAofCamManager.Aof_Camera_SetPrivateProfile(newPwd.getBytes());
	}

	private void Aof_BackToLv() {
		this.finish();
	}

	// 0 : All
	// 1 : Pwd
	// 2 : Auto Power Off
	// 3 : WiFi Power Off
	private void Aof_UpdateUI_PrivateProfile(int type_id) {
		// Pushes data only if a fragment has registered; the bundle goes out under request code
		// 19.
		if (mFrgCallback != null) {
			Bundle rlt = Aof_GetPrivateProfileInfo(type_id);
			mFrgCallback.requestToDo(19, rlt,
					(Object) null);
		}
	}

	private void Aof_Disconnect() {
		// Unlike the NFC path, no result intent is attached here.
		setResult(0xB001);
		finish();
	}

	/*************************************************************************
	 * Camera Manager Callback
	 *************************************************************************/
	@Override
	public void IAof_DeviceConnect() {
	}

	@Override
	public void IAof_DeviceDisconnect() {
		// The boot timeout and system message 0x9000001A both end here.
		Aof_Disconnect();
	}

	@Override
	public void IAof_GetPrivateProfileOK() {
	}

	@Override
	public void IAof_SendDateTimeOk() {
		Aof_LogCat.flow_e(TAG, "IAof_SendDateTimeOk");
		// Cancelling the pending timeout stops a late Aof_Disconnect after a successful boot.
		mInternalMsgHandler.removeCallbacks(mAof_CheckInitState);
		mIsBootOK = true;
		// The password screen gets the full profile (type 0); the about screen gets the firmware
		// version if its listener has registered. Other screen codes get neither, but the overlay
		// is still hidden.
		if (mCurShowUI == 0xA001) {
			Aof_UpdateUI_PrivateProfile(0);
		} else if (mCurShowUI == 0xA002) {
			if (mAboutCallback != null) {
				mAboutCallback
						.notifyFWVersion(Aof_getFWVersion());
			}
		}
		Aof_HideLoadingUI();
	}

	@Override
	public void IAof_GetDeviceParaOK(int ParaID) {
	}

	@Override
	public void IAof_SetPrivateProfileOK() {
	}

	@Override
	public void IAof_SetPowerOffOK() {
	}

	@Override
	public void IAof_SetPassWordOK() {
	}

	@Override
	public void IAof_SetModeOK() {
	}

	/**
	 * 
	 * System setting callback function
	 * 
	 */
	@Override
	public void IAof_CameraSystemMsg(int hsMsg) {
		Aof_LogCat
				.flow_i(TAG, "IAof_CameraSystemMsg >> "
						+ Integer.toHexString(hsMsg));
		// Known codes show a short toast, some from localized strings and some with literal
		// English text; 0x9000001A disconnects. The listed silent codes are ignored, and anything
		// else is logged.
		switch (hsMsg) {
		case 0x90000010:
			Toast.makeText(
					mContext,
					getResources().getString(R.string.STR_notice_outofbattery),
					Toast.LENGTH_SHORT).show();
			break;

		case 0x90003001:
			Toast.makeText(
					mContext,
					getResources().getString(
							R.string.STR_notice_device_temp_high),
					Toast.LENGTH_SHORT).show();
			break;

		case 0x9000001A:
			IAof_DeviceDisconnect();
			break;
		case 0x90000001:
			Toast.makeText(mContext,
					getResources().getString(R.string.STR_notice_sdcard_error),
					Toast.LENGTH_SHORT).show();
			break;

		case 0x90000002:
			Toast.makeText(mContext,
					getResources().getString(R.string.STR_notice_sdcard_full),
					Toast.LENGTH_SHORT).show();
			break;

		case 0x90000003:
			Toast.makeText(mContext,
					getResources().getString(R.string.STR_notice_nanad_full),
					Toast.LENGTH_SHORT).show();
			break;

		case 0x90000004:
			Toast.makeText(
					mContext,
					getResources().getString(R.string.STR_notice_sdcard_protected),
					Toast.LENGTH_SHORT).show();
			break;

		case 0x90000005:
			Toast.makeText(
					mContext,
					getResources()
							.getString(R.string.STR_notice_folder_toomany),
					Toast.LENGTH_SHORT).show();
			break;

		// messages without notice
		case 0x90000006:
		case 0x90000007:
		case 0x90000008:
		case 0x90000009:
		case 0x9000000A:
		case 0x9000000B:
		case 0x9000000C:
		case 0x9000000D:
		case 0x9000000E:
		case 0x9000000F:
		case 0x90000011:
		case 0x90000012:
		case 0x90000014:
		case 0x90000019:
		case 0x9000001B:
		case 0x9000001F:
		case 0x90000023:
		case 0x90002001:
		case 0x90002002:
		case 0x90002003:
		case 0x90003002:
		case 0x90003003:
			break;

		case 0x9000001C:
			Toast.makeText(
					mContext,
					getResources().getString(
							R.string.STR_notice_recording_time_limitation),
					Toast.LENGTH_SHORT).show();
			break;

		case 0x9000001E:
			Toast.makeText(mContext, "Size limit", Toast.LENGTH_SHORT).show();
			break;

		case 0x9000001D:
			Toast.makeText(
					mContext,
					getResources().getString(
							R.string.STR_notice_sdcard_lowspeed),
					Toast.LENGTH_SHORT).show();
			break;

		case 0x90000022:
			Toast.makeText(mContext, "Error High FPS", Toast.LENGTH_SHORT)
					.show();
			break;

		case 0x90001001:
			Toast.makeText(
					mContext,
					getResources().getString(
							R.string.STR_notice_sdcard__unformatted),
					Toast.LENGTH_SHORT).show();
			break;
		case 0x90000020:
			Toast.makeText(mContext, "FW Update Success", Toast.LENGTH_SHORT)
					.show();
			break;

		case 0x90000021:
			Toast.makeText(mContext, "FW Update Fail", Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			// Logged in decimal, while the entry log above shows the same value in hex.
			Aof_LogCat
					.data_e(TAG, "Unknow Camera System Msg >> "
							+ hsMsg);

			break;
		}
	}

	@Override
	public void IAof_UpdateDevicePara(int ParaID) {
	}

	@Override
	public void IAof_UpdateDeviceStatus(int StateID) {
	}

	@Override
	public void IAof_StartSessionOK() {
	}

	@Override
	public void IAof_GetDeviceStateOK() {
	}

	@Override
	public void IAof_GetDeviceKeyOK() {
	}

	@Override
	public void IAof_SetFocusAction() {
	}

	@Override
	public void IAof_SetFocusOK() {
	}

	@Override
	public void IAof_SetLensOK() {
	}

	@Override
	public void IAof_CaptureAck_Action() {
	}

	@Override
	public void IAof_CaptureAck_Final() {
	}

	@Override
	public void IAof_CaptureAck_Ready() {
	}

	@Override
	public void IAof_RecordAck_Action() {
	}

	@Override
	public void IAof_RecordAck_Final() {
	}

	@Override
	public void IAof_RecordAck_Ready() {
	}

	@Override
	public void IAof_CameraCapActionFinal() {
	}

	@Override
	public void IAof_CameraRecActionFinal() {
	}

	@Override
	public void IAof_CameraSystemDisFull() {
	}

	@Override
	public void IAof_FormatSDCarkOK() {
	}

	@Override
	public void IAof_ResetDeviceOK() {
	}

	@Override
	public void IAof_CameraSystemBusy() {
	}

	@Override
	public void IAof_CameraCmdError() {
	}

	@Override
	public void IAof_GetAAROK() {
	}

	@Override
	public void IAof_SetAAROK() {
	}

	@Override
	public void registLVCallBack(IRequest_FragmentToDo callback) {
		// Only one fragment callback is kept; a later registration replaces the earlier one.
		mFrgCallback = callback;
	}

	@Override
	public void unRegistLVCallBack(IRequest_FragmentToDo callback) {
		// The argument is ignored; whatever callback is registered is cleared.
		mFrgCallback = null;
	}

	/**
	 * Receive request from fragment
	 */
	@Override
	public Bundle request_ActivityToDo(int requestCode, Bundle para,
			Object callback) {
		// Returns null for every request except 0x80000B03 after boot, which returns the full
		// profile bundle. Before boot the fragment gets null and receives the data later through
		// Aof_UpdateUI_PrivateProfile.
		Bundle b = null;

		switch (requestCode) {
		case 0x80000B03:
			Aof_LogCat.flow_e(TAG, "mIsBootOK : " + mIsBootOK);
			if (mIsBootOK) {
				b = Aof_GetPrivateProfileInfo(0);
			}
			break;

		case 0x80000017:
			// Reads the same key that Aof_GetPrivateProfileInfo uses for the current password.
			String newPwd = para.getString("aofFrg.privateprofile.pwd");
			Aof_DevicePrivateProfileUpdate_PWD(newPwd);
			break;

		case 0x800000AC:
			// Finishes without setting a result, unlike the disconnect paths.
			Aof_BackToLv();
			break;

		default:
			break;
		}
		return b;
	}

	@Override
	public void registerNotifyListener(IActivityNotification remote) {
		// Used by IAof_SendDateTimeOk to push the firmware version to the about screen.
		mAboutCallback = remote;
	}

	@Override
	public void unregisterNotifyListener() {
		mAboutCallback = null;
	}

	@Override
	public void onBackKeyClick() {
		Aof_BackToLv();
	}

	@Override
	public String getFWVersion() {
		String rlt = null;
		// Returns null until a manager is set and boot has finished, and again after onStop clears
		// both.
		if (mAofCamManager != null && mIsBootOK) {
			rlt = Aof_getFWVersion();
		}
		return rlt;
	}

	@Override
	public void onSoftKeyboardShow() {
	}

	@Override
	public void onSoftKeyboardHide() {
	}
}
