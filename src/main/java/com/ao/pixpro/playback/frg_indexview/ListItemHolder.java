/*
 * Holds a date label, selection indicator, its layout and a nested AoCustomGridView for one row.
 */
package com.ao.pixpro.playback.frg_indexview;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.playback.playbackview.AoCustomGridView;

class ListItemHolder
{
    public TextView mDateView;
    public ImageView mSelectionIndicator;
    public RelativeLayout mDateLayout;
    public AoCustomGridView mCustomGridView;
}
