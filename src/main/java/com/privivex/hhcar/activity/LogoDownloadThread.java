/*
 * Downloads an image on a background thread, buffers the whole response in memory, hands the bytes
 * to LogoActivity.saveFile as logo.png and records the source url in shared preferences under
 * logourl. Every exception is caught without a signal to the caller, and the connection is
 * disconnected in the finally block.
 */
package com.privivex.hhcar.activity;

import com.privivex.prefs.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LogoDownloadThread extends Thread {

	final LogoActivity activity;
	
	private final String url;
	
	LogoDownloadThread(LogoActivity activity, String url) {
		super();
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void run() {
		HttpURLConnection connection = null;
		
		try {
			URL imageUrl = new URL(url);
			
			connection = (HttpURLConnection) imageUrl.openConnection();
			connection.setDoInput(true);
			connection.connect();
			
			ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
			InputStream inputStream = connection.getInputStream();
			
			// Reads one byte per call until read returns -1 at end of stream.
			int data = inputStream.read();
			
			while (data != -1) {
				dataBuffer.write(data);
				data = inputStream.read();
			}
			
			// Holds the bytes actually read. For example, 4000 bytes gives a 4000-byte array.
			byte[] actualBuffer = dataBuffer.toByteArray();
			
			// The url is stored only after saveFile returns without throwing, so a failed save
			// leaves the preference unchanged.
			activity.saveFile("logo.png", actualBuffer);
			
			// save the url
			SharedPrefs.putString(activity, "logourl", url);
			
			inputStream.close();
		}
		catch (Exception e) {
		}
		finally {
			// The inner try absorbs any error from disconnect, so the thread always ends without
			// throwing.
			try {
				connection.disconnect();
			}
			catch (Exception e) {}
		}
	}
}
