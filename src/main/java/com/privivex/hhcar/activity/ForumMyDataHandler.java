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
			activity.applyMyInfo();
			break;
			
		case 1:
			// Session avatar is updated before refreshProfile so the bound views show the new avatar.
			// Needs userSession and userEditResponse.userInfo to be non-null.
			activity.app.userSession.avatarPath = activity.userEditResponse.userInfo.avatarPath;
			activity.refreshProfile();
			break;
		}
		
		super.dispatchMessage(msg);
	}
}
