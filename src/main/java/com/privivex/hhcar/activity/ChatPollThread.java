/*
 * Polls for new chat messages about every three seconds while ChatActivity.active is true, and
 * ends once push is bound.
 */
package com.privivex.hhcar.activity;

import com.privivex.hhcar.HhCarApplication;

class ChatPollThread extends Thread{
	final ChatActivity activity;
	
	ChatPollThread(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run(){
		try {
			// poll for new messages every 3 seconds while the chat is active
			while(ChatActivity.active) {
				// Thirty 100 ms sleeps let the thread exit within a tenth of a second when the
				// chat goes inactive.
				int i=0;
				while(i<30){
					Thread.sleep(100);
					if(!ChatActivity.active) {
						return;
					}
					i++;
				}
				if (HhCarApplication.pushBound) {
					return;
				}
				activity.requestNewMessages();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
};
