/*
 * Holds the intro image and enter button of one row, kept in the row tag.
 */
package com.privivex.hhcar.adapter;

import android.widget.Button;
import android.widget.ImageView;

class UsualHolder {

	final UsualAdapter adapter;
	
	ImageView imageView;
	
	Button enterButton;
	
	UsualHolder(UsualAdapter adapter) {
		this.adapter = adapter;
	}
}
