/*
 * Builds one row per InsuranceKnowledge entry, with an image and a title, and reuses recycled rows
 * through the InsuranceHolder in the tag. For the image, getView tags the icon with the full URL
 * and asks HhCarApplication.imageLoader with an InsuranceImageCallback. It then shows either the
 * bitmap returned at once or the default image. The callback later swaps in the real image if a
 * view still has that tag.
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
import com.privivex.hhcar.model.InsuranceKnowledge;
import com.privivex.util.ImageUtil;

import java.util.ArrayList;

/**
 * Lists InsuranceKnowledge entries, each with a remote icon and a title. A null list shows as empty.
 */
public class InsuranceKnowledgeAdapter extends BaseAdapter {

	private Context context = null;
	
	private ArrayList items = null;
	
	/**
	 * Decoded from resources once in the constructor and reused by every row still waiting for its
	 * image.
	 */
	private Bitmap defaultImage = null;
	
	/**
	 * The callback searches this list for the tagged icon.
	 */
	ListView listView;
	
	public InsuranceKnowledgeAdapter(Context context, ArrayList items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultlistimg);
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
		InsuranceHolder insuranceHolder;
		
		if(convertView == null) {
			insuranceHolder = new InsuranceHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_carinsuranceknowledge_item, null);
			insuranceHolder.iconView = (ImageView)convertView.findViewById(R.id.imageViewIcon);
			insuranceHolder.titleView = (TextView)convertView.findViewById(R.id.textViewTitle);
			convertView.setTag(insuranceHolder);
		} else {
			insuranceHolder = (InsuranceHolder)convertView.getTag();
		}
		
		InsuranceKnowledge knowledge = (InsuranceKnowledge)items.get(position);
		// The address is a fixed host followed by the entry's imageUrl path.
		String urlPath = "http://www.carservice.example"+knowledge.imageUrl;
		
		// Set before loadBitmap, because the callback may look the view up by this same string.
		insuranceHolder.iconView.setTag(urlPath);
		
		Bitmap bitmap = HhCarApplication.imageLoader.loadBitmap(urlPath,
				new InsuranceImageCallback(this));
		
		if(bitmap == null) {
			// The width here is displayWidth * 2 / 5, so a width of 720 gives 288 pixels.
			insuranceHolder.iconView.setImageBitmap(ImageUtil.scaleTo16By9(defaultImage, HhCarApplication.displayWidth * 2 / 5));
		} else {
			insuranceHolder.iconView.setImageBitmap(ImageUtil.scaleTo16By9(bitmap, HhCarApplication.displayWidth * 2 / 5));
		}
		
		insuranceHolder.titleView.setText(knowledge.title);
		
		
		return convertView;
	}
	
}
