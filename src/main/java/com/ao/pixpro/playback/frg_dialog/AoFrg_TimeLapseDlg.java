/*
 * Shows a non-cancelable alert with a blank message and a single OK button that dismisses it. When
 * the view is destroyed, ReleaseFragment calls deleteInstance, which clears the stored view
 * reference.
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

public class AoFrg_TimeLapseDlg extends DialogFragment
                                implements View.OnClickListener,
                                           View.OnTouchListener {
	private final static String TAG = "AoFrg_TimeLapseDlg";
	public final static String TAG_FRAGMENT_INDEX = "com.ao.playback."+TAG;
	private View mFrgView = null;
	private Dialog mAofAlertDialog = null;

	private DialogInterface.OnClickListener mSayYes = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			Log.i(TAG, "OK !");
			// OK dismisses the dialog; nothing is reported to any other component.
			AoFrg_TimeLapseDlg.this.dismiss();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		String positive_button = getResources().getString(R.string.STR_ok_caps);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		// The message is only a line break, so the dialog shows a blank line above the button.
		builder.setMessage("\n")
			   .setPositiveButton(positive_button, mSayYes);
		mAofAlertDialog = builder.create();

		// The dialog cannot be cancelled by an outside touch or the back key, so OK is the only
		// way to close it.
		mAofAlertDialog.setCanceledOnTouchOutside(false);
		mAofAlertDialog.setCancelable(false);
		mAofAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  // hide the title bar
		mAofAlertDialog.show();

		return mAofAlertDialog;
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		Log.d(TAG, "onAttach");
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "onDestroyView");
		// The reference is cleared before the superclass tears down the view.
		ReleaseFragment();
		super.onDestroyView();
	}

	public void deleteInstance() {
		mFrgView = null;
	}

    /**
     * Delegates to deleteInstance, which sets mFrgView to null.
     */
    public void ReleaseFragment(){
		deleteInstance();
	}
}
