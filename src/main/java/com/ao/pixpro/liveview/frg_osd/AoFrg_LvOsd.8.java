package com.ao.pixpro.liveview.frg_osd;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoLvRes;
import com.ao.pixpro.liveview.AoSyncScrollView;
import com.ao.utility.AoDBug;

public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener {

    private final String LOG_TAG;

    Context mContext;

    AoLvRes myRes;

    int mFuncSubMenuMaxOffset;

    /**
     * ui
     */
    ImageView imgOpModeIcon;
    ImageView imgResolutionIcon;
    ImageView imgExpandModeIcon;

    ImageView imgThumbnailIcon;

    RelativeLayout rlFuncSubMenuGPContainer;
    AoSyncScrollView scvFuncSubMenuOwner1;
    LinearLayout llFuncSubMenuContainer1;
    AoSyncScrollView scvFuncSubMenuOwner2;
    LinearLayout llFuncSubMenuContainer2;

    ImageView imgFuncSubMenuArrowPrvUp;
    ImageView imgFuncSubMenuArrowNextDown;
    ImageView imgFuncSubMenuBG;


    ImageView imgCloseSlideMenuIcon;
    LinearLayout llSlideMenuItemTxtGP;
    TextView txtSlideMenuWBTitle;
    TextView txtSlideMenuEVTitle;
    TextView txtSlideMenuSelfTimeTitle;
    TextView txtSlideMenuVRViewModeTitle;
    TextView txtSlideMenuRoundViewModeTitle;

    RelativeLayout rlSlideMenuGP;
    RelativeLayout rlSlideMenuTriggerBar;

    ImageView imgOpenFuncMenuIcon;

    LinearLayout llSlideMenuItemIconGP;
    ImageView imgSlideMenuWBIcon;
    ImageView imgSlideMenuEVIcon;
    ImageView imgSlideMenuSelfTimeIcon;
    ImageView imgSlideMenuVRViewModeIcon;
    ImageView imgSlideMenuRoundViewModeIcon;
    ImageView imgSlideMenuFOVIcon;

    /**
     * Phones only; tablets use their own layout. The mode icons are spread evenly along the
     * screen's long edge. In portrait they run across the top, and in landscape they run down the
     * side.
     */
    private void aoReLocationTopFuncPosition() {
        if (isTablet) {
            aoReLocationTopFuncPosition_Tablet();
            return;
        }

        int ori = getResources().getConfiguration().orientation;

        int dispWidth = getResources().getDisplayMetrics().widthPixels;
        int dispHeight = getResources().getDisplayMetrics().heightPixels;

        // When parameter 42 equals 2, only two of the three icons are placed. The expand icon
        // keeps default params with no margins.
        int btnCount = 3;
        if (getParaValueAt(42) == 2)
            btnCount = 2;

        RelativeLayout.LayoutParams opModeIconNewLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));
        RelativeLayout.LayoutParams resoIconNewLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));
        RelativeLayout.LayoutParams expandIconNewLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));

        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (btnCount == 2) {
                // There are five 56 dp slots between two 8 dp edge margins. With two icons, four
                // slots are counted and the rest is split into 3 gaps. Example: a 1080 px width at
                // 8 dp = 21 px and 56 dp = 147 px gives (1080 - 42 - 588) / 3 = 150 px per gap.
                // Slot 0 is left empty for other controls, so the icons start at slot 1.
                float space = (dispWidth - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 4)) / 3;
                AoDBug.e(LOG_TAG, "gap : " + space);

                opModeIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                opModeIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + space);

                resoIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                resoIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 2) + (space * 2));
            } else {
                // With three icons, five slots are counted and the rest is split into 4 gaps. The
                // icons fill slots 1 to 3.
                float space = (dispWidth - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 5)) / 4;

                opModeIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                opModeIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + space);

                resoIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                resoIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 2) + (space * 2));

                expandIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                expandIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 3) + (space * 3));
            }
        } else {
            // In landscape the same spacing runs along the height, and the order is reversed: op
            // mode sits furthest from the top.
            if (btnCount == 2) {
                float space = (dispHeight - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 4)) / 3;

                resoIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp));
                resoIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + space);

                opModeIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp));
                opModeIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 2) + (space * 2));
            } else {
                float space = (dispHeight - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 5)) / 4;

                expandIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp));
                expandIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + space);

                resoIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp));
                resoIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 2) + (space * 2));

                opModeIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp));
                opModeIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 3) + (space * 3));
            }
        }

        imgOpModeIcon.setLayoutParams(opModeIconNewLP);
        imgResolutionIcon.setLayoutParams(resoIconNewLP);
        imgExpandModeIcon.setLayoutParams(expandIconNewLP);
    }

    /**
     * Tablet layout: the slide menu is a horizontal strip, 3/4 of the screen wide and two 72-unit
     * rows tall. It is raised so that its middle lines up with the middle of the screen height.
     */
    private void aoReLocationSlidMenuUIPosition_Tablet() {
        int dispWidth = getResources().getDisplayMetrics().widthPixels;
        int tabletHeight = (int) getResources().getDisplayMetrics().heightPixels;

        // Half of the leftover height, after the open button is taken out, centers the button.
        // Example: a 1600 px height with a 200 px button gives a 700 px bottom margin.
        int bottomMargin = (int) (tabletHeight - getPixel(R.dimen.dv139_lv_openmenu_size)) / 2;

        RelativeLayout.LayoutParams slideMenuGPLP = new RelativeLayout.LayoutParams((dispWidth * 3 / 4), (int) (getPixel(R.dimen.size_072) + getPixel(R.dimen.size_072)));
        slideMenuGPLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        slideMenuGPLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        slideMenuGPLP.bottomMargin = bottomMargin;
        rlSlideMenuGP.setLayoutParams(slideMenuGPLP);

        RelativeLayout.LayoutParams slideMenuTBLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getPixel(R.dimen.size_6dp));
        slideMenuTBLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlSlideMenuTriggerBar.setLayoutParams(slideMenuTBLP);

        imgOpenFuncMenuIcon.setImageResource(R.drawable.dv139_lv_slidemenuopen_click_h);
        RelativeLayout.LayoutParams fboLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.dv139_lv_openmenu_size), (int) getPixel(R.dimen.dv139_lv_openmenu_size));
        fboLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fboLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgOpenFuncMenuIcon.setLayoutParams(fboLP);

        // One params object is shared by all six icons. Changing it later affects every icon at
        // once.
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams((int) getPixel(R.dimen.size_072), (int) getPixel(R.dimen.size_072));
        llSlideMenuItemIconGP.setOrientation(LinearLayout.HORIZONTAL);
        llSlideMenuItemIconGP.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams iconGPLP = new RelativeLayout.LayoutParams(slideMenuGPLP.width, (int) getPixel(R.dimen.size_072));
        iconGPLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconGPLP.topMargin = (int) getPixel(R.dimen.size_072);
        llSlideMenuItemIconGP.setLayoutParams(iconGPLP);
        iconLP.leftMargin = (int) getPixel(R.dimen.size_12dp);
        iconLP.rightMargin = (int) getPixel(R.dimen.size_12dp);

        imgSlideMenuWBIcon.setLayoutParams(iconLP);
        imgSlideMenuEVIcon.setLayoutParams(iconLP);
        imgSlideMenuSelfTimeIcon.setLayoutParams(iconLP);
        imgSlideMenuVRViewModeIcon.setLayoutParams(iconLP);
        imgSlideMenuRoundViewModeIcon.setLayoutParams(iconLP);
        imgSlideMenuFOVIcon.setLayoutParams(iconLP);
    }

    /**
     * Phone layout of the slide menu for the current orientation. Portrait uses vertical columns
     * at the right. Landscape uses horizontal rows near the bottom. All params are built first and
     * applied together at the end.
     */
    private void aoReLocationSlidMenuUIPosition() {
        AoDBug.d(LOG_TAG, "aoReLocationSlidMenuUIPosition");
        int ori = getResources().getConfiguration().orientation;

        RelativeLayout.LayoutParams closePlThumbIconNewLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_32dp), (int) getPixel(R.dimen.size_32dp));
        RelativeLayout.LayoutParams fboLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_54dp), (int) getPixel(R.dimen.size_54dp));
        LinearLayout.LayoutParams slideThumbLP = new LinearLayout.LayoutParams((int) getPixel(R.dimen.size_54dp), (int) getPixel(R.dimen.size_54dp));
        RelativeLayout.LayoutParams slideTxtGPLP;
        LinearLayout.LayoutParams slideTxtTitle;
        RelativeLayout.LayoutParams slidePlGPLP;
        RelativeLayout.LayoutParams slideMenuTBLP;
        RelativeLayout.LayoutParams slideIconGPLP;

        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            closePlThumbIconNewLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closePlThumbIconNewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closePlThumbIconNewLP.topMargin = (int) getPixel(R.dimen.size_16dp);
            closePlThumbIconNewLP.rightMargin = (int) getPixel(R.dimen.size_16dp);

            llSlideMenuItemTxtGP.setOrientation(LinearLayout.VERTICAL);
            llSlideMenuItemTxtGP.setGravity(Gravity.CENTER);

            slideTxtGPLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_180dp), (int) getPixel(R.dimen.size_480dp));
            slideTxtGPLP.addRule(RelativeLayout.CENTER_VERTICAL);
            slideTxtGPLP.leftMargin = (int) (getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_6dp));
            slideTxtTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getPixel(R.dimen.size_54dp));
            slideTxtTitle.topMargin = (int) getPixel(R.dimen.size_12dp);
            slideTxtTitle.bottomMargin = (int) getPixel(R.dimen.size_12dp);
            txtSlideMenuWBTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            txtSlideMenuEVTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            txtSlideMenuSelfTimeTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            txtSlideMenuVRViewModeTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            txtSlideMenuRoundViewModeTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            // This margin moves the panel so that a 54 dp thumb is centered on the screen width.
            // The landscape branch does the same with the height.
            int switchThumbCenterHori = (int) (getResources().getDisplayMetrics().widthPixels - getPixel(R.dimen.size_54dp)) / 2;
            slidePlGPLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_108dp), (int) getPixel(R.dimen.size_480dp));
            slidePlGPLP.addRule(RelativeLayout.CENTER_VERTICAL);
            slidePlGPLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            slidePlGPLP.leftMargin = switchThumbCenterHori;
            slideMenuTBLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_6dp), RelativeLayout.LayoutParams.MATCH_PARENT);
            slideMenuTBLP.addRule(RelativeLayout.CENTER_IN_PARENT);

            llSlideMenuItemIconGP.setOrientation(LinearLayout.VERTICAL);
            llSlideMenuItemIconGP.setGravity(Gravity.CENTER);
            slideIconGPLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_54dp), (int) getPixel(R.dimen.size_480dp));
            slideIconGPLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            slideIconGPLP.rightMargin = (int) getPixel(R.dimen.size_54dp);

            imgOpenFuncMenuIcon.setImageResource(R.drawable.dv139_lv_slidemenuopen_click_v);
            fboLP.addRule(RelativeLayout.CENTER_VERTICAL);
            fboLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            slideThumbLP.topMargin = (int) getPixel(R.dimen.size_12dp);
            slideThumbLP.bottomMargin = (int) getPixel(R.dimen.size_12dp);
        } else {
            closePlThumbIconNewLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closePlThumbIconNewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closePlThumbIconNewLP.topMargin = (int) getPixel(R.dimen.size_16dp);
            closePlThumbIconNewLP.rightMargin = (int) getPixel(R.dimen.size_16dp);

            llSlideMenuItemTxtGP.setOrientation(LinearLayout.HORIZONTAL);
            llSlideMenuItemTxtGP.setGravity(Gravity.CENTER);

            slideTxtGPLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_480dp), RelativeLayout.LayoutParams.WRAP_CONTENT);
            slideTxtGPLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            slideTxtGPLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The titles sit above the icon row: an 8 dp edge, plus the 54 dp icon, plus a 6 dp
            // gap.
            slideTxtGPLP.bottomMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_6dp));
            txtSlideMenuWBTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtSlideMenuEVTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtSlideMenuSelfTimeTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtSlideMenuVRViewModeTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtSlideMenuRoundViewModeTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            slideTxtTitle = new LinearLayout.LayoutParams((int) getPixel(R.dimen.size_74dp), (int) getPixel(R.dimen.size_74dp));
            // Half of 4 dp goes on each side, so neighboring titles end up 4 dp apart.
            slideTxtTitle.leftMargin = (int) (getPixel(R.dimen.size_4dp) / 2);
            slideTxtTitle.rightMargin = (int) (getPixel(R.dimen.size_4dp) / 2);

            int switchThumbCenterHori = (int) (getResources().getDisplayMetrics().heightPixels - getPixel(R.dimen.size_54dp)) / 2;
            slidePlGPLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_480dp), (int) getPixel(R.dimen.size_108dp));
            slidePlGPLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            slidePlGPLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            slidePlGPLP.bottomMargin = switchThumbCenterHori;
            slideMenuTBLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getPixel(R.dimen.size_6dp));
            slideMenuTBLP.addRule(RelativeLayout.CENTER_IN_PARENT);

            llSlideMenuItemIconGP.setOrientation(LinearLayout.HORIZONTAL);
            llSlideMenuItemIconGP.setGravity(Gravity.CENTER);
            slideIconGPLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_480dp), (int) getPixel(R.dimen.size_54dp));
            slideIconGPLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            slideIconGPLP.topMargin = (int) getPixel(R.dimen.size_54dp);

            imgOpenFuncMenuIcon.setImageResource(R.drawable.dv139_lv_slidemenuopen_click_h);
            fboLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            fboLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            slideThumbLP.leftMargin = (int) getPixel(R.dimen.size_12dp);
            slideThumbLP.rightMargin = (int) getPixel(R.dimen.size_12dp);
        }

        imgCloseSlideMenuIcon.setLayoutParams(closePlThumbIconNewLP);
        llSlideMenuItemTxtGP.setLayoutParams(slideTxtGPLP);
        txtSlideMenuWBTitle.setLayoutParams(slideTxtTitle);
        txtSlideMenuEVTitle.setLayoutParams(slideTxtTitle);
        txtSlideMenuSelfTimeTitle.setLayoutParams(slideTxtTitle);
        txtSlideMenuVRViewModeTitle.setLayoutParams(slideTxtTitle);
        txtSlideMenuRoundViewModeTitle.setLayoutParams(slideTxtTitle);

        rlSlideMenuGP.setLayoutParams(slidePlGPLP);
        rlSlideMenuTriggerBar.setLayoutParams(slideMenuTBLP);

        llSlideMenuItemIconGP.setLayoutParams(slideIconGPLP);
        imgOpenFuncMenuIcon.setLayoutParams(fboLP);

        // The six icons share one params object, so their margins change together.
        imgSlideMenuWBIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuEVIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuSelfTimeIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuVRViewModeIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuRoundViewModeIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuFOVIcon.setLayoutParams(slideThumbLP);
    }

    /**
     * Frees the pixel memory of the bitmap shown as the thumbnail. The drawable still points at
     * the bitmap afterwards, so the view must get a new image before it draws again. Drawing a
     * recycled bitmap throws.
     */
    private void releaseUselessBmp() {
        Drawable dawing = imgThumbnailIcon.getDrawable();
        if (dawing instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) dawing).getBitmap();
            // Recycling twice is avoided by checking first.
            if (!bm.isRecycled()) {
                bm.recycle(); // 當Bitmap不再使用，可呼叫recycle()回收其記憶體
            }
        }
    }

    private void aoCreateFuncSubMenu1(int nowVal, int[] funcData, AoLvBaseFragment.FUNCSET_STATE fromFmt,
                                      View.OnClickListener onClickListener) {
        // funcData must hold at least one entry, since funcData[0] is read below to build the
        // first row; an empty array throws.
        int totalInSet = funcData.length;
        boolean isExceed = false;
        int ori = getResources().getConfiguration().orientation;
        // Both orientations use the same limit of 6, so the orientation check does not change the
        // result.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (totalInSet > 6)
                isExceed = true;
        } else {
            if (totalInSet > 6)
                isExceed = true;
        }

        // The background image is picked by visible item count, so it is capped at 6 to match the
        // visible length set below.
        if (isExceed) {
            imgFuncSubMenuBG.setImageResource(myRes.getFuncSubMenuBGV(6));
        } else {
            imgFuncSubMenuBG.setImageResource(myRes.getFuncSubMenuBGV(totalInSet));
        }

        // Both columns are cleared first so that rebuilding the menu replaces the old rows.
        // Without this, rows from the previous call would pile up.
        llFuncSubMenuContainer1.removeAllViews();
        llFuncSubMenuContainer2.removeAllViews();

        int gap = (int) getPixel(R.dimen.size_4dp);
        int itemLength = (int) getPixel(R.dimen.size_45dp);
        int funcSubMenuTotalLength = 0;

        // At most 6 items are shown at once; more than that must be scrolled. The visible length
        // is the item sizes plus one gap between each pair, so n items need n-1 gaps.
        if (isExceed) {
            funcSubMenuTotalLength = (itemLength * 6) + (gap * (6 - 1));
        } else {
            funcSubMenuTotalLength = (itemLength * totalInSet) + (gap * (totalInSet - 1));
        }

        // Scroll range of the sub menu: full length of all items minus the visible length. Example
        // with 8 items, 45 px items and 4 px gaps: full 8*45+7*4 = 388, visible 6*45+5*4 = 290, so
        // the offset is 98. With 6 items or fewer both lengths are equal and the offset is 0.
        mFuncSubMenuMaxOffset = (itemLength * totalInSet) + (gap * (totalInSet - 1)) - funcSubMenuTotalLength;

        AoDBug.d(LOG_TAG, "newY mFuncSubMenuTotalLength = " + mFuncSubMenuMaxOffset);

        imgFuncSubMenuArrowPrvUp.setVisibility(View.INVISIBLE);
        imgFuncSubMenuArrowNextDown.setVisibility(View.INVISIBLE);

        // The down arrow shows only when items run past the visible length. Both arrows are hidden
        // first, so a menu rebuilt with fewer items never keeps a stale arrow.
        if (mFuncSubMenuMaxOffset > 0) {
            imgFuncSubMenuArrowNextDown.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams subMenuContainerLP = (RelativeLayout.LayoutParams) rlFuncSubMenuGPContainer.getLayoutParams();
        // Container height is the visible item length plus 21 dp above and below, which leaves
        // room for the arrows at the ends.
        subMenuContainerLP.height = (int) (getPixel(R.dimen.size_21dp) * 2) + funcSubMenuTotalLength;
        rlFuncSubMenuGPContainer.setLayoutParams(subMenuContainerLP);

        // The icon column is one item wide. The text column fills the rest of the width with 6 dp
        // on each side. Both columns are given the same height, so their rows line up.
        LinearLayout.LayoutParams containerLinearLp1 = new LinearLayout.LayoutParams(itemLength, funcSubMenuTotalLength);
        LinearLayout.LayoutParams containerLinearLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, funcSubMenuTotalLength);
        containerLinearLp2.leftMargin = (int) getPixel(R.dimen.size_6dp);
        containerLinearLp2.rightMargin = (int) getPixel(R.dimen.size_6dp);
        scvFuncSubMenuOwner1.setLayoutParams(containerLinearLp1);
        scvFuncSubMenuOwner2.setLayoutParams(containerLinearLp2);


        /*
        content1
         */
        ImageView imgHead1 = new ImageView(mContext);
        LinearLayout.LayoutParams imgHead1LP = new LinearLayout.LayoutParams(itemLength, itemLength);

        // The row that matches the current value gets the selected background. Every other row
        // gets the normal clickable background.
        if (nowVal == funcData[0]) {
            imgHead1.setBackground(getResources().getDrawable(R.mipmap.dv139_func_button_pop_default));
        } else {
            imgHead1.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_3));
        }

        imgHead1.setImageResource(aoGetResID(fromFmt, funcData[0]));
        imgHead1.setOnClickListener(onClickListener);
        // The tag holds the value this row stands for, so the shared click listener can tell which
        // entry was picked.
        imgHead1.setTag(funcData[0]);

        llFuncSubMenuContainer1.addView(imgHead1, imgHead1LP);

        TextView txtContent1 = new TextView(mContext);
        LinearLayout.LayoutParams txtContent1LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemLength);

        txtContent1.setTextColor(Color.WHITE);
        // The size is given in raw pixels because getPixel already returns a converted pixel
        // value.
        txtContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getPixel(R.dimen.size_12dp)));
        txtContent1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txtContent1.setText(aoGetStrID(fromFmt, funcData[0]));
        txtContent1.setTextAppearance(R.style.txt_shadow_style_1);
        txtContent1.setTag(funcData[0]);

        llFuncSubMenuContainer2.addView(txtContent1, txtContent1LP);


        /*
        content2 ~ final
         */
        int txtTopMargin = (int) (getPixel(R.dimen.size_4dp));

        // Each row after the first gets a 4 dp top margin in both columns. This equals the gap
        // used in the length sums above, and keeps icon and text rows level with each other.
        for (int i = 1; i < funcData.length; i++) {
            ImageView imgHead = new ImageView(mContext);
            LinearLayout.LayoutParams imgHeadLP = new LinearLayout.LayoutParams(itemLength, itemLength);

            imgHeadLP.topMargin = ((int) (getPixel(R.dimen.size_4dp)));

            if (nowVal == funcData[i]) {
                imgHead.setBackground(getResources().getDrawable(R.mipmap.dv139_func_button_pop_default));
            } else {
                imgHead.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_3));
            }

            imgHead.setImageResource(aoGetResID(fromFmt, funcData[i]));
            imgHead.setOnClickListener(onClickListener);
            imgHead.setTag(funcData[i]);
            llFuncSubMenuContainer1.addView(imgHead, imgHeadLP);

            TextView txtContent = new TextView(mContext);
            LinearLayout.LayoutParams txtContentLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemLength);
            txtContentLP.topMargin = txtTopMargin;

            txtContent.setTextColor(Color.WHITE);
            txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getPixel(R.dimen.size_12dp)));
            txtContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            txtContent.setText(aoGetStrID(fromFmt, funcData[i]));
            txtContent.setTextAppearance(R.style.txt_shadow_style_1);
            // This text row is tagged with funcData[0], not funcData[i]. The text rows carry no
            // click listener.
            txtContent.setTag(funcData[0]);

            llFuncSubMenuContainer2.addView(txtContent, txtContentLP);
        }
    }

}
