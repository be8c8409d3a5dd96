/*
 * Puts a downloaded coupon image into the ImageView given at construction, scaled to fit the
 * display width. The URL passed with the bitmap is not consulted.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class CouponContentImageCallback implements ImageCallback {
	/**
	 * The view is fixed from construction, so each asynchronous load lands in the view it was
	 * started for even if several loads finish out of order.
	 */
	private final ImageView imageView;
	final CouponContentActivity activity;
	
	CouponContentImageCallback(CouponContentActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onImageLoaded(final Bitmap bitmap, final String imageUrl) {
		// Fits the bitmap to the display width with scaleToWidth. The target view is fixed at
		// construction, so there is one callback per image view.
		imageView.setImageBitmap(ImageUtil.scaleToWidth(bitmap, HhCarApplication.displayWidth));
	}
}
