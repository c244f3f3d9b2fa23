/*
 * Holds the fields parsed from one camera reply and turns its command-status and menu lists into
 * AoDeviceParaInfo entries. toMapDeviceParaInfo picks a branch by reply command. It looks up each
 * setting's raw current value and raw option list through the toFind helpers, converts them with
 * the shared ConvertMap singleton, and stores the result in mDeviceParaInfoMap keyed by para ID.
 * mCmdStatusList, mMenu and mMovieSize must be filled before mapping, because the helpers read
 * them at call time. A raw value that ConvertMap does not list makes it throw, which stops the
 * mapping partway through.
 */
package com.ao.sdk.nt9660x_device;

import android.util.Log;
import android.util.SparseArray;

import com.ao.sdk.AoDeviceConstant;
import com.ao.sdk.AoDeviceDscFile;
import com.ao.sdk.AoDeviceParaInfo;

import java.util.ArrayList;

public class CameraResponse {

	int mCmd = 0;
	int mStatus = 0;
	int mValue = 0;
	String mStr = "";
	/**
	 * Command/status pairs. Lookups by command use the first matching entry, so a later entry with
	 * the same command is never read.
	 */
	ArrayList<cCmdStatus> mCmdStatusList = new ArrayList<cCmdStatus>();
	ArrayList<Integer> mSupportCmdList = new ArrayList<Integer>();
	cCapture mCapture = new cCapture();
	ArrayList<AoDeviceDscFile> mFileList = new ArrayList<AoDeviceDscFile>();
	public static class cFileAttribs {
		String mName;
		String mFPath;
		String mTime;
		long mTimeCode;
		int mAttr;
		int mSize;
	}
	String mFWVersion;
	cUpdateFWInfo mUpdateFWInfo = new cUpdateFWInfo();
	public static class cUpdateFWInfo {
		String mVersion;
		String mFilePath;
		int mCheckValue;
		String mCheckMethod;
		String mDownloadUrl;
	}
	ArrayList<cMovieSize> mMovieSize = new ArrayList<cMovieSize>();
	public static class cMovieSize {
		int Index;
		String Name;
		String Size;
		int FrameRate;
		int Type;
	}
	cSSID mSSID = new cSSID();
	public static class cSSID {
		String SSID;
		String PassPhrase;
	}
	/**
	 * Per-command option lists. toFindMenuList copies each option's mIndex in list order.
	 */
	ArrayList<cMenu> mMenu = new ArrayList<cMenu>();
	String mMovieInfo;
	long mDiskFreeSpace;
	int mBatteryLevel;
	int mSDCardStatus;
	long mFreePicNum;
	long mRecordingTime;
	long mMaxRecordTime;
	String mUpdateFWPath;
	
	/**
	 * Maps para ID to AoDeviceParaInfo. put replaces an earlier entry with the same key, so the
	 * last mapping for an ID wins.
	 */
	SparseArray<Object> mDeviceParaInfoMap = new SparseArray<Object>();

	public static class cCapture {
		int mCmd;
		int mStatus;
		String mName;
		String mFPath;
	}
	
	public static class cCmdStatus {
		int mCmd;
		int mStatus;
	}

	public static class cMenu {
		int mCmd;
		String mName;
		ArrayList<cOption> mOption = new ArrayList<cOption>();
		public static class cOption {
			String mId;
			int mIndex;
		}
	}
	
	/**
	 * Returns the status of the first entry whose command matches, or 0 when none does. Callers
	 * then convert that 0 like any real raw value.
	 */
	protected int toFindMenuCurValueAt(int cmd) {
		
		for(int i=0;i<mCmdStatusList.size();i++){
			cCmdStatus cmdStatus = mCmdStatusList.get(i);
			if (cmdStatus.mCmd == cmd) {
				return cmdStatus.mStatus;
			}
		}
		return 0;
	}
	
	/**
	 * Returns the option count of the first menu for the command, or 0 when no menu matches.
	 * Callers use 0 to skip allocating option arrays.
	 */
	protected int toFindMenuListCount(int cmd) {
		for(int i=0;i<mMenu.size();i++){
			cMenu menu = mMenu.get(i);
			if(menu.mCmd == cmd){
				return menu.mOption.size();
			}
		}
		
		return 0;
	}
	
