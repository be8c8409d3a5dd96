/*
 * Lists the user's maintenance records with the total count and total money. onResume resets to
 * page 1 with an empty list and requests task 54. onSuccess parses the reply and sends 0 to
 * loadHandler for a non-empty successful page, and onPageLoaded then appends the page and redraws.
 * Tapping a row opens the detail screen, and a click on a view whose tag holds a position opens
 * the evaluation screen. Both paths store the chosen record in app.maintenanceRecord.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.MaintenanceHistoryAdapter;
import com.privivex.hhcar.response.MaintenanceHistoryResponse;
import com.privivex.hhcar.model.MaintenanceRecord;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

/**
 * 养护历史列表
 */
public class MaintenanceHistoryListActivity extends SuperActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * 养护历史列表
	 */
	private ListView historyList;
	/**
	 * Receives 0 only when a successful reply has at least one record.
	 */
	private Handler loadHandler = new MaintenanceHistoryListHandler(this);
	/**
	 * 养护历史
	 */
	private MaintenanceHistoryResponse historyResponse;
	/**
	 * 1-based number of the next page to request; it rises by one after each loaded page.
	 */
	private int pageIndex = 1;
	/**
	 * Replaced, not cleared, in onResume, so a reload never repeats earlier rows.
	 */
	private ArrayList<MaintenanceRecord> records = new ArrayList<MaintenanceRecord>();
	
	private void requestHistory() {
		requestTask = new WebServiceThread(
					(byte) 54, "MyMaintenanceList",
					ApiParams.buildNoticePageParams(app.userSession, pageIndex), this);
	}
	private void initToolbar() {
		initBackButton();
		this.setTitleResource(R.string.maintenanceHistoryListTitle);
	}
	private void bindViews() {
		historyList = (ListView) this.findViewById(R.id.listViewMaintenanceHistory);
		historyList.setOnItemClickListener(this);
		historyList.setSelector(android.R.color.transparent);
	}
	/**
	 * Builds a new adapter over the whole accumulated list each time; the totals come from the
	 * latest reply only.
	 */
	private void showHistory() {
		MaintenanceHistoryAdapter adapter = new MaintenanceHistoryAdapter(
				this, records);
		historyList.setAdapter(adapter);
		TextView textViewNum =  (TextView) this.findViewById(R.id.textViewNum);
		textViewNum.setText("保养次数：" + historyResponse.totalCount);
		
		TextView textViewFee =  (TextView) this.findViewById(R.id.textViewFee);
		textViewFee.setText("保养总金额：" + historyResponse.totalMoney +"元");
	}
	
	/**
	 * Appends before advancing, so after the first page pageIndex becomes 2.
	 */
	final void onPageLoaded() {
		records.addAll(historyResponse.records);
		pageIndex++;
		showHistory();
	}
	
	@Override
	public void onSuccess(byte taskId, String responseText) {
		super.onSuccess(taskId, responseText);
		try {
			switch (taskId) {
			case 54:
				//得到数据
				historyResponse = ResponseParser.parseMaintenanceHistory(responseText);
				if (historyResponse != null) {
					if (historyResponse.success && historyResponse.records != null) {
						// An empty successful page is reported through uiHandler 100 rather than
						// shown as an empty list.
						if (historyResponse.records.size() > 0) {
							//显示列表
							loadHandler.sendEmptyMessage(0);
						} else {
							errorMessage = "无保养记录";
							uiHandler.sendEmptyMessage(100);
						}
					} else {
						errorMessage = historyResponse.message;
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
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		try {
			// The position comes from the clicked view's tag; a missing tag, a non-numeric tag or
			// an out-of-range index throws and is ignored, so such clicks do nothing.
			int position = Integer.parseInt(v.getTag().toString());
			app.maintenanceRecord = records.get(position);
			openActivity(MaintenanceEvaluateActivity.class);
		} catch (Exception e) {
		}
	}
	@Override    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_maintenance_history_list);
		setupViews();
	}
	@Override
	public void onResume() {
		super.onResume();
		// 每次显示都重新加载，评价后返回也显示新的评价
		pageIndex = 1;
		records = new ArrayList<MaintenanceRecord>();
		requestHistory();
	}
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		if (av ==  historyList) {
			// The position indexes records directly, because the adapter was built from this same
			// list.
			app.maintenanceRecord = records.get(position);
			//保养详情
			openActivity(MaintenanceContentActivity.class);
		} 
	}
}
