/*
 * Binds the info text view and its overlay container into a fragment from a given view source.
 * Both are looked up as optional, so a layout lacking either leaves that field null instead of
 * failing. Unbind clears both references.
 */
package com.evlalin.steden.ui.fragment;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.infoText = finder.castView(finder.findOptionalView(source, R.id.infotext, null), R.id.infotext, "field 'infoText'");
        target.infotextOverlay = finder.castView(finder.findOptionalView(source, R.id.infotext_overlay, null), R.id.infotext_overlay, "field 'infotextOverlay'");
    }

    @Override public void unbind(T target) {
        target.infoText = null;
        target.infotextOverlay = null;
    }
}
