/*
 * Plays one video file, either streamed from the camera or read from local storage, inside a
 * fragment with an overlaid on-screen display (OSD) of play/pause, capture, back and a seek bar.
 * onResume picks the path from the FileTable the host callback supplies, builds an AoMediaPlayer
 * in CreateVideoView, and starts playback at a stored position; onPause stops the player and the
 * OSD timer. The player reports back through mProgressCallback, which moves the seek bar and saves
 * the current position into the host callback so a later resume can continue from it. Touches on
 * the fragment view go to pinch and tap detectors for zoom and OSD toggling, and a once-a-second
 * timer hides the OSD after a few seconds without interaction.
 */
package com.ao.pixpro.playback.frg_imageview;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoBaseFragment;
import com.ao.pixpro.playback.FileTable;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.sdk.utility.AoMediaPlayer;
import com.ao.sdk.utility.streaming.AoPlayerProgress;
import com.ao.utility.AoDBug;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 所有影像核心的相關動作都會經由 AoMediaPlayer
 * 1.onCreateView
 * 2.onResume : 影像準備
 * 3.onPause : stopStreamConn();
 * 4.onDestroyView : deleteInstance();
 * 5.onConfigurationChanged
 */
public class AoFrg_VideoPlayer extends AoBaseFragment implements View.OnClickListener, View.OnTouchListener {
    private final static String TAG = AoFrg_VideoPlayer.class.getSimpleName();
    public static final String TAG_FRAGMENT_INDEX = "com.ao.playback." + AoFrg_VideoPlayer.class.getSimpleName();
    /**
     * Static, so the value outlives this fragment instance; it is set when progress reaches 100
     * and when the player asks to stop.
     */
    private static boolean mStopSetFrame = false;

    private View mFrgView = null;

    private ImageView mPause;
    private ImageView mPlay;
    private ImageView mVideo_back;
    private ImageView mCapture;
    private SeekBar mSeekbar;
    private RelativeLayout mLayout_video_osd;
    private RelativeLayout layout_video_playing_play;
    private RelativeLayout mLayout_video_playing_seekbar;
    private TextView mFileDurView;
    private TextView mCurTimeView;

    /**
     * Last seek bar position the user dragged to, in the seek bar's progress units.
     */
    private int m_nSeekPos = 0;

    /**
     * True while the OSD is hidden; single taps and SecTask read it to decide whether to show or
     * hide the OSD.
     */
    private boolean mIsHideOSD = false;
    /**
     * While false, the next click only resets it to true and is dropped unless it came from
     * capture, back, pause or play.
     */
    private boolean mIsOSDClickable = true;

    private Timer mTimer = null;
    /**
     * Timestamp from System.nanoTime() of the last touch, click or seek; -1 means none yet, and
     * SecTask does nothing until it is set.
     */
    private long mlastInteractionForAct = -1;
    private int mTotalDuration;
    /**
     * OSD idle limit in milliseconds, compared by SecTask against the elapsed time since
     * mlastInteractionForAct.
     */
    private final long mTimerLimit = 1000 * 4;// 4 sec
    private final long mInterval = 1000 * 1;// 1 sec
    private int mCurrentDuration;
    private boolean mIsScaling = false;
    private boolean mFullZoom = false;
    private boolean mIsZoom = false;
    /**
     * Unfold mode from the host callback; 0 turns off pinch zoom and double-tap zoom.
     */
    private int mExpMode = 0;

    private float mScaleFactor = 1.f;
    private int mCurrentImage = 0;
    private int mTotalImage = 0;

    private boolean mbZooming = false;

    private FileTable mFTable;
    private boolean mIsViewModeUp = true;
    public static final int UI_SHOW_PLAY = 31;
    public static final int UI_SHOW_PAUSE = 32;
    public static final int UI_HIDE_PLAY = 51;
    public static final int UI_HIDE_PAUSE = 52;
    public static final int UI_SHOW_BACK = 37;
    public static final int UI_HIDE_BACK = 57;
    public static final int UI_SHOW_CAPTURE = 35;
    public static final int UI_HIDE_CAPTURE = 55;
    public static final int UI_SHOW_UNFOLD_MODE = 34;
    public static final int UI_HIDE_UNFOLD_MODE = 54;
    public static final int UI_SHOW_VIEW_MODE = 36;
    public static final int UI_HIDE_VIEW_MODE = 56;
    public static final int UI_SHOW_SEEKBAR = 38;
    public static final int UI_HIDE_SEEKBAR = 58;
    public static final int UI_HIDE_ALL = 59;
    public static final int UI_SHOW_PLAY_SYMBOL = 33;
    public static final int UI_HIDE_PLAY_SYMBOL = 53;
    public static final int UI_SHOW_REQUIRE = 39;

    /**
     * Not read or filled anywhere in this class.
     */
    private ArrayList<FileTable> mFTableList = new ArrayList<FileTable>();

