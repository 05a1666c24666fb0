/*
 * Opens OrderDetailActivity from PostHeaderView's context, passing the whole post through the
 * intent extras.
 */
package com.taldetix.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldetix.bean.PostInfo;
import com.taldetix.caochang.OrderDetailActivity;

// 贴子详情页的头部布局订单详情页监听器
class PostHeaderOrderListener implements View.OnClickListener {
    final PostInfo post;
    final PostHeaderView header;
    PostHeaderOrderListener(PostHeaderView header, PostInfo post) {
        this.header=header;
        this.post=post;
    }
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(header.context,OrderDetailActivity.class);
        Bundle bundle=new Bundle();
        // PostInfo travels as a Serializable under the key postInfo, which is where the order page
        // reads it from.
        bundle.putSerializable("postInfo", post);
        intent.putExtras(bundle);
        header.context.startActivity(intent);
    }
}
