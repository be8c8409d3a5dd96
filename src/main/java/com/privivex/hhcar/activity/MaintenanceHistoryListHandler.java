/*
 * Turns message 0 into a call to the history activity's onPageLoaded, on the Looper thread the
 * handler was created on; every other what value is ignored.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class MaintenanceHistoryListHandler extends Handler {
    final MaintenanceHistoryListActivity activity;

    MaintenanceHistoryListHandler(MaintenanceHistoryListActivity maintenancehistorylistactivity) {
        activity = maintenancehistorylistactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onPageLoaded();
                break;
        }
        // The base dispatch still runs afterward, so posted Runnables are not skipped.
        super.dispatchMessage(message);
    }
}
