/*
 * Drives MainActivity's ad rotation: each code 0 message scrolls to the next ad, handled in
 * handleMessage after normal dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

	final MainActivity activity;
	
	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			activity.scrollToNextAd();
			break;
		}
		
		super.handleMessage(msg);
	}
	
}
