/*
 * Runs a two-level slide-out settings menu for a live-view camera screen: a main list of camera
 * settings, and a sub list of choices for the setting that was tapped. The host activity must
 * implement IRequest_ActivityToDo and serves as both data source and sink: the fragment asks it
 * for current values and option lists through request_ActivityToDo with numeric codes, and sends
 * chosen values back the same way. After onStart registers the fragment, pushed updates arrive
 * through requestToDo. They go through Aof_UpdateParameterInfo or Aof_UpdatePrivateProfileInfo
 * into the Aof_UpdateDataSet_* methods, which edit rows of mMainItemList by their ITEM_* index and
 * then tell the adapter to redraw. A bit mask passed to getInstance sets model flags that decide
 * which rows are hidden, shown or disabled, and a single static instance is kept until onDestroy
 * clears it.
 */
package com.fenveno.pixproapp_common_liveview.frg_slidemenu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveno.pixproapp_common_liveview.Aof_CommonUtilities;
import com.fenveno.pixproapp_common_liveview.Aof_LogCat;
import com.fenveno.pixproapp_common_liveview.IRequest_ActivityToDo;
import com.fenveno.pixproapp_common_liveview.IRequest_FragmentToDo;
import com.fenveno.pixproapp_common_liveview.resourece_map.Aof_ResManager;
import com.jkimaging.pixproremoteviewer.R;

import java.util.ArrayList;
import java.util.Locale;

/*************************************************
Function:       AofFrg_SlideMenu
Description:     This class is used to maneuver the Lv slide menu UI
 					During this class is created, the following information need to listen				
 					--Para update info :
 											-- cs size
 											-- movie size
 											-- loop record 					
 											-- op mode 
 											-- time lapse movie
 											-- color effect
 											-- level sensor
  											-- EIS
 											-- Capture Burst
  											-- Field of view
 											-- unfold mode

 			--Private profile update info(camera-->app) :
 											-- power off 
 											-- wifi power off
 			
 			--Enable state update info :
						-- touch focus
						-- touch capture
						-- indome auto move
****************************************************************************************/

public class AofFrg_SlideMenuUI extends Fragment implements IRequest_FragmentToDo {

	/**
	 * Sole instance handed out by getInstance. onDestroy and delInstance set it back to null, so
	 * the next getInstance builds a fresh fragment with a new arguments bundle.
	 */
	private static AofFrg_SlideMenuUI mAofFrg_SlideMenuUI = null;

	/**
	 * The fragment is kept as a single static instance. Each call stores supportList in the
	 * arguments; later calls also update the support flags at once.
	 */
	static public AofFrg_SlideMenuUI getInstance(long supportList){
		// On the first call, or the first after the reference was cleared, the mask goes into a
		// new arguments bundle that onCreateView reads back. Later calls reuse the existing object
		// and its bundle.
		if(mAofFrg_SlideMenuUI==null){
			//Create the instance for the first time
			mAofFrg_SlideMenuUI = new AofFrg_SlideMenuUI();
			
			//Pass support list info through arguments Bundle.
			Bundle b = new Bundle();
			// This key must match the one read in onCreateView, or the mask comes back as 0 and
			// only the touch-focus flag set is chosen.
			b.putLong("aofFrg.parameter.supportlist.value", supportList);
			mAofFrg_SlideMenuUI.setArguments(b);
		}else{
			//Update support state
			mAofFrg_SlideMenuUI.getArguments().putLong("aofFrg.parameter.supportlist.value", supportList);
			// The flags change at once, but rows are only re-evaluated the next time the
			// Aof_UpdateDataSet_* methods run, for example in onStart or on a pushed update.
			mAofFrg_SlideMenuUI.Aof_UpdateSupportState(supportList);
		}
		
		return mAofFrg_SlideMenuUI;
	}
	
	/**
	 * Drops only the static reference. The fragment object itself is untouched, so a later
	 * getInstance returns a different object.
	 */
	static public void delInstance(){
		mAofFrg_SlideMenuUI = null;
	}
	
	/**
	 * Picks one of three flag sets from the low two bits of the mask, and bit 0 takes precedence
	 * over bit 1. Example: 3 has bit 0 set, so level sensor and unfold mode are supported, touch
	 * focus is not, and mIsDV136Model is true. 2 sets only mIsDV122Model. 0, or a mask such as 4
	 * with neither bit, leaves only touch focus supported.
	 */
	private void Aof_UpdateSupportState(long supportList){
		if((1L&supportList)>0){
			mIsSupportLevelSensor=true;
			mIsSupportUnfoldMode = true;
			mIsSupportTouchFocus = false;
			mIsDV136Model = true; 
			mIsDV122Model = false; 
		}else if((2L&supportList)>0){
			mIsSupportLevelSensor=false;
			mIsSupportUnfoldMode = false;
			mIsSupportTouchFocus = false;
			mIsDV136Model = false; 
			mIsDV122Model = true; 
		}else{
			mIsSupportTouchFocus = true;
			mIsSupportLevelSensor=false;
			mIsSupportUnfoldMode = false;
			mIsDV136Model = false; 
			mIsDV122Model = false; 
		}		

	}
	
	//
	final String TAG = "[AofFrg_SlideMenuUI] ";
	
	/**
	 * Each ITEM_* value is used three ways: as the row index in mMainItemList, as the index into
	 * MAIN_MENU_ITEM for the title, and as the group number given to Aof_SubMenuItem and matched
	 * in mSubMenuItemOnClick. Inserting or reordering one constant shifts all three uses.
	 */
	final int ITEM_CSSIZE = 0;
	final int ITEM_MOVIESIZE = 1;
	final int ITEM_LOOPREC = 2;
	final int ITEM_TIMELAPSEMOVIE = 3;
	final int ITEM_EIS = 4;
	final int ITEM_OIS = 5;
	final int ITEM_COLOREFFECT = 6;
	final int ITEM_GSENSORMAGIC = 7;
	final int ITEM_LEVELSENSOR = 8;
	final int ITEM_POWEROFF = 9;
	final int ITEM_WIFIOFF = 10;
	final int ITEM_FOV = 11;
	final int ITEM_CAPBURST = 12;
	final int ITEM_TOUCHFOCUS = 13;
	final int ITEM_TOUCHCAPTURE = 14;
	final int ITEM_FORMATSD = 15;
	final int ITEM_RESET = 16;
	final int ITEM_CHANGPWD = 17;
	final int ITEM_ABOUT = 18;
	
	/**
	 * One title string per ITEM_* constant, in the same order. Its length decides how many rows
	 * Aof_CreateMainMenuItemList builds (19) and how many titles onConfigurationChanged rewrites.
	 */
	final int[]	MAIN_MENU_ITEM = {
			R.string.STR_menu_image_size ,				//0
			R.string.STR_menu_movie_size ,				//1
			R.string.STR_menu_loop,						//2
			R.string.STR_menu_lapsemovie ,				//3
			
			R.string.STR_menu_eis ,						//4
			R.string.STR_menu_ois ,						//5
			R.string.STR_menu_color ,					//6
			R.string.STR_gsensor ,						//7
			R.string.STR_menu_leve_lsensor ,			//8
			R.string.STR_menu_power_off ,				//9
			R.string.STR_menu_wifi_saving ,				//10
			
			R.string.STR_fieldofview ,					//11
			R.string.STR_menu_cap_burst ,				//12
			R.string.STR_menu_touch_focus ,				//13
			R.string.STR_menu_touch_capture ,			//14
			
			R.string.STR_menu_format ,					//15
			R.string.STR_menu_reset ,					//16
			R.string.STR_menu_password ,				//17
			R.string.STR_menu_about ,					//18
		
	};
	
	
	// Display order of the movie size items in the sub menu
	final long[] MOVIE_SIZE_ORDER_LIST ={
			1073741824L, 536870912L, 8388608L, 4194304L, 2097152L, 16777216L, 134217728L,
			67108864L, 33554432L, 268435456L, 2147483648L, 17179869184L, 8589934592L, 524288L,
			262144L, 131072L, 1048576L, 4294967296L, 32768L, 65536L, 2048L,
			1024L, 512L, 4096L, 128L, 64L, 32L, 256L,
			34359738368L, 4L, 2L, 1L, 8L, 16L,
		
	};
	//
	private RelativeLayout			mMainMenuGroup = null;
	/**
	 * The main and sub groups are shown alternately. Aof_UpdateUI_ShowMainMenu and
	 * Aof_UpdateUI_ShowSubMenu swap their visibility and keep mInSubMenu in step.
	 */
	private RelativeLayout			mSubMenuGroup= null;
	
