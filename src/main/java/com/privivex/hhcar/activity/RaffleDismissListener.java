/*
 * Closes the raffle info popup and then clears the field, so a repeated click finds null and does
 * nothing at all.
 */
package com.privivex.hhcar.activity;

import android.view.View;

class RaffleDismissListener implements android.view.View.OnClickListener {
    final RaffleActivity activity;

    RaffleDismissListener(RaffleActivity raffleactivity) {
        activity = raffleactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.infoPopup != null) {
            activity.infoPopup.dismiss();
            activity.infoPopup = null;
        }
    }
}
