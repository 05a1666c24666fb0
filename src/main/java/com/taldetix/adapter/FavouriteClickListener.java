package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

/**
 * Sends a favourite toggle for the post at the captured position, with dest_type "1". The access
 * token is read from preferences at click time, not at bind time.
 */
class FavouriteClickListener implements View.OnClickListener {
	final PostInfoAdapter adapter;
	final int position;
	final PostViewHolder holder;

	FavouriteClickListener(PostInfoAdapter adapter,int position,PostViewHolder holder) {
		this.adapter=adapter;
		this.position=position;
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		FavouriteCallback call=new FavouriteCallback(FavouriteClickListener.this,adapter.context);
		call.execute(ApiUrls.FAVOURITE_URL,
				"access_token", PreferencesHelper.getInstance(adapter.context).getString("access_token"),
				"dest_type", "1",
				"id", adapter.posts.get(position).getId()+"");
	}
}
