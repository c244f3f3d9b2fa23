/*
 * Describes one device parameter: its id, current value, support status, and optional visible and
 * available value lists. Each constructor first resets every field to a default (-1, null,
 * NOT_SUPPORT) and then applies its own arguments, so fields a constructor does not take keep
 * those defaults. The list variant copies the given arrays through the two fill methods.
 */
package com.ao.sdk;

public class AoDeviceParaInfo {
	private int mParaID;
	private int mCurSettingVal;
	private AoDeviceConstant._CST_PARA_STATUS mStatus;
	private int mVisibleCount;
	private int[] mVisibleList;
	private int mAvailableCount;
	private int[] mAvailableList;

	//Constructor -> Capabilitygroup
	public AoDeviceParaInfo(int id) {
		mParaID = -1;
		mStatus = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT;
		mVisibleCount = -1;
		mVisibleList = null;
		mAvailableCount = -1;
		mAvailableList = null;

		this.mParaID = id;
		this.mStatus = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT;
		this.mCurSettingVal = -1;
	
	}	
	//Constructor -> Setting group
	public AoDeviceParaInfo(int id, int val, AoDeviceConstant._CST_PARA_STATUS flag) {
		mParaID = -1;
		mStatus = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT;
		mVisibleCount = -1;
		mVisibleList = null;
		mAvailableCount = -1;
		mAvailableList = null;
		
		this.mParaID = id;
		this.mStatus = flag;
		this.mCurSettingVal = val;
	
	}
	public AoDeviceParaInfo(int id, int val, AoDeviceConstant._CST_PARA_STATUS flag,
			int[] visible, int[] avaliable) {
		mParaID = -1;
		mStatus = AoDeviceConstant._CST_PARA_STATUS.CST_PARA_STATUS_NOTSUPPORT;
		mVisibleCount = -1;
		mAvailableCount = -1;
		mVisibleList = null;
		mAvailableList = null;

		this.mParaID = id;
		this.mStatus = flag;
		this.mCurSettingVal = val;
		fillVisibleList(visible);
		fillAvailableList(avaliable);
	}	

	/**
	 * A null argument leaves the count at -1 and the list unchanged. Otherwise the count becomes
	 * the array length and the values are copied: [3, 5] gives count 2 and a new array [3, 5], and
	 * an empty array gives count 0 and a zero-length list.
	 */
	protected void fillVisibleList(int[] values) {
		mVisibleCount = -1;
		if (values != null) {
			int length = values.length;

			mVisibleCount = length;
			mVisibleList = new int[length];
			if(values.length > 0 )
				System.arraycopy(values, 0, mVisibleList, 0, length);
		}
	}
	protected void fillAvailableList(int[] values) {

		mAvailableCount = -1;
		if (values != null) {
			int length = values.length;

			mAvailableCount = length;
			mAvailableList = new int[length];
			if(values.length > 0 )
				System.arraycopy(values, 0, mAvailableList, 0, length);
		}
	}

	public int getParaID() {
		return mParaID;
	}
	public int getParaCurValue(){
		return mCurSettingVal;	
	}
	public AoDeviceConstant._CST_PARA_STATUS getParaStatus(){		
		return mStatus;
	}	
	/**
	 * Returns null when no visible list was supplied, and otherwise the stored array itself rather
	 * than a copy.
	 */
	public int[] getVisibleList(){	
		return mVisibleList;
	}
	public int[] getAvailableList(){	
		return mAvailableList;
	}
}
