/*
 * Shows a loaded chat image in the list view whose tag equals the loaded path, scaled to two
 * fifths of the display width.
 */
package com.privivex.hhcar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class ChatContentImageCallback implements ImageCallback {

	final ChatAdapter adapter;
	
	ChatContentImageCallback(ChatAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		ImageView imageView = (ImageView)adapter.listView.findViewWithTag(path);
		// Null means no view in the list carries this path any more, so the bitmap is not shown.
		if(imageView != null) {
			imageView.setImageBitmap(ImageUtil.scaleToWidth(bitmap, HhCarApplication.displayWidth * 2 / 5));
		}
	}

}
