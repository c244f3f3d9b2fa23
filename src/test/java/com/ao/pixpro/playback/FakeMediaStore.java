/*
 * ContentProvider that plays the phone's media store for tests, keeping its rows in one in-memory
 * SQLite table. Each URI selects images or videos by whether its path contains /video/, and a
 * single row when it ends in a number. insert derives the file path, title and media type from the
 * URI and the values, openFile resolves a row to its file, and delete removes files before rows.
 * OTHER_APPS is static, so every instance shares it; a delete that touches one of its paths throws
 * once and takes that path out of the set.
 */
package com.ao.pixpro.playback;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Test helper: the phone's media store, which Robolectric does not have. Rows live in an
 * in-memory SQLite table, files under Robolectric's external storage folder.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so the rows vanish with the provider.
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, relative_path TEXT, mime_type TEXT, description TEXT, datetaken INTEGER,"
                + " date_added INTEGER, _size INTEGER, media_type INTEGER, bucket_display_name TEXT)");
        return true;
    }

    private static int mediaType(Uri uri) {
        return uri.getPath().contains("/video/") ? 3 : 1;
    }

    private static String where(Uri uri, String selection) {
        String w = "media_type = " + mediaType(uri);
        if (uri.getLastPathSegment().matches("\\d+")) {
            w += " AND _id = " + uri.getLastPathSegment();
        }
        return selection == null ? w : w + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return mDb.query("files", projection, where(uri, selection), args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so the caller's values get no added columns.
        ContentValues v = new ContentValues(values);
        String name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file = new File(Environment.getExternalStorageDirectory(),
                v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + name);
        v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // The display name needs a dot, because the title drops the extension: IMG_1.JPG gives
        // IMG_1. A name without a dot makes lastIndexOf return -1, and substring then throws.
        v.put("title", name.substring(0, name.lastIndexOf('.')));
        v.put("date_added", System.currentTimeMillis() / 1000);
        v.put("media_type", mediaType(uri));
        // The new row records size 0, whatever the file later holds.
        v.put("_size", 0);
        // The returned URI ends in the new row id, so later calls made with it reach just that row
        // through where().
        return ContentUris.withAppendedId(uri, mDb.insert("files", null, v));
    }

    /** Adds a file that is already on the phone, as the system's scanner would. */
    public Uri add(Uri collection, File file, long dateAddedSec) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        v.put("title", file.getName().substring(0, file.getName().lastIndexOf('.')));
        // Unlike insert, here the caller supplies date_added in seconds, the size is the file's
        // real length, and no relative path is stored.
        v.put("date_added", dateAddedSec);
        v.put("_size", file.length());
        v.put("media_type", mediaType(collection));
        return ContentUris.withAppendedId(collection, mDb.insert("files", null, v));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(c.getString(0));
            // Parent folders are made first, so a file whose row was just inserted can be opened
            // for writing.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** Files another app made: deleting them asks the user first. */
    public static final java.util.Set<String> OTHER_APPS = new java.util.HashSet<>();

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Every matched path is checked before anything is deleted, so a refused delete leaves all
        // files and rows in place.
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            while (c.moveToNext()) {
                // remove() both tests for the path and drops it, so repeating the same delete goes
                // through.
                if (OTHER_APPS.remove(c.getString(0))) {
                    android.app.PendingIntent ask = android.app.PendingIntent.getActivity(getContext(), 0,
                            new android.content.Intent("android.provider.action.REQUEST_DELETE"), android.app.PendingIntent.FLAG_IMMUTABLE);
                    throw new android.app.RecoverableSecurityException(new SecurityException("not the owner"), "delete?",
                            new android.app.RemoteAction(android.graphics.drawable.Icon.createWithData(new byte[0], 0, 0), "delete", "delete", ask));
                }
            }
        }
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        // Returns the number of rows removed.
        return mDb.delete("files", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Changes rows only; files on disk stay as they are.
        return mDb.update("files", values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return mediaType(uri) == 3 ? "video/mp4" : "image/jpeg";
    }
}
