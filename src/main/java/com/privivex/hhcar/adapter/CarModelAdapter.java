package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.LinkItem;

import java.util.ArrayList;

/**
 * Lists LinkItem entries. A null list shows as empty, and getItem gives null out of range.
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
	public Object getItem(int arg0) {
		return models != null && arg0 >= 0 && arg0 < models.size() ?
				models.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		CarModelHolder modelHolder;
		
		if(arg1 == null) {
			modelHolder = new CarModelHolder(this);
			arg1 = LayoutInflater.from(context).inflate(R.layout.list_car_model_item, null);
			modelHolder.nameView = (TextView)arg1.findViewById(R.id.textViewName);
			arg1.setTag(modelHolder);
		} else {
			modelHolder = (CarModelHolder)arg1.getTag();
		}
		
		// No bounds check here, so positions must stay below getCount.
		LinkItem linkItem = (LinkItem)models.get(arg0);
		
		// The row text is the item's url field.
		modelHolder.nameView.setText(linkItem.url);
		
		return arg1;
	}
}
