/*
 * Opens an image popup for one attachment of the shown post; each listener keeps the attachment
 * index it was built for.
 */
package com.privivex.hhcar.activity;

import android.view.View;

import com.privivex.hhcar.model.PhotoItem;

class PostContentImageClickListener implements android.view.View.OnClickListener {
    final PostContentActivity activity;
    private final int position;

    PostContentImageClickListener(PostContentActivity postcontentactivity, int position) {
        activity = postcontentactivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // position is fixed at creation; if the attachments shrink later, get throws
        // IndexOutOfBoundsException.
        String url = "http://www.autoforum.example" + ((PhotoItem) activity.post.attachments.get(position)).title;
        activity.showImagePopup(url);
    }
}
