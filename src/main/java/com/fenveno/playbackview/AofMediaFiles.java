/*
 * Holds the details of one media file as plain fields: its path, optional thumbnail and
 * screen-file paths, size, video time, count, time code, id and orientation. Accessors read and
 * write them with no checks.
 */
package com.fenveno.playbackview;

public class AofMediaFiles 
{
	private int mMediaId;
	private String mFilePath;
	/**
	 * The thumbnail and screen-file paths stay null until set.
	 */
	private String mThmFilePath=null;
	private String mScnFilePath=null;
	private long mFileSize;
	/**
	 * Video time and orientation start at 0; the other numeric fields get Java's default of 0 as
	 * well.
	 */
	private int mVideoTime = 0;
	private String mFileName;
	private int mFileCount;
	private long mTimeCode;
	private int mOrientation = 0;
	
	public void setFileName(String mFileName) 
	{
		this.mFileName = mFileName;
	}
	
	public int getFileCount() 
	{
		return mFileCount;
	}
	
	public void setFileCount(int mFileCount) 
	{
		this.mFileCount = mFileCount;
	}
	
	public long getTimeCode() 
	{
		return mTimeCode;
	}
	
	public void setTimeCode(long mTimecode) 
	{
		mTimeCode = mTimecode;
	}
	
	public String getFilePath()
	{
		return mFilePath;
	}
	public String getThmFilePath()
	{
		return mThmFilePath;
	}

	public String getScnFilePath()
	{
		return mScnFilePath;
	}
	public String getFileName()
	{
		return mFileName;
	}
	public void setFilePath(String mFilePath)
	{
		this.mFilePath = mFilePath;

	}
	public void setThmFilePath(String mFilePath)
	{
		this.mThmFilePath = mFilePath;
	}
	/**
	 * Despite its name, this overload stores the given path as the thumbnail path, just like
	 * setThmFilePath.
	 */
	public void getThmFilePath(String mFilePath)
	{
		this.mThmFilePath = mFilePath;
	}
	public void setScnFilePath(String mFilePath)
	{
		this.mScnFilePath = mFilePath;
	}
	/**
	 * Likewise, this overload stores the given path as the screen-file path, just like
	 * setScnFilePath.
	 */
	public void getScnFilePath(String mFilePath)
	{
		this.mScnFilePath = mFilePath;
	}

	public void setMediaId(int MediaId)
	{
		mMediaId = MediaId;
	}
	public int getMediaId()
	{
		return mMediaId;
	}

	public void setFileSize(long Fsize)
	{
		mFileSize = Fsize; 
	}
	public long getFileSize()
	{
		return mFileSize;
	}
	public void setVideoTime(int VTime)
	{
		mVideoTime = VTime; 
	}
	public int getVideoTime()
	{
		return mVideoTime;
	}
	
	public void setOrientation(int mOrientation) 
	{
		this.mOrientation = mOrientation;
	}
	
	public int getOrientation() 
	{
		return mOrientation;
	}
	
	
}
