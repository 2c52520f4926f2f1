/*
 * Builds vacancy rows from list_item_vaca and keeps the title and location views in a
 * TitleLocationHolder on the row's tag. bindItem sets the title, then builds the second line from
 * the location's city. After the city it appends the value of each stored match criterion, in
 * relation order. Each criterion is loaded one by one through the DAO session of the row's
 * context.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.VacatureMatchCriteria;
import com.evlalin.steden.data.VacatureMatchCriteriaDao;
import com.evlalin.steden.data.VacatureMatchRelation;
import com.evlalin.steden.ui.adapter.holder.TitleLocationHolder;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.zaandam.android.R;

/**
 * Adapter for Vacature rows: the title plus the city and the joined match criteria values.
 */
public class VacatureItemAdapter extends ItemAdapter<Vacature, TitleLocationHolder> {
    public VacatureItemAdapter() {
        super(Vacature.class);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View convertView = inflater.inflate(R.layout.list_item_vaca, parent, false);

        TitleLocationHolder holder = new TitleLocationHolder();
        holder.location   = (TextView) convertView.findViewById(R.id.txtLocation);
        holder.title 	  = (TextView) convertView.findViewById(R.id.txtTitle);
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void bindItem(Vacature vacature, TitleLocationHolder holder) {
        holder.title.setText(vacature.getTitle());

        // Stays empty without a location when no criterion resolves, so the row then shows no location text.
        String location = "";

        // getCity may itself return null; the join below then treats it like an empty string and
        // starts with no separator. The relation list read below must not be null, since the loop
        // iterates it directly.
        if (vacature.getLocation() != null) {
            location = vacature.getLocation().getCity();
        }

        // The DAO is looked up on every bind, using the row's context.
        VacatureMatchCriteriaDao vacatureMatchCriteriaDao = DatabaseHelper.getDaoSession( holder.location.getContext() ).getVacatureMatchCriteriaDao();

        // Join the match criteria values with " | "
        for (VacatureMatchRelation vacatureMatchRelation : vacature.getMatchCriteriaRelations()) {
            // Criteria ids with no stored row are skipped.
            final VacatureMatchCriteria matchCrit = vacatureMatchCriteriaDao.load(vacatureMatchRelation.getMatchCriteriaId());

            // With a city and two stored criteria the line reads "city | first value | second
            // value"; with no city it starts at the first value.
            if (matchCrit != null) {
                // Values "Fulltime" and "HBO" give "Fulltime | HBO"; after an empty or null value,
                // the next value starts again with no separator.
                boolean first = location == null || location.isEmpty();
                if (!first) {
                    location += " | " + matchCrit.getValue();
                } else {
                    location = matchCrit.getValue();
                }
            }
        }

        // If every part is null the location is null, and TextView shows that as empty text.
        holder.location.setText(location);
    }
}
