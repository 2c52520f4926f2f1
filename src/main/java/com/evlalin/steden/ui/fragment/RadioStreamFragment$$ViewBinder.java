/*
 * Binds the radio screen's six widgets into a RadioStreamFragment. Bind first lets the parent
 * binder fill its own fields, then looks up each view by resource id in the source and casts it to
 * the field's type. The quoted field names appear in the error raised when a required view is
 * missing or has the wrong type. Unbind calls the parent and then nulls the same six fields, so
 * the fragment no longer holds those views.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class RadioStreamFragment$$ViewBinder<T extends com.evlalin.steden.ui.fragment.RadioStreamFragment> extends com.evlalin.steden.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound first, so base-class views are ready before the radio widgets are
    // set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btnPlayPause, "field 'playPlause'");
    target.playPlause = finder.castView(view, R.id.btnPlayPause, "field 'playPlause'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'share'");
    target.share = finder.castView(view, R.id.btnShare, "field 'share'");
    view = finder.findRequiredView(source, R.id.txtArtist, "field 'artist'");
    target.artist = finder.castView(view, R.id.txtArtist, "field 'artist'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.waveform, "field 'waveformView'");
    target.waveformView = finder.castView(view, R.id.waveform, "field 'waveformView'");
    view = finder.findRequiredView(source, R.id.loadingIndicator, "field 'loadingIndicator'");
    target.loadingIndicator = finder.castView(view, R.id.loadingIndicator, "field 'loadingIndicator'");
  }

  @Override public void unbind(T target) {
    // The parent is unbound first, then the six radio fields are cleared in the same order they
    // were bound.
    super.unbind(target);

    target.playPlause = null;
    target.share = null;
    target.artist = null;
    target.title = null;
    target.waveformView = null;
    target.loadingIndicator = null;
  }
}
