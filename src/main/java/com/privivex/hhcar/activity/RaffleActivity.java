/*
 * Shows a raffle board of eight prize tiles and a draw tile, and animates a highlight round the
 * board after each draw. onCreate requests the user's raffle status, and onSuccess turns a good
 * reply into handler message 0. A tap on the draw tile requests a draw, and a good reply becomes
 * message 1. startSpin starts this object as a worker thread whose run posts message 30 on each
 * step and message 2 at the end. The spinning flag and currentIndex are shared between that thread
 * and the UI thread.
 */
package com.privivex.hhcar.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.model.RaffleInfo;
import com.privivex.hhcar.model.Prize;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.IdResponse;
import com.privivex.hhcar.response.RaffleDetailResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ImageUtil;

public class RaffleActivity extends SuperActivity implements Runnable {
	
	/**
	 * Kept so onDestroy can dismiss it. Each showInfoPopup call replaces it with a new popup.
	 */
	PopupWindow infoPopup;
	
	// List items
	private RelativeLayout[] itemLayouts;
	private RelativeLayout drawLayout;
	
	/**
	 * Volatile because run reads and writes it on the worker thread, while onClick reads it and
	 * onDestroy clears it on the UI thread.
	 */
	private volatile boolean spinning;
	
	// Response
	private IdResponse raffleResult;
	private RaffleDetailResponse myRaffle;
	
	// Data
	private RaffleInfo raffleInfo;
	
	private RelativeLayout[] bottomLayouts = new RelativeLayout[3];
	private ImageView[] bottomImages = new ImageView[3];
	private TextView[] bottomTexts = new TextView[3];
	
	// Image
	private Bitmap defaultBitmap;
	
	/**
	 * onSuccess sends messages 0 and 1 to this handler, and run sends messages 30 and 2.
	 */
	protected Handler handler = new RaffleHandler(this);
	
	// Scroll
	ScrollView scrollView;
	/**
	 * The last step of the spin. currentIndex counts up from 0 to this value, and the tile is
	 * found by taking the step modulo 8.
	 */
	private int stopPosition = 0;
	private int currentIndex = 0;
	
