/*
 * Runs the playback slide-out settings menu as a fragment with two stacked panels: a main list
 * (download size, G-sensor, About) and a sub list of options for the chosen item. onAttach keeps
 * the host, which must implement IRequest_ActivityToDo, and settings are read from and written to
 * the host through request_ActivityToDo with a numeric code and a Bundle of string-keyed values. A
 * main-list tap fills mSubItemList, pushes it into the sub adapter and swaps the panels. A
 * sub-list tap sends the chosen value to the host, updates the main item's subtitle and swaps
 * back. getInstance hands out one static instance, which onDestroy or delInstance clears.
 */
package com.ao.pixpro.playback.frg_slidemenu;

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

import androidx.fragment.app.Fragment;

import com.ao.pixpro.R;
import com.ao.utility.AoDBug;

import java.util.ArrayList;

/**
 * Besides serving its own taps, the fragment registers itself with the host in onStart so the host
 * can call requestToDo, and it unregisters in onStop.
 */
public class AoFrg_PbSlideMenu extends Fragment implements IRequest_FragmentToDo {   
    //=============================================================================================================================================================
    // Data
    //=============================================================================================================================================================      
    final String TAG = "[AoFrg_PbSlideMenu] ";
    
    /**
     * Keys of the main items. Each one indexes MAIN_MENU_ITEM, is the key a main row reports
     * through Ao_GetItemkeyAt, and is also used as a position in mMainItemList.
     */
    final int ITEM_DLSIZE = 0; 
    final int ITEM_GSENSOR = 1;
    final int ITEM_ABOUT = 2;

    /**
     * Title string resources, one per key above and in key order. Its length bounds the loop in
     * Ao_CreateMainMenuItemList, and Ao_UpdateUI_ShowSubMenu(int) reads the sub-panel title from
     * it.
     */
    final int MAIN_MENU_ITEM[] = {
        R.string.STR_menu_download_size, 
        R.string.STR_gsensor,        
        R.string.STR_menu_about
    };
    
    //=============================================================================================================================================================
    // UI object
    //=============================================================================================================================================================
    private static AoFrg_PbSlideMenu mAoFrg_PbSlideMenu = null;

    //Main Menu
    private RelativeLayout mMainMenuGroup = null;
    /**
     * The show methods make one of these two panels visible and the other invisible, and
     * mInSubMenu records which one is showing.
     */
    private RelativeLayout mSubMenuGroup = null;
    private ImageView mMainMenuBack = null;
    private ListView mMainMenuContainer = null;
    
    //SubMenu
    private ImageView mSubMenuBack = null;
    private TextView mSubMenuhead = null;
    private ListView mSubMenuContainer = null;    
  
    private Context mContext = null;
    /**
     * Private copy of the latest support list, filled by Ao_UpdateSupportState; it stays null
     * until a non-null list arrives.
     */
    private int[] mSupportList = null;
    
    //=============================================================================================================================================================
    // Flag 
    //=============================================================================================================================================================
    private boolean 
        mIsLevelSensorOn = false,
        mEnableTouchFocus = false,
        mEnableTouchCapture = false,
        mInSubMenu = false,
        mIsSupportLevelSensor = false,
        mIsSupportUnfoldMode = false,
        mIsSupportTouchFocus = false,  
        mIsDV136Model = false,
        mIsDV122Model = false,
        mIsSupportColorFilter = false,
        mIsSupportTimeLapse = false,
        mIsSupportDownloadSize = false; 
    
    //=============================================================================================================================================================
    // Data set
    //=============================================================================================================================================================    
    private ArrayList<Ao_MainMenuItem> mMainItemList = null;
    /**
     * Adapter over mMainItemList. Items are changed in place and then pushed with UpdateDataSet
     * plus notifyDataSetChanged.
     */
    private Ao_MainItemAdapter mMainMenuAdapter = null;

    /**
     * Cleared and refilled each time a sub menu opens. It is created empty in onCreateView, so the
     * sub-menu builders do nothing until the view exists.
     */
    private ArrayList<Ao_SubMenuItem> mSubItemList = null;
    private Ao_SubItemAdapter mSubMenuAdapter = null;    
    
    //=============================================================================================================================================================
    // Activity callback
    //=============================================================================================================================================================  
    IRequest_ActivityToDo mCallback = null;
    
    //=============================================================================================================================================================
    // Device Information
    //=============================================================================================================================================================     
    private int mCurUnfoldMode = 6;
        
