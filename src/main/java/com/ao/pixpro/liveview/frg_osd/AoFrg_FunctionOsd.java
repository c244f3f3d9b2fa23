/*
 * Drives the live-view on-screen controls of a camera app. It inflates the overlay and lays it out
 * for phone portrait, phone landscape or tablet. It keeps the icons for operate mode, flash, touch
 * focus, aperture and shutter, white balance, ISO, EV, self-timer, battery, storage and the level
 * sensor in step with camera state. User touches become numeric request codes sent through the
 * host activity's IRequest_ActivityToDo callback, and results return through the overridden
 * toNotify… and sysNotification_… hooks of AoLvBaseFragment, which redraw the views.
 * mCurFuncSetState records which setting panel is open and gates what each update method may show.
 * The playback thumbnail is either downloaded from the last file or taken from a live-view bitmap
 * held in tmpKeepThumbnail until a capture or recording succeeds, and onAttach and onStart must
 * run before any handler that uses mCallback or mInternalHandler.
 */
package com.ao.pixpro.liveview.frg_osd;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoSortTool;
import com.ao.pixpro.liveview.Aof_CommonUtilities;
import com.ao.pixpro.liveview.IRequest_ActivityToDo;
import com.ao.pixpro.liveview.resourece_map.AoResManager;
import com.ao.pixpro.playback.frg_slidemenu.Ao_CommonUtilities;
import com.ao.utility.AoAsyncDownLoadTool;
import com.ao.utility.AoBitmapTool;
import com.ao.utility.AoDBug;
import com.ao.utility.AoTimerTool;

import java.util.Locale;

/**
 * LiveView function setting UI
 */
public class AoFrg_FunctionOsd extends AoLvBaseFragment {

    private static final boolean mIsModified = true;
    /**
     * According flash status enum to configure UI
     */
    private enum FLASH_STATE {
        /**
         * The order of these constants carries no meaning. Ao_UpdateUI_Flash maps parameter values
         * to these states, and mToSetFlash maps each state to the next value to send, so those two
         * methods must change together.
         */
        FLASH_OFF, FLASH_ON, FLASH_AUTO
    }

