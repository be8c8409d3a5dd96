/*
 * Background thread that downloads one URL through AsyncImageLoader.downloadBitmap. A successful
 * result goes into the owning loader's memory cache and is posted to the handler as message 0,
 * with the bitmap as obj. A failed download posts nothing, so the callback is never called for it.
 */
package com.privivex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageDownloadThread extends Thread
{
    final AsyncImageLoader owner;
    private final Handler handler;
    private final String url;

    ImageDownloadThread(AsyncImageLoader paramAsyncImageLoader, String paramString, Handler paramHandler)
    {
        this.owner = paramAsyncImageLoader;
        this.url = paramString;
        this.handler = paramHandler;
    }

    public void run()
    {
        Bitmap localBitmap = AsyncImageLoader.downloadBitmap(this.url);
        if (localBitmap != null)
        {
            this.owner.cache.put(this.url, new SoftReference(localBitmap));
            Message localMessage = this.handler.obtainMessage(0, localBitmap);
            this.handler.sendMessage(localMessage);
        }
    }
}
