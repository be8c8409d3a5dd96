package com.privivex.hhcar.activity;

import android.content.DialogInterface;

import com.baidu.mapapi.navi.BaiduMapNavigation;

class NaviDialogOkListener implements android.content.DialogInterface.OnClickListener {
    final MyPositionActivity activity;

    NaviDialogOkListener(MyPositionActivity mypositionactivity) {
        activity = mypositionactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before BaiduMapNavigation is called; the button index is ignored.
        dialog.dismiss();
        BaiduMapNavigation.getLatestBaiduMapApp(activity);
    }
}
