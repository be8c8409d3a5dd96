/*
 * Calls CarInsuranceActivity.appendNextPage on the handler's thread when message 0 arrives; any
 * other code only gets the default dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class CarInsuranceHandler extends Handler {
	final CarInsuranceActivity activity;
	
	CarInsuranceHandler(CarInsuranceActivity activity) {
		this.activity=activity;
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
