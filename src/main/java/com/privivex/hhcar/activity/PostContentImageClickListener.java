package com.privivex.hhcar.activity;

import android.view.View;

import com.privivex.hhcar.model.PhotoItem;

class PostContentImageClickListener implements android.view.View.OnClickListener {
    final PostContentActivity activity;
    private final int position;

    PostContentImageClickListener(PostContentActivity postcontentactivity, int i) {
        activity = postcontentactivity;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // position is fixed at creation; if photoList shrinks later, get throws
        // IndexOutOfBoundsException.
        String s = "http://www.autoforum.example" + ((PhotoItem) activity.post.attachments.get(position)).title;
        activity.showImagePopup(s);
    }
}
