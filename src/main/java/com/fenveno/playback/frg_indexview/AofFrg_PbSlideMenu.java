/*
 * Shows a two-level slide menu for playback: a main list (download size, g-sensor, about) and a
 * sub list of options for the chosen item. A support bitmask stored in the fragment arguments sets
 * model flags, and those flags decide which main items are built and which update paths run.
 * Current values are read from the host activity through
 * IRequest_ActivityToDo.request_ActivityToDo, using numeric request codes and Bundle keys, and
 * changes go back the same way. The activity can call back into requestToDo only between onStart,
 * which registers the fragment, and onStop, which unregisters it. One static instance is kept;
 * getInstance sets it, and onDestroy or delInstance clears it.
 */
package com.fenveno.playback.frg_indexview;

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
import com.fenveno.pixproapp_common_liveview.frg_slidemenu.Aof_MainItemAdapter;
import com.fenveno.pixproapp_common_liveview.frg_slidemenu.Aof_MainMenuItem;
import com.fenveno.pixproapp_common_liveview.frg_slidemenu.Aof_SubItemAdapter;
import com.fenveno.pixproapp_common_liveview.frg_slidemenu.Aof_SubMenuItem;
import com.jkimaging.pixproremoteviewer.R;

import java.util.ArrayList;

public class AofFrg_PbSlideMenu
        extends Fragment
        implements IRequest_FragmentToDo{
    
    /**
     * Prefix passed to each Aof_LogCat.flow_d call so the log lines of this fragment can be told
     * apart.
     */
    final String TAG = "[AofFrg_PbSlideMenu] ";
    
    /**
     * Keys of the main items. They index MAIN_MENU_ITEM and are stored in each Aof_MainMenuItem,
     * so the click handler can switch on a key rather than on a list position.
     */
    final int ITEM_DLSIZE = 0;
    final int ITEM_GSENSOR = 1;
    final int ITEM_ABOUT = 2;
    
    /**
     * String resource for each main item, indexed by the ITEM_ keys; Aof_UpdateUI_ShowSubMenu(int)
     * also uses it as the sub menu title.
     */
    final int MAIN_MENU_ITEM[] = {R.string.STR_menu_download_size,
                                                R.string.STR_gsensor,
                                                R.string.STR_menu_about};
    
    /**
     * The shared instance returned by getInstance; it is reset to null in onDestroy and
     * delInstance so that the next getInstance builds a new fragment.
     */
    private static AofFrg_PbSlideMenu mAofFrg_PbSlideMenu = null;
    private RelativeLayout mMainMenuGroup = null;
    private RelativeLayout mSubMenuGroup = null;
    
    private ImageView mMainMenuBack = null;
    private ListView mMainMenuContainer = null;
    
    private ImageView mSubMenuBack = null;
    private TextView mSubMenuhead = null;
    private ListView mSubMenuContainer = null;
    
    private Context mContext = null;
    
    private int mCurOpMode = 8;
    private boolean mIsLevelSensorOn = false;
    private int mCurUnfoldMode = 6;
    /**
     * Last download size option, either read from the activity or just sent to it; it is used as
     * an index into aDL_SIZE, so it is expected to be 0 or 1.
     */
    private int mDLSizeOptionValue = 0;
    
    private boolean mEnableTouchFocus = false;
    private boolean mEnableTouchCapture = false;
    
    /**
     * True while the sub menu group is visible. The ShowSubMenu methods set it,
     * Aof_UpdateUI_ShowMainMenu clears it, and onStop reads it.
     */
    private boolean mInSubMenu = false;
    
    /**
     * Set only by Aof_UpdateSupportState from the support bitmask.
     */
    private boolean mIsSupportLevelSensor = false;
    private boolean mIsSupportUnfoldMode = false;
    private boolean mIsSupportTouchFocus = false;
    
    /**
     * Model flags that decide whether the download size and g-sensor items are created, and
     * whether their refresh and click paths run.
     */
    private boolean mIsDV136Model = false;
    private boolean mIsDV122Model = false;
    private boolean mIsSupportColorFilter = false;
    private boolean mIsSupportTimeLapse = false;
    
    /**
     * Main item list, handed to mMainMenuAdapter in onCreateView; the update methods change its
     * items in place and then refresh the adapter.
     */
    private ArrayList<Aof_MainMenuItem> mMainItemList = null;
    private Aof_MainItemAdapter mMainMenuAdapter = null;
    
    /**
     * Sub item list, created empty in onCreateView. It is cleared and refilled in place by the
     * Create...SubMenuDataSet methods before each sub menu opens.
     */
    private ArrayList<Aof_SubMenuItem> mSubItemList = null;
    private Aof_SubItemAdapter mSubMenuAdapter = null;
    
    /**
     * Host activity seen through the callback interface; set in onAttach and used for every
     * request and for registration.
     */
    IRequest_ActivityToDo mCallback = null;
    
    public AofFrg_PbSlideMenu() {
        super();
    }
    
    /**
     * Creates the single instance on the first call and stores support_list in the arguments.
     * Later calls replace that argument and apply the new list right away. That refresh uses
     * mCallback and mMainItemList, so the instance must already be attached and created.
     */
    public static AofFrg_PbSlideMenu getInstance(long support_list) {
        // First call: build the fragment and store the bitmask under the key that onCreate and
        // onCreateView read back.
        if(mAofFrg_PbSlideMenu == null) {
            mAofFrg_PbSlideMenu = new AofFrg_PbSlideMenu();
            Bundle b = new Bundle();
            b.putLong("aofFrg.parameter.supportlist.value", support_list);
            mAofFrg_PbSlideMenu.setArguments(b);
        }
        else {
            // Updating the stored argument as well means a later onCreateView applies this latest
            // bitmask rather than the first one.
            mAofFrg_PbSlideMenu.getArguments().putLong("aofFrg.parameter.supportlist.value", support_list);
            mAofFrg_PbSlideMenu.Aof_UpdateSupportState(support_list);
            mAofFrg_PbSlideMenu.Aof_UpdateUI_EnableSupportUI();
        }
        
        return mAofFrg_PbSlideMenu;
    }
    
    /**
     * Clears only the static reference; the fragment itself is left alone, and the next
     * getInstance creates a new one.
     */
    public static void delInstance() {
        mAofFrg_PbSlideMenu = null;
    }
    
    // Update the _SupportState
    private void Aof_UpdateSupportState(long support_list) {
        // Bit 0 is checked first, so it wins. For example, support_list 3 takes this DV136 branch:
        // level sensor and unfold mode on, touch focus off.
        if( (support_list & 1L) > 0 ) {
            // DV136 new feature
            mIsSupportLevelSensor = true;
            mIsSupportUnfoldMode = true;
            mIsSupportTouchFocus = false;
            
            mIsDV136Model = true;
            mIsDV122Model = false;
        } else if( (support_list & 2L) > 0 ) {
            mIsSupportLevelSensor = false;
            mIsSupportUnfoldMode = false;
            mIsSupportTouchFocus = false;
            
            mIsDV136Model = false;
            mIsDV122Model = true;
        }
        else {
            // Any mask with neither bit 0 nor bit 1 set, including 0, lands here: touch focus only
            // and no model flag, so both the download size and about items are kept.
            mIsSupportTouchFocus = true;
            
            mIsSupportLevelSensor = false;
            mIsSupportUnfoldMode = false;
            
            mIsDV136Model = false;
            mIsDV122Model = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Aof_LogCat.flow_d(TAG, "onAttach");
        
        // mContext is set before the cast, so it already holds the activity even if the cast below
        // fails.
        mContext = activity;
        
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast throws ClassCastException when the activity does not implement the
            // interface; the catch rethrows it with a clearer message.
            mCallback = (IRequest_ActivityToDo) activity;
            mContext = activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IRequest_ActivityToDo");
        }
    }

    /**
     * The support flags from the arguments are applied before the list is built, so the list
     * matches the model from the first creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Aof_LogCat.flow_d(TAG, "onCreate");
        
        // Arguments are always set by getInstance. If the key were missing, getLong would return 0
        // and the else branch would apply.
        Aof_UpdateSupportState(getArguments().getLong("aofFrg.parameter.supportlist.value"));
        
        // Init the Main menu Item List
        Aof_CreateMainMenuItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Aof_LogCat.flow_d(TAG, "onCreateView");
        
        // Inflated with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        View v = inflater.inflate(R.layout.pixproapp_common_lv_frgui_slidemenu, container, false);
        
        // Get the layout ptr
        mMainMenuGroup = (RelativeLayout) v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_group);
        // All of these views are needed later: the groups for switching menus, the lists for the
        // adapters, and the back images for clicks and RTL icons.
        mSubMenuGroup = (RelativeLayout) v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_group);
        
        mMainMenuBack = (ImageView) v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_back);
        mMainMenuContainer = (ListView) v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer);
        
        mSubMenuBack = (ImageView) v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_back);
        mSubMenuhead = (TextView) v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_title);
        mSubMenuContainer = (ListView) v.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_itemcontainer);
                
        // Init the Main menu ListView Data
        mMainMenuAdapter = new Aof_MainItemAdapter(mContext, mMainItemList);
        // The adapter is given the list built in onCreate, so onCreate must have run before this;
        // later refreshes go through UpdateDataSet and notifyDataSetChanged.
        mMainMenuContainer.setAdapter( mMainMenuAdapter );
        mMainMenuContainer.setOnItemClickListener( mMainMenuItemOnClick );
        
        // Init the Sub menu ListView Data
        mSubItemList = new ArrayList<Aof_SubMenuItem>();
        // The sub adapter shares mSubItemList; the click handler passes the refilled list in again
        // through updateDataSet before showing it.
        mSubMenuAdapter = new Aof_SubItemAdapter(mContext, mSubItemList);
        mSubMenuContainer.setAdapter( mSubMenuAdapter );
        mSubMenuContainer.setOnItemClickListener( mSubMenuItemOnClick );

        // Set the onClick listener
        mMainMenuBack.setOnClickListener(mMainMenuBackOnClick);
        // Sub menu back only returns to the main menu; main menu back asks the activity to close
        // the page.
        mSubMenuBack.setOnClickListener(mSubMenuBackOnClick);
        
        // This is the value from the latest getInstance call.
        Bundle b = getArguments();
        // Only the flags are refreshed here; the main item list built in onCreate is not rebuilt.
        Aof_UpdateSupportState(b.getLong("aofFrg.parameter.supportlist.value"));
        return v;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Aof_LogCat.flow_d(TAG, "onStart");
        // Registration lets the activity deliver requestToDo while started; onStop undoes it.
        mCallback.registLVCallBack(AofFrg_PbSlideMenu.this);
        // Pulls current values from the activity every time the fragment starts, so the menu
        // reflects any changes made while it was stopped.
        Aof_UpdateUI_EnableSupportUI();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Aof_LogCat.flow_d(TAG, "onResume");
        
        boolean isRTL = false;
        // The screenLayout layout-direction bits decide which back arrow image points the correct
        // way.
        isRTL = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL);
        
        // Change back icon in different layout direction
        if(isRTL == false) {
            mMainMenuBack.setImageResource( R.drawable.commonapp_back );
            mSubMenuBack.setImageResource( R.drawable.commonapp_back );
        }
        else {
            mMainMenuBack.setImageResource( R.drawable.commonapp_back_rtl );
            mSubMenuBack.setImageResource( R.drawable.commonapp_back_rtl );
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Aof_LogCat.flow_d(TAG, "onConfigurationChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        Aof_LogCat.flow_d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Aof_LogCat.flow_d(TAG, "onStop");
        
        // Unregistered before the menu reset so that no activity callback arrives while stopped.
        mCallback.unRegistLVCallBack(this);
        
        // Resetting here means the next start always opens on the main menu, even if the user left
        // from a sub menu.
        if( mInSubMenu == true ) {
            // If currently / next time in sub menu state, show mainmenu first.
            Aof_UpdateUI_ShowMainMenu();
        }
    }
    
    @Override
    public void onDestroy() {
        Aof_LogCat.flow_d(TAG, "onDestroy");
        
        // Clearing the static reference stops getInstance from calling update methods on a
        // destroyed fragment whose views and callback are stale.
        mAofFrg_PbSlideMenu = null;
        
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Aof_LogCat.flow_d(TAG, "onDetach");
        super.onDetach();
    }
    
    // Change the menu UI
    public void Aof_UpdateUI_ShowMainMenu() {
        // INVISIBLE, not GONE, keeps both groups laid out; only which one shows changes.
        mMainMenuGroup.setVisibility(View.VISIBLE);
        mSubMenuGroup.setVisibility(View.INVISIBLE);
        mInSubMenu = false;
    }
    
    public void Aof_UpdateUI_ShowSubMenu() {
        mMainMenuGroup.setVisibility(View.INVISIBLE);
        mSubMenuGroup.setVisibility(View.VISIBLE);
        mInSubMenu = true;
    }
    
    /**
     * GroupID indexes MAIN_MENU_ITEM for the title; the main click handler passes ITEM_DLSIZE or
     * ITEM_GSENSOR.
     */
    public void Aof_UpdateUI_ShowSubMenu(int GroupID) {
        mMainMenuGroup.setVisibility(View.INVISIBLE);
        mSubMenuGroup.setVisibility(View.VISIBLE);
        mSubMenuhead.setText(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[GroupID]));
        mInSubMenu = true;
    }
    
    private void Aof_CreateMainMenuItemList() {
        
        // Any earlier list is dropped and a new one is built, so calling this again gives a fresh
        // list.
        if(mMainItemList != null) {
            mMainItemList.clear();
            mMainItemList = null;
        }
        
        mMainItemList = new ArrayList<Aof_MainMenuItem>();
        
        // Which items are added depends on the model. DV136 gives keys 0, 1, 2. The default model
        // gives keys 0 and 2 at positions 0 and 1. DV122 gives only About, because mIsDV136Model
        // is also false there. The last constructor argument is the g-sensor drawable for that
        // item and -1 for the others.
        for(int i=0;i<MAIN_MENU_ITEM.length;i++) {
            if(i == ITEM_DLSIZE) {
                if(mIsDV122Model == true) {
                    continue;
                }
                Aof_MainMenuItem tItem = new Aof_MainMenuItem(i, 
                        Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]), 
                        "",
                        Aof_MainMenuItem.VISIBLE,
                        true,
                        -1);
                mMainItemList.add(tItem);
            }
            else if(i == ITEM_GSENSOR) {
                if(mIsDV136Model == false)
                    continue;
                Aof_MainMenuItem tItem = new Aof_MainMenuItem(i, 
                        Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]), 
                        "", //Update later
                        Aof_MainMenuItem.VISIBLE, //Update later
                        true,
                        R.drawable.commonapp_g_sensor); //Update later
                mMainItemList.add(tItem);
            }
            else {
                Aof_MainMenuItem tItem = new Aof_MainMenuItem(i, 
                        Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[i]), 
                        "",
                        Aof_MainMenuItem.VISIBLE,
                        false,
                        -1);
                mMainItemList.add(tItem);
            }
        }
    }
    
    // Methods For Update Menu State
    private void Aof_UpdateUI_EnableSupportUI() {
        
        // Refresh order: download size value, then g-sensor state, then connection state, then
        // private profile, then the final download size visibility.
        if(mIsDV122Model == false) {
            // Request DL_Size set option 
            mDLSizeOptionValue
                = mCallback.request_ActivityToDo(
                        -1879048224,
                            null, null).getInt("aofFrg.paravalue.dlsize");
            // The int from the returned Bundle becomes both the cached option and the index into
            // aDL_SIZE for the item label.
            Aof_UpdateDataSet_DLSize(true, mDLSizeOptionValue);
        }
        
        // mToSupportGSensor starts true and is not reassigned in this class, so the g-sensor item
        // is shown with its on or off label.
        if(mIsDV136Model == true) {
            // Request Gsensore set option 
            mIsGSensorActive
                = mCallback.request_ActivityToDo(
                        -1879048230,
                            null, null).getBoolean("aoFrg.pb.key.para.value.gsensor.setting");
            Aof_UpdateDataSet_GSensorFunc(mToSupportGSensor, mIsGSensorActive);
        }
        
        Bundle rlt = null;
        
        // First make sure the connect state
        // If not connected => No "Download File Size" option
        rlt = mCallback.request_ActivityToDo(
                -1879048240,
                    null, null);
        // The download size item is hidden first. When offline, the adapter is refreshed with it
        // hidden and the method returns early, skipping the profile request and the final
        // visibility step.
        if(rlt != null) {
            boolean isOnline = rlt.getBoolean("aofFrg.pb.checkdevice.connect.state");
            mMainItemList.get(ITEM_DLSIZE).setVisivbleState(Aof_MainMenuItem.INVISIBLE);
            if(isOnline == false) {
                mMainMenuAdapter.UpdateDataSet(mMainItemList);
                mMainMenuAdapter.notifyDataSetChanged();
                return;
            }
            else {
                // When online, the item is shown again, except on DV122.
                if(mIsDV122Model == false) {
                    mMainItemList.get(ITEM_DLSIZE).setVisivbleState(Aof_MainMenuItem.VISIBLE);
                }
            }
        }
        
        // Request the private profile
        rlt = mCallback.request_ActivityToDo(
                -2147480829,
                    null, null);
        // The profile Bundle refreshes the adapter only when its id is 0; see
        // Aof_UpdatePrivateProfileInfo.
        if(rlt != null) {
            Aof_UpdatePrivateProfileInfo(rlt);
        }
        
        // Final visibility depends only on the model flag, so the item is VISIBLE on non-DV122
        // models whenever the online path reaches this point.
        if(mMainItemList != null) {
            
            if(mIsDV122Model == false) {
                mMainItemList.get(ITEM_DLSIZE).setVisivbleState(Aof_MainMenuItem.VISIBLE);
            } else {
                mMainItemList.get(ITEM_DLSIZE).setVisivbleState(Aof_MainMenuItem.INVISIBLE);
            }
        }
        
    }
    
    private void Aof_UpdateParameterInfo(Bundle b) {
        // Only info id 0 triggers an adapter refresh; every other id leaves the list as it is. For
        // example, an activity message with id 0 re-pushes mMainItemList.
        int info_id = b.getInt("aofFrg.infoid");
        
        boolean update_ui = false;
        
        if(info_id == 0) {
            update_ui = true;
        } else {
            update_ui = false;
        }
        
        if(update_ui == true) {
            mMainMenuAdapter.UpdateDataSet(mMainItemList);
            mMainMenuAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Labels for the download size options, indexed by option value: 0 maps to STR_menu_original
     * and 1 to STR_menu_2m_vga.
     */
    private final int aDL_SIZE[] = {
            R.string.STR_menu_original,
            R.string.STR_menu_2m_vga
    };
    
    /**
     * Option values listed in the download size sub menu, in display order; each one also indexes
     * aDL_SIZE for its label.
     */
    private final int IntDL_SIZE[] = {
            0,
            1
    };
    
    /**
     * state false makes the item DISENABLE and true makes it VISIBLE. The label is
     * aDL_SIZE[value], so a value outside 0..1 throws ArrayIndexOutOfBoundsException. The icon is
     * always hidden for this item.
     */
    private void Aof_UpdateDataSet_DLSize(boolean state, int value) {
        if(mMainItemList != null) {
            Aof_MainMenuItem tItem = mMainItemList.get(ITEM_DLSIZE);
            if(state == false) {
                tItem.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }
            else {
                tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
            }
            
            tItem.setSubContent(
                    Aof_CommonUtilities.getCommonUilitesInstance()
                        .getResString(mContext, aDL_SIZE[value]));
            tItem.setShowIconState(false);
        }
    }
    
    private void Aof_UpdatePrivateProfileInfo(Bundle b) {
        // Same rule as the parameter update: an id of 0 re-pushes the main list to the adapter,
        // and any other id is ignored.
        int cmd_type = b.getInt("aofFrg.privateprofile.id");
        boolean isChange = false;
        if(cmd_type == 0) {
            isChange = true;
        }
        
        if(isChange == true) {
            mMainMenuAdapter.UpdateDataSet(mMainItemList);
            mMainMenuAdapter.notifyDataSetChanged();
        }
    }
    
    private void Aof_CreateDLSizeSubMenuDataSet() {
        if(mSubItemList != null) {
            mSubItemList.clear();
            
            Bundle b_tmp = new Bundle();
            // The current value is asked from the activity again instead of using
            // mDLSizeOptionValue, so the checked row follows the device state.
            int value_dlsize=mCallback.request_ActivityToDo(
                    -1879048224, null, null)
                        .getInt("aofFrg.paravalue.dlsize");
            
            boolean selected = false;
            
            for(int i=0;i<IntDL_SIZE.length;i++) {
                
                // Exactly the row whose value matches is selected. For example, with value_dlsize
                // 1, the 2M/VGA row is checked and Original is not.
                selected = (IntDL_SIZE[i] == value_dlsize);
                
                Aof_SubMenuItem newItem
                    = new Aof_SubMenuItem(ITEM_DLSIZE,
                            Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, aDL_SIZE[IntDL_SIZE[i]]),
                            IntDL_SIZE[i],
                            selected);
                mSubItemList.add(newItem);
            }
        }
    }
    
    // Methods For Send Out The Menu Setting Request To Activity
    private void Aof_ChangeSetting_DLSize(int new_value) {
        // Does nothing on DV122. Otherwise it sends the value, caches it, and relabels the item;
        // the caller then notifies the adapter and switches menus.
        if(mIsDV122Model == false) {
            // Send out the set id and set value
            // to Activity
            Bundle bundle = new Bundle();
            bundle.putInt("aofFrg.paravalue.dlsize", new_value);
            mCallback.request_ActivityToDo(
                    -1879048208,
                        bundle, null);
            mDLSizeOptionValue = new_value;
            Aof_UpdateDataSet_DLSize(true, new_value);
        }
    }
    
    /**
     * Each ChangeSetting method puts one value under its own key and sends it with its own request
     * code; the returned Bundle is not read.
     */
    private void Aof_ChangeSetting_MovieSize(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        bundle.putLong("aofFrg.paravalue.moviesize", new_value);
        mCallback.request_ActivityToDo(
                -2147483637,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_LoopRecord(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        bundle.putLong("aofFrg.paravalue.looprecord", new_value);
        mCallback.request_ActivityToDo(
                -2147483629,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_TimeLapse(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        bundle.putLong("aofFrg.paravalue.time.lapse.rec", new_value);
        mCallback.request_ActivityToDo(
                -2147483623,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_ColorFilter(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        bundle.putLong("aofFrg.paravalue.color.filter", new_value);
        mCallback.request_ActivityToDo(
                -2147483624,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_EIS(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        bundle.putLong("aofFrg.paravalue.time.eis.mode", new_value);
        mCallback.request_ActivityToDo(
                -2147483622,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_Fov(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        // The long is narrowed to int because this key is stored with putInt.
        bundle.putInt("aofFrg.paravalue.fov", (int) new_value);
        mCallback.request_ActivityToDo(
                -2147483621,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_CapBurst(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        // Also narrowed to int for putInt; values outside the int range would wrap.
        bundle.putInt("aofFrg.paravalue.burstcapture", (int) new_value);
        mCallback.request_ActivityToDo(
                -2147483620,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_LevelSensor(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        bundle.putLong("aofFrg.paravalue.notify.gsensor", new_value);
        mCallback.request_ActivityToDo(
                -2147483628,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_PowerOff(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        bundle.putLong("aofFrg.privateprofile.poweroff.value", new_value);
        mCallback.request_ActivityToDo(
                -2147483627,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_WifiSaving(long new_value) {
        // Send out the set id and set value
        // to Activity
        Bundle bundle = new Bundle();
        bundle.putLong("aofFrg.privateprofile.wifipoweroff.value", new_value);
        mCallback.request_ActivityToDo(
                -2147483626,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_TouchFocus(long new_value) {
        // Send out the set id and set value
        // to Activity
        boolean value = new_value == 0 ? false : true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("aofFrg.touchfocus.enable.state", value);
        mCallback.request_ActivityToDo(
                -2147480592,
                    bundle, null);
    }
    
    private void Aof_ChangeSetting_TouchCapture(long new_value) {
        // Send out the set id and set value
        // to Activity
        boolean value = new_value == 0 ? false : true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("aofFrg.touchcapture.enable.state", value);
        mCallback.request_ActivityToDo(
                -2147480590,
                    bundle, null);
        
    }
    
    /**
     * Cached g-sensor state. Aof_UpdateUI_EnableSupportUI reads it from the activity, and the sub
     * menu click sets it from the choice.
     */
    boolean mIsGSensorActive = false;
    
    /**
     * Passed as the state argument of Aof_UpdateDataSet_GSensorFunc: false would hide the g-sensor
     * item.
     */
    boolean mToSupportGSensor = true;
    
    private void Aof_UpdateDataSet_GSensorFunc(boolean state, boolean value) {
        if(mMainItemList != null) {
            Aof_MainMenuItem tItem = mMainItemList.get(ITEM_GSENSOR);
            // When shown, true gives the icon, the "on" label and the g-sensor drawable, and false
            // hides the icon and gives the "off" label.
            if(state != true) {
                tItem.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
            }
            else {
                tItem.setVisivbleState(Aof_MainMenuItem.VISIBLE);
                if(value == true) {
                    tItem.setShowIconState(true);
                    tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance()
                            .getResString(mContext, R.string.STR_on) );
                    tItem.setDrawerIcon( R.drawable.commonapp_g_sensor );
                } else {
                    tItem.setShowIconState(false);
                    tItem.setSubContent( Aof_CommonUtilities.getCommonUilitesInstance()
                            .getResString(mContext, R.string.STR_off) );
                }
            }
        }
    }
    
    private void Aof_CreateGSensorSubMenuDataSet() {
        if(mSubItemList != null) {
            mSubItemList.clear();
            
            // Two rows with values 1 (on) and 0 (off); the cached state selects exactly one of
            // them.
            Aof_SubMenuItem newOnItem
                = new Aof_SubMenuItem(ITEM_GSENSOR,
                        Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on),
                        1L,
                        mIsGSensorActive);
            mSubItemList.add(newOnItem);
            
            Aof_SubMenuItem newOffItem
                = new Aof_SubMenuItem(ITEM_GSENSOR,
                        Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off),
                        0L,
                        !mIsGSensorActive);
            mSubItemList.add(newOffItem);
        }
    }
    
    private AdapterView.OnItemClickListener mMainMenuItemOnClick = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter maps position to key because skipped items shift positions. For example,
            // without DV136, position 1 is About with key 2.
            int key = mMainMenuAdapter.Aof_GetItemkeyAt(position);
            switch(key) {
            case ITEM_DLSIZE:
                if(mIsDV122Model == true) {
                    break;
                }
                
                // The list is refilled before the adapter update, and the group is switched last,
                // so the sub menu never shows stale rows.
                Aof_CreateDLSizeSubMenuDataSet();
                mSubMenuAdapter.updateDataSet(mSubItemList);
                mSubMenuAdapter.notifyDataSetChanged();
                
                Aof_UpdateUI_ShowSubMenu(key);
                
                break;
            case ITEM_GSENSOR:
                if(mIsDV136Model == false) {
                    break;
                }
                
                Aof_CreateGSensorSubMenuDataSet();
                mSubMenuAdapter.updateDataSet(mSubItemList);
                mSubMenuAdapter.notifyDataSetChanged();
                
                Aof_UpdateUI_ShowSubMenu(key);
                break;
            case ITEM_ABOUT:
                // Open the version info page
                mCallback.request_ActivityToDo(
                        -2147483478,
                        null, null);
                break;
            default:
                break;
            }
            
        }
    
    };
    
    private AdapterView.OnItemClickListener mSubMenuItemOnClick = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            
            // The sub list is shared by both sub menus, so the row's group id tells which setting
            // it belongs to.
            int key = mSubMenuAdapter.getItemGroupID(position);
            long new_value = mSubMenuAdapter.getItemValueAt(position);
            
            switch(key) {
            case ITEM_DLSIZE:
                if(mIsDV122Model == true) {
                    break;
                }
                
                // Set new value
                Aof_ChangeSetting_DLSize((int) new_value);
                
                // The item's label was changed in place, so the adapter only needs notifying, not
                // a new data set.
                mMainMenuAdapter.notifyDataSetChanged();
                Aof_UpdateUI_ShowMainMenu();
                
                break;
            case ITEM_GSENSOR:
                if(mIsDV136Model == false) {
                    break;
                }
                
                // Set new value
                Bundle b = new Bundle();
                // Value 1 means active; any other value, such as the off row's 0, means inactive.
                mIsGSensorActive = (new_value==1)?true:false;
                b.putBoolean("aoFrg.pb.key.para.value.gsensor.setting", mIsGSensorActive);
                // The new state is sent to the activity first; then the item label and the menu
                // are updated locally.
                mCallback.request_ActivityToDo(-1879048229, b, null);
                
                Aof_UpdateDataSet_GSensorFunc(mToSupportGSensor, mIsGSensorActive);
                mMainMenuAdapter.notifyDataSetChanged();
                Aof_UpdateUI_ShowMainMenu();
                
                break;
            default:
                break;
            }
        }
    };
    
    private View.OnClickListener mSubMenuBackOnClick
                    = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Leaving a sub menu this way sends no setting.
                            Aof_UpdateUI_ShowMainMenu();
                        }
                    };
    
    private View.OnClickListener mMainMenuBackOnClick
                    = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close the playback page
                            mCallback.request_ActivityToDo(
                                    -2147483487,
                                        null, null);
                        }
                    };
    
    /********************************************
     *              Callback function
     ********************************************/
    
    @Override
    public void requestToDo(int requestCode, Bundle bundle, Object para1) {
        // Activity callbacks: 555 returns to the main menu, 19 passes a private profile Bundle,
        // and 10 passes a parameter Bundle; other codes are ignored.
        switch(requestCode) {
        case 555:
            Aof_UpdateUI_ShowMainMenu();
            break;
        case 19:
            Aof_UpdatePrivateProfileInfo(bundle);
            break;
        case 10:
            Aof_UpdateParameterInfo(bundle);
            break;
        default:
            break;
        }
    }

}
