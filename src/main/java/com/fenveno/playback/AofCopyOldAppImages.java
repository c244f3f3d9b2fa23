/*
 * Offers to move images left by an older app into a new folder tree under "PIXPRO Image/Old" and
 * to register them in a SQLite file table, then opens playback. Tapping move shows a spinner and
 * posts COPY_START to a main-thread handler. The handler starts an AsyncTask that walks the folder
 * passed in the "OldImageDir" extra. For each file it copies the raw file, copies or generates
 * thumbnail and screennail images, inserts rows and deletes the source. COPY_FINISH then restores
 * the UI and goes to playback, which closes the database. Per-file paths and metadata are kept in
 * fields that ParseAllFiles sets and InsertData2DB then reads, so for each file the copy steps
 * must come before their inserts.
 */
package com.fenveno.playback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jkimaging.pixproremoteviewer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class AofCopyOldAppImages extends Activity implements View.OnClickListener
{
	/**
	 * Not final, and read by the static CreateDirIfNotExists; TAG_FRAGMENT_INDEX is built from
	 * whatever value it holds when the class loads.
	 */
	private static String LOG_TAG = "[AOF]" + AofCopyOldAppImages.class.getName();
	public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback." + LOG_TAG;

	/**
	 * Codes for UI_Setting; any value other than UI_SHOW_SPINNER falls into the hide branch.
	 */
	public static final int UI_SHOW_SPINNER = 11;
	public static final int UI_HIDE_SPINNER = 58;

	public static final String mOldLocal_Media_Root = Environment.getExternalStorageDirectory().toString();
	private static final String Old_Dir_SP1 = "SP1";
	private static final String Old_Dir_Media = "/PIXPRO";
	private static final String Old_Dir_Media2 = "/PIXPRO_SP360";
	private static final String Old_Dir_Raw = "Contents";
	private static final String Old_Dir_Raw2 = "PIXPRO SP360_";
	/**
	 * These pieces are joined per camera, e.g. with root "/sdcard" and mac "aa" the thumbnail
	 * folder becomes "/sdcard/PIXPRO Image/Old/aa/.Thmnail/.Phone".
	 */
	private final String New_Dir_Media = "/PIXPRO Image";
	private final String New_Dir_Thmnail = "/.Thmnail";
	private final String New_Dir_Scnnail = "/.Scnnail";
	private final String New_Dir_Camera = "/.Camera";
	private final String New_Dir_Phone = "/.Phone";
	private final String New_Dir_Raw = "";
	private final String New_Dir_Temp = "/.Temp";
	private final String New_Dir_Database = "/.Database";
	private final String New_Dir_OldImage = "/Old";
	private final String mNewLocal_Media = Environment.getExternalStorageDirectory().toString() + New_Dir_Media;
	private final String mOldLocal_Media = Environment.getExternalStorageDirectory().toString() + Old_Dir_Media;
	private final String mOldLocal_Media2 = Environment.getExternalStorageDirectory().toString() + Old_Dir_Media2;
	private DBSQLiteHelper mDataBase = null;
	private String mLocal_Path_Database;
	/**
	 * Message codes for mHandler; as final ints set from literals they are constants, so the
	 * switch in the handler can use them.
	 */
	public final int COPY_START = 1;
	public final int COPY_FINISH = 2;
	/**
	 * Per-file state written by ParseAllFiles for the file being moved and read back by
	 * InsertData2DB for each of its rows.
	 */
	private String mRawFile;
	private String mThmFile;
	private String mScnFile;
	private int mVideoDuration = 0;
	private int mUnfoldMode = 0;
	private int mOrientation = 0;
	private String mfullpath_local_thm_phone;
	private String mfullpath_local_scn_phone;
	private String mfullpath_local_raw;

	private Button mbtnMove = null;
	private Button mbtnLater = null;
	private RelativeLayout mLoadingUI = null;
	private ProgressBar mprogressBar1 = null;
	private ImageView mCopyIcon = null;
	private TextView mOldAppImageText = null;
	private RelativeLayout mLayoutButons = null;
	private Handler mHandler = null;
	private AsyncTaskCopyOldAppImages mCopyTask = null;
	/**
	 * Set by ParseAllDirByRecursive from the folder path, and it selects EXIF-driven or
	 * file-driven handling in ParseAllFiles and InsertData2DB.
	 */
	private boolean mIsSP360Series = false;
	private boolean mIsTHMDir = false;
	private boolean mIsSCNDir = false;
	private boolean mIsRAWDir = false;
	private AofExifParser mAofExifParser = null;
	private String mOldImageDir = null;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The no-title feature must be requested before setContentView below, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle mFragmentBundle = getIntent().getExtras();
		// With no extras, mOldImageDir stays null.
		GetBundleData(mFragmentBundle);

		setContentView(R.layout.playback_copy_oldapp_images);
		initializeResources();

		// Both run on the UI thread, so the handler is bound to the main looper and the background
		// task can post to it safely.
		InitDataBase();
		CreateHandler();
	}

	public void onSaveInstanceState(Bundle b)
	{
		super.onSaveInstanceState(b);
	}
	
	public void onResume()
	{
		Log.d(LOG_TAG, "---on resume");
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// While a copy is running, the database stays open; COPY_FINISH closes it through GotoPlayback.
		if(mCopyTask == null || mCopyTask.getStatus() == AsyncTask.Status.FINISHED)
		{
			DeInitDataBase();
		}
	}
	
	/**
	 * Moves every entry of a folder, or one file, into the new layout. Each kept entry gets a
	 * thumbnail row (type 1), a screennail row (type 2) and a raw row (3 image, 4 video), and then
	 * the source is deleted. A failed copy returns at once, dropping the rest of the list and
	 * leaving that source in place.
	 */
	public void ParseAllFiles(File fileOrDirectory, String mac) 
	{
		String oldthmfilepath = null;
		String oldscnfilepath = null;
		String oldrawfilepath = null;
		// 1: thumbnail, 2: screennail, 3: image, 4: video
		int file_type4action = 1;

		String temp = fileOrDirectory.getPath();
		//parse all files in current dir.
		if(mIsSP360Series)
		{
			mIsTHMDir = false;
			mIsSCNDir = false;
			mIsRAWDir = false;
			if(temp.endsWith("/.THM"))
			{
				mIsTHMDir = true;
			}
			else if(temp.endsWith("/.SCN"))
			{
				mIsSCNDir = true;
			}
			else
			{
				mIsRAWDir = true;
			}
		}

		// listFiles returns null for a plain file, so it is wrapped as a one-element list.
		File[] files = fileOrDirectory.listFiles();
		if(files == null)
		{
			//not a directory, handle it as a single file
			File f = new File(temp);
			files = new File[1];
			files[0] = f;
		}

		final int size = files.length;
		Log.i(LOG_TAG, "ParseAllFiles() size:" + size);
		for(int i = 0; i < size; i++)
		{
			Log.i(LOG_TAG, "old filename:" + files[i].getName());

			temp = files[i].getPath();
			// Sidecar folders, the file list XML and .mov or .MOV files are not migrated here.
			if(temp.endsWith("/.THM") || temp.endsWith("/.SCN") || temp.contains("filelist.xml") || temp.endsWith(".mov") || temp.endsWith(".MOV"))
			{
				continue;
			}

			oldrawfilepath = files[i].getPath();
			oldrawfilepath = oldrawfilepath.toLowerCase(Locale.ENGLISH);
			String fullpath_local_srcfile = oldrawfilepath;
			String filename = AofPlaybackActivity.GetFileName_inFullPath(oldrawfilepath);
			if(mIsSP360Series)
			{
				// For SP360 the sidecar images sit in .thm and .scn subfolders of the file's
				// folder and have the matching extension.
				String parent_dir = AofPlaybackActivity.GetDir_inFullPath(oldrawfilepath);
				oldthmfilepath = parent_dir + ".thm/" + AofPlaybackActivity.ReplaceExtName(filename, ".thm");
				oldscnfilepath = parent_dir + ".scn/" + AofPlaybackActivity.ReplaceExtName(filename, ".scn");
			}

			mRawFile = mac + "@" + filename;
			mThmFile = mac + "@" + AofPlaybackActivity.ReplaceExtName(filename, ".thm");
			mScnFile = mac + "@" + AofPlaybackActivity.ReplaceExtName(filename, ".scn");

			if(!mIsSP360Series)
			{
				if(AofPlaybackActivity.IsVideoFile(oldrawfilepath))
				{
					mVideoDuration = GetVideoDuration(oldrawfilepath);
					// Integer division truncates, e.g. 65400 ms gives 65 s, while a clip under
					// 1000 ms gives 0 and is then treated as not a video when the prefix is chosen
					// below.
					mVideoDuration = mVideoDuration / 1000; //convert from ms to sec

				}
				else
				{
					mVideoDuration = 0;
				}
				mUnfoldMode = 0;
				mOrientation = 0;
			}
			else
			{
				// SP360 duration, unfold mode and rotation come from the EXIF of the thumbnail
				// sidecar, not from the raw file.
				mAofExifParser.ExifParseAll(oldthmfilepath);
				mVideoDuration = mAofExifParser.GetVideoTime();
				mUnfoldMode = mAofExifParser.GetUnfoldMode();
				mOrientation = mAofExifParser.GetBitmapRotation();
			}

			mfullpath_local_thm_phone = mNewLocal_Media + New_Dir_OldImage + "/" + mac + New_Dir_Thmnail + New_Dir_Phone;
			mfullpath_local_scn_phone = mNewLocal_Media + New_Dir_OldImage + "/" + mac + New_Dir_Scnnail + New_Dir_Phone;
			mfullpath_local_raw = mNewLocal_Media + New_Dir_OldImage + "/" + mac;

			// The folders are created before the file names are appended to the same fields.
			AofPlaybackActivity.CreateDirIfNotExists(mfullpath_local_thm_phone);
			AofPlaybackActivity.CreateDirIfNotExists(mfullpath_local_scn_phone);
			AofPlaybackActivity.CreateDirIfNotExists(mfullpath_local_raw);

			mfullpath_local_thm_phone = mfullpath_local_thm_phone + "/" + mThmFile;
			mfullpath_local_scn_phone = mfullpath_local_scn_phone + "/" + mScnFile;
			mfullpath_local_raw = mfullpath_local_raw + "/" + filename;

			// Whole destination paths are lowercased, so the names used in the database match the
			// lowercased files on disk.
			mfullpath_local_thm_phone = mfullpath_local_thm_phone.toLowerCase(Locale.ENGLISH);
			mfullpath_local_scn_phone = mfullpath_local_scn_phone.toLowerCase(Locale.ENGLISH);
			mfullpath_local_raw = mfullpath_local_raw.toLowerCase(Locale.ENGLISH);

			boolean isvideo = false;
			if(mVideoDuration > 0)
			{
				isvideo = true;
			}
			// A positive duration alone decides the video prefix for both sidecar names.
			mfullpath_local_thm_phone = AofPlaybackActivity.AddPrefix2Filename(mfullpath_local_thm_phone, isvideo);
			mfullpath_local_scn_phone = AofPlaybackActivity.AddPrefix2Filename(mfullpath_local_scn_phone, isvideo);

			try
			{
				// On failure the method returns without inserting rows or deleting this source.
				AofPlaybackActivity.FileCopy(fullpath_local_srcfile, mfullpath_local_raw);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return;
			}

			if(mIsSP360Series)
			{
				file_type4action = 1;
				try
				{
					AofPlaybackActivity.FileCopy(oldthmfilepath, mfullpath_local_thm_phone);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return;
				}
				InsertData2DB(files[i].getPath(), file_type4action, mac);
			}
			else
			{
				file_type4action = 1;
				// Non-SP360 files have no sidecars, so the thumbnail is rendered from the raw
				// file; errors there are not reported and the row is still inserted.
				GenerateThmScnFileFromLocalRaw(fullpath_local_srcfile, mfullpath_local_thm_phone, file_type4action);
				InsertData2DB(files[i].getPath(), file_type4action, mac);
			}

			if(mIsSP360Series)
			{
				file_type4action = 2;
				try
				{
					AofPlaybackActivity.FileCopy(oldscnfilepath, mfullpath_local_scn_phone);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return;
				}
				InsertData2DB(files[i].getPath(), file_type4action, mac);
			}
			else
			{
				file_type4action = 2;
				GenerateThmScnFileFromLocalRaw(fullpath_local_srcfile, mfullpath_local_scn_phone, file_type4action);
				InsertData2DB(files[i].getPath(), file_type4action, mac);
			}

			if(mIsSP360Series)
			{
				// SP360 decides image or video by EXIF duration, while others go by the file
				// extension.
				file_type4action = (mVideoDuration > 0) ? 4 : 3;
				InsertData2DB(files[i].getPath(), file_type4action, mac);
			}
			else
			{
				file_type4action = AofPlaybackActivity.IsVideoFile(files[i].getPath()) ? 4 : 3;
				InsertData2DB(files[i].getPath(), file_type4action, mac);
			}

			Log.i(LOG_TAG, "delete old raw file:" + oldrawfilepath);
			// Deletion comes last, after all three rows point at the copies.
			AofPlaybackActivity.DeleteFile(oldrawfilepath);
		}
	}

	//walks the old app's image folder and moves the files it finds to the new location
	public void ParseAllDirByRecursive(File fileOrDirectory) 
	{
		Log.i(LOG_TAG, "isDirectory:" + fileOrDirectory.isDirectory());
		Log.i(LOG_TAG, "list:" + fileOrDirectory.listFiles());
		String filepath;
		String mac;
		// SP360 mode is recomputed on every call, including recursive ones, from whether the path
		// contains "PIXPRO_SP360".
		if(fileOrDirectory.getPath().contains("PIXPRO_SP360"))
		{
			mIsSP360Series = true;
			InitExifParser();
		}
		else
		{
			mIsSP360Series = false;
		}
		
		if(fileOrDirectory.isDirectory())
		{
			final File[] list = fileOrDirectory.listFiles();
			for(File f : list)
			{
				filepath = f.getPath();
				Log.i(LOG_TAG, "11 path:" + filepath + " mIsSP360Series:" + mIsSP360Series);
				Log.i(LOG_TAG, "child dir:" + f.getPath());
				if(mIsSP360Series)
				{
					Log.i(LOG_TAG, "SP360 series ss");
					// The mac is the text after the last "_", e.g. ".../PIXPRO SP360_AABB" gives
					// "aabb".
					if(filepath.contains("SP360_"))
					{
						//mac is the text after the last "_"
						int pos = filepath.lastIndexOf("_");
						mac = filepath.substring(pos+1,filepath.length());
						mac = mac.toLowerCase(Locale.ENGLISH);
						Log.i(LOG_TAG, "the mac:" + mac);

						File f_sp360 = new File(filepath);
						ParseAllFiles(f_sp360, mac);
					}
					else
					{
						Log.i(LOG_TAG, "SP360 series but NOT SP360");
					}
				}
				else
				{
					Log.i(LOG_TAG, "NOT SP360 series");
					// For "Contents" folders the mac starts as the last path segment. Each
					// subfolder's name then replaces it as-is, and later plain files in the same
					// listing keep the most recent one.
					if(filepath.contains(Old_Dir_Raw))
					{
						Log.i(LOG_TAG, "path contains Contents");
						int pos = filepath.lastIndexOf("/");
						mac = filepath.substring(pos+1,filepath.length());
						mac = mac.toLowerCase(Locale.ENGLISH);
						Log.i(LOG_TAG, "the old mac:" + mac);
						File[] f_old = f.listFiles();
						int size = f_old.length;
						for(int j = 0; j < size; j++)
						{
							String name = f_old[j].getName();
							if(f_old[j].isDirectory())
							{
								mac = name;
							}
							Log.i(LOG_TAG, "old mac:" + mac);

							ParseAllFiles(f_old[j], mac);
						}
					}
					else
					{
						Log.i(LOG_TAG, "path NOT contains Contents");
					}
					
				}

				if(!mIsSP360Series)
				{
					Log.i(LOG_TAG, "22 path:" + filepath);
					// Only non-SP360 children ending in "SP1" are descended into, and that call
					// decides SP360 mode again from the child path.
					if(filepath.endsWith(Old_Dir_SP1))
					{
						ParseAllDirByRecursive(f);
					}
					else
					{
						Log.i(LOG_TAG, "22 No SP1 folder");
					}
				}
			}
		}
		Log.i(LOG_TAG, "fileOrDirectory:" + fileOrDirectory.getPath());
		Log.i(LOG_TAG, "parent path:" + fileOrDirectory.getParent());
		fileOrDirectory.getParent();
	}

	/**
	 * Builds one FileTable row for the current file from the fields ParseAllFiles set. It returns
	 * the stored item's local path, or "" when no database is open.
	 */
	private String InsertData2DB(String oldfilepath, int file_type4action, String mac)
	{
		int file_exist = 1;
		int loc_type = 0;
		int file_type = file_type4action;
		String local_path = null;
		String server_path = null;
		String fullpath_local_thm = mfullpath_local_thm_phone;
		String fullpath_local_scn = mfullpath_local_scn_phone;
		String fullpath_local_raw = mfullpath_local_raw;
		
		boolean isvideo = false;
		String filename = AofPlaybackActivity.GetFileName_inFullPath(oldfilepath);
		String rawfile = mRawFile;
		String thmfile = mThmFile;
		String scnfile = mScnFile;
		int videotime = 0;
		int is_video = 0;
		String date_time = null;
		long size = 0;
		String loc_mac_filename = null;
		String product_name = "";
		int unfold_mode = 0;
		int orientation = 0;
		long time_code = 0;
		int video_type = 0;
		String ssid = "";
		
		if(mDataBase == null)
		{
			return "";
		}

		String mac_addr = mac;
		mac_addr = mac_addr.toLowerCase(Locale.ENGLISH);
		File f = new File(oldfilepath);
		// Video status comes from the raw name's extension, and the duration is stored only then.
		if(AofPlaybackActivity.IsVideoFile(rawfile))
		{
			videotime = mVideoDuration;
		}
		else
		{
			videotime = 0;
		}
		// Timestamp and size come from the source file, which still exists because deletion
		// happens after all inserts.
		time_code = f.lastModified();
		date_time = HttpFileInfo.ConvertMilliSecondTimeCodeToDate(time_code);
		size = f.length();
		isvideo = false;
		if(mVideoDuration > 0)
		{
			isvideo = true;
		}
		if(mIsSP360Series)
		{
			unfold_mode = mUnfoldMode;
			orientation = mOrientation;
		}
		else
		{
			unfold_mode = 0;
			orientation = 0;
		}
		FileTable ftable = new FileTable();
		switch(file_type4action)
		{
			// Location codes 101, 105 and 102 mark thumbnail, screennail and raw rows; each row's
			// name gets the same video prefix as its file on disk.
			case 1:
				local_path = fullpath_local_thm;
				filename = thmfile;
				filename = AofPlaybackActivity.AddPrefix2Filename(filename, isvideo);
				loc_type = 101;
				break;

			case 2:
				local_path = fullpath_local_scn;
				filename = scnfile;
				filename = AofPlaybackActivity.AddPrefix2Filename(filename, isvideo);
				loc_type = 105;
				break;

			case 3:
			case 4:
				local_path = fullpath_local_raw;
				filename = rawfile;
				filename = AofPlaybackActivity.AddPrefix2Filename(filename, isvideo);
				loc_type = 102;
				break;
		}

		if(AofPlaybackActivity.IsVideoFile(rawfile))
		{
			is_video = 1;
		}
		else
		{
			is_video = 0;
		}

		String raw_local_path = fullpath_local_raw;
		String raw_server_path = "";
		if(is_video == 1)
		{
			raw_local_path = fullpath_local_raw;
			raw_server_path = "";
			// Video type 1 is used for ".mov" names; ".mp4" and anything else give 2.
			if(rawfile.contains(".mp4"))
			{
				video_type = 2;
			}
			else if(rawfile.contains(".mov"))
			{
				video_type = 1;
			}
			else
			{
				video_type = 2;//default is mp4
			}
		}
		server_path = "";
		// Row key, e.g. raw row, mac "aa" and prefixed name "x" give "102_aa_x", lowercased.
		loc_mac_filename = loc_type + "_" + mac_addr + "_" + filename;
		loc_mac_filename = loc_mac_filename.toLowerCase(Locale.ENGLISH);
		product_name = "";
		ssid = "";
		file_exist = 1;
		
		ftable.loc_type = loc_type;
		ftable.file_type = file_type;
		ftable.file_name = filename;
		ftable.is_video = is_video;
		ftable.date_time = date_time;
		ftable.local_path = local_path;
		ftable.server_path = "";
		ftable.raw_local_path = raw_local_path;
		ftable.raw_server_path = raw_server_path;
		ftable.server_path = server_path;
		ftable.size = size;
		ftable.dcf_index = 0;
		ftable.video_time = videotime;
		ftable.file_exist = file_exist;
		ftable.unfold_mode = unfold_mode;
		ftable.orientation = orientation;
		ftable.time_code = time_code;
		ftable.loc_mac_filename = loc_mac_filename;
		ftable.product_name = product_name;
		ftable.ssid = ssid;
		ftable.mac = mac_addr;
		ftable.video_type = video_type;

		if(loc_type >= 200)
		{
			ftable.file_exist = 0;
		}
		Log.i(LOG_TAG, "insert database");
		// Inserts are serialised on the helper object itself against any other code that locks it.
		synchronized(mDataBase)
		{
			mDataBase.AddFileTable(ftable);
		}
		return local_path;
	}

	//returns the duration of a media file in ms, or 0 if it cannot be opened
	private int GetVideoDuration(String filepath)
	{
		int duration = 0;
		MediaPlayer mp = null;
		// MediaPlayer.create returns null when the file cannot be opened; a created player is
		// released to free its native resources.
		mp = MediaPlayer.create(this, Uri.parse(filepath));
		if(mp == null)
		{
			duration = 0;
		}
		else
		{
			duration = mp.getDuration();
			mp.release();
		}
		return duration;
	}

	/**
	 * Videos use a MINI_KIND frame, while images are fully decoded and then scaled and
	 * center-cropped to 1024 by 1024. The switch has only a default branch, so every type writes
	 * the same bitmap.
	 */
	public void GenerateThmScnFileFromLocalRaw(String src, String dest, int file_type4action)
	{
		Bitmap bmp = null;
		int width = 1024;
		int height = width;
		if(AofPlaybackActivity.IsVideoFile(src))
		{
			bmp = ThumbnailUtils.createVideoThumbnail(src, MediaStore.Images.Thumbnails.MINI_KIND);
		}
		else
		{
			//decode a file to bitmap
			bmp = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(src), width, height);
		}

		switch(file_type4action)
		{
			default:
				SaveBitmap2File(dest, bmp);
				break;
		}
	}

	/**
	 * Writes JPEG at quality 90 only when the name passes the thumbnail or screennail check;
	 * otherwise the file is created but left empty. Any Throwable from close is swallowed, which
	 * also covers a stream that never opened.
	 */
	public void SaveBitmap2File(String filename, Bitmap bmp)
	{
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(filename);
			if(AofPlaybackActivity.IsThmFile(filename))
			{
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}

			if(AofPlaybackActivity.IsScnFile(filename))
			{
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				out.close();
			}
			catch (Throwable ignore) {}
		}
	}

	/**
	 * Safe to call twice: when a helper exists it only recomputes the path and ensures the folder.
	 */
	private void InitDataBase()
	{
		mLocal_Path_Database = mNewLocal_Media + New_Dir_Database;
		CreateDirIfNotExists(mLocal_Path_Database);

		if(mDataBase == null)
		{
			mDataBase = new DBSQLiteHelper(this, mLocal_Path_Database);
			mDataBase.CreateFileTableIfNotExists();
		}
	}

	/**
	 * Returns false only when the path is missing and mkdirs fails; an existing path of any kind
	 * counts as success.
	 */
	public static boolean CreateDirIfNotExists(String path)
	{
		boolean ret = true;

		File file = new File(path);
		if(!file.exists())
		{
			if(!file.mkdirs())
			{
				Log.e(LOG_TAG, "Problem creating folder:" + path);
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Nulling the field turns later calls into no-ops and makes InsertData2DB return "".
	 */
	private void DeInitDataBase()
	{
		if(mDataBase != null)
		{
			mDataBase.CloseDB();
			mDataBase.close();
			mDataBase = null;
		}
	}

	/**
	 * Runs on the background thread. COPY_FINISH is posted whether or not the old folder existed,
	 * so the screen always moves on to playback.
	 */
	private void CopyOldAppImageAction()
	{
		InitDataBase();

		String mOldDir = GetOldImageDir();
		File file = new File(mOldDir);
		//only move to new location when it does exists.
		if(file.exists())
		{
			ParseAllDirByRecursive(file);
		}
		
		Log.i(LOG_TAG, "send message COPY_FINISH");
		Message msg2 = new Message();
		msg2.what = COPY_FINISH;
		mHandler.sendMessage(msg2);
	}
	
    /**
     * The screen starts in the idle state with buttons shown and the spinner hidden.
     */
    private void initializeResources()
    {
		mbtnMove = (Button)findViewById(R.id.btn_move);
		mbtnMove.setOnClickListener(this);

		mbtnLater = (Button)findViewById(R.id.btn_later);
		mbtnLater.setOnClickListener(this);

		mCopyIcon = (ImageView)findViewById(R.id.copy_icon);

		mOldAppImageText = (TextView)findViewById(R.id.copy_oldapp_image_text);
                                      
		mLayoutButons = (RelativeLayout)findViewById(R.id.layout_buttons);
		mLoadingUI = (RelativeLayout)findViewById(R.id.progressLayout_pb_copymain);
		mprogressBar1 = (ProgressBar)findViewById(R.id.progressBar1_pb_copymain);
		mprogressBar1.setVisibility(View.INVISIBLE);
		mLoadingUI.setVisibility(View.INVISIBLE);
		UI_Setting(UI_HIDE_SPINNER);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btn_move:
					// The spinner appears at once, but the copy starts only once the handler
					// handles COPY_START.
					UI_Setting(UI_SHOW_SPINNER);
					//copy in the background, then go to playback
					Message msg = new Message();
					msg.what = COPY_START;
					mHandler.sendMessage(msg);
				break;
				
			case R.id.btn_later:
					GotoPlayback();
				break;

			default:
				break;
		}
	}

	/**
	 * Shows either the spinner layer or the prompt with its buttons, never both.
	 */
	private void UI_Setting(int value)
	{
		switch(value)
		{
			case UI_SHOW_SPINNER:
				mprogressBar1.setVisibility(View.VISIBLE);
				mLoadingUI.setVisibility(View.VISIBLE);
				mCopyIcon.setVisibility(View.INVISIBLE);
				mOldAppImageText.setVisibility(View.INVISIBLE);
				mLayoutButons.setVisibility(View.INVISIBLE);
				break;

			case UI_HIDE_SPINNER:
			default:
				mprogressBar1.setVisibility(View.INVISIBLE);
				mLoadingUI.setVisibility(View.INVISIBLE);
				mCopyIcon.setVisibility(View.VISIBLE);
				mOldAppImageText.setVisibility(View.VISIBLE);
				mLayoutButons.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void CreateHandler()
	{
		if(mHandler == null)
		{
			// A Handler built without a looper binds to the current thread's looper, here the main
			// one, so UI work in COPY_FINISH runs on the UI thread.
			mHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					switch (msg.what)
					{
						case COPY_START:
								AsyncTaskCopyOldAppImages asyncTaskHttp = new AsyncTaskCopyOldAppImages();
								mCopyTask = asyncTaskHttp;
								// The current helper is handed to the task, which stores it back
								// into mDataBase before copying.
								asyncTaskHttp.execute(mDataBase);
							break;
	
						case COPY_FINISH:
								UI_Setting(UI_HIDE_SPINNER);
								GotoPlayback();
							break;
					}
				}
			};
		}
	}
	
	/**
	 * The database is closed before leaving, on both the finish path and the later button.
	 */
	private void GotoPlayback()
	{
		DeInitDataBase();
		Intent intent = new Intent(AofCopyOldAppImages.this, AofPlaybackActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * doInBackground runs the whole migration, and completion reaches the UI through the
	 * COPY_FINISH message.
	 */
	public class AsyncTaskCopyOldAppImages extends AsyncTask<DBSQLiteHelper, Void, Integer>
	{
		AsyncTaskCopyOldAppImages()
		{
		}

		@Override
		protected Integer doInBackground(DBSQLiteHelper... n)
		{
			Log.i(LOG_TAG, "call CopyOldAppImageAction()");
			mDataBase = n[0];
			CopyOldAppImageAction();
			return 1;
		}

		protected void onProgressUpdate(Integer... values)
		{
		}

		protected void onPostExecute()
		{
		}
	}

	/**
	 * Created once and reused for every SP360 file.
	 */
	private void InitExifParser()
	{
		if(mAofExifParser == null)
		{
			mAofExifParser = new AofExifParser();
		}
	}
	private void GetBundleData(Bundle bundle)
	{
		if(bundle != null)
		{
			// The old folder path comes from the "OldImageDir" extra.
			mOldImageDir = bundle.getString("OldImageDir", null);
		}
	}

	private String GetOldImageDir()
	{
		return mOldImageDir;
	}
}
