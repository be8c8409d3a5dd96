/*
 * Renders a chat thread as list rows and picks the sent or received layout by whether the current
 * user sent the message. Each row shows a relative time and a square avatar one eighth of the
 * display width. It then shows text with emoji, a voice icon or an image, by message type. Avatars
 * and images come from HhCarApplication.imageLoader, and the default image shows while a bitmap is
 * absent. The header and content callbacks later find the view by its URL tag in listView and fill
 * it. Callers animate the voice icon by setting selectedPosition and animationFrame and refreshing
 * the list.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.model.ChatMessage;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.util.DateUtil;
import com.privivex.util.EmojiUtil;
import com.privivex.util.ImageUtil;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {

	/**
	 * Row whose voice message is animating; -1 means none. Only this row's voice icon shows an
	 * animation frame.
	 */
	public int selectedPosition = -1;
	
	/**
	 * Index into the three-frame voice arrays. Any value outside 0 to 2 shows the still play icon
	 * instead.
	 */
	public int animationFrame = 0;
	
	private Context context = null;
	
	private ArrayList items = null;
	
	/**
	 * Its userId decides sent versus received. Its own avatar path or its saleShop avatar path
	 * supplies the header image.
	 */
	private UserInfo user = null;
	
	/**
	 * Decoded once here and scaled in each row as the placeholder for avatars and content images.
	 */
	private Bitmap defaultAvatar = null;
	
	/**
	 * The image callbacks search this list with findViewWithTag to reach the view that asked for a
	 * bitmap.
	 */
	ListView listView;
	
	/**
	 * Three frames per side, indexed by animationFrame.
	 */
	private int[] leftVoiceAnims = {
		R.drawable.voiceanim0,
		R.drawable.voiceanim1,
		R.drawable.voiceanim2,
	};
	private int[] rightVoiceAnims = {
		R.drawable.voiceanimr0,
		R.drawable.voiceanimr1,
		R.drawable.voiceanimr2,
	};
	
	public ChatAdapter(Context context, ArrayList items, UserInfo user, ListView listView) {
		this.context = context;
		this.items = items;
		this.user = user;
		this.listView = listView;
		this.defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultlistimg);
	}
	
	/**
	 * Clears the animating row and redraws, so that row returns to the still icon.
	 */
	public void clearSelection() {
		this.selectedPosition = -1;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null && position >= 0 && position < items.size() ?
				items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage chatMessage = (ChatMessage)items.get(position);
		
		// The layout depends on the sender, so every call inflates a fresh row instead of reusing
		// convertView, and the holder is never stored.
		ChatHolder chatHolder = new ChatHolder(this);
		
		// Stays empty when no avatar path is known, which skips the load and keeps the default
		// avatar.
		String url = "";
		
		boolean isSend = false;
		
		if(chatMessage.isFrom(user.userId)) {
			isSend = true;
			convertView = LayoutInflater.from(context).inflate(R.layout.list_chat_send_item, null);
			if(user != null && user.avatarPath != null && user.avatarPath.length()>0) {
				url = "http://www.carservice.example"+user.avatarPath;
			}
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_chat_receive_item, null);
			if(user != null && user.saleShop != null && user.saleShop.avatarPath.length()>0) {
				url = "http://www.carservice.example"+user.saleShop.avatarPath;
			}
		}
		
		

		chatHolder.timeView = (TextView)convertView.findViewById(R.id.textViewTime);
		chatHolder.timeView.setText(DateUtil.formatRelativeTime(chatMessage.time));
		
		chatHolder.headerView = (ImageView)convertView.findViewById(R.id.imageViewHeader);
		// The tag lets ChatHeaderImageCallback find this view once the avatar loads.
		chatHolder.headerView.setTag(url);
		chatHolder.contentImageView = (ImageView)convertView.findViewById(R.id.imageViewContent);
		chatHolder.voiceView = (ImageView)convertView.findViewById(R.id.imageViewVoice);
		

		Bitmap bitmap = null;
		if(url.length() > 0) {
			bitmap = HhCarApplication.imageLoader.loadBitmap(url,
				new ChatHeaderImageCallback(this));
		}
		
		if(bitmap == null) {
			// With a display width of 720, both sides are 720/8 = 90 pixels.
			chatHolder.headerView.setImageBitmap(ImageUtil.scaleToSize(defaultAvatar, HhCarApplication.displayWidth/8, HhCarApplication.displayWidth/8));
		} else {
			chatHolder.headerView.setImageBitmap(ImageUtil.scaleToSize(bitmap, HhCarApplication.displayWidth/8, HhCarApplication.displayWidth/8));
		}
		
		// 0: text, 1: voice, 2: image
		switch(chatMessage.type) {
		// Only the view for the message type is made visible and filled; any other type value sets
		// no content.
		case 0:
			chatHolder.contentTextView = (TextView)convertView.findViewById(R.id.textViewContent);
			chatHolder.contentTextView.setVisibility(View.VISIBLE);
			chatHolder.contentTextView.setText(EmojiUtil.buildEmojiText(context, chatMessage.content));
			break;
		case 1:
			
			chatHolder.voiceView.setVisibility(View.VISIBLE);
			
			// Sent rows use the right-side frames and icon, received rows the left-side ones.
			if(isSend) {
				if(selectedPosition == position) {
					if(animationFrame >= 0 && animationFrame < 3) {
						chatHolder.voiceView.setImageResource(rightVoiceAnims[animationFrame]);
					} else {
						chatHolder.voiceView.setImageResource(R.drawable.voiceplayr);
					}
				} else {
					chatHolder.voiceView.setImageResource(R.drawable.voiceplayr);
				}
			} else {
				if(selectedPosition == position) {
					if(animationFrame >= 0 && animationFrame < 3) {
						chatHolder.voiceView.setImageResource(leftVoiceAnims[animationFrame]);
					} else {
						chatHolder.voiceView.setImageResource(R.drawable.voiceplayl);
					}
				} else {
					chatHolder.voiceView.setImageResource(R.drawable.voiceplayl);
				}
			}
			break;
		case 2:
			chatHolder.contentImageView.setVisibility(View.VISIBLE);
			
			// An image message holds a relative path in content, which is appended to the same
			// fixed host.
			String urlPath = "http://www.carservice.example"+chatMessage.content;
			
			// ChatContentImageCallback looks this view up by this exact URL.
			chatHolder.contentImageView.setTag(urlPath);
			
			Bitmap bitmapImage = HhCarApplication.imageLoader.loadBitmap(urlPath,
					new ChatContentImageCallback(this));
			if(bitmapImage == null) {
				// The width is two fifths of the display; 720 * 2 / 5 = 288 pixels, multiplying
				// before the integer division.
				chatHolder.contentImageView.setImageBitmap(ImageUtil.scaleToWidth(defaultAvatar, HhCarApplication.displayWidth * 2 / 5));
			} else {
				chatHolder.contentImageView.setImageBitmap(ImageUtil.scaleToWidth(bitmapImage, HhCarApplication.displayWidth * 2 / 5));
			}
		}
		
		return convertView;
	}

}
