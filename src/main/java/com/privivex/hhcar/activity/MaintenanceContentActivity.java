/*
 * Shows the details of the maintenance record held in app.maintenanceRecord and offers an evaluate
 * button only while that record has not been evaluated. Both are refreshed in onResume, so the
 * screen reflects the record each time it returns to the front.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privivex.hhcar.R;

/**
 * 养护详情
 */
public class MaintenanceContentActivity extends SuperActivity {
	/**
	 * 待评价
	 */
	private Button evaluateButton;
	private void initToolbar() {
		initBackButton();
		this.setTitleText("保养详情");
	}
	/**
	 * Lines are joined with <br> tags that Html.fromHtml turns into line breaks; the money line
	 * adds the 元 unit after the value.
	 */
	private void showRecordDetails() {
		TextView textViewContent = (TextView) this.findViewById(R.id.textViewContent);
		String s = "本次保养项目：" + app.maintenanceRecord.lastMaintenanceContent + "<br>";
		s += "本次保养时间：" + app.maintenanceRecord.lastMaintenanceTime + "<br>";
		s += "本次保养金额：" + app.maintenanceRecord.lastMaintenanceMoney + "元<br>";
		s += "下次保养内容：" + app.maintenanceRecord.nextMaintenanceContent + "<br>";
		s += "下次保养时间：" + app.maintenanceRecord.nextMaintenanceTime + "<br>";
		s += "下次保养里程：" + app.maintenanceRecord.nextMaintenanceMilage;
		textViewContent.setText(Html.fromHtml(s));
	}
	/**
	 * Visibility follows the record's evaluated flag, and the listener is attached in both cases.
	 */
	private void setupEvaluateButton() {
		evaluateButton = (Button) this.findViewById(R.id.buttonEvaluate);
		if (!app.maintenanceRecord.evaluated) {
			evaluateButton.setVisibility(View.VISIBLE);
		} else {
			evaluateButton.setVisibility(View.GONE);
		}
		evaluateButton.setOnClickListener(this);
	}
	protected void setupViews() {
		initToolbar();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The evaluation screen works on the same record left in app.maintenanceRecord.
		if (v == evaluateButton) {
			openActivity(MaintenanceEvaluateActivity.class);
		}
	}
	@Override    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_maintenance_content);
		setupViews();
	}
	@Override
	public void onResume() {
		super.onResume();
		showRecordDetails();
		setupEvaluateButton();
	}
}
