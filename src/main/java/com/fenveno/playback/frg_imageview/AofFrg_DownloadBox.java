/*
 * Shows the progress of a batch download in a dialog fragment, with a fraction of the current
 * item, a progress bar and a circular thumbnail, and then a success and fail summary when the
 * batch finishes. The host activity supplies counts and flags through iAof_Playback, and it
 * receives the user's OK and cancel choices. Other code pushes new counts, thumbnail paths and
 * progress through the public SendMessage* methods. Those methods post to mHandler, which onResume
 * creates, so updates sent before onResume or after deleteInstance are dropped. The handler then
 * picks the layout state from the counts and redraws the views.
 */
package com.fenveno.playback.frg_imageview;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenveno.playback.AofExifParser;
import com.jkimaging.pixproremoteviewer.R;

import java.util.Locale;

/**
 * Implements the cancel dialog's callback interface so that the dialog, reached through
 * setTargetFragment, reports its choices here; each choice is passed on to the host.
 */
public class AofFrg_DownloadBox extends DialogFragment implements View.OnClickListener, View.OnTouchListener, AofFrg_CancelDownloadDlg.IFrg_AofFrg_CancelDownloadDlg {

    private static final String LOG_TAG = "[CommonApp]" + AofFrg_DownloadBox.class.getSimpleName();
    public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback." + LOG_TAG;

    private View mFrgView = null;
    private TextView mPrompt_Segmentation;
    private ImageView mOKButton, mCancelButton;
    private TextView mFinish, mSuccess, mFail;
    private int mRawDownloadCount_Success = 0; //raw download count success
    private int mRawDownloadCount_Fail = 0; //raw download count fail
    /**
     * The total and finished counts decide the UI state in CheckStateAndUpdateUI; a total of zero
     * leaves the current state untouched.
     */
    private int mTotalDownloadCount = 0;
    private int mDownloadCount = 0;
    private int mFinishDownloadCount = 0;


    /**
     * Message codes handled by mHandler's handleMessage.
     */
    public static final int UPDATE_FRAGMENT_UI = 1;
    public static final int UPDATE_FRAGMENT_THUMBNAIL = 2;
    public static final int UPDATE_FRAGMENT_PROGRESSBAR = 3;


    private ImageView mThmImageView = null;
    private Bitmap mBitmap = null;

    private ProgressBar mProgressBar;
    private float mScreenDensity;
    /**
     * Last value given to SendMessageUpdateProgressBar, cast from long to int; UpdateUI applies it
     * to the progress bar.
     */
    private int mProgress=0;

    /**
     * Path of the latest thumbnail, kept so onResume can redraw it after the view is rebuilt; only
     * clearThmFile resets it.
     */
    private String mThmFile = null;

    //Handler for updating UI
    private Handler mHandler = null;

    //Restart state in this fragment
    private boolean mAppRestart = false;
    private boolean mIsDownloading = false;

    //UI State
    public static final int STATE_INITIAL = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FINISH = 3;

    /**
     * Written only by UI_Setting and by onResume's reset to STATE_INITIAL.
     */
    private int mUIState = STATE_INITIAL;


    /**
     * Contract the host activity must fulfil; onAttach casts the activity to it, so an activity
     * without it fails with ClassCastException.
     */
    public interface iAof_Playback {
        boolean IAof_GetAppRestartFlag();

        boolean IAof_GetDownloadingFlag();

        void IAof_SetAppRestartFlag(boolean flag);

        void IAof_SetDownloadingFlag(boolean downloading_state);

        int IAof_GetDownloadCountSuccess();

        int IAof_GetDownloadCountFail();

        int IAof_GetDownloadCountFinish();

        int IAof_GetDownloadCountTotal();

        int IAof_GetTotalDownloadCount();

        void IAof_SendStartDownloadMessage();

        void IAof_GoBackPreviousFragment();

        void IAof_onCancelDownload_YesClick();

        void IAof_onCancelDownload_NoClick();

        void IAof_SetDownloadPause(boolean pause);

        void IAof_SetDownloadCancel(boolean cancel);

        void IAof_InvokingBkgndKeepAliveNotificaion(boolean active);

        void IAof_SwitchFragment(long fragment_index);
    }


    private iAof_Playback mCallBack;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFrgView = inflater.inflate(R.layout.playback_downloading, container, false);

