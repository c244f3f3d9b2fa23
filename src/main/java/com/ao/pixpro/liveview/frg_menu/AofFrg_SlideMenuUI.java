/*
 * Builds and drives a two-level settings drawer for a live-view screen: a main list of camera
 * settings, and a sub list of choices for whichever setting is tapped. onCreate builds the main
 * rows once, with one row per ITEM_ key. The aoUpdateDataSet_ methods then rewrite those rows in
 * place as the activity reports parameter changes, mode switches and touch settings through the
 * toNotify callbacks. Tapping a main row fills mSubItemList through an aoCreate..SubMenuDataSet
 * method and swaps the visible group. Tapping a choice sends the new value to the activity through
 * mCallback and returns to the main list. Device state comes from mCallback requests and the
 * inherited getParaValueAt, getParaStateAt and toGetParaItemListAt helpers, and the callback link
 * is registered in onStart and released in onStop.
 */
package com.ao.pixpro.liveview.frg_menu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.Aof_CommonUtilities;
import com.ao.pixpro.liveview.IRequest_ActivityToDo;
import com.ao.pixpro.liveview.resourece_map.AoResManager;
import com.ao.pixpro.playback.frg_slidemenu.Ao_CommonUtilities;

import java.util.ArrayList;
import java.util.Locale;

public class AofFrg_SlideMenuUI extends AoLvBaseFragment {
    final String LOG_TAG                            = String.format("[%s]", "AofFrg_SlideMenuUI");
    /**
     * Holds the most recent instance made by getInstance; delInstance and onDestroy set it back to
     * null.
     */
    private static AofFrg_SlideMenuUI mAofFrg_SlideMenuUI   = null;
    private static final boolean mIsModified = true;


    /**
     * Keys of the main menu rows. Each key is both the index into MAIN_MENU_ITEM and the position
     * of its row in mMainItemList, because aoCreateMainMenuItemList adds rows in this order. Keys
     * 0-7, 8-16 and 17-20 form three bands that get different defaults there.
     */
    final int    ITEM_CSSIZE            = 0;
    final int    ITEM_MOVIESIZE         = 1;
    final int    ITEM_LOOPREC           = 2;
    final int    ITEM_TIMELAPSEMOVIE    = 3;
    final int    ITEM_MOTIONDETECTION   = 4;
    final int    ITEM_EIS               = 5;
    final int    ITEM_OIS               = 6;
    final int    ITEM_COLOREFFECT       = 7;
    final int    ITEM_NIGHTVIEW         = 8;
    final int    ITEM_GEOTAGGING        = 9;
    final int    ITEM_LEVELSENSOR       = 10;
    final int    ITEM_POWEROFF          = 11;
    final int    ITEM_WIFIOFF           = 12;
    final int    ITEM_FOV               = 13;
    final int    ITEM_CAPBURST          = 14;
    final int    ITEM_TOUCHFOCUS        = 15;
    final int    ITEM_TOUCHCAPTURE      = 16;
    final int    ITEM_FORMATSD          = 17;
    final int    ITEM_RESET             = 18;
    final int    ITEM_CHANGPWD          = 19;
    final int    ITEM_ABOUT             = 20;

    /**
     * Evaluates to 21, the same as MAIN_MENU_ITEM.length.
     */
    final int    ITEM_MAX               = ITEM_ABOUT + 1;

    /**
     * Title string resources indexed by the ITEM_ keys. aoCreateMainMenuItemList,
     * onConfigurationChanged and AoUpdateUI_ShowSubMenu all look titles up by key, so this order
     * must match the key values.
     */
    final int[] MAIN_MENU_ITEM = {
            R.string.STR_menu_image_size,
            R.string.STR_menu_movie_size,
            R.string.STR_menu_loop,
            R.string.STR_menu_lapsemovie,
            R.string.STR_menu_motion_detection,
            R.string.STR_menu_eis,
            R.string.STR_menu_ois,
            R.string.STR_menu_color,
            R.string.STR_menu_night_view,
            R.string.STR_menu_geotagging,
            R.string.STR_menu_leve_lsensor,
            R.string.STR_menu_power_off,
            R.string.STR_menu_wifi_saving,
            R.string.STR_fieldofview,
            R.string.STR_menu_cap_burst,
            R.string.STR_menu_touch_focus,
            R.string.STR_menu_touch_capture,
            R.string.STR_menu_format,
            R.string.STR_menu_reset,
            R.string.STR_menu_password,
            R.string.STR_menu_about
    };

    // Order in which the movie size values are listed in the sub menu
    final int[] MOVIE_SIZE_ORDER_LIST = {
            47, 48, 46, 45, 44, 43, 36, 35, 34, 37,
            15, 14, 13, 16, 42, 41, 12, 11, 10, 32,
            31, 30, 33, 40, 39, 23, 24, 25, 28, 27,
            26, 29, 7, 6, 5, 8, 20, 2, 1, 0,
            3, 4
    };



    /**
     * On a back key press the base class is told first. The activity then gets the same request
     * code that the main menu back arrow sends, with no bundle.
     */
    @Override
    protected void toNotifyOnBackKeyPress() {
        super.toNotifyOnBackKeyPress();
        mCallback.toSendRequestToActivity(-2147483393, null, null, null);
    }

