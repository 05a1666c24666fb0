/*
 * Handles the server reply to a favourite request made from a FavoriteClickListener. It parses the
 * JSON into a FavouriteModel. On code 1 it stores the returned flag and count in the adapter's
 * position-keyed caches, redraws the count and icon on the listener's holder, and shows a toast
 * with the outcome. Any other code only shows the server's reasons.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.R;
import com.taldetix.bean.Favourite;
import com.taldetix.model.business.FavouriteModel;
import com.taldetix.util.PostRequestTask;

class FavouriteResponseHandler extends PostRequestTask {

    final FavoriteClickListener owner;

    FavouriteResponseHandler(FavoriteClickListener listener, Context context) {
        super(context);
        this.owner = listener;
    }

    @Override
    public void onResult(String result) {
        // A null result leaves the caches and the row unchanged and shows no toast.
        if (result != null) {
            FavouriteModel favouriteModel = new Gson().fromJson(result,
                    FavouriteModel.class);
            // A refusal carries no results: its reason is shown and the row stays as it was.
            if (favouriteModel.getCode() != 1) {
                Toast.makeText(owner.adapter.context, favouriteModel.getReasons(), Toast.LENGTH_SHORT).show();
                return;
            }
            Favourite favourite = favouriteModel.getResults();
            owner.adapter.favoriteYouCache.put(owner.position, favourite.getFavorite_you());
            owner.adapter.favoriteCountCache.put(owner.position, favourite.getFavorite_count());
            // The text is read back from the cache entry just written, so the row shows exactly
            // what the server returned.
            owner.holder.favouriteCountText.setText(owner.adapter.favoriteCountCache
                    .get(owner.position));
            // Flag "1" selects the checked icon and a "关注成功" (follow succeeded) toast; any other
            // value selects the plain icon and "关注已取消" (follow cancelled).
            if (owner.adapter.favoriteYouCache.get(owner.position).equals("1")) {
                owner.holder.favouriteIcon
                        .setImageResource(R.drawable.ico_forum_favourite_check);
                Toast.makeText(owner.adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
            } else {
                owner.holder.favouriteIcon
                        .setImageResource(R.drawable.ico_forum_favourite);
                Toast.makeText(owner.adapter.context, "关注已取消", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
