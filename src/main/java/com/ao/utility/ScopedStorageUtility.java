/*
 * Finds, inserts, deletes, relocates and thumbnails the app's photo and video files. On Android 10
 * (API 29) and later it works through MediaStore; on older releases it works on File paths. On the
 * MediaStore side, the lookup helpers filter rows with LIKE patterns on the DATA path. The
 * operations that act on an existing file find its row through these helpers, build a content Uri
 * from the row's _ID, and then delete, update, read or thumbnail through that Uri. When a delete
 * or update throws RecoverableSecurityException, the code asks the user for consent through the
 * calling activity. Deletes also record each pending item in the "delete_permission_check"
 * preferences. Locations combine the Movies or Pictures directory, a "pixpro image" folder name
 * and a caller-supplied countryCode suffix, so callers must pass the same countryCode when
 * inserting, finding and deleting a file.
 */
package com.ao.utility;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;

import androidx.appcompat.app.AppCompatActivity;

import com.ao.pixpro.playback.AoPlaybackUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps no fields besides the two constants; all state shared across calls lives in the
 * "delete_permission_check" preferences and in MediaStore itself.
 */
public class ScopedStorageUtility {
    public static final String TAG = "ScopedStorageUtility";

    /**
     * Fixed at API 29. The version checks below compare it with Build.VERSION_CODES.Q, which
     * always holds, so the device's SDK level read by getAndroidVersion alone picks the branch.
     */
    public static final int STORAGE_CHANGE_VERSION = Build.VERSION_CODES.Q;

