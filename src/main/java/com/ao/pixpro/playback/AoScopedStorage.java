/*
 * Builds the local playback gallery and keeps its database rows in step with the media files. It
 * chooses between MediaStore queries and direct File access by whether the device runs API 29 or
 * later. getMediaInfoList scans the PIXPRO Image folders and fills AoMediaInfo objects from the
 * cursor or from stored FileTable rows. It asks QueryRawDataForRegen whether each file is already
 * recorded and passes unrecorded ones to InsertDataForRegen, which writes three rows per file. The
 * files are then bucketed by a ten-character date key, split into groups capped by screen size and
 * returned as sorted DateHolder-to-list entries. The remaining static helpers check existence,
 * free space and name sequences, decode scaled bitmaps and delete MediaStore entries, several of
 * them branching on getAndroidVersion.
 */
package com.ao.pixpro.playback;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import com.ao.pixpro.playback.frg_indexview.KeyValueComparator;
import com.ao.pixpro.playback.playbackview.DateHolder;
import com.ao.utility.AoBitmapTool;
import com.ao.utility.AoDBug;
import com.ao.utility.ScopedStorageUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Holds only static helpers and two constants and keeps no instance state; shared state such as
 * the database helper is always passed in by the caller.
 */
public class AoScopedStorage {
    /**
     * API level from which the scoped-storage paths are used; getAndroidVersion compares
     * Build.VERSION.SDK_INT against it, so API 29 (Android 10) and above take the MediaStore
     * branches.
     */
    public static final int STORAGE_CHANGE_VERSION = 29;
    public static final String TAG = "AOSCOPED STORAGE";
    /**
     * Returns true on API 29 or newer and writes an error-level log line every time it does; on
     * older levels it returns false silently. Many methods here call it to pick between
     * content-URI access and plain File paths, so the log line repeats often.
     */
    public static boolean getAndroidVersion() {
        Integer androidVersion = Integer.valueOf(Build.VERSION.SDK_INT);
        boolean result;
        if (androidVersion >= STORAGE_CHANGE_VERSION){
            result = true;
            if(result){
                Log.e(TAG, "Use 10 Feature, Android Version: " + STORAGE_CHANGE_VERSION);
            }
            return result;
        }
        result = false;
        return result;
    }

