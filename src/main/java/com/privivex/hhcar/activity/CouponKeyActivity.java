/*
 * Fetches and shows the code for a coupon under request code 27. onCreate sets up the title and
 * calls requestCoupon, which sends nothing unless a session, a selected coupon and that coupon's
 * id are all present. onSuccess posts message 0 to handler when the reply holds a value, and
 * refresh writes that value into the content text view.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.KeyResponse;
import com.privivex.webservice.WebServiceThread;

/**
 * Shows the code for the coupon held in app.selectedCoupon.
 */
public class CouponKeyActivity extends SuperActivity {
	private KeyResponse keyResult;
	private Handler handler = new CouponKeyHandler(this);

	private void requestCoupon() {
		// If any of the three is missing, no request is made and the screen shows only its title.
		if (app.userSession != null && app.selectedCoupon != null && app.selectedCoupon.id != null) {
			requestTask = new WebServiceThread((byte) 27,
					"GetCoupon", ApiParams.buildUserRefParams(
							app.userSession, app.selectedCoupon.id), this);
		}
	}

	private void setupTitle() {
		initBackButton();
		setTitleText("优惠代码");
	}

	/**
	 * keyResult.value is non-null here, because onSuccess posts message 0 only after checking it.
	 */
	private void showCode() {
		((TextView) findViewById(R.id.textViewContent)).setText("优惠代码：" + keyResult.value);
	}

	final void refresh() {
		showCode();
	}

	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 27:
			try {
				keyResult = ResponseParser.parseKey(response);
				if (keyResult != null) {
					// A successful reply with no value is reported like a failure, using the
					// server message.
					if (keyResult.success && keyResult.value != null) {
						handler.sendEmptyMessage(0);
					} else {
						errorMessage = keyResult.message;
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

	public void setupViews() {
		setupTitle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_key);
		setupViews();
		
		requestCoupon();
	}
}
