/*
 * Lets the user write a forum post with a board, a title, a body and up to six photo attachments,
 * and then submit it. Photos arrive through a chain of activity results that ends with a cropped
 * bitmap. Each bitmap is stored in the attachments list, which refreshAttachments mirrors onto six
 * fixed slots. The add button and each slot share one context-menu handler, which tells them apart
 * by selectedAttachIndex. Submitting sends action 69, and onPostSuccess then stores the post with
 * its server id in app.newPost and closes the screen.
 */
package com.privivex.hhcar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.model.PhotoItem;
import com.privivex.hhcar.model.PostData;
import com.privivex.hhcar.response.SubmittedIdResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ImageUtil;
import com.privivex.util.PhotoPicker;

import java.io.File;
import java.util.ArrayList;

public class NewPostActivity extends SuperActivity {

	private Spinner boardSpinner;
	private EditText titleEdit;
	private EditText contentEdit;
	private LinearLayout[] attachLayouts;
	private ImageView[] attachImages;
	private ImageView attachAddView;
	private Button submitButton;
	/**
	 * Holds PhotoItem objects in slot order: entry i is drawn in slot i. It stays at six or fewer
	 * because refreshAttachments hides the add view once six are held.
	 */
	private ArrayList attachments = new ArrayList();
	/**
	 * -1 means the add button's menu is open; 0 to 5 is the slot whose menu is open.
	 */
	private int selectedAttachIndex;
	private PostData postData;
	private SubmittedIdResponse postResult;
	private Handler handler = new NewPostHandler(this);

	PopupWindow popupWindow;

	private void showImagePopup(Bitmap bitmap) {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_image, null, true);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		imageView.setImageBitmap(bitmap);
		// Sized to the full display width and height, so the image covers the screen.
		popupWindow = new PopupWindow(view, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
		popupWindow.setFocusable(true);
		// A background drawable is what lets a focusable PopupWindow close on an outside touch on
		// older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation((View) this.findViewById(R.id.title), Gravity.TOP, 0, 0);
		view.setOnClickListener(new NewPostDismissListener(this));
	}
	private void initTitle() {
		this.initBackButton();
		this.setTitleText("发表帖子");
	}

	private void initViews() {
		this.boardSpinner = (Spinner) findViewById(R.id.spinnerBoard);
		this.setSpinnerItems(this.boardSpinner, this.resources.getStringArray(R.array.boardArray));
		this.titleEdit = (EditText) this.findViewById(R.id.editTextTitle);
		this.contentEdit = (EditText) this.findViewById(R.id.editTextContent);
		this.initAttachViews();
	}

	private void initAttachViews() {
		// The two id arrays are parallel: index i of each one belongs to attachment slot i.
		int linearLayoutIds[] = new int [] {
				R.id.layoutAttach0, R.id.layoutAttach1, R.id.layoutAttach2, 
				R.id.layoutAttach3, R.id.layoutAttach4, R.id.layoutAttach5
		};
		int imageViewIds[] = new int [] { 
				R.id.imageViewAttach0, R.id.imageViewAttach1, R.id.imageViewAttach2, 
				R.id.imageViewAttach3, R.id.imageViewAttach4, R.id.imageViewAttach5
		};
		attachLayouts = new LinearLayout[linearLayoutIds.length];
		attachImages = new ImageView[linearLayoutIds.length];
		View patchManage = this.findViewById(R.id.patchManage);
		for (int i = 0; i < attachLayouts.length; i++) {
			attachLayouts[i] = (LinearLayout) patchManage.findViewById(linearLayoutIds[i]);
			attachLayouts[i].setOnCreateContextMenuListener(this);
			attachLayouts[i].setOnClickListener(new NewPostContextMenuListener(this));
			attachImages[i] = (ImageView) patchManage.findViewById(imageViewIds[i]);
		}
		attachAddView = (ImageView) patchManage.findViewById(R.id.imageViewAttachAdd);
		attachAddView.setOnCreateContextMenuListener(this);
		attachAddView.setOnClickListener(new NewPostContextMenuClickListener(this));
	}
	private void refreshAttachments() {
		// Hides all six slots first so that a removed attachment leaves no stale slot. For
		// example, after one of three photos is removed, only slots 0 and 1 are shown again.
		for (int i = 0; i < 6; i++) {
			attachLayouts[i].setVisibility(View.GONE);
		}
		if (attachments.size() == 6) {
			attachAddView.setVisibility(View.GONE);
		} else {
			attachAddView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < attachments.size(); i++) {
			PhotoItem photoItem = (PhotoItem) attachments.get(i);
			attachLayouts[i].setVisibility(View.VISIBLE);
			// Thumbnails are scaled to a tenth of the display width, for example 108 px on a 1080
			// px wide screen.
			attachImages[i].setImageBitmap(ImageUtil.scaleToWidth(photoItem.thumbnail, HhCarApplication.displayWidth / 10));
		}
	}
	private void initSubmitButton() {
		this.submitButton = (Button) this.findViewById(R.id.buttonSubmit);
		this.submitButton.setOnClickListener(this);
	}

