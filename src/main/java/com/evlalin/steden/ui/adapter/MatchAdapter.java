/*
 * Lists Match entries. Position 0 gets a large layout with the full date, a kick-off label and
 * both club logos, and every other position gets a compact row of team names, a short date and a
 * time. Each layout caches its child views in a holder stored as the row's tag. Because each
 * position has its own view type, a recycled view always comes from the same layout, so the holder
 * cast in getView matches. setMatches swaps the backing list without notifying the list view.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.ui.adapter.holder.FirstMatchHolder;
import com.evlalin.steden.ui.adapter.holder.MatchHolder;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MatchAdapter extends ArrayAdapter {

	private List<Match> matches;

	public MatchAdapter(Context context, List<Match> matches) {
		super(context, 0);
		this.matches = matches;
	}

	/**
	 * Reads the list directly with no range check, so position must lie between 0 and
	 * getCount()-1.
	 */
	public Match getMatch(int position) {
		return matches.get(position);
	}

	public void setMatches(List<Match> matches) {
		this.matches = matches;
	}

	@Override
	public int getCount() {
		return matches.size();
	}

	@Override
	public Object getItem(int position) {
		return getMatch(position);
	}

	@Override
	public int getViewTypeCount() {
		// Type 1 is the headline first match and type 0 is every other row.
		return 2;
	}

	@Override
	public int getItemViewType(final int position) {
		if(position == 0) {
			return 1;
		}
		else {
			return 0;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);

		if(type == 1) { // FIRST MATCH
			final Match match = getMatch(position);

			// The holder is built only on inflation; a recycled view of the same type already
			// carries one.
			if(convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_first_match, parent, false);

				FirstMatchHolder holder = new FirstMatchHolder();
				holder.date = (TextView)convertView.findViewById(R.id.txtMatchDate);
				holder.time = (TextView)convertView.findViewById(R.id.txtMatchTime);
				holder.title = (TextView)convertView.findViewById(R.id.txtMatchTitle);
				holder.awayLogo = (SimpleDraweeView)convertView.findViewById(R.id.imgAwayClub);
				holder.homeLogo = (SimpleDraweeView)convertView.findViewById(R.id.imgHomeClub);

				convertView.setTag(holder);
			}

			FirstMatchHolder holder = (FirstMatchHolder)convertView.getTag();

			String title = match.getHomeTeam().getName() + " - " + match.getAwayTeam().getName();
			// "dd MMMM yyyy" gives a two-digit day, the full month name in the default locale and
			// a four-digit year.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			String date = dateFormat.format(match.getStartDate());
			// The time line is the commencement string resource, a colon and a 24-hour time, for
			// example "<commencement>: 14:30".
			String time = getContext().getString(R.string.commencement)+": "+timeFormat.format(match.getStartDate());

			holder.title.setText(title);
			holder.date.setText(date);
			holder.time.setText(time);

			// 50 dp is converted to pixels once and used as both width and height for each logo.
			int logoSize = DensityUtil.dpToPx(getContext(), 50.0F);

			// No image call is made for a team without a logo.
			if(match.getAwayTeam().getLogo() != null) {
				ImageLoader.loadUrl(holder.awayLogo, match.getAwayTeam().getLogo().getImage(), logoSize, logoSize);
			}
			if(match.getHomeTeam().getLogo() != null) {
				ImageLoader.loadUrl(holder.homeLogo, match.getHomeTeam().getLogo().getImage(), logoSize, logoSize);
			}

		}
		else { // MATCH ITEM
			if(convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_match, parent, false);

				MatchHolder holder = new MatchHolder();
				holder.awayTeam = (TextView)convertView.findViewById(R.id.txtAwayTeam);
				holder.homeTeam = (TextView)convertView.findViewById(R.id.txtHomeTeam);
				holder.date = (TextView)convertView.findViewById(R.id.txtMatchDate);
				holder.time = (TextView)convertView.findViewById(R.id.txtMatchTime);

				convertView.setTag(holder);
			}

			MatchHolder holder = (MatchHolder)convertView.getTag();
			Match match = getMatch(position);
			holder.awayTeam.setText(match.getAwayTeam().getName());
			holder.homeTeam.setText(match.getHomeTeam().getName());
			// Compact rows show only day and month, for example "07/09", with the time in 24-hour
			// form.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			holder.date.setText(dateFormat.format(match.getStartDate()));
			holder.time.setText(timeFormat.format(match.getStartDate()));
		}

		return convertView;
	}
}
