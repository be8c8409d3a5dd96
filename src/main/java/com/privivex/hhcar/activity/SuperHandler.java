/*
 * Common failure messages for the base activity: 100 shows the activity's error text, 101 the
 * generic data error, 102 a network timeout.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

import com.privivex.hhcar.R;

class SuperHandler extends Handler {
    final SuperActivity activity;

    SuperHandler(SuperActivity superactivity) {
        activity = superactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 100:
                // A null or empty errorMessage is replaced by the dataError string, so the
                // message is never blank.
                if(activity.errorMessage==null||activity.errorMessage.length()==0)
                    activity.errorMessage = activity.resources.getString(R.string.dataError);
                activity.showToastText(activity.errorMessage);
                break;
            // 101 ignores errorMessage and always shows the data error resource.
            case 101:
                activity.showToastResource(R.string.dataError);
                break;
            case 102:
                // The dialog is dismissed and cleared so a later timeout does not dismiss it
                // again; a null dialog goes straight to the toast.
                if(activity.loadingDialog!=null){
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                activity.showToastText("联网超时");
                break;
        }
        super.dispatchMessage(message);
    }
}
