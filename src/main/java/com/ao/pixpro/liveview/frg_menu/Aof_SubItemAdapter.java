/*
 * Feeds a list view with sub menu rows, one per Aof_SubMenuItem, each showing the item's text and
 * a focus mark when the item is in focus. Unlike the main adapter, it keeps no filtered copy and
 * works on the caller's list object directly.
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

public class Aof_SubItemAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater myInflater = null;
	ArrayList<Aof_SubMenuItem> mShowList = null;

	public Aof_SubItemAdapter(Context context, ArrayList<Aof_SubMenuItem> list) {
		mContext = context;

		myInflater = LayoutInflater.from(mContext);

		updateDataSet(list);
    }

	public void updateDataSet(ArrayList<Aof_SubMenuItem> list){
		// Stores the reference, so later edits to the caller's list appear once the view redraws;
		// a null list makes getCount throw.
		mShowList = list;
	}

	public int getItemGroupID(int position) {
         return mShowList.get(position).getGroupID();
    }

	/**
	 * Returns the item's long key, which is the value chosen by that row.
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
		// Uses the group ID as the row ID, so rows in the same group share an ID.
		return mShowList.get(position).getGroupID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == convertView){
			holder = new ViewHolder();
			convertView = myInflater.inflate(
				R.layout.pixproapp_common_lv_frgui_slidemenu_sub_item, parent, false);

			convertView.setLayoutParams(
				new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					(int)mContext.getResources().getDimension(R.dimen.pixproapp_common_lv_slidemenu_subitem_hieght)));

			holder.mContent = (TextView)convertView.findViewById(
				R.id.pixproapp_lv_frgui_slidemenu_subitem_content);

			holder.mFocusState = (ImageView)convertView.findViewById(
				R.id.pixproapp_lv_frgui_slidemenu_subitem_focusstate);

			convertView.setTag(holder);
		}else{
			 holder = (ViewHolder) convertView.getTag();
		}

		Aof_SubMenuItem item = mShowList.get(position);

		holder.mContent.setText(item.getContent());

		// Visibility is set in both branches because reused rows keep the last item's state;
		// INVISIBLE keeps the mark's space.
		if(item.getFocusState())
			holder.mFocusState.setVisibility(View.VISIBLE);
		else
			holder.mFocusState.setVisibility(View.INVISIBLE);

		return convertView;		
	}	

	class ViewHolder{
		TextView mContent;
		ImageView mFocusState;
	};
}
