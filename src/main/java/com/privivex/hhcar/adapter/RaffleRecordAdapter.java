/*
 * Binds RaffleRecord objects to rows with a remote icon, a title, a claimed marker and two trimmed
 * date lines, reusing views through a RaffleRecordViewHolder kept in the row tag. The icon is
 * requested by full URL with a RaffleImageCallback. When the loader returns null, a placeholder
 * shows, and the callback later replaces it by finding the ImageView through its URL tag.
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
import com.privivex.hhcar.model.RaffleRecord;
import com.privivex.util.ImageUtil;

import java.util.ArrayList;

/**
 * Adapter for RaffleRecord rows with a remote icon.
 */
public class RaffleRecordAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	private Bitmap defaultBitmap;
	
	/**
	 * Package-visible because RaffleImageCallback searches it for the ImageView tagged with a
	 * loaded URL.
	 */
	ListView listView;
			
	public RaffleRecordAdapter(Context context, ArrayList items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		// Decoded once per adapter; every row still waiting for its icon shows this bitmap.
		defaultBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.defaultlistimg);
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position yields null; getView does no bounds check
		// itself.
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
		RaffleRecordViewHolder holder;
		
		if (convertView == null) {
			holder = new RaffleRecordViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.list_raffle_record_item, null);
			
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageViewIcon);
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.gotStatusView = (TextView) convertView.findViewById(R.id.textViewIsGet);
			holder.raffleTimeView = (TextView) convertView.findViewById(R.id.textViewRaffleTime);
			holder.endTimeView = (TextView) convertView.findViewById(R.id.textViewEndTime);
			
			convertView.setTag(holder);
		} else {
			holder = (RaffleRecordViewHolder) convertView.getTag();
		}
		
		// Entries must be RaffleRecord or this cast throws.
		RaffleRecord item = (RaffleRecord) items.get(position);
		
		//Image Icon
		String imagePath = "http://www.dealer-portal.example" + item.imageUrl;
		// The URL goes on the ImageView, not on the row whose tag holds the holder, so
		// RaffleImageCallback can match it. A recycled view is retagged with its new URL, so
		// results for the old one no longer match.
		holder.iconView.setTag(imagePath);
		
		Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(imagePath, new RaffleImageCallback(this));
		if (bitmap == null) {
			// The width is displayWidth * 2 / 5 with integer division, which gives 192 for the
			// default of 480.
			holder.iconView.setImageBitmap(ImageUtil.scaleTo16By9(defaultBitmap, 
					HhCarApplication.displayWidth * 2/5));
		} else {
			holder.iconView.setImageBitmap(ImageUtil.scaleTo16By9(bitmap, 
					HhCarApplication.displayWidth * 2/5));
		}
		
		holder.titleView.setText(item.title);
		
		// Unclaimed rows get an empty string so a recycled row never keeps an earlier row's
		// marker.
		if (item.claimed) {
			holder.gotStatusView.setText("已领取");
		} else {
			holder.gotStatusView.setText("");
		}
		
		// Over 10 characters, show characters 2 to 9, so a 12-character value shows 8. Shorter
		// values show whole. raffleTime must be non-null.
		if (item.raffleTime.length() > 10) {
			holder.raffleTimeView.setText("抽奖时间：" + item.raffleTime.substring(2, 10));
		} else {
			holder.raffleTimeView.setText("抽奖时间：" + item.raffleTime);
		}
		
		// Over 2 characters, drop the first two, so "abcdef" shows "cdef". endTime must be
		// non-null.
		if (item.endTime.length() > 2) {
			holder.endTimeView.setText("领奖截止：" + item.endTime.substring(2));
		} else {
			holder.endTimeView.setText("领奖截止：" + item.endTime);
		}
		
		return convertView;
	}
	
}
