/*
 * Finds the image view in ActivityAdapter's list whose tag equals the loaded path and shows the
 * bitmap through scaleTo16By9 at two fifths of the display width. When no view has that tag,
 * nothing changes.
 */
package com.privivex.hhcar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class ViewTagImageCallback implements ImageCallback {

	final ActivityAdapter adapter;
	
	ViewTagImageCallback(ActivityAdapter adapter) {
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
