/*
 * Handles the server reply to a favourite toggle started from a row's FavouriteClickListener. The
 * JSON is parsed into a FavouriteModel. On code 1, the returned flag and count are stored under
 * the row's position in the adapter's two maps, and the row's count text, heart icon and a toast
 * are updated. The maps are keyed by position rather than by view, so the result stays after the
 * row's views are reused.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.R;
import com.taldetix.bean.Favourite;
import com.taldetix.model.business.FavouriteModel;
import com.taldetix.util.PostRequestTask;

class FavouriteRequestTask extends PostRequestTask {
    final FavouriteClickListener clickListener;

    FavouriteRequestTask(FavouriteClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(String jsonStr) {

        // A null reply changes nothing and shows no toast.
        if (jsonStr != null) {
            Gson gson = new Gson();
            FavouriteModel favouriteModel = gson.fromJson(jsonStr, FavouriteModel.class);
            // A refusal carries no results: its reason is shown and the row stays as it was.
            if (favouriteModel.getCode() != 1) {
                Toast.makeText(clickListener.listAdapter.context, favouriteModel.getReasons(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both returned fields are strings, and the maps store them unchanged.
            Favourite favourite = favouriteModel.getResults();
            // 1为已赞，0为未赞
            clickListener.listAdapter.favouriteYouMap
                    .put(clickListener.position, favourite.getFavorite_you());

            // 收藏数加减
            clickListener.listAdapter.favouriteCountMap.put(clickListener.position,
                    favourite.getFavorite_count());

            // Reads back the count that was just stored, so the text equals
            // favourite.getFavorite_count().
            clickListener.holder.favouriteCountText
                    .setText(clickListener.listAdapter.favouriteCountMap
                            .get(clickListener.position));
            // 点赞效果
            if (clickListener.listAdapter.favouriteYouMap.get(clickListener.position).equals(
                    "1")) {
                clickListener.holder.favouriteIcon
                        .setImageResource(R.drawable.ic_like_red);
                Toast.makeText(clickListener.listAdapter.context, "收藏成功", Toast.LENGTH_SHORT).show();

            } else {
                // Any flag other than exactly "1", such as "0", gives the gray icon and the
                // cancelled toast.
                clickListener.holder.favouriteIcon
                        .setImageResource(R.drawable.ic_like_gray);
                Toast.makeText(clickListener.listAdapter.context, "收藏已取消", Toast.LENGTH_SHORT).show();

            }
        }
    }

}
