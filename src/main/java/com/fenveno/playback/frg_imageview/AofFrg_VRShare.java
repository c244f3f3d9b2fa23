package com.fenveno.playback.frg_imageview;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenveno.mediamgr.AofMediaInfo;
import com.fenveno.playback.AofPlaybackActivity;
import com.fenveno.playbackview.AofImageRenderer;
import com.fenveno.playbackview.AofImageViewer;
import com.fenveno.playbackview.ShareMedia;
import com.jkimaging.pixproremoteviewer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Registers itself as the click listener for the orientation icons, the OK button and the back
 * arrow, so every tap lands in onClick.
 */
public class AofFrg_VRShare extends Fragment implements View.OnClickListener, View.OnTouchListener{
    private View mFrgView = null;
    private static final String LOG_TAG = "[CommonApp]" + AofFrg_VRShare.class.getSimpleName();
    /**
     * Built from LOG_TAG, so its value is "com.fenveno.playback." followed by
     * "[CommonApp]AofFrg_VRShare".
     */
    public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback." + LOG_TAG;
	private AofImageViewer mAofImageViewer = null;
	/**
	 * Full layout size: the decoded bitmap's width and half its height, both set in
	 * CreateVRShareImageView.
	 */
	private ViewGroup.LayoutParams mParam = null;
	/**
	 * Size of the viewer inside the frame: half the bitmap's width and a quarter of its height.
	 */
	private ViewGroup.LayoutParams mParamShrinkSize = null;
	private FrameLayout mSurfaceView = null;
	private String mThumUrl = null;
	private boolean mIsCameraSelected = false;
	private AofPlaybackActivity mCallBack = null;
	private ImageView mCameraLensUp;
	private ImageView mCameraLensDown;
	private ImageView mCameraLcdUp;
	private ImageView mCameraLcdDown;
	private ImageView mCameraLensUpSelect;
	private ImageView mCameraLensDownSelect;
	private ImageView mCameraLcdUpSelect;
	private ImageView mCameraLcdDownSelect;
	private ImageView mVRSharePreview;
	private ImageView mVRGoback;
    private Button mOK;
	private final boolean mIsLocalToLoadRawFile=true;
    private int mCurrentImage_Camera;
    private int mCurrentImage_Phone;
    private ArrayList<AofMediaInfo> mAofMediaInfo;
	private int mWidth = 0;
	private int mHeight = 0;
    /**
     * Orientation codes; each code minus one indexes VRShareExpandFileList, and the code itself is
     * the N in expand_N.jpg and final_N.jpg.
     */
    public static final int VRSHARE_CAMERA_LENS_UP = 1;
    public static final int VRSHARE_CAMERA_LENS_DOWN = 2;
    public static final int VRSHARE_CAMERA_LCD_UP = 3;
    public static final int VRSHARE_CAMERA_LCD_DOWN = 4;
    
    /**
     * Message codes handled by mHandler; SETMODE, FILL_EXIF, SHOW_PREVIEW and FINALFILE_READY each
     * have a case there.
     */
    public static final int VRSHARE_MSG_SETMODE = 1;
    public static final int VRSHARE_MSG_SAVEFILE = 2;
    public static final int VRSHARE_MSG_FILL_EXIF = 3;
    public static final int VRSHARE_MSG_SHOW_PREVIEW = 4;
    public static final int VRSHARE_MSG_FINALFILE_READY = 5;
    
    public static final String VRSHARE_FINAL_FILENAME="final";
    public static final String VRSHARE_EXPAND_FILENAME="expand";
   /**
    * Parameters of the last render request (message code, unfold mode, orientation, target path);
    * OK sends them again in share mode.
    */
   private int mVRShareMsg;
   private int mUnfoldMode;
   private int mCameraDirectionIndex=0;
   private String mExpandJpgFilePath;
   private String mExifJpgFilePath;
   private String mFinalJpgFilePath;
   /**
    * True for LENS_DOWN (2) and LCD_DOWN (4); set in the SETMODE handler and passed to
    * vrshare_setting.
    */
   private boolean mInversed;
   private int mWidthShrinkSize=0;
   private int mHeightShrinkSize=0;
   /**
    * True in preview mode, where saved files are only shown; false in share mode, where a saved
    * file goes on to FILL_EXIF and sharing. Init and every icon tap set it to true, and OK sets it
    * to false.
    */
   private boolean mShrinkScreenshotSize=true;
   /**
    * Compression value passed to the viewer: 50 while previewing, 90 once OK is pressed.
    */
   private int mBmpCompressRatio=50;
    
	/**
	 * Draw states written to the viewer; onDrawFrameDone returns it to IDLE, and PrepareFile4Share
	 * sets TO_DRAW.
	 */
	private static final int VRSHARE_DRAWSTATE_IDLE = 1;
	private static final int VRSHARE_DRAWSTATE_TO_DRAW = 2;
	private static final int VRSHARE_DRAWSTATE_DRAW_DONE = 3;

	private Timer mTimer=null;
	private final long mInterval=100;

	 /**
	  * Ends with "/" and stays null until CreateVRShareDir runs with a non-null RawFilePath.
	  */
	 private String VRShare_Dir=null;

	private ShareMedia mShareMedia=null;
	private String RawFilePath=null;
	private boolean bPreviewSuccess=true;
	 private int timer_counter=0;
	 /**
	  * After CreateVRShareDir it holds exactly four paths, expand_1.jpg to expand_4.jpg in order;
	  * the get(0) to get(3) calls across the class depend on that size.
	  */
	 private ArrayList<String> VRShareExpandFileList=new ArrayList<String> ();
	 
    private RelativeLayout mLoadingUI=null;
    private ProgressBar mprogressBar1=null;
    
    /**
     * mPreGenerateFile is true while the four expand files are first being produced; mFileIndex is
     * the list index of the chosen orientation (code minus one); mUserSelected records whether any
     * icon was tapped before OK.
     */
    private boolean mIsPbEnterPhoneMode=false;
    private boolean mPreGenerateFile=true;
    private int mFileIndex=0;
    private boolean mUserSelected=false;
    
