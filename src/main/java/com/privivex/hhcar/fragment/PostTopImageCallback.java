/*
 * Image-loader callback for PostListFragment. It sets topImage to the delivered bitmap at the
 * display width and 9/16 of that width as height, the same size loadTopImage uses.
 */
package com.privivex.hhcar.fragment;

import android.graphics.Bitmap;

import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;
import com.privivex.hhcar.HhCarApplication;

class PostTopImageCallback implements ImageCallback {

    final PostListFragment fragment;

    PostTopImageCallback(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {

        this.fragment.topImage.setImageBitmap(ImageUtil.scaleToSize(bitmap, 
                HhCarApplication.displayWidth, HhCarApplication.displayWidth * 9 / 16));

    }

}
