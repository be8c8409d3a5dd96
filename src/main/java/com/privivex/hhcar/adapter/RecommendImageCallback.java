/*
 * Called by the image loader with a fetched bitmap. It searches RecommendPostAdapter's ListView
 * for the ImageView whose tag equals the path and, if it is found, shows the bitmap at
 * displayWidth * 2 / 5, which is 192 at the default width of 480.
 */
package com.privivex.hhcar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class RecommendImageCallback implements ImageCallback { 
	
    final RecommendPostAdapter adapter;
	
	RecommendImageCallback(RecommendPostAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
    public void onImageLoaded(Bitmap bitmap, String imagePath) { 
    	ImageView imageViewByTag = (ImageView) adapter.listView.findViewWithTag(imagePath); 
        if (imageViewByTag != null) { 
        	imageViewByTag.setImageBitmap(ImageUtil.scaleTo16By9(bitmap, 
        			HhCarApplication.displayWidth * 2/5));
        } 
	}
	
}
