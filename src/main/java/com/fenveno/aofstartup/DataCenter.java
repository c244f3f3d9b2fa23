/*
 * Stores SSID, password and BSSID text in one SQLite table and looks rows up by BSSID or SSID. The
 * constructor builds the column list in a DataRecord before opening the writable database, so
 * onCreate can run the generated CREATE TABLE on a new file. Every read and write goes through the
 * one DB handle kept for the object's lifetime. WriteInfo treats BSSID as the row key: one match
 * is updated, none is inserted, and several are only logged.
 */
package com.fenveno.aofstartup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataCenter extends SQLiteOpenHelper
{
	private final String LOG_TAG = "[CommonApp]DataCenter";
	private final String TABLE_NAME = "DeviceInfo";															
	private final String F_SSID = "SSID";
	private final String F_PASSWORD = "Password";
	private final String F_BSSID = "BSSID";
	private final int T_SSID = DataRecord.DATA_TYPE_STRING;
	private final int T_PASSWORD = DataRecord.DATA_TYPE_STRING;
	private final int T_BSSID = DataRecord.DATA_TYPE_STRING;
	
	/**
	 * Writable handle opened once in the constructor and shared by all queries and writes below.
	 */
	private SQLiteDatabase DB;
	private DataRecord mDataRecord;

	/**
	 * Builds the table layout and opens the database for writing; onCreate() runs from here when the database doesn't exist yet.
	 */
	public DataCenter
	(
		final Context context,
		final String name,
		final SQLiteDatabase.CursorFactory cursorFactory,
		final int version
	)
	{
		super(context, name, cursorFactory, version);
		// Initialize data table record as you defined in above.
		CreateRecord();
		// This must follow CreateRecord: on a new database file it runs onCreate, which reads the
		// statement built in mDataRecord.
		DB = getWritableDatabase();
	}
	
	/**
	 * The three columns go in this order, giving CREATE TABLE IF NOT EXISTS DeviceInfo (ID INTEGER
	 * PRIMARY KEY AUTOINCREMENT, SSID TEXT, Password TEXT, BSSID TEXT).
	 */
	private void CreateRecord()
	{
		mDataRecord = new DataRecord();
		mDataRecord.InsertField(TABLE_NAME, F_SSID, T_SSID);
		mDataRecord.InsertField(TABLE_NAME, F_PASSWORD, T_PASSWORD);
		mDataRecord.InsertField(TABLE_NAME, F_BSSID, T_BSSID);
	}

	/**
	 * It will be invoked in first time database initialize when DataCenter constructor finds database isn't existed. 
	 */
	@Override
	public void onCreate(final SQLiteDatabase db)
	{
		db.execSQL(mDataRecord.GetSQLCreateStatement());
	}

	/**
	 * It's invoked when you call constructor DataCenter(..., version) with new version and the version is bigger the old one. 
	 */
	@Override
	public void onUpgrade
	(
		final SQLiteDatabase db,
		final int oldVersion,
		final int newVersion
	)
	{
	}

	/**
	 * Only the cursor's row count is read, so this counts every row whatever column is selected;
	 * an empty table gives 0.
	 */
	public int GetDeviceCount()
	{
		String sSQL = String.format
		(
			"SELECT %s FROM %s",
			F_PASSWORD,
			TABLE_NAME		
		);
		Cursor c = DB.rawQuery(sSQL, null);
		int FoundCount = c.getCount();
		c.close();
		
		return FoundCount;
	}
	/**
	 * True only when exactly one row has this BSSID; no match returns false, and two or more log
	 * their SSIDs and also return false.
	 */
	public boolean IsMACExisted(final String MAC)
    {
        boolean Result = false;
        String sSQL = String.format
		(
			"SELECT %s FROM %s WHERE %s=?",
			F_SSID,
			TABLE_NAME,
			F_BSSID
		);
		// String.valueOf turns a null MAC into the text "null", which is what gets bound and
		// compared.
		Cursor c = DB.rawQuery(sSQL, new String[] { String.valueOf(MAC) });
		if (c.getCount() == 1)
        {
            Result = true;
        }
        else if (c.getCount() > 1)
        {
            Log.e(LOG_TAG, "##### Record Content Begin #####");
            Log.e(LOG_TAG, String.format("SQL statement :\n%s", sSQL));
			c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++)
			{
                String SSID = c.getString(0);
                Log.e(LOG_TAG, String.format("SSID : %s", SSID));
                c.moveToNext();
            }
            Log.e(LOG_TAG, "##### Record Content End #####");
        }
		c.close();

        return Result;
	}
	/**
	 * Returns the password of the single row with this SSID; none or several matches give null,
	 * with the duplicates logged masked.
	 */
	public String GetPassword(final String SSID)
	{
		String sPassword = null;
		String sSQL = String.format
		(
			"SELECT %s FROM %s WHERE %s=?",
			F_PASSWORD,
			TABLE_NAME,
			F_SSID
		);

		Cursor c = DB.rawQuery(sSQL, new String[] { String.valueOf(SSID) });
		if (c.getCount() == 1)
        {
			c.moveToFirst();
			sPassword = c.getString(0);
			c.close();
		}
		else if (c.getCount() > 1)
		{
            Log.e(LOG_TAG, "##### Record Content Begin #####");
            Log.e(LOG_TAG, String.format("SQL statement :\n%s", sSQL));
			c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++)
			{
                // The selected column holds passwords, so only a mask is logged.
                Log.e(LOG_TAG, "Password : ********");
                c.moveToNext();
            }
            Log.e(LOG_TAG, "##### Record Content End #####");
            c.close();
        }
		// The zero-match case reaches here with the cursor still open.
		if (!c.isClosed())
		{
			c.close();
		}
		return sPassword;
	}
	/**
	 * One row with this BSSID gets the new SSID and password, no row gets a new insert, and two or
	 * more are left unchanged and logged.
	 */
	public void WriteInfo
	(
		final String SSID,
		final String Password,
		final String BSSID
    )
	{
		String sSQL = String.format
		(
			"SELECT %s FROM %s WHERE %s=?",
			F_PASSWORD,
			TABLE_NAME,
			F_BSSID
		);
		Cursor c = DB.rawQuery(sSQL, new String[] { String.valueOf(BSSID) });
		
        //Do update (with MAC)
		if (IsMACExisted(BSSID) == true || c.getCount() == 1)
        {
            // The WHERE on BSSID changes just one row, because this branch runs only when exactly
            // one matches.
            sSQL = String.format
			(
				"UPDATE %s SET %s=?,%s=? WHERE %s=?",
				TABLE_NAME,
				F_SSID,
				F_PASSWORD,
				F_BSSID
			);
			DB.execSQL(sSQL, new Object[] { String.valueOf(SSID), String.valueOf(Password), String.valueOf(BSSID) });
		}
        
        //Do insert
		else if (c.getCount() == 0)
        {
			// ContentValues stores null arguments as SQL NULL, whereas the update branch binds
			// them through String.valueOf.
			final ContentValues InsertValues = new ContentValues();
			InsertValues.put(F_SSID, SSID);
			InsertValues.put(F_PASSWORD, Password);
			InsertValues.put(F_BSSID, BSSID);
			DB.insert(TABLE_NAME, null, InsertValues);
		}
		else if (c.getCount() > 1)
        {
            Log.e(LOG_TAG, "##### Record Content Begin #####");
            // sSQL still holds the SELECT here, since only the update branch reassigns it.
            Log.e(LOG_TAG, String.format("SQL statement :\n%s", sSQL));
			c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++)
			{
                // The selected column holds passwords, so only a mask is logged.
                Log.e(LOG_TAG, "Password : ********");
                c.moveToNext();
            }
            Log.e(LOG_TAG, "##### Record Content End #####");
            c.close();
        }
		// The zero-row and one-row paths leave the cursor open, so it is closed here.
		if (!c.isClosed())
		{
			c.close();
		}
	}
}
