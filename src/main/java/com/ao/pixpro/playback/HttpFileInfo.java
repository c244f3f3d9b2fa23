/*
 * Turns one file record reported by the camera (AoDeviceDscFile) into the paths the playback code
 * uses for it: server download paths, a local path for the full-size file, and four local cache
 * paths for the thumbnail (thm) and screennail (scn) images, each in a camera and a phone variant.
 * SetData, SetData122 and SetData138 are three ways to fill these fields. SetData and SetData138
 * take the server thm/scn paths from the record and name cache files with GenerateFilename.
 * SetData122 builds them by appending suffixes and a type prefix. GenerateFilename reads the
 * datetime field, so each setter assigns datetime before it builds any cache path. The Get*File
 * accessors return a stored path, or derive a missing one from a sibling path and store it.
 */
package com.ao.pixpro.playback;

import android.os.Environment;

import com.ao.sdk.AoDeviceDscFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// HttpFileInfo是虚拟图像文件管理单元，他记录图像文件与缩略图、大图文件路径等信息


public class HttpFileInfo {
	public String TAG = "HttpFileInfo";
	/**
	 * DCF index from the record, narrowed from long to int in the setters.
	 */
	public int dcf_index = 0;
	public int file_type = 0; // 3:jpg 4:mov/mp4
	/**
	 * Every setter sets this to 1.
	 */
	public int action = 0;
	public int file_type4action = 0;
	public int view_mode = 0;
	public int file_unfold_type = 0;
	public int is_time_lapse = 0;
	public boolean has_audio = false;
	public String filename;  // 图像文件名
	public int videotime = 0; // 视频时长
	public long size = 0;
	/**
	 * Seconds from the record times 1000; also the source of datetime.
	 */
	public long timecode = 0; // 以毫秒为单位
	/**
	 * Set twice in SetData and SetData138. The cache names embed the first value, and the field
	 * keeps the second, from ConvertMilliSecondTimeCodeToDate.
	 */
	public String datetime;
	public String fullpath_local_thm_camera = null;
	public String fullpath_local_thm_phone  = null;
	public String fullpath_local_scn_phone  = null;
	public String fullpath_local_scn_camera = null;
	public String fullpath_local_raw = null;
	public String fullpath_server = null;
	public String fullpath_server_thm = null;
	public String fullpath_server_scn = null;

	/**
	 * Filled by every setter with a new AoDeviceDscFile built from the record passed in, not the
	 * caller's reference.
	 */
	public AoDeviceDscFile dscFileInfo = null;

