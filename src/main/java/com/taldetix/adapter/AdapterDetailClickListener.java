package com.taldetix.adapter;

import android.content.Intent;
import android.view.View;

import com.taldetix.common.NormalDetailActivity;

import java.io.Serializable;

/**
 * Opens the detail screen for the post at the position captured when the row was bound.
 */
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
		// The cast requires PostInfo to implement Serializable, or it throws here.
		intent.putExtra("PostInfo", (Serializable) adapter.posts.get(position));
		adapter.context.startActivity(intent);
	}
}
