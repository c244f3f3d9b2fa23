/*
 * Backs a thumbnail grid: each cell is a square view, sized from AoCustomGridView.mColumnWidth,
 * showing one AoMediaInfo with a selection mark and a play icon. getView takes the current
 * selection, multi-choice flag and display type from a GridAdapterInfo callback. Thumbnails come
 * from the activity's memory cache when present. Otherwise an AsyncLoadImageTask is created and
 * either started on a single-thread executor or put into the shared AoFrg_IndexViewer.mATaskQue,
 * so only one load is in mATaskList at a time. cancelPotentialLoad runs first, so a recycled cell
 * drops a pending or running load for the item it showed before.
 */
package com.ao.pixpro.playback.frg_indexview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoMediaInfo;
import com.ao.pixpro.playback.AoPlaybackActivity;
import com.ao.pixpro.playback.IAo_Playback;
import com.ao.pixpro.playback.playbackview.AoCustomGridView;
import com.ao.utility.AoDBug;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GridAdapter extends BaseAdapter implements AsyncLoadImageTask.AsyncTaskResult {

    private static final String TAG = GridAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<AoMediaInfo> mMediaInfoSubList;
    /**
     * Taken from the context in the constructor, so the context passed in must be an
     * AoPlaybackActivity or the cast throws ClassCastException.
     */
    protected IAo_Playback mCallBack = null;
    /**
     * Both this and mMultiChoiceMode are replaced from mGridViewCallBack at the start of every
     * getView, so their initial values are not used while drawing cells.
     */
    protected ArrayList<AoMediaInfo> mSelectedItems = new ArrayList<AoMediaInfo>();
    protected boolean mMultiChoiceMode = true;
    protected boolean mIsCameraSelected = false;
    private GridAdapterInfo mGridViewCallBack;
    /**
     * Created lazily by Ao_CreateThmLoaderThread and shared by every load this adapter starts.
     */
    protected ExecutorService m_ThmLoaderThreadPool = null;

    /**
     * Read from the callback only when a new load is scheduled; the three constants below are the
     * values it is compared against.
     */
    private int DISPLAY_TYPE;
    private int DEFAULT_DISPLAY = 0 ;
    private int MOVE_SCREEN_DOWN = 1 ;
    private int MOVE_SCREEN_UP = 2;

    /**
     * Queried on every getView, so changes to selection or mode show up on the next redraw without
     * resetting the adapter.
     */
    public interface GridAdapterInfo{
        public ArrayList<AoMediaInfo> IAo_getSelectedItems_GridView();
        public boolean IAo_getMultiChoiceMode_GridView();
        public int IAo_getDisplayType();
    }

    public GridAdapter(Context context, ArrayList<AoMediaInfo> mediaInfoSubList, GridAdapterInfo mGridViewCallBack) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMediaInfoSubList = mediaInfoSubList;
        mCallBack = (AoPlaybackActivity) mContext;
        mIsCameraSelected = mCallBack.IAo_IsCameraSelected();
        this.mGridViewCallBack = mGridViewCallBack;
    }

    /**
     * Invoked through the AsyncTaskResult interface, since each new task gets this adapter as its
     * result target, as well as by callers that need the grid redrawn.
     */
    @Override
    public void refreshListView() {
        AoDBug.i(TAG, "GridAdapter refreshListView");
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifying the grid; a redraw, for example through refreshListView, is
     * needed before the new items appear.
     */
    synchronized public void changeDataSet(ArrayList<AoMediaInfo> mediaInfoSubList) {
        mMediaInfoSubList = mediaInfoSubList;
    }

    @Override
    public int getCount() {
        if(mMediaInfoSubList != null){
            return mMediaInfoSubList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mMediaInfoSubList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id can refer to a different item after changeDataSet.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Refreshed before any early return, so the selection state below is correct even for
        // cells whose thumbnail is reused.
        mSelectedItems = mGridViewCallBack.IAo_getSelectedItems_GridView();
        mMultiChoiceMode = mGridViewCallBack.IAo_getMultiChoiceMode_GridView();
        GridItemHolder holder = null;
        // The holder is stored as the view's tag so recycled views skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_element, parent, false);
            holder = new GridItemHolder();
            holder.mThumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.mDuration = (TextView) convertView.findViewById(R.id.videoDuration);
            holder.mOverlay = (ImageView) convertView.findViewById(R.id.overlayImage);
            holder.mPlayIcon = (ImageView) convertView.findViewById(R.id.playIcon);
            holder.mSelectIcon = (ImageView) convertView.findViewById(R.id.selectIcon);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // Height is set equal to width, making every cell a square of the grid's column width.
        AbsListView.LayoutParams gvParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
        gvParams.width = AoCustomGridView.mColumnWidth;
        gvParams.height = gvParams.width;
        convertView.setLayoutParams(gvParams);

        // With no data the cell is returned sized but unbound.
        if(mMediaInfoSubList == null || mMediaInfoSubList.size() == 0){
            return convertView;
        }
        AoMediaInfo mediaInfo = mMediaInfoSubList.get(position);

        // A selected item gets a check mark and a highlighted background; unselected items and
        // single-choice mode clear the background so a recycled cell does not keep the old
        // highlight.
        if(mMultiChoiceMode){
            holder.mSelectIcon.setVisibility(View.VISIBLE);
            if (mSelectedItems.contains(mediaInfo)) {
                holder.mSelectIcon.setImageResource(R.mipmap.check_select);
                holder.mThumbnail.setBackgroundResource(R.drawable.griditem_selected_background);
            } else {
                holder.mSelectIcon.setImageResource(0);
                holder.mThumbnail.setBackground(null);
            }
        }else{
            holder.mSelectIcon.setVisibility(View.GONE);
            holder.mThumbnail.setBackground(null);
        }

        // media type 3 is a video and gets the play icon
        if (mediaInfo.getMediaType() == 3) {
            holder.mPlayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mDuration.setVisibility(View.GONE);
            holder.mOverlay.setVisibility(View.GONE);
            holder.mPlayIcon.setVisibility(View.GONE);
        }

        // The name is the lookup key for the memory cache, the thumbnail tag and task keys; the
        // argument passed depends on whether a camera is selected.
        String infoName = "";
        if(mIsCameraSelected){
            infoName = mediaInfo.getLocMacFilename(100);
        }else{
            infoName = mediaInfo.getLocMacFilename(101);
        }
        // #### Check the VIEW is reused.
        if (holder.mThumbnail.getTag() != null && holder.mThumbnail.getTag().equals(infoName)) {
            // The tag holds the name only after a cache hit, so a match means the right bitmap is
            // already shown and nothing needs loading.
            AoDBug.d(TAG, "##### REUSED VIEW #####");
            return convertView;
        }
        // #### Check the cache.
        Bitmap cacheImage = mCallBack.IAo_getBitmapFromMemCache(infoName);
        if (cacheImage != null) {
            AoDBug.d(TAG, "Get Bitmap From Cache");
            holder.mThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mThumbnail.setImageBitmap(cacheImage);
            // Setting the tag lets the next getView for this item return at the reuse check.
            holder.mThumbnail.setTag(infoName);
            return convertView;
        }

        // #### Check if an Async Task is already running.
        if (cancelPotentialLoad(infoName, holder.mThumbnail)) {
            // Reached when no load for this name is pending, or when a queued copy was just
            // removed so it can be scheduled again.
            DISPLAY_TYPE = mGridViewCallBack.IAo_getDisplayType();
            AsyncLoadImageTask task = new AsyncLoadImageTask(holder.mThumbnail, AoCustomGridView.mColumnWidth, holder, mediaInfo, mContext, mGridViewCallBack);
            // Gives the task this adapter as its result callback.
            task.QueueSizeZeroOrChageDateResult = this;
            // The transparent placeholder holds the task so a later cancelPotentialLoad on this
            // image view can find it.
            LoadedDrawable loadImageTask = new LoadedDrawable(task);
            holder.mThumbnail.setImageDrawable(loadImageTask);
            // Clearing the tag keeps the reuse check from matching the name this cell showed
            // before.
            holder.mThumbnail.setTag(null);

            AoDBug.d(TAG, "GridAdapter getView load new file" + mediaInfo.getFilePath());
            // Holding the mATaskList lock makes the size check and the start or enqueue one step,
            // so two cells cannot both see an empty list and start at once.
            synchronized (AoFrg_IndexViewer.mATaskList) {
                AoDBug.i(TAG, "GridAdapter mATaskList size " +AoFrg_IndexViewer.mATaskList.size());
                AoDBug.i(TAG, "GridAdapter mATaskQue size " +AoFrg_IndexViewer.mATaskQue.size());
                // Default display and moving up append to the end of the queue.
                if(DISPLAY_TYPE == DEFAULT_DISPLAY || DISPLAY_TYPE == MOVE_SCREEN_UP){
                    if (AoFrg_IndexViewer.mATaskList.size() >= 1) {
                        AoFrg_IndexViewer.mATaskQue.add(task);
                    } else {
                        AoFrg_IndexViewer.mATaskList.add(task);
                        task.executeOnExecutor(Ao_CreateThmLoaderThread(), mediaInfo);
                    }
                }else if (DISPLAY_TYPE == MOVE_SCREEN_DOWN){
                    if (AoFrg_IndexViewer.mATaskList.size() >= 1) {
                        // Moving down inserts by grid position: with 3 queued tasks, position 1
                        // goes in at index 1 ahead of the later entries, while position 5 exceeds
                        // the size and is appended.
                        if(position > AoFrg_IndexViewer.mATaskQue.size()) {
                            AoFrg_IndexViewer.mATaskQue.add(task);
                        }else {
                            AoFrg_IndexViewer.mATaskQue.add(position, task);
                        }
                    } else {
                        AoFrg_IndexViewer.mATaskList.add(task);
                        task.executeOnExecutor(Ao_CreateThmLoaderThread(), mediaInfo);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Lazily creates the executor; being single-threaded, it runs started tasks one after another.
     */
    private ExecutorService Ao_CreateThmLoaderThread(){
        if(m_ThmLoaderThreadPool == null){
            // The lock is the ExecutorService class object, shared by all adapters, while the
            // field itself belongs to this instance.
            synchronized (ExecutorService.class){
                if (m_ThmLoaderThreadPool == null){
                    m_ThmLoaderThreadPool = Executors.newSingleThreadExecutor(); // 1 Thread
                }
            }
        }
        return m_ThmLoaderThreadPool;
    }

    /**
     * If the same image view is reused, it'll cancel previous download and set the new one to download.
     * @param infoName
     * @param imageView
     * @return true when need to run next task, false to stop next task
     */
    public boolean cancelPotentialLoad(String infoName, ImageView imageView) {
        // if reused, remove the request from queue and cancel the wait
        boolean ReUse = false;
        // Scanning from the end means removing index i does not shift the indices still to be
        // visited.
        for (int i = AoFrg_IndexViewer.mATaskQue.size()-1; i >=0; i--) {
            // A substring match, so every queued key containing the name is removed.
            if(AoFrg_IndexViewer.mATaskQue.get(i).key.contains(infoName)){
                synchronized (AoFrg_IndexViewer.mATaskQue) {
                    AoFrg_IndexViewer.mATaskQue.remove(i);
                    Log.d(TAG, "cancelPotentialLoad: Reused, keyname:" + infoName);
                    ReUse = true;
                }
            }
        }
        // A queued copy was dropped, so the caller schedules a fresh task for this cell.
        if(ReUse){
            return true;
        }

        // Finds the task currently attached to this image view; none means there is nothing to
        // cancel.
        AsyncLoadImageTask loadImageTask = AsyncLoadImageTask.getAsyncLoadImageTask(imageView);
        Log.d(TAG, "cancelPotentialLoad: " + loadImageTask);
        if (loadImageTask != null) {
            final String bitmapData = loadImageTask.key;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || (!bitmapData.equals(infoName))) {
                // Cancel previous task
                loadImageTask.cancel(true);
                // The cell now shows a different item, for example it showed A and is rebound to
                // B, so A's load is cancelled and removed from both the running list and the
                // queue.
                synchronized (AoFrg_IndexViewer.mATaskList) {
                    AoFrg_IndexViewer.mATaskList.remove(loadImageTask);
                }
                synchronized (AoFrg_IndexViewer.mATaskQue) {
                    AoFrg_IndexViewer.mATaskQue.remove(loadImageTask);
                }
                AoDBug.i(TAG, "cancelPotentialLoad: GridAdapter load task Canceled : " + loadImageTask.key);
            } else {
                // The same work is already in progress
                AoDBug.i(TAG, "cancelPotentialLoad: GridAdapter load task continued, image: " + loadImageTask.key);
                // The same item is already loading into this view, so no second task is created.
                return false;
            }
        }else{
            AoDBug.i(TAG, "cancelPotentialLoad: GridAdapter getView no task to be Canceled!");
            return true;
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * A transparent placeholder that marks an image view as waiting for a load.
     */
    public class LoadedDrawable extends ColorDrawable {
        private final WeakReference<AsyncLoadImageTask> loadImageTaskReference;
        public LoadedDrawable(AsyncLoadImageTask loadImageTask) {
            super(Color.TRANSPARENT);
            // The weak reference does not keep the task reachable after it finishes or is
            // cancelled.
            loadImageTaskReference = new WeakReference<AsyncLoadImageTask>(loadImageTask);
        }
        public AsyncLoadImageTask getLoadImageTask() {
            // Returns null once the task has been garbage collected.
            return loadImageTaskReference.get();
        }
    }
}
