/*
 * Handler made for each loadBitmap call that passes a downloaded bitmap from a message to the
 * caller's ImageCallback, together with the URL it was made for. It binds to the looper of the
 * thread that constructs it, so loadBitmap must run on a thread that has a looper, and callbacks
 * arrive there.
 */
package com.privivex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler
{
    final AsyncImageLoader owner;
    private final ImageCallback callback;
    private final String url;

    ImageHandler(AsyncImageLoader paramAsyncImageLoader, ImageCallback paramImageCallback, String paramString)
    {
        this.owner = paramAsyncImageLoader;
        this.callback = paramImageCallback;
        this.url = paramString;
    }

    public void handleMessage(Message paramMessage)
    {
        if (paramMessage.obj != null)
            this.callback.onImageLoaded((Bitmap)paramMessage.obj, this.url);
    }
}
