/*
 * Shows a paged list of insurance knowledge entries. onCreate sets up the title and list, then
 * requests page 1 under code 40, which onSuccess matches. A successful non-empty page posts
 * message 0 to handler and an empty one shows a toast. A failed reply sets errorMessage for code
 * 100, and a null parse or an exception posts 101. appendNextPage adds the page to items, advances
 * page and rebinds the adapter, and a tapped row is passed on to the content screen.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.InsuranceKnowledgeAdapter;
import com.privivex.hhcar.model.InsuranceKnowledge;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.InsuranceKnowledgeListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

public class CarInsuranceKnowledgeListActivity extends SuperActivity implements
		AdapterView.OnItemClickListener {
	private InsuranceKnowledgeListResponse listResult;
	private ListView listView;
	/**
	 * Page number for the next request; it starts at 1 and appendNextPage alone increments it.
	 */
	private int page = 1;
	private ArrayList<InsuranceKnowledge> items = new ArrayList<InsuranceKnowledge>();
	private Handler handler = new KnowledgeListHandler(this);

	private void requestKnowledgeList() {
		requestTask = new WebServiceThread((byte) 40, "GetKnowledgeList",
				ApiParams.buildTopicPageParams(app.userSession, page), this);
	}

	private void setupTitle() {
		initBackButton();
		setTitleResource(R.string.carInsuranceKnowledgeTitle);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listViewCarInsuranceKnowledge);
		listView.setOnItemClickListener(this);
		listView.setSelector(android.R.color.transparent);
	}

	private void bindAdapter() {
		InsuranceKnowledgeAdapter adapter = new InsuranceKnowledgeAdapter(this,
				items, listView);
		listView.setAdapter(adapter);
	}

	/**
	 * listResult.list must hold a parsed, non-empty page. Pages accumulate in items, so the
	 * rebuilt adapter shows every page loaded so far.
	 */
	final void appendNextPage() {
		items.addAll(listResult.list);
		page++;
		bindAdapter();
	}

	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 40:
			try {
				listResult = ResponseParser
						.parseInsuranceKnowledgeList(response);
				if (listResult != null) {
					// A null list is treated as a failed reply, not as an empty page.
					if (listResult.success && listResult.list != null) {
						if (listResult.list.size() > 0) {
							handler.sendEmptyMessage(0);
						} else {
							// An empty page leaves page and items unchanged.
							showToastText("无数据");
						}
					} else {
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
		// The layout is set first, since initListView finds the list by id.
		setContentView(R.layout.activity_car_insurance_knowledge_list);
		setupViews();

		requestKnowledgeList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == listView) {
			// The content screen reads the selection from app.knowledgeItem, so it must be set before
			// opening it.
			app.knowledgeItem = items.get(position);
			openActivity(CarInsuranceKnowledgeContentActivity.class);
		}
	}
}
