/*
 * Shows a camera live view and turns the user's touches into view angles for it. It also overlays
 * a thumbnail button, an unfold-mode button, a view-direction button and a list for picking an
 * unfold mode. The hosting activity drives the fragment through integer codes sent to requestToDo,
 * and the fragment answers through mCallback.request_ActivityToDo with its own codes. The current
 * unfold mode (mExpMode), the view angles (mAngleX/mAngleY) and the scale are shared by the touch
 * handler, setViewPosition, the auto-move runnable and the live view's callback. The live view
 * exists only after request 0, and onAttach must have set mCallback before onStart registers the
 * fragment.
 */
package com.fenveno.pixproapp_common_liveview.frg_glliveview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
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

import com.fenveno.pixproapp_common_liveview.AofLvLoadLatestThumbnail;
import com.fenveno.pixproapp_common_liveview.Aof_CommonUtilities;
import com.fenveno.pixproapp_common_liveview.Aof_LogCat;
import com.fenveno.pixproapp_common_liveview.IRequest_ActivityToDo;
import com.fenveno.pixproapp_common_liveview.IRequest_FragmentToDo;
import com.fenveno.pixproapp_common_liveview.resourece_map.Aof_ResManager;
import com.obletix.IAofExpander;
import com.jkimaging.pixproremoteviewer.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single fragment instance lives in mAofFrg_glLiveViewUI, so the static getInstance/delInstance
 * pair decides whether a new fragment or the existing one is returned.
 */
public class AofFrg_glLiveViewUI extends Fragment implements IRequest_FragmentToDo {
    final String TAG = "[AofFrg_glLiveView] ";

    /**
     * With one thread in the fixed pool, thumbnail downloads run one after another in the order
     * they are submitted.
     */
    final private int DOWNLOAD_THREAD_COUNT = 1;

    final float DEFAULT_DOME_ANGLEX = 1.57f;
    final float DEFAULT_DOME_ANGLEY = 0.0f;
    /**
     * Dome scale depends on orientation: setViewPosition and Aof_ChangeExpMode pick 45 in portrait
     * and 25 in landscape.
     */
    final float DEFAULT_DOME_SCALE = 45.0f;
    final float DEFAULT_DOME_SCALE_LANDSCAPE = 25.0f;

    final float DEFAULT_PANEL_ANGLEX = 0.0f;
    final float DEFAULT_PANEL_ANGLEY = 0.0f;
    final float DEFAULT_PANEl_SCALE = 1f;

    final float DEFAULT_RING_ANGLEX = 0.0f;
    final float DEFAULT_RING_ANGLEY = 10.0f;
    final float DEFAULT_RING_SCALE = 0.36f;
	final float DEFAULT_RING_SCALE_LANDSCAPE = 0.4f;

    final float DEFAULT_INDOME_ANGLEX = 3.14f;
    final float DEFAULT_INDOME_ANGLEY = 28.0f;
    final float DEFAULT_INDOME_SCALE = 80f;
    final float DEFAULT_INDOME_SCALE_LANDSCAPE = 80f;

    /**
     * Degrees of dome rotation per pixel of drag. Worked example: a 64 px drag to the right adds
     * 64 * (-180/64000) = -0.18 to mAngleX, and a 32 px drag upward (dy = -32) adds 32 *
     * (-120/64000) = -0.06 to mAngleY.
     */
    private final float DOME_TOUCH_SCALE_FACTOR_X = -180.0f / 64000.f;
    private final float DOME_TOUCH_SCALE_FACTOR_Y = -120.0f / 64000.f;

    /**
     * Panel drag sensitivity. Example: a 100 px horizontal drag adds 100 * 0.0005 = 0.05 to
     * mAngleX, and a 100 px vertical drag adds 0.1 to mAngleY.
     */
    private final float PANEL_TOUCH_SCALE_FACTOR_X = 0.0005f;
    private final float PANEL_TOUCH_SCALE_FACTOR_Y = 0.001f;

    /**
     * Ring drag sensitivity. Example: a 10 px horizontal drag moves mAngleX by 1.0, and a 10 px
     * vertical drag moves mAngleY by 2.0.
     */
    private final float RING_TOUCH_SCALE_FACTOR_X = 0.1f;
    private final float RING_TOUCH_SCALE_FACTOR_Y = 0.2f;

    /**
     * Panorama has only a horizontal factor because the touch handler forces mAngleY to 0 in that
     * mode. Example: a 100 px drag to the right subtracts 0.2 from mAngleX.
     */
    private final float PANORAMA_TOUCH_SCALE_FACTOR_X = -0.002f;

    private final float INDOME_TOUCH_SCALE_FACTOR_X = 0.1f;
    private final float INDOME_TOUCH_SCALE_FACTOR_Y = 0.2f;

	// front, panorama, panel, ring, indome, dome
	private final int UNFOLDEMODE_LIST[] = {
		6,
		4,
		2,
		1,
		5,
		0
	};

    /**
     * Frame that holds the live view and receives drag gestures. Aof_CreateLiveView empties it
     * before adding a new live view.
     */
    private FrameLayout mLvDisplayArea = null;
    private RelativeLayout mGlOsd = null;
    private ImageView mThumbnail = null;
    private ImageView mUnfoldMode = null;
	private ImageView mViewMode = null;
	
	/**
	 * Group that holds the unfold-mode list. It stays hidden from onCreateView until request 103,
	 * and request 104 hides it again. The _P scroll view and container are used on phones in
	 * portrait, and the _L ones in landscape and on tablets.
	 */
	private FrameLayout mUnfoldModeLstGroup = null;
	private ScrollView mUnfoldModeLstMain_P = null;
	private HorizontalScrollView mUnfoldModeLstMain_L = null;
    private LinearLayout mUnfoldModeLstContainer_P = null;
    private LinearLayout mUnfoldModeLstContainer_L = null;

	
    private Context    mContext     	= null;
	private Handler    mInternalHandler = null;
	
	private   AofLiveView mLiveView     = null;
	
    /**
     * Current unfold mode code. The codes are the keys of UNFOLDEMODE_LIST and of both drawable
     * maps. Request 0 and parameter infos 0 and 28 set it. Mode 6 is handled apart from the
     * others: it has no view-direction button, no EIS update, and it uses setViewPosition instead
     * of Aof_ChangeViewMode.
     */
    private int        mExpMode       	= 6;
	/**
	 * Operation mode reported by parameter infos 0 and 18. A tap requests touch capture only while
	 * this value is neither 64 nor 8192.
	 */
	private int		   mCurOpMode		= 64;
    /**
     * Pixel width of the placeholder drawable. It is used for both sides of the thumbnail button
     * and as the download and extractThumbnail target size.
     */
    private int        mThumbSize;

    /**
     * Current view angles. The touch handler, setViewPosition, Aof_ChangeExpMode, the auto-move
     * runnable and the live view's Aof_SetRealViewPosition callback all read and write them.
     */
    private float      mAngleX            = 0.0f;
    private float      mAngleY            = 0.0f;
	/**
	 * Last touch coordinates. Each handled touch event stores x/y here, so the first MOVE after a
	 * DOWN measures dx and dy from the down point.
	 */
	private float      mPreviousX;
	private float      mPreviousY;
    /**
     * Scale sent to the live view. It is chosen per mode, and for dome and ring also per
     * orientation, in setViewPosition and Aof_ChangeExpMode.
     */
    private float      mScaleFactor       = 1f;
	private float	   mCurAspectRatio	= 0.0f;

