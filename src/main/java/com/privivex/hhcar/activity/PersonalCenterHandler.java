/*
 * After a profile edit, message 0 copies the new avatar path from the activity's edit result into
 * the shared user session and then reloads the displayed user info.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class PersonalCenterHandler extends Handler {
    final PersonalCenterActivity activity;

    PersonalCenterHandler(PersonalCenterActivity personalcenteractivity) {
        activity = personalcenteractivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                // The session profile is replaced before loadUserInfo runs; a null editResult.userInfo
                // throws here.
                activity.app.userSession.avatarPath = activity.editResult.userInfo.avatarPath;
                activity.loadUserInfo();
                break;
        }
        // Other codes reach only the base dispatch, which still runs any posted Runnable.
        super.dispatchMessage(message);
    }
}
