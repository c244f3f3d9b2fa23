/*
 * Drives an Android MediaPlayer for one source at a time and sends its picture into the
 * SurfaceTexture that an AoExpanderView hands over through the wrapping callback from
 * getExpanderCallback. setupView builds the player and prepares it asynchronously. Before
 * preparation ends, startUpPlay, startUpPause, play, pause and seekTo only store the wanted
 * position and state, and onPrepared then applies them together with the interval start. Once
 * prepared, a main-thread task polls the position every 100 ms and pushes times and percent to the
 * AoPlayerProgress. Reaching the clip end or the interval end releases the player through stop,
 * and replay rebuilds it from the stored URI.
 */
package com.ao.sdk.utility.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.ao.sdk.expanderview.AoExpanderView;

import java.util.Locale;

/**
 * Plays a local file, a content URI or a URL with Android's MediaPlayer into the OES texture of an
 * expander view, and reports progress and times to an AoPlayerProgress.
 */
public class AoVideoPlayer {
    /**
     * Used by milliSecondsToTimer: 1000 * 60 * 60 gives 3600000 ms per hour, and 1000 * 60 gives
     * 60000 ms per minute.
     */
    public static final int SECS_MINS = 60;
    public static final int MS_SECS = 1000;
    private final String TAG = AoVideoPlayer.class.getName();

    protected Context mContext;
    protected AoExpanderView.IExpanderViewCallback parentExpanderCallback;
    protected AoExpanderView mExpanderView = null;
    protected AoPlayerProgress mCallback = null;
    protected MediaPlayer mMediaPlayer = null;
    private MediaController mMediaCtrl = null;
    /**
     * Bound to the main looper, so the update task always runs on the main thread whichever thread
     * called setupView; stop removes its pending posts from this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept from onSurfaceCreated so that a player built later, by setupView or replay, can still
     * be attached to the view's texture.
     */
    protected SurfaceTexture mSurfaceTexture = null;

    private String mUri = null;
    private boolean mIsPrepared = false;
    /**
     * Wanted state, applied by onPrepared; play and pause set it even while the player is not
     * ready.
     */
    private boolean mIsPause = false;
    /**
     * Position in ms that onPrepared seeks to; it is set whenever seekTo or a startUp method is
     * called before preparation has finished.
     */
    private int mStartPos = 0;
    private long mIntervalStart = 0;
    /**
     * 0 means no end: the update task skips its end check, and onReachEnd shows the clip's full
     * duration as the final time.
     */
    private long mIntervalEnd = 0;

    public AoVideoPlayer(Context context, AoExpanderView.IExpanderViewCallback cb) {
        mContext = context;
        parentExpanderCallback = cb;
    }

    /**
     * Returns the wrapping callback to give to the view; it records the surface and then forwards
     * each event to the callback passed to the constructor.
     */
    public AoExpanderView.IExpanderViewCallback getExpanderCallback() {
        return mExpanderViewCallback;
    }

