/*
 * Asks the user to confirm a deletion and reports Delete or Cancel to a target fragment that
 * implements IFrg_AoFrg_DeleteDlg. mIsClick records that a button already answered, so onDismiss
 * reports No only when the dialog closes without a button press.
 */
package com.ao.pixpro.playback.frg_dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.ao.pixpro.R;

public class AoFrg_DeleteDlg extends DialogFragment{
	private final static String TAG = "AoFrg_DeleteDlg";
	public final static String TAG_FRAGMENT_INDEX = "com.ao.playback."+TAG;
	
	private IFrg_AoFrg_DeleteDlg mCallBack;
    private RelativeLayout mLayout_delete_dlg;
    private Dialog mAoAlertDialog = null;
    /**
     * Set by either button; onDismiss reads it so that the target is not given a second answer.
     */
    boolean mIsClick = false;

	private DialogInterface.OnClickListener mDeleteFileSayYes = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			Log.i(TAG, "delete !");

			mCallBack.IFrg_Delete_YesClick();
            // Set after the callback, so the dismissal that follows the button press does not
            // report No.
            mIsClick = true;
        }
	};
	private DialogInterface.OnClickListener mDeleteFileSayNo = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			Log.i(TAG, "cancel delete !");
            mCallBack.IFrg_Delete_NoClick();
            mIsClick = true;
        }
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target fragment must be set before the dialog is shown.
        mCallBack = (IFrg_AoFrg_DeleteDlg)getTargetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        String dialog_message = getResources().getString(R.string.STR_dialog_delete);
        String positive_button = getResources().getString(R.string.STR_delete_caps);
        String neutral_button = getResources().getString(R.string.STR_cancel_caps);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage(dialog_message)
                .setPositiveButton(positive_button, mDeleteFileSayYes)
                .setNeutralButton(neutral_button,   mDeleteFileSayNo);
        mAoAlertDialog = builder.create();

        // The dialog cannot be cancelled by an outside touch or the back key, so it normally
        // closes only through its buttons.
        mAoAlertDialog.setCanceledOnTouchOutside(false);
        mAoAlertDialog.setCancelable(false);
        mAoAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  // hide the title bar
        mAoAlertDialog.show();

        return mAoAlertDialog;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    /**
     * A dismissal without a button press, other than one for a configuration change, is reported as No, so the caller always gets an answer.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
          if(mIsClick == false){
              if(mCallBack != null && !(getActivity() != null && getActivity().isChangingConfigurations())){
                  mCallBack.IFrg_Delete_NoClick();
              }
              // Reset so that a later dismissal of the same instance is judged again.
              mIsClick = false;
          }
          super.onDismiss(dialog);
    }

    /**
     * Contract for the target fragment that performs or abandons the deletion.
     */
    public interface IFrg_AoFrg_DeleteDlg {
		void IFrg_Delete_YesClick();
        void IFrg_Delete_NoClick();
        void IFrg_InvokingBkgndKeepAliveNotificaion(boolean mode/*start or stop*/);
    }
}
