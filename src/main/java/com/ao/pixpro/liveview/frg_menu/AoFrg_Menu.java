/*
 * Runs the live-view menu screen: a first-level list that switches between a function tab (color
 * filter and EIS, listed only when the camera reports them available) and a settings tab, plus a
 * second-level list of color filter choices. Every item object is built once in onCreate into
 * mTotalMenuItem, indexed by item ID, and each tab builder only picks and refreshes those shared
 * objects before handing a new list to the main adapter. Taps and switch toggles become requests
 * to the host activity through mCallback, often with a loading indicator. The base class then
 * calls the toNotify hooks, which rebuild the visible list and hide the indicator. onCreateView
 * must run before onStart, because onStart lays out the views and attaches both adapters to them.
 */
package com.ao.pixpro.liveview.frg_menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;
import com.ao.pixpro.liveview.AoLvRes;
import com.ao.utility.AoDBug;

import java.util.ArrayList;
import java.util.List;

public class AoFrg_Menu extends AoLvBaseFragment {
	/**
	 * Evaluates to the simple class name in brackets, for example "[AoFrg_Menu]", and prefixes
	 * every log line from this fragment.
	 */
	private final String LOG_TAG = String.format("[%s]", getClass().getSimpleName());
	//=== Menu Item ID define ===================================================
	final int ITEM_IMAGE_SIZE       = 0;
	final int ITEM_MOVIE_SIZE       = 1;
	final int ITEM_POWER_OFF        = 2;
	final int ITEM_TOUCH_FOCUS      = 3;

	final int ITEM_COLOR_FILTER     = 5;

	final int ITEM_EIS              = 8;

	final int ITEM_TOUCH_CAPTURE    = 9;

	final int ITEM_WIFI_PASSWORD    = 14;

	final int ITEM_FORMAT           = 15;
	final int ITEM_RESET            = 16;
	
	final int ITEM_ABOUT            = 17;
	final int ITEM_MAX              = 18;
	
	// indexed by item ID; the IDs without an item have no title
	final int[] itemStrID = new int[] {
		R.string.STR_menu_image_size,
		R.string.STR_menu_movie_size,
		R.string.STR_menu_power_off,
		R.string.STR_menu_touch_focus,
		0,
		R.string.STR_menu_color,
		0, 0,
		R.string.STR_menu_eis,
		R.string.STR_menu_touch_capture,
		0, 0, 0, 0,
		R.string.STR_menu_password,
		R.string.STR_menu_format,
		R.string.STR_menu_reset,
        R.string.STR_menu_about
	};

	/**
	 * Shared instance handed out by getInstance; delInstance drops it so the next getInstance
	 * builds a fresh fragment.
	 */
	private static AoFrg_Menu myInstance = null;
	private AoLvRes myRes = null;

	ImageView imgMenuFuncMenuIcon = null;
	ImageView imgMenuSettingMenuIcon = null;
	ImageView imgMenuCloseMenuIcon = null;
	ImageView imgMenuBackIcon = null;
	ImageView imgMenuDivide = null;
	TextView txtMenuLayer2Title = null;
	ListView lvMenuMainMenuGroup = null;
	ListView lvMenuSubMenuGroup = null;
	Context mContext = null;

	/**
	 * isInFuncMenu records which tab fills the first-level list. The two layer-2 flags are always
	 * set together by showMainMenuUI and showSubMenuUI. The back key and touch-capture updates
	 * read isLayer2Menu; the tablet sub-menu refresh reads layer2MenuShowing.
	 */
	boolean isInFuncMenu            = true;
	boolean isLayer2Menu            = false;
	boolean layer2MenuShowing       = false;

	/**
	 * Filled from activity replies in onStart and kept current by toNotifyTouchCapInfoUpdate and
	 * toNotifyGpsInfoUpdate. isTouchCapOn feeds the switch state of the touch capture item.
	 */
	boolean isTouchCapOn            = false;
	boolean isGPSInfoOn             = false;
	boolean isGPSEnable             = false;

	/**
	 * ID of the row highlighted as the open entry on a tablet, where both levels show at once; -1
	 * means no row is highlighted. A tab switch clears it.
	 */
	int mCurFuncMenuDefaultItemID   = -1;

	List<AoMenuItemInfo> mTotalMenuItem = null;
	AoMainMenuAdapter mainMenuAdapter = null;
	AoSubMenuAdapter subMenuAdapter = null;
	
    public static AoFrg_Menu getInstance() {
    	if(myInstance == null) {
    		myInstance = new AoFrg_Menu();
    	}
    	return myInstance;
    }

    public AoFrg_Menu() {
        super();
    }

