/*
 * Moves the coupon screen's ad pager to the next ad when message 0 arrives; because it overrides
 * handleMessage, other codes do nothing.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class CouponContentHandler extends Handler {
	final CouponContentActivity activity; 
	
	CouponContentHandler(CouponContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.scrollToNextAd();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
