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
 * Extends BaseAdapter. Set the data for Ao_LV_SubMenu. Set the data for one of
 * the sub item and show or hide check icon.
 * 
 */
public class Ao_SubItemAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds the caller's list itself, so changes to it show after notifyDataSetChanged.
	 */
	ArrayList<Ao_SubMenuItem> mShowList = null;
	private LayoutInflater myInflater;

	public Ao_SubItemAdapter(Context context, ArrayList<Ao_SubMenuItem> list) {
		mContext = context;
		myInflater = LayoutInflater.from(mContext);
		updateDataSet(list);
	}

	/**
	 * Update dataset used in Ao_LV_SubMenu.
	 * 
	 * @param list
	 *            Data.
	 */
	public void updateDataSet(ArrayList<Ao_SubMenuItem> list) {
		mShowList = list;
	}

	/**
	 * Get group id of item by position in current Ao_LV_SubMenu.
	 * 
	 * @param position
	 *            Position in ListView.
	 * @return group id of the item.
	 */
	public int getItemGroupID(int position) {
		return mShowList.get(position).getGroupID();
	}

	/**
	 * Get value of item by position in current Ao_LV_SubMenu.
	 * 
	 * @param position
	 *            Position in ListView.
	 * @return value of the item.
	 */
	public long getItemValueAt(int position) {
		return mShowList.get(position).getItemValue();
	}

	@Override
	public int getCount() {
		return mShowList.size();
	}

	@Override
	public Object getItem(int position) {
		return mShowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the group id, so every row in one group has the same id.
		return mShowList.get(position).getGroupID();
	}

	class ViewHolder {
		TextView mContent;
		ImageView mFocusState;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder item = null;
		View itemView = null;
		if (null == convertView) {
			item = new ViewHolder();
			convertView = myInflater.inflate(
					R.layout.playback_frgui_slidemenu_sub_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					((int) mContext.getResources().getDimension(
							R.dimen.pixproapp_common_lv_slidemenu_subitem_hieght))));
			item.mContent = (TextView) convertView
					.findViewById(R.id.pixproapp_lv_frgui_slidemenu_subitem_content);
			item.mFocusState = (ImageView) convertView
					.findViewById(R.id.pixproapp_lv_frgui_slidemenu_subitem_focusstate);
			convertView.setTag(item);
			// Both branches hand back the same view, so the reused row is returned as is.
			itemView = convertView;
		} else {
			item = (ViewHolder) convertView.getTag();
			itemView = convertView;
		}
		Ao_SubMenuItem sameItem = mShowList.get(position);
		item.mContent.setText(sameItem.getContent());
		if (sameItem.getFocusState()) {
			item.mFocusState.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the check mark's space so row text does not shift.
			item.mFocusState.setVisibility(View.INVISIBLE);
		}
		return itemView;
	}
}
