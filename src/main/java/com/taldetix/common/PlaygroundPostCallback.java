/*
 * Loads the post for PlaygroundOrderDetailActivity from the server reply. A null result toasts a
 * failure. On code 1 the first returned post is shown, the post owner's info is requested, and the
 * loading bar is hidden. Code -1 opens LoginActivity, and any other code toasts the server's
 * reasons.
 */
package com.taldetix.common;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.bean.PostInfo;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.model.business.BusinessModel;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import java.util.ArrayList;

// 我要约场约定详情页内容请求回调
class PlaygroundPostCallback extends PostRequestTask {

    final PlaygroundOrderDetailActivity activity;

    PlaygroundPostCallback(PlaygroundOrderDetailActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onResult(String result) {
        if(null==result){
            ToastUtil.show(activity,"获取帖子信息失败");
        }else  {
            Gson gson=new Gson();
            BusinessModel businessModel=gson.fromJson(result, BusinessModel.class);
            // Gson returns null for an empty body; in that case nothing is shown and the loading
            // bar stays visible.
            if(businessModel!=null){
                int code=businessModel.getCode();

                if(code==1){
                    ArrayList<PostInfo> posts=businessModel.getResults().getPosts();
                    // A null or empty post list shows nothing, but the loading bar is still hidden
                    // below. Only the first post of a longer list is used.
                    if(posts!=null&&posts.size()!=0){
                        activity.showPost(posts.get(0));
                        activity.requestOwnerInfo();
                    }
                    activity.loadingBar.setVisibility(View.GONE);
                }else if(code==-1){
                    ActivityLauncher.launch(activity, LoginActivity.class, null);
                }else{
                    Toast.makeText(activity, businessModel.getReasons(), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
