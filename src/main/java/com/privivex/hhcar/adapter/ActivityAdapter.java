/*
 * Binds ActivityItem objects to rows with an icon, a title and an end-time line. Each row's views
 * are reused through an ImageTextHolder kept in the row tag. Icons are requested by full URL from
 * the shared loader, and a placeholder decoded once in the constructor shows when no bitmap comes
 * back.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.model.ActivityItem;
import com.privivex.util.ImageUtil;

import java.util.ArrayList;

public class ActivityAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * This is the caller's list itself, not a copy, so later changes to it show up in getCount and
	 * getView.
	 */
	private ArrayList items;
	private Bitmap defaultBitmap;
	
	ListView listView;
			
	public ActivityAdapter(Context context, ArrayList items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		// Decoded once so that every row without a loaded icon reuses the same placeholder bitmap.
		defaultBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.defaultlistimg);
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position returns null; getView makes no such check.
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
		ImageTextHolder holder;
		
		if (convertView == null) {
			holder = new ImageTextHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.list_activity_item, null);
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewIcon);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.textViewEndTime);
			
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		
		ActivityItem item = (ActivityItem) items.get(position);
		
		//Image Icon
		String imagePath = "http://www.dealer-portal.example" + item.imageUrl;
		// The URL is set on the ImageView's own tag, separate from the row tag that holds the
		// holder. A search of the list by URL can then find the view now showing this item, and a
		// recycled view gets a new URL and stops matching the old one.
		holder.imageView.setTag(imagePath);
		
		Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(imagePath, new ViewTagImageCallback(this));
		if (bitmap == null) {
			// The target width is displayWidth * 2 / 5 in integer steps, so 480 gives 960 / 5 =
			// 192.
			holder.imageView.setImageBitmap(ImageUtil.scaleTo16By9(defaultBitmap, 
					HhCarApplication.displayWidth * 2/5));
		} else {
			holder.imageView.setImageBitmap(ImageUtil.scaleTo16By9(bitmap, 
					HhCarApplication.displayWidth * 2/5));
		}
		
		holder.titleView.setText(item.title);
		holder.subtitleView.setText("截止日期：" + item.endTime);
		
		return convertView;
	}
}
