/*
 * Binds a SideMenuFragment's list and loading indicator to the views with those ids in the given
 * source, after the base binder's fields. unbind clears both after the base fields, so the
 * fragment holds no view references between views.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.evlalin.zaandam.android.R;

public class SideMenuFragment$$ViewBinder<T extends SideMenuFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Base fields are bound first so this subclass only adds its own two.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
    target.loadingIndicator = finder.castView(view, R.id.loading_indicator, "field 'loadingIndicator'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.loadingIndicator = null;
    target.list = null;
  }
}
