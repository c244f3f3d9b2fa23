/*
 * Backs the slide menu's sub list directly with the caller's Aof_SubMenuItem list, without
 * filtering, and draws each row as its text plus a mark that is shown only for the item flagged as
 * current. Positions index straight into that list to give an item's group id or its value.
 */
package com.fenveno.pixproapp_common_liveview.frg_slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jkimaging.pixproremoteviewer.R;

import java.util.ArrayList;

public class Aof_SubItemAdapter extends BaseAdapter {
	
	private Context mContext = null;
	private LayoutInflater myInflater;
	ArrayList<Aof_SubMenuItem> mShowList = null;
	
	public Aof_SubItemAdapter(Context context, ArrayList<Aof_SubMenuItem> list){
		mContext = context;
		myInflater = LayoutInflater.from(mContext);
		updateDataSet(list);
	}

	public void updateDataSet(ArrayList<Aof_SubMenuItem> list){
		// The reference is kept, not a copy, so the view reads later changes to the caller's list;
		// the list must not be null, since getCount calls size on it.
		mShowList = list;
	}

	public int getItemGroupID(int position){
		return mShowList.get(position).getGroupID();
	}
	
	public long getItemValueAt(int position){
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
		// The item id is the group id, not the position, so rows of one group share an id.
		return mShowList.get(position).getGroupID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if(convertView == null)
		{
			viewholder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.pixproapp_common_lv_frgui_slidemenu_sub_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT,
					(int)mContext.getResources().getDimension(R.dimen.pixproapp_common_lv_slidemenu_subitem_hieght)));
							
			viewholder.mContent = (TextView) convertView.findViewById(R.id.pixproapp_lv_frgui_slidemenu_subitem_content);
			viewholder.mFocusState = (ImageView) convertView.findViewById(R.id.pixproapp_lv_frgui_slidemenu_subitem_focusstate);
			convertView.setTag(viewholder);
		}else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		Aof_SubMenuItem tItem = mShowList.get(position);
		viewholder.mContent.setText(tItem.getContent());
		if(tItem.getFocusState())
			viewholder.mFocusState.setVisibility(View.VISIBLE);
		else {
			// The mark is hidden again on every call because a recycled row may still show it from
			// its earlier item.
			viewholder.mFocusState.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	class ViewHolder{
		TextView mContent;
		ImageView mFocusState;
	}
}
