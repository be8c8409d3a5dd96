/*
 * Shows a paged list of insurance knowledge entries along with a way into chat. onCreate sets up
 * the title, the chat layout and the list, then requests page 1 under code 40, which onSuccess
 * matches. A successful non-empty page posts message 0 to handler and an empty one shows a toast.
 * A failed reply sets errorMessage for code 100, and a null parse or an exception posts 101 to
 * uiHandler. appendNextPage appends the page to items, moves page forward and rebinds the adapter.
 * Taps either open chat after session and phone checks, or pass the chosen entry on through
 * app.knowledgeItem.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.InsuranceKnowledgeAdapter;
import com.privivex.hhcar.model.InsuranceKnowledge;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.InsuranceKnowledgeListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

public class CarInsuranceActivity extends SuperActivity implements
		AdapterView.OnItemClickListener {
	private InsuranceKnowledgeListResponse listResult;
	private ListView listView;
	/**
	 * Page number sent with the next request; it begins at 1 and advances only after a page is
	 * appended.
	 */
	private int page = 1;
	private ArrayList<InsuranceKnowledge> items = new ArrayList<InsuranceKnowledge>();
	private Handler handler = new CarInsuranceHandler(this);
	private RelativeLayout chatLayout;

	private void requestKnowledgeList() {
		requestTask = new WebServiceThread((byte) 40, "GetKnowledgeList",
				ApiParams.buildTopicPageParams(app.userSession, page), this);
	}

	private void setupTitle() {
		initBackButton();
		setTitleResource(R.string.carInsuranceTitle);
	}

	private void initChatLayout() {
		chatLayout = (RelativeLayout) findViewById(R.id.layoutChat);
		// The activity itself is the click listener, and onClick tells this layout apart by
		// identity.
		chatLayout.setOnClickListener(this);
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
	 * Reads listResult.list, so it must run after a successful parse in onSuccess. items keeps
	 * every page, so a row position indexes straight into it.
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
					// A null list counts as a failure and is reported with the server message, not
					// treated as an empty page.
					if (listResult.success && listResult.list != null) {
						if (listResult.list.size() > 0) {
							handler.sendEmptyMessage(0);
						} else {
							// On an empty page, page and items stay unchanged.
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
		initChatLayout();
		initListView();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Chat needs a session and a profile with a non-empty phone. Without a session it goes to
		// login (type 6), and without a phone it goes to profile editing (type 16). The || checks
		// phone for null before reading its length.
		if (view == chatLayout) {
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
		// setContentView must come before setupViews, since each set-up helper looks up views by
		// id.
		setContentView(R.layout.activity_car_insurance);
		setupViews();

		requestKnowledgeList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == listView) {
			// The chosen item goes into app.knowledgeItem because the content screen reads it there to
			// build its detail request.
			app.knowledgeItem = items.get(position);
			openActivity(CarInsuranceKnowledgeContentActivity.class);
		}
	}
}
