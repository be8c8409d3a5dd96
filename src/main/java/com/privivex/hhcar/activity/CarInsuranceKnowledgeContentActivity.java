/*
 * Loads and displays one insurance knowledge entry and offers a chat button. onCreate sets up the
 * title and chat button, then requests the detail under code 41. onSuccess parses the reply into
 * detailResult and posts message 0 to handler only when it succeeded and holds a knowledge object.
 * refresh calls showContent, which reveals the scroll view and fills in the title and the HTML
 * body from detailResult. Errors go to uiHandler, with errorMessage set first for code 100.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.InsuranceKnowledge;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.InsuranceKnowledgeResponse;
import com.privivex.webservice.WebServiceThread;

/**
 * Shows one knowledge entry, chosen earlier and held in app.knowledgeItem.
 */
public class CarInsuranceKnowledgeContentActivity extends SuperActivity {
	private InsuranceKnowledgeResponse detailResult;
	private Handler handler = new KnowledgeContentHandler(this);
	private Button chatButton;

	/**
	 * Code 41 must match the case in onSuccess. The request identifies the entry held in
	 * app.knowledgeItem.
	 */
	private void requestDetail() {
		requestTask = new WebServiceThread((byte) 41,
				"GetKnowledgeDetail", ApiParams.buildUserObjectIdParams(
						app.userSession, app.knowledgeItem), this);
	}

	private void setupTitle() {
		initBackButton();
		setTitleText("车保常识详情");
	}

	private void showContent() {
		// The scroll view is made visible here, once there is content to put in it.
		findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);

		// Relies on detailResult.knowledge being non-null, which onSuccess checks before posting
		// message 0.
		InsuranceKnowledge knowledge = detailResult.knowledge;
		((TextView) findViewById(R.id.textViewKnowledgeTitle))
				.setText(knowledge.title);
		((WebView) findViewById(R.id.webViewContent)).loadDataWithBaseURL("",
				knowledge.content, "text/html", "UTF-8", "");
	}

	private void initChatButton() {
		chatButton = (Button) findViewById(R.id.buttonChat);
		chatButton.setOnClickListener(this);
	}

	final void refresh() {
		showContent();
	}

	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 41:
			try {
				detailResult = ResponseParser.parseInsuranceKnowledge(response);
				if (detailResult != null) {
					// A successful reply with no knowledge object is reported like a failure,
					// using the server message.
					if (detailResult.success && detailResult.knowledge != null) {
						handler.sendEmptyMessage(0);
					} else {
						errorMessage = detailResult.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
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
		initChatButton();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Chat opens only with a session whose phone is non-empty; other users are sent to login
		// or profile editing first.
		if (view == chatButton) {
			if (app.userSession != null) {
				if (app.userSession.phone == null
						|| app.userSession.phone.length() == 0) {
					openActivityWithType(ModifyUserDataActivity.class, 16);
				} else {
					openActivity(ChatActivity.class);
				}
			} else {
				openActivityWithType(LoginActivity.class, 6);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupViews, because initChatButton looks up the button by
		// id.
		setContentView(R.layout.activity_car_insurance_knowledge_content);
		setupViews();

		requestDetail();
	}
}
