package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

/**
 * Bound to one ImageView at construction; the tag s is never used to look it up.
 */
class ActivityContentImageListener implements ImageCallback {
    final ActivityContentActivity activity;
    private final ImageView imageView;

    ActivityContentImageListener(ActivityContentActivity activitycontentactivity, ImageView imageview) {
        activity = activitycontentactivity;
        imageView = imageview;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String s) {
        // Sized like PostContentImageListener: displayWidth is passed to scaleToHeight.
        imageView.setImageBitmap(ImageUtil.scaleToHeight(bitmap,
                HhCarApplication.displayWidth));
    }
}
