/*
 * Shows the signed-in user's avatar, nickname and level with a menu of three post lists, and lets
 * the user replace the avatar. onCreate draws the profile from the session and then sends a MyInfo
 * request. A good reply posts message 0 to the handler, and applyMyInfo copies the new fields into
 * the session and redraws. Tapping the avatar opens a context menu for camera or gallery; the
 * picked image is cropped, and the result goes out as a UserEdit request whose success posts
 * message 1. Reply types 65 and 90 tell the two requests apart in onSuccess.
 */
package com.privivex.hhcar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.MenuAdapter;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.response.UserInfoResponse;
import com.privivex.hhcar.response.UserResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ImageUtil;
import com.privivex.util.PhotoPicker;
import com.privivex.util.SystemUtil;

import java.io.File;

/**
 * 论坛我的资料界面 ForumMyDataActivity
 */
public class ForumMyDataActivity extends SuperActivity implements
		AdapterView.OnItemClickListener {

	private ListView menuList;
	UserInfoResponse userEditResponse;
	private UserResponse myInfoResponse;
	ImageView headerImage;

	/**
	 * 更新用户信息
	 * 
	 * @param userInfo
	 */
	private void requestUserEdit(UserInfo userInfo) {
		requestTask = new WebServiceThread((byte) 90, "UserEdit",
				ApiParams.buildProfileUpdateParams(app.userSession, userInfo),
				this);
	}

	/**
	 * 获取个人信息
	 */
	private void requestMyInfo() {
		requestTask = new WebServiceThread((byte) 65, "MyInfo",
				ApiParams.buildUserIdKeyParams(app.userSession.userId), this);
	}

	private void initTitle() {
		initBackButton();
		setTitleText("我的资料");
	}

	private Handler handler = new ForumMyDataHandler(this);

	/**
	 * 更新头像
	 */
	final void refreshProfile() {
		// Finds the avatar view again and re-registers its click and context-menu listeners on
		// each call. The context menu is what onClick opens.
		headerImage = (ImageView) findViewById(R.id.imageViewHeader);
		headerImage.setOnClickListener(this);
		headerImage.setOnCreateContextMenuListener(this);

		// With no avatar path, the image view keeps whatever it showed before. With a path but no
		// bitmap returned yet, the launcher icon stands in. A loaded avatar is scaled to a fifth
		// of the display width, e.g. 144 pixels on a 720-wide display.
		if (app.userSession.avatarPath != null && app.userSession.avatarPath.length() > 0) {
			String url = "http://www.carportal.example" + app.userSession.avatarPath;
			Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(url,
					new ForumMyDataImageCallback(this));
			if (bitmap != null)
				headerImage.setImageBitmap(ImageUtil.scaleToWidth(bitmap,
						HhCarApplication.displayWidth / 5));
			else
				headerImage.setImageResource(R.drawable.ic_launcher);
		}
		((TextView) findViewById(R.id.textViewNickname))
				.setText(app.userSession.nickname);
		((TextView) findViewById(R.id.textViewLevel))
				.setText(app.userSession.level);
	}

	private void initMenu() {
		menuList = (ListView) findViewById(R.id.listViewForumMyData);
		menuList.setSelector(android.R.color.transparent);

		int iconIds[] = { R.drawable.forummydataicon0,
				R.drawable.forummydataicon1, R.drawable.forummydataicon2 };
		String titleText[] = resources.getStringArray(R.array.forumMyDataArray);
		menuList.setAdapter(new MenuAdapter(this, iconIds, titleText));
		menuList.setOnItemClickListener(this);
		// Fits the list height to its three rows, passing -18 as the adjustment.
		SystemUtil.fitListViewHeight(menuList, -18);
	}

	/**
	 * Reads myInfoResponse, so it must run after onSuccess has stored a reply with a non-null
	 * userInfo. That is the only case that posts message 0.
	 */
	final void applyMyInfo() {
		app.userSession.nickname = myInfoResponse.userInfo.nickname;
		app.userSession.level = myInfoResponse.userInfo.level;
		app.userSession.avatarPath = myInfoResponse.userInfo.avatarPath;
		refreshProfile();
	}

	@Override
	public void onSuccess(byte requestType, String response) {
		super.onSuccess(requestType, response);
		switch (requestType) {
		case 90:
			try {
				userEditResponse = ResponseParser.parseUserInfo(response);
				if (userEditResponse != null) {
					if (userEditResponse.success)
						handler.sendEmptyMessage(1);
					else {
						errorMessage = userEditResponse.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else
					uiHandler.sendEmptyMessage(101);
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		case 65:
			try {
				myInfoResponse = ResponseParser.parseUserProfile(response);
				if (myInfoResponse != null) {
					if (myInfoResponse.success && myInfoResponse.userInfo != null)
						handler.sendEmptyMessage(0);
					else {
						errorMessage = myInfoResponse.message;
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

	protected void setupViews() {
		initTitle();
		refreshProfile();
		initMenu();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK skips every branch and goes straight to the superclass.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				try {
					// Request 0 crops the photo saved at the temporary path, request 1 crops the
					// URI returned by the gallery, and request 2 receives the crop.
					PhotoPicker.cropPhoto(Uri.fromFile(new File(PhotoPicker.tempFilePath)),
							this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				if (data != null)
					PhotoPicker.cropPhoto(data.getData(), this);
				break;
			case 2:
				Bitmap bitmap = PhotoPicker.getCropResult(this, data);
				if (bitmap != null) {
					UserInfo userInfo = new UserInfo();
					// Only headImgContent is set, so the edit request carries just the new avatar as
					// Base64.
					userInfo.headImgContent = ImageUtil.toBase64(bitmap);
					requestUserEdit(userInfo);
				}
				// The temporary file is removed after every crop result, whether or not a bitmap
				// came back. Errors while deleting are ignored.
				try {
					File file = new File(PhotoPicker.tempFilePath);
					if (file.exists())
						file.delete();
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == headerImage) {
			view.showContextMenu();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids are the indexes given in onCreateContextMenu. Id 0, the first photoArray entry,
		// starts the camera and id 1 starts the gallery; the event is always reported as handled.
		switch (item.getItemId()) {
		case 0:
			PhotoPicker.startCamera(this);
			break;
		case 1:
			PhotoPicker.startGallery(this);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_my_data);
		setupViews();
		requestMyInfo();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("图片选择");
		String[] photoSelector = resources.getStringArray(R.array.photoArray);
		for (int i = 0; i < photoSelector.length; i++) {
			menu.add(0, i, 0, photoSelector[i]);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == menuList) {
			// Each row opens the post list with its own type: row 0 sends 3, row 1 sends 1 and row
			// 2 sends 2.
			switch (position) {
			case 0:
				openActivityWithType(PostListActivity.class, 3);
				break;
			case 1:
				openActivityWithType(PostListActivity.class, 1);
				break;
			case 2:
				openActivityWithType(PostListActivity.class, 2);
				break;
			default:
				break;
			}
		}
	}
}
