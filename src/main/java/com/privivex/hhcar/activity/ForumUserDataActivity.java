/*
 * Shows the forum user-profile screen; only a back button and a fixed title are set up, and
 * nothing else is loaded.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;

import com.privivex.hhcar.R;

/**
 * 论坛用户资料界面
 */
public class ForumUserDataActivity extends SuperActivity {

	private void initTitle() {
		initBackButton();
		setTitleText("用户资料");
	}

	protected void setupViews() {
		initTitle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_user_data);
		setupViews();
	}
}