    /**
     * Opens the source and prepares it; playback starts once it is prepared, at the position and
     * in the state given by startUpPlay or startUpPause.
     */
    public void setupView(AoExpanderView view, String uri, AoPlayerProgress callback) {
        mExpanderView = view;
        mUri = uri;
        mCallback = callback;
        // A new player counts as not ready until onPrepared, so play, pause, seekTo and the
        // duration getters only store values or return 0 until then.
        mIsPrepared = false;
        mMediaCtrl = new MediaController(mContext);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mIsPrepared = true;
                mCallback.hideProgressDialog();
                if (mp.getVideoHeight() > 0 && mExpanderView != null) {
                    // Casting to float before dividing keeps the fraction: 1920x1080 gives 1.777
                    // rather than 1. A height of 0 (no video size known) is skipped.
                    mExpanderView.aoSetFrontModeAspect((float) mp.getVideoWidth() / mp.getVideoHeight());
                }
                // The later of the stored start and the interval start wins: a start of 0 with an
                // interval from 5000 seeks to 5000, and a start of 8000 seeks to 8000.
                int start = Math.max(mStartPos, (int) mIntervalStart);
                if (start > 0) {
                    mp.seekTo(start);
                }
                if (!mIsPause) {
                    mp.start();
                }
                // The polling loop starts even for a paused start, so the times and the percent
                // are shown before playback begins.
                mHandler.post(mUpdateTimeTask);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onReachEnd();
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mCallback.showProgressDialog();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mCallback.hideProgressDialog();
                }
                return false;
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "MediaPlayer error " + what + ", " + extra);
                // false lets the completion listener end the playback
                return false;
            }
        });
        try {
            // content: and file: URIs go through the Context and Uri overload. Any other string,
            // such as a plain path or an http URL, goes to the String overload.
            if (uri.startsWith("content:") || uri.startsWith("file:")) {
                mMediaPlayer.setDataSource(mContext, Uri.parse(uri));
            } else {
                mMediaPlayer.setDataSource(uri);
            }
            // If the view already created its texture, the player is attached now; otherwise
            // onSurfaceCreated attaches it when the texture arrives.
            if (mSurfaceTexture != null) {
                setPlayerSurface(mSurfaceTexture);
            }
            mCallback.showProgressDialog();
            // Returns at once; onPrepared runs later and hides the dialog shown just above.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + uri + ": " + e);
            mCallback.hideProgressDialog();
            mCallback.sendStop();
        }
    }

    protected void setPlayerSurface(SurfaceTexture st) {
        Surface s = new Surface(st);
        mMediaPlayer.setSurface(s);
        s.release();
    }

    private void onReachEnd() {
        // The duration is read before stop, because stop nulls the player. Example: with an
        // interval end of 30000 the final time shows "00:30" whatever the clip length.
        long total = mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
        mCallback.setProgress(100);
        mCallback.setCurrentDuration(milliSecondsToTimer(mIntervalEnd > 0 ? mIntervalEnd : total));
        stop();
        // sendStop comes after stop, so the listener is told only once the player is released and
        // the polling has ended.
        mCallback.sendStop();
    }

    public void showCtrl() {
        if (mMediaCtrl != null) mMediaCtrl.show();
    }

    /** Progress is in percent of the whole clip. */
    public void progressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress changes made by code arrive with fromUser false and are
        // ignored. Example: progress 25 of a 120000 ms clip seeks to 30000 and shows "00:30".
        if (!fromUser) return;
        int total = (int) getPlayerTotalDuration();
        if (mMediaPlayer != null && mIsPrepared && total != 0) {
            int pos = progress * total / 100;
            mMediaPlayer.seekTo(pos);
            mCallback.setCurrentDuration(milliSecondsToTimer(pos));
        } else {
            // With no prepared player, or a duration of 0, the bar is put back to 0 instead of
            // seeking.
            mCallback.setProgress(0);
        }
    }

    public void stopTrackingTouch(SeekBar seekBar) {
        // Repeats the mapping from progressChanged with the bar's final position, so the player
        // ends at the spot where the finger left.
        int total = (int) getPlayerTotalDuration();
        if (mMediaPlayer != null && mIsPrepared && total != 0) {
            int pos = seekBar.getProgress() * total / 100;
            mMediaPlayer.seekTo(pos);
            mCallback.setCurrentDuration(milliSecondsToTimer(pos));
        } else {
            mCallback.setProgress(0);
        }
    }

    public void play() {
        mIsPause = false;
        // Before preparation only the flag changes; onPrepared then starts playback because
        // mIsPause is false.
        if (mMediaPlayer != null && mIsPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mIsPause = true;
        if (mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /** Starts playing at msec; before preparation it is kept for the start. */
    public void startUpPlay(int msec) {
        mStartPos = msec;
        if (mIsPrepared) seekTo(msec);
        play();
    }

    public void startUpPause(int msec) {
        // Same as startUpPlay, but mIsPause is set, so onPrepared seeks to msec without calling
        // start.
        mStartPos = msec;
        if (mIsPrepared) seekTo(msec);
        pause();
    }

    public void stop() {
        // The update task is removed first so that it cannot poll a released player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mMediaPlayer != null) {
            // MediaPlayer.stop is only called after preparation; release is allowed in any state.
            // Nulling the field marks the player as released, which replay checks.
            if (mIsPrepared) mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mIsPrepared = false;
    }

    public void replay() {
        // the end released the player: it opens the source again and plays from the interval's start
        if (mMediaPlayer == null && mUri != null) {
            mStartPos = 0;
            mIsPause = false;
            setupView(mExpanderView, mUri, mCallback);
        } else if (mMediaPlayer != null && mIsPrepared) {
            // A player that is still alive restarts from the interval start, which is 0 when no
            // interval was set.
            mMediaPlayer.seekTo((int) mIntervalStart);
            mMediaPlayer.start();
            mIsPause = false;
        }
    }

    public void playerStop() {
        stop();
    }

    public long getCurrentPlayerDuration() {
        // 0 until prepared; progressChanged and stopTrackingTouch take a total of 0 as not ready.
        if (mMediaPlayer != null && mIsPrepared) return mMediaPlayer.getCurrentPosition();
        return 0;
    }

    public long getPlayerTotalDuration() {
        if (mMediaPlayer != null && mIsPrepared) return mMediaPlayer.getDuration();
        return 0;
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            // Stored for onPrepared, which seeks to the later of this value and the interval
            // start.
            mStartPos = msec;
        }
    }

    /** Plays only from startMillis to endMillis (0 for the end of the clip). */
    public void setupPlayInterval(long startMillis, long endMillis) {
        // Must be set before preparation for its start to be sought by onPrepared; after that it
        // is only read by the end check and by replay.
        mIntervalStart = startMillis;
        mIntervalEnd = endMillis;
    }

    /** Reports the times and the percent every 100 ms, and ends the playback at the interval end. */
    private final Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop; only a new onPrepared starts it again.
            if (mMediaPlayer == null || !mIsPrepared) return;
            int total = mMediaPlayer.getDuration();
            int current = mMediaPlayer.getCurrentPosition();
            // Example: with an interval end of 30000, a position of 30040 ends playback here with
            // no repost.
            if (mIntervalEnd > 0 && current >= mIntervalEnd) {
                onReachEnd();
                return;
            }
            mCallback.setTotalDuration(milliSecondsToTimer(total));
            mCallback.setCurrentDuration(milliSecondsToTimer(current));
            if (total != 0) {
                // Integer percent, truncated: 45000 ms of 120000 gives 4500000 / 120000 = 37.
                mCallback.setProgress(current * 100 / total);
            }
            mHandler.postDelayed(this, 100);
        }
    };

    /** 65000 ms gives "01:05", 3725000 ms gives "01:02:05". */
    public static String milliSecondsToTimer(long milliseconds) {
        int hours = (int) (milliseconds / (MS_SECS * SECS_MINS * SECS_MINS));
        int minutes = (int) (milliseconds % (MS_SECS * SECS_MINS * SECS_MINS)) / (MS_SECS * SECS_MINS);
        int seconds = (int) ((milliseconds % (MS_SECS * SECS_MINS * SECS_MINS)) % (MS_SECS * SECS_MINS) / MS_SECS);
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Each method forwards to parentExpanderCallback when one was given; only onSurfaceCreated
     * also attaches the texture to the current player.
     */
    private final AoExpanderView.IExpanderViewCallback mExpanderViewCallback = new AoExpanderView.IExpanderViewCallback() {
        @Override
        public void onSurfaceCreated(SurfaceTexture surface, Object a, Object b) {
            // the view's OES texture: the player draws each decoded frame into it
            mSurfaceTexture = surface;
            if (surface != null && mMediaPlayer != null) {
                setPlayerSurface(surface);
            }
            if (parentExpanderCallback != null) parentExpanderCallback.onSurfaceCreated(surface, a, b);
        }

        @Override
        public void onSetFrame(Object frame) {
            if (parentExpanderCallback != null) parentExpanderCallback.onSetFrame(frame);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (parentExpanderCallback != null) parentExpanderCallback.onDraw(canvas);
        }

        @Override
        public void onDrawFrame(Object o) {
            if (parentExpanderCallback != null) parentExpanderCallback.onDrawFrame(o);
        }

        @Override
        public void onDrawFrameEnd(Object a, Object b) {
            if (parentExpanderCallback != null) parentExpanderCallback.onDrawFrameEnd(a, b);
        }

        @Override
        public void onScreenshotTaken(Bitmap bm) {
            if (parentExpanderCallback != null) parentExpanderCallback.onScreenshotTaken(bm);
        }
    };
}
