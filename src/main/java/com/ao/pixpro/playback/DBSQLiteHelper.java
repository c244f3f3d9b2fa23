/*
 * Keeps one SQLite table of file records (names, local and server paths, date, size, video flags
 * and view settings) and fills it from camera file lists. One static handle, DB, is shared by
 * every instance. onCreate, onUpgrade or CreateFileTableIfNotExists sets it, and CloseDB clears
 * it. Most methods use it without a null check, so CreateFileTableIfNotExists must run before any
 * query or update. Each method that writes whole rows lowercases name and path columns through
 * Convert2LowerCase, and lookups lowercase their argument, so matches ignore case. FillFileTable
 * reads rows back by column position, which ties every read to the column order built in
 * GetCreateTableSQLCmd.
 */
package com.ao.pixpro.playback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;

import com.ao.sdk.AoDeviceManager;
import com.ao.utility.AoDBug;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DBSQLiteHelper extends SQLiteOpenHelper {
	static private final String TAG = DBSQLiteHelper.class.getSimpleName();

	/**
	 * Raising this number makes onUpgrade run on databases created with a lower version, and
	 * onUpgrade discards every stored row.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "AO_DB";
	private static final String AO_TABLE_NAME = "AoFileTable";

	/**
	 * FillFileTable reads columns by position. Index 0 is id, and the constants below follow in
	 * the same order as the table columns, ending with is_time_lapse at index 25.
	 */
	private static final String FIELD_ID = "id";
	private static final String FIELD_LOC_MAC_FILENAME = "loc_mac_filename"; // TEXT
	private static final String FIELD_LOCATION_TYPE = "loc_type"; // INT
	private static final String FIELD_FILE_TYPE = "file_type"; // INT
	private static final String FIELD_FILE_NAME = "file_name"; // TEXT
	private static final String FIELD_LOCAL_PATH = "local_path"; // TEXT
	private static final String FIELD_SERVER_PATH = "server_path"; // TEXT
	private static final String FIELD_RAW_LOCAL_PATH = "raw_local_path"; // TEXT
	private static final String FIELD_RAW_SERVER_PATH = "raw_server_path"; // TEXT
	private static final String FIELD_DATE_TIME = "date_time"; // TEXT
	private static final String FIELD_TIME_CODE = "time_code"; // LONG
	private static final String FIELD_SIZE = "size"; // LONG
	private static final String FIELD_IS_VIDEO = "is_video";  // INT
	private static final String FIELD_VIDEO_TIME = "video_time";  // INT
	private static final String FIELD_DCF_INDEX = "dcf_index";
	private static final String FIELD_FILE_EXIST = "file_exist";  // INT
	private static final String FIELD_UNFOLD_MODE = "unfold_mode";  // INT
	private static final String FIELD_ORIENTATION = "orientation";  // INT
	private static final String FIELD_PRODUCT_NAME = "product_name"; // TEXT
	private static final String FIELD_SSID = "ssid"; // TEXT
	private static final String FIELD_MAC = "mac"; // TEXT
	private static final String FIELD_VIDEO_TYPE = "video_type";
	private static final String FIELD_FILE_ACTION = "file_action"; // INT
	private static final String FIELD_VIEW_MODE = "view_mode";
	private static final String FIELD_FILE_UNFOLD_TYPE = "file_unfold_type"; // INT
	private static final String FIELD_IS_TIME_LAPSE = "is_time_lapse";  // INT
	
	/**
	 * Each constructor call sets this field, and the static DeleteLocalFilesAfterFormatSD reads
	 * it. At least one helper must be constructed before that static method is used.
	 */
	private static Context mContext;
	/**
	 * Static, so one open database is shared by all helpers in the process. The first of onCreate,
	 * onUpgrade or CreateFileTableIfNotExists to run stores its handle, and later calls leave it
	 * alone. CloseDB sets it back to null for every helper.
	 */
	private static SQLiteDatabase DB = null;
	/**
	 * Sticky result of ParseAllFiles2CheckJPG_MP4Exist; nothing in this class sets it back to
	 * false.
	 */
	private static boolean mIsJPG_MP4_exist = false;
	/**
	 * The prefix given to the constructor, kept so DeleteDataBaseFile builds the same file name.
	 */
	private String mDataBase_Path = "";
	
	private long mTimeStart = -1;
	private long mTimeEnd = -1;
	private long mTimeDiff = -1;
	private String MEASURETIME_TAG = "WWWW";
	private String MEASURETIME_IDENTIFY = "database ";

	public DBSQLiteHelper(Context context, String path) {
		// The database name is path followed directly by AO_DB, with no separator added. A path of
		// "/sdcard/x/" gives "/sdcard/x/AO_DB", while "/sdcard/x" gives "/sdcard/xAO_DB". The
		// constructor does not open the file; the first getWritableDatabase call does.
		super(context, path + DATABASE_NAME, null, DATABASE_VERSION);
		mDataBase_Path = path;
		// Only logs the app's default location for a file named database.db. The helper itself
		// uses the path-based name above.
		Log.i(TAG, context.getDatabasePath("database.db").getAbsolutePath());
		Log.i(TAG, "database path:" + path);
		mContext = context;
	}

	/**
	 * The name is passed with the same path prefix that the constructor used, so this deletes the
	 * database file that this helper opens.
	 */
	public void DeleteDataBaseFile(Context context) {
		context.deleteDatabase(mDataBase_Path + DATABASE_NAME);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The framework calls this only when it creates the database file, from inside
		// getWritableDatabase. Storing db here makes the shared handle usable at once.
		db.execSQL(GetCreateTableSQLCmd());
		if(DB == null) {
			DB = db;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drop must come before the create. CREATE TABLE IF NOT EXISTS alone would keep the
		// old column layout, and FillFileTable's positional reads would then take values from the
		// wrong columns.
		db.execSQL("DROP TABLE IF EXISTS " + AO_TABLE_NAME);
		db.execSQL(GetCreateTableSQLCmd());
		if(DB == null) {
			DB = db;
		}
	}
	
	public void CreateFileTableIfNotExists() {
		// getWritableDatabase opens the file and calls onCreate or onUpgrade if needed. The
		// explicit CREATE then also restores a table removed by DropAofFileTable while the file
		// stayed.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(GetCreateTableSQLCmd());
		// If another helper already set the shared handle, this helper's db is not stored, and
		// later calls go through the earlier handle.
		if(DB == null) {
			DB = db;
		}
	}
	
	public void BeginTransaction() {
		// Does nothing while no database is open. Android transactions belong to the calling
		// thread, so call WellEndTransaction once per BeginTransaction, on the same thread.
		if(DB == null) return;
		DB.beginTransaction();
	}
	
	public void WellEndTransaction() {
		if(DB == null) return;
		// Always marks the transaction successful, so every write since BeginTransaction is
		// committed.
		DB.setTransactionSuccessful();
		DB.endTransaction();
	}

	public void AddFileTable(FileTable inFileTable) {
		ContentValues values = new ContentValues();
			
		// With no open database the record is silently dropped. Convert2LowerCase changes the
		// passed object in place, so its name and path fields must be non-null, and the caller's
		// FileTable comes back lowercased.
		if (DB != null) {
			FileTable newFileTable = Convert2LowerCase(inFileTable);
			values.put(FIELD_LOCATION_TYPE, newFileTable.loc_type);
			values.put(FIELD_LOC_MAC_FILENAME, newFileTable.loc_mac_filename);
			values.put(FIELD_FILE_TYPE, newFileTable.file_type);
			values.put(FIELD_FILE_NAME, newFileTable.file_name);
			values.put(FIELD_LOCAL_PATH, newFileTable.local_path);
			values.put(FIELD_SERVER_PATH, newFileTable.server_path);
			values.put(FIELD_RAW_LOCAL_PATH, newFileTable.raw_local_path);
			values.put(FIELD_RAW_SERVER_PATH, newFileTable.raw_server_path);
			values.put(FIELD_DATE_TIME, newFileTable.date_time);
			values.put(FIELD_TIME_CODE, newFileTable.time_code);
			values.put(FIELD_SIZE, newFileTable.size);
			values.put(FIELD_IS_VIDEO, newFileTable.is_video);
			values.put(FIELD_VIDEO_TIME, newFileTable.video_time);
			values.put(FIELD_DCF_INDEX, newFileTable.dcf_index);
			values.put(FIELD_FILE_EXIST, newFileTable.file_exist);
			values.put(FIELD_UNFOLD_MODE, newFileTable.unfold_mode);
			values.put(FIELD_ORIENTATION, newFileTable.orientation);
			values.put(FIELD_PRODUCT_NAME, newFileTable.product_name);
			values.put(FIELD_SSID, newFileTable.ssid);
			values.put(FIELD_MAC, newFileTable.mac);
			values.put(FIELD_VIDEO_TYPE, newFileTable.video_type);
			values.put(FIELD_FILE_ACTION, newFileTable.file_action);
			values.put(FIELD_VIEW_MODE, newFileTable.view_mode);
			values.put(FIELD_FILE_UNFOLD_TYPE, newFileTable.file_unfold_type);
			values.put(FIELD_IS_TIME_LAPSE, newFileTable.is_time_lapse);
			
			if (DB != null) {
				// id is not in values, so SQLite assigns the next AUTOINCREMENT id. A new row is
				// added even when one with the same loc_mac_filename exists.
				DB.insert(AO_TABLE_NAME, null, values);
			}
		}
	}
	
	private String GetCreateTableSQLCmd() {
		// New columns must go at the end, both here and in FillFileTable. LONG contains no INT, so
		// SQLite gives time_code and size NUMERIC affinity rather than INTEGER. file_exist
		// defaults to 1; the other NOT NULL numeric columns default to 0.
		return "CREATE TABLE IF NOT EXISTS " + AO_TABLE_NAME
				+ "( " + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ FIELD_LOC_MAC_FILENAME + " TEXT, " + FIELD_LOCATION_TYPE + " INTEGER, " + FIELD_FILE_TYPE + " INTEGER, " + FIELD_FILE_NAME + " TEXT, "
				+ FIELD_LOCAL_PATH + " TEXT, " + FIELD_SERVER_PATH + " TEXT, " + FIELD_RAW_LOCAL_PATH + " TEXT, " + FIELD_RAW_SERVER_PATH + " TEXT, "
				+ FIELD_DATE_TIME + " TEXT, " + FIELD_TIME_CODE + " LONG DEFAULT 0 NOT NULL" + ", " + FIELD_SIZE + " LONG DEFAULT 0 NOT NULL" + ", "
				+ FIELD_IS_VIDEO + " INTEGER DEFAULT 0 NOT NULL" + ", " + FIELD_VIDEO_TIME + " INTEGER DEFAULT 0 NOT NULL" + ", " + FIELD_DCF_INDEX + " INTEGER DEFAULT 0 NOT NULL" + ", "
				+ FIELD_FILE_EXIST + " INTEGER DEFAULT 1 NOT NULL"  + ", "
				+ FIELD_UNFOLD_MODE + " INTEGER DEFAULT 0 NOT NULL" + ", " + FIELD_ORIENTATION + " INTEGER DEFAULT 0 NOT NULL" 
				+ ",  " + FIELD_PRODUCT_NAME + " TEXT NULL" + " , " + FIELD_SSID + " TEXT NULL" + " , " + FIELD_MAC + " TEXT NULL"
				+ " , " + FIELD_VIDEO_TYPE + " INTEGER DEFAULT 0 NOT NULL" + ", " + FIELD_FILE_ACTION + " INTEGER DEFAULT 0 NOT NULL"
				+ ", " + FIELD_VIEW_MODE + " INTEGER DEFAULT 0 NOT NULL"
				+ ", " + FIELD_FILE_UNFOLD_TYPE + " INTEGER DEFAULT 0 NOT NULL"
				+ ", " + FIELD_IS_TIME_LAPSE + " INTEGER DEFAULT 0 NOT NULL  )";
	}

	public FileTable GetFileTable(String filename) {
		String whereString = " WHERE " + FIELD_LOC_MAC_FILENAME + " =?";
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		// Returns the first matching row only, even when several rows share this key, and null
		// when none match. Throws if no database is open.
		Cursor c = DB.rawQuery(SQLCmd, new String[] { filename.toLowerCase(Locale.ENGLISH) });

		int Count = c.getCount();
		if (Count > 0) {
			if (c != null) {
				c.moveToFirst();
			}

			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			c.close();
			return FileTableObj;
		}

		c.close();
		return null;
	}
	
	/**
	 * Same lookup as GetFileTable, but the cursor is closed on every path. Any exception, such as
	 * no open database or a null filename, returns null instead of propagating.
	 */
	public FileTable GetFileTableV2(String filename) {
		String whereString = " WHERE " + FIELD_LOC_MAC_FILENAME + " =?";
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		String[] whereArgs = { filename.toLowerCase(Locale.ENGLISH) };
		Cursor c = null;
		try {
			c = DB.rawQuery(SQLCmd, whereArgs);
			int Count = c.getCount();
			if (Count > 0) {
				FileTable FileTableObj = null;
				// moveToFirst is checked, so a cursor that cannot be positioned gives null rather
				// than a read past the end.
				if (c.moveToFirst()) {
					FileTableObj = new FileTable();
					FillFileTable(FileTableObj, c);
				}

				if (c != null) {
					c.close();
				}
				return FileTableObj;
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e){
			if (c != null) {
				try {
					c.close();
				} catch (Exception e1) {
					// the query result is dropped anyway
				}
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Matches raw_local_path across all location types and returns the first row found.
	 */
	public FileTable GetFileTableByRawLocalPath(String filename) {
		String whereString = " WHERE " + FIELD_RAW_LOCAL_PATH + " =?";
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		Cursor c = DB.rawQuery(SQLCmd, new String[] { filename.toLowerCase(Locale.ENGLISH) });
		
		int Count = c.getCount();
		if (Count > 0) {
			if (c != null) {
				c.moveToFirst();
			}
			
			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			c.close();
			return FileTableObj;
		}
		
		c.close();
		return null;
	}
	
	public FileTable GetFileTableByRawLocalPath(int loc_type, String filename) {
		try{
			filename = filename.toLowerCase(Locale.ENGLISH);
			String []tmpWhere = new String[2];
			tmpWhere[0] = String.valueOf(loc_type);
			tmpWhere[1] = filename;
			// Both values are bound as strings. The INTEGER affinity of loc_type makes SQLite
			// convert the bound text, say "102", to 102 before comparing. The "1" limit returns at
			// most one row, and any exception, including a null filename, yields null.
			Cursor c = DB.query(
					AO_TABLE_NAME,
					null,
					FIELD_LOCATION_TYPE +"=?" + " AND " +FIELD_RAW_LOCAL_PATH + "=?", tmpWhere,
					null, null, null, "1");
			if(c == null) {
				return null;
			}
			int Count = c.getCount();
			if (Count > 0) {
				boolean isSuccess = c.moveToFirst();
				if(isSuccess){
					FileTable FileTableObj = new FileTable();
					FillFileTable(FileTableObj, c);
					c.close();
					return FileTableObj;
				} 
				c.close();
				return null;
			}
			c.close();
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	public FileTable GetFileTableByLocalPath(int loc_type, String filename) {
		// loc_type is concatenated into the SQL as a number, and only the path is bound. This
		// overload matches local_path, not raw_local_path.
		String whereString = " WHERE " + FIELD_LOCATION_TYPE + "=" + loc_type + " AND " + FIELD_LOCAL_PATH + " =?";
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		Cursor c = DB.rawQuery(SQLCmd, new String[] { filename.toLowerCase(Locale.ENGLISH) });

		int Count = c.getCount();
		if (Count > 0) {
			if (c != null) {
				c.moveToFirst();
			}

			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			c.close();
			return FileTableObj;
		}

		c.close();
		return null;
	}
	
	/**
	 * Returns every row whose raw_local_path matches, or null rather than an empty list when none
	 * do.
	 */
	public ArrayList<FileTable> GetFileTableByRawLocalPathList(String filename) {
		ArrayList<FileTable> nFileTableList = new ArrayList<FileTable>();
		String whereString = " WHERE " + FIELD_RAW_LOCAL_PATH + " =?";
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		Cursor c = DB.rawQuery(SQLCmd, new String[] { filename.toLowerCase(Locale.ENGLISH) });

		int Count = c.getCount();
		if (Count > 0) {
			if (c != null) {
				c.moveToFirst();
			}
			
			// Count was read before the loop, so exactly Count rows are copied, with one
			// moveToNext after each.
			for(int i=0; i < Count; i++){
				FileTable FileTableObj = new FileTable();
				FillFileTable(FileTableObj, c);
				nFileTableList.add(FileTableObj);
				c.moveToNext();
			}
			
			c.close();
			return nFileTableList;
		}

		c.close();
		return null;
	}

	/**
	 * Matches file_name. InsertBulkData sets that to the last path segment only, so folders play
	 * no part. Returns the first match.
	 */
	public FileTable GetFileTableByFileName(int loc_type, String filename) {
		String whereString = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type + " AND "
				+ FIELD_FILE_NAME + " =?";
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		Cursor c = DB.rawQuery(SQLCmd, new String[] { filename.toLowerCase(Locale.ENGLISH) });
		int Count = c.getCount();
		if (Count > 0) {
			if (c != null) {
				c.moveToFirst();
			}

			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			c.close();
			return FileTableObj;
		}

		c.close();
		return null;
	}

	/**
	 * Fetches all rows with this loc_mac_filename and returns the cursor's size; both branches
	 * return the count, 0 when none match.
	 */
	public int GetFileTableCount(String filename) {
		String whereString = " WHERE " + FIELD_LOC_MAC_FILENAME + " =?";
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		Cursor c = DB.rawQuery(SQLCmd, new String[] { filename.toLowerCase(Locale.ENGLISH) });

		int Count = c.getCount();
		if (Count > 0) {
			c.close();
			return Count;
		}

		c.close();
		return 0;
	}

	/**
	 * Counts over every location type; the overload below limits the count to one type.
	 */
	public int GetFileTableCountByLocalPath(String filename) {
		String whereString = " WHERE " + FIELD_LOCAL_PATH + " =?";
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		Cursor c = DB.rawQuery(SQLCmd, new String[] { filename.toLowerCase(Locale.ENGLISH) });

		int Count = c.getCount();
		if (Count > 0) {
			c.close();
			return Count;
		}

		c.close();
		return 0;
	}

	public int GetFileTableCountByLocalPath(int loc_type, String filename) {
		String whereString = " WHERE " + FIELD_LOCAL_PATH + " =?" + " AND " + FIELD_LOCATION_TYPE + " =" + loc_type;
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString;
		Cursor c = DB.rawQuery(SQLCmd, new String[] { filename.toLowerCase(Locale.ENGLISH) });

		int Count = c.getCount();
		if (Count > 0) {
			c.close();
			return Count;
		}

		c.close();
		return 0;
	}
	
	/**
	 * Relies on SELECT * returning columns in table order, and the cursor must already be on a
	 * row. Every call overwrites all 26 fields of fileTable.
	 */
	private void FillFileTable(FileTable fileTable, Cursor c) {
		fileTable.id = c.getInt(0);
		fileTable.loc_mac_filename = c.getString(1);
		fileTable.loc_type = c.getInt(2);
		fileTable.file_type = c.getInt(3);
		fileTable.file_name = c.getString(4);
		fileTable.local_path = c.getString(5);
		fileTable.server_path = c.getString(6);
		fileTable.raw_local_path = c.getString(7);
		fileTable.raw_server_path = c.getString(8);
		fileTable.date_time = c.getString(9);
		fileTable.time_code = c.getLong(10);
		fileTable.size = c.getLong(11);
		fileTable.is_video = c.getInt(12);
		fileTable.video_time = c.getInt(13);
		fileTable.dcf_index = c.getInt(14);
		fileTable.file_exist = c.getInt(15);
		fileTable.unfold_mode = c.getInt(16);
		fileTable.orientation = c.getInt(17);
		fileTable.product_name = c.getString(18);
		fileTable.ssid = c.getString(19);
		fileTable.mac = c.getString(20);
		fileTable.video_type = c.getInt(21);
		fileTable.file_action = c.getInt(22);
		fileTable.view_mode = c.getInt(23);
		fileTable.file_unfold_type = c.getInt(24);
		fileTable.is_time_lapse = c.getInt(25);
	}

	public FileTable GetFileTableOrderByTime(int loc_type, int idx) {
		String whereString = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
		// GROUP BY file_name leaves one row per distinct name. For a name stored in several rows,
		// SQLite picks which row supplies the other columns. date_time is TEXT, so DESC compares
		// it character by character, and ties fall back to file_name descending.
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString + " GROUP BY " + FIELD_FILE_NAME
				+ " ORDER BY " + FIELD_DATE_TIME + " DESC" + ", " + FIELD_FILE_NAME + " DESC ";

		Cursor c = DB.rawQuery(SQLCmd, null);
		int Count = c.getCount();
		if (Count <= 0) {
			c.close();
			return null;
		}

		// idx is zero-based. With 5 grouped rows, idx 4 returns the last row and idx 5 returns
		// null.
		if (Count <= idx) {
			c.close();
			return null;
		}

		if (c != null) {
			c.moveToFirst();
		}

		int counter = 0;
		// Steps forward idx times. For idx 2 the cursor moves twice and the loop breaks at counter
		// 2, on the third row in sort order.
		while (counter < Count) {
			if (counter == idx) {
				break;
			}
			c.moveToNext();
			counter++;
		}
		FileTable FileTableObj = new FileTable();
		FillFileTable(FileTableObj, c);
		c.close();
		return FileTableObj;
	}
	
	/**
	 * Inverse of GetFileTableOrderByTime for the same loc_type: it runs the same query and order
	 * and returns the zero-based position of file_name. If the sorted names are x.jpg, y.jpg,
	 * z.jpg, then "Y.JPG" returns 1. It returns -1 when the type has no rows or the name is
	 * absent.
	 */
	public int GetSequenceOrderByTime(int loc_type, String file_name) {
		FileTable fileTable = new FileTable();
		// Stored names are lowercased on write, so lowercasing here makes the comparison ignore
		// case.
		file_name = file_name.toLowerCase(Locale.ENGLISH);
		String whereString = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString + " GROUP BY " + FIELD_FILE_NAME
				+ " ORDER BY " + FIELD_DATE_TIME + " DESC" + ", " + FIELD_FILE_NAME + " DESC ";

		Cursor c = DB.rawQuery(SQLCmd, null);
		int Count = c.getCount();
		int sequence = -1;
		if (Count <= 0) {
			c.close();
			return -1;
		}

		if (c != null) {
			c.moveToFirst();
		}

		for(int i=0; i<Count; i++) {
			// One FileTable is reused for every row, since only its file_name is compared.
			FillFileTable(fileTable, c);
			String tmp = fileTable.file_name;
			if(tmp.equals(file_name)) {
				sequence = i;
				break;
			}
			c.moveToNext();
		}
		
		c.close();
		return sequence;
	}
	
	public ArrayList<FileTable> GetLocalRawFileTableOrderByTimeList() {
		ArrayList<FileTable> nFileTableList = new ArrayList<FileTable>();
		// Fixed to location type 102 with no GROUP BY, so every row for one file name appears.
		// Returns null when there are none.
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + " WHERE " + FIELD_LOCATION_TYPE + " = " + 102 + " ORDER BY " + FIELD_DATE_TIME + " DESC ";
		Cursor c = DB.rawQuery(SQLCmd, null);
		int Count = c.getCount();
		if (Count <= 0) {
			c.close();
			return null;
		}

		if (c != null) {
			c.moveToFirst();
		}
		
		for(int i = 0; i < Count; i++){
			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			nFileTableList.add(FileTableObj);
			c.moveToNext();
		}

		c.close();
		return nFileTableList;
	}
	
	/**
	 * One row per file name, in the order GetFileTableOrderByTime uses, so list index i matches
	 * idx i there. Returns null rather than an empty list.
	 */
	public ArrayList<FileTable> GetFileTableOrderByTimeList(int loc_type) {
		ArrayList<FileTable> nFileTableList = new ArrayList<FileTable>();
		String whereString = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString + " GROUP BY " + FIELD_FILE_NAME
				+ " ORDER BY " + FIELD_DATE_TIME + " DESC" + ", " + FIELD_FILE_NAME + " DESC ";
		Cursor c = DB.rawQuery(SQLCmd, null);

		int Count = c.getCount();
		if (Count <= 0) {
			c.close();
			return null;
		}

		if (c != null) {
			c.moveToFirst();
		}
		
		for(int i = 0; i < Count; i++){
			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			nFileTableList.add(FileTableObj);
			c.moveToNext();
		}

		c.close();
		return nFileTableList;
	}

	/**
	 * Uses the same grouped query, so the result equals the size of
	 * GetFileTableOrderByTimeList(loc_type) and the number of valid idx values for
	 * GetFileTableOrderByTime. Returns 0 when none.
	 */
	public int GetFileTableOrderByTimeCount(int loc_type) {
		String whereString = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString + " GROUP BY " + FIELD_FILE_NAME
				+ " ORDER BY " + FIELD_DATE_TIME + " DESC" + ", " + FIELD_FILE_NAME + " DESC ";
		Cursor c = DB.rawQuery(SQLCmd, null);

		int Count = c.getCount();
		if (Count <= 0) {
			c.close();
			return 0;
		}
		
		c.close();
		return Count;
	}


	public ArrayList<FileTable> GetFileTableOrderByTimeList(int loc_type, int is_video) {
		ArrayList<FileTable> nFileTableList = new ArrayList<FileTable>();
		String whereString = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type;
		// A negative is_video drops the video filter and gives the same rows as the one-argument
		// overload. A value of 0 or 1 keeps only rows with that is_video.
		if(is_video >= 0) {
			whereString += " AND " + FIELD_IS_VIDEO + " = " + is_video;
		}

		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString + " GROUP BY " + FIELD_FILE_NAME
				+ " ORDER BY " + FIELD_DATE_TIME + " DESC" + ", " + FIELD_FILE_NAME + " DESC ";
		Cursor c = DB.rawQuery(SQLCmd, null);

		int Count = c.getCount();
		if (Count <= 0) {
			c.close();
			return null;
		}

		if (c != null) {
			c.moveToFirst();
		}

		for(int i = 0; i < Count; i++){
			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			nFileTableList.add(FileTableObj);
			c.moveToNext();
		}

		c.close();
		return nFileTableList;
	}
	
	/**
	 * Closes the shared handle for every helper. Methods that use DB without a check throw until
	 * CreateFileTableIfNotExists opens it again.
	 */
	public void CloseDB() {
		if(DB != null) {
			DB.close();
			DB = null;
		}
	}
	
	public void DropAofFileTable() {
		if(DB != null) {
			// Afterwards every query fails with a missing-table error until
			// CreateFileTableIfNotExists recreates the table.
			DB.execSQL("DROP TABLE IF EXISTS " + AO_TABLE_NAME);
		}
	}
	
	public void ClearAofFileTable() {
		Log.i(TAG, "ClearAofFileTable DB=" + DB);
		if(DB != null) {
			Log.i(TAG, "Clear it !");
			// Removes all rows but keeps the table. SQLite keeps the highest used id in
			// sqlite_sequence, so new AUTOINCREMENT ids continue from there.
			DB.execSQL(" DELETE FROM " + AO_TABLE_NAME);
		}
	}

	public void DeleteFileTable(String filename) {
		String whereCmd = " WHERE " + FIELD_LOC_MAC_FILENAME + " =?";
		String SQLCmd = " DELETE FROM " + AO_TABLE_NAME + whereCmd;
		// Removes every row with this key, whereas GetFileTable returns only the first.
		DB.execSQL(SQLCmd, new Object[] { filename.toLowerCase(Locale.ENGLISH) });
	}

	public void DeleteFileTableByLocalPath (int loc_type, String local_path) {
		// Only rows of the given location type whose local_path matches are removed.
		String whereCmd = " WHERE " + FIELD_LOCAL_PATH + " =?" + " AND " + FIELD_LOCATION_TYPE + " =" + loc_type;
		String SQLCmd = " DELETE FROM " + AO_TABLE_NAME + whereCmd;
		DB.execSQL(SQLCmd, new Object[] { local_path.toLowerCase(Locale.ENGLISH) });
	}

	public void UpdateFileAction (String filename, int file_action) {
		// file_action is written as a literal and only the key is bound. Every row sharing the
		// loc_mac_filename is updated.
		String SQLCmd = "UPDATE " + AO_TABLE_NAME + " SET " + FIELD_FILE_ACTION + " = " + file_action
		+ " WHERE " + FIELD_LOC_MAC_FILENAME + " = ?";
		DB.execSQL(SQLCmd, new Object[] { filename.toLowerCase(Locale.ENGLISH) });
	}
	
	public void UpdateFileActionAll (int loc_type, int file_action) {
		// Sets file_action on every row of one location type. GetFileActionList then selects rows
		// by that value.
		String SQLCmd = "UPDATE " + AO_TABLE_NAME + " SET " + FIELD_FILE_ACTION + " = " + file_action + " WHERE " 
				+ FIELD_LOCATION_TYPE + " = " + loc_type;
		DB.execSQL(SQLCmd);
	}
	
	public ArrayList<FileTable>  GetFileActionList(int loc_type, int file_action){
		ArrayList<FileTable> nFileTableList = new ArrayList<FileTable>();
		// Grouped and sorted like GetFileTableOrderByTimeList, and also filtered by file_action.
		// Returns null when nothing matches.
		String whereString = " WHERE " + FIELD_LOCATION_TYPE + " = " + loc_type + " AND " +
				FIELD_FILE_ACTION + " =" + file_action;
		String SQLCmd = " SELECT " + "*" + " FROM " + AO_TABLE_NAME + whereString + " GROUP BY " + FIELD_FILE_NAME
				+ " ORDER BY " + FIELD_DATE_TIME + " DESC" + ", " + FIELD_FILE_NAME + " DESC ";
		Cursor c = DB.rawQuery(SQLCmd, null);

		int Count = c.getCount();
		if (Count <= 0) {
			c.close();
			return null;
		}

		if (c != null) {
			c.moveToFirst();
		}

		for(int i = 0; i < Count; i++){
			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			nFileTableList.add(FileTableObj);
			c.moveToNext();
		}

		c.close();
		return nFileTableList;
	}
	
	public void DeleteFileTable(int loc_type) {
		// Deletes every row of one location type. DeleteLocalFilesAfterFormatSD uses it for types
		// 100, 104 and 106.
		String whereCmd = " WHERE " + FIELD_LOCATION_TYPE + " =" + loc_type;
		String SQLCmd = " DELETE FROM " + AO_TABLE_NAME + whereCmd;
		DB.execSQL(SQLCmd);
	}

	public void UpdateUnfoldMode(String filename, int unfold_mode) {
		// Matches local_path, so every row pointing at that local file gets the new unfold_mode.
		String SQLCmd = "UPDATE " + AO_TABLE_NAME + " SET " + FIELD_UNFOLD_MODE + " = " + unfold_mode
				+ " WHERE " + FIELD_LOCAL_PATH + " = ?";
		DB.execSQL(SQLCmd, new Object[] { filename.toLowerCase(Locale.ENGLISH) });
	}

	/**
	 * Turns each HttpFileInfo into a new row of loc_type and writes all of them in one
	 * transaction. A null sdk or list writes nothing; sdk is used for nothing else here.
	 */
	public void InsertBulkData(int loc_type, ArrayList<HttpFileInfo> hfs, AoDeviceManager sdk) {
		ArrayList<FileTable> nFileTableList = new ArrayList<FileTable>();

		if (sdk == null) {
			return;
		}

		if(hfs == null) return;
		int hfsfilecount = hfs.size();
		Log.i(TAG, "file count:" + hfsfilecount);

		// kept across files: only video entries update it
		int video_type = 0;

		for (int i = 0; i < hfsfilecount; i++) {
			HttpFileInfo hf = hfs.get(i);
			FileTable fileTable = new FileTable();
			String localfn = hf.fullpath_local_scn_camera;
			// Keeps the text after the last '/', or the whole string when there is none, since
			// lastIndexOf then returns -1. "/d/IMG_1.JPG" becomes "IMG_1.JPG", which is lowercased
			// on write.
			localfn = localfn.substring(localfn.lastIndexOf("/") + 1, localfn.length());

			String raw_local_path = "";
			String raw_server_path = "";
			int video_time = 0;
			String scnlocalPath = "";
			int is_video_val = 0;

			// Entries with file_type 4 are stored as videos: is_video 1, their video length, and a
			// video_type taken from the server path.
			if (hf.file_type == 4) {
				if(hf.videotime == 0) {
					video_time = 0;
				} else {
					video_time = hf.videotime;
				}

				is_video_val = 1;
				scnlocalPath = hf.fullpath_local_scn_camera;
				// The extension check is case-sensitive on the original server path. ".MOV" falls
				// to the last branch and gets 2, like .mp4; only a lowercase ".mov" gives 1.
				if(hf.fullpath_server.contains(".mp4")) {
					video_type = 2;
				} else if(hf.fullpath_server.contains(".mov")) {
					video_type = 1;
				} else {
					video_type = 2;	
				}
				
			}
			else {
				// Photo
				scnlocalPath = hf.fullpath_local_scn_camera;
			}

			raw_local_path = hf.fullpath_local_raw;
			raw_server_path = hf.fullpath_server;
			String locfilename = hf.GetLocMacFilename(loc_type);
			locfilename = locfilename.toLowerCase(Locale.ENGLISH);

			fileTable.loc_type = loc_type;
			// Every row from this method has file_type 2. The camera's file type survives only
			// through is_video.
			fileTable.file_type = 2;
			fileTable.file_name = localfn;
			fileTable.is_video = is_video_val;
			fileTable.date_time = hf.datetime;
			fileTable.local_path = scnlocalPath;
			fileTable.server_path = hf.fullpath_server;
			fileTable.raw_local_path = raw_local_path;	// Camera
			fileTable.raw_server_path = raw_server_path;	// Camera
			// This second assignment wins: server_path ends up as fullpath_server_scn, and
			// fullpath_server goes only to raw_server_path.
			fileTable.server_path = hf.fullpath_server_scn;
			fileTable.size = hf.size;
			fileTable.dcf_index = hf.dcf_index;
			fileTable.video_time = video_time;
			fileTable.file_exist = 1;
			fileTable.unfold_mode = 0;
			fileTable.orientation = 0;
			fileTable.time_code = hf.timecode;
			fileTable.loc_mac_filename = locfilename;
			// A single space, and never null, because bindString below rejects null. Every text
			// field bound there must be non-null.
			fileTable.product_name = " ";
			fileTable.ssid = " ";
			fileTable.mac = " ";
			fileTable.video_type = video_type;
			fileTable.view_mode = hf.view_mode;
			fileTable.file_unfold_type = hf.file_unfold_type;
			fileTable.is_time_lapse = hf.is_time_lapse;
			
			// Location types from 200 up get file_exist 0 instead of 1.
			if (loc_type >= 200) {
				fileTable.file_exist = 0;
			}

			nFileTableList.add(fileTable);

		}

		// All rows go in one transaction. If any bind or execute throws, setTransactionSuccessful
		// is skipped, and endTransaction in finally rolls back the whole batch.
		DB.beginTransaction();
		try {

		int size2 = nFileTableList.size();
		// id is not in the column list, and the table defines no other unique column. OR REPLACE
		// therefore meets no conflict, and each execute adds a new row, even for names already
		// stored.
		final SQLiteStatement insertStmt = DB.compileStatement("INSERT OR REPLACE INTO " + AO_TABLE_NAME + "( " + FIELD_LOC_MAC_FILENAME
				+ "," + FIELD_LOCATION_TYPE + "," + FIELD_FILE_TYPE + "," + FIELD_FILE_NAME + "," + FIELD_LOCAL_PATH + "," + FIELD_SERVER_PATH + "," + FIELD_RAW_LOCAL_PATH + "," + FIELD_RAW_SERVER_PATH + ","
				+ FIELD_DATE_TIME + ","	+ FIELD_TIME_CODE + "," + FIELD_SIZE + "," + FIELD_IS_VIDEO	+ "," + FIELD_VIDEO_TIME + "," + FIELD_DCF_INDEX + ","
				+ FIELD_FILE_EXIST + "," + FIELD_UNFOLD_MODE + "," + FIELD_ORIENTATION + "," + FIELD_PRODUCT_NAME + "," + FIELD_SSID + "," + FIELD_MAC + ","
				+ FIELD_VIDEO_TYPE + "," + FIELD_FILE_ACTION + "," + FIELD_VIEW_MODE + "," + FIELD_FILE_UNFOLD_TYPE + "," + FIELD_IS_TIME_LAPSE 
				+ ")"
				+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		// One compiled statement is reused, and all 25 parameters are rebound for each row, so no
		// value carries over from the previous row.
		for (int i = 0; i < size2; i++) {
			FileTable FileTableObj = nFileTableList.get(i);
			FileTableObj = Convert2LowerCase(FileTableObj);
			insertStmt.bindString(1, FileTableObj.loc_mac_filename);
			insertStmt.bindLong(2, FileTableObj.loc_type);
			insertStmt.bindLong(3, FileTableObj.file_type);
			insertStmt.bindString(4, FileTableObj.file_name);
			insertStmt.bindString(5, FileTableObj.local_path);
			insertStmt.bindString(6, FileTableObj.server_path);
			insertStmt.bindString(7, FileTableObj.raw_local_path);
			insertStmt.bindString(8, FileTableObj.raw_server_path);
			insertStmt.bindString(9, FileTableObj.date_time);
			insertStmt.bindLong(10, FileTableObj.time_code);
			insertStmt.bindLong(11, FileTableObj.size);
			// is_video and unfold_mode are bound as doubles. INTEGER column affinity stores a
			// whole value such as 1.0 as the integer 1.
			insertStmt.bindDouble(12, FileTableObj.is_video);
			insertStmt.bindLong(13, FileTableObj.video_time);
			insertStmt.bindLong(14, FileTableObj.dcf_index);
			insertStmt.bindLong(15, FileTableObj.file_exist);
			insertStmt.bindDouble(16, FileTableObj.unfold_mode);
			insertStmt.bindLong(17, FileTableObj.orientation);
			insertStmt.bindString(18, FileTableObj.product_name);
			insertStmt.bindString(19, FileTableObj.ssid);
			insertStmt.bindString(20, FileTableObj.mac);
			insertStmt.bindLong(21, FileTableObj.video_type);
			insertStmt.bindLong(22, FileTableObj.file_action);
			insertStmt.bindLong(23, FileTableObj.view_mode);
			insertStmt.bindLong(24, FileTableObj.file_unfold_type);
			insertStmt.bindLong(25, FileTableObj.is_time_lapse);
			insertStmt.execute();
		}
		DB.setTransactionSuccessful();
		Log.i(TAG, "Done");
		} finally {
			DB.endTransaction();
		}
	}
	
	/**
	 * Refreshes server paths, dcf_index and raw_server_path of stored rows of types 100 and 104
	 * from a new camera list. It returns the stored rows with no match in that list and deletes
	 * nothing. Returns null when hfs is null or nothing is stored; list entries with no stored row
	 * are ignored.
	 */
	public ArrayList<FileTable> UpdateBulkData(ArrayList<HttpFileInfo> hfs, int is_video) {
		
		ArrayList<FileTable> nFileTableList = new ArrayList<FileTable>();
		ArrayList<FileTable> add_list = new ArrayList<FileTable>();
		HashMap map = new HashMap();
		Log.i(TAG, "UpdateBulkData()");
		if(hfs == null) return null;
		// GetCameraThmScnList groups by file_name, so at most one stored row per file name is
		// refreshed. A negative is_video takes photos and videos alike.
		nFileTableList = GetCameraThmScnList(is_video);
		if(nFileTableList == null) return null;
		int dbfilecount = nFileTableList.size();
		int hfsfilecount = hfs.size();
		Log.i(TAG, "hfs file count:" + hfsfilecount);

		String loc_mac_filename = "";
		for(int i = 0; i < hfsfilecount; i++) {
			HttpFileInfo hf = hfs.get(i);

			// Keys are built with location type 102 for every entry, as on the stored side below,
			// so rows of types 100 and 104 for one file reach the same list entry. When two
			// entries share a key, the later index wins.
			loc_mac_filename = hf.GetLocMacFilename(102);
			map.put(loc_mac_filename, i);
		}
		
		DB.beginTransaction();
		try {
		
		final SQLiteStatement updateStmt = DB.compileStatement("REPLACE INTO " + AO_TABLE_NAME + "( " + FIELD_ID
				+ "," + FIELD_LOC_MAC_FILENAME + "," + FIELD_LOCATION_TYPE	+ "," + FIELD_FILE_TYPE + "," + FIELD_FILE_NAME + "," + FIELD_LOCAL_PATH
				+ "," + FIELD_SERVER_PATH  + "," + FIELD_RAW_LOCAL_PATH + "," + FIELD_RAW_SERVER_PATH + ","
				+ FIELD_DATE_TIME + "," + FIELD_TIME_CODE + "," + FIELD_SIZE + "," + FIELD_IS_VIDEO + ","
				+ FIELD_VIDEO_TIME + "," + FIELD_DCF_INDEX + "," + FIELD_FILE_EXIST + ","
				+ FIELD_UNFOLD_MODE + "," + FIELD_ORIENTATION + ","
				+ FIELD_PRODUCT_NAME + "," + FIELD_SSID + "," + FIELD_MAC + ","
				+ FIELD_VIDEO_TYPE + "," + FIELD_FILE_ACTION + "," + FIELD_VIEW_MODE + ","
				+ FIELD_FILE_UNFOLD_TYPE + "," + FIELD_IS_TIME_LAPSE
				+ ")"
				+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		
		for (int i = 0; i < dbfilecount; i++) {
			FileTable FileTableObj = nFileTableList.get(i);
			int loctype = FileTableObj.loc_type;
			loc_mac_filename = FileTableObj.GetLocMacFilename(102);
			AoDBug.i(TAG, "the loc_mac_filename2:" + loc_mac_filename);
			// Stored rows whose key is missing from the new list are returned unchanged, and
			// nothing is written for them.
			if(!map.containsKey(loc_mac_filename)) {
				add_list.add(FileTableObj);
				continue;
			}
			
			int idx = (Integer) map.get(loc_mac_filename);
			if(idx < 0) {
				continue;
			}
			
			HttpFileInfo hf = hfs.get(idx);
			// Type 100 takes the thumbnail server path and type 104 the screen one.
			// raw_server_path and dcf_index are refreshed for both.
			if (loctype == 100) {
				FileTableObj.server_path = hf.fullpath_server_thm;
			} else if (loctype == 104) {
				FileTableObj.server_path = hf.fullpath_server_scn;
			}
			FileTableObj.raw_server_path = hf.fullpath_server;
			FileTableObj.dcf_index = hf.dcf_index;
			if("Dsc".equalsIgnoreCase("DV122")){
				FileTableObj.video_time = hf.videotime;
			}
			
			FileTableObj = Convert2LowerCase(FileTableObj);
			// REPLACE with the row's existing id deletes that row and inserts the new values under
			// the same id, so the row is overwritten rather than duplicated.
			updateStmt.bindLong(1, FileTableObj.id);
			updateStmt.bindString(2, FileTableObj.loc_mac_filename);
			updateStmt.bindLong(3, FileTableObj.loc_type);
			updateStmt.bindLong(4, FileTableObj.file_type);
			updateStmt.bindString(5, FileTableObj.file_name);
			updateStmt.bindString(6, FileTableObj.local_path);
			updateStmt.bindString(7, FileTableObj.server_path);
			updateStmt.bindString(8, FileTableObj.raw_local_path);
			updateStmt.bindString(9, FileTableObj.raw_server_path);
			updateStmt.bindString(10, FileTableObj.date_time);
			updateStmt.bindLong(11, FileTableObj.time_code);
			updateStmt.bindLong(12, FileTableObj.size);
			updateStmt.bindDouble(13, FileTableObj.is_video);
			updateStmt.bindLong(14, FileTableObj.video_time);
			updateStmt.bindLong(15, FileTableObj.dcf_index);
			updateStmt.bindLong(16, FileTableObj.file_exist);
			updateStmt.bindDouble(17, FileTableObj.unfold_mode);
			updateStmt.bindLong(18, FileTableObj.orientation);
			updateStmt.bindString(19, FileTableObj.product_name);
			updateStmt.bindString(20, FileTableObj.ssid);
			updateStmt.bindString(21, FileTableObj.mac);
			updateStmt.bindLong(22, FileTableObj.video_type);
			updateStmt.bindLong(23, FileTableObj.file_action);
			updateStmt.bindLong(24, FileTableObj.view_mode);
			updateStmt.bindLong(25, FileTableObj.file_unfold_type);
			updateStmt.bindLong(26, FileTableObj.is_time_lapse);
			updateStmt.execute();

		}
		DB.setTransactionSuccessful();
		Log.i(TAG, "Done");
		} finally {
			DB.endTransaction();
		}
		return add_list;
	}
	
	/**
	 * Rows of location types 100 and 104, one per file name, sorted like
	 * GetFileTableOrderByTimeList. A negative is_video returns photos and videos alike. Returns
	 * null when there are none.
	 */
	public ArrayList<FileTable> GetCameraThmScnList(int is_video) {
		ArrayList<FileTable> list = new ArrayList<FileTable>();
		String whereClause = "";
		if(is_video >= 0) {
			whereClause = " WHERE " + FIELD_LOCATION_TYPE + " IN("
					+ 100 + "," + 104 + ")"
					+ " AND " + FIELD_IS_VIDEO + "=" + is_video;
		} else {
			whereClause = " WHERE " + FIELD_LOCATION_TYPE + " IN("
					+ 100 + "," + 104 + ")";
		}
		
		String SQLCmd = " SELECT * FROM " + AO_TABLE_NAME + whereClause + " GROUP BY " + FIELD_FILE_NAME
				+ " ORDER BY " + FIELD_DATE_TIME + " DESC" + ", " + FIELD_FILE_NAME + " DESC ";
		Cursor c = DB.rawQuery(SQLCmd, null);

		int Count = c.getCount();
		if (Count <= 0) {
			c.close();
			return null;
		}

		if (c != null) {
			c.moveToFirst();
		}
		
		for(int i = 0; i < Count; i++){
			FileTable FileTableObj = new FileTable();
			FillFileTable(FileTableObj, c);
			list.add(FileTableObj);
			c.moveToNext();
		}

		c.close();
		return list;
	}
	
	/**
	 * Replaces everything from the last '.' onward: "a/b.jpg" with ".mp4" gives "a/b.mp4". The
	 * path must contain a '.', since substring(0, -1) throws.
	 */
	private String ReplaceExtName(String path, String ext_name) {
		int idx = path.lastIndexOf(".");
		String newPath = path.substring(0, idx) + ext_name;
		return newPath;
	}

	public void DeleteByID(int id){
		// id is the primary key, so at most one row is deleted.
		String whereCmd = " WHERE " + FIELD_ID +" =" + id;
		String SQLCmd = " DELETE FROM " + AO_TABLE_NAME + whereCmd;
		DB.execSQL(SQLCmd);
	}

	public void UpdateVideoTime(String filename, int videotime) {
		// Matches raw_server_path, which Convert2LowerCase stores lowercased.
		String SQLCmd = "UPDATE " + AO_TABLE_NAME + " SET " + FIELD_VIDEO_TIME + " = " + videotime
				+ " WHERE " + FIELD_RAW_SERVER_PATH + " = ?";
		DB.execSQL(SQLCmd, new Object[] { filename.toLowerCase() });
	}
	
	public void UpdateFileInformation(String filename, int orentation, int videotime) {
		// Sets orientation and video_time on every row whose file_name matches, across all
		// location types. An exception is printed and swallowed, and since
		// setTransactionSuccessful is skipped, the finally block rolls the update back.
		DB.beginTransaction();
		try {
			String SQLCmd = "UPDATE " + AO_TABLE_NAME + " SET " + FIELD_ORIENTATION + " = " + orentation
					+" ," + FIELD_VIDEO_TIME + " = " + videotime + " WHERE " + FIELD_FILE_NAME + " = ?";
			AoDBug.i(TAG, SQLCmd.toString());
			DB.execSQL(SQLCmd, new Object[] { filename.toLowerCase() });
			DB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.i(TAG, "UpdateFileInformation Done");
			DB.endTransaction();
		}
	}
	
	/**
	 * Deletes the camera folder under external storage. It then deletes rows of types 100, 104 and
	 * 106 from the database kept under that folder's .Database directory.
	 */
	public static void DeleteLocalFilesAfterFormatSD() {
		String newPath = Environment.getExternalStorageDirectory().toString() + "/PIXPRO Image";
		String[] sourcePath = new String[2];
		sourcePath[0] = newPath + AoConstantsPb.Dir_Camera;
		sourcePath[1] = newPath + AoConstantsPb.Dir_Camera;
		String database_DefaultPath = newPath + "/.Database";
		// mContext comes from an earlier constructor call, and this helper is not opened until
		// CreateFileTableIfNotExists.
		DBSQLiteHelper   m_DB_Helper = new DBSQLiteHelper(mContext, database_DefaultPath);

		Boolean ans = AoPlaybackUtility.IsDirExists(database_DefaultPath);
		// If the database folder is missing, nothing is deleted, neither files nor rows.
		if(!ans) {
			return;
		}
		// If another helper already holds the shared handle, the deletes below run on that handle.
		m_DB_Helper.CreateFileTableIfNotExists();
		
		for(int i=0; i<2; i++) {
			File dirFile = new File(sourcePath[i]);
	        if(dirFile.isDirectory()){
	        	AoPlaybackUtility.DeleteDirRecursive(dirFile);
	        }
		}

		synchronized(m_DB_Helper) {
			m_DB_Helper.DeleteFileTable(100);
			m_DB_Helper.DeleteFileTable(104);
			m_DB_Helper.DeleteFileTable(106);
			// CloseDB closes and clears the shared handle, which also affects other helpers;
			// close() then releases this helper's own connection.
			m_DB_Helper.CloseDB();
			m_DB_Helper.close();
		}
	}
	
	/**
	 * Checks two folders under external storage for any .jpg or .mp4 at any depth. The scan flag
	 * is shared and sticky, so once ans1 is true, ans2 is true whenever its folder exists.
	 */
	public static boolean IsNeedCopyOldAppImages () {
		boolean ans1 = false, ans2 = false;
		String newPath = Environment.getExternalStorageDirectory().toString() + "/PIXPRO";
		String newPath_sp360 = Environment.getExternalStorageDirectory().toString() + "/PIXPRO_SP360";
		File dirPath = new File(newPath);
		File dirPath_sp360 = new File(newPath_sp360);
		if (dirPath.exists()) {
			ans1 = ParseAllFiles2CheckJPG_MP4Exist(dirPath);
			Log.i(TAG, "ans1:" + ans1);
		}
		if (dirPath_sp360.exists()) {
			ans2 = ParseAllFiles2CheckJPG_MP4Exist(dirPath_sp360);
			Log.i(TAG, "ans2:" + ans2);
		}
		return (ans1 | ans2);
	}
	
	/**
	 * The result is a static flag that is never reset. Once any .jpg or .mp4 has been seen, every
	 * later call returns true. Results of recursive calls are ignored, but they still set the
	 * flag. A directory that cannot be listed is skipped.
	 */
	public static boolean ParseAllFiles2CheckJPG_MP4Exist (File dir) {
		File[] filelist = dir.listFiles();
		if (filelist == null) {
			return mIsJPG_MP4_exist;
		}
		for (File f : filelist) 
		{
			Log.i(TAG, "all filelist:" + f.getPath().toString());
			if (f.isDirectory())
			{
				ParseAllFiles2CheckJPG_MP4Exist(f);
			} 
			else 
			{
				// The path is lowercased first, so .JPG and .Mp4 match too.
				if ((f.getPath().toString().toLowerCase().endsWith(".jpg")) 
						| (f.getPath().toString().toLowerCase().endsWith(".mp4"))) {
					mIsJPG_MP4_exist = true;
					// break ends only the scan of the current directory. Outer recursion levels go
					// on through their remaining entries.
					break;
				}
			}       
		}
		return mIsJPG_MP4_exist;
	}
	
	public FileTable Convert2LowerCase(FileTable oFileTable) {

		// Lowercases file_name, local_path, loc_mac_filename, raw_local_path, server_path and
		// raw_server_path in place and returns the same object. Any of these being null throws
		// NullPointerException. Locale.ENGLISH gives the same result on every device language,
		// matching the lookups.
		oFileTable.file_name = oFileTable.file_name.toLowerCase(Locale.ENGLISH);
		oFileTable.local_path = oFileTable.local_path.toLowerCase(Locale.ENGLISH);
		oFileTable.loc_mac_filename = oFileTable.loc_mac_filename.toLowerCase(Locale.ENGLISH);
		oFileTable.raw_local_path = oFileTable.raw_local_path.toLowerCase(Locale.ENGLISH);
		oFileTable.server_path = oFileTable.server_path.toLowerCase(Locale.ENGLISH);
		if(!"Dsc".equalsIgnoreCase("DV122")) {
			oFileTable.raw_server_path = oFileTable.raw_server_path.toLowerCase(Locale.ENGLISH);
		}
		
		return oFileTable;
	}
	
	protected void functionDBDataTest() {
		// Logs the loc_mac_filename of each row of location type 106 through AoDBug, and logs an
		// error when there are none.
		String SQLCmd = "SELECT * FROM " + AO_TABLE_NAME + " WHERE " + FIELD_LOCATION_TYPE + " = " + 106;
		Cursor c = DB.rawQuery(SQLCmd, null);
		if(c != null) {
			int count = c.getCount();
			if(count <= 0) {
				AoDBug.e(TAG, "Why");
				return;
			}
		}
		
		c.moveToFirst();
		do {
			FileTable testTable = new FileTable();
			FillFileTable(testTable, c);
			AoDBug.e(TAG, "DataTest : " + testTable.loc_mac_filename);
		} while(c.moveToNext());
		c.close();
	}
	
	/**
	 * Writes the whole FileTable over the row with the same id, and returns without writing when
	 * given null. The argument is lowercased in place. Its id must be the row's id, or REPLACE
	 * inserts a new row under that id.
	 */
	public void UpdateTable(FileTable PBFileTable) {
		if(PBFileTable == null) {
			return;
		}

		DB.beginTransaction();
		
		final SQLiteStatement updateStmt = DB.compileStatement("REPLACE INTO " + AO_TABLE_NAME + "( " + FIELD_ID
				+ "," + FIELD_LOC_MAC_FILENAME + "," + FIELD_LOCATION_TYPE	+ "," + FIELD_FILE_TYPE + "," + FIELD_FILE_NAME + "," + FIELD_LOCAL_PATH
				+ "," + FIELD_SERVER_PATH  + "," + FIELD_RAW_LOCAL_PATH + "," + FIELD_RAW_SERVER_PATH + ","
				+ FIELD_DATE_TIME + "," + FIELD_TIME_CODE + "," + FIELD_SIZE + "," + FIELD_IS_VIDEO + ","
				+ FIELD_VIDEO_TIME + "," + FIELD_DCF_INDEX + "," + FIELD_FILE_EXIST + ","
				+ FIELD_UNFOLD_MODE + "," + FIELD_ORIENTATION + ","
				+ FIELD_PRODUCT_NAME + "," + FIELD_SSID + "," + FIELD_MAC + ","
				+ FIELD_VIDEO_TYPE + "," + FIELD_FILE_ACTION + "," + FIELD_VIEW_MODE + ","
				+ FIELD_FILE_UNFOLD_TYPE + "," + FIELD_IS_TIME_LAPSE
				+ ")"
				+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		
		PBFileTable = Convert2LowerCase(PBFileTable);
		updateStmt.bindLong(1, PBFileTable.id);
		updateStmt.bindString(2, PBFileTable.loc_mac_filename);
		updateStmt.bindLong(3, PBFileTable.loc_type);
		updateStmt.bindLong(4, PBFileTable.file_type);
		updateStmt.bindString(5, PBFileTable.file_name);
		updateStmt.bindString(6, PBFileTable.local_path);
		updateStmt.bindString(7, PBFileTable.server_path);
		updateStmt.bindString(8, PBFileTable.raw_local_path);
		updateStmt.bindString(9, PBFileTable.raw_server_path);
		updateStmt.bindString(10, PBFileTable.date_time);
		updateStmt.bindLong(11, PBFileTable.time_code);
		updateStmt.bindLong(12, PBFileTable.size);
		updateStmt.bindDouble(13, PBFileTable.is_video);
		updateStmt.bindLong(14, PBFileTable.video_time);
		updateStmt.bindLong(15, PBFileTable.dcf_index);
		updateStmt.bindLong(16, PBFileTable.file_exist);
		updateStmt.bindDouble(17, PBFileTable.unfold_mode);
		updateStmt.bindLong(18, PBFileTable.orientation);
		updateStmt.bindString(19, PBFileTable.product_name);
		updateStmt.bindString(20, PBFileTable.ssid);
		updateStmt.bindString(21, PBFileTable.mac);
		updateStmt.bindLong(22, PBFileTable.video_type);
		updateStmt.bindLong(23, PBFileTable.file_action);
		updateStmt.bindLong(24, PBFileTable.view_mode);
		updateStmt.bindLong(25, PBFileTable.file_unfold_type);
		updateStmt.bindLong(26, PBFileTable.is_time_lapse);
		updateStmt.execute();

		DB.setTransactionSuccessful();
		Log.i(TAG, "Done");
		DB.endTransaction();
	}
	
	private void MeasureTimeStart(String string) {
	}
	
	private void MeasureTimeEnd(String string) {
	}
}
