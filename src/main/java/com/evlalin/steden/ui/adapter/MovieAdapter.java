/*
 * Lists CinemaMovie showings under a single header row, so every row position is one more than its
 * index in the list. The header says how far the first movie's date lies from now, in days. Movie
 * rows show the title, the start time, a poster or a cleared image, and one inflated star view per
 * rating point.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.CinemaMovie;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MovieAdapter extends ArrayAdapter {

	private List<CinemaMovie> movies;

	public MovieAdapter(Context context, List<CinemaMovie> movies) {
		super(context, 0);
		this.movies = movies;
	}

	public CinemaMovie getMovie(int position) {
		
		// Turns a row position into a list index: row 1 maps to movie 0, and the header row 0
		// becomes -1 and returns null.
		position--;
		
		if(position >= 0 && position < movies.size()) {
			return movies.get(position);
		}
		
		return null;
	}

	@Override
	public int getCount() {
		// One extra row for the header, so an empty list still shows one row.
		return movies.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return getMovie(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first row is the header; every other row is a movie.
		if (position == 0)
			return 0;
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(getContext());

		int type = getItemViewType(position);

		if (type == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_movie_header, parent, false);
			}

			// With no movies the header text is left as it is.
			if(movies.isEmpty() == false) {
				// With day resolution this gives a phrase such as "tomorrow" or "in 3 days", and
				// the next line upper-cases its first character.
				CharSequence timespan = DateUtils.getRelativeTimeSpanString(movies.get(0).getDate().getTime(), new Date().getTime(), DateUtils.DAY_IN_MILLIS, 0);
				timespan = Character.toUpperCase(timespan.charAt(0)) + timespan.subSequence(1, timespan.length()).toString();

				TextView title = (TextView) convertView.findViewById(R.id.title);
				title.setText(timespan);
			}

		} else if (type == 1) {
			CinemaMovie movie = getMovie(position);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_movie, parent, false);
			}

			LinearLayout stars = (LinearLayout) convertView.findViewById(R.id.stars);
			SimpleDraweeView poster = (SimpleDraweeView) convertView.findViewById(R.id.poster);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView time = (TextView) convertView.findViewById(R.id.time);

			title.setText(movie.getTitle());
			time.setText(new SimpleDateFormat("HH:mm").format(movie.getDate()));

			if(movie.getPoster() != null) {
				// Posters are requested at 60 by 100 dp, converted to pixels.
				ImageLoader.loadUrl(poster, movie.getPoster().getImage(), CityApp.dpToPx(60f), CityApp.dpToPx(100f));
			} else {
				ImageLoader.clearImage(poster);
			}

			// Old stars are removed first because the container may come from a recycled row; for
			// example, a rating of 3 then adds exactly three star views.
			stars.removeAllViews();
			for (int i = 0; i < movie.getRating(); i++) {
				View v = inflater.inflate(R.layout.widget_star, null, false);
				stars.addView(v);
			}
		}

		return convertView;
	}
}
