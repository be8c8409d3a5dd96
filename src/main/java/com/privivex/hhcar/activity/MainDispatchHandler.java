/*
 * Dispatches MainActivity's background results: code 0 builds the ad banner, code 1 shows the
 * upgrade dialog, code 20 calls clearSession.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class MainDispatchHandler extends Handler {

	final MainActivity activity;
	
	MainDispatchHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			// A null or empty coupon list leaves the banner untouched.
			if (activity.couponList.coupons != null 
					&& activity.couponList.coupons.size() > 0) {
				activity.setupAdBanner();
			}
			break;
			
		case 1:
			activity.showUpgradeDialog();        //显示更新
			break;
			
		case 20:
			activity.clearSession();
			break;
		}
		
		super.dispatchMessage(msg);
	}
}
