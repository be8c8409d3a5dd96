/*
 * Shows a loaded avatar in the header view tagged with the loaded path. It is scaled to a square
 * one eighth of the display width, matching ChatAdapter.
 */
package com.privivex.hhcar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class ChatHeaderImageCallback implements ImageCallback {

	final ChatAdapter adapter;
	
	ChatHeaderImageCallback(ChatAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		ImageView imageView = (ImageView)adapter.listView.findViewWithTag(path);
		// Nothing happens when no view in the list still has this tag.
		if(imageView != null) {
			imageView.setImageBitmap(ImageUtil.scaleToSize(bitmap, HhCarApplication.displayWidth/8, HhCarApplication.displayWidth/8));
		}
	}
}
