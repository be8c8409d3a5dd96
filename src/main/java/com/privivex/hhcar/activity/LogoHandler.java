/*
 * Runs LogoActivity steps on the handler's thread: code 0 moves to the next page, code 1 starts a
 * download.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class LogoHandler extends Handler {

	final LogoActivity activity;
	
	LogoHandler(LogoActivity activity) { 
		super();
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			activity.gotoNextPage();
			break;
			
		case 1:
			// logoUrl is read when the message is handled, not when it was sent.
			activity.downloadFile(activity.logoUrl);
			break;
		}
		
		super.dispatchMessage(msg);
	}
}
