/*
 * Fetches thumbnails, screennails and original files from a connected camera over HTTP, records
 * each one in the local SQLite file table, and reports progress, counts and completion to the
 * playback activity through the IAo_Playback callback. SetData2Queue4Download turns camera-list
 * entries into per-action HttpFileInfo copies and hands them to the priority queue of the
 * DownloadUtility taken from the callback. DownloadThmOrScnFile checks the database, transfers a
 * thumbnail or screennail with DownloadThmOrScnAction, retries through downloadRecursion, and ends
 * in onHttpDownloadComplete or onHttpDownloadFail. Those two methods write rows through
 * InsertData2DB and CopyThmScn, and update the success and fail counters, whose authoritative
 * values live in the callback. onHttpDownloadStart must run for an original file before the
 * download dialog gets any count or progress updates, because it is the only place the dialog
 * fragment is looked up.
 */
package com.ao.pixpro.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.cAoExifInfo;
import com.ao.utility.AoDBug;
import com.ao.utility.DownloadUtility;

import java.io.BufferedOutputStream;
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
import java.util.Queue;

public class AoDownloadFile {
	private final String TAG = getClass().getSimpleName();

	/**
	 * The hosting playback activity, cast from the constructor's context; every UI message,
	 * counter, camera command and shared flag goes through it.
	 */
	protected IAo_Playback mCallBack = null;
	private DBSQLiteHelper mDataBase = null;
	public AoDeviceManager myAoDeviceManager = null;
	private AoFrg_DownloadBox mAoFrg_DownloadBox = null;

	/**
	 * Static, so the selection made by AssignSelectedFilesToDownload is shared by every instance
	 * and outlives the instance that built it.
	 */
	private static ArrayList<HttpFileInfo> mDownloadFTableList;
	/**
	 * The camera's file list from the callback; SetData2Queue4Download and
	 * AssignSelectedFilesToDownload copy from it, and getDetailInfo writes fetched metadata back
	 * into its entries so later copies carry it.
	 */
	private ArrayList<HttpFileInfo> mHFSFilesList = new ArrayList<HttpFileInfo>();
	private static boolean mIsCameraSelected;
	private HttpFileInfo mCurrentDownloadingFile = null;
	private HttpFileInfo mRecentSharingFile = null;

	/**
	 * Reset at the start of each DownloadThmOrScnFile and checked between 4096-byte reads; when
	 * true the transfer stops with result 3.
	 */
	private boolean mIsDownloadCancelled = false;
	private static ArrayList<HttpFileInfo> mDownloadResumeHttpList;
	/**
	 * Local copies of the counters: complete and fail handlers re-read them from the callback
	 * before changing them and write them back afterwards.
	 */
	private int mRawDownloadCount_Success = 0;
	private int mRawDownloadCount_Fail = 0;
	private int mTotalDownloadCount = 0;
	private int mTotalCameraFileCount = 0;
	private boolean mIsDLcomplete = false;
	private long mCurrentFrgIndex = 0;
	private boolean mWaitScnFromCameraReady = false;
	private boolean mWaitForFetchUpdatedIndex = false;
	private boolean mIsFirstImageShow = false;
	private boolean mAppRestart = false;
	private static int mCameraModelSeries;
	private int mDLSizeOptionValue = 0;
	/**
	 * recursionCount is the depth across nested downloadRecursion calls; resultRecursion holds the
	 * raw result of the latest attempt, which the unwinding levels return.
	 */
	private int recursionCount = 0;
	int resultRecursion = 0;

	public Context mContext;
	private String mLocal_Path_Temp;
	DownloadUtility mHFS;

	/**
	 * The context must be an AoPlaybackActivity that implements IAo_Playback, or the casts throw
	 * ClassCastException.
	 */
	public AoDownloadFile(Context context) {

		mContext = (AoPlaybackActivity) context;
		mCallBack = (IAo_Playback) mContext;

		myAoDeviceManager = AoDeviceManager.getInstance();
		myAoDeviceManager.registerCallback(AoDeviceManager.getInstance());
		String sd_path = Environment.getExternalStorageDirectory().toString();
		String lcl_path = sd_path + "/PIXPRO Image";
		// Init
		if (mDataBase == null) {
			// With scoped storage the helper gets an empty path; otherwise the database sits under
			// the external storage folder "PIXPRO Image/.Database/". The table is created if
			// missing before anything queries it.
			if (AoScopedStorage.getAndroidVersion()) {
				mDataBase = new DBSQLiteHelper(context, "");
			} else
				mDataBase = new DBSQLiteHelper(context, lcl_path
						+ "/.Database/");
			mDataBase.CreateFileTableIfNotExists();

		}
		// Every item that SetData2Queue4Download builds ends up in this object's priority queue,
		// and its mIsDownloadAgain flag is shared with this class.
		mHFS = mCallBack.IAo_HFSStart();

		mIsCameraSelected = mCallBack.IAo_IsCameraSelected();
		mHFSFilesList = mCallBack.IAo_GetDownloadFileList();
		mCameraModelSeries = mCallBack.IAo_GetCameraModelSeries();

	}

