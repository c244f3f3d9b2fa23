/*
 * Runs one MJPEG stream on its own thread: it opens the stream, decodes frames in a loop and hands
 * each Bitmap to a required callback, invoked on this thread. The loop ends when stopStream is
 * called, when the stream could not be opened, or after too many consecutive read errors. The
 * input and shared connection are then closed, and onDisconnect reports whether an error ended the
 * stream.
 */
package com.ao.utility;

import android.graphics.Bitmap;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MjpegThread extends Thread
{
    private String       TAG                = "MjpegThread";
    /**
     * The loop stops on the 11th IOException in a row, since the check is greater than, not equal.
     */
    private final int    MAX_FRAME_RETRY    = 10;

    private String       mUrl               = null;
    private int          mBufSize           = 0;
    private MjpegInputStream mInput = null;
    private IMjpegThreadCallback mCallback  = null;
    private boolean mIsRunning = true;
    private boolean hasTimeStamp = false;

    public interface IMjpegThreadCallback
    {
        public void onFrameUpdate(Bitmap frame);
        // called when the stream has been created, the thread is already running.
        public void onConnected();
        public void onDisconnect(boolean isInterrupted);
    }

    public MjpegThread(String url, int bufsize,IMjpegThreadCallback callback)
    {
        mUrl = url;
        mBufSize = bufsize;
        mCallback = callback;
        // A null callback fails at construction, so run calls it without checks.
        if(mCallback == null)
            throw new RuntimeException("MjpegThread construct without callback");
    }

    public MjpegThread(String url, int bufsize,boolean timestamphasTimeStamp ,IMjpegThreadCallback callback)
    {
        mUrl = url;
        mBufSize = bufsize;
        mCallback = callback;
        hasTimeStamp=timestamphasTimeStamp;
        if(mCallback == null)
            throw new RuntimeException("MjpegThread construct without callback");
    }

    public void stopStream()
    {
        // Closing the input makes later reads throw IOException; because the flag is already
        // false, the loop then exits instead of retrying.
        mIsRunning = false;
        if(mInput != null) {
            try {
                mInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public void run()
    {
        AoDBug.i(TAG, "Thread begin. url: " + mUrl);
        boolean isFrameFetchError = false;
        int error_count = 0;
        mInput = MjpegInputStream.create(mUrl, mBufSize,hasTimeStamp);
        // When create returns null, onConnected is skipped and the loop ends on its first pass
        // with the error flag set.
        if(mInput != null) {
            mCallback.onConnected();
        }

        while(mIsRunning) {
            if(mInput == null) {
                isFrameFetchError = true;
                mIsRunning = false;
            }
            else {
                try {
                    Bitmap frame = mInput.readMjpegFrame();
                    // A null frame is neither delivered nor counted as an error, and it does not
                    // reset the error count.
                    if(frame != null) {
                        error_count = 0;
                        mCallback.onFrameUpdate(frame);
                    }
                } catch (IOException e) {
                    error_count++;
                    if (error_count > MAX_FRAME_RETRY) {
                        mIsRunning = false;
                        isFrameFetchError = true;
                        e.printStackTrace();
                    }
                } catch (OutOfMemoryError ex){
                    ex.printStackTrace();
                    isFrameFetchError = true;
                }
            }
        }
        if (mInput != null) {
            try {
                mInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // stop disconnects the static connection shared by all MjpegInputStream instances.
            mInput.stop();
            mInput = null;
        }

        // The flag stays true once a failed open, too many read errors or an out-of-memory error
        // has set it, even if stopStream ended the loop later.
        mCallback.onDisconnect(isFrameFetchError);
        AoDBug.i(TAG, "Thread finish.");
    }

    // Send http get liveview stop command
    private void doLvStreamStopCmd() {
        HttpURLConnection conn = null;
        String urlString = "http://192.168.0.10/debug/lv_stop";
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.connect();
            AoDBug.e(TAG, "ResponseCode = " + conn.getResponseCode());
            AoDBug.e(TAG, "ResponseState = " + conn.getResponseMessage());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            AoDBug.e(TAG, "doLvStreamStopCmd : " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            AoDBug.e(TAG, "IOException : " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
