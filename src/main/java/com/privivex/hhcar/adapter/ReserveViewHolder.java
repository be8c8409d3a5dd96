/*
 * Caches a reservation row's time text and status icon so ReserveAdapter can rebind recycled rows
 * directly.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReserveViewHolder {
	
	final ReserveAdapter adapter;
	
	ReserveViewHolder(ReserveAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView timeView;
	ImageView successIcon;
	
}
