/*
 * While recording stays true, sends message 10 to the chat handler every 100 ms so it updates the
 * volume image.
 */
package com.privivex.hhcar.activity;

class ChatTimerThread extends Thread {
	final ChatActivity activity;
	
	ChatTimerThread(ChatActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			while (activity.recording) {
				Thread.sleep(100);
				activity.handler.sendEmptyMessage(10);
			}
		} catch (Exception e) {}
	}
}
