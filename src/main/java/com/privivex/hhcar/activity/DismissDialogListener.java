package com.privivex.hhcar.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the stored activity is never used.
 */
class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final MyPositionActivity activity;

    DismissDialogListener(MyPositionActivity mypositionactivity) {
        activity = mypositionactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
