/*
 * Shows one activity's detail and lets the user register for it or toggle it as a favorite.
 * onCreate picks the item, then requestDetail builds the detail request. onSuccess parses each
 * reply by its request id and posts the result to resultHandler, or to uiHandler on error.
 * onDetailLoaded and onCollectChanged store state and call bindDetail, which fills the text and
 * web views, sets the button labels and rebuilds the banner through loadAds and setupDots.
 * autoScroll keeps the banner page and the selected dot in step, using the index held by
 * dotAdapter.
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
import com.privivex.hhcar.model.ActivityItem;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.hhcar.response.ActivityDetailResponse;
import com.privivex.util.ActivityStack;
import com.privivex.util.ImageUtil;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;
import java.util.List;

public class ActivityContentActivity extends SuperActivity
{

	/**
	 * Item whose id the requests send; it comes from the intent's "id" extra or from
	 * app.activityItem.
	 */
	private ActivityItem   activity;
	/**
	 * Last parsed detail reply, null until request 21 succeeds. collectButton is only assigned in
	 * bindDetail, so the collect branch of onClick can't match before this is set.
	 */
	private ActivityDetailResponse detail;
	private ViewPager      adPager                  = null;
	private View[]         adViews;
	/**
	 * Relative image paths from the detail. loadAds prefixes each with the site address, and a
	 * null or empty list selects the single built-in banner.
	 */
	private ArrayList      adUrls;
	private Button         collectButton,regButton;
	private GridView gridView;
	/**
	 * Holds the selected dot index that autoScroll advances; autoScroll does nothing while this is
	 * null, before the first loadAds.
	 */
	DotAdapter dotAdapter;
	
	/**
	 * Decoded on the first loadAds and reused as the placeholder for every banner image that isn't
	 * available yet.
	 */
	private Bitmap         defaultBitmap;

	private BaseResponse   collectResult;

	Handler              scrollHandler            = new ActivityContentHandler(
			this);

	private boolean                       adsEnabled = true;

	private Handler                       resultHandler = new ActivityContentDispatchHandler(this);

	/**
	 * Sizes the dot grid at 24 density-independent pixels per dot, with one column per dot. Three
	 * dots at density 2.0 give 3 * 24 * 2.0 = 144 pixels, truncated by the int cast.
	 */
	private void setupDots(int total)
	{
		gridView = (GridView) findViewById(R.id.gridViewDot);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)gridView.getLayoutParams();
		layoutParams.width = (int)(24 * total * HhCarApplication.displayDensity);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
		gridView.setLayoutParams(layoutParams);
		gridView.setNumColumns(total);
		dotAdapter = new DotAdapter(this, total);
		gridView.setAdapter(dotAdapter);
	}

	/**
	 * Builds request 23: collect true asks to keep the activity, false to drop it. onSuccess
	 * handles the reply under the same id.
	 */
	private void requestCollect(boolean collect)
	{
		requestTask = new WebServiceThread((byte) 23,
				"KeepActivity", ApiParams.buildUserRecordFlagParams(
						app.userSession, activity, collect), this);
	}

	/**
	 * Builds request 21 for the current item's detail; onSuccess parses the reply into detail.
	 */
	private void requestDetail()
	{
		requestTask = new WebServiceThread((byte) 21,
				"GetActivityDetail", ApiParams.buildUserRecordIdParams(
						app.userSession, activity), this);
	}

	private void initTitle()
	{
		initBackButton();
		setTitleText("活动详情");
	}

	/**
	 * Runs after each detail load and each collect toggle, so it looks up the views and sets their
	 * listeners again every time.
	 */
	private void bindDetail()
	{
		findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
		
		ActivityItem a = detail.activity;
		
		TextView titleView = (TextView) findViewById(R.id.textViewCouponTitle);
		titleView.setText(a.title);

		TextView valView = (TextView) findViewById(R.id.textViewValTime);
		valView.setText("有效时间：" + a.startTime + "至" + a.endTime);

		WebView contentView = (WebView) findViewById(R.id.webViewContent);
		// Both web views load HTML strings with an empty base URL, so the content isn't tied to
		// any page address.
		contentView.loadDataWithBaseURL("", a.content, "text/html", "UTF-8", "");
		
		WebView commentView = (WebView) findViewById(R.id.webViewComment);
		commentView.loadDataWithBaseURL("", a.comment, "text/html", "UTF-8", "");

		regButton = (Button) findViewById(R.id.buttonReg);
		regButton.setOnClickListener(this);
		
		collectButton = (Button) findViewById(R.id.buttonCollect);
		collectButton.setOnClickListener(this);
		
		if (detail.registered)
		{
			regButton.setEnabled(false);
			regButton.setText(R.string.isActivityReg);
		}
		
		// The label names what the next tap does: cancel when already collected, collect
		// otherwise.
		if (detail.collected)
			collectButton.setText(R.string.cancelCollect);
		else
			collectButton.setText(R.string.collect);
		
		loadAds();
	}
	
	/**
	 * Rebuilds the banner pager from adUrls. Old pages are removed first because bindDetail can
	 * run more than once.
	 */
	private void loadAds()
	{

		if (defaultBitmap == null)
			defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.bdefaultimg);
		
		findViewById(R.id.relativeLayoutScrollAd).setVisibility(View.VISIBLE);
		
		LayoutInflater mLi = getLayoutInflater();
		adPager = (ViewPager) findViewById(R.id.viewPagerAd);
		List<View> views = new ArrayList<View>();
		adPager.removeAllViews();

		// With no image paths, a single page shows the built-in banner picture and setupDots gets
		// a count of one.
		if (adUrls == null||adUrls.size() == 0)
		{
			Bitmap[] images = new Bitmap[1];
			images[0]=BitmapFactory.decodeResource(resources, R.drawable.sy_gg);
			if (images.length != 0)
			{
				adViews = new View[images.length];
				for (int i = 0; i < images.length; i++)
				{
					adViews[i] = mLi.inflate(R.layout.item_ad, null);

					ImageView iv = (ImageView) adViews[i]
							.findViewById(R.id.imageViewAd);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					iv.setImageBitmap(images[i]);

					views.add(adViews[i]);
					adViews[i].setOnClickListener(this);
					
				}
			}

			adPager.setAdapter(new BannerPagerAdapter(views));
			setupDots(images.length);
		}
		else
		{
			adViews = new View[adUrls.size()];
			for (int i = 0; i < adViews.length; i++)
			{
				adViews[i] = mLi.inflate(R.layout.item_ad, null);

				ImageView iv = (ImageView) adViews[i].findViewById(R.id.imageViewAd);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);

				String adPath = "http://www.carcare.example"
						+ (String) adUrls.get(i);
				// loadBitmap is given a listener holding iv, so a later image can reach this slot.
				// When it returns null, the default bitmap, scaled to 16:9 at screen width, fills
				// the slot meanwhile.
				Bitmap b = HhCarApplication.imageLoader.loadBitmap(adPath,
						new ActivityContentImageListener(this, iv));

				if (b != null)
					iv.setImageBitmap(ImageUtil.scaleTo16By9(b, HhCarApplication.displayWidth));
				else
					iv.setImageBitmap(ImageUtil.scaleTo16By9(defaultBitmap, HhCarApplication.displayWidth));
				
				views.add(adViews[i]);
				adViews[i].setOnClickListener(this);
			}

			adPager.setAdapter(new BannerPagerAdapter(views));
			setupDots(adUrls.size());
		}
		adPager.setOnPageChangeListener(new ContentPageListener(this));
		
		ViewGroup.LayoutParams params = adPager.getLayoutParams();
		// Pager height keeps a 16:9 frame at screen width: 1080 pixels wide gives 1080 * 9 / 16 =
		// 607 after integer division.
		params.height = HhCarApplication.displayWidth*9/16;
		adPager.setLayoutParams(params);
	}
	
	/**
	 * Moves the pager and the dots to the next page together, wrapping at the end: with 3 dots and
	 * index 2, (2 + 1) % 3 = 0 returns to the first.
	 */
	final void autoScroll()
	{
		if (dotAdapter != null)
		{
			int size = dotAdapter.getCount();
			int next = (dotAdapter.selectedIndex+1)%size;
			adPager.setCurrentItem(next);
			dotAdapter.setSelectedIndex(next);
			dotAdapter.notifyDataSetChanged();
		}
	}
	
	final void onDetailLoaded()
	{
		// adUrls must be set before bindDetail, since loadAds reads it to build the banner.
		adUrls = detail.activity.images;
		bindDetail();
	}
	
	final void onCollectChanged()
	{
		showToastText("操作成功");
		// The local flag is flipped instead of fetching the detail again; bindDetail then swaps
		// the button label to match.
		detail.collected = !detail.collected;
		bindDetail();
	}
	
	/**
	 * Parses the reply for the given request id and only posts messages. It posts 0 or 2 to
	 * resultHandler on success, 100 with errorMessage set when the server reports failure, and 101
	 * when parsing throws or yields nothing. Other ids are ignored.
	 */
	public void onSuccess(byte reqId, String xml)
	{
		super.onSuccess(reqId, xml);
		switch (reqId)
		{
			case 21:
				try
				{
					detail = ResponseParser.parseActivityDetail(xml);

					if (detail != null)
					{
						if (detail.success && detail.activity != null)
							resultHandler.sendEmptyMessage(0);
						else
						{
							// The server's message is stored in errorMessage for uiHandler
							// message 100.
							errorMessage = detail.message;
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
			case 23:
				try
				{
					// If parseResult returns null, reading success throws, and the catch posts 101
					// just as for a parse failure.
					collectResult = ResponseParser.parseResult(xml);
					if (collectResult.success)
						resultHandler.sendEmptyMessage(2);
					else
					{
						errorMessage = collectResult.message;
						uiHandler.sendEmptyMessage(100);
					}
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
	}

	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_content);
		setupViews();

		// A non-empty intent id wins and is also stored in app.activityItem, which
		// ActivityRegActivity reads when applying. Without one, the item a list screen left in
		// app.activityItem is used, or else an empty item.
		String id = getIntent().getStringExtra("id");
		if (id != null && id.length() > 0)
		{
			activity = new ActivityItem();
			activity.id = id;
			app.activityItem = activity;
		}
		else if (app.activityItem != null)
			activity = app.activityItem;
		else
			activity = new ActivityItem();

		requestDetail();
	}

	public void onClick(View view)
	{

		super.onClick(view);

		if (view == regButton)
		{
			// The detail screen closes once registration opens.
			openActivity(ActivityRegActivity.class);
			finish();
		}
		else if (view == collectButton)
		{
			// Asks for the opposite of the current state, so the one button both adds and removes.
			requestCollect(!detail.collected);
		}
	}

	@Override
	public void onBackPressed()
	{
		// When this is the only screen left in ActivityStack, the main screen opens first, so
		// going back doesn't leave the app with no screen.
		if (ActivityStack.activities.size() == 1)
			openActivity(MainActivity.class);
		finish();
	}
}
