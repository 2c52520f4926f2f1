/*
 * Pages an array of fragments in a ViewPager. A page's fragment is added to the pager container
 * when the page is instantiated and removed when it is destroyed, each in its own committed
 * transaction. setFragments replaces the array and notifies the pager, so getCount follows the
 * array's length. The array starts empty, so no page exists until fragments are set.
 */
package com.evlalin.steden.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.steden.CityApp;

public class CinemaPagerAdapter extends PagerAdapter {
	FragmentManager fragmentManager;
	Fragment[] fragments;
	
	public CinemaPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		fragments = new Fragment[] {};
	}
	
	public Fragment getFragment(int position) {
		assert(position >= 0 && position < fragments.length);
		// A null slot is only logged, and the null is still returned to the caller.
		if(fragments[position] == null) 
			CityApp.logError("Fragment for getItem == null! at pos"+position);
		
		return fragments[position];
	}
	
	public Fragment attachFragment(ViewGroup container, int position) {
		Fragment f = getFragment(position);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		int viewId = container.getId();
		// The tag "fragment:" plus the position lets the fragment manager find this page's
		// fragment by tag.
		transaction.add(viewId, f, "fragment:" + position);
		transaction.commit();
		
		return f;
	}
	
	public void setFragments(Fragment[] fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		assert(position >= 0 && position < fragments.length);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove((Fragment) object);
		transaction.commit();
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches only once its fragment has created its view and that view is the one
		// passed in.
		return ((Fragment)object).getView() == view;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return attachFragment(container, position);
	}
}
