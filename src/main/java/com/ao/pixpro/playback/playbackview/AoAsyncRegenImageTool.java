/*
 * Regenerates a screen-size image and a thumbnail from a local raw file on a background thread,
 * and reports start, progress and finish to a callback from the single-image viewer. startTask
 * stores the file record and target paths in fields. The new task copies them into its own final
 * fields when it is constructed, so a later startTask cannot change the inputs of a running task.
 * Tasks run on a lazily created single-thread pool, which is shut down whenever a task is
 * cancelled, including at completion through onPostExecute. doInBackground returns null, so the
 * callback always receives a null bitmap.
 */
package com.ao.pixpro.playback.playbackview;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ao.pixpro.playback.AoRegenFile;
import com.ao.pixpro.playback.FileTable;
import com.ao.pixpro.playback.frg_imageview.AoFrg_SingleViewer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AoAsyncRegenImageTool{
	private AoAsyncTaskForRegen myTask							=null;
	private ExecutorService mDownLoadThreadPool;
	private String	mRaw_local_path				=null;
	private String	mPathPicScn					=null;
	private String	mFilepathThm					=null;
	private FileTable mFTable=null;

	private AoFrg_SingleViewer.IAsyncTaskCallback mCallback;
	private final Object mRegenLock = new Object();

    public AoAsyncRegenImageTool(AoFrg_SingleViewer.IAsyncTaskCallback callback) {
        mCallback = callback;
    }

	public void startTask(FileTable file,String filepathScn,String filepathThm){
		// Cancels any running task first; the regeneration lock keeps two regenerations from writing at once.
		cancelTask();																//防止重複呼叫
		mFTable=file;

        mRaw_local_path=file.raw_local_path;
		mPathPicScn=filepathScn;
		mFilepathThm=filepathThm;
		myTask=new AoAsyncTaskForRegen();
		// cancelTask has just shut down and cleared any earlier pool, so createRegenThread builds
		// a fresh single-thread executor here.
		myTask.executeOnExecutor(createRegenThread(),mRaw_local_path);

 	}
	public void cancelTask(){
		if(null!=myTask){
			myTask.cancel(true);
			cancelDownloadThread();
			myTask=null;
		}
	}

	/**
	 * Double-checked lazy creation with one worker thread, so regenerations queued on it run one
	 * at a time; the lock is the ExecutorService class object, which every instance shares.
	 */
	private ExecutorService createRegenThread(){
        if (mDownLoadThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mDownLoadThreadPool == null) {
                	mDownLoadThreadPool = Executors.newFixedThreadPool(1);
                }
            }
        }
        return mDownLoadThreadPool;

	}
	private synchronized void cancelDownloadThread(){
		if(null!=mDownLoadThreadPool){
			// shutdownNow interrupts the worker running the regeneration; clearing the field makes
			// the next createRegenThread call build a new pool.
			mDownLoadThreadPool.shutdownNow();
			mDownLoadThreadPool=null;
		}
	}

    /**
     * 非同步由本地 raw 檔重建 Scn 與 Thm 檔
     */
    class AoAsyncTaskForRegen extends AsyncTask<String, Long , Bitmap> {
        /**
         * These initializers run when startTask constructs the task, right after it assigns the
         * outer fields, so each task keeps its own snapshot.
         */
        private final String mTaskRawPath = mRaw_local_path;
        private final String mTaskPathScn = mPathPicScn;
        private final String mTaskPathThm = mFilepathThm;
        private final FileTable mTaskTable = mFTable;

        @Override
        protected Bitmap doInBackground(String... params) {
			synchronized (mRegenLock) {
				// The screen-size file is written first; the single-view flag is set only around
				// the thumbnail pass and reset to false and null afterwards, all inside the lock
				// so another task never runs while the flag is set.
				AoRegenFile.GenerateThmScnFileFromLocalRaw(null,false,mTaskRawPath,mTaskPathScn);
				AoRegenFile.setIsFromSingleView(true,mTaskTable);
				AoRegenFile.GenerateThmScnFileFromLocalRaw(null,false,mTaskRawPath,mTaskPathThm);
				AoRegenFile.setIsFromSingleView(false,null);
			}

			return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mCallback != null) {
                mCallback.onPreExecute();
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
			// Clears myTask and shuts down the pool, so a later startTask or cancelTask does not
			// act on this finished task.
			cancelTask();
            if (mCallback != null) {
                mCallback.onPostExecute(bitmap);
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            if (mCallback != null) {
                // Only the first progress value is forwarded; a progress update with no values
                // would throw ArrayIndexOutOfBoundsException here.
                mCallback.onProgressUpdate(values[0]);
            }
        }
    }
}
