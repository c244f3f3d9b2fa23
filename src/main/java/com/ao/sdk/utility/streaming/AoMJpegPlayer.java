/*
 * setupView stores the URL, the view, the progress callback and the length. startUpPlay or
 * startUpPause then starts one StreamThread, which opens the stream, waits on mLock while paused,
 * skips frames short of a seek target and sleeps to pace the rest. The main-thread controls reach
 * that thread through volatile fields and mLock, and a 100 ms main-looper task reports the
 * position. stop closes the connection and joins the thread.
 */
package com.ao.sdk.utility.streaming;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

import com.ao.sdk.expanderview.AoExpanderView;

import java.io.IOException;

/**
 * Plays a video stored on the camera, which the camera sends as an HTTP MJPEG stream: each frame
 * is read with AoMJpegVideoStream, drawn into a 2-D expander view at the pace of its 45 kHz
 * timestamp, and the position goes to an AoPlayerProgress. The camera sends from the start of the
 * file, so a seek skips frames up to the position, reopening the stream to go back.
 */
public class AoMJpegPlayer {
    private final String TAG = AoMJpegPlayer.class.getName();
    /**
     * The size handed to AoMJpegVideoStream.create each time a stream is opened.
     */
    private static final int MjFrameBuf = 400000;

    private final AoExpanderView.IExpanderViewCallback parentExpanderCallback;
    private final int mDeviceKind;
    private AoExpanderView mExpanderView = null;
    private AoPlayerProgress mCallback = null;
    private String mUrl = null;
    private long mTotalDuration = 0;          // ms
    private int mFrameInterval = 0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StreamThread mThread = null;
    private final Object mLock = new Object();
    private volatile boolean mIsPause = false;
    private volatile boolean mIsTracking = false;
    private volatile long mCurPos = 0;        // ms
    private volatile long mSeekTarget = -1;   // ms, -1: none
    private int m_nSeekPos = 0;

    /** deviceKind: 1 for the PANA-like cameras, 2 for the XATICS-like ones. */
    public AoMJpegPlayer(AoExpanderView.IExpanderViewCallback cb, int deviceKind) {
        parentExpanderCallback = cb;
        mDeviceKind = deviceKind;
    }

    /** The player adds nothing to the view's events: they go straight to the screen. */
    public AoExpanderView.IExpanderViewCallback getExpanderCallback() {
        return parentExpanderCallback;
    }

    /** elapseMs is the length of the video in ms. */
    public void setupView(AoExpanderView view, String url, AoPlayerProgress callback, long elapseMs, int frameInterval) {
        mExpanderView = view;
        mUrl = url;
        mCallback = callback;
        mTotalDuration = elapseMs;
        mFrameInterval = frameInterval;
    }

    public void startUpPlay() {
        play();
        startStream();
    }

    public void startUpPause() {
        // The pause flag is set before the thread starts, so with no seek pending the thread waits
        // before reading any frame; startUpPause(msec) therefore reads up to msec, draws that
        // frame, and then waits.
        pause();
        startStream();
    }

    public void startUpPlay(int msec) {
        seekTo(msec);
        startUpPlay();
    }

