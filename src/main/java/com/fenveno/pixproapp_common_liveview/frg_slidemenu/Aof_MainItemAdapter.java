/*
 * Feeds the slide menu's main list by copying the entries of a given Aof_MainMenuItem list that
 * are not INVISIBLE into its own shown list, so every position the list view asks about refers to
 * that filtered list. getView builds or recycles a row, fills in the title, the optional subtitle
 * and the optional icon, and dims items that are present but not VISIBLE; isEnabled reports those
 * same items as not clickable. Aof_GetItemkeyAt maps a shown position back to the item's key.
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

public class Aof_MainItemAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private ArrayList<Aof_MainMenuItem> mShowItemList = null;
	private LayoutInflater myInflater;
	
	public Aof_MainItemAdapter(Context context,ArrayList<Aof_MainMenuItem> mDrawerListItems){
		mContext = context;
		// The shown list must exist before UpdateDataSet runs, because that method begins by
		// clearing it.
		mShowItemList = new ArrayList<Aof_MainMenuItem>();
		UpdateDataSet(mDrawerListItems);
		myInflater = LayoutInflater.from(mContext);
	}
	/**
	 * Update the data set; only items that are not INVISIBLE are kept.
	 * @param mDrawerListItems the full item list
	 */
	public void UpdateDataSet(ArrayList<Aof_MainMenuItem> mDrawerListItems){
		// The list is rebuilt from scratch, so repeated calls never duplicate items, and a list
		// view shows the new set only after notifyDataSetChanged. Example: states VISIBLE,
		// INVISIBLE and DISENABLE give two shown rows, with the DISENABLE item at position 1.
		mShowItemList.clear();
		for(int i=0;i<mDrawerListItems.size();i++)
		{
			Aof_MainMenuItem tItem = mDrawerListItems.get(i);
			if(tItem.getVisibleState() !=  Aof_MainMenuItem.INVISIBLE)
				mShowItemList.add(tItem);
		}
	}

	/**
	 * Get the item key of the shown item at the given position,
	 * so the slide bar can identify an item by its key rather than by its sequence.
	 * @param positon position in the shown list
	 * @return the item key
	 */
	public int Aof_GetItemkeyAt(int positon){
		return mShowItemList.get(positon).getItemKey();
	}
	
	@Override
	public int getCount() {
		return mShowItemList.size();
	}

	@Override
	public boolean isEnabled(int position) {
		//only fully visible items are enabled
		return mShowItemList.get(position).getVisibleState() == Aof_MainMenuItem.VISIBLE;
	}
	
	@Override
	public Object getItem(int position) {
		return mShowItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.pixproapp_common_lv_frgui_slidemenu_main_item, parent, false);
			// Each row is forced to full width and to the height from the slide-menu item
			// dimension, whatever the layout file says.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT,(int)mContext.getResources().getDimension(R.dimen.pixproapp_common_lv_slidemenu_item_hieght)));
			viewholder.mTitle = (TextView) 
					convertView.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainitem_maintitle);
			viewholder.mSubContent = (TextView) 
					convertView.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainitem_subtitle);
			viewholder.mDrawerIcon = (ImageView) 
					convertView.findViewById(R.id.pixproapp_lv_frgui_slidemenu_mainitem_icon);
			convertView.setTag(viewholder);
		}else {
			viewholder = (ViewHolder)convertView.getTag();
		}
		Aof_MainMenuItem tItem = mShowItemList.get(position);
		viewholder.mTitle.setText(tItem.getMainTitle());
		// A null or empty subtitle is collapsed with GONE so the title gets the row; visibility is
		// set both ways because a recycled row keeps the last state it had.
		if("".equals(tItem.getSubContent()) || tItem.getSubContent() == null){
			viewholder.mSubContent.setVisibility(View.GONE);
		}else {
			viewholder.mSubContent.setVisibility(View.VISIBLE);
			viewholder.mSubContent.setText(tItem.getSubContent());
		}
		
		if(tItem.getVisibleState() == Aof_MainMenuItem.VISIBLE)
		{
			viewholder.mTitle.setAlpha(1.0f);
			viewholder.mSubContent.setAlpha(1.0f);
		}else {
			viewholder.mTitle.setAlpha(0.2f);
			viewholder.mSubContent.setAlpha(0.2f);
		}
		
		if(tItem.toShowIcon())
		{
			viewholder.mDrawerIcon.setVisibility(View.VISIBLE);
			viewholder.mDrawerIcon.setImageResource(tItem.getDrawerIconID());
		}else {
			// INVISIBLE rather than GONE keeps the icon's space, so titles line up with rows that
			// have an icon.
			viewholder.mDrawerIcon.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	
	class ViewHolder{
		TextView mTitle = null;
		TextView mSubContent = null;
		ImageView mDrawerIcon = null;
	}
}