    public static void delInstance() {
    	myInstance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The view is inflated with attachToRoot false, so the fragment container attaches it.
    	View curView = inflater.inflate(R.layout.aolv_frg_lvmenuui, container, false);

    	imgMenuFuncMenuIcon = (ImageView)curView.findViewById(R.id.imgMenuFuncMenuIcon);
    	imgMenuSettingMenuIcon = (ImageView)curView.findViewById(R.id.imgMenuSettingMenuIcon);
    	imgMenuCloseMenuIcon = (ImageView)curView.findViewById(R.id.imgMenuCloseMenuIcon);
    	imgMenuDivide = (ImageView)curView.findViewById(R.id.imgMenuDivide);
    	imgMenuBackIcon = (ImageView)curView.findViewById(R.id.imgMenuBackIcon);
    	txtMenuLayer2Title = (TextView)curView.findViewById(R.id.txtMenuLayer2Title);
    	lvMenuMainMenuGroup = (ListView)curView.findViewById(R.id.lvMenuMainMenuGroup);
    	lvMenuSubMenuGroup = (ListView)curView.findViewById(R.id.lvMenuSubMenuGroup);

		// The listener fields are set in field initializers when the fragment is constructed, so
		// they already exist when they are wired here.
		imgMenuCloseMenuIcon.setOnClickListener(mOnMenuCloseMenuIconClick);
		imgMenuFuncMenuIcon.setOnClickListener(mOnSelectMenuTypeClick);
		imgMenuSettingMenuIcon.setOnClickListener(mOnSelectMenuTypeClick);
		lvMenuMainMenuGroup.setOnItemClickListener(mOnMainMenuItemClick);
		lvMenuSubMenuGroup.setOnItemClickListener(mOnSubMenuItemClick);
		// The back icon is shown only on a phone at the second level, and returns to the first
		// level without sending any request.
		imgMenuBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showMainMenuUI();
			}
		});
        return curView;
    }

	private View.OnClickListener mOnMenuCloseMenuIconClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// close the menu
			mCallback.toSendRequestToActivity(-2147483399, null, null, null);
		}
	};

	/**
	 * Both tab icons share this listener. A tab's list is rebuilt only when the tap changes the
	 * tab; tapping the tab already open just refreshes the icons.
	 */
	private View.OnClickListener mOnSelectMenuTypeClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.imgMenuFuncMenuIcon:
					if(isInFuncMenu == false) {
						if(mCurFuncMenuDefaultItemID > -1) {
							// Item objects are reused across rebuilds, so the highlight flag must
							// be cleared on the stored object itself. Otherwise the row would come
							// back highlighted the next time the function tab is built.
							mTotalMenuItem.get(mCurFuncMenuDefaultItemID).isDefaultItem = false;
							mCurFuncMenuDefaultItemID = -1;
						}
						prepareFuncMenuItem();
						showMainMenuUI();
					}
					isInFuncMenu = true;
					break;
				case R.id.imgMenuSettingMenuIcon:
					if(isInFuncMenu == true) {
						if(mCurFuncMenuDefaultItemID > -1) {
							mTotalMenuItem.get(mCurFuncMenuDefaultItemID).isDefaultItem = false;
							mCurFuncMenuDefaultItemID = -1;
						}
						prepareSettingMenuItem();
						showMainMenuUI();
					}
					isInFuncMenu = false;
					break;
				default:
					// Reached only for a view id other than the two tab icons.
					AoDBug.throwError("mOnSelectMenuTypeClick unknown type");
					break;
			}
			updateMenuTypeIcon();
		}
	};
	
	/**
	 * Called by a row's switch with the item ID bound in getView. EIS sends parameter 28 as 1 or
	 * 0, touch capture goes to the activity, and any other ID is ignored.
	 */
	private AoMenuItemLayout.OnSwitchIconListener mSwitchIconListener = new AoMenuItemLayout.OnSwitchIconListener() {
		@Override
		public void OnSwitchIconChange(int id, boolean newValue) {
			AoDBug.d(LOG_TAG, "ID : " + id + " newValue = " + newValue);
			switch (id) {
				case ITEM_EIS:
					toChangeParameterSettingAt(28, newValue == true ? 1 : 0);
					break;
				case ITEM_TOUCH_CAPTURE:
					toChangeTouchCapSetting(newValue);
					break;
			}
		}
	};

	/**
	 * When true, the next update of parameter 37 with a value above 0 opens a one-button dialog.
	 * The flag is cleared after any update of 37 while it is set.
	 */
	boolean isToShowDlg = false;
	
	private AdapterView.OnItemClickListener mOnMainMenuItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item comes from the tag set in AoMainMenuAdapter.getView, not from position, so
			// the handler reads the same object the row was drawn from.
			AoMenuItemInfo curItem = (AoMenuItemInfo)view.getTag();
			switch (curItem.ID) {
			case ITEM_COLOR_FILTER:
				toShowColorFilterSubMenu();
				// On a tablet the first level stays visible beside the choices, so the color
				// filter row is marked as the open entry.
				if(isTablet == true) {
					mCurFuncMenuDefaultItemID = curItem.ID;
					mainMenuAdapter.toSetDefaultState(curItem.ID);
				}
				break;
			case ITEM_EIS:
				// Toggles by the stored value: 1 sends 0, and any other value sends 1; for
				// example, a never-set curValue of -1 sends 1.
				int newValue = (curItem.curValue == 1) ? 0 : 1;
				toChangeParameterSettingAt(28, newValue);
				break;
			case ITEM_TOUCH_CAPTURE:
				// Only the request is sent here. The switch state is refreshed when the activity
				// reports back through toNotifyTouchCapInfoUpdate.
				boolean newState = !curItem.isSwitchOn;
				toChangeTouchCapSetting(newState);
				break;
			case ITEM_WIFI_PASSWORD:
				mCallback.toSendRequestToActivity(-2147483567, null, null, null);
				break;
			case ITEM_FORMAT:
				toShowTwoBtnDialog(
						getResources().getText(R.string.STR_menu_format).toString(),
						getResources().getText(R.string.STR_dialog_format_erase_sdcard).toString(),
						getResources().getText(R.string.STR_format_caps).toString(), toDoFormat,
						getResources().getText(R.string.STR_cancel_caps).toString(), toDismissDlg);
				break;
			case ITEM_RESET:
				toShowTwoBtnDialog(
						getResources().getText(R.string.STR_menu_reset).toString(),
						getResources().getText(R.string.STR_dialog_resetting_camera).toString(),
						getResources().getText(R.string.STR_reset_caps).toString(), toDoReset,
						getResources().getText(R.string.STR_cancel_caps).toString(), toDismissDlg);
				
				break;
			case ITEM_ABOUT:
				mCallback.toSendRequestToActivity(-2147483566, null, null, null);
				break;
			default:
				AoDBug.d(LOG_TAG, "Item ID : " + curItem.ID + " onClick !!");
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnSubMenuItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// On a phone, tapping the choice that is already selected just returns to the first
			// level, and no request goes out.
			AoSubMenuItemInfo curItem = (AoSubMenuItemInfo)view.getTag();
			if(curItem.isFocus == true && isTablet == false) {
				showMainMenuUI();
				return;
			}
			switch (curItem.ID) {
				case ITEM_COLOR_FILTER:
					// Sends the choice's own value as parameter 13. On a tablet the list stays
					// open and is redrawn when toNotifyParameterUpdate reports parameter 13.
					toChangeParameterSettingAt(13, curItem.selfValue);
					if(isTablet == false) {
						showMainMenuUI();
					}
					break;
				default:
					AoDBug.d(LOG_TAG, "Item ID : " + curItem.ID + " onClick !! and new value is " + curItem.selfValue);
					break;
			}
		}
	};
	
	
	private DialogInterface.OnClickListener toDoFormat = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The loading UI shown here is hidden by toNotifyDoFormatEnd, but only for a result of
			// 0 or -1.
			toRequestShowLoadingUI(2);
			mCallback.toSendRequestToActivity(-2147483594, null, null, null);
		}
	};
	
	private DialogInterface.OnClickListener toDoReset = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Like formatting, the loading UI stays up until toNotifyDoResetEnd receives 0 or -1.
			toRequestShowLoadingUI(2);
			mCallback.toSendRequestToActivity(-2147483593, null, null, null);
		}
	};
	
	private DialogInterface.OnClickListener toDismissDlg = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			toDismissDialog();
		}
	};
	
	
	/**
	 * The item objects are built here, before any view exists, so later tab rebuilds can assume
	 * every ID has an entry.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMsgHandler = new Handler();
		myRes = AoLvRes.getInstance();
		prepareTotalMenuItem();
	}

	/**
	 * Needs the views from onCreateView. Each start creates new adapters and resets to the
	 * function tab. The adapters must be set before prepareFuncMenuItem, which pushes its list
	 * into mainMenuAdapter.
	 */
	@Override
	public void onStart() {
		super.onStart();
		aoRelocationUIPosition();
		mContext = this.getActivity();
		mainMenuAdapter = new AoMainMenuAdapter(mContext);
		lvMenuMainMenuGroup.setAdapter(mainMenuAdapter);
		subMenuAdapter = new AoSubMenuAdapter(mContext);
		lvMenuSubMenuGroup.setAdapter(subMenuAdapter);
		isInFuncMenu = true;

		showMainMenuUI();
		toGetOperateModeInfo();
		toGetParamInfoAt(0);

		// query the current touch capture and GPS states
		Bundle bundle = mCallback.toSendRequestToActivity(-2147481339, null, null, null);
		// Bundle.getBoolean returns false for a missing key, so a reply without these keys reads
		// as touch capture off and GPS off.
		isTouchCapOn = bundle.getBoolean("com.ao.pixpro.touch.cap.value");
		bundle = mCallback.toSendRequestToActivity(-2147481338, null, null, null);
		isGPSEnable = bundle.getBoolean("com.ao.pixpro.gps.enable.state");
		isGPSInfoOn = bundle.getBoolean("com.ao.pixpro.gps.enable.value");

		// The function tab is built last, after the parameter and mode queries above.
		prepareFuncMenuItem();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		aoRelocationUIPosition();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Positions every view for one of three layouts: tablet, phone portrait and phone landscape.
	 * All sizes come from dimension resources, plus the current screen width w and height h in
	 * pixels.
	 */
	private void aoRelocationUIPosition() {
		int orientation = this.getResources().getConfiguration().orientation;
		int w = this.getResources().getDisplayMetrics().widthPixels;
		int h = this.getResources().getDisplayMetrics().heightPixels;

		RelativeLayout.LayoutParams lpFuncIcon = null;
		RelativeLayout.LayoutParams lpSettingIcon  = null;
		RelativeLayout.LayoutParams lpCloseIcon  = new RelativeLayout.LayoutParams((int)getPixel(R.dimen.size_32dp), (int)getPixel(R.dimen.size_32dp));
        RelativeLayout.LayoutParams lpBackIcon  = new RelativeLayout.LayoutParams((int)getPixel(R.dimen.size_32dp), (int)getPixel(R.dimen.size_32dp));
		RelativeLayout.LayoutParams lpLvMainMenu  = null;
		RelativeLayout.LayoutParams lpLvSubMenu = null;
		RelativeLayout.LayoutParams lpLayer2Title = null;
		RelativeLayout.LayoutParams lpDivide = null;
		
		// Tablet: a left column dview wide holds the tabs and the first-level list, and the rest
		// of the width holds the title and second-level list. The close icon's right margin puts
		// its right edge 17dp short of the column edge. For example, with w 1200, dview 360 and
		// 1dp equal to 1px, the margin is 1200 - 343 = 857. The back icon keeps only its size,
		// since it stays hidden on a tablet.
		if (isTablet == true) {
			float dview = getPixel(R.dimen.size_360);
			lpFuncIcon = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_120dp),
					(int) getPixel(R.dimen.size_60dp));
			lpFuncIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpFuncIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpFuncIcon.leftMargin = (int) getPixel(R.dimen.size_16dp);
			lpSettingIcon = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_120dp),
					(int) getPixel(R.dimen.size_60dp));
			lpSettingIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpSettingIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpSettingIcon.leftMargin = (int) (getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_120dp) + getPixel(R.dimen.size_10dp));
			lpCloseIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpCloseIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpCloseIcon.topMargin = (int)getPixel(R.dimen.size_16dp);
			lpCloseIcon.rightMargin = w - (int)(dview - getPixel(R.dimen.size_16dp) - getPixel(R.dimen.size_1dp));
			
			lpLvMainMenu = new RelativeLayout.LayoutParams((int) dview, (int) (h - getPixel(R.dimen.size_60dp) - getPixel(R.dimen.size_1dp)));
			lpLvMainMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lpLvSubMenu = new RelativeLayout.LayoutParams((int) (w - dview), (int) (h - getPixel(R.dimen.size_60dp) - getPixel(R.dimen.size_1dp)));
			lpLvSubMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lpLvSubMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpLayer2Title = new RelativeLayout.LayoutParams((int) (w - dview), (int) getPixel(R.dimen.size_60dp));
			lpLayer2Title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpLayer2Title.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpDivide = new RelativeLayout.LayoutParams((int) getPixel(R.dimen.size_1dp), (int) h);
			lpDivide.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpDivide.leftMargin = (int) dview;
		} else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			lpFuncIcon = new RelativeLayout.LayoutParams((int)getPixel(R.dimen.size_120dp), (int)getPixel(R.dimen.size_60dp));
			lpFuncIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpFuncIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpFuncIcon.leftMargin = (int)getPixel(R.dimen.size_16dp);

			lpSettingIcon = new RelativeLayout.LayoutParams((int)getPixel(R.dimen.size_120dp), (int)getPixel(R.dimen.size_60dp));
			lpSettingIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpSettingIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpSettingIcon.leftMargin = (int)(getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_120dp) + getPixel(R.dimen.size_10dp));

			lpCloseIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpCloseIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpCloseIcon.topMargin = (int)getPixel(R.dimen.size_16dp);
			lpCloseIcon.rightMargin = (int)getPixel(R.dimen.size_16dp);

			lpBackIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpBackIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lpBackIcon.topMargin = (int)getPixel(R.dimen.size_16dp);
            lpBackIcon.leftMargin = (int)getPixel(R.dimen.size_16dp);

			lpLvMainMenu = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(h - getPixel(R.dimen.size_60dp) - getPixel(R.dimen.size_1dp)));
			lpLvMainMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lpLvSubMenu = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(h - getPixel(R.dimen.size_60dp) - getPixel(R.dimen.size_1dp)));
			lpLvSubMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			lpLayer2Title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)getPixel(R.dimen.size_60dp));
			lpLayer2Title.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			lpDivide = new RelativeLayout.LayoutParams(w, (int)getPixel(R.dimen.size_1dp));
			lpDivide.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpDivide.topMargin = (int)getPixel(R.dimen.size_60dp);
		} else {
			// Phone landscape: the tabs stack in an 84dp left column, with the function tab 146dp
			// above the bottom and the setting tab 16dp above it. The lists fill the remaining
			// width, w minus 85dp. The second-level list leaves 64dp at the top for the title, and
			// the divider is a vertical line at 84dp.
			lpFuncIcon = new RelativeLayout.LayoutParams((int)getPixel(R.dimen.size_84dp), (int)getPixel(R.dimen.size_120dp));
			lpFuncIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpFuncIcon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lpFuncIcon.bottomMargin = (int)(getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_120dp) + getPixel(R.dimen.size_10dp));
			
			lpSettingIcon = new RelativeLayout.LayoutParams((int)getPixel(R.dimen.size_84dp), (int)getPixel(R.dimen.size_120dp));
			lpSettingIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpSettingIcon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lpSettingIcon.bottomMargin = (int)getPixel(R.dimen.size_16dp);

			lpCloseIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpCloseIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpCloseIcon.topMargin = (int)getPixel(R.dimen.size_16dp);
			lpCloseIcon.leftMargin = (int)getPixel(R.dimen.size_16dp);

			lpBackIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpBackIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lpBackIcon.topMargin = (int)getPixel(R.dimen.size_16dp);
            lpBackIcon.leftMargin = (int)getPixel(R.dimen.size_16dp);

			lpLvMainMenu = new RelativeLayout.LayoutParams((int)(w - getPixel(R.dimen.size_84dp) - getPixel(R.dimen.size_1dp)), RelativeLayout.LayoutParams.MATCH_PARENT);
			lpLvMainMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpLvSubMenu = new RelativeLayout.LayoutParams((int)(w - getPixel(R.dimen.size_84dp) - getPixel(R.dimen.size_1dp)), (int)(h - getPixel(R.dimen.size_64dp) - getPixel(R.dimen.size_1dp)));
			lpLvSubMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpLvSubMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			lpLayer2Title = new RelativeLayout.LayoutParams((int)(w - getPixel(R.dimen.size_84dp) - getPixel(R.dimen.size_1dp)), (int)getPixel(R.dimen.size_64dp));
			lpLayer2Title.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			lpDivide = new RelativeLayout.LayoutParams((int)getPixel(R.dimen.size_1dp), (int)h);
			lpDivide.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpDivide.leftMargin = (int)getPixel(R.dimen.size_84dp);
		}
		// Called here because the orientation chosen above decides which icon set the tabs use.
		updateMenuTypeIcon();

		imgMenuCloseMenuIcon.setLayoutParams(lpCloseIcon);
		imgMenuBackIcon.setLayoutParams(lpBackIcon);
		txtMenuLayer2Title.setLayoutParams(lpLayer2Title);
		
		imgMenuFuncMenuIcon.setLayoutParams(lpFuncIcon);
		imgMenuSettingMenuIcon.setLayoutParams(lpSettingIcon);
		lvMenuMainMenuGroup.setLayoutParams(lpLvMainMenu);
		lvMenuSubMenuGroup.setLayoutParams(lpLvSubMenu);
		imgMenuDivide.setLayoutParams(lpDivide);
	}
	
	/**
	 * On a tablet the divider is never hidden here, because it still separates the two columns.
	 */
	private void showMainMenuUI() {
		isLayer2Menu = false;
		imgMenuCloseMenuIcon.setVisibility(View.VISIBLE);
		imgMenuFuncMenuIcon.setVisibility(View.VISIBLE);
		imgMenuSettingMenuIcon.setVisibility(View.VISIBLE);
		lvMenuMainMenuGroup.setVisibility(View.VISIBLE);
        imgMenuBackIcon.setVisibility(View.INVISIBLE);

		txtMenuLayer2Title.setVisibility(View.INVISIBLE);
		lvMenuSubMenuGroup.setVisibility(View.INVISIBLE);
		if(isTablet == false) {
			imgMenuDivide.setVisibility(View.INVISIBLE);
		}
		layer2MenuShowing = false;
	}

	/**
	 * A tablet keeps the first level visible next to the choices. A phone swaps the first level
	 * out and shows the back icon in its place.
	 */
	private void showSubMenuUI() {
		isLayer2Menu = true;
		layer2MenuShowing = true;
		if(isTablet == true) {
			imgMenuCloseMenuIcon.setVisibility(View.VISIBLE);
			imgMenuFuncMenuIcon.setVisibility(View.VISIBLE);
			imgMenuSettingMenuIcon.setVisibility(View.VISIBLE);
			lvMenuMainMenuGroup.setVisibility(View.VISIBLE);
			imgMenuBackIcon.setVisibility(View.INVISIBLE);
		} else {
			imgMenuCloseMenuIcon.setVisibility(View.INVISIBLE);
			imgMenuFuncMenuIcon.setVisibility(View.INVISIBLE);
			imgMenuSettingMenuIcon.setVisibility(View.INVISIBLE);
			lvMenuMainMenuGroup.setVisibility(View.INVISIBLE);
            imgMenuBackIcon.setVisibility(View.VISIBLE);
		}
		txtMenuLayer2Title.setVisibility(View.VISIBLE);
		lvMenuSubMenuGroup.setVisibility(View.VISIBLE);
		imgMenuDivide.setVisibility(View.VISIBLE);
	}

	private void updateMenuTypeIcon() {
		// Portrait and tablet layouts both put the tabs side by side in a top bar, so they share
		// one icon set; phone landscape uses the horizontal set.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || isTablet == true) {
			if(isInFuncMenu == true) {
				imgMenuFuncMenuIcon.setImageResource(R.mipmap.dv139_menu_capture_highlight);
				imgMenuSettingMenuIcon.setImageResource(R.mipmap.dv139_menu_setup_normal);
			} else {
				imgMenuFuncMenuIcon.setImageResource(R.mipmap.dv139_menu_capture_normal);
				imgMenuSettingMenuIcon.setImageResource(R.mipmap.dv139_menu_setup_highlight);
			}
		} else {
			if(isInFuncMenu == true) {
				imgMenuFuncMenuIcon.setImageResource(R.mipmap.dv139_menu_capture_highlight_horizontal);
				imgMenuSettingMenuIcon.setImageResource(R.mipmap.dv139_menu_setup_normal_horizontal);
			} else {
				imgMenuFuncMenuIcon.setImageResource(R.mipmap.dv139_menu_capture_normal_horizontal);
				imgMenuSettingMenuIcon.setImageResource(R.mipmap.dv139_menu_setup_highlight_horizontal);
			}
		}
	}

	/**
	 * Creates one object per ID from 0 to 17 in ID order, so mTotalMenuItem.get(ITEM_X) returns
	 * the item whose ID is ITEM_X. Each starts with its switch and focus icon hidden.
	 */
	private void prepareTotalMenuItem() {
		mTotalMenuItem = new ArrayList<AoMenuItemInfo>();
		for(int i=0;i<ITEM_MAX;i++) {
			AoMenuItemInfo item = new AoMenuItemInfo();
			mTotalMenuItem.add(item);
			item.ID = i;
			item.titleResID = itemStrID[i];
			item.isSwitchVisible = false;
			item.isFocusIconVisible = false;
		}
	}

	/**
	 * Lists an item only when its parameter state is 1, and copies in the current value first. For
	 * EIS, a value of 1 gives the on icon and an on switch; any other value, such as 0, gives off.
	 * If neither state is 1, the tab is empty.
	 */
	private void prepareFuncMenuItem() {
		List<AoMenuItemInfo> list = new ArrayList<AoMenuItemInfo>();
		// parameter 13: color filter
		if(getParaStateAt(13) == 1) {
			AoMenuItemInfo item = mTotalMenuItem.get(ITEM_COLOR_FILTER);
			item.curValue = getParaValueAt(13);
			item.focusIconResID = myRes.getColorFilterIconIDAt(item.curValue);
			list.add(item);
		}
		// parameter 28: EIS
		if(getParaStateAt(28) == 1) {
			AoMenuItemInfo item = mTotalMenuItem.get(ITEM_EIS);
			int value = getParaValueAt(28);
			int resID = (value == 1) ? R.mipmap.dv139_menu_eis_on : R.mipmap.dv139_menu_eis_off;

			item.curValue = value;
			item.focusIconResID = resID;
			item.isSwitchOn = value == 1;
			list.add(item);
		}
		mainMenuAdapter.toUpdateDataSet(list);
	}

	/**
	 * Settings keep a fixed order. Touch capture is inserted after touch focus only when
	 * mCurOpMode is 12 or less, or exactly 18; for example, mode 13 leaves it out.
	 */
	private void prepareSettingMenuItem() {
		List<AoMenuItemInfo> list = new ArrayList<AoMenuItemInfo>();
		list.add(mTotalMenuItem.get(ITEM_IMAGE_SIZE));
		list.add(mTotalMenuItem.get(ITEM_MOVIE_SIZE));
		list.add(mTotalMenuItem.get(ITEM_POWER_OFF));
		list.add(mTotalMenuItem.get(ITEM_TOUCH_FOCUS));

		// touch capture is offered only in some operate modes
		if(mCurOpMode <= 12 || mCurOpMode == 18) {
			AoMenuItemInfo item = mTotalMenuItem.get(ITEM_TOUCH_CAPTURE);
			item.isSwitchOn = isTouchCapOn;
			list.add(item);
		}
		
		list.add(mTotalMenuItem.get(ITEM_FORMAT));
		list.add(mTotalMenuItem.get(ITEM_RESET));

		list.add(mTotalMenuItem.get(ITEM_WIFI_PASSWORD));
		
		list.add(mTotalMenuItem.get(ITEM_ABOUT));

		mainMenuAdapter.toUpdateDataSet(list);
	}

	/**
	 * Builds one choice per available value of parameter 13 and marks the value equal to the
	 * current setting as focused, so at most one choice is marked unless values repeat.
	 */
	private void toShowColorFilterSubMenu() {
		AoLvBaseFragment.ItemListGP itemList = toGetParaItemListAt(13);
		if(itemList == null) {
			AoDBug.throwError("toShowColorFilterSubMenu  with null list");
		}
		if(itemList.availableList.length == 0) {
			AoDBug.throwError("toShowColorFilterSubMenu  no item");
		}

		List<AoSubMenuItemInfo> list = new ArrayList<AoSubMenuItemInfo>();
		// swap the second and third entries for display order
		if(itemList.availableList.length >= 3) {
			int tmp = itemList.availableList[1];
			itemList.availableList[1] = itemList.availableList[2];
			itemList.availableList[2] = tmp;
		}
		int curColor = getParaValueAt(13);
		for(int i=0;i<itemList.availableList.length;i++) {
			int itemValue = itemList.availableList[i];
			AoSubMenuItemInfo item = new AoSubMenuItemInfo();
			item.ID = ITEM_COLOR_FILTER;
			item.selfValue = itemValue;
			item.isFocus = (curColor == item.selfValue);
			item.resID = myRes.getColorFilterIconIDAt(itemValue);
			item.strID = myRes.getColorFilterStrIDAt(itemValue);
			list.add(item);
		}

		txtMenuLayer2Title.setText(itemStrID[ITEM_COLOR_FILTER]);
		subMenuAdapter.toUpdateDataSet(list);
		showSubMenuUI();
	}

	/**
	 * Every parameter change goes through this method: it shows the loading UI, packs the id and
	 * value into a bundle, and sends one request. toNotifyParameterUpdate hides the loading UI
	 * when the update is not value-only.
	 */
	private void toChangeParameterSettingAt(int id, int newValaue) {
		AoDBug.d(LOG_TAG, "toChangeParameterSettingAt(" + id + ") with newValue = " + newValaue);

		toRequestShowLoadingUI(1);
		Bundle inputData = new Bundle();
		inputData.putInt("com.ao.pixpro.para.update.id", id);
		inputData.putInt("com.ao.pixpro.para.update.new.value", newValaue);
		mCallback.toSendRequestToActivity(-2147483599, inputData, null, null);
	}

	private void toChangeWifiSaveSetting(boolean newValue) {
		AoLvBaseFragment.ItemListGP itemList = toGetParaItemListAt(38);
		if(itemList == null) {
			AoDBug.throwError("toChangeWifiSaveSetting  with null list");
		}
		if(itemList.availableList.length == 0) {
			AoDBug.throwError("toChangeWifiSaveSetting  no item");
		}
		// Turning on sends the second available value, so the list needs at least two entries;
		// turning off always sends 0.
		int curValue = newValue == true ? itemList.availableList[1] : 0;
		toChangeParameterSettingAt(38, curValue);
	}

	private void toChangePowerSaveSetting(boolean newValue) {
		AoLvBaseFragment.ItemListGP itemList = toGetParaItemListAt(37);
		if(itemList == null) {
			AoDBug.throwError("toChangePowerSaveSetting  with null list");
		}
		if(itemList.availableList.length == 0) {
			AoDBug.throwError("toChangePowerSaveSetting  no item");
		}
		// Same rule as the wifi setting, for parameter 37: on sends availableList[1], off sends 0.
		int curValue = newValue == true ? itemList.availableList[1] : 0;
		toChangeParameterSettingAt(37, curValue);
	}

	private void toChangeTouchCapSetting(boolean newValue) {
		AoDBug.d(LOG_TAG, "toChangeTouchCapSetting with newValue = " + newValue);

		// Unlike parameter changes, this request shows no loading UI; the new state comes back
		// through toNotifyTouchCapInfoUpdate.
		Bundle inputData = new Bundle();
		inputData.putBoolean("com.ao.pixpro.touch.cap.value", newValue);
		mCallback.toSendRequestToActivity(-2147483598, inputData, null, null);
	}

	private void toChangeGpsSetting(boolean newValue) {
		AoDBug.d(LOG_TAG, "toChangeGpsSetting with newValue = " + newValue);

		Bundle inputData = new Bundle();
		inputData.putBoolean("com.ao.pixpro.gps.enable.value", newValue);
		mCallback.toSendRequestToActivity(-2147483597, inputData, null, null);
	}

	private void toChangeWindCutSetting(boolean newValue) {
		AoDBug.d(LOG_TAG, "toChangeWindCutSetting with newValue = " + newValue);
		// Maps the boolean to 1 or 0 for parameter 43.
		toChangeParameterSettingAt(43, newValue == true ? 1 : 0);
	}

	private void toChangeDateTimeStampSetting(boolean newValue) {
		AoDBug.d(LOG_TAG, "toChangeWindCutSetting with newValue = " + newValue);
		// Maps the boolean to 1 or 0 for parameter 34.
		toChangeParameterSettingAt(34, newValue == true ? 1 : 0);
	}
	
	@Override
	protected void toNotifyOnBackKeyPress() {
		// On a phone, back at the second level returns to the first level. Everywhere else it
		// sends the same request as the close icon.
		if(isLayer2Menu == true && isTablet == false) {
			showMainMenuUI();
			return;
		}
		mCallback.toSendRequestToActivity(-2147483399, null, null, null);
	}
	
	@Override
	protected void toNotifyParameterUpdate(int paraID, boolean isValueOnly) {
		super.toNotifyParameterUpdate(paraID, isValueOnly);
		// Routes each parameter to the tab that shows it, and rebuilds only while that tab is
		// open. Parameters 6, 13, 25, 28 and 43 go to the function tab; 34, 37, 38 and 44 go to
		// the settings tab. On a tablet with choices showing, 6, 13 and 44 also redraw the second
		// level.
		switch (paraID) {
			case 6:
				if(isInFuncMenu == true) {
					prepareFuncMenuItem();
				}
				if(isTablet == true && layer2MenuShowing == true) {
					toShowTimeLapseSubMenu();
				}
				break;
			case 13:
				if(isInFuncMenu == true) {
					prepareFuncMenuItem();
				}
				if(isTablet == true && layer2MenuShowing == true) {
					toShowColorFilterSubMenu();
				}
				break;
			case 25:
			case 28:
			case 43:
				if(isInFuncMenu == true) {
					prepareFuncMenuItem();
				}
				break;
			case 34:
			case 37:
			case 38:
				if(isInFuncMenu == false) {
					prepareSettingMenuItem();
				}
				break;
			case 44:
				if(isInFuncMenu == false) {
					prepareSettingMenuItem();
				}
				if(isTablet == true && layer2MenuShowing == true) {
					toShowVolumeSubMenu();
				}
				break;
		}

		if(paraID == 37) {
			if(isToShowDlg == true) {
				int value = getParaValueAt(paraID);
				if(value > 0) {
					toShowOneBtnDialog("R.string.STR_menu_power_off", "R.string.STR_dialog_info_poweroff", getString(R.string.STR_ok_caps));
				}
				isToShowDlg = false;
			}
		}
		// Only full updates close the loading UI opened by toChangeParameterSettingAt; value-only
		// updates leave it as it is.
		if(isValueOnly == false) {
			toRequestHideLoadingUI();
		}
	}

	/**
	 * On a phone the function list is rebuilt only while its first level is visible; a tablet
	 * rebuilds the settings list while that tab is open.
	 */
	@Override
	protected void toNotifyTouchCapInfoUpdate(boolean isSomeTouchCapOn) {
		super.toNotifyTouchCapInfoUpdate(isSomeTouchCapOn);
		isTouchCapOn = isSomeTouchCapOn;
		if(isTablet == true) {
			if(isInFuncMenu == false) {
				prepareSettingMenuItem();
			}
		} else {
			if(isLayer2Menu == false && isInFuncMenu == true) {
				prepareFuncMenuItem();
			}
		}
	}

	@Override
	protected void toNotifyGpsInfoUpdate(boolean newEnableState, boolean newGpsOnoffState) {
		super.toNotifyGpsInfoUpdate(newEnableState, newGpsOnoffState);
		isGPSInfoOn = newGpsOnoffState;
		isGPSEnable = newEnableState;
		if(isTablet == true && isInFuncMenu == false) {
			prepareSettingMenuItem();
		}
	}
	
	@Override
	protected void toNotifyDoFormatEnd(int result) {
		AoDBug.d(LOG_TAG, "toNotifyDoFormatEnd with result = " + result);
		switch (result) {
			case 0:
			case -1:
				toRequestHideLoadingUI();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void toNotifyDoResetEnd(int result) {
		AoDBug.d(LOG_TAG, "toNotifyDoResetEnd with result = " + result);
		
		// Mirrors toNotifyDoFormatEnd: only 0 and -1 hide the loading UI.
		switch (result) {
			case 0:
			case -1:
				toRequestHideLoadingUI();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Places a holder's views in a row: a 28 by 34dp icon at 16dp from the left, the first text
	 * after it at 16 + 28 + 8 = 52dp, and the second text at 20dp. All are vertically centred.
	 */
	private void reLocationViewHolderPosition(ItemViewHolder vh) {
		RelativeLayout.LayoutParams lpFocusIcon = new RelativeLayout.LayoutParams((int)getPixel(R.dimen.size_28dp), (int)getPixel(R.dimen.size_34dp));
		lpFocusIcon.addRule(RelativeLayout.CENTER_VERTICAL);
		lpFocusIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpFocusIcon.leftMargin = (int)getPixel(R.dimen.size_16dp);
		vh.imgMenuItemFocusIcon.setLayoutParams(lpFocusIcon);
		
		RelativeLayout.LayoutParams lpTXTContent1 = new RelativeLayout.LayoutParams((int) RelativeLayout.LayoutParams.WRAP_CONTENT, (int) RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTXTContent1.addRule(RelativeLayout.CENTER_VERTICAL);
		lpTXTContent1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpTXTContent1.leftMargin = (int)(getPixel(R.dimen.size_16dp) + getPixel(R.dimen.size_28dp) + getPixel(R.dimen.size_8dp));
		vh.txtMenuItemContent1.setLayoutParams(lpTXTContent1);

		RelativeLayout.LayoutParams lpTXTContent2 = new RelativeLayout.LayoutParams((int) RelativeLayout.LayoutParams.WRAP_CONTENT, (int) RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTXTContent2.addRule(RelativeLayout.CENTER_VERTICAL);
		lpTXTContent2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpTXTContent2.leftMargin = (int)getPixel(R.dimen.size_20dp);
		vh.txtMenuItemContent2.setLayoutParams(lpTXTContent2);
	}

	private void toShowTimeLapseSubMenu() {
	}
	
	private void toShowVolumeSubMenu() {
	}

	/**
	 * One instance per item ID lives in mTotalMenuItem and is shared by both tabs and the adapter,
	 * so flags set here persist across rebuilds. A value of -1 means unset.
	 */
	class AoMenuItemInfo {
		int ID                      = -1;
		int curValue                = -1;
		boolean isFocusIconVisible  = false;
		int focusIconResID          = -1;
		int titleResID              = -1;
		boolean isSwitchVisible     = false;
		boolean isSwitchOn          = false;
		boolean isDefaultItem       = false;

	}

	/**
	 * One entry of the second-level list; selfValue is the value sent when the entry is tapped,
	 * and isFocus marks the current setting.
	 */
	class AoSubMenuItemInfo {
		int ID                      = -1;
		int selfValue               = -1;
		int resID                   = -1;
		int strID                   = -1;
		boolean isFocus             = false;
	}

	class AoMainMenuAdapter extends BaseAdapter {
		Context mContext            = null;
		List<AoMenuItemInfo> mDataSet = new ArrayList<AoMenuItemInfo>();

		public AoMainMenuAdapter(Context context) {
			this.mContext = context;
		}

		/**
		 * Copies the references into the adapter's own list, so the caller's list can be dropped,
		 * and then triggers a redraw.
		 */
		final public void toUpdateDataSet(List<AoMenuItemInfo> list) {
			mDataSet.clear();
			for(int i=0;i<list.size();i++) {
				mDataSet.add(list.get(i));
			}

			this.notifyDataSetChanged();
		}

		/**
		 * Marks exactly the rows whose ID matches and unmarks all others. The objects are shared
		 * with mTotalMenuItem, so the marks outlive this data set.
		 */
		final public void toSetDefaultState(int itemID) {
			for(int i=0;i<mDataSet.size();i++) {
				if(mDataSet.get(i).ID == itemID) {
					mDataSet.get(i).isDefaultItem = true;
				} else {
					mDataSet.get(i).isDefaultItem = false;
				}
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mDataSet.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataSet.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the item ID, not the position.
			return mDataSet.get(position).ID;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled AoMenuItemLayout views, 64dp high, created only when the list has
			// none to reuse.
			if(convertView == null) {
				convertView = new AoMenuItemLayout(mContext);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)getPixel(R.dimen.size_64dp)));
			}

			AoMenuItemLayout curView = (AoMenuItemLayout)convertView;
			AoMenuItemInfo item = mDataSet.get(position);
			// The tag is what both click listeners read to find the item behind a row.
			curView.setTag(item);

			curView.setTxtItemContent(item.titleResID);
			curView.isFocusItem(false);
			curView.isFocusItem(item.isDefaultItem);
			if(item.isFocusIconVisible == true) {
				curView.setFocusIconVisibleState(View.VISIBLE);
				curView.setFocusIcon(item.focusIconResID);
			} else {
				curView.setFocusIconVisibleState(View.INVISIBLE);
			}
			// The switch listener is set or cleared on every bind. A recycled row would otherwise
			// keep reporting the ID of the item it showed before.
			if(item.isSwitchVisible == true) {
				curView.setOnSwitchIconListener(item.ID, mSwitchIconListener);
				curView.setSwitchIconVisibleState(View.VISIBLE);
				curView.setSwitchIconOn(item.isSwitchOn);
			} else {
				curView.setOnSwitchIconListener(item.ID, null);
				curView.setSwitchIconVisibleState(View.GONE);
			}
			return convertView;
		}
	}

	class AoSubMenuAdapter extends BaseAdapter {
		Context mContext            = null;
		List<AoSubMenuItemInfo> mDataSet = new ArrayList<AoSubMenuItemInfo>();

		public AoSubMenuAdapter(Context context) {
			this.mContext = context;
		}

		public void toUpdateDataSet(List<AoSubMenuItemInfo> list) {
			mDataSet.clear();
			for(int i=0;i<list.size();i++) {
				mDataSet.add(list.get(i));
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mDataSet.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataSet.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mDataSet.get(position).ID;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the same 64dp recycled row as the main list.
			if(convertView == null) {
				convertView = new AoMenuItemLayout(mContext);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)getPixel(R.dimen.size_64dp)));
			}

			AoMenuItemLayout curView = (AoMenuItemLayout)convertView;
			AoSubMenuItemInfo item = mDataSet.get(position);
			curView.setTag(item);

			// Choice rows always hide the switch and always show their icon, and focus marks the
			// current setting.
			curView.setSwitchIconVisibleState(View.GONE);
			curView.setFocusIconVisibleState(View.VISIBLE);
			curView.setFocusIcon(item.resID);
			curView.setTxtItemContent(item.strID);
			curView.isFocusItem(item.isFocus);
			return convertView;
		}
	}
	
	/**
	 * Holds the row views that reLocationViewHolderPosition positions.
	 */
	class ItemViewHolder {
		ImageView imgMenuItemFocusIcon = null;
		TextView txtMenuItemContent1 = null;
		TextView txtMenuItemContent2 = null;
		Switch swMenuItemSwitcher = null;
	}
}
