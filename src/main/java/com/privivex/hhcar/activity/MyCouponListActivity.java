/*
 * Lists the user's received coupons in pages and fetches the next page when the list comes to rest
 * on its last row. Each non-empty page is appended to coupons, pageIndex moves on, and a fresh
 * adapter is bound at the saved scroll position. onScroll records the visible range that
 * onScrollStateChanged checks. Tapping a row stores that coupon in app.selectedCoupon and opens
 * its detail screen.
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

public class MyCouponListActivity extends SuperActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * pageIndex is the next page to request, starting at 1; the other three hold the values from
	 * the latest onScroll.
	 */
	private int pageIndex = 1, firstVisible, lastVisible, totalItems;
	private ListView couponList;
	private CouponListResponse couponPage;
	private ArrayList coupons = new ArrayList();
	private Handler dataHandler = new MyCouponListHandler(this);

	private void requestCouponList() {
		// Request code 51 sends the reply to case 51 in onSuccess.
		requestTask = new WebServiceThread((byte) 51,
				"MyReceiveCouponList", ApiParams.buildMyPostPageParams(
						app.userSession, pageIndex), this);
	}

	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.myCouponListTitle);
	}

	private void initList() {
		couponList = (ListView) findViewById(R.id.listViewMyCoupon);
		couponList.setOnItemClickListener(this);
		couponList.setSelector(android.R.color.transparent);
		couponList.setOnScrollListener(this);
	}

	private void bindAdapter() {
		CouponAdapter adapter = new CouponAdapter(this, coupons, couponList,
				true);
		couponList.setAdapter(adapter);
		// A new adapter starts at the top; this keeps the row the user had reached.
		couponList.setSelection(firstVisible);
	}

	/**
	 * pageIndex advances only here, after a non-empty page. An empty or failed page leaves it
	 * unchanged, so the next stop at the end asks for the same page again.
	 */
	final void appendPage() {
		coupons.addAll(couponPage.coupons);
		pageIndex++;
		bindAdapter();
	}

	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 51:
			try {
				couponPage = ResponseParser.parseCouponList(response);
				if (couponPage != null) {
					if (couponPage.success && couponPage.coupons != null) {
						// An empty page posts nothing, so neither the list nor pageIndex changes.
						if (couponPage.coupons.size() > 0) {
							dataHandler.sendEmptyMessage(0);
						}
					} else {
						errorMessage = couponPage.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
				e.printStackTrace();
			}
			break;
		}
	}

	protected void setupViews() {
		initTitle();
		initList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon_list);
		setupViews();
		requestCouponList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == couponList) {
			// position indexes coupons directly because the adapter is built from that same list.
			app.selectedCoupon = (Coupon) coupons.get(position);
			openActivity(CouponContentActivity.class);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisible = firstVisibleItem;
		// Example: first 12 with 8 visible gives 20, which equals a total of 20 exactly when the
		// last row is on screen.
		this.lastVisible = firstVisible + visibleItemCount;
		this.totalItems = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once the list stops at its last item
		if (lastVisible == totalItems && scrollState == SCROLL_STATE_IDLE) {
			requestCouponList();
		}
	}
}
