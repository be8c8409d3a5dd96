/*
 * On message 0 the score activity refreshes through updateView, on the Looper thread that created
 * the handler; other codes change nothing.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class MyScoreHandler extends Handler {
    final MyScoreActivity activity;

    MyScoreHandler(MyScoreActivity myscoreactivity) {
        activity = myscoreactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.updateView();
                break;
        }
        super.dispatchMessage(message);
    }
}
