/*
 * Applies the reply to a favourite toggle made from PostHeaderView, reaching the header through
 * PostHeaderFavouriteListener. On code 1 it writes the returned favourite count, sets
 * favouriteIcon to the pressed or normal image by favorite_you, and toasts the outcome. Other
 * codes toast the server's reasons. A null result does nothing.
 */
package com.taldetix.common;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.R;
import com.taldetix.bean.Favourite;
import com.taldetix.model.business.FavouriteModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

// 贴子详情页头部布局关注请求回调
class PostHeaderFavouriteCallback extends PostRequestTask {

    final PostHeaderFavouriteListener listener;

    PostHeaderFavouriteCallback(PostHeaderFavouriteListener listener,Context context) {
        super(context);
        this.listener=listener;
    }

    @Override
    public void onResult(String result) {
        if(result!=null) {
            Gson gson=new Gson();
            FavouriteModel model=gson.fromJson(result, FavouriteModel.class);
            if(model.getCode()!=1) {
                ToastUtil.show(listener.header.context, model.getReasons());
                return;
            }
            Favourite results=model.getResults();
            listener.header.favouriteCountView.setText(results.getFavorite_count());
            // Only the server's favorite_you decides the icon: "1" shows like_press, and any other
            // value shows like_normal.
            if(results.getFavorite_you().equals("1")) {
                listener.header.favouriteIcon.setImageResource(R.drawable.like_press);
                ToastUtil.show(listener.header.context, "关注成功");
            } else {
                listener.header.favouriteIcon.setImageResource(R.drawable.like_normal);
                ToastUtil.show(listener.header.context, "关注已取消");
            }
        }
    }
}
