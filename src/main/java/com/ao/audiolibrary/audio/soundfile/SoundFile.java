/*
 * Decodes a media file's first audio track into one in-memory buffer of 16-bit little-endian PCM
 * and keeps its size, channel count, sample rate and duration. create checks that the file exists,
 * records its length and runs readFile, which pumps samples from MediaExtractor through a
 * MediaCodec decoder and copies every output buffer into a growing ByteBuffer. The finished buffer
 * can then be rescaled by resetVolume or copied out as shorts, resampled when the rate differs, by
 * getResampledShortArray.
 */
package com.ao.audiolibrary.audio.soundfile;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.ao.audiolibrary.audio.AoAudio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An audio file decoded to 16-bit little-endian PCM with MediaExtractor and MediaCodec.
 */
public class SoundFile {
    /**
     * Each dequeue waits at most 10 ms (10000 µs), so the loop alternates between feeding input
     * and draining output instead of blocking on either.
     */
    private static final long TIMEOUT_US = 10000;

    public interface ProgressListener {
        /** fraction: 0 to 1 of the file decoded; false stops the decoding. */
        boolean reportProgress(double fractionComplete);
    }

    public static class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }
    }

    private long mFileSize;
    private int mChannels;
    private int mSampleRate;
    private long mDuration;      // µs
    /**
     * Filled only when decoding runs to the end; its position is zero after readFile.
     */
    private ByteBuffer mDecodedBytes;

    private SoundFile() {
    }

    /** Decodes the first audio track of the file; null when the listener stopped it. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException, InvalidInputException {
        File f = new File(path);
        if (!f.exists()) throw new FileNotFoundException(path);
        SoundFile sf = new SoundFile();
        sf.mFileSize = f.length();
        // A listener that stops early makes readFile return false and create return null rather
        // than a partial file.
        return sf.readFile(path, listener) ? sf : null;
    }

    private boolean readFile(String path, ProgressListener listener) throws IOException, InvalidInputException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        // Only the first track whose MIME type starts with audio/ is selected; a video track
        // before it is skipped.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            extractor.release();
            throw new InvalidInputException("No audio track found in " + path);
        }
        mChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Without a duration in the container 0 is kept here and filled in from the decoded length
        // at the end.
        mDuration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;

        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        // one second of sound to start with, grown as needed
        ByteBuffer out = ByteBuffer.allocate(Math.max(1, mSampleRate * mChannels * 2));
        // Reused for every output dequeue; it carries offset, size and flags of the current
        // buffer.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false, stopped = false;
        try {
            while (true) {
                if (!inputDone) {
                    // Input is fed only until the end-of-stream buffer is queued; after that the
                    // loop just drains output.
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer flagged end of stream is queued.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long t = extractor.getSampleTime();
                            codec.queueInputBuffer(in, 0, size, t, 0);
                            extractor.advance();
                            // Progress is sample time over duration: t = 2,500,000 µs of
                            // 10,000,000 µs reports 0.25. With no known duration nothing is
                            // reported and the listener cannot stop the decoding.
                            if (listener != null && mDuration > 0 && !listener.reportProgress((double) t / mDuration)) {
                                stopped = true;
                                break;
                            }
                        }
                    }
                }
                int o = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (o >= 0) {
                    if (info.size > 0) {
                        ByteBuffer pcm = codec.getOutputBuffer(o);
                        // Limits the output buffer to its valid bytes, offset up to offset plus
                        // size, before copying.
                        pcm.position(info.offset);
                        pcm.limit(info.offset + info.size);
                        // Grows only when the chunk does not fit in the space left.
                        if (out.remaining() < info.size) {
                            // New capacity is twice the old capacity plus the chunk: a
                            // 176,400-byte buffer receiving 4,096 bytes becomes (176,400 + 4,096)
                            // × 2 = 360,992 bytes, always enough for the old data and the chunk.
                            ByteBuffer bigger = ByteBuffer.allocate((out.capacity() + info.size) * 2);
                            // flip makes exactly the bytes written so far readable, so put copies
                            // them and nothing more.
                            out.flip();
                            bigger.put(out);
                            out = bigger;
                        }
                        out.put(pcm);
                    }
                    // Every dequeued output buffer goes back to the codec, empty ones too, so the
                    // decoder keeps having buffers to fill.
                    codec.releaseOutputBuffer(o, false);
                    // The loop ends on the output end-of-stream flag, after that buffer's data has
                    // been copied.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                } else if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The decoder's output format overrides the container's channel count and
                    // sample rate read earlier.
                    MediaFormat f = codec.getOutputFormat();
                    mChannels = f.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    mSampleRate = f.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
            }
        } finally {
            // Runs on the stop path, on success and on an exception alike.
            codec.stop();
            codec.release();
            extractor.release();
        }
        if (stopped) return false;
        // Copies into a buffer of exactly the decoded length, so its capacity equals the number of
        // PCM bytes.
        mDecodedBytes = ByteBuffer.allocate(out.position()).order(ByteOrder.LITTLE_ENDIAN);
        out.flip();
        mDecodedBytes.put(out).rewind();
        if (mDuration == 0 && mSampleRate > 0 && mChannels > 0) {
            // Frames first, then µs: 1,764,000 bytes of stereo 16-bit is 1,764,000 / 4 = 441,000
            // frames, and 441,000 × 1,000,000 / 44,100 = 10,000,000 µs.
            mDuration = mDecodedBytes.capacity() / (2L * mChannels) * 1000000L / mSampleRate;
        }
        return true;
    }

    public long getFileSizeBytes() {
        return mFileSize;
    }

    public int getChannels() {
        return mChannels;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    /** In µs. */
    public long getDuration() {
        return mDuration;
    }

    /** Scales the decoded samples to percent of their volume. */
    public void resetVolume(int percent) {
        // Rewound so adjustVolume starts at the first byte; its result replaces mDecodedBytes.
        mDecodedBytes.rewind();
        mDecodedBytes = AoAudio.adjustVolume(mDecodedBytes, percent);
    }

    public ByteBuffer getDecodedBytes() {
        return mDecodedBytes;
    }

    /** The samples, interleaved, at dstSampleRate. */
    public short[] getResampledShortArray(int dstSampleRate) {
        // duplicate gives its own position, so this read leaves mDecodedBytes untouched; the byte
        // order is set again because a duplicate starts big-endian.
        ByteBuffer bytes = mDecodedBytes.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        bytes.rewind();
        ShortBuffer sb = bytes.asShortBuffer();
        short[] samples = new short[sb.remaining()];
        sb.get(samples);
        // At the same rate the raw samples are returned; otherwise resample gets the interleaved
        // sample count together with the channel count.
        if (dstSampleRate == mSampleRate) return samples;
        return AoAudio.resample(samples, mSampleRate, dstSampleRate, mChannels, samples.length);
    }
}
