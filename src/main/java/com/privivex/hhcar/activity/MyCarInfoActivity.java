/*
 * Shows the saved car details from app.userSession and the maintenance schedule fetched from the
 * server, and makes each detail row a link to the single-field edit screen. onCreate wires the
 * rows and requests maintenance with code 56; onSuccess parses the reply and posts message 0 to
 * refreshHandler, or an error to uiHandler. The car details are redrawn from the session on every
 * resume, while only showMaintenance writes the maintenance fields. Reply code 57 is parsed as a
 * plain result and posts message 1 to refreshHandler.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.hhcar.response.MaintenanceResponse;
import com.privivex.webservice.WebServiceThread;

public class MyCarInfoActivity extends SuperActivity {
	private Button carValueButton;
	private LinearLayout carModelLayout, saleShopLayout, colorLayout,
			carNumberLayout, mileageLayout, insuranceCompanyLayout;
	private MaintenanceResponse maintenanceInfo;
	private BaseResponse valueResult;

	private Handler refreshHandler = new MyCarInfoHandler(this);

	private void requestMaintenance() {
		// Without a session no request is made, so the maintenance fields keep whatever the layout
		// holds.
		if (app.userSession != null) {
			requestTask = new WebServiceThread((byte) 56,
					"GetMaintenance", ApiParams.buildVerifyParams(app.userSession),
					this);
		}
	}

	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.myCarInfoTitle);
	}

	private void showCarInfo() {
		// Car model, color, number and mileage are written directly, even when null. Dealer and
		// insurance are written only when their objects exist.
		if (app.userSession != null) {
			((TextView) findViewById(R.id.textViewCarModel))
					.setText(app.userSession.carModelName);
			if (app.userSession.saleShop != null) {
				((TextView) findViewById(R.id.textViewSaleShop))
						.setText(app.userSession.saleShop.name);
			}
			((TextView) findViewById(R.id.textViewColor))
					.setText(app.userSession.color);
			((TextView) findViewById(R.id.textViewCarNumber))
					.setText(app.userSession.carNumber);
			((TextView) findViewById(R.id.textViewMileage))
					.setText(app.userSession.mileage);
			if (app.userSession.insurance != null) {
				((TextView) findViewById(R.id.textViewInsuranceCompany))
						.setText(app.userSession.insurance.name);
			}
		}
	}

	private void showMaintenance() {
		TextView lastTimeText = (TextView) findViewById(R.id.textViewLastMaintenanceTime), lastContentText = (TextView) findViewById(R.id.textViewLastMaintenanceContent), nextTimeText = (TextView) findViewById(R.id.textViewNextMaintenanceTime), nextContentText = (TextView) findViewById(R.id.textViewNextMaintenanceContent), nextMileageText = (TextView) findViewById(R.id.textViewNextMaintenanceMilage);
		// Writes nothing unless a maintenance record was parsed, so earlier text stays in place.
		if (maintenanceInfo != null && maintenanceInfo.maintenance != null) {
			lastTimeText.setText(maintenanceInfo.maintenance.lastMaintenanceTime);
			lastContentText
					.setText(maintenanceInfo.maintenance.lastMaintenanceContent);
			nextTimeText.setText(maintenanceInfo.maintenance.nextMaintenanceTime);
			nextContentText
					.setText(maintenanceInfo.maintenance.nextMaintenanceContent);
			nextMileageText.setText(maintenanceInfo.maintenance.nextMaintenanceMilage);
		}
	}

	private void bindLayouts() {
		carModelLayout = (LinearLayout) findViewById(R.id.layoutCarModel);
		carModelLayout.setOnClickListener(this);
		saleShopLayout = (LinearLayout) findViewById(R.id.layoutSaleShop);
		saleShopLayout.setOnClickListener(this);
		colorLayout = (LinearLayout) findViewById(R.id.layoutColor);
		colorLayout.setOnClickListener(this);
		carNumberLayout = (LinearLayout) findViewById(R.id.layoutCarNumber);
		carNumberLayout.setOnClickListener(this);
		mileageLayout = (LinearLayout) findViewById(R.id.layoutMileage);
		mileageLayout.setOnClickListener(this);
		insuranceCompanyLayout = (LinearLayout) findViewById(R.id.layoutInsuranceCompany);
		insuranceCompanyLayout.setOnClickListener(this);
	}

	private void bindCarValue() {
		carValueButton = (Button) findViewById(R.id.buttonCarValue);
		carValueButton.setOnClickListener(this);
	}

	final void refreshMaintenance() {
		showMaintenance();
	}

	
	final void openChat(){
		openActivity(ChatActivity.class);
	}
	
	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 56:
			try {
				maintenanceInfo = ResponseParser.parseMaintenance(response);
				if (maintenanceInfo != null) {
					if (maintenanceInfo.success
							&& maintenanceInfo.maintenance != null) {
						refreshHandler.sendEmptyMessage(0);
					} else {
						// Falls back to the dataError string when the server gives no message, so
						// errorMessage is never left empty here.
						if (maintenanceInfo.message != null
								&& maintenanceInfo.message.length() > 0) {
							errorMessage = maintenanceInfo.message;
						} else {
							errorMessage = resources
									.getString(R.string.dataError);
						}
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		case 57:
			try {
				// A null result throws inside the try and ends as 101 through the catch.
				valueResult = ResponseParser.parseResult(response);
				if (valueResult.success) {
					refreshHandler.sendEmptyMessage(1);
				} else {
					errorMessage = "请求失败";
					uiHandler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		}
	}

	protected void setupViews() {
		initTitle();
		bindLayouts();
		bindCarValue();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Each row opens the edit screen in the mode for that one field: 10 model, 11 dealer, 12
		// color, 13 number, 14 mileage, 15 insurance. These match the cases in
		// ModifyUserDataActivity.
		if (view == carModelLayout) {
			openActivityWithType(ModifyUserDataActivity.class, 10);
		} else if (view == saleShopLayout) {
			openActivityWithType(ModifyUserDataActivity.class, 11);
		} else if (view == colorLayout) {
			openActivityWithType(ModifyUserDataActivity.class, 12);
		} else if (view == carNumberLayout) {
			openActivityWithType(ModifyUserDataActivity.class, 13);
		} else if (view == mileageLayout) {
			openActivityWithType(ModifyUserDataActivity.class, 14);
		} else if (view == insuranceCompanyLayout) {
			openActivityWithType(ModifyUserDataActivity.class, 15);
		} else if (view == carValueButton) {
			// The car value screen needs a login and a chosen dealer. Without a dealer the user
			// goes to the dealer edit screen (mode 11) instead.
			if (app.userSession == null) {
				openActivity(LoginActivity.class);
			} else if (app.userSession.saleShop != null
					&& app.userSession.saleShop.name.length() != 0) {
				openActivity(InputCarValueInfoActivity.class);
			} else {
				openActivityWithType(ModifyUserDataActivity.class, 11);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car_info);
		setupViews();
		requestMaintenance();
	}

	/**
	 * Reread on every resume because a successful edit replaces app.userSession, and the new values
	 * should show once the edit screen closes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showCarInfo();
	}
}
