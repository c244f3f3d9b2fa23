/*
 * Fragment page shown when a connection fails, holding a scrolling text group, a playback button
 * and a retry image. Both clicks go to the host activity through FragCallback. The host must
 * implement that interface, or the cast in onAttach throws ClassCastException. On phones the text
 * group and the retry image are repositioned for landscape or portrait in onStart and on each
 * configuration change. On tablets the positions from the layout file are kept.
 */
package com.fenveno.aofbase;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jkimaging.pixproremoteviewer.R;

public class SessionErrorPage extends Fragment implements View.OnClickListener {

    public static final String LOG_TAG = "[CommonApp]SessionErrorPage";
    public final static String SESSION_ERROR = "SerrsionError";

    /**
     * Set in onAttach and used by onClick without a null check.
     */
    FragCallback mCallback;

    public interface FragCallback {
        public void PressButton(String fragTag, int ButtonID);

    }

    private ScrollView mConnectFailedTxtGp = null;
    private ImageButton mGoToPBBtn = null;
    private ImageView mRetryAgain = null;

    /**
     * Read from R.bool.isTablet in onStart; when true, Aof_ReLocateUIPosition changes nothing.
     */
    private boolean mIsTable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View thisView = inflater.inflate(
                R.layout.pixproapp_common_wifi_connect_failed, container,
                false);



        mConnectFailedTxtGp = (ScrollView) thisView
                .findViewById(R.id.pixproapp_connectfail_info_group_container);

        mGoToPBBtn = (ImageButton) thisView
                .findViewById(R.id.pixproapp_connectfail_entry_pb);
        mRetryAgain = (ImageView) thisView
                .findViewById(R.id.pixproapp_connectfail_retryagain);

        mGoToPBBtn.setOnClickListener(this);
        mRetryAgain.setOnClickListener(this);

        return thisView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallback = (FragCallback) activity;
    }

    @Override
    public void onClick(View thisView) {
        // The tag is the class string, such as "class com.fenveno.aofbase.SessionErrorPage", and
        // the view id tells the host which of the two views was tapped.
        mCallback.PressButton(getClass().toString(), thisView.getId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Aof_ReLocateUIPosition();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read before the relocation, because the relocation is skipped on tablets.
        mIsTable = getResources().getBoolean(R.bool.isTablet);
        Aof_ReLocateUIPosition();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Fresh LayoutParams are built on each call, so rules from the previous orientation never
     * carry over. The text group fills its parent and is bounded by its rules. Margins come from
     * dimension resources, cast down to whole pixels.
     */
    private void Aof_ReLocateUIPosition() {
        int display_mode = getResources().getConfiguration().orientation;
        if (!mIsTable) {
            RelativeLayout.LayoutParams tConnectFailedTxtGp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams tRetryAgain = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // In landscape the text group runs from below the header to the parent bottom, and the
            // retry image is also pinned at the bottom center.
            if (display_mode ==  Configuration.ORIENTATION_LANDSCAPE) {
                tConnectFailedTxtGp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tConnectFailedTxtGp.addRule(RelativeLayout.BELOW,
                        R.id.pixproapp_connectfail_connectionproblemhead);
                tConnectFailedTxtGp
                        .setMargins(
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_txtinfogp_L_margin_L),
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_txtinfogp_L_margin_T),
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_txtinfogp_L_margin_R),
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_txtinfogp_L_margin_B));

                tRetryAgain.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tRetryAgain.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tRetryAgain
                        .setMargins(
                                0,
                                0,
                                0,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_retry_L_margin_B));
            } else {

                // In portrait the text group stops above the retry image. Its bottom margin is
                // therefore 0, and the retry image's own bottom margin sets the gap to the screen
                // edge.
                tConnectFailedTxtGp.addRule(RelativeLayout.ABOVE,
                        R.id.pixproapp_connectfail_retryagain);
                tConnectFailedTxtGp.addRule(RelativeLayout.BELOW,
                        R.id.pixproapp_connectfail_connectionproblemhead);
                tConnectFailedTxtGp
                        .setMargins(
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_txtinfogp_P_margin_L),
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_txtinfogp_P_margin_T),
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_txtinfogp_P_margin_R),
                                0); // bottom margin =0 because of above
                // object

                tRetryAgain.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tRetryAgain.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tRetryAgain
                        .setMargins(
                                0,
                                0,
                                0,
                                (int) getResources()
                                        .getDimension(
                                                R.dimen.pixproapp_common_connectfailed_retry_P_margin_B));

            }
            // Setting new params asks the views to lay out again with these rules.
            mRetryAgain.setLayoutParams(tRetryAgain);
            mConnectFailedTxtGp.setLayoutParams(tConnectFailedTxtGp);
        }

    }

}
