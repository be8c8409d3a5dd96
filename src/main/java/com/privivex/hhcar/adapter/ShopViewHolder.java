/*
 * Caches a shop row's name TextView for ShopAdapter's recycled rows.
 */
package com.privivex.hhcar.adapter;

import android.widget.TextView;

class ShopViewHolder {
	
	final ShopAdapter adapter;
	
	ShopViewHolder(ShopAdapter adapter) {
		this.adapter = adapter;
	}	
	
	TextView nameView;

}
