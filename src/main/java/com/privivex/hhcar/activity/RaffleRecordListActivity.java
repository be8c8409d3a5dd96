/*
 * Lists the user's raffle records one page at a time. onCreate requests page pageNo. A successful,
 * non-empty reply sends handler message 0. appendRecords adds that page's items to records, moves
 * pageNo on, and rebinds a new adapter over the whole list.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.RaffleRecordAdapter;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.RaffleListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

public class RaffleRecordListActivity extends SuperActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	
	// Variable
	private int pageNo = 1;
	
	// Data
	private RaffleListResponse recordPage;
	/**
	 * Builds up across pages and is never cleared.
	 */
	private ArrayList records = new ArrayList();
	
	private Handler handler = new RaffleRecordListHandler(this);
	
	private void requestRecords() {
		// The byte 52 marks this reply in onSuccess. pageNo picks the page to fetch.
		requestTask = new WebServiceThread((byte) 52, "MyRaffleList", ApiParams.buildFavoritePageParams(app.userSession, pageNo), this);
	}
	
	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.raffleRecordListTitle);
	}
	
	private void initListView() {
		listView = (ListView) findViewById(R.id.listViewRaffleRecord);
		listView.setOnItemClickListener(this);
		listView.setSelector(android.R.color.transparent);
	}
	
	private void bindAdapter() {
		RaffleRecordAdapter adapter = new RaffleRecordAdapter(this, records, listView);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Needs recordPage from a reply. After the first page, pageNo goes from 1 to 2, and the new
	 * adapter shows every record loaded so far.
	 */
	final void appendRecords() {
		records.addAll(recordPage.items);
		pageNo++;
		bindAdapter();
	}
	
	@Override
	public void onSuccess(byte webMethod, String response) {
		super.onSuccess(webMethod, response);
		switch (webMethod) {// 根据方法名称分类解析
		case 52:
			try {
				recordPage = ResponseParser.parseRaffleList(response);
				if (recordPage != null) {
					if (recordPage.success && recordPage.items != null) {
						// An empty page sends no message, so pageNo and the list stay as they
						// were.
						if (recordPage.items.size() > 0) {
							handler.sendEmptyMessage(0);
						}
					} else {
						errorMessage = recordPage.message;
						uiHandler.sendEmptyMessage(100);
					}
					// A parsed reply returns here. Only a null parse or an exception reaches the
					// 101 below.
					return;
				}
			} catch (Exception e) {
			}
			uiHandler.sendEmptyMessage(101);
			break;
		}
	}
	
	protected void setupViews() {
		initTitle();
		initListView();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raffle_record_list);
		setupViews();
		
		requestRecords();
	}
}
