/*
 * Image-loader callback for RecommendPostFragment. It sets topImage to the delivered bitmap at the
 * display width and 9/16 of it as height, as loadTopImage does.
 */
package com.privivex.hhcar.fragment;

import android.graphics.Bitmap;

import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;
import com.privivex.hhcar.HhCarApplication;

class TopImageCallback implements ImageCallback {

    final RecommendPostFragment fragment;

    TopImageCallback(RecommendPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {

        this.fragment.topImage.setImageBitmap(ImageUtil.scaleToSize(bitmap, HhCarApplication.displayWidth, HhCarApplication.displayWidth * 9 / 16));

    }

}
