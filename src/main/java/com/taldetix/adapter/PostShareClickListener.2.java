package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ShareHelper;

/**
 * Shares the post at the position bound when the row was last shown.
 */
class PostShareClickListener implements View.OnClickListener {
    PostListAdapter2 adapter;
    int position;

    PostShareClickListener(PostListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.sharePost(adapter.context, adapter.posts.get(position));
    }
}
