package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ShareHelper;

/**
 * Shares whatever post is at the captured position at the moment of the click.
 */
class PostShareClickListener implements View.OnClickListener {

    final int position;
    final PostListAdapter adapter;

    PostShareClickListener(PostListAdapter postListAdapter, int pos) {
        this.adapter = postListAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.sharePost(adapter.context, adapter.posts.get(position));
    }
}
