/*
 * Holds one sub menu entry: its group ID, display text, a long value returned as the item value,
 * and whether it is the focused choice, all set once in the constructor.
 */
package com.ao.pixpro.liveview.frg_menu;

public class Aof_SubMenuItem {
	private int mGroupId = -1;
	private String mContent = "";
	private long mKey = -1;
	private boolean mInFocus = false;

	public Aof_SubMenuItem(int groupId, String content, long key, boolean inFcous){
		mGroupId = groupId;
		mContent = content;
		mKey = key;
		mInFocus = inFcous;
	}

	public int getGroupID(){
		 return mGroupId;
    }

	public String getContent(){
		 return mContent;
    }

	public long getItemValue() {
         return mKey;
    }

	public boolean getFocusState(){
		 return mInFocus;
    }
}
