/*
 * Calls refresh on CarInsuranceKnowledgeContentActivity for message 0, on the handler's thread, so
 * the screen redraws when message 0 is posted; other codes do nothing here.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class KnowledgeContentHandler extends Handler {
	final CarInsuranceKnowledgeContentActivity activity;
	
	KnowledgeContentHandler(CarInsuranceKnowledgeContentActivity activity) {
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
