/*
 * Caches one row's widgets for MaintenanceHistoryAdapter; it is stored as the row's tag so
 * recycled rows skip the view lookups.
 */
package com.privivex.hhcar.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class MaintenanceHistoryHolder
{

	TextView   title,time,money,commentView;
	RatingBar  qualityBar,mannerBar;
	LinearLayout buttonLayout,evaluateLayout;
	Button     evaluateButton;

	final MaintenanceHistoryAdapter adapter;

	MaintenanceHistoryHolder(MaintenanceHistoryAdapter adapter)
	{
		this.adapter = adapter;
	}
}
