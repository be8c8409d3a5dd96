package com.privivex.hhcar.activity;

import com.privivex.hhcar.R;

final class DotsPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ChatActivity activity;
	
	DotsPageListener(ChatActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Highlights dot arg0 and resets all the others, so arg0 must be below dotImages.length.
		for(int i=0;i<activity.dotImages.length;i++){
			activity.dotImages[arg0].setImageResource(R.drawable.dots);
			if(arg0!=i){
				activity.dotImages[i].setImageResource(R.drawable.dot);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
