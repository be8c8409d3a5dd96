package com.privivex.hhcar.activity;

import com.privivex.view.OnWheelChangedListener;
import com.privivex.view.WheelView;

class ReserveTimeWheelListener implements OnWheelChangedListener {
    final ReserveTimeActivity activity;

    ReserveTimeWheelListener(ReserveTimeActivity reservetimeactivity) {
        activity = reservetimeactivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only newValue, the new index, is used; oldValue and the wheel are ignored.
        activity.updateDateOptions(newValue);
    }
}
