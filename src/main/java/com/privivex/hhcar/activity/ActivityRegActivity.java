/*
 * Registration form for the activity in app.activityItem. setupViews shows the car model, car
 * number and phone from app.userSession. The submit button builds request 22, whose reply
 * onSuccess parses and posts either as message 0 to handler or as 100 or 101 to uiHandler. The
 * other button opens ModifyUserDataActivity.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.webservice.WebServiceThread;

public class ActivityRegActivity extends SuperActivity
{

	private Button       submitButton, modifyButton;
	private BaseResponse regResult;

	private Handler      handler = new ActivityRegHandler(this);

	/**
	 * 提交活动报名请求
	 */
	private void requestApply()
	{
		// Applies for app.activityItem, which a list or detail screen set before this one opened.
		requestTask = new WebServiceThread((byte) 22,
				"ApplyActivity", ApiParams.buildUserRecordOnlyParams(
						app.userSession, app.activityItem), this);
	}

	/**
	 * 初始化標題
	 */
	private void initTitle()
	{
		initBackButton();
		setTitleText("活动报名");
	}

	/**
	 * Values are read once, from onCreate, so edits made in ModifyUserDataActivity show only when
	 * this screen is created again.
	 */
	private void bindCarInfo()
	{
		((TextView) findViewById(R.id.textViewCarModel)).setText(app.userSession.carModelName);
		((TextView) findViewById(R.id.textViewCarNumber)).setText(app.userSession.carNumber);
		((TextView) findViewById(R.id.textViewPhone)).setText(app.userSession.phone);
	}

	/**
	 * 初始化按鈕
	 */
	private void initButtons()
	{
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		submitButton.setOnClickListener(this);

		modifyButton = (Button) findViewById(R.id.buttonModifyData);
		modifyButton.setOnClickListener(this);
	}

	public void onSuccess(byte reqId, String xml)
	{
		super.onSuccess(reqId, xml);
		switch (reqId)
		{
			case 22:
				try
				{
					// A null parse result falls through to message 101, the same as a parse
					// exception.
					regResult = ResponseParser.parseResult(xml);

					if (regResult != null)
					{
						// Only success posts handler message 0. A failure's text goes out through
						// errorMessage and uiHandler message 100.
						if (regResult.success)
							handler.sendEmptyMessage(0);
						else
						{
							errorMessage = regResult.message;
							uiHandler.sendEmptyMessage(100);
						}
					}
					else
						uiHandler.sendEmptyMessage(101);
				}
				catch (Exception e)
				{
					uiHandler.sendEmptyMessage(101);
				}
				break;
		}
	}

	protected void setupViews()
	{
		initTitle();
		bindCarInfo();
		initButtons();
	}

	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_reg);
		setupViews();
	}

	public void onClick(View view)
	{

		super.onClick(view);
		if (view == submitButton)
			requestApply();
		else if (view == modifyButton)
			openActivity(ModifyUserDataActivity.class);
	}
}
