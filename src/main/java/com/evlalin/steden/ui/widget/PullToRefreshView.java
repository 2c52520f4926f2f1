/*
 * Draws a filled wave across the top of the view whose depth follows how far a pull-to-refresh
 * list's header is dragged, then plays a short bounce when a refresh starts. After setListView
 * registers this view, the list reports header offsets through viewHeaderScrolledToPosisition, and
 * those offsets set the height. onDraw rebuilds the path from that height and the measured width
 * on every frame, while animating, animateUp and startTime hold the bounce state.
 */
package com.evlalin.steden.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnHeaderScrollListener;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.DensityUtil;

public class PullToRefreshView extends View implements OnHeaderScrollListener {

	/**
	 * Only a starting value; onDraw replaces it with the measured width before each path is built.
	 */
	private int screenWidth = 100;
	private int framesPerSecond = 30;
	/**
	 * Bounce length in milliseconds; at 30 frames per second each frame is delayed 1000 / 30 = 33
	 * ms, giving about eight frames.
	 */
	private long animationDuration = 250;
	private long startTime;
	private Paint paint = new Paint();
	private boolean animating;
	/**
	 * Depth in pixels of the curve's lowest point, at the horizontal middle; 0 draws a flat line
	 * along the top.
	 */
	private float height;
	private boolean animateUp;

	private Path path;
	private PullToRefreshAdapterViewBase listView;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// creating the paint
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStyle(Paint.Style.FILL);

		animating = false;
		animateUp = false;

		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Runs from top-left down to (width / 2, height) and back up to top-right through two cubic
	 * curves with control points at quarter and three-quarter width, so the dip is symmetric; e.g.
	 * width 400 puts the controls at x 100 and 300.
	 */
	private void changePath() {
		path = new Path();
		path.moveTo(0, 0);
		path.lineTo(0, 0);
		// bezier curve 1
		path.cubicTo(screenWidth * 0.25f, 0, screenWidth * 0.25f, height, screenWidth * 0.5f, height);
		// bezier curve 2
		path.cubicTo(screenWidth * 0.75f, height, screenWidth * 0.75f, 0, screenWidth, 0);
		// draw line to top right of view
		path.lineTo(screenWidth, 0);
	}

	private void drawPath(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		canvas.save();
		canvas.translate(0, 0);
		changePath();
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	private void setHeight(float height) {
		this.height = height;
	}

	/**
	 * Starts at 20 dp, the top level of the bounce in onDraw, so the first animated frame steps
	 * down to 15 dp.
	 */
	private void startAnimating() {
		setHeight(DensityUtil.dpToPx(getContext(), 20));
		startTime = System.currentTimeMillis();
		postInvalidate();
		animating = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		screenWidth = getMeasuredWidth();

		// Not animating: draws the height set while dragging and keeps redrawing so later heights
		// appear.
		if (!animating) {
			drawPath(canvas);
			invalidate();
		} else {
			long timeDiff = System.currentTimeMillis() - startTime;
			float maxHeight = DensityUtil.dpToPx(getContext(), 20);
			float nextHeight_1 = DensityUtil.dpToPx(getContext(), 15);
			float nextHeight_2 = DensityUtil.dpToPx(getContext(), 10);
			float nextHeight_3 = DensityUtil.dpToPx(getContext(), 5);
			// Steps the height through 20, 15, 10, 5 and 0 dp one level per frame, turning upward
			// at 0 and downward at 20; the equality tests match because each level is assigned
			// from these same conversions, and a height on none of them is left unchanged.
			if (height == 0) {
				if (animateUp) {
					height = nextHeight_3;
				}
			} else if (height == maxHeight) {
				height = nextHeight_1;
				animateUp = false;
			} else if (height == nextHeight_1) {
				if (animateUp) {
					height = maxHeight;
				} else {
					height = nextHeight_2;
				}
			} else if (height == nextHeight_2) {
				if (animateUp) {
					height = nextHeight_1;
				} else {
					height = nextHeight_3;
				}
			} else if (height == nextHeight_3) {
				if (animateUp) {
					height = nextHeight_2;
				} else {
					height = 0;
					animateUp = true;
				}
			}
			drawPath(canvas);
			// Frames keep being scheduled until 250 ms have passed since startAnimating; then the
			// wave flattens and animating is cleared so drag offsets drive the height again.
			if (timeDiff < animationDuration) {
				postInvalidateDelayed(1000 / framesPerSecond);
			} else {
				height = 0;
				animating = false;
				invalidate();
			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setListView(PullToRefreshAdapterViewBase lv) {
		this.listView = lv;
		// viewHeaderScrolledToPosisition reads listView, so this must run before the list reports
		// any offset.
		listView.setOnHeaderScrollListener(this);
	}

	public void setPaintColor(int color) {
		paint.setColor(color);
	}

	public void setPaintColorResource(int colorResource) {
		paint.setColor(getContext().getResources().getColor(colorResource));
	}

	public void setPaintColorResource(String color) {
		if (StringUtils.hasText(color)) {
			paint.setColor(Color.parseColor(color));
		}
	}

	@Override
	public void viewHeaderScrolledToPosisition(View view, int pos) {
		// Header positions are negative while pulled down, so negating gives the dragged distance;
		// e.g. pos -200 gives a curve 200 px deep.
		float scrolledPx = -1.0f * pos;
		if (!listView.isRefreshing()) {
			// Only a drag that lands between 160 and 175 dp starts the refresh and the bounce;
			// anywhere else the curve depth just follows the drag.
			if (scrolledPx > DensityUtil.dpToPx(getContext(), 160) && scrolledPx < DensityUtil.dpToPx(getContext(), 175)) {
				listView.setRefreshing();
				startAnimating();
			} else {
				setHeight(scrolledPx);
			}
		} else {
			// While refreshing, a bounce starts only if none is running and the curve is not
			// already flat.
			if (animating || height == 0) {
			} else {
				startAnimating();
			}
		}
	}
}