        // GetCount reads from mCallBack, which onAttach sets earlier in the lifecycle.
        GetCount();
        initializeResources();
        Log.d("WWWW","1 mUIState = "+mUIState);

        // A rebuilt view starts with an empty bar until the next progress message arrives.
        mProgress =0;

        return mFrgView;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallBack = (iAof_Playback) activity;
        Log.d(LOG_TAG, "onAttach");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate");
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(LOG_TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "onResume");
        // Counts are read again because the download may have moved on while the fragment was
        // paused.
        GetCount();
        /** Create internal handler */
        CreateInternalHandler();
        /** Retrieve app restart state */
        mAppRestart = mCallBack.IAof_GetAppRestartFlag();
        /** Decide if app restart process */
        if (!mAppRestart) { //not from app manual restart
            mUIState = STATE_INITIAL;
            }

        // Texts are filled first, then UI_Setting sets visibility for the same state.
        UpdateUI(mUIState);
        Log.d("WWWW", "4 mUIState = " + mUIState);
        UI_Setting(mUIState);

        mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(true);

        // Posts UPDATE_FRAGMENT_UI so the state is derived from the fresh counts once the message
        // is handled.
        SendMessageUpdateUI();

        Log.i(LOG_TAG, "mThmFile:" + mThmFile);
        if (mThmFile != null) {
            SendMessageUpdateThumbnail(mThmFile);
        }
        mIsDownloading = mCallBack.IAof_GetDownloadingFlag();

        Log.i(LOG_TAG, "onResume() mAppRestart:" + mAppRestart);
        // The start message is skipped only when both the restart and downloading flags are true;
        // for example, a normal entry (restart false) always sends it.
        if ( mAppRestart && mIsDownloading ) Log.i (LOG_TAG, "Not restart nor downloading, no need send download cmd");
        else {
            Log.i(LOG_TAG, "send start download message");
            mCallBack.IAof_SendStartDownloadMessage();
        }
        // Clears the restart flag both locally and in the host, so the next onResume is treated as
        // a normal entry.
        if ( mAppRestart ) {
            Log.i (LOG_TAG, "IAof_SetAppRestartFlag to false");
            // Clear app restart state for that restart has been proceeded under control
            mCallBack.IAof_SetAppRestartFlag( false );
            mAppRestart = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(LOG_TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(LOG_TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(LOG_TAG, "onDestroyView");

        // Drops the bitmap, the pending messages and the view reference, so queued updates cannot
        // reach destroyed views.
        deleteInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy");
        mCallBack = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(LOG_TAG, "onDetach");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the view's default handling.
        return false;
    }

    // Method to handle clicks
    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.OKbutton:
            {
                Log.i(LOG_TAG,"OKbutton press");
                // Back to previous fragment
                mCallBack.IAof_GoBackPreviousFragment();
            }
            break;

            case R.id.Cancelbutton:
            {
                Log.i(LOG_TAG,"Cancelbutton press");
                ShowCancelDialog();
            }
            break;
            default:
                break;
        }
    }

    private void initializeResources() {
        // Lookups are skipped if inflation has not produced a view.
        if (mFrgView != null) {

            Log.i(LOG_TAG,"initializeResources");
            mOKButton = (ImageView) mFrgView.findViewById(R.id.OKbutton);
            mOKButton.setOnClickListener(this);
            mCancelButton = (ImageView) mFrgView.findViewById(R.id.Cancelbutton);
            mCancelButton.setOnClickListener(this);
            mThmImageView = (ImageView) mFrgView.findViewById(R.id.thumbnail_Image);
            mProgressBar  = (ProgressBar) mFrgView.findViewById(R.id.progressBar1);
            // Density converts the 200dp thumbnail size in UpdateThumb into pixels.
            mScreenDensity = getResources().getDisplayMetrics().density;
            mPrompt_Segmentation = (TextView) mFrgView.findViewById(R.id.text_prompt_segmentation);
            mFinish = (TextView) mFrgView.findViewById(R.id.text_prompt_download_finish);
            mSuccess = (TextView) mFrgView.findViewById(R.id.text_prompt_download_success);
            mFail = (TextView) mFrgView.findViewById(R.id.text_prompt_download_fail);
        }
    }

