/*
 * A download-progress dialog fragment that shows which item is downloading, a progress bar, a
 * circular thumbnail, and finally a success and failure summary or a low-storage warning. The host
 * callback (mCallBack) supplies the download counters and receives the start, resume and cancel
 * commands. Outside code pushes new counts, progress and thumbnail paths through the SendMessage
 * methods, which store the values and post a message to an internal Handler. UISetting picks which
 * views are visible for a state and records it in mUIState, while UpdateUI fills in text and
 * progress. onStart binds the views before onResume creates the Handler, so any update sent before
 * onResume is dropped.
 */
package com.ao.pixpro.playback.frg_dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoBaseDialogFragment;
import com.ao.pixpro.playback.AoPlaybackUtility;
import com.ao.utility.AoDBug;

import java.util.Locale;

public class AoFrg_DownloadBox extends AoBaseDialogFragment 
							   implements View.OnTouchListener,
							   			  View.OnClickListener,
							   			  AoFrg_CancelDownloadDlg.IFrg_AoFrg_CancelDownloadDlg
{
    private final String LOG_TAG = "AoFrg_DownloadBox";

    public static final String TAG_FRAGMENT_INDEX = "com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox";
    
    public static final String TAG="AoFrg_DownloadBox";

    /**
     * Message codes for the internal Handler. The thumbnail code is public, unlike the others.
     */
    private final int UPDATE_FRAGMENT_UI = 1;
    public static final int UPDATE_FRAGMENT_THUMBNAIL = 2;
    private final int UPDATE_FRAGMENT_PROGRESSBAR = 3;
    private final int UPDATE_FRAGMENT_WARNING = 4;

    /**
     * UI states. UISetting stores the current one in mUIState, and it is kept across recreation
     * through the saved instance state.
     */
    private final int STATE_INITIAL = 1;
    private final int STATE_DOWNLOADING = 2;
    private final int STATE_FINISH = 3;
    private final int STATE_WARNING = 4;
    
    private ImageView mOKButton;
    private ImageView mCancelButton;
    private ProgressBar mProgressBar;
    
    private TextView mPrompt_Segmentation;
    private TextView mFinish;
    private TextView mSuccess;
    private TextView mFail;
    
    /**
     * Counters shown by the fragment. They are filled by GetCount, by the SendMessage methods,
     * from saved instance state, or from the DOWNLOAD_INFO preferences.
     */
    private int mRawDownloadCount_Success = 0;
    private int mRawDownloadCount_Fail = 0;
    private int mTotalDownloadCount = 0;
    private int mFinishDownloadCount = 0;

    private ImageView mThmImageView = null;
    private Bitmap mBitmap = null;

    /**
     * Last progress value pushed in; UpdateUI copies it to the progress bar.
     */
    private int mProgress = 0;
    private float mScreenDensity;
    private String mThmFile = null;
    private String mDownloadPath = null;

    private Handler mHandler = null;
    private boolean mAppRestart  = false;
    private boolean mIsDownloading = false;

    private AoFrg_CancelDownloadDlg mAoFrg_CancelDownloadDlg;

    private int mUIState = STATE_INITIAL;
    /**
     * Holds the most recent low-storage alert built in UpdateUI.
     */
    Dialog mWarningDlg = null;


    private Bitmap circleBitmap;

    /**
     * True once onResume has run without the download finishing or being cancelled. While it is
     * set, the next onResume keeps the current state and counters and sends a resume command
     * instead of starting over.
     */
    private boolean isAppNeedRestart = false;

    SharedPreferences mySharedPF = null;
    
    public AoFrg_DownloadBox()
    {
    	
    }
    
    /**
     * Pulls all four counters from the host. onResume calls it only on a fresh start, so counters
     * restored from a bundle are not overwritten.
     */
    private void GetCount()
    {
    	mRawDownloadCount_Success = mCallBack.IAo_GetDownloadCountSuccess();
        mRawDownloadCount_Fail = mCallBack.IAo_GetDownloadCountFail();
        mFinishDownloadCount = mCallBack.IAo_GetDownloadCountFinish();
        mTotalDownloadCount = mCallBack.IAo_GetTotalDownloadCount();
    }

    @Override
    public void clearThmFile() {
        mThmFile = null;
    }


    /**
     * Returns early if a Handler already exists, so repeated onResume calls keep one Handler. The
     * no-argument Handler binds to the calling thread's Looper; onResume is on the main thread, so
     * every update message runs on the UI thread in the order it was sent.
     */
    private void CreateInternalHandler()
    {
    	if(mHandler != null)
    		return;

        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what) {
                    case UPDATE_FRAGMENT_UI:
                        CheckStateAndUpdateUI();
                    break;

                    case UPDATE_FRAGMENT_THUMBNAIL:
                        Log.i(LOG_TAG, "update thumbnail");
                        UpdateThumb();
                    break;

                    case UPDATE_FRAGMENT_PROGRESSBAR:
                        UpdateUI(STATE_DOWNLOADING);
                    break;

                    case UPDATE_FRAGMENT_WARNING:
                        UpdateUI(STATE_WARNING);

                    default:

                }

                super.handleMessage(msg);
            }
        };
    }
    
    /**
     * Acts only when there is something to download. For example, with total 5 and finished 5, it
     * switches to the finish layout and writes the success and fail counts to DOWNLOAD_INFO, where
     * onResume reads them back later when the resume list is empty. With total 5 and finished 3,
     * it shows the downloading layout, but only if the host still has a non-empty resume list.
     */
    private void CheckStateAndUpdateUI()
    {        
        if (mTotalDownloadCount > 0)
        {
            if (mFinishDownloadCount == mTotalDownloadCount)
            {
                // current is downlaod all finish, set flag
                UISetting(STATE_FINISH);
                Log.d(LOG_TAG, "5 mUIState = " + mUIState);

                UpdateUI(STATE_FINISH);
                
                SharedPreferences DownloadSp = getActivity().getSharedPreferences("DOWNLOAD_INFO", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = DownloadSp.edit();
                editor.putInt("mRawDownloadCount_Success", mRawDownloadCount_Success);
                editor.putInt("mRawDownloadCount_Fail", mRawDownloadCount_Fail);
                editor.commit();
                return;
            }
            else if (mCallBack.IAo_GetResumeDownloadList() != 0)
            {
                UISetting(STATE_DOWNLOADING);
                Log.d(LOG_TAG, "6 mUIState = " + mUIState);

                UpdateUI(STATE_DOWNLOADING);
            }
        }
    }
    
    /**
     * Drops any pending messages and clears the Handler. After this, every SendMessage method
     * returns without doing anything until onResume creates a new Handler.
     */
    public void deleteInstance() {
    	if(mHandler != null) {
			Log.i(LOG_TAG, "downloadbox release handler");
    		mHandler.removeCallbacksAndMessages(null);
    		mHandler = null;
    	}
    }


    /**
     * Views are found through the activity's view hierarchy, so this must run after the fragment's
     * layout is attached. onStart meets that requirement. Every later view access depends on these
     * fields being set.
     */
    private void initializeResources()
    {
    	Log.i(LOG_TAG, "initializeResources");
    	mOKButton = (ImageView) getActivity().findViewById(R.id.OKbutton);
        mOKButton.setOnClickListener(this);
        
        mCancelButton = (ImageView) getActivity().findViewById(R.id.Cancelbutton);
        mCancelButton.setOnClickListener(this);
        
        mThmImageView = (ImageView) getActivity().findViewById(R.id.thumbnail_Image);

        mProgressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar1);
        
        mPrompt_Segmentation = (TextView) getActivity().findViewById(R.id.text_prompt_segmentation);
	    mFinish = (TextView) getActivity().findViewById(R.id.text_prompt_download_finish);
	    mSuccess = (TextView) getActivity().findViewById(R.id.text_prompt_download_success);
	    mFail = (TextView) getActivity().findViewById(R.id.text_prompt_download_fail);
        
        mScreenDensity = (float) getResources().getDisplayMetrics().density;
    }


    
    @Override
    public void onClick(View v)
    {
        Log.i(LOG_TAG ,String.format("onClick by %s", v.getResources().getResourceName(v.getId())));

        // OK leaves the dialog. Cancel only asks for confirmation; the actual cancel arrives later
        // through the IFrg_ callbacks.
        switch(v.getId())
        {
            case R.id.OKbutton:
            	goBackPreviousFragment();
                break;

            case R.id.Cancelbutton:
            	ShowCancelDialog();
                break;

            default:
                break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView: execute");
        // Restores what onSaveInstanceState wrote. Missing int keys read as 0, except the success
        // count, which falls back to its current value.
        if (savedInstanceState != null) {


            isAppNeedRestart = savedInstanceState.getBoolean("isAppNeedRestart");
            mUIState = savedInstanceState.getInt("mUIState");
            mProgress = savedInstanceState.getInt("mProgress");

            mRawDownloadCount_Success = savedInstanceState.getInt("mRawDownloadCount_Success",mRawDownloadCount_Success);
            mRawDownloadCount_Fail = savedInstanceState.getInt("mRawDownloadCount_Fail");
            mTotalDownloadCount = savedInstanceState.getInt("mTotalDownloadCount");
            mFinishDownloadCount = savedInstanceState.getInt("mFinishDownloadCount");

            Log.d(TAG, "onCreateView: " + isAppNeedRestart);
            Log.d(TAG, "onCreateView: initial "+ mUIState);
            Log.d(TAG, "onCreateView: mThmFile" + mThmFile);
        }

        View v = inflator.inflate(R.layout.common_playback_downloading, container, false);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("isAppNeedRestart", isAppNeedRestart);
        outState.putInt("mUIState", mUIState);
        // Reads the bar itself rather than mProgress, so the saved value matches what was shown.
        // This needs onStart to have bound mProgressBar.
        outState.putInt("mProgress", mProgressBar.getProgress());
        outState.putInt("mRawDownloadCount_Success", mRawDownloadCount_Success);
        outState.putInt("mRawDownloadCount_Fail", mRawDownloadCount_Fail);
        outState.putInt("mTotalDownloadCount", mTotalDownloadCount);
        outState.putInt("mFinishDownloadCount", mFinishDownloadCount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(LOG_TAG, "onDestroyView");
        // Stops queued updates from touching views that are being torn down.
        deleteInstance();
        mProgress = 0;
        mProgressBar.setProgress(mProgress);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy");
    }

    @Override
    public void resetState(){
        // Lets the host force the next onResume to reuse the initial layout. The isAppNeedRestart
        // flag is left unchanged.
        mUIState = STATE_INITIAL;
        AoDBug.i(TAG,"AoFrg_DownloadBox resetState");
    }

    @Override
    public void onResume()
    {
    	super.onResume();

        // Without permission this returns before the Handler exists, so later update pushes are
        // ignored and no download command is sent.
        if (!mCallBack.IsPermissionOK(getActivity().getClass().getName()))
            return;

        Log.d(TAG, "onResume: isAppNeedRestart "+ isAppNeedRestart);

        if (!isAppNeedRestart) {
        	GetCount();
        }

        CreateInternalHandler();

        mAppRestart = mCallBack.IAo_GetAppRestartFlag();

        // In the warning state only the visibility is reapplied. The restart flag is set so a
        // later resume does not reset to initial, and no download command is re-sent.
        if (mUIState == STATE_WARNING){
            UISetting(mUIState);
            isAppNeedRestart = true;
            return;
        }

        // On a fresh start the layout always begins in the initial state. On a restart the
        // restored state is kept.
        if (!isAppNeedRestart) mUIState =  STATE_INITIAL;
        UpdateUI(mUIState);

        Log.d(LOG_TAG, "4 mUIState = " + mUIState);

        UISetting(mUIState);
        
        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(true);

        SendMessageUpdateUI();

        Log.i(LOG_TAG,"mThmFile:" + mThmFile);
        // Uses the in-memory thumbnail path if there is one. Otherwise it falls back to the path
        // that SendMessageUpdateThumbnail saved under "DownloadFile", which covers a newly created
        // instance.
        if (mThmFile != null)
        {
            SendMessageUpdateThumbnail(mThmFile);
        } else {
            mySharedPF = requireContext().getSharedPreferences("ao.sp360vr.sharedpreference.name", Context.MODE_PRIVATE);
            mThmFile = mySharedPF.getString("DownloadFile", "");
            if (mThmFile != ""){
                SendMessageUpdateThumbnail(mThmFile);
            }
        }


        mIsDownloading = mCallBack.IAo_GetDownloadingFlag();
        Log.i(LOG_TAG, "onResume() mAppRestart:" + mAppRestart);

        // There are three ways to continue. If this fragment has already resumed once, it restores
        // the saved progress and resumes. If the host says it restarted while downloading, it
        // resumes. Otherwise it starts a new download, or, if nothing is left in the resume list,
        // it goes straight to the finish summary.
        if (isAppNeedRestart) {
            mProgressBar.setProgress(mProgress);
            Log.i(LOG_TAG, "set onresume downlaod isAppNeedRestart");
            mCallBack.IAo_SendResumeDownloadMessage();
        } else {
            if (mAppRestart && mIsDownloading)
            {
                Log.i(LOG_TAG, "Not restart nor downloading, no need send download cmd");
                mCallBack.IAo_SendResumeDownloadMessage();
            }
            else
            {
                Log.i(LOG_TAG, "send start download message");
                if(mCallBack.IAo_GetResumeDownloadList() != 0) {
                    mCallBack.IAo_SendStartDownloadMessage();
                }else{
                    // Nothing is left to download, so the summary is rebuilt from the counts that
                    // CheckStateAndUpdateUI saved when the last run finished. Each count reads 0
                    // if none were saved.
                    mCallBack.IAo_SendDownloadAllFinish();
                    mUIState = STATE_FINISH;
                    SharedPreferences DownloadSp = getContext().getSharedPreferences("DOWNLOAD_INFO", Context.MODE_PRIVATE);
                    mRawDownloadCount_Success = DownloadSp.getInt("mRawDownloadCount_Success", 0);
                    mRawDownloadCount_Fail = DownloadSp.getInt("mRawDownloadCount_Fail", 0);
                    UpdateUI(STATE_FINISH);
                    UISetting(STATE_FINISH);
                }

            }
        }
        // Marks that this instance has resumed once. UISetting(STATE_FINISH) and
        // IFrg_SetDownloadCancel clear it again.
        isAppNeedRestart = true;

    }

    /**
     * Shrinks the bitmap so neither side exceeds maxSize. If both sides are already smaller, it
     * enlarges it until the first side reaches maxSize. For example, 400x200 with maxSize 100
     * gives a factor of min(0.25, 0.5) = 0.25, so 100x50; 50x25 with maxSize 100 gives min(4, 2) =
     * 2, also 100x50. A bitmap with exactly one side equal to maxSize and the other smaller keeps
     * factor 1.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        double factor = 1;
        if (width == maxSize) {
            if (height == maxSize) {
                factor = 1;
            }
            else if(height < maxSize) {
            	factor = 1;
            }
            else if(height > maxSize) {
				factor = (double)maxSize / height;
			}
        }
        else if(width < maxSize) {
        	if(height == maxSize) {
        		factor = 1;
        	}
        	else if(height < maxSize) {
        		factor = minimumOf((double)maxSize / height, (double)maxSize / width);
        	}
        	else if(height > maxSize) {
				factor = (double)maxSize / height;
			}
        }
        else if(width > maxSize) {
        	if(height == maxSize) {
        		factor = (double)maxSize / width;
        	}
        	else if(height < maxSize) {
				factor = (double)maxSize / width;
			}
        	else if(height > maxSize) {
				factor = minimumOf((double)maxSize / height, (double)maxSize / width);
			}
        }
        return Bitmap.createScaledBitmap(bitmap, (int)(width * factor), (int)(height * factor), true);
    }

    /**
     * On a tie it returns the first argument; for doubles this only matters when both are equal
     * anyway.
     */
    private double minimumOf(double first, double second)
	{
    	if(first <= second)
    		return first;
    	else
    		return second;
	}

    private Bitmap createCircleBitmap(Bitmap bitmap) {
        // crop a centred square and mask it to a circle
    	int bitmapOffsetX = bitmap.getWidth() / 2;
		int bitmapOffsetY = bitmap.getHeight() / 2;
        // The square side is twice this radius. For a 1600x1200 bitmap: 1600 * 0.5625 = 900,
        // radius 450, crop origin (1600-800-450, 1200-600-450) = (350, 150), size 900x900.
        int originRadius = (int) (bitmap.getWidth() * 0.5625) / 2;
		try {
			// Throws if the square extends past the bitmap, for example a bitmap taller than it is
			// wide enough to fit. The catch then returns the original bitmap uncropped, which
			// UpdateThumb detects by reference.
			bitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() - bitmapOffsetX - originRadius,
                    bitmap.getHeight() - bitmapOffsetY - originRadius, originRadius * 2, originRadius * 2);

	        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	        Paint paint = new Paint();
	        paint.setShader(shader);
	        Canvas canvas = new Canvas(result);
	        // The radius is the half-side minus one pixel (449 in the example), so the circle
	        // stays inside the cropped square. CLAMP repeats edge pixels if the circle touches the
	        // border.
	        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, (bitmap.getWidth() - 2) / 2, paint);
	        return result;
		}
		catch (Exception e) {
			e.printStackTrace();
			return bitmap;
		}
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds the views and applies the visibility for mUIState before onResume runs. This way a
        // state restored from the bundle is shown at once.
        initializeResources();
        UISetting(mUIState);
        Log.d(TAG, "onCreateView: " + isAppNeedRestart);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                switch(v.getId())
                {
                    default:
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // Returning false means the event is never consumed, so normal click handling still runs.
        return false;
    }

    
    /**
     * The cancel dialog reports to this fragment through its target-fragment link; these callbacks
     * pass each choice on to the host.
     */
    @Override
	public void IFrg_CancelDownload_YesClick() {
    	mCallBack.IAo_onCancelDownload_YesClick();
	}

	@Override
	public void IFrg_CancelDownload_NoClick() {
		mCallBack.IAo_onCancelDownload_NoClick();
	}

	@Override
	public void IFrg_SetDownloadPause(boolean isPause) {
		mCallBack.IAo_SetDownloadPause(isPause);
	}
	
	@Override
	public void ReleaseFragment()
    {
		Log.i(LOG_TAG, "downloadbox release fragment");
		deleteInstance();
    }

	@Override
	public void IFrg_SetDownloadCancel(boolean isCancelDownload) {
        // After a cancel, the next onResume must start fresh rather than resume.
        isAppNeedRestart = false;
		mCallBack.IAo_SetDownloadCancel(isCancelDownload);
        mCallBack.IAo_SetDownloadingFlag(false);
	}

	@Override
	public void IFrg_SetDownloadCancelDialogShowFlag(boolean isDownloadCancelDialogShow) {
		mCallBack.IAo_SetDownloadCancelDialogShowFlag(isDownloadCancelDialogShow);
	}

	@Override
	public void IFrg_InvokingBkgndKeepAliveNotificaion(boolean isInvoking) {
		mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(isInvoking);
	}

	@Override
	public void IFrg_SetResumeDownload() {
		mCallBack.IAo_SendResumeDownloadMessage();
		// Sets the host flags that onResume reads as mAppRestart and mIsDownloading, so a later
		// resume takes the resume branch.
		mCallBack.IAo_SetAppRestartFlag(true);
		mCallBack.IAo_SetDownloadingFlag(true);
	}

	/**
	 * Stores the counters on the caller's thread, then lets the Handler redraw from them. It
	 * returns without storing anything when there is no Handler (before onResume or after
	 * onDestroyView).
	 */
	public void SendMessageUpdateUI(int totalDownloadCount, int finishDownloadCount, int rawDownloadCount_Success, int rawDownloadCount_Fail)
	{
		if(mHandler == null)
			return;

		mRawDownloadCount_Success = rawDownloadCount_Success;
		mRawDownloadCount_Fail = rawDownloadCount_Fail;
		mTotalDownloadCount = totalDownloadCount;
		mFinishDownloadCount = finishDownloadCount;

		Message msg = new Message();
		msg.what = UPDATE_FRAGMENT_UI;
		mHandler.sendMessage(msg);
	}    

	public void SendMessageUpdateUI()
	{
		if(mHandler == null)
			return;

		Message msg = new Message();
		msg.what = UPDATE_FRAGMENT_UI;
		mHandler.sendMessage(msg);
	}

	/**
	 * Same storage as SendMessageUpdateUI, but the Handler switches the fragment into the
	 * low-storage warning state.
	 */
	public void SendMessageSpaceError(int totalDownloadCount, int finishCount, int rawDownloadCount_Success, int rawDownloadCount_Fail)
	{
		if(mHandler == null)
			return;

		mRawDownloadCount_Success = rawDownloadCount_Success;
		mRawDownloadCount_Fail = rawDownloadCount_Fail;
		mTotalDownloadCount = totalDownloadCount;
		mFinishDownloadCount = finishCount;

		Message msg = new Message();
		msg.what = UPDATE_FRAGMENT_WARNING;
		mHandler.sendMessage(msg);
	}

	/**
	 * Saves the path to shared preferences so a later onResume with no in-memory path can reload
	 * it. This runs only while a Handler exists, which keeps requireContext from being reached
	 * before onResume.
	 */
	public void SendMessageUpdateThumbnail(String filePath) 
	{
		if(mHandler == null)
			return;

		mThmFile = filePath;
        mySharedPF = requireContext().getSharedPreferences("ao.sp360vr.sharedpreference.name",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPF.edit();
        editor.putString("DownloadFile",mThmFile).apply();
        
		Message msg = new Message();
		msg.what = UPDATE_FRAGMENT_THUMBNAIL;
		mHandler.sendMessage(msg);
	}

	/**
	 * Decodes the file, applies the rotation AoPlaybackUtility reports for it, and crops it to a
	 * circle. A decode failure leaves the bitmap null, and the view is then hidden.
	 */
	public void UpdateThumb()
	{
		Bitmap bmpBitmap = null;
        int rotaion = 0;
        try {
            bmpBitmap = BitmapFactory.decodeFile(mThmFile);
            rotaion = AoPlaybackUtility.GetBitmapRotation(mThmFile);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (bmpBitmap != null) {
            bmpBitmap = AoPlaybackUtility.SetBitMapRotation(bmpBitmap,rotaion);
            mBitmap = createCircleBitmap(bmpBitmap);
            // The rotated intermediate is recycled only when the circle crop produced a new
            // bitmap. If the crop failed, it returned this same bitmap, which is now being
            // displayed.
            if (mBitmap != bmpBitmap) {
                bmpBitmap.recycle();
            }
        } else {
            mBitmap = null;
        }

        // The thumbnail is shown only when a bitmap exists and the download is not finished;
        // otherwise the view is hidden.
        if (mBitmap != null &&  (mUIState != STATE_FINISH)) {
            if (mUIState == STATE_FINISH) {
                mThmImageView.setVisibility(View.INVISIBLE);
                return;
            }

            mThmImageView.setVisibility(View.VISIBLE);
            mThmImageView.setImageBitmap(mBitmap);
        }else{
            if (mBitmap == null) Log.i(LOG_TAG, "UpdateThumb() bitmap is null");
            mThmImageView.setVisibility(View.INVISIBLE);
        }
	}

	/**
	 * Casting the long keeps only its low 32 bits, so a value beyond the int range becomes a wrong
	 * progress value.
	 */
	public void SendMessageUpdateProgressBar(long mCurrentDownloadSize)
	{
		if(mHandler == null)
			return;
		
		Message msg = new Message();
		mProgress = (int)mCurrentDownloadSize;
		msg.what = UPDATE_FRAGMENT_PROGRESSBAR;
		mHandler.sendMessage(msg);
	}

	public void SetDownloadFilePath(String downloadPath)
    {
        mDownloadPath = downloadPath;
    }


    /**
     * Hides every control first, then reveals the set for the given state, so no view stays
     * visible from a previous state. An unknown state leaves everything hidden but is still
     * recorded in mUIState.
     */
    private void UISetting(int uiState)
    {
		mOKButton.setVisibility(View.INVISIBLE);
		mCancelButton.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mPrompt_Segmentation.setVisibility(View.INVISIBLE);
		
	    mFinish.setVisibility(View.INVISIBLE);
	    mSuccess.setVisibility(View.INVISIBLE);
	    mFail.setVisibility(View.INVISIBLE);

        Log.d(TAG, "20240124 UISetting: " +uiState);
	    switch(uiState)
        {
            case STATE_INITIAL:        
            case STATE_DOWNLOADING:
            	mCancelButton.setVisibility(View.VISIBLE);	            
	            mThmImageView.setVisibility(View.VISIBLE);
	            mProgressBar.setVisibility(View.VISIBLE);
	            mPrompt_Segmentation.setVisibility(View.VISIBLE);            
	            break;	            	
            case STATE_FINISH:            	
            	// A finished download clears the restart flag, so the next onResume starts fresh.
            	isAppNeedRestart = false;
            	mOKButton.setVisibility(View.VISIBLE);
            	
            	mFinish.setVisibility(View.VISIBLE);
        	    mSuccess.setVisibility(View.VISIBLE);
        	    mFail.setVisibility(View.VISIBLE);
            	mThmImageView.setVisibility(View.INVISIBLE);
            		                
                break;

            case STATE_WARNING:

                mThmImageView.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);

                // With failures, the warning shows a summary with OK. The failed figure here is
                // total minus success, for example total 10 and success 6 shows 4, not
                // mRawDownloadCount_Fail. Without failures, Cancel and the progress prompt stay
                // visible.
                if(mRawDownloadCount_Fail > 0)
                {
                    mOKButton.setVisibility(View.VISIBLE);
                    mSuccess.setVisibility(View.VISIBLE);
                    mFail.setVisibility(View.VISIBLE);
                    mFinish.setVisibility(View.VISIBLE);

                    mFinish.setText(getString(R.string.STR_download_finished));  
                    mSuccess.setText(String.format(getString(R.string.STR_download_successful), String.format(Locale.ENGLISH, "%d", mRawDownloadCount_Success)));                
                    mFail.setText(String.format(getString(R.string.STR_download_failed), String.format(Locale.ENGLISH, "%d", mTotalDownloadCount - mRawDownloadCount_Success)));
                }
                else
                {
                    mCancelButton.setVisibility(View.VISIBLE);
                    mPrompt_Segmentation.setVisibility(View.VISIBLE);            
                    mFinish.setVisibility(View.VISIBLE);
                }
                break;
            default:
            	
            	break;
        }
        mUIState = uiState;
        Log.d(LOG_TAG, "2 mUIState = " + mUIState);
    }

    public void UpdateUI(int uiState)
    {
        switch (uiState)
        {
            case STATE_INITIAL:
            case STATE_DOWNLOADING:
            	// Shows the one-based index of the item in progress, capped at the total. For
            	// example, finished 3 of 5 shows 4 of 5, and finished 5 of 5 is capped at 5 of 5.
            	int CurrentDownloadCount_Fraction = mFinishDownloadCount + 1;
            	if(CurrentDownloadCount_Fraction > mTotalDownloadCount)
            		CurrentDownloadCount_Fraction = mTotalDownloadCount;
                mPrompt_Segmentation.setText(String.format(getString(R.string.STR_download_fraction), String.format(Locale.ENGLISH, "%d", CurrentDownloadCount_Fraction), String.format(Locale.ENGLISH, "%d", mTotalDownloadCount)));
                mProgressBar.setProgress(mProgress);
                break;
                
            case STATE_FINISH:
            	mSuccess.setText(String.format(getString(R.string.STR_download_successful), String.format(Locale.ENGLISH, "%d", mRawDownloadCount_Success)));
                mFail.setText(String.format(getString(R.string.STR_download_failed), String.format(Locale.ENGLISH, "%d", mRawDownloadCount_Fail)));
                
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // On finish, an open cancel-confirmation dialog is dismissed and the reference
                // cleared, so it cannot cancel a download that is already done.
                if(mAoFrg_CancelDownloadDlg != null) 
                {
    				mAoFrg_CancelDownloadDlg.dismiss();
    				fragmentTransaction.remove(mAoFrg_CancelDownloadDlg);
    				mAoFrg_CancelDownloadDlg = null;
    			}
    			break;

            // A fill to 100 is done only when some items failed. UISetting is applied here as
            // well, so callers do not need to call it separately.
            case STATE_WARNING:
                if(mRawDownloadCount_Fail > 0) {
                    mProgressBar.setProgress(100);
                }

                mUIState = STATE_WARNING;

                UISetting(mUIState);

                // The alert is posted to the main looper, so it is built on the UI thread after
                // the current message completes. Its OK button tells the host to cancel and clears
                // the downloading flag.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        builder.setTitle(null);
                        builder.setMessage(getString(R.string.STR_dialog_storage_notenough));
                        builder.setPositiveButton(getString(R.string.STR_ok_caps), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AoDBug.d(TAG, "onHttpDownloadFail, Click Yes!");
                                mCallBack.IAo_SetDownloadCancel(true);
                                mCallBack.IAo_SetDownloadingFlag(false);
                            }
                        });
                        mWarningDlg = builder.show();
                    }
                });
            	break;

            default:
            	break;
        }
    }
    
    /**
     * Setting this fragment as the target is how the dialog reaches the IFrg_ callbacks. The
     * reference is kept so UpdateUI can dismiss the dialog when the download finishes.
     */
    private void ShowCancelDialog()
    {
    	mAoFrg_CancelDownloadDlg = new AoFrg_CancelDownloadDlg();
    	mAoFrg_CancelDownloadDlg.setTargetFragment(this, -1);
   	 	mAoFrg_CancelDownloadDlg.show(getFragmentManager(), "ThisCancelDownloadDialog");
    }
}
