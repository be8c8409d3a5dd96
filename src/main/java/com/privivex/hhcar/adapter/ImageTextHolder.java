/*
 * Holds the image, title and subtitle views of one ActivityAdapter row, kept in the row tag.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
	
	final ActivityAdapter adapter;
	
	ImageView imageView;
	
	TextView titleView;
	
	TextView subtitleView;
	
	ImageTextHolder(ActivityAdapter adapter) {
		this.adapter = adapter;
	}
}
