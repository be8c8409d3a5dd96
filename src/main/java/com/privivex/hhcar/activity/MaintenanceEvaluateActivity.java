/*
 * Collects a star rating, a manner rating and free text for the record in app.maintenanceRecord
 * and submits them as task id 55. onSuccess parses the reply. On success it sends 0 to
 * successHandler. When the server reports failure, its message goes into errorMessage and 100 goes
 * to uiHandler. A null parse or any exception sends 101.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.privivex.hhcar.R;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.webservice.WebServiceThread;

/**
 * 保养评价
 */
public class MaintenanceEvaluateActivity extends SuperActivity {
	/**
	 * 星级评分
	 */
	private RatingBar starRating;
	/**
	 * Second rating bar, sent as the manner score.
	 */
	private RatingBar mannerRating;
	/**
	 * 车主感悟
	 */
	private EditText contentInput;
	/**
	 * 提交
	 */
	private Button submitButton;
	private BaseResponse evaluateResult;
	/**
	 * Receives 0 only after a successful evaluation reply.
	 */
	private Handler successHandler = new EvaluateHandler(this);
	/**
	 * The record id comes from app.maintenanceRecord, which must be set before this screen opens.
	 */
	private void requestEvaluate(int star, int manner, String content) {
		
		//添加推荐
		requestTask = new WebServiceThread((byte) 55, 
				"CommendMaintenance", ApiParams.buildRatingParams(app.userSession, 
						app.maintenanceRecord.id, star, manner, content), this);
	}
	private void initToolbar() {
		initBackButton();
		this.setTitleText("保养评价");
	}
	private void bindViews() {
		starRating = (RatingBar) this.findViewById(R.id.ratingBarStar);
		mannerRating = (RatingBar) this.findViewById(R.id.ratingBarManner);
		contentInput = (EditText) this.findViewById(R.id.editTextContent);
	}
	private void bindSubmitButton() {
		submitButton = (Button) this.findViewById(R.id.buttonSubmit);
		submitButton.setOnClickListener(this);
	}
	private void submitEvaluation() {
		// Casting truncates a rating, so 3.5 becomes 3, and an untouched bar's 0 is raised to 1,
		// so both scores sent are at least 1. The text is trimmed and may be empty.
		int star = (int) starRating.getRating();
		if (star == 0) star = 1;
		int manner = (int) mannerRating.getRating();
		if (manner == 0) manner = 1;
		String content = contentInput.getText().toString().trim();
		requestEvaluate(star, manner, content);
	}
	@Override
	public void onSuccess(byte taskId, String responseText) {
		super.onSuccess(taskId, responseText);
		try {
			switch (taskId) {
			case 55:
				evaluateResult = ResponseParser.parseResult(responseText);
				if (evaluateResult != null) {
					if (evaluateResult.success) {
						successHandler.sendEmptyMessage(0);
					} else {
						errorMessage = evaluateResult.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101); // 致命错误的消息
				}
				break;
			}
		} catch (Exception e) {
			uiHandler.sendEmptyMessage(101); // 致命错误的消息
		}
	}
	protected void setupViews() {
		initToolbar();
		bindViews();
		bindSubmitButton();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == submitButton) {
			submitEvaluation();
		}
	}
	@Override    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_maintenance_evaluate);
		setupViews();
	}
}
