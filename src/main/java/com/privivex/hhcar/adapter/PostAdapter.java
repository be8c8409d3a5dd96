/*
 * Binds PostData objects to text-only rows showing a title, a prefixed poster name and a reply
 * count. The three TextViews are cached in a PostViewHolder stored in the row tag, so recycled
 * rows skip findViewById.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.PostData;

import java.util.ArrayList;

public class PostAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	
	public PostAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position returns null instead of throwing.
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
		PostViewHolder holder;
		
		if (convertView == null) {
			holder = new PostViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.list_post_item, null);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.usernameView = (TextView) convertView.findViewById(R.id.textViewUsername);
			holder.replyCountView = (TextView) convertView.findViewById(R.id.textViewReplyTimes);
			
			// A recycled convertView later returns this holder through getTag.
			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}
		
		// Unchecked cast: an entry that is not PostData throws ClassCastException here.
		PostData item = (PostData) items.get(position);
		
		holder.titleView.setText(item.title);
		holder.usernameView.setText("发帖人：" + item.username);
		// String concatenation renders the count, so 3 shows as "3" followed by the suffix.
		holder.replyCountView.setText(item.replyCount + "回复");
		
		return convertView;
	}
	

}
