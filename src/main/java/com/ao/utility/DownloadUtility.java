/*
 * Callers queue HttpFileInfo items with AddPriorityQueue and start one worker thread. The worker
 * takes items in priority order, downloads those whose action is 1, and otherwise waits on mLock
 * until an add or clear wakes it. DoDownload picks the URL and destination by file type, handles
 * files already present, the storage check and retries, and turns the status code of
 * DownloadAction into the start, complete and fail callbacks. Pause and cancel state belongs to
 * the owning context and is polled before, during and after each transfer.
 */
package com.ao.utility;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.ao.pixpro.playback.AoConstantsPb;
import com.ao.pixpro.playback.AoPlaybackUtility;
import com.ao.pixpro.playback.AoScopedStorage;
import com.ao.pixpro.playback.HttpFileInfo;
import com.ao.pixpro.playback.IAo_Playback;
import com.ao.pixpro.playback.LifoBlockingDeque;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Downloads thumbnails, screennails (file_type4action 1, 2) and originals (3 photo, 4 video) from
 * three queues on one background thread, always draining high before mid before low, and reports
 * through the IAo_Playback callbacks of the context that owns it.
 */
public class DownloadUtility
{
    private String TAG = "DownloadUtility";

    Context mContext;
    private IAo_Playback mCallBack = null;

    public DownloadUtility (Context context)
    {
        mContext = context;
        // The cast throws ClassCastException unless the context implements IAo_Playback.
        mCallBack = (IAo_Playback)mContext;
    }

    public LifoBlockingDeque<HttpFileInfo> PriHighQ = new LifoBlockingDeque<HttpFileInfo>();   // high priority queue, newest first.
    public Queue<HttpFileInfo> PriMidQ = new LinkedList<HttpFileInfo>();                       // middle priority queue.
    public Queue<HttpFileInfo> PriLowQ = new LinkedList<HttpFileInfo>();                       // low priority queue.

    /** Set while a screennail is fetched again for the single viewer; AoDownloadFile reads and clears it. */
    public boolean mIsDownloadAgain = false;

    /**
     * Both fields are static, so they are shared by every instance. The worker compares itself
     * with mHttpDownloadTask, so a stop followed by a start makes the old thread leave its loop.
     */
    public static volatile boolean mIsDownloadTaskRunning = false;
    public static volatile HttpDownloadTask mHttpDownloadTask = null;
    /**
     * Used only for wait and notify; each queue is guarded by its own monitor.
     */
    private final Object mLock = new Object();

    public void StartHttpDownloadTask ( )
    {
        // A second start while a task exists does nothing.
        if (mHttpDownloadTask == null) {
            mIsDownloadTaskRunning = true;
            mHttpDownloadTask = new HttpDownloadTask();
            mHttpDownloadTask.start();
        }
    }

    public void StopHttpDownloadTask ( )
    {
        if (mHttpDownloadTask != null) {
            // The flag is cleared first, so CheckPauseAndWait in a running transfer returns false.
            // The clear then wakes the waiting worker, which sees the flag and exits.
            mIsDownloadTaskRunning = false;
            RemoveAllPriorityQueue();
            mHttpDownloadTask = null;
        }
    }

    /** Unlike Stop, this also raises the cancel flag, so a transfer in progress is abandoned. */
    public void CancelHttpDownloadTask ( )
    {
        if (mHttpDownloadTask != null) {
            // Set before the stop, so a transfer held in the pause loop ends at once.
            mCallBack.IAo_SetDownloadCancel(true);
            StopHttpDownloadTask();
        }
    }

    public boolean IsDownloadTaskRunning ( )
    {
        // Reports whether a task handle exists, not the running flag.
        return (mHttpDownloadTask != null);
    }

