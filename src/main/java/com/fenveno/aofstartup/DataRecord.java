/*
 * Builds a SQLite CREATE TABLE statement one column at a time after an auto-increment ID primary
 * key. Each InsertField maps a type code to INTEGER or TEXT and splices the column in before the
 * closing parenthesis. GetSQLCreateStatement then returns the finished text.
 */
package com.fenveno.aofstartup;

import java.util.LinkedHashMap;

public class DataRecord
{
	public static final int DATA_TYPE_INTGER = 1;
	public static final int DATA_TYPE_STRING = 2;
	
	/**
	 * Keyed by type code, so it holds one entry per distinct type: three TEXT columns leave size
	 * 1, which FieldCount reports.
	 */
	LinkedHashMap<Integer, Object> mFieldMap;
	String mSQLCreateStatement;
	
	public DataRecord()
	{
		mFieldMap = new LinkedHashMap<Integer, Object>();
	}

	public void ClearFieldSetting()
	{
		mFieldMap.clear();
	}

	public int FieldCount()
	{
		return mFieldMap.size();
	}
	
	public String GetSQLCreateStatement()
	{
		String sResult = null;
		if (mSQLCreateStatement.indexOf(")") != -1)
			sResult = mSQLCreateStatement;
		
		return sResult;
	}

	public void InsertField
	(
		final String TableName,
		final String FieldName,
		final int DataType
	)
	{
		final String sType;
		// Any type code other than the two constants falls back to TEXT.
		if (DataType == DATA_TYPE_INTGER)
			sType = String.format("INTEGER");
		else if (DataType == DATA_TYPE_STRING)
			sType = String.format("TEXT");
		else
			sType = String.format("TEXT");
			
		// An empty map, on a new object or after ClearFieldSetting, starts a fresh statement.
		if (mFieldMap.size() == 0)
		{
			mSQLCreateStatement = ""; // First clear the old string.
			mSQLCreateStatement = String.format
			(
				"CREATE TABLE IF NOT EXISTS %s (ID INTEGER PRIMARY KEY AUTOINCREMENT, %s %s)",
				TableName,
				FieldName,
				sType
			);
		}
		else
		{
			// Append the new column in front of the closing parenthesis.
			String StrPart01 = mSQLCreateStatement.substring(0, mSQLCreateStatement.length() - 1); // strip closing parenthesis
			StrPart01 += ", ";
			String StrPart02 = String.format("%s %s)", FieldName, sType);
			mSQLCreateStatement = StrPart01 + StrPart02;
		}
		mFieldMap.put(DataType, new Object());
	}
}
