/*
 * Runs the controls and status display shown over a camera live view. It inflates its layout and
 * places every control for three layouts: phone portrait, phone landscape and tablet. Taps and
 * drags on the shutter, the top-bar lists, the slide menu and the EV bar become integer request
 * codes, often with a Bundle, sent through mCallback.toSendRequestToActivity. Results come back
 * through the base class's toNotify… and sysNotification_… overrides, which update icons, timers,
 * thumbnails and sounds. Shared flags (isHideOSD, isInRecording, isCaptureMode, isSlideMenuOpen,
 * isInSelfTimeCounting) and the base class's function-setting state decide what each show or hide
 * helper may reveal. onCreate builds the handler and tools, and onStart finds the activity's menu
 * button and lays out the views, so the UI helpers depend on both having run.
 */
package com.ao.pixpro.liveview.frg_osd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoLvRes;
import com.ao.pixpro.liveview.AoSortTool;
import com.ao.pixpro.liveview.AoSyncScrollView;
import com.ao.pixpro.startup.STI;
import com.ao.utility.AoAsyncDownLoadTool;
import com.ao.utility.AoBitmapTool;
import com.ao.utility.AoDBug;
import com.ao.utility.AoTimerTool;
import com.ao.utility.streaming.AoAudioPlayer;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also registered as a plain click listener; its onClick handles only the activity's menu button
 * id.
 */
