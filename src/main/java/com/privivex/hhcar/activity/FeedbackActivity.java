/*
 * Collects feedback text and an optional contact, and sends them as a Feedback request of type 95
 * when the send button is pressed. onSuccess turns the parsed reply into a message for either the
 * local handler or uiHandler.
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
 * 意见反馈
 * 
 */
public class FeedbackActivity extends SuperActivity {

	private EditText contentEdit, contactEdit;
	private Button sendButton;

	private BaseResponse feedbackResponse;

	private void requestFeedback(String content, String contact) {
		// Type 95 is the case onSuccess handles. This activity is passed to the thread to receive
		// its callbacks.
		requestTask = new WebServiceThread((byte) 95, "Feedback",
				ApiParams.buildFeedbackParams(content, contact), this);
	}

	private void setupTitle() {
		initBackButton();
		setTitleResource(R.string.feedback);
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.editTextContent);
		contactEdit = (EditText) findViewById(R.id.editTextContact);
	}

	private void initSendButton() {
		sendButton = (Button) findViewById(R.id.buttonSend);
		sendButton.setOnClickListener(this);
	}

	/**
	 * Both fields are trimmed. Only empty content is refused, with a toast; an empty contact is
	 * still sent.
	 */
	private void submitFeedback() {
		String content = contentEdit.getText().toString().trim();
		String contact = contactEdit.getText().toString().trim();
		if (content.length() == 0)
			showToastText("反馈内容不能为空");
		else {
			requestFeedback(content, contact);
		}
	}

	private Handler handler = new FeedbackHandler(this);

	@Override
	public void onSuccess(byte requestType, String response) {
		super.onSuccess(requestType, response);
		switch (requestType) {
		case 95:
			try {
				// A null parse result and any exception both lead to message 101. A server-side
				// failure puts its message in errorMessage and sends message 100.
				feedbackResponse = ResponseParser.parseResult(response);
				if (feedbackResponse != null) {
					if (feedbackResponse.success)
						handler.sendEmptyMessage(0);
					else {
						errorMessage = feedbackResponse.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else
					uiHandler.sendEmptyMessage(101);
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		default:
			break;
		}
	}

	protected void setupViews() {
		setupTitle();
		initViews();
		initSendButton();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The superclass sees every click first; only the send button is handled here.
		if (view == sendButton) {
			submitFeedback();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setupViews();
	}
}
