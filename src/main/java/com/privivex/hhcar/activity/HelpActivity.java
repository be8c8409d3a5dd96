/*
 * Shows help text read from a raw resource in a WebView, under a title with a back button.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.privivex.hhcar.R;
import com.privivex.util.SystemUtil;

/**
 * 帮助界面
 * 
 */
public class HelpActivity extends SuperActivity {

	private void setupTitle() {
		initBackButton();
		setTitleResource(R.string.help);
	}

	private void loadHelpText() {
		// The raw text is loaded as UTF-8 HTML, with empty base and history URLs.
		String helpText = SystemUtil.readRawText(this, R.raw.help);
		((WebView) findViewById(R.id.webViewContent)).loadDataWithBaseURL("",
				helpText, "text/html", "UTF-8", "");
	}

	protected void setupViews() {
		setupTitle();
		loadHelpText();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setupViews();
	}
}