	/**
	 * Fills this object from a camera record. Names and local paths are lowercased with
	 * Locale.ENGLISH so that case mapping does not change with the device language. Fields that
	 * are not assigned keep their previous values.
	 */
	public void SetData(AoDeviceDscFile dscFileInfo, String camera_bpath, String phone_bpath) {
		String tmp_camera_bpath = camera_bpath + AoConstantsPb.Dir_Camera;
		String tmp_phone_bpath = camera_bpath + AoConstantsPb.Dir_Phone;

		String filename = dscFileInfo.getFileName();
		String download_path = dscFileInfo.getFullPath();
		// Lowercasing before the extension checks and before GenerateFilename means "DSC_0001.JPG"
		// is treated and named as "dsc_0001.jpg".
		filename = filename.toLowerCase(Locale.ENGLISH);
		download_path = download_path.toLowerCase(Locale.ENGLISH);

		this.filename = filename;
		this.fullpath_server = dscFileInfo.getDownloadPathRaw();
		// Multiplying by the long literal 1000L keeps the product in long arithmetic, so large
		// second counts do not wrap around.
		this.timecode = dscFileInfo.getTimeInterval() * 1000L;
		// Assigned here because GenerateFilename below embeds datetime in every cache name.
		this.datetime = AoPlaybackUtility.getFormattedDateFromTimestamp(this.timecode);
		this.size = dscFileInfo.getFileSize();
		this.dcf_index = (int)dscFileInfo.getFileDCFIndex();

		this.file_type4action = 0;
		this.action = 1;
		if(filename.toLowerCase().endsWith(".jpg")) {
			this.file_type = 3;

            // A name with no dot makes lastIndexOf return -1, and substring then throws. The .jpg
            // check above means such a name never reaches this line.
            String rawFileName = filename.substring(0, filename.lastIndexOf(".")) + ".jpg";
            this.fullpath_local_raw = phone_bpath + "/" + rawFileName;
            String path = Environment.getExternalStorageDirectory().toString() + "/Pictures";
            // When this check is true, the full-size image goes to a "pixpro image" folder under
            // the shared Pictures directory instead of under phone_bpath.
            if (AoScopedStorage.getAndroidVersion() ) {
                this.fullpath_local_raw = path + "/PIXPRO Image".toLowerCase() + "/" + rawFileName;
            }

		}
		else if(filename.toLowerCase().endsWith(".mov")||filename.toLowerCase().endsWith(".mp4")) {
			this.file_type = 4;
			this.fullpath_local_raw = phone_bpath + "/" + filename;
            // Videos use a fixed primary-storage Movies path here, while SetData122 asks
            // Environment for the storage root.
            String path = "/storage/emulated/0/Movies";
            if (AoScopedStorage.getAndroidVersion() ) {
                this.fullpath_local_raw = path + "/PIXPRO Image".toLowerCase() + "/" + filename;
            }
		}

		// The type codes 100/101 (thm) and 104/105 (scn) become the leading "type@" of each cache
		// name. The Get*File accessors rewrite those codes to turn one variant's path into
		// another.
		this.fullpath_local_thm_camera   = tmp_camera_bpath + "/" + GenerateFilename(100, filename);
		this.fullpath_local_thm_phone    = tmp_phone_bpath  + "/" + GenerateFilename(101, filename);
		this.fullpath_local_scn_camera   = tmp_camera_bpath + "/" + GenerateFilename(104, filename);
		this.fullpath_local_scn_phone    = tmp_phone_bpath  + "/" + GenerateFilename(105, filename);

		this.fullpath_server_thm   = dscFileInfo.getDownloadPathThm();
		this.fullpath_server_scn   = dscFileInfo.getDownloadPathScn();

		this.filename = this.filename.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_thm_camera = this.fullpath_local_thm_camera.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_thm_phone  = this.fullpath_local_thm_phone.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_scn_camera = this.fullpath_local_scn_camera.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_scn_phone  = this.fullpath_local_scn_phone.toLowerCase(Locale.ENGLISH);
		// The raw path is only assigned for .jpg, .mov and .mp4 names. Other types leave it at its
		// prior value, which is null on a fresh object, so it is checked before lowercasing.
		if (this.fullpath_local_raw != null) {
			this.fullpath_local_raw        = this.fullpath_local_raw.toLowerCase(Locale.ENGLISH);
		}

		// Replaces the datetime used for the cache names with the yyyyMMddHHmmss form. Later calls
		// to GenerateFilename and GetLocMacFilename use this value.
		this.datetime = ConvertMilliSecondTimeCodeToDate(this.timecode);
		this.action = 1;

		// set video time
		if("Dsc".equalsIgnoreCase("DV122")) {
			this.videotime = (int)dscFileInfo.getMovieDuration();
		}

		this.view_mode = dscFileInfo.getViewMode();
        this.file_unfold_type = dscFileInfo.getFileUnfoldType();
        this.is_time_lapse = dscFileInfo.getIsTimeLapseFile()? 1: 0;
        this.has_audio = dscFileInfo.getHasAudio();

		this.dscFileInfo = new AoDeviceDscFile(dscFileInfo);
	}

