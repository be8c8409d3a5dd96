/*
 * Message 0 makes the reservation activity show the user's reservations through showMyReserves, on
 * the handler's Looper thread; other codes change nothing.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ReserveHandler extends Handler {
    final ReserveActivity activity;

    ReserveHandler(ReserveActivity reserveactivity) {
        activity = reserveactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.showMyReserves();
                break;
        }
        super.dispatchMessage(message);
    }
}
