// Stand-in for the Baidu map SDK's initialiser; the stand-in map needs no native engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Empty here, unlike the real SDK, which sets up the map engine and must run before any map
     * view is made.
     */
    public static void initialize(Context context) {
    }
}
