package com.privivex.hhcar.activity;

class ChatDotsThread extends Thread {
	private final int sequence;
	final ChatActivity activity;
	
	ChatDotsThread(ChatActivity activity,int seq){
		this.activity = activity;
		this.sequence = seq;
	}
	
	@Override
	public void run() {
		try {
			// Animates while this sequence is playing, cycling animationFrame through 0, 1 and 2
			// every 200 ms.
			while (sequence == activity.playingPosition) {
				Thread.sleep(200);
				activity.animationFrame = (activity.animationFrame + 1) % 3;
				activity.handler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
