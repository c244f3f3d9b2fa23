/*
 * Shows a full-screen dialog with the app version, the camera firmware version and buttons that
 * open the website. The host activity must implement IAbout_Callback, which onAttach checks.
 * Between onStart and onStop this fragment is registered as the host's notification listener, so
 * pushed firmware versions and disconnections reach Ao_UpdateUI_FWVersion. A null version switches
 * the dialog to its no-connection state. On phones, a configuration change inflates the layout
 * again in the same place and rebinds every view field before the version texts are filled in
 * again.
 */
package com.ao.pixpro.playback.frg_dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ao.pixpro.R;
import com.ao.utility.AoDBug;

import java.util.Locale;

/**
 * The host sends firmware updates through the IActivityNotification methods; it must also
 * implement IAbout_Callback.
 */
public class AoFrg_AboutUI extends DialogFragment implements View.OnClickListener, IActivityNotification {
    final String TAG = "[AoFrg_AboutUI] ";

    /**
     * These view fields are set again by prepareUIObjs each time a layout is inflated, so they
     * always refer to the views inside mCurrentRootView.
     */
    ImageView imgAboutBackIcon = null;

    RelativeLayout rlAboutAppVerGp = null;
    TextView txtAboutAppversionContent = null;

    RelativeLayout rlAboutFwVerGp = null;
    ImageView imgAboutFwverIcon = null;
    TextView txtAboutFwversionContent = null;

    RelativeLayout rlAboutContentGp = null;
    TextView txtWebButton = null;
    RelativeLayout rlAboutContentGpNoConnection = null;
    TextView txtWebButtonNoConnect = null;
    IAbout_Callback mCallback = null;

    /**
     * Read from the isTablet boolean resource in onStart; when it is true, adjustLayout leaves the
     * layout unchanged on configuration changes.
     */
    boolean mIsTable = false;

    /**
     * The layout currently shown; replaced when a phone rotation rebuilds the view.
     */
    View mCurrentRootView = null;

    /**
     * Set by Ao_UpdateUI_FWVersion: true after a non-null version was shown and false after a null
     * one.
     */
    boolean isConnected = false;


    /**
     * The registration and unregistration calls bracket onStart and onStop, and a null from
     * IAo_About_getFWVersion is shown as the no-connection state.
     */
    public interface IAbout_Callback {
        void IAo_About_registerNotifyListener(IActivityNotification listener);
        void IAo_About_unregisterNotifyListener();
        String IAo_About_getFWVersion();
        void IAo_About_onBackKeyClick();
    }

