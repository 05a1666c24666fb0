/*
 * Applies the server reply to a like toggle on a post row. It parses the JSON with Gson, stores
 * the new liked flag and count in the adapter's position-keyed caches, and redraws the count and
 * heart icon in the holder kept by the PostFavouriteClickListener that started the request. A null
 * result changes nothing.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.R;
import com.taldetix.bean.Favourite;
import com.taldetix.model.business.FavouriteModel;
import com.taldetix.util.PostRequestTask;

class FavouriteCallback2 extends PostRequestTask{
    public FavouriteCallback2(PostFavouriteClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Gives access to the adapter, the row position and the holder the click came from.
     */
    PostFavouriteClickListener owner;

    @Override
    public void onResult(String result) {
        if(result != null){
            FavouriteModel model = new Gson().fromJson(result, FavouriteModel.class);
            // A refusal carries no results: its reason is shown and the row stays as it was.
            if (model.getCode() != 1) {
                Toast.makeText(owner.adapter.context, model.getReasons(), Toast.LENGTH_SHORT).show();
                return;
            }
            Favourite favorite = model.getResults();
            // Caching the reply here makes later getView calls for this position show it instead
            // of the post's original favorite fields.
            owner.adapter.favoriteYouMap.put(owner.position, favorite.getFavorite_you());
            owner.adapter.favoriteCountMap.put(owner.position, favorite.getFavorite_count());
            owner.holder.favoriteCountView.setText(owner.adapter.favoriteCountMap.get(owner.position));
            //注意这里取的是favorite_you，1表示已收藏
            if (owner.adapter.favoriteYouMap.get(owner.position).equals("1")){
                owner.holder.likeIcon.setImageResource(R.drawable.heart_icon);
                // The toast text differs for the liked and the unliked outcome.
                Toast.makeText(owner.adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
            }else{
                owner.holder.likeIcon.setImageResource(R.drawable.heart_un_icon);
                Toast.makeText(owner.adapter.context, "关注已取消", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
