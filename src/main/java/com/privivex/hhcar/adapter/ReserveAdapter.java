/*
 * Binds ReserveSlot objects to rows that show each slot's label, formatted by
 * DateUtil.formatChineseDate, and a status icon chosen by the slot's selected flag. A
 * ReserveViewHolder in the row tag caches both views.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.ReserveSlot;
import com.privivex.util.DateUtil;

import java.util.ArrayList;

/**
 * Adapter for ReserveSlot rows: a formatted date and a status icon.
 */
public class ReserveAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
			
	public ReserveAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position gives null rather than an exception.
		return ((items != null) && 
				(position >= 0) && (position < items.size())) ?
				items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReserveViewHolder holder;
		
		if (convertView == null) {
			holder = new ReserveViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.list_my_reserve_item, null);
			
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			// Looked up only for a fresh row; later rebinds reuse it from the holder.
			holder.successIcon = (ImageView) convertView.findViewById(R.id.imageViewSuccess);
			
			convertView.setTag(holder);
		} else {
			holder = (ReserveViewHolder) convertView.getTag();
		}
		
		// Entries must be ReserveSlot or this cast throws.
		ReserveSlot flag = (ReserveSlot) items.get(position);
		System.out.println("time:" + flag.label + "  formatTime:" + DateUtil.formatChineseDate(flag.label));
		// Only the formatted form of the label reaches the screen.
		holder.timeView.setText(DateUtil.formatChineseDate(flag.label));
		
		// Both branches set an image so a recycled row never keeps the previous slot's icon.
		if (flag.selected) {
			holder.successIcon.setImageResource(R.drawable.reservestatus1);
		} else {
			holder.successIcon.setImageResource(R.drawable.reservestatus0);
		}
		
		return convertView;
	}
	

}
