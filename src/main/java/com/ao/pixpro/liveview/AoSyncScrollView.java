/*
 * A ScrollView that reports each scroll position change to one registered listener, so another
 * view can follow it.
 */
package com.ao.pixpro.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 同步滚动的ScrollView
 */
public class AoSyncScrollView extends ScrollView {

	public AoSyncScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private AoSyncScrollViewListener listener = null;

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// Runs after the base class handles the change; with no listener set, it scrolls like a
		// plain ScrollView.
		if (null != listener)
			listener.onScrollChange(this, x, y, oldx, oldy);
	}

	public void setAoSyncScrollViewListener(AoSyncScrollViewListener listener) {
		this.listener = listener;
	}

	public interface AoSyncScrollViewListener {
		public void onScrollChange(View scrollView, int x, int y, int oldx,
				int oldy);
	}
}
