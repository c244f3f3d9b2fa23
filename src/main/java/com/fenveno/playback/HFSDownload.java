/*
 * Runs camera file transfers over HTTP on one background thread, fed by three priority queues of
 * HttpFileInfo jobs. Callers enqueue jobs with AddPriorityQueue and start the worker with
 * StartHttpDownloadTask; the worker drains the high queue first, then mid, then low, and sends
 * each job to DoDownload or DoDelete. DoDownload picks the source and local paths by job type,
 * calls DownloadAction (which streams into a temp file and renames it into place), retries on some
 * result codes and reports the outcome to the activity callback. Pause, cancel and restart are
 * read from the callback during a transfer, and the worker handle and running flag are static, so
 * one worker is shared by every instance.
 */
package com.fenveno.playback;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.fenveno.playbackview.AofMediaFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

/**
 * download files
 * 
 *
 */

public class HFSDownload {
	private String LOG_TAG = "[CommonApp]"+ HFSDownload.class.getSimpleName();
	private String mURL_PreFix;
	private String mURL_PostFix;
	private long mTimeStart = -1, mTimeEnd = -1, mTimeDiff = -1;
	private String MEASURETIME_TAG = "WWWW";
	private String MEASURETIME_IDENTIFY = "playback ";

	/**
	 * Static and volatile, so every instance and the worker thread see one handle; the run loop
	 * exits as soon as this no longer points at that thread.
	 */
	public static volatile HttpDownloadTask mHttpDownloadTask = null;
	public static volatile boolean mIsDownloadTaskRunning = false;
	
	/**
	 * The high queue takes new items with offerFirst, while the mid and low queues append with
	 * add; every access in this file except clear() locks on the queue object itself.
	 */
	public LifoBlockingDeque<HttpFileInfo> PriHighQ = new LifoBlockingDeque<HttpFileInfo>();
	public Queue<HttpFileInfo> PriMidQ = new LinkedList<HttpFileInfo>();
	public Queue<HttpFileInfo> PriLowQ = new LinkedList<HttpFileInfo>();
	
	private ArrayList<AofMediaFiles> mMediaFileList;	
	private AofDSCMediaFiles mAofDSCMediaFiles = null;
	private AofPlaybackActivity mCallBack = null;
	Context mContext;
	private boolean mIsDownloadCancelled = false;
	private boolean mIsDownloadPause = false;
	private boolean mIsDeleteCancelled = false;
	private boolean mIsDeletePause = false;
	
	/**
	 * Camera model selector set through syncCameraModel; it picks the screennail path, the length
	 * source for small downloads, and the meaning of a too-small download.
	 */
	private int mCameraModelSeries = 6;
	private boolean mAppRestart = false;
	private double mFileTotalSize = 0.0;
	private double mFileRemainSize = 0.0;
	private double mFileDownloadedSize = 0.0;
	private double mFileOffSet = 0.0;
	
	private boolean mIsDownloading = false;
	
	/**
	 * The callback is cast to AofPlaybackActivity, so passing any other Activity throws
	 * ClassCastException here.
	 */
	public HFSDownload(Context mCon, Activity callback) {
		mContext = mCon;
		mCallBack = (AofPlaybackActivity)callback;
	}
	
	/**
	 * Does nothing if a worker handle already exists; the running flag is set before start() so
	 * the run loop condition holds from its first check.
	 */
	public void StartHttpDownloadTask() {
		if(mHttpDownloadTask == null) {
			mURL_PreFix  = mCallBack.IAof_onHttpGetURLPreFix();
			mURL_PostFix = mCallBack.IAof_onHttpGetURLPostFix();
			mIsDownloadTaskRunning = true;
			mHttpDownloadTask = new HttpDownloadTask(mContext);
			mHttpDownloadTask.start();
		}
	}
	
	/**
	 * Stops the worker by clearing the flag and handle; the loop sees this at its next check, so a
	 * job already in DownloadAction keeps running until it returns.
	 */
	public void StopHttpDownloadTask() {
		if(mHttpDownloadTask != null) {
			mIsDownloadTaskRunning = false;
			mHttpDownloadTask = null;
			PriHighQ.clear();
			PriMidQ.clear();
			PriLowQ.clear();
		}
	}
	
