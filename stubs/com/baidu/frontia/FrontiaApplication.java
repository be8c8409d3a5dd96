// Stand-in for the Baidu Frontia SDK's application base class (push runtime); it starts nothing.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
