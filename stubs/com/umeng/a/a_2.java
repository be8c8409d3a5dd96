// Stand-in for the Umeng analytics agent (session timing on pause and resume); it records nothing.
package com.umeng.a;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