    /**
     * Scans local media, records unseen files and returns them grouped for display. On API 29+ it
     * walks separate photo and video cursors filtered by path text; below that it runs one Files
     * query. Each surviving file becomes an AoMediaInfo whose dates and orientation come from a
     * matching FileTable row when one exists, otherwise from the cursor's date_added. Returns null
     * only when the legacy query yields no cursor; otherwise a list, possibly empty, of entries
     * keyed by each group's first DateHolder.
     */
    public static List<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> getMediaInfoList(
            Context context, DBSQLiteHelper aoDBSQLiteHelper) {

        String filepathRaw, strFolderName;

        // Length of the prefix of DateHolder.toString() used as the bucket key in dateMap and as
        // the suffix of group names; two files share a bucket only when these first ten characters
        // match.
        final int STRUCT_SIZE = 10;

        // Files with no matching database row, collected during the scan and inserted only after
        // the cursors are closed. They are the same objects placed in dateMap, so orientation set
        // on them during the scan also shows in the returned groups.
        ArrayList<AoMediaInfo> newFilesToRegenList = new ArrayList<>();
        // Compares keys by reference, not by equals, so two groups whose first items carry equal
        // but distinct DateHolder objects stay as separate entries.
        IdentityHashMap<DateHolder, ArrayList<AoMediaInfo>> ihm = new IdentityHashMap<>();
        // Day buckets, each kept in descending time order by the insertion loops below.
        TreeMap<String, ArrayList<AoMediaInfo>> dateMap = new TreeMap<>();
        TreeMap<String, ArrayList<AoMediaInfo>> groupMap = new TreeMap<>();
        // Records day keys in the order they first appear during the scan; the grouping pass
        // iterates this list rather than the TreeMap's sorted order, so group numbers follow scan
        // order.
        ArrayList<String> dateKeys = new ArrayList<>();
        // Group names in creation order; the final pass reads groupMap only through this list.
        ArrayList<String> groupKeys = new ArrayList<>();
        // index is reused as the insertion cursor in every bucket loop and again in the final
        // group pass.
        int index = 0, dateIndex = 0;
        int newFileCount = 0;

        // Maximum number of items in one display group: 140, or 144 on large and extra-large
        // screens.
        int maxLimitControl = calculateMaxLimitControl(context.getResources().getConfiguration().screenLayout);

        ExifInterface exifInterface;
        // Shared across the photo loop and reset to 0 after each use, so a file whose EXIF cannot
        // be read gets 0 rather than the previous file's angle.
        int rotate = 0;

        if(AoScopedStorage.getAndroidVersion()){
            // API 29+: photos come from a MediaStore cursor and are matched by lower-cased path
            // text instead of a SQL selection.
            Cursor cursorPhoto = ScopedStorageUtility.loadPhotoFiles(context, "");
            while(cursorPhoto.moveToNext()){
                String tag = cursorPhoto.getString(cursorPhoto.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)).toLowerCase();
                // Keeps only paths containing /pictures/pixpro image and skips any path containing
                // '('. Both sides are lower case, so the folder matches whatever case it is stored
                // in.
                if(tag.contains("/pictures" + "/PIXPRO Image".toLowerCase()) && !tag.contains("(")) {
                    final AoMediaInfo aoMediaInfo = new AoMediaInfo();
                    // The lower-cased path is used both as the database lookup key and as the
                    // AoMediaInfo file path.
                    filepathRaw = cursorPhoto.getString(cursorPhoto.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)).toLowerCase();
                    AoDBug.i(TAG, "getMediaFilesLocal filepathRaw:" + filepathRaw);
                    FileTable fileTable;
                    // Looks up an existing row by raw local path with type 101; a hit supplies the
                    // date, time code and orientation below.
                    fileTable = aoDBSQLiteHelper.GetFileTableByRawLocalPath(
                            101, filepathRaw);
                    int id = cursorPhoto.getInt(
                            cursorPhoto.getColumnIndex(MediaStore.Images.Media._ID));
                    // Confirms the MediaStore entry can actually be opened through the content URI
                    // built from its _ID; entries that fail are skipped before anything is
                    // recorded or grouped.
                    boolean exists = AoScopedStorage.isContentUriExists(context,
                            Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                                    + File.separator + id));
                    if(!exists){
                        AoDBug.d(TAG, "File not exists: filepathRaw =" + filepathRaw);
                        continue;
                    }
                    // This _ID later breaks ties between items whose date strings are identical.
                    aoMediaInfo.setMediaId(cursorPhoto.getLong(
                            cursorPhoto.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                    aoMediaInfo.setFilePath(filepathRaw);
                    aoMediaInfo.setFileSize(cursorPhoto.getLong(
                            cursorPhoto.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
                    aoMediaInfo.setOrientation(0);
                    // date_added is in seconds; it serves as the creation date when no database
                    // row matched.
                    DateHolder dateHolder2 = DateHolder.convertSecondsToDate(
                            cursorPhoto.getLong(
                                    cursorPhoto.getColumnIndexOrThrow("date_added")));
                    aoMediaInfo.setDateOfCreation(dateHolder2);
                    // A stored row wins over the cursor: its time_code becomes the creation date
                    // that decides the bucket and order, and its orientation replaces the default
                    // 0.
                    if (fileTable != null) {
                        aoMediaInfo.setDate(fileTable.date_time);
                        aoMediaInfo.setDateOfCreation(
                                DateHolder.convertAttrToDate(fileTable.time_code));
                        Log.d(TAG, "orientation check = " + fileTable.orientation);
                        aoMediaInfo.setOrientation(fileTable.orientation);
                    } else {
                        Log.d(TAG, "### database not found = " + aoMediaInfo.getFilePath() + ", " + dateHolder2);
                        aoMediaInfo.setDate(dateHolder2.toDateTime());
                        aoMediaInfo.setDateOfCreation(dateHolder2);
                    }
                    AoDBug.d(TAG, "cursor.getPosition()=" + cursorPhoto.getPosition() + ", filepathRaw=" + filepathRaw);
                    // QueryRawDataForRegen
                    boolean isRecordFoundInDB = AoScopedStorage.
                            QueryRawDataForRegen(aoMediaInfo, aoDBSQLiteHelper);
                    // insert into the bucket of its day, newest first
                    if(dateMap.size() > 0 && dateMap.containsKey(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE))) {
                        // An existing bucket is scanned from its newest item. The new file goes
                        // before the first item with an older time, or, on an identical date
                        // string, before the first one with a smaller media id; if none qualifies
                        // it is appended. Example: for bucket times 10:05, 10:00 and a new 10:03,
                        // index 0 fails and index 1 passes, giving 10:05, 10:03, 10:00.
                        ArrayList<AoMediaInfo> group = dateMap.get(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE));
                        for(index = 0; index <= group.size() - 1; index++) {

                            // With identical date strings the higher MediaStore id goes first; an
                            // id that is not higher moves on to the next item, or to the end on
                            // the last one.
                            if(aoMediaInfo.getDateOfCreation().toString().equals(group.get(index).getDateOfCreation().toString())) {
                                if(aoMediaInfo.getMediaId() > group.get(index).getMediaId()) {
                                    group.add(index, aoMediaInfo);
                                    break;
                                }
                                else if(index == group.size() - 1) {
                                    group.add(aoMediaInfo);
                                    break;
                                }
                            }
                            else {
                                if(aoMediaInfo.getDateOfCreation().getTimeInMillis() > group.get(index).getDateOfCreation().getTimeInMillis()) {
                                    group.add(index, aoMediaInfo);
                                    break;
                                }
                                else if(index == group.size() - 1) {
                                    group.add(aoMediaInfo);
                                    break;
                                }
                            }
                        }
                    }
                    else {
                        // The first file of a day opens its bucket and adds the key to dateKeys,
                        // which fixes that day's place in the grouping pass.
                        ArrayList<AoMediaInfo> group = new ArrayList<>();
                        group.add(aoMediaInfo);
                        dateMap.put(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE), group);
                        dateKeys.add(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE));
                    }

                    //NewFilesToAddDB
                    if(!isRecordFoundInDB) {
                        // Queued for InsertDataForRegen after the scan; its orientation is re-read
                        // from the image's EXIF here, replacing the 0 or stored value set above.
                        newFilesToRegenList.add(aoMediaInfo);
                        exifInterface = ScopedStorageUtility.getExifInterface(tag, context, "");
                        if(exifInterface != null) {
                            // Only the three rotation tags map to angles; normal, flipped and
                            // transposed EXIF values all give 0.
                            int orientStr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            if(orientStr == ExifInterface.ORIENTATION_ROTATE_180) {
                                rotate = 180;
                            }
                            else if(orientStr == ExifInterface.ORIENTATION_ROTATE_90) {
                                rotate = 90;
                            }
                            else if(orientStr == ExifInterface.ORIENTATION_ROTATE_270){
                                rotate = 270;
                            } else {
                                rotate = 0;
                            }
                        }
                        Log.d(TAG, "android 10 photo orientation check = " + rotate);
                        aoMediaInfo.setOrientation(rotate);
                        rotate = 0;
                        ++newFileCount;
                    }
                }
            }
            cursorPhoto.close();

            // The video cursor follows the same steps as the photos, except that new files take
            // their orientation from container metadata.
            Cursor cursorVideo = ScopedStorageUtility.loadVideoFiles(context, "");
            while(cursorVideo.moveToNext()){
                String tag = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)).toLowerCase();
                // Keeps only paths containing /movies/pixpro image and without '('.
                if(tag.contains("/movies" + "/PIXPRO Image".toLowerCase()) && !tag.contains("(")) {
                    final AoMediaInfo aoMediaInfo = new AoMediaInfo();
                    filepathRaw = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)).toLowerCase();
                    AoDBug.i(TAG, "getMediaFilesLocal filepathRaw:" + filepathRaw);
                    FileTable fileTable;
                    fileTable = aoDBSQLiteHelper.GetFileTableByRawLocalPath(
                            101, filepathRaw);
                    int id = cursorVideo.getInt(
                            cursorVideo.getColumnIndex(MediaStore.Images.Media._ID));
                    // Existence is confirmed through the video content URI, while _ID is read with
                    // the image column constant; both constants name the same _id column.
                    boolean exists = AoScopedStorage.isContentUriExists(context,
                            Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()
                                    + File.separator + id));
                    if(!exists){
                        AoDBug.d(TAG, "File not exists: filepathRaw =" + filepathRaw);
                        continue;
                    }
                    aoMediaInfo.setMediaId(cursorVideo.getLong(
                            cursorVideo.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                    // Paths containing .mov or .mp4 get media type 3; other videos keep the type
                    // AoMediaInfo starts with.
                    if(filepathRaw.contains(".mov") || filepathRaw.contains(".mp4")) {
                        aoMediaInfo.setMediaType(3);
                    }
                    aoMediaInfo.setFilePath(filepathRaw);
                    aoMediaInfo.setFileSize(cursorVideo.getLong(
                            cursorVideo.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
                    aoMediaInfo.setOrientation(0);
                    DateHolder dateHolder2 = DateHolder.convertSecondsToDate(
                            cursorVideo.getLong(
                                    cursorVideo.getColumnIndexOrThrow("date_added")));
                    aoMediaInfo.setDateOfCreation(dateHolder2);
                    if (fileTable != null) {
                        aoMediaInfo.setDate(fileTable.date_time);
                        aoMediaInfo.setDateOfCreation(
                                DateHolder.convertAttrToDate(fileTable.time_code));
                        Log.d(TAG, "orientation check = " + fileTable.orientation);
                        aoMediaInfo.setOrientation(fileTable.orientation);
                    } else {
                        Log.d(TAG, "### database not found = " + aoMediaInfo.getFilePath() + ", " + dateHolder2);
                        aoMediaInfo.setDate(dateHolder2.toDateTime());
                        aoMediaInfo.setDateOfCreation(dateHolder2);
                    }
                    AoDBug.d(TAG, "cursor.getPosition()=" + cursorVideo.getPosition() + ", filepathRaw=" + filepathRaw);
                    // QueryRawDataForRegen
                    boolean isRecordFoundInDB = AoScopedStorage.
                            QueryRawDataForRegen(aoMediaInfo, aoDBSQLiteHelper);
                    // insert into the bucket of its day, newest first
                    if(dateMap.size() > 0 && dateMap.containsKey(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE))) {
                        ArrayList<AoMediaInfo> group = dateMap.get(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE));
                        for(index = 0; index <= group.size() - 1; index++) {

                            if(aoMediaInfo.getDateOfCreation().toString().equals(group.get(index).getDateOfCreation().toString())) {
                                if(aoMediaInfo.getMediaId() > group.get(index).getMediaId()) {
                                    group.add(index, aoMediaInfo);
                                    break;
                                }
                                else if(index == group.size() - 1) {
                                    group.add(aoMediaInfo);
                                    break;
                                }
                            }
                            else {
                                if(aoMediaInfo.getDateOfCreation().getTimeInMillis() > group.get(index).getDateOfCreation().getTimeInMillis()) {
                                    group.add(index, aoMediaInfo);
                                    break;
                                }
                                else if(index == group.size() - 1) {
                                    group.add(aoMediaInfo);
                                    break;
                                }
                            }
                        }
                    }
                    else {
                        ArrayList<AoMediaInfo> group = new ArrayList<>();
                        group.add(aoMediaInfo);
                        dateMap.put(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE), group);
                        dateKeys.add(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE));
                    }

                    //NewFilesToAddDB
                    if(!isRecordFoundInDB) {
                        newFilesToRegenList.add(aoMediaInfo);
                        // Creates a fresh retriever for each new video; it is pointed at the file
                        // only when a MediaStore row with the same file name is found.
                        final FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
                        //android 10
                        Cursor mCursor = ScopedStorageUtility.quickLoadAssignVideoFile(context,
                                new File(tag).getName(), "");
                        // Looks the video up by bare file name, then opens it read-only through
                        // the content URI built from that row's _ID.
                        if(mCursor != null && mCursor.moveToFirst()){
                            // we can read the file
                            AoDBug.i(TAG, "quickLoadVideoFiles, cursor size = " + mCursor.getCount());
                            final Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media._ID)));
                            try {
                                ParcelFileDescriptor pfd = context.getContentResolver().
                                        openFileDescriptor(contentUri, "r");
                                try {
                                    // The retriever takes a path string, so it is given
                                    // /proc/<pid>/fd/<n> for a duplicated descriptor, which lets
                                    // it read the scoped file.
                                    retriever.setDataSource("/proc/" + android.os.Process.myPid() + "/fd/" + pfd.dup().getFd());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        String videoRotation =
                                retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        Log.d(TAG, "android 10 orientation video check = " + videoRotation);
                        // Rotation arrives as a decimal string such as "90"; a missing value gives
                        // 0.
                        aoMediaInfo.setOrientation(videoRotation != null ? Integer.parseInt(videoRotation) : 0);
                        ++newFileCount;
                    }
                }
            }
            cursorVideo.close();

            AoDBug.i(TAG, "TotalCount of New Local Media Files:" + newFileCount + "(Need Re-gen)");
        }else {
            // Below API 29 a single Files query reads the PIXPRO Image folder directly under
            // external storage, not the Pictures or Movies subfolders used on newer versions.
            String[] projection = { MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.TITLE
            };

            // Image, video and untyped files directly inside the PIXPRO Image folder.
            String selection = MediaStore.Files.FileColumns.DATA + " like ? "
                    + " AND (" + MediaStore.Files.FileColumns.DATA
                    + " not like ?)"
                    + " AND (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE + ")"
                    + " AND (" + MediaStore.Files.FileColumns.DATA + " like ?"
                    + " OR " +  MediaStore.Files.FileColumns.DATA  + " like ?"
                    + " OR " +  MediaStore.Files.FileColumns.DATA + " like ?" + ")";

            // These fill the five placeholders in order: inside the folder, not in a subfolder,
            // and ending in mp4, jpg or mov. Example: .../PIXPRO Image/a.jpg matches, while
            // .../PIXPRO Image/x/a.jpg is excluded by the second pattern.
            String[] selectionArgs1 = new String[] {
                    "%" + Environment.getExternalStorageDirectory().toString() + "/PIXPRO Image/%",
                    "%" + Environment.getExternalStorageDirectory().toString() + "/PIXPRO Image/%/%",
                    "%mp4", "%jpg", "%mov"
            };

            Uri queryUri = MediaStore.Files.getContentUri("external");

            // Sorts by DATE_TAKEN newest first, then by bucket name descending. loadInBackground
            // is called directly below, so the query runs synchronously on the calling thread.
            CursorLoader cursorLoader = new CursorLoader(
                    context.getApplicationContext(),
                    queryUri,
                    projection,
                    selection,
                    selectionArgs1,
                    MediaStore.Files.FileColumns.DATE_TAKEN + " DESC, " +
                            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " DESC "
            );

            Cursor cursor = cursorLoader.loadInBackground();

            // A null cursor ends the whole method with null before anything is inserted, so
            // callers must handle a null list.
            if(cursor == null) {
                AoDBug.d(TAG, "Query returned null");
                return null;
            }
            AoDBug.i(TAG, "TotalCount of cursorLoader's Files:" + cursor.getCount());

            // moveToFirst starts the loop, so an empty cursor goes straight to insertion and
            // grouping with nothing collected.
            for(boolean allLocalFileFound = cursor.moveToFirst(); allLocalFileFound; allLocalFileFound = cursor.moveToNext()) {
                final AoMediaInfo aoMediaInfo = new AoMediaInfo();
                FileTable fileTable;
                filepathRaw = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)).toLowerCase();

                AoDBug.i(TAG, "getMediaFilesLocal filepathRaw:" + filepathRaw);
                fileTable = aoDBSQLiteHelper.GetFileTableByRawLocalPath(101, filepathRaw);
                // Existence is checked with File on the lower-cased path; files that fail are
                // skipped before recording or grouping.
                File file = new File(filepathRaw);
                if(!file.exists()) {
                    AoDBug.d(TAG, "FILE NOT EXISTS: filepathRaw =" + filepathRaw);
                    continue;
                }

                aoMediaInfo.setMediaId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
                // The type comes from MEDIA_TYPE, then .mov files are forced to 3; .mp4 files keep
                // the cursor's type here.
                aoMediaInfo.setMediaType(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                if(filepathRaw.contains(".mov")){
                    aoMediaInfo.setMediaType(3);
                }
                aoMediaInfo.setFilePath(filepathRaw);
                aoMediaInfo.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));
                aoMediaInfo.setOrientation(0);
                DateHolder dateHolder2 = DateHolder.convertSecondsToDate(cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)));
                aoMediaInfo.setDateOfCreation(dateHolder2);
                if (fileTable != null) {
                    aoMediaInfo.setDate(fileTable.date_time);
                    aoMediaInfo.setDateOfCreation(DateHolder.convertAttrToDate(fileTable.time_code));
                    Log.d(TAG, "database, not null, orientation check = " + fileTable.orientation);
                    aoMediaInfo.setOrientation(fileTable.orientation);
                } else {
                    aoMediaInfo.setDate(dateHolder2.toDateTime());
                    aoMediaInfo.setDateOfCreation(dateHolder2);
                }
                AoDBug.d(TAG, "cursor.getPosition()=" + cursor.getPosition() + ", filepathRaw=" + filepathRaw);

                boolean isRecordFoundInDB = AoScopedStorage.QueryRawDataForRegen(aoMediaInfo, aoDBSQLiteHelper);
                // insert into the bucket of its day, newest first
                if(dateMap.size() > 0 && dateMap.containsKey(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE))) {
                    ArrayList<AoMediaInfo> group = dateMap.get(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE));
                    // Unlike the API 29 loops there is no media-id tie-break: a file with the same
                    // millisecond time goes after every existing equal one.
                    for(index = 0; index <= group.size() - 1; index++) {

                        if(aoMediaInfo.getDateOfCreation().getTimeInMillis() > group.get(index).getDateOfCreation().getTimeInMillis()) {
                            group.add(index, aoMediaInfo);
                            break;
                        }
                        else if(index == group.size() - 1) {
                            group.add(aoMediaInfo);
                            break;
                        }
                    }
                }
                else {
                    ArrayList<AoMediaInfo> group = new ArrayList<>();
                    group.add(aoMediaInfo);
                    dateMap.put(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE), group);
                    dateKeys.add(aoMediaInfo.getDateOfCreation().toString().substring(0, STRUCT_SIZE));
                }

                //NewFilesToAddDB
                if(!isRecordFoundInDB) {
                    newFilesToRegenList.add(aoMediaInfo);
                    // Videos are read through the original DATA value rather than the lower-cased
                    // path; photos take their angle from AoPlaybackUtility.GetBitmapRotation.
                    if(filepathRaw.contains(".mp4") || filepathRaw.contains(".mov")) {
                        final FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
                        retriever.setDataSource(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
                        String videoRotation = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        Log.d(TAG, "!isRecordFoundInDB orientation video check = " + videoRotation);
                        aoMediaInfo.setOrientation(videoRotation != null ? Integer.parseInt(videoRotation) : 0);
                    }
                    else {
                        rotate = AoPlaybackUtility.GetBitmapRotation(filepathRaw);
                        Log.d(TAG, "!isRecordFoundInDB orientation photo check = " + (rotate));
                        aoMediaInfo.setOrientation(rotate);
                        rotate = 0;
                    }
                    ++newFileCount;
                }
            }
            cursor.close();

            AoDBug.i(TAG, "TotalCount of New Local Media Files:" + newFileCount + "(Need Re-gen)");
        }

        // Runs only after the scan, so all database writes happen once the cursors are closed;
        // each call adds three rows for one file.
        for(int count = 0; count <= newFilesToRegenList.size() - 1; count++){
            FileTable fileTable = AoScopedStorage.InsertDataForRegen(newFilesToRegenList.get(count),
                    aoDBSQLiteHelper, context);
            Log.d("AoRegenFile", "InsertDataForRegen() beforehand, ftable="
                    + fileTable.toString());
        }

        // Counter built into every group name. It rises with each new group, so names stay unique
        // even when one day is split several times.
        int iFullyGroup = 0;
        //SetMaxLimit and TreeMap Date
        for(dateIndex = 0; dateIndex <= dateMap.size() - 1; dateIndex++) {
            for(int j = 0; j <= dateMap.get(dateKeys.get(dateIndex)).size() - 1; j++) {
                // A file joins its day's current group while that group holds fewer than
                // maxLimitControl items; otherwise a new numbered group starts. Example with a
                // limit of 140 and 150 files on day A followed by day B: files 1–140 form
                // Group-1-A, files 141–150 Group-2-A, and B's first file opens Group-3-B.
                if(groupMap.size() > 0 &&
                        (groupMap.containsKey(strFolderName = "Group-" + iFullyGroup + "-" + dateMap.get(dateKeys.get(dateIndex)).get(j).getDateOfCreation().toString().substring(0, STRUCT_SIZE)))) {
                    ArrayList<AoMediaInfo> group = groupMap.get(strFolderName);
                    if(group.size() >= maxLimitControl) {
                        ArrayList<AoMediaInfo> newGroup = new ArrayList<>();
                        ++iFullyGroup;
                        newGroup.add(dateMap.get(dateKeys.get(dateIndex)).get(j));
                        groupMap.put(strFolderName = "Group-" + (iFullyGroup) + "-" + dateMap.get(dateKeys.get(dateIndex)).get(j).getDateOfCreation().toString().substring(0, STRUCT_SIZE), newGroup);
                        groupKeys.add(strFolderName = "Group-" + (iFullyGroup) + "-" + dateMap.get(dateKeys.get(dateIndex)).get(j).getDateOfCreation().toString().substring(0, STRUCT_SIZE));
                    }
                    else {
                        group.add(dateMap.get(dateKeys.get(dateIndex)).get(j));
                    }
                }
                else {
                    ArrayList<AoMediaInfo> group = new ArrayList<>();
                    ++iFullyGroup;
                    group.add(dateMap.get(dateKeys.get(dateIndex)).get(j));
                    groupMap.put(strFolderName = "Group-" + iFullyGroup + "-" + dateMap.get(dateKeys.get(dateIndex)).get(j).getDateOfCreation().toString().substring(0, STRUCT_SIZE), group);
                    groupKeys.add(strFolderName = "Group-" + iFullyGroup + "-" + dateMap.get(dateKeys.get(dateIndex)).get(j).getDateOfCreation().toString().substring(0, STRUCT_SIZE));
                }
            }
        }

        // group + date
        for(index = 0; index <= groupMap.size() - 1; index++) {
            // Copies each group into a new list keyed by its first item's DateHolder. The map
            // entry is made at the first element, and later additions still appear because the
            // same list object is stored.
            ArrayList<AoMediaInfo> group = new ArrayList<>();
            for(int i = 0; i <= groupMap.get(groupKeys.get(index)).size() - 1; i++) {
                group.add(groupMap.get(groupKeys.get(index)).get(i));
                if(i == 0) {
                    ihm.put(groupMap.get(groupKeys.get(index)).get(0).getDateOfCreation(), group);
                }
            }
        }


        // KeyValueComparator with VALUE and LOCAL settings decides the returned order, not the
        // insertion order above.
        List<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> listFileGroup =
                new ArrayList(ihm.entrySet());
        Collections.sort(listFileGroup, new KeyValueComparator(
                KeyValueComparator.Type.VALUE, KeyValueComparator.Order.LOCAL));
        return listFileGroup;
    }

    /**
     * Reports whether a row already exists for the file under getLocMacFilename(102). A null
     * helper gives false, which in getMediaInfoList marks every file as new.
     */
    public static boolean QueryRawDataForRegen(AoMediaInfo mediaInfo, DBSQLiteHelper aoDBSQLiteHelper){
        if(aoDBSQLiteHelper == null){
            return false;
        }
        String filepathRaw = mediaInfo.getFilePath();
        String loc_mac_filename = "";
        loc_mac_filename = mediaInfo.getLocMacFilename(102);
        AoDBug.i(TAG, "QueryRawDataForRegen filepathRaw:" + filepathRaw);
        if(aoDBSQLiteHelper.GetFileTable(loc_mac_filename) == null) {
            AoDBug.d(TAG, "QueryRawDataForRegen():NOT FOUND,  filepathRaw = " + filepathRaw);
            return false;
        } else {
            AoDBug.i(TAG, "QueryRawDataForRegen data exist in DB");
            return true;
        }
    }

    /**
     * Writes three rows for one media file, with loc types 102, 101 and 105; the last two point at
     * local paths under localPath. One FileTable object is filled, added, then edited and added
     * again, so fields not reassigned (date, size, raw paths, video flags) repeat in all three
     * rows. Returns null without writing when the helper is null.
     */
    public static FileTable InsertDataForRegen(AoMediaInfo aoMediaInfo,
                                         DBSQLiteHelper aoDBSQLiteHelper, Context context) {
        if(aoDBSQLiteHelper == null){
            return null;
        }
        String localPath, loc_mac_filename;
        String filepath = aoMediaInfo.getFilePath();
        String filename = AoPlaybackUtility.GetFileName_inFullPath(filepath);
        String product_name = " ";
        // Derived files go to app-private storage under files/phone/ on API 29+, and to a .phone/
        // folder beside the original below that.
        if(AoScopedStorage.getAndroidVersion()){
            localPath = context.getFilesDir().getAbsolutePath() + "/phone/";
        } else {
            localPath = AoPlaybackUtility.GetDir_inFullPath(filepath) + ".phone/";
        }
        int file_unfold_type = -1;
        int file_type,  video_type, file_exist;
        int dcf_index, unfold_mode, file_action;
        long size, time_code;
        dcf_index = 0;
        unfold_mode = 0;
        file_action = 0;
        boolean isVideo;
        int rotation = 0;
        int isTimeLapseFile;
        String dateTime;

        // Orientation comes from the AoMediaInfo, which getMediaInfoList set from EXIF, video
        // metadata or a stored row.
        int orientation = aoMediaInfo.getOrientation();
        isTimeLapseFile = aoMediaInfo.getIsTimeLapseFile();
        dateTime = aoMediaInfo.getDateOfCreation().toDateTime();
        time_code = aoMediaInfo.getDateOfCreation().getTimeInMillis();
        size = aoMediaInfo.getFileSize();
        // Video detection is left to AoPlaybackUtility. The video subtype is 1 for .mov, 2 for
        // .mp4 and 0 for other video names, while photos get file type 3 and subtype 0.
        if(AoPlaybackUtility.IsVideoFile(filepath)) {  //videostreams
            file_type = 4;
            isVideo = true;
            if(filepath.contains(".mov")) {
                video_type = 1;
            } else {
                if(filepath.contains(".mp4")) {
                    video_type = 2;
                } else {
                    video_type = 0;
                }
            }
        } else {  //photostreams
            file_type = 3;
            video_type = 0;
            isVideo = false;
        }

        boolean bExist;
        // file_exist is always written as 1.
        bExist = true;
        file_exist = bExist ? 1 : 0;

        // All three AddFileTable calls below fall between BeginTransaction and WellEndTransaction.
        aoDBSQLiteHelper.BeginTransaction();
        FileTable fileTable = new FileTable();
        loc_mac_filename = aoMediaInfo.getLocMacFilename(102);
        /*******************
         * For RAW
         */
        fileTable.loc_mac_filename = loc_mac_filename;
        fileTable.loc_type = 102;
        fileTable.file_type = file_type;
        fileTable.file_name = filename;
        fileTable.local_path = filepath;
        fileTable.server_path = " ";
        fileTable.raw_local_path = filepath;
        fileTable.raw_server_path = " ";
        fileTable.date_time = dateTime;
        fileTable.time_code = time_code;
        fileTable.size = size;
        fileTable.is_video = isVideo ? 1 : 0;
        fileTable.video_time = 0;
        fileTable.dcf_index = dcf_index;
        fileTable.file_exist = file_exist;
        fileTable.unfold_mode = unfold_mode;
        fileTable.orientation = rotation;
        fileTable.product_name = product_name;
        fileTable.ssid = " ";
        fileTable.mac = " ";
        fileTable.video_type = video_type;
        fileTable.file_action = file_action;
        fileTable.file_unfold_type = file_unfold_type;
        fileTable.is_time_lapse = isTimeLapseFile;
        // The row stores the orientation read from the file's EXIF or metadata.
        fileTable.orientation = orientation;
        // Each insert is synchronized on the helper instance, so it is serialized against any
        // other block locking the same helper.
        synchronized (aoDBSQLiteHelper) {
            aoDBSQLiteHelper.AddFileTable(fileTable);
        }

        /*******************
         * For THM
         */
        String fullpath_local_thm_phone;
        // The thumbnail row reuses the object: only name, loc type, file type, local path and
        // orientation change; local_path is lower-cased while file_name keeps its case.
        loc_mac_filename = aoMediaInfo.getLocMacFilename(101);
        fullpath_local_thm_phone = localPath + loc_mac_filename;
        fileTable.loc_mac_filename = loc_mac_filename;
        fileTable.loc_type = 101;
        fileTable.file_type = 1;
        fileTable.file_name = loc_mac_filename;
        fileTable.local_path = fullpath_local_thm_phone.toLowerCase();
        fileTable.orientation = orientation;
        AoDBug.i(TAG, "thm local_path:" + fullpath_local_thm_phone);

        synchronized (aoDBSQLiteHelper) {
            aoDBSQLiteHelper.AddFileTable(fileTable); //insert for thumb
        }

        /*******************
         * For SCN
         */
        String fullpath_local_scn_phone;
        // The type-105 row is built the same way, overwriting the thumbnail values in the shared
        // object.
        loc_mac_filename = aoMediaInfo.getLocMacFilename(105);
        fullpath_local_scn_phone = localPath + loc_mac_filename;
        fileTable.loc_mac_filename = loc_mac_filename;
        fileTable.loc_type = 105;
        fileTable.file_type = 2;
        fileTable.file_name = loc_mac_filename;
        fileTable.local_path = fullpath_local_scn_phone.toLowerCase();
        fileTable.orientation = orientation;
        AoDBug.i(TAG, "scn local_path:" + fullpath_local_scn_phone);

        synchronized (aoDBSQLiteHelper) {
            aoDBSQLiteHelper.AddFileTable(fileTable); //insert for scn
        }

        aoDBSQLiteHelper.WellEndTransaction();
        // Returns the object last written, which holds the 105 row's values.
        return fileTable;
    }

    /**
     * Treats a content URI as existing when it can be opened read-only as an asset descriptor,
     * which is closed at once. A null context or a FileNotFoundException gives false; a null
     * descriptor with no exception still returns true.
     */
    public static boolean isContentUriExists(Context context, Uri contentUri) {
        if(context == null){
            return false;
        }
        final ContentResolver contentResolver = context.getContentResolver();
        try {
            final AssetFileDescriptor fd = contentResolver
                    .openAssetFileDescriptor(contentUri, "r");

            // We can open the file, so the URI exists
            if (fd != null) {
                // It's proper to close that now
                try {
                    fd.close();
                } catch (final IOException ioe) {
                    // Closing a file descriptor might cause an IOException if
                    // the file is already closed. Nothing extra is needed to handle this.
                }
            }

            return true;
        } catch (final FileNotFoundException ffe) {
            // We could not open the file, so it doesn't exist (or some other
            // error)
            return false;
        }
    }

    /**
     * Rewrites four name fields of an HttpFileInfo with the next free sequence number.
     * fullpath_local_raw is rewritten last because the other three calls read it as the sequence
     * source; rewriting it first would make them look up the already renamed file. Each call
     * recomputes the sequence through fresh MediaStore queries.
     */
    public static HttpFileInfo adjustFileNameWithSequence(HttpFileInfo httpFileInfo, Context context){
        httpFileInfo.fullpath_local_thm_phone = AddScnThmWithNewSequence(httpFileInfo.fullpath_local_raw,
                httpFileInfo.fullpath_local_thm_phone, context);
        httpFileInfo.fullpath_local_scn_phone = AddScnThmWithNewSequence(httpFileInfo.fullpath_local_raw,
                httpFileInfo.fullpath_local_scn_phone, context);
        httpFileInfo.filename = AddScnThmWithNewSequence(httpFileInfo.fullpath_local_raw,
                httpFileInfo.filename, context);
        httpFileInfo.fullpath_local_raw = AddScnThmWithNewSequence(httpFileInfo.fullpath_local_raw,
                httpFileInfo.fullpath_local_raw, context);
        return httpFileInfo;
    }

    /**
     * Appends the raw file's sequence number to a name. For compound names containing '@', every
     * match of the third field is replaced by the seventh field plus "_" and the sequence;
     * replaceAll reads that field as a regular expression. Other names get "_" and the number
     * before the extension. A sequence of 0 returns the path unchanged.
     */
    public static String AddScnThmWithNewSequence(String raw_local_path,
                                                    String current_path, Context context) {
        int seq;
        String strSeq = GetRawFileSeq(raw_local_path, context);
        // GetRawFileSeq only returns decimal digits, so this parse sees "0" or a positive count.
        seq = Integer.parseInt(strSeq);
        if(current_path.contains("@")) {
            String replace_str = AoPlaybackUtility.GetDataInCompoundFileName(current_path, 3);
            String project_name = AoPlaybackUtility.GetDataInCompoundFileName(current_path, 7);

            if (seq > 0) {
                String project_name_seq = project_name + "_" + strSeq;
                return current_path.replaceAll(replace_str, project_name_seq);
            }
        } else  {
            if (seq > 0) {
                return GetNameWithNewSequence(current_path, seq);
            }
        }
        return current_path;
    }

    /**
     * Returns "0" when the raw file itself is not in MediaStore; otherwise it returns the smallest
     * n for which name_n is absent. Example: if p.jpg and p_1.jpg exist but p_2.jpg does not, it
     * returns "2". Once the first check succeeds the name must contain a dot, because the split
     * uses lastIndexOf.
     */
    private static String GetRawFileSeq(String filepathRaw, Context context) {
        String fileName;
        fileName = AoPlaybackUtility.GetFileName_inFullPath(filepathRaw);
        int seq = 0;
        String tag = fileName;
        // try name_1, name_2, ... until no stored file has that name
        for(boolean exists = checkFileExists(filepathRaw , context); exists; ) {
            ++seq;
            int fileExtIndex = fileName.lastIndexOf(".");
            tag = fileName.substring(0, fileExtIndex) + "_" + seq + fileName.substring(fileExtIndex);
            // checkFileExists queries MediaStore by bare file name and picks photo or video by
            // extension, so the folder prefix chosen here does not change the answer.
            if(tag.toLowerCase().contains(".jpg")) {
                exists = checkFileExists(Environment.getExternalStorageDirectory().toString() +
                        "/Pictures" + "/PIXPRO Image".toLowerCase() + "/" +
                        tag, context);
            } else {
                exists = checkFileExists(Environment.getExternalStorageDirectory().toString() +
                        "/Movies" + "/PIXPRO Image".toLowerCase() + "/" +
                        tag, context);
            }
        }

        if(seq == 0) {
            return "0";
        } else {
            String strSeq = String.format("%d", seq);
            return strSeq;
        }
    }

    /**
     * Rebuilds the name as the part without extension, an underscore, the number and the
     * extension, each part taken from AoPlaybackUtility.
     */
    private static String GetNameWithNewSequence(String current_path, int seq) {

        String project_name_ext = AoPlaybackUtility.GetExtName(current_path);
        String project_name_without_ext = AoPlaybackUtility.GetNameWithoutExt(current_path);
        String project_name_seq = project_name_without_ext + "_" + seq + project_name_ext;
        return project_name_seq;
    }

    /**
     * Below API 29 this is a plain File check. On API 29+, type 1 asks MediaStore for a row with
     * the same file name, as video or photo by suffix; any other type falls back to File.exists.
     * Only the photo lookup closes its cursor.
     */
    public static boolean checkFileExist(String src, Context context, int type) {
        Log.d(TAG, "checkFileExist : src = " + src);
        if (!AoScopedStorage.getAndroidVersion()) {
            File checkFileExist = new File(src);
            return checkFileExist.exists();
        } else {    //android 10
            File checkFileExist = new File(src);
            // The suffix test is case-sensitive, so a name ending in .MP4 takes the photo lookup.
            if (src.endsWith(".mp4") || src.endsWith(".mov")) {
                if (type == 1) {
                    Cursor mCursor = ScopedStorageUtility.quickLoadAssignVideoFile(
                            context, checkFileExist.getName(), "");
                    if (mCursor != null && mCursor.moveToFirst()) {
                        // we can read the file
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return new File(src).exists();
                }
            } else {
                if (type == 1) {
                    Cursor mCursor = ScopedStorageUtility.quickLoadAssignPhotoFile(
                            context, checkFileExist.getName(), "");
                    boolean found = mCursor != null && mCursor.moveToFirst();
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    return found;
                } else {
                    return new File(src).exists();
                }
            }
        }
    }

    /**
     * Decodes an image so that its longer side is at most playbackMax_size. Below API 29, and for
     * non-.jpg names on 29+, it delegates to AoBitmapTool; on 29+ a .jpg is found in MediaStore by
     * file name and decoded through its content URI. Returns null when no row matches, decoding
     * fails or any exception is caught.
     */
    public static Bitmap createBitmapFromRaw(String rawPath, int playbackMax_size, Context context) {
        Bitmap bitmap = null ;
        File checkFileExist = new File(rawPath);
        if (!AoScopedStorage.getAndroidVersion()) {
            bitmap = AoBitmapTool.
                    aoDecodeFitBitmap(rawPath, playbackMax_size);
        } else {
            if (rawPath.toLowerCase().contains(".jpg")) {
                Cursor mCursor = ScopedStorageUtility.quickLoadAssignPhotoFile
                        (context, checkFileExist.getName(), "");
                if(mCursor != null && mCursor.moveToFirst()) {
                    // we can read the file
                    Log.d(TAG, "quickLoadPhotoFiles, mCursor size = " + mCursor.getCount());
                    final Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media._ID)));
                    // decode bitmap and scale bitmap
                    InputStream input = null;
                    try {
                        try {
                            input = context.getContentResolver().openInputStream(contentUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
                        onlyBoundsOptions.inJustDecodeBounds = false;

                        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
                        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                                : onlyBoundsOptions.outWidth;

                        BitmapFactory.Options resized_bounds = new BitmapFactory.Options();
                        resized_bounds.inJustDecodeBounds = false;
                        int scale = 1;
                        if (originalSize > playbackMax_size) {
                            int bound = originalSize >> 1;
                            while (bound > playbackMax_size) {
                                bound >>= 1;
                                ++scale;
                            }
                        }
                        resized_bounds.inSampleSize = scale;
                        // Decodes at full size from a fresh read-only descriptor; a null result
                        // ends the method with null.
                        Bitmap bitmap_raw = BitmapFactory.decodeFileDescriptor
                                (context.getContentResolver().openFileDescriptor(contentUri, "r").getFileDescriptor());
                        if (bitmap_raw == null) {
                            return null;
                        }

                        int resized_width = bitmap_raw.getWidth();
                        int resized_height = bitmap_raw.getHeight();
                        AoDBug.d(TAG, String.format(Locale.US, "1. Bitmap size w=%d, h=%d", resized_width, resized_height));


                        // The longer side is scaled to playbackMax_size keeping the aspect ratio,
                        // using integer division. Example: 4000x3000 with a limit of 1000 gives
                        // 1000x750, and 3000x4000 gives 750x1000. Images already within the limit
                        // are returned as decoded.
                        boolean resizedFlag = true;
                        if (bitmap_raw.getWidth() >= bitmap_raw.getHeight()){
                            if(bitmap_raw.getWidth() <= playbackMax_size){
                                resizedFlag = false;
                            }else{
                                resized_width = playbackMax_size;
                                resized_height = (bitmap_raw.getHeight() * playbackMax_size)
                                        / bitmap_raw.getWidth();
                            }
                        }else{
                            if(bitmap_raw.getHeight() <= playbackMax_size){
                                resizedFlag = false;
                            }else{
                                resized_width = (bitmap_raw.getWidth() * playbackMax_size)
                                        / bitmap_raw.getHeight();
                                resized_height = playbackMax_size;
                            }
                        }
                        if(resizedFlag == true){
                            bitmap = null;
                            try {
                                bitmap = Bitmap.createScaledBitmap(bitmap_raw, resized_width, resized_height, false);
                            } catch (OutOfMemoryError error) {
                                // halve the target size until it fits in memory
                                while (error != null) {
                                    // Example: a 1000x750 target becomes 500x375, then 250x187,
                                    // until createScaledBitmap succeeds.
                                    resized_width = resized_width >> 1;
                                    resized_height = resized_height >> 1;
                                    try {
                                        bitmap = Bitmap.createScaledBitmap(bitmap_raw, resized_width, resized_height, false);
                                        break;
                                    } catch (OutOfMemoryError ex) {
                                        error = ex;
                                        continue;
                                    }
                                }
                            }
                            if (null != bitmap) {
                                // The raw bitmap is recycled only when the scaled result differs
                                // from it, so a result equal to the source is not freed.
                                if (!bitmap.sameAs(bitmap_raw)) {
                                    bitmap_raw.recycle();
                                }
                            }
                        }else {
                            bitmap = bitmap_raw;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                bitmap = AoBitmapTool.
                        aoDecodeFitBitmap(rawPath, playbackMax_size);
            }
        }
        return  bitmap ;
    }

    /**
     * Unlike checkFileExist this ignores API level and type, always asking MediaStore for a row
     * with the same bare file name: as video for .mp4 or .mov suffixes and as photo otherwise.
     */
    public static boolean checkFileExists(String src, Context context) {
        Log.d(TAG, "AoScopedStorage checkFileExists : src = " + src);
        File checkFileExist = new File(src);
        if (src.endsWith(".mp4") || src.endsWith(".mov")) {
            Cursor mCursor = ScopedStorageUtility.quickLoadAssignVideoFile(
                    context, checkFileExist.getName(), "");
            if(mCursor != null && mCursor.moveToFirst()) {
                // we can read the file
                return true;
            }
        } else {
            Cursor mCursor = ScopedStorageUtility.quickLoadAssignPhotoFile(context,
                    checkFileExist.getName(), "");
            if(mCursor != null && mCursor.moveToFirst()){
                // we can read the file
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when space is too short, meaning total_size plus the 209,715,200-byte reserve
     * reaches the free bytes; a null path also gives true. Example: 943,718,400 requested plus the
     * reserve is 1,153,433,600, which is at least 1,073,741,824 free, so the result is true.
     */
    public static boolean checkStorageRemainingSize(double total_size, File storage_path) {
        boolean ret = false;
        if (storage_path == null) {
            return true;
        }
        // 200 MB are kept free in addition to the requested size
        if (!AoScopedStorage.getAndroidVersion()) {
            // getFreeSpace counts all unallocated bytes on the partition holding storage_path.
            double remain_size = storage_path.getFreeSpace();
            if((total_size + 2.097152E08 >= remain_size)) {
                Log.i(TAG, "HFS Download Fail! remaining storage " + remain_size);
                ret = true;
            }
        } else {
            // On API 29+ storage_path is ignored; available blocks of primary external storage are
            // measured instead.
            File directory = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(directory.getPath());
            long bytesAvailable = (long) stat.getBlockSizeLong() *(long) stat.getAvailableBlocksLong();
            Log.d(TAG, "DownloadAction: free space: " + bytesAvailable);
            if ((total_size + 2.097152E08 >= bytesAvailable)) {
                Log.i(TAG, "HFS Download Fail! remaining storage " + bytesAvailable);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Below API 29 this checks that the directory exists on disk; on 29+ it always returns true.
     */
    public static boolean checkDataBaseDirExist(String rootDir) {
        if(!AoScopedStorage.getAndroidVersion()) {
            File rootDirFile = new File(rootDir);
            return rootDirFile.exists();
        }else {
            return true;
        }
    }

    /**
     * Deletes a MediaStore entry found by bare file name and the caller's selection clause,
     * searching videos or photos as AoPlaybackUtility.IsVideoFile decides. The content URI is
     * built from the row's _ID; when no row is found it returns without deleting.
     */
    public static void useFileGetUriForDelete(Context context, String filePathRaw, String mSelectionClause) {
        Uri mAuthorityUri = null;
        Cursor mCursor = null;
        File pFile = new File(filePathRaw);
        if (AoPlaybackUtility.IsVideoFile(filePathRaw)) {
            mCursor = ScopedStorageUtility.quickLoadAssignVideoFile(context, pFile.getName(), mSelectionClause);
            if (mCursor != null && mCursor.moveToFirst()) {
                mAuthorityUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media._ID)));
            }
        } else {
            mCursor = ScopedStorageUtility.quickLoadAssignPhotoFile(context, pFile.getName(), mSelectionClause);
            if (mCursor != null && mCursor.moveToFirst()) {
                mAuthorityUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media._ID)));
            }
        }
        if (mAuthorityUri == null) {
            return;
        }
        context.getContentResolver().delete(mAuthorityUri, null, null);
        Log.d(TAG, "useFileGetUriForDelete: delete success");
    }

    /**
     * Adds 4 to the base limit of 140 when the screen-size bits are LARGE or XLARGE. Example: a
     * normal screen (size 2) gives 140, a large one (size 3) gives 144.
     */
    private static int calculateMaxLimitControl(int configLayout) {
        int limit = 140;
        if ((configLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            limit += 4;
        }
        return limit;
    }
}