    /**
     * Returns true on API 29 or newer, where the MediaStore paths in this class are taken, and
     * false below. Each true result also writes an error-level log line.
     */
    public static boolean getAndroidVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.e(TAG, "Use 10 Features, Android Version: " + STORAGE_CHANGE_VERSION);
            return true;
        }
        return false;
    }

    /**
     * Returns a cursor over the videos that sit directly inside the Movies/"pixpro
     * image"+countryCode folder and whose path ends in mp4 or mov, written all-lower or all-upper.
     * The caller owns the cursor and must close it; the null sort order leaves row order to the
     * provider.
     */
    public static Cursor loadVideoFiles(Context context, String countryCode) {
        Log.e(TAG, "loadVideoFiles");
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.TITLE
        };


        // Only the literal is lowercased, so countryCode keeps its own case. With countryCode "X"
        // this gives "%/Movies/pixpro imageX/%", where each % matches any run of characters,
        // slashes included.
        String path1 = "%/" + Environment.DIRECTORY_MOVIES + "/PIXPRO Image".toLowerCase() + countryCode + "/%";
        // Same folder one level deeper. Excluding it keeps files in subfolders out, so ".../pixpro
        // imageX/a.mp4" matches while ".../pixpro imageX/sub/a.mp4" is dropped.
        String path2 = "%/" + Environment.DIRECTORY_MOVIES + "/PIXPRO Image".toLowerCase() + countryCode + "/%/%";
        String ext1 = "%mp4";
        String ext2 = "%mov";
        String ext3 = "%MP4";
        String ext4 = "%MOV";



        // Placeholders bind in order: folder match, subfolder exclusion, then one of the four
        // extension patterns. selectionArgs must keep that order.
        String selection = MediaStore.Video.Media.DATA + " like ? AND "
                + "(" + MediaStore.Video.Media.DATA + " not like ?) AND "
                + "(" + MediaStore.Video.Media.DATA + " like ? OR "
                + MediaStore.Video.Media.DATA + " like ? OR "
                + MediaStore.Video.Media.DATA + " like ? OR "
                + MediaStore.Video.Media.DATA + " like ?)";
        String[] selectionArgs = new String[]{
                path1, path2, ext1, ext2, ext3, ext4
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
        );

        Log.e(TAG, "loadVideoFiles cursor size:"+ cursor.getCount());
        return cursor;
    }

    /**
     * Narrows the loadVideoFiles filter to rows whose TITLE equals fileName without its extension;
     * callers treat the first row as the file. fileName must contain a dot, because lastIndexOf
     * returning -1 makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static Cursor quickLoadAssignVideoFile(Context context, String fileName, String countryCode) {
        Log.e(TAG, "quickLoadAssignVideoFile");
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.TITLE
        };

        String path1 = "%/" + Environment.DIRECTORY_MOVIES + "/PIXPRO Image".toLowerCase() + countryCode + "/%";
        String path2 = "%/" + Environment.DIRECTORY_MOVIES + "/PIXPRO Image".toLowerCase() + countryCode + "/%/%";
        String ext1 = "%mp4";
        String ext2 = "%mov";
        String ext3 = "%MP4";
        String ext4 = "%MOV";
        // Cuts at the last dot, so "clip.part.MP4" gives title "clip.part". The pattern carries no
        // % wildcard, so it must cover the whole TITLE value.
        String title = fileName.substring(0, fileName.lastIndexOf("."));

        // Same placeholders as loadVideoFiles plus a seventh for the title, bound from the last
        // element of selectionArgs.
        String selection = MediaStore.Video.Media.DATA + " like ? AND "
                + "(" + MediaStore.Video.Media.DATA + " not like ?) AND "
                + "(" + MediaStore.Video.Media.DATA + " like ? OR "
                + MediaStore.Video.Media.DATA + " like ? OR "
                + MediaStore.Video.Media.DATA + " like ? OR "
                + MediaStore.Video.Media.DATA + " like ?) AND "
                + MediaStore.Video.Media.TITLE + " like ?";
        String[] selectionArgs = new String[]{
                path1, path2, ext1, ext2, ext3, ext4, title,
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
        );

        Log.e(TAG, "quickLoadAssignVideoFile cursor size:"+ cursor.getCount());
        return cursor;
    }

    /**
     * Photo counterpart of loadVideoFiles: rows directly inside Pictures/"PIXPRO
     * Image"+countryCode whose path ends in jpg or JPG. Unlike the video queries, the folder
     * literal here keeps its mixed case.
     */
    public static Cursor loadPhotoFiles(Context context, String countryCode) {
        Log.e(TAG, "loadPhotoFiles");
        String[] projection = {
                MediaStore.Images.Media._ID,    // Used for appending to MediaStore.Images
                MediaStore.Images.Media.DATA,   // The actual file path
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.TITLE
        };

        // With countryCode "X" this is "%/Pictures/PIXPRO ImageX/%". path2 again excludes anything
        // one folder deeper.
        String path1 = "%/" + Environment.DIRECTORY_PICTURES + "/PIXPRO Image" + countryCode + "/%";
        String path2 = "%/" + Environment.DIRECTORY_PICTURES + "/PIXPRO Image" + countryCode + "/%/%";
        String ext1 = "%jpg";
        String ext2 = "%JPG";

        String selection_2 = MediaStore.Images.Media.DATA + " like ? AND "
                + "(" + MediaStore.Images.Media.DATA + " not like ?) AND "
                + "(" + MediaStore.Images.Media.DATA + " like ? OR "
                + MediaStore.Images.Media.DATA + " like ?)";
        String[] selectionArgs_2 = new String[]{
                path1, path2, ext1, ext2
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection_2,
                selectionArgs_2,
                null
        );

        Log.e(TAG, "loadPhotoFiles cursor size:"+ cursor.getCount());
        return cursor;
    }

    /**
     * Finds the photo row for fileName in the countryCode folder by matching TITLE against the
     * name without its extension. It has the same dot requirement as quickLoadAssignVideoFile.
     */
    public static Cursor quickLoadAssignPhotoFile(Context context, String fileName, String countryCode) {
        Log.e(TAG, "quickLoadAssignPhotoFile");
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.TITLE
        };
        String path1 = "%/" + Environment.DIRECTORY_PICTURES + "/PIXPRO Image" + countryCode + "/%";
        String path2 = "%/" + Environment.DIRECTORY_PICTURES + "/PIXPRO Image" + countryCode + "/%/%";
        String ext1 = "%jpg";
        String ext2 = "%JPG";
        // Example: "IMG_0001.JPG" gives title "IMG_0001", bound as the fifth placeholder.
        String title = fileName.substring(0, fileName.lastIndexOf("."));

        String selection_2 = MediaStore.Images.Media.DATA + " like ? AND "
                + "(" + MediaStore.Images.Media.DATA + " not like ?) AND "
                + "(" + MediaStore.Images.Media.DATA + " like ? OR "
                + MediaStore.Images.Media.DATA + " like ?) AND "
                + MediaStore.Images.Media.TITLE + " like ?";
        String[] selectionArgs_2 = new String[]{
                path1, path2, ext1, ext2, title
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection_2,
                selectionArgs_2,
                null
        );

        Log.e(TAG, "quickLoadAssignPhotoFile cursor size:"+ cursor.getCount());
        return cursor;
    }

    /**
     * Creates a MediaStore video row under Movies/"pixpro image"+countryCode and returns its Uri;
     * no file bytes are copied here. It relies on RELATIVE_PATH and getExternalVolumeNames, which
     * exist from API 29.
     */
    public static Uri insertVideoIntoMediaStore(Context context, String filePath, String countryCode) {
        String dateTaken = String.valueOf(System.currentTimeMillis());
        ContentValues contentValues = new ContentValues();
        // Takes the text after the last slash. A path with no slash gives lastIndexOf -1, so the
        // whole string becomes the display name.
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, filePath.substring(filePath.lastIndexOf("/") + 1));
        // DATE_TAKEN receives the insert time in epoch milliseconds, written as a string, not the
        // time the video was recorded.
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        // A substring test on the lowercased path, so any path containing "mp4", even in a folder
        // name, is typed video/mp4; every other path gets video/mov.
        if (filePath.toLowerCase().contains("mp4")) {
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        } else {
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mov");
        }
        // Only the folder literal is lowercased; countryCode keeps its case here, unlike in the
        // image insert.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + "/PIXPRO Image".toLowerCase() + countryCode);

        Uri collection = null;
        // Uses the first volume name the set's iterator yields. With no external volume,
        // collection stays null and is passed to insert unchanged.
        Iterator<String> iterator = MediaStore.getExternalVolumeNames(context).iterator();
        if (iterator.hasNext()) {
            collection = MediaStore.Video.Media.getContentUri(iterator.next());
        }

        // insert can return null when the provider does not create the row; the value is logged
        // and returned as is.
        Uri itemUri = context.getContentResolver().insert(collection, contentValues);

        Log.e(TAG, "insertVideoIntoMediaStore: " + itemUri);
        return itemUri;
    }

    /**
     * Image counterpart of insertVideoIntoMediaStore. The row is always typed image/jpeg and
     * placed under Pictures/"pixpro image" followed by the lowercased countryCode.
     */
    public static Uri insertImageIntoMediaStore(Context context, String filePath, String countryCode) {
        String dateTaken = String.valueOf(System.currentTimeMillis());
        ContentValues contentValues = new ContentValues();
        // DESCRIPTION is the full path with the millisecond timestamp appended directly, e.g.
        // "/a/b.jpg" and "123" give "/a/b.jpg123".
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, filePath + dateTaken);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filePath.substring(filePath.lastIndexOf("/") + 1));
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // Both the literal and countryCode are lowercased, so countryCode "X" gives
        // "Pictures/pixpro imagex". loadPhotoFiles searches with the mixed-case literal and
        // countryCode unchanged.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/PIXPRO Image".toLowerCase() + countryCode.toLowerCase());

        Log.d(TAG, "insertImageIntoMediaStore: " + Environment.DIRECTORY_PICTURES + "/PIXPRO Image".toLowerCase() + countryCode.toLowerCase());

        Uri collection = null;
        Iterator<String> iterator = MediaStore.getExternalVolumeNames(context).iterator();
        if (iterator.hasNext()) {
            collection = MediaStore.Images.Media.getContentUri(iterator.next());
        }

        Uri itemUri = context.getContentResolver().insert(collection, contentValues);

        Log.e(TAG, "insertImageIntoMediaStore: " + itemUri);
        return itemUri;
    }

    /**
     * Deletes one photo or video. On API 29+ it finds the row by file name in the countryCode
     * folder and deletes it through its content Uri, returning true only when delete returns
     * without throwing. Below API 29 it returns what AoPlaybackUtility.safeDelete reports for the
     * path. It returns false when no row matches, and also after asking the user for consent,
     * since the deletion then waits on the activity result for request code 40963.
     */
    public static boolean deleteAssignFile(String filePath, Context context, String countryCode) {
        // Shared with deleteTempFile. DeleteList counts recorded items, and item_N and item_path_N
        // hold each item's Uri and path, numbered from 1.
        SharedPreferences permissionPreferences =
                context.getSharedPreferences("delete_permission_check", Context.MODE_PRIVATE);

        if (getAndroidVersion() && STORAGE_CHANGE_VERSION == Build.VERSION_CODES.Q) {
            File fileItem = new File(filePath);

            // Only a lowercase ".jpg" suffix takes the photo branch; any other path, including one
            // ending ".JPG", is looked up as a video.
            if (filePath.endsWith(".jpg") == true) {
                Cursor cursor = quickLoadAssignPhotoFile(context, fileItem.getName(), countryCode);
                // Only the first matching row is used; a null or empty cursor ends with false.
                if (cursor != null && cursor.moveToFirst()) {
                    // 1. get file uri
                    Uri photoUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                    // 2. delete file
                    try {
                        Log.d(TAG, "deleteRawFile: photoUri > " + photoUri);
                        // The affected-row count is not checked, so reaching the next line counts
                        // as success.
                        context.getContentResolver().delete(photoUri, null, null);
                        return true;
                    } catch (RecoverableSecurityException rse) {
                        // 3. Due to lack of permissions, we cannot delete it and request delete permission
                        Log.d(TAG, "get RecoverableSecurityException");
                        // Appends after the existing entries: with DeleteList at 2 this writes
                        // DeleteList 3, item_3 and item_path_3.
                        int deleteListSize = permissionPreferences.getInt("DeleteList", 0) + 1;
                        SharedPreferences.Editor editor = permissionPreferences.edit();
                        //put delete file info into sharePreference
                        editor.putInt("DeleteList", deleteListSize);
                        editor.putString("item_" + deleteListSize, String.valueOf(photoUri));
                        editor.putString("item_path_" + deleteListSize, filePath);
                        // commit writes synchronously, so the entry is on disk before the consent
                        // screen is launched and before the result handler reads it.
                        editor.commit();

                        Log.d(TAG, "deleteRawFile: deleteList size = " + deleteListSize);
                        try {
                            //put deleteUri into sharePreference
                            permissionPreferences.edit().putString("deleteUri", String.valueOf(photoUri)).commit();
                            // The exception carries a system action whose IntentSender shows the
                            // consent dialog. context must be an AppCompatActivity or the cast
                            // throws ClassCastException, and the user's answer arrives in that
                            // activity's onActivityResult with request code 40963.
                            IntentSender intentSender = rse.getUserAction().getActionIntent().getIntentSender();
                            ((AppCompatActivity) context).startIntentSenderForResult(intentSender, 40963, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            // A failed launch is only logged; the photo branch then falls through
                            // to the final false.
                            Log.d(TAG, "startIntentSender fail");
                        }
                    }
                } else {
                    return false;
                }
            } else {
                // Video branch: the same three steps with the video name lookup and the Video
                // collection Uri.
                Cursor cursor = quickLoadAssignVideoFile(context, fileItem.getName(), countryCode);
                if (cursor != null && cursor.moveToFirst()) {
                    // 1. get file uri
                    Uri videoUri = Uri.withAppendedPath(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    // 2. delete file
                    try {
                        Log.d(TAG, "deleteRawFile: videoUri > " + videoUri);

                        context.getContentResolver().delete(videoUri, null, null);
                        return true;
                    } catch (RecoverableSecurityException rse) {
                        // 3. Due to lack of permissions, we cannot delete it and request delete permission
                        Log.d(TAG, "get RecoverableSecurityException");
                        // Same numbering as the photo branch, so photo and video entries share one
                        // counter and one key sequence.
                        int deleteListSize = permissionPreferences.getInt("DeleteList", 0) + 1;
                        SharedPreferences.Editor editor = permissionPreferences.edit();
                        // put delete file info into sharePreference
                        editor.putInt("DeleteList", deleteListSize);
                        editor.putString("item_" + deleteListSize, String.valueOf(videoUri));
                        editor.putString("item_path_" + deleteListSize, filePath);
                        editor.commit();

                        Log.d(TAG, "deleteRawFile: deleteList size = " + deleteListSize);
                        try {
                            //put deleteUri into sharePreference
                            permissionPreferences.edit().putString("deleteUri", String.valueOf(videoUri)).commit();
                            IntentSender intentSender = rse.getUserAction().getActionIntent().getIntentSender();
                            ((AppCompatActivity) context).startIntentSenderForResult(intentSender, 40963, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            Log.d(TAG, "startIntentSender fail");
                            // Here a failed launch returns false at once; a successful launch
                            // reaches the final false instead.
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        } else {
            // Below API 29 the path is removed through AoPlaybackUtility.safeDelete, without
            // MediaStore or the preferences file.
            return AoPlaybackUtility.safeDelete(new File(filePath));
        }
        // Reached after a consent request was launched, so false here means the deletion is not
        // yet done.
        return false;
    }

    /**
     * On API 29+ deletes every photo and video directly inside the countryCode folders. On older
     * releases it deletes what HandleFile.searchFile finds: .mp4 and .jpg under PIXPRO Image/.Temp
     * and .tmp under PIXPRO Image. On every version it then clears .jpg files from the app's
     * internal Save folder. Each MediaStore delete that needs consent is recorded with deleteTmp
     * set to true and launches its own request with code 40963, so one call can start several
     * requests.
     */
    public static void deleteTempFile(Context context, String countryCode) {
        int deleteListSize = 0;
        // HandleFile does the listing and deleting for the File-based steps; each list it returns
        // is null-checked before use.
        HandleFile handleFile = new HandleFile();

        if (ScopedStorageUtility.getAndroidVersion() == true && STORAGE_CHANGE_VERSION == Build.VERSION_CODES.Q) {
            // Uses the folder-wide query, not the name lookup, so every jpg directly in the
            // country photo folder is a target. Photos are handled before videos.
            Cursor cursor = loadPhotoFiles(context, countryCode);
            Log.e(TAG, "loadTempFiles cursor size:"+ cursor.getCount());
            // The loop keeps going after a consent request, so each protected file gets its own
            // record and its own launched request.
            while (cursor.moveToNext()) {
                Uri photoUri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                Log.d(TAG, "delete temp File: photoUri > " + photoUri);
                try {
                    context.getContentResolver().delete(photoUri, null, null);
                } catch (RecoverableSecurityException rse) {
                    Log.d(TAG, "get RecoverableSecurityException");
                    SharedPreferences permission_preferences = context.getSharedPreferences("delete_permission_check", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = permission_preferences.edit();
                    // Each entry is appended after those already recorded, including any left by
                    // deleteAssignFile.
                    editor.commit();

                    // The count is read from the stored value rather than the local
                    // deleteListSize, so entries from deleteAssignFile or earlier iterations are
                    // kept. With DeleteList at 4 this entry becomes item_5.
                    deleteListSize = permission_preferences.getInt("DeleteList", 0) + 1;

                    editor.putInt("DeleteList", deleteListSize);
                    editor.putString("item_" + deleteListSize, String.valueOf(photoUri));

                    // The DATA path is stored lowercased, whereas deleteAssignFile stores the
                    // caller's path as given.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)).toLowerCase();
                    editor.putString("item_path_" + deleteListSize, path);

                    // deleteTmp is set alongside every entry this method records, in addition to
                    // the shared numbered keys.
                    editor.putBoolean("deleteTmp", true);
                    editor.commit();
                    Log.d(TAG, "deleteRawFile: deleteList size = " + deleteListSize);
                    try {
                        IntentSender intentSender = rse.getUserAction().getActionIntent().getIntentSender();
                        ((AppCompatActivity) context).startIntentSenderForResult(intentSender, 40963, null,0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        Log.d(TAG, "startIntentSender fail");
                    }
                }
            }

            // Videos follow all photos and use the same recording scheme; this loop writes no
            // per-item log line.
            Cursor videoCursor = loadVideoFiles(context, countryCode);
            while (videoCursor.moveToNext()) {
                Uri videoUri = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media._ID)));
                try {
                    context.getContentResolver().delete(videoUri, null, null);
                } catch (RecoverableSecurityException rse) {
                    SharedPreferences permission_preferences = context.getSharedPreferences("delete_permission_check", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = permission_preferences.edit();
                    editor.commit();

                    deleteListSize = permission_preferences.getInt("DeleteList", 0) + 1;

                    editor.putInt("DeleteList", deleteListSize);
                    editor.putString("item_" + deleteListSize, String.valueOf(videoUri));

                    String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)).toLowerCase();
                    editor.putString("item_path_" + deleteListSize, path);

                    editor.putBoolean("deleteTmp", true);
                    editor.commit();

                    try {
                        IntentSender intentSender = rse.getUserAction().getActionIntent().getIntentSender();
                        ((AppCompatActivity) context).startIntentSenderForResult(intentSender, 40963, null,0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        Log.d(TAG, "startIntentSender fail");
                    }
                }
            }
        } else {
            //delete by listing
            ArrayList<File> videoList = handleFile.searchFile(
                    Environment.getExternalStorageDirectory().toString() + "/PIXPRO Image/.Temp", ".mp4");
            // A null result from searchFile skips that delete step; the same list variable is
            // reused for each extension.
            if (videoList != null)
                handleFile.deleteFile(videoList);
            videoList = handleFile.searchFile(
                    Environment.getExternalStorageDirectory().toString() + "/PIXPRO Image/.Temp", ".jpg");
            if (videoList != null)
                handleFile.deleteFile(videoList);
            videoList = handleFile.searchFile(
                    Environment.getExternalStorageDirectory().toString() + "/PIXPRO Image", ".tmp");
            if (videoList != null)
                handleFile.deleteFile(videoList);
        }

        // Runs on every version and touches only the app's internal files directory, so no
        // MediaStore lookup or consent is involved.
        ArrayList<File> arrayList = handleFile.searchFile(context.getFilesDir().getAbsolutePath() + "/Save", ".jpg");
        if (arrayList != null) {
            handleFile.deleteFile(arrayList);
        }
    }

    /**
     * Returns EXIF data for a photo or video, or null when it cannot be found or read. Before API
     * 29 it opens the path directly. On API 29+ it finds the row in the countryCode folder by name
     * and parses EXIF from a stream opened on the row's content Uri.
     */
    public static ExifInterface getExifInterface(String filePath, Context context, String countryCode) {
        ExifInterface exifInterface = null;
        if (!getAndroidVersion()) {
            try {
                return new ExifInterface(filePath);
            } catch (IOException e) {
                e.printStackTrace();
                return exifInterface;
            }
        } else {
            File file = new File(filePath);

            // Only lowercase .mp4 and .mov suffixes take the video lookup; any other path, such as
            // one ending ".MOV", is searched among photos.
            if (filePath.endsWith(".mp4") == true || filePath.endsWith(".mov")) {
                // 1. query the media store
                Cursor cursor = quickLoadAssignVideoFile(context, file.getName(), countryCode);
                if (cursor != null && cursor.moveToFirst()) {
                    // 2. get file uri
                    Uri fileUri = Uri.withAppendedPath(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    // 3. get stream item
                    InputStream stream = null;
                    try {
                        // If openInputStream throws, stream stays null, which is logged below and
                        // leads to a null result.
                        stream = context.getContentResolver().openInputStream(fileUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 4. get exif info
                    if (stream != null) {
                        try {
                            // The stream constructor reads EXIF without a file path; an
                            // IOException leaves exifInterface null.
                            exifInterface = new ExifInterface(stream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "getExifInterface: Faild to load the stream");
                    }
                }
                cursor.close();
            } else {
                Cursor cursor = quickLoadAssignPhotoFile(context, file.getName(), countryCode);
                if (cursor != null && cursor.moveToFirst()) {
                    // 2. get file uri
                    Uri photoUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));

                    // 3. get stream item
                    InputStream stream = null;
                    try {
                        stream = context.getContentResolver().openInputStream(photoUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 4. get exif info
                    if (stream != null) {
                        try {
                            exifInterface = new ExifInterface(stream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "getExifInterface: Faild to load the stream");
                    }
                }
                cursor.close();
            }
            // Single return for both branches: non-null only when a row was found, its stream
            // opened and parsing succeeded.
            return exifInterface;
        }
    }

    /**
     * Builds a width-by-height thumbnail for a photo or video file. On API 29+ it asks the
     * resolver for a thumbnail of the row found by name in the countryCode folder, and turns
     * photos by iOrientation. Below that it decodes from the path and fits the result to the size.
     * Any exception on the API 29+ path is printed and null is returned.
     */
    public static Bitmap createBitmap(
            String filePath, Context context, int width, int height, boolean video, String countryCode, int iOrientation) {
        Bitmap bitmap = null;

        if (getAndroidVersion() == true) {
            File file = new File(filePath);

            if (video == true) {
                // 1. query the media store
                Cursor cursor = quickLoadAssignVideoFile(context, file.getName(), countryCode);
                if (cursor != null && cursor.moveToFirst()) {
                    // 2. get file uri
                    Uri videoUri = Uri.withAppendedPath(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                    // 3. create Bitmap
                    try {
                        // The video branch applies no rotation; a missing row or a thrown
                        // exception leaves bitmap null.
                        bitmap = context.getContentResolver().loadThumbnail(videoUri, createSize(width, height), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 1. query the media store
                Cursor cursor = quickLoadAssignPhotoFile(context, file.getName(), countryCode);
                if (cursor != null && cursor.moveToFirst()) {
                    // 2. get file uri
                    Uri photoUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                    // 3. create Bitmap
                    try {
                        bitmap = context.getContentResolver().loadThumbnail(photoUri, createSize(width, height), null);
                        // 4. rotate Bitmap
                        if (iOrientation != 0) {
                            // Reached only for a non-zero iOrientation, so unrotated photos skip
                            // the extra bitmap copy.
                            Matrix matrix = new Matrix();
                            // Rotates by the complement: iOrientation 90 gives postRotate(270),
                            // the same as turning 90 degrees counter-clockwise.
                            matrix.postRotate(360 - iOrientation);
                            if (bitmap != null) {
                                // filter true smooths the rotated copy, which replaces the
                                // thumbnail reference; a null thumbnail is left as null.
                                bitmap = Bitmap.createBitmap(
                                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.d(TAG, "createBitmap, not android 10");
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A sample size of 1 decodes the full-resolution image before extractThumbnail scales
            // and crops it to width by height, so large photos are held in full in memory first.
            opt.inSampleSize = 1;
            if (video) {
                // MINI_KIND requests a mid-size frame from the video, which extractThumbnail then
                // fits to width by height. iOrientation is not applied on this path.
                bitmap = ThumbnailUtils.extractThumbnail(
                        ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND), width, height);
            } else {
                bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath, opt), width, height);
            }
        }
        return bitmap;
    }

    /**
     * Wraps the dimensions in android.util.Size, the type loadThumbnail takes.
     */
    private static Size createSize(int width, int height) {
        return new Size(width, height);
    }

    /**
     * Takes a file whose MediaStore row sits in the countryCode folder and repoints that row at
     * the base "pixpro image" folder under Movies or Pictures, refreshing DISPLAY_NAME,
     * DESCRIPTION and DATE_TAKEN. It first requests a scan of the countryCode path and waits up to
     * about 500 ms for it. Nothing is updated when no row matches.
     */
    public static void assignFileRenameAndMove(String oldPath, Context context, String countryCode) {
        File moveFile = new File(oldPath);
        /*
         * step 1. move folder
         * step 2. rename
         */
        // step 1. move folder
        String newPath = moveFile.getAbsolutePath().substring(
                0, moveFile.getAbsolutePath().lastIndexOf("/")) + countryCode + "/" + moveFile.getName();

        // The scanned path appends countryCode to the parent folder name: "/s/Movies/pixpro
        // image/a.mp4" with countryCode "X" becomes "/s/Movies/pixpro imageX/a.mp4".
        scanMediaFile(context, newPath);

        // step 2. rename
        if (AoPlaybackUtility.IsVideoFile(oldPath)) {
            // The lookup is limited to the countryCode folder, so a row already in the base folder
            // is not matched.
            Cursor cursor = quickLoadAssignVideoFile(context, moveFile.getName(), countryCode);
            Log.d(TAG, "fileRenameAndMove: # " + moveFile.getPath());
            if (cursor != null && cursor.moveToFirst()) {
                String dateTaken = String.valueOf(System.currentTimeMillis());
                Uri videoUri = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));

                Log.d(TAG, "fileRenameAndMove: " + videoUri);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DESCRIPTION, dateTaken);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, moveFile.getName());
                values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
                // Same substring rule as insertVideoIntoMediaStore: any name containing "mp4" is
                // typed video/mp4, every other name video/mov.
                if (moveFile.getName().toLowerCase().contains("mp4")) {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
                } else {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "video/mov");
                }
                // RELATIVE_PATH here has no countryCode, so the update moves the row out of the
                // countryCode folder into the base one.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_MOVIES + "/PIXPRO Image".toLowerCase());

                context.getContentResolver().update(videoUri, values, null, null);
            }
        } else {
            // Photo branch: same steps with the image lookup, image/jpeg and the Pictures base
            // folder.
            Cursor cursor = quickLoadAssignPhotoFile(context, moveFile.getName(), countryCode);
            Log.d(TAG, "fileRenameAndMove: # " + moveFile.getPath());
            if (cursor != null && cursor.moveToFirst()) {
                String dateTaken = String.valueOf(System.currentTimeMillis());
                Uri photoUri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));

                Log.d(TAG, "fileRenameAndMove: " + photoUri);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DESCRIPTION, dateTaken);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, moveFile.getName());
                values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // Target folder for photos, again without countryCode and with the lowercased
                // literal.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/PIXPRO Image".toLowerCase());

                context.getContentResolver().update(photoUri, values, null, null);
            }
        }
    }

    /**
     * Removes the direct children of the hidden .camera, .phone, .Database and .Temp folders under
     * the external PIXPRO Image folder, then those folders, then PIXPRO Image itself. File.delete
     * removes only files and empty folders, so a non-empty child folder stays, and so does any
     * folder above it. Failures are not reported.
     */
    public static void deleteCompleteFolder(Context context) {

        File folder1 = new File(Environment.getExternalStorageDirectory() + "/PIXPRO Image/.camera");
        File folder2 = new File(Environment.getExternalStorageDirectory() + "/PIXPRO Image/.phone");
        File folder3 = new File(Environment.getExternalStorageDirectory() + "/PIXPRO Image/.Database");
        File folder4 = new File(Environment.getExternalStorageDirectory() + "/PIXPRO Image/.Temp");
        File folder5 = new File(Environment.getExternalStorageDirectory() + "/PIXPRO Image");

        ArrayList<File> pathList = new ArrayList<>();
        pathList.add(folder1);
        pathList.add(folder2);
        pathList.add(folder3);
        pathList.add(folder4);

        for (File file : pathList) {
            if (file.isDirectory()) {
                String[] tmp = file.list();
                // list returns null when the folder cannot be read; that folder is then skipped,
                // not deleted.
                if (tmp == null) continue;
                int tmpLen = tmp.length;
                for (int i = 0; i < tmpLen; i++) {
                    File f = new File(file, tmp[i]);
                    f.delete();

                }
                // delete the emptied sub folder
                file.delete();
            }
        }
        // This succeeds only if everything inside was removed, including any entries outside the
        // four listed folders.
        folder5.delete();
    }

    //此方法中設定Android 10 片檔案更新 interface
    public static boolean moveFilePathAndRename(Context context) {

        // On API 29+ collects videos and photos that sit directly in a "PIXPRO Image" folder other
        // than the Movies or Pictures base folder. It then finds each one again by title and sets
        // its RELATIVE_PATH to Movies/"pixpro image" or Pictures/"pixpro image". Returns true once
        // the last collected path has been processed, whatever each update did. Returns false when
        // nothing is collected or below API 29.
        if (true == getAndroidVersion()) {
            ArrayList<String> fileList = new ArrayList<>();
            //檢查裝置中所有原本應放在 DIRECTORY_MOVIES/PIXPRO Image 下的路徑是否正確
            String[] projection = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.TITLE
            };

            // path2 matches a file directly in a folder named "pixpro image" anywhere, path3 drops
            // deeper files and exact1 drops the target Movies folder. So ".../DCIM/pixpro
            // image/a.mp4" is kept and ".../Movies/pixpro image/a.mp4" is skipped.
            String path2 = "%" + "/PIXPRO Image".toLowerCase() + "/%";
            String path3 = "%" + "/PIXPRO Image".toLowerCase() + "/%/%";
            String exact1 = "%/" + Environment.DIRECTORY_MOVIES + "/PIXPRO Image".toLowerCase() + "/%";
            String ext1 = "%mp4";
            String ext2 = "%mov";
            String ext3 = "%MP4";
            String ext4 = "%MOV";

            String selection = MediaStore.Video.Media.DATA + " like ? AND "
                    + "(" + MediaStore.Video.Media.DATA + " not like ?) AND "
                    + "(" + MediaStore.Video.Media.DATA + " not like ?) AND "
                    + "(" + MediaStore.Video.Media.DATA + " like ? OR "
                    + MediaStore.Video.Media.DATA + " like ? OR "
                    + MediaStore.Video.Media.DATA + " like ? OR "
                    + MediaStore.Video.Media.DATA + " like ?)";
            String[] selectionArgs = new String[]{
                    path2, path3, exact1, ext1, ext2, ext3, ext4
            };
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null
            );
            while (cursor.moveToNext()) {
                // Paths are lowercased as they are collected, so the titles and display names
                // derived from them below are lowercase too.
                fileList.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)).toLowerCase());
            }

            projection = new String[]{
                    MediaStore.Images.Media._ID,    // Used for appending to MediaStore.Images
                    MediaStore.Images.Media.DATA,   // The actual file path
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.TITLE
            };
            // Photo collection mirrors the video one: path1_1 keeps files directly in such a
            // folder, path1_2 drops deeper ones and path2_1 drops those already in Pictures/PIXPRO
            // Image.
            String path1_1 = "%/PIXPRO Image/%";
            String path1_2 = "%/PIXPRO Image/%/%";
            String path2_1 = "%/" + Environment.DIRECTORY_PICTURES + "/PIXPRO Image/%";
            String photoExt1 = "%jpg";
            String photoExt2 = "%JPG";

            String selection_2 = MediaStore.Images.Media.DATA + " like ? AND "
                    + "(" + MediaStore.Images.Media.DATA + " not like ?) AND "
                    + "(" + MediaStore.Images.Media.DATA + " not like ?) AND "
                    + "(" + MediaStore.Images.Media.DATA + " like ? OR "
                    + MediaStore.Images.Media.DATA + " like ?)";
            String[] selectionArgs_2 = new String[]{
                    path1_1, path1_2, path2_1, photoExt1, photoExt2
            };
            Cursor cursor_2 = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection_2,
                    selectionArgs_2,
                    null
            );
            while (cursor_2.moveToNext()) {
                fileList.add(cursor_2.getString(cursor_2.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)).toLowerCase());
            }
            Log.d(TAG, "oldPath total size: " + fileList.size());
            // Only the DATA path was kept, so each entry is looked up again; the video or photo
            // branch is chosen by AoPlaybackUtility.IsVideoFile on the lowercased path.
            for (int i = 0; i < fileList.size(); i++) {
                File file = new File(fileList.get(i));

                if (AoPlaybackUtility.IsVideoFile(fileList.get(i))) {
                    projection = new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.MIME_TYPE,
                            MediaStore.Video.Media.TITLE
                    };

                    // Title comes from the lowercased name, e.g. "/x/pixpro image/clip.mp4" gives
                    // "clip", bound as the last placeholder.
                    String title = file.getName().substring(0, file.getName().lastIndexOf("."));
                    selection = MediaStore.Video.Media.DATA + " like ? AND "
                            + "(" + MediaStore.Video.Media.DATA + " not like ?) AND "
                            + "(" + MediaStore.Video.Media.DATA + " not like ?) AND "
                            + "(" + MediaStore.Video.Media.DATA + " like ? OR "
                            + MediaStore.Video.Media.DATA + " like ? OR "
                            + MediaStore.Video.Media.DATA + " like ? OR "
                            + MediaStore.Video.Media.DATA + " like ?) AND "
                            + MediaStore.Video.Media.TITLE + " like ?";
                    selectionArgs = new String[]{
                            path2, path3, exact1,
                            ext1, ext2, ext3, ext4, title
                    };
                    cursor = context.getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            selection,
                            selectionArgs,
                            null
                    );
                    // Only the first row with that title is updated, so files sharing a title
                    // produce one move per query.
                    if (cursor != null && cursor.moveToFirst()) {
                        String dateTaken = String.valueOf(System.currentTimeMillis());
                        Uri videoUri = Uri.withAppendedPath(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DESCRIPTION, dateTaken);
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
                        if (file.getName().toLowerCase().contains("mp4")) {
                            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
                        } else {
                            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mov");
                        }
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/PIXPRO Image".toLowerCase());

                        ContentResolver resolver = context.getContentResolver();
                        try {
                            // 4. rename
                            resolver.update(videoUri, values, null, null);
                        } catch (RecoverableSecurityException rse) {
                            Log.d(TAG, "get RecoverableSecurityException");
                            try {
                                // Consent uses request code 40965, distinct from the 40963 of the
                                // delete requests. Nothing is recorded in preferences for this
                                // item.
                                IntentSender intentSender = rse.getUserAction().getActionIntent().getIntentSender();
                                ((AppCompatActivity) context).startIntentSenderForResult(intentSender, 40965, null, 0, 0, 0);
                            } catch (IntentSender.SendIntentException e) {
                                Log.d(TAG, "startIntentSender fail");
                            }
                        }
                    }
                } else {
                    projection = new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.TITLE
                    };

                    String title = file.getName().substring(0, file.getName().lastIndexOf("."));
                    // The per-item photo query excludes Pictures with the lowercased literal,
                    // while the collecting query above used the mixed-case path2_1.
                    String exactPhoto = "%/" + Environment.DIRECTORY_PICTURES + "/PIXPRO Image".toLowerCase() + "/%";
                    selection_2 = MediaStore.Images.Media.DATA + " like ? AND "
                            + "(" + MediaStore.Images.Media.DATA + " not like ?) AND "
                            + "(" + MediaStore.Images.Media.DATA + " not like ?) AND "
                            + "(" + MediaStore.Images.Media.DATA + " like ? OR "
                            + MediaStore.Images.Media.DATA + " like ?) AND "
                            + MediaStore.Images.Media.TITLE + " like ?";
                    selectionArgs_2 = new String[]{
                            path1_1, path1_2,
                            exactPhoto, photoExt1, photoExt2, title
                    };
                    cursor_2 = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            selection_2,
                            selectionArgs_2,
                            null
                    );
                    // Same update as the video branch, typed image/jpeg and aimed at
                    // Pictures/"pixpro image".
                    if (cursor_2 != null && cursor_2.moveToFirst()) {
                        String dateTaken = String.valueOf(System.currentTimeMillis());
                        Uri photoUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                cursor_2.getString(cursor_2.getColumnIndex(MediaStore.Images.Media._ID)));
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DESCRIPTION, dateTaken);
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/PIXPRO Image".toLowerCase());

                        ContentResolver resolver = context.getContentResolver();
                        try {
                            // 4. rename
                            resolver.update(photoUri, values, null, null);
                        } catch (RecoverableSecurityException rse) {
                            Log.d(TAG, "get RecoverableSecurityException");
                            try {
                                IntentSender intentSender = rse.getUserAction().getActionIntent().getIntentSender();
                                ((AppCompatActivity) context).startIntentSenderForResult(intentSender, 40965, null, 0, 0, 0);
                            } catch (IntentSender.SendIntentException e) {
                                Log.d(TAG, "startIntentSender fail");
                            }
                        }
                    }
                }
                //判斷是否完成
                if (i == fileList.size() - 1) {
                    // Only the last index returns true: a list of three paths returns after i = 2.
                    // An empty list never enters the loop and falls through to false.
                    Log.d(TAG, "move file and rename: basic processing");
                    return true;
                }
            }
        }
        // Reached below API 29, or when no path was collected.
        return false;
    }

    /**
     * Starts a media scan of one path and blocks the calling thread, polling every 10 ms up to 50
     * times, about 500 ms, until onScanCompleted fires. Returns true if the scan finished in that
     * window, false otherwise; the scan may still finish later.
     */
    private static boolean scanMediaFile(Context context, String path) {
        // A one-element array lets the anonymous callback set a flag this method can read, since
        // captured locals must be effectively final.
        final boolean[] isScanMediaComplete = {false};
        MediaScannerConnection.scanFile(
                context, new String[]{path}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {

                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        isScanMediaComplete[0] = true;
                    }
                });

        // wait up to about 500 ms for the scan to finish
        for (int i = 0; i < 50; i++) {
            if (isScanMediaComplete[0]) {
                return true;
            }
            SystemClock.sleep(10);
        }
        return false;
    }
}
