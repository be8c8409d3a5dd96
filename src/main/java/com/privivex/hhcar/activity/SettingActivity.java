/*
 * Builds a settings screen of two lists and a logout button, routing taps by which list and which
 * position was hit. An upgrade check runs as a WebServiceThread with code 96; onSuccess parses the
 * reply and posts message 0 to SettingHandler on success, or 100 or 101 to the inherited uiHandler
 * on a server error or an unparsable reply. Quit requests logout with code 97 when a session
 * exists and then calls clearSession, which exits the app through ActivityStack. Views are built
 * in onCreate after setContentView, since each init step looks up views by id.
 */
package com.privivex.hhcar.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.SettingAdapter;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.UpdateResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ImageUtil;
import com.privivex.util.SystemUtil;

public class SettingActivity extends SuperActivity 
								   implements AdapterView.OnItemClickListener {
	
	private ListView updateListView;
	
	private ListView toolListView;
	
	private Button logoutButton;

	/**
	 * Filled by onSuccess for request 96 before message 0 is posted, so SettingHandler can read
	 * it.
	 */
	UpdateResponse upgradeInfo;
	
	/**
	 * Created with this activity at construction; used only for the successful-upgrade message 0.
	 */
	private Handler messageHandler = new SettingHandler(this);
	
	//请求升级
	private void requestUpgrade() {
		// Request code 96 is passed back to onSuccess, which uses it to pick the parsing branch.
		requestTask = new WebServiceThread((byte) 96, "Upgrade",
				ApiParams.buildAppInfoParams(), this);
	}
	//请求退出
	final void requestLogout() {
		// Code 97 has no case in onSuccess, so its reply only dismisses the loading dialog through
		// super.onSuccess.
		requestTask = new WebServiceThread((byte) 97, "logout", ApiParams.buildRefreshParams(app.userSession),
				this, false);
	}
	
	private void initTitle() {
		initBackButton();
		setTitleText("\u7cfb\u7edf\u8bbe\u7f6e");
	}
	//初始化列表视图
	private void initListViews() {
		updateListView = (ListView) findViewById(R.id.listViewSetting0);
		updateListView.setOnItemClickListener(this);
		// Transparent selectors suppress the press highlight on both lists.
		updateListView.setSelector(android.R.color.transparent);
		
		toolListView = (ListView) findViewById(R.id.listViewSetting1);
		toolListView.setOnItemClickListener(this);
		toolListView.setSelector(android.R.color.transparent);

		initListAdapters();
	}
	
	private void initListAdapters() {
		// Array order fixes the positions onItemClick switches on: 0 software update, 1 feedback.
		String[] updateItems = { 
			resources.getString(R.string.softUpdate),
			resources.getString(R.string.feedback)
		};
		
		// Positions 0 to 3 map to clear cache, help, about and quit in onItemClick.
		String[] toolItems = { 
			resources.getString(R.string.clearCache),
			resources.getString(R.string.help),
			resources.getString(R.string.about),
			resources.getString(R.string.quitApp)
		};

		SettingAdapter updateAdapter = new SettingAdapter(this, updateItems);
		updateListView.setAdapter(updateAdapter);
		// Sizes each list to its content after its adapter is set; the -17 is passed through to
		// SystemUtil.fitListViewHeight as given.
		SystemUtil.fitListViewHeight(updateListView, -17);
		
		SettingAdapter toolAdapter = new SettingAdapter(this, toolItems);
		toolListView.setAdapter(toolAdapter);
		SystemUtil.fitListViewHeight(toolListView, -17);
	}
	
	private void initLogoutButton() {
		logoutButton = (Button) findViewById(R.id.buttonLogout);
		logoutButton.setOnClickListener(this);
		// Without a session there is nothing to log out of, so the button is removed from layout
		// with GONE rather than hidden.
		if (app.userSession == null){
			logoutButton.setVisibility(View.GONE);
		}
	}

	//返回结果
	@Override
	public void onSuccess(byte requestCode, String serverResult) {
		// The base call dismisses the loading dialog before any branch runs.
		super.onSuccess(requestCode, serverResult);
		
		switch (requestCode) {
			// upgrade request
			case 96:
				try {
					upgradeInfo = ResponseParser.parseUpdate(serverResult);

					// A null parse result is treated like a parse exception and posts message 101.
					if (upgradeInfo == null) {
						uiHandler.sendEmptyMessage(101);
					}
					else if (upgradeInfo.success == true) {
						messageHandler.sendEmptyMessage(0);
					}
					else {
						// errorMessage is set before message 100 is sent, so the handler sees the
						// new value.
						this.errorMessage = upgradeInfo.message;
						uiHandler.sendEmptyMessage(100);
					}
				}
				catch (Exception exc) {
					uiHandler.sendEmptyMessage(101);
				}
				break;
		}
	}
	
	protected void initViews() {
		initTitle();
		initListViews();
		initLogoutButton();
	}
	
	public void showUpdateDialog() {
		// The positive button hands off to SettingConfirmListener; the negative button has no
		// listener and only closes the dialog.
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(resources.getString(R.string.app_name))
				.setMessage(R.string.updateInfo)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(resources.getString(R.string.update),
						new SettingConfirmListener(this))
				.setNegativeButton(resources.getString(R.string.cancel), null)
				.create();
		dialog.show();
	}

	public void showLogoutDialog() {
		// Confirming hands off to SettingLogoutListener; cancelling only closes the dialog.
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(resources.getString(R.string.app_name))
				.setMessage("\u786e\u5b9a\u8981\u6ce8\u9500\u8d26\u53f7\u5417\uff1f")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(resources.getString(R.string.ok),
						new SettingLogoutListener(this))
				.setNegativeButton(resources.getString(R.string.cancel), null)
				.create();
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick finishes the activity for the back button; the logout button is checked
		// separately here.
		super.onClick(v);

		if (v == logoutButton) {
			showLogoutDialog();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// initViews needs the layout set first, since every lookup uses findViewById.
		initViews();
	}
	//列表点击事件
	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == updateListView) {
			switch (position) {
			case 0:
				 // Only starts the request; the result arrives later through onSuccess with code
				 // 96.
				 requestUpgrade();
				break;
			case 1:
				openActivity(FeedbackActivity.class);
				break;
			default:
				break;
			}
		}
		else if (parent == toolListView) {
			switch (position) {
			case 0:
				// clearSavedImages is called directly on the click thread, then the toast
				// confirms.
				ImageUtil.clearSavedImages();
				this.showToastText("\u6e05\u9664\u6210\u529f");
				break;
			case 1:
				openActivity(HelpActivity.class);
				break;
			case 2:
				openActivity(AboutActivity.class);
				break;
			case 3:
				// Logout is requested only with a session, but clearSession runs either way, so
				// Quit always exits the app through ActivityStack.
				if (app.userSession != null) {
					requestLogout();
				}
				clearSession();
				break;
			default:
				break;
			}
		}	
	}
}
