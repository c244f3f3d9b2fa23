/*
 * Shows a non-cancelable alert with a single OK button, a bulleted unsupported-resolution message
 * and a checkbox. It saves, under "video_play_slow_box_show" in the "MyPrefs" preferences, whether
 * the user asked not to see it again. The target fragment, cast to AofFrg_ImageViewer in onCreate,
 * receives onOKClick after OK is pressed. onCreateDialog must run before OK is pressed or the view
 * is destroyed, because both use the preferences it opens. onDestroyView writes the flag once more
 * and then releases the view reference.
 */
package com.fenveno.playback.frg_imageview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.jkimaging.pixproremoteviewer.R;

public class AofFrg_VideoPlaySlowDlg extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
    public static final int UI_SHOW_DELETE_DIALOG = 1;
    public static final int UI_SHOW_SPINNER = 2;
    public static final int UI_HIDE_DELETE_DIALOG = 3;
    public static final int UI_HIDE_SPINNER = 4;

    private static final String LOG_TAG = "[CommonApp]" + AofFrg_VideoPlaySlowDlg.class.getSimpleName(); //Note: debug print.
    public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback." + LOG_TAG;

    private View mFrgView = null;


    /**
     * Must be the target fragment set by the caller; for any other type the cast throws
     * ClassCastException.
     */
    private AofFrg_ImageViewer mCallBack;

    //Note: SharedPreferences  and variables of  for ask don't show dialog again.
    SharedPreferences mSharedpreference;

    /**
     * Set only to true, by the OK handler when the box is checked; onDestroyView persists its
     * value, so a close with the box unchecked stores false.
     */
    boolean mDontAskAnymore = false;

    //Note: variables of for alart dialog.
    private android.app.Dialog mAofAlertDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallBack = (AofFrg_ImageViewer) getTargetFragment();
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        mSharedpreference = getActivity().getSharedPreferences("MyPrefs",Activity.MODE_PRIVATE);
        String positiveBtn_txt = getResources().getString(R.string.STR_ok_caps);

        String notSupportMsg = getResources().getString(R.string.STR_dialog_not_support_resolution);
        // Adds a middle-dot bullet in front and a newline after, so a message "X" becomes the
        // bullet, then "X", then "\n".
        notSupportMsg = "\u00b7" + notSupportMsg;
        String conten_msg = notSupportMsg + "\n";

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(),android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage(conten_msg);
        builder.setPositiveButton(positiveBtn_txt, mSayYes);

        mAofAlertDialog = builder.create();
        // Both the dialog and the fragment are made non-cancelable, so a back press or an outside
        // touch does not close it and OK is the only way out.
        mAofAlertDialog.setCanceledOnTouchOutside(false);
        mAofAlertDialog.setCancelable(false);
        setCancelable(false);

        // The checkbox layout is inflated with no parent and set as the dialog's custom view;
        // mSayYes later finds R.id.alert_check inside it.
        View checkbox_view = mAofAlertDialog.getLayoutInflater().inflate(R.layout.playback_alert_dialog, null);
        ((AlertDialog)mAofAlertDialog).setView(checkbox_view);
        mAofAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAofAlertDialog.show();
        return  mAofAlertDialog;
    }

    private android.content.DialogInterface.OnClickListener mSayYes = new android.content.DialogInterface.OnClickListener() {
        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            Log.i(LOG_TAG, "OK !");
            CheckBox mToShowAgain2 = (android.widget.CheckBox) mAofAlertDialog.findViewById(R.id.alert_check);
            // An unchecked box writes nothing here; when the box is checked, commit() stores the
            // flag before the callback below runs.
            if (mToShowAgain2.isChecked())
            {
                mDontAskAnymore = mToShowAgain2.isChecked();//Note: selected won't disturb again.
                SharedPreferences.Editor editor = mSharedpreference.edit();
                editor.putBoolean("video_play_slow_box_show", mDontAskAnymore);//Note: actually it is "true".
                editor.commit();
                Log.i(LOG_TAG, "mDontAskAnymore:"+mDontAskAnymore);
            }

            // Called whether or not the box was checked.
            mCallBack.onOKClick();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(LOG_TAG,"onAttach");
    }

    @Override
    public void onClick(View v) { }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG,"onDestroyView");
        // Also runs after OK and rewrites the same key: true again if the box was checked,
        // otherwise false.
        SharedPreferences.Editor editor = mSharedpreference.edit();
        editor.putBoolean("video_play_slow_box_show", mDontAskAnymore);
        editor.commit();
        ReleaseFragment();
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so no touch is consumed; onClick is likewise empty.
        return false;
    }

    /**
     * Declares the onOKClick callback that mSayYes invokes on mCallBack.
     */
    public interface IFrg_AofFrg_VideoPlaySlowDlg
    {
        void onOKClick();
    }

    public void deleteInstance()
    {
        mFrgView                     = null;
    }

    public void ReleaseFragment(){
        deleteInstance();
    }
}





//EOF