    /**
     * View direction chosen with the view-mode button. The live view receives its inverse, so up
     * is passed as false.
     */
    private boolean    mIsViewUp          = true;
    private boolean    mInRecording       = false;
    /**
     * True from request 103 until request 104. While true, touches on the live area ask the
     * activity to close the list, onConfigurationChanged rebuilds the list for the new
     * orientation, and onStop closes it with request 104.
     */
    private boolean    mInSetUnfoldMode   = false;
    /**
     * Whether a tap on the live area may request a capture. It is read from the activity in
     * onStart and updated by request 92.
     */
    private boolean    mIsEnableTouchCapture = false;
    /**
     * Loader for the latest thumbnail. Each download replaces it with a new instance.
     */
    private AofLvLoadLatestThumbnail mAofLvLoadLatestThumbnail    = null;
    /**
     * Created lazily by Aof_CreateDownloadThread and shut down in onStop, so each start gets a
     * fresh pool.
     */
    private ExecutorService m_DownLoadThreadPool   = null;
	/**
	 * Maps each unfold mode code to its normal and focused list icons. Aof_CreateUnfoldModeRes
	 * fills them in onCreate, before any list can be built.
	 */
	private SparseIntArray mUnfoldModeDrawable 		= null;
	private SparseIntArray mUnfoldModeFocusDrawable = null;
    /**
     * Static reference returned by getInstance. It stays set until delInstance clears it.
     */
    private static AofFrg_glLiveViewUI  mAofFrg_glLiveViewUI = null;
	/**
	 * Function menu that is currently open. Any value other than NONE hides the three overlay
	 * buttons and reroutes touches on the live area.
	 */
	private FUNC_MENU_MODE mCurFuncMenuMode = FUNC_MENU_MODE.NONE;

	/**
	 * Read from the isTablet boolean resource in onStart. It selects the tablet layout in
	 * Aof_ReLocateUIPosition and the horizontal unfold list.
	 */
	private boolean		mIsTable = false;

    /**
     * One value per function menu. Aof_Check_FuncMenuState maps each value other than NONE to its
     * own request code for the activity.
     */
    private enum FUNC_MENU_MODE {
        NONE,
        WB,
        SELFTIME,
        ISO,
        EV,
        SHUTTER,
        APERTURE,
        OPMODE
    }
	
    /**
     * The hosting activity, cast in onAttach. It receives every outgoing request and the
     * register/unregister calls.
     */
    IRequest_ActivityToDo    mCallback  = null;
	
	// touch down points
	float	mFDown_X = 0.0f;
	float 	mFDown_Y = 0.0f;
	/**
	 * Set once the finger strays more than MOVE_OFFSET pixels from the down point. An UP that
	 * arrives while it is still false counts as a tap.
	 */
	boolean	mIsMoveAction = false;
	/**
	 * Pixel threshold checked on each axis separately. Example: a down at (100,100) followed by a
	 * move to (108,112) sets mIsMoveAction, because |112-100| = 12 > 10, even though x moved only
	 * 8.
	 */
	final float MOVE_OFFSET = 10.0f;
/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      									Create instance																 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/
    public static AofFrg_glLiveViewUI getInstance(long supportList){
        // One shared instance. The first call builds the arguments bundle; later support lists
        // replace the value stored in it and go to Aof_UpdateSupportState.
        if(mAofFrg_glLiveViewUI == null){
            mAofFrg_glLiveViewUI = new AofFrg_glLiveViewUI();
            
            Bundle b = new Bundle();
            b.putLong("aofFrg.parameter.supportlist.value", supportList);
            mAofFrg_glLiveViewUI.setArguments(b);
        } else {
        	mAofFrg_glLiveViewUI.getArguments().putLong("aofFrg.parameter.supportlist.value", supportList);
        	mAofFrg_glLiveViewUI.Aof_UpdateSupportState(supportList);
        }
        
        return mAofFrg_glLiveViewUI;
    }

