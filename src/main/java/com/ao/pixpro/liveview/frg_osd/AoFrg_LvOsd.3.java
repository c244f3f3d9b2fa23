package com.ao.pixpro.liveview.frg_osd;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.ao.utility.AoAsyncDownLoadTool;
import com.ao.utility.AoBitmapTool;
import com.ao.utility.AoTimerTool;

/**
 * Live-view on-screen overlay fragment: capture and record controls, status icons, the function
 * sub-menu and the slide-out menu with its EV panel. One instance is shared process-wide through
 * getInstance(); delInstance() drops it.
 */
public class AoFrg_LvOsd extends AoLvBaseFragment implements View.OnClickListener {
    private static AoFrg_LvOsd myInstance = null;
    private final String LOG_TAG;
    private STI.OnFragActionListener mFragAcionListener;

    /************************************************************/
    // UI References
    RelativeLayout rlLvOsdRootContainer;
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
    ImageView imgThumbnailIcon;
    ImageView imgPlaybackIcon;
    ImageView imgBatteryIcon;
    ImageView imgState1Icon;
    ImageView imgState2Icon;
    ImageView imgState3Icon;
    ImageView imgISOorFPSIcon;
    ImageView imgTimeOrMDIcon;
    ImageView imgSelftCapAni;
    TextView txtCapNumberUI;
    TextView txtRemainingRecordTimeUI;
    ImageView imgNoSDCardIcon;
    TextView txtRecordTimeUI;
    RelativeLayout rlFuncSubMenuGPContainer;
    AoSyncScrollView scvFuncSubMenuOwner1;
    LinearLayout llFuncSubMenuContainer1;
    AoSyncScrollView scvFuncSubMenuOwner2;
    LinearLayout llFuncSubMenuContainer2;
    ImageView imgFuncSubMenuArrowPrvUp;
    ImageView imgFuncSubMenuArrowNextDown;
    ImageView imgFuncSubMenuBG;
    RelativeLayout rlAllSlideSubMenuGP;
    ImageView imgCloseSlideMenuIcon;
    LinearLayout llSlideMenuItemTxtGP;
    TextView txtSlideMenuWBTitle;
    TextView txtSlideMenuEVTitle;
    TextView txtSlideMenuSelfTimeTitle;
    TextView txtSlideMenuVRViewModeTitle;
    TextView txtSlideMenuRoundViewModeTitle;
    TextView txtSlideMenuFOVTitle;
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
    RelativeLayout rlSlideFuncSubMenuListGP;
    ImageView imgSlideFuncSubMenuBG;
    ScrollView scvSlideFuncSubMenuListGP_V;
    LinearLayout llSlideFuncSubMenuListContainer_V;
    HorizontalScrollView scvSlideFuncSubMenuListGP_H;
    LinearLayout llSlideFuncSubMenuListContainer_H;
    ImageView imgSlideFuncSubMenuArrowPrvUp;
    ImageView imgSlideFuncSubMenuArrowNextDown;
    RelativeLayout rlSlideFuncEVSubMenuListGP;
    RelativeLayout rlSlideFuncEVMenuListBarGP;
    ImageView imgEVControlBar;
    ImageView imgEVControlBall;
    TextView txtCurEVValue;
    RelativeLayout rlSlideFuncEVMaxMinIconGP;

    /************************************************************/
    // Tools & Resources
    Handler mMsgHandler;
    AoLvRes myRes;
    AoTimerTool timerTool;
    AoSortTool aoSortTool;

    /************************************************************/
    // Listeners & Offsets
    private View.OnLayoutChangeListener mMemoryStateUIOnLayoutChange;
    private View.OnTouchListener mOnSlideFuncEVSubMenuListGPTouch;
    private View.OnClickListener mSlideMenuItemClick;
    private View.OnClickListener mOnCloseSlideMenuIconClick;
    float mSlideMenuTranslationOffset;
    float mSlideMenuTriggerBarTransOffset;
    private View.OnTouchListener mOnAllSlideSubMenuGPTouch;
    private View.OnTouchListener mOnSlideMenuGPTouch_1;
    private View.OnTouchListener mOnSlideMenuGPTouch;
    private View.OnTouchListener mOnRootContainerTouch;
    private View.OnClickListener mOnPlaybackIconClick;
    private View.OnClickListener mOnResolutionIconClick;
    private View.OnClickListener mOnCamModeIconClick;
    private View.OnClickListener mOnExpanderModeIconClick;
    private View.OnClickListener mOnOpModeIconClick;
    private View.OnClickListener mToChangeOpModeIconClick;
    private View.OnTouchListener mOnStartCameraActionTouch;
    AoAsyncDownLoadTool downLoadTool;


    /************************************************************/
    //region Initiating Methods

    public static AoFrg_LvOsd getInstance() {
        // Lazy creation with no locking, so this is only sound when called from the main thread;
        // two threads could each build an instance.
        if (myInstance == null) {
            myInstance = new AoFrg_LvOsd();
        }
        return myInstance;
    }

    /**
     * Clears only the static reference. Any host still holding the old fragment keeps it, and the
     * next getInstance() builds a fresh one with no views inflated yet.
     */
    public static void delInstance() {
        myInstance = null;
    }

    //endregion