	/**
	 * Back arrows whose images are swapped for mirrored ones in onResume when the layout direction
	 * is right-to-left.
	 */
	private ImageView				mMainMenuBack = null;
	private ListView				mMainMenuContainer = null;
	
	private ImageView				mSubMenuBack = null;
	private TextView				mSubMenuhead = null;
	private ListView				mSubMenuContainer = null;
	/**
	 * Main title view, whose text is reloaded when the locale changes.
	 */
	private TextView				mMainMenuhead=null;
	
	/**
	 * Set in onAttach and used for every string lookup, including the ones in onCreate when the
	 * main rows are built, so onAttach has to run first.
	 */
	private Context					mContext = null;
	/**
	 * Last op mode read from a parameter bundle, starting at 8 until the activity reports one. The
	 * touch focus, touch capture and loop record rows compare it with 8192 and 64, and capture
	 * burst is forced to disabled at 64.
	 */
	private int						mCurOpMode = 8;
	//
	private boolean					mIsLevelSensorOn = false;
	
	/**
	 * Last reported unfold mode. The level sensor row is enabled only while this equals 6, which
	 * is also the starting value. It is written only when mIsSupportUnfoldMode is true.
	 */
	private int						mCurUnfoldMode = 6;
	
	//Enable or disable the following feature items
	private boolean					mEnableTouchFocus = false;
	/**
	 * Cached enable state, read from the activity in onStart and from code 92 in requestToDo. The
	 * On/Off sub rows use it to mark which choice is selected.
	 */
	private boolean					mEnableTouchCapture = false;
	
	// hide or show sub menu
	private boolean					mInSubMenu = false;
	
	// Items which can be visible or invisible accroding to support list information
	private boolean				mIsSupportLevelSensor = false;
	/**
	 * Written only by Aof_UpdateSupportState. It decides whether the ITEM_GSENSORMAGIC row is
	 * visible and whether unfold-mode updates are stored.
	 */
	private boolean				mIsSupportUnfoldMode = false;
	
	/**
	 * When false, the touch focus row is hidden whatever the op mode or enable state.
	 */
	private boolean				mIsSupportTouchFocus = false;
	/**
	 * At most one of the two model flags is true after Aof_UpdateSupportState. DV136 shows the EIS
	 * and loop record rows. DV122 shows field of view and capture burst, and hides format, reset
	 * and password.
	 */
	private boolean				mIsDV136Model = false;
	private boolean				mIsDV122Model = false;
	
	/**
	 * Both flags start false, and the color effect and time-lapse rows stay hidden while they are
	 * false.
	 */
	private boolean				mIsSupportColorFilter = false;
	private boolean				mIsSupportTimeLapse = false;
	//Main Item List
	private ArrayList<Aof_MainMenuItem> mMainItemList = null;
	/**
	 * Adapter over mMainItemList. After a row is edited, the code calls UpdateDataSet followed by
	 * notifyDataSetChanged to redraw.
	 */
	private Aof_MainItemAdapter 	mMainMenuAdapter = null;

	//Sub Item List
	private ArrayList<Aof_SubMenuItem> mSubItemList = null;
	/**
	 * Adapter over mSubItemList. Each Aof_Create*SubMenuDataSet method clears and refills that
	 * list before a sub menu opens.
	 */
	private Aof_SubItemAdapter 	mSubMenuAdapter = null;
	
	
	/**
	 * You activity (the parent) must implement this interface
	 */	
	IRequest_ActivityToDo 	mCallback = null; 
	
	/**
	 * Cached enable state shown on the ITEM_GSENSORMAGIC row. It is updated in onStart and from
	 * code 93 in requestToDo.
	 */
	private boolean mEnableIndomAutoMove = false;
	
	/**
	 * Locale captured in onCreate. onConfigurationChanged compares against it to decide whether
	 * titles need reloading.
	 */
	Locale mCurLocal = null;
	
	/**
	 * When the framework recreates the fragment it bypasses getInstance and calls this
	 * constructor, so the support mask has to come from the arguments bundle.
	 */
	public AofFrg_SlideMenuUI() {
		// Required empty public constructor
	}
	//
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Aof_LogCat.lifeCycle_Log(TAG, "onAttach");
		
