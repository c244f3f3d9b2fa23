/*
 * Shows a protocol-version warning chosen by an id in the starting intent's extras. Ids 2 and 3
 * put the message in the layout with a button that opens AoPlaybackActivity and closes this
 * screen. Ids 4 and 5 show a dialog that cannot be cancelled, and its check box saves an opt-out
 * under "Protocol_Popup" in the "pixprosp360" preferences. The earlier app and device protocol
 * numbers from the extras are saved to the same preferences.
 */
package com.fenveno.common_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.playback.AoPlaybackActivity;
import com.jkimaging.pixproremoteviewer.R;

public class AofProtocolCheckActivity extends Activity {
	private static String TAG = "[AOF]" + AofProtocolCheckActivity.class.getName();


	private TextView mAppDscUpdateMsg;

	private TextView mAppDscUpdateConnectFail;

	private RelativeLayout mBottom_Layout;
	private ImageView mPlayback;
	private SharedPreferences mSharedPreference;
	/**
	 * Starts from the "Protocol_Popup" extra and turns false once the user ticks the dialog's box.
	 */
	private boolean mProtocol_Popup_Needed = true;
	/**
	 * Picks the message in showProtocolPopup; 0, the default when the extra is missing, shows
	 * nothing.
	 */
	private int mProtocolVersionCheckMessageId = 0; 
	
	// check box
	private View mProtocolCheckBoxView = null;
	private CheckBox mProtocolCheckBox = null;

