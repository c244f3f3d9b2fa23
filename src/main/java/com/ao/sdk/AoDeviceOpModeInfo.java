/*
 * Pairs the current operating mode with a list of modes that is copied once, at construction.
 */
package com.ao.sdk;

public class AoDeviceOpModeInfo {
	protected int mCurOperatingMode;		//Get Current OperatingMode
	protected int[] mOpModeList;

	public AoDeviceOpModeInfo(int curMode, int[] opmodelist) {
		this.mCurOperatingMode = curMode;
		// A null list is rejected with RuntimeException, while an empty list yields a zero-length
		// array.
		if( opmodelist == null)
			throw new RuntimeException( "AoDeviceOpModeInfo create error with null opmode list");
		int length = opmodelist.length;
		mOpModeList = new int[length];
		if(opmodelist.length > 0 )
			System.arraycopy(opmodelist, 0 , mOpModeList, 0,  length);
	}

	public int getCurOperatingMode()
	{
		return this.mCurOperatingMode;
	}
	/**
	 * Returns the stored array itself, so writes by the caller change this object.
	 */
	public int[] getOperateModeList()
	{
		return this.mOpModeList;
	}
}
