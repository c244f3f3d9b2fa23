/*
 * Feeds a ListView of main menu rows from Ao_MainMenuItem data. The constructor and UpdateDataSet
 * copy into mShowItemList only the items whose state is not INVISIBLE, and every position-based
 * method reads that filtered list. VISIBLE items are clickable and drawn at full opacity, while
 * any other kept state, such as DISENABLE, is disabled and dimmed to 0.2 alpha. getView reuses
 * rows through a ViewHolder stored as the view tag.
 */
package com.ao.pixpro.playback.frg_slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ao.pixpro.R;

import java.util.ArrayList;

/**
 * Extends BaseAdapter. Set the data for Ao_LV_MainMenu(main menu list in slide
 * menu). Decide to show content of sub content if need or not.
 * 
 */
public class Ao_MainItemAdapter extends BaseAdapter {

	private LayoutInflater myInflater;
	/**
	 * Positions here skip hidden items. For example, source states VISIBLE, INVISIBLE, DISENABLE
	 * give two rows, with the DISENABLE item at position 1.
	 */
	private ArrayList<Ao_MainMenuItem> mShowItemList = null;
	private Context mContext = null;

	public Ao_MainItemAdapter(Context context,
			ArrayList<Ao_MainMenuItem> dataSet) {
		mContext = context;
		// This list must exist before UpdateDataSet runs, since that method clears and refills it.
		mShowItemList = new ArrayList<Ao_MainMenuItem>();
		UpdateDataSet(dataSet);
		myInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Update Ao_LV_MainMenu's visible items.
	 * 
	 * @param dataSet
	 *            Ao_MainMenuItem data list.
	 */
	public void UpdateDataSet(ArrayList<Ao_MainMenuItem> dataSet) {
		// Clearing first stops repeated calls from adding duplicates. The caller's list is not
		// kept, so later edits to it show only after another call.
		mShowItemList.clear();
		for (int i = 0; i < dataSet.size(); i++) {
			Ao_MainMenuItem af_item = dataSet.get(i);
			if (af_item.getVisibleState() != Ao_MainMenuItem.INVISIBLE) {
				mShowItemList.add(af_item);
			}
		}
	}

	/**
	 * Get main menu item key.
	 * 
	 * @param position
	 *            Position in listView.
	 * @return value.
	 */
	public int Ao_GetItemkeyAt(int position) {
		return mShowItemList.get(position).getItemKey();
	}

	@Override
	public int getCount() {
		return mShowItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mShowItemList.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		// Only VISIBLE rows take clicks, and any other kept state is disabled.
		return (mShowItemList.get(position).getVisibleState() == Ao_MainMenuItem.VISIBLE) ? true
				: false;
	}

	@Override
	public long getItemId(int position) {
		// The id is the filtered position, so it shifts when items are hidden. Ao_GetItemkeyAt
		// gives the item's own key instead.
		return position;
	}

	class ViewHolder {
		TextView mTitle = null;
		TextView mSubContent = null;
		ImageView mDrawerIcon = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder item = null;
		if (null == convertView) {
			item = new ViewHolder();
			convertView = myInflater.inflate(
					R.layout.playback_frgui_slidemenu_main_item, parent, false);
			// The row height comes from a dimension resource and replaces the height of the
			// inflated layout.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					((int) mContext.getResources().getDimension(
							R.dimen.pixproapp_common_lv_slidemenu_item_hieght))));

			item.mTitle = (TextView) convertView
					.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainitem_maintitle);
			item.mSubContent = (TextView) convertView
					.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainitem_subtitle);
			item.mDrawerIcon = (ImageView) convertView
					.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainitem_icon);
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}
		Ao_MainMenuItem af_item = mShowItemList.get(position);
		item.mTitle.setText(af_item.getMainTitle());
		// A null or empty sub content hides the second line, so the row keeps no blank space.
		if ("".equals(af_item.getSubContent())
				|| af_item.getSubContent() == null) {
			item.mSubContent.setVisibility(View.GONE);
		} else {
			item.mSubContent.setVisibility(View.VISIBLE);
			item.mSubContent.setText(af_item.getSubContent());
		}

		// Each branch sets both alpha values because recycled rows keep the settings of the item
		// they last showed.
		if (af_item.getVisibleState() == Ao_MainMenuItem.VISIBLE) {
			item.mTitle.setAlpha(1f);
			item.mSubContent.setAlpha(1f);
		} else {
			item.mTitle.setAlpha(0.2f);
			item.mSubContent.setAlpha(0.2f);
		}

		if (af_item.toShowIcon()) {
			item.mDrawerIcon.setVisibility(View.VISIBLE);
			item.mDrawerIcon.setImageResource(af_item.getDrawerIconID());
		} else {
			// INVISIBLE, unlike GONE, keeps the icon's space, so the text lines up in rows with
			// and without an icon.
			item.mDrawerIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
