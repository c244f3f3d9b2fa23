/*
 * Shows an About screen with the app version, the connected camera's firmware version and a back
 * arrow, and lays out its three panels for tablet, phone landscape or phone portrait. The host
 * activity must implement IAbout_Callback, which supplies the firmware version and handles the
 * back press. onCreateView has to run before onStart, because onStart lays out and fills the views
 * it finds. Between onStart and onStop the fragment is registered with the host, so the host can
 * push firmware changes through notifyFWVersion.
 */
package com.fenveno.pixproapp_common_liveview.frg_about;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveno.pixproapp_common_liveview.Aof_LogCat;
import com.jkimaging.pixproremoteviewer.R;

/**
 * Implements IActivityNotification so the host can deliver firmware version updates while this
 * fragment is registered.
 */
public class AofFrg_AboutUI extends Fragment implements IActivityNotification {
	
	final String TAG = "[AofFrg_AboutUI] ";
	
	/**
	 * The view references below are null until onCreateView assigns them, so the layout and update
	 * helpers must not run earlier.
	 */
	ImageView 			mAboutBack = null;
	RelativeLayout 		mAPPVersionGP = null;
	RelativeLayout 		mFWVersionGP = null;
	RelativeLayout 		mContentGP = null;
	TextView 			mAppVersion = null;
	TextView 			mFWVersion = null;
	ImageView 			mFWVersionIcon = null;

	IAbout_Callback 	mCallback = null;
	
	/**
	 * Set in onStart from a boolean resource. When true, the two-column layout is used in every
	 * orientation.
	 */
	boolean mIsTable = false;

	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        Aof_LogCat.lifeCycle_Log(TAG, "onAttach");
        
        try {
        	// A host that does not implement the callback fails here, at attach time, with a
        	// message naming the activity, rather than later at the first callback use.
        	mCallback = (IAbout_Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IAbout_Callback");
        }
       
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
        Aof_LogCat.lifeCycle_Log(TAG, "onCreate");
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        Aof_LogCat.lifeCycle_Log(TAG, "onCreateView");
        
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View targetView = inflater.inflate(R.layout.pixproapp_common_frgui_about, container, false);
        
        mAboutBack = (ImageView)targetView.findViewById(R.id.pixproapp_frgui_about_back);
        mAPPVersionGP = (RelativeLayout)targetView.findViewById(R.id.pixproapp_frgui_about_appvergroup);
        mFWVersionGP = (RelativeLayout)targetView.findViewById(R.id.pixproapp_frgui_about_fwvergroup);
        mContentGP = (RelativeLayout)targetView.findViewById(R.id.pixproapp_frgui_about_contentgroup);
        mAppVersion = (TextView)targetView.findViewById(R.id.pixproapp_frgui_about_app_ver);
        mFWVersion = (TextView)targetView.findViewById(R.id.pixproapp_frgui_about_fw_ver);
        mFWVersionIcon = (ImageView)targetView.findViewById(R.id.pixproapp_frgui_about_cameraversion);
        
        mAboutBack.setOnClickListener(mBackKey);
		
		return targetView;
    }
	
	@Override 
	public void onStart() {
		super.onStart();
        Aof_LogCat.lifeCycle_Log(TAG, "onStart");
        
        // Read before Aof_ReLocateUIPosition because that method branches on it.
        // onConfigurationChanged does not re-read it and reuses this value.
        mIsTable = getResources().getBoolean(R.bool.isTablet);
        Aof_ReLocateUIPosition();
        
        // The listener is registered before the current version is pulled, so a later change still
        // reaches notifyFWVersion after the initial value is shown.
        mCallback.registerNotifyListener(this);
        
        // getFWVersion may return null, which shows the unknown-firmware icon and a dashed
        // placeholder.
        Aof_UpdateUI_FWVersion(mCallback.getFWVersion());
        Aof_UpdateUI_AppVersion();
	}
	
