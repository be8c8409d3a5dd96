/*
 * Cached icon and name views for one MenuAdapter row.
 */
package com.privivex.hhcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MenuHolder
{
	ImageView icon;
	TextView  name;

	final MenuAdapter   adapter;

	MenuHolder(MenuAdapter adapter)
	{
		this.adapter = adapter;
	}
}
