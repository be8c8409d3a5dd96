/*
 * Lists public activities, showing the first one as a banner image above the list, with a
 * three-tab bar leading to the coupon list, this list and the raffle. requestList builds request
 * 20 for the current page, and onSuccess posts message 0 for a non-empty page. onListLoaded
 * appends that page; on page 1 it also moves the first item into topActivity and loads its image.
 * It then advances page and rebinds. The next page is requested when scrolling stops with the last
 * row visible.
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
import com.privivex.hhcar.adapter.ActivityAdapter;
import com.privivex.hhcar.model.ActivityItem;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.ActivityListResponse;
import com.privivex.util.ImageUtil;
import com.privivex.util.SystemUtil;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;

public class ActivityListActivity extends SuperActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{

	private ListView            listView;
	ImageView topImage;
	/**
	 * One-based number of the next page to fetch; page 1 is the one that supplies topActivity.
	 */
	private int                 page    = 1;
	private ArrayList           items   = new ArrayList();
	/**
	 * Null until the first page loads; onClick checks it before opening the detail.
	 */
	private ActivityItem        topActivity;

	/**
	 * Parallel arrays, one slot per tab, filled by initTabs.
	 */
	private RelativeLayout[]    tabLayouts  = new RelativeLayout[3];
	private ImageView[]         tabIcons    = new ImageView[3];
	private TextView[]          tabTitles   = new TextView[3];

	private int                 firstVisible;
	private int                 visibleEnd, lastItem;

	private ActivityListResponse listResult;
	
	private Handler             handler = new ActivityListHandler(this);

	private void requestList()
	{
		// Builds request 20 for the current page; onSuccess parses its reply.
		requestTask = new WebServiceThread((byte) 20,
				"GetActivityList", ApiParams.buildReplyPageParams(
						app.userSession, page), this);
	}

	private void initTitle()
	{
		initBackButton();
		setTitleResource(R.string.activityListTitle);
	}

	private void initTopImage()
	{
		topImage = (ImageView) findViewById(R.id.imageViewTop);
		topImage.setOnClickListener(this);
	}

	/**
	 * 初始化列表
	 */
	private void initListView()
	{

		listView = (ListView) findViewById(R.id.listViewActivity);
		listView.setOnItemClickListener(this);
		listView.setSelector(android.R.color.transparent);
		listView.setOnScrollListener(this);

	}

	/**
	 * Scales the placeholder or the loaded image to screen width and 9/16 of that height: 720
	 * pixels wide gives a 720 by 405 image. The callback receives images that arrive later.
	 */
	private void loadTopImage()
	{
		Bitmap defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.bdefaultimg);
		
		String url = "http://www.carcare.example"
				+ topActivity.imageUrl;

		Bitmap b = HhCarApplication.imageLoader.loadBitmap(url, new ActivityListImageCallback(this));

		if (b == null)
			topImage.setImageBitmap(ImageUtil.scaleToSize(defaultBitmap, HhCarApplication.displayWidth, HhCarApplication.displayWidth*9/16));
		else
			topImage.setImageBitmap(ImageUtil.scaleToSize(b, HhCarApplication.displayWidth, HhCarApplication.displayWidth*9/16));
	}

	private void bindAdapter()
	{

		ActivityAdapter adapter = new ActivityAdapter(this, items, listView);
		listView.setAdapter(adapter);
		// page has already been advanced when this runs, so page <= 2 means the first load. The
		// outer scroll view returns to the top and the list stops taking focus.
		if (page <= 2 && items.size() > 0)
		{
			((ScrollView) findViewById(R.id.scrollView1)).smoothScrollTo(0, 0);
			listView.setFocusable(false);
		}
		
		SystemUtil.fitListViewHeight(listView, 10);
	}
	
	final void onListLoaded()
	{
		// Message 0 is only posted for a non-empty page, so on page 1 items holds at least one row
		// when the first is taken. With a single row, the list is left empty and only the top
		// image shows.
		items.addAll(listResult.items);
		
		if (page == 1)
		{
			topActivity = (ActivityItem) items.get(0);
			items.remove(0);
			loadTopImage();
		}
		page++;
		bindAdapter();
	}
	
	public void onSuccess(byte reqId, String xml)
	{
		super.onSuccess(reqId, xml);
		switch (reqId)
		{
			case 20:
				try
				{
					listResult = ResponseParser.parseActivityList(xml);

					if (listResult != null)
					{
						if (listResult.success && listResult.items != null)
						{
							if (listResult.items.size() > 0)
								handler.sendEmptyMessage(0);
						}
						else
						{
							errorMessage = listResult.message;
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

	/**
	 * 初始化标签
	 */
	public void initTabs(int selectedTabIndex)
	{
		// The three id arrays line up by index with tabLayouts, tabIcons and tabTitles.
		int[] tabLayoutIds = new int[]{R.id.relativeLayout100,R.id.relativeLayout101,R.id.relativeLayout102};
		int[] tabIconIds = new int[]{R.id.imageView100,R.id.imageView101,R.id.imageView102};
		int[] tabTitleIds = new int[]{R.id.textView100,R.id.textView101,R.id.textView102};
		
		for (int i = 0; i < tabLayouts.length; i++)
		{
			tabLayouts[i] = (RelativeLayout) findViewById(tabLayoutIds[i]);
			tabIcons[i] = (ImageView) findViewById(tabIconIds[i]);
			tabTitles[i] = (TextView) findViewById(tabTitleIds[i]);
			
			// The selected tab gets no click listener, so tapping it does nothing.
			if (i != selectedTabIndex)
				tabLayouts[i].setOnClickListener(this);
		}
	}

	protected void setupViews()
	{
		initTitle();
		initTopImage();
		initListView();
		// Index 1 is this screen's own tab.
		initTabs(1);
	}

	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_list);
		setupViews();
		requestList();
	}

	public void onClick(View view)
	{

		super.onClick(view);

		if (view == topImage && topActivity != null)
		{
			app.activityItem = topActivity;
			openActivity(ActivityContentActivity.class);
		}

		if (tabLayouts != null)
		{
			for (int i = 0; i < tabLayouts.length; i++)
			{
				if (view == tabLayouts[i])
				{
					switch (i)
					{
						// The coupon and raffle tabs finish this screen after opening theirs; the
						// tab 1 case opens another list without finishing.
						case 0:
							openActivity(CouponListActivity.class);
							finish();
							return;
						case 1:
							openActivity(ActivityListActivity.class);
							return;
						case 2:
							openActivity(RaffleActivity.class);
							finish();
							return;
					}
					break;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id)
	{
		if (adapterView == listView)
		{
			// Positions count rows below the banner, since topActivity was removed from items.
			app.activityItem = (ActivityItem)items.get(position);
			openActivity(ActivityContentActivity.class);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int first, int visibleCount, int total)
	{
		firstVisible = first;
		visibleEnd = firstVisible + visibleCount;
		lastItem = total;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int action)
	{
	
		// Fires each time the list comes to rest with its last row shown, including when every row
		// already fits.
		if (visibleEnd == lastItem && action == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			requestList();
	}
}