    private void UI_Setting(int value) {


        // Every view is hidden first, so each state starts from the same blank layout and shows
        // only its own views.
        mOKButton.setVisibility(View.INVISIBLE);
        mCancelButton.setVisibility(View.INVISIBLE);
        mThmImageView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mPrompt_Segmentation.setVisibility(View.INVISIBLE);
        mFinish.setVisibility(View.INVISIBLE);
        mSuccess.setVisibility(View.INVISIBLE);
        mFail.setVisibility(View.INVISIBLE);

        switch(value) {
            // The initial and downloading states share one layout: cancel, thumbnail, bar and
            // fraction text.
            case STATE_INITIAL:
            case STATE_DOWNLOADING:
                mCancelButton.setVisibility(View.VISIBLE);
                mThmImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mPrompt_Segmentation.setVisibility(View.VISIBLE);
                break;
            case STATE_FINISH:
                mOKButton.setVisibility(View.VISIBLE);
                mFinish.setVisibility(View.VISIBLE);
                mSuccess.setVisibility(View.VISIBLE);
                mFail.setVisibility(View.VISIBLE);
                mThmImageView.setVisibility(View.INVISIBLE);
                break;
        }
        // Records the applied state, which UpdateThumb checks before showing the thumbnail.
        mUIState = value;
        Log.d("WWWW","2 mUIState = "+mUIState);
    }

    private void CheckStateAndUpdateUI () {

        // Example: finished 3 of total 3 selects STATE_FINISH; finished 1 of total 3 selects
        // STATE_DOWNLOADING.
        if(mTotalDownloadCount > 0) {
            if (mFinishDownloadCount == mTotalDownloadCount) {
                UI_Setting(STATE_FINISH);
                Log.d("WWWW","5 mUIState = "+mUIState);
                UpdateUI( mUIState );
            }
            else {
                UI_Setting(STATE_DOWNLOADING);
                Log.d("WWWW","6 mUIState = "+mUIState);
                UpdateUI(mUIState);
            }
        }
    }

    // Method to handle UI update request
    public void UpdateUI(int state) {
        // Check the UI ready
        if ( mFrgView != null ) {
            switch( state ) {
                case STATE_INITIAL:
                case STATE_DOWNLOADING:
                {
                    // Shows finished+1, the item now in progress; for example, finished 2 and
                    // total 5 fill the format with "3" and "5".
                    mPrompt_Segmentation.setText(String.format(getString(R.string.STR_download_fraction),
                            String.format(Locale.ENGLISH, "%d", mFinishDownloadCount +1),
                            String.format(Locale.ENGLISH, "%d", mTotalDownloadCount)));
                    mProgressBar.setProgress(mProgress);
                }
                break;
                case STATE_FINISH:
                {
                    // The summary uses the raw success and fail counts, not the finished count.
                    mSuccess.setText(String.format(getString(R.string.STR_download_successful),

                            String.format(Locale.ENGLISH, "%d", mRawDownloadCount_Success )));
                    mFail.setText(String.format(getString(R.string.STR_download_failed),
                            String.format(Locale.ENGLISH, "%d", mRawDownloadCount_Fail )));
                }
                break;
                default:
                    break;
            }
        }
    }

