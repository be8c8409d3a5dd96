package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {
	final ChatActivity activity;
	
	ChatHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Codes: 0 loads history, 1 fills the last empty message, 2 requests the content keyed by
		// obj (a String), 3 appends, 4 redraws the playing state, and 10 updates the volume image.
		switch (msg.what) {
			case 0:
				activity.loadHistory();
				break;
			case 1:
				activity.fillLastEmptyMessage();
				break;
			case 2:
				activity.requestMessageContent((String) msg.obj);
				break;
			case 3:
				activity.appendContentMessage();
				break;
			case 4:
				activity.showAnimationFrame();
				break;
			case 10:
				activity.updateVolumeImage();
				break;
		}
		super.dispatchMessage(msg);
	}
}
