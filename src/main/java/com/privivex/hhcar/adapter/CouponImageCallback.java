/*
 * Puts a loaded coupon image into the list view tagged with the loaded path, scaled as in
 * CouponAdapter. If no view carries that tag, the bitmap is not shown.
 */
package com.privivex.hhcar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class CouponImageCallback implements ImageCallback {
	
	final CouponAdapter adapter;
	
	CouponImageCallback(CouponAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		ImageView imageView = (ImageView)adapter.listView.findViewWithTag(path);
		if(imageView != null) {
			imageView.setImageBitmap(ImageUtil.scaleTo16By9(bitmap, HhCarApplication.displayWidth * 2 / 5));
		}
	}
}