    /**
     * Maps an updated device parameter ID onto the main list. IDs 9, 10 and 37 rebuild the capture
     * size, movie size and power off rows, then push the list to the adapter and stop. IDs 26, 27,
     * 13, 6, 28, 12 and 23 only refresh the adapter, and any other ID is ignored.
     */
    @Override
    protected void toNotifyParameterUpdate(int ID, boolean isNewParameter) {
        Log.i(LOG_TAG, String.format("Update ID is %d", ID));
        // ID 0 falls through every case and refreshes the list once at the end
        switch (ID) {
            case 0:
            case 9:
                // A state of 1 from getParaStateAt becomes the support flag. For ID 9 a refresh
                // and break follow; for ID 0 control continues into the movie size update.
                aoUpdateDataSet_CapSize(  getParaStateAt(9)==1, getParaValueAt(9));
                if(ID != 0)
                {
                    mMainMenuAdapter.UpdateDataSet(mMainItemList);
                    mMainMenuAdapter.notifyDataSetChanged();
                    break;
                }
            case 10:
                // Reads parameter 10 the same way; the int value widens to the long parameter of
                // aoUpdateDataSet_MovieSize.
                aoUpdateDataSet_MovieSize( getParaStateAt(10)==1, getParaValueAt(10));
                if(ID != 0)
                {
                    mMainMenuAdapter.UpdateDataSet(mMainItemList);
                    mMainMenuAdapter.notifyDataSetChanged();
                    break;
                }
            case 26:
            case 27:
                if(ID != 0)
                {
                    mMainMenuAdapter.UpdateDataSet(mMainItemList);
                    mMainMenuAdapter.notifyDataSetChanged();
                    break;
                }
            case 13:
            case 6:
                if(ID != 0)
                {
                    mMainMenuAdapter.UpdateDataSet(mMainItemList);
                    mMainMenuAdapter.notifyDataSetChanged();
                    break;
                }
            case 28:
            case 12:
                if(ID != 0)
                {
                    mMainMenuAdapter.UpdateDataSet(mMainItemList);
                    mMainMenuAdapter.notifyDataSetChanged();
                    break;
                }
            case 23:
                if(ID != 0)
                {
                    mMainMenuAdapter.UpdateDataSet(mMainItemList);
                    mMainMenuAdapter.notifyDataSetChanged();
                    break;
                }
            case 37:
                // Uses the two-argument power off overload, so visibility comes from
                // getParaStateAt(37) rather than from the length of the parameter's available
                // list.
                aoUpdateDataSet_PowerOff( getParaStateAt(37)==1, getParaValueAt(37));
                if(ID != 0)
                {
                    mMainMenuAdapter.UpdateDataSet(mMainItemList);
                    mMainMenuAdapter.notifyDataSetChanged();
                    break;
                }
            default:
                break;
        }
        // Only ID 0 arrives here without a refresh. Every other handled ID already refreshed and
        // broke out, and unhandled IDs are not 0.
        if( ID == 0 )
        {
            mMainMenuAdapter.UpdateDataSet(mMainItemList);
            mMainMenuAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Once the device reports that initialisation finished, the support-dependent rows are
     * refreshed. onStart does the same when initialisation already finished before the fragment
     * started.
     */
    @Override
    protected void toNotifyDeviceInitialOK() {
        super.toNotifyDeviceInitialOK();
        aoUpdateUI_EnableSupportUI();
    }

    /**
     * Closing the drawer drops any open sub menu, so the next opening starts at the main list.
     * Opening the drawer changes nothing here.
     */
    @Override
    protected void toNotifySlideMenuState(boolean isOpen) {
        super.toNotifySlideMenuState(isOpen);
        if(isOpen == false)
        {
            AoUpdateUI_ShowMainMenu();
        }
    }

    /**
     * The new mode is stored before the touch rows are re-evaluated, because both touch updaters
     * read mCurOpMode to choose between DISENABLE and VISIBLE. This method does not notify the
     * adapter.
     */
    @Override
    protected void toNotifySwitchOpModeOK(int preOpMode, int curOpMode, boolean isNextStop) {
        super.toNotifySwitchOpModeOK(preOpMode, curOpMode, isNextStop);
        mCurOpMode = curOpMode;
        aoUpdateDataSet_TouchFocus(mEnableTouchFocus);
        aoUpdateDataSet_TouchCapture(mEnableTouchCapture);
    }

    /**
     * Caches the flag so a touch focus sub menu built later marks the right choice, then updates
     * the row and redraws the list.
     */
    @Override
    protected void toNotifyTouchFocusInfoUpdate(boolean enable) {
        super.toNotifyTouchFocusInfoUpdate(enable);
        mEnableTouchFocus = enable;
        aoUpdateDataSet_TouchFocus(enable);
        mMainMenuAdapter.UpdateDataSet(mMainItemList);
        mMainMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Handles one request code only: it fetches the geotagging bundle again and redraws. Unlike
     * the other refreshes, it calls notifyDataSetChanged without calling UpdateDataSet first.
     */
    @Override
    public void toSendRequestToFragment(int reqID, Bundle data, Object _obj1, Object _obj2) {
        super.toSendRequestToFragment(reqID, data, _obj1, _obj2);
        switch( reqID )
        {
            case -1879047393:
                aoUpdateDataSet_GeotaggingState(mCallback.toSendRequestToActivity(-2147481328, null, null, null));
                mMainMenuAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as touch focus: cache the flag for the sub menu, update the row, then push and
     * redraw the list.
     */
    @Override
    protected void toNotifyTouchCapInfoUpdate(boolean enable) {
        super.toNotifyTouchCapInfoUpdate(enable);
        mEnableTouchCapture = enable;
        aoUpdateDataSet_TouchCapture(enable);
        mMainMenuAdapter.UpdateDataSet(mMainItemList);
        mMainMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Every call creates a new fragment and overwrites the static reference, so an existing
     * instance is never returned.
     */
    public static AofFrg_SlideMenuUI getInstance() {
        mAofFrg_SlideMenuUI = new AofFrg_SlideMenuUI();
        return mAofFrg_SlideMenuUI;
    }

    /**
     * Only clears the static reference and leaves the fragment itself as it is.
     */
    public static void delInstance() {
        mAofFrg_SlideMenuUI = null;
    }

    /**
     * Sets the model and support flags that other methods read. mIsDV122Model hides the format,
     * reset and password rows and gates cap burst, and mIsDV136Model gates EIS.
     */
    private void aoUpdateSupportState()
    {
        // Both operands are fixed, differing strings, so equalsIgnoreCase returns false and the
        // else branch runs: touch focus is marked supported, and level sensor, unfold mode and
        // both model flags are false.
        if("Dsc".equalsIgnoreCase("DV122"))
        {
            mIsSupportTouchFocus = false;
            mIsSupportLevelSensor = false;
            mIsSupportUnfoldMode = false;
            mIsDV136Model = false;
            mIsDV122Model = true;
        }else {
            mIsSupportTouchFocus = true;
            mIsSupportLevelSensor = false;
            mIsSupportUnfoldMode = false;
            mIsDV136Model = false;
            mIsDV122Model = false;
        }
    }

    /**
     * mCallback must be set here because onCreate sends a request through it straight away. A host
     * that does not implement IRequest_ActivityToDo fails attachment with a ClassCastException
     * naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            mCallback = (IRequest_ActivityToDo) context;
            mContext = context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IRequest_ActivityToDo");
        }
    }

    /**
     * Depends on onAttach having set mCallback. The support list is read before the main list is
     * built because aoCreateMainMenuItemList calls aoCheckItemSupport, which reads
     * mSupportList.length. The bundle must therefore carry the support list key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle _bundle = mCallback.toSendRequestToActivity(-2147481333, null, null, null);
        mSupportList = _bundle.getIntArray("com.ao.pixpro.device.support.list");
        aoCreateMainMenuItemList();
        // Kept so that onConfigurationChanged can tell a locale change from other configuration
        // changes.
        mCurLocal = getResources().getConfiguration().locale;
    }

    /**
     * Binds the two overlapping groups and wires each list to an adapter and a click listener. The
     * main adapter receives mMainItemList, which onCreate has already built. The sub list starts
     * empty and is refilled on each tap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.pixproapp_common_lv_frgui_slidemenu, container, false);
        mMainMenuGroup          = (RelativeLayout)_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_group);
        mSubMenuGroup           = (RelativeLayout)_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_group);

        mMainMenuBack           = (ImageView)_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_back);
        mMainMenuContainer      = (ListView)_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer);
        mSubMenuBack            = (ImageView)_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_back);
        mSubMenuhead            = (TextView)_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_title);
        mSubMenuContainer       = (ListView)_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_submenu_itemcontainer);
        mMainMenuhead = (TextView)_view.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainmenu_title);


        mMainMenuAdapter = new Aof_MainItemAdapter(mContext, mMainItemList);
        mMainMenuContainer.setAdapter(mMainMenuAdapter);
        mMainMenuContainer.setOnItemClickListener(mMainMenuItemOnClick);

        // The aoCreate..SubMenuDataSet methods return early while mSubItemList is null, so nothing
        // can fill a sub menu until this line has run.
        mSubItemList = new ArrayList<Aof_SubMenuItem>();
        mSubMenuAdapter = new Aof_SubItemAdapter(mContext ,mSubItemList);
        mSubMenuContainer.setAdapter(mSubMenuAdapter);
        mSubMenuContainer.setOnItemClickListener(mSubMenuItemOnClick);

        mMainMenuBack.setOnClickListener(mMainMenuBackOnClick);
        mSubMenuBack.setOnClickListener(mSubMenuBackOnClick);
        // Runs after the views exist. The flags it sets are read later by
        // aoUpdateUI_EnableSupportUI and the aoUpdateDataSet_ methods.
        aoUpdateSupportState();

        return _view;
    }

    /**
     * Registers this fragment for activity callbacks while it is started; onStop unregisters it.
     */
    @Override
    public void onStart() {
        super.onStart();
        mCallback.toRegisterCallback(this);

        Bundle _bundle = mCallback.toSendRequestToActivity(-2147481344, null, null, null);
        // Covers the case where initialisation finished before this fragment registered. A bundle
        // without the key counts as not initialised, so the rows wait for toNotifyDeviceInitialOK.
        if( _bundle.getBoolean("com.ao.pixpro.init.state", false) == true )
        {
            aoUpdateUI_EnableSupportUI();
        }
    }

    /**
     * Checks the layout direction on every resume. Right-to-left screens get the mirrored back
     * arrows on both groups, and all other screens get the normal ones.
     */
    @Override
    public void onResume() {
        super.onResume();
        if((getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_LAYOUTDIR_MASK )==Configuration.SCREENLAYOUT_LAYOUTDIR_RTL )
        {
            mMainMenuBack.setImageResource(R.mipmap.about_back_black_168_rtl);
            mSubMenuBack.setImageResource(R.mipmap.about_back_black_168_rtl);
        }else
        {
            mMainMenuBack.setImageResource(R.mipmap.about_back_black_168);
            mSubMenuBack.setImageResource(R.mipmap.about_back_black_168);
        }
    }

    /**
     * Only a locale change retitles rows; other configuration changes are ignored. Titles are
     * re-read by index, which works because row i was created from MAIN_MENU_ITEM[i]. Sub texts
     * such as On and Off, and the sub menu title, keep their old language until the rows are next
     * updated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(!newConfig.locale.equals(mCurLocal))
        {
            Log.d(LOG_TAG,"newConfig : "+newConfig.locale);
            mCurLocal = newConfig.locale;
            mMainMenuhead.setText(getResources().getString(R.string.STR_menu_title));
            if(mMainItemList != null)
            {
                for(int i = 0;i<MAIN_MENU_ITEM.length;i++)
                {
                    mMainItemList.get(i).setTitleContent(getResources().getString(MAIN_MENU_ITEM[i]));
                }
                mMainMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unregisters the callback and, if a sub menu is open, returns to the main list so the
     * fragment restarts there.
     */
    @Override
    public void onStop() {
        super.onStop();
        mCallback.toUnRegisterCallback(this);
        if( mInSubMenu )
        {
            AoUpdateUI_ShowMainMenu();
        }
    }

    /**
     * Clears the static reference before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        mAofFrg_SlideMenuUI = null;
        super.onDestroy();
    }

    /**
     * The main and sub groups share one layout and only one is visible at a time. mInSubMenu
     * records which one, and onStop reads it.
     */
    public void AoUpdateUI_ShowMainMenu()
    {
        mMainMenuGroup.setVisibility(View.VISIBLE);
        mSubMenuGroup.setVisibility(View.INVISIBLE);
        mInSubMenu = false;
    }

    /**
     * Shows the sub group but leaves its title unchanged.
     */
    public void AoUpdateUI_ShowSubMenu()
    {
        mMainMenuGroup.setVisibility(View.INVISIBLE);
        mSubMenuGroup.setVisibility(View.VISIBLE);
        mInSubMenu = true;
    }

    /**
     * Works like the no-argument form but also sets the sub menu title from MAIN_MENU_ITEM.
     * _MainItemID must be an ITEM_ key from 0 to 20, or the array access throws.
     */
    public void AoUpdateUI_ShowSubMenu(int _MainItemID)
    {
        mMainMenuGroup.setVisibility(View.INVISIBLE);
        mSubMenuGroup.setVisibility(View.VISIBLE);
        mSubMenuhead.setText(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[_MainItemID]));
        mInSubMenu = true;
    }

    /**
     * Rebuilds mMainItemList with one row per MAIN_MENU_ITEM entry, in index order, so get(ITEM_x)
     * returns row x everywhere else. Keys 0 to 7 get '---', an icon, and visibility from
     * aoCheckItemSupport. Keys 8 to 16 get '---', no icon, and stay hidden except geotagging. Keys
     * 17 to 20 get an empty sub text and are visible. The aoUpdateDataSet_ calls later override
     * these defaults.
     */
    private void aoCreateMainMenuItemList(){
        // On the first call the field is still null and this step is skipped; later calls empty
        // the old list and then drop it.
        if(mMainItemList != null)
        {
            mMainItemList.clear();
            mMainItemList = null;
        }
        mMainItemList = new ArrayList<Aof_MainMenuItem>();
        Aof_MainMenuItem _itemContent = null;
        for(int _mainItemIdx = 0; _mainItemIdx < MAIN_MENU_ITEM.length; _mainItemIdx++)
        {
            // Example: index 1 (movie size) is VISIBLE only when 10 is in mSupportList, otherwise
            // INVISIBLE. It shows the placeholder icon until aoUpdateDataSet_MovieSize sets a real
            // one.
            if(_mainItemIdx<=ITEM_COLOREFFECT)
            {
                _itemContent = new Aof_MainMenuItem( _mainItemIdx,
                        Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[_mainItemIdx]),
                        "---",
                        (aoCheckItemSupport(_mainItemIdx) == true) ? (Aof_MainMenuItem.VISIBLE) : (Aof_MainMenuItem.INVISIBLE),
                        true,
                        R.mipmap.commonapp_6m
                );
            }else if(_mainItemIdx<=ITEM_TOUCHCAPTURE)
            {
                // Geotagging is the only middle-band row that starts visible; its text is set
                // later by aoUpdateDataSet_GeotaggingState.
                if(_mainItemIdx == ITEM_GEOTAGGING)
                {
                    _itemContent = new Aof_MainMenuItem( _mainItemIdx,
                            Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[_mainItemIdx]),
                            "---",
                            Aof_MainMenuItem.VISIBLE,
                            false,
                            -1
                    );
                }else
                {
                    _itemContent = new Aof_MainMenuItem( _mainItemIdx,
                            Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[_mainItemIdx]),
                            "---",
                            Aof_MainMenuItem.INVISIBLE,
                            false,
                            -1
                    );
                }
            }else{
                _itemContent = new Aof_MainMenuItem( _mainItemIdx,
                        Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, MAIN_MENU_ITEM[_mainItemIdx]),
                        "",
                        Aof_MainMenuItem.VISIBLE,
                        false,
                        -1
                );
            }
            mMainItemList.add(_itemContent);
            _itemContent = null;
        }
    }

    /**
     * Maps a menu key to the device parameter ID whose presence in mSupportList marks the item as
     * supported. Touch capture always answers false, geotagging and about always true, and any key
     * outside 0..20 answers false. Example: ITEM_LOOPREC (2) is supported only when 22 is in the
     * list. aoCreateMainMenuItemList consults this only for keys up to ITEM_COLOREFFECT.
     */
    private boolean aoCheckItemSupport(int itemIdx)
    {
        if(itemIdx == ITEM_CSSIZE)
        {
            return aoCheckIsSupport(9);
        }else if( itemIdx == ITEM_MOVIESIZE)
        {
            return aoCheckIsSupport(10);
        }else if( itemIdx == ITEM_LOOPREC)
        {
            return aoCheckIsSupport(22);
        }else if( itemIdx == ITEM_TIMELAPSEMOVIE)
        {
            return aoCheckIsSupport(6);
        }else if( itemIdx == ITEM_MOTIONDETECTION)
        {
            return aoCheckIsSupport(23);
        }else if( itemIdx == ITEM_EIS)
        {
            return aoCheckIsSupport(35);
        }else if( itemIdx == ITEM_OIS)
        {
            return aoCheckIsSupport(36);
        }else if( itemIdx == ITEM_COLOREFFECT)
        {
            return aoCheckIsSupport(13);

        }else if( itemIdx == ITEM_NIGHTVIEW)
        {
            return aoCheckIsSupport(38);
        }else if( itemIdx == ITEM_LEVELSENSOR)
        {
            return aoCheckIsSupport(25);
        }else if( itemIdx == ITEM_POWEROFF)
        {
            return aoCheckIsSupport(28);
        }else if( itemIdx == ITEM_WIFIOFF)
        {
            return aoCheckIsSupport(29);
        }else if( itemIdx == ITEM_FOV)
        {
            return aoCheckIsSupport(12);
        }else if( itemIdx == ITEM_CAPBURST)
        {
            return aoCheckIsSupport(5);
        }else if( itemIdx == ITEM_TOUCHFOCUS)
        {
            return aoCheckIsSupport(33);
        }else if( itemIdx == ITEM_TOUCHCAPTURE)
        {
            return false;
        }else if(itemIdx == ITEM_GEOTAGGING)
        {
            return true;
        }else if( itemIdx == ITEM_FORMATSD)
        {
            return aoCheckIsSupport(27);
        }else if( itemIdx == ITEM_RESET)
        {
            return aoCheckIsSupport(26);
        }else if( itemIdx == ITEM_CHANGPWD)
        {
            return aoCheckIsSupport(31);
        }else if( itemIdx == ITEM_ABOUT)
        {
            return true;
        }
        return false;
    }

    /**
     * Scans mSupportList linearly and returns true at the first match; an empty list gives false.
     * onCreate must have set the list first.
     */
    private boolean aoCheckIsSupport(int ID)
    {
        for(int i = 0; i<mSupportList.length; i++)
        {
            if(mSupportList[i] == ID)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the touch focus and touch capture flags from the activity and refreshes those rows and
     * the geotagging row. It then shows or hides the format, reset and password rows according to
     * mIsDV122Model. Only the rows change; the adapter is not notified here.
     */
    private void aoUpdateUI_EnableSupportUI()
    {
        Bundle _bundle = null;
        _bundle = mCallback.toSendRequestToActivity(-2147481333, null, null, null);
        _bundle = mCallback.toSendRequestToActivity(-2147481330, null, null, null);
        // getBoolean yields false when the key is absent, so a bundle without it leaves touch
        // focus shown as Off.
        mEnableTouchFocus = _bundle.getBoolean("com.ao.pixpro.touch.focus.value");
        _bundle = mCallback.toSendRequestToActivity(-2147481339, null, null, null);
        mEnableTouchCapture = _bundle.getBoolean("com.ao.pixpro.touch.cap.value");

        aoUpdateDataSet_TouchFocus(mEnableTouchFocus);
        aoUpdateDataSet_TouchCapture(mEnableTouchCapture);
        aoUpdateDataSet_IndomeAutoMove(mEnableIndomAutoMove);
        _bundle = mCallback.toSendRequestToActivity(-2147481328, null, null, null);
        aoUpdateDataSet_GeotaggingState(_bundle);

        if(mMainItemList != null)
        {
            if(mIsDV122Model)
            {
                mMainItemList.get(ITEM_FORMATSD).setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                mMainItemList.get(ITEM_RESET).setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                mMainItemList.get(ITEM_CHANGPWD).setVisivbleState(Aof_MainMenuItem.INVISIBLE);
            }else
            {
                mMainItemList.get(ITEM_FORMATSD).setVisivbleState(Aof_MainMenuItem.VISIBLE);
                mMainItemList.get(ITEM_RESET).setVisivbleState(Aof_MainMenuItem.VISIBLE);
                mMainItemList.get(ITEM_CHANGPWD).setVisivbleState(Aof_MainMenuItem.VISIBLE);
            }
        }
    }

    /**
     * Row state is decided in priority order. Unsupported hides the row. Operation mode 13 or 14
     * greys it out and keeps its old sub text. Any other mode shows it with On or Off from enable.
     * Example: with mCurOpMode at its default 4 and enable true, the row reads On.
     */
    private void aoUpdateDataSet_TouchFocus(boolean enable)
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_TOUCHFOCUS);
            // Recomputes mIsSupportTouchFocus from the same constant comparison as
            // aoUpdateSupportState, so the flag ends true and execution goes on past the hide
            // step.
            if("Dsc".equalsIgnoreCase("DV122"))
            {
                mIsSupportTouchFocus = false;
            }else
            {
                mIsSupportTouchFocus = true;
            }
            if(!mIsSupportTouchFocus)
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                return;
            }
            if(mCurOpMode == 14 || mCurOpMode == 13  )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);