	/**
	 * Needs scrollView, which initItems sets, because the popup is centred over it. A tap on the
	 * popup content is handed to RaffleDismissListener.
	 */
	private void showInfoPopup(String info) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.popup_raffle_info, null, true);
		TextView infoText = (TextView) popView.findViewById(R.id.textViewInfo);
		infoText.setText(info);
		infoPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		infoPopup.setFocusable(true);
		infoPopup.setBackgroundDrawable(new BitmapDrawable());
		infoPopup.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
		popView.setOnClickListener(new RaffleDismissListener(this));
	}
	
	/**
	 * Fits three tiles across the display with 10 px left off each side. On a 720 px screen the
	 * width is (720 - 20) / 3 = 233 and the height is 203, using integer division. The layout's
	 * params must be LinearLayout params, or the cast throws.
	 */
	private void setItemSize(RelativeLayout layout) {
		int size = (HhCarApplication.displayWidth - 10 * 2) / 3;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params.width = size;
		params.height = size - 30;
		layout.setLayoutParams(params);
	}
	
	private void requestMyRaffle() {
		// The byte 25 marks the status reply in onSuccess.
		requestTask = new WebServiceThread((byte) 25, "MyRaffle", ApiParams.buildAuthParams(app.userSession), this, false);
	}
	
	private void requestRaffle() {
		// The byte 26 marks the draw reply in onSuccess.
		requestTask = new WebServiceThread((byte) 26, "Raffle", ApiParams.buildSessionParams(app.userSession), this, false);
	}
	
	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.raffleTitle);
	}
	
	/**
	 * Needs raffleInfo to be set. All eight tiles are reset to white. Only the first min(items, 8)
	 * tiles have their no-prize text hidden and their content shown. Any other tiles keep their
	 * no-prize state.
	 */
	private void initItems() {
		// 显示主Scroll View
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		scrollView.setVisibility(View.VISIBLE);
		
		defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.defaultlistimg);
		int[] itemLayoutList = { R.id.item0, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7 };
		int[] imageList = { R.id.imageView0, R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7 };
		int[] codeList = { R.id.textView0, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7 };
		int[] noPrizeList = { R.id.noPrize0, R.id.noPrize1, R.id.noPrize2, R.id.noPrize3, R.id.noPrize4, R.id.noPrize5, R.id.noPrize6, R.id.noPrize7 };
		int[] contentList = { R.id.content0, R.id.content1, R.id.content2, R.id.content3, R.id.content4, R.id.content5, R.id.content6, R.id.content7 };
		
		// Items
		itemLayouts = new RelativeLayout[itemLayoutList.length];
		TextView[] codeTexts = new TextView[codeList.length];
		ImageView[] images = new ImageView[imageList.length];
		
		for (int i = 0; i < itemLayoutList.length; i++) {
			itemLayouts[i] = (RelativeLayout) findViewById(itemLayoutList[i]);
			setItemSize(itemLayouts[i]);
			itemLayouts[i].setBackgroundColor(resources.getColor(R.color.white));
			
			// Code
			codeTexts[i] = (TextView) findViewById(codeList[i]);
			
			// Image
			images[i] = (ImageView) findViewById(imageList[i]);
		}
		
		// Items
		for (int j = 0; j < raffleInfo.items.size() && j < 8; j++) {
			// No Prize Text
			TextView noPrize = (TextView) findViewById(noPrizeList[j]);
			noPrize.setVisibility(View.GONE);
			// Content
			LinearLayout content = (LinearLayout) findViewById(contentList[j]);
			content.setVisibility(View.VISIBLE);
			
			Prize info = (Prize) raffleInfo.items.get(j);
			
			// The item's imageUrl is a path appended to a fixed host. The full URL is stored as
			// the view's tag.
			String imageUrl = "http://www.carclub.example" + info.imageUrl;
			images[j].setTag(imageUrl);
			
			// When loadBitmap returns null, the placeholder is shown instead. Either bitmap is
			// scaled to a fifth of the display width, which is 144 px on a 720 px screen.
			Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(imageUrl, new RaffleImageListener(this));
			if (null != bitmap) {
				images[j].setImageBitmap(ImageUtil.scaleToWidth(bitmap, HhCarApplication.displayWidth / 5));
			} else {
				images[j].setImageBitmap(ImageUtil.scaleToWidth(defaultBitmap, HhCarApplication.displayWidth / 5));
			}
			
			// The label is the item's name field; showResult shows the same field for a win.
			codeTexts[j].setText(info.name);
		}
		
		// Draw Prize
		drawLayout = (RelativeLayout) findViewById(R.id.item8);
		setItemSize(drawLayout);
		// A tap on this tile reaches onClick, which starts a draw.
		drawLayout.setOnClickListener(this);
		
		// Content
		TextView contentText = (TextView) findViewById(R.id.textViewContent);
		StringBuffer sb = new StringBuffer();
		// The summary shows raffleInfo.index as the free draws, count as the remaining points and
		// remark as the deadline, one per line.
		sb.append("您有").append(raffleInfo.index).append("次免费抽奖机会").append('\n');
		sb.append("剩余").append(raffleInfo.count).append("个积分").append('\n');
		sb.append("领奖截止时间：").append(raffleInfo.remark);
		contentText.setText(sb.toString());
	}
	
	/**
	 * The index wraps at 8, so step 19 highlights tile 3. Only that tile gets the highlight
	 * drawable, and every other tile is set back to white.
	 */
	final void highlightItem() {
		int selectedIndex = currentIndex % 8;
		for (int i = 0; i < itemLayouts.length; i++) {
			if (i == selectedIndex) {
				itemLayouts[i].setBackgroundResource(R.drawable.raffleitembgs);
			} else {
				itemLayouts[i].setBackgroundColor(resources.getColor(R.color.white));
			}
		}
	}
	
	/**
	 * Needs myRaffle from a successful status reply. Each call rebuilds every tile from the new
	 * data.
	 */
	final void applyRaffleInfo() {
		raffleInfo = myRaffle.raffle;
		initItems();
	}
	
	final void showResult() {
		// An empty id means no prize. An id that matches no item leaves prizeName empty, so no
		// popup appears. The status is reloaded in every case.
		if (raffleResult.id.length() == 0) {
			showInfoPopup("本次没有中奖，下次继续努力呀");
		} else {
			String prizeName = "";
			if (raffleInfo != null) {
				for (int i = 0; i < raffleInfo.items.size(); i++) {
					if (raffleResult.id.equals(((Prize) raffleInfo.items.get(i)).id)) {
						prizeName = ((Prize) raffleInfo.items.get(i)).name;
						break;
					}
				}
			}
			
			if (prizeName.length() > 0) {
				showInfoPopup("祝贺你，抽中了  " + prizeName + "  !");
			}
		}
		// 更新信息
		requestMyRaffle();
	}
	
	/**
	 * Needs raffleResult from a draw reply. If raffleInfo is null, no thread starts and spinning
	 * stays false.
	 */
	final void startSpin() {
		stopPosition = 0;
		if (raffleInfo != null) {
			// Spin Animation
			int index = -1;
			for (int i = 0; i < raffleInfo.items.size(); i++) {
				if (raffleResult.id.equals(((Prize) raffleInfo.items.get(i)).id)) {
					index = i;
					break;
				}
			}
			// 没有中奖,而且中奖项不够8个
			if (index == -1 && raffleInfo.items.size() < 8) {
				// With fewer than 8 items, a miss lands on the first tile past the last item: 5
				// items gives index 5, stopPosition 29 and tile 29 % 8 = 5. With 8 items a miss
				// keeps -1, so stopPosition 23 ends on tile 7.
				index = raffleInfo.items.size();
			}
			// On a win, the tile index gets three full laps added. A win on item 2 gives
			// stopPosition 26, and 26 % 8 = 2.
			stopPosition = index + 3 * 8;// 保证转三圈
			new Thread(this).start();
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		// The draw tile is checked first and returns at once, so it never reaches the bottom-tab
		// loop.
		if (view == drawLayout) {
			// No new draw while the highlight still runs.
			if (!spinning) {
				requestRaffle();
			}
			return;
		}
		
		// The tab for this screen, index 2, gets no listener from initBottomItems. Tabs 0 and 1
		// finish this activity after opening theirs.
		if (null != bottomLayouts) {
			for (int i = 0; i < bottomLayouts.length; i++) {
				if (view == bottomLayouts[i]) {
					switch (i) {
					case 0:
						// 优惠券
						openActivity(CouponListActivity.class);
						finish();
						break;
					case 1:
						// 热门活动
						openActivity(ActivityListActivity.class);
						finish();
						break;
					case 2:
						// 积分抽奖
						openActivity(RaffleActivity.class);
						break;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Only the title and tabs are set up here. The tiles are built later, once the status reply
	 * arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_raffle);
		setupViews();
		
		// 开始请求
		requestMyRaffle();
	}
	
	@Override
	public void onSuccess(byte webMethod, String response) {
		super.onSuccess(webMethod, response);
		switch (webMethod) {// 根据方法名称分类解析
		case 25:// 我的抽奖状态
			try {
				myRaffle = ResponseParser.parseRaffleDetail(response);
				if (myRaffle.success) {
					handler.sendEmptyMessage(0);
				} else {
					// The server's message travels through errorMessage to uiHandler message 100;
					// a parse failure sends 101.
					errorMessage = myRaffle.message;
					uiHandler.sendEmptyMessage(100);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse exception sends 101 for either method.
				uiHandler.sendEmptyMessage(101);
			}
			break;
		case 26:// 抽奖
			try {
				raffleResult = ResponseParser.parseIdOnly(response);
				if (raffleResult.success) {
					handler.sendEmptyMessage(1);
				} else {
					errorMessage = raffleResult.message;
					uiHandler.sendEmptyMessage(100);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				uiHandler.sendEmptyMessage(101);
			}
			break;
		}
	}
	
	/**
	 * The tab at index gets no click listener, so the current screen can't be reopened from its
	 * own tab.
	 */
	public void initBottomItems(int index) {
		int[] bottomLayoutList = { R.id.relativeLayout100, R.id.relativeLayout101, R.id.relativeLayout102 };
		int[] bottomImageList = { R.id.imageView100, R.id.imageView101, R.id.imageView102 };
		int[] bottomTextList = { R.id.textView100, R.id.textView101, R.id.textView102 };
		
		// View with click listener
		for (int i = 0; i < bottomLayouts.length; i++) {
			bottomLayouts[i] = (RelativeLayout) findViewById(bottomLayoutList[i]);
			bottomImages[i] = (ImageView) findViewById(bottomImageList[i]);
			bottomTexts[i] = (TextView) findViewById(bottomTextList[i]);
			if (i != index) {
				bottomLayouts[i].setOnClickListener(this);
			}
		}
	}
	
	protected void setupViews() {
		initTitle();
		initBottomItems(2);
	}
	
	@Override
	public void run() {
		spinning = true;
		currentIndex = 0;
		try {
			while (spinning) {
				handler.sendEmptyMessage(30);
				Thread.sleep((1 + (currentIndex / 8)) * 100);
				// A flag cleared during the sleep, as onDestroy does, ends the thread without
				// sending message 2.
				if (!spinning) {
					return;
				}
				currentIndex++;
				if (currentIndex > stopPosition) {
					break;
				}
			}
			// Cleared before message 2 is sent, so a new draw is allowed once the result handling
			// runs.
			spinning = false;
			// 发送动画结束消息
			handler.sendEmptyMessage(2);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The worker thread sees this at its next check and ends.
		spinning = false;
		if (null != infoPopup) {
			infoPopup.dismiss();
		}
	}
}
