/*
 * Waits for a tab animation to end and only then switches ForumTabActivity's ViewPager to the
 * stored tab index; start and repeat events are ignored.
 */
package com.privivex.hhcar.activity;

import android.view.animation.Animation;

class ForumTabAnimationListener implements Animation.AnimationListener {

	final ForumTabActivity activity;
	
	/**
	 * Fixed per listener instance, so each animation carries its own target page.
	 */
	private final int tabIndex;
	
	ForumTabAnimationListener(ForumTabActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// switch the pager to the tab
		activity.viewPager.setCurrentItem(tabIndex);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
