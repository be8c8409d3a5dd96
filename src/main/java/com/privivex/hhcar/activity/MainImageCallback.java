/*
 * Binds one ImageView per callback so each async image load lands in the view it was requested
 * for; the bitmap is set as delivered, without scaling.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.util.ImageCallback;

class MainImageCallback implements ImageCallback {

	final MainActivity activity;
	
	private final ImageView imageView;
	
	MainImageCallback(MainActivity activity, ImageView imageView) { 
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		this.imageView.setImageBitmap(bitmap);
	}

}