	/**
	 * downloadagain is copied into mHFS.mIsDownloadAgain; a successful transfer clears it, and a
	 * failure while it is set still makes the activity show the first picture.
	 */
	public void DownloadThmOrScnFile(HttpFileInfo info,
			boolean downloadagain) {

		String filePath_Server = null;
		String filePath_Local = null;
		int result = 0;
		int file_type4action;
		boolean bFileExistAlready = false;

		mIsDownloadCancelled = false;

		if (downloadagain == true)
			mHFS.mIsDownloadAgain = true;
		else
			mHFS.mIsDownloadAgain = false;

		if (info == null)
			return;

		file_type4action = info.file_type4action;

		// Both cases save into the camera-side local path. Any other action value leaves both
		// paths null, so unless the database already lists the file, the transfer returns 0 and
		// the item is reported as failed.
		switch (file_type4action) {

		case 1:// thumbnail
			if (AoPlaybackUtility.IsVideoFile(info.filename))
				AoDBug.d(TAG, "1 Getting Video duration...\n");

			filePath_Server = info.fullpath_server_thm;
			filePath_Local = info.GetLocalCameraThmFile();
			break;
		case 2:// screennail
			if (AoPlaybackUtility.IsVideoFile(info.filename))
				AoDBug.d(TAG, "2 Getting Video duration...\n");

			filePath_Server = info.fullpath_server_scn;
			filePath_Local = info.GetLocalCameraScnFile();
			break;

		}
		// A matching row in the file table counts as already downloaded: the completion handler
		// runs with true and no HTTP request is made.
		bFileExistAlready = CheckIfFileExistInLocal(info);

		if (bFileExistAlready) {
			onHttpDownloadComplete(info, bFileExistAlready);
			return;
		}

		mCallBack.IAo_onHttpDownloadStart(info);
		result = DownloadThmOrScnAction(filePath_Server,
				filePath_Local, info);

		// A first 0 gets exactly one more attempt; a 2 means the camera was asked to regenerate
		// the file, and downloadRecursion keeps retrying, each regeneration request costing a
		// one-second sleep.
		if (result == 0 || result == 2)//download fail or thm/scn regenerated on the camera
		{
			Log.d(TAG, "DownloadThmOrScnFile: download recursion");
			result = downloadRecursion(filePath_Server, filePath_Local, info);
		}

		// Results 3 (cancelled) and 5 (not found) match no branch here, so neither callback runs
		// for them.
		if (result == 0)
			onHttpDownloadFail(info, 0);
		else if (result == 1)
			onHttpDownloadComplete(info, bFileExistAlready);
		else if (result == 2) {
			if (file_type4action == 1
					|| file_type4action == 2) {
				// After the retries the camera still had no file, so the callback's placeholder
				// bitmap is saved as a JPEG at the local path and the item is completed as if
				// downloaded.
				writeBitmapToFile(filePath_Local, mCallBack.IAo_GetBadImage());
				onHttpDownloadComplete(info, bFileExistAlready);
			} else
				onHttpDownloadFail(info, 0);
		}

		Log.d(TAG, "DownloadThmOrScnFile: finish");

	}

	/**
	 * Trace: the first attempt in DownloadThmOrScnFile returns 2, then calls here at depths 1 to 4
	 * also return 2 and recurse. Depth 5 makes recursionCount exceed 4, resets it to 0 and returns
	 * 2 or 0, but each outer level returns resultRecursion, the raw result of the depth-5 attempt,
	 * so a 1 there still reaches the caller as 1. A result other than 2 below depth 5 resets the
	 * counter and is returned as is.
	 */
	public int downloadRecursion(String filePath_Server,
			String filePath_Local, HttpFileInfo info){

		recursionCount += 1;
		int result = 0;
		result = DownloadThmOrScnAction(filePath_Server, filePath_Local, info);
		resultRecursion = result;

		if (recursionCount > 4) {
			recursionCount = 0;

			if (result == 2)
				result = resultRecursion;
			else
				result = 0;
		} else if (result == 2) {
			downloadRecursion(filePath_Server, filePath_Local, info);
			result = resultRecursion;
		} else
			recursionCount = 0;

		return result;
	}

	/************************************************************************
	 * Check whether the file is already recorded in the local database.
	 ************************************************************************/

	public boolean CheckIfFileExistInLocal(HttpFileInfo info) {
		// Maps the action to a loc_type: thumbnail 100, screennail 104, original 102. Thumbnails
		// and screennails check the camera or the phone copy depending on the current camera
		// selection, which is re-read from the callback on each call. An unknown action queries
		// type 0 with a null path.
		String local_file_path = null;
		int file_type = 0;
		int file_type4action = info.file_type4action;

		mIsCameraSelected = mCallBack.IAo_IsCameraSelected();

		switch (file_type4action) {

		case 1:// for thumbnail downloading
			file_type = 100;
			if (mIsCameraSelected)
				local_file_path = info.GetLocalCameraThmFile();
			else
				local_file_path = info.GetLocalPhoneThmFile();
			break;
		case 2:// for screennail downloading
			file_type = 104;
			if (mIsCameraSelected)
				local_file_path = info.GetLocalCameraScnFile();
			else
				local_file_path = info.GetLocalPhoneScnFile();
			break;
		case 3:
		case 4:
			file_type = 102;
			local_file_path = info.fullpath_local_raw;
			break;
		default:
			break;
		}

		if (mDataBase.GetFileTableCountByLocalPath(file_type, local_file_path) > 0)
			return true;

		return false;

	}

	/**
	 * For original-file actions (3 and 4) it looks up the download dialog by its tag and shows the
	 * camera-side thumbnail. The stored fragment is the one that later count and progress updates
	 * use, so those updates are skipped until this has run for an original file.
	 */
	public void onHttpDownloadStart(HttpFileInfo httpFileInfo) {

		mCurrentDownloadingFile = httpFileInfo;
		mRecentSharingFile = httpFileInfo;
		mCallBack.IAo_SetCurrentDownloadFile(httpFileInfo);
		if ((httpFileInfo.file_type4action == 3)
				|| (httpFileInfo.file_type4action == 4)) {
			mAoFrg_DownloadBox = (AoFrg_DownloadBox) mCallBack.IAo_GetFragmentManager()
					.findFragmentByTag(
							"com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox");

			if (mAoFrg_DownloadBox != null) {
				String mLocalFile_Thumbnail_Path = httpFileInfo.fullpath_local_thm_camera;
				mAoFrg_DownloadBox
						.SendMessageUpdateThumbnail(mLocalFile_Thumbnail_Path);
			}
		}

	}

