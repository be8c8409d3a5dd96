/*
 * Downloads url into the HhCar folder on external storage as fileName plus .tmp, and reports
 * progress, failure or completion to the activity's progressHandler. The copy loop stops when
 * downloadCancelled is set, the stream ends or a read throws. Any exception sends failure message
 * 1. Completion is reported only when the bytes read equal the declared content length.
 */
package com.privivex.hhcar.activity;

import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread{
	final SuperActivity activity;
	private final String url;
	private final String fileName;
	
	DownloadThread(SuperActivity activity, String url, String fileName) {
		this.activity=activity;
		this.url = url;
		this.fileName = fileName;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream inputStream = connection.getInputStream();
			
			String dirPath =  Environment.getExternalStorageDirectory()+"/HhCar/";  
			File dir = new File(dirPath);  
			if (!dir.exists()) {  
				dir.mkdirs();
			}
			
			File file = new File(dir, fileName+".tmp");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			
			byte[] buffer = new byte[1024];
			connection.connect();
			// On an error status seek stays -1 and count stays 0, so the completion test below
			// cannot pass.
			int seek = -1;
			int count = 0;
			if (connection.getResponseCode() < 400) {
				count = connection.getContentLength();
				int lastProgress = 0;
				seek = 0;
				while (!activity.downloadCancelled && inputStream != null) {  
					int read = inputStream.read(buffer);  
					if (read <= 0) {
						break;
					}  
					fos.write(buffer, 0, read);
					seek = read + seek;
					if (count > 0) {
						// The long multiply keeps seek*100 from overflowing on large files: 30000
						// of 100000 bytes gives 3000000/100000 = 30.
						int progress = (int) (seek * 100L / count);
						if (progress >= 100) {
							progress = 100;
						}
						// report progress in steps of at least 10 percent
						if (progress - lastProgress >= 10) {
							Message msg = new Message();
							msg.what = 0;
							msg.arg1 = progress;
							activity.progressHandler.sendMessage(msg);
							lastProgress = progress;
						}
					}
				}
			} else {
				activity.progressHandler.sendEmptyMessage(1);
				activity.showToastText("连接超时");
			}
			
			connection.disconnect();
			fos.close();
			inputStream.close();
			
			// A cancelled copy reads fewer bytes than count, and a missing length gives a count of
			// -1, so neither case sends message 2.
			if (count == seek) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = fileName;
				activity.progressHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			activity.progressHandler.sendEmptyMessage(1);
		}
		Looper.myLooper().quit();
	}
}
