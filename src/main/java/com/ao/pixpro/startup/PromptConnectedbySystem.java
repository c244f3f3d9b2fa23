/*
 * Shows a static prompt and forwards taps on its two Wi-Fi shortcut views to the host activity.
 * The host is captured at attach time and must implement STI.OnFragActionListener. The views are
 * looked up through the activity in onStart, after the layout from onCreateView is attached. Touch
 * handling reports only the finger-up event as a click.
 */
package com.ao.pixpro.startup;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ao.pixpro.R;

/** This fragment is intended for devices whose Wi-Fi had been
 * connected by the Android system. It prompts the user to go to
 * the Wi-Fi settings.
 */

public class PromptConnectedbySystem extends Fragment  implements View.OnTouchListener
{
	private final String LOG_TAG = String.format("[%s]", getClass().getSimpleName());
	private AppCompatActivity mActivityContext = null;
	private STI.OnFragActionListener mFragAcionListener = null;

	/**
	 * Searches the whole activity hierarchy, so it finds this fragment's views only once they are
	 * attached, which is why lookups wait until onStart.
	 */
	private View getUIView(@IdRes int resId) {
			return mActivityContext.findViewById(resId);
	}
	private void init(Context context) {
		if (context instanceof AppCompatActivity) {
			mActivityContext = (AppCompatActivity) context;
		}

		// Fails attach with a RuntimeException when the host cannot receive actions, so later
		// callbacks use the listener without a null check.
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
		View view = inflater.inflate(R.layout.prompt_connectedby_system, container, false);

		return view;
	}

	@Override
	public void onStart() {
			super.onStart();

			// Initial event handlers
			getUIView(R.id.rlPrompt_Go2WiFi).setOnTouchListener(this);
			getUIView(R.id.ibPrompt_Action).setOnTouchListener(this);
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


			// Returning true consumes every event, including ACTION_DOWN, so the view keeps
			// receiving the stream up to ACTION_UP, where the click is reported.
			return true;
	}
}
