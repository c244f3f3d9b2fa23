package com.fenveno.playback.frg_imageview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jkimaging.pixproremoteviewer.R;

/**
 * Asks the user to confirm deleting a file. onDismiss makes sure the target fragment gets exactly
 * one answer, even when the dialog closes without a button press.
 */
public class AofFrg_DeleteDlg extends DialogFragment {
	public interface IFrg_AofFrg_DeleteDlg {

		/**
		 * Toggle the background keep alive notification
		 * 
		 * @param enable
		 *            : requested notification state
		 */
		public void IFrg_InvokingBkgndKeepAliveNotificaion(boolean enable);

		/**
		 * Notify image view fragments to delete this file
		 */
		public void IFrg_Delete_YesClick();

		/**
		 * Notify image view fragments to cancel delete this file
		 */
		public void IFrg_Delete_NoClick();
	}

	/*
	 * Constant value
	 */
	public static final int UI_SHOW_DELETE_DIALOG = 1;
	public static final int UI_SHOW_SPINNER = 2;
	public static final int UI_HIDE_DELETE_DIALOG = 3;
	public static final int UI_HIDE_SPINNER = 4; // Hide spinner

	private static final String LOG_TAG = "[CommonApp]"
			+ AofFrg_DeleteDlg.class.getSimpleName();
	public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback."
			+ LOG_TAG; // Unique TAG indicate this fragment

	private View mFrgView = null; // Root view of this fragment
	private TextView mYesButton = null; // The 'OK' button of this dialog
	private TextView mNoButton = null; // The 'Cancel' button of this dialog
	private TextView mDialogText = null; // Showing text of this dialog

	private Dialog mAofAlertDialog = null; // Dialog shown by this fragment
	private RelativeLayout mLayout_delete_dlg;
	private IFrg_AofFrg_DeleteDlg mCallBack; // Object for invoking the
												// target fragment's function

	/*
	 **************************************************************************************
	 * Member Variables
	 **************************************************************************************
	 */
	boolean mIsClick = false;
	private boolean mStateSaved = false; // The dialog will be restored after recreation

	/*
	 **************************************************************************************
	 * Member APIs Life Cycle of managed dialogs.
	 **************************************************************************************
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Get the fragment which started this dialog fragment. Obtain object
		 * used to inform this fragment to perform action if necessary.
		 */
		mCallBack = (IFrg_AofFrg_DeleteDlg) getTargetFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String conten_msg; // The content in the dialog
		String positiveBtn_txt, NeutralBtn_txt; // The button texts in the dialog

		// Get string from STR_dialog_delete
		conten_msg = getResources().getString(R.string.STR_dialog_delete);

		// Get string from STR_delete_caps
		positiveBtn_txt = getResources().getString(R.string.STR_delete_caps);

		// Get string from STR_cancel_caps
		NeutralBtn_txt = getResources().getString(R.string.STR_cancel_caps);

		/*
		 * Use Android built in to create this dialog. Add onClick listener to
		 * 'yes' and 'no' button.
		 */

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		builder.setMessage(conten_msg);
		builder.setPositiveButton(positiveBtn_txt, mDeleteFileSayYes);
		builder.setNeutralButton(NeutralBtn_txt, mDeleteFileSayNo);
		mAofAlertDialog = builder.create();
		mAofAlertDialog.setCanceledOnTouchOutside(false);
		// Back and outside taps cannot close the dialog. Any other dismissal is reported as
		// 'cancel' by onDismiss.
		mAofAlertDialog.setCancelable(false);
		mAofAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mAofAlertDialog.show();

		return mAofAlertDialog;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		Log.d(LOG_TAG, "onAttach");

	}

	@Override
	public void onStart() {
		super.onStart();
		mStateSaved = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mStateSaved = true;
	}

	/**
	 * mFrgView must be non-null before this runs.
	 */
	private void initializeResources() {
		mDialogText = (TextView) mFrgView.findViewById(R.id.dialogtext);
		mDialogText.setText(R.string.STR_dialog_delete);
		mLayout_delete_dlg = (RelativeLayout) mFrgView
				.findViewById(R.id.layout_delete_dialog);

		/* Default setting */
		UI_Setting(UI_SHOW_DELETE_DIALOG);
	}

	/**
	 * UI_HIDE_DELETE_DIALOG and unknown values fall to default and leave the visibility as it is.
	 */
	private void UI_Setting(int value) {
		switch (value) {
		case UI_SHOW_DELETE_DIALOG:
			mLayout_delete_dlg.setVisibility(View.VISIBLE);
			break;

		case UI_SHOW_SPINNER:
			mLayout_delete_dlg.setVisibility(View.INVISIBLE);
			break;

		case UI_HIDE_SPINNER:
			mLayout_delete_dlg.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	public void deleteInstance() {
		mFrgView = null;
	}

	public void ReleaseFragment() {
		deleteInstance();
	}

	/*
	 **************************************************************************************
	 * Member APIs To handle user events
	 **************************************************************************************
	 */

	@Override
	public void onDismiss(DialogInterface dialog) {
		// If no button set mIsClick, the dismissal is treated as 'cancel', so the target never
		// waits for an answer. The null check covers a dialog with no target. Resetting to false
		// inside this branch changes nothing, so the flag stays true once a button has been
		// pressed. After the state is saved the restored dialog answers instead.
		if (mIsClick == false && !mStateSaved) {
			if (mCallBack != null) {
				// Cancel delete file
				mCallBack.IFrg_Delete_NoClick();
			}
			mIsClick = false;
		}
		super.onDismiss(dialog);
	}

	private DialogInterface.OnClickListener mDeleteFileSayYes = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.i(LOG_TAG, "delete !");

			mCallBack.IFrg_Delete_YesClick();
			// This is set after the callback, and before the dismissal that follows the click.
			// That keeps onDismiss from also sending NoClick.
			mIsClick = true;
		}
	};

	private DialogInterface.OnClickListener mDeleteFileSayNo = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.i(LOG_TAG, "cancel delete !");

			mCallBack.IFrg_Delete_NoClick();
			mIsClick = true;
		}
	};
}
