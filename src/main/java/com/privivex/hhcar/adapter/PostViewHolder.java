/*
 * Caches a post row's three TextViews so PostAdapter can rebind recycled rows directly.
 */
package com.privivex.hhcar.adapter;

import android.widget.TextView;

class PostViewHolder {
	
	final PostAdapter adapter;
	
	PostViewHolder(PostAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView titleView;
	TextView usernameView;
	TextView replyCountView;

}
