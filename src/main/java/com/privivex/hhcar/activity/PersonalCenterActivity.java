/*
 * Shows the logged-in user's profile and lets them replace their avatar or go to favourites,
 * data-editing and password-change screens. loadUserInfo reads every field from app.userSession
 * and runs on each onResume, so changes made on other screens show up on return. A new avatar
 * passes through camera or gallery, then cropping, then upload as Base64 with action 90. A
 * successful upload posts message 0 to handler.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.response.UserInfoResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ImageUtil;
import com.privivex.util.PhotoPicker;

import java.io.File;

public class PersonalCenterActivity extends SuperActivity {

	ImageView headerImage;
	UserInfoResponse editResult;
	private Button modifyDataButton;
	private Button modifyPasswordButton;
	private Handler handler = new PersonalCenterHandler(this);

	private void submitUserInfo(UserInfo userData) {
		this.requestTask = new WebServiceThread((byte) 90, "UserEdit", 
				ApiParams.buildProfileUpdateParams(this.app.userSession, userData), this);
	}

	/**
	 * The title bar's search button is reused as a favourites button: it gets a favourite icon
	 * here, and onClick opens FavoritesActivity from it.
	 */
	private void initTitleAndFavorite() {
		this.initBackButton();
		this.setTitleResource(R.string.personalCenterTitle);
		this.initSearchButton();
		this.searchButton.setImageResource(R.drawable.selector_favoriteicon);
	}

	/**
	 * Needs a non-null userSession with a non-null avatarPath. Because it runs on every resume,
	 * the avatar's listeners are registered again each time.
	 */
	final void loadUserInfo() {
		this.headerImage = (ImageView) this.findViewById(R.id.imageViewHeaderImg);
		this.headerImage.setOnClickListener(this);
		this.headerImage.setOnCreateContextMenuListener(this);
		// With an empty avatarPath the image view keeps its current image.
		if (this.app.userSession.avatarPath.length() > 0) {
			String url = "http://www.carservice.example" + this.app.userSession.avatarPath;
			Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(url, new PersonalCenterImageListener(this));
			if (bitmap != null) {
				// When loadBitmap returns a bitmap, it is scaled to a sixth of the display width,
				// for example 120 px on a 720 px wide screen. A null result shows the launcher
				// icon instead.
				this.headerImage.setImageBitmap(ImageUtil.scaleToWidth(bitmap, HhCarApplication.displayWidth / 6));
			} else {
				this.headerImage.setImageResource(R.drawable.ic_launcher);
			}
		}

		TextView textView = null;
		textView = (TextView) this.findViewById(R.id.textViewUsername);
		textView.setText(this.app.userSession.username);
		textView = (TextView) this.findViewById(R.id.textViewPhone);
		textView.setText(this.app.userSession.phone);
		textView = (TextView) this.findViewById(R.id.textViewNickname);
		textView.setText(this.app.userSession.nickname);
		textView = (TextView) this.findViewById(R.id.textViewCarModel);
		textView.setText(this.app.userSession.carModelName);
		textView = (TextView) this.findViewById(R.id.textViewSaleShop);
		// saleShop and insurance may be null. Their views then keep whatever text they
		// already had.
		if (this.app.userSession.saleShop != null) {
			textView.setText(this.app.userSession.saleShop.name);
		}
		textView = (TextView) this.findViewById(R.id.textViewColor);
		textView.setText(this.app.userSession.color);
		textView = (TextView) this.findViewById(R.id.textViewCarNumber);
		textView.setText(this.app.userSession.carNumber);
		textView = (TextView) this.findViewById(R.id.textViewMileage);
		textView.setText(this.app.userSession.mileage);
		textView = (TextView) this.findViewById(R.id.textViewInsuranceCompany);
		if (this.app.userSession.insurance != null) {
			textView.setText(this.app.userSession.insurance.name);
		}
	}

	private void initButtons() {
		this.modifyDataButton = (Button) this.findViewById(R.id.buttonModifyData);
		this.modifyDataButton.setOnClickListener(this);
		this.modifyPasswordButton = (Button) this.findViewById(R.id.buttonModifyPassword);
		this.modifyPasswordButton.setOnClickListener(this);
	}

	@Override
	public void onSuccess(byte action, String content) {
		super.onSuccess(action, content);
		switch (action) {
		case 90:
			try {
				this.editResult = ResponseParser.parseUserInfo(content);
				if (this.editResult != null) {
					if (this.editResult.success) {
						this.handler.sendEmptyMessage(0);
					} else {
						this.errorMessage = this.editResult.message;
						this.uiHandler.sendEmptyMessage(100);
					}
				} else {
					this.uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				this.uiHandler.sendEmptyMessage(101);
			}
			break;
		}
	}

	protected void setupViews() {
		this.initTitleAndFavorite();
		this.initButtons();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case 0:
				try {
					PhotoPicker.cropPhoto(Uri.fromFile(new File(PhotoPicker.tempFilePath)), this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				if (intent != null) {
					PhotoPicker.cropPhoto(intent.getData(), this);
				}
				break;
			case 2:
				// Only headImgContent is filled in on a new UserInfo, so the edit request carries
				// just the new avatar image.
				Bitmap bitmap = PhotoPicker.getCropResult(this, intent);
				if (bitmap != null) {
					UserInfo userData = new UserInfo();
					userData.headImgContent = ImageUtil.toBase64(bitmap);
					this.submitUserInfo(userData);
				}
				break;
			}
			
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == this.searchButton) {
			this.openActivity(FavoritesActivity.class);
		} else if (v == this.modifyDataButton) {
			this.openActivity(ModifyUserDataActivity.class);
		} else if (v == this.modifyPasswordButton) {
			this.openActivity(ModifyPasswordActivity.class);
		} else if (v == this.headerImage) {
			// A click opens the same menu a long press would, since the avatar is registered for
			// both.
			this.headerImage.showContextMenu();
		}
	}
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		// Ids are the indexes of photoArray as added in onCreateContextMenu: 0 starts the camera
		// and 1 starts the gallery.
		switch (item.getItemId()) {
		case 0:
			PhotoPicker.startCamera(this);
			break;
		case 1:
			PhotoPicker.startGallery(this);
			break;
		}
    	return true;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_personal_center);
		this.setupViews();
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Within this class only headerImage registers this listener, so the menu is built the
		// same way whichever view asked for it.
		menu.setHeaderTitle("图片选择");
		String[] items = this.resources.getStringArray(R.array.photoArray);
		for (int i = 0; i < items.length; i++) {
			menu.add(0, i, 0, items[i]);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the profile each time the screen returns
		// to the front.
		this.loadUserInfo();
	}
}
