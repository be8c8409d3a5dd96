/*
 * Delivers message 0 to onSaveSuccess on the activity's thread; other what codes reach only the
 * base Handler dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ModifyUserDataHandler extends Handler {
    final ModifyUserDataActivity activity;

    /**
     * The no-argument Handler constructor binds this handler to the calling thread's Looper.
     */
    ModifyUserDataHandler(ModifyUserDataActivity modifyuserdataactivity) {
        activity = modifyuserdataactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onSaveSuccess();
                break;
        }
        super.dispatchMessage(message);
    }
}
