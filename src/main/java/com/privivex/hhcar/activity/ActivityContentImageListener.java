package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

/**
 * Bound to one ImageView at construction; the url is never used to look it up.
 */
class ActivityContentImageListener implements ImageCallback {
    final ActivityContentActivity activity;
    private final ImageView imageView;

    ActivityContentImageListener(ActivityContentActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Sized like PostContentImageListener: displayWidth is passed to scaleTo16By9.
        imageView.setImageBitmap(ImageUtil.scaleTo16By9(bitmap,
                HhCarApplication.displayWidth));
    }
}
