package com.evlalin.steden.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.ui.widget.ManualSwipeRefreshLayout;
import com.evlalin.zaandam.android.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Extends the base binder so BaseFragment's fields are bound as well.
 */
public class CinemaFragment$$ViewBinder extends BaseFragment$$ViewBinder
{

    public CinemaFragment$$ViewBinder()
    {
    }

    public void bind(butterknife.ButterKnife.Finder finder, Object obj, Object obj1)
    {
        // Base fields are bound first, then this class's own fields. Each findRequiredView throws,
        // naming the field, when fragment_cinema lacks that id.
        super.bind(finder, (BaseFragment) obj, obj1);
        obj = (CinemaFragment)obj;
        ((CinemaFragment) (obj)).content = (LinearLayout)finder.castView((View)finder.findRequiredView(obj1, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        ((CinemaFragment) (obj)).title = (TextView)finder.castView((View)finder.findRequiredView(obj1, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        ((CinemaFragment) (obj)).subtitle = (TextView)finder.castView((View)finder.findRequiredView(obj1, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'");
        ((CinemaFragment) (obj)).icon = (SimpleDraweeView)finder.castView((View)finder.findRequiredView(obj1, R.id.cinema_icon, "field 'icon'"), R.id.cinema_icon, "field 'icon'");
        ((CinemaFragment) (obj)).viewPager = (ViewPager)finder.castView((View)finder.findRequiredView(obj1, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        ((CinemaFragment) (obj)).background = (SimpleDraweeView)finder.castView((View)finder.findRequiredView(obj1, R.id.background, "field 'background'"), R.id.background, "field 'background'");
        ((CinemaFragment) (obj)).pagerIndicator = (CirclePageIndicator)finder.castView((View)finder.findRequiredView(obj1, R.id.pager_indicator, "field 'pagerIndicator'"), R.id.pager_indicator, "field 'pagerIndicator'");
        ((CinemaFragment) (obj)).refreshLayout = (ManualSwipeRefreshLayout)finder.castView((View)finder.findRequiredView(obj1, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    public void unbind(Object obj)
    {
        obj = (CinemaFragment)obj;
        // Clears the base fields before this class's own fields.
        super.unbind((BaseFragment) obj);
        ((CinemaFragment) (obj)).content = null;
        ((CinemaFragment) (obj)).title = null;
        ((CinemaFragment) (obj)).subtitle = null;
        ((CinemaFragment) (obj)).icon = null;
        ((CinemaFragment) (obj)).viewPager = null;
        ((CinemaFragment) (obj)).background = null;
        ((CinemaFragment) (obj)).pagerIndicator = null;
        ((CinemaFragment) (obj)).refreshLayout = null;
    }
}
