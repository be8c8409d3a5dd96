/*
 * Handles the result message for InputCarValueInfoActivity: code 0 shows a fixed toast and closes
 * the activity; other codes only reach normal dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class InputCarValueInfoHandler extends Handler {

	final InputCarValueInfoActivity activity;
	
	InputCarValueInfoHandler(InputCarValueInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			activity.showToastText("\u8bf7\u6c42\u6210\u529f");
			activity.finish();
			break;
		}
		
		super.dispatchMessage(msg);
	}
}
