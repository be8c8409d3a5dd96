/*
 * Handles the result message for FeedbackActivity: code 0 shows a fixed toast and then finishes
 * the activity, closing the feedback screen; other codes only reach normal dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class FeedbackHandler extends Handler {

	final FeedbackActivity activity;
	
	FeedbackHandler(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			activity.showToastText("\u53cd\u9988\u6210\u529f\uff0c\u591a\u8c22\u60a8\u7684\u5b9d\u8d35\u610f\u89c1");
			activity.finish();
			break;
		}
		
		super.dispatchMessage(msg);
	}
}
