/*
 * Logs through android.util.Log under one shared tag and prefixes each message with the caller's
 * tag as "[tag] >> msg". throwError raises an unchecked exception carrying the message.
 */
package com.ao.utility;

import android.util.Log;

import java.util.Locale;

public class AoDBug
{
	/**
	 * Every level logs under this single tag, so all output can be filtered in one place.
	 */
	private static final String TAG = "Remote Viewer"; 

	public static void v(String tag, String msg)
	{
		Log.v(TAG, String.format(Locale.US, "[%s] >> %s", tag, msg));
	}

	public static void w(String tag, String msg)
	{
		Log.w(TAG, String.format(Locale.US, "[%s] >> %s", tag, msg));
	}

	public static void d(String tag, String msg)
	{
		Log.d(TAG, String.format(Locale.US, "[%s] >> %s", tag, msg));
	}

	public static void i(String tag, String msg)
	{
		Log.i(TAG, String.format(Locale.US, "[%s] >> %s", tag, msg));
	}

	public static void e(String tag, String msg)
	{
		Log.e(TAG, String.format(Locale.US, "[%s] >> %s", tag, msg));
	}

	public static void throwError(String msg)
	{
		throw new RuntimeException(msg);
	}
}
