/*
 * Message 0 tells the post list activity to append a page; the no-argument Handler constructor
 * ties it to its creating thread's Looper.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class PostListHandler extends Handler {
    final PostListActivity activity;

    PostListHandler(PostListActivity postlistactivity) {
        activity = postlistactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.appendPage();
                break;
        }
        super.dispatchMessage(message);
    }
}
