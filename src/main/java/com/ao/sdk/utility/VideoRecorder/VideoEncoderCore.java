package com.ao.sdk.utility.VideoRecorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * An H.264 encoder fed through its input surface, and the MP4 muxer that takes its frames and the
 * audio tracks. The audio tracks are added first; the muxer starts when the encoder announces the
 * video format, and audio written before that waits for it.
 */
public class VideoEncoderCore {
    private static final String TAG = "VideoEncoderCore";
    private static final String MIME_TYPE = "video/avc";
    private static final int IFRAME_INTERVAL = 1;
    private static final int TIMEOUT_USEC = 10000;

    private final MediaCodec mEncoder;
    private final Surface mInputSurface;
    private final MediaMuxer mMuxer;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private int mTrackIndex = -1;
    private boolean mMuxerStarted = false;
    private boolean mHasCoverImage = false;
    private boolean mFirstFrame = true;
    private final ArrayList<Object[]> mPendingAudio = new ArrayList<>();

    public VideoEncoderCore(int width, int height, int bitRate, int frameRate, File outputFile) throws IOException {
        this(width, height, bitRate, frameRate, new MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4));
    }

    public VideoEncoderCore(int width, int height, int bitRate, int frameRate, FileDescriptor fd) throws IOException {
        this(width, height, bitRate, frameRate, new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4));
    }

    private VideoEncoderCore(int width, int height, int bitRate, int frameRate, MediaMuxer muxer) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mInputSurface = mEncoder.createInputSurface();
        mEncoder.start();
        mMuxer = muxer;
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    /** An audio track of the movie; -1 once the muxer has started. */
    synchronized int addTrack(MediaFormat format) {
        if (mMuxerStarted) {
            Log.w(TAG, "track added after the muxer started");
            return -1;
        }
        return mMuxer.addTrack(format);
    }

    synchronized void startMuxer() {
        if (!mMuxerStarted && mTrackIndex >= 0) {
            mMuxer.start();
            mMuxerStarted = true;
            for (Object[] pendingSample : mPendingAudio) {
                mMuxer.writeSampleData((Integer) pendingSample[0], (ByteBuffer) pendingSample[1], (MediaCodec.BufferInfo) pendingSample[2]);
            }
            mPendingAudio.clear();
        }
    }

    synchronized void writeAudio(int trackIndex, ByteBuffer buf, MediaCodec.BufferInfo info) {
        if (trackIndex < 0) return;
        if (mMuxerStarted) {
            mMuxer.writeSampleData(trackIndex, buf, info);
            return;
        }
        ByteBuffer copy = ByteBuffer.allocate(info.size);
        buf.position(info.offset);
        buf.limit(info.offset + info.size);
        copy.put(buf).flip();
        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
        copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
        mPendingAudio.add(new Object[]{trackIndex, copy, copyInfo});
    }

    /** With a cover image, the first frame is the cover and is shown at time 0. */
    void setHasCoverImage(boolean hasCover) {
        mHasCoverImage = hasCover;
    }

    /** Moves what the encoder has made to the muxer; at the end of stream it waits for the last frame. */
    void drainEncoder(boolean endOfStream) {
        if (endOfStream) mEncoder.signalEndOfInputStream();
        while (true) {
            int status = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) break;
            } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                synchronized (this) {
                    if (mTrackIndex >= 0) throw new RuntimeException("format changed twice");
                    mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
                }
                startMuxer();
            } else if (status >= 0) {
                ByteBuffer data = mEncoder.getOutputBuffer(status);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mBufferInfo.size = 0; // sent with the format
                }
                if (mBufferInfo.size != 0 && mMuxerStarted) {
                    if (mFirstFrame && mHasCoverImage) mBufferInfo.presentationTimeUs = 0;
                    mFirstFrame = false;
                    data.position(mBufferInfo.offset);
                    data.limit(mBufferInfo.offset + mBufferInfo.size);
                    synchronized (this) {
                        mMuxer.writeSampleData(mTrackIndex, data, mBufferInfo);
                    }
                }
                mEncoder.releaseOutputBuffer(status, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
            }
        }
    }

    void release() {
        mEncoder.stop();
        mEncoder.release();
        if (mMuxerStarted) mMuxer.stop();
        mMuxer.release();
    }
}
