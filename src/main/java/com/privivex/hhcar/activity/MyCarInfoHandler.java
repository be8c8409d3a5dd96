/*
 * Routes two message codes to the car-info activity: 0 calls refreshMaintenance and 1 calls
 * openChat, both on the handler's Looper thread; other codes are ignored.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class MyCarInfoHandler extends Handler {
    final MyCarInfoActivity activity;

    MyCarInfoHandler(MyCarInfoActivity mycarinfoactivity) {
        activity = mycarinfoactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.refreshMaintenance();
                break;
            case 1:
                activity.openChat();
                break;
        }
        super.dispatchMessage(message);
    }
}