	/**
	 * The caller must size the array with toFindMenuListCount. A null or empty array, or a size
	 * mismatch, throws. When no menu matches, the array is left unchanged. Every matching menu is
	 * copied in turn, so a later menu with the same command overwrites the first.
	 */
	protected void toFindMenuList(int cmd, int[] array) {
		if(array == null || array.length <= 0){
			throw new RuntimeException("toFindMenuList with error array length!! cmdID : "+cmd);
		}
		for (int i=0;i<mMenu.size();i++){
			cMenu menu = mMenu.get(i);
			if(menu.mCmd == cmd){
				if(array.length != menu.mOption.size()){
					throw new RuntimeException("toFindMenuList the length of input array != the length of option list !!");
				}
				for(int j = 0;j<array.length;j++){
					array[j] = menu.mOption.get(j).mIndex;
				}
			}
		}
	}
	
	protected int toFindMovieMenuListCount() {
		
		return mMovieSize.size();
	}
	
	/**
	 * The array length must equal mMovieSize.size(), as returned by toFindMovieMenuListCount. Each
	 * slot gets the Index of the entry at the same position.
	 */
	protected void toFindMovieMenuList(int[] array) {
		
		if(array == null || array.length <= 0 || array.length != mMovieSize.size()){
			throw new RuntimeException("toFindMenuList with error array length!!");
		}
		for(int i=0;i<array.length;i++){
			cMovieSize Option = mMovieSize.get(i);
			array[i] = Option.Index;
		}
	}
	
