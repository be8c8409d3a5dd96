package com.privivex.hhcar.activity;

import com.privivex.view.OnWheelChangedListener;
import com.privivex.view.WheelView;

class ReserveTimeWheelListener implements OnWheelChangedListener {
    final ReserveTimeActivity activity;

    ReserveTimeWheelListener(ReserveTimeActivity reservetimeactivity) {
        activity = reservetimeactivity;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // Only the new index j is used; the old index i and the wheel are ignored.
        activity.updateDateOptions(j);
    }
}
