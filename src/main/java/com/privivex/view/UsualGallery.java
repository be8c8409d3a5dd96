/*
 * Gallery whose fling moves exactly one item, by turning the gesture into a single directional key
 * press instead of a free fling.
 */
package com.privivex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class UsualGallery extends Gallery {
	
	public UsualGallery(Context context) {
		super(context);
	}

	public UsualGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UsualGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		return (e2.getX() > e1.getX());
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {	    
	    int keyCode;
	    // A rightward swipe brings in the previous item, so it maps to DPAD_LEFT; returning true
	    // keeps the default fling from running too.
	    if (isFlingRight(e1, e2)) {
	        keyCode = KeyEvent.KEYCODE_DPAD_LEFT; 
	    } else {
	        keyCode = KeyEvent.KEYCODE_DPAD_RIGHT; 
	    }
	    onKeyDown(keyCode, null);
		return true;
	}
}
