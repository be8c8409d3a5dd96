/*
 * Binds PostData objects to rows with a remote icon, a title, a poster name and a reply count,
 * reusing views through a RecommendPostViewHolder in the row tag. The icon URL is built from each
 * post's imagePath and loaded through the shared loader. The placeholder shows until
 * RecommendImageCallback finds the ImageView by that URL tag.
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
import com.privivex.hhcar.model.PostData;
import com.privivex.util.ImageUtil;

import java.util.ArrayList;

public class RecommendPostAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	private Bitmap defaultBitmap;
	
	/**
	 * Package-visible so RecommendImageCallback can search it by URL tag.
	 */
	ListView listView;
			
	public RecommendPostAdapter(Context context, ArrayList items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		// A single placeholder, decoded per adapter and shared by every row.
		defaultBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.defaultlistimg);
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for any position outside the list.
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
		RecommendPostViewHolder holder;
		
		if (convertView == null) {
			holder = new RecommendPostViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.list_recommend_post_list, null);
			
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageViewIcon);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.usernameView = (TextView) convertView.findViewById(R.id.textViewUsername);
			holder.replyCountView = (TextView) convertView.findViewById(R.id.textViewReplyTimes);
			
			convertView.setTag(holder);
		} else {
			holder = (RecommendPostViewHolder) convertView.getTag();
		}
		
		PostData item = (PostData) items.get(position);
		
		//Image Icon
		String imagePath = "http://www.dealer-portal.example" + item.imagePath;
		// The URL tag sits on the ImageView, apart from the row's holder tag. A recycled view is
		// retagged, so a late bitmap for its old post finds no match.
		holder.iconView.setTag(imagePath);
		
		Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(imagePath, new RecommendImageCallback(this));
		if (bitmap == null) {
			// Both branches scale to the same width, for example 480 * 2 / 5 = 192, so rows line
			// up whether or not the image has loaded.
			holder.iconView.setImageBitmap(ImageUtil.scaleTo16By9(defaultBitmap, 
					HhCarApplication.displayWidth * 2/5));
		} else {
			holder.iconView.setImageBitmap(ImageUtil.scaleTo16By9(bitmap, 
					HhCarApplication.displayWidth * 2/5));
		}
		
		holder.titleView.setText(item.title);
		holder.usernameView.setText("发帖人：" + item.username);
		holder.replyCountView.setText(item.replyCount + "回复");
		
		return convertView;
	}

	
}
