/*
 * Shows the camera action controls over a live view (capture, start and stop recording, capture
 * during recording, the self-timer countdown and its cancel button) and switches them between
 * normal, recording, setting and self-timer states. One static instance is handed out by
 * getInstance with a support-list bit mask in its arguments, which onCreateView reads back. The
 * host activity must implement IRequest_ActivityToDo: button presses go out as
 * request_ActivityToDo codes, and the activity pushes parameter, device-state and UI-state updates
 * back through requestToDo once onStart has registered the fragment. A Handler created in onStart
 * drives the countdown one second per step, and onStop unregisters the fragment and clears that
 * Handler.
 */
package com.fenveno.pixproapp_common_liveview.frg_cameraaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveno.pixproapp_common_liveview.Aof_CommonUtilities;
import com.fenveno.pixproapp_common_liveview.Aof_LogCat;
import com.fenveno.pixproapp_common_liveview.IRequest_ActivityToDo;
import com.fenveno.pixproapp_common_liveview.IRequest_FragmentToDo;
import com.jkimaging.pixproremoteviewer.R;

/**
 * Implements IRequest_FragmentToDo so the activity can drive this fragment through integer request
 * codes in requestToDo.
 */
public class AofFrg_CameraAction extends Fragment implements IRequest_FragmentToDo{

/**
 * Prefix passed to every Aof_LogCat call in this class.
 */
final String TAG = "[AofFrg_CameraAction] ";
	
	// UI Component
	private RelativeLayout mRecordingGroup=null;
	private TextView mCur_RecordingTime=null;
	private ImageView mCaptureInRec=null;
	private ImageView mStopRecord=null;
	
	private FrameLayout mCameraActionGroup=null;
	private ImageView mCameraCapture=null;
	private ImageView mStartRecord=null;
	private ImageView mCapInRecAnimation=null;
	
	private ImageView mCancelSelfTimeIcon=null;
	private ImageView mSelfTimeCountingIcon=null;
	private RelativeLayout mSelfTimeGroup=null;
	
	
	/**
	 * Set from bit 0 of the support list; together with op mode 64 it decides whether the
	 * capture-in-recording icon is shown.
	 */
	boolean mSupportCapInRec=false;
	
	/* Dynamic Local Handler */
	private Handler mInternalHandler=null;
	
	/* Global Variable */
	private int mCurOpMode=64;
	/**
	 * A value of 1 selects the 2-second countdown in Aof_UpdateUI_ShowSelfTimeUI; any other value
	 * selects the 10-second one.
	 */
	private int mCurSelfTime=0;
	private boolean mIsRecording=false;
	/**
	 * Set when capture-in-recording is tapped and cleared by request 9, 701 or 999, which then
	 * re-evaluate the icon.
	 */
	private boolean mStartCapInRec=false;
	/**
	 * True between requests 103/105 and 104/106; while set, device-state updates do not switch the
	 * visible groups.
	 */
	private boolean mInSettingState=false;
	private boolean mInSelfTimeMode=false;
	/**
	 * Seconds left in the countdown, decremented once per run of mSelfTimeCountTask.
	 */
	private long mSelfTimeCountNum=0;
	
	
	/* Dynamic Activity for Callback */
	IRequest_ActivityToDo mCallback=null;
	/* Static Function */
	private static AofFrg_CameraAction mAofFrg_CameraAction= null;
	/* Static Function - End */
	/* Static Function */
	public static AofFrg_CameraAction getInstance(long supportList){
		
		// Only one instance is kept; a later call does not replace the arguments but updates the
		// stored support list in them and the support flag directly.
		if(mAofFrg_CameraAction == null){
			// The arguments bundle is created only here, so the else branch can rely on
			// getArguments() returning it.
			mAofFrg_CameraAction = new AofFrg_CameraAction();
			Bundle b = new Bundle();
			b.putLong("aofFrg.parameter.supportlist.value", supportList);
			mAofFrg_CameraAction.setArguments(b);
		}else{
			// update the support list
			mAofFrg_CameraAction.getArguments().putLong("aofFrg.parameter.supportlist.value", supportList);
			// Updates the flag directly as well, because onCreateView, which reads the arguments,
			// may already have run.
			mAofFrg_CameraAction.Aof_UpdateSupportState(supportList);
		}		
		
		return mAofFrg_CameraAction;
	}
	
