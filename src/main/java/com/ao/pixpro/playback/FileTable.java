/*
 * Holds one playback file record (location code, camera, phone and raw paths, time, size, video
 * and device attributes) as public mutable fields. A record is built from a full argument list,
 * copied field by field from another record, or left at Java defaults. The Get methods derive
 * related file names and paths from loc_mac_filename, local_path, file_name or raw_local_path.
 * They use string replacement keyed on the loc_type codes 100, 101, 102, 104, 105 and 106, and
 * they read fields without changing any.
 */
package com.ao.pixpro.playback;

public class FileTable {

	public String TAG = "FileTable";
	public String loc_mac_filename ;
	public int loc_type;
	public int file_type;
	public String file_name;
	public String local_path;
	public String server_path;
	public String raw_local_path;
	public String raw_server_path;
	public String date_time;
	public long time_code;
	public long size;
	public int is_video;
	public int video_time;

	public int dcf_index;
	public int file_exist;

	public int unfold_mode;
	public int orientation;
	public String product_name;
	public String ssid;
	public String mac;
	public int video_type;
	public int view_mode;

	public int file_unfold_type;
	public int is_time_lapse;
	public boolean has_audio;

	public int file_action ;
	public int id;

	/**
	 * The parameter order differs from the field order, and two names differ: timecode is stored
	 * in time_code and isExist in file_exist. id is not a parameter and keeps its default of 0.
	 */
	public FileTable(String loc_mac_filename, int loc_type,
			int file_type, String file_name, String local_path,
			String server_path, String raw_local_path, String raw_server_path,
			String date_time, long timecode, long size, int is_video, int video_time,
			int dcf_index, int isExist,
			int unfold_mode,
			int orientation,
			String product_name,
			String ssid ,
			String mac,
			int video_type,
			int view_mode,
			int file_unfold_type,
			int is_time_lapse,
			int file_action,
			boolean has_audio) {
		this.loc_type = loc_type;
		this.loc_mac_filename = loc_mac_filename;
		this.file_type = file_type;
		this.file_name = file_name;
		this.local_path = local_path;
		this.server_path = server_path;
		this.raw_local_path = raw_local_path;
		this.raw_server_path = raw_server_path;
		this.date_time = date_time;
		this.time_code = timecode;
		this.size = size;
		this.is_video = is_video;
		this.video_time = video_time;
		this.dcf_index = dcf_index;
		this.file_exist = isExist ;
		this.unfold_mode = unfold_mode;
		this.orientation = orientation;
		// These three fields take the arguments given.
		// view_mode, file_unfold_type and is_time_lapse are assigned from their arguments here.
		this.product_name = product_name;
		this.ssid = ssid;
		this.mac = mac;
		this.video_type = video_type;
		this.view_mode = view_mode;
		this.file_unfold_type = file_unfold_type;
		this.is_time_lapse = is_time_lapse;

		this.file_action = file_action;

		this.has_audio = has_audio;
	}

	/**
	 * Copies ft field by field, so ft must not be null; the String fields end up referring to the
	 * same String objects as ft. TAG is not copied and keeps its initializer value.
	 */
	public FileTable(FileTable ft) {
		this.loc_type = ft.loc_type;
		this.loc_mac_filename = ft.loc_mac_filename;
		this.file_type = ft.file_type;
		this.file_name = ft.file_name;
		this.local_path = ft.local_path;
		this.server_path = ft.server_path;
		this.raw_local_path = ft.raw_local_path;
		this.raw_server_path = ft.raw_server_path;
		this.date_time = ft.date_time;
		this.time_code = ft.time_code ;
		this.size = ft.size;
		this.is_video = ft.is_video;
		this.video_time = ft.video_time;
		this.dcf_index = ft.dcf_index;
		this.file_exist = ft.file_exist ;
		this.unfold_mode = ft.unfold_mode;
		this.orientation =ft.orientation;
		this.product_name = ft.product_name;
		this.ssid = ft.ssid;
		this.mac = ft.mac;
		this.video_type = ft.video_type;

		this.file_action = ft.file_action;

		this.view_mode = ft.view_mode;
		this.file_unfold_type = ft.file_unfold_type;
		this.is_time_lapse = ft.is_time_lapse;

		this.has_audio = ft.has_audio;
	}
	/**
	 * Leaves every field at its Java default (null strings, zero numbers, has_audio false), except
	 * TAG, which keeps its initializer.
	 */
	public FileTable() {

	}

