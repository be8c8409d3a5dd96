/*
 * Delivers a downloaded bitmap with the URL it was requested for; ImageHandler calls it only when
 * the bitmap is non-null.
 */
package com.privivex.util;

import android.graphics.Bitmap;

public interface ImageCallback
{
    void onImageLoaded(Bitmap paramBitmap, String paramString);
}
