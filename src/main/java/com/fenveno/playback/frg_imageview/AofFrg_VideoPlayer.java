/*
 * Plays one video file inside an ExpansionView, which renders it in one of several unfold modes,
 * and overlays mode, view-direction, play/pause and seek controls. The host activity held in
 * mCallBack supplies the file, source, modes, EIS values and restart state, and it receives the
 * user's mode choices and the playback position back. Touches on the fragment view go through
 * FingerTouch into pinch and tap detectors and per-mode drag math, which update the angle and
 * scale fields and push them to the ExpansionView. The ExpansionView reports progress, durations,
 * buffering and stop through the SeekbarCallback methods. A one-second Timer hides the mode panels
 * after 4000 ms without interaction, and in mode 9 accelerometer tilt drives a repeating
 * main-thread runnable that pans the view.
 */
package com.fenveno.playback.frg_imageview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenveno.playback.AofPlaybackActivity;
import com.fenveno.playback.FileTable;
import com.fenveno.playbackview.ExpansionView;
import com.jkimaging.pixproremoteviewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * SeekbarCallback lets the ExpansionView created in CreateVideoView call back into this fragment;
 * the SensorEventListener side is registered only from paths that check for mode 9.
 */
public class AofFrg_VideoPlayer extends Fragment implements View.OnClickListener, View.OnTouchListener,
		ExpansionView.SeekbarCallback,SensorEventListener{
	private static final String LOG_TAG = "[CommonApp]" + AofFrg_VideoPlayer.class.getSimpleName();
	public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback." + LOG_TAG;

	/**
	 * Codes passed to UI_Setting: hide codes sit in the 50s and show codes in the 30s; a code with
	 * no case in UI_Setting's switch leaves every view unchanged.
	 */
	public static final int UI_HIDE_ALL = 59;
	public static final int UI_HIDE_BACK = 57;
	public static final int UI_HIDE_CAPTURE = 55;
	public static final int UI_HIDE_VIEW_MODE = 56;
	public static final int UI_HIDE_UNFOLD_MODE = 54;
	public static final int UI_HIDE_PLAY_SYMBOL = 53;
	public static final int UI_HIDE_PLAY = 51;
	public static final int UI_HIDE_PAUSE = 52;
	public static final int UI_HIDE_SEEKBAR = 58;
	
	public static final int UI_SHOW_BACK = 37;
	public static final int UI_SHOW_CAPTURE = 35;
	public static final int UI_SHOW_VIEW_MODE = 36;
	public static final int UI_SHOW_UNFOLD_MODE = 34;
	public static final int UI_SHOW_PLAY_SYMBOL = 33;
	public static final int UI_SHOW_PLAY = 31;
	public static final int UI_SHOW_PAUSE = 32;
	public static final int UI_SHOW_SEEKBAR = 38;
	public static final int UI_SHOW_REQUIRE = 39;


	private View mFrgView = null;
	private AofPlaybackActivity mCallBack;

	private FrameLayout VideoLayout;
	private FrameLayout mSurfaceView;
	private Intent mIntent;

	private RelativeLayout mLayout_video_osd;
	private RelativeLayout mLayout_view_mode_up_down;
	private RelativeLayout mLayout_unfold_mode;
	private RelativeLayout mLayout_video_playing_seekbar;


	private ImageView mCapture;
	private ImageView mVideo_back;
	
	private ImageView mDome;
	private ImageView mInDome;
	private ImageView mRing;
	private ImageView mSegment;
	private ImageView mPanorama;
	
	private ImageView mSelectDome;
	private ImageView mSelectInDome;
	private ImageView mSelectRing;
	private ImageView mSelectSegment;
	private ImageView mSelectPanorama;	

	private ImageView mViewModeUp;
	private ImageView mViewModeDown;

	private ImageView mSelectViewModeUp;
	private ImageView mSelectViewModeDown;	 
	
	/**
	 * UI_Setting keeps exactly one of this pair visible, so the visible button is the action the
	 * next tap performs.
	 */
	private ImageView mPlay,mPause;

	private RelativeLayout mOSDLayout;
	private SeekBar mSeekbar;
	private TextView mVideoDur;
	private TextView mFileDurView;
	private TextView mCurTimeView;
	private ImageView mRotate;
	private ImageView mMoviePlay,mIndex,mNext,mPrevious;
	private ImageView mShare,mDownload,mDelete;
	private FileTable mFTable;

	private int mVideoDuration;
	private int mHour;
	private int mMinutes;
	private int mSeconds;

	/** 记录是否隐藏 **/
	private boolean mIsHideOSD = false;

	/**
	 * Cleared by hideOSDLayout; the next click then only sets it again and is swallowed unless it
	 * hits capture, back, play or pause.
	 */
	private boolean mIsOSDClickable = true;

	/** 记录时间 **/
	private Timer mTimer = null;
	/** 记录事件 **/
	private long mlastInteractionForAct = -1;
	/**
	 * Milliseconds of inactivity after which SecTask hides the panels; SecTask converts its
	 * nanoTime difference to milliseconds before comparing.
	 */
	private final long mTimerLimit = 4000L;
	private final long mInterval = 1000L;

	private RelativeLayout mProgressLayout = null;
	private RelativeLayout mActionLayout = null;
	private RelativeLayout mModeLayout = null;
	private ExpansionView mExpView = null;
	private boolean mIsScaling = false;
	private boolean mIsMovie = false;
	private boolean mFullZoom = false;
	private boolean mIsZoom = false;
	private Bitmap mBitmap = null;
	/**
	 * Stays -1 until ChangeUnfoldMode runs; the buttons select 1 (segment), 2 (ring), 3 (dome), 6
	 * (panorama) and 9 (in-dome), and 0 comes only from the activity's stored mode.
	 */
	private int mExpMode = -1;
	private float mAngleX;
	private float mAngleY;
	private float mScaleFactor = 1.0f;
	/**
	 * setViewPosition seeds these with angles, but FingerTouch overwrites them with touch
	 * coordinates on every event, so they hold screen positions during a gesture.
	 */
	private float mPreviousX;
	private float mPreviousY;
	private int mCurrentImage = 0;
	private int mTotalImage = 0;
	/**
	 * Set when a pinch takes the scale above 1; in mode 6 it also unlocks vertical dragging.
	 */
	private boolean mbZooming = false;
	private boolean mIsViewModeUp = true;
	private String mMac;
	private ArrayList<FileTable> mFTableList = new ArrayList<FileTable>();
	private boolean mIsCameraSelected = false;
	private boolean mIsSP360Series = false;
	private boolean mIsPinch = false;
	private ImageView mReplay = null;
	private boolean mIsPause = false;
	private boolean mIstouchPause = false;
	private float mAspectRatio=0.0f;
	private int mCameraModelSeries = 0; //1:sp360
	private boolean mIsCall3rdParty = false;//是否调用三方录像
	private int mEIS_Depression = -1;//顶角补偿参数
	private int mEIS_Margin = -1;//视野范围补偿参数
	
	private RelativeLayout mLayout_spinner;
	private boolean mIsLog=true; 

	private RelativeLayout mLoadingUI = null;
	private ProgressBar mprogressBar1 = null;

	private boolean mIsSpinnerHide = false;
	/**
	 * Last player position read in setprogress and mirrored to the activity, so that after an app
	 * restart setprogress can seek back to it.
	 */
	private int mCurrentVideoDurationPos=0;
	private boolean mAppRestart=false;

	Display mDisplay;
	
	/**
	 * 隐藏arrange
	 */
	private Runnable mHideOSDCallback = new Runnable() {

		@Override
		public void run() {
			Log.i(LOG_TAG, "time out,call hideOSDLayout()");
			hideOSDLayout();

		}
	};

	/**
	 * 消息的handler
	 */
	Handler mMsgHandler = new Handler(Looper.getMainLooper());


	// Define the listener
	SeekBar.OnSeekBarChangeListener seekbarchangelistener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			if(mExpView != null)
				mExpView.stoptrackingtouch(seekBar);
			if(mIsLog)Log.w(LOG_TAG, "... onStopTrackingTouch ");
			onUserInteraction();
			
		}

		public void onStartTrackingTouch(SeekBar seekBar)
		{
			if(mIsLog)Log.w(LOG_TAG, "... onStartTrackingTouch ");
			onUserInteraction();
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// Only user-driven changes count as interaction; the programmatic setProgress calls
			// from setprogress do not keep the OSD visible.
			if( fromUser )
			{
				if(mIsLog)Log.w(LOG_TAG, "... onProgressChanged ");
				onUserInteraction();
			}	
			if(mExpView != null)
				mExpView.progresschanged(seekBar, progress, fromUser);
		}
	};

	
	/**
	 * Relies on onAttach having set mCallBack; all start-up state comes from the activity, and
	 * playback itself is started later in onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mFrgView = inflater.inflate(R.layout.playback_videoplayer, container, false);

		Log.i(LOG_TAG,"onCreateView()");
		
		// Must follow the inflate because it looks up every control in mFrgView; it also shows the
		// pause icon, so the UI starts in the playing state.
		initializeResources();

		
		mMac = mCallBack.IAof_GetMacName();
		mFTable = mCallBack.IAof_GetFileTable();
		mIsCameraSelected = mCallBack.IAof_IsCameraSelected();

		mIsViewModeUp=mCallBack.IAof_GetViewMode();
		mAspectRatio=mCallBack.IAof_GetAspectRatio();

		mCameraModelSeries =mCallBack.IAof_GetCameraModelSeries();
		// Series 1 turns on mIsSP360Series, which decides whether ShowOSDIcon shows the view-mode
		// and unfold panels.
		if(mCameraModelSeries ==1)
		{
			mIsSP360Series = true;
		}
		else
		{
			mIsSP360Series = false;
		}
		
		mEIS_Depression = mCallBack.IAof_GetEISDepression();
		mEIS_Margin = mCallBack.IAof_GetEISMargin();
		
		createTimer();

		mAppRestart=mCallBack.IAof_GetAppRestartFlag();
		Log.i(LOG_TAG,"onCreateView mAppRestart:"+mAppRestart);
		// On a normal start the stored position is reset to 0; after a restart it is kept so that
		// setprogress can seek to it.
		if(!mAppRestart)
			mCallBack.IAof_SetCurrentVideoDuration(0);
		
		return mFrgView;
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(LOG_TAG, "onAttach");
		super.onAttach(activity);
		// The host must be an AofPlaybackActivity, otherwise this cast throws ClassCastException.
		mCallBack = (AofPlaybackActivity) activity;
	}

	SensorManager mAccSensor = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		
		// Fetched once; onSensorChanged reads mDisplay's rotation to pick which accelerometer axis
		// counts as sideways tilt.
		mAccSensor = (SensorManager) getActivity().getSystemService(getActivity().SENSOR_SERVICE);
		mDisplay = ((WindowManager)getActivity().getSystemService(getActivity().WINDOW_SERVICE)).getDefaultDisplay();
	}

	//拖动条隐藏和显示
	private void hideSeekBar()
	{
		((Activity) getActivity()).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			if(mFrgView!= null) {
				mSeekbar.setVisibility(View.INVISIBLE);
				mFileDurView.setVisibility(View.INVISIBLE);
				mCurTimeView.setVisibility(View.INVISIBLE);
			}
		}
	});
}
	/**
	 * Called from setprogress, so the seek bar and both time labels appear with the first progress
	 * report and stay visible after that.
	 */
	private void showSeekBar()
	{	
		((Activity) getActivity()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
			if(mFrgView!= null) {
				mSeekbar.setVisibility(View.VISIBLE);
				mFileDurView.setVisibility(View.VISIBLE);
				mCurTimeView.setVisibility(View.VISIBLE);
			}
		}
	});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onStart() {
		Log.d(LOG_TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.d(LOG_TAG, "onResume");
		super.onResume();

		// The seek bar stays hidden until the ExpansionView reports its first progress.
		hideSeekBar();

		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// Handles Back on key release through goBack and consumes it; every other key is left
		// unconsumed.
		getView().setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				 boolean isConsume = false;
				 if (event.getAction() == KeyEvent.ACTION_UP) {
	                    switch (keyCode) {
	                        case KeyEvent.KEYCODE_BACK: {
	                            goBack();
	                            isConsume = true;
	                        }
	                        break;
	                    }
	                }
                return isConsume;
			}
		});

		mIsSpinnerHide=false;
		UI_Setting(UI_HIDE_ALL);
		
		String filename=null;
		// A camera file is resolved to a URL through the activity, and the OSD waits for
		// bufferReady2ShowOSD. A local file needs no buffering, so the OSD is shown at once and
		// mIsSpinnerHide makes that later callback a no-op.
		if(mIsCameraSelected){
			filename = mCallBack.IAof_onHttpGetURL(mFTable.raw_server_path);
		
		}
		else{ //phone
			filename = mFTable.raw_local_path;
			HideSpinner();
			createTimer();
			ShowOSDIcon();
			UI_Setting(UI_SHOW_REQUIRE);
			mIsSpinnerHide=true;
		}

		//wait until the playback mode is set, at most 10s
		try
		{
			// Waits on the activity's monitor until it is notified or 10000 ms pass, unless phone
			// mode is active or the playback mode is already set; onResume runs on the main
			// thread, so the wait holds that thread.
			synchronized (mCallBack)
			{
				if(!mCallBack.IAof_IsPbEnterPhoneMode() && !mCallBack.IAof_IsPlaybackModeSet())
					mCallBack.wait(10000);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Builds the player with the activity's stored unfold mode and starts the OSD; a null
		// filename leaves mExpView unchanged.
		CreateVideoView(filename);

		mAppRestart=false;
		mCallBack.IAof_SetAppRestartFlag(mAppRestart);
		// Resets to the playing state, which also turns on the activity's keep-alive notification
		// inside ChangePlayPause.
		mIsPause=false;
		mIsHideOSD=false;
		ChangePlayPause();

		// onPause unregistered the accelerometer, so in-dome mode registers it again here at UI
		// rate when a sensor exists.
		if(mExpMode == 9)
		{		
			if(null != mAccSensor){
				List<Sensor> sensors = mAccSensor.getSensorList(Sensor.TYPE_ACCELEROMETER);
				if(sensors.size() > 0) {
					mAccSensor.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_UI);
				}		
			}
		}	

	}

	/**
	 * Pausing, cancelling the timer, stopping the auto-move loop and unregistering the sensor
	 * leave no callbacks firing while the fragment is not in the foreground.
	 */
	@Override
	public void onPause() {
		Log.d(LOG_TAG, "onPause");
		mIsPause=true;
		ChangePlayPause();
		removeTimer();
		mMsgHandler.removeCallbacks(mAutoMoveInDomeMode_X);
		super.onPause();
		if(null != mAccSensor)
			mAccSensor.unregisterListener(this);
		
	}

	@Override
	public void onStop() {
		Log.d(LOG_TAG, "onStop");
		super.onStop();
	}

	/**
	 * ReleaseFragment removes the view and clears mExpView, so a second call finds mExpView null
	 * and skips player shutdown.
	 */
	@Override
	public void onDestroyView() {
		Log.d(LOG_TAG, "onDestroyView");
		if(mExpView!=null)
		{
			mExpView.pause();
			mExpView.stop();
		}
		ReleaseFragment();

		deleteInstance();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		Log.d(LOG_TAG, "onDestroy");
		
		super.onDestroy();
		mCallBack=null;
	}

	@Override
	public void onDetach() {
		Log.d(LOG_TAG, "onDetach");
		
		super.onDetach();
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

	/**
	 * Re-applies the default scale for the new orientation, since mode 3's default is 45 in
	 * portrait and 25 in landscape, but only when the user has not zoomed; mode 9 is skipped so
	 * its drag angles survive rotation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(LOG_TAG, "onConfigurationChanged +");
		super.onConfigurationChanged(newConfig);

		// A rotation counts as interaction, so the OSD timeout restarts.
		mlastInteractionForAct = System.nanoTime();

		if(mExpView != null)
		{
			if( !mFullZoom && !mIsZoom && mExpMode != 9 )
			{
				setScaleFactor(mExpMode);
				mExpView.setScale(mScaleFactor);
			}
		}

		if(newConfig.orientation == 2)
		{
			Log.i(LOG_TAG, "onConfigurationChanged: landscape");
		}
		else if(newConfig.orientation == 1)
		{
			Log.i(LOG_TAG, "onConfigurationChanged: portrait");
		}		
	}
	
	/**
	 * Clears the restart flag and stored position so the next open starts from zero, tears down
	 * the player itself, then asks the activity to return and remove this fragment.
	 */
	private void goBack() {
		Log.d(LOG_TAG, "goBack");
	
		mIsPause=true;
		ChangePlayPause();

		mAppRestart=false;
		mCallBack.IAof_SetAppRestartFlag(mAppRestart);
		
		mCurrentVideoDurationPos=0;
		mCallBack.IAof_SetCurrentVideoDuration(mCurrentVideoDurationPos);
		
		onDestroyView();	
		mCallBack.IAof_GoBackPreviousFragment();
		mCallBack.IAof_Remove_AofFrg_VidoPlayer();
		mIsPause=false;
	}

	@Override
	public void onClick(View v) {

		mlastInteractionForAct = System.nanoTime();

		// Example: with the panels hidden, a tap on the ring button only re-enables clicks and
		// returns, so the mode does not change; a second tap then switches the mode.
		if(!mIsOSDClickable){
			mIsOSDClickable = true;
			if(v.getId() == R.id.capture ||
					v.getId() == R.id.video_back ||
					v.getId() == R.id.pause ||
					v.getId() == R.id.play  ) {

			}else{
				return;
			}
		}

		switch(v.getId())
		{
		// Playback is paused and released before the activity switches to live view.
		case R.id.capture:
		{
			Log.i(LOG_TAG, "capture press");
			mIsPause=true;
			ChangePlayPause();
			ReleaseFragment();
			mCallBack.IAof_EnterLiveView();

			break;
		}

		case R.id.ring:
		{
			Log.i(LOG_TAG, "ring press");
			ChangeUnfoldMode(2);
			break;
		}

		case R.id.segment:
		{
			Log.i(LOG_TAG, "segment press");
			ChangeUnfoldMode(1);
			break;
		}

		case R.id.panorama:
		{
			Log.i(LOG_TAG, "panorama press");
			ChangeUnfoldMode(6);
			break;
		}
		case R.id.indome:
		{
			Log.i(LOG_TAG, "indome press");
			ChangeUnfoldMode(9);
			break;
		}
		case R.id.dome:
		{
			Log.i(LOG_TAG, "dome press");
			ChangeUnfoldMode(3);
			break;
		}

		case R.id.video_back:
		{
			Log.i(LOG_TAG, "back");

			goBack();
			break;
		}		


		case R.id.play:
		{
			Log.i(LOG_TAG, "play press");

			mIsPause=false;
			ChangePlayPause();
			UI_Setting(UI_SHOW_PAUSE);
			
			break;
		}	
	
		case R.id.pause:
		{
			Log.i(LOG_TAG, "pause press");
			
			mIsPause=true;
			ChangePlayPause();		
			UI_Setting(UI_SHOW_PLAY);
			
			break;
		}	
		// The field is set before ChangeViewMode because ProcessViewMode reads mIsViewModeUp, not
		// the argument.
		case R.id.view_mode_down:

			mIsViewModeUp=false;
			ChangeViewMode(mIsViewModeUp);

			break;

		case R.id.view_mode_up:

			mIsViewModeUp=true;
			ChangeViewMode(mIsViewModeUp);

			break;

		default:
			break;
		}
	}
	private void initializeResources()
	{	
		VideoLayout = (FrameLayout) mFrgView.findViewById(R.id.video_surface);

		mCapture = (ImageView) mFrgView .findViewById(R.id.capture);
		mCapture.setOnClickListener(this);

		mDome = (ImageView) mFrgView .findViewById(R.id.dome);
		mDome.setOnClickListener(this);
		mInDome = (ImageView) mFrgView .findViewById(R.id.indome);
		mInDome.setOnClickListener(this);
		mRing = (ImageView) mFrgView .findViewById(R.id.ring);
		mRing.setOnClickListener(this);
		mSegment = (ImageView) mFrgView .findViewById(R.id.segment);
		mSegment.setOnClickListener(this);
		
		mPlay=(ImageView) mFrgView.findViewById(R.id.play);
		mPlay.setOnClickListener(this);

		mPause=(ImageView) mFrgView.findViewById(R.id.pause);
		mPause.setOnClickListener(this);

		mVideo_back = (ImageView) mFrgView .findViewById(R.id.video_back);
		mVideo_back.setOnClickListener(this);
		
		mSeekbar = (SeekBar) mFrgView.findViewById(R.id.seekbar);	
		// The seek bar id has no case in onClick, so a click on it only refreshes the interaction
		// time or consumes the first click after the OSD was hidden.
		mSeekbar.setOnClickListener(this);
		mSeekbar.setOnSeekBarChangeListener(seekbarchangelistener);
		
		mFileDurView=(TextView)mFrgView.findViewById(R.id.FileDurView);
		mCurTimeView=(TextView)mFrgView.findViewById(R.id.CurTimeView);
		mVideoDur=(TextView)mFrgView.findViewById(R.id.video_dur);
		mSelectDome = (ImageView) mFrgView .findViewById(R.id.select_dome);
		mSelectInDome = (ImageView) mFrgView .findViewById(R.id.select_indome);
		mSelectRing = (ImageView) mFrgView .findViewById(R.id.select_ring);
		mSelectSegment = (ImageView) mFrgView .findViewById(R.id.select_segment);
		
		mPanorama = (ImageView) mFrgView .findViewById(R.id.panorama);
		mPanorama.setOnClickListener(this);
		mSelectPanorama = (ImageView) mFrgView .findViewById(R.id.select_panorama);
		
		mViewModeUp = (ImageView) mFrgView .findViewById(R.id.view_mode_up);
		mViewModeUp.setOnClickListener(this);
		mViewModeDown = (ImageView) mFrgView .findViewById(R.id.view_mode_down);
		mViewModeDown.setOnClickListener(this);
		
		mSelectViewModeUp = (ImageView) mFrgView .findViewById(R.id.select_view_mode_up);
		mSelectViewModeDown = (ImageView) mFrgView .findViewById(R.id.select_view_mode_down);

		mLayout_video_osd=(RelativeLayout) mFrgView .findViewById(R.id.layout_video_osd);
		mLayout_view_mode_up_down=(RelativeLayout) mFrgView .findViewById(R.id.layout_view_mode_up_down);
		mLayout_video_playing_seekbar = (RelativeLayout) mFrgView .findViewById(R.id.layout_video_playing_seekbar);
		mLayout_unfold_mode=(RelativeLayout) mFrgView .findViewById(R.id.layout_unfold_mode);
	
		mLayout_spinner = (RelativeLayout) mFrgView
				.findViewById(R.id.layout_spinner_pb_video);



		mLoadingUI = (RelativeLayout)mFrgView.findViewById(R.id.progressLayout_pb_video);
		mprogressBar1 = (ProgressBar)mFrgView.findViewById(R.id.progressBar1_pb_video);


		mIsPause=false;
		UI_Setting(UI_SHOW_PAUSE);
		

	}
	

	/**
	 * Sets the starting angles and scale for mExpMode, clears both zoom flags, and pushes the EIS
	 * values, position and scale to the view if one exists. Example: mode 9 in down view gives
	 * angle X 3.14, angle Y -55 and scale 100. A mode with no case keeps the previous angles and
	 * scale.
	 */
	private void setViewPosition() 
	{
		
		mFullZoom = false;
		mIsZoom = false;
		switch(mExpMode)
		{
		case 0:
			mAngleX = 0.0f;
			mAngleY = 0.0f;
			mScaleFactor = 1.0f;
			break;
		case 1:
			mAngleX = 0.0f;
			mAngleY = 0.0f;
			mScaleFactor = 1.0f;
			break;
		case 2:
			mAngleX = 0.0f;
			mAngleY = 10.0f;
			mScaleFactor = 0.34f;
			break;
		case 6:
			mAngleX = 0.0f;
			mAngleY = 0.0f;
			mScaleFactor = 1.0f;
			break;
		case 3:
			mAngleX = 1.57f;
			mAngleY = 0.0f;

			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				mScaleFactor = 45;
			}
			else
			{
				mScaleFactor = 25;
			}
			break;

		case 9:
			mAngleX = 3.14f;
			mAngleY = 55f;
			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				mScaleFactor =  100;
			}
			else
			{
				mScaleFactor =  100;
			}
			if(!mIsViewModeUp )
			{
				mAngleY = -1f *mAngleY ;
			}
		default:
			break;
		}

		// FingerTouch replaces these with touch coordinates on its next event.
		mPreviousX = mAngleX;
		mPreviousY = mAngleY;

		if(mExpView != null)
		{
			setEIS(); 
			mExpView.setViewPosition(mAngleX, mAngleY);
			mExpView.setScale(mScaleFactor);

		}
		Log.d(LOG_TAG, "AngleX:"+ mAngleX+"AngleY:"+mAngleY+"mScaleFactor:"+mScaleFactor);
	}

	/**
	 * Applies EIS only when both values are positive and converts them from tenths; for example,
	 * depression 35 and margin 120 become 3.5f and 12.0f.
	 */
	private void setEIS()
	{
		if( (mEIS_Depression>0) && (mEIS_Margin>0) )
		{
			Log.i(LOG_TAG,"TO setEisMargin() depression:"+ mEIS_Depression +" margin:"+mEIS_Margin );
			// 设置顶角，左右视野范围
			
			if (mExpView != null) {
				float fdepression = mEIS_Depression / 10.0f;
				float fmargin = mEIS_Margin / 10.0f;
				mExpView.setEisMargin(fdepression, fmargin);
			}
		} 
	}
	//设置播放的模式
	private void setExpMode(int expMode) {
		
		if (mExpView != null) {
			mExpView.setmode(mExpMode);
		}
	}

	/**
	 * Resets all plain icons to visible and all selected icons to hidden, then swaps the chosen
	 * mode's plain icon for its selected one. Mode 0 hides every plain icon, and an unlisted mode
	 * leaves all plain icons visible.
	 */
	private void setUnfold_ModeIcons(int ExpMode)
	{
		mDome.setVisibility(View.VISIBLE);
		mInDome.setVisibility(View.VISIBLE);
		mRing.setVisibility(View.VISIBLE);
		mSegment.setVisibility(View.VISIBLE);
		mPanorama.setVisibility(View.VISIBLE);
		
		mSelectDome.setVisibility(View.INVISIBLE); 
		mSelectInDome.setVisibility(View.INVISIBLE); 
		mSelectRing.setVisibility(View.INVISIBLE);
		mSelectSegment.setVisibility(View.INVISIBLE);
		mSelectPanorama.setVisibility(View.INVISIBLE);

		switch(ExpMode)
		{
		
		case 0:

			mDome.setVisibility(View.INVISIBLE);
			mInDome.setVisibility(View.INVISIBLE);
			mRing.setVisibility(View.INVISIBLE);
			mSegment.setVisibility(View.INVISIBLE);
			mPanorama.setVisibility(View.INVISIBLE);
			break;

		case 1:

			mSegment.setVisibility(View.INVISIBLE);
			mSelectSegment.setVisibility(View.VISIBLE);
			break;

		case 2:
			mRing.setVisibility(View.INVISIBLE);
			mSelectRing.setVisibility(View.VISIBLE); 
			break;
			
		case 3:
			mDome.setVisibility(View.INVISIBLE);
			mSelectDome.setVisibility(View.VISIBLE);
			break;
			
		case 6:
			mPanorama.setVisibility(View.INVISIBLE); 
			mSelectPanorama.setVisibility(View.VISIBLE);
			break;

		case 9:
			mInDome.setVisibility(View.INVISIBLE);
			mSelectInDome.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Value 1 marks up as selected and offers down, value 2 does the reverse, and any other value
	 * hides all four icons.
	 */
	private void setView_ModeIcons(int viewmode)
	{
		mViewModeUp.setVisibility(View.INVISIBLE); 
		mViewModeDown.setVisibility(View.INVISIBLE);
		mSelectViewModeUp.setVisibility(View.INVISIBLE);
		mSelectViewModeDown.setVisibility(View.INVISIBLE);
		
		switch(viewmode)
		{
		
		case 1:

			mSelectViewModeUp.setVisibility(View.VISIBLE);
			mViewModeDown.setVisibility(View.VISIBLE);
			break;

		case 2:

			mViewModeUp.setVisibility(View.VISIBLE);
			mSelectViewModeDown.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * UI_HIDE_PLAY and UI_SHOW_PAUSE have the same effect. UI_HIDE_ALL, UI_SHOW_REQUIRE and both
	 * play-symbol codes change nothing.
	 */
	private void UI_Setting(int value)
	{
		switch(value) {

			case UI_HIDE_UNFOLD_MODE:
				mLayout_unfold_mode.setVisibility(View.INVISIBLE);
			break;
			
			case UI_HIDE_PLAY_SYMBOL:
			
				break;
			case UI_HIDE_PLAY:
				mPause.setVisibility(View.VISIBLE);
				mPlay.setVisibility(View.INVISIBLE);
			break;
			case UI_HIDE_SEEKBAR:
				mLayout_video_playing_seekbar.setVisibility(View.INVISIBLE);
			break;
			
			case UI_HIDE_CAPTURE:
				mCapture.setVisibility(View.INVISIBLE);
			break;
			case UI_HIDE_BACK:
				mVideo_back.setVisibility(View.INVISIBLE);
			break;
			case UI_HIDE_VIEW_MODE:
				mLayout_view_mode_up_down.setVisibility(View.INVISIBLE);
			 break;
		case UI_SHOW_UNFOLD_MODE:
			mLayout_unfold_mode.setVisibility(View.VISIBLE);
		break;
		
		case UI_SHOW_PLAY_SYMBOL:
			break;
			
		case UI_SHOW_PLAY:
			mPause.setVisibility(View.INVISIBLE);
			mPlay.setVisibility(View.VISIBLE);
		break;
		case UI_SHOW_PAUSE:
			mPause.setVisibility(View.VISIBLE);
			mPlay.setVisibility(View.INVISIBLE);
		break;
		case UI_SHOW_SEEKBAR:
			mLayout_video_playing_seekbar.setVisibility(View.VISIBLE);
		break;
			
		case UI_SHOW_BACK:
			mVideo_back.setVisibility(View.VISIBLE);
		break;
		case UI_SHOW_CAPTURE:
			mCapture.setVisibility(View.VISIBLE);
		break;
		case  UI_SHOW_VIEW_MODE:
			mLayout_view_mode_up_down.setVisibility(View.VISIBLE);
		break;	 
		default:
		break;
	}
}
	/**
	 * SP360 cameras get both mode panels and icons matching the current view direction; other
	 * series get both panels hidden.
	 */
	private void InitUI() {
		if(mIsCameraSelected)
		{
			
		}
		
		
		if(mIsSP360Series)
		{
			UI_Setting(UI_SHOW_VIEW_MODE);

			UI_Setting(UI_SHOW_UNFOLD_MODE);

			if (mIsViewModeUp)
				setView_ModeIcons(1);
			else
				setView_ModeIcons(2);
		}
		else
		{
			UI_Setting(UI_HIDE_VIEW_MODE);
			UI_Setting(UI_HIDE_UNFOLD_MODE);
			
			
		}
	}
	/**
	 * Uses the same per-mode table as setViewPosition but only updates fields; callers push
	 * mScaleFactor to the view themselves.
	 */
	private void setScaleFactor(int expMode)
	{
		mFullZoom = false;
		mIsZoom = false;
		switch(expMode)
		{
		case 0:

			mAngleX = 0.0f;
			mAngleY = 0.0f;
			mScaleFactor = 1.0f;
			break;
		case 1:

			mAngleX = 0.0f;
			mAngleY = 0.0f;
			mScaleFactor = 1.0f;
			break;
		case 2:

			mAngleX = 0.0f;
			mAngleY = 10.0f;
			mScaleFactor = 0.34f;
			break;
		case 6:

			mAngleX = 0.0f;
			mAngleY = 0.0f;
			mScaleFactor = 1.0f;
			break;
		case 3:

			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				mScaleFactor = 45;
			}
			else
			{
				mScaleFactor = 25;
			}
			mAngleX = 1.57f;
			mAngleY = 0.0f;
			break;

		case 9:

			mAngleX = 3.14f;
			mAngleY = 55f;
			mScaleFactor = (float) 100.0;
			if(!mIsViewModeUp )
			{
				mAngleY = -1f *mAngleY ;
			}
		default:
			break;
		}

	}

	/**
	 * The count is 0 when the list is null. A camera source takes its count from the activity's
	 * total camera file count, and a phone source uses the same DB code as the list.
	 */
	private void GetFileTableList()
	{
		if(mIsCameraSelected){

			mFTableList = mCallBack.IAof_GetDBDataList(106, mMac);

			if(mFTableList == null){
				mTotalImage = 0;
			}else{
				mTotalImage = mCallBack.IAof_GetTotalCameraFileCount();
			}

		}
		else{
			mFTableList = mCallBack.IAof_GetDBDataList(104, mMac);

			if(mFTableList == null){
				mTotalImage = 0;
			}else{
				mTotalImage = mCallBack.IAof_GetDBDataCount(104, mMac);
			}
		}
	}

	/**
	 * For modes other than 0, asks the view to mirror the current position for the new direction
	 * and adopts the returned point, except in mode 3, which keeps its own angles; the icons are
	 * updated even without a view.
	 */
	private void ProcessViewMode()
	{
		 if (mExpView != null && mExpMode != 0) {
         	PointF pf = mExpView.setRoundInversedX(!mIsViewModeUp, mAngleX, mAngleY, mExpMode);
             
             if(mExpMode != 3)
             {
            	 mAngleX=pf.x;
                 mAngleY=pf.y;
             }
         }

		if (mIsViewModeUp)
			setView_ModeIcons(1);
		else
			setView_ModeIcons(2);
	}
	
	
	private void CheckImageCount()
	{

		// A camera source queries code 104 with the MAC, and a phone source queries 105 with no
		// MAC.
		if(mIsCameraSelected){
			mTotalImage = mCallBack.IAof_GetDBDataCount(104, mMac);
		}
		else{
			mTotalImage = mCallBack.IAof_GetDBDataCount(105, null);
		}
		
	}

	/**
	 * Order matters: the view gets the new mode before setViewPosition sends angles for it, and
	 * the mode is persisted last. EnableGSensorFunction starts or stops tilt panning to match the
	 * new mode.
	 */
	private void ChangeUnfoldMode(int unfoldmode)
	{
		
		mExpMode =unfoldmode;
		
		setUnfold_ModeIcons(mExpMode);
		
		
		EnableGSensorFunction(unfoldmode);

		setExpMode(mExpMode);
		
		setScaleFactor(mExpMode);
		
		setViewPosition();

		mCallBack.IAof_SetUnfoldMode(mExpMode);
	}
	
	/**
	 * The argument is only persisted; ProcessViewMode reads mIsViewModeUp.
	 */
	private void ChangeViewMode(boolean viewmode)
	{
		
		ProcessViewMode();
		mCallBack.IAof_SetViewMode(viewmode);
	}

	private String mURL_PreFix;
	private String mURL_PostFix;
	private String getURL(String path) {
		String url = mURL_PreFix+path + mURL_PostFix;
		return url;
	}

	/**
	 * Called by the ExpansionView as playback advances. Progress 0 is raised to 1. After a
	 * restart, the first call seeks to the stored position and clears the flag here and in the
	 * activity, so the seek happens once. Every call then stores the current position, which keeps
	 * the restart point current.
	 */
	@Override
	public void setprogress(int progress) {
		if(progress ==0 )
		{
			progress =1;
		}
		mSeekbar.setProgress(progress);
		showSeekBar();
		
		if(mExpView != null)
		{
			//应用重启后恢复视频播放断点
			if(mAppRestart)
			{
				mCurrentVideoDurationPos=mCallBack.IAof_GetCurrentVideoDuration();
				Log.i(LOG_TAG,"setprogress() set mCurrentVideoDurationPos:"+ mCurrentVideoDurationPos);
				mExpView.SetVideoSeekTo(mCurrentVideoDurationPos);
				mAppRestart=false;
				mCallBack.IAof_SetAppRestartFlag(false);
			
			}
			
			mCurrentVideoDurationPos=mExpView.GetCurrentPlayerDuration();
			mCallBack.IAof_SetCurrentVideoDuration(mCurrentVideoDurationPos);
			Log.i(LOG_TAG,"setprogress() mCurrentVideoDurationPos:"+mCurrentVideoDurationPos);
			
			
		}
	}

	@Override
	public void setTotalduration(String duration) {
		// Looks the label up by id each time; it is the same view held in mFileDurView.
		TextView totalduration=(TextView)mFrgView.findViewById(R.id.FileDurView);			
		totalduration.setText(duration);
	}

	@Override
	public void setCurrentduration(String duration) {
		TextView currentduration=(TextView)mFrgView.findViewById(R.id.CurTimeView);			
		currentduration.setText(duration);
	}

	@Override
	public void sendstop() {
		
		// Hands control back to the activity with switch code 4L when the player reports a stop.
		mCallBack.IAof_SwitchFragment(4L);

	}


	@Override
	public void hideProgressDialog()
	{
		HideSpinner();
	}

	@Override
	public void showProgressDialog() {
		ShowSpinner();
	}
	
	/**
	 * Stops the player, drops its pending runnables, detaches it from VideoLayout and clears
	 * mFrgView, so queued seek-bar visibility work becomes a no-op.
	 */
	public void ReleaseFragment()
	{
		
		if(mExpView!=null)
		{
			mExpView.pause();
			mExpView.stop();
			mExpView.removeRunnable();
			
			VideoLayout.removeAllViews();
			mExpView = null;
			
		}
		deleteInstance();
	}

	//暂停与播放
	private void ChangePlayPause(){
		if(mExpView!=null)
		{
			if(mIsPause)
			{
				mExpView.pause();
				
				Drawable thumb = getResources().getDrawable(R.drawable.commonapp_pb_bar_play_point);
				mSeekbar.setThumb(thumb);
			}
			else
			{
				mExpView.play();
				
				Drawable thumb = getResources().getDrawable(R.drawable.commonapp_pb_bar_play_no_point);
				mSeekbar.setThumb(thumb);
			}

		}
		mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(!mIsPause);

	}
	
	/**
	 * Reports whether the scale has passed the full-zoom threshold for the mode. Dome (3) and
	 * in-dome (9) zoom by lowering the scale, so their test is "at most" the threshold. Example:
	 * ring mode at 1.4 is at least 1.36, so the result is true.
	 */
	private boolean checkFullZoom() {
	
		boolean fullZoom = false;

		switch(mExpMode) {
		case 0:
			if( mScaleFactor >= 4f )
				fullZoom = true;
			break;
		case 1:
			if( mScaleFactor >= 4f )
				fullZoom = true;
			break;
		case 3:
			if( mScaleFactor <= 11.25f )
				fullZoom = true;
			break;
		case 2:
			if( mScaleFactor >= 1.36f )
				fullZoom = true;
			break;
		case 6:
			if( mScaleFactor >= 4f )
				fullZoom = true;
			break;
		case 9:

			if( mScaleFactor <= 25f )
				fullZoom = true;
			break;
		default:
			break;
		}
		return fullZoom;
	}

	/**
	 * Jumps to a fixed zoomed-in scale. Mode 9 computes 100/3 ≈ 33.3, and the 58 floor raises it
	 * to 58. mFullZoom is set only when the view exists.
	 */
	private void fullZoomImage() {
		switch(mExpMode) {
		case 0:
			mScaleFactor = (float) 3.0;
			break;
		case 1:
			mScaleFactor = (float) 3.0;
			break;
		case 3:
			mScaleFactor = (float) 15.0;
			break;
		case 2:
			mScaleFactor = (float) 1.02;
			break;
		case 6:
			mScaleFactor = (float) 3;
			break;
		case 9:

			mScaleFactor =  100/3f;

			if( mScaleFactor > 100 ){
				mScaleFactor = 100 ;			
			}

			if( mScaleFactor< 58f ){
				mScaleFactor = 58f;
			}
			break;

		default:
			break;
		}

		if(mExpView != null) {
			mExpView.setScale(mScaleFactor);
			mFullZoom = true;
		}
		Log.i(LOG_TAG,"fullZoomImage mScaleFactor:"+ mScaleFactor);

	}

	/**
	 * Restores the default scale; modes 0 and 6 also re-centre. Mode 9 gets 100, which the clamps
	 * leave unchanged. It needs mExpView set, which holds because only the tap detector calls it
	 * and FingerTouch feeds that detector only while a view exists.
	 */
	private void zoomOut() {
		switch(mExpMode) {
		case 0:
			mScaleFactor = 1.0f;
			mAngleX = 0.0f;
			mAngleY = 0.0f;
			mExpView.setViewPosition(mAngleX, mAngleY);
			break;
		case 1:
			mScaleFactor = 1.0f;
			break;
		case 3:
			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				mScaleFactor = 45;
			}
			else
			{
				mScaleFactor = 25;
			}
			break;
		case 2:
			mScaleFactor = 0.34f;
			break;
		case 6:
			mScaleFactor = 1;
			mAngleX = 0.0f;
			mAngleY = 0.0f;
			mExpView.setViewPosition(mAngleX, mAngleY);
			break;	
		case 9:
			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				mScaleFactor =  100;
			}
			else
			{
				mScaleFactor = 100;
			}
			if( mScaleFactor > 100  ){
				mScaleFactor = 100 ;			
			}

			if( mScaleFactor< 58f ){
				mScaleFactor = 58f;
			}
			break;
		default:
			break;
		}
		mExpView.setScale(mScaleFactor);
		mFullZoom = false;
		mbZooming = false;
		mIsZoom = false;
		Log.i(LOG_TAG,"zoomOut mScaleFactor:"+ mScaleFactor);

	}

	private GestureDetector mTapDetector;
	private ScaleGestureDetector mPinchDetector;

	/**
	 * Rebuilt by each CreateVideoView that creates a view, so the detectors and the touch listener
	 * always belong to the current player.
	 */
	private void onPinchListener(View frgview){

		mPinchDetector = new ScaleGestureDetector(getActivity().getApplicationContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				mIsScaling = true;
				return super.onScaleBegin(detector);
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				mIsScaling = false;
				super.onScaleEnd(detector);
			}

			// Dome and in-dome divide by the pinch factor; other modes multiply. Example: mode 3
			// at 45 with a factor of 1.5 becomes 30. Except in ring mode, scales at or below 1
			// snap to 1 and reset the angles, and mode 9 is clamped to 58..100. Mode 0 never
			// pushes a scale. If checkFullZoom is true, the view keeps its last scale.
			@Override
			public boolean onScale(ScaleGestureDetector detector) {

				// dome and in-dome modes zoom inversely
				if( mExpMode == 3 ||  mExpMode == 9)
					mScaleFactor = mScaleFactor / detector.getScaleFactor();
				else
					mScaleFactor = mScaleFactor * detector.getScaleFactor();

				if( mExpMode != 2 ){ 
					if( mScaleFactor > 1 ){
						mbZooming = true;
					}else if( mScaleFactor <= 1 ){
						mScaleFactor = 1;
						mAngleX = 0.0f;
						mAngleY = 0.0f;
						mbZooming = false;
						mFullZoom = false;
					}

					if( mExpMode == 9 ){
						if( mScaleFactor > 100 ){
							mScaleFactor = 100 ;			
						}
						if( mScaleFactor< 58f ){
							mScaleFactor = 58f;
						}
					}
				}

				if( mExpMode != 0) {
					mIsZoom = true;
					if( checkFullZoom() == false )
					{
						if( mExpView != null )
						{
							switch( mExpMode)
							{
							// Ring mode may not shrink below its default of 0.34, and dome may not
							// exceed its orientation default of 45 or 25; hitting a bound clears
							// mIsZoom so rotation can re-apply defaults.
							case 2:
								if( mScaleFactor < 0.34f )
								{
									mScaleFactor = 0.34f;
									mIsZoom = false;
								}

								break;
								
							case 3:
								if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
								{
									if( mScaleFactor > 45f )
									{
										mScaleFactor = 45f;
										mIsZoom = false;
									}
								}
								else
								{
									if( mScaleFactor > 25f )
									{
										mScaleFactor = 25f;
										mIsZoom = false;
									}
								}

								break;
							default:
								break;
							}

							mExpView.setScale(mScaleFactor);
						}
					} else {
						Log.d(LOG_TAG, "---full zoom---" + mScaleFactor);
					}
				}
				return true;
			}
		});

		mTapDetector = new GestureDetector(getActivity().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

			//单击事件
			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				// A confirmed single tap asks the player to show its own controls.
				if(mExpView==null) return super.onSingleTapConfirmed(event);
				
				mExpView.showCtrl();
			
				Log.i(LOG_TAG,"onSingleTapConfirmed()");
				return super.onSingleTapConfirmed(event);
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				//双击事件
				Log.i(LOG_TAG,"onDoubleTap()");
				// A double tap toggles between full zoom and the default scale in every mode
				// except 0.
				if( mExpMode != 0 )
				{
					if( mFullZoom == true )
					{
						if(6 == mExpMode) {
							mbZooming = false;
						}
						zoomOut();
					}
					else
					{
						fullZoomImage();
					}
				}

				return super.onDoubleTap(e);
			}

		});

		frgview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return FingerTouch(event);
			}

		});
	}
	
	private float pre_x, pre_y;
	/**
	 * Handles each touch in order: refreshes the interaction time, checks for a tap on release,
	 * runs both detectors, then applies drag deltas. It returns true so the fragment view keeps
	 * receiving the gesture.
	 */
	private boolean FingerTouch(MotionEvent e)
	{
		if(e == null || mExpView == null) return true;

		final int action = e.getAction();

		if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE  )
		{
			onUserInteraction();
		}

		// On release, movement under 100 px on both axes from the down point counts as a tap and
		// re-shows hidden panels. Example: down at (200,300) and up at (250,320) moves 50 and 20,
		// so the panels appear.
		if  (action == MotionEvent.ACTION_UP ) { 
			float x = e.getX();
			float y = e.getY();
			float temp_x, temp_y;

			float distance = 100.0f;

			if( pre_x - x >= 0 )
				temp_x = pre_x - x;
			else
				temp_x = x - pre_x;

			if( pre_y - y >= 0 )
				temp_y = pre_y - y;
			else
				temp_y = y - pre_y;


			if( temp_x >= distance ||  temp_y >= distance){

			}else if( mIsHideOSD ) {
				showOSDLayout();
			}

		}	

		Log.i(LOG_TAG,"FingerTouch()");
		mPinchDetector.onTouchEvent(e);

		mTapDetector.onTouchEvent(e);

		// While a pinch is active, the drag step is skipped so a two-finger gesture does not also
		// pan.
		if(mIsScaling) 
			return true;

		float x = e.getX();
		float y = e.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			// dx and dy are pixels since the previous event, converted to angle change by per-mode
			// factors. Example: in mode 1, dx of 100 adds 0.05 to angle X.
			float dx = x - mPreviousX;
			float dy = y - mPreviousY;
			switch(mExpMode) {
			case 0:
				break;
			case 1:
				mAngleX = mAngleX + 0.0005f*dx;
				mAngleY = mAngleY + 0.0010f*dy;
				break;
			case 3:

				mAngleX = mAngleX - 0.0028125f * dx ;
				mAngleY = mAngleY + 0.001875f * dy ;

				break;
			case 2:
				mAngleX = mAngleX + 0.10f*dx;
				mAngleY = mAngleY + 0.20f*dy;
				break;
			// Unzoomed panorama pans only horizontally; vertical drag is used only while zoomed.
			case 6:
				if(mFullZoom || mbZooming) {

					mAngleX = mAngleX - 0.001f*dx;
					mAngleY = mAngleY - 0.002f*dy;
				} else {

					mAngleX = mAngleX - 0.001f*dx;
				}
				break;
			case 9:
				{
					// A step is rejected when either angle would change by 20 or more, which means
					// |dx| of at least 200 px (0.1 per px) or |dy| of at least 100 px (0.2 per
					// px).
					float distance = 20;
					float anglex, angley;
					float factorx, factory;

					anglex = mAngleX;
					angley = mAngleY;

					factorx = -0.1f;
					factory = 0.2f;


					anglex = anglex + factorx*dx;
					angley = angley + factory*dy ;


					float diffx = Math.abs(anglex-mAngleX);
					float diffy = Math.abs(angley-mAngleY);

					// ignore jumps larger than the threshold
					if( diffx >= distance || diffy >= distance  )	
					{

					}
					else
					{
						mAngleX=anglex;
						mAngleY=angley;

					}

					// In-dome tilt magnitude never goes below 55 during a drag, matching the start
					// angle in setViewPosition; down view keeps it negative.
					if( mIsViewModeUp && mAngleY <= 55 )
					{
						mAngleY = 55;
					}
					else if( !mIsViewModeUp && mAngleY >= -55 )
					{
						mAngleY = -55;
					}
				}
				break; 

			default:
				break;
			}


			// The view adjusts the position for the mode, and the result replaces the angles
			// except in mode 3, which keeps its raw values.
			PointF pf = mExpView.adujstExpModePos(mAngleX,mAngleY,mExpMode);
			if(mExpMode != 3)
			{
				mAngleX = pf.x;
				mAngleY = pf.y;
			}

		}
		break;
			case MotionEvent.ACTION_DOWN:
				pre_x = x;
				pre_y = y;
				break;
			default:
				break;
			}
			// Updated on every event, including down, so the first move is measured from the
			// touch-down point.
			mPreviousX = x;
			mPreviousY = y;
		return true;
	}
	
	/**
	 * Ticks every 1000 ms after a 1000 ms delay on the Timer's own thread. The null guard makes
	 * repeat calls harmless, and stamping the time gives the OSD a full 4000 ms before it hides.
	 */
	private void createTimer() {
		if(mTimer == null) {
			mTimer = new Timer();
			mTimer.scheduleAtFixedRate(new SecTask(), 1000, 1000);
			mlastInteractionForAct = System.nanoTime();
		}

	}

	/**
	 * delete timer
	 */
	private void removeTimer() {
		// Also drops a pending hide that SecTask may already have posted.
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mMsgHandler.removeCallbacks(mHideOSDCallback);
	}

	/**
	 * hide osd button
	 * 
	 */
	private void hideOSDLayout() {

		mIsOSDClickable = false;
		UI_Setting(UI_HIDE_UNFOLD_MODE);
		UI_Setting(UI_HIDE_VIEW_MODE);
		mIsHideOSD = true;
	}

	private void showOSDLayout() {
		Log.d(LOG_TAG, "Show OSD Layout");
		mIsOSDClickable = true;
		ShowOSDIcon();
		mIsHideOSD = false;
	}

	/**
	 * 刷新最后一次交互
	 */
	public void onUserInteraction() {
		mlastInteractionForAct = System.nanoTime();
		if(mIsHideOSD) {
		
		} else if(mIsOSDClickable) {
			
		}
	}
	
	public void deleteInstance() {
		mFrgView = null;
	}	

	/**
	 * 显示加载进度条
	 */
	private void ShowSpinner() {
		Log.i(LOG_TAG,"ShowSpinner()");
		

		mLayout_spinner.setVisibility(View.VISIBLE);
		// Background colour 0 is fully transparent ARGB.
		mLoadingUI.setBackgroundColor(0);
		mprogressBar1.setVisibility(View.VISIBLE);
		mLoadingUI.setVisibility(View.VISIBLE);
	}

	/**
	 * hide spinner 
	 */
	private void HideSpinner() {
		Log.i(LOG_TAG,"HideSpinner()");

		mLayout_spinner.setVisibility(View.INVISIBLE);
		mLoadingUI.setBackgroundColor(0);
		mprogressBar1.setVisibility(View.INVISIBLE);
		mLoadingUI.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 根据标志位显示osd内容
	 */
	private void ShowOSDIcon() {

		if(mIsSP360Series){
			UI_Setting(UI_SHOW_VIEW_MODE);

			UI_Setting(UI_SHOW_UNFOLD_MODE);
		}else{
			UI_Setting(UI_HIDE_VIEW_MODE);
			UI_Setting(UI_HIDE_UNFOLD_MODE);
		}
		if (mExpMode <= 0)
		{
			UI_Setting(UI_HIDE_VIEW_MODE);
		}
		else
		{
			UI_Setting(UI_SHOW_VIEW_MODE);

			if (mIsViewModeUp)
				setView_ModeIcons(1);
			else
				setView_ModeIcons(2);
		}
		
	}
	
	/**
	 * ChangeUnfoldMode runs before the new view exists, so it sets the fields that feed the
	 * constructor and may push to the old view. setViewPosition then pushes the same position to
	 * the new view. The old player is stopped before it is replaced.
	 */
	private void CreateVideoView(String path) {
		
		setEIS();

		ChangeUnfoldMode(mCallBack.IAof_GetUnfoldMode());

		if (path != null) {
			if (mExpView != null) {
				mExpView.pause();
				mExpView.stop();
				mExpView.removeRunnable();
			}
			mExpView = new ExpansionView(getActivity().getApplicationContext(), path, mExpMode, this,mAspectRatio);
			setViewPosition();
			VideoLayout.removeAllViews();
			VideoLayout.addView(mExpView);
			onPinchListener(mFrgView);
		}
		ChangeViewMode(mIsViewModeUp);

		setEIS();
		
		mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(true);

		showOSDLayout();
		
	}
	

	@Override
	public void bufferReady2ShowOSD() {
		// Acts on the first buffer-ready report only; the phone path in onResume has already set
		// mIsSpinnerHide.
		if(!mIsSpinnerHide){
			Log.i(LOG_TAG, "bufferReady2ShowOSD() hide spinner");
			HideSpinner();
			createTimer();
			ShowOSDIcon();
			
			UI_Setting(UI_SHOW_REQUIRE);
			mIsSpinnerHide=true;
		}
	}

	boolean mInDomeAutoMove = false;
	/**
	 * 0 means no tilt, 1 to 3 are speed tiers, and -1 is set on registration so the first reading
	 * always differs from the current tier and applies one.
	 */
	int mCurSpeedType = 0;
	int mCurUnfoldMode = -1;

	/**
	 * Horizontal offset per auto-move tick passed to UpdateInDomeView; each tier adds 10 to the
	 * step at the same 20 ms delay.
	 */
	final float INDOME_AUTOMOVE_SPEED_1_Dx = 10.6234f;
	final float INDOME_AUTOMOVE_SPEED_2_Dx = 20.6234f;
	final float INDOME_AUTOMOVE_SPEED_3_Dx = 30.6234f;

	final float INDOME_TOUCH_SCALE_FACTOR_X = 0.1f;
	final float INDOME_TOUCH_SCALE_FACTOR_Y = 0.2f;
	long mDelayTime = 20;
	float mIndomeOffset = INDOME_AUTOMOVE_SPEED_1_Dx;

	/**
	 * Tilt panning runs only in mode 9 with a sensor manager and the activity's G-sensor setting
	 * on; any other mode stops the loop and unregisters the sensor.
	 */
	private void EnableGSensorFunction(int ExpMode)
	{
		boolean   GSensorOn =	mCallBack.IAof_GetGensorOn();
		if(ExpMode == 9 && null != mAccSensor && GSensorOn) {			
			List<Sensor> sensors = mAccSensor.getSensorList(Sensor.TYPE_ACCELEROMETER);
			if(sensors.size() > 0) {
				mAccSensor.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_UI);
				mCurSpeedType = -1;
			}
		}
		else
		{
			mMsgHandler.removeCallbacks( mAutoMoveInDomeMode_X );
			if(null != mAccSensor)
				mAccSensor.unregisterListener(this);
		}
	}

	/**
	 * Each tick forces angle Y's sign to match the view direction with a magnitude of at least 55,
	 * advances the view, and reposts itself. Example: in up view, -30 becomes 30 and then 55. The
	 * loop ends when it is removed or mExpView is null.
	 */
	private Runnable 	mAutoMoveInDomeMode_X = new Runnable(){

		@Override
		public void run() {

			if(mExpView != null)
			{
				if(mIsViewModeUp)
				{
					if(mAngleY <= 0)
					{
						mAngleY = -1f * mAngleY;

						if(mAngleY <= 55)
						{
							mAngleY = 55;
						}
					}
				}
				else
				{
					if(mAngleY >= 0)
					{
						if(mAngleY <= 55)
						{
							mAngleY = 55;
						}
						mAngleY = -1f * mAngleY;
					}
				}
				Log.i(LOG_TAG,"mAutoMoveInDomeMode_X() mAngleX:"+mAngleX+" mAngleY:"+mAngleY);
				mExpView.UpdateInDomeView(mIndomeOffset, INDOME_TOUCH_SCALE_FACTOR_X, mAngleY);
				mMsgHandler.postDelayed(mAutoMoveInDomeMode_X, mDelayTime);
			}
		}
	};


	@Override
	public void onSensorChanged(SensorEvent event) {
		if( mExpMode == 9 ){
			float temp_x_grative = 0.0f;
			boolean isRightToLeft = true;
			// Picks the sideways gravity axis for the screen rotation, and its sign gives the pan
			// direction; the sign rule flips between rotations 0 and 180 and between 90 and 270.
			switch(mDisplay.getRotation()) {
			case Surface.ROTATION_0:  //手机竖放
				temp_x_grative = event.values[0];
				if( temp_x_grative >= 0 )
					isRightToLeft = true;
				else 
					isRightToLeft = false;

				break;

			case Surface.ROTATION_90:  //手机横放
				temp_x_grative = event.values[1];
				if( temp_x_grative >= 0 )
					isRightToLeft = false;
				else 
					isRightToLeft = true;

				break;

			case Surface.ROTATION_180:
				temp_x_grative = event.values[0];
				if( temp_x_grative >= 0 )
					isRightToLeft = false;
				else 
					isRightToLeft = true;

				break;

			case Surface.ROTATION_270: 

				temp_x_grative = event.values[1];
				if( temp_x_grative >= 0 )
					isRightToLeft = true;
				else 
					isRightToLeft = false;

				break;
			default:
				break;
			}

			boolean update = false;
			float pos_x_grative_value = Math.abs(temp_x_grative); //正负值表示重力方向

			// Tiers by magnitude: below 2 stops, 2 to 3.5, 3.5 to 5, and 5 and above. Only a tier
			// change restarts the loop. Example: rotation 0 with values[0] = 4.2 gives tier 2 and
			// an offset of +20.6234 every 20 ms.
			if( pos_x_grative_value < 2.0f && mCurSpeedType != 0 )
			{
				mCurSpeedType = 0;
				update = true;

			} else if((pos_x_grative_value >= 2.0f) && (pos_x_grative_value < 3.5f) && (mCurSpeedType != 1) ) {
				mCurSpeedType = 1;
				update = true;
			} else if((pos_x_grative_value >= 3.5f) && (pos_x_grative_value < 5.0) && (mCurSpeedType != 2) ) {
				mCurSpeedType = 2;
				update = true;
			} else if((pos_x_grative_value >= 5.0) && (mCurSpeedType != 3) ) {
				mCurSpeedType = 3;
				update = true;
			}

			if(  update)
			{
				mMsgHandler.removeCallbacks( mAutoMoveInDomeMode_X );

				if( mCurSpeedType == 0 )
				{
					mInDomeAutoMove = false;
				}
				else
				{
					mInDomeAutoMove = true;

					switch(mCurSpeedType)
					{
					case 1:
						mIndomeOffset = isRightToLeft?INDOME_AUTOMOVE_SPEED_1_Dx : -INDOME_AUTOMOVE_SPEED_1_Dx;
						mDelayTime = 20;
						break;
					case 2:
						mIndomeOffset = isRightToLeft?INDOME_AUTOMOVE_SPEED_2_Dx : -INDOME_AUTOMOVE_SPEED_2_Dx;
						mDelayTime = 20;
						break;
					case 3:
						mIndomeOffset = isRightToLeft?INDOME_AUTOMOVE_SPEED_3_Dx : -INDOME_AUTOMOVE_SPEED_3_Dx;
						mDelayTime = 20;
						break;
					default:
						break;
					}   			
					mMsgHandler.postDelayed(mAutoMoveInDomeMode_X, mDelayTime);
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	//this class use to hide arrange
	private class SecTask extends TimerTask {
		private long now = -1l;
		@Override
		public void run() {
			now = System.nanoTime();
			if(!mIsHideOSD && mlastInteractionForAct != -1l
					&&  (now - mlastInteractionForAct) / 1000000L > mTimerLimit) {
					mMsgHandler.postDelayed(mHideOSDCallback, 0L);	
			}
		}

	}

	/**
	 * Contract for the host activity: getters supply the file, source, modes, EIS values and
	 * restart state, and setters persist the user's choices and playback position.
	 */
	public interface iAof_Playback{
		boolean IAof_IsPbEnterPhoneMode();
		void IAof_ClearDatabaseTable();
		boolean IAof_IsPlaybackModeSet();
		int IAof_GetDBDataCount(int mode, String mac);
		ArrayList<FileTable> IAof_GetDBDataList(int mode, String mac);
		boolean IAof_GetViewMode();
		String IAof_onHttpGetURL(String http);
        FileTable IAof_GetFileTable();
        String IAof_GetMacName();
        void IAof_GoBackPreviousFragment();
        void IAof_EnterLiveView();
        int IAof_GetCurrentImage_Phone();
		void IAof_SetCurrentImage_Phone(int pos);
		int IAof_GetCurrentImage_Camera();
		void IAof_SetCurrentImage_Camera(int pos);
		int IAof_GetCurrentVideoDuration();
		void IAof_SetCurrentVideoDuration(int pos);
    	void IAof_SetViewMode(boolean viewmode);      
		int IAof_GetUnfoldMode();
		void IAof_InvokingBkgndKeepAliveNotificaion(boolean enable);
		void IAof_Call3rdParty(String filename);
    	void IAof_SetUnfoldMode(int expmode);       
        void IAof_SetFileTable(FileTable ftable);
        boolean IAof_IsCameraSelected();
		
		float IAof_GetAspectRatio();
		void IAof_SetAspectRatio(float Rate);
		int IAof_GetCameraModelSeries();
		String IAof_ConvertTimeToHHMMSS(long duration);
		boolean IAof_GetAppRestartFlag();
		void IAof_SetAppRestartFlag(boolean restart);
		int IAof_GetEISDepression();
		int IAof_GetEISMargin();
    	void IAof_SetCameraSelected(boolean iscamerselected);
		boolean IAof_GetGensorOn();
    }  
	
}
