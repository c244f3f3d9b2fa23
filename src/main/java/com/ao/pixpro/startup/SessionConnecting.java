/*
 * Shows a connecting screen and, each time it resumes, asks the host to display a toast that names
 * the target when one was passed in arguments. The host is captured on attach and must implement
 * STI.OnFragActionListener. The toast request goes through OnFragDoAction, using an action id from
 * AoStartupActivity.
 */
package com.ao.pixpro.startup;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ao.pixpro.R;

// To prompt info to advice user to wait while accessing network.

public class SessionConnecting extends Fragment implements View.OnClickListener
{
	/**
	 * Argument key for the target name inserted into the connecting message; an empty value falls
	 * back to the generic text.
	 */
	public static final String KEY_PROMPT_INFO = "KEY_PROMPT_INFO";

	private final String LOG_TAG = String.format("[%s]", "SessionConnecting");
	private STI.OnFragActionListener mFragAcionListener = null;
	private AppCompatActivity mActivityContext = null;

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
	public void onClick(View v) {
		Log.i(LOG_TAG, String.format("onClick by %s", v.getResources().getResourceName(v.getId())));
	}


	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.session_connecting, container, false);
			return view;
	}


	@Override
	public void onResume() {
			super.onResume();

			String prompt;
			// With a non-empty value the name is inserted into the STR_conncting_to format string;
			// with no arguments or an empty value the plain connecting text is used.
			if (getArguments() != null && !getArguments().getString(KEY_PROMPT_INFO).isEmpty()) {
					prompt = String.format(getString(R.string.STR_conncting_to), getArguments().getString(KEY_PROMPT_INFO));
			} else {
					prompt = getString(R.string.STR_connecting);
			}
			getUIView(R.id.ivSessiongConnecting_CameraIcon).setVisibility(View.VISIBLE);
			// The enum's ordinal serves as the int action id, so reordering that enum changes the
			// id the host receives.
			mFragAcionListener.OnFragDoAction(AoStartupActivity.ST_FRAGMENT_ACTION.SHOW_AO_TOAST.ordinal(), prompt);
	}

	@Override
	public void onStart() {
			super.onStart();

			/* Initial UI component */
			initUIComponent();
	}

	private void initUIComponent()
	{
	}
}
