package com.privivex.hhcar.activity;

class ForumTabPageListener implements android.support.v4.view.cc {

	final ForumTabActivity activity;
	
	ForumTabPageListener(ForumTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	// page selected
	@Override
	public void a(int position) { 

		// Forwards the selected page position to access$000.
		ForumTabActivity.access$000(activity, position);
	}

	@Override
	public void b(int arg0) {	
	}

}
