/*
 * Lists the user's favorite coupons and loads more pages as the user scrolls to the end. onCreate
 * sets up the list and requests page 1 under code 80. onSuccess parses the reply and, for a
 * non-empty page, posts message 0 to handler, while failures go to uiHandler. appendNextPage
 * appends to items, advances page and rebinds the adapter at the saved scroll position. onScroll
 * records the visible range, which onScrollStateChanged checks before requesting again, and a
 * tapped row passes its coupon through app.selectedCoupon.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.CouponAdapter;
import com.privivex.hhcar.model.Coupon;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.CouponListResponse;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

public class CouponFavoritesListActivity extends SuperActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private CouponListResponse listResult;
	private ListView listView;
	/**
	 * Page number for the next request; appendNextPage advances it only after a page has been
	 * added.
	 */
	private int page = 1;
	private ArrayList<Coupon> items = new ArrayList<Coupon>();
	private Handler handler = new CouponFavoritesHandler(this);

	/**
	 * Written by onScroll. bindAdapter restores firstVisible, and onScrollStateChanged compares
	 * lastVisible with totalCount.
	 */
	private int firstVisible;
	private int lastVisible;
	private int totalCount;

	private void requestCouponList() {
		requestTask = new WebServiceThread((byte) 80,
				"MyKeepCouponList", ApiParams.buildFollowPageParams(
						app.userSession, page), this);
	}

	private void setupTitle() {
		initBackButton();
		setTitleResource(R.string.couponFavoritesListTitle);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listViewCouponFavorites);
		listView.setOnItemClickListener(this);
		listView.setSelector(android.R.color.transparent);
		listView.setOnScrollListener(this);
	}

	private void bindAdapter() {
		CouponAdapter adapter = new CouponAdapter(this, items, listView, true);
		listView.setAdapter(adapter);
		// A new adapter starts at the top; this keeps the row the user had reached.
		listView.setSelection(firstVisible);
	}

	final void appendNextPage() {
		// Pages accumulate in items, so positions in onItemClick index across every page loaded.
		items.addAll(listResult.coupons);
		page++;
		bindAdapter();
	}

	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 80:
			try {
				listResult = ResponseParser.parseCouponList(response);
				if (listResult != null) {
					if (listResult.success && listResult.coupons != null) {
						// An empty page posts nothing and leaves page unchanged, so a later scroll
						// to the end asks for the same page again.
						if (listResult.coupons.size() > 0) {
							handler.sendEmptyMessage(0);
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
				// The failure is still reported through uiHandler before the stack trace is
				// printed.
				e.printStackTrace();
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
		setContentView(R.layout.activity_coupon_favorites_list);
		setupViews();

		requestCouponList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == listView) {
			// CouponContentActivity uses app.selectedCoupon when it is opened without an "id"
			// extra.
			app.selectedCoupon = items.get(position);
			openActivity(CouponContentActivity.class);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisible = firstVisibleItem;
		// Example: first visible row 10 with 8 rows visible gives 10 + 8 = 18, which equals
		// totalCount for an 18-row list and marks the end.
		lastVisible = firstVisible + visibleItemCount;
		totalCount = totalItemCount;
	}

	/**
	 * Another page is requested only when scrolling has come to rest and lastVisible equals
	 * totalCount.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no rows both values are 0, so an idle state change also sends a request for the
		// current page.
		if (lastVisible == totalCount) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

				requestCouponList();
			}
		}
	}
}
