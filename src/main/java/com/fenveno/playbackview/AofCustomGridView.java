/*
 * A GridView that measures itself tall enough to show every row, not only the visible ones. On
 * each measure it takes its column count from a resource, derives a column width from the measured
 * width and horizontal spacing, and multiplies a cached row height by a cached row count. The row
 * height is measured once from the adapter's first item and kept in a static field shared by all
 * instances; configuration changes clear it, and resetRows clears the row count. Setters mirror
 * the spacing, width and column values into local fields, since onMeasure reads those fields.
 */
package com.fenveno.playbackview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jkimaging.pixproremoteviewer.R;

/**
 * 	Grid View for Photo Browse
 *
 */
public class AofCustomGridView extends GridView {

	private static boolean mIsLog = false;
	/**
	 * Static, so one grid's measured row height is reused by every instance until
	 * onConfigurationChanged clears it.
	 */
	private static int mRowHeight=0;
	/**
	 * Worked out only while zero, so after the item count changes callers must call resetRows to
	 * have it counted again.
	 */
	private int mRows = 0;
	private int mTotal=0;
	private int mStretchMode = -1;
	private int mNumColumns = 0;
	/**
	 * Horizontal spacing between grid items
	 */
	private int mHorizontalSpacing;
    private int mVerticalSpacing = 0;

	/**
	 * Static and public: written by each onMeasure and by setColumnWidth, and read by
	 * getColumnWidth.
	 */
	public static int mColumnWidth;

	/**
	 * Chooses whether one spacing is subtracted from or added to the width before it is split into
	 * columns.
	 */
	private boolean mIsGridIntervalPlus;
	private Context mContext;

