/*
 * Opens ChatActivity with the poster of one PostListAdapter3 row. It passes the HashUtil.md5 value
 * of the post's phone as "userId" and the post's name as "name".
 */
package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.HashUtil;

class ChatPostClickListener implements View.OnClickListener {
	final PostListAdapter3 adapter;
	final int position;

	ChatPostClickListener(PostListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The chat id is derived from the phone instead of being passed as is, and both extras are
		// read at click time.
		bundle.putString("userId",
				HashUtil.md5(adapter.posts.get(position).getPhone()));
		bundle.putString("name", adapter.posts.get(position).getName());
		ActivityLauncher.launch(adapter.context, ChatActivity.class, bundle);
	}
}