    /** Priority 1 goes to the front of the high queue; 2 and 3 queue in order; others are dropped. */
    public void AddPriorityQueue (int priority, HttpFileInfo tmpfileinfo)
    {
        switch (priority) {
            case 1:
                synchronized (PriHighQ) {
                    PriHighQ.offerFirst(tmpfileinfo);
                }
                break;
            case 2:
                synchronized (PriMidQ) {
                    PriMidQ.add(tmpfileinfo);
                }
                break;
            case 3:
                synchronized (PriLowQ) {
                    PriLowQ.add(tmpfileinfo);
                }
                break;
        }
        // Wakes the worker from its 500 ms wait without delay; this also happens for a priority
        // that was dropped.
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    public void RemoveAllPriorityQueue ( )
    {
        synchronized (PriHighQ) { PriHighQ.clear(); }
        synchronized (PriMidQ) { PriMidQ.clear(); }
        synchronized (PriLowQ) { PriLowQ.clear(); }
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    private HttpFileInfo NextItem ( )
    {
        HttpFileInfo info;
        // Mid is polled only when high is empty, and low only when both are empty, so a steady
        // stream of high items holds back the other queues.
        synchronized (PriHighQ) { info = PriHighQ.poll(); }
        if (info == null) {
            synchronized (PriMidQ) { info = PriMidQ.poll(); }
        }
        if (info == null) {
            synchronized (PriLowQ) { info = PriLowQ.poll(); }
        }
        return info;
    }

    class HttpDownloadTask extends Thread
    {
        @Override
        public void run ( )
        {
            while (mIsDownloadTaskRunning && mHttpDownloadTask == this) {
                HttpFileInfo info = NextItem();
                if (info != null) {
                    // Items with any other action are taken off the queue and dropped.
                    if (info.action == 1) {
                        DoDownload(info);
                    }
                    continue;
                }
                synchronized (mLock) {
                    try {
                        // The timeout rechecks the loop condition even when no notify comes.
                        mLock.wait(500);
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread.
                        return;
                    }
                }
            }
        }
    }

    private void DoDownload (HttpFileInfo info)
    {
        String url, dest;
        // Only originals get the downloading flag, the storage check, progress reports and the
        // small-file fallback.
        boolean isRaw = info.file_type4action == AoConstantsPb.FILE_TYPE_JPG || info.file_type4action == AoConstantsPb.FILE_TYPE_VIDEO;
        switch (info.file_type4action) {
            case AoConstantsPb.FILE_TYPE_THM: url = info.fullpath_server_thm; dest = info.GetLocalCameraThmFile(); break;
            case AoConstantsPb.FILE_TYPE_SCN: url = info.fullpath_server_scn; dest = info.GetLocalCameraScnFile(); break;
            case AoConstantsPb.FILE_TYPE_JPG:
            case AoConstantsPb.FILE_TYPE_VIDEO: url = info.fullpath_server; dest = info.fullpath_local_raw; break;
            // An unknown type returns without any callback.
            default: return;
        }

        boolean bFileExist = false;
        // A thumbnail or screennail already on disk is reported complete without a fetch.
        if (mCallBack.IAo_CheckIfFileExistInLocal(info)) {
            if (!isRaw) {
                mCallBack.IAo_onHttpDownloadComplete(info, true);
                return;
            }
            // an original already downloaded is fetched again under the next free sequence
            info = mCallBack.IAo_AdjustFileNameWithSequence(info);
            // Reread because the adjusted info carries the new local path.
            dest = info.fullpath_local_raw;
        }

        if (isRaw) {
            mCallBack.IAo_SetDownloadingFlag(true);
        }
        if (!CheckPauseAndWait()) {
            return;   // a cancelled or stopped task reports nothing more to the screens
        }
        mCallBack.IAo_onHttpDownloadStart(info);
        // A true result from the storage check is reported as fail reason 1.
        if (isRaw && AoScopedStorage.checkStorageRemainingSize(info.size,
                new File(AoPlaybackUtility.GetDir_inFullPath(dest)))) {
            mCallBack.IAo_onHttpDownloadFail(info, 1);
            mCallBack.IAo_SetDownloadingFlag(false);
            return;
        }

        int result = DownloadAction(url, dest, info);
        // A plain failure (0) gets exactly one more attempt.
        if (result == 0) {
            result = DownloadAction(url, dest, info);
        } else if (result == 5 && isRaw && mCallBack.IAo_IsSmallDLSizeApplied()) {
            // the small file is missing on the camera: take the original instead
            info.fullpath_server = info.fullpath_server.replaceAll("scn", "dcim");
            // replaceAll treats "scn" as a regex and changes every occurrence in the URL.
            result = DownloadAction(info.fullpath_server, dest, info);
        }
        // the camera regenerates a missing thumbnail/screennail; try a few times, then show the bad image
        for (int retry = 0; result == 2 && retry < 5; retry++) {
            result = DownloadAction(url, dest, info);
        }
        if (result == 2) {
            // The placeholder copied to dest counts as a finished download.
            WriteBadImage(dest);
            result = 1;
        }
        if (!CheckPauseAndWait()) {
            return;
        }

        // A cancel (3) reports nothing. Other failures report reason 0 while WiFi is connected and
        // 2 when it is not.
        if (result == 1) {
            mCallBack.IAo_onHttpDownloadComplete(info, bFileExist);
        } else if (result != 3) {
            mCallBack.IAo_onHttpDownloadFail(info, mCallBack.IAo_IsWifiConnected() ? 0 : 2);
        }
        if (isRaw) {
            mCallBack.IAo_SetDownloadingFlag(false);
        }
    }

    /**
     * 0 failed, 1 done, 2 the camera was asked to regenerate a thumbnail/screennail, 3 cancelled,
     * 5 the camera answered with a short status instead of an original.
     */
    protected int DownloadAction (String sUrl, String dest, HttpFileInfo info)
    {
        if (sUrl == null || dest == null) {
            // DoDownload retries a 0 once, so a null path is tried twice.
            return 0;
        }
        boolean isRaw = info.file_type4action == AoConstantsPb.FILE_TYPE_JPG || info.file_type4action == AoConstantsPb.FILE_TYPE_VIDEO;
        HttpURLConnection conn = null;
        Uri mediaUri = null;
        File tempfile = null;
        try {
            conn = (HttpURLConnection) new URL(sUrl).openConnection(Proxy.NO_PROXY);
            conn.setRequestProperty("Connection", "close");
            conn.setDoInput(true);
            conn.connect();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 0;
            }
            // Videos with a known size use it. Otherwise Content-Length is used, and when that is
            // -1 the check below skips progress.
            double fileLength = AoPlaybackUtility.IsVideoFile(sUrl) && info.size > 0
                    ? info.size : conn.getContentLength();

            byte[] data = new byte[4096];
            long total = 0;
            int count;
            OutputStream output;
            // With MediaStore the bytes go straight to a new entry. Otherwise they go to dest plus
            // the time plus ".tmp" and are renamed at the end, so a partial file never sits at
            // dest.
            if (isRaw && AoScopedStorage.getAndroidVersion()) {
                mediaUri = AoPlaybackUtility.IsVideoFile(dest)
                        ? ScopedStorageUtility.insertVideoIntoMediaStore(mContext, dest, "")
                        : ScopedStorageUtility.insertImageIntoMediaStore(mContext, dest, "");
                output = mContext.getContentResolver().openOutputStream(mediaUri);
            } else {
                new File(dest).getParentFile().mkdirs();
                tempfile = new File(dest + System.currentTimeMillis() + ".tmp");
                output = new FileOutputStream(tempfile);
            }
            try (InputStream input = conn.getInputStream()) {
                while ((count = input.read(data)) != -1) {
                    // Checked once per 4096-byte block; a cancel removes what was written.
                    if (!CheckPauseAndWait()) {
                        output.close();
                        Discard(tempfile, mediaUri);
                        return 3;
                    }
                    total += count;
                    output.write(data, 0, count);
                    if (isRaw && fileLength > 0) {
                        // Half of a 4,096,000-byte video reports 50.0; the cap holds when more
                        // arrives than announced.
                        mCallBack.IAo_onHttpSetProgress(Math.min(100.0, total * 100.0 / fileLength));
                    }
                }
            } catch (IOException e) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
                // Rethrown to the outer catch, which discards the output and returns 0.
                throw e;
            }
            output.close();

            // A body of 128 bytes or less is taken as a camera status, not a file.
            if (total <= 128) {
                Discard(tempfile, mediaUri);
                if (isRaw) {
                    return 5;
                }
                if (mCallBack.IAo_onHttpCheckIfFileExistAtLocal(dest)) {
                    mCallBack.IAo_onHttpDeleteLocalFile(dest);
                }
                // The local copy is removed first. Then the camera is asked to regenerate it (1
                // thumbnail, 2 screennail), and the sleep gives it time before the retry.
                mCallBack.IAo_OnHttpCameraRegenThmScnFile(info.dcf_index, info.file_type4action == AoConstantsPb.FILE_TYPE_THM ? 1 : 2);
                SystemClock.sleep(1000);
                return 2;
            }
            if (tempfile != null) {
                File destFile = new File(dest);
                if (destFile.exists()) {
                    // The old file is removed first so the rename can take its place.
                    AoPlaybackUtility.safeDelete(destFile);
                }
                if (!tempfile.renameTo(destFile)) {
                    return 0;
                }
            }
            // Only success clears the flag.
            mIsDownloadAgain = false;
            return 1;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "download failed: " + sUrl + " " + e);
            Discard(tempfile, mediaUri);
            return 0;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early returns.
                conn.disconnect();
            }
        }
    }

    private void Discard (File tempfile, Uri mediaUri)
    {
        // Only one of the two targets is set, depending on the storage path.
        if (tempfile != null && tempfile.exists()) {
            tempfile.delete();
        }
        if (mediaUri != null) {
            mContext.getContentResolver().delete(mediaUri, null, null);
        }
    }

    private void WriteBadImage (String dest)
    {
        try {
            AoPlaybackUtility.FileCopy(mCallBack.IAo_GetBadImage(), dest);
        } catch (IOException e) {
            Log.e(TAG, "bad image: " + e);
        }
    }

    /** Waits while the download is paused; false when the task is cancelled or stopped. */
    private boolean CheckPauseAndWait ( )
    {
        // Polls every 10 ms and stops waiting on unpause, stop or cancel.
        while (mCallBack.IAo_GetDownloadPause() && mIsDownloadTaskRunning
                && !mCallBack.IAo_GetDownloadCancel()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early; the result still comes from the flags.
                break;
            }
        }
        return mIsDownloadTaskRunning && !mCallBack.IAo_GetDownloadCancel();
    }
}
