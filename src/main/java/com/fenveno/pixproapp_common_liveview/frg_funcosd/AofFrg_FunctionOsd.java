/*
 * Draws the live-view on-screen display of device state and shooting settings (battery, remaining
 * capacity, flash, aperture and shutter, WB, self-timer, ISO, EV, op mode, level indicator) and
 * lets the user pick new values for them. All data comes from the host activity, which must
 * implement IRequest_ActivityToDo. onStart pulls the first parameter and state bundles through
 * request_ActivityToDo and registers this fragment, after which the host pushes updates through
 * requestToDo. Incoming bundles refresh cached fields and then their widgets. User taps only send
 * request codes to the host; an option page opens or closes when the host answers with the
 * matching enter or back code in requestToDo. mCurFuncSetState records which page is open and
 * gates the visibility decisions of most update methods, and a Handler timeout asks the host to
 * close a page 5 seconds after a bar value is set.
 */
package com.fenveno.pixproapp_common_liveview.frg_funcosd;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenveno.pixproapp_common_liveview.Aof_CommonUtilities;
import com.fenveno.pixproapp_common_liveview.Aof_LogCat;
import com.fenveno.pixproapp_common_liveview.IRequest_ActivityToDo;
import com.fenveno.pixproapp_common_liveview.IRequest_FragmentToDo;
import com.fenveno.pixproapp_common_liveview.resourece_map.Aof_ResManager;
import com.jkimaging.pixproremoteviewer.R;

