package com.ao.sdk.utility.VideoRecorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;

/**
 * Runs a VideoEncoderCore on its own thread: each frame that the render thread swaps into the
 * encoder's input surface is drained to the muxer there, and stopRecording ends the file.
 */
public class TextureMovieEncoder2 {
    private final VideoEncoderCore mVideoEncoder;
    private final HandlerThread mThread = new HandlerThread("TextureMovieEncoder");
    private final Handler mHandler;

    public TextureMovieEncoder2(VideoEncoderCore encoderCore) {
        mVideoEncoder = encoderCore;
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    /** Drains the last frames, closes the file and ends the thread. */
    public void stopRecording() {
        mHandler.post(() -> {
            mVideoEncoder.drainEncoder(true);
            mVideoEncoder.release();
            mThread.quitSafely();
        });
    }

    /** A frame has been swapped into the input surface. */
    public void frameAvailable() {
        mHandler.post(() -> mVideoEncoder.drainEncoder(false));
    }

    public void audioAvailable(int trackIndex, ByteBuffer buf, MediaCodec.BufferInfo info) {
        mVideoEncoder.writeAudio(trackIndex, buf, info);
    }

    public int addMuxerTrack(MediaFormat format) {
        return mVideoEncoder.addTrack(format);
    }

    public void startMuxer() {
        mVideoEncoder.startMuxer();
    }

    public void setHasCoverImage(boolean hasCover) {
        mVideoEncoder.setHasCoverImage(hasCover);
    }
}
