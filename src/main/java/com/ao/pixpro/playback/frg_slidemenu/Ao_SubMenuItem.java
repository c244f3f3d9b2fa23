package com.ao.pixpro.playback.frg_slidemenu;

/**
 * Set the attribute of sub menu item data.
 * 
 */
public class Ao_SubMenuItem{
	
	private int mGroupId = 0x00; 
	
	private String mContent = null;
	
	/**
	 * Returned by getItemValue as the item's value.
	 */
	private long mKey = 0x00;
	
	private boolean mInFocus = false;
	
	/**
	 * The last argument sets the focus flag that shows the check mark in the sub menu.
	 */
	public Ao_SubMenuItem( int groupId, String content, long id, boolean mCurrentvalueIndex ){
		this.mGroupId = groupId;
		this.mContent = content;
		this.mKey = id;
		this.mInFocus = mCurrentvalueIndex;
	}
	
	/**
	 * Get sub item group id.
	 * 
	 * @return Group id.
	 */
	public int getGroupID(){
		return mGroupId;
	}
	
	/**
	 * Get sub item text content.
	 * 
	 * @return String
	 */
	public String getContent(){
		return mContent;
	}
	
	/**
	 * Get sub item value.
	 * 
	 * @return value
	 */
	public long getItemValue(){
		return mKey;
	}
	
	/**
	 * Get focus state of sub item in current sub menu.
	 * 
	 * @return The state of item
	 */
	public boolean getFocusState(){
		return mInFocus;
	}
}
