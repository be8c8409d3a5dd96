/*
 * Reads and writes string values in the private "HhCar" preferences file; a missing key reads as
 * an empty string, and each write is committed synchronously.
 */
package com.privivex.prefs;

import android.content.Context;

public class SharedPrefs
{
    public static String getString(Context context, String key)
    {
        return context.getSharedPreferences("HhCar", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value)
    {
        context.getSharedPreferences("HhCar", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