    /**
     * Dropping the static reference makes the next getInstance build a new fragment with a new
     * arguments bundle.
     */
    public static void delInstance() {
        mAofFrg_glLiveViewUI = null;
    }

/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      										UI callback																 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Aof_LogCat.lifeCycle_Log(TAG, "onAttach");
        // mContext is assigned before the cast, so it is set even when the activity fails the
        // interface check.
        mContext = activity;
        try {
            // An activity that does not implement IRequest_ActivityToDo gets a ClassCastException
            // whose message names the activity.
            mCallback = (IRequest_ActivityToDo) activity;
            mContext = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+ " must implement IRequest_ActivityToDo");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Aof_LogCat.lifeCycle_Log(TAG, "onCreate");
		// Taken here so that it is known before onStart positions the thumbnail and starts the
		// first download.
		mThumbSize 					= (int) getResources().getDrawable(R.drawable.commonapp_playback_no_image).getIntrinsicWidth();
		// The drawable maps must exist before Aof_UpdateUI_CreateUnfoldModeList runs, which
		// happens on the unfold button click or on rotation.
		Aof_CreateUnfoldModeRes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Aof_LogCat.lifeCycle_Log(TAG, "onCreateView");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.pixproapp_common_lv_frgui_glsurfaceview, container, false);
       
        mLvDisplayArea  		= (FrameLayout)     v.findViewById(R.id.pixproapp_lv_frgui_glliveview_lvarea);
        mGlOsd        			= (RelativeLayout)  v.findViewById(R.id.pixproapp_lv_frgui_glliveview_osd);
        mThumbnail      		= (ImageView)       v.findViewById(R.id.pixproapp_lv_frgui_gl_thumbnail);
        mUnfoldMode   			= (ImageView)       v.findViewById(R.id.pixproapp_lv_frgui_gl_unfoldmode);
		mViewMode				= (ImageView)		v.findViewById(R.id.pixproapp_lv_frgui_gl_viewmode);
		
		mUnfoldModeLstGroup						= (FrameLayout)     v.findViewById(R.id.pixproapp_lv_frgui_gl_unfoldmodelist_group);
		mUnfoldModeLstMain_P					= (ScrollView)		v.findViewById(R.id.pixproapp_lv_frgui_gl_unfoldmodelist_portrait_main);
		mUnfoldModeLstMain_L					= (HorizontalScrollView)	v.findViewById(R.id.pixproapp_lv_frgui_gl_unfoldmodelist_landspcape_main);
        mUnfoldModeLstContainer_P               = (LinearLayout)        v.findViewById(R.id.pixproapp_lv_frgui_gl_unfoldmodelist_portrait_container);
        mUnfoldModeLstContainer_L               = (LinearLayout)        v.findViewById(R.id.pixproapp_lv_frgui_gl_unfoldmodelist_landspcape_container);

		// The list stays hidden until the activity sends request 103.
		mUnfoldModeLstGroup.setVisibility(View.INVISIBLE);
		
        //Init
        mLvDisplayArea.setOnTouchListener(mLiveViewOnTouchListener);

        mThumbnail.setOnClickListener(mGoToPlayBack);
        mUnfoldMode.setOnClickListener(mToSetUnfoldMode);
        mViewMode.setOnClickListener(mToSetViewMode);
		// Both list scrollers share one listener, which only cancels the list timeout on touch
		// down.
		mUnfoldModeLstMain_P.setOnTouchListener(mUnfoldModeContainerOnTouch);
		mUnfoldModeLstMain_L.setOnTouchListener(mUnfoldModeContainerOnTouch);
		
		// Reads the support list stored by the latest getInstance call.
		Aof_UpdateSupportState(getArguments().getLong("aofFrg.parameter.supportlist.value"));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Aof_LogCat.lifeCycle_Log(TAG, "onStart");
		// Must be read before Aof_ReLocateUIPosition, because the layout branch depends on it.
		mIsTable = getResources().getBoolean(R.bool.isTablet);
		Aof_ReLocateUIPosition();
        //Regist to Activity to get message
        mCallback.registLVCallBack(this);

        // A new main-thread handler is made on every start. onStop removes everything pending on
        // it, so auto-move, the list timeout and the delayed reposition never outlive the visible
        // fragment.
        mInternalHandler = new Handler();

        // Check Touch capture is usable or not
        mIsEnableTouchCapture = mCallback.request_ActivityToDo(-2147480589, null, null).getBoolean("aofFrg.touchcapture.enable.state", false);
        // The activity may return the latest thumbnail location. A null result skips the initial
        // download.
        Bundle rlt = mCallback.request_ActivityToDo(-2147480828, null, null);
        if(rlt != null) {
            String  down_url = rlt.getString("AofFrg.thumburl");
            String  ip       = rlt.getString("AofFrg.thumbip");
            String  encrypt  = rlt.getString("AofFrg.thumbencrypty");
            Aof_toDownLoadLatestTHM(down_url, ip, encrypt);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Aof_LogCat.lifeCycle_Log(TAG, "onResume");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Aof_LogCat.lifeCycle_Log(TAG, "onConfigurationChanged");
        // Default scales depend on orientation, so the view position is recomputed before the
        // buttons are moved.
        setViewPosition();
        Aof_ReLocateUIPosition();
		// Runs setViewPosition a second time 200 ms later, through mWorkaroundForBadLv.
		mInternalHandler.postDelayed(mWorkaroundForBadLv, 200);

        // An open unfold list is rebuilt and shown again, because the portrait and landscape lists
        // use different containers.
        if(mInSetUnfoldMode) {
			Aof_UpdateUI_CreateUnfoldModeList();
            Aof_UpdateUI_ShowUnfoldModeList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Aof_LogCat.lifeCycle_Log(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Aof_LogCat.lifeCycle_Log(TAG, "onStop");
        // Downloads are cancelled first, so no callback from the loader arrives after the fragment
        // stops.
        Aof_CancelDownloadThread();
        // Sends a request to this fragment itself: 104 closes the open unfold list and clears
        // mInSetUnfoldMode, while 21 closes any function menu and shows the OSD again.
        if(mInSetUnfoldMode) {
            requestToDo(104, null, null);
        } else {
            requestToDo(21, null, null);
        }
		mThumbnail.setVisibility(View.VISIBLE);

        mCallback.unRegistLVCallBack(this);
		
		// Passing null removes every pending runnable and message on this handler: auto-move
		// ticks, the list timeout and the delayed reposition.
		mInternalHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        Aof_LogCat.lifeCycle_Log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Aof_LogCat.lifeCycle_Log(TAG, "onDetach");
		// Frees the thumbnail bitmap held by the image view when the fragment leaves its activity.
		Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
        super.onDetach();
    }

/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      										Local UI check																 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/
    private void Aof_UpdateSupportState(long supportList){
    }
	
	/**
	 * Builds new layout params for the overlay buttons on every call, from three cases: tablet,
	 * phone in landscape, and phone in portrait. Each setMargins call is followed by
	 * setMarginStart or setMarginEnd with the same value, so the side spacing also holds in
	 * right-to-left layouts.
	 */
	private void Aof_ReLocateUIPosition() {
        int     display_mode = getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams tThumbnail = new RelativeLayout.LayoutParams(mThumbSize, mThumbSize);
        RelativeLayout.LayoutParams tUnfoldMode = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tViewMode = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		if(mIsTable) {
			// View Mode
			tViewMode.addRule(RelativeLayout.ALIGN_PARENT_END);
			tViewMode.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// On tablets the view-mode button sits at the top end, 72 dp below the vertical middle
			// of the screen.
			int half_height = getResources().getDisplayMetrics().heightPixels/2;
			// The dp-to-px conversion is done in int arithmetic before widening to float. Example:
			// densityDpi 480 gives 72*480/160 = 216 px. densityDpi 213 gives 15336/160 = 95 px,
			// because the fraction is dropped.
			float offset72dp = 72 * getResources().getDisplayMetrics().densityDpi / 160;
			tViewMode.setMargins(0, (int)(half_height+offset72dp), (int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_L_margin_R), 0);
			tViewMode.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_L_margin_R));
			mViewMode.setLayoutParams(tViewMode);

			// thumbnail
			tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_END);
			tThumbnail.setMargins(	0, 
									(int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_T), 
									(int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_R), 
									0);
			tThumbnail.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_R));
        	// In the tablet branch only the thumbnail and the view-mode button get new params. The
        	// unfold button and the list group keep the layout they already have.
        	mThumbnail.setLayoutParams(tThumbnail);
		} else {
			// On phones in landscape all three buttons stack against the end edge. In portrait the
			// thumbnail goes to the bottom end and the two mode buttons to the bottom start.
			if(display_mode == Configuration.ORIENTATION_LANDSCAPE) {
				// thumbnail
				tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_END);
				tThumbnail.setMargins(	0, 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_T), 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_R), 
										0);
				tThumbnail.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_L_margin_R));
				// Unfold
				tUnfoldMode.addRule(RelativeLayout.ALIGN_PARENT_END);
				tUnfoldMode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tUnfoldMode.setMargins(	0, 
										0, 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_L_margin_R), 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_L_margin_B));
				tUnfoldMode.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_L_margin_R));
				// View Mode
				tViewMode.addRule(RelativeLayout.ALIGN_PARENT_END);
				tViewMode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tViewMode.setMargins(	0, 
										0, 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_L_margin_R), 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_L_margin_B));
				tViewMode.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_L_margin_R));
			} else {
				// thumbnail
				tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tThumbnail.addRule(RelativeLayout.ALIGN_PARENT_END);
				tThumbnail.setMargins(	0, 
										0, 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_P_margin_R), 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_P_margin_B));
				tThumbnail.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_thumbnail_P_margin_R));
				// Unfold
				tUnfoldMode.addRule(RelativeLayout.ALIGN_PARENT_START);
				tUnfoldMode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tUnfoldMode.setMargins(	(int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_P_margin_L), 
										0, 
										0, 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_P_margin_B));
				tUnfoldMode.setMarginStart((int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_P_margin_L));
				// View Mode
				tViewMode.addRule(RelativeLayout.ALIGN_PARENT_START);
				tViewMode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tViewMode.setMargins(	(int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_P_margin_L), 
										0, 
										0, 
										(int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_P_margin_B));
				tViewMode.setMarginStart((int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_P_margin_L));
			}
			
			mThumbnail.setLayoutParams(tThumbnail);
			mUnfoldMode.setLayoutParams(tUnfoldMode);
        	mViewMode.setLayoutParams(tViewMode);

        	// The list group shares the unfold button's params object, so it opens where the
        	// button sits. Aof_UpdateUI_CreateUnfoldModeList later replaces these params with
        	// sized ones.
        	mUnfoldModeLstGroup.setLayoutParams(tUnfoldMode);
		}

	}