    /**
     * 取得 mFTable 並判斷是否為相機上的檔案
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFrgView = inflater.inflate(R.layout.playback_videoplayer_ui, container, false);


        AoDBug.i(TAG, "onCreateView()");
        initializeResources();
        // The file table and camera flag must be read here because onResume, which follows, uses
        // both to choose the stream path.
        mFTable = mCallBack.IAo_GetFileTable();
        mIsCameraSelected = mCallBack.IAo_IsCameraSelected();
        mIsVideoPlaying = true;
        return mFrgView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AoDBug.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The fragment instance is retained across configuration changes, so fields such as
        // mChangeMultiWindow, mIsPause and mProgress survive a rotation.
        setRetainInstance(true);
    }

    private void hideSeekBar() {

        // Posted to the UI thread because the progress callback that calls showSeekBar may not run
        // on it; the null check skips the work after onDestroyView has cleared mFrgView.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFrgView == null) {
                    return;
                }
                mSeekbar.setVisibility(View.INVISIBLE);
                mFileDurView.setVisibility(View.INVISIBLE);
                mCurTimeView.setVisibility(View.INVISIBLE);
            }
        });

    }

    private void showSeekBar() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFrgView == null) {
                    return;
                }
                mSeekbar.setVisibility(View.VISIBLE);
                mFileDurView.setVisibility(View.VISIBLE);
                mCurTimeView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        AoDBug.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        AoDBug.d(TAG, "onResume");

        /** mChangeMultiWindow 在上一次 onResume() 結尾設為 true,此時會沿用原本的播放位置 */
        if (mChangeMultiWindow) {
            mRestart = true;
        } else {
            // A fresh start: progress restarts at 1 and the saved position in the host callback
            // goes back to 0.
            mProgress = 1;
            mCallBack.IAo_SetCurrentVideoDuration(0);
        }

        // The seek bar stays hidden until the player reports its first progress value, which calls
        // showSeekBar.
        hideSeekBar();

