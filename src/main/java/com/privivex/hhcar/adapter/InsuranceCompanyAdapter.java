/*
 * Feeds a list with one text row per insurance company. getView reuses a row it is given and reads
 * its TitleHolder from the tag. Otherwise it inflates list_insurance_company_item and stores a new
 * holder, so every row this adapter makes carries one. Row ids are positions.
 */
package com.privivex.hhcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.InsuranceCompany;

import java.util.ArrayList;

/**
 * Lists InsuranceCompany entries by name. A null list shows as empty, and getItem gives null out of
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
	public Object getItem(int position) {
		return companies != null && position >= 0 && position < companies.size() ?
				companies.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder titleHolder;
		
		if(convertView == null) {
			titleHolder = new TitleHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_insurance_company_item, null);
			titleHolder.label = (TextView)convertView.findViewById(R.id.textViewName);
			convertView.setTag(titleHolder);
		} else {
			titleHolder = (TitleHolder)convertView.getTag();
		}
		
		// This lookup has no bounds check, unlike getItem, and the cast expects each element to be
		// an InsuranceCompany.
		InsuranceCompany company = (InsuranceCompany)companies.get(position);
		
		titleHolder.label.setText(company.name);
		
		return convertView;
	}
}
