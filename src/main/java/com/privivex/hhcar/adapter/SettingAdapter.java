package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;

/**
 * Lists fixed setting names. items must be non-null, because getCount and getView read it
 * directly.
 */
public class SettingAdapter extends BaseAdapter {
	
	private Context context = null;
	
	private String[] items = null;

	public SettingAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int arg0) {
		// An index outside items throws here, where the list-backed adapters return null.
		return items[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		
		SettingHolder settingHolder;
		
		// A null arg1 means no row is offered for reuse, so one is inflated and its name view
		// cached in the tag.
		if(arg1 == null) {
			settingHolder = new SettingHolder(this);
			arg1 = LayoutInflater.from(context).inflate(R.layout.list_setting_item, null);
			settingHolder.nameView = (TextView)arg1.findViewById(R.id.textViewName);
			arg1.setTag(settingHolder);
		} else {
			settingHolder = (SettingHolder)arg1.getTag();
		}
		
		String name = items[arg0];
		
		settingHolder.nameView.setText(name);
		
		return arg1;
	}
}
