/*
 * Dialog fragment for choosing a network before sharing: a list that offers a mobile-data entry
 * plus scanned WiFi SSIDs, and main, network and input panels taken from the host activity. All
 * WiFi data and actions go through the base class callback, which checks permission, starts the
 * notice view, returns scan results and saved networks, and switches connections. A Timer rebuilds
 * the network list on the UI thread every five seconds while the network panel is visible. Picking
 * an entry, pressing a cancel button or destroying the fragment stops that timer.
 */
package com.ao.pixpro.playback.frg_noticeview;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoBaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AoFrg_SharingNoticeViewerDlg extends AoBaseDialogFragment implements View.OnClickListener {
	public static final String TAG = AoFrg_SharingNoticeViewerDlg.class.getSimpleName();
	
	public static final String TAG_FRAGMENT_INDEX = 
			"com.ao.playback.frg_noticeview." + TAG;
	
	private final String LOG_TAG = getClass().getSimpleName();
	private final int TIMER_INTERVAL = 5000;					// 5 sec. 

	/**
	 * Rows behind the list adapter; row 0 is always the mobile-data entry and later rows are SSIDs
	 * in scan order, which the item click handler relies on.
	 */
	private List<Map<String, Object>> mNetOptionList = new ArrayList<Map<String, Object>>();
	private List<ScanResult> mWiFiList = null;
	private ListView mlvNetOption = null;
	private SimpleAdapter mDeviceListAdapter = null;
	
	private Timer mUpdateTimer = null;
	private RelativeLayout mrlBusyLayout = null;
	private RelativeLayout mrlMainLayout = null;
	private RelativeLayout mrlNetworkLayout = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.playback_sharing_dlg, container, false);
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any pending refresh so no timer task runs after the fragment is destroyed.
		if (mUpdateTimer != null) {
			mUpdateTimer.cancel();
			mUpdateTimer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		Log.d(TAG, "SharingNoticeViewer onResume: ");
		// Initialisation is requested only when the callback approves the permission for this
		// activity's class.
		if (mCallBack.IsPermissionOK(getActivity().getClass().getName()) == true) {
			this.StrapTask();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Views are looked up through the activity, so this runs in onStart, when the dialog
		// layout is already attached.
		this.InitUI();
	}
		
	private void InitUI() {
		// request list view
		mlvNetOption = (ListView)getActivity().findViewById(R.id.Network_lvOptionList);
		mDeviceListAdapter = new SimpleAdapter(
				getActivity(),
				mNetOptionList,
				R.layout.netoption_list_layout,
				new String[]{"item_name"},
				new int[]{R.id.item_name});
		
		mlvNetOption.setAdapter(mDeviceListAdapter);

		mlvNetOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
				// The refresh is stopped first so the list cannot be rebuilt while the choice is
				// being handled.
				mUpdateTimer.cancel();
				mUpdateTimer = null;				

				if (position == 0) { // 3G
					mCallBack.IAo_OptionShareTurnOffWiFi();
				} else {
					mrlNetworkLayout.setVisibility(View.GONE);
					String selectedSSID = (String) mNetOptionList.get(position).get("item_name");
					// A saved network is enabled directly; any other shows the input panel titled
					// with the SSID.
					if (IsSavedWiFi(selectedSSID) == true) {
						mCallBack.IAo_OptionShareEnableWiFi(selectedSSID);
					} else {
						getActivity().findViewById(R.id.SharingDlg_rlInput).setVisibility(View.VISIBLE);
						TextView textview = (TextView)getActivity().findViewById(R.id.Input_tvTitle);
						textview.setText(selectedSSID);
					}
				}
			}
		});

		
		mrlBusyLayout = (RelativeLayout) getActivity().findViewById(R.id.SharingDlg_rlBusyLayout);
		mrlMainLayout = (RelativeLayout) getActivity().findViewById(R.id.SharingDlg_rlMain);
		mrlNetworkLayout = (RelativeLayout) getActivity().findViewById(R.id.SharingDlg_rlNetwork);
		
		// main button
		getActivity().findViewById(R.id.Main_btnCancel).setOnClickListener(this);
		getActivity().findViewById(R.id.Main_btnContinue).setOnClickListener(this);
		getActivity().findViewById(R.id.Main_btnSetting).setOnClickListener(this);
		
		// network dialog button
		getActivity().findViewById(R.id.Network_btnCancel).setOnClickListener(this);
		
		// input dialog button
		getActivity().findViewById(R.id.Input_btnCancel).setOnClickListener(this);
		getActivity().findViewById(R.id.Input_btnConnect).setOnClickListener(this);
	}

	/**
	 * Case-insensitive substring test: SSID "Home" becomes "HOME" and matches a saved entry
	 * "MyHome5G", since "MYHOME5G" contains it.
	 */
	private boolean IsSavedWiFi(String SSID) {
		if (SSID != null) {
			SSID = SSID.toUpperCase();
		}
		
		List<String> hidden_ssid = mCallBack.GetSavedWiFiList();
		int n = hidden_ssid.size();
		for (int i = 0; i < n; i++) {
			if (hidden_ssid.get(i).toUpperCase().contains(SSID) == true) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		Log.i(LOG_TAG, String.format("onClick by %s", v.getResources().getResourceName(v.getId())));
		switch (v.getId()) {
		case R.id.Main_btnCancel:
			goBackPreviousFragment();
			if (mUpdateTimer != null) {
				mUpdateTimer.cancel();
				mUpdateTimer = null;				
			}
			break;
			
		case R.id.Main_btnContinue:
			mCallBack.IAo_OptionShare();
			break;
			
		case R.id.Main_btnSetting:
			 // Opens the system WiFi picker; this fragment does not watch for its result.
			 getActivity().startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
			break;
						
		case R.id.Network_btnCancel:
			// The callback hears of the cancel before the fragment goes back.
			mCallBack.IAo_ClickCancelButton();
			goBackPreviousFragment();
			if (mUpdateTimer != null) {
				mUpdateTimer.cancel();
				mUpdateTimer = null;				
			}
			break;

		case R.id.Input_btnCancel:
			goBackPreviousFragment();
			if (mUpdateTimer != null) {
				mUpdateTimer.cancel();
				mUpdateTimer = null;				
			}
			break;
			
		default:
			Log.w(LOG_TAG, String.format("Unknown button! - %d", v.getId()));
			break;
		}
	}
		
	/**
	 * Both branches post to the UI thread, so the callback may call this from a background thread.
	 */
	@Override
	public void SetBusy(boolean bBusy) {
		if (bBusy) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {					
					mrlBusyLayout.setVisibility(View.VISIBLE);
					mrlMainLayout.setVisibility(View.GONE);
				}
			});
		} else {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {					
					mrlBusyLayout.setVisibility(View.GONE);
					mrlMainLayout.setVisibility(View.VISIBLE);
				}
			});
		}

	}
	
	/**
	 * Schedules one run after TIMER_INTERVAL that refreshes the list on the UI thread; the run
	 * starts a fresh timer only if the network panel is still shown, which gives a repeating
	 * refresh that stops on its own once the panel is hidden.
	 */
	private void StartTimer() {
		if (mUpdateTimer != null) {
			mUpdateTimer.cancel();
		}
		mUpdateTimer = new Timer();
		mUpdateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				AoFrg_SharingNoticeViewerDlg.this.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						UpdateWiFiList();
						if (mrlNetworkLayout.isShown()) {
							StartTimer();		// restart timer
						}
					}
				});
			}
		}, TIMER_INTERVAL);
	}
	
	private void StrapTask() {
		mCallBack.IAo_InitNoticeView();
	}
	
	private void UpdateWiFiList() {
		// Cleared and rebuilt every time, so row positions always match the newest scan with the
		// mobile-data entry first.
		mNetOptionList.clear();
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("item_name", "3G / 4G");
			mNetOptionList.add(map);
		}			
		
		mWiFiList = mCallBack.GetWiFiScanResult();
		for (ScanResult scanResult : mWiFiList) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("item_name", scanResult.SSID);
			mNetOptionList.add(map);
		}

		// The SimpleAdapter holds mNetOptionList itself, so only a notify is needed to redraw.
		mDeviceListAdapter.notifyDataSetChanged();
	}

}
