package com.ao.pixpro.liveview.frg_osd;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoSyncScrollView;
import com.ao.utility.AoDBug;
import com.ao.utility.streaming.AoAudioPlayer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live-view on-screen display fragment.
 */
public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener {
    ImageView imgStartCaptureIcon;
    ImageView imgStartRecordIcon;
    ImageView imgRecIcon;
    ImageView imgHideAllIcon;
    ImageView imgOpModeIcon;
    ImageView imgResolutionIcon;
    ImageView imgExpandModeIcon;
    TextView txtTLMovFileTimeContent;
    ImageView imgCamModeIcon;
    FrameLayout flPlaybackGP;
    TextView txtCapNumberUI;
    TextView txtRemainingRecordTimeUI;
    TextView txtRecordTimeUI;
    RelativeLayout rlFuncSubMenuGPContainer;
    AoSyncScrollView scvFuncSubMenuOwner1;
    LinearLayout llSlideMenuItemTxtGP;
    RelativeLayout rlSlideMenuGP;
    RelativeLayout rlSlideMenuTriggerBar;
    RelativeLayout rlSlideFuncSubMenuListGP;
    RelativeLayout rlSlideFuncEVSubMenuListGP;
    Handler mMsgHandler;
    boolean isHideOSD;
    boolean isInRecording;
    boolean isCaptureMode;
    int mFuncSubMenuMaxOffset;

    @Override
    protected void toNotifyFuncSettingStateChange(FUNCSET_STATE newFuncStingStage) {
        switch (newFuncStingStage) {
            case CAPSIZE:
                // Each button-style state first hides everything, then shows only its own icon
                // highlighted, the sub-menu container, and the shutter button that fits the
                // current capture or record mode.
                aoHideAllUI();
                imgResolutionIcon.setVisibility(View.VISIBLE);
                imgResolutionIcon.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_setting_button_hover));
                rlFuncSubMenuGPContainer.setVisibility(View.VISIBLE);
                imgStartCaptureIcon.setVisibility(View.VISIBLE);
                break;
            case MOVSIZE:
                aoHideAllUI();
                imgResolutionIcon.setVisibility(View.VISIBLE);
                imgResolutionIcon.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_setting_button_hover));
                rlFuncSubMenuGPContainer.setVisibility(View.VISIBLE);
                imgStartRecordIcon.setVisibility(View.VISIBLE);
                break;
            case OPMODE:
                aoHideAllUI();
                imgOpModeIcon.setVisibility(View.VISIBLE);
                imgOpModeIcon.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_setting_button_hover));
                rlFuncSubMenuGPContainer.setVisibility(View.VISIBLE);
                if (isCaptureMode) {
                    imgStartCaptureIcon.setVisibility(View.VISIBLE);
                } else {
                    imgStartRecordIcon.setVisibility(View.VISIBLE);
                }
                break;
            case UNFOLDMODE:
                aoHideAllUI();
                imgExpandModeIcon.setVisibility(View.VISIBLE);
                imgExpandModeIcon.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_setting_button_hover));
                rlFuncSubMenuGPContainer.setVisibility(View.VISIBLE);
                if (isCaptureMode) {
                    imgStartCaptureIcon.setVisibility(View.VISIBLE);
                } else {
                    imgStartRecordIcon.setVisibility(View.VISIBLE);
                }
                break;
            case LENSMODE:
                aoHideAllUI();
                imgCamModeIcon.setVisibility(View.VISIBLE);
                imgCamModeIcon.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_setting_button_hover));
                rlFuncSubMenuGPContainer.setVisibility(View.VISIBLE);
                if (isCaptureMode) {
                    imgStartCaptureIcon.setVisibility(View.VISIBLE);
                } else {
                    imgStartRecordIcon.setVisibility(View.VISIBLE);
                }
                break;
            case EV:
                // Slide-menu states hide the slide menu, its labels and trigger bar, and show only
                // the matching sub-menu list. They do not call aoHideAllUI.
                llSlideMenuItemTxtGP.setVisibility(View.INVISIBLE);
                rlSlideFuncSubMenuListGP.setVisibility(View.INVISIBLE);
                rlSlideMenuGP.setVisibility(View.INVISIBLE);
                rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
                rlSlideFuncEVSubMenuListGP.setVisibility(View.VISIBLE);
                // The EV sub-menu is given 5000 ms; after that mResetFuncSetStateTask runs on
                // mMsgHandler unless the default branch removes it first.
                mMsgHandler.postDelayed(mResetFuncSetStateTask, 5000);
                break;
            case WB:
                llSlideMenuItemTxtGP.setVisibility(View.INVISIBLE);
                rlSlideFuncEVSubMenuListGP.setVisibility(View.INVISIBLE);
                rlSlideMenuGP.setVisibility(View.INVISIBLE);
                rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
                rlSlideFuncSubMenuListGP.setVisibility(View.VISIBLE);
                break;
            case SELFCAP:
                llSlideMenuItemTxtGP.setVisibility(View.INVISIBLE);
                rlSlideFuncEVSubMenuListGP.setVisibility(View.INVISIBLE);
                rlSlideMenuGP.setVisibility(View.INVISIBLE);
                rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
                rlSlideFuncSubMenuListGP.setVisibility(View.VISIBLE);
                break;
            case ROUND_VIEW_MODE:
                llSlideMenuItemTxtGP.setVisibility(View.INVISIBLE);
                rlSlideFuncEVSubMenuListGP.setVisibility(View.INVISIBLE);
                rlSlideMenuGP.setVisibility(View.INVISIBLE);
                rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
                rlSlideFuncSubMenuListGP.setVisibility(View.VISIBLE);
                break;
            case VR_VIEW_MODE:
                llSlideMenuItemTxtGP.setVisibility(View.INVISIBLE);
                rlSlideFuncEVSubMenuListGP.setVisibility(View.INVISIBLE);
                rlSlideMenuGP.setVisibility(View.INVISIBLE);
                rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
                rlSlideFuncSubMenuListGP.setVisibility(View.VISIBLE);
                break;
            case FOV:
                llSlideMenuItemTxtGP.setVisibility(View.INVISIBLE);
                rlSlideFuncEVSubMenuListGP.setVisibility(View.INVISIBLE);
                rlSlideMenuGP.setVisibility(View.INVISIBLE);
                rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
                rlSlideFuncSubMenuListGP.setVisibility(View.VISIBLE);
                break;
            default: {
                // Cancels the pending EV auto-reset. Without this, a reset posted by the EV case
                // could still fire after the state has already been left by another path.
                mMsgHandler.removeCallbacks(mResetFuncSetStateTask);
                mFuncSubMenuMaxOffset = 0;
                // The scroll back to the origin is posted so that it runs after the current layout
                // pass, not before the container is measured.
                scvFuncSubMenuOwner1.post(new Runnable() {
                    @Override
                    public void run() {
                        scvFuncSubMenuOwner1.smoothScrollTo(0, 0);
                    }
                });
                // This restores the item that was open before the reset. The slide-menu states
                // return early, so the normal OSD layout below is rebuilt only when leaving a
                // button-style state or when there was no previous state.
                switch (getPreFuncSetState()) {
                    case CAPSIZE:
                        imgResolutionIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_2));
                        break;
                    case MOVSIZE:
                        imgResolutionIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_2));
                        break;
                    case OPMODE:
                        imgOpModeIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_2));
                        break;
                    case UNFOLDMODE:
                        imgExpandModeIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_2));
                        break;
                    case LENSMODE:
                        imgCamModeIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_2));
                        break;
                    case EV:
                        rlSlideFuncEVSubMenuListGP.setVisibility(View.INVISIBLE);
                        rlSlideMenuGP.setVisibility(View.VISIBLE);
                        rlSlideMenuTriggerBar.setVisibility(View.VISIBLE);
                        // Returning here keeps the slide menu and its trigger bar showing instead
                        // of the normal OSD controls.
                        return;
                    case VR_VIEW_MODE:
                    case WB:
                    case SELFCAP:
                    case FOV:
                    case ROUND_VIEW_MODE:
                        rlSlideFuncSubMenuListGP.setVisibility(View.INVISIBLE);
                        rlSlideMenuGP.setVisibility(View.VISIBLE);
                        rlSlideMenuTriggerBar.setVisibility(View.VISIBLE);
                        return;
                }
                // restore the normal OSD layout
                rlFuncSubMenuGPContainer.setVisibility(View.INVISIBLE);
                imgHideAllIcon.setVisibility(View.VISIBLE);
                aoToShowLensModeIcon();
                flPlaybackGP.setVisibility(View.VISIBLE);
                // isHideOSD decides whether the normal controls come back after a menu closes, so
                // a user-hidden OSD stays hidden.
                if (!isHideOSD) {
                    aoShowNormalUI();
                } else {
                    aoHideNormalUI();
                }
            }
        }
    }

    @Override
    protected void toNotifyStateInfoUpdate(int infoTag) {
        // tag 0 refreshes every item below; any other tag refreshes only its own item
        switch (infoTag) {
            case 0:
            case 3:
            case 4:
                aoUpdateBatteryState();
                if (infoTag != 0) {
                    break;
                }
            case 5:
                txtRemainingRecordTimeUI.setText(formatTimeToString(getStateInfoAt(5)));
                if (infoTag != 0) {
                    break;
                }
            case 6:
                txtCapNumberUI.setText(String.valueOf(getStateInfoAt(6)));
                if (infoTag != 0) {
                    break;
                }
            case 8:
                aoCheckStorageTypeState();
                if (infoTag != 0) {
                    break;
                }
            // Tag 11 updates nothing itself; it breaks out alone, and only exists so tag 0 can
            // pass through to case 15.
            case 11:
                if (infoTag != 0) {
                    break;
                }
            // Case 15 always breaks, whether reached by tag 15 or by falling through from tag 0.
            case 15:
                int timeLapseRecordTime = getStateInfoAt(15);
                // The time-lapse file time is written only while the current op mode is 15; in
                // other modes the value is read and then dropped.
                if (mCurOpMode == 15) {
                    txtTLMovFileTimeContent.setText(formatTimeToString(timeLapseRecordTime));
                }

                break;
        }
    }

    @Override
    protected void toNotifyMotDetRecStart() {
        // Motion-detection start and stop are expected only while recording; a notice outside
        // recording is reported through AoDBug, and the icon is still updated.
        if (isInRecording == false) {
            AoDBug.throwError("Error state when get MotDetRecStart notification");
        }
        imgRecIcon.setVisibility(View.VISIBLE);
        txtRecordTimeUI.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_rec_timebox));
    }

    @Override
    protected void toNotifyMotDetRecStop() {
        if (isInRecording == false) {
            AoDBug.throwError("Error state when get MotDetRecStop notification");
        }
        imgRecIcon.setVisibility(View.INVISIBLE);
        txtRecordTimeUI.setBackground(null);
    }

    @Override
    protected void toNotifyLvState(boolean isLvOn) {
        super.toNotifyLvState(isLvOn);

        // Only the loss of the live stream needs handling here; turning it on is left to the base
        // class.
        if (isLvOn == true) {
            return;
        } else {
            aoCheckNoLvStreamInfo();
        }
    }

    private Timer soundPlayTimer;
    private int playCount;
    int selfTimeCapTimeoutNum;
    private AoAudioPlayer audioPlayer;

    /**
     * Ticks every 500 ms from now. Ticks 1 to 4 each play one beep, and tick 5 plays the start
     * sound and stops the timer, so the countdown runs about 2 s.
     */
    private void playSelfTimerSound2(final int mode) {
        // The timer is replaced only if one already exists, so the first call needs soundPlayTimer
        // to be set beforehand. A cancelled Timer cannot be scheduled again, which is why a new
        // one is made.
        if (soundPlayTimer != null) {
            soundPlayTimer.cancel();
            soundPlayTimer = new Timer();
        }
        soundPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // playCount is shared with the other countdown and must be zeroed by the caller
                // before scheduling, as playCaptureStartSound does.
                playCount++;

                if (playCount > 4) {
                    playStartAudio(mode);
                    soundPlayTimer.cancel();
                } else {
                    audioPlayer.createAoAudioPlayer(R.raw.de_st_1);
                }
            }
        }, 0, 500);
    }

    /**
     * Phase one ticks every 1000 ms and beeps for ticks 1 to 8. On tick 9 a second timer beeps
     * every 500 ms for 3 ticks, then plays the start sound on its 4th, giving about 10 s in total.
     */
    private void playSelfTimerSound10(final int mode) {
        if (soundPlayTimer != null) {
            soundPlayTimer.cancel();
            soundPlayTimer = new Timer();
        }
        soundPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                playCount++;

                if (playCount > 8) {
                    soundPlayTimer.cancel();

                    // The counter is reset before the faster phase starts, so that phase counts
                    // from 1 again.
                    playCount = 0;
                    soundPlayTimer = new Timer();
                    soundPlayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            playCount++;
                            if (playCount > 3) {
                                playStartAudio(mode);

                                soundPlayTimer.cancel();
                            } else {
                                audioPlayer.createAoAudioPlayer(R.raw.de_st_1);
                            }
                        }
                    }, 0, 500);

                } else {
                    audioPlayer.createAoAudioPlayer(R.raw.de_st_1);

                }
            }
        }, 0, 1000);
    }

    /**
     * The error code -2147483396 starts a countdown sound that matches selfTimeCapTimeoutNum, 2 or
     * 10 seconds. Any other timeout value plays nothing. Every other code plays the start sound at
     * once.
     */
    private void playCaptureStartSound(final int errorCode, final int mode) {
        switch (errorCode) {
            case -2147483396:
                playCount = 0;
                if (selfTimeCapTimeoutNum == 2) {
                    playSelfTimerSound2(mode);
                } else if (selfTimeCapTimeoutNum == 10) {
                    playSelfTimerSound10(mode);
                }
                break;
            default:
                playStartAudio(mode);
                break;
        }
    }

    /**
     * Uses the same countdown rules as playCaptureStartSound, applied to the start of a recording.
     */
    private void playRecordStartSound(final int errorCode, final int mode) {
        switch (errorCode) {
            case -2147483396:
                playCount = 0;
                if (selfTimeCapTimeoutNum == 2) {
                    playSelfTimerSound2(mode);
                } else if (selfTimeCapTimeoutNum == 10) {
                    playSelfTimerSound10(mode);
                }
                break;
            default:
                playStartAudio(mode);
                break;
        }
    }

    /**
     * Picks the start sound by op mode. Modes 0 and 18 use the shutter sound, 13 to 16 use
     * video-on, and 11 and 12 use the fast burst sound. Any other mode is silent.
     */
    private void playStartAudio(final int mode) {
        switch (mode) {
            case 0:
            case 18:
                audioPlayer.createAoAudioPlayer(R.raw.de_sh_1);

                break;
            case 13:
            case 14:
            case 15:
            case 16:
                audioPlayer.createAoAudioPlayer(R.raw.de_vid_on);
                break;

            case 11:
            case 12:
                audioPlayer.createAoAudioPlayer(R.raw.cont_shot_fast_1);
            default:
                break;
        }


    }

    /**
     * Only the video modes 13 to 16 have a stop sound; other modes stay silent.
     */
    private void playRecordStopSound(final int mode) {
        switch (mode) {
            case 13:
            case 14:
            case 15:
            case 16:
                audioPlayer.createAoAudioPlayer(R.raw.de_vid_off);
                break;
        }


    }

    private void stopPlayOperatingSound() {
        soundPlayTimer.cancel();
    }

    /**
     * Index 1 to 3 selects down, front or back; any other index, 0 included, falls back to the up
     * icon.
     */
    private int getRoundViewModeResIdAt(int Index) {
        int iconResId = R.mipmap.dv139_func_visaul_up;
        switch (Index) {
            case 1:
                iconResId = R.mipmap.dv139_func_visaul_down;
                break;
            case 2:
                iconResId = R.mipmap.dv139_func_visaul_front;
                break;
            case 3:
                iconResId = R.mipmap.dv139_func_visaul_back;
                break;
        }

        return iconResId;
    }

    /**
     * Index 0, 2 and 3 select their own icons; index 1 and any other value fall back to the
     * main-lens up icon.
     */
    private int getVRViewModeResIdAt(int Index) {
        int iconResId = R.mipmap.dv139_func_visaul_vr_mainlens_up;
        switch (Index) {
            case 0:
                iconResId = R.mipmap.dv139_func_visaul_vr_mainlens_down;
                break;
            case 2:
                iconResId = R.mipmap.dv139_func_visaul_vr_lcd_up;
                break;
            case 3:
                iconResId = R.mipmap.dv139_func_visaul_vr_lcd_down;
                break;
        }

        return iconResId;
    }

    private Runnable mResetFuncSetStateTask;

}
