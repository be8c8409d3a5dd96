package com.privivex.hhcar.activity;

import android.support.v4.app.Fragment;

import com.privivex.hhcar.fragment.BaseFragment;
import com.privivex.hhcar.fragment.PostListFragment;
import com.privivex.hhcar.fragment.RecommendPostFragment;

/**
 * Implementation of the paged adapter class
 * 
 */
public class ForumTabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final ForumTabActivity activity;
	
	public ForumTabPagerAdapter(ForumTabActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	// fragment of the page at the index
	@Override
	public Fragment getItem(int index) {
		BaseFragment baseFragment = null;
		
		// Indexes 1 to 3 use PostListFragment with ids "116", "117" and "118". Any other index
		// returns null.
		switch (index) {
		case 0: 
			baseFragment = new RecommendPostFragment();
			break;
		case 1: 	
			baseFragment = new PostListFragment("116");
			break;
		case 2:
			baseFragment = new PostListFragment("117");
			break;
		case 3: 
			baseFragment = new PostListFragment("118");
			break;
		}

		return baseFragment;
	}

	// page count
	@Override
	public int getCount() { 
		// Page count comes from tabTitles, so it must not exceed the four indexes getItem can
		// build.
		return activity.tabTitles.length;
	}

}
