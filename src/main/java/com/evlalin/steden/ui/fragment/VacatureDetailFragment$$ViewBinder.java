/*
 * Attaches and releases the five view fields of a VacatureDetailFragment for ButterKnife, on top
 * of the fields the parent binder handles. bind looks up each id in source as a required view and
 * casts it to the field's type. unbind calls the parent and then nulls the same five fields, so a
 * field added to one method has to be added to the other as well.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class VacatureDetailFragment$$ViewBinder<T extends VacatureDetailFragment> extends BaseFragment$$ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source){
		// The parent binder runs first, so the BaseFragment fields are set before these five.
		super.bind(finder, target, source);
		target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title,
				"field 'title'");
		target.subtitle = finder.castView((View) finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'"),
				R.id.subtitle, "field 'subtitle'");
		target.btnContactpersoon = finder.castView(
				(View) finder.findRequiredView(source, R.id.btnContactpersoon, "field 'btnContactpersoon'"),
				R.id.btnContactpersoon, "field 'btnContactpersoon'");
		target.btnShare =
				finder.castView((View) finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'"), R.id
						.btnShare, "field 'btnShare'");
		target.btnSolliciteren = finder.castView((View) finder.findRequiredView
						(source, R.id.btnSolliciteren, "field 'btnSolliciteren'"), R.id.btnSolliciteren, "field 'btnSolliciteren'");
	}

	@Override
	public void unbind(T target){
		super.unbind(target);
		target.title = null;
		target.subtitle = null;
		target.btnContactpersoon = null;
		target.btnShare = null;
		target.btnSolliciteren = null;
	}
}
