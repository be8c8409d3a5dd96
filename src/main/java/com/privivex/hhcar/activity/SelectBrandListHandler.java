/*
 * Once brands are loaded in the background, message 0 calls onBrandsLoaded on the selection
 * activity, on the Looper thread that built the handler; other codes are ignored.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class SelectBrandListHandler extends Handler {
    final SelectBrandListActivity activity;

    SelectBrandListHandler(SelectBrandListActivity selectbrandlistactivity) {
        activity = selectbrandlistactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onBrandsLoaded();
                break;
        }
        super.dispatchMessage(message);
    }
}
