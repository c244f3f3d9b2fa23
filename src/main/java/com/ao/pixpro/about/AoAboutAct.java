/*
 * Shows the app's version and, when a camera is reachable, its firmware version. onStart asks the
 * base activity for the device state and either shows the firmware at once, shows it as
 * unavailable, or starts a connection behind a loading overlay. In that last case two waits
 * follow: a connection wait of BROADCASTTIMEOUT, then an init wait of INITTIMEOUT, both guarded by
 * the same timeout Runnable that each device callback cancels. A successful init response fills in
 * the firmware. A failed one tears down the device manager and returns to the startup activity.
 * Leaving while not connected sets result -99, and a new intent for a different network sets -98.
 */
package com.ao.pixpro.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.AoBaseActivity;
import com.ao.pixpro.R;
import com.ao.pixpro.startup.AoStartupActivity;
import com.ao.sdk.AoDeviceManager;
import com.ao.utility.AoDBug;

import java.util.Locale;

/**
 *              Module: AoAboutAct
 *              Language: Java
 *              Remark:
 *
 **/
public class AoAboutAct extends AoBaseActivity {
// ============== about layout components  =======================
	final String            TAG = String.format("", "AoAboutAct");
	ImageView               imgAboutBackIcon=null;
	/**
	 * These views are bound by prepareUIObjs and rebound whenever the phone layout is re-inflated,
	 * so holders of an old reference would point at detached views.
	 */
	RelativeLayout          rlLoadingGroup=null, rlAboutAppVerGp=null, rlAboutFwVerGp=null, rlAboutContentGp=null;
	ProgressBar             pgLoadingUI=null;
	TextView                txtAboutAppversionContent=null, txtAboutFwversionContent=null, txtWebButton=null;
	ImageView               imgAboutFwverIcon=null;
	Handler                 mMsgHandler;
	/**
	 * isConnected is written only by getFwVersion and read when leaving the screen; isTablet is
	 * read from resources after the first view binding.
	 */
	boolean                 isConnected = false, isTablet = false;

// ============== aokit library =========================
	final long              BROADCASTTIMEOUT = 5000, INITTIMEOUT=15000;
	/**
	 * Taken from the base activity's mDeviceManager in onStart; it must be set before getFwVersion
	 * or the init command run.
	 */
	AoDeviceManager    myAoDeviceManager;

// ================ Event Handler ======================
	private View.OnClickListener mOnAboutBackIconClick =
		(View view) -> {
			// Leaving before a connection was confirmed reports -99 to the caller; otherwise the
			// default result stands.
			if (!isConnected) {
				setResult(-99);
			}
			finish();
		};

// ================ Activity Life ======================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsc_lv_about);
		prepareUIObjs(null);
		isTablet = getResources().getBoolean(R.bool.isTablet);
	}

	/**
	 * A null view binds against the activity's content; a non-null view is the freshly inflated
	 * root after rotation, so lookups go through it.
	 */
	private void prepareUIObjs(View view) {
		//view is the root view of orientation layout
		if (view==null) {
			imgAboutBackIcon        = findViewById(R.id.imgAboutBackIcon);
			rlAboutAppVerGp         = findViewById(R.id.rlAboutAppVerGp);
			txtAboutAppversionContent = findViewById(R.id.txtAboutAppversionContent);
			rlAboutFwVerGp          = findViewById(R.id.rlAboutFwVerGp);
			imgAboutFwverIcon       = findViewById(R.id.imgAboutFwverIcon);
			txtAboutFwversionContent  = findViewById(R.id.txtAboutFwversionContent);
			rlAboutContentGp        = findViewById(R.id.rlAboutContentGp);
			rlLoadingGroup          = findViewById(R.id.rlLoadingGroup);
			pgLoadingUI             = findViewById(R.id.pgLoadingUI);
		} else {
			imgAboutBackIcon        = view.findViewById(R.id.imgAboutBackIcon);
			rlAboutAppVerGp         = view.findViewById(R.id.rlAboutAppVerGp);
			txtAboutAppversionContent = view.findViewById(R.id.txtAboutAppversionContent);
			rlAboutFwVerGp          = view.findViewById(R.id.rlAboutFwVerGp);
			imgAboutFwverIcon       = view.findViewById(R.id.imgAboutFwverIcon);
			txtAboutFwversionContent  = view.findViewById(R.id.txtAboutFwversionContent);
			rlAboutContentGp        = view.findViewById(R.id.rlAboutContentGp);
			rlLoadingGroup = view.findViewById(R.id.rlLoadingGroup);
			pgLoadingUI    = view.findViewById(R.id.pgLoadingUI);
		}

		// The no-argument Handler posts to the thread that creates it, here the UI thread, where
		// the timeout Runnable must touch views.
		mMsgHandler = new Handler();
		imgAboutBackIcon.setOnClickListener(mOnAboutBackIconClick);

		// This lookup always goes through the activity, which still finds the button after
		// re-inflation because the new root is attached before this method runs.
		txtWebButton = findViewById(R.id.txtWebButton);
		txtWebButton.setOnClickListener(v -> {
			Uri uri = Uri.parse(getResources().getString(R.string.STR_website));
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		});
		String versionName = "";
		// If the package lookup throws, the error is only logged and the initial value is shown.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		}
		catch (Exception e) {
			AoDBug.e(TAG, "Error getting version");
		}
		// The version string resource takes two arguments, the platform label and the version
		// name; Locale.US keeps the formatting independent of the device locale.
		String sVersionInfo=String.format(Locale.US, getResources().getString(R.string.STR_app_version),
				"Android", versionName);
		txtAboutAppversionContent.setText(sVersionInfo);
	}
	@Override
	protected void onStart() {
		super.onStart();
		myAoDeviceManager = mDeviceManager;
		// The base class decides the path: already initialised shows firmware directly, not
		// connected marks the screen disconnected, and the broadcast case starts a connection and
		// waits.
		DEVICE_STATE ret = super.aoInitDeviceCommunication();
		switch (ret) {
			case DEVICE_ALREADY_INITED:
				getFwVersion(true);
				break;
			case NEED_TO_BROADCAST:
				aoShowLoadingUIWithBg();
				myAoDeviceManager.AoStartDeviceConnection(false);
				// If no onDeviceConnection arrives within 5000 ms, the Runnable below marks the
				// screen disconnected and hides the overlay.
				mMsgHandler.postDelayed(mCmdTimeoutToDisconnectState, BROADCASTTIMEOUT);
				break;
			case NOT_CONNECT:
				getFwVersion(false);
				break;
		}
	}
	/**
	 * One Runnable serves both waits, so removeCallbacks in either device callback cancels
	 * whichever wait is pending.
	 */
	final private Runnable mCmdTimeoutToDisconnectState = () -> {
		AoDBug.w(TAG, "Broadcast Timeout !!!");
		getFwVersion(false);
		aoHideLoadingUI();
	};

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int newOrientation = getResources().getConfiguration().orientation;
		// Phones re-inflate the layout for the new orientation; tablets keep the current views.
		adjustLayout(newOrientation);
	}
	private void adjustLayout(int val){
		if(!isTablet){
			adjustPhoneUIStyle(val);
		}
	}
	private void adjustPhoneUIStyle(int val){
		// The first child of the content frame is swapped for a new inflation at the same index.
		// Inflating with the parent but without attaching gives it the parent's layout params.
		View v = getWindow().getDecorView().findViewById(android.R.id.content);
		ViewGroup vp = (ViewGroup) v;
		v = vp.getChildAt(0);
		int index = vp.indexOfChild(v);
		vp.removeView(v);
		v = getLayoutInflater().inflate(R.layout.dsc_lv_about, vp,false);
		vp.addView(v,index);
		// The new views start in their XML default state, so the views are rebound and the
		// firmware display is rebuilt from the stored connection flag.
		prepareUIObjs(v);
		getFwVersion(isConnected);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AoDBug.d(TAG, "onNewIntent");
		// IsSameSSID comes from the base activity; on a different network the intent is passed
		// back with -98 and the screen closes.
		if(!IsSameSSID()){
			setResult(-98,intent);
			finish();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Same rule as the back icon: -99 only while not connected, set before the default back
		// handling finishes the activity.
		if (!isConnected) {
			setResult(-99);
		}
		super.onBackPressed();
	}
	// **********************************************************************

	private void aoToInitRemoteDevice() {
		// A zero return means the init command was sent; a nonzero return is only logged, with no
		// overlay change and no timeout posted.
		int retVal = myAoDeviceManager.sendCommandDeviceInitial();
		if (retVal != 0) {
			AoDBug.e(TAG, "aoToInitRemoteDevice fail " + retVal);
			return;
		}
		aoShowLoadingUIWithBg();
		// The init wait reuses the disconnect Runnable with the longer 15000 ms delay;
		// onDeviceInitialResponse cancels it.
		mMsgHandler.postDelayed(mCmdTimeoutToDisconnectState, INITTIMEOUT);
	}
	private void aoShowLoadingUIWithBg() {
		// The visibility check makes repeated calls harmless, since both the broadcast and init
		// paths call this.
		if (rlLoadingGroup.getVisibility()!=View.VISIBLE) {
			rlLoadingGroup.setBackgroundColor(Color.BLACK);
			pgLoadingUI.setVisibility(View.VISIBLE);
			rlLoadingGroup.setVisibility(View.VISIBLE);
		}
	}
	private void aoHideLoadingUI() {
		rlLoadingGroup.setVisibility(View.GONE);
	}

	// **********************************************************************
	private void getFwVersion(boolean isConnected) {
		// Storing the flag here keeps the back-handling result codes in step with what the screen
		// shows.
		this.isConnected = isConnected;
		String sCamFw= getResources().getString(R.string.STR_camera_version);
		if(isConnected) {
			String fwVersion = myAoDeviceManager.aoDeviceGetFWVersion();
			// A null or empty firmware string is treated as no firmware. The group is hidden, and
			// on tablets the content block is swapped for its no-connection variant.
			if (fwVersion!=null && !fwVersion.isEmpty()) {
				txtAboutFwversionContent.setText(String.format(Locale.US, sCamFw, fwVersion));
				rlAboutFwVerGp.setVisibility(View.VISIBLE);
			}else{
				rlAboutFwVerGp.setVisibility(View.GONE);
				if(isTablet){
					findViewById(R.id.rlAboutContentGpNoConnection).setVisibility(View.VISIBLE);
					findViewById(R.id.rlAboutContentGp).setVisibility(View.GONE);
				}
			}
		} else {
			// The placeholder is written even though the group is hidden, so the text view never
			// keeps a firmware string from an earlier connection.
			txtAboutFwversionContent.setText("????");
			rlAboutFwVerGp.setVisibility(View.GONE);
		}
	}
	private float getPixel(int id) {
		return getResources().getDimension(id);
	}
	private void aoRelocationUI() {
		int orientation = getResources().getConfiguration().orientation;
		int widthPX = getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.LayoutParams rlAboutAppVerGpParam;
		RelativeLayout.LayoutParams rlAboutFwVerGpParam;
		if(isTablet){
			float tableW = (widthPX - (3*getPixel(R.dimen.size_24dp)))/2;
			rlAboutAppVerGpParam=new RelativeLayout.LayoutParams((int)tableW, (int)getPixel(R.dimen.size_128));
			rlAboutAppVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rlAboutAppVerGpParam.topMargin = (int)(getPixel(R.dimen.size_080));
			rlAboutAppVerGpParam.leftMargin = (int)getPixel(R.dimen.size_24dp);
			rlAboutAppVerGpParam.rightMargin = (int)getPixel(R.dimen.size_24dp);

			rlAboutFwVerGpParam=new RelativeLayout.LayoutParams((int)tableW, (int)getPixel(R.dimen.size_128));
			rlAboutFwVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rlAboutFwVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rlAboutFwVerGpParam.topMargin = (int)(getPixel(R.dimen.size_080));
			rlAboutFwVerGpParam.rightMargin = (int)getPixel(R.dimen.size_24dp);

		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			rlAboutAppVerGpParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)getPixel(R.dimen.size_128));
			rlAboutAppVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rlAboutAppVerGpParam.topMargin = (int)(getPixel(R.dimen.size_64dp));
			rlAboutAppVerGpParam.leftMargin = (int)getPixel(R.dimen.size_8dp);
			rlAboutAppVerGpParam.rightMargin = (int)getPixel(R.dimen.size_8dp);

			rlAboutFwVerGpParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)getPixel(R.dimen.size_128));
			rlAboutFwVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rlAboutFwVerGpParam.topMargin = (int)(getPixel(R.dimen.size_64dp) + getPixel(R.dimen.size_128) + getPixel(R.dimen.size_8dp));
			rlAboutFwVerGpParam.leftMargin = (int)getPixel(R.dimen.size_8dp);
			rlAboutFwVerGpParam.rightMargin = (int)getPixel(R.dimen.size_8dp);

		} else {
			float tableW = (widthPX - (3*getPixel(R.dimen.size_8dp)))/2;
			rlAboutAppVerGpParam=new RelativeLayout.LayoutParams((int)tableW, (int)getPixel(R.dimen.size_128));
			rlAboutAppVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rlAboutAppVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			rlAboutAppVerGpParam.topMargin = (int)(getPixel(R.dimen.size_64dp));
			rlAboutAppVerGpParam.leftMargin = (int)getPixel(R.dimen.size_8dp);

			rlAboutFwVerGpParam=new RelativeLayout.LayoutParams((int)tableW, (int)getPixel(R.dimen.size_128));
			rlAboutFwVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rlAboutFwVerGpParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			rlAboutFwVerGpParam.topMargin = (int)(getPixel(R.dimen.size_64dp) + getPixel(R.dimen.size_128) + getPixel(R.dimen.size_8dp));
			rlAboutFwVerGpParam.leftMargin = (int)getPixel(R.dimen.size_8dp);
		}
		rlAboutAppVerGp.setLayoutParams(rlAboutAppVerGpParam);
		rlAboutFwVerGp.setLayoutParams(rlAboutFwVerGpParam);
		reLocateAboutContentPosition();
	}
	private void reLocateAboutContentPosition() {
		int orientation = getResources().getConfiguration().orientation;
		int widthPX = getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.LayoutParams  rlTmpAboutContentGpParam;
		if(isTablet){
			return;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			rlTmpAboutContentGpParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)getPixel(R.dimen.size_160dp));
			if (isConnected) {
				rlTmpAboutContentGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				rlTmpAboutContentGpParam.topMargin = (int)(getPixel(R.dimen.size_64dp) + getPixel(R.dimen.size_128)*2 + getPixel(R.dimen.size_8dp)*2);
				rlTmpAboutContentGpParam.leftMargin = (int)getPixel(R.dimen.size_8dp);
				rlTmpAboutContentGpParam.rightMargin = (int)getPixel(R.dimen.size_8dp);
			}else{
				rlTmpAboutContentGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				rlTmpAboutContentGpParam.topMargin = (int)(getPixel(R.dimen.size_64dp) + getPixel(R.dimen.size_128) + getPixel(R.dimen.size_8dp));
				rlTmpAboutContentGpParam.leftMargin = (int)getPixel(R.dimen.size_8dp);
				rlTmpAboutContentGpParam.rightMargin = (int)getPixel(R.dimen.size_8dp);
			}
		} else {
			float tableW = (widthPX - (3*getPixel(R.dimen.size_8dp)))/2;
			rlTmpAboutContentGpParam=new RelativeLayout.LayoutParams((int)tableW, (int)getPixel(R.dimen.size_160dp));
			rlTmpAboutContentGpParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rlTmpAboutContentGpParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rlTmpAboutContentGpParam.topMargin = (int)(getPixel(R.dimen.size_64dp));
			rlTmpAboutContentGpParam.rightMargin = (int)getPixel(R.dimen.size_8dp);
		}
		rlAboutContentGp.setLayoutParams(rlTmpAboutContentGpParam);
	}

