/*
 * When the download dialog is cancelled, shows a toast and sets downloadCancelled, which
 * DownloadThread checks before each read to stop copying.
 */
package com.privivex.hhcar.activity;

import android.content.DialogInterface;

class DownloadCancelledListener implements android.content.DialogInterface.OnCancelListener{
	final SuperActivity activity;
	
	DownloadCancelledListener(SuperActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.showToastText("下载已取消");
		activity.downloadCancelled = true;
	}
}
