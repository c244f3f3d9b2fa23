/*
 * Base activity that keeps the application object, a camera manager and an AofActivity helper in
 * static fields, so every screen that extends it shares one set. onStart creates the manager if
 * none exists, and onResume builds the helper from it. When the whole app has gone to the
 * background, onStop stops the helper, pauses the TCP session and releases the manager, so the
 * next onStart builds them again. Other methods compare app and camera protocol versions, clear
 * local files and rows for the connected camera, and look for JPG or MP4 files in older app
 * folders.
 */
package com.fenveno.aofbase;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.fenveno.SDK.aofcameralib.AofCamManager;
import com.fenveno.aofapplication.Aof_Application;
import com.fenveno.common_app.AofProtocolCheckActivity;
import com.fenveno.playback.AofPlaybackActivity;
import com.fenveno.playback.DBSQLiteHelper;
import com.jkimaging.pixproremoteviewer.R;

import java.io.File;
import java.util.Locale;

public class Aof_BaseActivity extends Activity {
	private final String LOG_TAG = "[CommonApp]Aof_BaseActivity";

	// result of comparing the app and camera protocol versions
	private static final int K_PROTOCOL_NORMAL = 1;
	private static final int K_PROTOCOL_MAJOR_APP_SMALLER = 2;
	private static final int K_PROTOCOL_MAJOR_APP_LARGER = 3;
	private static final int K_PROTOCOL_MINOR_APP_SMALLER = 4;
	private static final int K_PROTOCOL_MINOR_APP_LARGER = 5;

	private static final int K_START_PROTOCOL_CHECK_POPUP = 108;

	/**
	 * Static and set only in CreateCamManager, yet read by onDestroy and onStop of every subclass;
	 * those two assume onStart has run at least once.
	 */
	public static Aof_Application m_AofApplication_Base;
	public static AofCamManager mCamManager_Base = null;
	public static Fragment mConnectFailDlg_Base = null;
	public static Fragment mSpin_Base = null;

	public static boolean mIsClosingApp = false;

	/**
	 * Built in onResume from mCamManager_Base and set to null in a background onStop. The
	 * keep-alive wrappers below use it without a null check, so they may only be called while it
	 * is set.
	 */
	public static AofActivity mAofActivity = null;

private SharedPreferences mSharedPreference;


/**
 * Reloaded from the Protocol_Popup preference in ProtocolVersionCheck, and forced true there when
 * the stored versions differ from the current ones.
 */
private boolean mProtocol_Popup_Needed = true;//default as first boot up application
private int mPreProtocol_Major=0;
private int mPreProtocol_Mid=0;
private int mPreProtocol_Minor=0;
/**
 * Holds one of the K_PROTOCOL_ codes chosen by ProtocolVersionCheck and is sent to the check
 * screen.
 */
private int mProtocolVersionCheckMessageId=0;
private boolean mFirstTime2ShowProtocolCheckDialog = true;
private View mProtocolCheckBoxView = null;
private CheckBox mProtocolCheckBox = null;

	// check if there's existed of MP4 or JPG
	private boolean mIsJPG_MP4_exist = false;
	/**
	 * Set by IsNeedCopyOldAppImages to the last matching old folder; stays null when none matches.
	 */
	private String mOldImageDir=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.i(LOG_TAG, " Base: onCreate !!");


