package com.fenveno.playback.frg_imageview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jkimaging.pixproremoteviewer.R;

/**
 * Confirms whether to cancel a download. Opening the dialog pauses the download, and every way of
 * closing it either resumes or cancels the download, so the target fragment must never be left
 * paused.
 */
public class AofFrg_CancelDownloadDlg extends DialogFragment implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * The target fragment must implement this interface, because onCreate casts
	 * getTargetFragment() to it.
	 */
	public interface IFrg_AofFrg_CancelDownloadDlg {

		/**
		 * Toggle the background keep alive notification
		 * 
		 * @param enable
		 *            : requested notification state
		 */
		public void IFrg_InvokingBkgndKeepAliveNotificaion(boolean enable);

		/**
		 * Set true to indicate to the downloading thread that the download is
		 * cancelled.
		 * 
		 * @param enable
		 *            : true -> enable, false -> disable
		 */
		public void IFrg_SetDownloadCancel(boolean enable);

		/**
		 * Set true to indicate downloading thread to pause the downloading, set
		 * false to indicate downloading thread to resume the downloading
		 * 
		 * @param enable
		 *            : true : pause, false : resume
		 */
		public void IFrg_SetDownloadPause(boolean enable);

		/**
		 * Notify the downloading thread to cancel the download
		 */
		public void IFrg_CancelDownload_YesClick();

		/**
		 * Notify the downloading thread to resume the downloading
		 */
		public void IFrg_CancelDownload_NoClick();
	}

	private static final String LOG_TAG = "[CommonApp]"
			+ AofFrg_CancelDownloadDlg.class.getSimpleName();
	public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback."
			+ LOG_TAG; // Unique TAG indicate this fragment

	private View mFrgView = null; // Root view of this fragment
	private TextView mYesButton = null; // The 'OK' button of this dialog
	private TextView mNoButton = null; // The 'Cancel' button of this dialog
	private TextView mDialogText = null; // Showing text of this dialog
	private Dialog mAofAlertDialog = null; // Dialog shown by this fragment

	private IFrg_AofFrg_CancelDownloadDlg mCallBack = null; // Object for invoking the
														// target fragment's function

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Get the fragment which started this dialog fragment. Obtain object
		 * used to inform this fragment to perform action if necessary.
		 */
		mCallBack = (IFrg_AofFrg_CancelDownloadDlg) getTargetFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String conten_msg; // The content in the dialog
		String positiveBtn_txt, NeutralBtn_txt; // The button texts in the dialog

		// Set downloading pause
		mCallBack.IFrg_SetDownloadPause(true);

		// Get string from STR_dialog_cancel_downloading
		conten_msg = getResources().getString(
				R.string.STR_dialog_cancel_downloading);

		// Get string from STR_yes_caps
		positiveBtn_txt = getResources().getString(R.string.STR_yes_caps);

		// Get string from STR_no_caps
		NeutralBtn_txt = getResources().getString(R.string.STR_no_caps);

		/*
		 * Use Android built in to create this dialog. Add onClick listener to
		 * 'yes' and 'no' button.
		 */
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage(conten_msg);
		builder.setPositiveButton(positiveBtn_txt, mCancelDownloadSayYes);
		builder.setNeutralButton(NeutralBtn_txt, mCancelDownloadSayNo);
		mAofAlertDialog = builder.create();
		mAofAlertDialog.setCanceledOnTouchOutside(false);
		// The dialog is not cancelable, so the framework's own back handling is off. The key
		// listener below gives back the same effect as 'yes', so back cancels the download rather
		// than resuming it.
		mAofAlertDialog.setCancelable(false);
		mAofAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAofAlertDialog.show();

		// Set callback for back key, make sure the dialog is dismissed after
		// user clicks back key.
		mAofAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean is_key_handled = false;

				// This acts only on the key release, and only if the press was not cancelled.
				// Otherwise a single back press would cancel the download twice.
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& (event.getAction() == KeyEvent.ACTION_UP)
						&& !event.isCanceled()) {
					// Set downloading cancel
					mCallBack.IFrg_SetDownloadCancel(true);

					// Cancel downloading
					mCallBack.IFrg_CancelDownload_YesClick();
					dialog.cancel();
					// Returning true stops the dialog from doing any further handling of this key.
					is_key_handled = true;
					Log.i(LOG_TAG, "AofFrg_CancelDownloadDlg KEYCODE_BACK");
				}

				return is_key_handled;
			}
		});

		return mAofAlertDialog;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		Log.d(LOG_TAG, "onAttach");
	}

	/**
	 * Click listener for 'yes' and 'no' button
	 */
	@Override
	public void onClick(View v) {
		// These ids belong to a custom layout. The AlertDialog built in onCreateDialog never
		// registers this listener, so only views wired elsewhere reach it.
		switch (v.getId()) {
		case R.id.no:
			// Set downloading is not cancel, we should resume downloading
			mCallBack.IFrg_SetDownloadPause(false);

			// Resume downloading
			mCallBack.IFrg_CancelDownload_NoClick();

			dismiss();
			break;
		case R.id.yes:
			// Set downloading cancel
			mCallBack.IFrg_SetDownloadCancel(true);

			// Cancel downloading
			mCallBack.IFrg_CancelDownload_YesClick();
			dismiss();
			break;
		}
	}

	/**
	 * Set onTouch event listener for the button views. When the button is push,
	 * change the background color to show the button is pressed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the click still go through after the colour change. ACTION_CANCEL
		// is not handled, so an aborted touch can leave the view red.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(Color.RED);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundColor(Color.TRANSPARENT);
			break;
		}

		return false;
	}

	private void initializeResources() {
		// mFrgView must be set before this runs, or it throws NullPointerException.
		mDialogText = (TextView) mFrgView
				.findViewById(R.id.dialogtext);
		mDialogText.setText(R.string.STR_dialog_cancel_downloading);
	}

	public void deleteInstance() {
		mFrgView = null;
	}

	public void ReleaseFragment() {
		deleteInstance();
	}

	/**
	 * dialog listener when ok clicked
	 */
	private DialogInterface.OnClickListener mCancelDownloadSayYes = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.i(LOG_TAG, "cancel download !");

			// Set downloading cancel
			mCallBack.IFrg_SetDownloadCancel(true);

			// Notify receiver to cancel the download
			mCallBack.IFrg_CancelDownload_YesClick();
		}
	};

	/**
	 * dialog listener when keep download clicked
	 */
	private DialogInterface.OnClickListener mCancelDownloadSayNo = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.i(LOG_TAG, "keep downloading !");

			// Resume the downloading
			mCallBack.IFrg_SetDownloadPause(false);

			// Notify receiver to resume the downloading
			mCallBack.IFrg_CancelDownload_NoClick();
		}
	};
}
