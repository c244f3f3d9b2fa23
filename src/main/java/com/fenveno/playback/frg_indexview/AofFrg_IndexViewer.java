/*
 * Shows a playback index screen: a list of date rows, each holding a grid of thumbnails, filled
 * either from media on the phone or from a connected camera, both fetched through the hosting
 * activity. On resume, a worker thread waits until the activity reports a playback mode, then
 * loadData fetches a TreeMap of DateHolder to media lists. ThumbNailListAdapter turns the map keys
 * into rows, and each row's GridAdapter binds its items and starts AsyncLoadImageTask loads on a
 * single-thread executor, with bitmaps cached through the callback. A long press enters
 * multi-choice mode, where mSelectedItems is shared by grid items, per-row indicators and the
 * select-all icon. The contextual icons then hand that selection to the activity for download,
 * delete or share, while a drawer hosts the slide menu child fragment.
 */
package com.fenveno.playback.frg_indexview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveno.mediamgr.AofMediaInfo;
import com.fenveno.pixproapp_common_liveview.AofAct_PwdAndAboutUI;
import com.fenveno.pixproapp_common_liveview.frg_changepwd.AofFrg_ChangePassword;
import com.fenveno.playback.AofPlaybackActivity;
import com.fenveno.playback.AofPlaybackActivity.ActionItemSelected;
import com.fenveno.playback.frg_imageview.AofFrg_DeleteDlg;
import com.fenveno.playbackview.AofCustomGridView;
import com.fenveno.playbackview.DateHolder;
import com.jkimaging.pixproremoteviewer.R;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host activity must implement iAof_Playback, because onAttach stores it in mCallBack and
 * onCreateView already calls it. The delete dialog reports its answer back through the IFrg_
 * methods at the end of the class.
 */
public class AofFrg_IndexViewer extends AofNestingFragment implements AofFrg_DeleteDlg.IFrg_AofFrg_DeleteDlg{
    public static final String TAG = "AofFrg_IndexViewer";
	
    public static final String TAG_FRAGMENT_INDEX = "com.fenveno.playback.frg_indexview.AofFrg_IndexViewer";
	  
	  private final  String TAG_AofFrg_changePwdUI = "aof.AofFrg_change.password.UI";
	  private final String TAG_AofFrg_PbSlideMenu = "aof.AofFrg_PbSlideMenu";
	  /**
	   * Saved scroll positions kept per source (camera or phone); a position is an index plus the
	   * pixel offset of a child from the list's top padding. They are static, so they outlive a
	   * single fragment instance, and onResume zeroes them through resetTopIndex unless the host's
	   * restart flag is set.
	   */
	  private static int mListIndexCam = 0;
	  private static int mListTopCam = 0;
	  private static int mListIndexPhone = 0;
	  private static int mListTopPhone = 0;
	 /**//**//****************************************************
	  * Async Load Image Task
	  */
	  private static ArrayList<GridAdapter.AsyncLoadImageTask> mATaskList = new ArrayList<GridAdapter.AsyncLoadImageTask> ();	
	 /**//**//****************************************************
	  * Callback Interface
	  */
	  static private String LOG_TAG = "[CommonApp]AofFrg_IndexViewer";
	  /**
	   * Set in onAttach and set back to null in onDestroy; nearly every method reads it, so they
	   * depend on running between those two calls.
	   */
	  private iAof_Playback mCallBack = null;
	  private View mIndexView = null;
	  //Action Bar
	  private RelativeLayout mCustomActionBar;
	  private ImageView mMenuIcon;
	  private ImageView mSmartDeviceIcon;
	  private ImageView mWiFiCameraIcon;
	  private ImageView mShareIcon;
	  private ImageView mDownloadIcon;
	  private ImageView mDeleteIcon;
	  private ImageView mLiveViewIcon;
	  //Contextual Bar
	  private RelativeLayout mContextualBar;
	  private ImageView mContextualBackIcon;
	  private TextView mContextualItemCount;
	  private ImageView mCheckAllSelectedIcon;
		
	  /**
	   * Tag object for the select-all icon and for each date row's indicator. An ImageView cannot
	   * report which resource it shows, so mSelectionDrawable records it and the click listeners
	   * branch on that value; mPosition is the row index used by mSelectionListener.
	   */
	  private class SelectionStatusHolder
	  {
	    public int mPosition;
	    public int mSelectionDrawable;
	  }
	
	  /**
	   * View holder stored as the tag of each date row view, so recycled rows skip the
	   * findViewById lookups.
	   */
	  private class ListItemHolder
	  {
	    public TextView mDateView;
	    public AofCustomGridView mCustomGridView;
	    public RelativeLayout mDateLayout;
	    public ImageView mSelectionIndicator;
	  }
	
	  /**
	   * View holder stored as the tag of each grid cell view.
	   */
	  private class GridItemHolder
	  {
	    public ImageView mThumbnail;
	    public TextView mDuration;
	    public ImageView mOverlay;
	    public ImageView mPlayIcon;
	    public ImageView mSelectIcon;
	  }
	
	  private LinearLayout mMainLayout;
	  private RelativeLayout mTopNavBar;
	  private ListView mThumbnailList;
	  private ThumbNailListAdapter mThumbNailListAdapter;
	  /**
	   * The current multi-choice selection across all rows; add sites check contains() first, so
	   * an item appears at most once, and membership relies on AofMediaInfo.equals.
	   */
	  private ArrayList<AofMediaInfo> mSelectedItems = new ArrayList<AofMediaInfo>();
	  private RelativeLayout mProgressLayout;
	  private RelativeLayout mNoContentsLayout = null;
	
	  /**
	   * True while the contextual bar replaces the action bar; grid cells and row indicators read
	   * it in getView to show their selection marks.
	   */
	  private boolean mMultiChoiceMode = false;
	  private boolean mIsLog = false;
	  private ImageView mSelectedImageView = null;
	  private ImageView mEffectImageView = null;
	  private String mCurrentShortDateFormat;
	  private String[] mMenu;
	  private String[] mSubMenuItems;
	  private String[] mSelectedOptions;
	  private ArrayList<AofMediaInfo> mMediaInfoList = null;
	  /**
	   * Media grouped by date; ThumbNailListAdapter takes a snapshot of the keys, and each row
	   * looks up its own list with its key.
	   */
	  private TreeMap<DateHolder, ArrayList<AofMediaInfo>> mMediaInfoMap;
	  private AofMediaInfo mSelectedInfo = null;
	  /**
	   * Lazily created by Aof_CreateThmLoaderThread; null means no loader exists, and
	   * cancelThmLoader returns it to null after shutting it down.
	   */
	  private ExecutorService m_ThmLoaderThreadPool = null;	   
	  
	  /**//**//****************************************************
	  * Slide Menu
	  */
     private DrawerLayout mDrawerLayout = null;
    private float mDrawerXDisplacement;
     private RelativeLayout mSlideMenuContainer = null;
     private RelativeLayout mChangePWDContainer = null;
     private RelativeLayout mAboutContainer = null;
	
     private boolean mIsSubMenuVisible = false;
     
	  /**
	   * Mirrors whether the drawer is open; set by openDrawer/closeDrawer and by the drawer
	   * listener callbacks.
	   */
	  public boolean mIsOpenMenu = false; 
	    
	  private boolean mIsCameraAvailable = false;
	  private boolean mIsCameraSelected = false;
	  private boolean mIsLiveViewEnabled = false;
	  
	  private int mSelectedPosition = -1;
	  
	  private long mTimeStart = -1L;
	  private long mTimeEnd = -1L;
	  private long mTimeDiff = -1L;
	  private String MEASURETIME_TAG = "WWWW";
	  private String MEASURETIME_IDENTIFY = "indexviewer ";
	  
	  
	  /**
	   * Scales by densityDpi / 160, the baseline density, so 10 dp at 320 dpi gives 10 * 2 = 20
	   * px; a null context returns 0.
	   */
	  public static float convertDpToPixel(float dp, Context context){
		 	float px = 0;
		    if(context != null)
		    {
			    Resources resources = context.getResources();
			    DisplayMetrics metrics = resources.getDisplayMetrics();
			    px = dp * (metrics.densityDpi / 160f);
		    }
		    return px;
	   }
	  
