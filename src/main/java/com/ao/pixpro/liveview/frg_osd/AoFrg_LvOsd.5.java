package com.ao.pixpro.liveview.frg_osd;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoSortTool;
import com.ao.pixpro.startup.STI;
import com.ao.utility.AoDBug;

import java.util.Locale;

public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener{

    private STI.OnFragActionListener mFragAcionListener;

    ImageView imgStartCaptureIcon;
    ImageView imgStartRecordIcon;
    ImageView imgStopRecordIcon;
    ImageView imgRecIcon;
    ImageView imgLoopRecIcon;
    ImageView imgPIVIcon;
    ImageView imgHideAllIcon;

    ImageView imgOpModeIcon;

    ImageView imgResolutionIcon;
    ImageView imgExpandModeIcon;
    ImageView imgWifiOffIcon;
    TextView txtTLMovFileTimeContent;
    ImageView imgCamModeIcon;

    FrameLayout flPlaybackGP;

    ImageView imgBatteryIcon;

    ImageView imgState1Icon;
    ImageView imgState2Icon;
    ImageView imgState3Icon;

    ImageView imgISOorFPSIcon;
    ImageView imgTimeOrMDIcon;

    ImageView imgSelftCapAni;
    TextView  txtCapNumberUI;
    TextView  txtRemainingRecordTimeUI;
    ImageView imgNoSDCardIcon;

    TextView  txtRecordTimeUI;

    private ImageButton m_ibMenu;

    //Func Sub Menu
    ImageView imgFuncSubMenuArrowPrvUp;
    ImageView imgFuncSubMenuArrowNextDown;

    //Slide Menu{
    RelativeLayout rlAllSlideSubMenuGP;
    RelativeLayout rlSlideMenuGP;
    RelativeLayout rlSlideMenuTriggerBar;
    ImageView imgOpenFuncMenuIcon;

    ImageView imgSlideMenuWBIcon;
    ImageView imgSlideMenuEVIcon;
    ImageView imgSlideMenuSelfTimeIcon;
    ImageView imgSlideMenuVRViewModeIcon;
    ImageView imgSlideMenuRoundViewModeIcon;
    ImageView imgSlideMenuFOVIcon;

    boolean isHideOSD;
    boolean isInRecording;
    boolean isCaptureMode;

    AoSortTool                  aoSortTool;
    //Slide Menu }

    private View.OnClickListener mOnMenuIconClick;
    AnimationDrawable            mNoSDCardAnimation;

    boolean isSelfTimeOpen;
    boolean isInSelfTimeCounting;
    float mSlideMenuTranslationOffset;
    float mSlideMenuTriggerBarTransOffset;

    private View.OnClickListener mToChangeCapSizeIconClick;
    private View.OnClickListener mToChangeMovSizeIconClick;

    private View.OnClickListener mToChangeCamModeIconClick;
    private View.OnClickListener mToChangeExpanderModeIconClick;

    int mFuncSubMenuMaxOffset;

    AnimationDrawable mStopRecAnimation;

    /**
     * Drags the slide menu by the gesture delta and clamps it to its open and closed limits. In
     * phone portrait it slides on X between 0 and -mSlideMenuTranslationOffset, otherwise on Y
     * between 0 and +mSlideMenuTranslationOffset.
     */
    protected void aoChangeSlideMenuPosition(float xAxisOffset, float yAxisOffset) {
        int orientation = getResources().getConfiguration().orientation;
        // portrait orientation
        float curSlideMenuTransPos =0;
        if( orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet){
            // The new position is the current translation plus this drag delta, so repeated calls
            // add up over a gesture. With translation -40 and a delta of -15, the menu moves to
            // -55.
            curSlideMenuTransPos = rlSlideMenuGP.getTranslationX() + xAxisOffset;
            if( curSlideMenuTransPos >= 0 ){
                rlSlideMenuGP.setTranslationX(0);
                rlSlideMenuTriggerBar.setTranslationX(0);
            }
            else if( curSlideMenuTransPos <= -mSlideMenuTranslationOffset) {
                rlSlideMenuGP.setTranslationX(-mSlideMenuTranslationOffset);
                // At the far limit the trigger bar takes its own offset, which may differ from the
                // menu's. Between the limits both views get the same value so they move together.
                rlSlideMenuTriggerBar.setTranslationX(-mSlideMenuTriggerBarTransOffset);
            }
            else {
                rlSlideMenuGP.setTranslationX(curSlideMenuTransPos);
                rlSlideMenuTriggerBar.setTranslationX(curSlideMenuTransPos);
            }
            // The sign is flipped so the visibility check below can use one positive scale for
            // both orientations.
            curSlideMenuTransPos = -rlSlideMenuGP.getTranslationX();
        }else{
            curSlideMenuTransPos = rlSlideMenuGP.getTranslationY()+ yAxisOffset;
            if( curSlideMenuTransPos <=0){
                rlSlideMenuGP.setTranslationY(0);
                rlSlideMenuTriggerBar.setTranslationY(0);
            }
            else if( curSlideMenuTransPos >= mSlideMenuTranslationOffset){
                rlSlideMenuGP.setTranslationY(mSlideMenuTranslationOffset);
                rlSlideMenuTriggerBar.setTranslationY(mSlideMenuTriggerBarTransOffset);
            }
            else {
                rlSlideMenuGP.setTranslationY(curSlideMenuTransPos);
                rlSlideMenuTriggerBar.setTranslationY(curSlideMenuTransPos);
            }
            curSlideMenuTransPos = rlSlideMenuGP.getTranslationY();
        }

        // When the menu is at or under half of its travel, all OSD icons are hidden. Past half,
        // the normal OSD is rebuilt as isHideOSD says. With an offset of 200, a travel of 100 or
        // less hides everything.
        if( curSlideMenuTransPos <= mSlideMenuTranslationOffset /2){
            aoHideAllUI();

        }else {
            // The sub-menu group is hidden whenever the menu is dragged past halfway, so an open
            // sub-menu closes.
            rlAllSlideSubMenuGP.setVisibility(View.INVISIBLE);
            imgHideAllIcon.setVisibility(View.VISIBLE);

            aoToShowLensModeIcon();
            flPlaybackGP.setVisibility(View.VISIBLE);
            if( isCaptureMode)
                imgStartCaptureIcon.setVisibility(View.VISIBLE);
            else
                imgStartRecordIcon.setVisibility(View.VISIBLE);


            if( !isHideOSD) {
                aoShowNormalUI();
            }
            else{
                aoHideNormalUI();
            }

            imgOpenFuncMenuIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Snaps the slide menu to fully open or fully closed when a drag ends. The halfway mark picks
     * the side, and the orientation test must match aoChangeSlideMenuPosition so both use the same
     * axis.
     */
    protected void aoFinalSlideMenuPosition(){
        int orientation = getResources().getConfiguration().orientation;

        if( orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet) {
            // Exactly half of the travel snaps back to 0 on both axes.
            if( rlSlideMenuGP.getTranslationX() >= -(mSlideMenuTranslationOffset / 2)) {
                rlSlideMenuGP.setTranslationX(0);
                rlSlideMenuTriggerBar.setTranslationX(0);
            }
            else {
                rlSlideMenuGP.setTranslationX(-mSlideMenuTranslationOffset);
                rlSlideMenuTriggerBar.setTranslationX(-mSlideMenuTriggerBarTransOffset);
            }
        }else{
            if( rlSlideMenuGP.getTranslationY()<= (mSlideMenuTranslationOffset / 2)) {
                rlSlideMenuGP.setTranslationY(0);
                rlSlideMenuTriggerBar.setTranslationY(0);
            }
            else {
                rlSlideMenuGP.setTranslationY(mSlideMenuTranslationOffset);
                rlSlideMenuTriggerBar.setTranslationY(mSlideMenuTriggerBarTransOffset);
            }

        }
    }

    /**
     * Builds the lens-mode sub-menu only when parameter 42 is in state 1; otherwise nothing is
     * built or sent.
     */
    private void aoCreateCamModeList() {

        if (getParaStateAt(42) != 1) {
            return;
        }

        ItemListGP itemList = toGetParaItemListAt(42);
        // Entries 1 and 2 are swapped so the menu shows them in that order. The length check keeps
        // the swap within the array when it has fewer than three entries.
        if( itemList.availableList.length >= 3) {
            final int FORMAT_Movie = 1;
            final int FORMAT_Photo = 2;
            int tempPtr = itemList.availableList[FORMAT_Movie];
            // This swaps the array returned by toGetParaItemListAt in place, so anyone else
            // holding the same list also sees the swapped order.
            itemList.availableList[FORMAT_Movie] = itemList.availableList[FORMAT_Photo];
            itemList.availableList[FORMAT_Photo] = tempPtr;
        }
        aoCreateFuncSubMenu1(getParaValueAt(42), itemList.availableList, FUNCSET_STATE.LENSMODE, mToChangeCamModeIconClick);
        mCallback.toSendRequestToActivity(-2147483374, null, null, null);
    }

    private void aoCreateExpanderModeList() {
        // When parameter 42 is not 1, the expander list comes from parameter 26. When it is 1, a
        // fixed two-entry list {3, 5} is used instead.
        if( getParaValueAt(42) != 1){
            ItemListGP itemList = toGetParaItemListAt(26);
            // If AoDBug.throwError returns without throwing, itemList.availableList on the next
            // line fails with a NullPointerException.
            if( itemList == null){
                AoDBug.throwError("aoCreateExpanderModeList get ExpanderMode with null list");
            }

            // Turns the order of slots 1, 2, 3 from (a, b, c) into (c, a, b). It needs at least
            // four entries.
            if( itemList.availableList.length >= 4) {
                final int FORMAT_Fit16_9 = 1;
                final int FORMAT_Fit3_2 = 2;
                final int FORMAT_Fit4_3 = 3;

                int bakup16_9 = itemList.availableList[FORMAT_Fit16_9];
                int bakup3_2  = itemList.availableList[FORMAT_Fit3_2];

                itemList.availableList[FORMAT_Fit16_9] = itemList.availableList[FORMAT_Fit4_3];
                itemList.availableList[FORMAT_Fit3_2]  = bakup16_9;
                itemList.availableList[FORMAT_Fit4_3]  = bakup3_2;
            }

            aoCreateFuncSubMenu1(getParaValueAt(26), itemList.availableList, FUNCSET_STATE.UNFOLDMODE, mToChangeExpanderModeIconClick);
        }
        else{

            ItemListGP itemList = new ItemListGP();
            // visibleList and availableList point to the same array here.
            itemList.visibleList = itemList.availableList = new int[]{3, 5};
            aoCreateFuncSubMenu1(getParaValueAt(26), itemList.availableList, FUNCSET_STATE.UNFOLDMODE, mToChangeExpanderModeIconClick);
        }


        mCallback.toSendRequestToActivity(-2147483390, null, null, null);

    }

    private void aoCreateCapSizeList() {
        ItemListGP itemList = toGetParaItemListAt(9);
        if( itemList == null){
            AoDBug.throwError("aoCreateCapSizeList  with null list");
        }
        // The display order of capture sizes comes from AoSortTool; the current value is passed so
        // the menu can mark it.
        aoCreateFuncSubMenu1(getParaValueAt(9), aoSortTool.getCapSizeListDisplayOrder(itemList.availableList), FUNCSET_STATE.CAPSIZE, mToChangeCapSizeIconClick);

        mCallback.toSendRequestToActivity(-2147483388, null, null, null);
    }

    private void aoCreateMovSizeList() {

        ItemListGP itemList = toGetParaItemListAt(10);
        if( itemList == null){
            AoDBug.throwError("aoCreateMovSizeList  with null list");
        }
        aoCreateFuncSubMenu1(getParaValueAt(10), aoSortTool.getMovSizeDisplayOrder(itemList.availableList), FUNCSET_STATE.MOVSIZE, mToChangeMovSizeIconClick);

        mCallback.toSendRequestToActivity(-2147483386, null, null, null);
    }

    /**
     * Recording is refused with a dialog while state 8 is non-zero, before the loading UI appears.
     * Otherwise the request sent depends on whether a self-timer countdown is running.
     */
    private void frgDoRecordAction(){

        if(getStateInfoAt(8) != 0)
        {
            toShowOneBtnDialog("", "No SD Card", "OK");
            return;
        }

        toRequestShowLoadingUI(1);

        if (isInSelfTimeCounting)
        {
            mCallback.toSendRequestToActivity(-2147483642, null, null, null);
        }
        else
        {
            mCallback.toSendRequestToActivity(-2147483643, null, null, null);
        }
    }

    private void frgDoCaptureAction(){
        // Mode 18 goes through the record path even though it starts from the capture button. This
        // matches aoOutRecordingUI, which shows the capture button again for mode 18.
        if (mCurOpMode == 18) {
            frgDoRecordAction();
        } else {

            if(getStateInfoAt(8) != 0)
            {
                toShowOneBtnDialog("", "No SD Card", "OK");
                return;
            }

            toRequestShowLoadingUI(1);

            if (isInSelfTimeCounting)
            {
                mCallback.toSendRequestToActivity(-2147483645, null, null, null);
            }

            else {
                mCallback.toSendRequestToActivity(Integer.MIN_VALUE, null, null, null);

                // The start sound plays only for modes 11 and 12 with the self-timer off, and only
                // after the capture request has been sent.
                if( !isSelfTimeOpen && ((mCurOpMode == 12) || (mCurOpMode == 11)))
                    playCaptureStartSound(Integer.MIN_VALUE, mCurOpMode);
            }

        }
    }

    /**
     * Hides the up arrow at the first entry and the down arrow at mFuncSubMenuMaxOffset. Both
     * arrows are reset to visible first so an older state does not stay. If the maximum is 0, the
     * up arrow is hidden and the down arrow stays visible.
     */
    private void aoUpdateFuncMenuUpDownIcon( int curSelectedIndex){

        imgFuncSubMenuArrowPrvUp.setVisibility(View.VISIBLE);
        imgFuncSubMenuArrowNextDown.setVisibility(View.VISIBLE);

        if( curSelectedIndex == 0){
            imgFuncSubMenuArrowPrvUp.setVisibility(View.INVISIBLE);
        }

        else if( curSelectedIndex == mFuncSubMenuMaxOffset){
            imgFuncSubMenuArrowNextDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches the OSD to recording. Setup controls, the start buttons and the slide menu are
     * hidden, and the stop button with its animation is shown.
     */
    private void aoInRecordingUI(){

        isInRecording = true;

        imgStopRecordIcon.setVisibility(View.VISIBLE);
        imgRecIcon.setVisibility(View.VISIBLE);
        txtRecordTimeUI.setVisibility(View.VISIBLE);
        if( mCurOpMode == 14) {
            imgLoopRecIcon.setVisibility(View.VISIBLE);
        }

        imgWifiOffIcon.setVisibility(View.VISIBLE);

        imgHideAllIcon.setVisibility(View.INVISIBLE);
        imgOpModeIcon.setVisibility(View.INVISIBLE);
        imgResolutionIcon.setVisibility(View.INVISIBLE);
        imgExpandModeIcon.setVisibility(View.INVISIBLE);
        m_ibMenu.setVisibility(View.INVISIBLE);
        imgISOorFPSIcon.setVisibility(View.INVISIBLE);
        imgTimeOrMDIcon.setVisibility(View.INVISIBLE);
        imgCamModeIcon.setVisibility(View.INVISIBLE);

        imgStartRecordIcon.setVisibility(View.INVISIBLE);
        imgStartCaptureIcon.setVisibility(View.INVISIBLE);

        // Only one of the two counters is hidden, picked by isCaptureMode; the other keeps its
        // current visibility.
        if(isCaptureMode)
            txtCapNumberUI.setVisibility(View.INVISIBLE);
        else
            txtRemainingRecordTimeUI.setVisibility(View.INVISIBLE);

        flPlaybackGP.setVisibility(View.INVISIBLE);
        imgOpenFuncMenuIcon.setVisibility(View.INVISIBLE);
        rlSlideMenuGP.setVisibility(View.INVISIBLE);
        rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
        toCheckBatteryIconVisibleState();


        //Sync status icon{
        imgState1Icon.setVisibility(View.INVISIBLE);
        imgState2Icon.setVisibility(View.INVISIBLE);
        imgState3Icon.setVisibility(View.INVISIBLE);
        imgSelftCapAni.setVisibility(View.GONE);
        //Sync status icon }


        switch( mCurOpMode)
        {
            case 15:
                // Each mode sets its own stop-button background. This must happen before the cast
                // below, because that background has to be an AnimationDrawable or the cast
                // throws.
                imgStopRecordIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_ani_tl_mov_rec));
                txtTLMovFileTimeContent.setVisibility(View.VISIBLE);
                txtTLMovFileTimeContent.setText(formatTimeToString(0L));
                txtRecordTimeUI.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_rec_timebox));
                break;

            case 18:
                // Mode 18 uses GONE for the REC icon, so it frees its layout space.
                imgRecIcon.setVisibility(View.GONE);
                imgStopRecordIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_ani_tl_photo_rec));
                txtRecordTimeUI.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_rec_timebox_green));
                break;

            default:
                imgStopRecordIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_ani_recording));
                txtRecordTimeUI.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_rec_timebox));
                break;

        }

        aoCheckNoLvStreamInfo();
        // The animation is kept in a field so aoOutRecordingUI can stop it.
        mStopRecAnimation = (AnimationDrawable)imgStopRecordIcon.getBackground();
        if( mStopRecAnimation != null){
            mStopRecAnimation.start();
        }

    }

    /**
     * Reverses aoInRecordingUI. The animation is stopped and dropped, the start buttons and slide
     * menu come back, and the normal OSD follows isHideOSD.
     */
    private void aoOutRecordingUI(){

        isInRecording = false;
        imgStopRecordIcon.setVisibility(View.INVISIBLE);
        imgRecIcon.setVisibility(View.INVISIBLE);
        imgLoopRecIcon.setVisibility(View.INVISIBLE);
        txtRecordTimeUI.setVisibility(View.INVISIBLE);
        imgPIVIcon.setVisibility(View.INVISIBLE);
        imgWifiOffIcon.setVisibility(View.INVISIBLE);

        {
            int timeLapseValue = 0;
            String timeLapseText = "";
            // The formatted text is not used afterwards; only the visibility and text changes on
            // txtTLMovFileTimeContent take effect.
            timeLapseText = String.format(Locale.US, "", String.valueOf(timeLapseValue) );
            txtTLMovFileTimeContent.setVisibility(View.GONE);
            txtTLMovFileTimeContent.setText(formatTimeToString(0L));
        }

        if( mStopRecAnimation != null)
            mStopRecAnimation.stop();

        mStopRecAnimation = null;

        imgHideAllIcon.setVisibility(View.VISIBLE);
        aoToShowLensModeIcon();
        if( mCurOpMode == 18)
            imgStartCaptureIcon.setVisibility(View.VISIBLE);
        else
            imgStartRecordIcon.setVisibility(View.VISIBLE);
        flPlaybackGP.setVisibility(View.VISIBLE);

        toCheckBatteryIconVisibleState();

        rlSlideMenuGP.setVisibility(View.VISIBLE);
        rlSlideMenuTriggerBar.setVisibility(View.VISIBLE);

        if( !isHideOSD)
            aoShowNormalUI();
        else{
            aoHideNormalUI();
        }

    }

    private void InitFragActionListener(Context context){

        // The hosting context must implement OnFragActionListener. Any other host fails here with
        // a RuntimeException.
        if (context instanceof STI.OnFragActionListener) {
            mFragAcionListener = (STI.OnFragActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragActionListener");
        }
    }

    private void InitUI(){

        m_ibMenu = getActivity().findViewById(R.id.iblvosdui_Menu);
        m_ibMenu.setOnClickListener(mOnMenuIconClick);

        // The pressed state is added before the empty state set. A StateListDrawable uses the
        // first match, and the empty set matches every state.
        StateListDrawable lvMenuIconStateList = new StateListDrawable();
        lvMenuIconStateList.addState (new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.mipmap.commonapp_hove_lv_menu_icon));
        lvMenuIconStateList.addState(new int[] {}, getResources().getDrawable(R.mipmap.commonapp_lv_menu_icon));
        m_ibMenu.setImageDrawable(lvMenuIconStateList);
        // Color.alpha(0) gives 0, so the background color is fully transparent.
        m_ibMenu.setBackgroundColor(Color.alpha(0));

    }

    /**
     * True only in movie mode with movie size 50, 52 or 53. In capture mode it is always false.
     */
    private boolean isNoLvInRecordingMovSize(){
        if( !isCaptureMode) {
            int movieSizeId = getParaValueAt(10);
            if (movieSizeId == 50 ||
                    movieSizeId == 52 ||
                    movieSizeId == 53) {
                return true;
            }
        }
        return  false;
    }

    private void aoShowNormalUI(){
        imgOpModeIcon.setVisibility(View.VISIBLE);
        imgResolutionIcon.setVisibility(View.VISIBLE);

        // The expand-mode icon is hidden when parameter 42 is 2.
        if( getParaValueAt(42) != 2)
            imgExpandModeIcon.setVisibility(View.VISIBLE);
        else
            imgExpandModeIcon.setVisibility(View.INVISIBLE);
        m_ibMenu.setVisibility(View.VISIBLE);
        aoCheckStorageTypeState();

        updateEIS_ColorFilter_WindCut_State();
        updateFPS_TimeLapse_MotionDetect_State();
        imgBatteryIcon.setVisibility(View.VISIBLE);

    }

    private void aoHideNormalUI(){
        imgOpModeIcon.setVisibility(View.INVISIBLE);
        imgResolutionIcon.setVisibility(View.INVISIBLE);
        imgExpandModeIcon.setVisibility(View.INVISIBLE);
        m_ibMenu.setVisibility(View.INVISIBLE);
        imgISOorFPSIcon.setVisibility(View.INVISIBLE);
        imgTimeOrMDIcon.setVisibility(View.INVISIBLE);



        if(isCaptureMode)
            txtCapNumberUI.setVisibility(View.INVISIBLE);
        else
            txtRemainingRecordTimeUI.setVisibility(View.INVISIBLE);

        imgState1Icon.setVisibility(View.INVISIBLE);
        imgState2Icon.setVisibility(View.INVISIBLE);
        imgState3Icon.setVisibility(View.INVISIBLE);

        imgOpenFuncMenuIcon.setVisibility(View.INVISIBLE);
        toCheckBatteryIconVisibleState();

        //hide sd card alert ani
        if( imgNoSDCardIcon.getVisibility() == View.VISIBLE){
            if( mNoSDCardAnimation != null){
                mNoSDCardAnimation.stop();
                mNoSDCardAnimation = null;
            }
            imgNoSDCardIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the normal OSD plus the shutter, playback, hide-all and cam-mode controls. The slide
     * menu views are left as they are.
     */
    private void aoHideAllUI(){
        aoHideNormalUI();
        imgHideAllIcon.setVisibility(View.INVISIBLE);
        flPlaybackGP.setVisibility(View.INVISIBLE);

        imgStartCaptureIcon.setVisibility(View.INVISIBLE);
        imgStartRecordIcon.setVisibility(View.INVISIBLE);

        imgCamModeIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides each slide-menu main icon that is visible. Icons already INVISIBLE or GONE keep their
     * state, so GONE icons do not start taking layout space again.
     */
    private void aoHideAllSlideMenuMainIcon(){

        if (imgSlideMenuWBIcon.getVisibility() == View.VISIBLE) {
            imgSlideMenuWBIcon.setVisibility(View.INVISIBLE);
        }
        if (imgSlideMenuEVIcon.getVisibility() == View.VISIBLE) {
            imgSlideMenuEVIcon.setVisibility(View.INVISIBLE);
        }
        if (imgSlideMenuSelfTimeIcon.getVisibility() == View.VISIBLE) {
            imgSlideMenuSelfTimeIcon.setVisibility(View.INVISIBLE);
        }
        if (imgSlideMenuVRViewModeIcon.getVisibility() == View.VISIBLE) {
            imgSlideMenuVRViewModeIcon.setVisibility(View.INVISIBLE);
        }
        if (imgSlideMenuRoundViewModeIcon.getVisibility() == View.VISIBLE) {
            imgSlideMenuRoundViewModeIcon.setVisibility(View.INVISIBLE);
        }
        if (imgSlideMenuFOVIcon.getVisibility() == View.VISIBLE) {
            imgSlideMenuFOVIcon.setVisibility(View.INVISIBLE);
        }

    }

}
