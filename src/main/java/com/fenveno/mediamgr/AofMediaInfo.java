package com.fenveno.mediamgr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenveno.playbackview.DateHolder;

import java.util.Objects;

/**
 * Media Info
 */

public class AofMediaInfo implements Comparable<AofMediaInfo>, Parcelable {
	private long mMediaId;
	private int mMediaType;
	private String mVideoTime;
	private String mFilePath;
	private long mFileSize;
	private String mStrDate;
	private int mOrientation;
	private DateHolder mDateCreated;
	private int mUnfoldMode;
	private String mMac = "";

	public AofMediaInfo() {
	}

	/**
	 * Constructor
	 */
	private AofMediaInfo(Parcel in) {
		// Fields must be read in exactly the order writeToParcel writes them. Type, date string,
		// orientation, unfold mode and mac are not parcelled, so after a round trip they hold
		// their defaults (mac becomes null, not "").
		mMediaId = in.readLong();
		mMediaType = in.readInt();
		mVideoTime = in.readString();
		mFilePath = in.readString();
		mFileSize = in.readLong();
		mDateCreated = in.readParcelable(DateHolder.class.getClassLoader());
	}

	public String getMac() {
		return mMac;
	}

	public void setMac(String mMac) {
		this.mMac = mMac;
	}

	public String getFilePath() {
		return mFilePath;
	}

	/**
	 * Get creation info
	 * 
	 * @return DateHolder - creation info
	 */
	public DateHolder getDateOfCreation() {
		return mDateCreated;
	}

	/**
	 * Set the creation date info of this media
	 * 
	 * @param mDate
	 *            creation date info
	 */
	public void setDateOfCreation(DateHolder mDate) {
		mDateCreated = mDate;
	}

	/**
	 * Set media file path
	 * 
	 * @param mFilePath
	 *            file path
	 */
	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}

	/**
	 * if this media info is object of video,return the video duration
	 * 
	 * @return String - video duration
	 */
	public String getVideoDuration() {
		return mVideoTime;
	}

	/**
	 * if this media info is object of video,set the duration of video
	 * 
	 * @param mVideoTime
	 */
	public void setVideoDuration(String mVideoTime) {
		this.mVideoTime = mVideoTime;
	}

	/**
	 * get media ID
	 * 
	 * @return long - Media ID
	 */
	public long getMediaId() {
		return mMediaId;
	}

	/**
	 * set Media ID
	 * 
	 * @param mediaId
	 */
	public void setMediaId(long mediaId) {
		mMediaId = mediaId;
	}

	/**
	 * Get media type
	 * 
	 * @return int - media type
	 */
	public int getMediaType() {
		return mMediaType;
	}

	/**
	 * Set file size
	 * 
	 * @param size
	 *            file size
	 */
	public void setFileSize(long size) {
		mFileSize = size;
	}

	/**
	 * Get file size
	 * 
	 * @return the file size
	 */
	public long getFileSize() {
		return mFileSize;
	}

	/**
	 * Set media type
	 * 
	 * @param mediaType
	 */
	public void setMediaType(int mediaType) {
		mMediaType = mediaType;
	}

	/**
	 * Set unfold mode
	 * 
	 * @param unfold
	 *            unfold mode
	 */
	public void setUnfoldMode(int unfold) {
		mUnfoldMode = unfold;
	}

	/**
	 * Get unfold mode
	 * 
	 * @return unfold mode
	 */
	public int getUnfoldMode() {
		return mUnfoldMode;
	}

	/**
	 * Set Date
	 * 
	 * @param strdate
	 */
	public void setDate(String strdate) {
		mStrDate = strdate;
	}

	/**
	 * Get Date
	 * 
	 * @return Date
	 */
	public String getDate() {
		return mStrDate;
	}

	/**
	 * Set Video Orientation
	 * 
	 * @param orientation
	 */
	public void setOrientation(int orientation) {
		mOrientation = orientation;
	}

	/**
	 * Get Video orientation
	 * 
	 * @return orientation
	 */
	public int getOrientation() {
		return mOrientation;
	}

	@Override
	public int compareTo(AofMediaInfo another) {
		// Throws NullPointerException if this entry has no creation date set. The result's sign
		// comes entirely from DateHolder.compareTime.
		return mDateCreated.compareTime(another.getDateOfCreation());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Write order is the wire format read back by the Parcel constructor. Adding a field means
		// adding it at the same position in both places.
		out.writeLong(mMediaId);
		out.writeInt(mMediaType);
		out.writeString(mVideoTime);
		out.writeString(mFilePath);
		out.writeLong(mFileSize);
		out.writeParcelable(mDateCreated, 0);
	}

	public static final Parcelable.Creator<AofMediaInfo> CREATOR = new Parcelable.Creator<AofMediaInfo>() {

		@Override
		public AofMediaInfo createFromParcel(Parcel source) {
			return new AofMediaInfo(source);
		}

		@Override
		public AofMediaInfo[] newArray(int size) {
			return new AofMediaInfo[size];
		}
	};

	@Override
	public boolean equals(Object obj) {
		// Casts before checking, so passing a non-AofMediaInfo throws ClassCastException instead
		// of returning false. Also throws if this entry's creation date or file path is null.
		AofMediaInfo mediaInfo = (AofMediaInfo) obj;
		return (mediaInfo != null
				&& mMediaId == mediaInfo.mMediaId
				&& mMediaType == mediaInfo.mMediaType
				&& mDateCreated.equals(mediaInfo.mDateCreated) && mFilePath
					.equals(mediaInfo.mFilePath));
	}

	@Override
	public int hashCode() {
		return Objects.hash(mMediaId, mMediaType, mFilePath);
	}

	@Override
	public String toString() {
		return "AofMediaInfo [mMediaId=" + mMediaId + ", mMediaType="
				+ mMediaType + ", mVideoTime=" + mVideoTime + ", mFilePath="
				+ mFilePath + ", mDateCreated=" + mDateCreated + ",mFileSize="
				+ mFileSize + "]";
	}

}
