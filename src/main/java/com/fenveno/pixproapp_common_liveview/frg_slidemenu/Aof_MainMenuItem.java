package com.fenveno.pixproapp_common_liveview.frg_slidemenu;

/**
 * One slide menu entry: a key, texts, a visible state and an optional icon.
 */
public class Aof_MainMenuItem {

	/**
	 * States are INVISIBLE (left out of the list), VISIBLE (shown and enabled) and DISENABLE
	 * (shown dimmed and disabled).
	 */
	public static byte INVISIBLE = 0x00;
	public static byte VISIBLE = 0x01;
	public static byte DISENABLE = 0x02;
	
	private int key = 0;
	private String mTitle = "";
	private String mSubContent = "";
	private byte mVisibleState = INVISIBLE;
	private boolean mHasDrawerIcon = false;
	/**
	 * -1 means no icon has been set; it should be replaced before showing an icon.
	 */
	private int mDrawerIconId = -1;
	/**
	 * item key, title,subcontent, visible state, if has drawable icon ,and the drawable icon id.
	 * if has_icon is true, you must set a drawable id, or the drawable can not be show correctly
	 */
	public Aof_MainMenuItem(int item_key, String title,String subContent,byte visibleState, boolean has_icon,int icon_id)
	{
		key = item_key;
		mTitle = title;
		mSubContent = subContent;
		mVisibleState = visibleState;
		mHasDrawerIcon = has_icon;
		mDrawerIconId = icon_id;
	}
	/**
	 * set the title content
	 */
	public void setTitleContent(String newContent){
		mTitle = newContent;
	}
	/**
	 * set the sub content
	 */
	public void setSubContent(String newContent){
		mSubContent = newContent;
	}
	/**
	 * set the visible state
	 */
	public void setVisivbleState(byte newState){
		mVisibleState = newState;
	}
	/**
	 * set drawable icon id, only if the item has a drawer icon
	 */
	public void setDrawerIcon(int newiconIdx){
		// The id is ignored while the icon is off, so turn it on with setShowIconState before
		// setting the id.
		if(mHasDrawerIcon == true)
			mDrawerIconId = newiconIdx;
	}
	/**
	 * set show icon state
	 */
	public void setShowIconState(boolean toShow){
		// Turning the icon on without having set an id leaves getDrawerIconID at -1 or an old
		// value.
		mHasDrawerIcon = toShow;
	}
	/**
	 * get the key of this drawer item
	 */
	public int getItemKey(){
		return key;
	}
	/**
	 * get the title content
	 */
	public String getMainTitle(){
		return mTitle;
	}
	/**
	 * get the sub content
	 */
	public String getSubContent(){
		return mSubContent;
	}
	/**
	 * get current state
	 */
	public byte getVisibleState(){
		return mVisibleState;
	}
	/**
	 * return true if has drawer icon false if no icon
	 */
	public boolean toShowIcon(){
		return mHasDrawerIcon;
	}
	/**
	 * get the drawer icon id
	 */
	public int getDrawerIconID(){
		return mDrawerIconId;
	}
	
	
}
