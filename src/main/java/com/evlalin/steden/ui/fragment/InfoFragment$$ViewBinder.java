/*
 * Attaches InfoFragment's two text views, txtInfo and btnInfoAction, from the inflated view by
 * their ids after the base class binds its own fields. unbind sets both to null, so the fragment
 * keeps no views once they are released.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.evlalin.zaandam.android.R;

public class InfoFragment$$ViewBinder<T extends InfoFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView raises an error if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.txtInfo, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txtInfo, "field 'txtInfo'");
    view = finder.findRequiredView(source, R.id.btnInfoAction, "field 'btnInfoAction'");
    target.btnInfoAction = finder.castView(view, R.id.btnInfoAction, "field 'btnInfoAction'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.txtInfo = null;
    target.btnInfoAction = null;
  }
}
