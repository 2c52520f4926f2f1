/*
 * Connects a CouponView to the child views inflated into it. bind looks up each of four ids in the
 * source and stores the cast view in the matching field, and unbind clears those fields again.
 * bind has to run after the layout holding these ids is inflated, because each lookup is a
 * required one.
 */
package com.evlalin.steden.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class CouponView$$ViewBinder<T extends CouponView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.holder, "field 'holder'");
        target.holder = finder.castView(view, R.id.holder, "field 'holder'");
        view = finder.findRequiredView(source, R.id.stroke, "field 'stroke'");
        target.stroke = finder.castView(view, R.id.stroke, "field 'stroke'");
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = finder.castView(view, R.id.code, "field 'code'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
    }

    @Override
    public void unbind(final T target) {
        // Nulling the fields drops the references to the inflated views once the target no longer
        // needs them.
        target.holder = null;
        target.stroke = null;
        target.code = null;
        target.description = null;
    }
}
