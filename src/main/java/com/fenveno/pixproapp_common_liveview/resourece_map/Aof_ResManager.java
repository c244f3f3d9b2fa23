/*
 * Keeps one shared holder of the common resource map, rebuilt whenever a caller asks for a
 * different resource type, and offers lookups that pass a key straight to that map and return its
 * drawable id or string. getInstance(type) creates the instance or switches its type,
 * getInstance() returns whatever exists or creates one with type 0, and deleteInstance drops it so
 * the next call builds a new one. The model name is the only other state, and only the CsSize
 * subtitle lookup uses it.
 */
package com.fenveno.pixproapp_common_liveview.resourece_map;

/**
 * 
 * This manager holds the resource map (drawable ids, strings)
 * and defines a set of functions to access the resources more conveniently.
 *
 */
public class Aof_ResManager {
	
	private static Aof_ResManager mAofResManager = null;
	private Aof_ResourceMap_CommonType mResMap_Common = null;
	private int mCurResType = 0;
	/**
	 * The model name lives on the instance, so it survives type switches, which reuse the same
	 * object.
	 */
	private String mModelName = "";
	//constructor
	private Aof_ResManager(int type){
		mCurResType = type;
		Aof_CreateMap();
	}
	
	/**
	 * get a instance of ResManager by type.
	 * if the type differs from the current one, the old map is released and a new one is created
	 */
   public static Aof_ResManager getInstance(int type)
   {
	   if(mAofResManager == null)
	   {
		   mAofResManager = new Aof_ResManager(type);
	   }else {
		   // The same type keeps the existing map, and a different type replaces it. Example: with
		   // current type 0, getInstance(1) releases the map, records 1 and builds a new map, and
		   // a second getInstance(1) then changes nothing.
		   if(type != mAofResManager.mCurResType)
		   {
			   mAofResManager.Aof_ReleaseOldMap(mAofResManager.mCurResType);
			   mAofResManager.mCurResType = type;
			   mAofResManager.Aof_CreateMap();
		   }
			   
	   }
	return mAofResManager;
	}
   
   /**
    * get the current instance; if none exists yet, one is created with type 0.
    */
   public static Aof_ResManager getInstance(){
	   // The type is not compared here, so an existing instance comes back with whatever type it
	   // already has.
	   if(mAofResManager == null)
	   {
		   mAofResManager = new Aof_ResManager(0);
	   }
	return mAofResManager;
	   
   }
   /**
    * delete the current instance
    */
   public static void deleteInstance(){
	   // The model name goes with the instance, so a new instance starts with an empty name until
	   // Aof_SetModelName is called again.
	   mAofResManager = null;
   }
   /**
    * create the resource map
    */
   private void Aof_CreateMap(){
		mResMap_Common = new Aof_ResourceMap_CommonType();
	}
	
	/**
	 * set the model name
	 */
	public void Aof_SetModelName(String model){
		mModelName = model;
	}
	/**
	 * release the old map
	 */
	private void Aof_ReleaseOldMap(int oldtpye){
		mResMap_Common = null;
	}

	/**
	 * Each lookup needs mResMap_Common, which every getInstance call leaves non-null; the key type
	 * of each lookup, int or long, matches the map method it calls.
	 */
	public int getIcon_OptionListHorizontalBg(int key){
		return mResMap_Common.getIcon_OptionBackground_H(key);
	}
	
	public int getIcon_OptionListVerticalBg(int key){
		return mResMap_Common.getIcon_OptionBackground_V(key);
	}
	
	public int getIcon_OpmodeNoBg(int key){
		return mResMap_Common.getIcon_OpModeNoBg(key);
	}
	
	public int getIcon_OpmodeOption(int key){
		return mResMap_Common.getIcon_OpModeOption(key);
	}
	
	public int getIcon_OpmodeFocusOption(int key){
		return mResMap_Common.getIcon_OpModeFocusOption(key);
	}
	
	public int getIcon_CsSize(int key){
		return mResMap_Common.getIcon_CsSize(key);
	}
	
	public String getContent_CsSizeItemSubContent(int key){
		return mResMap_Common.getString_CsSizeSubContent(key, mModelName);
	}
	
	
	public int getIcon_MovieSize(long key){
		return mResMap_Common.getIcon_MovieSize(key);
	}
	
	public int getIcon_MovieFrameRate(long key){
		return mResMap_Common.getIcon_MovieFrameRate(key);
	}
	
	public String getContent_MovieSizeItemSubContent(long key){
		return mResMap_Common.getString_MovieSizeSubContent(key);
	}
	
	public int getIncon_AspectRatio(int key){
		return mResMap_Common.getIcon_AspectRatio(key);
	}
	
	public String getContent_Shutter(int key){
		return mResMap_Common.getString_Shutter(key);
	}
	
	public int getIcon_WBOption(int key){
		return mResMap_Common.getIcon_WBOption(key);
	}
	
	public int getIcon_WBFocusOption(int key){
		return mResMap_Common.getIcon_WBFocusOption(key);
	}
	
	public int getIcon_SelfTimeOption(int key){
		return mResMap_Common.getIcon_SelfTimeOption(key);
	}
	
	public int getIcon_SelfTimeFocusOption(int key){
		return mResMap_Common.getIcon_SelfTimeFocusOption(key);
	}
	
	public int getIcon_ISOOption(int key){
		return mResMap_Common.getIcon_ISOOption(key);
	}
	
	public int getIcon_ISOFocusOption(int key){
		return mResMap_Common.getIcon_ISOFocusOption(key);
	}
	
	public int getIcon_EVOption(int key){
		return mResMap_Common.getIcon_EVOption(key);
	}
	
	public String getContent_EVOption(int key){
		return mResMap_Common.getString_EVOptionContent(key);
	}
	
	public int getIcon_ColorFilter(long key){
		return mResMap_Common.getIcon_ColorFilter(key);
	}
	
	public String getContent_ColorFilterSubContent(long key){
		return mResMap_Common.getString_ColorFilterSubContent(key);
	}
	
	public int getIcon_TimeLapse(int key){
		return mResMap_Common.getIcon_TimeLapse(key);
	}
	
	public String getContent_TimeLapseSubContent(int key){
		return mResMap_Common.getString_TimeLapseSubContent(key);
	}
	
}
