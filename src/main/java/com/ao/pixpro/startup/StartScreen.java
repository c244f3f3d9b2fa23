/*
 * Inflates the start-screen layout and does nothing else; it has no listeners or state, so the
 * host receives no callbacks from it.
 */
package com.ao.pixpro.startup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ao.pixpro.R;

/** @brief To show start-screen.
 */
public class StartScreen extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.session_start_screen, container, false);

			return view;
	}
}
