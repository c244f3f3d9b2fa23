/*
 * Plays a recorded video file through an Android MediaPlayer whose frames go to a SurfaceTexture,
 * and reports formatted times and percent progress to a SeekbarCallback. The constructor wires the
 * player's listeners and starts asynchronous preparation. When the player is prepared it starts
 * playback and begins mUpdateTimeTask, which repeats every 100 ms and pushes times and progress
 * through DrawSeekBar. Seekbar events turn a percent into milliseconds and seek. A second group of
 * methods forwards view position, zoom, mode and EIS settings to the AoRecorderView, clamping
 * positions against limits the view reports and keeping the last position in mPF.
 */
package com.ao.sdk.utility.VideoRecorder;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.ao.sdk.Dbug;
import com.obletix.IAofExpander;

import java.util.Locale;

public class AoMediaRecorder {
    public static final int SECS_MINS = 60;
    public static final int MS_SECS = 1000;

    /**
     * Last view position set by adujstExpModePos or UpdateInDomeView; the same instance is
     * returned to callers, so each later call overwrites what they hold.
     */
    private PointF mPF = new PointF(0f,0f);

    public interface SeekbarCallback {

        void setCurrentduration(final String time);

        void setTotalduration(final String time);

        void setprogress(final int progress);

        void sendstop();

        void showProgressDialog();

        void hideProgressDialog();

        void bufferReady2ShowOSD();
    }

    private MediaPlayer mMediaPlayer = null;
    private MediaController mMediaCtrl = null;
    private SeekbarCallback mCallback = null;
    /**
     * Last percent (0..100) the user dragged to in progresschanged, reapplied by
     * stoptrackingtouch.
     */
    private int m_nSeekPos = 0;
    /**
     * Set only by pause when the player was actually playing; play resumes only while it is true,
     * and DrawSeekBar skips all updates while it is true.
     */
    private boolean mIsPause = false;
    private Handler mHandler = new Handler();
    private final String TAG = AoMediaRecorder.class.getName();
    /**
     * Set once DrawSeekBar computes 100 percent; from then on DrawSeekBar only reports the total
     * duration.
     */
    private boolean mIsReachEnd = false;

    private AoRecorderView expanderView = null;
    private boolean isInversed = false;