	private AlertDialog mAlert = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ZZZZ","onCreate Protocol Check");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    // requestWindowFeature must run before setContentView, or the framework throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.protocol_alert_dialog);
		// Views are bound first because GetBundleData shows the warning through them.
		InitUI();
		// Opened before GetBundleData, which writes these preferences and sets up the dialog that
		// writes them again.
		mSharedPreference = this.getSharedPreferences("pixprosp360", Activity.MODE_PRIVATE);
		Bundle bundle = getIntent().getExtras();
		GetBundleData(bundle);

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(TAG, "---on new intent---");
		super.onNewIntent(intent);
		
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "---on resume");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog before the activity is destroyed keeps its window from leaking.
		if(mAlert != null) {
			mAlert.dismiss();
			mAlert = null;
		}
		super.onDestroy();
		
	}
	private void showProtocolPopup(){
		int strID;
		
		// Any id other than 2 to 5 returns here, leaving the layout unchanged and showing no
		// dialog.
		switch(mProtocolVersionCheckMessageId){
		   case 2:
			   strID=R.string.STR_fw_app_conflict_case3;
			   break;
		   case 3:
			   strID=R.string.STR_fw_device_conflict_case4;
			   break;
		   case 4:
			   strID=R.string.STR_fw_app_mismatch_case2;
			   break;
		   case 5:
			   strID=R.string.STR_fw_device_mismatch_case1;
			   break;
		   default:
			   return;			   
		}
        
        UpdateProtocolUI(strID);        
        // Major version mismatches are shown in a dialog with a check box.
        if(mProtocolVersionCheckMessageId == 5 ||
        		mProtocolVersionCheckMessageId == 4)
        	ShowPopupWithCheckBox(strID);
	}
	private void ShowPopupWithCheckBox(int strID){
		// If the user has already opted out, the check box dialog is skipped and the activity
		// finishes with RESULT_OK.
		if(mProtocol_Popup_Needed){
			mProtocolCheckBoxView=View.inflate(this, R.layout.protocol_alert_checkbox, null);
			mProtocolCheckBox=(CheckBox) mProtocolCheckBoxView.findViewById(R.id.checkbox);
			mAlert = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))

				  .setMessage(strID)
				  .setView(mProtocolCheckBoxView)
				  .setCancelable(false)
				  .setNeutralButton(R.string.STR_ok_caps, new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  Log.i("ZZZZ", "Protocol onClick which:" + which);
				    	  // Only a ticked box writes false; an unticked box leaves the value
				    	  // GetBundleData saved.
				    	  if(mProtocolCheckBox.isChecked()){
				    		  mProtocol_Popup_Needed = false;
				    		  SharedPreferences.Editor editor = mSharedPreference.edit();
				    		  editor.putBoolean("Protocol_Popup", mProtocol_Popup_Needed);
				    		  editor.commit();
				    	  }
				      }
				  })
				  .create();
			
			mAlert.show();
			final Button ok = mAlert.getButton(AlertDialog.BUTTON_NEUTRAL);
			ok.setBackgroundColor(Color.TRANSPARENT);
			View.OnTouchListener mOnTouchListener = new View.OnTouchListener()
			{
				@Override
			    public boolean onTouch(View v, MotionEvent event) {
			        // On touch-down the button turns red, performClick runs the neutral listener
			        // above to save the opt-out, and the screen closes with RESULT_OK; returning
			        // false lets the touch carry on.
			        switch (event.getAction()) {
			            case MotionEvent.ACTION_DOWN:
			            {
							ok.setBackgroundColor(Color.RED);
							ok.performClick();
							if(mAlert != null) {
								mAlert.dismiss();
								mAlert = null;
							}
							AofProtocolCheckActivity.this.setResult(Activity.RESULT_OK);
							AofProtocolCheckActivity.this.finish();
			            }
			            break;
			        }
		        	return false;
			    }
			};
			if(ok != null)
				ok.setOnTouchListener(mOnTouchListener);
		} else {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	private void GetBundleData(Bundle bundle){
		// A missing "Protocol_Popup" extra leaves the popup enabled.
		mProtocolVersionCheckMessageId = bundle.getInt("protocol_string_id", 0);
		mProtocol_Popup_Needed=bundle.getBoolean("Protocol_Popup", true);

		int App_major = bundle.getInt("PreAppProtocol_Major", 0),App_mid = bundle.getInt("PreAppProtocol_Mid", 0),App_minor = bundle.getInt("PreAppProtocol_Minor", 0);
		int DSC_major = bundle.getInt("PreDscProtocol_Major", 0),DSC_mid = bundle.getInt("PreDscProtocol_Mid", 0),DSC_minor = bundle.getInt("PreDscProtocol_Minor", 0);

		// The dialog waits for the user, so the value saved just below is the one from the extras,
		// and the OK handler may overwrite it later.
		showProtocolPopup();

		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putBoolean("Protocol_Popup", mProtocol_Popup_Needed);
		editor.commit();
		
		// Each protocol number is written and committed one by one, with missing extras stored as
		// 0.
		editor.putInt("PreAppProtocol_Major", App_major);
		editor.commit();
		editor.putInt("PreAppProtocol_Mid", App_mid);
		editor.commit();
		editor.putInt("PreAppProtocol_Minor", App_minor);
		editor.commit();
		editor.putInt("PreDscProtocol_Major", DSC_major);
		editor.commit();
		editor.putInt("PreDscProtocol_Mid", DSC_mid);
		editor.commit();
		editor.putInt("PreDscProtocol_Minor", DSC_minor);
		editor.commit();
	}
	private void InitUI(){
		mAppDscUpdateMsg = (TextView) findViewById(R.id.AppDscUpdateMsg);
		mAppDscUpdateConnectFail = (TextView) findViewById(R.id.AppDscUpdateConnectFail);
		mBottom_Layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		mPlayback = (ImageView) findViewById(R.id.bottom_bar_image);
		mPlayback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Opens playback with ISDVINITIALOFF set to false, then dismisses any dialog and
				 // finishes this screen.
				 Intent playbackIntent = new Intent(AofProtocolCheckActivity.this.getApplicationContext(), AoPlaybackActivity.class);
				 playbackIntent.putExtra("ISDVINITIALOFF", false);
				 startActivityForResult(playbackIntent, 101);

				if(mAlert != null) {
					mAlert.dismiss();
					mAlert = null;
				}

				AofProtocolCheckActivity.this.finish();
			}
		});
	}
	private void UpdateProtocolUI(int strID){
		// Everything is hidden first, so ids 4 and 5 leave a blank screen behind the dialog while
		// the other ids show all four views with the message.
		mAppDscUpdateMsg.setVisibility(View.INVISIBLE);
		mAppDscUpdateConnectFail.setVisibility(View.INVISIBLE);
		mBottom_Layout.setVisibility(View.INVISIBLE);
		mPlayback.setVisibility(View.INVISIBLE);

		if(mProtocolVersionCheckMessageId == 5 ||
				mProtocolVersionCheckMessageId == 4){
			// Shown in the check box dialog instead.

		} else {
			mAppDscUpdateConnectFail.setVisibility(View.VISIBLE);
			mAppDscUpdateMsg.setText(strID);
			mAppDscUpdateMsg.setVisibility(View.VISIBLE);
			mBottom_Layout.setVisibility(View.VISIBLE);
			mPlayback.setVisibility(View.VISIBLE);

		}
		
	}
}
