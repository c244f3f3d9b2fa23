/*
 * Holds one sub-menu row: a group id, the shown text, a long value and whether it is the current
 * value; every field is set only in the constructor and read through getters.
 */
package com.fenveno.pixproapp_common_liveview.frg_slidemenu;

public class Aof_SubMenuItem {

	private int mGroupId = 0;
	private String mContent = "";
	private long mKey = 0;
	private boolean mInFocus = false;
	
	public Aof_SubMenuItem(int groupId, String itemContent,long value, boolean isCurValue){
		mGroupId = groupId;
		mContent = itemContent;
		mKey = value;
		mInFocus = isCurValue;
	}
	
	public int getGroupID(){
		return mGroupId;
	}
	
	public String getContent(){
		return mContent;
	}

	public long getItemValue(){
		return mKey;
	}
	
	public boolean getFocusState(){
		return mInFocus;
	}
}