	/**
	 * Unlike StopHttpDownloadTask, this also sets the callback's cancel flag, which DownloadAction
	 * reads on each block read, so a transfer in progress stops early and its temp file is
	 * removed.
	 */
	public void CancelHttpDownloadTask() {
		if(mHttpDownloadTask != null) {
			mIsDownloadTaskRunning = false;
			mCallBack.IAof_SetDownloadCancel(true);
			mIsDownloadCancelled = true;
			mHttpDownloadTask = null;
			PriHighQ.clear();
			PriMidQ.clear();
			PriLowQ.clear();
		}
	}
	
	class HttpDownloadTask extends Thread {
		public HttpDownloadTask(Context context) {
		}

		@Override
		public void run () {
			HttpFileInfo http_file;	
			
			// Spins without sleeping while all queues are empty; each pass handles at most one job
			// and restarts from the high queue, so a newly added high item runs before any waiting
			// mid or low item.
			while(mIsDownloadTaskRunning && mHttpDownloadTask == this) {
				
				// 1. check highest priority queue
				synchronized(PriHighQ) {
					http_file = PriHighQ.poll();
				}
				if(http_file != null) {
					// action 1 is download, anything else is delete
					if(http_file.action == 1)
						DoDownload(http_file);
					else
						DoDelete(http_file);
					continue;
				}

				// 2. check mid priority queue
				synchronized(PriMidQ) {
					http_file = PriMidQ.poll();
				}
				if(http_file != null) {
					if(http_file.action == 1)
						DoDownload(http_file);
					else
						DoDelete(http_file);
					continue;
				}

				// 3. check lowest priority queue
				synchronized(PriLowQ) {
					http_file = PriLowQ.poll();
				}
				if(http_file != null) {
					if(http_file.action == 1)
						DoDownload(http_file);
					else
						DoDelete(http_file);
					continue;
				}
			}
		}
	}
	
