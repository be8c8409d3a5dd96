/*
 * Drives the post content screen from background results, mapping message codes to the detail
 * display and the favourite confirmation toast, on the Looper thread the handler was created on.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class PostContentHandler extends Handler {
    final PostContentActivity activity;

    PostContentHandler(PostContentActivity postcontentactivity) {
        activity = postcontentactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                // 0 shows the loaded detail; 1 only shows a toast and changes no state here.
                activity.onDetailLoaded();
                break;
            case 1:
                activity.showToastText("收藏成功");
                break;
        }
        super.dispatchMessage(message);
    }
}
