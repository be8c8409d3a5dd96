/*
 * Shows the "my car" menu as a list of six icon-and-title rows, and opens the matching screen when
 * a row is tapped.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.MenuAdapter;

public class MyCarActivity extends SuperActivity implements AdapterView.OnItemClickListener {

	private ListView carList;

	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.myCarTitle);
	}

	private void initList() {
		carList = (ListView) findViewById(R.id.listViewMyCar);
		carList.setSelector(android.R.color.transparent);
		// iconIds and strs pair by index, and onItemClick maps the same positions 0 to 5 to
		// screens. Adding or reordering a row means changing all three together.
		int[] iconIds = { R.drawable.mycaricon0, R.drawable.mycaricon1,
				R.drawable.mycaricon2, R.drawable.mycaricon3,
				R.drawable.mycaricon4, R.drawable.mycaricon5 };
		String[] strs = { resources.getString(R.string.myCarInfoTitle),
				resources.getString(R.string.myScoreTitle),
				resources.getString(R.string.myCouponListTitle),
				resources.getString(R.string.raffleRecordListTitle),
				resources.getString(R.string.activityRegListTitle),
				resources.getString(R.string.maintenanceHistoryListTitle) };
		carList.setAdapter(new MenuAdapter(this, iconIds, strs));
		carList.setOnItemClickListener(this);
	}

	protected void setupViews() {
		initTitle();
		initList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car);
		setupViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only taps from carList are handled; a position outside 0 to 5 does nothing.
		if (parent == carList) {
			switch (position) {
			case 0:
				openActivity(MyCarInfoActivity.class);
				break;
			case 1:
				openActivity(MyScoreActivity.class);
				break;
			case 2:
				openActivity(MyCouponListActivity.class);
				break;
			case 3:
				openActivity(RaffleRecordListActivity.class);
				break;
			case 4:
				openActivity(ActivityRegListActivity.class);
				break;
			case 5:
				openActivity(MaintenanceHistoryListActivity.class);
				break;
			}
		}
	}

}
