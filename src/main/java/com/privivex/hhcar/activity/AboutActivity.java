/*
 * Static about screen: onCreate inflates the layout, then setupViews adds the back button and sets
 * the title from a string resource.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;

import com.privivex.hhcar.R;

public class AboutActivity extends SuperActivity
{
	private void initTitle()
	{
		initBackButton();
		setTitleResource(R.string.about);
	}

	protected void setupViews()
	{
		initTitle();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setupViews();
	}
}
