/*
 * Holds one main menu entry: its key, title, optional sub text, a display state byte and an
 * optional drawer icon. Aof_MainItemAdapter drops INVISIBLE entries and shows other non-VISIBLE
 * ones dimmed and unselectable.
 */
package com.ao.pixpro.liveview.frg_menu;

public class Aof_MainMenuItem 
{
	/**
	 * States are compared by value. The adapter checks only for VISIBLE and INVISIBLE, so any
	 * other value behaves like DISENABLE.
	 */
	public static byte VISIBLE = 0x00000001;
	public static byte DISENABLE = 0x00000002;
	public static byte INVISIBLE = 0;

	private int   key = 0;
	private String mTitle = "";
	private String mSubContent = "";
	private byte mVisibleState = VISIBLE;
	
	private boolean mHasDrawerIcon = false;
	private int mDrawerIconId = 0;

	
	public Aof_MainMenuItem(int itemkey,
		String mainTitle, String subTitle, byte Visibility, boolean showIcon,
		int drawerIconID
		){
		key = itemkey;
		mTitle = mainTitle;
		mSubContent = subTitle;
		mVisibleState = Visibility;	
		mHasDrawerIcon = showIcon;
		mDrawerIconId = drawerIconID;
	}
	
	public void setTitleContent(String title){
		mTitle = title;
	}
	public void setSubContent(String subContent){
		mSubContent = subContent;
	}
	public void setVisivbleState(byte visibility){
		mVisibleState = visibility;
	}
	/**
	 * Ignored while the icon flag is false, so call setShowIconState(true) before setting the
	 * icon.
	 */
	public void setDrawerIcon(int iconID){
		if(mHasDrawerIcon)
			mDrawerIconId = iconID;
	}	
	public void setShowIconState(boolean hasDrawerIcon){
		mHasDrawerIcon =  hasDrawerIcon;
	}

	public int getItemKey(){
		return key;
	}

	public String getMainTitle(){
		return mTitle;
	}
	public String getSubContent(){
		return mSubContent;
	}
	public byte getVisibleState(){
		return mVisibleState;
	}	
	public boolean toShowIcon(){
		return mHasDrawerIcon;
	}
	public int getDrawerIconID(){
		return mDrawerIconId;
	}
}
