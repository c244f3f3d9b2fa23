package com.ao.pixpro.liveview.frg_osd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoLvRes;
import com.ao.pixpro.liveview.AoSortTool;
import com.ao.utility.AoAsyncDownLoadTool;
import com.ao.utility.AoDBug;
import com.ao.utility.AoTimerTool;
import com.ao.utility.streaming.AoAudioPlayer;
import java.util.Timer;

public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener {

    private final String LOG_TAG;

	/**************************************************************************************
	 *																					  *
	 *									Variables Area									  *
	 *																					  *
	 **************************************************************************************/

    Context mContext;

    /************************************
	 *		Resource Manager     *
	 ************************************/

    AoLvRes myRes;

    /************************************
     *		OSD Elements      *
     ************************************/

    TextView txtRemainingRecordTimeUI;
    TextView txtCapNumberUI;
    ImageView imgNoSDCardIcon;
    ImageView imgBatteryIcon;

    RelativeLayout rlSlideMenuGP;
    RelativeLayout rlSlideMenuTriggerBar;

    ImageView imgSlideMenuVRViewModeIcon;
    ImageView imgSlideMenuRoundViewModeIcon;

    ImageView imgEVControlBall;
    TextView txtCurEVValue;

    /************************************
     *		Toggle Flags        *
     ************************************/

    boolean isHideOSD;
    boolean isSlideMenuOpen;
    boolean isInRecording;
    boolean isLowLevelBattery;
    boolean isInSelfTimeCounting;
    boolean isCaptureMode;

    /************************************
     *		Slide Menu            *
     ************************************/

    float mSlideMenuTranslationOffset;
    float mSlideMenuTriggerBarTransOffset;
    int mRoundViewModeSetting;
    int mVRViewModeSetting;

    private View.OnClickListener mToChangeWBIconClick;
    private View.OnClickListener mToChangeSelfCapIconClick;
    private View.OnClickListener mToChangeRoundViewModeIconClick;
    private View.OnClickListener mToChangeVRViewModeIconClick;
    private View.OnClickListener mToChangeFOVIconClick;

	/* EV control */
    int[] tmpEVItemList; // local copy of the available EV list
    int curEVValueIdx;
    float oneStepOffset;
    float maxEVBallTranslation;

    /************************************
     *		Tools & Temp Resource    *
     ************************************/

    AoSortTool aoSortTool;
    AoTimerTool timerTool;
    Handler mMsgHandler;

    private Timer soundPlayTimer;
    private AoAudioPlayer audioPlayer;

    AoAsyncDownLoadTool downLoadTool;
    boolean toDownloadLastThumbnail;
    Bitmap tmpKeepThumbnail;

    AnimationDrawable mStopRecAnimation;
    AnimationDrawable mNoSDCardAnimation;
    AnimationDrawable mSelfTimeAnimation;

    private Runnable mResetFuncSetStateTask;

    boolean needToShowTimeLapsePhotoDlg;
    boolean needToShowMovSize3840x1920ERWarringMsg;
    boolean needToShowMovSize1280x640ERWarringMsg;
    SharedPreferences mySharedPreferences;

    @Override
    public void onDestroy() {
        AoLvRes.delInstance();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }

        if (soundPlayTimer != null) {
            soundPlayTimer.cancel();
            soundPlayTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (audioPlayer == null) {
            audioPlayer = new AoAudioPlayer(mContext);
        }

        if (soundPlayTimer == null) {
            soundPlayTimer = new Timer();
        }
    }

    @Override
    public void onStart() {
        // Preferences are read before the UI is built, and each dialog flag defaults to true, so a
        // warning shows until its flag is stored as false.
        mySharedPreferences =
                getActivity().getSharedPreferences("ao.sp360vr.sharedpreference.name", Context.MODE_PRIVATE);
        needToShowTimeLapsePhotoDlg =
                mySharedPreferences.getBoolean("ao.sp360vr.AoLiveView.timelapse.dlg.value", true);
        needToShowMovSize3840x1920ERWarringMsg =
                mySharedPreferences.getBoolean("ao.sp360vr.AoLiveView.movsize.3840x1920er.warring.dlg.value", true);
        needToShowMovSize1280x640ERWarringMsg =
                mySharedPreferences.getBoolean("ao.sp360vr.AoLiveView.movsize.1280x640er.warring.dlg.value", true);

        super.onStart();
        InitUI();
        // mContext is set only here, after InitUI, so anything InitUI does cannot rely on mContext
        // on the first start.
        mContext = getActivity();

        boolean isFirstLoad = true;
        // A non-zero translation means the slide menu was already pushed off-screen in an earlier
        // start, so it must be moved again with offsets for the current orientation; on the first
        // load it keeps its layout position.
        if (rlSlideMenuGP.getTranslationX() != 0 || rlSlideMenuGP.getTranslationY() != 0) {
            isFirstLoad = false;
        }
        // The offsets depend on the current screen size and orientation, so they are recalculated
        // before being applied below.
        calculateSlideMenuTranslationOffset();
        aoRelocationUIPosition();
        if (isFirstLoad == false) {
            // Phone portrait hides the menu sideways along X, any other case hides it downward
            // along Y, matching the axis chosen in calculateSlideMenuTranslationOffset.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet) {
                rlSlideMenuGP.setTranslationX(-mSlideMenuTranslationOffset);
                rlSlideMenuGP.setTranslationY(0);
                rlSlideMenuTriggerBar.setTranslationX(-mSlideMenuTriggerBarTransOffset);
                rlSlideMenuTriggerBar.setTranslationY(0);
            } else {
                rlSlideMenuGP.setTranslationX(0);
                rlSlideMenuGP.setTranslationY(mSlideMenuTranslationOffset);
                rlSlideMenuTriggerBar.setTranslationX(0);
                rlSlideMenuTriggerBar.setTranslationY(mSlideMenuTriggerBarTransOffset);
            }
        }

        Bundle data = null;
        Bundle bundle = mCallback.toSendRequestToActivity(-2147481344, null, data, null);
        // A missing key counts as not initialised, so toNotifyDeviceInitialOK runs only when the
        // activity reports success.
        boolean isDeviceInitialOK = bundle.getBoolean("com.ao.pixpro.init.state", false);
        if (isDeviceInitialOK) {
            AoDBug.d(LOG_TAG, "onStart() -> Init flow ok");
            toNotifyDeviceInitialOK();
        }

        // View Mode
        bundle = mCallback.toSendRequestToActivity(-2147481337, null, data, null);
        // The view mode values fetched here pick the slide menu icons below and seed the selection
        // in the view mode sub-menus.
        mRoundViewModeSetting = bundle.getInt("com.ao.pixpro.round.view.mode.value");

        bundle = mCallback.toSendRequestToActivity(-2147481336, null, data, null);
        mVRViewModeSetting = bundle.getInt("com.ao.pixpro.vr.view.mode.value");

        imgSlideMenuRoundViewModeIcon.setImageResource(getRoundViewModeResIdAt(mRoundViewModeSetting));
        imgSlideMenuVRViewModeIcon.setImageResource(getVRViewModeResIdAt(mVRViewModeSetting));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Setting the flag after cancelling makes the next start download the latest thumbnail
        // again.
        downLoadTool.cancelTask();
        toDownloadLastThumbnail = true;
        releaseUselessBmp();

        // The kept thumbnail is recycled but the field is not cleared, so later code must check
        // isRecycled before drawing it.
        if (tmpKeepThumbnail != null) {
            if (tmpKeepThumbnail.isRecycled() == false) {
                tmpKeepThumbnail.recycle();
            }
        }

        if (mStopRecAnimation != null) {
            mStopRecAnimation.stop();
            mStopRecAnimation = null;
        }

        if (mNoSDCardAnimation != null) {
            mNoSDCardAnimation.stop();
            mNoSDCardAnimation = null;
        }

        // The flag is cleared together with stopping its animation so a later start does not think
        // a countdown is still running.
        isInSelfTimeCounting = false;
        if (mSelfTimeAnimation != null) {
            mSelfTimeAnimation.stop();
            mSelfTimeAnimation = null;
        }

        // A null token removes every pending callback and message, including
        // mResetFuncSetStateTask.
        mMsgHandler.removeCallbacksAndMessages(null);
        timerTool.stopTimer();
    }

    private void aoResetFuncSetState() {
        // Cancels a pending delayed reset so the state is not reset twice.
        mMsgHandler.removeCallbacks(mResetFuncSetStateTask);

        // Each open sub-menu has its own close request to the activity; NONE and any unlisted
        // state send nothing.
        switch (getCurFuncSetState()) {
            case OPMODE:
                mCallback.toSendRequestToActivity(-2147483391, null, null, null);
                break;

            case UNFOLDMODE:
                mCallback.toSendRequestToActivity(-2147483389, null, null, null);
                break;

            case CAPSIZE:
                mCallback.toSendRequestToActivity(-2147483387, null, null, null);
                break;

            case MOVSIZE:
                mCallback.toSendRequestToActivity(-2147483385, null, null, null);
                break;

            case WB:
                mCallback.toSendRequestToActivity(-2147483383, null, null, null);
                break;

            case EV:
                mCallback.toSendRequestToActivity(-2147483381, null, null, null);
                break;

            case SELFCAP:
                mCallback.toSendRequestToActivity(-2147483379, null, null, null);
                break;

            case ROUND_VIEW_MODE:
                mCallback.toSendRequestToActivity(-2147483377, null, null, null);
                break;

            case LENSMODE:
                mCallback.toSendRequestToActivity(-2147483373, null, null, null);
                break;

            case FOV:
                mCallback.toSendRequestToActivity(-2147483371, null, null, null);
                break;

            case VR_VIEW_MODE:
                mCallback.toSendRequestToActivity(-2147483375, null, null, null);
                break;

            default:
                break;
        }
    }

    private void aoCheckStorageTypeState() {
        // A value of 0 means the storage is usable, so the capacity text can return; any other
        // value shows the animated no-card icon and hides both counters.
        if (getStateInfoAt(8) == 0) {
            imgNoSDCardIcon.setVisibility(View.GONE);

            touUpdateMemoryCapacity();

            if (mNoSDCardAnimation != null) {
                mNoSDCardAnimation.stop();
                mNoSDCardAnimation = null;
            }
        } else {
            imgNoSDCardIcon.setVisibility(View.VISIBLE);
            txtCapNumberUI.setVisibility(View.GONE);
            txtRemainingRecordTimeUI.setVisibility(View.GONE);
            // The icon background must be an AnimationDrawable or this cast throws.
            mNoSDCardAnimation = (AnimationDrawable) imgNoSDCardIcon.getBackground();
            if (mNoSDCardAnimation != null) {
                mNoSDCardAnimation.start();
            }
        }
    }

    private void aoUpdateBatteryState() {
        // State 4 is the power source; only value 0 uses the level in state 3, and other values
        // show charging or adapter icons. Values not listed leave the icon and low-battery flag
        // unchanged.
        switch (getStateInfoAt(4)) {
            case 0:
                switch (getStateInfoAt(3)) {
                    case 0:
                        // Levels 0 to 2 count as low battery, which keeps the icon visible even
                        // when the OSD is hidden.
                        isLowLevelBattery = true;
                        imgBatteryIcon.setImageResource(R.mipmap.dv139_lv_battery_empty);
                        break;

                    case 1:
                        isLowLevelBattery = true;
                        imgBatteryIcon.setImageResource(R.mipmap.dv139_lv_battery_less0_25);
                        break;

                    case 2:
                        isLowLevelBattery = true;
                        imgBatteryIcon.setImageResource(R.mipmap.dv139_lv_battery_mid50_25);
                        break;

                    case 3:
                        isLowLevelBattery = false;
                        imgBatteryIcon.setImageResource(R.mipmap.dv139_lv_battery_mid75_50);
                        break;

                    default:
                        isLowLevelBattery = false;
                        imgBatteryIcon.setImageResource(R.mipmap.dv139_lv_battery_full75);
                        break;
                }
                break;
            case 1:
                isLowLevelBattery = false;
                imgBatteryIcon.setImageResource(R.mipmap.dv139_lv_battery_charging);
                break;
            case 2:
                isLowLevelBattery = false;
                imgBatteryIcon.setImageResource(R.mipmap.dv139_lv_battery_charging100);
                break;
            case 3:
                isLowLevelBattery = false;
                imgBatteryIcon.setImageResource(R.mipmap.dv139_lv_battery_usbadapter);
                break;
        }

        toCheckBatteryIconVisibleState();
    }

    private void touUpdateMemoryCapacity() {
        /* if show OSD */
        if (isHideOSD == false
                && isInSelfTimeCounting == false
                && isSlideMenuOpen == false
                && isInRecording == false
                && getCurFuncSetState() == FUNCSET_STATE.NONE) {

            if (isCaptureMode) {
                txtCapNumberUI.setVisibility(View.VISIBLE);
                txtRemainingRecordTimeUI.setVisibility(View.GONE);
            } else {
                txtCapNumberUI.setVisibility(View.GONE);
                txtRemainingRecordTimeUI.setVisibility(View.VISIBLE);
            }
        }
    }

    private void toCheckBatteryIconVisibleState() {
        if (isHideOSD) {
            imgBatteryIcon.setVisibility(View.INVISIBLE);
        } else {
            imgBatteryIcon.setVisibility(View.VISIBLE);
        }

        // A low battery overrides the hidden OSD, but the check below still hides the icon while a
        // menu, recording or countdown is active.
        if (isLowLevelBattery) {
            imgBatteryIcon.setVisibility(View.VISIBLE);
        }

        if (getCurFuncSetState() != FUNCSET_STATE.NONE
                || isSlideMenuOpen
                || isInRecording
                || isInSelfTimeCounting) {
            imgBatteryIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void aoUpdateEVBallPosAndDescription(int idx) {
        // The upper bound lets idx equal the list length through, so index 405 can still throw;
        // valid indices run from 0 to length - 1.
        if (idx < 0 || idx > tmpEVItemList.length) {
            AoDBug.throwError("aoUpdateEVBallPosAndDescription can't find " + idx + " in ev list.");
        }

        txtCurEVValue.setText(myRes.getEVStrIDAt(tmpEVItemList[idx]));

        float ballTranslationY = 0f;
        // A single-item list leaves oneStepOffset at 0, which keeps the ball centred at 0 instead
        // of at the top end.
        if (oneStepOffset != 0) {
            // The ball starts at +maxEVBallTranslation for index 0 and moves up by oneStepOffset
            // per step; e.g. max 100 and 5 items gives steps of 50, so indices 0..4 map to 100,
            // 50, 0, -50, -100.
            ballTranslationY = maxEVBallTranslation - (oneStepOffset * idx);
        }
        imgEVControlBall.setTranslationY(ballTranslationY);
        txtCurEVValue.setTranslationY(ballTranslationY);
    }

    private void toChangeEv(int idx) {
        // idx is a position in tmpEVItemList, so aoCreateEVItemList must have run first to fill
        // that list.
        int value = tmpEVItemList[idx]; // convert list index to EV value
        int curValue = getParaValueAt(1);
        // Skips the request and the loading UI when the chosen EV is already the active value.
        if (curValue == value) {
            return;
        }
        AoDBug.d(LOG_TAG, "toChangeEv with value : " + value);

        toRequestShowLoadingUI(1);

        Bundle data = new Bundle();
        data.putInt("com.ao.pixpro.para.update.id", 1);
        data.putInt("com.ao.pixpro.para.update.new.value", value);
        mCallback.toSendRequestToActivity(-2147483599, data, null, null);
    }

    private void aoCreateWBItemList() {
        // The IDs passed to getParaValueAt and toGetParaItemListAt here are WB 7, EV 1,
        // self-capture 16 and FOV 12; each list must exist or throwError is called.
        final int paraID = 7;
        ItemListGP itemListGP = toGetParaItemListAt(paraID);
        if (itemListGP == null) {
            AoDBug.throwError("aoCreateWBItemList  with null list");
        }

        // WB values are shown in the order from getWBListDisplayOrder, not in the order the device
        // supplies.
        int[] displayValueArray =
                aoSortTool.getWBListDisplayOrder(itemListGP.availableList);
        aoCreateFuncSubMenu2(getParaValueAt(paraID), displayValueArray, FUNCSET_STATE.WB, mToChangeWBIconClick);
        mCallback.toSendRequestToActivity(-2147483384, null, null, null);
    }

    private void aoCreateEVItemList() {
        final int paraID = 1;
        ItemListGP itemListGP = toGetParaItemListAt(paraID);
        if (itemListGP == null) {
            AoDBug.throwError("aoCreateEVItemList  with null list");
        }

        // The ball travels from -maxEVBallTranslation to +maxEVBallTranslation, so the full track
        // is twice the maximum.
        float ballTotalMoveLength = maxEVBallTranslation * 2;
        final int listLength = itemListGP.availableList.length;

        // With one item there are no gaps to divide by; listLength - 1 would be zero.
        if (listLength == 1) {
            oneStepOffset = 0;
        } else {
            oneStepOffset = (ballTotalMoveLength / (listLength - 1));
        }

        // re allocate local ev list
        tmpEVItemList = new int[listLength];
        System.arraycopy(itemListGP.availableList, 0, tmpEVItemList, 0, listLength);

        int curSettingValue = getParaValueAt(paraID);
        curEVValueIdx = -1; // reset
        for (int i = 0; i < tmpEVItemList.length; i++) {
            if (tmpEVItemList[i] == curSettingValue) {
                curEVValueIdx = i;
                // Setting i to the length ends the loop at the first match, so with duplicate
                // values the lowest index wins.
                i = tmpEVItemList.length;
            }
        }

        // The current setting must appear in the available list; otherwise there is no valid ball
        // position to draw.
        if (curEVValueIdx == -1) {
            AoDBug.throwError("aoCreateEVItemList can't find " + curSettingValue + " in ev item list.");
        }

        aoUpdateEVBallPosAndDescription(curEVValueIdx);
        mCallback.toSendRequestToActivity(-2147483382, null, null, null);
    }

    private void aoCreateSelfCapItemList() {
        final int paraID = 16;
        ItemListGP itemListGP = toGetParaItemListAt(paraID);
        if (itemListGP == null) {
            AoDBug.throwError("aoCreateSelfCapItemList  with null list");
        }

        aoCreateFuncSubMenu2(getParaValueAt(paraID), itemListGP.availableList, FUNCSET_STATE.SELFCAP, mToChangeSelfCapIconClick);
        mCallback.toSendRequestToActivity(-2147483380, null, null, null);
    }

    private void aoCreateRoundViewModeList() {
        // Round view mode has a fixed list; this array sets the order of the menu items.
        int[] valueList = new int[]{2, 3, 0, 1};

        aoCreateFuncSubMenu2(mRoundViewModeSetting, valueList, FUNCSET_STATE.ROUND_VIEW_MODE, mToChangeRoundViewModeIconClick);
        mCallback.toSendRequestToActivity(-2147483378, null, null, null);
    }

    private void aoCreateVRViewModeList() {
        int[] valueArray;
        // Some capture sizes (param 9) and movie sizes (param 10) offer only view modes 2 and 3.
        if (isCaptureMode) {
            switch (getParaValueAt(9)) {
                case 28:
                case 29:
                    valueArray = new int[]{2, 3};
                    break;
                default:
                    valueArray = new int[]{2, 3, 1, 0};
                    break;
            }
        } else {
            switch (getParaValueAt(10)) {
                case 50:
                case 52:
                case 53:
                    valueArray = new int[]{2, 3};
                    break;
                default:
                    valueArray = new int[]{2, 3, 1, 0};
                    break;
            }
        }
        aoCreateFuncSubMenu2(mVRViewModeSetting, valueArray, FUNCSET_STATE.VR_VIEW_MODE, mToChangeVRViewModeIconClick);
        mCallback.toSendRequestToActivity(-2147483376, null, null, null);
    }

    private void aoCreateFOVList() {
        final int paraID = 12;
        ItemListGP itemListGP = toGetParaItemListAt(paraID);
        if (itemListGP == null) {
            AoDBug.throwError("aoCreateFOVList  with null list");
        }

        aoCreateFuncSubMenu2(getParaValueAt(paraID), itemListGP.availableList, FUNCSET_STATE.FOV, mToChangeFOVIconClick);
        mCallback.toSendRequestToActivity(-2147483372, null, null, null);
    }

    private void calculateSlideMenuTranslationOffset() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet) {
            // translation offset
            float temp = getResources().getDisplayMetrics().widthPixels;
            // Half the screen span plus half the menu size moves the menu fully past the screen
            // edge; e.g. width 1080 and menu 120 gives (120 + 1080) / 2 = 600.
            mSlideMenuTranslationOffset = (getPixel(R.dimen.dv139_lv_openmenu_size) + temp) / 2f;
            // The trigger bar moves to the edge but stays visible by its 6dp thickness; e.g. (1080
            // - 18) / 2 = 531 when 6dp is 18 px.
            mSlideMenuTriggerBarTransOffset = (temp - getPixel(R.dimen.size_6dp)) / 2f;
        } else {
            // In landscape, or on a tablet, the menu slides along the vertical axis, so the height
            // is used.
            float temp = getResources().getDisplayMetrics().heightPixels;
            mSlideMenuTranslationOffset = (getPixel(R.dimen.dv139_lv_openmenu_size) + temp) / 2f;
            mSlideMenuTriggerBarTransOffset = (temp - getPixel(R.dimen.size_6dp)) / 2f;
        }

        AoDBug.d(LOG_TAG, "mSlideMenuTriggerBarTransOffset : " + mSlideMenuTriggerBarTransOffset);
        AoDBug.d(LOG_TAG, "mSlideMenuTranslationOffset : " + mSlideMenuTranslationOffset);
    }

}
