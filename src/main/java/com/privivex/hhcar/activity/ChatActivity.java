/*
 * Runs a chat screen where the user sends text with emoticons, cropped photos and recorded voice
 * clips, and reads a message list fetched from a web service. Each fetch or send creates a
 * WebServiceThread tagged with a type byte. onSuccess parses the reply by that byte, stores it in
 * sendResult, listResult or contentResult, and posts a code to handler. The package-level methods
 * loadHistory, fillLastEmptyMessage and appendContentMessage then read those fields. The messages
 * list is the shared state: a message the user sends is added locally before the server gives it
 * an id, and requestNewMessages asks for newer messages starting from the last id it finds.
 */
package com.privivex.hhcar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privivex.hhcar.Emotions;
import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.BannerPagerAdapter;
import com.privivex.hhcar.adapter.ChatAdapter;
import com.privivex.hhcar.audio.AudioPlayer;
import com.privivex.hhcar.audio.AudioRecorder;
import com.privivex.hhcar.audio.StorageHelper;
import com.privivex.hhcar.model.ChatMessage;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.MessageListResponse;
import com.privivex.hhcar.response.MessageResponse;
import com.privivex.hhcar.response.IdUrlResponse;
import com.privivex.webservice.WebServiceThread;
import com.privivex.util.ActivityStack;
import com.privivex.util.ImageUtil;
import com.privivex.util.PhotoPicker;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own listener for MediaPlayer completion and errors, for touches on the voice
 * area and emoticon icons, and for list row clicks; onClick handles the clickable views set up in
 * bindViews.
 */