        // The root view takes focus so the key listener below receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Only the first back press while playing calls goBack; the key is
                        // consumed either way so the activity does not also handle it.
                        if (mIsVideoPlaying) {

                            mIsVideoPlaying = false;
                            goBack();
                        }
                        return true;
                    }
                }
                return false;
            }

        });

        mIsSpinnerHide = false;
        String rawPath = "";
        // Camera files map their server path through the host's file list; local files have no
        // loading stage, so the spinner is hidden and the OSD shown at once.
        if (mIsCameraSelected) {
            rawPath = mFTable.raw_server_path;
            rawPath = mCallBack.IAo_GetRawServerPathFromFileList(rawPath);
        } else {
            // local
            rawPath = mFTable.raw_local_path;
            HideSpinner();
            ShowOSDIcon();
            mIsSpinnerHide = true;
        }

        // createTimer does nothing if a timer already exists, so repeated resumes never stack
        // timers.
        createTimer();

        AoDBug.i(TAG, " server_path:" + rawPath);
        if (rawPath == null) {
            AoDBug.i(TAG, "no path");
            // no streaming path
            SwitchFragment(2L);
        } else {
            CreateVideoView(rawPath);
            mCallBack.IAo_SetAppRestartFlag(false);

            mIsHideOSD = false;

            // When mRestart is set, the position already in mCurrentVideoDurationPos is kept; it
            // is cleared here, before startPlay.
            if (mRestart) {
                if (!mChangeMultiWindow) {
                    mCurrentVideoDurationPos = mCallBack
                            .IAo_GetCurrentVideoDuration();
                }
                mRestart = false;
            }
            // For example, coming back paused at position 5000 calls startPlay(true, 5000), which
            // sets the paused thumb on the seek bar.
            startPlay(mIsPause, mCurrentVideoDurationPos);
            // Marks that a player has been started; goBack and ReleaseFragment clear it so the
            // next onResume starts over from the beginning.
            mChangeMultiWindow = true;
        }
    }

    @Override
    public void onPause() {
        AoDBug.d(TAG, "onPause");
        // The player is stopped and released before the timer is cancelled, so SecTask cannot post
        // OSD changes for a player that no longer exists.
        stopStreamConn();
        removeTimer();
        super.onPause();
    }

    @Override
    public void onStop() {
        AoDBug.d(TAG, "onStop");

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        AoDBug.d(TAG, "onDestroyView");
        // The player view is detached from the layout before mFrgView is cleared, so later posted
        // UI work sees a null view and returns early.
        VideoLayout.removeAllViews();
        deleteInstance();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        AoDBug.d(TAG, "onDestroy");
        super.onDestroy();
        // Cleared after super.onDestroy(); anything that calls mCallBack after this point would
        // fail.
        mCallBack = null;
    }

    @Override
    public void onDetach() {
        AoDBug.d(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AoDBug.i(TAG, "onConfigurationChanged +");
        super.onConfigurationChanged(newConfig);

        // Resetting the interaction time gives the user a full idle period with the OSD shown
        // after a rotation.
        mlastInteractionForAct = System.nanoTime();
        // The restored seek bar and thumb come from mProgress and mIsPause, which survive because
        // the instance is retained.
        mSeekbar.setProgress(mProgress);
        changePlayPauseThumb(mIsPause);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AoDBug.i(TAG, "onConfigurationChanged: landscape");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AoDBug.i(TAG, "onConfigurationChanged: portrait");
        }
    }

    /**
     * 停止播放並返回上一個 Fragment
     */
    private void goBack() {
        AoDBug.d(TAG, "goBack()");

        // The player is stopped and released before leaving, and the saved position is reset to 0
        // so the next open of a video starts from the beginning.
        if (videoPlayer != null) {
            videoPlayer.playerStop();
            videoPlayer = null;
        }

        mCallBack.IAo_SetAppRestartFlag(false);
        mCurrentVideoDurationPos = 0;
        mCallBack.IAo_SetCurrentVideoDuration(mCurrentVideoDurationPos);

        mChangeMultiWindow = false;

        // The flags below are reset after the fragment switch has been requested.
        goBackPreviousFragment();

        mIsPause = false;
        mIsVideoPlaying = false;
    }

    @Override
    public void onClick(View v) {
        mlastInteractionForAct = System.nanoTime();
        // Every click counts as interaction first, so the OSD idle countdown restarts even for
        // clicks that are then dropped.
        if (!mIsOSDClickable) {
            mIsOSDClickable = true;
            if (v.getId() != R.id.capture && v.getId() != R.id.video_back && v.getId() != R.id.pause && v.getId() != R.id.play) {
                return;
            }
        }
        switch (v.getId()) {
            // Capture pauses the player, releases it and the view reference, then asks the host to
            // open the live view.
            case R.id.capture:
                Log.i(TAG, "capture press");
                mIsPause = true;
                changePlayPause(true);
                ReleaseFragment();
                mCallBack.IAo_EnterLiveView();
                break;
            case R.id.pause:
                AoDBug.i(TAG, "pause press");
                mIsPause = true;
                changePlayPause(true);
                UI_Setting(UI_SHOW_PLAY);
                break;
            case R.id.play:
                AoDBug.i(TAG, "play press");
                mIsPause = false;
                changePlayPause(false);
                UI_Setting(UI_SHOW_PAUSE);
                break;
            case R.id.video_back:
                AoDBug.i(TAG, "back");
                goBack();
                break;
        }
    }

    /**
     * Must run after mFrgView is inflated; it wires the click and seek listeners and starts with
     * the pause icon shown, because playback begins unpaused.
     */
    private void initializeResources() {
        VideoLayout = (FrameLayout) mFrgView.findViewById(R.id.video_surface);
        mCapture = (ImageView) mFrgView.findViewById(R.id.capture);
        mCapture.setOnClickListener(this);

        mPlay = (ImageView) mFrgView.findViewById(R.id.play);
        mPlay.setOnClickListener(this);
        mPause = (ImageView) mFrgView.findViewById(R.id.pause);
        mPause.setOnClickListener(this);
        mVideo_back = (ImageView) mFrgView.findViewById(R.id.video_back);
        mVideo_back.setOnClickListener(this);

        mLayout_video_osd = (RelativeLayout) mFrgView.findViewById(R.id.layout_video_osd);

        layout_video_playing_play = (RelativeLayout) mFrgView.findViewById(R.id.layout_video_playing_play);

        mLayout_video_playing_seekbar = (RelativeLayout) mFrgView.findViewById(R.id.layout_video_playing_seekbar);
        mSeekbar = (SeekBar) mFrgView.findViewById(R.id.seekbar);
        mSeekbar.setOnClickListener(this);
        mSeekbar.setOnSeekBarChangeListener(seekBarChangeListener);
        mFileDurView = (TextView) mFrgView.findViewById(R.id.FileDurView);
        mCurTimeView = (TextView) mFrgView.findViewById(R.id.CurTimeView);


        mLayout_spinner = (RelativeLayout) mFrgView.findViewById(R.id.layout_spinner_pb_video);
        mLoadingUI = (RelativeLayout) mFrgView.findViewById(R.id.progressLayout_pb_video);
        mprogressBar1 = (ProgressBar) mFrgView.findViewById(R.id.progressBar1_pb_video);


        mIsPause = false;
        UI_Setting(UI_SHOW_PAUSE);
    }

    /**
     * Shows both OSD rows and picks the play or pause icon to match mIsPause.
     */
    protected void setBasic_Icons() {
        layout_video_playing_play.setVisibility(View.VISIBLE);
        mLayout_video_playing_seekbar.setVisibility(View.VISIBLE);
        if (mIsPause) {
            mPlay.setVisibility(View.VISIBLE);
            mPause.setVisibility(View.INVISIBLE);
        } else {
            mPlay.setVisibility(View.INVISIBLE);
            mPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 將 EIS 參數透過 videoPlayer.setEisMargin 設定
     */
    private void setEIS() {
        // Both values start at -1, so nothing is sent until both have been set to positive
        // numbers; each is divided by 10, so 25 becomes 2.5.
        if ((mEIS_Depression > 0) && (mEIS_Margin > 0)) {
            AoDBug.i(TAG, "TO setEisMargin() depression:" + mEIS_Depression + " margin:" + mEIS_Margin);
            if (videoPlayer != null)
                videoPlayer.setEisMargin(((float) mEIS_Depression / 10), ((float) mEIS_Margin / 10));
        }
    }

    /**
     * Only some of the UI_ constants are handled; any other value falls through the switch and
     * changes nothing. UI_HIDE_PLAY has the same effect as UI_SHOW_PAUSE.
     */
    private void UI_Setting(int ui_type) {
        switch (ui_type) {
            case UI_SHOW_PLAY:
                mPause.setVisibility(View.INVISIBLE);
                mPlay.setVisibility(View.VISIBLE);
                break;
            case UI_SHOW_PAUSE:
            case UI_HIDE_PLAY:
                mPause.setVisibility(View.VISIBLE);
                mPlay.setVisibility(View.INVISIBLE);
                break;
            case UI_SHOW_CAPTURE:
                mCapture.setVisibility(View.VISIBLE);
                break;
            case UI_HIDE_CAPTURE:
                mCapture.setVisibility(View.INVISIBLE);
                break;
            case UI_SHOW_SEEKBAR:
                mLayout_video_playing_seekbar.setVisibility(View.VISIBLE);
                break;
            case UI_HIDE_SEEKBAR:
                mLayout_video_playing_seekbar.setVisibility(View.INVISIBLE);
                break;
            case UI_SHOW_BACK:
                mVideo_back.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Maps a mode index to a scale and two angles and always clears the zoom flags; an index
     * outside 0 to 5 leaves the scale and angles unchanged.
     */
    private void setScaleFactor(int modeIndex) {
        mFullZoom = false;
        mIsZoom = false;
        switch (modeIndex) {
            case 0:
            case 1:
            case 4:
                mAngleX = 0.0f;
                mAngleY = 0.0f;
                mScaleFactor = 1.0f;
                break;
            case 2:
                mScaleFactor = 0.34f;
                mAngleX = 0.0f;
                mAngleY = 10.0f;
                break;
            case 3: {
                // Mode 3 uses a larger scale in portrait (45) than in landscape (25).
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mScaleFactor = 45.0f;
                } else {
                    mScaleFactor = 25.0f;
                }
                mAngleX = 1.57f;
                mAngleY = 0;
                break;
            }
            case 5:
                mAngleX = 3.14f;
                mAngleY = 55.f;
                mScaleFactor = 100.0f;
                // In mode 5 the vertical angle is 55, or -55 when mIsViewModeUp is false.
                if (!mIsViewModeUp) {
                    mAngleY *= -1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ReleaseFragment() {
        // The same teardown as stopStreamConn, plus clearing mChangeMultiWindow so a later resume
        // does not reuse the old position, and clearing the view reference.
        if (videoPlayer != null) {
            videoPlayer.playerStop();
            videoPlayer.aoResetLensCalib();
            videoPlayer = null;
        }

        mChangeMultiWindow = false;
        deleteInstance();
    }


    /**
     * update the seekbar thumb for Play/Pause
     */
    private void changePlayPause(boolean isPaused) {
        // Drives the player and the seek bar thumb together; the keep-alive notification is
        // switched on when playing and off when paused, even if no player exists.
        AoDBug.d(TAG, "ChangePlayPause() isPaused:" + isPaused);
        if (videoPlayer != null) {
            if (isPaused) {
                videoPlayer.pause();
                Drawable thumb = getResources().getDrawable(R.mipmap.commonapp_pb_bar_play_point);
                mSeekbar.setThumb(thumb);
            } else {
                videoPlayer.play();
                Drawable thumb = getResources().getDrawable(R.mipmap.commonapp_pb_bar_play_no_point);
                mSeekbar.setThumb(thumb);
            }
        }

        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(!isPaused);
    }

    /**
     * Like changePlayPause, but it starts the player at the given position rather than toggling a
     * running one.
     */
    private void startPlay(boolean isPaused, int mCurrentVideoDurationPos) {
        AoDBug.d(TAG, "startPlay() isPaused:" + isPaused);
        if (videoPlayer != null) {
            if (isPaused) {
                videoPlayer.startPlay(isPaused, mCurrentVideoDurationPos);
                Drawable thumb = getResources().getDrawable(R.mipmap.commonapp_pb_bar_play_point);
                mSeekbar.setThumb(thumb);
            } else {
                videoPlayer.startPlay(isPaused, mCurrentVideoDurationPos);
                Drawable thumb = getResources().getDrawable(R.mipmap.commonapp_pb_bar_play_no_point);
                mSeekbar.setThumb(thumb);
            }
        }

        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(!isPaused);
    }

    /**
     * Updates only the thumb and the keep-alive notification and leaves playback alone;
     * onConfigurationChanged uses it to restore the look.
     */
    private void changePlayPauseThumb(boolean isPaused) {
        AoDBug.d(TAG, "changePlayPauseThumb() isPaused:" + isPaused);
        if (videoPlayer != null) {
            if (isPaused) {
                Drawable thumb = getResources().getDrawable(R.mipmap.commonapp_pb_bar_play_point);
                mSeekbar.setThumb(thumb);
            } else {
                Drawable thumb = getResources().getDrawable(R.mipmap.commonapp_pb_bar_play_no_point);
                mSeekbar.setThumb(thumb);
            }
        }

        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(!isPaused);
    }

    /**
     * Resets the player scale to 1 and clears all zoom flags; it returns early and leaves the
     * flags unchanged when there is no player.
     */
    protected void zoomOut() {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.setScale(1.f);
        mFullZoom = false;
        mbZooming = false;
        mIsZoom = false;
        AoDBug.d(TAG, "zoomOut");
    }

    /**
     * Sets a fixed scale of 2, which the double-tap handler treats as the full-zoom threshold.
     */
    protected void fullZoomImage() {
        if (videoPlayer != null) {
            /**zoom to full zoom*/
            videoPlayer.setScale(2.f);
            mFullZoom = true;
            AoDBug.d(TAG, "checkFullZoom_NO_aoZoomTo(2.0f)");
        }
    }

    private ScaleGestureDetector mPinchDetector;
    private GestureDetector mTapDetector;

    /**
     * Receives playback updates from AoMediaPlayer; setProgress both moves the seek bar and keeps
     * the host callback's saved position current.
     */
    AoPlayerProgress mProgressCallback = new AoPlayerProgress() {
        @Override
        public void setProgress(int i) {
            // 0 is raised to 1, so a started video never shows an empty bar; 100 marks the end by
            // setting mStopSetFrame.
            if (i == 0) {
                i = 1;
            } else if (i == 100) {
                mStopSetFrame = true;
            }
            // On a restart, the incoming value is replaced with the remembered mProgress, so the
            // bar does not jump back before the seek below.
            if (mRestart) {
                i = mProgress;
            }
            mSeekbar.setProgress(i);
            mProgress = i;
            showSeekBar();

            if (videoPlayer != null) {
                // On a restart, the saved position is read back from the host and the player seeks
                // there, paused first if needed; otherwise the player's current position is
                // stored. mRestart is cleared only when a player exists.
                if (mRestart) {
                    mCurrentVideoDurationPos = mCallBack
                            .IAo_GetCurrentVideoDuration();
                    AoDBug.i(TAG, "Restart to setProgress() set mCurrentVideoDurationPos:" + mCurrentVideoDurationPos);
                    if (mIsPause)
                        videoPlayer.startPlay(mIsPause);
                    videoPlayer.seekTo(mCurrentVideoDurationPos);
                } else {
                    mCurrentVideoDurationPos = videoPlayer.GetCurrentPlayerDuration();
                }

                mCallBack.IAo_SetCurrentVideoDuration(mCurrentVideoDurationPos);
                mRestart = false;
            }
        }

        @Override
        public void setTotalDuration(String duration) {
            if (mFrgView == null) {
                return;
            }

            ((TextView) mFrgView.findViewById(R.id.FileDurView)).setText(duration);
        }

        @Override
        public void setCurrentDuration(String duration) {
            if (mFrgView == null) {
                return;
            }

            ((TextView) mFrgView.findViewById(R.id.CurTimeView)).setText(duration);
        }

        @Override
        public void sendStop() {
            // Posted to the main-looper handler so that goBack runs on the UI thread.
            mMsgHandler.post(indicateToStop);
        }

        @Override
        public void hideProgressDialog() {
            hideSpinner();
        }

        @Override
        public void showProgressDialog() {
            showSpinner();
        }

    };

    /**
     * Ends playback when the player reports a stop and returns to the previous fragment through
     * goBack.
     */
    private Runnable indicateToStop = new Runnable() {
        @Override
        public void run() {
            mStopSetFrame = true;
            AoDBug.i(TAG, "indicateToStop(), call goBack()");
            goBack();
        }
    };

    /**
     * 顯示 OSD 圖示並重設最後互動時間
     */
    Runnable mShowIcons = new Runnable() {
        @Override
        public void run() {
            ShowOSDIcon();
            mIsHideOSD = false;
            mlastInteractionForAct = System.nanoTime();
        }
    };

    /**
     * Seek bar events are forwarded to the player, which performs the actual seek; each user
     * action here also restarts the OSD idle timer.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (videoPlayer != null) {
                videoPlayer.stopTrackingTouch(seekBar);
            }
            onUserInteraction();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (videoPlayer != null) {
                videoPlayer.startTrackingTouch();
            }
            onUserInteraction();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only user drags update the stored progress; changes set in code still reach the
            // player below.
            if (fromUser) {
                m_nSeekPos = progress;
                mProgress = m_nSeekPos;
                if (mIsPause) {
                    // The saved position is computed only while paused; for example, a video_time
                    // of 60 and progress 50 give 60 * 50 * 10 = 30000.
                    int position = mTotalDuration * m_nSeekPos * 10;
                    mCallBack.IAo_SetCurrentVideoDuration(position);
                }
                onUserInteraction();
            }

            if (videoPlayer != null) {
                videoPlayer.progressChanged(seekBar, progress, fromUser);
            }
        }

    };

    /**
     * 逾時後隱藏 OSD
     */
    private Runnable mHideOSDCallback = new Runnable() {
        @Override
        public void run() {
            AoDBug.i(TAG, "time out,call hideOSDLayout()");
            hideOSDLayout();
        }
    };

    /**
     * Bound to the main looper, so runnables posted from the Timer thread in SecTask run on the UI
     * thread.
     */
    Handler mMsgHandler = new Handler(Looper.getMainLooper());

    /**
     * 設定縮放與點擊手勢,觸控事件由 FingerTouch() 處理
     */
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    private void onPinchListener(View v) {
        // Pinch zoom multiplies the player's current scale by the gesture's step; the result is
        // applied only in a non-zero unfold mode and only while the current scale is at most 4.
        mPinchDetector = new ScaleGestureDetector(getActivity()
                .getApplicationContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {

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

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (videoPlayer == null) {
                            return true;
                        }

                        AoDBug.d(TAG, "onScale " + videoPlayer.aoGetCurrentScaleFactor());
                        float scaleFactor = videoPlayer.aoGetCurrentScaleFactor();
                        // For example, a current scale of 1.5 and a gesture step of 1.2 give an
                        // mScaleFactor of 1.8.
                        mScaleFactor = scaleFactor * detector.getScaleFactor();
                        if (mExpMode == 0) {
                            return true;
                        }

                        if (videoPlayer != null) {
                            AoDBug.d(TAG, "checkFullZoom");
                            AoDBug.d(TAG, "mScaleFactor===" + mScaleFactor);

                            mIsZoom = false;
                            // Above 4 the scale is clamped to 4 instead of applying the new
                            // factor; hiding the OSD during a zoom keeps the picture clear.
                            if (videoPlayer.aoGetCurrentScaleFactor() <= 4.f) {

                                videoPlayer.setScale(mScaleFactor);
                                hideOSDLayout();
                            } else {
                                videoPlayer.setScale(4.f);
                            }
                        }
                        return true;
                    }
                });

        mTapDetector = new GestureDetector(getActivity()
                .getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent event) {
                        if (videoPlayer == null) {
                            return super.onSingleTapConfirmed(event);
                        }

                        // A confirmed single tap toggles the OSD and also passes the tap to the
                        // player's own controls.
                        videoPlayer.showCtrl();

                        if (mIsHideOSD) {
                            showOSDLayout();
                        } else {
                            hideOSDLayout();
                        }

                        AoDBug.i(TAG, "onSingleTapConfirmed()");
                        return super.onSingleTapConfirmed(event);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent event) {

                        AoDBug.i(TAG, "onDoubleTap()");
                        if (videoPlayer == null || mExpMode == 0) {
                            return super.onDoubleTap(event);
                        } else {
                            float scaleFactor = 1;
                            scaleFactor = videoPlayer.aoGetCurrentScaleFactor();
                            // The double tap zooms out when the scale is already at least 2 or
                            // equals the maximum that aoSetMaxScale returns; otherwise it jumps to
                            // a scale of 2 and hides the OSD.
                            float get_MaxScale = videoPlayer.aoSetMaxScale(4.f);
                            if (videoPlayer.aoGetCurrentScaleFactor() >= 2.f
                                    || scaleFactor == get_MaxScale) {
                                zoomOut();
                            } else {
                                fullZoomImage();
                                hideOSDLayout();
                            }

                            return super.onDoubleTap(event);
                        }
                    }

                    @Override
                    public boolean onDown(MotionEvent event) {
                        return true;
                    }
                });

        // The listener is set on the whole fragment view, so touches anywhere on it go through
        // FingerTouch.
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return FingerTouch(event);
            }
        });

    }

    /**
     * 將觸控事件交給手勢偵測器與 AoMediaPlayer
     */
    private boolean FingerTouch(MotionEvent e) {
        // A null event is consumed with no further work.
        if (e == null) {
            return true;
        }

        int action = e.getAction();
        // Only ACTION_UP and ACTION_MOVE count as interaction; a bare ACTION_DOWN does not restart
        // the OSD countdown.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            onUserInteraction();
        }

        // Both detectors see every event; while a pinch is in progress the event is not passed on
        // to the player, so a pinch cannot also pan the view.
        mPinchDetector.onTouchEvent(e);
        mTapDetector.onTouchEvent(e);

        if (mIsScaling) {
            return true;
        }

        if (videoPlayer != null)
            videoPlayer.onMotionEvent(e);
        // Always returns true, so the fragment view consumes every touch it receives.
        return true;
    }

    private void createTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            // First run after 1 second, then every second on the Timer's own thread; the
            // interaction time is stamped so the idle countdown starts from now.
            mTimer.scheduleAtFixedRate(new SecTask(), 1000, 1000);
            mlastInteractionForAct = System.nanoTime();
        }
    }

    private void removeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Also removes any hide request that SecTask has posted but that has not run yet, so the
        // OSD is not hidden after the pause.
        mMsgHandler.removeCallbacks(mHideOSDCallback);
    }

    /**
     * Hides the seek bar row and both play and pause icons; the capture button and back button are
     * left as they are.
     */
    private void hideOSDLayout() {
        UI_Setting(UI_HIDE_SEEKBAR);

        mPlay.setVisibility(View.INVISIBLE);
        mPause.setVisibility(View.INVISIBLE);

        AoDBug.d(TAG, "hideOSDLayout");
        mIsHideOSD = true;
    }

    private void showOSDLayout() {
        AoDBug.d(TAG, "Show OSD Layout");
        ShowOSDIcon();
        mIsHideOSD = false;

    }

    private class SecTask extends TimerTask {
        private long now = -1;

        /**
         * For example, if the last interaction was 4.5 s ago and the seek bar row is visible, 4500
         * > 4000 posts the hide request; if the row is not visible and more than 6 s have passed
         * with the OSD marked shown, the icons are shown again.
         */
        @Override
        public void run() {
            now = System.nanoTime();
            if (!mIsHideOSD && mLayout_video_playing_seekbar.getVisibility() == View.VISIBLE &&
                    (mlastInteractionForAct != -1) &&
                    ((now - mlastInteractionForAct) / 1000000) > mTimerLimit) {
                mMsgHandler.postDelayed(mHideOSDCallback, 0);
            }
            // if time is over limit and play icons is not exist,
            // then must show icons.
            else if (!mIsHideOSD && (mlastInteractionForAct != -1)
                    && ((now - mlastInteractionForAct) / 1000000) > 6000) {
                AoDBug.d(TAG, "mHideOSDCallback_SecTask_66666");
                // mShowIcons resets the interaction time, so this branch fires at most once per
                // 6-second idle period.
                mMsgHandler.postDelayed(mShowIcons, 0);
            }
        }
    }

    /**
     * Called by seek bar and touch handlers to restart the OSD idle countdown.
     */
    public void onUserInteraction() {
        mlastInteractionForAct = System.nanoTime();
    }


    /**
     * Clearing mFrgView makes the runnables and callbacks that check it return without touching
     * views.
     */
    private void deleteInstance() {
        mFrgView = null;
    }

    /**
     * The loading background is kept transparent, so only the progress bar appears over the video.
     */
    private void showSpinner() {
        AoDBug.i(TAG, "ShowSpinner()");
        mLayout_spinner.setVisibility(View.VISIBLE);
        mLoadingUI.setBackgroundColor(Color.TRANSPARENT);
        mprogressBar1.setVisibility(View.VISIBLE);
        mLoadingUI.setVisibility(View.VISIBLE);
    }

    private void hideSpinner() {
        AoDBug.i(TAG, "HideSpinner()");
        mLayout_spinner.setVisibility(View.INVISIBLE);
        mLoadingUI.setBackgroundColor(Color.TRANSPARENT);
        mprogressBar1.setVisibility(View.INVISIBLE);
        mLoadingUI.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the seek bar row and capture button, plus either the play or the pause icon depending
     * on mIsPause.
     */
    private void ShowOSDIcon() {
        UI_Setting(UI_SHOW_SEEKBAR);
        UI_Setting(UI_SHOW_CAPTURE);

        if( mIsPause ) {
            UI_Setting(UI_SHOW_PLAY);
        } else {
            UI_Setting(UI_SHOW_PAUSE);
        }
    }

    /**
     * File type from the host, read only on a fresh start; 0 selects view mode 1 for the player,
     * and any other value selects 0.
     */
    private int expand_type;
    /**
     * True once playback has been started by onResume; it lets the next onResume keep the position
     * and lets CreateVideoView keep expand_type.
     */
    private boolean mChangeMultiWindow = false;

    private void CreateVideoView(String path) {
        // The unfold mode is re-read on every call, unlike expand_type.
        mExpMode = mCallBack.IAo_GetUnfoldMode();
        if (!mChangeMultiWindow) {

            expand_type = mCallBack.IAo_GetFileType();

            AoDBug.d(TAG, "expand_type = " + expand_type);
        }
        if (path != null) {
            if (mIsCameraSelected) {
                // Camera playback gets its player from the host callback; local playback builds
                // its own AoMediaPlayer.
                videoPlayer = mCallBack.IAo_GetMediaPlayer(getActivity(), mExpMode, mExpanderViewCallback, expand_type);
            } else {
                videoPlayer = new AoMediaPlayer(getActivity(), mExpMode, mExpanderViewCallback, 0, expand_type, null);
            }
            mTotalDuration = mFTable.video_time;
            // The duration and DCF index come from the same FileTable as the path; mTotalDuration
            // is kept for the paused seek calculation.
            videoPlayer.setupView(null, path, mProgressCallback, mFTable.video_time, mFTable.dcf_index);

            // Any earlier player view is removed before the new one is added, so only one surface
            // is ever in the layout.
            VideoLayout.removeAllViews();
            VideoLayout.addView(videoPlayer.getView());
            if (mIsCameraSelected) {
                try {
                    // For camera streams, the calling thread is blocked for 300 ms after the view
                    // is added.
                    Thread.sleep(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // receive MotionEvent from the player view
            onPinchListener(mFrgView);
        }

        if (expand_type == 0) {
            videoPlayer.aoSetViewMode(1);
        } else {
            videoPlayer.aoSetViewMode(0);
        }

        {
            // Applied after the player exists, so the EIS margin reaches the new instance.
            setEIS();
        }

        // The keep-alive notification is switched on and the OSD shown before playback starts.
        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(true);
        showOSDLayout();
    }

    /**
     * Stops the player, resets its lens calibration and drops the reference; it is safe to call
     * when no player exists.
     */
    private void stopStreamConn() {
        if (videoPlayer != null) {
            videoPlayer.playerStop();
            videoPlayer.aoResetLensCalib();
            videoPlayer = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Registered on no view in the shown code; touches are handled through FingerTouch
        // instead.
        return true;
    }

    /**
     * Variables
     */
    private FrameLayout VideoLayout;
    private final float MAX_SCALE = 4.0f;
    private float mAngleX;
    private float mAngleY;
    private float pre_x;
    private float pre_y;
    /**
     * Null whenever no stream is active; most methods check it before use.
     */
    private AoMediaPlayer videoPlayer = null;
    private boolean mIsVideoPlaying = true;
    private boolean mIsCameraSelected = false;
    private boolean mIsPause = false;
    /**
     * Seek bar progress, 1 to 100, shared between the progress callback, the seek listener and
     * rotation restore.
     */
    private int mProgress;
    private RelativeLayout mLayout_spinner = null;
    private RelativeLayout mLoadingUI = null;
    private ProgressBar mprogressBar1 = null;
    private boolean mIsSpinnerHide = false;
    /**
     * Playback position to start from; it is mirrored in the host callback through
     * IAo_SetCurrentVideoDuration.
     */
    private int mCurrentVideoDurationPos = 0;
    private int mEIS_Depression = -1;
    private int mEIS_Margin = -1;
    private boolean mAppRestart = false;
    private boolean mRestart = false;

    float[] myCalibDataInfo = null;
    /**
     * Only onSetFrame does work, counting rendered frames in mFrameCount; the other hooks log the
     * thread name or are empty.
     */
    private AoExpanderView.IExpanderViewCallback mExpanderViewCallback = new AoExpanderView.IExpanderViewCallback() {
        @Override
        public void onScreenshotTaken(Bitmap bm) {
            AoDBug.d(TAG, "Current Thread :" + Thread.currentThread().getName());
        }

        @Override
        public void onSurfaceCreated(SurfaceTexture surface, Object holder, Object decoder) {
            AoDBug.d(TAG, "Current Thread1 :" + Thread.currentThread().getName());
        }

        @Override
        public void onDraw(Canvas canvas) {

        }

        @Override
        public void onSetFrame(Object frame) {
            mFrameCount++;
        }

        @Override
        public void onDrawFrame(Object surface) {

        }

        @Override
        public void onDrawFrameEnd(Object swapBuffer, Object render) {

        }
    };

    private final boolean mbShowStreamInfo = false;
    private int mFrameCount = 0, mFrameH = 0, mFrameW = 0;
    private RelativeLayout mrlStreamInfo = null;
    private TextView mtvStreamInfo = null;
    private Timer mStreamTimer = null;

}
