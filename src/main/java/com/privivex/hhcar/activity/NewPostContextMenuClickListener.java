/*
 * Opens the clicked view's own context menu, so what appears depends on that view's registration;
 * the activity field is unused.
 */
package com.privivex.hhcar.activity;

import android.view.View;

class NewPostContextMenuClickListener implements android.view.View.OnClickListener {
    final NewPostActivity activity;

    NewPostContextMenuClickListener(NewPostActivity newpostactivity) {
        activity = newpostactivity;
    }

    @Override
    public void onClick(View view) {
        view.showContextMenu();
    }
}
