/*
 * Opens ChatActivity with the poster of one PostAdapter row. "userId" gets the HashUtil.md5 value
 * of the post's phone and "name" gets the post's name.
 */
package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.HashUtil;

class ChatUserClickListener implements View.OnClickListener {
    final PostAdapter owner;
    final int position;

    ChatUserClickListener(PostAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Both values come from owner.posts at click time, by the position fixed when the listener
        // was built.
        bundle.putString("userId", HashUtil.md5(owner.posts
                .get(position).getPhone()));
        bundle.putString("name", owner.posts.get(position).getName());
        ActivityLauncher.launch(owner.context, ChatActivity.class,
                bundle);
    }
}
