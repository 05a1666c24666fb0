package com.taldetix.adapter;

import android.content.Intent;
import android.view.View;

import com.taldetix.common.NormalDetailActivity;

import java.io.Serializable;

/**
 * Opens the detail screen for the post at the position captured when this listener was made.
 */
class PostDetailClickListener3 implements View.OnClickListener {
    final PostAdapter owner;
    final int position;

    PostDetailClickListener3(PostAdapter adapter, int pos) {
        this.owner = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.context, NormalDetailActivity.class);
        // The cast requires the post object to implement Serializable, or it throws here.
        intent.putExtra("PostInfo", (Serializable) owner.posts.get(position));
        owner.context.startActivity(intent);
    }

}
