/*
 * For message 0, calls ActivityRegListActivity.appendNextPage on this handler's thread; any other
 * code only gets the default dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class RegListHandler extends Handler {
	final ActivityRegListActivity activity;
	
	RegListHandler(ActivityRegListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.appendNextPage();
				break;
		}
		super.dispatchMessage(msg);
	}
}
