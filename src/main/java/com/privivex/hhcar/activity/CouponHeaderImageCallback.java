/*
 * Fills CouponListActivity's headerImage with a loaded bitmap sized to a full-width 16:9 box, the
 * same box ActivityListImageCallback uses for its banner.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class CouponHeaderImageCallback implements ImageCallback {

	final CouponListActivity activity;
	
	CouponHeaderImageCallback(CouponListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		// Height is 9/16 of width using integer division. For example, 720 gives 405.
		activity.headerImage.setImageBitmap(
				ImageUtil.scaleToSize(bitmap, HhCarApplication.displayWidth, HhCarApplication.displayWidth * 9 / 16));
	}

}
