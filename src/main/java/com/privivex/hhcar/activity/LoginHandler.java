/*
 * Moves login completion onto the handler's thread: message code 0 calls
 * LoginActivity.onLoginSuccess before normal dispatch continues.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

	final LoginActivity activity;
	
	LoginHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		case 0: 
			activity.onLoginSuccess();
			break;
		}
		
		super.dispatchMessage(msg);
	}
}
