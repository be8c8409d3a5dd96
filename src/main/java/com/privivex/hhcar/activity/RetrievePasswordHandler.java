/*
 * Updates the password retrieval screen: 0 reports that the verification code was sent, 1
 * completes retrieval, 2 re-enables the code button and restores its label.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class RetrievePasswordHandler extends Handler {
    final RetrievePasswordActivity activity;

    RetrievePasswordHandler(RetrievePasswordActivity retrievepasswordactivity) {
        activity = retrievepasswordactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                // Case 0 changes only the button label; only case 2 sets the button enabled again.
                activity.showToastText("获取验证码成功，请注意短信");
                activity.checkCodeButton.setText("获取成功");
                break;
            case 1:
                activity.onPasswordRetrieved();
                break;
            case 2:
                activity.checkCodeButton.setEnabled(true);
                activity.checkCodeButton.setText("获取验证码");
                break;
        }
        super.dispatchMessage(message);
    }

}