    public void startUpPause(int msec) {
        seekTo(msec);
        startUpPause();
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

    public void seekTo(int msec) {
        synchronized (mLock) {
            mSeekTarget = Math.max(0, msec);
            // Negative requests clamp to 0, and mCurPos moves at once so the display jumps before
            // the thread reaches the frame.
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
        if (mCallback != null) mCallback.setCurrentDuration(AoVideoPlayer.milliSecondsToTimer(positionOf(progress)));
    }

    public void stopTrackingTouch(SeekBar seekBar) {
        mIsTracking = false;
        seekTo((int) positionOf(seekBar.getProgress()));
    }

    private long positionOf(int percent) {
        // A percent of the stored length, e.g. 40 of a 60000 ms video is 24000 ms.
        return percent * mTotalDuration / 100;
    }

    public void stop() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        StreamThread t = mThread;
        // Cleared first so the thread's end-of-video post finds it was replaced and does nothing.
        mThread = null;
        if (t != null) {
            t.mStopping = true;
            synchronized (mLock) {
                mLock.notifyAll();
            }
            // closing the connection ends a read that waits for the camera
            AoMJpegVideoStream.Stop();
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void replay() {
        stop();
        // The old seek target is dropped so the new thread plays from the start, unpaused.
        mSeekTarget = -1;
        mCurPos = 0;
        mIsPause = false;
        startStream();
    }

    public void playerStop() {
        stop();
    }

    public long getCurrentPlayerDuration() {
        return mCurPos;
    }

    private void startStream() {
        // At most one stream thread runs; a start while one is running, or before setupView gave a
        // URL, is ignored.
        if (mThread != null || mUrl == null) return;
        mThread = new StreamThread();
        mThread.start();
        mHandler.post(mUpdateTimeTask);
    }

    private final Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (mThread == null) return;
            if (!mIsTracking) {
                // Skipped while the seek bar is dragged, and capped at 99 so only the end-of-video
                // handler sets 100.
                mCallback.setTotalDuration(AoVideoPlayer.milliSecondsToTimer(mTotalDuration));
                mCallback.setCurrentDuration(AoVideoPlayer.milliSecondsToTimer(mCurPos));
                if (mTotalDuration > 0) {
                    mCallback.setProgress((int) Math.min(99, mCurPos * 100 / mTotalDuration));
                }
            }
            mHandler.postDelayed(this, 100);
        }
    };

    private class StreamThread extends Thread {
        volatile boolean mStopping = false;

        @Override
        public void run() {
            // The dialog stays until the first drawn frame, or is hidden on exit if a stop came
            // before any frame.
            mHandler.post(() -> mCallback.showProgressDialog());
            AoMJpegVideoStream stream = AoMJpegVideoStream.create(mUrl, MjFrameBuf);
            boolean first = true;
            long baseWall = 0, basePos = -1;
            try {
                while (!mStopping && stream != null) {
                    synchronized (mLock) {
                        while (mIsPause && mSeekTarget < 0 && !mStopping) {
                            mLock.wait();
                            basePos = -1;
                        }
                    }
                    // Rechecked after the wait, since stop wakes the thread too.
                    if (mStopping) break;
                    long target = mSeekTarget;
                    // For example, at 30000 ms a seek to 10000 ms reopens the stream and skips
                    // frames from the start up to 10000 ms; a forward seek just skips frames.
                    if (target >= 0 && target < stream.getCurrentPosition()) {
                        // the camera only streams forwards: reopen from the start
                        AoMJpegVideoStream.Stop();
                        stream = AoMJpegVideoStream.create(mUrl, MjFrameBuf);
                        if (stream == null) break;
                    }
                    Bitmap frame = stream.readMjpegFrame();
                    // A null frame is skipped and the next one is read.
                    if (frame == null) continue;
                    long pos = stream.getCurrentPosition();
                    if (target >= 0) {
                        // Frames short of the target are read but not drawn.
                        if (pos < target) continue;
                        mSeekTarget = -1;
                        basePos = -1;
                    }
                    mCurPos = pos;
                    if (first) {
                        first = false;
                        mHandler.post(() -> mCallback.hideProgressDialog());
                    }
                    // a paused seek shows the frame it landed on and waits again
                    long now = System.nanoTime() / 1000000;
                    if (basePos < 0) {
                        basePos = pos;
                        baseWall = now;
                    } else if (pos - basePos > now - baseWall) {
                        // The same wall-clock pacing as normal playback, e.g. with the base at
                        // 2000 ms and wall 8000, a frame at 2100 read at 8060 sleeps 40 ms.
                        Thread.sleep(pos - basePos - (now - baseWall));
                    }
                    if (mExpanderView != null) mExpanderView.aoToDrawImage(frame);
                }
            } catch (IOException e) {
                Log.d(TAG, "stream ended: " + e);
            } catch (InterruptedException e) {
                Log.d(TAG, "stream interrupted");
            }
            // The connection is closed on every exit path, including the end of the video and read
            // errors.
            AoMJpegVideoStream.Stop();
            if (mStopping && first) {
                mHandler.post(() -> mCallback.hideProgressDialog());
            }
            if (!mStopping) {
                // the camera closed the stream: the video has reached its end
                mHandler.post(() -> {
                    if (mThread != StreamThread.this) return;
                    AoMJpegPlayer.this.stop();
                    mCallback.setProgress(100);
                    mCallback.setCurrentDuration(AoVideoPlayer.milliSecondsToTimer(mTotalDuration));
                    mCallback.hideProgressDialog();
                    mCallback.sendStop();
                });
            }
        }
    }
}
