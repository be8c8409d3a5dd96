/*
 * Caches the name view of one settings row between reuses.
 */
package com.privivex.hhcar.adapter;

import android.widget.TextView;

class SettingHolder {

	final SettingAdapter adapter;
	
	TextView nameView;
	
	SettingHolder(SettingAdapter adapter) {
		this.adapter = adapter;
	}
}
