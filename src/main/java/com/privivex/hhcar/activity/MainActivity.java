/*
 * Builds the home screen: a banner pager of up to four coupon images, or three bundled images when
 * no coupons are loaded, with a dot grid under it, six function tiles, two bottom buttons and
 * top-bar login and settings buttons. onCreate lays out the views, starts a loop on another thread
 * that posts a message every five seconds, starts a ServerPingThread and requests an upgrade
 * check. onResume requests the coupon list when a user session exists and none is loaded.
 * onSuccess parses replies and signals couponHandler with 0 for coupons or 1 for a successful
 * upgrade reply. Clicks are routed by comparing the clicked view with stored view references, and
 * most destinations send users without a session to LoginActivity with a type code.
 */
package com.privivex.hhcar.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.BannerPagerAdapter;
import com.privivex.hhcar.adapter.DotAdapter;
import com.privivex.hhcar.response.CouponListResponse;
import com.privivex.hhcar.response.UpdateResponse;
import com.privivex.hhcar.model.Coupon;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.webservice.WebServiceThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主窗口
 */
public class MainActivity extends SuperActivity implements
		AdapterView.OnItemClickListener, Runnable {
	/**
	 * 控件副标
	 */
	private RelativeLayout[] itemLayouts;
	/**
	 * 预约
	 */
	private RelativeLayout reserveLayout;
	/**
	 * 个人中心
	 */
	private RelativeLayout personalCenterLayout;
	/**
	 * 推荐商家副标
	 */
	private View[] adViews;
	/**
	 * 滚动栏
	 */
	private ViewPager adPager = null;
	/**
	 * Null until the coupon reply is parsed; any non-null parse result, even an unsuccessful one,
	 * stops onResume from requesting again.
	 */
	CouponListResponse couponList;
	/**
	 * Set from the upgrade reply; couponHandler gets message 1 only when its success flag is true.
	 */
	UpdateResponse upgradeResult;
	/**
	 * 底部滚动条
	 */
	private GridView dotGrid;
	/**
	 * Null until setupDots runs, which is why scrollToNextAd checks it; its selectedIndex tracks
	 * the banner page currently shown.
	 */
	DotAdapter dotAdapter;
	/**
	 * 默认的图像
	 */
	private Bitmap defaultAdBitmap;
	/**
	 * 退出的标志
	 */
	static boolean exitPending = false;
	/**
	 * 图片滑动
	 */
	Handler autoScrollHandler = new MainHandler(this);
	/**
	 * Volatile because onDestroy writes it on the UI thread while the loop in run reads it on the
	 * thread started in onCreate.
	 */
	private volatile boolean running = true;
	/**
	 * 计算时间
	 */
	Timer timer = new Timer();
	/**
	 * Scheduled 2000 ms after the first back press while exitPending is false.
	 */
	TimerTask exitResetTask = new MainTimerTask(this);
	/**
	 * When true, the first back press arms exitPending without scheduling exitResetTask.
	 */
	static boolean exitTimerDisabled = false;
	/**
	 * Receives 0 after a successful, non-empty coupon list and 1 after a successful upgrade reply.
	 */
	Handler couponHandler = new MainDispatchHandler(this);

	/**
	 * Sizes the dot strip at 24 dp per dot, so 3 dots at density 2.0 give 144 px. It uses one
	 * column per dot so all dots sit in one centred row, then installs a new DotAdapter and routes
	 * dot taps to onItemClick.
	 */
	private void setupDots(int cnt) {
		dotGrid = (GridView) findViewById(R.id.gridViewDot);
		RelativeLayout.LayoutParams lyp = (RelativeLayout.LayoutParams) dotGrid.getLayoutParams();
		lyp.width = (int) (24 * cnt * HhCarApplication.displayDensity);
		lyp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotGrid.setLayoutParams(lyp);
		dotGrid.setNumColumns(cnt);

		// 设置数据适配器
		dotAdapter = new DotAdapter(this, cnt);
		dotGrid.setAdapter(dotAdapter);
		dotGrid.setOnItemClickListener(this);
	}

	// 商家推荐
	private void requestCouponList() {
		// Task id 10 is the case onSuccess switches on; only page 1 is requested.
		requestTask = new WebServiceThread(
				(byte) 10, "GetCouponList",
				ApiParams.buildUserPageParams(app.userSession, 1), this);
	}

	private void requestUpgrade() {
		// Task id 96 routes the reply to the upgrade case in onSuccess.
		requestTask = new WebServiceThread((byte) 96,
				"Upgrade", ApiParams.buildAppInfoParams(), this, false);
	}

	private void requestLogout() {
		// onSuccess has no case for 97, so this activity takes no action on the logout reply.
		requestTask = new WebServiceThread((byte) 97,
				"logout", ApiParams.buildRefreshParams(app.userSession), this,
				false);
	}

	/**
	 * The back button is reused as the login or personal-center icon and the search button shows
	 * the settings icon; onClick routes both.
	 */
	private void initTopBar() {
		initBackButton();
		this.setTitleResource(R.string.app_name);
		initSearchButton();
		searchButton.setImageResource(R.drawable.selector_setting);
	}

	/**
	 * Called from onResume so the icon follows a login or logout done in another screen.
	 */
	private void updateLoginIcon() {
		if (app.userSession != null) {
			backButton.setImageResource(R.drawable.mainloginicon);
		} else {
			backButton.setImageResource(R.drawable.mainnotloginicon);
		}
	}

	/**
	 * 设置广告栏
	 */
	final void setupAdBanner() {
		// Decoded once, then reused for every coupon page whose image is not yet available.
		if (defaultAdBitmap == null) {
			defaultAdBitmap = BitmapFactory.decodeResource(resources,
					R.drawable.bdefaultimg);
		}
		LayoutInflater inflater = getLayoutInflater();
		adPager = (ViewPager) findViewById(R.id.viewPagerAd);
		List<View> items = new ArrayList<View>();
		// Clears pages from any earlier build before new ones are added.
		adPager.removeAllViews();
		if (couponList != null && couponList.coupons != null
				&& couponList.coupons.size() != 0) {
			// At most four coupon pages: 7 coupons give 4 pages, 2 coupons give 2.
			int adCount = 4;
			if (couponList.coupons.size() < adCount) {
				adCount = couponList.coupons.size();
			}
			adViews = new View[adCount];
			for (int i = 0; i < adViews.length; i++) {
				adViews[i] = inflater.inflate(R.layout.item_ad, null);
				ImageView imageView = (ImageView) adViews[i]
						.findViewById(R.id.imageViewAd);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The image address is a fixed host prefix joined to the coupon's imagePath.
				String imageFile = "http://www.carservice.example"
						+ ((Coupon) couponList.coupons.get(i)).imagePath;
				// When loadBitmap returns null the default bitmap is shown; MainImageCallback is
				// given the same ImageView.
				Bitmap bm = HhCarApplication.imageLoader.loadBitmap(imageFile,
						new MainImageCallback(this, imageView));
				if (bm != null) {
					imageView.setImageBitmap(bm);
				} else {
					imageView.setImageBitmap(defaultAdBitmap);
				}
				items.add(adViews[i]);
				// Page clicks return to onClick, which maps a page to a coupon by its index in
				// adViews.
				adViews[i].setOnClickListener(this);
			}
			adPager.setAdapter(new BannerPagerAdapter(items));
			setupDots(adCount);
		} else {
			// Fallback pages are also clickable, but onClick acts on banner pages only when
			// coupons exist.
			Bitmap[] imageDatas = { BitmapFactory.decodeResource(
					resources, R.drawable.sy_gg), BitmapFactory.decodeResource(
					resources, R.drawable.sy_gg1), BitmapFactory.decodeResource(
					resources, R.drawable.sy_gg2) };
			if (imageDatas.length != 0) {
				adViews = new View[imageDatas.length];
				for (int i = 0; i < imageDatas.length; i++) {
					adViews[i] = inflater.inflate(R.layout.item_ad, null);
					ImageView imageView = (ImageView) adViews[i]
							.findViewById(R.id.imageViewAd);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageBitmap(imageDatas[i]);
					items.add(adViews[i]);
					adViews[i].setOnClickListener(this);
				}
			}
			adPager.setAdapter(new BannerPagerAdapter(items));
			setupDots(imageDatas.length);
		}
		adPager.setOnPageChangeListener(new MainPageListener(this));
		ViewGroup.LayoutParams params = adPager
				.getLayoutParams();
		// Height is 9/16 of the display width with integer division, so 1080 px gives 607 px.
		params.height = HhCarApplication.displayWidth * 9 / 16;
		adPager.setLayoutParams(params);
	}

	/**
	 * Advances the pager and dot selection together and wraps around: with 3 pages and page 2
	 * selected, (2 + 1) % 3 gives 0.
	 */
	final void scrollToNextAd() {
		if (dotAdapter != null) {
			int cnt = dotAdapter.getCount();
			int index = (dotAdapter.selectedIndex + 1) % cnt;
			adPager.setCurrentItem(index);
			dotAdapter.setSelectedIndex(index);
			dotAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The position of each id in this array is the case number that onClick switches on.
	 */
	private void setupItemLayouts() {
		int[] ids = { R.id.item0, R.id.item1, R.id.item2, R.id.item3,
				R.id.item4, R.id.item5 };
		itemLayouts = new RelativeLayout[ids.length];
		for (int i = 0; i < ids.length; i++) {
			itemLayouts[i] = (RelativeLayout) findViewById(ids[i]);
			itemLayouts[i].setOnClickListener(this);
		}
	}

	private void setupBottomButtons() {
		reserveLayout = (RelativeLayout) findViewById(R.id.layoutReserve);
		reserveLayout.setOnClickListener(this);
		personalCenterLayout = (RelativeLayout) findViewById(R.id.layoutPersonalCenter);
		personalCenterLayout.setOnClickListener(this);
	}

	private void startAdLoader() {
		new ServerPingThread(this).start();
	}

	@Override
	public void onSuccess(byte taskId, String responseText) {
		// Any exception while parsing sends message 101 to uiHandler instead of reaching the
		// caller.
		super.onSuccess(taskId, responseText);
		try {
			switch (taskId) {
			case 10:
				couponList = ResponseParser
						.parseCouponList(responseText);
				// A reply that parses but fails, or is empty, is still stored, yet no message is
				// sent.
				if (couponList != null) {
					if (couponList.success && couponList.coupons != null
							&& couponList.coupons.size() > 0) {
						couponHandler.sendEmptyMessage(0);
					}
				}
				break;
			case 96:
				upgradeResult = ResponseParser.parseUpdate(
						responseText);
				if (upgradeResult != null) {
					if (upgradeResult.success) {
						couponHandler
								.sendEmptyMessage(1);
					}
				}
				break;
			}
		} catch (Exception e) {
			uiHandler.sendEmptyMessage(101); // 致命错误的消息
		}
	}

	protected void setupViews() {
		initTopBar();
		setupAdBanner();
		setupItemLayouts();
		setupBottomButtons();
	}

	/**
	 * The update button is handled by MainDialogListener; the cancel button has no listener, so it
	 * only dismisses the dialog.
	 */
	public void showUpgradeDialog() {
		new AlertDialog.Builder(this)
				.setTitle(resources.getString(R.string.app_name))
				.setMessage(R.string.updateInfo)
				.setIcon(R.drawable.ic_launcher)
				// 设置静态图标

				.setPositiveButton(resources.getString(R.string.update), new MainDialogListener(this))
				.setNegativeButton(resources.getString(R.string.cancel), null).create()
				.show();
	}

	@Override
	public void onClick(View v) {
		// Logged-in users go to the personal center; others go to login with type 5.
		if (v == backButton) {
			if (app.userSession != null) {
				openActivity(PersonalCenterActivity.class);

			} else {
				openActivityWithType(LoginActivity.class, 5);
			}
		} else if (v == searchButton) {
			openActivity(SettingActivity.class);
		} else {
			// Banner pages map to coupons only when coupons are loaded, since the pages were built
			// in coupon order; the return skips the tile and bottom-button checks.
			if (couponList != null && couponList.coupons != null
					&& couponList.coupons.size() > 0 && adViews != null) {
				for (int i = 0; i < adViews.length; i++) {
					if (v == adViews[i]) {
						app.selectedCoupon = (Coupon) couponList.coupons
								.get(i);
						if (app.userSession != null) {
							openActivity(CouponContentActivity.class);
						} else {
							openActivityWithType(LoginActivity.class, 13);
						}
						return;
					}
				}
			}

			// Several tiles need a session whose saleShop has a non-empty name, and otherwise open
			// ModifyUserDataActivity with a type code; each login redirect passes its own type
			// code.
			if (itemLayouts != null) {
				for (int i = 0; i < itemLayouts.length; i++) {
					if (v == itemLayouts[i]) {
						switch (i) {
						case 0:
							if (app.userSession != null) {
								if (app.userSession.saleShop == null
										|| app.userSession.saleShop.name
												.length() == 0) {
									openActivityWithType(
											ModifyUserDataActivity.class, 1);
								} else {
									openActivity(CouponListActivity.class);
								}
							} else {
								openActivityWithType(LoginActivity.class, 2);
							}
							break;
						case 1:
							if (app.userSession != null) {
								// 判断用户车辆信息是否完善
								if (app.userSession.saleShop == null
										|| app.userSession.saleShop.name
												.length() == 0) {
									openActivityWithType(
											ModifyUserDataActivity.class, 16);
								} else {
									openActivity(ChatActivity.class);
								}
							} else {
								openActivityWithType(LoginActivity.class, 12);
							}
							break;
						case 2:
							if (app.userSession != null) {
								openActivity(CarInsuranceActivity.class);
							} else {
								openActivityWithType(LoginActivity.class, 15);
							}
							break;
						case 3:
							if (app.userSession != null) {
								openActivity(MyCarActivity.class);
							} else {
								openActivityWithType(LoginActivity.class, 3);
							}
							break;
						case 4:
							openActivity(MyPositionActivity.class);
							break;
						case 5:
							openActivity(ForumTabActivity.class);
							break;
						case 6:
							if (app.userSession != null) {
								if (app.userSession.saleShop == null
										|| app.userSession.saleShop.name
												.length() == 0) {
									openActivityWithType(
											ModifyUserDataActivity.class, 20);
								} else {
									openActivity(ReserveActivity.class);
								}
							} else {
								openActivityWithType(LoginActivity.class, 4);
							}
							break;
						case 7:
							if (app.userSession != null) {
								openActivity(PersonalCenterActivity.class);

							} else {
								openActivityWithType(LoginActivity.class, 5);
							}
							break;
						}
					}
				}
			}
			// Bottom buttons are checked after the tiles with the same login rule.
			if (v == reserveLayout) {
				if (app.userSession != null) {
					openActivity(ReserveActivity.class);
				} else {
					openActivityWithType(LoginActivity.class, 4);
				}
			} else if (v == personalCenterLayout) {
				if (app.userSession != null) {
					openActivity(MaintenanceHistoryListActivity.class);
				} else {
					openActivityWithType(LoginActivity.class, 14);
				}
			}
		}
	}

	/**
	 * The views are built before the scroll thread starts and before the first network request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setupViews();
		new Thread(this).start();
		startAdLoader();
		requestUpgrade();
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// One dot exists per page, so the tapped position is also the page index.
		if (av == dotGrid) {
			// 切换广告栏
			adPager.setCurrentItem(position);
			dotAdapter.setSelectedIndex(position);
			dotAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		boolean consumed = false;
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			// The first press shows a toast and arms the flag; a second press while armed requests
			// logout when a session exists and then calls clearSession. Keys other than BACK
			// return false.
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				if (!exitTimerDisabled) {
					timer.schedule(exitResetTask, 2000L);
				}
			} else {
				if (app.userSession != null) {
					requestLogout();
				}
				clearSession();
			}
			consumed = true;
			break;
		}
		return consumed;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coupons are requested only for logged-in users and only while none have been stored.
		if (app.userSession != null) {
			if (couponList == null) {
				requestCouponList();
			}
		}
		updateLoginIcon();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the banner thread, which would otherwise post to this screen forever.
		running = false;
	}

	/**
	 * Sleeps 5 s and then posts message 0. The flag is read only after each sleep, so one more
	 * message can follow onDestroy; an interrupt ends the loop silently.
	 */
	@Override
	public void run() {
		try {
			while (running) {
				Thread.sleep(5000);
				autoScrollHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
		}
	}
}