	 /**//**//****************************************************
	  ****************************************************
	  * Function Interface
	  */	
	  public interface iAof_Playback 
	  {
	      /**
	       * Contract the host activity fulfils; onAttach throws if the activity does not implement
	       * it.
	       */
	      public void IAof_GoBackPreviousFragment();   
	      public void IAof_InvokingBkgndKeepAliveNotificaion(boolean flag);
	      public void IAof_SwitchFragment(long value);
	      public void IAof_SetCurrentImage_Phone(int value);
		  public void IAof_SetCurrentImage_Camera(int value);
		  public void IAof_AssignSelectedFilesToDownload(ArrayList<AofMediaInfo> selectedItems);
		  public void IAof_AssignSelectedFilesToDelete(boolean isCameraSelected, ArrayList<AofMediaInfo> items);
		  public void IAof_AssignSelectedFilesToShare(ArrayList<AofMediaInfo> selectedItems);
		  public void IAof_DownloadSelectedFiles();
		  public void IAof_EnterLiveView();
		  public void IAof_SetActionItemSelected(ActionItemSelected actionItemSelected);
		  public void IAof_SetCameraSelected(boolean isCameraSelected);
		  public void IAof_ShowDisconnected();
		  public void IAof_ShowLoadingUI();
		  public void IAof_HideLoadingUI();
		  public boolean IAof_GetAppRestartFlag();
		  public boolean IAof_IsCameraSelected();
		  
		  public int IAof_GetDeviceCount();
		  
		  public boolean IAof_IsPbEnterPhoneMode();
		  public boolean IAof_IsPlaybackModeSet();
		  
          public Bitmap IAof_GetThumbBitmap(AofMediaInfo  aofMediaInfo);
          /**
           * Returns an int that the grid click handler logs and, for the camera source, passes on
           * as the current image to IAof_DLScnFromCamera.
           */
          public int IAof_QueryMediaInfo(AofMediaInfo  aofMediaInfo, boolean is_Playndx);

          public int IAof_GetCurrentImage_Camera();
          public int IAof_GetCurrentImage_Phone();
          
          public void IAof_Delete_YesClick();
          public void IAof_DLScnFromCamera(int currentImage);
          public long IAof_GetSupportList(); 
          
          public void IAof_RegenIfLocalThmScnAbsent(final TreeMap <DateHolder, ArrayList <AofMediaInfo> > pMediasMap);
          
          /**
           * Memory bitmap cache; AsyncLoadImageTask uses the item's file path as the key.
           */
          public void IAof_addBitmapToMemoryCache(String key, Bitmap bitmap);
          public Bitmap IAof_getBitmapFromMemCache(String key);
	  }
	  
    /**
     * shutdownNow interrupts the running thumbnail load and drops the queued ones, then every task
     * recorded in the static mATaskList is cancelled. Nulling the field lets the next grid bind
     * create a fresh executor; when no executor exists, the task list is left as it is.
     */
    private void cancelThmLoader()
	{
	     if( m_ThmLoaderThreadPool!=null )
	     {
	    	 m_ThmLoaderThreadPool.shutdownNow();
	    	 // Removes from the front until the list is empty, so each recorded task is cancelled
	    	 // exactly once.
	    	 while (mATaskList.size() > 0){
	    		 GridAdapter.AsyncLoadImageTask tLoaderTask = mATaskList.get(0);
	    		 tLoaderTask.cancel(true);
	    		 mATaskList.remove(0);
	    	 }
	    	 m_ThmLoaderThreadPool = null;
	     }
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Pending thumbnail loads are cancelled before the configuration change is handled, but
        // only when the list has at least one date row.
        if(mThumbNailListAdapter.getCount() > 0)
          cancelThmLoader();
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	  
    	  // The index layout holds the drawer, the list, both action bars and the no-contents view
    	  // looked up below.
    	  mIndexView = (View) inflater.inflate(R.layout.playback_index, container, false);
          
    	  mThumbnailList = (ListView) mIndexView.findViewById(R.id.thumbnailList);
          
    	  mMainLayout = (LinearLayout) mIndexView.findViewById(R.id.mainContent);
  	
    	  mTopNavBar = (RelativeLayout) mIndexView.findViewById(R.id.topNavLayout);
    	 
    	   //Custom action bar elements
          mCustomActionBar = (RelativeLayout) mIndexView.findViewById(R.id.topActionBar);
          mMenuIcon = (ImageView) mIndexView.findViewById(R.id.menu);
          mSmartDeviceIcon = (ImageView) mIndexView.findViewById(R.id.smartDevice);
          mWiFiCameraIcon = (ImageView) mIndexView.findViewById(R.id.wifiCamera);;
          mShareIcon = (ImageView) mIndexView.findViewById(R.id.share);
          mDownloadIcon = (ImageView) mIndexView.findViewById(R.id.download);
          mDeleteIcon = (ImageView) mIndexView.findViewById(R.id.delete);
          mLiveViewIcon = (ImageView) mIndexView.findViewById(R.id.liveView);
          mProgressLayout = (RelativeLayout) mIndexView.findViewById(R.id.progressbar_layout);
           
          //Contextual action bar elements
          mContextualBar = (RelativeLayout) mIndexView.findViewById(R.id.contextualActionBar);
          mContextualBackIcon = (ImageView) mIndexView.findViewById(R.id.contextualBack);
          mContextualItemCount = (TextView) mIndexView.findViewById(R.id.contextualItemsSelected);
          mCheckAllSelectedIcon = (ImageView) mIndexView.findViewById(R.id.checkAllSelected);
          // The select-all icon starts in the unselected state, and that state is recorded in its
          // holder tag so the contextual listener can toggle it later.
          SelectionStatusHolder ssh = new SelectionStatusHolder();
          ssh.mSelectionDrawable = R.drawable.commonapp_pb_unselect_all;
          mCheckAllSelectedIcon.setTag(ssh);
         
          //SlideMenu Elements
          
          mDrawerLayout = (DrawerLayout) mIndexView.findViewById(R.id.aof_drawerLayout);
          // Sets the colour drawn over the main content while the drawer is open.
          mDrawerLayout.setScrimColor(getResources().getColor(R.color.pixproapp_common_slidemenu_shadow));
          
          mSlideMenuContainer = (RelativeLayout) mIndexView.findViewById(R.id.slide_menu_container);
          mChangePWDContainer = (RelativeLayout) mIndexView.findViewById(R.id.pb_password_container);
          // Both containers start hidden; UpdateUI_HideChangePwd and UpdateUI_HideAbout only act
          // when they are visible.
          mChangePWDContainer.setVisibility(View.GONE);
          mAboutContainer = (RelativeLayout) mIndexView.findViewById(R.id.pb_about_container);
          mAboutContainer.setVisibility(View.GONE);
           
          //No items to show
          mNoContentsLayout = (RelativeLayout) mIndexView.findViewById(R.id.nocontents_layout);
    	  
    	  //Populate the list of image folders
          mThumbNailListAdapter = new ThumbNailListAdapter();
          mThumbnailList.setDivider(null);
          mThumbnailList.setHeaderDividersEnabled(true);
          // The header takes ListView position 0, so ListView positions run one higher than
          // ThumbNailListAdapter positions.
          View header = (View) inflater.inflate(R.layout.list_header, mThumbnailList, false);
          mThumbnailList.addHeaderView(header);
          
          // A footer is added only when the camera manager exists and reports one specific model
          // name; the null checks come first, so a missing manager or name just skips the footer.
          if(AofPlaybackActivity.mCamManager != null && AofPlaybackActivity.mCamManager.Aof_getModelName() != null && AofPlaybackActivity.mCamManager.Aof_getModelName().equals("DV138")) {                
              mThumbnailList.setFooterDividersEnabled(true);
              View footer = (View) inflater.inflate(R.layout.list_footer, mThumbnailList, false);
              mThumbnailList.addFooterView(footer);
          }
          // The header and footer are added before setAdapter; on older platform versions, adding
          // them afterwards throws.
          mThumbnailList.setAdapter(mThumbNailListAdapter);
         
          // Each time the view is built, the host is told to turn the background keep-alive
          // notification off.
          mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(false);
          
          return mIndexView;
    }

	/**
	 * Shows select-all only when every item of every date row is in mSelectedItems. The icon is
	 * first reset to unselected, then the scan stops at the first missing item. With zero rows,
	 * bSelectedAll stays true and the select-all icon is shown.
	 */
	private void checkingSelectedAll()
	{
		boolean bSelectedAll = true;
		SelectionStatusHolder ssh = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
		mCheckAllSelectedIcon.setImageResource(R.drawable.commonapp_pb_unselect_all);
		ssh.mSelectionDrawable = R.drawable.commonapp_pb_unselect_all;
		for(int i = 0; i < mThumbNailListAdapter.getCount(); i++)
		{
			// Each key in the adapter snapshot is expected to map to a list in mMediaInfoMap.
			ArrayList<AofMediaInfo> mediaInfoSubList = mMediaInfoMap.get(mThumbNailListAdapter.getItem(i));
			for(AofMediaInfo aofMediaInfo : mediaInfoSubList)
			{
				if(!mSelectedItems.contains(aofMediaInfo))
				{
					bSelectedAll = false;
					break;
				}
			}
			if(!bSelectedAll)
				break;
		}
		
		if(bSelectedAll)
		{
			SelectionStatusHolder ssh1 = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
			mCheckAllSelectedIcon.setImageResource(R.drawable.commonapp_pb_select_all);
			ssh1.mSelectionDrawable = R.drawable.commonapp_pb_select_all;
		}	
	}
	
