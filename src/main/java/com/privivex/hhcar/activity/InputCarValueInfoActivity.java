/*
 * Collects one trimmed line of text and submits it together with the current userSession. The
 * reply is parsed on the success callback. A success goes to InputCarValueInfoHandler, and a
 * failure goes to the inherited uiHandler with code 100 or 101.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.webservice.WebServiceThread;

/**
 * Car valuation request: one free-text field sent with method 57.
 */
public class InputCarValueInfoActivity extends SuperActivity {

	private EditText infoEdit;
	private Button submitButton;

	private BaseResponse infoResult;

	private Handler handler = new InputCarValueInfoHandler(this);

	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.carValueTitle);
	}

	private void initViews() {
		infoEdit = (EditText) findViewById(R.id.editTextInfo);
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		submitButton.setOnClickListener(this);
	}

	private void submitInfo() {
		String info = infoEdit.getText().toString().trim();
		// Blank or all-space input is rejected here, and no request is made.
		if (info.length() == 0) {
			showToastResource(R.string.infoIsNull);
		} else {
			// Assigning to requestTask lets the inherited cancel listener and timeout thread reach
			// this request.
			requestTask = new WebServiceThread((byte) 57, "CarValue",
					ApiParams.buildInfoParams(app.userSession, info), this);
		}
	}

	@Override
	public void onSuccess(byte requestType, String response) {
		super.onSuccess(requestType, response);
		switch (requestType) {
		case 57:
			try {
				infoResult = ResponseParser.parseResult(response);
				if (infoResult != null) {
					if (infoResult.success) {
						handler.sendEmptyMessage(0);
					} else {
						// errorMessage is set before 100 is posted, so it is already in place when
						// that message is handled.
						errorMessage = infoResult.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				// A parse exception is reported with the same code as a null parse result.
				uiHandler.sendEmptyMessage(101);
			}
			break;
		}
	}

	protected void setupViews() {
		initTitle();
		initViews();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == submitButton) {
			submitInfo();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_car_value_info);
		setupViews();
	}
}