		mContext = activity;
		
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A failed cast is rethrown with the activity's name, so the crash states which host
			// lacks the interface. Every later call to mCallback depends on this cast having
			// succeeded.
			mCallback = (IRequest_ActivityToDo) activity;
			mContext = activity;
			
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement IRequest_ActivityToDo");
		}

			
	}
	//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Aof_LogCat.lifeCycle_Log(TAG, "onCreate");
		
		// Rows are built before onCreateView, so the adapter created there already holds all 19 of
		// them. The titles are looked up through mContext, which onAttach has set.
		Aof_CreateMainMenuItemList();
		
		// Stored so that a later configuration change can be checked for a different language.
		mCurLocal = getResources().getConfiguration().locale;
		
	}
	
	//
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
			       Bundle savedInstanceState) {
		Aof_LogCat.lifeCycle_Log(TAG, "onCreateView");
		
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.pixproapp_common_lv_frgui_slidemenu, container, false);
		
		// Views are looked up once per onCreateView. The show/hide methods and the listeners below
		// use these fields, so they need a view that has been created.
		mMainMenuGroup  = (RelativeLayout	)		v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_group) ;
		mSubMenuGroup  = (RelativeLayout	)		v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_group) ;
		
		mMainMenuBack = 	(ImageView	)			v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_back);
		mMainMenuContainer = (ListView)			v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer);
		
		mSubMenuBack = 	(ImageView	)			v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_back);
		mSubMenuhead = (TextView	)			v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_title);
		mSubMenuContainer = (ListView)			v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_itemcontainer);
		mMainMenuhead = (TextView	)			v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_title);
		
		//Create main menu adapter
		mMainMenuAdapter = new Aof_MainItemAdapter(mContext, mMainItemList);
		// Main rows are clickable from here; mMainMenuItemOnClick turns a tap into a sub menu, a
		// dialog request or an activity call.
		mMainMenuContainer.setAdapter(mMainMenuAdapter);
		mMainMenuContainer.setOnItemClickListener(mMainMenuItemOnClick);
		
		//Create sub menu adapter
		mSubItemList = new ArrayList<Aof_SubMenuItem>();
		// The sub list starts empty and is filled only when a main row opens its sub menu.
		mSubMenuAdapter = new Aof_SubItemAdapter(mContext, mSubItemList);
		mSubMenuContainer.setAdapter(mSubMenuAdapter);
		mSubMenuContainer.setOnItemClickListener(mSubMenuItemOnClick);
		
		//Add listener
		mMainMenuBack.setOnClickListener(mMainMenuBackOnClick);
		// The sub back arrow only returns to the main list, while the main back arrow hands
		// control to the activity.
		mSubMenuBack.setOnClickListener(mSubMenuBackOnClick);

		// getInstance puts this bundle in place on creation, and later getInstance calls overwrite
		// its mask.
		Bundle b = getArguments();
		// The support list is applied again here because the view is being built from the
		// arguments. This is the value given on the latest getInstance call.
		final long supportList = b.getLong("aofFrg.parameter.supportlist.value");
		Aof_UpdateSupportState(supportList);
		
		return v;
	}

	@Override
	 public void onStart() {
		super.onStart();
		Aof_LogCat.lifeCycle_Log(TAG, "onStart");
		
		// Registering here pairs with unRegistLVCallBack in onStop, so pushed updates reach
		// requestToDo only while the fragment is started.
		mCallback.registLVCallBack(this);
		
		// Pulls the full current state right after registering, which catches up on anything that
		// changed while the fragment was stopped.
		Aof_UpdateUI_EnableSupportUI();
	}
	//
	@Override
	public void onResume() {
		super.onResume();
		Aof_LogCat.lifeCycle_Log(TAG, "onResume");
		
		// The layout direction is taken from the screenLayout bits of the current configuration
		// and checked on every resume.
		final  boolean isRTL = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
		if(!isRTL){
			mMainMenuBack.setImageResource(R.drawable.commonapp_back);
			mSubMenuBack.setImageResource(R.drawable.commonapp_back);
		}else{
			mMainMenuBack.setImageResource(R.drawable.commonapp_back_rtl);
			mSubMenuBack.setImageResource(R.drawable.commonapp_back_rtl);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Aof_LogCat.lifeCycle_Log(TAG, "onConfigurationChanged");
		
		// Only a locale change does anything here. Row titles and the main title are reloaded, but
		// sub-content texts such as On or Off keep the old language until the next data update
		// rewrites them.
		if(!newConfig.locale.equals(mCurLocal)){
			Aof_LogCat.flow_d(TAG, "newConfig : "+newConfig.locale);
			mCurLocal = newConfig.locale;
			mMainMenuhead.setText(getResources().getString(R.string.STR_menu_title));
			
			if(mMainItemList!=null){
				// Assumes mMainItemList holds exactly one row per MAIN_MENU_ITEM entry in the same
				// order, as Aof_CreateMainMenuItemList builds it.
				for(int i =0; i<MAIN_MENU_ITEM.length; i++){
					final Aof_MainMenuItem tItem = mMainItemList.get(i);
					
					tItem.setTitleContent( getResources().getString(MAIN_MENU_ITEM[i]) );
				}
				
				mMainMenuAdapter.notifyDataSetChanged();
				
			}

		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Aof_LogCat.lifeCycle_Log(TAG, "onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Aof_LogCat.lifeCycle_Log(TAG, "onStop");
		
		// Unregisters first so no update arrives after stop. Then, if a sub menu was open,
		// switches back so the next start shows the main list.
		mCallback.unRegistLVCallBack(this);
		if(mInSubMenu)
			Aof_UpdateUI_ShowMainMenu();
	}
	@Override
	public void onDestroy() {
		
		Aof_LogCat.lifeCycle_Log(TAG, "onDestroy");
		
		// Clears the static reference before super.onDestroy, so getInstance will not hand out a
		// destroyed fragment.
		mAofFrg_SlideMenuUI = null;
		
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		Aof_LogCat.lifeCycle_Log(TAG, "onDetach");
		
		super.onDetach();
	}
	
	/**
	 * mInSubMenu is read by the loop-record update in Aof_UpdateParameterInfo and by onStop.
	 */
	public void Aof_UpdateUI_ShowMainMenu(){
		mMainMenuGroup.setVisibility(View.VISIBLE);
		mSubMenuGroup.setVisibility(View.INVISIBLE);
		
		mInSubMenu = false;
	}
	
	/**
	 * Swaps to the sub group but leaves the sub title as it was.
	 */
	public void Aof_UpdateUI_ShowSubMenu(){
		mMainMenuGroup.setVisibility(View.INVISIBLE);
		mSubMenuGroup.setVisibility(View.VISIBLE);
		
		mInSubMenu = true;
	}
	
	/**
	 * GroupID indexes MAIN_MENU_ITEM, so it must be an ITEM_* value from 0 to 18. The sub title
	 * then reads the same as the main row that was tapped.
	 */
	public void Aof_UpdateUI_ShowSubMenu(int GroupID){
		mMainMenuGroup.setVisibility(View.INVISIBLE);
		mSubMenuGroup.setVisibility(View.VISIBLE);
		mSubMenuhead.setText(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[GroupID]));
		
		mInSubMenu = true;
	}
	
	/**
	 * Builds three kinds of starting rows, by index range. Example: i=3 (time-lapse) is in 0–6 and
	 * gets the placeholder "---", INVISIBLE, true and commonapp_6m. i=10 is in 7–14 and gets
	 * "---", INVISIBLE, false and -1. i=16 (reset) gets empty text and VISIBLE. Rows in the first
	 * two ranges stay hidden until an update method sets their state.
	 */
	private void Aof_CreateMainMenuItemList(){
		// Discards any earlier list so that a repeated call starts from fresh rows.
		if(mMainItemList!=null){
			mMainItemList.clear();
			mMainItemList = null;
		}
		
		mMainItemList = new ArrayList<Aof_MainMenuItem>();
		
		for(int i =0; i<MAIN_MENU_ITEM.length; i++){
			final Aof_MainMenuItem tItem;
			if((i>=ITEM_CSSIZE)&&(i<=ITEM_COLOREFFECT)){
				tItem = new Aof_MainMenuItem(i, Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]),
							"---", Aof_MainMenuItem.INVISIBLE ,
							true, R.drawable.commonapp_6m);			
			}else if((i>=ITEM_GSENSORMAGIC)&&(i<=ITEM_TOUCHCAPTURE)){
				tItem = new Aof_MainMenuItem(i, Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]),
						"---", Aof_MainMenuItem.INVISIBLE ,
						false, -1);			
			}else{
				tItem = new Aof_MainMenuItem(i, Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]),
						"", Aof_MainMenuItem.VISIBLE ,
						false, -1);			
			}
			
			
			mMainItemList.add(tItem);
		}
	}
	
	private void Aof_UpdateUI_EnableSupportUI(){
		
		//Touch Focus enable
		mEnableTouchFocus = mCallback.request_ActivityToDo(-2147480591, null, null).getBoolean("aofFrg.touchfocus.enable.state");
		Aof_UpdateDataSet_TouchFocus(mEnableTouchFocus);

		//Touch Capture enable
		mEnableTouchCapture = mCallback.request_ActivityToDo(-2147480589, null, null).getBoolean("aofFrg.touchcapture.enable.state");
		Aof_UpdateDataSet_TouchCapture(mEnableTouchCapture);
		
		//Indome Auto Move enable
		mEnableIndomAutoMove= mCallback.request_ActivityToDo(-2147480587, null, null).getBoolean("aofFrg.indomeautomove.enable.state");
		Aof_UpdateDataSet_IndomeAutoMove(mEnableIndomAutoMove);
		
		//Update all para
		Bundle rlt=    mCallback.request_ActivityToDo(-2147480831,null,null);
		//Update UI
		if(rlt!=null)  Aof_UpdateParameterInfo(rlt);
		
		//Update camera private profile 
		rlt =  mCallback.request_ActivityToDo(-2147480829,null,null);
		// Fills the power-off and wi-fi rows from the activity's private-profile reply when it
		// gives one.
		if(rlt!=null)  Aof_UpdatePrivateProfileInfo(rlt);
		
		
		//Format SD Card, reset and password items
		if(mMainItemList!=null){
			// DV122 hides format, reset and password, and every other model shows them. These are
			// the only rows whose visibility depends on the model alone.
			if(mIsDV122Model){
				mMainItemList.get(ITEM_FORMATSD).setVisivbleState(Aof_MainMenuItem.INVISIBLE);
				mMainItemList.get(ITEM_RESET).setVisivbleState(Aof_MainMenuItem.INVISIBLE);
				mMainItemList.get(ITEM_CHANGPWD).setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				mMainItemList.get(ITEM_FORMATSD).setVisivbleState(Aof_MainMenuItem.VISIBLE);
				mMainItemList.get(ITEM_RESET).setVisivbleState(Aof_MainMenuItem.VISIBLE);
				mMainItemList.get(ITEM_CHANGPWD).setVisivbleState(Aof_MainMenuItem.VISIBLE);
			}
		}
		
	}
	
	//
	//For refresh main menu data set
	private void Aof_UpdateParameterInfo(Bundle b){
		// An info_id of 0 is a full snapshot. The switch enters at case 0 and falls through every
		// case, because each "if(info_id!=0) break" is skipped, so all rows are updated and the
		// adapter is refreshed once at the end. Any other id enters its own case, updates that
		// row, refreshes the adapter and breaks. Example: 13 updates only the field-of-view row.
		// An unknown id matches no case and changes nothing.
		final int info_id = b.getInt("aofFrg.infoid");
		
		boolean state = false;
		int value =0;
		
		switch(info_id){
			
			// Op mode comes first in the snapshot, so later cases see the new value. The touch
			// rows are redone because their disabled state depends on op mode. Case 18 breaks here
			// without an adapter refresh.
			case 0:
			case 18:{
				// Update op mode info first
				mCurOpMode = (int)b.getLong("aofFrg.paravalue.opmode");
				//Update feature list
				Aof_UpdateDataSet_TouchFocus(mEnableTouchFocus);
				Aof_UpdateDataSet_TouchCapture(mEnableTouchCapture);
				if(info_id!=0){
					break;
				}
			}
			//
			case 26:{
				b.getBoolean("aofFrg.parastate.looprecord");
				final int Looprec_value = b.getInt("aofFrg.paravalue.looprecord");
				
				// The loop record row's visibility follows the DV136 flag rather than a state from
				// the bundle.
				Aof_UpdateDataSet_LoopRec(((mIsDV136Model)?true:false), Looprec_value);
				// For a single loop-record update, the adapter is refreshed only while the main
				// list is showing. With a sub menu open it breaks without redrawing, and the row
				// shows its new value at the next refresh.
				if((info_id!=0)&&(!mInSubMenu)){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
				if(info_id!=0){
					break;
				}
			}
			//
			case 10:{
				state = b.getBoolean("aofFrg.parastate.cssize");
				value = b.getInt("aofFrg.paravalue.cssize");
				Aof_UpdateDataSet_CapSize(state, value);
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
			}
			//
			case 11:{
				state = b.getBoolean("aofFrg.parastate.moviesize");
				long new_value = b.getLong("aofFrg.paravalue.moviesize");
				Aof_UpdateDataSet_MovieSize(state, new_value);
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
			}
			
			//
			case 28:{
				
				// When unfold mode is not supported, the level sensor row is re-evaluated with the
				// stored value, which is 6 unless set earlier.
				if(mIsSupportUnfoldMode)
					mCurUnfoldMode = b.getInt("aofFrg.paravalue.unfoldmode");
				
				Aof_UpdateDataSet_LevelSensor(mIsSupportLevelSensor, mCurUnfoldMode, mIsLevelSensorOn);
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
			}
						
			//
			case 29:{
				//For auto report the current g sensor state
				if(mIsSupportLevelSensor){
					// Any nonzero value means on. Without level sensor support the flag keeps its
					// last value, which is false at first.
					mIsLevelSensorOn = (b.getInt("aofFrg.paravalue.notify.gsensor")!=0)?true:false;
				}
				Aof_UpdateDataSet_LevelSensor(mIsSupportLevelSensor, mCurUnfoldMode, mIsLevelSensorOn);
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
			}
		
			
			//
			case 14:{
				state = b.getBoolean("aofFrg.parastate.color.filter");
				long colofilterValue = b.getLong("aofFrg.paravalue.color.filter");
				
				Aof_UpdateDataSet_ColorFilter(state, colofilterValue);
				
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
			}

							
			//
			case 7:{
				state = b.getBoolean("aofFrg.parastate.time.lapse.rec");
				int timelapserecValue = b.getInt("aofFrg.paravalue.time.lapse.rec");
				Aof_UpdateDataSet_TimeLapseRec(state, timelapserecValue);
				
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
			}
			//
			case 30:{
				state = b.getBoolean("aofFrg.parastate.time.eis.mode");
				long eisValue = b.getLong("aofFrg.paravalue.time.eis.mode");
				
				Aof_UpdateDataSet_EIS(state, eisValue);
				
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
			}
			//
			case 13:{
				state = b.getBoolean("aofFrg.parastate.fov");
				int fovValue = b.getInt("aofFrg.paravalue.fov");
				
				Aof_UpdateDataSet_FOV(state, fovValue);
				
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
			}
			//
			case 25:{
				state = b.getBoolean("aofFrg.parastate.burstcapture");
				int capBurstValue = b.getInt("aofFrg.paravalue.burstcapture");
				
				// In op mode 64 the burst row is disabled whatever state the camera reports.
				if(mCurOpMode==64) state = false;
				
				
				// Last case in the chain, so the fall-through ends here and the snapshot refresh
				// below follows.
				AAof_UpdateDataSet_CapBurst(state, capBurstValue);
				
				if(info_id!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
				}
			}
			
			
			
		}

		// Single adapter refresh for a full snapshot, after every row has been updated.
		if(info_id==0){
			//Update adapter
			mMainMenuAdapter.UpdateDataSet(mMainItemList);
			mMainMenuAdapter.notifyDataSetChanged();
		}
	}
	
	//
	private void Aof_UpdateDataSet_TouchFocus(boolean value){
		
		// Three outcomes. Unsupported means hidden. Op mode 8192 or 64 means disabled, with the
		// On/Off text left as it was. Otherwise the row is visible and shows On or Off from value.
		if(mMainItemList!=null){
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_TOUCHFOCUS);
			
			if(!mIsSupportTouchFocus){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				if((mCurOpMode==8192)||(mCurOpMode==64)){
					tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
					
				}else{
					tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
					//
					if(value){
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on) );
					}else{
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
					}
				}
			}
		}// -- end of if(mMainItemList
		
	}
	
	/**
	 * Visibility follows mIsSupportUnfoldMode, but the On/Off text and icon flag are set either
	 * way. The icon drawable is assigned only when the value is on.
	 */
	private void Aof_UpdateDataSet_IndomeAutoMove(boolean value){
		
		if(mMainItemList!=null){
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_GSENSORMAGIC);
			
			if(!mIsSupportUnfoldMode){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
			}
			
			//
			if(value){
				tItem.setShowIconState(true);
				tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on) );
				tItem.setDrawerIcon(R.drawable.commonapp_g_sensor);
			}else{
				tItem.setShowIconState(false);
				tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
			}
		}// -- end of if(mMainItemList
		
	}
	
	/**
	 * Unlike touch focus there is no support check, so this row is only ever visible or disabled,
	 * never hidden here. Op mode 8192 or 64 disables it.
	 */
	private void Aof_UpdateDataSet_TouchCapture(boolean value){
		
		if(mMainItemList!=null){
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_TOUCHCAPTURE);
			if((mCurOpMode==8192)||(mCurOpMode==64)){
				tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
			}else{
				tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				//
				if(value){
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on) );
				}else{
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
				}
			}
		}// -- end of if(mMainItemList
		
	}
	
	
	/**
	 * A false state hides the row. Otherwise the row is visible only in op mode 8192 and disabled
	 * in any other mode, yet its text still updates. 2 shows 5 min with its icon, 4 shows 10 min
	 * with its icon, and any other value shows Off while the old icon stays.
	 */
	private void Aof_UpdateDataSet_LoopRec(boolean state, int value){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_LOOPREC);
			if(!state){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				if(mCurOpMode==8192){
					tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				}else {
					tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
				}
				//
				if(value==2){
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min) );
					tItem.setDrawerIcon(R.drawable.commonapp_loop_5min_menu);
				}else if(value==4){
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min) );
					tItem.setDrawerIcon(R.drawable.commonapp_loop_10min_menu);
				}else{
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
				}
			}
		}
	}
	
	
	/**
	 * State only switches between enabled and disabled, never hidden. A value of 0 shows dashes
	 * without an icon. Any other value takes its text and icon from Aof_ResManager by value.
	 */
	private void Aof_UpdateDataSet_CapSize(boolean state, int value){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_CSSIZE);
			if(!state){
				tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
			}else{
				tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
			}
			
			//
			if(value!=0){
				tItem.setShowIconState(true);
				tItem.setSubContent( Aof_ResManager.getInstance().getContent_CsSizeItemSubContent(value) );
				tItem.setDrawerIcon( Aof_ResManager.getInstance().getIcon_CsSize(value) );
			}else{
				tItem.setSubContent( "------" );
				tItem.setShowIconState(false);
			}
		}// -- end of if(mMainItemList!=null){
		
	}
	
	/**
	 * Same rules as the capture size row, but the value is a long bit value and its text and icon
	 * come from the movie-size lookups.
	 */
	private void Aof_UpdateDataSet_MovieSize(boolean state, long value){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_MOVIESIZE);
			if(!state){
				tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
			}else{
				tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
			}
			
			//Update sub content
			if(value!=0){
				tItem.setShowIconState(true);
				tItem.setSubContent(  Aof_ResManager.getInstance().getContent_MovieSizeItemSubContent(value) );
				tItem.setDrawerIcon( Aof_ResManager.getInstance().getIcon_MovieSize(value) );
			}else{
				tItem.setSubContent( "------" );
				tItem.setShowIconState(false);
			}
		}// -- end of if(mMainItemList!=null){
		
	}
	
	/**
	 * A false state turns the visible row into a disabled one. A value of 1 hides the icon, and
	 * the text is always fetched from Aof_ResManager, including for 1.
	 */
	private void Aof_UpdateDataSet_ColorFilter(boolean colorfilter_state, long colofilterValue){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_COLOREFFECT);
			if(!mIsSupportColorFilter){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				if(!colorfilter_state){
					tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
				}
				//
				if(colofilterValue==1){
					tItem.setShowIconState(false);
				}else{
					tItem.setShowIconState(true);
					tItem.setDrawerIcon( Aof_ResManager.getInstance().getIcon_ColorFilter(colofilterValue) );
				}
				tItem.setSubContent(  Aof_ResManager.getInstance().getContent_ColorFilterSubContent(colofilterValue) );
			}
		}// -- end of if(mMainItemList!=null){
		
	}
	
	
	/**
	 * The lookup key is the value divided by 1000 with integer division. Example: 5000 gives key 5
	 * and 500 gives key 0. A false state disables the row, and the icon is always shown while
	 * supported.
	 */
	private void Aof_UpdateDataSet_TimeLapseRec(boolean timelapserec_state, int timelapserec_value){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_TIMELAPSEMOVIE);
			if(!mIsSupportTimeLapse){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				if(!timelapserec_state){
					tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
				}
				//
				final int key = timelapserec_value/1000;
				tItem.setShowIconState(true);
				tItem.setDrawerIcon( Aof_ResManager.getInstance().getIcon_TimeLapse(key) );
				tItem.setSubContent(  Aof_ResManager.getInstance().getContent_TimeLapseSubContent(key) );
			}
		}// -- end of if(mMainItemList!=null){
		
	}
	
	/**
	 * Only DV136 shows the row. 2 gives On with the EIS icon, 1 gives Off with no icon, and any
	 * other value leaves empty text with no icon.
	 */
	private void Aof_UpdateDataSet_EIS(boolean eis_state, long eis_value){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_EIS);
			if(!mIsDV136Model){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				if(!eis_state){
					tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
				}else{
					tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				}
				//
				if(eis_value ==2){
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on) );
					tItem.setShowIconState(true);
					tItem.setDrawerIcon( R.drawable.commonapp_eis_on);
				}else if(eis_value ==1){
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
					tItem.setShowIconState(false);
				}else{
					tItem.setSubContent(  "" );
					tItem.setShowIconState(false);
				}
			}
		}// -- end of if(mMainItemList!=null){
		
	}
	
	/**
	 * Only DV122 shows the row. Values 1, 2, 4 and 8 map to ultra-wide, medium, narrow and the
	 * water angle string. Any other value leaves cur_Content empty, so the row's text is cleared.
	 */
	private void Aof_UpdateDataSet_FOV(boolean fov_state, int fov_value){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_FOV);
			if(!mIsDV122Model ){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				
				//
				if(!fov_state){
					tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
				}else{
					tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				}
				//
				String cur_Content= "";
				switch(fov_value){
					case 1:
						cur_Content =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_angle_ultrawide);
						break;
						
					case 2:
						cur_Content =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_angle_medium);
						break;
						
					case 4:
						cur_Content =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_angle_narrow);
						break;
					
					case 8:
						cur_Content =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_angle_waterring);
						break;
					
					default:
						break;
				}
				tItem.setSubContent( cur_Content );
			}
		}// -- end of if(mMainItemList!=null){
		
	}
	
	/**
	 * Only DV122 shows the row. 1 shows On and 0 shows Off. Any other value leaves the previous
	 * text in place.
	 */
	private void AAof_UpdateDataSet_CapBurst(boolean capBurst_state, int capBurst_value){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_CAPBURST);
			if(!mIsDV122Model ){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				//
				if(!capBurst_state){
					tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
				}else{
					tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				}
				//
				if(capBurst_value==1){
					tItem.setSubContent(  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on));
				}else if(capBurst_value==0){
					tItem.setSubContent(  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
				}
			}
		}// -- end of if(mMainItemList!=null){
		
	}
	
	/**
	 * The parameters shadow the fields mCurUnfoldMode and mIsLevelSensorOn, so the body reads the
	 * values passed in, which callers take from those fields. The row is enabled only when unfold
	 * mode is 6; in any other mode it is disabled and shows Off whatever the sensor state.
	 */
	private void Aof_UpdateDataSet_LevelSensor(boolean state, 	int mCurUnfoldMode , boolean mIsLevelSensorOn){
		if(mMainItemList!=null){
			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_LEVELSENSOR);
			if(!state ){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				if(mCurUnfoldMode==6){
					tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
					//
					if(mIsLevelSensorOn){
			
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on) );
					}else{
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
					}
				}else{
					tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
				}
			}
		}// -- end of if(mMainItemList!=null){
		
	}
	
	/**
	 * Id 0 falls from the power-off case into the wi-fi case and gets one refresh at the end. Ids
	 * 1 and 2 update power off, refresh and break. Id 3 updates wi-fi and refreshes. Any other id
	 * changes nothing.
	 */
	private void Aof_UpdatePrivateProfileInfo(Bundle b){
		final int cmd_type = b.getInt("aofFrg.privateprofile.id");
		//
		switch(cmd_type){
			case 0:
			case 1:
			case 2:{
				Aof_UpdateDataSet_PowerOff(b);
				if(cmd_type!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
					break;
				}
				
			}
			case 3:{
				Aof_UpdateDataSet_WifiPowerOff(b);
				if(cmd_type!=0){
					//Update adapter
					mMainMenuAdapter.UpdateDataSet(mMainItemList);
					mMainMenuAdapter.notifyDataSetChanged();
				}
			}
			// Ends case 3, and also ends the fall-through that id 0 takes into it.
			break;
		}
		//
		if(cmd_type==0){
			//Update adapter
			mMainMenuAdapter.UpdateDataSet(mMainItemList);
			mMainMenuAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * A count of 0 hides the row. Otherwise 180, 300 and 600 show the 3, 5 and 10 min strings, and
	 * any other value, including 0, shows Off.
	 */
	private void Aof_UpdateDataSet_PowerOff(Bundle b){
		if(mMainItemList!=null){
			
			final int value = b.getInt("aofFrg.privateprofile.poweroff.value");
			final int count = b.getInt("aofFrg.privateprofile.poweroff.count");

			//
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_POWEROFF);
			
			if(count==0){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				//
				switch(value){
					case 180:
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_3min) );
						break;
						
					case 300:
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min) );
						break;
					
					case 600:
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min) );
						break;
					
					default:
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
						break;
				}
			}
			
		}// -- end of if(mMainItemList!=null){		
	}
	
	/**
	 * Any count of 0 or less hides the row. A value of 0 or less shows Off, and positive values
	 * map as on the power-off row: 180, 300 and 600 give 3, 5 and 10 min, and others give Off.
	 */
	private void Aof_UpdateDataSet_WifiPowerOff(Bundle b){
		if(mMainItemList!=null){
			final Aof_MainMenuItem tItem = mMainItemList.get(ITEM_WIFIOFF);
			final int value = b.getInt("aofFrg.privateprofile.wifipoweroff.value");
			final int item_count = b.getInt("aofFrg.privateprofile.wifipoweroff.count");
			
			//
			if(item_count<=0){
				tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
			}else{
				tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
				//
				if(value>0){
					switch(value){
					case 180:
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_3min) );
						break;
						
					case 300:
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min) );
						break;
					
					case 600:
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min) );
						break;
					
					default:
						tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
						break;
				}
				}else{
					tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off) );
				}

			}	
		}// -- end of if(mMainItemList!=null){	
	}
	
	//
	private void Aof_CreateCaptureSizeSubMenuDataSet(){
		// Asks the activity, with info id 10, for the current size and the list of selectable
		// sizes. Rows are added from the last array entry to the first, so the list appears
		// reversed. Example: sizes {1, 2, 4} with current 2 give rows 4, 2, 1, and only the middle
		// row is marked selected.
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 10);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final int value_cssize = rlt.getInt("aofFrg.paravalue.cssize");
			final long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
			
			//Create the member for list
			for(int i = visibleList.length-1; i>=0; i--){
				final boolean z = (visibleList[i]==value_cssize)?true:false;
				// Group 0 matches ITEM_CSSIZE and case 0 in mSubMenuItemOnClick, which sends the
				// capture-size change.
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(0, 
																							Aof_ResManager.getInstance().getContent_CsSizeItemSubContent((int)visibleList[i]),
																							visibleList[i], z);
				//
				mSubItemList.add(newItem);
			}	
		}
	}
	
	//
	private void Aof_CreateMovieSizeSubMenuDataSet(){
		// Builds the movie-size choices in three steps: an optional model filter, reordering by
		// MOVIE_SIZE_ORDER_LIST, then appending sizes that list lacks. Each row is then marked
		// against the current size.
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 11);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final long value_cssize = rlt.getLong("aofFrg.paravalue.moviesize");
			
			//
			final long[] tmp = rlt.getLongArray("aofFrg.detailpara_visiblelist");
			long[] visibleList = tmp;
			
			// On DV136 in op mode 8192, four sizes are dropped. The first pass counts the kept
			// entries to size the array, and the second copies them. Example: {65536, 8, 4} counts
			// 2 and becomes {8, 4}.
			if (mIsDV136Model&&(mCurOpMode==8192))
			{	
				int indx = 0;
				for(int i =0; i<tmp.length; i++){	
					if((tmp[i]!=65536L)&&(tmp[i]!=32768L)
							&&(tmp[i]!=16384L)&&(tmp[i]!=8192L) ){
						indx++;
				}
				}
				
				visibleList = new long[indx];
				indx = 0;
				for(int i =0; i<tmp.length; i++){	
					if((tmp[i]!=65536L)&&(tmp[i]!=32768L)
							&&(tmp[i]!=16384L)&&(tmp[i]!=8192L) ){
						visibleList[indx] = tmp[i];
						indx++;
					}
				}		
			}
			
			// Update the order
			final long[] order_visibleList = new long[visibleList.length];
			
			// All selectable sizes are ORed into one mask for the ordering pass. Example: {1, 4,
			// 2} gives 7.
			long tmp_visibleList = 0;
			for(int yy = 0; yy<visibleList.length; yy++){
				tmp_visibleList |=visibleList[yy];
			}
			
			int indx = 0; 
			// Each order-list entry that shares a bit with the mask takes the next slot. The
			// result follows MOVIE_SIZE_ORDER_LIST. Sizes absent from it follow, in the order the
			// activity returned them.
			for(int xx =0; xx<MOVIE_SIZE_ORDER_LIST.length; xx++){
				// Example: mask 7 matches 4, 2 and 1, which appear in that order near the end of
				// MOVIE_SIZE_ORDER_LIST, giving {4, 2, 1}.
				if((MOVIE_SIZE_ORDER_LIST[xx]&tmp_visibleList)>0){
					order_visibleList[indx] = MOVIE_SIZE_ORDER_LIST[xx];
					indx++;
				}
				
			}
			// A size counts as a leftover only when it equals no entry exactly. Example: {8,
			// 16384, 1} has mask 16393. The ordered pass picks 1 and then 8, and 16384, which is
			// not in the list, is appended to give {1, 8, 16384}.
			for(int yy = 0; yy<visibleList.length; yy++){
				boolean found = false;
				for(int xx =0; xx<MOVIE_SIZE_ORDER_LIST.length; xx++){
					if(MOVIE_SIZE_ORDER_LIST[xx]==visibleList[yy]) found = true;
				}
				if(!found){
					order_visibleList[indx] = visibleList[yy];
					indx++;
				}
			}
			
			//Create the member for list
			for(int i = 0; i<order_visibleList.length; i++){
				final boolean z = (order_visibleList[i]==value_cssize)?true:false;
				// Group 1 matches ITEM_MOVIESIZE and case 1 in the sub click listener.
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(1,  
						Aof_ResManager.getInstance().getContent_MovieSizeItemSubContent(order_visibleList[i]) ,
						order_visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}	
		}
	}
	
	/**
	 * Only values 2 and 4 become rows, labelled 5 min and 10 min. Other entries are skipped, so
	 * the list can be shorter than visibleList.
	 */
	private void Aof_CreateLoopRecSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 26);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final int value_looprec = rlt.getInt("aofFrg.paravalue.looprecord");
			
			//
			final long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
			
			//Create the member for list
			for(int i = 0; i<visibleList.length; i++){
				final boolean z = (visibleList[i]==value_looprec)?true:false;
				String tContent = "";
				boolean toCreateItem=false;
				if(visibleList[i]==2){
					toCreateItem=true;
					tContent = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min) ;
					
				}else if(visibleList[i]==4){
					toCreateItem=true;
					tContent = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min) ;
					
				}
				
				if(toCreateItem)
				{
					Aof_SubMenuItem newItem = new Aof_SubMenuItem(2,  
							tContent , visibleList[i] , z);
					//
					mSubItemList.add(newItem);
				}
				
			}	
		}
	}
	
	/**
	 * The loop runs up to the count from the reply, not the array length, so that count must not
	 * exceed the array. The cast binds before the division, and the text uses the same value/1000
	 * key as the main row.
	 */
	private void Aof_CreateTimeLapseSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 7);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final int value_TimeLapse = rlt.getInt("aofFrg.paravalue.time.lapse.rec");
			final long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
			final int count = rlt.getInt("aofFrg.detailpara_visiblecount");
			
			//Create the member for list
			for(int i = 0; i<count; i++){
				final boolean z = (visibleList[i]==value_TimeLapse);
				
				String tContent = Aof_ResManager.getInstance().getContent_TimeLapseSubContent((int)visibleList[i]/1000);
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(3,  
						tContent , visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}	
		}
	}

	/**
	 * Like time-lapse, the loop is bounded by the reply's count. The texts come from
	 * Aof_ResManager for each raw filter value, and group 6 matches ITEM_COLOREFFECT.
	 */
	private void Aof_CreateColorFilterSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 14);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final long value_colorfilter = rlt.getLong("aofFrg.paravalue.color.filter");
			final long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
			final int count = rlt.getInt("aofFrg.detailpara_visiblecount");
			
			//Create the member for list
			for(int i = 0; i<count; i++){
				final boolean z = (visibleList[i]==value_colorfilter);
				
				String tContent = Aof_ResManager.getInstance().getContent_ColorFilterSubContent(visibleList[i]);
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(6,  
						tContent , visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}	
		}
	}
	
	/**
	 * The reply carries an int array here. Rows are added in reverse, 0 is labelled Off and any
	 * other value On. Group 8 matches ITEM_LEVELSENSOR.
	 */
	private void Aof_CreateLevelSensorSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 29);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final int value_gsensor = rlt.getInt("aofFrg.paravalue.notify.gsensor");
			final int[] visibleList = rlt.getIntArray("aofFrg.detailpara_visiblelist");
			
			//Create the member for list
			for(int i = visibleList.length-1; i>=0; i--){
				final boolean z = (visibleList[i]==value_gsensor);
				
				String tContent ;
				if(visibleList[i]==0){
					tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off);
				}else{
					tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on);
				}
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(8,  
						tContent , visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}	
		}
	}
	
	/**
	 * 2 is labelled On and 1 Off. Any other value still gets a row, with empty text.
	 */
	private void Aof_CreateEISSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 30);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final long value_eis = rlt.getLong("aofFrg.paravalue.time.eis.mode");
			final long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
			
			//Create the member for list
			for(int i = 0; i<visibleList.length; i++){
				final boolean z = (visibleList[i]==value_eis);
				
				String tContent = "";
				if(visibleList[i]==2){
					tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on);
				}else if(visibleList[i]==1){
					tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off);
				}
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(4,  
						tContent , visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}	
		}
	}
	
	/**
	 * Uses the same mapping as the main field-of-view row. An unrecognised value still becomes a
	 * row with empty text, and group 11 matches ITEM_FOV.
	 */
	private void Aof_CreateFovSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 13);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final int value_fov = rlt.getInt("aofFrg.paravalue.fov");
			final long[] visibleList = rlt.getLongArray("aofFrg.detailpara_visiblelist");
			
			//Create the member for list
			for(int i = 0; i<visibleList.length; i++){
				final boolean z = (visibleList[i]==value_fov);
				
				String tContent = "";
				switch((int)visibleList[i]){
					case 1:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_angle_ultrawide);
						break;
						
					case 2:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_angle_medium);
						break;
					
					case 4:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_angle_narrow);
						break;
					
					case 8:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_angle_waterring);
						break;
					
					default:
						break;
				}
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(11,  
						tContent , visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}	
		}
	}
	/**
	 * Int array reply. 1 is On and 0 is Off, and other values give a row with empty text. Group 12
	 * matches ITEM_CAPBURST.
	 */
	private void Aof_CreateCapBurstSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.infoid", 25);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483641, reqBundle, null);
			final int value_capburst = rlt.getInt("aofFrg.paravalue.burstcapture");
			final int[] visibleList = rlt.getIntArray("aofFrg.detailpara_visiblelist");
			
			//Create the member for list
			for(int i = 0; i<visibleList.length; i++){
				final boolean z = (visibleList[i]==value_capburst);
				
				String tContent = "";
				if(visibleList[i]==1){
					tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on);
				}else if(visibleList[i]==0){
					tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off);
				}
				
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(12,  
						tContent , visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}	
		}
	}
	
	/**
	 * Uses the private-profile request code with id 2 rather than an info id. Rows follow array
	 * order, mapping 180, 300 and 600 to 3, 5 and 10 min, and anything else to Off.
	 */
	private void Aof_CreatePowerOffSubMenuDataSet(){
		if(mSubItemList!=null){
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.privateprofile.id", 2);
		
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483640, reqBundle, null);
			final int value_poweroff = rlt.getInt("aofFrg.privateprofile.poweroff.value");
			final long[] visibleList = rlt.getLongArray("aofFrg.privateprofile.poweroff.itemlist");
			
			//Create the member for list
			for(int i = 0; i<visibleList.length; i++){
				final int item_value = (int)visibleList[i];
				final boolean z = (item_value==value_poweroff);
				
				String tContent; 
				switch(item_value){
					case 180:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_3min);
						break;
						
					case 300:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min);
						break;
					
					case 600:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min);
						break;
					
					default:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off);
						break;
				}
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(9,  
						tContent , visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}				
		}
	}
	
	/**
	 * Same as power off, but with id 3, the wi-fi keys, reverse order and group 10.
	 */
	private void Aof_CreateWifiSavingSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//Get Value
			Bundle reqBundle = new Bundle();
			reqBundle.putInt("aofFrg.privateprofile.id", 3);
			
			final Bundle rlt =  mCallback.request_ActivityToDo(-2147483640, reqBundle, null);
			final int value_wifioff = rlt.getInt("aofFrg.privateprofile.wifipoweroff.value");
			final long[] visibleList = rlt.getLongArray("aofFrg.privateprofile.wifipoweroff.itemlist");
			
			//Create the member for list
			for(int i = visibleList.length-1; i>=0; i--){
				final int item_value = (int)visibleList[i];
				final boolean z = (item_value==value_wifioff);
				
				String tContent; 
				switch(item_value){
					case 180:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_3min);
						break;
						
					case 300:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min);
						break;
					
					case 600:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min);
						break;
					
					default:
						tContent =  Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off);
						break;
				}
				Aof_SubMenuItem newItem = new Aof_SubMenuItem(10,  
						tContent , visibleList[i] , z);
				//
				mSubItemList.add(newItem);
			}				
		}
	}
	
	
	/**
	 * Builds a fixed On (value 1) and Off (value 0) pair from the cached flag without asking the
	 * activity. Exactly one of the two is marked selected.
	 */
	private void Aof_CreateTouchFocusSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			//
			Aof_SubMenuItem newOnItem = new Aof_SubMenuItem(13, 
					Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on),
					1, mEnableTouchFocus);
			mSubItemList.add(newOnItem);
			
			//
			Aof_SubMenuItem newOffItem = new Aof_SubMenuItem(13, 
					Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off),
					0, (!mEnableTouchFocus)?true:false);
			mSubItemList.add(newOffItem);
		}
	}
	
	private void Aof_CreateTouchCaptureSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();
			
			//
			Aof_SubMenuItem newOnItem = new Aof_SubMenuItem(14, 
					Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on),
					1, mEnableTouchCapture);
			mSubItemList.add(newOnItem);
			
			//
			Aof_SubMenuItem newOffItem = new Aof_SubMenuItem(14, 
					Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off),
					0, (!mEnableTouchCapture)?true:false);
			mSubItemList.add(newOffItem);
		}
	}
	
	
	private void Aof_CreateIndoemAutoMoveSubMenuDataSet(){
		if(mSubItemList!=null){		
			//Clear data list
			mSubItemList.clear();

			//
			Aof_SubMenuItem newOnItem = new Aof_SubMenuItem(7, 
					Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on),
					1, mEnableIndomAutoMove);
			mSubItemList.add(newOnItem);
			
			//
			Aof_SubMenuItem newOffItem = new Aof_SubMenuItem(7, 
					Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off),
					0, (!mEnableIndomAutoMove)?true:false);
			mSubItemList.add(newOffItem);
		}
	}
	
	/**
	 * Each Aof_ChangeSetting_* wraps the chosen value under the key the update path reads and
	 * sends it with its own request code. None of them edit mMainItemList, so the main row changes
	 * only when a later update reports the new value.
	 */
	private void Aof_ChangeSetting_CaptureSize(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.paravalue.cssize", new_value);

		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483638, b, null);
	}
	
	private void Aof_ChangeSetting_MovieSize(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.paravalue.moviesize", new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483637, b, null);
	}
	
	private void Aof_ChangeSetting_LoopRecord(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.paravalue.looprecord", new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483629, b, null);
	}
	
	private void Aof_ChangeSetting_TimeLapse(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.paravalue.time.lapse.rec", new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483623, b, null);
	}
	
	private void Aof_ChangeSetting_ColorFilter(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.paravalue.color.filter", new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483624, b, null);
	}
	
	private void Aof_ChangeSetting_EIS(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.paravalue.time.eis.mode", new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483622, b, null);
	}
	
	/**
	 * Sent as an int under the same key that Aof_UpdateParameterInfo reads with getInt. The long
	 * from the sub row is narrowed here.
	 */
	private void Aof_ChangeSetting_Fov(long new_value){
		Bundle b = new Bundle();
		b.putInt("aofFrg.paravalue.fov", (int)new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483621, b, null);
	}
	
	/**
	 * Narrowed to int like field of view, since the burst value is also read with getInt.
	 */
	private void Aof_ChangeSetting_CapBurst(long new_value){
		Bundle b = new Bundle();
		b.putInt("aofFrg.paravalue.burstcapture", (int)new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483620, b, null);
	}
	
	private void Aof_ChangeSetting_LevelSensor(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.paravalue.notify.gsensor", new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483628, b, null);
	}
	
	private void Aof_ChangeSetting_PowerOff(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.privateprofile.poweroff.value", new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483627, b, null);
	}
	
	private void Aof_ChangeSetting_WifiSaving(long new_value){
		Bundle b = new Bundle();
		b.putLong("aofFrg.privateprofile.wifipoweroff.value", new_value);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147483626, b, null);
	}
	
	/**
	 * Any nonzero value enables the feature. The sub rows carry 1 for On and 0 for Off.
	 */
	private void Aof_ChangeSetting_TouchFocus(long new_value){
		final boolean z = (new_value!=0)?true:false;
		
		Bundle b = new Bundle();
		b.putBoolean("aofFrg.touchfocus.enable.state", z);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147480592, b, null);
	}
	
	private void Aof_ChangeSetting_TouchCapture(long new_value){
		final boolean z = (new_value!=0)?true:false;
		
		Bundle b = new Bundle();
		b.putBoolean("aofFrg.touchcapture.enable.state", z);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147480590, b, null);
	}
	
	private void Aof_ChangeSetting_IndomeAutoMove(long new_value){
		final boolean z = (new_value!=0)?true:false;
		
		Bundle b = new Bundle();
		b.putBoolean("aofFrg.indomeautomove.enable.state", z);
		
		//Send request to camera to update
		mCallback.request_ActivityToDo(-2147480588, b, null);
	}
	/***********************************************************************
	Function:       	requestToDo
	Description:    This the call back function is used to receive the request from container(Activity).
	Input:
		requestCode : used distinguish the difference operation request
	********************************************************************************************/
	@Override
	public void requestToDo(int requestCode, Bundle bundle, Object para1) {
		
		// Activity-to-fragment codes: 10 is a parameter update, 19 a private-profile update, 91–93
		// are enable states and 555 returns to the main list. Other codes are ignored.
		switch (requestCode) {
		case 10:
			Aof_UpdateParameterInfo(bundle);
			break;
		case 19:
			Aof_UpdatePrivateProfileInfo(bundle);
			break;
		case 91:
			// The flag is stored before the row is redrawn so that the next touch-focus sub menu
			// marks the right choice.
			mEnableTouchFocus = bundle.getBoolean("aofFrg.touchfocus.enable.state");
			Aof_UpdateDataSet_TouchFocus(mEnableTouchFocus);
			mMainMenuAdapter.UpdateDataSet(mMainItemList);
			mMainMenuAdapter.notifyDataSetChanged();
			break;
						
		case 92:
			mEnableTouchCapture = bundle.getBoolean("aofFrg.touchcapture.enable.state");
			Aof_UpdateDataSet_TouchCapture(mEnableTouchCapture);
			mMainMenuAdapter.UpdateDataSet(mMainItemList);
			mMainMenuAdapter.notifyDataSetChanged();
			break;
			
		case 93:
			mEnableIndomAutoMove = bundle.getBoolean("aofFrg.indomeautomove.enable.state");
			Aof_UpdateDataSet_IndomeAutoMove(mEnableIndomAutoMove);
			mMainMenuAdapter.UpdateDataSet(mMainItemList);
			mMainMenuAdapter.notifyDataSetChanged();
			break;
		// Lets the activity close any open sub menu, for example before hiding the slide menu.
		case 555:
			Aof_UpdateUI_ShowMainMenu();
			break;
			
		
		}
	}
	
	////
	/**
	 * Click listener for the main menu items 
	 */
	private AdapterView.OnItemClickListener mMainMenuItemOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//
			
			final int key = mMainMenuAdapter.Aof_GetItemkeyAt(position);
			// Switches on the key the adapter reports for the tapped row rather than on the raw
			// position. Each setting case fills the sub list, pushes it to the adapter and only
			// then shows the sub group, so the sub menu opens already filled.
			switch(key){
				//
				case ITEM_CSSIZE: {
					//
					Aof_CreateCaptureSizeSubMenuDataSet();
					
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_MOVIESIZE:{
					//
					Aof_CreateMovieSizeSubMenuDataSet();
					
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_LOOPREC:{
					//
					Aof_CreateLoopRecSubMenuDataSet();
					
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_TIMELAPSEMOVIE:{
					//
					Aof_CreateTimeLapseSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_EIS:{
					//
					Aof_CreateEISSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
					
				}
				break;
				
				case ITEM_COLOREFFECT:{
					//
					Aof_CreateColorFilterSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_GSENSORMAGIC:{
					//
					Aof_CreateIndoemAutoMoveSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_LEVELSENSOR:{
					//
					Aof_CreateLevelSensorSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_POWEROFF:{
					//
					Aof_CreatePowerOffSubMenuDataSet();
					
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_WIFIOFF:{
					//
					Aof_CreateWifiSavingSubMenuDataSet();
					
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_FOV:{
					//
					Aof_CreateFovSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_CAPBURST:{
					//
					Aof_CreateCapBurstSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_TOUCHFOCUS:{
					//
					Aof_CreateTouchFocusSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;
				
				case ITEM_TOUCHCAPTURE:{
					//
					Aof_CreateTouchCaptureSubMenuDataSet();
					mSubMenuAdapter.updateDataSet(mSubItemList);
					mSubMenuAdapter.notifyDataSetChanged();
					
					Aof_UpdateUI_ShowSubMenu(key);
				}
				break;

				
				// Builds the dialog texts and hands them to the activity, which shows the dialog.
				// The keys, comma included, must match the activity's reader character for
				// character.
				case ITEM_FORMATSD:{
					//Call back to activity to process
						 String format_title = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_menu_format);
						 String format_msg = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_dialog_format_erase_sdcard);
						 // The blank lines appended to the message are part of the dialog text
						 // that the activity receives.
						 format_msg +=" \n\n\n\n";
						 String pBtn_msg = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_format_caps);
						 String nBtn_msg = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_cancel_caps);
						
						final Bundle b = new Bundle();
						b.putString("aofFrg.alert,dialog.title", format_title);
						b.putString("aofFrg.alert,dialog.message", format_msg);
						b.putString("aofFrg.alert,dialog.positivebtn.content", pBtn_msg);
						b.putString("aofFrg.alert,dialog.neutralbtn.content", nBtn_msg);

						mCallback.request_ActivityToDo(-2147483499,b, null);
					}
					break;
					
				case ITEM_RESET:{
					//Call back to activity to process
					 String reset_title = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_menu_reset);
					 String reset_msg = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_dialog_resetting_camera);
					 reset_msg +=" \n\n\n\n";
					 String resetpBtn_msg = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_reset_caps);
					 String resetnBtn_msg = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_cancel_caps);

					final Bundle reqb = new Bundle();
					reqb.putString("aofFrg.alert,dialog.title", reset_title);
					reqb.putString("aofFrg.alert,dialog.message", reset_msg);
					reqb.putString("aofFrg.alert,dialog.positivebtn.content", resetpBtn_msg);
					reqb.putString("aofFrg.alert,dialog.neutralbtn.content", resetnBtn_msg);

					mCallback.request_ActivityToDo(-2147483498,reqb, null);
				}
				break;
				
				// Password change and about carry no bundle; the activity handles them entirely.
				case ITEM_CHANGPWD:{
					mCallback.request_ActivityToDo(-2147483477,null, null);
				}
				break;
				
				case ITEM_ABOUT:{
					mCallback.request_ActivityToDo(-2147483478, null, null);
				}
				break;
			}
			
		}
		
	};

	/**
	 * Click listener for the sub menu items 
	 */
	private AdapterView.OnItemClickListener mSubMenuItemOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//
			final int key = mSubMenuAdapter.getItemGroupID(position);
			// Both the group number and the chosen value come from the tapped sub row, and the
			// group decides which Aof_ChangeSetting_* call runs.
			final long new_value = mSubMenuAdapter.getItemValueAt(position);
			switch(key){
				//
				case 0: {
					//
					Aof_ChangeSetting_CaptureSize(new_value);
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				// Movie size returns to the main list before sending the change, while the other
				// cases send first. Both steps happen in the same call either way.
				case 1:{
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
					Aof_ChangeSetting_MovieSize(new_value);
				}
				break;
				
				case 2:{
					//
					Aof_ChangeSetting_LoopRecord(new_value);
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				case 3:{
					//
					Aof_ChangeSetting_TimeLapse(new_value);
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				case 6:{
					//
					Aof_ChangeSetting_ColorFilter(new_value);
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				case 4:{
					//
					Aof_ChangeSetting_EIS(new_value);
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
					
				}
				break;
				
				case 11:{
					//
					Aof_ChangeSetting_Fov(new_value);
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				case 12:{
					//
					Aof_ChangeSetting_CapBurst(new_value);
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				case 8:{
					//
					Aof_ChangeSetting_LevelSensor(new_value);
					
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;

				case 9:{
					//
					Aof_ChangeSetting_PowerOff(new_value);
					
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				case 10:{
					//
					Aof_ChangeSetting_WifiSaving(new_value);
					
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				case 13:{
					//
					Aof_ChangeSetting_TouchFocus(new_value);
					
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;
				
				case 14:{
					//
					Aof_ChangeSetting_TouchCapture(new_value);
					
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;

				
				case 7:{
					//
					Aof_ChangeSetting_IndomeAutoMove(new_value);
					
					//Update main menu
					Aof_UpdateUI_ShowMainMenu();
				}
				break;

					
			}
			
		}
	};
	
	/**
	 * onClickListener for the mSubMenuBack 
	 */
	private View.OnClickListener mSubMenuBackOnClick =  new View.OnClickListener() {
		//
		@Override
		public void onClick(View v) {
			Aof_UpdateUI_ShowMainMenu();
		}
	};
	
	/**
	 * onClickListener for the mMainMenuBack 
	 */
	private View.OnClickListener mMainMenuBackOnClick =  new View.OnClickListener() {
		//
		@Override
		public void onClick(View v) {
			// The fragment does not hide itself here; closing the slide menu is left to the
			// activity.
			mCallback.request_ActivityToDo(-2147483487, null, null);
		}
	};
}
