/*
 * Turns DownloadThread messages into UI updates: 0 shows the percentage from arg1 in the dialog, 1
 * closes the dialog and reports failure, and 2 closes it, finishes the download and opens the file
 * named by obj.
 */
package com.privivex.hhcar.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.privivex.util.IntentBuilder;

class DownloadHandler extends Handler{
	final SuperActivity activity;
	
	DownloadHandler(SuperActivity activity) {
		this.activity=activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (activity.downloadDialog != null) {
					activity.downloadDialog.setMessage("已下载" + msg.arg1 + "%");
				}
				break;
			case 1:
				if (activity.downloadDialog != null) {
					activity.downloadDialog.dismiss();
					// Clearing the field makes a later message 1 or 2 skip the dismiss.
					activity.downloadDialog = null;
				}
				activity.showToastText("下载失败");
				break;
			case 2:
				if (activity.downloadDialog != null) {
					activity.downloadDialog.dismiss();
					activity.downloadDialog = null;
				}
				activity.finishDownload(msg.obj.toString());
				activity.startActivity(IntentBuilder.buildOpenFileIntent(
						Environment.getExternalStorageDirectory()+"/HhCar/"+msg.obj.toString()));
				break;
		}
		super.dispatchMessage(msg);
	}	
}
