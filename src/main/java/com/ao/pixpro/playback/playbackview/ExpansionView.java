/*
 * Plays a video file with MediaPlayer into an OpenGL ES 2 surface drawn by AoRenderer, and reports
 * times and percent progress to an AoPlayerProgress callback. The constructor sets up the player
 * listeners and hands the player to the renderer, whose surface callback attaches the decoder
 * output, then starts async preparation. onPrepared starts playback and a 100 ms mUpdateTimeTask
 * loop on mHandler. View changes are queued to the GL thread with queueEvent and followed by
 * requestRender, and mPF keeps the last view position shared by adujstExpModePos and
 * UpdateInDomeView. stop() releases and nulls the player, after which the null-checking controls
 * skip it.
 */
package com.ao.pixpro.playback.playbackview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.Surface;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.ao.sdk.utility.streaming.AoPlayerProgress;
import com.ao.utility.AoDBug;
import com.obletix.IAofExpander;

import java.util.Locale;

public class ExpansionView extends GLSurfaceView {

    private AoRenderer mRenderer = null;
    private MediaPlayer mMediaPlayer = null;
    private MediaController mMediaCtrl = null;

    /**
     * Receives all progress, time text, dialog and stop notifications; it is used without null
     * checks, so the constructor argument must not be null.
     */
    private AoPlayerProgress mCallback = null;

    /**
     * Last percent the user dragged to, stored by progresschanged so stoptrackingtouch can seek to
     * it again on release.
     */
    private int m_nSeekPos = 0;

    /**
     * Bound to the looper of the thread that builds the view; it runs the progress loop and is
     * also handed to the renderer for captureBitmap.
     */
    private Handler mHandler = new Handler();
    private final String TAG = ExpansionView.class.getName();

    /**
     * Set by DrawSeekBar once computed progress hits 100; while set, DrawSeekBar only shows the
     * total duration.
     */
    private boolean mIsReachEnd = false;

    /**
     * True between pause() and play(); DrawSeekBar does nothing while it is set.
     */
    private boolean mIsPause = false;

    /**
     * Last clamped view position; callers get this same object back, so they see its later
     * updates.
     */
    private PointF mPF = new PointF(0.0f, 0.0f);