	/**
	 * Keeps the contextual bar in step with the selection count. When the count falls to 0, the
	 * icon is reset and multi-choice mode is left; otherwise the count label is updated. Outside
	 * multi-choice mode it does nothing.
	 */
	private void itemSelected()
	{		
		if(mMultiChoiceMode)
		{
			int num = mSelectedItems.size(); 
			if(num == 0)
			{
				SelectionStatusHolder ssh = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
				mCheckAllSelectedIcon.setImageResource(R.drawable.commonapp_pb_unselect_all);
				ssh.mSelectionDrawable = R.drawable.commonapp_pb_unselect_all;
				clearMultiChoiceMode();
			}
			else
			{
				// Locale.US keeps the digits Western; with 3 selected items the label reads " 3",
				// with a leading space.
				String formatted = String.format(Locale.US, " %s", num);
				mContextualItemCount.setText(formatted);
			}
		}
	}
    
	  /**
	   * The flag is set before the drawer animation starts; onDrawerOpened sets it again once the
	   * drawer is fully open.
	   */
	  public void openDrawer()
	  {
	        if(mDrawerLayout != null)
	        {
	           mIsOpenMenu = true;
	           mDrawerLayout.openDrawer(Gravity.START);            
	        }
	  }
	  
	  public void closeDrawer()
	  {
	          if(mDrawerLayout != null)
	          {
	             mIsOpenMenu = false;
	             mDrawerLayout.closeDrawer(Gravity.START);
	             
	          }
	  }
      /**
       * Puts the slide menu child fragment into the drawer container, building it from the host's
       * support list. If no fragment has the tag yet, a new one is added. Otherwise the instance
       * from getInstance is detached, replaces the container content and is attached again in one
       * transaction, and the drawer is closed. Called from onResume on each resume.
       */
      private void LoadSlideMenu()
      {
     	 AofFrg_PbSlideMenu  tAofFrg_PbSlideMenu;
     	 long supportList = mCallBack.IAof_GetSupportList();
          FragmentTransaction ft = GetChildfragmentManager().beginTransaction();
          tAofFrg_PbSlideMenu = (AofFrg_PbSlideMenu)GetChildfragmentManager().findFragmentByTag(TAG_AofFrg_PbSlideMenu);
          
          if(tAofFrg_PbSlideMenu == null){
          	 tAofFrg_PbSlideMenu = AofFrg_PbSlideMenu.getInstance(supportList);
          	 ft.add(R.id.slide_menu_container, tAofFrg_PbSlideMenu, TAG_AofFrg_PbSlideMenu);
          	 Log.w(LOG_TAG, "LoadSlideMenu !");
          }
          else
          {
         	 Log.w(LOG_TAG, "LoadSlideMenu replaced !");
         	 tAofFrg_PbSlideMenu = AofFrg_PbSlideMenu.getInstance(supportList);
         	 ft.detach(tAofFrg_PbSlideMenu);
         	 ft.replace(R.id.slide_menu_container, tAofFrg_PbSlideMenu, TAG_AofFrg_PbSlideMenu);
         	 ft.attach(tAofFrg_PbSlideMenu);
         	 closeDrawer();
          }
          
  		  // commit() is asynchronous; the fragment change takes effect when the child manager next
  		  // runs its pending transactions.
  		  ft.commit();
  		  
  		// While multi-choice mode is active the drawer is locked closed, so the menu cannot cover
  		// the contextual bar.
  		if(mDrawerLayout != null)
  		{
  			if(mMultiChoiceMode)
  				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  			else
  				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
  		}
      }

    //show Password
    public void UpdateUI_ShowChangePwd()
    {
        // The request code is sent both as an intent extra and as the startActivityForResult code,
        // so the started activity can tell which screen to show.
        Intent i;
        i = new Intent(getActivity(), AofAct_PwdAndAboutUI.class);
        i.putExtra("Aof_RequestCode_Key", 40961);
        startActivityForResult(i, 40961);
    }
    
    public void UpdateUI_HideChangePwd()
    {
        
      // The password fields are cleared only when the container is actually visible, before it is
      // hidden.
      if(mChangePWDContainer.getVisibility() == View.VISIBLE)
      {
        AofFrg_ChangePassword.clearTextContent();
        mChangePWDContainer.setVisibility(View.GONE);
      }
    }
    /**
     * Same pattern as UpdateUI_ShowChangePwd, with the other request code.
     */
    public void UpdateUI_ShowAbout()
    {
        Intent i;
        i = new Intent(getActivity(), AofAct_PwdAndAboutUI.class);
        i.putExtra("Aof_RequestCode_Key", 40962);
        startActivityForResult(i, 40962);
    }
    
