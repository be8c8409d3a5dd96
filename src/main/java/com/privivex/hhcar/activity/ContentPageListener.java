/*
 * Links ActivityContentActivity's ViewPager to its dot indicator; only page selection does
 * anything, and the scroll callbacks are empty.
 */
package com.privivex.hhcar.activity;

class ContentPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ActivityContentActivity activity;

	ContentPageListener(ActivityContentActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Marks the selected position and redraws the dot indicator.
		activity.dotAdapter.setSelectedIndex(position);
		// Without this call the adapter's views keep showing the previously selected dot.
		activity.dotAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
