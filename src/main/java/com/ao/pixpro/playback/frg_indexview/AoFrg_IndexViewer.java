/*
 * Shows the playback index screen: a date-grouped thumbnail list of media from either the phone's
 * storage or a Wi-Fi-connected camera, with a slide-out menu drawer and a multi-select mode for
 * share, download and delete. Lifecycle callbacks drive it: onAttach binds the hosting
 * AoPlaybackActivity as mCallBack, onStart creates the image-load task, onResume wires listeners,
 * loads the slide menu and calls loadData, and onPause and onStop cancel thumbnail loading.
 * loadData pulls the grouped list from mCallBack, rebuilds ThumbNailListAdapter and restores the
 * saved scroll position for the current source. The adapters call back through the listener and
 * info interfaces and read the shared mSelectedItems, mMultiChoiceMode and DISPLAY_TYPE; the click
 * handlers change these and then refresh the adapter.
 */
package com.ao.pixpro.playback.frg_indexview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoBaseFragment;
import com.ao.pixpro.playback.AoMediaInfo;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.pixpro.playback.IAo_Playback;
import com.ao.pixpro.playback.frg_dialog.AoFrg_AboutUI;
import com.ao.pixpro.playback.frg_dialog.AoFrg_AboutUI_new;
import com.ao.pixpro.playback.frg_dialog.AoFrg_DeleteDlg;
import com.ao.pixpro.playback.frg_slidemenu.AoFrg_PbSlideMenu;
import com.ao.pixpro.playback.playbackview.DateHolder;
import com.ao.utility.AoDBug;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Implements the adapter click and info interfaces so that both ThumbNailListAdapter and
 * GridAdapter report taps to this one fragment and read selection state from it; also implements
 * the delete dialog's callback interface.
 */
