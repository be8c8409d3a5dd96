/*
 * Loads bitmaps by URL through three tiers: a map of soft references in memory, then files that
 * ImageUtil saved on external storage, then a background ImageDownloadThread. A bitmap found in
 * memory or on disk is returned at once. Otherwise loadBitmap returns null, and the downloaded
 * bitmap reaches the ImageCallback later through an ImageHandler. loadBitmap starts no download
 * while the URL is in the static loadingUrls list, and downloadBitmap removes the URL from that
 * list when it finishes.
 */
package com.privivex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader
{
    private static ArrayList loadingUrls;
    Bitmap currentBitmap;
    Map cache = Collections.synchronizedMap(new HashMap());

    public AsyncImageLoader()
    {
        // The list is static, so constructing any loader replaces the one list that every loader
        // and running download shares.
        loadingUrls = new ArrayList();
    }

    public static Bitmap downloadBitmap(String paramString)
    {
        try
        {
            if ((paramString != null) && (paramString.length() > 0))
            {
                // Any failure here, whether from the network, the cast or decoding, is swallowed
                // and the method returns null.
                InputStream localInputStream = (InputStream)new URL(paramString).getContent();
                Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
                // Also writes the bitmap to external storage, so a later loadBitmap finds it
                // through loadSavedBitmap.
                if (localBitmap != null)
                    ImageUtil.saveBitmap(paramString, localBitmap);
                localInputStream.close();
                loadingUrls.remove(paramString);
                return localBitmap;
            }
        }
        catch (Exception localException)
        {
        }
        loadingUrls.remove(paramString);
        return null;
    }

    public Bitmap loadBitmap(String paramString, ImageCallback paramImageCallback)
    {
        return loadBitmap(paramString, paramImageCallback, false);
    }

    public Bitmap loadBitmap(String paramString, ImageCallback paramImageCallback, boolean paramBoolean)
    {
        this.currentBitmap = null;
        if (this.cache.containsKey(paramString))
        {
            // The soft reference may have been cleared under memory pressure; the lookup then
            // falls through to disk and network.
            this.currentBitmap = (Bitmap)((SoftReference)this.cache.get(paramString)).get();
            if (this.currentBitmap != null)
                return this.currentBitmap;
        }
        ImageHandler localImageHandler = new ImageHandler(this, paramImageCallback, paramString);
        this.currentBitmap = ImageUtil.loadSavedBitmap(paramString);
        if (this.currentBitmap == null)
        {
            boolean bool = false;
            // Scans the whole list for the URL; once the index passes the end, a download starts
            // only if no match was found, and null is returned either way.
            for (int i = 0; ; i++)
            {
                if (i >= loadingUrls.size())
                {
                    if (!bool)
                        new ImageDownloadThread(this, paramString, localImageHandler).start();
                    return null;
                }
                String str = (String)loadingUrls.get(i);
                if ((str != null) && (str.equals(paramString)))
                    bool = true;
            }
        }
        // Only a bitmap found on disk reaches this point; downloaded bitmaps are cached by the
        // download thread instead.
        this.cache.put(paramString, new SoftReference(this.currentBitmap));
        return this.currentBitmap;
    }
}
