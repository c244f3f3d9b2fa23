package com.ao.pixpro.liveview.frg_osd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoLvRes;
import com.ao.pixpro.liveview.AoSortTool;
import com.ao.pixpro.liveview.AoSyncScrollView;
import com.ao.pixpro.startup.STI;
import com.ao.utility.AoDBug;
import com.ao.utility.AoTimerTool;
import com.ao.utility.streaming.AoAudioPlayer;
import java.util.Timer;

public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener {
	private final String LOG_TAG = String.format("[%s]", getClass().getSimpleName());
	
	
	private ImageButton m_ibMenu;

	private STI.OnFragActionListener mFragAcionListener;

	// ### About UI ###
	// UI global relative
	RelativeLayout rlLvOsdRootContainer = null;
	ImageView imgStartCaptureIcon = null;
	ImageView imgStartRecordIcon = null;
	ImageView imgStopRecordIcon = null;
	ImageView imgRecIcon = null;
	ImageView imgLoopRecIcon = null;
	ImageView imgPIVIcon = null;
	ImageView imgHideAllIcon = null;
	ImageView imgOpModeIcon = null;
	ImageView imgResolutionIcon = null;
	ImageView imgExpandModeIcon = null;
	ImageView imgWifiOffIcon = null;
	TextView txtTLMovFileTimeContent = null;
	ImageView imgCamModeIcon = null;
	FrameLayout flPlaybackGP = null;
	ImageView imgThumbnailIcon = null;
	ImageView imgPlaybackIcon = null;
	ImageView imgBatteryIcon = null;
	ImageView imgState1Icon = null;
	ImageView imgState2Icon = null;
	ImageView imgState3Icon = null;
	ImageView imgISOorFPSIcon = null;
	ImageView imgTimeOrMDIcon = null;
	ImageView imgSelftCapAni = null;
	TextView txtCapNumberUI = null;
	TextView txtRemainingRecordTimeUI = null;
	ImageView imgNoSDCardIcon = null;
	TextView txtRecordTimeUI = null;	
	// function dynamic sub menu
	RelativeLayout rlFuncSubMenuGPContainer = null;
	AoSyncScrollView scvFuncSubMenuOwner1 = null;
	LinearLayout llFuncSubMenuContainer1 = null;
	AoSyncScrollView scvFuncSubMenuOwner2 = null;
	LinearLayout llFuncSubMenuContainer2 = null;	
	ImageView imgFuncSubMenuArrowPrvUp = null;
	ImageView imgFuncSubMenuArrowNextDown = null;
	ImageView imgFuncSubMenuBG = null;
	// function slide menu
	RelativeLayout rlAllSlideSubMenuGP = null;
	ImageView imgCloseSlideMenuIcon = null;
	LinearLayout llSlideMenuItemTxtGP = null;
	TextView txtSlideMenuWBTitle = null;
	TextView txtSlideMenuEVTitle = null;
	TextView txtSlideMenuSelfTimeTitle = null;
    TextView txtSlideMenuVRViewModeTitle = null;
    TextView txtSlideMenuRoundViewModeTitle = null;
	TextView txtSlideMenuFOVTitle = null;
	RelativeLayout rlSlideMenuGP = null;
	RelativeLayout rlSlideMenuTriggerBar = null;
	ImageView imgOpenFuncMenuIcon = null;
	LinearLayout llSlideMenuItemIconGP = null;
	ImageView imgSlideMenuWBIcon = null;
	ImageView imgSlideMenuEVIcon = null;
	ImageView imgSlideMenuSelfTimeIcon = null;
    ImageView imgSlideMenuVRViewModeIcon = null;
    ImageView imgSlideMenuRoundViewModeIcon = null;
	ImageView imgSlideMenuFOVIcon = null;
	// function sub menu for slide menu
	RelativeLayout rlSlideFuncSubMenuListGP = null;
	ImageView imgSlideFuncSubMenuBG = null;
	ScrollView scvSlideFuncSubMenuListGP_V = null;
	LinearLayout llSlideFuncSubMenuListContainer_V = null;
	HorizontalScrollView scvSlideFuncSubMenuListGP_H = null;
	LinearLayout llSlideFuncSubMenuListContainer_H = null;	
	ImageView imgSlideFuncSubMenuArrowPrvUp = null;
	ImageView imgSlideFuncSubMenuArrowNextDown = null;
	// EV control bar for slide menu	
	RelativeLayout rlSlideFuncEVSubMenuListGP = null;
	RelativeLayout rlSlideFuncEVMenuListBarGP = null;
	ImageView imgEVControlBar = null;
	ImageView imgEVControlBall = null;
	TextView txtCurEVValue = null;
	RelativeLayout rlSlideFuncEVMaxMinIconGP = null;
	
	Handler mMsgHandler = null;
	// resource control
    AoLvRes myRes = null;	
    Bitmap tmpKeepThumbnail = null;
	// global variables
	Context mContext = null;	
	boolean isHideOSD = false;
	boolean isInRecording = false;
	boolean isCaptureMode = false;
	boolean toKeepThumbnail = true;
	boolean needToShowTimeLapsePhotoDlg = true;
	boolean needToShowMovSize3840x1920ERWarringMsg = true;
	boolean needToShowMovSize1280x640ERWarringMsg = true;
	SharedPreferences mySharedPreferences = null;
    int selfTimeCapTimeoutNum = 0;
    int mRoundViewModeSetting = 2;
    int mVRViewModeSetting = 0;
	private AoAudioPlayer audioPlayer = null;
	private Timer soundPlayTimer = null;
	private Timer continueShotTimer = null;
	AoTimerTool timerTool = null;
	AoSortTool aoSortTool = null;	
	/**
	* onClick Listeners for UI
	 */
	private View.OnClickListener mOnMenuIconClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mCallback.toSendRequestToActivity(-2147483400, null, null, null);
		}
	};

	private View.OnLayoutChangeListener mMemoryStateUIOnLayoutChange = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
								   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// The memory state UI width is tracked so the state icons are repositioned only when
			// that width really changes, not on every layout pass.
			final int newLength = right - left;
			if (lenOfMemoryStateUI != newLength) {
				lenOfMemoryStateUI = newLength;
				// The reposition is posted instead of run inside onLayoutChange, so it happens
				// after the current layout pass has finished.
				mMsgHandler.post(new Runnable() {
					@Override
					public void run() {
						aoUpdateStateXIconPosition();
					}
				});
			}
		}
	};
	AnimationDrawable mNoSDCardAnimation = null;
	boolean isLowLevelBattery = false;
	boolean isSelfTimeOpen = false;
	boolean isInSelfTimeCounting = false;
	int selfTimeCountNum = 0;

	private Runnable mResetFuncSetStateTask = new Runnable() {
		@Override
		public void run() {
			aoResetFuncSetState();
		}
	};

	float maxEVBallTranslation = 0;
	float oneStepOffset = 0;
	int curEVValueIdx = 0;

	// initial state and UI listeners
	public AoFrg_LvOsd() {
		MOVE_STEP = 25;

		mOnSlideFuncEVSubMenuListGPTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startPosY = event.getY();
						// A pending reset is cancelled on touch down so the EV bar stays open
						// while the user is dragging.
						mMsgHandler.removeCallbacks(mResetFuncSetStateTask);
						break;
					// Dragging down past MOVE_STEP (25 px) lowers the EV index by one step and
					// re-anchors startPosY, so a 60 px downward drag moves two steps, not one per
					// event.
					case MotionEvent.ACTION_MOVE:
						float offset = event.getY() - startPosY;
						if (offset > MOVE_STEP) {
							--curEVValueIdx;
							// The index is clamped at 0, so dragging further down at the lowest EV
							// value leaves it unchanged.
							curEVValueIdx = (curEVValueIdx <= 0) ? 0 : curEVValueIdx;
							startPosY = event.getY();
							aoUpdateEVBallPosAndDescription(curEVValueIdx);
						} else if (offset < (-MOVE_STEP)) {
							++curEVValueIdx;
							// The index is clamped at tmpEVItemList.length - 1; this assumes
							// tmpEVItemList has been filled before the bar receives touches,
							// because it is null after construction.
							curEVValueIdx = (curEVValueIdx >= tmpEVItemList.length - 1) ? tmpEVItemList.length - 1 : curEVValueIdx;
							startPosY = event.getY();
							aoUpdateEVBallPosAndDescription(curEVValueIdx);
						}
						break;
					case MotionEvent.ACTION_UP:
						// The camera EV is only changed once, on release, and not on every step of
						// the drag; the menu then resets itself 5000 ms later unless it is touched
						// again.
						toChangeEv(curEVValueIdx);
						mMsgHandler.postDelayed(mResetFuncSetStateTask, 5000);
						break;
				}
				return true;
			}
		};

		/**
		* toChangeWB
		*/
		mToChangeWBIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();
				// A camera request is sent only when the chosen value differs from the current
				// parameter 7; the request sent after it is made on every click, even when the
				// value is unchanged.
				if (getParaValueAt(7) != newValue) {
					AoDBug.d(LOG_TAG, "ToChangeWB with value : " + newValue);
					toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
					Bundle bdlUpdateOpValue = new Bundle();
					bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 7);
					bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
					mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
				}
				mCallback.toSendRequestToActivity(-2147483383, null, null, null);
			}
		};	
		
		tmpEVItemList = null;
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
				mCallback.toSendRequestToActivity(-2147483379, null, null, null);
			}
		};	
		
		mToChangeRoundViewModeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int newValue = (int) view.getTag();			
				// Round view mode is compared with a local setting instead of a camera parameter,
				// and no loading UI is requested for it.
				if (mRoundViewModeSetting != newValue) {
					AoDBug.d(LOG_TAG, "mToChangeRoundViewModeIconClick with value : " + newValue);
					Bundle roundViewMode = new Bundle();
					roundViewMode.putInt("com.ao.pixpro.round.view.mode.value", newValue);
					mCallback.toSendRequestToActivity(-2147483596, roundViewMode, null, null);
				}
				mCallback.toSendRequestToActivity(-2147483377, null, null, null);
			}
		};
		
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
				mCallback.toSendRequestToActivity(-2147483375, null, null, null);
			}
		};
		
		/**
		* toChangeFoV
		*/
		mToChangeFOVIconClick = new View.OnClickListener() {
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
				mCallback.toSendRequestToActivity(-2147483371, null, null, null);
			}
		};

		// onClick Listener for slide menu (the small one) item
		mSlideMenuItemClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
		
		mOnAllSlideSubMenuGPTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// While a function set is open, a touch only closes it and returns false, so the
				// event is not consumed by this view.
				if (getCurFuncSetState() != FUNCSET_STATE.NONE) {
					aoResetFuncSetState();
					return false;
				}
				if ((event.getAction() == MotionEvent.ACTION_UP) && (getCurFuncSetState() == FUNCSET_STATE.NONE)) {
					mCallback.toSendRequestToActivity(-2147483393, null, null, null);
				}
				return true;
			}
		};

		mOnSlideMenuGPTouch_1 = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// While a function set is open, the first touch on the slide menu only closes it;
				// the drag is ignored.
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
						break;
					case MotionEvent.ACTION_MOVE:
						aoChangeSlideMenuPosition(event.getX() - startPosX, event.getY() - startPosY);
						break;
					case MotionEvent.ACTION_UP:
						view.setPressed(false);	
						aoFinalSlideMenuPosition();
						// The menu counts as fully open only when both translations end at exactly
						// 0 after aoFinalSlideMenuPosition has snapped it.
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
						moveCase = false;
						break;
					case MotionEvent.ACTION_MOVE:
						float moveOffsetX = event.getX() - startPosX;
						float moveOffsetY = event.getY() - startPosY;
						aoChangeSlideMenuPosition(moveOffsetX, moveOffsetY);
						// A drag longer than 10 px marks the gesture as a move, so releasing it is
						// not taken as a tap on the open icon.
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
								// In landscape, or on a tablet, the menu slides vertically;
								// otherwise it slides horizontally, so only the axis it slides on
								// is reset to 0.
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

		mOnRootContainerTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getCurFuncSetState() != FUNCSET_STATE.NONE)) {
					aoResetFuncSetState();
				}
				// Returning false lets the touch reach child views after any open function set has
				// been closed.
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
				int newValue = (int) view.getTag();
				AoDBug.d(LOG_TAG, "To change capture size to " + newValue);
				toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
				// set operate value
				Bundle bdlUpdateOpValue = new Bundle();
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.id", 9);
				bdlUpdateOpValue.putInt("com.ao.pixpro.para.update.new.value", newValue);
				// This request is sent before the parameter update request, and the update Bundle
				// is passed only with the second call.
				mCallback.toSendRequestToActivity(-2147483387, null, null, null);
				// start update cam operate value
				mCallback.toSendRequestToActivity(-2147483599, bdlUpdateOpValue, null, null);
			}
		};

		/**
		* toChangeMovSize
		 */
		mToChangeMovSizeIconClick = new View.OnClickListener() {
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

		mOnOpModeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int opModeApiValue = mCurOpMode;
				// A null display order is treated as an unrecoverable state and throws instead of
				// showing an empty list.
				int[] opModeOrder = aoSortTool.getOpModeListDisplayOrder(mOpModeList);
				if (opModeOrder == null) {
					throw new RuntimeException("mOnOpModeIconClick Unknown flow..");
				} else {
					// create operate mode list
					aoCreateFuncSubMenu1(opModeApiValue, opModeOrder, FUNCSET_STATE.OPMODE, mToChangeOpModeIconClick);

					mCallback.toSendRequestToActivity(-2147483392, null, null, null);
				}
			}
		};

		/**
		 *  toChangeOpMode
		 */
		mToChangeOpModeIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int newOpMode = (int) view.getTag();
				AoDBug.d(LOG_TAG, "new operate mode value : " + newOpMode);
				toRequestShowLoadingUI(1); // 1 : tell user that the next step will be changing flow..
				Bundle bdlOpModeId = new Bundle();
				bdlOpModeId.putInt("com.ao.pixpro.cur.opmode.id", newOpMode);
				// The live view stream is stopped as part of changing the operate mode.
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
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						view.setPressed(true);
						aoResetFuncSetState();
						imgHideAllIcon.setVisibility(View.INVISIBLE);
						imgCamModeIcon.setVisibility(View.INVISIBLE);
						flPlaybackGP.setVisibility(View.INVISIBLE);
						aoHideNormalUI();
	                    // The bounds are recorded on touch down, but range checks during a move
	                    // use the current hit rect.
	                    viewRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						inRange = true;
						break;
					case MotionEvent.ACTION_MOVE:
	                    Rect mrect = new Rect();
	                    view.getHitRect(mrect);
	                    // Event coordinates are relative to the view, so view.getX() and
	                    // view.getY() are added to compare them in parent coordinates, which is
	                    // the space the hit rect uses.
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
	                    // On release the OSD is restored to its state before the press, and hidden
	                    // UI stays hidden.
	                    if (!isHideOSD) {
	                        aoShowNormalUI();
	                    } else {
	                        aoHideNormalUI();
	                    }
	                    // The capture or record action runs only if the finger was last inside the
	                    // button; sliding off the button cancels it.
	                    if (inRange) {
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
				toRequestShowLoadingUI(2); // 2 : tell user that keep on changing flow..
				mCallback.toSendRequestToActivity(-2147483642, null, null, null);
			}
		};

		/**
		* setHideState
		 */
		mOnHideAllIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isHideOSD = !isHideOSD;
				int orientation = getResources().getConfiguration().orientation;
				if (!isHideOSD) {
					// Portrait phones use the vertical icon set, while landscape and every tablet
					// use the horizontal one.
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
				toRequestShowLoadingUI(3);
				mCallback.toSendRequestToActivity(-2147483641, null, null, null);
			}
		};

		mOnWifiOffIconClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toShowTwoBtnDialog("", "", getString(R.string.STR_ok_caps), mToCloseWifi,
					getString(R.string.STR_cancel_caps), mToCancelCloseWifi);
			}
		};

		mToCloseWifi = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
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
			@Override
			public void onScrollChange(View view, int newX, int newY, int oldX, int oldY) {
				AoDBug.d(LOG_TAG, "newY : " + newY);
				// Scrolling either list scrolls the other one to the same position; smoothScrollTo
				// on the other view can call back into this listener with the same position.
				if (view.getId() == R.id.scvFuncSubMenuOwner1) {
					scvFuncSubMenuOwner2.smoothScrollTo(newX, newY);
				} else {
					scvFuncSubMenuOwner1.smoothScrollTo(newX, newY);
				}
				// The up and down arrows are updated only when the list can scroll, which means a
				// maximum offset above 0.
				if (mFuncSubMenuMaxOffset > 0) {
					aoUpdateFuncMenuUpDownIcon(newY);
				}
			}
		};
		mFuncSubMenuMaxOffset = 0;
		mStopRecAnimation = null;
		lenOfMemoryStateUI = 0;
		toDownloadLastThumbnail = true;
		downLoadTool = null;
		mSelfTimeAnimation = null;
		isSlideMenuOpen = false;
		playCount = 0;
	}

}
