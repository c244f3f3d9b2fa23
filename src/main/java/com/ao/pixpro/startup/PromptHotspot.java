/*
 * Guides the user to join a camera's hotspot: it shows a help dialog for each device type and
 * forwards Wi-Fi and playback shortcuts to the host. On attach the host is stored as both activity
 * and STI.OnFragActionListener. onStart probes for NFC, then initComponent wires listeners and
 * decides whether the warning icon or an NFC hint is shown. The buttons use click handling and
 * open one-button dialogs here, except the playback jump, which goes to the host. The two Wi-Fi
 * shortcut views use touch handling and forward on finger-up.
 */
package com.ao.pixpro.startup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ao.pixpro.R;

/** The fragment to guide the user to connect to the device's hotspot.
 *   - To prompt the user with help icons or info-icons for the
 *     supported device types.
 */

public class PromptHotspot extends Fragment implements View.OnClickListener, View.OnTouchListener
{
	private final String LOG_TAG = String.format("[%s]", getClass().getSimpleName());

	/**
	 * Set in onStart from the NFC service lookup and read by initComponent and the warning click,
	 * so it is only meaningful after onStart.
	 */
	private boolean mIsWithoutNFC = false; /**< To confirm the feature of NFC to support help-shortcut */
	private AppCompatActivity mActivityContext = null;
	private STI.OnFragActionListener mFragAcionListener = null;

	/**
	 * Looks views up through the activity, so it works only after the fragment's layout is
	 * attached, from onStart on.
	 */
	private View getUIView(@IdRes int resId) {
			return mActivityContext.findViewById(resId);
	}

