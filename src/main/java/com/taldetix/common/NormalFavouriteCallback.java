/*
 * Applies the response of a favourite toggle sent by NormalFavouriteClickListener, reaching
 * NormalDetailActivity through that listener. On code 1 it shows the returned favourite count,
 * sets likeButton to the pressed or normal image according to favorite_you, and toasts the
 * outcome. Any other code toasts the server's reasons and leaves the icon unchanged. A null result
 * is ignored with no message.
 */
package com.taldetix.common;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.R;
import com.taldetix.bean.Favourite;
import com.taldetix.model.business.FavouriteModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

// 关注回调
class NormalFavouriteCallback extends PostRequestTask {

    final NormalFavouriteClickListener listener;

    NormalFavouriteCallback(NormalFavouriteClickListener listener,Context context) {
        super(context);
        this.listener=listener;
    }

    @Override
    public void onResult(String result) {
        if(result!=null) {
            Gson gson=new Gson();
            FavouriteModel model=gson.fromJson(result, FavouriteModel.class);
            if(model.getCode()!=1) {
                ToastUtil.show(listener.activity, model.getReasons());
                return;
            }
            Favourite results=model.getResults();
            listener.activity.favoriteCountView.setText(results.getFavorite_count());
            // The server's favorite_you decides the state: "1" means the post is now followed, and
            // any other value means it is not. The local icon is never simply flipped.
            if(results.getFavorite_you().equals("1")) {
                listener.activity.likeButton.setImageResource(R.drawable.like_press);
                ToastUtil.show(listener.activity, "关注成功");
            } else {
                listener.activity.likeButton.setImageResource(R.drawable.like_normal);
                ToastUtil.show(listener.activity, "关注已取消");
            }
        }
    }
}