	@Override 
	public void onResume() {
		super.onResume();
        Aof_LogCat.lifeCycle_Log(TAG, "onResume");
        
        // Use the mirrored back arrow when the layout direction is right-to-left
        boolean isChinese;
        int config = getResources().getConfiguration().screenLayout;
        // The mask isolates the layout-direction bits of screenLayout before they are compared
        // with the RTL value.
        isChinese = (config & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
        if (isChinese==false) {
            mAboutBack.setImageResource(R.drawable.commonapp_back);
        }else{
            mAboutBack.setImageResource(R.drawable.commonapp_back_rtl);
        }
	}
	
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    
	    Aof_LogCat.lifeCycle_Log(TAG, "onConfigurationChanged");  
	    
		// The tablet flag is left as set by the last onStart, so only the orientation branch can
		// change here.
		Aof_ReLocateUIPosition();
	}
	
	@Override 
	public void onPause() {
		super.onPause();
        Aof_LogCat.lifeCycle_Log(TAG, "onPause");
	}
	
	@Override 
	public void onStop() {
		super.onStop();
        Aof_LogCat.lifeCycle_Log(TAG, "onStop");     
        
        // Pairs with the registration in onStart, so no firmware pushes arrive while the fragment
        // is stopped.
        mCallback.unregisterNotifyListener();
	}
	
	@Override 
	public void onDestroy() {
		Aof_LogCat.lifeCycle_Log(TAG, "onDestroy");
		
		// Clearing the callback makes the back-arrow handler skip the call if a click arrives
		// after destruction.
		mCallback = null;
	    super.onDestroy();
	}
	
	@Override 
	public void onDetach() {
		Aof_LogCat.lifeCycle_Log(TAG, "onDetach");
	    
		super.onDetach();
	}

    /**
     * Called by the host with the current version, or null when it is unknown, and handled the
     * same way as the initial fill in onStart.
     */
    @Override
    public void notifyFWVersion(String cur_version) {
        Aof_UpdateUI_FWVersion(cur_version);
    }
	
	/**
	 * Contract the host activity must meet: handle the back press, register and unregister this
	 * fragment, and return the firmware version string or null.
	 */
	public interface IAbout_Callback {
		void onBackKeyClick();
		void registerNotifyListener(IActivityNotification notification);
		void unregisterNotifyListener();
        String getFWVersion();
	}

	
	private View.OnClickListener mBackKey = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Aof_LogCat.flow_d(TAG, "mBackKey.onClick");
			
