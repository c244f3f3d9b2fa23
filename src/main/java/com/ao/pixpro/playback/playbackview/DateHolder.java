/*
 * Holds a calendar date and a time of day built from a Unix time through a default Calendar, so
 * the fields follow the device time zone and the month is 0-based. equals looks only at year,
 * month and day. compareTo uses the full instant in milliseconds, and compareTime uses only the
 * time of day. Both orderings put later values first. A Parcel carries the six ints, which are
 * written and read in the same order.
 */
package com.ao.pixpro.playback.playbackview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class DateHolder implements Comparable<DateHolder>, Parcelable {

    private int mYear;
    private int mMonth;
    private int mDate;
    private TimeHolder mRecordedTime;
    private static final int mBaseYearCamera = 1980;

    /**
     * Indexed by the 0-based Calendar month, so 0 gives Jan.
     */
    private static String[] mMonthArray = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private DateHolder(int year, int month, int date, int hour, int minute, int sec) {
        mYear = year;
        mMonth = month;
        mDate = date;
        mRecordedTime = new TimeHolder(hour, minute, sec);
    }

    /**
     * Takes whole seconds and multiplies by 1000, so 90 becomes 90000 ms.
     */
    public static DateHolder convertSecondsToDate(long totalSec) {
        int year = 0;
        int month = 0;
        int date = 0;
        int hour = 0;
        int minute = 0;
        int sec = 0;
        long mill = totalSec * 1000;
        java.util.Date d = new java.util.Date(mill);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        date = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        sec = calendar.get(Calendar.SECOND);
        return new DateHolder(year, month, date, hour, minute, sec);
    }


    /**
     * Takes milliseconds directly, so convertAttrToDate(90000) matches convertSecondsToDate(90).
     */
    public static DateHolder convertAttrToDate(long secMill) {
        int year = 0;
        int month = 0;
        int date = 0;
        int hour = 0;
        int minute = 0;
        int sec = 0;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(secMill);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        date = cal.get(Calendar.DATE);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        sec = cal.get(Calendar.SECOND);

        return new DateHolder(year, month, date, hour, minute, sec);
    }

    /**
     * Ignores the date and ranks the later time first: this at 09:00 against source at 10:00 gives
     * 1.
     */
    public int compareTime(DateHolder source) {
        TimeHolder srcTime = source.mRecordedTime;
        return mRecordedTime.compareTo(srcTime);
    }

    public long getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    /**
     * Returns null only for a month of -1; other values outside 0 to 11 throw
     * ArrayIndexOutOfBoundsException.
     */
    public String getMonthString() {
        if (mMonth != -1) {
            return mMonthArray[mMonth];
        } else {
            return null;
        }
    }

    public int getDate() {
        return mDate;
    }

    @Override
    public boolean equals(Object o) {
        // Only the day counts, so holders on the same day at different times are equal, while
        // compareTo still tells them apart.
        DateHolder dh = (DateHolder) o;
        return mYear == dh.mYear && mMonth == dh.mMonth && mDate == dh.mDate;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (int) (mYear ^ (mYear >>> 32));
        result = 31 * result + (int) (mMonth ^ (mMonth >>> 32));
        result = 31 * result + (int) (mDate ^ (mDate >>> 32));
        return result;
    }

    @Override
    public String toString() {

        // The month prints 1-based, so a stored 0 appears as 01, and the year is space-padded to
        // four columns.
        String str_time_format = String.format(
                "%4d:%02d:%02d %02d:%02d:%02d", mYear, mMonth + 1, mDate,
                mRecordedTime.mHour, mRecordedTime.mMinutes, mRecordedTime.mSeconds);
        return str_time_format;
    }

    public String toDateTime(){
        // Same fields without separators, giving 14 digits for a four-digit year.
        String str_date_time = String.format(
                "%4d%02d%02d%02d%02d%02d", mYear, mMonth + 1, mDate,
                mRecordedTime.mHour, mRecordedTime.mMinutes, mRecordedTime.mSeconds);
        return str_date_time;
    }

    public long getTimeInMillis() {
        // Rebuilds the instant in the default time zone with the milliseconds set to zero.
        Calendar cal = Calendar.getInstance();
        cal.set(mYear, mMonth, mDate,
                mRecordedTime.getHour(), mRecordedTime.getMinute(),
                mRecordedTime.getSecond());
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private class TimeHolder implements Comparable<TimeHolder> {
        private int mHour;
        private int mMinutes;
        private int mSeconds;

        public TimeHolder(int hour, int min, int sec) {
            mHour = hour;
            mMinutes = min;
            mSeconds = sec;
        }

        @Override
        public boolean equals(Object o) {
            TimeHolder eq = (TimeHolder) o;
            return mHour == eq.mHour && mMinutes == eq.mMinutes && mSeconds == eq.mSeconds;
        }

        @Override
        public int compareTo(TimeHolder source) {
            if (mHour < source.mHour) {
                return 1;
            } else if (mHour > source.mHour) {
                return -1;
            }

            if (mMinutes < source.mMinutes) {
                return 1;
            } else if (mMinutes > source.mMinutes) {
                return -1;
            }

            if (mSeconds < source.mSeconds) {
                return 1;
            } else if (mSeconds > source.mSeconds) {
                return -1;
            }

            return 0;
        }

        @Override
        public String toString() {
            return "Time [mHour=" + mHour + ", mMinutes=" + mMinutes + ", mSeconds=" + mSeconds + "]";
        }

        public int getHour() {
            return mHour;
        }

        public int getMinute() {
            return mMinutes;
        }

        public int getSecond() {
            return mSeconds;
        }
    }

    @Override
    public int compareTo(DateHolder another) {
        if (this.getTimeInMillis() < another.getTimeInMillis()) {
            return 1;
        } else if (this.getTimeInMillis() > another.getTimeInMillis()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor.
        dest.writeInt(mYear);
        dest.writeInt(mMonth);
        dest.writeInt(mDate);
        dest.writeInt(mRecordedTime.mHour);
        dest.writeInt(mRecordedTime.mMinutes);
        dest.writeInt(mRecordedTime.mSeconds);
    }

    public static final Parcelable.Creator<DateHolder> CREATOR
            = new Parcelable.Creator<DateHolder>() {
        public DateHolder createFromParcel(Parcel in) {
            return new DateHolder(in);
        }

        public DateHolder[] newArray(int size) {

            return new DateHolder[size];
        }
    };

    private DateHolder(Parcel in) {

        mYear = in.readInt();
        mMonth = in.readInt();
        mDate = in.readInt();
        // Java evaluates arguments left to right, so the three reads give hour, minutes and
        // seconds in order.
        mRecordedTime = new TimeHolder(in.readInt(),
                in.readInt(), in.readInt());
    }
}
