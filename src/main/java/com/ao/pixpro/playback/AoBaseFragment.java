/*
 * Base fragment for the playback screens that binds to its host when attached. The host context
 * becomes the IAo_Playback callback, and a fresh AoFragmentManager is built from it. Back presses,
 * fragment switches, spinner control and the permission check are passed on to these two objects,
 * so they work only after onAttach has run. The remaining public hooks are empty by default, for
 * subclasses to override.
 */
package com.ao.pixpro.playback;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ao.utility.AoDBug;

public class AoBaseFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    public Context mContext;
    protected IAo_Playback mCallBack = null;
    protected AoFragmentManager mFragmentManager;
    public boolean mExit = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AoDBug.d(TAG, "onActivityCreated AoBaseFragment");
    }

    @Override
    public void onAttach(Context context) {
        AoDBug.d(TAG, "onAttach AoBaseFragment");
        super.onAttach(context);

        // The host must implement IAo_Playback, otherwise this cast throws ClassCastException.
        mCallBack = (IAo_Playback) context;
        // A new manager is created on every attach, tied to the current host context.
        mFragmentManager = new AoFragmentManager(context);
    }

    public void goBackPreviousFragment() {
        AoDBug.d(TAG, "goBackPreviousFragment");
        mCallBack.IAo_GoBackPreviousFragment();
    }

    public void SwitchFragment(long mediaId) {
        // Fails with NullPointerException if called before onAttach, since mFragmentManager is
        // still null then.
        mFragmentManager.SwitchFragment(mediaId);
    }

    public void HideSpinner() {
        mFragmentManager.HideSpinner();
    }

    public void ShowSpinner() {
        mFragmentManager.ShowSpinner();
    }

    public void closeDrawer() {

    }

    public void clearMultiChoiceMode() {

    }

    public void updateVideoDuration(HttpFileInfo fileinfo, int videoMinute) {

    }

    public void UpdateState(String strState) {

    }

    public void UpdateUI_ShowAbout() {

    }

    public void RefreshViewer() {

    }

    public void ReleaseFragment() {

    }

    public void onBackPressed() {
        AoDBug.d(TAG, "onBackPressed");
        // The spinner is dismissed before control returns to the host, so going back never leaves
        // it shown by this fragment.
        HideSpinner();
        goBackPreviousFragment();
    }

    public void toControlFAB() {

    }

    public void openDrawer() {

    }

    public boolean IsPermissionOK() {
        // The permission state comes only from the host; calling this before onAttach throws
        // NullPointerException because mCallBack is still null.
        return mCallBack.IAo_IsPermissionOK();
    }

    public void UpdateUI_SelectSmartPhoneMode() {

    }

    public void toNotifyCameraState(boolean isOn) {

    }
}
