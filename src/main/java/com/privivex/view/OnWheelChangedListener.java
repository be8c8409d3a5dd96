package com.privivex.view;

/**
 * 监听器变化
 */
public interface OnWheelChangedListener {
	/**
	 * 当前项目变化时回调
	 * 
	 * @param wheel
	 *            滚轮
	 * @param oldValue
	 *            旧值
	 * @param newValue
	 *            新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
