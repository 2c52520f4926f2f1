/*
 * Looks up the required day and time views by id in the source, casts them, and stores them on an
 * OpeningHoursView target; unbind sets both fields back to null so the target no longer holds
 * those views.
 */
package com.evlalin.steden.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.evlalin.zaandam.android.R;

public class OpeningHoursView$$ViewBinder<T extends OpeningHoursView>
		implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, T target, Object source) {

		View view;
		view = (View) finder.findRequiredView(source,
				R.id.day, "field 'day'");
		target.day = finder.castView(view, R.id.day, "field 'day'");
		view = (View) finder.findRequiredView(source,
				R.id.time, "field 'time'");
		target.time = finder.castView(view, R.id.time, "field 'time'");

	}

	@Override
	public void unbind(T target) {

		target.day = null;
		target.time = null;

	}
}
