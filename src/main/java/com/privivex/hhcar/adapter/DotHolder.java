/*
 * Caches the image view of one dot so reuse skips the lookup.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;

class DotHolder {

	final DotAdapter adapter;
	
	ImageView dotView;
	
	DotHolder(DotAdapter adapter) {
		this.adapter = adapter;
	}
}
