/*
 * Feeds a list with one row per CarModel, showing its name. A recycled row keeps its
 * CarModelHolder in its tag, so getView skips findViewById on reuse. list_car_model_item is
 * inflated only when no row is offered, and row ids equal positions.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.CarModel;

import java.util.ArrayList;

/**
 * Lists CarModel entries. A null list shows as empty, and getItem gives null out of range.
 */
public class CarModelAdapter extends BaseAdapter {

	private Context context = null;
	
	private ArrayList models = null;
	
	public CarModelAdapter(Context context, ArrayList items) {
		this.context = context;
		this.models = items;
	}
	
	@Override
	public int getCount() {
		return models == null ? 0 : models.size();
	}

	@Override
	public Object getItem(int position) {
		return models != null && position >= 0 && position < models.size() ?
				models.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarModelHolder modelHolder;
		
		if(convertView == null) {
			modelHolder = new CarModelHolder(this);
			// With a null parent, the root layout parameters of the inflated layout are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_car_model_item, null);
			modelHolder.nameView = (TextView)convertView.findViewById(R.id.textViewName);
			convertView.setTag(modelHolder);
		} else {
			modelHolder = (CarModelHolder)convertView.getTag();
		}
		
		// The cast expects every element to be a CarModel; any other type throws
		// ClassCastException here.
		CarModel model = (CarModel)models.get(position);
		
		// The row text is the model name.
		modelHolder.nameView.setText(model.name);
		
		return convertView;
	}
}
