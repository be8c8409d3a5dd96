/*
 * On message 0 it reports success, stores the new password in the shared user session, lets the
 * activity persist it and closes the screen; other codes do nothing.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class ModifyPasswordHandler extends Handler {
    final ModifyPasswordActivity activity;

    ModifyPasswordHandler(ModifyPasswordActivity modifypasswordactivity) {
        activity = modifypasswordactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.showToastText("修改成功");
                activity.app.userSession.password = activity.newPassword;
                activity.savePasswordIfSaved();
                activity.finish();
                break;
        }
        // The base dispatch still runs, so posted Runnables are not lost.
        super.dispatchMessage(message);
    }
}
