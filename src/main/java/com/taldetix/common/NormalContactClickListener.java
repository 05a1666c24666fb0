/*
 * Hands the post shown in NormalDetailActivity to ShareHelper.sharePost, with the activity as
 * context. The post is fixed when the listener is built.
 */
package com.taldetix.common;

import android.view.View;

import com.taldetix.bean.PostInfo;
import com.taldetix.util.ShareHelper;

// 普通闲置详情帖子分享监听器
class NormalContactClickListener implements View.OnClickListener {
    final PostInfo post;
    final NormalDetailActivity activity;
    NormalContactClickListener(NormalDetailActivity activity, PostInfo post) {
        this.activity=activity;
        this.post=post;
    }
    @Override
    public void onClick(View v) {
        ShareHelper.sharePost(activity, post);
    }
}
