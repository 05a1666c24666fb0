/*
 * Passes the post bound to a PostHeaderView to ShareHelper.sharePost, using the header's context.
 */
package com.taldetix.common;

import android.view.View;

import com.taldetix.bean.PostInfo;
import com.taldetix.util.ShareHelper;

// 贴子详情页的头部布局分享监听器
class PostHeaderContactListener implements View.OnClickListener {
    final PostInfo post;
    final PostHeaderView header;
    PostHeaderContactListener(PostHeaderView header, PostInfo post) {
        this.header=header;
        this.post=post;
    }
    @Override
    public void onClick(View v) {
        ShareHelper.sharePost(header.context, post);
    }
}
