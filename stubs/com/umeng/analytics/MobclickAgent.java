// Stand-in for the Umeng analytics agent (session timing on pause and resume); it records nothing.
// The served com.umeng.umsdk jars are built for Android's runtime and fail the JVM's bytecode check.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
