/*
 * Base dialog for the playback screens. It finds the hosting AoPlaybackActivity once that activity
 * exists and passes back navigation to it. Its other hooks do nothing unless a subclass overrides
 * them.
 */
package com.ao.pixpro.playback;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class AoBaseDialogFragment extends DialogFragment {

    protected AoPlaybackActivity mCallBack = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AoPlaybackActivity, or this cast throws ClassCastException; until
        // this runs, mCallBack is null.
        mCallBack = (AoPlaybackActivity) getActivity();
    }

    public void goBackPreviousFragment() {
        mCallBack.IAo_GoBackPreviousFragment();
    }

    public void ReleaseFragment() {

    }

    public void SetBusy(boolean isBusy) {

    }

    public void clearThmFile() {

    }

    public void resetState() {

    }
}
