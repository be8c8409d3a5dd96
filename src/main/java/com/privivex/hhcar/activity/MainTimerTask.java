/*
 * Runs on a Timer thread and resets MainActivity's static flags: exitPending to false and
 * exitTimerDisabled to true.
 */
package com.privivex.hhcar.activity;

import java.util.TimerTask;

class MainTimerTask extends TimerTask {

	final MainActivity activity;
	
	MainTimerTask(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MainActivity.exitPending = false;
		MainActivity.exitTimerDisabled = true;
	}
}
