/*
 * Sends a favourite toggle for the post bound to PostHeaderView and lets
 * PostHeaderFavouriteCallback update the header with the reply.
 */
package com.taldetix.common;

import android.view.View;

import com.taldetix.bean.PostInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

// 贴子详情页的头部布局关注监听器
class PostHeaderFavouriteListener implements View.OnClickListener {

    final PostInfo post;
    final PostHeaderView header;

    PostHeaderFavouriteListener(PostHeaderView header, PostInfo post) {
        this.header=header;
        this.post=post;
    }

    @Override
    public void onClick(View v) {
        // Arguments after the URL are name, value pairs: the saved access_token, dest_type 1, and
        // the post id as a string.
        new PostHeaderFavouriteCallback(this,header.context).execute(ApiUrls.FAVOURITE_URL,"access_token",PreferencesHelper.getInstance(header.context).getString("access_token"),"dest_type","1","id",post.getId()+"");
    }

}
