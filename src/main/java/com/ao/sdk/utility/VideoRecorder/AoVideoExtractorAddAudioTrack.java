/*
 * Decodes a video file onto a SurfaceTexture frame by frame while routing its audio, and
 * optionally an extra audio file, to tracks registered through AoRecorderView. setupView opens the
 * source and reads its size, duration and frame rate. When the view reports its surface,
 * setPlayerSurface registers the audio tracks and starts a video decoder on that surface, and
 * startExtract seeks to the start time and launches the VideoStream thread. That thread feeds
 * video samples to the decoder and, after each rendered frame, waits until the view's draw-end
 * callback signals through mFrameSyncObject; it then reads the audio samples of the same interval
 * and either passes them through or decodes them to PCM, which is later mixed with the extra audio
 * or encoded beside it as AAC. stop runs the teardown on a helper thread and polls the volatile
 * extractorStopped flag.
 */
package com.ao.sdk.utility.VideoRecorder;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.SeekBar;

import com.ao.audiolibrary.audio.AoAudio;
import com.ao.audiolibrary.audio.soundfile.SoundFile;
import com.ao.sdk.Dbug;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.sdk.utility.streaming.AoPlayerProgress;
import com.ao.sdk.utility.streaming.AoStorageNewVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.HashMap;

public final class AoVideoExtractorAddAudioTrack {
    /**
     * Static, so this lock and mFrameAvailable are shared by every instance of this class, not
     * held per extractor.
     */
    private static Object mFrameSyncObject = new Object();     // guards mFrameAvailable
    /**
     * Set to true by onFrameFinished and set back to false by awaitNewImage after each wait,
     * including a wait that timed out.
     */
    private static boolean mFrameAvailable;                     // set when the view has finished drawing a frame

    private VideoExtractThread mExtractThread = null;
    private VideoStream mMovieStream = null;
    private static final String LOG_TAG = AoVideoExtractorAddAudioTrack.class.getName();
    private AoRecorderView mAoRecorderView = null;

    private AoPlayerProgress mediaControlCallback = null;

    /**
     * Milliseconds: the video track's KEY_DURATION, which is in microseconds, divided by 1000 in
     * getVideoInfo.
     */
    private long mTotalDuration = 0;
    /**
     * Progress in milliseconds. It is seeded by setupPlayInterval and then moved forward by the
     * stream thread from sample and frame timestamps.
     */
    private int  currentDuration = 0;
    private int  currentAudioDuration = 0;
    private String sourcePath = null;
    private Context mContext = null;
    /**
     * Microseconds, like every MediaExtractor and MediaCodec timestamp it is compared with. It is
     * set from milliseconds by setupPlayInterval.
     */
    private long extractStartTime = 0;
    /**
     * Microseconds. Until setupPlayInterval is called, extraction stops at 5,000,000 us, which is
     * 5 s.
     */
    private long extractEndTime = 5000000;
    private int frameRate = 0;
    private int frameHigh = 0;
    private int frameWidth = 0;
    private MediaFormat videoFormat = null;
    private MediaExtractor mediaExtractor;
    private int videoTrack;
    /**
     * A fifth of one frame period in microseconds. It is added to each rendered frame time before
     * the progress value is rounded down to milliseconds.
     */
    private int durationTolerance = 0;
    private MediaCodec decoder = null;
    private MediaCodec.BufferInfo videoInfo;
    private int trackCount;
    /**
     * Maps the keys audioTrack1Index (0) and audioTrack2Index (1) to the indices returned by
     * addMuxerTrack; writeAudioTrack is always called with an index looked up here.
     */
    private HashMap<Integer, Integer> audioIndexMap;
    /**
     * Volatile because the stream thread or the stop thread writes it while stop() polls it from
     * the caller's thread.
     */
    private volatile boolean extractorStopped = false;
    /**
     * Lock object only; stopStream and the render decision in the stream thread synchronize on it
     * so they read and write mIsRun consistently.
     */
    private Object isRunning = new Object();
    private boolean hasExtraAudioTrack = false;
    private boolean isMergeAudioTrack = true;       // default merge audio
    private boolean isPlaceCoverSetting = false;    // default not cover
    private int audioTrack1Index = 0;       // audio track1 index serve as key in audioIndexMap
    private int audioTrack2Index = 1;       // audio track2 index serve as key in audioIndexMap
    private SoundFile audio2File;
    private String audio2FilePath = Environment.getExternalStorageDirectory().toString() + "/PIXPRO_3D_VR360/.Music" + File.separator + "temp.aac";
    private MediaFormat audio2Format;
    /**
     * Gains are percentages: 180 becomes a factor of 1.8 in mixAudio and is passed unchanged to
     * AoAudio.adjustVolume and SoundFile.resetVolume.
     */
    private int mAudio1GainPercent = 180;
    private int mAudio2GainPercent = 180;
    /**
     * Microseconds on the same timeline as extractStartTime; setAudioStartTime rejects values
     * before the start of the interval.
     */
    private long mAudio2InsertTime = 0;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this object.
     */
    private final Handler mHandler = new Handler();
    private AoExpanderView.IExpanderViewCallback parentExpanderCallback;
    /**
     * While posted, it only reposts itself every 100 ms. startExtract posts it, and stopExtract,
     * endOfExtract and removeRunnable remove it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 100L);
        }

    };

    public AoVideoExtractorAddAudioTrack(Context mContext, AoExpanderView.IExpanderViewCallback parentExpanderCallback) {
        this.parentExpanderCallback = parentExpanderCallback;
        this.mContext = mContext;
    }

    /**
     * Sets the extract interval, times in ms
     */
    public void setupPlayInterval(long startTime, long endTime) {
        // Takes milliseconds and stores microseconds: setupPlayInterval(1500, 6500) gives
        // extractStartTime 1,500,000, extractEndTime 6,500,000 and currentDuration 1500.
        extractStartTime = startTime * 1000;
        currentDuration = (int) startTime;
        extractEndTime = 1000 * endTime;
        Log.d("TAG", "setupPlayInterval: " + startTime + ", " + endTime);
    }

    public void setVolume(int audio1GainPercent, int audio2GainPercent) {
        mAudio1GainPercent = audio1GainPercent;
        mAudio2GainPercent = audio2GainPercent;
    }

    public void addExtraAudio(String filePath) {
        hasExtraAudioTrack = true;
        audio2FilePath = filePath;
    }

    public void setAudioStartTime(long audioInsertTime) {
        // The comparison is against microseconds, so audioInsertTime must be in microseconds, and
        // setupPlayInterval must run first for this check to mean anything.
        if (audioInsertTime < extractStartTime) {
            Dbug.e(LOG_TAG, "audioInsertTime < extractStartTime");
            return;
        }
        mAudio2InsertTime = audioInsertTime;
    }

    public void setPlaceCover(boolean isPlaceCover) {
        isPlaceCoverSetting = isPlaceCover;
    }

