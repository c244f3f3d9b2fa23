/*
 * Keeps a catalogue of camera files in one SQLite table, one row per file entry, keyed for lookups
 * by a lower-cased "loc_type_mac_filename" string. InsertBulkData builds rows from a list of
 * HttpFileInfo records plus the camera's SSID, product name and MAC. UpdateBulkData matches stored
 * rows of location types 100 and 104 against a fresh server list and rewrites their server paths
 * and dcf index. The other methods look rows up, list them newest first, count, update or delete
 * them, and FillFileTable turns each result row into a FileTable by column position. Every
 * instance shares one static database handle: it is set by onCreate, onUpgrade or
 * CreateFileTableIfNotExists and cleared by CloseDB, and most methods dereference it without
 * checking, so one of those three must run before any query.
 */
package com.fenveno.playback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.fenveno.SDK.aofcameralib.AofCamManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DBSQLiteHelper extends SQLiteOpenHelper
{
    private final String LOG_TAG = "[CommonApp]" + DBSQLiteHelper.class.getName();

    /**
     * One handle shared by every instance of this class because it is static. It is set only while
     * it is null, so the first instance to open the database owns it, and after CloseDB clears it
     * the next open sets it again.
     */
    private static SQLiteDatabase DB = null;
    private static final String DATABASE_NAME = "AOF_DB";
    /**
     * When a stored database has an older version than this, SQLiteOpenHelper calls onUpgrade,
     * which drops and recreates the table and so loses every row.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String AOF_TABLE_NAME = "AofFileTable";
    /**
     * Autoincrement primary key and the only column with a unique constraint. UpdateBulkData binds
     * it so that REPLACE overwrites the existing row in place.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_LOCATION_TYPE = "loc_type";
    /**
     * Lookup key built by InsertBulkData as loc_type, mac and file name joined by underscores, all
     * lower case. Lookups compare with "=", so callers must pass it in lower case too.
     */
    private static final String FIELD_LOC_MAC_FILENAME = "loc_mac_filename";
    private static final String FIELD_FILE_TYPE = "file_type";
    private static final String FIELD_FILE_NAME = "file_name";
    private static final String FIELD_LOCAL_PATH = "local_path";
    private static final String FIELD_SERVER_PATH = "server_path";
    private static final String FIELD_RAW_LOCAL_PATH = "raw_local_path";
    private static final String FIELD_RAW_SERVER_PATH = "raw_server_path";
    private static final String FIELD_DATE_TIME = "date_time";
    private static final String FIELD_TIME_CODE = "time_code";
    private static final String FIELD_SIZE = "size";
    private static final String FIELD_IS_VIDEO = "is_video";
    private static final String FIELD_VIDEO_TIME = "video_time";
    private static final String FIELD_DCF_INDEX = "dcf_index";
    private static final String FIELD_FILE_EXIST = "file_exist";
    private static final String FIELD_UNFOLD_MODE = "unfold_mode";
    private static final String FIELD_ORIENTATION = "orientation";
    private static final String FIELD_PRODUCT_NAME = "product_name";
    private static final String FIELD_SSID = "ssid";
    private static final String FIELD_MAC = "mac";
    private static final String FIELD_VIDEO_TYPE = "video_type";// 0:unk type, 1: mov 2: mp4
    private static final String FIELD_FILE_ACTION = "file_action";


    /**
     * Folder that holds the database file. DeleteDataBaseFile appends the database name to it to
     * rebuild the same full path the constructor used.
     */
    private String mDataBase_Path = null;

    private long mTimeStart = -1;
    private long mTimeEnd = -1;
    private long mTimeDiff = -1;


    /**
     * Log tag used only by the two UpdateCameraThmScnDCFIndex overloads when they log the dcf
     * index a row held before the update.
     */
    private String MEASURETIME_TAG = "WWWW";
    private String MEASURETIME_IDENTIFY = "database ";

    /**
     * The database file is db_path + "/AOF_DB". SQLiteOpenHelper opens it lazily, so nothing is
     * created and DB stays unset until getWritableDatabase runs, for example through
     * CreateFileTableIfNotExists.
     */
    public DBSQLiteHelper(Context context, String db_path)
    {
        super(context, db_path + "/" + DATABASE_NAME, null, DATABASE_VERSION);
        mDataBase_Path = db_path;
        Log.i(LOG_TAG, "database path:" + db_path);
    }

    /**
     * deleteDatabase is given the full path under db_path, where the constructor places the file.
     */
    public void DeleteDataBaseFile(Context context)
    {
        // The static DB handle is not touched here. CloseDB is the method that closes and clears
        // it.
        context.deleteDatabase(mDataBase_Path + "/" + DATABASE_NAME);
    }

    /**
     * Runs only when the database file is new. The statement uses IF NOT EXISTS, so running it
     * against an existing table does nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String CREATE_AOF_TABLE = "";

        CREATE_AOF_TABLE = GetCreateTableSQLCmd();

        db.execSQL(CREATE_AOF_TABLE);

        // An existing handle is kept, so a second instance never replaces the first one's
        // connection.
        if (DB == null)
        {
            DB = db;
        }
    }

    /**
     * Called for any stored version older than DATABASE_VERSION. The schema is replaced outright
     * with no data migration, so all existing rows are discarded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + AOF_TABLE_NAME);
        // Create tables again
        String CREATE_AOF_TABLE = "";

        CREATE_AOF_TABLE = GetCreateTableSQLCmd();

        db.execSQL(CREATE_AOF_TABLE);

        if (DB == null)
        {
            DB = db;
        }
    }

    /**
     * Normal entry point that opens the database and sets DB. getWritableDatabase may itself run
     * onCreate or onUpgrade first. The CREATE statement is idempotent, so calling this repeatedly
     * is harmless and also restores the table after DropAofFileTable.
     */
    public void CreateFileTableIfNotExists()
    {
        SQLiteDatabase db = this.getWritableDatabase();

        String CREATE_AOF_TABLE = GetCreateTableSQLCmd();

        db.execSQL(CREATE_AOF_TABLE);

        if (DB == null)
        {
            DB = db;
        }
    }

    /**
     * Inserts one row from an already built FileTable. Nothing happens when DB has not been set.
     * id is left out, so SQLite assigns the next autoincrement value, and the columns are put by
     * name, so their order here does not matter.
     */
    public void AddFileTable(FileTable ftable)
    {
        ContentValues values = new ContentValues();
        if (DB != null)
        {
            values.put(FIELD_LOCATION_TYPE, ftable.loc_type);
            values.put(FIELD_LOC_MAC_FILENAME, ftable.loc_mac_filename);
            values.put(FIELD_FILE_TYPE, ftable.file_type);
            values.put(FIELD_FILE_NAME, ftable.file_name);
            values.put(FIELD_LOCAL_PATH, ftable.local_path);
            values.put(FIELD_SERVER_PATH, ftable.server_path);
            values.put(FIELD_RAW_LOCAL_PATH, ftable.raw_local_path);
            values.put(FIELD_RAW_SERVER_PATH, ftable.raw_server_path);
            values.put(FIELD_DATE_TIME, ftable.date_time);
            values.put(FIELD_TIME_CODE, ftable.time_code);
            values.put(FIELD_SIZE, ftable.size);
            values.put(FIELD_IS_VIDEO, ftable.is_video);
            values.put(FIELD_VIDEO_TIME, ftable.video_time);
            values.put(FIELD_DCF_INDEX, ftable.dcf_index);
            values.put(FIELD_FILE_EXIST, ftable.file_exist);
            values.put(FIELD_UNFOLD_MODE, ftable.unfold_mode);
            values.put(FIELD_ORIENTATION, ftable.orientation);
            values.put(FIELD_PRODUCT_NAME, ftable.product_name);
            values.put(FIELD_SSID, ftable.ssid);
            values.put(FIELD_MAC, ftable.mac);
            values.put(FIELD_VIDEO_TYPE, ftable.video_type);
            values.put(FIELD_FILE_ACTION, ftable.file_action);

            if (DB != null)
            {
                DB.insert(AOF_TABLE_NAME, null, values);
            }
        }
    }

    /**
     * The column order here defines the positions that SELECT * returns, and FillFileTable reads
     * by those positions: id at 0, loc_mac_filename at 1, loc_type at 2 and so on up to
     * file_action at 22. A new column must be appended at the end, and FillFileTable must be given
     * its index.
     */
    private String GetCreateTableSQLCmd()
    {
        return
                "CREATE TABLE IF NOT EXISTS " + AOF_TABLE_NAME + "( " + FIELD_ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        FIELD_LOC_MAC_FILENAME + " TEXT, " +
                        FIELD_LOCATION_TYPE + " INTEGER, " +
                        FIELD_FILE_TYPE + " INTEGER, " +
                        FIELD_FILE_NAME + " TEXT, " +
                        FIELD_LOCAL_PATH + " TEXT, " +
                        FIELD_SERVER_PATH + " TEXT, " +
                        FIELD_RAW_LOCAL_PATH + " TEXT, " +
                        FIELD_RAW_SERVER_PATH + " TEXT, " +
                        FIELD_DATE_TIME + " TEXT, " +
                        FIELD_TIME_CODE + " LONG DEFAULT 0 NOT NULL, " +
                        FIELD_SIZE + " LONG DEFAULT 0 NOT NULL, " +
                        FIELD_IS_VIDEO + " INTEGER DEFAULT 0 NOT NULL, " +
                        FIELD_VIDEO_TIME + " INTEGER DEFAULT 0 NOT NULL, " +
                        FIELD_DCF_INDEX + " INTEGER DEFAULT 0 NOT NULL, " +
                        FIELD_FILE_EXIST + " INTEGER DEFAULT 1 NOT NULL, " +
                        FIELD_UNFOLD_MODE + " INTEGER DEFAULT 0 NOT NULL, " +
                        FIELD_ORIENTATION + " INTEGER DEFAULT 0 NOT NULL,  " +
                        FIELD_PRODUCT_NAME + " TEXT, " +
                        FIELD_SSID + " TEXT, " +
                        FIELD_MAC + " TEXT, " +
                        FIELD_VIDEO_TYPE + " INTEGER DEFAULT 0 NOT NULL, " +
                        FIELD_FILE_ACTION + " INTEGER DEFAULT 0 NOT NULL " +
                        " )";
    }

    /**
     * Returns the first row whose key equals loc_mac_filename, or null when none matches. A miss
     * is logged together with the query text.
     */
    public FileTable GetFileTable(String loc_mac_filename)
    {
        FileTable ftable = null;
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOC_MAC_FILENAME + " =?";
        String strsql = strselect + strwhere;

        // The key is bound as a parameter rather than concatenated, so quotes in it cannot break
        // the statement.
        Cursor cursor = DB.rawQuery(strsql, new String[]{String.valueOf(loc_mac_filename)});

        int count = cursor.getCount();
        if (count <= 0)
        {
            Log.e(LOG_TAG, "count 0. ... strsql=" + strsql);
            cursor.close();
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            ftable = new FileTable();

            FillFileTable(ftable, cursor);

            cursor.close();
        }

        return ftable;
    }

    /**
     * Same as GetFileTable but matches local_path exactly. It returns null on a miss and the first
     * row when there are several.
     */
    public FileTable GetFileTableByLocalPath(String local_path)
    {
        FileTable ftable = null;
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOCAL_PATH + " =?";
        String strsql = strselect + strwhere;

        Cursor cursor = DB.rawQuery(strsql, new String[]{String.valueOf(local_path)});

        int count = cursor.getCount();
        if (count <= 0)
        {
            cursor.close();
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            ftable = new FileTable();

            FillFileTable(ftable, cursor);

            cursor.close();
        }

        return ftable;
    }

    /**
     * Returns the first row with this location type and raw_server_path, or null. loc_type is an
     * int concatenated into the SQL and the path is bound.
     */
    public FileTable GetFileTableByRawServerPath(int loc_type, String server_path)
    {
        FileTable ftable = null;
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type + " AND " + FIELD_RAW_SERVER_PATH + " =?";
        String strsql = strselect + strwhere;

        Cursor cursor = DB.rawQuery(strsql, new String[]{String.valueOf(server_path)});

        int count = cursor.getCount();
        if (count <= 0)
        {
            cursor.close();
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            ftable = new FileTable();

            FillFileTable(ftable, cursor);

            cursor.close();
        }

        return ftable;
    }

    /**
     * Looks up by location type and file name regardless of is_video. When a photo and a video
     * share a name, whichever row SQLite returns first is used.
     */
    public FileTable GetFileTableByFileName(int loc_type, String filename)
    {
        FileTable ftable = null;
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type + " AND " + FIELD_FILE_NAME + " =?";
        String strsql = strselect + strwhere;

        Cursor cursor = DB.rawQuery(strsql, new String[]{String.valueOf(filename)});

        int count = cursor.getCount();
        if (count <= 0)
        {
            cursor.close();
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            ftable = new FileTable();

            FillFileTable(ftable, cursor);

            cursor.close();
        }

        return ftable;
    }

    /**
     * Like the overload above but also requires is_video to match, which tells apart a photo and a
     * video with the same file name.
     */
    public FileTable GetFileTableByFileName(int loc_type, String filename, int is_video)
    {
        FileTable ftable = null;
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type + " AND " + FIELD_FILE_NAME + " =?"
                + " AND " + FIELD_IS_VIDEO + " = " + is_video;
        String strsql = strselect + strwhere;

        Cursor cursor = DB.rawQuery(strsql, new String[]{String.valueOf(filename)});

        int count = cursor.getCount();
        if (count <= 0)
        {
            cursor.close();
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            ftable = new FileTable();

            FillFileTable(ftable, cursor);

            cursor.close();
        }

        return ftable;
    }

    /**
     * Counts rows with this key by materialising the whole result set and reading getCount. The
     * delete methods use it to log before and after counts.
     */
    public int GetFileTableCount(String loc_mac_filename)
    {
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOC_MAC_FILENAME + " =?";
        String strsql = strselect + strwhere;

        Cursor cursor = DB.rawQuery(strsql, new String[]{String.valueOf(loc_mac_filename)});

        int count = cursor.getCount();
        if (count <= 0)
        {
            cursor.close();
            count = 0;
        } else
        {
            cursor.close();
        }
        return count;
    }

    /**
     * Counts rows whose local_path equals the argument, in the same way as GetFileTableCount.
     */
    public int GetFileTableCountByLocalPath(String local_path)
    {
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOCAL_PATH + " =?";
        String strsql = strselect + strwhere;

        Cursor cursor = DB.rawQuery(strsql, new String[]{String.valueOf(local_path)});

        int count = cursor.getCount();
        if (count <= 0)
        {
            cursor.close();
            count = 0;
        } else
        {
            cursor.close();
        }
        return count;
    }

    /**
     * Copies the cursor's current row into ftable by fixed column index, following the order in
     * GetCreateTableSQLCmd. The caller must already have positioned the cursor on a valid row.
     */
    private void FillFileTable(FileTable ftable, Cursor cursor)
    {
        ftable.id = cursor.getInt(0);
        ftable.loc_mac_filename = cursor.getString(1);
        ftable.loc_type = cursor.getInt(2);

        ftable.file_type = cursor.getInt(3);
        ftable.file_name = cursor.getString(4);
        ftable.local_path = cursor.getString(5);

        ftable.server_path = cursor.getString(6);
        ftable.raw_local_path = cursor.getString(7);
        ftable.raw_server_path = cursor.getString(8);

        ftable.date_time = cursor.getString(9);
        ftable.time_code = cursor.getLong(10);
        ftable.size = cursor.getLong(11);
        ftable.is_video = cursor.getInt(12);
        ftable.video_time = cursor.getInt(13);
        ftable.dcf_index = cursor.getInt(14);
        ftable.file_exist = cursor.getInt(15);
        ftable.unfold_mode = cursor.getInt(16);
        ftable.orientation = cursor.getInt(17);

        ftable.product_name = cursor.getString(18);
        ftable.ssid = cursor.getString(19);
        ftable.mac = cursor.getString(20);
        ftable.video_type = cursor.getInt(21);
        ftable.file_action = cursor.getInt(22);

    }

    /**
     * Returns the entry at zero-based position sequence in the newest-first list of distinct file
     * names for this location type, optionally limited to one mac, or null when the list is
     * shorter. It uses the same SQL as GetSequenceOrderByTime, so positions agree between the two.
     */
    public FileTable GetFileTableOrderByTime(int loc_type, int sequence, String mac)
    {
        FileTable ftable = null;
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = "";
        String[] args = null;
        // Stored macs are lower-cased by InsertBulkData and this method does not lower the
        // argument, so only a lower-case mac matches here.
        if (mac == null)
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
        } else
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_MAC + " =?";
            args = new String[]{mac};
        }

        // GROUP BY file_name collapses rows sharing a name into one, and SQLite fills the other
        // columns from one row of that group. ORDER BY then sorts the groups by the date_time text
        // descending, with file name descending as the tie-break.
        String strorderby = " ORDER BY " + FIELD_DATE_TIME + " DESC, " + FIELD_FILE_NAME + " DESC ";
        String strgroupby = " GROUP BY " + FIELD_FILE_NAME;
        // Clauses must be appended in WHERE, GROUP BY, ORDER BY order for the SQL to be valid.
        String strsql = strselect + strwhere + strgroupby + strorderby;

        Cursor cursor = DB.rawQuery(strsql, args);

        int count = cursor.getCount();

        if (count <= 0)
        {
            cursor.close();
        } else if (count <= sequence)
        {
            cursor.close();
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            // advance the cursor to the requested position
            for (int i = 0; i < count; i++)
            {
                // Example: with sequence 2 the loop moves twice from the first row, so the third
                // group is read. sequence must be 0 or more for this loop to stop on a row.
                if (i == sequence)
                    break;

                cursor.moveToNext();
            }

            ftable = new FileTable();

            FillFileTable(ftable, cursor);

            cursor.close();
        }
        return ftable;

    }

    /**
     * Finds the position of filename in the list that GetFileTableOrderByTime indexes, scanning
     * from the newest entry, and returns -1 when it is not present.
     */
    public int GetSequenceOrderByTime(int loc_type, String filename, String mac)
    {
        int sequence = -1;
        FileTable ftable = new FileTable();
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = "";
        String[] args = null;
        if (mac == null)
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
        } else
        {
            // The mac is lowered here before it is bound, so callers may pass any case, and the
            // lowered value is also what the loop compares against.
            mac = mac.toLowerCase(Locale.ENGLISH);
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_MAC + " =?";
            args = new String[]{mac};
        }

        String strorderby = " ORDER BY " + FIELD_DATE_TIME + " DESC, " + FIELD_FILE_NAME + " DESC ";
        String strgroupby = " GROUP BY " + FIELD_FILE_NAME;
        String strsql = strselect + strwhere + strgroupby + strorderby;

        Cursor cursor = DB.rawQuery(strsql, args);

        int count = cursor.getCount();

        if (count <= 0)
        {
            cursor.close();
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            for (int i = 0; i < count; i++)
            {
                // A single FileTable is reused for every row, because only file_name and mac are
                // inspected.
                FillFileTable(ftable, cursor);

                if (mac == null)
                {
                    if (ftable.file_name.equals(filename) == true)
                    {
                        sequence = i;
                        break;
                    }
                } else
                {
                    // With a mac given, the WHERE clause already limits rows to that mac, so the
                    // mac test repeats the SQL filter. The first matching name wins.
                    if ((ftable.file_name.equals(filename) == true) && (ftable.mac.equals(mac) == true))
                    {

                        sequence = i;
                        break;
                    }
                }

                cursor.moveToNext();
            }
            cursor.close();
        }

        return sequence;
    }

    /**
     * Returns every distinct file name for the location type as FileTable rows, newest first. It
     * returns null rather than an empty list when nothing matches, so callers must check for null.
     */
    public ArrayList<FileTable> GetFileTableOrderByTimeList(int loc_type, String mac)
    {

        ArrayList<FileTable> ftable_arr = new ArrayList<FileTable>();
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = "";
        String[] args = null;
        if (mac == null)
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
        } else
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_MAC + " =?";
            args = new String[]{mac};
        }

        String strorderby = " ORDER BY " + FIELD_DATE_TIME + " DESC, " + FIELD_FILE_NAME + " DESC ";
        String strgroupby = " GROUP BY " + FIELD_FILE_NAME;
        String strsql = strselect + strwhere + strgroupby + strorderby;

        Cursor cursor = DB.rawQuery(strsql, args);

        int count = cursor.getCount();

        if (count <= 0)
        {
            cursor.close();
            // An empty result becomes null here, not an empty list.
            ftable_arr = null;
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            for (int i = 0; i < count; i++)
            {

                FileTable ftable = new FileTable();

                FillFileTable(ftable, cursor);

                ftable_arr.add(ftable);

                cursor.moveToNext();

            }

            cursor.close();

        }

        return ftable_arr;
    }

    /**
     * Number of distinct file names the list overload above would return. It is 0 when nothing
     * matches.
     */
    public int GetFileTableOrderByTimeCount(int loc_type, String mac)
    {

        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = "";
        String[] args = null;
        if (mac == null)
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
        } else
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_MAC + " =?";
            args = new String[]{mac};
        }

        String strorderby = " ORDER BY " + FIELD_DATE_TIME + " DESC, " + FIELD_FILE_NAME + " DESC ";
        String strgroupby = " GROUP BY " + FIELD_FILE_NAME;
        String strsql = strselect + strwhere + strgroupby + strorderby;

        Cursor cursor = DB.rawQuery(strsql, args);

        int count = cursor.getCount();

        if (count <= 0)
        {
            cursor.close();
            count = 0;
        } else
        {
            cursor.close();
        }

        return count;
    }

    /**
     * Same listing but optionally filtered by is_video, where a value of 0 or more must match and
     * a negative value matches both kinds. It also returns null when nothing matches.
     */
    public ArrayList<FileTable> GetFileTableOrderByTimeList(int loc_type, String mac, int is_video)
    {
        ArrayList<FileTable> ftable_arr = new ArrayList<FileTable>();

        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        // a negative is_video means "any"
        String videostr = "";
        if (is_video >= 0)
        {
            videostr = " AND " + FIELD_IS_VIDEO + " = " + is_video;
        }

        String strwhere = "";
        String[] args = null;
        if (mac == null)
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + videostr;
        } else
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_MAC + " =?" + videostr;
            args = new String[]{mac};
        }

        String strorderby = " ORDER BY " + FIELD_DATE_TIME + " DESC, " + FIELD_FILE_NAME + " DESC ";
        String strgroupby = " GROUP BY " + FIELD_FILE_NAME;
        String strsql = strselect + strwhere + strgroupby + strorderby;

        Cursor cursor = DB.rawQuery(strsql, args);

        int count = cursor.getCount();

        if (count <= 0)
        {
            cursor.close();
            ftable_arr = null;
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            for (int i = 0; i < count; i++)
            {

                FileTable ftable = new FileTable();

                FillFileTable(ftable, cursor);

                ftable_arr.add(ftable);

                cursor.moveToNext();

            }

            cursor.close();

        }

        return ftable_arr;
    }

    /**
     * Counts distinct file names for this location type and is_video value.
     */
    public int GetFileTableOrderByTimeCount(int loc_type, String mac, int is_video)
    {

        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = "";
        String[] args = null;
        if (mac == null)
        {
            // Unlike the list overload, is_video is always compared here, so a negative value
            // matches only rows actually stored with that value.
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_IS_VIDEO + " = " + is_video;
        } else
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_MAC + " =?" + " AND " + FIELD_IS_VIDEO + " = " + is_video;
            args = new String[]{mac};
        }

        String strorderby = " ORDER BY " + FIELD_DATE_TIME + " DESC, " + FIELD_FILE_NAME + " DESC ";
        String strgroupby = " GROUP BY " + FIELD_FILE_NAME;
        String strsql = strselect + strwhere + strgroupby + strorderby;

        Cursor cursor = DB.rawQuery(strsql, args);

        int count = cursor.getCount();

        if (count <= 0)
        {
            cursor.close();
            count = 0;
        } else
        {
            cursor.close();
        }

        return count;
    }

    /**
     * Closes the shared handle and clears it so that the next open sets it again. Afterwards every
     * method that dereferences DB fails until CreateFileTableIfNotExists runs.
     */
    public void CloseDB()
    {
        if (DB != null)
        {
            DB.close();
            DB = null;
        }
    }

    /**
     * Removes the whole table, not just its rows. Queries then fail until
     * CreateFileTableIfNotExists recreates it. Nothing happens when DB is unset.
     */
    public void DropAofFileTable()
    {
        String sqlstr = "DROP TABLE IF EXISTS " + AOF_TABLE_NAME;
        if (DB != null)
        {
            DB.execSQL(sqlstr);
        }
    }

    /**
     * Deletes every row but keeps the table and the schema.
     */
    public void ClearAofFileTable()
    {
        Log.i(LOG_TAG, "ClearAofFileTable DB=" + DB);
        String sqlstr = " DELETE FROM " + AOF_TABLE_NAME;
        if (DB != null)
        {
            Log.i(LOG_TAG, "Clear it !");
            DB.execSQL(sqlstr);
        }

    }

    /**
     * Deletes every row with this exact key and logs the counts before and after. After a
     * successful delete the second count is 0.
     */
    public void DeleteFileTable(String loc_mac_filename)
    {
        int before = GetFileTableCount(loc_mac_filename);
        Log.i(LOG_TAG, "Before count:" + before);

        String strselect = " DELETE FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOC_MAC_FILENAME + " =?";
        String strsql = strselect + strwhere;

        // Uses execSQL with bind arguments, so the key is passed as a value and not parsed as SQL.
        DB.execSQL(strsql, new Object[]{loc_mac_filename});

        int after = GetFileTableCount(loc_mac_filename);
        Log.i(LOG_TAG, "After count:" + after);
    }

    /**
     * Deletes every row whose local_path equals the argument, logging counts from
     * GetFileTableCountByLocalPath around the delete.
     */
    public void DeleteFileTableByLocalPath(String local_path)
    {
        int before = GetFileTableCountByLocalPath(local_path);
        Log.i(LOG_TAG, "Before count:" + before);

        String strselect = " DELETE FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOCAL_PATH + " =?";
        String strsql = strselect + strwhere;

        DB.execSQL(strsql, new Object[]{local_path});

        int after = GetFileTableCountByLocalPath(local_path);
        Log.i(LOG_TAG, "After count:" + after);
    }

    public void DeleteFileTableByRawServerPath(int loc_type, String server_path)
    {
        int before = GetFileTableCountByLocalPath(server_path);
        Log.i(LOG_TAG, "Before count:" + before);

        String strselect = " DELETE FROM " + AOF_TABLE_NAME;

        // Deletion matches location type and raw_server_path. The logged counts come from the
        // local_path count method with the same string.
        String strwhere = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type + " AND " + FIELD_RAW_SERVER_PATH
                + " =?";
        String strsql = strselect + strwhere;

        DB.execSQL(strsql, new Object[]{server_path});

        int after = GetFileTableCountByLocalPath(server_path);
        Log.i(LOG_TAG, "After count:" + after);
    }

    /**
     * Deletes every row whose key contains the argument anywhere. For example, "104_cam1" removes
     * all keys that include that text. The argument is concatenated into a LIKE pattern, so any %
     * or _ in it act as wildcards, and SQLite's LIKE ignores ASCII case.
     */
    public void DeleteFileTableLikeStr(String loc_mac_filename)
    {
        String strselect = " DELETE FROM " + AOF_TABLE_NAME;
        String strwhere = " WHERE " + FIELD_LOC_MAC_FILENAME + " LIKE '%' || ? || '%'";
        String strsql = strselect + strwhere;
        DB.execSQL(strsql, new Object[]{loc_mac_filename});
    }

    /**
     * Sets file_action on every row with this exact key. The int is concatenated into the SQL and
     * the key is bound.
     */
    public void UpdateFileAction(String loc_mac_filename, int file_action)
    {
        String sqlstr = "UPDATE " + AOF_TABLE_NAME + " SET " + FIELD_FILE_ACTION + " = " + file_action + " WHERE "
                + FIELD_LOC_MAC_FILENAME + " = ?";
        DB.execSQL(sqlstr, new Object[]{loc_mac_filename});
    }

    /**
     * Sets file_action on every row of one location type and mac.
     */
    public void UpdateFileActionAll(int loc_type, String mac, int file_action)
    {
        String sqlstr = "UPDATE " + AOF_TABLE_NAME + " SET " + FIELD_FILE_ACTION + " = " + file_action + " WHERE "
                + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_MAC + " = ?";
        DB.execSQL(sqlstr, new Object[]{mac});
    }

    /**
     * Lists distinct file names of one location type whose file_action equals the given value,
     * newest first. It returns null when none match.
     */
    public ArrayList<FileTable> GetFileActionList(int loc_type, int file_action)
    {
        ArrayList<FileTable> ftable_arr = new ArrayList<FileTable>();

        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " + FIELD_FILE_ACTION + " ="
                + file_action;

        String strorderby = " ORDER BY " + FIELD_DATE_TIME + " DESC, " + FIELD_FILE_NAME + " DESC ";
        String strgroupby = " GROUP BY " + FIELD_FILE_NAME;
        String strsql = strselect + strwhere + strgroupby + strorderby;

        Cursor cursor = DB.rawQuery(strsql, null);

        int count = cursor.getCount();

        if (count <= 0)
        {
            cursor.close();
            ftable_arr = null;
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            for (int i = 0; i < count; i++)
            {

                FileTable ftable = new FileTable();

                FillFileTable(ftable, cursor);

                ftable_arr.add(ftable);

                cursor.moveToNext();

            }

            cursor.close();

        }

        return ftable_arr;
    }

    private void MeasureTimeStart(String funcname)
    {
    }

    private void MeasureTimeEnd(String funcname)
    {
    }

    /**
     * Deletes every row of this location type that belongs to this mac, compared exactly.
     */
    public void DeleteFileTable(int loc_type, String mac)
    {
        String strselect = " DELETE FROM " + AOF_TABLE_NAME;
        String strwhere = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type + " AND " + FIELD_MAC + " =?";
        String strsql = strselect + strwhere;

        DB.execSQL(strsql, new Object[]{mac});
    }

    /**
     * Deletes every row of this location type with this file name, whether it is a photo or a
     * video.
     */
    public void DeleteFileTableByFileName(int loc_type, String filename)
    {
        String strselect = " DELETE FROM " + AOF_TABLE_NAME;
        String strwhere = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type + " AND " + FIELD_FILE_NAME + " =?";
        String strsql = strselect + strwhere;
        DB.execSQL(strsql, new Object[]{filename});
    }

    /**
     * Same as above but only rows whose is_video also matches.
     */
    public void DeleteFileTableByFileName(int loc_type, String filename, int is_video)
    {
        String strselect = " DELETE FROM " + AOF_TABLE_NAME;
        String strwhere = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type + " AND " + FIELD_FILE_NAME + " =?"
                + " AND " + FIELD_IS_VIDEO + " = " + is_video;
        String strsql = strselect + strwhere;
        DB.execSQL(strsql, new Object[]{filename});
    }

    /**
     * Sets dcf_index on rows of location types 100 and 104 that share raw_server_path. It runs one
     * UPDATE per type, each with the same prefix and a different type test appended.
     */
    public void UpdateCameraThmScnDCFIndex(String raw_server_path, int dcf_index)
    {
        // The statement ends in "AND " so the location type condition can be appended for each
        // pass.
        String sqlstr1 = "UPDATE " + AOF_TABLE_NAME + " SET " + FIELD_DCF_INDEX + " = " + dcf_index + " WHERE "
                + FIELD_RAW_SERVER_PATH + " =? AND ";

        String sqlthm = FIELD_LOCATION_TYPE + " = 100";
        String sqlscn = FIELD_LOCATION_TYPE + " = 104";

        // These lookups only log the dcf index each row held before the update, and do not change
        // what is written.
        FileTable ftable = GetFileTableByRawServerPath(100, raw_server_path);
        if (ftable != null)
        {
            Log.i(MEASURETIME_TAG, "Org camera thm dcf index:" + ftable.dcf_index + " file:" + raw_server_path);
        }

        ftable = GetFileTableByRawServerPath(104, raw_server_path);
        if (ftable != null)
        {
            Log.i(MEASURETIME_TAG, "Org camera scn dcf index:" + ftable.dcf_index + " file:" + raw_server_path);
        }

        String sqlstr = sqlstr1 + sqlthm;
        DB.execSQL(sqlstr, new Object[]{raw_server_path});

        sqlstr = sqlstr1 + sqlscn;
        DB.execSQL(sqlstr, new Object[]{raw_server_path});
    }

    /**
     * Sets dcf_index, server_path and raw_server_path on the rows of one location type with this
     * file name and is_video value.
     */
    public void UpdateCameraThmScnDCFIndex(int loc_type, String filename, String server_path, String raw_server_path, int dcf_index, int is_video)
    {
        String sqlstr1 = "UPDATE " + AOF_TABLE_NAME + " SET " + FIELD_DCF_INDEX + " = " + dcf_index + "," +
                FIELD_SERVER_PATH + "=?," +
                FIELD_RAW_SERVER_PATH + "=?" +
                "  "
                + "WHERE " + FIELD_FILE_NAME + " =? AND " + FIELD_IS_VIDEO + "=" + is_video + " AND ";

        String sqlthm_scn = FIELD_LOCATION_TYPE + " = " + loc_type;

        // This logging lookup ignores is_video, so the row it reports can be the other kind of
        // entry with the same name.
        FileTable ftable = GetFileTableByFileName(loc_type, filename);
        if (ftable != null)
        {
            Log.i(MEASURETIME_TAG, "Org loc:" + loc_type + " dcf index:" + ftable.dcf_index + " file:" + filename);
        }


        String sqlstr = sqlstr1 + sqlthm_scn;
        // Bind order follows the placeholders: server_path, then raw_server_path, then the file
        // name in WHERE.
        DB.execSQL(sqlstr, new Object[]{server_path, raw_server_path, filename});
    }

    /**
     * Sets unfold_mode on every row whose local_path equals the argument.
     */
    public void UpdateUnfoldMode(String local_path, int unfold_mode)
    {
        String sqlstr = "UPDATE " + AOF_TABLE_NAME + " SET " + FIELD_UNFOLD_MODE + " = " + unfold_mode + " WHERE "
                + FIELD_LOCAL_PATH + " = ?";
        DB.execSQL(sqlstr, new Object[]{local_path});
    }

    /**
     * Turns each HttpFileInfo into a row and writes them all in one transaction. mCamManager and
     * the list must be non-null, or the method returns without writing. The SSID, product name and
     * mac getters must return non-null strings because they are lower-cased.
     */
    public void InsertBulkData(int location_type, ArrayList<HttpFileInfo> httpfilelist, AofCamManager mCamManager)
    {


        int file_type = 0;
        String filename = "";

        String local_path = "";
        String server_path = "";
        String raw_local_path = "";
        String raw_server_path = "";

        int is_video = 0;
        int unfold_mode = 0;
        int orientation = 0;

        ArrayList<FileTable> ftablelist = new ArrayList<FileTable>();
        if (mCamManager == null)
            return;

        ArrayList<HttpFileInfo> datalist = httpfilelist;
        if (datalist == null)
        {
            return;
        }
        int count = datalist.size();

        Log.i(LOG_TAG, "file count:" + count);

        HttpFileInfo httpfile;
        int video_time = 0;

        String ssid = mCamManager.Aof_getSSID();
        // SSID, product name and mac are stored in lower case, so later exact matches on mac need
        // lower-case arguments.
        ssid = ssid.toLowerCase(Locale.ENGLISH);

        String product_name = mCamManager.Aof_getProductName();
        product_name = product_name.toLowerCase(Locale.ENGLISH);

        String mac = mCamManager.Aof_getMacName();
        mac = mac.toLowerCase(Locale.ENGLISH);


        int video_type = 0;

        for (int i = 0; i < count; i++)
        {
            httpfile = datalist.get(i);

            FileTable ftable = new FileTable();

            // Every row this method writes gets file_type 2.
            file_type = 2;

            local_path = httpfile.fullpath_local_scn_camera;
            // File name is the text after the last '/'. For example, "/a/b/IMG_0001.jpg" gives
            // "IMG_0001.jpg", and a path with no '/' gives lastIndexOf -1 + 1 = 0, so the whole
            // string is used.
            filename = local_path.substring(local_path.lastIndexOf("/") + 1, local_path.length());

            server_path = httpfile.fullpath_server_scn;

            int loc_type = location_type;

            // HttpFileInfo file_type 4 marks a video, which sets is_video to 1 and takes its
            // duration from videotime.
            if (httpfile.file_type == 4)
            {
                is_video = 1;

                if (httpfile.videotime == 0)
                    video_time = 0;
                else
                    video_time = httpfile.videotime;

                raw_local_path = httpfile.fullpath_local_raw;
                raw_server_path = httpfile.fullpath_server;

                // Checks ".mp4" first, so a path containing both gets 2. A path with neither also
                // defaults to 2, and only ".mov" gives 1.
                if (httpfile.fullpath_server.contains(".mp4") == true)
                {
                    video_type = 2;
                } else if (httpfile.fullpath_server.contains(".mov") == true)
                {
                    video_type = 1;
                } else
                {
                    video_type = 2;
                }

            } else
            {
                // video_type is declared outside the loop and is not set in this branch, so an
                // image row keeps the value left by the last video before it, or 0 when there was
                // none.
                raw_local_path = httpfile.fullpath_local_raw;
                raw_server_path = httpfile.fullpath_server;
                is_video = 0;
                video_time = 0;
            }

            // key format: loc_type_mac_filename, lower case
            String loc_mac_filename = loc_type + "_" + mac + "_" + filename;
            // Example: loc_type 104, mac "cam1" and file "IMG_0001.JPG" give the key
            // "104_cam1_img_0001.jpg".
            loc_mac_filename = loc_mac_filename.toLowerCase(Locale.ENGLISH);

            ftable.loc_type = loc_type;
            ftable.file_type = file_type;
            ftable.file_name = filename;

            ftable.is_video = is_video;
            ftable.date_time = httpfile.datetime;
            ftable.local_path = local_path;
            ftable.server_path = httpfile.fullpath_server;
            ftable.raw_local_path = raw_local_path;
            ftable.raw_server_path = raw_server_path;

            // This second assignment wins, so the stored server_path is fullpath_server_scn, while
            // raw_server_path holds fullpath_server.
            ftable.server_path = server_path;

            ftable.size = httpfile.size;

            ftable.dcf_index = httpfile.dcf_index;

            ftable.video_time = video_time;

            ftable.file_exist = 1;

            ftable.unfold_mode = unfold_mode;
            ftable.orientation = orientation;

            ftable.time_code = httpfile.timecode;

            ftable.loc_mac_filename = loc_mac_filename;

            ftable.product_name = product_name;
            ftable.ssid = ssid;
            ftable.mac = mac;
            ftable.video_type = video_type;


            // Location types of 200 or more are stored with file_exist 0, and all others keep 1.
            if (loc_type >= 200)
            {
                ftable.file_exist = 0;
            }

            ftablelist.add(ftable);
        }

        // id is not in the column list, and no other column carries a unique constraint in the
        // schema, so each execute inserts a new row instead of replacing one.
        String sql_insert = "INSERT OR REPLACE INTO " + AOF_TABLE_NAME +
                "( " +
                FIELD_LOC_MAC_FILENAME + "," +
                FIELD_LOCATION_TYPE + "," +
                FIELD_FILE_TYPE + "," +
                FIELD_FILE_NAME + "," +
                FIELD_LOCAL_PATH + "," +
                FIELD_SERVER_PATH + "," +
                FIELD_RAW_LOCAL_PATH + "," +
                FIELD_RAW_SERVER_PATH + "," +
                FIELD_DATE_TIME + "," +
                FIELD_TIME_CODE + "," +
                FIELD_SIZE + "," +
                FIELD_IS_VIDEO + "," +
                FIELD_VIDEO_TIME + "," +
                FIELD_DCF_INDEX + "," +
                FIELD_FILE_EXIST + "," +
                FIELD_UNFOLD_MODE + "," +
                FIELD_ORIENTATION + "," +
                FIELD_PRODUCT_NAME + "," +
                FIELD_SSID + "," +
                FIELD_MAC + "," +
                FIELD_VIDEO_TYPE + "," +
                FIELD_FILE_ACTION + "" +
                ") " + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // A single transaction makes the batch atomic and avoids a commit per row. If anything
        // throws before setTransactionSuccessful, endTransaction in the finally block rolls every
        // insert back.
        DB.beginTransaction();
        try
        {
        // The statement is compiled once and re-bound for each row. All 22 parameters are bound on
        // every pass, so no value carries over from the previous row.
        SQLiteStatement insert = DB.compileStatement(sql_insert);

        count = ftablelist.size();

        FileTable ftable;
        for (int i = 0; i < count; i++)
        {
            ftable = ftablelist.get(i);

            // bindString rejects null with IllegalArgumentException, so every string field of each
            // HttpFileInfo used here, including datetime, must be non-null or the whole batch
            // rolls back.
            insert.bindString(1, ftable.loc_mac_filename);
            insert.bindLong(2, ftable.loc_type);
            insert.bindLong(3, ftable.file_type);

            insert.bindString(4, ftable.file_name);
            insert.bindString(5, ftable.local_path);
            insert.bindString(6, ftable.server_path);

            insert.bindString(7, ftable.raw_local_path);
            insert.bindString(8, ftable.raw_server_path);


            insert.bindString(9, ftable.date_time);
            insert.bindLong(10, ftable.time_code);

            insert.bindLong(11, ftable.size);

            // is_video and unfold_mode are bound as doubles, and SQLite's INTEGER affinity stores
            // a whole value such as 1.0 as the integer 1.
            insert.bindDouble(12, ftable.is_video);
            insert.bindLong(13, ftable.video_time);

            insert.bindLong(14, ftable.dcf_index);

            insert.bindLong(15, ftable.file_exist);
            insert.bindDouble(16, ftable.unfold_mode);
            insert.bindLong(17, ftable.orientation);

            insert.bindString(18, ftable.product_name);
            insert.bindString(19, ftable.ssid);
            insert.bindString(20, ftable.mac);
            insert.bindLong(21, ftable.video_type);

            insert.bindLong(22, ftable.file_action);


            insert.execute();
        }

        // Must come after the last execute and before endTransaction, or the batch is discarded.
        DB.setTransactionSuccessful();

        Log.i(LOG_TAG, "Done");

        } finally
        {
            DB.endTransaction();
        }
    }

    /**
     * Refreshes stored rows of location types 100 and 104 against a new server list. Rows whose
     * derived server file name is found get their server paths and dcf index rewritten in place,
     * and rows not found are returned to the caller untouched. It returns null when the list is
     * null or when no such rows are stored.
     */
    public ArrayList<FileTable> UpdateBulkData(
            ArrayList<HttpFileInfo> httpfilelist, int is_video)
    {

        ArrayList<FileTable> verbose_localftablelist = new ArrayList<FileTable>();
        HashMap<String, Integer> HFSListMap = new HashMap<String, Integer>();

        Log.i(LOG_TAG, "UpdateBulkData()");
        if (httpfilelist == null)
        {
            verbose_localftablelist = null;
            return verbose_localftablelist;
        }

        // A negative is_video fetches both photos and videos, and 0 or 1 limits the fetch to that
        // kind.
        ArrayList<FileTable> cameraftablelist = GetCameraThmScnList(is_video);
        if (cameraftablelist == null)
        {
            verbose_localftablelist = null;
            return verbose_localftablelist;
        }

        int camera_count = cameraftablelist.size();

        int count = httpfilelist.size();
        Log.i(LOG_TAG, "hfs file count:" + count);

        HttpFileInfo httpfile;
        // Maps each server file name to its list index. When a name appears twice, the later index
        // overwrites the earlier one.
        for (int i = 0; i < count; i++)
        {
            httpfile = httpfilelist.get(i);
            String filename = httpfile.filename;
            HFSListMap.put(filename, i);
        }

        if (HFSListMap == null)
        {
            verbose_localftablelist = null;
            return verbose_localftablelist;
        }

        // Binding id makes REPLACE delete the existing row with that primary key and insert the
        // new values under the same id, so the row keeps its identity.
        String sql_insert = "REPLACE INTO " + AOF_TABLE_NAME +
                "( " +
                FIELD_ID + "," +
                FIELD_LOC_MAC_FILENAME + "," +
                FIELD_LOCATION_TYPE + "," +
                FIELD_FILE_TYPE + "," +
                FIELD_FILE_NAME + "," +
                FIELD_LOCAL_PATH + "," +
                FIELD_SERVER_PATH + "," +
                FIELD_RAW_LOCAL_PATH + "," +
                FIELD_RAW_SERVER_PATH + "," +
                FIELD_DATE_TIME + "," +
                FIELD_TIME_CODE + "," +
                FIELD_SIZE + "," +
                FIELD_IS_VIDEO + "," +
                FIELD_VIDEO_TIME + "," +
                FIELD_DCF_INDEX + "," +
                FIELD_FILE_EXIST + "," +
                FIELD_UNFOLD_MODE + "," +
                FIELD_ORIENTATION + "," +
                FIELD_PRODUCT_NAME + "," +
                FIELD_SSID + "," +
                FIELD_MAC + "," +
                FIELD_VIDEO_TYPE + "," +
                FIELD_FILE_ACTION + "" +
                ") " + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        DB.beginTransaction();
        try
        {
        // Compiled once and re-bound with all 23 parameters for every matched row inside the
        // transaction.
        SQLiteStatement insert = DB.compileStatement(sql_insert);

        String name = "";
        int loc_type = 0;

        int dcf_index = 0;

        for (int k = 0; k < camera_count; k++)
        {

            FileTable ftable = cameraftablelist.get(k);

            loc_type = ftable.loc_type;
            String filename = ftable.file_name;

            // IMG_0011.png to IMG_0011.jpg
            if (ftable.is_video == 0)
            {
                // Stored names are compared to server names after swapping the extension: photos
                // to ".jpg" and videos to ".mp4", so "IMG_0011.png" is looked up as
                // "IMG_0011.jpg".
                name = ReplaceExtName(filename, ".jpg");
            } else
            {
                name = ReplaceExtName(filename, ".mp4");
            }

            Log.i(LOG_TAG, "name:" + name);

            // local entries missing on the server are returned to the caller
            if (HFSListMap.containsKey(name) == false)
            {
                // Unmatched rows are collected for the caller and skipped, so they are neither
                // rewritten nor deleted here.
                verbose_localftablelist.add(ftable);
                continue;
            }

            int index = HFSListMap.get(name);

            if (index < 0)
            {
                continue;
            }

            httpfile = httpfilelist.get(index);

            // Type 100 rows take the thm server path and type 104 rows the scn path. Any other
            // type keeps its stored server_path.
            if (loc_type == 100)
            {
                ftable.server_path = httpfile.fullpath_server_thm;
            } else if (loc_type == 104)
            {
                ftable.server_path = httpfile.fullpath_server_scn;
            }

            ftable.raw_server_path = httpfile.fullpath_server;

            dcf_index = httpfile.dcf_index;
            ftable.dcf_index = dcf_index;

            // Values come from the stored row except the three just changed, so fields such as
            // unfold_mode and file_action are preserved. Null TEXT values read from the database
            // would make bindString throw.
            insert.bindLong(1, ftable.id);
            insert.bindString(2, ftable.loc_mac_filename);
            insert.bindLong(3, ftable.loc_type);
            insert.bindLong(4, ftable.file_type);

            insert.bindString(5, ftable.file_name);
            insert.bindString(6, ftable.local_path);
            insert.bindString(7, ftable.server_path);

            insert.bindString(8, ftable.raw_local_path);
            insert.bindString(9, ftable.raw_server_path);


            insert.bindString(10, ftable.date_time);
            insert.bindLong(11, ftable.time_code);

            insert.bindLong(12, ftable.size);

            insert.bindDouble(13, ftable.is_video);
            insert.bindLong(14, ftable.video_time);

            insert.bindLong(15, ftable.dcf_index);

            insert.bindLong(16, ftable.file_exist);
            insert.bindDouble(17, ftable.unfold_mode);
            insert.bindLong(18, ftable.orientation);

            insert.bindString(19, ftable.product_name);
            insert.bindString(20, ftable.ssid);
            insert.bindString(21, ftable.mac);
            insert.bindLong(22, ftable.video_type);
            insert.bindLong(23, ftable.file_action);

            insert.execute();
        }

        DB.setTransactionSuccessful();

        Log.i(LOG_TAG, "Done");

        } finally
        {
            DB.endTransaction();
        }

        // An empty list here means every stored row matched a server file.
        return verbose_localftablelist;
    }

    /**
     * Lists stored rows of location types 100 and 104, optionally by is_video where a negative
     * value means both, newest first. It returns null rather than an empty list when none exist.
     */
    public ArrayList<FileTable> GetCameraThmScnList(int is_video)
    {

        ArrayList<FileTable> ftable_arr = new ArrayList<FileTable>();
        String strselect = " SELECT * FROM " + AOF_TABLE_NAME;

        String strwhere = "";
        if (is_video >= 0)
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " IN(100,104)" + " AND " + FIELD_IS_VIDEO + "="
                    + is_video;
        } else
        {
            strwhere = " WHERE " + FIELD_LOCATION_TYPE + " IN(100,104)";
        }

        String strorderby = " ORDER BY " + FIELD_DATE_TIME + " DESC, " + FIELD_FILE_NAME + " DESC ";
        // Grouping by both name and location type keeps one row per name per type, so a file can
        // appear twice, once for each type, and each copy is updated separately.
        String strgroupby = " GROUP BY " + FIELD_FILE_NAME + ", " + FIELD_LOCATION_TYPE;
        String strsql = strselect + strwhere + strgroupby + strorderby;

        Cursor cursor = DB.rawQuery(strsql, null);

        int count = cursor.getCount();

        if (count <= 0)
        {
            cursor.close();
            ftable_arr = null;
        } else
        {
            if (cursor != null)
                cursor.moveToFirst();

            for (int i = 0; i < count; i++)
            {

                FileTable ftable = new FileTable();

                FillFileTable(ftable, cursor);

                ftable_arr.add(ftable);

                cursor.moveToNext();

            }

            cursor.close();

        }

        return ftable_arr;
    }

    /**
     * Replaces everything from the last '.' with desired_ext. For example, "a.b.png" with ".jpg"
     * gives "a.b.jpg".
     */
    private String ReplaceExtName(String srcfile, String desired_ext)
    {
        String realFileName = srcfile;

        int idx = realFileName.lastIndexOf(".");
        // srcfile must contain a '.', because lastIndexOf returns -1 otherwise and substring(0,
        // -1) throws StringIndexOutOfBoundsException.
        String dsired_filename = realFileName.substring(0, idx) + desired_ext;
        return dsired_filename;
    }


    /**
     * Deletes the single row with this primary key. The int is concatenated into the SQL, and an
     * id that does not exist deletes nothing.
     */
    public void DeleteByID(int id)
    {
        String strselect = " DELETE FROM " + AOF_TABLE_NAME;

        String strwhere = " WHERE " + FIELD_ID + " =" + id;
        String strsql = strselect + strwhere;

        DB.execSQL(strsql);
    }


}
