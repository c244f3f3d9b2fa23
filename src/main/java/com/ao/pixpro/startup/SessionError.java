/*
 * Shows a connection-failure screen whose shortcut views send the user on to Wi-Fi settings
 * through the host. It also shows a warning dialog when the error code says the device is too hot.
 * onStart wires touch handlers, mirrors the arrow for right-to-left locales and loads the error
 * code from arguments; onResume, which runs after it, reads that code. Showing the warning clears
 * the arguments, so a later onStart reads the default -1 and the dialog does not repeat.
 */
package com.ao.pixpro.startup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ao.pixpro.R;

import java.util.Locale;

/** This module is to prompt user about failed, and to bring user to Wi-Fi page.
 */

public class SessionError extends Fragment implements View.OnTouchListener
{
	/**
	 * Keys are prefixed with the class name, so ERROR_CODE becomes the class name followed by
	 * ".ERROR_CODE".
	 */
	private static final String PREFIX = String.format("%s.", SessionError.class.getName());
	public static final String ERROR_CODE = PREFIX + "ERROR_CODE";

	private ImageButton ibPromptAction;
	private final String LOG_TAG = String.format("[%s]", getClass().getSimpleName());
	/**
	 * -1 means no code was given; 0 triggers the high-temperature dialog in onResume.
	 */
	private int mConnectionErrCode = -1;
	private AppCompatActivity mActivityContext = null;
	private STI.OnFragActionListener mFragAcionListener = null;

	private View getUIView(@IdRes int resId) {
			return mActivityContext.findViewById(resId);
	}

	private void init(Context context) {
		if (context instanceof AppCompatActivity) {
			mActivityContext = (AppCompatActivity) context;
		}

		if (context instanceof STI.OnFragActionListener) {
			mFragAcionListener = (STI.OnFragActionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragActionListener");
		}
	}

	@Override
	public void onAttach(Context context) {
			super.onAttach(context);
			init(context);
	}


	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.session_error, container, false);
			return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		/* For device temperature is high */
		if (mConnectionErrCode == 0) {
			if (getArguments() != null) {
				// Clearing the arguments consumes the code: after the next onStart it reads as -1,
				// so returning from the background does not show the dialog again.
				getArguments().clear();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

			builder.setTitle(null);

			builder.setMessage(R.string.STR_notice_device_temp_high);

			builder.setPositiveButton(R.string.STR_ok_caps, (DialogInterface dialog, int which) -> {
				dialog.dismiss();
			});

			// Create and show the AlertDialog object
			Dialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}


	@Override
	public void onStart() {
			super.onStart();

			getUIView(R.id.rlPrompt_Go2WiFi).setOnTouchListener(this);
			getUIView(R.id.ibPrompt_Action).setOnTouchListener(this);

			/* Adjust the direction of arrow-indicator */
			if (isRtlSetting())  getUIView(R.id.ibPrompt_Action).setRotation(180f);
			/* Load argument */
			mConnectionErrCode = getArguments().getInt(ERROR_CODE, -1);
	}

	private boolean isRtlSetting(){
			// Uses the default locale rather than the view's resolved layout direction.
			return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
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


			// Consuming every event keeps the touch stream coming, so ACTION_UP reaches this
			// handler.
			return true;
	}
}
