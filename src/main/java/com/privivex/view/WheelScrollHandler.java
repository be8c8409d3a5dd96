/*
 * Drives WheelView's animated scrolls: each message advances the Scroller one step, applies the
 * change as a doScroll delta and re-posts itself until the scroller finishes.
 */
package com.privivex.view;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler{
	final WheelView wheelView;
	
	WheelScrollHandler(WheelView view){
		super();
		this.wheelView = view;
	}
	@Override
	public void handleMessage(Message msg){
            wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        int delta = wheelView.lastScrollY - currY;
        wheelView.lastScrollY = currY;
        if (delta != 0) {
        	wheelView.doScroll(delta);
        }
        // 已接近终点，结束滚动
        if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
            currY = wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        if (!wheelView.scroller.isFinished()) {
        	wheelView.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == wheelView.scrollMessage) {
        	wheelView.justifyItem();
        } else {
        	wheelView.stopScrolling();
        }
	}
}