    //=============================================================================================================================================================
    // Initiator
    //============================================================================================================================================================= 
    
    public AoFrg_PbSlideMenu() {
        // Public no-argument constructor, which the fragment framework needs to recreate the
        // fragment; the support list travels in the arguments set by getInstance.
        super(); 
    }

    /**
     * Keeps one shared instance. The first call stores the support list as a fragment argument.
     * Later calls replace that argument, push the list into the existing instance and refresh the
     * UI right away, which uses mCallback, so that path expects the fragment to be attached
     * already.
     */
    public static AoFrg_PbSlideMenu getInstance(int supportList[]) {
        // In the creating branch the list only goes into the argument Bundle; onCreateView copies
        // it into mSupportList later.
        if (mAoFrg_PbSlideMenu == null) {
            mAoFrg_PbSlideMenu = new AoFrg_PbSlideMenu(); 
            Bundle bundle = new Bundle();
            bundle.putIntArray("aofFrg.parameter.supportlist.value", supportList);
            mAoFrg_PbSlideMenu.setArguments(bundle);
        } else {
        	// getArguments is non-null here because the instance got a Bundle when it was created.
        	mAoFrg_PbSlideMenu.getArguments().putIntArray("aofFrg.parameter.supportlist.value", supportList);
        	mAoFrg_PbSlideMenu.Ao_UpdateSupportState(supportList);
            mAoFrg_PbSlideMenu.Ao_UpdateUI_EnableSupportUI();
        }

        return mAoFrg_PbSlideMenu;
    }  
    
    /**
     * Drops the static reference so the next getInstance builds a new fragment. The old fragment
     * itself is left as it is.
     */
    public static void delInstance() {
        mAoFrg_PbSlideMenu = null;
    }
    
    /**
     * A null list keeps the previous copy. Otherwise the array is copied, so later changes to the
     * caller's array do not reach mSupportList.
     */
    private void Ao_UpdateSupportState(int supportList[]) {
        if (supportList == null) {
            return ;
        }

        mSupportList = new int[supportList.length];
        System.arraycopy(supportList, 0, mSupportList, 0, supportList.length);
    }
    
    @Override 
    public void onAttach(Context context) {
        super.onAttach(context);
        AoDBug.d(TAG, "onAttach");

        mContext = context;
        try {
            // The cast acts as the contract check: a host that does not implement
            // IRequest_ActivityToDo fails here with a named message instead of failing later in a
            // callback.
            mCallback = (IRequest_ActivityToDo) context;
            mContext = context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IRequest_ActivityToDo");
        }   
    } 

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        AoDBug.d(TAG, "onCreate");

