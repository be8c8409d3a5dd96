/*
 * Shows a one-entry menu leading to ReserveTimeActivity, with the user's reservations listed below
 * it. onResume requests the reservation list each time, as request 86. A successful reply sends
 * handler message 0, and showMyReserves builds the second list from the stored reply.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.MenuAdapter;
import com.privivex.hhcar.adapter.ReserveAdapter;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.ReserveListResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.SystemUtil;

public class ReserveActivity extends SuperActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private Handler handler = new ReserveHandler(this);
	// Data
	private ReserveListResponse reserveData;
	
	private void requestReserveList() {
		// The session is passed through buildLogoutParams. The byte 86 marks the reply in
		// onSuccess.
		requestTask = new WebServiceThread((byte) 86, "ReserveList", ApiParams.buildLogoutParams(app.userSession), this, false);
	}
	
	/**
	 * 初始化抬头
	 */
	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.reserveTitle);
	}
	
	/**
	 * 初始化列表
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.listViewReserve);
		listView.setSelector(android.R.color.transparent);
		
		// The icon and title arrays are parallel and hold one entry each, so position 0 is the
		// only item.
		int[] menuIconList = { R.drawable.reserveicon1 };
		String[] menuTitleList = { resources.getString(R.string.reserveTimeTitle) };
		// Assign adapter to ListView
		MenuAdapter adapter = new MenuAdapter(this, menuIconList, menuTitleList);
		listView.setAdapter(adapter);
		// ListView Item Click Listener
		listView.setOnItemClickListener(this);
		
		// 适应属性
		SystemUtil.fitListViewHeight(listView, -18);
	}
	
	/**
	 * Needs reserveData from a successful reply. A new adapter is set on each call, so each reload
	 * replaces the whole list.
	 */
	final void showMyReserves() {
		ListView myReserveListView = (ListView) findViewById(R.id.listViewMyReserve);
		ReserveAdapter adapter = new ReserveAdapter(this, reserveData.items);
		myReserveListView.setAdapter(adapter);
		myReserveListView.setSelector(android.R.color.transparent);
		
		// 适应属性
		SystemUtil.fitListViewHeight(myReserveListView, -18);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the menu list has this listener, and the parent check keeps taps from any other
		// list out.
		if (parent == listView) {
			switch (position) {
			case 0:
				openActivity(ReserveTimeActivity.class);
				break;
			}
		}
	}
	
	@Override
	public void onSuccess(byte webMethod, String response) {
		super.onSuccess(webMethod, response);
		switch (webMethod) {// 根据方法名称分类解析
		case 86:
			try {
				reserveData = ResponseParser.parseReserveList(response);
				// Success sends handler message 0. A server failure passes its message through
				// errorMessage with 100, and a null result or an exception sends 101.
				if (reserveData != null) {
					if (reserveData.success) {
						handler.sendEmptyMessage(0);
					} else {
						errorMessage = reserveData.message;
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
	
	protected void setupViews() {
		initTitle();
		initListView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve);
		setupViews();
	}
	
	/**
	 * Requesting on every resume refreshes the list after a return from the booking screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		requestReserveList();
	}
}
