/*
 * Shows a two-row picker in which the user taps either the global or the equirectangular option,
 * reports the choice to the target fragment through IFrg_AofFrg_ShareTypeDlg, and then dismisses
 * itself. onCreate must run first so that mCallBack is set before any click arrives. onCreateView
 * then inflates the layout and registers this fragment as click and touch listener on each icon
 * and label. onTouch only paints the pressed look and returns false, so the same tap still reaches
 * onClick, which does the reporting. mIsClick records whether a choice was made and is logged on
 * dismissal.
 */
package com.fenveno.playback.frg_imageview;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jkimaging.pixproremoteviewer.R;

//Note: dialog for choosing the VR panorama type of an equirectangular image to share.
public class AofFrg_ShareTypeDlg  extends DialogFragment implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Codes passed to UI_Setting: UI_SHOW_DELETE_DIALOG makes the share-type layout visible, both
     * spinner codes make it invisible, and any other code, including UI_HIDE_DELETE_DIALOG,
     * reaches the default branch and leaves it unchanged.
     */
    public static final int UI_SHOW_DELETE_DIALOG    = 1;
    public static final int UI_SHOW_SPINNER          = 2;
    public static final int UI_HIDE_DELETE_DIALOG    = 3;
    public static final int UI_HIDE_SPINNER          = 4;

    private static final String LOG_TAG = "[CommonApp]" + AofFrg_ShareTypeDlg.class.getSimpleName(); //Note: debug print.
    /**
     * Built from the logging tag, so it resolves to
     * "com.fenveno.playback.[CommonApp]AofFrg_ShareTypeDlg".
     */
    public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback." + LOG_TAG;

    private View mFrgView               = null;
    private TextView mYesButton  = null;
    private TextView mNoButton   = null;
    private TextView mDialogText = null;
    private RelativeLayout mLayout_sharetype_dlg;

    /**
     * Receiver of the selection, taken from the target fragment in onCreate; the caller must set a
     * target that implements the interface, or the cast throws ClassCastException.
     */
    private IFrg_AofFrg_ShareTypeDlg mCallBack;

    //Note: variables of VR panorama type selection.
    private Dialog mAofAlertDialog = null;
    private ImageView mGlobal          	   = null;
    private ImageView mEquirectangular 	   = null;
    private TextView mGlobalText 		   = null;
    private TextView mEquirectangularText  = null;
    private RelativeLayout mRL_global_type = null;
    private RelativeLayout mRL_equirectangular_type = null;
    /**
     * Becomes true once a type has been chosen and stays false when the dialog closes without a
     * choice; onDismiss logs it.
     */
    boolean mIsClick = false;

    /**
     * Button-listener form of the global choice: it reports the choice and sets mIsClick but,
     * unlike onClick, calls no dismiss().
     */
    private DialogInterface.OnClickListener mVRShareTypeGlobal = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.i(LOG_TAG, "Global click !");
            mCallBack.IFrg_Global_Click();
            mIsClick = true;
        }
    };

    private DialogInterface.OnClickListener mVRShareTypeEquiRectangular = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.i(LOG_TAG, "EquiRectangular_Click !");
            mCallBack.IFrg_EquiRectangular_Click();
            mIsClick = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no target fragment set, the cast yields null and the first click would throw
        // NullPointerException.
        mCallBack = (IFrg_AofFrg_ShareTypeDlg) getTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mFrgView = inflater.inflate(R.layout.playback_vrshare_type_dialog , container, false);
        // remove the dialog's title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //Note: variables initial for VR panorama type selection.
        mRL_global_type = (RelativeLayout)mFrgView.findViewById(R.id.rl_global_type);
        // The row layouts get only a touch listener and no click listener, so touching a row
        // outside its icon and label reports no choice.
        mRL_global_type.setOnTouchListener(this);

        mRL_equirectangular_type = (RelativeLayout)mFrgView.findViewById(R.id.rl_equirectangular_type);
        mRL_equirectangular_type.setOnTouchListener(this);

        mGlobal = (ImageView)mFrgView.findViewById(R.id.global_type_icon);
        // Each icon and label gets both listeners: onTouch handles the pressed look and onClick
        // handles the selection.
        mGlobal.setOnClickListener(this);
        mGlobal.setOnTouchListener(this);

        mEquirectangular = (ImageView)mFrgView.findViewById(R.id.equirectangular_type_icon);
        mEquirectangular.setOnClickListener(this);
        mEquirectangular.setOnTouchListener(this);

        mGlobalText = (TextView) mFrgView.findViewById(R.id.global_text);
        mGlobalText.setOnClickListener(this);
        mGlobalText.setOnTouchListener(this);

        mEquirectangularText = (TextView) mFrgView.findViewById(R.id.equirectangular_text);
        mEquirectangularText.setOnClickListener(this);
        mEquirectangularText.setOnTouchListener(this);

        return mFrgView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(LOG_TAG,"onAttach");
    }

    @Override
    public void onClick(View v)
    {
        // Icon and label ids share a case, so either part of a row gives the same result; mIsClick
        // is set before dismiss() so that onDismiss logs true.
        switch ( v.getId() )
        {
            case R.id.global_type_icon:
            case R.id.global_text:
            {
                Log.i(LOG_TAG,"global type click");
                mCallBack.IFrg_Global_Click();
                mIsClick = true;
                dismiss();
                break;
            }
            case R.id.equirectangular_type_icon:
            case R.id.equirectangular_text:
            {
                Log.i(LOG_TAG,"equirectangular type click");
                mCallBack.IFrg_EquiRectangular_Click();
                mIsClick = true;
                dismiss();
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Implemented by the target fragment; onClick calls IFrg_Global_Click or
     * IFrg_EquiRectangular_Click once per choice.
     */
    public interface IFrg_AofFrg_ShareTypeDlg {
        void IFrg_Global_Click();
        void IFrg_EquiRectangular_Click();
        void IFrg_InvokingBkgndKeepAliveNotificaion(boolean keepAlive);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Other actions, such as ACTION_MOVE, match neither case and change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.i(LOG_TAG, "action_down");
                // Either part of a row lights up the whole row: a red rounded background on its
                // layout, the hover icon and a white label.
                if(v.equals(mGlobal)|| v.equals(mGlobalText)){

                    Log.i(LOG_TAG, "global image pressed");
                    mRL_global_type.setBackgroundResource(R.drawable.rectangle_round_corner_red_top);
                    mGlobal.setImageResource(R.drawable.commonapp_vr_icon_global_hover);
                    mGlobalText.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if (v.equals(mEquirectangular)|| v.equals(mEquirectangularText)) {
                    Log.i(LOG_TAG, "equirectangular image pressed");
                    mRL_equirectangular_type.setBackgroundResource(R.drawable.rectangle_round_corner_red_bottom);
                    mEquirectangular.setImageResource(R.drawable.commonapp_vr_icon_equirectangular_hover);
                    mEquirectangularText.setTextColor(Color.parseColor("#FFFFFF"));
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                Log.i(LOG_TAG, "action_up");

                if(v.equals(mGlobal)|| v.equals(mGlobalText)) {
                    Log.i(LOG_TAG, "global image up");
                    mGlobal.setImageResource(R.drawable.commonapp_vr_icon_global);
                    mGlobalText.setTextColor(Color.parseColor("#757575"));
                }

                else if (v.equals(mEquirectangular)|| v.equals(mEquirectangularText)) {
                    Log.i(LOG_TAG, "equirectangular image up");
                    mEquirectangular.setImageResource(R.drawable.commonapp_vr_icon_equirectangular);
                    mEquirectangularText.setTextColor(Color.parseColor("#757575"));
                }

                // All backgrounds are cleared whichever row was touched, which undoes the layout
                // background set on ACTION_DOWN.
                v.setBackgroundColor(Color.TRANSPARENT);
                mRL_global_type.setBackgroundColor(Color.TRANSPARENT);
                mRL_equirectangular_type.setBackgroundColor(Color.TRANSPARENT);
                break;
            }

        }
        // Returning false leaves the event unconsumed, so the view's own handling runs and its
        // click listener still fires on release.
        return false;
    }

    private void initializeResources()
    {
        // Reads mFrgView, so it works only after onCreateView and before deleteInstance clears
        // that reference.
        mDialogText = (TextView)mFrgView.findViewById(R.id.dialogtext);
        mDialogText.setText("SELECT SHARE TYPE");
        mLayout_sharetype_dlg = (RelativeLayout)mFrgView.findViewById(R.id.layout_delete_dialog);
        UI_Setting(UI_SHOW_DELETE_DIALOG);
    }

    //Note: UI setting on selection for showing menu and canceling dialog window.
    private void UI_Setting(int value)
    {
        switch(value)
        {
            case UI_SHOW_DELETE_DIALOG:
                mLayout_sharetype_dlg.setVisibility(View.VISIBLE);
                break;

            case UI_SHOW_SPINNER:
                mLayout_sharetype_dlg.setVisibility(View.INVISIBLE);
                break;

            case UI_HIDE_SPINNER:
                mLayout_sharetype_dlg.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    public void deleteInstance()
    {
        // Drops only the inflated view reference; the fields holding its child views keep their
        // values.
        mFrgView                     = null;
    }

    public void ReleaseFragment(){
        deleteInstance();
    }

    @Override
    public void onDismiss(final DialogInterface dialog){
        Log.i(LOG_TAG,"onDismiss() mIsClick:"+mIsClick);
        super.onDismiss(dialog);
    }
}




//EOF
