/*
 * Opens the profile screen of the tapped post's owner. It passes the owner id under "owner_id" in
 * a Bundle through ActivityLauncher, using the position captured when the row was bound.
 */
package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.taldetix.activity.OtheruserInfoActivity;
import com.taldetix.util.ActivityLauncher;

class PostOwnerClickListener implements View.OnClickListener {
    PostListAdapter2 adapter;
    int position;

    PostOwnerClickListener(PostListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putString("owner_id", adapter.posts.get(position).getOwner_id());
        ActivityLauncher.startActivity(adapter.context, OtheruserInfoActivity.class, data);
    }
}
