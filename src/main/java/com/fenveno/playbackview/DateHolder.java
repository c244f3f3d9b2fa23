/*
 * Holds a calendar date with a time of day, built from epoch seconds or milliseconds in the
 * default time zone, or read back from a Parcel. Equality, hashing and ordering use only the date
 * fields: newer dates sort first, and any two times on the same day count as equal. The inner
 * TimeHolder orders times the same way and is compared only through compareTime. Months are
 * 0-based as Calendar gives them and are shifted for display.
 */
package com.fenveno.playbackview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * Simple read-only holder of a date and its recording time.
 */
public class DateHolder implements Comparable<DateHolder>, Parcelable
{
	private static final int mBaseYearCamera = 1980;
	private int mYear;
	private int mMonth;
	private int mDate;
	private TimeHolder mRecordedTime;
	/**
	 * English abbreviations indexed by the 0-based month, independent of the device locale.
	 */
	private static String[] mMonthArray = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	
	/**
	 * Android uses this to rebuild instances from a Parcel through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<DateHolder> CREATOR = new Parcelable.Creator<DateHolder>() {
		public DateHolder createFromParcel(Parcel in) {
			return new DateHolder(in);
		}
		
		public DateHolder[] newArray(int size) {
			return new DateHolder[size];
		} 
	};
	
	/**
	 * Create object by specified values.
	 * @param year
	 * @param month
	 * @param day
	 * @param hour (24hour CLOCK)
	 * @param minutes
	 * @param seconds
	 */
	private DateHolder(int year, int month, int day, int hour, int minutes, int seconds)
	{
		this.mYear = year;
		this.mMonth = month;
		this.mDate = day;
		mRecordedTime = new TimeHolder(hour, minutes, seconds);
	}
	
	/**
	 * Multiplies by 1000 to get milliseconds, then splits the instant in the default time zone.
	 * For example, 86400 in UTC gives year 1970, month 0, day 2 and time 00:00:00.
	 */
	public static DateHolder convertSecondsToDate(long seconds)
	{
		Date date = new Date(seconds * 1000);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		return new DateHolder(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 
				cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
	}
	
	/**
	 * Same split as convertSecondsToDate, but the input is already in milliseconds.
	 */
	public static DateHolder convertAttrToDate(long milliseconds)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(milliseconds);
		
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int date = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);
		int seconds = c.get(Calendar.SECOND);
		
