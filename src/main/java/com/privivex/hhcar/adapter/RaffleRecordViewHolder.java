/*
 * Caches a raffle row's icon and four TextViews so RaffleRecordAdapter can rebind a recycled row
 * without findViewById.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RaffleRecordViewHolder {
	
	final RaffleRecordAdapter adapter;
	
	RaffleRecordViewHolder(RaffleRecordAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView iconView;
	TextView titleView;
	TextView gotStatusView;
	TextView raffleTimeView;
	TextView endTimeView;

}
