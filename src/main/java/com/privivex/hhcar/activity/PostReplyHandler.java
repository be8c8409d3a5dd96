/*
 * Calls onReplySuccess on the reply activity for message 0, on the Looper thread the handler was
 * built on; other message codes are ignored here.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class PostReplyHandler extends Handler {
    final PostReplyActivity activity;

    PostReplyHandler(PostReplyActivity postreplyactivity) {
        activity = postreplyactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onReplySuccess();
                break;
        }
        super.dispatchMessage(message);
    }
}