    public void setupView(AoRecorderView recorderView, String path, AoPlayerProgress callback) {
        mediaControlCallback = callback;
        if (recorderView != null && path != null) {
            sourcePath = path;
            mAoRecorderView = recorderView;
            File file = new File(sourcePath);
            // Below API 29 an unreadable file is only reported through a printed stack trace;
            // setup continues and setDataSource below is still attempted.
            if (Build.VERSION.SDK_INT < 29 && !file.canRead()) {
                try {
                    throw new FileNotFoundException("Unable to read " + file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            mediaExtractor = new MediaExtractor();
            try {
                // From API 29 the path is not opened directly: the file name is looked up in
                // MediaStore, and the first matching row's _ID builds the content URI whose
                // descriptor becomes the data source.
                if (Build.VERSION.SDK_INT >= 29) {
                    // scoped storage: open the video through MediaStore
                    Cursor cursor = AoStorageNewVersion.quickLoadVideoFiles(mContext, file.getName());
                    // If the lookup finds no row, no data source is set on this branch, yet the
                    // track queries below still run.
                    if (cursor != null && cursor.moveToFirst()) {
                        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                        mediaExtractor.setDataSource(mContext.getContentResolver().openFileDescriptor(uri, "rw")
                                .getFileDescriptor());
                        Log.d("TAG", "setupView: User Define");
                    }
                } else {
                    mediaExtractor.setDataSource(sourcePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Returning here leaves trackCount and the video size unset, and the view's aspect
                // is not updated.
                return;
            }
            // Cached because setPlayerSurface and the stream thread both loop over this count, and
            // the stream thread uses counts above 1 to mean the source has an audio track.
            trackCount = mediaExtractor.getTrackCount();
            getVideoInfo(mediaExtractor);
            // Width divided by height as a float, for example 3840 / 1920 = 2.0; a zero height,
            // left by a failed read, would give infinity.
            mAoRecorderView.aoSetFrontModeAspect((float) frameWidth / frameHigh);
        }
    }

    /**
     * Reads formats from the extractor argument but selects the track on the mediaExtractor field.
     * It returns the index of the first track whose MIME type starts with "video/", or -1 when
     * there is none.
     */
    private int selectVideoTrack(MediaExtractor extractor) {
        // Select the first video track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                Dbug.d(LOG_TAG, "Extractor selected track " + i + " (" + mime + "): " +
                        format);
                mediaExtractor.selectTrack(i);
                return i;
            }
        }

        return -1;
    }

    /**
     * Reads size and duration of the video track
     */
    private void getVideoInfo(MediaExtractor extractor) {
        // Every video track is visited, so with several video tracks the last one's values remain.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                //analyse video information
                try {
                    frameWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    frameHigh = format.getInteger(MediaFormat.KEY_HEIGHT);
                    mTotalDuration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    // Example: at 30 fps, 1000000 / 30 = 33333, and 33333 / 5 = 6666 us in integer
                    // arithmetic.
                    durationTolerance = (1000000 / frameRate / 5);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Selects the first track on mediaExtractor whose MIME type does not start with "video/". It
     * selects nothing when every track is video.
     */
    private void selectAudioTrack(MediaExtractor extractor) {
        // Select the first non-video track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (!mime.startsWith("video/")) {
                Dbug.d(LOG_TAG, "Extractor selected track " + i + " (" + mime + "): " +
                        format);
                mediaExtractor.selectTrack(i);
                return;
            }
        }
    }

    /**
     * Mirror of selectVideoTrack: unselects the first video track on mediaExtractor and returns
     * its index, or -1.
     */
    private int usSelectVideoTrack(MediaExtractor extractor) {
        // Unselect the first video track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                Dbug.d(LOG_TAG, "Extractor selected track " + i + " (" + mime + "): " +
                        format);
                mediaExtractor.unselectTrack(i);
                return i;
            }
        }