	public void onHttpDownloadComplete(final HttpFileInfo info,
			boolean bFileExistAlready) {
		mIsCameraSelected = mCallBack.IAo_IsCameraSelected();
		myAoDeviceManager = mCallBack.IAo_GetDeviceManager();
		AoDBug.i(TAG, "onHttpDownloadComplete() bFileExistAlready:"
				+ bFileExistAlready);

		// Without a device manager from the callback or a database, nothing is recorded and no
		// counters, messages or current-file reset happen.
		if (myAoDeviceManager == null || mDataBase == null) {
			return;
		}

		String local_path = null;

		// For a file already recorded, only original-file actions touch the database again: the
		// row is re-inserted and the phone-side copies and rows are redone.
		if (bFileExistAlready == true) {
			if ((info.file_type4action == 3)
					|| (info.file_type4action == 4)) {
				InsertData2DB(info, bFileExistAlready);
				CopyThmScn(info, bFileExistAlready);
			}
		} else {
			// A new thumbnail or screennail gets its row here; the returned path of a screennail
			// is published for the activity to display.
			local_path = InsertData2DB(info, bFileExistAlready);
			if (info.file_type4action == 2) {
				AoPlaybackActivity.mDL_scn_local_file = local_path;
			}
			if ((info.file_type4action == 3)
					|| (info.file_type4action == 4)) {
				CopyThmScn(info, bFileExistAlready);

				String tmploc_mac_filename = info
						.GetLocMacFilename(100);

				AoDBug.i("WWWW", "download complete loc_mac_filename:"
						+ tmploc_mac_filename);

				// Sets the action value of the thumbnail row keyed by GetLocMacFilename(100) to 0,
				// then tells the OS about the new original file.
				synchronized (mDataBase) {
					mDataBase.UpdateFileAction(tmploc_mac_filename, 0);
				}
				AoPlaybackUtility.InformOS2UpdateDBAfterFileAddDelete(mContext, info.fullpath_local_raw);
			}
		}

		if ((info.file_type4action == 3)
				|| (info.file_type4action == 4)) {
			mTotalDownloadCount = mCallBack.IAo_GetTotalDownloadCount();
			mRawDownloadCount_Success = mCallBack
					.IAo_GetDownloadCountSuccess();
			mRawDownloadCount_Fail = mCallBack.IAo_GetDownloadCountFail();

			// Success is bumped only while the total is not yet reached. Example: total 3, success
			// 1, fail 1 gives success 2; then 2 + 1 >= 3 sends the all-finished message below.
			if ((mRawDownloadCount_Success + mRawDownloadCount_Fail) < mTotalDownloadCount) {
				mRawDownloadCount_Success += 1;
			}

			if (mAoFrg_DownloadBox != null) {
				mAoFrg_DownloadBox.SetDownloadFilePath(info
						.GetLocalRawFile());

				mAoFrg_DownloadBox.SendMessageUpdateUI(
						mTotalDownloadCount, (mRawDownloadCount_Success + mRawDownloadCount_Fail),
						mRawDownloadCount_Success, mRawDownloadCount_Fail);
			}
			mCallBack.IAo_SetDownloadCountSuccess(mRawDownloadCount_Success);
			mCallBack.IAo_setDownloadCountFail(mRawDownloadCount_Fail);
		}

		mCurrentDownloadingFile = null;
		mCallBack.IAo_SetCurrentDownloadFile(null);

		// The first screennail after entering playback (no restart flag, nothing shown yet)
		// triggers the first-picture message and sets mIsFirstImageShow. Later screennails only
		// signal "ready" when the activity is waiting for one.
		if (info.file_type4action == 2) {

			mWaitScnFromCameraReady = mCallBack.IAo_GetWaitScnFromCameraReady();
			mAppRestart = mCallBack.IAo_GetAppRestartFlag();

			if (mAppRestart || mIsFirstImageShow) {

				if (mWaitScnFromCameraReady == true) {
					mWaitScnFromCameraReady = false;
					mCallBack.IAo_SetWaitScnFromCameraReady(false);

					mCallBack.IAo_SendScnPicReadyMessage();
				} else {
					AoDBug.i(
							TAG,
							" First LiveView Into PlayBack Download the first two Picture! Or Delete File, Second SCN");

				}
			} else {
				mWaitScnFromCameraReady = false;
				mCallBack.IAo_SetWaitScnFromCameraReady(false);

				mIsFirstImageShow = true;
				mCallBack.IAo_SendShowFirstPicMessage();

				AoDBug.i(
						TAG,
						" First LiveView Into PlayBack Download the first two Picture! Or Delete File, first SCN");
			}
		}

		if (((info.file_type4action == 3)
				|| (info.file_type4action == 4))
				&& (mRawDownloadCount_Success + mRawDownloadCount_Fail >= mTotalDownloadCount)) {
			mCallBack
					.IAo_SendDownloadAllFinish();
		}
	}

	/**
	 * kind 1 means not enough space and kind 2 means the connection was lost; other values, such
	 * as the 0 from DownloadThmOrScnFile, are plain failures.
	 */
	public void onHttpDownloadFail(HttpFileInfo info, int kind) {
		{
			if ((info.file_type4action == 3)
					|| (info.file_type4action == 4)) {

				mTotalDownloadCount = mCallBack.IAo_GetTotalDownloadCount();
				mRawDownloadCount_Success = mCallBack
						.IAo_GetDownloadCountSuccess();
				// Adds this failure to the fail count held by the callback, not to the local copy.
				mRawDownloadCount_Fail = mCallBack.IAo_GetDownloadCountFail() + 1;

				AoDBug.d(TAG, "mRawDownloadCount_Fail= " + mRawDownloadCount_Fail);
				AoDBug.d(TAG, "onHttpDownloadFail:" + kind);

				if (mAoFrg_DownloadBox != null) {

					/******** Show the error message for space not enough **********/
					if (kind == 1) {
						mAoFrg_DownloadBox.SendMessageSpaceError(
								mTotalDownloadCount, mTotalDownloadCount,
								mRawDownloadCount_Success,
								(mTotalDownloadCount - mRawDownloadCount_Success));
					} else {
						mAoFrg_DownloadBox.SendMessageUpdateUI(mTotalDownloadCount,
								(mRawDownloadCount_Success + mRawDownloadCount_Fail),
								mRawDownloadCount_Success,
								mRawDownloadCount_Fail);
					}
				}
				mCallBack.IAo_SetDownloadCountSuccess(mRawDownloadCount_Success);
				mCallBack.IAo_setDownloadCountFail(mRawDownloadCount_Fail);

				if (mRawDownloadCount_Success + mRawDownloadCount_Fail >= mTotalDownloadCount) {
					mCallBack.IAo_SendDownloadAllFinish();
				}
			}

		}

		mCurrentDownloadingFile = null;
		mRecentSharingFile = null;
		mCallBack.IAo_SetCurrentDownloadFile(null);

		// connection lost
		if (kind == 2) {
			mCallBack.IAo_ShowDisconnected();
		}

		// A failed re-download still moves the view on, so the activity shows the first picture
		// instead of waiting.
		if (mHFS.mIsDownloadAgain) {
			mHFS.mIsDownloadAgain = false;
			mIsFirstImageShow = true;
			mCallBack.IAo_SendShowFirstPicMessage();
		}
	}

