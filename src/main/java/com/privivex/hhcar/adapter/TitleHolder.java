/*
 * Holds one label view and the InsuranceCompanyAdapter it belongs to.
 */
package com.privivex.hhcar.adapter;

import android.widget.TextView;

class TitleHolder
{
	TextView                 label;
	
	final InsuranceCompanyAdapter adapter;

	TitleHolder(InsuranceCompanyAdapter adapter)
	{
		this.adapter = adapter;
	}
}
