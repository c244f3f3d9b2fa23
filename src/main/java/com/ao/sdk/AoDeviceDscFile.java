/*
 * Mutable holder that the XML parsers create empty and fill through one setter per field, while
 * the copy constructor duplicates it field by field. Strings start empty instead of null and the
 * type starts as photo, so an entry the camera never describes still reads as a nameless photo of
 * size zero.
 */
package com.ao.sdk;

/**
 * One file on the camera: its name and path there, the URLs of the file, its thumbnail (THM) and
 * screennail (SCN), and what the file list and detail info tell about it. Times are in seconds.
 */
public class AoDeviceDscFile {
	private String mFileName = "";
	private String mFullPath = "";
	private String mDownloadPathRaw = "";
	private String mDownloadPathThm = "";
	private String mDownloadPathScn = "";
	private long mFileDCFIndex;
	/**
	 * Set by the list parser and again by the detail info when that has a size element, so the
	 * later parse wins.
	 */
	private long mFileSize;
	/**
	 * Seconds, not milliseconds: the DV122 parser divides the parsed time by 1000, so
	 * 1700000123456 ms is stored as 1700000123.
	 */
	private long mTimeInterval;
	/**
	 * Stays 0 when no duration element arrives; AoVDXMLParser returns it narrowed to int.
	 */
	private long mMovieDuration;
	private int mFileAttribute;
	private AoDeviceConstant._CST_DSC_FILE_TYPE mFileType = AoDeviceConstant._CST_DSC_FILE_TYPE.AO_TYPE_PHOTO;
	/**
	 * Parsed with Integer.parseInt from the detail info; a non-numeric value ends that parse, so
	 * size and audio, read after it, keep their old values.
	 */
	private int mViewMode;
	private int mFileUnfoldType;
	/**
	 * Like mHasAudio, true for any detail text other than "0", so "1" and "yes" both set it.
	 */
	private boolean mIsTimeLapseFile;
	private boolean mHasAudio;

	public AoDeviceDscFile() {
	}

	/**
	 * Copies all fifteen fields; strings and the enum constant are immutable, so later setter
	 * calls on either object leave the other unchanged.
	 */
	public AoDeviceDscFile(AoDeviceDscFile other) {
		mFileName = other.mFileName;
		mFullPath = other.mFullPath;
		mDownloadPathRaw = other.mDownloadPathRaw;
		mDownloadPathThm = other.mDownloadPathThm;
		mDownloadPathScn = other.mDownloadPathScn;
		mFileDCFIndex = other.mFileDCFIndex;
		mFileSize = other.mFileSize;
		mTimeInterval = other.mTimeInterval;
		mMovieDuration = other.mMovieDuration;
		mFileAttribute = other.mFileAttribute;
		mFileType = other.mFileType;
		mViewMode = other.mViewMode;
		mFileUnfoldType = other.mFileUnfoldType;
		mIsTimeLapseFile = other.mIsTimeLapseFile;
		mHasAudio = other.mHasAudio;
	}

	public String getFileName() { return mFileName; }
	public void setFileName(String name) { mFileName = name; }

	public String getFullPath() { return mFullPath; }
	public void setFullPath(String path) { mFullPath = path; }

	public String getDownloadPathRaw() { return mDownloadPathRaw; }
	public void setDownloadPathRaw(String url) { mDownloadPathRaw = url; }

	public String getDownloadPathThm() { return mDownloadPathThm; }
	public void setDownloadPathThm(String url) { mDownloadPathThm = url; }

	public String getDownloadPathScn() { return mDownloadPathScn; }
	public void setDownloadPathScn(String url) { mDownloadPathScn = url; }

	public long getFileDCFIndex() { return mFileDCFIndex; }
	public void setFileDCFIndex(long index) { mFileDCFIndex = index; }

	public long getFileSize() { return mFileSize; }
	public void setFileSize(long size) { mFileSize = size; }

	public long getTimeInterval() { return mTimeInterval; }
	public void setTimeInterval(long seconds) { mTimeInterval = seconds; }

	public long getMovieDuration() { return mMovieDuration; }
	public void setMovieDuration(long duration) { mMovieDuration = duration; }

	public int getFileAttribute() { return mFileAttribute; }
	public void setFileAttribute(int attr) { mFileAttribute = attr; }

	public AoDeviceConstant._CST_DSC_FILE_TYPE getFileType() { return mFileType; }
	public void setFileType(AoDeviceConstant._CST_DSC_FILE_TYPE type) { mFileType = type; }

	public int getViewMode() { return mViewMode; }
	public void setViewMode(int mode) { mViewMode = mode; }

	public int getFileUnfoldType() { return mFileUnfoldType; }
	public void setFileUnfoldType(int type) { mFileUnfoldType = type; }

	public boolean getIsTimeLapseFile() { return mIsTimeLapseFile; }
	public void setIsTimeLapseFile(boolean timeLapse) { mIsTimeLapseFile = timeLapse; }

	public boolean getHasAudio() { return mHasAudio; }
	public void setHasAudio(boolean hasAudio) { mHasAudio = hasAudio; }
}
