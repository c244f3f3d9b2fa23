/*
 * Shows an untitled alert with an empty message and a single OK button. The OK button dismisses
 * the fragment. Nothing is stored and no callback reaches another component, so the dialog's only
 * effect is to display the notice until the user closes it.
 */
package com.ao.pixpro.playback.frg_dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.ao.pixpro.R;

public class AoFrg_VideoResolutionCheck extends DialogFragment implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = AoFrg_VideoResolutionCheck.class.getSimpleName();

    /**
     * Tag string for registering this fragment, built from the class's simple name.
     */
    public static final String TAG_FRAGMENT_INDEX = "com.ao.playback." + TAG;

    // Global object
    private View mFrgView = null;

    private Dialog mAofAlertDialog = null;

    // OK button: close the dialog
    private DialogInterface.OnClickListener mSayYes = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.i(TAG, "OK !");
            // dismiss on the DialogFragment removes the fragment as well as closing its dialog.
            dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        String ok = getResources().getString(R.string.STR_ok_caps);

        // theme 5: device default light
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 5);
        // A message made of only a newline leaves a blank body line above the button.
        builder.setMessage("\n");
        builder.setPositiveButton(ok, mSayYes);

        mAofAlertDialog = builder.create();
        // Touches outside the window and the back key do not close the dialog itself.
        mAofAlertDialog.setCanceledOnTouchOutside(false);
        mAofAlertDialog.setCancelable(false);
        // Must be requested before show, because the window's features cannot change after its
        // content is built.
        mAofAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAofAlertDialog.show();

        return mAofAlertDialog;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
    }

    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        // Only clears mFrgView; no other state is held.
        ReleaseFragment();
        super.onDestroyView();
    }

    public void deleteInstance() {
        mFrgView = null;
    }

    public void ReleaseFragment() {
        deleteInstance();
    }


    // For click listener
    @Override
    public void onClick(View v) {
    }

    // For onTouch listener
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
