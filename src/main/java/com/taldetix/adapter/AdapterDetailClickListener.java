/*
 * Opens NormalDetailActivity for one post of a PostListAdapter3 row and passes that post under the
 * "PostInfo" extra.
 */
package com.taldetix.adapter;

import android.content.Intent;
import android.view.View;

import com.taldetix.common.NormalDetailActivity;

class AdapterDetailClickListener implements View.OnClickListener {
	final PostListAdapter3 adapter;
	final int position;

	AdapterDetailClickListener(PostListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, NormalDetailActivity.class);
		// The post is read when the row is clicked, so position must still be in range of
		// adapter.posts at that moment.
		intent.putExtra("PostInfo", adapter.posts.get(position));
		adapter.context.startActivity(intent);
	}
}
