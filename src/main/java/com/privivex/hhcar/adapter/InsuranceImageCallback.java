/*
 * When the loader finishes, finds the icon tagged with the loaded path in the knowledge list. If
 * one still has that tag, it shows the bitmap through scaleTo16By9 at two fifths of the display
 * width, as InsuranceKnowledgeAdapter does.
 */
package com.privivex.hhcar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class InsuranceImageCallback implements ImageCallback {
	
	final InsuranceKnowledgeAdapter adapter;
	
	InsuranceImageCallback(InsuranceKnowledgeAdapter adapter) {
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
