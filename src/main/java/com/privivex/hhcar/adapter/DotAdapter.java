/*
 * Draws a row of page-indicator dots, count of them. The dot at selectedIndex uses the highlighted
 * drawable and the rest use the plain one. Callers change selectedIndex through the setter or the
 * public field and must refresh the list themselves.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;

public class DotAdapter extends BaseAdapter {

	private Context context = null;
	
	public int selectedIndex = 0;
	
	public int count = 0;
	
	public DotAdapter(Context context, int count) {
		this.context = context;
		this.count = count;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the new dot shows only on the next redraw.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Dots carry no data, so every position returns the same empty string.
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DotHolder dotHolder;
		if(convertView == null) {
			dotHolder = new DotHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dot, null);
			dotHolder.dotView = (ImageView)convertView.findViewById(R.id.imageViewImg);
			convertView.setTag(dotHolder);
		} else {
			// Rows this adapter inflates always carry a DotHolder in their tag.
			dotHolder = (DotHolder)convertView.getTag();
		}
		
		if(selectedIndex == position) {
			dotHolder.dotView.setImageResource(R.drawable.dots);
		} else {
			dotHolder.dotView.setImageResource(R.drawable.dot);
		}
		
		// Each dot is 40 dp wide and as tall as its content. Density 1.5 gives 60
		// px, and the cast drops any fraction.
		convertView.setLayoutParams(new AbsListView.LayoutParams((int)(40.0*HhCarApplication.displayDensity), AbsListView.LayoutParams.WRAP_CONTENT));
		
		return convertView;
	}

}
