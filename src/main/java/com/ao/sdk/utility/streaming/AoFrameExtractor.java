/*
 * Plays the first video track of a path, URL or content: URI without sound by decoding it straight
 * into the expander view's texture. setupView opens the source and reads its size, rate and
 * duration. Once the view reports its SurfaceTexture, startDecoder configures a MediaCodec on it
 * and starts a decode thread. That thread feeds samples, drops frames short of a seek, sleeps so
 * frames appear at their presentation times, and waits on mLock while paused. The main-thread
 * controls reach it only through volatile fields and mLock notifications, and a 100 ms main-looper
 * task reports the position.
 */
package com.ao.sdk.utility.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.widget.SeekBar;

import com.ao.sdk.expanderview.AoExpanderView;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The player for AoMediaPlayer.PLAYER_TYPE_FRAME_EXTRACTOR: MediaExtractor reads the video track,
 * MediaCodec decodes it into the expander view's OES texture, and each frame is let out at its own
 * presentation time. It has no sound.
 */
public class AoFrameExtractor {
    private final String TAG = AoFrameExtractor.class.getName();
    /**
     * Each dequeue waits at most 10 ms, so the thread does not block long on the decoder between
     * checks of its stop, pause and seek flags.
     */
    private static final long TIMEOUT_US = 10000;

    private final Context mContext;
    private final AoExpanderView.IExpanderViewCallback parentExpanderCallback;
    private AoPlayerProgress mCallback = null;
    private MediaExtractor mExtractor = null;
    private MediaFormat mVideoFormat = null;
    private MediaCodec mDecoder = null;
    private DecodeThread mThread = null;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards pause and seek changes and is the monitor the decode thread waits on while paused;
     * writers notify it so the wait ends at once.
     */
    private final Object mLock = new Object();

    private int frameRate = 0;
    private int frameWidth = 0;
    private int frameHigh = 0;
    private long mTotalDuration = 0;          // ms
    private long mIntervalStart = 0;          // ms
    private long mIntervalEnd = 0;            // ms, 0: the end of the clip
    private volatile long mCurPos = 0;        // ms
    /**
     * Stays set until the decode thread shows a frame at or past it, and while it is set a paused
     * thread keeps decoding, so a seek while paused still shows the target frame.
     */
    private volatile long mSeekTarget = -1;   // ms, -1: none
    /**
     * Kept apart from mSeekTarget so that each request seeks the extractor and flushes the decoder
     * only once, while the target stays set until its frame arrives.
     */
    private volatile boolean mSeekPending = false;
    private volatile boolean mIsPause = false;
    private volatile boolean mIsTracking = false;
    private int m_nSeekPos = 0;

    public AoFrameExtractor(Context context, AoExpanderView.IExpanderViewCallback cb) {
        mContext = context;
        parentExpanderCallback = cb;
    }

    public AoExpanderView.IExpanderViewCallback getExpanderCallback() {
        return mExpanderViewCallback;
    }

