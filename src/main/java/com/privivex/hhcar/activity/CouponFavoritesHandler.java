/*
 * Appends the next page of the favourite coupons list when message 0 arrives, running
 * appendNextPage on the thread that owns this handler.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class CouponFavoritesHandler extends Handler {
	final CouponFavoritesListActivity activity;
	
	CouponFavoritesHandler(CouponFavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.appendNextPage();
				break;
		}
		super.dispatchMessage(msg);
	}
}