	public static void delInstance(){
		// The next getInstance call then builds a fresh fragment with new arguments.
		mAofFrg_CameraAction=null;
	}
	/* Static Function - End */
	
	private void Aof_UpdateSupportState(long supportList){
		// bit 0 of the support list: capture in recording
		long msg=1L;
		
		// With msg equal to 1 the AND is either 0 or 1; for example, supportList 5 (binary 101)
		// gives 1 and sets the flag, while 6 (binary 110) gives 0 and clears it.
		if((msg & supportList) > 0){
			mSupportCapInRec = true;
		}else{
			mSupportCapInRec = false;
		}
	}
	
	/***************************************************************************
	* Android Life Cycle of Fragment
	****************************************************************************/
	/* Android Fragment - onAttach 
	 * 1. Check the callback interface
	*/
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Aof_LogCat.lifeCycle_Log(TAG,"onAttach");
		
		try{
			// A failed cast is rethrown with a message naming the activity, so attaching to a host
			// without the interface fails immediately.
			mCallback = (IRequest_ActivityToDo) activity;
		}catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement IRequest_ActivityToDo");
		}
		
	}
	
	/* Android Fragment - onCreate 
	 * 1. Nothing to Do
	*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Aof_LogCat.lifeCycle_Log(TAG,"onCreate");
		
	}

	/* Android Fragment - onCreateView 
	 * 1. Inflater the fragment ui
	*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Aof_LogCat.lifeCycle_Log(TAG,"onCreateView");
		
		// inflate layout
	    View v = inflater.inflate(R.layout.pixproapp_common_lv_frgui_camera_action, container, false);
	    // ui initialize 
	    mRecordingGroup= (RelativeLayout) v.findViewById(R.id.pixproapp_lv_frgui_dscaction_recording_osd);
	    mCur_RecordingTime=(TextView) v.findViewById(R.id.pixproapp_lv_frgui_dscaction_cur_recording_time);
	    mCaptureInRec=(ImageView) v.findViewById(R.id.pixproapp_lv_frgui_dscaction_capture_in_recording);
	    mStopRecord=(ImageView) v.findViewById(R.id.pixproapp_lv_frgui_dscation_stop_record);
	    
	    mCameraActionGroup=(FrameLayout) v.findViewById(R.id.pixproapp_lv_frgui_dscaction_actiongp);
	    mCameraCapture= (ImageView) v.findViewById(R.id.pixproapp_lv_frgui_dscation_capture);
	    mStartRecord=(ImageView) v.findViewById(R.id.pixproapp_lv_frgui_dscation_start_record);
	    mCapInRecAnimation=(ImageView) v.findViewById(R.id.pixproapp_lv_frgui_dscation_capinrec_animation);
	    // The flash overlay stays hidden until request 9 or 701 arrives during recording.
	    mCapInRecAnimation.setVisibility(View.INVISIBLE);
	    
	    mSelfTimeGroup=(RelativeLayout) v.findViewById(R.id.pixproapp_lv_frgui_dscation_cancel_selftime_group);
	    mCancelSelfTimeIcon=(ImageView) v.findViewById(R.id.pixproapp_lv_frgui_dscation_cancel_selftime_cap);
	    mSelfTimeCountingIcon=(ImageView) v.findViewById(R.id.pixproapp_lv_frgui_dscation_cancel_selftime_animation);
	    
	    // The countdown group appears only through Aof_UpdateUI_ShowSelfTimeUI.
	    mSelfTimeGroup.setVisibility(View.INVISIBLE);
	    
	    mStopRecord.setOnClickListener(mToStopRec);
	    mCaptureInRec.setOnClickListener(mToCaptureInRec);
	    mStartRecord.setOnClickListener(mToStartRec);
	    // Capture uses a touch listener rather than a click listener so that press, release and
	    // whether the finger is still over the button can each be reported.
	    mCameraCapture.setOnTouchListener(mToCapture);
	    mCancelSelfTimeIcon.setOnClickListener(mToCancelSelfTime);
	    
	    // Reads the mask that getInstance stored, so the support flag is set before onStart shows
	    // any recording UI.
	    Aof_UpdateSupportState(getArguments().getLong("aofFrg.parameter.supportlist.value"));

	    return v;
	}

	/* Android Fragment - onStart 
	 * 1. Regist Callback
	 * 2. Check orientation
	 * 3. Get REC status
	*/
	@Override
	public void onStart() {
		super.onStart();
		Aof_LogCat.lifeCycle_Log(TAG,"onStart");
		
		// Must be read before Aof_ReLocateUIPosition, which branches on it.
		mIsTable=getResources().getBoolean(R.bool.isTablet);
		
		Aof_ReLocateUIPosition();
		/* regist callback after change the layout */ 
		mCallback.registLVCallBack(this);
		
		// A new Handler is made on each start because onStop clears all posted callbacks from the
		// previous one.
		mInternalHandler = new Handler();
		
		Bundle rlt=null;
		// Asks the activity for the current parameters; a null reply leaves the default op mode
		// and self timer unchanged.
		rlt=mCallback.request_ActivityToDo(-2147480831, null, null);
		if(rlt != null){
			Aof_UpdateParameterInfo(rlt);
		}
		
		// Check the rec state
		rlt=mCallback.request_ActivityToDo(-2147480830, null, null);
		if(rlt != null){
			// mIsFromBoot is true only around this call, so only this initial query can turn a
			// non-negative total record time into the recording state.
			mIsFromBoot=true;
			Aof_UpdateDeviceStateInfo(rlt);
			mIsFromBoot =false;
		}
		
	}

	/* Android Fragment - onResume 
	 * 1. Nothing to Do
	*/
	@Override
	public void onResume() {
		super.onResume();
		Aof_LogCat.lifeCycle_Log(TAG,"onResume");
		
		
	}
	
	/* Android Fragment - onConfigurationChanged
	 * 1. Check ui orientation state
	*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Aof_LogCat.lifeCycle_Log(TAG,"onConfigurationChanged");
		
		// ui display
		
		Aof_ReLocateUIPosition();
	}
	
	/* Android Fragment - onPause 
	 * 1. Nothing to Do
	*/
	@Override
	public void onPause() {
		super.onPause();
		Aof_LogCat.lifeCycle_Log(TAG,"onPause");
		
		
	}


	/* Android Fragment - onStop 
	 * 1. Unregist callback and ui update timer
	*/
	@Override
	public void onStop() {
		super.onStop();
		Aof_LogCat.lifeCycle_Log(TAG,"onStop");
		
		// ui ready to gone
		requestToDo(106, null, null);
		requestToDo(23, null, null);
		requestToDo(102, null, null);
		// ui remove regist
		mCallback.unRegistLVCallBack(this);
		// Drops any pending countdown tick so it cannot run after the fragment stops.
		mInternalHandler.removeCallbacksAndMessages(null);
		
	}


	/* Android Fragment - onDestroy 
	 * 1. Nothing to Do
	*/
	@Override
	public void onDestroy() {
		Aof_LogCat.lifeCycle_Log(TAG,"onDestroy");
		
		super.onDestroy();
	}


	/* Android Fragment - onDetach 
	 * 1. Nothing to Do
	*/
	@Override
	public void onDetach() {
		Aof_LogCat.lifeCycle_Log(TAG,"onDetach");
		
		super.onDetach();
	}

	/***************************************************************************
	* Android Life Cycle of Fragment - end
	****************************************************************************/

	private boolean mIsTable=false;
	
	/**
	 * Builds new layout params on every call. On tablets only the capture-in-recording icon is
	 * moved; on phones both icons and the action group are placed for the current orientation.
	 */
	private void Aof_ReLocateUIPosition(){
		int height;
		int display_mode=getResources().getConfiguration().orientation;
		
		// Captrue In Recording and Stop Record Icon
		RelativeLayout.LayoutParams tCaptureInRec=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams tStopRecord=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		if(mIsTable){
			// gravity end and top
			tCaptureInRec.addRule(RelativeLayout.ALIGN_PARENT_END);
			tCaptureInRec.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// get middle position
			height = getResources().getDisplayMetrics().heightPixels/2;
			// calculate the offset in top
			float offset = 72 * getResources().getDisplayMetrics().densityDpi / 160;
			tCaptureInRec.setMargins(0, (int)(height+offset),
					(int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_L_margin_R), 0);
			// The end margin is set as well because the rule aligns to the parent end, which uses
			// the end margin.
			tCaptureInRec.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_viewmode_L_margin_R));
			mCaptureInRec.setLayoutParams(tCaptureInRec);
		}else{
			if(display_mode==Configuration.ORIENTATION_LANDSCAPE){
				
				// gravity end and bottom
				tCaptureInRec.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tCaptureInRec.addRule(RelativeLayout.ALIGN_PARENT_END);
				tCaptureInRec.setMargins(0, 0, 
						(int)getResources().getDimension(R.dimen.pixproapp_common_lv_captrue_in_rec_L_margin_R), 
						(int)getResources().getDimension(R.dimen.pixproapp_common_lv_captrue_in_rec_L_margin_B));
				tCaptureInRec.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_captrue_in_rec_L_margin_R));
				
				// gravity end and bottom
				tStopRecord.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tStopRecord.addRule(RelativeLayout.ALIGN_PARENT_END);
				tStopRecord.setMargins(0, 0, 
						(int)getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_R), 
						(int)getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_B));
				tStopRecord.setMarginEnd((int)getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_L_margin_R));
			}else{
				
				// gravity start and bottom
				tCaptureInRec.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tCaptureInRec.addRule(RelativeLayout.ALIGN_PARENT_START);
				tCaptureInRec.setMargins((int)getResources().getDimension(R.dimen.pixproapp_common_lv_captrue_in_rec_P_margin_L), 0, 0, 
						(int)getResources().getDimension(R.dimen.pixproapp_common_lv_captrue_in_rec_P_margin_B));
				tCaptureInRec.setMarginStart((int)getResources().getDimension(R.dimen.pixproapp_common_lv_captrue_in_rec_P_margin_L));
				
				// gravity start and bottom
				tStopRecord.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tStopRecord.addRule(RelativeLayout.ALIGN_PARENT_START);
				tStopRecord.setMargins((int)getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_L), 0, 0, 
						(int)getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_B));
				tStopRecord.setMarginStart((int)getResources().getDimension(R.dimen.pixproapp_common_lv_dscaction_P_margin_L));
			}
			
			mCaptureInRec.setLayoutParams(tCaptureInRec);
			mStopRecord.setLayoutParams(tStopRecord);
			// DSC Auto Capture and Start Record, both of them will be hide if in recording
			mCameraActionGroup.setLayoutParams(tStopRecord);
		}
	}
	
	
	/**
	 * Info id 0 sets the op mode and the self timer, 18 sets only the op mode, 17 sets only the
	 * self timer, and any other id is ignored.
	 */
	private void Aof_UpdateParameterInfo(Bundle b){
		int info_id = b.getInt("aofFrg.infoid");
		
		switch(info_id){
		case 18:
		case 0:
			mCurOpMode = (int) b.getLong("aofFrg.paravalue.opmode");
			Aof_LogCat.data_i(TAG,"op mode : "+mCurOpMode);
			Aof_UpdateUI_CameraAction(mCurOpMode);
			
			// info id 0 carries the self timer value as well
			if(info_id == 0)
				break;
			else
				return ;
		case 17:
			break;
		default:
			return ;
		}
		
		// Reached only for info ids 0 and 17.
		mCurSelfTime = b.getInt("aofFrg.paravalue.selfcap");
		Aof_LogCat.data_i(TAG,"Selftimer : "+mCurSelfTime);
		
	}
	
	boolean mIsFromBoot=false;
	/**
	 * State ids 0 and 16 carry the total record time, but only the boot query can mark recording
	 * from it. The visible group is then refreshed unless a setting dialog or the countdown is
	 * active.
	 */
	private void Aof_UpdateDeviceStateInfo(Bundle b){
		int state_id = b.getInt("aofFrg.stateid");
		long msg=0L;
		
		switch(state_id){
		case 16:
		case 0:
			
			msg = b.getLong("aofFrg.state.totalrecordtime");
			// msg > -1 means any time of zero or more counts as recording.
			if(msg > -1 && mIsFromBoot ){
				mIsRecording = true;
			}
				
			break;
		default:
			break;
		}
		
		if(mInSettingState || mInSelfTimeMode){
			// update when leave the setting dialog or self time dialog
		}else{
			if(mIsRecording){
				Aof_UpdateUI_ShowRecording();
			}else{
				Aof_UpdateUI_ShowNormal();
			}
		}
			
	}
	
	/**
	 * Op modes 64 and 8192 show the start-record button and hide capture; every other mode does
	 * the reverse.
	 */
	private void Aof_UpdateUI_CameraAction(int mode){
		switch(mode){
		case 64:
		case 8192:
			mCameraCapture.setVisibility(View.INVISIBLE);
			mStartRecord.setVisibility(View.VISIBLE);
			
			break;
		default:
			mCameraCapture.setVisibility(View.VISIBLE);					
			mStartRecord.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	/**
	 * With mCurSelfTime 1 the count is 2, the animation starts at once and cancel is hidden.
	 * Otherwise the count is 10, cancel is shown, and the animation starts when the count reaches
	 * 5.
	 */
	private void Aof_UpdateUI_ShowSelfTimeUI(){
		mInSelfTimeMode=true;
		
		mCameraActionGroup.setVisibility(View.INVISIBLE);
		mSelfTimeGroup.setVisibility(View.VISIBLE);
		
		if(mCurSelfTime == 1){
			// in self time 2sec, only show the counting animation
			mCancelSelfTimeIcon.setVisibility(View.INVISIBLE);

			mSelfTimeCountingIcon.setImageResource(R.drawable.pixproapp_common_lv_selftimer_animation);
			mSelfTimeAnimation = (AnimationDrawable) mSelfTimeCountingIcon.getDrawable();
			mSelfTimeAnimation.start();
			
			mSelfTimeCountNum=2;
		}else{
			// self time 10sec
			mCancelSelfTimeIcon.setVisibility(View.VISIBLE);
			
			mSelfTimeCountingIcon.setImageResource(R.drawable.commonapp_self);
			mSelfTimeCountNum=10;
		}
		
		// The first tick runs one second later, and each later tick is posted by the task itself.
		mInternalHandler.postDelayed(mSelfTimeCountTask, 1000/*one second*/);
	}
	
	private void Aof_UpdateUI_HideSelfTimeUI(){
		mInSelfTimeMode=false;
		
		mSelfTimeGroup.setVisibility(View.INVISIBLE);
		mCameraActionGroup.setVisibility(View.VISIBLE);
		
		// Removing the pending tick stops the countdown from continuing after the UI is hidden.
		mInternalHandler.removeCallbacks(mSelfTimeCountTask);
		
		mSelfTimeCountingIcon.setImageResource(R.drawable.commonapp_self);
		if(mSelfTimeAnimation != null)
			mSelfTimeAnimation.stop();
		mSelfTimeAnimation=null;
		
	}
	
	private void Aof_UpdateUI_ShowRecording(){
		
		mRecordingGroup.setVisibility(View.VISIBLE);
		mCameraActionGroup.setVisibility(View.INVISIBLE);
		
		// update capture in rec
		Aof_UpdateUI_CapInRecState();
		
		// The stop button's background is cast to AnimationDrawable and started, and
		// Aof_UpdateUI_ShowNormal stops it again.
		mStopRecAnimation=(AnimationDrawable) mStopRecord.getBackground();
		if(mStopRecAnimation != null)
			mStopRecAnimation.start();
		mIsRecording = true;
	}
	
	private void Aof_UpdateUI_ShowNormal(){
		// Resets the elapsed-time text so the next recording starts from zero.
		mCur_RecordingTime.setText("00:00:00");
		mRecordingGroup.setVisibility(View.INVISIBLE);
		mCameraActionGroup.setVisibility(View.VISIBLE);
		
		if(mStopRecAnimation != null)
			mStopRecAnimation.stop();
		mStopRecAnimation=null;
		
		mIsRecording = false;
	}
	
	private void Aof_UpdateUI_CapInRecState(){
		// The icon needs both the support bit and op mode 64; for example, mode 8192 hides it even
		// when the bit is set.
		if((mSupportCapInRec) && (mCurOpMode == 64)){
			mCaptureInRec.setVisibility(View.VISIBLE);
		}else{
			mCaptureInRec.setVisibility(View.INVISIBLE);
		}
	}
	
	// touch state of the capture button
	Rect viewRect=null;
	/**
	 * Tracks whether the finger is still inside the capture button; ACTION_DOWN sets it and
	 * ACTION_MOVE updates it.
	 */
	boolean inRange=false;
	
	private View.OnTouchListener mToCapture=new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				
				viewRect = new Rect(v.getLeft(),v.getTop(),v.getRight(), v.getBottom());
		        inRange = true;
		        
				// On press the activity always gets this code, and on release it always gets the
				// closing code; the capture code is sent only if inRange is still true.
				mCallback.request_ActivityToDo(-2147483486, null,null);
				break;
			case MotionEvent.ACTION_UP:
				v.performClick();
				
				// only capture when released inside the button
				if(inRange){
					mCallback.request_ActivityToDo(-2147483492,null,null);
					
				}
				
				mCallback.request_ActivityToDo(-2147483485, null,null);
				break;
			case MotionEvent.ACTION_MOVE:
				Rect hitRect = new Rect();
				v.getHitRect(hitRect);
				
				// The hit rect is in parent coordinates, so the view-local touch point is shifted
				// by the view's position. For example, a view at x=100 touched at local x=30 is
				// tested at 130.
				if(hitRect.contains((int)(v.getX()+event.getX()), (int)(v.getY()+event.getY()) )){
					inRange=true;
				}else{
					inRange=false;
				}
				break;
			default:
				break;
			}
			
			// Returning false leaves the view's own touch handling in place.
			return false;
		}
	};
	
	private View.OnClickListener mToStopRec=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mCallback.request_ActivityToDo(-2147483490, null, null);
		}
	};
	
	private View.OnClickListener mToStartRec=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mCallback.request_ActivityToDo(-2147483491, null, null);
		}
	};
	
	private View.OnClickListener mToCaptureInRec=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mCallback.request_ActivityToDo(-2147483494,null,null);
			// The icon is hidden until request 9, 701 or 999 clears this flag and re-evaluates it.
			mStartCapInRec=true;
			mCaptureInRec.setVisibility(View.INVISIBLE);
		}
	};
	
	private View.OnClickListener mToCancelSelfTime=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// stop self timer to capture
			mInternalHandler.removeCallbacks(mSelfTimeCountTask);
			
			// Op modes 8192 and 64 send the same code as the stop-record button; any other mode
			// sends a separate code.
			if(!(mCurOpMode == 8192 ||
				 mCurOpMode == 64)){
				mCallback.request_ActivityToDo(-2147483493, null, null);
			}else{
				mCallback.request_ActivityToDo(-2147483490, null, null);
			}
		}
	};

	// for self time
	AnimationDrawable mSelfTimeAnimation=null; 
	
	/**
	 * Each run lowers the count by one and reposts while it is above zero. Starting from 10, the
	 * fifth run reaches 5 and switches to the animation with cancel hidden, and the tenth run,
	 * about ten seconds in, reaches 0. Starting from 2, the check for 5 is never hit.
	 */
	private Runnable mSelfTimeCountTask =new Runnable(){

		@Override
		public void run() {
			mSelfTimeCountNum--;
			// last five seconds: show the counting animation
			if(mSelfTimeCountNum ==5){
				mSelfTimeCountingIcon.setImageResource(R.drawable.pixproapp_common_lv_selftimer_animation);
				
				mSelfTimeAnimation = (AnimationDrawable) mSelfTimeCountingIcon.getDrawable();
				mSelfTimeAnimation.start();
				
				mCancelSelfTimeIcon.setVisibility(View.INVISIBLE);
				
			}
			
			if(mSelfTimeCountNum > 0){
				mInternalHandler.postDelayed(mSelfTimeCountTask, 1000/*one second*/);
				return ;
			}
			
			// When the count reaches zero, op modes 8192 and 64 send nothing; other modes send one
			// request to the activity.
			if(mCurOpMode == 8192 ||
			   mCurOpMode == 64){
			
			}else{
				mCallback.request_ActivityToDo(-2147480575, null, null);
			}
			
		}
		
		
	};

	// for record 
	private AnimationDrawable mStopRecAnimation=null;
	
	/**
	 * Receives the activity's requests; every code not listed below is ignored.
	 */
	@Override
	public void requestToDo(int requestCode, Bundle bundle, Object para1) {
		
		switch(requestCode){
		case 104:
		case 106:
			mCameraActionGroup.setVisibility(View.VISIBLE);
			mInSettingState=false;
			break;
		case 103:
		case 105:
			mCameraActionGroup.setVisibility(View.INVISIBLE);
			mInSettingState=true;
			break;
		case 102:
		{
			// Requests 102 and 101 show or hide only the control that belongs to the current
			// state: the stop button while recording, otherwise the action group.
			if(mIsRecording){
				mStopRecord.setVisibility(View.VISIBLE);
			}else{
				mCameraActionGroup.setVisibility(View.VISIBLE);
			}break;
		}case 101:{
			if(mIsRecording){
				mStopRecord.setVisibility(View.INVISIBLE);
			}else{
				mCameraActionGroup.setVisibility(View.INVISIBLE);
			}
			break;
		}case 10:
			
			Aof_UpdateParameterInfo(bundle);
			
			break;
			
		case 11:
			
			Aof_UpdateDeviceStateInfo(bundle);
			
			break;
			
		case 22:
		{
			// Requests 22 and 24 both start the self-timer UI and its countdown.
			Aof_UpdateUI_ShowSelfTimeUI();
			
			break;
		}case 24:
			Aof_UpdateUI_ShowSelfTimeUI();
			break;
		case 23:
		{
			Aof_UpdateUI_HideSelfTimeUI();
			
			break;
		}case 25:
		{
			// Hides the countdown without restoring the action group, because the recording UI
			// keeps that group hidden anyway.
			if(mInSelfTimeMode){
				mInSelfTimeMode=false;
				
				mSelfTimeGroup.setVisibility(View.INVISIBLE);
				mInternalHandler.removeCallbacks(mSelfTimeCountTask);
				mSelfTimeCountingIcon.setImageResource(R.drawable.commonapp_self);
			}
			
			
			Aof_UpdateUI_ShowRecording();
			
			break;
		}
		case 26:
		{
			Aof_UpdateUI_ShowNormal();
			
			break;
		}case 27:
		{
			// The bundle must not be null here, since the recording time is read from it.
			long time= bundle.getLong("aofFrg.update.recording.time");
			String str_time=Aof_CommonUtilities.getCommonUilitesInstance().SwtichTimeToHHMMSS(time);
					
			mCur_RecordingTime.setText(str_time);
			break;
		}
		case 9:
		case 701:
		{
			// True when para1 is null or Boolean.TRUE, and false for Boolean.FALSE or any other
			// object; the flash runs only when this is true while recording.
			boolean SelfTimeBeCanceled=(para1==null) || ((para1 instanceof Boolean) && ((Boolean)para1).booleanValue());
			
			if(mIsRecording && SelfTimeBeCanceled){
				mCapInRecAnimation.setVisibility(View.VISIBLE);
				
				PropertyValuesHolder aplpah= PropertyValuesHolder.ofFloat("alpha", 0.7f, 0.0f);
				// Fades the overlay from 0.7 to 0 alpha over 1000 ms.
				ObjectAnimator mAnimator = ObjectAnimator.ofPropertyValuesHolder(mCapInRecAnimation, aplpah);
				mAnimator.setDuration(1000);
				mAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						
						// Restores alpha to 0.7 before hiding the overlay, so the next flash
						// starts from the same value.
						mCapInRecAnimation.setAlpha(0.7f);
						mCapInRecAnimation.setVisibility(View.INVISIBLE);
					}
				});
				mAnimator.start();
				
				mStartCapInRec=false;
				// Clearing mStartCapInRec first and then re-evaluating brings the icon back if the
				// support bit and op mode still allow it.
				Aof_UpdateUI_CapInRecState();
			}
			break;
		}case 999:
			if(mStartCapInRec){
				mStartCapInRec=false;
				Aof_UpdateUI_CapInRecState();
			}
			break;
		default:
			break;
		}
		
	}
	
	

}
