package com.privivex.prefs;

import android.content.Context;

public class SharedPrefs
{
    /**
     * Reads from the private "HhCar" preferences file. A missing key gives an empty string.
     */
    public static String getString2(Context paramContext, String paramString)
    {
        return paramContext.getSharedPreferences("HhCar", Context.MODE_PRIVATE).getString(paramString, "");
    }

    public static void putString2(Context paramContext, String paramString1, String paramString2)
    {
        // commit() writes synchronously before returning.
        paramContext.getSharedPreferences("HhCar", Context.MODE_PRIVATE).edit().putString(paramString1, paramString2).commit();
    }
}
