package com.ao.pixpro.liveview.frg_osd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoLvRes;
import com.ao.pixpro.liveview.AoSortTool;
import com.ao.pixpro.liveview.AoSyncScrollView;
import com.ao.pixpro.startup.STI;
import com.ao.utility.AoAsyncDownLoadTool;
import com.ao.utility.AoTimerTool;
import com.ao.utility.streaming.AoAudioPlayer;
import java.util.Timer;

public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener
{

    /**
     * A single static reference shared by every instance. While it is set, it keeps the fragment
     * and its views reachable even after the fragment is destroyed.
     */
    private static AoFrg_LvOsd myInstance;
    /**
     * This is final with no initializer, so every constructor must assign it exactly once or the
     * class will not compile.
     */
    private final String LOG_TAG;
    private ImageButton m_ibMenu;

    //RSC
    RelativeLayout rlLvOsdRootContainer;


    //icon
    ImageView imgStartCaptureIcon;
    ImageView imgStartRecordIcon;
    ImageView imgStopRecordIcon;
    ImageView imgRecIcon;//時間讀秒
    ImageView imgLoopRecIcon;
    ImageView imgPIVIcon;


    ImageView imgHideAllIcon;
    ImageView imgOpModeIcon;
    ImageView imgResolutionIcon;
    ImageView imgExpandModeIcon;
    ImageView imgWifiOffIcon;
    TextView txtTLMovFileTimeContent;//timelapse影片播放時間


    ImageView imgCamModeIcon;
    FrameLayout flPlaybackGP;
    ImageView imgThumbnailIcon;
    ImageView imgPlaybackIcon;
    ImageView imgBatteryIcon;
    ImageView imgState1Icon;
    ImageView imgState2Icon;
    ImageView imgState3Icon;
    ImageView imgISOorFPSIcon;
    ImageView imgTimeOrMDIcon;
    ImageView imgSelftCapAni;

    TextView txtCapNumberUI;//xxx 張
    TextView txtRemainingRecordTimeUI;
    ImageView imgNoSDCardIcon;
    TextView txtRecordTimeUI;//00:00


    //---------------------------------
    //menu
    //---------------------------------
    RelativeLayout rlFuncSubMenuGPContainer;
    AoSyncScrollView scvFuncSubMenuOwner1;
    LinearLayout llFuncSubMenuContainer1;
    AoSyncScrollView scvFuncSubMenuOwner2;
    LinearLayout llFuncSubMenuContainer2;
    ImageView imgFuncSubMenuArrowPrvUp;//左上角
    ImageView imgFuncSubMenuArrowNextDown;//右下角
    ImageView imgFuncSubMenuBG;//背景


    //---------------------------------
    //slide menu
    //---------------------------------
    RelativeLayout rlAllSlideSubMenuGP;//all

    ImageView imgCloseSlideMenuIcon;

    LinearLayout llSlideMenuItemTxtGP;
    TextView txtSlideMenuWBTitle;
    TextView txtSlideMenuEVTitle;
    TextView txtSlideMenuSelfTimeTitle;
    TextView txtSlideMenuVRViewModeTitle;
    TextView txtSlideMenuRoundViewModeTitle;
    TextView txtSlideMenuFOVTitle;

    RelativeLayout rlSlideMenuGP;
    RelativeLayout rlSlideMenuTriggerBar;//拉bar上icon
    ImageView imgOpenFuncMenuIcon;

    LinearLayout llSlideMenuItemIconGP;
    ImageView imgSlideMenuWBIcon;
    ImageView imgSlideMenuEVIcon;
    ImageView imgSlideMenuSelfTimeIcon;
    ImageView imgSlideMenuVRViewModeIcon;
    ImageView imgSlideMenuRoundViewModeIcon;
    ImageView imgSlideMenuFOVIcon;

    RelativeLayout rlSlideFuncSubMenuListGP;
    ImageView imgSlideFuncSubMenuBG;

    //v
    ScrollView scvSlideFuncSubMenuListGP_V;
    LinearLayout llSlideFuncSubMenuListContainer_V;

    //h
    HorizontalScrollView scvSlideFuncSubMenuListGP_H;
    LinearLayout llSlideFuncSubMenuListContainer_H;
    ImageView imgSlideFuncSubMenuArrowPrvUp;//左上角
    ImageView imgSlideFuncSubMenuArrowNextDown;//右下角

    //-------------------
    //EV
    //-------------------
    RelativeLayout rlSlideFuncEVSubMenuListGP;
    RelativeLayout rlSlideFuncEVMenuListBarGP;
    ImageView imgEVControlBar;
    ImageView imgEVControlBall;
    TextView txtCurEVValue;
    RelativeLayout rlSlideFuncEVMaxMinIconGP;



    /**
     * java.util.Timer tasks run on the timer's own background thread. View changes they trigger
     * must be handed to the UI thread, for example through this handler.
     */
    Handler mMsgHandler;
    AoLvRes myRes;

    /**
     * Holding the bitmap here keeps its pixel memory alive until the field is cleared or replaced.
     */
    Bitmap tmpKeepThumbnail;
    /**
     * A stored context stays reachable for as long as this fragment is, so it outlives any screen
     * it came from.
     */
    Context mContext;

    /**
     * Boolean fields default to false until they are assigned, so OSD-visible, not-recording and
     * not-capture-mode are the starting assumptions.
     */
    boolean isHideOSD;
    boolean isInRecording;
    boolean isCaptureMode;
    boolean toKeepThumbnail;
    boolean needToShowTimeLapsePhotoDlg;
    boolean needToShowMovSize3840x1920ERWarringMsg;
    boolean needToShowMovSize1280x640ERWarringMsg;

    SharedPreferences mySharedPreferences;
    /**
     * Int fields default to 0, so these counters and settings read as zero until they are
     * assigned.
     */
    int selfTimeCapTimeoutNum;
    int mRoundViewModeSetting;
    int mVRViewModeSetting;

    private AoAudioPlayer audioPlayer;
    /**
     * Each java.util.Timer owns a thread that keeps running until cancel() is called. A cancelled
     * timer cannot be scheduled again and must be replaced with a new instance.
     */
    private Timer soundPlayTimer;
    private Timer continueShotTimer;
    AoTimerTool timerTool;
    AoSortTool aoSortTool;

    private View.OnClickListener mOnMenuIconClick;
    private View.OnLayoutChangeListener mMemoryStateUIOnLayoutChange;
    /**
     * An AnimationDrawable shows only its current frame until start() is called on it.
     */
    AnimationDrawable mNoSDCardAnimation;
    boolean isLowLevelBattery;
    boolean isSelfTimeOpen;
    boolean isInSelfTimeCounting;
    int selfTimeCountNum;
    private Runnable mResetFuncSetStateTask;

	float maxEVBallTranslation;
	float oneStepOffset;

    int curEVValueIdx;
    float MOVE_STEP;
	private View.OnTouchListener mOnSlideFuncEVSubMenuListGPTouch;
	private View.OnClickListener mToChangeWBIconClick;

	int[] tmpEVItemList;

	private View.OnClickListener mToChangeSelfCapIconClick;
	private View.OnClickListener mToChangeRoundViewModeIconClick;
	private View.OnClickListener mToChangeVRViewModeIconClick;
	private View.OnClickListener mToChangeFOVIconClick;
	private View.OnClickListener mSlideMenuItemClick;
	private View.OnClickListener mOnCloseSlideMenuIconClick;
	float startPosX;
	float startPosY;
	float mSlideMenuTranslationOffset;
	float mSlideMenuTriggerBarTransOffset;

	private View.OnTouchListener mOnAllSlideSubMenuGPTouch;
	private View.OnTouchListener mOnSlideMenuGPTouch_1;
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
	/**
	 * This is null until it is assigned, so any hit test that reads it must run after that point.
	 */
	Rect viewRect;
	boolean inRange;

    private View.OnTouchListener mOnStartCameraActionTouch;
	private View.OnClickListener mOnStopRecordIconClick;
	private View.OnClickListener mOnHideAllIconClick;
	private View.OnClickListener mOnPIVIconClick;
	private View.OnClickListener mOnWifiOffIconClick;
	private DialogInterface.OnClickListener mToCloseWifi;
	private DialogInterface.OnClickListener mToCancelCloseWifi;
	private AoSyncScrollView.AoSyncScrollViewListener aoSyncScrollViewListener;
	int mFuncSubMenuMaxOffset;
	AnimationDrawable mStopRecAnimation;
	private int lenOfMemoryStateUI;

	private STI.OnFragActionListener mFragAcionListener;

	boolean toDownloadLastThumbnail;
	AoAsyncDownLoadTool downLoadTool;
	AnimationDrawable mSelfTimeAnimation;

	boolean isSlideMenuOpen;
	private int playCount;

}
