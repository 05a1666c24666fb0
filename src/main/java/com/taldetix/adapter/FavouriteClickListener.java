package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

/**
 * Sends a favourite toggle for the post at the captured position, with dest_type "1". The access
 * token is read from preferences at click time, not at bind time. Built either for a
 * PostInfoAdapter row (reply to FavouriteCallback) or for a PostListAdapter row (reply to
 * FavouriteRequestTask); the other adapter field stays null.
 */
class FavouriteClickListener implements View.OnClickListener {
	final PostInfoAdapter adapter;
	final PostListAdapter listAdapter;
	final int position;
	final PostViewHolder holder;

	FavouriteClickListener(PostInfoAdapter adapter,int position,PostViewHolder holder) {
		this.adapter=adapter;
		this.listAdapter=null;
		this.position=position;
		this.holder=holder;
	}

	FavouriteClickListener(PostListAdapter postListAdapter, int pos, PostViewHolder holder) {
		this.adapter = null;
		this.listAdapter = postListAdapter;
		this.position = pos;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (listAdapter != null) {
			FavouriteRequestTask favouriteRequestTask = new FavouriteRequestTask(
					this, listAdapter.context);
			// The array holds the URL, then alternating parameter names and values.
			favouriteRequestTask
					.execute(new String[]{
							ApiUrls.FAVOURITE_URL,
							"access_token",
							PreferencesHelper.getInstance(listAdapter.context).getString(
									"access_token"), "dest_type", "1", "id",
							listAdapter.posts.get(position).getId() + ""});
			return;
		}
		FavouriteCallback call=new FavouriteCallback(FavouriteClickListener.this,adapter.context);
		call.execute(ApiUrls.FAVOURITE_URL,
				"access_token", PreferencesHelper.getInstance(adapter.context).getString("access_token"),
				"dest_type", "1",
				"id", adapter.posts.get(position).getId()+"");
	}
}
