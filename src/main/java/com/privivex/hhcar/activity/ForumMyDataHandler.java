package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ForumMyDataHandler extends Handler {

	final ForumMyDataActivity activity;
	
	ForumMyDataHandler(ForumMyDataActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		case 0:
			activity.refreshData();
			break;
			
		case 1:
			// Session avatar is updated before bindData so the bound views show the new avatar.
			// Needs userSession and profileResult.data to be non-null.
			activity.app.userSession.avatarUrl = activity.profileResult.data.avatarUrl;
			activity.bindData();
			break;
		}
		
		super.dispatchMessage(msg);
	}
}
