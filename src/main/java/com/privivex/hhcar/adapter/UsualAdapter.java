/*
 * Presents a sequence of image resources as rows, each filling an ImageView. The enter button is
 * visible only on the final row, and its clicks go to the owning UsualActivity.
 */
package com.privivex.hhcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.activity.UsualActivity;

public class UsualAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	private UsualActivity activity = null;
	
	private int[] images = null;
	
	public UsualAdapter(UsualActivity activity, int[] images) {
		this.activity = activity;
		this.images = images;
		// Created once from the activity and reused for every row.
		this.inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsualHolder usualHolder;
		if(convertView == null) {
			usualHolder = new UsualHolder(this);
			convertView = inflater.inflate(R.layout.item_usual, null);
			usualHolder.imageView = (ImageView)convertView.findViewById(R.id.imageViewIntro);
			usualHolder.enterButton = (Button)convertView.findViewById(R.id.buttonEnter);
			convertView.setTag(usualHolder);
		} else {
			usualHolder = (UsualHolder)convertView.getTag();
		}
		// getItem returns the same resource id that is shown here.
		usualHolder.imageView.setImageResource(images[position]);
		// only the last page shows the enter button
		if(position == images.length - 1) {
			usualHolder.enterButton.setVisibility(View.VISIBLE);
			// The tag is the position as text, for example "4" when there are five images.
			usualHolder.enterButton.setTag(""+position);
			usualHolder.enterButton.setOnClickListener(activity);
		} else {
			// A recycled row may come from the last position, so the button must be hidden again
			// here.
			usualHolder.enterButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
