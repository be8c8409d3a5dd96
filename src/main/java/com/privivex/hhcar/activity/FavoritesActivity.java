/*
 * Shows a two-row menu of favorite categories and opens the coupon or activity favorites list for
 * the row tapped.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.MenuAdapter;

/**
 * 我的收藏
 * 
 */
public class FavoritesActivity extends SuperActivity implements AdapterView.OnItemClickListener{

	private ListView listView;

	private void setupTitle() {
		initBackButton();
		setTitleResource(R.string.favoritesTitle);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listViewFavorites);
		listView.setSelector(android.R.color.transparent);

		// Icons and titles are matched by position: row 0 is coupons and row 1 is activities, the
		// same order onItemClick switches on.
		int iconIds[] = { R.drawable.favoriteicon0,
				R.drawable.favoriteicon1 };
		String titleText[] ={ resources.getString(R.string.couponFavoritesListTitle), resources.getString(R.string.activityFavoritesListTitle) };
		listView.setAdapter(new MenuAdapter(this, iconIds, titleText));
		listView.setOnItemClickListener(this);
	}

	protected void setupViews() {
		setupTitle();
		initListView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		setupViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == listView) {
			// Any position other than 0 or 1 is ignored.
			switch (position) {
			case 0:
				openActivity(CouponFavoritesListActivity.class);
				break;
			case 1:
				openActivity(ActivityFavoritesListActivity.class);
				break;
			default:
				break;
			}
		}
	}

}
