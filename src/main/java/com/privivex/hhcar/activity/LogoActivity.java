/*
 * Splash screen. On create it loads saved push ids into HhCarApplication, shows logo.png from
 * internal files if it decodes, requests the logo address with method 1, and queues message 0 on
 * LogoHandler for two seconds later. If the reply carries a non-empty address that differs from
 * the saved "logourl", the address is kept in logoUrl and message 1 is posted. downloadFile starts
 * a LogoDownloadThread, and saveFile writes bytes into internal files. gotoNextPage picks
 * MainActivity once the intro flag is "true", otherwise UsualActivity, and then finishes.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.UrlResponse;
import com.privivex.prefs.SharedPrefs;
import com.privivex.webservice.WebServiceThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Launcher splash. Shows the saved logo.png, asks for the current logo address (a new one is
 * downloaded for the next start), then moves on to the intro or the main screen.
 */
public class LogoActivity extends SuperActivity {

	/**
	 * Set in onSuccess before message 1 is posted, so code handling that message finds the new
	 * address here.
	 */
	String logoUrl;

	private ImageView logoImage;

	private Handler handler = new LogoHandler(this);

	/**
	 * Throws on failure, so LogoDownloadThread keeps the old "logourl".
	 */
	void saveFile(String fileName, byte[] bytes) throws IOException {
		// Writes into getFilesDir, the same directory showSavedLogo reads logo.png from, and
		// replaces any existing file of that name.
		FileOutputStream outputStream = new FileOutputStream(new File(getFilesDir(), fileName));
		try {
			outputStream.write(bytes);
		} finally {
			// close runs even if write throws, and the exception still reaches the caller.
			outputStream.close();
		}
	}

	void downloadFile(String url) {
		new LogoDownloadThread(this, url).start();
	}

	void gotoNextPage() {
		// Any stored value other than exactly "true", including an empty one, sends the user to
		// UsualActivity.
		if ("true".equals(SharedPrefs.getString(this, "isShowProductIntroV1.0"))) {
			openActivity(MainActivity.class);
		} else {
			openActivity(UsualActivity.class);
		}
		finish();
	}

	/**
	 * Push ids saved by PushMessageReceiver, sent later by buildLoginParams.
	 */
	private void loadPushIds() {
		String userId = SharedPrefs.getString(this, "user_id");
		String channelId = SharedPrefs.getString(this, "channel_id");
		// Empty saved values leave the static ids untouched rather than blanking them.
		if (userId.length() > 0) {
			HhCarApplication.pushUserId = userId;
		}
		if (channelId.length() > 0) {
			HhCarApplication.pushChannelId = channelId;
		}
	}

	private void showSavedLogo() {
		logoImage = (ImageView) findViewById(R.id.imageViewLogo);
		File logoFile = new File(getFilesDir(), "logo.png");
		if (logoFile.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
			// decodeFile returns null for a corrupt or partial file, in which case the ImageView
			// keeps whatever it already showed.
			if (bitmap != null) {
				logoImage.setImageBitmap(bitmap);
			}
		}
	}

	private void requestLogo() {
		requestTask = new WebServiceThread((byte) 1, "GetLogo",
				ApiParams.buildAppInfoParams(), this, false);
	}

	@Override
	public void onSuccess(byte requestCode, String serverResult) {
		super.onSuccess(requestCode, serverResult);
		if (requestCode == 1) {
			UrlResponse response = ResponseParser.parseUrl(serverResult);
			if (response.url != null && response.url.length() > 0
					&& !response.url.equals(SharedPrefs.getString(this, "logourl"))) {
				logoUrl = response.url;
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		loadPushIds();
		showSavedLogo();
		requestLogo();
		// Queued independently of the logo request, so the 2000 ms delay does not wait on the logo
		// reply.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	protected void onDestroy() {
		// Back during the splash must not open the next screen later.
		handler.removeMessages(0);
		super.onDestroy();
	}
}
