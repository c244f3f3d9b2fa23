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

public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener {
    private final String LOG_TAG;

    ImageView imgStartCaptureIcon, imgStartRecordIcon, imgStopRecordIcon;
    ImageView imgRecIcon, imgLoopRecIcon, imgPIVIcon, imgHideAllIcon;
    ImageView imgOpModeIcon, imgResolutionIcon, imgExpandModeIcon, imgWifiOffIcon;
    ImageView imgCamModeIcon;
    FrameLayout flPlaybackGP;

    ImageView imgBatteryIcon, imgISOorFPSIcon, imgTimeOrMDIcon;
    TextView txtCapNumberUI, txtRemainingRecordTimeUI, txtTLMovFileTimeContent;
    TextView txtRecordTimeUI;
    ImageView imgNoSDCardIcon;

    RelativeLayout rlFuncSubMenuGPContainer, rlSlideFuncEVSubMenuListGP, rlSlideFuncEVMenuListBarGP, rlSlideFuncEVMaxMinIconGP;

    boolean isHideOSD;
    float maxEVBallTranslation;

    private void aoRelocationUIPosition() {
        if (isTablet) {
            aoRelcationUIPosition_Tablet();
            return;
        }

        int uiOrientation = getResources().getConfiguration().orientation;
        AoDBug.i(LOG_TAG, String.format(Locale.US, "[w, h] = [%d, %d]", getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));

        //// CONFIG RELATIVE LAYOUT PARAMS
        RelativeLayout.LayoutParams layoutParamStartIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_74dp), (int) getPixel(R.dimen.size_74dp));

        RelativeLayout.LayoutParams layoutParamWIFIOffIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));
        RelativeLayout.LayoutParams layoutParamResolutionIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));
        RelativeLayout.LayoutParams layoutParamOPModeIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));

        RelativeLayout.LayoutParams layoutParamCamModeIconGPUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));
        RelativeLayout.LayoutParams layoutParamPlaybackGPUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));
        RelativeLayout.LayoutParams layoutParamBattIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_54dp), (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams layoutParamCapNumberUI = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams layoutParamISOorFPSIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp), (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams layoutParamTimeMDIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp), (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams layoutParamRecTimeUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_103dp), (int) getPixel(R.dimen.size_32dp));
        RelativeLayout.LayoutParams layoutParamRecordIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_080), (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams layoutParamLoopRecIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_34dp), (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams layoutParamFuncSubMenuGPUI = new RelativeLayout.LayoutParams(((RelativeLayout.LayoutParams) rlFuncSubMenuGPContainer.getLayoutParams()).width, ((RelativeLayout.LayoutParams) rlFuncSubMenuGPContainer.getLayoutParams()).height);
        RelativeLayout.LayoutParams layoutParamFuncSubMenuEVBarGPUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_110dp), (int) getPixel(R.dimen.size_288dp));

        RelativeLayout.LayoutParams layoutParamMaxMinEVIconGPUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_32dp), (int) getPixel(R.dimen.size_288dp));
        RelativeLayout.LayoutParams layoutParamNoSDCardIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_50dp), (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams layoutParamSpareTextUI = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) getPixel(R.dimen.size_20dp));
        RelativeLayout.LayoutParams layoutParamTLMovUI = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) getPixel(R.dimen.size_20dp));
        RelativeLayout.LayoutParams layoutParamEVSubMenuListGPUI;

        if (uiOrientation == Configuration.ORIENTATION_PORTRAIT) {
            int iconId = this.isHideOSD ? R.mipmap.dv139_lv_display_show : R.mipmap.dv139_lv_display_hide;
            imgHideAllIcon.setImageResource(iconId);

            layoutParamStartIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamStartIconUI.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParamStartIconUI.bottomMargin = (int) getPixel(R.dimen.size_16dp);

            layoutParamWIFIOffIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_8dp);
            layoutParamWIFIOffIconUI_Above.topMargin = (int) getPixel(R.dimen.size_8dp);

            layoutParamResolutionIconUI_Above.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamResolutionIconUI_Above.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamResolutionIconUI_Above.topMargin = (int) getPixel(R.dimen.size_8dp);
            layoutParamResolutionIconUI_Above.rightMargin = (int) getPixel(R.dimen.size_8dp);

            layoutParamOPModeIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_56dp) + getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_20dp));
            layoutParamOPModeIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_8dp);

            // The cam-mode icon is centred in the gap between the screen edge and the 74dp start
            // button. Half the remaining width, minus the 56dp icon, halved again. For example, a
            // 1080px-wide screen at 3x density gives ((1080-222)/2-168)/2 = 130.5, which becomes a
            // left margin of 130.
            float camModeIconLeftDistance = (((getResources().getDisplayMetrics().widthPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_56dp)) / 2f;
            // This centres the 56dp icon vertically on the 74dp start button, which sits 16dp
            // above the bottom: (74-56)/2+16 = 25dp.
            float camModeIconBottomDistance = ((getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_56dp)) / 2f) + getPixel(R.dimen.size_16dp);
            layoutParamCamModeIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamCamModeIconGPUI.leftMargin = (int) camModeIconLeftDistance;
            layoutParamCamModeIconGPUI.bottomMargin = (int) camModeIconBottomDistance;

            layoutParamPlaybackGPUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamPlaybackGPUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The playback group reuses the cam-mode distances on the right edge, so it mirrors
            // the cam-mode icon around the start button.
            layoutParamPlaybackGPUI.rightMargin = (int) camModeIconLeftDistance;
            layoutParamPlaybackGPUI.bottomMargin = (int) camModeIconBottomDistance;

            layoutParamBattIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamBattIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamBattIconUI.rightMargin = (int) getPixel(R.dimen.size_8dp);
            // The battery row sits 16dp above the 54dp-tall cam-mode row. Changing the cam-mode
            // size or offset moves this row as well.
            layoutParamBattIconUI.bottomMargin = (int) (camModeIconBottomDistance + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_16dp));

            layoutParamCapNumberUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamCapNumberUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Capture count and no-SD icon share the same slot, just left of the 54dp battery
            // icon. The two are expected to be shown one at a time.
            layoutParamCapNumberUI.rightMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_54dp));
            layoutParamCapNumberUI.bottomMargin = (int) (getPixel(R.dimen.size_54dp) + camModeIconBottomDistance + getPixel(R.dimen.size_16dp));

            layoutParamNoSDCardIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamNoSDCardIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamNoSDCardIconUI.rightMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_54dp));
            layoutParamNoSDCardIconUI.bottomMargin = (int) (getPixel(R.dimen.size_54dp) + camModeIconBottomDistance + getPixel(R.dimen.size_16dp));

            layoutParamISOorFPSIconUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamISOorFPSIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamISOorFPSIconUI.leftMargin = (int) camModeIconLeftDistance;
            layoutParamISOorFPSIconUI.bottomMargin = (int) (camModeIconBottomDistance + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_16dp));

            layoutParamTimeMDIconUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamTimeMDIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // This places the icon one 28dp ISO/FPS icon plus a 4dp gap to the right of the
            // ISO/FPS icon.
            layoutParamTimeMDIconUI.leftMargin = (int) (camModeIconLeftDistance + getPixel(R.dimen.size_28dp) + getPixel(R.dimen.size_4dp));
            layoutParamTimeMDIconUI.bottomMargin = (int) (camModeIconBottomDistance + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_16dp));

            // Same centring as the cam-mode icon, but for the 103dp-wide record-time text on the
            // right side of the start button.
            float recordTimeUILeftDistance = (((getResources().getDisplayMetrics().widthPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_103dp)) / 2f;
            float recordTimeUIBottomDistance = ((getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_32dp)) / 2f) + getPixel(R.dimen.size_16dp);
            layoutParamRecTimeUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamRecTimeUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamRecTimeUI.rightMargin = (int) recordTimeUILeftDistance;
            layoutParamRecTimeUI.bottomMargin = (int) recordTimeUIBottomDistance;

            float spareTextUIBottomDistance = ((getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_20dp)) / 2f) + getPixel(R.dimen.size_16dp);
            layoutParamTLMovUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamTLMovUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamTLMovUI.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamTLMovUI.bottomMargin = (int) spareTextUIBottomDistance;

            layoutParamSpareTextUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamSpareTextUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamSpareTextUI.leftMargin = (int) getPixel(R.dimen.size_24dp);
            // The spare text stacks 4dp above the 20dp time-lapse text line.
            layoutParamSpareTextUI.bottomMargin = (int) (spareTextUIBottomDistance + getPixel(R.dimen.size_20dp) + getPixel(R.dimen.size_4dp));

            // Right-aligns the 80-unit record icon with the right end of the 103dp record-time
            // box. The margin is measured from the right, so the difference is added to the text's
            // right margin.
            float recordIconLeftDistance = getPixel(R.dimen.size_103dp) - getPixel(R.dimen.size_080);
            float recordIconBottomDistance = recordTimeUIBottomDistance + getPixel(R.dimen.size_32dp);
            layoutParamRecordIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamRecordIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamRecordIconUI.rightMargin = (int) (recordTimeUILeftDistance + recordIconLeftDistance);
            layoutParamRecordIconUI.bottomMargin = (int) recordIconBottomDistance;

            // The loop icon sits immediately to the right of the record icon, one 34dp icon closer
            // to the screen edge.
            float loopRecIconLeftDistance = recordIconLeftDistance - getPixel(R.dimen.size_34dp);
            float loopRecIconBottomDistance = recordTimeUIBottomDistance + getPixel(R.dimen.size_32dp);
            layoutParamLoopRecIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamLoopRecIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamLoopRecIconUI.rightMargin = (int) (recordTimeUILeftDistance + loopRecIconLeftDistance);
            layoutParamLoopRecIconUI.bottomMargin = (int) loopRecIconBottomDistance;

            // Equal gap between five 56dp items across the width with 8dp side margins. Four gaps
            // divide the leftover space: (1080-48-840)/4 = 48px at 3x on a 1080px screen.
            float glassItemDistance = ((getResources().getDisplayMetrics().widthPixels - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 5)) / 4f);
            // The submenu starts after the first item and its gap, so it lines up with the second
            // item.
            float funcMenuLeftDistance = getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + glassItemDistance;
            layoutParamFuncSubMenuGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamFuncSubMenuGPUI.leftMargin = (int) funcMenuLeftDistance;
            layoutParamFuncSubMenuGPUI.rightMargin = (int) getPixel(R.dimen.size_45dp);

            layoutParamEVSubMenuListGPUI = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) getPixel(R.dimen.size_400dp));
            layoutParamEVSubMenuListGPUI.addRule(RelativeLayout.CENTER_IN_PARENT);

            layoutParamFuncSubMenuEVBarGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamFuncSubMenuEVBarGPUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Positions the 110dp EV bar so its right edge sits 12dp (half of 24dp) right of
            // screen centre. The max/min icon column follows directly after it.
            float evBarPortraitLeftDistance = getResources().getDisplayMetrics().widthPixels / 2.0f - getPixel(R.dimen.size_110dp) + (getPixel(R.dimen.size_24dp) / 2.0f);
            layoutParamFuncSubMenuEVBarGPUI.leftMargin = (int) evBarPortraitLeftDistance;

            layoutParamMaxMinEVIconGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamMaxMinEVIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamMaxMinEVIconGPUI.leftMargin = (int) (evBarPortraitLeftDistance + getPixel(R.dimen.size_110dp));

        } else {
            // The landscape mipmaps are used here; portrait uses the vertical variants above.
            int iconId = this.isHideOSD ? R.mipmap.dv139_lv_display_show_horizontal : R.mipmap.dv139_lv_display_hide_horizontal;
            imgHideAllIcon.setImageResource(iconId);

            layoutParamStartIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamStartIconUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamStartIconUI.rightMargin = (int) getPixel(R.dimen.size_16dp);
            // The end margin is set too, so right-to-left layouts resolve the same 16dp gap.
            layoutParamStartIconUI.setMarginEnd((int) getPixel(R.dimen.size_16dp));

            layoutParamResolutionIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_8dp);
            layoutParamResolutionIconUI_Above.topMargin = (int) getPixel(R.dimen.size_8dp);

            layoutParamWIFIOffIconUI_Above.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamWIFIOffIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_8dp);
            layoutParamWIFIOffIconUI_Above.bottomMargin = (int) getPixel(R.dimen.size_8dp);

            layoutParamOPModeIconUI_Above.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamOPModeIconUI_Above.leftMargin = (int) (getPixel(R.dimen.size_56dp) + getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_20dp));
            layoutParamOPModeIconUI_Above.bottomMargin = (int) getPixel(R.dimen.size_8dp);

            // In landscape the start button sits centred on the right edge. So the portrait
            // formula is reused with height in place of width, and the two distances swap roles:
            // horizontal becomes right margin and vertical becomes bottom/top margin.
            float camModeIconLeftDistance = (((getResources().getDisplayMetrics().heightPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_56dp)) / 2f;
            float camModeIconBottomDistance = ((getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_56dp)) / 2f) + getPixel(R.dimen.size_16dp);
            layoutParamCamModeIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamCamModeIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamCamModeIconGPUI.rightMargin = (int) camModeIconBottomDistance;
            layoutParamCamModeIconGPUI.bottomMargin = (int) camModeIconLeftDistance;

            // This vertically centres the 20dp text in the gap between the bottom edge and the
            // start button.
            float spareTextUIBottomDistance = (((getResources().getDisplayMetrics().heightPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_20dp)) / 2f;
            layoutParamSpareTextUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamSpareTextUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamSpareTextUI.rightMargin = (int) getPixel(R.dimen.size_16dp);
            layoutParamSpareTextUI.bottomMargin = (int) spareTextUIBottomDistance;

            layoutParamTLMovUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamTLMovUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamTLMovUI.rightMargin = (int) getPixel(R.dimen.size_16dp);
            // The time-lapse text goes 4dp plus one 20dp line below the spare text. It can go
            // negative on short screens.
            layoutParamTLMovUI.bottomMargin = (int) (spareTextUIBottomDistance - getPixel(R.dimen.size_4dp) - getPixel(R.dimen.size_20dp));

            layoutParamPlaybackGPUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamPlaybackGPUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamPlaybackGPUI.rightMargin = (int) camModeIconBottomDistance;
            layoutParamPlaybackGPUI.topMargin = (int) camModeIconLeftDistance;

            layoutParamBattIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamBattIconUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamBattIconUI.topMargin = (int) getPixel(R.dimen.size_4dp);
            layoutParamBattIconUI.rightMargin = (int) (camModeIconBottomDistance);

            layoutParamCapNumberUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamCapNumberUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamCapNumberUI.topMargin = (int) getPixel(R.dimen.size_4dp);
            layoutParamCapNumberUI.rightMargin = (int) (camModeIconBottomDistance + getPixel(R.dimen.size_54dp));

            layoutParamNoSDCardIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamNoSDCardIconUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamNoSDCardIconUI.topMargin = (int) getPixel(R.dimen.size_4dp);
            layoutParamNoSDCardIconUI.rightMargin = (int) (camModeIconBottomDistance + getPixel(R.dimen.size_54dp));

            layoutParamISOorFPSIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamISOorFPSIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamISOorFPSIconUI.rightMargin = (int) camModeIconBottomDistance;
            layoutParamISOorFPSIconUI.bottomMargin = (int) getPixel(R.dimen.size_4dp);

            layoutParamTimeMDIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamTimeMDIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamTimeMDIconUI.rightMargin = (int) (camModeIconBottomDistance + getPixel(R.dimen.size_28dp) + getPixel(R.dimen.size_4dp));
            layoutParamTimeMDIconUI.bottomMargin = (int) getPixel(R.dimen.size_4dp);

            // Centres the 32dp record-time text in the gap above the start button. The division by
            // two is split into two statements but gives the same result as the portrait form.
            float recordTimeUILeftDistance = ((getResources().getDisplayMetrics().heightPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_32dp);
            recordTimeUILeftDistance /= 2f;
            layoutParamRecTimeUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamRecTimeUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamRecTimeUI.rightMargin = (int) (getPixel(R.dimen.size_16dp));
            layoutParamRecTimeUI.topMargin = (int) recordTimeUILeftDistance;

            float recordIconRightDistance = getPixel(R.dimen.size_103dp) - getPixel(R.dimen.size_080);
            layoutParamRecordIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamRecordIconUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamRecordIconUI.rightMargin = (int) (getPixel(R.dimen.size_16dp) + recordIconRightDistance);
            // The record and loop icons sit one 34dp row above the record-time text. This is the
            // reverse of portrait, where they sit above by anchoring from the bottom.
            layoutParamRecordIconUI.topMargin = (int) (recordTimeUILeftDistance - getPixel(R.dimen.size_34dp));

            layoutParamLoopRecIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamLoopRecIconUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamLoopRecIconUI.rightMargin = (int) (getPixel(R.dimen.size_16dp) + recordIconRightDistance - getPixel(R.dimen.size_34dp));
            layoutParamLoopRecIconUI.topMargin = (int) (recordTimeUILeftDistance - getPixel(R.dimen.size_34dp));

            // The submenu begins 45dp left of the horizontal centre. Its right margin clears the
            // 74dp start button and its 16dp edge gap.
            float funcMenuLeftDistance = (getResources().getDisplayMetrics().widthPixels / 2.0f) - getPixel(R.dimen.size_45dp);
            layoutParamFuncSubMenuGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamFuncSubMenuGPUI.leftMargin = (int) funcMenuLeftDistance;
            layoutParamFuncSubMenuGPUI.rightMargin = (int) (getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_74dp));

            // The EV bar is positioned inside the 400dp-wide EV list container, not the screen, so
            // the container's half-width replaces the screen's.
            float evBarLandscapeLeftDistance = ((getPixel(R.dimen.size_400dp) / 2.0f) - getPixel(R.dimen.size_110dp)) + (getPixel(R.dimen.size_24dp) / 2.0f);
            layoutParamEVSubMenuListGPUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_400dp), getResources().getDisplayMetrics().heightPixels);
            layoutParamEVSubMenuListGPUI.addRule(RelativeLayout.CENTER_IN_PARENT);

            layoutParamFuncSubMenuEVBarGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamFuncSubMenuEVBarGPUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamFuncSubMenuEVBarGPUI.leftMargin = (int) evBarLandscapeLeftDistance;

            layoutParamMaxMinEVIconGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamMaxMinEVIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamMaxMinEVIconGPUI.leftMargin = (int) (evBarLandscapeLeftDistance + getPixel(R.dimen.size_110dp));
        }

        // Top icons are placed in a separate step, before the shared params below are applied.
        aoReLocationTopFuncPosition();

        // One LayoutParams object is shared by all three start/stop icons, so they always occupy
        // the same spot. Only one of them is expected to be visible at a time.
        imgStartCaptureIcon.setLayoutParams(layoutParamStartIconUI);
        imgStartRecordIcon.setLayoutParams(layoutParamStartIconUI);
        imgStopRecordIcon.setLayoutParams(layoutParamStartIconUI);

        imgWifiOffIcon.setLayoutParams(layoutParamWIFIOffIconUI_Above);

        imgCamModeIcon.setLayoutParams(layoutParamCamModeIconGPUI);
        flPlaybackGP.setLayoutParams(layoutParamPlaybackGPUI);

        imgBatteryIcon.setLayoutParams(layoutParamBattIconUI);
        txtCapNumberUI.setLayoutParams(layoutParamCapNumberUI);
        // The remaining-record-time text takes the capture-count slot.
        txtRemainingRecordTimeUI.setLayoutParams(layoutParamCapNumberUI);
        imgNoSDCardIcon.setLayoutParams(layoutParamNoSDCardIconUI);

        imgISOorFPSIcon.setLayoutParams(layoutParamISOorFPSIconUI);

        imgTimeOrMDIcon.setLayoutParams(layoutParamTimeMDIconUI);

        // PIV shares the cam-mode icon's position.
        imgPIVIcon.setLayoutParams(layoutParamCamModeIconGPUI);

        txtRecordTimeUI.setLayoutParams(layoutParamRecTimeUI);
        imgRecIcon.setLayoutParams(layoutParamRecordIconUI);
        imgLoopRecIcon.setLayoutParams(layoutParamLoopRecIconUI);

        /// CONFIG LAYOUT EFFECTS THE FUNCTION SUB MENU
        rlFuncSubMenuGPContainer.setLayoutParams(layoutParamFuncSubMenuGPUI);
        // These follow setting the container params, since they depend on the submenu container's
        // new placement.
        aoReLocationSlidMenuUIPosition();
        aoUpdateStateXIconPosition();

        /// CONFIG LAYOUT EFFECTS THE EV LIST
        rlSlideFuncEVSubMenuListGP.setLayoutParams(layoutParamEVSubMenuListGPUI);
        rlSlideFuncEVMenuListBarGP.setLayoutParams(layoutParamFuncSubMenuEVBarGPUI);
        rlSlideFuncEVMaxMinIconGP.setLayoutParams(layoutParamMaxMinEVIconGPUI);
        // EV ball travel is half of a 256dp track, so it can move ±128dp from the centre.
        maxEVBallTranslation = getPixel(R.dimen.size_256dp) / 2.0f;

        txtTLMovFileTimeContent.setLayoutParams(layoutParamTLMovUI);
    }


    private void aoReLocationTopFuncPosition_Tablet() {
        // In state 2 only two top icons are spaced (resolution, op-mode) and the expand-mode icon
        // gets no margins. Any other state spaces three.
        int liveviewState = getParaValueAt(42);
        RelativeLayout.LayoutParams layoutParamOPModeIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072), (int) getPixel(R.dimen.size_072));
        RelativeLayout.LayoutParams layoutParamResolutionIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072), (int) getPixel(R.dimen.size_072));
        RelativeLayout.LayoutParams layoutParamExpandModeIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072), (int) getPixel(R.dimen.size_072));

        if (liveviewState == 2) {
            // Four 72dp slots with 24dp top/bottom margins, split by three equal gaps. Slot 0 is
            // left to whatever sits above; resolution takes slot 1 and op-mode slot 2.
            float glassItemDistance = ((getResources().getDisplayMetrics().heightPixels - (getPixel(R.dimen.size_24dp) * 2) - (getPixel(R.dimen.size_072) * 4)) / 3f);

            layoutParamResolutionIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamResolutionIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + getPixel(R.dimen.size_072) + glassItemDistance);

            layoutParamOPModeIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamOPModeIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + (getPixel(R.dimen.size_072) * 2) + (glassItemDistance * 2));

        } else {
            // Five 72dp slots and four gaps. Expand, resolution and op-mode take slots 1, 2 and 3.
            // On a 1600px-high screen at 2x: (1600-96-720)/4 = 196px per gap.
            float glassItemDistance = ((getResources().getDisplayMetrics().heightPixels - (getPixel(R.dimen.size_24dp) * 2) - (getPixel(R.dimen.size_072) * 5)) / 4f);

            layoutParamExpandModeIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamExpandModeIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + getPixel(R.dimen.size_072) + glassItemDistance);

            layoutParamResolutionIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamResolutionIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + getPixel(R.dimen.size_072) * 2 + (glassItemDistance * 2));

            layoutParamOPModeIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamOPModeIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + (getPixel(R.dimen.size_072) * 3) + (glassItemDistance * 3));

        }

        imgOpModeIcon.setLayoutParams(layoutParamOPModeIconUI_Above);
        imgResolutionIcon.setLayoutParams(layoutParamResolutionIconUI_Above);
        imgExpandModeIcon.setLayoutParams(layoutParamExpandModeIconUI_Above);
    }

}
