/*
 * Supplies a ViewPager with pages taken one by one from a list of views. instantiateItem adds the
 * view at a position to the pager and returns that same view as the page key, so isViewFromObject
 * can match by identity. destroyItem removes the same list element, so the list must keep its
 * order while the pager uses it.
 */
package com.privivex.hhcar.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {

	/**
	 * Every element is cast to View, and the page count is the list size.
	 */
	private List views = null;
	
	public BannerPagerAdapter(List views) {
		this.views = views;
	}
	
	@Override
	public Parcelable saveState() {
		// Returning null gives the pager no adapter state to keep across restores.
		return null;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View)views.get(position), 0);
		// The page view itself is returned, which is what the identity check in isViewFromObject
		// compares against.
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void finishUpdate(View container) {
		
	}

}
