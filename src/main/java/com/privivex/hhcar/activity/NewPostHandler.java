/*
 * Hands message 0 to onPostSuccess on the new-post activity, running on the Looper of the thread
 * that constructed it; any other what value does nothing.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class NewPostHandler extends Handler {
    final NewPostActivity activity;

    NewPostHandler(NewPostActivity newpostactivity) {
        activity = newpostactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onPostSuccess();
                break;
        }
        super.dispatchMessage(message);
    }
}
