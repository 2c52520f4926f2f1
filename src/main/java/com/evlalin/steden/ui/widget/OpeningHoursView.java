/*
 * Shows one day's opening hours as a row of two text views: a capitalised weekday name, and either
 * a start-end range or the closed string. Every constructor inflates the row layout into the view
 * itself and binds the day and time fields, so they are set before setOpeningHours fills them.
 */
package com.evlalin.steden.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.data.OpeningHours;
import com.evlalin.zaandam.android.R;

import java.text.DateFormatSymbols;

public class OpeningHoursView extends LinearLayout {
	@Bind(R.id.day)
	protected TextView day;
	@Bind(R.id.time)
	protected TextView time;
	private OpeningHours openingHours;

	public OpeningHoursView(Context context) {
		super(context);
		init(context, null);
	}

	public OpeningHoursView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public OpeningHoursView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public OpeningHoursView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs) {
		// Attaching with true adds the inflated layout as children of this LinearLayout and
		// returns this view, so binding against it finds the day and time ids.
		View view = LayoutInflater.from(context).inflate(R.layout.widget_openinghour, this, true);
		ButterKnife.bind(this, view);
	}

	public void setOpeningHours(OpeningHours openingHours) {
		this.openingHours = openingHours;
		String[] dayOfWeeks = new DateFormatSymbols().getWeekdays();
		// getWeekdays is indexed 1 (Sunday) to 7 (Saturday), so this maps day 0 to index 2,
		// Monday, day 5 to index 7, Saturday, and day 6 to index 1, Sunday.
		String dayOfWeek = dayOfWeeks[((this.openingHours.getDay() + 1) % 7) + 1];
		// Upper-cases only the first character and keeps the rest of the locale's name as it is.
		dayOfWeek = dayOfWeek.substring(0, 1).toUpperCase() + dayOfWeek.substring(1);
		day.setText(dayOfWeek);
		if (this.openingHours.getClosed()) {
			time.setText(R.string.closed);
		} else {
			// Start and end are joined with their own string forms, e.g. "09:00 - 17:00", without
			// reformatting.
			time.setText(String.format("%s - %s", openingHours.getStart(), openingHours.getEnd()));
		}
	}

}
