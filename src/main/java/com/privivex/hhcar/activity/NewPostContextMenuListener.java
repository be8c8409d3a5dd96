/*
 * A click opens the context menu registered for the clicked view; the held activity is never read.
 */
package com.privivex.hhcar.activity;

import android.view.View;

class NewPostContextMenuListener implements android.view.View.OnClickListener {
    final NewPostActivity activity;

    NewPostContextMenuListener(NewPostActivity newpostactivity) {
        activity = newpostactivity;
    }

    @Override
    public void onClick(View view) {
        view.showContextMenu();
    }
}
