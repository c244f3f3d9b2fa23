/*
 * Shows a notice screen that offers sharing when the internet is reachable and a prompt to switch
 * network when it is not, with a progress layout that can replace the notice. The host activity
 * must implement iAof_Playback: onAttach enforces this and keeps it as mCallBack, and every button
 * and status check goes through that callback. onCreateView inflates the layout and wires the
 * setting, share and cancel buttons. onStart asks the host for the internet status and then shows
 * the prompt to match. Visibility changes are posted to the UI thread, so they need the fragment
 * to be attached.
 */
package com.fenveno.playback.frg_noticeview;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jkimaging.pixproremoteviewer.R;

public class AofFrg_SharingNoticeViewer extends Fragment {

    public static final String  TAG = "AofFrg_SharingNoticeViewer";
    public static final String 	TAG_FRAGMENT_INDEX 	= "com.fenveno.playback.frg_noticeview.AofFrg_SharingNoticeViewer";

    /**
     * Set in onAttach, which throws unless the host implements the interface, so code running
     * after attachment can use it.
     */
    private iAof_Playback	    mCallBack = null;
	private View			    mShareNoticeView = null;
	private RelativeLayout      mNoticeLayout = null;
	private RelativeLayout      mProgressLayout = null;
	private ImageView    		mImgSwitchNetwork;
	private ImageView    		mImgShare;
	private TextView  		    mTxvSwitchNetwork;
	private TextView  		    mTxvShare;

    private Button              mButtonShareNotice;
    /**
     * Last result of IAof_UpdateInternetStatus; stays false until onStart queries the host.
     */
    private boolean             mbInternetAvailable  = false;

    //=====================================================================//
    //                        Interface (iAof_Playback)
    //=====================================================================//
    public interface iAof_Playback {
        void IAof_InitNoticeView();
        boolean IAof_UpdateInternetStatus(boolean bRenew);
        void IAof_OptionShare();
        void IAof_OptionSetting();
        void IAof_OptionCancel(boolean bOfflineMode);
        void IAof_ResumeShareNotice();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mShareNoticeView = inflater.inflate(R.layout.playback_sharing, container, false);

		mNoticeLayout = (RelativeLayout)mShareNoticeView.findViewById(R.id.notice_layout);
        mProgressLayout = (RelativeLayout)mShareNoticeView.findViewById(R.id.progressbar_layout);
        mImgSwitchNetwork = (ImageView)mShareNoticeView.findViewById(R.id.switch_network_image);
        mImgShare = (ImageView)mShareNoticeView.findViewById(R.id.share_image);
        mTxvSwitchNetwork = (TextView)mShareNoticeView.findViewById(R.id.switch_network_message);
        mTxvShare = (TextView)mShareNoticeView.findViewById(R.id.share_message);

        // Option Setting
        Button bSetting = (Button)mShareNoticeView.findViewById(R.id.option_setting);
        bSetting.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.IAof_OptionSetting();
            }
        });

        // Allow people to Share
        mButtonShareNotice = (Button)mShareNoticeView.findViewById(R.id.option_share);
        mButtonShareNotice.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                mCallBack.IAof_OptionShare();
            }
        });

        // Cancel Notices
        Button bCancel = (Button)mShareNoticeView.findViewById(R.id.option_cancel);
        bCancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is inverted, so the host gets true for offline mode when the last
                // status check found no internet.
                mCallBack.IAof_OptionCancel(!mbInternetAvailable);
            }
        });

        // Runs after all three listeners are set but before the view is returned and attached, so
        // the host can touch the fragment's fields but not a laid-out view.
        mCallBack.IAof_InitNoticeView();
        return mShareNoticeView;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof iAof_Playback) {
            mCallBack = (iAof_Playback)activity;
        }
        else {
            // Fails attachment at once rather than later on the first callback.
            throw new ClassCastException(activity.toString() + " must implement iAof_Playback");
        }
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the switch-network prompt first, so the share option stays hidden while the status
        // is unknown.
        boolean bOldInternetStatus = false;
        showOptionPrompt(bOldInternetStatus);
        // The host resumes its notice work before the status is queried, and the result is then
        // shown with the real status; with no internet the second call repeats the first layout.
        mCallBack.IAof_ResumeShareNotice();
        updateOnlineStatus(false);
        bOldInternetStatus = mbInternetAvailable;
        showOptionPrompt(bOldInternetStatus);
        Log.d(TAG, "onStart");
    }

    /**
     * Either swaps the notice out for the progress layout or back; the null checks let this be
     * called before onCreateView has found the layouts.
     */
    public void showProgressBar(boolean bShow) {
        if (bShow) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mNoticeLayout != null) {
                        mNoticeLayout.setVisibility(View.INVISIBLE);
                    }
                    if (mProgressLayout != null) {
                        mProgressLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mNoticeLayout != null) {
                        mNoticeLayout.setVisibility(View.VISIBLE);
                    }
                    if (mProgressLayout != null) {
                        mProgressLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Unlike showProgressBar there are no null checks here, so onCreateView must have run first.
     */
    public void showOptionPrompt(boolean bInternetAvailable) {
        if (bInternetAvailable) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTxvSwitchNetwork.setVisibility(View.GONE);
                    mImgSwitchNetwork.setVisibility(View.GONE);
                    mImgShare.setVisibility(View.VISIBLE);
                    mTxvShare.setVisibility(View.VISIBLE);
                    mButtonShareNotice.setVisibility(View.VISIBLE);
                }
            });
        }
        else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mButtonShareNotice.setVisibility(View.GONE);
                    mImgShare.setVisibility(View.GONE);
                    mTxvShare.setVisibility(View.GONE);
                    mTxvSwitchNetwork.setVisibility(View.VISIBLE);
                    mImgSwitchNetwork.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The host decides both the result and what the flag means; onStart always passes false.
     */
    private void updateOnlineStatus(boolean bRenew) {
        mbInternetAvailable = mCallBack.IAof_UpdateInternetStatus(bRenew);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
    }

    /**
     * Only the root view reference is dropped; the child view fields keep theirs.
     */
    public void deleteInstance() {
        mShareNoticeView = null;
    }

    public void ReleaseFragment() {
        deleteInstance();
    }

}
