/*
 * Lists the activities the user has registered for, one page at a time. onCreate sets up the title
 * and list view, then requests page 1 under code 53, which onSuccess matches. A parsed,
 * successful, non-empty page posts message 0 to handler; other failures go to uiHandler, with
 * errorMessage set first for code 100. appendNextPage adds that page to items, advances page and
 * rebinds the adapter. Tapping a row stores the item in app.activityItem before opening the
 * content screen.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.ActivityAdapter;
import com.privivex.hhcar.model.ActivityItem;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.ActivityListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

public class ActivityRegListActivity extends SuperActivity implements
		AdapterView.OnItemClickListener {
	private ActivityListResponse listResult;
	private ListView listView;
	/**
	 * Page number sent with the next request; it starts at 1 and only appendNextPage advances it.
	 */
	private int page = 1;
	private ArrayList<ActivityItem> items = new ArrayList<ActivityItem>();
	private Handler handler = new RegListHandler(this);

	private void requestActivityList() {
		requestTask = new WebServiceThread((byte) 53, "MyApplyActivityList",
				ApiParams.buildMessagePageParams(app.userSession, page), this);
	}

	private void setupTitle() {
		initBackButton();
		setTitleResource(R.string.activityRegListTitle);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listViewActivityReg);
		listView.setOnItemClickListener(this);
		listView.setSelector(android.R.color.transparent);
	}

	private void bindAdapter() {
		ActivityAdapter adapter = new ActivityAdapter(this, items, listView);
		listView.setAdapter(adapter);
	}

	/**
	 * Appends instead of replacing, so positions in items keep matching list rows for onItemClick;
	 * listResult must already hold a parsed page.
	 */
	final void appendNextPage(){
		items.addAll(listResult.items);
		page ++;
		bindAdapter();
	}
	
	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 53:
			try {
				listResult = ResponseParser.parseActivityList(response);
				if (listResult != null) {
					if (listResult.success && listResult.items != null) {
						// An empty page posts nothing, so page is not advanced and the list stays
						// as it was.
						if (listResult.items.size() > 0) {
							handler.sendEmptyMessage(0);
						}
					} else {
						// A reply that failed or had no items list passes the server message on
						// through errorMessage.
						errorMessage = listResult.message;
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
		initListView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_reg_list);
		setupViews();
		
		requestActivityList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == listView) {
			app.activityItem = items.get(position);
			openActivity(ActivityContentActivity.class);
		}
	}
}
