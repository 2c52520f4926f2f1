/*
 * Connects the eight view fields of a CinemaFragment to views in its layout, on top of the fields
 * its parent binder handles for BaseFragment. bind finds each id in the source view, naming the
 * field when the layout lacks it, and casts the view to the field's type. unbind sets the same
 * fields back to null.
 */
package com.evlalin.steden.ui.fragment;

import com.evlalin.zaandam.android.R;

public class CinemaFragment$$ViewBinder<T extends CinemaFragment> extends BaseFragment$$ViewBinder<T>
{

    public CinemaFragment$$ViewBinder()
    {
    }

    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source)
    {
        // The parent binder runs first, so the fields BaseFragment declares are bound before these
        // eight.
        super.bind(finder, target, source);
        target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.subtitle = finder.castView(finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'");
        target.icon = finder.castView(finder.findRequiredView(source, R.id.cinema_icon, "field 'icon'"), R.id.cinema_icon, "field 'icon'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        target.background = finder.castView(finder.findRequiredView(source, R.id.background, "field 'background'"), R.id.background, "field 'background'");
        target.pagerIndicator = finder.castView(finder.findRequiredView(source, R.id.pager_indicator, "field 'pagerIndicator'"), R.id.pager_indicator, "field 'pagerIndicator'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    public void unbind(T target)
    {
        // The parent's fields are cleared as well. A field added to bind needs a matching null
        // assignment here.
        super.unbind(target);
        target.content = null;
        target.title = null;
        target.subtitle = null;
        target.icon = null;
        target.viewPager = null;
        target.background = null;
        target.pagerIndicator = null;
        target.refreshLayout = null;
    }
}
