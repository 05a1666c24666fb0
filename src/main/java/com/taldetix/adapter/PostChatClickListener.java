package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.HashUtil;

/**
 * Starts a chat with a post's author. The chat user id is the MD5 of the author's phone, and the
 * post's name is passed as name.
 */
class PostChatClickListener implements View.OnClickListener {

    final int position;
    final PostListAdapter adapter;

    PostChatClickListener(PostListAdapter postListAdapter, int pos) {
        this.adapter = postListAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putString("userId", HashUtil.md5(adapter.posts.get(position)
                .getPhone()));
        bundle.putString("name", adapter.posts.get(position).getName());
        ActivityLauncher
                .startActivity(adapter.context, ChatActivity.class, bundle);

    }
}
