/*
 * Binds the settings screen's menu list and progress bar into a SettingsFragment after the parent
 * binder has run. Unbind clears both fields once the parent has unbound.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class SettingsFragment$$ViewBinder<T extends com.evlalin.steden.ui.fragment.SettingsFragment> extends com.evlalin.steden.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.menu_list, "field 'menuList'");
    target.menuList = finder.castView(view, R.id.menu_list, "field 'menuList'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.menuList = null;
    target.progressBar = null;
  }
}