        // mContext is set in onAttach, which runs before onCreate, so the item titles can be
        // resolved here.
        Ao_CreateMainMenuItemList();//Create Main menu        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {   
        AoDBug.d(TAG, "onCreateView");
        
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View slidemenu_view = inflater.inflate(R.layout.playback_frgui_slidemenu, container, false);
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        //init view
        mMainMenuGroup = (RelativeLayout) slidemenu_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_group);
        mSubMenuGroup = (RelativeLayout) slidemenu_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_group);
        
        mMainMenuBack = (ImageView) slidemenu_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_back);
        mMainMenuContainer = (ListView) slidemenu_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer);
        mSubMenuBack = (ImageView) slidemenu_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_back);
        mSubMenuhead = (TextView) slidemenu_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_title);
        mSubMenuContainer = (ListView) slidemenu_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_itemcontainer);
        //init adapter fot main menu 
        mMainMenuAdapter = new Ao_MainItemAdapter(mContext, mMainItemList); 
        // The main adapter wraps the list built earlier in onCreate.
        mMainMenuContainer.setAdapter(mMainMenuAdapter);  
        mMainMenuContainer.setOnItemClickListener(mMainMenuItemOnClick); 
    
        //init adapter for sub menu
        mSubItemList = new ArrayList<Ao_SubMenuItem>();            
        // The sub adapter starts with an empty list that the sub-menu builders fill on each
        // main-row tap.
        mSubMenuAdapter = new Ao_SubItemAdapter(mContext, mSubItemList); 
        mSubMenuContainer.setAdapter(mSubMenuAdapter);   
        mSubMenuContainer.setOnItemClickListener(mSubMenuItemOnClick); 
        
        mMainMenuBack.setOnClickListener(mMainMenuBackOnClick);
        mSubMenuBack.setOnClickListener(mSubMenuBackOnClick);
        
        // Runs on every view creation, so the argument list given by the latest getInstance is
        // applied again here.
        Ao_UpdateSupportState(getArguments().getIntArray("aofFrg.parameter.supportlist.value"));

        return slidemenu_view;
    } 

    @Override
    public void onStart() {
        super.onStart();
        AoDBug.d(TAG, "onStart");

        // Lets the host call requestToDo while the fragment is started; onStop undoes this with
        // unRegistLVCallBack.
        mCallback.registLVCallBack(this);

        // Reads settings from the host again on every start, so the subtitles show values changed
        // elsewhere.
        Ao_UpdateUI_EnableSupportUI();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        AoDBug.d(TAG, "onResume");

        // Masking screenLayout keeps only the layout-direction bits. In a right-to-left layout
        // both back arrows switch to the mirrored image.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL) {
            mMainMenuBack.setImageResource(R.mipmap.about_back_black_168_rtl);
            mSubMenuBack.setImageResource(R.mipmap.about_back_black_168_rtl);
        } else {
            mMainMenuBack.setImageResource(R.mipmap.about_back_black_168);
            mSubMenuBack.setImageResource(R.mipmap.about_back_black_168);
        }
    }    
        
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
         
        AoDBug.d(TAG, "onConfigurationChanged");
    }
    
    @Override
    public void onPause() {
        super.onPause();

        AoDBug.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
      
        AoDBug.d(TAG, "onStop");
        
        mCallback.unRegistLVCallBack(this);
        
        // Leaving the sub panel on stop means the menu reopens on the main list.
        if(mInSubMenu)
    	    Ao_UpdateUI_ShowMainMenu();
    }
   
    @Override 
    public void onDestroy() {
    	AoDBug.d(TAG, "onDestroy");
    	
        // Clears the static instance before the superclass call, so getInstance creates a fresh
        // fragment next time instead of returning a destroyed one.
        mAoFrg_PbSlideMenu = null;
        super.onDestroy();
    }
    
    @Override
    public void onDetach() {
        AoDBug.d(TAG, "onDetach");
        super.onDetach();
    }

    //=============================================================================================================================================================
    // Update UI
    //=============================================================================================================================================================
    public void Ao_UpdateUI_ShowMainMenu() {
        mMainMenuGroup.setVisibility(View.VISIBLE);
        mSubMenuGroup.setVisibility(View.INVISIBLE);
        
        mInSubMenu = false;
    }
    
    public void Ao_UpdateUI_ShowSubMenu() {
        mMainMenuGroup.setVisibility(View.INVISIBLE);
        mSubMenuGroup.setVisibility(View.VISIBLE);
        
        mInSubMenu = true;
    }
    
    /**
     * Also sets the sub-panel title to the main item's title. For example, key ITEM_DLSIZE (0)
     * shows STR_menu_download_size. currentKey must be 0 to 2.
     */
    public void Ao_UpdateUI_ShowSubMenu(int currentKey) {
        mMainMenuGroup.setVisibility(View.INVISIBLE);
        mSubMenuGroup.setVisibility(View.VISIBLE);
        mSubMenuhead.setText(Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[currentKey]));
        
        mInSubMenu = true;
    }

    private void Ao_CreateMainMenuItemList() {
        // Any previous list is discarded and a new one is built, so the rows follow the model
        // flags as they stand at call time.
        if (mMainItemList != null) {
            mMainItemList.clear();
            mMainItemList = null;
        }

        mMainItemList = new ArrayList<Ao_MainMenuItem>();

        for(int i = 0; i  < MAIN_MENU_ITEM.length; i++) {		

           // Rows are added in key order, but only when allowed: About always, download size
           // unless mIsDV122Model, and G-sensor only if mIsDV136Model. With both flags false, the
           // list holds download size at position 0 and About at position 1.
           if (i == ITEM_ABOUT) {        	   
        	    
               Ao_MainMenuItem mainMenuItem = new Ao_MainMenuItem(i, Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]),"",Ao_MainMenuItem.VISIBLE, false, -1);
               mMainItemList.add(mainMenuItem);
           }else if (i == ITEM_DLSIZE) {        	   
        	    if (!mIsDV122Model) {
                    Ao_MainMenuItem mainMenuItem = new Ao_MainMenuItem(i, Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]),"",Ao_MainMenuItem.VISIBLE, true, -1);
                    mMainItemList.add(mainMenuItem);        	    	
        	    }
            }else if (i == ITEM_GSENSOR) {        	   
        	    if (mIsDV136Model) {
                    Ao_MainMenuItem mainMenuItem = new Ao_MainMenuItem(i, Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]),"",Ao_MainMenuItem.VISIBLE, true, R.mipmap.commonapp_g_sensor);
                    mMainItemList.add(mainMenuItem);        	    	
        	    }
            }
        }
    }


    /**
     * Pulls current values from the host and writes them into the main items in place.
     */
    private void Ao_UpdateUI_EnableSupportUI() {
        // DL_size
        if (!mIsDV122Model) {
    		// The reply Bundle is read without a null check, so this request must return one. Its
    		// dlsize value must be 0 or 1 for Ao_UpdateDataSet_DLSize.
    		mDLSizeOptionValue = mCallback.request_ActivityToDo(-1879048224, null, null).getInt("aofFrg.paravalue.dlsize");
            Ao_UpdateDataSet_DLSize(true, mDLSizeOptionValue);  
        }
        
        // G_sensor   
        if (mIsDV136Model) {         
        	// The G-sensor state comes from the host under the same key that setEnvKey uses when
        	// writing it.
        	mIsGSensorActive = mCallback.request_ActivityToDo(-1879048230, null, null).getBoolean("aoFrg.pb.key.para.value.gsensor.setting");         
        	Ao_UpdateDataSet_GSensorFunc(mToSupportGSensor, mIsGSensorActive); 
        }
                     
        //Check connect
        Bundle bundle = mCallback.request_ActivityToDo(-1879048240, null, null);
        
        // If the reply says the device is not connected, the download-size row is hidden, the list
        // is refreshed and the method returns, skipping the profile request and the visibility
        // reset below. A null reply counts as connected.
        if (bundle != null && !bundle.getBoolean("aofFrg.pb.checkdevice.connect.state")) {
            mMainItemList.get(ITEM_DLSIZE).setVisivbleState(Ao_MainMenuItem.INVISIBLE);
            mMainMenuAdapter.UpdateDataSet(mMainItemList);
            mMainMenuAdapter.notifyDataSetChanged();
           return;
        }
        
        //Get device private info
        bundle = mCallback.request_ActivityToDo(-2147480829, null, null);
        if (bundle != null) {
        	Ao_UpdatePrivateProfileInfo(bundle);
        }  
       
        // This visibility change comes after the refresh above, so it shows at the adapter's next
        // notify.
        if (mMainItemList != null) {
        	if(!mIsDV122Model)
                mMainItemList.get(ITEM_DLSIZE).setVisivbleState(Ao_MainMenuItem.VISIBLE);
        	else
                mMainItemList.get(ITEM_DLSIZE).setVisivbleState(Ao_MainMenuItem.INVISIBLE);

        }

    }
    
    /**
     * Only info id 0 triggers a refresh; any other id returns without touching the adapter.
     */
    private void Ao_UpdateParameterInfo(Bundle bundle) {
        if (bundle.getInt("aofFrg.infoid") != 0) {
            return;
        }

        // Update menu's parameter
        mMainMenuAdapter.UpdateDataSet(mMainItemList);
        mMainMenuAdapter.notifyDataSetChanged();
    }

   
    //=============================================================================================================================================================
    // Do something related to item: Download size
    //=============================================================================================================================================================

    //Download size option names and values
    private final int aDL_SIZE[] = {
            R.string.STR_menu_original, 
            R.string.STR_menu_2m_vga
    };
    
    /**
     * Option values in sub-list order. Each value also indexes aDL_SIZE, so 0 names
     * STR_menu_original and 1 names STR_menu_2m_vga.
     */
    private final int IntDL_SIZE[] = {
    		0,
    		1
    };
    
    
    /**
     * dlSize indexes aDL_SIZE, so it must be 0 or 1. For example, 1 sets the subtitle to the
     * STR_menu_2m_vga text. The row's icon is always hidden. Callers must notify the adapter.
     */
    private void Ao_UpdateDataSet_DLSize(boolean isSupport, int dlSize)
    {  
        if (mMainItemList != null) {
            Ao_MainMenuItem menuItem = mMainItemList.get(ITEM_DLSIZE);
            
            if (!isSupport) {
            	menuItem.setVisivbleState(Ao_MainMenuItem.INVISIBLE);
            } else {
            	menuItem.setVisivbleState(Ao_MainMenuItem.VISIBLE);
            }
           
            menuItem.setSubContent(Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, aDL_SIZE[dlSize]));
            menuItem.setShowIconState(false);
        }
    }
        
    //=============================================================================================================================================================
    // Do something related to private profile
    //=============================================================================================================================================================
    //Refresh the main menu
    private void Ao_UpdatePrivateProfileInfo(Bundle bundle)
    {
    	mMainMenuAdapter.UpdateDataSet(mMainItemList);
        mMainMenuAdapter.notifyDataSetChanged();
    }    

    /**
     * Asks the host for the current value rather than reusing mDLSizeOptionValue, then adds one
     * row per IntDL_SIZE entry and checks the row equal to it. A current value of 1 gives
     * STR_menu_original unchecked and STR_menu_2m_vga checked.
     */
    private void Ao_CreateDLSizeSubMenuDataSet() {
        if (mSubItemList != null) {
    		mSubItemList.clear();

    		Bundle bundle = new Bundle();
    		bundle = mCallback.request_ActivityToDo(-1879048224, null, null);

            int curValue = 0;
            int totalItem = IntDL_SIZE.length;            
    		curValue = bundle.getInt("aofFrg.paravalue.dlsize");       

    		//create data set for sub menu
            for (int i = 0; i < totalItem; i++) {
            	boolean isChecked;
            	isChecked = (IntDL_SIZE[i] == curValue);

            	// The group ITEM_DLSIZE lets the sub-list click route the tap back to this
            	// setting, with IntDL_SIZE[i] as the value.
            	Ao_SubMenuItem subMenuItem = new Ao_SubMenuItem(ITEM_DLSIZE, Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, aDL_SIZE[IntDL_SIZE[i]]), IntDL_SIZE[i], isChecked);
                mSubItemList.add(subMenuItem);
            }
            
        }        
    }  
    
    /**
     * Last download-size value read from or sent to the host.
     */
    private int mDLSizeOptionValue = 0;

    //Change setting download size
    private void Ao_ChangeSetting_DLSize(int dlSize)
    {
    	// Sends the new value to the host first, then caches it and updates the main row's
    	// subtitle.
    	if (!mIsDV122Model) {
            Bundle bundle = new Bundle();
           
            bundle.putInt("aofFrg.paravalue.dlsize", dlSize);
            mCallback.request_ActivityToDo(-1879048208, bundle, null);
                                            
        	mDLSizeOptionValue = dlSize;
            //adjust DL size of main UI 
            Ao_UpdateDataSet_DLSize(true, dlSize);
    	}
    }

    //=============================================================================================================================================================
    // Do something related to item: G-Sensor
    //=============================================================================================================================================================
    //Update G-Sensor
    boolean mIsGSensorActive = false;
    /**
     * Both callers pass this as toSupport; false would hide the G-sensor row.
     */
    boolean mToSupportGSensor = true;
    /**
     * Active: subtitle STR_on and the commonapp_g_sensor icon shown. Inactive: subtitle STR_off
     * and icon hidden. The row is taken from position ITEM_GSENSOR (1).
     */
    private void Ao_UpdateDataSet_GSensorFunc(boolean toSupport, boolean isGSensorActive) {
 
        if (mMainItemList != null) {
            Ao_MainMenuItem menuItem = mMainItemList.get(ITEM_GSENSOR);
            
            if (!toSupport) {
             menuItem.setVisivbleState(Ao_MainMenuItem.INVISIBLE);
            } else {
                menuItem.setVisivbleState(Ao_MainMenuItem.VISIBLE); 

                //set icon state
                if (isGSensorActive) {
                    menuItem.setShowIconState(true);   
                    menuItem.setSubContent(Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on));
                    menuItem.setDrawerIcon(R.mipmap.commonapp_g_sensor);
                } else {
                    menuItem.setShowIconState(false); 
                    menuItem.setSubContent(Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
                }
            }
        }
    }  
  
    /**
     * In both branches the list gets On (value 1) then Off (value 0), with On checked when the
     * sensor is active and Off checked otherwise.
     */
    private void Ao_CreateGSensorSubMenuDataSet() {
        if (mSubItemList != null) {
            mSubItemList.clear();
   
            if (mIsGSensorActive == true) {
                Ao_SubMenuItem subMenuItem = new Ao_SubMenuItem(ITEM_GSENSOR, Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on), 1L, mIsGSensorActive);
                mSubItemList.add(subMenuItem);
                subMenuItem = new Ao_SubMenuItem(ITEM_GSENSOR, Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off), 0L, !mIsGSensorActive);
                mSubItemList.add(subMenuItem);  
            } else {
                Ao_SubMenuItem subMenuItem = new Ao_SubMenuItem(ITEM_GSENSOR, Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext,  R.string.STR_on), 1L, mIsGSensorActive);
                mSubItemList.add(subMenuItem);
                subMenuItem = new Ao_SubMenuItem(ITEM_GSENSOR, Ao_CommonUtilities.getCommonUilitesInstance().getResString(mContext,  R.string.STR_off), 0L, !mIsGSensorActive);
                
                mSubItemList.add(subMenuItem); 
            }
        }
    }   
 
    //=============================================================================================================================================================
    // Event callback
    //=============================================================================================================================================================
    /*
     * Callback defination Start
     */    
    private AdapterView.OnItemClickListener mMainMenuItemOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // The adapter turns the tapped position into the item's key, so the switch works on
             // keys, not list positions.
             setMenuKey( mMainMenuAdapter.Ao_GetItemkeyAt(position));
        }
           
        private void setMenuKey(int key) {              
            // Download size and G-sensor open a sub panel only when the model allows them: the sub
            // list is rebuilt, pushed to the adapter and then shown. About only sends a request to
            // the host and stays on the main panel.
            switch (key) {
                case ITEM_DLSIZE:
                    if (!mIsDV122Model) {
                        Ao_CreateDLSizeSubMenuDataSet();
                        mSubMenuAdapter.updateDataSet(mSubItemList);
                        mSubMenuAdapter.notifyDataSetChanged();
                        Ao_UpdateUI_ShowSubMenu(key);
                    }
                	break; 
                case ITEM_GSENSOR:
                    if (mIsDV136Model) {
                        Ao_CreateGSensorSubMenuDataSet();
                        mSubMenuAdapter.updateDataSet(mSubItemList);
                        mSubMenuAdapter.notifyDataSetChanged();
                        Ao_UpdateUI_ShowSubMenu(key);
                    }
                	break;
                case ITEM_ABOUT:
            		mCallback.request_ActivityToDo(-2147483485, null, null);
            		break;
            }
        } 
        
    };   

    private AdapterView.OnItemClickListener mSubMenuItemOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {      
    		// Each sub row carries the main key it belongs to and its option value, both set when
    		// the row was built.
    		int key = mSubMenuAdapter.getItemGroupID(position);
    		long value = mSubMenuAdapter.getItemValueAt(position);

            setEnvKey(key, value); 
        }          
       
        private void setEnvKey(int key, long value) {    
    		switch (key) {
            case ITEM_DLSIZE:
        		if (!mIsDV122Model) {
                    // The value comes from IntDL_SIZE, so the narrowing cast keeps it at 0 or 1.
                    Ao_ChangeSetting_DLSize((int)value);
                    mMainMenuAdapter.notifyDataSetChanged();
                    Ao_UpdateUI_ShowMainMenu();
        		}
            	break; 
    		case ITEM_GSENSOR:
                if (mIsDV136Model) {
                  Bundle bundle = new Bundle();

                  // Value 1 (the On row) means on and 0 means off. The new state goes to the host
                  // before the main row is redrawn and the main panel returns.
                  mIsGSensorActive = (value == 1L) ? true : false;
                  
                  bundle.putBoolean("aoFrg.pb.key.para.value.gsensor.setting", mIsGSensorActive);                
                  mCallback.request_ActivityToDo(-1879048229, bundle, null);
                  
                  Ao_UpdateDataSet_GSensorFunc(mToSupportGSensor, mIsGSensorActive);
                  mMainMenuAdapter.notifyDataSetChanged();
                  Ao_UpdateUI_ShowMainMenu();
                }
               break;
            }

        }          
    };  

    private View.OnClickListener mSubMenuBackOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns to the main panel without changing any setting.
            Ao_UpdateUI_ShowMainMenu();
        }
        
    }; 
    
    private View.OnClickListener mMainMenuBackOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// The main-panel back arrow is handled entirely by the host through a request.
        	mCallback.request_ActivityToDo(-2147483488, null, null);
        }
        
    };     
    /*
     * Callback defination End
     */  
    
    //For activity
    @Override
    public void requestToDo(int requestCode, Bundle parameter, Object object) {
        // Host requests: code 555 returns to the main panel, and any other code is ignored.
        switch (requestCode) {
            case 555:
            	Ao_UpdateUI_ShowMainMenu();
                break;
         
            default:
                break;
        }
    }
}
