/*
 * Zoom and pan for a drawee image: touches go to a pinch detector and a tap-and-scroll detector,
 * which only change the shared transform matrix and ask for a redraw. Every change passes through
 * limitTranslation, which maps the fitted image bounds through the matrix and shifts them back
 * over the view. onDraw applies the matrix to the canvas before the drawee draws. The zoom exists
 * only as the matrix's X scale, kept between 1 and MAX_SCALE because zoomTo clamps every request.
 */
package com.evlalin.steden.ui.widget.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

/**
 * Drawee view whose image fits the view and can be zoomed with a pinch or a double tap, and moved
 * with one finger while zoomed. The zoom is kept in a Matrix that is applied to the canvas before
 * the drawee draws.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * Holds only uniform scales and translations, starting as identity, so its X scale value is
     * the zoom factor.
     */
    private final Matrix transform = new Matrix();
    private final RectF bounds = new RectF();
    /**
     * Scratch array reused by every getScale call.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Fit centre makes scale 1 show the whole image inside the view, the base the zoom limits
        // are measured from.
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build());

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it multiplies the
                // current scale before zoomTo clamps the result.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Moving only makes sense while zoomed in; at scale 1 the image already fits.
                if (getScale() > 1f) {
                    // Scroll distances point opposite to the finger's movement, hence the
                    // negation; limitTranslation then stops the image at its edges.
                    transform.postTranslate(-distanceX, -distanceY);
                    limitTranslation();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap zooms in around the tapped point, or back out when already zoomed.
                if (getScale() > 1f) {
                    zoomTo(1f, e.getX(), e.getY());
                } else {
                    zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * The current zoom factor: 1 is the fitted image, at most MAX_SCALE.
     */
    public float getScale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // Clamps to 1 to 4, then turns the target into a factor relative to the current scale: at
        // 3.5 a pinch of 1.5 asks for 5.25, is clamped to 4 and scales by 4/3.5. Scaling about the
        // focus keeps that point under the finger.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        float factor = target / getScale();
        transform.postScale(factor, factor, focusX, focusY);
        limitTranslation();
        invalidate();
    }

    /**
     * Keeps the zoomed image over the view: centred on an axis where it is smaller than the view,
     * otherwise with no gap between its edges and the view's edges.
     */
    private void limitTranslation() {
        // The image's bounds as laid out at scale 1, then mapped through the matrix to where it is
        // drawn now.
        getHierarchy().getActualImageBounds(bounds);
        transform.mapRect(bounds);
        transform.postTranslate(offset(bounds.left, bounds.right, getWidth()),
                offset(bounds.top, bounds.bottom, getHeight()));
    }

    private static float offset(float start, float end, float size) {
        // An image no larger than the view gets the shift that centres it: start 0, end 800 in a
        // size of 1000 gives 100, moving it to 100 to 900.
        if (end - start <= size) {
            return (size - start - end) / 2f;
        }
        // A larger image with a gap before its start moves back by the gap, e.g. 50 to 2050 gives
        // -50; one covering both edges gets 0.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pan and double tap are skipped during a pinch, so the two gestures never move the matrix
        // at once.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        // While zoomed, a pager or scroll view around this view must not take the drag.
        ViewParent parent = getParent();
        if (parent != null && getScale() > 1f) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Consuming every touch, down included, keeps the rest of each gesture coming to the
        // detectors.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved and restored so the transform applies only to the drawee's drawing, not to
        // anything drawn after onDraw.
        int saveCount = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
