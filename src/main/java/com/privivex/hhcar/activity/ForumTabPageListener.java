/*
 * Keeps ForumTabActivity's tab indicator in step with swipes by reacting when the ViewPager
 * selects a page; scroll progress and scroll state changes are ignored.
 */
package com.privivex.hhcar.activity;

class ForumTabPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final ForumTabActivity activity;
	
	ForumTabPageListener(ForumTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// page selected
	@Override
	public void onPageSelected(int position) { 

		// Forwards the selected page position to moveIndicatorTo.
		activity.moveIndicatorTo(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {	
	}

}
