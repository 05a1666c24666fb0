package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

/**
 * Each click starts a new FavouriteRequestTask for the post at the captured position.
 */
class FavouriteClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    final int position;
    final PostViewHolder holder;

    FavouriteClickListener(PostListAdapter postListAdapter, int pos, PostViewHolder holder) {
        this.adapter = postListAdapter;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FavouriteRequestTask favouriteRequestTask = new FavouriteRequestTask(
                this, adapter.context);
        // The array holds the URL, then alternating parameter names and values. The access token
        // is read from preferences at click time, so a later login is picked up.
        favouriteRequestTask
                .execute(new String[]{
                        ApiUrls.FAVOURITE_URL,
                        "access_token",
                        PreferencesHelper.getInstance(adapter.context).getString(
                                "access_token"), "dest_type", "1", "id",
                        adapter.posts.get(position).getId() + ""});
    }
}
