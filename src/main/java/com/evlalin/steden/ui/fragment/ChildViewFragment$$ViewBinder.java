/*
 * Extends the base binder: after the optional info views, the list view is bound as required, so a
 * layout without it fails at bind time. Unbind clears it after the base fields.
 */
package com.evlalin.steden.ui.fragment;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class ChildViewFragment$$ViewBinder<T extends ChildViewFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.list = null;
    }
}
