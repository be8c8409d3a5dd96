/*
 * Keeps the chat's row of dot images in step with its ViewPager, drawing the selected page with
 * the dots drawable and every other page with dot.
 */
package com.privivex.hhcar.activity;

import com.privivex.hhcar.R;

final class DotsPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ChatActivity activity;
	
	DotsPageListener(ChatActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Highlights dot position and resets all the others, so position must be below dotImages.length.
		for(int i=0;i<activity.dotImages.length;i++){
			// This repeats on every pass; the check below keeps the selected dot from being
			// overwritten.
			activity.dotImages[position].setImageResource(R.drawable.dots);
			if(position!=i){
				activity.dotImages[i].setImageResource(R.drawable.dot);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
