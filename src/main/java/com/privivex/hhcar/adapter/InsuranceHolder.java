/*
 * Keeps the icon and title views of one insurance knowledge row, found once and reused through the
 * tag.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InsuranceHolder {

	final InsuranceKnowledgeAdapter adapter;
	
	ImageView iconView;
	
	TextView titleView;
	
	InsuranceHolder(InsuranceKnowledgeAdapter adapter) {
		this.adapter = adapter;
	}
}