	/**
	 * Maps the job type to paths: 1 thumbnail, 2 screennail, 3 and 4 original, 5 to 8 file-list
	 * XML (handled fully here and returned), 9 saves an XML list and then goes on to the download
	 * steps.
	 */
	private void DoDownload(HttpFileInfo  httpfile) {
		String url = null, srcfile = null, destfile = null;
		int result;
		int file_type4action;
		boolean bFileExist;
		boolean result2;
		
		if(httpfile != null ) {
			file_type4action = httpfile.file_type4action;
		
			switch(file_type4action) {
				case 1: // thumbnail
					srcfile = httpfile.fullpath_server_thm;
					destfile = httpfile.fullpath_local_thm_camera;
					url = GetDownloadUrl(srcfile);
					break;
					
				case 2: // screennail
					srcfile = httpfile.fullpath_server_scn;
					// For any model other than 5, the screennail is fetched from the scn tree
					// instead of dcim.
					if (mCameraModelSeries != 5)
						srcfile = httpfile.fullpath_server_scn.replace("dcim", "scn");
					Log.d(LOG_TAG, "srcfile HFS=" + srcfile);
					destfile = httpfile.fullpath_local_scn_camera;
					url = GetDownloadUrl(srcfile);
					break;
				
				case 3: // original file
				case 4:
					srcfile = httpfile.fullpath_server;
					destfile = httpfile.fullpath_local_raw;
					url = GetDownloadUrl(srcfile);
					break;
					
				case 5: // file list
				case 6:
				case 7:
				case 8:
					// Types 5 to 8 give list sizes 5, 20, 40 and 0 through GetDownloadUrl_XML;
					// saving and parsing are each tried a second time if the first try fails.
					url = GetDownloadUrl_XML(file_type4action);
					result2=mCallBack.IAof_onHttpSaveXMLFileList(url);
					if(result2==false){
						Log.i(LOG_TAG, "save xml fail,save again");
                    	mCallBack.IAof_onHttpSaveXMLFileList(url);
					}
					
					mAofDSCMediaFiles = AofDSCMediaFiles.getInstance();
	                MeasureTimeStart("1111 " + "DoDownload()" + "Parsing XML");
					mMediaFileList = mAofDSCMediaFiles.RetrieveMediaInfoList(url, AofPlaybackActivity.mCamManager.Aof_GetWifiProtocolType());
					if( mMediaFileList == null){
						mMediaFileList = mAofDSCMediaFiles.RetrieveMediaInfoList(url, AofPlaybackActivity.mCamManager.Aof_GetWifiProtocolType());
					}
					MeasureTimeEnd("1111 " + "DoDownload()" + "Parsing XML");
					
					// A list that is still null after two parses ends the job with no callback at
					// all.
					if(mMediaFileList == null){
						Log.e(LOG_TAG, "ArrayList<AofMediaFiles> mMediaFileList == null");
						return;
					}
					mCallBack.IAof_onHttpGetDSCFileList(mMediaFileList);				
					return;
					
				case 9:
					url = GetDownloadUrl_XML(file_type4action);
					result2=mCallBack.IAof_onHttpSaveXMLFileList(url);
					break;
				default:
					break;
			}
			
			// For originals (3 or 4) an existing local file does not stop the download; the
			// callback supplies a job with a new sequence so the file lands under a different raw
			// path. Other types already on the device are reported complete at once.
			if(mCallBack.IAof_CheckIfFileExistInLocal(httpfile)) {
				bFileExist = true;
				
				if(httpfile.file_type4action == 3 || 
				   httpfile.file_type4action == 4) {
					File f = new File(httpfile.fullpath_local_raw);
					// Check local file existence
					if(f.exists()) {					
						// Get new sequence for substitution
						HttpFileInfo newhttpfile = mCallBack.IAof_onHttpGetNewFileSeqOfHttpFile(httpfile);
						httpfile = newhttpfile;
					}
					else {
						bFileExist = false;
					}
					destfile = httpfile.fullpath_local_raw;
				}
				else {
					mCallBack.IAof_onHttpDownloadComplete(httpfile, bFileExist);
					return;
				}
			}
			else {
				bFileExist = false;
			}
			
				// The downloading flag is raised only for originals and is lowered again after the
				// outcome callback; the pause checks around the start callback can block this
				// thread.
				SetDownloadingFlagForRawFile(httpfile, true);
				CheckPauseAndWait();
				mCallBack.IAof_onHttpDownloadStart(httpfile);		
				CheckPauseAndWait();
				//Retry if download failed due to network connection or timeout
				mFileTotalSize = 0.0;
				mFileRemainSize = 0.0;
				mFileOffSet=0.0;
				mFileDownloadedSize =0.0;
				result = DownloadAction(url, destfile, httpfile);
				// A plain failure (0) is retried once; a 5 is turned into a failure unless the
				// small-download retry below succeeds.
				if( result == 0 ){
					result = DownloadAction(url, destfile, httpfile);
				}else if( result == 5){
					result = 0;
					// When the small size download is applied, retry from the dcim path
					if( mCallBack.IAof_IsSmallDLSizeApplied() &&
							httpfile.file_type4action == 4){
						// Rewrites the server path from scn to dcim and retries once, e.g. a path
						// under a scn folder becomes the matching dcim path; a second 5 is also
						// counted as a failure.
						httpfile.fullpath_server = httpfile.fullpath_server.replaceAll("scn", "dcim");
						srcfile = httpfile.fullpath_server;
						url = GetDownloadUrl(srcfile);
						result = DownloadAction(url, destfile, httpfile);
						if( result == 5){
							result = 0;
						}
					}
				}
				// resumed download: success only if the whole file arrived
				if( result == 4 ) {
					// Example: after a restart, 1000 of 1000 bytes downloaded gives success; 600
					// of 1000, or a total of 0, gives failure.
					if(mFileDownloadedSize == mFileTotalSize && mFileTotalSize > 0)
						result = 1;
					else
						result = 0;
				}
				
				// Result 3 (cancelled) matches no case, so a cancelled job gets neither a complete
				// nor a fail callback.
				switch(result) {
				case 0: // fail
					CheckPauseAndWait();
					mCallBack.IAof_onHttpDownloadFail(httpfile);
					break;
					
				case 1: // success
					CheckPauseAndWait();
					mCallBack.IAof_onHttpDownloadComplete(httpfile, bFileExist);
					break;
					
				case 2: // retry
					// Case 2 follows a request to the camera to regenerate the thumbnail or
					// screennail, so the same URL is fetched once more.
					result = DownloadAction(url, destfile, httpfile);
					if(result == 1)
						mCallBack.IAof_onHttpDownloadComplete(httpfile, bFileExist);
					else
						mCallBack.IAof_onHttpDownloadFail(httpfile);;
					break;
				}
				
				SetDownloadingFlagForRawFile(httpfile, false);
		}
	}
	
