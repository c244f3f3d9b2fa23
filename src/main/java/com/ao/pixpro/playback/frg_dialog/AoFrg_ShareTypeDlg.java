/*
 * Offers two share formats, global and equirectangular, in a dialog with a transparent background.
 * Touch listeners on the two rows are installed in onStart. A touch down shows the row's hover
 * icon and text colour; a touch up restores them, reports the choice to the target fragment and
 * dismisses the dialog.
 */
package com.ao.pixpro.playback.frg_dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ao.pixpro.R;
import com.ao.utility.AoDBug;

public class AoFrg_ShareTypeDlg extends DialogFragment implements android.view.View.OnTouchListener {
    private final static String TAG = "AoFrg_ShareTypeDlg";
    private IFrg_AoFrg_ShareTypeDlg mCallBack;

    public void ReleaseFragment(){
    }

    public interface IFrg_AoFrg_ShareTypeDlg {
        void IFrg_EquiRectangular_Click();
        void IFrg_Global_Click();
        void IFrg_InvokingBkgndKeepAliveNotificaion(boolean mode/*start or stop*/);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is the target fragment, which must be set before the dialog is shown.
        mCallBack = (IFrg_AoFrg_ShareTypeDlg)getTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = null;
        rootView = inflater.inflate(R.layout.playback_vrshare_type_dialog, container, false);
        return rootView;
    }




    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog's content has been set, so the rows can be found through the
        // dialog.
        getDialog().findViewById(R.id.TopLayout_rlGlobalLayout).setOnTouchListener(this);
        getDialog().findViewById(R.id.TopLayout_rlEQLayout).setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Logs the resource name of the touched view.
        AoDBug.i(TAG, String.format("onTouch by %s, ", v.getResources().getResourceName(v.getId())));
        switch (v.getId()) {
            case R.id.TopLayout_rlGlobalLayout:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView)getDialog().findViewById(R.id.GlobalLayout_ivIcon)).setImageResource(R.mipmap.dv139_pb_others_global_hover);
                    ((TextView)getDialog().findViewById(R.id.GlobalLayout_Text)).setTextColor(getResources().getColor(R.color.alert_dialog_share_text_color_hover));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageView)getDialog().findViewById(R.id.GlobalLayout_ivIcon)).setImageResource(R.mipmap.dv139_pb_others_global);
                    ((TextView)getDialog().findViewById(R.id.GlobalLayout_Text)).setTextColor(getResources().getColor(R.color.alert_dialog_text_color));
                    // The choice is reported before dismissing, while the fragment is still
                    // attached.
                    mCallBack.IFrg_Global_Click();
                    dismiss();
                }
                break;
            case R.id.TopLayout_rlEQLayout:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView)getDialog().findViewById(R.id.EQLayout_ivIcon)).setImageResource(R.mipmap.dv139_pb_others_equirectangular_hover);
                    ((TextView)getDialog().findViewById(R.id.EQLayout_Text)).setTextColor(getResources().getColor(R.color.alert_dialog_share_text_color_hover));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageView)getDialog().findViewById(R.id.EQLayout_ivIcon)).setImageResource(R.mipmap.dv139_pb_others_equirectangular);
                    ((TextView)getDialog().findViewById(R.id.EQLayout_Text)).setTextColor(getResources().getColor(R.color.alert_dialog_text_color));
                    // Same order as the global row: report the choice first, then dismiss.
                    mCallBack.IFrg_EquiRectangular_Click();
                    dismiss();
                }
                break;
        }
        // Returning false lets the view's own onTouchEvent also handle each event.
        return false;
    }
}
