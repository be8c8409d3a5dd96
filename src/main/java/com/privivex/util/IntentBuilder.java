/*
 * Turns a local file path into an ACTION_VIEW intent. The intent's MIME type comes from the last
 * extension in the file name, so the system can pick a viewer, or the package installer for an
 * apk.
 */
package com.privivex.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Builds the view intent for a local file, such as a downloaded upgrade package.
 */
public class IntentBuilder
{
    public static Intent buildOpenFileIntent(String paramString)
    {
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed when the intent is started from a context that is not an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setDataAndType(Uri.fromFile(new File(paramString)), getMimeType(paramString));
        return localIntent;
    }

    /**
     * An unknown extension falls back to the any-type MIME, so the system offers every viewer.
     */
    private static String getMimeType(String paramString)
    {
        String str = new File(paramString).getName();
        // Only the part after the last dot counts, lowercased with a fixed locale, so "pkg.tar.GZ"
        // gives "gz". A name with no dot gives an empty extension, which then goes to the map
        // lookup.
        int i = str.lastIndexOf('.');
        String str1 = i < 0 ? "" : str.substring(i + 1).toLowerCase(Locale.US);
        // apk is matched by hand, so packages always get the installer type whatever the map
        // holds.
        if ("apk".equals(str1))
            return "application/vnd.android.package-archive";
        String str2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str1);
        return str2 == null ? "*/*" : str2;
    }
}
