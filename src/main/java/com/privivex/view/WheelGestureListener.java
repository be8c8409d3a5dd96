/*
 * Turns touch gestures on a WheelView into scroll changes, writing straight into the wheel's
 * package-private fields.
 */
package com.privivex.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;
     
    WheelGestureListener(WheelView wheel) {
    	super();
        this.wheelView = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch during an animated scroll halts the scroller and drops pending handler messages,
        // so the wheel stops under the finger.
        if (wheelView.isScrolling) {
        	wheelView.scroller.forceFinished(true);
        	wheelView.cancelScrollMessages();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
    	wheelView.startScrolling();
    	// distanceY is positive when the finger moves up, so negating it makes the content follow
    	// the finger.
    	wheelView.doScroll((int)-distanceY);
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts from the absolute pixel position, which the scroll handler turns into
        // deltas.
        wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollOffset;
        // Cyclic wheels get nearly unbounded limits; others stop between 0 and the last item's
        // position.
        int maxY = wheelView.isCyclic ? Integer.MAX_VALUE : (wheelView.getAdapter().getItemsCount() - 1) * wheelView.getItemHeight();
    	int minY = wheelView.isCyclic ? -maxY : 0;
        // Velocity is negated like the scroll distance and halved to shorten the fling.
        wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int)-velocityY / 2, 0, 0, minY, maxY);
        wheelView.scheduleScroll(wheelView.scrollMessage);
        return true;
    }
}
