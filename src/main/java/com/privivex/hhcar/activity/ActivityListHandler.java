/*
 * Relays message 0 to ActivityListActivity.onListLoaded on the handler's looper thread, and holds
 * a final reference to that activity for as long as the handler exists.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ActivityListHandler extends Handler {
	final ActivityListActivity activity;
	
	ActivityListHandler(ActivityListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Message 0 triggers onListLoaded, and other codes fall through to base dispatch.
		switch (msg.what) {
			case 0:
				activity.onListLoaded();
				break;
		}
		super.dispatchMessage(msg);
	}
}
