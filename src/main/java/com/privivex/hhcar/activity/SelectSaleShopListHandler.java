/*
 * Calls onShopsLoaded on the sale shop selection activity for message 0, on the Looper thread the
 * handler belongs to; other codes reach only the base dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class SelectSaleShopListHandler extends Handler {
    final SelectSaleShopListActivity activity;

    SelectSaleShopListHandler(SelectSaleShopListActivity selectsaleshoplistactivity) {
        activity = selectsaleshoplistactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onShopsLoaded();
                break;
        }
        super.dispatchMessage(message);
    }
}
