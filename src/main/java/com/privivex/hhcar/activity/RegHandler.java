/*
 * Reflects registration results: 0 confirms success, closes the screen and stores the registered
 * user on the application; 1 and 2 set the username status to unavailable or available.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class RegHandler extends Handler {
    final RegActivity activity;

    RegHandler(RegActivity regactivity) {
        activity = regactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.showToastText("注册成功");
                activity.finish();
                // finish only schedules closing, so this assignment still runs.
                activity.app.registeredUser = activity.userInfo;
                break;
            case 1:
                activity.usernameStatus.setText("无法注册");
                break;
            case 2:
                activity.usernameStatus.setText("可以注册");
                break;
        }
        super.dispatchMessage(message);
    }
}
