/*
 * Holds one parsed camera response. Public strings and the status, Wi-Fi and profile objects are
 * set directly or through setters. Package-level lists hold per-command current values, menus with
 * their option indexes, and movie sizes. The lookup methods scan these lists by command ID.
 * Callers first get a count and then pass an array of exactly that length to be filled.
 */
package com.ao.sdk.AoCommon_device;

import com.ao.sdk.AoDeviceDscFile;

import java.util.ArrayList;

public class CameraResponse {
    
    public String mKey = null;
    public String mFWVersion = null;
    public String mFtpPwd = "";
    public String mNfcAAR = "";
    public AoWiFiInfo mWiFiInfo = null;
    public AoDeviceStatus mDeviceStstus = null;
    public AoPrivateProfile mPrivateProfile = null;
    /**
     * Starts at -1; the other numeric fields default to 0.
     */
    int                         mAppCmd = -1;
    int                         mStatus = 0;
    int                         mValue = 0;
    String                      mStr = "";
    long                       mFreePicNum;
    long                       mDiskFreeSpace;
    long                       mMaxRecordTime;
    int                         mBatteryLevel;
    int                         mSDCardStatus;
    long                       mRecordingTime;
    String                      mUpdateFWPath;
    String                      mMovieInfo;
    ArrayList<cCmdStatus>       mCmdStatusList = new ArrayList<cCmdStatus>();
    ArrayList<Integer>          mSupportCmdList = new ArrayList<Integer>();
    cCapture                    mCapture = new cCapture();
    ArrayList<AoDeviceDscFile>  mFileList = new ArrayList<AoDeviceDscFile>();
    cUpdateFWInfo               mUpdateFWInfo = new cUpdateFWInfo();

    ArrayList<cMovieSize>       mMovieSize = new ArrayList<cMovieSize>();

    ArrayList<cMenu>            mMenu = new ArrayList<cMenu>();

    /**
     * Resets the version and key to empty strings so readers see "" rather than null.
     */
    public CameraResponse() {
        mFWVersion = "";
        mKey = "";
        mFtpPwd = "";
        mNfcAAR = "";
    }

    public static class cFileAttribs {
        int     mAttr;
        int     mSize;
        long    mTimeCode;
        String  mName;
        String  mFPath;
        String  mTime;
    }

    /**
     * Pairs a command ID with the current value that toFindMenuCurValueAt returns.
     */
    public static class cCmdStatus {
        int     mCmd;
        int     mStatus;
    }

    public static class cMenu {
        /**
         * mIndex is the value that toFindMenuList copies out for each option.
         */
        public static class cOption {
            int    mIndex;
            String mId;
        }
        int     mCmd;
        String  mName;
        ArrayList<cOption>  mOption = new ArrayList<cOption>();
    }

    public static class cMovieSize {
        int     Type;
        int     FrameRate;
        int     Index;
        String  Size;
        String  Name;
    }

    public static class cCapture {
        int     mCmd;
        int     mStatus;
        String  mName;
        String  mFPath;
    }


    public static class cUpdateFWInfo {
        String  mVersion;
        String  mDownloadUrl;
        String  mCheckMethod;
        int     mCheckValue;
        String  mFilePath;
    }

    
    /////////////////////////////////////////
    // For Cmd Status Service 
    /////////////////////////////////////////
    protected int toFindMenuCurValueAt(int cmdID) {
        // Returns the status of the first entry whose mCmd matches; when nothing matches it
        // returns 0, which looks the same as a stored status of 0.
        for (int i = 0; i < mCmdStatusList.size(); i++) {
          cCmdStatus cs = mCmdStatusList.get(i);
          if (cs.mCmd == cmdID)
              return cs.mStatus;
        }
        return 0;
    }

    protected int  toFindMenuListCount(int cmdID) {
        // Counts the options of the first menu with this command ID, or returns 0 if there is
        // none.
        for (int i = 0; i < mMenu.size(); i++) {
            cMenu menu = mMenu.get(i);
            if (menu.mCmd != cmdID)
                continue;
        
            return menu.mOption.size();
        }
        return 0; 
    }
  
    protected void  toFindMenuList(int cmdID, int[] optionList) {
        // An empty array always throws, so a command whose option count is 0 must not reach this
        // call.
        if (optionList == null || optionList.length <= 0)
            throw new RuntimeException("toFindMenuList with error array length!! cmdID : " + cmdID);

        // Every menu with the ID is processed and a later duplicate overwrites the array. For
        // example, options with indexes 0, 2 and 5 need int[3] and produce {0, 2, 5}. If no menu
        // matches, the array is left unchanged.
        for (int i = 0; i < mMenu.size(); i++) {
            cMenu menu = mMenu.get(i);
            if (menu.mCmd != cmdID)
                continue;
            if (optionList.length != menu.mOption.size())
                throw new RuntimeException("toFindMenuList the length of input array != the length of option list !!");
            for (int j = 0; j < optionList.length; j++) {
                cMenu.cOption op = menu.mOption.get(j);
                optionList[j] = op.mIndex;
            }  
        }
    }
 
    protected int  toFindMovieMenuListCount() {
        return mMovieSize.size();
    }

    protected void toFindMovieMenuList(int[] movieList) {
        // The array length must equal toFindMovieMenuListCount(); entry i receives the Index of
        // the i-th movie size, in list order.
        if (movieList == null || movieList.length <= 0 || movieList.length != mMovieSize.size())
            throw new RuntimeException("toFindMenuList with error array length!!");
        for (int i = 0; i < movieList.length; i++) {
            cMovieSize movieSize = mMovieSize.get(i);
            movieList[i] = movieSize.Index;
        }
    } 


    /**
     * Stores the given reference as is, including null.
     */
    public void setAoDeviceStatus(AoDeviceStatus deviceStatus) {
        this.mDeviceStstus = deviceStatus;
    }
    
    public void setAoWiFiInfo(AoWiFiInfo wifiInfo) {
        this. mWiFiInfo = wifiInfo; 
    }
    
    public void setAoPrivateProfile(AoPrivateProfile privateProfile) {
        this.mPrivateProfile = privateProfile;
    }
    
}
