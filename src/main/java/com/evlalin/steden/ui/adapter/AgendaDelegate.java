/*
 * Shows agenda entries as list rows. createView inflates the row and stores its TextViews and
 * layouts in an AgendaViewHolder tagged on the view, and bindItem fills them from an AgendaItem.
 * It sets the title and location, an optional promotion banner colored from the AppView passed in,
 * and a date block. The date block shows either a single day or a start-to-end range.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.ui.adapter.holder.AgendaViewHolder;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AgendaDelegate extends ItemAdapter<AgendaItem, AgendaViewHolder> {

    /**
     * Supplies the tint and title colors for the promotion banner.
     */
    private AppView appView;

    public AgendaDelegate(AppView appView) {
        super(AgendaItem.class);
        this.appView = appView;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.list_item_agenda, parent, false);

        AgendaViewHolder holder = new AgendaViewHolder();
        holder.endDay = (TextView) row.findViewById(R.id.txtEndDay);
        holder.dateLayout = (LinearLayout) row.findViewById(R.id.llDate);
        holder.promotionLayout = (LinearLayout) row.findViewById(R.id.llPromotionIndicator);
        holder.promotionText = (TextView) row.findViewById(R.id.txtPromotionIndicator);
        holder.location = (TextView) row.findViewById(R.id.txtLocation);
        holder.startDay = (TextView) row.findViewById(R.id.txtStartDay);
        holder.title = (TextView) row.findViewById(R.id.txtTitle);
        holder.throughLabel = (TextView) row.findViewById(R.id.txtTm);
        holder.endMonth = (TextView) row.findViewById(R.id.txtEndMonth);
        holder.month = (TextView) row.findViewById(R.id.txtMonth);
        holder.titleLayout = (LinearLayout) row.findViewById(R.id.llTitle);

        row.setTag(holder);
        return row;
    }

    @Override
    public void bindItem(AgendaItem item, AgendaViewHolder entryHolder) {
        // A null title or location is shown as empty text.
        String title = item.getTitle() != null ? item.getTitle() : "";

        entryHolder.title.setText(title);

        String location = item.getLocation() != null ? item.getLocation() : "";
        entryHolder.location.setText(location);

        if (StringUtils.isNotEmpty(item.getFlag())) {
            entryHolder.promotionLayout.setVisibility(View.VISIBLE);
            // When the banner is shown, the date column gets 20dp of bottom padding, converted to
            // pixels for the screen density.
            entryHolder.dateLayout.setPadding(0, 0, 0, DensityUtil.dpToPx(entryHolder.dateLayout.getContext(), 20.0F));
            entryHolder.promotionText.setText(item.getFlag());
            // Color.parseColor needs a string such as #RRGGBB or a known color name, and it throws
            // IllegalArgumentException for anything else.
            entryHolder.promotionText.setBackgroundColor(Color.parseColor(appView.getTintColor()));
            entryHolder.promotionText.setTextColor(Color.parseColor(appView.getTitleColor()));
        } else {
            // Hides the banner and zeroes the padding, so a row bound earlier to a flagged item
            // doesn't keep them.
            entryHolder.promotionLayout.setVisibility(View.GONE);
            entryHolder.dateLayout.setPadding(0, 0, 0, 0);
            entryHolder.titleLayout.setPadding(0, 0, 0, 0);
        }

        Date startDate = item.getStartDate();
        Date endDate = item.getEndDate();

        // The pattern "d" gives the day of the month without a leading zero, such as 7. The
        // pattern "MMMM" gives the full month name in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("d");
        SimpleDateFormat formatter2 = new SimpleDateFormat("MMMM");

        // With no start date, this bind leaves the date views untouched.
        if (startDate != null) {
            String strDate = formatter.format(startDate);
            entryHolder.startDay.setText(strDate);

            String month = formatter2.format(startDate);
            entryHolder.month.setText(month);

            // A range is shown when the end date falls on a different day, month or year. For a
            // start of 30 March and an end of 2 April, the row shows 30 and March, the through
            // label, end day 2 and end month April.
            if (endDate != null && (startDate.getDate() != endDate.getDate() || startDate.getMonth() != endDate.getMonth() || startDate.getYear() != endDate.getYear())) {
                entryHolder.throughLabel.setVisibility(View.VISIBLE);
                entryHolder.endDay.setVisibility(View.VISIBLE);
                entryHolder.startDay.setTextSize(15);

                entryHolder.endMonth.setVisibility(View.VISIBLE);

                String strDate2 = formatter.format(endDate);
                entryHolder.endDay.setText(strDate2);

                String month2 = formatter2.format(endDate);
                // When both dates are in the same month, such as 3 to 5 March, the end month is
                // hidden, so March appears only once.
                if (!month2.equals(month))
                {
                    entryHolder.endMonth.setText(month2);
                } else {
                    entryHolder.endMonth.setVisibility(View.GONE);
                }
            } else {
                // With no end date, or one on the same calendar day, only the start day shows, in
                // text size 20 instead of 15.
                entryHolder.throughLabel.setVisibility(View.GONE);
                entryHolder.endDay.setVisibility(View.GONE);
                entryHolder.endMonth.setVisibility(View.GONE);
                entryHolder.startDay.setTextSize(20);
            }
        }
    }
}