public class AoFrg_IndexViewer extends AoBaseFragment implements View.OnClickListener, AoFrg_DeleteDlg.IFrg_AoFrg_DeleteDlg,
        ThumbNailListAdapter.ListViewClickListener, ThumbNailListAdapter.GridViewItemClickListener,
        ThumbNailListAdapter.ThumbNailListAdapterInfo, GridAdapter.GridAdapterInfo {

    public static final String TAG = AoFrg_IndexViewer.class.getSimpleName();

    /**
     * Tracks whether the slide menu drawer is open; openDrawer and closeDrawer set it, and so does
     * the drawer listener installed in configureListeners.
     */
    public boolean mIsOpenMenu = false;

    /**
     * Fully qualified tag built from a fixed prefix plus the simple class name.
     */
    public final static String TAG_FRAGMENT_INDEX = new StringBuilder("com.ao.playback.frg_indexview.")
            .append(AoFrg_IndexViewer.class.getSimpleName()).toString();

    protected boolean mAppRestart = false;
    protected View mIndexView = null;

    protected ListView mThumbnailList;
    protected ThumbNailListAdapter mThumbNailListAdapter;
    /**
     * Items picked in multi-choice mode. The same list object is handed to the adapters and to
     * mCallBack for download, delete and share, so they see every change made here.
     */
    protected ArrayList<AoMediaInfo> mSelectedItems = new ArrayList<>();

    protected LinearLayout mMainLayout;
    protected RelativeLayout mTopNavBar, mCustomActionBar;
    protected ImageView mMenuIcon, mSmartDeviceIcon, mWiFiCameraIcon, mShareIcon,
            mDownloadIcon, mDeleteIcon, mLiveViewIcon;
    protected RelativeLayout mProgressLayout;
    protected ProgressBar mProgressBar;

    protected RelativeLayout mContextualBar;
    protected ImageView mContextualBackIcon, mCheckAllSelectedIcon;
    protected TextView mContextualItemCount;

    protected boolean mIsLog = true;

    /**
     * Select-state icon of the grid cell that was tapped last.
     */
    protected ImageView mSelectedImageView = null;
    protected ImageView mEffectImageView = null;

    /**
     * Thumbnail loader pool. cancelThmLoader shuts it down and nulls it, and onResume drops the
     * reference.
     */
    protected ExecutorService m_ThmLoaderThreadPool = null;

    protected DrawerLayout mDrawerLayout = null;
    protected RelativeLayout mSlideMenuContainer = null;
    protected RelativeLayout mChangePWDContainer = null;
    /**
     * Horizontal offset, in pixels, applied to the main content while the drawer slides; negative
     * in right-to-left layouts.
     */
    protected float mDrawerXDisplacement;
    protected FloatingActionButton toWifiSettingBtn = null;

    /**
     * mIsCameraSelected picks the media source: true lists camera files, false lists phone files.
     */
    protected boolean mMultiChoiceMode = false, mIsDSCConnected = false, mIsCameraSelected = false;
    /**
     * Date groups as returned by mCallBack. Each entry's value list is read at index 0 for its
     * date, so every group is expected to hold at least one item.
     */
    protected List<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> mMediaInfoMap;
    /**
     * Saved scroll state per source: first visible position and pixel offset. They are static, so
     * they outlive a destroyed view or fragment instance; resetTopIndex sets them to zero.
     */
    protected static int mListIndexCam = 0, mListTopCam = 0, mListIndexPhone = 0, mListTopPhone = 0;

    protected RelativeLayout mNoContentsLayout = null;
    protected ImageView mNoContentsImage;
    protected TextView mNoContentsText;
    /**
     * Modes passed to UpdateUI_CameraPhoneMode (1 and 2) and to UpdateUI_NoContent (3 and 4).
     */
    public final static int UI_SHOW_CAMERA_MODE = 1;
    public final static int UI_SHOW_PHONE_MODE = 2;
    public final static int UI_SHOW_NO_CONTENT = 3;
    public final static int UI_HIDE_NO_CONTENT = 4;

    protected RelativeLayout mThumbnailLayout = null;

    /**
     * Static lists of running and queued AsyncLoadImageTasks, shared by all instances;
     * cancelThmLoader cancels and empties both.
     */
    protected static ArrayList<AsyncLoadImageTask> mATaskList = new ArrayList<AsyncLoadImageTask>();
    protected static ArrayList<AsyncLoadImageTask> mATaskQue = new ArrayList<AsyncLoadImageTask>();
    /**
     * True while the user is touching or flinging the list; onScroll tracks direction only while
     * it is set.
     */
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;
    /**
     * Scroll direction that adapters read through IAo_getDisplayType: DEFAULT_DISPLAY (0),
     * MOVE_SCREEN_DOWN (1) or MOVE_SCREEN_UP (2).
     */
    private int DISPLAY_TYPE;
    private int DEFAULT_DISPLAY = 0;
    private int MOVE_SCREEN_DOWN = 1;
    private int MOVE_SCREEN_UP = 2;
    /**
     * Created fresh in onStart. cancelThmLoader calls cancelTask on it unconditionally, so that
     * method must not run before onStart.
     */
    AsyncLoadImageTask mAsyncLoadImageTask = null;

    /**
     * Guards hiding the loading spinner. onDeviceIconClick sets it false; the phone branch of
     * loadData hides the spinner and sets it true.
     */
    private boolean mPause = false;

    /**
     * Tag used to find and replace the slide menu child fragment.
     */
    protected final String TAG_AoFrg_PbSlideMenu = "aof."
            + AoFrg_PbSlideMenu.class.getSimpleName();

    /**
     * Kept so that IFrg_Delete_NoClick can restore mCallBack after onDestroy has nulled it.
     */
    private Context mContext;
    private AoFrg_AboutUI mAoFrg_AboutUI;
    private AoFrg_AboutUI_new mAoFrg_AboutUI_new;
    /**
     * Gates the permission-recheck block at the start of onResume.
     */
    private boolean isChinaPermissionFlag = false;

    /**
     * Binds all views, tags the check-all icon with its state holder, styles the drawer and
     * attaches a first adapter; media data is loaded later, from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mIndexView = inflater.inflate(R.layout.common_playback_index,
                container, false);

        mThumbnailList = (ListView) mIndexView.findViewById(R.id.thumbnailList);
        mMainLayout = mIndexView.findViewById(R.id.mainContent);
        mTopNavBar = (RelativeLayout) mIndexView.findViewById(R.id.topNavLayout);
        mCustomActionBar = (RelativeLayout) mIndexView.findViewById(R.id.topActionBar);
        mMenuIcon = (ImageView) mIndexView.findViewById(R.id.menu);
        mSmartDeviceIcon = (ImageView) mIndexView.findViewById(R.id.smartDevice);
        mWiFiCameraIcon = (ImageView) mIndexView.findViewById(R.id.wifiCamera);
        mShareIcon = (ImageView) mIndexView.findViewById(R.id.share);
        mDownloadIcon = (ImageView) mIndexView.findViewById(R.id.download);
        mDeleteIcon = (ImageView) mIndexView.findViewById(R.id.delete);
        mLiveViewIcon = (ImageView) mIndexView.findViewById(R.id.liveView);
        mProgressLayout = (RelativeLayout) mIndexView.findViewById(R.id.progressbar_layout);
        mProgressBar = (ProgressBar) mIndexView.findViewById(R.id.progressbar_indexView);
        mContextualBar = (RelativeLayout) mIndexView.findViewById(R.id.contextualActionBar);
        mContextualBackIcon = (ImageView) mIndexView.findViewById(R.id.contextualBack);
        mContextualItemCount = (TextView) mIndexView.findViewById(R.id.contextualItemsSelected);
        mCheckAllSelectedIcon = (ImageView) mIndexView.findViewById(R.id.checkAllSelected);

        // The check-all icon carries a SelectionStatusHolder tag whose mSelectionDrawable records
        // its current state. Several handlers compare and update it, so this tag must be set
        // before any of them runs.
        SelectionStatusHolder holder = new SelectionStatusHolder();
        holder.mSelectionDrawable = R.mipmap.commonapp_pb_unselect_all;
        mCheckAllSelectedIcon.setTag(holder);

        mDrawerLayout = (DrawerLayout) mIndexView.findViewById(R.id.aof_drawerLayout); //init layout
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.pixproapp_common_slidemenu_shadow));
        mSlideMenuContainer = mIndexView.findViewById(R.id.slide_menu_container);
        mChangePWDContainer = mIndexView.findViewById(R.id.pb_password_container);
        mChangePWDContainer.setVisibility(View.GONE);

        //no contents layout
        mNoContentsLayout = (RelativeLayout) mIndexView.findViewById(R.id.nocontents_layout);
        mNoContentsImage = (ImageView) mIndexView.findViewById(R.id.nocontents_image);
        mNoContentsText = (TextView) mIndexView.findViewById(R.id.nocontents_text);

        mThumbnailLayout = (RelativeLayout) mIndexView.findViewById(R.id.thumbnail_layout);

        // mMediaInfoMap may still be null on first creation; loadData later replaces this adapter
        // with one built on the fetched list.
        mThumbNailListAdapter = new ThumbNailListAdapter(getActivity(), mMediaInfoMap, this, this, this, this);

        mThumbnailList.setDivider(null);
        mThumbnailList.setHeaderDividersEnabled(true);
        // A header row is added before the adapter rows, so the list's positions count it as
        // position 0.
        View view = inflater.inflate(R.layout.list_header, mThumbnailList, false);
        mThumbnailList.addHeaderView(view);

        mThumbnailList.setAdapter(mThumbNailListAdapter);

        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(false);

        DISPLAY_TYPE = DEFAULT_DISPLAY;

        return mIndexView;
    }

    /**
     * Stops thumbnail loading. It shuts the pool down with interrupts, then cancels and removes
     * tasks from the front of both static lists until they are empty, drops the pool, and finally
     * cancels mAsyncLoadImageTask. When the pool is already null the lists are left as they are
     * and only the last step runs.
     */
    protected void cancelThmLoader() {
        if (m_ThmLoaderThreadPool != null) {
            m_ThmLoaderThreadPool.shutdownNow();

            while (mATaskList.size() > 0) {
                mATaskList.get(0).cancel(true);
                mATaskList.remove(0);
            }

            while (mATaskQue.size() > 0) {
                mATaskQue.get(0).cancel(true);
                mATaskQue.remove(0);
            }

            AoDBug.e(TAG, "All Load task be canceled");
            m_ThmLoaderThreadPool = null;

        }
        // Runs even when the pool was null, so it relies on onStart having created
        // mAsyncLoadImageTask.
        mAsyncLoadImageTask.cancelTask();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Loading is cancelled and the scroll direction reset only when the list has rows.
        if (mThumbNailListAdapter.getCount() > 0) {
            cancelThmLoader();
            DISPLAY_TYPE = DEFAULT_DISPLAY;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void listViewClickListener(View view) {
        // Acts only in multi-choice mode; outside it a tap on this row icon is ignored.
        if (mMultiChoiceMode) {
            ImageView imageView = (ImageView) view;
            SelectionStatusHolder holder = (SelectionStatusHolder) imageView.getTag();

            // Collects every item from every group whose first item's date shares its first eight
            // characters with the tapped group's date, so groups with the same prefix toggle
            // together. For example, a tapped group of 3 items plus another group of 2 with the
            // same prefix yields 5 items.
            ArrayList<AoMediaInfo> tempMediaInfoList = new ArrayList<>();
            for (int i = 0; i <= mMediaInfoMap.size() - 1; i++) {

                String dateStrOld = mMediaInfoMap.get(holder.mPosition).getValue().get(0).getDate().substring(0, 8);
                String dateStrNew = mMediaInfoMap.get(i).getValue().get(0).getDate().substring(0, 8);

                if (dateStrNew.equals(dateStrOld)) {
                    for (AoMediaInfo tempMediaInfo : mMediaInfoMap.get(i).getValue()) {
                        tempMediaInfoList.add(tempMediaInfo);
                    }
                }
            }

            // The holder's drawable id is the toggle state. When it is unselected, all collected
            // items are added, skipping ones already present so that none is listed twice.
            // Otherwise they are removed and the check-all icon is reset, because not everything
            // is selected any more.
            if (holder.mSelectionDrawable == R.mipmap.check_unselect) {
                imageView.setImageResource(R.mipmap.check_select);
                holder.mSelectionDrawable = R.mipmap.check_select;

                for (AoMediaInfo tempMediaInfo : tempMediaInfoList) {
                    if (!mSelectedItems.contains(tempMediaInfo)) {
                        mSelectedItems.add(tempMediaInfo);
                    }
                }
                checkingSelectedAll();
            } else {
                mSelectedItems.removeAll(tempMediaInfoList);
                imageView.setImageResource(R.mipmap.check_unselect);
                holder.mSelectionDrawable = R.mipmap.check_unselect;

                SelectionStatusHolder holder2 = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
                mCheckAllSelectedIcon.setImageResource(R.mipmap.commonapp_pb_unselect_all);
                holder2.mSelectionDrawable = R.mipmap.commonapp_pb_unselect_all;
            }

            // Redraws the rows so that per-item check marks follow mSelectedItems, then updates
            // the count or leaves multi-choice mode if nothing remains selected.
            mThumbNailListAdapter.notifyDataSetChanged();
            itemSelected();

        }
    }

    @Override
    public void gridViewOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The adapter and the item both come from the tapped grid; position indexes that grid's
        // own items.
        GridAdapter gridViewAdapter = (GridAdapter) parent.getAdapter();

        AoMediaInfo selectedItem = (AoMediaInfo) gridViewAdapter.getItem(position);

        // In multi-choice mode a tap toggles the item's membership in mSelectedItems and hides the
        // live view icon; outside that mode the tap opens the item.
        if (mMultiChoiceMode) {
            mSelectedImageView = (ImageView) view.findViewById(R.id.selectIcon);

            mLiveViewIcon.setVisibility(View.INVISIBLE);

            if (mSelectedItems.contains(selectedItem)) {
                mSelectedItems.remove(selectedItem);
                mSelectedImageView.setImageResource(R.mipmap.check_unselect);
                SelectionStatusHolder holder2 = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
                mCheckAllSelectedIcon.setImageResource(R.mipmap.commonapp_pb_unselect_all);
                holder2.mSelectionDrawable = R.mipmap.commonapp_pb_unselect_all;

            } else {
                mSelectedImageView.setImageResource(R.mipmap.check_select);
                mSelectedItems.add(selectedItem);
                checkingSelectedAll();
            }
            mThumbNailListAdapter.notifyDataSetChanged();
            itemSelected();

        } else {
            // Shows the effect overlay on the tapped cell before opening it.
            mEffectImageView = (ImageView) view.findViewById(R.id.effectImage); //for Video
            mEffectImageView.setVisibility(View.VISIBLE);
            mCallBack.IAo_SetCameraSelected(mIsCameraSelected);
            // seq is the value mCallBack returns for the item; for camera items it is passed
            // straight to IAo_DLScnFromCamera.
            int seq = mCallBack.IAo_QueryMediaInfo(selectedItem, true);

            if (mIsCameraSelected) {
                AoDBug.i(TAG, "2 mCurrentImage_Camera=" + seq);
                mCallBack.IAo_DLScnFromCamera(seq, false);
            } else {
                // For phone items, a seq of -1 stops here: the overlay is hidden again and no
                // fragment switch happens. Any other value leads to SwitchFragment(4L).
                if (seq == -1) {
                    mEffectImageView.setVisibility(View.INVISIBLE);
                    AoDBug.i(TAG, "onItemClick: seq" + seq);
                    return;
                }

                AoDBug.i(TAG, "2 mCurrentImage_Phone=" + seq);
                SwitchFragment(4L);
            }
        }
    }

    @Override
    public void gridViewOnTouchListener(View view, MotionEvent motionEvent) {
        //to do nothing
    }

    /**
     * A long press starts multi-choice mode with the pressed item as the first selection; once the
     * mode is on, further long presses do nothing.
     */
    @Override
    public void gridViewLongClickListener(AdapterView<?> parent, View view, int position, long id) {

        GridAdapter gridViewAdapter = (GridAdapter) parent.getAdapter();
        AoMediaInfo selectedItem = (AoMediaInfo) gridViewAdapter.getItem(position);

        mSelectedImageView = (ImageView) view.findViewById(R.id.selectIcon);

        if (!mMultiChoiceMode) {

            // Locks the drawer closed, so swiping cannot open the menu while items are being
            // selected.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mMultiChoiceMode = true;

            mCustomActionBar.setVisibility(View.GONE);
            mContextualBar.setVisibility(View.VISIBLE);
            // Share is offered only for phone items.
            if (mIsCameraSelected) {
                mShareIcon.setVisibility(View.GONE);
            } else {
                mShareIcon.setVisibility(View.VISIBLE);
            }

            // Reports the long-press state to the host; onBackPressed checks it to leave
            // multi-choice mode instead of exiting.
            mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.LONG_PRESS);
            mThumbNailListAdapter.notifyDataSetChanged();
            mSelectedImageView.setImageResource(R.mipmap.check_select);
            mSelectedItems.add(selectedItem);
            checkingSelectedAll();
            itemSelected();
        }
    }

    /**
     * Sets the check-all icon to selected only when every item of every group in mMediaInfoMap is
     * in mSelectedItems; otherwise it stays unselected. It first resets the icon, gathers the
     * distinct eight-character date prefixes and flattens all groups, then stops at the first item
     * that is not selected. With an empty mMediaInfoMap there is no prefix, the loop never runs,
     * and the icon ends up selected.
     */
    private void checkingSelectedAll() {

        SelectionStatusHolder holder = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
        mCheckAllSelectedIcon.setImageResource(R.mipmap.commonapp_pb_unselect_all);
        holder.mSelectionDrawable = R.mipmap.commonapp_pb_unselect_all;

        ArrayList<AoMediaInfo> aoMediaInfoList = new ArrayList<>();
        ArrayList<String> DateString = new ArrayList<>();
        boolean hasAllItem = true;

        for (int i = 0; i <= mMediaInfoMap.size() - 1; i++) {

            String dateStr = mMediaInfoMap.get(i).getValue().get(0).getDate().substring(0, 8);
            if (!DateString.contains(dateStr)) {
                DateString.add(dateStr);
            }
        }

        for (int i = 0; i <= mMediaInfoMap.size() - 1; i++) {

            for (AoMediaInfo tempMediaInfo : mMediaInfoMap.get(i).getValue()) {
                aoMediaInfoList.add(tempMediaInfo);
            }
        }

        // Each pass over the prefixes checks the whole flattened list, so the result equals a
        // single check of all items.
        for (int j = 0; j < DateString.size(); j++) {
            for (AoMediaInfo tempMediaInfo : aoMediaInfoList) {
                if (!mSelectedItems.contains(tempMediaInfo)) {
                    hasAllItem = false;
                    break;
                }
            }

            if (!hasAllItem) {
                break;
            }
        }

        if (hasAllItem) {
            SelectionStatusHolder holder2 = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
            mCheckAllSelectedIcon.setImageResource(R.mipmap.commonapp_pb_select_all);
            holder2.mSelectionDrawable = R.mipmap.commonapp_pb_select_all;
        }
    }

    /**
     * When the selection becomes empty, resets the check-all icon and leaves multi-choice mode.
     * Otherwise it shows the count with a leading space, so 3 items give " 3"; Locale.US keeps the
     * digits ASCII.
     */
    private void itemSelected() {
        if (mMultiChoiceMode) {
            int selectedCount = mSelectedItems.size();
            if (selectedCount == 0) {
                SelectionStatusHolder holder = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
                mCheckAllSelectedIcon.setImageResource(R.mipmap.commonapp_pb_unselect_all);
                holder.mSelectionDrawable = R.mipmap.commonapp_pb_unselect_all;
                clearMultiChoiceMode();
            } else {
                String itemsSelected = String.format(Locale.US, " %s", selectedCount);
                mContextualItemCount.setText(itemsSelected);
            }
        }
    }

    /**
     * Only the live view icon does anything here, by calling IAo_EnterLiveView; menu taps are
     * handled in onClick's own branch.
     */
    private void mTopActionListener(View v) {
        if (v.equals(mMenuIcon)) {

        } else if (v.equals(mLiveViewIcon)) {

            mCallBack.IAo_EnterLiveView();
        }
    }

    /**
     * The flag is set before the call; the drawer listener sets it again when opening completes.
     */
    @Override
    public void openDrawer() {
        if (mDrawerLayout != null) {
            mIsOpenMenu = true;
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mIsOpenMenu = false;
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Loads the slide menu child fragment, built from mCallBack's support list. On first load it
     * adds the fragment; otherwise it replaces the existing one with a fresh instance in the same
     * transaction and closes the drawer. Afterwards the drawer lock follows multi-choice mode, so
     * the menu cannot be swiped open while items are being selected.
     */
    protected void LoadSlideMenu() {

        int[] item = mCallBack.IAo_GetSupportList();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        AoFrg_PbSlideMenu mPbMainMenu = (AoFrg_PbSlideMenu) getChildFragmentManager()
                .findFragmentByTag(TAG_AoFrg_PbSlideMenu);

        if (mPbMainMenu == null) {

            ft.add(R.id.slide_menu_container, AoFrg_PbSlideMenu.getInstance(item),
                    TAG_AoFrg_PbSlideMenu);

            AoDBug.w(TAG, "LoadSlideMenu !");

        } else {

            AoDBug.w(TAG, "LoadSlideMenu replaced !");
            AoFrg_PbSlideMenu mPbMainMenuNew = AoFrg_PbSlideMenu.getInstance(item);
            // Detach, replace and attach are queued in one transaction and take effect together at
            // commit.
            ft.detach(mPbMainMenuNew);
            ft.replace(R.id.slide_menu_container,
                    mPbMainMenuNew,
                    TAG_AoFrg_PbSlideMenu);
            ft.attach(mPbMainMenuNew);
            closeDrawer();

        }
        // commit schedules the transaction, so the new menu is in place once the transaction
        // executes, not when this call returns.
        ft.commit();
        if (mDrawerLayout != null) {
            if (mMultiChoiceMode) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    @Override
    public void UpdateUI_ShowAbout() {
        // Creates a new about dialog on each call; the field keeps the latest one so that
        // toNotifyCameraState can reach it.
        mAoFrg_AboutUI_new = new AoFrg_AboutUI_new();
        mAoFrg_AboutUI_new.show(getFragmentManager(), "AoFrg_AboutUI");
    }

    public void UpdateUI_HideChangePwd() {

    }

    @Override
    public void UpdateUI_SelectSmartPhoneMode() {

        // Takes the same path as tapping the phone icon.
        onClick(mSmartDeviceIcon);
    }

    /**
     * Registers this fragment as the click listener for the nine icons that onClick dispatches,
     * widens the drawer's swipe edge, and installs the drawer and scroll listeners. onResume calls
     * it, so it may run many times; each call replaces the earlier listeners instead of stacking
     * them.
     */
    public void configureListeners() {

        mMenuIcon.setOnClickListener(this);
        mLiveViewIcon.setOnClickListener(this);
        mWiFiCameraIcon.setOnClickListener(this);
        mSmartDeviceIcon.setOnClickListener(this);
        mContextualBackIcon.setOnClickListener(this);
        mCheckAllSelectedIcon.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
        mDownloadIcon.setOnClickListener(this);
        mDeleteIcon.setOnClickListener(this);

        // Makes the edge zone at least 2% of the display width.
        setDrawLeftEdgeSize(getActivity(), mDrawerLayout, 0.02F);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Moves the content by the drawer's visible width. With a 300 px menu at offset
                // 0.5 the content moves 150 px, or -150 px in right-to-left layouts, so it follows
                // the drawer.
                float drawX = mSlideMenuContainer.getWidth() * slideOffset;

                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK)
                        == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL) {
                    drawX = -drawX;
                }

                mMainLayout.setTranslationX(drawX);
                mNoContentsLayout.setTranslationX(drawX);

                mDrawerXDisplacement = drawX;
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                mIsOpenMenu = false;
                // The menu fragment may be absent before LoadSlideMenu's transaction has run,
                // hence the null check.
                AoFrg_PbSlideMenu menu = (AoFrg_PbSlideMenu) getChildFragmentManager()
                        .findFragmentByTag(TAG_AoFrg_PbSlideMenu);

                if (menu != null) {
                    menu.Ao_UpdateUI_ShowMainMenu();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                mIsOpenMenu = true;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        mThumbnailList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Any other scroll state leaves the flag unchanged.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        break;

                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;

                    case SCROLL_STATE_FLING:
                        scrollFlag = true;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Compares the first visible position with the last recorded one: smaller gives
                // MOVE_SCREEN_UP, larger gives MOVE_SCREEN_DOWN, and equal returns without
                // recording anything. For example, last 4 and now 6 gives MOVE_SCREEN_DOWN and
                // records 6. Positions seen while the list is idle are not recorded.
                if (scrollFlag) {
                    if (firstVisibleItem < lastVisibleItemPosition) {
                        DISPLAY_TYPE = MOVE_SCREEN_UP;
                        AoDBug.d(TAG, "slide up");
                    } else if (firstVisibleItem > lastVisibleItemPosition) {
                        DISPLAY_TYPE = MOVE_SCREEN_DOWN;
                        AoDBug.d(TAG, "slide down");
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Switches the source between phone and camera. It saves the list's scroll state into the
     * other source's slots, cancels thumbnail loading, updates mCallBack and then reloads through
     * loadData.
     */
    protected void onDeviceIconClick(View v) {

        DISPLAY_TYPE = DEFAULT_DISPLAY;
        // Setting mPause false makes the spinner check below pass and lets loadData hide the
        // spinner again.
        mPause = false;
        if (v.equals(mSmartDeviceIcon)) {
            AoDBug.d(TAG, "mPause State, Execute Spinner Start : " + mPause);
            if (!mPause) {
                AoDBug.d(TAG, "Execute Spinner");
                mProgressLayout.setVisibility(View.VISIBLE);
            }
            AoDBug.d(TAG, "mPause State, Execute Spinner ongoing : " + mPause);
            mListIndexCam = mThumbnailList.getFirstVisiblePosition();
            // The offset is read from the second visible child, minus the top padding; when there
            // is no such child the offset is 0.
            View v2 = mThumbnailList.getChildAt(1);
            mListTopCam = (v2 == null) ? 0 : (v2.getTop() - mThumbnailList.getPaddingTop());
            mIsCameraSelected = false;
            AoDBug.w(TAG, "----- OnClick.mWiFiCameraIcon-----" + mIsCameraSelected);
            mCallBack.IAo_SetCameraSelected(mIsCameraSelected);
            cancelThmLoader();
            mCallBack.IAo_ChangeDisconnectedSnackBarAndWifiButtonVisibleState(false);
        } else if (v.equals(mWiFiCameraIcon)) {
            mListIndexPhone = mThumbnailList.getFirstVisiblePosition();
            View v2 = mThumbnailList.getChildAt(1);
            mListTopPhone = (v2 == null) ? 0 : (v2.getTop() - mThumbnailList.getPaddingTop());
            mIsCameraSelected = true;
            AoDBug.w(TAG, "----- OnClick.mWiFiCameraIcon-----" + mIsCameraSelected);

            // An empty, non-null string makes UpdateState refresh mIsDSCConnected and also notify
            // the connection state.
            UpdateState("");

            AoDBug.w(TAG, "mIsDSCConnected:" + mIsDSCConnected);
            mCallBack.IAo_SetCameraSelected(mIsCameraSelected);
            cancelThmLoader();
        }

        // This is called from a click on the UI thread, so runOnUiThread runs loadData immediately
        // rather than posting it.
        getActivity().runOnUiThread(() -> {
            AoDBug.i(TAG, "1 loadData.....");
            loadData();
            AoDBug.i(TAG, "2 loadData.....");
        });
    }

    /**
     * Handles the contextual bar. Back leaves multi-choice mode directly; the other actions run
     * only in multi-choice mode and hide the live view icon.
     */
    protected void onContextualActionClick(View v) {

        if (v.equals(mContextualBackIcon)) {//to keep action bar
            mMultiChoiceMode = false;
            mSelectedItems.clear();
            mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.NONE);
            mContextualBar.setVisibility(View.GONE);
            mCustomActionBar.setVisibility(View.VISIBLE);
            mLiveViewIcon.setVisibility((mCallBack.IAo_IsDeviceTCPConnect()) ? View.VISIBLE : View.INVISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mThumbNailListAdapter.notifyDataSetChanged();
        } else {

            if (mMultiChoiceMode) {
                mLiveViewIcon.setVisibility(View.INVISIBLE);

                if (v.equals(mCheckAllSelectedIcon)) {
                    SelectionStatusHolder holder = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
                    // Toggles according to the holder's recorded state. The loops run over group
                    // indices up to the adapter's count, so they rely on the adapter having one
                    // row per mMediaInfoMap entry. Selecting skips items already present so that
                    // none is added twice.
                    if (holder.mSelectionDrawable == R.mipmap.commonapp_pb_unselect_all) { //select all
                        mCheckAllSelectedIcon.setImageResource(R.mipmap.commonapp_pb_select_all);
                        holder.mSelectionDrawable = R.mipmap.commonapp_pb_select_all;

                        for (int i = 0; i < mThumbNailListAdapter.getCount(); i++) {
                            ArrayList<AoMediaInfo> tempMediaInfoList = mMediaInfoMap.get(i).getValue();

                            for (AoMediaInfo tempMediaInfo : tempMediaInfoList) {

                                if (!mSelectedItems.contains(tempMediaInfo)) {
                                    mSelectedItems.add(tempMediaInfo);
                                }
                            }
                        }

                    } else { //clear select all
                        for (int i = 0; i < mThumbNailListAdapter.getCount(); i++) {
                            ArrayList<AoMediaInfo> tempMediaInfoList = mMediaInfoMap.get(i).getValue();
                            mSelectedItems.removeAll(tempMediaInfoList);
                        }
                        mCheckAllSelectedIcon.setImageResource(R.mipmap.commonapp_pb_unselect_all);
                        holder.mSelectionDrawable = R.mipmap.commonapp_pb_unselect_all;
                    }

                    mThumbNailListAdapter.notifyDataSetChanged();
                    itemSelected();

                } else if (v.equals(mDownloadIcon)) {
                    // Download runs only for camera items with a non-empty selection; in phone
                    // mode the button does nothing.
                    if (!mSelectedItems.isEmpty()) {
                        if (mIsCameraSelected) {
                            cancelThmLoader();
                            mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.DOWNLOAD);
                            mCallBack.IAo_AssignSelectedFilesToDownload(mSelectedItems);
                        }
                    }
                } else if (v.equals(mDeleteIcon)) {
                    AoDBug.i(TAG, "1 press delete button size:" + mSelectedItems.size());
                    // Cancels loading, hands the selection to mCallBack and shows the confirm
                    // dialog, which answers through IFrg_Delete_YesClick or IFrg_Delete_NoClick.
                    if (!mSelectedItems.isEmpty()) {
                        cancelThmLoader();
                        mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.DELETE);
                        mCallBack.IAo_AssignSelectedFilesToDelete(mIsCameraSelected, mSelectedItems);
                        AoDBug.i(TAG, "call ShowDeleteDialog()");
                        ShowDeleteDialog();

                        // Clears every entry in the "delete_permission_check" preferences file;
                        // commit writes synchronously.
                        SharedPreferences preferences = getActivity().getSharedPreferences("delete_permission_check",
                                getActivity().MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                    }
                }
                else if (v.equals(mShareIcon)) {
                    // SHARE is set as the action before either branch; phone files are handed over
                    // directly and the view switches with SwitchFragment(64L).
                    if (!mSelectedItems.isEmpty()) {
                        cancelThmLoader();
                        mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.SHARE);
                        if(mIsCameraSelected){
                            //if camera selected need download it before share
                            mCallBack.IAo_AssignSelectedFilesToDownload(mSelectedItems);
                        }
                        else{
                            mCallBack.IAo_AssignSelectedFilesToShare(mSelectedItems);
                            SwitchFragment(64L);
                        }

                    }
                }
            }
        }
    }

    /**
     * Refreshes mIsDSCConnected when a callback exists. Any non-null ts, including "", also calls
     * toNotifyCameraState with isLost set to the opposite of the connected flag; a null ts only
     * refreshes the flag.
     */
    @Override
    public void UpdateState(String ts) {
        if (null != mCallBack) {
            mIsDSCConnected = mCallBack.IAo_IsDeviceTCPConnect();
        }

        if (null != ts) {
            toNotifyCameraState(!mIsDSCConnected);
        }
    }

    /**
     * Acts only in phone mode; value decides whether the saved phone scroll state is restored.
     */
    public void LoadPhoneThumbnailList(boolean value) {
        if (!mIsCameraSelected) {
            mThumbNailListAdapter.loadList();
            mThumbNailListAdapter.notifyDataSetChanged();
            AoDBug.i(TAG, "Refresh ThumbnailList");
            AoDBug.i(TAG, "ListSize: mATaskList = " + mATaskList.size() + ", mATaskQueList = " + mATaskQue.size());
            if (value) {
                mThumbnailList.setSelectionFromTop(mListIndexPhone, mListTopPhone);
            }
        }
    }

    /**
     * Acts only in camera mode and always restores the saved camera scroll state.
     */
    public void LoadCameraThumbnailList() {
        if (mIsCameraSelected) {
            mThumbNailListAdapter.loadList();
            mThumbNailListAdapter.notifyDataSetChanged();
            mThumbnailList.setSelectionFromTop(mListIndexCam, mListTopCam);
        }
    }

    /**
     * Rebuilds the list for the current source. For the phone it scans storage and fetches the
     * groups; when the list is empty it leaves multi-choice mode and shows the no-content view. It
     * then builds a new adapter, restores the phone scroll state and hides the spinner once. The
     * camera path does the same, but only while connected; when disconnected, the previous list
     * and adapter are left as they are.
     */
    protected void loadData() {

        AoDBug.i(TAG, "loadData() mIsDSCConnected:" + mIsDSCConnected);
        // Starts from the content state; the empty check below may switch back to the no-content
        // view.
        UpdateUI_NoContent(UI_HIDE_NO_CONTENT);
        if (!mIsCameraSelected) {

            if (mMediaInfoMap != null) {
                // Clears the old list object before it is replaced, so anything else still holding
                // that list sees it empty.
                mMediaInfoMap.clear();
            }
            mCallBack.IAo_invokeExtStorageMediaScanner();
            mMediaInfoMap = mCallBack.IAo_getMediaFilesLocal("");

            if (mMediaInfoMap == null || mMediaInfoMap.size() == 0) {
                if (mMultiChoiceMode) {
                    clearMultiChoiceMode();
                }

                displaymessage();
            }

            UpdateUI_CameraPhoneMode(UI_SHOW_PHONE_MODE);

            // A new adapter is built even for a null or empty list.
            mThumbNailListAdapter = new ThumbNailListAdapter(this.getActivity(),
                    mMediaInfoMap, this, this, this, this);
            mThumbNailListAdapter.loadList();
            mThumbnailList.setAdapter(mThumbNailListAdapter);
            mThumbNailListAdapter.notifyDataSetChanged();

            mThumbnailList.setSelectionFromTop(mListIndexPhone, mListTopPhone);
            // Hides the spinner only on the first load after a device icon click, then sets mPause
            // so that later loads skip this step.
            if (mPause == false) {
                AoDBug.d(TAG, "Execute Spinner 2");
                mProgressLayout.setVisibility(View.GONE);
                mPause = true;
            }
            AoDBug.d(TAG, "mPause State, Execute Spinner End : " + mPause);
        } else {
            if (mIsDSCConnected) {
                if (mMediaInfoMap != null) {
                    mMediaInfoMap.clear();
                }

                mMediaInfoMap = mCallBack.IAo_getMediaFilesDSC();

                if (mMediaInfoMap != null) {
                    AoDBug.d(TAG, "mMediaInfoMap.size() == " + mMediaInfoMap.size());
                } else {
                    AoDBug.d(TAG, "mMediaInfoMap == null");

                }

                if (mMediaInfoMap == null || mMediaInfoMap.size() == 0) {
                    if (mMultiChoiceMode) {
                        clearMultiChoiceMode();
                    }

                    displaymessage();
                }

                UpdateUI_CameraPhoneMode(UI_SHOW_CAMERA_MODE);

                mThumbNailListAdapter = new ThumbNailListAdapter(this.getActivity(),
                        mMediaInfoMap, this, this, this, this);
                mThumbNailListAdapter.loadList();
                mThumbnailList.setAdapter(mThumbNailListAdapter);
                mThumbNailListAdapter.notifyDataSetChanged();

                mThumbnailList.setSelectionFromTop(mListIndexCam, mListTopCam);

            }
        }


    }

    protected void displaymessage() {
        UpdateUI_NoContent(UI_SHOW_NO_CONTENT);
    }

    /**
     * Leaves multi-choice mode at once. It clears the selection, swaps back to the normal bar,
     * shows live view only when the camera is connected, resets the host's action state and
     * unlocks the drawer. It must run on the UI thread; clearMultiChoiceMode wraps it for other
     * callers.
     */
    protected void clearMultiChoice() {
        mMultiChoiceMode = false;
        mSelectedItems.clear();
        mContextualBar.setVisibility(View.GONE);
        mCustomActionBar.setVisibility(View.VISIBLE);
        mLiveViewIcon.setVisibility((mCallBack.IAo_IsDeviceTCPConnect()) ? View.VISIBLE : View.INVISIBLE);
        mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.NONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mThumbNailListAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearMultiChoiceMode() {

        // Runs clearMultiChoice through runOnUiThread, so callers on other threads can use it.
        getActivity().runOnUiThread(() -> clearMultiChoice());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an AoPlaybackActivity is accepted as host; any other context throws
        // ClassCastException.
        if (context instanceof AoPlaybackActivity) {
            mContext = context;
            mCallBack = (AoPlaybackActivity) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement IAo_Playback");
        }

        AoDBug.d(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AoDBug.d(TAG, "onCreate");
        // The instance, including its selection fields, is kept across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        AoDBug.d(TAG, "onStart");

        // "Test" is the tag ShowDeleteDialog uses, so a delete dialog left over from before is
        // dismissed here.
        AoFrg_DeleteDlg dlgFrag1 = (AoFrg_DeleteDlg) getFragmentManager().findFragmentByTag("Test");

        if (dlgFrag1 != null) {
            AoDBug.e("AAAA", "Visible : " + dlgFrag1.isVisible());
            dlgFrag1.dismiss();
        }

        // Replaced on every start; cancelThmLoader relies on it.
        mAsyncLoadImageTask = new AsyncLoadImageTask(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AoDBug.d(TAG, "onResume");
        // When the flag is set, this either records that permissions are now granted or, if a
        // denial was stored and permissions are still missing, wires the listeners and loads the
        // menu without loading media.
        if(isChinaPermissionFlag){
            Boolean permission_denied_flag = (getActivity().getSharedPreferences("China_Version", Context.MODE_PRIVATE)).getBoolean("permission_denied",false);

            if (IsPermissionOK()) {//if all permission are allowed
                (getActivity().getSharedPreferences("China_Version", Context.MODE_PRIVATE)).edit().putBoolean("permission_denied",false).commit();
            } else {
                if(permission_denied_flag){
                    configureListeners();
                    LoadSlideMenu();
                }
            }
        }
        // Full setup runs only with permissions granted. The static task lists are cleared without
        // cancelling their tasks, and the pool reference is dropped.
        if (IsPermissionOK()) {

            DISPLAY_TYPE = DEFAULT_DISPLAY;
            mATaskQue.clear();
            mATaskList.clear();
            m_ThmLoaderThreadPool = null;
            // Saved scroll positions are reset unless the host reports an app restart; after a
            // restart they are kept so they can be restored.
            if (!mCallBack.IAo_GetAppRestartFlag()) {
                resetTopIndex();
            }
            mIsCameraSelected = mCallBack.IAo_IsCameraSelected();
            mIsDSCConnected = mCallBack.IAo_IsDeviceTCPConnect();
            AoDBug.d(TAG, "----- onResume.mIsDSCConnected=" + mIsDSCConnected);

            mCallBack.IAo_invokeExtStorageMediaScanner();
            configureListeners();

            mWiFiCameraIcon.setEnabled(mCallBack.IAo_IsDeviceTCPConnect());
            mLiveViewIcon.setVisibility((mCallBack.IAo_IsDeviceTCPConnect()) ? View.VISIBLE : View.INVISIBLE);
            toControlFAB();

            LoadSlideMenu();

            // Runs synchronously on the UI thread here, so loadData finishes before the
            // multi-choice checks below.
            getActivity().runOnUiThread(() -> {
                loadData();
            });

            if (mMultiChoiceMode) {
                mLiveViewIcon.setVisibility(View.INVISIBLE);
                mCustomActionBar.setVisibility(View.GONE);
                mContextualBar.setVisibility(View.VISIBLE);
                if (mIsCameraSelected) {
                    mShareIcon.setVisibility(View.GONE);
                } else {
                    mShareIcon.setVisibility(View.VISIBLE);
                }
                mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.LONG_PRESS);
                checkingSelectedAll();
                itemSelected();
            } else {
                clearMultiChoice();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels loading and drops the multi-choice flag without updating the bars; when
        // permissions are granted, onResume resets the bars itself.
        cancelThmLoader();
        AoDBug.d(TAG, "onPause");
        mMultiChoiceMode = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelThmLoader();
        AoDBug.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        // Saves the scroll state into the slots of the source on screen, so loadData can restore
        // it when the view is recreated.
        if (mIsCameraSelected) {
            mListIndexCam = mThumbnailList.getFirstVisiblePosition();
            View v = mThumbnailList.getChildAt(1);
            mListTopCam = (v == null) ? 0 : (v.getTop() - mThumbnailList.getPaddingTop());
        } else {
            mListIndexPhone = mThumbnailList.getFirstVisiblePosition();
            View v = mThumbnailList.getChildAt(1);
            mListTopPhone = (v == null) ? 0 : (v.getTop() - mThumbnailList.getPaddingTop());
        }

        super.onDestroyView();
        AoDBug.d(TAG, "onDestroyView");
        // Clears the slide menu's static instance and mIndexView; toNotifyCameraState checks
        // mIndexView to skip view updates once the view is gone.
        deleteInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AoDBug.d(TAG, "onDestroy");
        // mCallBack is null from here on; IFrg_Delete_NoClick rebuilds it from mContext.
        mCallBack = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AoDBug.d(TAG, "onDetach");
    }

    public void deleteInstance() {

        Log.d(TAG, "deleteInstance: index view mIndexView = null");
        AoFrg_PbSlideMenu.delInstance();
        mIndexView = null;
    }

    @Override
    public void ReleaseFragment() {

        deleteInstance();
    }

    private void resetTopIndex() {

        mListIndexCam = 0;
        mListTopCam = 0;
        mListIndexPhone = 0;
        mListTopPhone = 0;
    }

    // Widens the drawer's left-edge swipe zone via reflection on DrawerLayout internals.
    private void setDrawLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        // Reads DrawerLayout's private left dragger and its edge size, then sets the edge to the
        // larger of the current value and the given fraction of the display width. For example,
        // 1080 px at 0.02 gives 21 px, and an existing larger edge is kept. Any reflection error
        // leaves the default edge unchanged.
        if (activity == null || drawerLayout == null) {
            return;
        }
        try {
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (dm.widthPixels * displayWidthPercentage)));
        } catch (Exception e) {
        }
    }

    @Override
    public void IFrg_Delete_YesClick() {

        // The selection was already handed to mCallBack in onContextualActionClick, so only the
        // confirmation is passed on here.
        mCallBack.IAo_Delete_YesClick();
    }

    @Override
    public void IFrg_Delete_NoClick() {

        // The dialog may answer after onDestroy has nulled mCallBack, so it is rebuilt from the
        // attached context.
        if (mCallBack == null) {
            mCallBack = (IAo_Playback) mContext;
        }

        // Cancelling returns to the long-press state and keeps the selection.
        mCallBack.IAo_SetActionItemSelected(AoPlaybackActivity.ActionItemSelected.LONG_PRESS);
        mThumbNailListAdapter.notifyDataSetChanged();
    }

    @Override
    public void IFrg_InvokingBkgndKeepAliveNotificaion(boolean isDoing) {
        mCallBack.IAo_InvokingBkgndKeepAliveNotificaion(isDoing);
    }

    protected void ShowDeleteDialog() {
        AoFrg_DeleteDlg m_showC = new AoFrg_DeleteDlg();
        // The dialog reports back through this fragment as its target, with request code -1.
        m_showC.setTargetFragment(this, -1);
        m_showC.show(getFragmentManager(), "Test");
    }

    /**
     * Resets both source icons to their selectors, then marks the chosen one as pressed; download
     * is shown only in camera mode. Any other mode value leaves just the reset.
     */
    private void UpdateUI_CameraPhoneMode(int UI_MODE) {

        mWiFiCameraIcon.setImageResource(R.drawable.playback_selector_camera_mode);
        mSmartDeviceIcon.setImageResource(R.drawable.playback_selector_phone_mode);
        switch (UI_MODE) {
            case UI_SHOW_CAMERA_MODE:
                mWiFiCameraIcon.setImageResource(R.mipmap.commonapp_pb_camera_change_press);
                mDownloadIcon.setVisibility(View.VISIBLE);

                break;

            case UI_SHOW_PHONE_MODE:
                mSmartDeviceIcon.setImageResource(R.mipmap.commonapp_pb_phone_change_press);
                mDownloadIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Showing hides the thumbnails and all action icons. Hiding restores the thumbnails and
     * delete, and share only in phone mode; download is left to UpdateUI_CameraPhoneMode. Both
     * sources show the same message text.
     */
    private void UpdateUI_NoContent(int state) {
        switch (state) {
            case UI_SHOW_NO_CONTENT:
                mThumbnailLayout.setVisibility(View.GONE);
                mNoContentsLayout.setVisibility(View.VISIBLE);
                mShareIcon.setVisibility(View.GONE);
                mDeleteIcon.setVisibility(View.GONE);
                mDownloadIcon.setVisibility(View.GONE);


                mNoContentsImage.setImageResource(R.mipmap.calendar_large);

                if (mIsCameraSelected) {
                    mNoContentsText.setText(getString(R.string.STR_no_photos_videos));
                } else {
                    mNoContentsText.setText(getString(R.string.STR_no_photos_videos));
                }
                break;

            case UI_HIDE_NO_CONTENT:
                mThumbnailLayout.setVisibility(View.VISIBLE);
                mNoContentsLayout.setVisibility(View.GONE);
                mShareIcon.setVisibility(mIsCameraSelected ? View.GONE : View.VISIBLE);
                mDeleteIcon.setVisibility(View.VISIBLE);

                break;
        }

    }

    @Override
    public void onClick(final View v) {
        // getResourceName throws if the view's id is not a resource; every view registered in
        // configureListeners was found by a resource id.
        AoDBug.i(TAG, String.format("onClick by %s",v.getResources().getResourceName(v.getId())));
        switch (v.getId()) {
            case R.id.menu:
                // Opens the drawer directly; mIsOpenMenu is set when the drawer listener reports
                // that it opened.
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.smartDevice:
            case R.id.wifiCamera:
                onDeviceIconClick(v);
                break;
            case R.id.share:
            case R.id.download:
            case R.id.delete:
            case R.id.contextualBack:
            case R.id.checkAllSelected:
                // into contextual action area
                onContextualActionClick(v);
                break;
            case R.id.liveView:
                // to Live view
                mTopActionListener(v);
                break;
        }
    }

    protected void swipeLeft() {
        AoDBug.d(TAG, "indexview: new swipe left");
    }

    protected void swipeRight() {
        AoDBug.d(TAG, "indexview: new swipe right");
    }

    /**
     * Returns the live list, not a copy; adapters read selection state through these getters.
     */
    @Override
    public ArrayList<AoMediaInfo> IAo_getSelectedItems() {
        return mSelectedItems;
    }

    @Override
    public boolean IAo_getMultiChoiceMode() {
        return mMultiChoiceMode;
    }

    @Override
    public ArrayList<AoMediaInfo> IAo_getSelectedItems_GridView() {
        return mSelectedItems;
    }

    @Override
    public boolean IAo_getMultiChoiceMode_GridView() {
        return mMultiChoiceMode;
    }

    /**
     * Adapters read this to learn the scroll direction.
     */
    @Override
    public int IAo_getDisplayType() {
        return DISPLAY_TYPE;
    }

    @Override
    public void onBackPressed() {

        // In the long-press state, back leaves multi-choice mode. Otherwise the first press shows
        // a toast and arms mExit for 4000 ms, and a second press within that time finishes the
        // activity.
        if (mCallBack.IAo_GetActionItemSelected() == AoPlaybackActivity.ActionItemSelected.LONG_PRESS) {
            clearMultiChoiceMode();
        } else {
            if (!mExit) {
                mCallBack.IAo_ToShowToast(getString(R.string.STR_notice_press_back_exitapp));
                mExit = true;

                Handler handler = new Handler();
                handler.postDelayed(() -> mExit = false, 4000);
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void toNotifyCameraState(boolean isLost) {
        super.toNotifyCameraState(isLost);
        AoDBug.d(TAG,"check index ToNotifyCameraState: islost "+ isLost);

        // In phone mode, the open about dialog, if any, is notified, whether the connection was
        // lost or restored.
        if (!mIsCameraSelected) {
            if(mAoFrg_AboutUI_new!=null) mAoFrg_AboutUI_new.notifyCameraDisconnection();
        }
        // View work is skipped after deleteInstance has cleared mIndexView.
        if (mIndexView != null) {

            mLiveViewIcon.setVisibility((mCallBack.IAo_IsDeviceTCPConnect()) ? View.VISIBLE : View.INVISIBLE);
            mWiFiCameraIcon.setEnabled(mCallBack.IAo_IsDeviceTCPConnect());
            toControlFAB();
        }
    }

    /**
     * Shows the Wi-Fi settings button while the camera is disconnected and wires it to
     * IAo_Jump2SysSetting; hides it when connected. The click listener is set only when the button
     * was not already shown.
     */
    @Override
    public void toControlFAB() {

        super.toControlFAB();
        if (getActivity() != null) {
            toWifiSettingBtn = getActivity().findViewById(R.id.fab_Jump2WiFiSettings);
            if (!mCallBack.IAo_IsDeviceTCPConnect()) {
                if (toWifiSettingBtn != null && !toWifiSettingBtn.isShown()) {
                    toWifiSettingBtn.setVisibility(View.VISIBLE);
                    toWifiSettingBtn.setOnClickListener(view -> mCallBack.IAo_Jump2SysSetting());
                }
            } else {
                if (toWifiSettingBtn != null) {
                    toWifiSettingBtn.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setCameraMode(boolean b) {

    }
}
