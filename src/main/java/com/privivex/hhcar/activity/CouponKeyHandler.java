/*
 * Calls CouponKeyActivity.refresh on the handler's thread for message 0; any other code only gets
 * the default dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class CouponKeyHandler extends Handler {
	final CouponKeyActivity activity;
	
	CouponKeyHandler(CouponKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.refresh();
				break;
		}
		super.dispatchMessage(msg);
	}
}
