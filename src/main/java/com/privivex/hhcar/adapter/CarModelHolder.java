/*
 * Keeps the name view of one model row so getView can refill it on reuse.
 */
package com.privivex.hhcar.adapter;

import android.widget.TextView;

class CarModelHolder {

	final CarModelAdapter adapter;
	
	TextView nameView;
	
	CarModelHolder(CarModelAdapter adapter) {
		this.adapter = adapter;
	}
}
