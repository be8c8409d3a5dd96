/*
 * Dismisses the post content popup when clicked and does nothing if none exists; the reference is
 * not cleared afterwards.
 */
package com.privivex.hhcar.activity;

import android.view.View;

class PostContentDismissListener implements android.view.View.OnClickListener {
    final PostContentActivity activity;

    PostContentDismissListener(PostContentActivity postcontentactivity) {
        activity = postcontentactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
