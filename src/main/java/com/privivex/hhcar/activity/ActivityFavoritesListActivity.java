/*
 * Pages through the user's kept activities. requestFavorites builds request 81 for the current
 * page, and onSuccess parses the reply, posting message 0 only for a non-empty page. onPageLoaded
 * then appends the page, advances page and rebinds the list. onScroll records the scroll position,
 * and onScrollStateChanged asks for the next page when the list comes to rest with its last row
 * visible. A tapped row reaches the detail screen through app.activityItem.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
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

public class ActivityFavoritesListActivity extends SuperActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{

	private ListView            listView;
	/**
	 * One-based number of the next page to fetch. It moves on only after a non-empty page is
	 * appended, so an empty page leaves it unchanged.
	 */
	private int                 page          = 1;
	/**
	 * All rows loaded so far, in order; list positions index it directly in onItemClick.
	 */
	private ArrayList           favorites     = new ArrayList();
	private ActivityListResponse favoritesResult;

	private int                 firstVisible;
	private int                 visibleEnd, lastItem;

	private Handler             handler       = new ActivityFavoritesHandler(this);

	private void requestFavorites()
	{
		requestTask = new WebServiceThread((byte) 81,
				"MyKeepActivityList", ApiParams.buildAlbumPageParams(
						app.userSession, page), this);
	}

	private void initTitle()
	{
		initBackButton();
		setTitleResource(R.string.activityFavoritesListTitle);
	}

	private void initListView()
	{
		listView = (ListView) findViewById(R.id.listViewActivityFavorites);
		listView.setOnItemClickListener(this);
		listView.setSelector(android.R.color.transparent);
		listView.setOnScrollListener(this);
	}

	/**
	 * A fresh adapter over the whole accumulated list is set after every page.
	 */
	private void bindAdapter()
	{
		ActivityAdapter adapter = new ActivityAdapter(this, favorites, listView);
		listView.setAdapter(adapter);
		// A new adapter starts at the top; this keeps the row the user had reached.
		listView.setSelection(firstVisible);
	}

	final void onPageLoaded()
	{
		favorites.addAll(favoritesResult.items);
		page = page + 1;
		bindAdapter();
	}

	public void onSuccess(byte reqId, String xml)
	{
		super.onSuccess(reqId, xml);
		switch (reqId)
		{
			case 81:
				try
				{
					favoritesResult = ResponseParser.parseActivityList(xml);

					if (favoritesResult != null)
					{
						if (favoritesResult.success
								&& favoritesResult.items != null)
						{
							// An empty page posts nothing, so reaching the end shows no message.
							if (favoritesResult.items.size() > 0)
								handler.sendEmptyMessage(0);
						}
						else
						{
							errorMessage = favoritesResult.message;
							uiHandler.sendEmptyMessage(100);
						}
					}
					else
						uiHandler.sendEmptyMessage(101);
				}
				catch (Exception e)
				{
					uiHandler.sendEmptyMessage(101);
				}
				break;
		}
	}

	protected void setupViews()
	{
		initTitle();
		initListView();
	}

	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_favorites_list);
		setupViews();
		requestFavorites();
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id)
	{
		if (adapterView == listView)
		{
			// ActivityContentActivity reads this field when its intent carries no id.
			app.activityItem = (ActivityItem)favorites.get(position);
			openActivity(ActivityContentActivity.class);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int first, int visibleCount, int total)
	{
		// For example, first 10 with 8 visible gives visibleEnd 18; with 18 rows in total, the
		// last row is on screen.
		firstVisible = first;
		visibleEnd = firstVisible + visibleCount;
		lastItem = total;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int action)
	{
	
		if (visibleEnd == lastItem && action == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			requestFavorites();
	}
}
