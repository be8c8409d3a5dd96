/*
 * Puts a loaded bitmap into the personal center's header image, scaled to a sixth of the display
 * width; the url is ignored.
 */
package com.privivex.hhcar.activity;

import android.graphics.Bitmap;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ImageCallback;
import com.privivex.util.ImageUtil;

class PersonalCenterImageListener implements ImageCallback {
    final PersonalCenterActivity activity;

    PersonalCenterImageListener(PersonalCenterActivity personalcenteractivity) {
        activity = personalcenteractivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // Integer division: a 1080-pixel display gives a 180-pixel target width.
        activity.headerImage.setImageBitmap(ImageUtil
                .scaleToWidth(bitmap, HhCarApplication.displayWidth / 6));
    }
}
