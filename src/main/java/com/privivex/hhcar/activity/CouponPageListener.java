package com.privivex.hhcar.activity;

class CouponPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final CouponContentActivity activity;

	CouponPageListener(CouponContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Selects the dot for position and redraws it so the indicator follows the pager.
		activity.dotAdapter.setSelectedIndex(position);
		activity.dotAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
