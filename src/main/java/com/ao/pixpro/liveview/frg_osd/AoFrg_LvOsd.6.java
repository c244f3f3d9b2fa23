package com.ao.pixpro.liveview.frg_osd;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.utility.AoDBug;

import java.util.Locale;

/**
 * Live-view on-screen display: shows and hides the slide-menu icons and lays out the OSD widgets
 * for tablet and phone screens.
 */
public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener {
    private final String LOG_TAG;
    boolean isHideOSD;
    private int lenOfMemoryStateUI;
    ImageView imgLoopRecIcon, imgPIVIcon, imgWifiOffIcon, imgBatteryIcon, imgISOorFPSIcon, imgTimeOrMDIcon, imgNoSDCardIcon;
    ImageView imgState1Icon, imgState2Icon, imgState3Icon;
    ImageView imgStartCaptureIcon, imgStartRecordIcon, imgHideAllIcon, imgCamModeIcon;
    ImageView imgStopRecordIcon;
    ImageView imgRecIcon;
    TextView txtTLMovFileTimeContent;
    FrameLayout flPlaybackGP;
    TextView txtCapNumberUI;
    TextView txtRemainingRecordTimeUI;
    TextView txtRecordTimeUI;
    RelativeLayout rlFuncSubMenuGPContainer;
    TextView txtSlideMenuWBTitle, txtSlideMenuEVTitle, txtSlideMenuSelfTimeTitle, txtSlideMenuVRViewModeTitle, txtSlideMenuRoundViewModeTitle, txtSlideMenuFOVTitle;
    ImageView imgSlideMenuWBIcon, imgSlideMenuEVIcon, imgSlideMenuSelfTimeIcon, imgSlideMenuVRViewModeIcon, imgSlideMenuRoundViewModeIcon, imgSlideMenuFOVIcon;
    RelativeLayout rlSlideFuncEVSubMenuListGP, rlSlideFuncEVMenuListBarGP, rlSlideFuncEVMaxMinIconGP;
    float maxEVBallTranslation;

    /**
     * An entry is shown only when its state flag equals exactly 1; any other value hides it.
     */
    private void aoShowAllEnableSlideMenuMainIcon() {
        /** WB */
        if (getParaStateAt(7) == 1) {
            imgSlideMenuWBIcon.setVisibility(View.VISIBLE);
            txtSlideMenuWBTitle.setVisibility(View.VISIBLE);
        } else {
            imgSlideMenuWBIcon.setVisibility(View.GONE);
            txtSlideMenuWBTitle.setVisibility(View.GONE);
        }
        if (getParaStateAt(1) == 1) {
            imgSlideMenuEVIcon.setVisibility(View.VISIBLE);
            txtSlideMenuEVTitle.setVisibility(View.VISIBLE);
        } else {
            imgSlideMenuEVIcon.setVisibility(View.GONE);
            txtSlideMenuEVTitle.setVisibility(View.GONE);
        }
        if (getParaStateAt(16) == 1) {
            imgSlideMenuSelfTimeIcon.setVisibility(View.VISIBLE);
            txtSlideMenuSelfTimeTitle.setVisibility(View.VISIBLE);
        } else {
            imgSlideMenuSelfTimeIcon.setVisibility(View.GONE);
            txtSlideMenuSelfTimeTitle.setVisibility(View.GONE);
        }
        // Both view-mode entries are hidden first, so at most one of them ends up visible. A value
        // of 0 leaves both hidden.
        imgSlideMenuVRViewModeIcon.setVisibility(View.GONE);
        txtSlideMenuVRViewModeTitle.setVisibility(View.GONE);
        txtSlideMenuRoundViewModeTitle.setVisibility(View.GONE);
        imgSlideMenuRoundViewModeIcon.setVisibility(View.GONE);
        if (getParaStateAt(26) == 1) {
            switch (getParaValueAt(26)) {
                case 9:
                case 10:
                case 11:
                case 12:
                    txtSlideMenuVRViewModeTitle.setVisibility(View.VISIBLE);
                    imgSlideMenuVRViewModeIcon.setVisibility(View.VISIBLE);
                    break;

                case 0:
                    break;

                default:
                    txtSlideMenuRoundViewModeTitle.setVisibility(View.VISIBLE);
                    imgSlideMenuRoundViewModeIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The FOV entry needs both a listed value at index 10 and state 12 equal to 1; every other
        // value hides it.
        switch (getParaValueAt(10)) {
            case 13:
            case 14:
            case 15:
            case 16:
            case 34:
            case 35:
            case 36:
            case 37:
                if (getParaStateAt(12) == 1) {
                    txtSlideMenuFOVTitle.setVisibility(View.VISIBLE);
                    imgSlideMenuFOVIcon.setVisibility(View.VISIBLE);
                } else {
                    txtSlideMenuFOVTitle.setVisibility(View.GONE);
                    imgSlideMenuFOVIcon.setVisibility(View.GONE);
                }
                break;
            default:
                txtSlideMenuFOVTitle.setVisibility(View.GONE);
                imgSlideMenuFOVIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fresh LayoutParams are built for each icon so that the three views never share one params
     * object.
     */
    private void aoUpdateStateXIconPosition_Tablet() {
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp)
                , (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp)
                , (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp)
                , (int) getPixel(R.dimen.size_34dp));
        // The tablet state icons start left of the memory-state text, which is lenOfMemoryStateUI
        // wide. For example, 54 + 24 + (72 - 54)/2 + 12 = 99 plus that width. Each following icon
        // moves left by 28 + 4 = 32.
        float screenMarginR = getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_24dp) + (getPixel(R.dimen.size_072) - getPixel(R.dimen.size_54dp)) / 2 + getPixel(R.dimen.size_12dp);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.rightMargin = (int) (lenOfMemoryStateUI + screenMarginR);
        p1.topMargin = (int) getPixel(R.dimen.size_24dp);
        p2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p2.rightMargin = (int) (lenOfMemoryStateUI + screenMarginR + getPixel(R.dimen.size_28dp) + getPixel(R.dimen.size_4dp));
        p2.topMargin = (int) getPixel(R.dimen.size_24dp);
        p3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p3.rightMargin = (int) (lenOfMemoryStateUI + screenMarginR + (getPixel(R.dimen.size_28dp) + getPixel(R.dimen.size_4dp)) * 2);
        p3.topMargin = (int) getPixel(R.dimen.size_24dp);
        imgState1Icon.setLayoutParams(p1);
        imgState2Icon.setLayoutParams(p2);
        imgState3Icon.setLayoutParams(p3);
    }

    private void aoUpdateStateXIconPosition() {
        // On tablets the orientation is not consulted; the tablet layout is used for both
        // orientations.
        if (isTablet) {
            aoUpdateStateXIconPosition_Tablet();
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_54dp)
                , (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_54dp)
                , (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_54dp)
                , (int) getPixel(R.dimen.size_34dp));
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, the three icons stack upward at the right edge, 34 apart. The first
            // bottom margin is, for example, (74 - 56)/2 + 16 + 54 + 16 + 34 = 129.
            float yPos = (getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_56dp)) / 2 + getPixel(R.dimen.size_16dp)
                    + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_34dp);
            p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p1.rightMargin = (int) getPixel(R.dimen.size_8dp);
            p1.bottomMargin = (int) yPos;
            p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p2.rightMargin = (int) getPixel(R.dimen.size_8dp);
            p2.bottomMargin = (int) (yPos + getPixel(R.dimen.size_34dp));
            p3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            p3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p3.rightMargin = (int) getPixel(R.dimen.size_8dp);
            p3.bottomMargin = (int) (yPos + getPixel(R.dimen.size_34dp) * 2);
        } else {
            // In landscape, the icons run leftward along the top, 54 apart. They start left of the
            // memory-state text and, for example, 9 + 16 + 56 + 8 = 89.
            float screenMarginR = (getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_56dp)) / 2 + getPixel(R.dimen.size_16dp)
                    + getPixel(R.dimen.size_56dp) + getPixel(R.dimen.size_8dp);
            p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p1.rightMargin = (int) (lenOfMemoryStateUI + screenMarginR);
            p1.topMargin = (int) getPixel(R.dimen.size_4dp);
            p2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p2.rightMargin = (int) (lenOfMemoryStateUI + screenMarginR + getPixel(R.dimen.size_54dp));
            p2.topMargin = (int) getPixel(R.dimen.size_4dp);
            p3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            p3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p3.rightMargin = (int) (lenOfMemoryStateUI + screenMarginR + getPixel(R.dimen.size_54dp) * 2);
            p3.topMargin = (int) getPixel(R.dimen.size_4dp);
        }
        imgState1Icon.setLayoutParams(p1);
        imgState2Icon.setLayoutParams(p2);
        imgState3Icon.setLayoutParams(p3);
    }


    private void aoRelcationUIPosition_Tablet() {
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        AoDBug.i(LOG_TAG, String.format(Locale.US, "[w, h] = [%d, %d]", screenW, screenH));

        /** Capture, Start record, Stop record */
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072)
                , (int) getPixel(R.dimen.size_072));
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.addRule(RelativeLayout.CENTER_VERTICAL);
        p1.rightMargin = (int) getPixel(R.dimen.size_24dp);
        imgStartCaptureIcon.setLayoutParams(p1);
        // The capture and the start and stop record buttons share one LayoutParams object, so
        // changing it would move all three. Later widgets therefore get new objects instead of
        // mutating p1.
        imgStartRecordIcon.setLayoutParams(p1);
        imgStopRecordIcon.setLayoutParams(p1);
        /** Hide all */
        int resImgHideAllIcon = isHideOSD ? R.mipmap.dv139_lv_display_show_horizontal : R.mipmap.dv139_lv_display_hide_horizontal;
        imgHideAllIcon.setImageResource(resImgHideAllIcon);
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072)
                , (int) getPixel(R.dimen.size_072));
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p1.leftMargin = (int) getPixel(R.dimen.size_24dp);
        p1.bottomMargin = (int) getPixel(R.dimen.size_24dp);
        imgHideAllIcon.setLayoutParams(p1);
        /** Wifi */
        imgWifiOffIcon.setLayoutParams(p1);

        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072)
                , (int) getPixel(R.dimen.size_072));
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.leftMargin = (int) getPixel(R.dimen.size_24dp);
        p1.topMargin = (int) getPixel(R.dimen.size_24dp);
        /** Cam Mode */
        float screenMarginBottom = (screenH - getPixel(R.dimen.size_072)) / 2 - getPixel(R.dimen.size_072);
        screenMarginBottom /= 2;
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072)
                , (int) getPixel(R.dimen.size_072));
        p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.rightMargin = (int) getPixel(R.dimen.size_24dp);
        p1.bottomMargin = (int) screenMarginBottom;
        imgCamModeIcon.setLayoutParams(p1);
        /** PIV Mode */
        imgPIVIcon.setLayoutParams(p1);
        /** Time lapse move file count time */
        float screenMarginTopOfTLMovFileTime;
        // Text bottom margin example with screenH 1200: (1200 - 72)/2 - 20 = 544, halved is 272,
        // and then 272 - 20 - 4 = 248.
        float availableHeight = (screenH - getPixel(R.dimen.size_072)) / 2 - getPixel(R.dimen.size_20dp);
        screenMarginTopOfTLMovFileTime = getPixel(R.dimen.size_20dp);
        availableHeight /= 2;
        p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) getPixel(R.dimen.size_20dp));
        p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.rightMargin = (int) getPixel(R.dimen.size_24dp);
        p1.bottomMargin = (int) (availableHeight - screenMarginTopOfTLMovFileTime - getPixel(R.dimen.size_4dp));
        txtTLMovFileTimeContent.setLayoutParams(p1);
        /** Playback btn */
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072)
                , (int) getPixel(R.dimen.size_072));
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.rightMargin = (int) getPixel(R.dimen.size_24dp);
        p1.topMargin = (int) screenMarginBottom;
        flPlaybackGP.setLayoutParams(p1);
        /** Battery */
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_54dp)
                , (int) getPixel(R.dimen.size_34dp));
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.topMargin = (int) getPixel(R.dimen.size_24dp);
        // Centres the 54-wide battery in the 72-wide right column. For example, 24 + (72 - 54)/2 =
        // 33.
        p1.rightMargin = (int) (getPixel(R.dimen.size_24dp) + (getPixel(R.dimen.size_072) - getPixel(R.dimen.size_54dp)) / 2);
        imgBatteryIcon.setLayoutParams(p1);
        int batteryRightMargin = p1.rightMargin;
        /** Capture & record number */
        p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , (int) getPixel(R.dimen.size_34dp));
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.topMargin = (int) getPixel(R.dimen.size_24dp);
        // The count text and no-SD icon sit directly left of the battery, for example 54 + 33 =
        // 87. They depend on batteryRightMargin, which is captured above.
        p1.rightMargin = (int) getPixel(R.dimen.size_54dp) + batteryRightMargin;
        txtCapNumberUI.setLayoutParams(p1);
        // The remaining-record-time text shares the count text's params and position.
        txtRemainingRecordTimeUI.setLayoutParams(p1);
        /** SD card isn't available */
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_50dp)
                , (int) getPixel(R.dimen.size_34dp));
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.topMargin = (int) getPixel(R.dimen.size_24dp);
        p1.rightMargin = (int) getPixel(R.dimen.size_54dp) + batteryRightMargin;
        imgNoSDCardIcon.setLayoutParams(p1);

        /** Above func */
        aoReLocationTopFuncPosition_Tablet();
        /** Camera Setting */
        aoReLocationSlidMenuUIPosition_Tablet();

        /** State icons */
        aoUpdateStateXIconPosition_Tablet();
        /** ISO or FPS icon */
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp)
                , (int) getPixel(R.dimen.size_34dp));
        // Puts the ISO/FPS row below the cam mode button. For example, 246 - 24 - 34 = 188, so the
        // 34-high icon ends at 222, which is 24 under the button's bottom edge at 246. This reuses
        // screenMarginBottom, so it must stay computed before this point.
        availableHeight = screenMarginBottom - getPixel(R.dimen.size_24dp) - getPixel(R.dimen.size_34dp);
        // Centres a 28-wide icon under the 72-wide right column. For example, 24 + (72 - 28)/2 =
        // 46.
        float rightMargin = getPixel(R.dimen.size_24dp) + (getPixel(R.dimen.size_072) - getPixel(R.dimen.size_28dp)) / 2;
        p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.rightMargin = (int) rightMargin;
        p1.bottomMargin = (int) availableHeight;
        imgISOorFPSIcon.setLayoutParams(p1);
        /** Time or MD icon */
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp)
                , (int) getPixel(R.dimen.size_34dp));
        p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.bottomMargin = (int) availableHeight;
        // Shifts one icon width plus a 4 gap to the left of the ISO/FPS icon, for example 46 + 32
        // = 78.
        p1.rightMargin = (int) rightMargin + (int) (getPixel(R.dimen.size_28dp) + getPixel(R.dimen.size_4dp));
        imgTimeOrMDIcon.setLayoutParams(p1);

        RelativeLayout.LayoutParams p2;
        RelativeLayout.LayoutParams p3;
        /** EV Bar List */
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_110dp)
                , (int) getPixel(R.dimen.size_288dp));
        /** EV max / min icons */
        p2 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_32dp)
                , (int) getPixel(R.dimen.size_288dp));
        /** EV GP */
        p3 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_400dp)
                , screenH);
        // The EV group spans the full screen height and is centred, so the bar and icons centred
        // within it line up with the screen centre.
        p3.addRule(RelativeLayout.CENTER_IN_PARENT);
        p1.addRule(RelativeLayout.CENTER_VERTICAL);
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The EV bar is placed inside the 400-wide EV group, ending just right of the group's
        // centre. If the dimens resolve to their named dp values, the margin is 400/2 - 110 + 24/2
        // = 102, so the bar spans 102..212. The max/min icon strip then starts at 212.
        float screenMarginR = getPixel(R.dimen.size_400dp) / 2 - getPixel(R.dimen.size_110dp) + getPixel(R.dimen.size_24dp) / 2;
        p1.leftMargin = (int) screenMarginR;
        p2.addRule(RelativeLayout.CENTER_VERTICAL);
        p2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p2.leftMargin = (int) (screenMarginR + getPixel(R.dimen.size_110dp));
        rlSlideFuncEVSubMenuListGP.setLayoutParams(p3);
        rlSlideFuncEVMenuListBarGP.setLayoutParams(p1);
        rlSlideFuncEVMaxMinIconGP.setLayoutParams(p2);
        /** EV Bar Ball */
        maxEVBallTranslation = getPixel(R.dimen.size_256dp) / 2;
        /** Rec time */
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_103dp)
                , (int) getPixel(R.dimen.size_32dp));
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Vertically centres the 32-high record-time text on the line at a quarter of the screen
        // height. For example, with screenH 1200 the margin is 1200/2/2 - 16 = 284.
        screenMarginBottom = screenH / 2f / 2 - getPixel(R.dimen.size_32dp) / 2;
        p1.rightMargin = (int) getPixel(R.dimen.size_24dp);
        p1.topMargin = (int) screenMarginBottom;
        txtRecordTimeUI.setLayoutParams(p1);
        /** Rec icon */
        p2 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_080)
                , (int) getPixel(R.dimen.size_34dp));
        p2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The rec icon sits one size_32dp row above the record-time text. It reads the already
        // truncated int topMargin, so both widgets share the same rounding.
        screenMarginBottom = p1.topMargin - (int) getPixel(R.dimen.size_32dp);
        // The 80-wide rec icon is right-aligned with the right edge of the 103-wide time text. For
        // example, 24 + 103 - 80 = 47.
        rightMargin = getPixel(R.dimen.size_24dp) + getPixel(R.dimen.size_103dp) - getPixel(R.dimen.size_080);
        p2.topMargin = (int) screenMarginBottom;
        p2.rightMargin = (int) rightMargin;
        imgRecIcon.setLayoutParams(p2);
        /** Loop rec icon */
        p3 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_34dp)
                , (int) getPixel(R.dimen.size_34dp));
        p3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p3.topMargin = p2.topMargin;
        // The loop icon uses the same row as the rec icon and a right margin one icon width
        // smaller, so it abuts the rec icon's right side. For example, 47 - 34 = 13 puts it at
        // right margin 13..47.
        p3.rightMargin = p2.rightMargin - (int) getPixel(R.dimen.size_34dp);
        imgLoopRecIcon.setLayoutParams(p3);
        /** Menu list */
        p2 = (RelativeLayout.LayoutParams) rlFuncSubMenuGPContainer.getLayoutParams();
        // The menu's width and height are copied from its current params, but its rules and
        // margins are rebuilt. The left margin is half the screen width minus 45 and 12; for
        // example, with screenW 1920 it is 960 - 57 = 903.
        screenMarginR = screenW / 2f - getPixel(R.dimen.size_45dp) - getPixel(R.dimen.size_12dp);
        p2 = new RelativeLayout.LayoutParams(p2.width, p2.height);
        p2.addRule(RelativeLayout.CENTER_VERTICAL);
        p2.leftMargin = (int) screenMarginR;
        // The right margin keeps the menu clear of the 74-wide right strip plus a 16 gap, which is
        // 90 in total.
        rightMargin = getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_74dp);
        p2.rightMargin = (int) rightMargin;
        rlFuncSubMenuGPContainer.setLayoutParams(p2);
    }
}
