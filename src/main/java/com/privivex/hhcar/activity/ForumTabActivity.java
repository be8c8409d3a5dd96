/*
 * Builds a forum screen with four tabs: a row of radio buttons in a horizontal scroll view above a
 * ViewPager whose pages come from ForumTabPagerAdapter. ForumTabCheckedListener and
 * ForumTabPageListener connect the buttons and pages. moveIndicatorTo slides an indicator bar
 * under the chosen tab, scrolls the row and checks its button. The top bar adds search, my-data
 * and new-post buttons; the last two send the user to login or profile setup when needed.
 */
package com.privivex.hhcar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.view.SyncHorizontalScrollView;

public class ForumTabActivity extends SuperActivity {
	private RadioGroup radioGroup;
	private ImageView leftArrow, rightArrow, indicatorImage;
	private LayoutInflater inflater;
	private ForumTabPagerAdapter pagerAdapter;
	private RadioButton[] tabButtons;
	protected ImageView myDataImage,publishImage;
	private int tabWidth;
	private RelativeLayout navLayout;
	private SyncHorizontalScrollView navScrollView;
	private boolean initialAnimation = true;
	ViewPager viewPager;
	String[] tabTitles = { "首  页", "畅行体验", "车生活", "砸车坊" };
	/**
	 * Left edge the indicator was last moved to. The next animation starts from here.
	 */
	private int indicatorX = 0;

	/**
	 * 获取动画并运行动画
	 * 
	 * @param index
	 */
	void moveIndicatorTo(int index) {
		// Returns early when the tab row is not built yet or index has no button.
		if (radioGroup == null || radioGroup.getChildAt(index) == null)
			return;

		// Moves from the last position to index tab widths; for example, index 2 with 180-wide
		// tabs ends at 360. The duration is 0 in both branches, and fillAfter keeps the bar at its
		// end point.
		TranslateAnimation animation = new TranslateAnimation(indicatorX,
				tabWidth * index, 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		if (this.initialAnimation) {
			animation.setDuration(0);
			this.initialAnimation = false;
		} else {
			animation.setDuration(0);
		}
		animation.setFillAfter(true);
		animation.setAnimationListener(new ForumTabAnimationListener(this, index));

		indicatorImage.startAnimation(animation);

		indicatorX = radioGroup.getChildAt(index).getLeft();
		// For tabs 0 and 1 the scroll target is minus the third tab's left edge; later tabs use
		// their own left edge minus it. With 180-wide tabs, tab 3 scrolls to 180 and tab 2 to 0.
		navScrollView.smoothScrollTo((index > 1 ? radioGroup
				.getChildAt(index).getLeft() : 0)
				- radioGroup.getChildAt(2).getLeft(), 0);

		// check the button
		tabButtons[index].setChecked(true);
	}

	private void initTopBar() {
		initBackButton();
		initSearchButton();
		searchButton.setImageResource(R.drawable.selector_forumsearchicon);
		myDataImage = (ImageView) findViewById(R.id.imageViewModelPublish);
		myDataImage.setVisibility(View.VISIBLE);
		myDataImage.setOnClickListener(this);
		myDataImage
				.setImageResource(R.drawable.selector_forummydataicon);
		publishImage = (ImageView) findViewById(R.id.imageViewPublish);
		publishImage.setVisibility(View.VISIBLE);
		publishImage
				.setImageResource(R.drawable.selector_newposticon);
		publishImage.setOnClickListener(this);
		setTitleResource(R.string.forumTitle);
	}

	private void initViews() {
		// find control by id
		navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
		navScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		radioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		indicatorImage = (ImageView) findViewById(R.id.iv_nav_indicator);
		leftArrow = (ImageView) findViewById(R.id.iv_nav_left);
		rightArrow = (ImageView) findViewById(R.id.iv_nav_right);
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		// initialise the navigation bar
		initNavigation();
	}

	private void initNavigation() {
		// Each tab gets an equal share of the display width, e.g. 720 / 4 = 180. The indicator is
		// sized to match.
		tabWidth = HhCarApplication.displayWidth / tabTitles.length;
		ViewGroup.LayoutParams layoutParams = indicatorImage.getLayoutParams();
		layoutParams.width = tabWidth;
		indicatorImage.setLayoutParams(layoutParams);

		navScrollView.bindViews(navLayout, leftArrow, rightArrow,
				ForumTabActivity.this);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pagerAdapter = new ForumTabPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(this.pagerAdapter);
		initTabButtons();
		viewPager.setCurrentItem(0);
	}

	/**
	 * 初始化标签按钮
	 */
	private void initTabButtons() {
		// Old buttons are cleared first, so a second call does not add another set.
		this.radioGroup.removeAllViews();
		int tabCount = tabTitles.length;
		this.tabButtons = new RadioButton[tabCount];
		for (int i = 0; i < tabCount; i++) {
			RadioButton rb = (RadioButton) inflater.inflate(
					R.layout.nav_radiogroup_item, null);
			// Each button id equals its tab index, so a checked id is also the tab position.
			rb.setId(i);
			rb.setText(tabTitles[i]);
			rb.setButtonDrawable(android.R.color.transparent);
			rb.setLayoutParams(new ViewGroup.LayoutParams(this.tabWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			this.radioGroup.addView(rb);
			tabButtons[i] = rb;
		}
		// The first tab is checked before either listener is attached, so this check does not
		// reach them.
		tabButtons[0].setChecked(true);
		viewPager.setOnPageChangeListener(new ForumTabPageListener(this)); // 页面滑動事件
		// on button click listener
		radioGroup.setOnCheckedChangeListener(new ForumTabCheckedListener(this));
	}

	/**
	 * 依据屏幕信息更新界面
	 */
	public void setupViews() {
		initTopBar();
		initViews();
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == searchButton) {
			openActivity(SearchPostActivity.class);
		} else if (v == myDataImage) {
			// Without a session, my-data opens login with type 11 and publishing opens login with
			// type 10. A signed-in user with an empty nickname is sent to profile editing with
			// type 17 before being allowed to post.
			if (this.app.userSession != null)
				openActivity(ForumMyDataActivity.class);
			else {
				openActivityWithType(LoginActivity.class, 11);
			}
		} else if (v == publishImage) {
			if (this.app.userSession != null) {
				if (app.userSession.nickname.length() > 0) {
					openActivity(NewPostActivity.class);
				} else {
					openActivityWithType(ModifyUserDataActivity.class, 17);
				}
			} else {
				openActivityWithType(LoginActivity.class, 10);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_tab);
		setupViews();
	}
}
