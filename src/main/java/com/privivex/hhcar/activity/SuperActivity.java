package com.privivex.hhcar.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privivex.hhcar.Emotions;
import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.webservice.ResultListener;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ActivityStack;
import com.privivex.util.IntentBuilder;
import com.privivex.util.SystemUtil;

import java.io.File;

/**
 * 
 * All activity must inherit from this activity class
 * 
 */
abstract public class SuperActivity extends FragmentActivity implements
		View.OnClickListener, ResultListener, Emotions {

	/**
	 * Global application variable, save screen resolution and user session
	 * objects
	 */
	public HhCarApplication app;

	/**
	 * Resource object, used by non activity class
	 */
	public Resources resources;

	/**
	 * Back button
	 */
	protected ImageView backButton;
	
	protected ImageView searchButton;

	/**
	 * Loading dialog
	 */
	public Dialog loadingDialog;
	
	ProgressDialog downloadDialog;

	boolean downloadCancelled;

	protected String errorMessage = "";

	/**
	 * UI handler
	 */
	protected Handler uiHandler = new SuperHandler(this);

	Handler progressHandler = new DownloadHandler(this);

	public WebServiceThread requestTask;

	private void downloadFile(String url) {
		String fileName = SystemUtil.getFileName(url);
		if (fileName.length() > 0) {
			// Reset before the thread starts, so a cancel from an earlier download does not stop
			// this one.
			downloadCancelled = false;
			downloadDialog = ProgressDialog.show(this, "\u6b63\u5728\u4e0b\u8f7d", "\u5df2\u4e0b\u8f7d0%", true, true);
			downloadDialog.show();

			// setup cancel listener
			downloadDialog
					.setOnCancelListener(new DownloadCancelledListener(this));

			// new thread for download
			new DownloadThread(this, url, fileName).start();
		} else
			this.showToastText("\u6587\u4ef6\u540d\u65e0\u6548");
	}

	/**
	 * Runs on every resume, so displayWidth follows rotation and is current before image callbacks
	 * scale with it.
	 */
	private void updateScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		
		// use the shorter screen edge as the display width
		if (screenWidth < screenHeight) { 
			// portrait orientation
			HhCarApplication.displayWidth = screenWidth;
		} else {
			// landscape orientation
			HhCarApplication.displayWidth = screenHeight;
		}
		
		HhCarApplication.displayDensity = metrics.density;
	}

	// finish current file download
	void finishDownload(String fileName) {
		// Download thread writes to "<name>.tmp". The rename publishes "<external>/HhCar/<name>"
		// only when the download finishes, so fileExists in openOrDownloadFile never sees a
		// partial file.
		StringBuilder localPath = new StringBuilder(Environment
				.getExternalStorageDirectory().toString());

		localPath.append("/HhCar/");
		localPath.append(fileName);

		String originalPath = localPath.toString();
		String tempPath = originalPath + ".tmp";

		File tempFile = new File(tempPath);
		File originalFile = new File(originalPath);

		tempFile.renameTo(originalFile);
	}

	/**
	 * Implementation of the ResultListener interface
	 */
	@Override
	public void onSuccess(byte requestCode, String serverResult) {
		dismissLoadingDialog();
	}

	/**
	 * Implementation of ResultListener interface
	 */
	@Override
	public void onError(byte requestCode, String serverResult) {
		dismissLoadingDialog();
		this.showToastText(serverResult);
	}

	/**
	 * Null or empty value, or no matching item, leaves the current selection unchanged. The first
	 * match wins.
	 */
	protected void selectSpinnerItem(Spinner spinner, String value) {
		if (value == null || value.length() == 0) {
			return;
		}
		for (int i = 0; i < spinner.getCount(); i++) {
			if (value.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
				return;
			}
		}
	}

	protected void setSpinnerItems(Spinner spinner, String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
		// Always starts on the first item.
		spinner.setSelection(0);
	}

	public void openActivity(Class<?> type) {
		startActivity(new Intent(this, type));
	}

	public void openActivityWithType(Class<?> type, int param) {
		Intent intent = new Intent(this, type);
		intent.putExtra("type", param);
		startActivity(intent);
	}

	public void showToastResource(int resourceId) {
		Toast toast = Toast.makeText(this, resourceId, Toast.LENGTH_LONG);
		toast.show();
	}

	public void showToastText(String content) {
		Toast toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
		toast.show();
	}

	public void setTitleResource(int resourceId) { 
		setTitleText(resources.getString(resourceId));
	}

	public void setTitleText(String text) {
		TextView titleView = (TextView) findViewById(R.id.textViewTitle);
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	/**
	 * Open or download the external file
	 * 
	 * @param absoluteUrl
	 *            File full url
	 */
	protected void openOrDownloadFile(String absoluteUrl) {
		try {
			// Without external storage there is nowhere to save, so the URL is handed to
			// SystemUtil.openUrl instead.
			if (SystemUtil.isSdCardMounted()) {
				// get the last segment of the url
				String fileName = SystemUtil.getFileName(absoluteUrl);
				// try to find this external downloaded file
				boolean fileExists = SystemUtil.fileExists("/HhCar/", fileName);

				if (fileExists == true) {
					StringBuilder path = new StringBuilder(Environment
							.getExternalStorageDirectory().toString());
					path.append("/HhCar/");
					path.append(fileName);
					Intent fileIntent = IntentBuilder
							.buildOpenFileIntent(path.toString());
					startActivity(fileIntent);
				} else { // download the file
					downloadFile(absoluteUrl);
				}
			} else {
				SystemUtil.openUrl(this, absoluteUrl);
			}
		} catch (Exception exc) {

		}
	}

	/**
	 * Display the loading dialog
	 */
	public void showLoadingDialog() {
		try {
			// The dialog is built once and reused. The cancel listener is attached only at
			// creation.
			if (loadingDialog == null) {
				loadingDialog = new Dialog(this, R.style.customDialog);

				final View customView = LayoutInflater.from(this).inflate(
						R.layout.item_progress_dialog, null);
				loadingDialog.setContentView(customView);
				// after inflating, try to find the content text view
				TextView textView = (TextView) customView
						.findViewById(R.id.textViewContent);
				textView.setText("\u6b63\u5728\u8054\u7f51\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...");

				loadingDialog.show();

				// set listener on cancel
				loadingDialog.setOnCancelListener(new RequestCancelListener(
						this));
			} else {
				loadingDialog.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hide the loading dialog
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void startLoadingTask() {
		RequestTimeoutThread downloadThread = new RequestTimeoutThread(this);
		downloadThread.start();
	}

	/**
	 * Show the loading dialog and start the loading task
	 */
	@Override
	public void onRequestStart() {
		// show the loading dialog
		showLoadingDialog();
		// The dialog is shown first, then the thread starts.
		startLoadingTask();
	}

	/**
	 * Initialized the back button, subclass site can override this method
	 */
	protected void initBackButton() {
		backButton = (ImageView) findViewById(R.id.imageViewBack);
		// Layouts without a back view are tolerated.
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
	}
	
	/**
	 * Initialized the search button, subclass site can override this method
	 */
	protected void initSearchButton() {
		// No null check here, so the layout must contain imageViewSearch.
		searchButton = (ImageView) findViewById(R.id.imageViewSearch);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
	}

	/**
	 * Exit the application
	 */
	public void clearSession() {
		// Exits the whole app through ActivityStack. The quit row in SettingActivity relies on
		// this.
		ActivityStack.exitApp();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get the resource object reference
		resources = this.getResources();

		// get the application object reference
		app = (HhCarApplication) this.getApplication();
		
		// Paired with unregister in onDestroy, so ActivityStack.exitApp can reach every live
		// activity.
		ActivityStack.register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ActivityStack.unregister(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// report the pause to the Umeng SDK
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		updateScreenMetrics();
		
		// report the resume to the Umeng SDK
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
