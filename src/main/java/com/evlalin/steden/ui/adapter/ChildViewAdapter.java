/*
 * Renders the child views of one parent AppView as list rows, mixing AppView entries with AdGroup
 * entries and an optional trailing footer. The parent's subview type picks the row style: IMAGE
 * rows are FrontButtonView tiles on a gradient of the parent's tint and title colours, and other
 * styles inflate a text row held by a ChildViewViewHolder. Ad holders are built with this adapter
 * as their listener, so their clicks come back through onAppViewClicked and go on to the outer
 * listener when one is set.
 */
package com.evlalin.steden.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.ui.adapter.holder.ChildViewViewHolder;
import com.evlalin.steden.ui.widget.FrontButtonView;
import com.evlalin.steden.util.ColorUtils;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.zaandam.android.R;

import java.util.List;

public class ChildViewAdapter extends ArrayAdapter<Object> implements OnAppViewClickListener {
    private OnAppViewClickListener listener;

    private boolean hasFooter;
    private List<Object> items;
    private SubviewType subviewStyle;
    private AppView appView;

    public ChildViewAdapter(final Context context,
                                                       final List<Object> items,
                                                       final AppView appView,
                                                       final OnAppViewClickListener listener) {
        // The super constructor gets no list; getCount and getItem read the items field directly,
        // so ArrayAdapter's own storage stays empty.
        super(context, android.R.layout.simple_list_item_1);

        this.items = items;
        this.listener = listener;
        this.appView = appView;
        // Resolved once here, so every row of this adapter uses the same style.
        this.subviewStyle = SubviewType.fromName(appView.getSubviewType());
    }

    @Override
    public void onAppViewClicked(final AppView appView) {
        // A null listener makes the click a no-op.
        if (listener != null) listener.onAppViewClicked(appView);
    }

    @Override
    public int getCount() {
        return hasFooter ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the list, such as the footer, give null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a child view, 1 is the footer and 2 is an ad group.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so the footer position never reaches the instanceof test.
        // With three items and a footer, position 3 is type 1, and an AdGroup at position 1 is
        // type 2.
        return hasFooter && position == getCount() - 1 ? 1 : getItem(position) instanceof AdGroup ? 2 : 0;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, final ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        final View view;
        if (itemViewType == 2) {
            // Ad rows get a newly inflated view and holder on every call; convertView is not
            // reused for them.
            final AdGroupViewHolder holder = new AdGroupViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.listitem_adgroup, parent, false), this);
            holder.bind(parent.getContext(), getItem(position));
            view = holder.itemView;
        } else if (itemViewType == 1) {
            if (convertView == null) {
                // A new footer view is returned at once, while a recycled footer passes through
                // unchanged to the end.
                return LayoutInflater.from(getContext()).inflate(R.layout.footer_news, parent, false);
            }
            view = convertView;
        } else if (itemViewType == 0) {
            // Styling happens only when a row is created. A recycled view keeps the style and tag
            // it was given then, which fits because the style is fixed for the adapter.
            if (convertView == null) {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                if (subviewStyle == SubviewType.IMAGE) {
                    view = new FrontButtonView(getContext());
                    // Three dp of padding, converted to pixels for the screen density.
                    final int padding = DensityUtil.dpToPx(getContext(), 3.0F);
                    view.setPadding(padding, padding, padding, padding);
                    // Color.parseColor throws IllegalArgumentException if either colour string
                    // cannot be parsed.
                    view.setBackgroundDrawable(ColorUtils.gradient(Color.parseColor(appView.getTintColor()),
                            Color.parseColor(appView.getTitleColor())));
                } else {
                    view = inflater.inflate(R.layout.list_item_child_view, parent, false);
                    view.setBackgroundColor(Color.WHITE);
                }
                view.setTag(new ChildViewViewHolder(view));
            } else {
                view = convertView;
            }

            // The view's class, not subviewStyle, chooses the binding path, so it matches how the
            // view was created.
            if (view instanceof FrontButtonView) {
                final FrontButtonView btn = (FrontButtonView) view;
                btn.setAppView((AppView) getItem(position), true);
                btn.setColumnSpan(4);
                // The tile is bound and returned here, skipping the text-row binding below.
                return view;
            } else {
                ChildViewViewHolder holder = (ChildViewViewHolder) view.getTag();
                final AppView item = (AppView) getItem(position);
                holder.title.setText(item.getName());
                holder.subtitle.setText(item.getSubtitle());
                // DEFAULT style passes black as both arguments to blend for the title and subtitle
                // colour.
                if (subviewStyle == SubviewType.DEFAULT) {
                    holder.title.setTextColor(ColorUtils.blend(Color.BLACK, Color.BLACK));
                    holder.subtitle.setTextColor(ColorUtils.blend(Color.BLACK, Color.BLACK));
                } else {
                    // Other styles colour the title and subtitle from a blend of the parent's
                    // title and tint colours.
                    holder.title.setTextColor(ColorUtils.blend(Color.parseColor(appView.getTitleColor()), Color.parseColor(appView
                            .getTintColor())));
                    holder.subtitle
                            .setTextColor(ColorUtils.blend(Color.parseColor(appView.getTitleColor()), Color
                                    .parseColor(appView.getTintColor())));
                }

                if (StringUtils.isNotEmpty(item.getIcon())) {
                    // Icons are requested at 50 dp square, converted to pixels with the
                    // application context.
                    ImageLoader.loadUrl(holder.image, item.getIcon(), DensityUtil.dpToPx(CityApp.getAppContext(), 50.0F),
                            DensityUtil.dpToPx(CityApp.getAppContext(), 50.0F));
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the image keeps a recycled row from holding the previous item's
                    // icon while hidden.
                    holder.image.setImageURI((android.net.Uri) null);
                    holder.image.setVisibility(View.GONE);
                }
            }
        } else {
            view = convertView;
        }

        return view;
    }
}
