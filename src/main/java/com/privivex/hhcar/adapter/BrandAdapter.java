package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.DetailInfo;

import java.util.ArrayList;

/**
 * Lists DetailInfo entries. A null list shows as empty.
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
	public Object getItem(int arg0) {
		// Positions out of range give null instead of throwing.
		return brands != null && arg0 >= 0 && arg0 < brands.size() ?
				brands.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		BrandHolder brandHolder;
		
		if(arg1 == null) {
			brandHolder = new BrandHolder(this);
			arg1 = LayoutInflater.from(context).inflate(R.layout.list_car_brand_item, null);
			brandHolder.nameView = (TextView)arg1.findViewById(R.id.textViewName);
			arg1.setTag(brandHolder);
		} else {
			brandHolder = (BrandHolder)arg1.getTag();
		}
		
		// No bounds check here, so the list must not shrink between getCount and binding.
		DetailInfo detailInfo = (DetailInfo)brands.get(arg0);
		
		// The row text is the entry's code field.
		brandHolder.nameView.setText(detailInfo.code);
		
		return arg1;
	}
}
