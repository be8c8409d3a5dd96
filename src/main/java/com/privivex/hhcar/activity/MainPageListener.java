package com.privivex.hhcar.activity;

class MainPageListener implements android.support.v4.view.cc {

	final MainActivity activity;
	
	MainPageListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	// page selected
	@Override
	public void a(int position) {
		activity.dotAdapter.setSelected(position);
		// The dots adapter is notified after the selection changes so the indicator redraws.
		activity.dotAdapter.notifyDataSetChanged();
	}

	@Override
	public void b(int arg0) {
	}

}
