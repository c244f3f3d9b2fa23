/*
 * A GridView that sets its own height to fit every row, so all items show without inner scrolling.
 * The column count is read from resources on each measure, and the cell width is derived from the
 * measured width and the horizontal spacing. Row height is measured once from adapter item 0 and
 * the row count is computed once; both stay cached until onConfigurationChanged or resetRows
 * zeroes them. Spacing, column width and row height are static fields, so every instance shares
 * the values from the most recent setter call or measure.
 */
package com.ao.pixpro.playback.playbackview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ao.pixpro.R;
import com.ao.utility.AoDBug;

public class AoCustomGridView extends GridView {

	private final String TAG="AoCustomGridView";
	private static boolean  mIsLog =true;

	static public int mVerticalSpacing;
	static public int mHorizontalSpacing;

	static public int mColumnWidth;
	/**
	 * Static, so every constructor resets it for all instances and forces each grid to measure
	 * item 0 again on its next onMeasure.
	 */
	static private int mRowHeight;
	private int mRows =0;
	private int mTotal =0;
	private int mStretchMode=-1;
	private int mNumColumns=0;
	private Context mContext;
	private boolean mIsGridIntervalPlus;

    public AoCustomGridView(Context context) {
        super(context);
        mContext=context;
	    mIsGridIntervalPlus = mContext.getResources().getBoolean(R.bool.is_grid_interval_plus);
        mRowHeight = 0;
    }

    public AoCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
	    mIsGridIntervalPlus = context.getResources().getBoolean(R.bool.is_grid_interval_plus);
        mRowHeight = 0;
    }

    public AoCustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	    mIsGridIntervalPlus = context.getResources().getBoolean(R.bool.is_grid_interval_plus);
        mRowHeight = 0;
    }

    int childHeight=0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int olmNumColumns = mNumColumns;
        // setNumColumns is called only when the resource value differs from the last one, which
        // avoids a redundant update on every measure.
        updateColumns();
        if (mNumColumns!=olmNumColumns) setNumColumns(mNumColumns);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();

        // A missing or empty adapter collapses the view to 0 by 0 and leaves the cached row height
        // and row count untouched.
        if(adapter==null || (mTotal =adapter.getCount())==0){
        	setMeasuredDimension(0, 0);
        	return;
        }

        final int measuredWidth = getMeasuredWidth();

	    int columnWidth;
	    if(mIsGridIntervalPlus){
		    // Example with a measured width of 1000, spacing 10 and 4 columns: this branch gives
		    // (1000-30)/4 = 242 and mColumnWidth 232; the other branch gives (1000+10)/4 = 252 and
		    // mColumnWidth 242.
		    columnWidth=( measuredWidth-(mHorizontalSpacing*(mNumColumns-1))) / (mNumColumns);
	    }else{
		    columnWidth = (measuredWidth + mHorizontalSpacing) / mNumColumns;
	    }
        mColumnWidth = columnWidth - mHorizontalSpacing;
	    //抓出每一個圖片大小
	    if (mRowHeight == 0) {
		    // Item 0 is measured exactly at columnWidth in both directions, and its measured width
		    // becomes the row height, so rows are square at that width; the fallback layout params
		    // use the smaller mColumnWidth.
		    final View view = adapter.getView(0, null, this);
		    AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
		    if (lp == null) {
			    lp = new AbsListView.LayoutParams(mColumnWidth, mColumnWidth);
			    lp.width = mColumnWidth;
			    lp.height = lp.width;
			    view.setLayoutParams(lp);
		    }
		    view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
		    MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
		    );
		    childHeight = view.getMeasuredWidth(); //取得項目measurewidth
		    mRowHeight = childHeight;
		    if(mIsLog)	AoDBug.w(TAG, "--- mRowHeight = "+mRowHeight);

	    }
        if(mRows == 0) {
            // Computed only while mRows is 0, so later adapter count changes do not resize the
            // grid until resetRows or a configuration change; for example, 10 items in 4 columns
            // gives ceil(2.5) = 3 rows.
            mRows = (int) Math.ceil((double) mTotal / mNumColumns);
        	if(mIsLog) AoDBug.w(TAG, "--- mRows = "+mRows);
        	if(mIsLog) AoDBug.w(TAG, "--- mNumColumns = "+mNumColumns);
        	if(mIsLog) AoDBug.w(TAG, "--- measuredWidth = "+measuredWidth);
        	if(mIsLog) AoDBug.w(TAG, "--- childWidth = "+columnWidth);
        	if(mIsLog) AoDBug.w(TAG, "--- mColumnWidth = "+mColumnWidth);
        	if(mIsLog) AoDBug.w(TAG, "--- mHorizontalSpacing = "+mHorizontalSpacing);
        }
        // Height is the row count times the row height plus top and bottom padding, with no
        // vertical spacing added; for example, 3 rows of 242 with 8 padding on each side gives
        // 742.
        final int measuredHeight = mRowHeight * mRows + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measuredWidth, measuredHeight);
        if(mIsLog) AoDBug.w(TAG, "Result:" + measuredWidth + " w "+ measuredHeight + " h ");
    }

    private void updateColumns() {
        mNumColumns = getContext().getResources().getInteger(R.integer.grid_column_num);
    }

    @Override
    public void setStretchMode(int stretchMode) {
        super.setStretchMode(stretchMode);
        mStretchMode = stretchMode;
    }

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
        // Zeroing both caches makes the next onMeasure measure item 0 again and recount rows for
        // the new configuration.
        mRowHeight=0;
        mRows=0;

	    super.onConfigurationChanged(newConfig);
	}

	@Override
	public int getColumnWidth() {
		return mColumnWidth;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		mNumColumns = numColumns;
		AoDBug.d("AOF", "---mNumColumns in setcolumns-----" + mNumColumns);
	}

	public int getRowHeight(){
		return mRowHeight;
	}
	@Override
	public int getNumColumns() {
		return mNumColumns;
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		mColumnWidth = columnWidth;
		AoDBug.d("AOF", "---columnWidth in setColumnWidth-----" + mColumnWidth);
	}

	@Override
	public void setVerticalSpacing(int verticalSpacing) {
		super.setVerticalSpacing(verticalSpacing);
		mVerticalSpacing = verticalSpacing;
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		mHorizontalSpacing = horizontalSpacing;
	}
	public void resetRows(){
		mRows=0;
	}

	public int getItemCount(){
		ListAdapter adapter = getAdapter();
		if(null!=adapter){
			// Without an adapter the last cached count is returned, which is 0 until the first
			// measure or call with an adapter.
			mTotal =adapter.getCount();
		}
		return mTotal;
	}
	//=== determine tablet
	public boolean isTablet(Context context){
		// The value 4 equals Configuration.SCREENLAYOUT_SIZE_XLARGE, so the check is true for
		// large and extra-large screen layouts.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

}
