package com.privivex.hhcar.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages come from views in list order. The list must be non-null and hold only View objects.
 */
public class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {

	private List views = null;
	
	public BannerPagerAdapter(List views) {
		this.views = views;
	}
	
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager)arg0).addView((View)views.get(arg1), 0);
		// The page view itself is returned, which is what the identity check in isViewFromObject
		// compares against.
		return views.get(arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

	/**
	 * Removes the page by its position in views and ignores the passed object.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager)arg0).removeView((View)views.get(arg1));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

}
