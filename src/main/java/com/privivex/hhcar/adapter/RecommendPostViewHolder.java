/*
 * Caches a recommended-post row's icon and three TextViews so RecommendPostAdapter can rebind
 * recycled rows without lookups.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendPostViewHolder {
	
	final RecommendPostAdapter adapter;
	
	RecommendPostViewHolder(RecommendPostAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView iconView;
	TextView titleView;
	TextView usernameView;
	TextView replyCountView;

}
