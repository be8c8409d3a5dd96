/*
 * Calls onCompaniesLoaded on the insurance company list activity when message 0 arrives, running
 * on the Looper thread the handler was constructed on; other codes pass only to the base dispatch.
 */
package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 保险公司选择
 */
class SelectInsuranceCompanyListHandler extends Handler {
    final SelectInsuranceCompanyListActivity activity;

    SelectInsuranceCompanyListHandler(
            SelectInsuranceCompanyListActivity selectinsurancecompanylistactivity) {
        activity = selectinsurancecompanylistactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.onCompaniesLoaded();
                break;
        }
        super.dispatchMessage(message);
    }
}
