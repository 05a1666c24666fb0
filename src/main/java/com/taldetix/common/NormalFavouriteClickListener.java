/*
 * Sends a favourite toggle for the post shown in NormalDetailActivity and lets
 * NormalFavouriteCallback update the activity with the reply.
 */
package com.taldetix.common;

import android.view.View;

import com.taldetix.bean.PostInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

// 普通闲置详情帖子关注监听器
class NormalFavouriteClickListener implements View.OnClickListener {

    final PostInfo post;
    final NormalDetailActivity activity;

    NormalFavouriteClickListener(NormalDetailActivity activity, PostInfo post) {
        this.activity=activity;
        this.post=post;
    }

    @Override
    public void onClick(View v) {
        // After the URL, the arguments are name, value pairs: the stored access_token, dest_type
        // 1, and the post id turned into a string.
        new NormalFavouriteCallback(this,activity).execute(ApiUrls.FAVOURITE_URL,"access_token",PreferencesHelper.getInstance(activity).getString("access_token"),"dest_type","1","id",post.getId()+"");
    }

}
