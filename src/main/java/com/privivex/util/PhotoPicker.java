/*
 * Starts the camera, gallery and crop activities for a photo and reads back the cropped bitmap.
 * Camera shots and crops go to two fixed files in an HhCar folder under external storage, and
 * every caller shares them through the static paths. The order these steps are built for is: a
 * camera or gallery result, then cropPhoto on that image's Uri, then getCropResult. getCropResult
 * also removes the crop file.
 */
package com.privivex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera, gallery and crop steps for a photo. Results come back to the activity's
 * onActivityResult with request code 0 (camera shot in tempFilePath), 1 (gallery pick in
 * getData()) and 2 (crop, read with getCropResult).
 */
public class PhotoPicker
{
    /**
     * Computed once when the class loads, so a later change of the storage directory is not seen.
     */
    public static String tempFilePath = Environment.getExternalStorageDirectory() + "/HhCar/temp.jpg";

    public static String cropFilePath = Environment.getExternalStorageDirectory() + "/HhCar/crop.jpg";

    public static void startCamera(Activity paramActivity)
    {
        File localFile = new File(tempFilePath);
        // The folder must exist before the camera app can write the file. The mkdirs result is
        // ignored because the folder may already be there.
        localFile.getParentFile().mkdirs();
        Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the shot is written to tempFilePath, so it is read from that file
        // rather than from the result intent.
        localIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(localFile));
        startForResult(paramActivity, localIntent, 0);
    }

    public static void startGallery(Activity paramActivity)
    {
        Intent localIntent = new Intent(Intent.ACTION_PICK);
        // Limiting the pick to external image content makes the result's getData() the Uri of the
        // chosen image.
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(paramActivity, localIntent, 1);
    }

    /**
     * Square crop to 300x300, returned in the "data" extra and also written to cropFilePath.
     */
    public static void cropPhoto(Uri paramUri, Activity paramActivity)
    {
        File localFile = new File(cropFilePath);
        localFile.getParentFile().mkdirs();
        // The old crop is deleted first, so getCropResult cannot decode a leftover file from an
        // earlier crop.
        localFile.delete();
        Intent localIntent = new Intent("com.android.camera.action.CROP");
        localIntent.setDataAndType(paramUri, "image/*");
        localIntent.putExtra("crop", "true");
        localIntent.putExtra("aspectX", 1);
        localIntent.putExtra("aspectY", 1);
        localIntent.putExtra("outputX", 300);
        localIntent.putExtra("outputY", 300);
        localIntent.putExtra("return-data", true);
        localIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(localFile));
        localIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startForResult(paramActivity, localIntent, 2);
    }

    /**
     * Takes the "data" extra, else decodes cropFilePath. Returns null when neither gives a
     * bitmap; paramIntent may be null.
     */
    public static Bitmap getCropResult(Activity paramActivity, Intent paramIntent)
    {
        Bitmap localBitmap = null;
        try
        {
            // A null intent or null extras leave the bitmap null, which lets the file fallback
            // below decide.
            Bundle localBundle = paramIntent == null ? null : paramIntent.getExtras();
            // The instanceof check stops a data extra of another type from failing on the cast.
            if ((localBundle != null) && (localBundle.get("data") instanceof Bitmap))
                localBitmap = (Bitmap) localBundle.get("data");
            File localFile = new File(cropFilePath);
            if ((localBitmap == null) && (localFile.exists()))
                localBitmap = BitmapFactory.decodeFile(cropFilePath);
            // The crop file is removed after every read, whether or not it was used, so a later
            // call never picks this crop up again.
            localFile.delete();
        }
        catch (Exception localException)
        {
        }
        return localBitmap;
    }

    /**
     * A missing camera, gallery or crop app leaves the screen as it is.
     */
    private static void startForResult(Activity paramActivity, Intent paramIntent, int paramInt)
    {
        // When no activity can handle the intent, the exception is dropped, and onActivityResult
        // never sees this request code.
        try
        {
            paramActivity.startActivityForResult(paramIntent, paramInt);
        }
        catch (Exception localException)
        {
        }
    }
}
