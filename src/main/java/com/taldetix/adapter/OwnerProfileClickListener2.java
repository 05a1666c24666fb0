/*
 * Opens OtheruserInfoActivity for the poster of one PostAdapter row, passing the post's owner id
 * under "owner_id".
 */
package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.taldetix.activity.OtheruserInfoActivity;
import com.taldetix.util.ActivityLauncher;

class OwnerProfileClickListener2 implements View.OnClickListener {
    final PostAdapter owner;
    final int position;

    OwnerProfileClickListener2(PostAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The post is fetched at click time, so position must still index owner.posts then.
        bundle.putString("owner_id", owner.posts.get(position).getOwner_id());
        ActivityLauncher.launch(owner.context, OtheruserInfoActivity.class,
                bundle);
    }
}