	/**
	 * Variant that builds the server thm and scn paths itself: the server raw path plus ".thu" and
	 * ".scr". Local cache names get an "aofjpg" or "aofvideo" prefix instead of the type@datetime
	 * scheme. The server path keeps the camera's original case; only the local names are
	 * lowercased.
	 */
	public void SetData122(AoDeviceDscFile dscFileInfo, String camera_bpath, String phone_bpath) {
		String tmp_camera_bpath = camera_bpath + AoConstantsPb.Dir_Camera;
		String tmp_phone_bpath = camera_bpath + AoConstantsPb.Dir_Phone;
        String tmp_str_prefix;
        String tmp_str_filename_thm;
        String tmp_str_filename_scn;

		this.filename = dscFileInfo.getFileName();
		this.fullpath_server   = dscFileInfo.getFullPath();
		this.timecode = dscFileInfo.getTimeInterval() * 1000L;
		this.size = dscFileInfo.getFileSize();
		this.dcf_index = (int)dscFileInfo.getFileDCFIndex();
		this.file_type4action = 0;
		this.action = 1;


		if(this.filename.toLowerCase().endsWith(".jpg")) {
			this.file_type = 3;
			this.fullpath_local_raw = phone_bpath + "/" + this.filename;
			// The scn server path is only set for image and video files. Other types keep the
			// previous value.
			this.fullpath_server_scn = this.fullpath_server + ".scr";

            String path = Environment.getExternalStorageDirectory().toString() + "/Pictures";
            if (AoScopedStorage.getAndroidVersion() ) {
                this.fullpath_local_raw = path + "/PIXPRO Image".toLowerCase() + "/" + this.filename;
            }

            tmp_str_prefix = "aofjpg";
		}
		else if(this.filename.toLowerCase().endsWith(".mov")||this.filename.toLowerCase().endsWith(".mp4")) {
			this.file_type = 4;
			this.fullpath_local_raw = phone_bpath + "/" + this.filename;
			this.fullpath_server_scn = this.fullpath_server + ".scr";


            String path = Environment.getExternalStorageDirectory().toString() + "/Movies";
            if (AoScopedStorage.getAndroidVersion() ) {
                this.fullpath_local_raw = path + "/PIXPRO Image".toLowerCase() + "/" + this.filename;
            }

            tmp_str_prefix = "aofvideo";
		}
		else {
			// unsupported file types get no prefix
			tmp_str_prefix = null;
		}

		// Throws if the name has no dot. For "DSC_0001.JPG" the base is "DSC_0001", giving
		// "aofjpgDSC_0001.thm" and "aofjpgDSC_0001.scn" before lowercasing.
		String tmp_str_filename_base = this.filename.substring(0, this.filename.lastIndexOf("."));
		tmp_str_filename_thm = tmp_str_prefix + tmp_str_filename_base + ".thm";
		tmp_str_filename_scn = tmp_str_prefix + tmp_str_filename_base + ".scn";

		this.fullpath_local_thm_camera   = tmp_camera_bpath + "/" + tmp_str_filename_thm;
		this.fullpath_local_thm_phone    = tmp_phone_bpath  + "/" + tmp_str_filename_thm;
		this.fullpath_server_thm   = this.fullpath_server + ".thu";

		this.fullpath_local_scn_camera   = tmp_camera_bpath + "/" + tmp_str_filename_scn;
		this.fullpath_local_scn_phone    = tmp_phone_bpath  + "/" + tmp_str_filename_scn;

		// change all names into lower case
		this.filename = tmp_str_prefix + this.filename.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_thm_camera = this.fullpath_local_thm_camera.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_thm_phone  = this.fullpath_local_thm_phone.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_scn_camera = this.fullpath_local_scn_camera.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_scn_phone  = this.fullpath_local_scn_phone.toLowerCase(Locale.ENGLISH);
		if (this.fullpath_local_raw != null) {
			this.fullpath_local_raw        = this.fullpath_local_raw.toLowerCase(Locale.ENGLISH);
		}

		this.datetime = ConvertMilliSecondTimeCodeToDate(this.timecode);
		this.action = 1;

		this.dscFileInfo = new AoDeviceDscFile(dscFileInfo);
	}

