/*
 * On each tap, runs a new FavouriteResponseHandler task for the post now at the stored position,
 * handing it this listener and the adapter's context.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

class FavoriteClickListener implements View.OnClickListener {
    final PostAdapter adapter;
    final int position;
    final ListItemHolder holder;

    FavoriteClickListener(PostAdapter adapter, int position, ListItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FavouriteResponseHandler favoriteAsyncTask = new FavouriteResponseHandler(
                this, adapter.context);

        // The URL comes first, then key and value strings in turn; the post id becomes a string by
        // concatenation.
        String[] args = new String[]{
                ApiUrls.FAVORITE_URL,
                "access_token",
                PreferencesHelper.getInstance(adapter.context).getString("access_token"),
                "dest_type",
                "1",
                "id",
                "" + adapter.posts.get(position).getId()};
        favoriteAsyncTask.execute(args);
    }
}
