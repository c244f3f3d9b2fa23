/*
 * Loads grid thumbnails in the background. Each task looks up a bitmap in the activity's memory
 * cache by a key built from its media item; on a miss it makes a thumbnail at column width and
 * caches it. On the UI thread it sets the bitmap only if the ImageView still points back to this
 * task. Running and waiting tasks live in the static lists AoFrg_IndexViewer.mATaskList and
 * mATaskQue, and each finishing task removes itself and starts one queued task on a fresh
 * single-thread executor, picked by scroll direction and visibility. It also asks the list to
 * refresh when both lists are empty or the leading date changes.
 */
package com.ao.pixpro.playback.frg_indexview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ao.pixpro.playback.AoMediaInfo;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.pixpro.playback.IAo_Playback;
import com.ao.utility.AoDBug;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoadImageTask extends AsyncTask<AoMediaInfo, Void, Bitmap> {
    private static final String TAG = AsyncLoadImageTask.class.getSimpleName();

    /**
     * Weak so that a waiting task does not keep a discarded view from being garbage collected.
     */
    WeakReference<ImageView> imageViewReference;
    /**
     * Cache key from getLocMacFilename, called with 100 when the camera source is selected and 101
     * otherwise.
     */
    protected String key = null;
    private int mColWidth = 0;
    private int mFileUnfoldType = -1;
    private GridItemHolder mHolder = null;
    private AoMediaInfo mediaFileInfo;
    private Context mContext;
    private AoFrg_IndexViewer mCallback;
    protected IAo_Playback mCallBack = null;
    protected boolean mIsCameraSelected = false;
    /**
     * The caller must set this before the task finishes, because onPostExecute calls
     * refreshListView on it.
     */
    public AsyncTaskResult QueueSizeZeroOrChageDateResult = null;
    /**
     * Static and shared by every task; it holds the first 8 characters of the date of the first
     * running task when a refresh last ran.
     */
    public static String DateString;
    public GridAdapter.GridAdapterInfo mGridCallBack;
    /**
     * Values compared with IAo_getDisplayType(): 0 is the default, 1 is moving down, 2 is moving
     * up.
     */
    private int DEFAULT_DISPLAY = 0;
    private int MOVE_SCREEN_DOWN = 1;
    private int MOVE_SCREEN_UP = 2;
    private int DISPLAY_TYPE;

    public interface AsyncTaskResult<T> {
        public void refreshListView();
    }


    /**
     * Sets only mCallback, which is enough for cancelTask because it works only on the static
     * lists.
     */
    public AsyncLoadImageTask(AoFrg_IndexViewer callback) {
        super();
        this.mCallback = callback;
    }

    public AsyncLoadImageTask(ImageView imageView, int colWidth,
                              GridItemHolder holder, AoMediaInfo mediaInfo, Context context, GridAdapter.GridAdapterInfo gridAdapterInfo) {
        super();

        imageViewReference = new WeakReference<ImageView>(imageView);

        mColWidth = colWidth;
        mHolder = holder;
        mediaFileInfo = mediaInfo;
        mContext = context;

        // The cache key depends on whether the camera source is selected
        mCallBack = (AoPlaybackActivity) mContext;
        mIsCameraSelected = mCallBack.IAo_IsCameraSelected();

        mGridCallBack = gridAdapterInfo;

        if (mIsCameraSelected)
            key = mediaFileInfo.getLocMacFilename(100);
        else
            key = mediaFileInfo.getLocMacFilename(101);

        // Read here and read again in onPostExecute, because the scroll state may change while the
        // task runs.
        DISPLAY_TYPE = mGridCallBack.IAo_getDisplayType();

    }

    @Override
    protected Bitmap doInBackground(AoMediaInfo... params) {

        // If this task is cancelled while it was waiting
        if (isCancelled()) {
            AoDBug.i(TAG, "GridAdapter onPostExecute check load task is canceled");
            return null;
        }

        AoDBug.i(TAG, "GridAdapter doInBackground get data:" + key);

        // A cache hit skips thumbnail generation. Only non-null results are cached, so an item
        // that failed to load is tried again the next time.
        Bitmap bmp = mCallBack.IAo_getBitmapFromMemCache(key);
        if (bmp == null) {
            bmp = mCallBack.IAo_GetThumbBitmap(mediaFileInfo, mColWidth);
            AoDBug.i(TAG, "AsyncLoadImageTask doInBackground bmp:" + bmp);
            if (bmp != null)
                mCallBack.IAo_addBitmapToMemoryCache(key, bmp);
        }

        Log.d(TAG, "#Test ANR doInBackground");

        return bmp;
    }

    // Once complete, see if ImageView is still around and set bitmap.
    @Override
    protected void onPostExecute(Bitmap bmp) {

        super.onPostExecute(bmp);
        Log.d(TAG, "#Test ANR onPostExecute");

        if (isCancelled()) {
            AoDBug.i(TAG, "GridAdapter onPostExecute check load task is canceled");
            bmp = null;
        }

        // Null for tasks built with the one-argument constructor, which skip the image step.
        if (imageViewReference != null) {
            final ImageView imageView = imageViewReference.get();

            AoDBug.i(TAG, "AsyncLoadImageTask onPostExecute imageView:" + imageView);
            // Grid views are reused for other items, so only the task recorded in the view's
            // LoadedDrawable may set the image. If the view now belongs to another task, this
            // result is dropped.
            final AsyncLoadImageTask bitmapWorkerTask = getAsyncLoadImageTask(imageView);
            if (this == bitmapWorkerTask) {
                if (bmp != null) {
                    imageView.setImageDrawable(null);
                    imageView.setImageBitmap(bmp);
                    // The tag records which key is on screen; a null tag in the else branch marks
                    // that no image was loaded.
                    mHolder.mThumbnail.setTag(key);
                    AoDBug.i(TAG, "GridAdapter Load task set image: " + key);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    mHolder.mThumbnail.setTag(null);
                    imageView.setImageDrawable(null);
                    AoDBug.i(TAG, "GridAdapter onPostExecute loadImageTask = null");
                }
            }
        }

        DISPLAY_TYPE = mGridCallBack.IAo_getDisplayType();
        Log.d(TAG, "onPostExecute: " + DISPLAY_TYPE);


        // Start the next queued task, preferring one whose view is currently visible
        synchronized (AoFrg_IndexViewer.mATaskList) {
            // Removing itself frees a running slot; at most one queued task is started per
            // completion, so the running count does not grow.
            AoFrg_IndexViewer.mATaskList.remove(this);
            if (AoFrg_IndexViewer.mATaskQue.size() > 0) {
                // Scans the queue from the front and starts the first task whose view is visible.
                // For example, with three queued tasks and none visible, i runs 0, 1, 2; at i = 2
                // the task at index 0 is started instead. If the task at index 1 is visible, it
                // starts at once and the loop stops.
                if (DISPLAY_TYPE == DEFAULT_DISPLAY || DISPLAY_TYPE == MOVE_SCREEN_DOWN) {
                    for (int i = 0; i <= AoFrg_IndexViewer.mATaskQue.size() - 1; i++) {
                        AsyncLoadImageTask AY = AoFrg_IndexViewer.mATaskQue.get(i);
                        AoDBug.i(TAG, "Get task from Que:" + i);
                        Log.d(TAG, "Double Check holder: " + AY.mHolder.mThumbnail);
                        Log.d(TAG, "Double Check reference" + AY.imageViewReference.get());
                        if (isVisibleLocal(AY.imageViewReference.get())) {
                            AoFrg_IndexViewer.mATaskList.add(AY);
                            AY.executeOnExecutor(Ao_CreateThmLoaderThread(), AY.mediaFileInfo);
                            AoDBug.i(TAG, "SLIDE DOWN DEFAULT :" + AY.mediaFileInfo.getFilePath());
                            AoDBug.i(TAG, "SLIDE DOWN DEFAULT :" + AY.mediaFileInfo.getDate());
                            AoFrg_IndexViewer.mATaskQue.remove(i);
                            AoDBug.i(TAG, "DEFAULT & MOVE SCREEN DOWN WITHIN THE SCOPE!");
                            break;
                        }
                        if (i == AoFrg_IndexViewer.mATaskQue.size() - 1) {
                            AsyncLoadImageTask firstTask = AoFrg_IndexViewer.mATaskQue.get(0);
                            AoFrg_IndexViewer.mATaskList.add(firstTask);
                            firstTask.executeOnExecutor(Ao_CreateThmLoaderThread(), firstTask.mediaFileInfo);
                            AoFrg_IndexViewer.mATaskQue.remove(0);
                            AoDBug.i(TAG, "DEFAULT & MOVE SCREEN DOWN OUTSIDE THE SCOPE!");
                        }
                    }
                    AoDBug.i(TAG, "indexViewer getView - AsyncTaskList mATaskList size End " + AoFrg_IndexViewer.mATaskList.size());
                    AoDBug.i(TAG, "indexViewer getView - AsyncTaskList mATaskQue size End " + AoFrg_IndexViewer.mATaskQue.size());

                } else if (DISPLAY_TYPE == MOVE_SCREEN_UP) {
                    for (int i = AoFrg_IndexViewer.mATaskQue.size() - 1; i >= 0; i--) {
                        AsyncLoadImageTask AY = AoFrg_IndexViewer.mATaskQue.get(i);
                        Log.d(TAG, "Double Check holder: " + AY.mHolder.mThumbnail);
                        Log.d(TAG, "Double Check reference" + AY.imageViewReference.get());
                        if (isVisibleLocal(AY.imageViewReference.get())) {
                            AoFrg_IndexViewer.mATaskList.add(AY);
                            AY.executeOnExecutor(Ao_CreateThmLoaderThread(), AY.mediaFileInfo);
                            AoDBug.i(TAG, "SLIDE UP :" + AY.mediaFileInfo.getFilePath());
                            AoDBug.i(TAG, "SLIDE UP :" + AY.mediaFileInfo.getDate());
                            AoFrg_IndexViewer.mATaskQue.remove(i);
                            AoDBug.i(TAG, "MOVE SCREEN UP WITHIN THE SCOPE!");
                            break;
                        }
                        if (i == 0) {
                            AsyncLoadImageTask lastTask = AoFrg_IndexViewer.mATaskQue.get(AoFrg_IndexViewer.mATaskQue.size() - 1);
                            AoFrg_IndexViewer.mATaskList.add(lastTask);
                            lastTask.executeOnExecutor(Ao_CreateThmLoaderThread(), lastTask.mediaFileInfo);
                            AoFrg_IndexViewer.mATaskQue.remove(AoFrg_IndexViewer.mATaskQue.size() - 1);
                            AoDBug.i(TAG, "MOVE SCREEN UP OUTSIDE THE SCOPE");
                        }
                    }
                }
            }
            if (m_ThmLoaderThreadPool != null) {
                // The task already submitted still runs; the thread ends once it is done.
                m_ThmLoaderThreadPool.shutdown();
                m_ThmLoaderThreadPool = null;
            }

        }

        AoDBug.i(TAG, "mATaskList size " + AoFrg_IndexViewer.mATaskList.size() + ", Now mATaskQue size " + AoFrg_IndexViewer.mATaskQue.size());
        // While either list has tasks, the first 8 date characters of the first running task are
        // compared with DateString. On a change the list refreshes and the new prefix is stored,
        // so each new date triggers one refresh.
        if (AoFrg_IndexViewer.mATaskQue.size() != 0 || AoFrg_IndexViewer.mATaskList.size() != 0) {
            if (!AoFrg_IndexViewer.mATaskList.get(0).mediaFileInfo.getDate().substring(0, 8).equals(DateString)) {
                QueueSizeZeroOrChageDateResult.refreshListView();
                AoDBug.i(TAG, "refresgh view callback");
                if (AoFrg_IndexViewer.mATaskList.size() != 0) {
                    DateString = AoFrg_IndexViewer.mATaskList.get(0).mediaFileInfo.getDate().substring(0, 8);
                    AoDBug.i(TAG, "refresgh view record DateString:" + DateString);
                }
            }
        } else {
            // Both lists are empty, meaning every load has finished, so the list refreshes once
            // more.
            QueueSizeZeroOrChageDateResult.refreshListView();
            AoDBug.i(TAG, "refresgh view callback");
        }

    }

    /**
     * Returns getLocalVisibleRect, which is true when any part of the view is on screen; the
     * global result is only logged. The same Rect is reused for both calls.
     */
    public boolean isVisibleLocal(View view) {
        Rect rect = new Rect();
        Log.d(TAG, "isVisibleLocal Global: " + view.getGlobalVisibleRect(rect));
        Log.d(TAG, "isVisibleLocal Local: " + view.getLocalVisibleRect(rect));
        return view.getLocalVisibleRect(rect);

    }


    protected ExecutorService m_ThmLoaderThreadPool = null;
    /**
     * Creates the executor lazily with double-checked locking on ExecutorService.class, a lock
     * shared by every instance. onPostExecute shuts the executor down right after submitting, so
     * each started task runs on its own new thread.
     */
    private ExecutorService Ao_CreateThmLoaderThread() {
        if (m_ThmLoaderThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (m_ThmLoaderThreadPool == null) {
                    m_ThmLoaderThreadPool = Executors.newSingleThreadExecutor();
                }
            }
        }
        return m_ThmLoaderThreadPool;
    }

    /**
     * Returns the task stored in the view's LoadedDrawable, or null when the view is null or shows
     * any other drawable.
     */
    static AsyncLoadImageTask getAsyncLoadImageTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof GridAdapter.LoadedDrawable) {
                final GridAdapter.LoadedDrawable loadedDrawable = (GridAdapter.LoadedDrawable) drawable;
                return loadedDrawable.getLoadImageTask();
            }
        }
        return null;
    }

    public void cancelTask() {
        cancelRegenThread();
    }

    /**
     * The lists are static, so this cancels every running and queued task, not just this one.
     * cancel(true) also interrupts tasks already running, and removing from the head until empty
     * leaves both lists cleared.
     */
    private synchronized void cancelRegenThread() {
        while (AoFrg_IndexViewer.mATaskList.size() > 0) {
            AoFrg_IndexViewer.mATaskList.get(0).cancel(true);
            AoFrg_IndexViewer.mATaskList.remove(0);
        }

        while (AoFrg_IndexViewer.mATaskQue.size() > 0) {
            AoFrg_IndexViewer.mATaskQue.get(0).cancel(true);
            AoFrg_IndexViewer.mATaskQue.remove(0);
        }
        AoDBug.e(TAG, "All Load task be canceled 2");
        m_ThmLoaderThreadPool = null;
    }

}
