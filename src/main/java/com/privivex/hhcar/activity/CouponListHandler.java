/*
 * Turns message code 0 into a call to CouponListActivity.appendCoupons; the switch runs in
 * dispatchMessage, before normal dispatch to callbacks or handleMessage.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class CouponListHandler extends Handler {

	final CouponListActivity activity;
	
	CouponListHandler(CouponListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			activity.appendCoupons();
			break;
		}
		
		super.dispatchMessage(msg);
	}
}
