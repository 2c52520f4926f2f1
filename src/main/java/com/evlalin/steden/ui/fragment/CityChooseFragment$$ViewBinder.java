/*
 * Binds the list and progress views of a CityChooseFragment from its layout after the base binder
 * runs, and nulls them on unbind so the fragment stops holding them.
 */
package com.evlalin.steden.ui.fragment;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class CityChooseFragment$$ViewBinder<T extends com.evlalin.steden.ui.fragment.CityChooseFragment> extends com.evlalin.steden.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // A missing id makes findRequiredView throw rather than leave the field null.
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.list = null;
    target.progress = null;
  }
}
