/*
 * Declares the operations that playback screens, dialogs and helpers call on their host. The
 * operations cover navigation, download and delete counters and flags, camera and local file
 * lists, file tables, bitmap decoding and caching, calibration data, and Wi-Fi and device state.
 * The interface holds no logic or state of its own, so whatever these calls read and write lives
 * in the implementing class. Many members are Set/Get pairs over one flag or value, such as
 * download pause, download cancel, delete cancel and app restart, and the interface fixes no order
 * in which they must be called.
 */
package com.ao.pixpro.playback;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;

import com.ao.pixpro.playback.frg_dialog.AoFrg_DownloadBox;
import com.ao.pixpro.playback.playbackview.DateHolder;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceManager;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.sdk.utility.AoMediaPlayer;
import com.ao.utility.DeleteUtility;
import com.ao.utility.DownloadUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public interface IAo_Playback 
{	
	//--------------------
	void	IAo_GoBackPreviousFragment();
	/**
	 * Paired with the setter on the next line, like most Get/Set members here; the interface only
	 * declares the pair and keeps no value itself.
	 */
	boolean IAo_GetDownloadCancelDialogShowFlag();
	void	IAo_SetDownloadCancelDialogShowFlag(boolean f);	
	void	IAo_OptionShare();
	void	IAo_AssignSelectedFilesToShare(ArrayList<AoMediaInfo> aoMediaInfo);
	void	IAo_AssignSelectedFilesToDownload(ArrayList<AoMediaInfo> aoMediaInfo);	
	/**
	 * The boolean comes before the list here, unlike the share and download variants above, which
	 * take only the list.
	 */
	void	IAo_AssignSelectedFilesToDelete(boolean f, ArrayList<AoMediaInfo> aoMediaInfo);
	void	IAo_SetShareFiles(ArrayList<AoMediaInfo> aoMediaInfo);
	void	IAo_ShowDisconnected();
	void	IAo_OnHttpCameraRegenThmScnFile(int thumWidth,int thumHeight);
	//--------------------
	Bitmap	IAo_DecodeBitmap(String filePath,int REQUIRED_SIZE_WIDTH,int REQUIRED_SIZE_HEIGHT);
	/**
	 * Returns an HttpFileInfo rather than void, so a caller must use the returned value; the
	 * contract does not say whether it is the same object that was passed in.
	 */
	HttpFileInfo IAo_AdjustFileNameWithSequence(HttpFileInfo s);
	boolean IAo_CheckIfFileExistInLocal(HttpFileInfo s);

	//--------------------
	void	IAo_SetFileType(int val);
	int		IAo_GetFileType();
	void	IAo_SetOutputFlag(boolean f);
	boolean IAo_GetOutputFlag();
	/**
	 * Takes the FileTable to output together with a destination path string; IAo_SetFileTable
	 * below takes a FileTable alone.
	 */
	void	IAo_FilesToOutput(FileTable ft, String dpPath);
	void	IAo_SetFileTable(FileTable ft);
	float[] IAo_GetCalibDataInfoLocal(String sPath);
	float[] IAo_GetCalibDataInfoLocalVideo(String sPath);
	float[] IAo_GetCalibDataInfo();
	//--------------------	
	void	IAo_SetCameraSelected(boolean f);
	boolean IAo_IsCameraSelected();
	int		IAo_GetDownloadCountSuccess();
	int		IAo_GetDownloadCountFail();
	int		IAo_GetDownloadCountFinish();
	void	IAo_ClickCancelButton();
	void	IAo_Call3rdParty(String arg);
	void	IAo_RestartHFS();
	void	IAo_addBitmapToMemoryCache(String key, Bitmap bitmap);
	Bitmap	IAo_getBitmapFromMemCache(String key);
	void	IAo_Jump2SysSetting();
	void	IAo_SendDownloadInitCountMessage();
	DownloadUtility IAo_HFSStart();
	DeleteUtility	IAo_HFSStartDelete();
	FragmentManager IAo_GetFragmentManager();
	
	//--------------------
	void	IAo_SetCurrentImage_Camera(int val);
    int		IAo_GetCurrentImage_Camera();
	/**
	 * Brackets after the parameter list are the older Java array form, so this method returns
	 * int[] exactly as if it were written int[] IAo_GetSupportList().
	 */
	int		IAo_GetSupportList()[];
	boolean IAo_onHttpCheckIfFileExistAtLocal(String url);
	int		IAo_getCurrentDeviceState();
	void	IAo_onHttpDeleteLocalFile(String url);
	Bitmap  IAo_GetBadImage();
	//--------------------
	ArrayList<HttpFileInfo> IAo_GetDownloadFileList();
	int		IAo_GetTotalDownloadCount();
	void	IAo_SetDownloadCountSuccess(int val);
	void	IAo_ToShowToast(String val);
	void	IAo_SetDownloadPause(boolean f);
    boolean IAo_GetDownloadPause();
    void	IAo_onHttpSetProgress(double progress);
	void	IAo_SetCurrentDownloadFile(HttpFileInfo val);
	boolean IAo_IsOurProductName();
	void	IAo_DLScnFromCamera(int val,boolean f);
	void	IAo_EnterLiveView();
	int		IAo_GetTotalCameraFileCount();
	void	IAo_onHttpDownloadStart(HttpFileInfo val);
	void	IAo_onHttpDownloadFail(HttpFileInfo m_info,int val);
	/**
	 * Takes the same int type argument as IAo_GetDBDataCount and IAo_GetDBDataList below, plus an
	 * index.
	 */
	FileTable IAo_GetDBData(int type, int index);
	int		IAo_GetDBDataCount(int type);
	ArrayList<FileTable> IAo_GetDBDataList(int type);
	void	IAo_ChangeDisconnectedSnackBarAndWifiButtonVisibleState(boolean f);
	void	IAo_SetDownloadingFlag(boolean f);
	boolean	IAo_GetDownloadingFlag();
	void	IAo_onHttpDownloadComplete(HttpFileInfo val,boolean f);
	void	IAo_SendDownloadAllFinish();
	void	IAo_setDownloadCountFail(int val);
	void	IAo_restartWifiConnect();
	void	IAo_onHttpGetDSCFileList(ArrayList<AoDeviceDscFile> desc);
	void	IAo_ClearServerRecords();
	void	IAo_DeleteDBData(String sPath);
	void	IAo_invokeExtStorageMediaScanner ();
	void	IAo_onCancelDownload();
	void	IAo_SetResumeDownloadHttpList(ArrayList<HttpFileInfo> val);
	boolean IAo_GetWaitForFetchUpdatedIndex();

	ArrayList<AoDeviceDscFile> IAo_getMediaFileList();
	void	IAo_SetWaitForFetchUpdatedIndex(boolean val);
	int		IAo_GetResumeDownloadList();
	void	IAo_SendScnPicReadyMessage();
	void	IAo_SendResumeDownloadMessage();
	void	IAo_SetPlaybackResumeFlag(boolean f);
	boolean	IAo_GetSingleViewRegenFlag();
	void	IAo_SetSingleViewRegenFlag(boolean f);
	
	//------------------
	int		IAo_GetFileUnfoldType4IndexViewer(AoMediaInfo oMediaInfo, boolean f);
	int  	IAo_QueryMediaInfo(AoMediaInfo mInfo, boolean f);
	/**
	 * Overloaded: one form takes an AoMediaInfo, the next takes a String key, and both return an
	 * int.
	 */
	int		IAo_QueryScnOrder(AoMediaInfo ami);
	int 	IAo_QueryScnOrder(String sFileKey);
	/**
	 * Overloaded like IAo_QueryScnOrder: the no-argument form returns a FileTable without a key,
	 * and the String form takes an sFileKey parameter as IAo_QueryScnOrder(String) does.
	 */
	FileTable IAo_GetFileTable();
	FileTable IAo_GetFileTable(String sFileKey);
	void	IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected val);
	void	IAo_ControlWifiState(boolean f);
	AoMediaPlayer IAo_GetMediaPlayer(Context mContext, int windowSize, AoExpanderView.IExpanderViewCallback cb, int fold_type);
	/**
	 * Both media list methods return a list of map entries, each pairing a DateHolder with the
	 * AoMediaInfo items under it; the DSC form takes no argument and the local form takes a path.
	 */
	List<	Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> IAo_getMediaFilesDSC();
	List<	Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> IAo_getMediaFilesLocal(String path);
	void IAo_CheckFABShownStatus();
	String IAo_GetRawServerPathFromFileList(String sName);
	
	//------------------
	AoFrg_DownloadBox IAo_DownloadBoxInitialize();

    //------------------
    AoPlaybackActivity.ActionItemSelected IAo_GetActionItemSelected();

	//-----------------Queue
	Queue<HttpFileInfo> IAo_GetQueue4DeleteDSC();
	void	IAo_ClearQueue4DeleteDSC();

	/**
	 * Takes a length in seconds as a long and returns the formatted result as a String.
	 */
	String IAo_ConvertTimeToHHMMSS(long videoTimeLengthInSec);

	boolean IAo_GetWaitScnFromCameraReady();

	void IAo_SetWaitScnFromCameraReady(boolean f);

	void IAo_SetExpanderViewShareFlag(boolean f);

	boolean IAo_GetExpanderViewShareFlag();

	void IAo_SetUnfoldMode(int val);

	String IAo_GetFileName_inFullPath(String sPath);

	AoDeviceManager	IAo_GetDeviceManager();

	boolean	IAo_isPad();
	
	Bitmap IAo_GetThumbBitmap(AoMediaInfo oInfo, int size);

	int IAo_GetTimeLapse4IndexViewer(AoMediaInfo mImageInfo, boolean f2);

	boolean IAo_IsPermissionOK();

	void IAo_SendStartDownloadMessage();
	void IAo_InitNoticeView();

	void IAo_SetCurrentVideoDuration(int val);

	boolean IAo_IsTimeLapsePhotoAtCameraSide(AoMediaInfo aoInfo);

	int IAo_GetCurrentVideoDuration();

	boolean IAo_GetDeleteCancel();
	boolean IAo_GetDownloadCancel();
	void IAo_SetDeleteCancel(boolean val);
	void IAo_SetDownloadCancel(boolean val);

	void IAo_SendShowFirstPicMessage();

	int IAo_GetWakeFrom();

	void IAo_FinishActivity();

	void IAo_Delete_YesClick();

	void IAo_AssignedToDelete(ArrayList<FileTable> delTemp);

	void IAo_SetAppRestartFlag(boolean f);

	boolean IAo_GetAppRestartFlag();

	/**
	 * The No and Yes handlers for cancelling a download are declared as two separate calls rather
	 * than one call with a boolean.
	 */
	void IAo_onCancelDownload_NoClick();

	void IAo_onCancelDownload_YesClick();

	void IAo_InvokingBkgndKeepAliveNotificaion(boolean f);

	boolean IAo_IsDeviceTCPConnect();

	void IAo_SetCurrentImage_Phone(int val);

	int IAo_GetCurrentImage_Phone();

	int IAo_GetUnfoldMode() ;

	int IAo_GetCameraModelSeries();

	void IAo_CancelRegen();

	boolean IAo_IsWifiConnected();

	void IAo_SyncCamera_DB();

	boolean IAo_IsSmallDLSizeApplied();
}
