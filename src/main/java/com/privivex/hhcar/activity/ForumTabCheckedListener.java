/*
 * Forwards each radio tab check change to ForumTabActivity.moveIndicatorTo, passing the checked
 * button's view id unchanged.
 */
package com.privivex.hhcar.activity;

import android.widget.RadioGroup;

class ForumTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final ForumTabActivity activity;
	
	ForumTabCheckedListener(ForumTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.moveIndicatorTo(checkedId);
	}

}
