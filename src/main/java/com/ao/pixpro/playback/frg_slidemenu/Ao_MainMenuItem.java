package com.ao.pixpro.playback.frg_slidemenu;

/**
 * Set the data for main menu item.
 * 
 */

public class Ao_MainMenuItem{
	
	/**
	 * These are public and not final, so any code can reassign them; the adapters compare against
	 * them by value.
	 */
	public static byte INVISIBLE = 0x00;
	public static byte VISIBLE = 0x01;
	public static byte DISENABLE = 0x02;
	
	private int key = -1;
	private String mTitle = null;
	private String mSubContent = null;
	/**
	 * Items default to INVISIBLE and are filtered out of the main menu unless the constructor sets
	 * another state.
	 */
	private byte mVisibleState = 
			Ao_MainMenuItem.INVISIBLE;
	private boolean mHasDrawerIcon = false;
	private int mDrawerIconId = -1;
	
	public Ao_MainMenuItem(int key,String title, String subContent, byte visiblestate, boolean hasDrawerIcon, int drawerIconID ){
		this.key = key;
		this.mTitle = title;
		this.mSubContent = subContent;
		this.mVisibleState = visiblestate;
		this.mHasDrawerIcon = hasDrawerIcon;
		this.mDrawerIconId = drawerIconID;
	}
	
	/**
	 * Set item title(upper content).
	 * 
	 * @param title String title.
	 */
	public void setTitleContent(String title){
		this.mTitle = title;
	}
	
	/**
	 * Set item subcontent.
	 * 
	 * @param subContent String subcontent.
	 */
	public void setSubContent(String subContent){
		this.mSubContent = subContent;
	}
	
	/**
	 * Set item visible state.
	 * 
	 * @param state Item state.
	 */
	public void setVisivbleState(byte state){
		this.mVisibleState = state;
	}
	
	/**
	 * Set the rsource id of drawer icon.
	 * 
	 * @param id Resource id of drawer icon.
	 */
	public void setDrawerIcon(int id){
		// The icon id changes only while the icon is enabled, so call setShowIconState(true)
		// first.
		if(this.mHasDrawerIcon){
			this.mDrawerIconId = id;
		}
	}
	
	/**
	 * Set item show icon state. Show if it is true, vice versa.
	 * 
	 * @param open Show state.
	 */
	public void setShowIconState( boolean open ){
		this.mHasDrawerIcon = open;
	}
	
	/**
	 * Get the id of item.
	 * 
	 * @return The id of item.
	 */
	public int getItemKey(){
		return key;
	}
	
	/**
	 * Get the text content of title.
	 * 
	 * @return Title.
	 */
	public String getMainTitle(){
		return mTitle;
	}
	
	/**
	 * Get the text content of sub content.
	 * 
	 * @return Subcontent title.
	 */
	public String getSubContent(){
		return mSubContent;
	}
	
	/**
	 * Get item visible state.
	 * 
	 * @return Styate
	 */
	public byte getVisibleState(){
		return mVisibleState;
	}
	
	/**
	 * Get item show icon state. Show icon if it is true, vice versa.
	 * 
	 * @return Styate
	 */
	public boolean toShowIcon(){
		return mHasDrawerIcon;
	}
	
	/**
	 * Get drawer icon image id.
	 * 
	 * @return Image id.
	 */
	public int getDrawerIconID(){
		return mDrawerIconId;
	}
	
}
