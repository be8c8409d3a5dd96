/*
 * Closes the chat's image popup on click, and does nothing when no popup has been created.
 */
package com.privivex.hhcar.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ChatActivity activity;
	
	DismissClickListener(ChatActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.imagePopup != null) {
			activity.imagePopup.dismiss();
		}
	}
}