public class ChatActivity extends SuperActivity implements 
	MediaPlayer.OnCompletionListener,
	MediaPlayer.OnErrorListener,
	View.OnTouchListener,
	AdapterView.OnItemClickListener
{
	/**
	 * Set in onCreate; active becomes false only when the user leaves through the back key or the
	 * back button.
	 */
	public static ChatActivity instance = null;
	public static boolean active = false;

	EditText inputText;
	private RelativeLayout voiceLayout;
	private ImageView typeImage;
	private TextView voiceText;
	private RelativeLayout voiceInfoLayout;
	private ImageView volumeImage;
	private TextView voiceInfoText;
	private ImageView emotionImage;
	ImageView photoImage;
	Button sendButton;
	private View emotionView;
	private ViewPager emotionPager;
	private ViewGroup dotsGroup;
	private ImageView[] emotionImages;
	ImageView[] dotImages = null;
	PopupWindow imagePopup;
	/**
	 * True from a successful recorder start until stopRecording; while it is true, onItemClick
	 * ignores row clicks so playback cannot start during a recording.
	 */
	boolean recording;
	/**
	 * Milliseconds from System.currentTimeMillis; onTouch compares their difference with 1000 to
	 * reject clips that are too short.
	 */
	private long recordStartTime, recordEndTime;

	private AudioPlayer audioPlayer;
	/**
	 * Full URL, prefix included, of the clip loaded in audioPlayer, or empty when none is loaded;
	 * playVoiceUrl compares against it to choose between pausing and making a new player.
	 */
	private String playingUrl = "";

	private ListView listView;
	/**
	 * Holds ChatMessage objects, read back with casts; its indexes match the list rows because
	 * refreshAdapter builds the adapter straight over this list.
	 */
	private ArrayList messages = new ArrayList();
	private int pageIndex = 1;
	/**
	 * Index in messages of the voice row being played, or -1 when nothing plays.
	 */
	int playingPosition = -1;
	int animationFrame = -1;
	private ChatAdapter chatAdapter;

	/**
	 * These three results are assigned in onSuccess before the handler message is posted, so code
	 * reacting to that message reads the reply it was posted for.
	 */
	private IdUrlResponse sendResult;
	private MessageListResponse listResult;
	private MessageResponse contentResult;

	public Handler handler = new ChatHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		setupViews();
		requestChatList();

		instance = this;
		active = true;

		// The polling thread is started only when pushBound is false.
		if (!HhCarApplication.pushBound) {
			startPollingThread();
		}
	}

	/**
	 * Asks for page pageIndex with empty filters; type 31 sends the reply to the list case in
	 * onSuccess.
	 */
	private void requestChatList() {
		ArrayList params = ApiParams.buildMessageListParams(
			app.userSession, "", pageIndex, "", "");
		requestTask = new WebServiceThread(
			(byte) 31, "ChatList", params, this);
	}

	/**
	 * On the first load each item is inserted at index 0, which reverses the server order: a reply
	 * [c, b, a] becomes [a, b, c]. On later loads items are appended, and messages from the
	 * current user are skipped because the user's own messages were already added locally when
	 * sent.
	 */
	final void loadHistory() {
		if (messages.size() == 0) {
			for (int i = 0; i < listResult.list.size(); i ++) {
				messages.add(0, listResult.list.get(i));
			}
		} else {
			for (int i = 0; i < listResult.list.size(); i ++) {
				ChatMessage message = (ChatMessage)(listResult.list.get(i));
				if (message.isFrom(app.userSession.userId)) continue;
				messages.add(message);
			}
		}
		refreshAdapter();
	}

	private void initTitle() {
		initBackButton();
		setTitleText("聊天");
	}

	private void initListView() {
		listView = (ListView)findViewById(R.id.listViewChat);
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(this);
	}

	/**
	 * A new ChatAdapter replaces the old one on every call, so values set on the old adapter, such
	 * as selectedPosition and animationFrame, do not carry over. The list then scrolls to the last
	 * row.
	 */
	private void refreshAdapter() {
		this.chatAdapter = new ChatAdapter(
			this, messages, app.userSession, listView);
		listView.setAdapter(chatAdapter);
		if (messages.size() > 0) {
			listView.setSelection(messages.size() - 1);
		}
	}

	private void bindViews() {
		typeImage = (ImageView)findViewById(R.id.imageViewType);
		typeImage.setOnClickListener(this);
		inputText = (EditText)findViewById(R.id.editTextInput);
		voiceLayout = (RelativeLayout)findViewById(R.id.layoutVoice);
		voiceLayout.setOnTouchListener(this);
		voiceText = (TextView)findViewById(R.id.textViewVoice);
		voiceInfoLayout = (RelativeLayout)findViewById(R.id.relativeLayoutVoiceInfo);
		volumeImage = (ImageView)findViewById(R.id.imageViewVolume);
		voiceInfoText = (TextView)findViewById(R.id.textViewVoiceInfo);
		emotionImage = (ImageView)findViewById(R.id.imageViewEmotionIcon);
		emotionImage.setOnClickListener(this);
		photoImage = (ImageView)findViewById(R.id.imageViewPhoto);
		photoImage.setOnCreateContextMenuListener(this);
		photoImage.setOnClickListener(this);
		sendButton = (Button)findViewById(R.id.buttonSend);
		sendButton.setOnClickListener(this);
		
		inputText.addTextChangedListener(new ChatInputWatcher(this));
	}
	
	protected void setupViews() {
		initTitle();
		initListView();
		bindViews();
	}
	
	/**
	 * Enter is consumed on both key down and key up, so the EditText never receives a newline.
	 * Sending only on ACTION_DOWN makes one press send once.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) sendTextInput();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with RESULT_OK are handled. Case 0 crops the file at PhotoPicker.tempFilePath,
		// case 1 crops the returned URI and needs data, and case 2 reads the cropped bitmap.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case 0:
				try {
					// Camera results have no data URI, so the crop starts from the temp file the
					// camera wrote to.
					PhotoPicker.cropPhoto(Uri.fromFile(new File(PhotoPicker.tempFilePath)), this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				if (data != null) PhotoPicker.cropPhoto(data.getData(), this);
				break;
			case 2:
				Bitmap bitmap = PhotoPicker.getCropResult(this, data);
				if (bitmap != null) {
					addImageMessage(ImageUtil.toBase64(bitmap));
				}
				// The file at tempFilePath is deleted whether or not a bitmap was read.
				try {
					File file = new File(PhotoPicker.tempFilePath);
					if (file.exists()) file.delete();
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
	public void onBackPressed() {
		// When this is the only activity on the stack, MainActivity is opened first so that
		// leaving the chat does not close the app.
		if (ActivityStack.activities.size() == 1) {
			openActivity(MainActivity.class);
		}
		finish();
		active = false;
	}
	
	@Override
	public void onClick(View view) {
		// Same exit steps as onBackPressed.
		if (view == backButton) {
			if (ActivityStack.activities.size() == 1) {
				openActivity(MainActivity.class);
			}
			finish();
			active = false;
		} else if (view == typeImage) {
			// The voice area and the text field swap visibility. Switching to voice also closes
			// the emotion panel, so only one input mode is on screen.
			if (voiceLayout.isShown()) {
				typeImage.setImageResource(R.drawable.selector_chatvoicetypeicon);
				voiceLayout.setVisibility(View.GONE);
				inputText.setVisibility(View.VISIBLE);
				hideKeyboard();
			} else {
				typeImage.setImageResource(R.drawable.selector_chattexttypeicon);
				hideEmotionPanel();
				voiceLayout.setVisibility(View.VISIBLE);
				inputText.setVisibility(View.GONE);
			}
		} else if (view == emotionImage) {
			if (emotionView != null && emotionView.isShown()) {
				hideEmotionPanel();
			} else {
				showEmotionPanel();
				hideKeyboard();
			}
		} else if (view == photoImage) {
			hideKeyboard();
			// The context menu listener was registered on this view in bindViews, so this builds
			// the menu through onCreateContextMenu.
			view.showContextMenu();
		} else if (view == sendButton) {
			sendTextInput();
		}
	}

	/**
	 * The panel is built on the first call only; while emotionPager is non-null, later calls just
	 * make it visible again.
	 */
	private void showEmotionPanel() {
		if (emotionPager == null) {
			emotionView = findViewById(R.id.emotion);
			emotionPager = (ViewPager)emotionView.findViewById(R.id.viewPagerEmotion);
			List<View> views = new ArrayList<View>();

			LayoutInflater inflater = getLayoutInflater();
			int[] pagerResIds = {
				R.layout.pager_item_emotion0,
				R.layout.pager_item_emotion1
			};
			int[][] resourceIds = {
				{
					R.id.imageView00,
					R.id.imageView01,
					R.id.imageView02,
					R.id.imageView03,
					R.id.imageView04,
					R.id.imageView05,
					R.id.imageView06,
					R.id.imageView07,
					R.id.imageView08,
					R.id.imageView09,
					R.id.imageView10,
					R.id.imageView11,
					R.id.imageView12,
					R.id.imageView13,
					R.id.imageView14,
					R.id.imageView15,
					R.id.imageView16,
					R.id.imageView17,
					R.id.imageView18,
					R.id.imageView19,
					R.id.imageView20
				},
				{
					R.id.imageView21,
					R.id.imageView22,
					R.id.imageView23,
					R.id.imageView24,
					R.id.imageView25,
					R.id.imageView26,
					R.id.imageView27,
					R.id.imageView28,
					R.id.imageView29,
					R.id.imageView30,
					R.id.imageView31,
					R.id.imageView32,
					R.id.imageView33,
					R.id.imageView34,
					R.id.imageView35,
					R.id.imageView36,
					R.id.imageView37,
					R.id.imageView38,
					R.id.imageView39,
					R.id.imageView40,

				}
			};
			
			// The first page has 21 icon ids (00 to 20) and the second has 20 (21 to 40), so index
			// runs from 0 to 40 across both pages. Each slot lines up with the same index in
			// Emotions.emotionResIds and Emotions.emotionTexts.
			emotionImages = new ImageView[41];
			int index = 0;
			for (int page = 0; page < pagerResIds.length; page ++) {
				View pageView = inflater.inflate(pagerResIds[page], null);
				for (int i = 0; i < resourceIds[page].length; i ++) {
					emotionImages[index] = (ImageView)pageView.findViewById(resourceIds[page][i]);
					emotionImages[index].setOnTouchListener(this);
					index ++;
				}
				views.add(pageView);
			}
			
			dotsGroup = (ViewGroup)emotionView.findViewById(R.id.viewgroup);
			// One dot per page; the first dot starts as the selected one because the pager opens
			// on page 0.
			dotImages = new ImageView[pagerResIds.length];
			for (int i = 0; i < pagerResIds.length; i ++) {
				View dotView = inflater.inflate(R.layout.item_dot, null);
				ImageView imageView = (ImageView)dotView.findViewById(R.id.imageViewImg);
				dotImages[i] = imageView;
                if (i == 0) {// 初始化第一个圆点的时候设置为当前用户在第一张图片
                	dotImages[i].setImageResource(R.drawable.dots);
                } else {
                	dotImages[i].setImageResource(R.drawable.dot);
                }
                dotsGroup.addView(dotView);
			}
			emotionPager.setAdapter(new BannerPagerAdapter(views));
			emotionPager.setOnPageChangeListener(new DotsPageListener(this));

			ViewGroup.LayoutParams params = emotionView.getLayoutParams();
			// Converts 160 density-independent pixels to pixels; at density 2.0 the panel is 320
			// px tall.
			params.height = (int)(160.0 * HhCarApplication.displayDensity);
			emotionView.setLayoutParams(params);

		}
		emotionView.setVisibility(View.VISIBLE);
		emotionPager.setVisibility(View.VISIBLE);
		dotsGroup.setVisibility(View.VISIBLE);
	}
	
	private void hideEmotionPanel() {
		if (emotionView != null) {
			emotionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
		playingUrl = "";
		playingPosition = -1;
		if (chatAdapter != null) chatAdapter.clearSelection();
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		// Item ids are the indexes given in onCreateContextMenu, so the order of photoArray
		// decides which entry opens the camera and which opens the gallery.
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
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuinfo) {
		menu.setHeaderTitle("图片选择");
		String[] photoArray = this.resources.getStringArray(R.array.photoArray);
		for (int index = 0; index < photoArray.length; index ++) {
			menu.add(0, index, 0, photoArray[index]);
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		if (chatAdapter != null) chatAdapter.clearSelection();
		playingPosition = -1;
		try {
			if (audioPlayer != null) audioPlayer.release();
			audioPlayer = null;
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int index, long id) {
		if (recording) return;
		if (adapter == listView) {
			ChatMessage message = (ChatMessage)messages.get(index);
			// Type 1 plays a voice clip and type 2 opens the image popup; a type 0 text row does
			// nothing.
			switch (message.type) {
			case 1:
				playingPosition = index;
				playVoiceUrl(message.content);
				break;
			case 2:
				showImagePopup("http://www.carservice.example" + message.content);
				break;
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view == voiceLayout) {
			// Returning true for the voice area keeps the touch stream coming after ACTION_DOWN,
			// so UP, MOVE and CANCEL reach this switch.
			switch (event.getAction()) {
			case  MotionEvent.ACTION_DOWN:
				if (!recording) {
					voiceText.setText(R.string.releaseToSend);
					startRecording();
					voiceInfoLayout.setVisibility(View.VISIBLE);
					voiceInfoText.setText(R.string.releaseToCancelSend);
				} else {
					voiceText.setText(R.string.pressToRecord);
				}
				break;
			case  MotionEvent.ACTION_UP:
				if (recording) {
					stopRecording();
					voiceText.setText(R.string.pressToRecord);
					voiceInfoLayout.setVisibility(View.GONE);
	                if (isInsideVoiceLayout(event.getX(), event.getY())) {
				        // A clip is sent only if the finger lifts inside the layout and the clip
				        // lasted at least 1000 ms; for example, an 800 ms clip is rejected with a
				        // toast.
				        if (recordEndTime - recordStartTime < 1000) {
				        	showToastText("录音时间过短");
				        } else {
				        	sendRecordedVoice();
				        }
	                }
				}
				break;
			case MotionEvent.ACTION_MOVE:
                if (isInsideVoiceLayout(event.getX(), event.getY())) {
                	voiceInfoText.setText(R.string.releaseToCancelSend);
                } else {
                	voiceInfoText.setText(R.string.releaseToCancelSend2);
                }
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture stops the recorder without sending anything.
				stopRecording();
				voiceText.setText(R.string.pressToRecord);
				voiceInfoLayout.setVisibility(View.GONE);
				break;
			}
			return true;
		}

		// Emoticon icons show a greyscale image while pressed. Lifting the finger restores the
		// icon and inserts the matching text; a cancel only restores the icon.
		if (emotionImages == null || emotionImages.length == 0) return false;

		boolean result = false;
        for (int index = 0; index < emotionImages.length; index ++) {
            if (view != emotionImages[index]) continue;

            switch (event.getActionMasked()) {
            case  MotionEvent.ACTION_DOWN:
            	emotionImages[index].setImageBitmap(ImageUtil.toGrayscale(this.resources, Emotions.emotionResIds[index]));
            	result = true;
            	break;
            case  MotionEvent.ACTION_UP:
            	emotionImages[index].setImageResource(Emotions.emotionResIds[index]);
            	insertAtCursor(Emotions.emotionTexts[index]);
            	result = true;
            	break;
            case MotionEvent.ACTION_CANCEL:
            	emotionImages[index].setImageResource(Emotions.emotionResIds[index]);
            	result = true;
            	break;
            }
        }
		return result;
	}
	
	/**
	 * No id is set here. fillLastEmptyMessage later matches this message as the newest one from
	 * the user with an empty id. The list is not refreshed in this method; sendTextInput refreshes
	 * it.
	 */
	private void addTextMessage(String text) {
		ChatMessage message = new ChatMessage();
		message.content = text;
		if (app.userSession.nickname != null) {
			message.senderName = app.userSession.nickname;
		} else {
			message.senderName = "";
		}
		message.senderId = app.userSession.userId;
		message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Type codes are the same ones onItemClick switches on: 0 text, 1 voice, 2 image.
		message.type = 0;
		messages.add(message);
		sendMessageRequest(message);
	}
	
	private void addImageMessage(String content) {
		ChatMessage message = new ChatMessage();
		message.content = content;

		if (app.userSession.nickname != null) {
			message.senderName = app.userSession.nickname;
		} else {
			message.senderName = "";
		}
		message.senderId = app.userSession.userId;
		message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		message.type = 2;
		messages.add(message);
		sendMessageRequest(message);
	}

	private void addVoiceMessage(String content) {
		ChatMessage message = new ChatMessage();
		message.content = content;
		if (app.userSession.nickname != null) {
			message.senderName = app.userSession.nickname;
		} else {
			message.senderName = "";
		}
		message.senderId = app.userSession.userId;
		message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		message.type = 1;
		messages.add(message);
		sendMessageRequest(message);
	}

	private void sendMessageRequest(ChatMessage message) {
		ArrayList params = ApiParams.buildSendMessageParams(app.userSession, message);
		// Type 30 sends the reply to the send case in onSuccess.
		requestTask = new WebServiceThread(
			(byte) 30, "Chat", params, this, false);
	}
	
	/**
	 * Marks the playing row in the adapter and clears animationFrame before ChatDotsThread starts.
	 */
	private void startPlayback(int index) {
		chatAdapter.selectedPosition = index;
		animationFrame = -1;

		ChatDotsThread dotsThread = new ChatDotsThread(this, index);
		dotsThread.start();
	}
	
	// Requests messages newer than the last one that already has a server id.
	final void requestNewMessages() {		
		String fromId = "";
		if (messages != null && messages.size() > 0) {
			// The whole list is scanned and the id is overwritten at each hit, so the last message
			// with a non-empty id wins. For ids ["5", "7", ""], fromId is "7".
			for (int i = 0; i < messages.size(); i ++) {
				ChatMessage message = (ChatMessage)messages.get(i);
				if (message != null && message.id != null && message.id.length() > 0) {
					fromId = message.id;
				}
			}
		}

		// Always page 1, starting from fromId; an empty fromId sends no starting id.
		ArrayList params = ApiParams.buildMessageListParams(
			app.userSession, "", 1, fromId, "");
		requestTask = new WebServiceThread(
			(byte) 31, "ChatList", params, this, false);
	}

	final void fillLastEmptyMessage() {
		// Scanning backwards gives the server id to the newest of the user's own messages that has
		// no id yet. For voice and image messages, the content is also replaced with the server
		// URL, so later plays and popups use the server path instead of the Base64 payload.
		for (int i = messages.size() - 1; i >= 0; i --) {
			ChatMessage message = (ChatMessage)messages.get(i);
			if (message.isFrom(app.userSession.userId) && message.id.length() == 0) {
				message.id = sendResult.id;
				if (message.type != 0) message.content = sendResult.url;
				break;
			}
		}
		refreshAdapter();
	}
	
	final void appendContentMessage() {
		messages.add(contentResult.chatMessage);
		refreshAdapter();
	}

	final void showAnimationFrame() {
		chatAdapter.animationFrame = animationFrame;
		chatAdapter.notifyDataSetChanged();
	}

	private void insertAtCursor(String text) {
		// getSelectionStart returns -1 when there is no cursor, and the text is appended in that
		// case. For "ab" with the cursor at 1, inserting "x" gives "axb"; a cursor at 2 appends,
		// which gives the same result.
		int curPos = inputText.getSelectionStart();
		Editable editable = inputText.getEditableText();
		if (curPos >= 0 && curPos < editable.length()) {
			editable.insert(curPos, text);
		} else {
			editable.append(text);
		}
	}

	/**
	 * True when the point, in the layout's own coordinates as onTouch gets it, is within half the
	 * width and half the height of the layout's centre, edges included. For width 200 the centre
	 * is 100, so x 210 gives px 110, which is outside.
	 */
	private boolean isInsideVoiceLayout(float x, float y) {
        int width = voiceLayout.getWidth();
        int height = voiceLayout.getHeight();
        // Integer division: for width 201, width / 2 is 100.
        int px=(int)Math.abs(x - width / 2);
        int py=(int)Math.abs(y - height / 2);
        return px <= width / 2 && py <= height / 2;
	}

	private void hideKeyboard() {
		InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
	}

	private void startRecording() {
		// If start throws, recording stays false and the timer thread never starts, so the
		// following ACTION_UP sends nothing.
		try {
			AudioRecorder recorder = AudioRecorder.getInstance();
			recorder.start();
			recording = true;
			recordStartTime = System.currentTimeMillis();

			new ChatTimerThread(this).start();
		} catch (Exception e) {
		}
	}

	private void stopRecording() {
		// recording is cleared before stop is tried, so a failed stop still ends the recording
		// state in the UI.
		recording = false;
		try {
			AudioRecorder recorder = AudioRecorder.getInstance();
			recorder.stop();
			recordEndTime = System.currentTimeMillis();
		} catch (Exception e) {
		}
	}
	
	final void updateVolumeImage() {
		try {
			AudioRecorder recorder = AudioRecorder.getInstance();
			if (recorder.recorder != null) {
				// For a max amplitude of 6000, ratio is 10, 20 × log10(10) = 20, and 20 / 10 = 2,
				// which selects volume2. An amplitude under 1200 gives ratio 0 or 1, so db stays 0
				// and volume0 is shown.
				int ratio = recorder.recorder.getMaxAmplitude() / 600;
				int db = 0;
				
				if (ratio > 1) {
					db =  (int) (20 * Math.log10(ratio));
				}
				
				switch(db / 10){
				case 0:
					volumeImage.setImageResource(R.drawable.volume0);
					break;
				case 1:
					volumeImage.setImageResource(R.drawable.volume1);
					break;
				case 2:
					volumeImage.setImageResource(R.drawable.volume2);
					break;
				case 3:
					volumeImage.setImageResource(R.drawable.volume3);
					break;
				case 4:
					volumeImage.setImageResource(R.drawable.volume4);
					break;
				default:
					volumeImage.setImageResource(R.drawable.volume5);
					break;
				};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showImagePopup(String url) {
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.popup_image, null, true);
    	ImageView imageView = (ImageView)content.findViewById(R.id.imageView);
    	// If loadBitmap returns a bitmap at once, it is scaled to the display width and shown.
    	// Otherwise the image can only be set through ChatImageCallback, which receives the same
    	// image view.
    	Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(url, new ChatImageCallback(this, imageView));
    	if (bitmap != null) {
    		bitmap = ImageUtil.scaleToWidth(bitmap, HhCarApplication.displayWidth);
    		imageView.setImageBitmap(bitmap);
    	}

		imagePopup = new PopupWindow(content,
			windowManager.getDefaultDisplay().getWidth(),
			windowManager.getDefaultDisplay().getHeight());
		imagePopup.setFocusable(true);
		// Setting a background drawable lets the focusable popup be dismissed by outside touches
		// and the back key.
		imagePopup.setBackgroundDrawable(new BitmapDrawable());
		imagePopup.showAtLocation((View) this.findViewById(R.id.title), Gravity.TOP, 0, 0);
		content.setOnClickListener(new DismissClickListener(this));
	}

	private void sendRecordedVoice() {
		try {
			FileInputStream fis = new FileInputStream(StorageHelper.getRecordingPath());
			// The buffer is sized from available() and filled in one read. Base64.DEFAULT inserts
			// line breaks in the encoded text. Any failure shows a toast and adds no message.
			byte[] buf = new byte[fis.available()];
			fis.read(buf);
			fis.close();
			String voice = Base64.encodeToString(buf, Base64.DEFAULT);
			addVoiceMessage(voice);
		} catch (Exception e) {
			showToastText("发送失败");
		}
	}
	
	private void sendTextInput() {
		// The text is trimmed, so whitespace-only input counts as empty and is not sent.
		String text = inputText.getText().toString().trim();
		if (text.length() == 0) {
			showToastText("内容不能为空");
			return;
		}
		inputText.setText("");
		addTextMessage(text);
		refreshAdapter();
	}
	
	private void playVoiceUrl(String url) {
		if (url == null || url.length() == 0) {
			 showToastText("无法播放");
			 return;
		}
		// Stored message content is a path relative to the media host, so the host prefix is added
		// before comparing with playingUrl.
		url = "http://www.chatmedia.example" + url;
		if (audioPlayer == null) {
			playingUrl = url;
			try {
				// If the player cannot be made, audioPlayer stays null and startPlayback is
				// skipped, so no row is marked as playing.
				audioPlayer = new AudioPlayer(playingUrl, this, this);
				startPlayback(playingPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Clicking the URL that is already loaded pauses the same player, or resumes it when
			// paused. A different URL releases the old player before a new one is made.
			if (playingUrl.equals(url)) {
				audioPlayer.pause();
			} else {
				playingUrl = url;
				audioPlayer.release();
				audioPlayer = null;
				try {
					audioPlayer = new AudioPlayer(playingUrl, this, this);
					startPlayback(playingPosition);
				} catch (Exception e) {
				}
			}
		}
	}

	final void requestMessageContent(String key) {
		// Type 32 sends the reply to the content case in onSuccess.
		ArrayList params = ApiParams.buildUserStringRefParams(app.userSession, key);
		requestTask = new WebServiceThread(
			(byte) 32, "getChatMessageContent", params, this);
	}
	
	@Override
	public void onSuccess(byte type, String result) {
		// Handler code 0 means a list arrived, 1 a send was confirmed and 3 a content message
		// arrived. Codes 100 and 101 go to uiHandler instead.
		super.onSuccess(type, result);
		// Each case must match the type byte given to WebServiceThread: 31 for the list, 30 for a
		// send and 32 for message content. A list with no items posts nothing to the handler. A
		// failed reply puts the server message in errorMessage and posts 100; a parse error posts
		// 101.
		switch (type) {
		case 31:
			try {
				listResult = ResponseParser.parseMessageList(result);
				if (listResult == null) {
					uiHandler.sendEmptyMessage(101);
				} else if (listResult.success && listResult.list != null) {
					if (listResult.list.size() > 0) handler.sendEmptyMessage(0);
				} else {
					errorMessage = listResult.message;
					uiHandler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
				e.printStackTrace();
			}
			break;
		case 30:
			try {
				// If parseIdAndUrl returns null, reading success throws, and the catch posts 101.
				sendResult = ResponseParser.parseIdAndUrl(result);
				if (sendResult.success) {
					handler.sendEmptyMessage(1);
				} else {
					errorMessage = sendResult.message;
					uiHandler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
				e.printStackTrace();
			}
			break;
		case 32:
			try {
				contentResult = ResponseParser.parseMessage(result);
				if (contentResult.success) {
					handler.sendEmptyMessage(3);
				} else {
					errorMessage = contentResult.message;
					uiHandler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
				e.printStackTrace();
			}
			break;
		}
	}
	
	private void startPollingThread() {
		// Each call starts a new ChatPollThread, so onCreate calls this at most once for each
		// activity instance.
		new ChatPollThread(this).start();
	}

}
