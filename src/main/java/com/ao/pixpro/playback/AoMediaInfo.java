/*
 * Describes one media item in the playback list: its id, type, path, size, video duration,
 * creation date and display flags. Items sort by creation date through compareTo. Two items are
 * equal when id, type, date and path all match. Items can cross component boundaries as a
 * Parcelable that carries id, type, duration, path, size and date. File paths are kept in lower
 * case, and getLocMacFilename combines type, date string and name into a map key.
 */
package com.ao.pixpro.playback;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ao.pixpro.playback.playbackview.DateHolder;

import java.util.Locale;
import java.util.Objects;

public class AoMediaInfo implements Comparable<AoMediaInfo>, Parcelable {
    private final String TAG = AoMediaInfo.class.getSimpleName();
    private int mUnfoldMode;
    private int mMediaType;
    private String mStrDate;
    private long mMediaId;
    private String mVideoTime;
    private String mFilePath;
    private DateHolder mDateCreated;
    private int mOrientation;
    private boolean mByRegen;
    private long mFileSize;
    private int fileUnfoldType;
    private int is_time_lapse;

    public AoMediaInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field. Fields not in the parcel keep their Java defaults of zero,
     * false or null.
     */
    private AoMediaInfo(Parcel in) {
        this.mMediaId = in.readLong();
        this.mMediaType = in.readInt();
        this.mVideoTime = in.readString();
        this.mFilePath = in.readString();
        this.mFileSize = in.readLong();
        this.mDateCreated = in.readParcelable(DateHolder.class.getClassLoader());
    }

    public boolean getByRegen() {
        return mByRegen;
    }

    public void setByRegen(boolean regen) {
        mByRegen = regen;
    }

    public String getFilePath() {
        // Returns the path in English-locale lower case; mFilePath must be set first, since a null
        // value throws NullPointerException here.
        String strFilePath = mFilePath.toLowerCase(Locale.ENGLISH);
        return strFilePath;
    }

    public DateHolder getDateOfCreation() {
        return mDateCreated;
    }

    public void setDateOfCreation(DateHolder date) {
        mDateCreated = date;
    }

    public void setFilePath(String filePath) {
        // Locale.ENGLISH makes lowering independent of the device language, so equals and map keys
        // compare the same way on every device; a null argument throws NullPointerException.
        mFilePath = filePath.toLowerCase(Locale.ENGLISH);
    }

    public String getVideoDuration() {
        return mVideoTime;
    }

    public void setVideoDuration(String videoTime) {
        mVideoTime = videoTime;
    }

    public long getMediaId() {
        return mMediaId;
    }

    public void setMediaId(long mediaId) {
        mMediaId = mediaId;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public void setUnfoldMode(int unfoldMode) {
        mUnfoldMode = unfoldMode;
    }

    public int getUnfoldMode() {
        return mUnfoldMode;
    }

    public void setDate(String date) {
        mStrDate = date;
    }

    public String getDate() {
        return mStrDate;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setFileUnfoldType(int unfold_type) {
        fileUnfoldType = unfold_type;
    }

    public int getFileUnfoldType() {
        return fileUnfoldType;
    }

    public void setIsTimeLapseFile(int timelapse_type) {
        is_time_lapse = timelapse_type;
    }

    public int getIsTimeLapseFile() {
        return is_time_lapse;
    }

    @Override
    public int compareTo(@NonNull AoMediaInfo another) {
        // Ordering follows DateHolder.compareTime on the creation dates, so mDateCreated must be
        // non-null on this item.
        return mDateCreated.compareTime(another.getDateOfCreation());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Write order here must match the read order in the Parcel constructor.
        out.writeLong(mMediaId);
        out.writeInt(mMediaType);
        out.writeString(mVideoTime);
        out.writeString(mFilePath);
        out.writeLong(mFileSize);
        out.writeParcelable(mDateCreated, 0);
    }

    @Override
    public boolean equals(Object obj) {
        AoMediaInfo media = (AoMediaInfo) obj;

        if (media == null)
            return false;

        // Paths are compared as stored, so two paths that differ only in case are equal when both
        // were set through setFilePath.
        return (mMediaId == media.mMediaId
                && mMediaType == media.mMediaType
                && mDateCreated.equals(media.mDateCreated)
                && mFilePath.equals(media.mFilePath));
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals checks, leaving out mDateCreated, so equal
        // items always get the same hash.
        return Objects.hash(mMediaId, mMediaType, mFilePath);
    }

    @Override
    public String toString() {

        return "AoMediaInfo [mMediaId=" + mMediaId +
                ", mMediaType=" + mMediaType +
                ", mVideoTime=" + mVideoTime +
                ", mFilePath=" + mFilePath +
                ", mDateCreated=" + mDateCreated +
                ",mFileSize=" + mFileSize +
                "]";
    }

    /**
     * Parcelable requires this creator; it rebuilds items through the private Parcel constructor.
     */
    public static final Creator<AoMediaInfo> CREATOR = new Creator<AoMediaInfo>() {

        @Override
        public AoMediaInfo createFromParcel(Parcel source) {
            return new AoMediaInfo(source);
        }

        @Override
        public AoMediaInfo[] newArray(int size) {
            return new AoMediaInfo[size];
        }
    };

    /**
     * Uses the mediaType argument, not the stored mMediaType, to choose both the name source and
     * the suffix in the key.
     */
    public String getLocMacFilename(int mediaType) {
        String strRaw, strWithoutExt;
        String strFile = AoPlaybackUtility.GetFileName_inFullPath(mFilePath);

        strWithoutExt = AoPlaybackUtility.GetNameWithoutExt(strFile);

        String strMapKey;
        switch (mediaType) {
            // For types 100, 104 and 106, the name part of the key comes from the raw file name
            // with its sequence removed, not from the file's own name.
            case 100:
            case 104:
            case 106:
                strRaw = AoPlaybackUtility.GetRawFileWithOutSequence(strFile);
                strWithoutExt = AoPlaybackUtility.GetNameWithoutExt(strRaw);
                break;
            default:
                break;
        }

        switch (mediaType) {
            // Types 100 and 101 replace the extension with .thm, and types 104 to 106 replace it
            // with .scn; any other type keeps the file name unchanged.
            case 100:
            case 101:
                strFile = AoPlaybackUtility.GetNameWithoutExt(strFile) + ".thm";
                break;
            case 104:
            case 105:
            case 106:
                strFile = AoPlaybackUtility.GetNameWithoutExt(strFile) + ".scn";
                break;
            default:
                break;
        }

        // use mediaType and date to make a unique key
        strMapKey = mediaType + "@" + mStrDate + "#" + strWithoutExt + "$" + strFile;
        // Example: with type 101, date string D and base name N, the key is 101@D#N$N.thm; for
        // type 102 it is 102@D#N$ followed by the unchanged file name.
        return strMapKey;
    }
}
