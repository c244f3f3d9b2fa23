/*
 * Feeds a list view with main menu rows built from Aof_MainMenuItem objects, and keeps its own
 * list of only the items whose state is not INVISIBLE. Positions therefore index that filtered
 * list, and Aof_GetItemkeyAt maps a position back to the item's key. Rows are inflated once and
 * reused through a ViewHolder. Only VISIBLE items can be selected; the other shown items are
 * dimmed.
 */
package com.ao.pixpro.liveview.frg_menu;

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

public class Aof_MainItemAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater myInflater = null;
	private ArrayList<Aof_MainMenuItem> mShowItemList = null;

	public Aof_MainItemAdapter(Context context, ArrayList<Aof_MainMenuItem> itemList) {
		mContext = context;

		mShowItemList = new ArrayList<Aof_MainMenuItem>();

		// Runs before the inflater is set, which works because UpdateDataSet only fills the list.
		UpdateDataSet(itemList);

		myInflater = LayoutInflater.from(mContext);
    }

    /**
     * Rebuilds the shown list from scratch and skips INVISIBLE items. Example: the source [A
     * VISIBLE, B INVISIBLE, C DISENABLE] gives [A, C], so position 1 is C.
     */
    public void UpdateDataSet(ArrayList<Aof_MainMenuItem> itemList){
    	mShowItemList.clear();

		for(int nCnt = 0 ; nCnt < itemList.size() ; nCnt++){
		    final Aof_MainMenuItem item = itemList.get(nCnt);

		    if(item.getVisibleState() != Aof_MainMenuItem.INVISIBLE){
                mShowItemList.add(item);
            }
        }
    }

    public int Aof_GetItemkeyAt(int index){
    	return mShowItemList.get(index).getItemKey();
	}

	@Override
	public int getCount() {
		return mShowItemList.size();
	}

	@Override
	public boolean isEnabled(int position) {
		// Any kept state other than VISIBLE, such as DISENABLE, stays in the list but cannot be
		// selected.
		if(mShowItemList.get(position).getVisibleState() ==
			Aof_MainMenuItem.VISIBLE)

				return true;
		else
				return false;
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
		ViewHolder holder = null;
		if(null == convertView){
			holder = new ViewHolder();
			convertView = myInflater.inflate(
				R.layout.pixproapp_common_lv_frgui_slidemenu_main_item, parent, false);

			// Fixes the row height from a dimension resource so every inflated row matches.
			convertView.setLayoutParams(
				new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					(int)mContext.getResources().getDimension(R.dimen.pixproapp_common_lv_slidemenu_item_hieght)));

			holder.mTitle = (TextView)convertView.findViewById(
				R.id.pixproapp_lv_frgui_slidemenu_mainitem_maintitle);

			holder.mSubContent = (TextView)convertView.findViewById(
				R.id.pixproapp_lv_frgui_slidemenu_mainitem_subtitle);

			holder.mDrawerIcon = (ImageView)convertView.findViewById(
				R.id.pixproapp_lv_frgui_slidemenu_mainitem_icon);			

			convertView.setTag(holder);
		}else{
			 holder = (ViewHolder) convertView.getTag();
		}
		
		Aof_MainMenuItem item = mShowItemList.get(position);

		holder.mTitle.setText(item.getMainTitle());
		
		// Sub text shows only when it is non-null and non-empty; otherwise the view is GONE and
		// the title has the row to itself.
		if(!("".equals(item.getSubContent())) && (item.getSubContent() != null))
		{
			holder.mSubContent.setVisibility(View.VISIBLE);
			holder.mSubContent.setText(item.getSubContent());
		}
		else{
			holder.mSubContent.setVisibility(View.GONE);
		}

		// Alpha is set in both branches because a reused row keeps whatever the previous item set.
		if(item.getVisibleState() == Aof_MainMenuItem.VISIBLE)
		{
			holder.mTitle.setAlpha(1.0f);
			holder.mSubContent.setAlpha(1.0f);
		}else{
			holder.mTitle.setAlpha(0.2f);
			holder.mSubContent.setAlpha(0.2f);
		}


		//Have Icon
		if(item.toShowIcon()){
			// The other branch uses INVISIBLE rather than GONE, which keeps the icon's space so
			// titles line up whether or not a row has an icon.
			holder.mDrawerIcon.setVisibility(View.VISIBLE);
			holder.mDrawerIcon.setImageResource(item.getDrawerIconID());
		}
		else
			holder.mDrawerIcon.setVisibility(View.INVISIBLE);

		return convertView;
	}
	
	/**
	 * Caches the row's child views in the view tag so reused rows skip findViewById.
	 */
	class ViewHolder{
		TextView mTitle = null;
		TextView mSubContent = null;
		ImageView mDrawerIcon = null;
	};
}
