/*
 * On any dialog button, hands the upgrade info's url to openOrDownloadFile; upgradeInfo must be
 * set before the dialog is clicked.
 */
package com.privivex.hhcar.activity;

import android.content.DialogInterface;

class SettingConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingConfirmListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openOrDownloadFile(activity.upgradeInfo.url);
    }
}
