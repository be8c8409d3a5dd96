/*
 * Routes messages posted to this handler back to ActivityContentActivity; code 0 calls autoScroll
 * on the thread whose looper the handler was created on.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ActivityContentHandler extends Handler {

	final ActivityContentActivity activity;
	
	ActivityContentHandler(ActivityContentActivity activity) { 
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			activity.autoScroll();
			break;
		}
		
		super.handleMessage(msg);
	}
}
