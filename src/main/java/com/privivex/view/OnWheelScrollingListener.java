package com.privivex.view;

/**
 * 听滚动
 */
public interface OnWheelScrollingListener {
	/**
	 * 滚动开始时回调
	 * @param wheel the wheel view
	 */
	void onScrollingStart(WheelView wheel);
	
	/**
	 * 滚动结束时回调
	 * @param wheel the wheel view
	 */
	void onScrollingEnd(WheelView wheel);
}