	/**
	 * Deletes the thumbnail, screennail and original on the camera in that order, retrying each
	 * once if it fails.
	 */
	private void DoDelete(HttpFileInfo httpfile) {
		String url = null, srcfile = null;
		int result;
		
		if(httpfile != null) {
			mCallBack.IAof_onHttpDeleteStart(httpfile);
			
			// delete thumb
			srcfile = httpfile.fullpath_server_thm;
			url = GetDeleteUrl(srcfile);
			result = DeleteAction(url, httpfile);
			if(result == 0)
				DeleteAction(url, httpfile);
			
			
			// delete scn
			srcfile = httpfile.fullpath_server_scn;
			url = GetDeleteUrl(srcfile);
			result = DeleteAction(url, httpfile);
			if(result == 0)
				DeleteAction(url, httpfile);
			
			// delete original
			srcfile = httpfile.fullpath_server;
			url = GetDeleteUrl(srcfile);
			result = DeleteAction(url, httpfile);
			if(result == 0)
				result = DeleteAction(url, httpfile);
			
			// Only the original's result decides the callback; thumbnail and screennail failures
			// are not reported.
			switch(result) {
			case 0:
				mCallBack.IAof_onHttpDeleteFail(httpfile);
				break;
				
			case 1:
				mCallBack.IAof_onHttpDeleteComplete(httpfile);
				break;
			}
		}
	}
	
	/**
	 * Priorities other than 1, 2 or 3 match no case, so the job is dropped without notice.
	 */
	public void AddPriorityQueue(int priority, HttpFileInfo httpfile) {
		switch(priority) {
		case 1: // high
			synchronized(PriHighQ) {
				PriHighQ.offerFirst(httpfile);
			}
			break;
			
		case 2: // mid
			synchronized(PriMidQ) {
				PriMidQ.add(httpfile);
			}
			break;
			
		case 3: // low
			synchronized(PriLowQ) {
				PriLowQ.add(httpfile);
			}
			break;
		}
	}
	
	public void RemoveAllPriorityQueue() {
		PriHighQ.clear();
		PriMidQ.clear();
		PriLowQ.clear();		
	}
	
	public void RemoveHighPriorityQueue() {
		PriHighQ.clear();		
	}
	
	public void RemoveMidPriorityQueue() {
		PriMidQ.clear();		
	}
	
	public void RemoveLowPriorityQueue() {
		PriLowQ.clear();		
	}
	
	/**
	 * Maps job types 5, 6, 7 and 8 to list sizes 5, 20, 40 and 0 (all files); any other value
	 * leaves 0, the same as all files.
	 */
	private String GetDownloadUrl_XML(int latest_count) {	
		int file_count = 0;
		String url = null;
		switch(latest_count) {
		case 5:
			file_count = 5; 
			break;
		case 6:
			file_count = 20; 
			break;
		case 7:
			file_count = 40; 
			break;
		case 8: // all files
			file_count = 0; 
			break;
		}
		url = AofPlaybackActivity.mCamManager.GetDownloadUrl_XML(file_count);
		return url;
	}
	
	private String GetDownloadUrl(String srcfilepath) {	
		String url = null;
		url = AofPlaybackActivity.mCamManager.GetDownloadUrl(srcfilepath);
		return url;
	}
	
	private String GetDeleteUrl(String srcfilepath) {	
		String url = null;
		url = AofPlaybackActivity.mCamManager.GetDeleteUrl(srcfilepath);
		return url;
	}
	
	// Renames the file to a temporary name before deleting it
	private boolean safeDelete(File file) {
		File newf = new File(file.getAbsolutePath()
				+ System.currentTimeMillis() + ".tmp");

		// If the rename fails, the new name does not exist, delete() returns false and the
		// original file is left in place.
		if (file.renameTo(newf)) {
			Log.d(LOG_TAG, "renameTo:" + newf.getAbsolutePath());
		}
		return newf.delete();
	}
	
