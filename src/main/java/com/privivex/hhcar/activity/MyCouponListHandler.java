/*
 * Message 0 makes the coupon list activity append a page; the no-argument constructor binds the
 * handler to the creating thread's Looper, where it runs.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class MyCouponListHandler extends Handler {
    final MyCouponListActivity activity;

    MyCouponListHandler(MyCouponListActivity mycouponlistactivity) {
        activity = mycouponlistactivity;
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