    /************************************************************/
    //region Fragment Lifecycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The action listener is bound here, before onCreate, so it is in place before any view or
        // click exists.
        InitFragActionListener(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so posts from this handler run on the UI thread.
        mMsgHandler = new Handler();
        myRes = AoLvRes.getInstance();
        // The timer callback can arrive off the main thread, so the update is posted to
        // mMsgHandler before touching views. The count is narrowed to int, and values beyond
        // Integer.MAX_VALUE would wrap.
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
                // A null result means the download produced no image; the current thumbnail is
                // then left as it is.
                if (result != null) {
                    int size = (int) getPixel(R.dimen.size_45dp);
                    // Crops and scales the image to a square of the 45dp dimension in pixels, for
                    // example 135x135 at a density of 3.0.
                    Bitmap thumbnail = AoBitmapTool.aoCreateCenteredBitmap(result, size, size);
                    // Recycle the source only when the helper returned a different bitmap. If it
                    // returned the same content, recycling would also kill the thumbnail that is
                    // displayed below.
                    if (!result.sameAs(thumbnail)) {
                        result.recycle();
                    }
                    // This assumes onCreateView has already run; a download finishing before the
                    // view exists, or after it is destroyed, would reach a null or stale
                    // imgThumbnailIcon.
                    imgThumbnailIcon.setImageBitmap(createCircleBitmap(thumbnail));
                }
            }
        });
        aoSortTool = AoSortTool.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mMainView = inflater.inflate(R.layout.aolv_frg_lvosdui, container, false);

        // Getting UI Reference
        rlLvOsdRootContainer = mMainView.findViewById(R.id.rlLvOsdRootContainer);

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
        // The time-lapse movie time is hidden from layout entirely (GONE), not just made
        // invisible.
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

        // INVISIBLE keeps the space these views take in the layout, so nearby views do not shift
        // when they are shown later. The GONE views below collapse instead.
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

        imgNoSDCardIcon.setVisibility(View.GONE);
        imgSelftCapAni.setVisibility(View.GONE);

        // Setting Click Events
        rlLvOsdRootContainer.setOnTouchListener(mOnRootContainerTouch);

        imgHideAllIcon.setOnClickListener(mOnHideAllIconClick);

        // Capture and record start use touch listeners rather than click listeners, so press and
        // release can be handled separately.
        imgStartCaptureIcon.setOnTouchListener(mOnStartCameraActionTouch);
        imgStartRecordIcon.setOnTouchListener(mOnStartCameraActionTouch);
        imgStopRecordIcon.setOnClickListener(mOnStopRecordIconClick);

        // Both sub-menu scroll views share one listener so their scroll positions can be kept in
        // step.
        scvFuncSubMenuOwner1.setAoSyncScrollViewListener(aoSyncScrollViewListener);
        scvFuncSubMenuOwner2.setAoSyncScrollViewListener(aoSyncScrollViewListener);

        //--------------------------------------------------------------------------------------------------
        // Opmode, Resolution, Expander Mode, Camera Mode, Playback
        imgOpModeIcon.setOnClickListener(mOnOpModeIconClick);
        imgExpandModeIcon.setOnClickListener(mOnExpanderModeIconClick);
        imgCamModeIcon.setOnClickListener(mOnCamModeIconClick);
        imgResolutionIcon.setOnClickListener(mOnResolutionIconClick);
        imgPlaybackIcon.setOnClickListener(mOnPlaybackIconClick);

        //--------------------------------------------------------------------------------------------------
        // Extension Additional Function Menu
        rlSlideMenuTriggerBar.setOnTouchListener(mOnSlideMenuGPTouch_1);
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
        // Slide menu and trigger bar start pushed off to the left by their computed offsets.
        // calculateSlideMenuTranslationOffset must run first, or the offsets are still zero.
        rlSlideMenuGP.setTranslationX(-mSlideMenuTranslationOffset);
        rlSlideMenuTriggerBar.setTranslationX(-mSlideMenuTriggerBarTransOffset);

        //--------------------------------------------------------------------------------------------------
        // EV Control Panel
        rlSlideFuncEVSubMenuListGP.setOnTouchListener(mOnSlideFuncEVSubMenuListGPTouch);

        //--------------------------------------------------------------------------------------------------
        // PIV Icon & Wifi Off Icon
        imgPIVIcon.setOnClickListener(mOnPIVIconClick);
        imgWifiOffIcon.setOnClickListener(mOnWifiOffIconClick);

        //--------------------------------------------------------------------------------------------------
        // Setting UI Layout Change Listener
        txtCapNumberUI.addOnLayoutChangeListener(mMemoryStateUIOnLayoutChange);
        txtRemainingRecordTimeUI.addOnLayoutChangeListener(mMemoryStateUIOnLayoutChange);
        imgNoSDCardIcon.addOnLayoutChangeListener(mMemoryStateUIOnLayoutChange);

        return mMainView;
    }

    @Override
    public void onClick(View v) {
        // Logs the resource name of the clicked view's id. getResourceName throws when the id has
        // no resource name, for example View.NO_ID.
        Log.i(LOG_TAG, String.format("onClick by %s", v.getResources().getResourceName(v.getId())));

        // Only the menu button is forwarded to the host activity, with an empty string payload;
        // any other id only produces a warning.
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
        // The menu counts as open when it sits at translation 0,0. This must be read before the
        // offsets are recalculated, because recalculating would change what "home" means.
        boolean slideMenuAtHome = (rlSlideMenuGP.getTranslationX() == 0 && rlSlideMenuGP.getTranslationY() == 0);
        super.onConfigurationChanged(newConfig);

        // Offsets depend on the screen size and orientation, so they are recomputed before
        // anything is repositioned.
        calculateSlideMenuTranslationOffset();
        aoRelocationUIPosition();

        // Keep an opened slide menu open along the new orientation's axis
        if (!slideMenuAtHome) {
            // On phones in portrait the menu slides along X. In landscape, and on tablets, it
            // slides along Y, and the other axis is reset to 0 so no leftover offset from the old
            // orientation remains.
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
        // The open sub-menu list is rebuilt for the new layout. EV and states not listed here are
        // not rebuilt.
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
    //endregion
}
