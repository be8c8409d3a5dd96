/*
 * Steps the raffle screen through its states from posted messages: 0 applies raffle info, 1 starts
 * the spin, 2 shows the result and 30 highlights an item.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class RaffleHandler extends Handler {
    final RaffleActivity activity;

    RaffleHandler(RaffleActivity raffleactivity) {
        activity = raffleactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.applyRaffleInfo();
                break;
            case 1:
                activity.startSpin();
                break;
            case 2:
                activity.showResult();
                break;
            // 30 stands apart from 0 to 2; any other code, such as 3, is ignored.
            case 30:
                activity.highlightItem();
                break;
        }
        super.dispatchMessage(message);
    }
}
