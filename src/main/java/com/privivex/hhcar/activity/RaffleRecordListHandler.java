/*
 * Appends the next batch of raffle records when message 0 arrives, on the Looper thread the
 * handler was constructed on; every other what value does nothing.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class RaffleRecordListHandler extends Handler {
    final RaffleRecordListActivity activity;

    RaffleRecordListHandler(RaffleRecordListActivity raffleRecordListActivity) {
        activity = raffleRecordListActivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.appendRecords();
                break;
        }
        super.dispatchMessage(message);
    }
}
