/*
 * Passes coupon screen events to the activity on the handler's thread: 0 calls onCouponLoaded, 1
 * calls onReceived and 2 calls onKept.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class CouponContentDispatchHandler extends Handler {
	final CouponContentActivity activity; 
	
	CouponContentDispatchHandler(CouponContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.onCouponLoaded();
				break;
			case 1:
				activity.onReceived();
				break;
			case 2:
				activity.onKept();
				break;
		}
		super.dispatchMessage(msg);
	}
}
