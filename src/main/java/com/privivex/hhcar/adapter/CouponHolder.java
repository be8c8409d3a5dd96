/*
 * Holds the icon, title, end time and status views of one coupon row for reuse through the row
 * tag.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponHolder {

	final CouponAdapter adapter;
	
	ImageView iconView;
	
	TextView titleView;
	
	TextView endTimeView;
	
	TextView statusView;
	
	CouponHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}
}
