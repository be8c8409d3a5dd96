package com.privivex.view;

/**
 * 标签变化监听接口
 */
public interface OnLabelChangedListener {
	/**
	 * 通知标签变化
	 * 
	 * @param text
	 *            标签
	 */
	void onLabelChanged(String text);
}
