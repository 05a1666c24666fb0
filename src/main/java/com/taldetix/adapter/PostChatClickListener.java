package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.HashUtil;

/**
 * Starts a chat with a post's author. The chat user id is the MD5 of the author's phone, and the
 * post's name is passed as name. Built for a PostListAdapter row or a PostListAdapter2 row; the
 * other adapter field stays null.
 */
class PostChatClickListener implements View.OnClickListener {

    final int position;
    final PostListAdapter adapter;
    final PostListAdapter2 adapter2;

    PostChatClickListener(PostListAdapter postListAdapter, int pos) {
        this.adapter = postListAdapter;
        this.adapter2 = null;
        this.position = pos;
    }

    PostChatClickListener(PostListAdapter2 adapter, int position) {
        this.adapter = null;
        this.adapter2 = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter2 != null) {
            Bundle data = new Bundle();
            data.putString("userId", HashUtil.md5(adapter2.posts.get(position).getPhone()));
            data.putString("name", adapter2.posts.get(position).getName());
            ActivityLauncher.startActivity(adapter2.context, ChatActivity.class, data);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("userId", HashUtil.md5(adapter.posts.get(position)
                .getPhone()));
        bundle.putString("name", adapter.posts.get(position).getName());
        ActivityLauncher
                .startActivity(adapter.context, ChatActivity.class, bundle);

    }
}
