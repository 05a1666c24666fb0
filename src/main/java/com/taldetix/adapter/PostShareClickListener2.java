/*
 * Shares one PostListAdapter3 post through ShareHelper.sharePost, reading the post at click time
 * by its bound position.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ShareHelper;

class PostShareClickListener2 implements View.OnClickListener {
	final PostListAdapter3 adapter;
	final int position;

	PostShareClickListener2(PostListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ShareHelper.sharePost(adapter.context, adapter.posts.get(position));
	}
}