    /**
     * A camera disconnection is shown exactly like a null firmware version.
     */
    public void notifyCameraDisconnection() {
        Log.d(TAG, "notify Camera Disconnection");
        Ao_UpdateUI_FWVersion(null);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AoDBug.i(TAG, "onAttach");
        try {
            // If the host does not implement the callback, the failure happens here at attach
            // time, with a message naming the context.
            mCallback = (IAbout_Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IAbout_Callback");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AoDBug.i(TAG, "onCreate");
        // Selects a full-screen theme with no title bar for the dialog window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AoDBug.i(TAG, "onCreateView");
        // hide the title bar
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The view is not attached to the container here, because the dialog fragment installs the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.dsc_lv_about, container, false);
        prepareUIObjs(rootView);
        mCurrentRootView = rootView;

        return rootView;
    }

    /**
     * Looks up every view field in the given root and installs the listeners; it must run on each
     * newly inflated layout before the Ao_UpdateUI methods write to those fields.
     */
    private void prepareUIObjs(View rootView){
        imgAboutBackIcon = rootView.findViewById(R.id.imgAboutBackIcon);
        rlAboutAppVerGp = rootView.findViewById(R.id.rlAboutAppVerGp);
        txtAboutAppversionContent = rootView.findViewById(R.id.txtAboutAppversionContent);
        rlAboutFwVerGp = rootView.findViewById(R.id.rlAboutFwVerGp);
        imgAboutFwverIcon = rootView.findViewById(R.id.imgAboutFwverIcon);
        txtAboutFwversionContent = rootView.findViewById(R.id.txtAboutFwversionContent);
        rlAboutContentGp = rootView.findViewById(R.id.rlAboutContentGp);
        rlAboutContentGpNoConnection = rootView.findViewById(R.id.rlAboutContentGpNoConnection);

        // init OnClick listener
        imgAboutBackIcon.setOnClickListener(AoFrg_AboutUI.this);


        // both web buttons open the website
        txtWebButtonNoConnect = rootView.findViewById(R.id.tvNoConnection_txtWebButton);
        txtWebButtonNoConnect.setOnClickListener(v -> {
            // The URI comes from a string resource read when the button is clicked, and
            // ACTION_VIEW lets the system choose the app that opens it.
            Uri uri_web = Uri.parse(getResources().getString(R.string.STR_website));
            startActivity(new Intent(Intent.ACTION_VIEW, uri_web));
        });
        txtWebButton = rootView.findViewById(R.id.txtWebButton);
        txtWebButton.setOnClickListener(v -> {
            Uri uri_web = Uri.parse(getResources().getString(R.string.STR_website));
            startActivity(new Intent(Intent.ACTION_VIEW, uri_web));
        });



    }

    @Override
    public void onStart() {
        super.onStart();
        AoDBug.i(TAG, "onStart");
        // The tablet flag is read here, before any configuration change can reach adjustLayout.
        mIsTable = getResources().getBoolean(R.bool.isTablet);
        // Registering in onStart pairs with the unregister call in onStop.
        mCallback.IAo_About_registerNotifyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AoDBug.i(TAG, "onResume");
        // Both versions are refreshed on each resume, because notifications are not received while
        // the fragment is stopped.
        Ao_UpdateUI_FWVersion(mCallback.IAo_About_getFWVersion());
        Ao_UpdateUI_AppVersion();
        int layoutID = getResources().getConfiguration().screenLayout;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AoDBug.i(TAG, "onConfigurationChanged");
        // The orientation comes from the current resources; adjustPhoneUIStyle inflates the same
        // layout id again, so resource qualifiers can choose the variant that fits the new
        // configuration.
        adjustLayout(getResources().getConfiguration().orientation);

    }

    private void adjustLayout(int currentOrientation) {
        if (!mIsTable){
            adjustPhoneUIStyle(currentOrientation);
        }
    }

    private void adjustPhoneUIStyle(int currentOrientation) {
        // The parent of the layout currently shown is taken as the parent, and the new layout is
        // inserted at the index the old layout held there.
        View old_rootView = mCurrentRootView;
        // This requires that onCreateView has already run and that the old root still has a
        // parent.
        ViewGroup parentVg = (ViewGroup)old_rootView.getParent();
        int index = parentVg.indexOfChild(old_rootView);
        parentVg.removeView(old_rootView);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The parent is passed only for layout parameters; adding the view at the saved index
        // keeps its place among its siblings.
        View rootView = inflater.inflate(R.layout.dsc_lv_about, parentVg, false);
        parentVg.addView(rootView, index);
        mCurrentRootView = rootView;

        // Bind the new views before they are updated, so the updates reach the views on screen.
        prepareUIObjs(rootView);

        // A freshly inflated layout has only its default texts and visibilities, so both version
        // displays are applied again.
        Ao_UpdateUI_FWVersion(mCallback.IAo_About_getFWVersion());
        Ao_UpdateUI_AppVersion();

    }

    @Override
    public void onPause() {
        super.onPause();
        AoDBug.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AoDBug.i(TAG, "onStop");
        // Stops pushed updates while the fragment is not visible; onStart registers it again.
        mCallback.IAo_About_unregisterNotifyListener();
    }

    @Override
    public void onDestroy() {
        AoDBug.i(TAG, "onDestroy");
        // Drops the reference to the host once the fragment is destroyed; onStop has already
        // unregistered this fragment.
        mCallback = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        AoDBug.i(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back icon is the only view that uses this listener; the web buttons have their
            // own lambdas.
            case R.id.imgAboutBackIcon:
                dismiss();
                break;
        }
    }

    @Override
    public void notifyFWVersion(String fwver) {
        Ao_UpdateUI_FWVersion(fwver);
    }

    /**
     * With a null version, the firmware row and the content group are hidden and the no-connection
     * group is shown; otherwise the reverse, with the version formatted into the
     * STR_camera_version pattern.
     */
    public void Ao_UpdateUI_FWVersion(String ver){
        if(null == ver){
            isConnected = false;
            txtAboutFwversionContent.setText("????");
            rlAboutFwVerGp.setVisibility(View.GONE);
            rlAboutContentGp.setVisibility(View.GONE);
            rlAboutContentGpNoConnection.setVisibility(View.VISIBLE);
        }else{
            String defaultFormat = getResources().getString(R.string.STR_camera_version);
            isConnected = true;
            // Locale.US keeps the digits in the formatted version from being localized.
            txtAboutFwversionContent.setText(String.format(Locale.US, defaultFormat, ver));
            rlAboutFwVerGp.setVisibility(View.VISIBLE);
            rlAboutContentGp.setVisibility(View.VISIBLE);
            rlAboutContentGpNoConnection.setVisibility(View.GONE);


        }

    }

    /**
     * Fills the app-version line from the package's versionName, formatting the text "Android" and
     * that name as two arguments into STR_app_version.
     */
    private void Ao_UpdateUI_AppVersion() {
        String version = "";
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionName;
        } catch (Exception e) {
            AoDBug.e(TAG, "Error getting version");
        }
        String defaultFormat = getResources().getString(R.string.STR_app_version);
        // Uses the default locale, unlike the firmware text.
        txtAboutAppversionContent.setText(String.format(defaultFormat,"Android" ,version));

    }

}
