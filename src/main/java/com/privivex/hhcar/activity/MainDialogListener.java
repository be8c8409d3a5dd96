/*
 * Handles a dialog button press by opening or downloading the file at MainActivity's upgradeResult
 * url; which button was pressed is ignored.
 */
package com.privivex.hhcar.activity;

import android.content.DialogInterface;

class MainDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	MainDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openOrDownloadFile(activity.upgradeResult.url);
	}

}
