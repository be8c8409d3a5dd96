/*
 * Caches an area row's name TextView so ShopAreaAdapter skips findViewById on recycled rows.
 */
package com.privivex.hhcar.adapter;

import android.widget.TextView;

class ShopAreaViewHolder {
	
	final ShopAreaAdapter adapter;
	
	ShopAreaViewHolder(ShopAreaAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView nameView;

}