    /**
     * Single shared instance handed out by getInstance. delInstance and onDestroy reset it to
     * null, so the next getInstance call builds a fresh fragment instead of returning a destroyed
     * one.
     */
    private static AoFrg_FunctionOsd mAoFrg_FunctionOsd = null;
    private final String LOG_TAG = String.format("[%s]", "AoFrg_FunctionOsd");
    /**
     * Root of the inflated overlay. toSendRequestToFragment hides and shows it as a whole, and its
     * touch listener returns false so touches still reach views that lie beneath it.
     */
    RelativeLayout mOsdMain = null;
    RelativeLayout mTopGroup = null;
    ImageView mOpenSlideMenu = null;
    ImageView mOpenOptionMenu = null;
    ImageView mCloseOptionMenu = null;
    ImageView mBatteryState = null;
    RelativeLayout mStillModeStateGroup = null;
    ImageView mStillModeCsSize = null;
    TextView mStillModeCsCapacity = null;
    RelativeLayout mMovieModeStateGroup = null;
    ImageView mMovieModeMovieSize = null;
    TextView mMovieModeMovieCapacity = null;
    ImageView mMovieModeAspectRatio = null;
    ImageView mMovieModeFrameRate = null;
    ImageView mOpModeIcon = null;
    RelativeLayout mFlashGroup = null;
    ImageView mFlashIcon = null;
    TextView mFlashContent = null;
    RelativeLayout mTouchFocusGroup = null;
    ImageView mTouchFocusIcon = null;
    TextView mTouchFocusContent = null;
    LinearLayout mAperture_ShutterGroup = null;
    TextView mApertureContent = null;
    TextView mShutterContent = null;
    /**
     * Operate-mode picker. A portrait ScrollView with a vertical container and a landscape
     * HorizontalScrollView with a horizontal container are both inflated.
     * Ao_UpdateUI_CreateOpModeList fills only the pair that matches the current orientation;
     * tablets always use the landscape pair.
     */
    private FrameLayout mOpModeLstGroup = null;
    private ScrollView mOpModeLstMain_P = null;
    private HorizontalScrollView mOpModeLstMain_L = null;
    private LinearLayout mOpModeLstContainer_P = null;
    private LinearLayout mOpModeLstContainer_L = null;
    ImageView mQuickToCapMode = null;
    ImageView mQuickToRec = null;
    LinearLayout mOptionFuncGroup = null;
    RelativeLayout mWBOptionFuncGroup = null;
    ImageView mWBOptionFuncCurIcon = null;
    HorizontalScrollView mWBLstMain = null;
    LinearLayout mWBLstContainer = null;
    RelativeLayout mSelfTimeOptionFuncGroup = null;
    ImageView mSelfTimeOptionFuncCurIcon = null;
    HorizontalScrollView mSelfTimeLstMain = null;
    LinearLayout mSelfTimeLstContainer = null;
    RelativeLayout mISOOptionFuncGroup = null;
    ImageView mISOOptionFuncCurIcon = null;
    HorizontalScrollView mISOLstMain = null;
    LinearLayout mISOLstContainer = null;
    RelativeLayout mEVOptionFuncGroup = null;
    ImageView mEVOptionFuncCurIcon = null;
    RelativeLayout mOptionBarGroup = null;
    ImageView mOptionBarMaxIcon = null;
    ImageView mOptionBarMinIcon = null;
    RelativeLayout mOptionBarContentGroup = null;
    TextView mOptionBarPreValueContent = null;
    TextView mOptionBarCurValueContent = null;
    TextView mOptionBarNextValueContent = null;
    ImageView mNoSDCardIcon = null;
    RelativeLayout mDV136GSensorX_Axis = null;
    RelativeLayout mDV136GSensorY_Axis = null;
    ImageView mDV136GSensorDotX = null;
    ImageView mDV136GSensorDotY = null;
    ImageView mDV136GSensorX_Content = null;
    ImageView mDV136GSensorY_Content = null;
    ImageView mEISorOISIcon = null;
    ImageView mColorFilterIcon = null;
    ImageView mThumbnail = null;
    private ImageView mCameraCapture = null;
    private ImageView mStartRecord = null;
    private RelativeLayout mRecordingGroup = null;
    private TextView mCur_RecordingTime = null;
    /**
     * Holds the capture and record buttons. aoHideAllUI hides it, but the capture touch handler
     * makes it visible again right away, so the pressed button stays on screen while everything
     * else disappears.
     */
    private FrameLayout mCameraActionGroup = null;
    /**
     * Whether the capture icon is shown while recording
     */
    boolean mSupportCapInRec = false;
    private ImageView mCaptureInRec = null;
    private ImageView mStopRecord = null;
    private RelativeLayout mSelfTimeGroup = null;
    private ImageView mCancelSelfTimeIcon = null;
    private ImageView mSelfTimeCountingIcon = null;
    private Context mContext = null;
    /**
     * Created anew in each onStart and fully cleared in onStop. It carries the 5-second option-bar
     * timeout and hide runnables, so touch listeners that post to it must not run before onStart.
     */
    private Handler mInternalHandler = null;
    /**
     * True between Ao_UpdateUI_ShowRecording and Ao_UpdateUI_ShowNormal. toUpdateOpModeInfo reads
     * it to leave the quick capture/record buttons alone while recording, and toNotifyTimeUpdate
     * reads it to decide on loop-mode timer restarts.
     */
    private boolean mIsRecording = false;
    /**
     * Set by the quick-record button before it asks for a switch to operate mode 13.
     * toNotifySwitchOpModeOK consumes it once the switch succeeds and only then sends the
     * start-recording request, so recording never starts in the old mode.
     */
    private boolean mIsQuickRec = false;
    /**
     * This class's own copy of the current operate mode, written only by toUpdateOpModeInfo. It is
     * a separate field from super.mCurOpMode, which several methods read explicitly, so the two
     * can hold different values until toUpdateOpModeInfo runs.
     */
    private int mCurOpMode = 1;
    /**
     * The mode that was current before the last toUpdateOpModeInfo call. The quick
     * switch-to-capture button asks to go back to this mode.
     */
    private int mPreOpMode = 1;
    /**
     * Counts consecutive failed operate-mode switches and is reset to 0 on success. Because the
     * test is count > 5, failures seen while the count is 0 through 5 each schedule a retry. That
     * makes six retries before the seventh failure shows the toast.
     */
    private int mRetryChangeOpModeCnt = 0;
    private boolean mIsSupportLevelSensor = false;
    private boolean mIsSupportTouchFocus = false;
    private boolean mIsSupportUnfoldMode = false;
    private boolean mIsSupportQuickFunc = true;
    private boolean mIsDV136Model = false;
    private boolean mIsDV122Model = false;
    /**
     * Set according received response on sync info state.
     */
    private boolean mTouchFocusOn = false;
    private boolean mFlashEnable = true;
    private boolean mIsSelfTimeOpen = false;
    /**
     * True from toNotifySelfCapState(true) until the countdown reaches 0, the countdown is stopped
     * by a notification, or onStop runs. While it is set, timer ticks drive the self-timer UI
     * instead of the recording clock.
     */
    private boolean isInSelfTimeCounting = false;
    /**
     * Latest countdown value delivered by the timer. Thresholds of 5, 3 and 0 in
     * toNotifyTimeUpdate act on it.
     */
    private int selfTimeCountNum = 0;
    /**
     * Countdown length in seconds, derived from the self-timer parameter in
     * toNotifyParameterUpdate. Value 1 gives 2, value 2 gives 10, and any other value, or a
     * disabled parameter, gives 0.
     */
    private int selfTimeCapTimeoutNum = 0;
    private boolean isHideOSD = false;
    private FLASH_STATE mCurFlashState = FLASH_STATE.FLASH_OFF;
    private int mCurFlashValue = 0;
    /**
     * Combined enable state of aperture and shutter, recomputed by Ao_UpdateUI_Aperture_Shutter.
     * NONE keeps the aperture/shutter group hidden in aoShowAllUI and Ao_UpdateUI_FuncMenuState.
     */
    private APERTURE_SHUTTER_STATE mCurApertureShutterState = APERTURE_SHUTTER_STATE.NONE;
    private boolean mApertureEnable = false;
    private boolean mShutterEnable = false;
    /**
     * These current values start at -1 until the first parameter sync. The list builders compare
     * them with each list entry to pick the focused icon, so -1 focuses no entry, and the
     * Ao_UpdateUI_* icon setters skip negative values.
     */
    private int mCurApertureValue = -1;
    private int mCurShutterValue = -1;
    private boolean mWBEnable = true;
    private int mCurWBValue = -1;
    private boolean mSelfTimeEnable = true;
    private int mCurSelfTimeValue = -1;
    private boolean mISOEnable = true;
    private int mCurISOValue = -1;
    private boolean mEVEnable = true;
    private int mCurEVValue = -1;
    private boolean mColorFilterEnable = false;
    private long mCurColorFilterValue = -1;
    private boolean mEISEnable = false;
    private long mCurEISValue = -1;
    private int mStorageType = 0;
    /**
     * The open setting panel, with NONE meaning no panel. It is set through
     * toNotifyFuncSettingStateChange and reset in onStart. It gates flash, touch focus, storage,
     * EIS and colour-filter visibility, and tells the option-bar runnables which request to send.
     */
    private FUNCSET_STATE mCurFuncSetState = FUNCSET_STATE.NONE;
    /**
     * Only the value 6 lets Ao_UpdateUI_ShowLevelSensor show the level-sensor bars. Starting at 6
     * means the sensor on/off flag alone decides until an unfold-mode value arrives.
     */
    private int mCurUnfoldMode = 6;
    private boolean mIsLevelSensorOn = false;
    /**
     * Battery state from state info 4. At 0 the level icon is shown, and at 1 or 2 a charging icon
     * is shown. Ao_UpdateUI_BatteryUsage changes the icon only while this is 0, so a level update
     * cannot overwrite a charging icon.
     */
    private int mBatteryCurStateValue = 0;
    private int mBattertCurUsageValue = 100;
    private int mCurLoopRecValue = -1;
    /**
     * Whether the function menu is expanded (flash, touch focus, aperture/shutter and option
     * icons). The open/close option-menu buttons toggle it, and aoShowAllUI re-applies it through
     * Ao_UpdateUI_FuncMenuState.
     */
    private boolean mIsFuncMenuShow = true;
    /**
     * Read from the isTablet boolean resource in onStart. Tablets skip most of
     * Ao_ReLocateUIPosition and always use the horizontal operate-mode list.
     */
    private boolean mIsTable = false;
    /**
     * Chooses which quick button aoShowAllUI shows: quick-record in capture modes and
     * quick-switch-to-capture otherwise. toCheckCaptureMode sets it first, and toUpdateOpModeInfo
     * overwrites it for the mode groups it knows.
     */
    private boolean isCaptureMode = false;
    /**
     * When true, toHandleThumbnail stores the incoming live-view bitmap in tmpKeepThumbnail
     * instead of showing it. updatePbIconWithKeepLvImage later shows the stored bitmap, and
     * failure paths recycle it. When false, the next bitmap replaces the thumbnail at once.
     */
    boolean toKeepThumbnail = true;
    Bitmap tmpKeepThumbnail = null;
    /**
     * Created in onCreate and cancelled in onStop. Its result callback draws the downloaded
     * last-file thumbnail.
     */
    AoAsyncDownLoadTool downLoadTool = null;
    private AoSortTool aoSortTool = null;
    private AoTimerTool timerTool = null;
    private Handler mMsgHandler = null;
    private IRequest_ActivityToDo mCallback = null;
    /**
     * For pb icon update
     */
    private boolean pbIconUsingLvImage = false;
    /**
     * Gives press feedback by swapping the group's background on press and release, and returns
     * true so it consumes the touch. The performClick call on release is what fires the click
     * listeners set in onCreateView that open the aperture or shutter bar.
     */
    private View.OnTouchListener mAperture_shutterOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mAperture_ShutterGroup.setBackgroundResource(R.mipmap.commonapp_aperture_shutter_hover_button);
                }
                break;
                case MotionEvent.ACTION_UP: {
                    mAperture_ShutterGroup.setBackgroundResource(R.mipmap.commonapp_aperture_shutter_button);
                    v.performClick();
                    int mTouchId = v.getId();
                    if (mTouchId == R.id.pixproapp_lv_frgui_funcosd_apertur_content) {
                        Log.e(LOG_TAG, "open aperture setting UI");
                    } else if (mTouchId == R.id.pixproapp_lv_frgui_funcosd_shutter_content) {
                        Log.e(LOG_TAG, "open shutter setting UI");
                    }
                }
                break;
            }
            return true;
        }
    };
    /**
     * Builds the bar data from the device's aperture list before sending the request, so the bar
     * already holds the current value and its neighbours when it becomes visible.
     */
    private View.OnClickListener mApertureIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Ao_UpdateUI_CreateApertureList();
            mCallback.toSendRequestToActivity(-2147483364, null, null, null);
        }
    };
    private View.OnClickListener mCloseLevelSensorOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Sets mIsFuncMenuShow to true and shows the option group. mOpenOptionMenuOnClick does the
     * reverse, and each button hides itself and shows the other, so the two buttons alternate in
     * the same spot.
     */
    private View.OnClickListener mCloseOptionMenuOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIsFuncMenuShow = true;
            Ao_UpdateUI_FuncMenuState(mIsFuncMenuShow);
            mOptionFuncGroup.setVisibility(View.VISIBLE);
            mCloseOptionMenu.setVisibility(View.INVISIBLE);
            mOpenOptionMenu.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Builds the EV bar from the visible EV list and the current EV value before sending the
     * request, so the bar content is ready when the EV panel opens.
     */
    private View.OnClickListener mEVIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Ao_UpdateUI_CreateEVList();
            mCallback.toSendRequestToActivity(-2147483382, null, null, null);
        }
    };
    /**
     * Tapping the thumbnail sends the request that leads to playback; nothing changes locally.
     */
    View.OnClickListener mGoToPlayBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallback.toSendRequestToActivity(-2147483568, null, null, null);
        }
    };
    /**
     * Rebuilds the ISO icon row from the current visible list before sending the request. It then
     * hides both menu toggles while the row is open.
     */
    private View.OnClickListener mISOIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Ao_UpdateUI_CreateISOList();
            mCallback.toSendRequestToActivity(-2147483370, null, null, null);
            mOpenOptionMenu.setVisibility(View.INVISIBLE);
            mCloseOptionMenu.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Each item's tag holds the ISO value set by Ao_UpdateUI_CreateISOList. A change request for
     * parameter id 2 goes out only when the tapped value differs from the current one. The closing
     * request is sent either way, so tapping the focused item simply closes the row.
     */
    private View.OnClickListener mISOItemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mSelectedId = (Integer) v.getTag();
            if (getParaValueAt(2) != mSelectedId) {
                Bundle mToChangeISO = new Bundle();
                mToChangeISO.putInt("com.ao.pixpro.para.update.id", 2);
                mToChangeISO.putInt("com.ao.pixpro.para.update.new.value", mSelectedId);
                mCallback.toSendRequestToActivity(-2147483599, mToChangeISO, null, null);
            }
            mCallback.toSendRequestToActivity(-2147483369, null, null, null);
        }
    };
    /**
     * Collapses the function menu. Ao_UpdateUI_FuncMenuState hides the menu's controls, then this
     * button swaps with the close button and the option group is hidden.
     */
    private View.OnClickListener mOpenOptionMenuOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIsFuncMenuShow = false;
            Ao_UpdateUI_FuncMenuState(mIsFuncMenuShow);
            mCloseOptionMenu.setVisibility(View.VISIBLE);
            mOpenOptionMenu.setVisibility(View.INVISIBLE);
            mOptionFuncGroup.setVisibility(View.INVISIBLE);
        }
    };
    private View.OnClickListener mOpenSlideMenuOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Log.d("TAG", "onClick: menu Item");
            mCallback.toSendRequestToActivity(-2147483394, null, null, null);
        }
    };
    /**
     * Builds and shows the operate-mode list locally before notifying the activity, then hides
     * both menu toggles so they cannot be used while the list is open.
     */
    private View.OnClickListener mOpModeIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Ao_UpdateUI_CreateOpModeList();
            Ao_UpdateUI_ShowOpModeList();
            mCallback.toSendRequestToActivity(-2147483392, null, null, null);
            mOpenOptionMenu.setVisibility(View.INVISIBLE);
            mCloseOptionMenu.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * For one specific product name, tapping the mode that is already active returns without any
     * request. Otherwise a loading indicator is shown, one request is sent, and then the switch
     * request carrying the chosen mode and stop-live-view flag 1. The product-name string is
     * dereferenced directly, so the activity's response must carry it.
     */
    private View.OnClickListener mOpModeItemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mSelectedId = (Integer) v.getTag();
            Log.d(LOG_TAG, "new operate mode value : " + mSelectedId);
            Bundle mRe = mCallback.toSendRequestToActivity(-2147481329, null, null, null);
            String mModel = mRe.getString("com.ao.pixpro.product.name");
            if (mModel.equals("AZ651") && mSelectedId == mCurOpMode) {
                return;
            }
            toRequestShowLoadingUI(1);
            Bundle mChangeOpMode = new Bundle();
            mChangeOpMode.putInt("com.ao.pixpro.cur.opmode.id", mSelectedId);
            /**
             * Need to stop Lv stream first
             */
            mChangeOpMode.putInt("com.ao.pixpro.to.stop.lv.stream", 1);
            mCallback.toSendRequestToActivity(-2147483391, null, null, null);
            mCallback.toSendRequestToActivity(-2147483639, mChangeOpMode, null, null);
        }
    };
    /**
     * Rebuilds the self-timer row before the request and hides both menu toggles while it is open.
     */
    private View.OnClickListener mSelfTimeIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Ao_UpdateUI_CreateSelfTimeList();
            mCallback.toSendRequestToActivity(-2147483380, null, null, null);
            mOpenOptionMenu.setVisibility(View.INVISIBLE);
            mCloseOptionMenu.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Same pattern as the ISO items, using parameter id 16. A change request goes out only for a
     * different value, and the closing request is always sent.
     */
    private View.OnClickListener mSelfTimeItemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mSelectedId = (Integer) v.getTag();
            if (getParaValueAt(16) != mSelectedId) {
                Bundle mToChangeSelfTime = new Bundle();
                mToChangeSelfTime.putInt("com.ao.pixpro.para.update.id", 16);
                mToChangeSelfTime.putInt("com.ao.pixpro.para.update.new.value", mSelectedId);
                mCallback.toSendRequestToActivity(-2147483599, mToChangeSelfTime, null, null);
            }
            mCallback.toSendRequestToActivity(-2147483379, null, null, null);
        }
    };
    /**
     * Builds the shutter bar from the reversed shutter list before sending the request that opens
     * the shutter panel.
     */
    private View.OnClickListener mShutterIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Ao_UpdateUI_CreateShutterList();
            mCallback.toSendRequestToActivity(-2147483366, null, null, null);
        }
    };
    /**
     * Shared state for one capture-button touch sequence. inRange records whether the finger is
     * still over the button, so lifting the finger outside the button cancels the capture.
     * viewRect is recorded on press.
     */
    Rect viewRect = null;
    boolean inRange = false;

    /**
     * Pressing hides the overlay except for the action group. Releasing inside the button sends
     * the capture request, and releasing anywhere restores the overlay. Returning false leaves the
     * event to the view's normal handling.
     */
    private View.OnTouchListener mToCapture = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    viewRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    inRange = true;
                    mOpenOptionMenu.setVisibility(View.INVISIBLE);
                    mCloseOptionMenu.setVisibility(View.INVISIBLE);
                    aoHideAllUI();
                    mCameraActionGroup.setVisibility(View.VISIBLE);
                }
                break;
                case MotionEvent.ACTION_UP: {
                    v.performClick();
                    if (inRange) {
                        toRequestShowLoadingUI(1);
                        mCallback.toSendRequestToActivity(Integer.MIN_VALUE, null, null, null);
                        // A live-view image is requested for the thumbnail in two cases: the
                        // product uses live-view thumbnails and no self-timer is set, or the
                        // operate mode is neither 11 nor 12. toKeepThumbnail is set first so that
                        // the arriving bitmap is held until toNotifyStartCaptureEnd reports
                        // success.
                        if ((pbIconUsingLvImage && !mIsSelfTimeOpen)
                                || (mCurOpMode != 12 && mCurOpMode != 11)) {
                            toKeepThumbnail = true;
                            mCallback.toSendRequestToActivity(-2147483617, null, null, null);
                        }
                    }
                    aoShowAllUI();

                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    Rect rect = new Rect();
                    v.getHitRect(rect);
                    // getHitRect is in the parent's coordinates, so the event's view-local
                    // position is offset by the view's X and Y before the test. Example: a button
                    // at x = 100 touched at local x = 30 tests the point 130 against the
                    // rectangle.
                    if (rect.contains((int) (v.getX() + event.getX()), (int) (v.getY() + event.getY()))) {
                        inRange = true;
                    } else {
                        inRange = false;
                    }
                }
                break;
            }
            return false;
        }
    };
    /**
     * Shows loading, marks a quick recording, and asks for operate mode 13 without stopping live
     * view. Recording itself starts in toNotifySwitchOpModeOK once the switch succeeds.
     */
    private View.OnClickListener mToQuickStartRec = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toRequestShowLoadingUI(1);
            mIsQuickRec = true;
            Bundle mToSwitchOpMode = new Bundle();
            mToSwitchOpMode.putInt("com.ao.pixpro.cur.opmode.id", 13);
            mToSwitchOpMode.putInt("com.ao.pixpro.to.stop.lv.stream", 0);
            mCallback.toSendRequestToActivity(-2147483639, mToSwitchOpMode, null, null);
        }
    };
    /**
     * Returns to mPreOpMode without stopping live view. This works because toUpdateOpModeInfo
     * stored the previous mode before entering the recording mode.
     */
    private View.OnClickListener mToQuickSwitchCap = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toRequestShowLoadingUI(1);
            Bundle mToSwitchOpMode = new Bundle();
            mToSwitchOpMode.putInt("com.ao.pixpro.cur.opmode.id", mPreOpMode);
            mToSwitchOpMode.putInt("com.ao.pixpro.to.stop.lv.stream", 0);
            mCallback.toSendRequestToActivity(-2147483639, mToSwitchOpMode, null, null);
        }
    };
    /**
     * Cycles the flash parameter (id 8) using the display mapping of Ao_UpdateUI_Flash, where 0
     * shows OFF, 1 AUTO and other values ON. OFF sends 2, ON sends 1 and AUTO sends 0, giving OFF
     * → ON → AUTO → OFF. The local state is not changed here; it follows the parameter update.
     */
    private View.OnClickListener mToSetFlash = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mToFlash = new Bundle();
            mToFlash.putInt("com.ao.pixpro.para.update.id", 8);
            int mNewFlashValue = 1;
            switch (mCurFlashState) {
                case FLASH_AUTO:
                    mNewFlashValue = 0;
                    break;
                case FLASH_ON:
                    mNewFlashValue = 1;
                    break;
                case FLASH_OFF:
                default:
                    mNewFlashValue = 2;
                    break;
            }
            mToFlash.putInt("com.ao.pixpro.para.update.new.value", mNewFlashValue);
            mCallback.toSendRequestToActivity(-2147483599, mToFlash, null, null);
        }
    };
    /**
     * Shows loading and requests recording start. The result comes back in toNotifyStartRecordEnd,
     * which starts the clock on success.
     */
    private View.OnClickListener mToStartRec = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toRequestShowLoadingUI(1);
            mCallback.toSendRequestToActivity(-2147483644, null, null, null);
        }
    };
    /**
     * Shows loading and requests recording stop. toNotifyStopRecordEnd restores the overlay and
     * refreshes the thumbnail on success.
     */
    private View.OnClickListener mToStopRec = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toRequestShowLoadingUI(1);
            mCallback.toSendRequestToActivity(-2147483642, null, null, null);
        }
    };
    /**
     * In operate modes 13 and 14, cancelling the self-timer sends the same request code as the
     * stop-record button. In every other mode it sends a different code.
     */
    private View.OnClickListener mToCancelSelfTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurOpMode == 14 || mCurOpMode == 13) {
                mCallback.toSendRequestToActivity(-2147483642, null, null, null);
            } else {
                mCallback.toSendRequestToActivity(-2147483645, null, null, null);
            }
        }
    };
    /**
     * Sends the inverse of mTouchFocusOn without changing the field. The field and icons change
     * only when toNotifyTouchFocusInfoUpdate reports the camera's answer, so a failed request
     * leaves the display as it was.
     */
    private View.OnClickListener mTouchFocusOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean mToSetTouchFocus = !mTouchFocusOn;
            Bundle mToSwitchTouchFocus = new Bundle();
            mToSwitchTouchFocus.putBoolean("com.ao.pixpro.touch.focus.value", mToSetTouchFocus);
            mCallback.toSendRequestToActivity(-2147483563, mToSwitchTouchFocus, null, null);
        }
    };
    /**
     * Rebuilds the white-balance row so the current value is focused, sends the request that opens
     * it, and hides both menu toggles.
     */
    private View.OnClickListener mWBIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Ao_UpdateUI_CreateWBList();
            mCallback.toSendRequestToActivity(-2147483384, null, null, null);
            mOpenOptionMenu.setVisibility(View.INVISIBLE);
            mCloseOptionMenu.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Option group
     */
    private View.OnClickListener mWBItemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the white-balance value set by Ao_UpdateUI_CreateWBList. Parameter 7
            // is updated only when the value differs from the current one, and the closing request
            // is always sent.
            int mSelectedId = (int) v.getTag();
            if (getParaValueAt(7) != mSelectedId) {
                Log.d(LOG_TAG, "ToChangeWB with value : " + mSelectedId);
                Bundle mToChangeWB = new Bundle();
                mToChangeWB.putInt("com.ao.pixpro.para.update.id", 7);
                mToChangeWB.putInt("com.ao.pixpro.para.update.new.value", mSelectedId);
                mCallback.toSendRequestToActivity(-2147483599, mToChangeWB, null, null);
            }
            mCallback.toSendRequestToActivity(-2147483383, null, null, null);
        }
    };
    /**
     * Returning false means the overlay root never consumes touches, so gestures on the live image
     * underneath still work.
     */
    private View.OnTouchListener mMainOsdOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };
    /**
     * Option-bar model filled by Ao_InitBarOptionDataSet. mBarOptionDataSet holds the values in
     * bar order, mBarOptionCurItemPos indexes the selected value, and mBarOptionTotalItem is the
     * length. mBarOptionMoveOffset is the pixel distance per step, and mOptionBarStartY is the
     * finger Y where the current drag step began.
     */
    private int mBarOptionCurItemPos = 0;
    private int mBarOptionTotalItem = 0;
    private int[] mBarOptionDataSet = null;
    private float mBarOptionMoveOffset = 0;
    private float mOptionBarStartY = 0.0f;
    /**
     * Lv option bar group
     */
    final private Runnable mOptionBarHideRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("mOptionBarHideRunnable", "mCurFuncSetState = " + mCurFuncSetState);
            // Only the shutter and aperture panels are closed by this runnable; in the EV state or
            // any other state it sends nothing. It is posted 5 s after a bar touch ends and
            // removed on the next press or in onStop.
            if (mCurFuncSetState == FUNCSET_STATE.SHUTTER) {
                mCallback.toSendRequestToActivity(-2147483365, null, null, null);
            } else if (mCurFuncSetState == FUNCSET_STATE.APERTURE) {
                mCallback.toSendRequestToActivity(-2147483363, null, null, null);
            }
        }
    };
    View.OnTouchListener mOnOptionBarGroupTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    int mTempPos;
                    // A single item bar does not move
                    if ((event.getY() - mOptionBarStartY) > (mBarOptionMoveOffset) && mBarOptionTotalItem != 1) {
                        // Dragging down by more than one step spacing moves one item toward index
                        // 0, and dragging up moves one item toward the last index, each clamped at
                        // the ends. Example: with 5 items at index 4, an upward drag stays at 4.
                        mTempPos = mBarOptionCurItemPos - 1;
                        mBarOptionCurItemPos = (mTempPos < 0) ? 0 : --mBarOptionCurItemPos;
                    } else if ((event.getY() - mOptionBarStartY) < (-mBarOptionMoveOffset) && mBarOptionTotalItem != 1) {
                        mTempPos = mBarOptionCurItemPos + 1;
                        mBarOptionCurItemPos = (mTempPos >= mBarOptionTotalItem) ? (mBarOptionTotalItem - 1) : ++mBarOptionCurItemPos;
                    } else {
                        break;
                    }
                    // Resetting the start Y means each further step needs another full spacing of
                    // travel, so one long drag can step through several items.
                    mOptionBarStartY = event.getY();
                    // The content is moved first and the labels redrawn second, so the values
                    // shown always match the new index.
                    mOptionBarContentGroup.setTranslationY(Ao_CalculateTranslationYOffset(mBarOptionCurItemPos));
                    Ao_UpdateBarOptionContent(mBarOptionCurItemPos, mCurFuncSetState);
                }
                break;
                // Release commits the shown value at once, then arms the timeout and hide
                // runnables for 5 s. A new press cancels both, so the bar stays open while the
                // user keeps adjusting.
                case MotionEvent.ACTION_UP: {
                    v.performClick();
                    Ao_SetOptionBarValue();
                    mInternalHandler.postDelayed(mOptionSetTimeOut, 5000L);
                    mInternalHandler.postDelayed(mOptionBarHideRunnable, 5000L);
                }
                break;
                case MotionEvent.ACTION_DOWN: {
                    mInternalHandler.removeCallbacks(mOptionSetTimeOut);
                    mInternalHandler.removeCallbacks(mOptionBarHideRunnable);
                    mOptionBarStartY = event.getY();
                }
                break;
            }
            return true;
        }
    };
    /**
     * Pressing or releasing on any option list cancels pending option-bar runnables. Returning
     * false lets the scroll view keep scrolling and lets item clicks through.
     */
    private View.OnTouchListener mOptionContainerOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP: {
                    v.performClick();
                    mInternalHandler.removeCallbacks(mOptionSetTimeOut);
                    mInternalHandler.removeCallbacks(mOptionBarHideRunnable);
                }
                break;
                case MotionEvent.ACTION_DOWN:
                {
                    mInternalHandler.removeCallbacks(mOptionSetTimeOut);
                    mInternalHandler.removeCallbacks(mOptionBarHideRunnable);
                }
                break;
            }
            return false;
        }
    };
    /**
     * When fired, sends a state-specific request for the open panel; NONE and states without a
     * case send nothing. It is posted only from the option bar's release, so the EV, shutter and
     * aperture cases are the ones reached from the code shown here.
     */
    private Runnable mOptionSetTimeOut = new Runnable() {
        @Override
        public void run() {
            switch (mCurFuncSetState) {
                case OPMODE: {
                    mCallback.toSendRequestToActivity(-1879047423, null, null, null);
                }
                break;
                case WB: {
                    mCallback.toSendRequestToActivity(-1879047415, null, null, null);
                }
                break;
                case SELFCAP: {
                    mCallback.toSendRequestToActivity(-1879047411, null, null, null);
                }
                break;
                case ISO: {
                    mCallback.toSendRequestToActivity(-1879047401, null, null, null);
                }
                break;
                case EV: {
                    mCallback.toSendRequestToActivity(-1879047413, null, null, null);
                }
                break;
                case SHUTTER: {
                    mCallback.toSendRequestToActivity(-1879047397, null, null, null);
                }
                break;
                case APERTURE: {
                    mCallback.toSendRequestToActivity(-1879047395, null, null, null);
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Frame animation of the self-timer icon. It starts at countdown start for timeouts of 5 s or
     * less, or when the count reaches 5, and it is stopped and nulled on finish, on cancel or in
     * onStop.
     */
    AnimationDrawable mSelfTimeAnimation = null;
    /**
     * To download new last pb image when rec end
     */
    boolean toDownloadLastThumbnail = true;
    /**
     * Taken from the stop button's background while recording, and stopped and nulled in
     * Ao_UpdateUI_ShowNormal and onStop.
     */
    AnimationDrawable mStopRecAnimation = null;
    /**
     * Sensor angles arrive multiplied by this factor. Integer division yields whole degrees and
     * drops the fraction, so 45,600,000 becomes 45.
     */
    private final int ANGLE_OFFSET = 1000000;
    /**
     * Subtracted so that a reading near ±90 becomes a tilt around zero. A reading whose magnitude
     * is more than 50 away from this value selects a different panel in Ao_UpdateUI_GSensorAngle.
     */
    private final int AXIS_OFFSET = 90;
    /**
     * Panel ids choose which pair of axes the two level bars show: X/Y, Y/Z or X/Z.
     */
    private final int AOF_XY_PANEL = 0;
    private final int AOF_YZ_PANEL = 1;
    private final int AOF_XZ_PANEL = 2;
    /**
     * Current dot translations in pixels. Ao_StartLSAnimation animates from these values to the
     * new targets and then stores the targets.
     */
    private float mNewLS_curOffSetX = 0.0f;
    private float mNewLS_curOffSetY = 0.0f;
    /**
     * Pixel scroll positions computed by Ao_CalScollBarOffSet so the selected item is in view. The
     * operate-mode offset is applied by Ao_UpdateUI_ShowOpModeList after layout.
     */
    private int mOpMode_ScollBar_Offset = 0;
    private int mWB_ScollBar_Offset = 0;
    private int mISO_ScollBar_Offset = 0;
    final int SCOLLTYPE_OPMODE = 0;
    final int SCOLLTYPE_WB = 1;
    final int SCOLLTYPE_ISO = 2;
    /**
     * Two separate handles on the no-card animation. mNoSDAnimation comes from the icon's drawable
     * in Ao_UpdateUI_StorageType, and mNoSDCardAnimation comes from its background in
     * aoCheckStorageTypeState. Each code path stops only its own handle.
     */
    AnimationDrawable mNoSDAnimation = null;
    AnimationDrawable mNoSDCardAnimation = null;

    public AoFrg_FunctionOsd() {
        super();
    }

    /**
     * Returns the shared instance and creates it on the first call. The device key argument does
     * not affect which instance is returned.
     */
    public static AoFrg_FunctionOsd getInstance(long mDeviceKey) {
        if (mAoFrg_FunctionOsd == null) {
            mAoFrg_FunctionOsd = new AoFrg_FunctionOsd();
        }
        return mAoFrg_FunctionOsd;
    }

    /**
     * Hides the main control groups. If the no-card icon is showing, its animation is stopped and
     * the icon is removed from layout, which is why aoShowAllUI re-runs aoCheckStorageTypeState to
     * bring it back.
     */
    private void aoHideAllUI() {
        mCameraActionGroup.setVisibility(View.INVISIBLE);
        mTopGroup.setVisibility(View.INVISIBLE);
        mTouchFocusGroup.setVisibility(View.INVISIBLE);
        mOptionFuncGroup.setVisibility(View.INVISIBLE);
        mOpModeIcon.setVisibility(View.INVISIBLE);
        mThumbnail.setVisibility(View.INVISIBLE);
        mQuickToRec.setVisibility(View.INVISIBLE);
        mQuickToCapMode.setVisibility(View.INVISIBLE);
        mFlashGroup.setVisibility(View.INVISIBLE);
        mAperture_ShutterGroup.setVisibility(View.INVISIBLE);
        if (mNoSDCardIcon.getVisibility() == View.VISIBLE) {
            if (mNoSDCardAnimation != null) {
                mNoSDCardAnimation.stop();
                mNoSDCardAnimation = null;
            }
            mNoSDCardIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the groups hidden by aoHideAllUI, but only those the current state allows: quick
     * buttons by isCaptureMode, flash by mFlashEnable, touch focus by support, and
     * aperture/shutter unless NONE. It ends with Ao_UpdateUI_FuncMenuState, which hides again what
     * a collapsed menu should not show, so that call must stay last.
     */
    private void aoShowAllUI() {
        mCameraActionGroup.setVisibility(View.VISIBLE);
        mTopGroup.setVisibility(View.VISIBLE);
        mOptionFuncGroup.setVisibility(View.VISIBLE);
        mOpModeIcon.setVisibility(View.VISIBLE);
        mThumbnail.setVisibility(View.VISIBLE);
        if (isCaptureMode) {
            mQuickToRec.setVisibility(View.VISIBLE);
            mQuickToCapMode.setVisibility(View.INVISIBLE);
        } else {
            mQuickToRec.setVisibility(View.INVISIBLE);
            mQuickToCapMode.setVisibility(View.VISIBLE);
        }

        mFlashGroup.setVisibility((mFlashEnable) ? View.VISIBLE : View.INVISIBLE);
        mTouchFocusGroup.setVisibility((mIsSupportTouchFocus) ? View.VISIBLE : View.INVISIBLE);
        mAperture_ShutterGroup.setVisibility((mCurApertureShutterState == APERTURE_SHUTTER_STATE.NONE) ? View.INVISIBLE : View.VISIBLE);

        aoCheckStorageTypeState();
        Ao_UpdateUI_FuncMenuState(mIsFuncMenuShow);
    }

    /**
     * Clears the shared instance without touching the fragment itself, so the next getInstance
     * call creates a new one.
     */
    public static void delInstance() {
        mAoFrg_FunctionOsd = null;
    }

    /**
     * The host must implement IRequest_ActivityToDo, and a failed cast is rethrown with a message
     * naming the host. Nearly every handler uses mCallback, so nothing in this class works before
     * attach.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mCallback = (IRequest_ActivityToDo) activity;
            mContext = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IRequest_ActivityToDo");
        }
    }

    /**
     * Rebuilds the layout for the new orientation. An open operate-mode list is rebuilt as well,
     * because its container, size and background depend on orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration mConfig) {
        super.onConfigurationChanged(mConfig);
        Log.i(LOG_TAG, "onConfigurationChanged");
        Ao_ReLocateUIPosition();
        if (mCurFuncSetState == FUNCSET_STATE.OPMODE) {

            /**
             * Re-layout option list
             */
            Ao_UpdateUI_CreateOpModeList();
            Ao_UpdateUI_ShowOpModeList();
        }
    }

    /**
     * Sets up the UI-thread handler, the timer whose ticks are forwarded to toNotifyTimeUpdate,
     * and the download tool for last-file thumbnails. These objects live as long as the fragment;
     * onStop only stops or cancels them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMsgHandler = new Handler();
        timerTool = new AoTimerTool(new AoTimerTool.IAoTimerCallback() {
            @Override
            public void onTimerChanged(final long curSecondNum, long lastCalledTime) {
                /**
                 * To handle time update operation in ui thread
                 */
                mMsgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toNotifyTimeUpdate((int) curSecondNum);
                    }
                });
            }
        });
        downLoadTool = new AoAsyncDownLoadTool(new AoAsyncDownLoadTool.IAsyncTaskCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onProgressUpdate(long download_state) {

            }

            @Override
            public void onPostExecute(Bitmap mBitmap) {
                // The downloaded bitmap is centre-cropped to a square of the size_45dp dimension.
                // The source is recycled when the crop produced a different bitmap, and the
                // circular version replaces the thumbnail. A null result leaves the current
                // thumbnail unchanged.
                if (mBitmap != null) {
                    int thumbnailSize = (int) getPixel(R.dimen.size_45dp);
                    Bitmap centeredImage = AoBitmapTool.aoCreateCenteredBitmap(mBitmap, thumbnailSize, thumbnailSize);
                    if (!mBitmap.sameAs(centeredImage))
                        mBitmap.recycle();
                    mThumbnail.setImageBitmap(createCircleBitmap(centeredImage));
                }
            }
        });
        aoSortTool = AoSortTool.getInstance();
    }

    /**
     * Binds every view, wires the listeners and sets the starting visibility: option bar hidden,
     * quick-record shown, quick-capture hidden. The level sensor is hidden before any sensor data
     * arrives, and the thumbnail is bound last with a click that opens playback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View mInflate = inflater.inflate(R.layout.pixproapp_common_lv_frgui_function_osd, container, false);
        mOsdMain = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_main);
        mTopGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_top_group);
        mOpenSlideMenu = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_openslidmenu);
        mOpenOptionMenu = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_openfuncmenu);
        mCloseOptionMenu = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_closefuncmenu);
        mBatteryState = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_battery_state);
        mStillModeStateGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_group);
        mStillModeCsSize = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cssize);
        mStillModeCsCapacity = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cap_capacity);
        mMovieModeStateGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_moviemode_status_group);
        mMovieModeMovieSize = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_moviesize);
        mMovieModeMovieCapacity = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_capacity);
        mMovieModeAspectRatio = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_aspectratio);
        mMovieModeFrameRate = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_framerate);
        mOpModeIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmode);
        mFlashGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_flash_group);
        mFlashIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_flash_icon);
        if (("Dsc".equalsIgnoreCase("DC365")) && (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            mFlashIcon.setLayoutParams(layoutParams);
        }
        mFlashContent = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_flash_content);
        mTouchFocusGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_touchfocus_group);
        mTouchFocusIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_touchfocus_icon);
        mTouchFocusContent = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_touchfocus_content);
        mAperture_ShutterGroup = (LinearLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_aperture_shutter_group);
        mApertureContent = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_apertur_content);
        mShutterContent = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_shutter_content);
        mQuickToCapMode = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_quicktocap_mode);
        mQuickToRec = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_quicktorec);
        mCameraCapture = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscation_capture);
        mStartRecord = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscation_start_record);
        mRecordingGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscaction_recording_osd);
        mCur_RecordingTime = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscaction_cur_recording_time);
        mCameraActionGroup = (FrameLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscaction_actiongp);
        mCaptureInRec = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscaction_capture_in_recording);
        mStopRecord = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscation_stop_record);
        mSelfTimeGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscation_cancel_selftime_group);
        mCancelSelfTimeIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscation_cancel_selftime_cap);
        mSelfTimeCountingIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_dscation_cancel_selftime_animation);
        mOpModeLstGroup = (FrameLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_group);
        mOpModeLstMain_P = (ScrollView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_portrait_main);
        mOpModeLstMain_L = (HorizontalScrollView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_main);
        mOpModeLstContainer_P = (LinearLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_portrait_container);
        mOpModeLstContainer_L = (LinearLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_container);
        mOptionFuncGroup = (LinearLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_group);
        mWBOptionFuncGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_group);
        mWBOptionFuncCurIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_current_value);
        mWBLstMain = (HorizontalScrollView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_group);
        mWBLstContainer = (LinearLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_container);
        mSelfTimeOptionFuncGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_group);
        mSelfTimeOptionFuncCurIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_current_value);
        mSelfTimeLstMain = (HorizontalScrollView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_list_group);
        mSelfTimeLstContainer = (LinearLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_list_container);
        mISOOptionFuncGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_group);
        mISOOptionFuncCurIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_current_value);
        mISOLstMain = (HorizontalScrollView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_list_group);
        mISOLstContainer = (LinearLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_list_container);
        mEVOptionFuncGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_ev_group);
        mEVOptionFuncCurIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_ev_current_value);
        mOptionBarGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_group);
        mOptionBarMaxIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_max);
        mOptionBarMinIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_min);
        mOptionBarContentGroup = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_value_group);
        mOptionBarPreValueContent = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_down_value);
        mOptionBarCurValueContent = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_cur_value);
        mOptionBarNextValueContent = (TextView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_top_value);
        mNoSDCardIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_nosdcard);
        // The no-card icon starts hidden. Storage state updates and aoCheckStorageTypeState decide
        // later whether it shows.
        mNoSDCardIcon.setVisibility(View.INVISIBLE);
        mDV136GSensorX_Axis = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
        mDV136GSensorY_Axis = (RelativeLayout) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
        mDV136GSensorDotX = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_dot_x);
        mDV136GSensorDotY = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_dot_y);
        mDV136GSensorX_Content = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_content);
        mDV136GSensorY_Content = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_content);
        // Level-sensor bars stay hidden until a parameter update turns the sensor on with unfold
        // mode 6.
        Ao_UpdateUI_HideNewLevelSensor();

        mEISorOISIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_eis_or_ois);
        mColorFilterIcon = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_funcosd_colorfilter);

        mOsdMain.setOnTouchListener(mMainOsdOnTouch);
        // The aperture and shutter labels carry both a touch listener and a click listener. The
        // touch listener consumes the events and calls performClick on release, which is how the
        // click listener runs.
        mApertureContent.setOnTouchListener(mAperture_shutterOnTouch);
        mShutterContent.setOnTouchListener(mAperture_shutterOnTouch);
        mShutterContent.setOnClickListener(mShutterIconOnClick);
        mApertureContent.setOnClickListener(mApertureIconOnClick);
        mTouchFocusGroup.setOnClickListener(mTouchFocusOnClick);
        mFlashGroup.setOnClickListener(mToSetFlash);
        mQuickToCapMode.setOnClickListener(mToQuickSwitchCap);
        mQuickToRec.setOnClickListener(mToQuickStartRec);
        mOpModeIcon.setOnClickListener(mOpModeIconOnClick);
        mOpenOptionMenu.setOnClickListener(mOpenOptionMenuOnClick);
        mCloseOptionMenu.setOnClickListener(mCloseOptionMenuOnClick);
        mWBOptionFuncCurIcon.setOnClickListener(mWBIconOnClick);
        mSelfTimeOptionFuncCurIcon.setOnClickListener(mSelfTimeIconOnClick);
        mISOOptionFuncCurIcon.setOnClickListener(mISOIconOnClick);
        mEVOptionFuncCurIcon.setOnClickListener(mEVIconOnClick);
        mOptionBarGroup.setOnTouchListener(mOnOptionBarGroupTouch);
        mOpenSlideMenu.setOnClickListener(mOpenSlideMenuOnClick);
        mCameraCapture.setOnTouchListener(mToCapture);
        mStartRecord.setOnClickListener(mToStartRec);
        mStopRecord.setOnClickListener(mToStopRec);
        mCancelSelfTimeIcon.setOnClickListener(mToCancelSelfTime);
        mOpModeLstMain_P.setOnTouchListener(mOptionContainerOnTouch);
        mOpModeLstMain_L.setOnTouchListener(mOptionContainerOnTouch);
        mWBLstMain.setOnTouchListener(mOptionContainerOnTouch);
        mSelfTimeLstMain.setOnTouchListener(mOptionContainerOnTouch);
        mISOLstMain.setOnTouchListener(mOptionContainerOnTouch);
        mOptionBarGroup.setVisibility(View.INVISIBLE);
        mQuickToRec.setVisibility(View.VISIBLE);
        mQuickToCapMode.setVisibility(View.INVISIBLE);

        mThumbnail = (ImageView) mInflate.findViewById(R.id.pixproapp_lv_frgui_thumbnail);
        mThumbnail.setOnClickListener(mGoToPlayBack);
        return mInflate;
    }

    /**
     * Clears the shared instance before the base class tears down, so a later getInstance call
     * cannot return this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "GonDestroy");
        mAoFrg_FunctionOsd = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean mIsRtlLayout = (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK)
                == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
        if (!mIsTable && mIsRtlLayout) {
            mOpenSlideMenu.setImageResource(R.drawable.pixproapp_common_lv_slidemenu_click);
        } else {
            mOpenSlideMenu.setImageResource(R.drawable.pixproapp_common_lv_slidemenu_click);

        }
    }

    /**
     * Order matters here. The tablet flag must be read before Ao_ReLocateUIPosition, and the
     * callback registration and the new handler must exist before toNotifyDeviceInitialOK, which
     * sends further requests. The device-init path runs here only when the activity reports its
     * init state as complete.
     */
    @Override
    public void onStart() {
        super.onStart();
        mIsTable = getResources().getBoolean(R.bool.isTablet);
        Ao_ReLocateUIPosition();
        mCallback.toRegisterCallback(this);
        mInternalHandler = new Handler();
        Bundle mInfo = mCallback.toSendRequestToActivity(-2147481344, null, null, null);
        if (mInfo.getBoolean("com.ao.pixpro.init.state", false)) {
            Log.d(LOG_TAG, "onStart() -> Init flow ok");
            toNotifyDeviceInitialOK();
        }

        /**
         * Get last touch focus state info from activity
         */
        Bundle mITouchFocus = mCallback.toSendRequestToActivity(-2147481330, null, null, null);
        mTouchFocusOn = mITouchFocus.getBoolean("com.ao.pixpro.touch.focus.value");
        Ao_UpdateUI_TouchFocusState();
        // Any open setting panel is forgotten, so the restarted overlay uses the plain-state
        // visibility rules.
        if (mCurFuncSetState != FUNCSET_STATE.NONE) {
            mCurFuncSetState = FUNCSET_STATE.NONE;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        downLoadTool.cancelTask();
        toDownloadLastThumbnail = true;
        if (mStopRecAnimation != null) {
            mStopRecAnimation.stop();
            mStopRecAnimation = null;
        }

        if (mNoSDCardAnimation != null) {
            mNoSDCardAnimation.stop();
            mNoSDCardAnimation = null;
        }

        isInSelfTimeCounting = false;
        if (mSelfTimeAnimation != null) {
            mSelfTimeAnimation.stop();
            mSelfTimeAnimation = null;
        }
        mCallback.toUnRegisterCallback(this);
        mInternalHandler.removeCallbacksAndMessages(null);
        timerTool.stopTimer();
    }

    /**
     * Recycles the bitmap shown in the thumbnail if it is a BitmapDrawable that is not yet
     * recycled, so the replacement does not leave it in memory. Callers set a new image or null
     * right after, because the view still references the recycled bitmap.
     */
    private void releaseUselessBmp() {
        Drawable jpgDraw = mThumbnail.getDrawable();

        if (jpgDraw instanceof BitmapDrawable) {
            BitmapDrawable bmpDraw = (BitmapDrawable) jpgDraw;
            Bitmap tmpBmp = bmpDraw.getBitmap();

            if (!tmpBmp.isRecycled()) {
                tmpBmp.recycle();
            }
        }
    }

    @Override
    protected void toHandleThumbnail(Bitmap mThmImg)
    {
        // Receives a live-view bitmap that was requested earlier. With toKeepThumbnail false it
        // replaces the thumbnail at once and drops any held bitmap. With true it only stores the
        // bitmap in tmpKeepThumbnail, replacing any earlier one, for updatePbIconWithKeepLvImage
        // or a failure path to handle.
        Log.d(LOG_TAG, "toHandleThumbnail with keep = " + toKeepThumbnail);
        if (!toKeepThumbnail) {
            releaseUselessBmp();
            mThumbnail.setImageBitmap(createCircleBitmap(mThmImg));
            if (tmpKeepThumbnail != null) {
                tmpKeepThumbnail = null;
            }
        } else {
            tmpKeepThumbnail = mThmImg;
        }
    }

    /**
     * Init flow ok
     */
    @Override
    protected void toNotifyDeviceInitialOK() {
        super.toGetOperateModeInfo();
        // Touch focus counts as supported when the device support list contains id 33.
        // toFindItemInArray returns a negative index when the id is absent.
        int[] mSupportList = mCallback.toSendRequestToActivity(-2147481333, null, null, null).getIntArray("com.ao.pixpro.device.support.list");
        if (Ao_CommonUtilities.getCommonUilitesInstance().toFindItemInArray(mSupportList, 33) >= 0) {
            mIsSupportTouchFocus = true;
        } else {
            mIsSupportTouchFocus = false;
        }
        isCaptureMode = toCheckCaptureMode();
        super.toGetStatusInfoAt(0);
        super.toGetParamInfoAt(0);
        /**
         * Update rec time ui
         */
        int mCurRecTime = super.getStateInfoAt(11);
        Bundle mToStartTimer = new Bundle();
        // A recording-time state of -1 or below means nothing is recording; otherwise the clock
        // resumes from that value. In operate mode 14 with a non-zero loop value, the elapsed time
        // is reduced modulo the loop length in seconds. Example: loop value 5 and 700 s elapsed
        // give 700 % 300 = 100, so the timer restarts from 100.
        if (mCurRecTime > -1) {
            if (mCurOpMode == 14) {
                int mCurLoopRecMode = super.getParaValueAt(24);
                if (mCurLoopRecMode != 0) {
                    mCurRecTime = mCurRecTime % (mCurLoopRecMode * 60);
                }
            }
            mCur_RecordingTime.setText(switchTimeToHHMMSS(mCurRecTime));
            timerTool.startTimer(mCurRecTime);
            mCallback.toSendRequestToActivity(-2147483398, null, null, null);
        }
        /**
         * Init some key states
         */
        toRequestShowLoadingUI(2);
        Bundle mPData = mCallback.toSendRequestToActivity(-2147481329, null, null, null);
        String mPName = mPData.getString("com.ao.pixpro.product.name");
        // The product name decides the thumbnail source for the whole session. A name for which
        // isGetThmSupported returns false switches to live-view images.
        if (isGetThmSupported(mPName)) {
            pbIconUsingLvImage = false;
        } else {
            pbIconUsingLvImage = true;
        }
        mToStartTimer.putInt("com.ao.pixpro.cur.opmode.id", super.mCurOpMode);
        mToStartTimer.putInt("com.ao.pixpro.to.stop.lv.stream", 0);
        mCallback.toSendRequestToActivity(-2147483639, mToStartTimer, null, null);
    }

    /**
     * Handle self capture state to show or hide UI
     *
     * @param isEnable
     */
    @Override
    protected void toNotifySelfCapState(boolean isEnable) {
        Log.d(LOG_TAG, "toNotifySelfCapState with : " + isEnable);
        if (isEnable) {
            // Starting: the countdown runs from selfTimeCapTimeoutNum and the self-timer group
            // replaces the overlay. Example: a 10 s timer shows the cancel icon at once and starts
            // the animation when the count reaches 5. A 2 s timer never shows the cancel icon and
            // animates from the start.
            isInSelfTimeCounting = true;
            timerTool.startCountdownTimer(selfTimeCapTimeoutNum);
            aoHideAllUI();
            mSelfTimeGroup.setVisibility(View.VISIBLE);
            if (selfTimeCapTimeoutNum > 3) {
                mCancelSelfTimeIcon.setVisibility(View.VISIBLE);
            }
            if (selfTimeCapTimeoutNum <= 5) {
                mSelfTimeCountingIcon.setImageResource(R.drawable.pixproapp_common_lv_selftime_animation);
                mSelfTimeAnimation = (AnimationDrawable) mSelfTimeCountingIcon.getDrawable();
                mSelfTimeAnimation.start();
            }
            mCloseOptionMenu.setVisibility(View.GONE);
            mOpenOptionMenu.setVisibility(View.GONE);
            mOptionFuncGroup.setVisibility(View.GONE);
        } else {
            // Stopping: the timer, flag and animation are cleared, the icon returns to its static
            // image and the overlay is restored. This path handles a cancelled countdown, whereas
            // toNotifyTimeUpdate handles one that ran out.
            timerTool.stopTimer();
            isInSelfTimeCounting = false;
            if(mSelfTimeAnimation!=null)
            {
                mSelfTimeAnimation.stop();
                mSelfTimeAnimation = null;
            }
            mSelfTimeGroup.setVisibility(View.GONE);
            mSelfTimeCountingIcon.setImageResource(R.mipmap.commonapp_self);
            mCancelSelfTimeIcon.setVisibility(View.INVISIBLE);
            aoShowAllUI();
        }

    }

    @Override
    protected void toNotifyTimeUpdate(int time) {
        super.toNotifyTimeUpdate(time);
        // The same timer ticks drive either the self-timer countdown or the recording clock,
        // chosen by isInSelfTimeCounting. The ticks were already moved to the UI thread by the
        // handler created in onCreate.
        if (isInSelfTimeCounting) {
            Log.d(LOG_TAG, "count : " + time);
            selfTimeCountNum = time;

            // For countdowns longer than 5 s the animation starts here, when 5 is reached. Shorter
            // countdowns started it in toNotifySelfCapState.
            if (selfTimeCountNum == 5) {
                mSelfTimeCountingIcon.setImageResource(R.drawable.pixproapp_common_lv_selftime_animation);
                mSelfTimeAnimation = (AnimationDrawable) mSelfTimeCountingIcon.getDrawable();
                mSelfTimeAnimation.start();
            }

            // The cancel icon disappears in the last 3 seconds, which matches the > 3 rule used
            // when the countdown starts.
            if (selfTimeCountNum <= 3) {
                mCancelSelfTimeIcon.setVisibility(View.INVISIBLE);
            }

            // Countdown end: the self-timer UI is cleared and the timer stopped. In capture modes
            // other than 18, the next live-view image is shown as the thumbnail right away.
            // Otherwise a live-view image is held when that source is in use, and another request
            // is sent. Loading stays up until a result arrives.
            if (selfTimeCountNum <= 0) {
                Log.d(LOG_TAG, "SelfTime count timeout..");
                if (mSelfTimeAnimation != null) {
                    mSelfTimeAnimation.stop();
                    mSelfTimeAnimation = null;
                }

                mSelfTimeGroup.setVisibility(View.GONE);
                if (mCurOpMode == 14) {
                    mCur_RecordingTime.setVisibility(View.VISIBLE);
                }

                timerTool.stopTimer();

                isInSelfTimeCounting = false;
                if (isCaptureMode && mCurOpMode != 18) {
                    toKeepThumbnail = false;
                    mCallback.toSendRequestToActivity(-2147483617, null, null, null);
                } else {
                    if (pbIconUsingLvImage) {
                        toKeepThumbnail = true;
                        mCallback.toSendRequestToActivity(-2147483617, null, null, null);
                    }
                    mCallback.toSendRequestToActivity(-2147483395, null, null, null);
                }
                toRequestShowLoadingUI(1);
            }
        } else {
            mCur_RecordingTime.setText(switchTimeToHHMMSS(time));
            // Loop recording in mode 14 with loop value 2: when the clock reaches 2 × 60 = 120 s,
            // the timer restarts counting up to 120, so each segment is timed again. Other loop
            // values are only logged here.
            if (mIsRecording && mCurOpMode == 14) {
                int mCurLoopRecTime = getParaValueAt(24);
                if (mCurLoopRecTime == 2) {
                    int max_time_sec = mCurLoopRecTime * 60;
                    if (time == max_time_sec) {
                        timerTool.stopTimer();
                        timerTool.startCountToMaxNumTimer(max_time_sec);
                    }
                } else {
                    AoDBug.e(LOG_TAG, "unknown case on DV139");
                }
            }
        }

        // On every tick, in either branch, the option-menu toggles and option group are kept gone.
        mCloseOptionMenu.setVisibility(View.GONE);
        mOpenOptionMenu.setVisibility(View.GONE);
        mOptionFuncGroup.setVisibility(View.GONE);
    }

    @Override
    protected void toNotifyFuncSettingStateChange(FUNCSET_STATE mNewState) {
        // Switches panels in three steps. First it undoes the previous panel's widgets (from
        // getPreFuncSetState), then it hides the whole overlay, then it shows only what the new
        // panel needs. For NONE, aoShowAllUI restores the overlay and the previous panel's own
        // widgets are closed again.
        mCurFuncSetState = mNewState;
        Log.d("TAG", "toNotifyFuncSettingStateChange: mCurFuncSetState = " + mCurFuncSetState);
        FUNCSET_STATE mSettingState = getPreFuncSetState();

        /**
         * Switch previous state to invisible or visible
         */
        switch (mSettingState) {
            case WB: {
                mWBLstMain.setVisibility(View.GONE);
                mWBOptionFuncCurIcon.setVisibility(View.VISIBLE);
            }
            break;
            case SELFCAP: {
                mSelfTimeOptionFuncCurIcon.setVisibility(View.VISIBLE);
                mSelfTimeLstMain.setVisibility(View.GONE);
            }
            break;
            case ISO: {
                mISOLstMain.setVisibility(View.GONE);
                mISOOptionFuncCurIcon.setVisibility(View.VISIBLE);
            }
            break;
            case EV: {
                mOptionBarGroup.setVisibility(View.INVISIBLE);
            }
            break;
            default:
                break;
        }

        aoHideAllUI();
        switch (mNewState) {
            case OPMODE: {
                mOpModeLstGroup.setVisibility(View.VISIBLE);
                mCameraActionGroup.setVisibility(View.INVISIBLE);
            }
            break;
            // SHUTTER has no break. After highlighting the shutter label, it runs the EV branch,
            // which shows the option bar and hides the menu toggles.
            case SHUTTER:
                mShutterContent.setTextColor(getResources().getColor(R.color.lv_text_focus_color));
                mApertureContent.setTextColor(-1);
                mAperture_ShutterGroup.setVisibility(View.VISIBLE);
            case EV: {
                mOptionBarGroup.setVisibility(View.VISIBLE);
                mOpenOptionMenu.setVisibility(View.INVISIBLE);
                mCloseOptionMenu.setVisibility(View.INVISIBLE);
            }
            break;
            case FOV: {
                mOpenOptionMenu.setVisibility(View.INVISIBLE);
                mCloseOptionMenu.setVisibility(View.INVISIBLE);
            }
            break;
            case SELFCAP: {
                mOptionFuncGroup.setVisibility(View.VISIBLE);
                mSelfTimeOptionFuncCurIcon.setVisibility(View.INVISIBLE);
                mSelfTimeLstMain.setVisibility(View.VISIBLE);
            }
            break;
            case ISO: {
                mOptionFuncGroup.setVisibility(View.VISIBLE);
                mISOOptionFuncCurIcon.setVisibility(View.INVISIBLE);
                mISOLstMain.setVisibility(View.VISIBLE);
            }
            break;

            case APERTURE: {
                mApertureContent.setTextColor(getResources().getColor(R.color.lv_text_focus_color));
                mShutterContent.setTextColor(-1);
                mAperture_ShutterGroup.setVisibility(View.VISIBLE);
                mOptionBarGroup.setVisibility(View.VISIBLE);
                mOpenOptionMenu.setVisibility(View.INVISIBLE);
                mCloseOptionMenu.setVisibility(View.INVISIBLE);
            }
            break;
            case WB: {
                mOpenOptionMenu.setVisibility(View.INVISIBLE);
                mCloseOptionMenu.setVisibility(View.INVISIBLE);
                mOptionFuncGroup.setVisibility(View.VISIBLE);
                mWBOptionFuncCurIcon.setVisibility(View.INVISIBLE);
                mWBLstMain.setVisibility(View.VISIBLE);
            }
            break;
            // These states leave the overlay hidden by the aoHideAllUI call above and show nothing
            // of their own here.
            case CAPSIZE:
            case MOVSIZE:
            case LENSMODE:
            case ROUND_VIEW_MODE:
            case VR_VIEW_MODE:
            case UNFOLDMODE:
                break;
            case NONE:
            default: {
                aoShowAllUI();
                switch (mSettingState) {
                    case OPMODE: {
                        mOpModeLstGroup.setVisibility(View.GONE);
                        mCameraActionGroup.setVisibility(View.VISIBLE);
                    }
                    break;
                    case WB: {
                        mWBLstMain.setVisibility(View.GONE);
                        mWBOptionFuncCurIcon.setVisibility(View.VISIBLE);
                    }
                    break;
                    case SELFCAP: {
                        mSelfTimeOptionFuncCurIcon.setVisibility(View.VISIBLE);
                        mSelfTimeLstMain.setVisibility(View.GONE);
                    }
                    break;
                    case ISO: {
                        mISOLstMain.setVisibility(View.GONE);
                        mISOOptionFuncCurIcon.setVisibility(View.VISIBLE);
                    }
                    break;
                    case EV: {
                        mOptionBarGroup.setVisibility(View.GONE);
                    }
                    break;
                    case SHUTTER:
                    case APERTURE: {
                        mApertureContent.setTextColor(-1);
                        mShutterContent.setTextColor(-1);
                        mOptionBarGroup.setVisibility(View.GONE);
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }
            break;
        }
    }

    @Override
    protected void toNotifyParameterUpdate(int mInfoId, boolean toRemoveLoading) {
        Log.i(LOG_TAG, String.format("Update ID is %d", mInfoId));
        // Id 0 means a full sync and runs every block below; any other listed id runs only its own
        // block. Id 15 and ids outside 0–28 fall to the error log. toRemoveLoading lets callers
        // such as toNotifySwitchOpModeOK keep the loading indicator up.
        switch (mInfoId) {
            case 0/*Sync param*/:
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
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28: {

                if (24 == mInfoId || 0 == mInfoId) {
                    mCurLoopRecValue = getParaValueAt(24);
                    Ao_UpdateUI_LoopOpMode(mCurLoopRecValue);
                }

                if (9 == mInfoId || 0 == mInfoId) {
                    long mCSSizeValue = getParaValueAt(9);
                    Ao_UpdateUI_CapSize((int) mCSSizeValue);
                }

                if (10 == mInfoId || 0 == mInfoId) /*movie size*/ {
                    long mCurMovieSize = getParaValueAt(10);
                    Ao_UpdateUI_MovieSize(mCurMovieSize);
                }

                if (19 == mInfoId || 0 == mInfoId) {
                    int mAspectRatio = getParaValueAt(19);
                    Ao_UpdateUI_AspectRatio(mAspectRatio);
                }

                if (4 == mInfoId || 0 == mInfoId) {
                    // Throughout this method a parameter state of 1 means enabled, and any other
                    // state value disables the control.
                    mApertureEnable = (getParaStateAt(4) == 1) ? true : false;
                    mCurApertureValue = getParaValueAt(4);
                    Ao_UpdateUI_Aperture_Shutter();
                }

                if (3 == mInfoId || 0 == mInfoId) {
                    mShutterEnable = (getParaStateAt(3) == 1) ? true : false;
                    mCurShutterValue = getParaValueAt(3);
                    Ao_UpdateUI_Aperture_Shutter();
                }

                if (1 == mInfoId || 0 == mInfoId) /*EV value, for EV list show*/ {
                    mCurEVValue = getParaValueAt(1);
                    mEVEnable = (getParaStateAt(1) == 1) ? true : false;
                    // When the model flag is set, EV is forced off in operate mode 14, whatever
                    // state the camera reports.
                    if (mIsDV136Model) {// To disable EV on dv136 movie mode
                        if (mCurOpMode == 14) {
                            mEVEnable = false;
                        }
                    }
                    Ao_UpdateUI_EV(mEVEnable, mCurEVValue);
                }

                if (8 == mInfoId || 0 == mInfoId) {
                    mFlashEnable = (getParaStateAt(8) == 1) ? true : false;
                    mCurFlashValue = getParaValueAt(8);
                    Ao_UpdateUI_Flash(mFlashEnable, mCurFlashValue);
                }

                if (2 == mInfoId || 0 == mInfoId) {
                    mCurISOValue = getParaValueAt(2);
                    mISOEnable = (getParaStateAt(2) == 1) ? true : false;
                    Ao_UpdateUI_ISO(mISOEnable, mCurISOValue);
                }

                if (27 == mInfoId || 0 == mInfoId) {
                    // Level-sensor state is read only when the device supports it. Any non-zero
                    // state counts as on, and the unfold mode then decides whether the bars show.
                    if (mIsSupportLevelSensor) {
                        mIsLevelSensorOn = (getParaStateAt(27) == 0) ? false : true;
                        Ao_UpdateUI_ShowLevelSensor(mCurUnfoldMode, mIsLevelSensorOn);
                    }
                }

                if (18 == mInfoId || 0 == mInfoId) {
                    getParaValueAt(18);
                }

                if (16 == mInfoId || 0 == mInfoId) {
                    mCurSelfTimeValue = getParaValueAt(16);
                    mSelfTimeEnable = (getParaStateAt(16) == 1) ? true : false;
                    if (mSelfTimeEnable) {
                        // mIsSelfTimeOpen drives the capture button's thumbnail rule and the
                        // record-start and capture-final handling. When the parameter is disabled,
                        // both it and the countdown length are cleared.
                        mIsSelfTimeOpen = (mCurSelfTimeValue > 0) ? true : false;
                        switch (mCurSelfTimeValue) {
                            case 1:
                                selfTimeCapTimeoutNum = 2;
                                break;
                            case 2:
                                selfTimeCapTimeoutNum = 10;
                                break;
                            default:
                                selfTimeCapTimeoutNum = 0;
                                break;
                        }
                    } else {
                        mIsSelfTimeOpen = false;
                        selfTimeCapTimeoutNum = 0;
                    }

                    Ao_UpdateUI_SelfTime(mSelfTimeEnable, mCurSelfTimeValue);
                }

                if (26 == mInfoId || 0 == mInfoId) {
                    // The unfold mode is read only when the device supports it, and the level
                    // sensor is re-evaluated with the stored on/off flag.
                    if (mIsSupportUnfoldMode) {
                        mCurUnfoldMode = getParaValueAt(26);
                        Ao_UpdateUI_ShowLevelSensor(mCurUnfoldMode, mIsLevelSensorOn);
                    }
                }

                if (7 == mInfoId || 0 == mInfoId) {
                    mWBEnable = (getParaStateAt(7) == 1) ? true : false;
                    mCurWBValue = getParaValueAt(7);
                    Ao_UpdateUI_WB(mWBEnable, mCurWBValue);
                }

                if (13 == mInfoId || 0 == mInfoId) {
                    mColorFilterEnable = (getParaStateAt(13) == 1) ? true : false;
                    mCurColorFilterValue = getParaValueAt(13);
                    Ao_UpdateUI_ColorFilter(mColorFilterEnable, mCurColorFilterValue);
                }

                if (28 == mInfoId || 0 == mInfoId) {
                    mEISEnable = (getParaStateAt(28) == 1) ? true : false;
                    mCurEISValue = getParaValueAt(28);
                    Ao_UpdateUI_EIS(mEISEnable, mCurEISValue);
                }
            }
            break;

            default: {
                if (0 != mInfoId) {
                    Log.e(LOG_TAG, "Unknown Info ID ...");
                }
            }
            break;
        }

        // Aperture and shutter are refreshed once more after the switch for these ids. For id 3 or
        // 4 the method has then run twice, and the second run applies the same state again.
        if (0 == mInfoId ||
                3 == mInfoId ||
                4 == mInfoId) {
            Ao_UpdateUI_Aperture_Shutter(); /*show aperture and shutter if they changed*/
        }

        // Loading is hidden only on request, so a caller that chains further requests can keep the
        // indicator until the last one.
        if (toRemoveLoading) {
            toRequestHideLoadingUI();
        }
    }

    @Override
    protected void toNotifyStateInfoUpdate(int mStateId) {
        // Same scheme as toNotifyParameterUpdate: state id 0 refreshes every block below, other
        // listed ids refresh only their own block, and unlisted ids are ignored.
        switch (mStateId) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 13: {
                // On a full sync the battery state is read before the usage. A state of 0 first
                // redraws the previous level, and the usage block right after draws the new one.
                if (4 == mStateId || 0 == mStateId) {
                    mBatteryCurStateValue = getStateInfoAt(4);
                    Ao_UpdateUI_BatteryState(mBatteryCurStateValue);
                }

                if (3 == mStateId || 0 == mStateId) {
                    mBattertCurUsageValue = getStateInfoAt(3);
                    Ao_UpdateUI_BatteryUsage(mBattertCurUsageValue);
                }

                if (5 == mStateId || 0 == mStateId) /*Movie capacity*/ {
                    long mMovieFreeCap = getStateInfoAt(5);
                    // Remaining movie capacity is shown as a time string; remaining still capacity
                    // below is shown as a plain count.
                    mMovieModeMovieCapacity.setText(Aof_CommonUtilities.getCommonUilitesInstance().SwtichTimeToHHMMSS(mMovieFreeCap));
                }

                if (6 == mStateId || 0 == mStateId) /*Remain cap no.*/ {
                    long mMediaFreeSize = getStateInfoAt(6);
                    mStillModeCsCapacity.setText(String.valueOf(mMediaFreeSize));
                }

                if (7 == mStateId || 0 == mStateId) {
                    getStateInfoAt(7);
                }

                if (8 == mStateId || 0 == mStateId) {
                    mStorageType = getStateInfoAt(8);
                    Ao_UpdateUI_StorageType(mStorageType);
                }

                if (13 == mStateId || 0 == mStateId) {
                    // The angle array is read even when the level sensor is unsupported, but only
                    // supported devices move the dots.
                    int[] mGSensorAngleInfo = getStateArrInfoAt(13);
                    if(mIsSupportLevelSensor){
                        Ao_UpdateUI_GSensorAngle(mGSensorAngleInfo);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Update current recording state
     *
     * @param mResult
     */
    @Override
    protected void toNotifyStartRecordEnd(int mResult) {

        super.toNotifyStartRecordEnd(mResult);
        Log.d(LOG_TAG, "toNotifyStartRecordEnd with result = " + mResult);
        // -1 restores the menu toggles as mIsFuncMenuShow dictates. 0 switches to the recording UI
        // and starts the clock at zero, counting to loop value × 60 in mode 14 (loop 5 gives 300).
        // 3 forwards another request, and other results are logged. The trailing request is sent
        // after every result.
        switch (mResult) {
            case -1: {
                if (mIsFuncMenuShow) {
                    mOpenOptionMenu.setVisibility(View.VISIBLE);
                    mOptionFuncGroup.setVisibility(View.VISIBLE);
                    mCloseOptionMenu.setVisibility(View.GONE);
                } else {
                    mCloseOptionMenu.setVisibility(View.VISIBLE);
                    mOpenOptionMenu.setVisibility(View.GONE);
                    mOptionFuncGroup.setVisibility(View.GONE);
                }
            }
            break;
            case 0: {
                Ao_UpdateUI_ShowRecording();
                mCur_RecordingTime.setText("00:00:00");
                if (mCurOpMode != 14) {
                    timerTool.startTimer();
                } else {
                    int mLoopRecTime = super.getParaValueAt(24);
                    timerTool.startCountToMaxNumTimer(mLoopRecTime * 60);
                }
                // With live-view thumbnails, the image is fetched now and held. The stop-record
                // path then shows it through updatePbIconWithKeepLvImage.
                if (pbIconUsingLvImage) {
                    toKeepThumbnail = true;
                    mCallback.toSendRequestToActivity(-2147483617, null, null, null);
                }
            }
            break;
            case 3: {
                mCallback.toSendRequestToActivity(-2147483396, null, null, null);
            }
            break;
            default:
                AoDBug.e(LOG_TAG, "toNotifyStartRecordEnd with error code " + mResult);
                break;
        }

        mCallback.toSendRequestToActivity(-2147483630, null, null, null);
    }

    /**
     * VF command end
     *
     * @param error_code
     */
    @Override
    protected void toNotifyStopRecordEnd(int error_code) {

        super.toNotifyStopRecordEnd(error_code);
        Log.d(LOG_TAG, "toNotifyStopRecordEnd with result = " + error_code);
        // On success while a self-timer countdown is running, only a request is sent and the UI is
        // left as it is. Otherwise the normal overlay returns and the thumbnail is refreshed,
        // either by download or from the held live-view image. On failure the held image is
        // recycled and cleared so it cannot be shown later.
        switch (error_code) {
            case 0: {
                if (isInSelfTimeCounting) {
                    mCallback.toSendRequestToActivity(-2147483395, null, null, null);
                } else {
                    Ao_UpdateUI_ShowNormal();
                    timerTool.stopTimer();
                    if (!pbIconUsingLvImage) {
                        toDownloadLastThumbnail = true;
                        mCallback.toSendRequestToActivity(-2147483362, null, null, null);
                    } else {
                        updatePbIconWithKeepLvImage();
                    }
                }
            }
            break;
            default: {
                AoDBug.e(LOG_TAG, "toNotifyStopRecordEnd with error code " + error_code);
                if (tmpKeepThumbnail != null) {
                    tmpKeepThumbnail.recycle();
                }
                tmpKeepThumbnail = null;
            }
            break;
        }

        mCallback.toSendRequestToActivity(-2147483630, null, null, null);
    }

    /**
     * Check whether current operate mode is recoding and update ui
     *
     * @param isRecording
     */
    @Override
    protected void toNotifyRecordingState(boolean isRecording) {

        super.toNotifyRecordingState(isRecording);
        // Syncs the overlay with a recording state reported by the camera, such as one found
        // already running after a reconnect.
        if (isRecording) {
            Ao_UpdateUI_ShowRecording();
        } else {
            Ao_UpdateUI_ShowNormal();
        }
    }

    @Override
    protected void sysNotification_RecStart() {
        super.sysNotification_RecStart();
        // Acts only when a self-timer is set. A running countdown is stopped and its UI cleared,
        // then the recording UI and a clock starting at zero take over.
        if (mIsSelfTimeOpen) {
            if (isInSelfTimeCounting) {
                timerTool.stopTimer();
                isInSelfTimeCounting = false;
                if (mSelfTimeAnimation != null) {
                    mSelfTimeAnimation.stop();
                    mSelfTimeAnimation = null;
                }

                mSelfTimeGroup.setVisibility(View.GONE);
                mCur_RecordingTime.setVisibility(View.VISIBLE);
            }

            Ao_UpdateUI_ShowRecording();

            mCur_RecordingTime.setText(switchTimeToHHMMSS(0));
            timerTool.startTimer();
            mCallback.toSendRequestToActivity(-2147483630, null, null, null);
        }
    }

    @Override
    protected void sysNotification_RecFinal() {
        // Recording ended on the camera side. The overlay and timer are reset, and the thumbnail
        // is refreshed the same way as after a successful stop request.
        super.sysNotification_RecFinal();
        Ao_UpdateUI_ShowNormal();
        timerTool.stopTimer();
        if (!pbIconUsingLvImage) {
            toDownloadLastThumbnail = true;
            mCallback.toSendRequestToActivity(-2147483362, null, null, null);
        } else {
            updatePbIconWithKeepLvImage();
        }
    }

    /**
     * Notification to update current op mode
     *
     * @param error_code
     */
    @Override
    protected void toNotifySwitchOpModeOK(final int error_code, int newOpModeId, boolean toUpdateParams) {
        super.toNotifySwitchOpModeOK(error_code, newOpModeId, toUpdateParams);
        if (error_code != 0) {
            if (mRetryChangeOpModeCnt > 5) {
                Toast.makeText(getActivity(), "Switch OpMode fail", Toast.LENGTH_SHORT).show();
                mCallback.toSendRequestToActivity(-2147483630, null, null, null);
            } else {
                toGetOperateModeInfo();

                Log.e(LOG_TAG, "Switch OpMode fail retryChangeOpMode ");
                // Captured in a final local, so the delayed runnable uses the mode as read now
                // rather than whatever super.mCurOpMode holds 3 s later.
                final int toOpMode = super.mCurOpMode;
                mMsgHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle mChangeOpMode = new Bundle();
                        mChangeOpMode.putInt("com.ao.pixpro.cur.opmode.id", toOpMode);
                        /**
                         * Need to stop Lv stream first
                         */
                        mChangeOpMode.putInt("com.ao.pixpro.to.stop.lv.stream", 1);
                        mCallback.toSendRequestToActivity(-2147483639, mChangeOpMode, null, null);
                    }
                }, 3000L);
            }
            mRetryChangeOpModeCnt++;
        } else {
            toUpdateOpModeInfo(newOpModeId, mOpModeList);
            toGetParamInfoAt(0);
            toNotifyParameterUpdate(0, false);
            mCallback.toSendRequestToActivity(-2147483630, null, null, null);
            // The start-recording request is sent only after the switch to mode 13 has succeeded,
            // and the flag is cleared so later switches do not start recording.
            if (mIsQuickRec) {
                toRequestShowLoadingUI(1);
                mCallback.toSendRequestToActivity(-2147483644, null, null, null);
                mIsQuickRec = false;
            }
            mRetryChangeOpModeCnt = 0;
            // The first switch after each start, once the camera is free, loads the last file's thumbnail.
            if (toDownloadLastThumbnail) {
                toUpdatePbIconImage();
            }
        }
    }

    @Override
    protected void toNotifyGetFileList() {
        super.toNotifyGetFileList();
        // The flag is cleared before the download starts, so repeated file-list notifications
        // trigger only one download. An empty URL skips the download, but loading is hidden in
        // every case.
        if (toDownloadLastThumbnail) {
            toDownloadLastThumbnail = false;
            String mThumbUrl = toGetLastThumbnailURL();
            if (!"".equals(mThumbUrl)) {
                downLoadTool.startTask(mThumbUrl);
            }
        }
        toRequestHideLoadingUI();
    }

    @Override
    protected void toNotifyDoFormatEnd(int error_code) {
        // After a successful format, the thumbnail bitmap is recycled and the view cleared. A
        // failed format leaves the thumbnail in place.
        if (error_code != 0) {
            return;
        }
        releaseUselessBmp();
        mThumbnail.setImageDrawable(null);
    }

    @Override
    protected void toNotifyTouchFocusInfoUpdate(boolean isEnable) {
        super.toNotifyTouchFocusInfoUpdate(isEnable);
        // The camera's answer to a touch-focus change is what updates the field, so the icons
        // always show the confirmed state.
        mTouchFocusOn = isEnable;
        Ao_UpdateUI_TouchFocusState();
    }

    /**
     * To set temp thumbnail to icon
     *
     * @param error_code
     */
    @Override
    protected void toNotifyStartCaptureEnd(int error_code) {
        Log.d(LOG_TAG, "toNotifyStartCaptureEnd with result code = " + error_code);
        switch (error_code) {
            case 0: {
                /**
                 * Set temp thumbnail to icon
                 */
                if (!pbIconUsingLvImage) {
                    // Only devices that download thumbnails, and only in operate mode 11 or 12,
                    // fetch the last file. Every other success shows the held live-view image,
                    // which matches the rule under which the capture handler requested one.
                    if (mCurOpMode == 12 || mCurOpMode == 11) {
                        toDownloadLastThumbnail = true;
                        mCallback.toSendRequestToActivity(-2147483362, null, null, null);
                    } else {
                        updatePbIconWithKeepLvImage();
                    }
                } else {
                    updatePbIconWithKeepLvImage();
                }

                toRequestHideLoadingUI();
            }
            break;
            // Result 3 hides loading and forwards a request to the activity without touching the
            // thumbnail.
            case 3: {
                toRequestHideLoadingUI();
                mCallback.toSendRequestToActivity(-2147483396, null, null, null);
            }
            break;
            default: {
                toRequestHideLoadingUI();
                // On failure, the held bitmap is recycled only while toKeepThumbnail is still set.
                // The reference is cleared either way, so the next success cannot show it.
                if (toKeepThumbnail) {
                    if (tmpKeepThumbnail != null) {
                        tmpKeepThumbnail.recycle();
                    }
                }
                tmpKeepThumbnail = null;
            }
            break;
        }
    }

    /**
     * VF command end
     *
     * @param error_code
     */
    @Override
    protected void toNotifyStopCaptureEnd(int error_code) {
        super.toNotifyStopCaptureEnd(error_code);
        // A successful stop while a self-timer countdown runs sends the follow-up request. The
        // trailing request is sent whatever the result.
        if (error_code == 0) {
            if (isInSelfTimeCounting) {
                mCallback.toSendRequestToActivity(-2147483395, null, null, null);
            }
        }
        mCallback.toSendRequestToActivity(-2147483630, null, null, null);
    }

    /**
     * VF command end
     */
    @Override
    protected void sysNotification_CapFinal() {
        super.sysNotification_CapFinal();
        AoDBug.d(LOG_TAG, "sysNotification_CapFinal");
        // Acts only when a self-timer is set. A running countdown ends, and the next live-view
        // image is shown directly because toKeepThumbnail is false.
        if (mIsSelfTimeOpen)
        {
            if (isInSelfTimeCounting) {
                timerTool.stopTimer();
                isInSelfTimeCounting = false;
                toKeepThumbnail = false;
                mCallback.toSendRequestToActivity(-2147483617, null, null, null);
            }
            mCallback.toSendRequestToActivity(-2147483395, null, null, null);
            mCallback.toSendRequestToActivity(-2147483630, null, null, null);
        }
    }

    /**
     * Update current op mode
     *
     * @param newOpMode
     */
    protected void toUpdateOpModeInfo(int newOpMode, int[] opModeList) {
        // Shifts the current mode to previous and stores the new one, so mPreOpMode becomes the
        // target of the quick-capture button. A negative icon id for the new mode throws, so every
        // mode the camera can report needs an icon.
        mPreOpMode = mCurOpMode;
        mCurOpMode = newOpMode;
        Log.d(LOG_TAG, "Current Opmode : " + super.mCurOpMode);
        int mCurOpModeIcon = AoResManager.GetInstance().GetIcon_OpmodeOption(newOpMode);
        if (mCurOpModeIcon < 0) {
            throw new RuntimeException("toUpdateOpModeInfo get opMode Res error !! CurOpMode : " + mCurOpMode);
        } else {
            mOpModeIcon.setImageResource(mCurOpModeIcon);
        }
        isCaptureMode = toCheckCaptureMode();
        // Capture modes (0–12 and 18) and record modes (13–16) swap the shutter buttons, quick
        // buttons, touch focus and status groups. Other mode ids leave these widgets as they were.
        switch (mCurOpMode) {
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
            case 18: {
                mCameraCapture.setVisibility(View.VISIBLE);
                mStartRecord.setVisibility(View.INVISIBLE);
                mQuickToCapMode.setVisibility(View.INVISIBLE);
                mQuickToRec.setVisibility(View.VISIBLE);
                mIsSupportTouchFocus = true;
                mTouchFocusGroup.setVisibility(View.VISIBLE);
                isCaptureMode = true;
                // The status groups swap only when the other group is currently visible, so a pair
                // that is hidden stays hidden.
                if (mMovieModeStateGroup.getVisibility() == View.VISIBLE) {
                    mStillModeStateGroup.setVisibility(View.VISIBLE);
                    mMovieModeStateGroup.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case 13:
            case 14:
            case 15:
            case 16: {
                mCameraCapture.setVisibility(View.INVISIBLE);
                mStartRecord.setVisibility(View.VISIBLE);
                // While recording, the quick buttons are left as they are so the recording overlay
                // is not disturbed.
                if (!mIsRecording) {
                    mQuickToCapMode.setVisibility(View.VISIBLE);
                    mQuickToRec.setVisibility(View.INVISIBLE);
                }
                mIsSupportTouchFocus = false;
                mTouchFocusGroup.setVisibility(View.INVISIBLE);
                isCaptureMode = false;
                if (mStillModeStateGroup.getVisibility() == View.VISIBLE) {
                    mStillModeStateGroup.setVisibility(View.INVISIBLE);
                    mMovieModeStateGroup.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
        aoCheckStorageTypeState();
    }

    @Override
    public void toSendRequestToFragment(int mRequsetId, Bundle mData1, Object mData2, Object mData3) {
        super.toSendRequestToFragment(mRequsetId, mData1, mData2, mData3);
        // Two request codes hide and show the whole overlay; other codes only reach the base
        // class.
        switch (mRequsetId) {
            case -1879047400: {
                mOsdMain.setVisibility(View.INVISIBLE);
            }
            break;
            case -1879047399: {
                mOsdMain.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * While VF is recording, show "to capture" icon
     */
    private void Ao_UpdateUI_CapInRecState() {
        // The capture-during-recording icon appears only when mSupportCapInRec is set and the mode
        // is 13.
        if (!mSupportCapInRec || mCurOpMode != 13) {
            mCaptureInRec.setVisibility(View.INVISIBLE);
        } else {
            mCaptureInRec.setVisibility(View.VISIBLE);
        }
    }

    private void Ao_UpdateUI_CreateOpModeList() {
        // Display order of the operate modes
        int[] mLocalOpModeList = {15, 16, 7, 10, 9, 11, 12, 14, 3, 2, 4, 1, 5, 13, 6, 0};
        int mCurScreenCfg = getResources().getConfiguration().orientation;
        mOpModeLstContainer_P.removeAllViews();
        mOpModeLstContainer_L.removeAllViews();
        Bundle mOpModeData = mCallback.toSendRequestToActivity(-2147481340, null, null, null);
        int[] mOpModeList = mOpModeData.getIntArray("com.ao.pixpro.opmode.list");
        int mItemCount = 0;
        int mLocalOpModeListLen = mLocalOpModeList.length;
        int mOpModeListLen = mOpModeList.length;
        int[] mChosedOpModeId = new int[mOpModeListLen];
        // Keeps the display order while dropping modes the device does not report, and stops once
        // as many modes as the device reported have been placed. Example: a device list {1, 13,
        // 14} yields {14, 1, 13}.
        for (int i = 0; i < mLocalOpModeListLen; i++) {
            int toQueryOpMode = mLocalOpModeList[i];
            int mTemp = Ao_CommonUtilities.getCommonUilitesInstance().toFindItemInArray(mOpModeList, toQueryOpMode);
            if (mTemp >= 0)
            {
                mChosedOpModeId[mItemCount++] = toQueryOpMode;
                if (mItemCount >= mOpModeListLen) {
                    break;
                }
            }
        }
        // At most 6 icons are visible, and the list is sized to that many icons plus the gaps
        // between them. Example: 8 modes with icon width 60 and gap 10 give 6 × 60 + 5 × 10 = 410
        // px.
        int mPositionCount = mOpModeList.length;
        if (mPositionCount > 6) {
            mPositionCount = 6;
        }
        int mWidth = getResources().getDrawable(R.mipmap.commonapp_hover_shoot).getIntrinsicWidth();
        int mGap = (int) getResources().getDimension(R.dimen.pixproapp_common_lv_option_gap);
        int mListSize = mPositionCount * mWidth + (mPositionCount - 1) * mGap;
        LinearLayout mOpModeContainer;
        RelativeLayout.LayoutParams mMainLayout;
        // Phones in portrait use the vertical list anchored to bottom-start. Tablets and landscape
        // phones use the horizontal list anchored to bottom-end.
        if (mCurScreenCfg == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
            mOpModeContainer = mOpModeLstContainer_P;
            mMainLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mListSize);
            mMainLayout.addRule(RelativeLayout.ALIGN_PARENT_START);
            mMainLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mMainLayout.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_P_margin_L), 0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_P_margin_B));
            mMainLayout.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_P_margin_L));
        } else {
            mOpModeContainer = mOpModeLstContainer_L;
            mMainLayout = new RelativeLayout.LayoutParams(mListSize, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMainLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
            mMainLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mMainLayout.setMargins(0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_L_margin_R), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_L_margin_B));
            mMainLayout.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_L_margin_R));
        }

        mOpModeLstGroup.setLayoutParams(mMainLayout);

        if (mCurScreenCfg == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
            // The background image is chosen by the visible count, capped at 6, so its drawn frame
            // matches the list size computed above.
            mOpModeLstGroup.setBackgroundResource(AoResManager.GetInstance().GetIcon_OptionListVerticalBg(mPositionCount));
        } else {
            mOpModeLstGroup.setBackgroundResource(AoResManager.GetInstance().GetIcon_OptionListHorizontalBg(mPositionCount));
        }
        // mSelectedItemPos is 1-based, or 0 when the current mode is absent, because
        // Ao_CalScollBarOffSet compares it with the count of visible icons.
        int mSelectedItemPos = 0;
        for (int i = 0; i < mOpModeListLen; i++) {
            ImageView mOpImage = new ImageView(mContext);
            LinearLayout.LayoutParams mCreateContainerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mCreateContainerLayout.setMargins(0, 0, 0, 0);
            // Every icon except the first gets the gap on its leading side: top in the vertical
            // list, left in the horizontal one.
            if (i > 0) {
                if (mCurScreenCfg == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
                    mCreateContainerLayout.setMargins(0, mGap, 0, 0);
                } else {
                    mCreateContainerLayout.setMargins(mGap, 0, 0, 0);
                }
            }
            mOpImage.setTag(mChosedOpModeId[i]);
            if (mChosedOpModeId[i] == mCurOpMode) {
                mOpImage.setImageResource(AoResManager.GetInstance().GetIcon_OpmodeFocusOption(mCurOpMode));
                mSelectedItemPos = i + 1;
            } else {
                mOpImage.setImageResource(AoResManager.GetInstance().GetIcon_OpmodeOption(mChosedOpModeId[i]));
            }
            mOpImage.setOnClickListener(mOpModeItemOnClick);
            mOpModeContainer.addView(mOpImage, mCreateContainerLayout);
        }
        Ao_CalScollBarOffSet(SCOLLTYPE_OPMODE, mPositionCount, mSelectedItemPos, mWidth + mGap);
    }

    /**
     * According current state to update all ui which will hide or show.
     */
    private void Ao_UpdateUI_ShowNormal() {
        // Restores the overlay, hides the recording group and clock, stops the stop-button
        // animation and clears mIsRecording.
        aoShowAllUI();
        mRecordingGroup.setVisibility(View.INVISIBLE);
        mCur_RecordingTime.setVisibility(View.INVISIBLE);
        if (mStopRecAnimation != null) {
            mStopRecAnimation.stop();
        }
        mStopRecAnimation = null;
        mIsRecording = false;
    }

    private void Ao_UpdateUI_ShowRecording() {
        // The stop button's background is cast straight to AnimationDrawable, so it must be one or
        // null. Starting it animates the stop icon while recording.
        aoHideAllUI();
        mRecordingGroup.setVisibility(View.VISIBLE);
        mCur_RecordingTime.setVisibility(View.VISIBLE);
        Ao_UpdateUI_CapInRecState();
        mStopRecAnimation = (AnimationDrawable) mStopRecord.getBackground();
        if (mStopRecAnimation != null) {
            mStopRecAnimation.start();
        }
        mIsRecording = true;
    }

    /**
     * @param mScollBarType
     * @param mIconCount
     * @param mSelectItemPos
     * @param mIconTotalSpace
     */
    private void Ao_CalScollBarOffSet(int mScollBarType, int mIconCount, int mSelectItemPos, int mIconTotalSpace) {
        int mScollBarOffset = 0;
        // Scroll only when the selected item lies beyond the visible icons
        if (mIconCount < mSelectItemPos) {
            // Example: selected position 8 with 6 visible icons and 70 px per icon scrolls by (8 −
            // 6) × 70 = 140 px. Positions up to 6, and 0 for no selection, give 0.
            mScollBarOffset = (mSelectItemPos - mIconCount) * mIconTotalSpace;
        }

        switch (mScollBarType) {
            case SCOLLTYPE_OPMODE:
                mOpMode_ScollBar_Offset = mScollBarOffset;
                break;
            case SCOLLTYPE_WB:
                mWB_ScollBar_Offset = mScollBarOffset;
                break;
            case SCOLLTYPE_ISO:
                mISO_ScollBar_Offset = mScollBarOffset;
                Log.e(LOG_TAG, "mISO_ScollBar_Offset : " + mISO_ScollBar_Offset);
                break;
            default:
                 break;
        }
    }

    private void Ao_ReLocateUIPosition() {
        // Builds fresh layout params for the movable controls for a tablet, a phone in landscape
        // or a phone in portrait, and assigns them at the end. Landscape anchors most controls to
        // the end and bottom edges, and portrait largely mirrors them to the start.
        int mCurScreenCfg = getResources().getConfiguration().orientation;

        RelativeLayout.LayoutParams mFlashParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_width), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_height));
        RelativeLayout.LayoutParams mCapParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams mThumbnailParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_size), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_size));
        RelativeLayout.LayoutParams mAperture_ShutterParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_width), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_height));
        RelativeLayout.LayoutParams mTouchFocusParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_width), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_height));

        RelativeLayout.LayoutParams mCaptureModeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams mCapRecordingParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams mOptionBarParam = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_width), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_height));
        RelativeLayout.LayoutParams mStopRecordParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both level-sensor bars use the horizontal bar image's size. The vertical axis swaps
        // width and height because it shows the same bar turned on its side.
        int mNewLS_Width = getResources().getDrawable(R.mipmap.level_bar_h).getIntrinsicWidth();
        int mNewLS_Height = getResources().getDrawable(R.mipmap.level_bar_h).getIntrinsicHeight();
        RelativeLayout.LayoutParams mDV136GSensorHorizontal_Axis = new RelativeLayout.LayoutParams(mNewLS_Width, mNewLS_Height);
        RelativeLayout.LayoutParams mDV136GSensorVertical_Axis = new RelativeLayout.LayoutParams(mNewLS_Height, mNewLS_Width);
        RelativeLayout.LayoutParams mDV136HorizontalContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams mDV136VerticalContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tablet branch returns early after placing only the option bar, the level-sensor bars
        // and touch focus. Every other control on tablets keeps the position given by the layout
        // file.
        if (mIsTable) {
            /**
             * Table
             */
            mOptionBarParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mOptionBarParam.addRule(RelativeLayout.CENTER_VERTICAL);
            mOptionBarGroup.setLayoutParams(mOptionBarParam);

            mDV136GSensorHorizontal_Axis.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mDV136GSensorHorizontal_Axis.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (mCurScreenCfg == Configuration.ORIENTATION_LANDSCAPE) {
                mDV136GSensorHorizontal_Axis.bottomMargin = (int) getResources().getDimension(R.dimen.dv136_ls_x_axis_L_B);
            } else {
                mDV136GSensorHorizontal_Axis.bottomMargin = (int) getResources().getDimension(R.dimen.dv136_ls_x_axis_P_B);
            }

            mDV136GSensorVertical_Axis.addRule(RelativeLayout.ALIGN_PARENT_START);
            mDV136GSensorVertical_Axis.addRule(RelativeLayout.CENTER_VERTICAL);
            if (mCurScreenCfg == Configuration.ORIENTATION_LANDSCAPE) {
                mDV136GSensorVertical_Axis.setMarginStart((int) getResources().getDimension(R.dimen.dv136_ls_y_axis_L_L));
            } else {
                mDV136GSensorVertical_Axis.setMarginStart((int) getResources().getDimension(R.dimen.dv136_ls_y_axis_P_R));
            }

            mDV136HorizontalContent.addRule(RelativeLayout.START_OF, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
            mDV136HorizontalContent.addRule(RelativeLayout.ALIGN_TOP, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
            mDV136VerticalContent.addRule(RelativeLayout.ALIGN_START, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
            mDV136VerticalContent.addRule(RelativeLayout.BELOW, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);

            mDV136GSensorX_Axis.setLayoutParams(mDV136GSensorHorizontal_Axis);
            mDV136GSensorY_Axis.setLayoutParams(mDV136GSensorVertical_Axis);
            mDV136GSensorX_Content.setLayoutParams(mDV136HorizontalContent);
            mDV136GSensorY_Content.setLayoutParams(mDV136VerticalContent);

            mTouchFocusParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mTouchFocusParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (mCurScreenCfg == Configuration.ORIENTATION_LANDSCAPE) {
                mTouchFocusParam.setMargins(
                        (int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_L),
                        (int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_T),
                        0, 0);
                mTouchFocusParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_L));
            } else {
                mTouchFocusParam.setMargins(
                        (int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_L),
                        (int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_T),
                        0, 0);
                mTouchFocusParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_L));
            }
            mTouchFocusGroup.setLayoutParams(mTouchFocusParam);
            return;
        } else if (mCurScreenCfg == Configuration.ORIENTATION_LANDSCAPE) {
            /**
             * Landspcape
             */
            mFlashParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mFlashParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mFlashParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_L_margin_L), 0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_L_margin_B));
            mFlashParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_L_margin_L));

            mCapParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mCapParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCapParam.setMargins(0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_R), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_B));
            mCapParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_R));

            mThumbnailParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mThumbnailParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mThumbnailParam.setMargins(0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_T), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_R), 0);
            mThumbnailParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_R));

            mAperture_ShutterParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mAperture_ShutterParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mAperture_ShutterParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_L), 0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_B));
            mAperture_ShutterParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_L));

            mTouchFocusParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mTouchFocusParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mTouchFocusParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_L), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_T), 0, 0);
            mTouchFocusParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_L_margin_L));

            mCaptureModeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCaptureModeParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mCaptureModeParam.setMargins(0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_L_margin_R), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_L_margin_B));
            mCaptureModeParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_L_margin_R));

            mCapRecordingParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mCapRecordingParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCapRecordingParam.setMargins(0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_quickfuction_L_margin_R), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_quickfuction_L_margin_B));
            mCapRecordingParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_quickfuction_L_margin_R));

            mOptionBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mOptionBarParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mOptionBarParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_L_margin_L), 0, 0,
                    (int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_L_margin_B));
            mOptionBarParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_L_margin_L));

            /**
             * X-Axis bar
             */
            mDV136GSensorHorizontal_Axis.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mDV136GSensorHorizontal_Axis.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mDV136GSensorHorizontal_Axis.bottomMargin = (int) getResources().getDimension(R.dimen.dv136_ls_x_axis_L_B);

            /**
             * Y-Axis bar
             */
            mDV136GSensorVertical_Axis.addRule(RelativeLayout.ALIGN_PARENT_START);
            mDV136GSensorVertical_Axis.addRule(RelativeLayout.CENTER_VERTICAL);
            mDV136GSensorVertical_Axis.setMarginStart((int) getResources().getDimension(R.dimen.dv136_ls_y_axis_L_L));

            mDV136HorizontalContent.addRule(RelativeLayout.START_OF, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
            mDV136HorizontalContent.addRule(RelativeLayout.ALIGN_TOP, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
            mDV136VerticalContent.addRule(RelativeLayout.ALIGN_START, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
            mDV136VerticalContent.addRule(RelativeLayout.BELOW, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);

            /**
             * Stop rec icon
             */
            mStopRecordParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mStopRecordParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mStopRecordParam.setMargins(0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_R), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_B));
            mStopRecordParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_R));
        } else {
            /**
             * Portrait
             */
            mFlashParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mFlashParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mFlashParam.setMargins(0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_P_margin_R), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_P_margin_B));
            mFlashParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_P_margin_R));

            mCapParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mCapParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCapParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_L), 0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_B));
            mCapParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_L));

            mThumbnailParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mThumbnailParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mThumbnailParam.setMargins(0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_P_margin_R), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_P_margin_B));
            mThumbnailParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_R));

            mAperture_ShutterParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mAperture_ShutterParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mAperture_ShutterParam.setMargins(0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_P_margin_R), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_P_margin_B));
            mAperture_ShutterParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_P_margin_R));

            mTouchFocusParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            mTouchFocusParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mTouchFocusParam.setMargins(0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_P_margin_T), (int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_P_margin_R), 0);
            mTouchFocusParam.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_P_margin_R));

            mCaptureModeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCaptureModeParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mCaptureModeParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_P_margin_L), 0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_P_margin_B));
            mCaptureModeParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_opmode_P_margin_L));

            mCapRecordingParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mCapRecordingParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCapRecordingParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_quickfuction_P_margin_L), 0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_quickfuction_P_margin_B));
            mCapRecordingParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_quickfuction_P_margin_L));

            mOptionBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mOptionBarParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mOptionBarParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_P_margin_L), 0, 0,
                    (int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_P_margin_B));
            mOptionBarParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_P_margin_L));

            mDV136GSensorHorizontal_Axis.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mDV136GSensorHorizontal_Axis.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mDV136GSensorHorizontal_Axis.bottomMargin = (int) getResources().getDimension(R.dimen.dv136_ls_x_axis_P_B);

            mDV136GSensorVertical_Axis.addRule(RelativeLayout.ALIGN_PARENT_END);
            mDV136GSensorVertical_Axis.addRule(RelativeLayout.CENTER_VERTICAL);
            mDV136GSensorVertical_Axis.setMarginEnd((int) getResources().getDimension(R.dimen.dv136_ls_y_axis_P_R));

            mDV136HorizontalContent.addRule(RelativeLayout.START_OF, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
            mDV136HorizontalContent.addRule(RelativeLayout.ALIGN_TOP, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
            mDV136VerticalContent.addRule(RelativeLayout.ALIGN_START, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
            mDV136VerticalContent.addRule(RelativeLayout.BELOW, R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);

            mStopRecordParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mStopRecordParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            mStopRecordParam.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_L), 0, 0, (int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_B));
            mStopRecordParam.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_L));
        }

        // The same params objects must not be shared across views with different rules. Each view
        // here receives its own object, except the two quick buttons.
        mCameraActionGroup.setLayoutParams(mCapParam);
        mThumbnail.setLayoutParams(mThumbnailParam);
        mFlashGroup.setLayoutParams(mFlashParam);
        mAperture_ShutterGroup.setLayoutParams(mAperture_ShutterParam);
        mTouchFocusGroup.setLayoutParams(mTouchFocusParam);
        mOpModeIcon.setLayoutParams(mCaptureModeParam);
        mQuickToCapMode.setLayoutParams(mCapRecordingParam);
        // Both quick buttons share one params object and therefore one spot. Only one of them is
        // visible at a time.
        mQuickToRec.setLayoutParams(mCapRecordingParam);
        mOptionBarGroup.setLayoutParams(mOptionBarParam);
        mDV136GSensorX_Axis.setLayoutParams(mDV136GSensorHorizontal_Axis);
        mDV136GSensorY_Axis.setLayoutParams(mDV136GSensorVertical_Axis);
        mDV136GSensorX_Content.setLayoutParams(mDV136HorizontalContent);
        mDV136GSensorY_Content.setLayoutParams(mDV136VerticalContent);
        mStopRecord.setLayoutParams(mStopRecordParam);
    }

    /**
     * BatteryState: 0 shows the battery level, 1 charging, 2 charged
     */
    private void Ao_UpdateUI_BatteryState(int mState) {
        switch (mState) {
            // State 0 redraws the level from the last usage value. State values outside 0–2 leave
            // the icon unchanged.
            case 0: {
                Ao_UpdateUI_BatteryUsage(mBattertCurUsageValue);
            }
            break;
            case 1:
                mBatteryState.setImageResource(R.mipmap.commonapp_usb_charging);
                break;
            case 2:
                mBatteryState.setImageResource(R.mipmap.commonapp_usb_charge_full);
                break;
        }
    }

    private void Ao_UpdateUI_BatteryUsage(int mUsage) {
        // Usage 0 maps to battery04, 1 to battery03, 2 and 3 to battery02, and 4 to battery01.
        // Other values keep the current icon, and nothing changes while a charging state is shown.
        if (mBatteryCurStateValue == 0) {
            switch (mUsage) {
                case 0:
                    mBatteryState.setImageResource(R.mipmap.commonapp_battery04);
                    break;
                case 1:
                    mBatteryState.setImageResource(R.mipmap.commonapp_battery03);
                    break;
                case 2:
                case 3:
                    mBatteryState.setImageResource(R.mipmap.commonapp_battery02);
                    break;
                case 4:
                    mBatteryState.setImageResource(R.mipmap.commonapp_battery01);
                    break;
            }
        }
    }

    private void Ao_UpdateUI_CreateWBList() {
        // Rebuilds the white-balance row from the parameter's visible list. The current value gets
        // the focus icon, every item carries its value as tag and shares one click listener, and
        // the background is chosen for at most 6 visible positions. The 1-based selected position
        // feeds the white-balance scroll offset.
        int[] mWBList = toGetParaItemListAt(7).visibleList;
        int mGap = (int) getResources().getDimension(R.dimen.pixproapp_common_lv_option_gap);
        int mIconWidth = getResources().getDrawable(R.mipmap.commonapp_wb_awb).getIntrinsicWidth();
        mWBLstContainer.removeAllViews();
        int mPositionCount = mWBList.length;
        if (mPositionCount > 6) {
            mPositionCount = 6;
        }
        mWBLstMain.setBackgroundResource(AoResManager.GetInstance().GetIcon_OptionListHorizontalBg(mPositionCount));
        LinearLayout.LayoutParams mCreateContainerLayout;
        int mSelectedItemPos = 0;
        for (int i = 0; i < mWBList.length; i++) {
            ImageView mOpImage = new ImageView(mContext);
            mCreateContainerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mCreateContainerLayout.setMargins(0, 0, 0, 0);
            if (i > 0) {
                mCreateContainerLayout.setMargins(mGap, 0, 0, 0);
            }
            int mWBValue = mWBList[i];
            if (mWBValue != mCurWBValue) {
                mOpImage.setImageResource(AoResManager.GetInstance().GetIcon_WBOption(mWBValue));
                mOpImage.setTag(mWBValue);
                mOpImage.setOnClickListener(mWBItemOnClick);
            } else {
                mOpImage.setImageResource(AoResManager.GetInstance().GetIcon_WBFocusOption(mWBValue));
                mOpImage.setTag(mWBValue);
                mOpImage.setOnClickListener(mWBItemOnClick);
                mSelectedItemPos = i + 1;
            }
            mWBLstContainer.addView(mOpImage, mCreateContainerLayout);
        }
        Ao_CalScollBarOffSet(SCOLLTYPE_WB, mPositionCount, mSelectedItemPos, mGap + mIconWidth);
    }

    /**
     * Create ui for selfT
     */
    private void Ao_UpdateUI_CreateSelfTimeList() {
        // Same construction as the white-balance row, but without a scroll offset; the local named
        // mWBList holds the self-timer values.
        int[] mWBList = toGetParaItemListAt(16).visibleList;
        int mGap = (int) getResources().getDimension(R.dimen.pixproapp_common_lv_option_gap);
        mSelfTimeLstContainer.removeAllViews();
        int mPositionCount = mWBList.length;
        if (mPositionCount > 6) {
            mPositionCount = 6;
        }
        mSelfTimeLstMain.setBackgroundResource(AoResManager.GetInstance().GetIcon_OptionListHorizontalBg(mPositionCount));
        LinearLayout.LayoutParams mCreateContainerLayout;
        for (int i = 0; i < mWBList.length; i++) {
            ImageView mOpImage = new ImageView(mContext);
            mCreateContainerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mCreateContainerLayout.setMargins(0, 0, 0, 0);
            if (i > 0) {
                mCreateContainerLayout.setMargins(mGap, 0, 0, 0);
            }
            int mWBValue = mWBList[i];
            if (mWBValue != mCurSelfTimeValue) {
                mOpImage.setImageResource(AoResManager.GetInstance().GetIcon_SelfTimeOption(mWBValue));
                mOpImage.setTag(mWBValue);
                mOpImage.setOnClickListener(mSelfTimeItemOnClick);
            } else {
                mOpImage.setImageResource(AoResManager.GetInstance().GetIcon_SelfTimeFocusOption(mWBValue));
                mOpImage.setTag(mWBValue);
                mOpImage.setOnClickListener(mSelfTimeItemOnClick);
            }
            mSelfTimeLstContainer.addView(mOpImage, mCreateContainerLayout);
        }
    }

    private void Ao_UpdateUI_CreateISOList() {
        // Same construction as the white-balance row using parameter 2. The ISO icon width plus
        // the gap gives the per-item scroll distance.
        int[] mList = toGetParaItemListAt(2).visibleList;
        int mGap = (int) getResources().getDimension(R.dimen.pixproapp_common_lv_option_gap);
        int mIconWidth = getResources().getDrawable(R.mipmap.commonapp_iso_100).getIntrinsicWidth();
        mISOLstContainer.removeAllViews();
        int mPositionCount = mList.length;
        if (mPositionCount > 6) {
            mPositionCount = 6;
        }
        mISOLstMain.setBackgroundResource(AoResManager.GetInstance().GetIcon_OptionListHorizontalBg(mPositionCount));
        LinearLayout.LayoutParams mCreateContainerLayout;
        int mSelectedItemPos = 0;
        for (int i = 0; i < mList.length; i++) {
            ImageView mOpImage = new ImageView(mContext);
            mCreateContainerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mCreateContainerLayout.setMargins(0, 0, 0, 0);
            if (i > 0) {
                mCreateContainerLayout.setMargins(mGap, 0, 0, 0);
            }
            int mValue = mList[i];
            if (mValue != mCurISOValue) {
                mOpImage.setImageResource(AoResManager.GetInstance().GetIcon_ISOOption(mValue));
                mOpImage.setTag(mValue);
                mOpImage.setOnClickListener(mISOItemOnClick);
            } else {
                mOpImage.setImageResource(AoResManager.GetInstance().GetIcon_ISOFocusOption(mValue));
                mOpImage.setTag(mValue);
                mOpImage.setOnClickListener(mISOItemOnClick);
                mSelectedItemPos = i + 1;
            }
            mISOLstContainer.addView(mOpImage, mCreateContainerLayout);
        }
        Ao_CalScollBarOffSet(SCOLLTYPE_ISO, mPositionCount, mSelectedItemPos, mGap + mIconWidth);
    }

    private void Ao_SetOptionBarValue() {
        Bundle mOptionBarSet = new Bundle();
        // Sends the value under the bar's current index as parameter 1 for EV, 3 for shutter or 4
        // for aperture; any other state sends nothing. It relies on mBarOptionDataSet having been
        // built by the matching Create…List call.
        switch (mCurFuncSetState) {
            case EV: {
                mOptionBarSet.putInt("com.ao.pixpro.para.update.id", 1);
                mOptionBarSet.putInt("com.ao.pixpro.para.update.new.value", mBarOptionDataSet[mBarOptionCurItemPos]);
                mCallback.toSendRequestToActivity(-2147483599, mOptionBarSet, null, null);
            }
            break;
            case SHUTTER: {
                mOptionBarSet.putInt("com.ao.pixpro.para.update.id", 3);
                mOptionBarSet.putInt("com.ao.pixpro.para.update.new.value", mBarOptionDataSet[mBarOptionCurItemPos]);
                mCallback.toSendRequestToActivity(-2147483599, mOptionBarSet, null, null);
            }
            break;
            case APERTURE: {
                mOptionBarSet.putInt("com.ao.pixpro.para.update.id", 4);
                mOptionBarSet.putInt("com.ao.pixpro.para.update.new.value", mBarOptionDataSet[mBarOptionCurItemPos]);
                mCallback.toSendRequestToActivity(-2147483599, mOptionBarSet, null, null);
            }
            break;
        }
    }

    private float Ao_CalculateTranslationYOffset(int mTargetItemPos) {
        // The offset grows as the index falls. With 5 items and 50 px per step, index 4 gives 0,
        // index 2 gives 50 × (5 − 2 − 1) = 100, and index 0 gives 200.
        return mBarOptionMoveOffset * (mBarOptionTotalItem - mTargetItemPos - 1);
    }

    private void Ao_UpdateUI_CreateEVList() {
        // The max and min icons are chosen by comparing the list's last and first values with
        // fixed values. Both ends are indexed directly, so the visible list must not be empty.
        int[] mEVList = toGetParaItemListAt(1).visibleList;
        int mCurEV = getParaValueAt(1);
        int mMaxEV = mEVList[mEVList.length - 1];
        int mMinEV = mEVList[0];

        if (mMaxEV == 50) {
            mOptionBarMaxIcon.setImageResource(R.mipmap.commonapp_ev_p2);
        } else {
            mOptionBarMaxIcon.setImageResource(R.mipmap.commonapp_ev_p3);
        }
        if (mMinEV == 10) {
            mOptionBarMinIcon.setImageResource(R.mipmap.commonapp_ev_m2);
        } else {
            mOptionBarMinIcon.setImageResource(R.mipmap.commonapp_ev_m3);
        }

        Ao_InitBarOptionDataSet(mEVList, mCurEV);
        Ao_UpdateBarOptionContent(mBarOptionCurItemPos, FUNCSET_STATE.EV);
    }

    private void Ao_UpdateUI_CreateShutterList() {
        // The device's shutter list is reversed before the bar is built, so the bar runs opposite
        // to the device order, with the high-speed and slow icons marking its ends.
        int[] mShutterList = toGetParaItemListAt(3).visibleList;
        int mCurShutter = getParaValueAt(3);
        mOptionBarMaxIcon.setImageResource(R.mipmap.commonapp_shutter_highspeed);
        mOptionBarMinIcon.setImageResource(R.mipmap.commonapp_shutter_slow);

        int len = mShutterList.length;
        int[] mNewDataList = new int[len];
        for (int i = 0; i < len; i++) {
            mNewDataList[i] = mShutterList[(len - 1) - i];
        }
        Ao_InitBarOptionDataSet(mNewDataList, mCurShutter);
        Ao_UpdateBarOptionContent(mBarOptionCurItemPos, FUNCSET_STATE.SHUTTER);
    }

    private void Ao_UpdateUI_CreateApertureList() {
        // The aperture list is used in device order. The clear and fuzzy icons mark the bar's two
        // ends.
        int[] mApertureList = toGetParaItemListAt(4).visibleList;
        int mCurAperture = getParaValueAt(4);
        mOptionBarMaxIcon.setImageResource(R.mipmap.commonapp_aperture_clear);
        mOptionBarMinIcon.setImageResource(R.mipmap.commonapp_aperture_fuzzy);

        Ao_InitBarOptionDataSet(mApertureList, mCurAperture);
        Ao_UpdateBarOptionContent(mBarOptionCurItemPos, FUNCSET_STATE.APERTURE);
    }

    private void Ao_InitBarOptionDataSet(int[] mDataSet, int mCurValue) {
        // Copies the data and picks the index of the current value; the last match wins, and 0 is
        // used when nothing matches. The bar length is the line image's intrinsic height. With
        // several items the step is length / (items − 1), so 200 px over 5 items gives 50 px. A
        // single item is centred at half the length and keeps the previous step value, and drag
        // handling ignores single-item bars.
        mBarOptionDataSet = null;
        mBarOptionDataSet = new int[mDataSet.length];
        mBarOptionTotalItem = mDataSet.length;
        mBarOptionCurItemPos = 0;

        for (int i = 0; i < mDataSet.length; i++) {
            mBarOptionDataSet[i] = mDataSet[i];
            if (mCurValue == mBarOptionDataSet[i]) {
                mBarOptionCurItemPos = i;
            }
        }
        int mRangeLen = getResources().getDrawable(R.mipmap.commonapp_line).getIntrinsicHeight();
        Log.e(LOG_TAG, "rang len : " + mRangeLen);
        if (mBarOptionTotalItem == 1) {
            mOptionBarContentGroup.setTranslationY(mRangeLen / 2.0f);
        } else {
            mBarOptionMoveOffset = mRangeLen / (float) (mBarOptionTotalItem - 1);
            mOptionBarContentGroup.setTranslationY(Ao_CalculateTranslationYOffset(mBarOptionCurItemPos));
        }
    }

    /**
     * Shows the current value with its neighbours, blanking the previous label at index 0 and the
     * next label at the last index. With a single item, index 0 also equals the last index, and
     * the index 0 branch runs first and blanks both neighbour labels.
     */
    private void Ao_UpdateBarOptionContent(int mCurItemPos, FUNCSET_STATE mFuncState) {
        // mLength is the last valid index, so index + 1 is read only while the current index is
        // below it, and index − 1 only above 0.
        int mLength = mBarOptionDataSet.length - 1;
        switch (mFuncState) {
            case EV: {
                mOptionBarCurValueContent.setText(AoResManager.GetInstance().GetContent_EVOption(mBarOptionDataSet[mCurItemPos]));
                if (mCurItemPos == 0) {
                    mOptionBarPreValueContent.setText("");
                    if (mLength > 0) {
                        mOptionBarNextValueContent.setText(AoResManager.GetInstance().GetContent_EVOption(mBarOptionDataSet[mCurItemPos + 1]));
                    } else {
                        mOptionBarNextValueContent.setText("");
                    }
                } else if (mCurItemPos == mLength) {
                    mOptionBarPreValueContent.setText(AoResManager.GetInstance().GetContent_EVOption(mBarOptionDataSet[mCurItemPos - 1]));
                    mOptionBarNextValueContent.setText("");
                } else {
                    mOptionBarPreValueContent.setText(AoResManager.GetInstance().GetContent_EVOption(mBarOptionDataSet[mCurItemPos - 1]));
                    mOptionBarNextValueContent.setText(AoResManager.GetInstance().GetContent_EVOption(mBarOptionDataSet[mCurItemPos + 1]));
                }
            }
            break;
            case SHUTTER: {
                mOptionBarCurValueContent.setText(AoResManager.GetInstance().GetContent_Shutter(mBarOptionDataSet[mCurItemPos]));
                if (mCurItemPos == 0) {
                    mOptionBarPreValueContent.setText("");
                    if (mLength > 0) {
                        mOptionBarNextValueContent.setText(AoResManager.GetInstance().GetContent_Shutter(mBarOptionDataSet[mCurItemPos + 1]));
                    } else {
                        mOptionBarNextValueContent.setText("");
                    }
                } else if (mCurItemPos == mLength) {
                    mOptionBarPreValueContent.setText(AoResManager.GetInstance().GetContent_Shutter(mBarOptionDataSet[mCurItemPos - 1]));
                    mOptionBarNextValueContent.setText("");
                } else {
                    mOptionBarPreValueContent.setText(AoResManager.GetInstance().GetContent_Shutter(mBarOptionDataSet[mCurItemPos - 1]));
                    mOptionBarNextValueContent.setText(AoResManager.GetInstance().GetContent_Shutter(mBarOptionDataSet[mCurItemPos + 1]));
                }
            }
            break;
            case APERTURE: {
                // Aperture labels come from ConvertApertureValue, while EV and shutter labels come
                // from AoResManager, so each panel formats its numbers through a different helper.
                mOptionBarCurValueContent.setText(Aof_CommonUtilities.getCommonUilitesInstance().ConvertApertureValue(mBarOptionDataSet[mCurItemPos]));
                if (mCurItemPos == 0) {
                    mOptionBarPreValueContent.setText("");
                    if (mLength > 0) {
                        mOptionBarNextValueContent.setText(Aof_CommonUtilities.getCommonUilitesInstance().ConvertApertureValue(mBarOptionDataSet[mCurItemPos + 1]));
                    } else {
                        mOptionBarNextValueContent.setText("");
                    }
                } else if (mCurItemPos == mLength) {
                    mOptionBarPreValueContent.setText(Aof_CommonUtilities.getCommonUilitesInstance().ConvertApertureValue(mBarOptionDataSet[mCurItemPos - 1]));
                    mOptionBarNextValueContent.setText("");
                } else {
                    mOptionBarPreValueContent.setText(Aof_CommonUtilities.getCommonUilitesInstance().ConvertApertureValue(mBarOptionDataSet[mCurItemPos - 1]));
                    mOptionBarNextValueContent.setText(Aof_CommonUtilities.getCommonUilitesInstance().ConvertApertureValue(mBarOptionDataSet[mCurItemPos + 1]));
                }
            }
            break;
        }
    }

    private void Ao_StartLSAnimation(float aoNewLS_X, float aoNewLS_Y) {
        // Animates each dot only when its target changed, over 300 ms from the stored offset to
        // the new one. The stored offset is updated right after start, so onAnimationEnd sees the
        // new target and switches to the centred dot image only when the dot ended at 0.
        if (mNewLS_curOffSetX != aoNewLS_X) {
            ObjectAnimator moveHorizontal = ObjectAnimator.ofFloat(mDV136GSensorDotX, "translationX", mNewLS_curOffSetX, aoNewLS_X);
            moveHorizontal.setDuration(300);
            moveHorizontal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mDV136GSensorDotX.setImageResource(R.mipmap.point_offset_h);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mNewLS_curOffSetX == 0) {
                        mDV136GSensorDotX.setImageResource(R.mipmap.point_centre_h);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            moveHorizontal.start();
            mNewLS_curOffSetX = aoNewLS_X;
        }

        if (mNewLS_curOffSetY != aoNewLS_Y) {
            ObjectAnimator moveVertical = ObjectAnimator.ofFloat(mDV136GSensorDotY, "translationY", mNewLS_curOffSetY, aoNewLS_Y);
            moveVertical.setDuration(300);
            moveVertical.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mDV136GSensorDotY.setImageResource(R.mipmap.point_offset_v);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mNewLS_curOffSetY == 0) {
                        mDV136GSensorDotY.setImageResource(R.mipmap.point_centre_v);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            moveVertical.start();
            mNewLS_curOffSetY = aoNewLS_Y;
        }
    }

    private void Ao_UpdateUI_GSensorAngle(int[] mGSensorAngle) {
        // A missing angle array leaves the dots where they are.
        if (mGSensorAngle == null) {
            return;
        }
        int mAxisX = mGSensorAngle[0] / ANGLE_OFFSET;
        int mAxisY = mGSensorAngle[1] / ANGLE_OFFSET;
        int mAxisZ = mGSensorAngle[2] / ANGLE_OFFSET;

        // The panel is chosen by which reading is far from ±90. If |x| is more than 50 away, the
        // Y/Z pair shows; otherwise if |y| is, the X/Z pair; otherwise X/Y. Example: x 88 and y 30
        // give differences 2 and 60, so the X/Z panel shows with tilts 88 − 90 = −2 and z − 90.
        int mDiffX = Math.abs(Math.abs(mAxisX)-AXIS_OFFSET);
        int mDiffY = Math.abs(Math.abs(mAxisY)-AXIS_OFFSET);
        int mPanel = AOF_XY_PANEL;
        if (mDiffX > 50) {
            mPanel = AOF_YZ_PANEL;
        } else if (mDiffY > 50) {
            mPanel = AOF_XZ_PANEL;
        }
        switch (mPanel) {
            case AOF_XY_PANEL: {
                mAxisX = AXIS_OFFSET - mAxisX;
                mAxisY = mAxisY-AXIS_OFFSET;
                mDV136GSensorX_Content.setImageResource(R.mipmap.axis_x);
                mDV136GSensorY_Content.setImageResource(R.mipmap.axis_y);
            }
            break;
            case AOF_XZ_PANEL: {
                mAxisX = mAxisX-AXIS_OFFSET;
                mAxisY = mAxisZ-AXIS_OFFSET;
                mDV136GSensorX_Content.setImageResource(R.mipmap.axis_x);
                mDV136GSensorY_Content.setImageResource(R.mipmap.axis_z);
            }
            break;
            case AOF_YZ_PANEL: {
                mAxisX = AXIS_OFFSET - mAxisY;
                mAxisY = mAxisZ-AXIS_OFFSET;
                mDV136GSensorX_Content.setImageResource(R.mipmap.axis_y);
                mDV136GSensorY_Content.setImageResource(R.mipmap.axis_z);
            }
            break;
        }
        // Pixels per degree: the dot's free travel divided into 31 positions covering −15 to +15.
        // Example: a 320 px bar and a 10 px dot give 10 px per degree, so a tilt of −2 moves the X
        // dot −20 px.
        float mCanvasDYValue = (getResources().getDrawable(R.mipmap.level_bar_h).getIntrinsicWidth() - getResources().getDrawable(R.mipmap.point_centre_h).getIntrinsicWidth()) / (float) 31;

        // The level bar shows at most 15 degrees to each side
        if (mAxisX > 15) {
            // Tilts beyond ±15 are clamped so the dot stops at the bar's end instead of leaving
            // it.
            mAxisX = 15;
        } else if (mAxisX < -15) {
            mAxisX = -15;
        }
        if (mAxisY > 15) {
            mAxisY = 15;
        } else if (mAxisY < -15) {
            mAxisY = -15;
        }

        float mMoveX = (mAxisX != 0) ? (((float) mAxisX) * mCanvasDYValue) : (0);
        // Y is negated because screen Y grows downward, so a positive tilt moves the dot up.
        float mMoveY = (mAxisY != 0) ? (0 - ((float) mAxisY * mCanvasDYValue)) : (0);
        Ao_StartLSAnimation(mMoveX, mMoveY);

        String mGSensor;
        if (mAxisX < 0 && mAxisY < 0) {
            switch (mPanel) {
                case AOF_YZ_PANEL:
                    mGSensor = "Y %03d\u00b0,Z %03d\u00b0";
                    break;
                case AOF_XZ_PANEL:
                    mGSensor = "X %03d\u00b0,Z %03d\u00b0";
                    break;
                default:
                    mGSensor = "X %03d\u00b0,Y %03d\u00b0";
                    break;
            }
        } else if (mAxisX < 0) {
            switch (mPanel) {
                case AOF_YZ_PANEL:
                    mGSensor = "Y %03d\u00b0,Z %02d\u00b0";
                    break;
                case AOF_XZ_PANEL:
                    mGSensor = "X %03d\u00b0,Z %02d\u00b0";
                    break;
                default:
                    mGSensor = "X %03d\u00b0,Y %02d\u00b0";
                    break;
            }
        } else if (mAxisY < 0) {
            switch (mPanel) {
                case AOF_YZ_PANEL:
                    mGSensor = "Y %02d\u00b0,Z %03d\u00b0";
                    break;
                case AOF_XZ_PANEL:
                    mGSensor = "X %02d\u00b0,Z %03d\u00b0";
                    break;
                default:
                    mGSensor = "X %02d\u00b0,Y %03d\u00b0";
                    break;
            }
        } else {
            switch (mPanel) {
                case AOF_YZ_PANEL:
                    mGSensor = "Y %02d\u00b0,Z %02d\u00b0";
                    break;
                case AOF_XZ_PANEL:
                    mGSensor = "X %02d\u00b0,Z %02d\u00b0";
                    break;
                default:
                    mGSensor = "X %02d\u00b0,Y %02d\u00b0";
                    break;
            }
        }

        String.format(mGSensor, mAxisX, mAxisY);
    }

    private void Ao_UpdateUI_ShowLevelSensor(int mCurUnfoldMode, boolean mIsLevelSensorOn) {
        // The bars show only when the unfold mode is 6 and the sensor is on. Any other unfold mode
        // hides them whatever the sensor state.
        if (mCurUnfoldMode != 6) {
            Ao_UpdateUI_HideNewLevelSensor();
        } else if (mIsLevelSensorOn) {
            Ao_UpdateUI_ShowNewLevelSensor();
        } else {
            Ao_UpdateUI_HideNewLevelSensor();
        }
    }

    private void Ao_UpdateUI_AspectRatio(int mAspectRatio) {
        // The aspect-ratio icon is updated only in operate modes 13 and 14, so values arriving in
        // other modes leave the last icon in place.
        if (mCurOpMode != 13 && mCurOpMode != 14) {
            return;
        }
        mMovieModeAspectRatio.setImageResource(AoResManager.GetInstance().GetIncon_AspectRatio(mAspectRatio));
    }

    private void Ao_UpdateUI_MovieSize(long mSize) {
        // The movie size value selects both the size icon and the frame-rate icon.
        mMovieModeMovieSize.setImageResource(AoResManager.GetInstance().GetIcon_MovieSize(mSize));
        mMovieModeFrameRate.setImageResource(AoResManager.GetInstance().GetIcon_MovieFrameRate(mSize));
    }

    private void Ao_UpdateUI_CapSize(int mSize) {
        // The still-capture size icon is looked up from the size value on every sync or size
        // change.
        mStillModeCsSize.setImageResource(AoResManager.GetInstance().GetIcon_CsSize(mSize));
    }

    private void Ao_UpdateUI_LoopOpMode(int mValue) {
        // Only in mode 14, and only loop values 10 and 5, replace the operate-mode icon. Other
        // values keep the icon set by toUpdateOpModeInfo.
        if (mCurOpMode != 14) {
            return;
        }
        switch (mValue) {
            case 10:
                mOpModeIcon.setImageResource(R.mipmap.commonapp_loop_10min);
                break;
            case 5:
                mOpModeIcon.setImageResource(R.mipmap.commonapp_loop_5min);
                break;
        }
    }

    private void Ao_UpdateUI_Aperture_Shutter() {
        // The two enable flags map to four states: both, only shutter, only aperture, or NONE.
        if (mApertureEnable && mShutterEnable) {
            mCurApertureShutterState = APERTURE_SHUTTER_STATE.ALL;
        } else if (!mApertureEnable && mShutterEnable) {
            mCurApertureShutterState = APERTURE_SHUTTER_STATE.ONLY_SHUTTER;
        } else if (mApertureEnable && !mShutterEnable) {
            mCurApertureShutterState = APERTURE_SHUTTER_STATE.ONLY_APERTURE;
        } else {
            mCurApertureShutterState = APERTURE_SHUTTER_STATE.NONE;
        }

        // Labels go back to white unless one of them is being edited, where
        // toNotifyFuncSettingStateChange applied the focus colour.
        if (mCurFuncSetState != FUNCSET_STATE.APERTURE && mCurFuncSetState != FUNCSET_STATE.SHUTTER) {
            mApertureContent.setTextColor(-1);
            mShutterContent.setTextColor(-1);
        }

        if (mCurApertureShutterState == APERTURE_SHUTTER_STATE.NONE) {
            mAperture_ShutterGroup.setVisibility(View.INVISIBLE);
            return;
        } else {
            if (mIsFuncMenuShow) {
                mAperture_ShutterGroup.setVisibility(View.VISIBLE);

                // An open aperture bar is rebuilt so it reflects the new value list and current
                // value.
                if (mCurFuncSetState == FUNCSET_STATE.APERTURE) {
                    Ao_UpdateUI_CreateApertureList();
                }
            } else {
                mAperture_ShutterGroup.setVisibility(View.INVISIBLE);
            }
        }

        switch (mCurApertureShutterState) {
            // In ALL, both labels share the group: aperture sits left-aligned with an outer
            // margin, and shutter sits right-aligned with a centre gap and an outer margin. The
            // single-label states centre the one label with zero margins and remove the other from
            // layout.
            case ALL: {
                mApertureContent.setVisibility(View.VISIBLE);
                mApertureContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams mApertureContentMagin = (LinearLayout.LayoutParams) mApertureContent.getLayoutParams();
                mApertureContentMagin.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_LR), 0, 0, 0);
                mApertureContentMagin.setMarginStart((int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_LR));
                mApertureContent.setLayoutParams(mApertureContentMagin);
                mShutterContent.setVisibility(View.VISIBLE);
                mShutterContent.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams mShutterSpace = (LinearLayout.LayoutParams) mShutterContent.getLayoutParams();
                mShutterSpace.setMargins((int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_center), 0,
                        (int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_LR), 0);
                mShutterSpace.setMarginEnd((int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_LR));
                mShutterContent.setLayoutParams(mShutterSpace);

                mApertureContent.setText(Aof_CommonUtilities.getCommonUilitesInstance().ConvertApertureValue(mCurApertureValue));
                mShutterContent.setText(AoResManager.GetInstance().GetContent_Shutter(mCurShutterValue));
            }
            break;
            case ONLY_SHUTTER: {
                mApertureContent.setVisibility(View.GONE);
                mShutterContent.setVisibility(View.VISIBLE);
                mShutterContent.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams mShutterSpace = (LinearLayout.LayoutParams) mShutterContent.getLayoutParams();
                mShutterSpace.setMargins(0, 0, 0, 0);
                mShutterContent.setLayoutParams(mShutterSpace);
                mShutterContent.setText(AoResManager.GetInstance().GetContent_Shutter(mCurShutterValue));

            }
            break;
            case ONLY_APERTURE: {
                mShutterContent.setVisibility(View.GONE);
                mApertureContent.setVisibility(View.VISIBLE);
                mApertureContent.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams mApertureSpace = (LinearLayout.LayoutParams) mApertureContent.getLayoutParams();
                mApertureSpace.setMargins(0, 0, 0, 0);
                mApertureContent.setLayoutParams(mApertureSpace);
                mApertureContent.setText(Aof_CommonUtilities.getCommonUilitesInstance().ConvertApertureValue(mCurApertureValue));
            }
            break;
        }
    }

    private void Ao_UpdateUI_Flash(boolean mIsEnable, int mFlashValue) {
        // Value 0 shows OFF, 1 AUTO and anything else ON. A disabled flash is treated as OFF and
        // hidden. An enabled flash is visible only while the menu is expanded and no panel is
        // open. mToSetFlash uses the resulting state to pick the next value.
        switch (mFlashValue) {
            case 0: {
                mCurFlashState = FLASH_STATE.FLASH_OFF;
                mFlashIcon.setImageResource(R.mipmap.commonapp_flash_off);
                mFlashContent.setText("OFF");
                mFlashContent.setTextColor(-1);
            }
            break;
            case 1: {
                mCurFlashState = FLASH_STATE.FLASH_AUTO;
                mFlashIcon.setImageResource(R.mipmap.commonapp_flash_auto);
                mFlashContent.setText("AUTO");
                mFlashContent.setTextColor(Aof_CommonUtilities.getCommonUilitesInstance().getResColor(mContext, R.color.lv_text_focus_color));
            }
            break;
            default: {
                mCurFlashState = FLASH_STATE.FLASH_ON;
                mFlashIcon.setImageResource(R.mipmap.commonapp_flash_on);
                mFlashContent.setText("ON");
                mFlashContent.setTextColor(Aof_CommonUtilities.getCommonUilitesInstance().getResColor(mContext, R.color.lv_text_focus_color));
            }
            break;
        }

        if (!mIsEnable) {
            mCurFlashState = FLASH_STATE.FLASH_OFF;
            mFlashGroup.setVisibility(View.INVISIBLE);
        } else {
            if (mIsFuncMenuShow && mCurFuncSetState == FUNCSET_STATE.NONE) {
                mFlashGroup.setVisibility(View.VISIBLE);
            } else {
                mFlashGroup.setVisibility(View.INVISIBLE);
            }

        }
    }

    private void Ao_UpdateUI_WB(boolean mIsEnable, int mCurValue) {
        // A negative value, -1 before the first sync, keeps the existing icon. The enable flag
        // only toggles the group between VISIBLE and GONE.
        if (mCurValue >= 0)
            mWBOptionFuncCurIcon.setImageResource(AoResManager.GetInstance().GetIcon_WBOption(mCurValue));

        if (mIsEnable) {
            mWBOptionFuncGroup.setVisibility(View.VISIBLE);
        } else {
            mWBOptionFuncGroup.setVisibility(View.GONE);
        }
    }

    private void Ao_UpdateUI_ISO(boolean mIsEnable, int mCurValue) {
        // Same rule as white balance: a negative value keeps the icon, and the enable flag decides
        // whether the group is laid out at all.
        if (mCurValue >= 0) {
            mISOOptionFuncCurIcon.setImageResource(AoResManager.GetInstance().GetIcon_ISOOption(mCurValue));
        }
        if (mIsEnable) {
            mISOOptionFuncGroup.setVisibility(View.VISIBLE);
        } else {
            mISOOptionFuncGroup.setVisibility(View.GONE);
        }
    }

    private void Ao_UpdateUI_SelfTime(boolean mIsEnable, int mCurValue) {
        // Same rule as white balance for the self-timer icon and group.
        if (mCurValue >= 0) {
            mSelfTimeOptionFuncCurIcon.setImageResource(AoResManager.GetInstance().GetIcon_SelfTimeOption(mCurValue));
        }
        if (mIsEnable) {
            mSelfTimeOptionFuncGroup.setVisibility(View.VISIBLE);
        } else {
            mSelfTimeOptionFuncGroup.setVisibility(View.GONE);
        }
    }

    private void Ao_UpdateUI_EV(boolean mIsEnable, int mCurValue) {
        // Same rule as white balance for the EV icon and group. EV may also have been forced off
        // by the model check in toNotifyParameterUpdate.
        if (mCurValue >= 0) {
            mEVOptionFuncCurIcon.setImageResource(AoResManager.GetInstance().GetIcon_EVOption(mCurValue));
        }
        if (mIsEnable) {
            mEVOptionFuncGroup.setVisibility(View.VISIBLE);
        } else {
            mEVOptionFuncGroup.setVisibility(View.GONE);
        }
    }

    private void Ao_UpdateUI_TouchFocusState() {
        // The icon and label follow mTouchFocusOn. The group is hidden when the menu is collapsed,
        // touch focus is unsupported, a panel is open, or the mode is a record mode from 13 to 16.
        if (mTouchFocusOn) {
            mTouchFocusIcon.setImageResource(R.mipmap.commonapp_touch_on);
            mTouchFocusContent.setText("ON");
            mTouchFocusContent.setTextColor(getResources().getColor(R.color.lv_text_focus_color));
        } else {
            mTouchFocusIcon.setImageResource(R.mipmap.commonapp_touch_off);
            mTouchFocusContent.setText("OFF");
            mTouchFocusContent.setTextColor(-1);
        }

        if (!mIsFuncMenuShow || !mIsSupportTouchFocus || mCurOpMode == 13 ||
                mCurOpMode == 14 ||
                mCurOpMode == 15 ||
                mCurOpMode == 16 ||
                mCurFuncSetState != FUNCSET_STATE.NONE) {
            mTouchFocusGroup.setVisibility(View.INVISIBLE);
        } else {
            mTouchFocusGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide/show top,bottom icon
     */
    private void Ao_UpdateUI_FuncMenuState(boolean mIsShow) {
        // The first block shows or hides the individual controls. The second block then sets the
        // menu toggles and sets mOptionFuncGroup from mIsShow alone, so its final visibility is
        // VISIBLE or GONE whatever the panel checks above decided.
        if (mIsShow) {
            Ao_UpdateUI_TouchFocusState();
            if (mFlashEnable) {
                mFlashGroup.setVisibility(View.VISIBLE);
            }
            if (mCurApertureShutterState != APERTURE_SHUTTER_STATE.NONE) {
                mAperture_ShutterGroup.setVisibility(View.VISIBLE);
            }
            mOptionFuncGroup.setVisibility(View.VISIBLE);
        } else {
            mTouchFocusGroup.setVisibility(View.INVISIBLE);
            mFlashGroup.setVisibility(View.INVISIBLE);
            if (mCurFuncSetState != FUNCSET_STATE.APERTURE && mCurFuncSetState != FUNCSET_STATE.SHUTTER) {
                mAperture_ShutterGroup.setVisibility(View.INVISIBLE);
            }
            if (mCurFuncSetState == FUNCSET_STATE.NONE || mCurFuncSetState == FUNCSET_STATE.EV || mCurFuncSetState == FUNCSET_STATE.OPMODE) {
                mOptionFuncGroup.setVisibility(View.INVISIBLE);
            }
        }
        if (mIsShow) {
            mOpenOptionMenu.setVisibility(View.VISIBLE);
            mOptionFuncGroup.setVisibility(View.VISIBLE);
            mCloseOptionMenu.setVisibility(View.GONE);
        } else {
            mCloseOptionMenu.setVisibility(View.VISIBLE);
            mOpenOptionMenu.setVisibility(View.GONE);
            mOptionFuncGroup.setVisibility(View.GONE);
        }
    }

    private void Ao_UpdateUI_HideNewLevelSensor() {
        // Hides both axis bars and their axis labels. The dots are children of the bars and
        // disappear with them.
        mDV136GSensorX_Axis.setVisibility(View.INVISIBLE);
        mDV136GSensorY_Axis.setVisibility(View.INVISIBLE);
        mDV136GSensorX_Content.setVisibility(View.INVISIBLE);
        mDV136GSensorY_Content.setVisibility(View.INVISIBLE);
    }

    private void Ao_UpdateUI_ShowNewLevelSensor() {
        mDV136GSensorX_Axis.setVisibility(View.VISIBLE);
        mDV136GSensorY_Axis.setVisibility(View.VISIBLE);
        mDV136GSensorX_Content.setVisibility(View.VISIBLE);
        mDV136GSensorY_Content.setVisibility(View.VISIBLE);
    }

    private void Ao_UpdateUI_ShowOpModeList() {
        // The scroll is posted so it runs after the newly added icons are laid out; a scroll
        // offset takes effect only once the children have sizes.
        int mCurScreenCfg = getResources().getConfiguration().orientation;

        mOpModeLstGroup.setVisibility(View.VISIBLE);
        if (mCurScreenCfg == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
            mOpModeLstMain_P.setVisibility(View.VISIBLE);
            mOpModeLstMain_L.setVisibility(View.GONE);
            mOpModeLstMain_P.post(new Runnable() {
                @Override
                public void run() {
                     mOpModeLstMain_P.scrollTo(0, mOpMode_ScollBar_Offset);
                }
            });
        } else {
            mOpModeLstMain_P.setVisibility(View.GONE);
            mOpModeLstMain_L.setVisibility(View.VISIBLE);
            mOpModeLstMain_L.post(new Runnable() {
                @Override
                public void run() {
                    mOpModeLstMain_L.scrollTo(mOpMode_ScollBar_Offset, 0);
                }
            });
        }
    }

    private void Ao_UpdateUI_StorageType(int mType) {
        // Type 0 means a card is present: the animation is stopped and the icon hidden. Any other
        // type casts the icon's drawable to AnimationDrawable and starts it. An open panel hides
        // the icon either way.
        switch (mType) {
            case 0:
                if(mNoSDAnimation != null)
                {
                    mNoSDAnimation.stop();
                }
                mNoSDAnimation = null;
                mNoSDCardIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                mNoSDAnimation = (AnimationDrawable) mNoSDCardIcon.getDrawable();
                mNoSDAnimation.start();
                mNoSDCardIcon.setVisibility(View.VISIBLE);
                break;
        }
        if (mCurFuncSetState != FUNCSET_STATE.NONE) {
            mNoSDCardIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void Ao_UpdateUI_EIS(boolean mIsEnable, long mEISValue) {
        // Sets the EIS/OIS icon invisible unless the model flag is set, and in any operate mode
        // other than 13 or 14. An open panel also hides it.
        if (!mIsDV136Model) {
            mEISorOISIcon.setVisibility(View.INVISIBLE);
        } else {
            if (mCurOpMode != 14 && mCurOpMode != 13) {
                mEISorOISIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (mCurFuncSetState != FUNCSET_STATE.NONE) {
            mEISorOISIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void Ao_UpdateUI_ColorFilter(boolean mIsEnable, long mColorFilterValue) {
        // The colour-filter icon shows only when the filter is enabled with a non-zero value, and
        // never while a panel is open.
        if (mIsEnable && mColorFilterValue != 0) {
            mColorFilterIcon.setVisibility(View.VISIBLE);
        } else {
            mColorFilterIcon.setVisibility(View.INVISIBLE);
        }
        if (mCurFuncSetState != FUNCSET_STATE.NONE) {
            mColorFilterIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void aoCheckStorageTypeState() {
        // Reads storage state 8 directly. A value of 0 removes the no-card icon and stops its
        // background animation. Any other value shows the icon and starts the background animation
        // if it is one.
        if (getStateInfoAt(8) == 0) {
            mNoSDCardIcon.setVisibility(View.GONE);

            toUpdateMemoryCapacity();
            if(mNoSDCardAnimation != null)
            {
                mNoSDCardAnimation.stop();
                mNoSDCardAnimation = null;
            }
        } else {
            mNoSDCardIcon.setVisibility(View.VISIBLE);
            mNoSDCardAnimation = (AnimationDrawable) mNoSDCardIcon.getBackground();
            if(mNoSDCardAnimation != null)
            {
                mNoSDCardAnimation.start();
            }
        }
    }

    /**
     * According given device name to determine whether get thm file.
     * According to whether can get thm to decide whether use lv image to
     * set Pb icon image
     *
     * @param mDeviceName
     */
    private boolean isGetThmSupported(String mDeviceName) {
        // Returns false only for one product name, compared case-insensitively; every other name
        // returns true.
        return (!mDeviceName.equalsIgnoreCase("PIXPRO AZ1000")) ? true : !true;
    }

    /**
     * Refreshes the pb icon either from the lv image or from the last file
     */
    private void toUpdatePbIconImage() {
        // Live-view path: clears the download flag and requests a live-view image. Download path:
        // sets the flag and requests the file list, so toNotifyGetFileList downloads the last
        // thumbnail.
        if (pbIconUsingLvImage) {
            toDownloadLastThumbnail = false;
            mCallback.toSendRequestToActivity(-2147483617, null, null, null);
        } else {
            toDownloadLastThumbnail = true;
            mCallback.toSendRequestToActivity(-2147483362, null, null, null);
        }
    }

    private void updatePbIconWithKeepLvImage() {
        // Shows the held live-view bitmap if one has arrived, recycling the previous thumbnail
        // first. If none is held yet, it clears toKeepThumbnail and requests a new image, so
        // toHandleThumbnail shows that image directly on arrival. Either way toKeepThumbnail ends
        // false.
        if (tmpKeepThumbnail == null) {
            toKeepThumbnail = false;
            mCallback.toSendRequestToActivity(-2147483617, null, null, null);
        } else {
            releaseUselessBmp();
            mThumbnail.setImageBitmap(createCircleBitmap(tmpKeepThumbnail));
            tmpKeepThumbnail = null;
            toKeepThumbnail = false;
        }
    }

    private void toUpdateMemoryCapacity() {
    }

    /**
     * Combined aperture/shutter enable state. NONE is the initial value and keeps the
     * aperture/shutter group hidden.
     */
    private enum APERTURE_SHUTTER_STATE {
        ALL, ONLY_APERTURE, ONLY_SHUTTER, NONE
    }
}
