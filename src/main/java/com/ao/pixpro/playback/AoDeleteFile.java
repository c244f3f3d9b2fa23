/*
 * Deletes media files chosen in the playback grid, either from the connected camera or from the
 * phone, and keeps the local database, cached thumbnails and screennails, and the shared
 * current-image indexes in step. Callers first fill the delete list with
 * AssignSelectedFilesToDelete or AssignedToDelete, then call DoDeleteFiles, which asks the hosting
 * activity whether the camera is selected. For the phone, files and their database rows are
 * removed at once. For the camera, each entry becomes an HttpFileInfo in a queue that callers read
 * through GetQueList, and the local cleanup waits until the camera acknowledges through
 * onHttpDeleteSuccess or onHttpDeleteFail. Database access is serialized on the helper object, and
 * the camera media list is fetched during conversion before the camera-side cleanup uses it.
 */
package com.ao.pixpro.playback;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceManager;
import com.ao.utility.AoDBug;
import com.ao.utility.DeleteUtility;
import com.ao.utility.ScopedStorageUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class AoDeleteFile {
    /**
     * Taken from getClass(), so a subclass logs under its own simple name.
     */
    private final String TAG = AoDeleteFile.this.getClass().getSimpleName();

    public Context mContext;
    /**
     * Created once in the constructor; every lookup and row removal below locks on this object.
     */
    private DBSQLiteHelper mDataBase = null; //PIXPRO DBManager
    protected IAo_Playback mCallBack = null;
    /**
     * Static, so it is shared by every instance; DeleteRemoteFile reassigns it to the singleton
     * again before each version check.
     */
    public static AoDeviceManager myAoDeviceManager;

    /**
     * Holds the entries waiting to be deleted; it is either a list owned by this object or the
     * caller's own list adopted by AssignedToDelete.
     */
    private ArrayList<FileTable> mDeleteFTableList = null;
    /**
     * Camera deletions built by DeleteRemoteFile. It is handed out live by GetQueList and is
     * emptied at the start of every remote delete.
     */
    private Queue<HttpFileInfo> mQueue4DeleteDSC = new LinkedList<HttpFileInfo>();
    DeleteUtility mHFS;
    /**
     * Download list taken from the callback in the constructor; the camera cleanup removes the
     * entry whose camera thumbnail path matches the deleted file.
     */
    private ArrayList<HttpFileInfo> mHFSFilesList = new ArrayList<HttpFileInfo>();
    /**
     * Stays null until ConvertFileTable2HttpFileInfo fetches it from the callback, so the camera
     * branch of DeleteFile needs a conversion to have run first.
     */
    private ArrayList<AoDeviceDscFile> mMediaFileList = null;

    private int mCurrentImage_Phone = 0;
    private int mCurrentImage_Camera = 0;

    private HttpFileInfo mLastHttpFile4Delete = null;

    /**
     * Static, so the value from the last DeleteFiles call is seen by every instance.
     */
    private static boolean mIsCameraSelected = false;
    /**
     * Static and reset to 0 by every constructor; the value 5 switches the server sidecar
     * extensions in ConvertFileTable2HttpFileInfo.
     */
    private static int mCameraModelSeries = 0;
    /**
     * Counts camera delete replies, successful or not; it is reset whenever a new delete list is
     * assigned.
     */
    private int mFileCountDeleted = 0;


    public AoDeleteFile(Context context) {
        // The context must be the playback activity and must implement IAo_Playback; any other
        // context throws ClassCastException here.
        mContext = (AoPlaybackActivity) context;
        mCallBack = (IAo_Playback) mContext;
        myAoDeviceManager = AoDeviceManager.getInstance();
        // Registers the manager singleton as its own callback.
        myAoDeviceManager.registerCallback(AoDeviceManager.getInstance());

        String dbBasePath = Environment.getExternalStorageDirectory().toString() + "/PIXPRO Image";
        if (mDataBase == null) {
            // When this check is true the helper gets an empty base path; otherwise the database
            // lives in a hidden .Database folder under external storage.
            if (AoScopedStorage.getAndroidVersion()) {
                mDataBase = new DBSQLiteHelper(context, "");
            } else {
                mDataBase = new DBSQLiteHelper(context, dbBasePath + "/.Database/");
            }
        }

        mCameraModelSeries = 0;
        mHFSFilesList = mCallBack.IAo_GetDownloadFileList();
    }

    /**
     * Rebuilds the delete list from the grid selection: each item is looked up by the key its
     * getLocMacFilename gives for code 106 (camera) or 101 (phone). Items with no database row are
     * skipped, so the list can come out shorter than the selection.
     */
    public void AssignSelectedFilesToDelete(boolean _isCameraSelected, ArrayList<AoMediaInfo> _p_selectedFile_in_grid) {
        String selected_file_path = "";
        mFileCountDeleted = 0;
        FileTable file_table = null;

        if (mDeleteFTableList == null) {
            mDeleteFTableList = new ArrayList<FileTable>();
        } else {
            // The list is reused and cleared, so a list adopted earlier through AssignedToDelete
            // is emptied as well.
            mDeleteFTableList.clear();
        }

        for (int i = 0; i < _p_selectedFile_in_grid.size(); i++) {
            selected_file_path = _p_selectedFile_in_grid.get(i).getFilePath();
            synchronized (mDataBase) {
                if (_isCameraSelected) {
                    String locMacFilename = _p_selectedFile_in_grid.get(i).getLocMacFilename(106);
                    file_table = mDataBase.GetFileTable(locMacFilename);
                } else {
                    String locMacFilename = _p_selectedFile_in_grid.get(i).getLocMacFilename(101);
                    file_table = mDataBase.GetFileTable(locMacFilename);
                }
                if (file_table != null) {
                    // Marks the row with action 2; ConvertFileTable2HttpFileInfo later copies this
                    // action into the HttpFileInfo.
                    file_table.file_action = 2;
                    mDeleteFTableList.add(file_table);
                }
            }
        }
    }

    /**
     * Adopts the caller's list by reference. DeleteRemoteFile sorts that list in place, and
     * DoDeleteFiles clears it afterwards, so the caller sees both changes.
     */
    public void AssignedToDelete(ArrayList<FileTable> _deleteFTableList) {
        mFileCountDeleted = 0;
        mDeleteFTableList = _deleteFTableList;
    }

    /**
     * Returns the number of entries, not the list. It throws NullPointerException if neither
     * assign method has run.
     */
    public int getDeleteFTableList() {
        return mDeleteFTableList.size();
    }

    /**
     * Runs the deletion on the assigned list and then empties it. The queued HttpFileInfo objects
     * are separate objects, so clearing the list does not affect the queue.
     */
    public void DoDeleteFiles() {
        DeleteFiles(mDeleteFTableList);
        if (mDeleteFTableList != null) {
            mDeleteFTableList.clear();
        }
    }

    public void DeleteFiles(ArrayList<FileTable> _deleteFTableList) {
        AoDBug.i(TAG, "delete camera or phone mIsCameraSelected:" + mIsCameraSelected);

        // The choice between camera and phone comes from the activity on every call, not from the
        // assign methods.
        mIsCameraSelected = mCallBack.IAo_IsCameraSelected();
        if (mIsCameraSelected) {
            DeleteRemoteFile(_deleteFTableList);
        } else {
            DeleteLocalFile(_deleteFTableList);
        }
    }

    /**
     * Sorts the list in place by dcf_index, highest first, and turns each entry into an
     * HttpFileInfo in mQueue4DeleteDSC. Nothing on the camera is deleted here; the queue is only
     * built.
     */
    private void DeleteRemoteFile(ArrayList<FileTable> _deleteFTableList) {
        FileTable file_table = null;
        HttpFileInfo httpfile = null;

        mQueue4DeleteDSC.clear();
        // Example: dcf indexes 3, 10, 7 are sorted into 10, 7, 3.
        Collections.sort(_deleteFTableList , new Comparator<FileTable>() {

            @Override
            public int compare(FileTable arg0, FileTable arg1) {
                // Order by dcf_index  descending
                if (arg0.dcf_index - arg1.dcf_index > 0){
                    return -1;
                } else if (arg0.dcf_index - arg1.dcf_index < 0){
                    return 1;
                } else {
                    return 0;
                }
            }

        });

        final String firstPreference_version = "0.0.50.0";
        // The size is read once before the loop, and the loop does not change the list.
        int i, total = _deleteFTableList.size();
        for (i = 0; i < total; i++) {
            //convert into http
            file_table = _deleteFTableList.get(i);
            if (file_table != null) {
                AoDBug.i(TAG, "0 delete file:" + file_table.file_name + " dcf index:" + file_table.dcf_index);
                myAoDeviceManager = AoDeviceManager.getInstance();
                boolean isMore4880 = compareVersions(myAoDeviceManager.aoGetProtocolVersion(), firstPreference_version);
                if (isMore4880) {
                    // protocol version at least 0.0.50.0: thumbnail is also under the scn folder
                    httpfile = ConvertFileTable2HttpFileInfo(file_table, 2, true);
                } else {
                    httpfile = ConvertFileTable2HttpFileInfo(file_table, 2, false);
                }
                // ConvertFileTable2HttpFileInfo as shown always returns an object, so each
                // non-null entry produces one queue item.
                if (httpfile != null) {
                    //Do the remotely delete of RAW file one by one
                    mQueue4DeleteDSC.add(httpfile);
                    AoDBug.i(TAG, "0 ready to delete raw:" + httpfile.fullpath_server);
                }
                if (!mIsCameraSelected) {
                    RemoveDBData(true, file_table);
                    DeleteFile(true, file_table);
                }
            }
        }
    }

    public static boolean compareVersions(String currentVersion, String comparedVersion) {
        Log.d("TAG", "compareVersions: currentVersion= "+currentVersion+", comparedVersion = "+comparedVersion);
        String[] currentParts = currentVersion.split("\\.");
        String[] comparedParts = comparedVersion.split("\\.");
        // The longer of the two decides how many parts are compared, so a missing part reads as 0.
        int maxLength = Math.max(currentParts.length, comparedParts.length);

        for (int i = 0; i < maxLength; i++) {
            // a camera that reports no protocol version gives "", which counts as 0
            int currentPart = i < currentParts.length && !currentParts[i].isEmpty() ? Integer.parseInt(currentParts[i]) : 0;
            int comparedPart = i < comparedParts.length ? Integer.parseInt(comparedParts[i]) : 0;

            if (currentPart != comparedPart) {
                return currentPart > comparedPart; // 返回true表示当前版本大于比较版本
            }
        }
        return true; // 当前版本和比较版本在所有部分上相同
    }

    /**
     * Deletes the phone files of each entry, and removes the database rows only when the raw file
     * was deleted. A failed raw delete keeps both the rows and the thumbnail files.
     */
    public void DeleteLocalFile(ArrayList<FileTable> _deleteFTableList) {
        FileTable file_table = null;
        int i, total = _deleteFTableList.size();
        for (i = 0; i < total; i++) {
            file_table = _deleteFTableList.get(i);
            if (DeleteFileState(file_table)) {
                RemoveDBData(false, file_table);
            }
        }
    }

    /*
     * Delete local file if succeed deleting remote file from DSC
     * The file stucture in local file system should be same with remote file system
     */
    private void DeleteFile(boolean _isCameraCMD, FileTable _ft) {
        String file_path = "", filename = "";
        File file = null;
        int i, total;
        HttpFileInfo http_fileinfo;
        // Camera branch: it removes only the locally cached thumbnail and screennail, then drops
        // the file from the in-memory download and media lists.
        if (_isCameraCMD) {
            file_path = _ft.GetLocalCameraThmFile();

            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete thm local file1 failed");
                } else {
                    AoDBug.i(TAG, "delete thm local file1 success");
                }
            }
            AoDBug.i(TAG, "0 delete local file:" + file_path);

            file_path = _ft.GetLocalCameraScnFile();
            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete scn local file2 failed");
                } else {
                    AoDBug.i(TAG, "delete scn local file2 success");
                }
            }

            {
                // The size is captured before the removal. The loop stops at the first thumbnail
                // path that matches case-insensitively, so at most one entry goes.
                total = mHFSFilesList.size();
                for (i = 0; i < total; i++) {
                    http_fileinfo = mHFSFilesList.get(i);
                    String filename_thm  = http_fileinfo.fullpath_local_thm_camera;
                    if (_ft.GetLocalCameraThmFile().compareToIgnoreCase(filename_thm) == 0) {
                        mHFSFilesList.remove(i);
                        AoDBug.e(TAG, "...mHFSFilesList.remove() at " + i);
                        break;
                    }
                }
            }
            // An empty download list also empties the media list. This reads mMediaFileList, which
            // must already have been fetched.
            if (total == 0) {
                if (mMediaFileList.size() > 0)
                    mMediaFileList.clear();
            }

            String name_raw_nopath_noext = "", name_ext = "", filename_raw_nopath = "";
            int location_file;

            {
                // The raw name without its path or extension is matched against camera file names
                // with their extension cut off, ignoring case.
                filename_raw_nopath = AoPlaybackUtility.GetFileName_inFullPath(_ft.GetLocalRawFile());
                name_raw_nopath_noext = AoPlaybackUtility.GetNameWithoutExt(filename_raw_nopath);

                AoDeviceDscFile dscFile;
                // Scans from the end and removes at most one item, the last match.
                for (i = mMediaFileList.size() - 1; i >= 0; i--) {
                    dscFile = mMediaFileList.get(i);
                    filename = dscFile.getFileName();
                    // Every camera file name needs a dot: with none, lastIndexOf returns -1 and
                    // substring throws.
                    location_file = filename.lastIndexOf(".");
                    name_ext = filename.substring(0, location_file);
                    if (name_ext.compareToIgnoreCase(name_raw_nopath_noext) == 0) {
                        mMediaFileList.remove(i);
                        AoDBug.e(TAG, "...mMediaFileList.remove() at " + i);
                        break;
                    }
                }
            }

            {
                // Moves the shared camera index back by one but never below zero. Example: 5
                // becomes 4, and 0 stays 0.
                mCurrentImage_Camera = mCallBack.IAo_GetCurrentImage_Camera();
                AoDBug.e(TAG, "Important mCurrentImage_Camera a: " + mCurrentImage_Camera);
                if (mCurrentImage_Camera > 0) {
                    mCurrentImage_Camera--;
                    mCallBack.IAo_SetCurrentImage_Camera(mCurrentImage_Camera);
                    AoDBug.e(TAG, "Important mCurrentImage_Camera b: " + mCurrentImage_Camera);
                }
            }
        } else {
            // Phone branch: if the raw file cannot be removed the method returns at once, so the
            // thumbnail, screennail and index stay unchanged.
            file_path = _ft.GetLocalRawFile();
            if (!ScopedStorageUtility.deleteAssignFile(file_path, mContext, "")) {
                AoDBug.i(TAG, "delete failed:" + file_path);
                return;
            } else {
                AoDBug.i(TAG, "delete raw local file3 success:" + file_path);
            }

            file_path = _ft.GetLocalPhoneThmFile();
            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete thm local file1 failed");
                } else {
                    AoDBug.i(TAG, "delete thm local file1 success");
                }
            }

            file_path = _ft.GetLocalPhoneScnFile();
            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete scn local file2 failed");
                } else {
                    AoDBug.i(TAG, "delete scn local file2 success");
                }
            }
            // file_path holds the screennail path at this point, so that path is the one reported
            // to the system media database.
            AoPlaybackUtility.InformOS2UpdateDBAfterFileAddDelete(mContext, file_path);

            mCurrentImage_Phone = mCallBack.IAo_GetCurrentImage_Phone();
            if (mCurrentImage_Phone > 0) {
                mCurrentImage_Phone--;
                mCallBack.IAo_SetCurrentImage_Phone(mCurrentImage_Phone);
            }
        }
    }

    /**
     * Same steps as the phone branch of DeleteFile, without the media-database notice. It returns
     * false only when the raw delete fails, and the caller uses that result to decide whether to
     * drop the database rows.
     */
    private boolean DeleteFileState(FileTable _ft) {
        String file_path = null;
        File file = null;
        {
            file_path = _ft.GetLocalRawFile();
            if (!ScopedStorageUtility.deleteAssignFile(file_path, mContext, "")) {
                AoDBug.i(TAG, "delete failed:" + file_path);
                return false;
            } else {
                AoDBug.i(TAG, "delete raw local file3 success:" + file_path);
            }

            file_path = _ft.GetLocalPhoneThmFile();

            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete thm local file1 failed");
                } else {
                    AoDBug.i(TAG, "delete thm local file1 success");
                }
            }

            file_path = _ft.GetLocalPhoneScnFile();
            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete scn local file2 failed");
                } else {
                    AoDBug.i(TAG, "delete scn local file2 success");
                }
            }

            Log.d(TAG, "DeleteFileState: update phone "+_ft.GetLocalRawFile());

            mCurrentImage_Phone = mCallBack.IAo_GetCurrentImage_Phone();
            if (mCurrentImage_Phone > 0) {
                mCurrentImage_Phone--;
                mCallBack.IAo_SetCurrentImage_Phone(mCurrentImage_Phone);
            }
        }
        return true;
    }

    /*
     * Delete local file if succeed deleting remote file from DSC
     */
    public void DeleteFile(boolean _isCameraCMD, HttpFileInfo _hf) {
        String file_path = "", filename = "";
        File file = null;
        int i, total;
        HttpFileInfo http_fileinfo;

        // Reached from onHttpDeleteSuccess after the camera confirms the delete, and follows the
        // same cleanup as the FileTable version.
        if (_isCameraCMD) {
            file_path = _hf.GetLocalCameraThmFile();
            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete thm local file1 failed");
                } else {
                    AoDBug.i(TAG, "delete thm local file1 success");
                }
            }
            AoDBug.i(TAG, "2 delete local file:" + file_path);

            file_path = _hf.GetLocalCameraScnFile();
            file = new File(file_path);

            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete scn local file2 failed");
                } else {
                    AoDBug.i(TAG, "delete scn local file2 success");
                }
            }

            {
                // Matches the download entry by its camera thumbnail path, ignoring case, and
                // removes only the first match.
                total = mHFSFilesList.size();
                for (i = 0; i < total; i++) {
                    http_fileinfo = mHFSFilesList.get(i);
                    String filename_thm  = http_fileinfo.fullpath_local_thm_camera;
                    if (_hf.GetLocalCameraThmFile().compareToIgnoreCase(filename_thm) == 0) {
                        AoDBug.e(TAG, "...delete file name " + mHFSFilesList.get(i).filename);
                        mHFSFilesList.remove(i);
                        AoDBug.e(TAG, "...mHFSFilesList.remove() at " + i);
                        AoDBug.e(TAG, "...mHFSFilesList.size() " + mHFSFilesList.size());
                        break;
                    }
                }
            }
            // As in the other overload, this needs mMediaFileList to have been fetched by a
            // conversion.
            if (total == 0) {
                if (mMediaFileList.size() > 0)
                    mMediaFileList.clear();
            }

            String name_raw_nopath_noext = "", name_ext = "", filename_raw_nopath = "";
            int location_file;

            {
                filename_raw_nopath = AoPlaybackUtility.GetFileName_inFullPath(_hf.GetLocalRawFile());
                name_raw_nopath_noext = AoPlaybackUtility.GetNameWithoutExt(filename_raw_nopath);

                AoDeviceDscFile dscFile;
                for (i = mMediaFileList.size() - 1; i >= 0; i--) {
                    dscFile = mMediaFileList.get(i);
                    filename = dscFile.getFileName();
                    location_file = filename.lastIndexOf(".");
                    name_ext = filename.substring(0, location_file);
                    if (name_ext.compareToIgnoreCase(name_raw_nopath_noext) == 0) {
                        mMediaFileList.remove(i);
                        AoDBug.e(TAG, "...mMediaFileList.remove() at " + i);
                        AoDBug.e(TAG, "...mMediaFileList.size() " + mMediaFileList.size());
                        break;
                    }
                }
            }

            {
                mCurrentImage_Camera = mCallBack.IAo_GetCurrentImage_Camera();
                AoDBug.e(TAG, "Delete File mCurrentImage_Camera before:" + mCurrentImage_Camera);
                if (mCurrentImage_Camera > 0) {
                    mCurrentImage_Camera--;
                    mCallBack.IAo_SetCurrentImage_Camera(mCurrentImage_Camera);
                    AoDBug.e(TAG, "Delete File mCurrentImage_Camera after:" + mCurrentImage_Camera);
                }
            }
        } else {
            // Unlike the other overload, the phone branch removes the thumbnail and screennail
            // before the raw file, and a missing raw file is not an error.
            file_path = _hf.GetLocalPhoneThmFile();

            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete thm local file1 failed");
                } else {
                    AoDBug.i(TAG, "delete thm local file1 success");
                }
            }
            AoDBug.i(TAG, "3 delete local file:" + file_path);

            file_path = _hf.GetLocalPhoneScnFile();
            file = new File(file_path);
            if (file.exists()) {
                if (!file.delete()) {
                    AoDBug.i(TAG, "delete scn local file2 failed");
                } else {
                    AoDBug.i(TAG, "delete scn local file2 success");
                }
            }

            file_path = _hf.GetLocalRawFile();
            file = new File(file_path);
            // The media-database notice and the index step happen whenever the raw file existed,
            // even if safeDelete reports failure.
            if (file.exists()) {
                if (!AoPlaybackUtility.safeDelete(file)) {
                    AoDBug.i(TAG, "delete raw local file3 failed" + ":" + file_path);
                } else {
                    AoDBug.i(TAG, "delete raw local file3 success" + ":" + file_path);
                }
                AoPlaybackUtility.InformOS2UpdateDBAfterFileAddDelete(mContext, file_path);
                mCurrentImage_Phone = mCallBack.IAo_GetCurrentImage_Phone();
                if (mCurrentImage_Phone > 0) {
                    mCurrentImage_Phone--;
                    mCallBack.IAo_SetCurrentImage_Phone(mCurrentImage_Phone);
                }
            }
        }
    }

    /**
     * Removes three database rows per file, keyed by getLocMacFilename codes 100, 106 and 104 for
     * the camera or 101, 105 and 102 for the phone. Keys with no row are passed to DeleteFileTable
     * just the same.
     */
    public void RemoveDBData(boolean _isCameraCMD, FileTable _httpFile) {
        AoDBug.i(TAG, "RemoveDBData() by filetable");
        String loc_mac_filename = "";
        if (_isCameraCMD) {
            loc_mac_filename = _httpFile.GetLocMacFilename(100);
            AoDBug.i(TAG, "delete camera DB .thm loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }

            loc_mac_filename = _httpFile.GetLocMacFilename(106);
            AoDBug.i(TAG, "delete camera DB server .scn loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }

            loc_mac_filename = _httpFile.GetLocMacFilename(104);
            AoDBug.i(TAG, "delete camera DB .scn loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }
        } else {
            loc_mac_filename = _httpFile.GetLocMacFilename(101);
            AoDBug.i(TAG, "delete phone DB .thm loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }

            loc_mac_filename = _httpFile.GetLocMacFilename(105);
            AoDBug.i(TAG, "delete phone DB .scn loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }

            loc_mac_filename = _httpFile.GetLocMacFilename(102);
            AoDBug.i(TAG, "delete phone DB raw loc_mac_filename:" + loc_mac_filename);
            mDataBase.DeleteFileTable(loc_mac_filename);
        }
    }

    /**
     * Same three keys per side as the FileTable overload, built from the HttpFileInfo instead;
     * this is the overload used after a camera acknowledgement.
     */
    public void RemoveDBData(boolean _isCameraCMD, HttpFileInfo _httpFile) {
        AoDBug.i(TAG, "RemoveDBData() by httpfile");
        String loc_mac_filename = "";
        if (_isCameraCMD) {
            loc_mac_filename = _httpFile.GetLocMacFilename(100);
            AoDBug.i(TAG, "delete camera DB .thm loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }

            loc_mac_filename = _httpFile.GetLocMacFilename(106);
            AoDBug.i(TAG, "delete camera DB server .scn loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }

            loc_mac_filename = _httpFile.GetLocMacFilename(104);
            AoDBug.i(TAG, "delete camera DB .scn loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }
        } else {
            loc_mac_filename = _httpFile.GetLocMacFilename(101);
            AoDBug.i(TAG, "delete phone DB .thm loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }

            loc_mac_filename = _httpFile.GetLocMacFilename(105);
            AoDBug.i(TAG, "delete phone DB .scn loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }

            loc_mac_filename = _httpFile.GetLocMacFilename(102);
            AoDBug.i(TAG, "delete phone DB raw loc_mac_filename:" + loc_mac_filename);
            synchronized (mDataBase) {
                mDataBase.DeleteFileTable(loc_mac_filename);
            }
        }
    }

    /**
     * Builds the record for a camera delete: copies the row fields, derives the server screennail
     * and thumbnail paths, strips sequence parts from the local names, and attaches the first
     * camera media entry whose name ends the local raw path.
     */
    public HttpFileInfo ConvertFileTable2HttpFileInfo(FileTable _ft, int _file_type4action, boolean replaceDcim) {
        HttpFileInfo http_file = new HttpFileInfo();
        http_file.action = _ft.file_action;
        http_file.datetime = _ft.date_time;
        http_file.filename = _ft.file_name;

        http_file.dcf_index = _ft.dcf_index;
        http_file.file_type = _ft.file_type;
        http_file.file_type4action = _file_type4action;

        http_file.fullpath_local_raw = _ft.raw_local_path;
        http_file.fullpath_local_scn_camera = _ft.GetLocalCameraScnFile();
        http_file.fullpath_local_scn_phone = _ft.GetLocalPhoneScnFile();
        http_file.fullpath_local_thm_camera = _ft.GetLocalCameraThmFile();
        http_file.fullpath_local_thm_phone = _ft.GetLocalPhoneThmFile();
        http_file.fullpath_server = _ft.raw_server_path;
        http_file.size = _ft.size;

        // Series 5 uses .scr and .thu siblings of the raw server path; every other series uses
        // .scn and .thm.
        if (mCameraModelSeries == 5) {
            http_file.fullpath_server_scn = AoPlaybackUtility.ReplaceExtName(_ft.raw_server_path, ".scr");
            http_file.fullpath_server_thm = AoPlaybackUtility.ReplaceExtName(_ft.raw_server_path, ".thu");
        } else {
            http_file.fullpath_server_scn = AoPlaybackUtility.ReplaceExtName(_ft.raw_server_path, ".scn");
            // String.replace changes every lowercase "dcim" in the path, so "/dcim/100/x.scn"
            // becomes "/scn/100/x.scn"; an uppercase "DCIM" is left alone.
            http_file.fullpath_server_scn = http_file.fullpath_server_scn.replace("dcim", "scn");

            http_file.fullpath_server_thm = AoPlaybackUtility.ReplaceExtName(_ft.raw_server_path, ".thm");

            // Only the thumbnail path depends on the protocol check; the screennail path is always
            // moved.
            if (replaceDcim) {
                http_file.fullpath_server_thm = http_file.fullpath_server_thm.replace("dcim", "scn");
            }
        }

        // Changes the same object in place; the local raw path it leaves behind is the one matched
        // below.
        http_file = RemoveFileNameSequence(http_file);

        String httpfile_name = http_file.GetLocalRawFile();
        // Refreshes the shared media list on every conversion, and DeleteFile later edits that
        // same reference.
        mMediaFileList = mCallBack.IAo_getMediaFileList();
        int i, dcim_list = mMediaFileList.size();
        AoDeviceDscFile dcim_file;
        for (i = 0; i < dcim_list; i++) {
            dcim_file = mMediaFileList.get(i);
            String dcim_file_name = dcim_file.getFileName();
            // The suffix test ignores case. If nothing matches, dscFileInfo keeps whatever value
            // the new HttpFileInfo started with.
            if (httpfile_name.toLowerCase().endsWith(dcim_file_name.toLowerCase(Locale.ENGLISH))) {
                http_file.dscFileInfo = dcim_file;
                break;
            }
        }
        return http_file;
    }

    /**
     * Only the phone thumbnail, phone screennail, file name and local raw path are rewritten; the
     * camera and server paths keep their values.
     */
    public HttpFileInfo RemoveFileNameSequence(HttpFileInfo _httpfile) {
        _httpfile.fullpath_local_thm_phone = RemoveScnThmSequence(_httpfile.fullpath_local_thm_phone);
        _httpfile.fullpath_local_scn_phone = RemoveScnThmSequence(_httpfile.fullpath_local_scn_phone);
        _httpfile.filename = RemoveScnThmSequence(_httpfile.filename);
        _httpfile.fullpath_local_raw = RemoveScnThmSequence(_httpfile.fullpath_local_raw);
        return _httpfile;
    }

    /**
     * Names containing "@" have one piece swapped for another. Names without "@" are handed to
     * GetFullRawFileWithOutSequence.
     */
    public String RemoveScnThmSequence(String _compound_filename) {
        if (_compound_filename.contains("@")) {
            String scnthmfilename = _compound_filename;
            String first = "";
            String second = "";
            String third = "";

            AoDBug.i(TAG, "compound_filename:" + _compound_filename);
            // Both pieces come from the same name, selected by codes 3 and 7.
            first = AoPlaybackUtility.GetDataInCompoundFileName(_compound_filename, 3);
            AoDBug.i(TAG, "scnthm_no_ext:" + first);

            second = AoPlaybackUtility.GetDataInCompoundFileName(_compound_filename, 7);
            AoDBug.i(TAG, "scnthm_no_seq:" + second);

            third = second;
            AoDBug.i(TAG, "scnthm_with_No_seq:" + third);

            // replaceAll treats first as a regular expression, so a "." in it matches any
            // character.
            scnthmfilename = scnthmfilename.replaceAll(first, second);
            AoDBug.i(TAG, "schthmfilename:" + scnthmfilename);
            return scnthmfilename;
        }
        if (_compound_filename.toLowerCase().contains("r")) {
            return AoPlaybackUtility.GetFullRawFileWithOutSequence(_compound_filename);
        }
        return AoPlaybackUtility.GetFullRawFileWithOutSequence(_compound_filename);
    }

    /**
     * Call after the camera confirms a delete: it counts the reply, then drops the camera database
     * rows and the local cached files for that record.
     */
    public void onHttpDeleteSuccess(HttpFileInfo _httpfileinfo) {
        AoDBug.i(TAG, "remove deleted file from DB after ACK_DELFILE_OK");
        mFileCountDeleted++;
        RemoveDBData(true, _httpfileinfo);
        DeleteFile(true, _httpfileinfo);
        mLastHttpFile4Delete = null;
    }

    /**
     * A failed camera delete is still counted, so GetFileCountDelete covers every reply, not only
     * successes.
     */
    public void onHttpDeleteFail() {
        mFileCountDeleted++;
    }

    public int GetFileCountDelete() {
        return mFileCountDeleted;
    }

    /*
     * queue the selected files to thread with different priority
     */
    public void SetData2Queue4Delete(int file_group_type, int scan_type, HttpFileInfo _p_httpfile) {
        // A single-item queue. The copy means later changes to the caller's object do not reach
        // the item handed to the delete worker.
        Queue<HttpFileInfo> queue_tmp = new LinkedList<HttpFileInfo>();
        HttpFileInfo http_file = new HttpFileInfo();
        HttpFileInfo httpfile = null;

        // The copy is shallow: dscFileInfo still points to the same object as the source.
        Http_CopyFile(_p_httpfile, http_file);
        queue_tmp.add(http_file);

        int total = queue_tmp.size();
        if (total < 0)
            return;

        httpfile = queue_tmp.poll();
        while (httpfile != null) {
            // Only scan_type 1 passes the file on; any other value does nothing. The worker is
            // fetched from the callback for each item.
            if (scan_type == 1) {
                // hand the file to the delete worker with its priority group
                mHFS = mCallBack.IAo_HFSStartDelete();
                mHFS.AddPriorityQueue(file_group_type, httpfile);
            }
            httpfile = queue_tmp.poll();
        }
    }

    /*
     * copy the file info fields
     */
    public void Http_CopyFile(HttpFileInfo src, HttpFileInfo dst) {
        // Copies field by field; the copy shares any object the fields refer to.
        dst.datetime = src.datetime;
        dst.dcf_index = src.dcf_index;
        dst.filename = src.filename;

        dst.fullpath_local_raw = src.fullpath_local_raw;
        dst.fullpath_local_scn_camera = src.fullpath_local_scn_camera;
        dst.fullpath_local_scn_phone = src.fullpath_local_scn_phone;
        dst.fullpath_local_thm_camera = src.fullpath_local_thm_camera;
        dst.fullpath_local_thm_phone = src.fullpath_local_thm_phone;
        dst.fullpath_server = src.fullpath_server;
        dst.fullpath_server_scn = src.fullpath_server_scn;
        dst.fullpath_server_thm = src.fullpath_server_thm;

        dst.file_type = src.file_type;
        dst.timecode = src.timecode;
        dst.file_type4action = src.file_type4action;
        dst.size = src.size;
        dst.action = src.action;
        dst.videotime = src.videotime;
        dst.dscFileInfo = src.dscFileInfo;
        dst.file_unfold_type = src.file_unfold_type;
        dst.videotime = src.videotime;
        dst.view_mode = src.view_mode;
        dst.is_time_lapse = src.is_time_lapse;
    }

    /**
     * Returns the live queue, so whatever the caller polls is removed here too.
     */
    public Queue<HttpFileInfo> GetQueList() {
        return mQueue4DeleteDSC;
    }

    /**
     * Drops pending camera deletions; DeleteRemoteFile does the same before it builds a new queue.
     */
    public void ClearQueList() {
        mQueue4DeleteDSC.clear();
    }
}