		return new DateHolder(year, month, date, hour, minutes, seconds);
	}
	
	/**
	 * Delegates to TimeHolder, so a later time of day returns -1 and an earlier one returns 1.
	 */
	public int compareTime(DateHolder right)
	{
		return (mRecordedTime.compareTo(right.mRecordedTime));
	}
	
	public long getYear()
	{
		return mYear;
	}
	
	public int getMonth()
	{
		return mMonth;
	}
	
	public String getMonthString()
	{
		String month = null;
		
		// Calendar never yields -1. For -1 the result is null, and any other value outside 0 to 11
		// throws ArrayIndexOutOfBoundsException.
		if(mMonth != -1)
		{
			month = mMonthArray[mMonth];
		}
		
		return month;
	}
	
	public int getDate()
	{
		return mDate;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		DateHolder dateofCreation = (DateHolder) obj;
		
		// The time of day is ignored, which matches compareTo returning 0 for the same day.
		return mYear == dateofCreation.mYear && mMonth == dateofCreation.mMonth &&
				mDate == dateofCreation.mDate;
	}

	/**
	 * Reads only the year, month and day that equals compares, so equal objects give equal hashes.
	 */
	@Override
	public int hashCode() {
		int hashVal = 17;
		
		// No need to use long, use int only.
		hashVal = 31 * hashVal + ((int) (mYear ^ (mYear >>> 32)));
		hashVal = 31 * hashVal + ((int) (mMonth ^ (mMonth >>> 32)));
		hashVal = 31 * hashVal + ((int) (mDate ^ (mDate >>> 32)));
		
		return hashVal;
	}

	/**
	 * For example, year 2021, month 2, day 5 at 9:07:03 prints as 2021:03:05 09:07:03.
	 */
	@Override
	public String toString() {
		// The month is shown 1-based. The seconds are printed as stored, so 12:00:59 prints as
		// 12:00:59.
		return String.format("%4d:%02d:%02d %02d:%02d:%02d", mYear, mMonth + 1, mDate, 
											mRecordedTime.mHour, mRecordedTime.mMinutes, mRecordedTime.mSeconds);
	}
	
	/**
	 * Newer dates come first; the time of day is ignored.
	 * @param right
	 * @return
	 */
	@Override
	public int compareTo(DateHolder right)
	{
		// Starts at -1, the result when this date is later. 2021 against 2020 stays -1, while 2020
		// against 2021 gives 1, so sorting puts 2021 first.
		int resultValue = -1;
		
		if(this.mYear < right.mYear)
		{
			resultValue = 1;
		}
		else if(this.mYear == right.mYear)
		{
			if(this.mMonth < right.mMonth)
			{
				resultValue = 1;
			}
			else if(this.mMonth == right.mMonth)
			{
				if(this.mDate < right.mDate)
				{
					resultValue = 1;
				}
				else if(this.mDate == right.mDate)
				{
					// Same day counts as the same date regardless of time
					resultValue = 0;
					// Runs only when assertions are enabled, and checks that a 0 result agrees
					// with equals.
					assert equals(right) : "compareTo is not consistent with equals.";
				}
			}
		}
		
		return resultValue;
	}
	
	/**
	 * 
	 * Holds time data (Hour, Minutes, Seconds) separated with date(year, month, day).
	 *
	 */
	private class TimeHolder implements Comparable<TimeHolder>
	{
		private int mHour;
		private int mMinutes;
		private int mSeconds;
		
		public TimeHolder(int hour, int minutes, int seconds)
		{
			mHour = hour;
			mMinutes = minutes;
			mSeconds = seconds;
		}
		
		@Override
		public boolean equals(Object obj)
		{
			TimeHolder shootingTime = (TimeHolder) obj;
			
			return mHour == shootingTime.mHour && mMinutes == shootingTime.mMinutes &&
					mSeconds == shootingTime.mSeconds;
		}

		/**
		 * Later times come first.
		 */
		@Override
		public int compareTo(TimeHolder right)
		{
			// Same scheme as DateHolder.compareTo: -1 when this time is later, 1 when it is
			// earlier, and 0 only when hour, minutes and seconds all match.
			int resultValue = -1;
			
			if(this.mHour < right.mHour)
			{
				resultValue = 1;
			}
			else if(this.mHour == right.mHour)
			{
				if(this.mMinutes < right.mMinutes)
				{
					resultValue = 1;
				}
				else if(this.mMinutes == right.mMinutes)
				{
					if(this.mSeconds < right.mSeconds)
					{
						resultValue = 1;
					}
					else if(this.mSeconds == right.mSeconds)
					{
						assert equals(right) : "compareTo is not consistent with equals.";
						resultValue = 0;
					}
				}
			}
			
			return resultValue;
		}

		@Override
		public String toString() 
		{
			return "Time [mHour=" + mHour + ", mMinutes=" + mMinutes
					+ ", mSeconds=" + mSeconds + "]";
		}
	}

	
	/*********************************/
	/****** Parcelable methods ********/
	/*********************************/
	
	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fields are written in a fixed order, and the Parcel constructor reads them back in the
		// same order.
		out.writeInt(this.mYear);
		out.writeInt(this.mMonth);
		out.writeInt(this.mDate);
		out.writeInt(this.mRecordedTime.mHour);
		out.writeInt(this.mRecordedTime.mMinutes);
		out.writeInt(this.mRecordedTime.mSeconds);
	}
	
	private DateHolder(Parcel in) {
		this.mYear = in.readInt();
		this.mMonth = in.readInt();
		this.mDate = in.readInt();
		// Java evaluates arguments left to right, so the three reads fill hour, minutes and
		// seconds in the order they were written.
		this.mRecordedTime = new TimeHolder(in.readInt(), in.readInt(), in.readInt());
	}
}
