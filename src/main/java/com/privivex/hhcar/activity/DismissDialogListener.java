/*
 * Closes whichever dialog was clicked, whatever the button index; the MyPositionActivity it holds
 * is never read.
 */
package com.privivex.hhcar.activity;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final MyPositionActivity activity;

    DismissDialogListener(MyPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
