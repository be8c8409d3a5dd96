/*
 * Fills a list with maintenance records for MaintenanceHistoryListActivity. getView inflates a row
 * only when no recycled view is given and caches its widgets in a MaintenanceHistoryHolder tag.
 * Each row shows the title, date and amount, then either the evaluation panel with two ratings and
 * a comment, or the evaluate button. Evaluate buttons carry their row position as a string tag and
 * report clicks to the activity.
 */
package com.privivex.hhcar.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.activity.MaintenanceHistoryListActivity;
import com.privivex.hhcar.model.MaintenanceRecord;

import java.util.ArrayList;

public class MaintenanceHistoryAdapter extends BaseAdapter
{

	/**
	 * Also serves as the click listener for every evaluate button.
	 */
	private MaintenanceHistoryListActivity activity;
	/**
	 * Kept by reference, so the caller's list is the one shown.
	 */
	private ArrayList                             items;
	private Resources                             resources;

	public MaintenanceHistoryAdapter(MaintenanceHistoryListActivity activity,
			ArrayList items)
	{
		this.activity = activity;
		this.items = items;
		resources = activity.getResources();
	}

	public int getCount()
	{
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position)
	{
		// A null list or an out-of-range position gives null instead of throwing.
		return items != null && position >= 0 && position < items.size() ? items
				.get(position) : null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		MaintenanceHistoryHolder holder;
		// Only a fresh row is inflated; recycled rows reuse the holder stored as their tag.
		if (convertView == null)
		{
			holder = new MaintenanceHistoryHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_maintenancehistory_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			holder.time = (TextView) convertView
					.findViewById(R.id.textViewTime);
			holder.money = (TextView) convertView
					.findViewById(R.id.textViewMoney);
			holder.evaluateLayout = (LinearLayout) convertView
					.findViewById(R.id.layoutEvaluate);
			holder.qualityBar = (RatingBar) convertView
					.findViewById(R.id.ratingBarQuality);
			holder.mannerBar = (RatingBar) convertView
					.findViewById(R.id.ratingBarManner);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.textViewComment);
			holder.buttonLayout = (LinearLayout) convertView
					.findViewById(R.id.layoutButton);
			holder.evaluateButton = (Button) convertView
					.findViewById(R.id.buttonEvaluate);
			convertView.setTag(holder);
		}
		else
			holder = (MaintenanceHistoryHolder) convertView.getTag();

		MaintenanceRecord record = (MaintenanceRecord) items.get(position);
		holder.title.setText(record.content);
		holder.time.setText("保养时间："+record.time);
		holder.money.setText("本次金额："+record.lastMaintenanceMoney+"元");

		// Both panels' visibility is set in each branch because a recycled row may carry the other
		// state.
		if (record.evaluated)
		{
			holder.evaluateLayout.setVisibility(View.VISIBLE);
			holder.buttonLayout.setVisibility(View.GONE);
			// Both bars start empty, so a rating that fails to parse shows none rather than a
			// recycled row's. A failure on quality also skips manner.
			holder.qualityBar.setRating(0);
			holder.mannerBar.setRating(0);
			try
			{
				// Quality is parsed from evaluation.title and manner from evaluation.author, so a
				// value of "4" shows four stars.
				holder.qualityBar
						.setRating(Integer.parseInt(record.evaluation.title));
				holder.mannerBar
						.setRating(Integer.parseInt(record.evaluation.author));
			}
			catch (Exception ex)
			{
			}
			// The label from resources is followed by the comment text.
			holder.commentView.setText(new StringBuilder(resources.getString(R.string.evaluateContentLabel)).append(record.evaluation.content).toString());
		}
		else
		{
			holder.evaluateLayout.setVisibility(View.GONE);
			holder.buttonLayout.setVisibility(View.VISIBLE);
			// The position as a string, for example "3", lets the activity's click handler find
			// the record.
			holder.evaluateButton.setTag("" + position);
			holder.evaluateButton.setOnClickListener(activity);
		}

		return convertView;
	}
}
