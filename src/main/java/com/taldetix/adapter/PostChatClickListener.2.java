package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.HashUtil;

/**
 * Opens a chat with the post's author. The chat user id is the MD5 of the author's phone, so it
 * must match how that id is derived elsewhere.
 */
class PostChatClickListener implements View.OnClickListener {
    PostListAdapter2 adapter;
    int position;

    PostChatClickListener(PostListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putString("userId", HashUtil.md5(adapter.posts.get(position).getPhone()));
        data.putString("name", adapter.posts.get(position).getName());
        ActivityLauncher.startActivity(adapter.context, ChatActivity.class, data);
    }
}
