/*
 * When models have loaded, message 0 calls onModelsLoaded on the model selection activity, on the
 * Looper thread that created the handler; every other code is ignored.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class SelectModelListHandler extends Handler {
    final SelectModelListActivity activity;

    SelectModelListHandler(SelectModelListActivity selectmodellistactivity) {
        activity = selectmodellistactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onModelsLoaded();
                break;
        }
        super.dispatchMessage(message);
    }
}
