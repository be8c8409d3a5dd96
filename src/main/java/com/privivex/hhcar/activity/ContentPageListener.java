package com.privivex.hhcar.activity;

class ContentPageListener implements android.support.v4.view.cc {
	final ActivityContentActivity activity;

	ContentPageListener(ActivityContentActivity activity) {
		this.activity=activity;
	}

	@Override
	public void b(int arg0) {
	}

	@Override
	public void a(int arg0) {
		// Marks position arg0 as selected and redraws the dot indicator.
		activity.dotAdapter.setSelectedPosition(arg0);
		activity.dotAdapter.notifyDataSetChanged();
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}
}
