/*
 * Assorted Android helpers: opening the dialer or a browser through intents, sizing a ListView to
 * its full content height, checking for files on external storage, taking the last segment of a
 * path, and reading a raw resource as UTF-8 text. dialNumber and readRawText swallow their
 * failures. openUrl lets a failed startActivity throw to the caller.
 */
package com.privivex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;

public class SystemUtil
{
    public static void dialNumber(Context paramContext, String paramString)
    {
        try
        {
            Intent localIntent = new Intent();
            // ACTION_DIAL only fills in the number in the dialer and places no call; any failure,
            // such as having no dialer app, is ignored.
            localIntent.setAction("android.intent.action.DIAL");
            localIntent.setData(Uri.parse("tel:" + paramString));
            paramContext.startActivity(localIntent);
            return;
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * Sets the list height to the sum of each row's measured height, plus the dividers between
     * rows, plus paramInt and a fixed 20 pixels; a list with no adapter or no rows gets height 0.
     */
    public static void fitListViewHeight(ListView paramListView, int paramInt)
    {
        Adapter localAdapter = paramListView.getAdapter();
        if ((localAdapter != null) && (localAdapter.getCount() != 0))
        {
            int i = 0;
            for (int j = 0; j < localAdapter.getCount(); j++)
            {
                // Each row is built fresh, with no recycled view, and measured with unspecified
                // specs, so it takes its natural size rather than the list's width.
                View localView = localAdapter.getView(j, null, paramListView);
                localView.measure(0, 0);
                i += localView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams localLayoutParams1 = paramListView.getLayoutParams();
            // e.g. three 50 px rows with a 1 px divider give 150 + 2 = 152; a paramInt of 10 then
            // adds 30, for 182.
            localLayoutParams1.height = (paramListView.getDividerHeight() * (localAdapter.getCount() - 1) + i);
            localLayoutParams1.height += paramInt + 20;
            paramListView.setLayoutParams(localLayoutParams1);
            return;
        }
        ViewGroup.LayoutParams localLayoutParams2 = paramListView.getLayoutParams();
        localLayoutParams2.height = 0;
        paramListView.setLayoutParams(localLayoutParams2);
    }

    public static boolean fileExists(String folder, String fileName)
    {
        boolean bool = false;
        if ((isSdCardMounted()) && (fileName != null) && (fileName.length() != 0))
        {
            try
            {
                // The parts are joined with no separators added, so folder must start and end with
                // '/'.
                String str = Environment.getExternalStorageDirectory() + folder + fileName;
                if (new File(str).exists())
                    bool = true;
            }
            catch (Exception localException)
            {
            }
        }
        return bool;
    }

    public static String getFileName(String paramString)
    {
        if ((paramString != null) && (paramString.length() > 0))
        {
            int i = paramString.lastIndexOf('/');
            // Requiring i > 0 means a path whose only '/' is its first character returns ""; e.g.
            // "/a.jpg" gives "" while "x/a.jpg" gives "a.jpg".
            if (i > 0)
                return paramString.substring(i + 1);
        }
        return "";
    }

    public static boolean isSdCardMounted()
    {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static void openUrl(Context paramContext, String paramString)
    {
        String str = paramString;
        if (!str.startsWith("http"))
            str = "http://" + str;
        Uri localUri = Uri.parse(str);
        paramContext.startActivity(new Intent("android.intent.action.VIEW", localUri));
    }

    public static String readRawText(Context paramContext, int paramInt)
    {
        InputStream localInputStream = null;
        try
        {
            localInputStream = paramContext.getResources().openRawResource(paramInt);
            // Sizes the buffer from available() and fills it with a single read, then decodes the
            // bytes as UTF-8.
            byte[] arrayOfByte = new byte[localInputStream.available()];
            localInputStream.read(arrayOfByte);
            return new String(arrayOfByte, "UTF-8");
        }
        catch (Exception localException)
        {
            return "";
        }
        finally
        {
            try
            {
                // If openRawResource failed, the stream is still null; the NullPointerException
                // from close is swallowed here.
                localInputStream.close();
            }
            catch (Exception localException2)
            {
            }
        }
    }
}
