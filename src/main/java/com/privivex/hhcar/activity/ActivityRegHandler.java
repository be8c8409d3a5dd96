/*
 * Handles the registration outcome on the handler's looper thread. Message 0 reports success to
 * the user and closes ActivityRegActivity, and any other code only gets base dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ActivityRegHandler extends Handler {
	final ActivityRegActivity activity;
	
	ActivityRegHandler(ActivityRegActivity activity) {
		this.activity=activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Message 0 shows the success toast and then closes this activity.
				activity.showToastText("报名成功");
				activity.finish();
				break;
		}
		super.dispatchMessage(msg);
	}
}