/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      										Thumbnail load & display												 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/
    private ExecutorService Aof_CreateDownloadThread() {
        // Double-checked creation under the ExecutorService class lock, so concurrent callers end
        // up with one pool.
        if (m_DownLoadThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (m_DownLoadThreadPool == null) {
                    m_DownLoadThreadPool = Executors.newFixedThreadPool(DOWNLOAD_THREAD_COUNT);
                }
            }
        }
        return m_DownLoadThreadPool;
    }

    private synchronized void Aof_CancelDownloadThread() {
        if (m_DownLoadThreadPool != null) {
            // shutdownNow interrupts the running download and drops queued ones. Clearing the
            // field makes the next download create a new pool.
            m_DownLoadThreadPool.shutdownNow();
            m_DownLoadThreadPool = null;
        }
    }

    private void Aof_toDownLoadLatestTHM(String targetURL, String hostIP, String Encrypt) {
        Aof_LogCat.flow_e(TAG, "Aof_toDownLoadLatestTHM");
        mAofLvLoadLatestThumbnail = null;
        // Each download gets a new loader that reports to mAofLoadThumbState and is asked for an
        // mThumbSize square result.
        mAofLvLoadLatestThumbnail = new AofLvLoadLatestThumbnail(hostIP, Encrypt, mThumbSize, mThumbSize, mAofLoadThumbState);
        mAofLvLoadLatestThumbnail.executeOnExecutor(Aof_CreateDownloadThread(), targetURL);
    }
    //Asynchronous callback functions
    AofLvLoadLatestThumbnail.IAofLoadThumbState mAofLoadThumbState = new AofLvLoadLatestThumbnail.IAofLoadThumbState(){
        @Override
        public void onPreExecute() {
        }

        @Override
        public void checkFileType(boolean isMoveType) {
            
        }

        @Override
        public void onDownloadFinish(Bitmap bmp) {
			// The old bitmap is released before the new one is set. A null result leaves the
			// thumbnail empty, and a bitmap is shown cropped to a circle.
			Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
            if (bmp != null) {
                mThumbnail.setImageBitmap(Aof_CommonUtilities.getCommonUilitesInstance().createCircleBitmap(bmp));
            } else{
                mThumbnail.setImageDrawable(null);
            }
        }

        @Override
        public void onCancelled() {
            
        }
    };

/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      										Liveview Control														 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/
    private void Aof_CreateLiveView(String url, int mode) {
        // Only the first call builds the live view. Later calls with a live view already present
        // switch it to the requested mode instead.
        if(mLiveView == null) {
            mLvDisplayArea.removeAllViews();
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLiveView = new AofLiveView(mContext, mode, url, mLiveViewCallback);
            mLvDisplayArea.addView(mLiveView, param);
            setViewPosition(); // after creating the liveview object, the view position must be set
        } else {
            Aof_ChangeExpMode(mode);
        }

        // The view-direction button is refreshed in both branches, and it is hidden when the mode
        // is 6.
        Aof_UpdateUI_ViewMode(mode);
    }

    private void Aof_StopLiveView() {
        if(mLiveView != null){
            // The reference is cleared even when no view exists, so the next request 0 builds a
            // fresh live view.
            mLiveView.stopStream();
        }
        mLiveView = null;
    }
/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      										Liveview																 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/
    private void setViewPosition() {
        // Picks default angles and scale for mExpMode. Mode codes not listed leave the angles at 0
        // and the scale unchanged. The scale is updated even when no live view exists.
        float angleX = 0.0f, angleY = 0.0f;
        switch(mExpMode) {
        case 0:
            angleX = DEFAULT_DOME_ANGLEX; angleY = DEFAULT_DOME_ANGLEY;
            if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
                mScaleFactor = DEFAULT_DOME_SCALE;
            else
                mScaleFactor = DEFAULT_DOME_SCALE_LANDSCAPE;
            break;
        case 2:
        case 4:
        case 6:
        	angleX = DEFAULT_PANEL_ANGLEX; angleY = DEFAULT_PANEL_ANGLEY;
            mScaleFactor = DEFAULT_PANEl_SCALE;
            break;
        case 1:
            angleX = DEFAULT_RING_ANGLEX; angleY = DEFAULT_RING_ANGLEY;
            if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) 
                mScaleFactor = DEFAULT_RING_SCALE;
            else
                mScaleFactor = DEFAULT_RING_SCALE_LANDSCAPE;
            break;
        case 5:
            angleX = DEFAULT_INDOME_ANGLEX; angleY = DEFAULT_INDOME_ANGLEY;
                mScaleFactor = DEFAULT_INDOME_SCALE;
            break;
        }
        if(mLiveView != null) {
			boolean bWrapX = false, bWrapY = false;
			IAofExpander.LimitPos xLim = new IAofExpander.LimitPos();
			IAofExpander.LimitPos yLim = new IAofExpander.LimitPos();
			mLiveView.getLimitedPos(xLim, yLim);

			// Defaults replace the angles only when both are exactly 0, so a position the user
			// reached survives rotation.
			if (mAngleX == 0.0f && mAngleY == 0.0f ) {
				mAngleX = angleX; mAngleY = angleY;
			}
			
            // Only panel (2) and panorama (4) wrap horizontally; every other mode clamps. Y is
            // clamped in every mode, because bWrapY stays false.
            switch(mExpMode) {
			case 2:
			case 4:
				bWrapX = true;
				break;
			}

			// Worked example with xLim = [-1, 1] and mAngleX = 1.3: mode 4 jumps to -1 (wrap),
			// while mode 0 stops at 1 (clamp).
			if (mAngleX < xLim.min)
				mAngleX = bWrapX?xLim.max:xLim.min;
			else if (mAngleX > xLim.max)
				mAngleX = bWrapX?xLim.min:xLim.max;
			if (mAngleY < yLim.min)
				mAngleY = bWrapY?yLim.max:yLim.min;
			else if (mAngleY > yLim.max)
				mAngleY = bWrapY?yLim.min:yLim.max;

			// The previous values are reset to the clamped angles, which the touch handler later
			// overwrites with touch coordinates.
			mPreviousX = mAngleX;
			mPreviousY = mAngleY;

            // Mode 6 is positioned directly. Every other mode goes through Aof_ChangeViewMode,
            // with the inverted up flag.
            if(mExpMode!=6)
                mLiveView.Aof_ChangeViewMode(mExpMode, mIsViewUp?false:true, mAngleX, mAngleY);
			else
				mLiveView.setViewPosition(mAngleX, mAngleY);

        	mLiveView.setScale(mScaleFactor);
        }
    }

    /**
     * Switches the live view to a new unfold mode. Unlike setViewPosition, it always resets the
     * angles to the mode's defaults and passes the scale in the same call. Without a live view it
     * changes nothing except stopping auto-move.
     */
    private void Aof_ChangeExpMode(int mode) {
        // Auto-move is stopped first, so a pending tick cannot move the view after the mode
        // changes.
        mInDomeAutoMove = false;
        mInternalHandler.removeCallbacks(mAutoMoveInDomeMode_X);
        if(mLiveView != null) {
            float angleX = 0.0f, angleY = 0.0f;
            switch(mode) {
            case 0:
                angleX = DEFAULT_DOME_ANGLEX; angleY = DEFAULT_DOME_ANGLEY;
                if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
                    mScaleFactor = DEFAULT_DOME_SCALE;
                else
                    mScaleFactor = DEFAULT_DOME_SCALE_LANDSCAPE;
                break;
            case 2:
            case 4:
			case 6:
                angleX = DEFAULT_PANEL_ANGLEX; angleY = DEFAULT_PANEL_ANGLEY;
                mScaleFactor = DEFAULT_PANEl_SCALE;
                break;
            case 1:
                angleX = DEFAULT_RING_ANGLEX; angleY = DEFAULT_RING_ANGLEY;
                if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) 
                    mScaleFactor = DEFAULT_RING_SCALE;
                else
                    mScaleFactor = DEFAULT_RING_SCALE_LANDSCAPE;
                break;
            case 5:
                angleX = DEFAULT_INDOME_ANGLEX; angleY = DEFAULT_INDOME_ANGLEY;
                    mScaleFactor = DEFAULT_INDOME_SCALE;
                break;
            default:
                break;
            }
			mAngleX = angleX; mAngleY = angleY;

            mLiveView.Aof_ChangeModeTo(mode, mIsViewUp?false:true, angleX, angleY, mScaleFactor);
            Aof_UpdateUI_ViewMode(mode);
        }
    }

    private void Aof_ChangeViewMode(boolean viewUP) {
        if(mLiveView != null) {
            // Only the direction flag changes. The current mode and angles are sent unchanged.
            mLiveView.Aof_ChangeViewMode(mExpMode, viewUP?false:true, mAngleX, mAngleY);
        }
    }