	/**
	 * Returns 0 fail, 1 success, 2 thumbnail or screennail regenerated and worth refetching, 3
	 * cancelled, 4 restarted through a nested call, 5 a too-small original.
	 */
	protected int DownloadAction(String sUrl, String destfile, HttpFileInfo httpfile) {
		HttpURLConnection connection = null;
		InputStream input = null;
		OutputStream output = null;
		int result = 0;		
		File tempfile = null;
		int dcf_index;
		int regen_type;

		// Any null argument fails at once with 0 before a connection is opened.
		if(sUrl == null || destfile == null || httpfile == null)
			return result;

		Log.i(LOG_TAG, "Http download :" + destfile);
		try {
			boolean bComputeProgress = false;
			String filename1, filename2;
			Log.i(LOG_TAG, "sUrl:" + sUrl);	
			URL url = new URL(sUrl);
			double fileLength;
			connection =(HttpURLConnection)  url.openConnection(Proxy.NO_PROXY);
			connection.setRequestProperty("Connection", "close");
			connection.setDoInput(true);
			
			connection.connect();
			// expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
			Log.i(LOG_TAG, "DownloadAction() Status Line Code: " + connection.getResponseCode());
			Log.i(LOG_TAG, "DownloadAction() Status Line Message: " + connection.getResponseMessage());
			
			// For video URLs the expected length comes from the job's size field, not the
			// Content-Length header.
			if (sUrl.contains(".mp4")||sUrl.contains(".MP4")
					||sUrl.contains(".MOV")||sUrl.contains(".mov")){
				fileLength = httpfile.size;
			}else{
				fileLength = connection.getContentLength();
			}
			// With small downloads on, model 1 takes the server's Content-Length; other models
			// keep the value chosen above.
			if( mCallBack.IAof_IsSmallDLSizeApplied() ){
				if( mCameraModelSeries == 1 ){ 
					Log.d(LOG_TAG, "fileLength = connection.getContentLength() =" + connection.getContentLength() );
					fileLength = connection.getContentLength();
				}else{
					Log.d(LOG_TAG, "mCameraModelSeries=" + mCameraModelSeries 
							+ ", fileLength = httpfile.size =" + httpfile.size);
				}
			}
			// A non-200 reply returns 0 before any file is created, so an error page is never
			// saved as the file.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK ) {
				Log.d(LOG_TAG, "return HTTP_DOWNLOAD_FAIL!");
				return 0;
			}
			// For originals the file-name part of destfile is upper-cased through replaceAll,
			// whose first argument is a regular expression, so a dot in the name matches any
			// character.
			if(httpfile.file_type4action == 3 || 
					httpfile.file_type4action == 4) {
						bComputeProgress = true;						
						filename1=AofPlaybackActivity.GetFileName_inFullPath(destfile);						
						filename2=filename1.toUpperCase(Locale.ENGLISH);	
						destfile =destfile.replaceAll(filename1, filename2);						
					}	
			input = connection.getInputStream();
			// The body is written to destfile plus the current millis plus .tmp, and moved into
			// place only in the finally block.
			tempfile = new File(destfile+System.currentTimeMillis()+".tmp");
			tempfile.createNewFile();
			output = new FileOutputStream(tempfile);

			byte data[] = new byte[4096];
			double progress;
			double total = 0;
			int count;
			// From here destfile is fully lower-case, so the final rename and the thm/scn checks
			// use the lower-case path while the temp file keeps the upper-case name.
			destfile = destfile.toLowerCase(Locale.ENGLISH);
			mFileTotalSize = fileLength;
			
			while ((count = input.read(data)) != -1) {

				// allow canceling
				if(checkDownloadCancel()) {
					// discard the partial file
					try {
						output.close();
						Log.d(LOG_TAG, "closes file...1");
						output = null;
						if(tempfile.exists())
							tempfile.delete();
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (connection != null){
						connection.disconnect();
						connection = null;
					}
					result = 3;
					return result;
				}
				total += count;
				// writing to file
				output.write(data, 0, count);
				// publishing the progress....
				if(bComputeProgress == true) {

					// Example: 2048 bytes read of an expected 8192 gives progress 25.0; with a
					// fileLength of 0 the division gives infinity.
					progress = (100 * total)/fileLength;
					mCallBack.IAof_onHttpSetProgress(progress);
				}
				
				// These fields feed the result-4 check in DoDownload.
				mFileDownloadedSize = total;
				mFileOffSet        = total;
				mFileRemainSize = mFileTotalSize - mFileDownloadedSize;

				// Check if download is PAUSE
				CheckPauseAndWait();
				// Check Download task flag
				mIsDownloading = mCallBack.IAof_GetDownloadingFlag();
				mAppRestart    = mCallBack.IAof_GetAppRestartFlag();
				
				// On a restart during a download, the partial temp file is dropped and the whole
				// file is fetched again by a nested call; that call's result is not used and 4 is
				// returned, leaving DoDownload to judge success from the size fields.
				if(mAppRestart == true && mIsDownloading == true) {
					// drop the partial file and download again
					try {
						output.close();
						Log.d(LOG_TAG, "closes file...2");
						output = null;
						if(tempfile.exists())
							tempfile.delete();
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (connection != null){
						connection.disconnect();
						connection = null;
					}
					Log.i(LOG_TAG, "resume call DownloadAction() recursive");
					DownloadAction(sUrl, destfile, httpfile);
					result = 4;
					return result;
				}				
			}
			//regenerate thumb or scn file if the downloaded file is too small
			if(total > 128) {
				// A body of 128 bytes or fewer is treated as not a real file.
				result = 1;
				Log.i(LOG_TAG, "Http download success !");
			} else {
				// drop the too small file
				try {
					output.close();
					Log.d(LOG_TAG, "closes file...3");
					output = null;
					if(tempfile.exists())
						tempfile.delete();
					input.close();
					input = null;
				} catch (IOException e) {
				}
				if (connection != null){
					connection.disconnect();
					connection = null;
				}
				// Model 6 just fails; for other models a non-thumbnail, non-screennail file
				// returns 5, and a thumbnail or screennail asks the camera to regenerate it and
				// waits one second before returning 2.
				if(mCameraModelSeries == 6) {
					result = 0;
					Log.e(LOG_TAG, "Http download Fail 1!");
				} else if (!destfile.contains(".thm") && !destfile.contains(".scn")){
					result = 5;
					Log.e(LOG_TAG, "Http download NOT FOUND ! total =" + total );
				} else {
					result = 2;
					dcf_index = httpfile.dcf_index;
					if(destfile.contains(".thm"))
						regen_type = 1;
					else if(destfile.contains(".scn"))
						regen_type = 2;
					else
						regen_type = 0;
					mCallBack.IAof_onHttpCameraRegenThmScnFile(dcf_index, regen_type);					
					SystemClock.sleep(1000);
				}
			}
		} catch (Exception e1) {
			try {
				if (output != null){
					output.close();
					Log.i(LOG_TAG, "close output");
					output = null;
				}
				if (input != null){
					input.close();
					input = null;
				}
			} catch (IOException e) {
			}
			if (tempfile != null && tempfile.exists())
				tempfile.delete();
			if (connection != null){
				connection.disconnect();
				connection = null;
			}
			e1.printStackTrace();
			Log.e(LOG_TAG, "Http download Fail 2!");
			// Any exception, including a failed connect or read, gives 0 after closing the streams
			// and deleting the temp file.
			result = 0;
		} finally {
				try {
					// The cancel, restart, too-small and exception paths set output to null, so
					// when the read loop ends normally the finally block moves the temp file onto
					// destfile, first clearing any existing file there with safeDelete.
					if (output != null){
						output.close();
						Log.d(LOG_TAG, "closes file...finally");
						if( tempfile.exists()){
							File newf  = new File(destfile);
							if(newf.exists()){
									safeDelete(newf);

							}
							
							// The rename's boolean result is not checked, so a failed move still
							// leaves result 1.
							tempfile.renameTo(newf);
						}
					}
					if (input != null){
						input.close();
					}
				} catch (IOException e) {
				}
				if (connection != null){
					connection.disconnect();
				}
		}
		return result;
	}
	
	/**
	 * Returns 1 only for an HTTP 200 reply to a plain request on the delete URL; a null argument,
	 * another status or any exception gives 0.
	 */
	protected int DeleteAction(String sUrl, HttpFileInfo httpfile) {
		HttpURLConnection connection = null;
		int result = 0;		

		if(sUrl == null || httpfile == null)
			return result;

		try {
			URL url = new URL(sUrl);
			connection =(HttpURLConnection)  url.openConnection(Proxy.NO_PROXY);
			connection.connect();
			// expect HTTP 200 OK
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK ) {
				Log.d(LOG_TAG, "return HTTP_DELETE_FAIL!");
				return 0;
			}
			
			result = 1;
			Log.i(LOG_TAG, "Http delete success !");
		} catch(Exception e) {
			Log.d(LOG_TAG, "return HTTP_DELETE_FAIL!");
		} finally {
			if (connection != null){
				connection.disconnect();
			}
		}
		return result;
	}
	