	/**
	 * Same path scheme as SetData, but the server path comes from getDownloadPathRaw. The
	 * full-size file always stays under phone_bpath, without the shared-storage relocation.
	 */
	public void SetData138(AoDeviceDscFile dscFileInfo, String camera_bpath, String phone_bpath) {
		String tmp_camera_bpath = camera_bpath + AoConstantsPb.Dir_Camera;
		String tmp_phone_bpath = camera_bpath + AoConstantsPb.Dir_Phone;

		String filename = dscFileInfo.getFileName();
		String download_path = dscFileInfo.getDownloadPathRaw();
		filename = filename.toLowerCase(Locale.ENGLISH);

		this.filename = filename;
		this.fullpath_server   = download_path;

		this.timecode = dscFileInfo.getTimeInterval() * 1000L;
		this.datetime = AoPlaybackUtility.getFormattedDateFromTimestamp(this.timecode);
		this.size = dscFileInfo.getFileSize();
		this.dcf_index = (int)dscFileInfo.getFileDCFIndex();

		this.file_type4action = 0;
		// View mode, unfold type, time-lapse flag and audio flag are copied before the type
		// checks. SetData copies them near its end.
		this.view_mode = dscFileInfo.getViewMode();
        this.file_unfold_type = dscFileInfo.getFileUnfoldType();
        this.is_time_lapse = dscFileInfo.getIsTimeLapseFile()? 1: 0;
        this.has_audio = dscFileInfo.getHasAudio();

		this.action = 1;
		if(filename.toLowerCase().endsWith(".jpg")) {
			this.file_type = 3;

            String rawFileName = filename.substring(0, filename.lastIndexOf(".")) + ".jpg";
            this.fullpath_local_raw = phone_bpath + "/" + rawFileName;

		}
		else if(filename.toLowerCase().endsWith(".mov")||filename.toLowerCase().endsWith(".mp4")) {
			this.file_type = 4;
			this.fullpath_local_raw = phone_bpath + "/" + filename;
		}

		this.fullpath_local_thm_camera   = tmp_camera_bpath + "/" + GenerateFilename(100, filename);
		this.fullpath_local_thm_phone    = tmp_phone_bpath  + "/" + GenerateFilename(101, filename);
		this.fullpath_local_scn_camera   = tmp_camera_bpath + "/" + GenerateFilename(104, filename);
		this.fullpath_local_scn_phone    = tmp_phone_bpath  + "/" + GenerateFilename(105, filename);

		this.fullpath_server_thm   = dscFileInfo.getDownloadPathThm();
		this.fullpath_server_scn   = dscFileInfo.getDownloadPathScn();

		this.filename = this.filename.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_thm_camera = this.fullpath_local_thm_camera.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_thm_phone  = this.fullpath_local_thm_phone.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_scn_camera = this.fullpath_local_scn_camera.toLowerCase(Locale.ENGLISH);
		this.fullpath_local_scn_phone  = this.fullpath_local_scn_phone.toLowerCase(Locale.ENGLISH);
		if (this.fullpath_local_raw != null) {
			this.fullpath_local_raw        = this.fullpath_local_raw.toLowerCase(Locale.ENGLISH);
		}

		this.datetime = ConvertMilliSecondTimeCodeToDate(this.timecode);
		this.action = 1;

		this.dscFileInfo = new AoDeviceDscFile(dscFileInfo);
	}

	/**
	 * Formats an epoch-millisecond value as a 14-digit yyyyMMddHHmmss string in the device's
	 * default time zone. For example, 0 gives the epoch as local time. A new formatter is made on
	 * each call, so no SimpleDateFormat instance is shared between threads.
	 */
	public static String ConvertMilliSecondTimeCodeToDate(long timecode)
	{
		Date date = new Date();
		date.setTime(timecode);

		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");

		String timestr = formater.format(date);

		return timestr;
	}

	/**
	 * Returns the camera thumbnail path. If it is missing, it is rebuilt from the first non-null
	 * of the camera scn, phone thm and phone scn paths by swapping ".scn" for ".thm", ".phone" for
	 * ".camera" and the type code for "100@". The result is stored in the field.
	 */
	public String GetLocalCameraThmFile(){
		if(this.fullpath_local_thm_camera != null) {
			// Even a stored path is passed through the code rewrite, so a name carrying "104@"
			// comes back as "100@".
			this.fullpath_local_thm_camera = this.fullpath_local_thm_camera.replaceAll("104@", "100@");
			return this.fullpath_local_thm_camera;
		}
		
		if(this.fullpath_local_scn_camera != null) {
			this.fullpath_local_thm_camera = this.fullpath_local_scn_camera.replaceAll(".scn", ".thm").replaceAll("104@", "100@");
			return this.fullpath_local_thm_camera;
		}
			
		if(this.fullpath_local_thm_phone != null) {
			this.fullpath_local_thm_camera = this.fullpath_local_thm_phone.replaceAll(".phone", ".camera").replaceAll("101@", "100@");
			return this.fullpath_local_thm_camera;
		}
			
		if(this.fullpath_local_scn_phone != null) {
			this.fullpath_local_thm_camera = this.fullpath_local_scn_phone.replaceAll(".phone", ".camera").replaceAll(".scn", ".thm").replaceAll("105@", "100@");
		}
		
		// Null only when all four cache paths are null. The setters assign all four, so this needs
		// the public fields to have been cleared from outside.
		return this.fullpath_local_thm_camera;
	}