    private void CreateInternalHandler()
    {
        // Created only once; Handler() binds to the calling thread's looper, which is the main
        // thread here, so handleMessage may touch views.
        if ( mHandler == null )
            // Anonymous handler for updating UI
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch ( msg.what ) {

                        case UPDATE_FRAGMENT_UI:
                            CheckStateAndUpdateUI ();
                            break;
                        case UPDATE_FRAGMENT_THUMBNAIL:
                        {
                            Log.i(LOG_TAG, "update thumbnail");
                            UpdateThumb();
                        }
                        break;

                        case UPDATE_FRAGMENT_PROGRESSBAR:
                        {
                            // Refreshes the fraction text and the bar without changing visibility
                            // or mUIState.
                            UpdateUI(STATE_DOWNLOADING);
                        }
                        break;

                    }

                    super.handleMessage(msg);
                }
            };
    }

    /**
     * Stores the counts before posting, so the handler reads the new values; when there is no
     * handler, the counts are discarded along with the message.
     */
    public void SendMessageUpdateUI (int TotalCount, int FinishCount, int RawSuccess, int RawFail) {
        if ( mHandler != null ) {

            mRawDownloadCount_Success = RawSuccess;
            mRawDownloadCount_Fail = RawFail;
            mTotalDownloadCount = TotalCount;
            mFinishDownloadCount = FinishCount;

            Message msg = new Message();
            msg.what = UPDATE_FRAGMENT_UI;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Reposts the update using the counts already held in the fields.
     */
    public void SendMessageUpdateUI () {
        if ( mHandler != null ) {
            Message msg = new Message();
            msg.what = UPDATE_FRAGMENT_UI;
            mHandler.sendMessage(msg);
        }
    }

    public void SendMessageUpdateThumbnail (String thumb) {
        if ( mHandler != null ) {

            // The path is stored only when a handler exists to draw it.
            mThmFile = thumb;
            Message msg = new Message();
            msg.what = UPDATE_FRAGMENT_THUMBNAIL;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Decodes the file into mBitmap without showing it; the next UpdateThumb replaces mBitmap.
     */
    public void SetThumb(String thumb)
    {
        mBitmap = BitmapFactory.decodeFile(thumb);
    }

    public void UpdateThumb()
    {
        // For example, a density of 2.0 gives a bound of 400 pixels.
        int size = (int)(200 * mScreenDensity);
        int rotation = 0;
        Bitmap tmpBitmap = null;
        // decodeFile returns null for an unreadable file, and EXIF errors are caught, so the code
        // falls through to the hidden-thumbnail branch.
        try {
            tmpBitmap = BitmapFactory.decodeFile(mThmFile);
            rotation = AofExifParser.GetBitmapRotation(mThmFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tmpBitmap != null) {
            // The bitmap is rotated upright by its EXIF rotation before it is scaled and cropped.
            tmpBitmap = AofExifParser.SetBitMapRotation(tmpBitmap, rotation);
            Bitmap bitmap = scaleBitmap(tmpBitmap, size);
            mBitmap = createCircleBitmap( bitmap );
            // The scaled copy can be recycled, because createCircleBitmap has already drawn it
            // into a new bitmap.
            bitmap.recycle();
        } else {
            mBitmap = null;
        }
        // In the finish layout the thumbnail stays hidden even when it decoded.
        if( mBitmap == null || mUIState == STATE_FINISH  ) {
            if(mBitmap == null) Log.i(LOG_TAG,"UpdateThumb() bitmap is null");
            mThmImageView.setVisibility(View.INVISIBLE);
        }
        else if( mUIState != STATE_FINISH ) {
            mThmImageView.setVisibility(View.VISIBLE);
            mThmImageView.setImageBitmap(mBitmap);
        }
    }

    /**
     * The progress value is stored only when a handler exists.
     */
    public void  SendMessageUpdateProgressBar (long Progress) {
        if( mHandler != null ) {
            Message msg = new Message();
            mProgress =(int) Progress;
            msg.what = UPDATE_FRAGMENT_PROGRESSBAR;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Scales so that the longer side fits the bound and keeps the aspect ratio; it enlarges only
     * when both sides are smaller. For example, 800x600 with bound 400 gives min(400/600,
     * 400/800)=0.5, so 400x300; 100x50 gives min(8,4)=4, so 400x200.
     */
    private Bitmap scaleBitmap(Bitmap bm, int beBound) {
        int iOriWidth = bm.getWidth();
        int iOriHeight = bm.getHeight();
        double dScaleRatio = 0;


        if (iOriWidth == beBound) {
            if (iOriHeight == beBound) {
                dScaleRatio = 1;
            } else if (iOriHeight < beBound) {
                dScaleRatio = 1;
            } else if (iOriHeight > beBound) {
                dScaleRatio = (double) (beBound) / (double) (iOriHeight);
            }
        } else if (iOriWidth < beBound) {
            if (iOriHeight == beBound) {
                dScaleRatio = 1;
            } else if (iOriHeight < beBound) {
                // The smaller ratio is chosen so that the longer side reaches the bound exactly.
                dScaleRatio = minimumOf((double) (beBound) / (double) (iOriHeight), (double) (beBound) / (double) (iOriWidth));
            } else if (iOriHeight > beBound) {
                dScaleRatio = (double) (beBound) / (double) (iOriHeight);
            }
        } else if (iOriWidth > beBound) {
            if (iOriHeight == beBound) {
                dScaleRatio = (double) (beBound) / (double) (iOriWidth);
            } else if (iOriHeight < beBound) {
                dScaleRatio = (double) (beBound) / (double) (iOriWidth);
            } else if (iOriHeight > beBound) {
                dScaleRatio = minimumOf((double) (beBound) / (double) (iOriHeight), (double) (beBound) / (double) (iOriWidth));
            }
        }

        // The int casts truncate; for example, a ratio of 0.333 on 600 gives 199.
        return Bitmap.createScaledBitmap(bm, (int) (iOriWidth * dScaleRatio), (int) (iOriHeight * dScaleRatio), true);
    }

    /**
     * On a tie the first ratio is returned, which is the same value.
     */
    private double minimumOf(double iRatioA, double iRatioB) {
        double iResult;
        if (iRatioA <= iRatioB) {
            iResult = iRatioA;
        } else {
            iResult = iRatioB;
        }
        return iResult;
    }

    /**
     * Removes every pending message and nulls the handler, so later SendMessage* calls are no-ops
     * until onResume makes a new one. With mFrgView null, UpdateUI also skips its work.
     */
    public void deleteInstance() {
        if (mBitmap != null) {
            Log.i(LOG_TAG, "downloadbox recycle bitmap");
            mBitmap = null;
        }
        if (mHandler != null) {
            Log.i(LOG_TAG, "downloadbox release handler");
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mFrgView = null;
    }

    /**
     * Public entry point for the same cleanup that onDestroyView runs.
     */
    public void ReleaseFragment()
    {
        Log.i(LOG_TAG, "downloadbox release fragment");
        deleteInstance();
    }

    @Override
    public void IFrg_CancelDownload_YesClick() {
        mCallBack.IAof_onCancelDownload_YesClick();
    }

    @Override
    public void IFrg_CancelDownload_NoClick() {
        mCallBack.IAof_onCancelDownload_NoClick();
    }

    @Override
    public void IFrg_SetDownloadPause(boolean pause) {
        mCallBack.IAof_SetDownloadPause(pause);
    }

    /**
     * Also clears the host's downloading flag, which onResume reads to decide whether to send the
     * start message.
     */
    @Override
    public void IFrg_SetDownloadCancel(boolean cancel) {
        mCallBack.IAof_SetDownloadCancel(cancel);
        mCallBack.IAof_SetDownloadingFlag(false); //set downloading flag false when download cancelled
    }

    private void ShowCancelDialog () {
        AofFrg_CancelDownloadDlg fragment_del = new AofFrg_CancelDownloadDlg();
        // The target fragment is how the dialog reaches this class's IFrg_ callbacks.
        fragment_del.setTargetFragment(this, -1);

        fragment_del.show(getFragmentManager(), "ThisCancelDownloadDialog");
    }

    @Override
    public void IFrg_InvokingBkgndKeepAliveNotificaion(boolean active) {
        mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(active);
    }

    /**
     * Copies the host's counters into the fields that UpdateUI and CheckStateAndUpdateUI read.
     */
    private void GetCount()
    {
        mRawDownloadCount_Success = mCallBack.IAof_GetDownloadCountSuccess();
        mRawDownloadCount_Fail = mCallBack.IAof_GetDownloadCountFail();
        mFinishDownloadCount = mCallBack.IAof_GetDownloadCountFinish();
        mTotalDownloadCount = mCallBack.IAof_GetDownloadCountTotal();
        mTotalDownloadCount = mCallBack.IAof_GetTotalDownloadCount();
    }

    private Bitmap createCircleBitmap(Bitmap source) {
        Bitmap temp = null;

        // Crops the centre to a square on the shorter side; for example, 400x300 starts at x=50
        // and takes 300x300.
        if(source.getWidth() > source.getHeight())
            temp = Bitmap.createBitmap(source,(source.getWidth() - source.getHeight()) / 2, 0, source.getHeight() , source.getHeight() );
        else
            temp = Bitmap.createBitmap(source,0,(source.getHeight() - source.getWidth() )/ 2, source.getWidth(), source.getWidth());

        Bitmap result = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(temp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);

        Canvas c = new Canvas(result);
        // The radius leaves a small edge; for example, a width of 300 gives (300-2)/2=149. Pixels
        // outside the circle stay transparent in the ARGB_8888 result.
        c.drawCircle(temp.getWidth()/2, temp.getHeight()/2, (temp.getWidth() - 2)/2, paint);
        return result;
    }

    /**
     * With no path stored, onResume skips the thumbnail redraw.
     */
    public void clearThmFile() { mThmFile = null; }

}
