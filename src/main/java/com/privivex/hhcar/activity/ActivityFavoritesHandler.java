/*
 * Forwards message 0 to ActivityFavoritesListActivity.onPageLoaded on this handler's looper thread
 * rather than the sender's thread, so the page callback runs where the handler lives.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ActivityFavoritesHandler extends Handler {
	final ActivityFavoritesListActivity activity;
	
	ActivityFavoritesHandler(ActivityFavoritesListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Only what 0 is handled here; it calls onPageLoaded, then base dispatch runs.
		switch (msg.what) {
			case 0:
				activity.onPageLoaded();
				break;
		}
		super.dispatchMessage(msg);
	}
}
