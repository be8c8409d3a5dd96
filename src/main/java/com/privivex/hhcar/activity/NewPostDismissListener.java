/*
 * Closes the new-post popup window when clicked; a null popup is skipped, and the field keeps its
 * reference after dismissing.
 */
package com.privivex.hhcar.activity;

import android.view.View;

class NewPostDismissListener implements android.view.View.OnClickListener {
    final NewPostActivity activity;

    NewPostDismissListener(NewPostActivity newpostactivity) {
        activity = newpostactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
