// Stand-in for the pull-to-refresh fork's PullToRefreshBase (no registry serves it): a spinner header above the top
// edge, then the refreshable view. A pull down from the view's top shows the header and reports its scroll (negative);
// releasing it past the header's height, or after setRefreshing(), refreshes (onRefresh) until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnHeaderScrollListener {
		void viewHeaderScrolledToPosisition(View view, int pos);
	}

	private final T refreshableView;
	private final ProgressBar spinner;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	OnHeaderScrollListener headerScrollListener;
	private boolean refreshing, dragging, refreshingAtDragStart;
	private float startY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHeight = Math.round(60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		FrameLayout header = new FrameLayout(context);
		spinner = new ProgressBar(context);
		spinner.setVisibility(INVISIBLE);
		header.addView(spinner, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		setPadding(0, -headerHeight, 0, 0); // the header sits just above the visible area
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull may start. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() { return refreshableView; }
	public final void setOnRefreshListener(OnRefreshListener<T> listener) { refreshListener = listener; }
	public final boolean isRefreshing() { return refreshing; }

	/** Shows the refreshing header; set during a pull, the refresh starts when the pull is released. */
	public final void setRefreshing() {
		if (refreshing) return;
		refreshing = true;
		if (!dragging) setHeaderScroll(-headerHeight);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		if (!dragging) setHeaderScroll(0);
	}

	private void setHeaderScroll(int value) {
		scrollTo(0, value);
		spinner.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
		if (headerScrollListener != null) headerScrollListener.viewHeaderScrolledToPosisition(this, value);
	}

	private boolean startsDrag(MotionEvent event) {
		if (!dragging && event.getY() - startY > touchSlop && isReadyForPull()) {
			dragging = true;
			refreshingAtDragStart = refreshing;
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
			dragging = false;
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE ? startsDrag(event) : dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
			return isReadyForPull();
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (startsDrag(event)) setHeaderScroll(Math.round(Math.min(startY - event.getY(), 0) / 2));
			return dragging;
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
			dragging = false;
			if (action == MotionEvent.ACTION_UP && !refreshingAtDragStart && (refreshing || -getScrollY() >= headerHeight)) {
				refreshing = true;
				setHeaderScroll(-headerHeight);
				if (refreshListener != null) refreshListener.onRefresh(this);
			} else {
				setHeaderScroll(refreshing ? -headerHeight : 0);
			}
			return true;
		}
		return dragging;
	}
}
