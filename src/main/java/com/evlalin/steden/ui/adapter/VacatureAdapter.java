/*
 * Lists Vacature items mixed with ad groups, with an optional footer at the end. The adapter keeps
 * its own item list, and getCount, getItem and getItemViewType derive three row kinds from it.
 * getView fills each vacature row with its title and a location line. That line is built from the
 * city and from the values of the vacature's match criteria, read from the database.
 */
package com.evlalin.steden.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.VacatureMatchCriteria;
import com.evlalin.steden.data.VacatureMatchCriteriaDao;
import com.evlalin.steden.data.VacatureMatchRelation;
import com.evlalin.steden.ui.adapter.holder.TitleLocationHolder;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;

public class VacatureAdapter extends ArrayAdapter<Object> {

    private ArrayList<Object> items;
    private OnAppViewClickListener listener;
    private boolean footerVisible;

    public VacatureAdapter(Context context, int resource, int textViewResourceId, ArrayList<Object> items, OnAppViewClickListener listener) {
        // No items go to the base adapter; the items field is the only source of rows.
        super(context, resource, textViewResourceId);
        this.items = items;
        this.listener = listener;
    }

    public ArrayList<Object> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }

    /**
     * With 3 items and the footer on, getCount is 4 and position 3 is the footer, which has no
     * item.
     */
    @Override
    public int getCount() {
        // one extra row for the footer when it is visible
        if (this.footerVisible)
        {
            return this.items.size() + 1;
        }

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
    	if (position < this.items.size())
    	{
    		return this.items.get(position);
    	}
    	return null;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Checks run in order: the footer first, then AdGroup, and anything else is a vacature row
     * (type 0).
     */
    @Override
    public int getItemViewType(int position) {
        if (this.footerVisible && position == this.getCount() - 1) {
            return 1;
        }

        if (getItem(position) instanceof AdGroup) {
            return 2;
        }

        // default case is a vacature item
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = this.getItemViewType(position);

        // Ad group rows are built anew on each call and ignore convertView.
        if (type == 2) {
            AdGroupViewHolder holder = new AdGroupViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.listitem_adgroup, parent, false), listener);
            holder.bind(parent.getContext(), getItem(position));
            convertView = holder.itemView;
        } else if (type == 1) {
            // footer
            if (convertView == null) {
                convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.footer_news, parent, false);
            }
        } else if (type == 0) {
            // Views are recycled per type, so a reused convertView here carries the
            // TitleLocationHolder set below.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                convertView = inflater.inflate(R.layout.list_item_vaca, parent, false);
                TitleLocationHolder holder = new TitleLocationHolder();
                holder.location = (TextView)convertView.findViewById(R.id.txtLocation);
                holder.title = (TextView)convertView.findViewById(R.id.txtTitle);
                convertView.setTag(holder);
            }

            TitleLocationHolder holder = (TitleLocationHolder) convertView.getTag();

            Vacature vacature = (Vacature) getItem(position);
            holder.title.setText(vacature.getTitle());

            // The line starts with the city, or stays empty when the vacature has no location.
            String locationTitle = "";
            if (vacature.getLocation() != null)
            {
                locationTitle = vacature.getLocation().getCity();
            }

            // Each bind queries the database through the DAO once for every linked criterion.
            VacatureMatchCriteriaDao vacatureCriteriaDao = DatabaseHelper.getDaoSession(this.getContext()).getVacatureMatchCriteriaDao();

            for (VacatureMatchRelation relation : vacature.getMatchCriteriaRelations())
            {
                // A relation whose criterion id loads nothing is skipped.
                VacatureMatchCriteria criteria = vacatureCriteriaDao.load(relation.getMatchCriteriaId());

                if (criteria != null)
                {
                    // The null-and-empty check also covers a missing city, and the first criterion
                    // then starts the text without a separator. City "Utrecht" with criteria
                    // "Full-time" and "Junior" gives "Utrecht | Full-time | Junior". With no city,
                    // the same criteria give "Full-time | Junior".
                    if (locationTitle != null && !locationTitle.isEmpty())
                    {
                        locationTitle = locationTitle + " | " + criteria.getValue();
                    } else {
                        locationTitle = criteria.getValue();
                    }
                }
            }

            holder.location.setText(locationTitle);
        }

        return convertView;
    }
}
