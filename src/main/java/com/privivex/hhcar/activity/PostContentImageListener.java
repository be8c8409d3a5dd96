package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class PostContentImageListener implements ImageCallback {
    final PostContentActivity activity;
    private final ImageView imageView;

    PostContentImageListener(PostContentActivity postcontentactivity, ImageView imageview) {
        activity = postcontentactivity;
        imageView = imageview;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // displayWidth is passed to scaleTo16By9 as the target, unlike the scaleToWidth calls
        // elsewhere; url is ignored.
        imageView.setImageBitmap(ImageUtil
                .scaleTo16By9(bitmap, HhCarApplication.displayWidth));
    }
}
