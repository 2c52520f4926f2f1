/*
 * Feeds the home grid with items shown as FrontButtonView buttons or ad groups, plus an optional
 * alert card at position 0 when items exist. Each position gets a column span out of a four-column
 * row. computeSpans rebuilds the spans whenever setItems or setAlert change the data, and only
 * then does the adapter notify the RecyclerView. Positions shift by one while an alert shows, and
 * getItem, getItemCount, getColumnSpan and onBindViewHolder all apply that same shift. Clicks on
 * buttons and ad groups open the matching AppView through ViewRouter.
 */
package com.evlalin.steden.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.dto.schema.AlertDto;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.ui.adapter.AdGroupViewHolder;
import com.evlalin.steden.ui.adapter.OnAppViewClickListener;
import com.evlalin.steden.ui.widget.FrontButtonView;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

import java.util.LinkedList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, OnAppViewClickListener {
    final HomeFragment fragment;

    private final int viewTypeButton = 1;
    private final int viewTypeAlert = 2;
    private final int viewTypeAdGroup = 3;

    private AlertDto alert;

    public HomeAdapter(HomeFragment fragment) {
        this.fragment = fragment;

        alert = null;

        items = new LinkedList<Object>();
        spans = new LinkedList<Integer>();
    }

    /**
     * First pass: a base span per position, which is 4 for the alert and ad groups, the fragment's
     * column span for an AppView, and 1 otherwise. Second pass: when an item would push its row
     * past 4, the previous item is widened to fill that row and the item starts a new one; a
     * partly filled last row is closed by widening the last item. Example, spans 2, 1, 2: the
     * third overflows at 5, so the second becomes 4-3+1 = 2 and the row restarts at 2; at the end
     * the third becomes 4-2+2 = 4, giving 2, 2, 4.
     */
    private void computeSpans() {
        this.spans.clear();

        for (int i = 0; i < getItemCount(); i++) {
            if (i == 0 && this.alert != null) {
                // Add alert
                this.spans.add(4);
            } else {
                Object item = getItem(i);
                if (item instanceof AppView) {
                    AppView appView = (AppView) item;
                    int column = this.fragment.getColumnSpan(appView);
                    this.spans.add(column);
                } else if (item instanceof AdGroup) {
                    this.spans.add(4);
                } else {
                    this.spans.add(1);
                }
            }
        }

        int currentCount = 0;
        for (int i = 0; i < getItemCount(); i++) {
            int columnCount = getSpan(i);
            if (currentCount + columnCount > 4) {
                // Row overflows: widen the previous item to fill its row.
                this.spans.set(i - 1, 4 - (currentCount) + getSpan(i - 1));
                currentCount = columnCount;
            } else {
                currentCount += columnCount;
            }
        }

        if (currentCount != 0 && currentCount < 4) {
            // Widen the last item to fill the final row.
            this.spans.set(getItemCount() - 1, 4 - (currentCount) + getSpan(getItemCount() - 1));
        }
    }

    /**
     * spans is indexed by adapter position, so it holds one more entry than items while an alert
     * shows.
     */
    private List<Object> items;
    private List<Integer> spans;

    @Override
    public int getItemCount() {
        // The alert takes an extra position only when there are items to show with it; with no
        // items nothing is displayed, alert or not.
        int result = items.size();
        if (this.alert != null && items.size() > 0) {
            // Alerts cause +1 items
            result += 1;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Display alert if applicable
        if (this.alert == null || position != 0 || items.size() <= 0) {
            // Any position that is not the alert slot is typed by its item: ad groups get their
            // own type, and everything else, including null, becomes a button.
            Object item = getItem(position);
            if (item instanceof AdGroup) {
                return this.viewTypeAdGroup;
            } else {
                return this.viewTypeButton;
            }
        }

        return this.viewTypeAlert;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == this.viewTypeAdGroup) {
            return new AdGroupViewHolder(
                    LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.listitem_adgroup, viewGroup, false), this);
        } else if (viewType == this.viewTypeButton) {
            FrontButtonView v = new FrontButtonView(this.fragment.getContext());
            FrontButtonHolder holder = new FrontButtonHolder(this.fragment, v);
            holder.getFrontButton().setOnClickListener(this);
            return holder;
        } else {
            View v = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.widget_alert, viewGroup, false);
            // AlertViewHolder is an inner class of HomeFragment, so it is created through the
            // fragment instance.
            return this.fragment.new AlertViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AdGroupViewHolder) {
            AdGroupViewHolder holder = (AdGroupViewHolder) viewHolder;
            Object item = getItem(position);
            holder.bind(this.fragment.getContext(), item);
        } else if (viewHolder instanceof FrontButtonHolder) {
            FrontButtonHolder holder = (FrontButtonHolder) viewHolder;
            // Applies the same one-position alert shift as getItem before reading items directly.
            AppView appView = (AppView) items.get((items.size() > 0 && alert != null) ? position - 1 : position);
            holder.getFrontButton().setAppView(appView);
            if (appView == null) {
                // A null entry still gets a holder, drawn one column wide with a null AppView.
                holder.getFrontButton().setColumnSpan(1);
            } else {
                holder.getFrontButton().setColumnSpan(getColumnSpan(appView));
            }
        } else if (viewHolder instanceof HomeFragment.AlertViewHolder) {
            HomeFragment.AlertViewHolder holder = (HomeFragment.AlertViewHolder) viewHolder;

            holder.title.setText(this.alert.getTitle());
            holder.message.setText(this.alert.getText());

            ImageLoader.clearImage(holder.image);
            if (this.alert.getImage() != null && StringUtils.hasText(this.alert.getImage().getImage())) {
                ImageLoader.loadUrl(holder.image, this.alert.getImage().getImage(), CityApp.dpToPx(200), CityApp.dpToPx(200));
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            if (StringUtils.hasText(this.alert.getWebsite())) {
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(this.alert.getLabel());
                // The alert is stored as the button's tag, and the fragment handles the click.
                holder.button.setTag(this.alert);
                holder.button.setOnClickListener(fragment);
            } else {
                holder.button.setVisibility(View.GONE);
            }
        }
    }

    public void setAlert(AlertDto alert) {
        this.alert = alert;

        // Spans are rebuilt before notifying because binding reads them through getColumnSpan.
        computeSpans();

        notifyDataSetChanged();
    }

    @Override
    public void onAppViewClicked(AppView appView) {
        ViewRouter.openView(appView, fragment.getFragmentHost(), true);
    }

    public void setItems(List<Object> items) {
        this.items = items;

        // Same order as setAlert; the list is kept as passed, not copied.
        computeSpans();

        notifyDataSetChanged();
    }

    /**
     * Returns the number of columns that should be reserved for a given AppView.
     *
     * @param appView The AppView in question
     * @return int The number of columns that should be reserved for the AppView
     */
    public int getColumnSpan(AppView appView) {
        // Matches by identifier, not by reference, then shifts by one for the alert. An AppView
        // not in the list gets a full row of 4.
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof AppView && ((AppView) o).getIdentifier().equals(appView.getIdentifier())) {
                return spans.get(i + ((this.alert != null) ? 1 : 0));
            }
        }
        return 4;
    }

    public int getSpan(int position) {
        return spans.get(position);
    }

    public Object getItem(int position) {
        // Maps an adapter position to an item index. While an alert shows, position 0 is the alert
        // and returns null, as do out-of-range positions.
        if (this.alert != null && items.size() > 0) {
            position--;
        }

        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof FrontButtonView) {
            FrontButtonView button = (FrontButtonView) view;
            if (button.getAppView() != null) {
                // Open view
                ViewRouter.openView(button.getAppView(), fragment.getFragmentHost(), true);
            }
        }
    }
}
