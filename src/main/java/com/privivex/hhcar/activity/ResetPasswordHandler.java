/*
 * Forwards message 0 to onResetSuccess on the reset-password activity, on the Looper thread the
 * handler belongs to; other what values reach only the base dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ResetPasswordHandler extends Handler {
    final ResetPasswordActivity activity;

    ResetPasswordHandler(ResetPasswordActivity resetpasswordactivity) {
        activity = resetpasswordactivity;
    }

    @Override
    public void dispatchMessage(Message message) {

        switch (message.what) {
            default:
                break;
            case 0:
                activity.onResetSuccess();
                break;
        }
        super.dispatchMessage(message);
    }

}