    public void UpdateUI_HideAbout()
    {
       if(mAboutContainer.getVisibility() == View.VISIBLE)
        mAboutContainer.setVisibility(View.GONE);
    }
      /**
       * The menu icon opens the drawer directly rather than through openDrawer, so mIsOpenMenu is
       * set only when onDrawerOpened fires.
       */
      private View.OnClickListener mTopActionListener = new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
         if(view.equals(mMenuIcon))
         {
            mDrawerLayout.openDrawer(Gravity.START);
         }
         else if(view.equals(mLiveViewIcon))
         {
          mCallBack.IAof_EnterLiveView();
         }
        }
      };
      
      /**
       * Switches the source between camera and phone. The scroll position of the source being left
       * is saved first, then the selection is reported to the host, loads are cancelled and the
       * list is reloaded. If the camera is chosen while the device count is 0, the choice is
       * reverted, the disconnected UI is shown and nothing reloads.
       */
      private View.OnClickListener mDeviceIconClickListener = new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if(view.equals(mWiFiCameraIcon))
          {
             mListIndexPhone = mThumbnailList.getFirstVisiblePosition();
             View vChild = mThumbnailList.getChildAt(1);
             // The offset is measured from the second visible child to the top padding; for
             // example, a child top of 120 with padding 8 stores 112, and with fewer than two
             // visible children it stores 0.
             mListTopPhone = vChild == null ? 0 : vChild.getTop() - mThumbnailList.getPaddingTop();

            mIsCameraSelected = true;     
            Log.w(LOG_TAG,"----- OnClick.mWiFiCameraIcon-----" + mIsCameraSelected);

            // Availability is refreshed at click time from the host's device count, not taken from
            // a cached value.
            mIsCameraAvailable = mCallBack.IAof_GetDeviceCount() > 0;
            if(mIsCameraSelected && !mIsCameraAvailable)
            {
              mIsCameraSelected = false;
              mCallBack.IAof_ShowDisconnected();
              return;
            }
          }
          else
          {
              mListIndexCam = mThumbnailList.getFirstVisiblePosition();
              View vChild = mThumbnailList.getChildAt(1);
              mListTopCam = vChild == null ? 0 : vChild.getTop() - mThumbnailList.getPaddingTop();

             mIsCameraSelected = false;
             Log.w(LOG_TAG,"----- OnClick.mWiFiCameraIcon-----" + mIsCameraSelected);
          }
          
          mCallBack.IAof_SetCameraSelected(mIsCameraSelected);
          cancelThmLoader();
          // onClick already runs on the UI thread, and runOnUiThread runs the Runnable at once
          // when called there, so loadData executes before onClick returns.
          getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				loadData();
			}
		}); 
         }
      };
      
      /**
       * In multi-choice mode a tap toggles one item. Otherwise it shows the effect overlay and
       * opens the item: for the camera source it downloads the screennail for the sequence the
       * host returns, and for the phone source it switches fragments with value 4.
       */
      private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener()
      {
          @Override
          public void onItemClick(AdapterView<?> gridView, View gridElement, int position, long arg3)
          {
            GridAdapter gridAdapter = (GridAdapter) gridView.getAdapter();
            AofMediaInfo mediaInfo = (AofMediaInfo) gridAdapter.getItem(position);

            if(mMultiChoiceMode)
            {
              mSelectedImageView = (ImageView) gridElement.findViewById(R.id.selectIcon);
              // Removing any item means not everything is selected, so the select-all icon is
              // reset without a full scan.
              if(mSelectedItems.contains(mediaInfo))
              {
            	mSelectedItems.remove(mediaInfo);
                mSelectedImageView.setImageResource(R.drawable.check_unselect);
                
                SelectionStatusHolder ssh = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
      			mCheckAllSelectedIcon.setImageResource(R.drawable.commonapp_pb_unselect_all);
      			ssh.mSelectionDrawable = R.drawable.commonapp_pb_unselect_all;
              }
              else
              {
                mSelectedImageView.setImageResource(R.drawable.check_select);
                mSelectedItems.add(mediaInfo);
                
                // Adding an item may complete the set, so the full scan decides the select-all
                // icon.
                checkingSelectedAll();
              }

              // Redrawing the list lets each date row recompute its indicator from the new
              // selection.
              mThumbNailListAdapter.notifyDataSetChanged();
              itemSelected();
            }
            else{
            mEffectImageView = (ImageView)gridElement.findViewById(R.id.effectImage);
            mEffectImageView.setVisibility(View.VISIBLE);
            
            mCallBack.IAof_SetCameraSelected(mIsCameraSelected);
    				// The host resolves the item to an index; the second argument is true on this
    				// path.
    				int seq = mCallBack.IAof_QueryMediaInfo(mediaInfo, true);
    				if(mIsCameraSelected)
    				{
    					Log.i(LOG_TAG, "2 mCurrentImage_Camera=" + seq);
    					mCallBack.IAof_DLScnFromCamera(seq);
    				}
    				else
    				{
    					Log.i(LOG_TAG, "2 mCurrentImage_Phone=" + seq);
    					mCallBack.IAof_SwitchFragment(4L);
    				}
            }
          }
      };
        
      /**
       * The first long press enters multi-choice mode and selects the pressed item; later long
       * presses change nothing. Returning true consumes the event, so the item click listener does
       * not also fire for the same press.
       */
      private AdapterView.OnItemLongClickListener mGridItemLongClickListener = new AdapterView.OnItemLongClickListener()
      {

          @Override
          public boolean onItemLongClick(AdapterView<?> gridView, View gridElement,
              int position, long arg3)
          {
            GridAdapter gridAdapter = (GridAdapter) gridView.getAdapter();
            AofMediaInfo mediaInfo = (AofMediaInfo) gridAdapter.getItem(position);
            mSelectedImageView = (ImageView) gridElement.findViewById(R.id.selectIcon);
            if(!mMultiChoiceMode)
            {
			  // The drawer is locked closed for the whole multi-choice session;
			  // clearMultiChoiceMode and the contextual back icon unlock it.
			  mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
              mMultiChoiceMode = true;
              mCustomActionBar.setVisibility(View.GONE);
              mContextualBar.setVisibility(View.VISIBLE);
              mCallBack.IAof_SetActionItemSelected(ActionItemSelected.LONG_PRESS);
              mThumbNailListAdapter.notifyDataSetChanged();
              // The pressed item is marked and added before the checks, so a library of one item
              // shows select-all at once and the count label reads " 1".
              mSelectedImageView.setImageResource(R.drawable.check_select);
              mSelectedItems.add(mediaInfo);
              checkingSelectedAll();
              itemSelected();
            }
            return true;
          }
      };

      /**
       * The back icon works at any time; select-all, download, delete and share respond only in
       * multi-choice mode.
       */
      private View.OnClickListener mContextualActionListener = new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
        	 if(view.equals(mContextualBackIcon))
        	 {
        		 // Leaves multi-choice mode inline, with the same steps as clearMultiChoiceMode
        		 // but without posting to the UI thread.
        		 mMultiChoiceMode = false;
	              mSelectedItems.clear();
	              mCallBack.IAof_SetActionItemSelected(ActionItemSelected.NONE);
	              mContextualBar.setVisibility(View.GONE);
	              mCustomActionBar.setVisibility(View.VISIBLE);
	              mLiveViewIcon.setVisibility(View.VISIBLE);
	              mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	              mThumbNailListAdapter.notifyDataSetChanged();        		 
        	 }
        	 else if(mMultiChoiceMode)
        	 {
        		 if(view.equals(mCheckAllSelectedIcon))
        		 {
        			 SelectionStatusHolder ssh = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
        			 // The recorded drawable decides the direction of the toggle: unselected
        			 // selects every item in every row, and selected clears them all.
        			 if(ssh.mSelectionDrawable == R.drawable.commonapp_pb_unselect_all)
        			 {
        				 mCheckAllSelectedIcon.setImageResource(R.drawable.commonapp_pb_select_all);
        				 ssh.mSelectionDrawable = R.drawable.commonapp_pb_select_all;
        				 // Items already present are skipped, so nothing is duplicated in
        				 // mSelectedItems.
        				 for(int i = 0; i <  mThumbNailListAdapter.getCount(); i++)
        				 {
        					 ArrayList<AofMediaInfo> mediaInfoSubList = mMediaInfoMap.get(mThumbNailListAdapter.getItem(i));
        					 for(AofMediaInfo aofMediaInfo : mediaInfoSubList)
        					 {
               		    		if(!mSelectedItems.contains(aofMediaInfo))
               		    			mSelectedItems.add(aofMediaInfo);
        					 }
        				 }
        			 }
        			 else
            		 {
        				 for(int i = 0; i < mThumbNailListAdapter.getCount(); i++)
        				 {
               		    	ArrayList<AofMediaInfo> mediaInfoSubList = mMediaInfoMap.get(mThumbNailListAdapter.getItem(i));               		 	   
               		    	// Removes each row's items from the selection and leaves any items
               		    	// outside those rows in place.
               		    	mSelectedItems.removeAll(mediaInfoSubList);
        				 }
               		    mCheckAllSelectedIcon.setImageResource(R.drawable.commonapp_pb_unselect_all);
               		    ssh.mSelectionDrawable = R.drawable.commonapp_pb_unselect_all;				 
            		 }
        		
        	
        			 mThumbNailListAdapter.notifyDataSetChanged();
        			 // After a deselect-all the count is 0, so itemSelected leaves multi-choice
        			 // mode.
        			 itemSelected();
        		 }
        		 else if(view.equals(mDownloadIcon))
        		 {
        			 // Download is offered only for the camera source and only with a non-empty
        			 // selection; loaders are stopped before the selection is handed over.
        			 if(!mSelectedItems.isEmpty() && mIsCameraSelected)
        			 {
        				 cancelThmLoader();
	          				
        				 mCallBack.IAof_SetActionItemSelected(ActionItemSelected.DOWNLOAD);
					 mCallBack.IAof_AssignSelectedFilesToDownload(mSelectedItems);
        			 }
        		 }
        		 else if(view.equals(mDeleteIcon))
        		 {
            			  Log.i(LOG_TAG,"1 press delete button size:" +mSelectedItems.size());
  	        			// Delete applies to both sources; the confirmation dialog's answer arrives
  	        			// later through IFrg_Delete_YesClick or IFrg_Delete_NoClick.
  	        			if(!mSelectedItems.isEmpty())
  	        			{
  	        			        cancelThmLoader();
  	        				mCallBack.IAof_SetActionItemSelected(ActionItemSelected.DELETE);
  	        				mCallBack.IAof_AssignSelectedFilesToDelete(mIsCameraSelected, mSelectedItems);
  	        				
  	        				Log.i(LOG_TAG, "call ShowDeleteDialog()");
  	        				ShowDeleteDialog();
  	        			}
        		 }
        		 else if(view.equals(mShareIcon))
        		 {   
  		                if(!mSelectedItems.isEmpty())
  		                {
  		                	cancelThmLoader();
  		                	mCallBack.IAof_SetActionItemSelected(ActionItemSelected.SHARE);
  		                	// For the camera source, share assigns the selection for download; for
  		                	// the phone source, it assigns the selection for sharing and switches
  		                	// fragments with value 64.
  		                	if(mIsCameraSelected)
               		    		mCallBack.IAof_AssignSelectedFilesToDownload(mSelectedItems);
               		    	else
               		    	{
               		    		mCallBack.IAof_AssignSelectedFilesToShare(mSelectedItems);
               		    		mCallBack.IAof_SwitchFragment(64L);
               		    	}
               		    }
        		 }
        	 }
         }
      };

      /**
       * Called from onResume, so listeners are set again on each resume; each setter replaces the
       * previous listener.
       */
      public void configureListeners(){
    	  //Listeners for Top Action Bar Icons
      	mMenuIcon.setOnClickListener(mTopActionListener);
        mLiveViewIcon.setOnClickListener(mTopActionListener);
        mWiFiCameraIcon.setOnClickListener(mDeviceIconClickListener);
        mSmartDeviceIcon.setOnClickListener(mDeviceIconClickListener);
        
        //Listeners for Contextual Action Icons
        mContextualBackIcon.setOnClickListener(mContextualActionListener);
        mCheckAllSelectedIcon.setOnClickListener(mContextualActionListener);
        mShareIcon.setOnClickListener(mContextualActionListener);
        mDownloadIcon.setOnClickListener(mContextualActionListener);
        mDeleteIcon.setOnClickListener(mContextualActionListener);
        
        //Listeners for Drawer Manipulations
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener()
        {
			@Override
			public void onDrawerStateChanged(int newState)
			{
				
			}

            @Override
            public void onDrawerSlide(View arg0, float slideOffset)
            {
               // The content moves by the drawer's width times the slide fraction; for example,
               // width 600 at offset 0.5 gives 300 px, or -300 px under a right-to-left layout.
               float xDelta = mSlideMenuContainer.getWidth() * slideOffset;
               // Slide the content the other way for right-to-left layouts
               if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL)
               {
                  xDelta = -xDelta;
               }
                // The list content and the no-contents view shift together, so whichever one is
                // visible follows the drawer.
                mMainLayout.setTranslationX(xDelta);
                mNoContentsLayout.setTranslationX(xDelta);
                mDrawerXDisplacement = xDelta;
            }

            @Override
            public void onDrawerClosed(View arg0)
            {
               // After the drawer closes, the slide menu is returned to its main menu, so it opens
               // at the top level next time.
               mIsOpenMenu = false;
               
               AofFrg_PbSlideMenu  tAofFrg_PbSlideMenu;
               tAofFrg_PbSlideMenu = (AofFrg_PbSlideMenu)GetChildfragmentManager().findFragmentByTag(TAG_AofFrg_PbSlideMenu);
               if(tAofFrg_PbSlideMenu != null) 
            	   tAofFrg_PbSlideMenu.Aof_UpdateUI_ShowMainMenu();
            }
            
            @Override
            public void onDrawerOpened(View arg0)
            {
              mIsOpenMenu = true;
            }
        });
        
        mThumbnailList.setOnScrollListener(new AbsListView.OnScrollListener()    {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
      }
      
      /**
       * The act argument is not read; only camera availability is refreshed, and only while a host
       * is attached.
       */
      public void UpdateState(String act)
      {
		  if(mCallBack!=null)
			  mIsCameraAvailable = mCallBack.IAof_GetDeviceCount() > 0;
      }

      /**
       * The phone branch runs whenever the camera is not selected; the camera branch runs only
       * when a camera is available, otherwise nothing changes. Icons and the no-contents view are
       * reset first. An empty or null map ends multi-choice mode and shows the no-contents view.
       * After that, the adapter snapshot is reloaded and the saved scroll position for that source
       * is restored.
       */
      private void loadData(){
    	  // Reset first so a previously empty source does not leave share and delete hidden.
    	  mNoContentsLayout.setVisibility(View.GONE);
    	  mShareIcon.setVisibility(View.VISIBLE);
			mDeleteIcon.setVisibility(View.VISIBLE);
    	  if(!mIsCameraSelected)
    	  {
    		  // The previous map is emptied before the new one is fetched and assigned.
    		  if(mMediaInfoMap != null)
    			  mMediaInfoMap.clear();
    		  mMediaInfoMap = ((AofPlaybackActivity)mCallBack).IAof_getMediaFilesLocal("");
    		  if(mMediaInfoMap==null||mMediaInfoMap.size()==0)
    		  {
    			  if(mMultiChoiceMode)
    				  clearMultiChoiceMode();
    			  displaymessage();
    		  }
    		  mWiFiCameraIcon.setImageResource(R.drawable.commonapp_pb_camera_change);
              mSmartDeviceIcon.setImageResource(R.drawable.commonapp_pb_phone_change_press);
              // Download is hidden for the phone source and shown for the camera source further
              // down.
              mDownloadIcon.setVisibility(View.GONE);
              mThumbNailListAdapter.loadList();
              mThumbNailListAdapter.notifyDataSetChanged();
              // Restores the position saved when this source was last left or when the view was
              // destroyed.
              mThumbnailList.setSelectionFromTop(mListIndexPhone, mListTopPhone);
    	  }
    	  else if(mIsCameraAvailable)
    	  {
    		  if(mMediaInfoMap != null)
    			  mMediaInfoMap.clear();
    		  mMediaInfoMap = ((AofPlaybackActivity)mCallBack).IAof_getMediaFilesDSC();
    		  if(mMediaInfoMap != null){
    		    Log.d(LOG_TAG, "mMediaInfoMap.size() == " + mMediaInfoMap.size());
    		  }else{
    		    Log.d(LOG_TAG, "mMediaInfoMap == null");
    		  }
    		  if(mMediaInfoMap==null||mMediaInfoMap.size()==0)
    		  {
    			  if(mMultiChoiceMode)
    			    clearMultiChoiceMode();
    			  displaymessage();
    		  }
    		  mWiFiCameraIcon.setImageResource(R.drawable.commonapp_pb_camera_change_press);
              mSmartDeviceIcon.setImageResource(R.drawable.commonapp_pb_phone_change);
              mDownloadIcon.setVisibility(View.VISIBLE);
              mThumbNailListAdapter.loadList();
              mThumbNailListAdapter.notifyDataSetChanged();
              mThumbnailList.setSelectionFromTop(mListIndexCam, mListTopCam);
    	  }
      }
      
      /**
       * Shows the no-contents view and hides all three selection actions, since there is nothing
       * to act on.
       */
      private void displaymessage()
      {
    	  mNoContentsLayout.setVisibility(View.VISIBLE);
    	  mShareIcon.setVisibility(View.GONE);
    	  mDeleteIcon.setVisibility(View.GONE);
    	  mDownloadIcon.setVisibility(View.GONE);
      }

      /**
       * One row per DateHolder key. mDateList is a snapshot of the map's key set in TreeMap order,
       * taken by loadList, and getItem returns the key the rest of the class uses to look up a
       * row's media.
       */
      private class ThumbNailListAdapter extends BaseAdapter
      {
          /**
           * Tracks getView calls: it becomes 0 after any call for a position other than 0, and
           * grows with repeated calls for position 0. getView resets grid rows when it is 0 on
           * entry. For calls at positions 0, 0, 1, 2, rows are reset on the first call and the
           * fourth only.
           */
          private int mCount = 0;
          private Object[] mDateList;
          
          private void loadList()
          {
            if(mMediaInfoMap != null)
            {
              mDateList = mMediaInfoMap.keySet().toArray();
            }
          }

          @Override
          public int getCount()
          {
            // With no snapshot yet, the list shows no rows.
            return mDateList != null? mDateList.length:0;
          }

          @Override
          public Object getItem(int position)
          {
            // Valid only after loadList has produced a snapshot that covers the position.
            return mDateList[position];
          }

          @Override
          public long getItemId(int position)
          {
            return position;
          }

          @Override
          public View getView(int position, View convertView, ViewGroup parent)
          {
            ListItemHolder holder;
            DateHolder dateHolder = (DateHolder) mDateList[position];

            ArrayList<AofMediaInfo> info = null;

            if(mMediaInfoMap == null){
              Log.d(LOG_TAG, "mMediaInfoMap==null:position="+position);
            }
            else
              info = mMediaInfoMap.get(dateHolder);
            
            if(info==null)
            {
            	Log.d(LOG_TAG, "info==null");
            	if(dateHolder!=null)
            		Log.d(LOG_TAG, "dateHolder="+dateHolder.toString());
            }
            // A new row gets its own GridAdapter bound to this date's list; a null list gives that
            // adapter zero items.
            if(convertView == null)
            {
              convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item, null);
              holder = new ListItemHolder();
              holder.mCustomGridView = (AofCustomGridView) convertView.findViewById(R.id.thumbnailGrid);
              // All grids share the same click listeners, which find their adapter through the
              // AdapterView argument.
              holder.mCustomGridView.setOnItemClickListener(mGridItemClickListener);
              holder.mCustomGridView.setOnItemLongClickListener(mGridItemLongClickListener);
              holder.mCustomGridView.setAdapter(new GridAdapter(info));
              holder.mDateLayout = (RelativeLayout) convertView.findViewById(R.id.dateLayout);
              holder.mDateView = (TextView) convertView.findViewById(R.id.date);
              holder.mSelectionIndicator = (ImageView) convertView.findViewById(R.id.selectionIndicator);
              holder.mSelectionIndicator.setTag(new SelectionStatusHolder());
              holder.mSelectionIndicator.setOnClickListener(mSelectionListener);
              convertView.setTag(holder);
              if(mIsLog)
            	  Log.w(LOG_TAG, "---TNLAdapter getView convertView == null ");
            }
            else
            {
              // A recycled row keeps its GridAdapter and swaps in the new date's list; rows are
              // re-laid out only when the item count changes, for example from 6 items to 4.
              holder = (ListItemHolder) convertView.getTag();
              GridAdapter adapter = (GridAdapter) holder.mCustomGridView.getAdapter();
              int nItemCount = holder.mCustomGridView.getItemCount();
              if(info != null)
              {
            	  final int size = info.size();
                   adapter.changeDataSet(info);
                   adapter.notifyDataSetChanged();
                   if(size != nItemCount)
                   {
                	   holder.mCustomGridView.resetRows();
                	   if(mIsLog)
                           Log.w(LOG_TAG, "---TNLAdapter getView resetRows, Total = " +size);
                   }

              }

            }
            
            if (mCount == 0) {
            	holder.mCustomGridView.resetRows();
            }
            
            if(position == 0)
        	  mCount++;
            else
        	  mCount = 0;
            
            if(mIsLog)
                Log.w(LOG_TAG, "---TNLAdapter getView position = "+position);
            
            // Recycled rows carry the previous row's state, so the indicator, date header and
            // translation are reset on every bind.
            SelectionStatusHolder selectionHolder = (SelectionStatusHolder) holder.mSelectionIndicator.getTag();
            selectionHolder.mSelectionDrawable = R.drawable.check_unselect;
            holder.mSelectionIndicator.setImageResource(R.drawable.check_unselect);
            holder.mSelectionIndicator.setBackground(null);
            holder.mDateLayout.setVisibility(View.VISIBLE);
            holder.mDateLayout.setTranslationY(0);
            
            StringBuilder builder = new StringBuilder();
            // The field order follows where "MM" sits in the pattern from
            // getCurrentShortDateFormat: "MM/dd/yyyy" gives 0 (month, day, year), "dd/MM/yyyy"
            // gives 3 (day, month, year), and "yyyy/MM/dd" gives 5 (year, month, day).
            switch (mCurrentShortDateFormat.indexOf("MM"))
            {
              case 3:
                builder.append(dateHolder.getDate());
                builder.append(" ");
                builder.append(dateHolder.getMonthString());
                builder.append(" ");
                builder.append(dateHolder.getYear());
                break;

              case 5:
                builder.append(dateHolder.getYear());
                builder.append(" ");
                builder.append(dateHolder.getMonthString());
                builder.append(" ");
                builder.append(dateHolder.getDate());
                break;

              case 0:
              default:
                builder.append(dateHolder.getMonthString());
                builder.append(" ");
                builder.append(dateHolder.getDate());
                builder.append(" ");
                builder.append(dateHolder.getYear());
                break;
            }
            
            holder.mDateView.setText(builder);

            if(!mMultiChoiceMode)
            {
              holder.mSelectionIndicator.setVisibility(View.GONE);
            }
            else
            {        
              // Records the row index so mSelectionListener can find this row's media when its
              // indicator is tapped.
              selectionHolder.mPosition = position;
              holder.mSelectionIndicator.setVisibility(View.VISIBLE);
              if(mSelectedItems != null && mSelectedItems.size() != 0)
			  {
				  // A row shows as checked when the selection contains all of its items.
				  if(mMediaInfoMap != null && mMediaInfoMap.get(dateHolder) != null && mSelectedItems.containsAll(mMediaInfoMap.get(dateHolder)))
				  { 
					holder.mSelectionIndicator.setImageResource(R.drawable.check_select);
			        selectionHolder.mSelectionDrawable = R.drawable.check_select;
				  
				    // For select-all to be set, each row's list must be the same size as the whole
				    // selection and contained in it; for example, one row of 5 items with all 5
				    // selected passes and shows select-all.
				    if(mSelectedItems.size() >= mMediaInfoMap.size())
				    {
				    	boolean bSelectedAll = true;
				    	for(int i = 0; i < this.getCount(); i++)
				    	{
				    		ArrayList<AofMediaInfo> mediaInfoSubList = mMediaInfoMap.get(this.getItem(i));
				    		if(mediaInfoSubList.size() != mSelectedItems.size() || !mSelectedItems.containsAll(mediaInfoSubList))
				    		{
				    			bSelectedAll = false;
				    			break;
				    		}
				    	}
				    	if(bSelectedAll)
				    	{
				    		SelectionStatusHolder ssh = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
			      			mCheckAllSelectedIcon.setImageResource(R.drawable.commonapp_pb_select_all);
			      			ssh.mSelectionDrawable = R.drawable.commonapp_pb_select_all;
				    		
				    	}
				    }
				  }
			   }
            }
            return convertView;
          }
      }
       
      /**
       * Holds the media list of one date row; changeDataSet swaps in a new list reference when a
       * row view is recycled.
       */
      private class GridAdapter extends BaseAdapter
      {
          private ArrayList<AofMediaInfo> mMediaInfoSubList;
          
          public GridAdapter(ArrayList<AofMediaInfo> mediaInfoSubList)
          {
            mMediaInfoSubList = mediaInfoSubList;
          }
          
          private void changeDataSet(ArrayList<AofMediaInfo> mediaInfoSubList)
          {
            mMediaInfoSubList = mediaInfoSubList;
          }

          @Override
          public int getCount()
          {
            // A null list shows as an empty grid.
            return mMediaInfoSubList == null ? 0 : mMediaInfoSubList.size();
          }

          @Override
          public Object getItem(int position)
          {
            return mMediaInfoSubList.get(position);
          }

          @Override
          public long getItemId(int position)
          {
            return position;
          }
          /**
           * Double-checked creation locked on ExecutorService.class. The executor has a single
           * thread, so thumbnails load one at a time in the order they were submitted.
           */
          private ExecutorService Aof_CreateThmLoaderThread()
          {
             if( m_ThmLoaderThreadPool==null )
             {
              synchronized(ExecutorService.class)
               {
                 if( m_ThmLoaderThreadPool==null )
                 {
                	 m_ThmLoaderThreadPool = Executors.newSingleThreadExecutor();
                 }
               }
             }
            return m_ThmLoaderThreadPool;
          }
          
    	  /**
    	   * Returns false only when the ImageView's current task has the same key. Any other task
    	   * is cancelled and true is returned, so the caller starts a new load. A task whose key
    	   * is still null, because doInBackground has not run yet, is cancelled.
    	   */
    	  private boolean cancelPotentialLoad(String key, ImageView imageview)
          {
            AsyncLoadImageTask loadImageTask = getAsyncLoadImageTask(imageview);
            if (loadImageTask != null) 
            {
              String bitmapKey = loadImageTask.key;
              if (bitmapKey != null && bitmapKey.equals(key)) 
              {
                // The same work is already in progress.
                return false;
              } 
              else 
              {
                // Cancel previous task
            	  loadImageTask.cancel(true);
              }
            }
            // No task associated with the ImageView, or an existing task was cancelled
            return true;
          }
    	  
    	  /**
    	   * Follows the ImageView tag to its LoadedDrawable and then to the weakly held task; it
    	   * returns null for a null view, a tag of another type, or a task that has been
    	   * collected.
    	   */
    	  private AsyncLoadImageTask getAsyncLoadImageTask(ImageView imageview)
          {
            if (imageview != null) 
            {
              Drawable drawable = (Drawable) imageview.getTag();
              if (drawable instanceof LoadedDrawable) 
              {
            	LoadedDrawable loadedDrawable = (LoadedDrawable) drawable;
                return loadedDrawable.getLoadImageTask();
              }
            }
            return null;
          }
    	  
          @Override
          public View getView(int position, View convertView, ViewGroup parent)
          {
            GridItemHolder holder;
                  
            if(convertView == null)
            {
              convertView = getActivity().getLayoutInflater().inflate(R.layout.grid_element, parent, false);     
              holder = new GridItemHolder();
              holder.mThumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
              holder.mDuration = (TextView) convertView.findViewById(R.id.videoDuration);
              holder.mOverlay = (ImageView) convertView.findViewById(R.id.overlayImage);
              holder.mPlayIcon = (ImageView) convertView.findViewById(R.id.playIcon);
              holder.mSelectIcon = (ImageView) convertView.findViewById(R.id.selectIcon);
              convertView.setTag(holder);
            }
            else
            {
              holder = (GridItemHolder) convertView.getTag();
            }
            
	    	// Each cell is sized square, using the column width held by AofCustomGridView.
	    	final AbsListView.LayoutParams params = ((AbsListView.LayoutParams) convertView.getLayoutParams());
	    	params.width = AofCustomGridView.mColumnWidth;
	    	params.height = params.width;
	    	convertView.setLayoutParams(params);

	    	// Nothing to bind for an empty list
	    	if(mMediaInfoSubList == null || mMediaInfoSubList.size() == 0)
	    	{
	    		return convertView;
	    	}
            
            AofMediaInfo aofMediaInfo = mMediaInfoSubList.get(position);
            
            // In multi-choice mode a selected cell gets a check mark and a highlighted background,
            // and an unselected one gets neither; outside the mode the mark is hidden.
            if(mMultiChoiceMode)
            {
              holder.mSelectIcon.setVisibility(View.VISIBLE);
              
              if(mSelectedItems.contains(aofMediaInfo))
              {
                holder.mSelectIcon.setImageResource(R.drawable.check_select);
                holder.mThumbnail.setBackgroundResource(R.drawable.griditem_selected_background);
              }
              else
              {
            	holder.mSelectIcon.setImageResource(0);
                holder.mThumbnail.setBackground(null);
              }
              
            }
            else
            {
              holder.mSelectIcon.setVisibility(View.GONE);
              holder.mThumbnail.setBackground(null);
            }

            // Media type 3 is a video
            if(aofMediaInfo.getMediaType() == 3)
            {
               // The duration text is set only for the phone source; the play icon is shown for
               // either source.
               if(!mIsCameraSelected)
                  holder.mDuration.setText(aofMediaInfo.getVideoDuration());
               holder.mPlayIcon.setVisibility(View.VISIBLE);
            }
            else
            {
               holder.mDuration.setVisibility(View.GONE);
               holder.mOverlay.setVisibility(View.GONE);
               holder.mPlayIcon.setVisibility(View.GONE);
            }
                      
            String key = aofMediaInfo.toString();

            // A new load is registered in mATaskList so cancelThmLoader can reach it. The
            // ImageView is then tagged with a LoadedDrawable pointing at the task, and the task is
            // queued on the shared single-thread executor.
            if (cancelPotentialLoad(key, holder.mThumbnail))
            {
              AsyncLoadImageTask task = new AsyncLoadImageTask(holder.mThumbnail);
              mATaskList.add(task);
              LoadedDrawable ld = new LoadedDrawable(task);
              holder.mThumbnail.setTag(ld);
              task.executeOnExecutor(Aof_CreateThmLoaderThread(), aofMediaInfo);
            }
                                 
            return convertView;
          }
          
          

          /**
           * A transparent ColorDrawable used only as a tag holder. Its weak reference means the
           * tag alone does not keep a finished task in memory.
           */
          private class LoadedDrawable extends ColorDrawable
          {
            private final WeakReference<AsyncLoadImageTask> loadImageTaskReference;
            public LoadedDrawable(AsyncLoadImageTask loadImageTask) 
            {
              super(Color.TRANSPARENT);
              loadImageTaskReference = new WeakReference<AsyncLoadImageTask>(loadImageTask);
            }

            public AsyncLoadImageTask getLoadImageTask() 
            {
              return loadImageTaskReference.get();
            }
          }
          
          /**
           * Loads one thumbnail off the UI thread and delivers it only to the ImageView still
           * bound to this task. The view is held weakly so a pending load does not keep a
           * discarded cell alive.
           */
          public class AsyncLoadImageTask extends AsyncTask<AofMediaInfo, Void, Bitmap>
          {
        	private String key = null;
        	private AofMediaInfo aofMediaInfo;
            private final WeakReference<ImageView> imageViewReference;
            public AsyncLoadImageTask(ImageView imageview){
                imageViewReference = new WeakReference<ImageView>(imageview);
            }

            @Override
            protected Bitmap doInBackground(AofMediaInfo... params){
                aofMediaInfo = params[0];
                // The file path is both the cache key and the key compared by cancelPotentialLoad.
                key = aofMediaInfo.getFilePath();
                // The host's memory cache is tried first; on a miss the host produces the bitmap,
                // and only a non-null result is cached.
                Bitmap bmp = mCallBack.IAof_getBitmapFromMemCache(key);
                if(bmp == null){
                  bmp = mCallBack.IAof_GetThumbBitmap(aofMediaInfo);
                  if(bmp != null){
                    mCallBack.IAof_addBitmapToMemoryCache(key, bmp);
                  }
                }
                return bmp;
            }
            
            @Override
            protected void onPostExecute(Bitmap resultBitmap){
                if (isCancelled())
                {
                    resultBitmap = null;
                }

                if (imageViewReference != null)
                {
                    ImageView imageview = imageViewReference.get();
                    AsyncLoadImageTask loadImageTask = getAsyncLoadImageTask(imageview);
                    // Change bitmap only if this process is still associated with it
                    if (this == loadImageTask)
                    {
                    	if(resultBitmap != null)
                    		imageview.setImageBitmap(resultBitmap);
                    }
                }
                super.onPostExecute(resultBitmap);
            }
          } 
      }
            
      /**
       * Toggles a whole date row. Checking adds every item of the row not already selected and
       * then runs the full select-all check; unchecking removes the row's items and resets the
       * select-all icon.
       */
      private View.OnClickListener mSelectionListener = new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if(mMultiChoiceMode)
          {
            ImageView selectionIndicator = (ImageView) view;
            SelectionStatusHolder holder = (SelectionStatusHolder) selectionIndicator.getTag();
            // The row is found through the position getView stored in the indicator's tag.
            ArrayList<AofMediaInfo> mediaInfoSubList = mMediaInfoMap.get(mThumbNailListAdapter.getItem(holder.mPosition));
            
            if(holder.mSelectionDrawable == R.drawable.check_unselect)
            {
              selectionIndicator.setImageResource(R.drawable.check_select);
              holder.mSelectionDrawable = R.drawable.check_select;
              
              for(AofMediaInfo aofMediaInfo : mediaInfoSubList)
              {
            	if(!mSelectedItems.contains(aofMediaInfo))
            		mSelectedItems.add(aofMediaInfo);
              }

              checkingSelectedAll();
            }
            else
            {
              mSelectedItems.removeAll(mediaInfoSubList);
              selectionIndicator.setImageResource(R.drawable.check_unselect);
              holder.mSelectionDrawable = R.drawable.check_unselect;
              
              SelectionStatusHolder ssh3 = (SelectionStatusHolder) mCheckAllSelectedIcon.getTag();
              mCheckAllSelectedIcon.setImageResource(R.drawable.commonapp_pb_unselect_all);
              ssh3.mSelectionDrawable = R.drawable.commonapp_pb_unselect_all;
            }
            
            
            // The list is redrawn so the grid check marks follow the row change, and the count
            // label is updated or multi-choice mode is left.
            mThumbNailListAdapter.notifyDataSetChanged();   
            itemSelected();
          }
        }
      };
      
      /**
       * Posted through runOnUiThread, so it can be called from any thread; on the UI thread it
       * runs at once. It clears the selection, restores the normal action bar, tells the host no
       * action is active and unlocks the drawer.
       */
      public void clearMultiChoiceMode(){
		  getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
          mMultiChoiceMode = false;
          mSelectedItems.clear();
          mContextualBar.setVisibility(View.GONE);
          mCustomActionBar.setVisibility(View.VISIBLE);
          mLiveViewIcon.setVisibility(View.VISIBLE);
          mCallBack.IAof_SetActionItemSelected(ActionItemSelected.NONE);
		  mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
          mThumbNailListAdapter.notifyDataSetChanged();
				}
    	  });
	  }
      
      @Override
      public void onAttach(Activity activity)
      {
        super.onAttach(activity);
        // Fails early during attach if the activity lacks the callback interface, instead of
        // failing on the first callback.
        if(!(activity instanceof iAof_Playback))
        {
            throw new ClassCastException(activity.toString() + " must implement iAof_Playback");
        }
        mCallBack = (iAof_Playback) activity;
        
        Log.d("AofFrg_IndexViewer", "onAttach");
      }
      
      @Override
      public void onCreate(Bundle savedInstanceState){
    	  super.onCreate(savedInstanceState);    	  
          Log.d("AofFrg_IndexViewer", "onCreate"); 
          // The fragment instance is kept across activity re-creation, so fields such as
          // mMultiChoiceMode and mSelectedItems survive a rotation and onResume can restore the
          // contextual bar.
          setRetainInstance(true); 
      }
      
      @Override
      public void onActivityCreated(Bundle savedInstanceState)
      {
          super.onActivityCreated(savedInstanceState);
          Log.d("AofFrg_IndexViewer", "onActivityCreated");
      }
      
      @Override
      public void onStart() {
    	  super.onStart();
          Log.d("AofFrg_IndexViewer", "onStart");
          // Looks up the delete dialog by the tag ShowDeleteDialog uses and dismisses it if one is
          // still present when the fragment starts.
          AofFrg_DeleteDlg fragment_del=(AofFrg_DeleteDlg) getFragmentManager().findFragmentByTag("Test");
          if(fragment_del!=null) {
             Log.e("AAAA", "Visible : "+fragment_del.isVisible());
             fragment_del.dismiss();  
          }

      }
      
      /**
       * Formats one fixed instant with the system short date format, turns "-" into "/", and
       * compares the text with that instant formatted by each of the three patterns. The first
       * pattern that matches is returned; if none matches, for example because the system format
       * uses a two-digit year, it falls back to "MM/dd/yyyy".
       */
      @SuppressLint("SimpleDateFormat")
      public String getCurrentShortDateFormat()
      {
    	  String[] SFs = {"MM/dd/yyyy","dd/MM/yyyy","yyyy/MM/dd"};
    	  Date date = new Date(24638400000L);
    	  DateFormat shortDateFormat = android.text.format.DateFormat.getDateFormat(getActivity().getApplicationContext());
    	  String current = shortDateFormat.format(date).replaceAll("-", "/");

    	  // Created with the default pattern only for the log line below; applyPattern then swaps
    	  // in each candidate pattern.
    	  SimpleDateFormat which = new SimpleDateFormat(); 
    	  Log.d(LOG_TAG, "----- getCurrentShortDateFormat.shortDateFormat.format(date) = " + current);
    	  Log.d(LOG_TAG, "----- which.format(date) = " + which.format(date));
    	  int ndxMatch = -1; 
    	  for(int i = 0; i < SFs.length; i++)
    	  {
    		  which.applyPattern(SFs[i]); 
    		  if(which.format(date).compareTo(current) == 0)
    		  {
    			  ndxMatch = i; 
    			  break; 
    		  }
    	  }
    	  
    	  String s;
    	  if (ndxMatch == -1) {
    		  Log.w(LOG_TAG, "----- getCurrentShortDateFormat() get null, replace with -----" + SFs[0]);
    		  s = SFs[0];
    	  }else{
    		  s = SFs[ndxMatch];
    	  }
    	  
    	  return s;
      }
      
      /**
       * Rebuilds the screen state on every resume. It clears loader bookkeeping, reads the date
       * format, source and camera availability, and installs the listeners and slide menu. Data is
       * loaded from a worker thread after the playback mode wait, and the contextual bar is
       * restored if multi-choice mode was retained.
       */
      @Override
      public void onResume(){
          super.onResume();
          
          // The task list and the executor reference are cleared, so the first grid bind after
          // resume creates a new executor.
          mATaskList.clear();
          m_ThmLoaderThreadPool = null;
          // Saved scroll positions survive only when the host reports its restart flag; otherwise
          // both sources start at the top.
          if(!mCallBack.IAof_GetAppRestartFlag()) 
              resetTopIndex();	  
          mCurrentShortDateFormat = getCurrentShortDateFormat();
          Log.d(LOG_TAG,"----- onResume.mCurrentShortDateFormat-----" + mCurrentShortDateFormat);
         
          // The source selection comes from the host, so it matches what the activity last
          // recorded.
          mIsCameraSelected = mCallBack.IAof_IsCameraSelected();
          
          Log.d(LOG_TAG,"----- onResume.mIsCameraSelected-----" + mIsCameraSelected);
         
          mIsCameraAvailable = mCallBack.IAof_GetDeviceCount() > 0;
         
          if(mIsCameraSelected && !mIsCameraAvailable)
          {
          }
          configureListeners();
          LoadSlideMenu();
          // The wait for the playback mode runs on a worker thread, so the UI thread is not blocked.
          final Activity activity = getActivity();
          // The activity is captured before the thread starts, so the final post does not depend
          // on getActivity() at that later time.
          new Thread(new Runnable() {

			@Override
			public void run() {
          try{
		  // This blocks the worker thread for up to 10 s until the activity reports phone mode or
		  // that the playback mode is set. It is only woken early if the activity calls notify on
		  // itself.
		  synchronized (mCallBack) {
		  if(!(mCallBack.IAof_IsPbEnterPhoneMode() || mCallBack.IAof_IsPlaybackModeSet()))
			  mCallBack.wait(10000); // wait at most 10 s for the playback mode
		  }
	  }catch(Exception e){
    	e.printStackTrace();
    }
          // loadData is posted to the UI thread when the wait ends, and runs only while this
          // fragment is still resumed; a later onResume loads again.
          activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(isResumed())
					loadData();
			}
		}); 
			}
		}).start();
          // A retained instance can come back in multi-choice mode, so the contextual bar, action
          // state, select-all icon and count are restored from the kept selection.
          if(mMultiChoiceMode)
          {
	    	mCustomActionBar.setVisibility(View.GONE);
	        mContextualBar.setVisibility(View.VISIBLE);
	        mCallBack.IAof_SetActionItemSelected(ActionItemSelected.LONG_PRESS);
	        checkingSelectedAll();
	        itemSelected();
          }
          Log.d(LOG_TAG,"onResume");
      }
      
      @Override
      public void onPause(){
      	super.onPause();
      	// Pending thumbnail loads are stopped while the fragment is not in the foreground.
      	cancelThmLoader();

        Log.d("AofFrg_IndexViewer", "onPause");
      }
      
      @Override
      public void onStop(){
          super.onStop();
          
          cancelThmLoader();	
          Log.d("AofFrg_IndexViewer", "onStop");
      }
      
      /**
       * Saves the scroll position of the current source, the same way the device icon listener
       * does, so loadData can restore it when the view is rebuilt.
       */
      @Override
      public void onDestroyView()
      {
    	    if(mIsCameraSelected)
    	    {
	            mListIndexCam = mThumbnailList.getFirstVisiblePosition();
	            View vChild = mThumbnailList.getChildAt(1);
	            mListTopCam = vChild == null ? 0 : vChild.getTop() - mThumbnailList.getPaddingTop();
    	    }
    	    else{
	            mListIndexPhone = mThumbnailList.getFirstVisiblePosition();
	            View vChild = mThumbnailList.getChildAt(1);
	            mListTopPhone = vChild == null ? 0 : vChild.getTop() - mThumbnailList.getPaddingTop();

    	    }
          	super.onDestroyView();
        	Log.d("AofFrg_IndexViewer", "onDestroyView");
        	deleteInstance();
      }
      
      @Override
      public void onDestroy(){
          super.onDestroy();
          Log.d("AofFrg_IndexViewer", "onDestroy");
          // Drops the reference to the activity, so the callback is not held past the fragment's
          // lifetime.
          mCallBack = null;
      }
      
      @Override
      public void onDetach(){
          super.onDetach();
          Log.d("AofFrg_IndexViewer", "onDetach");
      }
      
      /**
       * Empties the current map in place and redraws; the adapter's key snapshot stays as it is
       * until the next loadList.
       */
      public void RefreshThumbnail(){
    	Log.i(LOG_TAG, "RefreshThumbnail()");
        mMediaInfoMap.clear();
        mThumbNailListAdapter.notifyDataSetChanged();
      }
      
      private void MeasureTimeStart(String funcname){
      }
      
      private void MeasureTimeEnd(String funcname){
      }
      
      /**
       * Releases the slide menu's instance and the root view reference; called from onDestroyView
       * and ReleaseFragment.
       */
      public void deleteInstance(){
          AofFrg_PbSlideMenu.delInstance();
          mIndexView = null;
      }
      public void ReleaseFragment(){
          deleteInstance();
    }
      
      /**
       * Returns both sources to the top of the list, index 0 with offset 0.
       */
      private void resetTopIndex()
      {
    	  mListIndexCam = 0;
          mListTopCam = 0;
          mListIndexPhone = 0;
          mListTopPhone = 0;
      }
      
	@Override
	public void IFrg_Delete_YesClick() {
		// Confirmation is forwarded unchanged to the host, which holds the files assigned for
		// deletion.
		mCallBack.IAof_Delete_YesClick();
	}

	@Override
	public void IFrg_Delete_NoClick() {
		// On cancel the action state goes back to LONG_PRESS; multi-choice mode and the selection
		// are left as they were, and the list is redrawn.
		mCallBack.IAof_SetActionItemSelected(ActionItemSelected.LONG_PRESS);
		mThumbNailListAdapter.notifyDataSetChanged();
	}
	@Override
	public void IFrg_InvokingBkgndKeepAliveNotificaion(boolean b) {
		mCallBack.IAof_InvokingBkgndKeepAliveNotificaion(b);
	}

	/**
	 * The dialog targets this fragment, so its yes and no answers reach the IFrg_ methods above.
	 * Its tag matches the lookup in onStart, which dismisses any copy still around when the
	 * fragment starts again.
	 */
	private void ShowDeleteDialog()
	{
		AofFrg_DeleteDlg fragment_del=new AofFrg_DeleteDlg();
     fragment_del.setTargetFragment(this,-1 );
     fragment_del.show(getFragmentManager(),"Test");
	}
	
  }