			// Guards clicks delivered after onDestroy has cleared the callback.
			if(mCallback != null)
				mCallback.onBackKeyClick();
		}	
	};
	
	/**
	 * The version string is passed to the STR_camera_version format as its single argument. With a
	 * format like "Camera %s" and version "1.02", the label reads "Camera 1.02". Null substitutes
	 * "-- --" and swaps in the unknown-firmware icon.
	 */
	private void Aof_UpdateUI_FWVersion(String cur_version) {
        if(cur_version == null) {
            mFWVersionIcon.setImageResource(R.drawable.commonapp_camera_firmware_unknown);
            mFWVersion.setText(
                    String.format(
                            getResources().getString(R.string.STR_camera_version),
                            "-- --"));

        } else {
            mFWVersionIcon.setImageResource(R.drawable.commonapp_camera_firmware);
            mFWVersion.setText(
                    String.format(
                            getResources().getString(R.string.STR_camera_version),
                            cur_version));
        }
	}

    /**
     * The format receives two arguments: the literal "Android" and the app_version string
     * resource.
     */
    private void Aof_UpdateUI_AppVersion() {
        mAppVersion.setText(
                String.format(
                        getResources().getString(R.string.STR_app_version),
                        "Android",
                        getResources().getString(R.string.app_version)));
    }
	
	/**
	 * Builds fresh layout params for the three panels in one of three cases. Tablets in any
	 * orientation and phones in landscape get two columns with the content panel to the side.
	 * Phones in portrait get full-width panels stacked vertically. The tablet and phone-landscape
	 * branches are identical.
	 */
	private void Aof_ReLocateUIPosition() {
		int display_mode = getResources().getConfiguration().orientation;		
		
		RelativeLayout.LayoutParams tAppVerGroup, tFwVerGroup, tContentGroup;
		int screen_w, gap, group_w;
		
		if(mIsTable) {
			screen_w = getResources().getDisplayMetrics().widthPixels;
			gap = (int) getResources().getDimension(R.dimen.pixproapp_common_about_L_gap);
			
			// Three gaps are reserved across the width, and the integer division truncates. For
			// example, 2560 px wide with a gap of 64 gives (2560 - 192) / 2 = 1184.
			group_w = (screen_w - 3*gap)/2;
				
			tAppVerGroup = new RelativeLayout.LayoutParams(
				 group_w,
				 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_version_height)
			);
			tFwVerGroup = new RelativeLayout.LayoutParams(
				 group_w,
				 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_version_height)
			);
			tContentGroup = new RelativeLayout.LayoutParams(
				 group_w,
				 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_content_height)
			);
			
			tAppVerGroup.setMargins(
				(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_L),
				(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_T),
				(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_R),
				0
			);
			tFwVerGroup.setMargins(
				(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_L),
				(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_T),
				(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_R),
				0
			);
			
			// Places the content panel after the app-version panel in the layout direction, so in
			// right-to-left layouts the second column sits on the left.
			tContentGroup.addRule(RelativeLayout.END_OF,R.id.pixproapp_frgui_about_appvergroup);
			tContentGroup.setMargins(
					0,
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_L_T),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_R),
					0
				);
			// setMargins sets only left and right, so the end margin is set as well to keep the
			// trailing spacing correct under right-to-left layout.
			tContentGroup.setMarginEnd( (int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_R));
			
		} else {
			if(display_mode == Configuration.ORIENTATION_LANDSCAPE) {
				
				screen_w = getResources().getDisplayMetrics().widthPixels;
				gap = (int) getResources().getDimension(R.dimen.pixproapp_common_about_L_gap);
				
				// Phone landscape reserves three gaps (left, middle, right) like the tablet, so a
				// 1200px screen with gap 40 gives (1200 - 120)/2 = 540.
				group_w = (screen_w - 3*gap)/2;
				
				tAppVerGroup = new RelativeLayout.LayoutParams(
					 group_w,
					 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_version_height)
				);
				tFwVerGroup = new RelativeLayout.LayoutParams(
					 group_w,
					 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_version_height)
				);
				tContentGroup = new RelativeLayout.LayoutParams(
					 group_w,
					 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_content_height)
				);
				
				tAppVerGroup.setMargins(
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_L),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_T),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_R),
					0
				);
				tFwVerGroup.setMargins(
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_L),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_T),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_R),
					0
				);
				
				tContentGroup.addRule(RelativeLayout.END_OF,R.id.pixproapp_frgui_about_appvergroup);
				tContentGroup.setMargins(
						0,
						(int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_L_T),
						(int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_R),
						0
					);
				tContentGroup.setMarginEnd( (int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_R));
				
				
			} else {
				
				// In portrait each panel fills the parent width, while the heights come from the
				// same dimens as in the two-column case.
				tAppVerGroup = new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.MATCH_PARENT,
					 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_version_height)
				);
				tFwVerGroup = new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.MATCH_PARENT,
					 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_version_height)
				);
				tContentGroup = new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.MATCH_PARENT,
					 (int) getResources().getDimension(R.dimen.pixproapp_common_about_gp_content_height)
				);
				
				tAppVerGroup.setMargins(
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_L),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_T),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_appversion_margin_R),
					0
				);
				tFwVerGroup.setMargins(
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_L),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_T),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_fwversion_margin_R),
					0
				);
				// Without an END_OF rule the content panel takes its position from the layout
				// file. It uses the same dimen for both side margins and a portrait-specific top
				// margin.
				tContentGroup.setMargins(
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_L),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_P_T),
					(int) getResources().getDimension(R.dimen.pixproapp_common_about_content_margin_L),
					0
				);
				
			}	
		}
		
		// Replacing the params outright discards rules from the previous call, so an END_OF rule
		// from a two-column layout does not carry over into portrait.
		mAPPVersionGP.setLayoutParams(tAppVerGroup);
		mFWVersionGP.setLayoutParams(tFwVerGroup);
		mContentGP.setLayoutParams(tContentGroup);
		
	}
}