// Update by Device event
    private void Aof_UpdateDeviceStateInfo(Bundle b) {
        if(mLiveView != null) {
            // State 0 updates both the rotation and the EIS margin, state 14 only the rotation,
            // and state 19 only the EIS margin.
            int state_id = b.getInt("aofFrg.stateid");
            switch (state_id) {
            case 0:
            case 14:
            	mLiveView.setRotate(b.getInt("aofFrg.state.eporientation"));
            	// only state 0 goes on to the EIS margin update
            	if(state_id != 0) return;
            case 19: {
					// Drops the dots and parses the rest as an int. "3.8" becomes 38 and passes;
					// "3.7" becomes 37 and returns early. A string with other characters makes
					// Integer.valueOf throw NumberFormatException.
					int nMajor = Integer.valueOf(b.getString("aofFrg.state.version").replace(".", ""));
					if(nMajor<38) return;
            	// Missing EIS values default to 0. Mode 6 skips the update.
            	float tDepression = b.getFloat("aofFrg.state.eis.depression", 0.0f);
            	float tMargin = b.getFloat("aofFrg.state.eis.margin", 0.0f);
				// update
				if(mLiveView != null && mExpMode!=6 )
					mLiveView.Aof_ChangeEISMargin(mExpMode, tDepression, tMargin, mAngleX, mAngleY);
            }
            }
        }
    }

// Update by parameter event
    private void Aof_UpdateParameterInfo(Bundle b) {
        // Info 0 carries the operation mode, the unfold mode and the aspect ratio together. Info
        // 18 carries only the operation mode, 28 only the unfold mode, and 21 only the aspect
        // ratio.
        int info_id = b.getInt("aofFrg.infoid");
        switch(info_id) {
        case 0:
        case 18:
			// The operation mode arrives as a long and is narrowed to int.
			mCurOpMode = (int)b.getLong("aofFrg.paravalue.opmode");
			// info 0 also updates the unfold mode and the aspect ratio
			if(info_id != 0) break;
        case 28: {
			int mode = b.getInt("aofFrg.paravalue.unfoldmode");
        	// The mode is switched, and the angles reset, only when it differs from the current
        	// one. The button icon is refreshed in every case.
        	if(mode!=mExpMode) {
        		mExpMode = mode;
				Aof_ChangeExpMode(mExpMode);
        	}

			Aof_UpdateUI_UnfoldMode(mExpMode);
			if(info_id != 0) break;
			}
		case 21: {
			// A missing key reads as 0.
			float value = b.getFloat("aofFrg.paravalue.aspectratio");
			if(value!=mCurAspectRatio) {
				mCurAspectRatio = value;
			}
			break;
		}
        }
    }

// Update UI cotrol ( Unfold mode )
	private void Aof_UpdateUI_UnfoldMode(int mode) {
		// Any code without its own case, including 6, shows the front icon.
		switch(mode) {
        case 0:
            mUnfoldMode.setImageResource(R.drawable.pixproapp_common_lv_unfold_dome_click);
			break;
		case 4:
			mUnfoldMode.setImageResource(R.drawable.pixproapp_common_lv_unfold_panorama_click);
			break;
		case 2:
            mUnfoldMode.setImageResource(R.drawable.pixproapp_common_lv_unfold_panel_click);
			break;
		case 1:
            mUnfoldMode.setImageResource(R.drawable.pixproapp_common_lv_unfold_ring_click);
			break;
        case 5:
            mUnfoldMode.setImageResource(R.drawable.pixproapp_common_lv_unfold_magicflat_click);
            break;
		default:
            mUnfoldMode.setImageResource(R.drawable.pixproapp_common_lv_unfold_front_click);
			break;
		}
	}
	
// Update UI cotrol ( View mode )
	private void Aof_UpdateUI_ViewMode(int mode) {
        // Mode 6 hides the view-direction button. Other modes show the up or down icon according
        // to mIsViewUp.
        if(mode == 6){
			mViewMode.setVisibility(View.INVISIBLE);
		} else {
			mViewMode.setVisibility(View.VISIBLE);
			if(mIsViewUp)
				mViewMode.setImageResource(R.drawable.pixproapp_common_lv_viewmode_up_click);
			else
				mViewMode.setImageResource(R.drawable.pixproapp_common_lv_viewmode_down_click);
		}

	}

// UI contol ( view Unfoldmode list)
	private void Aof_UpdateUI_ShowUnfoldModeList() {
		int display_mode = getResources().getConfiguration().orientation;
        mUnfoldModeLstGroup.setVisibility(View.VISIBLE);
        // Phones in portrait use the vertical scroller. Landscape phones and all tablets use the
        // horizontal one.
        if(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
            mUnfoldModeLstMain_P.setVisibility(View.VISIBLE);
            mUnfoldModeLstMain_L.setVisibility(View.GONE);
        } else {
            mUnfoldModeLstMain_P.setVisibility(View.GONE);
            mUnfoldModeLstMain_L.setVisibility(View.VISIBLE);
        }
	}
	
