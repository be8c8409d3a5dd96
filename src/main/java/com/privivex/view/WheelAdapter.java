package com.privivex.view;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {
	/**
	 * 得到项目数量
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * 得到指定位置的项目文字
	 * @param index 项目
	 * @return the wheel item text
	 */
	String getItem(int index);
	
	/**
	 * 项目文字的最大长度，小于等于0时由可见项目计算
	 * @return the max length
	 */
	int getMaximumLength();
}
