/*
 * Handles the response to posting a comment on PlaygroundOrderDetailActivity. A null result toasts
 * a network hint. Any parsed reply clears the input box. Code 1 toasts success, resets page to 1
 * and reloads comments, then fills ownerDeviceToken from the post if the owner lookup left it
 * empty. Other codes toast the server's reasons.
 */
package com.taldetix.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taldetix.model.base.BaseModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

// 我要约场约定详情页发表评论请求回调
class PlaygroundPublishCallback extends PostRequestTask{

    final PlaygroundOrderDetailActivity activity;

    PlaygroundPublishCallback(PlaygroundOrderDetailActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }
    @Override
    public void onResult(String result) {
        if(result==null){
            ToastUtil.show(activity, "请检测网络链接!");
        }else{
            Gson gson=new Gson();
            BaseModel model=gson.fromJson(result, BaseModel.class);
            int code=model.getCode();
            activity.commentInput.setText("");
            if(code==1){
                ToastUtil.show(activity, "发布成功");
                // page must be 1 before loadComments so that PlaygroundCommentCallback clears the
                // adapter and the list restarts from the first page.
                activity.page=1;
                activity.loadComments();
                // ownerDeviceToken takes the post's device token only while it is still empty.
                if(TextUtils.isEmpty(activity.ownerDeviceToken)){
                    activity.ownerDeviceToken=activity.post.getDevice_token();
                }
            }else{
                ToastUtil.show(activity, model.getReasons());
            }
        }
    }
}