	/**
	 * Constructor
	 */
	public AofCustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mIsGridIntervalPlus = context.getResources().getBoolean(R.bool.is_grid_interval_plus);
	}

	public AofCustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mIsGridIntervalPlus = context.getResources().getBoolean(R.bool.is_grid_interval_plus);
	}

	public AofCustomGridView(Context context) {
		super(context);
		mContext = context;
		mIsGridIntervalPlus = mContext.getResources().getBoolean(R.bool.is_grid_interval_plus);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int numColumnsOfBak  = mNumColumns;
		Log.d("TAG", "before updateColumns(): mNumColumns = "+ mNumColumns);

		// The column count comes from resources on every pass, so resource qualifiers can change
		// it between measures; the superclass is only updated when the value changed.
		updateColumns();
		Log.d("TAG", "after updateColumns(): mNumColumns = getContext().getResources().getInteger(R.integer.grid_column_num) = " + mNumColumns);

		if ( mNumColumns != numColumnsOfBak ) {
            setNumColumns( mNumColumns );
        }

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		ListAdapter adapter = getAdapter();
		// An empty or missing adapter measures the grid as zero by zero and skips the row-height
		// and row-count work, leaving both caches as they were.
		if ( adapter == null || ( mTotal=adapter.getCount() )==0 ) {
			setMeasuredDimension(0,0);
			return;
		}

		int measuredWidth = getMeasuredWidth();

		// Update the column width Info by the horizontal spacing
		int childWidth;
		if (mIsGridIntervalPlus) {
			// For example width 1000, spacing 10 and 3 columns give (1000-10)/3 = 330 here, or
			// (1000+10)/3 = 336 in the else branch, and a column width of 320 or 326.
			childWidth = (measuredWidth  - mHorizontalSpacing ) / mNumColumns;
		}
		else {
			childWidth = (measuredWidth  + mHorizontalSpacing ) / mNumColumns;
		}

		mColumnWidth = childWidth - mHorizontalSpacing;

		// Measure the first item once to get the row height
		if(mRowHeight==0) {
			// The first item stands for every row, so items of differing height are not taken into
			// account.
			View v = adapter.getView( 0, null, this);
			AbsListView.LayoutParams params =  (AbsListView.LayoutParams) v.getLayoutParams();
			if(params == null) {
				// Items without layout params get a square of the column width before they are
				// measured.
				params = new AbsListView.LayoutParams(mColumnWidth, mColumnWidth);
				params.width = mColumnWidth; params.height = params.width;
				v.setLayoutParams(params);
			}

			// Both specs use childWidth, so the item is measured as an exact square that includes
			// the spacing share.
			int childWidthSpec = MeasureSpec.makeMeasureSpec( childWidth, MeasureSpec.EXACTLY);
			int childHeightSpec = MeasureSpec.makeMeasureSpec( childWidth, MeasureSpec.EXACTLY);
			v.measure(childWidthSpec, childHeightSpec);
			mRowHeight = v.getMeasuredHeight();

			if(mIsLog)
				Log.w("TAG", "--- mRowHeight = "+mRowHeight);
		}

		if(mRows==0) {
			// Rounds up so a partial last row counts: 10 items in 3 columns give ceil(3.33) = 4
			// rows.
			mRows = (int) Math.ceil((double)mTotal/mNumColumns);

			if(mIsLog) Log.w("TAG", "--- mRows = "+mRows);
			if(mIsLog) Log.w("TAG", "--- mNumColumns = "+mNumColumns);
			if(mIsLog) Log.w("TAG", "--- measuredWidth = "+measuredWidth);
			if(mIsLog) Log.w("TAG", "--- childWidth = "+ childWidth);
			if(mIsLog) Log.w("TAG", "--- mColumnWidth = "+mColumnWidth);
			if(mIsLog) Log.w("TAG", "--- mHorizontalSpacing = "+mHorizontalSpacing);
		}

		int childrenHeight = mRowHeight * mRows;

		// The height covers all rows plus padding; vertical spacing is not added. With a 330 row
		// height, 4 rows and 8 padding top and bottom, that is 1336.
		int scaledDefaultHeight = getPaddingTop() + childrenHeight + getPaddingBottom();

		setMeasuredDimension(measuredWidth, scaledDefaultHeight);
	}

	private void updateColumns()
	{
		mNumColumns = getContext().getResources().getInteger(R.integer.grid_column_num);
	}

	@Override
	public void setStretchMode(int stretchMode) {
		super.setStretchMode(stretchMode);
		mStretchMode = stretchMode;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Clears both caches so the next measure takes the row height from the first item again
		// and recounts the rows.
		mRowHeight = mRows = 0;
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public int getColumnWidth() {
		return mColumnWidth;
	}

	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		mNumColumns = numColumns;
		Log.d("AOF", "---mNumColumns in setcolumns-----"+mNumColumns);
	}

	public int getRowHeight(){
		return mRowHeight;
	}

	public int getNumColumns() {
		return mNumColumns;
	}

	public void setColumnWidth(int columnWidth)
	{
		super.setColumnWidth(columnWidth);
		mColumnWidth = columnWidth;
		Log.d("AOF", "---columnWidth in setColumnWidth-----"+mColumnWidth );
	}


	public void setVerticalSpacing(int verticalSpacing)
	{
		super.setVerticalSpacing(verticalSpacing);
		mVerticalSpacing = verticalSpacing;
	}

	public void setHorizontalSpacing(int horizontalSpacing)
	{
		super.setHorizontalSpacing(horizontalSpacing);
		mHorizontalSpacing = horizontalSpacing;
	}

	public void resetRows() {
		mRows = 0;
	}

	public int getItemCount()
	{
		ListAdapter adapter = getAdapter();
		// Refreshes mTotal from the adapter when there is one, and otherwise returns the count
		// from the last measure or call.
		return ( adapter != null ? (mTotal=adapter.getCount()) : mTotal );
	}

	public boolean isTablet(Context mContext) {
		// Masks the size bits of the screen layout; the method returns true for the large size or
		// for the value 4.
		boolean xlarge = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}
}
