package com.taldetix.adapter;

import android.content.Intent;
import android.view.View;

import com.taldetix.common.NormalDetailActivity;

import java.io.Serializable;

/**
 * Opens NormalDetailActivity with the post under the extra "PostInfo". The cast requires PostInfo
 * to be Serializable, or the click throws ClassCastException.
 */
class PostDetailClickListener implements View.OnClickListener {

    final int position;
    final PostListAdapter adapter;

    PostDetailClickListener(PostListAdapter postListAdapter, int pos) {
        this.adapter = postListAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, NormalDetailActivity.class);
        intent.putExtra("PostInfo", (Serializable) adapter.posts.get(position));
        adapter.context.startActivity(intent);


    }
}
