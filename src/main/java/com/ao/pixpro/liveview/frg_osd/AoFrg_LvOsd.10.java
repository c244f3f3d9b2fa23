package com.ao.pixpro.liveview.frg_osd;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoLvRes;
import com.ao.utility.AoDBug;
import com.ao.utility.AoTimerTool;

/**
 * The osd style for live view.
 */
public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener {
    // [log]
    private final String LOG_TAG;
    // Icon & Buffer
    ImageView imgCamModeIcon, imgResolutionIcon, imgISOorFPSIcon;
    ImageView imgSelftCapAni;

    ImageView imgThumbnailIcon, imgExpandModeIcon, imgStartCaptureIcon, imgStartRecordIcon;
    TextView txtRecordTimeUI;
    FrameLayout flPlaybackGP;
    ImageView imgHideAllIcon;

    RelativeLayout rlSlideMenuGP, rlSlideMenuTriggerBar, rlAllSlideSubMenuGP;
    ImageView imgSlideMenuWBIcon, imgSlideMenuEVIcon, imgSlideMenuSelfTimeIcon;
    ImageView imgSlideMenuRoundViewModeIcon, imgSlideMenuVRViewModeIcon;
    ImageView imgSlideMenuFOVIcon;

    AnimationDrawable mSelfTimeAnimation;

    // tmp thumbnail
    Bitmap tmpKeepThumbnail;

    // int
    int mRoundViewModeSetting, mVRViewModeSetting;
    int selfTimeCapTimeoutNum, selfTimeCountNum;

    // boolean
    boolean isHideOSD, isInSelfTimeCounting;
    boolean isSelfTimeOpen, isInRecording;
    boolean isCaptureMode, isSlideMenuOpen, toKeepThumbnail;

    AoLvRes myRes;

    // Object timer
    AoTimerTool timerTool;

    // float values
    float mSlideMenuTranslationOffset, mSlideMenuTriggerBarTransOffset;


    /**
     * A nonzero result means the recording failed, so any kept thumbnail is recycled and dropped.
     * A zero result either cancels a pending self-timer or leaves the recording UI.
     */
    @Override
    protected void toNotifyStopRecordEnd(int result) {
        AoDBug.d(LOG_TAG, "toNotifyStopRecordEnd with result = " + result);
        if (result != 0) {
            AoDBug.e(LOG_TAG, "toNotifyStopRecordEnd with error code " + result);
            if (tmpKeepThumbnail != null) {
                // The bitmap is recycled before its reference is cleared, so its pixel memory is
                // freed right away rather than left to the collector.
                tmpKeepThumbnail.recycle();
            }
            tmpKeepThumbnail = null;
        } else {
            if (isInSelfTimeCounting) {
                stopPlayOperatingSound();
                mCallback.toSendRequestToActivity(-2147483395, null, null, null);
            } else {
                playRecordStopSound(mCurOpMode);
                aoOutRecordingUI();
                timerTool.stopTimer();
                // no live view while recording in this movie size
                if (!isNoLvInRecordingMovSize()) {
                    releaseUselessBmp();
                    if (tmpKeepThumbnail == null) {
                        toKeepThumbnail = false;
                    } else {
                        // The circle bitmap is built from the kept frame, and the reference is
                        // then cleared, so the same frame is never applied twice.
                        imgThumbnailIcon.setImageBitmap(createCircleBitmap(tmpKeepThumbnail));
                        tmpKeepThumbnail = null;
                    }
                }
            }
        }
        // This request is sent on every path, success or failure.
        mCallback.toSendRequestToActivity(-2147483630, null, null, null);
    }

    @Override
    protected void toNotifyOnBackKeyPress() {
        AoDBug.d(LOG_TAG, "toNotifyOnBackKeyPress -> selfTimeCountNum : " + selfTimeCountNum);
        // Back only interrupts the self-timer while at least 3 counts remain. At exactly 3 the
        // stop icons are already hidden, but back still interrupts.
        if (isInSelfTimeCounting && selfTimeCountNum >= 3) {
            // can interrupt
            toRequestShowLoadingUI(1);
            Bundle b = new Bundle();
            if (isCaptureMode) {
                mCallback.toSendRequestToActivity(-2147483645, null, null, null);
            } else {
                mCallback.toSendRequestToActivity(-2147483642, null, null, null);
            }
        } else if (getCurFuncSetState() != FUNCSET_STATE.NONE) {
            // need reset first
            aoResetFuncSetState();
        } else {
            // the slide menu need close first
            if (isSlideMenuOpen) {
                mCallback.toSendRequestToActivity(-2147483393, null, null, null);
            }
        }
    }

    @Override
    protected void toNotifySelfCapState(boolean isStart) {
        AoDBug.d(LOG_TAG, "toNotifySelfCapState with : " + isStart);
        if (isStart) {
            isInSelfTimeCounting = true;
            // start the timer
            timerTool.startCountdownTimer(selfTimeCapTimeoutNum);
            aoHideAllUI();
            rlSlideMenuGP.setVisibility(View.INVISIBLE);
            rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
            imgSelftCapAni.setVisibility(View.VISIBLE);
            // A para 16 value of 1 selects the 2 second animation. Any other value uses the 10
            // second one.
            if (getParaValueAt(16) != 1) {
                // self timer is not 2 sec
                imgSelftCapAni.setBackground(getResources().getDrawable(R.drawable.dv139_lv_ani_selfcap_10s));
            } else {
                imgSelftCapAni.setBackground(getResources().getDrawable(R.drawable.dv139_lv_ani_selfcap_2s));
            }
            if (isCaptureMode) {
                imgStartCaptureIcon.setImageResource(R.drawable.dv139_lv_stop_selftime_shutter_click);
                imgStartCaptureIcon.setVisibility(View.VISIBLE);
            } else {
                imgStartRecordIcon.setVisibility(View.VISIBLE);
                imgStartRecordIcon.setImageResource(R.drawable.dv139_lv_stop_selftime_record_click);
            }
            // The drawable is read back after setBackground, so the animation started here is the
            // one just chosen.
            mSelfTimeAnimation = (AnimationDrawable) imgSelftCapAni.getBackground();
            if (mSelfTimeAnimation != null) {
                mSelfTimeAnimation.start();
            }
        } else {
            // Stopping first clears the timer and the counting flag before the normal OSD is
            // restored, so a late tick is handled as recording time.
            timerTool.stopTimer();
            isInSelfTimeCounting = false;
            if (mSelfTimeAnimation != null) {
                mSelfTimeAnimation.stop();
                mSelfTimeAnimation = null;
            }
            imgSelftCapAni.setVisibility(View.GONE);
            if (isHideOSD) {
                aoHideNormalUI();
            } else {
                aoShowNormalUI();
            }
            imgHideAllIcon.setVisibility(View.VISIBLE);

            aoToShowLensModeIcon();

            flPlaybackGP.setVisibility(View.VISIBLE);
            rlSlideMenuGP.setVisibility(View.VISIBLE);
            rlSlideMenuTriggerBar.setVisibility(View.VISIBLE);
            if (isCaptureMode) {
                imgStartCaptureIcon.setVisibility(View.VISIBLE);
                // The action icon is refreshed here because the self-timer icons set on start
                // replaced it.
                aoUpdateCamActionICon_WithSelfTimeInfo();        // must update
            } else {
                imgStartRecordIcon.setVisibility(View.VISIBLE);
                aoUpdateCamActionICon_WithSelfTimeInfo();
            }
        }
    }

    @Override
    protected void toNotifyTimeUpdate(int num) {
        // One timer drives two displays: recording time when no self-timer is counting, otherwise
        // the countdown.
        if (!isInSelfTimeCounting) {
            // recording time
            txtRecordTimeUI.setText(switchTimeToHHMMSS(num));
            if (isInRecording) {
                // update to 2 min
                if (mCurOpMode == 14) {
                    int recFinalTime = getParaValueAt(24);
                    switch (recFinalTime) {
                        case 2: {
                            int sec = 2 * 60;
                            if (num == sec) {
                                timerTool.stopTimer();
                                timerTool.startCountToMaxNumTimer(sec);
                            }
                        }
                        break;
                        default:
                            AoDBug.e(LOG_TAG, "unknown case on DV139");
                            break;
                    }
                }
            }
        } else {
            // self timer
            AoDBug.d(LOG_TAG, "count : " + num);
            // Each tick is stored so that back-key handling can check how much countdown is left.
            selfTimeCountNum = num;
            // At 3 or fewer counts, the stop-self-timer icons are hidden so the shot can no longer
            // be cancelled from the screen.
            if (selfTimeCountNum <= 3) {
                imgStartCaptureIcon.setVisibility(View.INVISIBLE);
                imgStartRecordIcon.setVisibility(View.INVISIBLE);
            }
            // Any value at or below 0 ends the countdown, so a tick that skips past zero still
            // finishes it.
            if (selfTimeCountNum <= 0) {
                AoDBug.d(LOG_TAG, "SelfTime count timeout..");
                if (mSelfTimeAnimation != null) {
                    mSelfTimeAnimation.stop();
                    mSelfTimeAnimation = null;
                }
                imgSelftCapAni.setVisibility(View.GONE);
                timerTool.stopTimer();

                isInSelfTimeCounting = false;
                // A still capture outside op mode 18 only shows loading style 1. Recording, or op
                // mode 18, also sends a request and uses loading style 2.
                if (isCaptureMode && mCurOpMode != 18) {
                    toRequestShowLoadingUI(1);
                } else {
                    mCallback.toSendRequestToActivity(-2147483395, null, null, null);
                    toRequestShowLoadingUI(2);
                }
            }
        }
    }

    @Override
    protected void sysNotification_CapFinal() {
        AoDBug.d(LOG_TAG, "sysNotification_CapFinal with isSelfTimeOpen =" + isSelfTimeOpen);
        // Both final handlers act only when the self-timer is enabled. Otherwise this notice is
        // ignored.
        if (isSelfTimeOpen) {
            if (isInSelfTimeCounting) {
                timerTool.stopTimer();
                isInSelfTimeCounting = false;
            }
            mCallback.toSendRequestToActivity(-2147483395, null, null, null);
            mCallback.toSendRequestToActivity(-2147483630, null, null, null);
        }
    }

    @Override
    protected void sysNotification_RecFinal() {
        AoDBug.d(LOG_TAG, "sysNotification_RecFinal !!");
        aoOutRecordingUI();
        timerTool.stopTimer();
        releaseUselessBmp();
    }

    @Override
    protected void sysNotification_RecStart() {
        // The recording UI and timer start from here only when the self-timer is enabled, and any
        // countdown still running is torn down first.
        if (isSelfTimeOpen) {
            if (isInSelfTimeCounting) {
                // stop it
                timerTool.stopTimer();
                isInSelfTimeCounting = false;
                if (mSelfTimeAnimation != null) {
                    mSelfTimeAnimation.stop();
                    mSelfTimeAnimation = null;
                }
                imgSelftCapAni.setVisibility(View.GONE);
            }
            aoInRecordingUI();
            // The display is reset to zero before the timer starts, so the first tick is not
            // preceded by a stale time.
            txtRecordTimeUI.setText(switchTimeToHHMMSS(0L));
            timerTool.startTimer();
            mCallback.toSendRequestToActivity(-2147483630, null, null, null);
        }
    }


    /*
     *  Functional Callback Objects
     */
    //===========================
    @Override
    protected void toNotifySlideMenuState(boolean isOpen) {
        isSlideMenuOpen = isOpen;
        if (isOpen) {
            aoHideAllUI();
            rlAllSlideSubMenuGP.setVisibility(View.VISIBLE);
        } else {
            // check the orientation
            if (((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) && !isTablet) {
                rlSlideMenuGP.setTranslationX(-mSlideMenuTranslationOffset);
                rlSlideMenuTriggerBar.setTranslationX(-mSlideMenuTriggerBarTransOffset);
            } else {
                rlSlideMenuGP.setTranslationY(mSlideMenuTranslationOffset);
                rlSlideMenuTriggerBar.setTranslationY(mSlideMenuTriggerBarTransOffset);
            }
            rlAllSlideSubMenuGP.setVisibility(View.INVISIBLE);
            imgHideAllIcon.setVisibility(View.VISIBLE);
            aoToShowLensModeIcon();
            flPlaybackGP.setVisibility(View.VISIBLE);
            if (isCaptureMode) {
                imgStartCaptureIcon.setVisibility(View.VISIBLE);
            } else {
                imgStartRecordIcon.setVisibility(View.VISIBLE);
            }
            // The normal OSD comes back only if the user had not hidden it.
            if (!isHideOSD) {
                aoShowNormalUI();
            } else {
                aoHideNormalUI();
            }
        }
    }

    @Override
    protected void toNotifyRoundViewModeUpdate(int mode) {
        mRoundViewModeSetting = mode;
        // update res..
        imgSlideMenuRoundViewModeIcon.setImageResource(getRoundViewModeResIdAt(mRoundViewModeSetting));
    }

    @Override
    protected void toNotifyVRViewModeUpdate(int mode) {
        mVRViewModeSetting = mode;
        imgSlideMenuVRViewModeIcon.setImageResource(getVRViewModeResIdAt(mVRViewModeSetting));
    }

    @Override
    protected void toNotifyDoFormatEnd(int result) {
        AoDBug.e(LOG_TAG, "toNotifyDoFormatEnd with result code = " + result);
        // On a failed format, the current thumbnail stays on screen.
        if (result != 0) {
            return;
        }
        // to clear the old one
        releaseUselessBmp();
        imgThumbnailIcon.setImageDrawable(null);
    }

    @Override
    protected void toNotifyCloseDeviceWifiEnd(int result) {
        AoDBug.d(LOG_TAG, "toNotifyCloseDeviceWifiEnd with result code = " + result);
        if (result != 0) {
            toRequestHideLoadingUI();
            Toast.makeText(getActivity(), "Try to close wifi of remote device fail!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void toNotifyParameterUpdate(int paraID, boolean isHideLoadingUI) {
        // These flags defer the heavier state refreshes until after the switch, so each runs at
        // most once per call.
        boolean isUpdateColFilterState = false;
        boolean isUpdateFPSState = false;
        // paraID 0 refreshes every icon below in turn
        switch (paraID) {
            case 0:
                isUpdateColFilterState = true;
                isUpdateFPSState = true;
            case 7: {
                int wbSetting = getParaValueAt(7);
                if (wbSetting >= 0) {
                    imgSlideMenuWBIcon.setImageResource(myRes.getWBIconIDAt(wbSetting));
                }
                if (paraID != 0) {
                    break;
                }
            }
            case 9: {
                int capSizeSetting = getParaValueAt(9);
                // The capture size icon changes only in capture mode, and only when parameter 9
                // reports state 1.
                if (getParaStateAt(9) == 1) {
                    if (isCaptureMode) imgResolutionIcon.setImageResource(myRes.getCapSizeIconIDAt(capSizeSetting));
                }
                if (paraID != 0) {
                    break;
                }
            }
            case 10: {
                int movSizeSetting = getParaValueAt(10);
                if (getParaStateAt(10) == 1) {
                    if (!isCaptureMode) {
                        imgResolutionIcon.setImageResource(myRes.getMovSizeIconIDAt(movSizeSetting));
                        imgISOorFPSIcon.setImageResource(myRes.getMovSizeFPSIconIDAt(movSizeSetting));
                    }
                }
            }
            case 1: {
                int evSetting = getParaValueAt(1);
                getParaStateAt(1);
                if (evSetting >= 0) {
                    imgSlideMenuEVIcon.setImageResource(myRes.getEVIconIDAt(evSetting));
                }
                if (paraID != 0) {
                    break;
                }
            }
            case 26: {
                int expandSetting = getParaValueAt(26);
                if (getParaStateAt(26) == 1) {
                    imgExpandModeIcon.setEnabled(true);
                    imgExpandModeIcon.setImageResource(aoGetResID(FUNCSET_STATE.UNFOLDMODE, expandSetting));
                } else {
                    //no state..
                    imgExpandModeIcon.setEnabled(false);
                }
                if (paraID != 0) {
                    break;
                }
            }
            case 16: {
                // A self setting of 1 maps to 2 seconds and 2 maps to 10 seconds. Anything else
                // gives a timeout of 0. The self-timer counts as open only for values above 0.
                int selfSetting = getParaValueAt(16);
                if (getParaStateAt(16) == 1) {
                    if (selfSetting >= 0) {
                        imgSlideMenuSelfTimeIcon.setImageResource(myRes.getSelfCapIconIDAt(selfSetting));
                    }
                    if (selfSetting > 0) {
                        aoUpdateCamActionICon_WithSelfTimeInfo();
                        isSelfTimeOpen = true;
                    } else {
                        aoUpdateCamActionICon_WithSelfTimeInfo();
                        isSelfTimeOpen = false;
                    }
                    // update the value
                    switch (selfSetting) {
                        case 1: // 2 sec
                            selfTimeCapTimeoutNum = 2;
                            break;
                        case 2: // 10 sec
                            selfTimeCapTimeoutNum = 10;
                            break;
                        default:
                            selfTimeCapTimeoutNum = 0;
                            break;
                    }
                }
                if (paraID != 0) {
                    break;
                }
            }
            case 12: {
                if (getParaStateAt(12) == 1) {
                    int fovSetting = getParaValueAt(12);
                    // With EIS on, the top bit is set before the lookup. For example, a FOV value
                    // of 3 becomes 0x80000003, a negative int, which selects a separate icon.
                    boolean isEISOpen = getParaValueAt(28) == 1;
                    if (isEISOpen) {
                        fovSetting |= 0x80000000;
                    }
                    imgSlideMenuFOVIcon.setImageResource(myRes.getFOVIconIDAt(fovSetting));
                }
                if (paraID != 0) {
                    break;
                }
            }
            case 42: {
                // CAM mode check
                if (getParaStateAt(42) != 1) {
                    imgCamModeIcon.setVisibility(View.INVISIBLE);
                }
                int functionMode = getParaValueAt(42);

                imgCamModeIcon.setImageResource(myRes.getLensModeIconIDAt(functionMode));

                aoReLocationTopFuncPosition();
                // Mode 2 always hides the expand icon. Other modes show it only when no hidden
                // OSD, open menu, recording or countdown is covering the screen.
                switch (functionMode) {
                    case 2:
                        imgExpandModeIcon.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        // To show the OSD
                        if (!isHideOSD && !isSlideMenuOpen &&
                                !isInRecording && !isInSelfTimeCounting) {
                            imgExpandModeIcon.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
            break;
            case 6:
            case 25:
                isUpdateFPSState = true;
                break;
            case 13:
            case 28:
            case 43:
                isUpdateColFilterState = true;
                break;
            case 19:
            case 37:
            case 38:
                // do nothing
                break;
            default:
                AoDBug.e(LOG_TAG, "toNotifyParameterUpdate with unimplemented paraID : " + paraID);
                break;
        }

        // Global Operating

        // each icon check
        aoShowAllEnableSlideMenuMainIcon();
        if (isUpdateColFilterState) {
            updateEIS_ColorFilter_WindCut_State();
        }
        if (isUpdateFPSState) {
            updateFPS_TimeLapse_MotionDetect_State();
        }

        // The loading UI is hidden only when the caller asks, so one request can span several
        // parameter updates.
        if (isHideLoadingUI) {
            toRequestHideLoadingUI();
        }
    }

}
