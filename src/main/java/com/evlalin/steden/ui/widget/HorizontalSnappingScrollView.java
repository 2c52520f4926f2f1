package com.evlalin.steden.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * ScrollView subclass
 * 
 */
public class HorizontalSnappingScrollView extends HorizontalScrollView {
	private static final int DELAY_MILLIS = 100;
	boolean isFlinging = false;
	int mPreviousPosition;
	Runnable mScrollChecker;

	/**
	 * boolean to keep track of touch events
	 */
	private boolean isTouched = false;

	/**
	 * Constructor
	 * 
	 * @param context Context
	 */
	public HorizontalSnappingScrollView(Context context) {
		super(context);
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context Context
	 * @param attrs AttributeSet
	 */
	public HorizontalSnappingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context Context
	 * @param attrs AttributeSet
	 * @param defStyle int
	 */
	public HorizontalSnappingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void fling(int velocityX) {
		super.fling(velocityX);
		onFlingStarted();
		// Polls scrollX until it stops changing, then reports the fling as stopped so the view
		// snaps.
		post(mScrollChecker);
	}

	/**
	 * Init method for setting the scroll checker
	 */
	protected void init() {
		if (!isInEditMode()) {
			mScrollChecker = new Runnable() {
				public void run() {
					int newPosition = getScrollX();
					// A position unchanged across one DELAY_MILLIS interval counts as the end of
					// the fling.
					if (mPreviousPosition - newPosition == 0) {
						onFlingStopped();
						removeCallbacks(mScrollChecker);
					} else {
						// Still moving: record the position and check again after DELAY_MILLIS.
						mPreviousPosition = getScrollX();
						postDelayed(mScrollChecker, DELAY_MILLIS);
					}
				}
			};
		}
	}

	/**
	 * Set flinging property
	 */
	public void onFlingStarted() {
		isFlinging = true;
	}

	/**
	 * Call scroll to alter once the fling has stopped
	 */
	public void onFlingStopped() {
		isFlinging = false;
		this.post(new Runnable() {

			public void run() {
				snap();

			}
		});
	}

	/**
	 * Track touch state and snap once the touch ends
	 * 
	 * @param ev MotionEvent
	 * @return boolean
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		isTouched = true;
		if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
			isTouched = false;
			// Posted so it runs after super.onTouchEvent returns, by which time any fling
			// triggered by the release has set isFlinging. A fling snaps later through
			// onFlingStopped instead.
			this.post(new Runnable() {

				public void run() {
					if (!isFlinging) {
						snap();
					}
				}
			});
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Get current scroll location and scroll back to closest alternative
	 * position
	 */
	public void snap() {

		// No snapping while a finger is down.
		if (!isTouched) {
			int scrollX = getScrollX();
			// Candidates are -paddingLeft and the left edge of each item. The closest to scrollX
			// wins. Example: padding 0, scrollX 130, lefts 0 and 100 gives 100.
			int snapTo = -getPaddingLeft();
			// The single child must be a LinearLayout, or the cast throws.
			LinearLayout child = (LinearLayout) getChildAt(0);
			if (child != null) {
				// The last item's left edge is never a snap target.
				for (int i = 0; i < child.getChildCount() - 1; i++) {
					View current = child.getChildAt(i);
					if (current != null) {
						int left = current.getLeft();
						int thisDistance = Math.abs(snapTo - scrollX);
						int currentDistance = Math.abs(left - scrollX);
						if (currentDistance < thisDistance) {
							snapTo = left;
						}
					}
				}
			}
			if (snapTo != Integer.MAX_VALUE) {
				smoothScrollTo(snapTo, 0);
			}
		}
	}
}
