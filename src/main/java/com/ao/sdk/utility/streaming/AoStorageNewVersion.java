/*
 * Queries the device MediaStore for media files by name. The video query keeps files lying
 * directly inside the Dir_Media directory, and the photo query keeps files under Pictures in that
 * directory. Each query also filters on file extension and on a title equal to the given name
 * without its extension. getAndroidVersion reports whether the device runs API level 29 or later.
 * Both queries hand the resolver's cursor straight back, so closing it is left to the caller.
 */
package com.ao.sdk.utility.streaming;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

public class AoStorageNewVersion {
	public static final String TAG = "AoStorageNewVersion";
	public static final String Dir_Media = "/PIXPRO_360_VR";
	public static final int STORAGE_CHANGE_VERSION = 29;

	/**
	 * Returns true from API level 29 up; the log line prints the threshold, not the device's
	 * level.
	 */
	public static boolean getAndroidVersion() {
		int sdk_ver = Build.VERSION.SDK_INT;
		if (sdk_ver >= STORAGE_CHANGE_VERSION) {
			Log.e(TAG, "Use 10 Features, Android Version: " + STORAGE_CHANGE_VERSION);
			return true;
		}
		return false;
	}

	public static Cursor quickLoadVideoFiles(Context context, String fileName) {
		Log.e(TAG, "quickLoadVideoFiles");
		/*
		Callers must validate permission first before calling this function!!!
		*/
		String[] cols;
		cols = new String[] {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DATE_ADDED,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.MIME_TYPE,
				MediaStore.Video.Media.TITLE,
		};
		String where = MediaStore.Video.Media.DATA + " like ? " +
				"AND (" + MediaStore.Video.Media.DATA + " not like ?) " +
				"AND (" + MediaStore.Video.Media.DATA + " like ? " +
				"OR " + MediaStore.Video.Media.DATA + " like ? " +
				"OR " + MediaStore.Video.Media.DATA + " like ? " +
				"OR " + MediaStore.Video.Media.DATA + " like ?) " +
				"AND " + MediaStore.Video.Media.TITLE + " like ?";

		// files directly in the media directory, excluding its subdirectories
		String ep = "_" + Dir_Media.toLowerCase();
		// Dropping the underscore leaves the lowercased directory, so ep becomes
		// "%/pixpro_360_vr/%", matching any path through it. ep_ex adds another "/%", and the "not
		// like" clause uses it to drop paths inside subdirectories.
		ep = "%" + ep.substring(1) + "/%";
		String ep_ex = ep + "/%";

		// fileName must contain a dot, since lastIndexOf gives -1 otherwise and substring throws.
		// No wildcards are added to the result, so "a.mp4" must match the title "a" as a whole.
		int len = fileName.lastIndexOf(".");
		fileName = fileName.substring(0, len);

		// Order follows the placeholders: directory, excluded subdirectories, four extensions,
		// then title.
		String[] cond = new String[] {ep, ep_ex, "%mp4", "%mov", "%MP4", "%MOV", fileName};
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
			cols, where, cond, null);

		Log.e(TAG, "quickLoadVideoFiles cursor size:" + cursor.getCount());

		return cursor;
	}

	public static Cursor quickLoadPhotoFiles(Context context, String fileName) {
		Log.e(TAG, "quickLoadPhotoFile");
		/*
		Callers must validate permission first before calling this function!!!
		*/
		String[] cols;
		// The columns use MediaStore.Video constants although the images table is queried; these
		// names come from the shared media columns.
		cols = new String[] {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DATE_ADDED,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.MIME_TYPE,
				MediaStore.Video.Media.TITLE,
		};
		String where = MediaStore.Video.Media.DATA + " like ? " +
				"AND (" + MediaStore.Video.Media.DATA + " like ? " +
				"OR " + MediaStore.Video.Media.DATA + " like ?) " +
				"AND " + MediaStore.Video.Media.TITLE + " like ?";
		// Here subdirectories are not excluded, and fileName needs a dot as in the video query.
		String[] cond = new String[] {"%/Pictures/PIXPRO_360_VR/%", "%jpg", "%JPG", fileName.substring(0, fileName.lastIndexOf("."))};

		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			cols, where, cond, null);

		Log.e(TAG, "quickLoadPhotoFiles cursor size:" + cursor.getCount());

		return cursor;
	}
}
