/*
 * Binds PostReply objects to rows showing a title, the content, a relative time and the poster
 * name. The four TextViews are cached in a PostReplyViewHolder stored in the row tag. The time
 * text comes from DateUtil.formatRelativeTime applied to each reply's time.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.PostReply;
import com.privivex.util.DateUtil;

import java.util.ArrayList;

public class PostReplyAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	
	public PostReplyAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for any position outside 0 to size minus one.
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
		PostReplyViewHolder holder;
		
		if (convertView == null) {
			holder = new PostReplyViewHolder(this);
			
			// Only fresh rows are inflated and looked up; a recycled convertView brings its holder
			// back through getTag.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_post_reply_item, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
			holder.contentView = (TextView) convertView.findViewById(R.id.textViewContent);
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.usernameView = (TextView) convertView.findViewById(R.id.textViewUsername);
			
			convertView.setTag(holder);
		} else {
			holder = (PostReplyViewHolder) convertView.getTag();
		}
		
		PostReply item = (PostReply) items.get(position);
		
		holder.titleView.setText("回复标题：" + item.title);
		// Eight leading spaces indent the first line of the content.
		holder.contentView.setText("        " + item.content);
		// Formatting is left to DateUtil, and the raw time value is never shown.
		holder.timeView.setText(DateUtil.formatRelativeTime(item.time));
		holder.usernameView.setText("发帖人：" + item.username);
		
		return convertView;
	}
	

}
