/*
 * Shows one coupon's details with a banner of its images, and lets the user receive it, toggle it
 * as a favorite and open its code once received. onCreate picks the coupon and requests its detail
 * under code 11. onSuccess parses replies for codes 11, 13 and 12 and posts them as messages 0, 1
 * and 2 to resultHandler. onCouponLoaded, onReceived and onKept each end in showDetail, which
 * redraws the text, buttons and banner from detailResult; the last two flip the received or
 * collected flag locally instead of fetching again. scrollToNextAd moves the banner and its dot
 * indicator together.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.BannerPagerAdapter;
import com.privivex.hhcar.adapter.DotAdapter;
import com.privivex.hhcar.model.Coupon;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.hhcar.response.CouponDetailResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ActivityStack;
import com.privivex.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponContentActivity extends SuperActivity {
	/**
	 * The coupon being viewed, passed to the detail, receive and keep requests; the fields on
	 * screen come from detailResult.coupon instead.
	 */
	private Coupon coupon;
	private CouponDetailResponse detailResult;
	/**
	 * Shared by the receive and keep replies, which are told apart by request code.
	 */
	private BaseResponse actionResult;
	private Button getButton, collectButton, keyButton;
	private ViewPager adPager = null;
	Handler scrollHandler = new CouponContentHandler(this);

	private View adViews[];
	private ArrayList<String> adImages;
	private Bitmap defaultBitmap;
	private boolean autoScrollEnabled = true;
	private GridView dotGrid;
	DotAdapter dotAdapter;

	/**
	 * Sizes the dot strip at 24 density-scaled pixels per dot, one column per dot, centred. For
	 * example, 3 images at density 2.0 give 3*24*2.0 = 144 pixels.
	 */
	private void setupDots(int count) {
		dotGrid = (GridView) findViewById(R.id.gridViewDot);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dotGrid
				.getLayoutParams();
		params.width = (int) (count * 24 * HhCarApplication.displayDensity);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotGrid.setLayoutParams(params);
		dotGrid.setNumColumns(count);

		// A fresh adapter is made on each call, so the selected dot starts over whenever the
		// banner is rebuilt.
		dotAdapter = new DotAdapter(this, count);
		dotGrid.setAdapter(dotAdapter);
	}

	/**
	 * received is the state being asked for; onClick passes the opposite of the current flag.
	 */
	private void requestReceiveCoupon(boolean received) {
		requestTask = new WebServiceThread((byte) 13,
				"ReceiveCoupon", ApiParams.buildUserItemFlagOnlyParams(
						app.userSession, coupon, received), this);
	}

	private void requestKeepCoupon(boolean collected) {
		requestTask = new WebServiceThread((byte) 12,
				"KeepCoupon", ApiParams.buildUserItemFlagParams(
						app.userSession, coupon, collected), this);
	}

	private void requestDetail() {
		requestTask = new WebServiceThread((byte) 11,
				"GetCouponDetail", ApiParams.buildUserItemIdParams(
						app.userSession, coupon), this);
	}

	private void setupTitle() {
		initBackButton();
		setTitleText("优惠详情");
	}

	/**
	 * Runs again after every receive or keep, so it looks up the buttons and registers their
	 * listeners each time. Before the first detail arrives, the button fields stay null.
	 */
	private void showDetail() {
		findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);

		Coupon coupon = detailResult.coupon;
		((TextView) findViewById(R.id.textViewCouponTitle)).setText(coupon.title);
		((TextView) findViewById(R.id.textViewValTime)).setText("有效时间："+ coupon.startTime + "至" + coupon.endTime);
		((WebView) findViewById(R.id.webViewContent)).loadDataWithBaseURL("",
				coupon.content, "text/html", "UTF-8", "");
		((WebView) findViewById(R.id.webViewComment)).loadDataWithBaseURL("",
				coupon.comment, "text/html", "UTF-8", "");
		
		getButton = (Button) findViewById(R.id.buttonGet);
		getButton.setOnClickListener(this);
		collectButton = (Button) findViewById(R.id.buttonCollect);
		collectButton.setOnClickListener(this);
		keyButton = (Button) findViewById(R.id.buttonKey);
		keyButton.setOnClickListener(this);

		// The key button is shown only for a received coupon, since the code screen is reached
		// from it.
		if (detailResult.received) {
			getButton.setText(R.string.isGet);
			keyButton.setVisibility(View.VISIBLE);
		} else {
			getButton.setText(R.string.get);
			keyButton.setVisibility(View.GONE);
		}

		if (detailResult.collected) {
			collectButton.setText(R.string.cancelCollect);
		} else {
			collectButton.setText(R.string.collect);
		}
		
		showAds();
	}

	/**
	 * Rebuilds the banner from adImages, one inflated page per image, or a single bundled image
	 * when there are none. It then attaches the page listener and sets the banner's height from
	 * the display width.
	 */
	private void showAds() {
		// The fallback bitmap is decoded once and reused on later redraws.
		if (defaultBitmap == null) {
			defaultBitmap = BitmapFactory.decodeResource(resources,
					R.drawable.bdefaultimg);
		}
		
		findViewById(R.id.relativeLayoutScrollAd)
				.setVisibility(View.VISIBLE);
		final LayoutInflater layoutInflator = getLayoutInflater();
		
		adPager = (ViewPager) findViewById(R.id.viewPagerAd);
		List<View> views = new ArrayList<View>();
		String url;
		Bitmap bitmap;
		ImageView imageView;
		// Clears pages left by the previous showDetail before new ones are added.
		adPager.removeAllViews();

		if (adImages != null && adImages.size() != 0) {
			adViews = new View[adImages.size()];

			for (int i = 0; i < adViews.length; i++) {
				adViews[i] = layoutInflator.inflate(R.layout.item_ad, null);
				imageView = (ImageView) adViews[i]
						.findViewById(R.id.imageViewAd);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				// Image paths are relative, so the host is put in front of each one here.
				url = "http://www.carservice.example" + adImages.get(i);
				bitmap = HhCarApplication.imageLoader.loadBitmap(url,
						new CouponContentImageCallback(this, imageView));

				// A bitmap returned at once is shown now; otherwise the default image fills in,
				// and the callback made with this imageView was handed to the loader.
				if (bitmap != null) {
					imageView.setImageBitmap(ImageUtil
							.scaleTo16By9(bitmap, HhCarApplication.displayWidth));
				} else {
					imageView.setImageBitmap(ImageUtil.scaleTo16By9(
							defaultBitmap, HhCarApplication.displayWidth));
				}

				views.add(adViews[i]);
				adViews[i].setOnClickListener(this);
			}

			BannerPagerAdapter adPagerAdapter = new BannerPagerAdapter(views);
			adPager.setAdapter(adPagerAdapter);
			setupDots(adImages.size());
			
		} else {
			// With no images the banner still has one page, so the dots are set up with a count of
			// 1.
			Bitmap[] bitmaps = new Bitmap[1];
			bitmaps[0] = BitmapFactory.decodeResource(resources,
					R.drawable.sy_gg);
			
			if (bitmaps.length != 0) {
				adViews = new View[bitmaps.length];

				for (int i = 0; i < bitmaps.length; i++) {
					adViews[i] = layoutInflator.inflate(R.layout.item_ad, null);
					imageView = (ImageView) adViews[i].findViewById(R.id.imageViewAd);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageBitmap(bitmaps[i]);
					views.add(adViews[i]);
					adViews[i].setOnClickListener(this);
				}
			}

			BannerPagerAdapter adPagerAdapter = new BannerPagerAdapter(views);
			adPager.setAdapter(adPagerAdapter);
			setupDots(bitmaps.length);
		}

		adPager.setOnPageChangeListener(new CouponPageListener(this));
		// Multiplying before dividing keeps precision in integer math: a width of 1080 gives
		// 1080*9/16 = 607, while 9/16 on its own would be 0.
		ViewGroup.LayoutParams params = adPager.getLayoutParams();
		// keep the banner at a 16:9 aspect ratio
		params.height = HhCarApplication.displayWidth * 9/16;
		adPager.setLayoutParams(params);
	}
	
	/**
	 * Takes message 0 for the detail reply, 1 for receive and 2 for keep, as posted by onSuccess.
	 */
	private Handler resultHandler = new CouponContentDispatchHandler(this);

	final void onCouponLoaded() {
		// adImages must be set before showDetail, because showAds builds the banner from it.
		adImages = detailResult.coupon.images;
		showDetail();
	}

	final void onReceived() {
		showToastText("操作成功");
		// The server accepted the toggle, so the local flag is flipped and the next tap asks for
		// the opposite state.
		detailResult.received = !detailResult.received;
		showDetail();
	}

	final void onKept() {
		showToastText("操作成功");
		detailResult.collected = !detailResult.collected;
		showDetail();
	}

	/**
	 * Does nothing until setupDots has created dotAdapter. With 3 dots and index 2 selected,
	 * (2+1)%3 = 0 wraps back to the first page.
	 */
	final void scrollToNextAd() {
		if(dotAdapter != null){
			//show next ad
			int count = dotAdapter.getCount();
			int next = (dotAdapter.selectedIndex + 1) % count;
			adPager.setCurrentItem(next);
			dotAdapter.setSelectedIndex(next);
			dotAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 11:
			try {
				detailResult = ResponseParser.parseCouponDetail(response);
				if (detailResult != null) {
					if (detailResult.success && detailResult.coupon != null) {
						resultHandler.sendEmptyMessage(0);
					} else {
						errorMessage = detailResult.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		// Code 13 is the receive reply and posts message 1; code 12 is the keep reply and posts
		// message 2.
		case 13:
			try {
				actionResult = ResponseParser.parseResult(response);
				// If parseResult returns null, this dereference throws and the catch reports 101.
				if (actionResult.success) {
					resultHandler.sendEmptyMessage(1);
				} else {
					errorMessage = actionResult.message;
					uiHandler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		case 12:
			try {
				actionResult = ResponseParser.parseResult(response);
				if (actionResult.success) {
					resultHandler.sendEmptyMessage(2);
				} else {
					errorMessage = actionResult.message;
					uiHandler.sendEmptyMessage(100);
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
	}

	@Override
	public void onBackPressed() {
		// When this is the only activity on ActivityStack, the main screen is opened before this
		// one finishes.
		if (ActivityStack.activities.size() == 1) {
			openActivity(MainActivity.class);
		}

		finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// detailResult is set whenever these buttons can match, since they are only assigned in
		// showDetail.
		if (view == getButton) {
			requestReceiveCoupon(!detailResult.received);
		} else if (view == collectButton) {
			requestKeepCoupon(!detailResult.collected);
		} else if (view == keyButton) {
			openActivity(CouponKeyActivity.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_content);
		setupViews();

		// A non-empty "id" extra takes precedence over app.selectedCoupon. With neither, an empty
		// Coupon is requested.
		String couponId = getIntent().getStringExtra("id");
		if (couponId != null && couponId.length() > 0) {
			coupon = new Coupon();
			coupon.id = couponId;
			// Stored so that CouponKeyActivity, which reads app.selectedCoupon, works with the
			// same coupon.
			app.selectedCoupon = coupon;
		} else if (app.selectedCoupon != null) {
			coupon = app.selectedCoupon;
		} else {
			coupon = new Coupon();
		}

		requestDetail();
	}
}
