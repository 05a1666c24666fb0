/*
 * Opens ChatActivity so the user can message the owner of the post shown in NormalDetailActivity.
 */
package com.taldetix.common;

import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.HashUtil;

// 普通闲置详情帖子发送私信监听器
class NormalChatClickListener implements View.OnClickListener {
    final PostInfo post;
    final NormalDetailActivity activity;
    NormalChatClickListener(NormalDetailActivity activity, PostInfo post) {
        this.activity=activity;
        this.post=post;
    }
    @Override
    public void onClick(View v) {
        // ChatActivity receives the value HashUtil.md5 returns for the post's phone as userId and
        // the post's name as the displayed name. The raw phone number is not put in the bundle.
        Bundle bundle=new Bundle();
        bundle.putString("userId", HashUtil.md5(post.getPhone()));
        bundle.putString("name", post.getName());
        ActivityLauncher.launch(activity, ChatActivity.class, bundle);
    }
}
