/*
 * Shows the update dialog for message 0; no base dispatch follows, so Runnables posted to this
 * handler and handleMessage are not run.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.showUpdateDialog();
                break;
        }
    }

}
