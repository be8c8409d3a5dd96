/*
 * Keeps MainActivity's page indicator dots in step with the ad pager by recording each selected
 * position in the dot adapter.
 */
package com.privivex.hhcar.activity;

class MainPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final MainActivity activity;
	
	MainPageListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// page selected
	@Override
	public void onPageSelected(int position) {
		activity.dotAdapter.setSelectedIndex(position);
		// Without this notify the dots would not re-render with the new selected index.
		activity.dotAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