// UI contol ( set Unfoldmode list)
    private void Aof_UpdateUI_CreateUnfoldModeList() {
		int display_mode = getResources().getConfiguration().orientation;
        mUnfoldModeLstContainer_P.removeAllViews();
        mUnfoldModeLstContainer_L.removeAllViews();

        // At most six items are counted for sizing. The six-entry list gives exactly 6.
        int max_show_item = UNFOLDEMODE_LIST.length;
        if(UNFOLDEMODE_LIST.length > 6)
            max_show_item = 6;

		int item_len = (int)getResources().getDrawable(R.drawable.commonapp_hover_front).getIntrinsicWidth();
		int item_gap = (int)getResources().getDimension(R.dimen.pixproapp_common_lv_option_gap);
		// Container length equals items plus the gaps between them. Example: 120 px icons and 10
		// px gaps give 6*120 + 5*10 = 770 px.
		int container_len = max_show_item*item_len+(max_show_item-1)*item_gap;
		LinearLayout tTargetContainer;
        RelativeLayout.LayoutParams lp;
        // Portrait phones fix the list height to container_len, and the other layouts fix its
        // width. Both anchor at the bottom, like the unfold button.
        if(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
			tTargetContainer = mUnfoldModeLstContainer_P;
			lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, container_len);
			lp.addRule(RelativeLayout.ALIGN_PARENT_START);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.setMargins((int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_P_margin_L), 
								0, 
								0, 
								(int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_P_margin_B));
            lp.setMarginStart((int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_P_margin_L));
        } else {
			tTargetContainer = mUnfoldModeLstContainer_L;
			lp = new RelativeLayout.LayoutParams( container_len, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_END);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.setMargins(0, 
								0, 
								(int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_L_margin_R), 
								(int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_L_margin_B));
            lp.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_unflodmode_L_margin_R));
        }
		mUnfoldModeLstGroup.setLayoutParams(lp);
        if(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable) {
			mUnfoldModeLstGroup.setBackgroundResource(Aof_ResManager.getInstance().getIcon_OptionListVerticalBg(max_show_item));
		} else {
			mUnfoldModeLstGroup.setBackgroundResource(Aof_ResManager.getInstance().getIcon_OptionListHorizontalBg(max_show_item));
		}
        // The first item has no margin. Each later item gets item_gap above it in the vertical
        // list, or before it in the horizontal list.
        for(int i=0;i<UNFOLDEMODE_LIST.length;i++) {
            ImageView mChild = new ImageView(mContext);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if(i==0)
                ll.setMargins(0, 0, 0, 0);
            else {
                if(display_mode == Configuration.ORIENTATION_PORTRAIT && !mIsTable)
                    ll.setMargins(0, item_gap, 0, 0);
                else
                    ll.setMargins(item_gap, 0, 0, 0);
            }
            // The tag holds the mode code, which mItemSetUnfoldMode reads back on click.
            mChild.setTag(UNFOLDEMODE_LIST[i]);
            mChild.setOnClickListener(mItemSetUnfoldMode);
			if(UNFOLDEMODE_LIST[i] == mExpMode)
				mChild.setImageResource(mUnfoldModeFocusDrawable.get(UNFOLDEMODE_LIST[i]));
			else
            	mChild.setImageResource(mUnfoldModeDrawable.get(UNFOLDEMODE_LIST[i]));
            tTargetContainer.addView(mChild, ll);
        }
    }
	
	private void Aof_CreateUnfoldModeRes() {
		// Both maps are keyed by the same six mode codes found in UNFOLDEMODE_LIST, so every list
		// lookup finds an entry.
		mUnfoldModeDrawable = new SparseIntArray();
		mUnfoldModeFocusDrawable = new SparseIntArray();
		
		mUnfoldModeDrawable.append(6, 		R.drawable.pixproapp_common_lv_unfoldmode_option_front_click);
		mUnfoldModeDrawable.append(0, 				R.drawable.pixproapp_common_lv_unfoldmode_option_dome_click);
        mUnfoldModeDrawable.append(5, 			R.drawable.pixproapp_common_lv_unfoldmode_option_indome_click);
        mUnfoldModeDrawable.append(2, 				R.drawable.pixproapp_common_lv_unfoldmode_option_panel_click);
        mUnfoldModeDrawable.append(4, 			R.drawable.pixproapp_common_lv_unfoldmode_option_panorama_click);
        mUnfoldModeDrawable.append(1, 				R.drawable.pixproapp_common_lv_unfoldmode_option_ring_click);


        mUnfoldModeFocusDrawable.append(6, 		R.drawable.commonapp_hover_front);
        mUnfoldModeFocusDrawable.append(0, 				R.drawable.commonapp_hover_dome);
        mUnfoldModeFocusDrawable.append(5, 			R.drawable.commonapp_hover_magicflat);
        mUnfoldModeFocusDrawable.append(2, 			R.drawable.commonapp_hover_seg);
        mUnfoldModeFocusDrawable.append(4, 			R.drawable.commonapp_hover_panorama);
        mUnfoldModeFocusDrawable.append(1, 				R.drawable.commonapp_hover_ring);
	}
	
// UI contol ( take a photo)
    private void Aof_UpdateUI_TakeAFrame() {
        // Does nothing when no live view exists.
        if(mLiveView != null)
            mLiveView.generateThumbnail();
    }

// UI contol ( Start Recording)
    private void Aof_UpdateUI_ShowRecording() {
        // While recording, the OSD is hidden and live-view thumbnails are ignored by setThumbnail.
        mInRecording = true;
        mGlOsd.setVisibility(View.INVISIBLE);
    }

// UI contol ( Stop Recording)
    private void Aof_UpdateUI_ShowNormal() {
        mInRecording = false;
        mGlOsd.setVisibility(View.VISIBLE);
    }
	
// UI contol ( when the UI are  Function Menu mode, it should hide some UI for selection exact option)
    private void Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE whichMode) {
        // Any menu other than NONE hides the three overlay buttons. NONE shows them again, with
        // the view-direction button shown through Aof_UpdateUI_ViewMode so that it stays hidden in
        // mode 6.
        mCurFuncMenuMode = whichMode;
        if(mCurFuncMenuMode != FUNC_MENU_MODE.NONE) {
            mThumbnail.setVisibility(View.INVISIBLE);
            mUnfoldMode.setVisibility(View.INVISIBLE);
			mViewMode.setVisibility(View.INVISIBLE);
        } else {
            mThumbnail.setVisibility(View.VISIBLE);
            mUnfoldMode.setVisibility(View.VISIBLE);
			Aof_UpdateUI_ViewMode(mExpMode);
        }
    }
	
	private void Aof_Check_FuncMenuState() {
		// Sends the open menu's code to the activity. NONE sends nothing.
		switch(mCurFuncMenuMode) {
			case OPMODE:
				mCallback.request_ActivityToDo(-2147481082, null, null);
				break;
			case APERTURE:
				mCallback.request_ActivityToDo(-2147481069, null, null);
				break;
			case SHUTTER:
				mCallback.request_ActivityToDo(-2147481072, null, null);
				break;
			case EV:
				mCallback.request_ActivityToDo(-2147481074, null, null);
				break;
			case ISO:
				mCallback.request_ActivityToDo(-2147481076, null, null);
				break;
			case SELFTIME:
				mCallback.request_ActivityToDo(-2147481078, null, null);
				break;
			case WB:
				mCallback.request_ActivityToDo(-2147481080, null, null);
				break;
			default:
				break;
		}
	}
/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      										Communication callback													 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/
    AofLiveView.LiveViewCallback mLiveViewCallback = new AofLiveView.LiveViewCallback(){
        @Override
        public void disconnect() {
            // The live view is torn down first, so a later request 0 builds a fresh one. The
            // activity is told only when a callback is set.
            Aof_StopLiveView(); // close the live view before notifying the activity
            if(mCallback != null)
                mCallback.request_ActivityToDo(-2147480318, null, null);
        }

        @Override
        public void setThumbnail(Bitmap bitmap) {
            // Frames are ignored while recording. extractThumbnail crops the bitmap to an
            // mThumbSize square before it is made circular.
            if(bitmap != null && !mInRecording) {
                Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, mThumbSize, mThumbSize);

				Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
                mThumbnail.setImageBitmap(Aof_CommonUtilities.getCommonUilitesInstance().createCircleBitmap(bitmap1));
            
            }
        }

        @Override
        public void Aof_SetRealViewPosition(float angleX, float angleY) {
            // The live view reports where it actually is. Storing that here makes the next drag or
            // auto-move tick continue from that position.
            mAngleX = angleX;
            mAngleY = angleY;
			mPreviousX = mAngleX;
			mPreviousY = mAngleY;
        }
    };

