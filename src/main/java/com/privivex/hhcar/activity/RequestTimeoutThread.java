/*
 * Runs beside a request on its own thread and reads activity.requestTask afresh at each check, so
 * a task replaced during the wait is the one tested and cancelled.
 */
package com.privivex.hhcar.activity;

import android.os.Looper;

/**
 * Cancels the request and posts 102 to uiHandler unless the task reports finished within the wait.
 */
class RequestTimeoutThread extends Thread {
	final SuperActivity activity;
	
	RequestTimeoutThread(SuperActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void run(){
		Looper.prepare();
		int i=0;
		// Wait up to 40 seconds for the request to finish, then cancel it
		try {
			while(i<40) {
				Thread.sleep(1000);
				// This is checked once per second, so a finish can be noticed up to one second
				// late.
				if (activity.requestTask != null && activity.requestTask.finished) {
					return;
				}
				i++;
			}
		} catch (Exception e) {}
		
		if (activity.requestTask != null) {
			activity.requestTask.cancelled = true;
		}
		// Posted even when requestTask is null, so 102 reaches the UI whenever no finished task
		// was seen.
		activity.uiHandler.sendEmptyMessage(102);
		
		// Nothing is posted to this thread's own queue, so it is quit before loop(), which then
		// returns at once and lets the thread end.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