	/**
	 * Receives the viewer's render events; what happens after a save depends on
	 * mShrinkScreenshotSize and mPreGenerateFile.
	 */
	private AofImageRenderer.IRenderCallback mRnderCallback = new AofImageRenderer.IRenderCallback() {
		@Override
		public void onDrawFrameDone() {
		    Log.i(LOG_TAG, "in AofFrg_VRShare onDrawFrameDone()");
        	if(mShrinkScreenshotSize==true)
        	{
        		// Every finished frame returns the viewer's VR share draw state to IDLE.
        		mAofImageViewer.SetVRShareDrawState(VRSHARE_DRAWSTATE_IDLE);
        	}
        	else
        	{
        		mAofImageViewer.SetVRShareDrawState(VRSHARE_DRAWSTATE_IDLE);
       		}
		}
		@Override
		public void onScreenshotTaken(Bitmap bitmap) {
		    Log.i(LOG_TAG, "in AofFrg_VRShare onScreenshotTaken()");
		    if(mShrinkScreenshotSize==true)
		    {
		    }
		}
		@Override
		public void onSaveBitmapDone(String filename) {
		    Log.i(LOG_TAG, "in AofFrg_VRShare onSaveBitmapDone() mShrinkScreenshotSize:"+mShrinkScreenshotSize);
    	// Share mode: the saved file is the full-quality render for the chosen orientation.
    	if(mShrinkScreenshotSize==false)
    	{
    		Log.i(LOG_TAG, "1 onSaveBitmapDone()");
    		// Blocks the thread running this callback for at least 100 ms before the next step is
    		// queued.
    		WaitTime(100);
    		// The message reaches the UI-thread handler, which builds final_N.jpg from this file.
    		SendOutMessage(VRSHARE_MSG_FILL_EXIF,0,0,filename);
   		}
    	else
    	{
    		Log.i(LOG_TAG, "2 onSaveBitmapDone() filename:"+filename);
    		// While pre-generating, each saved file starts the next orientation 50 ms later: _1
    		// leads to ShareIndex2, _2 to ShareIndex3, _3 to ShareIndex4.
    		if (mPreGenerateFile)
    		{
	    		if(filename.contains("_1.jpg"))
		    	{
		    		mHandler.postDelayed(ShareIndex2, 50);
	    		}
		    	else if(filename.contains("_2.jpg"))
			    {
		    		mHandler.postDelayed(ShareIndex3, 50);
			    }
    			else if(filename.contains("_3.jpg"))
    			{
    				mHandler.postDelayed(ShareIndex4, 50);
    			}
    			else if(filename.contains("_4.jpg"))
    			{
    				Log.i(LOG_TAG, "hide spinner & show default");
    				mHandler.postDelayed(ShareHideSpinner, 50);
    				String str_expand_index=filename;
    				// replaceAll takes a regex, where the dot matches any character; for
    				// ".../.VRShare/expand_4.jpg" it yields ".../.VRShare/expand_1.jpg", so the
    				// first orientation is previewed when the chain ends.
    				str_expand_index = filename.replaceAll("_4.jpg", "_1.jpg");
    				SendOutMessage(VRSHARE_MSG_SHOW_PREVIEW,0,0,str_expand_index);
    				mHandler.postDelayed(ShowDefault, 50);
    				// Clearing the flag sends later preview-mode saves, such as those after icon
    				// taps, to the plain preview branch below.
    				mPreGenerateFile=false;
    				
    			}
    		}
    		else
    		{
				// A preview-mode save outside the chain shows the file that was just written.
				SendOutMessage(VRSHARE_MSG_SHOW_PREVIEW,0,0,filename);
    		}
    	}
		}
		@Override
		public void onRotateDone() {
		    Log.i(LOG_TAG, "in AofFrg_VRShare onRotateDone()");
		}
	};

	/**
	 * Android needs a public no-argument constructor to recreate fragments.
	 */
	public AofFrg_VRShare(){
	}
	
	private Bitmap mBitmap = null;
	/**
	 * Stays null until CreateHandler runs inside Init; SendOutMessage and the postDelayed calls
	 * depend on it.
	 */
	private Handler mHandler = null;

	/**
	 * Each ShareIndexN starts rendering orientation N into expand_N.jpg; flag_update is false, so
	 * the icons do not change during the chain.
	 */
	Runnable ShareIndex1 = new Runnable() {
		   public void run() 
		   {
			    Log.i(LOG_TAG, "Timeout ShareIndex1 !");
			    SendOutMessageByIndex(1,VRShareExpandFileList.get(0),false);
		   }
	};
	Runnable ShareIndex2 = new Runnable() {
		   public void run() 
		   {
			    Log.i(LOG_TAG, "Timeout ShareIndex2 !");
			    SendOutMessageByIndex(2,VRShareExpandFileList.get(1),false);
		   }
	};
	  
	Runnable ShareIndex3 = new Runnable() {
		   public void run() 
		   {
			    Log.i(LOG_TAG, "Timeout ShareIndex3 !");
			    SendOutMessageByIndex(3,VRShareExpandFileList.get(2),false);
		   }
	};

	Runnable ShareIndex4 = new Runnable() {
		   public void run() 
		   {
			    Log.i(LOG_TAG, "Timeout ShareIndex4 !");
			    SendOutMessageByIndex(4,VRShareExpandFileList.get(3),false);
		   }
	};

	/**
	 * Posted once expand_4.jpg is saved, which ends the pre-generation chain.
	 */
	Runnable ShareHideSpinner = new Runnable() {
		   public void run() 
		   {
			    Log.i(LOG_TAG, "Timeout ShareHideSpinner !");
			    HideSpinner();
		   }
	};
	
