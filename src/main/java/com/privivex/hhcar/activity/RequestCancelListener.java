/*
 * Marks the activity's current requestTask as cancelled when a dialog is cancelled, for example
 * with the back key. It sets the same flag that RequestTimeoutThread sets on timeout.
 */
package com.privivex.hhcar.activity;

import android.content.DialogInterface;

class RequestCancelListener implements android.content.DialogInterface.OnCancelListener{
	final SuperActivity activity;
	
	RequestCancelListener(SuperActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Only sets a flag on the current task, if there is one; nothing is interrupted here.
		if (activity.requestTask != null) {
			activity.requestTask.cancelled = true;
		}
	}
}
