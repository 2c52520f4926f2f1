/*
 * Fills a ChildViewViewHolder's image, title and subtitle from a source view with ButterKnife, and
 * clears them again in unbind.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.zaandam.android.R;

public class ChildViewViewHolder$$ViewBinder<T extends ChildViewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Each lookup is optional, so a layout missing one of these ids leaves that field null instead
    // of failing the bind.
    target.image = (SimpleDraweeView) finder.castView((View) finder.findOptionalView(source, R.id.image, null), R.id.image, "field 'image'");
    target.title = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.title, null), R.id.title, "field 'title'");
    target.subtitle = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.subtitle, null), R.id.subtitle, "field 'subtitle'");
  }

  /**
   * Nulling the fields drops the holder's references to the views once the binding is released.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.subtitle = null;
  }
}
