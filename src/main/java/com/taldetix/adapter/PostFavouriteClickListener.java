/*
 * Sends the like toggle request for the post at a row's position. It hands this listener to
 * FavouriteCallback2, which uses its adapter, position and holder to apply the reply.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

class PostFavouriteClickListener implements View.OnClickListener {
    PostListAdapter2 adapter;
    int position;
    PostViewHolder2 holder;

    PostFavouriteClickListener(PostListAdapter2 adapter, int position, PostViewHolder2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The arguments are the URL followed by name-value pairs: the stored access token,
        // dest_type "1" and the post id turned into a string.
        new FavouriteCallback2(PostFavouriteClickListener.this, adapter.context).execute(
                ApiUrls.FAVOURITE_URL,
                "access_token", PreferencesHelper.getInstance(adapter.context).getString("access_token"),
                "dest_type", "1",
                "id", adapter.posts.get(position).getId() + "");
    }
}