    public AoMediaRecorder(Context context, AoRecorderView videoview,String path, int mode,
                           SeekbarCallback seekbar, float scale) {
        mIsReachEnd = false;
        this.expanderView = videoview;
        expanderView.aoCanToScale(true);

        mCallback = seekbar;
        if(mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int errorWhat, int errorExtra) {
                    String _strErrorWhat = "!";
                    String _strErrorExtra = "!";


                    switch (errorWhat){
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            _strErrorWhat = "MEDIA_ERROR_SERVER_DIED";
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            _strErrorWhat = "MEDIA_ERROR_UNKNOWN";
                            break;
                    }
                    Dbug.i(TAG,"setOnErrorListener() is called errorWhat:" + _strErrorWhat);

                    switch (errorExtra){
                        case MediaPlayer.MEDIA_ERROR_IO:
                            _strErrorExtra = "MEDIA_ERROR_IO";
                            break;
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            _strErrorExtra = "MEDIA_ERROR_MALFORMED";
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            _strErrorExtra = "MEDIA_ERROR_TIMED_OUT";
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            _strErrorExtra = "MEDIA_ERROR_UNSUPPORTED";
                            break;
                    }
                    Dbug.i(TAG,"setOnErrorListener() is called errorExtra:" + _strErrorExtra);

                    // Returning false below makes MediaPlayer also invoke the completion listener,
                    // which calls stop and sendstop.
                    mMediaPlayer.reset();

                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }


        mMediaCtrl = new MediaController(context);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts here, so the dialog shown while preparing or buffering is hidden
                // first.
                mCallback.hideProgressDialog();
                mp.start();
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        Dbug.d(TAG,
                                "Buffering update: " + percent + "%");
                    }
                });
                // The time-update loop starts only once the player is prepared, so duration and
                // position are available from the first update on.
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
               long totalDuration = 0;
               // Read before stop(), because stop releases the player and sets mMediaPlayer to
               // null.
               totalDuration = mMediaPlayer.getDuration();
                Dbug.d(TAG,"----on completion----");
                mCallback.setprogress(100);

                mCallback.setCurrentduration(
                        milliSecondsToTimer(totalDuration));
                stop();

                mCallback.sendstop();
            }
        });

        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Dbug.d("TAG", "what:" + what + " extra:" + extra);
                // Buffering start and end shows or hides the caller's progress dialog; returning
                // false leaves other handling to MediaPlayer.
                if ((what == MediaPlayer.MEDIA_INFO_BUFFERING_START)){
                    Dbug.d("TAG", "MEDIA_INFO_BUFFERING_START");
                    mCallback.showProgressDialog();
                }
                else if ((what == MediaPlayer.MEDIA_INFO_BUFFERING_END)){
                    Dbug.d("TAG", "MEDIA_INFO_BUFFERING_END");
                    mCallback.hideProgressDialog();
                }
                return false;
            }
        });



        try {
            // If setting the source or starting async preparation fails, onPrepared never fires,
            // so the progress dialog is hidden and the caller is told to stop here instead.
            mMediaPlayer.setDataSource(path);

            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Dbug.i(TAG, "prepare failed: " + e);
            mCallback.hideProgressDialog();
            mCallback.sendstop();
        }
    }

    /**
     * 作用是設定surface給mediaplayer用。
     * @param _sftTex  提供SurfaceTexture
     */
    public void setPlayerSurface(SurfaceTexture _sftTex){
        try {
            // Wraps the texture so the player decodes frames into it; a null player means nothing
            // is attached, and exceptions are only printed.
            Surface s = new Surface(_sftTex);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(s);
                s.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*鏡像反轉實作於AofExpanderView。*/
    public PointF setRoundInversedX(boolean _isInversed, float x, float y, int mode)
    {

        float cX = x;
        float cY = y;

        // Switches the view's mirror mode first, then clamps and applies the position for the
        // given mode; the result is mPF.
        expanderView.aoSetViewMode(_isInversed);
        adujstExpModePos(cX,cY,mode);
        return mPF;

    }

    public PointF adujstExpModePos(float x, float y, int mode)
    {
        boolean _isInversed = false;
        // Modes 1 and 6 wrap x to the opposite edge; every other mode clamps. For example, with x
        // limits -90..90 and x = -100, mode 1 gives 90 and mode 0 gives -90.
        if(mode == 1 || mode == 6) {
            _isInversed = true;
        }

        IAofExpander.LimitPos xlp = new IAofExpander.LimitPos();
        IAofExpander.LimitPos ylp = new IAofExpander.LimitPos();
        getLimitedPos(xlp,ylp);

        /*x溢位時：反轉模式會flip到另一側，否則夾在原始邊界*/
        if(x < xlp.min)
        {
            if(_isInversed)
            {
                x = xlp.max;//flip to right
            }
            else
            {
                x = xlp.min; //原始邊界
            }
        }
        else if(x > xlp.max)
        {
            if(_isInversed)
            {
                x = xlp.min; //flip to left
            }
            else
            {
                x = xlp.max; //原始邊界
            }
        }

        // y is always clamped, never wrapped, whatever the mode.
        if(y < ylp.min)
        {
            y = ylp.min;
        }
        else if(y > ylp.max)
        {
            y = ylp.max;
        }


        setViewPosition(x,y);
        mPF.x = x;
        mPF.y = y;
        return mPF;
    }

    public void getLimitedPos(IAofExpander.LimitPos xlp, IAofExpander.LimitPos ylp)
    {
        // Fills both objects in place with the limits the view reports.
        expanderView.getLimitedPos(xlp,ylp);
    }

    public void DrawSeekBar() {
        if(!mIsPause) {
            // Once the end has been reached, only the total time is shown, so rounding in
            // getCurrentPosition cannot pull the displayed time back below the total.
            if(mIsReachEnd) {
                int totalDuration = mMediaPlayer.getDuration();
                mCallback.setCurrentduration(
                        milliSecondsToTimer(totalDuration));
                return;
            }

            if (mMediaPlayer != null) {
                int totalDuration = mMediaPlayer.getDuration();
                int currentDuration = mMediaPlayer.getCurrentPosition();
                // Guards the division below against an unknown or zero duration.
                if(totalDuration != 0) {
                    // Integer percent: 150000 of 200000 ms gives 75; it reaches 100 only when the
                    // position is at or past the duration.
                    int prog = (currentDuration * 100 / totalDuration);
                    mCallback.setprogress(prog);
                    if(prog == 100) {
                        mIsReachEnd = true;
                        mCallback.setCurrentduration(
                                        milliSecondsToTimer(totalDuration));
                    } else
                        mIsReachEnd = false;

                }

            }
        }
    }

    /**
     *
     * @param milliseconds
     *            the time input
     * @return the time with hour, minute, second
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hoursString = "";

        // Splits milliseconds into whole hours, minutes and seconds, for example 3725000 gives 1,
        // 2 and 5.
        int hours = (int) (milliseconds / (MS_SECS * SECS_MINS * SECS_MINS));
        int minutes = (int) (milliseconds % (MS_SECS * SECS_MINS * SECS_MINS))
                / (MS_SECS * SECS_MINS);
        int seconds = (int) ((milliseconds % (MS_SECS * SECS_MINS * SECS_MINS))
                % (MS_SECS * SECS_MINS) / MS_SECS);

        // With hours the result is "01:02:05"; without hours, 125000 ms gives "02:05". Locale.US
        // keeps the digits ASCII.
        if (hours > 0) {

            hoursString = String.format(
                    Locale.US, "%02d", hours);

            String minuteString = String.format(Locale.US, "%02d",
                    minutes);

            String secondString = String.format(Locale.US, "%02d",
                    seconds);

            finalTimerString = finalTimerString + hoursString + ":"
                    + minuteString + ":" + secondString;

        } else {
            minutesString = String.format(Locale.US, "%02d",
                    minutes);

            secondsString = String.format(Locale.US, "%02d",
                    seconds);

            finalTimerString = finalTimerString + minutesString + ":"
                    + secondsString;

        }

        return finalTimerString;
    }

    public void showCtrl() {
        mMediaCtrl.show();
    }

    public void stop() {
        // Releases the player and cancels pending time updates; afterwards only the null-checked
        // methods below are no-ops.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        // Tells the view its surface is gone, even when the player was already released.
        expanderView.doSurfaceDestroyed();
    }

    public void setScale(float scale) {
        expanderView.aoZoomTo(scale);
    }

    public void setmode(int mode,boolean isBack) {
        expanderView.aoSetImageType(mode,isBack);
    }

    /**
     * @param seekarg
     * @param progress seek position in percent
     * @param fromUser whether the change came from the user
     */
    public void progresschanged(SeekBar seekarg, int progress, boolean fromUser) {
        // Only drags by the user seek; progress set from code (setprogress) is ignored here.
        if(fromUser) {
            m_nSeekPos = progress;

            if (mMediaPlayer != null
                    && mMediaPlayer.getDuration() != 0) {
                // Percent to milliseconds: 40 percent of 90000 ms gives 36000, shown as "00:36".
                int duration = progress
                        * mMediaPlayer.getDuration() / 100;

                mMediaPlayer.seekTo(duration);
                mCallback.setCurrentduration(milliSecondsToTimer(duration));
                Dbug.i(TAG,"progresschanged() show duration:" + duration);
            }
            else {
                // With no player or no known duration the bar snaps back to 0.
                mCallback.setprogress(0);
            }
        }
    }

    public void stoptrackingtouch(SeekBar seekarg) {
        // On release, seeks again to the last dragged percent so the final position is the one
        // applied.
        if (mMediaPlayer != null && mMediaPlayer.getDuration() != 0) {
            int totalDuration = mMediaPlayer.getDuration();
            int duration = m_nSeekPos
                    * totalDuration / 100;

            mMediaPlayer.seekTo(duration);
            mCallback.setCurrentduration(milliSecondsToTimer(duration));
            Dbug.i(TAG,"stoptrackingtouch() show duration:" + duration);
        }
        else {
            mCallback.setprogress(0);
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mIsPause = true;
            mMediaPlayer.pause();
        }
    }

    public void play() {
        // Resumes only a player paused through pause; it does not start one that has never played.
        if (mMediaPlayer != null && mIsPause) {
            mMediaPlayer.start();
            mIsPause = false;
        }
    }

    public void replay() {
        if (mMediaPlayer != null) {
            // Restarts from the beginning whether the player was playing, paused or finished, as
            // long as it has not been released.
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    public void removeRunnable(){
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                long totalDuration = 0;
                long currentDuration = 0;

                // Both times are reported on every run, then DrawSeekBar updates the percent.
                totalDuration = mMediaPlayer.getDuration();
                currentDuration = mMediaPlayer.getCurrentPosition();
                mCallback.setTotalduration(
                        milliSecondsToTimer(totalDuration));

                mCallback.setCurrentduration(milliSecondsToTimer(currentDuration));
                DrawSeekBar();
            } else if (!mIsPause) {
                mHandler.removeCallbacks(mUpdateTimeTask);
                mCallback.setTotalduration("00:00");
                mCallback.setCurrentduration("00:00");
            }
            // Reschedules itself every 100 ms; the loop ends only when stop or removeRunnable
            // removes the pending post.
            mHandler.postDelayed(this, 100);
        }
    };

    public void setViewPosition(float x, float y)
    {
        expanderView.aoSetViewPosition(x,y);
    }

    /**
     * Passes the EIS margin and angle to the view unchanged.
     */
    public void setEisMargin(float _margin, float _angle){
        expanderView.aoSetEIS(_margin, _angle);
    }

    /**
     *
     * @return current duration
     */
    public int GetCurrentPlayerDuration() {
        // Returns the playback position in milliseconds, or 0 after release.
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void SetVideoSeekTo(int seekTo) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(seekTo);
        }
    }

    public void UpdateInDomeView(float dx, float factor, float y)
    {
        IAofExpander.LimitPos xlp = new IAofExpander.LimitPos();
        IAofExpander.LimitPos ylp = new IAofExpander.LimitPos();
        getLimitedPos(xlp,ylp);


        mPF.y = y;
        // Moves x against the drag from the last stored position: with mPF.x 10, dx 4 and factor 2
        // it becomes 2. It is then clamped, never wrapped, and y is taken as given without
        // clamping.
        mPF.x += (dx*-1) * factor;

        if(mPF.x < xlp.min)
        {
            mPF.x = xlp.min; //原始邊界
        }
        else if(mPF.x > xlp.max)
        {
            mPF.x = xlp.max; //原始邊界
        }

        setViewPosition(mPF.x,mPF.y);
    }
}