        return -1;
    }

    private void setPlayerSurface(SurfaceTexture surface) {
        // Must run after setupView, because it depends on trackCount, mediaExtractor and
        // mAoRecorderView from there.
        audioIndexMap = new HashMap<Integer, Integer>(trackCount);
        int index = 0;
        int audio_index = 0;
        for(; index<trackCount; index++)
        {
            MediaFormat format = mediaExtractor.getTrackFormat(index);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if(mime.startsWith("video/"))
            {
                // The video track index and format kept here are used later by startExtract, the
                // video decoder setup and the stream thread's check for which track a sample came
                // from.
                videoTrack = index;
                videoFormat = format;
                Dbug.d(LOG_TAG, "Extractor selected track " + index + " (" + mime + "): " +
                        format);
            }
            else
            {
                //audio/mp4a-latm
                audio_index = mAoRecorderView.addMuxerTrack(format);
                // Every non-video track is registered, but each one is stored under key 0, so
                // after the loop key 0 holds the index returned for the last such track.
                audioIndexMap.put(audioTrack1Index, audio_index);
            }
        }

        // merge audio track or additional audio track to video file
        if(hasExtraAudioTrack) {
            try {
                // load extra aac audio file to get MediaFormat
                MediaExtractor audioExtractor = new MediaExtractor();
                // The extra file is opened only to take the format of its first "audio/" track;
                // this extractor is released once that format has been read.
                audioExtractor.setDataSource(audio2FilePath);
                int audioExtractorTrackCount = audioExtractor.getTrackCount();
                for(int i=0; i < audioExtractorTrackCount; i++) {
                    MediaFormat format = audioExtractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        audioExtractor.selectTrack(i);
                        audio2Format = format;
                        break;
                    }
                }
                audioExtractor.release();
            }
            catch (IOException e){
                e.printStackTrace();
            }

            // When merging, the mixed audio reuses track 1's muxer index, so no second track is
            // added. A video without an audio track has no track 1, so the extra audio gets its
            // own track.
            if(isMergeAudioTrack && trackCount > 1) { // just use audio track1 index
                Dbug.d(LOG_TAG, "merge into one track.");
            } else {    // add audio track2 index
                Dbug.d(LOG_TAG, "add extra audio track.");
                // If the extra file had no "audio/" track, or could not be opened, audio2Format is
                // still null when it is passed here.
                audio_index = mAoRecorderView.addMuxerTrack(audio2Format);
                audioIndexMap.put(audioTrack2Index, audio_index);
            }
        }

        // The decoder renders into a Surface wrapping the SurfaceTexture, so decoded frames go to
        // the view rather than being returned as buffers.
        Surface outsurface = new Surface(surface);
        String mime = videoFormat.getString(MediaFormat.KEY_MIME);
        try {
            decoder = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If createDecoderByType threw, decoder is still null here, because the exception is only
        // printed.
        decoder.configure(videoFormat, outsurface, null, 0);

        decoder.start();
        outsurface.release();
    }

    private void frameFinished(){
        onFrameFinished();
    }

    private void startExtract() {
        // Only the video track is selected first; the stream thread switches to the audio tracks
        // once the video samples run out.
        mediaExtractor.selectTrack(videoTrack);
        // SEEK_TO_PREVIOUS_SYNC lands on the last sync sample at or before the start, so decoding
        // begins on a frame that can be decoded on its own, possibly earlier than
        // extractStartTime.
        mediaExtractor.seekTo(extractStartTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        //start videoExtractThread
        mExtractThread = new VideoExtractThread();
        mExtractThread.start();
        //start the progress bar timer
        mHandler.post(mUpdateTimeTask);
        Dbug.i (LOG_TAG, "playback progress bar timer posted");

        // The null check on mMovieStream keeps a second onSurfaceCreated from starting another
        // stream thread while one is still referenced.
        if (mediaExtractor != null && mMovieStream == null) {
            mMovieStream = new VideoStream();
            //start streaming
            mMovieStream.start();
        }
    }

    /**
     * Runs a Looper with its own Handler until stopExtract or endOfExtract quits mLooper. mLooper
     * is set on the new thread, so quitting it right after start() could read null.
     */
    private class VideoExtractThread extends Thread {
        Looper mLooper;
        Handler extractThreadHandler;
        @Override
        public void run() {
            Looper.prepare();
            mLooper = Looper.myLooper();
            extractThreadHandler = new Handler();
            Looper.loop();
        }
    }

    /**
     * Extracts video frames and sets onto the display surface
     *
     */
    private class VideoStream extends Thread {
        /**
         * Timeout in microseconds for every dequeue call on the video decoder and on the audio
         * decoder and encoder in this thread.
         */
        final int TIMEOUT_USEC = 10000;        //10 millisec
        /**
         * Loop flag for run(); stopStream clears it under the isRunning lock, and the thread
         * clears it itself once both video input and output have ended.
         */
        boolean mIsRun = true;
        /**
         * Set after the first audio sample has been handled. run() keeps looping until it is set,
         * even after mIsRun turns false.
         */
        boolean audioTrackWritten = false;
        /**
         * Set by stopStream. The encode loops then stop as soon as they have written at least one
         * output buffer.
         */
        boolean stoppingExtractor = false;
        ByteBuffer[] decoderInputBuffers = null;
        private int mAudioChannels;
        private int mAudioBitrate;
        private int mAudioSampleRate;
        private MediaFormat audioDecodeFormat = null;
        private MediaFormat audioEncodeFormat = null;
        private MediaCodec audioDecoder = null;
        private MediaCodec audioEncoder = null;
        private ByteBuffer mDecodeAudioSamples;
        private ShortBuffer mDecodeAudioShortSamples;

        private short[] resampledAudio2ShortArray;
        private int mAudio2Channels;
        private int mAudio2Bitrate;
        private int mAudio2SampleRate;
        private MediaFormat audio2EncodeFormat = null;
        private MediaCodec audio2Encoder = null;
        private long mAudio2Duration;
        private ByteBuffer mDecodeAudio2Samples;
        private ShortBuffer mDecodeAudio2ShortSamples;
        private long mAudio2FileLen;
        private long mAudio2NumSamples;
        /**
         * Number of PCM bytes collected in mDecodeAudioSamples, copied from its position after the
         * decode loop. writeAudio1 and mixAudio use it as the end of the data.
         */
        int mDecodedSamplesLen = 0;

        /**
         * Appends decoded PCM and grows the buffer when needed. flip() followed by put copies
         * bytes 0 to position into the new buffer and leaves its position where the old one was,
         * so later writes continue in order.
         */
        private void putDecodedAudio(byte[] data, int length) {
            if (mDecodeAudioSamples.remaining() < length) {
                // Growth example: a 16,777,216-byte buffer at position 16,775,000 receiving 4096
                // bytes grows to max(33,554,432, 16,779,096) = 33,554,432 bytes.
                ByteBuffer grown = ByteBuffer.allocate(Math.max(mDecodeAudioSamples.capacity() * 2, mDecodeAudioSamples.position() + length));
                mDecodeAudioSamples.flip();
                grown.put(mDecodeAudioSamples);
                mDecodeAudioSamples = grown;
            }
            mDecodeAudioSamples.put(data, 0, length);
        }

        /**
         * Called from stopExtract on the stop thread. run() will not exit before some audio has
         * been written, so when none has been written yet the first non-video track is selected to
         * let an audio sample arrive.
         */
        void stopStream() {
            stoppingExtractor = true;
            if(!audioTrackWritten) {
                //select first audio track to write to muxer, otherwise waiting forever
                int mNumTracks = trackCount;
                for (int i = 0; i < mNumTracks; i++) {
                    MediaFormat format = mediaExtractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if(!mime.startsWith("video/")) {
                        mediaExtractor.selectTrack(i);
                        break;
                    }
                }
            }
            // Same lock as the render decision in run(), so a frame is not rendered once the stop
            // request has been recorded.
            synchronized (isRunning) {
                mIsRun = false;
            }
        }

        /**
         * Uses the first track whose MIME type starts with "audio/". If there is none,
         * audioDecodeFormat stays null and the getInteger call below throws.
         */
        void initAudioDecoder() {
            int mNumTracks = mediaExtractor.getTrackCount();
            try {
                //find audio track
                for (int i = 0; i < mNumTracks; i++) {
                    MediaFormat format = mediaExtractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        audioDecodeFormat = format;
                        break;
                    }
                }
                mAudioChannels = audioDecodeFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                mAudioSampleRate = audioDecodeFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                // 64,000 bit/s per channel, so stereo gives 128,000. The same formula sets the AAC
                // encoder's bitrate.
                mAudioBitrate = mAudioChannels * 64000; //64K bits/sec per channel
                Dbug.d(LOG_TAG, "audioDecodeFormat mChannels: " + mAudioChannels + ", mSampleRate: " + mAudioSampleRate + ", mBitrate: " + mAudioBitrate);
                audioDecoder = MediaCodec.createDecoderByType(audioDecodeFormat.getString(MediaFormat.KEY_MIME));
                audioDecoder.configure(audioDecodeFormat, null, null, 0 /* Decoder */);
                audioDecoder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * The AAC encoder copies the source's sample rate and channel count, so the decoded PCM
         * can be fed in without resampling.
         */
        void initAudioEncoder() {
            try {
                // use the decoded track info to set Encoder
                int mBitrate = mAudioChannels * 64000; //64K bits/sec per channel
                audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                MediaFormat outputFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, mAudioSampleRate, mAudioChannels);
                outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
                audioEncoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                Dbug.d(LOG_TAG, "new audioEncoder format: " + outputFormat.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Re-encodes the collected source PCM to AAC and writes it to the track under key 0. It is
         * used only when the extra audio went to its own track.
         */
        void writeAudio1() {
            // get Encoder buffer collection
            ByteBuffer[] encoderInputBuffers = audioEncoder.getInputBuffers();
            ByteBuffer[] encoderOutputBuffers = audioEncoder.getOutputBuffers();
            MediaCodec.BufferInfo encodeOutputInfo = new MediaCodec.BufferInfo();
            boolean encoderOutputAvailable = false; // audio muxed avaiable?
            byte[] encodeChunk = null;

            int decodeChunkSize = 2048;
            // One chunk is 2048 bytes per channel, that is 1024 16-bit samples per channel, which
            // matches the 1024-sample step used in the timestamps.
            int chunkSize = decodeChunkSize * mAudioChannels;
            byte[] chunk = new byte[chunkSize];
            // set data source buffer comes from the decoded audio file
            mDecodeAudioSamples.position(0);
            int sampleCount = 0;

            // a stop request ends the loop once some audio has been written
            while (!(stoppingExtractor && encoderOutputAvailable))
            {
                ByteBuffer slice = ByteBuffer.allocate(1024 * mAudioChannels);
                // start to encode decoded data
                int inputBufIndex = audioEncoder.dequeueInputBuffer(TIMEOUT_USEC);
                if (inputBufIndex >= 0) {
                    encoderInputBuffers[inputBufIndex].clear();
                    // If the encoder's input buffer is smaller than a chunk, the loop restarts
                    // without queueing anything and without touching the output side.
                    if (chunkSize <= encoderInputBuffers[inputBufIndex].remaining()) {
                        int copyRange = 0;
                        if (mAudioChannels == 1) {
                            copyRange = chunkSize / 2;
                        } else {
                            copyRange = chunkSize;
                        }
                        // Near the end of the data, the bytes from the remaining count up to
                        // copyRange are zeroed first, and then the remaining bytes are copied in.
                        // With 300 bytes left and copyRange 2048, bytes 300 to 2047 become zero.
                        if (mDecodeAudioSamples.remaining() < copyRange) {
                            for (int jj = mDecodeAudioSamples.remaining(); jj < copyRange; jj++) {
                                chunk[jj] = 0;
                            }
                            mDecodeAudioSamples.get(chunk, 0, mDecodeAudioSamples.remaining());
                        } else {
                            mDecodeAudioSamples.get(chunk, 0, copyRange);
                        }

                        // Mono is widened in place: copyRange is half a chunk, and walking
                        // backwards two bytes at a time writes each 16-bit sample at byte 2k and
                        // again at 2k+2, so no source byte is overwritten before it is read. For
                        // example, bytes 1022-1023 end up at 2044-2045 and 2046-2047.
                        if (mAudioChannels == 1) {
                            // mono to stereo
                            for (int hh = copyRange - 1; hh >= 1; hh -= 2) {
                                chunk[hh * 2 + 1] = chunk[hh];
                                chunk[hh * 2] = chunk[hh - 1];
                                chunk[hh * 2 - 1] = chunk[hh * 2 + 1];
                                chunk[hh * 2 - 2] = chunk[hh * 2];
                            }
                        }

                        // The gain is applied to the whole chunk, including any zero padding and
                        // the duplicated mono samples.
                        AoAudio.adjustVolume(chunk, mAudio1GainPercent);
                        // The timestamp comes from the chunk count, not from the source times: at
                        // 48000 Hz the third chunk (sampleCount 2) gets 2 * 1024 * 1000000 / 48000
                        // = 42,666 us.
                        long presentationTimeUs = (long) (sampleCount++ * 1024 * 1000000.0 / mAudioSampleRate);
                        // With the cover setting, chunks stamped before 2,000,000 us are not
                        // copied into the input buffer, but the buffer is still queued with
                        // chunkSize bytes and that timestamp.
                        if (isPlaceCoverSetting) {  // cover first
                            if (presentationTimeUs >= 2000 * 1000) {  // after the covered part
                                encoderInputBuffers[inputBufIndex].put(chunk);
                            }
                        } else {
                            encoderInputBuffers[inputBufIndex].put(chunk);
                        }
                        // The length is always a full chunkSize, even for the last, zero-padded
                        // chunk.
                        audioEncoder.queueInputBuffer(inputBufIndex, 0 /* offset */, chunkSize, presentationTimeUs, 0 /* flags */);

                    } else {
                        continue;
                    }
                }

                int encoderOutputBufIndex = audioEncoder.dequeueOutputBuffer(encodeOutputInfo, TIMEOUT_USEC);
                if (encoderOutputBufIndex >= 0) {
                    // Output that is empty or has a negative timestamp is neither written nor
                    // released.
                    if (encodeOutputInfo.size > 0 && encodeOutputInfo.presentationTimeUs >= 0) {
                        if (encodeOutputInfo.size >= 0) {
                            encodeChunk = new byte[encodeOutputInfo.size];
                        }
                        encoderOutputBuffers[encoderOutputBufIndex].get(encodeChunk, 0, encodeOutputInfo.size);
                        encoderOutputBuffers[encoderOutputBufIndex].clear();
                        slice.put(encodeChunk, 0, encodeOutputInfo.size);
                        slice.rewind();

                        // Encoder timestamps start at 0. They are moved onto the source timeline
                        // by adding extractStartTime, except when an extra track is set without
                        // the cover setting, in which case they stay 0-based.
                        if (hasExtraAudioTrack == false && isPlaceCoverSetting == false) {
                            encodeOutputInfo.presentationTimeUs += extractStartTime;
                        } else if (isPlaceCoverSetting) {   //if audio covers the first 2 seconds of the video
                            // While the encoder still emits timestamps below 2 s, the PCM read
                            // position is reset to 0, so reading starts again from the beginning
                            // of the decoded audio after the covered part.
                            if (encodeOutputInfo.presentationTimeUs < 2000 * 1000) {
                                mDecodeAudioSamples.get(new byte[0], 0, 0);
                                mDecodeAudioSamples.position(0);
                            }
                            if (extractStartTime != 0) {
                                encodeOutputInfo.presentationTimeUs += extractStartTime;
                            }
                        }
                        // The output is copied into a buffer of 1024 * channels bytes. An encoded
                        // frame longer than that makes slice.put throw BufferOverflowException.
                        mAoRecorderView.writeAudioTrack(audioIndexMap.get(audioTrack1Index), slice, encodeOutputInfo);
                        audioEncoder.releaseOutputBuffer(encoderOutputBufIndex, false);

                        encoderOutputAvailable = true;

                    }
                } else if (encoderOutputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    encoderOutputBuffers = audioEncoder.getOutputBuffers();
                }

                if ((encodeOutputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Dbug.d(LOG_TAG, " We got all the encoded data from the encoder.");
                    break;       // Out of while
                }

                // Normal end: once the read position reaches mDecodedSamplesLen, every collected
                // byte has been queued, and the loop ends without an end-of-stream buffer.
                if (mDecodeAudioSamples.position() >= mDecodedSamplesLen) {
                    //we have written all the decoded data to the encoder
                    Dbug.d(LOG_TAG, " We got all the encoded data from the encoder.");
                    break;       // Out of while
                }

            }

            audioEncoder.stop();
            audioEncoder.release();
            audioEncoder = null;
        }

        /**
         * The listener always returns true, so loading is never cancelled. If create throws,
         * audio2File keeps whatever it held before and the header values below are not read.
         */
        void initAudio2() {
            SoundFile.ProgressListener listener = new SoundFile.ProgressListener() {
                public boolean reportProgress(double frac) {
                    // Return true to continue, false to cancel.
                    return true;
                }
            };
            try {
                audio2File = SoundFile.create(audio2FilePath, listener);
            } catch (IOException | SoundFile.InvalidInputException e) {
                e.printStackTrace();
            }

            if (audio2File != null) {
                mAudio2FileLen = audio2File.getFileSizeBytes();
                mAudio2Channels = audio2File.getChannels();
                mAudio2SampleRate = audio2File.getSampleRate();
                mAudio2Duration = audio2File.getDuration();
                Dbug.d(LOG_TAG, "Audio Track 2 fileLen: " + mAudio2FileLen + ", " +
                        "mChannels: " + mAudio2Channels + ", " +
                        "mSampleRate: " + mAudio2SampleRate + ", " +
                        "mDuration: " + mAudio2Duration);
            }
        }

        /**
         * audio2EncodeFormat is the same object as audio2Format, so the MIME type, bitrate and
         * KEY_MAX_INPUT_SIZE of 0 set below also change audio2Format.
         */
        void initAudio2Encoder() {

            try {
                audio2EncodeFormat = audio2Format;
                mAudio2Bitrate = mAudio2Channels * 64000; //64K bits/sec per channel
                audio2EncodeFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
                audio2EncodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, mAudio2Bitrate);
                audio2EncodeFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                // use the extra audio file format to set Encoder
                audio2Encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audio2Encoder.configure(audio2EncodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audio2Encoder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Encodes the extra file's PCM to AAC and writes it to the track under key 1, shifted so
         * that it starts at mAudio2InsertTime relative to the interval start.
         */
        void writeAudio2() { //encode audio2 into its own muxer track
            // get Encoder buffer collection
            float startTime = 0f;
            float totalDuration = mAudio2Duration / 1000000.0f;
            // startTime is fixed at 0, so the start offset and the initial read position are both
            // 0.
            int startOffset = (int) (startTime * mAudio2SampleRate) * 2 * mAudio2Channels;

            ByteBuffer[] encoderInputBuffers = audio2Encoder.getInputBuffers();
            ByteBuffer[] encoderOutputBuffers = audio2Encoder.getOutputBuffers();
            int decodeChunkSize = 2048;
            int chunkSize = decodeChunkSize * mAudio2Channels;
            byte[] chunk = new byte[chunkSize];

            mDecodeAudio2Samples.position(startOffset);
            // The sample budget is the duration times the sample rate plus two spare chunks.
            // Example: 10.0 at 44100 Hz gives 441,000 + 2048 = 443,048 samples.
            int maxEncodedSamples = (int) ((totalDuration - startTime) * mAudio2SampleRate) + 1024 * 2;
            int needMaxCount = maxEncodedSamples / 1024;
            // Continuing the example: 443,048 / 1024 = 432 with a remainder of 680, which is not
            // 0, so 432 + 2 = 434 entries.
            needMaxCount = ((maxEncodedSamples % 1024) == 0) ? needMaxCount + 1 : needMaxCount + 1 + 1;
            int[] encodedSamplesSizeArray = new int[needMaxCount];
            int encodedSamplesSizeIdx = 0;

            int inputBufIndex = 0;
            long presentationTimeUs = 0;
            boolean inputDone = false;
            boolean encoderDone = false;
            int outputBufIndex = 0;
            int sampleCount = 0;
            ByteBuffer slice = null;
            // encoderDone is set by the first write, so a stop request ends this loop as soon as
            // at least one frame has been written.
            while (!(stoppingExtractor && encoderDone)) {
                inputBufIndex = audio2Encoder.dequeueInputBuffer(100);
                if (!inputDone) {
                    if (inputBufIndex >= 0) {
                        // Each queued chunk uses 1024 samples of the budget; once it reaches 0 or
                        // below, an end-of-stream buffer is queued instead of more data.
                        if (maxEncodedSamples <= 0) {
                            audio2Encoder.queueInputBuffer(inputBufIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            encoderInputBuffers[inputBufIndex].clear();
                            if (chunkSize <= encoderInputBuffers[inputBufIndex].remaining()) {

                                int copyRange = 0;
                                if (mAudio2Channels == 1) {
                                    copyRange = chunkSize / 2;
                                } else {
                                    copyRange = chunkSize;
                                }
                                if (mDecodeAudio2Samples.remaining() < copyRange) {
                                    for (int ii = mDecodeAudio2Samples.remaining(); ii < copyRange; ii++) {
                                        chunk[ii] = 0;
                                    }
                                    mDecodeAudio2Samples.get(chunk, 0, mDecodeAudio2Samples.remaining());
                                } else {
                                    mDecodeAudio2Samples.get(chunk, 0, copyRange);
                                }

                                if (mAudio2Channels == 1) {
                                    for (int jj = copyRange - 1; jj >= 1; jj -= 2) {
                                        chunk[jj * 2 + 1] = chunk[jj];
                                        chunk[jj * 2] = chunk[jj - 1];
                                        chunk[jj * 2 - 1] = chunk[jj * 2 + 1];
                                        chunk[jj * 2 - 2] = chunk[jj * 2];
                                    }
                                }

                                maxEncodedSamples -= 1024;
                                encoderInputBuffers[inputBufIndex].put(chunk);
                                // Encoder timestamps count from 0 at this file's own sample rate,
                                // for example chunk 10 at 44100 Hz is 10 * 1024 * 1000000 / 44100
                                // = 232,199 us.
                                presentationTimeUs = (long) (sampleCount * 1024 * 1000000.0 / mAudio2SampleRate);
                                audio2Encoder.queueInputBuffer(inputBufIndex, 0 /* offset */, chunkSize, presentationTimeUs, 0 /* flags */);
                                sampleCount++;

                            } else {
                                continue;
                            }
                        }
                    }
                }

                MediaCodec.BufferInfo encodeOutputInfo = new MediaCodec.BufferInfo();
                outputBufIndex = audio2Encoder.dequeueOutputBuffer(encodeOutputInfo, 100);
                if (outputBufIndex >= 0) {
                    if (encodeOutputInfo.size > 0 && encodeOutputInfo.presentationTimeUs >= 0) {
                        // Encoded output sizes are recorded only up to needMaxCount entries; the
                        // array is not read again in this method.
                        if (encodedSamplesSizeIdx < needMaxCount) {
                            encodedSamplesSizeArray[encodedSamplesSizeIdx] = encodeOutputInfo.size;
                            encodedSamplesSizeIdx++;
                        }

                        byte[] encodeChunk = new byte[encodeOutputInfo.size];
                        slice = ByteBuffer.allocate(1024 * mAudio2Channels);
                        encoderOutputBuffers[outputBufIndex].get(encodeChunk, 0, encodeOutputInfo.size);
                        encoderOutputBuffers[outputBufIndex].clear();
                        audio2Encoder.releaseOutputBuffer(outputBufIndex, false);
                        // Worked case with start 1,000,000, end 6,000,000 and insert 3,000,000 us:
                        // the first test stops at pts 5,000,000, but the second one stops earlier,
                        // at pts 3,000,000, when the insert time plus pts reaches the end.
                        if (encodeOutputInfo.presentationTimeUs >= (extractEndTime - extractStartTime)) {
                            Dbug.d(LOG_TAG, "stop audio2");
                            break;
                        } else if ((encodeOutputInfo.presentationTimeUs + mAudio2InsertTime) >= extractEndTime) {
                            Dbug.d(LOG_TAG, "stop audio2");
                            break;
                        } else {
                            slice.put(encodeChunk, 0, encodeOutputInfo.size);
                            slice.rewind();
                            // In the same case, pts 0 is written as 2,000,000, which is the insert
                            // time measured from the start of the interval.
                            encodeOutputInfo.presentationTimeUs += mAudio2InsertTime - extractStartTime;
                            mAoRecorderView.writeAudioTrack(audioIndexMap.get(audioTrack2Index), slice, encodeOutputInfo);
                            // Set on every written frame, so later iterations only keep going
                            // while no stop has been requested.
                            encoderDone = true;
                        }
                    }
                } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    encoderOutputBuffers = audio2Encoder.getOutputBuffers();
                }

                if ((encodeOutputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;       // Out of while
                }
            }

            audio2Encoder.stop();
            audio2Encoder.release();
            audio2Encoder = null;
        }

        /**
         * Mixes the collected source PCM with the extra file's samples into one buffer, then
         * encodes it to AAC on the source audio's track under key 0.
         */
        void mixAudio() {      // covered or merged
            // mix audio samples from audio2 and audio1
            mDecodeAudioSamples.rewind();
            // The order must be set before asShortBuffer, because a view takes its byte order from
            // the buffer at the moment the view is created.
            mDecodeAudioSamples.order(ByteOrder.LITTLE_ENDIAN);
            mDecodeAudioShortSamples = mDecodeAudioSamples.asShortBuffer();
            // The extra audio is requested at the source's sample rate, so the sample indices of
            // both streams line up one to one.
            resampledAudio2ShortArray = audio2File.getResampledShortArray(mAudioSampleRate);

            // Only the collected bytes are mixed: len is mDecodedSamplesLen / 2 16-bit values, not
            // the whole buffer capacity.
            int len = mDecodedSamplesLen / 2;
            short[] tmp = new short[len];
            mDecodeAudioShortSamples.rewind();
            mDecodeAudioShortSamples.get(tmp, 0, len);

            ByteBuffer mixedSamples = ByteBuffer.allocate(len*2);
            // The offset uses whole seconds only: an insert 2,500,000 us after the start gives 2,
            // so the offset is 2 * 44100 * 2 = 176,400 values for stereo at 44100 Hz.
            int offset = (int) ((mAudio2InsertTime - extractStartTime) / 1000000) * mAudioSampleRate *mAudioChannels;
            mixedSamples.order(ByteOrder.LITTLE_ENDIAN);
            for (int jj = 0; jj < len; jj++) {
                short audio1sample = tmp[jj];
                short audio2sample = 0;
                // Audio2 contributes only from index offset up to offset plus its length; outside
                // that range the source is mixed with 0.
                if(jj<resampledAudio2ShortArray.length+offset)
                {
                    if(jj>=offset)
                        audio2sample = resampledAudio2ShortArray[jj-offset];
                }

                // Source gain and a half weight apply to audio1; audio2 takes a half weight, its
                // gain having been set earlier through resetVolume. Example: 20000 * 1.8 * 0.5 +
                // 30000 * 0.5 = 33,000.
                int assumeMixVal =
                        Math.round(
                                audio1sample * (mAudio1GainPercent / 100F) * 0.5f + audio2sample * 0.5f
                        );
                // Clamps to the 16-bit range, so 33,000 becomes 32,767 and anything at or below
                // -32,768 becomes -32,768.
                if (assumeMixVal < 0x7fff) {
                    if (assumeMixVal <= -0x8000) {
                        assumeMixVal = -0x8000;
                    }
                } else {
                    assumeMixVal = 0x7fff;
                }
                mixedSamples.putShort((short) (assumeMixVal));
            }
            mixedSamples.rewind();

            ByteBuffer[] encoderInputBuffers = audioEncoder.getInputBuffers();
            ByteBuffer[] encoderOutputBuffers = audioEncoder.getOutputBuffers();
            MediaCodec.BufferInfo encodeOutputInfo = new MediaCodec.BufferInfo();
            boolean encoderOutputAvailable = false; // audio muxed avaiable?
            byte[] encodeChunk = null;

            int decodeChunkSize = 2048;
            int chunkSize = decodeChunkSize * mAudioChannels;
            byte[] chunk = new byte[chunkSize];
            // set data source buffer comes from the mixed samples
            mixedSamples.position(0);
            int sampleCount = 0;

            // Same encode loop as writeAudio1, except that no volume is applied here, because the
            // gain was already used in the mix.
            while (!(stoppingExtractor && encoderOutputAvailable))
            {
                ByteBuffer slice = ByteBuffer.allocate(1024 * mAudioChannels);
                // start to encode decoded data
                int inputBufIndex = audioEncoder.dequeueInputBuffer(TIMEOUT_USEC);
                if (inputBufIndex >= 0) {
                    encoderInputBuffers[inputBufIndex].clear();
                    if (chunkSize <= encoderInputBuffers[inputBufIndex].remaining()) {
                        int copyRange = 0;
                        if (mAudioChannels == 1) {
                            copyRange = chunkSize / 2;
                        } else {
                            copyRange = chunkSize;
                        }
                        if (mixedSamples.remaining() < copyRange) {
                            for (int jj = mixedSamples.remaining(); jj < copyRange; jj++) {
                                chunk[jj] = 0;
                            }
                            mixedSamples.get(chunk, 0, mixedSamples.remaining());
                        } else {
                            mixedSamples.get(chunk, 0, copyRange);
                        }

                        if (mAudioChannels == 1) {
                            // mono to stereo
                            for (int hh = copyRange - 1; hh >= 1; hh -= 2) {
                                chunk[hh * 2 + 1] = chunk[hh];
                                chunk[hh * 2] = chunk[hh - 1];
                                chunk[hh * 2 - 1] = chunk[hh * 2 + 1];
                                chunk[hh * 2 - 2] = chunk[hh * 2];
                            }
                        }

                        // Timestamps again count 1024-sample chunks from 0 at the source's sample
                        // rate.
                        long presentationTimeUs = (long) (sampleCount++ * 1024 * 1000000.0 / mAudioSampleRate);
                        if (isPlaceCoverSetting) {  // cover first
                            if (presentationTimeUs >= 2000 * 1000) {  // after the covered part
                                encoderInputBuffers[inputBufIndex].put(chunk);
                            }
                        } else {
                            encoderInputBuffers[inputBufIndex].put(chunk);
                        }
                        audioEncoder.queueInputBuffer(inputBufIndex, 0 /* offset */, chunkSize, presentationTimeUs, 0 /* flags */);

                    } else {
                        continue;
                    }
                }

                int encoderOutputBufIndex = audioEncoder.dequeueOutputBuffer(encodeOutputInfo, TIMEOUT_USEC);
                if (encoderOutputBufIndex >= 0) {
                    if (encodeOutputInfo.size > 0 && encodeOutputInfo.presentationTimeUs >= 0) {
                        if (encodeOutputInfo.size >= 0) {
                            encodeChunk = new byte[encodeOutputInfo.size];
                        }
                        encoderOutputBuffers[encoderOutputBufIndex].get(encodeChunk, 0, encodeOutputInfo.size);
                        encoderOutputBuffers[encoderOutputBufIndex].clear();
                        slice.put(encodeChunk, 0, encodeOutputInfo.size);
                        slice.rewind();

                        // As in writeAudio1, output stamped below 2 s sends the mixed read
                        // position back to 0.
                        if (isPlaceCoverSetting) {   //if audio covers the first 2 seconds of the video
                            if (encodeOutputInfo.presentationTimeUs < 2000 * 1000) {
                                mixedSamples.get(new byte[0], 0, 0);
                                mixedSamples.position(0);
                            }
                        }
                        // Unlike writeAudio1, the start offset is always added here, in both the
                        // cover and non-cover cases.
                        encodeOutputInfo.presentationTimeUs += extractStartTime;    //set start ts
                        mAoRecorderView.writeAudioTrack(audioIndexMap.get(audioTrack1Index), slice, encodeOutputInfo);
                        audioEncoder.releaseOutputBuffer(encoderOutputBufIndex, false);

                        encoderOutputAvailable = true;

                    }
                } else if (encoderOutputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    encoderOutputBuffers = audioEncoder.getOutputBuffers();
                }

                if ((encodeOutputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Dbug.d(LOG_TAG, " We got all the encoded data from the encoder.");
                    break;       // Out of while
                }

                // mixedSamples holds exactly len * 2 bytes, so for an even mDecodedSamplesLen this
                // fires once every mixed byte has been queued.
                if (mixedSamples.position() >= mDecodedSamplesLen) {
                    //we have written all the mixed data to the encoder
                    Dbug.d(LOG_TAG, " We got all the encoded data from the encoder.");
                    break;       // Out of while
                }

            }

            audioEncoder.stop();
            audioEncoder.release();
            audioEncoder = null;
        }

        @Override
        public void run()
        {
            if (mediaExtractor != null) {
                // These hold the audio decoder's buffers. They are only filled when the source
                // audio is decoded for later mixing or re-encoding.
                ByteBuffer[] decoderInputBuffers = null;
                ByteBuffer[] decoderOutputBuffers = null;

                int inFrameCount = 1;
                // Marks the video phase. The first time the extractor runs out, the thread
                // switches to audio; the second time, it sends end of stream to the decoder.
                boolean firstFrame = true;      // true while the video samples are read
                boolean inputDone = false;
                boolean outputDone = false;

                // Decode audio from the source video file
                if (hasExtraAudioTrack && trackCount > 1) {
                    // Source audio is decoded only when an extra track is set and the source has
                    // more than one track; otherwise its compressed samples are written directly.
                    initAudioDecoder();
                    initAudioEncoder();
                    // Decoded PCM from the source is collected here. The buffer starts at 16 MB and
                    // grows when a put needs more room. For example, 16-bit stereo at 48000 Hz is
                    // 192000 bytes per second, which fills the first 16 MB after about 87 seconds.
                    mDecodeAudioSamples = ByteBuffer.allocate(1024 * 1024 * 16);       //ByteBuffer to hold decoded audio samples // 16MB for ByteBuffer
                    decoderInputBuffers = audioDecoder.getInputBuffers();
                    decoderOutputBuffers = audioDecoder.getOutputBuffers();
                }

                // The loop ends only when it has been told to stop and audio has been handled, so
                // the input and output steps below alternate in every pass.
                while (mIsRun || !audioTrackWritten)
                {
                    if (inputDone != true) {
                        int inputBufIndex = decoder.dequeueInputBuffer(10000);//video decoder input, return index for buffer
                        if (inputBufIndex >= 0) {
                            ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);//get buffer
                            int bytesRead = mediaExtractor.readSampleData(inputBuf, 0);//sample data
                            if (bytesRead < 0) {
                                // Second run-out, during the audio phase: end of stream is queued,
                                // and the run flag is cleared here if output has already ended.
                                if (!firstFrame) {
                                    decoder.queueInputBuffer(inputBufIndex,
                                            0, 0, 0L,
                                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    inputDone = true;
                                    if (outputDone)
                                        mIsRun = false;
                                    Dbug.d(LOG_TAG, "End of input");
                                } else {
                                    // First run-out, end of video: an empty buffer is queued
                                    // without a flag, every non-video track is selected, and the
                                    // extractor seeks back to the start so the same interval's
                                    // audio is read next.
                                    decoder.queueInputBuffer(inputBufIndex,
                                            0, 0, 0L, 0);
                                    mediaExtractor.unselectTrack(videoTrack);
                                    //after the video samples, select the audio tracks
                                    for (int i = 0; i < trackCount; i++) {
                                        if (!mediaExtractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                                            mediaExtractor.selectTrack(i);
                                        }
                                    }
                                    mediaExtractor.seekTo(extractStartTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                    // The advance after the seek skips one sample, so the first
                                    // sample at the seek point is never read.
                                    mediaExtractor.advance();
                                    firstFrame = false;
                                }
                            } else {
                                int sampleTrackIndex = mediaExtractor.getSampleTrackIndex();
                                long presentationTimeUs = mediaExtractor.getSampleTime();

                                // Any sample not from the video track is treated as audio. This
                                // cannot happen during the video phase, when only the video track
                                // is selected.
                                if (sampleTrackIndex != videoTrack) {
                                    MediaCodec.BufferInfo infoAudio = new MediaCodec.BufferInfo();
                                    infoAudio.size = bytesRead;
                                    infoAudio.presentationTimeUs = presentationTimeUs;
                                    infoAudio.offset = 0;
                                    infoAudio.flags = 0;
                                    // Only bits 4 and 2 of the extractor's sample flags are copied
                                    // into the BufferInfo flags; every other bit stays clear.
                                    int extractorFlags = mediaExtractor.getSampleFlags();
                                    if ((extractorFlags & 4) != 0) {
                                        infoAudio.flags |= 4;
                                    }
                                    if ((extractorFlags & 2) != 0) {
                                        infoAudio.flags |= 2;
                                    }
                                    // This path pushes at most one input buffer and pulls at most
                                    // one output buffer per sample, so decoded output still inside
                                    // the decoder when the loop ends is never collected.
                                    if(hasExtraAudioTrack) {//doing extract audio
                                        byte[] chunk = null;
                                        MediaCodec.BufferInfo decodeOutputInfo = new MediaCodec.BufferInfo();
                                        int audioInputBufIndex = audioDecoder.dequeueInputBuffer(TIMEOUT_USEC);
                                        if (audioInputBufIndex >= 0) {
                                            chunk = new byte[bytesRead];
                                            inputBuf.get(chunk, 0, bytesRead);
                                            decoderInputBuffers[audioInputBufIndex].clear();
                                            decoderInputBuffers[audioInputBufIndex].put(chunk);
                                            // The sample is copied out of the video decoder's
                                            // input buffer into the audio decoder. The extractor
                                            // flags are passed on unchanged as codec flags.
                                            audioDecoder.queueInputBuffer(audioInputBufIndex, 0, bytesRead, presentationTimeUs, extractorFlags);
                                        }
                                        int decoderOutputBufIndex = audioDecoder.dequeueOutputBuffer(decodeOutputInfo, TIMEOUT_USEC);

                                        if (decoderOutputBufIndex >= 0) {
                                            if (decodeOutputInfo.size > 0) {
                                                chunk = new byte[decodeOutputInfo.size];
                                                decoderOutputBuffers[decoderOutputBufIndex].get(chunk, 0, decodeOutputInfo.size);
                                                decoderOutputBuffers[decoderOutputBufIndex].clear();
                                                // Both branches store the PCM the same way. The
                                                // cover branch only shifts the BufferInfo timestamp,
                                                // which is not read again after this point.
                                                if (isPlaceCoverSetting) {
                                                    decodeOutputInfo.presentationTimeUs += 2000*1000;    //add audio only 2 seconds and insert behind.
                                                    putDecodedAudio(chunk, decodeOutputInfo.size);
                                                    Log.d("TAG","current presentation : "+decodeOutputInfo.presentationTimeUs + ", "+ ( extractStartTime+2000*1000));
                                                }else{
                                                    Log.d("TAG","set not cover ");
                                                    putDecodedAudio(chunk, decodeOutputInfo.size);
                                                }
                                                audioDecoder.releaseOutputBuffer(decoderOutputBufIndex, false);
                                            }
                                        } else if (decoderOutputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                            decoderOutputBuffers = audioDecoder.getOutputBuffers();
                                        } else if (decoderOutputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                            MediaFormat decodeOutputFormat = audioDecoder.getOutputFormat();
                                            Dbug.d(LOG_TAG, "audioDecoder output format changed: " + decodeOutputFormat);
                                        }
                                    }else {//no need extract audio, write the sample to the muxer
                                        // Pass-through: the compressed sample is written to the
                                        // key 0 track with its source timestamp, and the 20 ms
                                        // sleep throttles the audio phase.
                                        mAoRecorderView.writeAudioTrack(audioIndexMap.get(audioTrack1Index), inputBuf, infoAudio);
                                        try {
                                            Thread.sleep(20L);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                    // Set for every non-video sample, whichever path handled it.
                                    // This lets the outer loop end once stopping is requested.
                                    audioTrackWritten = true;
                                }

                                // A track whose sample lies past the end is unselected. When no
                                // track is left selected, readSampleData returns a negative count,
                                // which ends the phase.
                                if (presentationTimeUs > extractEndTime) {
                                    mediaExtractor.unselectTrack(sampleTrackIndex);
                                }

                                // During the video phase the sample goes to the decoder. During
                                // the audio phase the decoder gets zero-length buffers carrying
                                // the audio timestamps, so the input buffer is still handed back.
                                if (firstFrame) {
                                    currentDuration = (int) (presentationTimeUs / 1000);
                                    decoder.queueInputBuffer(inputBufIndex,
                                            0, bytesRead, presentationTimeUs, 0);

                                } else {
                                    currentAudioDuration = (int) (presentationTimeUs / 1000);
                                    decoder.queueInputBuffer(inputBufIndex, 0, 0, presentationTimeUs, 0);

                                }
                                Dbug.d(LOG_TAG, "submitted track " + sampleTrackIndex + " frame " + presentationTimeUs + " to dec, size=" + bytesRead);
                                mediaExtractor.advance();
                            }

                        }
                    }

                    if (!outputDone) {
                        // Replaced on every pass, so getVideoExtractFrameTime reads whatever the
                        // latest dequeue wrote.
                        videoInfo = new MediaCodec.BufferInfo();
                        int decoderStatus = decoder.dequeueOutputBuffer(videoInfo, TIMEOUT_USEC);
                        if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            Dbug.d(LOG_TAG, "decoder output buffers changed");
                        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            MediaFormat newFormat = decoder.getOutputFormat();
                            Dbug.d(LOG_TAG, "decoder output format changed: " + newFormat);
                        }
                        else if (decoderStatus < 0) {
                            Dbug.e(LOG_TAG, "unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
                        }else {
                            // End of stream on output pins the progress to at least the interval
                            // end. A video-only source (trackCount 1) marks audio as handled so
                            // the loop can exit.
                            if ((videoInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                //dequeueOutputBuffer will notify BUFFER_FLAG_END_OF_STREAM at the return
                                Dbug.d(LOG_TAG, "output received EOS");
                                outputDone = true;
                                if (inputDone)
                                    mIsRun = false;//outputDone means Decode Buffer get all done.
                                // extractEndTime is in microseconds and currentDuration in
                                // milliseconds, hence the division by 1000.
                                if (currentDuration < (extractEndTime / 1000))
                                    currentDuration = (int) (extractEndTime / 1000);
                                if (trackCount == 1)
                                    audioTrackWritten = true;
                            }
                            boolean doRender;
                            // Read under the same lock stopStream uses, so no frame is rendered
                            // after a stop request. The non-short-circuit & evaluates both sides.
                            synchronized (isRunning) {
                                doRender = (videoInfo.size != 0) & mIsRun;
                            }
                            // The frame time is passed on for every output buffer, rendered or
                            // not, before the buffer is released.
                            mAoRecorderView.setFrameTime(videoInfo.presentationTimeUs);

                            if (doRender) {
                                if (videoInfo.presentationTimeUs > 0) {
                                    // Example: pts 1,000,000 with a 6666 us tolerance gives 1006
                                    // ms, capped at mTotalDuration. A timestamp of 0 or less
                                    // resets the progress to 0.
                                    currentDuration = (int) ((videoInfo.presentationTimeUs + durationTolerance) / 1000);
                                    if (currentDuration > mTotalDuration)
                                        currentDuration = (int) mTotalDuration;
                                } else
                                    currentDuration = 0;

                            }
                            // Releasing with render true sends the frame to the SurfaceTexture;
                            // the next frame is not pulled until the view reports it has been
                            // drawn.
                            decoder.releaseOutputBuffer(decoderStatus, doRender);//decoder also renders the frame
                            if (doRender) {
                                Dbug.d(LOG_TAG, "awaiting decode of frame " + inFrameCount + " timeStamp " + videoInfo.presentationTimeUs * 1000);
                                // Blocks until onDrawFrameEnd has signalled through
                                // onFrameFinished, or until 1 s has passed, which keeps the
                                // decoding pace tied to drawing.
                                awaitNewImage();
                                inFrameCount++;
                            }
                        }
                    }
                }

                // The video decoder is released here, so the audio work below runs without it.
                decoder.flush();
                decoder.stop();
                decoder.release();
                if(hasExtraAudioTrack && trackCount > 1) {
                    //release audio decoder
                    audioDecoder.stop();
                    audioDecoder.release();
                    audioDecoder = null;
                    // The byte count collected is taken before anything rewinds the buffer,
                    // because writeAudio1 and mixAudio move its position.
                    mDecodedSamplesLen = mDecodeAudioSamples.position();
                }

                // audioInsertTime must before end time
                if(hasExtraAudioTrack && extractEndTime > mAudio2InsertTime) {
                    // Extra audio is processed only when its insert time comes before the interval
                    // end. With merging and a source audio track it is mixed; otherwise it is
                    // encoded to its own track, and the source audio, if any, is re-encoded after
                    // it.
                    initAudio2();
                    audio2File.resetVolume(mAudio2GainPercent);
                    mDecodeAudio2Samples = audio2File.getDecodedBytes();
                    if(isMergeAudioTrack && trackCount > 1) {
                        Dbug.d(LOG_TAG, " merge into one track ");
                        mixAudio();
                    } else{
                        Dbug.d(LOG_TAG, " add extra audio track to muxer additional track ");
                        initAudio2Encoder();
                        writeAudio2();
                        // Audio2 is encoded into its own muxer track first, and audio1, when
                        // the video has one, is re-encoded afterwards.
                        if (trackCount > 1)
                            writeAudio1();
                    }
                }else
                    Dbug.d(LOG_TAG, " without extra audio track ");

                // On a natural end this thread does the teardown itself and reports stop through
                // the callback; after a stop request stopExtract does the teardown instead.
                if (!stoppingExtractor) {
                    endOfExtract();
                    mediaControlCallback.sendStop();
                }
            }
            // Set whether the teardown came from here or from a stop request. stop() polls this
            // flag.
            extractorStopped = true;
            Dbug.i(LOG_TAG, "video stream thread released");
        }
    }

    /**
     * Tears down in order: timer, stream thread (stopStream, then join), extractor, then looper.
     * Joining before releasing keeps the stream thread from reading a released extractor.
     */
    private void stopExtract() {
        Dbug.d(LOG_TAG, "Stop track! ");
        Dbug.d(LOG_TAG, "Remove progress bar timer task! ");
        mHandler.removeCallbacks(mUpdateTimeTask);
        Dbug.d(LOG_TAG, "Stop streaming! ");
        if (mMovieStream != null) {
            mMovieStream.stopStream();
            try {
                Dbug.d(LOG_TAG, "Waiting stream thread to finish! ");
                if(mMovieStream != null)
                    mMovieStream.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMovieStream = null;
        }

        Dbug.d(LOG_TAG, "Start to close stream! ");
        if (mediaExtractor != null) {
            mediaExtractor.release();
            mediaExtractor = null;
        }
        Dbug.d(LOG_TAG, "To quit extract thread looper! ");
        if (mExtractThread != null) {
            // Assumes the looper thread has set mLooper; this would throw if it had not started
            // running yet.
            mExtractThread.mLooper.quit();
            mExtractThread = null;
        }
        Dbug.d(LOG_TAG, "End of stop extract! ");

    }

    /**
     * Runs on the stream thread. Because it does not join mMovieStream, it only drops the
     * reference and leaves run() to finish on its own.
     */
    private void endOfExtract() {
        Dbug.d(LOG_TAG, "End extract! ");
        mAoRecorderView.doSurfaceDestroyed();
        Dbug.d(LOG_TAG, "Remove progress bar timer task! ");
        mHandler.removeCallbacks(mUpdateTimeTask);
        Dbug.d(LOG_TAG, "Start to release extractor! ");
        if (mediaExtractor != null) {
            mediaExtractor.release();
            mediaExtractor = null;
        }

        mMovieStream = null;
        Dbug.d(LOG_TAG, "To quit extract thread looper! ");
        // Assumes mExtractThread is still set, which holds while no stopExtract has cleared it.
        if(mExtractThread.mLooper!=null)
            mExtractThread.mLooper.quit();
        Dbug.d(LOG_TAG, "End of extract! ");
    }

    /**
     * Runs stopExtract off the caller's thread; the join in stopExtract blocks this thread
     * instead.
     */
    private class ExtractorStopThread extends Thread {

        @Override
        public void run() {
            Dbug.i(LOG_TAG, "Extractor stop thread running...");
            stopExtract();
            extractorStopped = true;
            mAoRecorderView.doSurfaceDestroyed();
        }
    }

    public long getVideoTotalDuration() {
        return mTotalDuration; //in ms
    }

    /**
     * Blocks the caller in whole-second steps until extractorStopped is set by this stop thread or
     * by the stream thread, so it returns at least 1 s after the call.
     */
    public void stop() {
        ExtractorStopThread tStop = new ExtractorStopThread();
        tStop.start();
        while (!extractorStopped) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void playerStop() {
        pause();
        stop();
    }

    public void play() {
    }

    public void pause() {
    }

    public void showCtrl() {
    }

    public void seekTo(int Pos) {

    }

    public void startTrackingTouch() {

    }

    public void progressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    public void stopTrackingTouch(SeekBar seekBar) {
    }

    private void ResumePlay(String tempPath) {
    }

    public int getCurrentPlayerDuration() {
        return currentDuration;
    }

    public int getCurrentAudioDuration() {
        return currentAudioDuration;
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

    public void setScale(float scale) {
        mAoRecorderView.aoZoomTo(scale);
    }

    public void setMode(int mode, boolean rOn) {
        mAoRecorderView.aoSetImageType(mode, rOn);
    }

    public void setEisMargin(float Pan, float Tilt) {
        mAoRecorderView.aoSetEIS(Pan, Tilt);
    }

    public void toShiftView(float pan, float tilt) {
        mAoRecorderView.aoShiftViewPixels(pan, tilt);
    }

    public void onMotionEvent(MotionEvent event) {
        mAoRecorderView.aoOnFingerTouch(event);
    }

    public void setViewPosition(float Pan, float Tilt) {
        mAoRecorderView.aoSetViewPosition(Pan, Tilt);
    }

    /**
     * Applies the mirror setting, then returns mPF, which this class only ever creates as (0, 0).
     */
    public PointF setRoundInverseX(boolean isMirror) {
        mAoRecorderView.aoSetViewMode(isMirror);
        return mPF;
    }

    public void removeRunnable() {
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    private PointF mPF = new PointF(0, 0);

    public AoExpanderView.IExpanderViewCallback getExpanderCallback() {
        return mExpanderViewCallback;
    }

    /**
     * Wraps the parent callback. Surface creation starts decoding, and draw-end releases the
     * stream thread's wait, before each event is forwarded.
     */
    private AoExpanderView.IExpanderViewCallback mExpanderViewCallback = new AoExpanderView.IExpanderViewCallback() {
        @Override
        public void onSurfaceCreated(SurfaceTexture surfaceTexture, Object pan, Object tilt) {
            // setPlayerSurface must finish first, because startExtract selects videoTrack and
            // starts the thread that uses the decoder it builds.
            setPlayerSurface(surfaceTexture);
            startExtract();
            parentExpanderCallback.onSurfaceCreated(surfaceTexture, pan, tilt);
        }

        @Override
        public void onSetFrame(Object time) {
            parentExpanderCallback.onSetFrame(time);
        }

        @Override
        public void onDraw(Canvas canvas) {
            parentExpanderCallback.onDraw(canvas);
        }

        @Override
        public void onDrawFrame(Object matrix) {
            parentExpanderCallback.onDrawFrame(matrix);
        }

        @Override
        public void onDrawFrameEnd(Object frmCur, Object frmCore) {
            // Signals the stream thread first, so the next frame can be decoded while the parent
            // handles this one.
            frameFinished();
            parentExpanderCallback.onDrawFrameEnd(frmCur, frmCore);
        }

        @Override
        public void onScreenshotTaken(Bitmap screenshot) {
            parentExpanderCallback.onScreenshotTaken(screenshot);
        }
    };

    public long getVideoExtractFrameTime() {
        // videoInfo stays null until the stream thread's first output dequeue, so a call before
        // that throws NullPointerException.
        return videoInfo.presentationTimeUs;
    }

    private void onFrameFinished() {
        Dbug.d(LOG_TAG, "Ready for new frame ");
        synchronized (mFrameSyncObject) {
            if (mFrameAvailable) {
                // Each draw-end must be consumed by awaitNewImage before the next one; a second
                // signal without a wait in between throws here.
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    /**
     * Waits at most one second per call. A timeout breaks out of the loop, and the flag is cleared
     * in either case, so a late signal is counted for the next frame.
     */
    private void awaitNewImage() {
        final int TIMEOUT_MS = 1000;
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    // Wait for onFrameFinished() to signal us, give up after the timeout.
                    mFrameSyncObject.wait(TIMEOUT_MS);
                    // Leaving on a timeout stops the loop from waiting again, so decoding goes on
                    // even when the view never reports the frame.
                    if (!mFrameAvailable) {
                        Dbug.d(LOG_TAG, "Wait frame time out !!!");
                        break;
                    }
                } catch (InterruptedException ie) {
                    // shouldn't happen
                    throw new RuntimeException(ie);
                }
            }
            mFrameAvailable = false;
        }
    }
}
