/*
 * Receives an asynchronously loaded bitmap and shows it in ForumMyDataActivity's header image,
 * scaled to a fifth of the display width.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class ForumMyDataImageCallback implements ImageCallback {

	final ForumMyDataActivity activity;
	
	ForumMyDataImageCallback(ForumMyDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		// displayWidth is the shorter screen edge set by SuperActivity on resume; integer division
		// means 722 gives a 144-pixel image.
		int imageWidth = HhCarApplication.displayWidth / 5;
		// rescale now
		activity.headerImage.setImageBitmap(ImageUtil.scaleToWidth(bitmap, imageWidth));
	}

}
