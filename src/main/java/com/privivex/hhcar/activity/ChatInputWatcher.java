/*
 * Switches the chat's send button and photo image as the input changes: the send button shows only
 * while the field holds text and is on screen, otherwise the photo image shows.
 */
package com.privivex.hhcar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatInputWatcher implements TextWatcher {
	final ChatActivity activity;
	
	ChatInputWatcher(ChatActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// isShown also needs every parent to be visible, so a hidden input brings back the photo
		// image.
		if (s.toString().length() > 0 && activity.inputText.isShown()) {
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.photoImage.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.GONE);
			activity.photoImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
