package com.privivex.hhcar.activity;

class ContentPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ActivityContentActivity activity;

	ContentPageListener(ActivityContentActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Marks position arg0 as selected and redraws the dot indicator.
		activity.dotAdapter.setSelectedIndex(arg0);
		activity.dotAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
