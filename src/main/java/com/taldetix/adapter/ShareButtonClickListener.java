/*
 * Shares one PostAdapter post through ShareHelper.sharePost, looking the post up in owner.posts
 * when the button is clicked.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ShareHelper;

class ShareButtonClickListener implements View.OnClickListener {
    final PostAdapter owner;
    final int position;

    ShareButtonClickListener(PostAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.sharePost(owner.context, owner.posts
                .get(position));
    }
}
