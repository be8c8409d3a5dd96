/*
 * When the progress dialog is cancelled, marks the fragment's current request cancelled; with no
 * stored request it does nothing, and the dialog stays cached for reuse.
 */
package com.privivex.hhcar.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class ProgressCancelListener implements OnCancelListener {

    final BaseFragment fragment;

    ProgressCancelListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (this.fragment.request != null) {
            this.fragment.request.cancelled = true;
        }

    }

}
