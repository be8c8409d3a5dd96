/*
 * Fetches the user's score from the web service and shows it in a text view. onCreate sets up the
 * title and then creates a WebServiceThread for action 50. onSuccess parses the reply into
 * scoreResult before it posts message 0 to scoreHandler, so showScore always finds a result to
 * read.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.ScoreResponse;
import com.privivex.webservice.WebServiceThread;

public class MyScoreActivity extends SuperActivity {

	private ScoreResponse scoreResult;
	/**
	 * Built around this activity. It receives message 0 only after scoreResult has been set.
	 */
	private Handler scoreHandler = new MyScoreHandler(this);

	/**
	 * The byte 50 ties the reply to case 50 in onSuccess. The thread is kept in requestTask.
	 */
	private void requestScore() {
		this.requestTask = new WebServiceThread((byte) 50, "MyScore", 
				ApiParams.buildAccountParams(this.app.userSession), this);
	}

	private void initTitle() {
		this.initBackButton();
		this.setTitleResource(R.string.myScoreTitle);
	}

	/**
	 * Makes the scroll view visible only once a score is available to show in it.
	 */
	private void showScore() {
		ScrollView scrollView = (ScrollView) this.findViewById(R.id.scrollView1);
		scrollView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) this.findViewById(R.id.textViewContent);
		textView.setText("我的积分：" + this.scoreResult.score);
	}

	final void updateView() {
		this.showScore();
	}

	@Override
	public void onSuccess(byte action, String content) {
		super.onSuccess(action, content);
		// Outcomes: message 0 on scoreHandler shows the score. 100 shows the server message placed
		// in errorMessage. 101 covers a null result or any parse exception.
		switch (action) {
		case 50:
			try {
				this.scoreResult = ResponseParser.parseScore(content);
				if (this.scoreResult != null) {
					if (this.scoreResult.success) {
						this.scoreHandler.sendEmptyMessage(0);
					} else {
						this.errorMessage = this.scoreResult.message;
						this.uiHandler.sendEmptyMessage(100);
					}
				} else {
					this.uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				this.uiHandler.sendEmptyMessage(101);
			}
			break;
		}
	}

	protected void setupViews() {
		this.initTitle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_score);
		this.setupViews();
		this.requestScore();
	}
}