	/**
	 * 发表帖子提交处理
	 */
	private void submitPost() {
		String title = this.titleEdit.getText().toString().trim();
		String content = this.contentEdit.getText().toString().trim();
		int boardIndex = this.boardSpinner.getSelectedItemPosition();
		// Title is checked before content, and only the first empty field is reported.
		if (title.length() == 0) {
			this.showToastText("帖子标题不能为空");
		} else if (content.length() == 0) {
			this.showToastText("帖子内容不能为空");
		} else {
			// The board id is looked up by spinner position, so boardIdArray must list its entries
			// in the same order as boardArray.
			String board = this.resources.getStringArray(R.array.boardIdArray)[boardIndex];
			this.postData = new PostData();
			this.postData.title = title;
			this.postData.content = content;
			// Assigns a reference to the same list, so any later change to attachments also shows
			// in postData.
			this.postData.attachments = this.attachments;

			this.requestTask = new WebServiceThread((byte) 69, "ReleasePost", 
					ApiParams.buildPostSubmitParams(this.app.userSession, board, this.postData), this);
		}
	}

	final void onPostSuccess() {
		// Needs postData from submitPost and postResult from onSuccess, both belonging to the same
		// submission.
		postData.id = postResult.id;
		app.newPost = postData;
		this.finish();
		this.showToastText("发贴成功");
	}

	@Override
	public void onSuccess(byte action, String content) {
		super.onSuccess(action, content);
		switch (action) {
		// Same outcome scheme as the other screens: message 0 on handler on success, 100 with
		// errorMessage for a server refusal, 101 for a null result or a parse failure.
		case 69:
			try {
				this.postResult = ResponseParser.parseSubmittedId(content);
				if (this.postResult != null) {
					if (this.postResult.success) {
						this.handler.sendEmptyMessage(0);
					} else {
						this.errorMessage = this.postResult.message;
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
		this.initTitle();
		this.initViews();
		this.initSubmitButton();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result other than RESULT_OK skips every step but still reaches the superclass.
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			// Request 0 crops the image saved at tempFilePath, request 1 crops the Uri the result
			// carries, and request 2 reads the cropped bitmap.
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
				Bitmap bitmap = PhotoPicker.getCropResult(this, intent);
				if (bitmap != null) {
					PhotoItem photoItem = new PhotoItem();
					photoItem.thumbnail = bitmap;
					attachments.add(photoItem);
					refreshAttachments();
				}
				// Runs whether or not a bitmap came back, so the temporary file never outlives the
				// crop step. Failures while deleting it are ignored.
				try {
					File file = new File(PhotoPicker.tempFilePath);
					if (file.exists()) {
						file.delete();
					}
				} catch (Exception e) { }
				break;
			}
			
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == this.submitButton) {
			this.submitPost();
		}
	}
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		// Item ids are the array indexes added in onCreateContextMenu. In the add menu 0 starts
		// the camera and 1 the gallery; in a slot menu 0 shows the photo and 1 removes it.
		if (this.selectedAttachIndex == -1) {
			switch (item.getItemId()) {
			case 0:
				PhotoPicker.startCamera(this);
				break;
			case 1:
				PhotoPicker.startGallery(this);
				break;
			}
		} else {
			switch (item.getItemId()) {
			case 0:
				PhotoItem photoItem = (PhotoItem) this.attachments.get(this.selectedAttachIndex);
				this.showImagePopup(photoItem.thumbnail);
				break;
			case 1:
				// Removing an item shifts the later attachments down one index, and the refresh
				// redraws them in their new slots.
				this.attachments.remove(this.selectedAttachIndex);
				this.refreshAttachments();
				break;
			}
		}
    	return true;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_new_post);
		this.setupViews();
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (v == this.attachAddView) {
			// Set before the menu appears, because onContextItemSelected needs it to know which
			// menu was used.
			this.selectedAttachIndex = -1;
			menu.setHeaderTitle("添加方式选择");
			String[] items = this.resources.getStringArray(R.array.addAttachTypeArray);
			for (int i = 0; i < items.length; i++) {
				menu.add(0, i, 0, items[i]);
			}
		} else {
			for (int i = 0; i < this.attachLayouts.length; i++) {
				if (v == this.attachLayouts[i]) {
					this.selectedAttachIndex = i;
					menu.setHeaderTitle("附件管理");
					String[] items = this.resources.getStringArray(R.array.attachManageArray);
					for (int j = 0; j < items.length; j++) {
						menu.add(0, j, 0, items[j]);
					}
				}
			}
		}
	}
}
