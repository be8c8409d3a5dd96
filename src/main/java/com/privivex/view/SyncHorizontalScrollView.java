/*
 * Horizontal scroller that shows or hides left and right arrow images so they point only where
 * more content lies off screen. bindViews must run first, because every scroll change reads the
 * activity, arrows, content view and screen width it stores.
 */
package com.privivex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View contentView;
	private Activity activity;
	private ImageView leftArrow,rightArrow;
	private int screenWidth = 0;
	
	public SyncHorizontalScrollView(Context context) {
		super(context);
	}
	
	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void bindViews(View contentView,ImageView leftArrow, ImageView rightArrow, Activity activity){
		this.activity = activity;
		this.contentView = contentView;
		this.leftArrow = leftArrow;		
		this.rightArrow = rightArrow;
		DisplayMetrics screenMetrics =  new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		this.screenWidth = screenMetrics.widthPixels;
	}
		
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(!activity.isFinishing()){
			if(contentView != null && rightArrow != null && leftArrow != null){
				// Content no wider than the screen cannot scroll, so both arrows are hidden.
				if(contentView.getWidth() <= this.screenWidth){
					leftArrow.setVisibility(View.GONE);
					rightArrow.setVisibility(View.GONE);
				}else{
					if(l == 0){
						leftArrow.setVisibility(View.GONE);
						rightArrow.setVisibility(View.VISIBLE);
					}else{
						// The right edge is reached when the remaining width equals the screen
						// width: content 1500 px wide on a 1080 px screen at l = 420 gives 1080,
						// so only the left arrow shows.
						if((contentView.getWidth()-l) != this.screenWidth){
							leftArrow.setVisibility(View.VISIBLE);
							rightArrow.setVisibility(View.VISIBLE);
						}else{
							leftArrow.setVisibility(View.VISIBLE);
							rightArrow.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}
}
