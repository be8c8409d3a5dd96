package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.SummaryInfo;

import java.util.ArrayList;

/**
 * Lists SummaryInfo entries by name. A null list shows as empty, and getItem gives null out of
 * range.
 */
public class InsuranceCompanyAdapter extends BaseAdapter {

	private Context context = null;
	
	private ArrayList companies = null;
	
	public InsuranceCompanyAdapter(Context context, ArrayList items) {
		this.context = context;
		this.companies = items;
	}
	
	@Override
	public int getCount() {
		return companies == null ? 0 : companies.size();
	}

	@Override
	public Object getItem(int arg0) {
		return companies != null && arg0 >= 0 && arg0 < companies.size() ?
				companies.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		TitleHolder titleHolder;
		
		if(arg1 == null) {
			// The holder is a TitleHolder built with this adapter and kept in the row tag for
			// reuse.
			titleHolder = new TitleHolder(this);
			arg1 = LayoutInflater.from(context).inflate(R.layout.list_insurance_company_item, null);
			titleHolder.label = (TextView)arg1.findViewById(R.id.textViewName);
			arg1.setTag(titleHolder);
		} else {
			titleHolder = (TitleHolder)arg1.getTag();
		}
		
		// No bounds check here, so positions must stay below getCount.
		SummaryInfo summaryInfo = (SummaryInfo)companies.get(arg0);
		
		titleHolder.label.setText(summaryInfo.code);
		
		return arg1;
	}
}
