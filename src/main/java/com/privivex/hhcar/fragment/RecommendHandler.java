/*
 * Handler owned by RecommendPostFragment that runs onPostsLoaded on message 0, which onSuccess
 * sends only after a non-empty page; other codes just reach the default dispatch.
 */
package com.privivex.hhcar.fragment;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {

    final RecommendPostFragment fragment;

    RecommendHandler(RecommendPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {

        switch (msg.what) {
            case 0:
                this.fragment.onPostsLoaded(); //一页帖子加载完
                break;
        }

        super.dispatchMessage(msg);
    }

}