public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener
{

    /**
     * Shared instance handed out by getInstance and cleared by delInstance, so one fragment object
     * is reused until it is deleted.
     */
    private static AoFrg_LvOsd myInstance;
    /**
     * Built from the runtime class's simple name in brackets, so the tag follows a subclass
     * without edits.
     */
    private final String LOG_TAG = String.format("[%s]", getClass().getSimpleName());
    /**
     * Belongs to the activity's layout, not this fragment's, and is only looked up in InitUI
     * during onStart. aoShowNormalUI, aoHideNormalUI and aoInRecordingUI all call it, so they must
     * not run before onStart.
     */
    private ImageButton m_ibMenu;

    //RSC
    RelativeLayout rlLvOsdRootContainer = null;


    //icon
    ImageView imgStartCaptureIcon = null;
    /**
     * Start-record and stop-record icons take turns: aoInRecordingUI shows the stop icon and hides
     * the start one, and aoOutRecordingUI reverses it.
     */
    ImageView imgStartRecordIcon = null;
    ImageView imgStopRecordIcon = null;
    ImageView imgRecIcon = null;//時間讀秒
    ImageView imgLoopRecIcon = null;
    ImageView imgPIVIcon = null;


    ImageView imgHideAllIcon = null;
    ImageView imgOpModeIcon = null;
    ImageView imgResolutionIcon = null;
    ImageView imgExpandModeIcon = null;
    ImageView imgWifiOffIcon = null;
    TextView txtTLMovFileTimeContent = null;//timelapse影片播放時間


    /**
     * Shown only while parameter 42 is editable (state 1); aoToShowLensModeIcon applies that rule
     * each time the OSD is restored.
     */
    ImageView imgCamModeIcon = null;
    /**
     * Frame holding both the thumbnail and the playback icon, so the pair is hidden and shown as
     * one unit.
     */
    FrameLayout flPlaybackGP = null;
    /**
     * Holds a circular bitmap. releaseUselessBmp recycles that bitmap, so a new drawable must be
     * set before the old one would be drawn again.
     */
    ImageView imgThumbnailIcon = null;
    ImageView imgPlaybackIcon = null;
    ImageView imgBatteryIcon = null;
    /**
     * The three state slots are filled in order by updateEIS_ColorFilter_WindCut_State and placed
     * by aoUpdateStateXIconPosition, which moves them when the memory-state text changes width.
     */
    ImageView imgState1Icon = null;
    ImageView imgState2Icon = null;
    ImageView imgState3Icon = null;
    /**
     * Shows either the time-lapse icon (op mode 18) or the frame-rate icon of the movie size;
     * updateFPS_TimeLapse_MotionDetect_State chooses which.
     */
    ImageView imgISOorFPSIcon = null;
    ImageView imgTimeOrMDIcon = null;
    ImageView imgSelftCapAni = null;

    TextView txtCapNumberUI = null;//xxx 張
    /**
     * Shares its layout params with txtCapNumberUI. touUpdateMemoryCapacity shows the count in
     * capture mode and this remaining time otherwise, never both.
     */
    TextView txtRemainingRecordTimeUI = null;
    /**
     * Replaces both memory texts while state info 8 is non-zero; its background is an
     * AnimationDrawable started and stopped alongside it.
     */
    ImageView imgNoSDCardIcon = null;
    TextView txtRecordTimeUI = null;//00:00


    //---------------------------------
    //menu
    //---------------------------------
    RelativeLayout rlFuncSubMenuGPContainer = null;
    /**
     * Icon column of the top-bar list. Its scroll is mirrored onto scvFuncSubMenuOwner2, the label
     * column, by aoSyncScrollViewListener, so icons and labels stay aligned.
     */
    AoSyncScrollView scvFuncSubMenuOwner1 = null;
    LinearLayout llFuncSubMenuContainer1 = null;
    AoSyncScrollView scvFuncSubMenuOwner2 = null;
    LinearLayout llFuncSubMenuContainer2 = null;
    ImageView imgFuncSubMenuArrowPrvUp = null;//左上角
    ImageView imgFuncSubMenuArrowNextDown = null;//右下角
    ImageView imgFuncSubMenuBG = null;//背景


    //---------------------------------
    //slide menu
    //---------------------------------
    RelativeLayout rlAllSlideSubMenuGP = null;//all

    /**
     * Close icon of the opened slide menu; it resets any open sub list before asking the activity
     * to close the menu.
     */
    ImageView imgCloseSlideMenuIcon = null;

    LinearLayout llSlideMenuItemTxtGP = null;
    TextView txtSlideMenuWBTitle = null;
    TextView txtSlideMenuEVTitle = null;
    TextView txtSlideMenuSelfTimeTitle = null;
    TextView txtSlideMenuVRViewModeTitle = null;
    TextView txtSlideMenuRoundViewModeTitle = null;
    TextView txtSlideMenuFOVTitle = null;

    /**
     * Translation (0, 0) is the fully open position. Phone portrait hides it at a negative X
     * offset, and landscape or tablet hides it at a positive Y offset, both equal to
     * mSlideMenuTranslationOffset.
     */
    RelativeLayout rlSlideMenuGP = null;
    RelativeLayout rlSlideMenuTriggerBar = null;//拉bar上icon
    ImageView imgOpenFuncMenuIcon = null;

    LinearLayout llSlideMenuItemIconGP = null;
    ImageView imgSlideMenuWBIcon = null;
    ImageView imgSlideMenuEVIcon = null;
    ImageView imgSlideMenuSelfTimeIcon = null;
    ImageView imgSlideMenuVRViewModeIcon = null;
    ImageView imgSlideMenuRoundViewModeIcon = null;
    ImageView imgSlideMenuFOVIcon = null;

    /**
     * Holds the single-line list built by aoCreateFuncSubMenu2: a vertical scroll view in portrait
     * or on tablets, a horizontal one otherwise.
     */
    RelativeLayout rlSlideFuncSubMenuListGP = null;
    ImageView imgSlideFuncSubMenuBG = null;

    //v
    ScrollView scvSlideFuncSubMenuListGP_V = null;
    /**
     * Only one of the _V and _H containers is filled at a time; aoCreateFuncSubMenu2 empties both
     * and hides both scroll views before choosing one.
     */
    LinearLayout llSlideFuncSubMenuListContainer_V = null;

    //h
    HorizontalScrollView scvSlideFuncSubMenuListGP_H = null;
    /**
     * Both arrows of the slide list are positioned and given images per orientation by
     * aoCreateFuncSubMenu2; their names say up or down, but in landscape they sit left and right.
     */
    LinearLayout llSlideFuncSubMenuListContainer_H = null;
    ImageView imgSlideFuncSubMenuArrowPrvUp = null;//左上角
    ImageView imgSlideFuncSubMenuArrowNextDown = null;//右下角

    //-------------------
    //EV
    //-------------------
    RelativeLayout rlSlideFuncEVSubMenuListGP = null;
    /**
     * The bar and its max/min icons are placed side by side with left margins computed in
     * aoRelocationUIPosition or aoRelcationUIPosition_Tablet.
     */
    RelativeLayout rlSlideFuncEVMenuListBarGP = null;
    /**
     * The ball moves along Y only, by translation, so its layout position stays at the bar's
     * centre.
     */
    ImageView imgEVControlBar = null;
    ImageView imgEVControlBall = null;
    /**
     * Moves with the ball by the same translation, so the value label always sits next to it.
     */
    TextView txtCurEVValue = null;
    RelativeLayout rlSlideFuncEVMaxMinIconGP = null;



    /**
     * Created in onCreate on the thread that runs the fragment's lifecycle; onStop removes every
     * callback and message still queued on it.
     */
    Handler mMsgHandler = null;
    /**
     * Resource lookup shared object; onDestroy deletes the shared instance so the next onCreate
     * gets a fresh one.
     */
    AoLvRes myRes = null;

    /**
     * Bitmap held back by toHandleThumbnail while toKeepThumbnail is true. It is shown when a
     * capture or record-stop result confirms, or recycled on failure, and then cleared.
     */
    Bitmap tmpKeepThumbnail = null;
    Context mContext = null;

    boolean isHideOSD = false;
    boolean isInRecording = false;
    boolean isCaptureMode = false;
    /**
     * When true, toHandleThumbnail stores the incoming bitmap in tmpKeepThumbnail instead of
     * showing it. A successful record stop with nothing kept sets it false, so the next bitmap is
     * shown at once and the flag is set back to true.
     */
    boolean toKeepThumbnail = true;
    /**
     * These three flags are read from shared preferences in onStart, defaulting to true when the
     * key is absent.
     */
    boolean needToShowTimeLapsePhotoDlg = true;
    boolean needToShowMovSize3840x1920ERWarringMsg = true;
    boolean needToShowMovSize1280x640ERWarringMsg = true;

    SharedPreferences mySharedPreferences = null;
    /**
     * Seconds of self-timer countdown: 2 for parameter-16 value 1, 10 for value 2, 0 otherwise
     * (set in toNotifyParameterUpdate). It starts the countdown timer and picks the beep sequence.
     */
    int selfTimeCapTimeoutNum = 0;
    /**
     * Default 2 until onStart reads the setting from the activity; toNotifyRoundViewModeUpdate
     * keeps it current afterwards.
     */
    int mRoundViewModeSetting = 2;
    /**
     * Default 0 until onStart reads the activity's value; toNotifyVRViewModeUpdate keeps it
     * current.
     */
    int mVRViewModeSetting = 0;

    /**
     * Created in onResume with mContext and released in onPause; the sound helpers assume it
     * exists while the fragment is resumed.
     */
    private AoAudioPlayer audioPlayer = null;
    /**
     * Drives the self-timer beep sequences. onPause cancels it and onResume makes a new one,
     * because a cancelled Timer cannot take new tasks.
     */
    private Timer soundPlayTimer = null;
    private Timer continueShotTimer = null;
    /**
     * Its ticks are posted to mMsgHandler and end up in toNotifyTimeUpdate, which reads them as
     * elapsed recording time or remaining self-timer seconds.
     */
    AoTimerTool timerTool = null;
    AoSortTool aoSortTool = null;

    /**
     * Installed on the activity's menu button by InitUI; a tap only forwards request -2147483400
     * with no data.
     */
    private View.OnClickListener mOnMenuIconClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mCallback.toSendRequestToActivity(-2147483400, null, null, null);
		}
	};
    /**
     * Attached to the capture count, remaining-time text and no-SD icon, whose widths push the
     * state icons sideways in landscape and on tablets.
     */
    private View.OnLayoutChangeListener mMemoryStateUIOnLayoutChange = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
								   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			
			
			// Example: left 400 and right 460 give a width of 60; if the stored width was 48, it
			// becomes 60 and the state icons shift 12 px further left.
			final int newLength = right - left;
			if (lenOfMemoryStateUI != newLength) {
				lenOfMemoryStateUI = newLength;
				
				
				// Posted rather than run here, so the new layout params of the state icons are
				// applied after the current layout pass instead of inside it.
				mMsgHandler.post(new Runnable() {
					@Override
					public void run() {
						aoUpdateStateXIconPosition();
					}
				});
			}
		}
	};
    /**
     * Kept so the animation can be stopped when the icon is hidden; aoHideNormalUI and onStop stop
     * it and drop the reference.
     */
    AnimationDrawable mNoSDCardAnimation = null;
    /**
     * Set by aoUpdateBatteryState for levels 0 to 2 while not charging. It keeps the battery icon
     * visible even with the OSD hidden, but menus, recording and the self-timer still hide it.
     */
    boolean isLowLevelBattery = false;
    /**
     * True when parameter 16 (self timer) has a value above 0; sysNotification_CapFinal and
     * sysNotification_RecStart act only when it is set.
     */
    boolean isSelfTimeOpen = false;
    /**
     * True from toNotifySelfCapState(true) until the countdown ends, is stopped or is cancelled.
     * While set, toNotifyTimeUpdate reads the timer as seconds remaining, and the shutter sends
     * its cancel requests.
     */
    boolean isInSelfTimeCounting = false;
    /**
     * Last countdown value seen; the back key may cancel the self-timer only while at least 3
     * seconds remain.
     */
    int selfTimeCountNum = 0;
    /**
     * Closes whatever list is open. It is posted 5 s after the EV panel opens or after an EV drag
     * ends, and cancelled on each new touch.
     */
    private Runnable mResetFuncSetStateTask = new Runnable() {
		@Override
		public void run() {
			aoResetFuncSetState();
		}
	};

	/**
	 * Half of the 256dp travel, set by the relocation methods; index 0 sits at +max (bottom) and
	 * the last index at -max (top).
	 */
	float maxEVBallTranslation = 0;
	/**
	 * Pixels per EV step, set by aoCreateEVItemList as total travel divided by the number of gaps;
	 * 0 when the list has one entry.
	 */
	float oneStepOffset = 0;

    /**
     * Position in tmpEVItemList, not an EV value; toChangeEv converts it back before sending.
     */
    int curEVValueIdx = 0;
    /**
     * Finger travel in pixels needed for one EV step; set to 25 in the constructor.
     */
    float MOVE_STEP;
	private View.OnTouchListener mOnSlideFuncEVSubMenuListGPTouch;
	private View.OnClickListener mToChangeWBIconClick;

	/**
	 * Copy of the camera's EV value list made in aoCreateEVItemList; the EV drag handler and
	 * aoUpdateEVBallPosAndDescription index into it.
	 */
	int[] tmpEVItemList;

	private View.OnClickListener mToChangeSelfCapIconClick;
	private View.OnClickListener mToChangeRoundViewModeIconClick;
	private View.OnClickListener mToChangeVRViewModeIconClick;
	private View.OnClickListener mToChangeFOVIconClick;
	private View.OnClickListener mSlideMenuItemClick;
	private View.OnClickListener mOnCloseSlideMenuIconClick;
	/**
	 * Touch start point shared by the slide-menu and EV listeners; each ACTION_DOWN overwrites it.
	 */
	float startPosX;
	float startPosY;
	/**
	 * Distance from the open position to the hidden position, recomputed by
	 * calculateSlideMenuTranslationOffset whenever orientation or layout changes.
	 */
	float mSlideMenuTranslationOffset;
	/**
	 * The trigger bar's own hidden distance; the menu and bar move together while dragging but
	 * clamp to these separate limits.
	 */
	float mSlideMenuTriggerBarTransOffset;

	private View.OnTouchListener mOnAllSlideSubMenuGPTouch;
	private View.OnTouchListener mOnSlideMenuGPTouch_1;
	/**
	 * Set once a drag from the open icon passes 10 px, so its release is not treated as a tap.
	 */
	boolean moveCase;
	private View.OnTouchListener mOnSlideMenuGPTouch;
	private View.OnTouchListener mOnRootContainerTouch;
	private View.OnClickListener mOnPlaybackIconClick;
	private View.OnClickListener mToChangeCapSizeIconClick;
	private View.OnClickListener mToChangeMovSizeIconClick;
	private View.OnClickListener mOnResolutionIconClick;
	private View.OnClickListener mOnCamModeIconClick;
	private View.OnClickListener mToChangeCamModeIconClick;
	private View.OnClickListener mOnExpanderModeIconClick;
	private View.OnClickListener mToChangeExpanderModeIconClick;
	private View.OnClickListener mOnOpModeIconClick;
	private View.OnClickListener mToChangeOpModeIconClick;
	Rect viewRect;
	/**
	 * Whether the finger is still over the shutter; the action runs on release only when true.
	 */
	boolean inRange;

    private View.OnTouchListener mOnStartCameraActionTouch;
	private View.OnClickListener mOnStopRecordIconClick;
	private View.OnClickListener mOnHideAllIconClick;
	private View.OnClickListener mOnPIVIconClick;
	private View.OnClickListener mOnWifiOffIconClick;
	private DialogInterface.OnClickListener mToCloseWifi;
	private DialogInterface.OnClickListener mToCancelCloseWifi;
	private AoSyncScrollView.AoSyncScrollViewListener aoSyncScrollViewListener;
	/**
	 * Scroll range of the current list: full content length minus the visible length. A value
	 * above 0 means the list scrolls and the arrows are needed.
	 */
	int mFuncSubMenuMaxOffset;
	AnimationDrawable mStopRecAnimation;
	/**
	 * Last width reported by the memory-state views; added to the right margin of the state icons.
	 */
	private int lenOfMemoryStateUI;

	private STI.OnFragActionListener mFragAcionListener;

	/**
	 * One-shot flag: the next successful op-mode switch requests the file list, and the file-list
	 * callback then downloads the last thumbnail and clears it. onStop sets it again.
	 */
	boolean toDownloadLastThumbnail;
	AoAsyncDownLoadTool downLoadTool;
	AnimationDrawable mSelfTimeAnimation;

	/**
	 * Mirrors the activity's slide-menu state from toNotifySlideMenuState; several show helpers
	 * keep their icons hidden while it is true.
	 */
	boolean isSlideMenuOpen;
	/**
	 * Tick counter shared by the self-timer beep tasks; the callers reset it to 0 before starting
	 * a sequence.
	 */
	private int playCount;

	// initial state and UI listeners
	public AoFrg_LvOsd() {
		// At 25 px per step, a 100 px drag moves the EV selection four steps.
		MOVE_STEP = 25;

		// Drag handler for the EV panel: a down cancels the pending auto-close, moves step the
		// index, and a release applies the value and re-arms the 5 s close.
		mOnSlideFuncEVSubMenuListGPTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startPosY = event.getY();
						mMsgHandler.removeCallbacks(mResetFuncSetStateTask);
						break;
					case MotionEvent.ACTION_MOVE:
						float offset = event.getY() - startPosY;
						// Finger moving down (positive offset) lowers the index. Example: start at
						// y 300, move to 330, offset 30 > 25, so the index drops by one and 330
						// becomes the new start.
						if (offset > MOVE_STEP) {
							--curEVValueIdx;
							curEVValueIdx = (curEVValueIdx <= 0) ? 0 : curEVValueIdx;
							startPosY = event.getY();
							aoUpdateEVBallPosAndDescription(curEVValueIdx);
						} else if (offset < (-MOVE_STEP)) {
							++curEVValueIdx;
							// Moving up raises the index, clamped at the last entry; resetting
							// startPosY means each further 25 px gives exactly one more step.
							curEVValueIdx = (curEVValueIdx >= tmpEVItemList.length - 1) ? tmpEVItemList.length - 1 : curEVValueIdx;
							startPosY = event.getY();
							aoUpdateEVBallPosAndDescription(curEVValueIdx);
						}
						break;
					case MotionEvent.ACTION_UP:
						// The camera is only asked to change on release, so intermediate steps
						// just move the ball and label.
						toChangeEv(curEVValueIdx);
						mMsgHandler.postDelayed(mResetFuncSetStateTask, 5000);
						break;
				}
				// Consuming every event keeps the following MOVE and UP events coming to this
				// listener.
				return true;
			}
		};

		/**
		* toChangeWB
		*/
		mToChangeWBIconClick = new View.OnClickListener() {
			// Handler for a white-balance list item; the tag holds the parameter value that
			// aoCreateFuncSubMenu2 stored.
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();
				// Only a changed value triggers the loading UI and the update request for
				// parameter 7; picking the current value skips both.
				if (getParaValueAt(7) != newValue) {
					AoDBug.d(LOG_TAG, "ToChangeWB with value : " + newValue);
					toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
					Bundle bdlUpdateOpValue = new Bundle();
					bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 7);
					bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
					mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
				}
				// Same code aoResetFuncSetState sends in the WB state, so the list closes whether
				// or not the value changed.
				mCallback.toSendRequestToActivity(-2147483383, null, null, null);
			}
		};	
		
		tmpEVItemList = null;
		// Handler for a self-timer list item: the same compare-then-update pattern as white
		// balance, on parameter 16.
		mToChangeSelfCapIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();
				if (getParaValueAt(16) != newValue) {
					AoDBug.d(LOG_TAG, "mToChangeSelfCapIconClick with value : " + newValue);
					toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
					Bundle bdlUpdateOpValue = new Bundle();
					bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 16);
					bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
					mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
				}
				// The SELFCAP close code, sent after any update request so the list always closes.
				mCallback.toSendRequestToActivity(-2147483379, null, null, null);
			}
		};	
		
		// Round view mode is an app-side setting, not a camera parameter, so no loading UI is
		// shown and the value goes under its own key.
		mToChangeRoundViewModeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();			
				if (mRoundViewModeSetting != newValue) {
					AoDBug.d(LOG_TAG, "mToChangeRoundViewModeIconClick with value : " + newValue);
					Bundle roundViewMode = new Bundle();
					roundViewMode.putInt("com.ao.pixpro.round.view.mode.value", newValue);
					mCallback.toSendRequestToActivity(-2147483596, roundViewMode, null, null);
				}
				// The ROUND_VIEW_MODE close code, sent even when the choice is unchanged.
				mCallback.toSendRequestToActivity(-2147483377, null, null, null);
			}
		};
		
		// Same flow as round view mode, for the VR view setting with its own key and request code.
		mToChangeVRViewModeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();			
				if (mVRViewModeSetting != newValue) {
					AoDBug.d(LOG_TAG, "mToChangeVRViewModeIconClick with value : " + newValue);
					Bundle VRViewMode = new Bundle();
					VRViewMode.putInt("com.ao.pixpro.vr.view.mode.value", newValue);
					mCallback.toSendRequestToActivity(-2147483595, VRViewMode, null, null);
				}
				// The VR_VIEW_MODE close code, as aoResetFuncSetState uses.
				mCallback.toSendRequestToActivity(-2147483375, null, null, null);
			}
		};
		
		/**
		* toChangeFoV
		*/
		mToChangeFOVIconClick = new View.OnClickListener() {
			// Handler for a FOV list item, updating parameter 12 only when the chosen value
			// differs.
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();
				if (getParaValueAt(12) != newValue) {
					AoDBug.d(LOG_TAG, "mToChangeFOVIconClick with value : " + newValue);
					toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
					Bundle bdlUpdateOpValue = new Bundle();
					bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 12);
					bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
					mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
				}
				// The FOV close code, sent in every case so the list disappears.
				mCallback.toSendRequestToActivity(-2147483371, null, null, null);
			}
		};

		// onClick Listener for slide menu (the small one) item
		mSlideMenuItemClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each slide-menu icon id opens its own list builder; an id not listed here
				// reaches AoDBug.throwError.
				switch (view.getId()) {
					case R.id.imgSlideMenuWBIcon:
						aoCreateWBItemList();
						break;
					case R.id.imgSlideMenuEVIcon:
						aoCreateEVItemList();
						break;
					case R.id.imgSlideMenuSelfTimeIcon:
						aoCreateSelfCapItemList();
						break;
					case R.id.imgSlideMenuVRViewModeIcon:
						aoCreateVRViewModeList();
						break;
					case R.id.imgSlideMenuRoundViewModeIcon:
						aoCreateRoundViewModeList();
						break;
					case R.id.imgSlideMenuFOVIcon:
						aoCreateFOVList();
						break;
					default:
						AoDBug.throwError("mSlideMenuItemClick unknown view id !!");
				}			
			}
		};

		// Resets any open sub list first, then sends the same request a drag-release away from the
		// open position sends.
		mOnCloseSlideMenuIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				aoResetFuncSetState();
				mCallback.toSendRequestToActivity(-2147483393, null, null, null);
			}
		};

		startPosX = 0f;
		startPosY = 0f;
		mSlideMenuTranslationOffset = 0;
		mSlideMenuTriggerBarTransOffset = 0;
		
		// Backdrop touch while the slide menu is open. If a sub list is open, the touch only
		// closes that list and returns false; otherwise a release asks the activity to close the
		// slide menu.
		mOnAllSlideSubMenuGPTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (getCurFuncSetState() != FUNCSET_STATE.NONE) {
					aoResetFuncSetState();
					return false;
				}
				// The state is read again after the early return above, so only a touch that began
				// with no list open can close the menu.
				if ((event.getAction() == MotionEvent.ACTION_UP) && (getCurFuncSetState() == FUNCSET_STATE.NONE)) {
					mCallback.toSendRequestToActivity(-2147483393, null, null, null);
				}
				return true;
			}
		};

		// Drag on the trigger bar. Any open list is closed first and the event is used up;
		// otherwise the menu follows the finger and snaps on release.
		mOnSlideMenuGPTouch_1 = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (getCurFuncSetState() != FUNCSET_STATE.NONE) {
					aoResetFuncSetState();
					return true;
				}
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The open icon is hidden during the drag and aoChangeSlideMenuPosition
						// leaves it hidden; it is not shown again within these listeners.
						imgOpenFuncMenuIcon.setVisibility(View.INVISIBLE);
						view.setPressed(true);
						startPosX = event.getX();
						startPosY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						// Offsets are measured from the down point inside the view, which itself
						// moves as the menu translates, so each move adds a small relative shift.
						aoChangeSlideMenuPosition(event.getX() - startPosX, event.getY() - startPosY);
						break;
					case MotionEvent.ACTION_UP:
						view.setPressed(false);	
						// Snapping to either end first means the check below sees exactly (0, 0)
						// or the hidden offset.
						aoFinalSlideMenuPosition();
						// Translation (0, 0) is the open position, so -2147483394 reports an
						// opened menu and -2147483393 a closed one.
						if ((rlSlideMenuGP.getTranslationX() == 0) && (rlSlideMenuGP.getTranslationY() == 0)) {
							mCallback.toSendRequestToActivity(-2147483394, null, null, null);
						} else {
							mCallback.toSendRequestToActivity(-2147483393, null, null, null);
						}
						break;
				}
				return true;
			}
		};

		moveCase = false;
		// Drag or tap on the open icon; it behaves like the trigger bar, but tracks whether the
		// gesture was a drag so a plain tap opens the menu.
		mOnSlideMenuGPTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (getCurFuncSetState() != FUNCSET_STATE.NONE) {
					aoResetFuncSetState();
					return true;
				}
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						imgOpenFuncMenuIcon.setVisibility(View.INVISIBLE);
						view.setPressed(true);
						startPosX = event.getX();
						startPosY = event.getY();
						// Cleared on each new touch so one drag does not mark later taps as drags.
						moveCase = false;
						break;
					case MotionEvent.ACTION_MOVE:
						float moveOffsetX = event.getX() - startPosX;
						float moveOffsetY = event.getY() - startPosY;
						aoChangeSlideMenuPosition(moveOffsetX, moveOffsetY);
						// Example: offsets (6, 8) give length 10, not over the limit, so it still
						// counts as a tap; (6, 9) gives about 10.8 and marks a drag.
						if (!moveCase && PointF.length(moveOffsetX, moveOffsetY) > 10) {
							moveCase = true;
							AoDBug.d(LOG_TAG, "moveCase !!!");
						}
						break;
					case MotionEvent.ACTION_UP:
						view.setPressed(false);
						// a tap on the open icon without dragging opens the menu fully
						if (view.getId() == R.id.imgOpenFuncMenuIcon) {
							if (!moveCase) {
								// The menu slides along Y in landscape and on tablets, and along X
								// on phones in portrait, so a tap zeroes only the axis it uses.
								if ((getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) || (isTablet)) {
									rlSlideMenuGP.setTranslationY(0);
								} else {
									rlSlideMenuGP.setTranslationX(0);
								}
							}
						}
						aoFinalSlideMenuPosition();					
						if ((rlSlideMenuGP.getTranslationX() == 0) && (rlSlideMenuGP.getTranslationY() == 0)) {
							mCallback.toSendRequestToActivity(-2147483394, null, null, null);
						} else {
							mCallback.toSendRequestToActivity(-2147483393, null, null, null);
						}					
						break;
				}
				return true;
			}
		};

		// Any touch-down on the root closes an open list. Returning false does not consume the
		// touch.
		mOnRootContainerTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getCurFuncSetState() != FUNCSET_STATE.NONE)) {
					aoResetFuncSetState();
				}
				return false;
			}
		};

		mOnPlaybackIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toGoToPlaybackUI();
			}
		};	
		
		/**
		 * toChangeCapSize
		 */
		mToChangeCapSizeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No comparison with the current value here: choosing any capture size closes the
				// list, shows loading and sends the update for parameter 9.
				int newValue = (int) view.getTag();
				AoDBug.d(LOG_TAG, "To change capture size to " + newValue);
				toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
				// set operate value
				Bundle bdlUpdateOpValue = new Bundle();
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 9);
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
				// The CAPSIZE close code goes out before the update request, so the list is gone
				// when the change starts.
				mCallback.toSendRequestToActivity(-2147483387, null, null, null);
				// start update cam operate value
				mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
			}
		};

		/**
		* toChangeMovSize
		 */
		mToChangeMovSizeIconClick = new View.OnClickListener() {
			// Movie-size counterpart: it closes the MOVSIZE list, then sends the update for
			// parameter 10.
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();
				AoDBug.d(LOG_TAG, "To change capture size to " + newValue);
				toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
				// set operate value
				Bundle bdlUpdateOpValue = new Bundle();
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 10);
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
				mCallback.toSendRequestToActivity(-2147483385, null, null, null);
				// start update cam operate value
				mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
			}
		};

		// capture size list in capture mode, movie size list otherwise
		mOnResolutionIconClick = new View.OnClickListener() {
			// The resolution icon opens capture sizes or movie sizes depending on the mode, and
			// each list sends its own open code.
			@Override
			public void onClick(View view) {
				if (isCaptureMode) {
					aoCreateCapSizeList();
				} else {
					aoCreateMovSizeList();
				}
			}
		};

		mOnCamModeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				aoCreateCamModeList();
			}
		};

		/**
		 * toChangeCamMode
		 */
		mToChangeCamModeIconClick = new View.OnClickListener() {
			// Updates parameter 42 after closing the LENSMODE list, with no check against the
			// current value.
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();
				AoDBug.d(LOG_TAG, "To change lens mode to " + newValue);
				toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
				// set operate value
				Bundle bdlUpdateOpValue = new Bundle();
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 42);
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
				mCallback.toSendRequestToActivity(-2147483373, null, null, null);
				// start update cam operate value
				mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
			}
		};

		mOnExpanderModeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {			
				aoCreateExpanderModeList();
			}
		};

		/**
		 * toChangeExpanderMode
		 */
		mToChangeExpanderModeIconClick = new View.OnClickListener() {
			// Updates parameter 26 after closing the UNFOLDMODE list.
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();
				AoDBug.d(LOG_TAG, "To change expander mode to " + newValue);
				toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
				// set operate value
				Bundle bdlUpdateOpValue = new Bundle();
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 26);
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
				mCallback.toSendRequestToActivity(-2147483389, null, null, null);
				// start update cam operate value
				mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
			}
		};

		// Builds the op-mode list from the base class's current mode and the display order from
		// AoSortTool; a null order ends in a RuntimeException.
		mOnOpModeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int opModeApiValue = mCurOpMode;
				int[] opModeOrder = aoSortTool.getOpModeListDisplayOrder(mOpModeList);
				if (opModeOrder == null) {
					throw new RuntimeException("mOnOpModeIconClick Unknown flow..");
				} else {
					// create operate mode list
					aoCreateFuncSubMenu1(opModeApiValue, opModeOrder, FUNCSET_STATE.OPMODE, mToChangeOpModeIconClick);

					// Each list opener sends a code one below the close code aoResetFuncSetState
					// uses for the same state; for OPMODE that is -2147483392 here and -2147483391
					// there.
					mCallback.toSendRequestToActivity(-2147483392, null, null, null);
				}
			}
		};

		/**
		 *  toChangeOpMode
		 */
		mToChangeOpModeIconClick = new View.OnClickListener() {
			// Op-mode choice: closes the list, then sends -2147483639 with the new mode and a
			// stop-stream value of 1. toNotifyDeviceInitialOK sends the same code with 0.
			@Override
			public void onClick(View view) {
				int newOpMode = (int) view.getTag();
				AoDBug.d(LOG_TAG, "new operate mode value : " + newOpMode);
				toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
				Bundle bdlOpModeId = new Bundle();
				bdlOpModeId.putInt("com.ao.pixpro.cur.opmode.id", newOpMode);
				bdlOpModeId.putInt("com.ao.pixpro.to.stop.lv.stream", 1);
				mCallback.toSendRequestToActivity(-2147483391, null, null, null);
				// start change operate mode
				mCallback.toSendRequestToActivity(-2147483639, bdlOpModeId, null, null);
			}
		};

		
		viewRect = null;
		inRange = false;

		/**
		* startCamera
		 */
		mOnStartCameraActionTouch = new View.OnTouchListener() {
			// Press-and-release shutter for both the capture and record icons. Other controls hide
			// on press and return on release, and the action runs only if the finger is still on
			// the icon.
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						view.setPressed(true);
						// Pressing the shutter closes any open list first.
						aoResetFuncSetState();
						imgHideAllIcon.setVisibility(View.INVISIBLE);
						imgCamModeIcon.setVisibility(View.INVISIBLE);
						flPlaybackGP.setVisibility(View.INVISIBLE);
						aoHideNormalUI();
	                    viewRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						inRange = true;
						break;
					case MotionEvent.ACTION_MOVE:
	                    Rect mrect = new Rect();
	                    view.getHitRect(mrect);
	                    // Event coordinates are relative to the view, while getHitRect is in
	                    // parent coordinates, so the view's position is added before the
	                    // containment test.
	                    if (mrect.contains((int) (view.getX() + event.getX()),
	                        (int) (view.getY() + event.getY()))) {
	                        inRange = true;
	                    } else {
	                        inRange = false;
	                    }
						break;
					case MotionEvent.ACTION_UP:
						view.setPressed(false);
	                    imgHideAllIcon.setVisibility(View.VISIBLE);
	                    aoToShowLensModeIcon();
	                    flPlaybackGP.setVisibility(View.VISIBLE);
	                    // Release restores whichever OSD state the hide toggle had chosen.
	                    if (!isHideOSD) {
	                        aoShowNormalUI();
	                    } else {
	                        aoHideNormalUI();
	                    }
	                    if (inRange) {
	                    	// The icon's id picks the action, so one listener serves both shutter
	                    	// icons.
	                    	if (view.getId() == R.id.imgStartCaptureIcon) {
	                    		frgDoCaptureAction();
	                    	} else {
	                    		frgDoRecordAction();
	                    	}
						}
						break;
				}
				return true;
			}
		};

		mOnStopRecordIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Loading type 2, then the stop request; frgDoRecordAction sends the same code to
				// cancel a running self-timer.
				toRequestShowLoadingUI(2); // 2 : tell user that keep on changing flow..
				mCallback.toSendRequestToActivity(-2147483642, null, null, null);
			}
		};

		/**
		* setHideState
		 */
		mOnHideAllIconClick = new View.OnClickListener() {
			// Toggles the whole-OSD hide state. Phone portrait uses the vertical icon pair and
			// landscape or tablet the horizontal pair, the same choice the relocation methods
			// make.
			@Override
			public void onClick(View view) {
				isHideOSD = !isHideOSD;
				int orientation = getResources().getConfiguration().orientation;
				if (!isHideOSD) {
					int resID = ((orientation == Configuration.ORIENTATION_PORTRAIT) && (!isTablet)) ? R.mipmap.dv139_lv_display_hide : R.mipmap.dv139_lv_display_hide_horizontal;
					imgHideAllIcon.setImageResource(resID);
					aoShowNormalUI();
				} else {
					int resID = ((orientation == Configuration.ORIENTATION_PORTRAIT) && (!isTablet)) ? R.mipmap.dv139_lv_display_show : R.mipmap.dv139_lv_display_show_horizontal;
					imgHideAllIcon.setImageResource(resID);
					aoHideNormalUI();
				}
			}
		};

		/**
		* startPIV
		 */
		mOnPIVIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Loading type 3 is used only here, for the PIV capture request; the result
				// returns in toNotifyStartPIVCaptureEnd.
				toRequestShowLoadingUI(3);
				mCallback.toSendRequestToActivity(-2147483641, null, null, null);
			}
		};

		mOnWifiOffIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation with OK and Cancel buttons wired to mToCloseWifi and
				// mToCancelCloseWifi.
				toShowTwoBtnDialog("", "", getString(R.string.STR_ok_caps), mToCloseWifi,
					getString(R.string.STR_cancel_caps), mToCancelCloseWifi);
			}
		};

		mToCloseWifi = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Loading stays up after a success; toNotifyCloseDeviceWifiEnd hides it only when
				// the close fails.
				toRequestShowLoadingUI(2); // 2 : tell user that keep on changing flow..
				mCallback.toSendRequestToActivity(-2147483601, null, null, null);
			}
		};

		mToCancelCloseWifi = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		};

		// keeps both sub menu scroll views at the same position
		aoSyncScrollViewListener = new AoSyncScrollView.AoSyncScrollViewListener() {
			// Keeps the icon column and label column of the top-bar list at the same scroll
			// position.
			@Override
			public void onScrollChange(View view, int newX, int newY, int oldX, int oldY) {
				AoDBug.d(LOG_TAG, "newY : " + newY);
				// Whichever view scrolled, the other is moved to the same position, telling them
				// apart by id.
				if (view.getId() == R.id.scvFuncSubMenuOwner1) {
					scvFuncSubMenuOwner2.smoothScrollTo(newX, newY);
				} else {
					scvFuncSubMenuOwner1.smoothScrollTo(newX, newY);
				}
				// Arrows are updated only for lists longer than the visible area; shorter lists
				// keep both arrows hidden.
				if (mFuncSubMenuMaxOffset > 0) {
					aoUpdateFuncMenuUpDownIcon(newY);
				}
			}
		};
		mFuncSubMenuMaxOffset = 0;
		mStopRecAnimation = null;
		lenOfMemoryStateUI = 0;
		// Starts true so the first successful op-mode switch fetches the last thumbnail.
		toDownloadLastThumbnail = true;
		downLoadTool = null;
		mSelfTimeAnimation = null;
		isSlideMenuOpen = false;
		playCount = 0;
	}


    /************************************************************/
    //region Initiating Methods

    public static AoFrg_LvOsd getInstance() {
        // Creates the shared instance on first use; after delInstance the next call builds a new
        // one.
        if (myInstance == null) {
            myInstance = new AoFrg_LvOsd();
        }
        return myInstance;
    }

    public static void delInstance() {
        myInstance = null;
    }

    //endregion

    /************************************************************/
    //region Fragment Lifecycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host activity does not implement STI.OnFragActionListener, so a wrong host
        // fails at attach time.
        InitFragActionListener(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler uses the looper of the thread calling onCreate, and the timer and layout
        // callbacks are posted onto it.
        mMsgHandler = new Handler();
        myRes = AoLvRes.getInstance();
        // Timer ticks are posted to mMsgHandler before reaching toNotifyTimeUpdate, so the UI work
        // runs on the handler's thread.
        timerTool = new AoTimerTool(new AoTimerTool.IAoTimerCallback() {
            @Override
            public void onTimerChanged(long curTimeNum, long chgDelta) {
                mMsgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toNotifyTimeUpdate((int) curTimeNum);
                    }
                });
            }
        });
        downLoadTool = new AoAsyncDownLoadTool(new AoAsyncDownLoadTool.IAsyncTaskCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onProgressUpdate(long progress) {

            }

            @Override
            public void onPostExecute(Bitmap result) {
                // A null download leaves the current thumbnail untouched.
                if (result != null) {
                    int size = (int) getPixel(R.dimen.size_45dp);
                    Bitmap thumbnail = AoBitmapTool.aoCreateCenteredBitmap(result, size, size);
                    // The download is recycled only when the centred bitmap differs from it, so
                    // the bitmap passed on for display is never the one recycled.
                    if (!result.sameAs(thumbnail)) {
                        result.recycle();
                    }
                    // The centred square becomes a circular bitmap before display, as with every
                    // other thumbnail source here.
                    imgThumbnailIcon.setImageBitmap(createCircleBitmap(thumbnail));
                }
            }
        });
        // AoSortTool supplies the display order for op modes, white balance, capture sizes and
        // movie sizes.
        aoSortTool = AoSortTool.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as a fragment's view must be; the framework
        // adds it.
        View mMainView = inflater.inflate(R.layout.aolv_frg_lvosdui, container, false);

        // Getting UI Reference
        rlLvOsdRootContainer = mMainView.findViewById(R.id.rlLvOsdRootContainer);

        // Every later method uses these view fields, so they must be set here before onStart lays
        // them out.
        imgStartCaptureIcon = mMainView.findViewById(R.id.imgStartCaptureIcon);
        imgStartRecordIcon = mMainView.findViewById(R.id.imgStartRecordIcon);
        imgStopRecordIcon = mMainView.findViewById(R.id.imgStopRecordIcon);
        imgRecIcon = mMainView.findViewById(R.id.imgRecIcon);
        imgLoopRecIcon = mMainView.findViewById(R.id.imgLoopRecIcon);
        imgPIVIcon = mMainView.findViewById(R.id.imgPIVIcon);
        imgHideAllIcon = mMainView.findViewById(R.id.imgHideAllIcon);

        imgOpModeIcon = mMainView.findViewById(R.id.imgOpModeIcon);
        imgResolutionIcon = mMainView.findViewById(R.id.imgResolutionIcon);
        imgExpandModeIcon = mMainView.findViewById(R.id.imgExpandModeIcon);
        imgWifiOffIcon = mMainView.findViewById(R.id.imgWifiOffIcon);

        imgCamModeIcon = mMainView.findViewById(R.id.imgCamModeIcon);

        flPlaybackGP = mMainView.findViewById(R.id.flPlaybackGP);
        imgThumbnailIcon = mMainView.findViewById(R.id.imgThumbnailIcon);
        imgPlaybackIcon = mMainView.findViewById(R.id.imgPlaybackIcon);

        imgBatteryIcon = mMainView.findViewById(R.id.imgBatteryIcon);

        txtCapNumberUI = mMainView.findViewById(R.id.txtCapNumberUI);
        txtRemainingRecordTimeUI = mMainView.findViewById(R.id.txtRemainingRecordTimeUI);

        imgState1Icon = mMainView.findViewById(R.id.imgState1Icon);
        imgState2Icon = mMainView.findViewById(R.id.imgState2Icon);
        imgState3Icon = mMainView.findViewById(R.id.imgState3Icon);
        imgISOorFPSIcon = mMainView.findViewById(R.id.imgISOorFPSIcon);
        imgTimeOrMDIcon = mMainView.findViewById(R.id.imgTimeOrMDIcon);

        txtRecordTimeUI = mMainView.findViewById(R.id.txtRecordTimeUI);
        txtTLMovFileTimeContent = mMainView.findViewById(R.id.txtTLMovFileTimeContent);
        // GONE until a recording in op mode 15 makes it visible.
        txtTLMovFileTimeContent.setVisibility(View.GONE);

        rlFuncSubMenuGPContainer = mMainView.findViewById(R.id.rlFuncSubMenuGPContainer);
        scvFuncSubMenuOwner1 = mMainView.findViewById(R.id.scvFuncSubMenuOwner1);
        llFuncSubMenuContainer1 = mMainView.findViewById(R.id.llFuncSubMenuContainer1);
        scvFuncSubMenuOwner2 = mMainView.findViewById(R.id.scvFuncSubMenuOwner2);
        llFuncSubMenuContainer2 = mMainView.findViewById(R.id.llFuncSubMenuContainer2);
        imgFuncSubMenuArrowPrvUp = mMainView.findViewById(R.id.imgFuncSubMenuArrowPrvUp);
        imgFuncSubMenuArrowNextDown = mMainView.findViewById(R.id.imgFuncSubMenuArrowNextDown);

        imgFuncSubMenuBG = mMainView.findViewById(R.id.imgFuncSubMenuBG);

        rlAllSlideSubMenuGP = mMainView.findViewById(R.id.rlAllSlideSubMenuGP);
        imgCloseSlideMenuIcon = mMainView.findViewById(R.id.imgCloseSlideMenuIcon);
        llSlideMenuItemTxtGP = mMainView.findViewById(R.id.llSlideMenuItemTxtGP);

        txtSlideMenuWBTitle = mMainView.findViewById(R.id.txtSlideMenuWBTitle);
        txtSlideMenuEVTitle = mMainView.findViewById(R.id.txtSlideMenuEVTitle);
        txtSlideMenuSelfTimeTitle = mMainView.findViewById(R.id.txtSlideMenuSelfTimeTitle);
        txtSlideMenuVRViewModeTitle = mMainView.findViewById(R.id.txtSlideMenuVRViewModeTitle);
        txtSlideMenuRoundViewModeTitle = mMainView.findViewById(R.id.txtSlideMenuRoundViewModeTitle);
        txtSlideMenuFOVTitle = mMainView.findViewById(R.id.txtSlideMenuFOVTitle);

        rlSlideMenuGP = mMainView.findViewById(R.id.rlSlideMenuGP);
        rlSlideMenuTriggerBar = mMainView.findViewById(R.id.rlSlideMenuTriggerBar);
        imgOpenFuncMenuIcon = mMainView.findViewById(R.id.imgOpenFuncMenuIcon);

        llSlideMenuItemIconGP = mMainView.findViewById(R.id.llSlideMenuItemIconGP);

        imgSlideMenuWBIcon = mMainView.findViewById(R.id.imgSlideMenuWBIcon);
        imgSlideMenuEVIcon = mMainView.findViewById(R.id.imgSlideMenuEVIcon);
        imgSlideMenuSelfTimeIcon = mMainView.findViewById(R.id.imgSlideMenuSelfTimeIcon);
        imgSlideMenuVRViewModeIcon = mMainView.findViewById(R.id.imgSlideMenuVRViewModeIcon);
        imgSlideMenuRoundViewModeIcon = mMainView.findViewById(R.id.imgSlideMenuRoundViewModeIcon);
        imgSlideMenuFOVIcon = mMainView.findViewById(R.id.imgSlideMenuFOVIcon);

        rlSlideFuncSubMenuListGP = mMainView.findViewById(R.id.rlSlideFuncSubMenuListGP);
        imgSlideFuncSubMenuBG = mMainView.findViewById(R.id.imgSlideFuncSubMenuBG);
        scvSlideFuncSubMenuListGP_V = mMainView.findViewById(R.id.scvSlideFuncSubMenuListGP_V);
        llSlideFuncSubMenuListContainer_V = mMainView.findViewById(R.id.llSlideFuncSubMenuListContainer_V);
        scvSlideFuncSubMenuListGP_H = mMainView.findViewById(R.id.scvSlideFuncSubMenuListGP_H);
        llSlideFuncSubMenuListContainer_H = mMainView.findViewById(R.id.llSlideFuncSubMenuListContainer_H);
        imgSlideFuncSubMenuArrowPrvUp = mMainView.findViewById(R.id.imgSlideFuncSubMenuArrowPrvUp);
        imgSlideFuncSubMenuArrowNextDown = mMainView.findViewById(R.id.imgSlideFuncSubMenuArrowNextDown);

        rlSlideFuncEVSubMenuListGP = mMainView.findViewById(R.id.rlSlideFuncEVSubMenuListGP);
        rlSlideFuncEVMenuListBarGP = mMainView.findViewById(R.id.rlSlideFuncEVMenuListBarGP);
        imgEVControlBar = mMainView.findViewById(R.id.imgEVControlBar);
        imgEVControlBall = mMainView.findViewById(R.id.imgEVControlBall);
        txtCurEVValue = mMainView.findViewById(R.id.txtCurEVValue);
        rlSlideFuncEVMaxMinIconGP = mMainView.findViewById(R.id.rlSlideFuncEVMaxMinIconGP);

        imgNoSDCardIcon = mMainView.findViewById(R.id.imgNoSDCardIcon);
        imgSelftCapAni = mMainView.findViewById(R.id.imgSelftCapAni);

        // Init UI Visibility
        rlFuncSubMenuGPContainer.setVisibility(View.INVISIBLE);

        // Initial visibility: recording-only icons, lists and the slide sub menus start hidden,
        // and the shutter icons wait for toUpdateOpModeInfo to pick one.
        imgFuncSubMenuArrowPrvUp.setVisibility(View.INVISIBLE);
        imgFuncSubMenuArrowNextDown.setVisibility(View.INVISIBLE);

        imgStartCaptureIcon.setVisibility(View.INVISIBLE);
        imgStopRecordIcon.setVisibility(View.INVISIBLE);
        imgRecIcon.setVisibility(View.INVISIBLE);
        imgLoopRecIcon.setVisibility(View.INVISIBLE);
        txtRecordTimeUI.setVisibility(View.INVISIBLE);
        imgPIVIcon.setVisibility(View.INVISIBLE);
        imgWifiOffIcon.setVisibility(View.INVISIBLE);

        rlAllSlideSubMenuGP.setVisibility(View.INVISIBLE);
        rlSlideFuncSubMenuListGP.setVisibility(View.INVISIBLE);
        rlSlideFuncEVSubMenuListGP.setVisibility(View.INVISIBLE);

        // The no-SD icon and self-timer animation start GONE and are shown only when their state
        // arrives.
        imgNoSDCardIcon.setVisibility(View.GONE);
        imgSelftCapAni.setVisibility(View.GONE);

        // Setting Click Events
        rlLvOsdRootContainer.setOnTouchListener(mOnRootContainerTouch);

        // Hide toggle and shutter handlers; both shutter icons share one touch listener.
        imgHideAllIcon.setOnClickListener(mOnHideAllIconClick);

        imgStartCaptureIcon.setOnTouchListener(mOnStartCameraActionTouch);
        imgStartRecordIcon.setOnTouchListener(mOnStartCameraActionTouch);
        imgStopRecordIcon.setOnClickListener(mOnStopRecordIconClick);

        // Both scroll views share one listener, which tells them apart by view id.
        scvFuncSubMenuOwner1.setAoSyncScrollViewListener(aoSyncScrollViewListener);
        scvFuncSubMenuOwner2.setAoSyncScrollViewListener(aoSyncScrollViewListener);

        //--------------------------------------------------------------------------------------------------
        // Opmode, Resolution, Expander Mode, Camera Mode, Playback
        imgOpModeIcon.setOnClickListener(mOnOpModeIconClick);
        // Top-bar icons each open their own list builder.
        imgExpandModeIcon.setOnClickListener(mOnExpanderModeIconClick);
        imgCamModeIcon.setOnClickListener(mOnCamModeIconClick);
        imgResolutionIcon.setOnClickListener(mOnResolutionIconClick);
        imgPlaybackIcon.setOnClickListener(mOnPlaybackIconClick);

        //--------------------------------------------------------------------------------------------------
        // Extension Additional Function Menu
        rlSlideMenuTriggerBar.setOnTouchListener(mOnSlideMenuGPTouch_1);
        // The trigger bar and the open icon take different listeners: only the open icon treats a
        // short tap as "open".
        imgOpenFuncMenuIcon.setOnTouchListener(mOnSlideMenuGPTouch);
        imgCloseSlideMenuIcon.setOnClickListener(mOnCloseSlideMenuIconClick);
        rlAllSlideSubMenuGP.setOnTouchListener(mOnAllSlideSubMenuGPTouch);

        imgSlideMenuWBIcon.setOnClickListener(mSlideMenuItemClick);
        imgSlideMenuEVIcon.setOnClickListener(mSlideMenuItemClick);
        imgSlideMenuSelfTimeIcon.setOnClickListener(mSlideMenuItemClick);
        imgSlideMenuVRViewModeIcon.setOnClickListener(mSlideMenuItemClick);
        imgSlideMenuRoundViewModeIcon.setOnClickListener(mSlideMenuItemClick);
        imgSlideMenuFOVIcon.setOnClickListener(mSlideMenuItemClick);

        // Setting Slide Menu Hide by default
        calculateSlideMenuTranslationOffset();
        // Starts the slide menu at its hidden X offset. onStart recomputes the offset and moves it
        // along the right axis for the current orientation.
        rlSlideMenuGP.setTranslationX(-mSlideMenuTranslationOffset);
        rlSlideMenuTriggerBar.setTranslationX(-mSlideMenuTriggerBarTransOffset);

        //--------------------------------------------------------------------------------------------------
        // EV Control Panel
        rlSlideFuncEVSubMenuListGP.setOnTouchListener(mOnSlideFuncEVSubMenuListGPTouch);

        //--------------------------------------------------------------------------------------------------
        // PIV Icon & Wifi Off Icon
        imgPIVIcon.setOnClickListener(mOnPIVIconClick);
        // PIV and Wi-Fi-off icons stay hidden until aoInRecordingUI shows the Wi-Fi one; the PIV
        // icon is never made visible within these methods.
        imgWifiOffIcon.setOnClickListener(mOnWifiOffIconClick);

        //--------------------------------------------------------------------------------------------------
        // Setting UI Layout Change Listener
        txtCapNumberUI.addOnLayoutChangeListener(mMemoryStateUIOnLayoutChange);
        // Any width change in these views moves the state icons through
        // mMemoryStateUIOnLayoutChange.
        txtRemainingRecordTimeUI.addOnLayoutChangeListener(mMemoryStateUIOnLayoutChange);
        imgNoSDCardIcon.addOnLayoutChangeListener(mMemoryStateUIOnLayoutChange);

        return mMainView;
    }

    @Override
    public void onClick(View v) {
        Log.i(LOG_TAG, String.format("onClick by %s", v.getResources().getResourceName(v.getId())));

        // Only the activity's menu button id is forwarded to mFragAcionListener; other ids are
        // just logged.
        switch (v.getId()) {

            case R.id.iblvosdui_Menu:
                mFragAcionListener.OnFragClickAction(v.getId(), "");
                break;
            default:
                Log.w(LOG_TAG, "Unknown click !");
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before the offsets are recomputed, because the hidden position depends on
        // orientation.
        boolean slideMenuAtHome = (rlSlideMenuGP.getTranslationX() == 0 && rlSlideMenuGP.getTranslationY() == 0);
        super.onConfigurationChanged(newConfig);

        // Offsets first, then layout, so the translations set below use the new orientation's
        // distances.
        calculateSlideMenuTranslationOffset();
        aoRelocationUIPosition();

        // Keep an opened slide menu open along the new orientation's axis
        if (!slideMenuAtHome) {
            // A menu away from (0, 0) is moved to the new orientation's hidden position on its own
            // axis, and the other axis is zeroed; an open menu stays at (0, 0).
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet) {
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
        // Open lists are rebuilt so their size and direction match the new orientation; other
        // states, including EV, FOV and the top-bar size lists, are not rebuilt here.
        switch (getCurFuncSetState()) {
            case OPMODE:
                aoCreateFuncSubMenu1(mCurOpMode, mOpModeList, FUNCSET_STATE.OPMODE, mToChangeOpModeIconClick);
                break;
            case WB:
                aoCreateWBItemList();
                break;
            case SELFCAP:
                aoCreateSelfCapItemList();
                break;
            case ROUND_VIEW_MODE:
                aoCreateRoundViewModeList();
                break;
            case VR_VIEW_MODE:
                aoCreateVRViewModeList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The shown and the kept thumbnails stay over a stop, so that they still show when the
        // screen comes back; they are recycled here, and the field is cleared.
        releaseUselessBmp();
        // Drops the recycled bitmap from the view so it is not drawn again.
        imgThumbnailIcon.setImageDrawable(null);
        if (tmpKeepThumbnail != null) {
            if (tmpKeepThumbnail.isRecycled() == false) {
                tmpKeepThumbnail.recycle();
            }
            tmpKeepThumbnail = null;
        }
        // Deleting the shared resource object means the next onCreate gets a fresh one via
        // getInstance.
        AoLvRes.delInstance();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Audio player and sound timer are released on pause and rebuilt on resume, so no beep
        // runs while the fragment is not in front.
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

        // mContext is set in onStart, which runs before onResume, so the player gets a context.
        if (audioPlayer == null) {
            audioPlayer = new AoAudioPlayer(mContext);
        }

        if (soundPlayTimer == null) {
            soundPlayTimer = new Timer();
        }
    }

    @Override
    public void onStart() {
        // Reads whether the three one-time warnings should still be shown, each defaulting to
        // true.
        mySharedPreferences =
                getActivity().getSharedPreferences("ao.sp360vr.sharedpreference.name", Context.MODE_PRIVATE);
        needToShowTimeLapsePhotoDlg =
                mySharedPreferences.getBoolean("ao.sp360vr.AoLiveView.timelapse.dlg.value", true);
        needToShowMovSize3840x1920ERWarringMsg =
                mySharedPreferences.getBoolean("ao.sp360vr.AoLiveView.movsize.3840x1920er.warring.dlg.value", true);
        needToShowMovSize1280x640ERWarringMsg =
                mySharedPreferences.getBoolean("ao.sp360vr.AoLiveView.movsize.1280x640er.warring.dlg.value", true);

        super.onStart();
        // InitUI looks up a view in the activity, so it must run after super.onStart when the
        // activity layout exists.
        InitUI();
        mContext = getActivity();

        // Any non-zero translation is taken to mean the menu was hidden; after onCreateView that
        // is the normal case, since the menu starts at a negative X offset.
        boolean isFirstLoad = true;
        if (rlSlideMenuGP.getTranslationX() != 0 || rlSlideMenuGP.getTranslationY() != 0) {
            isFirstLoad = false;
        }
        // Offsets and layout are recomputed for the current orientation before the hidden menu is
        // re-placed with them.
        calculateSlideMenuTranslationOffset();
        aoRelocationUIPosition();
        if (isFirstLoad == false) {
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
        // Asks the activity for the device's init state; only a true value starts the init flow
        // through toNotifyDeviceInitialOK.
        Bundle bundle = mCallback.toSendRequestToActivity(-2147481344, null, data, null);
        boolean isDeviceInitialOK = bundle.getBoolean("com.ao.pixpro.init.state", false);
        if (isDeviceInitialOK) {
            AoDBug.d(LOG_TAG, "onStart() -> Init flow ok");
            toNotifyDeviceInitialOK();
        }

        // View Mode
        bundle = mCallback.toSendRequestToActivity(-2147481337, null, data, null);
        // A missing key would yield 0 from Bundle.getInt, so the activity is expected to fill both
        // view-mode values.
        mRoundViewModeSetting = bundle.getInt("com.ao.pixpro.round.view.mode.value");

        bundle = mCallback.toSendRequestToActivity(-2147481336, null, data, null);
        mVRViewModeSetting = bundle.getInt("com.ao.pixpro.vr.view.mode.value");

        // Slide-menu icons are refreshed from the two values just read.
        imgSlideMenuRoundViewModeIcon.setImageResource(getRoundViewModeResIdAt(mRoundViewModeSetting));
        imgSlideMenuVRViewModeIcon.setImageResource(getVRViewModeResIdAt(mVRViewModeSetting));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels a pending thumbnail download and re-arms the flag, so the next switch after
        // restart downloads again.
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

        // Clears the countdown flag so a restart does not treat timer ticks as self-timer seconds.
        isInSelfTimeCounting = false;
        if (mSelfTimeAnimation != null) {
            mSelfTimeAnimation.stop();
            mSelfTimeAnimation = null;
        }

        // Removing every queued callback also drops a pending auto-close and any timer ticks
        // already posted.
        mMsgHandler.removeCallbacksAndMessages(null);
        timerTool.stopTimer();
    }

    /**
     * Closes whatever list is open by sending the close code of the current state; each code is
     * one above the code that state's opener sent. With no list open (NONE) nothing is sent.
     */
    private void aoResetFuncSetState() {
        // Cancels the EV auto-close so it cannot fire later against a different state.
        mMsgHandler.removeCallbacks(mResetFuncSetStateTask);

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
        // State info 8 equal to 0 counts as "card present": the no-SD icon goes away and the
        // normal memory text may return.
        if (getStateInfoAt(8) == 0) {
            imgNoSDCardIcon.setVisibility(View.GONE);

            touUpdateMemoryCapacity();

            if (mNoSDCardAnimation != null) {
                mNoSDCardAnimation.stop();
                mNoSDCardAnimation = null;
            }
        } else {
            // Any non-zero value shows the animated no-SD icon and hides both memory texts.
            imgNoSDCardIcon.setVisibility(View.VISIBLE);
            txtCapNumberUI.setVisibility(View.GONE);
            txtRemainingRecordTimeUI.setVisibility(View.GONE);
            // The icon's background is expected to be an AnimationDrawable; the null check covers
            // a view with no background.
            mNoSDCardAnimation = (AnimationDrawable) imgNoSDCardIcon.getBackground();
            if (mNoSDCardAnimation != null) {
                mNoSDCardAnimation.start();
            }
        }
    }

    private void aoUpdateBatteryState() {
        // State info 4 picks the source: 0 means the battery level from state info 3, and 1 to 3
        // pick charging or adapter icons. Other values leave the icon as it was.
        switch (getStateInfoAt(4)) {
            case 0:
                // Levels 0 to 2 set the low-battery flag. Example: state 4 is 0 and state 3 is 1,
                // so the icon becomes less0_25 and isLowLevelBattery becomes true.
                switch (getStateInfoAt(3)) {
                    case 0:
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
            // Any charging or adapter state clears the low flag, so the icon follows the normal
            // hide rules again.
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

        // Visibility is re-evaluated after every icon change.
        toCheckBatteryIconVisibleState();
    }

    /**
     * Shows the count or the remaining time only when nothing else owns the screen; in any other
     * state it changes nothing.
     */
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

    /**
     * Three rules applied in order, each later one overriding the earlier. Example: OSD hidden
     * with low battery gives visible; low battery while recording gives invisible.
     */
    private void toCheckBatteryIconVisibleState() {
        if (isHideOSD) {
            imgBatteryIcon.setVisibility(View.INVISIBLE);
        } else {
            imgBatteryIcon.setVisibility(View.VISIBLE);
        }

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

    /**
     * Places the ball and label for an index: y = maxEVBallTranslation − oneStepOffset × idx.
     */
    private void aoUpdateEVBallPosAndDescription(int idx) {
        if (idx < 0 || idx > tmpEVItemList.length) {
            AoDBug.throwError("aoUpdateEVBallPosAndDescription can't find " + idx + " in ev list.");
        }

        // The label text comes from the EV value at that index, not from the index itself.
        txtCurEVValue.setText(myRes.getEVStrIDAt(tmpEVItemList[idx]));

        float ballTranslationY = 0f;
        // Example: max 128 px and 5 values give a step of 64; index 0 lands at +128 (bottom),
        // index 2 at 0, index 4 at −128 (top). With one value the step is 0 and the ball stays
        // centred.
        if (oneStepOffset != 0) {
            ballTranslationY = maxEVBallTranslation - (oneStepOffset * idx);
        }
        imgEVControlBall.setTranslationY(ballTranslationY);
        txtCurEVValue.setTranslationY(ballTranslationY);
    }

    private void toChangeEv(int idx) {
        // The list maps the index back to the camera's EV value; parameter 1 is compared in
        // values, not indices.
        int value = tmpEVItemList[idx]; // convert list index to EV value
        int curValue = getParaValueAt(1);
        // Releasing on the current value sends nothing and shows no loading UI.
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
        final int paraID = 7;
        ItemListGP itemListGP = toGetParaItemListAt(paraID);
        // A missing list is reported through AoDBug.throwError before the list is read.
        if (itemListGP == null) {
            AoDBug.throwError("aoCreateWBItemList  with null list");
        }

        // White balance entries are reordered for display by AoSortTool; the tags still carry the
        // camera values.
        int[] displayValueArray =
                aoSortTool.getWBListDisplayOrder(itemListGP.availableList);
        // The current value is passed so its button gets the highlighted background.
        aoCreateFuncSubMenu2(getParaValueAt(paraID), displayValueArray, FUNCSET_STATE.WB, mToChangeWBIconClick);
        // Open code for WB, one below its close code.
        mCallback.toSendRequestToActivity(-2147483384, null, null, null);
    }

    private void aoCreateEVItemList() {
        final int paraID = 1;
        ItemListGP itemListGP = toGetParaItemListAt(paraID);
        if (itemListGP == null) {
            AoDBug.throwError("aoCreateEVItemList  with null list");
        }

        // Total ball travel is twice the half-range. Example: max 128 and 9 values give a step of
        // 256 / 8 = 32 px.
        float ballTotalMoveLength = maxEVBallTranslation * 2;
        final int listLength = itemListGP.availableList.length;

        if (listLength == 1) {
            oneStepOffset = 0;
        } else {
            oneStepOffset = (ballTotalMoveLength / (listLength - 1));
        }

        // re allocate local ev list
        tmpEVItemList = new int[listLength];
        // A copy is kept so the drag handler can index the list without asking the base class
        // again.
        System.arraycopy(itemListGP.availableList, 0, tmpEVItemList, 0, listLength);

        int curSettingValue = getParaValueAt(paraID);
        // −1 marks "not found"; setting i to the length ends the loop at the first match.
        curEVValueIdx = -1; // reset
        for (int i = 0; i < tmpEVItemList.length; i++) {
            if (tmpEVItemList[i] == curSettingValue) {
                curEVValueIdx = i;
                i = tmpEVItemList.length;
            }
        }

        // A current value missing from the list is reported instead of placing the ball at an
        // undefined index.
        if (curEVValueIdx == -1) {
            AoDBug.throwError("aoCreateEVItemList can't find " + curSettingValue + " in ev item list.");
        }

        // The panel opens with the ball already on the current value.
        aoUpdateEVBallPosAndDescription(curEVValueIdx);
        mCallback.toSendRequestToActivity(-2147483382, null, null, null);
    }

    private void aoCreateSelfCapItemList() {
        final int paraID = 16;
        ItemListGP itemListGP = toGetParaItemListAt(paraID);
        if (itemListGP == null) {
            AoDBug.throwError("aoCreateSelfCapItemList  with null list");
        }

        // Self-timer values are listed in the camera's own order, with no reordering step.
        aoCreateFuncSubMenu2(getParaValueAt(paraID), itemListGP.availableList, FUNCSET_STATE.SELFCAP, mToChangeSelfCapIconClick);
        mCallback.toSendRequestToActivity(-2147483380, null, null, null);
    }

    private void aoCreateRoundViewModeList() {
        // Fixed order of the four round view modes; getRoundViewModeResIdAt shows them as front,
        // back, up and down icons.
        int[] valueList = new int[]{2, 3, 0, 1};

        // Uses the app-side setting as the current value, since round view mode is not a camera
        // parameter.
        aoCreateFuncSubMenu2(mRoundViewModeSetting, valueList, FUNCSET_STATE.ROUND_VIEW_MODE, mToChangeRoundViewModeIconClick);
        mCallback.toSendRequestToActivity(-2147483378, null, null, null);
    }

    private void aoCreateVRViewModeList() {
        int[] valueArray;
        // Capture sizes 28 and 29, or movie sizes 50, 52 and 53, restrict the VR choices to values
        // 2 and 3; every other size gets all four.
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
            // These three movie sizes are also the ones isNoLvInRecordingMovSize checks.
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
        // As with round view mode, the current value is the app-side setting.
        aoCreateFuncSubMenu2(mVRViewModeSetting, valueArray, FUNCSET_STATE.VR_VIEW_MODE, mToChangeVRViewModeIconClick);
        mCallback.toSendRequestToActivity(-2147483376, null, null, null);
    }

    private void aoCreateFOVList() {
        final int paraID = 12;
        ItemListGP itemListGP = toGetParaItemListAt(paraID);
        if (itemListGP == null) {
            AoDBug.throwError("aoCreateFOVList  with null list");
        }

        // FOV values are listed in camera order; their icons depend on parameter 28 through
        // aoGetResID.
        aoCreateFuncSubMenu2(getParaValueAt(paraID), itemListGP.availableList, FUNCSET_STATE.FOV, mToChangeFOVIconClick);
        mCallback.toSendRequestToActivity(-2147483372, null, null, null);
    }

    private void calculateSlideMenuTranslationOffset() {
        // Phone portrait hides the menu sideways, so the offsets use the screen width; landscape
        // and tablets use the height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet) {
            // translation offset
            float temp = getResources().getDisplayMetrics().widthPixels;
            // Example: width 1080 px and an open-menu size of 150 px give a menu offset of (150 +
            // 1080) / 2 = 615 px.
            mSlideMenuTranslationOffset = (getPixel(R.dimen.dv139_lv_openmenu_size) + temp) / 2f;
            // Example: 1080 px width with an 18 px bar gives a trigger-bar offset of (1080 − 18) /
            // 2 = 531 px.
            mSlideMenuTriggerBarTransOffset = (temp - getPixel(R.dimen.size_6dp)) / 2f;
        } else {
            float temp = getResources().getDisplayMetrics().heightPixels;
            mSlideMenuTranslationOffset = (getPixel(R.dimen.dv139_lv_openmenu_size) + temp) / 2f;
            mSlideMenuTriggerBarTransOffset = (temp - getPixel(R.dimen.size_6dp)) / 2f;
        }

        AoDBug.d(LOG_TAG, "mSlideMenuTriggerBarTransOffset : " + mSlideMenuTriggerBarTransOffset);
        AoDBug.d(LOG_TAG, "mSlideMenuTranslationOffset : " + mSlideMenuTranslationOffset);
    }

    /**
     * Moves the slide menu by a drag delta and clamps it between open and hidden. Once past
     * halfway open the rest of the OSD hides; otherwise it is restored.
     */
    protected void aoChangeSlideMenuPosition(float xAxisOffset, float yAxisOffset) {
        int orientation = getResources().getConfiguration().orientation;
        // portrait orientation
        float curSlideMenuTransPos =0;
        // Portrait phones use X in [−offset, 0]; landscape and tablets use Y in [0, offset].
        if( orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet){
            curSlideMenuTransPos = rlSlideMenuGP.getTranslationX() + xAxisOffset;
            // At either limit each view is set to its own limit, while in between the menu and bar
            // move by the same amount.
            if( curSlideMenuTransPos >= 0 ){
                rlSlideMenuGP.setTranslationX(0);
                rlSlideMenuTriggerBar.setTranslationX(0);
            }
            else if( curSlideMenuTransPos <= -mSlideMenuTranslationOffset) {
                rlSlideMenuGP.setTranslationX(-mSlideMenuTranslationOffset);
                rlSlideMenuTriggerBar.setTranslationX(-mSlideMenuTriggerBarTransOffset);
            }
            else {
                rlSlideMenuGP.setTranslationX(curSlideMenuTransPos);
                rlSlideMenuTriggerBar.setTranslationX(curSlideMenuTransPos);
            }
            // Turns the X translation into a positive distance from the open position, so one test
            // below serves both axes.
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

        // Example: offset 615 gives a threshold of 307.5; a menu at X −200 is 200 from open, so it
        // counts as mostly open and the OSD hides.
        if( curSlideMenuTransPos <= mSlideMenuTranslationOffset /2){
            aoHideAllUI();

        }else {
            // Mostly hidden: the backdrop goes away and the shutter for the current mode returns
            // along with the main controls.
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

            // The open icon stays hidden while dragging, in this branch as in the other.
            imgOpenFuncMenuIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Snaps the menu to whichever end is nearer after a drag.
     */
    protected void aoFinalSlideMenuPosition(){
        int orientation = getResources().getConfiguration().orientation;

        if( orientation == Configuration.ORIENTATION_PORTRAIT && !isTablet) {
            // Example: offset 615; a release at X −300 is within half (−307.5) and opens fully,
            // while X −320 snaps to −615 and hides.
            if( rlSlideMenuGP.getTranslationX() >= -(mSlideMenuTranslationOffset / 2)) {
                rlSlideMenuGP.setTranslationX(0);
                rlSlideMenuTriggerBar.setTranslationX(0);
            }
            else {
                rlSlideMenuGP.setTranslationX(-mSlideMenuTranslationOffset);
                rlSlideMenuTriggerBar.setTranslationX(-mSlideMenuTriggerBarTransOffset);
            }
        }else{
            // Same halfway rule along Y for landscape and tablets: at most half the offset opens,
            // more hides.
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

    private void aoCreateCamModeList() {

        // The list opens only while parameter 42 is editable (state 1); otherwise the tap does
        // nothing.
        if (getParaStateAt(42) != 1) {
            return;
        }

        ItemListGP itemList = toGetParaItemListAt(42);
        // With three or more entries, entries 1 and 2 of availableList are swapped for display.
        // Example: [a, b, c] becomes [a, c, b].
        if( itemList.availableList.length >= 3) {
            final int FORMAT_Movie = 1;
            final int FORMAT_Photo = 2;
            int tempPtr = itemList.availableList[FORMAT_Movie];
            itemList.availableList[FORMAT_Movie] = itemList.availableList[FORMAT_Photo];
            itemList.availableList[FORMAT_Photo] = tempPtr;
        }
        // Open code for LENSMODE, one below its close code.
        aoCreateFuncSubMenu1(getParaValueAt(42), itemList.availableList, FUNCSET_STATE.LENSMODE, mToChangeCamModeIconClick);
        mCallback.toSendRequestToActivity(-2147483374, null, null, null);
    }

    private void aoCreateExpanderModeList() {
        // Parameter 42 other than 1 uses the camera's list; value 1 uses the fixed two-entry list
        // below.
        if( getParaValueAt(42) != 1){
            ItemListGP itemList = toGetParaItemListAt(26);
            if( itemList == null){
                AoDBug.throwError("aoCreateExpanderModeList get ExpanderMode with null list");
            }

            // With four or more entries, entries 1 to 3 are rotated for display. Example: [a, b,
            // c, d] becomes [a, d, b, c].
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
            // Fixed list of values 3 and 5; visibleList and availableList point to the same array.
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
        // Capture sizes are shown in AoSortTool order, with the current one highlighted.
        aoCreateFuncSubMenu1(getParaValueAt(9), aoSortTool.getCapSizeListDisplayOrder(itemList.availableList), FUNCSET_STATE.CAPSIZE, mToChangeCapSizeIconClick);

        mCallback.toSendRequestToActivity(-2147483388, null, null, null);
    }

    private void aoCreateMovSizeList() {

        ItemListGP itemList = toGetParaItemListAt(10);
        if( itemList == null){
            AoDBug.throwError("aoCreateMovSizeList  with null list");
        }
        // Movie sizes are shown in AoSortTool order.
        aoCreateFuncSubMenu1(getParaValueAt(10), aoSortTool.getMovSizeDisplayOrder(itemList.availableList), FUNCSET_STATE.MOVSIZE, mToChangeMovSizeIconClick);

        mCallback.toSendRequestToActivity(-2147483386, null, null, null);
    }

    private void frgDoRecordAction(){

        // Any non-zero state info 8 stops the action and shows a one-button dialog instead.
        if(getStateInfoAt(8) != 0)
        {
            toShowOneBtnDialog("", "No SD Card", "OK");
            return;
        }

        toRequestShowLoadingUI(1);

        // While counting down, pressing record sends the code the stop-record icon sends, so the
        // countdown is cancelled rather than started again.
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
        // Op mode 18 takes the record path even though it shows the capture icon.
        if (mCurOpMode == 18) {
            frgDoRecordAction();
        } else {

            if(getStateInfoAt(8) != 0)
            {
                toShowOneBtnDialog("", "No SD Card", "OK");
                return;
            }

            toRequestShowLoadingUI(1);

            // During a countdown the capture icon sends the cancel code, the same one the back key
            // sends in capture mode.
            if (isInSelfTimeCounting)
            {
                mCallback.toSendRequestToActivity(-2147483645, null, null, null);
            }

            else {
                // Start-capture request code; the result arrives in toNotifyStartCaptureEnd.
                mCallback.toSendRequestToActivity(Integer.MIN_VALUE, null, null, null);

                // Op modes 11 and 12 without a self-timer play their sound on request;
                // toNotifyStartCaptureEnd skips them on success, so the sound plays only once.
                if( !isSelfTimeOpen && ((mCurOpMode == 12) || (mCurOpMode == 11)))
                    playCaptureStartSound(Integer.MIN_VALUE, mCurOpMode);
            }

        }
    }

    /**
     * The argument is the scroll offset in pixels, not an index. Example: max offset 49 means y 0
     * hides the up arrow, y 49 hides the down arrow, and y 20 shows both.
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

    private void aoInRecordingUI(){

        // Set first so toCheckBatteryIconVisibleState, called below, sees the recording state and
        // hides the battery.
        isInRecording = true;

        imgStopRecordIcon.setVisibility(View.VISIBLE);
        imgRecIcon.setVisibility(View.VISIBLE);
        txtRecordTimeUI.setVisibility(View.VISIBLE);
        // Only op mode 14 shows the extra loop icon.
        if( mCurOpMode == 14) {
            imgLoopRecIcon.setVisibility(View.VISIBLE);
        }

        // The Wi-Fi-off icon is offered only while recording; aoOutRecordingUI hides it again.
        imgWifiOffIcon.setVisibility(View.VISIBLE);

        imgHideAllIcon.setVisibility(View.INVISIBLE);
        imgOpModeIcon.setVisibility(View.INVISIBLE);
        imgResolutionIcon.setVisibility(View.INVISIBLE);
        imgExpandModeIcon.setVisibility(View.INVISIBLE);
        // Every setting control and the shutter icons are hidden, so only stop, timer and
        // recording indicators remain.
        m_ibMenu.setVisibility(View.INVISIBLE);
        imgISOorFPSIcon.setVisibility(View.INVISIBLE);
        imgTimeOrMDIcon.setVisibility(View.INVISIBLE);
        imgCamModeIcon.setVisibility(View.INVISIBLE);

        imgStartRecordIcon.setVisibility(View.INVISIBLE);
        imgStartCaptureIcon.setVisibility(View.INVISIBLE);

        // Only the memory text for the current mode is hidden, since the other is already hidden.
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
            // Modes 15 and 18 get their own stop-icon animations and time boxes; mode 18 also
            // hides the record dot, and mode 15 shows the time-lapse file time from 0.
            case 15:
                imgStopRecordIcon.setBackground(getResources().getDrawable(R.drawable.dv139_lv_ani_tl_mov_rec));
                txtTLMovFileTimeContent.setVisibility(View.VISIBLE);
                txtTLMovFileTimeContent.setText(formatTimeToString(0L));
                txtRecordTimeUI.setBackground(getResources().getDrawable(R.mipmap.dv139_lv_rec_timebox));
                break;

            case 18:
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
        // The animation is the stop icon's background, chosen just above; it runs until
        // aoOutRecordingUI or onStop stops it.
        mStopRecAnimation = (AnimationDrawable)imgStopRecordIcon.getBackground();
        if( mStopRecAnimation != null){
            mStopRecAnimation.start();
        }

    }

    private void aoOutRecordingUI(){

        // Cleared first, so the battery and OSD checks below treat recording as over.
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
            timeLapseText = String.format(Locale.US, "", String.valueOf(timeLapseValue) );
            txtTLMovFileTimeContent.setVisibility(View.GONE);
            txtTLMovFileTimeContent.setText(formatTimeToString(0L));
        }

        // The recording animation is stopped and released before the normal controls return.
        if( mStopRecAnimation != null)
            mStopRecAnimation.stop();

        mStopRecAnimation = null;

        imgHideAllIcon.setVisibility(View.VISIBLE);
        aoToShowLensModeIcon();
        // Op mode 18 gets the capture icon back; all other modes get the record icon, matching
        // toUpdateOpModeInfo.
        if( mCurOpMode == 18)
            imgStartCaptureIcon.setVisibility(View.VISIBLE);
        else
            imgStartRecordIcon.setVisibility(View.VISIBLE);
        flPlaybackGP.setVisibility(View.VISIBLE);

        toCheckBatteryIconVisibleState();

        // The slide menu and trigger bar return; aoInRecordingUI had hidden them.
        rlSlideMenuGP.setVisibility(View.VISIBLE);
        rlSlideMenuTriggerBar.setVisibility(View.VISIBLE);

        if( !isHideOSD)
            aoShowNormalUI();
        else{
            aoHideNormalUI();
        }

    }

    private void InitFragActionListener(Context context){

        // The host must implement the listener, or attaching fails with a RuntimeException naming
        // the context.
        if (context instanceof STI.OnFragActionListener) {
            mFragAcionListener = (STI.OnFragActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragActionListener");
        }
    }

    private void InitUI(){

        // Looks up the button in the activity, not the fragment view, so the activity layout must
        // contain it.
        m_ibMenu = getActivity().findViewById(R.id.iblvosdui_Menu);
        m_ibMenu.setOnClickListener(mOnMenuIconClick);

        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry; the empty state set matches any state.
        StateListDrawable lvMenuIconStateList = new StateListDrawable();
        lvMenuIconStateList.addState (new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.mipmap.commonapp_hove_lv_menu_icon));
        lvMenuIconStateList.addState(new int[] {}, getResources().getDrawable(R.mipmap.commonapp_lv_menu_icon));
        m_ibMenu.setImageDrawable(lvMenuIconStateList);
        // Color.alpha(0) evaluates to 0, a fully transparent background.
        m_ibMenu.setBackgroundColor(Color.alpha(0));

    }

    /**
     * True only in recording mode with movie size 50, 52 or 53; toNotifyStopRecordEnd then skips
     * the thumbnail swap.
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

        // Parameter 42 value 2 hides the expand icon, matching the two-button layout of
        // aoReLocationTopFuncPosition.
        if( getParaValueAt(42) != 2)
            imgExpandModeIcon.setVisibility(View.VISIBLE);
        else
            imgExpandModeIcon.setVisibility(View.INVISIBLE);
        m_ibMenu.setVisibility(View.VISIBLE);
        // Storage check first, so the memory text or no-SD icon is settled before the state rows
        // are refreshed.
        aoCheckStorageTypeState();

        // Both state updaters return early while the OSD is hidden, recording, counting down or
        // the slide menu is open.
        updateEIS_ColorFilter_WindCut_State();
        updateFPS_TimeLapse_MotionDetect_State();
        // Set last and unconditionally, overriding the battery rules applied earlier in the
        // storage path.
        imgBatteryIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Hides setting controls and status rows but leaves the shutter, hide toggle and playback
     * group, which aoHideAllUI also hides.
     */
    private void aoHideNormalUI(){
        imgOpModeIcon.setVisibility(View.INVISIBLE);
        imgResolutionIcon.setVisibility(View.INVISIBLE);
        imgExpandModeIcon.setVisibility(View.INVISIBLE);
        m_ibMenu.setVisibility(View.INVISIBLE);
        imgISOorFPSIcon.setVisibility(View.INVISIBLE);
        imgTimeOrMDIcon.setVisibility(View.INVISIBLE);



        // Only the memory text of the current mode is hidden.
        if(isCaptureMode)
            txtCapNumberUI.setVisibility(View.INVISIBLE);
        else
            txtRemainingRecordTimeUI.setVisibility(View.INVISIBLE);

        imgState1Icon.setVisibility(View.INVISIBLE);
        imgState2Icon.setVisibility(View.INVISIBLE);
        imgState3Icon.setVisibility(View.INVISIBLE);

        imgOpenFuncMenuIcon.setVisibility(View.INVISIBLE);
        // Battery visibility goes through its own rules, so a low battery can stay visible.
        toCheckBatteryIconVisibleState();

        //hide sd card alert ani
        if( imgNoSDCardIcon.getVisibility() == View.VISIBLE){
            // The no-SD animation is stopped and the icon removed; aoCheckStorageTypeState
            // restarts it when the OSD returns.
            if( mNoSDCardAnimation != null){
                mNoSDCardAnimation.stop();
                mNoSDCardAnimation = null;
            }
            imgNoSDCardIcon.setVisibility(View.GONE);
        }
    }

    private void aoHideAllUI(){
        // Everything aoHideNormalUI hides, plus the hide toggle, playback group, both shutter
        // icons and the camera-mode icon.
        aoHideNormalUI();
        imgHideAllIcon.setVisibility(View.INVISIBLE);
        flPlaybackGP.setVisibility(View.INVISIBLE);

        imgStartCaptureIcon.setVisibility(View.INVISIBLE);
        imgStartRecordIcon.setVisibility(View.INVISIBLE);

        imgCamModeIcon.setVisibility(View.INVISIBLE);
    }

    private void aoHideAllSlideMenuMainIcon(){

        // Only VISIBLE icons are made INVISIBLE; GONE icons stay GONE, so the slide-menu layout
        // keeps its current spacing.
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

    private void aoShowAllEnableSlideMenuMainIcon() {
        /** WB */
        if (getParaStateAt(7) == 1) {
            // Each item is shown when its parameter is editable (state 1) and set GONE otherwise,
            // so the linear layout closes the gap.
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
        // Both view-mode items start GONE; parameter 26 then decides which one, if any, returns.
        imgSlideMenuVRViewModeIcon.setVisibility(View.GONE);
        txtSlideMenuVRViewModeTitle.setVisibility(View.GONE);
        txtSlideMenuRoundViewModeTitle.setVisibility(View.GONE);
        imgSlideMenuRoundViewModeIcon.setVisibility(View.GONE);
        if (getParaStateAt(26) == 1) {
            // Values 9 to 12 show the VR view item, 0 shows neither, and any other value shows the
            // round view item.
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
        // The FOV item appears only for the listed movie sizes and only when parameter 12 is
        // editable.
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
     * Tablet row of state icons, placed right to left starting left of the memory text. Example:
     * memory width 60, screenMarginR 150, 28 px icons and a 4 px gap give right margins 210, 242
     * and 274.
     */
    private void aoUpdateStateXIconPosition_Tablet() {
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp)
                , (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp)
                , (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_28dp)
                , (int) getPixel(R.dimen.size_34dp));
        // Right margin = battery width + 24dp edge + half the gap between the 72dp column and the
        // 54dp battery + 12dp spacing.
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

    /**
     * Phone layout of the three state icons: stacked upward at the bottom right in portrait, and a
     * row left of the memory text in landscape.
     */
    private void aoUpdateStateXIconPosition() {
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
            // Example at one pixel per dp: 9 + 16 + 54 + 16 + 34 = 129, so the icons sit 129, 163
            // and 197 px above the bottom.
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
            // Example at one pixel per dp: 9 + 16 + 56 + 8 = 89; with a memory width of 60 the
            // icons get right margins 149, 203 and 257.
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


    /**
     * Tablet layout: controls use the horizontal icon set around a right-hand shutter column, and
     * the nested top-bar, slide-menu and state-icon layouts are applied along the way.
     */
    private void aoRelcationUIPosition_Tablet() {
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        AoDBug.i(LOG_TAG, String.format(Locale.US, "[w, h] = [%d, %d]", screenW, screenH));

        /** Capture, Start record, Stop record */
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072)
                , (int) getPixel(R.dimen.size_072));
        // Capture, start and stop share one params object, so the three icons always sit in the
        // same place.
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.addRule(RelativeLayout.CENTER_VERTICAL);
        p1.rightMargin = (int) getPixel(R.dimen.size_24dp);
        imgStartCaptureIcon.setLayoutParams(p1);
        imgStartRecordIcon.setLayoutParams(p1);
        imgStopRecordIcon.setLayoutParams(p1);
        /** Hide all */
        int resImgHideAllIcon = isHideOSD ? R.mipmap.dv139_lv_display_show_horizontal : R.mipmap.dv139_lv_display_hide_horizontal;
        // Tablets always use the horizontal hide/show icons, whatever the orientation.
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
        // Space between shutter and screen edge, halved. Example: height 1600 px with 72 px icons
        // gives ((1600 − 72) / 2 − 72) / 2 = 346.
        screenMarginBottom /= 2;
        p1 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072)
                , (int) getPixel(R.dimen.size_072));
        p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.rightMargin = (int) getPixel(R.dimen.size_24dp);
        p1.bottomMargin = (int) screenMarginBottom;
        // Camera-mode icon sits 346 px above the bottom and the playback group 346 px below the
        // top, mirrored around the centred shutter.
        imgCamModeIcon.setLayoutParams(p1);
        /** PIV Mode */
        imgPIVIcon.setLayoutParams(p1);
        /** Time lapse move file count time */
        float screenMarginTopOfTLMovFileTime;
        float availableHeight = (screenH - getPixel(R.dimen.size_072)) / 2 - getPixel(R.dimen.size_20dp);
        screenMarginTopOfTLMovFileTime = getPixel(R.dimen.size_20dp);
        // Example: ((1600 − 72) / 2 − 20) / 2 = 372, and the time-lapse text then sits 372 − 20 −
        // 4 = 348 px above the bottom.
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
        // Centres the 54dp battery under the 72dp column. Example: 24 + (72 − 54) / 2 = 33.
        p1.rightMargin = (int) (getPixel(R.dimen.size_24dp) + (getPixel(R.dimen.size_072) - getPixel(R.dimen.size_54dp)) / 2);
        imgBatteryIcon.setLayoutParams(p1);
        int batteryRightMargin = p1.rightMargin;
        /** Capture & record number */
        p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , (int) getPixel(R.dimen.size_34dp));
        p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p1.topMargin = (int) getPixel(R.dimen.size_24dp);
        // Memory text sits one battery width left of the battery: 54 + 33 = 87 in that example.
        p1.rightMargin = (int) getPixel(R.dimen.size_54dp) + batteryRightMargin;
        txtCapNumberUI.setLayoutParams(p1);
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
        // Example: 346 − 24 − 34 = 288, placing the ISO/FPS icon just above the camera-mode icon.
        availableHeight = screenMarginBottom - getPixel(R.dimen.size_24dp) - getPixel(R.dimen.size_34dp);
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
        p3.addRule(RelativeLayout.CENTER_IN_PARENT);
        p1.addRule(RelativeLayout.CENTER_VERTICAL);
        p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Example at one pixel per dp: 400 / 2 − 110 + 12 = 102 for the bar; the max/min icons
        // follow at 102 + 110 = 212.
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
        // Quarter of the screen height minus half the box. Example: 1600 / 4 − 16 = 384 from the
        // top; the rec icon then goes 32 above, at 352.
        screenMarginBottom = screenH / 2f / 2 - getPixel(R.dimen.size_32dp) / 2;
        p1.rightMargin = (int) getPixel(R.dimen.size_24dp);
        p1.topMargin = (int) screenMarginBottom;
        txtRecordTimeUI.setLayoutParams(p1);
        /** Rec icon */
        p2 = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_080)
                , (int) getPixel(R.dimen.size_34dp));
        p2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        screenMarginBottom = p1.topMargin - (int) getPixel(R.dimen.size_32dp);
        // Right-aligns the 80dp rec icon with the 103dp time box: 24 + 103 − 80 = 47; the loop
        // icon goes 34 further right, at 13.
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
        p3.rightMargin = p2.rightMargin - (int) getPixel(R.dimen.size_34dp);
        imgLoopRecIcon.setLayoutParams(p3);
        /** Menu list */
        p2 = (RelativeLayout.LayoutParams) rlFuncSubMenuGPContainer.getLayoutParams();
        // The list keeps the width and height from the layout but gets a new left margin: half the
        // width minus 45dp and 12dp.
        screenMarginR = screenW / 2f - getPixel(R.dimen.size_45dp) - getPixel(R.dimen.size_12dp);
        p2 = new RelativeLayout.LayoutParams(p2.width, p2.height);
        p2.addRule(RelativeLayout.CENTER_VERTICAL);
        p2.leftMargin = (int) screenMarginR;
        rightMargin = getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_74dp);
        p2.rightMargin = (int) rightMargin;
        rlFuncSubMenuGPContainer.setLayoutParams(p2);
    }

    private void aoRelocationUIPosition() {
        // Tablets get their own layout, and phones continue below by orientation.
        if (isTablet) {
            aoRelcationUIPosition_Tablet();
            return;
        }

        int uiOrientation = getResources().getConfiguration().orientation;
        AoDBug.i(LOG_TAG, String.format(Locale.US, "[w, h] = [%d, %d]", getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));

        //// CONFIG RELATIVE LAYOUT PARAMS
        RelativeLayout.LayoutParams layoutParamStartIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_74dp), (int) getPixel(R.dimen.size_74dp));

        // Every params object is new, so rules from the previous orientation do not carry over.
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
        // The list container keeps its layout-defined size and only changes its rules and margins.
        RelativeLayout.LayoutParams layoutParamFuncSubMenuGPUI = new RelativeLayout.LayoutParams(((RelativeLayout.LayoutParams) rlFuncSubMenuGPContainer.getLayoutParams()).width, ((RelativeLayout.LayoutParams) rlFuncSubMenuGPContainer.getLayoutParams()).height);
        RelativeLayout.LayoutParams layoutParamFuncSubMenuEVBarGPUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_110dp), (int) getPixel(R.dimen.size_288dp));

        RelativeLayout.LayoutParams layoutParamMaxMinEVIconGPUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_32dp), (int) getPixel(R.dimen.size_288dp));
        RelativeLayout.LayoutParams layoutParamNoSDCardIconUI = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_50dp), (int) getPixel(R.dimen.size_34dp));
        RelativeLayout.LayoutParams layoutParamSpareTextUI = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) getPixel(R.dimen.size_20dp));
        RelativeLayout.LayoutParams layoutParamTLMovUI = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) getPixel(R.dimen.size_20dp));
        RelativeLayout.LayoutParams layoutParamEVSubMenuListGPUI;

        if (uiOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait phones use the vertical hide/show icons.
            int iconId = this.isHideOSD ? R.mipmap.dv139_lv_display_show : R.mipmap.dv139_lv_display_hide;
            imgHideAllIcon.setImageResource(iconId);

            // Shutter centred at the bottom, 16dp up.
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

            // Centres the 56dp icon in the space left of the 74dp shutter. Example: width 1080
            // gives ((1080 − 74) / 2 − 56) / 2 = 223.5, truncated to 223.
            float camModeIconLeftDistance = (((getResources().getDisplayMetrics().widthPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_56dp)) / 2f;
            // Vertically centres a 56dp icon on the 74dp shutter: 9 + 16 = 25 at one pixel per dp.
            float camModeIconBottomDistance = ((getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_56dp)) / 2f) + getPixel(R.dimen.size_16dp);
            layoutParamCamModeIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamCamModeIconGPUI.leftMargin = (int) camModeIconLeftDistance;
            layoutParamCamModeIconGPUI.bottomMargin = (int) camModeIconBottomDistance;

            layoutParamPlaybackGPUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamPlaybackGPUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Playback mirrors the camera-mode icon on the right edge.
            layoutParamPlaybackGPUI.rightMargin = (int) camModeIconLeftDistance;
            layoutParamPlaybackGPUI.bottomMargin = (int) camModeIconBottomDistance;

            layoutParamBattIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamBattIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamBattIconUI.rightMargin = (int) getPixel(R.dimen.size_8dp);
            // Battery, memory text and no-SD icon share one row above the playback group.
            layoutParamBattIconUI.bottomMargin = (int) (camModeIconBottomDistance + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_16dp));

            layoutParamCapNumberUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamCapNumberUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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
            layoutParamTimeMDIconUI.leftMargin = (int) (camModeIconLeftDistance + getPixel(R.dimen.size_28dp) + getPixel(R.dimen.size_4dp));
            layoutParamTimeMDIconUI.bottomMargin = (int) (camModeIconBottomDistance + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_16dp));

            // The 103dp time box is centred in the space right of the shutter, with the same
            // formula as the camera-mode icon.
            float recordTimeUILeftDistance = (((getResources().getDisplayMetrics().widthPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_103dp)) / 2f;
            float recordTimeUIBottomDistance = ((getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_32dp)) / 2f) + getPixel(R.dimen.size_16dp);
            layoutParamRecTimeUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamRecTimeUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamRecTimeUI.rightMargin = (int) recordTimeUILeftDistance;
            layoutParamRecTimeUI.bottomMargin = (int) recordTimeUIBottomDistance;

            // Centres a 20dp text line on the shutter; the spare-text line goes 24dp higher.
            float spareTextUIBottomDistance = ((getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_20dp)) / 2f) + getPixel(R.dimen.size_16dp);
            layoutParamTLMovUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamTLMovUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamTLMovUI.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamTLMovUI.bottomMargin = (int) spareTextUIBottomDistance;

            layoutParamSpareTextUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamSpareTextUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamSpareTextUI.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamSpareTextUI.bottomMargin = (int) (spareTextUIBottomDistance + getPixel(R.dimen.size_20dp) + getPixel(R.dimen.size_4dp));

            // Right-aligns the 80dp rec icon with the 103dp time box, one box height (32dp) above
            // it.
            float recordIconLeftDistance = getPixel(R.dimen.size_103dp) - getPixel(R.dimen.size_080);
            float recordIconBottomDistance = recordTimeUIBottomDistance + getPixel(R.dimen.size_32dp);
            layoutParamRecordIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamRecordIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamRecordIconUI.rightMargin = (int) (recordTimeUILeftDistance + recordIconLeftDistance);
            layoutParamRecordIconUI.bottomMargin = (int) recordIconBottomDistance;

            // The 34dp loop icon sits directly right of the rec icon.
            float loopRecIconLeftDistance = recordIconLeftDistance - getPixel(R.dimen.size_34dp);
            float loopRecIconBottomDistance = recordTimeUIBottomDistance + getPixel(R.dimen.size_32dp);
            layoutParamLoopRecIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamLoopRecIconUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamLoopRecIconUI.rightMargin = (int) (recordTimeUILeftDistance + loopRecIconLeftDistance);
            layoutParamLoopRecIconUI.bottomMargin = (int) loopRecIconBottomDistance;

            // Spacing for five 56dp slots across the width. Example: (1080 − 16 − 280) / 4 = 196,
            // so the list starts at 8 + 56 + 196 = 260.
            float glassItemDistance = ((getResources().getDisplayMetrics().widthPixels - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 5)) / 4f);
            float funcMenuLeftDistance = getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + glassItemDistance;
            layoutParamFuncSubMenuGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamFuncSubMenuGPUI.leftMargin = (int) funcMenuLeftDistance;
            layoutParamFuncSubMenuGPUI.rightMargin = (int) getPixel(R.dimen.size_45dp);

            // The EV panel spans the screen width and 400dp tall in portrait; in landscape it is
            // 400dp wide and full height.
            layoutParamEVSubMenuListGPUI = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) getPixel(R.dimen.size_400dp));
            layoutParamEVSubMenuListGPUI.addRule(RelativeLayout.CENTER_IN_PARENT);

            layoutParamFuncSubMenuEVBarGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamFuncSubMenuEVBarGPUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Bar placed 12dp past centre minus its 110dp width; the max/min icons sit right after
            // it.
            float evBarPortraitLeftDistance = getResources().getDisplayMetrics().widthPixels / 2.0f - getPixel(R.dimen.size_110dp) + (getPixel(R.dimen.size_24dp) / 2.0f);
            layoutParamFuncSubMenuEVBarGPUI.leftMargin = (int) evBarPortraitLeftDistance;

            layoutParamMaxMinEVIconGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamMaxMinEVIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamMaxMinEVIconGPUI.leftMargin = (int) (evBarPortraitLeftDistance + getPixel(R.dimen.size_110dp));

        } else {
            // Landscape phones use the horizontal hide/show icons.
            int iconId = this.isHideOSD ? R.mipmap.dv139_lv_display_show_horizontal : R.mipmap.dv139_lv_display_hide_horizontal;
            imgHideAllIcon.setImageResource(iconId);

            layoutParamStartIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamStartIconUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamStartIconUI.rightMargin = (int) getPixel(R.dimen.size_16dp);
            // Both the legacy right margin and the end margin are set, so either direction model
            // gives 16dp.
            layoutParamStartIconUI.setMarginEnd((int) getPixel(R.dimen.size_16dp));

            layoutParamResolutionIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_8dp);
            layoutParamResolutionIconUI_Above.topMargin = (int) getPixel(R.dimen.size_8dp);

            layoutParamWIFIOffIconUI_Above.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamWIFIOffIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_8dp);
            layoutParamWIFIOffIconUI_Above.bottomMargin = (int) getPixel(R.dimen.size_8dp);

            layoutParamOPModeIconUI_Above.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamOPModeIconUI_Above.leftMargin = (int) (getPixel(R.dimen.size_56dp) + getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_20dp));
            layoutParamOPModeIconUI_Above.bottomMargin = (int) getPixel(R.dimen.size_8dp);

            // The same centring formula as portrait, using the height along the right-hand column,
            // with the two margins swapped.
            float camModeIconLeftDistance = (((getResources().getDisplayMetrics().heightPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_56dp)) / 2f;
            float camModeIconBottomDistance = ((getPixel(R.dimen.size_74dp) - getPixel(R.dimen.size_56dp)) / 2f) + getPixel(R.dimen.size_16dp);
            layoutParamCamModeIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamCamModeIconGPUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamCamModeIconGPUI.rightMargin = (int) camModeIconBottomDistance;
            layoutParamCamModeIconGPUI.bottomMargin = (int) camModeIconLeftDistance;

            // Centres the 20dp spare text between the shutter and the bottom edge; the time-lapse
            // line sits 24dp lower.
            float spareTextUIBottomDistance = (((getResources().getDisplayMetrics().heightPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_20dp)) / 2f;
            layoutParamSpareTextUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamSpareTextUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamSpareTextUI.rightMargin = (int) getPixel(R.dimen.size_16dp);
            layoutParamSpareTextUI.bottomMargin = (int) spareTextUIBottomDistance;

            layoutParamTLMovUI.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamTLMovUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamTLMovUI.rightMargin = (int) getPixel(R.dimen.size_16dp);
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

            // Centres the 32dp time box between the top edge and the shutter.
            float recordTimeUILeftDistance = ((getResources().getDisplayMetrics().heightPixels - getPixel(R.dimen.size_74dp)) / 2f) - getPixel(R.dimen.size_32dp);
            recordTimeUILeftDistance /= 2f;
            layoutParamRecTimeUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamRecTimeUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamRecTimeUI.rightMargin = (int) (getPixel(R.dimen.size_16dp));
            layoutParamRecTimeUI.topMargin = (int) recordTimeUILeftDistance;

            // Rec icon right-aligned with the time box, one icon height (34dp) above it; the loop
            // icon sits right of it.
            float recordIconRightDistance = getPixel(R.dimen.size_103dp) - getPixel(R.dimen.size_080);
            layoutParamRecordIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamRecordIconUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamRecordIconUI.rightMargin = (int) (getPixel(R.dimen.size_16dp) + recordIconRightDistance);
            layoutParamRecordIconUI.topMargin = (int) (recordTimeUILeftDistance - getPixel(R.dimen.size_34dp));

            layoutParamLoopRecIconUI.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamLoopRecIconUI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParamLoopRecIconUI.rightMargin = (int) (getPixel(R.dimen.size_16dp) + recordIconRightDistance - getPixel(R.dimen.size_34dp));
            layoutParamLoopRecIconUI.topMargin = (int) (recordTimeUILeftDistance - getPixel(R.dimen.size_34dp));

            // The list begins 45dp left of the horizontal centre.
            float funcMenuLeftDistance = (getResources().getDisplayMetrics().widthPixels / 2.0f) - getPixel(R.dimen.size_45dp);
            layoutParamFuncSubMenuGPUI.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamFuncSubMenuGPUI.leftMargin = (int) funcMenuLeftDistance;
            layoutParamFuncSubMenuGPUI.rightMargin = (int) (getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_74dp));

            // Example at one pixel per dp: 200 − 110 + 12 = 102, the same value the tablet layout
            // uses.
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

        // Top-bar icons are placed by their own method, which replaces the resolution and op-mode
        // params computed above.
        aoReLocationTopFuncPosition();

        // Capture, start and stop icons share one params object, so they overlap exactly.
        imgStartCaptureIcon.setLayoutParams(layoutParamStartIconUI);
        imgStartRecordIcon.setLayoutParams(layoutParamStartIconUI);
        imgStopRecordIcon.setLayoutParams(layoutParamStartIconUI);

        imgWifiOffIcon.setLayoutParams(layoutParamWIFIOffIconUI_Above);

        imgCamModeIcon.setLayoutParams(layoutParamCamModeIconGPUI);
        flPlaybackGP.setLayoutParams(layoutParamPlaybackGPUI);

        imgBatteryIcon.setLayoutParams(layoutParamBattIconUI);
        txtCapNumberUI.setLayoutParams(layoutParamCapNumberUI);
        txtRemainingRecordTimeUI.setLayoutParams(layoutParamCapNumberUI);
        imgNoSDCardIcon.setLayoutParams(layoutParamNoSDCardIconUI);

        imgISOorFPSIcon.setLayoutParams(layoutParamISOorFPSIconUI);

        imgTimeOrMDIcon.setLayoutParams(layoutParamTimeMDIconUI);

        // PIV reuses the camera-mode params, so both occupy the same spot.
        imgPIVIcon.setLayoutParams(layoutParamCamModeIconGPUI);

        txtRecordTimeUI.setLayoutParams(layoutParamRecTimeUI);
        imgRecIcon.setLayoutParams(layoutParamRecordIconUI);
        imgLoopRecIcon.setLayoutParams(layoutParamLoopRecIconUI);

        /// CONFIG LAYOUT EFFECTS THE FUNCTION SUB MENU
        rlFuncSubMenuGPContainer.setLayoutParams(layoutParamFuncSubMenuGPUI);
        // Slide-menu layout is changed here, which is why onStart and onConfigurationChanged
        // recompute the translation offsets as well.
        aoReLocationSlidMenuUIPosition();
        // State icons are placed after the memory views get their new params.
        aoUpdateStateXIconPosition();

        /// CONFIG LAYOUT EFFECTS THE EV LIST
        rlSlideFuncEVSubMenuListGP.setLayoutParams(layoutParamEVSubMenuListGPUI);
        // EV panel parts are placed last, and the ball range is reset to half of 256dp.
        rlSlideFuncEVMenuListBarGP.setLayoutParams(layoutParamFuncSubMenuEVBarGPUI);
        rlSlideFuncEVMaxMinIconGP.setLayoutParams(layoutParamMaxMinEVIconGPUI);
        maxEVBallTranslation = getPixel(R.dimen.size_256dp) / 2.0f;

        // The time-lapse text uses params set in either orientation branch above.
        txtTLMovFileTimeContent.setLayoutParams(layoutParamTLMovUI);
    }


    private void aoReLocationTopFuncPosition_Tablet() {
        // Parameter 42 value 2 drops the expand icon, leaving two icons in a four-slot column;
        // otherwise three icons use five slots.
        int liveviewState = getParaValueAt(42);
        RelativeLayout.LayoutParams layoutParamOPModeIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072), (int) getPixel(R.dimen.size_072));
        RelativeLayout.LayoutParams layoutParamResolutionIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072), (int) getPixel(R.dimen.size_072));
        RelativeLayout.LayoutParams layoutParamExpandModeIconUI_Above = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_072), (int) getPixel(R.dimen.size_072));

        if (liveviewState == 2) {
            // Example: height 1600 gives (1600 − 48 − 288) / 3 ≈ 421; resolution lands at 24 + 72
            // + 421 = 517 and op mode at 24 + 144 + 842 = 1010.
            float glassItemDistance = ((getResources().getDisplayMetrics().heightPixels - (getPixel(R.dimen.size_24dp) * 2) - (getPixel(R.dimen.size_072) * 4)) / 3f);

            layoutParamResolutionIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamResolutionIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + getPixel(R.dimen.size_072) + glassItemDistance);

            layoutParamOPModeIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamOPModeIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + (getPixel(R.dimen.size_072) * 2) + (glassItemDistance * 2));

        } else {
            // Five slots with four gaps; expand, resolution and op mode take slots 1 to 3.
            float glassItemDistance = ((getResources().getDisplayMetrics().heightPixels - (getPixel(R.dimen.size_24dp) * 2) - (getPixel(R.dimen.size_072) * 5)) / 4f);

            layoutParamExpandModeIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamExpandModeIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + getPixel(R.dimen.size_072) + glassItemDistance);

            layoutParamResolutionIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamResolutionIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + getPixel(R.dimen.size_072) * 2 + (glassItemDistance * 2));

            layoutParamOPModeIconUI_Above.leftMargin = (int) getPixel(R.dimen.size_24dp);
            layoutParamOPModeIconUI_Above.topMargin = (int) (getPixel(R.dimen.size_24dp) + (getPixel(R.dimen.size_072) * 3) + (glassItemDistance * 3));

        }

        // The expand icon's params are applied even in the two-icon case, where it gets no margins
        // and is hidden by other code.
        imgOpModeIcon.setLayoutParams(layoutParamOPModeIconUI_Above);
        imgResolutionIcon.setLayoutParams(layoutParamResolutionIconUI_Above);
        imgExpandModeIcon.setLayoutParams(layoutParamExpandModeIconUI_Above);
    }

    private void aoReLocationTopFuncPosition() {
        // Tablets use the vertical column version.
        if (isTablet) {
            aoReLocationTopFuncPosition_Tablet();
            return;
        }

        int ori = getResources().getConfiguration().orientation;

        int dispWidth = getResources().getDisplayMetrics().widthPixels;
        int dispHeight = getResources().getDisplayMetrics().heightPixels;

        int btnCount = 3;
        // Parameter 42 value 2 leaves two buttons and fewer slots, matching the hidden expand
        // icon.
        if (getParaValueAt(42) == 2)
            btnCount = 2;

        RelativeLayout.LayoutParams opModeIconNewLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));
        RelativeLayout.LayoutParams resoIconNewLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));
        RelativeLayout.LayoutParams expandIconNewLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_56dp), (int) getPixel(R.dimen.size_56dp));

        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (btnCount == 2) {
                // Four 56dp slots with three gaps across the width; slot 0 is left free and op
                // mode and resolution take slots 1 and 2.
                float space = (dispWidth - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 4)) / 3;
                AoDBug.e(LOG_TAG, "gap : " + space);

                opModeIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                opModeIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + space);

                resoIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                resoIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 2) + (space * 2));
            } else {
                // Example: width 1080 gives (1080 − 16 − 280) / 4 = 196; op mode at 260,
                // resolution at 512, expand at 764.
                float space = (dispWidth - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 5)) / 4;

                opModeIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                opModeIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + space);

                resoIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                resoIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 2) + (space * 2));

                expandIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp));
                expandIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 3) + (space * 3));
            }
        } else {
            // Landscape turns the row into a column on the left, with resolution above op mode.
            if (btnCount == 2) {
                float space = (dispHeight - (getPixel(R.dimen.size_8dp) * 2) - (getPixel(R.dimen.size_56dp) * 4)) / 3;

                resoIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp));
                resoIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_56dp) + space);

                opModeIconNewLP.leftMargin = (int) (getPixel(R.dimen.size_8dp));
                opModeIconNewLP.topMargin = (int) (getPixel(R.dimen.size_8dp) + (getPixel(R.dimen.size_56dp) * 2) + (space * 2));
            } else {
                // Five slots along the height; in landscape the order is expand, resolution, op
                // mode from top to bottom.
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

    private void aoReLocationSlidMenuUIPosition_Tablet() {
        int dispWidth = getResources().getDisplayMetrics().widthPixels;
        int tabletHeight = (int) getResources().getDisplayMetrics().heightPixels;

        // Bottom margin that places the open icon's centre near mid-height: (height − open-icon
        // size) / 2.
        int bottomMargin = (int) (tabletHeight - getPixel(R.dimen.dv139_lv_openmenu_size)) / 2;

        // The tablet slide menu spans three quarters of the width and two 72dp rows tall.
        RelativeLayout.LayoutParams slideMenuGPLP = new RelativeLayout.LayoutParams((dispWidth * 3 / 4), (int) (getPixel(R.dimen.size_072) + getPixel(R.dimen.size_072)));
        slideMenuGPLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        slideMenuGPLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        slideMenuGPLP.bottomMargin = bottomMargin;
        rlSlideMenuGP.setLayoutParams(slideMenuGPLP);

        // The trigger bar is a 6dp horizontal strip, since tablets slide the menu along Y.
        RelativeLayout.LayoutParams slideMenuTBLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getPixel(R.dimen.size_6dp));
        slideMenuTBLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlSlideMenuTriggerBar.setLayoutParams(slideMenuTBLP);

        // Tablets always use the horizontal open-icon image.
        imgOpenFuncMenuIcon.setImageResource(R.drawable.dv139_lv_slidemenuopen_click_h);
        RelativeLayout.LayoutParams fboLP = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.dv139_lv_openmenu_size), (int) getPixel(R.dimen.dv139_lv_openmenu_size));
        fboLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fboLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgOpenFuncMenuIcon.setLayoutParams(fboLP);

        // Every item icon gets 72dp with 12dp side margins in one centred horizontal row.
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

        // Portrait uses a vertical panel with titles to the right of the icons; landscape uses a
        // horizontal panel with titles above.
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

            // Puts the panel's left edge near the screen centre. Example: width 1080 with 54 px
            // gives 513.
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
            slideTxtGPLP.bottomMargin = (int) (getPixel(R.dimen.size_8dp) + getPixel(R.dimen.size_54dp) + getPixel(R.dimen.size_6dp));
            txtSlideMenuWBTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtSlideMenuEVTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtSlideMenuSelfTimeTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtSlideMenuVRViewModeTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtSlideMenuRoundViewModeTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            slideTxtTitle = new LinearLayout.LayoutParams((int) getPixel(R.dimen.size_74dp), (int) getPixel(R.dimen.size_74dp));
            slideTxtTitle.leftMargin = (int) (getPixel(R.dimen.size_4dp) / 2);
            slideTxtTitle.rightMargin = (int) (getPixel(R.dimen.size_4dp) / 2);

            // Landscape counterpart: the panel's bottom edge is placed at (height − 54) / 2.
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

        // Params built in either branch are applied together below, so each orientation sets the
        // same views.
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

        imgSlideMenuWBIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuEVIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuSelfTimeIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuVRViewModeIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuRoundViewModeIcon.setLayoutParams(slideThumbLP);
        imgSlideMenuFOVIcon.setLayoutParams(slideThumbLP);
    }

    /**
     * Recycles the bitmap currently shown in the thumbnail, if it is a live BitmapDrawable. The
     * view must then get a new drawable before it draws the old one again.
     */
    private void releaseUselessBmp() {
        Drawable dawing = imgThumbnailIcon.getDrawable();
        // A non-bitmap drawable or an empty view is left alone.
        if (dawing instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) dawing).getBitmap();
            if (!bm.isRecycled()) {
                bm.recycle(); // 當Bitmap不再使用，可呼叫recycle()回收其記憶體
            }
        }
    }

    /**
     * Builds the top-bar list as two parallel columns, icons in container 1 and labels in
     * container 2, inside two synced scroll views. Visible length is capped at six items and each
     * tap reports the item's value through its tag.
     */
    private void aoCreateFuncSubMenu1(int nowVal, int[] funcData, AoLvBaseFragment.FUNCSET_STATE fromFmt,
                                      View.OnClickListener onClickListener) {
        int totalInSet = funcData.length;
        // Both orientation branches cap at six items, so more than six makes the list scroll.
        boolean isExceed = false;
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (totalInSet > 6)
                isExceed = true;
        } else {
            if (totalInSet > 6)
                isExceed = true;
        }

        // The background image is chosen by visible item count, at most six.
        if (isExceed) {
            imgFuncSubMenuBG.setImageResource(myRes.getFuncSubMenuBGV(6));
        } else {
            imgFuncSubMenuBG.setImageResource(myRes.getFuncSubMenuBGV(totalInSet));
        }

        // Old items are removed before rebuilding, so calling this again for a new orientation
        // does not duplicate them.
        llFuncSubMenuContainer1.removeAllViews();
        llFuncSubMenuContainer2.removeAllViews();

        int gap = (int) getPixel(R.dimen.size_4dp);
        int itemLength = (int) getPixel(R.dimen.size_45dp);
        int funcSubMenuTotalLength = 0;

        // Visible length is n × 45dp + (n − 1) × 4dp, with n capped at six.
        if (isExceed) {
            funcSubMenuTotalLength = (itemLength * 6) + (gap * (6 - 1));
        } else {
            funcSubMenuTotalLength = (itemLength * totalInSet) + (gap * (totalInSet - 1));
        }

        // Example at one pixel per dp with 7 items: content 7 × 45 + 6 × 4 = 339, visible 6 × 45 +
        // 5 × 4 = 290, so the scroll range is 49.
        mFuncSubMenuMaxOffset = (itemLength * totalInSet) + (gap * (totalInSet - 1)) - funcSubMenuTotalLength;

        AoDBug.d(LOG_TAG, "newY mFuncSubMenuTotalLength = " + mFuncSubMenuMaxOffset);

        imgFuncSubMenuArrowPrvUp.setVisibility(View.INVISIBLE);
        imgFuncSubMenuArrowNextDown.setVisibility(View.INVISIBLE);

        // Only the down arrow starts visible for a scrolling list; the scroll listener reveals the
        // up arrow later.
        if (mFuncSubMenuMaxOffset > 0) {
            imgFuncSubMenuArrowNextDown.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams subMenuContainerLP = (RelativeLayout.LayoutParams) rlFuncSubMenuGPContainer.getLayoutParams();
        // Container height adds 21dp top and bottom around the visible items, room for the arrows.
        subMenuContainerLP.height = (int) (getPixel(R.dimen.size_21dp) * 2) + funcSubMenuTotalLength;
        rlFuncSubMenuGPContainer.setLayoutParams(subMenuContainerLP);

        // Icon column fixed at one item wide; the label column fills the rest, with 6dp side
        // margins.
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

        // The current value gets the highlighted background, and every other item gets the
        // clickable one.
        if (nowVal == funcData[0]) {
            imgHead1.setBackground(getResources().getDrawable(R.mipmap.dv139_func_button_pop_default));
        } else {
            imgHead1.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_3));
        }

        imgHead1.setImageResource(aoGetResID(fromFmt, funcData[0]));
        imgHead1.setOnClickListener(onClickListener);
        // The tag carries the parameter value that the click listeners cast back to int.
        imgHead1.setTag(funcData[0]);

        llFuncSubMenuContainer1.addView(imgHead1, imgHead1LP);

        // Labels come from aoGetStrID, which throws for states without label resources, so only
        // the top-bar states are valid here.
        TextView txtContent1 = new TextView(mContext);
        LinearLayout.LayoutParams txtContent1LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemLength);

        txtContent1.setTextColor(Color.WHITE);
        txtContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getPixel(R.dimen.size_12dp)));
        txtContent1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txtContent1.setText(aoGetStrID(fromFmt, funcData[0]));
        // The text appearance style is applied after colour and size are set here, and may
        // override them.
        txtContent1.setTextAppearance(R.style.txt_shadow_style_1);
        txtContent1.setTag(funcData[0]);

        llFuncSubMenuContainer2.addView(txtContent1, txtContent1LP);


        /*
        content2 ~ final
         */
        int txtTopMargin = (int) (getPixel(R.dimen.size_4dp));

        // Items 1 onward get a 4dp top margin, matching the gap term in the length formula.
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
            txtContent.setTag(funcData[0]);

            llFuncSubMenuContainer2.addView(txtContent, txtContentLP);
        }
    }

    /**
     * Builds the slide menu's one-line list of icon buttons, vertical in portrait or on tablets
     * and horizontal otherwise, with visible length capped at six and the current value
     * highlighted.
     */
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

        // Both containers are emptied and both scroll views hidden, so only the branch chosen
        // below becomes visible.
        llSlideFuncSubMenuListContainer_V.removeAllViews();
        llSlideFuncSubMenuListContainer_H.removeAllViews();
        scvSlideFuncSubMenuListGP_V.setVisibility(View.GONE);
        scvSlideFuncSubMenuListGP_H.setVisibility(View.GONE);

        // Visible length in pixels: at most six 45dp squares plus the 4dp gaps between them.
        maxLenOrHeight = (iArObj.length > 6?6:iArObj.length)*subMenuSquareLen + (((iArObj.length > 6?6:iArObj.length)-1)*subMenuGap);
        // Tablets always take the vertical layout, whatever their orientation.
        if(curOrientation == Configuration.ORIENTATION_PORTRAIT || isTablet){
            //V mode
            scvSlideFuncSubMenuListGP_V.setVisibility(View.VISIBLE);
            subMenuContainer = llSlideFuncSubMenuListContainer_V;
            // Background chosen by visible count, using the vertical image set.
            imgSlideFuncSubMenuBG.setImageResource(myRes.getFuncSubMenuBGV(iArObj.length > 6?6:iArObj.length));
            // Panel length adds 21dp at each end for the arrows.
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

            // The scroll view gets the capped length and sits centred between the arrows.
            amdHorizontalGroupRP = new RelativeLayout.LayoutParams(tmpSetting.width,maxLenOrHeight);
            amdHorizontalGroupRP.addRule(RelativeLayout.CENTER_IN_PARENT);
            scvSlideFuncSubMenuListGP_V.setLayoutParams(amdHorizontalGroupRP);
        }else{
            //H Mode
            scvSlideFuncSubMenuListGP_H.setVisibility(View.VISIBLE);
            // Landscape phones use the horizontal container and image set, with arrows at left and
            // right.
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

            // Horizontal scroll view sized to the capped length and the panel's height.
            amdHorizontalGroupRP = new RelativeLayout.LayoutParams(maxLenOrHeight,tmpSetting.height);
            amdHorizontalGroupRP.addRule(RelativeLayout.CENTER_IN_PARENT);
            scvSlideFuncSubMenuListGP_H.setLayoutParams(amdHorizontalGroupRP);
        }
        //Set Menu Buttons

        totalLength = (iArObj.length*subMenuSquareLen + subMenuGap*(iArObj.length-1));
        // Example with 8 items at one pixel per dp: content 8 × 45 + 7 × 4 = 388, visible 290,
        // range 98.
        mFuncSubMenuMaxOffset = totalLength - maxLenOrHeight;
        AoDBug.d(LOG_TAG,"newY mFuncSubMenuTotalLength = "+mFuncSubMenuMaxOffset);
        imgSlideFuncSubMenuArrowPrvUp.setVisibility(View.INVISIBLE);
        imgSlideFuncSubMenuArrowNextDown.setVisibility(View.INVISIBLE);
        // Only the down or right arrow appears at first, and only for lists longer than six.
        if(mFuncSubMenuMaxOffset > 0)
            imgSlideFuncSubMenuArrowNextDown.setVisibility(View.VISIBLE);
        tmpSubMenuBtn = new ImageView(mContext);
        LinearLayout.LayoutParams subMenuSP = new LinearLayout.LayoutParams(subMenuSquareLen, subMenuSquareLen);
        // First button has no leading margin; later buttons get one.
        if (ival == iArObj[0]){
            tmpSubMenuBtn.setBackground(getResources().getDrawable(R.mipmap.dv139_func_button_pop_default));
        }else {
            tmpSubMenuBtn.setBackground(getResources().getDrawable(R.drawable.dv139_lv_btn_click_3));
        }
        tmpSubMenuBtn.setImageResource(aoGetResID(fState, iArObj[0]));
        tmpSubMenuBtn.setOnClickListener(cListener);
        tmpSubMenuBtn.setTag(iArObj[0]);
        subMenuContainer.addView(tmpSubMenuBtn,subMenuSP);
        // The length variable is reused here as the 4dp gap for the remaining buttons.
        maxLenOrHeight = (int)getPixel(R.dimen.size_4dp);
        for(int i=1;i<iArObj.length;++i){
            tmpSubMenuBtn = new ImageView(mContext);
            subMenuSP = new LinearLayout.LayoutParams(subMenuSquareLen, subMenuSquareLen);

            // The gap goes on top in vertical lists and on the left in horizontal ones.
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

    /**
     * Maps a list state and value to an icon resource. States with no case here, such as EV or
     * NONE, leave −1 and throw.
     */
    private int aoGetResID(AoLvBaseFragment.FUNCSET_STATE fState,int index){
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
        // A value with no icon ends in an exception naming the value, rather than showing a blank
        // button.
        if(res == -1)
            throw new RuntimeException("aoGetResID error with key = "+index);
        return res;
    }

    /**
     * Label lookup exists only for the five top-bar list states; 0 is rejected too, since it is
     * never a valid resource id.
     */
    private int aoGetStrID(AoLvBaseFragment.FUNCSET_STATE fState,int index){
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
        if(res == -1 || res ==0)
            throw new RuntimeException("aoGetStrID error with key = "+index);
        return res;
    }

    /**
     * Fills the state slots in order, each active feature taking the next free slot. Example: EIS
     * off, colour filter 3 and wind cut on put the filter in slot 1 and wind cut in slot 2.
     */
    void updateEIS_ColorFilter_WindCut_State(){
        // Leaves the icons alone while anything else owns the screen.
        if(isHideOSD || isInSelfTimeCounting || isSlideMenuOpen || isInRecording){
            return;
        }

        // All three slots are cleared first, so a feature that turned off leaves no stale icon.
        this.imgState1Icon.setVisibility(View.INVISIBLE);
        imgState2Icon.setVisibility(View.INVISIBLE);
        imgState3Icon.setVisibility(View.INVISIBLE);

        // Moves to the next slot only after a slot is used.
        ImageView tmpImgObj = imgState1Icon;

        //State of EIS
        if(getParaStateAt(28) == 1 && getParaValueAt(28) != 0){
            // EIS shows only when parameter 28 is editable and its value is not zero.
            tmpImgObj.setImageResource(R.mipmap.dv139_menu_eis_on);
            tmpImgObj.setVisibility(View.VISIBLE);
            tmpImgObj = imgState2Icon;
        }
        //State of Color Filter
        if(getParaStateAt(13) == 1){
            int tempColorFilter = getParaValueAt(13);
            // A colour-filter value of 0 or below counts as off and uses no slot.
            if(tempColorFilter > 0){
                tmpImgObj.setImageResource(myRes.getColorFilterIconIDAt(tempColorFilter));
                tmpImgObj.setVisibility(View.VISIBLE);
                tmpImgObj = imgState3Icon;
            }
        }
        //State of Wind Cut
        if(getParaStateAt(43) == 1){
            // Wind cut takes whichever slot is still free, at most the third.
            if(getParaValueAt(43) != 0) {
                tmpImgObj.setImageResource(R.mipmap.dv139_menu_wind_noise_reduction_on);
                tmpImgObj.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the ISO/FPS and time/motion icons for the current op mode, returning early while
     * anything else owns the screen.
     */
    private void updateFPS_TimeLapse_MotionDetect_State(){
        if(isHideOSD || isInSelfTimeCounting || isSlideMenuOpen || isInRecording){
            return;
        }

        // Both icons are hidden first; each branch then shows only what applies.
        this.imgISOorFPSIcon.setVisibility(View.INVISIBLE);
        this.imgTimeOrMDIcon.setVisibility(View.INVISIBLE);
        //State of TimeLapse
        if(mCurOpMode == 18){
            // Op mode 18 shows only the time-lapse icon and returns.
            int tmpTimeLapseMode = getParaValueAt(6);
            this.imgISOorFPSIcon.setVisibility(View.VISIBLE);
            this.imgISOorFPSIcon.setImageResource(this.myRes.getTimeLapseIconIDAt(tmpTimeLapseMode));
            return;
        }
        //State of Movie Size
        if(!isCaptureMode) {//is Recording Mode
            // In recording modes a movie size that is not editable leaves both icons hidden.
            if(getParaStateAt(10) != 1){//Movie size
                return;
            }
            // The frame-rate icon follows the movie-size value.
            int movSize = getParaValueAt(10);
            this.imgISOorFPSIcon.setVisibility(View.VISIBLE);
            this.imgISOorFPSIcon.setImageResource(this.myRes.getMovSizeFPSIconIDAt(movSize));

            //State of TimeLapse
            if(mCurOpMode == 15){
                // Op mode 15 adds the time-lapse interval icon.
                int tmpTimeLapseMode = getParaValueAt(6);
                this.imgTimeOrMDIcon.setVisibility(View.VISIBLE);
                this.imgTimeOrMDIcon.setImageResource(this.myRes.getTimeLapseIconIDAt(tmpTimeLapseMode));
            }else if(mCurOpMode == 13){//State of MotionDetect
                // Op mode 13 shows the motion-detect icon only when parameter 25 equals 1.
                int tmpMotionDetectValue = getParaValueAt(25);
                if(tmpMotionDetectValue == 1){//Open
                    this.imgTimeOrMDIcon.setVisibility(View.VISIBLE);
                    this.imgTimeOrMDIcon.setImageResource(R.mipmap.dv139_menu_motiondetection_on);
                }
            }
        }
    }

    private void aoUpdateCamActionICon_WithSelfTimeInfo(){

        // Value 1 picks the 2-second shutter icons, value 2 the 10-second ones, and anything else
        // the plain ones; only the icon of the current mode changes.
        switch (getParaValueAt(16)) {//selftimer
            case 1:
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
        // Hidden whenever parameter 42 is not editable, and shown otherwise.
        if(getParaStateAt(42) != 1){//State of Lens Mode item is not editable
            imgCamModeIcon.setVisibility(View.INVISIBLE);
            return;
        }
        imgCamModeIcon.setVisibility(View.VISIBLE);
    }

    private void aoCheckNoLvStreamInfo(){
        getParaValueAt(10);
    }

    /**
     * Refreshes the op-mode icon and picks the shutter icon for mCurOpMode; the parameters are not
     * read.
     */
    protected void toUpdateOpModeInfo(int i,int[] iArOpModesObj){
        int tmpResID = -1;
        AoDBug.d(LOG_TAG,"Current Opmode : "+mCurOpMode);
        // A negative resource id means the mode has no icon, which throws instead of showing
        // nothing.
        tmpResID = myRes.getOpModeIconIDAt(mCurOpMode);
        if(tmpResID<0)
            throw new RuntimeException("toUpdateOpModeInfo get opMode Res error !! CurOpMode : "+mCurOpMode);
        imgOpModeIcon.setImageResource(tmpResID);

        // Both shutter icons are hidden first; during recording they stay hidden, since the stop
        // icon is in charge.
        imgStartRecordIcon.setVisibility(View.INVISIBLE);
        imgStartCaptureIcon.setVisibility(View.INVISIBLE);
        // isCaptureMode is recomputed before the early return, so it is current even while
        // recording.
        isCaptureMode = toCheckCaptureMode();
        if(isInRecording)
            return;
        // Modes 0 to 12 and 18 get the capture icon, and 13 to 16 the record icon; any other mode
        // leaves both hidden.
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
        // The storage check also restores the memory text that fits the new mode.
        aoCheckStorageTypeState();
    }

    @Override
    protected void toNotifyDeviceInitialOK() {

        // Pulls op mode, status and parameters in that order, since isCaptureMode and the later
        // reads depend on the op mode.
        super.toGetOperateModeInfo();
        isCaptureMode = toCheckCaptureMode();

        super.toGetStatusInfoAt(0);

        super.toGetParamInfoAt(0);

        // A non-negative state 11 is treated as an elapsed count already running: it is shown and
        // the timer resumes from it.
        int recordedTime = super.getStateInfoAt(11);
        Bundle bundle = new Bundle();
        if(recordedTime > -1){
            if(mCurOpMode == 14){
                // For op mode 14 the count wraps at parameter 24 × 60. Example: value 2 and a
                // count of 305 give 305 % 120 = 65, shown as 00:01:05.
                int interval = getParaValueAt(24);
                if(interval != 0)
                    recordedTime = recordedTime % (interval * 60);
            }
            this.txtRecordTimeUI.setText(this.switchTimeToHHMMSS(recordedTime));
            this.timerTool.startTimer(recordedTime);
            mCallback.toSendRequestToActivity(-2147483398,null,null,null);
        }
        // Loading stays up while the op-mode request below runs.
        toRequestShowLoadingUI(2);

        bundle.putInt("com.ao.pixpro.cur.opmode.id",mCurOpMode);
        // Same request the op-mode list sends, but with stop-stream value 0.
        bundle.putInt("com.ao.pixpro.to.stop.lv.stream",0);
        mCallback.toSendRequestToActivity(-2147483639,bundle,null,null);
    }

    @Override
    protected void toNotifyRecordingState(boolean inRecording) {

        // The base class is updated first, then the recording UI is entered or left.
        super.toNotifyRecordingState(inRecording);
        if(inRecording)
            aoInRecordingUI();
        else aoOutRecordingUI();

    }

    @Override
    protected void toNotifySwitchOpModeOK(int resultCode, int ModeID, boolean isError) {
        // Any non-zero result shows a toast and sends the code every result handler here sends
        // last, without touching the icons.
        if(resultCode != 0){
            //Failed process
            Toast.makeText(getActivity(), "Switch OpMode fail", Toast.LENGTH_SHORT).show();
            mCallback.toSendRequestToActivity(-2147483630,null,null,null);
            return;
        }

        // The first switch after each start asks for the camera's last file; its thumbnail
        // downloads when the list comes (toNotifyGetFileList).
        if(toDownloadLastThumbnail)
            mCallback.toSendRequestToActivity(-2147483362,null,null,null);

        // On success: mode icons first, then a fresh parameter pull, then a full refresh with
        // paraID 0 that leaves the loading UI to the last request.
        toUpdateOpModeInfo(ModeID,mOpModeList);
        toGetParamInfoAt(0);
        toNotifyParameterUpdate(0,false);
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
    }

    @Override
    protected void toNotifyGetFileList() {
        super.toNotifyGetFileList();
        // One-shot: cleared before the download, so a second file list does not start another.
        if(toDownloadLastThumbnail){
            toDownloadLastThumbnail = false;
            String mThumbUrl = toGetLastThumbnailURL();
            // An empty URL skips the download.
            if(!"".equals(mThumbUrl))
                downLoadTool.startTask(mThumbUrl);
        }
    }

    @Override
    protected void toHandleThumbnail(Bitmap BmpObj){
        AoDBug.d(LOG_TAG, "toHandleThumbnail");

        // With toKeepThumbnail false the bitmap is shown at once and the flag is set back to true;
        // otherwise it waits in tmpKeepThumbnail.
        if(!toKeepThumbnail){
            releaseUselessBmp();
            imgThumbnailIcon.setImageBitmap(createCircleBitmap(BmpObj));
            toKeepThumbnail = true;
        }else tmpKeepThumbnail = BmpObj;
    }

    @Override
    protected void toNotifyStartCaptureEnd(int cError){
        AoDBug.d(LOG_TAG, "toNotifyStartCaptureEnd with result code = " + cError);

        // Result 0 shows the kept thumbnail, 3 starts the self-timer sounds, and any other result
        // drops the kept bitmap.
        switch (cError){
            case 0:
                // The shown bitmap is recycled even when nothing is kept to replace it.
                releaseUselessBmp();
                if(tmpKeepThumbnail != null){
                    imgThumbnailIcon.setImageBitmap(createCircleBitmap(tmpKeepThumbnail));
                    tmpKeepThumbnail = null;
                }
                // Modes 11 and 12 already played their sound when the request was sent.
                if(mCurOpMode != 12 && mCurOpMode != 11)
                    playCaptureStartSound(Integer.MIN_VALUE,mCurOpMode);
                break;
            case 3:
                // Result 3 forwards -2147483396 and passes the same code to playCaptureStartSound,
                // which picks the countdown beeps.
                mCallback.toSendRequestToActivity(-2147483396,null,null,null);
                playCaptureStartSound(-2147483396,mCurOpMode);
                break;
            default:
                // A kept bitmap is recycled only while toKeepThumbnail is true; the field is
                // cleared either way.
                if(toKeepThumbnail && tmpKeepThumbnail != null)
                    tmpKeepThumbnail.recycle();
                tmpKeepThumbnail = null;
                break;
        }
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
        return;
    }

    @Override
    protected void toNotifyStopCaptureEnd(int resultCode){
        // A successful stop during a countdown cancels the beeps and reports it to the activity.
        if(resultCode == 0 && isInSelfTimeCounting){
            stopPlayOperatingSound();
            mCallback.toSendRequestToActivity(-2147483395,null,null,null);
        }
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
    }

    @Override
    protected void toNotifyStartPIVCaptureEnd(int bPIVError) {
        AoDBug.d(LOG_TAG, "toNotifyStartPIVCaptureEnd with result code = " + bPIVError);
        // Every result leads to the same final request; only busy (1) adds a log line.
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

        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
    }

    @Override
    protected void toNotifyStartRecordEnd(int resultCode){
        AoDBug.d(LOG_TAG,"toNotifyStartRecordEnd with result = "+resultCode);

        switch (resultCode){
            // Result 0 enters the recording UI and starts the timer from zero, or, in op mode 14,
            // a timer counting up to parameter 24 × 60.
            case 0:
                aoInRecordingUI();
                txtRecordTimeUI.setText("00:00:00");
                if(mCurOpMode != 14)
                    timerTool.startTimer();
                else{
                    int interval = getParaValueAt(24);
                    timerTool.startCountToMaxNumTimer(interval * 60);
                }
                playRecordStartSound(Integer.MIN_VALUE,mCurOpMode);
                break;
            // Result 3 starts the self-timer beeps, as in the capture handler.
            case 3:
                mCallback.toSendRequestToActivity(-2147483396,null,null,null);
                playRecordStartSound(-2147483396,mCurOpMode);
                break;
            default:
                AoDBug.e(LOG_TAG,"toNotifyStartRecordEnd with error code "+resultCode);
                break;
        }
        mCallback.toSendRequestToActivity(-2147483630,null,null,null);
    }


    @Override
    protected void toNotifyStopRecordEnd(int result) {
        AoDBug.d(LOG_TAG, "toNotifyStopRecordEnd with result = " + result);
        // On failure the kept thumbnail is discarded and the recording UI is left as it was.
        if (result != 0) {
            AoDBug.e(LOG_TAG, "toNotifyStopRecordEnd with error code " + result);
            if (tmpKeepThumbnail != null) {
                tmpKeepThumbnail.recycle();
            }
            tmpKeepThumbnail = null;
        } else {
            // A successful stop during a countdown only cancels the beeps and tells the activity.
            if (isInSelfTimeCounting) {
                stopPlayOperatingSound();
                mCallback.toSendRequestToActivity(-2147483395, null, null, null);
            } else {
                // Otherwise the stop sound plays, the UI and timer reset, and a kept thumbnail may
                // be shown.
                playRecordStopSound(mCurOpMode);
                aoOutRecordingUI();
                timerTool.stopTimer();
                // no live view while recording in this movie size
                if (!isNoLvInRecordingMovSize()) {
                    releaseUselessBmp();
                    // Nothing kept means the next thumbnail to arrive is shown immediately.
                    if (tmpKeepThumbnail == null) {
                        toKeepThumbnail = false;
                    } else {
                        imgThumbnailIcon.setImageBitmap(createCircleBitmap(tmpKeepThumbnail));
                        tmpKeepThumbnail = null;
                    }
                }
            }
        }
        mCallback.toSendRequestToActivity(-2147483630, null, null, null);
    }

    @Override
    protected void toNotifyOnBackKeyPress() {
        AoDBug.d(LOG_TAG, "toNotifyOnBackKeyPress -> selfTimeCountNum : " + selfTimeCountNum);
        // Back-key priority: cancel a countdown with at least 3 seconds left, then close an open
        // list, then close the slide menu.
        if (isInSelfTimeCounting && selfTimeCountNum >= 3) {
            // can interrupt
            toRequestShowLoadingUI(1);
            // The cancel code depends on the mode, matching the shutter's cancel codes.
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
        // Start: countdown timer from the configured seconds, full OSD hidden, animation shown,
        // and the shutter turned into a stop button.
        if (isStart) {
            isInSelfTimeCounting = true;
            // start the timer
            timerTool.startCountdownTimer(selfTimeCapTimeoutNum);
            aoHideAllUI();
            rlSlideMenuGP.setVisibility(View.INVISIBLE);
            rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
            imgSelftCapAni.setVisibility(View.VISIBLE);
            // Parameter 16 value 1 uses the 2-second animation; any other value uses the 10-second
            // one.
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
            // The animation is the view's background, set just above.
            mSelfTimeAnimation = (AnimationDrawable) imgSelftCapAni.getBackground();
            if (mSelfTimeAnimation != null) {
                mSelfTimeAnimation.start();
            }
        } else {
            // Stop: timer and animation end, and the OSD returns according to the hide toggle.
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
            // The shutter icon is reset to match the current self-timer value.
            if (isCaptureMode) {
                imgStartCaptureIcon.setVisibility(View.VISIBLE);
                aoUpdateCamActionICon_WithSelfTimeInfo();        // must update
            } else {
                imgStartRecordIcon.setVisibility(View.VISIBLE);
                aoUpdateCamActionICon_WithSelfTimeInfo();
            }
        }
    }

    @Override
    protected void toNotifyTimeUpdate(int num) {
        // The same tick means elapsed recording time normally, and remaining seconds during a
        // countdown.
        if (!isInSelfTimeCounting) {
            // recording time
            txtRecordTimeUI.setText(switchTimeToHHMMSS(num));
            if (isInRecording) {
                // update to 2 min
                if (mCurOpMode == 14) {
                    // Only parameter-24 value 2 is handled: at 120 the timer restarts as a count
                    // to 120; other values are logged.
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
            selfTimeCountNum = num;
            // At 3 seconds or less the shutter icons hide, so the countdown can no longer be
            // stopped by tapping; the back key has the same cut-off.
            if (selfTimeCountNum <= 3) {
                imgStartCaptureIcon.setVisibility(View.INVISIBLE);
                imgStartRecordIcon.setVisibility(View.INVISIBLE);
            }
            // At zero the animation and timer stop and the counting flag clears, so later ticks
            // read as recording time.
            if (selfTimeCountNum <= 0) {
                AoDBug.d(LOG_TAG, "SelfTime count timeout..");
                if (mSelfTimeAnimation != null) {
                    mSelfTimeAnimation.stop();
                    mSelfTimeAnimation = null;
                }
                imgSelftCapAni.setVisibility(View.GONE);
                timerTool.stopTimer();

                isInSelfTimeCounting = false;
                // Capture modes other than 18 just show loading; record modes and op mode 18 also
                // send -2147483395.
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
        // Acts only when the self-timer is on: ends any countdown, then sends two requests.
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
        // Recording ended without a stop request: the UI and timer reset and the thumbnail is
        // cleared.
        aoOutRecordingUI();
        timerTool.stopTimer();
        releaseUselessBmp();
        imgThumbnailIcon.setImageDrawable(null);
    }

    @Override
    protected void sysNotification_RecStart() {
        // Acts only with the self-timer on: ends the countdown and enters recording with the timer
        // from zero.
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
        // The flag is stored first, so the show helpers called below read the new state.
        isSlideMenuOpen = isOpen;
        if (isOpen) {
            aoHideAllUI();
            rlAllSlideSubMenuGP.setVisibility(View.VISIBLE);
        } else {
            // check the orientation
            if (((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) && !isTablet) {
                // Closing moves the menu to the hidden offset of the current orientation.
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
            if (!isHideOSD) {
                aoShowNormalUI();
            } else {
                aoHideNormalUI();
            }
        }
    }

    @Override
    protected void toNotifyRoundViewModeUpdate(int mode) {
        // The slide-menu icon follows the new round view mode.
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
        if (result != 0) {
            return;
        }
        // to clear the old one
        releaseUselessBmp();
        // After a successful format the old thumbnail no longer fits, so it is recycled and
        // cleared.
        imgThumbnailIcon.setImageDrawable(null);
    }

    @Override
    protected void toNotifyCloseDeviceWifiEnd(int result) {
        AoDBug.d(LOG_TAG, "toNotifyCloseDeviceWifiEnd with result code = " + result);
        // Only a failure hides the loading UI and shows a toast.
        if (result != 0) {
            toRequestHideLoadingUI();
            Toast.makeText(getActivity(), "Try to close wifi of remote device fail!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void toNotifyParameterUpdate(int paraID, boolean isHideLoadingUI) {
        // A paraID of 0 sets both flags, so the state rows refresh after the icon updates.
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
                // The capture-size icon changes only in capture mode and when parameter 9 is
                // editable.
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
            // EV icon updates for any value of 0 or more.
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
            // Parameter 26 controls whether the expand icon is enabled, and picks its image
            // through aoGetResID.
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
                int selfSetting = getParaValueAt(16);
                if (getParaStateAt(16) == 1) {
                    if (selfSetting >= 0) {
                        imgSlideMenuSelfTimeIcon.setImageResource(myRes.getSelfCapIconIDAt(selfSetting));
                    }
                    // Both branches refresh the shutter icon; only isSelfTimeOpen differs.
                    if (selfSetting > 0) {
                        aoUpdateCamActionICon_WithSelfTimeInfo();
                        isSelfTimeOpen = true;
                    } else {
                        aoUpdateCamActionICon_WithSelfTimeInfo();
                        isSelfTimeOpen = false;
                    }
                    // update the value
                    switch (selfSetting) {
                        // Values map to countdown seconds: 1 gives 2, 2 gives 10, and any other
                        // value 0, which plays no beep sequence.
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
                    boolean isEISOpen = getParaValueAt(28) == 1;
                    if (isEISOpen) {
                        // Same high-bit index that aoGetResID builds, so the slide-menu icon
                        // matches the list icons.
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
                    // A non-editable parameter 42 hides the camera-mode icon but still updates its
                    // image.
                    imgCamModeIcon.setVisibility(View.INVISIBLE);
                }
                int functionMode = getParaValueAt(42);

                imgCamModeIcon.setImageResource(myRes.getLensModeIconIDAt(functionMode));

                // Top icons are placed again, since value 2 changes the number of buttons.
                aoReLocationTopFuncPosition();
                // The expand icon returns only if nothing else owns the screen.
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
            // These parameters affect only the FPS, time-lapse and motion-detect row.
            case 6:
            case 25:
                isUpdateFPSState = true;
                break;
            // These parameters affect only the state icon row.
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
            // Unknown ids are logged, and the slide-menu items are still refreshed below.
            default:
                AoDBug.e(LOG_TAG, "toNotifyParameterUpdate with unimplemented paraID : " + paraID);
                break;
        }

        // Global Operating

        // each icon check
        aoShowAllEnableSlideMenuMainIcon();
        // Slide-menu items refresh on every update; the two state rows refresh only when a case
        // asked for them.
        if (isUpdateColFilterState) {
            updateEIS_ColorFilter_WindCut_State();
        }
        if (isUpdateFPSState) {
            updateFPS_TimeLapse_MotionDetect_State();
        }

        // Loading is hidden only on request, so callers that send another request can keep it up.
        if (isHideLoadingUI) {
            toRequestHideLoadingUI();
        }
    }

    @Override
    protected void toNotifyFuncSettingStateChange(FUNCSET_STATE newFuncStingStage) {
        // Top-bar list states hide the OSD but keep their owning icon with the hover background,
        // plus the shutter; slide-menu states swap the menu for a list panel.
        switch (newFuncStingStage) {
            case CAPSIZE:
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
                llSlideMenuItemTxtGP.setVisibility(View.INVISIBLE);
                rlSlideFuncSubMenuListGP.setVisibility(View.INVISIBLE);
                rlSlideMenuGP.setVisibility(View.INVISIBLE);
                rlSlideMenuTriggerBar.setVisibility(View.INVISIBLE);
                rlSlideFuncEVSubMenuListGP.setVisibility(View.VISIBLE);
                // Only the EV panel closes itself after 5 s of no touch.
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
            // Leaving a list: the auto-close is cancelled, the scroll range cleared, and the list
            // scrolled back to the top for next time.
            default: {
                mMsgHandler.removeCallbacks(mResetFuncSetStateTask);
                mFuncSubMenuMaxOffset = 0;
                // Posted, so the scroll happens after the current layout.
                scvFuncSubMenuOwner1.post(new Runnable() {
                    @Override
                    public void run() {
                        scvFuncSubMenuOwner1.smoothScrollTo(0, 0);
                    }
                });
                // The owning icon's background is restored based on the state that was left.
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
                        // Leaving a slide-menu list brings back the slide menu and returns; the
                        // normal OSD stays as the slide menu left it.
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
                // Leaving a top-bar list restores the normal OSD according to the hide toggle.
                imgHideAllIcon.setVisibility(View.VISIBLE);
                aoToShowLensModeIcon();
                flPlaybackGP.setVisibility(View.VISIBLE);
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
            // Tag 11 alone does nothing; with tag 0 it falls through to the time-lapse update.
            case 11:
                if (infoTag != 0) {
                    break;
                }
            case 15:
                int timeLapseRecordTime = getStateInfoAt(15);
                // The time-lapse file time is shown only in op mode 15.
                if (mCurOpMode == 15) {
                    txtTLMovFileTimeContent.setText(formatTimeToString(timeLapseRecordTime));
                }

                break;
        }
    }

    @Override
    protected void toNotifyMotDetRecStart() {
        // These notifications are only valid while recording; otherwise AoDBug.throwError reports
        // the state.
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

        // Only a live view going off runs the extra check.
        if (isLvOn == true) {
            return;
        } else {
            aoCheckNoLvStreamInfo();
        }
    }

    /**
     * Beeps every 500 ms starting now, then plays the start sound on the fifth tick, about 2 s in.
     * playCount must be 0 beforehand, which the callers ensure.
     */
    private void playSelfTimerSound2(final int mode) {
        // A cancelled Timer cannot take tasks, so the old one is replaced before scheduling.
        if (soundPlayTimer != null) {
            soundPlayTimer.cancel();
            soundPlayTimer = new Timer();
        }
        soundPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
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
     * Beeps each second for 8 ticks, then switches to 500 ms ticks: 3 more beeps, then the start
     * sound at about 9.5 s.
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

                // On the ninth tick (8 s) the first timer ends and a new 500 ms timer starts with
                // the count reset.
                if (playCount > 8) {
                    soundPlayTimer.cancel();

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

    private void playCaptureStartSound(final int errorCode, final int mode) {
        // Code -2147483396, the one passed when the result is 3, plays the countdown matching the
        // configured seconds; a timeout of 0 plays nothing. Any other code plays the start sound
        // at once.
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
     * Same selection as playCaptureStartSound, used for recording results.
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

    private void playStartAudio(final int mode) {
        // Modes 0 and 18 play the shutter sound, 13 to 16 the video-on sound, and 11 and 12 the
        // fast-continuous sound; other modes play nothing.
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
     * Only the video modes 13 to 16 play a stop sound.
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

    /**
     * Cancels the beep timer; the next sequence replaces it before scheduling, since a cancelled
     * Timer cannot be reused.
     */
    private void stopPlayOperatingSound() {
        soundPlayTimer.cancel();
    }

    private int getRoundViewModeResIdAt(int Index) {
        // Values other than 1, 2 and 3, including 0, get the "up" icon.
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

    private int getVRViewModeResIdAt(int Index) {
        // Values other than 0, 2 and 3, including 1, get the main-lens "up" icon.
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
}