    /**
     * Must run before the view's surface arrives, since startDecoder does nothing until
     * mVideoFormat is set; an open failure or a source without video ends with sendStop instead of
     * the progress dialog.
     */
    public void setupView(AoExpanderView view, String uri, AoPlayerProgress callback) {
        mCallback = callback;
        mExtractor = new MediaExtractor();
        try {
            if (uri.startsWith("content:")) {
                mExtractor.setDataSource(mContext, Uri.parse(uri), null);
            } else {
                mExtractor.setDataSource(uri);
            }
            for (int i = 0; i < mExtractor.getTrackCount(); i++) {
                MediaFormat format = mExtractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    mExtractor.selectTrack(i);
                    mVideoFormat = format;
                    frameWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    frameHigh = format.getInteger(MediaFormat.KEY_HEIGHT);
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE))
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    if (format.containsKey(MediaFormat.KEY_DURATION))
                        mTotalDuration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                    break;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot open " + uri + ": " + e);
        }
        if (mVideoFormat == null) {
            mCallback.sendStop();
            return;
        }
        if (view != null && frameHigh > 0) view.aoSetFrontModeAspect((float) frameWidth / frameHigh);
        mCallback.showProgressDialog();
    }

    private void startDecoder(SurfaceTexture st) {
        // Prevents a second decoder and thread if the surface is reported again while one is
        // running.
        if (mVideoFormat == null || mThread != null) return;
        Surface surface = new Surface(st);
        try {
            mDecoder = MediaCodec.createDecoderByType(mVideoFormat.getString(MediaFormat.KEY_MIME));
            mDecoder.configure(mVideoFormat, surface, null, 0);
            mDecoder.start();
        } catch (Exception e) {
            Log.e(TAG, "no decoder: " + e);
            mHandler.post(() -> mCallback.sendStop());
            return;
        } finally {
            surface.release();
        }
        // With a play interval and no seek already requested, playback begins at the interval
        // start, e.g. mIntervalStart 3000 seeks to 3000 ms before the thread starts.
        if (mSeekTarget < 0 && mIntervalStart > 0) seekTo((int) mIntervalStart);
        mThread = new DecodeThread();
        mThread.start();
        // Starts the 100 ms progress loop, which ends itself once mThread is null.
        mHandler.post(mUpdateTimeTask);
    }

    public void play() {
        synchronized (mLock) {
            mIsPause = false;
            mLock.notifyAll();
        }
    }

    public void pause() {
        mIsPause = true;
    }

    public void startUpPlay(int msec) {
        if (msec > 0) seekTo(msec);
        play();
    }

    public void startUpPause(int msec) {
        if (msec > 0) seekTo(msec);
        pause();
    }

    public void seekTo(int msec) {
        synchronized (mLock) {
            mSeekTarget = Math.max(0, msec);
            mSeekPending = true;
            // mCurPos jumps to the target at once so the display moves before the decoder gets
            // there; negative requests clamp to 0.
            mCurPos = mSeekTarget;
            mLock.notifyAll();
        }
    }

    public void startTrackingTouch() {
        mIsTracking = true;
    }

    public void progressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        m_nSeekPos = progress;
        // progress is a percent of the clip, e.g. 25 of an 8000 ms clip shows 2000 ms; only the
        // label changes, and the seek waits for stopTrackingTouch.
        mCallback.setCurrentDuration(AoVideoPlayer.milliSecondsToTimer(progress * mTotalDuration / 100));
    }

    public void stopTrackingTouch(SeekBar seekBar) {
        mIsTracking = false;
        seekTo((int) (seekBar.getProgress() * mTotalDuration / 100));
    }

    public void stop() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        // mThread is cleared before the join so the thread's end-of-clip post finds it is no
        // longer current and does nothing.
        DecodeThread t = mThread;
        mThread = null;
        if (t != null) {
            t.mStopping = true;
            synchronized (mLock) {
                mLock.notifyAll();
            }
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }

    public void playerStop() {
        stop();
    }

    public long getCurrentPlayerDuration() {
        return mCurPos;
    }

    public long getPlayerTotalDuration() {
        return mTotalDuration;
    }

    public void setupPlayInterval(long startMillis, long endMillis) {
        mIntervalStart = startMillis;
        mIntervalEnd = endMillis;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return frameWidth;
    }

    public int getHigh() {
        return frameHigh;
    }

    private final Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (mThread == null) return;
            // Skipped while the user drags the seek bar, so the drag position shown by
            // progressChanged is not overwritten.
            if (!mIsTracking) {
                mCallback.setTotalDuration(AoVideoPlayer.milliSecondsToTimer(mTotalDuration));
                mCallback.setCurrentDuration(AoVideoPlayer.milliSecondsToTimer(mCurPos));
                // Capped at 99 so only the end-of-clip handler sets 100; e.g. 4500 ms of a 9000 ms
                // clip gives 50.
                if (mTotalDuration > 0) mCallback.setProgress((int) Math.min(99, mCurPos * 100 / mTotalDuration));
            }
            mHandler.postDelayed(this, 100);
        }
    };

    private class DecodeThread extends Thread {
        volatile boolean mStopping = false;

        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false, first = true;
            long baseWall = 0, basePos = -1;
            try {
                while (!mStopping) {
                    synchronized (mLock) {
                        // Waits only when paused with no seek requested; a seek, play or stop
                        // wakes it. basePos is reset so pacing restarts at the next shown frame
                        // instead of counting the paused time.
                        while (mIsPause && mSeekTarget < 0 && !mStopping) {
                            mLock.wait();
                            basePos = -1;
                        }
                    }
                    if (mSeekPending) {
                        mSeekPending = false;
                        // The target is converted from ms to microseconds; starting from the
                        // previous sync frame gives the decoder a key frame, the flush drops
                        // frames decoded before the seek, and clearing inputDone resumes feeding
                        // even after input had ended.
                        mExtractor.seekTo(mSeekTarget * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        mDecoder.flush();
                        inputDone = false;
                    }
                    if (!inputDone) {
                        int in = mDecoder.dequeueInputBuffer(TIMEOUT_US);
                        if (in >= 0) {
                            ByteBuffer buf = mDecoder.getInputBuffer(in);
                            int size = mExtractor.readSampleData(buf, 0);
                            long pts = mExtractor.getSampleTime();
                            // Input ends at the end of the file or at the first sample past the
                            // interval end in microseconds, e.g. mIntervalEnd 5000 stops at
                            // samples after 5000000 us.
                            if (size < 0 || (mIntervalEnd > 0 && pts > mIntervalEnd * 1000)) {
                                mDecoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                mDecoder.queueInputBuffer(in, 0, size, pts, 0);
                                mExtractor.advance();
                            }
                        }
                    }
                    int out = mDecoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (out < 0) continue;
                    // An empty end-of-stream buffer has no frame to show, so the loop ends without
                    // rendering.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 && info.size == 0) {
                        mDecoder.releaseOutputBuffer(out, false);
                        break;
                    }
                    long pos = info.presentationTimeUs / 1000;
                    long target = mSeekTarget;
                    if (target >= 0) {
                        // Frames between the sync frame and the seek target are decoded but
                        // released without rendering.
                        if (pos < target) {
                            mDecoder.releaseOutputBuffer(out, false);
                            continue;
                        }
                        mSeekTarget = -1;
                        basePos = -1;
                    }
                    mCurPos = pos;
                    if (first) {
                        first = false;
                        mHandler.post(() -> mCallback.hideProgressDialog());
                    }
                    long now = System.nanoTime() / 1000000;
                    // The first frame after a start, seek or pause sets the base, and later frames
                    // sleep until their offset from it has passed in wall time; e.g. with the base
                    // at pos 1000 and wall 5000, a frame at 1033 seen at 5020 sleeps 13 ms.
                    if (basePos < 0) {
                        basePos = pos;
                        baseWall = now;
                    } else if (pos - basePos > now - baseWall) {
                        Thread.sleep(pos - basePos - (now - baseWall));
                    }
                    mDecoder.releaseOutputBuffer(out, true);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "decoding interrupted");
            } catch (IllegalStateException e) {
                Log.e(TAG, "decoder failed: " + e);
            }
            // Reached at the end of the stream or on a decoder failure; a requested stop sets
            // mStopping and skips this. The posted check drops the end handling if this thread is
            // no longer the current one.
            if (!mStopping) {
                mHandler.post(() -> {
                    if (mThread != DecodeThread.this) return;
                    AoFrameExtractor.this.stop();
                    mCallback.setProgress(100);
                    mCallback.setCurrentDuration(AoVideoPlayer.milliSecondsToTimer(mIntervalEnd > 0 ? mIntervalEnd : mTotalDuration));
                    mCallback.sendStop();
                });
            }
        }
    }

    private final AoExpanderView.IExpanderViewCallback mExpanderViewCallback = new AoExpanderView.IExpanderViewCallback() {
        @Override
        public void onSurfaceCreated(SurfaceTexture surface, Object a, Object b) {
            // the view's OES texture: the decoder renders each frame into it
            if (surface != null) startDecoder(surface);
            // The parent callback still receives the surface after the decoder has been configured
            // on it.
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
