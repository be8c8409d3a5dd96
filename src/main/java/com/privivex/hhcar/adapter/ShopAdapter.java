/*
 * Binds SaleShop objects to single-TextView rows showing each shop's name. That view is cached in
 * a ShopViewHolder in the row tag, so recycled rows skip findViewById.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.SaleShop;

import java.util.ArrayList;

/**
 * Adapter that lists SaleShop entries by their name.
 */
public class ShopAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	
	public ShopAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or a position outside the list returns null instead of throwing.
		return ((items != null) && 
				(position >= 0) && (position < items.size())) ?
				items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an id names a different shop once the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder;
		
		if (convertView == null) {
			holder = new ShopViewHolder(this);
			
			// Inflated with no parent; the ListView attaches the returned row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_sale_shop_item, null);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}
		
		// Entries must be SaleShop or this cast throws.
		SaleShop item = (SaleShop) items.get(position);
		
		holder.nameView.setText(item.name);
		
		return convertView;
	}
	

}