    public ExpansionView(Context context, String path, int expMode, PointF startPos, AoPlayerProgress AoPlayerProgress, float scale) {
        super(context);

        // Must come before setRenderer so the GL thread gets an OpenGL ES 2 context.
        setEGLContextClientVersion(2);

        mIsReachEnd = false;
        mCallback = AoPlayerProgress;
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
            // Known what/extra codes are turned into labels for the log only; any other code logs
            // as "!".
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    String strErrWhat = "!";
                    switch (what) {
                        case 100:
                            strErrWhat = "MEDIA_ERROR_SERVER_DIED";
                            break;
                        case 1:
                            strErrWhat = "MEDIA_ERROR_UNKNOWN";
                            break;
                    }
                    AoDBug.i(TAG, "setOnErrorListener() is called errorWhat:" + strErrWhat);
                    String strErrExtra = "!";
                    switch (extra) {
                        case -110:
                            strErrExtra = "MEDIA_ERROR_TIMED_OUT";
                            break;
                        case -1004:
                            strErrExtra = "MEDIA_ERROR_IO";
                            break;
                        case -1007:
                            strErrExtra = "MEDIA_ERROR_MALFORMED";
                            break;
                        case -1010:
                            strErrExtra = "MEDIA_ERROR_UNSUPPORTED";
                            break;
                    }
                    AoDBug.i(TAG, "setOnErrorListener() is called errorExtra:" + strErrExtra);
                    // Returning true keeps MediaPlayer from calling the completion listener on a
                    // reset player, so stop() and sendStop() run here on error instead.
                    mMediaPlayer.reset();
                    stop();
                    mCallback.sendStop();
                    return true;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        mMediaCtrl = new MediaController(context);
        // Runs after prepareAsync at the end of the constructor completes: hides the dialog,
        // starts playback and begins the progress loop.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mCallback.hideProgressDialog();
                mediaPlayer.start();
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int i) {
                        AoDBug.d(TAG, "Buffering update: " + i + "%");
                    }
                });

                // The outer post only defers the first run; mUpdateTimeTask then reposts itself
                // every 100 ms.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(mUpdateTimeTask);
                    }
                });
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Read before stop() releases and nulls the player.
                long totalDuration = mMediaPlayer.getDuration();
                AoDBug.d(TAG, "----on completion----");
                mCallback.setProgress(100);
                mCallback.setCurrentDuration(milliSecondsToTimer(totalDuration));
                stop();
                mCallback.sendStop();
            }
        });
        // Buffering start and end show and hide the progress dialog; returning false marks the
        // info as not handled here.
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                AoDBug.d("TAG", "what:" + what + " extra:" + extra);
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    AoDBug.d("TAG", "MEDIA_INFO_BUFFERING_START");
                    mCallback.showProgressDialog();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    AoDBug.d("TAG", "MEDIA_INFO_BUFFERING_END");
                    mCallback.hideProgressDialog();

                }
                return false;
            }
        });
        // When the renderer's SurfaceTexture exists, this callback points the player's output at a
        // Surface built on it.
        mRenderer = new AoRenderer(mMediaPlayer, expMode, new AoRenderer.Callback() {
            @Override
            public void onSurfaceCreated(MediaPlayer player, SurfaceTexture surfaceTexture) {
                try {
                    Surface surface = new Surface(surfaceTexture);

                    if (player != null) {
                        player.setSurface(surface);
                        surface.release();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, scale);
        // Starts the GL thread with this renderer; it may be set only once per view.
        setRenderer(mRenderer);
        try {
            // Any exception from the source or preparation is caught and dropped without notifying
            // mCallback, so onPrepared never runs in that case.
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
        }
    }
    /**
     * Same as the main constructor, passing null as the start position.
     */
    public ExpansionView(Context context, String path, int expMode, AoPlayerProgress AoPlayerProgress, float scale){
        this(context, path, expMode, null, AoPlayerProgress, scale);
    }

    /**
     * Queues inversion and then re-applying the angles, so both run in that order on the GL
     * thread. The returned mPF is read before that queued work runs, and it changes when
     * adujstExpModePos runs there.
     */
    public PointF setRoundInversedX(final boolean bInversed, final float AngleX, final float AngleY, final int ExpMode) {
        queueEvent(new Runnable() {
            // This method will be called on the rendering thread
            // with GL context.
            public void run() {
                if (mRenderer != null) {
                    mRenderer.setRoundInversed(bInversed);
                    adujstExpModePos(AngleX, AngleY, ExpMode);
                }
            }
        });
        requestRender();

        return mPF;
    }

    /**
     * Clamps the position to the renderer's limits, queues it and stores it in mPF. Example with x
     * limits [-90, 90]: x = 100 becomes 90 in most modes, but -90 in modes 1 and 4, where passing
     * one edge jumps to the other; y is clamped in every mode.
     */
    public PointF adujstExpModePos(float view_x, float view_y, final int ExpMode) {

        // in these modes the horizontal position wraps around instead of being clamped
        boolean isReverseMode = ExpMode == 1 || ExpMode == 4;

        IAofExpander.LimitPos XLIMITPOS = new IAofExpander.LimitPos();
        IAofExpander.LimitPos YLIMITPOS = new IAofExpander.LimitPos();

        getLimitedPos(XLIMITPOS, YLIMITPOS);

        if (view_x < XLIMITPOS.min) {
            if (isReverseMode) {
                view_x = XLIMITPOS.max;
            } else {
                view_x = XLIMITPOS.min;
            }
        } else if (view_x > XLIMITPOS.max) {

            if (isReverseMode) {
                view_x = XLIMITPOS.min;
            } else {
                view_x = XLIMITPOS.max;
            }
        }

        if (view_y < YLIMITPOS.min) {
            view_y = YLIMITPOS.min;

        } else if (view_y > YLIMITPOS.max) {
            view_y = YLIMITPOS.max;
        }

        setViewPosition(view_x, view_y);

        mPF.x = view_x;
        mPF.y = view_y;

        return mPF;
    }

    /**
     * Queued so the renderer runs with its GL context; it receives the app context and mHandler.
     */
    public void captureBitmap() {
        queueEvent(new Runnable() {
            // This method will be called on the rendering thread
            // with GL context.
            public void run() {
                mRenderer.captureBitmap(getContext(), mHandler);
            }
        });
    }

    /**
     * Fills the two given LimitPos objects in place from the renderer, called directly on the
     * caller's thread.
     */
    public void getLimitedPos(IAofExpander.LimitPos XLIMITPOS, IAofExpander.LimitPos YLIMITPOS) {
        mRenderer.getLimitedPos(XLIMITPOS, YLIMITPOS);
    }

    /**
     * Paused: no update. After the end was reached: total time only. Otherwise progress = pos *
     * 100 / total with integer division, e.g. 45000 ms of 90000 ms gives 50; a duration of 0 is
     * skipped so nothing is divided by zero.
     */
    public void DrawSeekBar() {
        long totalDuration;

        if(true == mIsPause){
        }
        else if(true == mIsReachEnd){
            totalDuration = mMediaPlayer.getDuration();
            mCallback.setCurrentDuration(milliSecondsToTimer(totalDuration));
        }
        else if (mMediaPlayer != null) {
            int total = mMediaPlayer.getDuration();
            int pos = mMediaPlayer.getCurrentPosition();
            if (total == 0) {
            } else {
                // int arithmetic; pos * 100 stays in range only while pos is below
                // Integer.MAX_VALUE / 100, about 21.4 million ms.
                int progressValue = pos * 100 / total;
                mCallback.setProgress(progressValue);
                if (progressValue == 100) {
                    mIsReachEnd = true;
                    mCallback.setCurrentDuration(milliSecondsToTimer(total));
                }else{
                    mIsReachEnd = false;
                }
            }
        }
    }

    /**
     * Each run shows total and current time, updates the seek bar, then schedules itself again 100
     * ms later; stop() and removeRunnable() remove the pending run.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration;
            long currentDuration;

            if (mMediaPlayer != null) {
                totalDuration = mMediaPlayer.getDuration();
                currentDuration = mMediaPlayer.getCurrentPosition();

                mCallback.setTotalDuration(milliSecondsToTimer(totalDuration));
                mCallback.setCurrentDuration(milliSecondsToTimer(currentDuration));

                DrawSeekBar();
            } else {
                if (false == mIsPause) {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mCallback.setTotalDuration("00:00");
                    mCallback.setCurrentDuration("00:00");
                }
            }

            // Running this thread after 100 milliseconds

            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Formats as MM:SS, or HH:MM:SS from one hour up, with two-digit zero-padded fields and
     * fractions of a second dropped. Example: 3725000 ms gives 1 h, 2 min, 5 s, so "01:02:05";
     * 65000 ms gives "01:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hoursString = "";
        int hours = (int)(milliseconds / 3600000);
        // The remainder is below 3600000, so casting it to int before dividing cannot lose range.
        int minutes = (int) (milliseconds % 3600000)/ 60000;
        int seconds = (int) ((milliseconds % 3600000) % 60000 / 1000);

        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            hoursString = String.format(Locale.US, "%02d", hours) + ":";
        }

        minutesString = String.format(Locale.US, "%02d", minutes) + ":";
        secondsString = String.format(Locale.US, "%02d", seconds);

        finalTimerString = String.format(Locale.US, hoursString + minutesString + secondsString);

        return finalTimerString;
    }

    public void showCtrl() {
        mMediaCtrl.show();
    }

    /**
     * A second call does nothing because the player is nulled after release.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states such as still preparing;
                // release still follows.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                AoDBug.i(TAG, "stop() called while player is not started or prepared");
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Removes a pending progress run so the loop stops reading the freed player.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    /**
     * Queued so the renderer changes on the GL thread; requestRender asks for a new frame to show
     * it.
     */
    public void setViewPosition(final float x, final float y){
        queueEvent(new Runnable() {
            // This method will be called on the rendering thread
            // with GL context.
            public void run() {
                mRenderer.setViewPosition(x, y);
            }
        });
        requestRender();
    }
    public void setScale(final float scale) {
        queueEvent(new Runnable() {
            // This method will be called on the rendering thread
            // with GL context.
            public void run() {
                mRenderer.setScale(scale);
            }
        });
        requestRender();
    }

    public void setmode(final int mode, boolean bChangedRoundModek) {
        queueEvent(new Runnable() {
            // This method will be called on the rendering thread
            // with GL context.
            public void run() {
                mRenderer.setmode(mode);
            }
        });
        requestRender();
    }

    /**
     * Only user drags seek: the percent is scaled to ms, e.g. 25 of a 200000 ms video gives 50000
     * ms. With no player or an unknown duration the bar is set back to 0.
     */
    public void progresschanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            m_nSeekPos = progress;
            if(mMediaPlayer != null && mMediaPlayer.getDuration() != 0) {
                int jump = progress * mMediaPlayer.getDuration() / 100;
                mMediaPlayer.seekTo(jump);
                mCallback.setCurrentDuration(milliSecondsToTimer(jump));
                AoDBug.i(TAG, "progresschanged() show duration:" + jump);
            }else{
                mCallback.setProgress(0);
            }
        }
    }

    /**
     * Seeks to the percent last stored by progresschanged; if the user never dragged it, that is 0
     * or an earlier value.
     */
    public void stoptrackingtouch(SeekBar seekBar) {
        if(mMediaPlayer != null &&  mMediaPlayer.getDuration() != 0) {
            int totalDuration = mMediaPlayer.getDuration();
            int jump = m_nSeekPos * totalDuration / 100;
            mMediaPlayer.seekTo(jump);
            mCallback.setCurrentDuration(milliSecondsToTimer(jump));
            AoDBug.i(TAG, "stoptrackingtouch() show duration:" + jump);
        }else{
            mCallback.setProgress(0);
        }
    }

    /**
     * mIsPause is set only when the player was actually playing, so play() resumes only after a
     * pause made here.
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mIsPause = true;
            mMediaPlayer.pause();
        }
    }

    public void play() {
        if (mMediaPlayer != null && mIsPause == true) {
            mMediaPlayer.start();
            mIsPause = false;
        }
    }

    /**
     * Restarts from 0 without changing mIsPause or mIsReachEnd.
     */
    public void replay(){
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    public void removeRunnable() {
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * Called directly on the caller's thread, not through queueEvent.
     */
    public void setEisMargin(float margin_x, float margin_y) {
        mRenderer.setEisMargin(margin_x, margin_y);
    }

    /**
     * Returns the current playback position in ms, not the length; 0 after stop().
     */
    public int GetCurrentPlayerDuration() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    public void SetVideoSeekTo(int seek_point) {
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(seek_point);
    }

    /**
     * Moves x by -(velocity * time) from the last mPF.x and clamps it with no wrap, while y is set
     * to Roll unclamped. Example: x 10, velocity 2, time 3 gives offset -6 and x 4.
     */
    public void UpdateInDomeView(float forward_velocity, float MovementTime, float Roll) {
        float offset_x = -(forward_velocity * MovementTime);

        IAofExpander.LimitPos LIMITPOS_X = new IAofExpander.LimitPos();
        IAofExpander.LimitPos LIMITPOS_Y = new IAofExpander.LimitPos();
        getLimitedPos(LIMITPOS_X, LIMITPOS_Y);

        mPF.y = Roll;
        mPF.x = mPF.x + offset_x;
        if (mPF.x < LIMITPOS_X.min) {
            mPF.x = LIMITPOS_X.min;
        } else if (mPF.x > LIMITPOS_X.max) {
            mPF.x = LIMITPOS_X.max;
        }
        setViewPosition(mPF.x, mPF.y);
    }
}
