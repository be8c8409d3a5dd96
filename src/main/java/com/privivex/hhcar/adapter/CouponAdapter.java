/*
 * Lists Coupon objects. Each row has an image, a title, an end time line and, if enabled, a status
 * text. Rows are recycled through the CouponHolder in the view tag. The image URL is a fixed host
 * plus the coupon's imagePath. The icon is tagged with that URL so CouponImageCallback can find it
 * in listView once loading ends, and the default image fills in meanwhile.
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
import com.privivex.hhcar.model.Coupon;
import com.privivex.util.ImageUtil;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
	
	private Context context = null;
	
	private ArrayList items = null;
	
	private Bitmap defaultImage = null;
	
	ListView listView;
	
	/**
	 * When true, the status view shows a fixed label for used coupons and is blanked for the
	 * others. The three-argument constructor leaves it false.
	 */
	private boolean showStatus = false;
	
	/**
	 * Delegates with showStatus false.
	 */
	public CouponAdapter(Context context, ArrayList items, ListView listView) {
		this(context, items, listView, false);
	}
	
	public CouponAdapter(Context context, ArrayList items, ListView listView, boolean showStatus) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		// Decoded once per adapter and reused as the placeholder in every row.
		this.defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultlistimg);
		this.showStatus = showStatus;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null && position >= 0 && position < items.size() ?
				items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponHolder couponHolder;
		
		if(convertView == null) {
			couponHolder = new CouponHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_coupon_item, null);
			couponHolder.iconView = (ImageView)convertView.findViewById(R.id.imageViewIcon);
			couponHolder.titleView = (TextView)convertView.findViewById(R.id.textViewTitle);
			couponHolder.endTimeView = (TextView)convertView.findViewById(R.id.textViewEndTime);
			couponHolder.statusView = (TextView)convertView.findViewById(R.id.textViewStatus);
			convertView.setTag(couponHolder);
		} else {
			couponHolder = (CouponHolder)convertView.getTag();
		}
		
		Coupon coupon = (Coupon)items.get(position);
		String urlPath = "http://www.carservice.example"+coupon.imagePath;
		
		// Set before loading, so a callback for this URL reaches this view. A recycled row gets
		// the new URL, so a callback for its old URL no longer matches it.
		couponHolder.iconView.setTag(urlPath);
		
		Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(urlPath,
				new CouponImageCallback(this));
		
		if(bitmap == null) {
			// The width is two fifths of the display, for example 1080 * 2 / 5 = 432 pixels.
			couponHolder.iconView.setImageBitmap(ImageUtil.scaleTo16By9(defaultImage, HhCarApplication.displayWidth * 2 / 5));
		} else {
			couponHolder.iconView.setImageBitmap(ImageUtil.scaleTo16By9(bitmap, HhCarApplication.displayWidth * 2 / 5));
		}
		
		couponHolder.titleView.setText(coupon.title);
		// The end time follows a fixed label.
		couponHolder.endTimeView.setText("截止日期：" + coupon.endTime);
		
		if(showStatus) {
			if(coupon.used) {
				couponHolder.statusView.setText("已领取");
			} else {
				couponHolder.statusView.setText("");
			}
		}
		
		return convertView;
	}
}
