/*
 * Runs ActivityContentActivity callbacks for message codes 0 and 2 on the looper thread this
 * handler was created on, then hands every message to the base Handler dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ActivityContentDispatchHandler extends Handler {
    final ActivityContentActivity activity;

    ActivityContentDispatchHandler(ActivityContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        // Codes are 0 and 2; what 1 is not handled here, so posting it does nothing.
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onDetailLoaded();
                break;
            case 2:
                activity.onCollectChanged();
                break;
        }
        // Base dispatch runs after the switch for every code, so a Runnable or Callback attached
        // to the message still runs.
        super.dispatchMessage(message);
    }
}
