package com.privivex.hhcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.activity.UsualActivity;

/**
 * Pages of full images. Only the final page carries an enter button, and its clicks go to the
 * activity.
 */
public class UsualAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	private UsualActivity activity = null;
	
	private int[] images = null;
	
	public UsualAdapter(UsualActivity activity, int[] images) {
		this.activity = activity;
		this.images = images;
		this.inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int arg0) {
		return images[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		UsualHolder usualHolder;
		if(arg1 == null) {
			usualHolder = new UsualHolder(this);
			arg1 = inflater.inflate(R.layout.item_usual, null);
			usualHolder.imageView = (ImageView)arg1.findViewById(R.id.imageViewIntro);
			usualHolder.enterButton = (Button)arg1.findViewById(R.id.buttonEnter);
			arg1.setTag(usualHolder);
		} else {
			usualHolder = (UsualHolder)arg1.getTag();
		}
		// The image is reset on every bind because a reused row may hold another page.
		usualHolder.imageView.setImageResource(images[arg0]);
		// only the last page shows the enter button
		if(arg0 == images.length - 1) {
			usualHolder.enterButton.setVisibility(View.VISIBLE);
			// The tag holds the position as text, e.g. "3" when there are four images.
			usualHolder.enterButton.setTag(""+arg0);
			usualHolder.enterButton.setOnClickListener(activity);
		} else {
			// Hiding must be explicit, or a row reused from the last page keeps its button. With
			// one image, index 0 is the last page and shows it.
			usualHolder.enterButton.setVisibility(View.GONE);
		}
		return arg1;
	}
}
