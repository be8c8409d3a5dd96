/*
 * Serves a fixed array to a wheel, turning each element into text with toString.
 */
package com.privivex.view;

public class ArrayWheelAdapter implements WheelAdapter {

	private Object items[];
	private int maxLength;

	public ArrayWheelAdapter(Object items[]) {
		// A length of -1 makes the wheel measure the visible items' text instead.
		this(items, -1);
	}

	public ArrayWheelAdapter(Object items[], int maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return maxLength;
	}
}