	/**
	 * Each of these checks copies the callback's current flag into a field and returns it, so the
	 * fields only cache the last value read.
	 */
	private boolean checkDownloadCancel() {
		mIsDownloadCancelled = mCallBack.IAof_GetDownloadCancel();		
		return mIsDownloadCancelled;
	}
	
	private boolean checkDownloadPause() {
		mIsDownloadPause = mCallBack.IAof_GetDownloadPause();		
		return mIsDownloadPause;
	}
	
	private boolean checkDeleteCancel() {
		mIsDeleteCancelled = mCallBack.IAof_GetDeleteCancel();		
		return mIsDeleteCancelled;
	}
	
	private boolean checkDeletePause() {
		mIsDeletePause = mCallBack.IAof_GetDeletePause();		
		return mIsDeletePause;
	}
	
	/**
	 * Reports whether the static worker handle is set, not whether its thread is still alive.
	 */
	public boolean IsDownloadTaskRunning() {
		if(mHttpDownloadTask != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Blocks the calling thread, checking the callback every 10 ms, until pause is cleared; an
	 * interrupt is printed and the wait goes on.
	 */
	private void CheckPauseAndWait() {
		// Check if download is PAUSE
		checkDownloadPause();
		if(mIsDownloadPause) {
			Log.i(LOG_TAG,"HFS download pause 2");
			while(mIsDownloadPause) {
				checkDownloadPause();
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Only originals (types 3 and 4) change the shared downloading flag, which DownloadAction
	 * reads back to detect a restart mid-download.
	 */
	private void SetDownloadingFlagForRawFile(HttpFileInfo httpfile, boolean ans) {

		if( httpfile.file_type4action == 3 || 
				httpfile.file_type4action == 4) {
			
				Log.i(LOG_TAG, "SetDownloadingFlagForRawFile() mIsDownloading:" + mIsDownloading);
				mIsDownloading = ans;
				mCallBack.IAof_SetDownloadingFlag(mIsDownloading);
			}
	}
	
	/**
	 * Sets the model used by DoDownload and DownloadAction; it is not synchronized with the worker
	 * thread.
	 */
	public void syncCameraModel(int model) {
		mCameraModelSeries=model;
	}
	
	private void MeasureTimeStart(String funcname) {
	}
	private void MeasureTimeEnd(String funcname) {
	}
	
	/**
	 * Callback set whose method names match the calls made on mCallBack: outcome reports,
	 * progress, list saving, and the cancel, pause and downloading flags read during a transfer.
	 */
	public interface iAof_HFSDownload {
		public void IAof_onHttpDeleteComplete(HttpFileInfo httpfile);
		public void IAof_onHttpDeleteFail(HttpFileInfo httpfile);
		public void IAof_onHttpDownloadComplete(HttpFileInfo httpfile,boolean bfileExists);
		public void IAof_onHttpDownloadFail(HttpFileInfo httpfile);
		public String IAof_onHttpGetURLPreFix();
		public String IAof_onHttpGetURLPostFix();
		public void IAof_onHttpSetProgress(double progress);
		public boolean IAof_IsSmallDLSizeApplied();
		public boolean IAof_onHttpSaveXMLFileList(String urldisplay);
		public void IAof_onHttpGetDSCFileList(ArrayList<AofMediaFiles> MediaList);
		public void IAof_onHttpDownloadStart(HttpFileInfo httpfile);
		public void IAof_onHttpDeleteStart(HttpFileInfo httpfile);
		public void IAof_onHttpCameraRegenThmScnFile(int dcf_index, int load_thm_or_scn); ///< 1 for thm; 2 for scn
		public String IAof_GetFileListPath() ;
		public void IAof_SetDownloadCancel(boolean cancel) ;
		public boolean IAof_GetDownloadCancel();
		public boolean IAof_GetDownloadPause();
		public boolean IAof_GetDeleteCancel();
		public boolean IAof_GetDeletePause();
		public boolean IAof_onHttpCheckIfFileExistAtLocal(String filepath);
		public void IAof_onHttpDeleteLocalFile(String filepath);
		public void IAof_GetRawFileSeq(HttpFileInfo httpfile);
		public boolean IAof_CheckIfFileExistInLocal(HttpFileInfo httpfile);
		public boolean IAof_GetDownloadingFlag();
		public void IAof_SetDownloadingFlag(boolean ans);
		public String IAof_GetFileFullPathWithNewSequence(String original_filepath);
		public HttpFileInfo IAof_onHttpGetNewFileSeqOfHttpFile(HttpFileInfo httpfile);
	}	
	
} // HFSDownload
