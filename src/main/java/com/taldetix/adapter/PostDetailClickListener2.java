/*
 * Opens the detail screen for the tapped post, passing the PostInfo at the position captured when
 * the row was bound.
 */
package com.taldetix.adapter;

import android.content.Intent;
import android.view.View;

import com.taldetix.common.PlaygroundOrderDetailActivity;

class PostDetailClickListener2 implements View.OnClickListener {
    PostListAdapter2 adapter;
    int position;

    PostDetailClickListener2(PostListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, PlaygroundOrderDetailActivity.class);
        intent.putExtra("PostInfo", adapter.posts.get(position));
        // The target class is already set explicitly, so this action does not choose the activity;
        // it only travels with the intent for the opened screen to read.
        intent.setAction("com.taldetix.list.detail");
        adapter.context.startActivity(intent);
    }
}