	/**
	 * Phone thumbnail path. The fallbacks are phone scn, then camera thm, then camera scn, each
	 * rewritten to the ".phone" form with type code "101@".
	 */
	public String GetLocalPhoneThmFile(){
		if(this.fullpath_local_thm_phone != null)
			return this.fullpath_local_thm_phone;
		
		if(this.fullpath_local_scn_phone != null) {
			this.fullpath_local_thm_phone = this.fullpath_local_scn_phone.replaceAll(".scn", ".thm").replaceAll("105@", "101@");
			return this.fullpath_local_thm_phone;
		}
			
		if(this.fullpath_local_thm_camera != null) {
			this.fullpath_local_thm_phone = this.fullpath_local_thm_camera.replaceAll(".camera", ".phone").replaceAll("100@", "101@");
			return this.fullpath_local_thm_phone;
		}
			
		if(this.fullpath_local_scn_camera != null) {
			this.fullpath_local_thm_phone = this.fullpath_local_scn_camera.replaceAll(".camera", ".phone").replaceAll(".scn", ".thm").replaceAll("104@", "101@");
		}
		
		return this.fullpath_local_thm_phone;
	}

	/**
	 * Camera screennail path. The fallbacks are camera thm, phone thm and phone scn, each
	 * rewritten toward the "104@" code and the ".camera" form.
	 */
	public String GetLocalCameraScnFile(){
		if(this.fullpath_local_scn_camera != null)
			return this.fullpath_local_scn_camera;
		
		if(this.fullpath_local_thm_camera != null) {
			this.fullpath_local_scn_camera = this.fullpath_local_thm_camera.replaceAll(".thm", ".scn").replaceAll("100@", "104@");
			return this.fullpath_local_scn_camera;
		}
			
		if(this.fullpath_local_thm_phone != null) {
			this.fullpath_local_scn_camera = this.fullpath_local_thm_phone.replaceAll(".phone", ".camera").replaceAll(".thm", ".scn").replaceAll("101@", "104@");
			return this.fullpath_local_scn_camera;
		}
			
		if(this.fullpath_local_scn_phone != null) {
			this.fullpath_local_scn_camera = this.fullpath_local_scn_phone.replaceAll(".phone", ".camera").replaceAll(".thm", ".scn").replaceAll("105@", "104@");
			return this.fullpath_local_scn_camera;
		}
		
		return this.fullpath_local_scn_camera;
	}

	/**
	 * Phone screennail path. The fallbacks are phone thm, camera thm and camera scn, each
	 * rewritten to the "105@" code and the ".phone" form.
	 */
	public String GetLocalPhoneScnFile(){
		if(this.fullpath_local_scn_phone != null)
			return this.fullpath_local_scn_phone;
		
		if(this.fullpath_local_thm_phone != null) {
			this.fullpath_local_scn_phone = this.fullpath_local_thm_phone.replaceAll(".thm", ".scn").replaceAll("101@", "105@");
			return this.fullpath_local_scn_phone;
		}
			
		if(this.fullpath_local_thm_camera != null) {
			this.fullpath_local_scn_phone = this.fullpath_local_thm_camera.replaceAll(".camera", ".phone").replaceAll(".thm", ".scn").replaceAll("100@", "105@");
			return this.fullpath_local_scn_phone;
		}
		
		if(this.fullpath_local_scn_camera != null) {
			this.fullpath_local_scn_phone = this.fullpath_local_scn_camera.replaceAll(".camera", ".phone").replaceAll("104@", "105@");
		}
		
		return this.fullpath_local_scn_phone;
	}

	public String GetLocalRawFile(){
		return this.fullpath_local_raw;
	}