	@Override
	public String toString () {
		// Prints the fields as space-separated name=value pairs; id and TAG are not printed.
		return " loc_mac_filename=" + loc_mac_filename +
		" loc_type=" + loc_type +
		" file_type=" + file_type +
		" file_name=" + file_name +
		" local_path=" + local_path +
		" server_path=" + server_path +
		" raw_local_path=" + raw_local_path  +
		" raw_server_path=" + raw_server_path +
		" date_time=" + date_time +
		" time_code=" + time_code +
		" size=" + size +
		" is_video=" + is_video +
		" video_time=" + video_time +
		" dcf_index=" + dcf_index +
		" file_exist="+ file_exist +

		" unfold_mode=" + unfold_mode +
		" orientation=" + orientation +
		" product_name=" + product_name +
		" ssid=" + ssid +
		" mac=" + mac +
		" video_type=" + video_type +

		" file_action=" + file_action +

		" view_mode=" + view_mode +
		" file_unfold_type=" + file_unfold_type +
		" is_time_lapse=" + is_time_lapse +

		" has_audio=" + has_audio;
	}

	/**
	 * Builds the name of this file for another location type: the extension is
	 * swapped and the "type@" prefix of the current loc_type is replaced.
	 * @param type target location type
	 * @return the converted name, or null for an unknown type
	 */
	public String GetLocMacFilename( int type ) {

		// The base name comes from loc_mac_filename. The first switch maps the current loc_type to
		// its "NNN@" prefix, which replaceAll below takes as its pattern.
		String filename = AoPlaybackUtility.GetNameWithoutExt(loc_mac_filename);
		String src_null = null;
		switch (loc_type) {
			case 100:
				src_null = "100@";
				break;
			case 101:
				src_null = "101@";
				break;
			case 102:
				src_null = "102@";
				break;
			case 104:
				src_null = "104@";
				break;
			case 105:
				src_null = "105@";
				break;
			case 106:
				src_null = "106@";
				break;
		}

		String return_name = null;
		switch (type) {
			case 100:
				return_name = filename + ".thm";
				return_name = return_name.replaceAll(src_null, "100@");
				break;
			case 101:
				return_name = filename + ".thm";
				return_name = return_name.replaceAll(src_null, "101@");
				break;
			case 102:
				return_name = filename + AoPlaybackUtility.GetExtName(raw_local_path);
				return_name = return_name.replaceAll(src_null, "102@");
				break;
			case 104:
				return_name = filename + ".scn";
				return_name = return_name.replaceAll(src_null, "104@");
				break;
			case 105:
				return_name = filename + ".scn";
				return_name = return_name.replaceAll(src_null, "105@");
				break;
			case 106:
				return_name = filename + ".scn";
				return_name = return_name.replaceAll(src_null, "106@");
				break;
		}
		return return_name;
	}

