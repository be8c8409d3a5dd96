/*
 * Caches a reply row's four TextViews so PostReplyAdapter can rebind recycled rows without
 * findViewById.
 */
package com.privivex.hhcar.adapter;

import android.widget.TextView;

class PostReplyViewHolder {
	
	final PostReplyAdapter adapter;
	
	PostReplyViewHolder(PostReplyAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView titleView;
	TextView contentView;
	TextView timeView;
	TextView usernameView;

}
