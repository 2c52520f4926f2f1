/*
 * Front-screen tile that shows an AppView either as a tinted icon or as a background image scaled
 * to the tile, with a title and, for titled VANDAAG views, a subtitle ticker over today's items.
 * setAppView resets the tile and picks the mode; in image mode it stores an imageSetter that
 * onMeasure reposts whenever the measured size changes. The ticker runs on a main-looper Handler:
 * updateTimerRunnable steps through the items and setTickerItem cross-fades the subtitle. While
 * attached to a window the tile listens on the event bus and rebuilds its ticker list when its
 * AppView is parsed again.
 */
package com.evlalin.steden.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.otto.Subscribe;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

import java.util.LinkedList;
import java.util.List;

public class FrontButtonView extends FrameLayout {
    private static final int ANIMATION_TIME = 300;
    /**
     * Delay in milliseconds between ticker steps, so each item stays about five seconds, including
     * the 300 ms fade-out and the 300 ms fade-in.
     */
    static int TICKER_UPDATE_TIME = 5000;
    SimpleDraweeView background;
    /**
     * Index of the next ticker item; it is not reset when the AppView or the list changes, but
     * updateTimerRunnable wraps it to 0 once it reaches the list size.
     */
    int currentTickerItem = 0;
    /**
     * Bound to the main looper so ticker steps, and the view changes they make, run on the UI
     * thread.
     */
    Handler tickerHandler = new Handler(Looper.getMainLooper());
    AutoResizeTextView subtitle;
    /**
     * Today's items for the current AppView with Match entries removed; each refresh assigns a
     * freshly fetched list here.
     */
    List<Object> tickerItems = new LinkedList<Object>();

    private AppView appView;

    /**
     * Sets the shape used by onMeasure and the image target size: 1 gives a square, 2 a height of
     * 0.75 × width, and any other value 0.375 × width.
     */
    int columnSpan = 4;

    /**
     * Last measured size; -1 means no measure has been recorded yet, and imageSetter reads these
     * values to size its request.
     */
    int lastKnownWidth = -1;
    int lastKnownHeight = -1;

    private SimpleDraweeView icon;

    /**
     * Loads the background image at the current size; it is set only in image mode and is what
     * onMeasure reposts after a size change.
     */
    private Runnable imageSetter;

    private View holder = null;

    private LinearLayout titleHolder;

    public FrontButtonView(final Context context) {
        super(context);

        this.initView(context, null);
    }