public class AofFrg_FunctionOsd extends Fragment implements
		IRequest_FragmentToDo {
	final String TAG = "[AofFrg_FunctionOsd] ";
	/**
	 * Shared instance handed out by getInstance; delInstance and onDestroy set it back to null, so
	 * the next getInstance call builds a new fragment with fresh arguments.
	 */
	private static AofFrg_FunctionOsd mAofFrg_FunctionOsd = null;

	/**
	 * Root of the whole overlay; requestToDo codes and the total-record-time state hide or show
	 * everything at once through this view.
	 */
	RelativeLayout mOsdMain = null;
	RelativeLayout mTopGroup = null;
	ImageView mOpenSlideMenu = null;
	ImageView mOpenOptionMenu = null;
	ImageView mCloseOptionMenu = null;

	/**
	 * Shows either a charge-state icon or a usage-percent icon; which one wins is decided by
	 * mBatteryCurStateValue.
	 */
	ImageView mBatteryState = null;

	/**
	 * The still-mode and movie-mode status groups share one spot and are swapped by
	 * Aof_UpdateUI_ModeStateBarInfo according to the op mode.
	 */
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
	 * Op mode picker has two scroll views: the vertical one is used on phones in portrait, the
	 * horizontal one in every other case, and only the chosen one is filled and shown.
	 */
	private FrameLayout mOpModeLstGroup = null;
	private ScrollView mOpModeLstMain_P = null;
	private HorizontalScrollView mOpModeLstMain_L = null;
	private LinearLayout mOpModeLstContainer_P = null;
	private LinearLayout mOpModeLstContainer_L = null;

	ImageView mQuickToCapMode = null;
	ImageView mQuickToRec = null;

	/**
	 * Row that holds the WB, self-timer, ISO and EV entries; entries for disabled functions are
	 * set to GONE so the row closes the gap.
	 */
	LinearLayout mOptionFuncGroup = null;

	/**
	 * Each list-type function (WB, self-timer, ISO) has a current-value icon that opens the page
	 * and a hidden scroll list that replaces the icon while the page is open.
	 */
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

	/**
	 * Vertical drag bar shared by the EV, shutter and aperture pages; the content group slides so
	 * the current value lines up, with the previous and next values shown beside it.
	 */
	RelativeLayout mOptionBarGroup = null;
	ImageView mOptionBarMaxIcon = null;
	ImageView mOptionBarMinIcon = null;
	RelativeLayout mOptionBarContentGroup = null;
	TextView mOptionBarPreValueContent = null;
	TextView mOptionBarCurValueContent = null;
	TextView mOptionBarNextValueContent = null;

	ImageView mNoSDCardIcon = null;

	/**
	 * Level indicator widgets: two axis bars, a moving dot on each, and an image label for each
	 * axis.
	 */
	RelativeLayout mDV136GSensorX_Axis = null;
	RelativeLayout mDV136GSensorY_Axis = null;
	ImageView mDV136GSensorDotX = null;
	ImageView mDV136GSensorDotY = null;
	ImageView mDV136GSensorX_Content = null;
	ImageView mDV136GSensorY_Content = null;

	ImageView mEISorOISIcon = null;
	ImageView mColorFilterIcon = null;

	/**
	 * Derived only from mApertureEnable and mShutterEnable in Aof_UpateUI_Aperture_Shutter;
	 * decides which of the two texts is shown and how they are aligned.
	 */
	private enum APERTURE_SHUTTER_STATE {
		ALL, ONLY_APERTURE, ONLY_SHUTTER, NONE
	};

	/**
	 * Derived from the flash value in Aof_UpdateUI_Flash (1 is OFF, 2 is AUTO, anything else ON);
	 * mToSetFlash reads it to pick the value to request next.
	 */
	private enum FLASH_STATE {
		FLASH_OFF, FLASH_ON, FLASH_AUTO
	};

	/**
	 * Which option page is open; NONE means no page. UNFOLD_MODE is set only by requestToDo code
	 * 103 and cleared by code 104.
	 */
	private enum FUNC_MENU_STATE {
		NONE, WB, SELFTIME, ISO, EV, SHUTTER, APERTURE, OPMODE, UNFOLD_MODE
	};

	private Context mContext = null;
	/**
	 * Created anew in every onStart and used for the option-page timeout; onStop removes
	 * everything posted to it.
	 */
	private Handler mInternalHandler = null;
	/**
	 * Set by requestToDo codes 24 and 25, cleared by 26; while true, code 102 leaves the overlay
	 * hidden.
	 */
	private boolean mIsRecording = false;

	/**
	 * Cached op mode; 64 and 8192 select the movie status group, the capture quick button and the
	 * EIS icon rules across the update methods.
	 */
	private int mCurOpMode = 1;
	private boolean mIsSupportLevelSensor = false;
	private boolean mIsSupportTouchFocus = false;
	private boolean mIsSupportUnfoldMode = false;
	/**
	 * The support and model flags are written only by Aof_UpdateSupportState, which sets all six
	 * together.
	 */
	private boolean mIsSupportQuickFunc = true;

	private boolean mIsDV136Model = false;
	private boolean mIsDV122Model = false;
	private boolean mTouchFocusOn = false;

	/**
	 * Flash starts enabled with value 1, which Aof_UpdateUI_Flash shows as OFF.
	 */
	private boolean mFlashEnable = true;
	private FLASH_STATE mCurFlashState = FLASH_STATE.FLASH_OFF;
	private int mCurFlashValue = 1;

	private APERTURE_SHUTTER_STATE mCurApertureShutterState = APERTURE_SHUTTER_STATE.NONE;
	private boolean mApertureEnable = false;
	private boolean mShutterEnable = false;
	/**
	 * A value of -1 means no value has arrived yet; the WB setter skips keys of 0 or less and the
	 * ISO, self-timer and EV setters skip negative keys, so the icon keeps its layout default
	 * until real data comes.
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

	/**
	 * Color filter and EIS also start at -1 but are off, so their icons stay hidden until a bundle
	 * enables them.
	 */
	private boolean mColorFilterEnable = false;
	private long mCurColorFilterValue = -1;

	private boolean mEISEnable = false;
	private long mCurEISValue = -1;

	/**
	 * Storage type 1 hides the no-SD icon; any other value starts its animation.
	 */
	private int mStorageType = 1;
	private FUNC_MENU_STATE mCurFuncSetState = FUNC_MENU_STATE.NONE;
	/**
	 * The level indicator can only show while the unfold mode is 6, which is the start value here.
	 */
	private int mCurUnfoldMode = 6;
	private boolean mIsLevelSensorOn = false;

	/**
	 * Charge state 3 is the one state in which the usage icon is drawn; usage starts at 100.
	 */
	private int mBatteryCurStateValue = 3;
	private int mBattertCurUsageValue = 100;
	private int mCurLoopRecValue = -1;

	/**
	 * User toggle of the function menu, changed only by the open and close menu buttons; most
	 * visibility rules require it to be true.
	 */
	private boolean mIsFuncMenuShow = true;

	/**
	 * Values of the bar page currently open, in bar order; index 0 sits at the bottom of the bar.
	 */
	private int[] mBarOptionDataSet = null;
	/**
	 * Pixel distance between two bar items; also the drag distance that moves the selection by one
	 * step.
	 */
	private float mBarOptionMoveOffset = 0;
	/**
	 * Index into mBarOptionDataSet of the selected bar item; kept within 0 and mBarOptionTotalItem
	 * - 1 by the drag handler.
	 */
	private int mBarOptionCurItemPos = 0;
	private int mBarOptionTotalItem = 0;
	/**
	 * Read from R.bool.isTablet in onStart before any layout work; tablets use one layout for both
	 * orientations and always the horizontal op mode list.
	 */
	private boolean mIsTable = false;

	// Communication Channel
	IRequest_ActivityToDo mCallback = null;

	/*********************************************************************************/
	public AofFrg_FunctionOsd() {

	}

	/**
	 * This keeps one shared instance. A later call stores the new support list in the arguments
	 * and updates the support flags, so a recreated view re-reads the latest support list.
	 */
	public static AofFrg_FunctionOsd getInstance(long supportList) {
		if (mAofFrg_FunctionOsd == null) {
			mAofFrg_FunctionOsd = new AofFrg_FunctionOsd();

			Bundle b = new Bundle();
			b.putLong("aofFrg.parameter.supportlist.value", supportList);
			mAofFrg_FunctionOsd.setArguments(b);
		} else {
			// Aof_UpdateSupportState runs here as well so the flags change at once on a live
			// fragment; widgets pick up the new flags on their next update call.
			mAofFrg_FunctionOsd.getArguments().putLong("aofFrg.parameter.supportlist.value", supportList);
			mAofFrg_FunctionOsd.Aof_UpdateSupportState(supportList);

		}
		return mAofFrg_FunctionOsd;
	}

	public static void delInstance() {
		// Only drops the static reference; the fragment itself stays attached until the system
		// destroys it.
		mAofFrg_FunctionOsd = null;
	}

	private void Aof_UpdateSupportState(long supportList) {
		// The bits are tested in order, so bit 0 wins over bit 1: a support list of 3 takes this
		// first branch, and 0 falls to the last branch with touch focus and quick functions on.
		if ((supportList & 1L) > 0) {
			mIsSupportLevelSensor = true;
			mIsSupportTouchFocus = false;
			mIsSupportUnfoldMode = true;
			mIsSupportQuickFunc = false;
			mIsDV136Model = true;
			mIsDV122Model = false;
		} else if ((supportList & 2L) > 0) {
			mIsSupportLevelSensor = false;
			mIsSupportTouchFocus = false;
			mIsSupportUnfoldMode = false;
			mIsSupportQuickFunc = true;
			mIsDV136Model = false;
			mIsDV122Model = true;
		} else {
			mIsSupportLevelSensor = false;
			mIsSupportTouchFocus = true;
			mIsSupportUnfoldMode = false;
			mIsSupportQuickFunc = true;
			mIsDV136Model = false;
			mIsDV122Model = false;
		}
	}

	/*********************************************************************************/
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Aof_LogCat.lifeCycle_Log(TAG, "onAttach");
		mContext = activity;
		try {
			// The cast proves the activity implements the callback interface; every request the
			// fragment makes later goes through mCallback.
			mCallback = (IRequest_ActivityToDo) activity;
			mContext = activity;
		} catch (ClassCastException e) {
			// A host that does not implement the interface fails at attach time with a message
			// naming it, rather than at the first request.
			throw new ClassCastException(activity.toString()
					+ " must implement IRequest_ActivityToDo");
		}
	}

	/*********************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Aof_LogCat.lifeCycle_Log(TAG, "onCreate");

	}

	/*********************************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Aof_LogCat.lifeCycle_Log(TAG, "onCreateView");
		// Every widget is looked up once here and kept in fields; all update methods assume these
		// fields are set, so they must not run before this method.
		View v = inflater.inflate(
				R.layout.pixproapp_common_lv_frgui_function_osd, container,
				false);

		mOsdMain = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_main);
		mTopGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_top_group);
		mOpenSlideMenu = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_openslidmenu);
		mOpenOptionMenu = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_openfuncmenu);
		mCloseOptionMenu = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_closefuncmenu);
		mBatteryState = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_battery_state);

		mStillModeStateGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_group);
		mStillModeCsSize = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cssize);
		mStillModeCsCapacity = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_cap_capacity);

		mMovieModeStateGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_moviemode_status_group);
		mMovieModeMovieSize = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_moviesize);
		mMovieModeMovieCapacity = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_capacity);
		mMovieModeAspectRatio = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_aspectratio);
		mMovieModeFrameRate = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_stillmode_status_movie_framerate);

		mOpModeIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmode);

		mFlashGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_flash_group);
		mFlashIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_flash_icon);
		mFlashContent = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_flash_content);
		mTouchFocusGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_touchfocus_group);
		mTouchFocusIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_touchfocus_icon);
		mTouchFocusContent = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_touchfocus_content);
		mAperture_ShutterGroup = (LinearLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_aperture_shutter_group);
		mApertureContent = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_apertur_content);
		mShutterContent = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_shutter_content);
		mQuickToCapMode = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_quicktocap_mode);
		mQuickToRec = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_quicktorec);

		mOpModeLstGroup = (FrameLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_group);
		mOpModeLstMain_P = (ScrollView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_portrait_main);
		mOpModeLstMain_L = (HorizontalScrollView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_main);
		mOpModeLstContainer_P = (LinearLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_portrait_container);
		mOpModeLstContainer_L = (LinearLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_opmodelist_landspcape_container);

		mOptionFuncGroup = (LinearLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_group);

		mWBOptionFuncGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_group);
		mWBOptionFuncCurIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_current_value);
		mWBLstMain = (HorizontalScrollView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_group);
		mWBLstContainer = (LinearLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_wb_list_container);

		mSelfTimeOptionFuncGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_group);
		mSelfTimeOptionFuncCurIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_current_value);
		mSelfTimeLstMain = (HorizontalScrollView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_list_group);
		mSelfTimeLstContainer = (LinearLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_selftime_list_container);

		mISOOptionFuncGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_group);
		mISOOptionFuncCurIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_current_value);
		mISOLstMain = (HorizontalScrollView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_list_group);
		mISOLstContainer = (LinearLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_iso_list_container);

		mEVOptionFuncGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_ev_group);
		mEVOptionFuncCurIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionmenu_ev_current_value);

		mOptionBarGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_group);
		mOptionBarMaxIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_max);
		mOptionBarMinIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_min);
		mOptionBarContentGroup = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_value_group);

		mOptionBarPreValueContent = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_down_value);
		mOptionBarCurValueContent = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_cur_value);
		mOptionBarNextValueContent = (TextView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_optionbar_top_value);

		mNoSDCardIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_nosdcard);
		// The no-SD icon starts hidden and is shown only by Aof_UpdateUI_StorageType.
		mNoSDCardIcon.setVisibility(View.INVISIBLE);

		mDV136GSensorX_Axis = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
		mDV136GSensorY_Axis = (RelativeLayout) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
		mDV136GSensorDotX = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_dot_x);

		mDV136GSensorDotY = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_dot_y);
		mDV136GSensorX_Content = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_content);
		mDV136GSensorY_Content = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_content);

		// This must come after the level-indicator views are looked up, since it touches all four
		// of their fields.
		Aof_UpdateUI_HideNewLevelSensor();

		mEISorOISIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_eis_or_ois);
		mColorFilterIcon = (ImageView) v
				.findViewById(R.id.pixproapp_lv_frgui_funcosd_colorfilter);

		// Set callback to listen input
		mApertureContent.setOnTouchListener(mAperture_shutterOnTouch);
		// The touch listener consumes every event, so the click listeners set below fire only
		// through its performClick call on ACTION_UP.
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
		// Touches on the option bar drive the value drag, the value send and the close timeout.
		mOptionBarGroup.setOnTouchListener(mOnOptionBarGroupTouch);

		mOpenSlideMenu.setOnClickListener(mOpenSlideMenuOnClick);

		// All scrollable option lists share one listener that stops the close timeout while the
		// user touches them.
		mOpModeLstMain_P.setOnTouchListener(mOptionContainerOnTouch);
		mOpModeLstMain_L.setOnTouchListener(mOptionContainerOnTouch);
		mWBLstMain.setOnTouchListener(mOptionContainerOnTouch);
		mSelfTimeLstMain.setOnTouchListener(mOptionContainerOnTouch);
		mISOLstMain.setOnTouchListener(mOptionContainerOnTouch);

		// The flags are re-applied from the arguments on every view creation; getInstance keeps
		// the latest support list there.
		Aof_UpdateSupportState(getArguments().getLong(
				"aofFrg.parameter.supportlist.value"));

		return v;
	}

	/*********************************************************************************/
	@Override
	public void onStart() {
		super.onStart();

		Aof_LogCat.lifeCycle_Log(TAG, "onStart");
		// Must be read before Aof_ReLocateUIPosition, which branches on it.
		mIsTable = getResources().getBoolean(R.bool.isTablet);
		Aof_ReLocateUIPosition();

		// Registering lets the host push bundles and commands into requestToDo; onStop removes the
		// registration.
		mCallback.registLVCallBack(this);
		// A new Handler each start; the one from the last start had its posts removed in onStop.
		mInternalHandler = new Handler();
		// Asks the host for the touch-focus on/off state and keeps it for
		// Aof_UpdateUI_TouchFocusState.
		mTouchFocusOn = mCallback
				.request_ActivityToDo(-2147480591, null, null).getBoolean(
						"aofFrg.touchfocus.enable.state");

		Bundle rlt = null;
		// Pulls the parameter bundle; a bundle carrying info id 0 refreshes every part through the
		// fall-through switch in Aof_UpdateParameterInfo.
		rlt = mCallback.request_ActivityToDo(-2147480831, null, null);
		if (rlt != null)
			Aof_UpdateParameterInfo(rlt);

		// Pulls the device state bundle in the same way; state id 0 refreshes every state part.
		rlt = mCallback.request_ActivityToDo(-2147480830, null, null);
		if (rlt != null)
			Aof_UpdateDeviceStateInfo(rlt);

		// Runs after both pulls so the widgets are drawn from the fresh cached values.
		Aof_UpdateUI_EnableSupportUI();

		// If a page is still recorded, the state is first reset to NONE so
		// Aof_UpdateUI_EnterFuncSetState does not back out of it, then the page is entered again
		// with the rest of the menu hidden.
		if (mCurFuncSetState != FUNC_MENU_STATE.NONE) {
			FUNC_MENU_STATE tmpFuncSetState = mCurFuncSetState;

			mCurFuncSetState = FUNC_MENU_STATE.NONE;
			Aof_UpdateUI_InFuncMenuSettingState(false);
			Aof_UpdateUI_EnterFuncSetState(tmpFuncSetState); // To update
																// content
																// after start
			Aof_UpdateUI_FuncMenuState(false);
		}

	}

	/*********************************************************************************/
	@Override
	public void onResume() {
		super.onResume();
		Aof_LogCat.lifeCycle_Log(TAG, "onResume");

		boolean isRTL = false;
		// The layout direction bits of the configuration tell whether the screen is right-to-left.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL) {
			isRTL = true;
		}

		// Phones in right-to-left layout get the mirrored slide-menu drawable; tablets always use
		// the normal one.
		if ((!mIsTable) && isRTL) {
			mOpenSlideMenu
					.setImageResource(R.drawable.pixproapp_common_lv_only_slidemenu_rtl_click);
		} else {
			mOpenSlideMenu
					.setImageResource(R.drawable.pixproapp_common_lv_only_slidemenu_click);
		}
	}

	/*********************************************************************************/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Aof_LogCat.lifeCycle_Log(TAG, "onConfigurationChanged");

		// Layout params depend on orientation, so they are rebuilt on every configuration change.
		Aof_ReLocateUIPosition();

		// An open op mode list is rebuilt because its container, size and scroll axis depend on
		// orientation, and shown again so the scroll offset is reapplied after layout.
		if (mCurFuncSetState == FUNC_MENU_STATE.OPMODE) {
			if (mIsDV136Model) {
				Aof_UpdateUI_CreateOpModeList_DV136();
			} else {
				Aof_UpdateUI_CreateOpModeList();
			}

			Aof_UpdateUI_ShowOpModeList();
		}

	}

	/*********************************************************************************/
	@Override
	public void onPause() {
		super.onPause();
		Aof_LogCat.lifeCycle_Log(TAG, "onPause");
	}

	/*********************************************************************************/
	@Override
	public void onStop() {
		super.onStop();
		Aof_LogCat.lifeCycle_Log(TAG, "onStop");

		// Code 102 shows the overlay unless recording, and code 21 closes any open page and shows
		// the overlay, so the fragment stops in its plain state.
		requestToDo(102, null, null);
		requestToDo(21, null, null);

		mCallback.unRegistLVCallBack(this);

		// Removing all posts keeps the option timeout from firing after the fragment has stopped.
		mInternalHandler.removeCallbacksAndMessages(null);
	}

	/*********************************************************************************/
	@Override
	public void onDestroy() {
		Aof_LogCat.lifeCycle_Log(TAG, "GonDestroy");
		// Clearing the shared instance makes the next getInstance create a new fragment instead of
		// returning this destroyed one.
		mAofFrg_FunctionOsd = null;
		super.onDestroy();
	}

	/*********************************************************************************/
	@Override
	public void onDetach() {
		Aof_LogCat.lifeCycle_Log(TAG, "onDetach");
		super.onDetach();
	}

	private void Aof_ReLocateUIPosition() {
		// Builds fresh LayoutParams on each call so rules from the previous orientation are not
		// kept; the params are applied to the views at the end of each branch.
		int display_mode = getResources().getConfiguration().orientation;
		RelativeLayout.LayoutParams tFlashGroup = new RelativeLayout.LayoutParams(

		(int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_width),
				(int) getResources().getDimension(R.dimen.pixproapp_common_lv_flash_height));

		RelativeLayout.LayoutParams tAperture_ShutterGroup = new RelativeLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_width),
				(int) getResources().getDimension(R.dimen.pixproapp_common_lv_aperture_shutter_gp_height));

		RelativeLayout.LayoutParams tTouchFocusGroup = new RelativeLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_width),
				(int) getResources().getDimension(R.dimen.pixproapp_common_lv_touchfocus_height));

		RelativeLayout.LayoutParams tOpModeIcon = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams tQuickFunc = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams tOptionBarGroup = new RelativeLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_width),
				(int) getResources().getDimension(R.dimen.pixproapp_common_lv_optionbar_group_height));

		// The horizontal level bar art sets the axis sizes; the vertical axis gets width and
		// height swapped so the same art fits lying upright.
		int tDV136Ls_h_W = getResources().getDrawable(
				R.drawable.level_bar_h).getIntrinsicWidth();
		int tDV136Ls_h_H = getResources().getDrawable(
				R.drawable.level_bar_h).getIntrinsicHeight();

		RelativeLayout.LayoutParams tDV136LS_Xaxis = new RelativeLayout.LayoutParams(
				tDV136Ls_h_W, tDV136Ls_h_H);
		RelativeLayout.LayoutParams tDV136LS_Yaxis = new RelativeLayout.LayoutParams(
				tDV136Ls_h_H, tDV136Ls_h_W);

		RelativeLayout.LayoutParams tNewLS_X_Content = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams tNewLS_Y_Content = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Tablet layout: flash and aperture/shutter at bottom start, touch focus at top start,
		// quick buttons at the end edge and the option bar centred.
		if (mIsTable) {
			tFlashGroup.addRule(RelativeLayout.ALIGN_PARENT_START);
			tFlashGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tFlashGroup.setMargins(
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_flash_L_margin_L), 0,
					0,
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_flash_L_margin_B));

			// The start margin is set as well as the left margin so the placement follows the
			// layout direction in right-to-left locales.
			tFlashGroup
					.setMarginStart((int) getResources()
							.getDimension(
									R.dimen.pixproapp_common_lv_flash_L_margin_L));
			mFlashGroup.setLayoutParams(tFlashGroup);

			tAperture_ShutterGroup
					.addRule(RelativeLayout.ALIGN_PARENT_START);
			tAperture_ShutterGroup
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tAperture_ShutterGroup
					.setMargins(
							(int) getResources()
									.getDimension(
											R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_L),
							0,
							0,
							(int) getResources()
									.getDimension(
											R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_B));

			tAperture_ShutterGroup
					.setMarginStart((int) getResources()
							.getDimension(
									R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_L));
			mAperture_ShutterGroup.setLayoutParams(tAperture_ShutterGroup);

			tQuickFunc.addRule(RelativeLayout.ALIGN_PARENT_END);
			tQuickFunc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// Quick buttons sit a fixed distance below the middle of the screen.
			int half_height = getResources().getDisplayMetrics().heightPixels / 2;
			// The product and division are integer maths on densityDpi, so 480 dpi gives 480 * 72
			// / 160 = 216 pixels.
			float offset = (getResources().getDisplayMetrics().densityDpi * 72) / 160;

			tQuickFunc
					.setMargins(
							0,
							(int) (half_height + offset),
							(int) getResources()
									.getDimension(
											R.dimen.pixproapp_common_lv_quickfuction_L_margin_R),
							0);

			tQuickFunc
					.setMarginEnd((int) getResources()
							.getDimension(
									R.dimen.pixproapp_common_lv_quickfuction_L_margin_R));

			// Both quick buttons share one set of params and so sit at the same spot;
			// Aof_UpdateUI_QuickFuncState shows at most one of them.
			mQuickToCapMode.setLayoutParams(tQuickFunc);
			mQuickToRec.setLayoutParams(tQuickFunc);
			tOptionBarGroup.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tOptionBarGroup.addRule(RelativeLayout.CENTER_VERTICAL);
			mOptionBarGroup.setLayoutParams(tOptionBarGroup);

			// The horizontal level axis is centred at the bottom, with a bottom margin chosen by
			// orientation.
			tDV136LS_Xaxis.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tDV136LS_Xaxis.addRule(RelativeLayout.CENTER_HORIZONTAL);

			if (display_mode == Configuration.ORIENTATION_LANDSCAPE) {
				tDV136LS_Xaxis.bottomMargin = (int) getResources()
						.getDimension(R.dimen.dv136_ls_x_axis_L_B);

			} else {
				tDV136LS_Xaxis.bottomMargin = (int) getResources()
						.getDimension(R.dimen.dv136_ls_x_axis_P_B);
			}

			tDV136LS_Yaxis.addRule(RelativeLayout.ALIGN_PARENT_START);
			tDV136LS_Yaxis.addRule(RelativeLayout.CENTER_VERTICAL);

			if (display_mode == Configuration.ORIENTATION_LANDSCAPE) {
				tDV136LS_Yaxis
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.dv136_ls_y_axis_L_L));
			} else {
				tDV136LS_Yaxis
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.dv136_ls_y_axis_P_L));
			}

			// The axis labels are placed relative to the axis view ids, so they need those axes as
			// siblings in the same RelativeLayout.
			tNewLS_X_Content
					.addRule(RelativeLayout.START_OF,
							R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
			tNewLS_X_Content
					.addRule(RelativeLayout.ALIGN_TOP,
							R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);

			tNewLS_Y_Content
					.addRule(RelativeLayout.ALIGN_START,
							R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
			tNewLS_Y_Content
					.addRule(RelativeLayout.BELOW,
							R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);

			mDV136GSensorX_Axis.setLayoutParams(tDV136LS_Xaxis);
			mDV136GSensorY_Axis.setLayoutParams(tDV136LS_Yaxis);

			mDV136GSensorX_Content.setLayoutParams(tNewLS_X_Content);
			mDV136GSensorY_Content.setLayoutParams(tNewLS_Y_Content);

			tTouchFocusGroup.addRule(RelativeLayout.ALIGN_PARENT_START);
			tTouchFocusGroup.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			tTouchFocusGroup
					.setMargins(
							(int) getResources()
									.getDimension(
											R.dimen.pixproapp_common_lv_touchfocus_L_margin_L),
							(int) getResources()
									.getDimension(
											R.dimen.pixproapp_common_lv_touchfocus_L_margin_T),
							0, 0);

			tTouchFocusGroup
					.setMarginStart((int) getResources()
							.getDimension(
									R.dimen.pixproapp_common_lv_touchfocus_L_margin_L));
			mTouchFocusGroup.setLayoutParams(tTouchFocusGroup);
		} else {
			// Phone landscape: flash, aperture/shutter, touch focus and the option bar go to the
			// start side; op mode and quick buttons to the bottom end.
			if (display_mode == Configuration.ORIENTATION_LANDSCAPE) {
				tFlashGroup.addRule(RelativeLayout.ALIGN_PARENT_START);
				tFlashGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tFlashGroup
						.setMargins(
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_flash_L_margin_L),
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_flash_L_margin_B));

				tFlashGroup
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_flash_L_margin_L));

				tAperture_ShutterGroup
						.addRule(RelativeLayout.ALIGN_PARENT_START);
				tAperture_ShutterGroup
						.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tAperture_ShutterGroup
						.setMargins(
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_L),
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_B));

				tAperture_ShutterGroup
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_aperture_shutter_gp_L_margin_L));

				tTouchFocusGroup.addRule(RelativeLayout.ALIGN_PARENT_START);
				tTouchFocusGroup.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				tTouchFocusGroup
						.setMargins(
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_touchfocus_L_margin_L),
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_touchfocus_L_margin_T),
								0, 0);

				tTouchFocusGroup
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_touchfocus_L_margin_L));

				// The op mode icon is placed at bottom end, the same corner the horizontal op mode
				// list uses when it opens.
				tOpModeIcon
						.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tOpModeIcon
						.addRule(RelativeLayout.ALIGN_PARENT_END);
				tOpModeIcon
						.setMargins(
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_opmode_L_margin_R),
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_opmode_L_margin_B));
				tOpModeIcon
						.setMarginEnd((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_opmode_L_margin_R));
				tQuickFunc.addRule(RelativeLayout.ALIGN_PARENT_END);
				tQuickFunc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tQuickFunc
						.setMargins(
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_quickfuction_L_margin_R),
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_quickfuction_L_margin_B));
				tQuickFunc.setMarginEnd((int) getResources()
						.getDimension(
								R.dimen.pixproapp_common_lv_quickfuction_L_margin_R));

				// On phones the option bar sits at bottom start in both orientations, only its
				// margins differ.
				tOptionBarGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tOptionBarGroup.addRule(RelativeLayout.ALIGN_PARENT_START);
				tOptionBarGroup
						.setMargins(
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_optionbar_group_L_margin_L),
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_optionbar_group_L_margin_B));
				tOptionBarGroup
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_optionbar_group_L_margin_L));

				tDV136LS_Xaxis.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tDV136LS_Xaxis.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tDV136LS_Xaxis.bottomMargin = (int) getResources()
						.getDimension(R.dimen.dv136_ls_x_axis_L_B);

				tDV136LS_Yaxis.addRule(RelativeLayout.ALIGN_PARENT_START);
				tDV136LS_Yaxis.addRule(RelativeLayout.CENTER_VERTICAL);
				tDV136LS_Yaxis
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.dv136_ls_y_axis_L_L));

				tNewLS_X_Content
						.addRule(RelativeLayout.START_OF,
								R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
				tNewLS_X_Content
						.addRule(RelativeLayout.ALIGN_TOP,
								R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);

				tNewLS_Y_Content
						.addRule(RelativeLayout.ALIGN_START,
								R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
				tNewLS_Y_Content
						.addRule(RelativeLayout.BELOW,
								R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);

			} else {
				// Phone portrait: flash, aperture/shutter and touch focus move to the end side
				// while op mode and quick buttons move to bottom start.
				tFlashGroup.addRule(RelativeLayout.ALIGN_PARENT_END);
				tFlashGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tFlashGroup
						.setMargins(
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_flash_P_margin_R),
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_flash_P_margin_B));
				tFlashGroup
						.setMarginEnd((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_flash_P_margin_R));

				tAperture_ShutterGroup
						.addRule(RelativeLayout.ALIGN_PARENT_END);
				tAperture_ShutterGroup
						.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tAperture_ShutterGroup
						.setMargins(
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_aperture_shutter_gp_P_margin_R),
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_aperture_shutter_gp_P_margin_B));
				tAperture_ShutterGroup
						.setMarginEnd((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_aperture_shutter_gp_P_margin_R));

				tTouchFocusGroup.addRule(RelativeLayout.ALIGN_PARENT_END);
				tTouchFocusGroup.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				tTouchFocusGroup
						.setMargins(
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_touchfocus_P_margin_T),
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_touchfocus_P_margin_R),
								0);

				tTouchFocusGroup
						.setMarginEnd((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_touchfocus_P_margin_R));

				tOpModeIcon
						.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tOpModeIcon.addRule(RelativeLayout.ALIGN_PARENT_START);
				tOpModeIcon
						.setMargins(
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_opmode_P_margin_L),
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_opmode_P_margin_B));
				tOpModeIcon
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_opmode_P_margin_L));

				tQuickFunc.addRule(RelativeLayout.ALIGN_PARENT_START);
				tQuickFunc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tQuickFunc
						.setMargins(
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_quickfuction_P_margin_L),
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_quickfuction_P_margin_B));
				tQuickFunc
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_quickfuction_P_margin_L));

				tOptionBarGroup.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tOptionBarGroup.addRule(RelativeLayout.ALIGN_PARENT_START);
				tOptionBarGroup
						.setMargins(
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_optionbar_group_P_margin_L),
								0,
								0,
								(int) getResources()
										.getDimension(
												R.dimen.pixproapp_common_lv_optionbar_group_P_margin_B));
				tOptionBarGroup
						.setMarginStart((int) getResources()
								.getDimension(
										R.dimen.pixproapp_common_lv_optionbar_group_P_margin_L));

				tDV136LS_Xaxis.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tDV136LS_Xaxis.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tDV136LS_Xaxis.bottomMargin = (int) getResources()
						.getDimension(R.dimen.dv136_ls_x_axis_P_B);

				// In phone portrait the vertical level axis sits at the end edge instead of the
				// start edge.
				tDV136LS_Yaxis.addRule(RelativeLayout.ALIGN_PARENT_END);
				tDV136LS_Yaxis.addRule(RelativeLayout.CENTER_VERTICAL);

				tDV136LS_Yaxis
						.setMarginEnd((int) getResources()
								.getDimension(
										R.dimen.dv136_ls_y_axis_P_R));

				tNewLS_X_Content
						.addRule(RelativeLayout.START_OF,
								R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);
				tNewLS_X_Content
						.addRule(RelativeLayout.ALIGN_TOP,
								R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_horizontal_axis);

				tNewLS_Y_Content
						.addRule(RelativeLayout.ALIGN_START,
								R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
				tNewLS_Y_Content
						.addRule(RelativeLayout.BELOW,
								R.id.pixproapp_lv_frgui_funcosd_dv136_g_sensor_vertical_axis);
			}

			// Both phone branches share this apply step, so every view gets its new params once
			// per call.
			mFlashGroup.setLayoutParams(tFlashGroup);
			mAperture_ShutterGroup.setLayoutParams(tAperture_ShutterGroup);
			mTouchFocusGroup.setLayoutParams(tTouchFocusGroup);
			mOpModeIcon.setLayoutParams(tOpModeIcon);
			mQuickToCapMode.setLayoutParams(tQuickFunc);
			mQuickToRec.setLayoutParams(tQuickFunc);
			mOptionBarGroup.setLayoutParams(tOptionBarGroup);

			mDV136GSensorX_Axis.setLayoutParams(tDV136LS_Xaxis);
			mDV136GSensorY_Axis.setLayoutParams(tDV136LS_Yaxis);

			mDV136GSensorX_Content.setLayoutParams(tNewLS_X_Content);
			mDV136GSensorY_Content.setLayoutParams(tNewLS_Y_Content);
		}
	}

	/***************************************** SET UI PART *********************************************************/

	/**
	 * @Description: Update UI info when lv function osd fragment onStart
	 */
	private void Aof_UpdateUI_EnableSupportUI() {
		// Redraws every always-visible part from the cached fields; the option bar stays hidden
		// until an EV, shutter or aperture page opens.
		Aof_UpdateUI_TouchFocusState();
		Aof_UpdateUI_QuickFuncState();
		Aof_UpdateUI_ModeStateBarInfo(mCurOpMode);
		Aof_UpdateUI_Flash(mFlashEnable, mCurFlashValue);
		Aof_UpateUI_Aperture_Shutter();
		Aof_UpdateUI_EIS(mEISEnable, mCurEISValue);
		Aof_UpdateUI_ColorFilter(mColorFilterEnable, mCurColorFilterValue);
		mOptionBarGroup.setVisibility(View.INVISIBLE);
	}

	/**
	 * @Description: Update UI function and all record core data. Info id 0
	 *               updates everything, any other id only its own part.
	 * @param b
	 *            : bundle for Update
	 */
	private void Aof_UpdateParameterInfo(Bundle b) {
		int info_id = b.getInt("aofFrg.infoid");
		// The cases form one fall-through chain: each ends with a break only when info_id is not
		// 0, so id 0 enters at case 0 and runs every case down to case 30, where the break is
		// unconditional. Id 18 updates only the op mode part.
		switch (info_id) {
		case 0:
		case 26:
			mCurLoopRecValue = b.getInt("aofFrg.paravalue.looprecord");
			Aof_UpdateUI_LoopOpMode(mCurLoopRecValue);
			if (info_id != 0)
				break;

		case 18:
			// The op mode arrives as a long and is kept as an int.
			mCurOpMode = (int) b.getLong("aofFrg.paravalue.opmode");

			Aof_LogCat.data_i(TAG, " op mode : " + mCurOpMode);

			// The op mode change affects the status group, the op mode icon, the quick buttons and
			// touch focus visibility, so all four are redrawn.
			Aof_UpdateUI_ModeStateBarInfo(mCurOpMode);
			Aof_UpdateUI_CapOpMode(mCurOpMode);
			Aof_UpdateUI_QuickFuncState();
			Aof_UpdateUI_TouchFocusState();

			// The host's state flag decides whether the op mode icon accepts taps.
			boolean isEnable = b.getBoolean("aofFrg.parastate.opmode");
			if (isEnable)
				mOpModeIcon.setEnabled(true);
			else
				mOpModeIcon.setEnabled(false);
			if (info_id != 0)
				break;

		case 10:
			// Capture and movie size only update icons; nothing is cached.
			int new_value = b.getInt("aofFrg.paravalue.cssize");
			Aof_UpdateUI_CapSize(new_value);
			if (info_id != 0)
				break;
		case 11:
			long move_value = b.getLong("aofFrg.paravalue.moviesize");
			Aof_UpdateUI_MovieSize(move_value);
			if (info_id != 0)
				break;
		case 21:
			int value = b.getInt("aofFrg.paravalue.aspectratio.index");
			Aof_UpdateUI_AspectRatio(value);
			if (info_id != 0)
				break;

		case 4:
			// Aperture and shutter values are only cached here; drawing waits for the check after
			// the switch because the layout needs both enable flags.
			mApertureEnable = b.getBoolean("aofFrg.parastate.aperture");
			mCurApertureValue = b.getInt("aofFrg.paravalue.aperture");
			Aof_LogCat.data_i(TAG, " aperture : " + mCurApertureValue);
			if (info_id != 0)
				break;
		case 3:
			mShutterEnable = b.getBoolean("aofFrg.parastate.shutter");
			mCurShutterValue = b.getInt("aofFrg.paravalue.shutter");
			Aof_LogCat.data_i(TAG, " shutter : " + mCurShutterValue);
			if (info_id != 0)
				break;

		case 1:
			mCurEVValue = b.getInt("aofFrg.paravalue.ev");
			mEVEnable = b.getBoolean("aofFrg.parastate.ev");

			// With the 136 model in op mode 8192 the EV entry is hidden whatever the host's flag
			// says.
			if (mIsDV136Model && (mCurOpMode == 8192)) {
				mEVEnable = false;
			}
			Aof_UpdateUI_EV(mEVEnable, mCurEVValue);
			if (info_id != 0)
				break;
		case 9:
			// The flash value is cached so the flash button can pick the next value to request.
			mFlashEnable = b.getBoolean("aofFrg.parastate.flash");
			mCurFlashValue = b.getInt("aofFrg.paravalue.flash");
			Aof_UpdateUI_Flash(mFlashEnable, mCurFlashValue);
			Aof_LogCat.data_i(TAG, " flash : " + mCurFlashValue);
			if (info_id != 0)
				break;
		case 2:
			mCurISOValue = b.getInt("aofFrg.paravalue.iso");
			mISOEnable = b.getBoolean("aofFrg.parastate.iso");
			Aof_UpdateUI_ISO(mISOEnable, mCurISOValue);
			Aof_LogCat.data_i(TAG, " ISO : " + mCurISOValue);
			if (info_id != 0)
				break;

		case 29:
			// The level state is read only on supporting models; any nonzero value counts as on.
			if (mIsSupportLevelSensor == true) {
				mIsLevelSensorOn = b
						.getInt("aofFrg.paravalue.notify.gsensor") == 0 ? false
						: true;
				Aof_UpdateUI_ShowLevelSensor(mCurUnfoldMode, mIsLevelSensorOn);
			}
			if (info_id != 0)
				break;

		case 20:
			// This value is only logged; nothing on screen depends on it.
			int value_ascn = b.getInt("aofFrg.paravalue.ascn");
			Aof_LogCat.data_i(TAG, " ASCN : " + value_ascn);
			if (info_id != 0)
				break;

		case 17:
			mCurSelfTimeValue = b.getInt("aofFrg.paravalue.selfcap");
			mSelfTimeEnable = b.getBoolean("aofFrg.parastate.selfcap");
			Aof_UpdateUI_SelfTime(mSelfTimeEnable, mCurSelfTimeValue);
			if (info_id != 0)
				break;

		case 28:
			// The unfold mode is taken only on models that support it and, together with the level
			// state, decides whether the level indicator shows.
			if (mIsSupportUnfoldMode) {
				mCurUnfoldMode = b.getInt("aofFrg.paravalue.unfoldmode");
				Aof_UpdateUI_ShowLevelSensor(mCurUnfoldMode, mIsLevelSensorOn);
			}
			if (info_id != 0)
				break;

		case 8:
			mWBEnable = b.getBoolean("aofFrg.parastate.wb");
			// WB arrives as a long and is cached as an int so it can be compared with list keys.
			mCurWBValue = (int) b.getLong("aofFrg.paravalue.wb");
			Aof_UpdateUI_WB(mWBEnable, mCurWBValue);
			if (info_id != 0)
				break;

		case 14:
			// Color filter flag and value are cached so the icon can be restored after a page
			// closes.
			mColorFilterEnable = b
					.getBoolean("aofFrg.parastate.color.filter");
			mCurColorFilterValue = b
					.getLong("aofFrg.paravalue.color.filter");
			Aof_UpdateUI_ColorFilter(mColorFilterEnable, mCurColorFilterValue);

			Aof_LogCat.data_i(TAG, "mColorFilterEnable : " + mColorFilterEnable
					+ " mCurColorFilterValue :" + mCurColorFilterValue);
			if (info_id != 0)
				break;

		case 30:
			mEISEnable = b
					.getBoolean("aofFrg.parastate.time.eis.mode");
			mCurEISValue = b
					.getLong("aofFrg.paravalue.time.eis.mode");
			Aof_UpdateUI_EIS(mEISEnable, mCurEISValue);

			Aof_LogCat.data_i(TAG, "mEISEnable : " + mEISEnable
					+ " mCurEISValue :" + mCurEISValue);
			// Last case of the chain; this break also ends a full refresh with id 0.
			break;
		// Known ids without anything to show here
		case 5:
		case 6:
		case 7:
		case 12:
		case 13:
		case 15:
		case 16:
		case 19:
		case 22:
		case 23:
		case 24:
		case 25:
		case 27:
			break;
		// Ids not listed above are only logged; nothing is updated.
		default:
			if (info_id != 0)
				Aof_LogCat.data_e(TAG, "Unknow Info ID ...");
		}

		// Aperture/shutter display depends on both values
		if (info_id == 0
				|| info_id == 4
				|| info_id == 3) {
			Aof_UpateUI_Aperture_Shutter();
		}
	}

	/**
	 * @Description: Update device state information
	 * @param b
	 *            : bundle for Update
	 */
	private void Aof_UpdateDeviceStateInfo(Bundle b) {
		int state_id = b.getInt("aofFrg.stateid");
		// Same fall-through pattern as the parameter switch: state id 0 runs every case in turn,
		// any other id only its own case.
		switch (state_id) {
		case 0:
		case 9:
			// With state id 0 the charge state is read before the usage, so a charge state of 3
			// first draws the old usage icon and the next case redraws it with the new usage.
			mBatteryCurStateValue = b.getInt("aofFrg.state.battertstatus");
			Aof_LogCat.data_i(TAG, "batter state : "
					+ mBatteryCurStateValue);
			Aof_UpdateUI_BatteryState(mBatteryCurStateValue);

			if (state_id != 0)
				break;

		case 8:
			mBattertCurUsageValue = b.getInt("aofFrg.state.battertusage");
			Aof_UpdateUI_BatteryUsage(mBattertCurUsageValue);
			Aof_LogCat.data_i(TAG, "batter usage : "
					+ mBattertCurUsageValue);
			if (state_id != 0)
				break;

		case 10:
			long movie_time = b
					.getLong("aofFrg.state.remainingrecordtime");
			// Remaining record time is formatted by the shared utility's HHMMSS conversion.
			mMovieModeMovieCapacity.setText(Aof_CommonUtilities
					.getCommonUilitesInstance().SwtichTimeToHHMMSS(movie_time));
			if (state_id != 0)
				break;

		case 11:
			long cap_num = b.getLong("aofFrg.state.capturenumberofshots");
			mStillModeCsCapacity.setText(String.valueOf(cap_num));
			if (state_id != 0)
				break;

		case 12:
			// Flash status is only logged.
			long fash = b.getLong("aofFrg.state.flashstatus");
			Aof_LogCat.data_i(TAG, "flash state : " + fash);
			if (state_id != 0)
				break;

		case 13:
			// Storage type is cached so Aof_UpdateUI_InFuncMenuSettingState can redraw the no-SD
			// icon after a page closes.
			mStorageType = b.getInt("aofFrg.state.storagetype");
			Aof_UpdateUI_StorageType(mStorageType);
			if (state_id != 0)
				break;

		case 16:
			// Any total record time above -1 hides the whole overlay; -1 or less shows it.
			if (b.getLong("aofFrg.state.totalrecordtime") > -1)
				mOsdMain.setVisibility(View.INVISIBLE);
			else
				mOsdMain.setVisibility(View.VISIBLE);

			if (state_id != 0)
				break;

		case 18:
			// The angle array is handed on only for models with a level sensor; a null array is
			// ignored there.
			long[] angle = b.getLongArray("aofFrg.state.gsensorangle");
			if (mIsSupportLevelSensor)
				Aof_UpdateUI_GSensorAngle(angle);

			if (state_id != 0)
				break;

		default:
			;
		}
	}

	/**
	 * @Description: Update Battery State
	 * @param battery_state
	 *            : battery state
	 */
	private void Aof_UpdateUI_BatteryState(int battery_state) {
		// States 1 and 2 set fixed charging icons, state 3 shows the usage icon, and any other
		// state leaves the icon as it is.
		switch (battery_state) {
		case 1:
			mBatteryState
					.setImageResource(R.drawable.commonapp_usb_charging);
			break;
		case 2:
			mBatteryState
					.setImageResource(R.drawable.commonapp_usb_charge_full);
			break;
		case 3:
			Aof_UpdateUI_BatteryUsage(mBattertCurUsageValue);
			break;
		default:
			;
		}
	}

	/**
	 * @Description: Update battery usage percent
	 * @param battery_usage
	 *            : battery percentage
	 */
	private void Aof_UpdateUI_BatteryUsage(int battery_usage) {
		if (mBatteryCurStateValue == 3) {
			// Only the exact values 0, 25, 50, 75 and 100 change the icon, and 50 and 75 share one
			// image; any other percentage leaves the last icon, as does a charge state other than
			// 3.
			switch (battery_usage) {
			case 0:
				mBatteryState
						.setImageResource(R.drawable.commonapp_battery04);
				break;
			case 25:
				mBatteryState
						.setImageResource(R.drawable.commonapp_battery03);
				break;
			case 50:
			case 75:
				mBatteryState
						.setImageResource(R.drawable.commonapp_battery02);
				break;
			case 100:
				mBatteryState
						.setImageResource(R.drawable.commonapp_battery01);
				break;
			default:
				;
			}
		}

	}

	private void Aof_UpdateUI_CreateOpModeList_DV136() {
		// The 136 model offers a fixed three-entry list instead of asking the host which modes are
		// visible.
		int[] tOpModeList = { 8192, 64, 1 }; // DV136

		int display_mode = getResources().getConfiguration().orientation;
		// Both containers are emptied because either may have been filled under the previous
		// orientation.
		mOpModeLstContainer_P.removeAllViews();
		mOpModeLstContainer_L.removeAllViews();

		// The item count, capped at 6, sets both the container length and the background image.
		int max_show_item = tOpModeList.length;

		if (tOpModeList.length > 6) {
			max_show_item = 6;
		}

		// Use width height all same
		int item_len = getResources().getDrawable(
				R.drawable.commonapp_hover_shoot).getIntrinsicWidth();
		int item_gap = (int) getResources().getDimension(
				R.dimen.pixproapp_common_lv_option_gap);

		// Items are square, so the length is count times item size plus the gaps: with 100 px
		// items and 10 px gaps, 3 items need 3 * 100 + 2 * 10 = 320 px.
		int container_len = max_show_item * item_len + (max_show_item - 1)
				* item_gap;

		LinearLayout tTargetContainer = null;
		RelativeLayout.LayoutParams lp = null;
		// Landscape or tablet uses the horizontal container at bottom end; phone portrait uses the
		// vertical container at bottom start, matching the op mode icon corner in each layout.
		if (!(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable)) {
			tTargetContainer = mOpModeLstContainer_L;
			lp = new RelativeLayout.LayoutParams(container_len,
					LayoutParams.WRAP_CONTENT);

			lp.addRule(RelativeLayout.ALIGN_PARENT_END);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.setMargins(0,
					0,
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_opmode_L_margin_R),
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_opmode_L_margin_B));
			lp.setMarginEnd((int) getResources().getDimension(
					R.dimen.pixproapp_common_lv_opmode_L_margin_R));
		} else {
			tTargetContainer = mOpModeLstContainer_P;

			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					container_len);
			lp.addRule(RelativeLayout.ALIGN_PARENT_START);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			lp.setMargins(
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_opmode_P_margin_L),
					0,
					0,
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_opmode_P_margin_B));

			lp.setMarginStart((int) getResources().getDimension(
					R.dimen.pixproapp_common_lv_opmode_P_margin_L));
		}

		// The group gets the computed length on its scroll axis and wraps content on the other.
		mOpModeLstGroup.setLayoutParams(lp);

		// The background image is picked by item count and by list direction.
		if (display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
			mOpModeLstGroup
					.setBackgroundResource(Aof_ResManager.getInstance()
							.getIcon_OptionListVerticalBg(max_show_item));
		} else {
			mOpModeLstGroup
					.setBackgroundResource(Aof_ResManager.getInstance()
							.getIcon_OptionListHorizontalBg(max_show_item));
		}

		for (int i = 0; i < tOpModeList.length; i++) {
			ImageView mChild = new ImageView(mContext);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// The first item has no margin; later items get the gap on the scroll axis, left in a
			// row and top in a column.
			if (i == 0) {
				ll.setMargins(0, 0, 0, 0);
			} else if (!(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable)) {
				ll.setMargins(item_gap, 0, 0, 0);
			} else {
				ll.setMargins(0, item_gap, 0, 0);
			}
			// The tag carries the mode value as an Integer, which the click handler reads back.
			mChild.setTag(tOpModeList[i]);
			mChild.setOnClickListener(mOpModeItemOnClick_DV136);
			// The first two entries show their focus icon when they match the current op mode; the
			// third entry uses a fixed drawable chosen by whether the current mode is 64 or 8192.
			switch (i) {
			case 0:
				if (mCurOpMode == 8192)
					mChild.setImageResource(Aof_ResManager.getInstance()
							.getIcon_OpmodeFocusOption(8192));
				else
					mChild.setImageResource(Aof_ResManager.getInstance()
							.getIcon_OpmodeOption(8192));
				break;
			case 1:
				if (mCurOpMode == 64)
					mChild.setImageResource(Aof_ResManager.getInstance()
							.getIcon_OpmodeFocusOption(64));
				else
					mChild.setImageResource(Aof_ResManager.getInstance()
							.getIcon_OpmodeOption(64));
				break;
			default:
				if (mCurOpMode == 64 || mCurOpMode == 8192) {
					mChild.setImageResource(R.drawable.pixproapp_common_lv_opmode_option_auto_click);
				} else {
					mChild.setImageResource(R.drawable.commonapp_hover_shoot);
				}
			}

			tTargetContainer.addView(mChild, ll);
		}
	}

	/**
	 * @Description: Create OpMode List for display and set default position
	 */
	private void Aof_UpdateUI_CreateOpModeList() {
		// Display order follows this array, not the order the host returns.
		int[] tOpModeList = { 128, 1024, 512, 2048, 4096, 8192, 2, 4, 8, 1,
				16, 64, 32 }; // Full Mode

		int display_mode = getResources().getConfiguration().orientation;
		mOpModeLstContainer_P.removeAllViews();
		mOpModeLstContainer_L.removeAllViews();

		Bundle b = new Bundle();
		int info_id = 18;
		b.putInt("aofFrg.infoid", info_id);
		// Asks the host which op mode values are visible for info id 18.
		Bundle rlt = mCallback.request_ActivityToDo(-2147483641, b, null);
		long[] visibleArray = rlt.getLongArray("aofFrg.detailpara_visiblelist");
		// The mask starts with 64 set so that mode is always offered, then ORs in every host
		// value: host values 1 and 2 give a mask of 67, which lets modes 1, 2 and 64 through the
		// bit test below.
		int visibleList = 64;
		for (int i = 0; i < visibleArray.length; i++) {
			visibleList |= (int) visibleArray[i];
		}

		// One slot is added for the always-offered mode 64 before the cap of 6.
		int max_show_item = visibleArray.length + 1;

		if (max_show_item > 6) {
			max_show_item = 6;
		}

		// Use width height all same
		int item_len = getResources().getDrawable(
				R.drawable.commonapp_hover_shoot).getIntrinsicWidth();
		int item_gap = (int) getResources().getDimension(
				R.dimen.pixproapp_common_lv_option_gap);

		// Same square-item length rule as the 136 list.
		int container_len = max_show_item * item_len + (max_show_item - 1)
				* item_gap;

		LinearLayout tTargetContainer = null;
		RelativeLayout.LayoutParams lp = null;
		if (!(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable)) {
			tTargetContainer = mOpModeLstContainer_L;
			lp = new RelativeLayout.LayoutParams(container_len,
					LayoutParams.WRAP_CONTENT);

			lp.addRule(RelativeLayout.ALIGN_PARENT_END);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.setMargins(0,
					0,
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_opmode_L_margin_R),
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_opmode_L_margin_B));
			lp.setMarginEnd((int) getResources().getDimension(
					R.dimen.pixproapp_common_lv_opmode_L_margin_R));
		} else {
			tTargetContainer = mOpModeLstContainer_P;

			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					container_len);
			lp.addRule(RelativeLayout.ALIGN_PARENT_START);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			lp.setMargins(
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_opmode_P_margin_L),
					0,
					0,
					(int) getResources().getDimension(
							R.dimen.pixproapp_common_lv_opmode_P_margin_B));
			lp.setMarginStart((int) getResources().getDimension(
					R.dimen.pixproapp_common_lv_opmode_P_margin_L));
		}

		mOpModeLstGroup.setLayoutParams(lp);

		if (display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
			mOpModeLstGroup
					.setBackgroundResource(Aof_ResManager.getInstance()
							.getIcon_OptionListVerticalBg(max_show_item));
		} else {
			mOpModeLstGroup
					.setBackgroundResource(Aof_ResManager.getInstance()
							.getIcon_OptionListHorizontalBg(max_show_item));
		}

		// show_item_count counts added items so only items after the first get a gap;
		// focus_item_pos is the 1-based position of the current mode, or 0 if it is absent.
		int show_item_count = 0;
		int focus_item_pos = 0;
		for (int i = 0; i < tOpModeList.length; i++) {
			ImageView mChild = new ImageView(mContext);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, 0, 0);
			// The current mode is always added, even when its bit is not in the mask, and gets the
			// focus icon.
			if (tOpModeList[i] == mCurOpMode) {
				if (show_item_count > 0) {
					if (!(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable)) {
						ll.setMargins(item_gap, 0, 0, 0);
					} else {
						ll.setMargins(0, item_gap, 0, 0);
					}
				}

				mChild.setTag(tOpModeList[i]);
				mChild.setImageResource(Aof_ResManager.getInstance()
						.getIcon_OpmodeFocusOption(mCurOpMode));
				mChild.setOnClickListener(mOpModeItemOnClick);
				tTargetContainer.addView(mChild, ll);
				show_item_count++;
				focus_item_pos = show_item_count;
			} else if ((tOpModeList[i] & visibleList) > 0) {
				if (show_item_count > 0) {
					if (!(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable)) {
						ll.setMargins(item_gap, 0, 0, 0);
					} else {
						ll.setMargins(0, item_gap, 0, 0);
					}
				}
				mChild.setTag(tOpModeList[i]);
				mChild.setImageResource(Aof_ResManager.getInstance()
						.getIcon_OpmodeOption(tOpModeList[i]));
				mChild.setOnClickListener(mOpModeItemOnClick);
				tTargetContainer.addView(mChild, ll);
				show_item_count++;
			}
		}

		// Stores the scroll offset that brings the current mode into view when the list is shown.
		Aof_CalScollBarOffSet(SCOLLTYPE_OPMODE, max_show_item, focus_item_pos,
				item_len + item_gap);
	}

	/**
	 * @Description: Create WB List for display and compute the scroll offset of
	 *               the current WB
	 */
	private void Aof_UpdateUI_CreateWBList() {
		Bundle b = new Bundle();
		int info_id = 8;
		b.putInt("aofFrg.infoid", info_id);
		// Asks the host for the WB values to offer; the list order from the host is kept.
		Bundle rlt = mCallback.request_ActivityToDo(-2147483641, b, null);
		long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");

		int item_gap = (int) getResources().getDimension(
				R.dimen.pixproapp_common_lv_option_gap);
		int item_len = getResources().getDrawable(R.drawable.commonapp_wb_awb)
				.getIntrinsicWidth(); // Use width height all same

		// Clear previous items
		mWBLstContainer.removeAllViews();

		// The count is capped at 6 only for the background image; all values are still added and
		// the list scrolls.
		int max_show_item = visibleList.length;

		if (max_show_item > 6) {
			max_show_item = 6;
		}

		mWBLstMain.setBackgroundResource(Aof_ResManager.getInstance()
				.getIcon_OptionListHorizontalBg(max_show_item));
		// 1-based position of the current WB in the list, or 0 if it is absent, which gives no
		// scroll.
		int tCur_focusItem = 0;
		for (int i = 0; i < visibleList.length; i++) {
			ImageView mChild = new ImageView(mContext);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, 0, 0);

			if (i > 0) {
				ll.setMargins(item_gap, 0, 0, 0);
			}

			int key = (int) visibleList[i];
			if (key == mCurWBValue) {
				mChild.setImageResource(Aof_ResManager.getInstance()
						.getIcon_WBFocusOption(key));
				mChild.setTag(key);
				mChild.setOnClickListener(mWBItemOnClick);
				// i + 1 turns the 0-based index into the 1-based position that
				// Aof_CalScollBarOffSet expects.
				tCur_focusItem = i + 1;
			} else {
				mChild.setImageResource(Aof_ResManager.getInstance()
						.getIcon_WBOption(key));
				mChild.setTag(key);
				mChild.setOnClickListener(mWBItemOnClick);
			}

			mWBLstContainer.addView(mChild, ll);
		}
		// Each step is one item plus one gap.
		Aof_CalScollBarOffSet(SCOLLTYPE_WB, max_show_item, tCur_focusItem,
				item_gap + item_len);
	}

	/**
	 * @Description: Create SelfTime List for display and mark the current
	 *               SelfTime
	 */
	private void Aof_UpdateUI_CreateSelfTimeList() {
		Bundle b = new Bundle();
		int info_id = 17;
		b.putInt("aofFrg.infoid", info_id);
		// Asks the host for the self-timer values to offer.
		Bundle rlt = mCallback.request_ActivityToDo(-2147483641, b, null);
		long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");

		int item_gap = (int) getResources().getDimension(
				R.dimen.pixproapp_common_lv_option_gap);

		mSelfTimeLstContainer.removeAllViews();
		// Unlike the WB and ISO lists, no scroll offset is computed, so this list opens at its
		// start.
		int max_show_item = visibleList.length;

		if (max_show_item > 6) {
			max_show_item = 6;
		}

		mSelfTimeLstMain
				.setBackgroundResource(Aof_ResManager.getInstance()
						.getIcon_OptionListHorizontalBg(max_show_item));
		// Every item gets a tag and listener; only the item equal to mCurSelfTimeValue gets the
		// focus icon.
		for (int i = 0; i < visibleList.length; i++) {
			ImageView mChild = new ImageView(mContext);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, 0, 0);

			if (i > 0) {
				ll.setMargins(item_gap, 0, 0, 0);
			}

			int key = (int) visibleList[i];
			if (key == mCurSelfTimeValue) {
				mChild.setImageResource(Aof_ResManager.getInstance()
						.getIcon_SelfTimeFocusOption(key));
				mChild.setTag(key);
				mChild.setOnClickListener(mSelfTimeItemOnClick);
			} else {
				mChild.setImageResource(Aof_ResManager.getInstance()
						.getIcon_SelfTimeOption(key));
				mChild.setTag(key);
				mChild.setOnClickListener(mSelfTimeItemOnClick);
			}

			mSelfTimeLstContainer.addView(mChild, ll);
		}
	}

	/**
	 * @Description: Create ISO List for display and compute the scroll offset
	 *               of the current ISO
	 */
	private void Aof_UpdateUI_CreateISOList() {
		Bundle b = new Bundle();
		int info_id = 2;
		b.putInt("aofFrg.infoid", info_id);
		// Asks the host for the ISO values to offer.
		Bundle rlt = mCallback.request_ActivityToDo(-2147483641, b, null);
		long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");

		int item_gap = (int) getResources().getDimension(
				R.dimen.pixproapp_common_lv_option_gap);
		int item_len = getResources().getDrawable(R.drawable.commonapp_iso_100)
				.getIntrinsicWidth(); // Use width height all same

		mISOLstContainer.removeAllViews();
		int max_show_item = visibleList.length;

		if (max_show_item > 6) {
			max_show_item = 6;
		}

		mISOLstMain.setBackgroundResource(Aof_ResManager.getInstance()
				.getIcon_OptionListHorizontalBg(max_show_item));

		// 1-based position of the current ISO, or 0 if absent, as in the WB list.
		int tCur_focusItem = 0;
		for (int i = 0; i < visibleList.length; i++) {
			ImageView mChild = new ImageView(mContext);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, 0, 0);

			if (i > 0) {
				ll.setMargins(item_gap, 0, 0, 0);
			}

			int key = (int) visibleList[i];
			if (key == mCurISOValue) {
				mChild.setImageResource(Aof_ResManager.getInstance()
						.getIcon_ISOFocusOption(key));
				mChild.setTag(key);
				mChild.setOnClickListener(mISOItemOnClick);
				tCur_focusItem = i + 1;
			} else {
				mChild.setImageResource(Aof_ResManager.getInstance()
						.getIcon_ISOOption(key));
				mChild.setTag(key);
				mChild.setOnClickListener(mISOItemOnClick);
			}

			mISOLstContainer.addView(mChild, ll);
		}

		// The ISO offset is stored for Aof_UpdateUI_ShowISOList to apply after layout.
		Aof_CalScollBarOffSet(SCOLLTYPE_ISO, max_show_item, tCur_focusItem,
				item_gap + item_len);
	}

	/**
	 * @Description: to set distinction parameter value
	 */
	private void Aof_SetOptionBarValue() {
		Bundle b = new Bundle();
		// Sends the value at the selected bar index for the open page; any other page sends
		// nothing.
		switch (mCurFuncSetState) {
		case EV:
			b.putLong("aofFrg.paravalue.ev",
					mBarOptionDataSet[mBarOptionCurItemPos]);
			mCallback.request_ActivityToDo(-2147483631, b, null);
			break;
		case SHUTTER:
			b.putLong("aofFrg.paravalue.shutter",
					mBarOptionDataSet[mBarOptionCurItemPos]);
			mCallback.request_ActivityToDo(-2147483632, b, null);
			break;
		case APERTURE:
			b.putLong("aofFrg.paravalue.aperture",
					mBarOptionDataSet[mBarOptionCurItemPos]);
			mCallback.request_ActivityToDo(-2147483633, b, null);
			break;
		default:
			;
		}
	}

	/**
	 * @Description: calculate TYansLation Y
	 * @param pos
	 *            : to calCulate this postion trnaslation Y
	 */
	private float Aof_CalculateTranslationYOffset(int pos) {
		// Index 0 gets the largest shift and the last index none: with 5 items and a 20 px step,
		// index 0 shifts 80 px and index 4 shifts 0.
		return mBarOptionMoveOffset * ((mBarOptionTotalItem - pos) - 1);
	}

	/**
	 * @Description: Create EV List for display and select the current EV
	 */
	private void Aof_UpdateUI_CreateEVList() {
		Bundle b = new Bundle();
		int info_id = 1;
		b.putInt("aofFrg.infoid", info_id);

		// The EV current value is taken from this response rather than from the cached
		// mCurEVValue.
		Bundle rlt = mCallback.request_ActivityToDo(-2147483641, b, null);

		long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
		int curValue = rlt.getInt("aofFrg.paravalue.ev");

		int item_count = visibleList.length;
		// The first and last visible values are taken as the ends of the bar.
		int max_item = (int) visibleList[item_count - 1];
		int min_item = (int) visibleList[0];

		// A last value of 15 picks the p2 end icon, anything else the p3 icon; a first value of 3
		// picks m2, anything else m3.
		if (max_item == 15) {
			mOptionBarMaxIcon.setImageResource(R.drawable.commonapp_ev_p2);
		} else {
			mOptionBarMaxIcon.setImageResource(R.drawable.commonapp_ev_p3);
		}

		if (min_item == 3) {
			mOptionBarMinIcon.setImageResource(R.drawable.commonapp_ev_m2);
		} else {
			mOptionBarMinIcon.setImageResource(R.drawable.commonapp_ev_m3);
		}

		Aof_InitBarOptionDataSet(visibleList, curValue);
		Aof_UpdateBarOptionContent(mBarOptionCurItemPos,
				FUNC_MENU_STATE.EV);
	}

	/**
	 * @Description: Create Shutter List for display and select the current
	 *               Shutter
	 */
	private void Aof_UpdateUI_CreateShutterList() {
		Bundle b = new Bundle();
		int info_id = 3;
		b.putInt("aofFrg.infoid", info_id);
		Bundle rlt = mCallback.request_ActivityToDo(-2147483641, b, null);

		long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
		int curValue = rlt.getInt("aofFrg.paravalue.shutter");

		mOptionBarMaxIcon
				.setImageResource(R.drawable.commonapp_shutter_highspeed);
		mOptionBarMinIcon.setImageResource(R.drawable.commonapp_shutter_slow);

		// Shutter values are put on the bar in reverse host order, so the host's last value lands
		// at index 0, the bottom.
		int itemCount = visibleList.length;
		long[] invertVisibleList = new long[itemCount];

		for (int i = 0; i < itemCount; i++) {
			invertVisibleList[i] = visibleList[itemCount - 1 - i];
		}

		// The bar end icons were set just above, so only the data and position remain.
		Aof_InitBarOptionDataSet(invertVisibleList, curValue);
		Aof_UpdateBarOptionContent(mBarOptionCurItemPos,
				FUNC_MENU_STATE.SHUTTER);
	}

	/**
	 * @Description: Create Aperture List for display and select the current
	 *               Aperture
	 */
	private void Aof_UpdateUI_CreateApertureList() {
		Bundle b = new Bundle();
		int info_id = 4;
		b.putInt("aofFrg.infoid", info_id);
		Bundle rlt = mCallback.request_ActivityToDo(-2147483641, b, null);
		long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
		// Aperture values keep host order, unlike shutter.
		int curValue = rlt.getInt("aofFrg.paravalue.aperture");

		mOptionBarMaxIcon
				.setImageResource(R.drawable.commonapp_aperture_clear);
		mOptionBarMinIcon
				.setImageResource(R.drawable.commonapp_aperture_fuzzy);
		Aof_InitBarOptionDataSet(visibleList, curValue);
		Aof_UpdateBarOptionContent(mBarOptionCurItemPos,
				FUNC_MENU_STATE.APERTURE);
	}

	/**
	 * @Description: To init option data set
	 * @param src
	 *            : source date part
	 * @param curvalue
	 *            : source data cmd key
	 */
	private void Aof_InitBarOptionDataSet(long[] src, int curvalue) {
		mBarOptionDataSet = null;

		// A new array is made for each page; the selected index falls back to 0 when the current
		// value is not in the list.
		mBarOptionDataSet = new int[src.length];
		mBarOptionTotalItem = src.length;
		mBarOptionCurItemPos = 0;

		// The loop runs to the end, so if a value occurs twice the later index is selected.
		for (int i = 0; i < src.length; i++) {
			mBarOptionDataSet[i] = (int) src[i];
			if (curvalue == mBarOptionDataSet[i]) {
				mBarOptionCurItemPos = i;
			}
		}

		// The height of the line drawable is the full travel of the bar.
		int range_len = getResources().getDrawable(R.drawable.commonapp_line)
				.getIntrinsicHeight();
		Aof_LogCat.flow_e(TAG, "rang len : " + range_len);
		// A single item is centred at half the travel and the step size is left as it was; the
		// drag handler ignores moves when there is one item.
		if (mBarOptionTotalItem == 1) {
			mOptionBarContentGroup.setTranslationY(range_len / 2.0F);
		} else {
			// The travel is split evenly between items: 200 px over 5 items gives a 50 px step,
			// and a current index of 1 shifts 50 * (5 - 1 - 1) = 150 px.
			mBarOptionMoveOffset = range_len / (float) (mBarOptionTotalItem - 1);
			mOptionBarContentGroup
					.setTranslationY(Aof_CalculateTranslationYOffset(mBarOptionCurItemPos));
		}
	}

	/**
	 * @Description: Update option bar up/down contnet
	 * @param pos
	 *            ; cal offset for cur pos
	 * @param mode
	 *            : distinguish function mode
	 */
	private void Aof_UpdateBarOptionContent(int pos, FUNC_MENU_STATE mode) {
		// Pre and next neighbours are blanked at the two ends. This indexes pos + 1 or pos - 1 only
		// when that neighbour exists.
		int data_last_indx = mBarOptionDataSet.length - 1;
		// EV and shutter text comes from the resource manager, aperture text from the shared
		// converter, so the bar matches the aperture/shutter group.
		switch (mode) {
		case EV:
			mOptionBarCurValueContent.setText(Aof_ResManager.getInstance()
					.getContent_EVOption(mBarOptionDataSet[pos]));

			// With one value both neighbours are blank.
			if (data_last_indx == 0) {
				mOptionBarPreValueContent.setText("");
				mOptionBarNextValueContent.setText("");
			} else if (pos == 0) {
				mOptionBarPreValueContent.setText("");
				mOptionBarNextValueContent.setText(Aof_ResManager.getInstance()
						.getContent_EVOption(mBarOptionDataSet[pos + 1]));
			} else if (pos == data_last_indx) {
				mOptionBarPreValueContent.setText(Aof_ResManager.getInstance()
						.getContent_EVOption(mBarOptionDataSet[pos - 1]));
				mOptionBarNextValueContent.setText("");
			} else {
				mOptionBarPreValueContent.setText(Aof_ResManager.getInstance()
						.getContent_EVOption(mBarOptionDataSet[pos - 1]));
				mOptionBarNextValueContent.setText(Aof_ResManager.getInstance()
						.getContent_EVOption(mBarOptionDataSet[pos + 1]));
			}

			break;
		case SHUTTER:
			mOptionBarCurValueContent
					.setText(Aof_ResManager.getInstance().getContent_Shutter(
							mBarOptionDataSet[pos]));

			if (data_last_indx == 0) {
				mOptionBarPreValueContent.setText("");
				mOptionBarNextValueContent.setText("");
			} else if (pos == 0) {
				mOptionBarPreValueContent.setText("");
				mOptionBarNextValueContent.setText(Aof_ResManager.getInstance()
						.getContent_Shutter(mBarOptionDataSet[pos + 1]));
			} else if (pos == data_last_indx) {
				mOptionBarPreValueContent.setText(Aof_ResManager.getInstance()
						.getContent_Shutter(mBarOptionDataSet[pos - 1]));
				mOptionBarNextValueContent.setText("");
			} else {
				mOptionBarPreValueContent.setText(Aof_ResManager.getInstance()
						.getContent_Shutter(mBarOptionDataSet[pos - 1]));
				mOptionBarNextValueContent.setText(Aof_ResManager.getInstance()
						.getContent_Shutter(mBarOptionDataSet[pos + 1]));
			}

			break;
		// Same neighbour rules as EV, with text from the aperture converter.
		case APERTURE:
			mOptionBarCurValueContent
					.setText(Aof_CommonUtilities.getCommonUilitesInstance()
							.ConvertApertureValue(mBarOptionDataSet[pos]));

			if (data_last_indx == 0) {
				mOptionBarPreValueContent.setText("");
				mOptionBarNextValueContent.setText("");
			} else if (pos == 0) {
				mOptionBarPreValueContent.setText("");
				mOptionBarNextValueContent
						.setText(Aof_CommonUtilities
								.getCommonUilitesInstance()
								.ConvertApertureValue(
										mBarOptionDataSet[pos + 1]));
			} else if (pos == data_last_indx) {
				mOptionBarPreValueContent
						.setText(Aof_CommonUtilities
								.getCommonUilitesInstance()
								.ConvertApertureValue(
										mBarOptionDataSet[pos - 1]));

				mOptionBarNextValueContent.setText("");
			} else {
				mOptionBarPreValueContent
						.setText(Aof_CommonUtilities
								.getCommonUilitesInstance()
								.ConvertApertureValue(
										mBarOptionDataSet[pos - 1]));

				mOptionBarNextValueContent
						.setText(Aof_CommonUtilities
								.getCommonUilitesInstance()
								.ConvertApertureValue(
										mBarOptionDataSet[pos + 1]));
			}
			break;
		default:
			;
		}
	}

	/**
	 * Last target offset of each dot; the next animation starts from here.
	 */
	private float mNewLS_curOffSetX = 0;
	private float mNewLS_curOffSetY = 0;

	/**
	 * @Description: Using animator start to move level sensor
	 * @param translationX
	 *            : new x offset of the dot
	 * @param translationY
	 *            : new y offset of the dot
	 */
	private void Aof_StartLSAnimation(float translationX, float translationY) {
		// Each axis animates only when its target changed, over 300 ms, showing the offset dot
		// while moving.
		if (mNewLS_curOffSetX != translationX) {
			ObjectAnimator animatorX = ObjectAnimator.ofFloat(mDV136GSensorDotX,
					"translationX", mNewLS_curOffSetX, translationX);

			animatorX.setDuration(300);
			animatorX.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					mDV136GSensorDotX
							.setImageResource(R.drawable.point_offset_h);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The field already holds the newest target by the time this runs, so the
					// centre dot comes back only if that target is zero.
					if (mNewLS_curOffSetX == 0) {
						mDV136GSensorDotX
								.setImageResource(R.drawable.point_centre_h);
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

			animatorX.start();
			// Stored right after start so a call arriving during the animation starts from this
			// target.
			mNewLS_curOffSetX = translationX;
		}

		// The vertical dot follows the same rules as the horizontal one.
		if (mNewLS_curOffSetY != translationY) {
			ObjectAnimator animatorY = ObjectAnimator.ofFloat(mDV136GSensorDotY,
					"translationY", mNewLS_curOffSetY, translationY);
			animatorY.setDuration(300);
			animatorY.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					mDV136GSensorDotY
							.setImageResource(R.drawable.point_offset_v);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (mNewLS_curOffSetY == 0) {
						mDV136GSensorDotY
								.setImageResource(R.drawable.point_centre_v);
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

			animatorY.start();
			mNewLS_curOffSetY = translationY;
		}
	}

	/**
	 * Each raw angle is cast to int and divided by this with integer division, so 45000000 gives
	 * 45.
	 */
	private final int ANGLE_OFFSET = 1000000;
	/**
	 * Angles are measured from 90; the panel test and the displayed angles subtract from or
	 * subtract this value.
	 */
	private final int AXIS_OFFSET = 90;
	/**
	 * Panel ids pick which two axes the indicator shows and how the angles are mapped.
	 */
	private final int AOF_XY_PANEL = 0x00;
	private final int AOF_YZ_PANEL = 0x01;
	private final int AOF_XZ_PANEL = 0x02;

	/**
	 * @Description: Update DV136 GSensor angle from check device
	 * @param angle
	 *            : to get Gsensor's angle
	 */
	private void Aof_UpdateUI_GSensorAngle(long[] angle) {
		if (angle != null) {
			int t_Horizontal_angle = 0;
			int t_Vertical_angle = 0;
			int t_Height_angle = 0;

			int t_x_real_angle = 0;
			int t_y_real_angle = 0;

			int t_abs_Horizontal_angle = 0;
			int t_abs_Vertical_angle = 0;

			int t_Panel = 0;
			// The three raw values are used as horizontal, vertical and height angles.
			t_Horizontal_angle = (int) angle[0] / ANGLE_OFFSET;
			t_Vertical_angle = (int) angle[1] / ANGLE_OFFSET;
			t_Height_angle = (int) angle[2] / ANGLE_OFFSET;

			// Distance of each angle from 90 picks the panel: horizontal 30 gives |90 - 30| = 60,
			// above 50, so YZ; horizontal 85 with vertical 20 gives 5 then 70, so XZ; 85 and 88
			// give XY.
			t_abs_Horizontal_angle = Math.abs(AXIS_OFFSET
					- Math.abs(t_Horizontal_angle));
			t_abs_Vertical_angle = Math.abs(AXIS_OFFSET
					- Math.abs(t_Vertical_angle));

			if (t_abs_Horizontal_angle > (AXIS_OFFSET - 40)) {
				t_Panel = AOF_YZ_PANEL;
			} else if (t_abs_Vertical_angle > (AXIS_OFFSET - 40)) {
				t_Panel = AOF_XZ_PANEL;
			} else {
				t_Panel = AOF_XY_PANEL;
			}

			switch (t_Panel) {
			case AOF_YZ_PANEL:
				// YZ panel: x comes from the vertical angle and y from the height angle, so
				// vertical 88 and height 92 give x 2 and y 2.
				t_x_real_angle = ((AXIS_OFFSET) - t_Vertical_angle);
				t_y_real_angle = t_Height_angle - AXIS_OFFSET;

				mDV136GSensorX_Content.setImageResource(R.drawable.axis_y);
				mDV136GSensorY_Content.setImageResource(R.drawable.axis_z);
				break;
			case AOF_XZ_PANEL:
				// XZ panel: x is horizontal minus 90 and y is height minus 90.
				t_x_real_angle = t_Horizontal_angle - AXIS_OFFSET;
				t_y_real_angle = t_Height_angle - AXIS_OFFSET;

				mDV136GSensorX_Content.setImageResource(R.drawable.axis_x);
				mDV136GSensorY_Content.setImageResource(R.drawable.axis_z);
				break;
			case AOF_XY_PANEL:
			default:
				// XY panel, also the fallback: x is 90 minus horizontal and y is vertical minus
				// 90.
				t_x_real_angle = ((AXIS_OFFSET) - t_Horizontal_angle);
				t_y_real_angle = t_Vertical_angle - AXIS_OFFSET;

				mDV136GSensorX_Content.setImageResource(R.drawable.axis_x);
				mDV136GSensorY_Content.setImageResource(R.drawable.axis_y);
				break;
			}

			// Angles are clamped to +/-15 degrees, the bar has 31 steps
			float offset = 0;
			float translationX = 0;
			float translationY = 0;
			// Pixels per degree are the free bar width divided by 31: a 340 px bar with a 30 px
			// dot gives 10 px, so x 2 moves 20 px and x 20 is clamped to 15 for 150 px.
			offset = (float) (getResources().getDrawable(
					R.drawable.level_bar_h).getIntrinsicWidth() - getResources()
					.getDrawable(R.drawable.point_centre_h).getIntrinsicWidth())
					/ 31.0F;

			// A zero angle keeps the offset at 0, which lets the animation end restore the centre
			// dot.
			if (t_x_real_angle != 0) {
				if (t_x_real_angle > 15) {
					t_x_real_angle = 15;
				} else if (t_x_real_angle < -15) {
					t_x_real_angle = -15;
				}

				translationX = offset * t_x_real_angle;
			}

			if (t_y_real_angle != 0) {
				if (t_y_real_angle > 15) {
					t_y_real_angle = 15;
				} else if (t_y_real_angle < -15) {
					t_y_real_angle = -15;
				}

				translationY = offset * t_y_real_angle;
			}

			// Y is negated because screen Y grows downward, so a positive angle moves the dot up.
			Aof_StartLSAnimation(translationX, (-translationY));

			String str_text = "";
			// Negative values use width 3 so the minus sign fits beside two digits: -5 formats as
			// -05 and 5 as 05.
			if ((t_x_real_angle < 0) && (t_y_real_angle < 0)) {
				switch (t_Panel) {
				case AOF_YZ_PANEL:
					str_text = "Y %03d\u00B0,Z %03d\u00B0";
					break;
				case AOF_XZ_PANEL:
					str_text = "X %03d\u00B0,Z %03d\u00B0";

					break;
				case AOF_XY_PANEL:
				default:
					str_text = "X %03d\u00B0,Y %03d\u00B0";

				}
			} else if (t_x_real_angle < 0) {
				switch (t_Panel) {
				case AOF_YZ_PANEL:
					str_text = "Y %03d\u00B0,Z %02d\u00B0";
					break;
				case AOF_XZ_PANEL:
					str_text = "X %03d\u00B0,Z %02d\u00B0";

					break;
				case AOF_XY_PANEL:
				default:
					str_text = "X %03d\u00B0,Y %02d\u00B0";

				}
			} else if (t_y_real_angle < 0) {
				switch (t_Panel) {
				case AOF_YZ_PANEL:
					str_text = "Y %02d\u00B0,Z %03d\u00B0";
					break;
				case AOF_XZ_PANEL:
					str_text = "X %02d\u00B0,Z %03d\u00B0";

					break;
				case AOF_XY_PANEL:
				default:
					str_text = "X %02d\u00B0,Y %03d\u00B0";

				}
			} else {
				switch (t_Panel) {
				case AOF_YZ_PANEL:
					str_text = "Y %02d\u00B0,Z %02d\u00B0";
					break;
				case AOF_XZ_PANEL:
					str_text = "X %02d\u00B0,Z %02d\u00B0";

					break;
				case AOF_XY_PANEL:
				default:
					str_text = "X %02d\u00B0,Y %02d\u00B0";

				}
			}

			String.format(str_text, t_x_real_angle, t_y_real_angle);
		}
	}

	/**
	 * @Description: show/hide level sensor
	 * @param mode
	 *            : current unfold mode
	 * @param isShow
	 *            : is level sensor on
	 */
	private void Aof_UpdateUI_ShowLevelSensor(int mode, boolean isShow) {
		// Shows the indicator only when the unfold mode is 6 and the level state is on; every
		// other case hides it.
		if (mode != 6) {
			Aof_UpdateUI_HideNewLevelSensor();
		} else {
			if (isShow) {
				Aof_UpdateUI_ShowNewLevelSensor();
			} else {
				Aof_UpdateUI_HideNewLevelSensor();
			}
		}
	}

	/**
	 * @Description: Update aspectratio icon on UI
	 * @param value
	 *            : cur vriable value
	 */
	private void Aof_UpdateUI_AspectRatio(int value) {
		// The aspect ratio icon changes only in op modes 64 and 8192.
		if ((mCurOpMode == 64)
				|| (mCurOpMode == 8192)) {
			mMovieModeAspectRatio.setImageResource(Aof_ResManager
					.getInstance().getIncon_AspectRatio(value));
		}
	}

	/**
	 * @Description: Update MovieSize icon of Movie Size and FrameRate File
	 *               Type after
	 * @param key
	 *            : to cal cur value
	 */
	private void Aof_UpdateUI_MovieSize(long key) {
		// One movie size key drives both the size and frame rate icons.
		mMovieModeMovieSize.setImageResource(Aof_ResManager.getInstance()
				.getIcon_MovieSize(key));
		mMovieModeFrameRate.setImageResource(Aof_ResManager.getInstance()
				.getIcon_MovieFrameRate(key));
	}

	/**
	 * @Description: Update capture size icon
	 * @param new_value
	 *            : to cal cur value
	 */
	private void Aof_UpdateUI_CapSize(int new_value) {
		// Capture size only changes its icon; nothing is cached.
		mStillModeCsSize.setImageResource(Aof_ResManager.getInstance()
				.getIcon_CsSize(new_value));
	}

	/**
	 * @Description: update still and movie mode bar information
	 * @param OpMode
	 *            : operation state
	 */
	private void Aof_UpdateUI_ModeStateBarInfo(int OpMode) {
		switch (OpMode) {
		case 64:
		case 8192:
			// Swaps only when the other group is the visible one, so repeated calls with the same
			// mode change nothing.
			if (mStillModeStateGroup.getVisibility() == View.VISIBLE) {
				mStillModeStateGroup.setVisibility(View.INVISIBLE);
				mMovieModeStateGroup.setVisibility(View.VISIBLE);
			}
			break;
		default:
			if (mMovieModeStateGroup.getVisibility() == View.VISIBLE) {
				mStillModeStateGroup.setVisibility(View.VISIBLE);
				mMovieModeStateGroup.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * @Description: update cur capture mode
	 * @param OpMode
	 *            : operation state
	 */
	private void Aof_UpdateUI_CapOpMode(int OpMode) {
		// Mode 64 uses the plain op mode icon, 8192 uses the loop icon from the cached loop value,
		// and the 136 model shows one fixed icon for every other mode.
		switch (OpMode) {
		case 64:
			mOpModeIcon.setImageResource(Aof_ResManager.getInstance()
					.getIcon_OpmodeNoBg(OpMode));
			break;
		case 8192:
			Aof_UpdateUI_LoopOpMode(mCurLoopRecValue);
			break;
		default:
			if (mIsDV136Model) {
				mOpModeIcon.setImageResource(R.drawable.commonapp_shoot);
			} else {
				mOpModeIcon.setImageResource(Aof_ResManager.getInstance()
						.getIcon_OpmodeNoBg(OpMode));
			}

			break;
		}
	}

	/**
	 * @Description: update loop record mode icon
	 * @param value
	 *            : loop record value
	 */
	private void Aof_UpdateUI_LoopOpMode(int value) {
		if (mCurOpMode == 8192) {
			// Only loop values 2 and 4 have icons; any other value leaves the op mode icon as it
			// is.
			if (value == 2L) {
				mOpModeIcon.setImageResource(R.drawable.commonapp_loop_5min);
			} else if (value == 4L) {
				mOpModeIcon.setImageResource(R.drawable.commonapp_loop_10min);
			}
		}
	}

	/**
	 * @Description: update include information of Aperture and Shutter
	 */
	private void Aof_UpateUI_Aperture_Shutter() {
		// Both enable flags map to one of the four states: both on is ALL, only shutter is
		// ONLY_SHUTTER, only aperture is ONLY_APERTURE, neither is NONE.
		if (mApertureEnable && mShutterEnable) {
			mCurApertureShutterState = APERTURE_SHUTTER_STATE.ALL;
		} else if (!mApertureEnable && mShutterEnable) {
			mCurApertureShutterState = APERTURE_SHUTTER_STATE.ONLY_SHUTTER;
		} else if (mApertureEnable && !mShutterEnable) {
			mCurApertureShutterState = APERTURE_SHUTTER_STATE.ONLY_APERTURE;
		} else {
			mCurApertureShutterState = APERTURE_SHUTTER_STATE.NONE;
		}

		// Draw config
		if ((mCurFuncSetState != FUNC_MENU_STATE.APERTURE)
				&& (mCurFuncSetState != FUNC_MENU_STATE.SHUTTER)) {
			// The pink highlight of an open aperture or shutter page is kept; otherwise both texts
			// go back to white.
			mApertureContent.setTextColor(Color.WHITE);
			mShutterContent.setTextColor(Color.WHITE);
		}

		if (mCurApertureShutterState == APERTURE_SHUTTER_STATE.NONE) {
			mAperture_ShutterGroup.setVisibility(View.INVISIBLE);
		} else {
			// The group follows the function menu toggle; its text is still updated while hidden.
			if (mIsFuncMenuShow) {
				mAperture_ShutterGroup.setVisibility(View.VISIBLE);

				// An open aperture page is rebuilt so the bar shows the newly received value.
				if (mCurFuncSetState == FUNC_MENU_STATE.APERTURE) {
					Aof_UpdateUI_CreateApertureList();
				}
			} else {
				mAperture_ShutterGroup.setVisibility(View.INVISIBLE);
			}

			LinearLayout.LayoutParams lp = null;

			switch (mCurApertureShutterState) {
			// With both shown, aperture aligns to the start with an outer margin and shutter to
			// the end with a centre gap, using start and end margins for right-to-left layouts.
			case ALL:
				mApertureContent.setVisibility(View.VISIBLE);
				mApertureContent.setGravity(Gravity.START
						| Gravity.CENTER_VERTICAL);
				lp = (LinearLayout.LayoutParams) mApertureContent
						.getLayoutParams();
				lp.setMargins(
						(int) getResources().getDimension(
								R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_LR),
						0,
						0,
						0);
				lp.setMarginStart((int) getResources().getDimension(
						R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_LR));
				mApertureContent.setLayoutParams(lp);

				mShutterContent.setVisibility(View.VISIBLE);
				mShutterContent.setGravity(Gravity.END
						| Gravity.CENTER_VERTICAL);
				lp = (LinearLayout.LayoutParams) mShutterContent
						.getLayoutParams();
				lp.setMargins(
						(int) getResources().getDimension(
								R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_center),
						0,
						(int) getResources().getDimension(
								R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_LR),
						0);
				lp.setMarginEnd((int) getResources().getDimension(
						R.dimen.pixproapp_common_lv_aperture_shutter_gp_magin_gap_LR));
				mShutterContent.setLayoutParams(lp);

				mApertureContent.setText(Aof_CommonUtilities
						.getCommonUilitesInstance().ConvertApertureValue(
								mCurApertureValue));

				mShutterContent.setText(Aof_ResManager.getInstance()
						.getContent_Shutter(mCurShutterValue));
				break;
			// A single value is centred with zero margins, and the other text is GONE so it takes
			// no space.
			case ONLY_SHUTTER:
				mApertureContent.setVisibility(View.GONE);
				mShutterContent.setVisibility(View.VISIBLE);
				mShutterContent.setGravity(Gravity.CENTER);
				lp = (LinearLayout.LayoutParams) mShutterContent
						.getLayoutParams();
				lp.setMargins(0, 0, 0, 0);
				mShutterContent.setLayoutParams(lp);

				mShutterContent.setText(Aof_ResManager.getInstance()
						.getContent_Shutter(mCurShutterValue));
				break;
			case ONLY_APERTURE:
				mShutterContent.setVisibility(View.GONE);
				mApertureContent.setVisibility(View.VISIBLE);
				mApertureContent.setGravity(Gravity.CENTER);
				lp = (LinearLayout.LayoutParams) mApertureContent
						.getLayoutParams();
				lp.setMargins(0, 0, 0, 0);
				mApertureContent.setLayoutParams(lp);

				mApertureContent.setText(Aof_CommonUtilities
						.getCommonUilitesInstance().ConvertApertureValue(
								mCurApertureValue));
				break;
			default:
				;
			}
		}
	}

	/**
	 * @Description: Update UI of flash state and function enable status
	 * @param isEnable
	 *            : is enable function type
	 * @param value
	 *            : cur value of flash
	 */
	private void Aof_UpdateUI_Flash(boolean isEnable, int value) {
		// Value 1 shows OFF in white, 2 shows AUTO in pink, and any other value shows ON in pink.
		switch (value) {
		case 1:
			mCurFlashState = FLASH_STATE.FLASH_OFF;
			mFlashIcon.setImageResource(R.drawable.commonapp_flash_off);
			mFlashContent.setText("OFF");
			mFlashContent.setTextColor(Color.WHITE);
			break;
		case 2:
			mCurFlashState = FLASH_STATE.FLASH_AUTO;
			mFlashIcon.setImageResource(R.drawable.commonapp_flash_auto);
			mFlashContent.setText("AUTO");
			mFlashContent.setTextColor(Aof_CommonUtilities
					.getCommonUilitesInstance().getResColor(mContext,
							R.color.pixproapp_common_text_color_pink));
			break;
		default:
			mCurFlashState = FLASH_STATE.FLASH_ON;
			mFlashIcon.setImageResource(R.drawable.commonapp_flash_on);
			mFlashContent.setText("ON");
			mFlashContent.setTextColor(Aof_CommonUtilities
					.getCommonUilitesInstance().getResColor(mContext,
							R.color.pixproapp_common_text_color_pink));
		}

		// A disabled flash counts as OFF, which makes the flash button request value 4 on the next
		// tap.
		if (!isEnable) {
			mCurFlashState = FLASH_STATE.FLASH_OFF;
			mFlashGroup.setVisibility(View.INVISIBLE);
		} else {
			// An enabled flash shows only with the function menu shown and no page open.
			if (mIsFuncMenuShow && (mCurFuncSetState == FUNC_MENU_STATE.NONE))
				mFlashGroup.setVisibility(View.VISIBLE);
			else
				mFlashGroup.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @Description: Update UI of wb state and function enable status
	 * @param isEnable
	 *            : is enable function type
	 * @param key
	 *            : cur value of wb
	 */
	private void Aof_UpdateUI_WB(boolean isEnable, int key) {
		// WB keys of 0 or less keep the current icon; GONE below removes the entry from the row.
		if (key > 0) {
			mWBOptionFuncCurIcon.setImageResource(Aof_ResManager.getInstance()
					.getIcon_WBOption(key));
		}

		if (isEnable) {
			mWBOptionFuncGroup.setVisibility(View.VISIBLE);
		} else {
			mWBOptionFuncGroup.setVisibility(View.GONE);
		}

	}

	/**
	 * @Description: Update UI of ISO state and function enable status
	 * @param isEnable
	 *            : is enable function type
	 * @param key
	 *            : cur value of ISO
	 */
	private void Aof_UpdateUI_ISO(boolean isEnable, int key) {
		// ISO keys from 0 upward change the icon; only negative keys are skipped.
		if (key >= 0) {
			mISOOptionFuncCurIcon.setImageResource(Aof_ResManager.getInstance()
					.getIcon_ISOOption(key));
		}

		if (isEnable) {
			mISOOptionFuncGroup.setVisibility(View.VISIBLE);
		} else {
			mISOOptionFuncGroup.setVisibility(View.GONE);
		}

	}

	/**
	 * @Description: Update UI of SelfTime state and function enable status
	 * @param isEnable
	 *            : is enable function type
	 * @param key
	 *            : cur value of SelfTime
	 */
	private void Aof_UpdateUI_SelfTime(boolean isEnable, int key) {
		if (key >= 0) {
			mSelfTimeOptionFuncCurIcon.setImageResource(Aof_ResManager
					.getInstance().getIcon_SelfTimeOption(key));
		}

		if (isEnable) {
			mSelfTimeOptionFuncGroup.setVisibility(View.VISIBLE);
		} else {
			mSelfTimeOptionFuncGroup.setVisibility(View.GONE);
		}

	}

	/**
	 * @Description: Update UI of EV state and function enable status
	 * @param isEnable
	 *            : is enable function type
	 * @param key
	 *            : cur value of EV
	 */
	private void Aof_UpdateUI_EV(boolean isEnable, int key) {
		if (key >= 0) {
			mEVOptionFuncCurIcon.setImageResource(Aof_ResManager.getInstance()
					.getIcon_EVOption(key));
		}

		if (isEnable) {
			mEVOptionFuncGroup.setVisibility(View.VISIBLE);
		} else {
			mEVOptionFuncGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * @Description: Update touch focus state and make hide/show when get
	 *               function menu and display only select touch focus
	 */
	private void Aof_UpdateUI_TouchFocusState() {
		// The icon and text follow the cached touch-focus state; visibility is decided separately
		// below.
		if (mTouchFocusOn) {
			mTouchFocusIcon.setImageResource(R.drawable.commonapp_touch_on);
			mTouchFocusContent.setText("ON");
			mTouchFocusContent
					.setTextColor(getResources().getColor(R.color.pixproapp_common_text_color_pink));

		} else {
			mTouchFocusIcon.setImageResource(R.drawable.commonapp_touch_off);
			mTouchFocusContent.setText("OFF");
			mTouchFocusContent.setTextColor(Color.WHITE);
		}

		// Touch focus shows only with the menu shown, the model supporting it, no page open, and
		// an op mode other than 8192 or 64.
		if (mIsFuncMenuShow && (mIsSupportTouchFocus)
				&& (mCurOpMode != 8192)
				&& (mCurOpMode != 64)
				&& (mCurFuncSetState == FUNC_MENU_STATE.NONE))
			mTouchFocusGroup.setVisibility(View.VISIBLE);
		else
			mTouchFocusGroup.setVisibility(View.INVISIBLE);
	}

	/**
	 * @Description: Update quick fucntion show state
	 */
	private void Aof_UpdateUI_QuickFuncState() {
		// In op modes 64 and 8192 the capture quick button shows, otherwise the record quick
		// button; both hide when unsupported or when a page is open.
		if (mIsSupportQuickFunc && (mCurFuncSetState == FUNC_MENU_STATE.NONE)) {
			if ((mCurOpMode == 8192)
					|| (mCurOpMode == 64)) {
				mQuickToCapMode.setVisibility(View.VISIBLE);
				mQuickToRec.setVisibility(View.INVISIBLE);
			} else {
				mQuickToCapMode.setVisibility(View.INVISIBLE);
				mQuickToRec.setVisibility(View.VISIBLE);
			}
		} else {
			mQuickToCapMode.setVisibility(View.INVISIBLE);
			mQuickToRec.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @Description: Update function menu state and show/hide content of
	 *               function menu
	 * @param isShow
	 *            : show/hide
	 */
	private void Aof_UpdateUI_FuncMenuState(boolean isShow) {
		// Showing restores touch focus, flash, aperture/shutter and the option row; each keeps its
		// own visibility rules.
		if (isShow) {
			Aof_UpdateUI_TouchFocusState();
			if (mFlashEnable)
				mFlashGroup.setVisibility(View.VISIBLE);
			if (mCurApertureShutterState != APERTURE_SHUTTER_STATE.NONE)
				mAperture_ShutterGroup.setVisibility(View.VISIBLE);

			mOptionFuncGroup.setVisibility(View.VISIBLE);
		} else {
			// Hiding keeps the aperture/shutter group while its own page is open, since it shows
			// the highlighted value.
			mTouchFocusGroup.setVisibility(View.INVISIBLE);
			mFlashGroup.setVisibility(View.INVISIBLE);
			if ((mCurFuncSetState != FUNC_MENU_STATE.APERTURE)
					&& (mCurFuncSetState != FUNC_MENU_STATE.SHUTTER))
				mAperture_ShutterGroup.setVisibility(View.INVISIBLE);
			// The option row stays for WB, self-timer and ISO pages because their lists open
			// inside it.
			if ((mCurFuncSetState == FUNC_MENU_STATE.NONE)
					|| (mCurFuncSetState == FUNC_MENU_STATE.EV)
					|| (mCurFuncSetState == FUNC_MENU_STATE.OPMODE))
				mOptionFuncGroup.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * @Description: Update UI info while setting function page
	 * @param isShow
	 *            : show/hide
	 */
	private void Aof_UpdateUI_InFuncMenuSettingState(boolean isShow) {
		// While a page is open, the top bar, quick buttons, no-SD icon, level indicator, color
		// filter and EIS icons are all hidden.
		if (!isShow) {
			mTopGroup.setVisibility(View.INVISIBLE);
			mQuickToCapMode.setVisibility(View.INVISIBLE);
			mQuickToRec.setVisibility(View.INVISIBLE);
			mNoSDCardIcon.setVisibility(View.INVISIBLE);
			Aof_UpdateUI_HideNewLevelSensor();
			mColorFilterIcon.setVisibility(View.INVISIBLE);
			mEISorOISIcon.setVisibility(View.INVISIBLE);

		} else {
			// Closing redraws each of these from cached values so their own rules decide
			// visibility again.
			mTopGroup.setVisibility(View.VISIBLE);
			Aof_UpdateUI_QuickFuncState();
			Aof_UpdateUI_StorageType(mStorageType);
			if (mIsSupportLevelSensor) {
				Aof_UpdateUI_ShowLevelSensor(mCurUnfoldMode, mIsLevelSensorOn);
			}
			Aof_UpdateUI_ColorFilter(mColorFilterEnable, mCurColorFilterValue);
			Aof_UpdateUI_EIS(mEISEnable, mCurEISValue);
		}
	}

	/**
	 * Axis bars and labels are toggled together.
	 */
	private void Aof_UpdateUI_HideNewLevelSensor() {
		mDV136GSensorX_Axis.setVisibility(View.INVISIBLE);
		mDV136GSensorY_Axis.setVisibility(View.INVISIBLE);
		mDV136GSensorX_Content.setVisibility(View.INVISIBLE);
		mDV136GSensorY_Content.setVisibility(View.INVISIBLE);
	}

	private void Aof_UpdateUI_ShowNewLevelSensor() {
		mDV136GSensorX_Axis.setVisibility(View.VISIBLE);
		mDV136GSensorY_Axis.setVisibility(View.VISIBLE);
		mDV136GSensorX_Content.setVisibility(View.VISIBLE);
		mDV136GSensorY_Content.setVisibility(View.VISIBLE);
	}

	/**
	 * Selects which offset field Aof_CalScollBarOffSet writes.
	 */
	final int SCOLLTYPE_OPMODE = 0;
	final int SCOLLTYPE_WB = 1;
	final int SCOLLTYPE_ISO = 2;

	private void Aof_CalScollBarOffSet(int type, int maxItem, int curItem,
			int offset) {
		int tOoffset = 0;

		// The position is 1-based and no scroll is needed while it fits in the visible slots: with
		// 6 slots, position 8 and a 110 px step the offset is (8 - 6) * 110 = 220 px; position 0
		// gives 0.
		if (maxItem >= curItem) {
			tOoffset = 0;
		} else {
			tOoffset = (curItem - maxItem) * offset;
		}

		switch (type) {
		case SCOLLTYPE_OPMODE:
			mOpMode_ScollBar_Offset = tOoffset;
			break;
		case SCOLLTYPE_WB:
			mWB_ScollBar_Offset = tOoffset;
			break;
		case SCOLLTYPE_ISO:
			mISO_ScollBar_Offset = tOoffset;
			Aof_LogCat.flow_e(TAG, "mISO_ScollBar_Offset : "
					+ mISO_ScollBar_Offset);

			break;
		default:
			;
		}
	}

	/**
	 * Offsets are computed when a list is built and applied only when it is shown.
	 */
	private int mOpMode_ScollBar_Offset = 0;
	private int mWB_ScollBar_Offset = 0;
	private int mISO_ScollBar_Offset = 0;

	/**
	 * Posting defers the scroll until the newly visible list has been laid out.
	 */
	private void Aof_UpdateUI_ShowWBList() {
		mWBLstMain.setVisibility(View.VISIBLE);
		// Scrolls on the X axis only, since WB is always a horizontal list.
		mWBLstMain.post(new Runnable() {
			@Override
			public void run() {
				mWBLstMain.scrollTo(mWB_ScollBar_Offset, 0);
			}
		});
	}

	private void Aof_UpdateUI_ShowISOList() {
		mISOLstMain.setVisibility(View.VISIBLE);
		mISOLstMain.post(new Runnable() {
			@Override
			public void run() {
				mISOLstMain.scrollTo(mISO_ScollBar_Offset, 0);
				Aof_LogCat.flow_e(TAG, "Aof_UpdateUI_ShowISOList : "
						+ mISO_ScollBar_Offset);

			}
		});
	}

	/**
	 * @Description: Update OpMode List
	 */
	private void Aof_UpdateUI_ShowOpModeList() {
		// The orientation and tablet test matches the one used when the list was built, so the
		// filled container is the one shown.
		int display_mode = getResources().getConfiguration().orientation;
		mOpModeLstGroup.setVisibility(View.VISIBLE);

		// On phones in portrait the list scrolls on Y; in every other case on X.
		if ((display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable)) {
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

	/**
	 * @Description: Update UI function, show function list setting page
	 * @param newState
	 *            : new state type
	 */
	private void Aof_UpdateUI_EnterFuncSetState(FUNC_MENU_STATE newState) {
		// Any open page is closed first, so at most one page is open.
		if (mCurFuncSetState != FUNC_MENU_STATE.NONE) {
			Aof_UpdateUI_BackFuncSetState();
		}

		mCurFuncSetState = newState;
		switch (mCurFuncSetState) {
		// Op mode and list pages hide their entry icon and show the list in its place; bar pages
		// hide the option row and show the bar.
		case OPMODE:
			Aof_UpdateUI_ShowOpModeList();
			mOpModeIcon.setVisibility(View.INVISIBLE);
			break;
		case WB:
			mWBOptionFuncCurIcon.setVisibility(View.INVISIBLE);
			Aof_UpdateUI_ShowWBList();
			break;
		case SELFTIME:
			mSelfTimeOptionFuncCurIcon.setVisibility(View.INVISIBLE);
			// The self-timer list is shown without a posted scroll.
			mSelfTimeLstMain.setVisibility(View.VISIBLE);
			break;
		case ISO:
			mISOOptionFuncCurIcon.setVisibility(View.INVISIBLE);
			Aof_UpdateUI_ShowISOList();
			break;
		case EV:
			mOptionFuncGroup.setVisibility(View.INVISIBLE);
			mOptionBarGroup.setVisibility(View.VISIBLE);
			break;
		// Shutter and aperture pages keep their group visible and mark the chosen text pink.
		case SHUTTER:
			mOptionFuncGroup.setVisibility(View.INVISIBLE);
			mOptionBarGroup.setVisibility(View.VISIBLE);
			mShutterContent
					.setTextColor(getResources().getColor(R.color.pixproapp_common_text_color_pink));
			mAperture_ShutterGroup.setVisibility(View.VISIBLE);
			break;
		case APERTURE:
			mOptionFuncGroup.setVisibility(View.INVISIBLE);
			mOptionBarGroup.setVisibility(View.VISIBLE);
			mApertureContent
					.setTextColor(getResources().getColor(R.color.pixproapp_common_text_color_pink));
			mAperture_ShutterGroup.setVisibility(View.VISIBLE);
			break;
		default:
		}

		// The op mode icon is hidden for every page, not only the op mode page.
		mOpModeIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * @Description: Update UI function back setting state
	 */
	private void Aof_UpdateUI_BackFuncSetState() {
		// Reverses what Aof_UpdateUI_EnterFuncSetState did for the open page, resets it to NONE
		// and stops the timeout; it uses mInternalHandler, so it must not run before the first
		// onStart.
		switch (mCurFuncSetState) {
		case OPMODE:
			mOpModeLstGroup.setVisibility(View.INVISIBLE);
			mOpModeIcon.setVisibility(View.VISIBLE);
			break;
		case WB:
			mWBOptionFuncCurIcon.setVisibility(View.VISIBLE);
			mWBLstMain.setVisibility(View.INVISIBLE);
			break;
		case SELFTIME:
			mSelfTimeOptionFuncCurIcon.setVisibility(View.VISIBLE);
			mSelfTimeLstMain.setVisibility(View.INVISIBLE);
			break;
		case ISO:
			mISOOptionFuncCurIcon.setVisibility(View.VISIBLE);
			mISOLstMain.setVisibility(View.INVISIBLE);
			break;
		case EV:
			mOptionBarGroup.setVisibility(View.INVISIBLE);
			break;
		case SHUTTER:
			mOptionBarGroup.setVisibility(View.INVISIBLE);
			mShutterContent.setTextColor(Color.WHITE);
			break;
		case APERTURE:
			mOptionBarGroup.setVisibility(View.INVISIBLE);
			mApertureContent.setTextColor(Color.WHITE);
			break;
		default:
			;
		}
		// Shown for every state, including NONE.
		mOpModeIcon.setVisibility(View.VISIBLE);
		mCurFuncSetState = FUNC_MENU_STATE.NONE;

		// Without this, a timeout posted for the closed page could still ask the host to close it.
		mInternalHandler.removeCallbacks(mOptionSetTimeOut);
	}

	/**
	 * Animation of the no-SD icon, kept so it can be stopped when storage type 1 returns.
	 */
	AnimationDrawable mNoSDAnimation = null;

	/**
	 * @Description: Update storage type
	 */
	private void Aof_UpdateUI_StorageType(int type) {
		// Type 1 stops and drops the animation and hides the icon; any other type starts the
		// icon's animation and shows it.
		if (type == 1) {
			if (mNoSDAnimation != null)
				mNoSDAnimation.stop();
			mNoSDAnimation = null;

			mNoSDCardIcon.setVisibility(View.INVISIBLE);
		} else {
			// The icon's drawable is expected to be an AnimationDrawable.
			mNoSDAnimation = (AnimationDrawable) mNoSDCardIcon.getDrawable();
			mNoSDAnimation.start();
			mNoSDCardIcon.setVisibility(View.VISIBLE);
		}

		// While a page is open the icon is hidden, though its animation keeps running.
		if (mCurFuncSetState != FUNC_MENU_STATE.NONE) {
			mNoSDCardIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @Description: Update EIS function
	 */
	private void Aof_UpdateUI_EIS(boolean state, long value) {
		// Only support DV136
		if (!mIsDV136Model) {
			// The icon shows only on the 136 model in op mode 64 or 8192 with EIS enabled and
			// value 2.
			mEISorOISIcon.setVisibility(View.INVISIBLE);
		} else if ((mCurOpMode == 8192)
				|| (mCurOpMode == 64)) {
			if (state && (value == 2)) // EIS Enable
				mEISorOISIcon.setVisibility(View.VISIBLE);
			else
				mEISorOISIcon.setVisibility(View.INVISIBLE);
		} else {
			mEISorOISIcon.setVisibility(View.INVISIBLE);
		}

		if (mCurFuncSetState != FUNC_MENU_STATE.NONE) {
			mEISorOISIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows when the filter is enabled with any value other than 1.
	 */
	private void Aof_UpdateUI_ColorFilter(boolean isEnable, long key) {
		if (isEnable && (key != 1L))
			mColorFilterIcon.setVisibility(View.VISIBLE);
		else
			mColorFilterIcon.setVisibility(View.INVISIBLE);

		// Any open page hides the icon; closing a page redraws it from the cached values.
		if (mCurFuncSetState != FUNC_MENU_STATE.NONE) {
			mColorFilterIcon.setVisibility(View.INVISIBLE);
		}
	}

	/***************************************** SET UI PART END *********************************************************/

	/***************************************** SET LISTENER PART ********************************************************/

	private OnTouchListener mAperture_shutterOnTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN shows the hover background on the whole group; ACTION_UP restores it and
			// fires the click.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mAperture_ShutterGroup
						.setBackgroundResource(R.drawable.commonapp_aperture_shutter_hover_button);
				break;
			case MotionEvent.ACTION_UP:
				mAperture_ShutterGroup
						.setBackgroundResource(R.drawable.commonapp_aperture_shutter_button);
				// The click opens the aperture or shutter list through the listeners set in
				// onCreateView.
				v.performClick();
				switch (v.getId()) {
				case R.id.pixproapp_lv_frgui_funcosd_apertur_content:
					Aof_LogCat.flow_e(TAG,
							"open aperture setting UI");
					break;
				case R.id.pixproapp_lv_frgui_funcosd_shutter_content:
					Aof_LogCat.flow_e(TAG,
							"open shutter setting UI");
					break;
				default:
				}
				break;
			default:
			}
			// Returning true keeps every later event of the gesture coming to this listener.
			return true;
		}
	};

	private OnClickListener mTouchFocusOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle b = new Bundle();
			// Asks the host to flip touch focus; the icon changes only when the host sends code 91
			// back.
			b.putBoolean("aofFrg.touchfocus.enable.state", !mTouchFocusOn);
			mCallback.request_ActivityToDo(-2147480592, b, null);
		}
	};

	private OnClickListener mOpModeIconOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The list is built first, so it is ready when the host sends code 105 and the op mode
			// page opens.
			if (mIsDV136Model) {
				Aof_UpdateUI_CreateOpModeList_DV136();
			} else {
				Aof_UpdateUI_CreateOpModeList();
			}
			
			// The request goes to the host; this handler does not open the page itself.
			mCallback.request_ActivityToDo(-2147481083, null, null);
		}
	};

	private OnClickListener mWBIconOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The WB list is built before the host is asked, ready for code 107.
			Aof_UpdateUI_CreateWBList();
			mCallback.request_ActivityToDo(-2147481081, null, null);
		}
	};
	private OnClickListener mSelfTimeIconOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Self-timer list is built before the host is asked, ready for code 109.
			Aof_UpdateUI_CreateSelfTimeList();
			mCallback.request_ActivityToDo(-2147481079, null, null);
		}
	};

	private OnClickListener mISOIconOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// ISO list is built before the host is asked, ready for code 111.
			Aof_UpdateUI_CreateISOList();
			mCallback.request_ActivityToDo(-2147481077, null, null);
		}
	};
	private OnClickListener mEVIconOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Loads the EV data into the bar before the host is asked, ready for code 113.
			Aof_UpdateUI_CreateEVList();
			mCallback.request_ActivityToDo(-2147481075, null, null);
		}
	};

	private OnClickListener mShutterIconOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Loads the shutter data into the bar, ready for code 115.
			Aof_UpdateUI_CreateShutterList();
			mCallback.request_ActivityToDo(-2147481073, null, null);
		}
	};

	private OnClickListener mApertureIconOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Loads the aperture data into the bar, ready for code 117.
			Aof_UpdateUI_CreateApertureList();
			mCallback.request_ActivityToDo(-2147481070, null, null);
		}
	};

	private OnClickListener mOpModeItemOnClick_DV136 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ImageView target = (ImageView) v;
			// The mode comes from the tag set when the list was built; the host is then asked to
			// close the page.
			int mode = (Integer) target.getTag();
			Bundle b = new Bundle();
			b.putInt("aofFrg.paravalue.opmode", mode);
			mCallback.request_ActivityToDo(-2147483644, b, null);

			// Back to update normal state
			mCallback.request_ActivityToDo(-2147481082, null, null);
		}
	};

	private OnClickListener mOpModeItemOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Whether the current mode is a capture mode, meaning neither 64 nor 8192.
			boolean tIsInCaptureMode = true;

			if ((mCurOpMode == 64)
					|| (mCurOpMode == 8192)) {
				tIsInCaptureMode = false;
			}
			int mode = (Integer) v.getTag();
			Bundle b = new Bundle();
			b.putInt("aofFrg.paravalue.opmode", mode);

			// Picking 64 or 8192, or any mode on the 122 model, sends the same code as the 136
			// list; other picks send one code from a capture mode and another from 64 or 8192. For
			// example, from mode 64 picking mode 1 on another model sends -2147483643.
			if (mode == 64) {
				mCallback.request_ActivityToDo(-2147483644, b, null);
			} else if (mode == 8192) {
				mCallback.request_ActivityToDo(-2147483644, b, null);
			} else if (mIsDV122Model) {
				mCallback.request_ActivityToDo(-2147483644, b, null);
			} else if (tIsInCaptureMode) {
				mCallback.request_ActivityToDo(-2147483639, b, null);
			} else {
				mCallback.request_ActivityToDo(-2147483643, b, null);
			}

			// Back to update normal state
			mCallback.request_ActivityToDo(-2147481082, null, null);
		}
	};

	private OnClickListener mWBItemOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is read back as an Integer and sent as a long.
			int key = (Integer) v.getTag();
			Bundle b = new Bundle();
			b.putLong("aofFrg.paravalue.wb", key);
			mCallback.request_ActivityToDo(-2147483635, b, null);

			// Back to update normal state
			mCallback.request_ActivityToDo(-2147481080, null, null);
		}
	};

	private OnClickListener mSelfTimeItemOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Self-timer keys are sent as an int, unlike WB and ISO.
			int key = (Integer) v.getTag();
			Bundle b = new Bundle();
			b.putInt("aofFrg.paravalue.selfcap", key);
			mCallback.request_ActivityToDo(-2147483636, b, null);

			// Back to update normal state
			mCallback.request_ActivityToDo(-2147481078, null, null);
		}
	};

	private OnClickListener mISOItemOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// ISO keys are sent as a long, then the host is asked to close the page.
			int key = (Integer) v.getTag();
			Bundle b = new Bundle();
			b.putLong("aofFrg.paravalue.iso", key);
			mCallback.request_ActivityToDo(-2147483634, b, null);

			// Back to update normal state
			mCallback.request_ActivityToDo(-2147481076, null, null);
		}
	};

	private OnClickListener mToSetFlash = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// AUTO requests 1, ON requests 2 and OFF requests 4; if the host echoes the value
			// back, Aof_UpdateUI_Flash shows 1 as OFF, 2 as AUTO and 4 as ON, giving the cycle
			// OFF, ON, AUTO, OFF.
			Bundle b = new Bundle();
			// Request the value following the current flash state
			switch (mCurFlashState) {
			case FLASH_AUTO:
				b.putLong("aofFrg.paravalue.flash", 1L);
				break;
			case FLASH_ON:
				b.putLong("aofFrg.paravalue.flash", 2L);
				break;
			case FLASH_OFF:
			default:
				b.putLong("aofFrg.paravalue.flash", 4L);
			}

			// The flash display changes only when the host sends the new value back.
			mCallback.request_ActivityToDo(-2147483630, b, null);
		}
	};

	private OnClickListener mToQuickSwitchCap = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle b = new Bundle();
			// Sends op mode 0 under the same code the op mode lists use.
			b.putInt("aofFrg.paravalue.opmode", 0);
			mCallback.request_ActivityToDo(-2147483644, b, null);
		}
	};

	private OnClickListener mToQuickStartRec = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A request code with no bundle; the host decides what follows.
			mCallback.request_ActivityToDo(-2147483500, null, null);
		}
	};

	private OnTouchListener mOptionContainerOnTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touching a list cancels the pending timeout so a page does not close under the
			// finger.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInternalHandler.removeCallbacks(mOptionSetTimeOut);
				break;
			case MotionEvent.ACTION_UP:
				v.performClick();
				mInternalHandler.removeCallbacks(mOptionSetTimeOut);
				break;
			default:
			}

			// Returning false lets the scroll view go on handling the touch.
			return false;
		}
	};

	private OnClickListener mOpenOptionMenuOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opening the menu swaps the two toggle buttons and redraws the menu parts.
			mIsFuncMenuShow = true;
			mCloseOptionMenu.setVisibility(View.VISIBLE);
			mOpenOptionMenu.setVisibility(View.INVISIBLE);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
		}
	};

	private OnClickListener mCloseOptionMenuOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closing hides the menu parts; an open page keeps its own widgets.
			mIsFuncMenuShow = false;
			mCloseOptionMenu.setVisibility(View.INVISIBLE);
			mOpenOptionMenu.setVisibility(View.VISIBLE);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
		}
	};

	private OnClickListener mOpenSlideMenuOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The slide menu belongs to the host; this only sends the request.
			mCallback
					.request_ActivityToDo(-2147483488, null,
							null);
		}
	};

	/**
	 * Y of the last step point in the current drag; moved only when a step happens.
	 */
	float mOptionBarStartY = 0;
	OnTouchListener mOnOptionBarGroupTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN stops the timeout and records the start, MOVE steps the selection, UP sends the
			// value and arms a 5 second timeout.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInternalHandler.removeCallbacks(mOptionSetTimeOut);
				mOptionBarStartY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				boolean update = false;
				// Moving down by more than one step lowers the index; with a 50 px step, a single
				// 120 px move event still changes the index by one step only.
				if ((((event.getY() - mOptionBarStartY) > mBarOptionMoveOffset)
						&& (mBarOptionTotalItem != 1))) {
					// The index stays at 0 at the lower end.
					mBarOptionCurItemPos = (mBarOptionCurItemPos - 1) < 0 ? 0
							: --mBarOptionCurItemPos;
					update = true;
				} else if ((((event.getY() - mOptionBarStartY) < -(mBarOptionMoveOffset)) && (mBarOptionTotalItem != 1))) {
					// The index stays at the last item at the upper end.
					mBarOptionCurItemPos = (mBarOptionCurItemPos + 1) >= mBarOptionTotalItem ? (mBarOptionTotalItem - 1)
							: ++mBarOptionCurItemPos;
					update = true;
				}

				// Resetting the anchor only after a step makes each further step need a full step
				// of movement.
				if (update) {
					mOptionBarStartY = event.getY();
					mOptionBarContentGroup
							.setTranslationY(Aof_CalculateTranslationYOffset(mBarOptionCurItemPos));

					Aof_UpdateBarOptionContent(mBarOptionCurItemPos,
							mCurFuncSetState);
				}
				break;
			case MotionEvent.ACTION_UP:
				v.performClick();
				// The value is sent once on release, not at each step.
				Aof_SetOptionBarValue();
				// If no new touch arrives within 5 seconds the timeout asks the host to close the
				// bar page.
				mInternalHandler.postDelayed(mOptionSetTimeOut, 5000);
				break;
			default:
			}

			// The bar consumes the whole gesture.
			return true;
		}
	};

	private Runnable mOptionSetTimeOut = new Runnable() {
		@Override
		public void run() {
			Aof_LogCat.flow_e(TAG, "mOptionSetTimeOut");
			// Each open page asks the host for its own close code; with no page open nothing is
			// sent.
			switch (mCurFuncSetState) {
			case OPMODE:
				mCallback.request_ActivityToDo(-2147481082, null, null);
				break;
			case WB:
				mCallback.request_ActivityToDo(-2147481080, null, null);
				break;
			case SELFTIME:
				mCallback.request_ActivityToDo(-2147481078, null, null);
				break;
			case ISO:
				mCallback.request_ActivityToDo(-2147481076, null, null);
				break;
			case EV:
				mCallback.request_ActivityToDo(-2147481074, null, null);
				break;
			case SHUTTER:
				mCallback.request_ActivityToDo(-2147481072, null, null);
				break;
			case APERTURE:
				// The aperture case is the last before the empty default.
				mCallback.request_ActivityToDo(-2147481069, null, null);
			default:
			}
		}
	};
	private OnClickListener mCloseLevelSensorOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle b = new Bundle();
			// Asks the host to set the level-sensor notify value to 0.
			b.putLong("aofFrg.paravalue.notify.gsensor", 0);
			mCallback.request_ActivityToDo(-2147483628, b, null);
		}
	};

	/*********************************************************************************/
	@Override
	public void requestToDo(int requestCode, Bundle bundle, Object para1) {
		// Host commands: 10 and 11 carry bundles, 20 to 26 and 101 to 104 change overlay
		// visibility and page state, odd codes 105 to 117 open a page and even codes 106 to 118
		// close it, and 999 reloads a bar page.
		switch (requestCode) {
		// The bundle must carry an info id; id 0 refreshes all parameters.
		case 10:
			// To update parameter info from host and check state
			Aof_UpdateParameterInfo(bundle);
			break;
		case 11:
			// To update device state info from host
			Aof_UpdateDeviceStateInfo(bundle);
			break;
		// Codes 20, 22 and 101 only hide the overlay; code 23 only shows it.
		case 20:
			mOsdMain.setVisibility(View.INVISIBLE);
			break;
		// Closes any open page and restores its hidden parts before showing the overlay again.
		case 21:
			if (mCurFuncSetState != FUNC_MENU_STATE.NONE) {
				Aof_UpdateUI_BackFuncSetState();
				Aof_UpdateUI_InFuncMenuSettingState(true);
				Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			}

			// restore user defined normal UI configuration
			mOsdMain.setVisibility(View.VISIBLE);
			break;
		case 22:
			mOsdMain.setVisibility(View.INVISIBLE);
			break;
		case 23:
			mOsdMain.setVisibility(View.VISIBLE);
			break;
		// Codes 24 and 25 hide the overlay and set the recording flag, which blocks code 102 from
		// showing it.
		case 24:
		case 25:
			mOsdMain.setVisibility(View.INVISIBLE);
			mIsRecording = true;
			break;
		// Same page closing as code 21, and it also clears the recording flag.
		case 26:
			if (mCurFuncSetState != FUNC_MENU_STATE.NONE) {
				Aof_UpdateUI_BackFuncSetState();
				Aof_UpdateUI_InFuncMenuSettingState(true);
				Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			}

			mOsdMain.setVisibility(View.VISIBLE);
			mIsRecording = false;
			break;
		// The host's answer to the touch-focus toggle; the bundle must be present.
		case 91:
			mTouchFocusOn = bundle.getBoolean("aofFrg.touchfocus.enable.state");
			Aof_UpdateUI_TouchFocusState();
			break;
		case 101:
			mOsdMain.setVisibility(View.INVISIBLE);
			break;
		case 102:
			// Shows the overlay only when not recording, so code 102 cannot show it during
			// recording.
			if (!mIsRecording)
				mOsdMain.setVisibility(View.VISIBLE);
			break;
		// Any other page is closed and its parts restored before the state is marked UNFOLD_MODE,
		// and the closing step is skipped when UNFOLD_MODE is already set.
		case 103:
			mOsdMain.setVisibility(View.INVISIBLE);
			if (mCurFuncSetState != FUNC_MENU_STATE.UNFOLD_MODE) {
				Aof_UpdateUI_BackFuncSetState();
				Aof_UpdateUI_InFuncMenuSettingState(true);
				Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			}
			mCurFuncSetState = FUNC_MENU_STATE.UNFOLD_MODE;
			break;
		// Clears UNFOLD_MODE so other update methods stop treating a page as open.
		case 104:
			mOsdMain.setVisibility(View.VISIBLE);
			mCurFuncSetState = FUNC_MENU_STATE.NONE;
			break;
		// The same three-step order is used to open every page: hide the overlay parts, enter the
		// page, then hide the function menu parts.
		case 105:
			Aof_UpdateUI_InFuncMenuSettingState(false);
			Aof_UpdateUI_EnterFuncSetState(FUNC_MENU_STATE.OPMODE);
			Aof_UpdateUI_FuncMenuState(false);
			break;
		// The same three-step order closes every page: leave the page, restore the overlay parts,
		// then redraw the menu as the user left it.
		case 106:
			Aof_UpdateUI_BackFuncSetState();
			Aof_UpdateUI_InFuncMenuSettingState(true);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			break;
		case 107:
			Aof_UpdateUI_InFuncMenuSettingState(false);
			Aof_UpdateUI_EnterFuncSetState(FUNC_MENU_STATE.WB);
			Aof_UpdateUI_FuncMenuState(false);
			break;
		case 108:
			Aof_UpdateUI_BackFuncSetState();
			Aof_UpdateUI_InFuncMenuSettingState(true);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			break;
		case 109:
			Aof_UpdateUI_InFuncMenuSettingState(false);
			Aof_UpdateUI_EnterFuncSetState(FUNC_MENU_STATE.SELFTIME);
			Aof_UpdateUI_FuncMenuState(false);
			break;
		case 110:
			Aof_UpdateUI_BackFuncSetState();
			Aof_UpdateUI_InFuncMenuSettingState(true);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			break;
		case 111:
			Aof_UpdateUI_InFuncMenuSettingState(false);
			Aof_UpdateUI_EnterFuncSetState(FUNC_MENU_STATE.ISO);
			Aof_UpdateUI_FuncMenuState(false);
			break;
		case 112:
			Aof_UpdateUI_BackFuncSetState();
			Aof_UpdateUI_InFuncMenuSettingState(true);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			break;
		case 113:
			Aof_UpdateUI_InFuncMenuSettingState(false);
			Aof_UpdateUI_EnterFuncSetState(FUNC_MENU_STATE.EV);
			Aof_UpdateUI_FuncMenuState(false);

			break;
		case 114:
			Aof_UpdateUI_BackFuncSetState();
			Aof_UpdateUI_InFuncMenuSettingState(true);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			break;
		case 115:
			Aof_UpdateUI_InFuncMenuSettingState(false);
			Aof_UpdateUI_EnterFuncSetState(FUNC_MENU_STATE.SHUTTER);
			Aof_UpdateUI_FuncMenuState(false);
			break;
		case 116:
			Aof_UpdateUI_BackFuncSetState();
			Aof_UpdateUI_InFuncMenuSettingState(true);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			break;
		case 117:
			Aof_UpdateUI_InFuncMenuSettingState(false);
			Aof_UpdateUI_EnterFuncSetState(FUNC_MENU_STATE.APERTURE);
			Aof_UpdateUI_FuncMenuState(false);
			break;
		case 118:
			Aof_UpdateUI_BackFuncSetState();
			Aof_UpdateUI_InFuncMenuSettingState(true);
			Aof_UpdateUI_FuncMenuState(mIsFuncMenuShow);
			break;
		// On an error while a bar page is open, the bar is rebuilt from the host's current value,
		// which moves the selection back to what the host holds; list pages are left as they are.
		case 999:
			if (mCurFuncSetState != FUNC_MENU_STATE.NONE) {
				Aof_LogCat.flow_i(TAG, "cmd error in setting function mode.");
				switch (mCurFuncSetState) {
				case EV:
					Aof_UpdateUI_CreateEVList();
					break;
				case SHUTTER:
					Aof_UpdateUI_CreateShutterList();
					break;
				case APERTURE:
					Aof_UpdateUI_CreateApertureList();
					break;
				default:
				}
			}
			break;
		default:
			break;
		}
	}
}