		// ProtocolVersionCheck reads the popup flag and the last seen versions from this file, so
		// it must not run before onCreate.
		mSharedPreference 		 = getSharedPreferences("pixprosp360", Activity.MODE_PRIVATE);

	}

	@Override
	protected void onDestroy() {
		Log.i(LOG_TAG, " Base: onDestroy !!");

		// m_AofApplication_Base is assigned only in CreateCamManager, so this relies on onStart
		// having run.
		if (m_AofApplication_Base.IsAppInForeground()) {
			Log.i(LOG_TAG, "onDestroy App in Foreground");
		} else {
			Log.i(LOG_TAG, "onDestroy App in Background");
		}

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(LOG_TAG, " Base: onNewIntent !!");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(LOG_TAG, " Base: onPause !!");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onStart runs before onResume, so the manager normally exists by the time it is passed
		// here.
		if (mAofActivity == null) {
			mAofActivity = new AofActivity(mCamManager_Base);
		}
		mAofActivity.onResume();
		Log.i(LOG_TAG, " Base: onResume !!");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(LOG_TAG, " Base: onStart !!");
		CreateCamManager();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(LOG_TAG, " Base: onStop !!");

		// Teardown happens only when the whole app is in the background, not when moving between
		// its own screens. The order is: stop the helper, pause the TCP session, then release the
		// manager and null it so the next onStart creates a new one.
		if (m_AofApplication_Base.IsAppInForeground()) {
			Log.i(LOG_TAG, "onStop App in Foreground");
		} else {
			Log.i(LOG_TAG, "onStop App in Background");
			if (mCamManager_Base != null) {
				Log.i(LOG_TAG, "call StopCamManager() & deAofCamManager()");
				if (mAofActivity != null)
					mAofActivity.onDestroy();
				mAofActivity = null;

				StopCamManager();

				deAofCamManager();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Each touch is passed on so the helper can refresh its keep-alive state; skipped while no
		// helper exists.
		if(mAofActivity !=null)
		{
			mAofActivity.KeepAliveonUserInteraction();
		}

	}

	/**
	 * Each object is created only when its field is null, so repeated onStart calls reuse them.
	 * Manual mode is turned off before start is called on a new manager.
	 */
	public void CreateCamManager() {
		if (m_AofApplication_Base == null) {
			Log.i(LOG_TAG, "create m_AofApplication_Base");
			m_AofApplication_Base = (Aof_Application) getApplication();
		}
		if (mCamManager_Base == null) {
			Log.i(LOG_TAG, "create mCamManager_Base");
			mCamManager_Base = new AofCamManager(
					m_AofApplication_Base.getBaseContext());
			mCamManager_Base.Aof_EnableManualMode(false);
			mCamManager_Base.start();
		}
	}

	public void StopCamManager() {
		if (mCamManager_Base != null) {
			Log.i(LOG_TAG, "call Aof_PauseTCPSession()");
			mCamManager_Base.Aof_PauseTCPSession();
		}

	}

	/**
	 * Nulling the field is what lets CreateCamManager build a fresh manager later.
	 */
	public void deAofCamManager() {
		if (mCamManager_Base != null) {
			Log.i(LOG_TAG, "call Aof_deAofCamManager()");
			mCamManager_Base.Aof_deAofCamManager();
			mCamManager_Base = null;
		}
	}

	// Add for KeepAlive
	public void InvokingBkgndKeepAliveNotificaion(
			boolean IsBackgroundNotifyKeepAlive) {
		AofActivity.InvokingBkgndKeepAliveNotificaion(IsBackgroundNotifyKeepAlive);
	}

	// Add for KeepAlive
	public void GetPrivateProfileData() {
		// Throws NullPointerException if called before onResume or after a background onStop.
		mAofActivity.GetPrivateProfileData();
	}

	// Add for KeepAlive
	public void KeepAliveRefreshProfileCallback(long delayMillis) {
		mAofActivity.KeepAliveRefreshProfileCallback(delayMillis);

	}

	public String Aof_getFWVersion() {
		String tResult = null;

		if (mCamManager_Base != null) {
			tResult = mCamManager_Base.Aof_getFWVersion();
		}
		return tResult;
	}
/**
 * Does nothing without a manager. Each packed version splits into major from the top byte, mid
 * from the next byte and minor from the low 16 bits; for example 0x01020003 gives 1, 2 and 3. A
 * value of 0 on either side leaves all six parts at 0. Only a major difference starts the check
 * screen; minor parts only pick the code, and mid parts are not compared.
 */
public void ProtocolVersionCheck(){
		int App_major=0,App_mid=0,App_minor=0;
		int DSC_major=0,DSC_mid=0,DSC_minor=0;
		int App_Ver=0,DSC_Ver=0;

		if (mCamManager_Base != null) {
			mProtocol_Popup_Needed = mSharedPreference.getBoolean("Protocol_Popup", true);

			 int Pre_App_major = mSharedPreference.getInt("PreAppProtocol_Major", 0);
			 int Pre_App_mid = mSharedPreference.getInt("PreAppProtocol_Mid", 0);
			 int Pre_App_minor = mSharedPreference.getInt("PreAppProtocol_Minor", 0);

			 int Pre_DSC_major = mSharedPreference.getInt("PreDscProtocol_Major", 0);
			 int Pre_DSC_mid = mSharedPreference.getInt("PreDscProtocol_Mid", 0);
			 int Pre_DSC_minor = mSharedPreference.getInt("PreDscProtocol_Minor", 0);




			 App_Ver  = mCamManager_Base.GetAppProtocolVersion();
			 Log.i(LOG_TAG,"App_Ver:"+App_Ver);
			 DSC_Ver  = mCamManager_Base.GetDSCProtocolVersion();
			 Log.i(LOG_TAG,"DSC_Ver:"+DSC_Ver);

			if((App_Ver !=0)&&(DSC_Ver!=0)){
			App_major =App_Ver>>24;
			App_mid = (App_Ver&0xff0000)>>16 ;
			App_minor = App_Ver & 0xffff;
			Log.i(LOG_TAG,"startup App_major:"+App_major + " App_mid:"+App_mid + " App_minor:"+App_minor);

			DSC_major =DSC_Ver>>24;
			DSC_mid =(DSC_Ver&0xff0000)>>16 ;
			DSC_minor = DSC_Ver & 0xffff;
			Log.i(LOG_TAG,"startup DSC_major:"+DSC_major + " DSC_mid:"+DSC_mid + " DSC_minor:"+DSC_minor);
			}



			// If the user had turned the popup off, any change in the six stored parts turns it
			// back on; for example, stored app 1.2.3 against current 1.2.4.
			if( mProtocol_Popup_Needed==false){//no need to show dialog, unless version is different
				if((Pre_App_major !=App_major)|(Pre_App_mid != App_mid)|(Pre_App_minor!= App_minor)){
					mProtocol_Popup_Needed =true;
				}
				if((Pre_DSC_major !=DSC_major)|(Pre_DSC_mid != DSC_mid)|(Pre_DSC_minor!= DSC_minor)){
					mProtocol_Popup_Needed =true;
				}
			}


			// Major is compared before minor, so a major mismatch decides the code whatever the
			// minor parts are.
			if(App_major>DSC_major){
				mProtocolVersionCheckMessageId =K_PROTOCOL_MAJOR_APP_LARGER;
			}
			else if(App_major<DSC_major){
				mProtocolVersionCheckMessageId =K_PROTOCOL_MAJOR_APP_SMALLER;
			}
			else if(App_minor>DSC_minor){
				mProtocolVersionCheckMessageId =K_PROTOCOL_MINOR_APP_LARGER;
			}
			else if(App_minor<DSC_minor){
				mProtocolVersionCheckMessageId =K_PROTOCOL_MINOR_APP_SMALLER;
			}
			else{
				mProtocolVersionCheckMessageId =K_PROTOCOL_NORMAL;
			}

			//Display popup Version Check Page
			if(	(mProtocolVersionCheckMessageId == K_PROTOCOL_MAJOR_APP_LARGER)
				 ||(mProtocolVersionCheckMessageId == K_PROTOCOL_MAJOR_APP_SMALLER)
			){
				// Every case falls through to default, so each major mismatch opens the same
				// screen. It receives the current versions under the Pre keys, together with the
				// code and the popup flag.
				switch(mProtocolVersionCheckMessageId)
				{
					case K_PROTOCOL_MAJOR_APP_LARGER:
					case K_PROTOCOL_MAJOR_APP_SMALLER:
					case K_PROTOCOL_MINOR_APP_LARGER:
				default:
                try {

                    Intent intent = new Intent(Aof_BaseActivity.this, AofProtocolCheckActivity.class);
					intent.putExtra("protocol_string_id", mProtocolVersionCheckMessageId);
					intent.putExtra("Protocol_Popup", mProtocol_Popup_Needed);

					intent.putExtra("PreAppProtocol_Major", App_major);
					intent.putExtra("PreAppProtocol_Mid", App_mid);
					intent.putExtra("PreAppProtocol_Minor", App_minor);
					
					intent.putExtra("PreDscProtocol_Major", DSC_major);
					intent.putExtra("PreDscProtocol_Mid", DSC_mid);
					intent.putExtra("PreDscProtocol_Minor", DSC_minor);

                    startActivityForResult(intent, K_START_PROTOCOL_CHECK_POPUP);

                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }

					break;

				}
			}
		}

}

	/**
	 * Deletes children before the parent, because File.delete fails on a directory that is not
	 * empty. The children of a folder that cannot be listed are left in place.
	 */
	public void DeleteDirRecursive(File fileOrDirectory) {
		File[] children = fileOrDirectory.listFiles();
		if (fileOrDirectory.isDirectory() && children != null)
			for (File child : children)
				DeleteDirRecursive(child);

		fileOrDirectory.delete();
	}

	/**
	 * Needs a manager. It builds the camera folder from the storage root, product name and MAC,
	 * and removes its .Thmnail/.Camera and .Scnnail/.Camera folders. It then deletes rows for the
	 * lowercase MAC from two tables and closes the database. Nothing is removed when the .Database
	 * folder is missing.
	 */
	public void DeleteLocalFilesAfterFormatSD(){
		String mLocal_Media = Environment.getExternalStorageDirectory().toString() + "/PIXPRO Image";
		String Thmnail = "/.Thmnail";
		String Scnnail = "/.Scnnail";
		String Camera = "/.Camera";


		if(mCamManager_Base != null){
			String mProductName = mCamManager_Base.Aof_getProductName();
			if(mLocal_Media.contains( "RICOH Image")){
				mProductName = mProductName.replaceAll("Kodak","Ricoh");
			}

			String mMac = mCamManager_Base.Aof_getMacName();
			String mac =  mMac.toLowerCase(Locale.ENGLISH);

			// The folder path uses the MAC as returned, while the table deletions use its
			// lowercase form.
			String mWorkingTempDir = mLocal_Media+"/." + mProductName+ "/." + mMac;

			String mLocal_Path_Thm_Camera = mWorkingTempDir + Thmnail + Camera;
			String mLocal_Path_Scn_Camera = mWorkingTempDir + Scnnail + Camera;

			String mLocal_Path_Database = mLocal_Media+"/.Database";

			DBSQLiteHelper mDataBase = new DBSQLiteHelper(this,mLocal_Path_Database);
			if(mDataBase !=null){
				if(IsDirExists(mLocal_Path_Database)){
					mDataBase.CreateFileTableIfNotExists();

					File thmdir = new File(mLocal_Path_Thm_Camera);
					if (thmdir.isDirectory()){
						DeleteDirRecursive(thmdir);
					}
					File scndir = new File(mLocal_Path_Scn_Camera);
					if (scndir.isDirectory()){
						DeleteDirRecursive(scndir);
					}

					mDataBase.DeleteFileTable(100, mac);
					mDataBase.DeleteFileTable(104, mac);


					mDataBase.CloseDB();
					mDataBase.close();
				}
			}

		}
	}


	/**
	 * True for any existing path, whether file or folder.
	 */
	public boolean IsDirExists(String path){
		boolean ret=true;
		File file = new File(path);
		if (!file.exists()){
			ret = false;
		}
		return ret;
	}
	/**
	 * Checks three old folders in turn, each only when the lowercase app name contains its product
	 * text. A later match overwrites both mOldImageDir and the answer. Once any scan has found a
	 * file, the answer stays true, because the scan keeps its hit in a field.
	 */
	public boolean IsNeedCopyOldAppImages(){
		 boolean ans1 =false;
		String mLocal_Media = Environment.getExternalStorageDirectory().toString();
		String app_name = getResources().getString(R.string.app_name);
		app_name = app_name.toLowerCase(Locale.ENGLISH);

		 String Old_Dir_Media = "/PIXPRO/Contents";
		 String mOldLocal_Media = Environment.getExternalStorageDirectory().toString() + Old_Dir_Media;
		File file = new File(mOldLocal_Media);
		if (file.exists() && app_name.contains("pixpro remote viewer")){
			mOldImageDir = mOldLocal_Media ;
			ans1 = ParseAllFiles2CheckJPG_MP4Exist(file);
			Log.i(LOG_TAG,"ans1:"+ans1);
		}

		Old_Dir_Media = "/PIXPRO/SP1/Contents";
		 mOldLocal_Media = Environment.getExternalStorageDirectory().toString() + Old_Dir_Media;
		File file1 = new File(mOldLocal_Media);
		if (file1.exists()&& app_name.contains("pixpro sp1")){
			mOldImageDir = mOldLocal_Media ;
			ans1 = ParseAllFiles2CheckJPG_MP4Exist(file1);
			Log.i(LOG_TAG,"ans1:"+ans1);
		}

		Old_Dir_Media = "/PIXPRO_SP360";
		 mOldLocal_Media =  Environment.getExternalStorageDirectory().toString() + Old_Dir_Media;
		File file2 = new File(mOldLocal_Media);
		if (file2.exists()&& app_name.contains("pixpro sp360")){
			mOldImageDir = mOldLocal_Media ;
			ans1 = ParseAllFiles2CheckJPG_MP4Exist(file2);
			Log.i(LOG_TAG,"ans1:"+ans1);
		}

		return ans1;
	}
	/**
	 * Recursive results are ignored; a hit deep down is still seen through the mIsJPG_MP4_exist
	 * field. That field is never reset, so once true it stays true. A folder that cannot be listed
	 * is skipped.
	 */
	public boolean ParseAllFiles2CheckJPG_MP4Exist( File f){
		File[] files = f.listFiles();
		if (files == null) {
			return mIsJPG_MP4_exist;
		}
		for (File inFile : files) {
			Log.i(LOG_TAG,"all filelist:"+ inFile.getPath().toString());
			if (inFile.isDirectory()) {
				ParseAllFiles2CheckJPG_MP4Exist(inFile);
			} else {
				//filter hidden folder, hidden files, noise files
				String dir = AofPlaybackActivity.GetDir_inFullPath(inFile.getPath().toString());
				Log.i(LOG_TAG,"the folder:"+ dir);
				// A dot anywhere in the folder text returned for the file skips it, so files
				// inside hidden folders are not counted.
				if(dir.contains(".")==false) { // not hidden folder
					Log.i(LOG_TAG,"not hidden folder:"+ dir);
					// Only all-lowercase or all-uppercase extensions match, so a file ending in
					// .Jpg is not counted. The first hit ends the scan at this level.
					if (inFile.getPath().toString().endsWith(".jpg")| inFile.getPath().toString().endsWith(".JPG")|
							inFile.getPath().toString().endsWith(".mp4")|inFile.getPath().toString().endsWith(".MP4")){
						mIsJPG_MP4_exist = true;
						return mIsJPG_MP4_exist;
					}
				}
			}
		}

		return mIsJPG_MP4_exist;
	}


	/**
	 * Null until IsNeedCopyOldAppImages finds an old folder.
	 */
	public String GetOldImageDir(){
		return  mOldImageDir;
	}


}