	private void init(Context context) {
		if (context instanceof AppCompatActivity) {
			mActivityContext = (AppCompatActivity) context;
		}

		// Attach fails with a RuntimeException if the host cannot receive actions.
		if (context instanceof STI.OnFragActionListener) {
			mFragAcionListener = (STI.OnFragActionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragActionListener");
		}
	}

	private void initComponent() {
			/* Initial display for Warning */
			View view = getUIView(R.id.ibPromptHotspot_Warning);
			view.setOnClickListener(this);

			/* NFC/within notice */
			if (mIsWithoutNFC || Build.VERSION.SDK_INT >= 29/*Build.VERSION_CODES.Q*/) {
					view.setVisibility(View.VISIBLE);
			} else {
					((TextView)getUIView(R.id.tvPromptHotspot_SmartLens)).setText(R.string.STR_hotspot_notice_nfc_within);
			}

			/* Initial event handler */
			getUIView(R.id.btnPromptHotspot_SmartLens).setOnClickListener(this);
			getUIView(R.id.btnPromptHotspot_SportCam).setOnClickListener(this);
			getUIView(R.id.btnPromptHotspot_WiFiCamera).setOnClickListener(this);
			getUIView(R.id.rlPrompt_Go2WiFi).setOnTouchListener(this);
			getUIView(R.id.ibPrompt_Action).setOnTouchListener(this);
			getUIView(R.id.ibPromptHotspot_JumpPB).setOnClickListener(this);

			if ("Dsc".equalsIgnoreCase("DC365")) {
					/* Hide smart-lens icon */
					getUIView(R.id.btnPromptHotspot_SmartLens).setVisibility(View.GONE);
					getUIView(R.id.tvPromptHotspot_SmartLens).setVisibility(View.GONE);

					/* Re-adjust margin at camera-icon */
					LinearLayout.LayoutParams weight = (LinearLayout.LayoutParams)getUIView(R.id.btnPromptHotspot_WiFiCamera).getLayoutParams();
					weight.setMargins(0, 0, 0, 0);
					getUIView(R.id.btnPromptHotspot_WiFiCamera).setLayoutParams(weight);
			} else if ("Pixpro".equalsIgnoreCase("PIXPROVR360")) {
					/* Hide smart-lens icon */
					getUIView(R.id.btnPromptHotspot_SmartLens).setVisibility(View.GONE);
					getUIView(R.id.tvPromptHotspot_SmartLens).setVisibility(View.GONE);

					/* Hide Wi-Fi-camera icon */
					getUIView(R.id.btnPromptHotspot_WiFiCamera).setVisibility(View.GONE);
					getUIView(R.id.tvPromptHotspot_WiFiCamera).setVisibility(View.GONE);

					/* Add sport-cam icon */
					getUIView(R.id.btnPromptHotspot_SportCam).setVisibility(View.VISIBLE);
					getUIView(R.id.tvPromptHotspot_SportCam).setVisibility(View.VISIBLE);
			}
	}


	@Override
	public void onAttach(Context ctx) {
			super.onAttach(ctx);
			init(ctx);
	}


	/**
	 * Shows a modal dialog that only its single button closes, since back presses and outside taps
	 * are disabled; a null title leaves the dialog without one.
	 */
	private void toShowOneBtnDialog(String Title, String Msg, String BtnMsg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

			if (Title != null) builder.setTitle(Title);
			else builder.setTitle(null);

			builder.setMessage(Msg);

			builder.setPositiveButton(BtnMsg, (DialogInterface dialog, int which) -> dialog.dismiss());

		 // Create and show the AlertDialog object
		 Dialog dialog = builder.create();
		 dialog.setCanceledOnTouchOutside(false);
		 dialog.setCancelable(false);
		 dialog.show();
	}


	@Override
	public void onClick(View v) {
			Log.i(LOG_TAG, String.format("onClick by %s", v.getResources().getResourceName(v.getId())));

			switch (v.getId())
			{
					case R.id.ibPromptHotspot_Warning:
							// The SDK check comes first, so a phone on SDK 29 or above that also
							// lacks NFC gets the Android-limit message, not the NFC one. An SDK 28
							// phone with NFC shows nothing.
							if (Build.VERSION.SDK_INT >= 29/*Build.VERSION_CODES.Q*/) {
									toShowOneBtnDialog(getString(R.string.STR_dialog_hotspot_androidlimit_title),
										getString(R.string.STR_dialog_hotspot_androidlimit), getString(R.string.STR_ok_caps));
							} else if(mIsWithoutNFC) {
									toShowOneBtnDialog(null, getString(R.string.STR_dialog_hotspot_withoutnfc),
										getString(R.string.STR_ok_caps));
							}
							break;

					case R.id.btnPromptHotspot_SmartLens:
							toShowOneBtnDialog(getString(R.string.STR_dialog_list_lens_title),
									getString(R.string.STR_dialog_list_lens_), getString(R.string.STR_ok_caps));
							break;

					case R.id.btnPromptHotspot_WiFiCamera:
							toShowOneBtnDialog(getString(R.string.STR_dialog_list_camera_title),
									getString(R.string.STR_dialog_list_camera), getString(R.string.STR_ok_caps));
							break;

					case R.id.btnPromptHotspot_SportCam:
							toShowOneBtnDialog(getString(R.string.STR_dialog_list_sport_title),
									getString(R.string.STR_dialog_list_sport), getString(R.string.STR_ok_caps));
							break;

					// Only the playback shortcut is handed to the host; the device-type buttons
					// are handled here.
					case R.id.ibPromptHotspot_JumpPB:
							mFragAcionListener.OnFragClickAction(R.id.ibPromptHotspot_JumpPB, null);
							break;

					default:
							Log.w(LOG_TAG, "Unknown click !");
			} // End of switch (btnid)
	}


	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.prompt_hotspot, container, false);
			return view;
	}


	@Override
	public void onStart() {
			super.onStart();

			/* To confirm the feature of NFC to support help-shortcut */
			Object NFC = mActivityContext.getSystemService(Context.NFC_SERVICE);
			mIsWithoutNFC = (NFC == null);
			/* Init component */
			initComponent();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i(LOG_TAG, String.format("onClick by %s", v.getResources().getResourceName(v.getId())));

			switch (event.getAction())
			{
					case MotionEvent.ACTION_UP:
							switch (v.getId()) {
									case R.id.rlPrompt_Go2WiFi:
									case R.id.ibPrompt_Action:
											mFragAcionListener.OnFragClickAction(v.getId(), null);
											break;

									default:
											Log.w(LOG_TAG, "Unknown click !");
							} // End of switch (btnid)
							break;

					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_CANCEL:
							break;
			}

			// Returning true consumes every event, so ACTION_DOWN is accepted and ACTION_UP still
			// arrives for the touched view.
			return true;
	}
}
