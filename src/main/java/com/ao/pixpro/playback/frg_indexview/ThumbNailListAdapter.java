/*
 * Shows media thumbnails as a scrolling list with one row per date group, each row holding a date
 * header, an optional selection checkbox and an embedded grid of that date's items. The host
 * passes in an ordered list of date-to-media entries, and loadList snapshots it into the array
 * that getCount and the header comparison read. getView recycles rows through a holder, swaps the
 * data of each row's GridAdapter and refreshes grid rows when the item count changes. It asks the
 * host callback on every row for the multi-choice mode and the selection. Clicks, long clicks and
 * touches from rows and grids are forwarded to the listener interfaces.
 */
package com.ao.pixpro.playback.frg_indexview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoMediaInfo;
import com.ao.pixpro.playback.playbackview.AoCustomGridView;
import com.ao.pixpro.playback.playbackview.DateHolder;
import com.ao.utility.AoDBug;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the list's adapter and as the listener for every row's grid and selection
 * indicator, so each event arrives here first and is then forwarded to the host.
 */
public class ThumbNailListAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener,
AdapterView.OnItemLongClickListener, View.OnTouchListener{
	
	private final static String TAG = ThumbNailListAdapter.class.getSimpleName();
	private static boolean mIsLogTracing = true;

	private LayoutInflater mInflater;
    
	/**
	 * Snapshot of mMediaInfoMap taken by loadList; until loadList runs it is null and getCount
	 * reports zero rows.
	 */
	private Object[] mDateList;
	/**
	 * Each entry pairs a date key with the media of that date and becomes one list row, in list
	 * order.
	 */
	private List<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> mMediaInfoMap;
	private Context mContext = null;
	
    /**
     * Counts consecutive getView calls for position 0; any other position resets it to zero, and
     * it decides when grid rows are forced to reset.
     */
    private int mCount = 0;
    
    //// multiple choice mode start ////
    protected boolean mMultiChoiceMode = false;
    protected ArrayList<AoMediaInfo> mSelectedItems = new ArrayList<AoMediaInfo>();  
    ////Multiple choice mode end ////
    
    private ListViewClickListener mListener;
    private ThumbNailListAdapterInfo mCallBack;
    private GridViewItemClickListener mGridListener;
    private GridAdapter.GridAdapterInfo mCallBack2;
    
    protected String mCurrentShortDateFormat;


	
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores references; loadList must still be called before the list shows any rows.
	 */
	public ThumbNailListAdapter(Context context, List<Map.Entry<DateHolder, ArrayList<AoMediaInfo>>> mediaInfoMap,
			ListViewClickListener listener, GridViewItemClickListener gridListener, 
			ThumbNailListAdapterInfo callBack, GridAdapter.GridAdapterInfo callBack2) {
		mInflater = LayoutInflater.from(context);
		mMediaInfoMap = mediaInfoMap;
		mListener = listener;
		mGridListener = gridListener;
		mContext = context;
		mCallBack = callBack;
		mCallBack2 = callBack2;
	}	
	
	@Override
	public void onClick(View v) {
		mListener.listViewClickListener(v);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		mGridListener.gridViewOnItemClickListener(parent, view, position, id);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
		int position, long id) {
		mGridListener.gridViewLongClickListener(parent, view, position, id);
		// Returning false leaves the long click unconsumed after the host has been told.
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mGridListener.gridViewOnTouchListener(v, event);
		// Returning false lets the grid still handle the touch for its own scrolling and item
		// clicks.
		return false;
	}

	public void loadList() {
		if (mMediaInfoMap != null) {
			// A null list leaves any earlier snapshot in place, so call this after every change to
			// the entries and before notifyDataSetChanged.
			mDateList = mMediaInfoMap.toArray();
		}
	}
	
	@Override
	public int getCount() {
		if (mDateList != null) {
			return mDateList.length;
			}
		else {
			return 0;
			}
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole Map.Entry for the row, not only its media list.
		return mDateList[position];}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArrayList<AoMediaInfo> info = null;
		
		DateHolder dateHolder = mMediaInfoMap.get(position).getKey();
		// Mode and selection are read from the host for each row, so a change in either needs only
		// a list refresh to show.
		mMultiChoiceMode = mCallBack.IAo_getMultiChoiceMode();
		mSelectedItems = mCallBack.IAo_getSelectedItems();
		
		if (mMediaInfoMap == null) {
			AoDBug.d(TAG, "mMediaInfoMap == null, position = " + position );
		} else {
			info = mMediaInfoMap.get(position).getValue();
			
			AoDBug.d(TAG, "dateHolder = " + dateHolder.toString());
		}
		
		if (info == null) {
			AoDBug.d(TAG, "info == null");
			if (dateHolder != null) {
				AoDBug.d(TAG, "dateHolder = " + dateHolder.toString());
			}
		}
		
		ListItemHolder holder;
		// A new row gets its own GridAdapter over this date's media, and its grid reports events
		// back to this adapter.
		if ( convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item, null);
		
			holder = new ListItemHolder();
			holder.mCustomGridView = (AoCustomGridView) convertView.findViewById(R.id.thumbnailGrid);
			holder.mCustomGridView.setOnTouchListener(this);
    		holder.mCustomGridView.setOnItemClickListener(this);
    		holder.mCustomGridView.setOnItemLongClickListener(this);	
    		holder.mCustomGridView.setAdapter(new GridAdapter(mContext, info, mCallBack2));
    		
    		holder.mDateLayout = (RelativeLayout) convertView.findViewById(R.id.dateLayout);
			holder.mDateView = (TextView) convertView.findViewById(R.id.date);
			holder.mSelectionIndicator = (ImageView) convertView.findViewById(R.id.selectionIndicator);
			// The tag carries the indicator's drawable id and row position, for whatever handles
			// its click.
			holder.mSelectionIndicator.setTag(new SelectionStatusHolder());
			holder.mSelectionIndicator.setOnClickListener(this);
			
			// The header is hidden when the first ten characters of this entry's string form match
			// those of the entry above; row 0 always shows its header.
			if (position != 0) {
				if ((mDateList[position].toString().substring(0, 10)).equals(mDateList[position-1].toString().substring(0, 10))) {
					holder.mDateLayout.setVisibility(View.GONE);
				} else {
					holder.mDateLayout.setVisibility(View.VISIBLE);
				}
			} else {
				holder.mDateLayout.setVisibility(View.VISIBLE);				
			}
			
			convertView.setTag(holder);
		} else {
			// A recycled row keeps its GridAdapter, which is given the new date's media below
			// instead of being replaced.
			holder = (ListItemHolder) convertView.getTag();
			GridAdapter gAdapter = (GridAdapter) holder.mCustomGridView.getAdapter();
			int nItemCount = holder.mCustomGridView.getItemCount();
			AoDBug.d(TAG, "ThumbNailListAdapter " + "getView" +
					" nItemCount:" + nItemCount + ", info.size = " + info.size());
			
			if (position != 0) {
				if ((mDateList[position].toString().substring(0, 10)).equals(
						mDateList[position-1].toString().substring(0, 10))) {
					holder.mDateLayout.setVisibility(View.GONE);
				} else {
					holder.mDateLayout.setVisibility(View.VISIBLE);
				}
			} else {
				holder.mDateLayout.setVisibility(View.VISIBLE);				
			}

			if (info != null) {
				int n = info.size();
				gAdapter.changeDataSet(info);
				gAdapter.notifyDataSetChanged();
				// The grid recomputes its rows only when the thumbnail count differs from what it
				// last held, e.g. 7 items replacing 4.
				if (n != nItemCount) {
					 holder.mCustomGridView.resetRows();
					 
				    AoDBug.d(TAG, "ThumbNailListAdapter getView resetRows" + 
		    	  			", nItemCount = " + nItemCount);
		    		 AoDBug.d(TAG, "ThumbNailListAdapter getView resetRows" +
		    				", Total = " + n);
				}
		    	
			}
		}
		
		// Example: getView(3) sets mCount to 0; getView(0) then resets rows and sets it to 1; a
		// repeated getView(0) skips the reset and sets 2; getView(1) also skips it and sets 0.
		if (mCount == 0)
			holder.mCustomGridView.resetRows();
		
		if (position == 0) 
			mCount++;
		else
			mCount = 0;
		
		AoDBug.d(TAG, "ThumbNailListAdapter getView" + 
			", position = " + position );
		
		// Indicator and header offset are reset first, because a recycled row still holds the
		// previous row's state.
		SelectionStatusHolder tempHolder = (SelectionStatusHolder) holder.mSelectionIndicator.getTag();
		tempHolder.mSelectionDrawable = R.mipmap.check_unselect;
		holder.mSelectionIndicator.setImageResource(R.mipmap.check_unselect);
		holder.mSelectionIndicator.setBackground(null);
		holder.mDateLayout.setTranslationY(0);
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
		Calendar cl = Calendar.getInstance();
        // The month goes to Calendar unchanged, so DateHolder must supply a zero-based Calendar
        // month.
        cl.set((int)dateHolder.getYear(), dateHolder.getMonth(), dateHolder.getDate());
        String currentDate = df.format(cl.getTime());
        holder.mDateView.setText(currentDate);
        
        // In multi-choice mode the indicator shows checked only when the selection contains every
        // media item of this row's date.
        if (!mMultiChoiceMode) {
        	holder.mSelectionIndicator.setVisibility(View.GONE);
        } else { // if (mMultiChoiceMode)
        	tempHolder.mPosition = position;
			holder.mSelectionIndicator.setVisibility(View.VISIBLE);
			if (mSelectedItems == null || mSelectedItems.size() == 0) {
			} else if ((mMediaInfoMap != null) && (mMediaInfoMap.get(position) != null) 
					&& (mSelectedItems.containsAll(mMediaInfoMap.get(position).getValue()))) {
				holder.mSelectionIndicator.setImageResource(R.mipmap.check_select);
				tempHolder.mSelectionDrawable = R.mipmap.check_select;

				   if (mSelectedItems.size() < mMediaInfoMap.size()) {
					   
				   } else {
					   for (int count  = 0; count < getCount(); count++) {
						   ArrayList<AoMediaInfo> tmpInfo = mMediaInfoMap.get(position).getValue();
						   if (tmpInfo.size() != mSelectedItems.size()) {
							   break;
						   } else {
							   if (!mSelectedItems.containsAll(tmpInfo)) {
								   break;
							   } else {
							   }
						   }
					   }
				   }				
			}
        }
		return convertView;
	}
	
	/**
	 * Host side that owns multi-choice state; the adapter only reads it.
	 */
	public static interface ThumbNailListAdapterInfo {
        public ArrayList<AoMediaInfo> IAo_getSelectedItems();
        public boolean IAo_getMultiChoiceMode();
	}
	
	public interface ListViewClickListener {
		public void listViewClickListener(View view);
	}
	
	public void clearList() {
	}	

	public interface GridViewItemClickListener {
		public void gridViewOnItemClickListener(AdapterView<?> parent, View view, int position,
			long id);
		public void gridViewLongClickListener(AdapterView<?> parent, View view,
			int position, long id);
		public void gridViewOnTouchListener(View view, MotionEvent event);	
	}

	/**
	 * Formats a fixed instant with the device's short date format, turns dashes into slashes and
	 * returns the first pattern that gives the same text, ignoring case. Example: a device format
	 * of day-month-year with dashes becomes slash-separated, matches "dd/MM/yyyy" at index 1 and
	 * returns it. Output that none of the three patterns reproduces falls back to "MM/dd/yyyy".
	 */
	public String getCurrentShortDateFormat() {
		
		String [] dateFormats = {
				"MM/dd/yyyy",
				"dd/MM/yyyy",
        		"yyyy/MM/dd"
        };
        
        Date date = new Date(24638400000l);
        
        DateFormat shortDateFormat = 
        		android.text.format.DateFormat.getDateFormat(mContext.getApplicationContext());

 		String shorDateFormatTemp = shortDateFormat.format(date);
		// Without this, dash-separated device formats could never equal the slash patterns.
		String shorDateFormat = shorDateFormatTemp.replaceAll("-", "/");
	    SimpleDateFormat which = new SimpleDateFormat();    
	    int dF = -1;
	    
	    AoDBug.d(TAG, "----- getCurrentShortDateFormat.shortDateFormat.format(date) = " + shorDateFormat);
		AoDBug.d(TAG, "----- which.format(date) = " + which.format(date));
	    
        for (int i = 0; i < 3; i++) {
            which.applyPattern(dateFormats[i]);
            if (which.format(date).compareToIgnoreCase(shorDateFormat) == 0 ) {
            	dF = i;
            	break;
            }
        }

        if (dF != -1) {
        	return dateFormats[dF];
        } else {
        	AoDBug.w(TAG, "----- getCurrentShortDateFormat() get null, replace with -----" + dateFormats[0]);
			return dateFormats[0];
        }
	}
    
	
}
