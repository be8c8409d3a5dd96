/*
 * Message 0 calls onAreasLoaded on the sale shop area selection activity, running on the Looper
 * thread the handler was constructed on; any other what value changes nothing here.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class SelectSaleShopAreaListHandler extends Handler {
    final SelectSaleShopAreaListActivity activity;

    SelectSaleShopAreaListHandler(
            SelectSaleShopAreaListActivity selectsaleshoparealistactivity) {
        activity = selectsaleshoparealistactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onAreasLoaded();
                break;
        }
        super.dispatchMessage(message);
    }
}
