package com.privivex.hhcar.activity;

import android.os.Handler;
import android.os.Message;

class EvaluateHandler extends Handler {
    final MaintenanceEvaluateActivity activity;

    EvaluateHandler(MaintenanceEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                break;
            // finish() only schedules closing, so the record is still marked evaluated after it on the
            // same pass.
            case 0:
                activity.showToastText("感谢您的评价！");
                activity.finish();
                activity.app.maintenanceRecord.evaluated = true;
                break;
        }
        super.dispatchMessage(message);
    }
}
