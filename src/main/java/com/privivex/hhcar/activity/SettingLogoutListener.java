/*
 * Logs the user out: asks the activity to request logout, opens the login screen with type 1,
 * clears the shared session, finishes activities tracked by ActivityStack and resets the logged-in
 * flag.
 */
package com.privivex.hhcar.activity;

import android.content.DialogInterface;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.util.ActivityStack;

class SettingLogoutListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingLogoutListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestLogout();
        activity.openActivityWithType(LoginActivity.class, 1);
        activity.app.userSession = null;
        ActivityStack.finishAll();
        HhCarApplication.isLoggedIn = false;
    }
}
