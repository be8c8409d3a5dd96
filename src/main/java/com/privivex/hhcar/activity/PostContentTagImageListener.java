package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class PostContentTagImageListener implements ImageCallback {
    final PostContentActivity activity;

    PostContentTagImageListener(PostContentActivity postcontentactivity) {
        activity = postcontentactivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // The callback finds its ImageView by tag url; a view already removed yields null and is
        // skipped.
        ImageView imageview = (ImageView) activity.attachManageView
                .findViewWithTag(url);
        if (null != imageview)
            imageview.setImageBitmap(ImageUtil.scaleToWidth(bitmap,
                    HhCarApplication.displayWidth / 10));
    }
}