/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      										View Touch capture																 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/

    View.OnTouchListener mLiveViewOnTouchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent e) {
			// Routes each touch by state: an open unfold list is closed, an open function menu
			// sends its request, and otherwise the touch drags the view unless auto-move is
			// running or no live view exists. Only the drag branch returns true, so only there
			// does the gesture keep delivering MOVE and UP events.
			boolean bRet = false;

            // check whether to exit the unfold mode selection
            if(mInSetUnfoldMode) {
                mCallback.request_ActivityToDo(-2147481084, null, null);
            } else if(mCurFuncMenuMode != FUNC_MENU_MODE.NONE) {
				Aof_Check_FuncMenuState();
				bRet = false;
			} else if(!mInDomeAutoMove && mLiveView != null) {
                float           dx = 0,dy = 0,x,y;
                x =  e.getX();
                y =  e.getY();
                switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
					mFDown_X = x;
					mFDown_Y = y;
					mIsMoveAction = false;
                    break;
                case MotionEvent.ACTION_UP:
					// performClick reports the tap as a click to the view's click handling and
					// accessibility.
					v.performClick();
					// A tap counts only if touch capture is enabled, the finger stayed within
					// MOVE_OFFSET, and the operation mode is not 64 or 8192.
					if(mIsEnableTouchCapture && !mIsMoveAction && 
						mCurOpMode != 64 && mCurOpMode != 8192 )
						mCallback.request_ActivityToDo(-2147483492, null, null);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The distance is measured from the previous event's coordinates, which the
                    // handler stores at the end of every handled event.
                    dx = (x-mPreviousX);
                    dy = (y-mPreviousY);
					boolean bWrapX = false, bWrapY = false;
					IAofExpander.LimitPos xLim = new IAofExpander.LimitPos();
					IAofExpander.LimitPos yLim = new IAofExpander.LimitPos();
					if (Math.abs(x - mFDown_X) > MOVE_OFFSET || Math.abs(y - mFDown_Y) > MOVE_OFFSET )
						mIsMoveAction = true;

					mLiveView.getLimitedPos(xLim, yLim);
                    switch(mExpMode) {
                    case 0:
                        mAngleX += (dx)*(float)(DOME_TOUCH_SCALE_FACTOR_X);
                        mAngleY += (-dy)*(float)(DOME_TOUCH_SCALE_FACTOR_Y);
						break;
                    case 1:
                        mAngleX += (dx)*(float)(RING_TOUCH_SCALE_FACTOR_X);
                        mAngleY += (dy)*(float)(RING_TOUCH_SCALE_FACTOR_Y);
						break;
                    case 2:
						bWrapX = true;
                        mAngleX += (dx)*(float)(PANEL_TOUCH_SCALE_FACTOR_X);
                        mAngleY += (dy)*(float)(PANEL_TOUCH_SCALE_FACTOR_Y);
						break;
                    case 4:
						bWrapX = true;
						mAngleX += (dx)*(float)(PANORAMA_TOUCH_SCALE_FACTOR_X);
						mAngleY = 0.0f;
						break;
                    case 5:
                        // Mode 5 inverts the horizontal drag. Example: a 10 px drag to the right
                        // lowers mAngleX by 1.0.
                        mAngleX += (-dx)*(float)(0.1f);
                        mAngleY += (dy)*(float)(0.2f);
						break;
					}

 					// The same clamp-or-wrap rule as in setViewPosition: panel and panorama wrap
 					// X, and everything else clamps.
 					if (mAngleX < xLim.min)
						mAngleX = bWrapX?xLim.max:xLim.min;
					else if (mAngleX > xLim.max)
						mAngleX = bWrapX?xLim.min:xLim.max;
					if (mAngleY < yLim.min)
						mAngleY = bWrapY?yLim.max:yLim.min;
					else if (mAngleY > yLim.max)
						mAngleY = bWrapY?yLim.min:yLim.max;

                    if(mLiveView != null){
                        mLiveView.setViewPosition(mAngleX, mAngleY);
                    }
                    break;
        		default:
        			break;
                }
				mPreviousX = x;
				mPreviousY = y;
				bRet = true;
            }
            return bRet;
        }
    };

    View.OnClickListener mToSetUnfoldMode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The list is rebuilt before the activity is asked, so it is sized for the current
            // orientation and mode when request 103 shows it.
            Aof_UpdateUI_CreateUnfoldModeList();
            mCallback.request_ActivityToDo(-2147481085, null, null);
        }
    };
    private View.OnClickListener mItemSetUnfoldMode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView tChild = (ImageView)v;
            // Reads back the mode code stored by Aof_UpdateUI_CreateUnfoldModeList, sends it under
            // the unfold-mode key, and then asks the activity to close the list.
            int tMode = (Integer) tChild.getTag();
            Bundle b = new Bundle();
            b.putInt("aofFrg.paravalue.unfoldmode", tMode);
            
            if(mCallback != null)
                mCallback.request_ActivityToDo(-2147483647, b, null);
			
			mCallback.request_ActivityToDo(-2147481084, null, null);
        }
    };
    View.OnClickListener mToSetViewMode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the direction, updates the icon, and then tells the live view.
            mIsViewUp = mIsViewUp?false:true;
            Aof_UpdateUI_ViewMode(mExpMode);
			Aof_ChangeViewMode(mIsViewUp);
        }
    };
    private View.OnTouchListener mUnfoldModeContainerOnTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touching the list cancels any pending list timeout.
				mInternalHandler.removeCallbacks(mSetUnfoldModeTimeOut);
				break;
			case MotionEvent.ACTION_UP:
				v.performClick();
				break;
        	default:
				break;
			}
			// Returning false leaves the touch unconsumed, so the item views still receive their
			// clicks.
			return false; // right items need to receive click action
		}
	};

    View.OnClickListener mGoToPlayBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallback.request_ActivityToDo(-2147483642, null, null);
        }
    };

	private Runnable mSetUnfoldModeTimeOut = new Runnable() {
    	public void run() {
			// Asks the activity to close the unfold list. Request 104 and a touch down on the list
			// remove it from the handler.
			mCallback.request_ActivityToDo(-2147481084, null, null);
        }
    };

    /**
     * One auto-move tick for the in-dome view: X shifts by -mIndomeOffset * 0.1 and is clamped
     * without wrapping, then the tick reposts itself. Example: speed 1 right-to-left gives -1.2
     * every 20 ms. Ticks continue, even without a live view, until Aof_ChangeExpMode,
     * Aof_StartInDomeModeAutoMode or onStop removes them.
     */
    private Runnable mAutoMoveInDomeMode_X = new Runnable() {
    	public void run() {
            if(mLiveView != null) {
				IAofExpander.LimitPos xLim = new IAofExpander.LimitPos();
				IAofExpander.LimitPos yLim = new IAofExpander.LimitPos();
				mLiveView.getLimitedPos(xLim, yLim);

                mAngleX += (-mIndomeOffset)*(float)(0.1f);
				if (mAngleX < xLim.min)
					mAngleX =  xLim.min;
				else if (mAngleX > xLim.max)
					mAngleX =  xLim.max;
        		mLiveView.setViewPosition(mAngleX, mAngleY);
            }
			mInternalHandler.postDelayed(mAutoMoveInDomeMode_X, mDelayTime);
        }
    };

	Runnable mWorkaroundForBadLv = new Runnable() {
    	public void run() {
        	// Repeats the position and scale setup 200 ms after a configuration change.
        	setViewPosition();
		}
	};


