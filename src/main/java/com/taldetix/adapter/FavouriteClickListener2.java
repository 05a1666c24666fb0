/*
 * Sends a favourite toggle for one PostListAdapter3 post by starting a FavouriteTask, which later
 * updates the adapter's caches and the given row holder.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

class FavouriteClickListener2 implements View.OnClickListener {
	final PostListAdapter3 adapter;
	final int position;
	final PostItemHolder holder;

	FavouriteClickListener2(PostListAdapter3 adapter, int position,
			PostItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// After the URL come the access_token read from preferences, dest_type "1" and the post id
		// as text, each preceded by its name.
		new FavouriteTask(this, adapter.context)
				.execute(
						ApiUrls.FAVOURITE_URL,
						"access_token",
						PreferencesHelper.getInstance(adapter.context).getString(
								"access_token"), "dest_type",
						"1",
						"id",
						"" + adapter.posts
								.get(position).getId());
	}

}
