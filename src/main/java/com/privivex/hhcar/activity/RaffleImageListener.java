/*
 * Sets a loaded raffle image on whichever view inside the scroll view is tagged with its url,
 * scaled to a fifth of the display width.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class RaffleImageListener implements ImageCallback {
    final RaffleActivity activity;

    RaffleImageListener(RaffleActivity raffleactivity) {
        activity = raffleactivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        ImageView imageview = (ImageView) activity.scrollView
                .findViewWithTag(url);
        // With no view tagged by that url the bitmap is dropped; a 1080-pixel display gives a
        // 216-pixel width.
        if (null != imageview)
            imageview.setImageBitmap(ImageUtil.scaleToWidth(bitmap,
                    HhCarApplication.displayWidth / 5));
    }
}
