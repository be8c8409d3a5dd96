/*
 * Shows a fixed array of strings as text rows, one per element. getItem returns the string at the
 * position, and the id equals the position. Rows are inflated from list_setting_item once and
 * reused through the SettingHolder in the tag.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;

public class SettingAdapter extends BaseAdapter {
	
	private Context context = null;
	
	private String[] items = null;

	public SettingAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// items must be non-null; the count is the array length.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the array directly, so a position outside 0 to length-1 throws
		// ArrayIndexOutOfBoundsException.
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SettingHolder settingHolder;
		
		// A null convertView means no row is offered for reuse, so one is inflated and its name view
		// cached in the tag.
		if(convertView == null) {
			settingHolder = new SettingHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_setting_item, null);
			settingHolder.nameView = (TextView)convertView.findViewById(R.id.textViewName);
			convertView.setTag(settingHolder);
		} else {
			settingHolder = (SettingHolder)convertView.getTag();
		}
		
		String name = items[position];
		
		settingHolder.nameView.setText(name);
		
		return convertView;
	}
}
