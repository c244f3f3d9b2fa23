package com.ao.pixpro.liveview.frg_osd;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoLvRes;
import com.ao.utility.AoDBug;
import com.ao.utility.AoTimerTool;

public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener{

    private final String LOG_TAG;
    
    Bitmap tmpKeepThumbnail;
    Context mContext;

    AoTimerTool timerTool;

    int mFuncSubMenuMaxOffset;

    ImageView  imgStartCaptureIcon,imgStartRecordIcon;
    ImageView imgOpModeIcon,imgCamModeIcon;
    ImageView imgThumbnailIcon;
    ImageView imgState1Icon,imgState2Icon,imgState3Icon;
    ImageView imgISOorFPSIcon,imgTimeOrMDIcon;
    TextView txtRecordTimeUI;
    RelativeLayout rlSlideFuncSubMenuListGP;
    ImageView imgSlideFuncSubMenuBG;
    ScrollView scvSlideFuncSubMenuListGP_V;
    LinearLayout llSlideFuncSubMenuListContainer_V;
    HorizontalScrollView scvSlideFuncSubMenuListGP_H;
    LinearLayout llSlideFuncSubMenuListContainer_H;
    ImageView imgSlideFuncSubMenuArrowPrvUp;
    ImageView imgSlideFuncSubMenuArrowNextDown;

    AoLvRes myRes;

    boolean isHideOSD;
    boolean isInSelfTimeCounting;
    boolean isInRecording;
    boolean isCaptureMode;
    boolean toDownloadLastThumbnail;
    boolean isSlideMenuOpen;
    boolean toKeepThumbnail;

    private void aoCreateFuncSubMenu2(int ival,int[] iArObj,AoLvBaseFragment.FUNCSET_STATE fState,View.OnClickListener cListener){
        int curOrientation = getResources().getConfiguration().orientation;
        int subMenuSquareLen = (int)getPixel(R.dimen.size_45dp);
        int subMenuGap = (int)getPixel(R.dimen.size_4dp);
        int totalLength = 0;
        int maxLenOrHeight = 0;
        RelativeLayout.LayoutParams amdVerticalGroupRP= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams amdHorizontalGroupRP= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView tmpSubMenuBtn;
        LinearLayout subMenuContainer;

        llSlideFuncSubMenuListContainer_V.removeAllViews();
        llSlideFuncSubMenuListContainer_H.removeAllViews();
        scvSlideFuncSubMenuListGP_V.setVisibility(View.GONE);
        scvSlideFuncSubMenuListGP_H.setVisibility(View.GONE);

        // At most six buttons are visible at once. With 45dp squares and a 4dp gap, eight items
        // give a visible length of 6*45 + 5*4 = 290dp.
        maxLenOrHeight = (iArObj.length > 6?6:iArObj.length)*subMenuSquareLen + (((iArObj.length > 6?6:iArObj.length)-1)*subMenuGap);
        if(curOrientation == Configuration.ORIENTATION_PORTRAIT || isTablet){
            //V mode
            scvSlideFuncSubMenuListGP_V.setVisibility(View.VISIBLE);
            subMenuContainer = llSlideFuncSubMenuListContainer_V;
            imgSlideFuncSubMenuBG.setImageResource(myRes.getFuncSubMenuBGV(iArObj.length > 6?6:iArObj.length));
            // Two 21dp strips are added around the list for the arrow images, so the group becomes
            // 290 + 42 = 332dp long in the stacking direction. Its other side is one button wide.
            int tmpLength = maxLenOrHeight + ((int)(getPixel(R.dimen.size_21dp)*2));
            RelativeLayout.LayoutParams tmpSetting = new RelativeLayout.LayoutParams(subMenuSquareLen,tmpLength);
            tmpSetting.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlSlideFuncSubMenuListGP.setLayoutParams(tmpSetting);

            //Set Arrow_Prv_Up position
            amdVerticalGroupRP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imgSlideFuncSubMenuArrowPrvUp.setLayoutParams(amdVerticalGroupRP);
            imgSlideFuncSubMenuArrowPrvUp.setImageResource(R.mipmap.dv139_func_pop_arrow_prv_up);

            //Set Arrow_Next_Down position
            amdHorizontalGroupRP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imgSlideFuncSubMenuArrowNextDown.setLayoutParams(amdHorizontalGroupRP);
            imgSlideFuncSubMenuArrowNextDown.setImageResource(R.mipmap.dv139_func_pop_arrow_next_down);

            // A fresh LayoutParams object is created here because the previous one now belongs to
            // the next arrow. Changing that object would move the arrow as well.
            amdHorizontalGroupRP = new RelativeLayout.LayoutParams(tmpSetting.width,maxLenOrHeight);
            amdHorizontalGroupRP.addRule(RelativeLayout.CENTER_IN_PARENT);
            scvSlideFuncSubMenuListGP_V.setLayoutParams(amdHorizontalGroupRP);
        }else{
            //H Mode
            scvSlideFuncSubMenuListGP_H.setVisibility(View.VISIBLE);
            subMenuContainer = llSlideFuncSubMenuListContainer_H;
            imgSlideFuncSubMenuBG.setImageResource(myRes.getFuncSubMenuBGH(iArObj.length > 6?6:iArObj.length));
            int tmpLength = maxLenOrHeight + ((int)(getPixel(R.dimen.size_21dp)*2));
            RelativeLayout.LayoutParams tmpSetting = new RelativeLayout.LayoutParams(tmpLength, subMenuSquareLen);
            tmpSetting.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlSlideFuncSubMenuListGP.setLayoutParams(tmpSetting);

            //Set Arrow_Prv_Up position
            amdVerticalGroupRP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imgSlideFuncSubMenuArrowPrvUp.setLayoutParams(amdVerticalGroupRP);
            imgSlideFuncSubMenuArrowPrvUp.setImageResource(R.mipmap.dv139_func_pop_arrow_prv_left);

            //Set Arrow_Next_Down position
            amdHorizontalGroupRP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imgSlideFuncSubMenuArrowNextDown.setLayoutParams(amdHorizontalGroupRP);
            imgSlideFuncSubMenuArrowNextDown.setImageResource(R.mipmap.dv139_func_pop_arrow_next_right);

            // Same reasoning as the vertical branch: the arrow keeps its params, and the scroll
            // view gets a new object sized to the visible length.
            amdHorizontalGroupRP = new RelativeLayout.LayoutParams(maxLenOrHeight,tmpSetting.height);
            amdHorizontalGroupRP.addRule(RelativeLayout.CENTER_IN_PARENT);
            scvSlideFuncSubMenuListGP_H.setLayoutParams(amdHorizontalGroupRP);
        }
        //Set Menu Buttons

        totalLength = (iArObj.length*subMenuSquareLen + subMenuGap*(iArObj.length-1));
        // This is how far the list can scroll: 388 - 290 = 98dp in the example. It is zero for six
        // or fewer items and positive only when some buttons are hidden.
        mFuncSubMenuMaxOffset = totalLength - maxLenOrHeight;
        AoDBug.d(LOG_TAG,"newY mFuncSubMenuTotalLength = "+mFuncSubMenuMaxOffset);
        // Both arrows start hidden. Only the next arrow is shown when there is overflow, because
        // the list starts at its first item.
        imgSlideFuncSubMenuArrowPrvUp.setVisibility(View.INVISIBLE);
        imgSlideFuncSubMenuArrowNextDown.setVisibility(View.INVISIBLE);
        if(mFuncSubMenuMaxOffset > 0)
            imgSlideFuncSubMenuArrowNextDown.setVisibility(View.VISIBLE);
        tmpSubMenuBtn = new ImageView(mContext);
        LinearLayout.LayoutParams subMenuSP = new LinearLayout.LayoutParams(subMenuSquareLen, subMenuSquareLen);
        // iArObj must have at least one entry, or this index throws. The button whose value equals
        // ival gets the "selected" background.
        if (ival == iArObj[0]){
            tmpSubMenuBtn.setBackground(getResources().getDrawable(R.mipmap.dv139_func_button_pop_default));
        }else {
            tmpSubMenuBtn.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_3));
        }
        tmpSubMenuBtn.setImageResource(aoGetResID(fState, iArObj[0]));
        tmpSubMenuBtn.setOnClickListener(cListener);
        // The tag carries the item value, so the shared listener can tell which button was
        // pressed.
        tmpSubMenuBtn.setTag(iArObj[0]);
        subMenuContainer.addView(tmpSubMenuBtn,subMenuSP);
        // maxLenOrHeight is reused from here on as the gap between buttons. The first button gets
        // no margin, so n buttons have n-1 gaps, matching totalLength.
        maxLenOrHeight = (int)getPixel(R.dimen.size_4dp);
        for(int i=1;i<iArObj.length;++i){
            tmpSubMenuBtn = new ImageView(mContext);
            subMenuSP = new LinearLayout.LayoutParams(subMenuSquareLen, subMenuSquareLen);

            // The gap goes on the side that matches the stacking direction of the container chosen
            // above.
            if(curOrientation == Configuration.ORIENTATION_PORTRAIT || isTablet)
                subMenuSP.topMargin = maxLenOrHeight;
            else
                subMenuSP.leftMargin = maxLenOrHeight;


            if (ival == iArObj[i]){
                tmpSubMenuBtn.setBackground(getResources().getDrawable(R.mipmap.dv139_func_button_pop_default));
            }else {
                tmpSubMenuBtn.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_3));
            }
            tmpSubMenuBtn.setImageResource(aoGetResID(fState, iArObj[i]));
            tmpSubMenuBtn.setOnClickListener(cListener);
            tmpSubMenuBtn.setTag(iArObj[i]);
            subMenuContainer.addView(tmpSubMenuBtn, subMenuSP);
        }
    }

    private int aoGetResID(AoLvBaseFragment.FUNCSET_STATE fState,int index){
        // Every state must map to an icon. An unlisted state, or a lookup that returns -1, ends in
        // the exception below.
        int res = -1;
        switch (fState){
            case WB:
                res = myRes.getWBIconIDAt(index);
                break;
            case ROUND_VIEW_MODE:
                res = getRoundViewModeResIdAt(index);
                break;
            case VR_VIEW_MODE:
                res = getVRViewModeResIdAt(index);
                break;
            case OPMODE:
                res = myRes.getOpModeIconIDAt(index);
                break;
            case CAPSIZE:
                res = myRes.getCapSizeIconIDAt(index);
                break;
            case MOVSIZE:
                res = myRes.getMovSizeIconIDAt(index);
                break;
            case UNFOLDMODE:
                res = myRes.getUnfoldModeIconIDAt(index);
                break;
            case FOV:
                res = myRes.getFOVIconIDAt(getParaValueAt(28) == 1?(index |= 0x80000000):index);//high bit flags parameter 28 being on
                break;
            case LENSMODE:
                res = myRes.getLensModeIconIDAt(index);
                break;
            case SELFCAP:
                res = myRes.getSelfCapIconIDAt(index);
                break;
            default:break;
        }
        // Failing fast here keeps a missing icon from showing as a blank button.
        if(res == -1)
            throw new RuntimeException("aoGetResID error with key = "+index);
        return res;
    }

    private int aoGetStrID(AoLvBaseFragment.FUNCSET_STATE fState,int index){
        // Only these five states have label strings. Any other state always throws.
        int res = -1;
        switch (fState){
            case OPMODE:
                res = myRes.getOpModeStrIDAt(index);
                break;
            case CAPSIZE:
                res = myRes.getCapSizeStrIDAt(index);
                break;
            case MOVSIZE:
                res = myRes.getMovSizeStrIDAt(index);
                break;
            case UNFOLDMODE:
                res = myRes.getUnfoldModeStrIDAt(index);
                break;
            case LENSMODE:
                res = myRes.getLensModeStrIDAt(index);
                break;
            default:break;
        }
        // Both -1 and 0 count as a missing string ID here.
        if(res == -1 || res ==0)
            throw new RuntimeException("aoGetStrID error with key = "+index);
        return res;
    }

    void updateEIS_ColorFilter_WindCut_State(){
        // While the OSD is hidden, a countdown runs, the slide menu is open or recording is on,
        // the three state icons are left exactly as they are.
        if(isHideOSD || isInSelfTimeCounting || isSlideMenuOpen || isInRecording){
            return;
        }

        this.imgState1Icon.setVisibility(View.INVISIBLE);
        imgState2Icon.setVisibility(View.INVISIBLE);
        imgState3Icon.setVisibility(View.INVISIBLE);

        // The slots fill in order. Each active state takes the next free icon, so wind cut can
        // land in slot one, two or three depending on which states before it are on.
        ImageView tmpImgObj = imgState1Icon;

        //State of EIS
        if(getParaStateAt(28) == 1 && getParaValueAt(28) != 0){
            tmpImgObj.setImageResource(R.mipmap.dv139_menu_eis_on);
            tmpImgObj.setVisibility(View.VISIBLE);
            tmpImgObj = imgState2Icon;
        }
        //State of Color Filter
        if(getParaStateAt(13) == 1){
            int tempColorFilter = getParaValueAt(13);
            // A colour filter value of 0 shows no icon. Only positive values take a slot.
            if(tempColorFilter > 0){
                tmpImgObj.setImageResource(myRes.getColorFilterIconIDAt(tempColorFilter));
                tmpImgObj.setVisibility(View.VISIBLE);
                tmpImgObj = imgState3Icon;
            }
        }
        //State of Wind Cut
        if(getParaStateAt(43) == 1){
            if(getParaValueAt(43) != 0) {
                tmpImgObj.setImageResource(R.mipmap.dv139_menu_wind_noise_reduction_on);
                tmpImgObj.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateFPS_TimeLapse_MotionDetect_State(){
        // The same guard as the state icons. While any of these flags is set, the FPS and time
        // icons keep their last look.
        if(isHideOSD || isInSelfTimeCounting || isSlideMenuOpen || isInRecording){
            return;
        }

        this.imgISOorFPSIcon.setVisibility(View.INVISIBLE);
        this.imgTimeOrMDIcon.setVisibility(View.INVISIBLE);
        //State of TimeLapse
        if(mCurOpMode == 18){
            int tmpTimeLapseMode = getParaValueAt(6);
            this.imgISOorFPSIcon.setVisibility(View.VISIBLE);
            this.imgISOorFPSIcon.setImageResource(this.myRes.getTimeLapseIconIDAt(tmpTimeLapseMode));
            return;
        }
        //State of Movie Size
        if(!isCaptureMode) {//is Recording Mode
            // If the movie size is not editable, both icons stay hidden.
            if(getParaStateAt(10) != 1){//Movie size
                return;
            }
            int movSize = getParaValueAt(10);
            this.imgISOorFPSIcon.setVisibility(View.VISIBLE);
            this.imgISOorFPSIcon.setImageResource(this.myRes.getMovSizeFPSIconIDAt(movSize));

            //State of TimeLapse
            if(mCurOpMode == 15){
                int tmpTimeLapseMode = getParaValueAt(6);
                this.imgTimeOrMDIcon.setVisibility(View.VISIBLE);
                this.imgTimeOrMDIcon.setImageResource(this.myRes.getTimeLapseIconIDAt(tmpTimeLapseMode));
            }else if(mCurOpMode == 13){//State of MotionDetect
                int tmpMotionDetectValue = getParaValueAt(25);
                if(tmpMotionDetectValue == 1){//Open
                    this.imgTimeOrMDIcon.setVisibility(View.VISIBLE);
                    this.imgTimeOrMDIcon.setImageResource(R.mipmap.dv139_menu_motiondetection_on);
                }
            }
        }
    }

    private void aoUpdateCamActionICon_WithSelfTimeInfo(){

        // Values 1 and 2 pick the 2s and 10s countdown images. Any other value falls back to the
        // plain shutter or record image.
        switch (getParaValueAt(16)) {//selftimer
            case 1:
                // Only the button for the current mode is changed. The other keeps whatever image
                // it had.
                if(isCaptureMode)
                    imgStartCaptureIcon.setImageResource(R.drawable.dv139_lv_selftime_shutter_2s_click);
                else
                    imgStartRecordIcon.setImageResource(R.drawable.dv139_lv_selftime_record_2s_click);
                break;
            case 2:
                if(isCaptureMode)
                    imgStartCaptureIcon.setImageResource(R.drawable.dv139_lv_selftime_shutter_10s_click);
                else
                    imgStartRecordIcon.setImageResource(R.drawable.dv139_lv_selftime_record_10s_click);
                break;
            case 0:
            default:
                if(isCaptureMode)
                    imgStartCaptureIcon.setImageResource(R.drawable.dv139_lv_shutter_click);
                else
                    imgStartRecordIcon.setImageResource(R.drawable.dv139_lv_startrec_click);
                break;
        }
    }

    private void aoToShowLensModeIcon(){
        // When the lens mode item cannot be edited, its icon is hidden rather than shown disabled.
        if(getParaStateAt(42) != 1){//State of Lens Mode item is not editable
            imgCamModeIcon.setVisibility(View.INVISIBLE);
            return;
        }
        imgCamModeIcon.setVisibility(View.VISIBLE);
    }

    private void aoCheckNoLvStreamInfo(){
        getParaValueAt(10);
    }

    protected void toUpdateOpModeInfo(int i,int[] iArOpModesObj){
        int tmpResID = -1;
        AoDBug.d(LOG_TAG,"Current Opmode : "+mCurOpMode);
        tmpResID = myRes.getOpModeIconIDAt(mCurOpMode);
        if(tmpResID<0)
            throw new RuntimeException("toUpdateOpModeInfo get opMode Res error !! CurOpMode : "+mCurOpMode);
        imgOpModeIcon.setImageResource(tmpResID);

        imgStartRecordIcon.setVisibility(View.INVISIBLE);
        imgStartCaptureIcon.setVisibility(View.INVISIBLE);
        // isCaptureMode is refreshed before the recording check, so it stays current even when the
        // buttons are left hidden.
        isCaptureMode = toCheckCaptureMode();
        // While recording, both start buttons stay hidden and the storage check is skipped.
        if(isInRecording)
            return;
        // Modes that are not listed leave both start buttons hidden.
        switch (mCurOpMode){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 18:
                imgStartCaptureIcon.setVisibility(View.VISIBLE);
                break;
            case 13://Motion detect
            case 15://TimeLapse
            case 16:
                imgStartRecordIcon.setVisibility(View.VISIBLE);
                break;
            case 14:
                imgStartRecordIcon.setVisibility(View.VISIBLE);
                break;
        }
        aoCheckStorageTypeState();
    }

    @Override
    protected void toNotifyDeviceInitialOK() {

        // Op mode info comes first because the capture-mode check and the mode-14 branch below
        // read mCurOpMode.
        super.toGetOperateModeInfo();
        isCaptureMode = toCheckCaptureMode();

        super.toGetStatusInfoAt(0);

        super.toGetParamInfoAt(0);

        // A value of -1 or below means no recording is running on the device.
        int recordedTime = super.getStateInfoAt(11);
        Bundle bundle = new Bundle();
        if(recordedTime > -1){
            // In mode 14 the timer counts within one interval of interval*60 seconds. Interval 5
            // and 750s recorded give 750 % 300 = 450s. An interval of 0 skips the modulo, which
            // avoids dividing by zero.
            if(mCurOpMode == 14){
                int interval = getParaValueAt(24);
                if(interval != 0)
                    recordedTime = recordedTime % (interval * 60);
            }
            this.txtRecordTimeUI.setText(this.switchTimeToHHMMSS(recordedTime));
            // The timer resumes from the elapsed time the device reports, not from zero.
            this.timerTool.startTimer(recordedTime);
            mCallback.toSendRequestToActivity(-2147483398,null,null,null);
        }
        toRequestShowLoadingUI(2);

        bundle.putInt("com.ao.pixpro.cur.opmode.id",mCurOpMode);
        bundle.putInt("com.ao.pixpro.to.stop.lv.stream",0);
        mCallback.toSendRequestToActivity(-2147483639,bundle,null,null);
    }

    @Override
    protected void toNotifyRecordingState(boolean inRecording) {

        super.toNotifyRecordingState(inRecording);
        if(inRecording)
            aoInRecordingUI();
        else aoOutRecordingUI();

    }

    @Override
    protected void toNotifySwitchOpModeOK(int resultCode, int ModeID, boolean isError) {
        // On failure the activity is still sent the request below, the same one that ends every
        // other path here.
        if(resultCode != 0){
            //Failed process
            Toast.makeText(getActivity(), "Switch OpMode fail", Toast.LENGTH_SHORT).show();
            mCallback.toSendRequestToActivity(-2147483630,null,null,null);
            return;
        }

        // The flag is cleared before use, so the thumbnail step runs at most once per request.
        if(toDownloadLastThumbnail){
            toDownloadLastThumbnail = false;
            "".equals(toGetLastThumbnailURL());
        }

        toUpdateOpModeInfo(ModeID,mOpModeList);
        toGetParamInfoAt(0);
        toNotifyParameterUpdate(0,false);
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
    }

    @Override
    protected void toHandleThumbnail(Bitmap BmpObj){
        AoDBug.d(LOG_TAG, "toHandleThumbnail");

        // The first thumbnail is shown at once. Later ones are held in tmpKeepThumbnail until the
        // capture result says whether to show them.
        if(!toKeepThumbnail){
            releaseUselessBmp();
            imgThumbnailIcon.setImageBitmap(createCircleBitmap(BmpObj));
            toKeepThumbnail = true;
        }else tmpKeepThumbnail = BmpObj;
    }

    @Override
    protected void toNotifyStartCaptureEnd(int cError){
        AoDBug.d(LOG_TAG, "toNotifyStartCaptureEnd with result code = " + cError);

        switch (cError){
            case 0:
                // On success the held bitmap replaces the icon. It is then dropped so it is not
                // shown twice.
                releaseUselessBmp();
                if(tmpKeepThumbnail != null){
                    imgThumbnailIcon.setImageBitmap(createCircleBitmap(tmpKeepThumbnail));
                    tmpKeepThumbnail = null;
                }
                // Modes 11 and 12 play no start sound here.
                if(mCurOpMode != 12 && mCurOpMode != 11)
                    playCaptureStartSound(Integer.MIN_VALUE,mCurOpMode);
                break;
            case 3:
                mCallback.toSendRequestToActivity(-2147483396,null,null,null);
                playCaptureStartSound(-2147483396,mCurOpMode);
                break;
            default:
                // On failure the held bitmap is recycled only when one was kept, and the reference
                // is always cleared.
                if(toKeepThumbnail && tmpKeepThumbnail != null)
                    tmpKeepThumbnail.recycle();
                tmpKeepThumbnail = null;
                break;
        }
        // Every result code, success or not, ends with this same request.
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
        return;
    }

    @Override
    protected void toNotifyStopCaptureEnd(int resultCode){
        // The operating sound is stopped only when a countdown was running and the stop succeeded.
        if(resultCode == 0 && isInSelfTimeCounting){
            stopPlayOperatingSound();
            mCallback.toSendRequestToActivity(-2147483395,null,null,null);
        }
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
    }

    @Override
    protected void toNotifyStartPIVCaptureEnd(int bPIVError) {
        AoDBug.d(LOG_TAG, "toNotifyStartPIVCaptureEnd with result code = " + bPIVError);
        switch (bPIVError) {
            case 0:
                break;
            case 1:
                AoDBug.d(LOG_TAG, "toNotifyStartPIVCaptureEnd with busy");
                break;
            case 2:
                break;
            case 3:
                break;
            case -1:
                break;
            default:
                break;
        }

        // Whatever the PIV result, the activity receives this request.
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
    }

    @Override
    protected void toNotifyStartRecordEnd(int resultCode){
        AoDBug.d(LOG_TAG,"toNotifyStartRecordEnd with result = "+resultCode);

        switch (resultCode){
            case 0:
                aoInRecordingUI();
                txtRecordTimeUI.setText("00:00:00");
                // In mode 14 the timer counts up to interval*60 seconds. Interval 3 gives 180.
                if(mCurOpMode != 14)
                    timerTool.startTimer();
                else{
                    int interval = getParaValueAt(24);
                    timerTool.startCountToMaxNumTimer(interval * 60);
                }
                playRecordStartSound(Integer.MIN_VALUE,mCurOpMode);
                break;
            case 3:
                mCallback.toSendRequestToActivity(-2147483396,null,null,null);
                playRecordStartSound(-2147483396,mCurOpMode);
                break;
            default:
                AoDBug.e(LOG_TAG,"toNotifyStartRecordEnd with error code "+resultCode);
                break;
        }
        // This request is sent on every path, including errors.
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
    }

}
