package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ShareHelper;

/**
 * Shares whatever post is at the captured position at the moment of the click. Built for a
 * PostListAdapter row or a PostListAdapter2 row; the other adapter field stays null.
 */
class PostShareClickListener implements View.OnClickListener {

    final int position;
    final PostListAdapter adapter;
    final PostListAdapter2 adapter2;

    PostShareClickListener(PostListAdapter postListAdapter, int pos) {
        this.adapter = postListAdapter;
        this.adapter2 = null;
        this.position = pos;
    }

    PostShareClickListener(PostListAdapter2 adapter, int position) {
        this.adapter = null;
        this.adapter2 = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter2 != null) {
            ShareHelper.sharePost(adapter2.context, adapter2.posts.get(position));
            return;
        }
        ShareHelper.sharePost(adapter.context, adapter.posts.get(position));
    }
}
