/*
 * Bitmap helpers: JPEG bytes and Base64 encoding, scaling by width, to an exact size or to a 16:9
 * frame, a grayscale copy of a resource image, and a disk cache under HhCar/images on external
 * storage. saveBitmap and loadSavedBitmap both name the file after the part of the URL following
 * its last '/'. Two URLs with the same last segment therefore share one file. Storage failures are
 * swallowed: saving then does nothing, and loading returns null.
 */
package com.privivex.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Base64;

import com.privivex.hhcar.HhCarApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil
{
    /**
     * Encodes the quality-90 JPEG that toJpegBytes produces.
     */
    public static String toBase64(Bitmap paramBitmap)
    {
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(toJpegBytes(paramBitmap), Base64.DEFAULT);
    }

    /**
     * Deletes only regular files directly inside the images folder; subfolders and the folder
     * itself are kept, and any exception silently ends the loop.
     */
    public static void clearSavedImages()
    {
        try
        {
            // Storage that is absent or read-only reports a state other than "mounted", and
            // nothing is cleared.
            if ("mounted".equals(Environment.getExternalStorageState()))
            {
                String str = Environment.getExternalStorageDirectory() + "/HhCar/images/";
                File[] arrayOfFile = new File(str).listFiles();
                if ((arrayOfFile != null) && (arrayOfFile.length > 0))
                    for (int i = 0; ; i++)
                    {
                        if (i >= arrayOfFile.length)
                            return;
                        if (arrayOfFile[i].isFile())
                            arrayOfFile[i].delete();
                    }
            }
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * Looks for the file that saveBitmap would have written for this URL; a URL without '/', or
     * one with no such file, returns null.
     */
    public static Bitmap loadSavedBitmap(String paramString)
    {
        if (paramString != null)
        {
            try
            {
                if (paramString.length() > 0)
                {
                    int i = paramString.lastIndexOf('/');
                    if (i != -1)
                    {
                        // Takes the last path segment, e.g. ".../photos/car.jpg" gives "car.jpg".
                        String str = paramString.substring(i + 1);
                        File localFile = new File(Environment.getExternalStorageDirectory() + "/HhCar/images/", str);
                        if (localFile.exists())
                        {
                            return BitmapFactory.decodeFile(localFile.getPath());
                        }
                    }
                }
            }
            catch (Exception localException)
            {
            }
        }
        return null;
    }

    // Scales to the given width with a height of 9/16 of that width.
    public static Bitmap scaleTo16By9(Bitmap paramBitmap, int paramInt)
    {
        Bitmap localBitmap;
        if (paramBitmap == null)
        {
            localBitmap = null;
        }
        else
        {
            int i = paramBitmap.getWidth();
            int j = paramBitmap.getHeight();
            // Each axis is scaled separately, so the aspect ratio is not kept; e.g. a 400x400
            // source at width 320 gets factors 0.8 and 0.45, giving 320x180.
            float f1 = (float)paramInt / i;
            float f2 = paramInt * 9.0F / 16.0F / j;
            Matrix localMatrix = new Matrix();
            localMatrix.postScale(f1, f2);
            // The final true turns on filtering, which smooths the scaled pixels.
            localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, i, j, localMatrix, true);
        }
        return localBitmap;
    }

    public static Bitmap scaleToSize(Bitmap paramBitmap, int width, int height)
    {
        Bitmap localBitmap;
        if (paramBitmap == null)
        {
            localBitmap = null;
        }
        else
        {
            int i = paramBitmap.getWidth();
            int j = paramBitmap.getHeight();
            Matrix localMatrix = new Matrix();
            // The sizes are cast to float before dividing so the factors keep their fractions;
            // e.g. 200x100 scaled to 50x50 uses 0.25 and 0.5.
            localMatrix.postScale((float)width / i, (float)height / j);
            localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, i, j, localMatrix, true);
        }
        return localBitmap;
    }

    public static Bitmap scaleToWidth(Bitmap paramBitmap, int paramInt)
    {
        Bitmap localBitmap;
        if (paramBitmap == null)
        {
            localBitmap = null;
        }
        else
        {
            int i = paramBitmap.getWidth();
            int j = paramBitmap.getHeight();
            // One factor on both axes keeps the aspect ratio; e.g. 1000x500 scaled to width 800
            // uses 0.8, giving 800x400.
            float f = (float)paramInt / i;
            Matrix localMatrix = new Matrix();
            localMatrix.postScale(f, f);
            localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, i, j, localMatrix, true);
        }
        return localBitmap;
    }

    public static void saveBitmap(String paramString, Bitmap paramBitmap)
    {
        if ((paramString != null) && (paramBitmap != null) && ("mounted".equals(Environment.getExternalStorageState())))
        {
            // Creates HhCar and then HhCar/images when missing; the results of mkdirs are not
            // checked, so a failure shows up as an exception from the file stream, which the catch
            // below swallows.
            String str1 = Environment.getExternalStorageDirectory() + "/HhCar/";
            File localFile1 = new File(str1);
            if (!localFile1.exists())
                localFile1.mkdirs();
            File localFile2 = new File(localFile1, "images");
            if (!localFile2.exists())
                localFile2.mkdirs();
            try
            {
                int i = paramString.lastIndexOf('/');
                if (i != -1)
                {
                    String str2 = paramString.substring(i + 1);
                    File localFile3 = new File(localFile2, str2);
                    // A URL ending in '/' gives an empty name, and nothing is saved.
                    if (str2.length() > 0)
                    {
                        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                        // Images wider than the limit are scaled down before saving.
                        Bitmap localBitmap = paramBitmap.getWidth() > HhCarApplication.maxImageWidth
                                ? scaleToWidth(paramBitmap, HhCarApplication.maxImageWidth) : paramBitmap;
                        // Quality 100 here, against 90 in toJpegBytes; the file holds JPEG data
                        // whatever extension its name carries.
                        localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
                        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
                        FileOutputStream localFileOutputStream = new FileOutputStream(localFile3);
                        try
                        {
                            localFileOutputStream.write(arrayOfByte);
                        }
                        finally
                        {
                            // Closes the file even when the write fails; the exception then
                            // reaches the outer catch.
                            localFileOutputStream.close();
                        }
                        localByteArrayOutputStream.close();
                    }
                }
            }
            catch (Exception localException)
            {
            }
        }
    }

    public static byte[] toJpegBytes(Bitmap paramBitmap)
    {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 90; a null bitmap throws a NullPointerException.
        paramBitmap.compress(Bitmap.CompressFormat.JPEG, 90, localByteArrayOutputStream);
        return localByteArrayOutputStream.toByteArray();
    }

    /**
     * Draws the decoded resource through a colour filter with zero saturation, which turns every
     * pixel gray and keeps its alpha.
     */
    public static Bitmap toGrayscale(Resources paramResources, int paramInt)
    {
        Bitmap localBitmap1 = BitmapFactory.decodeResource(paramResources, paramInt);
        // A new mutable bitmap is needed because a Canvas can only draw into a mutable bitmap.
        Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1.getWidth(), localBitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap2);
        Paint localPaint = new Paint();
        ColorMatrix localColorMatrix = new ColorMatrix();
        localColorMatrix.setSaturation(0.0F);
        ColorMatrixColorFilter localColorMatrixColorFilter = new ColorMatrixColorFilter(localColorMatrix);
        localPaint.setColorFilter(localColorMatrixColorFilter);
        localCanvas.drawBitmap(localBitmap1, 0.0F, 0.0F, localPaint);
        return localBitmap2;
    }
}