    public FrontButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FrontButtonView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.initView(context, attrs);
    }

    private void initView(final Context context, final AttributeSet attrs) {
        int padding = DensityUtil.dpToPx(context, 3.0F);

        // Because inflate attaches to this view, the returned root is this FrameLayout itself, so
        // the 3 dp padding and the AbsListView params apply to the whole tile.
        this.holder = LayoutInflater.from(context).inflate(R.layout.widget_front_button, this, true);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        this.holder.setPadding(padding, padding, padding, padding);
        this.holder.setLayoutParams(layoutParams);

        this.title = (AutoResizeTextView) this.holder.findViewById(R.id.title);
        this.subtitle = (AutoResizeTextView) this.holder.findViewById(R.id.subtitle);
        this.background = (SimpleDraweeView) this.holder.findViewById(R.id.background);
        this.titleHolder = (LinearLayout) this.holder.findViewById(R.id.title_holder);

        // Both image views start hidden; setAppView shows only the one its mode needs.
        this.background.setVisibility(View.GONE);

        this.icon = (SimpleDraweeView) this.holder.findViewById(R.id.icon);
        this.icon.setVisibility(View.GONE);

        this.title.setTextColor(Color.WHITE);
    }

    final void setTickerItem(final Object item) {
        // Fade-out from 255 to 0 over ANIMATION_TIME; each value is divided by 255 to give the 0
        // to 1 alpha that setAlpha expects.
        ValueAnimator propertyAnimator = ValueAnimator.ofInt(255, 0);
        propertyAnimator.setDuration(ANIMATION_TIME);
        propertyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private boolean hasStartedFadeIn = false;

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int intValue = (Integer) animation.getAnimatedValue();
                float fraction = intValue / 255f;

                FrontButtonView.this.subtitle.setAlpha(fraction);

                // Once faded out, the text is swapped and the fade-in starts. The flag makes sure
                // this happens only once per call, even if several updates report zero.
                if (fraction <= 0.0f && !this.hasStartedFadeIn) {
                    this.hasStartedFadeIn = true;

                    // Only these three types change the text; any other item fades back in with
                    // the previous subtitle.
                    if (item instanceof NewsItem) {
                        FrontButtonView.this.subtitle.setText(((NewsItem) item).getTitle());
                    } else if (item instanceof AgendaItem) {
                        FrontButtonView.this.subtitle.setText(((AgendaItem) item).getTitle());
                    } else if (item instanceof Vacature) {
                        FrontButtonView.this.subtitle.setText(((Vacature) item).getTitle());
                    }

                    //REVERSE
                    ValueAnimator fadeIn = ValueAnimator.ofInt(0, 255);
                    fadeIn.setDuration(ANIMATION_TIME);
                    fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            int intValue = (Integer) animation.getAnimatedValue();
                            float fraction = intValue / 255f;
                            FrontButtonView.this.subtitle.setAlpha(fraction);
                        }
                    });

                    fadeIn.start();
                }
            }
        });

        propertyAnimator.start();
    }

    private AutoResizeTextView title;

    public AppView getAppView() {
        return this.appView;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void hideTitles() {
        this.titleHolder.setVisibility(View.GONE);
    }

    @Subscribe
    public void onApiNotification(BusEvent event) {
        // Acts only on VIEW_PARSED for the AppView this tile shows; events for other views, or
        // arriving before setAppView, are ignored.
        if (appView != null 
                && event.getType() == EventType.VIEW_PARSED
                && appView.equals(event.getPayload())) {
            //REFRESH TICKER
            appView.resetTodaySubViewRelations();
            // Same rebuild as in setAppView: relations are reset, today's items are fetched, and
            // Match items are dropped from the ticker.
            tickerItems = CityAppDataHelper.getTodayItems(appView.getTodaySubViewRelations());
            ListUtils.removeMatching(tickerItems, new RemovalFilter<Object>() {
                @Override
                public boolean remove(Object item) {
                    return item instanceof Match;
                }
            });
            
            // When the refreshed list is empty the subtitle is hidden and the ticker stopped.
            // Otherwise a titled VANDAAG tile shows the subtitle and (re)starts the ticker, as
            // setAppView does.
            if (tickerItems.isEmpty()) {
                //NO ITEMS, NO SHOW
                subtitle.setVisibility(View.GONE);
                tickerHandler.removeCallbacks(updateTimerRunnable);
            } else if (ViewType.fromName(appView.getViewType()) == ViewType.VANDAAG && appView.getShowTitle()) {
                subtitle.setVisibility(View.VISIBLE);
                // Removing before posting keeps a single ticker chain; a second chain would make
                // the subtitle change twice as often.
                tickerHandler.removeCallbacks(updateTimerRunnable);
                tickerHandler.post(updateTimerRunnable);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limit event delivery to tiles that are
        // attached to a window.
        CityApp.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticker chain, which otherwise keeps reposting itself on the main looper after
        // the view is detached.
        tickerHandler.removeCallbacks(updateTimerRunnable);
        CityApp.getEventBus().unregister(this);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example with a width of 400 px: columnSpan 1 gives 400, columnSpan 2 gives 300 through
        // the 0.75 factor below, and any other span gives 150.
        int height = columnSpan == 1 ? width : (int) (width * .375);

        // The height is passed as EXACTLY, so the children cannot change it; the width spec is
        // passed through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(columnSpan == 2 ? (int) (width * .75) : height, MeasureSpec.EXACTLY));

        // The image is reloaded only when the measured size really changes, and only while an
        // imageSetter is stored.
        if (this.imageSetter != null && (this.getMeasuredHeight() != this.lastKnownHeight || this.getMeasuredWidth() != this.lastKnownWidth)) {
            this.lastKnownHeight = this.getMeasuredHeight();
            this.lastKnownWidth = this.getMeasuredWidth();

            if (this.lastKnownWidth > 0 && this.lastKnownHeight > 0) {
                // The load is posted instead of being run inside measure, and a queued one is
                // removed first so that repeated measures lead to one request.
                FrontButtonView.this.removeCallbacks(FrontButtonView.this.imageSetter);
                FrontButtonView.this.post(FrontButtonView.this.imageSetter);
            }
        }
    }

    public void setAppView(final AppView appView) {
        this.setAppView(appView, false);
    }

    public void setAppView(final AppView appView, final  boolean useIcon) {
        // The ticker is stopped and the subtitle hidden first; the ticker block at the end
        // restarts it only for a titled VANDAAG view that has items.
        tickerHandler.removeCallbacks(updateTimerRunnable);
        subtitle.setVisibility(View.GONE);

        this.appView = appView;

        //Reset
        this.titleHolder.setVisibility(View.VISIBLE);
        // Every visual part is cleared before the new AppView is applied, so nothing from a
        // previous call remains; a null AppView leaves the tile blank.
        this.holder.setBackgroundColor(0);
        this.titleHolder.setBackgroundDrawable(null);
        this.background.setImageDrawable(null);
        this.background.setVisibility(View.GONE);
        this.icon.setImageDrawable(null);
        this.icon.setVisibility(View.GONE);
        this.title.setText("");
        this.subtitle.setText("");

        if (appView != null) {
            // Cleared so that icon mode does not keep an earlier image loader; the image branch
            // below sets a new one.
            this.imageSetter = null;

            if (appView.getShowTitle()) {
                this.title.setText(appView.getName());
            }

            ViewType viewType = ViewType.fromName(appView.getViewType());
            // Icon mode runs when there is no view image and useIcon is false; otherwise the image
            // branch loads the icon URL when useIcon is true and the view image when it is false.
            // With neither image nor icon, the tile shows only its title.
            if (!StringUtils.isNotEmpty(this.appView.getViewImage()) && !useIcon) {
                if (StringUtils.isNotEmpty(this.appView.getIcon())) {
                    this.titleHolder.setBackgroundDrawable(null);
                    this.holder.setBackgroundColor(Color.parseColor(appView.getTintColor()));
                    this.title.setTextColor(Color.parseColor(appView.getTitleColor()));
                    this.subtitle.setTextColor(Color.parseColor(appView.getTitleColor()));
                    this.icon.setColorFilter(Color.parseColor(appView.getTitleColor()));
                    // The icon is requested at 40 × 40 dp converted to pixels, and the old
                    // controller is handed to the builder so Fresco can reuse it.
                    final ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.appView.getIcon())).setResizeOptions(new ResizeOptions(DensityUtil.dpToPx(this.getContext(), 40.0F), DensityUtil.dpToPx(this.getContext(), 40.0F))).build();
                    final DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(icon.getController()).setImageRequest(build).build();
                    this.icon.setController(controller);
                    this.icon.setVisibility(View.VISIBLE);
                }
            } else {
                if (appView.getShowTitle()) {
                    // The gradient behind the title is drawn only when the title is shown.
                    this.titleHolder.setBackgroundResource(R.drawable.black_gradient_vertical_up_fade);
                } else {
                    this.titleHolder.setBackgroundDrawable(null);
                }

                this.holder.setBackgroundColor(0);
                this.title.setTextColor(Color.WHITE);
                this.subtitle.setTextColor(Color.WHITE);

                if (viewType != ViewType.VANDAAG) {
                    this.background.setVisibility(View.VISIBLE);
                }

                // Captured in a final local so the runnable keeps the URL chosen for this call.
                final String imageUrl = useIcon ? appView.getIcon() : this.appView.getViewImage();

                this.imageSetter = new Runnable() {
                    @Override
                    public void run() {
                        // Skipped before any recorded measure, while both sizes are still -1;
                        // onMeasure posts the runnable once a size is known.
                        if (FrontButtonView.this.lastKnownWidth > 0 || FrontButtonView.this.lastKnownHeight > 0) {
                            // Example: at 480 dpi, 180 / 480 = 0.375 is raised to the 0.5 floor,
                            // so a 1080 px wide tile asks for 540 px; at 160 dpi the ratio 1.125
                            // is capped at 1 and the full size is requested.
                            float bitmapDensityScale = Math.min(180.0f / FrontButtonView.this.getResources().getDisplayMetrics().densityDpi, 1.0f);
                            float frescoScale = Math.max(0.5f, bitmapDensityScale);
                            int targetWidth = (int) (FrontButtonView.this.lastKnownWidth * frescoScale);
                            // A single-column tile requests a square image, matching its square
                            // measure.
                            int targetHeight = columnSpan == 1 ? targetWidth : (int) (FrontButtonView.this.lastKnownHeight * frescoScale);

                            final ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setResizeOptions(new ResizeOptions(targetWidth, targetHeight)).build();
                            final DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(background.getController()).setImageRequest(build).build();
                            FrontButtonView.this.background.setController(controller);
                        }
                    }
                };

                // Runs at once so a tile that is already measured loads the new image, because
                // onMeasure reposts only when the size differs.
                this.imageSetter.run();
            }

            //TICKER?
            if (viewType == ViewType.VANDAAG && appView.getShowTitle()) {

                appView.resetTodaySubViewRelations();
                tickerItems = CityAppDataHelper.getTodayItems(appView.getTodaySubViewRelations());
                ListUtils.removeMatching(tickerItems, new RemovalFilter<Object>() {
                    @Override
                    public boolean remove(Object item) {
                        return item instanceof Match;
                    }
                });

                // An empty list leaves the subtitle hidden and no ticker running.
                if (tickerItems.size() > 0) {
                    subtitle.setVisibility(View.VISIBLE);
                    // No removeCallbacks is needed here because the chain was already removed at
                    // the top of this method.
                    tickerHandler.post(updateTimerRunnable);
                }
            }
        }
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    private Runnable updateTimerRunnable = new Runnable() {
        public void run() {
            // Wraps the index: with three items it shows 0, 1 and 2, then resets to 0; this also
            // covers a list that has shrunk since the last step.
            if (currentTickerItem >= tickerItems.size()) {
                currentTickerItem = 0;
            }

            if (!tickerItems.isEmpty()) {
                setTickerItem(tickerItems.get(currentTickerItem));
            }

            currentTickerItem++;

            // Reposts itself every time, so the chain stops only through removeCallbacks in
            // setAppView, onApiNotification or onDetachedFromWindow.
            tickerHandler.postDelayed(this, TICKER_UPDATE_TIME);
        }
    };
}
