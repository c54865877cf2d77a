/*
 * Calls loadMore once when the list is scrolled to its end; the loadingMore flag blocks repeats
 * until setLoading(false) clears it.
 */
package com.platform.library;

import android.widget.AbsListView;

public abstract class OnScrollListenerAbstract implements AbsListView.OnScrollListener {

	private int mLastFirstVisibleItem;

	public boolean loadingMore = false;

	public abstract void loadMore();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
			// Skips lists of one item or fewer and upward scrolls, e.g. first visible going from 5
			// to 4.
			if (!loadingMore && totalItemCount > 1 && mLastFirstVisibleItem <= firstVisibleItem) {
				loadingMore = true;
				loadMore();
			}
		}
		mLastFirstVisibleItem = firstVisibleItem;
	}

	public void setLoading( boolean val) {
		this.loadingMore = val;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
