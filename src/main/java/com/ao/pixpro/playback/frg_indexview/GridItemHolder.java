/*
 * Caches the views of one grid cell so recycled cells skip repeated lookups.
 */
package com.ao.pixpro.playback.frg_indexview;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder
{
    public ImageView mThumbnail;
    public TextView mDuration;
    public ImageView mOverlay;
    public ImageView mPlayIcon;
    public ImageView mSelectIcon;
}
