// Stand-in for the pull-to-refresh fork's PullToRefreshAdapterViewBase: around a list or grid, passing the adapter
// and listeners on to it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isReadyForPull() {
		T view = getRefreshableView();
		return view.getChildCount() == 0 || view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) { getRefreshableView().setAdapter(adapter); }
	/**
	 * This sets the view's own scroll listener, whereas the library's base keeps that slot for
	 * itself and forwards each scroll event to this listener.
	 */
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) { getRefreshableView().setOnScrollListener(listener); }
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) { getRefreshableView().setOnItemClickListener(listener); }
	public final void setOnHeaderScrollListener(OnHeaderScrollListener listener) { headerScrollListener = listener; }
}
