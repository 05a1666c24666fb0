/*
 * Opens ChatActivity from PostHeaderView's context so the user can message the post's owner.
 */
package com.taldetix.common;

import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.HashUtil;

// 贴子详情页的头部布局发送私信监听器
class PostHeaderChatListener implements View.OnClickListener {
    final PostInfo post;
    final PostHeaderView header;
    PostHeaderChatListener(PostHeaderView header, PostInfo post) {
        this.header=header;
        this.post=post;
    }
    @Override
    public void onClick(View v) {
        // The chat receives the post's name, and the value HashUtil.md5 returns for the post's
        // phone under userId. The raw phone number is not passed.
        Bundle bundle=new Bundle();
        bundle.putString("userId", HashUtil.md5(post.getPhone()));
        bundle.putString("name", post.getName());
        ActivityLauncher.launch(header.context, ChatActivity.class, bundle);
    }
}
