/*
 * Confirms a booking: message 1 shows a success toast and then closes the screen.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ReserveConfirmHandler extends Handler {
    final ReserveConfirmActivity activity;

    ReserveConfirmHandler(ReserveConfirmActivity reserveconfirmactivity) {
        activity = reserveconfirmactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            // Only 1 is handled; code 0 and all others are ignored, so the screen stays open.
            case 1:
                activity.showToastText("预约成功");
                activity.finish();
                break;
        }
        super.dispatchMessage(message);
    }
}
