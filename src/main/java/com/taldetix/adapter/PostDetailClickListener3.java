/*
 * Opens NormalDetailActivity for one PostAdapter post, handing over the PostInfo object itself as
 * the "PostInfo" extra.
 */
package com.taldetix.adapter;

import android.content.Intent;
import android.view.View;

import com.taldetix.common.NormalDetailActivity;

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
        // For putExtra to accept it, PostInfo has to be Serializable or Parcelable.
        intent.putExtra("PostInfo", owner.posts.get(position));
        owner.context.startActivity(intent);
    }

}