/**************************************************************************************************/
/*                             device manager overloading calling                                 */
/* **********************************************************************************************/
	@Override
	public void onDeviceConnection(Object statCode, Object obj) {
		super.onDeviceConnection(statCode,obj);
		// The connection arrived, so the pending broadcast timeout is cancelled before the init
		// command starts its own wait.
		mMsgHandler.removeCallbacks(mCmdTimeoutToDisconnectState);
		aoToInitRemoteDevice();
	}
	@Override
	public void onDeviceDisconnection(Object statCode, Object obj) {
		// The device manager is destroyed before the startup activity is launched with an error
		// action and extra value -1; finish keeps this screen out of the back stack.
		myAoDeviceManager.aoDeviceDestroy();
		Intent intent = new Intent(this, AoStartupActivity.class);
		intent.setAction("ERR_DV_DISCONNECT");
		intent.putExtra("com.aoi.jkimage.error.in.live.view", -1);
		startActivity(intent);
		finish();
	}
	/**
	 * Device Initial Ack from aoSDK
	 * @param statCode Initial status code defined in device sdk error code
	 * @param methodName mehodName
     * @param obj obj
     */
	@Override
	public void onDeviceInitialResponse(int statCode, Object methodName, Object obj) {
		super.onDeviceInitialResponse(statCode,methodName,obj);
		// Cancelling first stops the init timeout from also running after this response is
		// handled.
		mMsgHandler.removeCallbacks(mCmdTimeoutToDisconnectState);
		// Status 0 is success and shows the firmware. Any other code follows the disconnection
		// path, which passes null arguments that that method does not read.
		if (statCode == 0) {
			getFwVersion(true);
		}else{
			onDeviceDisconnection(null,null);
		}
		// The overlay is hidden on both outcomes; on failure the activity is already finishing.
		aoHideLoadingUI();
	}


}