	/**
	 * Builds a cache name in the GenerateFilename format from the local raw file's name, using the
	 * current datetime. For types 100, 104 and 106 the sequence part is first removed with
	 * GetRawFileWithOutSequence, so both the head after "#" and the name after "$" use the
	 * shortened name. Types other than the thm and scn codes keep the whole raw file name after
	 * "$".
	 */
	public String GetLocMacFilename(int type) {
		String orgrawname = AoPlaybackUtility.GetFileName_inFullPath(this.fullpath_local_raw);
		String orgthmhead = AoPlaybackUtility.GetNameWithoutExt(orgrawname);
		String naxtname = "";
		String sepsetting = "#";
		
		if(type == 100 || type == 104 || type == 106) {
			orgrawname = AoPlaybackUtility.GetRawFileWithOutSequence(orgrawname);
			orgthmhead = AoPlaybackUtility.GetNameWithoutExt(orgrawname);
		}
		
		switch (type) {
		case 100: // camera raw thm
		case 101: // phone raw thm
			naxtname = AoPlaybackUtility.GetNameWithoutExt(orgrawname) + ".thm";
			break;
		case 104: // camera raw scn
		case 105: // phone raw scn
		case 106:
			naxtname = AoPlaybackUtility.GetNameWithoutExt(orgrawname) + ".scn";
			break;
		default:
			naxtname = orgrawname;
			break;
		}
		
		// Result layout: "<type>@<datetime>#<head>$<name>".
		return type + "@" + datetime + sepsetting + orgthmhead + "$" + naxtname;
	}
	
	/**
	 * Swaps filename's extension for ".thm" using AoPlaybackUtility.GetNameWithoutExt. After
	 * SetData122 this includes the "aofjpg"/"aofvideo" prefix.
	 */
	public String GetThmFilename() {
		String tmp_filename;
		
		tmp_filename = AoPlaybackUtility.GetNameWithoutExt(this.filename);
		tmp_filename = tmp_filename + ".thm";
		
		return tmp_filename;
	}
	
	public String GetScnFilename() {
		String tmp_filename;
		
		tmp_filename = AoPlaybackUtility.GetNameWithoutExt(this.filename);
		tmp_filename = tmp_filename + ".scn";
		
		return tmp_filename;
	}

	/**
	 * Name part of the local full-size path, so it reflects any shared-storage relocation chosen
	 * by the setter.
	 */
	public String GetRawFilename() {
		String tmp_filename;
		
		tmp_filename = AoPlaybackUtility.GetFileName_inFullPath(this.fullpath_local_raw);
		
		return tmp_filename;
	}

	public String GetServerRawFile() {
		return this.fullpath_server;
	}

	/**
	 * Builds "<type>@<datetime>#<head>$<base>.thm|.scn". The head comes from GetNameWithoutExt,
	 * and the base is the text before the last dot. For type 104 and "dsc_0001.jpg" the tail is
	 * "$dsc_0001.scn". Unknown types get ".thm". datetime must be set first, and a name without a
	 * dot makes substring throw.
	 */
	public String GenerateFilename(int type, String raw_filename) {
		String orgrawname = AoPlaybackUtility.GetNameWithoutExt(raw_filename);
		String needrawhead = orgrawname;
		String naxtname = "";
		String sepsetting = "#";

		switch (type) {
			case 100: // camera raw thm
			case 101: // phone raw thm
				naxtname = raw_filename.substring(0, raw_filename.lastIndexOf(".")) + ".thm";
				break;
			case 104: // camera raw scn
			case 105: // phone raw scn
				naxtname = raw_filename.substring(0, raw_filename.lastIndexOf(".")) + ".scn";
				break;
			default:
				naxtname = raw_filename.substring(0, raw_filename.lastIndexOf(".")) + ".thm";
				break;
		}

		return type + "@" + datetime + sepsetting + needrawhead + "$" + naxtname;
	}

	/**
	 * Lowercases the name and all five local paths of the given object in place, then returns that
	 * same object. Each of these fields must be non-null, including the raw path, which the
	 * setters leave unset for unsupported types.
	 */
	private HttpFileInfo Convert2LowerCase(HttpFileInfo file)
	{
		file.filename = file.filename.toLowerCase(Locale.ENGLISH);
		file.fullpath_local_thm_camera = file.fullpath_local_thm_camera.toLowerCase(Locale.ENGLISH);
		file.fullpath_local_thm_phone = file.fullpath_local_thm_phone.toLowerCase(Locale.ENGLISH);
		file.fullpath_local_scn_camera = file.fullpath_local_scn_camera.toLowerCase(Locale.ENGLISH);
		file.fullpath_local_scn_phone = file.fullpath_local_scn_phone.toLowerCase(Locale.ENGLISH);
		file.fullpath_local_raw = file.fullpath_local_raw.toLowerCase(Locale.ENGLISH);

		return file;
	}
}