	public String GetLocalCameraThmFile() {
		String local_path = this.local_path;
		String file_name;
		switch (loc_type) {
			case 101:
				file_name = local_path.replaceAll(".phone", ".camera").replaceAll("101@", "100@");
				break;
			case 102:
				// A raw file's result is its own directory plus a ".camera" subfolder and its name
				// with the .thm extension. All four local thumbnail and scene getters build this
				// same path for 102.
				file_name = AoPlaybackUtility.GetDir_inFullPath(local_path) + "/.camera/"
						+ AoPlaybackUtility.ReplaceExtName(AoPlaybackUtility.GetFileName_inFullPath(local_path), ".thm");
				break;
			case 104:
			case 106:
				file_name = local_path.replaceAll(".scn", ".thm").replaceAll("104@", "100@");
				break;
			case 105:
				file_name = local_path.replaceAll(".scn", ".thm").replaceAll(".phone", ".camera").replaceAll("105@", "100@");
				break;
			default:
				file_name = local_path;
				break;
		}
		return file_name;
	}
	/**
	 * Phone-side thumbnail path: ".camera" becomes ".phone", ".scn" becomes ".thm", and the prefix
	 * becomes "101@". For loc_type 101 and any unlisted code, local_path comes back unchanged.
	 */
	public String GetLocalPhoneThmFile() {
		String local_path = this.local_path;
		String file_name;
		switch (loc_type) {
			case 100:
				file_name = local_path.replaceAll(".camera", ".phone").replaceAll("100@", "101@");
				break;
			case 102:
				file_name = AoPlaybackUtility.GetDir_inFullPath(local_path) + "/.camera/"
						+ AoPlaybackUtility.ReplaceExtName(AoPlaybackUtility.GetFileName_inFullPath(local_path), ".thm");
				break;
			case 104:
			case 106:
				file_name = local_path.replaceAll(".scn", ".thm").replaceAll(".camera", ".phone").replaceAll("104@", "101@");
				break;
			case 105:
				// For loc_type 105 the extension and the "105@" prefix change; the folder is
				// kept.
				file_name = local_path.replaceAll(".scn", ".thm").replaceAll("105@", "101@");
				break;
			default:
				file_name = local_path;
				break;
		}
		return file_name;
	}
	public String GetLocalCameraScnFile() {
		String local_path = this.local_path;
		String file_name;
		switch (loc_type) {
			case 100:
				file_name = local_path.replaceAll(".thm", ".scn").replaceAll("100@", "104@");
				break;
			case 101:
				file_name = local_path.replaceAll(".phone", ".camera").replaceAll(".thm", ".scn").replaceAll("101@", "104@");
				break;
			case 102:
				file_name = AoPlaybackUtility.GetDir_inFullPath(local_path) + "/.camera/"
						+ AoPlaybackUtility.ReplaceExtName(AoPlaybackUtility.GetFileName_inFullPath(local_path), ".thm");
				break;
			case 105:
				file_name = local_path.replaceAll(".phone", ".camera").replaceAll("105@", "104@");
				break;
			default:
				file_name = local_path;
				break;
		}
		return file_name;
	}
	/**
	 * Phone-side scene path with the target prefix "105@". For loc_type 105 and any unlisted code,
	 * local_path comes back unchanged.
	 */
	public String GetLocalPhoneScnFile() {
		String local_path = this.local_path;
		String file_name;
		switch (loc_type) {
			case 100:
				file_name = local_path.replaceAll(".thm", ".scn").replaceAll(".camera", ".phone").replaceAll("100@", "105@");
				break;
			case 101:
				file_name = local_path.replaceAll(".thm", ".scn").replaceAll("101@", "105@");
				break;
			case 102:
				file_name = AoPlaybackUtility.GetDir_inFullPath(local_path) + "/.camera/"
						+ AoPlaybackUtility.ReplaceExtName(AoPlaybackUtility.GetFileName_inFullPath(local_path), ".thm");
				break;
			case 104:
			case 106:
				file_name = local_path.replaceAll(".camera", ".phone").replaceAll("104@", "105@");
				break;
			default:
				file_name = local_path;
				break;
		}
		return file_name;
	}
	/**
	 * Returns the stored raw path as is; no loc_type mapping is applied.
	 */
	public String GetLocalRawFile() {
		return raw_local_path;
	}
	/**
	 * Built from file_name, not local_path, so the result is a bare name with no folder, ending in
	 * .thm.
	 */
	public String GetThmFilename() {

		String name = AoPlaybackUtility.GetNameWithoutExt(file_name);
		return name + ".thm";
	}

	/**
	 * Same as GetThmFilename but ends in .scn.
	 */
	public String GetScnFilename() {

		String name = AoPlaybackUtility.GetNameWithoutExt(file_name);
		return name + ".scn";
	}

	public String GetRawFilename() {
		// Takes the name part of raw_local_path as GetFileName_inFullPath returns it, with no
		// extension swap, unlike the .thm and .scn name getters.
		String name = AoPlaybackUtility.GetFileName_inFullPath(raw_local_path);
		return name;
	}
}