	/**
	 * Copies the camera-side thumbnail and screennail to their phone-side paths and registers each
	 * copy by cloning the camera row found under its sequence-less key, with loc_type changed to
	 * 101 or 105. A copy IOException is only logged, so the row is still written. A missing
	 * thumbnail row stops the method before the screennail.
	 */
	private void CopyThmScn(HttpFileInfo info, boolean bFileExistAlready) {

		String fullpath_local_thm_camera = info.GetLocalCameraThmFile();
		String mLocalPhotoPath = info.GetLocalPhoneThmFile();

		try {
			if (mCallBack.IAo_GetDeviceManager() != null && AoDeviceManager.getInstance().aoDeviceGetProductName() != null) {
				if(AoDeviceManager.getInstance().aoDeviceGetProductName()
						.equalsIgnoreCase("PIXPRO AZ1000")){
					// crop a 90x90 square from the centre of the thumbnail; a side under 90 is kept whole
					Bitmap sourceBitmap = BitmapFactory.decodeFile(fullpath_local_thm_camera);
					// Example: a 160x120 thumbnail gives dx = (160-90)/2 = 35 and dy = (120-90)/2
					// = 15, then a 90x90 crop; a 60x120 one gives dx 0 and keeps all 60 columns.
					int sourceBitmap_Width = Math.max(sourceBitmap.getWidth() - 90, 0);
					int sourceBitmap_Height = Math.max(sourceBitmap.getHeight() - 90, 0);

					int dx = sourceBitmap_Width/2;
					int dy = sourceBitmap_Height/2;

					sourceBitmap = Bitmap.createBitmap(sourceBitmap, dx, dy, Math.min(sourceBitmap.getWidth(), 90),
							Math.min(sourceBitmap.getHeight(), 90));

					AoPlaybackUtility.FileCopy(sourceBitmap,mLocalPhotoPath);
				} else {
					AoPlaybackUtility.FileCopy(fullpath_local_thm_camera, mLocalPhotoPath);
				}
			} else {
				AoPlaybackUtility.FileCopy(fullpath_local_thm_camera, mLocalPhotoPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String tmploc_mac_filename = info
				.GetLocMacFilename(100);

		AoDBug.i(TAG, "CopyThmScn 1 tmploc_mac_filename:" + tmploc_mac_filename);

		// The camera rows are looked up without the trailing sequence, so the key is stripped
		// before GetFileTable.
		tmploc_mac_filename = GetFileFullPathWithOutSequence(tmploc_mac_filename);

		AoDBug.i(TAG, "CopyThmScn 2 tmploc_mac_filename:" + tmploc_mac_filename);

		FileTable ftable = mDataBase
				.GetFileTable(tmploc_mac_filename);

		if (ftable == null) {
			AoDBug.i(TAG, "CopyThmScn 3 ftable:" + ftable);
			return;
		}

		ftable.loc_type = 101;
		ftable.loc_mac_filename = ftable.file_name = info.GetLocMacFilename(101);

		ftable.local_path = mLocalPhotoPath;
		ftable.raw_local_path = info.GetLocalRawFile();

		synchronized (mDataBase) {
			mDataBase.AddFileTable(ftable);
		}

		String fullpath_local_scn_camera = info.GetLocalCameraScnFile();
		String mLocalPhotoPath_scn = info.GetLocalPhoneScnFile();

		try {
			AoPlaybackUtility.FileCopy(fullpath_local_scn_camera, mLocalPhotoPath_scn);
		} catch (IOException e) {
			e.printStackTrace();
		}

		tmploc_mac_filename = info
				.GetLocMacFilename(104);

		tmploc_mac_filename = GetFileFullPathWithOutSequence(tmploc_mac_filename);

		ftable = mDataBase.GetFileTable(tmploc_mac_filename);

		if (ftable == null) {
			AoDBug.i(TAG, "CopyThmScn 7 ftable:" + ftable);
			return;
		}

		ftable.loc_type = 105;
		ftable.loc_mac_filename = ftable.file_name = info.GetLocMacFilename(105);

		ftable.local_path = mLocalPhotoPath_scn;
		ftable.raw_local_path = info.GetLocalRawFile();

		synchronized (mDataBase) {
			mDataBase.AddFileTable(ftable);
		}
	}

	/**
	 * Names containing "@" swap one compound field (index 3) for another (index 7) through
	 * replaceAll, which treats the first string as a regular expression. Other names lose
	 * everything from their last underscore. Example: "IMG_0001_3" with ext ".thm" becomes
	 * "IMG_0001.thm". A name with no underscore makes lastIndexOf return -1, and substring then
	 * throws.
	 */
	private String GetFileFullPathWithOutSequence(String file_path) {

		if (file_path == null) {
			return null;
		}

		String ext_name = AoPlaybackUtility.GetExtName(file_path);
		String compound_filename = AoPlaybackUtility
				.GetFileName_inFullPath(file_path);

		AoDBug.i(TAG, "compound_filename:" + compound_filename);

		if (compound_filename.contains("@")) {

			String filename_no_ext = AoPlaybackUtility.GetDataInCompoundFileName(
					compound_filename, 3);
			String filename_no_seq = AoPlaybackUtility.GetDataInCompoundFileName(
					compound_filename, 7);

			AoDBug.i(TAG, "compound 0 filename_no_ext:" + filename_no_ext);
			AoDBug.i(TAG, "compound 0 filename_no_seq:" + filename_no_seq);

			String newFileName = file_path.replaceAll(filename_no_ext,
					filename_no_seq);

			AoDBug.i(TAG, "compound 0 filename_no_ext:"
					+ filename_no_ext + "; filename_no_seq:"
					+ filename_no_seq);
			AoDBug.i(TAG, "compound 1 newFileName:" + newFileName);
			return newFileName;
		}

		// drop the trailing "_<sequence>" from the name
		String filename_no_ext = AoPlaybackUtility.GetNameWithoutExt(file_path);
		String filename_no_seq = filename_no_ext.substring(0,
				filename_no_ext.lastIndexOf("_"));

		String newFileName = filename_no_seq + ext_name;
		AoDBug.i(TAG, "compound 2 newFileName:" + newFileName);

		return newFileName;
	}

	/************************************************************************
	 * Insert the info to the file table: time, filename, thumbnail path,
	 * original file path
	 ************************************************************************/
	private String InsertData2DB(HttpFileInfo info, boolean bFileExistAlready) {
		
		// Returns "" without writing when the device manager or database is missing; otherwise it
		// writes one row for the item and returns its local path.
		if ((myAoDeviceManager == null) || (mDataBase == null)) {
			return "";
		}
		
		FileTable ftable = new FileTable();
		
		String filename = null, local_path = null, server_path = null;
		int loc_type = 0, is_video = 0, video_time = 0, unfold_mode = 0, orientation = 0;
		int file_type4action = info.file_type4action;
		int video_type = 0;
		cAoExifInfo myexifdata = null;

		// Thumbnails and screennails first ask the camera for detail info, which fills size, video
		// time, unfold type, view mode and audio on info before the row is built.
		if (file_type4action == 1 || file_type4action == 2)
			getDetailInfo(info);

		switch (file_type4action) {
		case 1:// thumbnail
			loc_type = 100;
			local_path = info.fullpath_local_thm_camera;
			server_path = info.fullpath_server_thm;
			// The stored file name is the text after the last "/" of the local path.
			int id = local_path.lastIndexOf("/");
			int end = local_path.length();
			filename = local_path.substring(id + 1, end);

			myexifdata = myAoDeviceManager.aoGetExifInfoForInternalStorage(info
					.GetLocalCameraThmFile());

			if (myexifdata != null) {
				unfold_mode = myexifdata.mUnfoldMode;
			}
			
			orientation = AoPlaybackUtility.GetBitmapRotation(local_path);
			
			if (AoPlaybackUtility.IsVideoFile(info.GetLocalRawFile())) {
				if (info.videotime != 0)
					video_time = info.videotime;
				else {

					if (myexifdata != null) {
						video_time = myexifdata.mMovDuration;
						AoDBug.e(TAG,
								"1 aAoExifInfo.mVideoTime = "
										+ myexifdata.mMovDuration);
					}
				}
			}
			break;
		case 2:// screennail
			loc_type = 104;
			local_path = info.fullpath_local_scn_camera;
			server_path = info.fullpath_server_scn;
			
			int scn_id = local_path.lastIndexOf("/");
			int scn_end = local_path.length();
			filename = local_path.substring(scn_id + 1, scn_end);
			
			myexifdata = myAoDeviceManager.aoGetExifInfoForInternalStorage(info
					.GetLocalCameraScnFile());	
			if (myexifdata != null)
				unfold_mode = myexifdata.mUnfoldMode;
			orientation = AoPlaybackUtility.GetBitmapRotation(local_path);
			
			if (AoPlaybackUtility.IsVideoFile(info
							.GetLocalRawFile())) {
				if (info.videotime != 0)
					video_time = info.videotime;
				else {
					if (myexifdata != null) {
						video_time = myexifdata.mMovDuration;
						AoDBug.e(TAG,
								"2 aAoExifInfo.mVideoTime=" + myexifdata.mMovDuration);
					}
				}
			}

			// For screennails a known file_unfold_type overrides the unfold mode read from EXIF,
			// mapped by GetUnfoldModeByFileUnfoldType.
			if (info.file_unfold_type != -1)
				unfold_mode = GetUnfoldModeByFileUnfoldType(info);
			break;
		case 3:
		case 4:// original file
			loc_type = 102;
			local_path = info.fullpath_local_raw;
			server_path = info.fullpath_server;
			filename = info.filename;
			break;
		default:
			break;
		}

		// Videos get video_type 2 when the raw path contains ".mp4" or does not contain ".mov",
		// and 1 otherwise.
		if (AoPlaybackUtility.IsVideoFile(info.GetLocalRawFile())) {
			is_video = 1;
			if (info.fullpath_local_raw.contains(".mp4") || !info.fullpath_local_raw.contains(".mov"))
				video_type = 2;
			else
				video_type = 1;
		}
		// Original files take video time, unfold mode and orientation from the thumbnail row, if
		// one exists, since no EXIF is read for them here.
		if (!filename.contains(".thm") && !filename.contains(".scn")) {
			// reuse the values already stored for the thumbnail
			FileTable thmTable = mDataBase.GetFileTable(info.GetLocMacFilename(100));

			if (thmTable != null) {
				video_time = thmTable.video_time;
				unfold_mode = thmTable.unfold_mode;
				orientation = thmTable.orientation;
			}
		}
		String tmploc_mac_filename = info.GetLocMacFilename(loc_type);

		ftable.loc_type = loc_type;
		ftable.file_type = file_type4action;
		ftable.file_name = filename;
		ftable.is_video = is_video;
		ftable.date_time = info.datetime;
		ftable.local_path = local_path;
		ftable.raw_local_path = info.fullpath_local_raw;
		ftable.raw_server_path = info.fullpath_server;
		ftable.server_path = server_path;
		ftable.size = info.size;
		ftable.dcf_index = info.dcf_index;
		ftable.video_time = video_time;
		ftable.file_exist = 1;
		ftable.unfold_mode = unfold_mode;
		ftable.orientation = orientation;
		ftable.time_code = info.timecode;
		ftable.loc_mac_filename = tmploc_mac_filename;
		ftable.product_name = " ";
		ftable.ssid = " ";
		ftable.mac = " ";
		ftable.video_type = video_type;
		ftable.view_mode = info.view_mode;
		ftable.file_unfold_type = info.file_unfold_type;
		ftable.is_time_lapse = info.is_time_lapse;
		ftable.has_audio = info.has_audio;

		// Only applies to loc_type values of 200 or more, which the switch above does not produce.
		if (loc_type >= 200) {
			ftable.file_exist = 0;
		}
		AoDBug.i(TAG, "AoDownloadFile Insert database");
		synchronized (mDataBase) {

			mDataBase.AddFileTable(ftable);

		}
		if (file_type4action == 2) {
			AoDBug.i(TAG, "InsertData2DB() .scn local_path=" + local_path
					+ " loc_mac_filename= "
					+ tmploc_mac_filename);
			// The screennail path is published for the activity only while it is waiting for a
			// screennail from the camera.
			if (mWaitScnFromCameraReady) {
				AoPlaybackActivity.mDL_scn_local_file = local_path;
			}
		}
		return local_path;
	}

	
	/************************************************************************
	 * Download a thumbnail or screennail file from the camera. Returns 1 on
	 * success, 0 on failure, 2 when the camera was asked to regenerate the
	 * file, 3 when cancelled and 5 when the file was not found.
	 ************************************************************************/
	protected int DownloadThmOrScnAction(String serverFullFileName,
			String destFileName, HttpFileInfo info) {

		// The transfer runs on the calling thread and blocks it, including a one-second sleep
		// after a regeneration request.
		String url = null;
		url = serverFullFileName;
		int nReadCount;
		int dcf_index = 0;
		int regen_type = 1;
		
		if (url == null || destFileName == null || info == null) {
			return 0;	// return failure.
		}
		AoDBug.i(TAG, "Http download url:" + url);
		AoDBug.i(TAG, "Http download dest:" + destFileName);

		HttpURLConnection urlConn = null;
		OutputStream output = null;
		InputStream input = null;
		long contentSize = 0;

		try {
			// NO_PROXY with "Connection: close" makes every transfer open its own connection
			// straight to the camera.
			urlConn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
			urlConn.setRequestProperty("Connection", "close");
			urlConn.setDoInput(true);
			urlConn.connect();

			if(url.contains(".mp4") || url.contains(".MP4"))	{
				contentSize = info.size;
			} else
				urlConn.getContentLength();
			int response = urlConn.getResponseCode();
			// A non-200 reply returns 0 before any local file is created; the finally block still
			// disconnects.
			if (response == HttpURLConnection.HTTP_OK) {
				input = urlConn.getInputStream();
				output = new FileOutputStream(destFileName);
			} else {
				return 0;	// return failure.
			}
			
			byte[] buffer = new byte[4096];
			long total = 0;
			
			// On cancel the partly written local file is left in place.
			while ((nReadCount = input.read(buffer)) != -1) {
				if (mIsDownloadCancelled == true) {
					try {
						output.close();
						if (input != null) input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return 3;
				}
				
				total += nReadCount;
				output.write(buffer, 0, nReadCount);
			}
			
			// A body of 128 bytes or less is treated as a status reply. Example: 100 bytes for a
			// ".scn" file deletes the local copy, asks the camera to regenerate type 2, sleeps one
			// second and returns 2.
			if (total <= 128) {
				/* the camera answered with a short status instead of the file */
				dcf_index = info.dcf_index;
				try {
					output.close();
					AoDBug.i(TAG, "close output");
					if (input != null) {
						try {
							input.close();
							input = null;
						} catch (IOException e) {
						}
					}
					output = null;
				} catch (IOException e) {
				}
				if (urlConn != null) {
					urlConn.disconnect();
					urlConn = null;
				}

				// Anything that is neither a thumbnail nor a screennail cannot be regenerated, so
				// it returns 5.
				if (!destFileName.contains(".thm") && !destFileName.contains(".scn")) {
					Log.e(TAG, "Http download NOT FOUND ! total =" + total);
					return 5;
				}

				// ask the camera to generate the thumbnail/screennail again
				if (!destFileName.contains(".thm"))
					regen_type = destFileName.contains(".scn") ? 2 : 0;
				if (mCallBack.IAo_onHttpCheckIfFileExistAtLocal(destFileName))
					mCallBack.IAo_onHttpDeleteLocalFile(destFileName);
				AoDBug.i(TAG, "send regen commend start");
				mCallBack.IAo_OnHttpCameraRegenThmScnFile(dcf_index, regen_type);
				SystemClock.sleep(1000);
				return 2;
			}

			// Clearing the flag means a later failure of this item no longer triggers the
			// first-picture message.
			mHFS.mIsDownloadAgain = false;
			AoDBug.i(TAG, "http download success !");
			Log.d(TAG, "DownloadThmOrScnAction: total<128 download state = " + 1);
			
		} catch (Exception e1) {
			try {
				if (output != null) {
					output.close();
					AoDBug.e(TAG, "close output");
					output = null;
				}
				if (input != null) {
					input.close();
					input = null;
				}
			} catch (IOException e2) {
			}
			if (urlConn != null) {
				urlConn.disconnect();
				urlConn = null;
			}
			e1.printStackTrace();
			AoDBug.e(TAG, "http download Fail p2!");

			return 0;
		} finally {
			// Also runs after the returns inside try; the short-reply and exception paths have
			// already nulled what they closed, so nothing is closed twice there.
			try {
				if (output != null) {
					output.close();
					AoDBug.i(TAG, "close output");
				}
				if (input != null)
					input.close();
			} catch (IOException e) {
			}
			if (urlConn != null)
				urlConn.disconnect();

		}

		Log.d(TAG, "DownloadThmOrScnAction: download finish, sownload state = 1");
		return 1;

	}
	

	public void clearTempResumeDownloadList() {
		if (mDownloadFTableList != null)
			mDownloadFTableList.clear();
	}

	/**
	 * Needs AssignSelectedFilesToDownload to have created the static list; before that
	 * mDownloadFTableList is null and this throws.
	 */
	public int getResumeDownloadListSize() {
		return mDownloadFTableList.size();
	}

	/**
	 * Each selected media item is matched against the camera list by its raw path without
	 * sequence. A match gets the item's unfold type and is added to the list; items with no match
	 * are dropped. The callback then posts the initial count message.
	 */
	public void AssignSelectedFilesToDownload(ArrayList<AoMediaInfo> fileInfo) {
		if (mDownloadFTableList != null)
			mDownloadFTableList.clear();
		mDownloadFTableList = new ArrayList<HttpFileInfo>();
		
		for (int i = 0; i < fileInfo.size(); i++) {
			AoMediaInfo tempfileInfo = fileInfo.get(i);
			HttpFileInfo info = null;
			boolean isInList = false;
			for (int j = 0; j < mHFSFilesList.size(); j++) {
				info = mHFSFilesList.get(j);
				if (AoPlaybackUtility.GetFullRawFileWithOutSequence(tempfileInfo.getFilePath()).equals(info.fullpath_local_raw)) {
					isInList = true;
					info.file_unfold_type = tempfileInfo.getFileUnfoldType();
					break;
				}
			}
			if (isInList)
				mDownloadFTableList.add(info);
		}

		mCallBack.IAo_SendDownloadInitCountMessage();
	}
	
	public ArrayList<HttpFileInfo> getDownloadFTableList(){
		return mDownloadFTableList;
	}

	/**
	 * For each file, queues its thumbnail and screennail (code 53) and then the original (code 51,
	 * action 3 for photos, 4 for videos), all through the priority queue.
	 */
	public void DownloadRawAndSCN(ArrayList<HttpFileInfo> fileInfo) {
		
		HttpFileInfo httpFileInfo = null;
		int isContainVideo = 0;
		int file_type4action = 0;
		int count = 0;
		count = fileInfo.size();
		AoDBug.i(TAG, "DownloadRawAndSCN size:" + count);

		for (int i = 0; i < count; i++, isContainVideo = 0) {

			httpFileInfo = fileInfo.get(i);
			isContainVideo = AoPlaybackUtility
					.IsVideoFile(httpFileInfo.fullpath_local_raw) ? 1 : 0;
			HttpFileInfo newinfo = new HttpFileInfo();
			Http_CopyFile(httpFileInfo, newinfo);
			// Metadata already stored for the screennail row, or the thumbnail row if there is
			// none, is copied onto the item so the original's row can reuse it.
			FileTable secondFileTable = mDataBase.GetFileTableByRawLocalPath(104
					, newinfo.fullpath_local_raw);
			
			if (secondFileTable == null)
			{
				secondFileTable = mDataBase.GetFileTableByRawLocalPath(100
						, newinfo.fullpath_local_raw);
				Log.i(TAG, "DownloadRawAndSCN use thm ");
			}
			
			if (secondFileTable != null)
			{
				newinfo.size = secondFileTable.size;
				newinfo.is_time_lapse = secondFileTable.is_time_lapse;
				newinfo.file_unfold_type = secondFileTable.file_unfold_type;
				newinfo.videotime = secondFileTable.video_time;
				newinfo.view_mode = secondFileTable.view_mode;

			}
			
			newinfo.action = 1;
			// SetData2Queue4Download copies the item, so the action and server-path changes below
			// affect only the original-file entry.
			SetData2Queue4Download(53, 0,
					2, 1, newinfo);

			if (isContainVideo == 1) {
				file_type4action = 4;
				newinfo.file_type4action = file_type4action;

			} else {
				file_type4action = 3;
				newinfo.file_type4action = file_type4action;

			}

			// With the small download size, photos fetch the screennail URL in place of the full
			// file; videos on model series 1 swap "dcim" for "scn" in the server path.
			if (mCallBack.IAo_IsSmallDLSizeApplied()) {
				if (isContainVideo == 1) {
					if (mCameraModelSeries == 1)
						newinfo.fullpath_server = newinfo.fullpath_server
								.replaceAll("dcim", "scn");
				} else
					newinfo.fullpath_server = newinfo.fullpath_server_scn;

				AoDBug.i(TAG, "2 small size file:" + newinfo.fullpath_server);
			}
			AoDBug.i(TAG, "DownloadRawAndSCN file:" + newinfo.fullpath_local_raw);
			mCurrentDownloadingFile = newinfo;
			mCallBack.IAo_SetCurrentDownloadFile(newinfo);
			SetData2Queue4Download(51, file_type4action,
					2, 1, newinfo);

		}
	}

	/**
	 * Synchronized on this instance. Only a 0 result from the device manager counts as success,
	 * and only then are the detail fields copied onto newinfo and onto the camera-list entry with
	 * the same raw path.
	 */
	protected synchronized void getDetailInfo(HttpFileInfo newinfo)
	{

		int result = myAoDeviceManager.sendCommandGetDetailInfo(newinfo.dscFileInfo);
		if (result == 0) {//ok, get detail info
			boolean isInListNow = false;
			HttpFileInfo info = null;
			for (int j = 0; j < mHFSFilesList.size(); j++) {
				info = mHFSFilesList.get(j);
				if (newinfo.fullpath_local_raw.equals(info.fullpath_local_raw)) {
					isInListNow = true;
					break;
				}
			}
			newinfo.videotime = (int) newinfo.dscFileInfo.getMovieDuration();
			newinfo.file_unfold_type = newinfo.dscFileInfo.getFileUnfoldType();
			newinfo.is_time_lapse = (newinfo.dscFileInfo.getIsTimeLapseFile()) ? 1 : 0;
			newinfo.view_mode = newinfo.dscFileInfo.getViewMode();
			newinfo.size = newinfo.dscFileInfo.getFileSize();
			Log.d(TAG,"getDetailInfo httpFile.size : "+ newinfo.dscFileInfo.getFileSize());
			newinfo.has_audio = newinfo.dscFileInfo.getHasAudio();
			if(isInListNow == true) {
				info.videotime = newinfo.videotime;
				info.file_unfold_type = newinfo.file_unfold_type;
				info.is_time_lapse = newinfo.is_time_lapse;
				info.view_mode = newinfo.view_mode;
				info.size = newinfo.size;
				info.has_audio = newinfo.has_audio;
			}
			
			AoDBug.w(TAG, "Get file size in getDetailInfo():" + newinfo.size);
			if(newinfo.size<0)	{
				AoDBug.w(TAG, "Get file size error in getDetailInfo():" + newinfo.size);
			}
		} else {
			AoDBug.w(TAG, "Fail to sendCommandGetDetailInfo in getDetailInfo()");
		}
		
	}
	
	/**
	 * Maps file_unfold_type 0 to mode 0, 1 to 5, and 2 or 3 to 12; -1 and any other value give -1.
	 */
	private int GetUnfoldModeByFileUnfoldType(HttpFileInfo info) {
		
		if (info.file_unfold_type != -1) {
			if (info.file_unfold_type == 0)
				return 0;
			else if (info.file_unfold_type == 1)
				return 5;
			else if (info.file_unfold_type == 2
					|| info.file_unfold_type == 3)
				return 12;
		}

		return -1;
	}
	
	/**
	 * A field-by-field copy: dscFileInfo is shared by reference, and has_audio is not among the
	 * copied fields.
	 */
	public void Http_CopyFile(HttpFileInfo info, HttpFileInfo newinfo) {

		newinfo.datetime = info.datetime;
		newinfo.dcf_index = info.dcf_index;
		newinfo.filename = info.filename;
		newinfo.fullpath_local_raw = info.fullpath_local_raw;
		newinfo.fullpath_local_scn_camera= info.fullpath_local_scn_camera;
		newinfo.fullpath_local_scn_phone = info.fullpath_local_scn_phone;
		newinfo.fullpath_local_thm_camera = info.fullpath_local_thm_camera;
		newinfo.fullpath_local_thm_phone = info.fullpath_local_thm_phone;
		newinfo.fullpath_server = info.fullpath_server;
		newinfo.fullpath_server_scn = info.fullpath_server_scn;
		newinfo.fullpath_server_thm = info.fullpath_server_thm;
		newinfo.file_type = info.file_type;
		newinfo.timecode = info.timecode;
		newinfo.file_type4action = info.file_type4action;
		newinfo.size = info.size;		
		newinfo.action = info.action;
		newinfo.videotime = info.videotime;

		newinfo.dscFileInfo = info.dscFileInfo;
		
		newinfo.file_unfold_type = info.file_unfold_type;
		newinfo.videotime = info.videotime;
		newinfo.view_mode = info.view_mode;
		newinfo.is_time_lapse = info.is_time_lapse;
		
	}
	
	/**
	 * Clears only the local copies; the counters held by the callback stay as they were, and the
	 * next complete or fail reads them again.
	 */
	public void ResetDownloadCount() {

		mRawDownloadCount_Success = 0;
		mRawDownloadCount_Fail = 0;
		mTotalDownloadCount = 0;

	}

	/**
	 * Overall percent = finished files * 100 / total in integer math, plus this file's percent
	 * over the total. Example: total 4, 1 finished, 50% in progress gives 25 + 12.5, sent as 37.
	 */
	public void onHttpSetProgress(double mPercent) {
		
		if (mAoFrg_DownloadBox != null) {
			mTotalDownloadCount = mCallBack.IAo_GetTotalDownloadCount();
			if (mTotalDownloadCount == 0) {
				return;
			}
			
			double test = (mRawDownloadCount_Success + mRawDownloadCount_Fail)
					* 100 / mTotalDownloadCount;
			test += mPercent / mTotalDownloadCount;
			mAoFrg_DownloadBox.SendMessageUpdateProgressBar((long) test);
		}
	}
	
	/**
	 * Keeps the caller's list object as the static resume list after clearing the old one, so
	 * passing the same list object again empties it before it is stored.
	 */
	public void resumeDownload(ArrayList<HttpFileInfo> fileInfo) {
		if(mDownloadResumeHttpList == null)
			mDownloadResumeHttpList = new ArrayList<HttpFileInfo>();
		
		if(mDownloadResumeHttpList != null)
			mDownloadResumeHttpList.clear();
		
		mDownloadResumeHttpList = fileInfo;

		if (fileInfo.size() == 0) {
			AoDBug.i(TAG, "IAo_SetResumeDownloadHttpList size:"
					+ mDownloadResumeHttpList.size());
			return;
		}
		
		AoDBug.i(TAG, "IAo_SetResumeDownloadHttpList size:"
				+ mDownloadResumeHttpList.size());
	}
	
	/**
	 * Restarts the DownloadUtility before each item, then queues it as a single download with its
	 * own stored action.
	 */
	public void SetResumeDownloadRaw() {
		if(mDownloadResumeHttpList == null)
		{
			AoDBug.i(TAG, "SetResumeDownloadRaw mDownloadResumeHttpList null");
			return;
		}
		
		AoDBug.i(TAG, "SetResumeDownloadRaw size:" + mDownloadResumeHttpList.size());

		HttpFileInfo info = null;
		int file_type4action = 0;
		int count = mDownloadResumeHttpList.size();
		for (int i = 0; i < count; i++) {
			
			info = mDownloadResumeHttpList.get(i);
			file_type4action = info.file_type4action;
			mCallBack.IAo_RestartHFS();

			SetData2Queue4Download(51, file_type4action,
					2, 1, info);
		}

	}
	
	/**
	 * file_type picks what to queue: 50 copies from the camera list filtered by file_type4action,
	 * 51 copies one item with its own action, 52 queues screennail then thumbnail for every item,
	 * and 53 queues thumbnail then screennail for one item. file_type4action is only read for code
	 * 50.
	 */
	public void SetData2Queue4Download(int file_type, int file_type4action, int priority,
			int bDownloadFirst, HttpFileInfo info) {
		Queue<HttpFileInfo> listQueue = new LinkedList<HttpFileInfo>();
		int count = mHFSFilesList.size();
		
		switch (file_type) {
		case 50: // all files of the camera list
			if (file_type4action == 1 || file_type4action == 2) {
				for (int i = 0; i < count; i++) {
					HttpFileInfo newinfo = new HttpFileInfo();
					Http_CopyFile(mHFSFilesList.get(i), newinfo);
					newinfo.file_type4action = file_type4action;
					listQueue.add(newinfo);
				}
			} else if (file_type4action == 3) {
				for (int i = 0; i < count; i++) {
					if (AoPlaybackUtility.IsJpgFile(mHFSFilesList.get(i).fullpath_server)) {
						HttpFileInfo newinfo = new HttpFileInfo();
						Http_CopyFile(mHFSFilesList.get(i), newinfo);
						newinfo.file_type4action = file_type4action;
						listQueue.add(newinfo);
					}
				}
			} else if (file_type4action == 4) {
				for (int i = 0; i < count; i++) {
					if (AoPlaybackUtility.IsVideoFile(mHFSFilesList.get(i).GetLocalRawFile())) {
						HttpFileInfo newinfo = new HttpFileInfo();
						Http_CopyFile(mHFSFilesList.get(i), newinfo);
						newinfo.file_type4action = file_type4action;
						listQueue.add(newinfo);
					}
				}
			} else if (file_type4action == 5
					|| file_type4action == 6
					|| file_type4action == 7
					|| file_type4action == 8) {
				
				HttpFileInfo newinfo = new HttpFileInfo();
				newinfo.file_type4action = file_type4action;
				newinfo.filename = mLocal_Path_Temp + "filelist.xml";
				listQueue.add(newinfo);
			}
			break;

		case 51: // download single item
			HttpFileInfo newinfo = new HttpFileInfo();
			Http_CopyFile(info, newinfo);
			listQueue.add(newinfo);
			break;

		case 52: // screennail and thumbnail of all items
			for (int i = 0; i < count; i++) {
				HttpFileInfo allinfo = new HttpFileInfo();
				Http_CopyFile(mHFSFilesList.get(i), allinfo);
				allinfo.file_type4action = 2;
				listQueue.add(allinfo);
				HttpFileInfo testscn = new HttpFileInfo();
				Http_CopyFile(mHFSFilesList.get(i), testscn);
				testscn.file_type4action = 1;
				listQueue.add(testscn);
			}
			break;

		case 53: // thumbnail and screennail of a single item
			HttpFileInfo newSinglePic = new HttpFileInfo();
			Http_CopyFile(info, newSinglePic);
			newSinglePic.file_type4action = 1;
			listQueue.add(newSinglePic);

			HttpFileInfo newSinglePictemp = new HttpFileInfo();
			Http_CopyFile(info, newSinglePictemp);
			newSinglePictemp.file_type4action = 2;
			listQueue.add(newSinglePictemp);
			
			break;

		default:
			break;
		}

		if (listQueue.size() < 0)
			return;

		HttpFileInfo mInfo = listQueue.poll();

		while (mInfo != null) {
			// Items reach the priority queue only when bDownloadFirst is 1; otherwise they are
			// built and dropped.
			if (bDownloadFirst == 1) {
				mHFS.AddPriorityQueue(priority, mInfo);
			}
			
			mInfo = listQueue.poll();

		}
		
	}

	/**
	 * Decides whether the next screennail completion sends "first picture" (false) or only the
	 * "ready" signal.
	 */
	public void setFirstImageShow(boolean bool){
		mIsFirstImageShow = bool;
	}

	/**
	 * Overwrites filePath with the bitmap as an 80-quality JPEG; an IOException is only printed.
	 */
	public static void writeBitmapToFile(String filePath,Bitmap badImage){
		File file = new File(filePath);

		FileOutputStream outputStream;
		try {
			outputStream = new FileOutputStream(file);

			//write the compressed bitmap at the destination specified by filename.
			BufferedOutputStream bos = new BufferedOutputStream(outputStream);
			badImage.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
