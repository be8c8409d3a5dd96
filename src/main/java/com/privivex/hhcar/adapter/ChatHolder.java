/*
 * Groups the views of one chat row. ChatAdapter makes one per getView call and fills only what the
 * message type needs.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChatHolder {
	
	final ChatAdapter adapter;
	
	TextView timeView;
	
	ImageView headerView;
	
	TextView contentTextView;
	
	ImageView contentImageView;
	
	ImageView voiceView;
	
	ChatHolder(ChatAdapter adapter) {
		this.adapter = adapter;
	}
}
