/*
 * Backs a list with one text row per CarBrand, showing its name. getView reuses a row it is given
 * and reads that row's BrandHolder from the tag. Only when no row is offered does it inflate
 * list_car_brand_item and store a new holder. Row ids are the positions.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.CarBrand;

import java.util.ArrayList;

/**
 * Lists CarBrand entries. A null list shows as empty.
 */
public class BrandAdapter extends BaseAdapter {

	private Context context = null;
	
	private ArrayList brands = null;
	
	public BrandAdapter(Context context, ArrayList items) {
		this.context = context;
		this.brands = items;
	}
	
	@Override
	public int getCount() {
		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		// Any position outside 0 to size-1 yields null instead of throwing.
		return brands != null && position >= 0 && position < brands.size() ?
				brands.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandHolder brandHolder;
		
		if(convertView == null) {
			brandHolder = new BrandHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_car_brand_item, null);
			brandHolder.nameView = (TextView)convertView.findViewById(R.id.textViewName);
			convertView.setTag(brandHolder);
		} else {
			brandHolder = (BrandHolder)convertView.getTag();
		}
		
		// Unlike getItem, this lookup has no null or bounds check. The list asks only for
		// positions below getCount, which is 0 when the list is null.
		CarBrand brand = (CarBrand)brands.get(position);
		
		// The row text is the brand name.
		brandHolder.nameView.setText(brand.name);
		
		return convertView;
	}
}
