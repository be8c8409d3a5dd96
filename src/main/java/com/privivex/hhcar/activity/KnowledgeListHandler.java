/*
 * Appends the next page to the car insurance knowledge list when message 0 arrives, running
 * appendNextPage on the thread that owns this handler.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class KnowledgeListHandler extends Handler {
	final CarInsuranceKnowledgeListActivity activity;
	
	KnowledgeListHandler(CarInsuranceKnowledgeListActivity activity) {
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
