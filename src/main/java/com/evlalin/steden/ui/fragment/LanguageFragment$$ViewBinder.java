/*
 * Attaches LanguageFragment's list view by id after the base class bindings. unbind sets it back
 * to null, so the fragment reaches the list only while it is bound.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.evlalin.zaandam.android.R;

public class LanguageFragment$$ViewBinder<T extends LanguageFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.list = null;
  }
}
