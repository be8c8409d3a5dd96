/*
 * Menu list adapter that pairs icons[i] with names[i] on each row. The row count comes from names,
 * so icons must be at least as long. getView inflates a row only when none is recycled and keeps
 * its widgets in a MenuHolder tag.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivex.hhcar.R;

public class MenuAdapter extends BaseAdapter
{

	private String[] names;
	private int[]    icons;

	private Context  context;

	public MenuAdapter(Context context, int[] icons, String[] names)
	{
		this.context = context;
		this.icons = icons;
		this.names = names;
	}

	public int getCount()
	{
		// Sized by names alone; a shorter icons array fails in getView.
		return names.length;
	}

	public Object getItem(int pos)
	{
		return names[pos];
	}

	public long getItemId(int pos)
	{
		return pos;
	}

	public View getView(int pos, View view, ViewGroup parent)
	{

		MenuHolder holder;

		if (view == null)
		{
			holder = new MenuHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.list_menu_item,
					null);
			holder.icon = (ImageView) view.findViewById(R.id.imageViewIcon);
			holder.name = (TextView) view.findViewById(R.id.textViewName);
			view.setTag(holder);
		}
		else
			holder = (MenuHolder) view.getTag();

		holder.icon.setImageResource(icons[pos]);
		holder.name.setText(names[pos]);

		return view;
	}
}
