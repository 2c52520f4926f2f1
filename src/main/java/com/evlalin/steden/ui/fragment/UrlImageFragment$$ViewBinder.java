/*
 * Binds a UrlImageFragment's zoomable image and loading indicator to the views with those ids in
 * the given source, after the base binder's fields, and unbind sets both fields back to null.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.evlalin.zaandam.android.R;

public class UrlImageFragment$$ViewBinder<T extends UrlImageFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.loadingIndicator, "field 'loadingIndicator'");
    target.loadingIndicator = finder.castView(view, R.id.loadingIndicator, "field 'loadingIndicator'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.imageView = null;
    target.loadingIndicator = null;
  }
}
