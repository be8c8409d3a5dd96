/*
 * Caches the name view of one brand row, kept in the row tag.
 */
package com.privivex.hhcar.adapter;

import android.widget.TextView;

class BrandHolder {

	final BrandAdapter adapter;
	
	TextView nameView;
	
	BrandHolder(BrandAdapter adapter) {
		this.adapter = adapter;
	}
}
