/*
 * Opens OtheruserInfoActivity for the poster of one PostListAdapter3 row, passing the post's owner
 * id under "owner_id" through ActivityLauncher.
 */
package com.taldetix.adapter;

import android.os.Bundle;
import android.view.View;

import com.taldetix.activity.OtheruserInfoActivity;
import com.taldetix.util.ActivityLauncher;

class AdapterOwnerClickListener implements View.OnClickListener {
	final PostListAdapter3 adapter;
	final int position;

	AdapterOwnerClickListener(PostListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The id is looked up in the adapter's current list at click time, using the position
		// fixed when the listener was built.
		bundle.putString("owner_id", adapter.posts.get(position).getOwner_id());
		ActivityLauncher.launch(adapter.context, OtheruserInfoActivity.class,
				bundle);
	}
}
