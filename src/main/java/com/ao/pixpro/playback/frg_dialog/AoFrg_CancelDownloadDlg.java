/*
 * Asks whether to cancel a running download and reports the answer to a target fragment that
 * implements IFrg_AoFrg_CancelDownloadDlg. Building the dialog pauses the download and raises the
 * show flag. Yes, or the back key, sets the cancel flag and reports Yes. No clears the pause,
 * requests a resume and reports No. Both button listeners and the back-key path clear the show
 * flag.
 */
package com.ao.pixpro.playback.frg_dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.ao.pixpro.R;

public class AoFrg_CancelDownloadDlg extends DialogFragment
                                     implements View.OnClickListener,
                                                View.OnTouchListener {
    private final static String TAG = "AoFrg_CancelDownloadDlg";
    public final static String TAG_FRAGMENT_INDEX = "com.ao.playback."+TAG;

    private Dialog mAoAlertDialog = null;
    private IFrg_AoFrg_CancelDownloadDlg mCallBack = null;

    /**
     * The cancel flag is set before the Yes callback, so the target already sees the cancel
     * request when it handles Yes.
     */
    private DialogInterface.OnClickListener mCancelDownloadSayYes = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            Log.i(TAG, "cancel download !");

            mCallBack.IFrg_SetDownloadCancel(true);
            mCallBack.IFrg_SetDownloadCancelDialogShowFlag(false);
            mCallBack.IFrg_CancelDownload_YesClick();
        }
    };
    /**
     * The pause is cleared before the resume is requested, and only then is No reported.
     */
    private DialogInterface.OnClickListener mCancelDownloadSayNo = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            Log.i(TAG, "keep downloading !");

            mCallBack.IFrg_SetDownloadPause(false);
            mCallBack.IFrg_SetDownloadCancelDialogShowFlag(false);
            mCallBack.IFrg_SetResumeDownload();
            mCallBack.IFrg_CancelDownload_NoClick();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is the target fragment, so the target must be set before the dialog is
        // shown; a target that does not implement the interface throws ClassCastException here.
        mCallBack = (IFrg_AoFrg_CancelDownloadDlg)getTargetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // This runs every time the dialog is built, so each build pauses the download and raises
        // the show flag again.
        mCallBack.IFrg_SetDownloadPause(true);
        mCallBack.IFrg_SetDownloadCancelDialogShowFlag(true);
        String dialog_message = getResources().getString(R.string.STR_dialog_cancel_downloading);
        String positive_button = getResources().getString(R.string.STR_yes_caps);
        String neutral_button = getResources().getString(R.string.STR_no_caps);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage(dialog_message)
               .setPositiveButton(positive_button, mCancelDownloadSayYes)
               .setNeutralButton(neutral_button,   mCancelDownloadSayNo);
        mAoAlertDialog = builder.create();

        // The dialog cannot be cancelled by an outside touch or by default back handling, so it
        // closes only through the buttons or the key listener below.
        mAoAlertDialog.setCanceledOnTouchOutside(false);
        mAoAlertDialog.setCancelable(false);
        mAoAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  // hide the title bar
        mAoAlertDialog.show();

        mAoAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                Log.d(TAG, "onKey: event.getAction() = "+event.getAction());
                // The back key counts as Yes. Key events that have already been canceled are
                // ignored.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!event.isCanceled()) {
                        mCallBack.IFrg_SetDownloadCancel(true);
                        mCallBack.IFrg_CancelDownload_YesClick();
                        mCallBack.IFrg_SetDownloadCancelDialogShowFlag(false);
                        // An explicit cancel() closes the dialog even though it was made
                        // non-cancelable.
                        dialog.cancel();
                        Log.i(TAG, "AoFrg_CancelDownloadDlg KEYCODE_BACK");
                        // Returning true consumes the back key, so no default handling follows.
                        return true;
                    }
                }
                return false;
            }
        });

        return mAoAlertDialog;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onClick(View v) {
        // This No path does not call IFrg_SetResumeDownload, unlike the neutral-button listener.
        switch (v.getId()) {
            case R.id.yes:
                mCallBack.IFrg_SetDownloadCancel(true);
                mCallBack.IFrg_CancelDownload_YesClick();
                mCallBack.IFrg_SetDownloadCancelDialogShowFlag(false);
                dismiss();
                break;
            case R.id.no:
                mCallBack.IFrg_SetDownloadPause(false);
                mCallBack.IFrg_CancelDownload_NoClick();
                mCallBack.IFrg_SetDownloadCancelDialogShowFlag(false);
                dismiss();
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback: red on down, transparent on up. Returning false lets the view's
        // own click handling still run.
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



    /**
     * Contract for the target fragment, which owns the cancel, pause, resume and show-flag state.
     */
    public interface IFrg_AoFrg_CancelDownloadDlg {
        void IFrg_CancelDownload_YesClick();
        void IFrg_CancelDownload_NoClick();
        void IFrg_InvokingBkgndKeepAliveNotificaion(boolean mode/*start or stop*/);
        void IFrg_SetDownloadCancel(boolean cancel);
        void IFrg_SetDownloadPause(boolean pause);
        void IFrg_SetDownloadCancelDialogShowFlag(boolean showflag);
        void IFrg_SetResumeDownload();
    }
}
