/*
 * Shows an untitled, non-cancellable alert with an unsupported-resolution message, an OK button
 * and a check box inflated from a layout. Pressing OK may save the check box state under
 * "video_play_slow_box_show" in "MyPrefs", then tells the target fragment through onOKClick.
 * onCreate reads the target fragment and onCreateDialog opens the preferences. onDestroyView
 * writes the preference again, so it depends on onCreateDialog having run first.
 */
package com.ao.pixpro.playback.frg_dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.frg_imageview.AoFrg_SingleViewer;

public class AoFrg_VideoPlaySlowDlg extends DialogFragment implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = AoFrg_VideoPlaySlowDlg.class.getSimpleName();
    /**
     * Set in onCreate by casting the target fragment. The caller must set a target of type
     * AoFrg_SingleViewer, or the cast fails; with no target set, pressing OK throws.
     */
    private AoFrg_SingleViewer mCallBack;

    public static final String TAG_FRAGMENT_INDEX = "com.ao.playback." + TAG;

    public static final int UI_SHOW_DELETE_DIALOG = 1;
    public static final int UI_SHOW_SPINNER = 2;
    public static final int UI_HIDE_DELETE_DIALOG = 3;
    public static final int UI_HIDE_SPINNER = 4;

    // Global object
    private View mFrgView = null;
    /**
     * Opened in onCreateDialog and used again in onDestroyView.
     */
    SharedPreferences mSharedpreference;

    /**
     * Starts false and becomes true only when OK is pressed with the box checked. onDestroyView
     * stores this value, so closing the dialog any other way stores false under the key.
     */
    boolean mDontAskAnymore = false;

    private Dialog mAofAlertDialog = null;

    // OK button: store the "don't ask again" choice and notify the target fragment
    private DialogInterface.OnClickListener mSayYes = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.i(TAG, "OK !");

            // The box is part of the custom view set on the dialog in onCreateDialog, which is why
            // findViewById on the dialog reaches it.
            CheckBox dontAsk = (CheckBox) mAofAlertDialog.findViewById(R.id.alert_check);
            boolean isChecked = dontAsk.isChecked();
            // An unchecked box writes nothing here, so the stored value is left as it was for this
            // press.
            if (isChecked) {
                mDontAskAnymore = dontAsk.isChecked();
                SharedPreferences.Editor editor = mSharedpreference.edit();
                editor.putBoolean("video_play_slow_box_show", mDontAskAnymore);
                // commit writes synchronously, so the value is on disk before the target fragment
                // reacts to onOKClick.
                editor.commit();
                Log.i(TAG, "mDontAskAnymore:" + mDontAskAnymore);
            }

            // The positive button already closes the dialog; this call only passes the press on to
            // the target fragment.
            mCallBack.onOKClick();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallBack = (AoFrg_SingleViewer) getTargetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        mSharedpreference = getActivity().getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE);

        String ok = getResources().getString(R.string.STR_ok_caps);
        String info = getResources().getString(R.string.STR_dialog_not_support_resolution);
        // The trailing newline adds a blank line under the message text.
        info += "\n";

        // theme 5: device default light
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 5);
        builder.setMessage(info);
        builder.setPositiveButton(ok, mSayYes);

        mAofAlertDialog = builder.create();
        // These calls together leave the OK button as the only way to close the dialog.
        mAofAlertDialog.setCanceledOnTouchOutside(false);
        mAofAlertDialog.setCancelable(false);
        setCancelable(false);

        /* 設定客製化 CheckBox 部分 */
        LayoutInflater inflater = mAofAlertDialog.getLayoutInflater();
        // Inflated with no parent; the view holds the alert_check box that mSayYes reads when OK
        // is pressed.
        View v = inflater.inflate(R.layout.playback_alert_dialog, null);
        ((AlertDialog) mAofAlertDialog).setView(v);


        // Must be requested before show, because window features cannot change once the dialog has
        // built its content.
        mAofAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAofAlertDialog.show();

        return mAofAlertDialog;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
    }

    // Persist the current "don't ask again" state before releasing the fragment
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");

        // Runs on every view teardown and writes whatever mDontAskAnymore holds at that point.
        SharedPreferences.Editor editor = mSharedpreference.edit();
        editor.putBoolean("video_play_slow_box_show", mDontAskAnymore);
        editor.commit();

        // ReleaseFragment only clears mFrgView.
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

    /**
     * Declares the onOKClick callback; mCallBack is typed as AoFrg_SingleViewer itself rather than
     * as this interface.
     */
    public interface IFrg_AoFrg_VideoPlaySlowDlg {
        void onOKClick();
    }
}