                if(enable)
                {
                    _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on));
                }else{
                    _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
                }
            }
        }
    }

    /**
     * Follows the touch focus rules but has no support check: modes 13 and 14 grey the row out,
     * and other modes show On or Off. The main list creates this row INVISIBLE, so this call is
     * what first shows it.
     */
    private void aoUpdateDataSet_TouchCapture(boolean enable)
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_TOUCHCAPTURE);
            if(mCurOpMode == 14 || mCurOpMode == 13  )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);

                if(enable)
                {
                    _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on));
                }else{
                    _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
                }
            }
        }
    }

    /**
     * Unsupported hides the row. Otherwise the row is usable only in operation mode 14 and greyed
     * out in every other mode. The label reads 5 min for 5, 10 min for 10, and Off for any other
     * value, 0 included.
     */
    private void aoUpdateDataSet_LoopRec( boolean isSupport, int value )
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_LOOPREC);
            if( isSupport == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                return;
            }
            if(mCurOpMode != 14 )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
            }

            if( value == 5 )
            {
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min));
            }else if( value == 10 )
            {
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min));
            }else{
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
            }
        }
    }

    /**
     * An unsupported capture size stays listed but greyed out rather than hidden. A negative value
     * is logged and shown as if it were 0, so the row always gets a label and an icon from
     * AoResManager.
     */
    private void aoUpdateDataSet_CapSize( boolean isSupport, int value)
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_CSSIZE);
            if( isSupport == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
            }
            if(value>=0)
            {
                _itemContent.setShowIconState(true);
                _itemContent.setSubContent(AoResManager.GetInstance().GetContent_CsSizeItemSubContent(value));
                _itemContent.setDrawerIcon(AoResManager.GetInstance().GetIcon_CsSize(value));
            }
            else
            {
                Log.d("TAG","aoUpdateDataSet_CapSize value = "+value);
                _itemContent.setShowIconState(true);
                _itemContent.setSubContent(AoResManager.GetInstance().GetContent_CsSizeItemSubContent(0));
                _itemContent.setDrawerIcon(AoResManager.GetInstance().GetIcon_CsSize(0));
            }
        }
    }

    /**
     * A value of 0 shows dashes and hides the icon without asking AoResManager. Any nonzero value,
     * negative ones included, is looked up for its label and icon.
     */
    private void aoUpdateDataSet_MovieSize( boolean isSupport, long value )
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_MOVIESIZE);
            if( isSupport == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
            }
            if( value != 0 )
            {
                _itemContent.setShowIconState(true);
                _itemContent.setSubContent(AoResManager.GetInstance().GetContent_MovieSizeItemSubContent(value));
                _itemContent.setDrawerIcon(AoResManager.GetInstance().GetIcon_MovieSize(value));
            }else{
                _itemContent.setSubContent("------");
                _itemContent.setShowIconState(false);
            }
        }
    }

    /**
     * mIsSupportColorFilter decides whether the row appears at all. isSupport then only chooses
     * between VISIBLE and DISENABLE, and the label comes from AoResManager for the value.
     */
    private void aoUpdateDataSet_ColorFilter(boolean isSupport, long value)
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_COLOREFFECT);
            if( mIsSupportColorFilter == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                return;
            }
            _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
            if( isSupport == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }
            _itemContent.setSubContent(AoResManager.GetInstance().GetContent_ColorFilterSubContent(value));
        }
    }

    /**
     * The value is divided by 1000 with integer division before both lookups. For example, 5000
     * and 5999 both give 5, and anything under 1000 gives 0.
     */
    private void aoUpdateDataSet_TimeLapseRec( boolean isSupport, int value )
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_TIMELAPSEMOVIE);
            if( mIsSupportTimeLapse  == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                return;
            }
            _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
            if( isSupport == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }
            int _interval = value/1000;
            _itemContent.setShowIconState(true);
            _itemContent.setDrawerIcon(AoResManager.GetInstance().GetIcon_TimeLapse(_interval));
            _itemContent.setSubContent(AoResManager.GetInstance().GetContent_TimeLapseSubContent(_interval));
        }
    }

    /**
     * The row is shown only when mIsDV136Model is set; isSupport then picks VISIBLE or DISENABLE,
     * and value does not affect the row.
     */
    private void aoUpdateDataSet_EIS( boolean isSupport, long value )
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_EIS);
            if( mIsDV136Model  == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                return;
            }
            if( isSupport == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
            }
        }
    }

    /**
     * The row is shown only when mIsDV122Model is set. Values 1 and 0 set On and Off, and any
     * other value leaves the previous sub text in place.
     */
    private void aoUpdateDataSet_CapBurst(boolean isSupport, int value)
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_CAPBURST);
            if( mIsDV122Model  == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                return;
            }
            if( isSupport == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
            }
            if( value == 1)
            {
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on));
            }else if( value == 0)
            {
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
            }
        }
    }

    /**
     * Unsupported hides the row. Only mode 6 lets the user change it, showing On or Off from
     * enable. Any other mode greys the row out and forces Off regardless of enable.
     */
    private void aoUpdateDataSet_LevelSensor( boolean isSupport, int mode, boolean enable )
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_LEVELSENSOR);
            if( isSupport == false )
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
                return;
            }else{
                if(mode != 6)
                {
                    _itemContent.setVisivbleState(Aof_MainMenuItem.DISENABLE);
                    _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
                }else{
                    _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
                    if(enable)
                    {
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on));
                    }else{
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
                    }
                }
            }
        }
    }

    /**
     * Reads parameter 37 itself. An empty available list hides the row; otherwise 3, 5 and 10 get
     * their minute labels and every other value reads Off. Example: a value of 7 reads Off.
     */
    private void aoUpdateDataSet_PowerOff()
    {
        if(mMainItemList != null)
        {
            int value = getParaValueAt(37);
            int _paraLen =  toGetParaItemListAt(37).availableList.length;
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_POWEROFF);
            if(_paraLen == 0)
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
                switch(value)
                {
                    case 3:
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_3min));
                        break;
                    case 5:
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min));
                        break;
                    case 10:
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min));
                        break;
                    default:
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
                        break;
                }
            }
        }
    }

    /**
     * Uses the same labels as the no-argument form, but visibility comes from the caller's
     * isSupport. This is the overload that toNotifyParameterUpdate uses.
     */
    private void aoUpdateDataSet_PowerOff(boolean isSupport, int value)
    {
        if(mMainItemList != null)
        {
            Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_POWEROFF);
            if(isSupport == false)
            {
                _itemContent.setVisivbleState(Aof_MainMenuItem.INVISIBLE);
            }else{
                _itemContent.setVisivbleState(Aof_MainMenuItem.VISIBLE);
                switch(value)
                {
                    case 3:
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_3min));
                        break;
                    case 5:
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min));
                        break;
                    case 10:
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min));
                        break;
                    default:
                        _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off));
                        break;
                }
            }
        }
    }

    private void aoUpdateDataSet_WifiPowerOff(Bundle _bundle)
    {
    }

    private void aoUpdateDataSet_FOV(boolean isSupport, int value )
    {
    }

    private void aoUpdateDataSet_IndomeAutoMove(boolean enable)
    {
    }

    /**
     * Picks one of four labels from two flags: the state flag selects the active/disable pair or
     * the gpsoff pair, and the value flag selects within that pair. Row visibility is left alone.
     * mMainItemList is read without a null check, so this must run after onCreate has built the
     * list.
     */
    private void aoUpdateDataSet_GeotaggingState(Bundle _bundle)
    {
        Aof_MainMenuItem _itemContent = mMainItemList.get(ITEM_GEOTAGGING);
        boolean isSupport = _bundle.getBoolean("com.ao.pixpro.gps.enable.state");
        boolean enabled = _bundle.getBoolean("com.ao.pixpro.gps.enable.value");
        if(isSupport)
        {
            if(enabled)
            {
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_menu_geotagging_active));
            }else{
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_menu_geotagging_disable));
            }
        }else
        {
            if(enabled)
            {
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_menu_geotagging_inactive_gpsoff));
            }else{
                _itemContent.setSubContent(Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_menu_geotagging_disable_gpsoff));
            }
        }
    }

    private void aoUpdatePrivateProfileInfo(Bundle param)
    {
    }

    /**
     * Fills the sub list with the visible capture size values of parameter 9, in reverse of the
     * device's order, and marks the one equal to the current value as selected. Example: a visible
     * list {a, b, c} with current value b gives rows c, b (selected), a. If the current value is
     * not in the list, no row is selected.
     */
    private void aoCreateCaptureSizeSubMenuDataSet()
    {
        // Returns without building anything when onCreateView has not yet created the sub list.
        if(mSubItemList != null)
        {
            mSubItemList.clear();
        }else{
            return;
        }
        Aof_SubMenuItem _itemContent = null;
        Boolean _state = false;
        int curValue = getParaValueAt(9);

        int[] _csValueList = toGetParaItemListAt(9).visibleList;

        for(int _index =_csValueList.length-1; _index >=0; _index--)
        {
            _state = (_csValueList[_index] == curValue ? true:false);
            _itemContent = new Aof_SubMenuItem(ITEM_CSSIZE, AoResManager.GetInstance().GetContent_CsSizeItemSubContent(_csValueList[_index]), _csValueList[_index], _state);
            mSubItemList.add(_itemContent);
            _itemContent = null;
        }
    }

    /**
     * Lists the visible movie size values of parameter 10 in MOVIE_SIZE_ORDER_LIST order. Example:
     * a visible list {0, 44, 99} gives 44 first (position 4 in the order list), then 0 (position
     * 39), then 99, which the order list lacks.
     */
    private void aoCreateMovieSizeSubMenuDataSet()
    {
        if(mSubItemList != null)
        {
            mSubItemList.clear();
        }else{
            return;
        }
        Aof_SubMenuItem _itemContent = null;
        Boolean _state = false;
        int curValue = getParaValueAt(10);
        int[] _msValueTemp = toGetParaItemListAt(10).visibleList;
        int tempCnt = 0;
        int[] _msValueList = new int[_msValueTemp.length];
        for(int _index = 0; _index < MOVIE_SIZE_ORDER_LIST.length; _index++ )
        {
            // toFindItemInArray returns a negative result for an absent value, which is how both
            // passes test membership.
            int _position = Ao_CommonUtilities.getCommonUilitesInstance().toFindItemInArray(_msValueTemp, MOVIE_SIZE_ORDER_LIST[_index]);
            if( _position >= 0 )
            {
                _msValueList[tempCnt++] = MOVIE_SIZE_ORDER_LIST[_index];
                // Once every visible value is placed, setting _index to the order list length ends
                // the loop early.
                if( tempCnt >= _msValueTemp.length )
                {
                    _index = MOVIE_SIZE_ORDER_LIST.length;
                }
            }
        }
        // Values the order list lacks follow, in the order the device reports them.
        for(int _index = 0; _index < _msValueTemp.length; _index++ )
        {
            if( Ao_CommonUtilities.getCommonUilitesInstance().toFindItemInArray(MOVIE_SIZE_ORDER_LIST, _msValueTemp[_index]) < 0 )
                _msValueList[tempCnt++] = _msValueTemp[_index];
        }

        _msValueTemp = null;


        // The row whose value equals the current value of parameter 10 is marked selected; every
        // other row is not.
        for(int _index = 0; _index < _msValueList.length; _index++ )
        {
            {
                _state = (_msValueList[_index] == curValue ? true: false);
                _itemContent = new Aof_SubMenuItem(ITEM_MOVIESIZE, AoResManager.GetInstance().GetContent_MovieSizeItemSubContent(_msValueList[_index]), _msValueList[_index], _state );
                mSubItemList.add(_itemContent);
                _itemContent = null;
            }
        }

        _msValueList = null;

    }

    /**
     * Keeps the device's order of visible values for parameter 37. Values 3, 5 and 10 get their
     * minute strings, every other value is labelled Off, and the current value is selected.
     */
    private void aoCreatePowerOffSubMenuDataSet()
    {
        if(mSubItemList != null)
        {
            mSubItemList.clear();
        }else{
            return;
        }
        Aof_SubMenuItem _itemContent = null;
        Boolean _state = false;
        String _content = null;
        int curValue = getParaValueAt(37);
        int[] _valueList = toGetParaItemListAt(37).visibleList;

        for(int _index = 0; _index<_valueList.length; _index++)
        {
            _state = (_valueList[_index] == curValue ? true:false);
            switch(_valueList[_index])
            {
                case 3:
                    _content = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_3min);
                    break;
                case 5:
                    _content = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_5min);
                    break;
                case 10:
                    _content = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_time_10min);
                    break;
                default:
                    _content = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off);
                    break;
            }
            _itemContent = new Aof_SubMenuItem(ITEM_POWEROFF, _content, _valueList[_index], _state);
            mSubItemList.add(_itemContent);
            _itemContent = null;
            _content = null;
        }
    }

    private void aoCreateLoopRecSubMenuDataSet()
    {
    }

    private void aoCreateTimeLapseSubMenuDataSet()
    {
    }

    private void aoCreateFovSubMenuDataSet()
    {
    }

    /**
     * Always builds two rows: On with value 1, then Off with value 0. Exactly one is selected,
     * chosen from the cached mEnableTouchFocus, so the cache must be current when the menu opens.
     */
    private void aoCreateTouchFocusSubMenuDataSet()
    {
        if(mSubItemList != null)
        {
            mSubItemList.clear();
        }else{
            return;
        }
        Aof_SubMenuItem _itemContent = null;
        String _content = null;

        _content = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on);
        _itemContent = new Aof_SubMenuItem(ITEM_TOUCHFOCUS, _content, 1, mEnableTouchFocus);
        mSubItemList.add(_itemContent);

        _itemContent = null;
        _content = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off);
        _itemContent = new Aof_SubMenuItem(ITEM_TOUCHFOCUS, _content, 0, !mEnableTouchFocus);
        mSubItemList.add(_itemContent);
    }

    /**
     * Builds the same two-row On/Off set for touch capture, with the selection taken from
     * mEnableTouchCapture.
     */
    private void aoCreateTouchCaptureSubMenuDataSet()
    {
        if(mSubItemList != null)
        {
            mSubItemList.clear();
        }else{
            return;
        }
        Aof_SubMenuItem _itemContent = null;
        String _content = null;

        _content = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_on);
        _itemContent = new Aof_SubMenuItem(ITEM_TOUCHCAPTURE, _content, 1, mEnableTouchCapture);
        mSubItemList.add(_itemContent);

        _itemContent = null;
        _content = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_off);
        _itemContent = new Aof_SubMenuItem(ITEM_TOUCHCAPTURE, _content, 0, !mEnableTouchCapture);
        mSubItemList.add(_itemContent);
    }

    private void aoCreateCapBurstSubMenuDataSet()
    {
    }

    private void aoCreateIndoemAutoMoveSubMenuDataSet()
    {
    }

    private void aoCreateColorFilterSubMenuDataSet()
    {
    }

    private void aoCreateLevelSensorSubMenuDataSet()
    {
    }

    private void aoCreateWifiSavingSubMenuDataSet()
    {
    }

    private void aoCreateEISSubMenuDataSet()
    {
    }

    /**
     * Translates the tapped row to its ITEM_ key through the adapter and switches on that key, not
     * on the raw position. Setting items rebuild mSubItemList, hand it to the sub adapter, and
     * show the sub group titled by the key. Geotagging, password and about close the drawer and
     * send a follow-up request, format and reset ask the activity for a confirmation dialog, and
     * other keys do nothing.
     */
    private AdapterView.OnItemClickListener mMainMenuItemOnClick = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The sub menu title later uses this key to index MAIN_MENU_ITEM, so the adapter must
            // return ITEM_ keys.
            int _itemPosition = mMainMenuAdapter.Aof_GetItemkeyAt(position);
            switch(_itemPosition)
            {
                // The data set is built before the adapter update so the sub list is already
                // filled when it is redrawn.
                case ITEM_CSSIZE:
                    aoCreateCaptureSizeSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_MOVIESIZE:
                    aoCreateMovieSizeSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_LOOPREC:
                    aoCreateLoopRecSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_FOV:
                    aoCreateFovSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_COLOREFFECT:
                    aoCreateColorFilterSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_EIS:
                    aoCreateEISSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_TIMELAPSEMOVIE:
                    aoCreateTimeLapseSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_WIFIOFF:
                    aoCreateWifiSavingSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_CAPBURST:
                    aoCreateCapBurstSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                // First sends the drawer-close request, with the same code the back arrow uses and
                // CLOSE_ANIM set, then the follow-up request with no data.
                case ITEM_GEOTAGGING:
                    Bundle _bundle = new Bundle();
                    _bundle.putBoolean("CLOSE_ANIM", true);
                    mCallback.toSendRequestToActivity(-2147483393, _bundle, null, null);
                    mCallback.toSendRequestToActivity(-2147483602, null, null, null);
                    break;
                case ITEM_TOUCHFOCUS:
                    aoCreateTouchFocusSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_TOUCHCAPTURE:
                    aoCreateTouchCaptureSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_LEVELSENSOR:
                    aoCreateLevelSensorSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                case ITEM_POWEROFF:
                    aoCreatePowerOffSubMenuDataSet();
                    mSubMenuAdapter.updateDataSet(mSubItemList);
                    mSubMenuAdapter.notifyDataSetChanged();
                    AoUpdateUI_ShowSubMenu(_itemPosition);
                    break;
                // Builds the dialog bundle. The message is padded with a space and four newlines,
                // and the cancel text goes under the neutral button key.
                case ITEM_FORMATSD:
                    String _title = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_menu_format);
                    String _message = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_dialog_format_erase_sdcard) + " \n\n\n\n";
                    String _positiveBtn = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_format_caps);
                    String _negitiveBtn = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_cancel_caps);
                    Bundle _data = new Bundle();
                    _data.putString("com.ao.pixpro.dialog.title", _title );
                    _data.putString("com.ao.pixpro.dialog.message", _message);
                    _data.putString("com.ao.pixpro.dialog.positive.btn.txt", _positiveBtn);
                    _data.putString("com.ao.pixpro.dialog.neutral.btn.txt", _negitiveBtn);
                    mCallback.toSendRequestToActivity(-2147483594, _data, null, null);
                    break;
                // Reuses the variables declared in the format case, which share the switch block's
                // scope; only the strings and the request code differ.
                case ITEM_RESET:
                    _title = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_menu_reset);
                    _message = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_dialog_resetting_camera) + " \n\n\n\n";
                    _positiveBtn = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_reset_caps);
                    _negitiveBtn = Aof_CommonUtilities.getCommonUilitesInstance().getResString(mContext, R.string.STR_cancel_caps);
                    _data = new Bundle();
                    _data.putString("com.ao.pixpro.dialog.title", _title );
                    _data.putString("com.ao.pixpro.dialog.message", _message);
                    _data.putString("com.ao.pixpro.dialog.positive.btn.txt", _positiveBtn);
                    _data.putString("com.ao.pixpro.dialog.neutral.btn.txt", _negitiveBtn);
                    mCallback.toSendRequestToActivity(-2147483593, _data, null, null);
                    break;
                case ITEM_CHANGPWD:
                    _bundle = new Bundle();
                    _bundle.putBoolean("CLOSE_ANIM", true);
                    mCallback.toSendRequestToActivity(-2147483393, _bundle, null, null);
                    mCallback.toSendRequestToActivity(-2147483567, null, null, null);
                    break;
                case ITEM_ABOUT:
                    _bundle = new Bundle();
                    _bundle.putBoolean("CLOSE_ANIM", true);
                    mCallback.toSendRequestToActivity(-2147483393, _bundle, null, null);
                    mCallback.toSendRequestToActivity(-2147483566, null, null, null);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Dispatches on the group key stored with the tapped sub row and passes that row's value to
     * the matching aoChangeSetting_ method. Movie size returns to the main list before sending the
     * change; the other cases send first. Nothing here edits the main rows; they change only when
     * a toNotify callback reports the new value.
     */
    private AdapterView.OnItemClickListener mSubMenuItemOnClick = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The switch compares this group key against ITEM_ keys, matching the first
            // constructor argument the builders pass for each sub row.
            int _index = mSubMenuAdapter.getItemGroupID(position);
            switch( _index )
            {
                case ITEM_CSSIZE:
                    aoChangeSetting_CaptureSize( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_MOVIESIZE:
                    AoUpdateUI_ShowMainMenu();
                    aoChangeSetting_MovieSize( mSubMenuAdapter.getItemValueAt(position) );
                    break;
                case ITEM_TIMELAPSEMOVIE:
                    aoChangeSetting_TimeLapse( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_LOOPREC:
                    aoChangeSetting_LoopRecord( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_FOV:
                    aoChangeSetting_Fov( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_CAPBURST:
                    aoChangeSetting_CapBurst( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_COLOREFFECT:
                    aoChangeSetting_ColorFilter( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_LEVELSENSOR:
                    aoChangeSetting_LevelSensor( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_TOUCHFOCUS:
                    aoChangeSetting_TouchFocus(mSubMenuAdapter.getItemValueAt(position));
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_TOUCHCAPTURE:
                    aoChangeSetting_TouchCapture(mSubMenuAdapter.getItemValueAt(position));
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_EIS:
                    aoChangeSetting_EIS( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_POWEROFF:
                    // Narrows the stored long value to int to match the aoChangeSetting_PowerOff
                    // parameter.
                    aoChangeSetting_PowerOff( (int)mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
                case ITEM_WIFIOFF:
                    aoChangeSetting_WifiSaving( mSubMenuAdapter.getItemValueAt(position) );
                    AoUpdateUI_ShowMainMenu();
                    break;
            }


        }
    };


    /**
     * Returns to the main list without sending anything to the activity.
     */
    private View.OnClickListener mSubMenuBackOnClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            AoUpdateUI_ShowMainMenu();
        }
    };

    /**
     * Asks the activity to close the drawer with the same request code as toNotifyOnBackKeyPress.
     */
    private View.OnClickListener mMainMenuBackOnClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            mCallback.toSendRequestToActivity(-2147483393, null, null, null);
        }
    };


    /**
     * Sends parameter 9 with the chosen value. The long is cast to int, so only its low 32 bits
     * reach the bundle.
     */
    private void aoChangeSetting_CaptureSize(long value)
    {
        Bundle _data = new Bundle();
        _data.putInt("com.ao.pixpro.para.update.id", 9);
        _data.putInt("com.ao.pixpro.para.update.new.value", (int)value);
        mCallback.toSendRequestToActivity(-2147483599, _data, null, null);
    }

    /**
     * Sends the same request as the capture size change, but for parameter 10.
     */
    private void aoChangeSetting_MovieSize(long value)
    {
        Bundle _data = new Bundle();
        _data.putInt("com.ao.pixpro.para.update.id", 10);
        _data.putInt("com.ao.pixpro.para.update.new.value", (int)value);
        mCallback.toSendRequestToActivity(-2147483599, _data, null, null);
    }

    private void aoChangeSetting_LoopRecord(long value)
    {
    }

    private void aoChangeSetting_TimeLapse(long value)
    {
    }

    private void aoChangeSetting_EIS(long value)
    {
    }

    private void aoChangeSetting_ColorFilter(long value)
    {
    }

    /**
     * Sends the same request as the capture size change, but for parameter 37; the value is
     * already an int.
     */
    private void aoChangeSetting_PowerOff(int value)
    {
        Bundle _data = new Bundle();
        _data.putInt("com.ao.pixpro.para.update.id", 37);
        _data.putInt("com.ao.pixpro.para.update.new.value", value);
        mCallback.toSendRequestToActivity(-2147483599, _data, null, null);
    }

    private void aoChangeSetting_WifiSaving(long value)
    {
    }

    private void aoChangeSetting_Fov(long value)
    {
    }

    private void aoChangeSetting_LevelSensor(long value)
    {
    }

    private void aoChangeSetting_CapBurst(long value)
    {
    }

    private void aoChangeSetting_IndomeAutoMove(long value)
    {
    }

    /**
     * Any nonzero value turns touch focus on, and 0 turns it off; the On sub row carries 1, so
     * tapping it sends true. The cached mEnableTouchFocus is left untouched until
     * toNotifyTouchFocusInfoUpdate reports back.
     */
    private void aoChangeSetting_TouchFocus(long value)
    {
        boolean mTouchFocusEnable = ( value == 0?false:true );
        Bundle _data = new Bundle();
        _data.putBoolean("com.ao.pixpro.touch.focus.value", mTouchFocusEnable);
        mCallback.toSendRequestToActivity(-2147483563, _data, null, null);
    }

    /**
     * Applies the same nonzero-means-on rule to touch capture. The cached mEnableTouchCapture is
     * updated only by toNotifyTouchCapInfoUpdate.
     */
    private void aoChangeSetting_TouchCapture(long value)
    {
        boolean mTouchCaptureEnable = ( value == 0?false:true );
        Bundle _data = new Bundle();
        _data.putBoolean("com.ao.pixpro.touch.cap.value", mTouchCaptureEnable);
        mCallback.toSendRequestToActivity(-2147483598, _data, null, null);
    }

    /**
     * Set in onAttach; supplies resource strings and is passed to both adapters.
     */
    private Context mContext = null;


    /**
     * Operation mode from toNotifySwitchOpModeOK, starting at 4. Modes 13 and 14 grey out both
     * touch rows, and loop recording is usable only in mode 14.
     */
    private int mCurOpMode = 4;
    /**
     * True while the sub group is showing; the AoUpdateUI_Show methods set it, and onStop reads
     * it.
     */
    private boolean mInSubMenu = false;
    /**
     * Model flags set in aoUpdateSupportState. DV136 gates the EIS row; DV122 gates cap burst and
     * hides the format, reset and password rows.
     */
    private boolean mIsDV136Model = false;
    private boolean mIsDV122Model = false;

    private int mCurUnfoldMode          = 6;
    private boolean mIsLevelSensorOn    = false;
    /**
     * Cached touch flags from the activity; they decide which of the two touch sub rows is marked
     * selected.
     */
    private boolean mEnableTouchFocus   = false;
    private boolean mEnableTouchCapture = false;
    /**
     * Row i belongs to ITEM_ key i. The list is built in onCreate and handed to the main adapter
     * in onCreateView.
     */
    private ArrayList<Aof_MainMenuItem> mMainItemList    = null;
    /**
     * Null until onCreateView, then refilled each time a sub menu opens.
     */
    private ArrayList<Aof_SubMenuItem>  mSubItemList     = null;
    /**
     * Support flags read by the aoUpdateDataSet_ methods. Unfold mode and level sensor are set
     * only in aoUpdateSupportState; touch focus is also set in aoUpdateDataSet_TouchFocus.
     */
    private boolean mIsSupportUnfoldMode   = false;
    private boolean mIsSupportLevelSensor  = false;
    private boolean mIsSupportTouchFocus   = false;
    private boolean mIsSupportColorFilter  = false;
    private boolean mIsSupportTimeLapse    = false;
    private RelativeLayout mMainMenuGroup = null;
    private RelativeLayout mSubMenuGroup = null;
    private ImageView mMainMenuBack = null;
    private ListView  mMainMenuContainer = null;
    private Aof_MainItemAdapter mMainMenuAdapter = null;
    private ImageView mSubMenuBack = null;
    private TextView  mSubMenuhead = null;
    private TextView  mMainMenuhead = null;
    private ListView  mSubMenuContainer = null;
    private Aof_SubItemAdapter mSubMenuAdapter = null;

    /**
     * Parameter IDs the device supports, read in onCreate and scanned by aoCheckIsSupport.
     */
    private int[] mSupportList = null;
    private boolean mEnableIndomAutoMove = false;
    /**
     * Link to the host activity for every request and for callback registration; set in onAttach.
     */
    IRequest_ActivityToDo mCallback = null;
    /**
     * Locale recorded at creation or at the last locale change; onConfigurationChanged compares
     * against it.
     */
    Locale mCurLocal = null;
}
