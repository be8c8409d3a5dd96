/*
 * Shows a paged list of coupons. onCreate sends the first GetCouponList request, and onSuccess
 * parses each reply; when the reply holds coupons, it posts message 0 to a handler. appendCoupons
 * adds the page to the list and rebinds it. The first coupon of the first page is taken out of the
 * list and shown as a wide header image. Scrolling to the end while the list is idle asks for the
 * next page, using the page counter that appendCoupons advances. Tabs at the top switch to the
 * activity and raffle screens.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.CouponAdapter;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.model.Coupon;
import com.privivex.hhcar.response.CouponListResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ImageUtil;
import com.privivex.util.SystemUtil;

import java.util.ArrayList;

/**
 * 优惠列表界面
 * 
 */
public class CouponListActivity extends SuperActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ListView couponList;

	private CouponListResponse couponResponse;

	/**
	 * Next page to request. It starts at 1 and appendCoupons raises it after each page is added,
	 * so page 1 is the only page that supplies the header coupon.
	 */
	private int page = 1;
	/**
	 * onScroll fills these and onScrollStateChanged reads them to tell whether the last row is on
	 * screen.
	 */
	private int lastVisibleIndex, totalItemCount, firstVisibleItem;

	/**
	 * Coupons shown as list rows, in the order their pages arrived. It excludes the header coupon,
	 * so a row position indexes it directly.
	 */
	private ArrayList coupons = new ArrayList();
	private Coupon headerCoupon;

	private RelativeLayout[] tabLayouts = new RelativeLayout[3];
	private ImageView[] tabIcons = new ImageView[3];
	private TextView[] tabTitles = new TextView[3];
	ImageView headerImage;

	private void setupTitle() {
		initBackButton();
		setTitleResource(R.string.couponListTitle);
	}

	private void bindHeaderImage() {
		headerImage = (ImageView) findViewById(R.id.imageViewTop);
		headerImage.setOnClickListener(this);
	}

	private void initCouponList() {
		couponList = (ListView) findViewById(R.id.listViewCoupon);
		couponList.setOnItemClickListener(this);
		couponList.setSelector(android.R.color.transparent);
		couponList.setOnScrollListener(this);
	}

	private void loadHeaderImage() {
		Bitmap defaultBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.bdefaultimg);
		String url = "http://www.carportal.example" + headerCoupon.imagePath;
		Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(url,
				new CouponHeaderImageCallback(this));
		// loadBitmap returns either a bitmap or null; on null the default drawable stands in at
		// the same size. Both are scaled to the full display width and a 16:9 height, e.g. a
		// 720-wide display gives 405 pixels high.
		if (bitmap == null) {
			headerImage.setImageBitmap(ImageUtil.scaleToSize(defaultBitmap,
					HhCarApplication.displayWidth,
					HhCarApplication.displayWidth * 9 / 16));
		} else
			headerImage.setImageBitmap(ImageUtil.scaleToSize(bitmap,
					HhCarApplication.displayWidth,
					HhCarApplication.displayWidth * 9 / 16));
	}

	private void bindListAdapter() {
		// A new adapter is built over the whole list after every page, so all rows are rebuilt
		// from the start.
		CouponAdapter adapter = new CouponAdapter(this, coupons, couponList);
		couponList.setAdapter(adapter);
		// page has already been raised by this point, so page <= 2 means the first page was just
		// added. In that case the outer ScrollView is moved to the top and the list is made
		// unfocusable.
		if (page <= 2 && coupons.size() > 0) {
			((ScrollView) findViewById(R.id.scrollView1)).smoothScrollTo(0, 0);
			couponList.setFocusable(false);
		}
		// The list height is recomputed from its rows after each rebind.
		SystemUtil.fitListViewHeight(couponList, 10);
	}

	private void requestCoupons() {
		// Type 10 is the case onSuccess switches on. The page sent is the current counter, which
		// the user session parameters accompany.
		requestTask = new WebServiceThread((byte) 10,
				"GetCouponList", ApiParams
						.buildUserPageParams(app.userSession, page), this);
	}

	private Handler handler = new CouponListHandler(this);

	/**
	 * Reads couponResponse, which onSuccess sets before posting message 0. It must only run after
	 * a reply with at least one coupon, because on page 1 it takes element 0 as the header.
	 */
	final void appendCoupons() {
		coupons.addAll(couponResponse.coupons);
		if (page == 1) {
			headerCoupon = (Coupon) coupons.get(0);
			coupons.remove(0);

			loadHeaderImage();
		}
		page++;
		bindListAdapter();
	}

	@Override
	public void onSuccess(byte requestType, String response) {
		super.onSuccess(requestType, response);
		switch (requestType) {
		case 10:
			try {
				couponResponse = ResponseParser.parseCouponList(response);
				if (couponResponse != null) {
					if (couponResponse.success && couponResponse.coupons != null) {
						// An empty page is reported as "no coupons" through errorMessage and
						// message 100, and the list is left unchanged.
						if (couponResponse.coupons.size() > 0)
							handler.sendEmptyMessage(0);
						else {
							errorMessage = "无优惠信息";
							uiHandler.sendEmptyMessage(100);
						}
					} else {
						errorMessage = couponResponse.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else
					uiHandler.sendEmptyMessage(101);
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up the three tab views through parallel id arrays. It listens only to tabs other than
	 * index, so the tab for the current screen ignores clicks.
	 */
	public void initTabs(int index) {
		int layoutIds[] = { R.id.relativeLayout100, R.id.relativeLayout101,
				R.id.relativeLayout102 }, iconIds[] = { R.id.imageView100,
				R.id.imageView101, R.id.imageView102 }, titleTexts[] = {
				R.id.textView100, R.id.textView101, R.id.textView102 };
		for (int i = 0; i < tabLayouts.length; i++) {
			tabLayouts[i] = (RelativeLayout) findViewById(layoutIds[i]);
			tabIcons[i] = (ImageView) findViewById(iconIds[i]);
			tabTitles[i] = (TextView) findViewById(titleTexts[i]);
			if (i != index) {
				tabLayouts[i].setOnClickListener(this);
			}
		}
	}

	protected void setupViews() {
		setupTitle();
		bindHeaderImage();
		initCouponList();
		initTabs(0);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == headerImage && headerCoupon != null) {
			app.selectedCoupon = headerCoupon;
			openActivity(CouponContentActivity.class);
		}
		// Tabs 1 and 2 finish this activity after opening the other screen. The return ends the
		// loop once the clicked tab is found.
		if (tabLayouts != null) {
			for (int i = 0; i < tabLayouts.length; i++) {
				if (view == tabLayouts[i]) {
					switch (i) {
					case 0:
						openActivity(CouponListActivity.class);
						break;
					case 1:
						openActivity(ActivityListActivity.class);
						finish();
						break;
					case 2:
						openActivity(RaffleActivity.class);
						finish();
						break;
					default:
						break;
					}
					return;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list);
		setupViews();
		requestCoupons();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == couponList) {
			// position counts rows after the header was removed, so position 0 is the second
			// coupon of page one.
			app.selectedCoupon = (Coupon) coupons.get(position);
			openActivity(CouponContentActivity.class);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastVisibleIndex equals totalItemCount when the last row is visible. For example, first
		// 5 with 6 visible and 11 in total requests the next page once scrolling stops.
		if (lastVisibleIndex == totalItemCount
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			requestCoupons();
		}
	}

}