	private boolean bShowDefaultSelection=true;
	//by default, select the first camera direction
	Runnable ShowDefault = new Runnable() {
		   // Runs after the chain ends: it highlights orientation 1 and records it, to match the
		   // expand_1 preview queued alongside it.
		   public void run() 
		   {
			    Log.i(LOG_TAG, "Timeout ShowDefault !");
			    setCameraIcons(1);
			    mCameraDirectionIndex=1;
		   }
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(LOG_TAG, "onCreateView()");
		
		
		// A kept view means the fragment is coming back without a teardown, so it is returned as
		// is and the activity is told so; deleteInstance clears it to force a full rebuild.
		if(mFrgView != null) {
			Log.i(LOG_TAG, "0 mIsCameraSelected:"+mIsCameraSelected+" mIsPbEnterPhoneMode:"+mIsPbEnterPhoneMode);
			mCallBack.IAof_SetVRShareFromBackground(true);
		} else {
			mCallBack.IAof_SetVRShareFromBackground(false);
			/* Inflate the layout for this fragment */
			mFrgView = inflater.inflate(R.layout.playback_vrshare, container, false);

			// Order matters: Init sets the handler, RawFilePath, VRShare_Dir and the expand list;
			// the folder can only be emptied after that; and the viewer needs both the views found
			// by initializeResources and the list.
			Init();
			// Removes what earlier runs left in the folder, so the files shown later come from
			// this rebuild.
			DeleteVRShareTempFiles();
			initializeResources();
			CreateVRShareImageView(11);

			Log.i(LOG_TAG, "bShowDefaultSelection:"+bShowDefaultSelection);
			Log.i(LOG_TAG, "pre-generated expand_x.jpg files");
			bShowDefaultSelection=false;

			mPreGenerateFile=true;

			ShowSpinner();
			// A zero delay still runs after onCreateView returns, on a later turn of the UI
			// thread's message loop, and starts the four-file chain.
			mHandler.postDelayed(ShareIndex1, 0);
			mCallBack.IAof_SetActionVRShareSelected(AofPlaybackActivity.ActionVRShareSelected.SCREEN);
		}
		return mFrgView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		bShowDefaultSelection=true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(LOG_TAG, "onActivityCreated");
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
		// The root view must be focusable and focused to receive the back key through the listener
		// below.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener() {
		    @Override
		    public boolean onKey( View v, int keyCode, KeyEvent event ) {
		        // Reacts only to the release of BACK and returns true to consume it; every other
		        // key is left to the default handling.
		        if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
					ReleaseFragment();
					deleteInstance();
		        		Log.i(LOG_TAG, "back key pressed");
		        		mCallBack.GoBackPreviousFragment();
		            return true;
		        }
		        return false;
		    }
		});
	}

	@Override
	public void onPause() {
		Log.d(LOG_TAG, "onPause");
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.d(LOG_TAG, "onStop");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d(LOG_TAG, "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.d(LOG_TAG, "onDestroy");
		super.onDestroy();
		if(mIsCameraSelected) {
		}
		// Releases the views when the fragment is destroyed as well as on the back key.
		ReleaseFragment();
	}

	@Override
	public void onDetach() {
		Log.d(LOG_TAG, "VR Share onDetach");
		super.onDetach();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
	    {
	    	Log.i(LOG_TAG, "onConfigurationChanged: landscape");
	    }
	    else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
	    {
	    	Log.i(LOG_TAG, "onConfigurationChanged: portrait");
	    }
	    
		 //Typically change the contained layout rather than destroying it
		 LayoutInflater inflater = LayoutInflater.from(getActivity());
		 // Swaps the old children of the existing root for a freshly inflated layout, so every
		 // view field has to be found again below.
		 populateViewForOrientation(inflater, (ViewGroup) getView());

		 // Re-running Init rebuilds the expand list, drops the old viewer and returns to preview
		 // mode; files already in the folder are not deleted, so they can be shown again.
		 Init();
		 initializeResources();
		 CreateVRShareImageView(11);
		 
		 Log.i(LOG_TAG, "onConfigurationChanged() mCameraDirectionIndex:"+mCameraDirectionIndex);
		 // Restores the preview and the highlighted icon for the orientation chosen before the
		 // change.
		 ShowPreview(VRShareExpandFileList.get(mFileIndex));
		 setCameraIcons(mCameraDirectionIndex);
	}
	
	@Override
	public void onAttach(Activity activity) {
		Log.d(LOG_TAG, "onAttach");
		super.onAttach(activity);
		// The cast throws ClassCastException unless the hosting activity is an
		// AofPlaybackActivity; every mCallBack call relies on it.
		mCallBack = (AofPlaybackActivity)activity;
	}

	/**
	 * Clearing mFrgView makes the next onCreateView inflate and set everything up again.
	 */
	public void deleteInstance(){
		mFrgView = null;
	}

	/**
	 * For each orientation tap, the normal icon and its selected overlay share a case, so tapping
	 * the highlighted icon picks the same orientation again.
	 */
	public void onClick(View v) {
    	switch (v.getId()) {
    	        case R.id.vr_goback:
    	        	mCallBack.GoBackPreviousFragment();
    	        break;
    	        case R.id.camera_lens_up:
    	        case R.id.camera_lens_up_selected:
    	        {
    	    		// A tap returns to preview mode at ratio 50, even after OK has switched to
    	    		// share mode.
    	    		mUserSelected=true;
    	        	mShrinkScreenshotSize=true;
    	        	mBmpCompressRatio=50;
    	    	 	setCameraIcons(VRSHARE_CAMERA_LENS_UP);
    	    	 	Log.i(LOG_TAG, "send msg :1 VRSHARE_MSG_SETMODE");
    	        	mCameraDirectionIndex=VRSHARE_CAMERA_LENS_UP;
	        		// Lens up uses index 0, code 1 and unfold mode 11.
	        		mFileIndex=0;
    	        	String str_expand_index = VRShareExpandFileList.get(mFileIndex);
    	        	mVRShareMsg=VRSHARE_MSG_SETMODE;
    	        	mUnfoldMode=11;
    	        	mCameraDirectionIndex=VRSHARE_CAMERA_LENS_UP;
    	        	mExpandJpgFilePath=str_expand_index;
    	        	// A file that already exists is shown straight away; otherwise a SETMODE
    	        	// message asks the viewer to produce it.
    	        	if (CheckIfFileExist(str_expand_index)==true)
	        		{
    	        		ShowPreview(str_expand_index);
    	        	}
    	        	else
    	        	{
    	        		SendOutMessage(VRSHARE_MSG_SETMODE,11,VRSHARE_CAMERA_LENS_UP,str_expand_index);
	    			}
    	        }
    	        break;
    	        case R.id.camera_lens_down:
    	        case R.id.camera_lens_down_selected:
    	        {
    	    		mUserSelected=true;
    	        	mShrinkScreenshotSize=true;
    	        	mBmpCompressRatio=50;
    	        	setCameraIcons(VRSHARE_CAMERA_LENS_DOWN);
    	        	Log.i(LOG_TAG, "send msg :2 VRSHARE_MSG_SETMODE");
    	        	mCameraDirectionIndex=VRSHARE_CAMERA_LENS_DOWN;

    	        	// Lens down uses index 1, code 2 and unfold mode 11; the handler marks code 2
    	        	// as inversed.
    	        	mFileIndex=1;
    	        	String str_expand_index = VRShareExpandFileList.get(mFileIndex);
    	        	mVRShareMsg=VRSHARE_MSG_SETMODE;
    	        	mUnfoldMode=11;
    	        	mCameraDirectionIndex=VRSHARE_CAMERA_LENS_DOWN;
    	        	mExpandJpgFilePath=str_expand_index;
    	        	if (CheckIfFileExist(str_expand_index)==true)
	        		{
    	        		ShowPreview(str_expand_index);
    	        	}
    	        	else
    	        	{
    	        		SendOutMessage(VRSHARE_MSG_SETMODE,11,VRSHARE_CAMERA_LENS_DOWN,str_expand_index);
					}
    	        }
    	        break;
    	        case R.id.camera_lcd_up:
    	        case R.id.camera_lcd_up_selected:
    	        {
    	    		mUserSelected=true;
    	        	mShrinkScreenshotSize=true;
    	        	mBmpCompressRatio=50;
    	        	
    	        	setCameraIcons(VRSHARE_CAMERA_LCD_UP);
    	        	Log.i(LOG_TAG, "send msg :3 VRSHARE_MSG_SETMODE");
    	        	// LCD up uses index 2, code 3 and unfold mode 12.
    	        	mFileIndex=2;
    	        	String str_expand_index = VRShareExpandFileList.get(mFileIndex);
    	        	mVRShareMsg=VRSHARE_MSG_SETMODE;
    	        	mUnfoldMode=12;
    	        	mCameraDirectionIndex=VRSHARE_CAMERA_LCD_UP;
    	        	mExpandJpgFilePath=str_expand_index;
    	        	if (CheckIfFileExist(str_expand_index)==true)
	        		{
    	        		ShowPreview(str_expand_index);
    	        	}
    	        	else
    	        	{
						SendOutMessage(VRSHARE_MSG_SETMODE,12,VRSHARE_CAMERA_LCD_UP,str_expand_index);
					}
    	        }
    	        break;
    	        case R.id.camera_lcd_down:
    	        case R.id.camera_lcd_down_selected:
    	        {
    	    		mUserSelected=true;
    	        	mShrinkScreenshotSize=true;
    	        	mBmpCompressRatio=50;
    	        	
    	        	setCameraIcons(VRSHARE_CAMERA_LCD_DOWN);
    	        	Log.i(LOG_TAG, "send msg :4 VRSHARE_MSG_SETMODE");
    	        	// LCD down uses index 3, code 4 and unfold mode 12, and is also inversed.
    	        	mFileIndex=3;
    	        	String str_expand_index = VRShareExpandFileList.get(mFileIndex);
    	        	mVRShareMsg=VRSHARE_MSG_SETMODE;
    	        	mUnfoldMode=12;
    	        	mCameraDirectionIndex=VRSHARE_CAMERA_LCD_DOWN;
    	        	mExpandJpgFilePath=str_expand_index;
    	        	if (CheckIfFileExist(str_expand_index)==true)
	        		{
    	        		ShowPreview(str_expand_index);
    	        	}
    	        	else
    	        	{
						SendOutMessage(VRSHARE_MSG_SETMODE,12,VRSHARE_CAMERA_LCD_DOWN,str_expand_index);
					}
    	        }
    	        break;
    	        case R.id.option_ok:
    	        	Log.i(LOG_TAG, "option_ok press");
    	        	mCallBack.IAof_SetActionVRShareSelected(AofPlaybackActivity.ActionVRShareSelected.TOSHARE);
					// Switching to share mode before sending makes onSaveBitmapDone take the
					// FILL_EXIF branch.
					mShrinkScreenshotSize=false;
        	    	mBmpCompressRatio=90;
					// With no tap since the view was built, OK shares lens up, the first
					// orientation.
					if(mUserSelected==false)
					{
						Log.i(LOG_TAG, "send msg :1 VRSHARE_MSG_SETMODE");
						mCameraDirectionIndex=VRSHARE_CAMERA_LENS_UP;
						mFileIndex=0;
    		        	String str_expand_index = VRShareExpandFileList.get(mFileIndex);
    		        	mVRShareMsg=VRSHARE_MSG_SETMODE;
    		        	mUnfoldMode=11;
    		        	mCameraDirectionIndex=VRSHARE_CAMERA_LENS_UP;
    		        	mExpandJpgFilePath=str_expand_index;
					}
					
					Log.i(LOG_TAG, "OK press mVRShareMsg:"+mVRShareMsg+" mUnfoldMode:"+mUnfoldMode+" mCameraDirectionIndex:"+mCameraDirectionIndex+" mExpandJpgFilePath:"+mExpandJpgFilePath);
					// Sends the last requested settings again, now at ratio 90 and in share mode.
					SendOutMessage(mVRShareMsg,mUnfoldMode,mCameraDirectionIndex,mExpandJpgFilePath);
    	        break;
    	}
    }
	/**
	 * Returning false leaves touch events unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	/**
	 * Needs mFrgView to be inflated; every lookup runs against it, and the listeners route taps to
	 * onClick.
	 */
	private void initializeResources() {
	     Log.e(LOG_TAG, "initializeResources ");

		mSurfaceView = (FrameLayout)mFrgView.findViewById(R.id.surface_frame_vrshare);
		mCameraLensUp = (ImageView) mFrgView.findViewById(R.id.camera_lens_up);
		mCameraLensUp.setOnClickListener(this);
		mCameraLensDown = (ImageView) mFrgView.findViewById(R.id.camera_lens_down);
		mCameraLensDown.setOnClickListener(this);
		mCameraLcdUp = (ImageView) mFrgView.findViewById(R.id.camera_lcd_up);
		mCameraLcdUp.setOnClickListener(this);
		mCameraLcdDown = (ImageView) mFrgView.findViewById(R.id.camera_lcd_down);
		mCameraLcdDown.setOnClickListener(this);
		mCameraLensUpSelect= (ImageView) mFrgView.findViewById(R.id.camera_lens_up_selected);
		mCameraLensUpSelect.setOnClickListener(this);
		mCameraLensDownSelect= (ImageView) mFrgView.findViewById(R.id.camera_lens_down_selected);
		mCameraLensDownSelect.setOnClickListener(this);
		mCameraLcdUpSelect= (ImageView) mFrgView.findViewById(R.id.camera_lcd_up_selected);
		mCameraLcdUpSelect.setOnClickListener(this);
		mCameraLcdDownSelect= (ImageView) mFrgView.findViewById(R.id.camera_lcd_down_selected);
		mCameraLcdDownSelect.setOnClickListener(this);
		mVRSharePreview = (ImageView) mFrgView.findViewById(R.id.vrshare_preview);
		mOK = (Button) mFrgView.findViewById(R.id.option_ok);
		mOK.setOnClickListener(this);
		mVRGoback= (ImageView) mFrgView.findViewById(R.id.vr_goback);
		mVRGoback.setOnClickListener(this);
		
        mLoadingUI=(RelativeLayout)mFrgView.findViewById(R.id.progressLayout_pb_vrshare);
        mprogressBar1=(ProgressBar)mFrgView.findViewById(R.id.progressBar1_pb_vrshare);

	}
    
    /**
     * Shows all four plain icons, hides every selected overlay, then shows only the overlay for
     * the given code; any other value leaves none highlighted.
     */
    private void setCameraIcons(int vrshare_type)
    {
    	mCameraLensUp.setVisibility(View.VISIBLE);
    	mCameraLensDown.setVisibility(View.VISIBLE);
    	mCameraLcdUp.setVisibility(View.VISIBLE);
    	mCameraLcdDown.setVisibility(View.VISIBLE);
    	
    	mCameraLensUpSelect.setVisibility(View.INVISIBLE);
    	mCameraLensDownSelect.setVisibility(View.INVISIBLE);
    	mCameraLcdUpSelect.setVisibility(View.INVISIBLE);
    	mCameraLcdDownSelect.setVisibility(View.INVISIBLE);
    	switch(vrshare_type)
    	{
	    	case VRSHARE_CAMERA_LENS_UP:
	    		mCameraLensUpSelect.setVisibility(View.VISIBLE);
	    	break;
	    	case VRSHARE_CAMERA_LENS_DOWN:
	    		mCameraLensDownSelect.setVisibility(View.VISIBLE);
	    	break;
	    	case VRSHARE_CAMERA_LCD_UP:
	    		mCameraLcdUpSelect.setVisibility(View.VISIBLE);
	    	break;
	    	case VRSHARE_CAMERA_LCD_DOWN:
	    		mCameraLcdDownSelect.setVisibility(View.VISIBLE);
	    	break;
	    	default:
	    	break;
	    	}

    }

	/**
	 * Needs RawFilePath to name a file BitmapFactory can decode, since decodeFile returns null
	 * otherwise and its size is read at once.
	 */
	private void CreateVRShareImageView(int unfold_mode)
	{
		final String path = RawFilePath;
		Log.d(LOG_TAG, "---create CreateVRShareImageView ---");
		Log.i(LOG_TAG, "filepath:"+path);

		Log.i(LOG_TAG, "decode bitmap");
		// This full-size decode is used only to read the dimensions; the bitmap is replaced below.
		mBitmap= BitmapFactory.decodeFile(path);
		// Example: a 4000x2000 image gives a shrink size of 2000x500 and mParam 4000x1000.
		mWidthShrinkSize=mBitmap.getWidth()/2;
		mHeightShrinkSize=mBitmap.getHeight()/4;
		mParamShrinkSize = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mParamShrinkSize.width = mWidthShrinkSize;
		mParamShrinkSize.height = mHeightShrinkSize;
		Log.i(LOG_TAG, "\tmParamShrinkSize.width:"+mParamShrinkSize.width+" mParamShrinkSize.height:"+mParamShrinkSize.height);
		
		mWidth=mBitmap.getWidth();
		mHeight=mBitmap.getHeight() /2;
		mParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mParam.width = mWidth;
		mParam.height = mHeight;
			// Decodes again through the activity at the shrink size, and the viewer is built from
			// that bitmap.
			mBitmap =mCallBack.IAof_DecodeBitmap(path,mWidthShrinkSize,mHeightShrinkSize);
		
		
		Log.i(LOG_TAG, "\tmParam.width:"+mParam.width+" mParam.height:"+mParam.height);
			// The viewer starts with the first expand path and the current compress ratio, so the
			// expand list must already hold its four paths.
			mAofImageViewer = new AofImageViewer(getActivity().getApplicationContext(), unfold_mode, mBitmap, mRnderCallback, VRShareExpandFileList.get(0), mBmpCompressRatio);
		{
			int gltexturesize = mAofImageViewer.mRenderer.getGLTextureSize();
			Log.i(LOG_TAG, "texture size:"+gltexturesize);
			
			mAofImageViewer.changeSize(mWidthShrinkSize,mHeightShrinkSize);

			// Blocks the calling thread, here the UI thread, for 50 ms after the resize.
			SystemClock.sleep(50);
		}
		
		if (mSurfaceView != null) {
			 mSurfaceView.removeAllViews();
		    Log.d(LOG_TAG, "---add view ---");

		 // Any earlier viewer is removed first, so the frame holds only the new one, sized to the
		 // shrink dimensions.
		 mSurfaceView.addView(mAofImageViewer,mParamShrinkSize);
		}
		else
		{
			Log.e(LOG_TAG, "mSurfaceView is null");
		}
		// Only asks the VM to collect, for instance the replaced full-size bitmap; the call does
		// not wait for it.
		System.gc();
	}

	/**
	 * Forwards the mode to the viewer when one exists; does nothing before CreateVRShareImageView.
	 */
	private void setExpMode(int expMode){
			if(mShrinkScreenshotSize==true)
			{
				if(mAofImageViewer!=null)
				mAofImageViewer.setExpMode(expMode);
			}
			else
			{
				if(mAofImageViewer!=null)
				mAofImageViewer.setExpMode(expMode);
			}
	}
    /**
     * Returns everything up to and including the last "/" ("/a/b/c.jpg" gives "/a/b/"), falling
     * back to "\\" when there is no "/"; it returns "//" when there is neither separator, and null
     * for null input.
     */
    private String GetDir_inFullPath(String strfilepath) 
    {
    	String delimitor="/";
    	String realFileName=strfilepath;
    	String dirPath=null;
    	if(strfilepath==null)
    	{
    		dirPath=null;
    	}
    	else 
    	{
			int idx = realFileName.lastIndexOf(delimitor);
			if(idx<0)
			{
    			delimitor="\\";
				idx = realFileName.lastIndexOf(delimitor);
    			if(idx<0)
    			{
					dirPath="//";
    			}
				else
				{
					dirPath=realFileName.substring(0,idx+1);
				}
			}
			else 
			{ 
				dirPath=realFileName.substring(0,idx+1);
			}
		}
    	return dirPath;
    }

	/**
	 * Creates the handler only once; Handler() binds to the looper of the calling thread, here the
	 * UI thread, so every message runs there whatever thread sent it.
	 */
	private void CreateHandler() {
		if (mHandler == null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
						case VRSHARE_MSG_SETMODE:
						{
							// Stores the request so OK can send it again; arg1 is the unfold mode,
							// arg2 the orientation code, obj the target path.
							mVRShareMsg=msg.what;
							mUnfoldMode=msg.arg1;
							mCameraDirectionIndex=msg.arg2;
							mExpandJpgFilePath=(String)msg.obj;
							Log.i(LOG_TAG, "mCameraDirectionIndex:"+mCameraDirectionIndex);
							if(mCameraDirectionIndex==VRSHARE_CAMERA_LENS_DOWN||mCameraDirectionIndex==VRSHARE_CAMERA_LCD_DOWN)
								mInversed=true;
							else
								mInversed=false;
							if(mShrinkScreenshotSize==true)
							{
								Log.i(LOG_TAG, "set share state to draw .....");
								Log.i(LOG_TAG, "set mode ....");
								// Hands the target path, ratio, unfold mode, shrink size and
								// inversion to the viewer; its onSaveBitmapDone callback reports
								// the result.
								mAofImageViewer.vrshare_setting(mExpandJpgFilePath,mBmpCompressRatio,mUnfoldMode,mWidthShrinkSize,mHeightShrinkSize,mInversed);
							}
							else
							{
								Log.i(LOG_TAG, "1 set share state to draw .....");
								Log.i(LOG_TAG, "1 set mode ....");
								mAofImageViewer.vrshare_setting(mExpandJpgFilePath,mBmpCompressRatio,mUnfoldMode,mWidthShrinkSize,mHeightShrinkSize,mInversed);
							}
						}
						break;
						case VRSHARE_MSG_FILL_EXIF:
						{
							mExpandJpgFilePath=(String)msg.obj;
							// The raw source file is passed together with the rendered JPEG; for
							// orientation 3 the output is VRShare_Dir + "final_3.jpg".
							mExifJpgFilePath=RawFilePath;
							mFinalJpgFilePath=VRShare_Dir+"final_"+mCameraDirectionIndex+".jpg";
							Log.i(LOG_TAG, "fill exif eifsrc:"+mExifJpgFilePath+" jpgsrc:"+mExpandJpgFilePath+" dest:"+mFinalJpgFilePath);
	                    	mCallBack.GenerateNewJPG4VR(mExifJpgFilePath,mExpandJpgFilePath,mFinalJpgFilePath);
	                    	// FINALFILE_READY is queued right after GenerateNewJPG4VR returns, so
	                    	// DoShare runs on a later turn of the message loop.
	                    	SendOutMessage(VRSHARE_MSG_FINALFILE_READY,0,0,null);
						}
						break;
						case VRSHARE_MSG_SHOW_PREVIEW:
						{
							String str_expand_index=(String)msg.obj;
	                    	ShowPreview(str_expand_index);
						}
						break;
						case VRSHARE_MSG_FINALFILE_READY:
						{
	                    	DoShare();
						}
						break;
						default:
						break;
					}
				}
			};
		}
	}
	/**
	 * Example: "/x/y/p.jpg" gives the folder "/x/y/.VRShare/" and the list expand_1.jpg to
	 * expand_4.jpg inside it; with a null RawFilePath the folder and the list are left as they
	 * were.
	 */
	private void CreateVRShareDir() 
	{
    	if(RawFilePath!=null)
    	{
	    		final String path = RawFilePath;
		   		String dir = GetDir_inFullPath(path);
		   		VRShare_Dir=dir+".VRShare/";
		   		Log.i(LOG_TAG, " VRShare_Dir:"+VRShare_Dir);
		   		AofPlaybackActivity.CreateDirIfNotExists(VRShare_Dir);
		   		VRShareExpandFileList.clear();
		   		String temp = VRShare_Dir+"expand_1.jpg";
		   		VRShareExpandFileList.add(temp);
		   		temp = VRShare_Dir+"expand_2.jpg";
		   		VRShareExpandFileList.add(temp);
		   		temp = VRShare_Dir+"expand_3.jpg";
		   		VRShareExpandFileList.add(temp);
		   		temp = VRShare_Dir+"expand_4.jpg";
		   		VRShareExpandFileList.add(temp);
    	}
    }
    
    /**
     * Builds the path from the orientation code, expand_1 to expand_4, the same names the list
     * holds; bPreviewSuccess records whether decoding gave a bitmap.
     */
    private void ShowPreview()
    {
		String path=VRShare_Dir+"expand_"+mCameraDirectionIndex+".jpg";
		Log.i(LOG_TAG, "ShowPreview file:"+path);
    	final Bitmap bmp =mCallBack.IAof_DecodeBitmap(path,mWidthShrinkSize,mHeightShrinkSize);
		if(bmp==null)
		{
			Log.i(LOG_TAG, "bmp is null");
			bPreviewSuccess=false;
		}
		else
		{
			bPreviewSuccess=true;
			mVRSharePreview.setImageBitmap(bmp);
		}
    }
    
    /**
     * Decodes at the shrink size through the activity; on a null result the current preview image
     * stays and bPreviewSuccess becomes false.
     */
    private void ShowPreview(String filepath)
    {
		Log.i(LOG_TAG, "ShowPreview file:"+filepath);
    	final Bitmap bmp = mCallBack.IAof_DecodeBitmap(filepath,mWidthShrinkSize,mHeightShrinkSize);
    	if(bmp==null)
    	{
			Log.i(LOG_TAG, "bmp is null");
			bPreviewSuccess=false;
		}
		else
		{
			bPreviewSuccess=true;
			mVRSharePreview.setImageBitmap(bmp);
		}
    }
    
     /**
      * Detaches the viewer from its frame, drops the view references and clears mFrgView, so the
      * next onCreateView rebuilds from scratch.
      */
     public void ReleaseFragment() {
		 Log.i("WWWW", "VRShare ReleaseFragment()");
			if(mSurfaceView!=null)
			{
				mSurfaceView.removeAllViews();
				mSurfaceView=null;
			}
			if(mSurfaceView!=null)
			{
				mSurfaceView.removeAllViews();
				mSurfaceView=null;
			}
			
			if(mVRSharePreview!=null)
			{
				mVRSharePreview=null;
			}
			deleteInstance();
    }
    
    private void populateViewForOrientation(LayoutInflater inflater,
            ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        // With a root given, inflate attaches the layout to it and returns the root, so mFrgView
        // becomes the existing container.
        mFrgView = inflater.inflate(R.layout.playback_vrshare, viewGroup);
    }
    
    /**
     * Must run before the other setup steps; GetShareFiles must return a non-empty list when it is
     * not null, as get(0) is read without a check.
     */
    private void Init()
    {
		 CreateHandler();
		 	
		 mIsCameraSelected = mCallBack.IAof_IsCameraSelected();
		 
		 mIsPbEnterPhoneMode = mCallBack.IAof_IsPbEnterPhoneMode();
		 
		 Log.i(LOG_TAG, "1 mIsCameraSelected:"+mIsCameraSelected+" mIsPbEnterPhoneMode:"+mIsPbEnterPhoneMode);
		 mCurrentImage_Camera=mCallBack.IAof_GetCurrentImage_Camera();
		 mCurrentImage_Phone=mCallBack.IAof_GetCurrentImage_Phone();
		 	
		mAofMediaInfo = mCallBack.GetShareFiles();
        if(mAofMediaInfo != null) 
        {
           	RawFilePath=mAofMediaInfo.get(0).getFilePath();
	        Log.i(LOG_TAG, "VR Share RawFilePath:"+RawFilePath);
			CreateVRShareDir();
			mAofImageViewer=null;
			mAofImageViewer=null;

			 mShrinkScreenshotSize=true;

	   }
		
    }
    /**
     * Needs mHandler to exist, so it can be used only after Init; the message is handled later on
     * the UI thread.
     */
    private void SendOutMessage(int msg_what,int arg1,int arg2) {
		Message msg=new Message();
		msg.what=msg_what;
		msg.arg1=arg1;
		msg.arg2=arg2;
		mHandler.sendMessage(msg);
	}

    private void SendOutMessage(int msg_what,int arg1,int arg2,String filename) 
    {
		Message msg=new Message();
		msg.what=msg_what;
		msg.arg1=arg1;
		msg.arg2=arg2;
		msg.obj=filename;
		mHandler.sendMessage(msg);
	}
	/**
	 * Blocks the caller until the helper thread ends; since each of its millis loops sleeps at
	 * least 1 ms, the wait is at least millis ms.
	 */
	public void WaitTime(int millissecond) 
	{
		WaitThread waitThread=new WaitThread(millissecond);
		try 
		{
			waitThread.thread.join();
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}

	 /**
	  * The constructor starts the thread at once; an interrupt ends the loop early without any
	  * report.
	  */
	 class WaitThread implements Runnable 
	 {
		 int millis=0;
		 Thread thread;
		 int i;
		 WaitThread(int millisecond) 
		 {
			 millis=millisecond;
			 thread=new Thread(this);
			 thread.start();
		 }
	
		 public void run() 
		 {
			 try 
			 {
				 i=0;
				 while(i<millis) 
				 {
					 Thread.sleep(1);
					 i++;
				 }
			 }
			 catch(InterruptedException e) 
			 {
			 }
		 }//run()
	}
    
    /**
     * Switches to share mode, marks the renderer TO_DRAW and sends the stored request directly,
     * without a message.
     */
    private void PrepareFile4Share()
    {
		Log.i(LOG_TAG, "prepare file 4 share");
		Log.i(LOG_TAG, "set mode ....");
	  	mShrinkScreenshotSize=false;
        mBmpCompressRatio=90;
		mAofImageViewer.mRenderer.SetVRShareDrawState(VRSHARE_DRAWSTATE_TO_DRAW);
		
		mAofImageViewer.vrshare_setting(mExpandJpgFilePath,mBmpCompressRatio,mUnfoldMode,mWidthShrinkSize,mHeightShrinkSize,mInversed);
		Log.i(LOG_TAG, "set share state to draw .....");
    }
    
    /**
     * Wraps final_N.jpg in a one-item list, has the activity treat it as the share selection,
     * switches fragment with the code 64L and starts the keep-alive notification.
     */
    private void DoShare()
    {
		Log.i(LOG_TAG, "DoShare()....");
        ArrayList<AofMediaInfo> aSelectedItems = new ArrayList<AofMediaInfo>();
        AofMediaInfo mediaInfo = new AofMediaInfo();
        mediaInfo.setFilePath(mFinalJpgFilePath);
        Log.i(LOG_TAG, "share filepath:"+mFinalJpgFilePath);
        aSelectedItems.add(mediaInfo);
        mCallBack.IAof_SetActionItemSelected(AofPlaybackActivity.ActionItemSelected.SHARE);
        mCallBack.IAof_AssignSelectedFilesToShare(aSelectedItems);
        if(mIsCameraSelected)
        	mCallBack.IAof_SwitchFragment(64L);
         else
         {
         mCallBack.IAof_AssignSelectedFilesToShare(aSelectedItems);
         mCallBack.IAof_SwitchFragment(64L);
	     }
		
        mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(true);
    }
    
    /**
     * Deletes each entry returned by listFiles for the folder; a null VRShare_Dir or a null
     * listFiles result deletes nothing.
     */
    private void DeleteVRShareTempFiles()
    {
    	if(VRShare_Dir!=null)
    	{
    		File vrfolder = new File(VRShare_Dir);
    		File[] files = vrfolder.listFiles();
    		int size = 0;
    		if (files == null)
    		{
              
    		}
    		else
    		{
    			size = files.length;
    			for (int i = 0 ; i < size; i++)
    			{
    				
    				String path=files[i].getPath();
    				DeleteFile(path);
    			}
  			}
  		
    		
    	}

    	
    }
	/**
	 * Maps an orientation code to its unfold mode (11 for codes 1 and 2, 12 for 3 and 4); unknown
	 * codes fall back to lens up.
	 */
	private void SendOutMessageByIndex(int vrshare_index,String filepath,boolean flag_update)
	{
        int msg_what=VRSHARE_MSG_SETMODE;
        int arg1=11;
        int arg2=VRSHARE_CAMERA_LENS_UP;

		switch(vrshare_index)
		{
			case VRSHARE_CAMERA_LENS_UP:
			{
			      msg_what=VRSHARE_MSG_SETMODE;
			        arg1=11;
			        arg2=VRSHARE_CAMERA_LENS_UP;
			        Log.i(LOG_TAG, "send msg :1 VRSHARE_MSG_SETMODE");
			}
			break;
			case VRSHARE_CAMERA_LENS_DOWN:
			{
			      msg_what=VRSHARE_MSG_SETMODE;
			        arg1=11;
			        arg2=VRSHARE_CAMERA_LENS_DOWN;
			        Log.i(LOG_TAG, "send msg :2 VRSHARE_MSG_SETMODE");
			}
			break;
			case VRSHARE_CAMERA_LCD_UP:
			{
			      msg_what=VRSHARE_MSG_SETMODE;
			        arg1=12;
			        arg2=VRSHARE_CAMERA_LCD_UP;
			        Log.i(LOG_TAG, "send msg :3 VRSHARE_MSG_SETMODE");
			}
			break;
			case VRSHARE_CAMERA_LCD_DOWN:
			{
			      msg_what=VRSHARE_MSG_SETMODE;
			        arg1=12;
			        arg2=VRSHARE_CAMERA_LCD_DOWN;
			        Log.i(LOG_TAG, "send msg :4 VRSHARE_MSG_SETMODE");
			}
			break;
			default:
			{
				vrshare_index=VRSHARE_CAMERA_LENS_UP;
			      msg_what=VRSHARE_MSG_SETMODE;
			        arg1=11;
			        arg2=VRSHARE_CAMERA_LENS_UP;
			        Log.i(LOG_TAG, "send msg :1 VRSHARE_MSG_SETMODE");
			}
			break;
			
		}
		// Only callers that pass true change the highlighted icon; the pre-generation chain passes
		// false.
		if(flag_update==true)
    	setCameraIcons(vrshare_index);
		// Set before sending, so later code sees the new orientation even before the handler runs.
		mCameraDirectionIndex=arg2;
		SendOutMessage(msg_what,arg1,arg2,filepath);
	}
	/**
	 * Decides whether a tap can show an expand file directly or must have it produced first.
	 */
	private boolean CheckIfFileExist(String filepath)
	{
		File file = new File(filepath);
		return file.exists();
	}
	
    /**
     * Shown while the four expand files are first being produced; it needs initializeResources to
     * have run.
     */
    private void ShowSpinner() 
    {
        Log.i(LOG_TAG, "ShowSpinner()");
        mLoadingUI.setBackgroundColor(0); //fully transparent
        mprogressBar1.setVisibility(View.VISIBLE);
        mLoadingUI.setVisibility(View.VISIBLE);
    }    
 
    private void HideSpinner() 
    {
        Log.i(LOG_TAG, "HideSpinner()");
        mLoadingUI.setBackgroundColor(0); //fully transparent
        mprogressBar1.setVisibility(View.INVISIBLE);
        mLoadingUI.setVisibility(View.INVISIBLE);

    }

	/**
	 * A missing file is skipped quietly; a failed delete is only logged.
	 */
	private void DeleteFile(String path)
	{
		File file = new File(path);
		if (file.exists())
		{
			if (file.delete())
			{
				Log.i(LOG_TAG, "delete file:"+path+" success ");
			}
			else
			{
				Log.i(LOG_TAG, "delete file:"+path+" fail ");
			}
		}
	}
}