/*************************************************************************************************************************/
/*************************************************************************************************************************/
/********																														******/
/*****      										Communication  API														 *****/
/********																														******/
/*************************************************************************************************************************/
/*************************************************************************************************************************/
    @Override
    public void requestToDo(int requestCode, Bundle bundle, Object para1) {
        // Handles the activity's requests. Codes that read the bundle (-2147480319, 0, 5, 10, 11,
        // 92, 93) throw NullPointerException when it is null. Codes not listed are ignored.
        switch(requestCode) {
        case -2147480319: {
            boolean tRightToLeft = bundle.getBoolean("aofFrg.sensor.move.direction.right.to.left");
            int tSpeedType = bundle.getInt("aofFrg.sensor.speed.type");
            Aof_StartInDomeModeAutoMode(tRightToLeft, tSpeedType);
            break;
        }
        case 0: // play current setting at beginning
            // Request 0 starts playback with the URL and unfold mode from the bundle.
            String url      = bundle.getString("AofFrg.lvurl");
            mExpMode = bundle.getInt("aofFrg.paravalue.unfoldmode");
            Aof_CreateLiveView(url, mExpMode);
			// For mode 6 the aspect ratio is stored, and Aof_ChangeExpMode resets the angles and
			// scale of the new view.
			if(mExpMode==6) {
				mCurAspectRatio = bundle.getFloat("aofFrg.paravalue.aspectratio");
				Aof_ChangeExpMode(mExpMode);
			}
            break;
        case 1:
            Aof_StopLiveView();
            break;
        case 5:
            String  down_url = bundle.getString("AofFrg.thumburl");
            String  ip       = bundle.getString("AofFrg.thumbip");
            String  encrypt  = bundle.getString("AofFrg.thumbencrypty");
            Aof_toDownLoadLatestTHM(down_url, ip, encrypt);
            break;
        case 9:
            Aof_UpdateUI_TakeAFrame();
            break;
        case 10:
            Aof_UpdateParameterInfo(bundle);
            break;
        case 11:
            Aof_UpdateDeviceStateInfo(bundle);
            break;
        // Request 14 shows the overlay buttons and 13 hides them. The view-direction button still
        // follows the mode-6 rule.
        case 14:
            mThumbnail.setVisibility(View.VISIBLE);
            mUnfoldMode.setVisibility(View.VISIBLE);
			Aof_UpdateUI_ViewMode(mExpMode);
            break;
        case 13:
            mThumbnail.setVisibility(View.INVISIBLE);
            mUnfoldMode.setVisibility(View.INVISIBLE);
			mViewMode.setVisibility(View.INVISIBLE);
            break;
        // Requests 20 and 22 hide the OSD. Requests 21 and 23 close any function menu and show it
        // again.
        case 20:
        case 22:
            mGlOsd.setVisibility(View.INVISIBLE);
            break;
        case 21:
		case 23:
            if(mCurFuncMenuMode != FUNC_MENU_MODE.NONE)
                Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.NONE);

            mGlOsd.setVisibility(View.VISIBLE);
            break;
        case 24:
        case 25:
            Aof_UpdateUI_ShowRecording();
            break;
        case 26:
            Aof_UpdateUI_ShowNormal();
            break;
        // Even codes from 106 to 118 close the function menu, and each odd code from 105 to 117
        // opens one menu.
        case 106:
        case 108:
        case 110:
        case 112:
        case 114:
        case 116:
        case 118:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.NONE);
            break;
        case 105:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.OPMODE);
            break;
        case 117:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.APERTURE);
            break;
        case 115:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.SHUTTER);
            break;
        case 113:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.EV);
            break;
        case 111:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.ISO);
            break;
        case 109:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.SELFTIME);
            break;
        case 107:
            Aof_UpdateUI_InFuncMenuMode(FUNC_MENU_MODE.WB);
            break;
        case 92:
            mIsEnableTouchCapture = bundle.getBoolean("aofFrg.touchcapture.enable.state", false);
            break;
        case 93:
            // When the bundle's flag is false or missing, speed 0 stops auto-move.
            if(!bundle.getBoolean("aofFrg.indomeautomove.enable.state", false)){
                Aof_StartInDomeModeAutoMode(true, 0);
            }
            break;
			
		case 103:
            // Request 103 shows the list and hides the three buttons. The flag set here makes
            // touches on the live area close the list.
            Aof_UpdateUI_ShowUnfoldModeList();
            mThumbnail.setVisibility(View.INVISIBLE);
            mUnfoldMode.setVisibility(View.INVISIBLE);
			mViewMode.setVisibility(View.INVISIBLE);
            mInSetUnfoldMode = true;
			break;
		case 104:
			 // Request 104 hides the list, restores the buttons and drops any pending list
			 // timeout.
			 mUnfoldModeLstGroup.setVisibility(View.INVISIBLE);
            mThumbnail.setVisibility(View.VISIBLE);
            mUnfoldMode.setVisibility(View.VISIBLE);
			Aof_UpdateUI_ViewMode(mExpMode);
            mInSetUnfoldMode = false;
			mInternalHandler.removeCallbacks(mSetUnfoldModeTimeOut);
			break;

        case 601:
            // Request 601 frees the thumbnail bitmap and clears the image.
            Aof_CommonUtilities.getCommonUilitesInstance().releaseBitamp(mThumbnail);
			mThumbnail.setImageDrawable(null);
            break;
        case 701:
            Aof_UpdateUI_TakeAFrame();
            break;

        }
    }

    private void Aof_StartInDomeModeAutoMode(boolean right2Left, int speed) {
        // Any pending tick is removed first, so repeated calls never run two tick chains at once.
        mInternalHandler.removeCallbacks(mAutoMoveInDomeMode_X);
        if(speed == 0) {
            mInDomeAutoMove = false;
        } else {
			final float INDOME_AUTOMOVE_SPEED_1_Dx = 12.0f;
			final float INDOME_AUTOMOVE_SPEED_2_Dx = 18.0f;
			final float INDOME_AUTOMOVE_SPEED_3_Dx = 24.0f;
            mInDomeAutoMove = true;
            // Speeds 1 to 3 pick offsets of 12, 18 or 24, positive for right-to-left. All three
            // tick every 20 ms. Any other nonzero speed still starts ticking, with the offset and
            // delay left from before.
            switch(speed) {
                case 1:
					mIndomeOffset = right2Left?INDOME_AUTOMOVE_SPEED_1_Dx:-INDOME_AUTOMOVE_SPEED_1_Dx;
                    mDelayTime = 20;
                    break; // slowest
                case 2:
					mIndomeOffset = right2Left?INDOME_AUTOMOVE_SPEED_2_Dx:-INDOME_AUTOMOVE_SPEED_2_Dx;
                    mDelayTime = 20;
                    break;
                case 3:
					mIndomeOffset = right2Left?INDOME_AUTOMOVE_SPEED_3_Dx:-INDOME_AUTOMOVE_SPEED_3_Dx;
                    mDelayTime = 20;
                    break; // fastest
            }
            mInternalHandler.postDelayed(mAutoMoveInDomeMode_X, mDelayTime);
        }
    }
	
	/**
	 * While true, drags on the live area are ignored, so touch and auto-move never both move the
	 * view.
	 */
	boolean							mInDomeAutoMove = false;
	final float						INDOME_AUTOMOVE_SPEED_1_Dx = 12.0f;
	final float						INDOME_AUTOMOVE_SPEED_2_Dx = 18.0f;
	final float						INDOME_AUTOMOVE_SPEED_3_Dx = 24.0f;
	/**
	 * Signed step per tick before the 0.1 factor. A positive value lowers mAngleX.
	 */
	float							mIndomeOffset = INDOME_AUTOMOVE_SPEED_1_Dx;
    /**
     * Milliseconds between auto-move ticks.
     */
    long 							mDelayTime = 20;
}
