/*
 * Shows a loaded bitmap in the chat ImageView this callback was built with, after scaling it to
 * the display width held by HhCarApplication.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class ChatImageCallback implements ImageCallback {
	final ChatActivity activity;
	private final ImageView imageView;
	
	ChatImageCallback(ChatActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onImageLoaded(final Bitmap bitmap, final String imageUrl) {
		// The imageUrl argument is not used, so the bitmap always goes to this one view.
		imageView.setImageBitmap(ImageUtil.scaleToWidth(bitmap, HhCarApplication.displayWidth));
	}
}
