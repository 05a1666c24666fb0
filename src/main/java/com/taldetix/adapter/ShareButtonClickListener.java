package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ShareHelper;

/**
 * Shares the post at the position captured when this listener was made.
 */
class ShareButtonClickListener implements View.OnClickListener {
    final PostAdapter owner;
    final int position;

    ShareButtonClickListener(PostAdapter self, int position) {
        this.owner = self;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        ShareHelper.sharePost(owner.context, owner.posts
                .get(position));
    }
}
