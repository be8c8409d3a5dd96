package com.privivex.hhcar.activity;

class CouponPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final CouponContentActivity activity;

	CouponPageListener(CouponContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Selects dot arg0 in the adapter and redraws it so the indicator follows the pager.
		activity.dotAdapter.setSelectedIndex(arg0);
		activity.dotAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