	/**
	 * Iterates response.mCmdStatusList but reads current values and option lists from this
	 * object's own lists. The two only agree when response is this object or carries the same
	 * lists.
	 */
	public void toMapDeviceParaInfo(int cmd, CameraResponse response) {
		Log.i("CameraResponse", "toMapDeviceParaInfo():cmd=" + cmd);
		
		int paraID = 0xFF;
		AoDeviceConstant._CST_PARA_STATUS paraStd = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
		ConvertMap cm = ConvertMap.getInstance();
		
		// The listed reply commands return without touching the map, and any other unlisted
		// command is only logged.
		switch (cmd) {
		case 1001:
		case 1003:
		case 2009:
		case 2016:
		case 3002:
		case 3012:
		case 3017:
		case 3019:
		case 4003:
		case 4005:
		case 3015:
		case 3024:
		case 3025:
		case 3026:
		case 3029:
			return;

		case 3030: { //movie size only
			// With no status for command 2002 the raw value is 0, which selfToCommonValue_MovSize
			// turns into 47.
			int curMovRecSize = cm.selfToCommonValue_MovSize(toFindMenuCurValueAt(2002));
			int[] curMovRecSizeList = null;
			int[] optionCommonMovieSizeList = null;
			int[] optionCommonRecSizeList = null;
			int rawRecMovSizeCnt = toFindMovieMenuListCount();
			// With no movie sizes, the option arrays stay null and the loop below runs zero times,
			// so the entry is stored with null option lists.
			if(rawRecMovSizeCnt > 0){
				curMovRecSizeList = new int[rawRecMovSizeCnt];
				optionCommonMovieSizeList = new int[rawRecMovSizeCnt];
				optionCommonRecSizeList = new int[rawRecMovSizeCnt];
				toFindMovieMenuList(curMovRecSizeList);
			}
			
			for (int i = 0; i < rawRecMovSizeCnt; i++){
				
				optionCommonMovieSizeList[i] = cm.selfToCommonValue_MovSize(curMovRecSizeList[i]);
				optionCommonRecSizeList[i] = optionCommonMovieSizeList[i];
			}

			// Both option arrays carry the same converted values.
			AoDeviceParaInfo para = new AoDeviceParaInfo(10, curMovRecSize, paraStd, optionCommonRecSizeList, optionCommonMovieSizeList);
			Integer ID = 10;
			mDeviceParaInfoMap.put(ID, (Object)para);
			
			return;
		}
			
		case 3014:
		case 3031: { //map every reported command status
			
			int cmdsSize = response.mCmdStatusList.size();
			for(int i=0;i<cmdsSize;i++) {
				
				paraStd = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_VISIBLE;
				
				cCmdStatus cmdStatus = response.mCmdStatusList.get(i);
				
				// The raw command picks the para ID, using the same pairs as
				// ConvertMap.selfToCommonValue_ParaId. Every ID chosen here is also accepted by
				// selfToCommonValue_At, which throws for any other ID.
				switch (cmdStatus.mCmd) {
				
				case 1002:
					paraID = 9;
					break;
				case 2002: //Movie size
					paraID = 10;
					break;
				case 2003: //Loop interval
					paraID = 24;
					break;
				case 2004:
					paraID = 32;
					break;
				case 2005:
					paraID = 1;
					break;
				case 2006:
					paraID = 25;
					break;
				case 2007:
					paraID = 33;
					break;
				case 2008:
					paraID = 34;
					break;
				case 2011:
					paraID = 35;
					break;
				case 2012:
					paraID = 36;
					break;
				case 3007:
					paraID = 37;
					break;
				case 3008:
					paraID = 39;
					break;
				case 3009:
					paraID = 40;
					break;
				default:
					paraStd = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT;
					Log.w("CameraResponse",String.format("unknown para id due to cmd= %d is not handled\r\n",cmdStatus.mCmd));
					// continue applies to the outer for loop, so an unhandled command adds no
					// entry and mapping goes on with the next status.
					continue;
				}
				
				int curValue = 0;
				int[] optionCommonValueList = null;
				int[] optionSelfValueList = null;
				int[] optionCommonMovieSizeList = null;
				// Para 10 takes its options from mMovieSize rather than from a menu, and converts
				// them with the movie-size table.
				if (paraID == 10) {
					curValue = cm.selfToCommonValue_MovSize(toFindMenuCurValueAt(2002));
					
					int rawRecMovSizeCnt = toFindMovieMenuListCount();
					
					if(rawRecMovSizeCnt > 0){
						optionSelfValueList = new int[rawRecMovSizeCnt];
						optionCommonValueList = new int[rawRecMovSizeCnt];
						optionCommonMovieSizeList = new int[rawRecMovSizeCnt];
						toFindMovieMenuList(optionSelfValueList);
					}
					
					for (int i1 = 0; i1 < rawRecMovSizeCnt; i1++){
						optionCommonValueList[i1] = cm.selfToCommonValue_MovSize(optionSelfValueList[i1]);
						optionCommonMovieSizeList[i1] = optionCommonValueList[i1];
					}
				}
				else {
					// Example: command 2003 gives para 24, and a raw status of 2 becomes 5 through
					// selfToCommonValue_LoopRec.
					curValue = cm.selfToCommonValue_At(paraID, toFindMenuCurValueAt(cmdStatus.mCmd));
					
					int rawRecMovSizeCnt = toFindMenuListCount(cmdStatus.mCmd);
					if(rawRecMovSizeCnt > 0){
						optionSelfValueList = new int[rawRecMovSizeCnt];
						optionCommonValueList = new int[rawRecMovSizeCnt];
						optionCommonMovieSizeList = new int[rawRecMovSizeCnt];
						toFindMenuList(cmdStatus.mCmd,optionSelfValueList);
					}

					for (int i1 = 0; i1 < rawRecMovSizeCnt; i1++){
						optionCommonValueList[i1] = cm.selfToCommonValue_At(paraID, optionSelfValueList[i1]);
						optionCommonMovieSizeList[i1] = optionCommonValueList[i1];
					}
				}
				
				AoDeviceParaInfo para = new AoDeviceParaInfo(paraID, curValue, paraStd, optionCommonValueList, optionCommonMovieSizeList);
				Integer ID = paraID;
				mDeviceParaInfoMap.put(ID, para);
			}
			
			return;
		}
		
		default:
			Log.w("CameraResponse",String.format("cmd= %d is not handled\r\n",cmd));
			return;
		}
		
	}
}
