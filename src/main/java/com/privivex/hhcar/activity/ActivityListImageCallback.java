/*
 * Receives a loaded bitmap and shows it in the activity's topImage as a banner the width of the
 * display. The URL passed with the bitmap is not read.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class ActivityListImageCallback implements ImageCallback {
	final ActivityListActivity activity;
	
	ActivityListImageCallback(ActivityListActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		// Scales the image to the full display width at 16:9, so a width of 1080 gives a height of
		// 607.
		activity.topImage.setImageBitmap(ImageUtil.scaleToSize(bitmap, HhCarApplication.displayWidth, HhCarApplication.displayWidth * 9 / 16));
	}
}
