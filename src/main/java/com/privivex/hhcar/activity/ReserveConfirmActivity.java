/*
 * Confirms a reservation with a mileage and a comment. The OK button sends request 85 with
 * app.reserveTime. A successful reply sends handler message 1, and a failure goes through
 * errorMessage with 100 or with 101. The return button just finishes the screen.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.webservice.WebServiceThread;

public class ReserveConfirmActivity extends SuperActivity {
	
	private EditText mileageEdit;
	private EditText commentEdit;
	private Button okButton;
	private Button returnButton;
	
	// Response
	private BaseResponse reserveResult;
	private Handler handler = new ReserveConfirmHandler(this);
	
	/**
	 * An empty app.reserveTime sends flag 0 and an empty time; otherwise flag 1 is sent with the
	 * time. reserveTime must not be null. The second argument carries the comment text.
	 */
	private void requestReserve(String mileage, String comment) {
		if (app.reserveTime.length() == 0) {
			requestTask = new WebServiceThread((byte) 85, "Reserve",
					ApiParams.buildMileageRecordParams(app.userSession, 0, "", mileage, comment), this);
		} else {
			requestTask = new WebServiceThread((byte) 85, "Reserve",
					ApiParams.buildMileageRecordParams(app.userSession, 1, app.reserveTime, mileage, comment), this);
		}
	}
	
	/**
	 * 初始化抬头
	 */
	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.reserveTitle);
	}
	
	private void initViews() {
		mileageEdit = (EditText) findViewById(R.id.editTextReserveMileage);
		commentEdit = (EditText) findViewById(R.id.editTextReserveComment);
		// The comment field starts with a default text that the user can edit.
		commentEdit.setText("常规保养");
	}
	
	/**
	 * 初始化按钮
	 */
	private void initButtons() {
		okButton = (Button) findViewById(R.id.buttonOk);
		okButton.setOnClickListener(this);
		
		returnButton = (Button) findViewById(R.id.buttonBack);
		returnButton.setOnClickListener(this);
	}
	
	/**
	 * Fields are only trimmed, not checked, so an empty mileage is sent as it is.
	 */
	private void submitReserve() {
		String mileage = mileageEdit.getText().toString().trim();
		String comment = commentEdit.getText().toString().trim();
		requestReserve(mileage, comment);
	}
	
	@Override
	public void onSuccess(byte webMethod, String response) {
		super.onSuccess(webMethod, response);
		switch (webMethod) {// 根据方法名称分类解析
		case 85: // 预约
			try {
				reserveResult = ResponseParser.parseResult(response);
				if (reserveResult != null) {
					if (reserveResult.success) {
						// Success here uses handler message 1, not 0.
						handler.sendEmptyMessage(1);
					} else {
						errorMessage = reserveResult.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		}
	}
	
	public void setupViews() {
		initTitle();
		initViews();
		initButtons();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		if (view == okButton) {
			submitReserve();
		} else if (view == returnButton) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reserve_confirm);
		setupViews();
	}
}
